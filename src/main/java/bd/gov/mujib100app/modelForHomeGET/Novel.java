/*
 * Holds one home-slider page whose only field is the image link. As a Parcelable, writeToParcel
 * writes the link and CREATOR rebuilds the page from the Parcel.
 */
package bd.gov.mujib100app.modelForHomeGET;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A graphic novel page of the home slider.
 */
public class Novel implements Parcelable {
    @SerializedName("link")
    @Expose
    private String link;

    public static final Creator<Novel> CREATOR = new Creator<Novel>() {
        @Override
        public Novel createFromParcel(Parcel in) {
            return new Novel(in);
        }

        @Override
        public Novel[] newArray(int size) {
            return new Novel[size];
        }
    };

    public Novel() {
    }

    /**
     * Reads back the one string that writeToParcel wrote; the two methods must stay in step.
     */
    protected Novel(Parcel in) {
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
