/*
 * Forwards a profile alarm to ActivitySchedule, copying every extra of the alarm intent and
 * marking the start with STARTUP 3.
 */
package com.fenmemex.profilemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Gets a profile's alarm and hands its POSITION, HOUR, MINUTE and WEEK to ActivitySchedule,
 * which activates the profile and arms the next alarm.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent schedule = new Intent(context, ActivitySchedule.class).putExtras(intent);
        schedule.putExtra(CommonMethods.STARTUP, 3);
        // A receiver has no activity task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        schedule.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(schedule);
    }
}
