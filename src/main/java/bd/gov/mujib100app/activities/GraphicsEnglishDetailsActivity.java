/*
 * Pulls the "english" parcelable list and the "position" index (defaulting to 0) from the intent,
 * gives the list to FullSizeAdapterForEnglishNovelGraphics and shows the page at that index first.
 */
package bd.gov.mujib100app.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.apiAdapter.FullSizeAdapterForEnglishNovelGraphics;
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.English;

import java.util.List;

/**
 * Pages through the "english" graphics full size, starting at the tapped "position".
 */
public class GraphicsEnglishDetailsActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private List<English> englishList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphics_details);
        viewPager = findViewById(R.id.viewPager);
        englishList = getIntent().getParcelableArrayListExtra("english");
        viewPager.setAdapter(new FullSizeAdapterForEnglishNovelGraphics(this, englishList));
        // Runs after the adapter is set, since a ViewPager without an adapter has no pages to
        // select.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
