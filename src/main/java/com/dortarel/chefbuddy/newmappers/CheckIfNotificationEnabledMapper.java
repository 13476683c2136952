/*
 * Posts a push-notification status for the signed-in user and tells a listener whether the server
 * accepted it, showing a loading dialog until the reply. The request carries the access token from
 * Preferences. The shared callback closes the dialog, then calls onSuccess or onError according to
 * the body's success flag. An HTTP error is shown as a toast and a transport failure as an error
 * message, and in neither case is the listener called.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.EnabledNotificationResponse;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends pnsStatus for the current user's account to the server.
 */
public class CheckIfNotificationEnabledMapper {

    private final Context context;
    private final Preferences preferences;
    /**
     * Set on each CheckNotificationStatus call and read only by the callback.
     */
    private NotificationListener notificationListener;

    public CheckIfNotificationEnabledMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    /**
     * pnsStatus is passed straight into the request. The listener replaces any earlier one,
     * so overlapping calls report to the latest listener.
     */
    public void CheckNotificationStatus(Integer pnsStatus, NotificationListener notificationListener) {
        this.notificationListener = notificationListener;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        UserServices userServices = SetUpRetrofit.createService(context, UserServices.class);
        Call<EnabledNotificationResponse> call = userServices.getNotificationsStatus(preferences.getAccessToken(), pnsStatus);
        call.enqueue(callback);
    }

    private Callback<EnabledNotificationResponse> callback = new Callback<EnabledNotificationResponse>() {
        @Override
        public void onResponse(Call<EnabledNotificationResponse> call, Response<EnabledNotificationResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                if (response.body().isSuccess()) {
                    // Reports true whenever the server accepts the request, whatever pnsStatus
                    // value was sent.
                    notificationListener.onSuccess(true);
                } else {
                    // Passes the server's own message text to the listener.
                    notificationListener.onError(response.body().getMessage());
                }
            } else {
                // Uses the HTTP status message, not anything from the body.
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<EnabledNotificationResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface NotificationListener {
        public void onSuccess(boolean enabled);

        public void onError(String errorMsg);
    }
}
