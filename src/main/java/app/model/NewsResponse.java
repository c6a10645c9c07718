/*
 * The Gson envelope for the news call: a success flag and a list of news items, each with a title,
 * description and image.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsResponse {
    /**
     * A primitive boolean, so a response that lacks success reads as false.
     */
    @SerializedName("success")
    @Expose
    public boolean success;
    /**
     * Null when the key is absent from the JSON.
     */
    @SerializedName("data")
    @Expose
    public List<NewsItem> data;

    public boolean isSuccess() {
        return success;
    }

    public List<NewsItem> getData() {
        return data;
    }

    public static class NewsItem {
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("image")
        @Expose
        public String image;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }
    }
}
