package bd.gov.mujib100app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.notification.activities.NotificationOpenActivity;
import bd.gov.mujib100app.notification.modelForNotifications.NotificationResponse;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the push messages. Each one carries the data keys title, body, content (the item as
 * JSON), img_url and type; it is stored as unread and shown as a system notification whose tap
 * opens the notification list.
 */
public class PushMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "notifications";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        NotificationResponse notification = new NotificationResponse();
        notification.setTitle(valueOf(data, "title"));
        notification.setBody(valueOf(data, "body"));
        notification.setContent(valueOf(data, "content"));
        notification.setImgURL(valueOf(data, "img_url"));
        notification.setType(valueOf(data, "type"));

        long id = new DBHandler(this).insertNotificationAllData(notification);
        showNotification(notification, (int) id);
    }

    /**
     * The table keeps every column NOT NULL, and an event message carries no content, so a
     * missing key is stored as an empty text.
     */
    private static String valueOf(Map<String, String> data, String key) {
        String value = data.get(key);
        return value != null ? value : "";
    }

    private void showNotification(NotificationResponse notification, int id) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent intent = new Intent(this, NotificationOpenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.placeholder)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }
}
