/*
 * Takes the list under "china" and the start index under "position" (0 if missing) from the
 * launching intent, gives the list to FullSizeAdapterForChinaNovelGraphics and opens the pager at
 * that index.
 */
package bd.gov.mujib100app.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.apiAdapter.FullSizeAdapterForChinaNovelGraphics;
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.China;

import java.util.List;

/**
 * Pages through the "china" graphics full size, starting at the tapped "position".
 */
public class GraphicsChinaDetailsActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private List<China> chinaList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphics_details);
        viewPager = findViewById(R.id.viewPager);
        chinaList = getIntent().getParcelableArrayListExtra("china");
        viewPager.setAdapter(new FullSizeAdapterForChinaNovelGraphics(this, chinaList));
        // The pager must have its adapter before setCurrentItem, so this order cannot be swapped.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
