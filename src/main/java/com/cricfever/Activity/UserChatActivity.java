/*
 * Runs one conversation: onCreate reads the inbox entry, works out the other party, wires a
 * ListView to the messages list and fetches the history. fetchMessages replaces that list with
 * "username: message" lines from the chat server. sendMessage emits over the shared socket from
 * CricStar and appends the sent line locally. Both paths update the same list and adapter, and
 * both need the toUser set in onCreate.
 */
package com.cricfever.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.cricfever.livescores.R;
import com.cricfever.livescores.fragments.BaseFragment;
import com.cricfever.utility.CricStar;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.chat.model.ChatInboxResponse;
import app.chat.model.ChatMessagesResponse;
import io.socket.client.Socket;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The conversation with the other party of the "Object" entry (a user, or the group): the
 * messages from the server, and a typed message sent as a singleChat event.
 */
public class UserChatActivity extends AppCompatActivity {

    public SharedPreferences preferences;
    public ChatInboxResponse.ChatInboxEntry chatUser;
    public String toUser;
    /**
     * The backing store for the ArrayAdapter, changed in place and always followed by
     * notifyDataSetChanged.
     */
    public ArrayList<String> messages = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public EditText messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_chat);
        preferences = CricStar.getInstance().getPreferences();
        // The entry must have been put as a serializable extra, as GroupClickListener does.
        chatUser = (ChatInboxResponse.ChatInboxEntry) getIntent().getSerializableExtra("Object");
        setTitle(chatUser.getUsername());
        // The other party, whichever side of the entry the stored user is on.
        toUser = chatUser.getFromUser();
        // With stored id 7, an entry from 7 to 9 gives toUser 9, and one from 9 to 7 keeps 9; the
        // group entry has the own id as fromUser, so toUser becomes "group".
        if (TextUtils.isEmpty(toUser) || toUser.equals(preferences.getString("USERID", ""))) {
            toUser = chatUser.getToUser();
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        ((ListView) findViewById(R.id.chatMessages)).setAdapter(adapter);
        messageText = findViewById(R.id.messageText);
        findViewById(R.id.sendButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });
        // Runs last, so toUser and the adapter are ready when the answer arrives.
        fetchMessages();
    }

    public final void fetchMessages() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", preferences.getString("USERID", ""));
        params.put("toUser", toUser);
        // Sent as a fixed value with every history request.
        params.put("app", "1");
        BaseFragment.createApi(getString(R.string.chat_url)).getMessages(params).enqueue(new Callback<ChatMessagesResponse>() {
            @Override
            public void onResponse(Call<ChatMessagesResponse> call, Response<ChatMessagesResponse> response) {
                // An unsuccessful answer or a null list leaves the current lines untouched.
                if (response.isSuccessful() && response.body().getMessages() != null) {
                    messages.clear();
                    for (ChatMessagesResponse.ChatMessage message : response.body().getMessages()) {
                        // Each line is built the same way as a locally sent message, so history
                        // and new entries look alike.
                        messages.add(message.getUsername() + ": " + message.getMessage());
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ChatMessagesResponse> call, Throwable t) {
            }
        });
    }

    public final void sendMessage() {
        String message = messageText.getText().toString().trim();
        // Text that is empty after trimming, such as only spaces, sends nothing and stays in the
        // input.
        if (message.isEmpty()) {
            return;
        }
        String username = preferences.getString("USERNAME", "");
        try {
            JSONObject json = new JSONObject();
            json.put("message", message);
            json.put("userId", preferences.getString("USERID", ""));
            json.put("toUser", toUser);
            json.put("username", username);
            Socket socket = CricStar.getInstance().getSocket();
            // Connects on demand before the emit, in case the shared socket is down.
            if (!socket.connected()) {
                socket.connect();
            }
            socket.emit("singleChat", json);
        } catch (JSONException e) {
            // If building the JSON fails, nothing is shown locally and the typed text is kept.
            return;
        }
        // Added locally right after the emit, without waiting for any server acknowledgement.
        messages.add(username + ": " + message);
        adapter.notifyDataSetChanged();
        // Clearing comes last, so the early returns above leave the typed text in place.
        messageText.setText("");
    }
}
