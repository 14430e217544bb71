/*
 * Shows clubs either as markers on a Google map or as a list, filtered by the distance limit at
 * distanceIndex in the distance_values array. onViewCreated wires the views and requests the map
 * asynchronously; onMapReady sets mapReady and calls refreshMarkers, which does nothing until both
 * the map and locations exist. updateViewState turns the inherited state into what is visible: an
 * error flash message, the map, the list or the out-of-range message. Tapping a marker slides up
 * an info window and selects its location, and hideInfoWindow slides it down and clears the
 * selection. The fragment's lifecycle methods forward to the MapView.
 */
package app.heartbeat;

import app.tasks.ClickAction;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.albelix.gsClass.modal.GSPreferences;
import com.albelix.locationFinder.Location;
import com.albelix.locationFinder.TabActivity;
import com.albelix.myfitapplib.App;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.CalendarItemStyle;
import com.albelix.utils.FlashMessage;

import app.ui.adapter.MultiTypeAdapter;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import app.host.DispatchHandler;


import java.util.ArrayList;

import com.albelix.eventTypeList.EventTypeListCallbackHandler;

import com.albelix.v2.sessions.repository.MultiHolder;

import adapters.LocationListAdapter;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.common.internal.Preconditions;
import androidx.core.content.ContextCompat;

public class LocationMapFragment extends BaseLocationFragment implements OnMapReadyCallback, OnMarkerClickListener {

    public static final int DEFAULT_STATE = 0;

    /**
     * Null until onMapReady; refreshMarkers only touches it after mapReady is set.
     */
    public GoogleMap map;
    public MapView mapView;
    public LinearLayout infoWindow;
    /**
     * Marker whose info window is showing. Since map.clear() drops it, refreshMarkers swaps in the
     * recreated marker with the same title.
     */
    public Marker selectedMarker = null;
    /**
     * Guards the slide-up animation, so tapping a second marker updates the text without replaying
     * it.
     */
    public boolean infoWindowShown = false;
    public LocationListAdapter clubsAdapter;
    /**
     * Filled by resolveAttribute in onViewCreated; its resourceId becomes the info window's
     * background.
     */
    public final TypedValue selectableBackground = new TypedValue();
    public FlashMessage flashMessage;
    public boolean mapReady = false;
    /**
     * Created lazily on first use and shared by every unselected marker; hideInfoWindow skips
     * restoring an icon while this is still null.
     */
    public BitmapDescriptor unselectedIcon = null;
    public RecyclerView recyclerView;
    /**
     * 0 shows the map and 1 shows the list; onOptionsItemSelected flips it and refreshMarkers reads it.
     */
    public int listMode = 0;


    @Override
    public final void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // With nothing in visibleLocations the toggle is consumed but nothing changes, so the user
        // can't switch to an empty list.
        if (menuItem.getItemId() == R.id.menu_witch) {
            if (visibleLocations == null || visibleLocations.size() == 0) {
                return true;
            }

            if (listMode == 1) {
                mapView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                listMode = 0;
            } else {
                // refresh the recycler view items
                clubsAdapter.items = visibleLocations;
                clubsAdapter.notifyDataSetChanged();


                recyclerView.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.GONE);
                listMode = 1;
            }

            searchView.clearFocus();
            // Rebuilding the menu runs onPrepareOptionsMenu, which picks the icon that matches the
            // new visibility.
            getActivity().invalidateOptionsMenu();
            searchView.clearFocus();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onPause() {
        this.mapView.onPause();
        super.onPause();
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        ((BaseActivity) getActivity()).updateToolbar(0);

        Drawable mIcon;


        // The icon follows the recycler view's visibility rather than listMode: ic_map while the
        // list is visible, ic_locator_list otherwise.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            mIcon = getActivity().getDrawable(R.drawable.ic_map);

        } else {
            mIcon = getActivity().getDrawable(R.drawable.ic_locator_list);

        }

        menu.findItem(R.id.menu_witch).setIcon(mIcon);

        prepareMenu(menu);
    }

    @Override
    public final void onResume() {
        this.mapView.onResume();
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        this.mapView.onSaveInstanceState(outState);
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // A result of 0 is PackageManager.PERMISSION_GRANTED; either fine or coarse location is
        // enough to turn on the my-location layer.
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            this.map.setMyLocationEnabled(true);
        } else {
            this.map.setMyLocationEnabled(false);
        }
        UiSettings mapUi = this.map.getUiSettings();
        mapUi.setMyLocationButtonEnabled(true);


        this.map.setOnMarkerClickListener(this);

        new CalendarItemStyle(13);


        // Must be set before refreshMarkers, which otherwise returns without drawing.
        this.mapReady = true;
        refreshMarkers();
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        showInfoWindow(marker);
        // The click is consumed: the camera move and the info window are this fragment's own.
        return true;
    }

    public final void showInfoWindow(Marker marker) {
        // The tapped marker gets the icon refreshMarkers gives the selected marker, and the
        // previous selection goes back to the shared unselected icon.
        marker.setIcon(BitmapDescriptorFactory.fromResource(2131231494));

        if (selectedMarker != null) {
            if (unselectedIcon == null) unselectedIcon = BitmapDescriptorFactory.fromResource(2131231493);
            selectedMarker.setIcon(unselectedIcon);
            // On a second tap on the selected marker, its icon has already been reset above;
            // hideInfoWindow then clears the selection and slides the window away.
            if (selectedMarker.getId().equals(marker.getId())) {
                // this is a user clicking the same marker twice
                hideInfoWindow(true);
                return;
            }
        }
        selectedMarker = marker;
        // Only the location whose id string equals the marker's title (its location id) updates the
        // text, selection and camera. If none match, selectedLocation keeps its old value.
        for (Location location : this.locations) {
            if (!Integer.toString(location.getLocationId()).equals(marker.getTitle())) {
                continue;
            }
            ((TextView) this.infoWindow.findViewById(R.id.title)).setText(location.getName());
            ((TextView) this.infoWindow.findViewById(R.id.address)).setText(location.getFullAddressWithDistance());
            this.selectedLocation = location;
            LatLng latlng = new LatLng(location.getLat(), location.getLng());
            CameraUpdate update = CameraUpdateFactory.newLatLng(latlng);
            this.map.animateCamera(update);
        }

        // The slide-up runs only when the window is hidden: from yOrigin, the window-height
        // dimension, back to 0. Later taps only replace the text and move the camera.
        if (!infoWindowShown) {
            this.infoWindow.setVisibility(0);
            float yOrigin = App.instance.getResources().getDimension(R.dimen.location_finder_info_window_height);
            ObjectAnimator.ofFloat(infoWindow, "translationY", yOrigin, 0).start();
            infoWindowShown = true;
        }
    }


    @Override
    public final void updateViewState() {
        try {
            // Each state decides which of loadingView, flashMessage, mapView and recyclerView is
            // shown.
            switch (state) {
                case LOCATION_PERMISSION_DENIED:
                    loadingView.setVisibility(View.INVISIBLE);

                    flashMessage.setTitleText(l().getString(R.string.location_permission_denied_title));
                    flashMessage.setSubTitleText(l().getString(R.string.location_permission_denied_message));
                    flashMessage.show();
                    mapView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    break;

                case DID_COMPLETE_FETCHING_LOCATION_WITH_ERROR:
                    hideInfoWindow(true);
                    loadingView.setVisibility(View.INVISIBLE);

                    flashMessage.setTitleText(l().getString(R.string.unable_to_fetch_location_title));
                    flashMessage.setSubTitleText(l().getString(R.string.unable_to_fetch_location_message));
                    flashMessage.show();
                    mapView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    break;

                case DID_FAILED_FETCHING_CLUBS:
                    hideInfoWindow(true);
                    loadingView.setVisibility(View.INVISIBLE);

                    // Without an apiError this state leaves the views as they were.
                    if (apiError != null) {
                        flashMessage.setTitleText(apiError.getError());
                        flashMessage.setSubTitleText(apiError.getDescription());
                        // Error code 1005 gets no retry button; any other code gets one.
                        if (apiError.getCode() != 1005) {
                            flashMessage.setReTryButtonText(l().getString(R.string.re_try));
                            flashMessage.setOnButtonClickListener(new EventTypeListCallbackHandler(this, 29));
                        }
                        flashMessage.show();
                        mapView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    break;

                case DID_FETCHED_CLUBS:
                    // With no locations the map keeps its current visibility.
                    if (locations.size() > 0) {
                        mapView.setVisibility(View.VISIBLE);

                    }
                    loadingView.setVisibility(View.INVISIBLE);
                    flashMessage.hide(true);
                    refreshMarkers();
                    break;

                case DID_UPDATE_CLUBS:
                    refreshMarkers();
                    break;

                case NO_LOCATION_IN_SELECTED_RANGE:
                    // ItemSelectedListener sets this state when the chosen distance is below
                    // minDistance; the info window is hidden at once, without the slide.
                    hideInfoWindow(false);

                    mapView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    flashMessage.setTitleText(l().getString(R.string.no_locations_in_selected_range_error_title));
                    flashMessage.setSubTitleText(l().getString(R.string.no_locations_in_selected_range_error_message));
                    flashMessage.hideButton();
                    flashMessage.show();
                    // An empty visibleLocations keeps the map/list toggle in onOptionsItemSelected
                    // inert until refreshMarkers finds locations again.
                    this.visibleLocations = new ArrayList<>();
                    // update recycler view
                    if (recyclerView.getVisibility() == View.VISIBLE) {
                        clubsAdapter.items = this.visibleLocations;
                        clubsAdapter.notifyDataSetChanged();
                    } else {
                        this.map.clear();
                    }
                    break;

                default:
                    return;
            }
        } catch (NullPointerException ex) {
            // ignored
        }
    }

    @Override
    public final void refreshMarkers() {

        // Runs only once both the location data and the map exist. onMapReady and the
        // DID_FETCHED_CLUBS state both call it, so whichever comes last does the drawing.
        if (locations == null || !mapReady) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        int[] values = l().getIntArray(R.array.distance_values);
        // The chosen limit: with values {5, 10, 25} and distanceIndex 2 it is 25, and farther
        // locations get no marker.
        int maxDistanceValue = values[distanceIndex];

        // A selected location that is now out of range loses its info window at once, without the
        // slide.
        if (selectedLocation != null && selectedLocation.getDistance() > maxDistanceValue) {
            hideInfoWindow(false);
        }
        // clear() removes every marker, selectedMarker's included; the loop below rebuilds them
        // and reattaches the selection by title.
        this.map.clear();
        visibleLocations = new ArrayList<>();
        // The latitude bounds start at the infinities so the first point sets both. Longitude
        // starts as NaN to mean no point yet, because its range may wrap across ±180.
        double minLat = Double.POSITIVE_INFINITY;
        double maxLat = Double.NEGATIVE_INFINITY;
        double minLng = Double.NaN;
        double maxLng = Double.NaN;
        boolean includesLocation = false;
        boolean didSelectAnnotation = false;
        for (Location location : locations) {
            if (maxDistanceValue >= location.getDistance()) {
                LatLng latLng = new LatLng(location.getLat(), location.getLng());

                // The title carries the location id, which showInfoWindow matches to find the
                // tapped location.
                MarkerOptions opts = new MarkerOptions().title(Long.toString(location.getLocationId())).visible(true).position(latLng);
                Marker m = this.map.addMarker(opts);
                if (this.selectedMarker != null && this.selectedMarker.getTitle().equals(Long.toString(location.getLocationId()))) {
                    m.setIcon(BitmapDescriptorFactory.fromResource(2131231494));
                    this.selectedMarker = m;
                    didSelectAnnotation = true;
                } else {
                    if (unselectedIcon == null) unselectedIcon = BitmapDescriptorFactory.fromResource(2131231493);
                    m.setIcon(unselectedIcon);
                }
                visibleLocations.add(location);

                minLat = Math.min(minLat, latLng.latitude);
                maxLat = Math.max(maxLat, latLng.latitude);
                double lng = latLng.longitude;
                // widen the longitude range the shorter way round when the point is outside it
                if (Double.isNaN(minLng)) {
                    minLng = lng;
                    maxLng = lng;
                } else if (!(minLng <= maxLng ? minLng <= lng && lng <= maxLng : minLng <= lng || lng <= maxLng)) {
                    // The nearer edge, going round the globe, is extended. Example: range [170,
                    // 175] and lng -178 cost 348 degrees at minLng but 7 at maxLng, so maxLng
                    // becomes -178 and the range now wraps.
                    if (((minLng - lng) + 360) % 360 < ((lng - maxLng) + 360) % 360) {
                        minLng = lng;
                    } else {
                        maxLng = lng;
                    }
                }
                includesLocation = true;
            }
            // Tracks the nearest location over all locations, visible or not; this method only
            // ever lowers it.
            if (this.minDistance > location.getDistance()) {
                this.minDistance = location.getDistance();
            }
        }

        // When no location is within the limit, the first distance value above the nearest
        // location is chosen and the spinner moves there. Example: values {5, 10, 25} and
        // minDistance 7 give index 1. If no value exceeds it, distanceIndex stays as it was.
        if (this.visibleLocations.size() == 0) {
            for (int i = 0; i < values.length; i++) {
                int t = values[i];
                if (t > this.minDistance) {
                    this.distanceIndex = i;
                    break;
                }
            }
            Spinner spinner = ((TabActivity) getActivity()).findViewById(R.id.spinner_nav);
            spinner.setSelection(this.distanceIndex, false);
            return;
        }

        // If the previous selection wasn't redrawn, its info window is hidden without animation.
        if (!didSelectAnnotation) {
            hideInfoWindow(false);
        }
        flashMessage.hide(false);
        // Only the view for the current listMode is made visible; the other keeps its visibility.
        if (listMode == 1) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            mapView.setVisibility(View.VISIBLE);
        }
        if (includesLocation) {
            // includesLocation means at least one point has set minLng, so this check holds.
            Preconditions.checkState(!Double.isNaN(minLng), "no included points");
            LatLngBounds bounds = new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng));
            // 50 is the padding in pixels kept around the bounds.
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 50);
            // ItemSelectedListener sets animateNextCamera so that a distance change animates.
            // Other refreshes jump, and the flag is cleared after each fit.
            if (animateNextCamera) {
                this.map.animateCamera(update);
            } else {
                this.map.moveCamera(update);
            }
            animateNextCamera = false;
        }

        if (listMode == 1) {
            // In list mode the adapter takes the new visibleLocations, so the list shows the same
            // filtered set as the map.
            clubsAdapter.items = visibleLocations;
            clubsAdapter.notifyDataSetChanged();
            return;
        }

    }

    public final void hideInfoWindow(boolean animated) {
        // With nothing selected the window is already hidden, so no animation runs.
        if (selectedMarker == null && selectedLocation == null) {
            return;
        }
        // in case no custom icon was set then skip
        if (selectedMarker != null && unselectedIcon != null) {
            try {
                selectedMarker.setIcon(unselectedIcon);
            } catch (IllegalArgumentException e) {
                // ignored
            }
        }
        // The selection is cleared even if the icon couldn't be restored above.
        selectedMarker = null;
        selectedLocation = null;
        infoWindowShown = false;
        float yOrigin = App.instance.getResources().getDimension(R.dimen.location_finder_info_window_height);
        ObjectAnimator animator = ObjectAnimator.ofFloat(infoWindow, "translationY", 0, yOrigin);
        // The window slides from 0 down by its own height; passing false sets the duration to 0,
        // so it jumps there in one step.
        if (!animated) {
            animator.setDuration(0);
        }
        animator.start();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prepareMap();
        return inflater.inflate(R.layout.location_finder_map_view, container, false);
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        this.mapView.onLowMemory();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup mapContainer = view.findViewById(R.id.map_container);
        mapContainer.setBackgroundColor(GSPreferences.getInstance().getBackgroundColor());

        mapView = view.findViewById(R.id.mapview);
        recyclerView = view.findViewById(R.id.recycler_view);
        clubsAdapter = new LocationListAdapter(6);
        clubsAdapter.context = getActivity();
        // The adapter starts out sharing the full location list; onOptionsItemSelected and refreshMarkers later swap
        // in visibleLocations.
        clubsAdapter.items = this.locations;
        recyclerView.setAdapter(clubsAdapter);
        // 1 is the vertical orientation for LinearLayoutManager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), 1, false);
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        try {
            mapView.onCreate(savedInstanceState);
        } catch (BadParcelableException ex) {
            // ignored
        }
        if (map == null) {
            try {
                mapView.getMapAsync(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mapView.getMapAsync(this);
        this.infoWindow = view.findViewById(R.id.info_window);

        getActivity().getTheme().resolveAttribute(R.attr.selectableItemBackground, selectableBackground, true);
        this.infoWindow.findViewById(R.id.info_window_wrapper).setBackgroundResource(selectableBackground.resourceId);

        this.infoWindow.setOnClickListener(new ClickAction(this, 19));

        // The info window starts pushed down by its own height over 10 ms, so it stays off-screen
        // until showInfoWindow slides it up.
        float yOrigin = App.instance.getResources().getDimension(R.dimen.location_finder_info_window_height);
        ObjectAnimator animator = ObjectAnimator.ofFloat(infoWindow, "translationY", 0, yOrigin);
        animator.setDuration(10);
        animator.start();

        // updateViewState depends on this view for every error and out-of-range message.
        flashMessage = view.findViewById(R.id.flash_message);
    }

}
