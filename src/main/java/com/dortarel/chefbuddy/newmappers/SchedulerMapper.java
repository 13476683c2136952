/*
 * Loads the scheduler's day list for a hub and hands it to a listener. When the cart holds items,
 * the response is first synced with the cart. The listener is reached on every outcome. A failed
 * status, a body reporting failure, missing data or a transport error all deliver an empty list,
 * so callers can treat onSuccess as the single end point. The loading dialog uses the
 * creating_weekly text and is closed only after the listener has run.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.SchedulerDay;
import com.dortarel.chefbuddy.retrofit.responses.SchedulerResponse;
import com.dortarel.chefbuddy.retrofit.services.WeeklyServices;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchedulerMapper {

    private Context context;
    private SchedulerListener schedulerListener;
    private Preferences preferences;

    public SchedulerMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    public void fetchSchedulerDetails(String hubId, SchedulerListener schedulerListener) {
        // Each call replaces the listener, so a reply still pending goes to the newest caller.
        this.schedulerListener = schedulerListener;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.creating_weekly));
        SetUpRetrofit.createService(context, WeeklyServices.class).getSchedulerDishes(preferences.getAccessToken(), hubId).enqueue(callback);
    }

    private void updateTimeSlotFromCart() {
    }

    public interface SchedulerListener {
        void onSuccess(List<SchedulerDay> dayList);


    }

    public Callback<SchedulerResponse> callback = new Callback<SchedulerResponse>() {
        @Override
        public void onResponse(Call<SchedulerResponse> call, Response<SchedulerResponse> response) {
            // Real data is delivered only when all three conditions hold. For example, a 2xx reply
            // with success true but null data falls through to the empty-list branch.
            if (response.isSuccessful() && response.body().getSuccess() && response.body().getData() != null) {
                SchedulerResponse newWeeklyResponse = response.body();
                if (newWeeklyResponse != null) {
                    // syncCartData runs only when the cart has items, and it runs before
                    // onSuccess, so the listener receives the synced data.
                    if (!CartUtil.getCart().getAllItems(true).isEmpty()) {
                        newWeeklyResponse.syncCartData(context);
                    }
                    schedulerListener.onSuccess(newWeeklyResponse.getData());
                }
            } else {
                schedulerListener.onSuccess(new ArrayList<>());
            }
            // The dialog closes only after the listener returns, so work done in the listener
            // happens while the dialog is still shown.
            FoodyBuddyApplication.hideProgressDialog();
        }

        @Override
        public void onFailure(Call<SchedulerResponse> call, Throwable t) {
            // A transport failure still gives the listener an empty list, and then the error
            // message is shown.
            schedulerListener.onSuccess(new ArrayList<>());
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
            FoodyBuddyApplication.hideProgressDialog();
        }
    };


}
