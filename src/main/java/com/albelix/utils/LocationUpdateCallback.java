/*
 * Receives fused location updates for a location request. A null result passes the failure event
 * and elapsed time to q_2.D. A result holding a last location stops the updates registered on
 * locationManager, passes the success event with coordinates, and gives the coordinates to the
 * CallbackDispatcher. A result with no last location is ignored, and the updates are not removed.
 */
package com.albelix.utils;

import android.content.Context;
import android.location.Location;
import android.support.v4.media.session.q_2;

import com.google.android.gms.location.LocationResult;
import com.albelix.info.CallbackDispatcher;
import com.google.android.gms.location.LocationCallback;

public final class LocationUpdateCallback extends LocationCallback {
    public final q_2 locationManager;
    public final Context context;
    public final long startTime;
    public final CallbackDispatcher callback;

    public LocationUpdateCallback(
            final q_2 locationManager,
            final Context context,
            final long startTime,
            final CallbackDispatcher callback
    ) {
        this.locationManager = locationManager;
        this.context = context;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        if (result==null) {
            q_2.D(context, AnalyticsEvent.MF_GET_LOCATION_FAILURE.getValue(),  0, 0, null, System.currentTimeMillis() - this.startTime);
        } else if (result.getLastLocation() != null) {
            Location location = result.getLastLocation();

            Long.toString(System.currentTimeMillis() - this.startTime);
            Double.toString(location.getLatitude());
            Double.toString(location.getLongitude());

            ((com.google.android.gms.location.FusedLocationProviderClient) this.locationManager.target).removeLocationUpdates((LocationCallback) this.locationManager.state);
            // Unlike the Task listener, no accuracy is passed here.
            q_2.D(context, AnalyticsEvent.MF_GET_LOCATION_SUCCESS.getValue(),  location.getLatitude(), location.getLongitude(), null,  System.currentTimeMillis() - this.startTime);

            androidx.compose.animation.core.r0_2 coordinates = new androidx.compose.animation.core.r0_2(
                    location.getLatitude(),
                    location.getLongitude()
            );
            this.callback.onLocationReceived(coordinates);
        }
    }
}
