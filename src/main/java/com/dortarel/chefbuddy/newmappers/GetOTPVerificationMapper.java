/*
 * Holds a public Retrofit callback for a phone verification request, so the code that sends the
 * request can enqueue it directly. Successful bodies go to mOnVerifyListener when one is present.
 * The progress dialog is hidden only when the app is not on the splash screen.
 */
package com.dortarel.chefbuddy.newmappers;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.PhoneVerificationResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetOTPVerificationMapper {
    private OnUserVerifyListener mOnVerifyListener;


    public Callback<PhoneVerificationResponse> callBack = new Callback<PhoneVerificationResponse>() {
        @Override
        public void onResponse(Call<PhoneVerificationResponse> call, Response<PhoneVerificationResponse> response) {
            // While the splash screen flag is set, the dialog is left alone. The same check guards
            // the failure path.
            if (!FoodyBuddyApplication.inSplashScreen) {
                FoodyBuddyApplication.hideProgressDialog();
            }
            if (response.isSuccessful()) {
                if (mOnVerifyListener != null) {
                    // The mobile number and country code arguments are passed as empty strings, so
                    // only the body carries data.
                    mOnVerifyListener.onSuccess(response.body(), "" , "");
                }
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<PhoneVerificationResponse> call, Throwable t) {
            if (!FoodyBuddyApplication.inSplashScreen) {
                FoodyBuddyApplication.hideProgressDialog();
            }
            // A transport failure only shows the error message, because the listener interface has
            // no failure method.
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface OnUserVerifyListener {
        void onSuccess(PhoneVerificationResponse mPhoneVerificationResponse, String mo, String countryCode);
    }
}
