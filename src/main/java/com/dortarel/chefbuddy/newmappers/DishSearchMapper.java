/*
 * Runs a dish search by hub and name through RequestServices, with the progress dialog shown while
 * the request is in flight. A successful reply whose body reports success hands its dishes to the
 * listener. Every other reply shows a no-matching-dishes toast, and network failures show the
 * error text. The dialog is hidden in all outcomes. The listener has no failure method, so callers
 * learn of failures only through these messages.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.responses.PopularDishesResponse;
import com.dortarel.chefbuddy.retrofit.services.RequestServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DishSearchMapper {

    private Context context;
    private DishSearchListener mDishSearchListener;
    private Preferences preferences;

    /**
     * Public, so it can be enqueued from outside; replies then go to whichever listener
     * fetchSearchResults stored last.
     */
    public Callback<PopularDishesResponse> callBack = new Callback<PopularDishesResponse>() {
        @Override
        public void onResponse(Call<PopularDishesResponse> call, Response<PopularDishesResponse> response) {
            // The && keeps the body from being read unless the HTTP status is successful. HTTP
            // errors also get the no-dishes toast instead of the server message.
            if (response.isSuccessful() && response.body().getSuccess()) {
                mDishSearchListener.onSuccess(response.body().getDishes());
            } else {
                FoodyBuddyApplication.showToast(context.getString(R.string.no_dishes_matching_your_search));
            }
            FoodyBuddyApplication.hideProgressDialog();
        }

        @Override
        public void onFailure(Call<PopularDishesResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public DishSearchMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    /**
     * buddyId is passed through unchanged.
     */
    public void fetchSearchResults(String hubId, String dishName, DishSearchListener mDishSearchListener, String buddyId) {
        this.mDishSearchListener = mDishSearchListener;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        // The access token comes from the Preferences built in the constructor.
        SetUpRetrofit.createService(context, RequestServices.class).getSearchResults(preferences.getAccessToken(), hubId, dishName, "1", buddyId).enqueue(callBack);
    }

    public interface DishSearchListener {
        void onSuccess(List<Dish> dishList);
    }
}
