/*
 * Stand-in for Google Play services, the host program on the phone that this client talks to:
 * it cannot run here, so this file does the part of its work that the app calls, no more.
 */
package com.google.android.gms.location;

/** What the settings check is asked about; this host needs only the GPS provider for any of it. */
public final class LocationSettingsRequest {

    public static final class Builder {

        /**
         * Drops the request, so the check never sees it; Play services keeps it.
         */
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
