/*
 * Submits an apartment lead built from an ApartmentLead object and reports the AddAddressResponse
 * reply through a listener. addApartmentLead shows a dialog and enqueues the request. The callback
 * hides the dialog before either passing a 2xx body on or toasting the status message, and
 * transport failures go to the app's error display.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.AddAddressResponse;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentLead;
import com.dortarel.chefbuddy.retrofit.services.AddApartmentLeadServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddApartmentLeadMapper {

    private Context mContext;
    private Preferences preferences;
    private OnAddApartmentLeadListener mOnAddApartmentLeadListener;

    public Callback<AddAddressResponse> addAddressCallBack = new Callback<AddAddressResponse>() {
        @Override
        public void onResponse(Call<AddAddressResponse> call, Response<AddAddressResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                mOnAddApartmentLeadListener.onSuccess(response.body());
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

    public AddApartmentLeadMapper(Context context) {
        this.mContext = context;
        preferences = new Preferences(context);
    }

    public interface OnAddApartmentLeadListener {
        void onSuccess(AddAddressResponse addAddressResponse);
    }

    /**
     * The listener is stored before enqueueing so the callback can reach it; a second call made
     * before the first reply replaces it.
     */
    public void addApartmentLead(ApartmentLead lead, OnAddApartmentLeadListener onAddApartmentLeadListener) {
        this.mOnAddApartmentLeadListener = onAddApartmentLeadListener;
        // Reuses the adding-address dialog text.
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.adding_address_string));
        AddApartmentLeadServices services = SetUpRetrofit.createService(mContext,AddApartmentLeadServices.class);
        // isOffice is sent in its string form through concatenation. The other fields go straight
        // from the getters in the order the service expects, with house number and street name
        // last.
        Call<AddAddressResponse> call = services.addApartmentLead(lead.getUserName(), lead.getPhone(), lead.getEmail(), lead.getApartmentName(), lead.getLocality(), lead.getCity(), lead.getZipcode(), "" + lead.isOffice(), lead.getNoOfFlats(), lead.getDeviceId(), lead.getDeviceToken(), lead.getHouse_number(), lead.getStreet_name());
        call.enqueue(addAddressCallBack);
    }
}
