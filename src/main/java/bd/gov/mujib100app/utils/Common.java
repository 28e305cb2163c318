package bd.gov.mujib100app.utils;

/**
 * Bookmark type names, stored in the type column of the bookmark table. The bookmarks screen
 * selects each section by its exact name.
 */
public class Common {
    public static final String BOOK = "Book";
    public static final String EVENT = "Event";
    public static final String LETTER = "Letter";
    public static final String NEWS = "News";
    public static final String PHOTO = "Photo";
    public static final String QUOTE = "Quote";
    public static final String SOCIAL_FEEDS = "SocialFeeds";
}
