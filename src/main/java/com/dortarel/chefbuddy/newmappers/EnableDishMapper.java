/*
 * Enables a dish on a single hub through enableDish on DishesServices, reading every request field
 * from one ApartmentInstanceData. createDish stores the listener and data, shows the progress
 * dialog and enqueues callBack with the access token read from a fresh Preferences. The flow
 * matches EnableBulkHubMapper, except that the hub id is sent as a plain value and there is no
 * activation flag or delivery-slot fields. Successful HTTP replies reach the listener unchecked,
 * HTTP errors show a toast, and timeouts are logged to Analytics.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.responses.EnableDishResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnableDishMapper {

    private Context context;

    public EnableDishMapper(Context context) {
        this.context = context;

    }

    public interface PostDishListener {
        void onSuccess(EnableDishResponse response);
    }

    /**
     * Public and replaced on each createDish call, so overlapping requests report to the last
     * listener.
     */
    public PostDishListener postDishListener;
    private ApartmentInstanceData data;

    public void createDish(PostDishListener postDishListener, ApartmentInstanceData data) {

        this.postDishListener = postDishListener;
        this.data = data;
        FoodyBuddyApplication.showProgressDialog("Loading");
        // data.getHubId() fills the hub argument and data.getId() the dish id, so data must
        // describe one dish instance on one hub.
        SetUpRetrofit.createService(context, DishesServices.class).enableDish(new Preferences(context).getAccessToken(),
                data.getHubId(), data.getId(), data.getTotalServings(), data.getAddressOption(), "1",
                data.getOrderTimingsObjectString(), data.getAdvanceOrderTime(), data.getDeliveryChargeId(),
                data.getAddressId()
        ).enqueue(callBack);
    }

    public Callback<EnableDishResponse> callBack = new Callback<EnableDishResponse>() {
        @Override
        public void onResponse(Call<EnableDishResponse> call, Response<EnableDishResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                // The listener receives the body as is, without a check of any success flag it
                // carries.
                postDishListener.onSuccess(response.body());
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<EnableDishResponse> call, Throwable t) {
            // Logs under the same event name as EnableBulkHubMapper, with the user id read from a
            // new Preferences.
            if (t instanceof SocketTimeoutException) {
                HashMap<String, String> object = new HashMap<>();
                object.put("User id", new Preferences(context).getUserID());
                Analytics.logEvent("Enable Dish Time Out", object);
            }
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };
}
