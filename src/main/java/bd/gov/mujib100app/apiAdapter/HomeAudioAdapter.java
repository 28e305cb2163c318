/*
 * Fills the home audio row with cover images and captions. The adapter opens nothing itself. Each
 * row's click passes that row's AudioBook to the AudioBookAdapter.AudioBookClickListener given at
 * construction, so the owning screen decides what happens next.
 */
package bd.gov.mujib100app.apiAdapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.adapter.AudioBookAdapter;
import bd.gov.mujib100app.modelForHomeGET.AudioBook;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Home row of audio book covers; a tapped cover's AudioBook goes to the listener.
 */
public class HomeAudioAdapter extends RecyclerView.Adapter<HomeAudioAdapter.ViewHolder> {

    private List<AudioBook> audioBooks;
    /**
     * Typed as AudioBookAdapter's listener, so it accepts both the nested subinterface and any
     * direct implementer of the base.
     */
    private AudioBookAdapter.AudioBookClickListener listener;

    public HomeAudioAdapter(List<AudioBook> audioBooks, AudioBookAdapter.AudioBookClickListener listener) {
        this.audioBooks = audioBooks;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_audio_item_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AudioBook audioBook = audioBooks.get(position);

        // Shared preference value 0 gives captionEn; any other value gives captionBn.
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            holder.audioTitleTV.setText(audioBook.getCaptionEn());
        } else {
            holder.audioTitleTV.setText(audioBook.getCaptionBn());
        }

        // The link is the cover image. centerCrop fills the thumbnail, and the placeholder stays
        // if loading fails.
        Glide.with(holder.audioThumbIV.getContext())
                .load(Uri.parse(audioBook.getLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.audioThumbIV);

        // The lambda captures this row's AudioBook, so the listener receives the object bound here
        // rather than a position to look up.
        holder.itemView.setOnClickListener(v -> listener.onAudioBookItemClick(audioBook));
    }

    @Override
    public int getItemCount() {
        return audioBooks.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView audioThumbIV;
        private TextView audioTitleTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            audioThumbIV = itemView.findViewById(R.id.audioThumbIV);
            audioTitleTV = itemView.findViewById(R.id.audioTitleTV);
        }
    }

    /**
     * The callback is the one AudioBookAdapter declares, so the fragments implementing this one
     * serve both adapters.
     */
    public interface AudioBookClickListener extends AudioBookAdapter.AudioBookClickListener {
    }
}
