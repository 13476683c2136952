/*
 * Loads one page of images liked on a chef's seller profile and passes them to a listener. Unlike
 * the other mappers here, it builds its service through TrendingImageApiClient rather than
 * SetUpRetrofit. fetchData stores the listener, shows a progress dialog and enqueues the call with
 * the stored access token. The callback hides the dialog and forwards a successful body.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyLikedImagesData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuddyGalleryMapper {
    private Context context;
    private Preferences preferences;
    private BuddyGalleryListener buddyGalleryListener;

    public BuddyGalleryMapper(Context context) {
        this.context=context;
        this.preferences=new Preferences(context);
    }

    /**
     * Arguments go to the service in the order access token, chef id, page.
     */
    public void fetchData(int chefID, BuddyGalleryListener buddyGalleryListener, int page) {
        this.buddyGalleryListener = buddyGalleryListener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        TrendingImageApiClient.getClient(context).create(TrendingImageService.class)
                .getSellerProfileLikedImages(preferences.getAccessToken(),chefID,page).enqueue(callback);
    }

    private Callback<BuddyLikedImagesData> callback = new Callback<BuddyLikedImagesData>() {
        @Override
        public void onResponse(Call<BuddyLikedImagesData> call, Response<BuddyLikedImagesData> response) {

            FoodyBuddyApplication.hideProgressDialog();

            // An unsuccessful HTTP reply only hides the dialog: there is no toast and no listener
            // call, so the caller hears nothing.
            if (response.isSuccessful()) {
                    buddyGalleryListener.onSuccess(response.body());
            }
        }

        @Override
        public void onFailure(Call<BuddyLikedImagesData> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            // A network failure shows an error message, but the listener has only onSuccess, so
            // the caller is not told.
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());

        }
    };


    public interface BuddyGalleryListener {
        void onSuccess(BuddyLikedImagesData buddyLikedImagesData);
    }
}
