/*
 * Asks the server to delete a seller's proof document and passes an isAddress flag back to a
 * listener. deletProof derives isAddress from idProof and keeps it and the listener in fields. It
 * then enqueues the call with the access token from Preferences. The callback later reads both
 * fields, so a second call made before the first reply overwrites them. An accepted delete passes
 * isAddress to onSuccess, and a rejected one passes the server's message to onError. HTTP errors
 * and transport failures are only shown to the user.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.DeleteSellerProofResponse;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteSellerProofMapper {
    private final Context context;
    private final Preferences preferences;
    /**
     * Starts false and is recomputed on every deletProof call; the callback sees the value from
     * the latest call.
     */
    private Boolean isAddress = false;
    private DeleteProofListener deleteProofListener;

    public DeleteSellerProofMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    /**
     * idProof 0 maps to isAddress false, and any other value maps to true. idProof and
     * addressProof go to the server unchanged.
     */
    public void deletProof(String token, int idProof, int addressProof, DeleteProofListener deleteProofListener) {
        this.deleteProofListener = deleteProofListener;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        if(idProof==0){
            isAddress=false;
        }else{
            isAddress=true;
        }
        UserServices userServices = SetUpRetrofit.createService(context, UserServices.class);
        Call<DeleteSellerProofResponse> call = userServices.deleteProof(preferences.getAccessToken(), idProof, addressProof);
        call.enqueue(callback);
    }

    private Callback<DeleteSellerProofResponse> callback = new Callback<DeleteSellerProofResponse>() {
        @Override
        public void onResponse(Call<DeleteSellerProofResponse> call, Response<DeleteSellerProofResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                if (response.body().isSuccess()) {
                    // Example: idProof 0 and addressProof 1 set isAddress to false, so
                    // onSuccess(false) is called.
                    deleteProofListener.onSuccess(isAddress);
                } else {
                    deleteProofListener.onError(response.body().getMessage());
                }
            } else {
                // An HTTP error shows the status message, and the listener is not called.
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<DeleteSellerProofResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface DeleteProofListener {
        public void onSuccess(boolean isAddress);

        public void onError(String errorMsg);
    }
}
