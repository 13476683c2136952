/*
 * Posts the result of a payment back to the server and reports the outcome through a
 * PaymentListener. sendCashFreeRsponse stores the listener, shows a progress dialog and enqueues
 * sendRazorPayData with the nine values passed through unchanged. The callback hides the dialog
 * before it acts on the reply.
 */
package com.dortarel.chefbuddy.newmappers;

import android.content.Context;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.SetUpRetrofit;
import com.dortarel.chefbuddy.retrofit.responses.RazorPayResponse;
import com.dortarel.chefbuddy.retrofit.services.PaymentService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CashFreeMapper {

    private Context context;
    private Preferences preferences;
    private PaymentListener paymentListener;
    private String transactionId;
    private String transactionAmount;
    private String paymentType;

    /**
     * A transport failure shows the error message but calls neither listener method.
     */
    private Callback<RazorPayResponse> callback = new Callback<RazorPayResponse>() {
        @Override
        public void onFailure(Call<RazorPayResponse> call, Throwable t) {
            FoodyBuddyApplication.hideProgressDialog();
            FoodyBuddyApplication.showRetrofitErrorResponse(t.getMessage());
        }

        @Override
        public void onResponse(Call<RazorPayResponse> call, Response<RazorPayResponse> response) {
            FoodyBuddyApplication.hideProgressDialog();

            // Only a 2xx reply whose body reports success calls onSuccess. A non-2xx reply calls
            // onFailure. A 2xx reply whose body reports failure calls neither, so the caller hears
            // nothing in that case.
            if (response.isSuccessful()) {
                if (response.body().isSuccess()) {
                    paymentListener.onSuccess();
                }
            } else {
                paymentListener.onFailure();
            }

        }
    };

    public CashFreeMapper(Context context) {
        this.context = context;
        preferences = new Preferences(context);
    }

    public interface PaymentListener {
        void onSuccess();

        void onFailure();
    }

    public void sendCashFreeRsponse(PaymentListener paymentListener, String orderId,
                                    String referenceId, String txStatus, String orderAmount,
                                    String txTime, String signature, String paymentMode,
                                    String bankCode, String orderType) {
        // The listener is kept in a field that the shared callback reads, so the reply goes to the
        // listener of the latest call on this instance.
        this.paymentListener = paymentListener;

        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        SetUpRetrofit.createService(context, PaymentService.class)
                .sendRazorPayData(orderId, referenceId, txStatus, orderAmount, txTime, signature, paymentMode, bankCode, orderType)
                .enqueue(callback);
    }
}
