/*
 * Gson target for a reply whose "data" key holds the list of AudioBook items; the list is null if
 * the key is missing.
 */
package bd.gov.mujib100app.modelForAudioApiGET;

import bd.gov.mujib100app.modelForHomeGET.AudioBook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AudioResponse {
    @SerializedName("data")
    @Expose
    private List<AudioBook> data;

    public List<AudioBook> getData() {
        return data;
    }
}
