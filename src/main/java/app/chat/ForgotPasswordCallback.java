package app.chat;

import android.app.Dialog;
import android.util.Log;

import com.cricfever.livescores.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.widget.Toast;

import app.chat.model.UserListResponse;

/**
 * On success it shows a toast and closes the dialog. Otherwise the dialog stays open for another
 * try and the chat area is hidden. A failed request dismisses the progress and shows the
 * weak-connection message.
 */
public class ForgotPasswordCallback implements Callback<UserListResponse> {

    public final ChatFragment fragment;
    public final Dialog dialog;

    public ForgotPasswordCallback(ChatFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<UserListResponse> call, Response<UserListResponse> response) {
        if (response.isSuccessful() && response.body().getSuccess()) {
            Toast.makeText(fragment.context, "Username/Password has been sent on your registered email id. " +
                    "If you don't see it within a few minutes, " +
                    "Check your spam folder.", Toast.LENGTH_LONG).show();
            dialog.dismiss();
        } else {
            Toast.makeText(fragment.context, "Please Rety !", Toast.LENGTH_LONG).show();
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
