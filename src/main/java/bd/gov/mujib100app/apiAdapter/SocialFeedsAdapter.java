/*
 * Binds each SocialFeedItem to a row with its HTML description shown as plain text, a formatted
 * post date and a Glide-loaded image, and starts NewsFeedsDetailsActivity for the tapped post.
 * Rows are inflated in onCreateViewHolder and refilled per position in onBindViewHolder. Unlike
 * the other lists here, no language setting is read.
 */
package bd.gov.mujib100app.apiAdapter;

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
import bd.gov.mujib100app.modelForSocialFeedApiGET.SocialFeedItem;
import bd.gov.mujib100app.utils.DateUtil;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Social feed posts with image, date and text; a tap opens NewsFeedsDetailsActivity with the post
 * as "socialFeeds".
 */
public class SocialFeedsAdapter extends RecyclerView.Adapter<SocialFeedsAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference; changes to it reach the screen only after a notify call on this adapter.
     */
    private List<SocialFeedItem> socialFeedsList;

    public SocialFeedsAdapter(Context context, List<SocialFeedItem> socialFeedsList) {
        this.context = context;
        this.socialFeedsList = socialFeedsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_feeds_item_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SocialFeedItem socialFeed = socialFeedsList.get(position);

        // fromHtml parses the markup, toString drops the styling spans, and trim removes the
        // whitespace that block tags leave at the ends, so "<p>Hi</p>" shows as "Hi".
        holder.socialFeedsDescriptionTV.setText(Html.fromHtml(socialFeed.getDescription(), Html.FROM_HTML_MODE_LEGACY).toString().trim());
        holder.socialFeedsDateTV.setText(DateUtil.getSocialDate(socialFeed.getPostDate()));

        Glide.with(holder.socialFeedsImageIV.getContext())
                .load(Uri.parse(socialFeed.getLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.socialFeedsImageIV);

        // A new listener each bind keeps the tap tied to the post now shown in this recycled row;
        // the key "socialFeeds" must match what the details screen reads.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, NewsFeedsDetailsActivity.class);
            intent.putExtra("socialFeeds", socialFeed);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return socialFeedsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView socialFeedsImageIV;
        private TextView socialFeedsDateTV;
        private TextView socialFeedsDescriptionTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            socialFeedsImageIV = itemView.findViewById(R.id.socialFeedsImageIV);
            socialFeedsDateTV = itemView.findViewById(R.id.socialFeedsDateTV);
            socialFeedsDescriptionTV = itemView.findViewById(R.id.socialFeedsDescriptionTV);
        }
    }
}
