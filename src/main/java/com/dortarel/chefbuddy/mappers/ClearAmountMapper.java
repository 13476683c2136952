/*
 * Sends an amount to the clear-amount endpoint together with the stored access token. A progress
 * dialog is shown while the request runs. The listener is stored in a field before the call is
 * enqueued; the callback hides the dialog in every outcome and notifies the listener only when the
 * reply is successful.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ClearAmountResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.BuddyServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClearAmountMapper
{
    private ClearAmountListener clearAmountListener;

    public void clearAmount(Context ctx, String amount, ClearAmountListener clearAmountListener)
    {
        this.clearAmountListener = clearAmountListener;

        // The dialog text is read from the current activity's context, not from ctx.
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));

        // ctx is used only to build the service; the token below comes from the current activity's
        // preferences.
        BuddyServices buddyServices = SetUpRetrofit.createService(ctx, BuddyServices.class);

        // The token is passed first and the amount second, with the amount unchanged.
        Call<ClearAmountResponse> call = buddyServices.clearAmount(new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).getAccessToken(), amount);

        call.enqueue(clearAmountCallBack);
    }


    public Callback<ClearAmountResponse> clearAmountCallBack = new Callback<ClearAmountResponse>()
    {
        @Override
        public void onResponse(Call<ClearAmountResponse> call, Response<ClearAmountResponse> response)
        {
            // Hidden before the reply is checked, so the dialog closes on both success and error.
            FoodyBuddyApplication.hideProgressDialog();

            if (response.isSuccessful())
            {
                ClearAmountResponse clearAmountResponse = response.body();
                // The body is handed on unchanged; this mapper inspects none of its fields.
                clearAmountListener.onSuccess(clearAmountResponse);
            }
            else
                FoodyBuddyApplication.showToast(response.message());
        }

        @Override
        public void onFailure(final Call<ClearAmountResponse> call, final Throwable t)
        {
            // Closes the dialog on a network failure too; the listener is not told.
            FoodyBuddyApplication.hideProgressDialog();

            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface ClearAmountListener
    {
        void onSuccess(ClearAmountResponse clearAmountResponse);
    }
}
