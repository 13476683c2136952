/*
 * Queries the V1 PrivateKitchensBuyerServices for a hub's kitchen list and for the user's
 * kitchens, each with its own callback and listener field. Both methods take the token as an
 * argument, and neither shows the progress dialog. The list callback never hides the dialog. The
 * user-kitchens callback hides it on every path except a body reporting success.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchensResponse;
import com.dortarel.chefbuddy.retrofit.responses.UserPrivateKitchensResponse;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchensBuyerServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a hub's private kitchens and a user's kitchens. One listener per request type; a new call
 * replaces the previous listener.
 */
public class PrivateKitchenMapper {

    public interface PrivateKitchenListener {
        /**
         * Called only for an HTTP success whose body reports success.
         */
        void onSuccess(PrivateKitchensResponse privateKitchenResponse);

        /**
         * Called only on transport failure; other failures show a toast instead.
         */
        void onError(String errorMessage);
    }

    public interface UserPrivateKitchenListener {
        void onSuccess(UserPrivateKitchensResponse userPrivateKitchensResponse);

        void onError(String errorMessage);
    }


    private Context mContext;
    private Preferences preferences;

    private PrivateKitchenListener privateKitchenListener;
    private UserPrivateKitchenListener userPrivateKitchenListener;

    private Callback<PrivateKitchensResponse> callback = new Callback<PrivateKitchensResponse>() {
        @Override
        public void onResponse(Call<PrivateKitchensResponse> call, Response<PrivateKitchensResponse> response) {
            if (response.isSuccessful()) {
                PrivateKitchensResponse kitchendata = response.body();
                // A body with success false shows its own message without notifying the listener.
                if (kitchendata.getSuccess()) {
                    privateKitchenListener.onSuccess(kitchendata);
                } else {
                    FoodyBuddyApplication.showToast(kitchendata.getMessage());
                }
            } else {
                // A non-2xx status shows the HTTP status message; the listener is not called.
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<PrivateKitchensResponse> call, Throwable t) {
            privateKitchenListener.onError(t.getMessage());
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    private Callback<UserPrivateKitchensResponse> userPrivateKitchensResponseCallback = new Callback<UserPrivateKitchensResponse>() {
        @Override
        public void onResponse(Call<UserPrivateKitchensResponse> call,
                               Response<UserPrivateKitchensResponse> response) {
            if (response.isSuccessful()) {
                UserPrivateKitchensResponse kitchendata = response.body();
                if (kitchendata.getSuccess()) {
                    // The progress dialog is not hidden on this path; only the listener is
                    // notified.
                    userPrivateKitchenListener.onSuccess(kitchendata);
                } else {
                    // A body with success false only hides the dialog: no toast and no listener
                    // call.
                    FoodyBuddyApplication.hideProgressDialog();
                }
            } else {
                FoodyBuddyApplication.hideProgressDialog();
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<UserPrivateKitchensResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            userPrivateKitchenListener.onError(t.getMessage());
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public PrivateKitchenMapper(@NonNull Context context) {
        mContext = context;
        preferences = new Preferences(mContext);
    }

    public void getPrivateKitchen(PrivateKitchenListener listener, String token, String hubId,
                                  String limit, String search) {
        privateKitchenListener = listener;
        // The values are passed as hub, limit, search, then token; limit and search are forwarded
        // as strings unchanged.
        SetUpRetrofit.createV1Service(mContext, PrivateKitchensBuyerServices.class).getKitchens(hubId, limit, search,
                token).enqueue(callback);
    }


    public void getUserPrivateKitchen(UserPrivateKitchenListener userPrivateKitchenListener, String accesstoken,
                                      String hubId) {
        this.userPrivateKitchenListener = userPrivateKitchenListener;
        // Here the token precedes hubId, the reverse of the order used by getKitchens.
        SetUpRetrofit.createV1Service(mContext, PrivateKitchensBuyerServices.class).getUserKitchens(accesstoken,
                hubId).enqueue(userPrivateKitchensResponseCallback);

    }
}
