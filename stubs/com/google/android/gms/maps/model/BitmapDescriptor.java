// Stand-in for the Google Maps SDK's com.google.android.gms.maps.model.BitmapDescriptor (the SDK
// needs Google Play services on a device). Renderer stand-in: no bitmap, only the marker's hue.
package com.google.android.gms.maps.model;

/**
 * A marker icon: the default pin in one hue (degrees on the colour wheel).
 */
public final class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
