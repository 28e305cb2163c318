/*
 * Holds one audio book item read from JSON: an id, English and Bangla captions, and a link. Being
 * Serializable, it can be put whole into an Intent extra.
 */
package bd.gov.mujib100app.modelForHomeGET;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An audio book (album); link is its cover image.
 */
public class AudioBook implements Serializable {
    /**
     * Boxed Integer, so an absent id stays null rather than 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("caption_en")
    @Expose
    private String captionEn;
    @SerializedName("caption_bn")
    @Expose
    private String captionBn;
    @SerializedName("link")
    @Expose
    private String link;

    public Integer getId() {
        return id;
    }

    public String getCaptionEn() {
        return captionEn;
    }

    public String getCaptionBn() {
        return captionBn;
    }

    public String getLink() {
        return link;
    }
}
