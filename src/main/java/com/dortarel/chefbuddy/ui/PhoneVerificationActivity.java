/*
 * Drives the screen where a user confirms a four-digit one-time code sent by SMS, verifying it
 * against a server and then routing to the next activity. The code is typed into four
 * single-character fields, whose text watchers move focus forward and backward. When SMS read
 * permission is granted, a broadcast receiver instead takes the last four characters of an
 * incoming message body and submits them automatically while a one-minute countdown runs. A
 * successful verification stores the access token and user id, optionally posts referral info,
 * then fetches the user's profile, whose status and hub list choose where to go next. Verification
 * and resend response times are reported to analytics.
 */
package com.dortarel.chefbuddy.ui;

import android.Manifest;
import androidx.appcompat.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.AddShareInfoResponse;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.gson.BasicInfoResponse;
import com.dortarel.chefbuddy.gson.PhoneVerificationResponse;
import com.dortarel.chefbuddy.gson.ResendOTPResponse;
import com.dortarel.chefbuddy.mappers.AddShareInfoMapper;
import com.dortarel.chefbuddy.mappers.BasicInfoMapper;
import com.dortarel.chefbuddy.mappers.PhoneVerificationMapper;
import com.dortarel.chefbuddy.mappers.ResendOTPMapper;
import com.dortarel.chefbuddy.ui.activities.DishDetailsActivity;
import com.dortarel.chefbuddy.utils.PermissionCodes;

import java.util.HashMap;

/**
 * Acts as its own click listener for the resend text and for the Done and title views of the
 * custom action bar; onClick tells them apart by reference comparison.
 */
public class PhoneVerificationActivity extends BaseActivity implements View.OnClickListener {

    // declared views

    private EditText VerifyEditText1;
    private EditText VerifyEditText2;
    private EditText VerifyEditText3;
    private EditText VerifyEditText4;
    /**
     * The clickable resend trigger, separate from reSendOtpTextView, which is only made visible
     * after a resend response arrives.
     */
    private TextView resendTextview;

    // variables

    private String phoneNumber;
    /**
     * Created in onCreate after initializeViews and before any verification can be sent.
     */
    private PhoneVerificationMapper phoneVerificationMapper;
    /**
     * Read from preferences in initializeViews. Its hub id is sent with every verification and
     * compared in navigateToNextScreen, so it must be non-null by then.
     */
    private ApartmentListData selectedApartmentData;
    private TextView reSendOtpTextView;
    /**
     * Holds the resend start timestamp, then is overwritten with the elapsed milliseconds when the
     * response arrives.
     */
    private long resendTime;
    /**
     * Created by startTimer, which onCreate always calls. The receiver and the permission-denied
     * path both cancel it.
     */
    private CountDownTimer mCountDownTimer;
    public IntentFilter mIntentFilter;      // intent filter for the incoming SMS broadcast
    public BroadcastReceiver myReceiver;        // broadcast receiver to receive the SMS broadcast
    private String OTPMessage;      // variables to get sms content
    /**
     * Stays true until the countdown finishes. After that the receiver ignores incoming messages.
     */
    public boolean isRunning = true;
    /**
     * Set by the receiver when it submits a code, and reset on each verification response so
     * analytics and the failure message can tell auto-detected codes from typed ones.
     */
    public boolean isAutoDetected = false;
    /**
     * Same pattern as resendTime: the start timestamp of a verification request, later replaced by
     * the elapsed time.
     */
    private long time;
    private BasicInfoMapper mBasicInfoMapper;
    /**
     * Third field. One character marks it filled and moves focus to the fourth field; clearing it
     * marks it empty and moves focus back to the second. Each watcher reads its own field's text
     * rather than the s argument.
     */
    public TextWatcher VerifyEditText3TextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (VerifyEditText3.getText().length() == 1) {
                VerifyEditText3.setBackgroundResource(R.drawable.code_fill);
                VerifyEditText4.requestFocus();

            } else if (VerifyEditText3.getText().length() == 0) {
                VerifyEditText3.setBackgroundResource(R.drawable.code_empty);
                VerifyEditText2.requestFocus();

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Fourth and last field. Filling it only changes the background, since there is no next field;
     * clearing it moves focus back to the third.
     */
    public TextWatcher VerifyEditText4TextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (VerifyEditText4.getText().length() == 1) {
                VerifyEditText4.setBackgroundResource(R.drawable.code_fill);
            } else if (VerifyEditText4.getText().length() == 0) {
                VerifyEditText4.setBackgroundResource(R.drawable.code_empty);
                VerifyEditText3.requestFocus();

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Runs when the resend request answers, successful or not. The elapsed time is logged in
     * seconds, e.g. a start at 1000 ms and a reply at 3500 ms gives 2500 ms, logged as "2.5". On
     * failure the server's message is shown instead of the success toast.
     */
    public ResendOTPMapper.OnGetOTPDetailsListener mOnGetOTPDetailsListener = new ResendOTPMapper.OnGetOTPDetailsListener() {
        @Override
        public void onSuccess(ResendOTPResponse response, String phoneNumber, String countryCode) {
            reSendOtpTextView.setVisibility(View.VISIBLE);
            resendTime = System.currentTimeMillis() - resendTime;
            HashMap<String, String> timeArgument = new HashMap<>();
            timeArgument.put("Time in seconds", "" + ((float) ((Double.valueOf(resendTime)) / 1000.0d)));
            Analytics.logEvent("Resend OTP response time", timeArgument);
            if (response.getSuccess()) {
                Toast.makeText(mContext, "OTP resent", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, "" + response.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Routes the user after the profile fetch that navigateToNextScreen starts. By the time this
     * runs the activity has already called finish().
     */
    private BasicInfoMapper.BasicInfoListener getUserProfileListener = new BasicInfoMapper.BasicInfoListener() {

        @Override
        public void onSuccess(BasicInfoResponse response) {

            if (response.getSuccess()) {
                ApartmentListData apartmentResponse = null;
                // Any user status other than ACTIVE, case-insensitively, marks the user as blocked
                // in preferences and goes straight to the dashboard.
                if (!response.getData().getUserStatus().equalsIgnoreCase("ACTIVE")) {
                    preferences.setIsUserBlocked("Blocked");
                    navigateToDashboardActivity();
                } else {
                    if (!FoodyBuddyApplication.isFoody) {

                        // Later matches overwrite earlier ones, so the last hub whose type is
                        // apartment is the one checked below.
                        for (int i = 0; i < response.getData().getHubs().size(); i++) {

                            if (response.getData().getHubs().get(i).getHubType().equalsIgnoreCase("apartment")) {

                                apartmentResponse = response.getData().getHubs().get(i);
                            }
                        }
                        // A VERIFIED apartment starts no new screen. BUDDY_REQUEST goes to the
                        // thank-you screen, REGISTERED to address verification with the profile
                        // data, and anything else, including no apartment hub, goes to the
                        // dashboard.
                        if (apartmentResponse != null && apartmentResponse.getStatus().equalsIgnoreCase("VERIFIED")) {

                        } else if (apartmentResponse != null && apartmentResponse.getStatus().equalsIgnoreCase("BUDDY_REQUEST")) {

                            startActivity(new Intent(mContext, ThankYouActivity.class));

                        } else if (apartmentResponse != null && apartmentResponse.getStatus().equalsIgnoreCase("REGISTERED")) {

                            Intent intent = new Intent(mContext, AddressVerificationActivity.class);
                            intent.putExtra("profile", response.getData());
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else {
                            navigateToDashboardActivity();
                        }
                    }else{
                        // In Foody mode, any hub in CHANGE_REQUEST or BLOCKED status sends the
                        // user to the dashboard. The return keeps the dish-details path below from
                        // also starting.
                        for (int i = 0; i < response.getData().getHubs().size(); i++) {
                            if (response.getData().getHubs().get(i).getStatus().equalsIgnoreCase("CHANGE_REQUEST") ||
                                    response.getData().getHubs().get(i).getStatus().equalsIgnoreCase("BLOCKED")) {
                                navigateToDashboardActivity();
                                return;
                            }
                        }
                        // When this screen was opened from the dishes flow, the serialized dish
                        // details from the launching intent are forwarded to DishDetailsActivity.
                        if (getIntent().hasExtra("fromDishesActivity")) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, DishDetailsActivity.class);
                            intent.putExtra("fromDishesActivity", true);
                            intent.putExtra("dishDetails", getIntent().getExtras().getSerializable("dishDetails"));
                            startActivity(intent);
                        } else {
                            navigateToDashboardActivity();
                        }
                    }
                }
            } else {
                // An unsuccessful profile response still leaves the user on the dashboard.
                navigateToDashboardActivity();
            }
        }
    };
    /**
     * Replaced in onCreate only when the launching intent has a "deviceToken" extra. phoneNumber
     * is set in the same branch, so without that extra it stays null.
     */
    private String deviceToken = "";
    private TextView actionBarTitleTextView;
    private TextView actionBarDoneTextView;
    private View actionBarView;
    /**
     * First field. Filling it moves focus to the second; clearing it only resets the background,
     * because there is no earlier field to return to.
     */
    public TextWatcher VerifyEditText1TextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (VerifyEditText1.getText().length() == 1) {
                VerifyEditText1.setBackgroundResource(R.drawable.code_fill);
                VerifyEditText2.requestFocus();
            } else if (VerifyEditText1.getText().length() == 0) {
                VerifyEditText1.setBackgroundResource(R.drawable.code_empty);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Second field. Filling it advances focus to the third; clearing it returns focus to the
     * first.
     */
    public TextWatcher VerifyEditText2TextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (VerifyEditText2.getText().length() == 1) {
                VerifyEditText2.setBackgroundResource(R.drawable.code_fill);
                VerifyEditText3.requestFocus();

            } else if (VerifyEditText2.getText().length() == 0) {
                VerifyEditText2.setBackgroundResource(R.drawable.code_empty);
                VerifyEditText1.requestFocus();

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private boolean isnewRegistration = false;
    private boolean isBlocked = false;
    /**
     * Continues to the next screen once the referral post answers, whatever the response contains.
     */
    private AddShareInfoMapper.AddShareInfoListener listener = new AddShareInfoMapper.AddShareInfoListener() {
        @Override
        public void onSuccess(AddShareInfoResponse response) {

            navigateToNextScreen();
        }
    };
    private ResendOTPMapper mResendOTPMapper;
    /**
     * Handles the server's answer to a submitted code, whether it was typed or auto-detected.
     */
    private PhoneVerificationMapper.OnUserVerifyListener userVerifyListener = new PhoneVerificationMapper.OnUserVerifyListener() {
        @Override

        public void onSuccess(
                PhoneVerificationResponse response, String phoneNumber, String countryCode) {

            // Turns the stored start timestamp into elapsed milliseconds before it is logged as
            // seconds.
            time = System.currentTimeMillis() - time;

            HashMap<String, String> timeArgument = new HashMap<>();
            timeArgument.put("Time in seconds", "" + ((float) ((Double.valueOf(time)) / 1000.0d)));
            Analytics.logEvent("Phone verification response time", timeArgument);
            if (response.getSuccess()) {

                Analytics.logEvent("Users completing registration");

                Toast.makeText(mContext, "OTP verification successful", Toast.LENGTH_LONG).show();

                if (isAutoDetected) {
                    Analytics.logEvent("Users able to avail autodetect OTP feature");
                    isAutoDetected = false;
                }

                // Token and user id are saved before any navigation starts.
                preferences.saveAccessToken("" + response.getPhoneVerificationData().getToken());
                preferences.saveUserID("" + response.getPhoneVerificationData().getUserId());
                // When the selected hub is not an apartment, it is stored as office data and the
                // apartment entry is cleared.
                if (!selectedApartmentData.getHubType().equalsIgnoreCase("apartment")) {
                    preferences.setOfficeData(selectedApartmentData);
                    preferences.setApartmentData(null);
                }
                // When a referrer id is stored, the referral is posted first and its listener then
                // calls navigateToNextScreen. Otherwise navigation happens at once.
                if (preferences.getRefereruserId() != null && !preferences.getRefereruserId().equals("")) {
                    addShareInfo();
                } else {
                    navigateToNextScreen();
                }
            } else {
                Analytics.logEvent("reg_otp_mismatch");
                // A rejected auto-detected code only asks the user to type it. A rejected typed
                // code paints all four fields red.
                if (isAutoDetected) {
                    isAutoDetected = false;
                    Toast.makeText(mContext, "Please enter the password manually", Toast.LENGTH_LONG).show();
                } else {
                    VerifyEditText1.setBackgroundResource(R.drawable.code_fill_red);
                    VerifyEditText2.setBackgroundResource(R.drawable.code_fill_red);

                    VerifyEditText3.setBackgroundResource(R.drawable.code_fill_red);
                    VerifyEditText4.setBackgroundResource(R.drawable.code_fill_red);
                    Toast.makeText(mContext, "Please enter the correct password", Toast.LENGTH_LONG).show();
                }
            }

        }


    };

    static {
        // Runs once when the class is loaded, so vector drawables from resources are usable by the
        // compat widgets on this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Sends the stored referrer id with the stored referral time, or an empty string when that
     * time is null or empty.
     */
    private void addShareInfo() {
        if (preferences.getReferedTime() != null && !preferences.getReferedTime().equals("")) {
            new AddShareInfoMapper().addShareInfo(mContext, preferences.getRefereruserId(), preferences.getReferedTime(), listener);
        } else {
            new AddShareInfoMapper().addShareInfo(mContext, preferences.getRefereruserId(), "", listener);
        }
    }

    /**
     * Without a connection only a toast is shown and no routing follows, even though the activity
     * has already been finished.
     */
    private void getBasicInfo() {
        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            mBasicInfoMapper.getBasicInfo(mContext, getUserProfileListener);
        } else {
            FoodyBuddyApplication.showInternetConnectionFailedToast();
        }
    }

    /**
     * Looks up views, so it must run after setContentView. It also clears the application's
     * inSplashScreen flag and wires the four watchers so typing moves between fields.
     */
    private void initializeViews() {
        mBasicInfoMapper = new BasicInfoMapper();
        mResendOTPMapper = new ResendOTPMapper();
        FoodyBuddyApplication.inSplashScreen = false;
        this.selectedApartmentData = preferences.getApartmentData();
        this.VerifyEditText1 = (EditText) findViewById(R.id.editText1);
        this.VerifyEditText2 = (EditText) findViewById(R.id.editText2);
        this.VerifyEditText3 = (EditText) findViewById(R.id.editText3);
        this.VerifyEditText4 = (EditText) findViewById(R.id.editText4);
        this.resendTextview = (TextView) findViewById(R.id.resend_textView2);
        this.reSendOtpTextView = (TextView) findViewById(R.id.resend_success_textView1);

        this.resendTextview.setOnClickListener(this);
        this.VerifyEditText1.addTextChangedListener(this.VerifyEditText1TextWatcher);
        this.VerifyEditText2.addTextChangedListener(this.VerifyEditText2TextWatcher);
        this.VerifyEditText3.addTextChangedListener(this.VerifyEditText3TextWatcher);
        this.VerifyEditText4.addTextChangedListener(this.VerifyEditText4TextWatcher);
    }

    /**
     * Opens the dashboard marked as post-registration, with CLEAR_TOP and NEW_TASK so it comes up
     * as the top of its task.
     */
    private void navigateToDashboardActivity() {
        Intent i = new Intent(mContext, DashBoardActivity.class);
        i.putExtra("isPostRegistration", true);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Finishes this screen first, then picks a route. In Foody mode, when the dish's apartment id
     * differs from the selected hub id, it goes to the dashboard; otherwise it fetches the profile
     * and lets getUserProfileListener decide.
     */
    private void navigateToNextScreen() {
        finish();

        if (FoodyBuddyApplication.isFoody && FoodyBuddyApplication.selectedDishAPartmentid!=selectedApartmentData.getHubId()) {
            navigateToDashboardActivity();
        } else
            getBasicInfo();

    }

    /**
     * The start time is recorded only when the request is actually sent, so the response listener
     * measures a real round trip.
     */
    private void resendOTP(String phoneNumber) {
        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            resendTime = System.currentTimeMillis();
            mResendOTPMapper.getResendOTPDetails(mContext, phoneNumber, mOnGetOTPDetailsListener);
            return;
        }
        FoodyBuddyApplication.showInternetConnectionFailedToast();
    }

    /**
     * Only builds the filter and receiver; both callers register them afterwards with
     * RECEIVER_NOT_EXPORTED.
     */
    private void startBroadcastReceiver() {

        mIntentFilter = new IntentFilter("Telephony.Sms.Intents.DATA_SMS_RECEIVED_ACTION");
        myReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Messages arriving after the countdown has ended are ignored.
                if (isRunning) {
                    // set the value as true if the OTP is auto detected

                    isAutoDetected = true;
                    // Cancelling here keeps onFinish from logging a timeout and telling the user
                    // to type the code.
                    mCountDownTimer.cancel();

                    // The body comes from the "messagebody" extra, and the code is taken as its
                    // last four characters, e.g. "Your code is 4821" gives "4821". The body must
                    // be at least four characters long for substring to succeed.
                    OTPMessage = intent.getExtras().getString("messagebody"); /* get the sms content */
                    // get only last four character
                    OTPMessage = OTPMessage
                            .substring(OTPMessage.length() - 4);
                    //api call for verify user and set the values
                    verifyUser(OTPMessage);

                }
            }
        };
    }

    /**
     * Starts the auto-detect window: a progress dialog plus a 60,000 ms countdown ticking every
     * 1,000 ms. Only the finish matters, since onTick does nothing.
     */
    private void startTimer() {
        //showing Progress Dialog for one minute for auto detecting OTP message
        FoodyBuddyApplication.showProgressDialog("Attempting to Auto detect OTP. Please wait... this may take upto a minute");
        mCountDownTimer = new CountDownTimer(60 * 1000 /*one minute*/, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            // On timeout, isRunning turns false so late messages are ignored, and the dialog is
            // hidden so the user can type the code.
            public void onFinish() {
                // after one minute the OTP is no longer auto detected, since auto detection has timed out.

                Analytics.logEvent("reg_otp_autoverify_timeout");
                isRunning = false;
                mCountDownTimer.cancel();
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext, "Please enter the password manually.", Toast.LENGTH_LONG).show();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Sends the device id, device token, phone number, code and selected hub id. Without a
     * connection nothing is sent and only a toast appears.
     */
    private void verifyUser(String OTP) {
        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            time = System.currentTimeMillis();
            phoneVerificationMapper.verifyUser(mContext, FoodyBuddyApplication.getDeviceId(mContext), deviceToken, phoneNumber, "" + OTP, "" + this.selectedApartmentData.getHubId(), userVerifyListener);
        } else {
            FoodyBuddyApplication.showInternetConnectionFailedToast();
        }
    }

    /**
     * Done submits the typed code, a tap on the title acts as back, and the resend text requests a
     * new code for the stored phone number.
     */
    public void onClick(View v) {

        if (v == actionBarDoneTextView) {

            // The four fields are joined in order, and the code is submitted only when the total
            // length is exactly four.
            String OTP = VerifyEditText1.getText().toString() + VerifyEditText2.getText().toString() + VerifyEditText3.getText().toString() + VerifyEditText4.getText().toString();

            if (OTP.length() == 4) {
                Analytics.logEvent("reg_otp_entered");
                verifyUser(OTP);
                Analytics.logEvent("Users pressing OTP done");
            } else {
                Toast.makeText(mContext, "Please enter OTP to continue.", Toast.LENGTH_LONG).show();
            }


        } else if (v == actionBarTitleTextView) {
            // The slide-right animation pairs this close with a back-style transition.
            finish();
            overridePendingTransition(0, R.anim.slide_right_activity);
        } else if (v == this.resendTextview) {
            Analytics.logEvent("reg_otp_resend");
            resendOTP(phoneNumber);
        }
    }

    /**
     * setContentView must come before initializeViews. When checkPermission returns true, the
     * receiver is built and registered right away; otherwise registration waits for
     * onRequestPermissionsResult. The countdown and its dialog start in either case.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verification);
        this.initializeViews();
        this.setActionBar("Phone Verification");
        this.phoneVerificationMapper = new PhoneVerificationMapper();
        if (getIntent().hasExtra("deviceToken")) {
            this.deviceToken = getIntent().getExtras().getString("deviceToken");
            this.phoneNumber = getIntent().getExtras().getString("phone_num");
        }

        if (checkPermission(new String[]{Manifest.permission.READ_SMS}, PermissionCodes.REQUEST_CODE_READ_SMS)) {
            startBroadcastReceiver();
            ContextCompat.registerReceiver(this, myReceiver, mIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        }
        startTimer();
    }


    /**
     * Cancels the countdown so onFinish cannot run after destruction. Unregistering is wrapped
     * because the receiver may already be unregistered or never registered.
     */
    public void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        try {
            // onStop may already have unregistered the receiver, or it was never registered.
            unregisterReceiver(myReceiver);
        } catch (Exception e) {

        }
        super.onDestroy();

    }

    /**
     * On grant, the receiver is built and registered while the countdown keeps running. On denial
     * or cancellation, the countdown is stopped and the dialog hidden so the user enters the code
     * by hand.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionCodes.REQUEST_CODE_READ_SMS) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Analytics.logEvent("reg_otp_auto_verify_permission_granted");
                startBroadcastReceiver();
                ContextCompat.registerReceiver(this, myReceiver, mIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            } else {
                Toast.makeText(mContext, "Enter the OTP manually.", Toast.LENGTH_LONG).show();
                mCountDownTimer.cancel();
                FoodyBuddyApplication.hideProgressDialog();
            }


        }
    }

    /**
     * Once a user token exists, verification is already done, so returning to this screen closes
     * it.
     */
    public void onResume() {
        super.onResume();
        if (FoodyBuddyApplication.isUserTokenAvailable())
            finish();

    }

    @Override
    public void onStop() {
        super.onStop();
        // The receiver is dropped on stop only while no token exists; otherwise unregistering is
        // left to onDestroy.
        if (!FoodyBuddyApplication.isUserTokenAvailable()) {
            try {
                unregisterReceiver(myReceiver);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Replaces the default action bar with a custom view whose Done and title views are routed to
     * onClick.
     */
    public void setActionBar(String title) {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        this.actionBarView = mInflater.inflate(R.layout.actionbar_with_icon, null);
        this.actionBarTitleTextView = (TextView) this.actionBarView.findViewById(R.id.title_textView1);
        this.actionBarDoneTextView = (TextView) this.actionBarView.findViewById(R.id.next_textView2);
        // Clears any compound drawables so the Done view shows text only.
        this.actionBarDoneTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        this.actionBarTitleTextView.setText(title);
        this.actionBarDoneTextView.setText("Done");
        this.actionBarDoneTextView.setOnClickListener(this);
        this.actionBarTitleTextView.setOnClickListener(this);
        mActionBar.setCustomView(this.actionBarView);
        View customView = mActionBar.getCustomView();
        // The layout params exist only after setCustomView attaches the view; forcing MATCH_PARENT
        // makes the custom bar span the full width.
        ViewGroup.LayoutParams layoutParams = customView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        customView.setLayoutParams(layoutParams);
    }
}
