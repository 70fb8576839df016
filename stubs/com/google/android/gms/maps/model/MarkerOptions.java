// Stand-in for the Google Maps SDK's com.google.android.gms.maps.model.MarkerOptions (the SDK needs
// Google Play services on a device). Only the members GoogleMapsAct calls.
package com.google.android.gms.maps.model;

/**
 * What GoogleMap.addMarker makes a marker from. Markers are visible unless told otherwise.
 */
public final class MarkerOptions {

    LatLng position;
    String title;
    String snippet;
    boolean visible = true;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
