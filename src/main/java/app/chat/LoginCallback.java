package app.chat;

import android.content.SharedPreferences;
import android.util.Log;

import app.chat.model.ChatResponse;

/**
 * On success it stores USERID and USERNAME (no EMAIL). It then shows chat, connects and fetches
 * users. apply() updates the in-memory preferences at once, so connectSocket and fetchChatUsers
 * already read the new USERID.
 */
public class LoginCallback implements l.f_2<ChatResponse> {

    public final ChatFragment fragment;

    public LoginCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(l.d_2<ChatResponse> call, l.c0<ChatResponse> response) {
        if (response.b.isSuccess()) {
            SharedPreferences.Editor editor = fragment.preferences.edit();
            editor.putString("USERID", ((ChatResponse.LoginEntry) response.b.getData().get(0)).getUserId() + "");
            editor.putString("USERNAME", fragment.loginUsername.getText().toString());
            editor.apply();
            fragment.setChatVisibleState(true);
            fragment.connectSocket();
            fragment.fetchChatUsers();
        } else {
            // The server's message is shown as is.
            fragment.showMessage( response.b.getMessage());
            ChatFragment.setChatVisible(fragment, false);
        }
        fragment.dismissProgress();
    }

    @Override
    public void a(l.d_2<ChatResponse> call, Throwable t) {
        Log.e(" HomeActivity error ", t.toString());
    }
}
