/*
 * Contract for wrapping content with saveable state per key, and removing it.
 */
package app.compose.wrap;

import functions.Function2;

public interface StateSaver {
    void SaveableStateProvider(Object key, Function2 content, androidx.compose.runtime.v_2 composer, int flags);

    void removeState(Object key);
}
