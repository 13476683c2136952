/*
 * Shows the landing page that comes before the intro screens. It fills the page's texts through
 * getFTString and records that the intro has been shown. On Proceed it hands off to
 * FreeToolsStoreFTUEActivity with the same login-flow flag and then finishes. Back presses are
 * ignored, and analytics events fire only in the login flow.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

public class FreeToolsStoreFTUEInitActivity extends BaseActivity {
    private ImageView initImage;
    private TextView digitalKitchen, digitalKitchenMsg, zeroCommissions, zeroSetupCharge, goOnlineReachCustomers, digitalKitchenFree, proceed;
    private LinearLayout zeroLayout;
    private View dot1, dot2;
    /**
     * Taken from the intent's "isLoginFlow" extra, false otherwise, and forwarded unchanged to the
     * next screen.
     */
    private Boolean isLoginFlow = false;

    @Override
    public void onBackPressed() {
    }

    /**
     * Logs before navigating; finish then removes this page so it is not left beneath the intro.
     * parseInt throws if the stored user ID is not a decimal integer.
     */
    private void onProceedClicked(View v){
        if(isLoginFlow) {
            trackFreeToolsEvent("ftue_digital_kitchen_landing_page_proceed_clicked", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);
        }
        navigator.gotoFreeToolsStoreFTUEActivity(isLoginFlow);
        finish();
    }

    /**
     * Each text is set from a key plus a matching string resource ID. Views looked up here without
     * being given text keep whatever the layout defines.
     */
    private void findViews(){
        initImage = findViewById(R.id.initImage);
        digitalKitchen = findViewById(R.id.digitalKitchen);
        digitalKitchenMsg = findViewById(R.id.digitalKitchenMsg);
        zeroLayout = findViewById(R.id.zeroLayout);
        zeroCommissions = findViewById(R.id.zeroCommissions);
        zeroSetupCharge = findViewById(R.id.zero_setup_charge);
        dot1 = findViewById(R.id.dot1);
        goOnlineReachCustomers = findViewById(R.id.go_online_reach_customers);
        dot2 = findViewById(R.id.dot2);
        digitalKitchenFree = findViewById(R.id.digitalKitchenFree);
        proceed = findViewById(R.id.proceed);

        digitalKitchen.setText(getFTString("digital_kitchen", R.string.digital_kitchen));
        digitalKitchenMsg.setText(getFTString("created_with_love_for_food_businesses", R.string.created_with_love_for_food_businesses));
        zeroCommissions.setText(getFTString("zero_commissions", R.string.zero_commissions));
        zeroSetupCharge.setText(getFTString("zero_setup_charge", R.string.zero_setup_charge));
        goOnlineReachCustomers.setText(getFTString("go_online_reach_customers", R.string.go_online_reach_customers));
        digitalKitchenFree.setText(getFTString("completely_free_digital_kitchen", R.string.completely_free_digital_kitchen));
        proceed.setText(getFTString("proceed_caps", R.string.proceed_caps));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_store_ftue_init_activity);
        if (getIntent() != null && getIntent().hasExtra("isLoginFlow")) {
            isLoginFlow = getIntent().getBooleanExtra("isLoginFlow", false);
        }
        findViews();

        if(isLoginFlow) {
            trackFreeToolsEvent("ftue_digital_kitchen_landing_page_seen", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);
        }

        proceed.setOnClickListener(v -> onProceedClicked(v));
        // The shown flag is written as soon as the page is created, whether or not Proceed is ever
        // tapped.
        new Preferences(this).setStoreFTUEShown(true);
    }
}
