/*
 * Asks the server to compute GST for a price string and passes the resulting PriceParams to the
 * listener. No access token is sent. There are four outcomes. A 2xx body with success true goes to
 * the listener. A 2xx body with success false shows the server's message. A non-2xx status shows
 * the HTTP status message. A network failure shows an error. Only the first outcome reaches the
 * listener.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.PriceParams;
import com.dortarel.chefbuddy.retrofit.responses.CalculateGSTResponse;
import com.dortarel.chefbuddy.retrofit.services.DishesServices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GSTPriceMapper {

    private Context context;
    private Listener listener;

    public GSTPriceMapper(Context context){
        this.context = context;
    }

    /**
     * The price is sent exactly as given; nothing here parses or checks it.
     */
    public void calculateGST(String price, Listener listener){
        this.listener = listener;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        SetUpRetrofit.createService(context, DishesServices.class).calculateGST(price).enqueue(callBack);
    }

    private Callback<CalculateGSTResponse> callBack = new Callback<CalculateGSTResponse>() {
        @Override
        public void onResponse(Call<CalculateGSTResponse> call, Response<CalculateGSTResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if(response.isSuccessful()){
                CalculateGSTResponse calculateGSTResponse = response.body();
                // The success flag inside the body decides between data and message, separately
                // from the HTTP status.
                if(calculateGSTResponse.getSuccess())
                    listener.onSuccess(calculateGSTResponse.getData());
                else FoodyBuddyApplication.showToast(calculateGSTResponse.getMessage());
                // The return keeps the HTTP status toast below from also showing after the body
                // has been handled.
                return;
            }
            FoodyBuddyApplication.showToast(response.message());
        }

        @Override
        public void onFailure(Call<CalculateGSTResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface Listener{
        void onSuccess(PriceParams priceParams);
    }
}
