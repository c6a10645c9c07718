/*
 * Maps a generic reply with a text message, a success flag and a "data" array whose items carry
 * only a string id.
 */
package app.chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatResponse {
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<ChatItem> items;
    @SerializedName("success")
    @Expose
    public boolean success;

    public List<ChatItem> getItems() {
        return items;
    }

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

    public static class ChatItem {

        /**
         * Read as text; a numeric JSON id is accepted and turned into its string form.
         */
        @SerializedName("id")
        @Expose
        public String id;

        public String getId() {
            return id;
        }
    }
}
