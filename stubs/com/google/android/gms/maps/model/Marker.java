// Stand-in for the Google Maps SDK's com.google.android.gms.maps.model.Marker (the SDK needs Google
// Play services on a device). Renderer stand-in: it keeps the marker's state and draws nothing.
// Only the members GoogleMapsAct calls, plus getTitle and isInfoWindowShown.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A marker on a map. A map shows one info window at a time: opening this one closes the one open
 * on any other marker of the same map.
 */
public final class Marker {

    private final List<Marker> mapMarkers;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private boolean visible;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker; mapMarkers is that map's marker list. */
    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        this.mapMarkers = mapMarkers;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void showInfoWindow() {
        for (Marker marker : mapMarkers) {
            marker.infoWindowShown = false;
        }
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
