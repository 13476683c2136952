/*
 * Requests the localities list from the user service and passes a successful reply's body to a
 * listener. No access token is sent, and no dialog is shown when the request starts. The shared
 * callback forwards only HTTP successes. A transport failure calls hideProgressDialog and shows
 * the throwable's message.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.GetLocalitiesResponse;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchLocalitiesMapper {

    private Context mContext;
    private SearchLocalityListener searchLocalityListenre;
    private Preferences preferences;

    public SearchLocalitiesMapper(@NonNull Context context) {
        this.mContext = context;
        preferences = new Preferences(context);
    }

    public void fetchData(String s,  SearchLocalityListener listener) {
        // Each call replaces the stored listener, so a reply still pending goes to the newest one.
        this.searchLocalityListenre = listener;
        SetUpRetrofit.createService(mContext, UserServices.class).getLocalities("1").enqueue(callback);
    }

    public interface SearchLocalityListener {
        void onSuccess(GetLocalitiesResponse response);
    }


    private Callback<GetLocalitiesResponse> callback = new Callback<GetLocalitiesResponse>() {
        @Override
        public void onResponse(Call<GetLocalitiesResponse> call, Response<GetLocalitiesResponse> response) {
            // A non-2xx reply is dropped without a message or a listener call.
            if (response.isSuccessful()) {
                searchLocalityListenre.onSuccess(response.body());
            }

        }

        @Override
        public void onFailure(Call<GetLocalitiesResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };
}
