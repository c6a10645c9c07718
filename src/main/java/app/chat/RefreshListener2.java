package app.chat;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh hook that forwards to TabsFragment.refresh.
 */
public class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    public final TabsFragment mListener;

    public RefreshListener2(TabsFragment callback) {
        mListener = callback;
    }

    @Override
    public void onRefresh() {
        TabsFragment.refresh(mListener);
    }
}
