/*
 * Stand-in for a Play services map marker (see GoogleMap): its id ("m0", "m1", ... in the order
 * added, as the map gives them), title, position, visibility and icon.
 */
package com.google.android.gms.maps.model;

import android.view.View;

public final class Marker {
    private final String id;
    private final String title;
    private final LatLng position;
    private final boolean visible;
    private final View map;
    private BitmapDescriptor icon;

    public Marker(String id, String title, LatLng position, boolean visible, View map) {
        this.id = id;
        this.title = title;
        this.position = position;
        this.visible = visible;
        this.map = map;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.invalidate();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
