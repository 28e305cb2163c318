/*
 * Lists the videos of one category with caption, duration and thumbnail. The owner fills it
 * through replace, which copies the given items into the adapter's own list and redraws. The owner
 * also supplies the Glide RequestManager used for every thumbnail. Tapping a row starts
 * Ducumentaries_detailsActivity with the tapped VideoItem under "documentaries".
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
import bd.gov.mujib100app.activities.Ducumentaries_detailsActivity;
import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos of one category; replace swaps the contents. A tap opens the video in the
 * documentary screen.
 */
public class DocumentariesAdapter extends RecyclerView.Adapter<DocumentariesAdapter.DocumentariesViewHolder> {
    private Context context;
    /**
     * This loader is shared from the owner, so thumbnail loads follow the owner's lifecycle rather
     * than each row view's.
     */
    private RequestManager glide;
    /**
     * The list starts empty, so no rows show until replace is called.
     */
    private List<VideoItem> videoList = new ArrayList<>();

    public DocumentariesAdapter(Context context, RequestManager glide) {
        this.context = context;
        this.glide = glide;
    }

    /**
     * Clear then addAll replaces the contents instead of appending. Replacing three videos with
     * two leaves two rows, and an empty list empties the screen.
     */
    public void replace(List<VideoItem> list) {
        videoList.clear();
        videoList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DocumentariesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context. The parent still supplies the layout params, and false
        // leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.documentaries_item_layout, parent, false);
        return new DocumentariesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentariesViewHolder holder, int position) {
        final VideoItem video = videoList.get(position);

        // The caption follows the language setting: 0 gives captionEn, anything else gives
        // captionBn. The duration is shown as it arrives.
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            holder.captionTV.setText(video.getCaptionEn());
        } else {
            holder.captionTV.setText(video.getCaptionBn());
        }
        holder.durationTV.setText(video.getDuration());

        glide.load(Uri.parse(video.getThumbLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.thumbleIV);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Ducumentaries_detailsActivity.class);
                // video is final so the listener can capture this row's item. Passing it with
                // putExtra requires VideoItem to be Serializable or Parcelable.
                intent.putExtra("documentaries", video);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public class DocumentariesViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbleIV;
        private TextView captionTV, durationTV;

        public DocumentariesViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbleIV = itemView.findViewById(R.id.thumbleIV);
            captionTV = itemView.findViewById(R.id.captionTV);
            durationTV = itemView.findViewById(R.id.durationTV);
        }
    }
}
