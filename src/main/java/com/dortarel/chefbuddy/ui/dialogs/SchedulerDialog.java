/*
 * Offers to take the user to the planner, with an option to decide later. A tap on take_me_planner
 * calls the WeeklyDialog callback passed in, logs an analytics event and closes. A tap on nope
 * closes and logs a different event. The window is widened to the screen width in onCreate, where
 * the two views also get their click listener.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.ui.activities.FoodyLandingPage;
import com.dortarel.chefbuddy.utils.Navigator;

public class SchedulerDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView yesTextView;
    private TextView noTextView;
    private TextView headingTextView;
    private FoodyLandingPage.WeeklyDialog dialog;

    public Navigator navigator;

    public SchedulerDialog(@NonNull Context context,FoodyLandingPage.WeeklyDialog dialog) {
        super(context);
        this.mContext = context;
        this.dialog=dialog;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nope:
                // Here the dialog is dismissed before the event is logged, while the planner path
                // below calls its callback and logs first. Either way, both steps run.
                dismiss();
                Analytics.logEvent("Planner popup click Later");
                break;
            case R.id.take_me_planner:
                // The WeeklyDialog from the constructor receives this tap, so it must not be null
                // when the dialog is shown.
                dialog.onWeeklyDialogClicked();
                Analytics.logEvent("Planner popup click take me to Planner");

                dismiss();

                break;

            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No-title has to be requested before setContentView, which would otherwise throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.scheduler_dialog);
        navigator = new Navigator(mContext);


        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window sWindow = getWindow();
        if (sWindow != null) {
            layoutParams.copyFrom(sWindow.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            sWindow.setAttributes(layoutParams);
        }
        yesTextView = (TextView) findViewById(R.id.take_me_planner);
        noTextView = (TextView) findViewById(R.id.nope);
        yesTextView.setOnClickListener(this);
        noTextView.setOnClickListener(this);

    }

}
