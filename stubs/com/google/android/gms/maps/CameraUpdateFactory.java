/*
 * Stand-in for Google Maps, whose renderer runs in Google Play services on the phone and cannot
 * run here: a plain background that reports taps as points, with no tiles.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLng(LatLng target) {
        // Works before any map exists; Play services throws until maps are initialized.
        return new CameraUpdate(target);
    }
}
