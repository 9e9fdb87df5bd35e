// Stand-in for Google Maps SDK (its AAR cannot run under Robolectric): told when a map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
