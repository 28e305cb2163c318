/*
 * Holds one graphic-novel page read from JSON, whose only field is the image link. As a
 * Parcelable, writeToParcel writes that link, and CREATOR rebuilds the page through the Parcel
 * constructor.
 */
package bd.gov.mujib100app.modelForGraphicNovelsApiGET;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A page of the Bangla graphic novel; link is its image.
 */
public class Bangla implements Parcelable {
    @SerializedName("link")
    @Expose
    private String link;

    public static final Creator<Bangla> CREATOR = new Creator<Bangla>() {
        @Override
        public Bangla createFromParcel(Parcel in) {
            return new Bangla(in);
        }

        @Override
        public Bangla[] newArray(int size) {
            return new Bangla[size];
        }
    };

    public Bangla() {
    }

    /**
     * Reads back the one string that writeToParcel wrote. If a field is added, both methods must
     * handle it in the same order.
     */
    protected Bangla(Parcel in) {
        link = in.readString();
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
    }
}
