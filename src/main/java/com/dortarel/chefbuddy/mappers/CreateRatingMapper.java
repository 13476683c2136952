/*
 * Posts a rating for an order, with the stored access token and a progress dialog shown while the
 * request runs. createRating stores the listener and enqueues the call. The callback hides the
 * dialog and passes a successful body to the listener, or shows the reply message or failure
 * message instead.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.CreateRatingResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.RatingServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateRatingMapper
{
    private CreateRatingListener createRatingListener;

    /**
     * The seven values are forwarded after the token in the same order they arrive here; none are
     * checked first.
     */
    public void createRating(Context ctx, String orderId, String rating, String ratingTo, String review, String type, String reviewId,CreateRatingListener createRatingListener)
    {
        this.createRatingListener = createRatingListener;

        // The dialog text and the token both come from the current activity's context, while ctx
        // only builds the service.
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.please_wait_string));

        RatingServices ratingServices = SetUpRetrofit.createService(ctx, RatingServices.class);

        Call<CreateRatingResponse> createRatingResponseCall = ratingServices.createRating(new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).getAccessToken(), orderId, rating, ratingTo, review, type, reviewId);

        createRatingResponseCall.enqueue(createRatingsCallBack);
    }


    public Callback<CreateRatingResponse> createRatingsCallBack = new Callback<CreateRatingResponse>()
    {
        @Override
        public void onResponse(Call<CreateRatingResponse> call, Response<CreateRatingResponse> response)
        {
            // Hidden first so the dialog closes whether or not the reply succeeded.
            FoodyBuddyApplication.hideProgressDialog();

            if (response.isSuccessful())
            {
                CreateRatingResponse createRatingResponse = response.body();
                // Only successful replies reach the listener; errors just show a toast.
                createRatingListener.onSuccess(createRatingResponse);
            }
            else
                FoodyBuddyApplication.showToast(response.message());
        }

        @Override
        public void onFailure(final Call<CreateRatingResponse> call, final Throwable t)
        {
            // A network failure closes the dialog and shows its message without calling the
            // listener.
            FoodyBuddyApplication.hideProgressDialog();

            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface CreateRatingListener
    {
        void onSuccess(CreateRatingResponse createRatingResponse);
    }
}
