/*
 * Shows mixed search results in one RecyclerView. A flat list holds section header objects, each
 * followed by the matching items of one content type, and each element's runtime class decides its
 * view type, row layout and view holder. Callers fill the list through addItems, one section per
 * call, and empty it with refreshItems; both trigger a full rebind. Each content holder is an
 * inner class, so its click handler can read the shared list and pass the tapped model to the
 * single OnSearchItemClickListener. Most text fields switch between En and Bn variants on
 * MujibApp's shared preference value, and images load through Glide with a placeholder.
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
import bd.gov.mujib100app.interfaces.OnSearchItemClickListener;
import bd.gov.mujib100app.model.BookmarkHeaderItem;
import bd.gov.mujib100app.modelForHomeGET.AudioBook;
import bd.gov.mujib100app.modelForHomeGET.Book;
import bd.gov.mujib100app.modelForHomeGET.Event;
import bd.gov.mujib100app.modelForHomeGET.Newse;
import bd.gov.mujib100app.modelForHomeGET.SocialFeed;
import bd.gov.mujib100app.modelForPhotoGET.PhotoItem;
import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;
import bd.gov.mujib100app.quotes.quotesModel.QuoteItem;
import bd.gov.mujib100app.timeLineApiModel.TimelineItem;
import bd.gov.mujib100app.utils.DateUtil;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: one for section headers and one for each of the nine content types.
     */
    public static final int HEADER_TYPE = 0;
    public static final int BOOK_TYPE = 1;
    public static final int SOCIAL_TYPE = 2;
    public static final int PHOTO_TYPE = 3;
    public static final int EVENT_TYPE = 4;
    public static final int NEWS_TYPE = 5;
    public static final int QUOTE_TYPE = 6;
    public static final int AUDIO_TYPE = 7;
    public static final int VIDEO_TYPE = 8;
    public static final int TIMELINE_TYPE=9;

    /**
     * Flat, mixed backing list where each BookmarkHeaderItem is followed by the items of its
     * section, for example header, book1, book2, header, photo1. Every element must be one of the
     * ten classes tested in getItemViewType, because binding and clicks cast by that type.
     */
    private List<Object> list = new ArrayList<>();
    /**
     * May be null; every click handler checks it before calling, so a null listener just leaves
     * the rows inert.
     */
    private OnSearchItemClickListener listener;

    public SearchListAdapter(OnSearchItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType values come from getItemViewType, so each case pairs one model class with its
        // row layout and holder; any value outside the ten constants reaches the null return
        // below.
        switch (viewType) {
            case HEADER_TYPE:
                return new BookmarkHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_header_layout_row, parent, false));
            case BOOK_TYPE:
                return new BookMarkBookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.book_book_marks_item_row, parent, false));
            case SOCIAL_TYPE:
                return new SocialTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.social_bookmark_row, parent, false));
            case PHOTO_TYPE:
                return new PhotoTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_bookmark_row, parent, false));
            case EVENT_TYPE:
                return new EventTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.event_bookmark_row, parent, false));
            case NEWS_TYPE:
                return new NewsTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_bookmarks_row, parent, false));
            case QUOTE_TYPE:
                return new QuoteTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_bookmark_row, parent, false));
            case AUDIO_TYPE:
                return new AudioBookTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_books_search_row, parent, false));
            case VIDEO_TYPE:
                return new VideoTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_search_list_row, parent, false));
            case TIMELINE_TYPE:
                return new TimelineTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_search_list_row, parent, false));

        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputes the view type from the item at this position, so each branch's casts match
        // the holder that onCreateViewHolder built for that same type.
        switch (getItemViewType(position)) {
            case HEADER_TYPE:
                BookmarkHeaderItem bookmarkHeaderItem = (BookmarkHeaderItem) list.get(position);
                ((BookmarkHeaderViewHolder) holder).bindView(bookmarkHeaderItem);
                break;
            case BOOK_TYPE:
                Book book = (Book) list.get(position);
                ((BookMarkBookViewHolder) holder).bindView(book);
                break;
            case SOCIAL_TYPE:
                SocialFeed socialFeed = (SocialFeed) list.get(position);
                ((SocialTypeViewHolder) holder).bindView(socialFeed);
                break;
            case PHOTO_TYPE:
                PhotoItem photoItem = (PhotoItem) list.get(position);
                ((PhotoTypeViewHolder) holder).bindView(photoItem);
                break;
            case EVENT_TYPE:
                Event event = (Event) list.get(position);
                ((EventTypeViewHolder) holder).bindView(event);
                break;
            case NEWS_TYPE:
                Newse newse = (Newse) list.get(position);
                ((NewsTypeViewHolder) holder).bindView(newse);
                break;
            case QUOTE_TYPE:
                QuoteItem quoteItem = (QuoteItem) list.get(position);
                ((QuoteTypeViewHolder) holder).bindView(quoteItem);
                break;
            case AUDIO_TYPE:
                AudioBook audioBook = (AudioBook) list.get(position);
                ((AudioBookTypeViewHolder) holder).bindView(audioBook);
                break;
            case VIDEO_TYPE:
                VideoItem videoItem = (VideoItem) list.get(position);
                ((VideoTypeViewHolder) holder).bindView(videoItem);
                break;
            case TIMELINE_TYPE:
                TimelineItem timelineItem = (TimelineItem) list.get(position);
                ((TimelineTypeViewHolder) holder).bindView(timelineItem);
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Classes are checked in a fixed order and the first match wins, which matters only if one
        // model class extends another. An object of any other class falls back to the base
        // adapter's view type.
        if (list.get(position) instanceof BookmarkHeaderItem) {
            return HEADER_TYPE;
        } else if (list.get(position) instanceof Book) {
            return BOOK_TYPE;
        } else if (list.get(position) instanceof SocialFeed) {
            return SOCIAL_TYPE;
        } else if (list.get(position) instanceof PhotoItem) {
            return PHOTO_TYPE;
        } else if (list.get(position) instanceof Event) {
            return EVENT_TYPE;
        } else if (list.get(position) instanceof Newse) {
            return NEWS_TYPE;
        } else if (list.get(position) instanceof QuoteItem) {
            return QUOTE_TYPE;
        } else if (list.get(position) instanceof AudioBook) {
            return AUDIO_TYPE;
        } else if (list.get(position) instanceof VideoItem) {
            return VIDEO_TYPE;
        } else if (list.get(position) instanceof TimelineItem) {
            return TIMELINE_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends one section: the header, then every item in newItems. Starting from an empty list, a
     * header plus two books gives position 0 for the header and positions 1 and 2 for the books. A
     * null or empty newItems adds nothing, so no header is ever added without items. The generic
     * parameter accepts any element type, but only the classes handled in getItemViewType can be
     * shown.
     */
    public <T> void addItems(BookmarkHeaderItem bookmarkHeaderItem, List<T> newItems) {
        if (newItems != null && newItems.size() > 0) {
            list.add(bookmarkHeaderItem);
            list.addAll(newItems);
            // Signals a full data change, so every visible row is rebound, including rows from
            // earlier sections.
            notifyDataSetChanged();
        }
    }

    /**
     * Removes every section at once; the notify is skipped when the list is already empty, so a
     * second call in a row does nothing.
     */
    public void refreshItems() {
        if (list != null && list.size() > 0) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    public class BookMarkBookViewHolder extends RecyclerView.ViewHolder {

        private TextView txtBookTitle;
        private ImageView imgBook;
        private TextView txtBookAuth;
        private TextView txtReadMore;
        private TextView txtBookDetails;

        public BookMarkBookViewHolder(@NonNull View itemView) {
            super(itemView);

            txtBookTitle = itemView.findViewById(R.id.txtBookTitle);
            imgBook = itemView.findViewById(R.id.imgBook);
            txtBookAuth = itemView.findViewById(R.id.txtBookAuth);
            txtReadMore = itemView.findViewById(R.id.txtReadMore);

            txtBookDetails = itemView.findViewById(R.id.txtBookDetails);

            // Reads the item at click time through getAdapterPosition instead of keeping the bound
            // Book, so a recycled holder always reports its current row. NO_POSITION occurs while
            // the row is being removed or the data awaits a layout pass, and then the click is
            // ignored.
            txtReadMore.setOnClickListener(v -> {
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onBookReadButtonClick((Book) list.get(getAdapterPosition()));
                }
            });

            // Same lookup as the read button but routed to the detail callback, so one book row
            // offers two separate actions.
            txtBookDetails.setOnClickListener(v -> {
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onBookDetailButtonClick((Book) list.get(getAdapterPosition()));
                }
            });
        }

        /**
         * A null book leaves the views showing whatever an earlier bind put there. Preference
         * value 0 selects the En title with the plain author; any other value selects the Bn title
         * and prefers getAuthorBn, falling back to getAuthor when it is null.
         */
        private void bindView(Book book) {
            if (book != null) {
                if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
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
                // The cover comes from the book's link, centre-cropped, with the placeholder shown
                // while it loads.
                Glide.with(imgBook.getContext()).load(Uri.parse(book.getLink())).centerCrop().placeholder(R.drawable.placeholder).into(imgBook);
            }
        }
    }

    public class SocialTypeViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgSocialFeed;
        private TextView txtSocialDesp;
        private TextView txtSocialDate;

        public SocialTypeViewHolder(@NonNull View itemView) {
            super(itemView);

            imgSocialFeed = itemView.findViewById(R.id.imgSocialFeed);
            txtSocialDesp = itemView.findViewById(R.id.txtSocialDesp);
            txtSocialDate = itemView.findViewById(R.id.txtSocialDate);

            // The whole row is clickable; the SocialFeed is looked up from the list when tapped,
            // as in the book holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onSocialItemClick((SocialFeed) list.get(getAdapterPosition()));
                    }
                }
            });
        }

        private void bindView(SocialFeed socialFeed) {
            if (socialFeed != null) {
                // The description goes through stripHtml so tags and entities from the feed show
                // as plain text; the post date is formatted by DateUtil.getSocialDate.
                txtSocialDesp.setText(stripHtml(socialFeed.getDescription()));
                txtSocialDate.setText(DateUtil.getSocialDate(socialFeed.getPostDate()));
                // The placeholder covers both the loading time and a failed load.
                Glide.with(imgSocialFeed.getContext()).load(Uri.parse(socialFeed.getLink())).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imgSocialFeed);
            }
        }
    }

    /**
     * Static because it uses neither the list nor the listener: header rows only show a title and
     * take no clicks.
     */
    public static class BookmarkHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView txtBookmarkHeader;

        public BookmarkHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            txtBookmarkHeader = itemView.findViewById(R.id.txtBookmarkHeader);
        }

        /**
         * Expects a non-null header item; its title is set directly.
         */
        private void bindView(BookmarkHeaderItem bookmarkHeaderItem) {
            txtBookmarkHeader.setText(bookmarkHeaderItem.getTitle());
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
                        listener.onPhotoItemClick((PhotoItem) list.get(getAdapterPosition()));
                    }
                }
            });
        }

        private void bindView(PhotoItem photoItem) {
            if (photoItem != null) {
                // Caption follows the language switch: 0 picks the En caption, anything else the
                // Bn caption.
                if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
                    txtPhoto.setText(photoItem.getCaptionEn());
                } else {
                    txtPhoto.setText(photoItem.getCaptionBn());
                }
                Glide.with(imgPhoto.getContext()).load(Uri.parse(photoItem.getLink())).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imgPhoto);
            }
        }
    }

    public class EventTypeViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgEvent;
        private TextView txtEventTitle;
        private TextView txtEventDesp;
        private TextView txtEventDate;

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
                        listener.onEventItemClick((Event) list.get(getAdapterPosition()));
                    }
                }
            });
        }

        private void bindView(Event event) {
            if (event != null) {
                // Title and description follow the language switch, while the date is always
                // formatted through DateUtil.getEventDate.
                if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
                    txtEventTitle.setText(event.getTitleEn());
                    txtEventDesp.setText(event.getDescriptionEn());
                } else {
                    txtEventTitle.setText(event.getTitleBn());
                    txtEventDesp.setText(event.getDescriptionBn());
                }
                txtEventDate.setText(DateUtil.getEventDate(event.getEventDate()));
                Glide.with(imgEvent.getContext()).load(Uri.parse(event.getLink())).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imgEvent);
            }
        }
    }

    public class NewsTypeViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgNews;
        private TextView txtNewsDesp;
        private TextView txtNewsDate;

        public NewsTypeViewHolder(@NonNull View itemView) {
            super(itemView);

            imgNews = itemView.findViewById(R.id.imgNews);
            txtNewsDesp = itemView.findViewById(R.id.txtNewsDesp);
            txtNewsDate = itemView.findViewById(R.id.txtNewsDate);

            itemView.setOnClickListener(v -> {
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onNewsItemClick((Newse) list.get(getAdapterPosition()));
                }
            });
        }

        private void bindView(Newse newse) {
            if (newse != null) {
                // The news description is set as-is without stripHtml, and its published date
                // reuses the social date formatter.
                txtNewsDesp.setText(newse.getDescription());
                txtNewsDate.setText(DateUtil.getSocialDate(newse.getPublishedDate()));
                Glide.with(imgNews.getContext()).load(Uri.parse(newse.getLink())).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imgNews);
            }
        }
    }

    public class QuoteTypeViewHolder extends RecyclerView.ViewHolder {

        private TextView txtQuote;
        private TextView txtAuthor;

        public QuoteTypeViewHolder(@NonNull View itemView) {
            super(itemView);

            txtQuote = itemView.findViewById(R.id.txtQuote);
            txtAuthor = itemView.findViewById(R.id.txtAuthor);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onQuoteItemClick((QuoteItem) list.get(getAdapterPosition()));
                    }
                }
            });

        }

        /**
         * Quote rows have no image and no language switch; quote and author are shown exactly as
         * stored.
         */
        private void bindView(QuoteItem quoteItem) {
            if (quoteItem != null) {
                txtQuote.setText(quoteItem.getQuote());
                txtAuthor.setText(quoteItem.getAuthor());
            }
        }
    }

    public class AudioBookTypeViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgAudioBook;
        private TextView txtAudioBook;

        public AudioBookTypeViewHolder(@NonNull View itemView) {
            super(itemView);

            imgAudioBook = itemView.findViewById(R.id.imgAudioBook);
            txtAudioBook = itemView.findViewById(R.id.txtAudioBook);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onAudioBookClick((AudioBook) list.get(getAdapterPosition()));
                    }
                }
            });

        }

        private void bindView(AudioBook audioBook) {
            if (audioBook != null) {
                // Caption follows the same 0-or-other language switch; the image comes from the
                // audio book's link.
                if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
                    txtAudioBook.setText(audioBook.getCaptionEn());
                } else {
                    txtAudioBook.setText(audioBook.getCaptionBn());
                }
                Glide.with(imgAudioBook.getContext()).load(Uri.parse(audioBook.getLink())).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imgAudioBook);
            }
        }
    }

    public class VideoTypeViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgVideo;
        private TextView txtVideo;

        public VideoTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            imgVideo = itemView.findViewById(R.id.imgVideo);
            txtVideo = itemView.findViewById(R.id.txtVideo);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onVideoClick((VideoItem) list.get(getAdapterPosition()));
                    }
                }
            });
        }

        private void bindView(VideoItem videoItem) {
            if (videoItem != null) {
                if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
                    txtVideo.setText(videoItem.getCaptionEn());
                } else {
                    txtVideo.setText(videoItem.getCaptionBn());
                }
                // The row image uses the video's thumbnail link, not a frame taken from the video.
                Glide.with(imgVideo.getContext()).load(Uri.parse(videoItem.getThumbLink())).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imgVideo);
            }
        }
    }

    public class TimelineTypeViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgTimeline;
        private TextView txtTimelineYear;
        private TextView txtTimelineDesp;

        public TimelineTypeViewHolder(@NonNull View itemView) {
            super(itemView);

            imgTimeline = itemView.findViewById(R.id.imgTimeline);
            txtTimelineYear = itemView.findViewById(R.id.txtTimelineYear);
            txtTimelineDesp = itemView.findViewById(R.id.txtTimelineDesp);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onTimelineClick((TimelineItem) list.get(getAdapterPosition()));
                    }
                }
            });
        }

        private void bindView(TimelineItem timelineItem) {
            if (timelineItem != null) {
                if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
                    txtTimelineYear.setText(timelineItem.getYearEn());
                    txtTimelineDesp.setText(timelineItem.getDescriptionEn());
                } else {
                    txtTimelineYear.setText(timelineItem.getYearBn());
                    txtTimelineDesp.setText(timelineItem.getDescriptionBn());
                }
                // Uses the full link of the first photo, so every timeline item needs at least one
                // photo; an empty photo list throws before Glide runs.
                Glide.with(imgTimeline.getContext()).load(Uri.parse(timelineItem.getPhotos().get(0).getFullLink())).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imgTimeline);
            }
        }
    }

    /**
     * Converts HTML to plain text by parsing it with Html.fromHtml and dropping the styling spans
     * through toString. API 24 and newer use the flags overload in legacy mode; older versions use
     * the single-argument form that later API levels deprecate.
     */
    public String stripHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return Html.fromHtml(html).toString();
        }
    }

}
