/*
 * Holds the home's top block: the on-this-day video, read as OnThisDay, and the social feed posts.
 * Either field is null when its key is absent.
 */
package bd.gov.mujib100app.modelForHomeGET;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopSection {
    @SerializedName("on_this_day")
    @Expose
    private OnThisDay onThisDay;
    @SerializedName("social_feeds")
    @Expose
    private List<SocialFeed> socialFeeds;

    public OnThisDay getOnThisDay() {
        return onThisDay;
    }

    public List<SocialFeed> getSocialFeeds() {
        return socialFeeds;
    }
}
