/*
 * Fills the home letters row with each letter's image and a caption in the chosen language. A tap
 * on any row starts LetterActivity with no extras. Every row therefore opens the same screen, and
 * the tapped letter is not passed on. The stored context is what starts that activity.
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
import bd.gov.mujib100app.activities.LetterActivity;
import bd.gov.mujib100app.modelForHomeGET.Letter;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Home row of letters. Tapping one opens the letters screen.
 */
public class LatterHomeAdapter extends RecyclerView.Adapter<LatterHomeAdapter.ViewHolder> {

    private Context context;
    private List<Letter> letterList;

    public LatterHomeAdapter(Context context, List<Letter> letterList) {
        this.context = context;
        this.letterList = letterList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_home_item_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Letter letter = letterList.get(position);

        // Glide is tied to the row view's context. The placeholder shows while loading and stays
        // if the link fails.
        Glide.with(holder.letterIV.getContext())
                .load(Uri.parse(letter.getLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.letterIV);

        // Shared preference value 0 picks captionEn; any other value picks captionBn.
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            holder.letterCaptionTV.setText(letter.getCaptionEn());
        } else {
            holder.letterCaptionTV.setText(letter.getCaptionBn());
        }

        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is
        // not added here. The context given to the constructor should therefore be an Activity.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, LetterActivity.class)));
    }

    @Override
    public int getItemCount() {
        return letterList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView letterIV;
        private TextView letterCaptionTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            letterIV = itemView.findViewById(R.id.letterIV);
            letterCaptionTV = itemView.findViewById(R.id.letterCaptionTV);
        }
    }
}
