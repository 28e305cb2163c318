/*
 * Gson model of one timeline year. The English and Bangla forms of the year and of the description
 * come side by side from the _en and _bn keys, together with the year's photos. Being
 * Serializable, the whole item with its Photo list can go into an Intent extra.
 */
package bd.gov.mujib100app.timeLineApiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A year of the timeline with its photos; lists show the first photo.
 */
public class TimelineItem implements Serializable {
    @SerializedName("year_en")
    @Expose
    private String yearEn;
    @SerializedName("year_bn")
    @Expose
    private String yearBn;
    @SerializedName("description_en")
    @Expose
    private String descriptionEn;
    @SerializedName("description_bn")
    @Expose
    private String descriptionBn;
    @SerializedName("photos")
    @Expose
    private List<Photo> photos;

    public String getYearEn() {
        return yearEn;
    }

    public String getYearBn() {
        return yearBn;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public String getDescriptionBn() {
        return descriptionBn;
    }

    /**
     * Returns the list just as Gson built it: null when "photos" is missing and empty when the
     * array is empty. Nothing is checked here.
     */
    public List<Photo> getPhotos() {
        return photos;
    }
}
