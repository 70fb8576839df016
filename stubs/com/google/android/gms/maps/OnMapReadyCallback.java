// Stand-in for the Google Maps SDK's com.google.android.gms.maps.OnMapReadyCallback (the SDK needs
// Google Play services on a device). Only the member GoogleMapsAct implements.
package com.google.android.gms.maps;

/**
 * Receives the map once SupportMapFragment has one.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
