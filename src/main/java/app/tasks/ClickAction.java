package app.tasks;

import android.view.View;

import app.heartbeat.LocationMapFragment;

import com.albelix.locationFinder.LocationDetailView;

/**
 * Click listener whose body kind selects. Kind 19: the club locator's info window, which opens the
 * detail screen of the location it shows (the fragment's selectedLocation); with none selected the
 * click does nothing.
 */
public final class ClickAction implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 19:
            default: {
                LocationMapFragment fragment = (LocationMapFragment) this.target;
                if (fragment.selectedLocation != null) {
                    LocationDetailView.open(fragment.getActivity(), fragment.selectedLocation);
                }
                return;
            }
        }
    }
}
