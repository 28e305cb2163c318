/*
 * Shows each Novel's image in a RecyclerView and opens HomeGraphicsDetailsActivity when an image
 * is tapped. It hands over the whole list and the tapped position, so the details screen can start
 * at that image. The list given to the constructor is stored as passed and read on every bind and
 * click.
 */
package bd.gov.mujib100app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.HomeGraphicsDetailsActivity;
import bd.gov.mujib100app.modelForHomeGET.Novel;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderView> {

    /**
     * Used to build and start the details Intent.
     */
    private Context context;
    private List<Novel> sliderItems;

    public SliderAdapter(Context context, List<Novel> sliderItems) {
        this.context = context;
        this.sliderItems = sliderItems;
    }

    @NonNull
    @Override
    public SliderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item_contain, parent, false);
        return new SliderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderView holder, int position) {
        holder.setImage(sliderItems.get(position));

        // A new listener is set on every bind, so it captures the position of this bind.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeGraphicsDetailsActivity.class);
                // The cast requires the constructor's list to be an ArrayList, and Novel must be
                // Parcelable to go into the extras, which are sent under the keys novels and
                // position.
                intent.putParcelableArrayListExtra("novels",(ArrayList<Novel>) sliderItems);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sliderItems.size();
    }

    public class SliderView extends RecyclerView.ViewHolder {
        private ImageView imageView;

        SliderView(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageSlider);
        }

        void setImage(Novel sliderItem) {
            // thumbnail(0.5f) first shows the same image at half size while the full one loads;
            // the placeholder also covers a failed load.
            Glide.with(imageView.getContext()).load(Uri.parse(sliderItem.getLink())).thumbnail(0.5f).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView);
        }
    }
}
