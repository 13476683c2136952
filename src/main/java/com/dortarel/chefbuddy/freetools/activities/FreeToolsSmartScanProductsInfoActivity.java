/*
 * Runs a two-slide, self-advancing intro for smart scan dish insights. Slide 0 shows a sample
 * report and slide 1 shows the smart scan card. findViews binds the views, fills all texts once
 * and starts the first ten-second timer. After that, setFTUEUI only swaps visibility and progress
 * bars per slide. ftueIndex (0..1) and the single countDownTimer are shared by the tap handlers,
 * setFTUEUI and each timer's onFinish. The onFinish callback clicks "next", and moving forward
 * from slide 1 closes the activity.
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

public class FreeToolsSmartScanProductsInfoActivity extends BaseActivity {

    private ImageView  storeIcon;
    private TextView ftueHeader, ftueMsg, generateUsefulInsights, dishPotential,
            smartScan, smartScanHeader, excellentDish, fineTuneMenu, dishPotentialMsg,
            updateRecentOrders;
    private ProgressBar progressBar1, progressBar2;
    private LinearLayout left, right, ftueDetailsLayout, sampleReportLayout,
            smartScanInfoLayout;
    /**
     * Current slide, kept in 0..1 by the click handlers.
     */
    private int ftueIndex = 0;
    private CountDownTimer countDownTimer;

    /**
     * Steps back but not below 0. At index 0 this restarts slide 0 and its timer.
     */
    private void onPreviousClick(View view) {
        if (ftueIndex > 0) {
            ftueIndex--;
        }
        setFTUEUI();
    }

    /**
     * Goes to slide 1, or from slide 1 cancels the timer and finishes. The return prevents
     * setFTUEUI from starting a new timer while the activity closes.
     */
    private void onNextClick(View view) {
        if (ftueIndex < 1) {
            ftueIndex++;
        } else if (ftueIndex == 1) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            finish();
            return;
        }
        setFTUEUI();

    }

    /**
     * Binds the views, applies slide 0 visibility via setFTUEUI, wires the tap zones and sets
     * every text once. The texts only need setting here because setFTUEUI never changes them.
     */
    private void findViews() {

        progressBar1 = (ProgressBar) findViewById(R.id.progress_bar_1);
        progressBar2 = (ProgressBar) findViewById(R.id.progress_bar_2);
        smartScanHeader = (TextView) findViewById(R.id.smartScanHeader);
        smartScanInfoLayout = (LinearLayout) findViewById(R.id.smartScanInfoLayout);
        storeIcon = (ImageView) findViewById(R.id.storeIcon);
        fineTuneMenu = (TextView) findViewById(R.id.fineTuneMenu);
        smartScan = (TextView) findViewById(R.id.smartScan);
        ftueHeader = (TextView) findViewById(R.id.ftue_header);
        ftueMsg = (TextView) findViewById(R.id.ftue_msg);
        ftueDetailsLayout = (LinearLayout) findViewById(R.id.ftue_details_layout);
        sampleReportLayout = (LinearLayout) findViewById(R.id.sampleReportLayout);
        excellentDish = (TextView) findViewById(R.id.excellentDish);
        dishPotential = (TextView) findViewById(R.id.dishPotential);
        dishPotentialMsg = (TextView) findViewById(R.id.dishPotentialMsg);
        updateRecentOrders = (TextView) findViewById(R.id.updateRecentOrders);
        generateUsefulInsights = (TextView) findViewById(R.id.generateUsefulInsights);

        left = (LinearLayout) findViewById(R.id.left);
        right = (LinearLayout) findViewById(R.id.right);
        // This call must come after all the findViewById lookups above, since setFTUEUI touches
        // the bound views. It also starts a slide-0 timer.
        setFTUEUI();

        left.setOnClickListener(view -> onPreviousClick(view));
        right.setOnClickListener(view -> onNextClick(view));

        progressBar1.setProgress(0);
        progressBar2.setProgress(0);

        // Builds the header by formatting the looked-up text with the required order count read
        // from preferences.
        smartScanHeader.setText(String.format(getFTString("smart_scan_enabled_50_orders_dish",
                R.string.smart_scan_enabled_50_orders_dish), preferences.getRequiredSmartScanProductOrderCount()));
        fineTuneMenu.setText(getFTString("allow_you_to_fine_tune_your_menu",
                R.string.allow_you_to_fine_tune_your_menu));
        smartScan.setText(getFTString("smart_scan", R.string.smart_scan));
        ftueHeader.setText(getFTString("dish_insights", R.string.dish_insights));
        ftueMsg.setText(getFTString("this_is_a_sample_report", R.string.
                        this_is_a_sample_report));
        excellentDish.setText(getFTString("excellent_dish",R.string.excellent_dish));
        dishPotential.setText(getFTString("this_dish_is_showing_great_potential",R.string.
                this_dish_is_showing_great_potential));
        dishPotentialMsg.setText(getFTString("dish_potential_great_msg",R.string.dish_potential_great_msg));
        updateRecentOrders.setText(getFTString("make_sure_recent_orders_updated",R.string.make_sure_recent_orders_updated));
        generateUsefulInsights.setText(getFTString("generate_useful_insights_dish",R.string.generate_useful_insights_dish));

        // The first bar's max is the timer length in milliseconds, so elapsed time can be used as
        // progress.
        progressBar1.setMax(10000);
        // setFTUEUI() above already started a timer; stop it so only one advances the slides
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // This is a ten-second timer ticking every 50 ms, driving slide 0's bar.
        countDownTimer = new CountDownTimer(10000, 50) {

            private void updateProgress(long millisUntilFinished) {
                // Elapsed time becomes the fill. For example, 4000 ms left gives 6000 of 10000, so
                // the bar is 60% full.
                progressBar1.setProgress((int) (10000 - millisUntilFinished));
            }

            @Override
            public void onFinish() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Moves to the next slide when time runs out, using the same path as a tap on
                // "next".
                right.callOnClick();

            }

            @Override
            public void onTick(long millisUntilFinished) {

                // The bar update is posted to the UI thread.
                runOnUiThread(() -> {
                    updateProgress(millisUntilFinished);
                });

            }
        };

        countDownTimer.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must provide every id used in findViews.
        setContentView(R.layout.free_tools_smart_scan_products_info_activity);
        findViews();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending onFinish from clicking "next" after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Shows the slide for ftueIndex, resets the bars and replaces the timer with one tied to that
     * slide's bar. Any other index changes nothing.
     */
    public void setFTUEUI() {
        switch (ftueIndex) {
            case 0:

                // Slide 0 shows the sample report with its header and message and hides the smart
                // scan card.
                smartScanInfoLayout.setVisibility(View.GONE);
                ftueDetailsLayout.setVisibility(View.VISIBLE);
                ftueHeader.setVisibility(View.VISIBLE);
                ftueMsg.setVisibility(View.VISIBLE);
                generateUsefulInsights.setVisibility(View.VISIBLE);

                // Both bars restart at zero, so going back clears slide 1's fill.
                progressBar1.setProgress(0);
                progressBar2.setProgress(0);
                progressBar1.setMax(10000);
                // Cancel before replacing; a surviving old timer would click "next" again when it
                // ends.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                countDownTimer = new CountDownTimer(10000, 50) {

                    private void updateProgress(long millisUntilFinished) {
                        progressBar1.setProgress((int) (10000 - millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        right.callOnClick();

                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                        runOnUiThread(() -> {
                            updateProgress(millisUntilFinished);
                        });

                    }
                };

                countDownTimer.start();

                break;

            case 1:
                // Marks slide 0 done. Progress 100 followed by max 100 leaves the first bar full.
                progressBar1.setProgress(100);
                progressBar1.setMax(100);
                progressBar2.setProgress(0);

                // The report views are swapped for the smart scan card.
                smartScanInfoLayout.setVisibility(View.VISIBLE);
                ftueDetailsLayout.setVisibility(View.GONE);
                ftueHeader.setVisibility(View.GONE);
                ftueMsg.setVisibility(View.GONE);
                generateUsefulInsights.setVisibility(View.GONE);
                progressBar2.setMax(10000);

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // When this timer ends, onNextClick sees index 1 and finishes the activity.
                countDownTimer = new CountDownTimer(10000, 50) {

                    private void updateProgress(long millisUntilFinished) {
                        progressBar2.setProgress((int) (10000 - millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        right.callOnClick();

                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                        runOnUiThread(() -> {
                            updateProgress(millisUntilFinished);
                        });

                    }
                };

                countDownTimer.start();


                break;

        }
    }

}
