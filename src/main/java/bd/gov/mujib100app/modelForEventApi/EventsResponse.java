/*
 * Gson maps the reply's "data" array to Datum events; null when the key is missing.
 */
package bd.gov.mujib100app.modelForEventApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventsResponse {
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
