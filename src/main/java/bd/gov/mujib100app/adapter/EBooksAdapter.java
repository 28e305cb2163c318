/*
 * Lists e-books with cover, title and author in English or Bengali, and gives each row a read
 * action and a details action. The read action opens ReadBookDetailsActivity when the book has a
 * description. Otherwise it opens the book's readable link in a Custom Tab through openTab, or
 * shows a toast. The details action opens BookDetailsActivity, and both screens receive the Book
 * as the "books" extra.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.activities.BookDetailsActivity;
import bd.gov.mujib100app.activities.ReadBookDetailsActivity;
import bd.gov.mujib100app.modelForHomeGET.Book;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;

import java.util.List;

public class EBooksAdapter extends RecyclerView.Adapter<EBooksAdapter.ViewHolder> {
    private Context context;
    private List<Book> booksItemList;

    public EBooksAdapter(Context context, List<Book> booksItemList) {
        this.context = context;
        this.booksItemList = booksItemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_book_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Book item = booksItemList.get(position);

        // Preference value 0 means English; otherwise the Bengali author is used when present,
        // with the English author as fallback, and the Bengali title is always used.
        if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
            holder.writerNameTV.setText(item.getAuthor());
            holder.bookNameTV.setText(item.getTitleEn());
        } else {
            if (item.getAuthorBn()!=null)
                holder.writerNameTV.setText(item.getAuthorBn());
            else
                holder.writerNameTV.setText(item.getAuthor());
            holder.bookNameTV.setText(item.getTitleBn());
        }

        // Failed loads show the same placeholder used while loading.
        Glide.with(holder.bookImageIV.getContext())
                .load(Uri.parse(item.getLink()))
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.bookImageIV);

        holder.readTVBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A description in either language is enough to open the reading screen; only when
                // both are null does the readable flag decide.
                if (item.getDescriptionEn()!=null || item.getDescriptionBn()!=null){
                    Intent intent=new Intent(context, ReadBookDetailsActivity.class);
                    intent.putExtra("books",item);
                    context.startActivity(intent);
                }
                else {
                    // Without a description, open the readable link directly if there is one
                    String readable=item.getReadable();
                    // getReadable must not be null here, and only the exact string "1" counts as
                    // readable; for example, "0" or "yes" both lead to the toast.
                    if (readable.equals("1")){
                        // The readable link is cast to String, so it must hold a String at
                        // runtime.
                        String link= (String) item.getReadableLink();
                        openTab(link);
                        }
                    else Toast.makeText(context,context.getResources().getString(R.string.no_book),Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens the details screen whatever the book's description or readable state.
        holder.detailsTVBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, BookDetailsActivity.class);
                intent.putExtra("books",item);

                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return booksItemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bookImageIV;
        TextView writerNameTV, bookNameTV;
        TextView readTVBtn, detailsTVBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bookImageIV = itemView.findViewById(R.id.bookImageIV);
            bookNameTV = itemView.findViewById(R.id.bookNameTV);
            writerNameTV = itemView.findViewById(R.id.writerNameTV);

            readTVBtn = itemView.findViewById(R.id.readTVBtn);
            detailsTVBtn = itemView.findViewById(R.id.detailsTVBtn);
        }
    }
    /**
     * Builds a Custom Tab with default settings and launches the link, parsed as a Uri exactly as
     * given, from the adapter's context.
     */
    public void openTab(String link){

        CustomTabsIntent.Builder builder=new CustomTabsIntent.Builder();

        CustomTabsIntent intent=builder.build();
        intent.launchUrl(context, Uri.parse(link));


    }
}
