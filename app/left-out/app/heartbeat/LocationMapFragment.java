// Parts of src/main/java/app/heartbeat/LocationMapFragment.java left out of the build: Google Maps SDK (play-services-maps) binder internals the decompiler inlined (IGoogleMapDelegate, IUiSettingsDelegate, ICameraUpdateFactoryDelegate transactions, MarkerOptions fields); each now stands as the public GoogleMap / UiSettings / CameraUpdateFactory / MarkerOptions call in its place. Kept verbatim; not compiled.

// imports the left-out parts used
import binder.RemoteProxy;
import camera.CameraFactory;
import checks.Checks;
import errors.RemoteCallException;
import mapapi.BinderStub;
import mapapi.MarkerClickStub;
import mapbinder.GoogleMapBinder;
import mapbinder.UiSettingsBinder;
import markers.MapMarker;
import markers.MarkerSettings;
import parcelio.ParcelCodec;
import permissions.PermissionCheck;
import remote.RemoteObject;
import remote.RemoteObjectStub;

// onMapReady: UiSettings.setMyLocationButtonEnabled(true) (IUiSettingsDelegate code 3)
        try {
            RemoteProxy uiProxy = (UiSettingsBinder) mapUi.target;
            Parcel data = uiProxy.obtainData();
            data.writeInt(1);
            uiProxy.transact(data, 3);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }

// onMapReady: IGoogleMapDelegate code 28 = setOnMapClickListener, with a listener stub wrapping this fragment; the stub's body (what a map click does) is not in the tree, so no public call replaces it
        RemoteProxy mapProxy = (GoogleMapBinder) this.map.second;
        try {
            MarkerClickStub clickStub = new MarkerClickStub(this);
            Parcel data = mapProxy.obtainData();
            ParcelCodec.writeBinder(data, clickStub);
            mapProxy.transact(data, 28);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }

// onMapReady: IGoogleMapDelegate code 33 = setInfoWindowAdapter; the stub holds no adapter object (the CalendarItemStyle(13) before it is discarded), so no public call replaces it
        RemoteProxy adapterProxy = (GoogleMapBinder) googleMap.second;
        try {
            BinderStub adapterStub = new BinderStub("com.google.android.gms.maps.internal.IInfoWindowAdapter", 4);
            Parcel data = adapterProxy.obtainData();
            ParcelCodec.writeBinder(data, adapterStub);
            adapterProxy.transact(data, 33);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }

// showInfoWindow: CameraUpdateFactory.newLatLng(latlng) (code 8)
            RemoteObject update;
            try {
                RemoteProxy factory = CameraFactory.delegate;
                // Fails when the camera factory has not been set up yet.
                Checks.checkNotNullWithMessage(factory, "CameraUpdateFactory is not initialized");
                Parcel data = factory.obtainData();
                ParcelCodec.writeParcelable(data, latlng);
                Parcel reply = factory.transactForReply(data, 8);
                update = RemoteObjectStub.asInterface(reply.readStrongBinder());
                reply.recycle();
                Checks.checkNotNull(update);
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }

// showInfoWindow: GoogleMap.animateCamera(update) (code 5)
            MultiHolder googleMap = this.map;
            try {
                RemoteProxy mapProxy = (GoogleMapBinder) googleMap.second;
                Parcel data = mapProxy.obtainData();
                ParcelCodec.writeBinder(data, update);
                mapProxy.transact(data, 5);
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }

// updateViewState, NO_LOCATION_IN_SELECTED_RANGE: GoogleMap.clear() (code 14)
                        MultiHolder googleMap = this.map;
                        try {
                            RemoteProxy mapProxy = (GoogleMapBinder) googleMap.second;
                            mapProxy.transact(mapProxy.obtainData(), 14);
                        } catch (RemoteException e) {
                            throw new RemoteCallException(e);
                        }

// refreshMarkers: GoogleMap.clear() (code 14)
        MultiHolder currentMap = this.map;
        try {
            RemoteProxy mapProxy = (GoogleMapBinder) currentMap.second;
            mapProxy.transact(mapProxy.obtainData(), 14);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }

// refreshMarkers: MarkerOptions title/visible/position and GoogleMap.addMarker(opts) (code 11)
                MultiHolder map = this.map;
                MarkerSettings opts = new MarkerSettings();
                opts.title = Long.toString(location.getLocationId());
                opts.visible = true;
                opts.position = latLng;
                MapMarker m = map.fetchBitmapDescriptor(opts);

// refreshMarkers: CameraUpdateFactory.newLatLngBounds(bounds, 50) (code 10)
            RemoteObject update;
            try {
                RemoteProxy factory = CameraFactory.delegate;
                Checks.checkNotNullWithMessage(factory, "CameraUpdateFactory is not initialized");
                Parcel data = factory.obtainData();
                ParcelCodec.writeParcelable(data, bounds);
                data.writeInt(50);
                Parcel reply = factory.transactForReply(data, 10);
                update = RemoteObjectStub.asInterface(reply.readStrongBinder());
                reply.recycle();
                Checks.checkNotNull(update);
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }

// refreshMarkers: GoogleMap.animateCamera(update) (code 5)
                MultiHolder googleMap = this.map;
                try {
                    RemoteProxy mapProxy = (GoogleMapBinder) googleMap.second;
                    Parcel data = mapProxy.obtainData();
                    ParcelCodec.writeBinder(data, update);
                    mapProxy.transact(data, 5);

                } catch (RemoteException e) {
                    throw new RemoteCallException(e);
                }

// refreshMarkers: GoogleMap.moveCamera(update) (code 4)
                MultiHolder googleMap = this.map;
                try {
                    RemoteProxy mapProxy = (GoogleMapBinder) googleMap.second;
                    Parcel data = mapProxy.obtainData();
                    ParcelCodec.writeBinder(data, update);
                    mapProxy.transact(data, 4);
                } catch (RemoteException e) {
                    throw new RemoteCallException(e);
                }
