/*
 * Stand-in for Play services' LocationServices: the fused location client it hands out is the
 * stand-in (FusedLocationProviderClient) on the device's own LocationManager. Only the member the
 * app calls.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
