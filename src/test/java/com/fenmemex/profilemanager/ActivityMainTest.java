/*
 * Drives ActivityMain with one profile hidden and another active. It checks the row count, the
 * text of one row, and the extras sent to the editor when that row is tapped.
 */
package com.fenmemex.profilemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    @Test
    public void listsProfilesMarksTheActiveOneAndOpensTheEditor() {
        // Hiding profile 0 shifts every later row up by one, so row 1 shows profile 2.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_dri_name", "Driving").putBoolean("pref_dri_sound_mode_switch", true)
                .putString("pref_dri_sound_mode", "vibrate").putBoolean("pref_cu1_hide", true)
                .putInt("SELECTED", 2).putInt("pref_dri_hour", 7).putInt("pref_dri_week", 42)
                .putString("pref_dri_lat", "48.85").commit();
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ListView list = activity.findViewById(R.id.profileList);
        shadowOf(list).populateItems();

        // Ten profiles minus the hidden one.
        assertEquals(9, list.getAdapter().getCount());
        android.view.View row = list.getChildAt(1);
        // SELECTED is 2, so this row gets the active mark, and its switched-on sound mode makes
        // the summary.
        assertEquals("Driving (active)", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Sound mode: vibrate", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        shadowOf(list).performItemClick(1);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySchedule.class.getName(), editor.getComponent().getClassName());
        // POSITION is the profile's id, 2, not the tapped row, 1.
        assertEquals(2, editor.getIntExtra(CommonMethods.POSITION, -1));
        assertEquals("Driving", editor.getStringExtra(CommonMethods.NAME));
        assertEquals(7, editor.getIntExtra(CommonMethods.HOUR, -1));
        assertEquals(42, editor.getIntExtra(CommonMethods.WEEK, -1));
        // Stored strings pass through to the editor unchanged.
        assertEquals("48.85", editor.getStringExtra(CommonMethods.LATITUDE));
    }
}
