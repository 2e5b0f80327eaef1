/*
 * Stand-in for Google Play services, the host program on the phone that this client talks to:
 * it cannot run here, so this file does the part of its work that the app calls, no more.
 */
package com.google.android.gms.common.api;

/** A result the host has already worked out, handed to the callback when one is set. */
public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        // Runs the callback at once inside this call; Play services delivers it later on the main
        // thread.
        callback.onResult(result);
    }
}
