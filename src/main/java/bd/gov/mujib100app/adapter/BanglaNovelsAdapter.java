/*
 * Shows Bangla graphic novel covers in a RecyclerView and opens GraphicsBanglaDetailsActivity for
 * the cover that is tapped. Each row loads its cover from the item's link with Glide. The click
 * handler sends the whole list together with the tapped index, so the next screen can start at
 * that item.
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

import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.GraphicsBanglaDetailsActivity;
import bd.gov.mujib100app.modelForGraphicNovelsApiGET.Bangla;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BanglaNovelsAdapter extends RecyclerView.Adapter<BanglaNovelsAdapter.ImageViewHolder> {

    private Context context;
    private List<Bangla> banglaList;

    public BanglaNovelsAdapter(){

    }

    public BanglaNovelsAdapter(Context context, List<Bangla> banglaList) {
        this.context = context;
        this.banglaList= banglaList;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_books_item_layout, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // thumbnail(.5f) has Glide first show a copy at half the target size and then the full
        // image; the placeholder covers both loading and failed loads.
        final Bangla bangla = banglaList.get(position);
        //load image to imageView
        Glide.with(holder.galleryImageView.getContext())
                .load(Uri.parse(bangla.getLink()))
                .thumbnail(.5f)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.galleryImageView);

        //onClick
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GraphicsBanglaDetailsActivity.class);
                // The cast only succeeds if the list given to the constructor is an ArrayList; the
                // list is stored under the key bangla and the tapped index under position.
                intent.putParcelableArrayListExtra("bangla", (ArrayList<? extends Parcelable>) BanglaNovelsAdapter.this.banglaList);
                // position is the value captured when this row was last bound.
                intent.putExtra("position",position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return banglaList.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder{
        ImageView galleryImageView;
        public ImageViewHolder(View itemView)
        {
            super(itemView);
            galleryImageView = itemView.findViewById(R.id.galleryImageView);
        }
    }
}
