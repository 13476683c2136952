/*
 * Reports a share of a piece of content to the server, identified by a type and a content id.
 * shareCounter records the listener and enqueues callBack. The callback takes no action on either
 * success or failure and shows nothing to the user.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.gson.ShareCounterResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.BuddyServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareCountMapper {

    /**
     * This public field is overwritten on every shareCounter call.
     */
    public ShareCountListener shareCountListener;

    /**
     * No progress dialog is shown and no access token is sent. Only type and contentId reach the
     * endpoint.
     */
    public void shareCounter(Context context, String type, String contentId, ShareCountListener listener) {
        shareCountListener = listener;
        SetUpRetrofit.createService(context, BuddyServices.class).
                addShareCount(type, contentId).enqueue(callBack);
    }

    public Callback<ShareCounterResponse> callBack = new Callback<ShareCounterResponse>() {
        @Override
        public void onResponse(Call<ShareCounterResponse> call, Response<ShareCounterResponse> response) {

            response.isSuccessful();
        }

        @Override
        public void onFailure(Call<ShareCounterResponse> call, Throwable t) {
        }
    };

    public interface ShareCountListener {
        void onSuccess(ShareCounterResponse shareCounterResponse);
    }
}
