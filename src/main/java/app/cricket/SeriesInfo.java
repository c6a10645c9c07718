/*
 * A Gson model of one series, holding the id and title under the keys SeriesId and SeriesTitle.
 */
package app.cricket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeriesInfo {
    @SerializedName("SeriesId")
    @Expose
    public String seriesId;
    @SerializedName("SeriesTitle")
    @Expose
    public String seriesTitle;

    public String getSeriesId() {
        return seriesId;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }
}
