/*
 * Shows the first of three timed introduction screens: findViews binds the views, fills their text
 * and starts a ten second CountDownTimer that fills the first of three progress bars. When the
 * timer runs out, or the user taps the right-hand area, the activity opens the second screen and
 * finishes. Both of those paths, and onDestroy, cancel the shared cdt first, so no later timer
 * callback can navigate again. Back presses are ignored.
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
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FreeToolsFtueFirstScreenActivity extends BaseActivity{

    private ProgressBar progressBar1, progressBar2, progressBar3;
    private de.hdodenhof.circleimageview.CircleImageView buyerAvatar;
    private LinearLayout ftueDetailsLayout, right;
    private ImageView tabIndicator;
    private TextView ftueHeader, ftueMsg, today, tomorrow,
            other, time, amountText;
    private RobotoMediumTextView countToday, countTomorrow, countOther;
    private RobotoRegularTextView buyerName, buyerAddress;

    private CountDownTimer cdt;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // requestWindowFeature has to run before setContentView below; any exception from
            // these window calls is swallowed, so the screen still opens.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception ex) {
        }

        setContentView(R.layout.free_tools_new_user_ftue_1_activity);

        findViews();

        trackFreeToolsEvent("ftoa_user_education_screen1_landed",
                preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);

        ftueHeader.setText(getFTString("manage_day_to_day",R.string.manage_day_to_day));
        ftueMsg.setText(getFTString("manage_day_to_day_msg",R.string.manage_day_to_day_msg));


    }

    /**
     * Left empty so the system back action does not close the screen; the tutorial moves on
     * through the timer or the tap on right instead.
     */
    @Override
    public void onBackPressed() {
        // nothing to do here
    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps onFinish from opening the second screen after this activity is
        // already gone.
        if (cdt != null) {
            cdt.cancel();
        }
        super.onDestroy();
    }

    private void openSecondScreen(View v){
        // The timer is stopped before navigating; otherwise its onFinish could still fire and open
        // the second screen a second time.
        if (cdt != null) {
            cdt.cancel();
        }

        navigator.gotoFreeToolsFtueSecondScreenActivity();
        finish();
    }

    private void findViews(){
        progressBar1 = findViewById(R.id.progress_bar_1);
        progressBar2 = findViewById(R.id.progress_bar_2);
        progressBar3 = findViewById(R.id.progress_bar_3);
        ftueHeader = findViewById(R.id.ftue_header);
        ftueMsg = findViewById(R.id.ftue_msg);
        ftueDetailsLayout = findViewById(R.id.ftue_details_layout);
        right = findViewById(R.id.right);

        countToday = findViewById(R.id.countToday);
        today = findViewById(R.id.today);
        tabIndicator = findViewById(R.id.tab_indicator);
        countTomorrow = findViewById(R.id.countTomorrow);
        tomorrow = findViewById(R.id.tomorrow);
        countOther = findViewById(R.id.countOther);
        other = findViewById(R.id.other);
        buyerAvatar = findViewById(R.id.buyer_avatar);
        buyerName = findViewById(R.id.buyerName);
        buyerAddress = findViewById(R.id.buyerAddress);
        amountText = findViewById(R.id.amount_text);
        time = findViewById(R.id.time);

        ftueMsg.setText(getFTString("manage_day_to_day_msg",R.string.manage_day_to_day_msg));
        ftueHeader.setText(getFTString("manage_day_to_day",R.string.manage_day_to_day));
        today.setText(getFTString("ftl_today",R.string.ftl_today));
        tomorrow.setText(getFTString("ftl_tomorrow",R.string.ftl_tomorrow));
        other.setText(getFTString("order_other",R.string.order_other));
        buyerName.setText(getFTString("sample_buyer_name",R.string.shalini_pathak));
        buyerAddress.setText(getFTString("ex_address",R.string.ex_address));

        // Bars 2 and 3 stand for the later screens and start empty. Only bar 1 gets the 10000
        // maximum, which matches the timer length in milliseconds, so its progress can be the
        // elapsed time directly.
        progressBar2.setProgress(0);
        progressBar3.setProgress(0);

        progressBar1.setMax(10000);

        // Runs ten seconds in total with a tick about every 50 ms, so the bar advances in steps of
        // roughly 50 units.
        cdt = new CountDownTimer(10000, 50) {
            @Override
            public void onFinish() {

                if (cdt != null)
                    cdt.cancel();

                navigator.gotoFreeToolsFtueSecondScreenActivity();
                finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The timer is created on the main thread, so its callbacks already run there and
                // runOnUiThread executes the update at once.
                runOnUiThread(()->updateProgress(millisUntilFinished));
            }

            private void updateProgress(long millisUntilFinished) {

                // Elapsed milliseconds: with 7500 left the bar is at 2500 of 10000, a quarter
                // full.
                progressBar1.setProgress((int)(10000 - millisUntilFinished));

            }
        };

        cdt.start();

        right.setOnClickListener(v -> openSecondScreen(v));

    }
}
