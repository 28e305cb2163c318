/*
 * Shows a user's bookmarks as one scrolling list split into sections, each a header row followed
 * by saved items of several kinds. Callers build the shared list by calling addBookmark once per
 * section, after refreshBookMarks when the list must be rebuilt. getItemViewType picks a row kind
 * from each entry's class and type string, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder rebuilds the item's model from its stored JSON with Gson and hands it to that
 * row's holder. Clicks on item rows pass the raw BookmarkItem at that position to the
 * OnBookmarkItemClickListener given to the constructor.
 */
package bd.gov.mujib100app.adapter;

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
import bd.gov.mujib100app.interfaces.OnBookmarkItemClickListener;
import bd.gov.mujib100app.model.BookmarkHeaderItem;
import bd.gov.mujib100app.model.BookmarkItem;
import bd.gov.mujib100app.modelForHomeGET.Book;
import bd.gov.mujib100app.modelForHomeGET.Event;
import bd.gov.mujib100app.modelForHomeGET.Newse;
import bd.gov.mujib100app.modelForHomeGET.Photo;
import bd.gov.mujib100app.modelForHomeGET.SocialFeed;
import bd.gov.mujib100app.quotes.quotesModel.QuoteItem;
import bd.gov.mujib100app.utils.Common;
import bd.gov.mujib100app.utils.DateUtil;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;

public class BookMarksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives every item-row click. It may be null, because each click handler checks it before
     * calling and otherwise does nothing.
     */
    private OnBookmarkItemClickListener listener;

    /**
     * These view type ids are returned by getItemViewType and switched on in both
     * onCreateViewHolder and onBindViewHolder, so all three places must agree and each value must
     * stay distinct.
     */
    public static final int HEADER_TYPE = 0;
    public static final int BOOK_TYPE = 1;
    public static final int SOCIAL_TYPE = 2;
    public static final int PHOTO_TYPE = 3;
    public static final int EVENT_TYPE = 4;
    public static final int NEWS_TYPE = 5;
    public static final int QUOTE_TYPE = 6;

    /**
     * Holds the rows in display order, so an adapter position equals a list index; for example, a
     * second section's header sits right after the first section's last item. Only
     * BookmarkHeaderItem and BookmarkItem entries may be stored, because getItemViewType casts
     * every non-header entry to BookmarkItem.
     */
    private ArrayList<Object> list = new ArrayList<>();


    public BookMarksAdapter(OnBookmarkItemClickListener listener) {

        this.listener = listener;


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Each id that getItemViewType returns has its own case and row layout. Rows are inflated
        // with attachToRoot false because RecyclerView attaches them itself.
        switch (viewType) {
            case HEADER_TYPE:
                viewHolder = new BookmarkHeaderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bookmark_header_layout_row, parent, false));
                break;
            case BOOK_TYPE:
                viewHolder = new BookMarkBookViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.book_book_marks_item_row, parent, false));
                break;
            case SOCIAL_TYPE:
                viewHolder = new SocialTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.social_bookmark_row, parent, false));
                break;
            case PHOTO_TYPE:
                viewHolder = new PhotoTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.photo_bookmark_row, parent, false));
                break;
            case EVENT_TYPE:
                viewHolder = new EventTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.event_bookmark_row, parent, false));
                break;
            case NEWS_TYPE:
                viewHolder = new NewsTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.news_bookmarks_row, parent, false));
                break;
            case QUOTE_TYPE:
                viewHolder = new QuoteTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.quote_bookmark_row, parent, false));
                break;

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the entry, by the same rule that chose the holder in
        // onCreateViewHolder, so the holder casts below match the holder that was created.
        switch (getItemViewType(position)) {
            case HEADER_TYPE:
                BookmarkHeaderItem headerItem = (BookmarkHeaderItem) list.get(position);
                BookmarkHeaderViewHolder bookmarkHeaderViewHolder = (BookmarkHeaderViewHolder) holder;
                bookmarkHeaderViewHolder.bindView(headerItem);
                break;
            case BOOK_TYPE:
                BookmarkItem bookItem = (BookmarkItem) list.get(position);
                // Bookmarked content is kept as a JSON string, and a new Gson rebuilds the model
                // on every bind. Gson returns null for null or empty content, and each bindView
                // skips a null model, leaving the row as it was.
                Gson gson = new Gson();
                Book bookObj = gson.fromJson(bookItem.getContent(), Book.class);
                BookMarkBookViewHolder markBookViewHolder = (BookMarkBookViewHolder) holder;
                markBookViewHolder.bindView(bookObj);
                break;

            // The remaining cases follow the same pattern as the book case; only the target model
            // class changes (SocialFeed, Photo, Event, Newse, QuoteItem).
            case SOCIAL_TYPE:
                BookmarkItem socialItem = (BookmarkItem) list.get(position);
                Gson gsonSocial = new Gson();
                SocialFeed socialObj = gsonSocial.fromJson(socialItem.getContent(), SocialFeed.class);
                SocialTypeViewHolder socialTypeViewHolder = (SocialTypeViewHolder) holder;
                socialTypeViewHolder.bindView(socialObj);
                break;
            case PHOTO_TYPE:
                BookmarkItem photoItem = (BookmarkItem) list.get(position);
                Gson gsonphoto = new Gson();
                Photo photoObj = gsonphoto.fromJson(photoItem.getContent(), Photo.class);
                PhotoTypeViewHolder photoTypeViewHolder = (PhotoTypeViewHolder) holder;
                photoTypeViewHolder.bindView(photoObj);
                break;
            case EVENT_TYPE:
                BookmarkItem evntItem = (BookmarkItem) list.get(position);
                Gson gsonevnt = new Gson();
                Event evntObj = gsonevnt.fromJson(evntItem.getContent(), Event.class);
                EventTypeViewHolder eventTypeViewHolder = (EventTypeViewHolder) holder;
                eventTypeViewHolder.bindView(evntObj);
                break;
            case NEWS_TYPE:
                BookmarkItem newsItem = (BookmarkItem) list.get(position);
                Gson gsonNews = new Gson();
                Newse newsObj = gsonNews.fromJson(newsItem.getContent(), Newse.class);
                NewsTypeViewHolder newsTypeViewHolder = (NewsTypeViewHolder) holder;
                newsTypeViewHolder.bindView(newsObj);
                break;
            case QUOTE_TYPE:
                BookmarkItem quoteItem = (BookmarkItem) list.get(position);
                Gson gsonQuote = new Gson();
                QuoteItem quoteObj = gsonQuote.fromJson(quoteItem.getContent(), QuoteItem.class);
                QuoteTypeViewHolder quoteTypeViewHolder = (QuoteTypeViewHolder) holder;
                quoteTypeViewHolder.bindView(quoteObj);
                break;
        }


    }


    @Override
    public int getItemViewType(int position) {
        if (list.get(position) instanceof BookmarkHeaderItem) {
            return HEADER_TYPE;
        }

        // Every non-header entry is classified by comparing its type string case-insensitively
        // against the Common constants in this order, and the first match wins. For example, a
        // type that differs from Common.PHOTO only in letter case still gives PHOTO_TYPE, 3.
        // getType() must not return null, since equalsIgnoreCase is called on it.
        BookmarkItem bookmarkItem = (BookmarkItem) list.get(position);
        if (bookmarkItem.getType().equalsIgnoreCase(Common.BOOK)) {
            return BOOK_TYPE;
        } else if (bookmarkItem.getType().equalsIgnoreCase(Common.SOCIAL_FEEDS)) {
            return SOCIAL_TYPE;
        } else if (bookmarkItem.getType().equalsIgnoreCase(Common.PHOTO)) {
            return PHOTO_TYPE;
        } else if (bookmarkItem.getType().equalsIgnoreCase(Common.EVENT)) {
            return EVENT_TYPE;
        } else if (bookmarkItem.getType().equalsIgnoreCase(Common.NEWS)) {
            return NEWS_TYPE;
        } else if (bookmarkItem.getType().equalsIgnoreCase(Common.QUOTE)) {
            return QUOTE_TYPE;
        } else {
            // Any other type name falls through to the default view type of RecyclerView.Adapter,
            // 0, which is HEADER_TYPE. BookMarksActivity adds only items read by these six types.
            return super.getItemViewType(position);
        }


    }

    @Override
    public int getItemCount() {
        // Header rows are counted too. For example, two sections with three items each give 2 + 6
        // = 8.
        return list.size();
    }

    /**
     * Appends one section at the end, the header first and then its items, and redraws the whole
     * list. A null or empty item list adds nothing, not even the header, so a header never appears
     * without items. Repeated calls stack sections in call order, and duplicates are not filtered.
     */
    public void addBookmark(BookmarkHeaderItem bookmarkHeaderItem, ArrayList<BookmarkItem> bookmarkItemArrayList) {
        if (bookmarkItemArrayList != null && bookmarkItemArrayList.size() > 0) {


            list.add(bookmarkHeaderItem);
            list.addAll(bookmarkItemArrayList);
            notifyDataSetChanged();
        }


    }

    /**
     * Empties the list so that sections can be added again from scratch; when the list is already
     * empty, no redraw is requested.
     */
    public void refreshBookMarks() {
        if (list != null && list.size() > 0) {
            list.clear();
            notifyDataSetChanged();
        }
    }


    /**
     * Book row. It is an inner class so that its handlers can read the adapter's listener and
     * list. The two buttons send the same BookmarkItem to two different listener methods.
     */
    public class BookMarkBookViewHolder extends RecyclerView.ViewHolder {

        private TextView txtBookTitle, txtReadMore, txtBookAuth, txtBookDetails;
        private ImageView imgBook;

        public BookMarkBookViewHolder(@NonNull View itemView) {
            super(itemView);

            txtBookTitle = itemView.findViewById(R.id.txtBookTitle);
            imgBook = itemView.findViewById(R.id.imgBook);
            txtBookAuth = itemView.findViewById(R.id.txtBookAuth);
            txtReadMore = itemView.findViewById(R.id.txtReadMore);
            txtBookDetails = itemView.findViewById(R.id.txtBookDetails);
            txtReadMore.setOnClickListener(v -> {
                // getAdapterPosition() returns NO_POSITION (-1) while the row is being removed or
                // relaid out. This check keeps -1 from reaching list.get.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The listener receives the stored BookmarkItem, not the parsed Book, so it
                    // can still read the type and the raw content.
                    listener.onBookReadButtonClick((BookmarkItem) list.get(getAdapterPosition()));
                }
            });

            txtBookDetails.setOnClickListener(v -> {
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onBookDetailButtonClick((BookmarkItem) list.get(getAdapterPosition()));
                }
            });
        }

        /**
         * A shared-preference value of 0 selects the getters ending in En. Any other value selects
         * the Bn title and the Bn author, falling back to the En author when the Bn author is
         * null.
         */
        private void bindView(Book book) {
            if (book != null) {
                MujibApp mInstance = MujibApp.getmInstance();
                if (mInstance.getSharedPrefValue() == 0) {
                    txtBookTitle.setText(book.getTitleEn());

                    txtBookAuth.setText(book.getAuthor());
                } else {
                    txtBookTitle.setText(book.getTitleBn());
                    if (book.getAuthorBn() != null) {
                        txtBookAuth.setText(book.getAuthorBn());
                    } else {
                        txtBookAuth.setText(book.getAuthor());
                    }
                }

                // Only a placeholder is set here, shown while the cover loads; the other row kinds
                // also use the placeholder as their error image.
                RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.placeholder);

                Glide.with(imgBook.getContext()).load(Uri.parse(book.getLink())).apply(requestOptions).into(imgBook);


            }
        }
    }

    /**
     * Static because header rows take no clicks and read no adapter state; the holder only shows
     * the section title.
     */
    public static class BookmarkHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView txtBookmarkHeader;

        public BookmarkHeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            txtBookmarkHeader = itemView.findViewById(R.id.txtBookmarkHeader);
        }

        private void bindView(BookmarkHeaderItem bookmarkHeaderItem) {
            txtBookmarkHeader.setText(bookmarkHeaderItem.getTitle());
        }
    }

    public class SocialTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView txtSocialDesp, txtSocialDate;
        private ImageView imgSocialFeed;

        public SocialTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            imgSocialFeed = itemView.findViewById(R.id.imgSocialFeed);
            txtSocialDesp = itemView.findViewById(R.id.txtSocialDesp);
            txtSocialDate = itemView.findViewById(R.id.txtSocialDate);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // As with books, the raw BookmarkItem at the current position is passed
                        // on, guarded against the -1 position.
                        listener.onSocialItemClick((BookmarkItem) list.get(getAdapterPosition()));
                    }
                }
            });

        }

        private void bindView(SocialFeed socialFeed) {
            if (socialFeed != null) {

                // The description is stored as HTML, and stripHtml turns it into plain text so
                // that tags are not shown literally.
                String strippedStr = stripHtml(socialFeed.getDescription());
                txtSocialDesp.setText(strippedStr);

                // DateUtil.getSocialDate formats the post date for display; the news row uses the
                // same formatter.
                String dateStr = DateUtil.getSocialDate(socialFeed.getPostDate());
                txtSocialDate.setText(dateStr);

                // The placeholder doubles as the error image, so a failed load shows it instead of
                // an empty view.
                RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder);

                Glide.with(imgSocialFeed.getContext()).load(Uri.parse(socialFeed.getLink())).apply(requestOptions).into(imgSocialFeed);
            }
        }
    }

    public class PhotoTypeViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgPhoto;
        private TextView txtPhoto;

        public PhotoTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.imgPhoto);
            txtPhoto = itemView.findViewById(R.id.txtPhoto);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onPhotoItemClick((BookmarkItem) list.get(getAdapterPosition()));
                    }
                }
            });

        }

        private void bindView(Photo photo) {
            if (photo != null) {

                MujibApp mInstance = MujibApp.getmInstance();
                // Captions follow the same language setting as books: 0 gives captionEn and any
                // other value gives captionBn, with no fallback when the chosen caption is null.
                if (mInstance.getSharedPrefValue() == 0) {
                    txtPhoto.setText(photo.getCaptionEn());

                } else {
                    txtPhoto.setText(photo.getCaptionBn());
                }

                RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder);

                Glide.with(imgPhoto.getContext()).load(Uri.parse(photo.getLink())).apply(requestOptions).into(imgPhoto);
            }
        }

    }

    public class EventTypeViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgEvent;
        private TextView txtEventTitle, txtEventDesp, txtEventDate;

        public EventTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            imgEvent = itemView.findViewById(R.id.imgEvent);
            txtEventTitle = itemView.findViewById(R.id.txtEventTitle);
            txtEventDesp = itemView.findViewById(R.id.txtEventDesp);
            txtEventDate = itemView.findViewById(R.id.txtEventDate);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onEventItemClick((BookmarkItem) list.get(getAdapterPosition()));
                    }
                }
            });

        }

        private void bindView(Event event) {
            if (event != null) {
                MujibApp mInstance = MujibApp.getmInstance();
                // The title and description switch together on the same setting, while the date
                // below is formatted by DateUtil.getEventDate whatever the language.
                if (mInstance.getSharedPrefValue() == 0) {
                    txtEventTitle.setText(event.getTitleEn());
                    txtEventDesp.setText(event.getDescriptionEn());

                } else {
                    txtEventTitle.setText(event.getTitleBn());
                    txtEventDesp.setText(event.getDescriptionBn());
                }

                String dateStr = DateUtil.getEventDate(event.getEventDate());
                txtEventDate.setText(dateStr);

                RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder);

                Glide.with(imgEvent.getContext()).load(Uri.parse(event.getLink())).apply(requestOptions).into(imgEvent);
            }
        }
    }

    public class NewsTypeViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgNews;
        private TextView txtNewsDesp, txtNewsDate;

        public NewsTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            imgNews = itemView.findViewById(R.id.imgNews);
            txtNewsDesp = itemView.findViewById(R.id.txtNewsDesp);
            txtNewsDate = itemView.findViewById(R.id.txtNewsDate);
            itemView.setOnClickListener(v -> {
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onNewsItemClick((BookmarkItem) list.get(getAdapterPosition()));
                }
            });


        }

        private void bindView(Newse newse) {
            if (newse != null) {

                // The description is set as received, without going through stripHtml as the
                // social row does.
                txtNewsDesp.setText(newse.getDescription());
                String dateStr = DateUtil.getSocialDate(newse.getPublishedDate());
                txtNewsDate.setText(dateStr);

                RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder);

                Glide.with(imgNews.getContext()).load(Uri.parse(newse.getLink())).apply(requestOptions).into(imgNews);
            }
        }
    }

    public class QuoteTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView txtQuote, txtAuthor;

        public QuoteTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            txtQuote = itemView.findViewById(R.id.txtQuote);
            txtAuthor = itemView.findViewById(R.id.txtAuthor);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onQuoteItemClick((BookmarkItem) list.get(getAdapterPosition()));
                    }
                }
            });

        }

        private void bindView(QuoteItem quoteItem) {
            if (quoteItem != null) {
                // The quote and its author are shown as stored, with no language switch.
                txtQuote.setText(quoteItem.getQuote());
                txtAuthor.setText(quoteItem.getAuthor());
            }
        }
    }

    /**
     * Converts HTML to plain text. On API 24 (N) and later it uses FROM_HTML_MODE_LEGACY, which
     * matches the older one-argument fromHtml used on earlier versions. Calling toString drops all
     * styling; for example, "<b>Hi</b> there" becomes "Hi there".
     */
    public String stripHtml(String html) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return Html.fromHtml(html).toString();
        }
    }


}
