/*
 * Shows bookmarked letters as a header row followed by letter rows, without click handling.
 * addBookmark appends a header and its items. getItemViewType tells rows apart by class and by a
 * type matching Common.LETTER. onBindViewHolder parses each item's JSON content into a Letter with
 * Gson so that its holder can show the captionEn text.
 */
package bd.gov.mujib100app.adapter;

import android.content.Context;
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
import bd.gov.mujib100app.modelForHomeGET.Letter;
import bd.gov.mujib100app.utils.Common;

import com.google.gson.Gson;

import java.util.ArrayList;

public class BookMarksLetterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public static final int HEADER_TYPE = 0;
    public static final int LETTER_TYPE = 1;

    /**
     * Holds header and BookmarkItem entries in display order, so each position maps directly to an
     * index.
     */
    private ArrayList<Object> list;
    private Context context;


    public BookMarksLetterAdapter(Context context) {
        this.context = context;

        list = new ArrayList<>();


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case HEADER_TYPE:
                viewHolder = new BookmarkHeaderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bookmark_header_layout_row, parent, false));
                break;
            case LETTER_TYPE:
                viewHolder = new BookmarkLetterViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.letter_book_marks_item_row, parent, false));
                break;


        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {

            case HEADER_TYPE:
                BookmarkHeaderItem headerItem = (BookmarkHeaderItem) list.get(position);
                BookmarkHeaderViewHolder bookmarkHeaderViewHolder = (BookmarkHeaderViewHolder) holder;
                bookmarkHeaderViewHolder.bindView(headerItem);
                break;

            case LETTER_TYPE:
                BookmarkItem bookmarkItem = (BookmarkItem) list.get(position);
                Gson gson = new Gson();
                // Gson rebuilds the Letter from the stored JSON on every bind.
                Letter letter = gson.fromJson(bookmarkItem.getContent(), Letter.class);
                BookmarkLetterViewHolder bookmarkLetterViewHolder = (BookmarkLetterViewHolder) holder;
                bookmarkLetterViewHolder.bindView(letter);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (list.get(position) instanceof BookmarkHeaderItem) {
            return HEADER_TYPE;
        } else {
            BookmarkItem bookmarkItem = (BookmarkItem) list.get(position);
            // Matching is case-insensitive; an unmatched type falls back to the default view type
            // 0, the same value as HEADER_TYPE.
            if (bookmarkItem.getType().equalsIgnoreCase(Common.LETTER)) {
                return LETTER_TYPE;
            } else {
                return super.getItemViewType(position);
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Adds a section only when it has items, so an empty or null list leaves even the header out.
     * Each call appends after the earlier sections and redraws everything.
     */
    public void addBookmark(BookmarkHeaderItem bookmarkHeaderItem, ArrayList<BookmarkItem> bookmarkItemArrayList) {
        if (bookmarkItemArrayList != null && bookmarkItemArrayList.size() > 0) {

            list.add(bookmarkHeaderItem);
            list.addAll(bookmarkItemArrayList);
            notifyDataSetChanged();

        }
    }


    public class BookmarkHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView txtBookmarkHeader;

        public BookmarkHeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            txtBookmarkHeader = itemView.findViewById(R.id.txtBookmarkHeader);
        }

        private void bindView(BookmarkHeaderItem bookmarkHeaderItem) {
            txtBookmarkHeader.setText(bookmarkHeaderItem.getTitle());
        }
    }

    public class BookmarkLetterViewHolder extends RecyclerView.ViewHolder {


        private TextView letterDescriptionTV;
        private ImageView letterIV;

        public BookmarkLetterViewHolder(@NonNull View itemView) {
            super(itemView);

            letterIV = itemView.findViewById(R.id.letterRV);
            letterDescriptionTV = itemView.findViewById(R.id.letterDescriptionTV);

        }

        /**
         * Only captionEn fills the row's text, whatever the language setting.
         */
        private void bindView(Letter letter) {

            letterDescriptionTV.setText(letter.getCaptionEn());
        }
    }
}
