package storage;

import com.albelix.database.MFADatabase;
import com.albelix.myfitapplib.App;

import java.util.concurrent.CompletableFuture;

/**
 * Favourite deletions off the UI thread, on the favourites DAO the favourites screen reloads from.
 */
public final class FavouriteStore {
    private FavouriteStore() {
    }

    /** Deletes the favourite stored under id and type; the future completes once it is gone. */
    public static CompletableFuture<Void> deleteByIdAndTypeAsync(String id, int type) {
        return CompletableFuture.runAsync(() ->
                MFADatabase.Companion.getDatabase(App.getAppContext()).mfFavouriteDao().deleteByIdAndType(id, type));
    }
}
