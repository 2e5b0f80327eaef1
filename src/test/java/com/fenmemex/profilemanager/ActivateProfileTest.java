/*
 * Checks CommonMethods.activateProfile against the system services the tests run on. Each test
 * stores preferences for one profile position, activates it, and reads back the ringer, stream
 * volumes, system settings and radio states it should have changed. The services are shared, so
 * state left by one activation is what the next activation in the same test starts from.
 */
package com.fenmemex.profilemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivateProfileTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver settings = app.getContentResolver();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    @Test
    public void soundModeSwitchOnSetsOnlyTheRingerMode() {
        // Only the mode is stored for profile 0. The ring volume is set to 3 beforehand, so the
        // test can see that the mode change leaves it alone.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_cu1_sound_mode", "mute").commit();
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);

        CommonMethods.activateProfile(0, app);

        // SELECTED records the position of the profile last activated.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("SELECTED", -1));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void soundModeSwitchOffSetsVibrationVolumesAndRingtones() throws Exception {
        Uri ring = Uri.parse("content://media/internal/audio/media/7");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_cu2_sound_mode_switch", false)
                .putString("pref_cu2_vibr", "vibno").putString("pref_cu2_sound_volume", "75p")
                .putString("pref_cu2_ring", ring.toString()).commit();
        // With a maximum of 15, "75p" is 15 × 0.75 = 11.25, which the test expects stored as 11 on
        // both the ring and notification streams.
        shadowOf(audio).setStreamMaxVolume(15);

        CommonMethods.activateProfile(1, app);

        // "vibno" should switch vibrate-while-ringing off, stored as 0.
        assertEquals(0, Settings.System.getInt(settings, "vibrate_when_ringing"));
        assertEquals(11, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(11, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertEquals(ring, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void displayAndNetworkAreAppliedAsStored() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_dri_disp_auto", false)
                .putString("pref_dri_disp", "50p").putString("pref_dri_disp_lock", "120s")
                .putBoolean("pref_dri_wifi", false).commit();
        // Bluetooth starts off; profile 2 stores no Bluetooth value, yet the test expects it on
        // afterwards.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        CommonMethods.activateProfile(2, app);

        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
        // "50p" of the 0–255 brightness range is 127.5, expected as 128; "120s" becomes a 120000
        // ms screen timeout.
        assertEquals(128, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(120000, Settings.System.getInt(settings, Settings.System.SCREEN_OFF_TIMEOUT));
        assertFalse(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        // Profile 3 stores nothing, and activating it must bring back the automatic brightness and
        // Wi-Fi that profile 2 turned off.
        CommonMethods.activateProfile(3, app);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertTrue(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
    }
}
