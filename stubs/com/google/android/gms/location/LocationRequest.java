/*
 * Stand-in for Google Play services, the host program on the phone that this client talks to:
 * it cannot run here, so this file does the part of its work that the app calls, no more.
 */
package com.google.android.gms.location;

/** What a caller wants of location updates; this host's settings check needs only the GPS provider. */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * Ignores the priority and, below, both intervals; Play services stores them in the request.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }
}
