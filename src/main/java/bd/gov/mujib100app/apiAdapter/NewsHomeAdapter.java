/*
 * Shows each Newse of the given list as a row with a Glide-loaded image, a description and a
 * formatted publish date, and starts NewsDetailsHomeActivity with the tapped item. RecyclerView
 * calls onCreateViewHolder to inflate a row and cache its views in a ViewHolder, then calls
 * onBindViewHolder to fill a recycled row for a position. The description's language is chosen at
 * each bind from the app-wide shared preference value.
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
import bd.gov.mujib100app.activities.NewsDetailsHomeActivity;
import bd.gov.mujib100app.modelForHomeGET.Newse;
import bd.gov.mujib100app.utils.DateUtil;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Home list of news. Tapping one opens NewsDetailsHomeActivity for that news item.
 */
public class NewsHomeAdapter extends RecyclerView.Adapter<NewsHomeAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied: after changing this list the owner must call a notify method
     * so the rows follow.
     */
    private List<Newse> newseList;

    public NewsHomeAdapter(Context context, List<Newse> newseList) {
        this.context = context;
        this.newseList = newseList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_home_item_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Newse newse = newseList.get(position);

        // The placeholder shows while the image loads and again if loading fails; into() also
        // cancels any earlier request still pending on this recycled view.
        Glide.with(holder.newsIV.getContext())
                .load(Uri.parse(newse.getLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.newsIV);

        // A stored value of 0 shows getDescription; any other value shows getDescriptionBn.
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            holder.newsDescriptionTV.setText(newse.getDescription());
        } else {
            holder.newsDescriptionTV.setText(newse.getDescriptionBn());
        }
        holder.newsPublishedDateTV.setText(DateUtil.getNewsDate(newse.getPublishedDate()));

        // Set on every bind because rows are recycled; each new listener replaces the old one and
        // captures this position's item. The key "news" must match what the details screen reads.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewsDetailsHomeActivity.class);
                intent.putExtra("news", newse);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newseList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView newsIV;
        private TextView newsDescriptionTV;
        private TextView newsPublishedDateTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            newsIV = itemView.findViewById(R.id.newsIV);
            newsDescriptionTV = itemView.findViewById(R.id.newsDescriptionTV);
            newsPublishedDateTV = itemView.findViewById(R.id.newsPublishedDateTV);
        }
    }
}
