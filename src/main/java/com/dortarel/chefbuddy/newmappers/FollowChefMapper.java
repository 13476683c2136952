/*
 * Follows or unfollows a chef. successfulFollowId chooses the direction: "1" shows the following
 * dialog, and any other value shows the unfollowing one. The same value is sent to the server
 * unchanged and returned to the listener together with buddyId, so the caller can update the right
 * chef in the right direction. Both arguments are kept in fields that the shared callback reads.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.FollowChefResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.FoodyServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowChefMapper {
    private Context context;
    private Preferences preferences;
    private FollowChefListener listener;
    private String buddyId, successfulFollowId;
    public FollowChefMapper(Context context){
        this.context = context;
        preferences = new Preferences(context);
    }

    /**
     * successfulFollowId must be non-null because equals is called on it.
     */
    public void followChef(String buddyId, String successfulFollowId, FollowChefListener listener){
        this.listener = listener;
        this.buddyId = buddyId;
        this.successfulFollowId = successfulFollowId;
       if(successfulFollowId.equals("1"))
           FoodyBuddyApplication.showProgressDialog(context.getString(R.string.following_chef_string));
       else
           FoodyBuddyApplication.showProgressDialog(context.getString(R.string.unfollowing_chef));
       // The flag is passed to the server exactly as given; on this side only the dialog text
       // depends on it.
       SetUpRetrofit.createService(context, FoodyServices.class).getFollowChefResponse(preferences.getAccessToken(),
               buddyId, successfulFollowId).enqueue(callback);
    }

    private Callback<FollowChefResponse> callback  = new Callback<FollowChefResponse>() {
        @Override
        public void onResponse(Call<FollowChefResponse> call, Response<FollowChefResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // Only a 2xx status reaches the listener. An error status shows the HTTP status
            // message as a toast, and a network failure shows an error; neither notifies the
            // listener.
            if(response.isSuccessful()){
                listener.onSuccess(buddyId, successfulFollowId);
            }
            else {
                FoodyBuddyApplication.showToast(context, response.message());
            }
        }

        @Override
        public void onFailure(Call<FollowChefResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    /**
     * Receives the ids passed to followChef, not values read from the response body.
     */
    public interface FollowChefListener {
        void onSuccess(String buddyId, String successfulFollowId);
    }
}
