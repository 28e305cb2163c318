package bd.gov.mujib100app.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bd.gov.mujib100app.R;

/**
 * Shows the page given as "url" inside the app.
 */
public class CommitteePosterPublicationDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_committee_poster_publication_details);

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links on the page open in this WebView too, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public void backBtn(View view) {
        super.onBackPressed();
    }
}
