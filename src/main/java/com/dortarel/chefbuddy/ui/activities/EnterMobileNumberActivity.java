/*
 * Collects a phone number, checks it has at least 10 characters, and submits it for registration
 * through UserRegistrationMapper.createUser. On a successful response the listener hides the
 * keyboard and opens OTP verification, passing along the list of signup event names. On an
 * unsuccessful response it shows the server's message as a toast. The event list may come from the
 * launching intent and gains one entry the first time a valid number is submitted. The screen also
 * opens the privacy policy and terms screens, and on creation it marks registration as incomplete.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.UserRegistrationResponse;
import com.dortarel.chefbuddy.mappers.UserRegistrationMapper;
import com.dortarel.chefbuddy.ui.AboutUsActivity;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.PermissionCodes;

import java.util.ArrayList;

public class EnterMobileNumberActivity extends BaseActivity implements View.OnClickListener {

    private EditText mobileNumberText;

    private RelativeLayout mainLayout;

    private TextView proceedTextView;
    private ImageView foodybuddyImage;

    private Boolean animatedOnce = false;

    private LinearLayout termsPolicyLayout;
    private TextView privacyPolicyTextview;
    private TextView termsOfServiceTextview;
    /**
     * Event names carried through the signup flow; replaced by the intent's list when one is
     * supplied, and forwarded to the OTP screen.
     */
    private ArrayList<String> newUserEvents = new ArrayList<>();

    /**
     * Receives the createUser result; only a successful response moves the user on to OTP
     * verification.
     */
    private UserRegistrationMapper.OnCreateUserListener createUserListener = new UserRegistrationMapper.OnCreateUserListener() {
        @Override
        public void onSuccess(UserRegistrationResponse response, String leadId, String leadValue) {
            if (response.getSuccess()) {
                closeKeyboard();
                // Hands the accumulated event list to the OTP screen so later steps can add to it.
                navigator.goToOTPverification(newUserEvents);
                // To show toast only if user is not connected to internet, after going to OTP Screen
                if (!FoodyBuddyApplication.isConnectedToInterNet()) {
                    FoodyBuddyApplication.showInternetConnectionFailedToast();
                }
            } else {
                if (response.getMessage().equals("Phone number already registered.")) {

                } else if (response.getMessage().equals("Email Id already registered.")) {

                }
                // Any unsuccessful response shows the server-supplied message and keeps the user
                // on this screen.
                Toast.makeText(mContext, "" + response.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * The analytics event is logged before the connectivity check, so it is recorded even when
     * offline; the API is called only when connected.
     */
    private void callCreateUserAPI() {

        Analytics.logEvent("Users entering phone/emails");

        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            UserRegistrationMapper userRegistrationMapper = new UserRegistrationMapper();
            // The number is sent exactly as typed, with no trimming or formatting.
            userRegistrationMapper.createUser(mContext,
                    null,
                    null,
                    mobileNumberText.getText().toString(),
                    null, null, "1",
                    createUserListener);
        } else {
            FoodyBuddyApplication.showInternetConnectionFailedToast();
        }
    }

    /**
     * Accepts any non-empty text of 10 or more characters, e.g. "98765" fails and sets an error
     * with focus on the field, while "9876543210" passes; characters are not checked to be digits.
     */
    private boolean checkFieldValidations() {
        boolean validFields = true;

        if (!TextUtils.isEmpty(mobileNumberText.getText().toString()) && mobileNumberText.getText().toString().length() >= 10) {

        } else {
            mobileNumberText.setError("Please fill valid phone number");
            validFields = false;
            mobileNumberText.requestFocus();
        }

        return validFields;
    }

    /**
     * Hides the soft keyboard using the focused view's window token, and falls back to a new,
     * unattached View when nothing has focus.
     */
    private void closeKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        if (inputManager != null && view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }

    }

    /**
     * For the READ_SMS request, an empty or non-granted result shows a hint to type the OTP and
     * hides the progress dialog; either way createUser is then called with the current number.
     * Other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PermissionCodes.REQUEST_CODE_READ_SMS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(mContext, "Enter the OTP manually.", Toast.LENGTH_LONG).show();
                    FoodyBuddyApplication.hideProgressDialog();
                }
                UserRegistrationMapper userRegistrationMapper = new UserRegistrationMapper();
                userRegistrationMapper.createUser(mContext,
                        null,
                        null,
                        mobileNumberText.getText().toString(),
                        null, null, "1",
                        createUserListener);
                return;
            }
        }
    }

    /**
     * Binds the views, then clears focus and hides the keyboard so the screen opens without the
     * keyboard showing.
     */
    private void initViews() {
        // Views
        proceedTextView = (TextView) findViewById(R.id.proceed_button);

        mobileNumberText = (EditText) findViewById(R.id.edit_text);

        foodybuddyImage = findViewById(R.id.foody_buddy_icon);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        termsPolicyLayout = (LinearLayout) findViewById(R.id.termsPolicyLayout);
        privacyPolicyTextview = (TextView) findViewById(R.id.privacy_policy_textview);
        termsOfServiceTextview = (TextView) findViewById(R.id.terms_of_service_textview);

        mobileNumberText.clearFocus();
        closeKeyboard();

    }

    /**
     * Created in onCreate before click listeners are set; used for the OTP and privacy policy
     * screens.
     */
    private Navigator navigator;

    private void setClickListeners() {
        proceedTextView.setOnClickListener(this);

        privacyPolicyTextview.setOnClickListener(this);
        termsOfServiceTextview.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.proceed_button:
                // Invalid input leaves the error on the field and makes no API call.
                if (checkFieldValidations()) {
                    // The event is added once, however many times a valid number is submitted.
                    if (!newUserEvents.contains("nu_phone_number_entered_otp_fetch")) {
                        newUserEvents.add("nu_phone_number_entered_otp_fetch");
                    }
                    callCreateUserAPI();
                    // Only a number that passed validation is stored.
                    preferences.setUserPhoneNumber(mobileNumberText.getText().toString());
                }
                preferences.isFirstTimeUser();
                break;
            case R.id.privacy_policy_textview:
                navigator.gotoPrivacyPolicyWebViewScreen("https://www.sample-vendor.example/privacy-policy");
                break;

            case R.id.terms_of_service_textview:
                // Terms opens AboutUsActivity with fromTermsOfService set to true.
                Intent intent = new Intent(mContext, AboutUsActivity.class);
                intent.putExtra("fromTermsOfService", true);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_mobile_number);
        // Keeps events recorded on earlier screens so the list keeps growing through the flow.
        if (getIntent().hasExtra("newUserEvents")) {
            newUserEvents = getIntent().getStringArrayListExtra("newUserEvents");
        }
        // Registration is marked incomplete each time this screen is created.
        preferences.setUserRegistrationCompleteStatus(false);

        navigator = new Navigator(this);
        closeKeyboard();
        initViews();

        setClickListeners();
    }
}
