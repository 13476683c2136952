/*
 * Fetches paged dish lists through the V1 DishesServices service, with one method for today's list
 * and one for other days. Each method stores its own listener and enqueues the matching callback.
 * Both callbacks sort replies the same way. A reply with dishes goes to onSuccess with the page
 * size. A reply whose body reports failure or holds no dishes gives onError(true). An HTTP error
 * or network failure gives onError(false) plus a message. No progress dialog is shown, and a
 * second call of the same kind before the first reply redirects that reply to the newer listener.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.DishListData;
import com.dortarel.chefbuddy.retrofit.pojo.OtherDishData;
import com.dortarel.chefbuddy.retrofit.pojo.OtherDishListData;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.responses.DishListResponse;
import com.dortarel.chefbuddy.retrofit.responses.OtherDishResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DishListMapper {

    public interface DishListListener {
        void onSuccess(List<Dish> dishList, int countPerPage);

        /**
         * no_data is true when the request succeeded but there is nothing to show, and false when
         * the request itself failed.
         */
        void onError(boolean no_data);
    }

    public interface OtherDishListListener {
        void onSuccess(List<OtherDishData> dishList, int countPerPage);

        void onError(boolean no_data);
    }

    private Preferences preferences;
    private Context mContext;
    private DishListListener dishListListener;
    private OtherDishListListener otherDishListListener;

    /**
     * Handles replies to fetchDishList only, reporting to dishListListener.
     */
    private Callback<DishListResponse> callback = new Callback<DishListResponse>() {
        @Override
        public void onResponse(Call<DishListResponse> call, Response<DishListResponse> response) {
            if (response.isSuccessful()) {
                DishListResponse dishListResponse = response.body();
                DishListData dishListData = dishListResponse.getData();
                // Short-circuit order matters: the success flag is read first, and data and its
                // dish list are null-checked before size, so any missing level lands in
                // onError(true). The body itself is read without a null check.
                if (!dishListResponse.getSuccess() || dishListData == null || dishListData.getDishes() == null || dishListData.getDishes().size() <= 0) {
                    dishListListener.onError(true);
                } else {
                    dishListListener.onSuccess(dishListData.getDishes(), dishListData.getCountPerPage());
                }
            } else {
                // The listener is told before the toast with the HTTP message is shown.
                dishListListener.onError(false);
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<DishListResponse> call, Throwable t) {
            dishListListener.onError(false);
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };
    /**
     * Same three-way outcome as callback, applied to the other-days reply shape and
     * otherDishListListener.
     */
    private Callback<OtherDishResponse> callbackOtherDishes = new Callback<OtherDishResponse>() {
        @Override
        public void onResponse(Call<OtherDishResponse> call, Response<OtherDishResponse> response) {
            if (response.isSuccessful()) {
                OtherDishResponse dishListResponse = response.body();
                OtherDishListData dishListData = dishListResponse.getOtherDishListData();
                if (!dishListResponse.getSuccess() || dishListData == null || dishListData.getOtherDishData() == null || dishListData.getOtherDishData().size() <= 0) {
                    otherDishListListener.onError(true);
                } else {
                    otherDishListListener.onSuccess(dishListData.getOtherDishData(), dishListData.getCountPerPage());
                }
            } else {
                otherDishListListener.onError(false);
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<OtherDishResponse> call, Throwable t) {
            otherDishListListener.onError(false);
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };


    /**
     * Preferences is created once here and read for the access token on every fetch.
     */
    public DishListMapper(@NonNull Context mContext) {
        this.mContext = mContext;
        preferences = new Preferences(mContext);
    }

    /**
     * hubId and page are unboxed through toString, so both must be non-null. Filters go
     * as the JSON string built by SelectedFilters. This mapper uses the V1 service, while the
     * other mappers call createService.
     */
    public void fetchDishList(DishListListener dishListListener, Integer hubId, String isToday, Integer page, SelectedFilters selectedFilters) {
        this.dishListListener = dishListListener;
        SetUpRetrofit.createV1Service(mContext, DishesServices.class).fetchDishesList(hubId.toString(), preferences.getAccessToken(), isToday, page.toString(), selectedFilters.getFiltersJsonString()).enqueue(callback);
    }

    /**
     * Uses the same hub, paging and filter arguments as fetchDishList. Results go to
     * callbackOtherDishes and the listener stored here.
     */
    public void fetchOtherDaysDishList(OtherDishListListener otherDishListListener, Integer hubId, String isToday, String isOthers, Integer page, SelectedFilters selectedFilters) {
        this.otherDishListListener = otherDishListListener;
        // The isToday argument is not forwarded; the literal "0" is sent in its place, while
        // isOthers is passed through.
        SetUpRetrofit.createV1Service(mContext, DishesServices.class).fetchDishesListOtherDays(hubId.toString(), preferences.getAccessToken(), "0", isOthers, page.toString(), selectedFilters.getFiltersJsonString()).enqueue(callbackOtherDishes);
    }

}
