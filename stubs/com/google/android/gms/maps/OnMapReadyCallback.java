package com.google.android.gms.maps;

/**
 * Stand-in for Play services maps (the served play-services-maps is built on androidx fragments,
 * not the support library this app uses): told when the map is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
