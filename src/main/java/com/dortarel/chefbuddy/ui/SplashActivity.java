/*
 * Acts as the launch screen: on start it times a version check, waits three seconds, then routes
 * the user by the stored access token and registration flags to registration, to personal details,
 * or to a translation download followed by the landing screen. The version-check listener stores
 * force-update and maintenance flags, support contacts and the measured response time. The
 * maintenance flag later goes to the landing screen as an extra. onCreate registers the Firebase
 * push token with the backend and logs launch analytics. Stopping or backing out cancels the
 * timer, so routing only runs while the screen stays in front.
 */
package com.dortarel.chefbuddy.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsNewLandingActivity;
import com.dortarel.chefbuddy.freetools.realm.DatabaseManager;
import com.dortarel.chefbuddy.gson.CheckVersionResponse;
import com.dortarel.chefbuddy.mappers.AddDeviceTokenMapper;
import com.dortarel.chefbuddy.mappers.CheckVersionMapper;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLanguageTranslationsResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends com.dortarel.chefbuddy.ui.activities.BaseActivity {

    /**
     * Pending three-second splash timer, kept so onStop and onBackPressed can cancel it before
     * onFinish navigates away.
     */
    private CountDownTimer CountDownTimer;
    private Navigator navigator;
    /**
     * Holds the version-check start time in milliseconds from checkVersionCode, then the elapsed
     * time once the check responds.
     */
    private long versionTime;
    private int versionCode;
    /**
     * Static, so the force-update result can still be read from other classes after this screen
     * finishes; it is true only when the check reports a forced update.
     */
    public static boolean versionChanged;
    /**
     * Set from the version-check response and passed to the landing screen as the maintenance
     * extra; stays false if no response arrives first.
     */
    private boolean isInMaintenance = false;


    /**
     * Reads the installed versionCode and records the current time as the start point for
     * measuring the version-check response time.
     */
    private void checkVersionCode() {
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionCode = pinfo.versionCode;

        if (preferences != null && preferences.getAccessToken() != null && !preferences.getAccessToken().isEmpty()){
            preferences.getAccessToken();
        }

        versionTime = System.currentTimeMillis();
    }


    /**
     * Handles the version-check result. A response that is not successful sends the user to mobile
     * entry and closes the splash, and a null response changes nothing.
     */
    public CheckVersionMapper.OngetCheckVersionListener getCheckVersionListener = new CheckVersionMapper.OngetCheckVersionListener() {

        @Override
        public void onSuccess(CheckVersionResponse mCVRespnse) {
            if (mCVRespnse != null) {
                if (mCVRespnse.getSuccess()) {
                    if (mCVRespnse.getStatus()) {

                        // A force update applies only when status is true and the flag is exactly
                        // "1"; every other case clears versionChanged and stores the other
                        // preference value.
                        if (mCVRespnse.getIsForceUpdate() != null && mCVRespnse.getIsForceUpdate().equals("1")) {
                            versionChanged = true;
                            preferences.setVersionChanged("versionChangedTrue");
                        } else {
                            versionChanged = false;
                            preferences.setVersionChanged("versionChanged");
                        }
                    } else {
                        versionChanged = false;
                        preferences.setVersionChanged("versionChanged");
                    }

                    // Maintenance accepts "1" in any case; a missing flag counts as not in
                    // maintenance.
                    if (mCVRespnse.getIsMaintenance() != null && mCVRespnse.getIsMaintenance().equalsIgnoreCase("1")) {
                        isInMaintenance = true;
                    } else {
                        isInMaintenance = false;
                    }

                    // FOR EMAIL supportEmailId
                    if ((mCVRespnse.getSupportEmailId() != null) && (!mCVRespnse
                            .getSupportEmailId().isEmpty())) {
                        // Only non-empty values overwrite the stored support contacts, so a blank
                        // reply keeps the earlier email and phone.
                        preferences.setSupportEmailId(mCVRespnse.getSupportEmailId());
                    }

                    // FOR PHONE NUMBER supportPhone
                    if ((mCVRespnse.getSupportPhone() != null) && (!mCVRespnse
                            .getSupportPhone().isEmpty())) {
                        preferences.setSupportPhone(mCVRespnse.getSupportPhone());
                    }

                    // Turns the start time into elapsed milliseconds; for example 1500 ms is
                    // logged as "1.5" seconds after dividing by 1000.
                    versionTime = System.currentTimeMillis() - versionTime;
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("Time in seconds", "" + ((float)((Double.valueOf(versionTime)/1000))));
                    Analytics.logEvent("Check Version Response Time", map);

                } else {

                    navigator.goToEnterMobileScreen();
                    finish();
                }
            }
        }

    };



    /**
     * Opens the landing screen as the root of a fresh task, carrying over the launch intent's
     * extras.
     */
    public void gotoLandingPage() {
        Intent intent = new Intent();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    // Only String, Boolean and Integer extras are copied; null values and extras
                    // of any other type are dropped.
                    if (bundle.get(key) != null && bundle.get(key) instanceof String) {
                        intent.putExtra(key, (String) bundle.get(key));
                    } else if (bundle.get(key) != null && bundle.get(key) instanceof Boolean) {
                        intent.putExtra(key, (boolean) bundle.get(key));
                    } else if (bundle.get(key) != null && bundle.get(key) instanceof Integer) {
                        intent.putExtra(key, (int) bundle.get(key));
                    }
                }
            }
        }

        intent.setClass(SplashActivity.this, FreeToolsNewLandingActivity.class);
        // NEW_TASK with CLEAR_TASK removes every earlier activity, so pressing back on the landing
        // screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Added after the copy, so it replaces any incoming extra with the same key.
        intent.putExtra("maintenance", isInMaintenance);

        startActivity(intent);
    }

    /**
     * Only onFinish matters; ticks are ignored. With a token but the personal details step not done
     * (details not entered, or registration not completed), onFinish opens the personal details.
     */
    private void waitForFewSeconds() {
        // Three seconds in total with one-second ticks. Each onStart builds a new timer, so
        // returning to the screen waits the full three seconds again.
        CountDownTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                // An empty token is treated like a missing one and leads to the registration flow.
                if (preferences.getAccessToken() != null && !preferences.getAccessToken()
                        .equals("")) {

                    if (!preferences.getPersonalDetailsEntered() || !preferences.getUserRegistrationCompleteStatus()) {

                        CustomLog.e("Sam >>>", "getPersonalDetailsEntered");
                        navigator.goToPersonalDetails(false, false);
                        finish();
                    } else if (preferences.getUserRegistrationCompleteStatus() && preferences
                            .getAccessToken() != null){
                        // Reached only when details are entered and registration is complete.
                        // Navigation then waits for the translation request, which opens the
                        // landing screen itself.
                        preferences.setReferralUserType(2);

                        getAppLanguageTranslations();
                    }

                } else {

                    CustomLog.e("Sam >>>", "gotoSelectRegistrationFlow");
                    navigator.gotoSelectRegistrationFlow();
                    finish();
                }
            }

        };
        CountDownTimer.start();
    }

    @Override
    public void onBackPressed() {
        // Cancelling keeps onFinish from navigating after the user has left.
        if (CountDownTimer != null) {
            CountDownTimer.cancel();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        navigator = new Navigator(mContext);

        // A relaunch brought to front without extras just closes the splash
        if (((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
                & (getIntent().getExtras() == null)) {
            finish();
            return;
        }

        try {
            getIntent();
        } catch (Exception e) {
        }


        // The token fetch is asynchronous and its listener is registered with this activity. The
        // new token is stored first and then sent along with the device id, with no completion
        // callback.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, instanceIdResult -> {
                    String newToken = instanceIdResult.getToken();

                    CustomLog.e("newToken : ", newToken);

                    preferences.setDeviceToken(newToken);

                    if (preferences.getDeviceToken() != null && !TextUtils.isEmpty(preferences.getDeviceToken())) {

                        AddDeviceTokenMapper addDeviceTokenMapper = new AddDeviceTokenMapper();
                        addDeviceTokenMapper.addDeviceToken(SplashActivity.this, FoodyBuddyApplication.getDeviceId(SplashActivity.this),
                                preferences.getDeviceToken(), null);
                    }
                });


        // Counts a splash load as a new-user view when no access token is stored.
        if (preferences.getAccessToken() == null || preferences.getAccessToken().isEmpty()){
            Analytics.logEvent("reg_Splash_page_load_new_users");
        }

        // When launched from a push notification, logs an event named by its pns_type value and
        // tagged with the user id.
        if(getIntent().hasExtra("pns_type")){
            HashMap<String, String> map = new HashMap<String, String>();
            String fuID=""+new Preferences(SplashActivity.this).getUserID();
            map.put("foodyId", fuID);
            Analytics.logEvent(getIntent().getExtras().getString("pns_type"), map);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resets the version-check start time, then starts the routing timer; since onStop cancels
        // the timer, each return to the screen repeats both steps.
        checkVersionCode();
        waitForFewSeconds();
    }

    @Override
    public void onStop() {
        // Leaving the screen cancels the timer so no navigation fires in the background.
        if (CountDownTimer != null) {
            CountDownTimer.cancel();
        }
        super.onStop();
    }


    @Override
    public void saveUpdatedAtTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date updatedAt = new Date();
        try {

            preferences.setAppTranslationLastUpdated(sdf.format(updatedAt));

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Requests translations changed since the stored last-updated stamp for the app language, then
     * continues to the landing screen whatever the outcome.
     */
    private void getAppLanguageTranslations() {
        Call<FreeToolsLanguageTranslationsResponse> call = NodeTSApiClient.getFreeToolsBaseClient(mContext).create(FreeToolsService.class).getAppLanguageTranslations(preferences.getAccessToken(),preferences.getAppLang(),preferences.getAppTranslationLastUpdated(),20000);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        call.enqueue(new Callback<FreeToolsLanguageTranslationsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsLanguageTranslationsResponse> call, Response<FreeToolsLanguageTranslationsResponse> response) {
                // Translations are saved only while the activity is not finishing and the body
                // holds at least one entry. The stamp advances only then, so an empty reply keeps
                // the older stamp for the next request.
                if (!isFinishing()) {
                    if (response != null) {
                        if (response.isSuccessful() && response.body() != null) {
                            if(response.body().getTranslations() != null && response.body().getTranslations().size() > 0 ) {
                                DatabaseManager databaseManager= new DatabaseManager();
                                databaseManager.saveTranslationsToDb(response.body().getTranslations());
                                saveUpdatedAtTime();
                            }
                        }
                    }
                }
                // Runs on every response, including an error or empty one.
                gotoLandingPage();
                finish();
            }

            @Override
            public void onFailure(Call<FreeToolsLanguageTranslationsResponse> call, Throwable t) {
                // A network failure still opens the landing screen, then shows an error toast
                // using the translated message where one is available.
                gotoLandingPage();
                finish();
                Toast.makeText(mContext, getFTString("toast_something_wrong",R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
