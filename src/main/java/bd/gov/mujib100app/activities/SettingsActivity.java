package bd.gov.mujib100app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.utils.MujibApp;

/**
 * The language choice: 0 English, 1 Bangla, kept through MujibApp. A new choice restarts the main
 * screen, whose screens then load their texts in that language.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        RadioGroup languageRG = findViewById(R.id.languageRG);
        languageRG.check(MujibApp.getmInstance().getSharedPrefValue() == 0 ? R.id.englishRB : R.id.banglaRB);
        languageRG.setOnCheckedChangeListener((group, checkedId) -> {
            MujibApp.getmInstance().setSharedPrefValue(checkedId == R.id.englishRB ? 0 : 1);
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }

    public void backBtn(View view) {
        super.onBackPressed();
    }
}
