package com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The clock face of CustomTimePickerWeeklyDialgue, used for the weekly planner time slots.
 */
public class RadialPickerWeeklyLayout extends RadialPickerLayout {

    public RadialPickerWeeklyLayout(Context context) {
        super(context);
    }

    public RadialPickerWeeklyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
