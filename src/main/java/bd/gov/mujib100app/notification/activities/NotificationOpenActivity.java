/*
 * Shows the stored notifications as a list and opens the matching screen when one is tapped.
 * onCreate reads every row from the DBHandler notification cursor into NotificationResponse
 * objects. It hands them to a NotificationAdapter with this activity as the click listener, then
 * calls updateNotificationTable. A tap comes back through onNotificationItemClick, which picks a
 * target from the notification's type string. It rebuilds the item from its JSON content with Gson
 * and starts that activity with the item as an extra.
 */
package bd.gov.mujib100app.notification.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.BaseActivity;
import bd.gov.mujib100app.activities.BookDetailsActivity;
import bd.gov.mujib100app.activities.Ducumentaries_detailsActivity;
import bd.gov.mujib100app.activities.EventsActivity;
import bd.gov.mujib100app.activities.NewsDetailsActivity;
import bd.gov.mujib100app.activities.NewsFeedsDetailsActivity;
import bd.gov.mujib100app.activities.PhotoFullScreenActivity;
import bd.gov.mujib100app.audioPlayer.AudioBookPlayerActivity;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.modelForBoolsApiGET.Datum;
import bd.gov.mujib100app.modelForHomeGET.AudioBook;
import bd.gov.mujib100app.modelForHomeGET.Book;
import bd.gov.mujib100app.modelForNewsApiGET.NewsItem;
import bd.gov.mujib100app.modelForPhotoGET.PhotoItem;
import bd.gov.mujib100app.modelForSocialFeedApiGET.SocialFeedItem;
import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;
import bd.gov.mujib100app.notification.adapter.NotificationAdapter;
import bd.gov.mujib100app.notification.modelForNotifications.NotificationResponse;

import com.google.gson.Gson;

import java.util.ArrayList;

public class NotificationOpenActivity extends BaseActivity implements NotificationAdapter.OnNotificationItemListener {

    private NotificationAdapter notificationAdapter;
    private RecyclerView notificationRV;

    /**
     * Created once in onCreate and used to read the notifications, then to update the notification
     * table.
     */
    private DBHandler helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_open);

        notificationRV = findViewById(R.id.notificationRV);

        helper = new DBHandler(this);

        showOnNotificationAllData();

        colorChangeStatusBar();

        // Called only after the list has been read and its cursor closed.
        helper.updateNotificationTable();


    }
    /**
     * On Lollipop and newer the window draws its own status bar background, which is set to white;
     * older versions keep the default bar.
     */
    public void colorChangeStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Columns are read by position, so the query behind getNotification must return id, title,
     * body, content, image URL, status, type and datetime in that order. A null cursor or zero
     * rows leaves the RecyclerView without an adapter, so the screen stays empty. The adapter is
     * attached only after the loop, so an exception while reading rows is logged and none of the
     * partly built list is shown.
     */
    private void showOnNotificationAllData() {
        Cursor cursor = helper.getNotification();
        ArrayList<NotificationResponse> dataList = null;
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    dataList = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        NotificationResponse model = new NotificationResponse();

                        model.setId(cursor.getString(0));
                        model.setTitle(cursor.getString(1));
                        model.setBody(cursor.getString(2));
                        model.setContent(cursor.getString(3));
                        model.setImgURL(cursor.getString(4));
                        model.setStatus(cursor.getString(5));
                        model.setType(cursor.getString(6));
                        model.setDatetime(cursor.getString(7));
                        dataList.add(model);

                    }
                    if (dataList.size() > 0) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                        notificationAdapter = new NotificationAdapter(this, dataList, this);
                        notificationRV.setLayoutManager(layoutManager);
                        notificationRV.setAdapter(notificationAdapter);

                        notificationAdapter.notifyDataSetChanged();
                    }

                }
            } catch (Exception e) {
                Log.d("kofil", e.getMessage() + " ");
            } finally {
                // Runs on success and on exceptions alike, so the cursor and the database are
                // closed once reading ends.
                if (cursor != null) {
                    cursor.close();
                    helper.closeDatabase();
                }
            }

        }
    }


    /**
     * Layout click handler for the back button; finish is called after onBackPressed so the
     * activity is ended either way.
     */
    public void backBtn(View view) {
        onBackPressed();
        finish();
    }

    @Override
    public void onNotificationItemClick(NotificationResponse response) {

        // Each case parses the content JSON into the model its target screen takes and passes it
        // under a fixed extra key; for example, type "news" yields a NewsItem under "news". A type
        // outside these eight strings matches no case, and nothing opens.
        switch (response.getType()) {
            case "news":
                NewsItem newsItem = new Gson().fromJson(response.getContent(), NewsItem.class);
                Intent newsIntent = new Intent(this, NewsDetailsActivity.class);
                newsIntent.putExtra("news", newsItem);
                startActivity(newsIntent);
                break;
            case "photo":
                PhotoItem photo = new Gson().fromJson(response.getContent(), PhotoItem.class);
                Intent photoIntent = new Intent(this, PhotoFullScreenActivity.class);
                photoIntent.putExtra("photo", photo);
                startActivity(photoIntent);
                break;
            case "audio":
                AudioBook book = new Gson().fromJson(response.getContent(), AudioBook.class);
                Intent audioIntent = new Intent(this, AudioBookPlayerActivity.class);
                audioIntent.putExtra("AUDIO_BOOK", book);
                startActivity(audioIntent);
                break;
            case "video":
                VideoItem video = new Gson().fromJson(response.getContent(), VideoItem.class);
                Intent videoIntent = new Intent(this, Ducumentaries_detailsActivity.class);
                videoIntent.putExtra("documentaries", video);
                startActivity(videoIntent);
                break;
            case "social":
                SocialFeedItem socialFeedItem = new Gson().fromJson(response.getContent(), SocialFeedItem.class);
                Intent socialIntent = new Intent(this, NewsFeedsDetailsActivity.class);
                socialIntent.putExtra("socialFeeds", socialFeedItem);
                startActivity(socialIntent);
                break;
            case "book":
                Datum datum = new Gson().fromJson(response.getContent(), Book.class);
                Intent bookIntent = new Intent(this, BookDetailsActivity.class);
                bookIntent.putExtra("books", datum);
                startActivity(bookIntent);
                break;
            case "event":
                // Events carry no payload here: the content is not read and EventsActivity starts
                // with no extras.
                Intent eventIntent = new Intent(this, EventsActivity.class);
                startActivity(eventIntent);
                break;
            case "custom":
                // Custom notifications open the image URL field in a browser tab, not the content
                // field.
                openTab(response.getImgURL());
                break;

        }
    }

    /**
     * Launches the given string, parsed as a URI, in a Custom Tab with default builder settings.
     */
    public void openTab(String content) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(content));
    }

}
