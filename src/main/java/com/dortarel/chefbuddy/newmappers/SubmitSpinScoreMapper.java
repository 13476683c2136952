/*
 * Shows a progress dialog labelled with a string resource from the current activity, builds a
 * UserServices client for the given context, and keeps the caller's listener in a field for the
 * callback to read. The callback hides the dialog on every path. A successful HTTP response hands
 * its AddAddressResponse body to the stored listener. A non-success status shows the status
 * message as a toast, and a transport failure shows the throwable's message.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.AddAddressResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.services.UserServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmitSpinScoreMapper {
    private Context context;
    private Preferences preferences;
    private OnSubmitScoreListener mOnSubmitScoreListener;

    public SubmitSpinScoreMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);

    }

    /**
     * The listener is stored before anything else because the callback reads the field, not a
     * parameter. A second call on the same instance replaces the listener for every response still
     * to arrive.
     */
    public void submitScore(String score, OnSubmitScoreListener mOnSubmitScoreListener) {
        this.mOnSubmitScoreListener = mOnSubmitScoreListener;

        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.adding_address_string));
        UserServices mNewsFeedService = SetUpRetrofit.createService(context, UserServices.class);
    }

    public interface OnSubmitScoreListener {
        public void onSuccess(AddAddressResponse mAddAddressResponse);
    }

    /**
     * Being public, this callback can be passed to any enqueued AddAddressResponse call. Each path
     * hides the progress dialog before doing anything else.
     */
    public Callback<AddAddressResponse> addAddressCallBack = new Callback<AddAddressResponse>() {
        @Override
        public void onResponse(Call<AddAddressResponse> call, Response<AddAddressResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                mOnSubmitScoreListener.onSuccess(response.body());
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<AddAddressResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };
}
