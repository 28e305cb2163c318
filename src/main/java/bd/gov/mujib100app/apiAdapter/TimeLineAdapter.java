/*
 * Binds each TimelineItem to a row with its year, description and the first of its photos, and
 * starts TimeLineDetailsActivity for the tapped item. Year and description come from the En or Bn
 * getters, chosen by the app-wide shared preference value at bind time. Rows are inflated in
 * onCreateViewHolder and refilled by position in onBindViewHolder.
 */
package bd.gov.mujib100app.apiAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.TimeLineDetailsActivity;
import bd.gov.mujib100app.timeLineApiModel.TimelineItem;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Lists the years of the timeline with their first photo; a tap opens the year's details.
 */
public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.TimeLineViewHolder> {
    private Context context;
    private List<TimelineItem> timeLineList;

    public TimeLineAdapter(Context context, List<TimelineItem> timeLineList) {
        this.context = context;
        this.timeLineList = timeLineList;
    }

    @NonNull
    @Override
    public TimeLineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's; passing parent with
        // attachToRoot false keeps the row's layout params while leaving the adding to
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.time_line_item_row, parent, false);
        return new TimeLineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeLineViewHolder holder, int position) {
        final TimelineItem item = timeLineList.get(position);

        // 0 selects both En texts and any other value both Bn texts, so year and description never
        // mix languages.
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            holder.yearTV.setText(item.getYearEn());
            holder.descriptionTV.setText(item.getDescriptionEn());
        } else {
            holder.yearTV.setText(item.getYearBn());
            holder.descriptionTV.setText(item.getDescriptionBn());
        }

        // Only the first photo is loaded, through its full link; a null or empty photo list starts
        // no image request for this row.
        if (item.getPhotos() != null && !item.getPhotos().isEmpty()) {
            Glide.with(holder.timeLineIV.getContext())
                    .load(Uri.parse(item.getPhotos().get(0).getFullLink()))
                    .centerCrop()
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(holder.timeLineIV);
        }

        // Rebound every time so the tap opens the item now shown; the key "timeline" must match
        // what the details screen reads.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TimeLineDetailsActivity.class);
                intent.putExtra("timeline", item);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return timeLineList.size();
    }

    public class TimeLineViewHolder extends RecyclerView.ViewHolder {
        private ImageView timeLineIV;
        private TextView yearTV, descriptionTV;

        public TimeLineViewHolder(@NonNull View itemView) {
            super(itemView);

            timeLineIV = itemView.findViewById(R.id.timeLineIV);
            yearTV = itemView.findViewById(R.id.yearTV);
            descriptionTV = itemView.findViewById(R.id.descriptionTV);
        }
    }
}
