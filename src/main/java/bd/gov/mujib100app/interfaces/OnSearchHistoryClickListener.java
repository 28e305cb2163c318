package bd.gov.mujib100app.interfaces;

/**
 * A single callback that receives the text of a search history entry the user picked.
 */
public interface OnSearchHistoryClickListener {
    void onSearchHistoryItemClick(String searchText);
}
