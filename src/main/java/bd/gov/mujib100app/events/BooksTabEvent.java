package bd.gov.mujib100app.events;

/**
 * Posted to open the books tab on a section: 0 e-books, 1 audio books, 2 graphic novels.
 */
public class BooksTabEvent {
    public int section;

    public BooksTabEvent(int section) {
        this.section = section;
    }
}
