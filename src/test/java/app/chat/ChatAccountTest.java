/*
 * Tests the chat tab's login, register and forgot-password flows against set server answers. Each
 * test starts the app logged out, fills ChatFragment's fields and clicks. It then checks toasts,
 * stored preferences and which card is visible. Several tests click the same button again after
 * changing the answer, covering a server refusal, an HTTP error and a dropped connection in turn.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cricfever.livescores.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChatAccountTest extends AppHarness {

    /** A request that failed on the network ends its progress and says so. */
    void assertFailed(final ChatFragment chat) throws Exception {
        // The weak-connection toast is what the app shows on onFailure, which a null-body answer
        // triggers.
        waitFor(() -> chat.getString(R.string.inter_conn_weak).equals(ShadowToast.getTextOfLatestToast()));
        // Also checks that the failure path closed the progress dialog.
        assertFalse(chat.progressDialog.isShowing());
    }

    ChatFragment startChat() {
        start();
        return page(ChatFragment.class);
    }

    void assertRefused(View button, String toast) {
        // Comparing request counts proves a refused form never reaches the server.
        int before = requests.size();
        button.performClick();
        // Idling lets a posted toast appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(before, requests.size());
    }

    @Test
    public void tabsSwitchTheCards() {
        ChatFragment chat = startChat();
        // Starting logged out keeps the chat layout hidden.
        assertEquals(View.GONE, chat.chatLayout.getVisibility());
        chat.registerTab.performClick();
        assertEquals(View.VISIBLE, chat.registerCard.getVisibility());
        assertEquals(View.GONE, chat.loginCard.getVisibility());
        chat.loginTab.performClick();
        assertEquals(View.VISIBLE, chat.loginCard.getVisibility());
        assertEquals(View.GONE, chat.registerCard.getVisibility());
    }

    @Test
    public void loginStoresTheUserAndShowsTheChat() throws Exception {
        // After a successful login the chat appears and loads its user list, so /chat/users needs
        // an answer too.
        respond("/account/login", "{\"success\":true,\"data\":[{\"id\":\"42\"}]}");
        respond("/chat/users", "{\"success\":true,\"data\":[]}");
        final ChatFragment chat = startChat();
        // Validation checks the username first, then the password.
        assertRefused(chat.loginButton, "Please enter Username !");
        chat.loginUsername.setText("alice");
        assertRefused(chat.loginButton, "Please enter Password !");
        chat.loginPassword.setText("secret");
        chat.loginButton.performClick();
        // The stored USERID comes from data[0].id of the login reply.
        waitFor(() -> "42".equals(chat.preferences.getString("USERID", "")));
        assertEquals("alice", sent("/account/login", "username"));
        assertEquals("secret", sent("/account/login", "password"));
        assertEquals("alice", chat.preferences.getString("USERNAME", ""));
        assertEquals(View.VISIBLE, chat.chatLayout.getVisibility());
    }

    @Test
    public void refusedLoginShowsTheServersMessage() throws Exception {
        // A success:false reply shows the server's own message text as the toast.
        respond("/account/login", "{\"success\":false,\"message\":\"Wrong password\"}");
        ChatFragment chat = startChat();
        chat.loginUsername.setText("alice");
        chat.loginPassword.setText("guess");
        chat.loginButton.performClick();
        waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, chat.chatLayout.getVisibility());
        // A refused login stores nothing.
        assertEquals("", chat.preferences.getString("USERNAME", ""));

        // An HTTP 500 gives the api_error toast instead of the server's message.
        respond("/account/login", 500, "");
        chat.loginButton.performClick();
        waitFor(() -> chat.getString(R.string.api_error).equals(ShadowToast.getTextOfLatestToast()));

        respond("/account/login", 200, null);
        chat.loginButton.performClick();
        assertFailed(chat);
    }

    @Test
    public void registerValidatesThenStoresTheUser() throws Exception {
        // Here the id is a JSON number, yet the test expects it stored as the string "5".
        respond("/account/register", "{\"success\":true,\"data\":[{\"id\":5}]}");
        final ChatFragment chat = startChat();
        assertRefused(chat.registerButton, "Please enter Username");
        chat.registerUsername.setText("bob");
        assertRefused(chat.registerButton, "Please enter Password");
        chat.registerPassword.setText("pw");
        assertRefused(chat.registerButton, "Please enter Email");
        // An address with an @ but no domain is still refused with the same toast.
        chat.registerEmail.setText("bob@");
        assertRefused(chat.registerButton, "Please enter Email");
        chat.registerEmail.setText("bob@example.com");
        chat.registerButton.performClick();
        waitFor(() -> "5".equals(chat.preferences.getString("USERID", "")));
        assertEquals("bob", chat.preferences.getString("USERNAME", ""));
        assertEquals("bob@example.com", chat.preferences.getString("EMAIL", ""));
        assertEquals(View.VISIBLE, chat.chatLayout.getVisibility());
    }

    @Test
    public void aTakenNameIsRefused() throws Exception {
        // The 409 status alone maps to the taken-name toast, and the body carries no message.
        respond("/account/register", 409, "{\"success\":false}");
        ChatFragment chat = startChat();
        chat.registerUsername.setText("bob");
        chat.registerPassword.setText("pw");
        chat.registerEmail.setText("bob@example.com");
        chat.registerButton.performClick();
        waitFor(() -> "Username Already Exist !".equals(ShadowToast.getTextOfLatestToast()));
        // A refused registration stores no user id.
        assertEquals("", chat.preferences.getString("USERID", ""));

        respond("/account/register", 200, null);
        chat.registerButton.performClick();
        assertFailed(chat);
    }

    @Test
    public void forgotPasswordClosesOnSuccessOnly() throws Exception {
        respond("/account/forgot", "{\"success\":false}");
        ChatFragment chat = startChat();
        chat.forgotPasswordText.performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pop_edt_email)).setText("bob@example.com");
        dialog.findViewById(R.id.pop_btn_submit).performClick();
        waitFor(() -> "Please Rety !".equals(ShadowToast.getTextOfLatestToast()));
        // A failed reset keeps the dialog open so the user can retry.
        assertTrue(dialog.isShowing());
        // The email travels in the useremail form field.
        assertEquals("bob@example.com", sent("/account/forgot", "useremail"));

        respond("/account/forgot", 200, null);
        dialog.findViewById(R.id.pop_btn_submit).performClick();
        assertFailed(chat);
        // An HTTP 500 gives the same retry toast as success:false.
        respond("/account/forgot", 500, "");
        dialog.findViewById(R.id.pop_btn_submit).performClick();
        waitFor(() -> "Please Rety !".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        respond("/account/forgot", "{\"success\":true}");
        dialog.findViewById(R.id.pop_btn_submit).performClick();
        // Only success:true closes the dialog, and it also ends the progress dialog.
        waitFor(() -> !dialog.isShowing());
        assertFalse(chat.progressDialog.isShowing());
    }
}
