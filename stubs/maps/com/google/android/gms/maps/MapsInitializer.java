/* Stand-in for the Play services map set-up (see GoogleMap): nothing to load, so always success (0). */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
