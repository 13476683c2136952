/*
 * Shows the second of the three timed introduction screens and works like the first. findViews
 * binds and fills the views, marks the first step's bar as done and starts a ten second
 * CountDownTimer that fills the second bar. When the timer runs out, or the user taps right, the
 * activity opens the third screen and finishes; each path cancels the shared cdt first, and
 * onDestroy cancels it too. Back presses are ignored.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

public class FreeToolsFtueSecondScreenActivity extends BaseActivity{

    private ProgressBar progressBar1, progressBar2, progressBar3;
    private LinearLayout ftueDetailsLayout, right;
    private ImageView salesIcon, customersIcon, dishesIcon;
    private TextView ftueHeader, ftueMsg, sales, customers,
            dishes, salesAmount, noOfCustomers;

    private CountDownTimer cdt;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Both window calls must come before setContentView; failures are swallowed and the
            // screen opens anyway.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception ex) {
        }

        setContentView(R.layout.free_tools_new_user_ftue_2_activity);

        findViews();

        trackFreeToolsEvent("ftoa_user_education_screen2_landed",
                preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
    }

    @Override
    public void onBackPressed() {
        // nothing to do here
    }

    @Override
    protected void onDestroy() {
        // Without this cancel, onFinish could still open the third screen after this activity is
        // destroyed.
        if (cdt != null) {
            cdt.cancel();
        }
        super.onDestroy();
    }

    private void openThirdScreen(View v){

        // Stopping the timer first keeps its onFinish from opening the third screen again after
        // the tap.
        if (cdt != null) {
            cdt.cancel();
        }

        navigator.gotoFreeToolsFtueThirdScreenActivity();
        finish();
    }

    private void findViews(){
        progressBar1 = findViewById(R.id.progress_bar_1);
        progressBar2 = findViewById(R.id.progress_bar_2);
        progressBar3 = findViewById(R.id.progress_bar_3);

        ftueHeader = findViewById(R.id.ftue_header);
        ftueMsg = findViewById(R.id.ftue_msg);
        ftueDetailsLayout = findViewById(R.id.ftue_details_layout);

        salesIcon = findViewById(R.id.salesIcon);
        sales = findViewById(R.id.sales);
        salesAmount = findViewById(R.id.salesAmount);
        customersIcon = findViewById(R.id.customersIcon);
        customers = findViewById(R.id.customers);
        noOfCustomers = findViewById(R.id.noOfCustomers);
        dishesIcon = findViewById(R.id.dishesIcon);
        dishes = findViewById(R.id.dishes);
        right = findViewById(R.id.right);

        ftueHeader.setText(getFTString("sell_smartly",R.string.sell_smartly));
        ftueMsg.setText(getFTString("sell_smartly_msg",R.string.sell_smartly_msg));
        sales.setText(getFTString("sales",R.string.sales));
        customers.setText(getFTString("customers",R.string.customers));
        dishes.setText(getFTString("unique_dishes",R.string.unique_dishes));

        // Bar 1 stands for the screen already shown and bar 3 for the one still to come. Only bar
        // 2, the current one, is given the 10000 maximum that the timer counts against.
        progressBar1.setProgress(100);
        progressBar3.setProgress(0);

        progressBar2.setMax(10000);

        // Runs 10000 ms with a tick about every 50 ms.
        cdt = new CountDownTimer(10000, 50) {
            @Override
            public void onFinish() {

                if (cdt != null)
                    cdt.cancel();

                navigator.gotoFreeToolsFtueThirdScreenActivity();
                finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                runOnUiThread(()->updateProgress(millisUntilFinished));
            }

            private void updateProgress(long millisUntilFinished) {

                // Progress equals elapsed milliseconds: with 4000 left the bar reads 6000 of
                // 10000.
                progressBar2.setProgress((int)(10000 - millisUntilFinished));

            }
        };

        cdt.start();

        right.setOnClickListener(v -> openThirdScreen(v));
    }
}
