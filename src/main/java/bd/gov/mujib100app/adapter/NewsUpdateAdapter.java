/*
 * Binds the home screen's social feeds into rows showing an image, plain-text description and
 * formatted date. NewsFeedsDetailsActivity reads a SocialFeedItem from the "socialFeeds" extra.
 * For that reason the click handler first copies the tapped SocialFeed into a new SocialFeedItem,
 * then starts the activity. The list is the one given to the constructor and is read again on
 * every bind.
 */
package bd.gov.mujib100app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.NewsFeedsDetailsActivity;
import bd.gov.mujib100app.modelForHomeGET.SocialFeed;
import bd.gov.mujib100app.modelForSocialFeedApiGET.SocialFeedItem;
import bd.gov.mujib100app.utils.DateUtil;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Home row of social feeds. Tapping one opens NewsFeedsDetailsActivity, which takes a
 * SocialFeedItem, so the feed is converted as the search and bookmark screens do.
 */
public class NewsUpdateAdapter extends RecyclerView.Adapter<NewsUpdateAdapter.ViewHolder> {

    private Context context;
    private List<SocialFeed> socialFeedList;

    public NewsUpdateAdapter(Context context, List<SocialFeed> socialFeedList) {
        this.context = context;
        this.socialFeedList = socialFeedList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_update_item_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SocialFeed socialFeed = socialFeedList.get(position);

        // centerCrop fills the row's image view and cuts off any overflow instead of leaving empty
        // bands.
        Glide.with(holder.socialFeedsIV.getContext())
                .load(Uri.parse(socialFeed.getLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.socialFeedsIV);

        // The description is HTML. fromHtml turns it into styled text and toString drops the
        // markup. trim then removes the blank lines that block tags leave, so "<p>Hello</p>" shows
        // as "Hello". The FROM_HTML_MODE_LEGACY overload needs API 24.
        holder.socialFeedsDescriptionTV.setText(Html.fromHtml(socialFeed.getDescription(), Html.FROM_HTML_MODE_LEGACY).toString().trim());
        // Only the displayed text is formatted; the raw post date is what goes into the details
        // extra.
        holder.socialFeedsDateTV.setText(DateUtil.getSocialDate(socialFeed.getPostDate()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id, description, post date and link are copied. Any other
                // SocialFeedItem field keeps its default value in the details screen.
                SocialFeedItem socialFeedItem = new SocialFeedItem();
                socialFeedItem.setId(socialFeed.getId());
                socialFeedItem.setDescription(socialFeed.getDescription());
                socialFeedItem.setPostDate(socialFeed.getPostDate());
                socialFeedItem.setLink(socialFeed.getLink());
                Intent intent = new Intent(context, NewsFeedsDetailsActivity.class);
                intent.putExtra("socialFeeds", socialFeedItem);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return socialFeedList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView socialFeedsIV;
        private TextView socialFeedsDescriptionTV;
        private TextView socialFeedsDateTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            socialFeedsIV = itemView.findViewById(R.id.socialFeedsIV);
            socialFeedsDescriptionTV = itemView.findViewById(R.id.socialFeedsDescriptionTV);
            socialFeedsDateTV = itemView.findViewById(R.id.socialFeedsDateTV);
        }
    }
}
