package storage;

import com.albelix.database.MFADatabase;
import com.albelix.myfitapplib.App;

import java.util.concurrent.CompletableFuture;

import model.Favourite;

/**
 * Favourite lookups, insertions and deletions off the UI thread, on the favourites DAO the favourites screen reloads from.
 */
public final class FavouriteStore {
    private FavouriteStore() {
    }

    /** Deletes the favourite stored under id and type; the future completes once it is gone. */
    public static CompletableFuture<Void> deleteByIdAndTypeAsync(String id, int type) {
        return CompletableFuture.runAsync(() ->
                MFADatabase.Companion.getDatabase(App.getAppContext()).mfFavouriteDao().deleteByIdAndType(id, type));
    }

    /** Stores the favourite (replacing one under the same id and type); completes once stored. */
    public static CompletableFuture<Void> insertAsync(Favourite favourite) {
        return CompletableFuture.runAsync(() ->
                MFADatabase.Companion.getDatabase(App.getAppContext()).mfFavouriteDao().insert(favourite));
    }

    /** The favourite stored under id and type, or null. */
    public static CompletableFuture<Favourite> getByIdAndTypeAsync(String id, int type) {
        return CompletableFuture.supplyAsync(() ->
                MFADatabase.Companion.getDatabase(App.getAppContext()).mfFavouriteDao().getByIdAndType(id, type));
    }
}
