/*
 * Runs the chat tab. Users with no stored USERNAME see a login and registration area; everyone
 * else sees a list of chat partners, fed by a REST inbox call and by live Socket.IO "singleChat"
 * messages. onCreateView wires the views and listener objects, then picks the area from
 * preferences; LoginCallback and RegisterCallback later store USERID and USERNAME and switch
 * areas. chatUsers is the shared state: fetchChatUsers refills it, chatListener appends senders,
 * filterUsers shows a filtered copy behind a new adapter, and deleteChat removes from both lists.
 * Requests go through createApi, with spinner and progress helpers inherited from BaseFragment,
 * and their results arrive in Retrofit callbacks.
 */
package app.chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ChatUserAdapter;
import app.chat.model.ChatInboxResponse;
import app.util.RecyclerItemClickListener;

import com.cricfever.livescores.R;
import com.cricfever.livescores.fragments.BaseFragment;
import com.cricfever.utility.CricStar;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are public because the callback classes read them directly. LoginCallback uses
 * preferences and loginUsername, and RegisterCallback uses registerUsername and registerEmail.
 * Both call setChatVisibleState, connectSocket and the progress helpers.
 */
public class ChatFragment  extends BaseFragment {

    public TextView registerText, loginText, forgotPasswordText;
    public LinearLayout loginTab, registerTab, loginCard, registerCard, chatLayout, addUserLayout;
    public EditText loginUsername, loginPassword, registerUsername, registerPassword, registerEmail, searchContact;
    public Button registerButton, loginButton;
    /**
     * Set only when the Firebase instance-id request in onCreateView succeeds; until then, or if
     * it fails, it stays null.
     */
    public String firebaseToken;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView userList;
    public ChatUserAdapter adapter;
    /**
     * The activity captured in onCreateView; used for system services, the adapters and the layout
     * managers.
     */
    public Context activityContext;
    /**
     * Holds USERID and USERNAME, and an empty USERNAME is what onCreateView reads as logged out.
     * RegisterCallback also stores EMAIL here.
     */
    public SharedPreferences preferences;
    /**
     * Inbox entries behind the unfiltered list. Created empty in onCreateView; fetchChatUsers
     * clears and refills it, and chatListener appends to it.
     */
    public ArrayList<ChatInboxResponse.ChatInboxEntry> chatUsers;
    public ImageView searchButton;
    public LinearLayout groupLayout;
    /**
     * Taken from CricStar each time connectSocket runs.
     */
    public Socket socket;

    /**
     * Handles "singleChat" events, which connectSocket registers. Work is posted through
     * runOnUiThread because it touches chatUsers and the adapter. Nothing runs if getActivity() is null. A
     * payload missing any of the four keys throws JSONException and is dropped without notice.
     */
    public Emitter.Listener chatListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            try {
                if (getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final JSONObject json = (JSONObject) args[0];
                                Log.e(" Single Chat data ", "" + json.toString());
                                String message = json.getString("message");
                                String userId = json.getString("userId");
                                String toUser = json.getString("toUser");
                                String username = json.getString("username");
                                // userId is stored as the sender and toUser as the recipient, the
                                // same two fields deleteChat compares with the stored USERID to
                                // find the other party.
                                ChatInboxResponse.ChatInboxEntry entry = new ChatInboxResponse.ChatInboxEntry();
                                entry.setUsername(username);
                                entry.setFromUser(userId);
                                entry.setToUser(toUser);
                                entry.setMessage(message);
                                // Add the sender only if not already listed
                                boolean contains = false;
                                for (int i = 0; i < chatUsers.size(); i++) {
                                    // The match ignores case, so with "Rahul" already listed a
                                    // message from "rahul" adds nothing. The existing row is not
                                    // updated with the new message text either.
                                    if (chatUsers.get(i).getUsername().equalsIgnoreCase(username)){
                                        contains = true;
                                        break;
                                    }
                                }
                                if (!contains){
                                    chatUsers.add(entry);
                                }
                                if (chatUsers != null && chatUsers.size() > 0){
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                            }
                        }
                    });
                }
            } catch (Exception ex) {
            }
        }
    };

    /**
     * Handles CONNECTION_ESTABLISHED. A String first argument shows a toast; any other type is
     * only logged. If getActivity() is null the call throws and the outer catch drops the event.
     */
    public Emitter.Listener connectionListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (args[0] instanceof String) {
                            Log.e(" Response [0]", "" + args[0]);
                            Toast.makeText(context, "CONNECTION_ESTABLISHED ", Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                Log.e(" Response [1]", "" + args[0]);
                            } catch (Exception ex) {

                            }
                        }
                    }
                });
            } catch (Exception ex) {
            }
        }
    };

    /**
     * Does anything only when the network is available and socket.connected() is false. Then it sends
     * CONNECTION_REQUEST with the stored user id and registers both listeners before calling
     * socket.connect(). Exceptions are swallowed.
     */
    public final void connectSocket() {
        try {
            socket = CricStar.getInstance().getSocket();
            if (isNetworkAvailable()) {
                // When the socket is already connected, nothing is emitted and no listeners are
                // added.
                boolean connection = socket.connected();
                if (!connection) {
                    JSONObject connectionJSON = new JSONObject();
                    // USERID comes from preferences, so the login and registration callbacks store
                    // it before calling here. With none stored, an empty string is sent.
                    connectionJSON.put("userId", preferences.getString("USERID", ""));

                    // The request is emitted before connect(); the Socket.IO client buffers emits
                    // made while disconnected and sends them once the connection opens.
                    socket.emit("CONNECTION_REQUEST", connectionJSON);
                    socket.on("CONNECTION_ESTABLISHED", connectionListener);
                    socket.on("singleChat", chatListener);
                    socket.connect();
                }
            } else {
                // Offline, the user gets the no-internet message and no connection is attempted.
                showMessage(getString(R.string.no_internet));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chat_fragment, container, false);

        // Preferences are read first because the area chosen further down depends on the stored
        // USERNAME.
        preferences = CricStar.getInstance().getPreferences();
        activityContext = getActivity();

        registerText = rootView.findViewById(R.id.RegisTxt);
        loginText = rootView.findViewById(R.id.loginTxt);
        loginTab = rootView.findViewById(R.id.ll_login_tab);
        registerTab = rootView.findViewById(R.id.ll_login_reg);
        loginCard = rootView.findViewById(R.id.cv_login);
        registerCard = rootView.findViewById(R.id.cv_reg);

        loginTab.setOnClickListener(new LoginTabClickListener(this));
        registerTab.setOnClickListener(new RegisterTabClickListener(this));

        loginUsername = rootView.findViewById(R.id.edt_username_login);
        loginPassword = rootView.findViewById(R.id.edt_password_login);
        registerUsername = rootView.findViewById(R.id.edt_username_reg);
        registerPassword = rootView.findViewById(R.id.edt_password_reg);
        registerEmail = rootView.findViewById(R.id.edt_email_reg);
        registerButton = rootView.findViewById(R.id.btn_submit_reg);
        loginButton = rootView.findViewById(R.id.btn_submit_login);
        searchContact = rootView.findViewById(R.id.ed_search_contact);
        addUserLayout = rootView.findViewById(R.id.ll_addUser);
        userList = rootView.findViewById(R.id.rvUsers);
        searchButton = rootView.findViewById(R.id.img_SearchContacts);
        chatLayout = rootView.findViewById(R.id.ly_chat);
        groupLayout = rootView.findViewById(R.id.ll_group);
        forgotPasswordText = rootView.findViewById(R.id.forgetPwd);
        forgotPasswordText.setOnClickListener(new ForgotPasswordClickListener(this));
        ((NotificationManager)activityContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        refreshLayout =  rootView.findViewById(R.id.swipeRefreshLayout);

        // An empty stored USERNAME means nobody has logged in, so only the login and registration
        // area shows. Otherwise the socket connects, the chat area shows and the inbox is
        // requested.
        if (TextUtils.isEmpty(preferences.getString("USERNAME", ""))) {
            setChatVisibleState(false);
        } else {
            connectSocket();
            setChatVisibleState(true);
            // fetchChatUsers only enqueues the request. Its callback reads chatUsers and adapter
            // when the response arrives, and both are assigned further down in this method.
            fetchChatUsers();
        }

        // A pull on the list hands the fragment to ChatRefreshListener.
        refreshLayout.setOnRefreshListener(new ChatRefreshListener(this));

        registerButton.setOnClickListener(new RegisterClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        groupLayout.setOnClickListener(new GroupClickListener(this));

        registerUsername.setOnFocusChangeListener(new UsernameFocusListener(this));

        searchContact.setOnFocusChangeListener(new SearchFocusListener(this));

        // chatUsers must exist before setupUserList builds the adapter over it.
        chatUsers = new ArrayList<>();

        setupUserList();
        // Touches on rows go through RecyclerItemClickListener to a ChatItemClickListener holding
        // this fragment.
        userList.addOnItemTouchListener(new RecyclerItemClickListener(activityContext, userList, new ChatItemClickListener(this)));

        searchButton.setOnClickListener(new SearchButtonListener(this));

        searchContact.addTextChangedListener(new SearchTextWatcher(this));

        try {
            // Passing the activity ties the success listener to it, so the listener is removed
            // when the activity stops. Here the token is only logged and kept in firebaseToken.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(getActivity(), new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    firebaseToken = instanceIdResult.getToken();
                    Log.e(" firebaseToken ", "" + firebaseToken);
                }
            });
        }catch (Exception e){

        }

        return rootView;
    }

    /**
     * Builds the adapter over chatUsers and adds a vertical divider. chatListener and
     * fetchChatUsers change chatUsers, then call notifyDataSetChanged on whichever adapter the
     * field holds at that moment.
     */
    public final void setupUserList() {
        adapter = new ChatUserAdapter(chatUsers, activityContext);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL);
        userList.setLayoutManager(new LinearLayoutManager(activityContext));
        userList.addItemDecoration(dividerItemDecoration);
        userList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches by case-sensitive substring on the username: with "Rahul" listed, "ahu" matches but
     * "rah" does not, and an empty query matches every entry. The adapter field is then replaced
     * by one over the new list. This is why deleteChat removes from both lists and
     * showDeleteDialog reads the adapter's list.
     */
    public final void filterUsers(String query) {
        Log.e(" query ", "" + query);
        ArrayList<ChatInboxResponse.ChatInboxEntry> searchedList = new ArrayList<>();
        for (int i = 0; i < chatUsers.size(); i++) {
            if (chatUsers.get(i).getUsername().contains(query)) {
                searchedList.add(chatUsers.get(i));
            }
        }
        adapter = new ChatUserAdapter(searchedList, activityContext);
        userList.setLayoutManager(new LinearLayoutManager(activityContext));
        userList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * This and the static methods below only forward to the instance method of the given fragment.
     * The callback classes call setChatVisible this way.
     */
    public static void requestDelete(ChatFragment fragment, int position) {
        fragment.showDeleteDialog(position);
    }

    public static void onFocusChanged(ChatFragment fragment, View view, boolean focus) {
        fragment.hideKeyboardOnFocusLost(view, focus);
    }

    /**
     * Hides the soft keyboard only when the view loses focus; gaining focus does nothing.
     */
    public final void hideKeyboardOnFocusLost(View view, boolean focus) {
        if (!focus) {
            InputMethodManager imm = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setChatVisible(ChatFragment fragment, boolean isVisible){
        fragment.setChatVisibleState(isVisible);
    }

    public static boolean validateLogin(ChatFragment fragment){
        return fragment.validateLoginFields();
    }

    public static boolean validateRegistration(ChatFragment fragment){
        return fragment.validateRegisterFields();
    }

    public static boolean validateEmail(ChatFragment fragment, EditText editText){
        return fragment.isValidEmail(editText);
    }

    /**
     * The entry is taken from the rows shown (the adapter's list, filtered after a search) when
     * the dialog is built, so Yes deletes that entry even if the list changes meanwhile.
     */
    public final void showDeleteDialog(int position){
        final ChatInboxResponse.ChatInboxEntry chatUser = adapter.chatUsers.get(position);
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Delete Chat")
                .setMessage("Are you sure you want to delete this chat?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // position is passed along, but deleteChat removes by entry, not by index.
                        deleteChat(chatUser , position);
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Exactly one of the two areas is visible: the chat area when true, the login and registration
     * area when false.
     */
    public final void setChatVisibleState(boolean isVisible) {
        if (isVisible) {
            chatLayout.setVisibility(View.VISIBLE);
            addUserLayout.setVisibility(View.GONE);
        } else {
            chatLayout.setVisibility(View.GONE);
            addUserLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks in order and stops at the first empty field, toasting and focusing it. Text is
     * trimmed only for the check, so a username made of spaces fails.
     */
    public final boolean validateLoginFields() {
        if (loginUsername.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter Username !", Toast.LENGTH_SHORT).show();
            loginUsername.requestFocus();
            return false;
        } else if (loginPassword.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter Password !", Toast.LENGTH_SHORT).show();
            loginPassword.requestFocus();
            return false;
        }
        return true;
    }

    public final boolean validateRegisterFields() {
        if (registerUsername.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter Username", Toast.LENGTH_SHORT).show();
            registerUsername.requestFocus();
            return false;
        } else if (registerPassword.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter Password", Toast.LENGTH_SHORT).show();
            registerPassword.requestFocus();
            return false;
        } else if (registerEmail.getText().toString().trim().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(registerEmail.getText().toString().trim()).matches()) {
            Toast.makeText(getActivity(), "Please enter Email", Toast.LENGTH_SHORT).show();
            registerEmail.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Applies the same email rule as registration to any field; the forgot-password dialog uses it
     * through validateEmail.
     */
    public final boolean isValidEmail(EditText editText) {
        if (editText.getText().toString().trim().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches()) {
            Toast.makeText(getActivity(), "Please enter Email", Toast.LENGTH_SHORT).show();
            editText.requestFocus();
            return false;
        }
        return true;
    }

    public static void loadChatUsers(ChatFragment fragment){
        fragment.fetchChatUsers();
    }

    /**
     * Sends userId and app=1. A successful response with data replaces the contents of chatUsers.
     * An empty data list leaves the current entries in place. Both paths call stopRefresh; the
     * failure path also shows a toast.
     */
    public final void fetchChatUsers() {
        Map<String, String> params = new HashMap<>();
        // With no stored USERID an empty id is sent; the request still goes out.
        params.put("userId", preferences.getString("USERID", ""));
        params.put("app", "1");
        if (isNetworkAvailable()) {
            try {
                startRefresh(refreshLayout);
                createApi(chatURL()).getChatUsers(params).enqueue(new Callback<ChatInboxResponse>() {
                    @Override
                    public void onFailure(Call<ChatInboxResponse> call, Throwable t) {
                        stopRefresh(refreshLayout);
                        Toast.makeText(context, "Timeout , Contact Sync Failed !", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Call<ChatInboxResponse> call, Response<ChatInboxResponse> response) {
                        // body() is read only after isSuccessful(). The entries are copied one by
                        // one into the existing chatUsers list, so the field keeps the same list
                        // object the adapter was built on.
                        if (response.isSuccessful() && response.body().getSuccess()) {
                            if (response.body().getEntries().size() > 0) {
                                chatUsers.clear();
                                for (int i = 0; i < response.body().getEntries().size(); i++) {
                                    chatUsers.add(response.body().getEntries().get(i));
                                }
                                if (chatUsers != null && chatUsers.size() > 0){
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        stopRefresh(refreshLayout);
                    }
                });
            } catch (Exception e) {
            }
        } else {
            // Offline, nothing is requested and the refresh spinner is not started.
            showMessage(getString(R.string.no_internet));
        }
    }

    /**
     * The other party is whichever side of the entry is not the stored USERID. With USERID "7", an
     * entry from "7" to "12" and one from "12" to "7" both send toUser "12".
     */
    public final void deleteChat(final ChatInboxResponse.ChatInboxEntry chatUser, final int position){
        Map<String, String> params = new HashMap<>();
        params.put("userId", preferences.getString("USERID", ""));
        String toUserId = chatUser.getFromUser();
        if (toUserId.equals(preferences.getString("USERID", ""))) {
            toUserId = chatUser.getToUser();
        }
        params.put("toUser", toUserId);
        params.put("app", "1");
        if (isNetworkAvailable()) {
            try {
                // The progress dialog opens before enqueueing, and both callbacks close it.
                showProgress("Deleting..");
                createApi(chatURL()).deleteChatUser(params).enqueue(new Callback<ChatInboxResponse>() {
                    @Override
                    public void onFailure(Call<ChatInboxResponse> call, Throwable t) {
                        dismissProgress();
                        Toast.makeText(context, "Timeout , Contact Sync Failed !", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Call<ChatInboxResponse> call, Response<ChatInboxResponse> response) {
                        if (response.isSuccessful()) {
                            // Removes the deleted entry from the rows shown, and from chatUsers
                            // when a search showed a filtered list.
                            adapter.chatUsers.remove(chatUser);
                            chatUsers.remove(chatUser);
                            adapter.notifyDataSetChanged();
                        }
                        // The progress closes whether or not the response succeeded. A failed HTTP
                        // status leaves both lists unchanged.
                        dismissProgress();
                    }
                });
            } catch (Exception e) {
            }
        } else {
            showMessage(getString(R.string.no_internet));
        }
    }

    /**
     * The dialog is not cancelable, so it closes only through the close button or after a
     * successful reset in ForgotPasswordCallback.
     */
    public void showForgotPasswordDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Width is six eighths of the screen and height is the full screen: on a 1080 by 2160
        // display that is 810 by 2160 pixels.
        dialog.getWindow().setLayout(6 * width / 8, 8 * height / 8);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.setContentView(R.layout.popup_forget_password);
        final EditText text = dialog.findViewById(R.id.pop_edt_email);
        Button close = dialog.findViewById(R.id.pop_btn_close);
        Button submit = dialog.findViewById(R.id.pop_btn_submit);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When validation fails, isValidEmail has already toasted and focused the field,
                // and the else branch adds a second toast.
                if (validateEmail(ChatFragment.this, text)) {
                    // Validation trims the text, and the trimmed text is sent.
                    String email = text.getText().toString().trim();
                    if (isNetworkAvailable()) {
                        try {
                            showProgress("Please wait..");
                            Map<String, String> params = new HashMap<>();
                            params.put("useremail", email);
                            // This request uses baseURLChat rather than chatURL.
                            // ForgotPasswordCallback closes the dialog on success and leaves it
                            // open otherwise.
                            createApi(baseURLChat()).forgotPassword(params).enqueue(new ForgotPasswordCallback(ChatFragment.this, dialog));
                        } catch (Exception e) {
                        }
                    } else {
                        showMessage(getString(R.string.no_internet));
                    }
                } else {
                    Toast.makeText(context, "Please enter email address", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }

}
