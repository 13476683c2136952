/*
 * Runs a three-screen intro that moves itself forward. An index from 0 to 2 picks the screen, and
 * setFTUEUI redraws the shared views for that index and starts a 10-second CountDownTimer that
 * fills that screen's progress bar. When the timer on screen 0 or 1 ends, it clicks the right
 * arrow, so goToNextScreen raises the index and redraws; the left arrow lowers it. The last screen
 * hides both arrows and shows the setup button, the only control here that finishes the activity,
 * since back presses are ignored. Each step reports an analytics event only when the login-flow
 * flag is set.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class FreeToolsStoreFTUEActivity extends BaseActivity {
    private ProgressBar progressBar1, progressBar2, progressBar3;
    private TextView header, info1, info2, setupDigitalKitchen;
    private CircleImageView dot1, dot2;
    private ImageView headerImg;
    private RelativeLayout infoLayout1, infoLayout2;
    private LinearLayout left, right;
    /**
     * Read from the launching intent's "isLoginFlow" extra and false when it is absent. Every
     * analytics call in this class is gated on it, and it is passed on to the next activity.
     */
    private Boolean isLoginFlow = false;
    /**
     * The one timer that drives a progress bar at any moment. Each redraw cancels it before
     * replacing it, so an older timer's onFinish cannot advance the screen a second time.
     */
    private CountDownTimer cdt;
    /**
     * The current screen, kept within 0 to 2 by the two arrow handlers.
     */
    private int ftueIndex = 0;

    private void goToPreviousScreen(View v){
        // The index stops at 0, but the redraw below still restarts the current screen's timer, so
        // tapping left on the first screen restarts its 10-second bar.
        if(ftueIndex > 0){
            ftueIndex--;
        }

        setFTUEUI();
    }

    private void goToNextScreen(View v){
        // Event names count screens from 1, so index 1 reports screen2 and index 2 reports
        // screen3. parseInt throws NumberFormatException if the stored user ID is not a decimal
        // integer.
        if(ftueIndex == 1){
            if(isLoginFlow) {
                trackFreeToolsEvent("ftue_digital_kitchen_tutorial_screen2_seen", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);
            }
        } else if(ftueIndex == 2){
            if(isLoginFlow) {
                trackFreeToolsEvent("ftue_digital_kitchen_tutorial_screen3_seen", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);
            }
        }

        // At index 2 the index stays put and the timer is cancelled, but setFTUEUI below then
        // redraws screen 2 and starts a new timer.
        if(ftueIndex < 2){
            ftueIndex++;
        } else if(ftueIndex == 2){
            if(cdt != null){
                cdt.cancel();
            }
        }

        setFTUEUI();
    }

    /**
     * Cancels the timer first so it cannot click the arrow after the activity moves on. It then
     * opens the store details screen with the same login-flow flag and closes this one.
     */
    private void onSetupKitchenClicked(View v){
        if(cdt != null){
            cdt.cancel();
        }
        if(isLoginFlow) {
            trackFreeToolsEvent("ftue_digital_kitchen_tutorial_screen3_setup_kitchen_clicked", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);
        }
        navigator.gotoFreeToolsLiveStoreDetailsActivity(isLoginFlow);
        finish();
    }

    /**
     * Back presses are swallowed, so the back key cannot leave the intro.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        // A timer still running after destruction would keep updating bars and calling
        // right.callOnClick on this activity's views.
        if(cdt != null){
            cdt.cancel();
        }
        super.onDestroy();
    }

    /**
     * Besides looking up views and wiring the arrows, this draws screen 0 and starts its timer.
     * That matches the index-0 branch of setFTUEUI except for re-enabling the right arrow.
     */
    private void findViews(){
        progressBar1 = findViewById(R.id.progress_bar_1);
        progressBar2 = findViewById(R.id.progress_bar_2);
        progressBar3 = findViewById(R.id.progress_bar_3);
        header = findViewById(R.id.header);
        headerImg = findViewById(R.id.headerImg);
        infoLayout1 = findViewById(R.id.infoLayout1);
        dot1 = findViewById(R.id.dot1);
        info1 = findViewById(R.id.info1);
        infoLayout2 = findViewById(R.id.infoLayout2);
        dot2 = findViewById(R.id.dot2);
        info2 = findViewById(R.id.info2);
        setupDigitalKitchen = findViewById(R.id.setupDigitalKitchen);
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        left.setOnClickListener(v -> goToPreviousScreen(v));
        right.setOnClickListener(v -> goToNextScreen(v));

        progressBar1.setProgress(0);
        progressBar2.setProgress(0);
        progressBar3.setProgress(0);
        setupDigitalKitchen.setVisibility(View.GONE);
        headerImg.setImageResource(R.drawable.collections_entry);
        header.setText(getFTString("made_specially_for_food_businesses", R.string.made_specially_for_food_businesses));
        info1.setText(getFTString("setup_multiple_menus", R.string.setup_multiple_menus));
        info2.setText(getFTString("specify_delivery_timeslot", R.string.specify_delivery_timeslot));
        dot1.setImageResource(R.drawable.copy_red_big);
        dot2.setImageResource(R.drawable.time_red_big);
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);

        // A max of 10000 matches the timer length in milliseconds, so the progress value equals
        // the elapsed time.
        progressBar1.setMax(10000);

        cdt = new CountDownTimer(10000, 50) {
            private void updateProgress(long millisUntilFinished){
                // Example: with 7500 ms left the bar gets 10000 - 7500 = 2500, so it is a quarter
                // full. The value never exceeds 10000, so the int cast cannot overflow.
                progressBar1.setProgress((int) (10000 - millisUntilFinished));
            }

            @Override
            public void onFinish() {
                if(cdt != null) {
                    cdt.cancel();
                }
                // Firing the right arrow's listener runs goToNextScreen, which logs, raises the
                // index and redraws, replacing cdt with the next screen's timer.
                right.callOnClick();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                runOnUiThread(() -> updateProgress(millisUntilFinished));
            }
        }.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_store_ftue_activity);
        // Without the extra, isLoginFlow keeps its false default.
        if (getIntent() != null && getIntent().hasExtra("isLoginFlow")) {
            isLoginFlow = getIntent().getBooleanExtra("isLoginFlow", false);
        }
        findViews();

        // Screen 1 is reported on arrival here; later screens are reported from goToNextScreen.
        if(isLoginFlow) {
            trackFreeToolsEvent("ftue_digital_kitchen_tutorial_screen1_seen", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);
        }

        setupDigitalKitchen.setText(getFTString("setup_digital_kitchen", R.string.setup_digital_kitchen));
        setupDigitalKitchen.setOnClickListener(v -> onSetupKitchenClicked(v));
    }

    /**
     * Redraws every shared view for ftueIndex, marks earlier bars full and later bars empty, then
     * swaps in a fresh timer for the current bar. An index outside 0 to 2 changes nothing.
     */
    public void setFTUEUI(){
        if(ftueIndex == 0){
            setupDigitalKitchen.setVisibility(View.GONE);
            headerImg.setImageResource(R.drawable.collections_entry);
            header.setText(getFTString("made_specially_for_food_businesses", R.string.made_specially_for_food_businesses));
            info1.setText(getFTString("setup_multiple_menus", R.string.setup_multiple_menus));
            info2.setText(getFTString("specify_delivery_timeslot", R.string.specify_delivery_timeslot));
            dot1.setImageResource(R.drawable.copy_red_big);
            dot2.setImageResource(R.drawable.time_red_big);
            left.setVisibility(View.VISIBLE);
            right.setVisibility(View.VISIBLE);
            right.setEnabled(true);
            right.setClickable(true);

            progressBar1.setProgress(0);
            progressBar2.setProgress(0);
            progressBar3.setProgress(0);

            progressBar1.setMax(10000);

            // Cancelling before reassigning stops a timer from screen 1, reached by the left
            // arrow, from finishing and skipping ahead.
            if(cdt != null) {
                cdt.cancel();
            }

            cdt = new CountDownTimer(10000, 50) {
                private void updateProgress(long millisUntilFinished) {
                    progressBar1.setProgress((int) (10000 - millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    if(cdt != null) {
                        cdt.cancel();
                    }
                    right.callOnClick();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    runOnUiThread(() -> updateProgress(millisUntilFinished));
                }
            }.start();
        } else if(ftueIndex == 1){
            // Progress is set before the max. A value of 100 against the old max of 10000 is
            // briefly 1%, and then max 100 makes the bar read full.
            progressBar1.setProgress(100);
            progressBar1.setMax(100);
            progressBar2.setProgress(0);
            progressBar3.setProgress(0);

            setupDigitalKitchen.setVisibility(View.GONE);
            headerImg.setImageResource(R.drawable.collections_reorder_enable);
            header.setText(getFTString("convenience_at_your_fingertips", R.string.convenience_at_your_fingertips));
            info1.setText(getFTString("enable_disable_menus", R.string.enable_disable_menus));
            info2.setText(getFTString("rearrange_order_suit_business_needs", R.string.rearrange_order_suit_business_needs));
            dot1.setImageResource(R.drawable.enable_collections);
            dot2.setImageResource(R.drawable.reorder_collections);
            left.setVisibility(View.VISIBLE);
            right.setVisibility(View.VISIBLE);
            right.setEnabled(true);
            right.setClickable(true);

            // Only the current screen's bar uses the 10000 scale, so the timer below can write
            // elapsed milliseconds into it.
            progressBar2.setMax(10000);

            if(cdt != null) {
                cdt.cancel();
            }

            cdt = new CountDownTimer(10000, 50) {
                private void updateProgress(long millisUntilFinished) {
                    progressBar2.setProgress((int) (10000 - millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    if(cdt != null) {
                        cdt.cancel();
                    }
                    right.callOnClick();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    runOnUiThread(() -> updateProgress(millisUntilFinished));
                }
            }.start();
        } else if(ftueIndex == 2){
            progressBar1.setProgress(100);
            progressBar1.setMax(100);
            progressBar2.setProgress(100);
            progressBar2.setMax(100);
            progressBar3.setProgress(0);

            headerImg.setImageResource(R.drawable.dash_orders);
            header.setText(getFTString("manage_and_grow_your_business", R.string.manage_and_grow_your_business));
            info1.setText(getFTString("instant_noti_tracking_orders", R.string.instant_noti_tracking_orders));
            info2.setText(getFTString("simple_metrics_dashboards", R.string.simple_metrics_dashboards));
            dot1.setImageResource(R.drawable.notifs);
            dot2.setImageResource(R.drawable.dash_metrics);
            setupDigitalKitchen.setVisibility(View.VISIBLE);
            // Left is removed and right is hidden and disabled. The timer below does not click
            // anything, so this screen stays until the setup button is tapped.
            left.setVisibility(View.GONE);
            right.setVisibility(View.INVISIBLE);
            right.setEnabled(false);
            right.setClickable(false);

            progressBar3.setMax(10000);

            if(cdt != null) {
                cdt.cancel();
            }

            cdt = new CountDownTimer(10000, 50) {
                private void updateProgress(long millisUntilFinished) {
                    progressBar3.setProgress((int) (10000 - millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    if(cdt != null) {
                        cdt.cancel();
                    }
                    // Lowering the max to 100 puts bar 3 on the same scale as the finished bars.
                    // ProgressBar clamps the current progress down to the new max, so the bar
                    // reads full even if the last tick left it short of 10000.
                    progressBar3.setMax(100);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    runOnUiThread(() -> updateProgress(millisUntilFinished));
                }
            }.start();
        }
    }
}
