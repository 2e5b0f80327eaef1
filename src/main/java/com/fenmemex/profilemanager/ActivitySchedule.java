/*
 * Edits and applies the time and location triggers for one profile, chosen by the "position"
 * extra, and keeps the device's geofence registration in step with the stored profiles. onCreate
 * reads that profile's coordinates, schedule time and weekday mask from the launching intent,
 * builds a GoogleApiClient, then branches on the "startup" extra: 1 re-registers geofences with no
 * UI, 2 shows the editor, 3 activates the profile and re-arms its alarm, and 4 only activates it.
 * In the editor, the map screen and the time picker write into the shared hour, minute, latitude
 * and longitude fields. The floating button saves those fields to default SharedPreferences under
 * the profile's key prefix, then rebuilds the geofences and the alarm. Geofence calls need the
 * client that onStart connects; their outcome returns through onResult, and a failure restarts the
 * location-settings check, whose resolved result retries the registration from onActivityResult.
 */
package com.fenmemex.profilemanager;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.os.ResultReceiver;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as its own GoogleApiClient callback, connection-failure listener and geofence Status
 * callback, so every asynchronous result below lands on this instance.
 */
public class ActivitySchedule extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        ResultCallback<Status> {

    /**
     * Reused for each address lookup; startAddressIntentService overwrites its coordinates before
     * sending it.
     */
    protected Location mlPosition;
    /**
     * Request code for the location-settings resolution dialog, matched in onActivityResult; the
     * map screen uses 2, so the two codes must stay distinct.
     */
    private static final int REQUEST_CHECK_SETTINGS = 99;
    /**
     * Geofences built by populateGeofenceList and handed to getGeofencingRequest; startGeofences
     * clears it before each rebuild, so it never holds entries from an earlier run.
     */
    private ArrayList<Geofence> mGeofenceList;
    /**
     * Self reference used as Context and as the listener inside anonymous classes and the address
     * receiver.
     */
    private ActivitySchedule context;
    /**
     * Empty intent returned with RESULT_OK after a save; the caller learns only that a save
     * happened, not what changed.
     */
    private Intent returnIntent;
    /**
     * Calendar that carries only the chosen hour and minute (seconds zeroed), used to format the
     * time text.
     */
    private Calendar time;
    private Bundle extras;
    private LinearLayout timeLayout, locationLayout;
    private GoogleApiClient mGoogleApiClient;
    private AddressResultReceiver mResultReceiver;
    private CheckBox chkSu, chkSa, chkTh, chkFr, chkMo, chkWe, chkSchedule, chkTu;
    private TextView textLat, textLon;
    private EditText textTime;
    private String name, latitude, longitude;
    /**
     * hour, minute, week, scheduled and geofenced hold the editor's working values and are the
     * exact values written by the save button; scheduled and geofenced are 1 for on and 0 for off.
     */
    private int hour, minute, week, startUp, geofenced, scheduled, position;

    /**
     * Time-picker callback that updates the working fields and the shown text only; nothing is
     * saved until the floating button is pressed.
     */
    private final TimePickerDialog.OnTimeSetListener ontime = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
            hour = hourOfDay;
            minute = minuteOfHour;
            time.set(Calendar.HOUR_OF_DAY, hour);
            time.set(Calendar.MINUTE, minute);
            // Seconds are zeroed so the Calendar matches the stored hour and minute exactly, for
            // example 07:30:00 rather than 07:30 plus the current seconds.
            time.set(Calendar.SECOND, 0);
            textTime.setText(CommonMethods.timeString(context, time));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView so that the views inflate
        // with it; any value other than "light", including the default "dark", keeps the manifest
        // theme.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String theme = sharedPref.getString("theme", "dark");
        if (theme.equals("light")) {
            setTheme(R.style.AppThemeLightNoActionBar);
        }
        super.onCreate(savedInstanceState);

        // The launching intent must carry extras, because every getInt and getString below is
        // called on this Bundle.
        extras = getIntent().getExtras();
        // A missing "startup" extra defaults to 2, which opens the editor.
        startUp = extras.getInt("startup", 2);
        context = this;
        returnIntent = new Intent();

        mGeofenceList = new ArrayList<>();
        position = extras.getInt("position", 0);
        name = extras.getString("name");
        // If the intent has no coordinates, these fixed fallback strings are used. They must stay
        // parseable as doubles, because startAddressIntentService parses them.
        latitude = extras.getString("latitude", "51.5074");
        longitude = extras.getString("longitude", "0.1278");
        // The provider string is only a label, because this Location is never filled by a real
        // location source; it carries coordinates to the address service.
        mlPosition = new Location("service Provider");
        scheduled = extras.getInt("scheduled", 0);
        geofenced = extras.getInt("geofenced", 0);
        hour = extras.getInt("hour", 0);
        minute = extras.getInt("minute", 0);
        // With no "week" extra getInt returns 0, so every weekday box starts unchecked.
        week = extras.getInt("week");
        time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);

        // The client is built here but only connected in onStart, so calls made earlier in
        // onCreate see it unconnected.
        buildGoogleApiClient();

        // Checks location settings on every launch, whatever the startup mode; if a resolution
        // dialog is needed, its result returns through onActivityResult with
        // REQUEST_CHECK_SETTINGS.
        settingsRequest();

        // Mode 1 has no layout. Geofence removal and addition only act on a connected client, and
        // connect() is first issued in onStart, so the rebuild is deferred by two seconds instead
        // of being run inside onCreate.
        if (startUp == 1) {
            Handler handler = new Handler();
            // The Runnable runs on the main thread, because the Handler is created there; it
            // finishes the activity right after starting the geofence calls, so their Status
            // results come back to an activity that has already finished.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startGeofences(context);
                    finish();
                }
            }, 2000);
        } else if (startUp == 2) {
            // Mode 2 is the only branch that inflates the layout, so the view fields such as
            // textLat and chkSu are null in the other modes. getAddress and onActivityResult
            // depend on that being true only here.
            setContentView(R.layout.activity_schedule);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            final ActionBar actionBar = getSupportActionBar();
            assert actionBar != null;
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(name);

            textTime = findViewById(R.id.textTime);
            chkSu = findViewById(R.id.chkSu);
            chkMo = findViewById(R.id.chkMo);
            chkTu = findViewById(R.id.chkTu);
            chkWe = findViewById(R.id.chkWe);
            chkTh = findViewById(R.id.chkTh);
            chkFr = findViewById(R.id.chkFr);
            chkSa = findViewById(R.id.chkSa);

            chkSchedule = findViewById(R.id.chkTime);
            CheckBox chkLocation = findViewById(R.id.chkLocation);

            textLat = findViewById(R.id.textViewLat);
            textLon = findViewById(R.id.textViewLon);

            timeLayout = findViewById(R.id.timeLayout);
            locationLayout = findViewById(R.id.locationLayout);

            textLat.setText(latitude);
            textLon.setText(longitude);
            textTime.setText(CommonMethods.timeString(context, time));

            // Each of the time and location sections is shown only when its flag is 1; any other
            // stored value hides it, and the checkbox listeners below reset the flag to 0 or 1.
            if (scheduled == 1) {
                chkSchedule.setChecked(true);
            } else {
                timeLayout.setVisibility(View.GONE);
            }
            if (geofenced == 1) {
                chkLocation.setChecked(true);
            } else {
                locationLayout.setVisibility(View.GONE);
            }

            // week is a bitmask with one bit per checkbox: chkSu 1, chkMo 2, chkTu 4, chkWe 8,
            // chkTh 16, chkFr 32, chkSa 64. For example, week = 5 (1 | 4) checks only chkSu and
            // chkTu.
            chkSu.setChecked((week & 1) == 1);
            chkMo.setChecked((week & 2) == 2);
            chkTu.setChecked((week & 4) == 4);
            chkWe.setChecked((week & 8) == 8);
            chkTh.setChecked((week & 16) == 16);
            chkFr.setChecked((week & 32) == 32);
            chkSa.setChecked((week & 64) == 64);

            // Toggling a checkbox changes both the section's visibility and the flag that the save
            // button writes, so the flag always matches what the user last saw.
            chkSchedule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        timeLayout.setVisibility(View.VISIBLE);
                        scheduled = 1;
                    } else {
                        timeLayout.setVisibility(View.GONE);
                        scheduled = 0;
                    }
                }
            });

            chkLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        locationLayout.setVisibility(View.VISIBLE);
                        geofenced = 1;
                    } else {
                        locationLayout.setVisibility(View.GONE);
                        geofenced = 0;
                    }
                }
            });

            // The null check lets a layout without this button still open, but then there is no
            // way to save.
            FloatingActionButton fab = findViewById(R.id.fab);
            if (fab != null) {
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rebuilds the mask from the boxes using the same bit values used to load
                        // it, so loading and then saving without edits stores the same week. For
                        // example, chkMo and chkFr checked give 2 | 32 = 34.
                        int su = chkSu.isChecked() ? 1 : 0;
                        int mo = chkMo.isChecked() ? 2 : 0;
                        int tu = chkTu.isChecked() ? 4 : 0;
                        int we = chkWe.isChecked() ? 8 : 0;
                        int th = chkTh.isChecked() ? 16 : 0;
                        int fr = chkFr.isChecked() ? 32 : 0;
                        int sa = chkSa.isChecked() ? 64 : 0;

                        week = su | mo | tu | we | th | fr | sa;

                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

                        // Each position 0 to 9 has its own fixed key prefix, and every case writes
                        // the same seven keys under that prefix. A position outside 0 to 9 writes
                        // nothing, but the geofence and alarm steps below still run for it.
                        switch (position) {
                            case 0:
                                sharedPref.edit().putString("pref_cu1_lat", latitude).apply();
                                sharedPref.edit().putString("pref_cu1_lon", longitude).apply();
                                sharedPref.edit().putInt("pref_cu1_hour", hour).apply();
                                sharedPref.edit().putInt("pref_cu1_minute", minute).apply();
                                sharedPref.edit().putInt("pref_cu1_geofenced", geofenced).apply();
                                sharedPref.edit().putInt("pref_cu1_week", week).apply();
                                sharedPref.edit().putInt("pref_cu1_sch", scheduled).apply();
                                break;
                            case 1:
                                sharedPref.edit().putString("pref_cu2_lat", latitude).apply();
                                sharedPref.edit().putString("pref_cu2_lon", longitude).apply();
                                sharedPref.edit().putInt("pref_cu2_hour", hour).apply();
                                sharedPref.edit().putInt("pref_cu2_minute", minute).apply();
                                sharedPref.edit().putInt("pref_cu2_geofenced", geofenced).apply();
                                sharedPref.edit().putInt("pref_cu2_week", week).apply();
                                sharedPref.edit().putInt("pref_cu2_sch", scheduled).apply();
                                break;
                            case 2:
                                sharedPref.edit().putString("pref_dri_lat", latitude).apply();
                                sharedPref.edit().putString("pref_dri_lon", longitude).apply();
                                sharedPref.edit().putInt("pref_dri_hour", hour).apply();
                                sharedPref.edit().putInt("pref_dri_minute", minute).apply();
                                sharedPref.edit().putInt("pref_dri_geofenced", geofenced).apply();
                                sharedPref.edit().putInt("pref_dri_week", week).apply();
                                sharedPref.edit().putInt("pref_dri_sch", scheduled).apply();
                                break;
                            case 3:
                                sharedPref.edit().putString("pref_gen_lat", latitude).apply();
                                sharedPref.edit().putString("pref_gen_lon", longitude).apply();
                                sharedPref.edit().putInt("pref_gen_hour", hour).apply();
                                sharedPref.edit().putInt("pref_gen_minute", minute).apply();
                                sharedPref.edit().putInt("pref_gen_geofenced", geofenced).apply();
                                sharedPref.edit().putInt("pref_gen_week", week).apply();
                                sharedPref.edit().putInt("pref_gen_sch", scheduled).apply();
                                break;
                            case 4:
                                sharedPref.edit().putString("pref_lou_lat", latitude).apply();
                                sharedPref.edit().putString("pref_lou_lon", longitude).apply();
                                sharedPref.edit().putInt("pref_lou_hour", hour).apply();
                                sharedPref.edit().putInt("pref_lou_minute", minute).apply();
                                sharedPref.edit().putInt("pref_lou_geofenced", geofenced).apply();
                                sharedPref.edit().putInt("pref_lou_week", week).apply();
                                sharedPref.edit().putInt("pref_lou_sch", scheduled).apply();
                                break;
                            case 5:
                                sharedPref.edit().putString("pref_mee_lat", latitude).apply();
                                sharedPref.edit().putString("pref_mee_lon", longitude).apply();
                                sharedPref.edit().putInt("pref_mee_hour", hour).apply();
                                sharedPref.edit().putInt("pref_mee_minute", minute).apply();
                                sharedPref.edit().putInt("pref_mee_geofenced", geofenced).apply();
                                sharedPref.edit().putInt("pref_mee_week", week).apply();
                                sharedPref.edit().putInt("pref_mee_sch", scheduled).apply();
                                break;
                            case 6:
                                sharedPref.edit().putString("pref_nig_lat", latitude).apply();
                                sharedPref.edit().putString("pref_nig_lon", longitude).apply();
                                sharedPref.edit().putInt("pref_nig_hour", hour).apply();
                                sharedPref.edit().putInt("pref_nig_minute", minute).apply();
                                sharedPref.edit().putInt("pref_nig_geofenced", geofenced).apply();
                                sharedPref.edit().putInt("pref_nig_week", week).apply();
                                sharedPref.edit().putInt("pref_nig_sch", scheduled).apply();
                                break;
                            case 7:
                                sharedPref.edit().putString("pref_onl_lat", latitude).apply();
                                sharedPref.edit().putString("pref_onl_lon", longitude).apply();
                                sharedPref.edit().putInt("pref_onl_hour", hour).apply();
                                sharedPref.edit().putInt("pref_onl_minute", minute).apply();
                                sharedPref.edit().putInt("pref_onl_geofenced", geofenced).apply();
                                sharedPref.edit().putInt("pref_onl_week", week).apply();
                                sharedPref.edit().putInt("pref_onl_sch", scheduled).apply();
                                break;
                            case 8:
                                sharedPref.edit().putString("pref_out_lat", latitude).apply();
                                sharedPref.edit().putString("pref_out_lon", longitude).apply();
                                sharedPref.edit().putInt("pref_out_hour", hour).apply();
                                sharedPref.edit().putInt("pref_out_minute", minute).apply();
                                sharedPref.edit().putInt("pref_out_geofenced", geofenced).apply();
                                sharedPref.edit().putInt("pref_out_week", week).apply();
                                sharedPref.edit().putInt("pref_out_sch", scheduled).apply();
                                break;
                            case 9:
                                sharedPref.edit().putString("pref_sil_lat", latitude).apply();
                                sharedPref.edit().putString("pref_sil_lon", longitude).apply();
                                sharedPref.edit().putInt("pref_sil_hour", hour).apply();
                                sharedPref.edit().putInt("pref_sil_minute", minute).apply();
                                sharedPref.edit().putInt("pref_sil_geofenced", geofenced).apply();
                                sharedPref.edit().putInt("pref_sil_week", week).apply();
                                sharedPref.edit().putInt("pref_sil_sch", scheduled).apply();
                                break;
                        }

                        // Runs after the preferences are written because startGeofences rebuilds
                        // from CommonMethods.getProfileArray. If that array is read from these
                        // preferences, it then sees the new geofenced flag and coordinates.
                        startGeofences(context);

                        // A toast appears only when alarmStart returns true. Turning scheduling
                        // off cancels this position's alarm through alarmStop.
                        if (scheduled == 1) {
                            if (CommonMethods.alarmStart(context, position, week, hour, minute))
                                Toast.makeText(context, R.string.schduled, Toast.LENGTH_LONG).show();
                        } else {
                            CommonMethods.alarmStop(context, position);
                        }

                        // The result is set before finish() so the caller receives RESULT_OK.
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                });
            }
        } else if (startUp == 3) {
            // Mode 3 activates the profile and then re-arms its alarm from the intent's week, hour
            // and minute, without checking the scheduled flag.
            CommonMethods.activateProfile(position, context);
            if (CommonMethods.alarmStart(context, position, week, hour, minute))
                Toast.makeText(context, R.string.schduled, Toast.LENGTH_LONG).show();
            finish();
        } else if (startUp == 4) {
            CommonMethods.activateProfile(position, context);
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes two sources of results: the location-settings resolution dialog
        // (REQUEST_CHECK_SETTINGS) and the map screen (request code 2, started by onMapClick).
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    // Geofences are retried only when the user accepted the settings change; a
                    // cancel or any other result code does nothing.
                    case RESULT_OK:
                        startGeofences(context);
                        break;
                }
                break;
            // The map screen can only be opened from the editor, so textLat and textLon exist
            // here. A null data intent, such as when the user backs out, keeps the previous
            // coordinates.
            case 2:
                if (data != null) {
                    latitude = data.getExtras().getString("latitude");
                    longitude = data.getExtras().getString("longitude");
                    textLat.setText(latitude);
                    textLon.setText(longitude);
                    // Looks up the address for the newly picked point; the new coordinates are
                    // only persisted when the save button is pressed.
                    getAddress();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects the client each time the activity becomes visible; this is what the geofence
        // and settings calls wait for, and onConnected follows on success.
        if (!mGoogleApiClient.isConnecting() || !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects when the activity is no longer visible, so it reconnects and repeats the
        // address lookup on the next onStart.
        if (mGoogleApiClient.isConnecting() || mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The View parameter matches the signature Android requires for onClick handlers declared in
     * XML. The current name, position and coordinates are passed so the map can open at the saved
     * point.
     */
    public void onMapClick(View view) {
        Intent intent = new Intent(context, ActivityMaps.class);
        intent.putExtra("name", name);
        intent.putExtra("position", position);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        startActivityForResult(intent, 2);
    }

    /**
     * Seeds the picker with the current working hour and minute and hands it ontime, so the chosen
     * time flows back into those fields.
     */
    private void showTimePicker(View v) {
        FragmentTimePicker timepicker = new FragmentTimePicker();
        Bundle args = new Bundle();
        args.putInt("hour", hour);
        args.putInt("minute", minute);
        timepicker.setArguments(args);
        timepicker.setCallBack(ontime);
        timepicker.show(getSupportFragmentManager(), "timePicker");
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Looks up the address once connected; getAddress itself does nothing outside the editor
        // mode.
        getAddress();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects right after a suspension, so geofence calls made later can succeed.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(context, R.string.errorGoogleAPI, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds one circular, enter-only, never-expiring geofence per profile, keyed by the profile
     * id as a string. The coordinates are stored as strings and parsed here, so a non-numeric
     * value throws NumberFormatException.
     */
    private void populateGeofenceList(String latitude, String longitude, int id) {
        mGeofenceList.add(new Geofence.Builder()
                .setRequestId(String.valueOf(id))
                .setCircularRegion(
                        Double.valueOf(latitude),
                        Double.valueOf(longitude),
                        CommonMethods.GEOFENCE_RADIUS_IN_METERS
                )
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .build());
    }


    /**
     * Only the location API is added; this instance receives both the connection callbacks and the
     * failure callback.
     */
    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(context)
                .addOnConnectionFailedListener(context)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Registers every entry in mGeofenceList under the request-code-0 PendingIntent. When the
     * client is not connected, nothing is registered and a toast is shown instead; a missing
     * location permission also ends in a toast.
     */
    private void addGeofences() {
        if (!mGoogleApiClient.isConnected()) {
            Toast.makeText(context, R.string.googleApiNotConnect, Toast.LENGTH_LONG).show();
        } else {
            try {
                LocationServices.GeofencingApi.addGeofences(mGoogleApiClient, getGeofencingRequest(), getGeofencePendingIntent(0)
                ).setResultCallback(context);
            } catch (SecurityException securityException) {
                Toast.makeText(context, R.string.errorLocationPermission, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Removes all geofences registered with the PendingIntent for this id. It silently does
     * nothing when the client is not connected or permission is missing.
     */
    private void removeGeofences(int id) {
        if (mGoogleApiClient.isConnected()) {
            try {
                LocationServices.GeofencingApi.removeGeofences(
                        mGoogleApiClient,
                        getGeofencePendingIntent(id)
                ).setResultCallback(context);
            } catch (SecurityException ignore) {
            }
        }
    }

    /**
     * Wraps the current mGeofenceList, so callers must fill the list before building the request.
     */
    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // With INITIAL_TRIGGER_ENTER, a device already inside a fence when it is added gets an
        // enter transition at once, rather than waiting for the next crossing.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(mGeofenceList);
        return builder.build();
    }

    /**
     * The id is both the request code and an extra. A PendingIntent made here with the same id
     * matches one made earlier, which lets removeGeofences(0) address what addGeofences registered
     * with id 0.
     */
    private PendingIntent getGeofencePendingIntent(int id) {
        Intent intent = new Intent(context, GeofenceTransitionsIntentService.class);
        intent.putExtra("id", id);
        // FLAG_UPDATE_CURRENT keeps any existing matching PendingIntent and replaces its extras
        // with the new ones.
        return PendingIntent.getService(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * addGeofences and removeGeofences both report here, so any successful call shows the
     * geofenceAdd message. Any failure shows the error and re-runs settingsRequest, in case
     * location settings caused it.
     */
    public void onResult(@NonNull Status status) {
        if (status.isSuccess()) {
            Toast.makeText(context, R.string.geofenceAdd, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, R.string.geofenceError, Toast.LENGTH_LONG).show();
            settingsRequest();
        }
    }

    public void timeClick(View view) {
        showTimePicker(view);
    }

    /**
     * Asks whether settings allow high-accuracy location at a 10 s interval, or 5 s at fastest.
     * setAlwaysShow makes the resolution dialog appear without the usual "never" option.
     */
    private void settingsRequest() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                result.getLocationSettingsStates();
                // Only RESOLUTION_REQUIRED is handled: it opens the system dialog, whose answer
                // arrives in onActivityResult. Success and unresolvable states take no action, and
                // a failure to send the dialog intent is ignored.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(context, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException ignored) {
                        }
                        break;
                }
            }
        });
    }

    /**
     * Only mode 2 has the address TextView that the reply is written to, so the other modes skip
     * the lookup.
     */
    private void getAddress() {
        if (startUp == 2) {
            if (!Geocoder.isPresent()) {
                Toast.makeText(this, "No geocoder available", Toast.LENGTH_LONG).show();
            } else {
                startAddressIntentService();
            }
        }
    }

    /**
     * Sends the current coordinates and a ResultReceiver to FetchAddressIntentService. The
     * receiver is bound to this activity before the service starts, so a reply can never find it
     * unset.
     */
    protected void startAddressIntentService() {
        Intent intent = new Intent(context, FetchAddressIntentService.class);
        mResultReceiver = new AddressResultReceiver(new Handler());
        mResultReceiver.setReceiver(context);
        intent.putExtra("RECEIVER", mResultReceiver);
        // Double.parseDouble throws NumberFormatException on a non-numeric string, so latitude and
        // longitude must hold decimal text, as the map screen and the fallbacks supply.
        mlPosition.setLatitude(Double.parseDouble(latitude));
        mlPosition.setLongitude(Double.parseDouble(longitude));
        intent.putExtra("LOCATION_DATA_EXTRA", mlPosition);
        startService(intent);
    }

    /**
     * Receives the address lookup's reply on the main-thread Handler passed in by
     * startAddressIntentService and writes it into the editor.
     */
    @SuppressLint("ParcelCreator")
    static class AddressResultReceiver extends ResultReceiver {
        static int CREATOR;

        /**
         * Must be set through setReceiver before the service replies, because onReceiveResult
         * dereferences it.
         */
        private ActivitySchedule activity;

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Codes other than CommonMethods.SUCCESS_RESULT are ignored, so the address text keeps
            // its previous value when a lookup fails.
            if (resultCode == CommonMethods.SUCCESS_RESULT) {
                TextView textAddress = activity.findViewById(R.id.textViewAddr);
                textAddress.setText(resultData.getString("RESULT_DATA_KEY"));
            }
        }

        public void setReceiver(ActivitySchedule receiver) {
            activity = receiver;
        }
    }

    /**
     * Rebuilds the whole registration. It first removes everything tied to the request-code-0
     * PendingIntent, then adds one geofence per profile whose geofenced flag is 1, if there is
     * any. If the profile array is null, the removal still happens and nothing is re-added.
     */
    private void startGeofences(Context context) {
        // Removal runs first even when no profile is geofenced. A profile whose flag has been
        // switched off therefore loses its fence, and the list is rebuilt from scratch.
        removeGeofences(0);
        mGeofenceList.clear();
        ArrayList<MyProfile> tempArray = CommonMethods.getProfileArray(context);
        if (tempArray != null) {
            for (int i = 0; i < tempArray.size(); i++) {
                MyProfile profile = tempArray.get(i);
                // Only a flag of exactly 1 adds a fence; the profile's stored id becomes the
                // geofence request id.
                if (profile.getGeofenced() == 1) {
                    populateGeofenceList(profile.getLatitude(), profile.getLongitude(), profile.getId());
                }
            }
            if (!mGeofenceList.isEmpty()) {
                addGeofences();
            }
        }
    }
}
