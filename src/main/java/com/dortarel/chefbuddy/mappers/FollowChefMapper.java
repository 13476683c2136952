/*
 * Sends a follow or unfollow request for a buddy and passes the server's reply to a listener
 * supplied by the caller. getFollowChef stores the listener in a field, opens a progress dialog
 * whose text depends on the follow flag, and enqueues the call with followChefCallBack. The
 * callback closes the dialog and then either hands the body to the stored listener or shows the
 * error message. Because the listener lives in a single field, a second call made before the first
 * reply arrives sends both replies to the newer listener.
 */
package com.dortarel.chefbuddy.mappers;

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

    private OnGetFollowChefListener mOnGetFollowChefListener;

    public void getFollowChef(Context context, String followingUserId, String buddyId, String isfollow, OnGetFollowChefListener listener) {
        mOnGetFollowChefListener = listener;
        // The flag is compared with the string "1". Any other value, including "0", takes the
        // unfollowing text, and a null flag throws here before any dialog opens or request is
        // sent.
        if(isfollow.equals("1")){
            FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.following_chef_string));
        }else{
            FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.unfollowing_chef));
        }
        // Preferences are built from the current activity context, not from the context parameter.
        // Only the access token is read from them.
        Preferences preferences = new Preferences(FoodyBuddyApplication.getCurrentActivityContext());
        SetUpRetrofit.createService(context, FoodyServices.class).getFollowChefResponse(preferences.getAccessToken(),buddyId,isfollow).enqueue(followChefCallBack);
    }

    public Callback<FollowChefResponse> followChefCallBack = new Callback<FollowChefResponse>() {
        @Override
        public void onResponse(Call<FollowChefResponse> call, Response<FollowChefResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // isSuccessful means an HTTP status from 200 to 299. A successful status with no body,
            // such as 204, still reaches the listener, with a null argument.
            if (response.isSuccessful()) {
                mOnGetFollowChefListener.onSuccess(response.body());
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<FollowChefResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };


    public interface OnGetFollowChefListener {
        void onSuccess(FollowChefResponse response);
    }
}
