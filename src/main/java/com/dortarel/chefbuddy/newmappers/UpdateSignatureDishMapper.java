/*
 * Sends a dish id to the addSignatureDish endpoint of DishesServices with the stored access token,
 * showing a loading dialog while the request runs. updateSignatureDish saves the listener, opens
 * the dialog using the current activity's resources and enqueues the request with the callback.
 * The callback always hides the dialog first. Only a successful HTTP response reaches the
 * listener, and a transport failure shows the error message. A non-success status ends without any
 * message or listener call.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.dortarel.chefbuddy.retrofit.responses.PhotoLikeResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateSignatureDishMapper {
    private Context mContext;
    private List<CuisineData> cuisines;
    private Preferences preferences;
    private UpdateSignatureDishListener updateSignatureDishListener;

    public UpdateSignatureDishMapper(@NonNull Context context){
        this.mContext = context;
        preferences = new Preferences(context);
    }

    /**
     * The dialog text is read through getCurrentActivityContext rather than mContext, so an
     * activity must be current when this runs. The listener field is overwritten by each call.
     */
    public void updateSignatureDish(UpdateSignatureDishListener updateSignatureDishListener,String dishId) {
        this.updateSignatureDishListener = updateSignatureDishListener;

        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        DishesServices mNewsFeedService = SetUpRetrofit.createService(mContext, DishesServices.class);
        Call<PhotoLikeResponse> mLikePhotoResponse = mNewsFeedService.addSignatureDish(preferences.getAccessToken(),dishId.toString());
        mLikePhotoResponse.enqueue(callback);
    }

    private Callback<PhotoLikeResponse> callback = new Callback<PhotoLikeResponse>() {
        @Override
        public void onResponse(Call<PhotoLikeResponse> call, Response<PhotoLikeResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                // The body is forwarded as it arrives; its own contents are not inspected here.
                updateSignatureDishListener.onSuccess(response.body());
            }
        }

        @Override
        public void onFailure(Call<PhotoLikeResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface UpdateSignatureDishListener {
        void onSuccess(PhotoLikeResponse mPhotoLikeResponse);
    }
}
