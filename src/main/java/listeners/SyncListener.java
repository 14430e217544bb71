package listeners;

import java.util.HashSet;

/** Receives the set a sync produced (CallbackRunnable kind 24 hands it over on the UI thread). */
public interface SyncListener {
    void onSynced(HashSet set);
}
