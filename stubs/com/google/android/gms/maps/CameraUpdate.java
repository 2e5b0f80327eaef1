/*
 * Stand-in for Google Maps, whose renderer runs in Google Play services on the phone and cannot
 * run here: a plain background that reports taps as points, with no tiles.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Where to point the camera. */
public final class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
