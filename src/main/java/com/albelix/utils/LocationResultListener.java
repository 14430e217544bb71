/*
 * Serves two roles, chosen by the constructor. The three-argument form, type 0, listens for a
 * location: it passes the success event with latitude, longitude, accuracy and elapsed
 * milliseconds to q_2.D and hands the coordinates to the CallbackDispatcher. On a null location it
 * passes the failure event and elapsed time instead. The Property form, type 1, only holds a Realm
 * column's key, field type and linked object name for toString.
 */
package com.albelix.utils;

import android.content.Context;
import android.location.Location;
import android.support.v4.media.session.q_2;

import com.albelix.info.CallbackDispatcher;
import io.realm.RealmFieldType;
import io.realm.internal.Property;
import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationResultListener  implements OnSuccessListener {
    public final int type;
    /**
     * In type 0, the millisecond timestamp that elapsed times are measured from; in type 1, the
     * column key.
     */
    public final long startTime;
    /**
     * A Context in type 0, a RealmFieldType in type 1.
     */
    public final Object context;
    /**
     * A CallbackDispatcher in type 0, the linked object name in type 1.
     */
    public final Object callback;

    // Column details mode: the fields hold the Realm property's values shown by toString()
    public LocationResultListener(Property property) {
        this.type = 1;
        long columnKey = property.getColumnKey();
        RealmFieldType fieldType = property.getType();
        String columnName = property.getLinkedObjectName();
        this.startTime = columnKey;
        this.context = fieldType;
        this.callback = columnName;
    }

    @Override
    public void onSuccess(Object location) {
        // On a null location only the failure event is passed, and the callback is never called.
        if (location != null) {
            Location loc = (Location)location;
            Double.toString(loc.getAccuracy());
            Long.toString(System.currentTimeMillis() - this.startTime);
            Double.toString(loc.getLatitude());
            Double.toString(loc.getLongitude());

            // Example: a startTime of 1000 and a current time of 1350 give 350 ms elapsed.
            q_2.D((Context) this.context, AnalyticsEvent.MF_GET_LOCATION_SUCCESS.getValue(),
                    loc.getLatitude(), loc.getLongitude(), new Float(loc.getAccuracy()),
                    (System.currentTimeMillis() - this.startTime));

            // Process the location data here
            androidx.compose.animation.core.r0_2 coordinates = new androidx.compose.animation.core.r0_2(
                    loc.getLatitude(),
                    loc.getLongitude()
            );

            ((CallbackDispatcher)this.callback).onLocationReceived(coordinates);
        } else {
            q_2.D((Context) this.context, AnalyticsEvent.MF_GET_LOCATION_FAILURE.getValue(),  0.0d, 0.0d, null,  (System.currentTimeMillis() - this.startTime));
        }
    }
    @Override
    public String toString() {
        // Type 0 falls back to Object's toString; type 1 builds the ColumnDetails[key, type,
        // prefix and passes it with the name and closing bracket to i_2.l.
        switch (this.type) {
            case 1:
                return io.realm.i_2.l(new StringBuilder("ColumnDetails[").append(this.startTime).append(", ")
                        .append((RealmFieldType)this.context).append(", "), (String)this.callback, "]");
            default:
                return super.toString();
        }
    }

    /**
     * startTime should be a System.currentTimeMillis reading, so that the elapsed values are
     * milliseconds since the request.
     */
    public LocationResultListener(final long startTime, Context context,CallbackDispatcher callback) {
        this.type = 0;
        this.startTime = startTime;
        this.context = context;
        this.callback = callback;
    }
}
