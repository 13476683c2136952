/*
 * Saves an address for the signed-in user. addAddress shows a progress dialog and sends the fields
 * along with the stored access token. The shared callback hides the dialog, then passes a 2xx body
 * to the listener from the latest call. Non-2xx statuses show the server message as a toast, and
 * transport failures go to the app's Retrofit error display.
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

public class AddAddressMapper {

    private Context context;
    /**
     * Created in the constructor from the same context and used to read the access token for each
     * request.
     */
    private Preferences preferences;
    /**
     * Replaced on each addAddress call, so a reply to an earlier call is delivered to the newest
     * listener.
     */
    private OnAddAddressListener mOnAddAddressListener;
    public Callback<AddAddressResponse> addAddressCallBack = new Callback<AddAddressResponse>() {
        @Override
        public void onResponse(Call<AddAddressResponse> call, Response<AddAddressResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                mOnAddAddressListener.onSuccess(response.body());
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<AddAddressResponse> call, Throwable e) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(e.getMessage());
        }
    };

    public AddAddressMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    public void addAddress(String doorNum, String block, String address, String landmark, String locality, String type, String userType, String hubId, OnAddAddressListener onAddAddressListener) {
        this.mOnAddAddressListener = onAddAddressListener;
        // The dialog text comes from the current activity context rather than the stored one.
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.adding_address_string));
        UserServices services = SetUpRetrofit.createService(context,UserServices.class);
        // The last two arguments are fixed on every request. The other fields go through
        // unchecked, hubId as a string.
        Call<AddAddressResponse> call = services.addAddress(preferences.getAccessToken(), doorNum, block, address, landmark, locality, type, userType, hubId, 1, "ignore");
        call.enqueue(addAddressCallBack);
    }

    public interface OnAddAddressListener {
        void onSuccess(AddAddressResponse addAddressResponse);
    }

}
