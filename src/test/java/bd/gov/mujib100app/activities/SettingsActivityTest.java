/*
 * Checks that choosing Bangla in settings is stored and then applied after the main screen
 * restarts. The More tab's card labels, the About Us title and a bookmarked photo's caption all
 * switch to Bangla. A photo bookmark is inserted straight into the database beforehand, so the
 * bookmarks list holds a row whose caption depends on the language.
 */
package bd.gov.mujib100app.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import bd.gov.mujib100app.AppTestBase;
import bd.gov.mujib100app.R;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.fragments.MoreFragmentTest;
import bd.gov.mujib100app.model.BookmarkItem;
import bd.gov.mujib100app.utils.Common;
import bd.gov.mujib100app.utils.MujibApp;

public class SettingsActivityTest extends AppTestBase {

    private static String label(View more, int cardId) {
        // Reads the text of the card's first child, which this code expects to be a TextView
        // holding the card's label.
        return ((TextView) ((ViewGroup) more.findViewById(cardId)).getChildAt(0)).getText().toString();
    }

    @Test
    public void banglaChoiceIsKeptAndSwitchesTextsAndCaptions() {
        BookmarkItem photo = new BookmarkItem();
        photo.setItem_id("5");
        // The content is a photo's JSON with both an English and a Bangla caption, so the
        // bookmarks row can show only the Bangla one after the switch.
        photo.setContent("{\"id\":5,\"caption_en\":\"At the port\",\"caption_bn\":\"বন্দরে\",\"link\":\"\"}");
        photo.setStatus("1");
        photo.setType(Common.PHOTO);
        new DBHandler(MujibApp.getmInstance()).insertBookmark(photo);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View more = MoreFragmentTest.openMoreTab(main);
        assertEquals("Settings", label(more, R.id.settingsCV));
        more.findViewById(R.id.settingsCV).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.banglaRB).performClick();
        // The Bangla choice is kept in the app's shared preference as the value 1.
        assertEquals(1, MujibApp.getmInstance().getSharedPrefValue());

        // The main screen starts again and reads the kept choice.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        // The new MainActivity is built from the restart intent that SettingsActivity started,
        // just as the system would relaunch it.
        main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        more = MoreFragmentTest.openMoreTab(main);
        assertEquals("সেটিংস", label(more, R.id.settingsCV));
        more.findViewById(R.id.aboutUsCV).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("আমাদের সম্পর্কে", ((TextView) about.findViewById(R.id.titleTV)).getText().toString());

        more.findViewById(R.id.bookMarkCV).performClick();
        BookMarksActivity bookmarks = Robolectric.buildActivity(BookMarksActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = bookmarks.findViewById(R.id.rvBookMarks);
        // The list has no window, so it is measured and laid out by hand to create child views.
        // Child 0 is then the photo type header and child 1 is the bookmarked photo.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("ছবি", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("বন্দরে", ((TextView) list.getChildAt(1).findViewById(R.id.txtPhoto)).getText().toString());
    }
}
