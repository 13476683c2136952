/*
 * Calls the updateFirstTimeBuddy endpoint of UserServices with the stored access token and expects
 * a PhotoLikeResponse in reply. Nothing is returned to the caller. The callback hides the progress
 * dialog in every case and does nothing further on success. Otherwise it shows either the HTTP
 * status message as a toast or the transport error message.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.PhotoLikeResponse;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateFirstTimeBuddyMapper {
    private Context context;
    private Preferences preferences;

    public UpdateFirstTimeBuddyMapper(Context context){
        this.context = context;
        preferences = new Preferences(context);
    }

    /**
     * No listener is taken, so the caller cannot learn when or whether the update went through.
     */
    public void updateFirstTimeBuddy() {
        UserServices mNewsFeedService = SetUpRetrofit.createService(context, UserServices.class);
        Call<PhotoLikeResponse> mLikePhotoResponse = mNewsFeedService.updateFirstTimeBuddy(preferences.getAccessToken());
        mLikePhotoResponse.enqueue(callback);
    }

    private Callback<PhotoLikeResponse> callback = new Callback<PhotoLikeResponse>() {
        @Override
        public void onResponse(Call<PhotoLikeResponse> call, Response<PhotoLikeResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {

            }else{
                FoodyBuddyApplication.showToast(context, response.message());
            }
        }

        @Override
        public void onFailure(Call<PhotoLikeResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface UpdateFirstTimrBuddyListener{
        void onSuccess();
    }
}
