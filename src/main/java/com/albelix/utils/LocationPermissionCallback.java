/*
 * Runs after the location permission prompt. When BaseLocationFragment reports that the permission
 * is held, it passes the stored context and CallbackDispatcher to bridge.C and passes the granted
 * event name to q_2.D. Otherwise it passes only the denied event name, and the CallbackDispatcher
 * is not handed on, so it gets no location from here.
 */
package com.albelix.utils;

import android.content.Context;
import android.support.v4.media.session.q_2;

import com.albelix.info.CallbackDispatcher;
import app.heartbeat.BaseLocationFragment;

public final class LocationPermissionCallback implements PermissionCallback {
    public final BaseActivity permissionChecker;
    public final Context context;
    public final q_2 bridge;
    public final CallbackDispatcher callback;

    public LocationPermissionCallback(
            final q_2 bridge,
            final BaseActivity permissionChecker,
            final Context context,
            final CallbackDispatcher callback

    ) {
        this.bridge = bridge;
        this.permissionChecker = permissionChecker;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onPermissionResult() {
        if (BaseLocationFragment.hasLocationPermission(permissionChecker)) {
            bridge.C(this.context, this.callback);
            q_2.D(context, AnalyticsEvent.MF_GET_LOCATION_PERMISSION_GRANTED.getValue(), 0d, 0d, null, 0);
        } else {
            q_2.D(context, AnalyticsEvent.MF_GET_LOCATION_PERMISSION_DENIED.getValue(), 0d, 0d, null, 0);
        }
    }
}
