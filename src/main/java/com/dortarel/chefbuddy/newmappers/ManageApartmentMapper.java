/*
 * Requests the apartment list from the v1 service with the stored access token and passes the
 * result to a listener the caller supplies. fetchApartment stores the listener in a field, shows a
 * loading dialog and enqueues the call. The shared callback hides the dialog and then reads that
 * field, so a later fetch replaces the listener that an earlier pending response will reach. The
 * success flag in a 2xx body decides between onSuccess and onError.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.ManageApartmentData;
import com.dortarel.chefbuddy.retrofit.responses.ManageApartmentResponse;
import com.dortarel.chefbuddy.retrofit.services.BuddyServices;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManageApartmentMapper {
    /**
     * Set by each fetch and read only by the callback, so it is null until fetchApartment has run
     * once.
     */
    private ManageApartmentListener manageApartmentListener;
    private Context mContext;
    private Preferences preferences;

    public ManageApartmentMapper(Context mContext) {
        this.mContext = mContext;
        this.preferences = new Preferences(mContext);
    }

    public void fetchApartment(ManageApartmentListener manageApartmentListener, String filtersJsonString) {
        this.manageApartmentListener = manageApartmentListener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        // Built through createV1Service, whereas most of the other mappers here use createService.
        BuddyServices services = SetUpRetrofit.createV1Service(mContext, BuddyServices.class);
        Call<ManageApartmentResponse> call = services.getApartments(preferences.getAccessToken());
        call.enqueue(callback);
    }

    /**
     * One callback instance serves every fetch made on this mapper, which is why the listener
     * lives in a field and is not captured per call.
     */
    private Callback<ManageApartmentResponse> callback = new Callback<ManageApartmentResponse>() {
        @Override
        public void onFailure(Call<ManageApartmentResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            manageApartmentListener.onError();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<ManageApartmentResponse> call, Response<ManageApartmentResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // A non-2xx status reaches the else branch, which reports onError and toasts the HTTP
            // status message. A 2xx body whose success flag is false reports onError with no
            // toast.
            if (response.isSuccessful()) {
                ManageApartmentResponse successResponse = response.body();
                if (successResponse.isSuccess()) {
                    manageApartmentListener.onSuccess(successResponse.getData());
                } else {
                    manageApartmentListener.onError();
                }
            } else {
                manageApartmentListener.onError();
                FoodyBuddyApplication.showToast(response.message());
            }
        }
    };

    public interface ManageApartmentListener {
        void onSuccess(ArrayList<ManageApartmentData> manageApartmentData);

        void onError();
    }
}
