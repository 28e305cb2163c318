/*
 * Gson target for a reply whose "data" key holds a list of Book; null when the key is absent.
 */
package bd.gov.mujib100app.modelForBoolsApiGET;

import bd.gov.mujib100app.modelForHomeGET.Book;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BooksResponse {
    @SerializedName("data")
    @Expose
    private List<Book> data;

    public List<Book> getData() {
        return data;
    }
}
