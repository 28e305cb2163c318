/*
 * Top-level wrapper of the news list reply; data is a JSON array of NewsItem entries.
 */
package bd.gov.mujib100app.modelForNewsApiGET;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsResponse {
    @SerializedName("data")
    @Expose
    private List<NewsItem> data;

    public List<NewsItem> getData() {
        return data;
    }
}
