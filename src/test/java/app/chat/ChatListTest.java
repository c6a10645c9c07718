/*
 * Tests the logged-in chat list. ChatFragment loads conversations for the stored user id, shows
 * them, filters them by search, deletes one on long press, opens UserChatActivity on tap and
 * reacts to socket events. startLoggedIn writes USERID 7 before the activity starts, so the
 * fragment takes the logged-in path and posts /chat/users at once. The fixture has user 7 as
 * sender in one chat and receiver in the other, which checks that the app picks the other party
 * from either field.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cricfever.Activity.UserChatActivity;
import com.cricfever.livescores.R;
import com.cricfever.utility.CricStar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.chat.model.ChatInboxResponse;

public class ChatListTest extends AppHarness {

    /**
     * Row 0 is 7 to 12 (Bob) and row 1 is 13 to 7 (Carol). The other party is whichever id is not
     * 7, so 12 for Bob and 13 for Carol.
     */
    static final String CHATS = "{\"success\":true,\"data\":["
            + "{\"fromUser\":\"7\",\"toUser\":\"12\",\"username\":\"Bob\",\"message\":\"hi\"},"
            + "{\"fromUser\":\"13\",\"toUser\":\"7\",\"username\":\"Carol\",\"message\":\"yo\"}]}";

    ChatFragment startLoggedIn() throws Exception {
        // commit() writes synchronously, so the user id is stored before start() reads it.
        CricStar.getInstance().getPreferences().edit().putString("USERID", "7").putString("USERNAME", "alice").commit();
        respond("/chat/users", CHATS);
        start();
        final ChatFragment chat = page(ChatFragment.class);
        // Both fixture chats must be in the fragment's list before a test acts on it.
        waitFor(() -> chat.chatUsers.size() == 2);
        return chat;
    }

    int shownRows(ChatFragment chat) {
        return chat.userList.getAdapter().getItemCount();
    }

    @Test
    public void listShowsTheChatsAndPullReloads() throws Exception {
        final ChatFragment chat = startLoggedIn();
        assertEquals("7", sent("/chat/users", "userId"));
        // Row 1 is Carol, and its text2 shows her last message.
        TextView message = chat.userList.getLayoutManager().findViewByPosition(1).findViewById(android.R.id.text2);
        assertEquals("yo", message.getText().toString());

        // An empty successful reply keeps the two rows shown rather than clearing them.
        respond("/chat/users", "{\"success\":true,\"data\":[]}");
        final int before = requestsTo("/chat/users");
        pull(chat.refreshLayout);
        // Waiting for a new request and the spinner to stop proves the callback has run.
        waitFor(() -> requestsTo("/chat/users") > before && !chat.refreshLayout.isRefreshing());
        assertEquals(2, shownRows(chat));

        // A server error also keeps the rows and still stops the spinner.
        respond("/chat/users", 500, "");
        pull(chat.refreshLayout);
        waitFor(() -> requestsTo("/chat/users") > before + 1 && !chat.refreshLayout.isRefreshing());
        assertEquals(2, shownRows(chat));

        respond("/chat/users", "{\"success\":true,\"data\":[{\"fromUser\":\"9\",\"username\":\"Dan\"}]}");
        pull(chat.refreshLayout);
        // A non-empty reply replaces the whole list.
        waitFor(() -> chat.chatUsers.size() == 1);
    }

    @Test
    public void searchFiltersCaseSensitivelyAndRowsActOnTheirOwnEntry() throws Exception {
        respond("/chat/delete", "{\"success\":true}");
        final ChatFragment chat = startLoggedIn();
        // "car" matches nothing while "Car" matches Carol, so the filter is case-sensitive.
        chat.searchContact.setText("car");
        assertEquals(0, shownRows(chat));
        chat.searchContact.setText("Car");
        assertEquals(1, shownRows(chat));
        // Idling lets the filtered list lay out before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        tap(chat.userList, 0);
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        // Row 0 of the filtered list is Carol, so the tap must use the filtered entry, not the
        // first entry of the full list.
        assertEquals("Carol", ((ChatInboxResponse.ChatInboxEntry) opened.getSerializableExtra("Object")).getUsername());

        longPress(chat.userList, 0);
        // A long press opens the delete dialog and starts no activity.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> chat.chatUsers.size() == 1);
        // Deleting the filtered row sends Carol's id 13 and removes her from the full list,
        // leaving Bob.
        assertEquals("13", sent("/chat/delete", "toUser"));
        assertEquals(0, shownRows(chat));
        assertEquals("Bob", chat.chatUsers.get(0).getUsername());
        chat.searchContact.setText("");
        // Clearing the search restores every remaining row.
        chat.searchButton.performClick();
        assertEquals(1, shownRows(chat));
    }

    @Test
    public void socketEventsToastAndAddNewSendersOnly() throws Exception {
        ChatFragment chat = startLoggedIn();
        // A string on the connection event gives this toast, trailing space included.
        chat.connectionListener.call("welcome");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CONNECTION_ESTABLISHED ", ShadowToast.getTextOfLatestToast());

        // Sender 12 is already Bob's row, so no row is added even though the name is in a
        // different case.
        chat.chatListener.call(new JSONObject("{\"message\":\"again\",\"userId\":\"12\",\"toUser\":\"7\",\"username\":\"BOB\"}"));
        assertEquals(2, chat.chatUsers.size());
        // New sender 14 is appended and shown.
        chat.chatListener.call(new JSONObject("{\"message\":\"new\",\"userId\":\"14\",\"toUser\":\"7\",\"username\":\"Dave\"}"));
        assertEquals(3, shownRows(chat));
        assertEquals("14", chat.chatUsers.get(2).getFromUser());
    }

    @Test
    public void deleteSendsTheOtherPartyAndRemovesTheRow() throws Exception {
        respond("/chat/delete", "{\"success\":true}");
        final ChatFragment chat = startLoggedIn();
        // Calls the listener directly with no view. Position 1 is Carol.
        new ChatItemClickListener(chat).onItemLongClick(null, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> chat.chatUsers.size() == 1);
        assertEquals("Bob", chat.chatUsers.get(0).getUsername());
        // userId is the logged-in user and toUser is the other party.
        assertEquals("7", sent("/chat/delete", "userId"));
        assertEquals("13", sent("/chat/delete", "toUser"));

        new ChatItemClickListener(chat).onItemLongClick(null, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> chat.chatUsers.isEmpty());
        // Bob's row had 7 as sender, so his other party is toUser 12.
        assertEquals("12", sent("/chat/delete", "toUser"));
    }

    @Test
    public void aTapOpensTheConversationWhichShowsAndSendsMessages() throws Exception {
        respond("/chat/messages", "{\"success\":true,\"data\":[{\"username\":\"Bob\",\"message\":\"hi\"}]}");
        ChatFragment chat = startLoggedIn();
        tap(chat.userList, 0);
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("Bob", ((ChatInboxResponse.ChatInboxEntry) opened.getSerializableExtra("Object")).getUsername());
        // Builds the conversation from the same intent the tap started.
        final UserChatActivity conversation = Robolectric.buildActivity(UserChatActivity.class, opened).setup().get();
        waitFor(() -> conversation.messages.size() == 1);
        assertEquals("7", sent("/chat/messages", "userId"));
        // The conversation is fetched with Bob's id 12 as toUser.
        assertEquals("12", sent("/chat/messages", "toUser"));
        // Each message is shown as "username: message".
        assertEquals("Bob: hi", conversation.messages.get(0));

        conversation.messageText.setText("hello");
        conversation.findViewById(R.id.sendButton).performClick();
        // Sending appends the message locally at once, prefixed with the stored USERNAME, and
        // clears the input.
        assertEquals("alice: hello", conversation.messages.get(1));
        assertEquals("", conversation.messageText.getText().toString());
    }

    @Test
    public void theGroupRowOpensTheGroupConversation() throws Exception {
        ChatFragment chat = startLoggedIn();
        chat.groupLayout.performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(UserChatActivity.class.getName(), opened.getComponent().getClassName());
        // The group row opens UserChatActivity with "group" as toUser.
        assertEquals("group", ((ChatInboxResponse.ChatInboxEntry) opened.getSerializableExtra("Object")).getToUser());
    }
}
