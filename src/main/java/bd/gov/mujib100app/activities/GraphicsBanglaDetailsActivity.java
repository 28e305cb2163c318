/*
 * Reads the parcelable list stored under "bangla" and the start index under "position" (0, the
 * first page, if absent), gives the list to FullSizeAdapterForBanglaNovelGraphics and moves the
 * pager to that index.
 */
package bd.gov.mujib100app.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.apiAdapter.FullSizeAdapterForBanglaNovelGraphics;
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.Bangla;

import java.util.List;

/**
 * Pages through the "bangla" graphics full size, starting at the tapped "position".
 */
public class GraphicsBanglaDetailsActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private List<Bangla> banglaList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphics_details);
        viewPager = findViewById(R.id.viewPager);
        banglaList = getIntent().getParcelableArrayListExtra("bangla");
        viewPager.setAdapter(new FullSizeAdapterForBanglaNovelGraphics(this, banglaList));
        // This comes after setAdapter because a ViewPager with no adapter has no pages to move to.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
