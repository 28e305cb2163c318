/*
 * Shows one timeline entry received as a Serializable "timeline" extra. onCreate binds the
 * layout's views and fills the title and description in one language. It then builds one ImageView
 * per photo inside photosLL and has Glide load each photo into it. The language comes from
 * MujibApp's shared preference value: 0 selects the English fields and any other value the Bangla
 * ones. backBtn, wired from the layout, finishes the activity.
 */
package bd.gov.mujib100app.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.timeLineApiModel.Photo;
import bd.gov.mujib100app.timeLineApiModel.TimelineItem;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;

/**
 * Shows one year of the timeline passed in the "timeline" extra: the year, its description and
 * all of its photos.
 */
public class TimeLineDetailsActivity extends AppCompatActivity {

    private TextView toolbarTitleTV, descriptionTV;
    private LinearLayout photosLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_line_details);

        toolbarTitleTV = findViewById(R.id.toolbarTitleTV);
        descriptionTV = findViewById(R.id.descriptionTV);
        photosLL = findViewById(R.id.photosLL);

        // The caller must set this extra, because every line below reads from it.
        TimelineItem timeline = (TimelineItem) getIntent().getSerializableExtra("timeline");

        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            toolbarTitleTV.setText(timeline.getYearEn());
            descriptionTV.setText(timeline.getDescriptionEn());
        } else {
            toolbarTitleTV.setText(timeline.getYearBn());
            descriptionTV.setText(timeline.getDescriptionBn());
        }

        if (timeline.getPhotos() != null) {
            // View sizes are set in pixels, so the dp sizes are multiplied by the screen density.
            // At density 2.0 each photo is 220 × 2 = 440 px tall with a 16 px gap below it. At
            // 2.625 the int cast truncates 577.5 to 577.
            float density = getResources().getDisplayMetrics().density;
            for (Photo photo : timeline.getPhotos()) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (220 * density));
                params.bottomMargin = (int) (8 * density);
                // Each photo fills the width and stacks below the one added before it, in the
                // order of the photos list.
                photosLL.addView(imageView, params);
                Glide.with(this)
                        .load(Uri.parse(photo.getFullLink()))
                        .centerCrop()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .into(imageView);
            }
        }
    }

    public void backBtn(View view) {
        finish();
    }
}
