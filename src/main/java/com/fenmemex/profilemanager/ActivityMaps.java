/*
 * Shows a map centred on a marker at the point it is given and returns the first point tapped. The
 * map arrives asynchronously, so reading the extras and all set-up happen in onMapReady. A tap
 * sets RESULT_OK with the point's coordinates as decimal strings and finishes.
 */
package com.fenmemex.profilemanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map picker: opens on the profile's point and returns the tapped point as "latitude" and
 * "longitude" strings.
 */
public class ActivityMaps extends AppCompatActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs once the map is ready; nothing can be drawn before that.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        Bundle extras = getIntent().getExtras();
        // The point arrives as strings, the form MyProfile keeps, and each must parse as a decimal
        // number.
        LatLng place = new LatLng(Double.parseDouble(extras.getString(CommonMethods.LATITUDE)),
                Double.parseDouble(extras.getString(CommonMethods.LONGITUDE)));
        map.addMarker(new MarkerOptions().position(place).title(extras.getString(CommonMethods.NAME)));
        map.moveCamera(CameraUpdateFactory.newLatLng(place));
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                Intent data = new Intent();
                // Sent back as strings, so the caller can store them in the same form it sent.
                data.putExtra(CommonMethods.LATITUDE, String.valueOf(point.latitude));
                data.putExtra(CommonMethods.LONGITUDE, String.valueOf(point.longitude));
                setResult(RESULT_OK, data);
                // The first tap ends the picker; there is no confirm step.
                finish();
            }
        });
    }
}
