/*
 * Feeds push messages straight into PushMessagingService and follows them through the app. The
 * path covers the posted system notification that opens NotificationOpenActivity, the unread badge
 * on the main screen, the notification list, and the screen each row opens according to its "type"
 * key. Video and book messages carry JSON content that becomes the extra the details screen reads.
 * An event message without content still gets a row, which opens the events screen. The row and
 * text helpers come from SearchTest.
 */
package bd.gov.mujib100app.notification;

import static bd.gov.mujib100app.search.SearchTest.row;
import static bd.gov.mujib100app.search.SearchTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.AppTestBase;
import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.BookDetailsActivity;
import bd.gov.mujib100app.activities.Ducumentaries_detailsActivity;
import bd.gov.mujib100app.activities.EventsActivity;
import bd.gov.mujib100app.activities.MainActivity;
import bd.gov.mujib100app.modelForHomeGET.Book;
import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;
import bd.gov.mujib100app.notification.activities.NotificationOpenActivity;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class NotificationsTest extends AppTestBase {

    @Test
    public void arrivingMessageIsCountedListedMarkedReadAndOpensItsScreen() {
        // The link points at the test server's media path, so loading the image or video stays
        // local.
        deliver("video", "{\"id\": 3, \"category\": \"2\", \"caption_en\": \"The Speech of 7 March\", \"link\": \"" + api.baseUrl() + "media/video3.mp4\"}");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow NotificationManager keeps everything posted; with one message delivered,
        // index 0 is that message.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        // contentIntent is a PendingIntent, and its shadow gives back the Intent saved inside it.
        assertEquals(NotificationOpenActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        TextView badge = mainScreen.get().findViewById(R.id.notificationCountTV);
        assertEquals("1", badge.getText().toString());
        NotificationOpenActivity list = openList(mainScreen);
        // Bringing the main screen back after the list was opened refreshes the badge, which hides
        // once the message counts as read.
        mainScreen.restart().resume();
        assertEquals(View.GONE, badge.getVisibility());

        RecyclerView rows = list.findViewById(R.id.notificationRV);
        assertEquals("video message", text(row(rows, 0), R.id.notificationTitleTV));
        row(rows, 0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Ducumentaries_detailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("The Speech of 7 March", ((VideoItem) next.getSerializableExtra("documentaries")).getCaptionEn());
    }

    @Test
    public void bookMessageOpensItsBookAndEventMessageWithoutContentIsKept() {
        // Delivered first; the test expects this message at row 0 and the event message at row 1.
        deliver("book", "{\"id\": 2, \"title_en\": \"Prison Diaries\"}");
        deliver("event", null);
        NotificationOpenActivity list = openList(Robolectric.buildActivity(MainActivity.class).setup());
        RecyclerView rows = list.findViewById(R.id.notificationRV);

        row(rows, 0).performClick();
        Intent book = shadowOf(list).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("Prison Diaries", ((Book) book.getSerializableExtra("books")).getTitleEn());

        row(rows, 1).performClick();
        assertEquals(EventsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** Hands the message to the receiver as the push service does: data keys in a RemoteMessage. */
    private void deliver(String type, String content) {
        Bundle data = new Bundle();
        data.putString("title", type + " message");
        data.putString("body", "Something new");
        // Leaving the key out, rather than storing null, models a message that has no content.
        if (content != null) {
            data.putString("content", content);
        }
        data.putString("img_url", api.baseUrl() + "media/notification.png");
        data.putString("type", type);
        // A service built and created through Robolectric receives the message directly, with no
        // push delivery involved.
        Robolectric.buildService(PushMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    /** Taps the notifications on the main screen, which then goes to the background. */
    private NotificationOpenActivity openList(ActivityController<MainActivity> mainScreen) {
        mainScreen.get().findViewById(R.id.notificationFL).performClick();
        Intent next = shadowOf(mainScreen.get()).getNextStartedActivity();
        // Pausing and stopping puts the main screen in the background, so the later restart in the
        // first test runs its return path.
        mainScreen.pause().stop();
        // Robolectric does not launch the started intent, so the list activity is built from it
        // here.
        return Robolectric.buildActivity(NotificationOpenActivity.class, next).setup().get();
    }
}
