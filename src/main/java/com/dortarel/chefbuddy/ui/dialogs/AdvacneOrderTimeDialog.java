/*
 * Lets the user pick an advance-notice duration in hours and minutes, with minutes in 5-minute
 * steps. newInstance stores the callback and starting values, and onCreateView rounds the starting
 * minute up to the next step and converts it to a spinner index. Each spinner change is converted
 * back to real minutes and written into the same hour and minute fields. Done checks those fields
 * and, if at least 5 minutes are chosen, passes them to OnTimeSetListener and closes; Cancel just
 * closes.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AdvacneOrderTimeDialog extends DialogFragment implements View.OnClickListener{
    /**
     * The minute spinner step: index i on the spinner stands for minute i * 5, so indices 0 to 11
     * cover minutes 00 to 55.
     */
    private static final int TIME_PICKER_INTERVAL=5;

    /**
     * Use this factory instead of the constructor, because initialize must run before onCreateView
     * reads the starting hour and minute.
     */
    public static  AdvacneOrderTimeDialog newInstance(OnTimeSetListener callback0, int hourOfDay0, int minute0, boolean is24HourMode, Context context)
    {
        AdvacneOrderTimeDialog tpd = new AdvacneOrderTimeDialog();
        tpd.initialize(callback0, hourOfDay0, minute0, is24HourMode);
        return(tpd);
    }


    private Button doneButton;
    private Button cancelButton;

    // Initial values
    private boolean is24HourMode;
    /**
     * Starts as the initial time, then the time-changed listener overwrites it, so by the time
     * Done is pressed it holds the current selection in real minutes.
     */
    private int mInitialHourOfDay;
    private int mInitialMinute;

    // Views
    private TimePicker timePicker;

    // Variables
    private OnTimeSetListener callback;
    /**
     * Finds the platform's internal "minute" NumberPicker by its resource id and narrows it to 12
     * entries labelled "00", "05", … "55". If the lookup or any call fails, the exception is
     * logged and the picker keeps its default 0 to 59 minutes.
     */
    private void setTimePickerInterval(TimePicker timePicker) {
        try {
            NumberPicker minutePicker = timePicker.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue((60/TIME_PICKER_INTERVAL)-1);
            List<String> displayedValues = new ArrayList<String>();
            for(int i=0;i<60;i+=TIME_PICKER_INTERVAL) {
                displayedValues.add(String.format("%02d", i));
            }
            minutePicker.setDisplayedValues(displayedValues.toArray(new String[0]));
        } catch (Exception e) {
           Log.e("Trstsrt", "Exception: " + e);
        }
    }

    public void initialize(OnTimeSetListener callback, int hourOfDay, int minute, boolean is24HourMode) {
        this.callback = callback;
        mInitialHourOfDay = hourOfDay;
        mInitialMinute = minute;
        this.is24HourMode = is24HourMode;
    }

    @Override
    public void onClick(View v) {
        if(v == doneButton) {
            // Rejects any duration under 5 minutes (for example 0 h 0 min) with a toast and leaves
            // the dialog open; an hour of 1 or more passes whatever the minutes are.
            if(mInitialHourOfDay == 0 && mInitialMinute < 5) {
                FoodyBuddyApplication.showToast(getActivity(), "Advance Notice Required needs to be atleast 5 mins");
            } else {
                if (callback != null) {
                    callback.onTimeSet(getActivity(), mInitialHourOfDay, mInitialMinute);
                }
                dismiss();
            }
        } else {
            dismiss();

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout params are ignored; the window
        // size is set in onStart instead.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_advance_order_time_picker, null);

        // Assign views
        timePicker = view.findViewById(R.id.advance_order_time_picker);
        doneButton = view.findViewById(R.id.ok);
        cancelButton = view.findViewById(R.id.cancel);

        doneButton.setText(getActivity().getString(R.string.ef_ok));
        TextView hrs_mins_hint = view.findViewById(R.id.hrs_mins_hint);
        hrs_mins_hint.setText("Hours       :       Mins  ");

        Calendar gc = Calendar.getInstance();
        timePicker.setCurrentHour(mInitialHourOfDay);
        timePicker.setCurrentMinute(mInitialMinute);

        // Rounds a minute that is not a step up to the next step; for example, 12 becomes 12 + (5
        // - 2) = 15.
        if (mInitialMinute %TIME_PICKER_INTERVAL != 0) {
            mInitialMinute += (TIME_PICKER_INTERVAL - mInitialMinute %TIME_PICKER_INTERVAL);
            mInitialMinute += mInitialMinute == mInitialMinute -1 ? TIME_PICKER_INTERVAL : 0;
            // Rounding can pass the hour; for example, 58 rounds to 60, which becomes 0 minutes
            // and adds one hour.
            if(mInitialMinute >= 60) {
                mInitialMinute = mInitialMinute % 60;
                mInitialHourOfDay = mInitialHourOfDay+1;
            }
        }
        timePicker.setCurrentHour(mInitialHourOfDay);
        // The spinner expects an index rather than a minute, so 15 minutes is set as 15 / 5 = 3.
        timePicker.setCurrentMinute(mInitialMinute/TIME_PICKER_INTERVAL);






        timePicker.setIs24HourView(true);

        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        // Converts the spinner index back to minutes, so index 3 is stored as 15, which the Done
        // check and the callback then use.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                mInitialHourOfDay = hourOfDay;
                mInitialMinute = minute * TIME_PICKER_INTERVAL;
            }
        });
        setTimePickerInterval(timePicker);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }


    public interface OnTimeSetListener {
        void onTimeSet(Context context, int hourOfDay, int minutes);
    }

}
