/*
 * Sends a phone verification code to the server and passes the reply to a listener. Two endpoints
 * are used: one that takes a hub id, and a registration-flow one. Both verifyUser overloads store
 * the listener, show a progress dialog unless the app flag inSplashScreen is set, and enqueue the
 * same callBack. The callback checks that flag again when the reply arrives, so the dialog is
 * hidden under the same condition it was shown, as long as the flag has not changed in between.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.PhoneVerificationResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneVerificationMapper {

    private OnUserVerifyListener mOnVerifyListener;

    /**
     * This overload passes all five values, hub id included, in order to the verifyUser endpoint.
     */
    public void verifyUser(Context context, String deviceId, String deviceToken, String phone, String verificationCode, String hubId, OnUserVerifyListener listener) {
        mOnVerifyListener = listener;
        if (!FoodyBuddyApplication.inSplashScreen) {
            FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.verifying_user_string));
        }
        SetUpRetrofit.createService(context, UserServices.class)
                .verifyUser(deviceId, deviceToken, phone, verificationCode, hubId).enqueue(callBack);
    }

    /**
     * This overload takes no hub id. It calls the registration-flow endpoint with the fixed string
     * "chefbuddy" as the first and last arguments and an empty string in the sixth position.
     */
    public void verifyUser(Context context, String deviceId, String deviceToken, String phone,  String verificationCode, OnUserVerifyListener listener) {
        mOnVerifyListener = listener;
        if (!FoodyBuddyApplication.inSplashScreen) {
            FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.verifying_user_string));
        }
        SetUpRetrofit.createService(context, UserServices.class)
                .verifyUserNewRegistrationFlow( "chefbuddy",deviceId, deviceToken, phone, verificationCode, "","chefbuddy").enqueue(callBack);
    }

    public Callback<PhoneVerificationResponse> callBack = new Callback<PhoneVerificationResponse>() {
        @Override
        public void onResponse(Call<PhoneVerificationResponse> call, Response<PhoneVerificationResponse> response) {
            if (!FoodyBuddyApplication.inSplashScreen) {
                FoodyBuddyApplication.hideProgressDialog();
            }
            if (response.isSuccessful()) {
                // Both status strings are always passed empty, so callers get data only from the
                // response body, which may be null on a successful status with no content.
                mOnVerifyListener.onSuccess(response.body(), "", "");
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<PhoneVerificationResponse> call, Throwable t) {
            if (!FoodyBuddyApplication.inSplashScreen) {
                FoodyBuddyApplication.hideProgressDialog();
            }
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface OnUserVerifyListener {
        void onSuccess(PhoneVerificationResponse response, String userLoginStatus, String phoneNumberVerifyStatus);
    }
}
