/*
 * Holds only a Retrofit callback for pending-rating replies, and the class sends no request of its
 * own. On a successful status the callback closes the progress dialog and forwards the body to the
 * listener field. Otherwise it shows the error message, or the failure text when the call fails.
 */
package com.dortarel.chefbuddy.mappers;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.PendingRatingResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingRatingMapper {

    private PendingRatingListener pendingRatingListener;

    public Callback<PendingRatingResponse> callBack = new Callback<PendingRatingResponse>() {
        @Override
        public void onResponse(Call<PendingRatingResponse> call, Response<PendingRatingResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                // When no listener has been assigned, a successful reply closes the dialog and
                // does nothing else.
                if (pendingRatingListener != null) {
                    pendingRatingListener.onSuccess(response.body());
                }
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<PendingRatingResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface PendingRatingListener {
        void onSuccess(PendingRatingResponse response);
    }
}
