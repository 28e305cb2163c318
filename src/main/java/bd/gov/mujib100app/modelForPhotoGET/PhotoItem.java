/*
 * Holds one archive photo read from JSON. Being Serializable, it can be put whole into an Intent
 * extra.
 */
package bd.gov.mujib100app.modelForPhotoGET;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A photo of the photo archive.
 */
public class PhotoItem implements Serializable {
    /**
     * Boxed Integer, so an absent id stays null rather than 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * nid and favStatus are kept as the strings the JSON sends. Callers compare them as text,
     * since nothing here converts them to numbers or booleans.
     */
    @SerializedName("nid")
    @Expose
    private String nid;
    @SerializedName("fav_status")
    @Expose
    private String favStatus;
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

    public String getNid() {
        return nid;
    }

    public String getFavStatus() {
        return favStatus;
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
