/*
 * Verifies the user's phone with a four-digit code, either typed in or taken from the end of a
 * received broadcast's message. onCreate runs initView, which binds views, shows the keyboard and
 * uses up the first resendOTP call without sending anything, then builds and registers the
 * receiver, then startTimer opens a 30-second auto-detect window behind a progress dialog. Typed
 * and detected codes both go through verifyUser, whose listener logs the response time, saves the
 * token and user id, and routes the user to personal details. A Resend tap sends a new request and
 * runs a second 30-second countdown; both countdowns share timeResend for their display.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.gson.PhoneVerificationResponse;
import com.dortarel.chefbuddy.gson.ResendOTPResponse;
import com.dortarel.chefbuddy.mappers.BasicInfoMapper;
import com.dortarel.chefbuddy.mappers.PhoneVerificationMapper;
import com.dortarel.chefbuddy.mappers.ResendOTPMapper;
import com.dortarel.chefbuddy.ui.DashBoardActivity;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;
import java.util.HashMap;

public class OTPverificationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * True while the auto-detect window is open; startTimer's onFinish clears it so later
     * broadcasts are ignored.
     */
    public boolean isRunning = true;
    /**
     * Set by the receiver and read on a successful verification to log the auto-detect event, then
     * cleared.
     */
    public boolean isAutoDetected = false;
    /**
     * Seconds shown on the timer: each tick displays then decrements it, and each onFinish puts it
     * back to 30.
     */
    public int timeResend = 30;
    public IntentFilter mIntentFilter;
    public BroadcastReceiver myReceiver;
    private TextView proceedTextView, textView2;
    private Toolbar toolbar;
    private EditText otpEditText;
    private TextView otpError;
    private TextView resendOtpTextView;
    private TextView otpInfoTextView;
    private TextView timerTextView;
    private Navigator navigator;
    /**
     * The first resendOTP call, made from initView, sends nothing and starts no countdown; startTimer
     * runs the first one. Only later calls, from the Resend tap, send a request.
     */
    private boolean isFirstVisit = true;
    private ApartmentListData selectedApartmentData;
    private BasicInfoMapper mBasicInfoMapper;
    private ResendOTPMapper mResendOTPMapper;
    /**
     * Holds only the auto-detect countdown from startTimer; the resend countdown is never stored,
     * so the cancel calls in the receiver and the verify listener stop the auto-detect one.
     */
    private CountDownTimer mCountDownTimer;
    private String OTPMessage;
    /**
     * Holds the request start time in verifyUser and is replaced by the elapsed milliseconds in
     * the listener.
     */
    private long time;
    private long resendTime;

    /**
     * Event names gathered across the sign-up flow; onCreate may replace this list with the
     * caller's, and it is sent only when the user turns out to be new.
     */
    private ArrayList<String> newUserEvents = new ArrayList<>();

    private void initView() {
        mResendOTPMapper = new ResendOTPMapper();
        selectedApartmentData = preferences.getApartmentData();
        mBasicInfoMapper = new BasicInfoMapper();
        proceedTextView = findViewById(R.id.proceed_button);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setText(String.format("Text sent to +91-%s", preferences.getPhoneNumber()));
        toolbar = findViewById(R.id.toolbar);
        otpEditText = findViewById(R.id.otpEditText);
        resendOtpTextView = findViewById(R.id.resend_otp);
        otpInfoTextView = findViewById(R.id.otpInfoTextView);
        timerTextView = findViewById(R.id.timer);
        otpError = findViewById(R.id.error_otp);
        // Focus plus an implicit keyboard request lets the user type the code straight away; the
        // null check skips the keyboard when the service is unavailable.
        otpEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(otpEditText, InputMethodManager.SHOW_IMPLICIT);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        resendOtpTextView.setOnClickListener(this);
        resendOtpTextView.setVisibility(View.GONE);
        otpInfoTextView.setText(R.string.waiting_for_otp);
        // isFirstVisit is still true here, so no request is sent and no countdown starts.
        resendOTP(preferences.getPhoneNumber());
    }

    private void navigateToDashboardActivity() {
        Intent intent = new Intent(mContext, DashBoardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void resendOTP(String phoneNumber) {
        if (isFirstVisit) {
            isFirstVisit = false;
            // The first countdown is run by startTimer.
            return;
        } else {
            mResendOTPMapper.getResendOTPDetails(mContext, phoneNumber, mOnGetOTPDetailsListener);
        }
        // From here on, only Resend taps run: the resend link is swapped for the timer until the
        // countdown ends.
        otpInfoTextView.setText(R.string.text_has_been_sent);
        resendOtpTextView.setVisibility(View.GONE);
        timerTextView.setVisibility(View.VISIBLE);
        // When offline, the link is shown again and no countdown starts, so the user can tap
        // Resend once more.
        if (!FoodyBuddyApplication.isConnectedToInterNet()) {
            FoodyBuddyApplication.showInternetConnectionFailedToast();
            resendOtpTextView.setVisibility(View.VISIBLE);
            timerTextView.setVisibility(View.GONE);
            return;
        } else {
            // Start mark for the response time the resend listener computes.
            resendTime = System.currentTimeMillis();
        }
        // Ticks once a second for 30 seconds: the first tick shows "0:30" and leaves timeResend at
        // 29, and so on, until onFinish offers Resend again.
        new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                timerTextView.setTextColor(ContextCompat.getColor(OTPverificationActivity.this, R.color.primary));
                timerTextView.setText("0:" + checkDigit(timeResend));
                timeResend--;
            }

            public void onFinish() {
                otpInfoTextView.setText(R.string.trouble_receiving_code);
                resendOtpTextView.setText("Resend");
                resendOtpTextView.setVisibility(View.VISIBLE);
                timerTextView.setVisibility(View.GONE);
                timeResend = 30;
            }

        }.start();

    }

    private void setClickListeners() {
        proceedTextView.setOnClickListener(this);
        otpEditText.setOnClickListener(this);
    }

    private void startBroadcastReceiver() {
        mIntentFilter = new IntentFilter("Telephony.Sms.Intents.DATA_SMS_RECEIVED_ACTION");
        // Registered in onCreate with RECEIVER_NOT_EXPORTED, so other apps can't deliver
        // broadcasts to it.
        myReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Outside the auto-detect window a broadcast does nothing.
                if (isRunning) {
                    //cancel timer
                    isAutoDetected = true;
                    // Stopping the window first keeps its timeout toast and Resend prompt from
                    // appearing while the code is checked.
                    mCountDownTimer.cancel();
                    //retrieve the sms message received
                    Bundle bundle = intent.getExtras();
                    OTPMessage = bundle.getString("messagebody");
                    // Keeps the last four characters as the code, e.g. "Your code is 4821" gives
                    // "4821".
                    OTPMessage = OTPMessage.substring(OTPMessage.length() - 4);
                    verifyUser(OTPMessage);
                }
            }
        };
    }

    private void startTimer() {
        // The dialog is hidden in this timer's onFinish.
        FoodyBuddyApplication.showProgressDialog("Attempting to Auto detect OTP. Please wait... this may take upto  30 seconds");
        otpInfoTextView.setVisibility(View.VISIBLE);
        otpInfoTextView.setText(R.string.text_has_been_sent);
        timerTextView.setVisibility(View.VISIBLE);
        timerTextView.setTextColor(ContextCompat.getColor(this, R.color.primary));
        // Stored so the receiver and the verify listener can cancel it.
        mCountDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                timerTextView.setText("0:" + checkDigit(timeResend));
                timeResend--;
            }

            @Override
            public void onFinish() {
                // Ends the window, so the receiver stops acting on broadcasts and the user must
                // type the code.
                isRunning = false;
                mCountDownTimer.cancel();
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext, "Please enter the password manually.", Toast.LENGTH_LONG).show();
                otpInfoTextView.setText(R.string.trouble_receiving_code);
                resendOtpTextView.setVisibility(View.VISIBLE);
                otpEditText.requestFocus();
                timerTextView.setVisibility(View.GONE);
                timeResend = 30;
            }
        }.start();
    }

    /**
     * Pads to two digits for the "0:ss" display: 7 gives "07", 12 gives "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.proceed_button:
                if (otpEditText.getText() != null) {
                    // Logged on every submit tap, before the length check, so short entries count
                    // too.
                    newUserEvents.add("nu_phone_number_entered_otp_submit");
                    String OTP = "" + otpEditText.getText().toString();
                    // Exactly four characters are needed; "482" or "48210" only shows a toast.
                    if (OTP.length() == 4) {
                        verifyUser(OTP);
                    } else {
                        Toast.makeText(this, "Please enter 4 digit OTP to proceed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please enter OTP to proceed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.resend_otp:
                resendOTP(preferences.getPhoneNumber());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        // Replaces the empty default so events from earlier screens carry into the new-user
        // report.
        if (getIntent().hasExtra("newUserEvents")) {
            newUserEvents = getIntent().getStringArrayListExtra("newUserEvents");
        }
        navigator = new Navigator(this);
        initView();
        // The receiver and filter must exist before registration, which dereferences both.
        startBroadcastReceiver();
        ContextCompat.registerReceiver(this, myReceiver, mIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Runs after initView because it uses the bound views, and it sets mCountDownTimer, which
        // the receiver and the verify listener cancel.
        startTimer();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setClickListeners();
    }

    private void verifyUser(String OTP) {
        // Offline, only a toast is shown and no request goes out, so the user can retry.
        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            time = System.currentTimeMillis();
            PhoneVerificationMapper phoneVerificationMapper = new PhoneVerificationMapper();

            phoneVerificationMapper.verifyUser(mContext,
                    FoodyBuddyApplication.getDeviceId(mContext),
                    preferences.getDeviceToken(), preferences.getPhoneNumber(), "" + OTP, this.verifyListener);


        } else
            FoodyBuddyApplication.showInternetConnectionFailedToast();
    }

    private PhoneVerificationMapper.OnUserVerifyListener verifyListener = new PhoneVerificationMapper.OnUserVerifyListener() {

        @Override
        public void onSuccess(PhoneVerificationResponse phoneVerificationResponse, String errorMessage, String requestTag) {
            // Turns the start mark into elapsed milliseconds and logs seconds, e.g. 1530 ms
            // becomes "1.53".
            time = System.currentTimeMillis() - time;
            HashMap<String,String> map=new HashMap<>();
            map.put("Time in seconds",""+(float) (Double.valueOf(time)/1000.0));
            Analytics.logEvent("Phone verification response time",map);
            // On success the token is saved before the user id and routing steps that follow.
            if (phoneVerificationResponse.getSuccess()) {
                // A verified code ends the auto-detect window, so its timeout toast doesn't follow the user.
                mCountDownTimer.cancel();
                preferences.saveAccessToken(phoneVerificationResponse.getPhoneVerificationData().getToken());
                Analytics.logEvent("Users completing registration");

                Toast.makeText(mContext, "OTP verification successful", Toast.LENGTH_LONG).show();
                if (isAutoDetected) {
                    Analytics.logEvent("Users able to avail autodetect OTP feature");
                    isAutoDetected = false;
                }

                preferences.saveUserID("" + phoneVerificationResponse.getPhoneVerificationData().getUserId());


                // A non-null flag other than "1" marks an existing user; a null flag or "1" takes
                // the new-user path.
                if (phoneVerificationResponse.getPhoneVerificationData().getIs_new_user() != null &&
                        !phoneVerificationResponse.getPhoneVerificationData().getIs_new_user().equalsIgnoreCase("1")) {
                    preferences.setIsFirstTimeUser(false);
                    preferences.setReferralUserType(1);
                    navigator.goToPersonalDetails(false, false);
                } else {
                    preferences.setIsFirstTimeUser(true);
                    newUserEvents.add("nu_phone_number_verified");
                    for (String event : newUserEvents) {
                        // The user id saved just above is parsed back to an int for each queued
                        // event.
                        trackFreeToolsEvent(event, preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), mContext);
                    }
                    preferences.setReferralUserType(0);
                    navigator.goToPersonalDetails(false, false);
                    // Only the new-user path closes this screen after navigating.
                    finish();
                }


            } else {
                // On a rejected code the error shows and focus returns to the field so the user
                // can re-enter it.
                otpError.setVisibility(View.VISIBLE);
                otpEditText.setFocusable(true);
                otpEditText.requestFocus();
            }
        }
    };

    public ResendOTPMapper.OnGetOTPDetailsListener mOnGetOTPDetailsListener = new ResendOTPMapper.OnGetOTPDetailsListener() {
        @Override
        public void onSuccess(ResendOTPResponse resendOTPResponse, String error, String reqTag) {
            // Elapsed milliseconds since the mark set in resendOTP, logged as seconds.
            resendTime = System.currentTimeMillis() - resendTime;
            HashMap<String,String> map=new HashMap<>();
            map.put("Time in seconds",""+(float) (Double.valueOf(resendTime)/1000.0));
            Analytics.logEvent("Resend OTP response time",map);
            // A failed resend shows the server's message text.
            if (resendOTPResponse.getSuccess()) {
                Toast.makeText(mContext, "OTP resent", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, "" + resendOTPResponse.getMessage(), Toast.LENGTH_LONG).show();

            }
        }

    };

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters only while no user token is available; onDestroy tries again, and the catch
        // absorbs a second unregister.
        if (!FoodyBuddyApplication.isUserTokenAvailable()) {
            try {
                unregisterReceiver(myReceiver);
            } catch (Exception e) {
                // not registered
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            // onStop may already have unregistered the receiver.
            unregisterReceiver(myReceiver);
        } catch (Exception e) {
            // not registered
        }
        super.onDestroy();
    }


}
