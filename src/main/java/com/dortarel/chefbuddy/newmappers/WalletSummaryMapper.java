/*
 * Fetches a user's wallet summary with the stored access token and the given user id, showing a
 * loading dialog while the request runs. fetchWalletSummary keeps the listener in a field for the
 * callback, which always hides the dialog first. onSuccess is called only when the HTTP call
 * succeeded, the body reports success, and both the summary and its transaction list are present.
 * The other checked outcomes call onError with false.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.WalletSummary;
import com.dortarel.chefbuddy.retrofit.responses.WalletSummaryResponse;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletSummaryMapper {
    private Context mContext;
    private Preferences preferences;
    private WalletSummaryListener listener;

    public WalletSummaryMapper(@NonNull Context context){
        this.mContext = context;
        preferences = new Preferences(context);
    }

    /**
     * The user id is sent as its decimal string, so 42 becomes "42". The dialog label comes from
     * the current activity, not from mContext.
     */
    public void fetchWalletSummary(WalletSummaryListener listener,Integer userId) {
        this.listener = listener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        UserServices mNewsFeedService = SetUpRetrofit.createService(mContext, UserServices.class);
        Call<WalletSummaryResponse> mLikePhotoResponse = mNewsFeedService.getWalletSummary(preferences.getAccessToken(),userId.toString());
        mLikePhotoResponse.enqueue(callback);
    }

    private Callback<WalletSummaryResponse> callback = new Callback<WalletSummaryResponse>() {
        @Override
        public void onResponse(Call<WalletSummaryResponse> call, Response<WalletSummaryResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                WalletSummaryResponse walletSummaryResponse = response.body();
                WalletSummary mWalletSummary =  walletSummaryResponse.getWalletSummary();
                // The checks run left to right, so a false success flag skips the summary checks.
                // A summary whose transaction list is null counts as an error even if its other
                // fields are filled.
                if(walletSummaryResponse.getSuccess() && mWalletSummary != null && mWalletSummary.getWalletTransactions() != null){
                    listener.onSuccess(mWalletSummary);
                }else{
                    listener.onError(false);
                }
            }else{
                // The listener hears of the error before the toast appears. On transport failure
                // it is likewise told before the Retrofit error message is shown.
                listener.onError(false);
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<WalletSummaryResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            listener.onError(false);
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface WalletSummaryListener{
        void onSuccess(WalletSummary mWalletSummary);
        /**
         * This class passes false on every error path.
         */
        void onError(boolean isCalledFromBuddyConfirm);
    }
}
