/*
 * Fetches the app's about-us content with one asynchronous Retrofit call and shows a loading
 * dialog while it runs. aboutUs stores the listener and enqueues the request. aboutUsCallBack is
 * created once per mapper; it hides the dialog on every outcome and passes the body to the stored
 * listener only on a successful HTTP status.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.AboutUsResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.AppInfoServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsMapper {

    /**
     * The callback reads this when the reply arrives. A second aboutUs call before that reply
     * replaces it, so both replies go to the newer listener.
     */
    private AboutUsListener aboutUsListener;

    public void aboutUs(Context context, AboutUsListener aboutUsListener) {
        this.aboutUsListener = aboutUsListener;

        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));

        // The context argument only builds the service. The dialog text comes from the current
        // activity's context instead.
        SetUpRetrofit.createService(context, AppInfoServices.class)
                .getAboutUs("chefbuddy").enqueue(aboutUsCallBack);
    }

    private Callback<AboutUsResponse> aboutUsCallBack = new Callback<AboutUsResponse>() {
        @Override
        public void onFailure(Call<AboutUsResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<AboutUsResponse> call, Response<AboutUsResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if(response.isSuccessful()) {
                aboutUsListener.onSuccess(response.body());
            }else{
                FoodyBuddyApplication.showToast(response.message());
            }
        }
    };

    public interface AboutUsListener {
        void onSuccess(AboutUsResponse response);
    }

}
