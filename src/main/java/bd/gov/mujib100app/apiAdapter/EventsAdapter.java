/*
 * Binds event records into cards that show a title, description, location, date and image. It also
 * wires each card's actions: bookmark and favourite toggles, a details-or-link button, sharing,
 * and adding the event to the system calendar. Bookmark and favourite state lives in the DBHandler
 * passed in: each bind reads it to pick the icons, and each toggle writes it and then rebinds
 * every row so the icons follow. The language value from MujibApp picks English or Bangla text for
 * the card, while the calendar entry always uses the English fields.
 */
package bd.gov.mujib100app.apiAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.SpeechVideoDetailsActivity;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.model.BookmarkItem;
import bd.gov.mujib100app.modelForEventApi.Datum;
import bd.gov.mujib100app.modelForHomeGET.Speech;
import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;
import bd.gov.mujib100app.utils.Common;
import bd.gov.mujib100app.utils.DateUtil;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.ViewHolder> {

    private Context context;
    private List<Datum> list;
    /**
     * Shared store of bookmark and favourite rows, read on every bind and written by likeClick and
     * favClick.
     */
    private DBHandler databaseHandler;

    public EventsAdapter(Context context, List<Datum> list, DBHandler databaseHandler) {
        this.context = context;
        this.list = list;
        this.databaseHandler = databaseHandler;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView eventTitleTV;
        private TextView eventDescriptionTV;
        private TextView eventDateTV;
        private TextView eventLocationTV;
        private ImageView eventImageIV;
        private TextView goEventBtn;
        private ImageView shareIV;
        private ImageView remanIV;
        private ImageView imgLike;
        private ImageView imgEventCalender;

        public ViewHolder(View itemView) {
            super(itemView);
            eventTitleTV = itemView.findViewById(R.id.eventTitleTV);
            eventDescriptionTV = itemView.findViewById(R.id.eventDescriptionTV);
            eventDateTV = itemView.findViewById(R.id.eventDateTV);
            eventLocationTV = itemView.findViewById(R.id.eventLocationTV);
            eventImageIV = itemView.findViewById(R.id.eventImageIV);
            goEventBtn = itemView.findViewById(R.id.goEventBtn);
            shareIV = itemView.findViewById(R.id.shareIV);
            remanIV = itemView.findViewById(R.id.remanIV);
            imgLike = itemView.findViewById(R.id.imgLike);
            imgEventCalender = itemView.findViewById(R.id.imgEventCalender);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_item_row,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Datum data = list.get(position);

        // The bookmark lookup uses the raw id, while the favourite lookup below uses its string
        // form; each matches the key that likeClick and favClick use.
        if (databaseHandler.isBookmarkCheck(data.getId()))
            holder.remanIV.setBackgroundResource(R.drawable.ic_bookmark_full);
        else
            holder.remanIV.setBackgroundResource(R.drawable.ic_bookmark_icon);

        // Building the tinted vector icon can throw; the exception is logged under "evs" and the
        // icon is left as it was. A red filled heart marks a favourite, and a black outline marks
        // a non-favourite.
        try {
            if (databaseHandler.isFAVCheck(data.getId()+"")) {
                final Drawable d = DrawableCompat.wrap(VectorDrawableCompat.create(context.getResources(),R.drawable.ic_favorite,null));
                DrawableCompat.setTint(d, ContextCompat.getColor(context, R.color.red));
                holder.imgLike.setImageDrawable(d);
                holder.imgLike.setColorFilter(ContextCompat.getColor(context,R.color.red), PorterDuff.Mode.SRC_IN);
            } else {
                final Drawable d = DrawableCompat.wrap(VectorDrawableCompat.create(context.getResources(),R.drawable.ic_favorite_border,null));
                DrawableCompat.setTint(d, ContextCompat.getColor(context, R.color.black));
                holder.imgLike.setImageDrawable(d);
                holder.imgLike.setColorFilter(ContextCompat.getColor(context,R.color.black), PorterDuff.Mode.SRC_IN);
            }

        } catch (Exception e) {
            Log.d("evs",e.getMessage()+" ");
        }

        // Value 0 gives English and 1 gives Bangla; any other value sets none of the three texts.
        if (MujibApp.getmInstance().getSharedPrefValue()==0){
            holder.eventTitleTV.setText(data.getTitleEn());
            holder.eventDescriptionTV.setText(data.getDescriptionEn());
            holder.eventLocationTV.setText(data.getLocationEn());
        }else if (MujibApp.getmInstance().getSharedPrefValue()==1){
            holder.eventTitleTV.setText(data.getTitleBn());
            holder.eventDescriptionTV.setText(data.getDescriptionBn());
            holder.eventLocationTV.setText(data.getLocationBn());
        }

        // The position is stored in the view tag at bind time and read back on click to find the
        // record to toggle.
        holder.remanIV.setTag(position);
        holder.remanIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                likeClick(list.get(pos));
            }
        });
        if (data!= null){
            // An event with an attached video gets the learn-more label and opens the in-app video
            // screen; otherwise the button reads going and opens the event link.
            if (data.getVideo() != null)
                holder.goEventBtn.setText(context.getResources().getString(R.string.leran_more));
            else
                holder.goEventBtn.setText(context.getResources().getString(R.string.going));
        }


       String eventDate =data.getEventDate();

        holder.eventDateTV.setText(DateUtil.getEventDate(eventDate));

        Glide.with(holder.eventImageIV.getContext())
                .load(Uri.parse(data.getLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.eventImageIV);

        holder.goEventBtn.setOnClickListener(view -> {
            if (data!= null){
                if (data.getVideo() != null){
                    // Copies the video fields into a Speech, because the details screen receives a
                    // Speech under the "categoryId" extra.
                    VideoItem videoItem =data.getVideo();
                    Speech speech =new Speech();
                    speech.setId(videoItem.getId());
                    speech.setCategory(videoItem.getCategory());
                    speech.setCaptionEn(videoItem.getCaptionEn());
                    speech.setCaptionBn(videoItem.getCaptionBn());
                    speech.setDuration(videoItem.getDuration());
                    speech.setLink(videoItem.getLink());
                    speech.setThumbLink(videoItem.getThumbLink());
                    Intent intent =new Intent(context, SpeechVideoDetailsActivity.class);
                    intent.putExtra("categoryId",speech);
                    context.startActivity(intent);
                }else {
                    openTab(data.getEventLink());
                }
            }
        });

        // Shares the event link as plain text through the system chooser, with no chooser title.
        holder.shareIV.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT,data.getEventLink());
            intent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(intent,null);
            context.startActivity(shareIntent);
        });

        holder.imgLike.setTag(position);
        holder.imgLike.setOnClickListener(view -> {
            int pos = (int) view.getTag();
            favClick(list.get(pos));
        });

        // Show System Calender View
        holder.imgEventCalender.setOnClickListener(view -> {
            goToSystemCalender(data);
        });
    }

    /**
     * Opens the system calendar's insert screen, prefilled with the event as a yearly, all-day
     * entry. The date is parsed as yyyy-MM-dd in the device's default time zone, so "2002-10-10"
     * becomes that day's local midnight in epoch milliseconds, used for both begin and end. If
     * parsing fails, the stack trace is printed and the intent still launches without times. A
     * null record opens nothing.
     */
    private void goToSystemCalender(Datum datum){
        if (datum!=null){
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType("vnd.android.cursor.item/event");
            String startDate =datum.getEventDate();  //2002-10-10
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date mDate = null;
            try {
                mDate = simpleDateFormat.parse(startDate);
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, mDate.getTime());
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, mDate.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            intent.putExtra(CalendarContract.Events.ALL_DAY, true);
            intent.putExtra(CalendarContract.Events.TITLE, datum.getTitleEn());
            intent.putExtra(CalendarContract.Events.DESCRIPTION, datum.getDescriptionEn());
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, datum.getLocationEn());
            intent.putExtra(CalendarContract.Events.RRULE, "FREQ=YEARLY");
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Opens the URL in a Custom Tab with the default builder settings.
     */
    public  void openTab(String url){
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }

    /**
     * Toggles the bookmark for an event: an event that is currently bookmarked gets status "0",
     * otherwise "1". The item also carries the record as Gson JSON with type EVENT. An existing
     * row only receives the new status through updateBookmark, and a missing row is inserted
     * whole. Rebinding all rows afterwards refreshes the bookmark icons.
     */
    private void likeClick(Datum data){

        BookmarkItem item = new BookmarkItem();
        item.setItem_id(data.getId()+"");
        item.setContent(new Gson().toJson(data));

        if (databaseHandler.isBookmarkCheck(data.getId()))
            item.setStatus("0");
        else
            item.setStatus("1");

        item.setType(Common.EVENT);

        boolean isStatus=databaseHandler.isBookmarkExist(data.getId());

        if (isStatus)
            databaseHandler.updateBookmark(data.getId(),item.getStatus());
        else
            databaseHandler.insertBookmark(item);
        notifyDataSetChanged();
    }

    /**
     * The same toggle for favourites, keyed by the string form of the id throughout. Both
     * updateFAv and insertFavourite receive only the id and status. Rebinding then recolors the
     * heart icons.
     */
    private void favClick(Datum data){

        BookmarkItem item = new BookmarkItem();
        item.setItem_id(data.getId()+"");
        item.setContent(new Gson().toJson(data));

        if (databaseHandler.isFAVCheck(item.getItem_id()))
            item.setStatus("0");
        else
            item.setStatus("1");

        item.setType(Common.EVENT);

        boolean isStatus=databaseHandler.isFAVExist(item.getItem_id());

        if (isStatus)
            databaseHandler.updateFAv(item.getItem_id(),item.getStatus());
        else
            databaseHandler.insertFavourite(item.getItem_id(),item.getStatus());
        notifyDataSetChanged();
    }
}
