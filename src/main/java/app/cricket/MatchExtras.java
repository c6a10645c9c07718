/*
 * A Gson model of a score update, mapping capitalised JSON keys onto public fields that are read
 * through getters.
 */
package app.cricket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A broadcastScore payload: the match it updates, under MatchInfo's keys.
 */
public class MatchExtras {
    /**
     * A primitive int, so a payload without MatchId leaves it at 0 rather than null.
     */
    @SerializedName("MatchId")
    @Expose
    public int matchId;
    @SerializedName("TeamA")
    @Expose
    public String teamA;
    @SerializedName("TeamB")
    @Expose
    public String teamB;
    @SerializedName("TeamAImage")
    @Expose
    public String teamAImage;
    @SerializedName("TeamBImage")
    @Expose
    public String teamBImage;

    public int getMatchId() {
        return matchId;
    }

    public String getTeamA() {
        return teamA;
    }

    public String getTeamB() {
        return teamB;
    }

    public String getTeamAImage() {
        return teamAImage;
    }

    public String getTeamBImage() {
        return teamBImage;
    }
}
