/*
 * Fetches a user profile over Retrofit behind a progress dialog, measures the round trip and logs
 * it to Analytics, then passes a successful body to the caller's listener. getUserProfile stores
 * the listener and a start time in fields that the shared callBack reads when the reply arrives,
 * so a second call made before the first reply overwrites both. A non-2xx reply shows the server
 * message as a toast, and a transport failure goes to the app's Retrofit error display.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.UserProfileResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.UserServices;
import com.dortarel.chefbuddy.ui.DashBoardActivity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileMapper {
    private OnGetUserProfileListener mOnGetUserProfileListener;

    /**
     * Holds the start timestamp until the reply arrives, then is overwritten with the elapsed
     * milliseconds.
     */
    private long profileResponseTime;

    public Callback<UserProfileResponse> callBack = new Callback<UserProfileResponse>() {
        @Override
        public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();

            // Turns the start stamp into elapsed time. A start of 1000 and a current time of 3500
            // give 2500 ms, which is logged as "2.5".
            profileResponseTime = System.currentTimeMillis() - profileResponseTime;
            HashMap<String, String> map = new HashMap<>();
            map.put("Time in seconds", "" + (float) (profileResponseTime / 1000.0));
            Analytics.logEvent("Buddy profile response time", map);
            if (response.isSuccessful()) {
                // Latitude and longitude are passed as empty strings on this path.
                mOnGetUserProfileListener.onSuccess(response.body(), "", "");
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<UserProfileResponse> call, Throwable e) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(e.getMessage());
        }
    };

    public void getUserProfile(Context context,boolean isProfile,String profileId, String hubId, OnGetUserProfileListener onGetUserProfileListener,String isBuddy) {

        this.mOnGetUserProfileListener = onGetUserProfileListener;
        // The verification flag picks the dialog text and is cleared on first use, so only the
        // next call after it is set shows the generic wait text.
        if (!DashBoardActivity.forUserVerification) {
            if (isProfile) {
                FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_profile_string));
            }else{
                FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_settings_string));

            }
        }else {
            DashBoardActivity.forUserVerification=false;
            FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.please_wait_string));
        }

        UserServices userServices = SetUpRetrofit.createService(context,UserServices.class);
        Call<UserProfileResponse> call = userServices.getUserProfile(profileId, new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).getAccessToken(),hubId,isBuddy);
        // The stamp is taken just before enqueue, so dialog and service setup are not counted in
        // the logged time.
        profileResponseTime = System.currentTimeMillis();
        call.enqueue(callBack);
    }

    public interface OnGetUserProfileListener {
        void onSuccess(UserProfileResponse userProfileResponse, String latitude, String longitude);
    }

}
