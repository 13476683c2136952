/*
 * Submits a new address for the user through one of two overloads, the longer of which also
 * carries latitude and longitude. Both overloads show an adding-address dialog, store the listener
 * in the same field and enqueue onto the same addAddressCallBack. That callback hides the dialog
 * and either forwards the response body or shows the status message.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.AddAddressResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAddressMapper {

    /**
     * Written by whichever overload ran last and read by addAddressCallBack when a reply comes in.
     * The two overloads do not keep separate listeners.
     */
    private OnAddAddressListener mOnAddAddressListener;

    /**
     * Sends no coordinates. The token comes from the caller rather than from preferences, and it
     * goes to the service without checks along with every other text value. isNewFlow stays an
     * int.
     */
    public void addAddress(Context mContext,
                           String token,
                           String doorNum,
                           String block,
                           String address,
                           String landmark,
                           String locality,
                           String type,
                           String userType,
                           int isNewFlow, String isSurveyFilled, String hubId, OnAddAddressListener mOnAddAddressListener) {

        this.mOnAddAddressListener = mOnAddAddressListener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.adding_address_string));
        // The service takes a different argument order from this method: hubId goes before
        // isNewFlow, and isSurveyFilled goes last.
        SetUpRetrofit.createService(mContext, UserServices.class).addAddress(token, doorNum,
                block, address, landmark, locality, type, userType,
                hubId, isNewFlow, isSurveyFilled).enqueue(addAddressCallBack);
    }


    /**
     * Use this overload when a location is known. It calls a separate service overload of
     * addAddress that takes the two extra coordinate strings.
     */
    public void addAddress(Context mContext,
                           String token,
                           String doorNum,
                           String block,
                           String address,
                           String landmark,
                           String locality,
                           String type,
                           String userType,
                           int isNewFlow, String isSurveyFilled, String hubId, String Location_latitude, String Location_longitude, OnAddAddressListener mOnAddAddressListener) {

        this.mOnAddAddressListener = mOnAddAddressListener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.adding_address_string));
        // This matches the short overload, with latitude and longitude inserted between
        // isNewFlow and isSurveyFilled. Both coordinates pass through as unchanged
        // strings.
        SetUpRetrofit.createService(mContext, UserServices.class).addAddress(token,
                doorNum,
                block,
                address,
                landmark,
                locality,
                type,
                userType,
                hubId,
                isNewFlow, Location_latitude, Location_longitude, isSurveyFilled)
                .enqueue(addAddressCallBack);
    }

    /**
     * Shared by both overloads, so reply handling is the same whether or not coordinates were
     * sent.
     */
    public Callback<AddAddressResponse> addAddressCallBack = new Callback<AddAddressResponse>() {
        @Override
        public void onFailure(Call<AddAddressResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<AddAddressResponse> call, Response<AddAddressResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // Only a 2xx status reaches the listener. On any other status, or on a network failure
            // above, the caller gets no callback and the user sees a message instead.
            if(response.isSuccessful()){
                mOnAddAddressListener.onSuccess(response.body());
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }
    };

    public interface OnAddAddressListener{
        void onSuccess(AddAddressResponse response);
    }
}
