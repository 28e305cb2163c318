/*
 * Lists bookmarked photos in a RecyclerView, in groups that each start with a title row.
 * addBookmark appends a header followed by its bookmarks into one list of mixed objects.
 * getItemViewType separates headers from photo bookmarks, onCreateViewHolder inflates the row for
 * that type, and onBindViewHolder parses the bookmark's JSON content into a PhotoItem for the
 * photo holder. The view types and list handling match the news bookmark adapter, with the photo
 * row layout and caption in place of the news ones.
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
import bd.gov.mujib100app.modelForPhotoGET.PhotoItem;
import bd.gov.mujib100app.utils.Common;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;

public class BookMarksPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Display order of headers and photo bookmarks; a header always precedes its own bookmarks
     * because addBookmark inserts them together.
     */
    private ArrayList<Object> list;

    public static final int HEADER_TYPE = 0;
    public static final int PHOTO_TYPE = 1;


    public BookMarksPhotoAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_TYPE:
                return new BookmarkHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_header_layout_row, parent, false));
            case PHOTO_TYPE:
                return new BookmarkPhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_book_marks_item_row, parent, false));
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
            case PHOTO_TYPE:
                bookmarkItem = (BookmarkItem) list.get(position);
                // A new Gson instance rebuilds the PhotoItem from the stored JSON each time the
                // row is bound.
                PhotoItem photoItem = new Gson().fromJson(bookmarkItem.getContent(), PhotoItem.class);
                BookmarkPhotoViewHolder bookmarkPhotoViewHolder = (BookmarkPhotoViewHolder) holder;
                bookmarkPhotoViewHolder.bindView(photoItem);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-header entry is cast to BookmarkItem, so any other object type in the list
        // would throw ClassCastException here.
        if (list.get(position) instanceof BookmarkHeaderItem)
            return HEADER_TYPE;
        else {
            BookmarkItem bookmarkItem = (BookmarkItem) list.get(position);
            // Matching against Common.PHOTO is case-insensitive.
            if (bookmarkItem.getType().equalsIgnoreCase(Common.PHOTO))
                return PHOTO_TYPE;
        }

        // Reached only for bookmarks of another type; the base adapter gives 0, which equals
        // HEADER_TYPE.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * A null or empty bookmark list is ignored entirely, header included; otherwise the group goes
     * at the end and notifyDataSetChanged redraws every row.
     */
    public void addBookmark(BookmarkHeaderItem headerItem, ArrayList<BookmarkItem> bookmarkItems){
        if (bookmarkItems!=null && bookmarkItems.size()>0){
            list.add(headerItem);
            list.addAll(bookmarkItems);
            notifyDataSetChanged();
        }
    }

    public class BookmarkPhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView photoIV;
        private TextView photoDescriptionTV;


        public BookmarkPhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            photoIV = itemView.findViewById(R.id.photoIV);
            photoDescriptionTV = itemView.findViewById(R.id.photoDescriptionTV);
        }


        /**
         * Uses the English caption as the row text whatever the language, and loads the photo from
         * its link with a placeholder while it loads.
         */
        private void bindView(PhotoItem photoItem) {
            photoDescriptionTV.setText(photoItem.getCaptionEn());

            Glide.with(photoIV.getContext())
                    .load(Uri.parse(photoItem.getLink()))
                    .centerCrop()
                    .placeholder(R.drawable.placeholder)
                    .into(photoIV);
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
