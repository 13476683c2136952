/*
 * Sends a nudge request for a buddy and tells the listener when the server accepts it. nudgeBuddy
 * stores the listener, shows a loading dialog and enqueues the call. The callback hides the dialog
 * and calls onSuccess on any 2xx status. Other statuses become a toast through the stored context,
 * and transport failures only show an error message, so onSuccess is the listener's only signal.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.PhotoLikeResponse;
import com.dortarel.chefbuddy.retrofit.services.FoodyServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a nudge to a buddy.
 */
public class NudgeBuddyMapper {
    private Context context;
    private Preferences preferences;
    /**
     * Overwritten by each nudgeBuddy call; the callback reads it when a 2xx reply arrives.
     */
    private NudgeBuddyMapperListener listener;

    public NudgeBuddyMapper(Context context) {
        this.context = context;
        this.preferences = new Preferences(context);
    }

    /**
     * The hub id from preferences is sent with the two flags and the buddy id. The loading text
     * comes from the given context, not the current activity.
     */
    public void nudgeBuddy(String isToday, String isRequest, String buddyId, NudgeBuddyMapperListener listener) {
        this.listener = listener;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        FoodyServices foodyServices = SetUpRetrofit.createService(context, FoodyServices.class);
        // The service's argument order is token, isToday, isRequest, buddyId, then hub id, which
        // differs from this method's parameter order.
        Call<PhotoLikeResponse> call = foodyServices.nudgeBuddy(preferences.getAccessToken(), isToday, isRequest, buddyId, preferences.getHubID());
        call.enqueue(callback);
    }

    private Callback<PhotoLikeResponse> callback = new Callback<PhotoLikeResponse>() {
        @Override
        public void onFailure(Call<PhotoLikeResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<PhotoLikeResponse> call, Response<PhotoLikeResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // The body is never read, so a 2xx reply counts as success whatever the response
            // holds.
            if (response.isSuccessful()) {
                listener.onSuccess();
            } else {
                // Uses the showToast overload that takes an explicit context, while the other
                // mappers call the form without one.
                FoodyBuddyApplication.showToast(context, response.message());
            }
        }
    };

    public interface NudgeBuddyMapperListener {
        void onSuccess();
    }
}
