/*
 * Enables or disables a dish across several hubs with one postDish request on DishesServices.
 * createDish stores the listener and data and turns the hub id list into a JSON array string. It
 * then shows the progress dialog and enqueues callBack with the access token and the dish settings
 * read from data. Any successful HTTP reply is handed to the listener whole, with no check of a
 * success flag in the body. HTTP errors show a toast, and network failures hide the dialog and
 * show the error, with timeouts also logged to Analytics.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.BulkActivationPostDish;
import com.dortarel.chefbuddy.retrofit.responses.EnableBulkDishResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnableBulkHubMapper {

    private Context context;

    public EnableBulkHubMapper(Context context) {
        this.context = context;

    }

    public interface PostDishListener {
        void onSuccess(EnableBulkDishResponse response);
    }

    /**
     * Public and overwritten by each createDish call, so a reply goes to the most recently
     * supplied listener.
     */
    public PostDishListener postDishListener;
    private BulkActivationPostDish data;

    /**
     * The hub ids from data are sent as one JSON array string, as in DisableApartmentMapper.
     * isActivate is sent as the last argument, after the fields read from data.
     */
    public void createDish(PostDishListener postDishListener, BulkActivationPostDish data, String isActivate) {

        this.postDishListener = postDishListener;
        this.data = data;

        ArrayList<String> hubIds = new ArrayList<>();
        // The list comes from data, and a null list would throw at size() below.
        hubIds = data.getHubIds();
        // hub ids are sent as a JSON array of strings
        StringBuilder hubIdsJson = new StringBuilder();
        hubIdsJson.append("[");
        // Example: hub ids 12 and 15 give ["12","15"], and an empty list gives [].
        for (int i = 0; i < hubIds.size(); i++) {
            hubIdsJson.append("\"" + hubIds.get(i) + "\"");
            if (i != hubIds.size() - 1)
                hubIdsJson.append(",");
        }
        hubIdsJson.append("]");

        FoodyBuddyApplication.showProgressDialog("Loading");
        // The class keeps no Preferences, so a new one is built per request just to read the
        // token.
        SetUpRetrofit.createService(context, DishesServices.class).postDish(new Preferences(context).getAccessToken(),
                hubIdsJson.toString(), data.getDishId(), data.getTotalServings(), data.getAddressOption(), "1",
                data.getOrderTimingsObjectString(), data.getAdvanceOrderTime(), data.getDeliveryChargeId(),
                data.getAddressId(), data.getIsExactDeliverySlot(), data.getDeliveryTimeSlot(), isActivate
        ).enqueue(callBack);
    }

    public Callback<EnableBulkDishResponse> callBack = new Callback<EnableBulkDishResponse>() {
        @Override
        public void onResponse(Call<EnableBulkDishResponse> call, Response<EnableBulkDishResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                // The body is passed as is and may be null; interpreting it is left to the
                // listener.
                postDishListener.onSuccess(response.body());
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<EnableBulkDishResponse> call, Throwable t) {
            // Only socket timeouts are logged. The event name matches EnableDishMapper's, so
            // timeouts from both mappers share one Analytics event, tagged with the user id.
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
