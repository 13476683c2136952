package com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

/**
 * The clock face of CustomTimePickerDialog: the platform TimePicker, shown in its radial (clock)
 * mode by the dialog layout. The dialog hands it to OnTimeSetListener with the picked times.
 */
public class RadialPickerLayout extends TimePicker {

    public RadialPickerLayout(Context context) {
        super(context);
    }

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
