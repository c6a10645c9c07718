/*
 * Receives the series list for LiveMatchesFragment: a non-empty body is appended to
 * fragment.seriesList and shown through a new SeriesAdapter set on matchRecycler.
 */
package app.chat;

import java.util.ArrayList;

import app.adapter.SeriesAdapter;
import app.cricket.SeriesInfo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeriesListCallback implements Callback<ArrayList<SeriesInfo>> {
    public final LiveMatchesFragment fragment;

    @Override
    public void onResponse(Call<ArrayList<SeriesInfo>> call, Response<ArrayList<SeriesInfo>> response) {
        try {
            // An empty list leaves the recycler as it is; a null body throws and the catch stops
            // the spinner, as a failed call does.
            if(response.body().size()>0) {
                for(int i=0;i<response.body().size();i++) {
                    fragment.seriesList.add(response.body().get(i));
                }

                fragment.seriesAdapter = new SeriesAdapter(fragment.getActivity(), fragment.seriesList);
                fragment.matchRecycler.setAdapter(fragment.seriesAdapter);
                fragment.seriesAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            fragment.stopRefresh(fragment.swipeRefresh);
        }
    }

    @Override
    public void onFailure(Call<ArrayList<SeriesInfo>> call, Throwable t) {
        fragment.stopRefresh(fragment.swipeRefresh);
    }

    public SeriesListCallback(LiveMatchesFragment fragment) {
        this.fragment = fragment;
    }
}
