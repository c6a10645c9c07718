/*
 * Validates the register card, checks connectivity, shows progress, and posts the username,
 * password and email to the chat server's register call.
 */
package app.chat;

import android.view.View;

import com.cricfever.livescores.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the register fields to the server once validateRegistration passes; RegisterCallback takes
 * the answer.
 */
public class RegisterClickListener implements View.OnClickListener {
    public final ChatFragment screen;

    @Override
    public void onClick(View view) {
        if (ChatFragment.validateRegistration(screen)) {
            if (screen.isNetworkAvailable()) {
                screen.showProgress("Please wait..");
                Map<String, String> params = new HashMap<>();
                params.put("username", screen.registerUsername.getText().toString());
                params.put("password", screen.registerPassword.getText().toString());
                // Only the email is trimmed, so a value typed with surrounding spaces is sent
                // without them, while the username and password keep any spaces.
                params.put("email", screen.registerEmail.getText().toString().trim());
                screen.createApi(screen.baseURLChat()).register(params).enqueue(new RegisterCallback(screen));
            } else {
                screen.showMessage(screen.getString(R.string.no_internet));
            }
        }
    }

    public RegisterClickListener(ChatFragment screen) {
        this.screen = screen;
    }
}
