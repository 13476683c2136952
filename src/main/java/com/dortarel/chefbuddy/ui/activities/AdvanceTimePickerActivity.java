/*
 * Shows a time picker for an advance-notice time and returns the chosen hour and minute to the
 * caller. Initial values come from the launching intent through parseIntentData. The time-changed
 * listener keeps the two fields current, and done hands them back in a RESULT_OK intent under the
 * same "hour" and "minutes" keys, unless the time is 00:00.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;

import java.util.Calendar;

public class AdvanceTimePickerActivity extends BaseActivity implements View.OnClickListener{

    static {
        // Lets vector drawables from resources be used through AppCompat on older platform
        // versions; this is set once, when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private int mInitialHourOfDay;
    private int mInitialMinute;
    private boolean is24HourMode;
    private TimePicker timePicker;
    private TextView doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_time_picker);
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.adavance_notice_time));
        parseIntentData(getIntent());
        timePicker = (TimePicker) findViewById(R.id.advance_order_time_picker);
        doneButton = (TextView) findViewById(R.id.select_time_text_view);
        Calendar currentTime = Calendar.getInstance();
        timePicker.setCurrentHour(mInitialHourOfDay);
        timePicker.setCurrentMinute(mInitialMinute);
        timePicker.setIs24HourView(is24HourMode);
        doneButton.setOnClickListener(this);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Overwrites the initial values, so done returns the latest picked time.
                mInitialHourOfDay=hourOfDay;
                mInitialMinute=minute;
            }
        });
    }

    public void parseIntentData(Intent intent){
        // Defaults are hour 1, minute 0 and 12-hour mode when the caller passes no extras.
        mInitialHourOfDay=intent.getIntExtra("hour",1);
        mInitialMinute=intent.getIntExtra("minutes",0);
        is24HourMode=intent.getBooleanExtra("is24Mode",false);

    }

    private void setReturnData(){
        Intent returnIntent=new Intent();
        returnIntent.putExtra("hour",mInitialHourOfDay);
        returnIntent.putExtra("minutes",mInitialMinute);
        setResult(RESULT_OK,returnIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v==doneButton)
        {
            // A pick of 00:00 is refused with a toast and the activity stays open; 0:15 or 1:00,
            // for example, passes.
            if(mInitialHourOfDay==0 && mInitialMinute==0){
                FoodyBuddyApplication.showToast(AdvanceTimePickerActivity.this,"Please select Time to proceed..");
            }else {
                setReturnData();
            }
        }
    }
}
