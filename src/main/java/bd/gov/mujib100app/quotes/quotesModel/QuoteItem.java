/*
 * Holds one quote read from JSON. It is Parcelable, so a list of quotes can go into an Intent. The
 * Parcel constructor and writeToParcel copy all eight fields in one fixed order: the id first
 * through writeValue, so a null id survives, then the seven strings.
 */
package bd.gov.mujib100app.quotes.quotesModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A quote. featured is "1" for the quote shown on top, color a "#RRGGBB" overlay shown at
 * opacity ("0" to "1") over image, and graphicalImage the quote drawn as a picture.
 */
public class QuoteItem implements Parcelable {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("quote")
    @Expose
    private String quote;
    @SerializedName("author")
    @Expose
    private String author;
    /**
     * A string flag, so test it with "1".equals(featured) rather than comparing it as a number.
     */
    @SerializedName("featured")
    @Expose
    private String featured;
    /**
     * Text in the "#RRGGBB" form, which android.graphics.Color.parseColor accepts.
     */
    @SerializedName("color")
    @Expose
    private String color;
    /**
     * Arrives as text such as "0.5", so a caller parses it to a float first. For an alpha byte,
     * 0.5 × 255 = 127.5, which becomes 127 when cast to an int.
     */
    @SerializedName("opacity")
    @Expose
    private String opacity;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("graphical_image")
    @Expose
    private String graphicalImage;

    public static final Creator<QuoteItem> CREATOR = new Creator<QuoteItem>() {
        @Override
        public QuoteItem createFromParcel(Parcel in) {
            return new QuoteItem(in);
        }

        @Override
        public QuoteItem[] newArray(int size) {
            return new QuoteItem[size];
        }
    };

    public QuoteItem() {
    }

    protected QuoteItem(Parcel in) {
        // The reads must mirror writeToParcel exactly. A new field has to be added at the same
        // position in both methods.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        quote = in.readString();
        author = in.readString();
        featured = in.readString();
        color = in.readString();
        opacity = in.readString();
        image = in.readString();
        graphicalImage = in.readString();
    }

    public Integer getId() {
        return id;
    }

    public String getQuote() {
        return quote;
    }

    public String getAuthor() {
        return author;
    }

    public String getFeatured() {
        return featured;
    }

    public String getColor() {
        return color;
    }

    public String getOpacity() {
        return opacity;
    }

    public String getImage() {
        return image;
    }

    public String getGraphicalImage() {
        return graphicalImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(quote);
        dest.writeString(author);
        dest.writeString(featured);
        dest.writeString(color);
        dest.writeString(opacity);
        dest.writeString(image);
        dest.writeString(graphicalImage);
    }
}
