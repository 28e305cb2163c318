package bd.gov.mujib100app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bd.gov.mujib100app.R;

/**
 * The committee, opened from the More tab: a titled page of text in the chosen language.
 */
public class CommitteeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        ((TextView) findViewById(R.id.titleTV)).setText(R.string.more_committee);
        ((TextView) findViewById(R.id.textTV)).setText(R.string.more_committee_text);
    }

    public void backBtn(View view) {
        super.onBackPressed();
    }
}
