/*
 * Turns geofence entry events into profile activations. For each geofence entered, it starts
 * ActivitySchedule with STARTUP 4 and the profile position parsed from the geofence request id;
 * errors and all other transitions are dropped.
 */
package com.fenmemex.profilemanager;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

/**
 * Gets the geofence events: on entering a profile's place, ActivitySchedule activates that
 * profile, whose position is the geofence's request id.
 */
public class GeofenceTransitionsIntentService extends IntentService {

    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitionsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event.hasError() || event.getGeofenceTransition() != Geofence.GEOFENCE_TRANSITION_ENTER) {
            return;
        }
        for (Geofence geofence : event.getTriggeringGeofences()) {
            Intent schedule = new Intent(this, ActivitySchedule.class);
            schedule.putExtra(CommonMethods.STARTUP, 4);
            // For this parse to work, each request id must hold a profile position as a decimal
            // number.
            schedule.putExtra(CommonMethods.POSITION, Integer.parseInt(geofence.getRequestId()));
            schedule.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Several geofences entered together each start the editor in turn.
            startActivity(schedule);
        }
    }
}
