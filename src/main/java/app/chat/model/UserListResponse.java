/*
 * Maps a user-list reply in which each "data" entry contributes only its numeric id.
 */
package app.chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserListResponse {
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<UserRef> users;
    @SerializedName("success")
    @Expose
    public boolean success;

    public List<UserRef> getUsers() {
        return users;
    }

    public boolean getSuccess() {
        return success;
    }

    public static class UserRef {
        /**
         * Primitive int, so an entry without "id" yields 0, which cannot be told apart from a real
         * id of 0.
         */
        @SerializedName("id")
        @Expose
        public int id;

        public int getId() {
            return id;
        }
    }
}
