/*
 * Handles the registration response for ChatFragment. Any successful HTTP status stores the new
 * user's id, name and email, shows the chat area and connects the socket. Any other status is
 * reported as a taken username and keeps the registration area.
 */
package app.chat;

import android.content.SharedPreferences;
import android.util.Log;

import com.cricfever.livescores.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.widget.Toast;

import app.chat.model.UserListResponse;

public class RegisterCallback implements Callback<UserListResponse> {

    public final ChatFragment fragment;

    public RegisterCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<UserListResponse> call, Response<UserListResponse> response) {
        if (response.isSuccessful()) {
            SharedPreferences.Editor editor = fragment.preferences.edit();
            // Only the first user in the response is used for USERID.
            editor.putString("USERID", "" + response.body().getUsers().get(0).getId());
            editor.putString("USERNAME", fragment.registerUsername.getText().toString());
            editor.putString("EMAIL", fragment.registerEmail.getText().toString());
            editor.apply();
            fragment.setChatVisibleState(true);
            // Unlike login, no inbox request follows. connectSocket reads the USERID that apply()
            // has just put in memory.
            fragment.connectSocket();
        } else {
            Toast.makeText(fragment.context, "Username Already Exist !", Toast.LENGTH_LONG).show();
            ChatFragment.setChatVisible(fragment, false);
        }
        fragment.dismissProgress();
    }

    @Override
    public void onFailure(Call<UserListResponse> call, Throwable t) {
        Log.e(" HomeActivity error ", t.toString());
        fragment.dismissProgress();
        fragment.showMessage(fragment.context.getString(R.string.inter_conn_weak));
    }

}
