package bd.gov.mujib100app.apiAdapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import java.util.List;

import bd.gov.mujib100app.modelForSocialFeedApiGET.SocialFeedItem;

// SHELL: placeholder so that the app compiles; its issue writes the real adapter.
public class SocialFeedsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public SocialFeedsAdapter(Context context, List<SocialFeedItem> list) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
