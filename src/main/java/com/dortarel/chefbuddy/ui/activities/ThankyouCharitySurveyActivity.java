/*
 * Shows a survey thank-you screen with three actions: contact goes to sendFeedback, upload-again
 * goes to the navigator's document upload, and done closes. Back and Done close the same way,
 * returning RESULT_OK with an empty intent and sliding the screen out.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;

public class ThankyouCharitySurveyActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou_charity_survey);
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.survey));
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();

        // Applied after finish: there is no enter animation, and the exit slides right.
        overridePendingTransition(0, R.anim.slide_right_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onContactUsClicked(View view) {
        sendFeedback();
    }

    public void onUploadAgainClicked(View view) {
        navigator.goToUploadDocuments();

    }

    /**
     * Same exit as onBackPressed. The two must stay in step so the caller sees RESULT_OK either
     * way.
     */
    public void onDoneClicked(View view) {
        setResult(Activity.RESULT_OK, new Intent());
        finish();

        overridePendingTransition(0, R.anim.slide_right_activity);
    }
}
