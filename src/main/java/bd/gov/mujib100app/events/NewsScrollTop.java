package bd.gov.mujib100app.events;

/**
 * Posted when the shown tab is tapped again; tab is its index.
 */
public class NewsScrollTop {
    public int tab;

    public NewsScrollTop(int tab) {
        this.tab = tab;
    }
}
