/*
 * Loads the apartment list from the hub-list service, which takes no parameters, and hands the
 * parsed reply to a listener. getApartmentList shows a please-wait dialog, stores the listener and
 * enqueues the request. appartmentListCallBack hides the dialog in both outcomes and forwards the
 * body only on a 2xx status.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.ApartmentListResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.HubListService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppartmentListMapper {


    /**
     * Read by appartmentListCallBack when the reply arrives. A later getApartmentList call made
     * before that reply replaces it.
     */
    private OnGetApartmentListListener mOnApartmentListListener;


    public void getApartmentList(Context context, OnGetApartmentListListener mOnApartmentListListener) {
        this.mOnApartmentListListener = mOnApartmentListListener;

        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.please_wait_string));
        SetUpRetrofit.createService(context, HubListService.class).getApartmentList().enqueue(appartmentListCallBack);
    }


    public Callback<ApartmentListResponse> appartmentListCallBack = new Callback<ApartmentListResponse>() {
        @Override
        public void onFailure(Call<ApartmentListResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<ApartmentListResponse> call, Response<ApartmentListResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                mOnApartmentListListener.onSuccess(response.body());
            } else {
                // A non-2xx reply shows the HTTP reason phrase and does not call the listener.
                FoodyBuddyApplication.showToast(response.message());
            }
        }
    };


    public interface OnGetApartmentListListener {
        void onSuccess(ApartmentListResponse response);
    }
}
