/*
 * Shows a grid of English novel page images and starts GraphicsEnglishDetailsActivity when one is
 * tapped. Each bind loads the page link with Glide and sets a click listener. The listener sends
 * the whole list as a parcelable ArrayList under "english" and the tapped index under "position",
 * so the details screen can open at that page. The list is kept as the constructor received it,
 * not copied.
 */
package bd.gov.mujib100app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.GraphicsEnglishDetailsActivity;
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.English;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of English novel page images. Tapping one opens the full-size pages with the whole list and
 * the tapped index.
 */
public class EnglishNovelsAdapter extends RecyclerView.Adapter<EnglishNovelsAdapter.ImageViewHolder> {
    private Context context;
    private List<English> englishList;

    public EnglishNovelsAdapter(Context context, List<English> englishList) {
        this.context = context;
        this.englishList = englishList;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_books_item_layout, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        final English english = englishList.get(position);
        // thumbnail(.5f) first shows the same image at half size while the full one loads. The
        // placeholder covers the wait and any failed load.
        Glide.with(holder.galleryImageView.getContext())
                .load(Uri.parse(english.getLink()))
                .thumbnail(.5f)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.galleryImageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GraphicsEnglishDetailsActivity.class);
                // The cast needs the constructor's list to be an ArrayList of Parcelable English
                // items. The full list goes with every tap so the details screen can move through
                // all pages.
                intent.putParcelableArrayListExtra("english", (ArrayList<? extends Parcelable>) englishList);
                // This is the index bound into this row, so tapping the third cell sends 2.
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return englishList.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-private so onBindViewHolder can set the image on it directly.
         */
        ImageView galleryImageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            galleryImageView = itemView.findViewById(R.id.galleryImageView);
        }
    }
}
