package bd.gov.mujib100app.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bd.gov.mujib100app.R;

/**
 * Shows the virtual tour page inside the app. Its address is the system property
 * "mujib.tour.url", defaulting to TOUR_URL.
 */
public class VirtualTourActivity extends BaseActivity {

    public static final String TOUR_URL = "https://mujib100.gov.bd/pages/virtual-tour/index.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_tour);
        WebView virtualTourWV = findViewById(R.id.virtualTourWV);
        virtualTourWV.getSettings().setJavaScriptEnabled(true);
        // Links open in this WebView rather than in a browser.
        virtualTourWV.setWebViewClient(new WebViewClient());
        virtualTourWV.loadUrl(System.getProperty("mujib.tour.url", TOUR_URL));
    }

    public void backBtn(View v) {
        onBackPressed();
    }
}
