// Stand-in for Material Date Range Picker (com.borax12.materialdaterangepicker) DatePickerDialog,
// written from the app's callers: a framework DialogFragment showing Android's DatePicker; OK
// calls back with the picked date (monthOfYear 0-based). The range is not offered: the end of the
// range is reported equal to the start.
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

public class DatePickerDialog extends DialogFragment {

    private OnDateSetListener callBack;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callBack = callBack;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(getActivity());
        picker.init(year, monthOfYear, dayOfMonth, null);
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    year = picker.getYear();
                    monthOfYear = picker.getMonth();
                    dayOfMonth = picker.getDayOfMonth();
                    if (callBack != null) {
                        callBack.onDateSet(this, year, monthOfYear, dayOfMonth, year, monthOfYear, dayOfMonth);
                    }
                })
                .create();
    }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }
}
