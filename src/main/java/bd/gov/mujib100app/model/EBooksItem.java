/*
 * A plain holder for a book's name, a writer and an int image value. It is set through the
 * constructor and can be changed through setters, and it carries no Gson annotations and is not
 * Serializable.
 */
package bd.gov.mujib100app.model;

public class EBooksItem {

    private String booksName;
    private String writerName;
    /**
     * Stored as an int, not a URL string. Its meaning is fixed by whoever constructs the item.
     */
    private int bookImage;

    public EBooksItem(String booksName, String writerName, int bookImage ) {
        this.booksName = booksName;
        this.writerName = writerName;
        this.bookImage = bookImage;
    }

    public String getBooksName() {
        return booksName;
    }

    public void setBooksName(String booksName) {
        this.booksName = booksName;
    }

    public String getWriterName() {
        return writerName;
    }

    public void setWriterName(String writerName) {
        this.writerName = writerName;
    }

    public int getBookImage() {
        return bookImage;
    }

    public void setBookImage(int bookImage) {
        this.bookImage = bookImage;
    }

}
