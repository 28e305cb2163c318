/*
 * Holds one event read from JSON: paired English and Bangla title, description and location texts,
 * a date string, two links and a nested video. The video key is parsed as a full VideoItem, so it
 * has the same fields as an entry of the video lists.
 */
package bd.gov.mujib100app.modelForHomeGET;

import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An event. eventDate is yyyy-MM-dd, link is its image, and video is null for an event without one.
 */
public class Event {
    /**
     * Boxed Integer, so an absent id reads as null rather than 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title_en")
    @Expose
    private String titleEn;
    @SerializedName("title_bn")
    @Expose
    private String titleBn;
    @SerializedName("description_en")
    @Expose
    private String descriptionEn;
    @SerializedName("description_bn")
    @Expose
    private String descriptionBn;
    @SerializedName("location_en")
    @Expose
    private String locationEn;
    @SerializedName("location_bn")
    @Expose
    private String locationBn;
    /**
     * Kept as the raw string; nothing here parses it, so any caller that needs a date parses it
     * with the yyyy-MM-dd pattern.
     */
    @SerializedName("event_date")
    @Expose
    private String eventDate;
    /**
     * Comes from a JSON key separate from link, which is the image. Keep the two apart when
     * mapping.
     */
    @SerializedName("event_link")
    @Expose
    private String eventLink;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("video")
    @Expose
    private VideoItem video;

    public Integer getId() {
        return id;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getTitleBn() {
        return titleBn;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public String getDescriptionBn() {
        return descriptionBn;
    }

    public String getLocationEn() {
        return locationEn;
    }

    public String getLocationBn() {
        return locationBn;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventLink() {
        return eventLink;
    }

    public String getLink() {
        return link;
    }

    public VideoItem getVideo() {
        return video;
    }
}
