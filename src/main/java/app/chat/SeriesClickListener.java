/*
 * Opens SeriesDetailFragment for a tapped series row, replacing the main container and adding the
 * step to the back stack so Back returns to the list; long presses do nothing.
 */
package app.chat;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cricfever.livescores.R;

import app.util.RecyclerItemClickListener;

public class SeriesClickListener implements RecyclerItemClickListener.OnItemClickListener {
    public final LiveMatchesFragment owner;

    public void onItemClick(View view, int position) {
        try {

            Fragment    someFragment = new SeriesDetailFragment();

            Bundle b = new Bundle();
            // Id and title come from owner.seriesList at the tapped position and go in as strings
            // under SeriesId and SeriesTitle; an out-of-range position or a detached owner throws,
            // and the catch ignores the tap.
            b.putString("SeriesId", ""+owner.seriesList.get(position).getSeriesId());
            b.putString("SeriesTitle", ""+owner.seriesList.get(position).getSeriesTitle());
            someFragment.setArguments(b);

            FragmentTransaction transaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.main_container,someFragment,"SeriesDetail");
            transaction.commit();

        }catch (Exception e){
            //Ignore
        }
    }

    public void onItemLongClick(View view, int position) {

    }

    public SeriesClickListener(LiveMatchesFragment owner) {
        this.owner = owner;
    }
}
