// Stand-in for the Google Maps SDK's com.google.android.gms.maps.model.LatLngBounds (the SDK needs
// Google Play services on a device). Only the members GoogleMapsAct and GoogleMap use.
package com.google.android.gms.maps.model;

/**
 * A box from its southwest to its northeast corner. A south above the north throws, as on the
 * real map.
 */
public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (southwest.latitude > northeast.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
