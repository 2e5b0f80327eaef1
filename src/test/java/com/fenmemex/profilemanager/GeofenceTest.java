/*
 * Tests geofences end to end on a simulated location manager. A saved place is registered,
 * simulated GPS fixes lead to GeofenceTransitionsIntentService, and that service's intent
 * activates the profile through ActivitySchedule. It also covers AllGeofenceStart and the editor's
 * detour to the location settings when GPS is off. Each test starts with fine location granted and
 * GPS on, unless it turns GPS off itself.
 */
package com.fenmemex.profilemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

    @Before
    public void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The phone reports a fix; returns the geofence service intent it led to, or null. */
    private Intent fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Clears earlier services, so the result reflects only this fix.
        shadowOf(app).clearStartedServices();
        location.simulateLocation(fix);
        // Delivers the location update and any pending intent it fires before the started service
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void enteringASavedPlaceActivatesItsProfile() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_mee_lat", "45.0")
                .putString("pref_mee_lon", "7.0").putString("pref_mee_sound_mode", "vibrate").commit();
        ActivitySchedule editor = ScheduleEditorTest.openEditor(5);
        editor.findViewById(R.id.chkLocation).performClick();
        editor.findViewById(R.id.fab).performClick();

        // 0.01° of latitude is about 1.1 km and is expected to fall outside the place. 0.001°,
        // about 110 m, is expected inside and gives an entry event.
        assertNull(fix(45.01, 7.0));
        Intent event = fix(45.001, 7.0);
        // The service's intent is handled directly; it should start ActivitySchedule with STARTUP
        // 4 for profile 5.
        Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, event).create().handleIntent();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(4, started.getIntExtra(CommonMethods.STARTUP, -1));
        Robolectric.buildActivity(ActivitySchedule.class, started).setup();

        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(app).getInt("SELECTED", -1));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
    }

    @Test
    public void allGeofenceStartRegistersTheGeofencedProfilesAndFinishes() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_nig_geofenced", 1)
                .putString("pref_nig_lat", "10.0").putString("pref_nig_lon", "20.0").commit();
        // AllGeofenceStart works by starting ActivitySchedule, which must end itself within two
        // seconds of looper time.
        CommonMethods.AllGeofenceStart(app);
        ActivityController<ActivitySchedule> schedule =
                Robolectric.buildActivity(ActivitySchedule.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(schedule.get().isFinishing());

        // After that run, a fix at the stored point reaches the geofence service.
        Intent event = fix(10.0, 20.0);
        assertEquals(GeofenceTransitionsIntentService.class.getName(), event.getComponent().getClassName());
    }

    @Test
    public void withLocationOffTheSettingsOpenAndTheirOkRegistersGeofencesThatALaterSaveRebuilds() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_out_geofenced", 1)
                .putString("pref_out_lat", "-33.0").putString("pref_out_lon", "151.0").commit();
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Profile 8 is geofenced and GPS is off, so opening its editor starts the location
        // settings for a result, with request code 99.
        ActivitySchedule editor = ScheduleEditorTest.openEditor(8);
        ShadowActivity.IntentForResult settings = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(99, settings.requestCode);

        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A RESULT_OK back from the settings, with GPS now on, registers the geofences.
        shadowOf(editor).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(GeofenceTransitionsIntentService.class.getName(), fix(-33.0, 151.0).getComponent().getClassName());

        // The click clears the checked location box. The fix at 0,0 leaves the place, so a return
        // there would be a fresh entry.
        editor.findViewById(R.id.chkLocation).performClick();
        fix(0.0, 0.0);
        // Saving rebuilds the geofences without profile 8, so returning to its point starts
        // nothing.
        editor.findViewById(R.id.fab).performClick();
        assertNull(fix(-33.0, 151.0));
    }
}
