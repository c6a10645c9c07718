/*
 * Lists series titles in a RecyclerView using the single-line system row. Rows read straight from
 * the caller's list, so changes to that list show only after the caller notifies the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.cricket.SeriesInfo;

/**
 * One row a series: its title.
 */
public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesHolder> {

    public final Context context;
    public final ArrayList<SeriesInfo> seriesList;

    public SeriesAdapter(Context context, ArrayList<SeriesInfo> seriesList) {
        this.context = context;
        this.seriesList = seriesList;
    }

    @Override
    public SeriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_1 has only text1, which SeriesHolder reads.
        return new SeriesHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(SeriesHolder holder, int position) {
        // Only the title is shown; the series id stays in the list item.
        holder.title.setText(seriesList.get(position).getSeriesTitle());
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    public static class SeriesHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public SeriesHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
        }
    }
}
