package bd.gov.mujib100app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;

import bd.gov.mujib100app.interfaces.OnSearchHistoryClickListener;

// SHELL: placeholder so that the app compiles; its issue writes the real adapter.
public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public SearchHistoryAdapter(OnSearchHistoryClickListener listener) {
    }

    public void addList(ArrayList<String> list) {
    }

    public void refreshHistory() {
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
