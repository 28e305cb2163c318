/*
 * Lists the tracks of one audio book and highlights the one being played. The highlighted id is
 * kept in selectedIds: row taps and changePlaybackState replace it and redraw every row, and
 * removePlaybackState clears it. bindView then shows a pause icon and a visible animation on the
 * highlighted row and a play icon on the others. Each tap is also passed on to the listener with
 * the tapped item and its position, and addAudioItems swaps in a new track list.
 */
package bd.gov.mujib100app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.model.AudioBookItem;
import bd.gov.mujib100app.utils.MujibApp;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/*
 * For listing audio items in an audio book.
 */
public class AudioItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty and is changed only by addAudioItems, which copies the given items into this
     * list.
     */
    private List<AudioBookItem> items;
    private AudioBookItemClickListener listener;
    /**
     * Holds the id of the highlighted item; every add below comes right after a clear, so it has
     * at most one entry.
     */
    private HashSet<Integer> selectedIds;

    public AudioItemListAdapter(AudioBookItemClickListener listener) {
        this.listener = listener;
        this.items = new ArrayList<>();
        this.selectedIds = new HashSet<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AudioItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_item_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((AudioItemViewHolder) holder).bindView(items.get(position));
        ((AudioItemViewHolder) holder).lytParent.setTag(position);

        ((AudioItemViewHolder) holder).lytParent.setOnClickListener(view -> {
            int clickedPos = (Integer) view.getTag();
            if (listener != null) {
                // An item that is already highlighted is not redrawn, but the listener is still
                // told of the tap. With a null listener a tap changes nothing, not even the
                // highlight.
                if (!selectedIds.contains(items.get(clickedPos).getId())) {
                    selectedIds.clear();
                    selectedIds.add(items.get(clickedPos).getId());
                    notifyDataSetChanged();
                }
                listener.onAudioBookItemClick(items.get(clickedPos), clickedPos);
            }
        });

        // Hides the divider under the last row only; with three items, position 2 gets an
        // invisible divider and positions 0 and 1 get visible ones.
        if (items.size() - 1 == position) {
            ((AudioItemViewHolder) holder).vDivider.setVisibility(View.INVISIBLE);
        } else {
            ((AudioItemViewHolder) holder).vDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return (items.size() > 0) ? items.size() : 0;
    }

    // highlight clicked audio item
    public void changePlaybackState(@NonNull AudioBookItem audioBookItem, int position) {
        // The check uses the given item's id, but the stored id is read from items at position, so
        // position must be in range for the current list.
        if (!selectedIds.contains(audioBookItem.getId())) {
            selectedIds.clear();
            selectedIds.add(items.get(position).getId());
            notifyDataSetChanged();
        }
    }

    // removes highlighting
    public void removePlaybackState() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void addAudioItems(List<AudioBookItem> audioItems) {
        // A null or empty list is ignored and the current items stay shown, so this call cannot
        // empty the list.
        if (audioItems != null && audioItems.size() > 0) {
            this.items.clear();
            this.items.addAll(audioItems);
            notifyDataSetChanged();
        }
    }

    /*--------------------------------------------------------------------------------------------*/
    class AudioItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgAudio;
        private LinearLayout lytParent;
        private TextView txtAudioTitle;
        private LottieAnimationView animationView;
        private View vDivider;

        public AudioItemViewHolder(@NonNull View itemView) {
            super(itemView);

            lytParent = itemView.findViewById(R.id.lytParent);
            imgAudio = itemView.findViewById(R.id.imgAudio);
            txtAudioTitle = itemView.findViewById(R.id.txtAudioTitle);
            animationView = itemView.findViewById(R.id.animationView);
            animationView.setVisibility(View.INVISIBLE);
            vDivider = itemView.findViewById(R.id.vDivider);
        }

        private void bindView(AudioBookItem audioBookItem) {
            if (audioBookItem != null) {
                if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
                    txtAudioTitle.setText(audioBookItem.getTitleEn());
                } else {
                    txtAudioTitle.setText(audioBookItem.getTitleBn());
                }
                // Each bind sets both the animation and the icon, because a recycled row may still
                // show the state of the item it held before.
                if (selectedIds.contains(audioBookItem.getId())) {
                    animationView.setVisibility(View.VISIBLE);
                    imgAudio.setImageResource(R.drawable.audio_pause);     // change the icon to pause
                } else {
                    animationView.setVisibility(View.INVISIBLE);
                    imgAudio.setImageResource(R.drawable.play_button);    // change the icon to play
                }
            }
        }

    }

    /*--------------------------------------------------------------------------------------------*/
    public interface AudioBookItemClickListener {
        void onAudioBookItemClick(AudioBookItem audioBookItem, int position);
    }

}
