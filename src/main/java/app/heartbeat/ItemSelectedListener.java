package app.heartbeat;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;
import androidx.preference.DropDownPreference;

import com.albelix.locationFinder.TabActivity;
import com.albelix.odysseyhealthclubs.R;

import java.util.ArrayList;

import popup.DropDownList;
import popup.ListPopup;

/**
 * One listener for four kinds of target. kind picks the branch, and target must have the type that
 * branch casts to.
 */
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
                // Reselecting the current distance does nothing.
                if (activity.distanceIndex != position) {
                    activity.distanceIndex = position;
                    int count = activity.fragments.size();
                    for (int i = 0; i < count; i++) {
                        BaseLocationFragment fragment = (BaseLocationFragment) activity.fragments.get(i);
                        fragment.distanceIndex = position;
                        ArrayList locations = fragment.locations;
                        // Fragments without locations get only the new index.
                        if (locations != null && locations.size() != 0) {
                            int[] values = fragment.l().getIntArray(R.array.distance_values);
                            int distance = values[position];
                            // Set before the range test, so the next camera move animates
                            // whichever way this goes.
                            fragment.animateNextCamera = true;
                            double minDistance = fragment.minDistance;
                            // A minDistance of exactly 50000.0 always refreshes. Otherwise a
                            // distance below the nearest location shows the empty-range state
                            // instead of redrawing the markers.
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
            case 1:
                DropDownPreference dropDownPreference = (DropDownPreference) this.target;
                // Negative positions are ignored.
                if (position >= 0) {
                    String charSequence = dropDownPreference.f0[position].toString();
                    // a and C are called only when the chosen entry differs from g0.
                    if (!charSequence.equals(dropDownPreference.g0)) {
                        dropDownPreference.a(charSequence);
                        dropDownPreference.C(charSequence);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // -1 is ignored.
                if (position != -1) {
                    ListPopup popup = (ListPopup) this.target;
                    DropDownList list = popup.list;
                    if (list != null) {
                        list.setListSelectionHidden(false);
                        return;
                    }
                    return;
                }
                return;
            default:
                ((SearchView) this.target).o(position);
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // No kind reacts when the selection is cleared.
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
