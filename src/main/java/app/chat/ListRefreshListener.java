/*
 * A swipe listener that calls UpcomingMatchesFragment.reloadUpcoming on the fragment given at
 * construction, the same call TabsFragment.refresh makes for that page.
 */
package app.chat;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh on the upcoming list loads it again.
 */
public class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final UpcomingMatchesFragment owner;

    @Override
    public void onRefresh() {
        UpcomingMatchesFragment.reloadUpcoming(owner);
    }

    public ListRefreshListener(UpcomingMatchesFragment owner) {
        this.owner = owner;
    }
}
