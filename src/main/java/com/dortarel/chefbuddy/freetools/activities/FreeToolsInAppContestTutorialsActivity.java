/*
 * Runs a two-page contest tutorial. ftueIndex selects the page (0 or 1), and setFTUEUI swaps the
 * visible layout, resets that page's progress bar and restarts the shared cdt for ten seconds. The
 * left and right areas step the index down or up. Each timer's onFinish calls right.callOnClick,
 * so page 0 advances to page 1 on its own and page 1 closes the activity when its time runs out.
 * Every replacement of cdt cancels the previous timer first, which keeps a single timer counting
 * at a time.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class FreeToolsInAppContestTutorialsActivity extends BaseActivity {

    private LinearLayout giftCardLayout, participateLayout;
    private RelativeLayout infoLayout1, infoLayout2, infoLayout3;
    private TextView winGiftVouchers, winMsg, info1, info2, info3, start;
    private CircleImageView dot1, dot2, dot3;
    private ProgressBar progressBar1, progressBar2;
    private LinearLayout left, right;

    private CountDownTimer cdt;

    /**
     * Current page, kept in the range 0 to 1 by showPreviousFtue and showNextFtue.
     */
    private int ftueIndex = 0;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.free_tools_in_app_contest_tutorials_activity);

        findViews();
        // findViews already calls setFTUEUI and starts the first page's timer before these texts
        // are set.
        setStrings();
    }

    /**
     * On page 0 the index stays at 0, but setFTUEUI still runs, so a tap on left restarts page 0
     * and its timer from empty.
     */
    private void showPreviousFtue(View v){
        if(ftueIndex>0){
            ftueIndex--;
        }
        setFTUEUI();
    }

    private void showNextFtue(View v){
        // From page 0 this moves to page 1. On page 1 the tutorial is done, so the timer is
        // cancelled and the activity finishes without calling setFTUEUI.
        if(ftueIndex<1){
            ftueIndex++;
        }else if(ftueIndex == 1){
            if (cdt != null) {
                cdt.cancel();
            }
            finish();
            return;
        }

        setFTUEUI();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending onFinish from calling right.callOnClick on a destroyed activity.
        if (cdt != null) {
            cdt.cancel();
        }
        super.onDestroy();
    }

    private void findViews(){
        progressBar1 = findViewById(R.id.progress_bar_1);
        progressBar2 = findViewById(R.id.progress_bar_2);
        giftCardLayout = findViewById(R.id.giftCardLayout);
        winGiftVouchers = findViewById(R.id.win_gift_vouchers);
        winMsg = findViewById(R.id.winMsg);
        participateLayout = findViewById(R.id.participateLayout);
        infoLayout1 = findViewById(R.id.infoLayout1);
        dot1 = findViewById(R.id.dot1);
        info1 = findViewById(R.id.info1);
        infoLayout2 = findViewById(R.id.infoLayout2);
        dot2 = findViewById(R.id.dot2);
        info2 = findViewById(R.id.info2);
        infoLayout3 = findViewById(R.id.infoLayout3);
        dot3 = findViewById(R.id.dot3);
        info3 = findViewById(R.id.info3);
        start = findViewById(R.id.start);
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);


        setFTUEUI();

        left.setOnClickListener(v -> showPreviousFtue(v));
        right.setOnClickListener(v -> showNextFtue(v));

        progressBar1.setProgress(0);
        progressBar2.setProgress(0);

        giftCardLayout.setVisibility(View.VISIBLE);
        participateLayout.setVisibility(View.GONE);

        progressBar1.setMax(10000);

        // Cancels the timer that setFTUEUI just started; without it two timers would run and both
        // would advance the page.
        if (cdt != null)
            cdt.cancel();

        cdt = new CountDownTimer(10000, 50) {
            @Override
            public void onFinish() {

                if (cdt != null)
                    cdt.cancel();

                // Acts exactly like a tap on right, so it goes through showNextFtue and moves from
                // page 0 to page 1.
                right.callOnClick();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                runOnUiThread(()->updateProgress(millisUntilFinished));
            }

            private void updateProgress(long millisUntilFinished) {

                progressBar1.setProgress((int)(10000 - millisUntilFinished));
            }
        };

        cdt.start();


    }

    private void setStrings(){
        winGiftVouchers.setText(getFTString("win_gift_vouchers",R.string.win_gift_vouchers));
        winMsg.setText(getFTString("you_can_claim",R.string.you_can_claim));
        info1.setText(getFTString("once_event_over",R.string.once_event_over));
        info2.setText(getFTString("voucher_details_email",R.string.voucher_details_email));
        info3.setText(getFTString("the_voucher_amount",R.string.the_voucher_amount));
    }

    /**
     * Each call discards whatever timer is running and starts a fresh ten second one for the page
     * that ftueIndex names.
     */
    public void setFTUEUI(){
        switch (ftueIndex){
            case 0:{
                giftCardLayout.setVisibility(View.VISIBLE);
                participateLayout.setVisibility(View.GONE);

                // Going back from page 1 also lands here, so bar 2 is cleared and bar 1 gets its
                // 10000 maximum back after page 1 set it to 100.
                progressBar1.setProgress(0);
                progressBar2.setProgress(0);

                progressBar1.setMax(10000);

                if (cdt != null) {
                    cdt.cancel();
                }

                cdt = new CountDownTimer(10000, 50) {
                    @Override
                    public void onFinish() {

                        if (cdt != null)
                            cdt.cancel();

                        right.callOnClick();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        runOnUiThread(()->updateProgress(millisUntilFinished));
                    }

                    private void updateProgress(long millisUntilFinished) {

                        progressBar1.setProgress((int)(10000 - millisUntilFinished));
                    }
                };

                cdt.start();

                break;
            }
            case 1:{
                // Order matters: with the maximum still at 10000, a progress of 100 is only 1%.
                // setMax(100) then turns the same 100 into a full bar, marking page 0 as done.
                progressBar1.setProgress(100);
                progressBar1.setMax(100);

                progressBar2.setProgress(0);

                giftCardLayout.setVisibility(View.GONE);
                participateLayout.setVisibility(View.VISIBLE);

                progressBar2.setMax(10000);

                if (cdt != null) {
                    cdt.cancel();
                }

                cdt = new CountDownTimer(10000, 50) {
                    @Override
                    public void onFinish() {

                        if (cdt != null)
                            cdt.cancel();

                        // On page 1 the index is already 1, so this call cancels the timer and
                        // finishes the activity.
                        right.callOnClick();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        runOnUiThread(()->updateProgress(millisUntilFinished));
                    }

                    private void updateProgress(long millisUntilFinished) {

                        // Elapsed milliseconds: with 2500 left, bar 2 shows 7500 of 10000.
                        progressBar2.setProgress((int)(10000 - millisUntilFinished));

                    }
                };

                cdt.start();

                break;
            }

        }
    }
}
