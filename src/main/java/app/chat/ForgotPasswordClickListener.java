/*
 * A click handler that only calls showForgotPasswordDialog on the ChatFragment given at
 * construction.
 */
package app.chat;

import android.view.View;

/**
 * The forgot-password text opens its dialog.
 */
public class ForgotPasswordClickListener implements View.OnClickListener {
    public final ChatFragment screen;

    @Override
    public void onClick(View view) {
        screen.showForgotPasswordDialog();
    }

    public ForgotPasswordClickListener(ChatFragment screen) {
        this.screen = screen;
    }
}
