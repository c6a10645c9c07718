/*
 * Maps a scorecard reply: "Playerslist" becomes PlayerScore rows with name, image, team, runs,
 * boundaries, balls, dismissal text, not-out flag and inning, and "success" and "msg" report the
 * outcome. The key that MatchListResponse leaves untyped gets a concrete element type here.
 */
package app.cricket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayerListResponse {


    /**
     * Boxed, so a missing key yields null, and unboxing that null throws.
     */
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("msg")
    @Expose
    public String message;
    @SerializedName("Playerslist")
    @Expose
    public List<PlayerScore> players = null;

    public List<PlayerScore> getPlayers() {
        return players;
    }

    public Boolean getSuccess() {
        return success;
    }

    public static class PlayerScore {

        @SerializedName("PlayerName")
        @Expose
        public String playerName;
        @SerializedName("PlayerImage")
        @Expose
        public String playerImage;
        @SerializedName("TeamSide")
        @Expose
        public String teamSide;
        /**
         * The team total is kept as text, while the per-player runs must be a JSON number or a
         * numeric string.
         */
        @SerializedName("TeamRuns")
        @Expose
        public String teamRuns;
        /**
         * Numeric stats are boxed Integers: a missing key leaves null rather than 0, and
         * auto-unboxing such a value throws NullPointerException.
         */
        @SerializedName("Runs")
        @Expose
        public Integer runs;
        @SerializedName("four")
        @Expose
        public Integer fours;
        @SerializedName("six")
        @Expose
        public Integer sixes;
        @SerializedName("Balls")
        @Expose
        public Integer balls;
        /**
         * Decoded but given no getter, so it can be read only through the field.
         */
        @SerializedName("seqno")
        @Expose
        public Integer seqNo;
        @SerializedName("TeamName")
        @Expose
        public String teamName;
        @SerializedName("outby")
        @Expose
        public String outBy;
        /**
         * Integer flag read from "isnotout"; null when absent, like the other boxed fields.
         */
        @SerializedName("isnotout")
        @Expose
        public Integer notOut;
        @SerializedName("inning")
        @Expose
        public Integer inning;

        public Integer getBalls() {
            return balls;
        }

        public Integer getFours() {
            return fours;
        }

        public Integer getInning() {
            return inning;
        }

        public Integer getNotOut() {
            return notOut;
        }

        public String getOutBy() {
            return outBy;
        }

        public String getPlayerImage() {
            return playerImage;
        }

        public String getPlayerName() {
            return playerName;
        }

        public Integer getRuns() {
            return runs;
        }

        public Integer getSixes() {
            return sixes;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getTeamRuns() {
            return teamRuns;
        }

        public String getTeamSide() {
            return teamSide;
        }
    }
}
