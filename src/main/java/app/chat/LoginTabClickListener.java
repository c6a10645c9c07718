/*
 * Toggles ChatFragment's cards: the login card becomes visible and the register card is set to
 * GONE, so it takes no layout space.
 */
package app.chat;

import android.view.View;

/**
 * The login tab shows the login card and hides the register card.
 */
public class LoginTabClickListener implements View.OnClickListener {
    public final ChatFragment screen;

    @Override
    public void onClick(View view) {
        screen.loginCard.setVisibility(View.VISIBLE);
        screen.registerCard.setVisibility(View.GONE);
    }

    public LoginTabClickListener(ChatFragment screen) {
        this.screen = screen;
    }
}
