/*
 * Builds the weekly-slot variant of the custom time picker. newInstance stores the listener, then
 * lets the base dialog set up hour, minute, 24-hour mode, range mode and title. When the base
 * dialog calls deliverTime with the chosen start and end times, this class passes them on together
 * with its weekly clock view.
 */
package com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils;

import android.content.Context;

import com.dortarel.chefbuddy.R;

/**
 * The time picker of the weekly planner slots. The title names the slot being set.
 */
public class CustomTimePickerWeeklyDialgue extends CustomTimePickerDialog {

    private OnTimeSetListener weeklyCallback;

    public static CustomTimePickerWeeklyDialgue newInstance(OnTimeSetListener callback, String title, int hourOfDay,
                                                           int minute, boolean is24HourMode, boolean isRange, Context context) {
        CustomTimePickerWeeklyDialgue dialog = new CustomTimePickerWeeklyDialgue();
        dialog.weeklyCallback = callback;
        dialog.initialize(hourOfDay, minute, is24HourMode, isRange, title);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_custom_time_picker_weekly;
    }

    @Override
    protected void deliverTime(int startHour, int startMin, int hour, int minute) {
        // Without a listener, the picked times are dropped silently.
        if (weeklyCallback != null) {
            // The cast needs timePicker to be a RadialPickerWeeklyLayout, or it throws
            // ClassCastException.
            weeklyCallback.onTimeSet(getActivity(), (RadialPickerWeeklyLayout) timePicker, startHour, startMin, hour, minute);
        }
    }

    public interface OnTimeSetListener {
        void onTimeSet(Context context, RadialPickerWeeklyLayout view, int startHourOfDay, int startMinute, int hourOfDay, int minute);
    }
}
