/*
 * Maps an app-data reply: "jsondata" and "jsonruns" stay raw strings, while "Appversion" is typed
 * Object, so Gson builds whatever JSON shape arrives.
 */
package app.cricket.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppDataResponse {
    @SerializedName("Appversion")
    @Expose
    public Object appVersion;
    @SerializedName("jsondata")
    @Expose
    public String jsonData;
    @SerializedName("jsonruns")
    @Expose
    public String jsonRuns;

    public String getJsonData() {
        return jsonData;
    }

    public String getJsonRuns() {
        return jsonRuns;
    }
}
