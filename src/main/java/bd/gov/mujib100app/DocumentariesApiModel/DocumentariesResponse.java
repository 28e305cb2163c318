/*
 * Gson model for a response whose "data" array maps to VideoItem objects; getData returns null if
 * that key is absent.
 */
package bd.gov.mujib100app.DocumentariesApiModel;

import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DocumentariesResponse {
    @SerializedName("data")
    @Expose
    private List<VideoItem> data;

    public List<VideoItem> getData() {
        return data;
    }
}
