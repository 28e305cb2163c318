/*
 * Lists quotes in a RecyclerView, showing each item's quote and author in a row. Tapping a row
 * opens QuotesDetailsActivity and passes it the whole list and the tapped index, so the details
 * screen can start on that quote and page through the others.
 */
package bd.gov.mujib100app.quotes.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.quotes.QuotesDetailsActivity;
import bd.gov.mujib100app.quotes.quotesModel.QuoteItem;

import java.util.ArrayList;
import java.util.List;

public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.ViewHolder> {
    private Context context;
    private List<QuoteItem> quotesList;

    public QuotesAdapter(Context context, List<QuoteItem> quotesList) {
        this.context=context;
        this.quotesList=quotesList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quodes_item_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        QuoteItem quoteItem=quotesList.get(position);
        holder.quotesTV.setText(quoteItem.getQuote());
        holder.authorTV.setText(quoteItem.getAuthor());
        // The position captured here at bind time is the index sent when the row is tapped.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, QuotesDetailsActivity.class);
            // The cast requires the list passed to the constructor to be an ArrayList at run time;
            // otherwise the tap throws ClassCastException. The list travels under the key "photo"
            // and the index under "position".
            intent.putParcelableArrayListExtra("photo", (ArrayList<? extends Parcelable>) quotesList);
            intent.putExtra("position", position);
            context.startActivity(intent);

        });
    }

    @Override
    public int getItemCount() {
        return quotesList.size();
    }

    /**
     * Looks up the row's two text views once per inflated row, so later binds reuse them without
     * searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView authorTV, quotesTV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            authorTV = itemView.findViewById(R.id.authorTV);
            quotesTV = itemView.findViewById(R.id.quotesTV);
        }
    }
}
