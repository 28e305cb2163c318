/*
 * Shows quotes in a full-screen pager. onCreate reads the parcelled quote list and the start index
 * from the Intent, gives the list and a DBHandler to the pager adapter, and then moves to the
 * start page.
 */
package bd.gov.mujib100app.quotes;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import bd.gov.mujib100app.R;
import bd.gov.mujib100app.db.DBHandler;
import bd.gov.mujib100app.quotes.adapter.FullSizeAdapterForQuotesPhoto;
import bd.gov.mujib100app.quotes.quotesModel.QuoteItem;

import java.util.ArrayList;

/**
 * Pages through the quotes given as "photo" full size, starting at "position".
 */
public class QuotesDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_details);

        // getParcelableArrayListExtra returns null when no "photo" extra was put, and the result
        // is passed on unchanged.
        ArrayList<QuoteItem> quotesList = getIntent().getParcelableArrayListExtra("photo");
        ViewPager quotesVP = findViewById(R.id.quotesVP);
        quotesVP.setAdapter(new FullSizeAdapterForQuotesPhoto(this, quotesList, new DBHandler(this)));
        // Runs after setAdapter, because without an adapter the pager has no pages to move to. A
        // missing "position" extra gives 0, which is the first quote.
        quotesVP.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    public void backBtn(View view) {
        super.onBackPressed();
    }
}
