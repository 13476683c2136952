/*
 * Shows a full-screen message for the first-order step and picks its texts by which intent extra
 * is present: "start" invites the user to try, while "success" and "skip" confirm and offer to
 * proceed. The single button reads isSuccess to choose its path. On the proceed path it logs an
 * event and opens the first-run screen. On the other path it logs a try-it event and opens
 * new-buyer creation.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

public class FreeToolsNewUserAddFirstOrderActivity extends BaseActivity {

    private TextView saveFirstOrder, saveFirstOrderMsg, tryItNow;
    /**
     * Defaults to true. If none of the three extras is present, the button takes the proceed path
     * and the texts keep whatever the layout sets.
     */
    private Boolean isSuccess = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
        }

        setContentView(R.layout.free_tools_add_first_order_activity);
        findViews();

        // The extras are checked in this order, so if several are present, "start" wins over
        // "success", which wins over "skip".
        if (getIntent().hasExtra("start")) {
            isSuccess = false;
            saveFirstOrder.setText(getFTString("save_your_first_order", R.string.save_your_first_order));
            saveFirstOrderMsg.setText(getFTString("save_first_order_msg", R.string.save_first_order_msg));
            tryItNow.setText(getFTString("try_it_now", R.string.try_it_now));
        } else if (getIntent().hasExtra("success")){
            isSuccess = true;
            saveFirstOrder.setText(getFTString("success_first_order", R.string.success_first_order));
            saveFirstOrderMsg.setText(getFTString("success_first_order_msg", R.string.success_first_order_msg));
            tryItNow.setText(getFTString("proceed_caps", R.string.proceed_caps));
        }
        else if (getIntent().hasExtra("skip")){
            isSuccess = true;
            saveFirstOrder.setText(getFTString("skip_first_order", R.string.skip_first_order));
            saveFirstOrderMsg.setText(getFTString("success_first_order_msg", R.string.success_first_order_msg));
            tryItNow.setText(getFTString("proceed_caps", R.string.proceed_caps));
        }

    }

    private void onTryItNowClick(View v) {
        if (isSuccess) {
            trackFreeToolsEvent("ftoa_congrats_order_save_procced_clicked", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
            navigator.gotoFreeToolsFtueFirstScreenActivity();
            // Only the proceed path closes this screen. The try path leaves it open underneath the
            // next screen.
            finish();
        } else {
            trackFreeToolsEvent("ftoa_try_it_out_clicked", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
            navigator.gotoFreeToolsCreateBuyerNewUserActivity(false);
        }
    }

    private void findViews() {
        saveFirstOrder = findViewById(R.id.saveFirstOrder);
        saveFirstOrderMsg = findViewById(R.id.saveFirstOrderMsg);
        tryItNow = findViewById(R.id.tryItNow);

        tryItNow.setOnClickListener(v -> onTryItNowClick(v));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A -113 result from a screen started here is passed up to this screen's caller, and this
        // screen then closes.
        if(resultCode == -113 )
        {
            setResult(-113);
            finish();
        }
    }

    /**
     * Back presses do nothing, so the screen is left only through the button's proceed path or a
     * -113 result.
     */
    @Override
    public void onBackPressed() {
    }
}
