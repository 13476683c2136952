/*
 * Shows a full-width dialog with no title that offers four scheduling choices: today, tomorrow, a
 * weekly range starting tomorrow and a multiple-dates range starting today. Each choice is
 * labelled with dates computed in onCreate. All views are looked up in onCreate, so onClick can
 * only work after the dialog has been created. A click on a row or on its radio button checks that
 * button, reports the choice through the DateSelectedListener given to the constructor, and then
 * closes the dialog after a short delay. A separate listener on the radio group shows a toast with
 * the label of whichever button becomes checked.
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog window to give post dish options
 */
public class DateOptionsDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private RadioGroup datesRadioGroup;
    private RadioButton todayRadioButton, tomorrowRadioButton, multipleDatesRadioButton;
    private RelativeLayout multipleDatesRelativeLayout;
    private RelativeLayout todayDateRelativeLayout;
    private RelativeLayout tomorrowRelativeLayout;
    private RelativeLayout weeklyPlannerRelativeLayout;
    private RadioButton weeklyPlannerRadioButton;
    private TextView weeklyHintDatesTextview;
    private TextView todayDateTextview;
    private TextView tomorrowDateTextview;
    private TextView multipleDatesTextview;
    private TextView hintTextView;
    /**
     * Called from onClick without a null check, so the constructor must be given a non-null
     * listener.
     */
    private DateSelectedListener dateSelectedListener;
    /**
     * When true the hint text is hidden; when false it is shown.
     */
    private boolean isSingleHubActivation;
    private DateUtil dateUtil;


    public DateOptionsDialog(@NonNull Context context,
                             DateSelectedListener listener,
                             boolean isSingleHubActivation) {
        super(context);
        this.mContext = context;
        this.dateSelectedListener = listener;
        this.isSingleHubActivation = isSingleHubActivation;
    }

    /**
     * Posts dismiss() 300 ms later on a Handler tied to the calling thread's looper, so the newly
     * checked radio button stays visible briefly before the dialog closes.
     */
    private void dismissWithDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 300);
    }


    /**
     * View.OnClickListener implementation
     */
    @Override
    public void onClick(View v) {
        // Each option has two ids, its row layout and its radio button, and both run the same
        // three steps: check the button, notify the listener, dismiss with delay. The explicit
        // setChecked matters for row clicks, because clicking a RelativeLayout does not change a
        // radio button by itself. Ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.weekly_dates_radio_button:
                weeklyPlannerRadioButton.setChecked(true);
                dateSelectedListener.weeklyPlannerSelected();
                dismissWithDelay();
                break;

            case R.id.weekly_relative_layout:
                weeklyPlannerRadioButton.setChecked(true);
                dateSelectedListener.weeklyPlannerSelected();
                dismissWithDelay();
                break;

            case R.id.multiple_dates_radio_button:
                multipleDatesRadioButton.setChecked(true);
                dateSelectedListener.multipleDatesSelected();
                dismissWithDelay();
                break;
            case R.id.multiple_relative_layout:
                multipleDatesRadioButton.setChecked(true);
                dateSelectedListener.multipleDatesSelected();
                dismissWithDelay();
                break;

            case R.id.today_radio_button:
                todayRadioButton.setChecked(true);
                dateSelectedListener.todaySlected();
                dismissWithDelay();
                break;
            case R.id.today_layout:
                todayRadioButton.setChecked(true);
                dateSelectedListener.todaySlected();
                dismissWithDelay();
                break;

            case R.id.tomorrow_radio_button:
                tomorrowRadioButton.setChecked(true);
                dateSelectedListener.tomorrowSelected();
                dismissWithDelay();
                break;
            case R.id.tomorrow_layout:
                tomorrowRadioButton.setChecked(true);
                dateSelectedListener.tomorrowSelected();
                dismissWithDelay();
                break;
        }

    }

    /**
     * Call backs dialog created
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date_options);
        // Starts from the window's current attributes and overrides only width and height, so the
        // dialog spans the screen width and is as tall as its content; nothing changes when there
        // is no window.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        datesRadioGroup = (RadioGroup) findViewById(R.id.dates_radio_group);
        todayRadioButton = (RadioButton) findViewById(R.id.today_radio_button);
        tomorrowRadioButton = (RadioButton) findViewById(R.id.tomorrow_radio_button);
        multipleDatesRadioButton = (RadioButton) findViewById(R.id.multiple_dates_radio_button);
        multipleDatesRelativeLayout = (RelativeLayout) findViewById(R.id.multiple_relative_layout);
        weeklyPlannerRelativeLayout = (RelativeLayout) findViewById(R.id.weekly_relative_layout);
        todayDateRelativeLayout = (RelativeLayout) findViewById(R.id.today_layout);
        tomorrowRelativeLayout = (RelativeLayout) findViewById(R.id.tomorrow_layout);
        weeklyPlannerRadioButton = (RadioButton) findViewById(R.id.weekly_dates_radio_button);
        weeklyHintDatesTextview = (TextView) findViewById(R.id.weekly_hint_dates_text_view);
        todayDateTextview = (TextView) findViewById(R.id.today_date);
        tomorrowDateTextview = (TextView) findViewById(R.id.tomorrow_date);
        multipleDatesTextview = (TextView) findViewById(R.id.multiple_dates_text_view);
        hintTextView = (TextView) findViewById(R.id.hint);
        if (isSingleHubActivation) {
            hintTextView.setVisibility(View.GONE);
        } else {
            hintTextView.setVisibility(View.VISIBLE);
        }

        // Set today and tomorrow dates
        dateUtil = new DateUtil();
        // One Calendar is advanced cumulatively, so each add builds on the one before: tomorrow is
        // today + 1, weeklyEndDate is today + 7 (1 + 6) and multipleEndDate is today + 13 (1 + 6 +
        // 6). For example, today the 1st gives the 2nd, the 8th and the 14th. Each getTime() call
        // takes a separate Date snapshot before the next add.
        Calendar currentDate = Calendar.getInstance();
        Date todayDate = currentDate.getTime();
        currentDate.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrowDate = currentDate.getTime();
        currentDate.add(Calendar.DAY_OF_YEAR, 6);
        Date weeklyEndDate = currentDate.getTime();
        currentDate.add(Calendar.DAY_OF_YEAR, 6);
        Date multipleEndDate = currentDate.getTime();

        todayDateTextview.setText(dateUtil.getPostDishPopupDateString(todayDate));
        tomorrowDateTextview.setText(dateUtil.getPostDishPopupDateString(tomorrowDate));
        // The multiple-dates label runs from today through today + 13, which is 14 calendar days
        // inclusive. The weekly label below runs from tomorrow through today + 7, which is 7 days,
        // and is prefixed with the localized "tomorrow" string.
        multipleDatesTextview.setText(dateUtil.getPostDishPopupDateString(todayDate)
                + " - "
                + dateUtil.getPostDishPopupDateString(multipleEndDate));
        weeklyHintDatesTextview.setText(mContext.getString(R.string.tomorrow)
                + ", "
                + dateUtil.getPostDishPopupDateString(tomorrowDate)
                + " - "
                + dateUtil.getPostDishPopupDateString(weeklyEndDate));
        // Set today, tomorrow, multiple dates listeners
        todayDateRelativeLayout.setOnClickListener(this);
        tomorrowRelativeLayout.setOnClickListener(this);
        multipleDatesRelativeLayout.setOnClickListener(this);
        weeklyPlannerRelativeLayout.setOnClickListener(this);
        // The radio buttons get the same listener as their rows, because a tap on a clickable
        // button is handled by the button and does not reach the row.
        todayRadioButton.setOnClickListener(this);
        tomorrowRadioButton.setOnClickListener(this);
        multipleDatesRadioButton.setOnClickListener(this);
        weeklyPlannerRadioButton.setOnClickListener(this);
        // Runs whenever the group's checked button changes. The guards skip the case where the
        // check is cleared, which reports -1, and the case where no view with that id is found.
        datesRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedButton = (RadioButton) group.findViewById(checkedId);
                if (checkedButton != null && checkedId > -1) {
                    java.lang.CharSequence text = checkedButton.getText();
                    Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Has one callback per option. A handled click calls exactly one of them, before the delayed
     * dismiss.
     */
    public interface DateSelectedListener {
        void todaySlected();

        void tomorrowSelected();

        void multipleDatesSelected();

        void weeklyPlannerSelected();
    }
}
