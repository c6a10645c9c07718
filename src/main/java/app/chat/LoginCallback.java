/*
 * Handles the login response for ChatFragment. On success it stores the user's id and name,
 * switches to the chat area, connects the socket and loads the inbox; otherwise it shows an error
 * and keeps the login area.
 */
package app.chat;

import android.content.SharedPreferences;
import android.util.Log;

import com.cricfever.livescores.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.chat.model.ChatResponse;

public class LoginCallback implements Callback<ChatResponse> {

    public final ChatFragment fragment;

    public LoginCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ChatResponse> call, Response<ChatResponse> response) {
        if (!response.isSuccessful()) {
            // An HTTP error carries no body: the server error is shown.
            fragment.showMessage(fragment.context.getString(R.string.api_error));
        } else if (response.body().getSuccess()) {
            SharedPreferences.Editor editor = fragment.preferences.edit();
            // The id of the first returned item is stored as a string, so 42 becomes "42".
            editor.putString("USERID", response.body().getItems().get(0).getId() + "");
            editor.putString("USERNAME", fragment.loginUsername.getText().toString());
            editor.apply();
            fragment.setChatVisibleState(true);
            // apply() updates the in-memory preferences at once, so connectSocket and
            // fetchChatUsers already read the new USERID.
            fragment.connectSocket();
            fragment.fetchChatUsers();
        } else {
            fragment.showMessage( response.body().getMessage());
            ChatFragment.setChatVisible(fragment, false);
        }
        // Runs after every response branch, so progress never stays open after a reply.
        fragment.dismissProgress();
    }

    @Override
    public void onFailure(Call<ChatResponse> call, Throwable t) {
        Log.e(" HomeActivity error ", t.toString());
        fragment.dismissProgress();
        fragment.showMessage(fragment.context.getString(R.string.inter_conn_weak));
    }
}
