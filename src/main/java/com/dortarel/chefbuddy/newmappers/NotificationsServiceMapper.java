/*
 * Loads notifications through the v1 service and returns the parsed response to a listener. The
 * callback is a field created with the mapper and shared by every call. It reads the listener
 * field, which the fetch method sets before it enqueues the request. The loading dialog shown at
 * the start is hidden on every callback path. The listener hears onFailure only for an HTTP error
 * status.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.NotificationsResponse;
import com.dortarel.chefbuddy.retrofit.services.NotificationsService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches notifications for one category.
 */
public class NotificationsServiceMapper {
    private Context context;
    private Preferences preferences;
    private NotificationsServiceListener notificationsServiceListener;
    /**
     * As a field initializer this exists before the constructor body runs, so it is ready before
     * any fetch enqueues it.
     */
    private Callback<NotificationsResponse> callback = new Callback<NotificationsResponse>() {
        @Override
        public void onFailure(Call<NotificationsResponse> call, Throwable t) {
            // A transport failure shows the error message but calls neither listener method.
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<NotificationsResponse> call, Response<NotificationsResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                NotificationsResponse notificationsResponse = response.body();
                // A 2xx body whose success flag is false produces no listener call at all.
                if (notificationsResponse.getSuccess()) {
                    notificationsServiceListener.onSuccess(notificationsResponse);
                }
            } else {
                notificationsServiceListener.onFailure();
            }
        }
    };

    public NotificationsServiceMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    /**
     * category is passed unchanged as the request value. Each call replaces the listener the
     * callback reads.
     */
    public void fetchNotificationsServiceRsponse(NotificationsServiceListener notificationsServiceListener, String category) {
        this.notificationsServiceListener = notificationsServiceListener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        // Uses the v1 service builder, like ManageApartmentMapper.
        NotificationsService services = SetUpRetrofit.createV1Service(context, NotificationsService.class);
        Call<NotificationsResponse> notificationsResponseCall = services.getNotifications(preferences.getAccessToken(), category);
        notificationsResponseCall.enqueue(callback);
    }

    public interface NotificationsServiceListener {
        void onFailure();

        void onSuccess(NotificationsResponse notificationsResponse);
    }
}
