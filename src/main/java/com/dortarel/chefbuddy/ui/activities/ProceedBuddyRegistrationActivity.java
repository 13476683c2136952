/*
 * Shows the "buddy verification pending" screen. The "SHOW_RE_UPLOAD" extra decides whether the
 * re-upload and contact-us sections and the registration-complete message appear. The click
 * handlers lead to the dashboard, the document upload screen, or sending feedback.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;

public class ProceedBuddyRegistrationActivity extends BaseActivity {

    public LinearLayout uploadAgainLayout;
    public LinearLayout contactUsLayout;
    public TextView verifyMsg;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onContactUsClicked(View view) {
        sendFeedback();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buddy_verification_pending);
        uploadAgainLayout = (LinearLayout) findViewById(R.id.resubmitLayout);
        contactUsLayout = (LinearLayout) findViewById(R.id.contactUsLayout);
        verifyMsg = (TextView) findViewById(R.id.verify_message);
        // The sections appear only when the extra is present and true. Because hasExtra is checked
        // first, the default of true is used only if the value under that key is not a boolean. An
        // absent or false extra hides both sections and keeps the layout's own message.
        if (getIntent().hasExtra("SHOW_RE_UPLOAD")) {
            if (getIntent().getBooleanExtra("SHOW_RE_UPLOAD", true)) {
                uploadAgainLayout.setVisibility(View.VISIBLE);
                contactUsLayout.setVisibility(View.VISIBLE);
                verifyMsg.setText(getResources().getString(R.string.registration_complete));
            } else {
                uploadAgainLayout.setVisibility(View.GONE);
                contactUsLayout.setVisibility(View.GONE);
            }
        } else {
            uploadAgainLayout.setVisibility(View.GONE);
            contactUsLayout.setVisibility(View.GONE);
        }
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

    /**
     * Finishes after opening the dashboard, so back does not return to this pending screen.
     */
    public void onDoneClicked(View view) {
        navigator.gotoDashboard(false);
        finish();
    }

    public void onUploadAgainClicked(View view) {
        navigator.goToUploadDocuments();
    }
}
