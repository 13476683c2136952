/*
 * Removes items from the cart for a cart transaction id. The outcome goes to a listener that has
 * separate success and error methods. The loading dialog uses the context given to the
 * constructor, and the shared callback closes it before it does anything else.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.AddToCartResponse;
import com.dortarel.chefbuddy.retrofit.services.Cart;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoveCartItemsMapper {

    private final Context context;
    private AddItemsListener removeItemsListener;
    private final Preferences preferences;

    public RemoveCartItemsMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    /**
     * cartTxnId is passed to the service unchanged, and the service sets its format.
     */
    public void removeItems(String cartTxnId, AddItemsListener addItemsListener) {
        // Only the latest listener is kept. A reply still pending from an earlier call goes to
        // this one.
        removeItemsListener = addItemsListener;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        SetUpRetrofit.createService(context, Cart.class).removeItems(preferences.getAccessToken(), cartTxnId).enqueue(callback);
    }

    private Callback<AddToCartResponse> callback = new Callback<AddToCartResponse>() {
        @Override
        public void onResponse(Call<AddToCartResponse> call, Response<AddToCartResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            // There are three outcomes. A body reporting success calls onSuccess(true). A 2xx body
            // reporting failure passes the server message to onError. Any other status shows the
            // HTTP reason phrase as a toast and does not call the listener.
            if (response.isSuccessful()) {
                if (response.body().getSuccess()) {
                    removeItemsListener.onSuccess(true);
                } else {
                    removeItemsListener.onError(response.body().getMessage());
                }
            } else {
                FoodyBuddyApplication.showToast(response.message());
            }
        }

        @Override
        public void onFailure(Call<AddToCartResponse> call, Throwable t) {
            // A transport failure reaches neither listener method; the user sees the throwable's
            // message instead.
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface AddItemsListener {
        /**
         * From this class, the flag is true in every call.
         */
        void onSuccess(boolean b);

        void onError(String message);
    }
}
