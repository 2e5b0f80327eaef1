/*
 * Stand-in for Google Maps, whose renderer runs in Google Play services on the phone and cannot
 * run here: a plain background that reports taps as points, with no tiles.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
