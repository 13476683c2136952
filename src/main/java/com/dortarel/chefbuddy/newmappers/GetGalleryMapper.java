/*
 * Builds one of two gallery requests for a buddy, depending on the page argument, and passes the
 * parsed GalleryResponse to the listener. Both requests share one callback, so the listener can
 * tell them apart only by what it asked for. A loading dialog is shown before either request and
 * hidden on every outcome. Only a 2xx status reaches the listener: an error status is dropped
 * silently, and a network failure shows an error.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.GalleryResponse;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads either a buddy's whole gallery or one page of it.
 */
public class GetGalleryMapper {
    private Context mContext;
    private Preferences preferences;
    private GetGalleryListener getGalleryListener;

    public GetGalleryMapper(@NonNull Context mContext) {
        this.mContext = mContext;
        preferences = new Preferences(mContext);
    }

    /**
     * For example, fetchData(id, l, 2, tag, dish) sends getGallery with page 2 and the tag, while
     * fetchData(id, l, -1, tag, dish) sends getCompleteGallery and drops the tag.
     */
    public void fetchData(String buddyId, GetGalleryListener listener, int page, String tagId, String dishId) {
        this.getGalleryListener = listener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext()
                .getString(R.string.loading_string));
        Call<GalleryResponse> call;
        UserServices userServices = SetUpRetrofit.createService(
                mContext, UserServices.class);
        // A page of -1 requests the whole gallery. In that case page and tagId are not sent.
        if (page == -1) {
            // The argument order here is buddyId, token, dishId, which differs from getGallery
            // below.
            call = userServices.getCompleteGallery(buddyId,
                    preferences.getAccessToken(), dishId);
        } else {
            // Any page other than -1, including 0 or other negative values, goes to the paged
            // request unchanged.
            call = userServices.getGallery(buddyId, preferences.getAccessToken(), page, tagId, dishId);
        }
        call.enqueue(callback);
    }

    private Callback<GalleryResponse> callback = new Callback<GalleryResponse>() {
        @Override
        public void onResponse(Call<GalleryResponse> call, Response<GalleryResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // There is no else branch, so an error status leaves the listener uncalled.
            if (response.isSuccessful()) {
                getGalleryListener.onSuccess(response.body());
            }
        }

        @Override
        public void onFailure(Call<GalleryResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    /**
     * It has only a success method, so errors never reach the listener.
     */
    public interface GetGalleryListener {
        void onSuccess(GalleryResponse response);
    }

}
