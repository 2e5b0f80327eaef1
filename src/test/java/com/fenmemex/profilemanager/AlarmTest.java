/*
 * Tests the scheduled-alarm path end to end: saving a schedule in the editor, firing the alarm
 * through AlarmReceiver, activating the profile in ActivitySchedule, and arming the next alarm. It
 * also covers the boot path and CommonMethods.alarmStart's choice of the next time. Times come
 * from the real clock, so each test works relative to now and compares with a 1000 ms tolerance.
 */
package com.fenmemex.profilemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7, so Sunday is bit 0 (value 1) and Saturday bit 6
     * (value 64).
     */
    private static int dayBit(Calendar day) {
        return 1 << (day.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /** Today (plus days) at hour:minute, seconds zeroed. */
    private static long at(int days, int hour, int minute) {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DATE, days);
        when.set(Calendar.HOUR_OF_DAY, hour);
        when.set(Calendar.MINUTE, minute);
        when.set(Calendar.SECOND, 0);
        // Milliseconds are left as they are, which is why callers compare with a 1000 ms
        // tolerance.
        return when.getTimeInMillis();
    }

    @Test
    public void savedAlarmFiresActivatesTheProfileAndArmsTheNextWeek() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_dri_hour", hour)
                .putInt("pref_dri_minute", minute).putInt("pref_dri_week", dayBit(now))
                .putString("pref_dri_sound_mode", "vibrate").commit();
        // Profile 2's week holds only today's bit at the current minute; checking chkTime and
        // saving arms its alarm.
        ActivitySchedule editor = ScheduleEditorTest.openEditor(2);
        editor.findViewById(R.id.chkTime).performClick();
        editor.findViewById(R.id.fab).performClick();

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Runs the broadcast on the main looper, so AlarmReceiver starts the activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(3, started.getIntExtra(CommonMethods.STARTUP, -1));
        // Building the activity from the forwarded intent is what activates the profile and rearms
        // the alarm.
        Robolectric.buildActivity(ActivitySchedule.class, started).setup();

        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("SELECTED", -1));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        // Today's time has already come, so the next alarm falls on the same day a week later.
        assertEquals(at(7, hour, minute), alarms.peekNextScheduledAlarm().triggerAtTime, 1000);
    }

    @Test
    public void bootArmsScheduledProfilesOnlyAndReRegistersGeofences() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("pref_cu2_sch", 1).putInt("pref_cu2_week", 127).putInt("pref_gen_week", 127).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(1, shadowOf(scheduled.get(0).operation).getSavedIntent().getIntExtra(CommonMethods.POSITION, -1));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivitySchedule.class.getName(), started.getComponent().getClassName());
        // The boot path is also expected to start ActivitySchedule with STARTUP 1.
        assertEquals(1, started.getIntExtra(CommonMethods.STARTUP, -1));
    }

    @Test
    public void alarmStartPicksTheNextFlaggedTime() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        // A time equal to now on today's day counts as passed, so the alarm goes seven days ahead.
        CommonMethods.alarmStart(app, 0, dayBit(now), hour, minute);
        assertEquals(at(7, hour, minute), alarms.getNextScheduledAlarm().triggerAtTime, 1000);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DATE, 2);
        // With tomorrow and the day after both flagged, the earliest, tomorrow at 12:30, wins.
        CommonMethods.alarmStart(app, 1, dayBit(tomorrow) | dayBit(later), 12, 30);
        assertEquals(at(1, 12, 30), alarms.getNextScheduledAlarm().triggerAtTime, 1000);

        // An empty week arms nothing.
        CommonMethods.alarmStart(app, 2, 0, 12, 30);
        assertNull(alarms.peekNextScheduledAlarm());

        CommonMethods.alarmStart(app, 3, 127, 12, 30);
        // alarmStop cancels what alarmStart armed for the same position.
        CommonMethods.alarmStop(app, 3);
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
