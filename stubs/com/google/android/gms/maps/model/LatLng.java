// Stand-in for the Google Maps SDK's com.google.android.gms.maps.model.LatLng (the SDK needs Google
// Play services on a device). Only the members GoogleMapsAct uses, with value equality.
package com.google.android.gms.maps.model;

/**
 * A point in degrees; two points are equal when both coordinates are.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLng)) return false;
        LatLng other = (LatLng) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }
}
