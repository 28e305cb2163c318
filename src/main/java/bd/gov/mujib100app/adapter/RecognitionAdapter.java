/*
 * Fills the home recognition row. Each bind loads the recognition image with Glide and sets the
 * caption in the current language: shared preference value 0 picks the English caption and
 * anything else the Bangla one. No click listener is set on the rows. The constructor stores only
 * the list.
 */
package bd.gov.mujib100app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.modelForHomeGET.Recognition;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Home row of recognitions: an image with its caption. Rows take no clicks.
 */
public class RecognitionAdapter extends RecyclerView.Adapter<RecognitionAdapter.ViewHolder> {

    private List<Recognition> recognitionList;

    public RecognitionAdapter(Context context, List<Recognition> recognitionList) {
        this.recognitionList = recognitionList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recognition_item_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A recycled holder gets both its image and caption overwritten below, so nothing carries
        // over from the row it showed before.
        Recognition recognition = recognitionList.get(position);

        // Glide is bound to the item view's context, so the load follows that screen's lifecycle.
        // The placeholder shows while loading and stays if the link fails.
        Glide.with(holder.recognitionIV.getContext())
                .load(Uri.parse(recognition.getLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.recognitionIV);

        // The language is read on every bind, so a change only shows as rows are bound again.
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            holder.recognitionCaptionTV.setText(recognition.getCaptionEn());
        } else {
            holder.recognitionCaptionTV.setText(recognition.getCaptionBn());
        }
    }

    @Override
    public int getItemCount() {
        return recognitionList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView recognitionIV;
        private TextView recognitionCaptionTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recognitionIV = itemView.findViewById(R.id.recognitionIV);
            recognitionCaptionTV = itemView.findViewById(R.id.recognitionCaptionTV);
        }
    }
}
