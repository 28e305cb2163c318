/*
 * Renders bookmarked social feed posts in groups, each led by a header row. addBookmark builds one
 * mixed list of headers and bookmarks. getItemViewType picks the header or social feed row,
 * onCreateViewHolder inflates it, and onBindViewHolder parses each bookmark's JSON content into a
 * SocialFeedItem. Before display, the post description passes through stripHtml, so markup in the
 * feed text is shown as plain text.
 */
package bd.gov.mujib100app.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.model.BookmarkHeaderItem;
import bd.gov.mujib100app.model.BookmarkItem;
import bd.gov.mujib100app.modelForSocialFeedApiGET.SocialFeedItem;
import bd.gov.mujib100app.utils.Common;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

public class BookMarksSocialFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Mixed list of BookmarkHeaderItem and BookmarkItem objects whose order is the on-screen
     * order.
     */
    private ArrayList<Object> list;
    MujibApp mujibApp=new MujibApp();

    public static final int HEADER_TYPE = 0;
    public static final int SOCIAL_FEED_TYPE = 1;


    public BookMarksSocialFeedAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_TYPE:
                return new BookmarkHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_header_layout_row, parent, false));
            case SOCIAL_FEED_TYPE:
                // Social feed rows reuse the news row layout, so the view ids looked up in
                // BookmarkSocialFeedViewHolder must exist in it.
                return new BookmarkSocialFeedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_book_marks_item_row, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        BookmarkItem bookmarkItem;
        BookmarkHeaderItem bookmarkHeaderItem;
        switch (viewType) {
            case HEADER_TYPE:
                bookmarkHeaderItem = (BookmarkHeaderItem) list.get(position);
                BookmarkHeaderViewHolder bookmarkHeaderViewHolder = (BookmarkHeaderViewHolder) holder;
                bookmarkHeaderViewHolder.bindView(bookmarkHeaderItem);
                break;
            case SOCIAL_FEED_TYPE:
                bookmarkItem = (BookmarkItem) list.get(position);
                // Parses the stored JSON into a SocialFeedItem on each bind, using a fresh Gson
                // instance.
                SocialFeedItem socialFeedItem = new Gson().fromJson(bookmarkItem.getContent(), SocialFeedItem.class);
                BookmarkSocialFeedViewHolder bookmarkSocialFeedViewHolder = (BookmarkSocialFeedViewHolder) holder;
                bookmarkSocialFeedViewHolder.bindView(socialFeedItem);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only headers are identified by class; every other entry must be a BookmarkItem or the
        // cast below fails.
        if (list.get(position) instanceof BookmarkHeaderItem)
            return HEADER_TYPE;
        else {
            BookmarkItem bookmarkItem = (BookmarkItem) list.get(position);
            // Case-insensitive match against Common.SOCIAL_FEEDS; getType must not return null,
            // because equalsIgnoreCase is called on it.
            if (bookmarkItem.getType().equalsIgnoreCase(Common.SOCIAL_FEEDS))
                return SOCIAL_FEED_TYPE;
        }

        // The base adapter answers 0 for any other bookmark type, the same number as HEADER_TYPE.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    /**
     * Appends a header and its bookmarks as one group, and does nothing when the bookmark list is
     * null or empty; for example, two calls with 1 and 3 bookmarks give 6 rows: header, 1
     * bookmark, header, 3 bookmarks.
     */
    public void addBookmark(BookmarkHeaderItem headerItem, ArrayList<BookmarkItem> bookmarkItems){
        if (bookmarkItems!=null && bookmarkItems.size()>0){
            list.add(headerItem);
            list.addAll(bookmarkItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Converts HTML to its visible text, so "<b>Hi</b>" becomes "Hi". From API 24 the overload
     * taking a mode flag is used in legacy mode, and older devices fall back to the
     * single-argument form.
     */
    public String stripHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return Html.fromHtml(html).toString();
        }
    }

    public class BookmarkSocialFeedViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageIV;
        private TextView newsDescriptionTV;


        public BookmarkSocialFeedViewHolder(@NonNull View itemView) {
            super(itemView);
            imageIV = itemView.findViewById(R.id.imageIV);
            newsDescriptionTV = itemView.findViewById(R.id.newsDescriptionTV);
        }


        private void bindView(SocialFeedItem socialFeedItem) {
            // Puts the description through stripHtml before setting it, and loads the post image
            // from its link into the reused news row views.
            newsDescriptionTV.setText(stripHtml(socialFeedItem.getDescription()));

            Glide.with(imageIV.getContext())
                    .load(Uri.parse(socialFeedItem.getLink()))
                    .centerCrop()
                    .placeholder(R.drawable.placeholder)
                    .into(imageIV);
        }
    }

    public class BookmarkHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView txtBookmarkHeader;

        public BookmarkHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            txtBookmarkHeader=itemView.findViewById(R.id.txtBookmarkHeader);
        }

        private void bindView(BookmarkHeaderItem bookmarkHeaderItem) {
            txtBookmarkHeader.setText(bookmarkHeaderItem.getTitle());
        }
    }
}
