/*
 * Sends the user's chosen cuisines as a single JSON-array string together with the stored access
 * token, showing a loading dialog while the request runs. addCuisines stores the listener, builds
 * the array and enqueues the shared callback. That callback hides the dialog, then either passes a
 * 2xx PhotoLikeResponse to the listener or shows the status or transport error message.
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
import com.dortarel.chefbuddy.retrofit.services.CuisineServices;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCuisinesMapper {

    private Context mContext;
    private List<CuisineData> cuisines;
    /**
     * Set on each addCuisines call and read by the callback, so only the latest caller is
     * notified.
     */
    private AddCuisinesListener addCuisinesListener;
    /**
     * Read for the access token on each addCuisines call.
     */
    private Preferences preferences;
    private Callback<PhotoLikeResponse> callback = new Callback<PhotoLikeResponse>() {
        @Override
        public void onResponse(Call<PhotoLikeResponse> call, Response<PhotoLikeResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // A non-2xx status hides the dialog and shows the error message.
            if (response.isSuccessful()) {
                addCuisinesListener.onSuccess(response.body());
            } else {
                FoodyBuddyApplication.showRetrofitErrorResponse(response.message());
            }
        }

        @Override
        public void onFailure(Call<PhotoLikeResponse> call, Throwable e) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(e.getMessage());
        }
    };

    public interface AddCuisinesListener {
        void onSuccess(PhotoLikeResponse photoLikeResponse);
    }

    public AddCuisinesMapper(@NonNull Context mContext) {
        this.mContext = mContext;
        this.preferences = new Preferences(mContext);
    }

    public void addCuisines(AddCuisinesListener addCuisinesListener, ArrayList<String> cuisines) {
        this.addCuisinesListener = addCuisinesListener;
        // Builds a JSON array of quoted cuisine names
        StringBuilder params = new StringBuilder().append("[");
        for (int index = 0; index < cuisines.size(); index++) {
            params.append("\"" + cuisines.get(index) + "\"");
            // The comma follows every element except the last, so the list Thai, Indian produces
            // ["Thai","Indian"].
            if (index != (cuisines.size() - 1)) {
                params.append(",");
            }
        }
        // An empty list skips the loop and sends "[]".
        params.append("]");
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        CuisineServices services = SetUpRetrofit.createService(mContext,CuisineServices.class);
        Call<PhotoLikeResponse> call = services.addCuisines(preferences.getAccessToken(), params.toString());
        call.enqueue(callback);
    }
}
