/*
 * Reads the ten profile slots out of the default SharedPreferences, applies one slot's settings to
 * the device, and schedules or cancels the wall-clock alarms tied to the slots. Each position maps
 * to a fixed key prefix (cu1, cu2, dri, gen, lou, mee, nig, onl, out, sil). getProfileArray turns
 * those keys into list items with a text summary, and activateProfile rereads the same keys and
 * pushes them to the audio, settings, Wi-Fi and Bluetooth services. The preferences store is the
 * shared state: activateProfile writes SELECTED, which createItem compares to mark the active
 * item. AllAlarmStart passes each scheduled slot to alarmStart, which finds the next matching
 * weekday and calls setAlarm.
 */
package com.fenmemex.profilemanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Static-only helper with no instance fields, so every method reads and writes its state through
 * the Context it is given, mostly the default SharedPreferences and system services.
 */
class CommonMethods {

    /**
     * Key names for intent extras and bundle values shared with other components; of these, only
     * POSITION, HOUR, MINUTE, WEEK and ID are put on intents by this class itself, in setAlarm and
     * alarmStop.
     */
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ACTIVE = "active";
    public static final String SCHEDULED = "scheduled";
    public static final String ALARMTIMEMIL = "alarmTime";
    public static final String NAME = "name";
    public static final String HOUR = "hour";
    public static final String MINUTE = "minute";
    public static final String WEEK = "week";
    public static final String GEOFENCED = "geofenced";
    public static final String HIDDEN = "hidden";
    public static final String POSITION = "position";
    public static final String STARTUP = "startup";
    public static final String ID = "id";
    /**
     * Number of profile slots; getProfileArray loops over 0..9, matching the ten explicit cases in
     * createItem and activateProfile, so a higher count would send the extra slots to the default
     * branches, which read the gen keys.
     */
    private static final int PROFILE_COUNT = 10;

    /**
     * Result codes, 0 for success and 1 for failure, declared for use elsewhere; no method in this
     * class returns or reads them.
     */
    public static final int FAILURE_RESULT = 1;
    public static final int SUCCESS_RESULT = 0;
    // Defined in milliseconds
    public static final long GEOFENCE_EXPIRATION_IN_MILLISECONDS = 60000L;

    /**
     * Geofence radius in metres and dwell delay in milliseconds, sitting next to the 60000 ms
     * expiration above; this class only declares them and never reads them.
     */
    public static final float GEOFENCE_RADIUS_IN_METERS = 500F;
    public static final int GEOFENCE_DWELL_IN_MILLISECONDS = 60000;

    /**
     * Intent extra key names whose string values equal their constant names; nothing here puts or
     * reads them.
     */
    public static final String RECEIVER = "RECEIVER";
    public static final String RESULT_DATA_KEY = "RESULT_DATA_KEY";
    public static final String LOCATION_DATA_EXTRA = "LOCATION_DATA_EXTRA";


    /**
     * Resolves a theme attribute to the resource id it refers to. A zero attr returns 0 at once
     * without touching the theme. Otherwise resolveAttribute is called with resolveRefs true so
     * reference chains are followed; resourceId stays 0 when the attribute is absent from the
     * theme or resolves to a plain value rather than a resource reference, so callers must treat 0
     * as "no resource".
     */
    public static int getResIdFromAttribute(final Context context,
                                            final int attr) {
        if (attr == 0)
            return 0;
        final TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Builds one MyProfile per slot in position order, so list index always equals profile
     * position. Every call rereads preferences rather than caching, so the list reflects the
     * latest saved edits and the current SELECTED value; it never returns null and always has
     * PROFILE_COUNT items.
     */
    public static ArrayList<MyProfile> getProfileArray(Context ctx) {

        ArrayList<MyProfile> profiles = new ArrayList<>();
        for (int i = 0; i < PROFILE_COUNT; i++) {
            // createItem is the only source of items, so its key layout defines what the list
            // shows.
            profiles.add(createItem(i, ctx));
        }
        return profiles;
    }

    /**
     * Reads one slot's keys into a MyProfile for display. Locals start empty or zero so the
     * constructor always receives defined values, then the switch picks the key prefix by position
     * and every branch runs the same sequence: identity, location and schedule fields first, then
     * a summary built group by group. Missing boolean keys default to false here, so an untouched
     * slot gets an empty name and a summary that is just the volume label followed by custom.
     */
    private static MyProfile createItem(int position, Context ctx) {
        String name = "";
        String latt = "";
        String lont = "";
        int period = 0;
        int dayAlarm = 0;
        int hoursAlarm = 0;
        int minutesAlarm = 0;
        int fences = 0;
        boolean hiddenFl = false;
        int sched = 0;

        // Built by concatenation: the first segment (ring mode or volume) is always written and
        // has no leading separator, while every later segment starts with R.string.separator, so
        // the text never begins with a separator.
        String shortDescription = "";


        // The same default preferences file that activateProfile and setSelectedProfile use, so
        // edits made there show up on the next call.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Position selects the key prefix: 0 cu1, 1 cu2, 2 dri, 3 gen, 4 lou, 5 mee, 6 nig, 7 onl,
        // 8 out, 9 sil; any other value falls to default, which reuses the gen keys.
        switch (position) {
            case 0:
                // geofenced, week and sch are stored as ints; AllAlarmStart later treats a
                // scheduled value of exactly 1 as "schedule an alarm", and week is the day bitmask
                // that alarmStart decodes.
                fences = sharedPref.getInt("pref_cu1_geofenced", 0);
                period = sharedPref.getInt("pref_cu1_week", 0);
                // The hide flag defaults to false, so a slot is visible unless the flag has been
                // saved as true.
                hiddenFl = sharedPref.getBoolean("pref_cu1_hide", false);
                // An unsaved name yields an empty string rather than null, so the item always has
                // a name value.
                name = sharedPref.getString("pref_cu1_name", "");
                // Latitude and longitude are kept as strings with fixed coordinate defaults when
                // unset; they are passed to MyProfile unparsed, so any formatting problem surfaces
                // only where they are converted.
                latt = sharedPref.getString("pref_cu1_lat", "51.5074");
                lont = sharedPref.getString("pref_cu1_lon", "0.1278");
                sched = sharedPref.getInt("pref_cu1_sch", 0);

                // Alarm day, hour and minute all default to 0 when unset, so an unscheduled slot
                // reads as midnight.
                dayAlarm = sharedPref.getInt("pref_cu1_day", 0);
                hoursAlarm = sharedPref.getInt("pref_cu1_hour", 0);
                minutesAlarm = sharedPref.getInt("pref_cu1_minute", 0);

                // Exactly one of these two segments is written. Example: with the switch on and
                // pref_cu1_sound_mode stored as "vibrate", the text is the soundMode label
                // followed by "vibrate"; with the switch off and no volume saved, it is the vol
                // label followed by "custom".
                if (sharedPref.getBoolean("pref_cu1_sound_mode_switch", false)) {
                    shortDescription += ctx.getString(R.string.soundMode) + sharedPref.getString("pref_cu1_sound_mode", "custom");//ring mode
                } else {
                    shortDescription += ctx.getString(R.string.vol) + sharedPref.getString("pref_cu1_sound_volume", "custom");//volume level
                }

                // Display segments appear only when the display switch is on; brightness shows
                // either the auto label or the stored level such as "25p", and the screen lock
                // timeout is appended after it in both cases.
                if (sharedPref.getBoolean("pref_cu1_disp_switch", false)) {
                    if (sharedPref.getBoolean("pref_cu1_disp_auto", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + ctx.getString(R.string.auto); //brightness auto
                    } else {
                        // When no level has been saved, "25p" is shown, the same default
                        // activateProfile uses for the brightness level.
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + sharedPref.getString("pref_cu1_disp", "25p");//brightness %
                    }

                    // The summary shows "15s" for an unsaved timeout.
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenLock) + sharedPref.getString("pref_cu1_disp_lock", "15s");//screen lock
                }

                // The network switch gates both labels, and each label appears only when its own
                // flag is true, so a switch that is on with both flags false adds nothing to the
                // text.
                if (sharedPref.getBoolean("pref_cu1_net_switch", false)) {
                    if (sharedPref.getBoolean("pref_cu1_wifi", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wif);
                    }
                    if (sharedPref.getBoolean("pref_cu1_bt", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.bluetooth);
                    }
                }

                // The mobile data label needs the dri flag, but the wake lock segment is added
                // whenever the other switch is on, showing "no" when nothing is stored.
                if (sharedPref.getBoolean("pref_cu1_other_switch", false)) {
                    if (sharedPref.getBoolean("pref_cu1_dri", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.mobileData);
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wakelock) + sharedPref.getString("pref_cu1_wake_lock", "no");
                }
                break;
            // Same sequence as position 0 with the cu2 prefix; a change to the summary format has
            // to be repeated in every branch, including default, or items will be described
            // differently.
            case 1:
                fences = sharedPref.getInt("pref_cu2_geofenced", 0);
                period = sharedPref.getInt("pref_cu2_week", 0);
                hiddenFl = sharedPref.getBoolean("pref_cu2_hide", false);
                name = sharedPref.getString("pref_cu2_name", "");
                latt = sharedPref.getString("pref_cu2_lat", "51.5074");
                lont = sharedPref.getString("pref_cu2_lon", "0.1278");
                sched = sharedPref.getInt("pref_cu2_sch", 0);

                dayAlarm = sharedPref.getInt("pref_cu2_day", 0);
                hoursAlarm = sharedPref.getInt("pref_cu2_hour", 0);
                minutesAlarm = sharedPref.getInt("pref_cu2_minute", 0);

                if (sharedPref.getBoolean("pref_cu2_sound_mode_switch", false)) {
                    shortDescription += ctx.getString(R.string.soundMode) + sharedPref.getString("pref_cu2_sound_mode", "custom");//ring mode
                } else {
                    shortDescription += ctx.getString(R.string.vol) + sharedPref.getString("pref_cu2_sound_volume", "custom");//volume level
                }
                if (sharedPref.getBoolean("pref_cu2_disp_switch", false)) {
                    if (sharedPref.getBoolean("pref_cu2_disp_auto", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + ctx.getString(R.string.auto); //brightness auto
                    } else {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + sharedPref.getString("pref_cu2_disp", "25p");//brightness %
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenLock) + sharedPref.getString("pref_cu2_disp_lock", "15s");//screen lock
                }

                if (sharedPref.getBoolean("pref_cu2_net_switch", false)) {
                    if (sharedPref.getBoolean("pref_cu2_wifi", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wif);
                    }
                    if (sharedPref.getBoolean("pref_cu2_bt", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.bluetooth);
                    }
                }

                if (sharedPref.getBoolean("pref_cu2_other_switch", false)) {
                    if (sharedPref.getBoolean("pref_cu2_dri", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.mobileData);
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wakelock) + sharedPref.getString("pref_cu2_wake_lock", "no");
                }
                break;
            // dri prefix; note that its mobile-data flag key becomes pref_dri_dri because the flag
            // suffix is also dri.
            case 2:
                fences = sharedPref.getInt("pref_dri_geofenced", 0);
                period = sharedPref.getInt("pref_dri_week", 0);
                hiddenFl = sharedPref.getBoolean("pref_dri_hide", false);
                name = sharedPref.getString("pref_dri_name", "");
                latt = sharedPref.getString("pref_dri_lat", "51.5074");
                lont = sharedPref.getString("pref_dri_lon", "0.1278");
                sched = sharedPref.getInt("pref_dri_sch", 0);

                dayAlarm = sharedPref.getInt("pref_dri_day", 0);
                hoursAlarm = sharedPref.getInt("pref_dri_hour", 0);
                minutesAlarm = sharedPref.getInt("pref_dri_minute", 0);

                if (sharedPref.getBoolean("pref_dri_sound_mode_switch", false)) {
                    shortDescription += ctx.getString(R.string.soundMode) + sharedPref.getString("pref_dri_sound_mode", "custom");//ring mode
                } else {
                    shortDescription += ctx.getString(R.string.vol) + sharedPref.getString("pref_dri_sound_volume", "custom");//volume level
                }
                if (sharedPref.getBoolean("pref_dri_disp_switch", false)) {
                    if (sharedPref.getBoolean("pref_dri_disp_auto", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + ctx.getString(R.string.auto); //brightness auto
                    } else {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + sharedPref.getString("pref_dri_disp", "25p");//brightness %
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenLock) + sharedPref.getString("pref_dri_disp_lock", "15s");//screen lock
                }

                if (sharedPref.getBoolean("pref_dri_net_switch", false)) {
                    if (sharedPref.getBoolean("pref_dri_wifi", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wif);
                    }
                    if (sharedPref.getBoolean("pref_dri_bt", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.bluetooth);
                    }
                }

                if (sharedPref.getBoolean("pref_dri_other_switch", false)) {
                    if (sharedPref.getBoolean("pref_dri_dri", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.mobileData);
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wakelock) + sharedPref.getString("pref_dri_wake_lock", "no");
                }
                break;

            // gen prefix; these are also the keys the default branch reads, so position 3 and any
            // out-of-range position produce the same content.
            case 3:
                fences = sharedPref.getInt("pref_gen_geofenced", 0);
                period = sharedPref.getInt("pref_gen_week", 0);
                hiddenFl = sharedPref.getBoolean("pref_gen_hide", false);
                name = sharedPref.getString("pref_gen_name", "");
                latt = sharedPref.getString("pref_gen_lat", "51.5074");
                lont = sharedPref.getString("pref_gen_lon", "0.1278");
                sched = sharedPref.getInt("pref_gen_sch", 0);

                dayAlarm = sharedPref.getInt("pref_gen_day", 0);
                hoursAlarm = sharedPref.getInt("pref_gen_hour", 0);
                minutesAlarm = sharedPref.getInt("pref_gen_minute", 0);

                if (sharedPref.getBoolean("pref_gen_sound_mode_switch", false)) {
                    shortDescription += ctx.getString(R.string.soundMode) + sharedPref.getString("pref_gen_sound_mode", "custom");//ring mode
                } else {
                    shortDescription += ctx.getString(R.string.vol) + sharedPref.getString("pref_gen_sound_volume", "custom");//volume level
                }
                if (sharedPref.getBoolean("pref_gen_disp_switch", false)) {
                    if (sharedPref.getBoolean("pref_gen_disp_auto", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + ctx.getString(R.string.auto); //brightness auto
                    } else {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + sharedPref.getString("pref_gen_disp", "25p");//brightness %
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenLock) + sharedPref.getString("pref_gen_disp_lock", "15s");//screen lock
                }

                if (sharedPref.getBoolean("pref_gen_net_switch", false)) {
                    if (sharedPref.getBoolean("pref_gen_wifi", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wif);
                    }
                    if (sharedPref.getBoolean("pref_gen_bt", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.bluetooth);
                    }
                }

                if (sharedPref.getBoolean("pref_gen_other_switch", false)) {
                    if (sharedPref.getBoolean("pref_gen_dri", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.mobileData);
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wakelock) + sharedPref.getString("pref_gen_wake_lock", "no");
                }

                break;
            // lou prefix, same field order and defaults as every other branch.
            case 4:
                fences = sharedPref.getInt("pref_lou_geofenced", 0);
                period = sharedPref.getInt("pref_lou_week", 0);
                hiddenFl = sharedPref.getBoolean("pref_lou_hide", false);
                name = sharedPref.getString("pref_lou_name", "");
                latt = sharedPref.getString("pref_lou_lat", "51.5074");
                lont = sharedPref.getString("pref_lou_lon", "0.1278");
                sched = sharedPref.getInt("pref_lou_sch", 0);

                dayAlarm = sharedPref.getInt("pref_lou_day", 0);
                hoursAlarm = sharedPref.getInt("pref_lou_hour", 0);
                minutesAlarm = sharedPref.getInt("pref_lou_minute", 0);

                if (sharedPref.getBoolean("pref_lou_sound_mode_switch", false)) {
                    shortDescription += ctx.getString(R.string.soundMode) + sharedPref.getString("pref_lou_sound_mode", "custom");//ring mode
                } else {
                    shortDescription += ctx.getString(R.string.vol) + sharedPref.getString("pref_lou_sound_volume", "custom");//volume level
                }
                if (sharedPref.getBoolean("pref_lou_disp_switch", false)) {
                    if (sharedPref.getBoolean("pref_lou_disp_auto", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + ctx.getString(R.string.auto); //brightness auto
                    } else {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + sharedPref.getString("pref_lou_disp", "25p");//brightness %
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenLock) + sharedPref.getString("pref_lou_disp_lock", "15s");//screen lock
                }

                if (sharedPref.getBoolean("pref_lou_net_switch", false)) {
                    if (sharedPref.getBoolean("pref_lou_wifi", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wif);
                    }
                    if (sharedPref.getBoolean("pref_lou_bt", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.bluetooth);
                    }
                }

                if (sharedPref.getBoolean("pref_lou_other_switch", false)) {
                    if (sharedPref.getBoolean("pref_lou_dri", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.mobileData);
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wakelock) + sharedPref.getString("pref_lou_wake_lock", "no");
                }
                break;
            // mee prefix, same field order and defaults as every other branch.
            case 5:
                fences = sharedPref.getInt("pref_mee_geofenced", 0);
                period = sharedPref.getInt("pref_mee_week", 0);
                hiddenFl = sharedPref.getBoolean("pref_mee_hide", false);
                name = sharedPref.getString("pref_mee_name", "");
                latt = sharedPref.getString("pref_mee_lat", "51.5074");
                lont = sharedPref.getString("pref_mee_lon", "0.1278");
                sched = sharedPref.getInt("pref_mee_sch", 0);

                dayAlarm = sharedPref.getInt("pref_mee_day", 0);
                hoursAlarm = sharedPref.getInt("pref_mee_hour", 0);
                minutesAlarm = sharedPref.getInt("pref_mee_minute", 0);

                if (sharedPref.getBoolean("pref_mee_sound_mode_switch", false)) {
                    shortDescription += ctx.getString(R.string.soundMode) + sharedPref.getString("pref_mee_sound_mode", "custom");//ring mode
                } else {
                    shortDescription += ctx.getString(R.string.vol) + sharedPref.getString("pref_mee_sound_volume", "custom");//volume level
                }

                if (sharedPref.getBoolean("pref_mee_disp_switch", false)) {
                    if (sharedPref.getBoolean("pref_mee_disp_auto", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + ctx.getString(R.string.auto); //brightness auto
                    } else {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + sharedPref.getString("pref_mee_disp", "25p");//brightness %
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenLock) + sharedPref.getString("pref_mee_disp_lock", "15s");//screen lock
                }

                if (sharedPref.getBoolean("pref_mee_net_switch", false)) {
                    if (sharedPref.getBoolean("pref_mee_wifi", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wif);
                    }
                    if (sharedPref.getBoolean("pref_mee_bt", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.bluetooth);
                    }
                }

                if (sharedPref.getBoolean("pref_mee_other_switch", false)) {
                    if (sharedPref.getBoolean("pref_mee_dri", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.mobileData);
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wakelock) + sharedPref.getString("pref_mee_wake_lock", "no");
                }
                break;

            // nig prefix, same field order and defaults as every other branch.
            case 6:
                fences = sharedPref.getInt("pref_nig_geofenced", 0);
                period = sharedPref.getInt("pref_nig_week", 0);
                hiddenFl = sharedPref.getBoolean("pref_nig_hide", false);
                name = sharedPref.getString("pref_nig_name", "");
                latt = sharedPref.getString("pref_nig_lat", "51.5074");
                lont = sharedPref.getString("pref_nig_lon", "0.1278");
                sched = sharedPref.getInt("pref_nig_sch", 0);

                dayAlarm = sharedPref.getInt("pref_nig_day", 0);
                hoursAlarm = sharedPref.getInt("pref_nig_hour", 0);
                minutesAlarm = sharedPref.getInt("pref_nig_minute", 0);

                if (sharedPref.getBoolean("pref_nig_sound_mode_switch", false)) {
                    shortDescription += ctx.getString(R.string.soundMode) + sharedPref.getString("pref_nig_sound_mode", "custom");//ring mode
                } else {
                    shortDescription += ctx.getString(R.string.vol) + sharedPref.getString("pref_nig_sound_volume", "custom");//volume level
                }

                if (sharedPref.getBoolean("pref_nig_disp_switch", false)) {
                    if (sharedPref.getBoolean("pref_nig_disp_auto", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + ctx.getString(R.string.auto); //brightness auto
                    } else {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + sharedPref.getString("pref_nig_disp", "25p");//brightness %
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenLock) + sharedPref.getString("pref_nig_disp_lock", "15s");//screen lock
                }

                if (sharedPref.getBoolean("pref_nig_net_switch", false)) {
                    if (sharedPref.getBoolean("pref_nig_wifi", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wif);
                    }
                    if (sharedPref.getBoolean("pref_nig_bt", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.bluetooth);
                    }
                }

                if (sharedPref.getBoolean("pref_nig_other_switch", false)) {
                    if (sharedPref.getBoolean("pref_nig_dri", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.mobileData);
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wakelock) + sharedPref.getString("pref_nig_wake_lock", "no");
                }
                break;
            // onl prefix, same field order and defaults as every other branch.
            case 7:
                fences = sharedPref.getInt("pref_onl_geofenced", 0);
                period = sharedPref.getInt("pref_onl_week", 0);
                hiddenFl = sharedPref.getBoolean("pref_onl_hide", false);
                name = sharedPref.getString("pref_onl_name", "");
                latt = sharedPref.getString("pref_onl_lat", "51.5074");
                lont = sharedPref.getString("pref_onl_lon", "0.1278");
                sched = sharedPref.getInt("pref_onl_sch", 0);

                dayAlarm = sharedPref.getInt("pref_onl_day", 0);
                hoursAlarm = sharedPref.getInt("pref_onl_hour", 0);
                minutesAlarm = sharedPref.getInt("pref_onl_minute", 0);

                if (sharedPref.getBoolean("pref_onl_sound_mode_switch", false)) {
                    shortDescription += ctx.getString(R.string.soundMode) + sharedPref.getString("pref_onl_sound_mode", "custom");//ring mode
                } else {
                    shortDescription += ctx.getString(R.string.vol) + sharedPref.getString("pref_onl_sound_volume", "custom");//volume level
                }

                if (sharedPref.getBoolean("pref_onl_disp_switch", false)) {
                    if (sharedPref.getBoolean("pref_onl_disp_auto", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + ctx.getString(R.string.auto); //brightness auto
                    } else {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + sharedPref.getString("pref_onl_disp", "25p");//brightness %
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenLock) + sharedPref.getString("pref_onl_disp_lock", "15s");//screen lock
                }

                if (sharedPref.getBoolean("pref_onl_net_switch", false)) {
                    if (sharedPref.getBoolean("pref_onl_wifi", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wif);
                    }
                    if (sharedPref.getBoolean("pref_onl_bt", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.bluetooth);
                    }
                }

                if (sharedPref.getBoolean("pref_onl_other_switch", false)) {
                    if (sharedPref.getBoolean("pref_onl_dri", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.mobileData);
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wakelock) + sharedPref.getString("pref_onl_wake_lock", "no");
                }
                break;


            // out prefix, same field order and defaults as every other branch.
            case 8:
                fences = sharedPref.getInt("pref_out_geofenced", 0);
                period = sharedPref.getInt("pref_out_week", 0);
                hiddenFl = sharedPref.getBoolean("pref_out_hide", false);
                name = sharedPref.getString("pref_out_name", "");
                latt = sharedPref.getString("pref_out_lat", "51.5074");
                lont = sharedPref.getString("pref_out_lon", "0.1278");
                sched = sharedPref.getInt("pref_out_sch", 0);

                dayAlarm = sharedPref.getInt("pref_out_day", 0);
                hoursAlarm = sharedPref.getInt("pref_out_hour", 0);
                minutesAlarm = sharedPref.getInt("pref_out_minute", 0);

                if (sharedPref.getBoolean("pref_out_sound_mode_switch", false)) {
                    shortDescription += ctx.getString(R.string.soundMode) + sharedPref.getString("pref_out_sound_mode", "custom");//ring mode
                } else {
                    shortDescription += ctx.getString(R.string.vol) + sharedPref.getString("pref_out_sound_volume", "custom");//volume level
                }

                if (sharedPref.getBoolean("pref_out_disp_switch", false)) {
                    if (sharedPref.getBoolean("pref_out_disp_auto", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + ctx.getString(R.string.auto); //brightness auto
                    } else {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + sharedPref.getString("pref_out_disp", "25p");//brightness %
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenLock) + sharedPref.getString("pref_out_disp_lock", "15s");//screen lock
                }

                if (sharedPref.getBoolean("pref_out_net_switch", false)) {
                    if (sharedPref.getBoolean("pref_out_wifi", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wif);
                    }
                    if (sharedPref.getBoolean("pref_out_bt", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.bluetooth);
                    }
                }

                if (sharedPref.getBoolean("pref_out_other_switch", false)) {
                    if (sharedPref.getBoolean("pref_out_dri", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.mobileData);
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wakelock) + sharedPref.getString("pref_out_wake_lock", "no");
                }
                break;


            // sil prefix, the last slot reached by getProfileArray since PROFILE_COUNT is 10.
            case 9:
                fences = sharedPref.getInt("pref_sil_geofenced", 0);
                period = sharedPref.getInt("pref_sil_week", 0);
                hiddenFl = sharedPref.getBoolean("pref_sil_hide", false);
                name = sharedPref.getString("pref_sil_name", "");
                latt = sharedPref.getString("pref_sil_lat", "51.5074");
                lont = sharedPref.getString("pref_sil_lon", "0.1278");
                sched = sharedPref.getInt("pref_sil_sch", 0);

                dayAlarm = sharedPref.getInt("pref_sil_day", 0);
                hoursAlarm = sharedPref.getInt("pref_sil_hour", 0);
                minutesAlarm = sharedPref.getInt("pref_sil_minute", 0);

                if (sharedPref.getBoolean("pref_sil_sound_mode_switch", false)) {
                    shortDescription += ctx.getString(R.string.soundMode) + sharedPref.getString("pref_sil_sound_mode", "custom");//ring mode
                } else {
                    shortDescription += ctx.getString(R.string.vol) + sharedPref.getString("pref_sil_sound_volume", "custom");//volume level
                }

                if (sharedPref.getBoolean("pref_sil_disp_switch", false)) {
                    if (sharedPref.getBoolean("pref_sil_disp_auto", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + ctx.getString(R.string.auto); //brightness auto
                    } else {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + sharedPref.getString("pref_sil_disp", "25p");//brightness %
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenLock) + sharedPref.getString("pref_sil_disp_lock", "15s");//screen lock
                }

                if (sharedPref.getBoolean("pref_sil_net_switch", false)) {
                    if (sharedPref.getBoolean("pref_sil_wifi", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wif);
                    }
                    if (sharedPref.getBoolean("pref_sil_bt", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.bluetooth);
                    }
                }

                if (sharedPref.getBoolean("pref_sil_other_switch", false)) {
                    if (sharedPref.getBoolean("pref_sil_dri", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.mobileData);
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wakelock) + sharedPref.getString("pref_sil_wake_lock", "no");
                }
                break;

            // Reached only for positions outside 0..9, which getProfileArray never passes; it
            // reads the gen keys, so such an item would copy position 3's content while still
            // carrying its own position.
            default:
                fences = sharedPref.getInt("pref_gen_geofenced", 0);
                period = sharedPref.getInt("pref_gen_week", 0);
                hiddenFl = sharedPref.getBoolean("pref_gen_hide", false);
                name = sharedPref.getString("pref_gen_name", "");
                latt = sharedPref.getString("pref_gen_lat", "51.5074");
                lont = sharedPref.getString("pref_gen_lon", "0.1278");
                sched = sharedPref.getInt("pref_gen_sch", 0);

                dayAlarm = sharedPref.getInt("pref_gen_day", 0);
                hoursAlarm = sharedPref.getInt("pref_gen_hour", 0);
                minutesAlarm = sharedPref.getInt("pref_gen_minute", 0);

                if (sharedPref.getBoolean("pref_gen_sound_mode_switch", false)) {
                    shortDescription += ctx.getString(R.string.soundMode) + sharedPref.getString("pref_gen_sound_mode", "custom");//ring mode
                } else {
                    shortDescription += ctx.getString(R.string.vol) + sharedPref.getString("pref_gen_sound_volume", "custom");//volume level
                }
                if (sharedPref.getBoolean("pref_gen_disp_switch", false)) {
                    if (sharedPref.getBoolean("pref_gen_disp_auto", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + ctx.getString(R.string.auto); //brightness auto
                    } else {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenBright) + sharedPref.getString("pref_gen_disp", "25p");//brightness %
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.screenLock) + sharedPref.getString("pref_gen_disp_lock", "15s");//screen lock
                }

                if (sharedPref.getBoolean("pref_gen_net_switch", false)) {
                    if (sharedPref.getBoolean("pref_gen_wifi", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wif);
                    }
                    if (sharedPref.getBoolean("pref_gen_bt", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.bluetooth);
                    }
                }

                if (sharedPref.getBoolean("pref_gen_other_switch", false)) {
                    if (sharedPref.getBoolean("pref_gen_dri", false)) {
                        shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.mobileData);
                    }
                    shortDescription += ctx.getString(R.string.separator) + ctx.getString(R.string.wakelock) + sharedPref.getString("pref_gen_wake_lock", "no");
                }
                break;
        }

        // SELECTED defaults to 0, so before any activation position 0 is the active item; since a
        // single stored int is compared, at most one item in a list from getProfileArray is marked
        // active.
        boolean activeFl = position == sharedPref.getInt("SELECTED", 0);
        // The third argument is the position rendered as text, for example "4" for position 4.
        return new MyProfile(position, name, String.valueOf(position), shortDescription, activeFl, latt, lont, sched, dayAlarm, hoursAlarm, minutesAlarm, period, fences, hiddenFl);
    }

    /**
     * Records the last activated position under SELECTED. apply updates the in-memory preferences
     * at once and writes to disk in the background, so a getProfileArray call right after
     * activateProfile already sees the new active item.
     */
    private static void setSelectedProfile(int position, Context ctx) {
        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        sharedPref.edit().putInt("SELECTED", position).apply();
    }


    /**
     * Formats only the time of day, following the device's 12- or 24-hour setting via
     * DateFormat.getTimeFormat, so the same calendar may print as 14:05 or 2:05 PM; the date part
     * is ignored.
     */
    public static String timeString(Context context, Calendar alarmCalendar) {
        java.text.DateFormat formatter = DateFormat.getTimeFormat(context);
        return formatter.format(alarmCalendar.getTime());
    }

    /**
     * Finds the first moment within the next 7 days that falls on an enabled weekday at
     * hours:minutes and registers one exact alarm for it through setAlarm, using id as the alarm's
     * request code. It always returns true, including when week has no bits set and no alarm is
     * registered at all.
     */
    public static boolean alarmStart(Context ctx, int id, int week, int hours, int minutes) {

        // Two separate instances are needed because alarmCal is moved forward in the loop while
        // nowCal must stay fixed as the comparison point.
        Calendar alarmCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        // The start is today at the requested time; only hour, minute and second are set, so the
        // date stays today even when that time has already passed, and the loop below handles
        // skipping it.
        alarmCal.set(Calendar.HOUR_OF_DAY, hours);
        alarmCal.set(Calendar.MINUTE, minutes);
        alarmCal.set(Calendar.SECOND, 0);
        boolean[] day = new boolean[7];
        // week is a 7-bit mask read against Calendar.DAY_OF_WEEK - 1: bit value 1 is Sunday, 2
        // Monday, 4 Tuesday, up to 64 Saturday. Example: week 65 = 1 + 64 enables Sunday and
        // Saturday only; bits above 64 are ignored.
        day[0] = (week & 1) == 1;
        day[1] = (week & 2) == 2;
        day[2] = (week & 4) == 4;
        day[3] = (week & 8) == 8;
        day[4] = (week & 16) == 16;
        day[5] = (week & 32) == 32;
        day[6] = (week & 64) == 64;

        // The window ends exactly 7 days after now, so the same weekday next week is reachable
        // only when the alarm time is earlier than the current time of day.
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(nowCal.getTimeInMillis());
        endCal.add(Calendar.DATE, 7);

        // Walks forward one day at a time. Example: now Wednesday 10:00, hours 9, week 8
        // (Wednesday only): today 09:00 is not after now, Thursday to Tuesday are disabled, and
        // next Wednesday 09:00 is before the 10:00 end, so it is scheduled. With hours 11, today's
        // 11:00 is chosen instead.
        while (alarmCal.before(endCal)) {
            // The after check skips today's slot once its time has passed; the first match breaks
            // the loop, so each call registers at most one alarm.
            if ((day[alarmCal.get(Calendar.DAY_OF_WEEK) - 1]) && alarmCal.after(nowCal)) {
                setAlarm(alarmCal.getTimeInMillis(), ctx, id, week, hours, minutes);
                break;
            }
            // Adding to DATE keeps the same wall-clock hour and minute and rolls correctly across
            // month and year ends.
            alarmCal.add(Calendar.DATE, 1);
        }

        return true;
    }

    /**
     * Registers a one-shot broadcast to AlarmReceiver at the absolute wall-clock time when. The
     * request code is the position, so each profile owns one alarm slot and a new call replaces
     * that profile's earlier alarm instead of adding a second one.
     */
    private static void setAlarm(long when, Context ctx, int position, int week, int hr, int mn) {
        AlarmManager mgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(ctx, AlarmReceiver.class);
        // The extras carry the position and the schedule values to the receiver with the
        // broadcast.
        i.putExtra(POSITION, position);
        i.putExtra(HOUR, hr);
        i.putExtra(MINUTE, mn);
        i.putExtra(WEEK, week);

        // FLAG_CANCEL_CURRENT discards any existing PendingIntent with the same request code and
        // matching intent before creating a new one.
        PendingIntent pi =
                PendingIntent.getBroadcast(ctx, position, i,
                        PendingIntent.FLAG_CANCEL_CURRENT);

        // Cancelling removes any alarm registered with an equal PendingIntent; the PendingIntent
        // is then rebuilt so the alarm is set with a fresh one rather than the object just passed
        // to cancel.
        mgr.cancel(pi);
        pi =
                PendingIntent.getBroadcast(ctx, position, i,
                        PendingIntent.FLAG_CANCEL_CURRENT);

        // From KitKat on, set() may be deferred and batched by the system, so setExact is used to
        // fire at the requested minute; on older versions set() is already exact. RTC_WAKEUP wakes
        // the device and treats when as milliseconds since the epoch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mgr.setExact(AlarmManager.RTC_WAKEUP, when, pi);
        } else {
            mgr.set(AlarmManager.RTC_WAKEUP, when, pi);
        }

    }

    /**
     * Cancels the alarm registered under this request code. PendingIntent equality compares the
     * request code and the intent's component, action, data, type and categories but not extras,
     * so the ID extra here does not stop it matching an alarm that setAlarm registered with the
     * same number as position; with no matching alarm, cancel has no effect.
     */
    public static void alarmStop(Context ctx, int id) {
        AlarmManager mgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(ctx, AlarmReceiver.class);
        i.putExtra(ID, id);
        PendingIntent pi =
                PendingIntent.getBroadcast(ctx, id, i,
                        PendingIntent.FLAG_CANCEL_CURRENT);

        mgr.cancel(pi);
    }

    /**
     * Applies one slot's stored settings to the device and records it as selected. It writes
     * SELECTED, reads that position's keys into locals, then runs up to three independent groups:
     * sound (ringer mode, or else vibration, volumes and ringtones), display (brightness and
     * timeout) and network (Wi-Fi and Bluetooth). Unlike createItem, missing boolean keys default
     * to true here, so a never-saved slot enables every group. It always returns true, and only
     * the vibration writes sit inside try blocks.
     */
    @SuppressWarnings("deprecation")
    public static boolean activateProfile(int position, Context ctx) {
        // These locals are assigned in every switch branch, default included, which Java requires
        // before they are read after the switch.
        String s_mode;
        String vol;
        String vibrl;
        String disptl;
        String dispbl;
        String rt;
        String nt;


        boolean sound_mode;
        boolean network;
        boolean display;
        boolean ring;
        boolean notif;
        boolean vibr;
        boolean wifi;
        boolean bt;
        boolean dispa;
        boolean other;

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        // SELECTED is written before anything is applied, so the slot is marked active even if a
        // later settings or service call throws.
        setSelectedProfile(position, ctx);


        // Same position-to-prefix mapping as createItem, with default again reading the gen keys
        // for any position outside 0..9.
        switch (position) {

            case 0: {
                // The four group switches decide which of the sound, display and network blocks
                // below run.
                sound_mode = sharedPref.getBoolean("pref_cu1_sound_mode_switch", true);
                display = sharedPref.getBoolean("pref_cu1_disp_switch", true);
                network = sharedPref.getBoolean("pref_cu1_net_switch", true);
                other = sharedPref.getBoolean("pref_cu1_other_switch", true);

                // The ringtone, notification and vibration sub-switches only take effect when the
                // sound-mode switch is off.
                ring = sharedPref.getBoolean("pref_cu1_ring_switch", true);
                notif = sharedPref.getBoolean("pref_cu1_notif_switch", true);
                vibr = sharedPref.getBoolean("pref_cu1_vibr_switch", true);

                // The auto-brightness flag decides whether the stored level is applied at all.
                dispa = sharedPref.getBoolean("pref_cu1_disp_auto", true);

                // These are target states, not toggles: with the network group on, Wi-Fi and
                // Bluetooth are set to exactly these values.
                wifi = sharedPref.getBoolean("pref_cu1_wifi", true);
                bt = sharedPref.getBoolean("pref_cu1_bt", true);

                boolean loc = sharedPref.getBoolean("pref_cu1_loc", true);
                boolean pwr = sharedPref.getBoolean("pref_cu1_power", true);
                boolean dri = sharedPref.getBoolean("pref_cu1_dri", true);

                // String defaults: ringer mode "sound", volume "25p" and vibration "vibring", each
                // matching one of the cases in the switches below.
                s_mode = sharedPref.getString("pref_cu1_sound_mode", "sound");
                vol = sharedPref.getString("pref_cu1_sound_volume", "25p");
                vibrl = sharedPref.getString("pref_cu1_vibr", "vibring");


                // Brightness defaults to "25p" and the timeout to "30s", while createItem shows
                // "15s" for the same unset timeout key.
                dispbl = sharedPref.getString("pref_cu1_disp", "25p");
                disptl = sharedPref.getString("pref_cu1_disp_lock", "30s");

                String wait = sharedPref.getString("pref_cu1_wake_lock", "nolock");
                // Both ringtone defaults are the same content URI of the system notification sound
                // setting, so an unsaved ringtone is set from that URI too.
                rt = sharedPref.getString("pref_cu1_ring", "content://settings/system/notification_sound");
                nt = sharedPref.getString("pref_cu1_notif", "content://settings/system/notification_sound");

                break;
            }
            // cu2 prefix, same reads and defaults as position 0.
            case 1:

            {
                sound_mode = sharedPref.getBoolean("pref_cu2_sound_mode_switch", true);
                display = sharedPref.getBoolean("pref_cu2_disp_switch", true);
                network = sharedPref.getBoolean("pref_cu2_net_switch", true);
                other = sharedPref.getBoolean("pref_cu2_other_switch", true);

                ring = sharedPref.getBoolean("pref_cu2_ring_switch", true);
                notif = sharedPref.getBoolean("pref_cu2_notif_switch", true);
                vibr = sharedPref.getBoolean("pref_cu2_vibr_switch", true);

                dispa = sharedPref.getBoolean("pref_cu2_disp_auto", true);

                wifi = sharedPref.getBoolean("pref_cu2_wifi", true);
                bt = sharedPref.getBoolean("pref_cu2_bt", true);

                boolean loc = sharedPref.getBoolean("pref_cu2_loc", true);
                boolean pwr = sharedPref.getBoolean("pref_cu2_power", true);
                boolean dri = sharedPref.getBoolean("pref_cu2_dri", true);

                s_mode = sharedPref.getString("pref_cu2_sound_mode", "sound");
                vol = sharedPref.getString("pref_cu2_sound_volume", "25p");
                vibrl = sharedPref.getString("pref_cu2_vibr", "vibring");


                dispbl = sharedPref.getString("pref_cu2_disp", "25p");
                disptl = sharedPref.getString("pref_cu2_disp_lock", "30s");

                String wait = sharedPref.getString("pref_cu2_wake_lock", "nolock");
                rt = sharedPref.getString("pref_cu2_ring", "content://settings/system/notification_sound");
                nt = sharedPref.getString("pref_cu2_notif", "content://settings/system/notification_sound");

                break;
            }
            // dri prefix, including its pref_dri_dri flag.
            case 2:

            {
                sound_mode = sharedPref.getBoolean("pref_dri_sound_mode_switch", true);
                display = sharedPref.getBoolean("pref_dri_disp_switch", true);
                network = sharedPref.getBoolean("pref_dri_net_switch", true);
                other = sharedPref.getBoolean("pref_dri_other_switch", true);

                ring = sharedPref.getBoolean("pref_dri_ring_switch", true);
                notif = sharedPref.getBoolean("pref_dri_notif_switch", true);
                vibr = sharedPref.getBoolean("pref_dri_vibr_switch", true);

                dispa = sharedPref.getBoolean("pref_dri_disp_auto", true);

                wifi = sharedPref.getBoolean("pref_dri_wifi", true);
                bt = sharedPref.getBoolean("pref_dri_bt", true);

                boolean loc = sharedPref.getBoolean("pref_dri_loc", true);
                boolean pwr = sharedPref.getBoolean("pref_dri_power", true);
                boolean dri = sharedPref.getBoolean("pref_dri_dri", true);

                s_mode = sharedPref.getString("pref_dri_sound_mode", "sound");
                vol = sharedPref.getString("pref_dri_sound_volume", "25p");
                vibrl = sharedPref.getString("pref_dri_vibr", "vibring");


                dispbl = sharedPref.getString("pref_dri_disp", "25p");
                disptl = sharedPref.getString("pref_dri_disp_lock", "30s");

                String wait = sharedPref.getString("pref_dri_wake_lock", "nolock");
                rt = sharedPref.getString("pref_dri_ring", "content://settings/system/notification_sound");
                nt = sharedPref.getString("pref_dri_notif", "content://settings/system/notification_sound");

                break;
            }
            // gen prefix, also read by the default branch.
            case 3:

            {
                sound_mode = sharedPref.getBoolean("pref_gen_sound_mode_switch", true);
                display = sharedPref.getBoolean("pref_gen_disp_switch", true);
                network = sharedPref.getBoolean("pref_gen_net_switch", true);
                other = sharedPref.getBoolean("pref_gen_other_switch", true);

                ring = sharedPref.getBoolean("pref_gen_ring_switch", true);
                notif = sharedPref.getBoolean("pref_gen_notif_switch", true);
                vibr = sharedPref.getBoolean("pref_gen_vibr_switch", true);

                dispa = sharedPref.getBoolean("pref_gen_disp_auto", true);

                wifi = sharedPref.getBoolean("pref_gen_wifi", true);
                bt = sharedPref.getBoolean("pref_gen_bt", true);

                boolean loc = sharedPref.getBoolean("pref_gen_loc", true);
                boolean pwr = sharedPref.getBoolean("pref_gen_power", true);
                boolean dri = sharedPref.getBoolean("pref_gen_dri", true);

                s_mode = sharedPref.getString("pref_gen_sound_mode", "sound");
                vol = sharedPref.getString("pref_gen_sound_volume", "25p");
                vibrl = sharedPref.getString("pref_gen_vibr", "vibring");


                dispbl = sharedPref.getString("pref_gen_disp", "25p");
                disptl = sharedPref.getString("pref_gen_disp_lock", "30s");

                String wait = sharedPref.getString("pref_gen_wake_lock", "nolock");
                rt = sharedPref.getString("pref_gen_ring", "content://settings/system/notification_sound");
                nt = sharedPref.getString("pref_gen_notif", "content://settings/system/notification_sound");

                break;
            }
            // lou prefix, same reads and defaults as position 0.
            case 4:

            {
                sound_mode = sharedPref.getBoolean("pref_lou_sound_mode_switch", true);
                display = sharedPref.getBoolean("pref_lou_disp_switch", true);
                network = sharedPref.getBoolean("pref_lou_net_switch", true);
                other = sharedPref.getBoolean("pref_lou_other_switch", true);

                ring = sharedPref.getBoolean("pref_lou_ring_switch", true);
                notif = sharedPref.getBoolean("pref_lou_notif_switch", true);
                vibr = sharedPref.getBoolean("pref_lou_vibr_switch", true);

                dispa = sharedPref.getBoolean("pref_lou_disp_auto", true);

                wifi = sharedPref.getBoolean("pref_lou_wifi", true);
                bt = sharedPref.getBoolean("pref_lou_bt", true);

                boolean loc = sharedPref.getBoolean("pref_lou_loc", true);
                boolean pwr = sharedPref.getBoolean("pref_lou_power", true);
                boolean dri = sharedPref.getBoolean("pref_lou_dri", true);

                s_mode = sharedPref.getString("pref_lou_sound_mode", "sound");
                vol = sharedPref.getString("pref_lou_sound_volume", "25p");
                vibrl = sharedPref.getString("pref_lou_vibr", "vibring");


                dispbl = sharedPref.getString("pref_lou_disp", "25p");
                disptl = sharedPref.getString("pref_lou_disp_lock", "30s");

                String wait = sharedPref.getString("pref_lou_wake_lock", "nolock");
                rt = sharedPref.getString("pref_lou_ring", "content://settings/system/notification_sound");
                nt = sharedPref.getString("pref_lou_notif", "content://settings/system/notification_sound");

                break;
            }
            // mee prefix, same reads and defaults as position 0.
            case 5:

            {
                sound_mode = sharedPref.getBoolean("pref_mee_sound_mode_switch", true);
                display = sharedPref.getBoolean("pref_mee_disp_switch", true);
                network = sharedPref.getBoolean("pref_mee_net_switch", true);
                other = sharedPref.getBoolean("pref_mee_other_switch", true);

                ring = sharedPref.getBoolean("pref_mee_ring_switch", true);
                notif = sharedPref.getBoolean("pref_mee_notif_switch", true);
                vibr = sharedPref.getBoolean("pref_mee_vibr_switch", true);

                dispa = sharedPref.getBoolean("pref_mee_disp_auto", true);

                wifi = sharedPref.getBoolean("pref_mee_wifi", true);
                bt = sharedPref.getBoolean("pref_mee_bt", true);

                boolean loc = sharedPref.getBoolean("pref_mee_loc", true);
                boolean pwr = sharedPref.getBoolean("pref_mee_power", true);
                boolean dri = sharedPref.getBoolean("pref_mee_dri", true);

                s_mode = sharedPref.getString("pref_mee_sound_mode", "sound");
                vol = sharedPref.getString("pref_mee_sound_volume", "25p");
                vibrl = sharedPref.getString("pref_mee_vibr", "vibring");


                dispbl = sharedPref.getString("pref_mee_disp", "25p");
                disptl = sharedPref.getString("pref_mee_disp_lock", "30s");

                String wait = sharedPref.getString("pref_mee_wake_lock", "nolock");
                rt = sharedPref.getString("pref_mee_ring", "content://settings/system/notification_sound");
                nt = sharedPref.getString("pref_mee_notif", "content://settings/system/notification_sound");

                break;
            }

            // nig prefix, same reads and defaults as position 0.
            case 6:

            {
                sound_mode = sharedPref.getBoolean("pref_nig_sound_mode_switch", true);
                display = sharedPref.getBoolean("pref_nig_disp_switch", true);
                network = sharedPref.getBoolean("pref_nig_net_switch", true);
                other = sharedPref.getBoolean("pref_nig_other_switch", true);

                ring = sharedPref.getBoolean("pref_nig_ring_switch", true);
                notif = sharedPref.getBoolean("pref_nig_notif_switch", true);
                vibr = sharedPref.getBoolean("pref_nig_vibr_switch", true);

                dispa = sharedPref.getBoolean("pref_nig_disp_auto", true);

                wifi = sharedPref.getBoolean("pref_nig_wifi", true);
                bt = sharedPref.getBoolean("pref_nig_bt", true);

                boolean loc = sharedPref.getBoolean("pref_nig_loc", true);
                boolean pwr = sharedPref.getBoolean("pref_nig_power", true);
                boolean dri = sharedPref.getBoolean("pref_nig_dri", true);

                s_mode = sharedPref.getString("pref_nig_sound_mode", "sound");
                vol = sharedPref.getString("pref_nig_sound_volume", "25p");
                vibrl = sharedPref.getString("pref_nig_vibr", "vibring");


                dispbl = sharedPref.getString("pref_nig_disp", "25p");
                disptl = sharedPref.getString("pref_nig_disp_lock", "30s");

                String wait = sharedPref.getString("pref_nig_wake_lock", "nolock");
                rt = sharedPref.getString("pref_nig_ring", "content://settings/system/notification_sound");
                nt = sharedPref.getString("pref_nig_notif", "content://settings/system/notification_sound");

                break;
            }

            // onl prefix, same reads and defaults as position 0.
            case 7:

            {
                sound_mode = sharedPref.getBoolean("pref_onl_sound_mode_switch", true);
                display = sharedPref.getBoolean("pref_onl_disp_switch", true);
                network = sharedPref.getBoolean("pref_onl_net_switch", true);
                other = sharedPref.getBoolean("pref_onl_other_switch", true);

                ring = sharedPref.getBoolean("pref_onl_ring_switch", true);
                notif = sharedPref.getBoolean("pref_onl_notif_switch", true);
                vibr = sharedPref.getBoolean("pref_onl_vibr_switch", true);

                dispa = sharedPref.getBoolean("pref_onl_disp_auto", true);

                wifi = sharedPref.getBoolean("pref_onl_wifi", true);
                bt = sharedPref.getBoolean("pref_onl_bt", true);

                boolean loc = sharedPref.getBoolean("pref_onl_loc", true);
                boolean pwr = sharedPref.getBoolean("pref_onl_power", true);
                boolean dri = sharedPref.getBoolean("pref_onl_dri", true);

                s_mode = sharedPref.getString("pref_onl_sound_mode", "sound");
                vol = sharedPref.getString("pref_onl_sound_volume", "25p");
                vibrl = sharedPref.getString("pref_onl_vibr", "vibring");


                dispbl = sharedPref.getString("pref_onl_disp", "25p");
                disptl = sharedPref.getString("pref_onl_disp_lock", "30s");

                String wait = sharedPref.getString("pref_onl_wake_lock", "nolock");
                rt = sharedPref.getString("pref_onl_ring", "content://settings/system/notification_sound");
                nt = sharedPref.getString("pref_onl_notif", "content://settings/system/notification_sound");

                break;
            }


            // out prefix, same reads and defaults as position 0.
            case 8:

            {
                sound_mode = sharedPref.getBoolean("pref_out_sound_mode_switch", true);
                display = sharedPref.getBoolean("pref_out_disp_switch", true);
                network = sharedPref.getBoolean("pref_out_net_switch", true);
                other = sharedPref.getBoolean("pref_out_other_switch", true);

                ring = sharedPref.getBoolean("pref_out_ring_switch", true);
                notif = sharedPref.getBoolean("pref_out_notif_switch", true);
                vibr = sharedPref.getBoolean("pref_out_vibr_switch", true);

                dispa = sharedPref.getBoolean("pref_out_disp_auto", true);

                wifi = sharedPref.getBoolean("pref_out_wifi", true);
                bt = sharedPref.getBoolean("pref_out_bt", true);

                boolean loc = sharedPref.getBoolean("pref_out_loc", true);
                boolean pwr = sharedPref.getBoolean("pref_out_power", true);
                boolean dri = sharedPref.getBoolean("pref_out_dri", true);

                s_mode = sharedPref.getString("pref_out_sound_mode", "sound");
                vol = sharedPref.getString("pref_out_sound_volume", "25p");
                vibrl = sharedPref.getString("pref_out_vibr", "vibring");


                dispbl = sharedPref.getString("pref_out_disp", "25p");
                disptl = sharedPref.getString("pref_out_disp_lock", "30s");

                String wait = sharedPref.getString("pref_out_wake_lock", "nolock");
                rt = sharedPref.getString("pref_out_ring", "content://settings/system/notification_sound");
                nt = sharedPref.getString("pref_out_notif", "content://settings/system/notification_sound");

                break;
            }

            // sil prefix, same reads and defaults as position 0.
            case 9: {
                sound_mode = sharedPref.getBoolean("pref_sil_sound_mode_switch", true);
                display = sharedPref.getBoolean("pref_sil_disp_switch", true);
                network = sharedPref.getBoolean("pref_sil_net_switch", true);
                other = sharedPref.getBoolean("pref_sil_other_switch", true);

                ring = sharedPref.getBoolean("pref_sil_ring_switch", true);
                notif = sharedPref.getBoolean("pref_sil_notif_switch", true);
                vibr = sharedPref.getBoolean("pref_sil_vibr_switch", true);

                dispa = sharedPref.getBoolean("pref_sil_disp_auto", true);

                wifi = sharedPref.getBoolean("pref_sil_wifi", true);
                bt = sharedPref.getBoolean("pref_sil_bt", true);

                boolean loc = sharedPref.getBoolean("pref_sil_loc", true);
                boolean pwr = sharedPref.getBoolean("pref_sil_power", true);
                boolean dri = sharedPref.getBoolean("pref_sil_dri", true);

                s_mode = sharedPref.getString("pref_sil_sound_mode", "sound");
                vol = sharedPref.getString("pref_sil_sound_volume", "25p");
                vibrl = sharedPref.getString("pref_sil_vibr", "vibring");


                dispbl = sharedPref.getString("pref_sil_disp", "25p");
                disptl = sharedPref.getString("pref_sil_disp_lock", "30s");

                String wait = sharedPref.getString("pref_sil_wake_lock", "nolock");
                rt = sharedPref.getString("pref_sil_ring", "content://settings/system/notification_sound");
                nt = sharedPref.getString("pref_sil_notif", "content://settings/system/notification_sound");

                break;
            }
            // Only positions outside 0..9 reach this branch; they apply position 3's gen settings.
            default:

            {
                sound_mode = sharedPref.getBoolean("pref_gen_sound_mode_switch", true);
                display = sharedPref.getBoolean("pref_gen_disp_switch", true);
                network = sharedPref.getBoolean("pref_gen_net_switch", true);
                other = sharedPref.getBoolean("pref_gen_other_switch", true);

                ring = sharedPref.getBoolean("pref_gen_ring_switch", true);
                notif = sharedPref.getBoolean("pref_gen_notif_switch", true);
                vibr = sharedPref.getBoolean("pref_gen_vibr_switch", true);

                dispa = sharedPref.getBoolean("pref_gen_disp_auto", true);

                wifi = sharedPref.getBoolean("pref_gen_wifi", true);
                bt = sharedPref.getBoolean("pref_gen_bt", true);

                boolean loc = sharedPref.getBoolean("pref_gen_loc", true);
                boolean pwr = sharedPref.getBoolean("pref_gen_power", true);
                boolean dri = sharedPref.getBoolean("pref_gen_dri", true);

                s_mode = sharedPref.getString("pref_gen_sound_mode", "sound");
                vol = sharedPref.getString("pref_gen_sound_volume", "25p");
                vibrl = sharedPref.getString("pref_gen_vibr", "vibring");


                dispbl = sharedPref.getString("pref_gen_disp", "25p");
                disptl = sharedPref.getString("pref_gen_disp_lock", "30s");

                String wait = sharedPref.getString("pref_gen_wake_lock", "nolock");
                rt = sharedPref.getString("pref_gen_ring", "content://settings/system/notification_sound");
                nt = sharedPref.getString("pref_gen_notif", "content://settings/system/notification_sound");

                break;
            }
        }

        // The ringer-mode path and the volume path are exclusive: with the sound-mode switch on
        // only the ringer mode changes, and vibration, volumes and ringtones are left as they are.
        if (sound_mode) {
            //ring mode
            AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);


            // Switching on a String uses equals, so the match is case-sensitive; a value other
            // than sound, vibrate or mute matches no case and leaves the ringer mode unchanged.
            switch (s_mode) {
                case "sound":
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    break;
                case "vibrate":
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    break;
                case "mute":
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    break;
            }

        } else {
            // Vibration is only considered on the volume path, and only when its own switch is on.
            if (vibr) {
                //vibration
                AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
                // Each option writes a system setting and the ringer and notification vibrate
                // settings; any exception, for example from lacking permission to write system
                // settings, is swallowed so the volume steps below still run. A vibrl outside the
                // three labels changes nothing.
                switch (vibrl) {
                    case "vibring":
                        try {
                            // Writes 1 so the phone vibrates while ringing; the paired vibno
                            // branch writes 0.
                            Settings.System.putInt(ctx.getContentResolver(), "vibrate_when_ringing", 1);
                            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
                            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
                            // The value read back is discarded; Settings.System.getInt without a
                            // default throws SettingNotFoundException when the setting is absent,
                            // and the catch then ignores it.
                            Settings.System.getInt(ctx.getContentResolver(), "vibrate_when_ringing");
                        } catch (Exception ignored) {
                        }
                        break;
                    case "vibno":
                        try {
                            Settings.System.putInt(ctx.getContentResolver(), "vibrate_when_ringing", 0);
                            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
                            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
                            Settings.System.getInt(ctx.getContentResolver(), "vibrate_when_ringing");
                        } catch (Exception ignored) {
                        }
                        break;
                    case "vibsilent":
                        try {
                            // This option writes the vibrate_in_silent setting rather than
                            // vibrate_when_ringing, and asks for ringer and notification vibration
                            // only in silent mode.
                            Settings.System.putInt(ctx.getContentResolver(), "vibrate_in_silent", 0);
                            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ONLY_SILENT);
                            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ONLY_SILENT);
                            Settings.System.getInt(ctx.getContentResolver(), "vibrate_in_silent");
                        } catch (Exception ignored) {
                        }
                        break;
                }
            }

            // Maximum levels are read per device, so the same percentage label gives different
            // absolute levels on different hardware.
            AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            int maxVolumeNotif = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);

            float percent;
            // vol maps to a fraction of the maximum; any unknown label, including the "custom"
            // text createItem shows for an unset volume, falls back to 10 percent.
            switch (vol) {
                case "10p":
                    percent = 0.1f;
                    break;
                case "25p":
                    percent = 0.25f;
                    break;
                case "50p":
                    percent = 0.5f;
                    break;
                case "75p":
                    percent = 0.75f;
                    break;
                case "100p":
                    percent = 1.0f;
                    break;
                default:
                    percent = 0.1f;
                    break;
            }
            // The cast truncates: with a ring maximum of 7, "25p" gives 1.75 → 1 and "10p" gives
            // 0.7 → 0, a muted stream; "100p" always yields the full maximum.
            int setVolume = (int) (maxVolume * percent);
            int setVolumeNotif = (int) (maxVolumeNotif * percent);
            // Alarm and system streams reuse setVolume, which comes from the ring stream's
            // maximum; only the notification stream uses its own maximum. Flags 0 means no volume
            // UI is shown and no sound is played.
            audioManager.setStreamVolume(AudioManager.STREAM_RING, setVolume, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, setVolume, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, setVolumeNotif, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, setVolume, 0);


            // Uri.parse does not validate its input, so whatever string is stored becomes the
            // default ringtone URI; the notification sound is handled the same way below.
            if (ring) {
                RingtoneManager.setActualDefaultRingtoneUri(ctx,
                        RingtoneManager.TYPE_RINGTONE, Uri.parse(rt));
            }
            if (notif) {
                RingtoneManager.setActualDefaultRingtoneUri(ctx,
                        RingtoneManager.TYPE_NOTIFICATION, Uri.parse(nt));
            }


        }
        // Display changes run only when the display switch is on, independent of the sound group
        // above.
        if (display) {
            if (dispa) {
                // In automatic mode the stored brightness level is left as it is and only the mode
                // changes.
                Settings.System.putInt(ctx.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                /*
                brightness auto
                 */
            } else {
                //brightness %
                Settings.System.putInt(ctx.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                // The level is written only in manual mode, after the mode has been switched to
                // manual, so it takes effect rather than being overridden by auto brightness.
                int brightnessAll;
                // Percent labels map onto the 0..255 SCREEN_BRIGHTNESS range: "25p" → 64 (255 ×
                // 0.25 ≈ 64), "50p" → 128, "75p" → 192, "100p" → 255; "10p" and any unknown label
                // give 25.
                switch (dispbl) {
                    case "10p":
                        brightnessAll = 25;
                        break;
                    case "25p":
                        brightnessAll = 64;
                        break;
                    case "50p":
                        brightnessAll = 128;
                        break;
                    case "75p":
                        brightnessAll = 192;
                        break;
                    case "100p":
                        brightnessAll = 255;
                        break;
                    default:
                        brightnessAll = 25;
                        break;
                }
                Settings.System.putInt(ctx.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightnessAll);

            }

            //screen lock
            int time;
            // Labels map to milliseconds, for example "120s" → 120000; unknown labels fall back to
            // 15000. The timeout is written whether brightness is automatic or manual.
            switch (disptl) {
                case "15s":
                    time = 15000;
                    break;
                case "30s":
                    time = 30000;
                    break;
                case "60s":
                    time = 60000;
                    break;
                case "120s":
                    time = 120000;
                    break;
                case "300s":
                    time = 300000;
                    break;
                case "600s":
                    time = 600000;
                    break;
                default:
                    time = 15000;
                    break;
            }
            Settings.System.putInt(ctx.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, time);

        }
        // With the network switch on, Wi-Fi is set to exactly the stored flag, so false turns it
        // off rather than leaving it alone.
        if (network) {//wifi
            WifiManager mainWifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            mainWifi.setWifiEnabled(wifi);

            //bluetooth
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // null when the device does not support Bluetooth
            if (mBluetoothAdapter != null) {
                // Bluetooth is changed only when its current state differs from the target; enable
                // and disable are asynchronous, so the adapter may still be switching when this
                // method returns.
                if (bt) {
                    if (!mBluetoothAdapter.isEnabled()) {
                        mBluetoothAdapter.enable();
                    }
                } else {
                    if (mBluetoothAdapter.isEnabled()) {
                        mBluetoothAdapter.disable();
                    }
                }
            }
        }

        // The caller gets true in every case; a thrown exception is the only way a failure shows.
        return true;
    }

    /**
     * Reschedules the alarm for every slot whose scheduled value is exactly 1, in position order,
     * passing the item's id, week, hour and minute to alarmStart. Slots with any other value are
     * skipped and any alarm they already have is not cancelled here. Each call replaces that id's
     * earlier alarm, because setAlarm uses the id as the request code, so running this again does
     * not stack duplicate alarms.
     */
    public static void AllAlarmStart(Context ctx){

        // Builds fresh items from preferences, so the schedule reflects the latest saved values.
        ArrayList<MyProfile> tempArray = CommonMethods.getProfileArray(ctx);
        MyProfile tempItem;
        if (tempArray != null) {
            for (int i = 0; i < tempArray.size(); i++) {
                tempItem = tempArray.get(i);

                // Only the value 1 counts as scheduled; 0, the default for an unsaved slot, and
                // any other number are skipped.
                if (tempItem.getScheduled() == 1) {
                    CommonMethods.alarmStart(ctx, tempItem.getId(), tempItem.getWeek(), tempItem.getHour(), tempItem.getMinute());
                }
            }
        }


    }

    /**
     * Launches ActivitySchedule with STARTUP set to 1 and returns at once; whatever it does with
     * the flag happens there. FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
     * non-activity context such as a receiver, and FLAG_ACTIVITY_CLEAR_TASK clears any existing
     * activities from the task it starts in, so it runs as the task's only activity.
     */
    public static void AllGeofenceStart(Context ctx){
        Intent intent = new Intent(ctx, ActivitySchedule.class);
        intent.putExtra(CommonMethods.STARTUP, 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
    }

}
