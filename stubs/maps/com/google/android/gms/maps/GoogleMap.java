/*
 * Stand-in for the Play services map (the map renderer comes from the Play services app, which
 * the JVM has not got): the markers added, the camera's target, the marker click listener and
 * the map settings, with the members the app's locator calls. Its MapView draws it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private int nextMarkerId = 0;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    /** What the camera shows: the bounds it was fitted to, or null before any camera move. */
    private LatLngBounds cameraBounds;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextMarkerId++, options.getTitle(), options.getPosition(), options.isVisible(), view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public void moveCamera(CameraUpdate update) {
        cameraBounds = update.apply(cameraBounds);
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public LatLngBounds getCameraBounds() {
        return cameraBounds;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** A tap on marker: the listener's, as the map hands it on; the map's own handling is none here. */
    public boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** The position of point within the camera's bounds, as fractions of the width and height. */
    float[] project(LatLng point) {
        LatLngBounds bounds = cameraBounds;
        if (bounds == null) {
            return new float[]{0.5f, 0.5f};
        }
        double latSpan = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6);
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360;
        }
        double lngOffset = point.longitude - bounds.southwest.longitude;
        if (lngOffset < 0) {
            lngOffset += 360;
        }
        return new float[]{(float) (0.1 + 0.8 * lngOffset / Math.max(lngSpan, 1e-6)),
                (float) (0.9 - 0.8 * (point.latitude - bounds.southwest.latitude) / latSpan)};
    }
}
