// Stand-in for the Google Maps SDK's com.google.android.gms.maps.CameraUpdate (the SDK needs Google
// Play services on a device). Holds what CameraUpdateFactory was given; GoogleMap applies it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move: either a whole camera position, or bounds to fit inside the map with a padding
 * in pixels.
 */
public final class CameraUpdate {

    final CameraPosition cameraPosition;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(CameraPosition cameraPosition, LatLngBounds bounds, int padding) {
        this.cameraPosition = cameraPosition;
        this.bounds = bounds;
        this.padding = padding;
    }
}
