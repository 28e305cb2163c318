/*
 * Keeps the user's favourites in a local SQLite database, with one table each for photos, events,
 * news and books. SQLiteOpenHelper creates all four tables on first use and drops and recreates
 * them when the version rises. The add methods open the shared database field, insert one row and
 * close it again; the get methods open it and return a cursor over a whole table, leaving it open;
 * the remove methods work on their own writable handle. Photo rows are seeded by insertEmpty and
 * removed by setting their status to '0' rather than by deleting them.
 */
package bd.gov.mujib100app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import bd.gov.mujib100app.modelForEventApi.Datum;
import bd.gov.mujib100app.modelForHomeGET.Event;
import bd.gov.mujib100app.modelForNewsApiGET.NewsItem;
import bd.gov.mujib100app.modelForPhotoGET.PhotoItem;

public class BookMarkDBHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "db_android_mujib_app";

    /**
     * Raising this makes SQLiteOpenHelper run onUpgrade once on devices that hold an older copy.
     */
    private static final int DATABASE_VERSION = 1;

    public static String COL_ID = "Id";

    public static String COL_NID = "nid";

    public static String FAVORITE_STATUS = "fStatus";

    public static String COL_PHOTO_IMAGE = "photo_image";

    public static String COL_PHOTO_DESCRIPTION = "photo_description";

    /**
     * Handle set by openDatabase and closed by closeDatabase; the add and get methods go through
     * it, and a get leaves it open.
     */
    private SQLiteDatabase database;

    /**
     * Id is an INTEGER PRIMARY KEY, so SQLite assigns it whenever an insert leaves it out.
     */
    public static String create_table = "create table tbl_favorite (Id integer primary key,  nid integer, fStatus text,"
            + " photo_image text, photo_description text)";

    private static final String TABLE_NAME = "tbl_favorite";


    public static String COL_EVENT_IMAGE = "event_image";
    public static String COL_EVENT_TITLE = "event_title";
    public static String COL_EVENT_DESCRIPTION = "event_description";
    private static final String TABLE_NAME_EVENT = "tbl_event_favorite";
    /**
     * The event table also has an fStatus column, which addToEventFavorite does not fill, so it
     * stays NULL.
     */
    String CREATE_EVENT_TABLE = "CREATE TABLE " + TABLE_NAME_EVENT + "(" + COL_ID
            + " INTEGER PRIMARY KEY," + COL_EVENT_IMAGE + " TEXT," + COL_EVENT_TITLE + " TEXT," + FAVORITE_STATUS + " TEXT," + COL_EVENT_DESCRIPTION + " TEXT)";


    public static String COL_NEWS_IMAGE = "news_image";
    public static String COL_NEWS_DATE = "news_date";
    public static String COL_NEWS_DESCRIPTION = "news_description";
    private static final String TABLE_NAME_NEWS = "tbl_news_favorite";
    /**
     * The news and book tables have no status column, and their rows are removed outright.
     */
    String CREATE_NEWS_TABLE = "CREATE TABLE " + TABLE_NAME_NEWS + "(" + COL_ID
            + " INTEGER PRIMARY KEY," + COL_NEWS_IMAGE + " TEXT," + COL_NEWS_DATE + " TEXT," + COL_NEWS_DESCRIPTION + " TEXT)";


    public static String COL_BOOK_IMAGE = "book_image";
    public static String COL_BOOK_TITLE = "book_title";
    public static String COL_BOOK_DESCRIPTION = "book_description";
    private static final String TABLE_NAME_BOOK = "tbl_book_favorite";
    String CREATE_BOOK_TABLE = "CREATE TABLE " + TABLE_NAME_BOOK + "(" + COL_ID
            + " INTEGER PRIMARY KEY," + COL_BOOK_IMAGE + " TEXT," + COL_BOOK_TITLE + " TEXT," + COL_BOOK_DESCRIPTION + " TEXT)";


    public BookMarkDBHandler(Context context) {

        // Only stores the name and version; the file is created and onCreate runs on the first
        // getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs when the database file does not exist yet, and again from onUpgrade after the
        // drops.
        db.execSQL(create_table);
        db.execSQL(CREATE_EVENT_TABLE);
        db.execSQL(CREATE_NEWS_TABLE);
        db.execSQL(CREATE_BOOK_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drops all four tables, discarding every favourite, so that onCreate can create them
        // again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_EVENT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_NEWS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_BOOK);
        // Create tables again
        onCreate(db);
    }

    //add to fav photo
    public long addToPhotoFavorite(PhotoItem item) {

        openDatabase();
        ContentValues contentValues = new ContentValues();
        // Id is left out, so SQLite picks the next row id; insert returns that id, or -1 if the
        // insert fails.
        contentValues.put(COL_NID, Long.valueOf(item.getNid()));
        contentValues.put(FAVORITE_STATUS, item.getFavStatus());
        contentValues.put(COL_PHOTO_DESCRIPTION, item.getCaptionEn());
        contentValues.put(COL_PHOTO_IMAGE, item.getLink());
        long insert = database.insert(TABLE_NAME, null, contentValues);
        closeDatabase();

        return insert;
    }

    //add to fav event
    public long addToEventFavorite(Datum singleEvent) {

        openDatabase();
        ContentValues cv = new ContentValues();
        // Only the image link, English title and description are stored; Id is assigned by SQLite
        // and returned as in addToPhotoFavorite.
        cv.put(COL_EVENT_IMAGE, singleEvent.getLink());
        cv.put(COL_EVENT_TITLE, singleEvent.getTitleEn());
        cv.put(COL_EVENT_DESCRIPTION, singleEvent.getDescriptionEn());
        long l = database.insert(TABLE_NAME_EVENT, null, cv);
        closeDatabase();
        return l;
    }

    //add to fav news
    public long addToNewsFavorite(NewsItem singleNews) {

        openDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COL_NEWS_IMAGE, singleNews.getLink());
        cv.put(COL_NEWS_DATE, singleNews.getPublishedDate());
        cv.put(COL_NEWS_DESCRIPTION, singleNews.getDescription());
        long l = database.insert(TABLE_NAME_NEWS, null, cv);
        closeDatabase();
        return l;
    }


    //add to fav book
    public long addToBookFavorite(bd.gov.mujib100app.modelForBoolsApiGET.Datum datum) {

        openDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COL_BOOK_IMAGE, datum.getLink());
        cv.put(COL_BOOK_TITLE, datum.getTitleEn());
        // The description column holds the book's author.
        cv.put(COL_BOOK_DESCRIPTION, datum.getAuthor());
        long l = database.insert(TABLE_NAME_BOOK, null, cv);
        closeDatabase();
        return l;
    }


    //get for photo
    public Cursor getPhotoData() {

        openDatabase();
        // The database stays open so the returned cursor can still be read; the cursor covers
        // every row and column of the photo table, and the other three getters follow the same
        // pattern.
        Cursor mCursor = this.database.rawQuery("Select * From " + TABLE_NAME, null);
        return mCursor;
    }


    //get for event
    public Cursor getEventData() {

        openDatabase();
        Cursor mCursor = this.database.rawQuery("Select * From " + TABLE_NAME_EVENT, null);
        return mCursor;
    }

    //get for news
    public Cursor getNewsData() {

        openDatabase();
        Cursor mCursor = this.database.rawQuery("Select * From " + TABLE_NAME_NEWS, null);
        return mCursor;
    }

    //get for book
    public Cursor getBookData() {

        openDatabase();
        Cursor mCursor = this.database.rawQuery("Select * From " + TABLE_NAME_BOOK, null);
        return mCursor;
    }


    //remove fav photo
    public void removePhotoFav(int id) {

        SQLiteDatabase db = this.getWritableDatabase();
        // The row is kept and only fStatus becomes '0'; the int id is joined into the SQL text
        // directly. An id with no matching row changes nothing.
        db.execSQL("UPDATE " + TABLE_NAME + " SET  " + FAVORITE_STATUS + " ='0' WHERE " + COL_ID + "=" + id);
        db.close();
        Log.d("remove", String.valueOf(id));
    }


    //remove fav event
    public void removeEventFav(Event singleEvent) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes the row whose Id equals the event's getId(); if no row matches, nothing is
        // removed. The news and book removals work the same way on their own tables.
        db.delete(TABLE_NAME_EVENT, COL_ID + " = ?",
                new String[]{String.valueOf(singleEvent.getId())});
        db.close();
    }


    //remove fav news
    public void removeNewsFav(NewsItem singleNews) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME_NEWS, COL_ID + " = ?",
                new String[]{String.valueOf(singleNews.getId())});
        db.close();
    }


    //remove fav book
    public void removeBookFav(bd.gov.mujib100app.modelForBoolsApiGET.Datum singleBook) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME_BOOK, COL_ID + " = ?",
                new String[]{String.valueOf(singleBook.getId())});
        db.close();
    }


    //add 0 entry
    public void insertEmpty() {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Seeds photo rows with Ids 1 to 10 and status "0", reusing one ContentValues whose puts
        // replace the previous values. On a second call the Ids already exist, so each insert
        // returns -1 and nothing changes. This handle is not closed here.
        for (int i = 1; i < 11; i++) {
            contentValues.put(COL_ID, i);
            contentValues.put(FAVORITE_STATUS, "0");
            db.insert(TABLE_NAME, null, contentValues);
        }
    }


    public void openDatabase() {

        // getWritableDatabase creates or upgrades the file on first use and throws SQLiteException
        // if it cannot be opened.
        database = this.getWritableDatabase();
    }

    public void closeDatabase() {
        // Must follow openDatabase; before any open, database is null and this throws
        // NullPointerException.
        database.close();
    }

}
