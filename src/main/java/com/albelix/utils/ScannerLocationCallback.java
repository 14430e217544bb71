package com.albelix.utils;

import android.support.v4.media.session.q_2;

import com.google.android.gms.location.LocationCallback;

/**
 * The callback of the QR scanner's location updates (q_2.startLocationUpdates: every 10 s, at
 * least 5 s apart). Nothing in the app reads these updates: the scanner has no screen or
 * dispatcher waiting for them (unlike LocationUpdateCallback, the licence grant's callback), and
 * q_2 keeps this callback only to stop the updates when the next request starts.
 */
public final class ScannerLocationCallback extends LocationCallback {

    public ScannerLocationCallback(final q_2 locationManager, final long startTime) {
    }
}
