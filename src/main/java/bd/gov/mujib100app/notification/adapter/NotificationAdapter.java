/*
 * Binds NotificationResponse items to rows of notification_item_row and reports taps back to a
 * listener. The list and the listener are given once, in the constructor. Each bind reformats the
 * stored datetime, fills in the title and body, and loads the image with Glide. A row's click
 * handler looks up its current adapter position and passes that item to
 * OnNotificationItemListener.
 */
package bd.gov.mujib100app.notification.adapter;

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
import bd.gov.mujib100app.notification.modelForNotifications.NotificationResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private OnNotificationItemListener listener;
    private ArrayList<NotificationResponse> dataList;
    private Context context;
    /**
     * Holds the item bound last; each onBindViewHolder call overwrites it, so it does not track
     * any one row.
     */
    NotificationResponse response;

    public NotificationAdapter(Context context, ArrayList<NotificationResponse> dataList, OnNotificationItemListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_item_row, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        response = dataList.get(i);

        // Converts the stored 24-hour timestamp into day, full month name, year and 12-hour time;
        // for example, a time of 14:05:00 is shown as 2:05 PM. Month names follow the default
        // locale, because neither format is given one.
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd MMMM yyyy, h:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;

        // If parsing fails, the date view is emptied for that row, so a recycled row does not
        // keep the previous notification's date.
        try {
            date = inputFormat.parse(response.getDatetime());
            String str = outputFormat.format(date);
            viewHolder.notificationDateTV.setText(str);
        } catch (ParseException e) {
            e.printStackTrace();
            viewHolder.notificationDateTV.setText("");
        }

        viewHolder.notificationTitleTV.setText(response.getTitle());
        viewHolder.notificationDescriptionTV.setText(response.getBody());

        // A null URL loads the placeholder drawable itself, so a recycled row does not keep
        // another notification's image.
        if(response.getImgURL() != null){
            Glide.with(context).load(Uri.parse(response.getImgURL())).placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.notificationIV);
        }else{
            Glide.with(context).load(R.drawable.placeholder).placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.notificationIV);
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return dataList != null ? dataList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView notificationIV;
        TextView notificationTitleTV, notificationDescriptionTV, notificationDateTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            notificationIV = itemView.findViewById(R.id.notificationIV);
            notificationTitleTV = itemView.findViewById(R.id.notificationTitleTV);
            notificationDescriptionTV = itemView.findViewById(R.id.notificationDescriptionTV);
            notificationDateTV = itemView.findViewById(R.id.notificationDateTV);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored when no listener was given, or when the row has no adapter
            // position because it is being removed or layout has not caught up.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onNotificationItemClick(dataList.get(getAdapterPosition()));
            }
        }
    }

    /**
     * Implemented by the hosting screen to receive the tapped notification.
     */
    public interface OnNotificationItemListener {
        void onNotificationItemClick(NotificationResponse response);
    }
}
