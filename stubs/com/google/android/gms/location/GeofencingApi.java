/*
 * Stand-in for Google Play services, the host program on the phone that this client talks to:
 * it cannot run here, so this file does the part of its work that the app calls, no more.
 */
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the geofences each app adds, under the PendingIntent they were added with, and watches
 * the phone's location for them: a fix inside a circle that the previous fix was outside of
 * sends that PendingIntent with an ENTER event. As the host does, it refuses apps without the
 * fine location permission.
 */
public final class GeofencingApi {

    private final Map<Context, Watcher> watchers = new WeakHashMap<>();

    GeofencingApi() {
    }

    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
        Watcher watcher = watcher(client);
        List<Geofence> geofences = watcher.registered.get(pendingIntent);
        if (geofences == null) {
            geofences = new ArrayList<>();
            watcher.registered.put(pendingIntent, geofences);
        }
        // Appends even when a request id is already registered, so both circles stay and both can
        // fire; Play services replaces the old geofence that has the same id. No per-app count
        // limit applies here either.
        geofences.addAll(request.geofences);
        watcher.start();
        Location last = watcher.manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            watcher.check(last, request.initialTrigger == GeofencingRequest.INITIAL_TRIGGER_ENTER);
        }
        return new PendingResult<>(new Status(LocationSettingsStatusCodes.SUCCESS));
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
        Watcher watcher = watcher(client);
        List<Geofence> removed = watcher.registered.remove(pendingIntent);
        if (removed != null) {
            watcher.inside.removeAll(removed);
        }
        if (watcher.registered.isEmpty()) {
            watcher.manager.removeUpdates(watcher);
        }
        return new PendingResult<>(new Status(LocationSettingsStatusCodes.SUCCESS));
    }

    /** The watcher of the client's app, once the host has checked its permission. */
    private Watcher watcher(GoogleApiClient client) {
        Context app = client.getContext().getApplicationContext();
        if (app.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("ACCESS_FINE_LOCATION is not granted");
        }
        Watcher watcher = watchers.get(app);
        if (watcher == null) {
            watcher = new Watcher(app);
            watchers.put(app, watcher);
        }
        return watcher;
    }

    private static final class Watcher implements LocationListener {
        private final Context context;
        private final LocationManager manager;
        private final Map<PendingIntent, List<Geofence>> registered = new HashMap<>();
        private final Set<Geofence> inside = new HashSet<>();

        Watcher(Context context) {
            this.context = context;
            manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        void start() {
            // Only the GPS provider feeds the checks, with fixes delivered on the main looper;
            // Play services draws on its fused location instead.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this, Looper.getMainLooper());
        }

        @Override
        public void onLocationChanged(Location location) {
            check(location, true);
        }

        /** Sends an ENTER event, where enter says so, for each circle this fix newly falls in. */
        void check(Location location, boolean enter) {
            float[] distance = new float[1];
            for (Map.Entry<PendingIntent, List<Geofence>> entry : registered.entrySet()) {
                ArrayList<String> entered = new ArrayList<>();
                for (Geofence geofence : entry.getValue()) {
                    Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                            geofence.latitude, geofence.longitude, distance);
                    if (distance[0] > geofence.radius) {
                        inside.remove(geofence);
                    } else if (inside.add(geofence) && (geofence.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                        entered.add(geofence.getRequestId());
                    }
                }
                if (enter && !entered.isEmpty()) {
                    Intent event = new Intent()
                            .putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
                            .putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, entered);
                    try {
                        entry.getKey().send(context, 0, event);
                    } catch (PendingIntent.CanceledException ignored) {
                    }
                }
            }
        }
    }
}
