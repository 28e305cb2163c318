/*
 * Holds the body of the search reply, with one list per section. The lists reuse the home, photo,
 * video, quote and timeline models rather than search-only types, so a match has the same fields
 * as the item elsewhere. A section the reply omits leaves its list null.
 */
package bd.gov.mujib100app.search.modelForSearchPOST;

import bd.gov.mujib100app.modelForHomeGET.AudioBook;
import bd.gov.mujib100app.modelForHomeGET.Book;
import bd.gov.mujib100app.modelForHomeGET.Event;
import bd.gov.mujib100app.modelForHomeGET.Newse;
import bd.gov.mujib100app.modelForHomeGET.SocialFeed;
import bd.gov.mujib100app.modelForPhotoGET.PhotoItem;
import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;
import bd.gov.mujib100app.quotes.quotesModel.QuoteItem;
import bd.gov.mujib100app.timeLineApiModel.TimelineItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The matches of a search, one list per section.
 */
public class Data {
    @SerializedName("books")
    @Expose
    private List<Book> books;
    @SerializedName("social_feeds")
    @Expose
    private List<SocialFeed> socialFeeds;
    /**
     * Photos parse as PhotoItem, the archive model with nid and fav_status, not as the home's
     * Photo.
     */
    @SerializedName("photos")
    @Expose
    private List<PhotoItem> photos;
    @SerializedName("events")
    @Expose
    private List<Event> events;
    /**
     * The key here is news, not newses as in the home reply, though both parse into Newse.
     */
    @SerializedName("news")
    @Expose
    private List<Newse> news;
    @SerializedName("quotes")
    @Expose
    private List<QuoteItem> quotes;
    /**
     * The key is audio_album, yet the entries parse as AudioBook, like the home's audio_books
     * list.
     */
    @SerializedName("audio_album")
    @Expose
    private List<AudioBook> audioAlbum;
    @SerializedName("videos")
    @Expose
    private List<VideoItem> videos;
    @SerializedName("timelines")
    @Expose
    private List<TimelineItem> timelines;

    public List<Book> getBooks() {
        return books;
    }

    public List<SocialFeed> getSocialFeeds() {
        return socialFeeds;
    }

    public List<PhotoItem> getPhotos() {
        return photos;
    }

    public List<Event> getEvents() {
        return events;
    }

    public List<Newse> getNews() {
        return news;
    }

    public List<QuoteItem> getQuotes() {
        return quotes;
    }

    public List<AudioBook> getAudioAlbum() {
        return audioAlbum;
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    public List<TimelineItem> getTimelines() {
        return timelines;
    }
}
