/*
 * Builds an inbox entry for the group chat and starts UserChatActivity with it.
 */
package app.chat;

import android.content.Intent;
import android.view.View;

import com.cricfever.Activity.UserChatActivity;

import app.chat.model.ChatInboxResponse;

/**
 * Opens the group conversation in UserChatActivity, with an entry whose toUser is the group.
 */
public class GroupClickListener implements View.OnClickListener {
    public final ChatFragment screen;

    @Override
    public void onClick(View view) {
        ChatInboxResponse.ChatInboxEntry group = new ChatInboxResponse.ChatInboxEntry();
        group.setUsername("Group");
        // fromUser is the stored own id, so UserChatActivity's side check rejects it and settles
        // on toUser "group" as the other party.
        group.setFromUser(screen.preferences.getString("USERID", ""));
        group.setToUser("group");
        Intent redirection = new Intent(screen.activityContext, UserChatActivity.class);
        // UserChatActivity reads this back with getSerializableExtra under the same key.
        redirection.putExtra("Object", group);
        redirection.putExtra("OnBack", "0");
        screen.startActivity(redirection);
    }

    public GroupClickListener(ChatFragment screen) {
        this.screen = screen;
    }
}
