/*
 * Sends a dish's form fields to the server's create-dish call and hands the reply to a listener.
 * createDish first marks on the application instance that a signature dish has been added. It then
 * stores the listener, shows a loading dialog and enqueues the call, with the access token read
 * from a new Preferences each time. The shared callback closes the dialog and forwards
 * HTTP-successful bodies. Other outcomes are only shown to the user.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.CreateDishResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateDishMapper {
    public CreateDishListener createDishListener;
    private Context context;

    public CreateDishMapper(Context context){
        this.context = context;
    }

    public void createDish(CreateDishListener createDishListener, String dishId, String name, String dishContent, String dishType, String categoryId, String gst, String buddyEarnings, String serviceCharge, String netCost, int isEnable, String tagId, String isSignatureDish){
        // The flag becomes true before the request is sent, regardless of isSignatureDish, and
        // nothing here resets it if the request fails.
        if(FoodyBuddyApplication.getInstance().isSignatureDishAdded()==false){
            FoodyBuddyApplication.getInstance().setSignatureDishAdded(true);
        }
        this.createDishListener = createDishListener;

        // Uses a literal label here instead of the loading string resource that the other mappers
        // use.
        FoodyBuddyApplication.showProgressDialog("Loading");

        DishesServices dishesServices = SetUpRetrofit.createService(context, DishesServices.class);
        // Arguments are positional: dishId comes before the access token here, so reordering
        // them changes what is sent in each field.
        Call<CreateDishResponse> call = dishesServices.createDish(dishId, new Preferences(context).getAccessToken(), name, dishContent, dishType, categoryId, gst, buddyEarnings, serviceCharge, netCost, isEnable, tagId,isSignatureDish);

        call.enqueue(callBack);
    }

    public Callback<CreateDishResponse> callBack = new Callback<CreateDishResponse>() {
        @Override
        public void onResponse(Call<CreateDishResponse> call, Response<CreateDishResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if(response.isSuccessful()){
                // Only HTTP status is checked here; the body's own success flag is not examined
                // before onSuccess.
                createDishListener.onSuccess(response.body());
            }else{
                // The listener is not told about HTTP errors or transport failures; they are only
                // shown to the user.
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<CreateDishResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface CreateDishListener{
        void onSuccess(CreateDishResponse createDishResponse);
        void onFailure(String errorMessage);
    }
}
