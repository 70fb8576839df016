// Stand-in for the Google Maps SDK's com.google.android.gms.maps.model.CameraPosition (the SDK
// needs Google Play services on a device). Only the members GoogleMapsAct uses.
package com.google.android.gms.maps.model;

/**
 * Where the camera looks: target point, zoom level and tilt in degrees.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;

    private CameraPosition(LatLng target, float zoom, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
    }

    /** Builds a CameraPosition; zoom and tilt default to 0. */
    public static final class Builder {

        private LatLng target;
        private float zoom;
        private float tilt;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt);
        }
    }
}
