/*
 * Holds one home photo read from JSON. As a Parcelable it can go into an Intent or a Bundle:
 * writeToParcel and the Parcel constructor copy the id, English caption, Bangla caption and link
 * in that single order. Setters let code build or change a photo without JSON.
 */
package bd.gov.mujib100app.modelForHomeGET;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Photo implements Parcelable {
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

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public Photo() {
    }

    protected Photo(Parcel in) {
        // The id is boxed, so it goes through writeValue and readValue, which carry a null, rather
        // than through writeInt and readInt.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        // The reads must follow writeToParcel field by field. If the two caption reads were
        // swapped, the Bangla caption would silently land in captionEn.
        captionEn = in.readString();
        captionBn = in.readString();
        link = in.readString();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads.
        dest.writeValue(id);
        dest.writeString(captionEn);
        dest.writeString(captionBn);
        dest.writeString(link);
    }
}
