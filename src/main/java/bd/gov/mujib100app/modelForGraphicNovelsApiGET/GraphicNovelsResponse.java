/*
 * Top-level wrapper of the graphic novels reply; its data key holds the page lists for each
 * language.
 */
package bd.gov.mujib100app.modelForGraphicNovelsApiGET;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GraphicNovelsResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
