/*
 * Requests chefs from the dishes service with the stored access token and tells the listener
 * whether it got a list, an empty result or an error. Each overload stores the listener, shows a
 * progress dialog and enqueues the call. The shared callback hides the dialog and picks the
 * outcome. Each call overwrites the listener field, so a reply reaches whichever listener was set
 * last.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.Chef;
import com.dortarel.chefbuddy.retrofit.responses.BuddyListResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the chefs for an apartment, by isToday or by isOthers. Both overloads share one
 * callback.
 */
public class BuddyListMapper {
    private Context mContext;
    private Preferences preferences;
    private BuddyListListener buddyListListener;

    public BuddyListMapper(@NonNull Context context) {
        mContext=context;
        preferences=new Preferences(context);
    }

    public void fetchBuddyList(BuddyListListener buddyListListener, String apartmentId, String isToday){
        this.buddyListListener=buddyListListener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        // This overload always sends "0" as isOthers.
        SetUpRetrofit.createService(mContext, DishesServices.class).fetchBuddyList(apartmentId,preferences.getAccessToken(),isToday,"0").enqueue(callback);
    }

    public void fetchBuddyList(BuddyListListener buddyListListener, String apartmentId, String isToday, String isOthers){
        this.buddyListListener=buddyListListener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        SetUpRetrofit.createService(mContext, DishesServices.class).fetchBuddyList(apartmentId,preferences.getAccessToken(),"0",isOthers).enqueue(callback);
    }

    private Callback<BuddyListResponse> callback = new Callback<BuddyListResponse>() {
        @Override
        public void onResponse(Call<BuddyListResponse> call, Response<BuddyListResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                BuddyListResponse buddyListResponse = response.body();
                // onSuccess runs only when the success flag is true and the list is non-null and
                // non-empty. Anything else from a successful HTTP reply calls onError(true),
                // marking it as no data. For example, a true success flag with an empty list ends
                // up there.
                if (buddyListResponse.getSuccess() && buddyListResponse.getData()!=null && !buddyListResponse.getData().isEmpty()) {
                    buddyListListener.onSuccess(buddyListResponse.getData());
                }
                else{
                    buddyListListener.onError(true);
                }
            } else {
                // HTTP errors and network failures pass false, so isNodata separates an empty
                // result from a request that failed.
                buddyListListener.onError(false);
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<BuddyListResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            // The listener is told first; the error message is shown afterwards.
            buddyListListener.onError(false);
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface BuddyListListener{
        void onSuccess(List<Chef> buddyList);
        /**
         * true means the request succeeded but produced no chefs; false means the request itself
         * failed.
         */
        void onError(boolean isNodata);
    }
}
