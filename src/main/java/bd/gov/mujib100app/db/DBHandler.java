/*
 * Keeps the app's offline data in one SQLite database: most tables cache downloaded text per
 * screen, while the bookmark, favourite, notification and search tables hold per-device rows,
 * several with a text status of '0' or '1'. Each data method first calls openDatabase, which puts
 * a writable handle into the shared database field, then runs one statement. Methods that return a
 * Cursor leave that handle open, and the caller reads and closes the cursor. Methods that return a
 * flag, count, list or row id close the handle before returning. Write methods either clear their
 * table first, keeping a single cached row, or append a new row.
 */
package bd.gov.mujib100app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import bd.gov.mujib100app.model.BookmarkItem;
import bd.gov.mujib100app.notification.modelForNotifications.NotificationResponse;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper subclass. It holds the schema as CREATE strings and wraps every read and write
 * in its own open and close of the database.
 */
public class DBHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "mujib100.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on any device holding an older
     * file. onUpgrade drops and rebuilds every table, so each bump clears all cached and user
     * data.
     */
    private static final int DATABASE_VERSION = 14;

    /**
     * Table names are private. Callers go through the methods below, not raw SQL.
     */
    private static final String TABLE_NAME_HOME = "tbl_on_this_day";
    private static final String TABLE_NAME_TIME_LINES = "tbl_time_lines";
    private static final String TABLE_NAME_VIDEO = "tbl_video";
    private static final String TABLE_NAME_BOOKS = "tbl_books";
    private static final String TABLE_NAME_SEARCH = "tbl_search";
    private static final String TABLE_NAME_AUDIO_BOOKS = "tbl_audio_books";
    private static final String TABLE_NAME_NOVEL = "tbl_novel";
    private static final String TABLE_NAME_SOCIAL_FEED = "tbl_social_feed";
    private static final String TABLE_NAME_PHOTO = "tbl_photo";
    private static final String TABLE_NAME_EVENT = "tbl_event";
    private static final String TABLE_NAME_BOOK_AND_PUBLICATION = "tbl_book_and_publication";
    private static final String TABLE_NAME_NEWS = "tbl_news";
    private static final String TABLE_NAME_LATEST_NEWS = "tbl_latest_news";
    private static final String TABLE_NAME_LETTER = "tbl_letters";
    private static final String TABLE_NAME_NOTIFICATION = "tbl_notification";
    private static final String TABLE_NAME_BOOKMARK = "tbl_book_mark";
    private static final String TABLE_NAME_FAVORITE = "tbl_favorite";
    private static final String TABLE_NAME_QUOTE = "tbl_quote";

    /**
     * Public column names that can be used to read values by name from the Cursors returned below.
     * COL_DATA is shared by the quote and time-line tables.
     */
    public static String COL_DATA = "data";
    public static String COL_HOME = "home";
    public static String COL_VIDEO = "video";
    public static String COL_BOOK = "ebook";
    public static String COL_SOCIAL_FEED = "social_feeds";
    public static String COL_AUDIO_BOOK = "audio_books";
    public static String COL_NOVEL = "novel";
    public static String COL_PHOTO = "photo";
    public static String COL_EVENT = "event";
    public static String COL_BOOK_AND_PUBLICATION = "book_and_publication";
    public static String COL_NEWS = "news";
    public static String COL_LATEST_NEWS = "latest_news";
    public static String COL_LETTER = "letters";


    public static String COL_NOTIFICATION_TITLE = "notification_title";
    public static String COL_NOTIFICATION_BODY = "notification_body";
    public static String COL_NOTIFICATION_DATA = "notification_data";
    public static String COL_NOTIFICATION_STATUS = "notification_status";
    public static String COL_NOTIFICATION_TYPE = "notification_type";
    public static String COL_NOTIFICATION_IMAGE_URL = "notification_image_url";
    public static String COL_NOTIFICATION_DATE_TIME = "notification_date_time";

    /**
     * Declared as "Id", but several queries write COUNT(id). SQLite matches column names without
     * regard to case, so both spellings refer to the same primary key.
     */
    public static String COL_ID = "Id";
    public static String COL_ITEM_ID = "item_id";
    /**
     * Same text as the favourite table's literal "status" column, so updateFAv and isFAVCheck can
     * use it for that table too.
     */
    public static String COL_STATUS = "status";

    /**
     * Of this group, only COL_EVENTS, COL_SEARCH, COL_CONTENT, COL_VIDEO_CATEGORY_ID and COL_TYPE
     * appear in the table definitions. The event table's column is COL_EVENTS ("events"), not
     * COL_EVENT.
     */
    public static String COL_AUDIO_BOOKS = "audioBooks";
    public static String COL_EVENTS = "events";
    public static String COL_NEWSES = "newses";
    public static String COL_BOOKS = "books";
    public static String COL_SEARCH = "search";
    public static String COL_LETTERS = "letters";
    public static String COL_CONTENT = "content";
    public static String COL_NOVELS = "novels";
    public static String COL_PHOTOS = "photos";
    public static String COL_SPEECH = "speech";
    public static String COL_VIDEO_CATEGORY_ID = "video_category_id";
    public static String COL_RECOGNITIONS = "recognitions";
    public static String COL_THEME_SONG = "themeSong";
    public static String COL_TOP_SECTION = "topSection";
    public static String COL_TYPE = "type";

    /**
     * Shared handle, reassigned by every openDatabase call and closed by closeDatabase. It starts
     * null, so no method may touch it before openDatabase has run.
     */
    private SQLiteDatabase database;

    /**
     * The quote table holds one row at a time, because insertQuoteAllData empties it before each
     * insert.
     */
    String CREATE_QUOTE_TABLE = "CREATE TABLE " + TABLE_NAME_QUOTE + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_DATA + " TEXT NOT NULL);";

    /**
     * Column order matters here: getBookmarksFromType reads results by position (0 Id, 1 item_id,
     * 2 content, 3 status, 4 type). status is text, and '1' marks an active bookmark.
     */
    String CREATE_BOOK_MARKS_TABLE = "CREATE TABLE " + TABLE_NAME_BOOKMARK + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_ITEM_ID + " TEXT NOT NULL,"
            + COL_CONTENT + " TEXT NOT NULL,"
            + COL_STATUS + " TEXT DEFAULT 0,"
            + COL_TYPE + " TEXT NOT NULL);";

    /**
     * The home column is the only one here that accepts NULL, so insertHomeAllData(null) still
     * inserts a row.
     */
    String CREATE_NEWS_FEEDS_TABLE = "CREATE TABLE " + TABLE_NAME_HOME + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_HOME + " TEXT );";

    String CREATE_SEARCH_TABLE = "CREATE TABLE " + TABLE_NAME_SEARCH + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_SEARCH + " TEXT NOT NULL);";

    /**
     * Rows inserted without a status get '0', which getNotificationCount treats as unread. The
     * date column is filled by SQLite with the current UTC time as "YYYY-MM-DD HH:MM:SS" text.
     */
    String CREATE_NOTIFICATION_TABLE = "CREATE TABLE " + TABLE_NAME_NOTIFICATION + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_NOTIFICATION_TITLE + " TEXT NOT NULL,"
            + COL_NOTIFICATION_BODY + " TEXT NOT NULL,"
            + COL_NOTIFICATION_DATA + " TEXT NOT NULL,"
            + COL_NOTIFICATION_IMAGE_URL + " TEXT NOT NULL,"
            + COL_NOTIFICATION_STATUS + " TEXT DEFAULT 0,"
            + COL_NOTIFICATION_TYPE + " TEXT NOT NULL,"
            + COL_NOTIFICATION_DATE_TIME + " TEXT default current_timestamp);";

    String CREATE_TIME_LINES_TABLE = "CREATE TABLE " + TABLE_NAME_TIME_LINES + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_DATA + " TEXT NOT NULL)";

    /**
     * The category id is stored as TEXT even though callers pass an int. insertVideoSpeechData
     * keeps one row per category.
     */
    String CREATE_VIDEO_TABLE = "CREATE TABLE " + TABLE_NAME_VIDEO + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COL_VIDEO_CATEGORY_ID + " TEXT NOT NULL, "
            + COL_VIDEO + " TEXT)";

    String CREATE_BOOKS_TABLE = "CREATE TABLE " + TABLE_NAME_BOOKS + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_BOOK + " TEXT)";

    String CREATE_AUDIO_BOOKS_TABLE = "CREATE TABLE " + TABLE_NAME_AUDIO_BOOKS + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_AUDIO_BOOK + " TEXT)";

    String CREATE_NOVEL_TABLE = "CREATE TABLE " + TABLE_NAME_NOVEL + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_NOVEL + " TEXT)";

    String CREATE_SOCIAL_FEEDS_TABLE = "CREATE TABLE " + TABLE_NAME_SOCIAL_FEED + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_SOCIAL_FEED + " TEXT)";

    String CREATE_PHOTO_TABLE = "CREATE TABLE " + TABLE_NAME_PHOTO + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_PHOTO + " TEXT)";

    String CREATE_EVENT_TABLE = "CREATE TABLE " + TABLE_NAME_EVENT + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_EVENTS + " TEXT)";

    String CREATE_BOOK_AND_PUBLICATION_TABLE = "CREATE TABLE " + TABLE_NAME_BOOK_AND_PUBLICATION + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_BOOK_AND_PUBLICATION + " TEXT)";

    String CREATE_NEWS_TABLE = "CREATE TABLE " + TABLE_NAME_NEWS + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_NEWS + " TEXT)";

    String CREATE_LATEST_NEWS_TABLE = "CREATE TABLE " + TABLE_NAME_LATEST_NEWS + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_LATEST_NEWS + " TEXT)";

    String CREATE_LETTERS_TABLE = "CREATE TABLE " + TABLE_NAME_LETTER + "("
            + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COL_LETTER + " TEXT)";

    /**
     * Written with literal names, not the constants. The key is lowercase "id", and favId holds
     * the caller's item id as text.
     */
    String CREATE_TABLE_FAVORITE = "CREATE TABLE " + TABLE_NAME_FAVORITE + "(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "favId TEXT NOT NULL," +
            "status TEXT DEFAULT 0);";


    /**
     * Passing a null CursorFactory gives the default cursors. The file is not opened or created
     * here, only on the first getWritableDatabase call in openDatabase.
     */
    public DBHandler(Context context){
        super (context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // SQLiteOpenHelper runs this only when the database file does not exist yet, or from
        // onUpgrade. No table references another, so the order of these statements carries no
        // meaning.
        sqLiteDatabase.execSQL(CREATE_NEWS_FEEDS_TABLE);
        sqLiteDatabase.execSQL(CREATE_TIME_LINES_TABLE);
        sqLiteDatabase.execSQL(CREATE_VIDEO_TABLE);
        sqLiteDatabase.execSQL(CREATE_BOOKS_TABLE);
        sqLiteDatabase.execSQL(CREATE_AUDIO_BOOKS_TABLE);
        sqLiteDatabase.execSQL(CREATE_NOVEL_TABLE);
        sqLiteDatabase.execSQL(CREATE_SOCIAL_FEEDS_TABLE);
        sqLiteDatabase.execSQL(CREATE_PHOTO_TABLE);
        sqLiteDatabase.execSQL(CREATE_EVENT_TABLE);
        sqLiteDatabase.execSQL(CREATE_BOOK_AND_PUBLICATION_TABLE);
        sqLiteDatabase.execSQL(CREATE_NEWS_TABLE);
        sqLiteDatabase.execSQL(CREATE_LATEST_NEWS_TABLE);
        sqLiteDatabase.execSQL(CREATE_LETTERS_TABLE);
        sqLiteDatabase.execSQL(CREATE_NOTIFICATION_TABLE);
        sqLiteDatabase.execSQL(CREATE_BOOK_MARKS_TABLE);
        sqLiteDatabase.execSQL(CREATE_TABLE_FAVORITE);
        sqLiteDatabase.execSQL(CREATE_QUOTE_TABLE);
        sqLiteDatabase.execSQL(CREATE_SEARCH_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Both version numbers are ignored. Every upgrade drops every table, including bookmarks,
        // favourites, notifications and search history, and then rebuilds them empty. A table
        // added to onCreate must also be dropped here, or the rebuild fails with "table already
        // exists".
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_BOOKMARK);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_NOTIFICATION);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_LETTER);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_NEWS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_LATEST_NEWS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_BOOK_AND_PUBLICATION);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_EVENT);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_PHOTO);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_SOCIAL_FEED);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_NOVEL);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_AUDIO_BOOKS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_BOOKS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_VIDEO);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_TIME_LINES);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_HOME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_FAVORITE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_QUOTE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_SEARCH);
        // Recreates the schema on the same handle, inside the upgrade transaction that
        // SQLiteOpenHelper opens.
        onCreate(sqLiteDatabase);
    }

    /**
     * Replaces the cached quote data: all rows are deleted, then one is inserted. Returns the new
     * row id, or -1 if the insert fails, for example when data is null and the NOT NULL constraint
     * rejects it.
     */
    public long insertQuoteAllData(String data) {
        openDatabase();
        database.delete(TABLE_NAME_QUOTE, null, null);
        ContentValues values = new ContentValues();
        values.put(COL_DATA, data);
        long response = database.insert(TABLE_NAME_QUOTE, null, values);
        closeDatabase();
        return response;
    }

    /**
     * Leaves the handle open so the returned Cursor stays readable. The caller must close the
     * cursor.
     */
    public Cursor getQuotesData() {
        openDatabase();
        String querySelect = "Select * From " + TABLE_NAME_QUOTE;
        return database.rawQuery(querySelect, null);
    }

    /**
     * Counts unread notifications. For example, three inserted rows still at status '0' give 3;
     * after updateNotificationTable marks them '1', the count is 0. Returns 0 if no row can be
     * read.
     */
    public int getNotificationCount() {

        openDatabase();
        // The status is compared as the string '0' because the column is TEXT. COUNT always yields
        // one row, so LIMIT 1 does not change the result.
        String query = "SELECT COUNT(id) FROM " + TABLE_NAME_NOTIFICATION + " WHERE " + COL_NOTIFICATION_STATUS + "='0' LIMIT 1;";
        Cursor mCursor = database.rawQuery(query, null);
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    int count = mCursor.getInt(0);
                    mCursor.close();
                    closeDatabase();
                    return count;
                }

            }
            mCursor.close();
        }
        closeDatabase();
        return 0;
    }

    /**
     * Marks every unread notification as read in one update. Returns true only if at least one row
     * changed, so a second call in a row returns false.
     */
    public boolean updateNotificationTable() {
        openDatabase();

        String whereClause = COL_NOTIFICATION_STATUS + " = " + "'0'";
        ContentValues values = new ContentValues();
        values.put(COL_NOTIFICATION_STATUS, "1");

        long val = database.update(TABLE_NAME_NOTIFICATION, values, whereClause, null);
        closeDatabase();
        return val > 0;
    }

    /**
     * Appends a favourite row without checking whether favId already exists. Repeated calls for
     * one id create duplicates, which updateFAv then updates together. SQLite insert returns -1 on
     * failure and row ids start at 1, so val > 0 means success.
     */
    public boolean insertFavourite(String id, String status) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put("favId", id);
        values.put(COL_STATUS, status);

        long val = database.insert(TABLE_NAME_FAVORITE, null, values);
        closeDatabase();
        return val > 0;
    }

    /**
     * True only when some row for itemId has status '1'. Example: after insertFavourite("42","1")
     * this returns true; after updateFAv("42","0") it returns false while isFAVExist("42") stays
     * true.
     */
    public boolean isFAVCheck(String itemId) {
        if (itemId == null) return false;
        openDatabase();
        String query = "SELECT COUNT(id) FROM " + TABLE_NAME_FAVORITE + " WHERE favId=? AND " + COL_STATUS + "='1' LIMIT 1;";
        Cursor mCursor = database.rawQuery(query, new String[]{itemId});
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    if (mCursor.getInt(0) > 0) {
                        mCursor.close();
                        closeDatabase();
                        return true;
                    }
                }

            }
            mCursor.close();
            closeDatabase();

        }
        return false;
    }

    /**
     * Checks only whether a row exists for favId, whatever its status. This lets a caller choose
     * between updateFAv and insertFavourite.
     */
    public boolean isFAVExist(String favId) {
        if (favId == null) return false;
        openDatabase();
        String query = "SELECT COUNT(id) FROM " + TABLE_NAME_FAVORITE + " WHERE favId=? LIMIT 1;";
        Cursor mCursor = database.rawQuery(query, new String[]{favId});
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    if (mCursor.getInt(0) > 0) {
                        mCursor.close();
                        closeDatabase();
                        return true;
                    }
                }

            }
            mCursor.close();
            closeDatabase();
        }

        return false;
    }

    /**
     * Sets the status on every row whose favId matches. Returns false when no row matches, so the
     * caller can fall back to insertFavourite.
     */
    public boolean updateFAv(String id, String status) {
        if (id == null) return false;

        openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_STATUS, status);
        String where = "favId" + "=?";
        long val = database.update(TABLE_NAME_FAVORITE, contentValues, where, new String[]{id});
        closeDatabase();
        return val > 0;

    }

    /**
     * Appends a bookmark row. item_id, content and type are NOT NULL, so a BookmarkItem with any
     * of these null fails the insert and yields false.
     */
    public boolean insertBookmark(BookmarkItem bookmarkItem) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_ITEM_ID, bookmarkItem.getItem_id());
        values.put(COL_CONTENT, bookmarkItem.getContent());
        values.put(COL_STATUS, bookmarkItem.getStatus());
        values.put(COL_TYPE, bookmarkItem.getType());

        long val = database.insert(TABLE_NAME_BOOKMARK, null, values);
        closeDatabase();
        return val > 0;
    }

    /**
     * item_id is pasted in as a bare number, but the column is TEXT. SQLite applies the column's
     * text affinity to the literal, so 7 matches a stored "7". Only active bookmarks with status
     * '1' count.
     */
    public boolean isBookmarkCheck(int item_id) {
        openDatabase();
        String query = "SELECT COUNT(id) FROM " + TABLE_NAME_BOOKMARK + " WHERE item_id=" + item_id + " AND status='1' LIMIT 1;";
        Cursor mCursor = database.rawQuery(query, null);
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    if (mCursor.getInt(0) > 0) {
                        mCursor.close();
                        closeDatabase();
                        return true;
                    }
                }

            }
            mCursor.close();

        }
        closeDatabase();
        return false;
    }

    /**
     * Same lookup as isBookmarkCheck but ignores status, so a bookmark switched off with status
     * '0' still counts as existing.
     */
    public boolean isBookmarkExist(int item_id) {
        openDatabase();
        String query = "SELECT COUNT(id) FROM " + TABLE_NAME_BOOKMARK + " WHERE item_id=" + item_id + " LIMIT 1;";
        Cursor mCursor = database.rawQuery(query, null);
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    if (mCursor.getInt(0) > 0) {
                        mCursor.close();
                        closeDatabase();
                        return true;
                    }
                }

            }
            mCursor.close();
        }
        closeDatabase();
        return false;
    }

    /**
     * Updates the status of every bookmark row with this item_id. The number is compared to the
     * TEXT column in the same way as in isBookmarkCheck.
     */
    public boolean updateBookmark(int item_id, String status) {
        openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_STATUS, status);
        String where = COL_ITEM_ID + "=" + item_id;
        long val = database.update(TABLE_NAME_BOOKMARK, contentValues, where, null);
        closeDatabase();
        return val > 0;

    }

    /**
     * Returns active bookmarks of one type, newest (highest Id) first. It returns null, not an
     * empty list, both for a null type and when nothing matches, so callers must check for null.
     */
    public ArrayList<BookmarkItem> getBookmarksFromType(String type) {
        if (type == null) return null;
        openDatabase();
        String query = "SELECT * FROM " + TABLE_NAME_BOOKMARK + " WHERE type=?" + " AND " + COL_STATUS + "='1' ORDER BY Id DESC;";
        Cursor mCursor = database.rawQuery(query, new String[]{type});
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                ArrayList<BookmarkItem> bookmarkItems = new ArrayList<>();
                // The cursor starts before the first row, so moveToNext both advances and ends the
                // loop after the last row.
                while (mCursor.moveToNext()) {
                    BookmarkItem bookmarkItem = new BookmarkItem();
                    // Positions follow the CREATE_BOOK_MARKS_TABLE column order. Adding or
                    // reordering columns there shifts these indices.
                    bookmarkItem.setId(mCursor.getInt(0));
                    bookmarkItem.setItem_id(mCursor.getString(1));
                    bookmarkItem.setContent(mCursor.getString(2));
                    bookmarkItem.setStatus(mCursor.getString(3));
                    bookmarkItem.setType(mCursor.getString(4));
                    bookmarkItems.add(bookmarkItem);
                }
                mCursor.close();
                closeDatabase();
                return bookmarkItems;
            } else
                mCursor.close();
        }
        closeDatabase();
        return null;
    }

    /**
     * Replaces the single cached home row: delete everything, then insert. Returns true when the
     * insert produced a row id.
     */
    public boolean insertHomeAllData(final String home) {
        openDatabase();
        database.delete(TABLE_NAME_HOME, null, null);
        ContentValues values = new ContentValues();
        values.put(COL_HOME, home);

        long val = database.insert(TABLE_NAME_HOME, null, values);
        closeDatabase();
        return val > 0;
    }

    /**
     * Reports whether any home row is cached. insertHomeAllData keeps at most one row, so the
     * count is 0 or 1 when no other writer adds rows.
     */
    public boolean isHomeDataExist() {
        openDatabase();
        String query = "SELECT COUNT(id) FROM " + TABLE_NAME_HOME + " LIMIT 1;";
        Cursor mCursor = database.rawQuery(query, null);
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    if (mCursor.getInt(0) > 0) {
                        mCursor.close();
                        closeDatabase();
                        return true;
                    }
                }

            }
            mCursor.close();
        }
        closeDatabase();
        return false;
    }

    /**
     * Status and date are left out, so the defaults apply: the new row is unread ('0') and stamped
     * with the current time. A null title, body, content, type or image URL breaks a NOT NULL rule
     * and returns -1.
     */
    public long insertNotificationAllData(NotificationResponse notificationItem) {
        openDatabase();

        ContentValues values = new ContentValues();
        values.put(COL_NOTIFICATION_TITLE, notificationItem.getTitle());
        values.put(COL_NOTIFICATION_BODY, notificationItem.getBody());
        values.put(COL_NOTIFICATION_DATA, notificationItem.getContent());
        values.put(COL_NOTIFICATION_TYPE, notificationItem.getType());
        values.put(COL_NOTIFICATION_IMAGE_URL, notificationItem.getImgURL());

        long val = database.insert(TABLE_NAME_NOTIFICATION, null, values);
        closeDatabase();
        return val;
    }

    /**
     * Replaces the cached time-line data with one new row and returns its id, or -1 on failure.
     */
    public long insertTimeLineAllData(final String timeLine) {
        openDatabase();
        database.delete(TABLE_NAME_TIME_LINES, null, null);
        ContentValues values = new ContentValues();
        values.put(COL_DATA, timeLine);

        long val = database.insert(TABLE_NAME_TIME_LINES, null, values);
        closeDatabase();

        return val;
    }

    /**
     * Replaces the cached event data. The column written is COL_EVENTS, matching
     * CREATE_EVENT_TABLE.
     */
    public long insertEventAllData(final String event) {
        openDatabase();
        database.delete(TABLE_NAME_EVENT, null, null);
        ContentValues values = new ContentValues();
        values.put(COL_EVENTS, event);

        long val = database.insert(TABLE_NAME_EVENT, null, values);
        closeDatabase();
        return val;
    }

    /**
     * Appends without clearing, so each call adds a row and getNovelData returns all rows inserted
     * since the last schema rebuild.
     */
    public long insertNovelAllData(final String novel) {
        openDatabase();

        ContentValues values = new ContentValues();
        values.put(COL_NOVEL, novel);

        long val = database.insert(TABLE_NAME_NOVEL, null, values);
        closeDatabase();
        return val;
    }

    /**
     * Deletes only the rows for this category, then inserts one, so each category keeps one cached
     * row. For example, storing category 3 leaves category 5's row untouched. The int is bound as
     * the string "3", which matches the TEXT column.
     */
    public long insertVideoSpeechData(final String video, final int video_category_id) {
        openDatabase();
        database.delete(TABLE_NAME_VIDEO, COL_VIDEO_CATEGORY_ID + " = ?", new String[]{String.valueOf(video_category_id)});
        ContentValues values = new ContentValues();
        values.put(COL_VIDEO, video);
        values.put(COL_VIDEO_CATEGORY_ID, video_category_id);
        long val = database.insert(TABLE_NAME_VIDEO, null, values);
        closeDatabase();
        return val;

    }

    /**
     * Replaces the cached books data with one new row.
     */
    public long insertBooksAllData(final String book) {
        openDatabase();
        database.delete(TABLE_NAME_BOOKS, null, null);
        ContentValues values = new ContentValues();
        values.put(COL_BOOK, book);

        long val = database.insert(TABLE_NAME_BOOKS, null, values);
        closeDatabase();
        return val;
    }

    /**
     * Appends every search term, duplicates included. getSearchHistory removes repeats when
     * reading.
     */
    public long insertSearchHistory(final String search) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_SEARCH, search);
        long val = database.insert(TABLE_NAME_SEARCH, null, values);
        closeDatabase();
        return val;
    }

    /**
     * Creating the ContentValues before the delete has no effect on it. The table is still emptied
     * before the single insert.
     */
    public long insertAudioBooksAllData(final String audioBook) {
        openDatabase();
        ContentValues values = new ContentValues();
        database.delete(TABLE_NAME_AUDIO_BOOKS, null, null);
        values.put(COL_AUDIO_BOOK, audioBook);

        long val = database.insert(TABLE_NAME_AUDIO_BOOKS, null, values);
        closeDatabase();
        return val;
    }

    /**
     * Replaces the cached social feed data with one new row.
     */
    public long insertSocialFeedsAllData(final String socialFeed) {
        openDatabase();
        database.delete(TABLE_NAME_SOCIAL_FEED, null, null);
        ContentValues values = new ContentValues();
        values.put(COL_SOCIAL_FEED, socialFeed);

        long val = database.insert(TABLE_NAME_SOCIAL_FEED, null, values);
        closeDatabase();
        return val;
    }

    /**
     * Appends a photo row without clearing earlier ones, so getPhotos returns every row stored
     * since the last schema rebuild.
     */
    public long insertPhotosAllData(final String photo) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_PHOTO, photo);
        long val = database.insert(TABLE_NAME_PHOTO, null, values);
        closeDatabase();
        return val;
    }

    /**
     * Appends without clearing, like insertPhotosAllData.
     */
    public long insertBooksAndPublicationAllData(final String book_and_publication) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_BOOK_AND_PUBLICATION, book_and_publication);
        long val = database.insert(TABLE_NAME_BOOK_AND_PUBLICATION, null, values);
        closeDatabase();
        return val;
    }

    /**
     * Appends without clearing, like insertPhotosAllData.
     */
    public long insertNewsAllData(final String news) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_NEWS, news);
        long val = database.insert(TABLE_NAME_NEWS, null, values);
        closeDatabase();
        return val;
    }

    /**
     * Replaces the cached letters data with one new row.
     */
    public long insertLettersAllData(final String letter) {
        openDatabase();
        database.delete(TABLE_NAME_LETTER, null, null);
        ContentValues values = new ContentValues();
        values.put(COL_LETTER, letter);
        long val = database.insert(TABLE_NAME_LETTER, null, values);
        closeDatabase();
        return val;
    }

    /**
     * Deletes all search rows and returns the number removed as a flag. It returns false when the
     * history was already empty.
     */
    public boolean deleteSearchHistory() {
        openDatabase();
        long val = database.delete(TABLE_NAME_SEARCH, null, null);
        closeDatabase();
        return val > 0;
    }

    /**
     * Returns each distinct search term once, in one column named "search", ordered by Id
     * descending. The handle stays open for the caller's cursor.
     */
    public Cursor getSearchHistory() {
        openDatabase();
        String querySelect = "SELECT DISTINCT search FROM " + TABLE_NAME_SEARCH + " ORDER BY " + COL_ID + " DESC;";
        return database.rawQuery(querySelect, null);
    }

    /**
     * Returns every cached letters row. The caller must close the cursor.
     */
    public Cursor getLetters() {
        openDatabase();
        String querySelect = "Select * From " + TABLE_NAME_LETTER;
        return database.rawQuery(querySelect, null);
    }

    /**
     * Returns every appended news row. The caller must close the cursor.
     */
    public Cursor getNews() {
        openDatabase();
        String querySelect = "Select * From " + TABLE_NAME_NEWS;
        return database.rawQuery(querySelect, null);
    }

    /**
     * Returns every notification, read and unread, in table order. The status column tells which
     * are unread.
     */
    public Cursor getNotification() {
        openDatabase();
        String querySelect = "Select * From " + TABLE_NAME_NOTIFICATION;
        return database.rawQuery(querySelect, null);
    }

    /**
     * Returns every appended book-and-publication row. The caller must close the cursor.
     */
    public Cursor getBooksAndPublication() {
        openDatabase();
        String querySelect = "Select * From " + TABLE_NAME_BOOK_AND_PUBLICATION;
        return database.rawQuery(querySelect, null);
    }

    /**
     * Returns every appended photo row. The caller must close the cursor.
     */
    public Cursor getPhotos() {
        openDatabase();
        String querySelect = "Select * From " + TABLE_NAME_PHOTO;
        return database.rawQuery(querySelect, null);
    }

    /**
     * Returns the cached event row or rows. The data is in column "events".
     */
    public Cursor getEvents() {
        openDatabase();
        String querySelect = "Select * From " + TABLE_NAME_EVENT;
        return database.rawQuery(querySelect, null);
    }

    /**
     * Returns the cached social feed row. The caller must close the cursor.
     */
    public Cursor getSocialFeeds() {
        openDatabase();
        String querySelect = "Select * From " + TABLE_NAME_SOCIAL_FEED;
        return database.rawQuery(querySelect, null);
    }

    /**
     * Reads the home table, the one written by insertHomeAllData.
     */
    public Cursor getData() {
        openDatabase();
        String querySelect = "Select * From " + TABLE_NAME_HOME;
        return database.rawQuery(querySelect, null);
    }

    /**
     * Same pattern as isHomeDataExist, applied to the time-line table.
     */
    public boolean isTimelineDataExist() {
        openDatabase();
        String query = "SELECT COUNT(id) FROM " + TABLE_NAME_TIME_LINES + " LIMIT 1;";
        Cursor mCursor = database.rawQuery(query, null);
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    if (mCursor.getInt(0) > 0) {
                        mCursor.close();
                        closeDatabase();
                        return true;
                    }
                }

            }
            mCursor.close();
        }
        closeDatabase();
        return false;
    }

    /**
     * Returns the cached time-line row. The caller must close the cursor.
     */
    public Cursor getTimeLinesData() {
        openDatabase();
        String querySelect = "Select * From " + TABLE_NAME_TIME_LINES;
        return database.rawQuery(querySelect, null);
    }

    /**
     * Returns every appended novel row. The caller must close the cursor.
     */
    public Cursor getNovelData() {
        openDatabase();
        String querySelect = "Select * From " + TABLE_NAME_NOVEL;
        return database.rawQuery(querySelect, null);
    }

    /**
     * Returns the cached audio book row. The caller must close the cursor.
     */
    public Cursor getAudioBookData() {
        openDatabase();
        String querySelect = "Select * From " + TABLE_NAME_AUDIO_BOOKS;
        return database.rawQuery(querySelect, null);
    }

    /**
     * The category id is quoted here, so '3' is compared to the stored text "3" directly. Returns
     * true only if that category has a cached row.
     */
    public boolean isVideoDataExist(int categoryId) {
        openDatabase();
        String query = "SELECT COUNT(id) FROM " + TABLE_NAME_VIDEO + " WHERE video_category_id=" + "'" + categoryId + "'" + "  LIMIT 1;";
        Cursor mCursor = database.rawQuery(query, null);
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    if (mCursor.getInt(0) > 0) {
                        mCursor.close();
                        closeDatabase();
                        return true;
                    }
                }

            }
            mCursor.close();
        }
        closeDatabase();
        return false;
    }

    /**
     * Compares the unquoted number with the TEXT column. Text affinity makes it match, as in
     * isVideoDataExist. The caller must close the cursor.
     */
    public Cursor getVideosData(int video_category_id) {
        openDatabase();
        String querySelect = "Select * From " + TABLE_NAME_VIDEO + " WHERE " + COL_VIDEO_CATEGORY_ID + " = " + video_category_id;
        return database.rawQuery(querySelect, null);
    }

    /**
     * Returns the cached books row. The caller must close the cursor.
     */
    public Cursor getBooksData() {
        openDatabase();
        String querySelect = "Select * From " + TABLE_NAME_BOOKS;
        return database.rawQuery(querySelect, null);
    }

    /**
     * getWritableDatabase creates the file through onCreate, or runs onUpgrade, on first use.
     * After a close it opens the file again, and the result replaces the shared field.
     */
    public void openDatabase() {
        database = getWritableDatabase();
    }

    /**
     * Closes whichever handle the field holds. It must come after openDatabase, because the field
     * starts null. Calling it while a returned Cursor is still being read closes that cursor's
     * database.
     */
    public void closeDatabase() {
        database.close();
    }
}
