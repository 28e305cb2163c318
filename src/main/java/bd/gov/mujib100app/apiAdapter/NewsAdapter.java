/*
 * Binds news items into rows showing an image, a formatted publish date and a description. Tapping
 * a row opens NewsDetailsActivity with the tapped NewsItem under the "news" extra. The description
 * follows the language setting, read on each bind: 0 shows getDescription and any other value
 * shows getDescriptionBn.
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
import bd.gov.mujib100app.activities.NewsDetailsActivity;
import bd.gov.mujib100app.modelForNewsApiGET.NewsItem;
import bd.gov.mujib100app.utils.DateUtil;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * News items with image, date and text; a tap opens NewsDetailsActivity with the item as "news".
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private Context context;
    private List<NewsItem> newsList;

    public NewsAdapter(Context context, List<NewsItem> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // final so the click lambda can capture the item bound to this row.
        final NewsItem newsItem = newsList.get(position);

        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            holder.newsDescriptionTV.setText(newsItem.getDescription());
        } else {
            holder.newsDescriptionTV.setText(newsItem.getDescriptionBn());
        }
        // DateUtil.getNewsDate turns the raw published date into display text. The item sent to
        // the details screen keeps the raw value.
        holder.newsDateTV.setText(DateUtil.getNewsDate(newsItem.getPublishedDate()));

        // The load is tied to the row view's context. The placeholder covers both the wait and a
        // failed link.
        Glide.with(holder.newsImageIV.getContext())
                .load(Uri.parse(newsItem.getLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.newsImageIV);

        // The listener is replaced on every bind, so a recycled row opens its new item, not the
        // one it showed before.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, NewsDetailsActivity.class);
            intent.putExtra("news", newsItem);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView newsImageIV;
        private TextView newsDateTV;
        private TextView newsDescriptionTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            newsImageIV = itemView.findViewById(R.id.newsImageIV);
            newsDateTV = itemView.findViewById(R.id.newsDateTV);
            newsDescriptionTV = itemView.findViewById(R.id.newsDescriptionTV);
        }
    }
}
