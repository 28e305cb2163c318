/*
 * Builds the swipeable full-screen pages for a list of quotes. instantiateItem inflates one page
 * per position, fills it from the QuoteItem at that index and wires its action buttons, and
 * destroyItem removes the page again. The inflated view is itself the page key, which
 * isViewFromObject checks by identity. Bookmark state is read from and written to the shared
 * DBHandler, so a page's icon matches the database when the page is built and changes together
 * with the stored row on each tap.
 */
package bd.gov.mujib100app.quotes.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewpager.widget.PagerAdapter;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.model.BookmarkItem;
import bd.gov.mujib100app.quotes.quotesModel.QuoteItem;
import bd.gov.mujib100app.utils.Common;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Pager adapter that builds one full-screen page per quote, with copy, open, share and bookmark
 * actions. Copy, open and share use the quote's getGraphicalImage link; the page shows getImage.
 */
public class FullSizeAdapterForQuotesPhoto extends PagerAdapter {
    private Context context;
    /**
     * The constructor keeps this reference as passed. getCount and every page look up entries by
     * pager position, so the list must keep its size while the adapter is attached.
     */
    private List<QuoteItem> images;
    /**
     * Queried when each page is built and written on every bookmark tap.
     */
    private DBHandler databaseHandler;

    public FullSizeAdapterForQuotesPhoto(Context context, List<QuoteItem> images, DBHandler databaseHandler) {
        this.context = context;
        this.images = images;
        this.databaseHandler=databaseHandler;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the container explicitly near the end
        // of this method.
        View view = layoutInflater.inflate(R.layout.quotes_details_item_row, container, false);

        ImageView quotesImageView = view.findViewById(R.id.quotesImageView);
        ImageView photoArchiveImageView = view.findViewById(R.id.PhotoArchiveIV);
        TextView headQuotesTextView = view.findViewById(R.id.headQuotesTV);
        ImageView downloadImageView = view.findViewById(R.id.downloadIV);
        ImageView shareImageView = view.findViewById(R.id.shareIV);
        ImageView bookmarkImageView = view.findViewById(R.id.remanIV);
        RelativeLayout alphaRV = view.findViewById(R.id.alphaRV);
        ImageView copyIV = view.findViewById(R.id.copyIV);


        // Picasso loads the image asynchronously, so the page can appear before its picture does.
        Picasso.get().load(images.get(position).getImage()).into(quotesImageView);

        headQuotesTextView.setText("\""+images.get(position).getQuote()+"\"");

        // Opacity and color arrive as strings. For example, "0.5" and "#000000" give a
        // half-transparent black overlay. Float.parseFloat throws on null or non-numeric text, and
        // Color.parseColor throws IllegalArgumentException on an unrecognised color, so a
        // malformed entry stops the page from being built.
        float opacity = Float.parseFloat(images.get(position).getOpacity());
        alphaRV.setAlpha(opacity);
        alphaRV.setBackgroundColor(Color.parseColor(images.get(position).getColor()));

        // Every listener below captures this page's position, so it acts on the quote shown on
        // this page even after other pages are created.
        copyIV.setOnClickListener(v->{
            setClipboard(context,images.get(position).getGraphicalImage());
        });

        // Shows the filled icon when the quote is already bookmarked and the outline icon
        // otherwise; saveBookmark swaps between the same two icons on each tap.
        if(databaseHandler.isBookmarkCheck(images.get(position).getId())){
            Drawable drawable= DrawableCompat.wrap(VectorDrawableCompat.create(context.getResources(),R.drawable.ic_bookmark_full_white,null));
            DrawableCompat.setTint(drawable,ContextCompat.getColor(context,R.color.white));
            bookmarkImageView.setImageDrawable(drawable);
            bookmarkImageView.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
        }else{
            Drawable drawable= DrawableCompat.wrap(VectorDrawableCompat.create(context.getResources(),R.drawable.ic_bookmark_icon,null));
            DrawableCompat.setTint(drawable,ContextCompat.getColor(context,R.color.white));
            bookmarkImageView.setImageDrawable(drawable);
            bookmarkImageView.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
        }


        downloadImageView.setOnClickListener(v-> openTab(images.get(position).getGraphicalImage()));

        shareImageView.setOnClickListener(v->{
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, images.get(position).getGraphicalImage());
            shareIntent.setType("text/plain");

            // A null title leaves the chooser with the system's default heading.
            Intent shareIntentPlain = Intent.createChooser(shareIntent, null);
            context.startActivity(shareIntentPlain);
        });
        bookmarkImageView.setOnClickListener(v->{
            saveBookmark(images.get(position),bookmarkImageView);
        });

        // Adding the view and then returning it makes the view the key that isViewFromObject
        // matches and destroyItem later removes.
        container.addView(view, 0);

        return view;
    }

    /**
     * Toggles the bookmark. If isBookmarkCheck reports the quote bookmarked, the status becomes
     * "0" and the icon changes to outline; otherwise the status becomes "1" and the icon changes
     * to filled. The status is settled before the database write, so the write stores the new
     * state rather than the old one.
     */
    private void saveBookmark(QuoteItem quoteItem, ImageView bookmarkImageView){
        BookmarkItem bookmarkItem = new BookmarkItem();
        // The numeric id is stored as text through string concatenation, for example 42 becomes
        // "42".
        bookmarkItem.setItem_id("" + quoteItem.getId());
        // The whole quote is serialized to JSON as the bookmark content, so the stored row carries
        // its full data.
        bookmarkItem.setContent(new Gson().toJson(quoteItem));
        if (databaseHandler.isBookmarkCheck(quoteItem.getId())) {
            bookmarkItem.setStatus("0");
            Drawable drawable= DrawableCompat.wrap(VectorDrawableCompat.create(context.getResources(),R.drawable.ic_bookmark_icon,null));
            DrawableCompat.setTint(drawable,ContextCompat.getColor(context,R.color.white));
            bookmarkImageView.setImageDrawable(drawable);
            bookmarkImageView.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
        } else {
            bookmarkItem.setStatus("1");
            Drawable drawable= DrawableCompat.wrap(VectorDrawableCompat.create(context.getResources(),R.drawable.ic_bookmark_full_white,null));
            DrawableCompat.setTint(drawable,ContextCompat.getColor(context,R.color.white));
            bookmarkImageView.setImageDrawable(drawable);
            bookmarkImageView.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
        }
        bookmarkItem.setType(Common.QUOTE);

        // This is separate from the status check above: when a row already exists, only its status
        // is changed, and insertBookmark runs only when no row exists for this id.
        if (databaseHandler.isBookmarkExist(quoteItem.getId())) {
            databaseHandler.updateBookmark(quoteItem.getId(), bookmarkItem.getStatus());
        } else {
            databaseHandler.insertBookmark(bookmarkItem);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem added and returned for this position.
        container.removeView((View) object);
    }

    public void openTab(String photoLink) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        // Opens the link in a Custom Tab using the builder's default settings.
        customTabsIntent.launchUrl(context, Uri.parse(photoLink));
    }

    private void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Copied Text" is only the clip's label; the text argument is what gets pasted.
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context,"Link Copied", Toast.LENGTH_SHORT).show();
    }
}
