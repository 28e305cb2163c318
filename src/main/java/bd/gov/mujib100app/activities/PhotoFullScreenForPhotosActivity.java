/*
 * Inflates the activity_photo_full_screen_for_photos layout and does nothing else: it reads no
 * extras, binds no views and registers no receiver.
 */
package bd.gov.mujib100app.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.modelForPhotoGET.PhotoItem;
import bd.gov.mujib100app.utils.NetworkChangeReceiver;

public class PhotoFullScreenForPhotosActivity extends AppCompatActivity {
    PhotoItem photoArchive;
    ImageView photoArchiveIV;
    TextView descriptionTV;
    ImageView downloadIV;
    ImageView shareIV;
    private NetworkChangeReceiver mNetworkReceiver;
    private TextView noInternetTVED;
    private int networkStateChangeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_full_screen_for_photos);
    }

}
