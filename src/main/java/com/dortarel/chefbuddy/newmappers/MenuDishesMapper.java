/*
 * Loads a seller's menu dishes by sending the access token and a filters JSON string, then passes
 * the dish list and a requests-activated flag to a listener. fetchMenuList records the listener in
 * a field, shows a loading dialog and enqueues the call. The shared callback hides the dialog on
 * every path before it reports. Only a non-empty dish list counts as success.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.pojo.SellerMenuFilters;
import com.dortarel.chefbuddy.retrofit.responses.MenuDataData;
import com.dortarel.chefbuddy.retrofit.responses.MenuFullDishesResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuDishesMapper {
    private MenuDishListener menuDishListener;
    private Context mContext;
    private Preferences preferences;

    public MenuDishesMapper(@NonNull Context mContext) {
        this.mContext = mContext;
        this.preferences = new Preferences(mContext);
    }

    /**
     * Despite its name, filtersJsonString is a SellerMenuFilters object; the service receives its
     * getFiltersJsonString result, so the object itself must be non-null.
     */
    public void fetchMenuList(MenuDishListener menuDishListener, SellerMenuFilters filtersJsonString) {
        this.menuDishListener = menuDishListener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        DishesServices services = SetUpRetrofit.createService(mContext, DishesServices.class);
        Call<MenuFullDishesResponse> call = services.menuDishes(preferences.getAccessToken(), filtersJsonString.getFiltersJsonString());
        call.enqueue(callback);
    }

    /**
     * Reads menuDishListener when the reply arrives, so the most recent fetchMenuList call decides
     * who is notified.
     */
    private Callback<MenuFullDishesResponse> callback = new Callback<MenuFullDishesResponse>() {
        @Override
        public void onFailure(Call<MenuFullDishesResponse> call, Throwable t) {
            // The dialog is hidden first, then the listener is told, then the error message is
            // shown, so the dialog is gone before either reaction runs.
            FoodyBuddyApplication.hideProgressDialog();
            menuDishListener.onError();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<MenuFullDishesResponse> call, Response<MenuFullDishesResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                MenuFullDishesResponse successResponse = response.body();
                MenuDataData menuDataData = successResponse.getData();
                // The four checks run in order: success flag, data present, dish list present,
                // list non-empty. A list of size 0 is reported through onError exactly like a
                // failed request, so a listener cannot tell an empty menu from an error.
                if (successResponse.isSuccess() && menuDataData != null && menuDataData.getDishes() != null && menuDataData.getDishes().size() > 0) {
                    menuDishListener.onSuccess(menuDataData.getDishes(), menuDataData.getRequestsActivated());
                } else {
                    menuDishListener.onError();
                }
            } else {
                // For an HTTP error status the listener hears onError and the status message is
                // also toasted.
                menuDishListener.onError();
                FoodyBuddyApplication.showToast(response.message());
            }
        }
    };

    public interface MenuDishListener {
        void onSuccess(ArrayList<MenuDish> menuDishes, Boolean requestsActivated);

        void onError();
    }
}
