/*
 * Applies the stored language to the resources before inflating, then restores or creates the five
 * tab fragments, each tagged with its index. The bottom bar maps a selected menu id to an index
 * with tabOf and swaps visibility through showTab. Reselecting a tab instead posts NewsScrollTop
 * with that index on EventBus. While started, the activity also takes BooksTabEvent and
 * VideoTabEvent to switch tabs from code, and each resume refreshes the notification badge from
 * DBHandler.
 */
package bd.gov.mujib100app.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.events.BooksTabEvent;
import bd.gov.mujib100app.events.NewsScrollTop;
import bd.gov.mujib100app.events.VideoTabEvent;
import bd.gov.mujib100app.fragments.BookFragment;
import bd.gov.mujib100app.fragments.MoreFragment;
import bd.gov.mujib100app.fragments.NewsFeedFragment;
import bd.gov.mujib100app.fragments.TimeLineFragment;
import bd.gov.mujib100app.fragments.VideoFragment;
import bd.gov.mujib100app.notification.activities.NotificationOpenActivity;
import bd.gov.mujib100app.search.SearchActivity;
import bd.gov.mujib100app.utils.MujibApp;

/**
 * The launcher screen: five tabs (0 home, 1 timeline, 2 videos, 3 books, 4 more) under a toolbar
 * with the way to search and to the notifications. The fragments are added once and then shown
 * and hidden, so each keeps its state and BookFragment's receiver is registered before the
 * section broadcast is sent.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Menu ids in tab order; an id's position here is both its tab number and its fragment tag.
     */
    private static final int[] TAB_IDS = {R.id.nav_home, R.id.nav_timeline, R.id.nav_video, R.id.nav_books, R.id.nav_more};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * Index of the visible fragment; showTab uses it to know which fragment to hide.
     */
    private int currentTab = 0;
    private BottomNavigationView bottomNavigation;
    private TextView notificationCountTV;
    private DBHandler helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the layout inflates with the chosen
        // locale's strings.
        loadLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        helper = new DBHandler(this);
        notificationCountTV = findViewById(R.id.notificationCountTV);
        findViewById(R.id.searchTV).setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class)));
        findViewById(R.id.notificationFL).setOnClickListener(v -> startActivity(new Intent(this, NotificationOpenActivity.class)));

        FragmentManager manager = getSupportFragmentManager();
        // After a recreation the manager still holds the fragments under tags "0" to "4"; the one
        // not hidden marks the tab that was showing.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = manager.findFragmentByTag(String.valueOf(i));
            if (fragments[i] != null && !fragments[i].isHidden()) {
                currentTab = i;
            }
        }
        // All five are added together in one transaction, so a missing tag "0" means none exist
        // yet and all are created.
        if (fragments[0] == null) {
            fragments[0] = new NewsFeedFragment();
            fragments[1] = new TimeLineFragment();
            fragments[2] = new VideoFragment();
            fragments[3] = BookFragment.newInstance(0);
            fragments[4] = new MoreFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                transaction.add(R.id.mainContainer, fragments[i], String.valueOf(i));
                if (i != currentTab) {
                    transaction.hide(fragments[i]);
                }
            }
            // commitNow applies the adds at once, so the fragments exist before any tab switch or
            // broadcast.
            transaction.commitNow();
        }

        bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            showTab(tabOf(item.getItemId()));
            return true;
        });
        bottomNavigation.setOnNavigationItemReselectedListener(item ->
                EventBus.getDefault().post(new NewsScrollTop(tabOf(item.getItemId()))));
    }

    private int tabOf(int itemId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == itemId) {
                return i;
            }
        }
        // An unknown id falls back to the home tab.
        return 0;
    }

    private void showTab(int tab) {
        // Selecting the tab that is already visible does nothing.
        if (tab == currentTab) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .hide(fragments[currentTab])
                .show(fragments[tab])
                .commitNow();
        currentTab = tab;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so tab events posted while the activity is
        // stopped are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so coming back from the notifications screen updates the badge,
        // which is hidden at zero.
        int count = helper.getNotificationCount();
        notificationCountTV.setText(String.valueOf(count));
        notificationCountTV.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBooksTabEvent(BooksTabEvent event) {
        // Selecting the item fires the selected listener, which shows the books fragment before
        // the broadcast below is sent.
        bottomNavigation.setSelectedItemId(R.id.nav_books);
        Intent intent = new Intent("bd.gov.mujib100.activities.BookSection");
        // The "SEC" extra carries the event's section to the receiver registered for this action.
        intent.putExtra("SEC", event.section);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoTabEvent(VideoTabEvent event) {
        bottomNavigation.setSelectedItemId(R.id.nav_video);
    }

    private void loadLanguage() {
        Locale locale = new Locale(MujibApp.getmInstance().getSharedPrefValue() == 0 ? "en" : "bn");
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        // On N and later setLocale is used; older versions set the public locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
