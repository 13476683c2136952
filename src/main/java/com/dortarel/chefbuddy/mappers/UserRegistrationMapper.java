/*
 * Registers a user through Retrofit. createUser shows a progress dialog, takes the account type
 * from the app-wide isFoody flag, chooses one of three service overloads and enqueues the result
 * on the same callback. That callback hides the dialog, logs the elapsed seconds to Analytics and
 * passes a 2xx body to the listener stored by the most recent createUser call. Other statuses
 * become a toast with the server message, and transport errors go to the app's error display.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.UserRegistrationResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends registration, or a reduced request when isMobileNumberRegistration is "1". All three
 * variants share one callback and one timer.
 */
public class UserRegistrationMapper {
    /**
     * Set on each createUser call, but only the two full-form requests send it.
     */
    private String type;
    private OnCreateUserListener mOnCreateUserListener;

    /**
     * Starts as the send timestamp and becomes the elapsed milliseconds in onResponse. A start of
     * 2000 and a reply at 2750 give 750 ms, which is logged as "0.75".
     */
    private long responseTime;

    public Callback<UserRegistrationResponse> callBack = new Callback<UserRegistrationResponse>() {
        @Override
        public void onResponse(Call<UserRegistrationResponse> call, Response<UserRegistrationResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            responseTime = System.currentTimeMillis() - responseTime;
            HashMap<String, String> map = new HashMap<>();
            map.put("Time in seconds", "" + (float) (responseTime / 1000.0));
            Analytics.logEvent("User registration response time", map);
            if (response.isSuccessful()) {
                mOnCreateUserListener.onSuccess(response.body(), "", "");
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<UserRegistrationResponse> call, Throwable e) {
            // No timing is logged on failure, so responseTime keeps the start stamp until the next
            // createUser call resets it.
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(e.getMessage());
        }
    };

    public void createUser(Context context, String name, String emailid, String phoneno, String ipAddress, String hubId, String isMobileNumberRegistration, OnCreateUserListener onCreateUserListener) {

        mOnCreateUserListener = onCreateUserListener;
        // The timer starts before the dialog and the service are set up, so that setup counts
        // toward the logged time.
        responseTime = System.currentTimeMillis();
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.registering_user_string));
        UserServices userServices = SetUpRetrofit.createService(context,UserServices.class);
        if (FoodyBuddyApplication.isFoody) {
            type = "FOODY";
        } else {
            type = "BUDDY";
        }
        // The null checks come first, so a null isMobileNumberRegistration falls through to the last
        // branch. "1" (any case) sends phone and flag only. "0" sends the full form plus the flag. Anything
        // else sends the full form without it.
        if (isMobileNumberRegistration!=null&&isMobileNumberRegistration.equalsIgnoreCase("1")) {
            // The trailing literal arguments are the same on all three requests; keep them matched
            // if one of them changes.
            userServices.createUser(phoneno, isMobileNumberRegistration, "android", String.valueOf(74), "chefbuddy", "chefbuddy").enqueue(callBack);
        } else if (isMobileNumberRegistration!=null&&isMobileNumberRegistration.equalsIgnoreCase("0")) {
            userServices.createUser(name, emailid, phoneno, ipAddress, type, hubId, isMobileNumberRegistration, "android", String.valueOf(74), "chefbuddy", "chefbuddy").enqueue(callBack);
        } else {
            userServices.createUser(name, emailid, phoneno, ipAddress, type, hubId, "android", String.valueOf(74), "chefbuddy", "chefbuddy").enqueue(callBack);
        }

    }

    public interface OnCreateUserListener {
        void onSuccess(UserRegistrationResponse userRegistrationResponse, String latitude, String longitude);
    }

}
