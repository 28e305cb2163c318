/*
 * Binds each PhotoItem of the list to a row showing its caption and a Glide-loaded photo, and
 * starts PhotoFullScreenActivity for the tapped photo. Rows are inflated once in
 * onCreateViewHolder and refilled per position in onBindViewHolder. The caption language follows
 * the app-wide shared preference value, read at each bind.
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
import bd.gov.mujib100app.activities.PhotoFullScreenActivity;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.modelForPhotoGET.PhotoItem;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Archive photos with their caption; a tap opens PhotoFullScreenActivity with the photo as
 * "photo".
 */
public class PhotoArchiveAdapter extends RecyclerView.Adapter<PhotoArchiveAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list itself; after changing it, call a notify method so the rows follow.
     */
    private List<PhotoItem> photoArchiveList;

    public PhotoArchiveAdapter(Context context, List<PhotoItem> photoArchiveList, DBHandler helper) {
        this.context = context;
        this.photoArchiveList = photoArchiveList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_archive_item_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PhotoItem photoItem = photoArchiveList.get(position);

        // 0 picks the En caption and any other value the Bn one; the value is read again at every
        // bind, so a changed setting shows on rows bound afterwards.
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            holder.photoCaptionTV.setText(photoItem.getCaptionEn());
        } else {
            holder.photoCaptionTV.setText(photoItem.getCaptionBn());
        }

        // Centre-cropped to fill the view; the placeholder covers both the load time and a failed
        // load.
        Glide.with(holder.photoArchiveIV.getContext())
                .load(Uri.parse(photoItem.getLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.photoArchiveIV);

        // Replaced on each bind, so a recycled row always opens the photo it currently shows.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, PhotoFullScreenActivity.class);
            intent.putExtra("photo", photoItem);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return photoArchiveList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoArchiveIV;
        private TextView photoCaptionTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            photoArchiveIV = itemView.findViewById(R.id.photoArchiveIV);
            photoCaptionTV = itemView.findViewById(R.id.photoCaptionTV);
        }
    }
}
