package app.chat;

import android.view.View;

/**
 * Forwards every focus change, with its view and state, to ChatFragment.onFocusChanged.
 */
public class SearchFocusListener implements View.OnFocusChangeListener {
    public final ChatFragment screen;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        ChatFragment.onFocusChanged(screen,view,hasFocus);
    }

    public SearchFocusListener(ChatFragment screen) {
        this.screen = screen;
    }
}
