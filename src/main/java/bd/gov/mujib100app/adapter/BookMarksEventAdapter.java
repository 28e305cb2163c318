/*
 * Shows bookmarked events as a header row followed by event rows, with no click handling.
 * addBookmark fills the list, and getItemViewType separates headers from items whose type matches
 * Common.EVENT. onBindViewHolder parses each item's JSON content into modelForEventApi.Datum with
 * Gson, and the holder then shows that datum's description and image.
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
import bd.gov.mujib100app.utils.Common;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;

public class BookMarksEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int HEADER_TYPE = 0;
    public static final int EVENT_TYPE = 1;
    /**
     * Holds header and BookmarkItem entries in display order. The list only grows, since no method
     * here removes entries.
     */
    private ArrayList<Object> list;
    private Context context;


    public BookMarksEventAdapter(Context context) {
        // Rows are inflated with this Context rather than parent.getContext(), so this context's
        // theme is the one applied to them.
        this.context = context;

        list = new ArrayList<>();


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case HEADER_TYPE:
                viewHolder = new BookmarkHeaderViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.bookmark_header_layout_row, parent, false));
                break;
            case EVENT_TYPE:
                viewHolder = new BookMarkEventViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.event_book_marks_item_row, parent, false));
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

            case EVENT_TYPE:
                BookmarkItem bookmarkItem = (BookmarkItem) list.get(position);
                Gson gson = new Gson();
                // This Datum comes from the event API model package, not the Event class used by
                // BookMarksAdapter, so the stored content must follow this class's JSON shape.
                bd.gov.mujib100app.modelForEventApi.Datum datum = gson.fromJson(bookmarkItem.getContent(), bd.gov.mujib100app.modelForEventApi.Datum.class);
                BookMarkEventViewHolder bookMarkEventViewHolder = (BookMarkEventViewHolder) holder;
                bookMarkEventViewHolder.bindView(datum);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (list.get(position) instanceof BookmarkHeaderItem) {
            return HEADER_TYPE;
        } else {
            BookmarkItem bookmarkItem = (BookmarkItem) list.get(position);
            // Matching is case-insensitive; any other type gets the adapter's default view type,
            // 0, which equals HEADER_TYPE.
            if (bookmarkItem.getType().equalsIgnoreCase(Common.EVENT)) {
                return EVENT_TYPE;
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
     * Adds one header plus its items and redraws the whole list. A null or empty item list adds
     * nothing, header included.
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

    public class BookMarkEventViewHolder extends RecyclerView.ViewHolder {

        private TextView eventTitleTV;
        private ImageView imageIV;

        public BookMarkEventViewHolder(@NonNull View itemView) {
            super(itemView);

            imageIV = itemView.findViewById(R.id.imageIV);
            eventTitleTV = itemView.findViewById(R.id.eventTitleTV);


        }

        private void bindView(bd.gov.mujib100app.modelForEventApi.Datum datum) {
            // The getDescriptionEn text goes into the title view, with no language switch. The
            // image is loaded from the link with a placeholder shown while it loads.
            eventTitleTV.setText(datum.getDescriptionEn());


            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.placeholder);

            Glide.with(imageIV.getContext()).load(Uri.parse(datum.getLink())).apply(requestOptions).into(imageIV);
        }
    }
}
