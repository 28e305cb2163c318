/*
 * Shows three tappable images for committee posters and publications. imageOne opens a PDF
 * document in a Custom Tab through openTab. imageTwo and imageThree each start
 * CommitteePosterPublicationDetailsActivity with a different page address in the url extra.
 */
package bd.gov.mujib100app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.browser.customtabs.CustomTabsIntent;

import bd.gov.mujib100app.R;

public class CommitteePosterPublicationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_committee_poster_publication);

        statusBarColorChange();
    }



    /**
     * Sets a white status bar on API 21 and later only; earlier releases keep the theme's color.
     */
    private void statusBarColorChange() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = CommitteePosterPublicationActivity.this.getWindow();
            // let the window draw the system bar backgrounds:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    public void backBtn(View view) {
        super.onBackPressed();
    }

    public void imageOne(View view) {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Unlike imageTwo and imageThree, this opens the document in a Custom Tab rather than in
        // one of the app's own screens.
        openTab("https://centenary-portal.example/assets/pdf/National%20Implementation%20Committee%20Publications.pdf");
    }
    /**
     * Builds a Custom Tab with default styling and launches the parsed URL from this activity.
     */
    public void openTab(String url){
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(CommitteePosterPublicationActivity.this, Uri.parse(url));
    }

    public void imageTwo(View view) {
        Intent intent = new Intent(CommitteePosterPublicationActivity.this, CommitteePosterPublicationDetailsActivity.class);
        // The details screen reads the page address from the url key; imageThree uses the same key
        // with another page.
        intent.putExtra("url", "https://centenary-portal.example/pages/resources/posters_leaflets.html");
        startActivity(intent);
    }

    public void imageThree(View view) {
        Intent intent = new Intent(CommitteePosterPublicationActivity.this, CommitteePosterPublicationDetailsActivity.class);
        intent.putExtra("url", "https://centenary-portal.example/pages/resources/publications.html");
        startActivity(intent);
    }
}
