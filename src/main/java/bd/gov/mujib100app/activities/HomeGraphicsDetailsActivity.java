/*
 * Reads the "novels" list and start index from the intent and pages through them with a private
 * PagerAdapter. That adapter builds one zoomable PhotoView page per novel and loads its link with
 * Glide. The pager creates and removes pages as the user swipes, so only pages near the current
 * one hold views.
 */
package bd.gov.mujib100app.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.modelForHomeGET.Novel;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * Pages through the home slider's "novels" full size, starting at the tapped "position".
 */
public class HomeGraphicsDetailsActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private List<Novel> novels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphics_details);
        viewPager = findViewById(R.id.viewPager);
        novels = getIntent().getParcelableArrayListExtra("novels");
        viewPager.setAdapter(new NovelPagerAdapter());
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    private class NovelPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads the outer novels field, so the list must be set before the adapter is
            // attached, as onCreate does.
            return novels.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // attachToRoot is false because the view is added to the container explicitly below.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.graphics_full_screen_item, container, false);
            PhotoView imageView = view.findViewById(R.id.imageView);
            // A missing or failed image shows the placeholder instead.
            Glide.with(imageView.getContext())
                    .load(Uri.parse(novels.get(position).getLink()))
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(imageView);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // object is the view returned by instantiateItem, so it can be cast and removed
            // directly.
            container.removeView((View) object);
        }
    }
}
