/*
 * A DividerItemDecoration that also keeps a reference to its UpcomingMatchesFragment; the
 * orientation is passed straight to the divider.
 */
package app.chat;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The divider between the rows of the upcoming matches list.
 */
public class ListItemDecoration extends DividerItemDecoration {
    public final UpcomingMatchesFragment owner;

    public ListItemDecoration(UpcomingMatchesFragment owner, Context context, int orientation) {
        super(context, orientation);
        this.owner = owner;
    }
}
