/*
 * Connects a SwipeRefreshLayout to ChatFragment's static loadChatUsers, passing in the fragment it
 * was built with.
 */
package app.chat;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh on the chat list fetches it again.
 */
public class ChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ChatFragment screen;

    @Override
    public void onRefresh() {
        ChatFragment.loadChatUsers(screen);
    }

    public ChatRefreshListener(ChatFragment screen) {
        this.screen = screen;
    }
}
