/*
 * Holds the TabsFragment whose refresh runs on each pull; refresh itself stops the spinner
 * afterwards.
 */
package app.chat;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh hook that forwards to TabsFragment.refresh.
 */
public class TabsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TabsFragment owner;

    public TabsRefreshListener(TabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        TabsFragment.refresh(owner);
    }
}
