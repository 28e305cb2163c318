/*
 * Gson model that keeps one photo's "full_link" URL, and is Serializable just as the TimelineItem
 * that holds it.
 */
package bd.gov.mujib100app.timeLineApiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A photo of a timeline year.
 */
public class Photo implements Serializable {
    @SerializedName("full_link")
    @Expose
    private String fullLink;

    public String getFullLink() {
        return fullLink;
    }
}
