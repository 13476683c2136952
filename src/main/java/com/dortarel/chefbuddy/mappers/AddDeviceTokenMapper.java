/*
 * Registers this device's token with the backend for the signed-in user and records in preferences
 * whether that worked. addDeviceToken builds Preferences from the given context, notes the start
 * time and enqueues the request. The callback then times the round trip for analytics and sets the
 * sent flag to true only on a 2xx status. No dialog or toast is shown on any path.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.AddDeviceTokenResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddDeviceTokenMapper {

    private AddDeviceTokenListener mAddDeviceTokenListener;
    /**
     * Holds the request start time in milliseconds until onResponse, which overwrites it with the
     * elapsed time.
     */
    private long responseTime;
    private Preferences preferences;

    public void addDeviceToken(Context context, String deviceId, String deviceToken, AddDeviceTokenListener mAddDeviceTokenListener) {
        preferences = new Preferences(context);
        responseTime = System.currentTimeMillis();
        this.mAddDeviceTokenListener = mAddDeviceTokenListener;
        UserServices mUserServices = SetUpRetrofit.createService(context, UserServices.class);
        // Only send the token when the user is signed in
        if(preferences.getAccessToken() != null && preferences.getAccessToken().length() > 1){
            mUserServices.addDeviceToken("chefbuddy", preferences.getAccessToken(), deviceId, "chefbuddy", deviceToken).enqueue(callback);
        }
    }

    public Callback<AddDeviceTokenResponse> callback = new Callback<AddDeviceTokenResponse>() {
        @Override
        public void onFailure(Call<AddDeviceTokenResponse> call, Throwable t) {
            // A network failure logs no timing event and never calls the listener.
            preferences.setDeviceTokenSentStatus(false);
        }

        @Override
        public void onResponse(Call<AddDeviceTokenResponse> call, Response<AddDeviceTokenResponse> response) {

            responseTime = System.currentTimeMillis() - responseTime;
            HashMap<String, String> eventAttr = new HashMap<>();
            // Converts elapsed milliseconds to seconds as text. For example, a start at 1000 and a
            // reply at 3500 give 2500 ms, which is logged as "2.5".
            eventAttr.put("Time in seconds", "" + (float)(Double.valueOf(responseTime)/1000.0));
            Analytics.logEvent("Clearing session Response Time", eventAttr);

            if (response.isSuccessful()) {
                preferences.setDeviceTokenSentStatus(true);
                if (mAddDeviceTokenListener != null)
                    mAddDeviceTokenListener.onSuccess(response.body());
                return;
            }
            preferences.setDeviceTokenSentStatus(false);
        }
    };


    public interface AddDeviceTokenListener {
        void onSuccess(AddDeviceTokenResponse response);
    }
}
