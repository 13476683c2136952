/*
 * Runs one popular-dishes request and reports through a listener whether dishes came back, came
 * back empty or failed at HTTP level. getPopularDishes stores the listener, shows a dialog and
 * enqueues callBack. The callback hides the dialog before it decides the outcome. The onError flag
 * separates an empty or unsuccessful body (true) from a non-2xx reply (false).
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.responses.PopularDishesResponse;
import com.dortarel.chefbuddy.retrofit.services.FoodyServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests one page of popular dishes for a category and hub, narrowed by the given filters.
 */
public class GetPopularDishesMapper {

    public GetPopularDishesistener popularDishesListener;

    /**
     * filters must be non-null, since its JSON string is read before the request is built; page
     * and category id are passed as strings.
     */
    public void getPopularDishes(Context context, GetPopularDishesistener popularDishesListener, String token, String hubId, String categoryId, String page, SelectedFilters filters) {
        this.popularDishesListener = popularDishesListener;
        FoodyBuddyApplication.showProgressDialog("Loading");

        FoodyServices service = SetUpRetrofit.createService(context, FoodyServices.class);
        // Token and hub id come from the caller. The filters are sent as a single JSON string
        // parameter.
        Call<PopularDishesResponse> responseCall = service.getPopularDishes(token, hubId, categoryId, page, filters.getFiltersJsonString());
        responseCall.enqueue(callBack);
    }

    public Callback<PopularDishesResponse> callBack = new Callback<PopularDishesResponse>() {
        @Override
        public void onResponse(Call<PopularDishesResponse> call, Response<PopularDishesResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                PopularDishesResponse popularDishesResponse = response.body();
                // onSuccess needs three things together: the success flag is true, the dish list
                // is non-null and it holds at least one dish. For example, success with an empty
                // list goes to onError(true), the same as a false success flag.
                if (popularDishesResponse.getSuccess() && popularDishesResponse.getDishes() != null && popularDishesResponse.getDishes().size() > 0)
                    popularDishesListener.onSuccess(popularDishesResponse.getDishes(), popularDishesResponse.getCountPerPage());
                else
                    popularDishesListener.onError(true);
            } else {
                // onError(false) marks an HTTP-level failure, distinct from an empty result. The
                // toast then shows the HTTP status message.
                popularDishesListener.onError(false);
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<PopularDishesResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            // A transport failure reaches no listener method, only the shared error display.
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };


    public interface GetPopularDishesistener {
        /**
         * countPerPage is the page size the server reports, passed on as the boxed Integer from
         * the body.
         */
        void onSuccess(List<Dish> popularDishes, Integer countPerPage);
        void onError(boolean empty);
    }
}
