/*
 * Top-level wrapper of the social feeds reply; data is a JSON array of SocialFeedItem entries.
 */
package bd.gov.mujib100app.modelForSocialFeedApiGET;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SocialFeedsResponse {
    @SerializedName("data")
    @Expose
    private List<SocialFeedItem> data;

    public List<SocialFeedItem> getData() {
        return data;
    }
}
