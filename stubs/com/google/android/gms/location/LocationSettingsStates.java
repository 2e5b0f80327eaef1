/*
 * Stand-in for Google Play services, the host program on the phone that this client talks to:
 * it cannot run here, so this file does the part of its work that the app calls, no more.
 */
package com.google.android.gms.location;

/** The location settings the check saw; the app reads none of them. */
public final class LocationSettingsStates {
}
