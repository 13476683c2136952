/*
 * Requests a count for the stored hub, sending the stored access token, and hands the parsed body
 * to a FlipperListnere. Only a 2xx response reaches the listener. An error status produces no
 * callback at all. A network failure hides the progress dialog and shows an error instead of
 * notifying the listener.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.FlipperResponse;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FlipperCountMapper {
    private Context mContext;
    private Preferences preferences;

    public FlipperCountMapper(@NonNull Context mContext) {
        this.mContext = mContext;
        preferences = new Preferences(mContext);
    }

    private FlipperListnere flipperListnere;

    public interface FlipperListnere{
        void onSuccess(FlipperResponse flipperResponse);
    }

    /**
     * The listener goes into a field that the shared callback reads; no dialog is shown here,
     * though onFailure hides one.
     */
    public void fetchData(FlipperListnere listnere) {
        this.flipperListnere = listnere;
        SetUpRetrofit.createService(mContext, UserServices.class).getCount(preferences.getAccessToken(),
                preferences.getHubID()).enqueue(callback);
    }

    private Callback<FlipperResponse> callback = new Callback<FlipperResponse>() {
        @Override
        public void onResponse(Call<FlipperResponse> call, Response<FlipperResponse> response) {
            // A non-2xx response is dropped with no message, so a caller must not rely on
            // onSuccess arriving.
            if (response.isSuccessful()) {
                flipperListnere.onSuccess(response.body());
            }
        }

        @Override
        public void onFailure(Call<FlipperResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };
}
