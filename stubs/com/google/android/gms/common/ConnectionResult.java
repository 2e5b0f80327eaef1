/*
 * Stand-in for Google Play services, the host program on the phone that this client talks to:
 * it cannot run here, so this file does the part of its work that the app calls, no more.
 */
package com.google.android.gms.common;

/** Why a connection failed; this host never fails to connect, so none is ever made. */
public final class ConnectionResult {
}
