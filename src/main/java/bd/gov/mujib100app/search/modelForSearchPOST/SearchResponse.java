/*
 * Gson model of the search POST answer: the JSON "data" object is bound to a Data and read through
 * getData.
 */
package bd.gov.mujib100app.search.modelForSearchPOST;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
