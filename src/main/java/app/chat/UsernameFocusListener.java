package app.chat;

import android.view.View;

/**
 * Forwards focus changes of the register username to ChatFragment.onFocusChanged.
 */
public class UsernameFocusListener implements View.OnFocusChangeListener {
    public final ChatFragment screen;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        ChatFragment.onFocusChanged(screen, view, hasFocus);
    }

    public UsernameFocusListener(ChatFragment screen) {
        this.screen = screen;
    }
}
