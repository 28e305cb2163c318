/*
 * Keeps its own list of search terms and redraws everything on each change. addList fills that
 * list and refreshHistory empties it. A row click reads the term at the holder's current adapter
 * position and passes it to the OnSearchHistoryClickListener given at construction.
 */
package bd.gov.mujib100app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.interfaces.OnSearchHistoryClickListener;

import java.util.ArrayList;

/**
 * Lists the stored search terms; a tap passes the term back to the listener.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {

    /**
     * The adapter owns this list. addList copies the caller's elements into it, so later changes
     * to the caller's list do not show here.
     */
    private ArrayList<String> list = new ArrayList<>();
    private OnSearchHistoryClickListener listener;

    public SearchHistoryAdapter(OnSearchHistoryClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SearchHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchHistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHistoryViewHolder holder, int position) {
        holder.txtSearchHistory.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the shown terms with the given ones.
     */
    public void addList(ArrayList<String> newList) {
        list.clear();
        list.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Clears only this adapter's copy and redraws, leaving zero rows.
     */
    public void refreshHistory() {
        list.clear();
        notifyDataSetChanged();
    }

    public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView txtSearchHistory;

        public SearchHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            txtSearchHistory = itemView.findViewById(R.id.txtSearchHistory);

            // The listener is set once per holder, but getAdapterPosition is read at click time.
            // After rows shift, the term reported is the one now shown, not the one first bound.
            itemView.setOnClickListener(v -> listener.onSearchHistoryItemClick(list.get(getAdapterPosition())));
        }
    }
}
