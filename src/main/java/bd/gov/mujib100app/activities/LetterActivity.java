/*
 * Builds its list once in onCreate from the home table, read through DBHandler. The last stored
 * row is decoded as the home Data payload, and its letters go to a private adapter. No network
 * call is made here, so an empty cache or a payload without letters gives an empty list rather
 * than an error. Each row shows the letter image through Glide and the English or Bangla caption,
 * chosen by the stored language value.
 */
package bd.gov.mujib100app.activities;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.modelForHomeGET.Data;
import bd.gov.mujib100app.modelForHomeGET.Letter;
import bd.gov.mujib100app.utils.MujibApp;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the letters of the home payload that the home tab has cached, each as its image and
 * caption.
 */
public class LetterActivity extends BaseActivity {

    private RecyclerView letterRV;
    private DBHandler helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter);
        helper = new DBHandler(this);
        letterRV = findViewById(R.id.letterRV);
        letterRV.setLayoutManager(new LinearLayoutManager(this));
        letterRV.setAdapter(new LetterAdapter(getCachedLetters()));
    }

    private List<Letter> getCachedLetters() {
        // Starts empty so the method still returns a usable list when nothing is cached or letters
        // is null.
        List<Letter> letters = new ArrayList<>();
        Cursor cursor = helper.getData();
        try {
            // Only the newest row is decoded; an empty table leaves the list empty.
            if (cursor.moveToLast()) {
                Data homeData = new Gson().fromJson(cursor.getString(cursor.getColumnIndex(DBHandler.COL_HOME)), Data.class);
                // Gson leaves letters null when the cached JSON has no letters key, hence this
                // check.
                if (homeData.getLetters() != null) {
                    letters = homeData.getLetters();
                }
            }
        } finally {
            // Runs even if decoding throws, so neither the cursor nor the database is left open.
            cursor.close();
            helper.closeDatabase();
        }
        return letters;
    }

    public void backBtn(View v) {
        onBackPressed();
    }

    private static class LetterAdapter extends RecyclerView.Adapter<LetterAdapter.ViewHolder> {

        private List<Letter> letterList;

        LetterAdapter(List<Letter> letterList) {
            this.letterList = letterList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.letter_item_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Letter letter = letterList.get(position);
            // A language value of 0 means English; any other value shows the Bangla caption.
            if (MujibApp.getmInstance().getSharedPrefValue() == 0) {
                holder.letterCaptionTV.setText(letter.getCaptionEn());
            } else {
                holder.letterCaptionTV.setText(letter.getCaptionBn());
            }
            // fitCenter scales the whole letter into the view without cropping; a failed load
            // shows the placeholder.
            Glide.with(holder.letterIV.getContext())
                    .load(Uri.parse(letter.getLink()))
                    .fitCenter()
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(holder.letterIV);
        }

        @Override
        public int getItemCount() {
            return letterList.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView letterIV;
            private TextView letterCaptionTV;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                letterIV = itemView.findViewById(R.id.letterIV);
                letterCaptionTV = itemView.findViewById(R.id.letterCaptionTV);
            }
        }
    }
}
