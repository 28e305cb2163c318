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
 * A page of the English graphic novel; link is its image.
 */
public class English implements Parcelable {
    @SerializedName("link")
    @Expose
    private String link;

    public static final Creator<English> CREATOR = new Creator<English>() {
        @Override
        public English createFromParcel(Parcel in) {
            return new English(in);
        }

        @Override
        public English[] newArray(int size) {
            return new English[size];
        }
    };

    public English() {
    }

    /**
     * Reads back the one string that writeToParcel wrote. If a field is added, both methods must
     * handle it in the same order.
     */
    protected English(Parcel in) {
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
