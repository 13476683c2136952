/*
 * Loads signature dishes for the stored hub, using the stored access token. Every outcome is
 * answered through onSuccess, with an empty SignatureDishesResponse in place of the body whenever
 * the request fails at any stage. getCuisines saves the listener and enqueues callback. No dialog
 * is shown here, but callback hides the shared progress dialog on every path except a true success
 * flag.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.SignatureDishesResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSignatureDishesMapper {
    private Context mContext;
    private Preferences preferences;
    private GetSignatureDishesListener getSignatureDishesListener;

    public GetSignatureDishesMapper(@NonNull Context context) {
        this.mContext = context;
        preferences = new Preferences(mContext);
    }

    /**
     * The token and hub id are read from Preferences at call time, so values saved before the call
     * are the ones sent.
     */
    public void getCuisines(GetSignatureDishesListener getSignatureDishesListener) {
        this.getSignatureDishesListener = getSignatureDishesListener;
        DishesServices dishesServices =
                SetUpRetrofit.createService(mContext, DishesServices.class);
        dishesServices.getSignatureDishes
                (preferences.getAccessToken(), preferences.getHubID()).
                enqueue(callback);
    }


    private Callback<SignatureDishesResponse> callback = new Callback<SignatureDishesResponse>() {
        @Override
        public void onResponse(Call<SignatureDishesResponse> call,
                               Response<SignatureDishesResponse> response) {
            if (response.isSuccessful()) {
                SignatureDishesResponse mSignatureDishesResponse = response.body();
                // With a true success flag the dialog is not hidden here; with a false flag the
                // listener gets an empty SignatureDishesResponse.
                if (mSignatureDishesResponse.getSuccess())
                    getSignatureDishesListener.onSuccess(mSignatureDishesResponse);
                else {
                    getSignatureDishesListener.onSuccess(new SignatureDishesResponse());
                    FoodyBuddyApplication.hideProgressDialog();
                }
            } else {
                // A non-2xx reply also gives the listener an empty response, and only after that
                // is the HTTP message shown and the dialog hidden.
                getSignatureDishesListener.onSuccess(new SignatureDishesResponse());
                FoodyBuddyApplication.showToast(response.message());
                        FoodyBuddyApplication.hideProgressDialog();
            }
        }

        @Override
        public void onFailure(Call<SignatureDishesResponse> call,
                              Throwable t) {
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
            // A transport failure follows the same order: the error is shown, an empty response is
            // delivered, then the dialog is hidden.
            getSignatureDishesListener.onSuccess(new SignatureDishesResponse());
            FoodyBuddyApplication.hideProgressDialog();
        }
    };

    public interface GetSignatureDishesListener {
        void onSuccess(SignatureDishesResponse mSignatureDishesResponse);

        void onError(String message);
    }
}
