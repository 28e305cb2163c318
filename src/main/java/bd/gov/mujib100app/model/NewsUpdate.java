/*
 * A plain holder for one news entry: an int image value, a title and a date string. Values are
 * taken as given, and nothing here parses or checks them.
 */
package bd.gov.mujib100app.model;

public class NewsUpdate {
    private int updateNewsImage;
    private String updateNewsTitle;
    /**
     * Kept as text exactly as supplied, so sorting or comparing by this field is lexical, not
     * chronological.
     */
    private String updateNewsDate;

    public NewsUpdate(int updateNewsImage, String updateNewsTitle, String updateNewsDate) {
        this.updateNewsImage = updateNewsImage;
        this.updateNewsTitle = updateNewsTitle;
        this.updateNewsDate = updateNewsDate;
    }

    public int getUpdateNewsImage() {
        return updateNewsImage;
    }

    public void setUpdateNewsImage(int updateNewsImage) {
        this.updateNewsImage = updateNewsImage;
    }

    public String getUpdateNewsTitle() {
        return updateNewsTitle;
    }

    public void setUpdateNewsTitle(String updateNewsTitle) {
        this.updateNewsTitle = updateNewsTitle;
    }

    public String getUpdateNewsDate() {
        return updateNewsDate;
    }

    public void setUpdateNewsDate(String updateNewsDate) {
        this.updateNewsDate = updateNewsDate;
    }
}
