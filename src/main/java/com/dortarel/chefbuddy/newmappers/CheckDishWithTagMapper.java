/*
 * Asks the server whether a dish exists for a feed item's tag and reports the outcome to a
 * listener, with a loading dialog shown meanwhile. getDetailsWithTag keeps both the feed and the
 * listener in fields before enqueueing, because the shared callback needs them when the reply
 * arrives. A second call made before the first reply replaces both. The callback splits three
 * ways: a success flag of true yields the MenuDish, false hands back the original feed, and an
 * HTTP error or transport failure is shown to the user without calling the listener.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.Feed;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.responses.CheckFOrTagDishResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckDishWithTagMapper {
    private Context context;
    private Preferences preferences;
    private Feed feed;
    private Listener listener;

    public CheckDishWithTagMapper(Context context){
        this.context = context;
        preferences = new Preferences(context);
    }

    public void getDetailsWithTag(Feed feed, Listener listener){
        this.listener = listener;
        // Kept so the callback can return this same feed to onError.
        this.feed = feed;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        DishesServices dishesServices = SetUpRetrofit.createService(context, DishesServices.class);
        // Sends the stored access token together with the feed's tag id.
        Call<CheckFOrTagDishResponse> call = dishesServices.checkIfDishByTagExists(preferences.getAccessToken(), feed.getTagId());
        call.enqueue(callBack);
    }

    private Callback<CheckFOrTagDishResponse> callBack = new Callback<CheckFOrTagDishResponse>() {
        @Override
        public void onResponse(Call<CheckFOrTagDishResponse> call, Response<CheckFOrTagDishResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if(response.isSuccessful()){
                CheckFOrTagDishResponse checkFOrTagDishResponse = response.body();
                if(checkFOrTagDishResponse.getSuccess()){
                    listener.onSuccess(checkFOrTagDishResponse.getData());
                }else{
                    listener.onError(feed);
                }
            }else{
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<CheckFOrTagDishResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface Listener{
        void onSuccess(MenuDish menuDish);
        void onError(Feed feed);
    }

}
