/* Stand-in for a Play services camera move (see GoogleMap): fit bounds, or centre on a point. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLngBounds bounds;
    private final LatLng center;

    CameraUpdate(LatLngBounds bounds, LatLng center) {
        this.bounds = bounds;
        this.center = center;
    }

    /** The bounds the camera shows after this move from current (a centring keeps the span). */
    LatLngBounds apply(LatLngBounds current) {
        if (bounds != null) {
            return bounds;
        }
        double halfLat = current == null ? 0.05 : (current.northeast.latitude - current.southwest.latitude) / 2;
        double halfLng = current == null ? 0.05 : (current.northeast.longitude - current.southwest.longitude) / 2;
        return new LatLngBounds(new LatLng(center.latitude - halfLat, center.longitude - halfLng),
                new LatLng(center.latitude + halfLat, center.longitude + halfLng));
    }
}
