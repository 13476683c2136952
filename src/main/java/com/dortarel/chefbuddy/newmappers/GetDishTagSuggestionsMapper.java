/*
 * Looks up tag suggestions for a search text and passes the parsed response to the listener. The
 * context is passed on each call instead of held by the object, and no access token is sent. A
 * literal "Loading" dialog is shown before the request and hidden on every outcome. Only a 2xx
 * status reaches the listener.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.GetTagSuggestionsResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetDishTagSuggestionsMapper {

    public void getDishTagSuggestions(Context context, String searishTag, GetDishTagSuggestionsListener tagSuggestionsListener){
        // The listener is stored in a public field before the request is enqueued, so the callback
        // can read it.
        this.tagSuggestionsListener = tagSuggestionsListener;
        FoodyBuddyApplication.showProgressDialog("Loading");
        SetUpRetrofit.createService(context, DishesServices.class)
                .getDishTagSuggestions(searishTag)
                .enqueue(callBack);
    }

    public GetDishTagSuggestionsListener tagSuggestionsListener;

    public Callback<GetTagSuggestionsResponse> callBack = new Callback<GetTagSuggestionsResponse>() {
        @Override
        public void onResponse(Call<GetTagSuggestionsResponse> call, Response<GetTagSuggestionsResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if(response.isSuccessful()){
                tagSuggestionsListener.onSuccess(response.body());
            }else{
                // An error status shows the HTTP status message and does not call the listener.
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<GetTagSuggestionsResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface GetDishTagSuggestionsListener{
        void onSuccess(GetTagSuggestionsResponse tagSuggestionsResponse);
    }
}
