// Stand-in for Material Date Range Picker (com.borax12.materialdaterangepicker) TimePickerDialog,
// written from the app's callers: a framework DialogFragment showing Android's TimePicker; OK
// calls back with the picked hour and minute. The range is not offered: the end of the range is
// reported equal to the start.
package com.borax12.materialdaterangepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.TimePicker;

public class TimePickerDialog extends DialogFragment {

    private OnTimeSetListener callBack;
    private int hourOfDay;
    private int minute;
    private boolean is24HourMode;

    public static TimePickerDialog newInstance(OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.callBack = callBack;
        dialog.hourOfDay = hourOfDay;
        dialog.minute = minute;
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final RadialPickerLayout layout = new RadialPickerLayout(getActivity());
        final TimePicker picker = new TimePicker(getActivity());
        picker.setIs24HourView(is24HourMode);
        picker.setCurrentHour(hourOfDay);
        picker.setCurrentMinute(minute);
        layout.addView(picker);
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    hourOfDay = picker.getCurrentHour();
                    minute = picker.getCurrentMinute();
                    if (callBack != null) {
                        callBack.onTimeSet(layout, hourOfDay, minute, hourOfDay, minute);
                    }
                })
                .create();
    }

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd);
    }
}
