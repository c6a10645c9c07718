/*
 * Holds one inbox reply decoded by Gson: the "data" array becomes a list of ChatInboxEntry rows,
 * and "success" becomes a flag. Both classes are Serializable, so a decoded reply can also pass
 * through Java serialization as long as its list is serializable, as Gson's default ArrayList is.
 */
package app.chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChatInboxResponse implements Serializable {
    @SerializedName("data")
    @Expose
    public List<ChatInboxEntry> entries;
    /**
     * Primitive, so a reply without the key reads as false.
     */
    @SerializedName("success")
    @Expose
    public boolean success;

    /**
     * Null when the "data" key is missing, so callers must check before iterating.
     */
    public List<ChatInboxEntry> getEntries() {
        return entries;
    }

    public boolean getSuccess() {
        return success;
    }

    public static class ChatInboxEntry implements Serializable {

        @SerializedName("fromUser")
        @Expose
        public String fromUser;
        @SerializedName("toUser")
        @Expose
        public String toUser;
        @SerializedName("message")
        @Expose
        public String message;
        /**
         * Counts and codes are primitives, so a missing key leaves 0, not null.
         */
        @SerializedName("chat_count")
        @Expose
        public int chatCount;
        @SerializedName("chat_status")
        @Expose
        public int chatStatus;
        @SerializedName("createdAt")
        @Expose
        public String createdAt;
        @SerializedName("app")
        @Expose
        public int app;
        @SerializedName("username")
        @Expose
        public String username;
        @SerializedName("first_name")
        @Expose
        public String firstName;
        @SerializedName("last_name")
        @Expose
        public String lastName;
        @SerializedName("phone_number")
        @Expose
        public String phoneNumber;
        /**
         * The "id" key must hold a JSON array here, because a bare string or number cannot be read
         * into a list.
         */
        @SerializedName("id")

        @Expose
        public List<String> ids;

        public String getFromUser() {
            return fromUser;
        }

        public void setApp(int app) {
            this.app = app;
        }

        public void setFromUser(String fromUser) {
            this.fromUser = fromUser;
        }


        public String getToUser() {
            return toUser;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getUsername() {
            return username;
        }

        public void setToUser(String toUser) {
            this.toUser = toUser;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
