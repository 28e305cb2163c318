/*
 * Binds a list of video items into rows that show a thumbnail, a caption and a duration, and
 * reports row taps to a listener supplied by the caller. onBindViewHolder picks the English or
 * Bangla caption from the app-wide language value and loads the thumbnail with Glide. It also
 * highlights the last tapped row. The shared row_index field ties taps to that highlight: a tap
 * stores the position, and rebinding every row repaints both the old and the new selection.
 */
package bd.gov.mujib100app.apiAdapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.modelForVideoApiGET.VideoItem;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;

import java.util.List;

public class DocumentariesDetailsAdapter extends RecyclerView.Adapter<DocumentariesDetailsAdapter.DocumentariesViewHolder> {


    private Context context;
    private List<VideoItem> documentariesList;

    private OnVideoItemClickListener listener;
    /**
     * Position of the last tapped row; -1 means no row is highlighted until the first tap.
     */
    int row_index = -1;

    public DocumentariesDetailsAdapter(Context context, List<VideoItem> documentariesList, OnVideoItemClickListener listener) {
        this.context = context;
        this.documentariesList = documentariesList;
        this.listener = listener;
    }

    @Override
    public DocumentariesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.documentaries_details_item_layout,parent,false);
        return new DocumentariesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DocumentariesViewHolder holder, final int position) {

        final VideoItem documentaries = documentariesList.get(position);
        // Category "3" captions are split on hyphens into two lines, so they must contain at least
        // one hyphen, since captionText[1] is read. For example, "Part One - Dhaka" shows "Part
        // One " above " Dhaka", and any text after a second hyphen is not shown. A language value
        // of 0 selects English and any other value selects Bangla.
        if (documentaries.getCategory().equalsIgnoreCase("3")) {
            if (MujibApp.getmInstance().getSharedPrefValue()==0){
                String[] captionText =  documentaries.getCaptionEn().trim().split("-");
                String twoLineCaption = captionText[0]+ "\n"+ captionText[1];
                holder.captionTV.setText(twoLineCaption);
            }else {
                String[] captionText =  documentaries.getCaptionBn().trim().split("-");
                String twoLineCaption = captionText[0]+ "\n"+ captionText[1];
                holder.captionTV.setText(twoLineCaption);}
        } else {
            if (MujibApp.getmInstance().getSharedPrefValue()==0){
                holder.captionTV.setText(documentaries.getCaptionEn());
            }else {
                holder.captionTV.setText(documentaries.getCaptionBn());
            }
        }

        Glide.with(holder.thumbleIV.getContext())
                .load(Uri.parse(documentaries.getThumbLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.thumbleIV);

        holder.durationTV.setText(documentaries.getDuration());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap does nothing, and the highlight does not change either.
                if (listener != null) {
                    listener.onVideoItemClick(documentaries);
                    row_index=position;
                    // Rebinding every row is what clears the highlight from the previously tapped
                    // row, since only the newly stored position now matches row_index.
                    notifyDataSetChanged();
                }

            }
        });


        // Both branches must set the colors because recycled views keep whatever an earlier
        // binding applied; only the background differs, and the caption color is the same in both.
        if (row_index==position){
            holder.cardView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            holder.captionTV.setTextColor(Color.parseColor("#263238"));
        }else {
            holder.cardView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.captionTV.setTextColor(Color.parseColor("#263238"));
        }
    }

    @Override
    public int getItemCount() {
        return documentariesList.size();
    }

    public class DocumentariesViewHolder extends RecyclerView.ViewHolder{

        private ImageView thumbleIV;
        private TextView captionTV, durationTV;
        public LinearLayout cardView;

        public DocumentariesViewHolder(View itemView) {
            super(itemView);

            thumbleIV = itemView.findViewById(R.id.thumbleIV);
            captionTV = itemView.findViewById(R.id.captionTV);
            durationTV = itemView.findViewById(R.id.durationTV);
            cardView=itemView.findViewById(R.id.cardview);

        }
    }

    /**
     * Receives the tapped VideoItem itself rather than its position.
     */
    public  interface OnVideoItemClickListener {
        void onVideoItemClick(VideoItem videoItem);
    }
}
