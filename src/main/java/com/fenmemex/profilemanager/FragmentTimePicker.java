/*
 * Wraps a TimePickerDialog in a DialogFragment. The start time comes from the "hour" and "minute"
 * arguments, the result goes to the listener set by setCallBack, and the clock shows 12- or
 * 24-hour form as the device is set.
 */
package com.fenmemex.profilemanager;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;

/**
 * Picks a time, starting at the "hour" and "minute" arguments, and reports it to the listener
 * given through setCallBack.
 */
public class FragmentTimePicker extends DialogFragment {

    /**
     * Held only in this field, not in the arguments, so it must be set before the dialog is
     * created.
     */
    private TimePickerDialog.OnTimeSetListener onTimeSet;

    public void setCallBack(TimePickerDialog.OnTimeSetListener onTimeSet) {
        this.onTimeSet = onTimeSet;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new TimePickerDialog(getActivity(), onTimeSet, args.getInt("hour"), args.getInt("minute"),
                DateFormat.is24HourFormat(getActivity()));
    }
}
