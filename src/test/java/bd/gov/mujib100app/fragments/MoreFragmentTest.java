/*
 * Checks that each card and row on the More tab opens the expected screen or web page. openMoreTab
 * selects the More item through the bottom navigation and returns the view of the fragment tagged
 * "4"; it is public and static, so other tests can use it too. tap clicks a view and takes the
 * next intent from the main activity's shadow, so each click's intent is read before the next
 * click. Parallel arrays pair view ids with activity classes and link ids with page paths, and the
 * test then opens the About and poster screens to check their content.
 */
package bd.gov.mujib100app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import bd.gov.mujib100app.AppTestBase;
import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.AboutUsActivity;
import bd.gov.mujib100app.activities.BookMarksActivity;
import bd.gov.mujib100app.activities.CommitteeActionPlanActivity;
import bd.gov.mujib100app.activities.CommitteeActivity;
import bd.gov.mujib100app.activities.CommitteePosterPublicationActivity;
import bd.gov.mujib100app.activities.CommitteePosterPublicationDetailsActivity;
import bd.gov.mujib100app.activities.ContactUsActivity;
import bd.gov.mujib100app.activities.LogoGuideLineActivity;
import bd.gov.mujib100app.activities.MainActivity;
import bd.gov.mujib100app.activities.SettingsActivity;
import bd.gov.mujib100app.quotes.QuotesActivity;

public class MoreFragmentTest extends AppTestBase {

    /** Shows the More tab of the started app through the bottom navigation and returns its view. */
    public static View openMoreTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_more);
        return main.getSupportFragmentManager().findFragmentByTag("4").requireView();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so every call sees only the intent
     * from its own click.
     */
    private static Intent tap(MainActivity main, View more, int id) {
        more.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void everyCardAndRowOpensItsScreenOrPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View more = openMoreTab(main);

        // ids and screens must stay the same length and order; the loop pairs them by index.
        int[] ids = {R.id.contactUsCV, R.id.aboutUsCV, R.id.settingsCV, R.id.bookMarkCV, R.id.quotesCV, R.id.committeeLL,
                R.id.committeeActionPlanLL, R.id.committeePosterPublicationLL, R.id.logoGuideLineLL};
        Class<?>[] screens = {ContactUsActivity.class, AboutUsActivity.class, SettingsActivity.class, BookMarksActivity.class,
                QuotesActivity.class, CommitteeActivity.class, CommitteeActionPlanActivity.class,
                CommitteePosterPublicationActivity.class, LogoGuideLineActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), tap(main, more, ids[i]).getComponent().getClassName());
        }

        // Each of these cards starts an ACTION_VIEW intent for a page path added to one fixed site
        // prefix, paired by index with pages.
        int[] links = {R.id.sixPointQuizCV, R.id.pressReleaseCV, R.id.noticeCV};
        String[] pages = {"quiz/quiz.html", "media-news/index.html", "media-news/notice.html"};
        for (int i = 0; i < links.length; i++) {
            Intent tab = tap(main, more, links[i]);
            assertEquals(Intent.ACTION_VIEW, tab.getAction());
            assertEquals("https://mujib100.gov.bd/pages/" + pages[i], tab.getDataString());
        }

        // The About card is tapped again because the loop already took its first intent.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, tap(main, more, R.id.aboutUsCV)).setup().get();
        assertEquals(about.getString(R.string.more_about_us_text), ((TextView) about.findViewById(R.id.textTV)).getText().toString());

        CommitteePosterPublicationActivity posters = Robolectric.buildActivity(CommitteePosterPublicationActivity.class,
                tap(main, more, R.id.committeePosterPublicationLL)).setup().get();
        // The first poster image opens an external view intent, while the second opens the app's
        // own details screen, whose WebView shadow records the last URL loaded.
        posters.findViewById(R.id.imageOne).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(posters).getNextStartedActivity().getAction());
        posters.findViewById(R.id.imageTwo).performClick();
        CommitteePosterPublicationDetailsActivity details = Robolectric.buildActivity(
                CommitteePosterPublicationDetailsActivity.class, shadowOf(posters).getNextStartedActivity()).setup().get();
        assertEquals("https://centenary-portal.example/pages/resources/posters_leaflets.html",
                shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
