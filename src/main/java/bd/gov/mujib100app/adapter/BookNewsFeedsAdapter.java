/*
 * Shows books as rows with a cover, title and author, and opens BookDetailsActivity with the
 * tapped Book. The language comes from the shared preference value, read through the MujibApp
 * singleton on every bind, so a change in that value shows on rows as they are rebound.
 */
package bd.gov.mujib100app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.BookDetailsActivity;
import bd.gov.mujib100app.modelForHomeGET.Book;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;

import java.util.List;

public class BookNewsFeedsAdapter extends RecyclerView.Adapter<BookNewsFeedsAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list itself, not a copy; the adapter reads it on each bind and count.
     */
    private List<Book> bookItemList;

    public BookNewsFeedsAdapter(Context context, List<Book> bookItemList) {
        this.context = context;
        this.bookItemList = bookItemList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.books_item_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Book bookItem = bookItemList.get(position);

        // The placeholder shows both while the image loads and when it fails to load.
        Glide.with(holder.bookImageIV.getContext())
                .load(Uri.parse(bookItem.getLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.bookImageIV);

        // A preference value of 0 selects English fields and any other value selects Bengali; in
        // Bengali the author falls back to the English name when no Bengali author is set, while
        // the title has no fallback.
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            holder.bookTitleTV.setText(bookItem.getTitleEn());


            holder.bookDescriptionTV.setText(bookItem.getAuthor());



        } else {

            holder.bookTitleTV.setText(bookItem.getTitleBn());
            if (bookItem.getAuthorBn()!=null)
            holder.bookDescriptionTV.setText(bookItem.getAuthorBn());
            else
                holder.bookDescriptionTV.setText(bookItem.getAuthor());
        }


        // A new listener is set on every bind, so a recycled row opens the book it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent bookDetailsIntent = new Intent(context, BookDetailsActivity.class);
                // The whole Book travels as an Intent extra under the key "books", which requires
                // Book to be Serializable or Parcelable.
                bookDetailsIntent.putExtra("books", bookItem);
                context.startActivity(bookDetailsIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return bookItemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView bookImageIV;
        private TextView bookTitleTV;
        private TextView bookDescriptionTV;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            bookImageIV = itemView.findViewById(R.id.bookImageIV);
            bookTitleTV = itemView.findViewById(R.id.bookTitleTV);
            bookDescriptionTV = itemView.findViewById(R.id.bookDescriptionTV);


        }

    }
}
