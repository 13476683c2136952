/*
 * Asks the server to resend a one-time code to a mobile number and passes the reply to a listener.
 * getResendOTPDetails stores the listener, shows a progress dialog, and enqueues callBack with the
 * fixed string "chefbuddy" before the number. The callback hides the dialog, then either passes a
 * successful body on or shows the error.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.ResendOTPResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResendOTPMapper {

    private OnGetOTPDetailsListener mOnGetOTPDetailsListener;

    /**
     * Each call overwrites the listener field, so overlapping requests both report to the latest
     * listener.
     */
    public void getResendOTPDetails(Context context, String mobileNo, OnGetOTPDetailsListener listener) {
        mOnGetOTPDetailsListener = listener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.resending_otp_string));
       SetUpRetrofit.createService(context, UserServices.class).
               resendOTP("chefbuddy",mobileNo).enqueue(callBack);
    }

    public Callback<ResendOTPResponse> callBack = new Callback<ResendOTPResponse>() {
        @Override
        public void onResponse(Call<ResendOTPResponse> call, Response<ResendOTPResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                // msg and userLoginStatus are always empty here. Only the body carries the
                // server's answer.
                mOnGetOTPDetailsListener.onSuccess(response.body(), "", ""
                );
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<ResendOTPResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface OnGetOTPDetailsListener {
        void onSuccess(ResendOTPResponse response, String msg, String userLoginStatus);
    }
}
