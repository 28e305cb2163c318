/*
 * Receives clicks on search results, with one method for each result type. Each method is typed to
 * that result's own model class instead of a shared base type, so adding a new kind of result
 * means adding a new method here and implementing it in every listener. Books offer two actions,
 * read and detail, so they have two separate methods.
 */
package bd.gov.mujib100app.interfaces;

import bd.gov.mujib100app.modelForHomeGET.AudioBook;
import bd.gov.mujib100app.modelForHomeGET.Book;
import bd.gov.mujib100app.modelForHomeGET.Event;
import bd.gov.mujib100app.modelForHomeGET.Newse;
import bd.gov.mujib100app.modelForHomeGET.SocialFeed;
import bd.gov.mujib100app.modelForPhotoGET.PhotoItem;
import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;
import bd.gov.mujib100app.quotes.quotesModel.QuoteItem;
import bd.gov.mujib100app.timeLineApiModel.TimelineItem;

public interface OnSearchItemClickListener {
    void onVideoClick(VideoItem videoItem);
    void onNewsItemClick(Newse newItem);
    void onTimelineClick(TimelineItem timelineItem);
    void onSocialItemClick(SocialFeed socialFeed);
    void onEventItemClick(Event eventItem);
    void onAudioBookClick(AudioBook audioBook);
    void onBookReadButtonClick(Book bookItem);
    void onBookDetailButtonClick(Book bookItem);
    void onQuoteItemClick(QuoteItem quoteItem);
    void onPhotoItemClick(PhotoItem photoItem);
}
