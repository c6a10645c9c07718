/*
 * Binds each chat inbox entry to a two-line system row, with the username on the first line and
 * the last message on the second. The adapter holds the caller's list itself, so the caller
 * changes that list and then notifies the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.chat.model.ChatInboxResponse;

/**
 * One row a chat: the other party's username and the last message.
 */
public class ChatUserAdapter extends RecyclerView.Adapter<ChatUserAdapter.ChatHolder> {

    /**
     * Kept by reference from the constructor; its size is the row count and each bind reads it
     * afresh.
     */
    public final ArrayList<ChatInboxResponse.ChatInboxEntry> chatUsers;
    public final Context context;

    public ChatUserAdapter(ArrayList<ChatInboxResponse.ChatInboxEntry> chatUsers, Context context) {
        this.chatUsers = chatUsers;
        this.context = context;
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_2 supplies the text1 and text2 views that ChatHolder looks up.
        return new ChatHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        holder.username.setText(chatUsers.get(position).getUsername());
        // The message is read from the field directly, while the username goes through its getter.
        holder.message.setText(chatUsers.get(position).message);
    }

    @Override
    public int getItemCount() {
        return chatUsers.size();
    }

    public static class ChatHolder extends RecyclerView.ViewHolder {
        public final TextView username;
        public final TextView message;

        public ChatHolder(View itemView) {
            super(itemView);
            username = itemView.findViewById(android.R.id.text1);
            message = itemView.findViewById(android.R.id.text2);
        }
    }
}
