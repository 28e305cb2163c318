/*
 * Shows bookmarked news as grouped rows in a RecyclerView, each group introduced by a header row.
 * Callers add groups through addBookmark, which appends a header and then its items to one mixed
 * list. getItemViewType tells the two kinds apart, onCreateViewHolder inflates the matching row,
 * and onBindViewHolder turns each bookmark's stored JSON content into a NewsItem before handing it
 * to the news holder. Within this class only addBookmark changes the list, and every change
 * redraws the whole list.
 */
package bd.gov.mujib100app.adapter;

import android.content.Context;
import android.net.Uri;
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
import bd.gov.mujib100app.modelForNewsApiGET.NewsItem;
import bd.gov.mujib100app.utils.Common;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

public class BookMarksNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Holds BookmarkHeaderItem and BookmarkItem objects in display order, with each header placed
     * directly before the bookmarks of its group.
     */
    private ArrayList<Object> list;
    MujibApp mujibApp=new MujibApp();

    public static final int HEADER_TYPE = 0;
    public static final int NEWS_TYPE = 1;


    public BookMarksNewsAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType values come from getItemViewType, so these cases must match the constants
        // it returns.
        switch (viewType) {
            case HEADER_TYPE:
                return new BookmarkHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_header_layout_row, parent, false));
            case NEWS_TYPE:
                return new BookmarkNewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_book_marks_item_row, parent, false));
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
            case NEWS_TYPE:
                bookmarkItem = (BookmarkItem) list.get(position);
                // Content is kept as a JSON string and parsed again with a new Gson instance on
                // every bind, so scrolling back to a row repeats the parse.
                NewsItem newsItem = new Gson().fromJson(bookmarkItem.getContent(), NewsItem.class);
                BookmarkNewsViewHolder bookmarkNewsViewHolder = (BookmarkNewsViewHolder) holder;
                bookmarkNewsViewHolder.bindView(newsItem);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are recognised by class; anything else is cast to BookmarkItem, so the list may
        // hold only these two kinds.
        if (list.get(position) instanceof BookmarkHeaderItem)
            return HEADER_TYPE;
        else {
            BookmarkItem bookmarkItem = (BookmarkItem) list.get(position);
            // The comparison ignores letter case, so a stored type in any casing that matches
            // Common.NEWS gives a news row.
            if (bookmarkItem.getType().equalsIgnoreCase(Common.NEWS))
                return NEWS_TYPE;
        }

        // The base adapter returns 0 here, the same value as HEADER_TYPE.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    /**
     * Adds a group only when it has at least one bookmark, so a header never appears alone; for
     * example, a list of 3 entries plus a header with 2 bookmarks grows to 6.
     */
    public void addBookmark(BookmarkHeaderItem headerItem, ArrayList<BookmarkItem> bookmarkItems){
        if (bookmarkItems!=null && bookmarkItems.size()>0){
            list.add(headerItem);
            list.addAll(bookmarkItems);
            notifyDataSetChanged();
        }
    }

    public class BookmarkNewsViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageIV;
        private TextView newsDescriptionTV;


        public BookmarkNewsViewHolder(@NonNull View itemView) {
            super(itemView);
            imageIV = itemView.findViewById(R.id.imageIV);
            newsDescriptionTV = itemView.findViewById(R.id.newsDescriptionTV);
        }


        /**
         * Shows the news description and loads the image from its link with Glide, cropped to fill
         * the view, with the placeholder shown until the image arrives.
         */
        private void bindView(NewsItem newsItem) {
            newsDescriptionTV.setText(newsItem.getDescription());

            Glide.with(imageIV.getContext())
                    .load(Uri.parse(newsItem.getLink()))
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
