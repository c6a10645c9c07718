package app.chat;

import android.content.Intent;
import android.view.View;

import com.cricfever.Activity.UserChatActivity;

import app.util.RecyclerItemClickListener;

public class ChatItemClickListener implements RecyclerItemClickListener.OnItemClickListener {
    public final ChatFragment screen;

    /**
     * Opens UserChatActivity for the tapped row. The row's entry in the adapter's list (the
     * filtered one after a search) goes in as "Object", and
     * OnBack is the string "0".
     */
    public void onItemClick(View view, int position) {
        Intent redirection = new Intent(screen.activityContext,UserChatActivity.class);
        redirection.putExtra("Object",screen.adapter.chatUsers.get(position));
        redirection.putExtra("OnBack","0");
        screen.startActivity(redirection);
    }

    /**
     * A long press passes the row position to ChatFragment.requestDelete.
     */
    public void onItemLongClick(View view, int position) {
        ChatFragment.requestDelete(screen,position);
    }

    public ChatItemClickListener(ChatFragment screen) {
        this.screen = screen;
    }
}
