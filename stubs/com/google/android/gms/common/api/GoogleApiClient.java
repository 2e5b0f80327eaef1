/*
 * Stand-in for Google Play services, the host program on the phone that this client talks to:
 * it cannot run here, so this file does the part of its work that the app calls, no more.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

/** A connection to the host; connecting always succeeds, on the main looper's next turn. */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(@Nullable Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private ConnectionCallbacks callbacks;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * The listener is dropped and never called here; Play services keeps it and calls it when
         * a connection fails.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /**
         * The Api is ignored; Play services' builder refuses to build without at least one added.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks);
        }
    }

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private boolean connecting;
    private boolean connected;

    private GoogleApiClient(Context context, ConnectionCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        if (connecting || connected) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connecting) {
                    connecting = false;
                    connected = true;
                    if (callbacks != null) {
                        callbacks.onConnected(null);
                    }
                }
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isConnected() {
        return connected;
    }
}
