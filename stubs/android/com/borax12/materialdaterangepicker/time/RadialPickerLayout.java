// Stand-in for Material Date Range Picker (com.borax12.materialdaterangepicker)
// RadialPickerLayout, written from the app's callers: the view holding the time picker, handed to
// TimePickerDialog.OnTimeSetListener.
package com.borax12.materialdaterangepicker.time;

import android.content.Context;
import android.widget.FrameLayout;

public class RadialPickerLayout extends FrameLayout {

    public RadialPickerLayout(Context context) {
        super(context);
    }
}
