/*
 * Holds the body of the graphic novels reply, with one list of pages per language, each read from
 * the JSON key of the same name. Gson leaves a list null when its key is absent.
 */
package bd.gov.mujib100app.modelForGraphicNovelsApiGET;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    @SerializedName("bangla")
    @Expose
    private List<Bangla> bangla;
    @SerializedName("english")
    @Expose
    private List<English> english;
    @SerializedName("china")
    @Expose
    private List<China> china;

    public List<Bangla> getBangla() {
        return bangla;
    }

    public List<English> getEnglish() {
        return english;
    }

    public List<China> getChina() {
        return china;
    }
}
