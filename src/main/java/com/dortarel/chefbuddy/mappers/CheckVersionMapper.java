/*
 * Holds a callback for version-check replies. A successful reply's body goes to the listener when
 * one is set, while error replies and failures are only shown to the user.
 */
package com.dortarel.chefbuddy.mappers;

import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.CheckVersionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckVersionMapper
{
    private OngetCheckVersionListener mOngetCheckVersionListener;

    public Callback<CheckVersionResponse> versionResponseCallback = new Callback<CheckVersionResponse>()
    {
        @Override
        public void onResponse(Call<CheckVersionResponse> call, Response<CheckVersionResponse> response)
        {
            if (response.isSuccessful())
            {
                // Without a listener, a successful reply is dropped without notice.
                if (mOngetCheckVersionListener != null)
                    mOngetCheckVersionListener.onSuccess(response.body());
            }
            else
                FoodyBuddyApplication.showToast(response.message());
        }

        // Only the failure message is shown; the listener has no failure method and is not called.
        @Override
        public void onFailure(final Call<CheckVersionResponse> call, final Throwable t)
        {
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };



    public CheckVersionMapper()
    {

    }
    public interface OngetCheckVersionListener
    {
        void onSuccess(CheckVersionResponse body);
    }

}
