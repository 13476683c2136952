/*
 * Runs a three-step walkthrough over a sample customer report, where each step shows or hides
 * sections of the layout and fills one of three progress bars over ten seconds. ftueIndex (0 to 2)
 * is the shared state: taps on the left and right areas move it down or up, then setFTUEUI redraws
 * the step and replaces countDownTimer with a new timer for that step's bar. When a timer finishes
 * it simulates a right tap, so step 0 leads to 1 and then 2, and finishing step 2 closes the
 * activity. Every label comes from getFTString with a key and a fallback string resource.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

public class FreeToolsCustomersSampleSmartScanReportActivity extends BaseActivity {

    private TextView  mostOrderedDisherHeader, dishOrderCountText, fineTuneMenu,
            customerOrderingPatternText, smartScanHeader, dishNameText, ftueHeader, ftueMsg,
            noOfDishes, sales, generateUsefulInsights, smartScan;
    private ImageView dishImage, storeIcon;
    private LinearLayout mostOrderedDishLayout, smartScanInfoLayout, ftueDetailsLayout,
            variableChargeLayout, customerOrderingPatternLayout, sampleReportLayout;
    private LinearLayout right, left;
    /**
     * Current walkthrough step, kept between 0 and 2 by the two step handlers; setFTUEUI picks the
     * visible sections and the animating bar from it.
     */
    private int ftueIndex = 0;
    /**
     * Only one timer is meant to run at a time: each new step cancels this one before replacing
     * it, and onDestroy cancels whatever is left.
     */
    private CountDownTimer countDownTimer;
    /**
     * One bar per step; a step's bar animates while earlier bars are shown full and later bars
     * empty.
     */
    private ProgressBar progressBar1, progressBar2, progressBar3;


    /**
     * On step 0 the index stays put, but setFTUEUI still runs, so a left tap on the first step
     * restarts its timer and bar from zero.
     */
    private void showPreviousFtueStep(View view) {
        if (ftueIndex > 0)
            ftueIndex--;
        setFTUEUI();
    }

    /**
     * Used both for right taps and by each timer's onFinish through callOnClick; on the last step
     * it stops the timer and finishes instead of redrawing, since there is no step 3.
     */
    private void showNextFtueStep(View view) {
        if (ftueIndex < 2) {
            ftueIndex++;
        } else if (ftueIndex == 2) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            finish();
            return;
        }
        setFTUEUI();
    }

    private void findViews() {

        progressBar1 = findViewById(R.id.progress_bar_1);
        progressBar2 = findViewById(R.id.progress_bar_2);
        progressBar3 = findViewById(R.id.progress_bar_3);
        smartScanInfoLayout = findViewById(R.id.smartScanInfoLayout);
        storeIcon = findViewById(R.id.storeIcon);
        smartScanHeader = findViewById(R.id.smartScanHeader);
        fineTuneMenu = findViewById(R.id.fineTuneMenu);
        smartScan = findViewById(R.id.smartScan);
        ftueHeader = findViewById(R.id.ftue_header);
        ftueMsg = findViewById(R.id.ftue_msg);
        ftueDetailsLayout = findViewById(R.id.ftue_details_layout);
        customerOrderingPatternText = findViewById(R.id.customer_ordering_pattern_text);
        sampleReportLayout = findViewById(R.id.sampleReportLayout);
        mostOrderedDishLayout = findViewById(R.id.most_ordered_dish_layout);
        mostOrderedDisherHeader = findViewById(R.id.mostOrderedDisherHeader);
        dishImage = findViewById(R.id.dishImage);
        dishNameText = findViewById(R.id.dishNameText);
        dishOrderCountText = findViewById(R.id.dishOrderCountText);
        sales = findViewById(R.id.sales);
        noOfDishes = findViewById(R.id.noOfDishes);
        generateUsefulInsights = findViewById(R.id.generateUsefulInsights);
        variableChargeLayout = findViewById(R.id.variableChargeLayout);

        left = findViewById(R.id.left);
        right = findViewById(R.id.right);


        // These texts are set once because they do not change between steps; only the insight
        // caption changes per step.
        fineTuneMenu.setText(getFTString("when_smart_scan_enabled_customer_msg", R.string.when_smart_scan_enabled_customer_msg));
        smartScan.setText(getFTString("smart_scan",R.string.smart_scan));
        ftueHeader.setText(getFTString("customer_insights", R.string.customer_insights));
        ftueMsg.setText(getFTString("this_is_a_sample_report", R.string.this_is_a_sample_report));
        customerOrderingPatternText.setText(getFTString("customer_s_ordering_pattern", R.string.customer_s_ordering_pattern));
        noOfDishes.setText(getFTString("no_of_dishes", R.string.no_of_dishes));
        sales.setText(getFTString("sales", R.string.sales));
        mostOrderedDisherHeader.setText(getFTString("most_ordered_dish_by_a_customer", R.string.most_ordered_dish_by_a_customer));
        dishNameText.setText(getFTString("chicken_biryani", R.string.chicken_biryani));
        // The resource text is a format template; the sample count 32 is filled into its
        // placeholder.
        dishOrderCountText.setText(String.format(getFTString("ordered_count_times", R.string.ordered_count_times),32));

        // Same pattern, with the sample value 10 filled into the header template.
        smartScanHeader.setText(String.format(getFTString("smart_scan_enabled_customer_20_orders", R.string.smart_scan_enabled_customer_20_orders),10));
        // setFTUEUI at index 0 already starts a timer, so the null check below cancels it before
        // the replacement is assigned, leaving one active timer.
        setFTUEUI();
        left.setOnClickListener(this::showPreviousFtueStep);
        right.setOnClickListener(this::showNextFtueStep);
        progressBar1.setProgress(0);
        progressBar2.setProgress(0);
        progressBar3.setProgress(0);
        // The max equals the timer's 10000 ms length, so elapsed milliseconds map straight onto
        // progress.
        progressBar1.setMax(10000);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 50 ms; for example, with 2500 ms remaining the bar is set to 10000 - 2500 =
        // 7500, three quarters full.
        countDownTimer = new CountDownTimer(10000, 50) {
            @Override
            public void onTick(long l) {
                // runOnUiThread runs the update at once when already on the main thread and posts
                // it otherwise, so the view is only touched from the main thread.
                runOnUiThread(() -> countDownTickMethod(l));
            }

            private void countDownTickMethod(long l) {
                progressBar1.setProgress((int) (10000 - l));
            }

            @Override
            public void onFinish() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Simulates a tap on the right area so the walkthrough advances by itself when the
                // ten seconds run out.
                right.callOnClick();
            }
        };
        countDownTimer.start();


    }

    /**
     * The layout must be set before findViews, because findViews looks up the views and starts the
     * first timer.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_customers_sample_smart_scan_activity);
        findViews();
    }

    /**
     * Cancelling here stops a pending onFinish from advancing or finishing an activity that is
     * already being destroyed.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    /**
     * Public, but it is only driven through ftueIndex; each case also restarts the timer, so
     * calling it twice restarts the current step's ten seconds.
     */
    public void setFTUEUI() {
        switch (ftueIndex) {
            case 0: {
                ftueMsg.setVisibility(View.VISIBLE);
                ftueHeader.setVisibility(View.VISIBLE);
                ftueDetailsLayout.setVisibility(View.VISIBLE);
                mostOrderedDishLayout.setVisibility(View.VISIBLE);
                smartScanInfoLayout.setVisibility(View.GONE);
                variableChargeLayout.setVisibility(View.GONE);
                generateUsefulInsights.setVisibility(View.VISIBLE);
                generateUsefulInsights.setText(getFTString("see_your_customers_favourite_dishes", R.string.see_your_customers_favourite_dishes));
                progressBar1.setProgress(0);
                progressBar2.setProgress(0);
                progressBar3.setProgress(0);
                // Resetting the max is needed after returning from step 1, which left this bar
                // with a max of 100.
                progressBar1.setMax(10000);
                if (null != countDownTimer){
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(10000, 50) {
                    @Override
                    public void onTick(long l) {
                        runOnUiThread(() -> countDownTickMethod(l));
                    }

                    private void countDownTickMethod(long l) {
                        progressBar1.setProgress((int) (10000 - l));
                    }

                    @Override
                    public void onFinish() {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        right.callOnClick();
                    }
                };
                countDownTimer.start();
                break;
            }

            case 1: {
                ftueMsg.setVisibility(View.VISIBLE);
                ftueHeader.setVisibility(View.VISIBLE);
                ftueDetailsLayout.setVisibility(View.VISIBLE);
                mostOrderedDishLayout.setVisibility(View.GONE);
                smartScanInfoLayout.setVisibility(View.GONE);
                variableChargeLayout.setVisibility(View.VISIBLE);
                // Progress 100 is set while the max is still 10000 and then the max drops to 100,
                // which leaves the bar shown full as a finished step.
                progressBar1.setProgress(100);
                progressBar1.setMax(100);
                progressBar2.setProgress(0);
                progressBar3.setProgress(0);
                generateUsefulInsights.setVisibility(View.VISIBLE);
                generateUsefulInsights.setText(getFTString("check_your_customers_ordering_pattern", R.string.check_your_customers_ordering_pattern));


                // Step 1 animates the second bar over the same ten seconds.
                progressBar2.setMax(10000);
                if (null != countDownTimer){
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(10000, 50) {
                    @Override
                    public void onTick(long l) {
                        runOnUiThread(() -> countDownTickMethod(l));
                    }

                    private void countDownTickMethod(long l) {
                        progressBar2.setProgress((int) (10000 - l));
                    }

                    @Override
                    public void onFinish() {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // Advances to step 2 when the time is up.
                        right.callOnClick();
                    }
                };
                countDownTimer.start();
                break;
            }
            case 2: {
                // Both earlier bars are marked complete the same way as in step 1.
                progressBar1.setProgress(100);
                progressBar1.setMax(100);
                progressBar2.setProgress(100);
                progressBar2.setMax(100);
                progressBar3.setProgress(0);
                // mostOrderedDishLayout and variableChargeLayout are not touched here, so they
                // keep the visibility the previous step gave them.
                ftueMsg.setVisibility(View.GONE);
                generateUsefulInsights.setVisibility(View.GONE);
                ftueHeader.setVisibility(View.GONE);
                ftueDetailsLayout.setVisibility(View.GONE);
                smartScanInfoLayout.setVisibility(View.VISIBLE);
                progressBar3.setMax(10000);
                if (null != countDownTimer){
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(10000, 50) {
                    @Override
                    public void onTick(long l) {
                        runOnUiThread(() -> countDownTickMethod(l));
                    }

                    private void countDownTickMethod(long l) {
                        progressBar3.setProgress((int) (10000 - l));
                    }

                    @Override
                    public void onFinish() {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // On the last step this tap reaches the ftueIndex == 2 branch of
                        // showNextFtueStep, which closes the activity.
                        right.callOnClick();
                    }
                };
                countDownTimer.start();
                break;

            }
        }
    }
}
