/*
 * Top-level wrapper of one page of a video category; data is a JSON array of VideoItem entries.
 */
package bd.gov.mujib100app.modelForVideoApiGET;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a video category.
 */
public class VideoResponseApi {
    @SerializedName("data")
    @Expose
    private List<VideoItem> data;

    public List<VideoItem> getData() {
        return data;
    }
}
