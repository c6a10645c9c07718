package app.chat;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import app.chat.model.UserListResponse;

/**
 * Handles the registration response. On success it stores USERID from the first data entry, and
 * USERNAME and EMAIL as typed. It then shows the chat area and runs connectSocket. Any other
 * response is reported as an existing username.
 */
public class RegisterCallback implements l.f_2<UserListResponse> {

    public final ChatFragment fragment;

    public RegisterCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(l.d_2<UserListResponse> call, l.c0<UserListResponse> response) {
        if (response.a()) {
            SharedPreferences.Editor editor = fragment.preferences.edit();
            // Prefixing "" turns the id into a String whatever its type.
            editor.putString("USERID", "" + ((UserListResponse.UserEntry) response.b.getData().get(0)).getUserId());
            editor.putString("USERNAME", fragment.registerUsername.getText().toString());
            editor.putString("EMAIL", fragment.registerEmail.getText().toString());
            editor.apply();
            fragment.setChatVisibleState(true);
            fragment.connectSocket();
        } else {
            Toast.makeText(fragment.context, "Username Already Exist !", Toast.LENGTH_LONG).show();
            ChatFragment.setChatVisible(fragment, false);
        }
        fragment.dismissProgress();
    }

    @Override
    public void a(l.d_2<UserListResponse> call, Throwable t) {
        Log.e(" HomeActivity error ", t.toString());
    }

}
