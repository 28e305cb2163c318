/*
 * Shows Chinese graphic-novel images as full-screen, zoomable pages in a ViewPager. Each page view
 * made in instantiateItem is both added to the container and returned as its key, so
 * isViewFromObject compares by identity and destroyItem removes that same view. Images load with
 * Picasso straight from each item's link. A null list gives zero pages.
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
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.China;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FullSizeAdapterForChinaNovelGraphics extends PagerAdapter {

    private LayoutInflater inflater;

    private Context context;

    private List<China> images;

    public FullSizeAdapterForChinaNovelGraphics(Context context, List<China> images) {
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

        // The inflater is looked up per page; inflating with no parent leaves the attaching to the
        // addView call below.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.graphics_full_screen_item, null);

        PhotoView imageView = view.findViewById(R.id.imageView);

        // No placeholder or error image is set here, unlike the Glide-based Bangla pager.
        Picasso.get().load(images.get(position).getLink()).into(imageView);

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
