/*
 * Loads dish details in two ways: a single dish by id for a hub and date, or one dish across
 * several days as a list. Each request method stores its own listener, shows a progress dialog and
 * enqueues its own callback. Each callback hides the dialog and, when the reply reports success,
 * prepares every Dish with setUpDishInstances and setDefaultOrCartDetails before handing the reply
 * to the listener. The context given to the constructor builds the services and the Preferences
 * used in that preparation.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.DishListData;
import com.dortarel.chefbuddy.retrofit.responses.DishDetailsResponse;
import com.dortarel.chefbuddy.retrofit.responses.DishListResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;
import com.dortarel.chefbuddy.utils.DateUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DishDetailsFromIdMapper
{
    /**
     * Kept from construction; used for the services and for preparing dishes in both callbacks.
     */
    private Context mContext;
    private GetDishDetailsFromIdListener getDishDetailsFromIdListener;
    private OnGetDishDetailsMultipleDaysListener getDishDetailsMultipleDaysListener;

    public DishDetailsFromIdMapper(Context ctx)
    {

        this.mContext = ctx;
    }

    /**
     * The token is supplied by the caller rather than read from preferences.
     */
    public void getDishDetailsFromId(String dishId, String hubId, String date, GetDishDetailsFromIdListener getDishDetailsFromIdListener, String token)
    {
        this.getDishDetailsFromIdListener = getDishDetailsFromIdListener;

        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.fetching_dish_details_string));

        DishesServices dishesServices = SetUpRetrofit.createService(mContext, DishesServices.class);

        // Arguments are passed in the order dish id, hub id, date, token.
        Call<DishDetailsResponse> dishesResponseCall = dishesServices.getDishDataFromId(dishId, hubId, date, token);

        dishesResponseCall.enqueue(dishesDataCallBack);
    }

    public void getDishDetailsMultipleDays(String dishId, String hubId, OnGetDishDetailsMultipleDaysListener getDishDetailsMultipleDaysListener, String token, String date)
    {
        this.getDishDetailsMultipleDaysListener = getDishDetailsMultipleDaysListener;

        // Uses the same dialog text as the single-dish request.
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.fetching_dish_details_string));

        DishesServices dishesServices = SetUpRetrofit.createService(mContext, DishesServices.class);

        // The argument order here differs from this method's parameter order: dish id, hub id,
        // token, date.
        Call<DishListResponse> dishesResponseCall = dishesServices.getDishMulitpleDays(dishId,hubId,token,date);

        // Despite its name, dishDetailsMultipleDaysListener is the Retrofit callback; the caller's
        // listener is the field set above.
        dishesResponseCall.enqueue(dishDetailsMultipleDaysListener);
    }


    private Callback<DishDetailsResponse> dishesDataCallBack = new Callback<DishDetailsResponse>()
    {
        @Override
        public void onResponse(Call<DishDetailsResponse> call, Response<DishDetailsResponse> response)
        {

            FoodyBuddyApplication.hideProgressDialog();

            if (response.isSuccessful())
            {
                // Only a reply whose success flag is true has its dish prepared. A reply with the
                // flag false still goes to the listener, but unprepared.
                if(response.body().getSuccess())
                {
                    Dish dish = response.body().getDishesData();

                    // Dish instances are set up first, then defaults or cart details are applied
                    // using this mapper's preferences.
                    dish.setUpDishInstances(new DateUtil());
                    dish.setDefaultOrCartDetails(mContext,new Preferences(mContext));

                    // The prepared dish is written back into the same body the listener receives.
                    response.body().setDishesData(dish);
                }

                // Reached for both true and false success flags on a successful HTTP reply.
                getDishDetailsFromIdListener.onSuccess(response.body());
            } else
                FoodyBuddyApplication.showToast(response.message());
        }

        @Override
        public void onFailure(final Call<DishDetailsResponse> call, final Throwable t)
        {
            FoodyBuddyApplication.hideProgressDialog();

            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };


    private Callback<DishListResponse> dishDetailsMultipleDaysListener = new Callback<DishListResponse>()
    {
        @Override
        public void onResponse(Call<DishListResponse> call, Response<DishListResponse> response)
        {

            FoodyBuddyApplication.hideProgressDialog();

            if (response.isSuccessful())
            {
                DishListResponse dishListResponse = response.body();
                DishListData dishesData =  dishListResponse.getData();


                // There are three outcomes. Success with at least one dish prepares every dish and
                // calls onSuccess. Failure with dishes present calls onFailure with the unprepared
                // body. Failure with a non-empty message shows that message. Any other reply calls
                // neither listener method; for example, success true with an empty dish list
                // produces no callback at all.
                if(dishListResponse.getSuccess() && dishesData!=null && dishesData.getDishes()!=null && dishesData.getDishes().size()>0 )
                {

                    // Each dish gets its own new DateUtil and Preferences.
                    for(Dish dish : dishesData.getDishes())
                    {
                        dish.setUpDishInstances(new DateUtil());
                        dish.setDefaultOrCartDetails(mContext,new Preferences(mContext));
                    }

                    getDishDetailsMultipleDaysListener.onSuccess(response.body());
                }

                else if(!dishListResponse.getSuccess() && dishesData!=null && dishesData.getDishes()!=null && dishesData.getDishes().size()>0)
                {
                    // The dishes in this body were not prepared.
                    getDishDetailsMultipleDaysListener.onFailure(response.body());

                }
                else if(!dishListResponse.getSuccess() && dishListResponse.getMessage()!=null && !dishListResponse.getMessage().isEmpty())
                {
                    // Shown only when no dishes came back; the listener is not called here.
                    FoodyBuddyApplication.showToast(dishListResponse.getMessage());
                }


            } else
                FoodyBuddyApplication.showToast(response.message());
        }

        @Override
        public void onFailure(final Call<DishListResponse> call, final Throwable t)
        {
            // Network failure closes the dialog and shows the message; neither listener method
            // runs.
            FoodyBuddyApplication.hideProgressDialog();

            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface GetDishDetailsFromIdListener
    {
        void onSuccess(DishDetailsResponse dishDetailsResponse);
    }


    public interface OnGetDishDetailsMultipleDaysListener
    {
        void onSuccess(DishListResponse dishListResponse);
        /**
         * Receives a reply whose success flag was false but which still holds dishes; those dishes
         * are not prepared.
         */
        void onFailure(DishListResponse dishListResponse);
    }
}
