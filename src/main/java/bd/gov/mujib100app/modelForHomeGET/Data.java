/*
 * Holds the body of the home reply: single objects for the top section, theme song, speech and
 * event, and lists for books, audio books, novels, recognitions, letters, news and photos. Each is
 * read from its snake_case JSON key. Gson leaves a field null when the reply omits its key, so
 * callers check before use.
 */
package bd.gov.mujib100app.modelForHomeGET;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The home payload: every section of the home tab.
 */
public class Data {
    /**
     * Carries the on-this-day video and the social feed posts together.
     */
    @SerializedName("top_section")
    @Expose
    private TopSection topSection;
    @SerializedName("theme_song")
    @Expose
    private ThemeSong themeSong;
    @SerializedName("speech")
    @Expose
    private Speech speech;
    @SerializedName("books")
    @Expose
    private List<Book> books;
    @SerializedName("audio_books")
    @Expose
    private List<AudioBook> audioBooks;
    @SerializedName("novels")
    @Expose
    private List<Novel> novels;
    @SerializedName("recognitions")
    @Expose
    private List<Recognition> recognitions;
    @SerializedName("letters")
    @Expose
    private List<Letter> letters;
    /**
     * A single object rather than a list, so the home carries at most one event.
     */
    @SerializedName("event")
    @Expose
    private Event event;
    /**
     * The JSON key is spelled newses. The field may be renamed, but the SerializedName value must
     * match what the server sends.
     */
    @SerializedName("newses")
    @Expose
    private List<Newse> newses;
    @SerializedName("photos")
    @Expose
    private List<Photo> photos;

    public TopSection getTopSection() {
        return topSection;
    }

    public ThemeSong getThemeSong() {
        return themeSong;
    }

    public Speech getSpeech() {
        return speech;
    }

    public List<Book> getBooks() {
        return books;
    }

    public List<AudioBook> getAudioBooks() {
        return audioBooks;
    }

    public List<Novel> getNovels() {
        return novels;
    }

    public List<Recognition> getRecognitions() {
        return recognitions;
    }

    public List<Letter> getLetters() {
        return letters;
    }

    public Event getEvent() {
        return event;
    }

    public List<Newse> getNewses() {
        return newses;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
