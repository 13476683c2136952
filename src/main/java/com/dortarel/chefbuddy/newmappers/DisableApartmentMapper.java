/*
 * Wraps the disable endpoints of DishesServices behind a listener. Each public method stores the
 * listener, shows the shared progress dialog, passes the access token read from Preferences, and
 * enqueues the single callback field. That callback hides the dialog. A server reply whose body
 * reports success calls onDisable, and one whose body reports failure calls onFailed. An HTTP
 * error only shows a toast, and a network failure calls onFailed and shows the error text.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.responses.DisableApartmentResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends disable requests for a dish. All three calls share one callback, so a reply is reported
 * to the listener and hub id stored by the most recent call.
 */
public class DisableApartmentMapper {

    private final Preferences preferences;
    private final Context context;
    private DisableApartmentListener disableApartmentListener;
    /**
     * Written only by disableApartment when its hubID is non-null, so replies to disableBulkHubs
     * or disableDish hand onDisable whatever an earlier call stored, or null.
     */
    private String hubId;

    public DisableApartmentMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    /**
     * Disables a single hub for the dish. The hub id is kept so the callback can return it
     * through onDisable. A null hubID leaves the previously stored id in place.
     */
    public void disableApartment(String dishId, String hubID, DisableApartmentListener disableApartmentListener) {
        this.disableApartmentListener = disableApartmentListener;
        if (hubID != null) {
            hubId = hubID.toString();
        }
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        SetUpRetrofit.createService(context, DishesServices.class).disableApartment(preferences.getAccessToken(),
                dishId, hubID).enqueue(callback);
    }

    /**
     * Uses the same disableApartment endpoint as a single hub, with the JSON array string in place
     * of one hub id, and leaves hubId unchanged.
     */
    public void disableBulkHubs(String dishId, ArrayList<ApartmentInstanceData> apartmentInstanceData, DisableApartmentListener disableApartmentListener) {
        this.disableApartmentListener = disableApartmentListener;
        // hub ids are sent as a JSON array of strings
        StringBuilder hubIdsJson = new StringBuilder();
        hubIdsJson.append("[");
        // Example: hubs with ids 4 and 9 give ["4","9"], since the comma is added after every
        // element except the last. An empty list gives [].
        for (int i = 0; i < apartmentInstanceData.size(); i++) {
            hubIdsJson.append("\"" + apartmentInstanceData.get(i).getHubId() + "\"");
            if (i != apartmentInstanceData.size() - 1)
                hubIdsJson.append(",");
        }
        hubIdsJson.append("]");
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        SetUpRetrofit.createService(context, DishesServices.class).disableApartment(preferences.getAccessToken(),
                dishId, hubIdsJson.toString()).enqueue(callback);
    }

    /**
     * Calls the separate disableDish endpoint, which takes no hub argument, and leaves hubId
     * unchanged.
     */
    public void disableDish(String dishId, DisableApartmentListener disableApartmentListener) {
        this.disableApartmentListener = disableApartmentListener;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        SetUpRetrofit.createService(context, DishesServices.class).disableDish(preferences.getAccessToken(),
                dishId).enqueue(callback);
    }

    private Callback<DisableApartmentResponse> callback = new Callback<DisableApartmentResponse>() {
        @Override
        public void onResponse(Call<DisableApartmentResponse> call, Response<DisableApartmentResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                // A successful HTTP reply is expected to carry a body, because isSuccess is read
                // from it directly.
                if (response.body().isSuccess()) {
                    disableApartmentListener.onDisable(hubId);
                } else
                    disableApartmentListener.onFailed();
            } else {
                // On an HTTP error neither listener method runs, so the caller learns of it only
                // through the toast.
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<DisableApartmentResponse> call, Throwable t) {
            // The listener hears of the failure before the dialog is hidden.
            disableApartmentListener.onFailed();
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface DisableApartmentListener {
        void onDisable(String hubId);

        void onFailed();
    }
}
