/*
 * Deletes a photo by id through the user service, showing a progress dialog until the reply
 * arrives. getDeletePhotoDetails stores the listener and enqueues the call. The callback hides the
 * dialog and either gives the listener a successful body or shows the error text.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.DeletePhotoResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeletePhotoMapper
{
    private OnGetDeletePhotoListener mOnGetDeletePhotoListener;

    /**
     * ctx builds the service, but the dialog text and the token are read through the current
     * activity's context.
     */
    public void getDeletePhotoDetails(Context ctx, String photoId, OnGetDeletePhotoListener onGetDeletePhotoListener)
    {
        this.mOnGetDeletePhotoListener = onGetDeletePhotoListener;

        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.deleting_photo_string));

        UserServices userServices = SetUpRetrofit.createService(ctx, UserServices.class);

        // The photo id is passed before the access token here.
        Call<DeletePhotoResponse> deletePhotoResponseCall = userServices.getDeletePhotoResponse(photoId, new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).getAccessToken());

        deletePhotoResponseCall.enqueue(deletePhotoCallBack);
    }

    public Callback<DeletePhotoResponse> deletePhotoCallBack = new Callback<DeletePhotoResponse>()
    {
        @Override
        public void onResponse(Call<DeletePhotoResponse> call, Response<DeletePhotoResponse> response)
        {
            // Runs before the success check, so the dialog is always closed.
            FoodyBuddyApplication.hideProgressDialog();

            if(response.isSuccessful())
            {
                DeletePhotoResponse deletePhotoResponse = response.body();

                // The body is passed on as it is; error replies show a toast and never reach the
                // listener.
                mOnGetDeletePhotoListener.onSuccess(deletePhotoResponse);
            } else
            {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<DeletePhotoResponse> call, Throwable t)
        {
            // Failure closes the dialog and shows the throwable's message; the listener is not
            // called.
            FoodyBuddyApplication.hideProgressDialog();

            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface OnGetDeletePhotoListener
    {
        void onSuccess(DeletePhotoResponse deletePhotoResponse);
    }
}
