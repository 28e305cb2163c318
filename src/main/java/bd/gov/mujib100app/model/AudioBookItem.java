/*
 * Holds one track of an audio album as Gson maps it from JSON keys, with the English and Bangla
 * titles kept side by side. It is Serializable, so it can go through Java serialization.
 * EMPTY_ITEM gives a placeholder whose ids are -1 and whose strings are empty rather than null.
 */
package bd.gov.mujib100app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AudioBookItem implements Serializable {
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * The id of the album that contains this track, read from audio_album_id.
     */
    @SerializedName("audio_album_id")
    @Expose
    private int audioAlbumId;
    @SerializedName("title_en")
    @Expose
    private String titleEn;
    @SerializedName("title_bn")
    @Expose
    private String titleBn;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("audio_link")
    @Expose
    private String audioLink;

    public AudioBookItem(int id, int audioAlbumId, String titleEn, String titleBn, String link, String audioLink) {
        this.id = id;
        this.audioAlbumId = audioAlbumId;
        this.titleEn = titleEn;
        this.titleBn = titleBn;
        this.link = link;
        this.audioLink = audioLink;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAudioAlbumId() {
        return audioAlbumId;
    }

    public void setAudioAlbumId(int audioAlbumId) {
        this.audioAlbumId = audioAlbumId;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getTitleBn() {
        return titleBn;
    }

    public void setTitleBn(String titleBn) {
        this.titleBn = titleBn;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAudioLink() {
        return audioLink;
    }

    public void setAudioLink(String audioLink) {
        this.audioLink = audioLink;
    }

    /**
     * A shared placeholder with -1 ids and empty strings, so callers can compare against it
     * instead of handling null. Because it is one shared instance with public setters, a change
     * made through it is seen by every holder.
     */
    public static final AudioBookItem EMPTY_ITEM = new AudioBookItem(-1,-1,"","","","");
}
