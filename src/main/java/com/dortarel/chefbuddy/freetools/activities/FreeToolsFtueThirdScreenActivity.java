/*
 * Shows the last of the three timed introduction screens. findViews binds and fills the sample
 * order views, marks the first two steps' bars as done and starts a ten second CountDownTimer on
 * the third bar. When the timer ends, or the user taps right or proceed, the activity opens the
 * new landing screen with true and finishes; the proceed path also logs its own event first. Each
 * of these paths, and onDestroy, cancels the shared cdt so no later callback navigates again. Back
 * presses are ignored.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FreeToolsFtueThirdScreenActivity extends BaseActivity{

    private ProgressBar progressBar1, progressBar2, progressBar3;
    private de.hdodenhof.circleimageview.CircleImageView buyerAvatar;
    private LinearLayout ftueDetailsLayout, right;
    private TextView ftueHeader, ftueMsg, time, amountText,
            orderAmountHeader, delivery, discount,
            paid, pending, orderPaidText, proceed;
    private RobotoRegularTextView buyerName, buyerAddress;

    private CountDownTimer cdt;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // These must run before setContentView; any exception is swallowed, so the screen
            // still opens.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception ex) {
        }

        setContentView(R.layout.free_tools_new_user_ftue_3_activity);

        findViews();

        // Sent on every creation of the screen, separately from the proceed event logged in
        // onProceedClicked.
        trackFreeToolsEvent("ftoa_user_education_screen3_landed",
                preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
    }

    @Override
    public void onBackPressed() {
        // nothing to do here
    }

    @Override
    protected void onDestroy() {
        // Keeps onFinish from opening the landing screen after this activity has been destroyed.
        if (cdt != null) {
            cdt.cancel();
        }
        super.onDestroy();
    }

    /**
     * Leaves the same way the timer does, but without tracking. Cancelling first stops onFinish
     * from opening the landing screen a second time.
     */
    private void openNewLanding(View v){

        if (cdt != null) {
            cdt.cancel();
        }

        navigator.gotoFreeToolsNewLandingActivity(true);
        finish();
    }

    /**
     * Same navigation as openNewLanding. The tracking call sits after the cancel and before
     * leaving, so this event is recorded only for an explicit proceed tap.
     */
    private void onProceedClicked(View v){
        if (cdt != null) {
            cdt.cancel();
        }

        trackFreeToolsEvent("ftoa_proceed_to_dashboard_clicked",
                preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);

        navigator.gotoFreeToolsNewLandingActivity(true);
        finish();
    }

    private void findViews(){
        progressBar1 = findViewById(R.id.progress_bar_1);
        progressBar2 = findViewById(R.id.progress_bar_2);
        progressBar3 = findViewById(R.id.progress_bar_3);
        ftueHeader = findViewById(R.id.ftue_header);
        ftueMsg = findViewById(R.id.ftue_msg);
        ftueDetailsLayout = findViewById(R.id.ftue_details_layout);
        buyerAvatar = findViewById(R.id.buyer_avatar);
        buyerName = findViewById(R.id.buyerName);
        buyerAddress = findViewById(R.id.buyerAddress);
        amountText = findViewById(R.id.amount_text);
        time = findViewById(R.id.time);
        orderAmountHeader = findViewById(R.id.orderAmountHeader);
        delivery = findViewById(R.id.delivery);
        discount = findViewById(R.id.discount);
        paid = findViewById(R.id.paid);
        pending = findViewById(R.id.pending);
        orderPaidText = findViewById(R.id.order_paid_text);
        proceed = findViewById(R.id.proceed);
        right = findViewById(R.id.right);

        ftueHeader.setText(getFTString("track_order_payments",R.string.track_order_payments));
        ftueMsg.setText(getFTString("track_order_payments_msg",R.string.track_order_payments_msg));
        buyerName.setText(getFTString("sample_buyer_name",R.string.shalini_pathak));
        buyerAddress.setText(getFTString("ex_address",R.string.ex_address));
        orderAmountHeader.setText(getFTString("ftcop_order_amount",R.string.ftcop_order_amount));
        delivery.setText(getFTString("ftcop_delivery",R.string.ftcop_delivery));
        discount.setText(getFTString("ftcop_discount",R.string.ftcop_discount));
        paid.setText(getFTString("ftcop_already_paid",R.string.ftcop_already_paid));
        pending.setText(getFTString("ftcop_pending",R.string.ftcop_pending));
        orderPaidText.setText(getFTString("ftue_order_paid",R.string.ftue_order_paid));
        proceed.setText(getFTString("proceed_to_dashboard",R.string.proceed_to_dashboard));

        // Bars 1 and 2 stand for the two screens already shown. Only bar 3 is given the 10000
        // maximum, matching the timer length in milliseconds.
        progressBar2.setProgress(100);
        progressBar1.setProgress(100);

        progressBar3.setMax(10000);

        cdt = new CountDownTimer(10000, 50) {
            @Override
            public void onFinish() {

                if (cdt != null)
                    cdt.cancel();

                // A timer that runs out reaches the landing screen without the proceed event,
                // unlike onProceedClicked.
                navigator.gotoFreeToolsNewLandingActivity(true);
                finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                runOnUiThread(()->updateProgress(millisUntilFinished));
            }

            private void updateProgress(long millisUntilFinished) {

                // Elapsed milliseconds: with 1000 left the bar reads 9000 of 10000, nine tenths
                // full.
                progressBar3.setProgress((int)(10000 - millisUntilFinished));

            }
        };

        cdt.start();

        // Two click routes lead to the same landing screen; only the proceed button records a
        // tracking event.
        right.setOnClickListener(v -> openNewLanding(v));
        proceed.setOnClickListener(v -> onProceedClicked(v));

    }
}
