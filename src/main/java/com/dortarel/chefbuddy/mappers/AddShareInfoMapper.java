/*
 * Sends a referrer id and a registration value to the backend with the stored access token, then
 * passes the server's reply to a listener. addShareInfo shows a please-wait dialog, stores the
 * listener and enqueues the call. addShareInfoCallBack hides the dialog, then forwards the body on
 * a 2xx status or shows the status message otherwise.
 */
package com.dortarel.chefbuddy.mappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.AddShareInfoResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddShareInfoMapper {

    /**
     * Each call overwrites this before enqueuing, so with two calls in flight both replies reach
     * the later listener.
     */
    private AddShareInfoListener addShareInfoListener;

    /**
     * referrerId and registeredOn pass through without parsing or checks. The token comes from
     * preferences built on the current activity's context.
     */
    public void addShareInfo(Context context, String referrerId, String registeredOn, AddShareInfoListener addShareInfoListener){

        this.addShareInfoListener = addShareInfoListener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.please_wait_string));
        SetUpRetrofit.createService(context, UserServices.class).addShareInfo(new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).getAccessToken(), referrerId, registeredOn).enqueue(addShareInfoCallBack);
    }

    public Callback<AddShareInfoResponse> addShareInfoCallBack = new Callback<AddShareInfoResponse>() {
        @Override
        public void onFailure(Call<AddShareInfoResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            // On a network failure the listener is never called. The caller learns of the failure
            // only through the error shown here.
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<AddShareInfoResponse> call, Response<AddShareInfoResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if(response.isSuccessful()){
                addShareInfoListener.onSuccess(response.body());
            } else {
                // On a non-2xx status the listener is skipped and only the HTTP reason phrase is
                // shown.
                FoodyBuddyApplication.showToast(response.message());
            }

        }
    };

    public interface AddShareInfoListener{
        void onSuccess(AddShareInfoResponse response);
    }
}
