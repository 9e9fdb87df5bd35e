// Stand-in for Google Maps SDK (its AAR cannot run under Robolectric): a marker placed on a map.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }
}
