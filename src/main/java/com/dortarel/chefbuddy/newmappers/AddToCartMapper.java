/*
 * Adds items to the server cart through the v1 cart service, using the access token stored in
 * Preferences. It reports either the cart data or the lists of added and failed items to a
 * listener. The constructor builds Preferences once from the context, and addItems stores the
 * listener, shows a progress dialog and enqueues the call. The shared callback then hides the
 * dialog and routes the result. Socket timeouts are also logged as an analytics event.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.pojo.AddToCartData;
import com.dortarel.chefbuddy.retrofit.pojo.ServerCartItem;
import com.dortarel.chefbuddy.retrofit.responses.AddToCartResponse;
import com.dortarel.chefbuddy.retrofit.services.Cart;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddToCartMapper {
    private final Context context;
    private final Preferences preferences;
    private AddItemsListener addItemsListener;

    public AddToCartMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    /**
     * items goes to the service as a single string, unchanged; it is not parsed here.
     */
    public void addItems(String items, AddToCartMapper.AddItemsListener addItemsListener) {
        this.addItemsListener = addItemsListener;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        SetUpRetrofit.createV1Service(context,  Cart.class)
                .addItems(preferences.getAccessToken(), items).enqueue(callback);
    }


    private Callback<AddToCartResponse> callback = new Callback<AddToCartResponse>() {
        @Override
        public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            boolean isValidResponse=false;
            if (response.isSuccessful()) {
                AddToCartResponse responseData=response.body();
                // A body whose success flag is false leaves isValidResponse false. The listener
                // then gets onError with the server's added and failed item lists, so the caller
                // can tell which items made it into the cart.
                if (responseData.getSuccess()){
                    isValidResponse=true;
                    addItemsListener.onSuccess(responseData.getData());
                }

                if(!isValidResponse){
                    addItemsListener.onError(responseData.getError().getAddedItems(),responseData.getError().getFailedItems());
                }
            } else {
                // An HTTP error only shows a toast; neither listener method is called.
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<AddToCartResponse> call, Throwable t) {
            // Only socket timeouts are logged to Analytics, tagged with the stored user id. Every
            // failure, timeout or not, then hides the dialog and shows the error message.
            if(t instanceof SocketTimeoutException){
                HashMap<String,String> params = new HashMap<>();
                params.put("User id",new Preferences(context).getUserID());
                Analytics.logEvent("Add to Cart Time Out",params);
            }
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface AddItemsListener {
        void onSuccess(AddToCartData data);
        void onError(List<ServerCartItem> addedItems, List<ServerCartItem> failedItems);
    }

}
