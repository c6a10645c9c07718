/*
 * Validates the login card, checks connectivity, shows a progress message, and posts the username
 * and password to the chat server's login call.
 */
package app.chat;

import android.view.View;

import com.cricfever.livescores.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the login fields to the server once validateLogin passes; LoginCallback takes the answer.
 */
public class LoginClickListener implements View.OnClickListener {
    public final ChatFragment screen;

    @Override
    public void onClick(View view) {
        // Validation runs first, so an invalid form never triggers the no-internet message or a
        // request.
        if (ChatFragment.validateLogin(screen)) {
            if (screen.isNetworkAvailable()) {
                screen.showProgress("Please wait..");
                Map<String, String> params = new HashMap<>();
                // Both fields are sent exactly as typed, with no trimming, unlike the register
                // email.
                params.put("username", screen.loginUsername.getText().toString());
                params.put("password", screen.loginPassword.getText().toString());
                screen.createApi(screen.baseURLChat()).login(params).enqueue(new LoginCallback(screen));
            } else {
                screen.showMessage(screen.getString(R.string.no_internet));
            }
        }
    }

    public LoginClickListener(ChatFragment screen) {
        this.screen = screen;
    }
}
