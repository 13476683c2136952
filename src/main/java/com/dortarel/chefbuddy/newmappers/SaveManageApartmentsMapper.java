/*
 * Saves delivery settings for a hub to the buddy service and reports the result to a listener.
 * saveApartmentData stores the listener, shows a loading dialog and queues the request with the
 * access token from Preferences. The callback calls onDisable when the body reports success and
 * onFailed when it reports failure. A non-2xx status shows only a toast. A transport failure calls
 * onFailed and also shows the throwable's message. The dialog is closed in every case.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.SaveManageApartmentResponse;
import com.dortarel.chefbuddy.retrofit.services.BuddyServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveManageApartmentsMapper {
    private String hubId;

    public interface SaveManageApartmentListener {
        void onDisable(String hubId);

        void onFailed();
    }

    private SaveManageApartmentListener listener;
    private final Context context;
    private final Preferences preferences;

    public SaveManageApartmentsMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    public void saveApartmentData(String hubId,
                                  String id,
                                  String deliveryType,
                                  String deliveryCharge,
                                  String deliveryChargeId,
                                  String addressId, String isRequestAccepted,
                                  SaveManageApartmentsMapper.SaveManageApartmentListener listener) {
        this.listener = listener;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        // The argument order differs from the parameter order, because deliveryCharge is passed
        // before deliveryType. The service method's declared order decides what each value means,
        // so check it before changing this line.
        SetUpRetrofit.createService(context, BuddyServices.class).saveChanges(preferences.getAccessToken(),
                hubId, id, deliveryCharge, deliveryType, deliveryChargeId, addressId, isRequestAccepted
        ).enqueue(callback);
    }


    private Callback<SaveManageApartmentResponse> callback = new Callback<SaveManageApartmentResponse>() {
        @Override
        public void onResponse(Call<SaveManageApartmentResponse> call, Response<SaveManageApartmentResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                // onFailed covers a 2xx reply whose body reports failure. Any other HTTP status
                // skips the listener and shows only the reason phrase.
                if (response.body().isSuccess()) {
                    listener.onDisable(hubId);

                } else {
                    listener.onFailed();
                }
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<SaveManageApartmentResponse> call, Throwable t) {
            // In this branch the listener is told before the dialog closes and before the error
            // message appears. The other branches close the dialog first.
            listener.onFailed();
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };
}
