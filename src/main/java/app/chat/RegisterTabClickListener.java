/*
 * Mirrors LoginTabClickListener: shows the register card and collapses the login card with GONE.
 */
package app.chat;

import android.view.View;

/**
 * The register tab shows the register card and hides the login card.
 */
public class RegisterTabClickListener implements View.OnClickListener {
    public final ChatFragment screen;

    @Override
    public void onClick(View view) {
        screen.registerCard.setVisibility(View.VISIBLE);
        screen.loginCard.setVisibility(View.GONE);
    }

    public RegisterTabClickListener(ChatFragment screen) {
        this.screen = screen;
    }
}
