/*
 * Runs a three-step sample dish report walkthrough. Each step swaps the report image and texts and
 * fills one of three progress bars over ten seconds. findViews looks up the views, draws step 0
 * and wires the left and right areas to step back or forward through ftueIndex. setFTUEUI redraws
 * whichever step ftueIndex names and replaces the one shared CountDownTimer. When a timer runs out
 * it taps right itself, so the steps advance on their own and the activity closes after the third.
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

public class FreeToolsSmartScanProductsSampleReportActivity extends BaseActivity {
    private ImageView smapleReportImg;
    private LinearLayout ftueDetailsLayout, sampleReportLayout, right, left;
    private TextView updateRecentOrders, dishPotentialMsg, dishPotential, excellentDish, ftueHeader, ftueMsg;
    private ProgressBar progressBar1, progressBar2, progressBar3;
    /**
     * The single live timer. Every place that creates one cancels the previous one first, so only
     * one bar is ever counting.
     */
    private CountDownTimer countDownTimer;
    /**
     * Current step, kept between 0 and 2 by showPreviousFtue and showNextFtue. setFTUEUI picks the
     * step's content from it.
     */
    private int ftueIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_smart_scan_products_sample_report_activity);
        findViews();
    }

    @Override
    public void onDestroy() {
        // Stops a pending onFinish from calling right.callOnClick() and redrawing views after the
        // activity is being torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * At step 0 the index stays put, but setFTUEUI still runs, so tapping left restarts step 0 and
     * its bar from empty.
     */
    private void showPreviousFtue(View view) {
        if (ftueIndex > 0) {
            ftueIndex--;
        }
        setFTUEUI();
    }

    /**
     * Steps 0 and 1 move forward and redraw. At step 2 the timer is stopped and the activity
     * finishes, and the return skips setFTUEUI so no new timer is started.
     */
    private void showNextFtue(View view) {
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

    /**
     * Every field must be assigned before setFTUEUI runs, because that method writes to the image,
     * texts and bars.
     */
    private void findViews() {
        progressBar1 = findViewById(R.id.progress_bar_1);
        progressBar2 = findViewById(R.id.progress_bar_2);
        progressBar3 = findViewById(R.id.progress_bar_3);
        ftueHeader = findViewById(R.id.ftue_header);
        ftueMsg = findViewById(R.id.ftue_msg);
        ftueDetailsLayout = findViewById(R.id.ftue_details_layout);
        sampleReportLayout = findViewById(R.id.sampleReportLayout);

        excellentDish = findViewById(R.id.excellentDish);
        dishPotential = findViewById(R.id.dishPotential);
        dishPotentialMsg = findViewById(R.id.dishPotentialMsg);
        updateRecentOrders = findViewById(R.id.updateRecentOrders);

        left = findViewById(R.id.left);
        right = findViewById(R.id.right);

        smapleReportImg = findViewById(R.id.smapleReportImg);

        // Draws step 0, which already sets the texts and image and starts a timer for bar 1.
        setFTUEUI();
        left.setOnClickListener(this::showPreviousFtue);
        right.setOnClickListener(this::showNextFtue);

        progressBar1.setProgress(0);
        progressBar2.setProgress(0);
        progressBar3.setProgress(0);

        // These texts and the image repeat what setFTUEUI set for step 0, so the screen shows the
        // same content either way.
        ftueHeader.setText(getFTString("dish_insights", R.string.dish_insights));
        ftueMsg.setText(getFTString("this_is_a_sample_report", R.string.this_is_a_sample_report));
        smapleReportImg.setImageResource(R.drawable.needs_improve_dish_sample_report);

        excellentDish.setText(getFTString("needs_improvement", R.string.needs_improvement));
        dishPotential.setText(getFTString("dish_needs_improve", R.string.dish_needs_improve));
        dishPotentialMsg.setText(getFTString("dish_potential_need_improve_msg", R.string.dish_potential_need_improve_msg));
        updateRecentOrders.setText(getFTString("orders_are_updated_run_report_again", R.string.orders_are_updated_run_report_again));


        // Fill the bar over ten seconds, then advance to the next step
        progressBar1.setMax(10 * 1000);
        // Cancels the timer setFTUEUI just started, leaving only the one created below to drive
        // bar 1.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for 10000 ms and ticks about every 50 ms, which gives roughly 200 progress updates
        // per step.
        countDownTimer = new CountDownTimer(10000, 50) {
            public void onTick(long millisUntilFinished) {
                // Routes the bar update through runOnUiThread so the view is only touched on the
                // UI thread.
                runOnUiThread(() -> updateProgress(millisUntilFinished));
            }

            private void updateProgress(long millisUntilFinished) {
                // Progress is elapsed milliseconds against a max of 10000. With 7500 ms left the
                // bar is at 2500, a quarter full.
                progressBar1.setProgress((int) (10000 - millisUntilFinished));
            }

            public void onFinish() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Acts like a user tap on right, so showNextFtue either advances the step or
                // finishes on the last one.
                right.callOnClick();
            }
        };
        countDownTimer.start();

    }

    public void setFTUEUI() {
        // Each case resets or completes the bars before the current one, sets its texts, and
        // starts a ten-second timer on its own bar.
        switch (ftueIndex) {
            // Step 0 clears all three bars, so coming back from a later step empties them again.
            case 0:
                smapleReportImg.setImageResource(R.drawable.needs_improve_dish_sample_report);
                excellentDish.setText(getFTString("needs_improvement", R.string.needs_improvement));
                dishPotential.setText(getFTString("dish_needs_improve", R.string.dish_needs_improve));
                dishPotentialMsg.setText(getFTString("dish_potential_need_improve_msg", R.string.dish_potential_need_improve_msg));
                updateRecentOrders.setText(getFTString("orders_are_updated_run_report_again", R.string.orders_are_updated_run_report_again));
                progressBar1.setProgress(0);
                progressBar2.setProgress(0);
                progressBar3.setProgress(0);
                progressBar1.setMax(10 * 1000);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(10000, 50) {
                    public void onTick(long millisUntilFinished) {
                        runOnUiThread(() -> updateProgress(millisUntilFinished));
                    }

                    private void updateProgress(long millisUntilFinished) {
                        progressBar1.setProgress((int) (10000 - millisUntilFinished));
                    }

                    public void onFinish() {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        right.callOnClick();
                    }
                };
                countDownTimer.start();
                break;
            // Marks bar 1 complete. Progress 100 is set while its max is still 10000, then the max
            // drops to 100, so the bar reads full.
            case 1:
                progressBar1.setProgress(100);
                progressBar1.setMax(100);
                progressBar2.setProgress(0);
                progressBar3.setProgress(0);
                smapleReportImg.setImageResource(R.drawable.promising_dish_sample_report);
                excellentDish.setText(getFTString("promising_dish", R.string.promising_dish));
                dishPotential.setText(getFTString("this_dish_is_showing_great_potential", R.string.this_dish_is_showing_great_potential));
                dishPotentialMsg.setText(getFTString("dish_potential_promising_msg", R.string.dish_potential_promising_msg));
                updateRecentOrders.setText(getFTString("make_sure_recent_orders_updated", R.string.make_sure_recent_orders_updated));
                // Only bar 2 gets the 10000 ms scale for this step's countdown.
                progressBar2.setMax(10 * 1000);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(10000, 50) {
                    public void onTick(long millisUntilFinished) {
                        runOnUiThread(() -> updateProgress(millisUntilFinished));
                    }

                    private void updateProgress(long millisUntilFinished) {
                        progressBar2.setProgress((int) (10000 - millisUntilFinished));
                    }

                    // Finishing step 1 taps right, which moves to step 2.
                    public void onFinish() {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        right.callOnClick();
                    }
                };
                countDownTimer.start();

                break;
            // Fills bars 1 and 2 the same way and empties bar 3 before it starts counting.
            case 2:
                progressBar1.setProgress(100);
                progressBar1.setMax(100);
                progressBar2.setProgress(100);
                progressBar2.setMax(100);
                progressBar3.setProgress(0);

                smapleReportImg.setImageResource(R.drawable.excelent_dish_sample_report);
                excellentDish.setText(getFTString("excellent_dish", R.string.excellent_dish));
                dishPotential.setText(getFTString("this_dish_is_showing_great_potential", R.string.this_dish_is_showing_great_potential));
                dishPotentialMsg.setText(getFTString("dish_potential_great_msg", R.string.dish_potential_great_msg));
                updateRecentOrders.setText(getFTString("make_sure_recent_orders_updated", R.string.make_sure_recent_orders_updated));
                // Bar 3's countdown is the last one. When it finishes, showNextFtue sees index 2
                // and closes the screen.
                progressBar3.setMax(10 * 1000);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(10000, 50) {
                    public void onTick(long millisUntilFinished) {
                        runOnUiThread(() -> updateProgress(millisUntilFinished));
                    }

                    private void updateProgress(long millisUntilFinished) {
                        progressBar3.setProgress((int) (10000 - millisUntilFinished));
                    }

                    public void onFinish() {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        right.callOnClick();
                    }
                };
                countDownTimer.start();

                break;
            // The two handlers keep ftueIndex between 0 and 2, so this branch draws nothing and
            // starts no timer.
            default:
                break;
        }

    }

}
