/*
 * Runs a three-slide, self-advancing intro for the smart scan feature. The slides are about
 * recording orders, a sample dish-insight report, and a final smart scan card. ftueIndex (0..2)
 * selects the slide. The left and right tap zones move it back or forward, and setFTUEUI redraws
 * the slide and replaces the single countDownTimer. Each timer fills that slide's progress bar
 * over ten seconds, then clicks the right zone itself, so slides advance on their own. Going
 * forward from the last slide closes the activity, and every path that replaces or abandons the
 * timer cancels it first.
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

public class FreeToolsSmartScanMilestoneDishInfoActivity extends BaseActivity {

    private ImageView graphImage,dishImage,storeIcon,notepad;
    private TextView ftueHeader,ftueMsg,generateUsefulInsights,mostOrdersByCustomers,smartScan,
            smartScanHeader,fineTuneMenu,mostOrderedDishByCustomers,mostOrdersOn1,recordNewOrders,
            mostOrdersOn2,orderedNTimes,saturdays;
    private ProgressBar progressBar1,progressBar2,progressBar3;
    private LinearLayout ftueDetailsLayout ,newOrdersLayout,smartScanInfoLayout,mostOrderedDishLayout,
            sampleReportLayout,left,right;
    /**
     * Current slide, kept in 0..2 by the click handlers. It is read by setFTUEUI to choose which
     * views, texts and progress bar to use.
     */
    private int ftueIndex=0;
    /**
     * The only running slide timer. It is cancelled before being replaced, on finishing and in
     * onDestroy, so that a stale timer never fires a second automatic advance.
     */
    private CountDownTimer countDownTimer;

    /**
     * Steps back but never below 0. setFTUEUI still runs, so pressing back on the first slide
     * restarts that slide and its ten-second timer from zero.
     */
    private void onPreviousClick(View view){
        if(ftueIndex>0){
            ftueIndex--;
        }
        setFTUEUI();
    }

    /**
     * Advances up to index 2. On slide 2 it cancels the timer and finishes instead, and the early
     * return skips setFTUEUI so no new timer starts on a closing activity.
     */
    private void onNextClick(View view){
        if(ftueIndex<2){
            ftueIndex++;
        }
        else if(ftueIndex==2){
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            finish();
            return;
        }
        setFTUEUI();

    }

    /**
     * Binds every view, wires the tap zones and draws slide 0 inline with the same texts and
     * visibilities as setFTUEUI case 0, then starts the first timer. Because of this, onCreate
     * does not need to call setFTUEUI.
     */
    private void findViews() {

        progressBar1 = (ProgressBar) findViewById(R.id.progress_bar_1);
        progressBar2 = (ProgressBar) findViewById(R.id.progress_bar_2);
        progressBar3 = (ProgressBar) findViewById(R.id.progress_bar_3);
        smartScanInfoLayout = (LinearLayout) findViewById(R.id.smartScanInfoLayout);
        dishImage = (ImageView) findViewById(R.id.dishImage);
        graphImage = (ImageView) findViewById(R.id.graphImage);
        storeIcon = (ImageView) findViewById(R.id.storeIcon);
        smartScanHeader = (TextView) findViewById(R.id.smartScanHeader);
        fineTuneMenu = (TextView) findViewById(R.id.fineTuneMenu);
        smartScan = (TextView) findViewById(R.id.smartScan);
        ftueHeader = (TextView) findViewById(R.id.ftue_header);
        ftueMsg = (TextView) findViewById(R.id.ftue_msg);
        ftueDetailsLayout = (LinearLayout) findViewById(R.id.ftue_details_layout);
        newOrdersLayout = (LinearLayout) findViewById(R.id.new_orders_layout);
        notepad = (ImageView) findViewById(R.id.notepad);
        mostOrderedDishLayout = (LinearLayout) findViewById(R.id.mostOrderedDishLayout);
        mostOrderedDishByCustomers = (TextView) findViewById(R.id.mostOrderedDishByCustomers);
        sampleReportLayout = (LinearLayout) findViewById(R.id.sampleReportLayout);
        mostOrdersByCustomers = (TextView) findViewById(R.id.mostOrdersByCustomers);
        generateUsefulInsights = (TextView) findViewById(R.id.generateUsefulInsights);
        recordNewOrders = (TextView) findViewById(R.id.record_new_orders);
        mostOrdersOn1 = (TextView) findViewById(R.id.mostOrdersOn1);
        mostOrdersOn2 = (TextView) findViewById(R.id.mostOrdersOn2);
        orderedNTimes = (TextView) findViewById(R.id.orderedNTimes);
        saturdays = (TextView) findViewById(R.id.saturdays);
        left = (LinearLayout) findViewById(R.id.left);
        right = (LinearLayout) findViewById(R.id.right);


        // Left acts as "previous" and right as "next". The timers also trigger right
        // programmatically, so an automatic advance takes the same path as a tap.
        left.setOnClickListener(view -> onPreviousClick(view));
        right.setOnClickListener(view -> onNextClick(view));

        progressBar1.setProgress(0);
        progressBar2.setProgress(0);
        progressBar3.setProgress(0);

        ftueHeader.setText(getFTString("record_orders_regularly",R.string.record_orders_regularly));
        ftueMsg.setText(getFTString("record_orders_msg",R.string.record_orders_msg));
        recordNewOrders.setText(getFTString("record_new_orders",R.string.record_new_orders));

        ftueHeader.setVisibility(View.VISIBLE);
        ftueMsg.setVisibility(View.VISIBLE);
        ftueDetailsLayout.setVisibility(View.VISIBLE);
        newOrdersLayout.setVisibility(View.VISIBLE);
        // Only the order-recording part of the details layout is shown on slide 0. The dish report
        // and smart scan card stay hidden until later slides.
        mostOrderedDishLayout.setVisibility(View.GONE);
        sampleReportLayout.setVisibility(View.GONE);
        smartScanInfoLayout.setVisibility(View.GONE);
        generateUsefulInsights.setVisibility(View.GONE);

        // The max equals the timer length in milliseconds, so progress can be set directly as
        // elapsed milliseconds.
        progressBar1.setMax(10000);
        // Ten-second slide duration with a tick every 50 ms, so the bar moves in roughly 200
        // steps.
        countDownTimer = new CountDownTimer(10000, 50) {

            private void updateProgress(long millisUntilFinished) {
                // Elapsed time drives the fill. For example, 2500 ms left gives progress 7500 of
                // 10000, so the bar is three quarters full.
                progressBar1.setProgress((int) (10000 - millisUntilFinished));
            }

            @Override
            public void onFinish() {
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }
                // Moves to the next slide when time runs out, as if the user had tapped "next".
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
        // This layout must contain every id looked up in findViews, since the views are cast and
        // used without null checks.
        setContentView(R.layout.free_tools_smart_scan_near_by_milestone_info_activity);
        findViews();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so that a pending onFinish cannot call right.callOnClick after the
        // activity is gone.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Redraws the slide chosen by ftueIndex, resets the bars and starts a new ten-second timer on
     * that slide's own bar. An index outside 0..2 matches no case and changes nothing.
     */
    public void setFTUEUI() {
        switch (ftueIndex){
            case 0:
                ftueHeader.setText(getFTString("record_orders_regularly",R.string.record_orders_regularly));
                ftueMsg.setText(getFTString("record_orders_msg",R.string.record_orders_msg));
                recordNewOrders.setText(getFTString("record_new_orders",R.string.record_new_orders));

                ftueDetailsLayout.setVisibility(View.VISIBLE);
                newOrdersLayout.setVisibility(View.VISIBLE);
                mostOrderedDishLayout.setVisibility(View.GONE);
                sampleReportLayout.setVisibility(View.GONE);
                smartScanInfoLayout.setVisibility(View.GONE);
                ftueHeader.setVisibility(View.VISIBLE);
                ftueMsg.setVisibility(View.VISIBLE);
                generateUsefulInsights.setVisibility(View.GONE);

                // All three bars restart at zero, so going back to slide 0 clears the fill of the
                // later slides.
                progressBar1.setProgress(0);
                progressBar2.setProgress(0);
                progressBar3.setProgress(0);
                progressBar1.setMax(10000);
                // The old timer must be cancelled before replacement. Otherwise its onFinish would
                // still click "next" and skip a slide.
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }

                countDownTimer = new CountDownTimer(10000, 50) {

                    private void updateProgress(long millisUntilFinished) {
                        progressBar1.setProgress((int) (10000 - millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        if(countDownTimer!=null){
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

                // Marks slide 0 as done. Progress 100 followed by max 100 leaves the first bar at
                // 100 of 100, which is full.
                progressBar1.setProgress(100);
                progressBar1.setMax(100);
                progressBar2.setProgress(0);
                progressBar3.setProgress(0);

                // Texts for the sample report on this slide. They are set on every visit because
                // slide 0 and the inline setup in findViews do not set them.
                ftueHeader.setText(getFTString("learn_from_your_saved_orders",R.string.learn_from_your_saved_orders));
                ftueMsg.setText(getFTString("smart_scan_will_give_you_insightful_info",R.string.
                        smart_scan_will_give_you_insightful_info));
                mostOrderedDishByCustomers.setText(getFTString("most_ordered_dish_by_all_customers",R.string.
                        most_ordered_dish_by_all_customers));
                mostOrdersByCustomers.setText(getFTString("repeat_orders_by_customers",R.string.
                        repeat_orders_by_customers));
                mostOrdersOn2.setText(getFTString("excellent_dish",R.string.excellent_dish));
                mostOrdersOn1.setText(getFTString("chicken_samosa",R.string.chicken_samosa));
                saturdays.setText(getFTString("saturdays",R.string.saturdays));
                orderedNTimes.setText(getFTString("ordered_15_times", R.string.ordered_15_times));
                generateUsefulInsights.setText(getFTString("learn_products_performing_which_products",
                        R.string.learn_products_performing_which_products));
                // Example dish picture and graph shown with the sample report.
                dishImage.setImageResource(R.drawable.chicken_samosa);
                graphImage.setImageResource(R.drawable.learn_more_smart_scan_dish_graph);
                ftueDetailsLayout.setVisibility(View.VISIBLE);
                // The order-recording block is swapped for the most-ordered-dish block and the
                // sample report.
                newOrdersLayout.setVisibility(View.GONE);
                mostOrderedDishLayout.setVisibility(View.VISIBLE);
                sampleReportLayout.setVisibility(View.VISIBLE);
                smartScanInfoLayout.setVisibility(View.GONE);
                ftueHeader.setVisibility(View.VISIBLE);
                ftueMsg.setVisibility(View.VISIBLE);
                generateUsefulInsights.setVisibility(View.VISIBLE);
                // The second bar gets the millisecond scale used by this slide's timer.
                progressBar2.setMax(10000);

                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(10000, 50) {

                    private void updateProgress(long millisUntilFinished) {
                        progressBar2.setProgress((int) (10000 - millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        if(countDownTimer!=null){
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

            case 2:

                // The first two bars are shown full and only the third starts empty.
                progressBar1.setProgress(100);
                progressBar1.setMax(100);
                progressBar2.setProgress(100);
                progressBar2.setMax(100);
                progressBar3.setProgress(0);

                storeIcon.setImageResource(R.drawable.product_smart_scan_icon);
                smartScanHeader.setText(getFTString("earn_more", R.string.earn_more));
                fineTuneMenu.setText(getFTString("earn_more_msg", R.string.earn_more_msg));
                smartScan.setText(getFTString("smart_scan", R.string.smart_scan));

                // Only the smart scan card stays visible. The header and message above it are
                // hidden as well.
                ftueDetailsLayout.setVisibility(View.GONE);
                newOrdersLayout.setVisibility(View.GONE);
                mostOrderedDishLayout.setVisibility(View.GONE);
                sampleReportLayout.setVisibility(View.GONE);
                smartScanInfoLayout.setVisibility(View.VISIBLE);
                ftueHeader.setVisibility(View.GONE);
                ftueMsg.setVisibility(View.GONE);
                generateUsefulInsights.setVisibility(View.GONE);
                progressBar3.setMax(10000);

                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }
                // When this last timer finishes, right.callOnClick reaches onNextClick with index
                // 2, which closes the activity after ten seconds unless the user navigates first.
                countDownTimer = new CountDownTimer(10000, 50) {

                    private void updateProgress(long millisUntilFinished) {
                        progressBar3.setProgress((int) (10000 - millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        if(countDownTimer!=null){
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
