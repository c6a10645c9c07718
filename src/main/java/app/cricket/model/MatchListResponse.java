/*
 * Maps a match-list reply: "AllMatch" becomes MatchSummary rows with teams, images, title, time,
 * venue and result, and "success" and "msg" report the outcome. The "Playerslist" key is kept
 * untyped, so any JSON shape there parses without error.
 */
package app.cricket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchListResponse {
    /**
     * Boxed Boolean, so an absent key leaves null instead of false. Testing getSuccess() directly
     * in a condition then throws NullPointerException on unboxing.
     */
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("msg")
    @Expose
    public String message;
    /**
     * Stays null when the key is missing, so callers must check before iterating.
     */
    @SerializedName("AllMatch")
    @Expose
    public List<MatchSummary> matches = null;
    @SerializedName("Playerslist")
    @Expose
    public Object players;

    public List<MatchSummary> getMatches() {
        return matches;
    }

    public Boolean getSuccess() {
        return success;
    }

    public static class MatchSummary {
        @SerializedName("TeamA")
        @Expose
        public String teamA;
        @SerializedName("TeamB")
        @Expose
        public String teamB;
        @SerializedName("Title")
        @Expose
        public String title;
        @SerializedName("Matchtime")
        @Expose
        public String matchTime;
        /**
         * The venue key is capitalized here ("Venue"), while MatchInfo reads lowercase "venue";
         * each class picks up only its own spelling.
         */
        @SerializedName("Venue")
        @Expose
        public String venue;
        @SerializedName("Result")
        @Expose
        public String result;
        @SerializedName("ImageUrl")
        @Expose
        public String imageUrl;
        @SerializedName("TeamAImage")
        @Expose
        public String teamAImage;
        @SerializedName("TeamBImage")
        @Expose
        public String teamBImage;


        public String getImageUrl() {
            return imageUrl;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public String getResult() {
            return result;
        }

        public String getTeamA() {
            return teamA;
        }

        public String getTeamAImage() {
            return teamAImage;
        }

        public String getTeamB() {
            return teamB;
        }

        public String getTeamBImage() {
            return teamBImage;
        }

        public String getTitle() {
            return title;
        }

        public String getVenue() {
            return venue;
        }
    }
}
