/*
 * Requests the user's account summary for a given month and year, sends the stored access token,
 * and reports the parsed reply to a listener the caller supplies. getAccountSummary shows a
 * loading dialog, saves the listener and enqueues the call. accountSummaryCallBack hides the
 * dialog in both outcomes, then either passes the body on or shows an error.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.AccountSummaryResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.UserServices;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountSummaryMapper {

    /**
     * Shared with the callback. Each request overwrites it, so overlapping requests all report to
     * the most recent listener.
     */
    private AccountSummaryListener mAccountSummaryListener;


    /**
     * month and year go to the service unchanged. The access token is read from preferences
     * at call time, so whatever token is stored then is sent.
     */
    public void getAccountSummary(Context context, String month, String year, AccountSummaryListener mAccountSummaryListener) {
        this.mAccountSummaryListener = mAccountSummaryListener;

        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        SetUpRetrofit.createService(context, UserServices.class).getAccountSummary(new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).getAccessToken(), month, year).enqueue(accountSummaryCallBack);
    }

    public Callback<AccountSummaryResponse> accountSummaryCallBack = new Callback<AccountSummaryResponse>() {
        @Override
        public void onFailure(Call<AccountSummaryResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            // Logs the whole throwable, not just its message, before the message is shown to the
            // user.
            CustomLog.e("Alex >>>", "error : "+t);
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<AccountSummaryResponse> call, Response<AccountSummaryResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if(response.isSuccessful()){
                        mAccountSummaryListener.onSuccess(response.body());
            } else {
                // A non-2xx status lands here. The listener is not called, and only the HTTP
                // reason phrase is shown.
                FoodyBuddyApplication.showToast(response.message());
            }
        }
    };

    public interface AccountSummaryListener{
        void onSuccess(AccountSummaryResponse response);
    }
}
