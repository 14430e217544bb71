package app.dispatch;

import androidx.fragment.app.Fragment;

/**
 * A list screen filtered by a search query. Its search callbacks (ActivityCallbacks.applyQuery and
 * applyFilter) store the query, mark it changed and call refresh, which loads the list again.
 */
public abstract class ProfileController extends Fragment {
    public String query;
    /** Set when query changed since the list was last loaded. */
    public boolean queryChanged;

    /** Loads the list again for the current query. */
    public abstract void reload();

    public static void refresh(ProfileController controller) {
        controller.reload();
    }
}
