// Stand-in for the Google Maps SDK's com.google.android.gms.maps.GoogleMap (the SDK needs Google
// Play services on a device). Renderer stand-in: it keeps the map's state and draws nothing. Only
// the members GoogleMapsAct calls, plus getMarkers and tapInfoWindow (see their notes).
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map over its fragment's view: markers, camera, padding, my-location flag and listeners. It is
 * loaded once its view is first laid out with a size; the load callback then runs once.
 */
public class GoogleMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(0, 0)).build();
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private boolean myLocationEnabled;
    private boolean loaded;
    private OnMapLoadedCallback onMapLoadedCallback;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    GoogleMap(View view) {
        this.view = view;
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (v.getWidth() == 0 || v.getHeight() == 0) return;
                v.removeOnLayoutChangeListener(this);
                loaded = true;
                if (onMapLoadedCallback != null) {
                    OnMapLoadedCallback callback = onMapLoadedCallback;
                    onMapLoadedCallback = null;
                    callback.onMapLoaded();
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    /** Stand-in only: the markers added so far, in order (the real map has no such getter). */
    public List<Marker> getMarkers() {
        return markers;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = resolve(update);
    }

    /** No animation here: the camera takes its end position at once. */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = resolve(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Bounds need the map's size, as on the real map. The fit is plain: bounds centre as target,
     * and the zoom at which the spans fill the padded view, counting 256 pixels for 360 degrees at
     * zoom 0 on both axes (no projection).
     */
    private CameraPosition resolve(CameraUpdate update) {
        if (update.bounds == null) return update.cameraPosition;
        if (!loaded) {
            throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
        }
        LatLngBounds bounds = update.bounds;
        double width = view.getWidth() - paddingLeft - paddingRight - 2 * update.padding;
        double height = view.getHeight() - paddingTop - paddingBottom - 2 * update.padding;
        double latitudeSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double longitudeSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double scale = Math.min(width * 360 / (256 * longitudeSpan), height * 360 / (256 * latitudeSpan));
        return new CameraPosition.Builder()
                .target(new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2))
                .zoom((float) (Math.log(scale) / Math.log(2)))
                .build();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The map keeps one callback; set after the map has loaded, it runs at once. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (loaded) {
            callback.onMapLoaded();
        } else {
            onMapLoadedCallback = callback;
        }
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /**
     * Stand-in only: the map's own tap on the open info window (the one Marker.showInfoWindow
     * opened last), handed to the info-window click listener. Nothing happens when none is open.
     */
    public void tapInfoWindow() {
        for (Marker marker : markers) {
            if (marker.isInfoWindowShown() && onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        }
    }
}
