/*
 * Shows every profile not marked hidden in a two-line list, rebuilt from the preferences through
 * CommonMethods.getProfileArray. A tap opens ActivitySchedule for that profile, with all its
 * stored settings as extras. The editor is started for a result, and only a RESULT_OK reply
 * rebuilds the list, so saved names, summaries and the active marker show at once.
 */
package com.fenmemex.profilemanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The start: lists the profiles that are not hidden, each with its summary, the active one
 * marked. Tapping a row opens that profile's schedule editor.
 */
public class ActivityMain extends AppCompatActivity {

    /**
     * Request code for the editor; onActivityResult ignores replies that carry any other code.
     */
    private static final int REQUEST_EDIT = 1;
    private ListView profileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        profileList = findViewById(R.id.profileList);
        profileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                // The profile is read from the adapter rather than from the row number, because
                // hidden profiles are skipped. With profile 0 hidden, row 1 holds profile 2, so
                // POSITION must carry getId().
                MyProfile profile = (MyProfile) parent.getItemAtPosition(row);
                Intent intent = new Intent(ActivityMain.this, ActivitySchedule.class);
                // The editor gets every field it edits as an extra. The summary is not passed,
                // because it is rebuilt from the preferences.
                intent.putExtra(CommonMethods.NAME, profile.getName());
                intent.putExtra(CommonMethods.POSITION, profile.getId());
                intent.putExtra(CommonMethods.LATITUDE, profile.getLatitude());
                intent.putExtra(CommonMethods.LONGITUDE, profile.getLongitude());
                intent.putExtra(CommonMethods.SCHEDULED, profile.getScheduled());
                intent.putExtra(CommonMethods.GEOFENCED, profile.getGeofenced());
                intent.putExtra(CommonMethods.HOUR, profile.getHour());
                intent.putExtra(CommonMethods.MINUTE, profile.getMinute());
                intent.putExtra(CommonMethods.WEEK, profile.getWeek());
                startActivityForResult(intent, REQUEST_EDIT);
            }
        });
        showProfiles();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor leaves the list as it was; only a save, which replies RESULT_OK,
        // reloads it.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            showProfiles();
        }
    }

    private void showProfiles() {
        // Built fresh on every call, so the adapter never shows an old copy of the preferences.
        ArrayList<MyProfile> profiles = new ArrayList<>();
        for (MyProfile profile : CommonMethods.getProfileArray(this)) {
            if (!profile.isHidden()) {
                profiles.add(profile);
            }
        }
        // ArrayAdapter would fill text1 from toString(), but getView below sets both lines itself.
        profileList.setAdapter(new ArrayAdapter<MyProfile>(this, android.R.layout.simple_list_item_2,
                android.R.id.text1, profiles) {
            @Override
            public View getView(int row, View convertView, ViewGroup parent) {
                // The base adapter inflates or reuses the row. text1 is then rewritten with the
                // active mark, e.g. "Driving (active)" in the tests, and text2 with the summary.
                View view = super.getView(row, convertView, parent);
                MyProfile profile = getItem(row);
                ((TextView) view.findViewById(android.R.id.text1)).setText(profile.isActive()
                        ? getString(R.string.activeProfile, profile.getName()) : profile.getName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(profile.getDescription());
                return view;
            }
        });
    }
}
