package bd.gov.mujib100app.model;

/**
 * A section title row in the bookmark and search lists.
 */
public class BookmarkHeaderItem {
    private String title;

    public BookmarkHeaderItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
