/*
 * Requests the carousel dishes for a hub and category, using the stored access token, and routes
 * the reply to a CarouselListener. getCarouselItems stores the listener and category id in fields
 * before enqueuing, and carouselCallBack reads them when the reply arrives. Overlapping calls on
 * one instance therefore both report to the listener and category of the latest call. No progress
 * dialog is shown or hidden here.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.responses.CarouselResponse;
import com.dortarel.chefbuddy.retrofit.services.RequestServices;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches carousel dishes for one category. The category id is handed back so a caller can tell
 * which carousel answered.
 */
public class CategoryCarouselMapper {

    private Context context;
    private Preferences preferences;
    private CarouselListener mCarouselListener;
    private String categoryId;

    public interface CarouselListener {
        void onSuccess(ArrayList<Dish> list, String categoryId);

        void onError(String categoryId);
    }

    public CategoryCarouselMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    /**
     * Every outcome calls exactly one listener method. Failures also show the error message. Any
     * reply that is non-2xx or flagged unsuccessful shows the HTTP status message as a toast.
     */
    public Callback<CarouselResponse> carouselCallBack = new Callback<CarouselResponse>() {
        @Override
        public void onFailure(Call<CarouselResponse> call, Throwable t) {
            mCarouselListener.onError(categoryId);
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<CarouselResponse> call, Response<CarouselResponse> response) {
            if (response.isSuccessful() && response.body().getSuccess()) {
                mCarouselListener.onSuccess(response.body().getCarouselElements(), categoryId);
            } else {
                mCarouselListener.onError(categoryId);
                FoodyBuddyApplication.showToast(response.message());
            }
        }
    };

    public void getCarouselItems(CarouselListener mCarouselListener, String hubId, String categoryId) {
        this.mCarouselListener = mCarouselListener;
        this.categoryId = categoryId;
        SetUpRetrofit.createService(context, RequestServices.class)
                .getCarouselItems(preferences.getAccessToken(), hubId, categoryId)
                .enqueue(carouselCallBack);
    }

}
