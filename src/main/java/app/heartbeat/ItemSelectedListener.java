/*
 * Reacts to a distance spinner choice by writing the chosen index into a TabActivity and each of
 * its location fragments, then either redrawing each fragment's markers or switching it to the
 * no-location-in-range state. The kind value picks the behavior: only kind 0 does any work, and
 * then target must be a TabActivity. Every other kind, and every onNothingSelected call, returns
 * at once.
 */
package app.heartbeat;

import android.view.View;
import android.widget.AdapterView;


import com.albelix.locationFinder.TabActivity;
import com.albelix.odysseyhealthclubs.R;

import java.util.ArrayList;


public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final Object target;
    public final int kind;

    public ItemSelectedListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                TabActivity activity = (TabActivity) this.target;
                // Picking the index that is already current does nothing, so fragments are only
                // reworked when the distance actually changes.
                if (activity.distanceIndex != position) {
                    activity.distanceIndex = position;
                    int count = activity.fragments.size();
                    for (int i = 0; i < count; i++) {
                        // Every entry in fragments must be a BaseLocationFragment, or the cast
                        // throws ClassCastException.
                        BaseLocationFragment fragment = (BaseLocationFragment) activity.fragments.get(i);
                        fragment.distanceIndex = position;
                        ArrayList locations = fragment.locations;
                        // Fragments with no locations loaded yet only record the new index.
                        if (locations != null && locations.size() != 0) {
                            int[] values = fragment.l().getIntArray(R.array.distance_values);
                            int distance = values[position];
                            // LocationMapFragment.refreshMarkers reads this flag to animate the
                            // camera rather than jump, then clears it.
                            fragment.animateNextCamera = true;
                            double minDistance = fragment.minDistance;
                            // Example: with distance values {5, 10, 25} and position 1, distance
                            // is 10; a fragment whose minDistance is 12 has no location that
                            // close, so it gets the out-of-range state instead of an empty map. A
                            // minDistance of exactly 50000.0 always takes the refresh branch.
                            if (minDistance == 50000.0 || distance >= minDistance) {
                                fragment.refreshMarkers();
                            } else {
                                fragment.state = BaseLocationFragment.ViewState.NO_LOCATION_IN_SELECTED_RANGE;
                                fragment.updateViewState();
                            }
                        }
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }
}
