package bd.gov.mujib100app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bd.gov.mujib100app.R;

/**
 * About us, opened from the More tab: a titled page of text in the chosen language.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        ((TextView) findViewById(R.id.titleTV)).setText(R.string.more_about_us);
        ((TextView) findViewById(R.id.textTV)).setText(R.string.more_about_us_text);
    }

    public void backBtn(View view) {
        super.onBackPressed();
    }
}
