/*
 * Receives clicks on bookmarked entries, with one method per kind of item. Each method passes back
 * the clicked BookmarkItem, and books have separate read and detail actions.
 */
package bd.gov.mujib100app.interfaces;

import bd.gov.mujib100app.model.BookmarkItem;

public interface OnBookmarkItemClickListener {
    void onBookReadButtonClick(BookmarkItem bookmarkItem);
    void onBookDetailButtonClick(BookmarkItem bookmarkItem);
    void onEventItemClick(BookmarkItem bookmarkItem);
    void onNewsItemClick(BookmarkItem bookmarkItem);
    void onSocialItemClick(BookmarkItem bookmarkItem);
    void onQuoteItemClick(BookmarkItem bookmarkItem);
    void onPhotoItemClick(BookmarkItem bookmarkItem);
}
