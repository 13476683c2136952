/*
 * Shows a full-width, untitled dialog with two radio options, each reachable from the button
 * itself or from the row around it. onCreate routes all four views to onClick. onClick checks the
 * chosen button, tells the listener at once and closes the dialog 300 ms later. Because the
 * listener hears first, the caller may start opening its picker while this dialog is still on
 * screen.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;

/**
 * Asks whether the dish is delivered at an exact time or within a time range; the caller then
 * opens the matching time picker.
 */
public class TimeOptionsDialog extends Dialog implements View.OnClickListener {

    private TimeSelectedListener timeSelectedListener;
    private RadioButton exactTimeRadioButton, timeRangeRadioButton;

    public TimeOptionsDialog(@NonNull Context context, TimeSelectedListener listener) {
        super(context);
        this.timeSelectedListener = listener;
    }

    /**
     * Same short delay as DateOptionsDialog, so the checked button is seen before the dialog goes.
     */
    private void dismissWithDelay() {
        // new Handler() binds to the looper of the calling thread, here the main thread that runs
        // onClick, so dismiss runs on that thread 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The radio button and its row share one branch, so tapping either gives the same result.
        // Any other id does nothing.
        if (id == R.id.exact_time_radio_button || id == R.id.exact_time_layout) {
            exactTimeRadioButton.setChecked(true);
            // The listener is called with no null check, so the constructor must receive a
            // non-null one.
            timeSelectedListener.exactTimeSlected();
            dismissWithDelay();
        } else if (id == R.id.time_range_radio_button || id == R.id.time_range_layout) {
            timeRangeRadioButton.setChecked(true);
            // Tapping again after a choice, within the 300 ms, notifies the listener again and
            // queues a second dismiss.
            timeSelectedListener.timeRangeSelected();
            dismissWithDelay();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time_options);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        exactTimeRadioButton = (RadioButton) findViewById(R.id.exact_time_radio_button);
        timeRangeRadioButton = (RadioButton) findViewById(R.id.time_range_radio_button);
        RelativeLayout exactTimeLayout = (RelativeLayout) findViewById(R.id.exact_time_layout);
        RelativeLayout timeRangeLayout = (RelativeLayout) findViewById(R.id.time_range_layout);
        exactTimeRadioButton.setText(R.string.exact_delivery_time);
        timeRangeRadioButton.setText(R.string.delivery_time_range);
        exactTimeRadioButton.setOnClickListener(this);
        timeRangeRadioButton.setOnClickListener(this);
        exactTimeLayout.setOnClickListener(this);
        timeRangeLayout.setOnClickListener(this);
    }

    public interface TimeSelectedListener {
        void exactTimeSlected();

        void timeRangeSelected();
    }
}
