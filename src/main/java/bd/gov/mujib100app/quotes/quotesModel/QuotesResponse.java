/*
 * Top-level wrapper of the quotes reply; data is a JSON array of QuoteItem entries.
 */
package bd.gov.mujib100app.quotes.quotesModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuotesResponse {
    @SerializedName("data")
    @Expose
    private List<QuoteItem> data;

    public List<QuoteItem> getData() {
        return data;
    }
}
