// Stand-in for the Google Maps SDK's com.google.android.gms.maps.model.BitmapDescriptorFactory (the
// SDK needs Google Play services on a device). Only the member GoogleMapsAct calls.
package com.google.android.gms.maps.model;

/**
 * Makes marker icons.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
