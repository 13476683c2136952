/*
 * Shows a radial time picker in a dialog with no title bar and reports the chosen time or time
 * range through OnTimeSetListener. newInstance stores the listener and starting values,
 * onCreateView fills the picker and wires Done and Cancel, and onClick drives the flow. In range
 * mode the first Done stores the start time and relabels the dialog for the end time, and the
 * second Done delivers both. Cancel goes through the dialog's cancel, so onCancel can pass it to
 * an optional cancel listener. Subclasses can change the layout and the delivery through
 * getLayoutId and deliverTime.
 */
package com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;

/**
 * Picks a single time of day or, in range mode, a start time and then an end time. Done reports
 * to OnTimeSetListener as (start hour, start minute, end hour, end minute); a single time comes
 * as (-1, -1, hour, minute).
 */
public class CustomTimePickerDialog extends DialogFragment implements View.OnClickListener {

    private OnTimeSetListener callback;
    private DialogInterface.OnCancelListener onCancelListener;
    protected int initialHourOfDay;
    protected int initialMinute;
    protected boolean is24HourMode;
    protected boolean isRange;
    protected String title;
    /**
     * These stay -1 until the first Done in range mode, which is why a single time arrives with -1
     * start values.
     */
    private int startHourOfDay = -1;
    private int startMinute = -1;
    /**
     * False while the start time is being picked; it turns true once the first Done of range mode
     * is tapped.
     */
    private boolean pickingEndTime = false;

    protected RadialPickerLayout timePicker;
    private TextView titleText;
    private Button doneButton;

    public static CustomTimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute,
                                                     boolean is24HourMode, boolean isRange, Context context) {
        // Same as the full factory with a null title, so a single-time dialog shows the default
        // select-time text.
        return newInstance(callback, hourOfDay, minute, is24HourMode, isRange, context, null);
    }

    public static CustomTimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute,
                                                     boolean is24HourMode, boolean isRange, Context context, String title) {
        CustomTimePickerDialog dialog = new CustomTimePickerDialog();
        dialog.callback = callback;
        dialog.initialize(hourOfDay, minute, is24HourMode, isRange, title);
        return dialog;
    }

    protected void initialize(int hourOfDay, int minute, boolean is24HourMode, boolean isRange, String title) {
        this.initialHourOfDay = hourOfDay;
        this.initialMinute = minute;
        this.is24HourMode = is24HourMode;
        this.isRange = isRange;
        this.title = title;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /**
     * A subclass may return another layout, which must still hold the title, radial picker, ok and
     * cancel views looked up in onCreateView.
     */
    protected int getLayoutId() {
        return R.layout.dialog_custom_time_picker;
    }

    /**
     * Hands the picked times to the caller's listener.
     */
    protected void deliverTime(int startHour, int startMin, int hour, int minute) {
        // With no listener the picked time is dropped, though Done still dismisses the dialog.
        if (callback != null) {
            callback.onTimeSet(getActivity(), timePicker, startHour, startMin, hour, minute);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // The title bar is removed here, before the fragment's view becomes the dialog's content,
        // since a window feature cannot be requested once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        titleText = view.findViewById(R.id.time_picker_title);
        timePicker = view.findViewById(R.id.radial_time_picker);
        doneButton = view.findViewById(R.id.ok);
        Button cancelButton = view.findViewById(R.id.cancel);

        timePicker.setIs24HourView(is24HourMode);
        timePicker.setHour(initialHourOfDay);
        timePicker.setMinute(initialMinute);
        cancelButton.setText(R.string.cancel);
        updateTitle();
        doneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return view;
    }

    private void updateTitle() {
        if (isRange) {
            titleText.setText(pickingEndTime ? R.string.end_time : R.string.start_time);
            // Range mode labels Done as next for the start time and as ok for the end time.
            doneButton.setText(pickingEndTime ? R.string.ef_ok : R.string.next);
        } else {
            // A null title falls back to the select-time string.
            titleText.setText(title != null ? title : getActivity().getString(R.string.select_time));
            doneButton.setText(R.string.ef_ok);
        }
    }

    /**
     * In range mode the first Done keeps the start time and asks for the end time.
     */
    @Override
    public void onClick(View v) {
        if (v == doneButton) {
            // In range mode, picking 9:30 and tapping next stores 9 and 30; picking 18:00 and
            // tapping ok then calls onTimeSet with 9, 30, 18, 0. A single pick of 14:15 gives -1,
            // -1, 14, 15.
            if (isRange && !pickingEndTime) {
                startHourOfDay = timePicker.getHour();
                startMinute = timePicker.getMinute();
                pickingEndTime = true;
                updateTitle();
            } else {
                deliverTime(startHourOfDay, startMinute, timePicker.getHour(), timePicker.getMinute());
                dismiss();
            }
        } else if (getDialog() != null) {
            // Cancel calls the dialog's cancel rather than dismiss, so onCancel runs and reaches
            // the cancel listener.
            getDialog().cancel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Widens the dialog to the screen width once it has started, since a dialog window
            // otherwise wraps its content.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface OnTimeSetListener {
        /**
         * A single time arrives in hour and minute, with -1 in startHourOfDay and startMinute.
         */
        void onTimeSet(Context context, RadialPickerLayout view, int startHourOfDay, int startMinute, int hourOfDay, int minute);
    }
}
