/*
 * Top-level wrapper of a video list reply; data is a JSON array of VideoItem entries.
 */
package bd.gov.mujib100app.modelForVideoApiGET;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideosResponse {
    @SerializedName("data")
    @Expose
    private List<VideoItem> data;

    public List<VideoItem> getData() {
        return data;
    }
}
