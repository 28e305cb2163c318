/*
 * Holds one recognition item read from JSON: English and Bangla captions and a link. There is no
 * id key, so items can be told apart only by these fields.
 */
package bd.gov.mujib100app.modelForHomeGET;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Recognition {
    @SerializedName("caption_en")
    @Expose
    private String captionEn;
    @SerializedName("caption_bn")
    @Expose
    private String captionBn;
    @SerializedName("link")
    @Expose
    private String link;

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
