/*
 * Adds an independent-house address through the kitchen service and passes the reply to a listener
 * with empty latitude and longitude strings. The app-wide inSplashScreen flag gates the dialog in
 * both directions: while it is set, addAddress shows no dialog and the callback hides none, but
 * error toasts and error displays still appear. The listener is a field that each call replaces
 * and the shared callback reads.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.IndependentAddressResponse;
import com.dortarel.chefbuddy.retrofit.services.IndependentKitchenServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddIndependentHouseMapper {

    private Context mContext;
    private OnAddAddressListener onAddAddressListener;
    public Callback<IndependentAddressResponse> callBack = new Callback<IndependentAddressResponse>() {

        @Override
        public void onResponse(Call<IndependentAddressResponse> call, Response<IndependentAddressResponse> response) {
            // The flag is read again here rather than remembered from addAddress, so whether the
            // dialog is hidden depends on its value when the reply arrives.
            if(!FoodyBuddyApplication.inSplashScreen)
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                // The latitude and longitude sent with the request are not passed back; the
                // listener receives empty strings.
                onAddAddressListener.onSuccess(response.body(), "", "");
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<IndependentAddressResponse> call, Throwable e) {
            if(!FoodyBuddyApplication.inSplashScreen)
            FoodyBuddyApplication.hideProgressDialog();
            // The error is shown even on the splash screen, unlike the dialog.
            FoodyBuddyApplication.showRetrofitErrorResponse(e.getMessage());
        }
    };

    /**
     * The context is used only to build the service; the dialog text comes from the current
     * activity context.
     */
    public AddIndependentHouseMapper(Context context) {
        this.mContext = context;
    }

    public void addAddress(String token, String doorNumber, String streetName, String googleLocalityId, String latitude, String cityId, String localityName, String pincode, String longitude, String landmark, String hubId, OnAddAddressListener onAddAddressListener) {

        this.onAddAddressListener = onAddAddressListener;
        if(!FoodyBuddyApplication.inSplashScreen)
            FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.verifying_user_string));

        IndependentKitchenServices independentKitchenServices = SetUpRetrofit.createService(mContext,IndependentKitchenServices.class);
        // The service takes these in a different order from this method's parameters: cityId,
        // localityName, pincode, googleLocalityId, landmark, latitude, longitude, hubId. Keep them
        // matched by position.
        Call<IndependentAddressResponse> independentaddressresp = independentKitchenServices.addAddress(token, doorNumber, streetName, cityId, localityName, pincode, googleLocalityId, landmark, latitude, longitude, hubId);
        independentaddressresp.enqueue(callBack);

    }

    public interface OnAddAddressListener {
        void onSuccess(IndependentAddressResponse response, String latitude, String longitude);
        }

}
