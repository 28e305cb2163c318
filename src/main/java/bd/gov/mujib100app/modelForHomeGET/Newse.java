/*
 * Holds one news item read from JSON: English and Bangla texts, an image link, a source link and a
 * publication date string. Being Serializable, the whole item can travel in an Intent extra.
 */
package bd.gov.mujib100app.modelForHomeGET;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A news item: description is the English text, link its image and newsLink the source page.
 */
public class Newse implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The English text uses the plain key description rather than description_en, unlike the
     * caption keys of the other models.
     */
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("description_bn")
    @Expose
    private String descriptionBn;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("news_link")
    @Expose
    private String newsLink;
    /**
     * Kept as the string the JSON sends; nothing here parses or formats it.
     */
    @SerializedName("published_date")
    @Expose
    private String publishedDate;

    public Integer getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionBn() {
        return descriptionBn;
    }

    public String getLink() {
        return link;
    }

    public String getNewsLink() {
        return newsLink;
    }

    public String getPublishedDate() {
        return publishedDate;
    }
}
