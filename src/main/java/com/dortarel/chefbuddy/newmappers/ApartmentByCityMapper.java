/*
 * Requests the list of apartments by city from the hub list service, either in full or filtered by
 * search text, and hands the response to a listener. Both overloads store the listener in one
 * field and share one callback. That callback hides the progress dialog, then either passes the
 * body on or shows a toast or error message. Only the full-list overload shows a progress dialog.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.ApartmentBYcityResponse;
import com.dortarel.chefbuddy.retrofit.services.HubListService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApartmentByCityMapper {
    /**
     * The dialog text is resolved through the current activity's context; the context argument is
     * used only to build the service.
     */
    public  void getApartmentList(Context context, OnGetApartmentListByCityListener onGetApartmentListByCityListener){
        this.mOnApartmentListListener=onGetApartmentListByCityListener;
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.please_wait_string));
        SetUpRetrofit.createService(context,HubListService.class).getApartmentByCityList().enqueue(appartmentListCallBack);
    }

    public void getApartmentList(Context context, OnGetApartmentListByCityListener onGetApartmentListByCityListener, String searchText){
        this.mOnApartmentListListener=onGetApartmentListByCityListener;
        // No dialog is shown here, but the shared callback still calls hideProgressDialog on every
        // result.
        SetUpRetrofit.createService(context,HubListService.class).getApartmentByCityListSearch(searchText).enqueue(appartmentListCallBack);
    }

    public Callback<ApartmentBYcityResponse> appartmentListCallBack=new Callback<ApartmentBYcityResponse>() {
        @Override
        public void onResponse(Call<ApartmentBYcityResponse> call, Response<ApartmentBYcityResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                // The body is passed on without a null check or a look at any success flag inside
                // it.
                mOnApartmentListListener.onSuccess(response .body());
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<ApartmentBYcityResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    /**
     * This field is declared after the callback but read only when a response arrives, and by then
     * a getApartmentList call has set it.
     */
    private OnGetApartmentListByCityListener mOnApartmentListListener;

    public interface OnGetApartmentListByCityListener {
        void onSuccess(ApartmentBYcityResponse apartmentBYcityResponse);
    }

}
