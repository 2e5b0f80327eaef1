/*
 * Alarms set through AlarmManager are cleared when the device restarts, so both the alarms and
 * then the geofences are rebuilt from the preferences.
 */
package com.fenmemex.profilemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After a restart, arms the alarms of the scheduled profiles and registers the geofences again.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CommonMethods.AllAlarmStart(context);
        CommonMethods.AllGeofenceStart(context);
    }
}
