package app.search;

/**
 * Hears the text of a screen's search field as it is typed and when it is submitted.
 */
public interface QueryTextListener {
    void onQueryTextChange(String searchString);

    void onQueryTextSubmit(String searchString);
}
