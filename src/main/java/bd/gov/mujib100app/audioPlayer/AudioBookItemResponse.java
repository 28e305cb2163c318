/*
 * Gson-mapped reply holding a success flag and the list of AudioBookItem tracks of one audio book.
 */
package bd.gov.mujib100app.audioPlayer;

import bd.gov.mujib100app.model.AudioBookItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The tracks of one audio book.
 */
public class AudioBookItemResponse {
    /**
     * A Boolean, not boolean, so a reply without this key leaves null rather than false.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<AudioBookItem> data;

    public Boolean getSuccess() {
        return success;
    }

    public List<AudioBookItem> getData() {
        return data;
    }
}
