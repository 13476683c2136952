/*
 * Fetches incoming requests from the server for either the buddy side or the foody side, chosen by
 * the isBuddy flag, and stores them through RequestOperations. Each fetch sends the timestamp
 * saved after the previous fetch for that side. A response that carries a current timestamp
 * replaces the saved one, so the next fetch continues from there. fetchRequest keeps the listener
 * and flag in fields that the shared callback reads when the response arrives, so the fields
 * always hold the values of the latest call. The listener's onSuccess runs after every outcome,
 * failures included.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.RequestOperations;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.AcceptRequestData;
import com.dortarel.chefbuddy.retrofit.responses.AcceptRequestResponse;
import com.dortarel.chefbuddy.retrofit.services.BuddyServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetchRequestsMapper {

    private Context mContext;
    private Preferences preferences;
    private RequestOperations requestOperations;
    private AcceptRequestListener listener;
    private String isBuddy;

    public FetchRequestsMapper(@NonNull Context mContext) {
        this.mContext = mContext;
        preferences = new Preferences(mContext);
        requestOperations = new RequestOperations(mContext);
    }

    /**
     * isBuddy must be non-null because equals is called on it: "1" selects the buddy timestamp and
     * storage, and any other value selects the foody ones.
     */
    public void fetchRequest(AcceptRequestListener listener, String isBuddy) {
        this.listener = listener;
        this.isBuddy = isBuddy;
        // The dialog text is read from the current activity context, not mContext, and both
        // callback paths hide the dialog.
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext()
                .getString(R.string.loading_string));
        BuddyServices buddyServices = SetUpRetrofit.createService(
                mContext, BuddyServices.class);
        // For example, isBuddy "1" sends the saved buddy fetch date, while "0" sends the saved
        // foody fetch date.
        String timeStamp = "";
        if(isBuddy.equals("1")){
            timeStamp = preferences.getBuddyRequestFetchDate();
        }
        else {
            timeStamp = preferences.getFoodyRequestFetchDate();
        }
        Call<AcceptRequestResponse> call = buddyServices.getRequests(preferences.getAccessToken(),
                             isBuddy, timeStamp);
        call.enqueue(callback);
    }

    private Callback<AcceptRequestResponse> callback = new Callback<AcceptRequestResponse>() {
        @Override
        public void onResponse(Call<AcceptRequestResponse> call, Response<AcceptRequestResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                AcceptRequestResponse acceptRequestResponse = response.body();
                AcceptRequestData data = acceptRequestResponse.getData();

                // Requests are stored only when the body reports success and holds a non-empty
                // list; the flag tells storage which side they belong to.
                if (acceptRequestResponse.isSuccess() && data != null) {
                    if (data.getRequest() != null && !data.getRequest().isEmpty()) {
                        requestOperations.add(data.getRequest(), isBuddy);
                    }
                }
                // This check does not depend on isSuccess(), so a body with success false still
                // advances the saved timestamp if it carries one.
                if (data != null && data.getCurrentTimestamp() != null) {
                    if (isBuddy.equals("1")) {
                        preferences.setBuddyRequestFetchDate(data.getCurrentTimestamp());
                    } else {

                        preferences.setFoodyRequestFetchDate(data.getCurrentTimestamp());
                        // Only the foody branch calls resetPreferences after saving the new date.
                        FoodyBuddyApplication.getInstance().resetPreferences();
                    }
                }
            }
            // This runs for a successful status and an error status alike, and onFailure makes the
            // same call, so the caller gets one onSuccess per fetch whatever happened.
            listener.onSuccess();

        }

        @Override
        public void onFailure(Call<AcceptRequestResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
            listener.onSuccess();
        }
    };

    public interface AcceptRequestListener {
        void onSuccess();
    }

}
