package com.google.android.gms.maps.model;

/** Stand-in for Play services' MarkerOptions (see SupportMapFragment): a marker's position. */
public final class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
