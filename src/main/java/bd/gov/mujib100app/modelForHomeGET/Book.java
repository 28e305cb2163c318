package bd.gov.mujib100app.modelForHomeGET;

import bd.gov.mujib100app.modelForBoolsApiGET.Datum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A book as the home, the books list and the search send it: the books API's Datum plus the
 * book's text, which the reader shows.
 */
public class Book extends Datum {
    @SerializedName("description_en")
    @Expose
    private String descriptionEn;
    @SerializedName("description_bn")
    @Expose
    private String descriptionBn;

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public String getDescriptionBn() {
        return descriptionBn;
    }
}
