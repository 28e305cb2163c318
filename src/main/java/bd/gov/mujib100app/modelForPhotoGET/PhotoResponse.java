/*
 * Top-level wrapper of the photo archive reply; data is a JSON array of PhotoItem entries.
 */
package bd.gov.mujib100app.modelForPhotoGET;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoResponse {
    @SerializedName("data")
    @Expose
    private List<PhotoItem> data;

    public List<PhotoItem> getData() {
        return data;
    }
}
