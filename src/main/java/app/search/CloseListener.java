package app.search;

/**
 * Hears that a screen's search field was closed.
 */
public interface CloseListener {
    void onClose();
}
