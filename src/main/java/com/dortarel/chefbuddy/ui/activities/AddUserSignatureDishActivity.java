/*
 * Offers the user the choice to add a signature dish or skip that step during onboarding. Both
 * paths make sure the application-wide onboarding flag is set. Proceed clears the
 * signature-dish-added flag and opens dish creation. Skip marks the dish as added, clears the
 * first-time-user preference, and routes to the buddy landing page or to the promise screen
 * depending on whether the promise was agreed. Back finishes the activity.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;

public class AddUserSignatureDishActivity extends BaseActivity implements View.OnClickListener {

    private TextView proceedTextView, skipTextView;
    private ImageView backImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FoodyBuddyApplication.setCurrentActvityContext(this);
        setContentView(R.layout.activity_add_signature_dish);
        proceedTextView = findViewById(R.id.proceed);
        skipTextView = findViewById(R.id.skip_textView);
        backImageView = findViewById(R.id.back_arrow);
        proceedTextView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        skipTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == proceedTextView) {
            if (!FoodyBuddyApplication.getInstance().isOnboardingFlow()) {
                FoodyBuddyApplication.getInstance().setOnboardingFlow(true);
                FoodyBuddyApplication.getInstance().setSignatureDishAdded(false);
            }
            navigator.gotoDishCreation(null, "1", false);
        }
        if (v == backImageView) {
            finish();
        }
        if (v == skipTextView) {
            if (!FoodyBuddyApplication.getInstance().isOnboardingFlow()) {
                FoodyBuddyApplication.getInstance().setOnboardingFlow(true);
            }
            // Set on every skip, unlike proceed, which resets the flag only when onboarding was
            // not already flagged.
            FoodyBuddyApplication.getInstance().setSignatureDishAdded(true);
            preferences.setIsFirstTimeUser(false);
            if(preferences.getBuddyPromiseAgreed()){
                navigator.gotoBuddyLandingPage();
            }else{
                navigator.gotoAgreePromiseActivity("buddy");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FoodyBuddyApplication.setCurrentActvityContext(this);
    }
}
