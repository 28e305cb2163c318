/*
 * Holds one video read from JSON; OnThisDay, Speech, ThemeSong and the event's nested video share
 * this shape. It is Serializable for Intent extras and has a setter for every field, so code can
 * fill or copy one without JSON.
 */
package bd.gov.mujib100app.modelForVideoApiGET;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video. category is the category id as a string ("1" to "5"); captions of category "3"
 * read "title - date".
 */
public class VideoItem implements Serializable {
    /**
     * Boxed Integer, so an absent id stays null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * A string, not a number, so compare it with equals, for example "3".equals(category). Using
     * == or parsing it as an int does not compare the same way.
     */
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("caption_en")
    @Expose
    private String captionEn;
    @SerializedName("caption_bn")
    @Expose
    private String captionBn;
    /**
     * Kept as the text the JSON gives; nothing here turns it into a time value.
     */
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * Read from thumb_link, a key separate from link.
     */
    @SerializedName("thumb_link")
    @Expose
    private String thumbLink;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCaptionEn() {
        return captionEn;
    }

    public void setCaptionEn(String captionEn) {
        this.captionEn = captionEn;
    }

    public String getCaptionBn() {
        return captionBn;
    }

    public void setCaptionBn(String captionBn) {
        this.captionBn = captionBn;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getThumbLink() {
        return thumbLink;
    }

    public void setThumbLink(String thumbLink) {
        this.thumbLink = thumbLink;
    }
}
