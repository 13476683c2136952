/*
 * Runs a three-step walkthrough screen in which each step shows its own texts and layouts and
 * fills its own progress bar over ten seconds, then moves on by itself. The int ftueIndex holds
 * the current step, and setFTUEUI redraws the screen for it. The left and right tap areas move the
 * step back or forward. When a step's timer finishes, it clicks the right area in code, so
 * automatic and manual advance take the same path through showNextStep. A single CountDownTimer is
 * kept in cdt and is cancelled before a new one replaces it, when the activity finishes, and when
 * it is destroyed.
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

public class FreeToolsSmartScanMilestoneCustomerInfoActivity extends BaseActivity {

    /**
     * Current step, kept between 0 and 2 by showPreviousStep and showNextStep; setFTUEUI reads it
     * to choose what to draw.
     */
    private int ftueIndex = 0;

    /**
     * Tap areas for going back (left) and forward (right); each step's timer also clicks right
     * when it runs out.
     */
    private LinearLayout left, right;

    /**
     * The only running step timer; each new step cancels it before storing its own, so an old
     * timer cannot advance the walkthrough a second time.
     */
    private CountDownTimer cdt;

    private LinearLayout newOrdersLayout, ftueDetailsLayout, mostOrderedDishLayout,
            sampleReportLayout, smartScanInfoLayout;

    private ProgressBar progressBar1, progressBar2, progressBar3;

    private TextView ftueHeader, ftueMsg, recordNewOrders, mostOrderedDishByCustomers,
            mostOrdersByCustomers, orderedNTimes, saturdays, mostOrdersOn1, mostOrdersOn2,
            generateUsefulInsights, smartScanHeader, fineTuneMenu, smartScan;

    private ImageView storeIcon, notepad;

    /**
     * At step 0 the index stays 0, but setFTUEUI still runs, so step 0 is redrawn and its
     * ten-second timer starts over from an empty bar.
     */
    private void showPreviousStep(View v) {
        if (ftueIndex > 0) {
            ftueIndex--;
        }

        setFTUEUI();
    }

    /**
     * From steps 0 and 1 this moves one step forward; from step 2, the last step, it closes the
     * screen instead of redrawing.
     */
    private void showNextStep(View v) {
        if (ftueIndex < 2)
            ftueIndex++;
        else if (ftueIndex == 2){
            // The timer is stopped before finish so it cannot click right again while the activity
            // is closing.
            if (cdt != null) {
                cdt.cancel();
            }
            finish();
            return;
        }

        setFTUEUI();
    }
    
    /**
     * Besides looking up the views, this draws step 0 and starts its timer, matching case 0 of
     * setFTUEUI, so it must run once after setContentView.
     */
    private void findViews(){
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
        newOrdersLayout = findViewById(R.id.new_orders_layout);
        notepad = findViewById(R.id.notepad);
        mostOrderedDishLayout = findViewById(R.id.mostOrderedDishLayout);
        mostOrderedDishByCustomers = findViewById(R.id.mostOrderedDishByCustomers);
        sampleReportLayout = findViewById(R.id.sampleReportLayout);
        mostOrdersByCustomers = findViewById(R.id.mostOrdersByCustomers);
        generateUsefulInsights = findViewById(R.id.generateUsefulInsights);
        recordNewOrders = findViewById(R.id.record_new_orders);
        mostOrdersOn1 = findViewById(R.id.mostOrdersOn1);
        mostOrdersOn2 = findViewById(R.id.mostOrdersOn2);
        orderedNTimes = findViewById(R.id.orderedNTimes);
        saturdays = findViewById(R.id.saturdays);
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);

        // Both handlers ignore the clicked view and only move the step index.
        left.setOnClickListener(v -> {
            showPreviousStep(v);
        });

        right.setOnClickListener(v -> {
            showNextStep(v);
        });

        // All three bars start empty, since no step is done yet.
        progressBar1.setProgress(0);
        progressBar2.setProgress(0);
        progressBar3.setProgress(0);

        ftueHeader.setText(getFTString("record_orders_regularly", R.string.record_orders_regularly));
        ftueMsg.setText(getFTString("record_orders_msg", R.string.record_orders_msg));
        recordNewOrders.setText(getFTString("record_new_orders", R.string.record_new_orders));

        ftueHeader.setVisibility(View.VISIBLE);
        ftueMsg.setVisibility(View.VISIBLE);
        ftueDetailsLayout.setVisibility(View.VISIBLE);
        newOrdersLayout.setVisibility(View.VISIBLE);
        mostOrderedDishLayout.setVisibility(View.GONE);
        sampleReportLayout.setVisibility(View.GONE);
        smartScanInfoLayout.setVisibility(View.GONE);
        generateUsefulInsights.setVisibility(View.GONE);

        // Ten-second steps with a tick about every 50 ms give up to 200 bar updates per step; the
        // bar's max equals the duration, so progress can be set directly in milliseconds.
        int PROGRESS_TIME = 10000;
        int MILLIS = 50;
        progressBar1.setMax(PROGRESS_TIME);

        cdt = new CountDownTimer(PROGRESS_TIME, MILLIS) {

            private void updateProgressBar(long millisUntilFinished) {
                // Progress is the elapsed time: with 7500 ms left, 10000 - 7500 = 2500, which is a
                // quarter of the bar.
                progressBar1.setProgress((int) (PROGRESS_TIME - millisUntilFinished));
            }

            public void onTick(long millisUntilFinished) {
                runOnUiThread(() -> updateProgressBar(millisUntilFinished));
            }

            // When time runs out, the click goes through showNextStep, which sets up step 1 and
            // its timer.
            public void onFinish() {
                if (cdt != null) {
                    cdt.cancel();
                }
                right.callOnClick();
            }
        };
        cdt.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_smart_scan_near_by_milestone_info_activity);
        findViews();
    }

    @Override
    protected void onDestroy() {
        if (cdt != null) {
            cdt.cancel();
        }
        super.onDestroy();
    }


    /**
     * Sets the texts, visibility and progress bars for the step in ftueIndex, then replaces the
     * timer with one that fills that step's bar; any value outside 0 to 2 leaves the screen
     * unchanged.
     */
    public void setFTUEUI() {
        switch (ftueIndex) {
            case 0: {
                ftueHeader.setText(getFTString("record_orders_regularly", R.string.record_orders_regularly));
                ftueMsg.setText(getFTString("record_orders_msg", R.string.record_orders_msg));
                recordNewOrders.setText(getFTString("record_new_orders", R.string.record_new_orders));

                ftueDetailsLayout.setVisibility(View.VISIBLE);
                newOrdersLayout.setVisibility(View.VISIBLE);
                mostOrderedDishLayout.setVisibility(View.GONE);
                sampleReportLayout.setVisibility(View.GONE);
                smartScanInfoLayout.setVisibility(View.GONE);
                ftueHeader.setVisibility(View.VISIBLE);
                ftueMsg.setVisibility(View.VISIBLE);
                generateUsefulInsights.setVisibility(View.GONE);

                progressBar1.setProgress(0);
                progressBar2.setProgress(0);
                progressBar3.setProgress(0);

                int PROGRESS_TIME = 10000;
                int MILLIS = 50;
                // The max must be set back to the duration here: after a visit to step 1, bar 1
                // has max 100, and returning to step 0 needs the millisecond scale again.
                progressBar1.setMax(PROGRESS_TIME);
                // The previous step's timer is cancelled first; otherwise its onFinish would still
                // click right and skip a step.
                if (cdt != null){
                    cdt.cancel();
                }
                cdt = new CountDownTimer(PROGRESS_TIME, MILLIS) {

                    private void updateProgressBar(long millisUntilFinished) {
                        progressBar1.setProgress((int) (PROGRESS_TIME - millisUntilFinished));
                    }

                    public void onTick(long millisUntilFinished) {
                        runOnUiThread(() -> updateProgressBar(millisUntilFinished));
                    }

                    public void onFinish() {
                        if (cdt != null) {
                            cdt.cancel();
                        }
                        right.callOnClick();
                    }
                };
                cdt.start();
                break;
            }

            case 1: {
                // Setting the max to 100 with progress 100 shows bar 1 as full, marking step 0 as
                // done however far its timer had run.
                progressBar1.setProgress(100);
                progressBar1.setMax(100);

                // Bars 2 and 3 are cleared so that coming back from step 2 shows them as not yet
                // reached.
                progressBar2.setProgress(0);
                progressBar3.setProgress(0);

                ftueHeader.setText(getFTString("learn_from_your_saved_orders", R.string.learn_from_your_saved_orders));
                ftueMsg.setText(getFTString("smart_scan_will_give_you_insightful_info", R.string.smart_scan_will_give_you_insightful_info));

                mostOrderedDishByCustomers.setText(getFTString("most_ordered_dish_by_customer", R.string.most_ordered_dish_by_customer));
                mostOrdersByCustomers.setText(getFTString("most_of_orders_by_customer", R.string.most_of_orders_by_customer));
                mostOrdersOn2.setText(getFTString("most_orders_on", R.string.most_orders_on));
                // Both sample report rows use the same text.
                mostOrdersOn1.setText(getFTString("most_orders_on", R.string.most_orders_on));
                saturdays.setText(getFTString("saturdays", R.string.saturdays));
                orderedNTimes.setText(getFTString("ordered_15_times", R.string.ordered_15_times));
                generateUsefulInsights.setText(getFTString("learn_when_your_customers_order", R.string.learn_when_your_customers_order));

                ftueDetailsLayout.setVisibility(View.VISIBLE);
                newOrdersLayout.setVisibility(View.GONE);
                mostOrderedDishLayout.setVisibility(View.VISIBLE);
                sampleReportLayout.setVisibility(View.VISIBLE);
                smartScanInfoLayout.setVisibility(View.GONE);
                ftueHeader.setVisibility(View.VISIBLE);
                ftueMsg.setVisibility(View.VISIBLE);
                generateUsefulInsights.setVisibility(View.VISIBLE);

                int PROGRESS_TIME = 10000;
                int MILLIS = 50;
                // Like step 0, bar 2 gets the millisecond scale back here, since step 2 sets its
                // max to 100.
                progressBar2.setMax(PROGRESS_TIME);

                if (cdt != null){
                    cdt.cancel();
                }
                cdt = new CountDownTimer(PROGRESS_TIME, MILLIS) {

                    private void updateProgressBar(long millisUntilFinished) {
                        progressBar2.setProgress((int) (PROGRESS_TIME - millisUntilFinished));
                    }

                    public void onTick(long millisUntilFinished) {
                        runOnUiThread(() -> updateProgressBar(millisUntilFinished));
                    }

                    public void onFinish() {
                        if (cdt != null) {
                            cdt.cancel();
                        }
                        right.callOnClick();
                    }
                };
                cdt.start();
                break;
            }

            case 2: {
                // Bars 1 and 2 are both shown as full, marking the first two steps done.
                progressBar1.setProgress(100);
                progressBar1.setMax(100);

                progressBar2.setProgress(100);
                progressBar2.setMax(100);

                progressBar3.setProgress(0);

                // Step 2 draws its content into a separate info layout, while the header, message
                // and details used by steps 0 and 1 are hidden.
                storeIcon.setImageResource(R.drawable.buyer_smart_scan_icon);
                smartScanHeader.setText(getFTString("earn_more", R.string.earn_more));
                fineTuneMenu.setText(getFTString("earn_more_msg", R.string.earn_more_msg));
                smartScan.setText(getFTString("smart_scan", R.string.smart_scan));

                ftueDetailsLayout.setVisibility(View.GONE);
                newOrdersLayout.setVisibility(View.GONE);
                mostOrderedDishLayout.setVisibility(View.GONE);
                sampleReportLayout.setVisibility(View.GONE);
                smartScanInfoLayout.setVisibility(View.VISIBLE);
                ftueHeader.setVisibility(View.GONE);
                ftueMsg.setVisibility(View.GONE);
                generateUsefulInsights.setVisibility(View.GONE);

                int PROGRESS_TIME = 10000;
                int MILLIS = 50;
                // Bar 3 is never set to 100 elsewhere, so only the millisecond scale is used for
                // it.
                progressBar3.setMax(PROGRESS_TIME);
                if (cdt != null){
                    cdt.cancel();
                }
                cdt = new CountDownTimer(PROGRESS_TIME, MILLIS) {

                    private void updateProgressBar(long millisUntilFinished) {
                        progressBar3.setProgress((int) (PROGRESS_TIME - millisUntilFinished));
                    }

                    public void onTick(long millisUntilFinished) {
                        runOnUiThread(() -> updateProgressBar(millisUntilFinished));
                    }

                    public void onFinish() {
                        if (cdt != null) {
                            cdt.cancel();
                        }
                        // At this step the click reaches showNextStep with ftueIndex 2, which
                        // cancels the timer and finishes the activity.
                        right.callOnClick();
                    }
                };
                cdt.start();
                break;
            }
        }
    }
}
