package androidx.work;

import android.content.Context;
import android.support.v4.media.session.q_2;

import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.PermissionCallback;
import app.heartbeat.BaseLocationFragment;

/**
 * Resumes the scanner's location updates once the permission prompt returns (kind 3). Like
 * LocationPermissionCallback, but it restarts the continuous updates instead of a single request.
 */
public final class f0_2 implements PermissionCallback {
    public final q_2 bridge;
    public final QRCodeScannActivity activity;
    public final Context context;
    public final int kind;

    public f0_2(q_2 bridge, QRCodeScannActivity activity, Context context, int kind) {
        this.bridge = bridge;
        this.activity = activity;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onPermissionResult() {
        // Updates start only when the permission was granted; either way the answer is logged.
        if (BaseLocationFragment.hasLocationPermission(activity)) {
            bridge.B(activity);
            q_2.D(context, AnalyticsEvent.MF_GET_LOCATION_PERMISSION_GRANTED.getValue(), 0d, 0d, null, 0);
        } else {
            q_2.D(context, AnalyticsEvent.MF_GET_LOCATION_PERMISSION_DENIED.getValue(), 0d, 0d, null, 0);
        }
    }
}
