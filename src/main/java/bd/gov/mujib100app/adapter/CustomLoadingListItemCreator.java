/*
 * Provides the loading row for Paginate's RecyclerView support by inflating loading_list_row into
 * a plain holder.
 */
package bd.gov.mujib100app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;

import com.paginate.recycler.LoadingListItemCreator;

public class CustomLoadingListItemCreator implements LoadingListItemCreator {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.loading_list_row, parent, false);
        return new VH(view);
    }

    /**
     * Left empty because the loading row shows the same content at every position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Holds no views of its own; it only wraps the inflated row.
     */
    static class VH extends RecyclerView.ViewHolder {

        public VH(View itemView) {
            super(itemView);
        }

    }
}
