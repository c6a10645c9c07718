/*
 * Hands each swipe-to-refresh gesture to NewsFragment.refreshNews for the news screen fixed at
 * construction.
 */
package app.chat;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NewsFragment owner;

    @Override
    public void onRefresh() {
        NewsFragment.refreshNews(this.owner);
    }

    public RefreshListener(NewsFragment owner) {
        this.owner = owner;
    }
}
