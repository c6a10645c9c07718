/*
 * Renders match summaries in a RecyclerView as two-line system rows, with the title on top and a
 * three-line detail block below. Items are kept as plain Objects, but every bind casts them to
 * MatchSummary, so only MatchSummary entries may go into the list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.cricket.model.MatchListResponse;

/**
 * One row a match: its title, then the two teams, the time and venue, and the result.
 */
public class UpcomingAdapter extends RecyclerView.Adapter<UpcomingAdapter.MatchHolder> {

    public final Context context;
    /**
     * Typed as Object; SeriesDetailFragment fills it from getMatches and shares it by reference.
     */
    public final ArrayList<Object> items;

    public UpcomingAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MatchHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(MatchHolder holder, int position) {
        // Any other element type throws ClassCastException here.
        MatchListResponse.MatchSummary match = (MatchListResponse.MatchSummary) items.get(position);
        holder.title.setText(match.getTitle());
        // For teams X and Y, time 10:00 and venue Z, the text reads "X vs Y", then "10:00, Z",
        // then the result line; a null part prints as the word null.
        holder.details.setText(match.getTeamA() + " vs " + match.getTeamB() + "\n"
                + match.getMatchTime() + ", " + match.getVenue() + "\n" + match.getResult());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MatchHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView details;

        public MatchHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            details = itemView.findViewById(android.R.id.text2);
        }
    }
}
