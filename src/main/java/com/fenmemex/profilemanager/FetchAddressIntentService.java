/*
 * Turns one point into an address on the IntentService worker thread and replies through the
 * ResultReceiver extra. Both branches put their text under RESULT_DATA_KEY, so the receiver can
 * read the same key for success and failure.
 */
package com.fenmemex.profilemanager;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the address of the LOCATION_DATA_EXTRA point and sends it to the RECEIVER: its lines
 * joined, with SUCCESS_RESULT, or a message with FAILURE_RESULT.
 */
public class FetchAddressIntentService extends IntentService {

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(CommonMethods.RECEIVER);
        Location location = intent.getParcelableExtra(CommonMethods.LOCATION_DATA_EXTRA);
        List<Address> addresses = null;
        // This stays the failure text when the geocoder returns nothing without throwing.
        String message = getString(R.string.noAddress);
        try {
            addresses = new Geocoder(this, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException | IllegalArgumentException e) {
            // An I/O failure or an out-of-range coordinate replaces that text with the exception's
            // message.
            message = e.getMessage();
        }
        Bundle result = new Bundle();
        if (addresses == null || addresses.isEmpty()) {
            result.putString(CommonMethods.RESULT_DATA_KEY, message);
            receiver.send(CommonMethods.FAILURE_RESULT, result);
        } else {
            Address address = addresses.get(0);
            List<String> lines = new ArrayList<>();
            // getMaxAddressLineIndex is the index of the last line, hence <=. Two lines give
            // indexes 0 and 1, joined as "first\nsecond".
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                lines.add(address.getAddressLine(i));
            }
            result.putString(CommonMethods.RESULT_DATA_KEY, TextUtils.join("\n", lines));
            receiver.send(CommonMethods.SUCCESS_RESULT, result);
        }
    }
}
