/*
 * Checks the one-line summaries getProfileArray builds for seven profiles, one per group switch.
 * The expected strings show the rules. A profile without its sound-mode switch starts with its
 * volume, "custom" when none is stored. Each group switched on adds its settings in order, with
 * defaults where nothing is stored.
 */
package com.fenmemex.profilemanager;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProfileSummaryTest {

    @Test
    public void summaryShowsEachSwitchedOnGroup() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_cu1_sound_mode_switch", true).putString("pref_cu1_sound_mode", "mute")
                .putString("pref_cu2_sound_volume", "50p").putBoolean("pref_cu2_disp_switch", true)
                .putBoolean("pref_cu2_disp_auto", true).putString("pref_cu2_disp_lock", "30s")
                .putBoolean("pref_dri_disp_switch", true).putString("pref_dri_disp", "75p")
                .putBoolean("pref_gen_net_switch", true).putBoolean("pref_gen_wifi", true).putBoolean("pref_gen_bt", true)
                .putBoolean("pref_lou_net_switch", true)
                .putBoolean("pref_mee_other_switch", true).putBoolean("pref_mee_dri", true).putString("pref_mee_wake_lock", "5m")
                .putBoolean("pref_nig_other_switch", true)
                .commit();

        ArrayList<MyProfile> profiles = CommonMethods.getProfileArray(RuntimeEnvironment.getApplication());

        assertEquals("Sound mode: mute", profiles.get(0).getDescription());
        assertEquals("Volume: 50p, Brightness: auto, Screen lock: 30s", profiles.get(1).getDescription());
        // No screen lock is stored for profile 2, so the default 15s appears.
        assertEquals("Volume: custom, Brightness: 75p, Screen lock: 15s", profiles.get(2).getDescription());
        assertEquals("Volume: custom, Wi-Fi, Bluetooth", profiles.get(3).getDescription());
        // A network switch with no radio set adds nothing.
        assertEquals("Volume: custom", profiles.get(4).getDescription());
        assertEquals("Volume: custom, Mobile data, Wake lock: 5m", profiles.get(5).getDescription());
        // A switched-on other group with nothing stored still shows its wake lock, as no.
        assertEquals("Volume: custom, Wake lock: no", profiles.get(6).getDescription());
    }
}
