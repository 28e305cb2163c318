/*
 * Wraps a single int image value in a Parcelable so it can be written into an Android Parcel and
 * rebuilt from it.
 */
package bd.gov.mujib100app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Mujib implements Parcelable {
    private int novelImage;

    /**
     * Android looks up this static CREATOR field by name when unparcelling. createFromParcel
     * delegates to the Parcel constructor, and newArray allocates a typed array of the requested
     * size.
     */
    public static final Creator<Mujib> CREATOR = new Creator<Mujib>() {
        @Override
        public Mujib createFromParcel(Parcel in) {
            return new Mujib(in);
        }

        @Override
        public Mujib[] newArray(int size) {
            return new Mujib[size];
        }
    };

    public Mujib(int novelImage){
        this.novelImage = novelImage;
    }

    /**
     * This read must mirror writeToParcel: one int is written and one int is read back. Any added
     * field must be written and read in the same order.
     */
    protected Mujib(Parcel in) {
        novelImage = in.readInt();
    }

    public int getNovelImage() {
        return novelImage;
    }

    public void setNovelImage(int novelImage) {
        this.novelImage = novelImage;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(novelImage);
    }
}
