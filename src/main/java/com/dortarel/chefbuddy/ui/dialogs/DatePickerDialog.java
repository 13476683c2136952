/*
 * Shows a full-width dialog with a transparent background around a CalendarPickerView, whose range
 * and selection mode depend on the constructor flags. The three setups are a 14-day multi-select
 * range from today, a 90-day single-select range from today, and a 7-day single-select range
 * starting tomorrow. The picker is set up in onCreate, so onClick, which reads its selected dates,
 * only works after the dialog has been created. The next button passes the current selection and
 * the context to the MultipleDatesSelectedListener and then dismisses; cancel only dismisses.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.savvi.rangedatepicker.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Dialog window which inturn has a calendar view to select multiple dates
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private CalendarPickerView calendar;
    private MultipleDatesSelectedListener datesSelectedListener;
    private TextView nextButton;
    private TextView cancelButton;
    private TextView headerTextView;
    private RobotoMediumTextView date_picker_headding_text_view;
    /**
     * When true, selects multi-date mode and takes priority over freeToolsDateSelection.
     */
    private boolean selectMultipleDates;
    /**
     * Only used when selectMultipleDates is false; it picks the 90-day range over the 7-day one.
     */
    private boolean freeToolsDateSelection = false;
    /**
     * Only read in the free-tools branch; when it is null, the layout's default heading stays.
     */
    private String title = null;

    public DatePickerDialog(@NonNull Context context,
                            Boolean multipleDateSelection,
                            MultipleDatesSelectedListener datesSelectedListener) {
        super(context);
        this.mContext = context;
        this.datesSelectedListener = datesSelectedListener;
        // The Boolean argument is unboxed here, so passing null throws a NullPointerException.
        this.selectMultipleDates = multipleDateSelection;
    }

    public DatePickerDialog(@NonNull Context context,
                            Boolean multipleDateSelection,
                            Boolean freeToolsDateSelection,
                            MultipleDatesSelectedListener datesSelectedListener,
                            final String title) {
        super(context);
        this.mContext = context;
        this.datesSelectedListener = datesSelectedListener;
        this.selectMultipleDates = multipleDateSelection;
        this.freeToolsDateSelection = freeToolsDateSelection;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_picker_next_button:
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                datesSelectedListener.getMultipleDates((ArrayList<Date>) calendar.getSelectedDates(), mContext);
                this.dismiss();
                break;

            case R.id.date_picker_cancel_button:
                this.dismiss();
                break;

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date_picker);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            // The transparent drawable removes the default dialog background, so only the layout's
            // own drawing is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        calendar = (CalendarPickerView) findViewById(R.id.calendar_view);
        date_picker_headding_text_view = (RobotoMediumTextView) findViewById(R.id.date_picker_headding_text_view);
        nextButton = (TextView) findViewById(R.id.date_picker_next_button);
        cancelButton = (TextView) findViewById(R.id.date_picker_cancel_button);
        headerTextView = (TextView) findViewById(R.id.header);

        nextButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The single Calendar is moved forward in place by each branch, and each start date is
        // taken before the calendar is advanced to the end date.
        Calendar c = Calendar.getInstance();
        final ArrayList<Integer> deactiveDateList = new ArrayList<>();
        // Stores only today's day of the month (1 to 31), for example 15 on the 15th, not a full
        // date. Only the tomorrow-based branch passes this list to the picker.
        int todayDateNumber = c.getTime().getDate();
        deactiveDateList.add(todayDateNumber);

        // With today as the 1st, the multi branch spans the 1st to the 15th, the free-tools branch
        // spans the 1st to today + 90, and the default branch spans the 2nd to the 9th. Every
        // branch preselects its start date.
        if (selectMultipleDates) {

            // The day count is passed as a format argument, so one string resource serves all
            // three branches with "14", "90" or "7".
            headerTextView.setText(mContext.getString(R.string.select_from_next_7_days,
                    "14"));
            Date startDate = c.getTime();
            c.add(Calendar.DATE, 14);
            Date endDate = c.getTime();
            calendar.init(startDate, endDate)
                    .withSelectedDate(startDate)
                    .inMode(CalendarPickerView.SelectionMode.MULTIPLE);

        } else {
            if (freeToolsDateSelection) {
                if (title != null) {
                    // Uses the given title both as the dialog title and as the heading text in the
                    // layout.
                    setTitle(title);
                    date_picker_headding_text_view.setText(title);
                }
                headerTextView.setText(mContext.getString(R.string.select_from_next_7_days,
                        "90"));
                Date startDate = c.getTime();
                c.add(Calendar.DATE, 90);
                Date endDate = c.getTime();
                // Only this branch replaces the next button's label, using a fixed English string.
                nextButton.setText("Confirm");
                calendar.init(startDate, endDate)
                        .withSelectedDate(startDate)
                        .isDisAbleToday(true)
                        .inMode(CalendarPickerView.SelectionMode.SINGLE);

            } else {
                headerTextView.setText(mContext.getString(R.string.select_from_next_7_days,
                        "7"));
                // Moving to tomorrow first shifts the whole range, so the end date is today + 8.
                // For example, today the 1st gives a start of the 2nd and an end of the 9th.
                c.add(Calendar.DATE, 1); //Tomorrow
                Date startDate = c.getTime();
                c.add(Calendar.DATE, 7);
                Date endDate = c.getTime();
                calendar.init(startDate, endDate)
                        .withDeactivateDates(deactiveDateList)
                        .withSelectedDate(startDate)
                        .isDisAbleToday(true)
                        .inMode(CalendarPickerView.SelectionMode.SINGLE);
            }
        }
        ArrayList<Integer> disabledateList = new ArrayList<>();
        calendar.deactivateDates(disabledateList);
    }

    /**
     * Receives the picker's selected dates along with the dialog's context.
     */
    public interface MultipleDatesSelectedListener {
        void getMultipleDates(ArrayList<Date> multipleDates, Context context);
    }
}
