/*
 * Shows each China item as an image row loaded with Picasso. On tap it opens
 * GraphicsChinaDetailsActivity with the full list and the tapped index, so the detail screen can
 * start at that item.
 */
package bd.gov.mujib100app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.GraphicsChinaDetailsActivity;
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.China;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ChinaNovelsAdapter extends RecyclerView.Adapter<ChinaNovelsAdapter.ImageViewHolder> {
    private Context context;
    /**
     * Held by reference from the caller; the click handler passes this same list on to the detail
     * screen.
     */
    private List<China> chinaList;

    public ChinaNovelsAdapter(Context context, List<China> chinaList) {
        this.context = context;
        this.chinaList = chinaList;

    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_books_item_layout, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        final China china = chinaList.get(position);

        // Picasso shows the placeholder until the image from the link arrives; no error image is
        // set.
        Picasso.get()
                .load(china.getLink())
                .placeholder(R.drawable.placeholder)
                .into(holder.galleryImageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, GraphicsChinaDetailsActivity.class);
                // The cast requires the list given to the constructor to be an ArrayList of
                // Parcelable China objects at runtime, otherwise it throws ClassCastException.
                i.putParcelableArrayListExtra("china", (ArrayList<? extends Parcelable>) chinaList);
                // Index of the tapped row within the list just sent.
                i.putExtra("position", position);
                context.startActivity(i);



            }
        });
    }

    @Override
    public int getItemCount() {
        return chinaList.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView galleryImageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            galleryImageView = itemView.findViewById(R.id.galleryImageView);
        }

    }
}
