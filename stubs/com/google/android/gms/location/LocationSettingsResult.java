/*
 * Stand-in for Google Play services, the host program on the phone that this client talks to:
 * it cannot run here, so this file does the part of its work that the app calls, no more.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult {

    private final Status status;

    LocationSettingsResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        // A fresh empty object on every call; Play services fills it from the check.
        return new LocationSettingsStates();
    }
}
