/*
 * Tests ActivitySchedule as a user reaches it, through a tap in ActivityMain. It covers the time
 * picker, the map picker and the address lookup it triggers, saving with its alarm and reply, and
 * the theme preference. The geocoder is replaced by a shadow whose answers each test sets, so the
 * address lookup runs without a network.
 */
package com.fenmemex.profilemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScheduleEditorTest.PhoneGeocoder.class)
public class ScheduleEditorTest {

    /** The phone's geocoder: answers with the addresses a test gives it. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Static and shared by every test in the run, so a test that relies on it must set it
         * first.
         */
        static List<Address> addresses = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Claims a geocoder is present, for any code that asks before using it.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns the test's list whatever the point, ignoring maxResults.
            return addresses;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Opens the editor for a profile as the start does: a tap on its row in ActivityMain. */
    static ActivitySchedule openEditor(int position) {
        // Tapping row position gives profile position only while no profile above it is hidden, as
        // in these tests.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ListView list = main.findViewById(R.id.profileList);
        shadowOf(list).performItemClick(position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ActivitySchedule.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedTimeShowsAndIsSaved() {
        prefs.edit().putInt("pref_gen_hour", 18).putInt("pref_gen_minute", 5).commit();
        ActivitySchedule editor = openEditor(3);
        editor.findViewById(R.id.textTime).performClick();
        // Lets the dialog fragment's transaction run, so the fragment can be found by its
        // "timePicker" tag.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog dialog = (TimePickerDialog) ((DialogFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("timePicker")).getDialog();
        // The picker starts at the stored 18:05.
        assertEquals(18, shadowOf(dialog).getHourOfDay());
        assertEquals(5, shadowOf(dialog).getMinute());

        dialog.updateTime(7, 45);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Picking updates the label at once; the preferences change only on save.
        assertEquals("7:45 AM", text(editor, R.id.textTime));

        editor.findViewById(R.id.fab).performClick();
        assertEquals(7, prefs.getInt("pref_gen_hour", -1));
        assertEquals(45, prefs.getInt("pref_gen_minute", -1));
    }

    @Test
    public void mapPickerPointComesBackAndIsLookedUp() {
        prefs.edit().putString("pref_lou_lat", "48.0").putString("pref_lou_lon", "2.0").commit();
        ActivitySchedule editor = openEditor(4);
        ((ViewGroup) editor.findViewById(R.id.locationLayout)).getChildAt(3).performClick();
        Intent mapIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        ActivityMaps maps = Robolectric.buildActivity(ActivityMaps.class, mapIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View map = maps.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // A tap 100 px right of and 50 px above the map's centre; the test expects it to come back
        // as 48.005, 2.01, east and north of the start point.
        float x = map.getWidth() / 2f + 100;
        float y = map.getHeight() / 2f - 50;
        long now = SystemClock.uptimeMillis();
        // A down and an up at one point count as a tap, which ends the picker with RESULT_OK.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(maps.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(maps).getResultCode());

        // The editor already started a lookup when it opened; clearing lets the next read find the
        // lookup for the new point.
        shadowOf(app).clearStartedServices();
        // Passing the same request intent lets the shadow match the reply to its request.
        shadowOf(editor).receiveResult(mapIntent, Activity.RESULT_OK, shadowOf(maps).getResultIntent());
        assertEquals(48.005, Double.parseDouble(text(editor, R.id.textViewLat)), 1e-9);
        assertEquals(2.01, Double.parseDouble(text(editor, R.id.textViewLon)), 1e-9);
        Intent lookup = shadowOf(app).getNextStartedService();
        assertEquals(FetchAddressIntentService.class.getName(), lookup.getComponent().getClassName());
        Location point = lookup.getParcelableExtra(CommonMethods.LOCATION_DATA_EXTRA);
        assertEquals(2.01, point.getLongitude(), 1e-9);
    }

    @Test
    public void addressShowsOnlyWhenTheGeocoderHasOne() {
        ActivitySchedule editor = openEditor(0);
        // Opening the editor starts an address lookup for the profile's point; the same intent is
        // then handled twice, with different geocoder answers.
        Intent lookup = shadowOf(app).getNextStartedService();
        PhoneGeocoder.addresses = Collections.emptyList();
        Robolectric.buildIntentService(FetchAddressIntentService.class, lookup).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty answer takes the failure path, and the editor leaves the address blank rather
        // than showing the failure text.
        assertEquals("", text(editor, R.id.textViewAddr));

        Address address = new Address(Locale.UK);
        address.setAddressLine(0, "10 Downing Street");
        address.setAddressLine(1, "London");
        PhoneGeocoder.addresses = Collections.singletonList(address);
        Robolectric.buildIntentService(FetchAddressIntentService.class, lookup).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        // Address lines are joined in order with a newline.
        assertEquals("10 Downing Street\nLondon", text(editor, R.id.textViewAddr));
    }

    @Test
    public void saveStoresWhatTheListReadsArmsTheAlarmAndReturnsOk() {
        ActivitySchedule editor = openEditor(7);
        // Checking chkTime schedules the profile; chkMo and chkWe set bits 1 and 3, so the week is
        // 2 | 8 = 10.
        editor.findViewById(R.id.chkTime).performClick();
        editor.findViewById(R.id.chkMo).performClick();
        editor.findViewById(R.id.chkWe).performClick();
        editor.findViewById(R.id.fab).performClick();

        // Reading back through getProfileArray checks that the editor saved under the keys the
        // list reads.
        MyProfile saved = CommonMethods.getProfileArray(app).get(7);
        assertEquals(1, saved.getScheduled());
        assertEquals(2 | 8, saved.getWeek());
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE)).peekNextScheduledAlarm());
        // RESULT_OK is what makes ActivityMain reload its list.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void lightThemePreferenceGivesTheLightTheme() {
        prefs.edit().putString("theme", "light").commit();
        // By the time setup is done, the "light" preference has given the editor
        // AppThemeLightNoActionBar.
        assertEquals(R.style.AppThemeLightNoActionBar, (int) shadowOf(openEditor(1)).callGetThemeResId());
    }
}
