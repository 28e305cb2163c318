/*
 * A Parcelable holder for one int image value. Each instance is flattened to a single int and
 * rebuilt from it.
 */
package bd.gov.mujib100app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Novel implements Parcelable {
    private int novelImage;

    /**
     * Android finds this static CREATOR by name when it unparcels. newArray only allocates an
     * array of the given size, with no elements filled in.
     */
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

    public Novel(int novelImage){
        this.novelImage = novelImage;
    }

    protected Novel(Parcel in) {
        novelImage = in.readInt();
    }

    public int getNovelImage() {
        return novelImage;
    }

    public void setNovelImage(int novelImage) {
        this.novelImage = novelImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * Writes exactly one int, which the Parcel constructor reads back first. If fields are added,
     * both sides must change together and in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(novelImage);
    }
}
