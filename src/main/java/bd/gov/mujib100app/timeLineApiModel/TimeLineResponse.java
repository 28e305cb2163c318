/*
 * Gson model of the timeline answer: the "data" array becomes a list of TimelineItem years, null
 * when the key is missing.
 */
package bd.gov.mujib100app.timeLineApiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeLineResponse {
    @SerializedName("data")
    @Expose
    private List<TimelineItem> data;

    public List<TimelineItem> getData() {
        return data;
    }
}
