/*
 * Shows the credit balance left after an order, computed from two integer intent extras, and
 * offers two ways out. initViews wires the buttons and reads CART_CREDITS and BUDDY_CREDITS. Each
 * missing extra shows a toast and leaves that value at 0. The "go back" button restarts the
 * listing screen in a cleared task after setting an application-wide flag, while the back icon
 * uses the default back behaviour.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;

public class BuddyCreditStoreOrderSuccessfullActivity extends BaseActivity {

    private TextView remainingCredits,goBack;
    private int BUDDY_CREDITS = 0;
    private int CART_CREDITS = 0;

    /**
     * -----------------------------------------------------------------------------------------------------------------
     * Handle to all Views on current activity is created and the credit extras are read from the intent
     * -----------------------------------------------------------------------------------------------------------------
     */

    private void initViews() {
        remainingCredits=findViewById(R.id.remainingCredits);
        goBack=findViewById(R.id.goBack);
        goBack.setOnClickListener(v->returnToListing(v));
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(v->navigateBack(v));

        if (getIntent() != null && getIntent().hasExtra("CART_CREDITS")) {
            CART_CREDITS = getIntent().getIntExtra("CART_CREDITS", 0);
        } else {
            Toast.makeText(this, "Something went Wrong!", Toast.LENGTH_SHORT).show();
        }
        if (getIntent() != null && getIntent().hasExtra("BUDDY_CREDITS")) {
            BUDDY_CREDITS = getIntent().getIntExtra("BUDDY_CREDITS", 0);
        } else {
            Toast.makeText(this, "Something went Wrong!", Toast.LENGTH_SHORT).show();
        }
        // The shown balance is BUDDY_CREDITS minus CART_CREDITS. For example, 500 and 120 show
        // 380. A missing CART_CREDITS extra shows the full balance, and the value goes negative if
        // the cart total exceeds the credits.
        remainingCredits.setText("Your Updated Buddy Credits balance is " + (BUDDY_CREDITS - CART_CREDITS));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.buddy_credit_store_success_activity);
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets the onboarding-flow flag on the application instance before launching. CLEAR_TASK
     * together with NEW_TASK makes the listing activity the root of a fresh task, so no earlier
     * store screen stays on the back stack.
     */
    private void returnToListing(View v) {
        FoodyBuddyApplication.getInstance().setOnboardingFlow(true);
        Intent intent= new Intent(this,BuddyCreditStoreListingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }
    private void navigateBack(View v) {
        onBackPressed();
    }
}
