/*
 * Submits a payment by type and transaction id with the stored access token, then tells the
 * listener the payment type, amount and resulting id. makePayment keeps its arguments in fields,
 * shows a dialog and enqueues callback. On a successful body, callback may replace transactionId
 * with a new cart id from the server before calling onSuccess. A non-2xx reply calls onFailure.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.PaymentResponse;
import com.dortarel.chefbuddy.retrofit.services.Cart;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MakePaymentMapper {
    private Context context;
    private PaymentListener paymentListener;
    private Preferences preferences;
    private String paymentType;
    private String transactionAmount;
    private String transactionId;

    public MakePaymentMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    /**
     * transactionId is sent to the server as the third argument. transactionAmount is never sent;
     * it is only echoed back to the listener.
     */
    public void makePayment(PaymentListener paymentListener, String paymentType, String transactionId,
                            String transactionAmount) {
        this.paymentListener = paymentListener;
        this.paymentType = paymentType;
        this.transactionId = transactionId;
        this.transactionAmount = transactionAmount;
        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
        SetUpRetrofit.createService(context, Cart.class)
                .makePaymentService
                        (preferences.getAccessToken(), paymentType, transactionId).
                enqueue(callback);
    }

    private Callback<PaymentResponse> callback = new Callback<PaymentResponse>() {
        @Override
        public void onResponse(Call<PaymentResponse> call,
                               Response<PaymentResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();
            if (response.isSuccessful()) {
                PaymentResponse mPaymentResponse = response.body();
                // A 2xx body with a false success flag calls neither listener method.
                if (mPaymentResponse.getSuccess()) {
                    // If the server returns a new cart id, it replaces transactionId. For example,
                    // sending "T1" with a reply holding new cart id "C9" gives the listener "C9";
                    // with no cart data the listener gets "T1".
                    if (mPaymentResponse.getCartIdData() != null && mPaymentResponse.getCartIdData().getNewCartId() != null) {
                        transactionId = mPaymentResponse.getCartIdData().getNewCartId();
                    }
                    paymentListener.onSuccess(paymentType, transactionAmount, transactionId);
                }
            } else {
                // onFailure reports only the payment type; the HTTP message is not shown here.
                paymentListener.onFailure(paymentType);
            }
        }

        @Override
        public void onFailure(Call<PaymentResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            // A transport failure shows the error but reaches neither listener method.
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }
    };

    public interface PaymentListener {

        void onSuccess(String paymentType, String amount, String transactionId);

        void onFailure(String paymentType);
    }
}
