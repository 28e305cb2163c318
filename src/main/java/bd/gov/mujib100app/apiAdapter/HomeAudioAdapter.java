package bd.gov.mujib100app.apiAdapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

import bd.gov.mujib100app.modelForHomeGET.AudioBook;

// SHELL: placeholder so that the app compiles; its issue writes the real adapter.
public class HomeAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public HomeAudioAdapter(List<AudioBook> list, AudioBookClickListener listener) {
    }

    public interface AudioBookClickListener {
        void onAudioBookItemClick(AudioBook audioBook);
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
