/*
 * Sends a wish request for a hub, with a wish id and a wished flag, to the wishDish endpoint of
 * FeedServices using the stored access token, under a loading dialog. wishDish copies the
 * listener, wish id and wished flag into fields so the callback can echo them back, then enqueues
 * the request. The callback hides the dialog first on both paths.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.WishDishResponse;
import com.dortarel.chefbuddy.retrofit.services.FeedServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WishDishMapper {
    private Context context;
    private Preferences preferences;
    private String  wishId,isWished;
    private WishDishListener listener;

    public WishDishMapper(Context context){
        this.context = context;
        preferences = new Preferences(context);
    }

    /**
     * The dialog label is read from the given context rather than from the current activity.
     * Because the ids live in fields, a second call made before the first response arrives makes
     * both responses echo the second call's wishId and isWished.
     */
    public void wishDish(String hubId,String wishId,String isWished,WishDishListener listener) {
        this.listener = listener;
        this.wishId = wishId;
        this.isWished = isWished;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        FeedServices mNewsFeedService = SetUpRetrofit.createService(context, FeedServices.class);
        // Argument order is hub id, access token, wish id, wished flag.
        Call<WishDishResponse> mWishDishResponse = mNewsFeedService.wishDish(hubId,preferences.getAccessToken(),wishId,isWished);
        mWishDishResponse.enqueue(callback);
    }

    private Callback<WishDishResponse> callback = new Callback<WishDishResponse>() {
        @Override
        public void onResponse(Call<WishDishResponse> call, Response<WishDishResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // Only the dish name is read from the response body. wishId and isWished are the values
            // that were sent. Errors reach only a toast or the Retrofit message, never the
            // listener.
            if (response.isSuccessful()) {
                listener.onSuccess(response.body().getData().getFoodyName(),wishId,isWished);
            }else{
                FoodyBuddyApplication.showToast(context,response.message());
            }
        }

        @Override
        public void onFailure(Call<WishDishResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface WishDishListener{
        void onSuccess(String foodyName,String wishedId,String isWished);
    }
}
