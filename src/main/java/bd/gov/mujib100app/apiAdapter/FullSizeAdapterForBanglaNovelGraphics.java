/*
 * Pages through Bangla graphic-novel images full screen in a ViewPager, with each page a zoomable
 * PhotoView. instantiateItem inflates a page, starts a Glide load, adds the page to the container
 * and returns the page view itself as its key. isViewFromObject matches on that identity, and
 * destroyItem removes the same view when the pager drops the page. A null list yields zero pages.
 */
package bd.gov.mujib100app.apiAdapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.viewpager.widget.PagerAdapter;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.Bangla;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class FullSizeAdapterForBanglaNovelGraphics extends PagerAdapter {

    private LayoutInflater inflater;

    private Context context;

    private List<Bangla> images;

    public FullSizeAdapterForBanglaNovelGraphics(Context context, List<Bangla> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        if (images != null) {
            return images.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object ;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // The inflater is looked up again for each page; the field only holds the latest lookup.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The page is inflated without a parent, so the container.addView below is what attaches
        // it.
        View view = inflater.inflate(R.layout.graphics_full_screen_item, null);

        PhotoView imageView = view.findViewById(R.id.imageView);

        // Requests a half-size thumbnail alongside the full image, and shows the placeholder while
        // loading or on error.
        Glide.with(imageView.getContext())
                .load(Uri.parse(images.get(position).getLink()))
                .thumbnail(0.5f)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(imageView);

        // Adding the View
        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        container.removeView((View) object);

    }

    /**
     * Opens the URL in a Custom Tab with the default builder settings.
     */
    public  void openTab(String url){
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }

}
