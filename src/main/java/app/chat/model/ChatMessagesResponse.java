/*
 * Maps a message-thread reply: the "data" array becomes ChatMessage rows, each with sender,
 * recipient, text, timestamp, username and status as strings. Unlike the inbox model, this class
 * has no success getter and is not Serializable.
 */
package app.chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatMessagesResponse {

    @SerializedName("data")
    @Expose
    public List<ChatMessage> messages;
    @SerializedName("success")
    @Expose
    public boolean success;

    public List<ChatMessage> getMessages() {

        return messages;
    }

    public static class ChatMessage {
        @SerializedName("fromUser")
        @Expose
        public String fromUser;
        @SerializedName("message")
        @Expose
        public String message;
        @SerializedName("toUser")
        @Expose
        public String toUser;
        /**
         * Kept as the raw string sent by the server; nothing here parses it into a date.
         */
        @SerializedName("createdAt")
        @Expose
        public String createdAt;
        @SerializedName("username")
        @Expose
        public String username;
        /**
         * Read as text here, while the inbox entry reads the same key into an int; Gson accepts a
         * JSON number into a String field.
         */
        @SerializedName("chat_status")
        @Expose
        public String chatStatus;


        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getFromUser() {
            return fromUser;
        }

        public void setFromUser(String fromUser) {
            this.fromUser = fromUser;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getToUser() {
            return toUser;
        }

        public void setToUser(String toUser) {
            this.toUser = toUser;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

}
