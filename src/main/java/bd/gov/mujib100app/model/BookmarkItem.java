package bd.gov.mujib100app.model;

/**
 * One row of the bookmark table: the item's id as text, the item itself as JSON, status "1" when
 * bookmarked and "0" when taken off, and its type, one of the names in Common.
 */
public class BookmarkItem {
    private int id;
    private String item_id;
    private String content;
    private String status;
    private String type;

    public void setId(int id) {
        this.id = id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
