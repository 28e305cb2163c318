package bd.gov.mujib100app.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.AppTestBase;
import bd.gov.mujib100app.db.DBHandler;

import org.robolectric.Robolectric;

/** Starts the app at its home tab and follows what its tiles and rows start. */
abstract class HomeTileTestBase extends AppTestBase {

    protected MainActivity main;

    /** Starts the app, lets the home tab load and cache the home payload, taps a home tile. */
    protected Intent tapHomeTile(int tileId) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(new DBHandler(main)::isHomeDataExist);
        return tapAgain(tileId);
    }

    protected Intent tapAgain(int tileId) {
        main.getSupportFragmentManager().findFragmentByTag("0").requireView().findViewById(tileId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    protected RecyclerView loadedList(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text a share chooser carries. */
    protected static String sharedText(Intent chooser) {
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return shared.getStringExtra(Intent.EXTRA_TEXT);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
