/*
 * Holds one match record decoded by Gson: team names and images, date, time, venue, result,
 * priority and finish flags, raw score text, and ad and footer fields. Two fields, position and
 * extras, carry no annotations. When Gson is configured to require @Expose, it skips them in both
 * directions, and they change only through their setters.
 */
package app.cricket.model;

import app.cricket.MatchExtras;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchInfo {

    /**
     * Primitive, so a record without "MatchId" decodes with id 0.
     */
    @SerializedName("MatchId")
    @Expose
    public int matchId;

    @SerializedName("MatchDate")
    @Expose
    public String matchDate;
    @SerializedName("adphone")
    @Expose
    public String adPhone;
    @SerializedName("TeamBImage")
    @Expose
    public String teamBImage;
    @SerializedName("TeamB")
    @Expose
    public String teamB;
    @SerializedName("TeamAImage")
    @Expose
    public String teamAImage;
    @SerializedName("TeamA")
    @Expose
    public String teamA;
    /**
     * Both flags are ints, so a missing key reads as 0.
     */
    @SerializedName("ispriority")
    @Expose
    public int isPriority;
    @SerializedName("isfinished")
    @Expose
    public int isFinished;
    @SerializedName("Result")
    @Expose
    public String result;
    @SerializedName("MatchType")
    @Expose
    public String matchType;
    /**
     * The key string must match the server's spelling exactly, or this field stays null.
     */
    @SerializedName("ImgeURL")
    @Expose
    public String imageUrl;
    @SerializedName("venue")
    @Expose
    public String venue;
    @SerializedName("Matchtime")
    @Expose
    public String matchTime;
    @SerializedName("Title")
    @Expose
    public String title;
    /**
     * Score data arrives as raw strings under the same keys AppDataResponse reads; nothing in this
     * class parses them.
     */
    @SerializedName("jsondata")
    @Expose
    public String jsonData;
    @SerializedName("jsonruns")
    @Expose
    public String jsonRuns;
    @SerializedName("adimage")
    @Expose
    public String adImage;

    @SerializedName("admsg")
    @Expose
    public String adMessage;

    /**
     * Empty when the key is absent, so a match without a footer is told apart by its length.
     */
    @SerializedName("footertype")
    @Expose
    public String footerType = "";
    /**
     * URL and redirect have no default, so they are null when absent, unlike footerType.
     */
    @SerializedName("footerurl")
    @Expose
    public String footerUrl;
    @SerializedName("footerredirect")
    @Expose
    public String footerRedirect;
    @SerializedName("adcontent")
    @Expose
    public String adContent;

    public String getFooterType() {
        return footerType;
    }

    public String getFooterUrl() {
        return footerUrl;
    }

    public String getFooterRedirect() {
        return footerRedirect;
    }

    public String getAdContent() {
        return adContent;
    }

    public String getAdImage() {
        return adImage;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setExtras(MatchExtras extras) {
        this.extras = extras;
    }

    public String getAdMessage() {
        return adMessage;
    }

    public void setTeamA(String teamA) {
        this.teamA = teamA;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAdPhone() {
        return adPhone;
    }

    public void setTeamAImage(String teamAImage) {
        this.teamAImage = teamAImage;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setTeamB(String teamB) {
        this.teamB = teamB;
    }

    public String getJsonRuns() {
        return jsonRuns;
    }

    public void setTeamBImage(String teamBImage) {
        this.teamBImage = teamBImage;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getMatchType() {
        return matchType;
    }

    public int getPosition() {
        return position;
    }

    public String getResult() {
        return result;
    }

    public int position;

    /**
     * Starts null; apart from setExtras, default Gson settings would fill it only from a JSON key
     * named "extras".
     */
    public MatchExtras extras;


    public MatchExtras getExtras() {
        return extras;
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
}
