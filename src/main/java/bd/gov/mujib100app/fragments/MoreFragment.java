/*
 * Shows a menu screen of cards and rows, where each tap either starts an in-app screen with an
 * explicit Intent or opens a web page in a Custom Tab. Before the layout is inflated, onCreate
 * stores the host activity and switches the locale from a saved preference, so the menu's text
 * resolves in that language. While started, the fragment listens on the default EventBus and
 * scrolls its content back to the top when a NewsScrollTop event carries tab 4.
 */
package bd.gov.mujib100app.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.AboutUsActivity;
import bd.gov.mujib100app.activities.BookMarksActivity;
import bd.gov.mujib100app.activities.CommitteeActionPlanActivity;
import bd.gov.mujib100app.activities.CommitteeActivity;
import bd.gov.mujib100app.activities.CommitteePosterPublicationActivity;
import bd.gov.mujib100app.activities.ContactUsActivity;
import bd.gov.mujib100app.activities.LogoGuideLineActivity;
import bd.gov.mujib100app.activities.SettingsActivity;
import bd.gov.mujib100app.events.NewsScrollTop;
import bd.gov.mujib100app.quotes.QuotesActivity;
import bd.gov.mujib100app.utils.MujibApp;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreFragment extends Fragment {
    /**
     * Set only in onCreate. It is the Context for every Intent built in clickEvent and for
     * openTab.
     */
    private FragmentActivity activity;
    /**
     * Filled in onCreateView. clickEvent calls setOnClickListener on each of these, so every id
     * must exist in fragment_more.
     */
    private CardView contactUsCV, aboutUsCV, settingsCV, sixPointQuizCV, pressReleaseCV, bookMarkCV, noticeCV, quotesCV;
    private LinearLayout committeeLL, committeePosterPublicationLL, committeeActionPlanLL, logoGuideLineLL;
    private NestedScrollView nsMore;

    public MoreFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadLanguage runs here, before onCreateView inflates the layout, so strings in
        // fragment_more are looked up with the chosen locale. Running it after inflation would
        // leave views that are already built in the old language.
        activity=getActivity();
        loadLanguage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_more, container, false);

        contactUsCV = view.findViewById(R.id.contactUsCV);
        aboutUsCV = view.findViewById(R.id.aboutUsCV);
        settingsCV = view.findViewById(R.id.settingsCV);
        sixPointQuizCV = view.findViewById(R.id.sixPointQuizCV);
        pressReleaseCV = view.findViewById(R.id.pressReleaseCV);
        logoGuideLineLL = view.findViewById(R.id.logoGuideLineLL);
        committeePosterPublicationLL = view.findViewById(R.id.committeePosterPublicationLL);
        committeeActionPlanLL = view.findViewById(R.id.committeeActionPlanLL);
        committeeLL = view.findViewById(R.id.committeeLL);
        bookMarkCV = view.findViewById(R.id.bookMarkCV);
        noticeCV = view.findViewById(R.id.noticeCV);
        quotesCV = view.findViewById(R.id.quotesCV);
        nsMore = view.findViewById(R.id.nsMore);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached only after onCreateView has assigned the view fields they use.
        clickEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events arrive only while the fragment is started.
        // EventBus rejects registering the same subscriber twice, and this pairing avoids that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it scrolls a view. The other fragments receive the same
     * event and each checks its own tab number; this one reacts only to 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewsScrollTop newsScrollTop) {

        if (newsScrollTop.tab==4) {
            nsMore.scrollTo(0, 0);
        }
    }

    /**
     * Three entries open web pages through openTab, and the rest start activities with explicit
     * Intents built from the stored activity.
     */
    private void clickEvent() {

        contactUsCV.setOnClickListener(view -> startActivity(new Intent(activity, ContactUsActivity.class)));
        logoGuideLineLL.setOnClickListener(view -> startActivity(new Intent(activity, LogoGuideLineActivity.class)));
        committeePosterPublicationLL.setOnClickListener(view -> startActivity(new Intent(activity, CommitteePosterPublicationActivity.class)));
        aboutUsCV.setOnClickListener(view -> startActivity(new Intent(activity, AboutUsActivity.class)));
        sixPointQuizCV.setOnClickListener(view -> openTab("https://mujib100.gov.bd/pages/quiz/quiz.html"));
        pressReleaseCV.setOnClickListener(view -> openTab("https://mujib100.gov.bd/pages/media-news/index.html"));
        committeeActionPlanLL.setOnClickListener(view -> startActivity(new Intent(activity, CommitteeActionPlanActivity.class)));
        bookMarkCV.setOnClickListener(view -> startActivity(new Intent(activity, BookMarksActivity.class)));
        settingsCV.setOnClickListener(view -> startActivity(new Intent(activity, SettingsActivity.class)));
        committeeLL.setOnClickListener(view -> startActivity(new Intent(activity, CommitteeActivity.class)));
        noticeCV.setOnClickListener(view -> openTab("https://mujib100.gov.bd/pages/media-news/notice.html"));
        quotesCV.setOnClickListener(view -> startActivity(new Intent(activity, QuotesActivity.class)));
    }

    private void loadLanguage() {

        Locale locale;
        // A stored value of 0 selects English. Any other value selects Bengali.
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            locale = new Locale("en");
        } else {
            locale = new Locale("bn");
        }
        // Changes the process-wide default locale, so every later Locale-sensitive call in the app
        // is affected, not only this fragment.
        Locale.setDefault(locale);
        // Works on a copy of the current configuration, so only the locale differs when it is
        // written back.
        Configuration configuration = new Configuration(getResources().getConfiguration());
        // setLocale exists from API 24 (N). Older versions only offer the public locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        // Writes the configuration into the Resources the fragment gets from its host, so later
        // lookups through them use the new locale.
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

    }

    /**
     * Builds a Custom Tabs intent with default styling and opens the parsed URL with the stored
     * activity as Context.
     */
    public void openTab(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(activity, Uri.parse(url));
    }
}
