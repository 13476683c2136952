/*
 * Fetches the user's spins with the stored access token and passes the parsed body to a listener.
 * getUserSpins saves the listener, shows the progress dialog and enqueues spinsResponseCallback.
 * The callback hides the dialog first on every path. A successful reply goes to onSuccess, a
 * non-2xx reply only shows a toast, and a transport failure shows the error and calls onFailed.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.UserSpinsResponse;
import com.dortarel.chefbuddy.retrofit.services.IplServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUserSpinsMapper {

    private Context context;
    private Preferences preferences;

    public GetUserSpinsMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    private OnGetUserSpinsListener mOnGetUserSpinsListener;


    public void getUserSpins(OnGetUserSpinsListener mOnGetUserSpinsListener) {
        this.mOnGetUserSpinsListener = mOnGetUserSpinsListener;
        // The loading string is resolved through the application's current activity context rather
        // than the context stored here.
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        IplServices service = SetUpRetrofit.createService(context, IplServices.class);
        // The access token is read from Preferences at the moment of the call.
        service.getUserSpins(preferences.getAccessToken()).enqueue(spinsResponseCallback);
    }

    public Callback<UserSpinsResponse> spinsResponseCallback = new Callback<UserSpinsResponse>() {
        @Override
        public void onResponse(Call<UserSpinsResponse> call,
                               Response<UserSpinsResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // A non-2xx reply calls neither listener method, so a caller waiting on onFailed hears
            // nothing in that case.
            if (response.isSuccessful())
                mOnGetUserSpinsListener.onSuccess(response.body());
           else
                FoodyBuddyApplication.showToast(response.message());
        }

        @Override
        public void onFailure(Call<UserSpinsResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
            // onFailed carries no detail; the error text has already been shown by the line above.
            mOnGetUserSpinsListener.onFailed();

        }
    };


    public interface OnGetUserSpinsListener {
        void onSuccess(UserSpinsResponse mUserSpinsResponse);
        void onFailed();
    }
}
