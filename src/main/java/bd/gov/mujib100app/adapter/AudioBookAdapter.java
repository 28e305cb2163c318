/*
 * Shows audio books in a RecyclerView, one card per AudioBook, with a caption in English or Bangla
 * and a thumbnail loaded by Glide. The caption language is chosen again on every bind from
 * MujibApp's shared preference value. A tap on a card hands that row's AudioBook to the listener
 * given to the constructor.
 */
package bd.gov.mujib100app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.apiAdapter.HomeAudioAdapter;
import bd.gov.mujib100app.modelForHomeGET.AudioBook;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;

import java.util.List;

public class AudioBookAdapter extends RecyclerView.Adapter<AudioBookAdapter.ViewHolder> {

    /**
     * Read by position in both binding and clicks, so its order and size must match what the
     * adapter was last notified of.
     */
    private List<AudioBook> audioBooks;
    private Context context;
    private HomeAudioAdapter.AudioBookClickListener listener;

    public AudioBookAdapter(Context context, List<AudioBook> audioBooks, HomeAudioAdapter.AudioBookClickListener listener){
        this.context = context;
        this.audioBooks = audioBooks;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i){
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.audio_book_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position){
        AudioBook audioBook = audioBooks.get(position);

        // A stored value of 0 picks the English caption; any other value, such as 1, picks the
        // Bangla one.
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            holder.audioTitleTV.setText(audioBook.getCaptionEn());
        }else {
            holder.audioTitleTV.setText(audioBook.getCaptionBn());
        }

        // Glide parses the link into a Uri and fills the image view, cropped to its centre; the
        // same placeholder drawable shows while loading and if the load fails.
        Glide.with(holder.audioThumbIV.getContext())
                .load(Uri.parse(audioBook.getLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.audioThumbIV);
    }

    @Override
    public int getItemCount() {
        return audioBooks.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public ViewHolder(View itemView)
        {
             super(itemView);
             audioThumbIV = itemView.findViewById(R.id.audioThumbIV);
             audioPlayIV = itemView.findViewById(R.id.audioPlayIV);
             audioTitleTV = itemView.findViewById(R.id.audioTitleTV);
             cardAudioBook = itemView.findViewById(R.id.cardAudioBook);
             cardAudioBook.setOnClickListener(this);
        }
        ImageView audioThumbIV,audioPlayIV;
        TextView audioTitleTV;
        CardView cardAudioBook;

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION for a row that is being removed or is not yet
            // laid out; skipping that case avoids calling get with -1, and a null listener makes
            // taps do nothing.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                listener.onAudioBookItemClick(audioBooks.get(getAdapterPosition()));
            }
        }
    }

    public interface AudioBookClickListener{
        void onAudioBookItemClick(AudioBook audioBook);
    }
}
