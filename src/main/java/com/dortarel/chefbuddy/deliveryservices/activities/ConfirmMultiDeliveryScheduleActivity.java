/*
 * Shows a confirmation screen for several orders that share one pickup and checks the delivery
 * wallet against the total delivery charge. If the wallet is short it lets the user top it up
 * through an external payment app, and then it posts all orders as one delivery request. onCreate
 * reads the orders, per-order addresses, pickup address, pickup time and charge from the intent,
 * then stacks one pickup card and one card per order. The confirm button fetches the wallet
 * summary, which opens either the balance sheet that leads to postDeliveries or the
 * insufficient-balance sheet that leads to the reload sheet. A reload runs paymentRequest, the
 * payment app, repeated getPaymentStatus polls, paymentStatusUpdate and a fresh wallet summary.
 * These steps share fields such as selectedAmount, paymentId, paymentSourceId and
 * statusCheckCount.
 */
package com.dortarel.chefbuddy.deliveryservices.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItemVariant;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPaymentStatusData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPaymentStatusRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPaymentRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPaymentRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDelivery;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryAddressId;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryItemVariant;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryItems;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryOrderDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryRecipientDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDeliveryWalletSummary;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDeliveryWalletSummaryResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveryByIdResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPaymentRequestResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * getFTString, preferences, navigator, mContext, getHeaderMap and the toolbar helpers are not
 * declared here and come from BaseActivity or its ancestors.
 */
public class ConfirmMultiDeliveryScheduleActivity extends BaseActivity {

    private Toolbar foodyBuddyToolbar;
    private TextView scheduleTitle, toolbarTitle;
    private LinearLayout mainLayout, bottomView;
    private TextView confirmText;

    /**
     * Orders in display order; order card k shows orders.get(k - 1), and the first order's start
     * time becomes the delivery time that is posted.
     */
    private ArrayList<FreeToolsActiveOrdersDatum> orders;
    /**
     * Delivery address per order, keyed by the order id; inflateLayouts and postDeliveries look up
     * every order here by getOrderId().
     */
    private HashMap<Integer, FreeToolsDelhiveryAddress> selectedAddresses = new HashMap<>();
    private BottomSheetDialog bottomSheetDialog, bottomSheetWalletBalance;

    private FreeToolsDeliveryWalletSummary freeToolsDeliveryWalletSummary;

    /**
     * Holds the pending status poll so that a new response, or onDestroy, can drop it with
     * removeCallbacksAndMessages.
     */
    private Handler handler;

    private FreeToolsDelhiveryAddress pickupAddress;
    private String pickupTime;
    /**
     * Index of the next card inflateLayouts will add: 0 is the pickup card, 1 to orders.size() are
     * order cards.
     */
    private Integer count = 0;
    /**
     * Total charge for the batch; the wallet summary compares it with the balance and the balance
     * sheet subtracts it.
     */
    private Float deliveryCharge = 0F;
    /**
     * Wallet top-up amount chosen on the reload sheet; -1 means nothing is chosen, and
     * onAddToWalletClick refuses to start a payment in that state.
     */
    private int selectedAmount = -1;
    /**
     * Id of the last payment request from paymentRequest, later sent as the source id when the
     * credit is recorded; -1 until a request succeeds.
     */
    private Integer paymentSourceId = -1;
    /**
     * Set after a credit is recorded so that the next wallet summary shows the success sheet
     * instead of the balance sheet; cleared once it has been used.
     */
    private Boolean showBottomSheetWithBalance = false;
    /**
     * Number of status requests made for the current payment, reset to 0 in onActivityResult
     * before polling starts.
     */
    private Integer statusCheckCount = 0;
    /**
     * With a 10-second gap between polls, 20 requests means a pending payment is given up after
     * roughly 200 seconds plus network time.
     */
    private final Integer STATUS_CHECK_LIMIT = 20;
    /**
     * Request code that ties the payment-app chooser to its result in onActivityResult.
     */
    private static final int UPI_PAYMENT = 1123;
    /**
     * String form of the payment request id, sent to getPaymentStatus on every poll.
     */
    private String paymentId = null;

    /**
     * Looks up the toolbar and card container and wires the confirm button, whose click starts the
     * wallet check in getDeliveryWalletSummary.
     */
    private void findViews(){
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        scheduleTitle = findViewById(R.id.schedule_title);
        toolbarTitle = findViewById(R.id.toolbar_title);
        mainLayout = findViewById(R.id.mainLayout);
        bottomView = findViewById(R.id.bottom_view);

        confirmText = findViewById(R.id.confirm_text);
        confirmText.setText(getFTString("schedule_delivery", R.string.schedule_delivery));
        confirmText.setOnClickListener(view -> onConfirmTextClick(view));
    }

    // The first call adds the pickup card, each following call adds the card of the next order
    private void inflateLayouts(){
        View view = LayoutInflater.from(this).inflate(R.layout.confirm_multi_delivery_order_item, mainLayout, false);
        TextView orderHeaderText = view.findViewById(R.id.order_header_text);
        TextView buyerDetailsText = view.findViewById(R.id.buyer_details_text);
        TextView deliveryAddressHeaderText = view.findViewById(R.id.delivery_address_header_text);
        TextView deliveryAddressText = view.findViewById(R.id.delivery_address_text);
        TextView deliveryTimeHeaderText = view.findViewById(R.id.delivery_time_header_text);
        TextView deliveryTimeText = view.findViewById(R.id.delivery_time_text);
        TextView deliveryChargeHeaderText = view.findViewById(R.id.delivery_charge_header_text);
        TextView deliveryChargeText = view.findViewById(R.id.delivery_charge_text);

        deliveryChargeHeaderText.setText(getFTString("delivery_charges", R.string.delivery_charges));

        // The pickup card is the only card that shows the delivery charge; order cards hide those
        // two views further down.
        if (count==0){
            deliveryChargeHeaderText.setVisibility(View.VISIBLE);
            deliveryChargeText.setVisibility(View.VISIBLE);
            deliveryChargeText.setText(getResources().getString(R.string.rupee_symbol) + " " + deliveryCharge);

            orderHeaderText.setText(getFTString("pickup_details", R.string.pickup_details));
            buyerDetailsText.setVisibility(View.GONE);
            deliveryAddressHeaderText.setText(getFTString("pickup_address", R.string.pickup_address));
            if (pickupAddress.getAddressText().contains(pickupAddress.getAddressLine1())){
                deliveryAddressText.setText(pickupAddress.getAddressText());
            }else{
                deliveryAddressText.setText(pickupAddress.getAddressLine1() + ", " + pickupAddress.getAddressLine2() + ", " + pickupAddress.getAddressText());
            }
            deliveryTimeHeaderText.setText(getFTString("pickup_time", R.string.pickup_time));
            // Pickup time arrives as an ISO-style string with milliseconds and a trailing Z, so it
            // is parsed with that pattern and shown as, for example, "5:30 PM, 3 Mar".
            deliveryTimeText.setText(BaseActivity.convertToLocalTime(pickupTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","h:mm aa, d MMM" ));

        } else if (count <= orders.size()){
            orderHeaderText.setText(getFTString("order_caps", R.string.order_caps) + " " + count);
            buyerDetailsText.setText(getFTString("buyer_s_details", R.string.buyer_s_details));
            deliveryAddressHeaderText.setText(getFTString("ftcop_delivery_address", R.string.ftcop_delivery_address));
            // The address comes from selectedAddresses by this order's id, using the same line-1
            // de-duplication rule as the pickup card.
            if (selectedAddresses.get(orders.get(count -1).getOrderId()).getAddressText().contains(selectedAddresses.get(orders.get(count -1).getOrderId()).getAddressLine1())){
                deliveryAddressText.setText(selectedAddresses.get(orders.get(count -1).getOrderId()).getAddressText());
            }else{
                deliveryAddressText.setText(selectedAddresses.get(orders.get(count -1).getOrderId()).getAddressLine1() + ", " + selectedAddresses.get(orders.get(count -1).getOrderId()).getAddressLine2() + ", " + selectedAddresses.get(orders.get(count -1).getOrderId()).getAddressText());
            }
            deliveryTimeHeaderText.setText(getFTString("delivery_time", R.string.delivery_time));
            // Order start times use a space-separated pattern without milliseconds, unlike the
            // pickup time above, but share the same display format.
            deliveryTimeText.setText(BaseActivity.convertToLocalTime(orders.get(count-1).getDeliveryStartTime(), "yyyy-MM-dd HH:mm:ss","h:mm aa, d MMM" ));
            deliveryChargeHeaderText.setVisibility(View.GONE);
            deliveryChargeText.setVisibility(View.GONE);
        }
        // The counter advances after every call, including the pickup card, so the next call fills
        // the next card.
        count += 1;
        mainLayout.addView(view);
        mainLayout.invalidate();
        mainLayout.requestFocus();
    }

    /**
     * Records 500 as the top-up amount and gives only its chip the selected background. The other
     * two selectors do the same for 1000 and 5000, and the value is later read by
     * onAddToWalletClick and by the result sheet's message.
     */
    private void select500Amount(TextView text500, TextView text1000, TextView text5000, View view){
        selectedAmount = 500;
        text500.setBackgroundResource(R.drawable.light_red_fill_primary_border_2dp);
        text1000.setBackgroundResource(R.drawable.grey_border_no_fill_rectangle_4_dp);
        text5000.setBackgroundResource(R.drawable.grey_border_no_fill_rectangle_4_dp);
    }

    private void select1000Amount(TextView text1000, TextView text500, TextView text5000, View view){
        selectedAmount = 1000;
        text500.setBackgroundResource(R.drawable.grey_border_no_fill_rectangle_4_dp);
        text1000.setBackgroundResource(R.drawable.light_red_fill_primary_border_2dp);
        text5000.setBackgroundResource(R.drawable.grey_border_no_fill_rectangle_4_dp);
    }

    private void select5000Amount(TextView text5000, TextView text500, TextView text1000, View view){
        selectedAmount = 5000;
        text500.setBackgroundResource(R.drawable.grey_border_no_fill_rectangle_4_dp);
        text1000.setBackgroundResource(R.drawable.grey_border_no_fill_rectangle_4_dp);
        text5000.setBackgroundResource(R.drawable.light_red_fill_primary_border_2dp);
    }

    /**
     * Builds the reload sheet in one of three states: choosing an amount (add mode), reload
     * succeeded, or reload failed. In the two status states it shows the current wallet balance
     * and the last selectedAmount in the message. Each call creates a new dialog and stores it in
     * bottomSheetDialog, so later hide calls act on the most recent one.
     */
    private void showReloadBottomSheet(boolean isAddMode, boolean isReloadSuccess) {
        View view = LayoutInflater.from(this).inflate(R.layout.reload_wallet_bottom_sheet_layout, null);
        TextView titleText = view.findViewById(R.id.title_text);

        LinearLayout chooseAmountLayout = view.findViewById(R.id.choose_amount_layout);
        TextView rs500Text = view.findViewById(R.id.rs_500_text);
        TextView rs1000Text = view.findViewById(R.id.rs_1000_text);
        TextView rs5000Text = view.findViewById(R.id.rs_5000_text);

        LinearLayout addStatusLayout = view.findViewById(R.id.add_status_layout);
        TextView addStatusTitleText = view.findViewById(R.id.add_status_title_text);
        TextView walletBalanceText = view.findViewById(R.id.wallet_balance_text);
        TextView walletAmountText = view.findViewById(R.id.wallet_amount_text);

        TextView addCancelText = view.findViewById(R.id.add_cancel_text);
        TextView doneTryText = view.findViewById(R.id.done_try_text);
        TextView addText = view.findViewById(R.id.add_text);

        walletBalanceText.setText(getFTString("wallet_balance", R.string.wallet_balance));

        rs500Text.setOnClickListener(view1 -> select500Amount(rs500Text, rs1000Text, rs5000Text,view1));
        rs1000Text.setOnClickListener(view12 -> select1000Amount(rs1000Text, rs500Text, rs5000Text,view12));
        rs5000Text.setOnClickListener(view13 -> select5000Amount(rs5000Text, rs500Text, rs1000Text, view13));


        if (isAddMode){
            titleText.setText(getFTString("add_money_to_wallet", R.string.add_money_to_wallet));
            // Entering add mode clears any earlier choice, so the user must tap an amount again
            // before Add to wallet starts a payment.
            selectedAmount = -1;
            chooseAmountLayout.setVisibility(View.VISIBLE);
            addStatusLayout.setVisibility(View.GONE);
            addText.setVisibility(View.VISIBLE);
            addText.setText(getFTString("add_to_wallet", R.string.add_to_wallet));
        }else {
            chooseAmountLayout.setVisibility(View.GONE);
            addStatusLayout.setVisibility(View.VISIBLE);
            addText.setVisibility(View.GONE);
            walletAmountText.setText(String.valueOf(freeToolsDeliveryWalletSummary.getBalance()));
            if (isReloadSuccess) {
                titleText.setText(getFTString("money_added_to_wallet", R.string.money_added_to_wallet));
                // The amount is filled into the resource's format string, so a 1000 reload shows
                // 1000 in the success text.
                addStatusTitleText.setText(String.format(getFTString("added_amount_wallet", R.string.added_amount_wallet), selectedAmount));
                walletAmountText.setText(String.valueOf(freeToolsDeliveryWalletSummary.getBalance()));
                addCancelText.setText(getFTString("add_more_to_wallet", R.string.add_more_to_wallet));
                addCancelText.setOnClickListener(view16 -> onAddMoreAfterSuccessClick(view16));
                doneTryText.setText(getFTString("done", R.string.done));
                doneTryText.setOnClickListener(view17 -> onDoneClick(view17));
            }else {
                titleText.setText(getFTString("wallet_reload_failed", R.string.wallet_reload_failed));
                addStatusTitleText.setText(String.format(getFTString("failed_amount_wallet", R.string.failed_amount_wallet), selectedAmount));
                addCancelText.setText(getFTString("cancel_caps", R.string.cancel_caps));
                addCancelText.setOnClickListener(view18 -> onCancelClick(view18));
                doneTryText.setText(getFTString("try_again", R.string.try_again));
                doneTryText.setOnClickListener(view19 -> onTryAgainClick(view19));
            }
        }
        // The listener is attached in every state, but the add button is only visible in add mode.
        addText.setOnClickListener(view14 -> onAddToWalletClick(view14));

        bottomSheetDialog = new BottomSheetDialog(ConfirmMultiDeliveryScheduleActivity.this);
        bottomSheetDialog.setContentView(view);


        // isDestroyed exists only from API 17, so older devices check isFinishing alone; showing a
        // dialog on a finishing or destroyed activity would fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !bottomSheetDialog.isShowing())
                bottomSheetDialog.show();
        } else if (!isFinishing() && !bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }

    /**
     * One-argument overload: the sheet shown after the wallet check, not the reload sheet. With
     * enough balance it offers Add more and Confirm order; otherwise it offers Proceed and Add
     * money, both of which open the reload sheet in add mode.
     */
    private void showReloadBottomSheet(boolean isSufficientBalanceAvailable){
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_wallet_balance_for_order, null);
        TextView titleText = view.findViewById(R.id.title_text);

        LinearLayout addStatusLayout = view.findViewById(R.id.add_status_layout);
        TextView addStatusTitleText = view.findViewById(R.id.add_status_title_text);
        LinearLayout walletBalanceLayout = view.findViewById(R.id.wallet_balance_layout);
        TextView walletBalanceText = view.findViewById(R.id.wallet_balance_text);
        TextView walletAmountText = view.findViewById(R.id.wallet_amount_text);

        LinearLayout twoCtaLayout = view.findViewById(R.id.two_cta_layout);
        TextView addCancelText = view.findViewById(R.id.add_cancel_text);
        TextView confirmOrderText = view.findViewById(R.id.confirmOrder);
        TextView proceedText = view.findViewById(R.id.proceed);

        walletBalanceText.setText(getFTString("wallet_balance", R.string.wallet_balance));
        walletAmountText.setText(String.valueOf(freeToolsDeliveryWalletSummary.getBalance()));

        if (isSufficientBalanceAvailable){
            twoCtaLayout.setVisibility(View.VISIBLE);
            proceedText.setVisibility(View.GONE);
            addStatusTitleText.setVisibility(View.GONE);
            titleText.setText(getFTString("wallet_debited_by", R.string.wallet_debited_by) + deliveryCharge);
            walletBalanceText.setText(getFTString("wallet_balance_after", R.string.wallet_balance_after));
            // Balance is truncated to an int before the charge is subtracted, and the result is a
            // float: balance 150.75 and charge 120 show "₹ 30.0".
            walletAmountText.setText(getResources().getString(R.string.rupee_symbol) + " " + ( freeToolsDeliveryWalletSummary.getBalance().intValue() - deliveryCharge));
            addCancelText.setText(getFTString("add_more_to_wallet", R.string.add_more_to_wallet));
            addCancelText.setOnClickListener(view19 -> onAddMoreFromBalanceClick(view19));
            confirmOrderText.setText(getFTString("confirm_order_caps", R.string.confirm_order_caps));
            confirmOrderText.setOnClickListener(view110 -> onConfirmOrderClick(view110));
        }else {
            twoCtaLayout.setVisibility(View.GONE);
            proceedText.setVisibility(View.VISIBLE);
            titleText.setText(getFTString("insuffecient_wallet_balance", R.string.insuffecient_wallet_balance));
            addStatusTitleText.setVisibility(View.VISIBLE);
            addStatusTitleText.setText(getFTString("insuffecient_wallet_balance_msg", R.string.insuffecient_wallet_balance_msg));
            proceedText.setText(getFTString("proceed_caps", R.string.proceed_caps));
            proceedText.setOnClickListener(view111 -> onProceedClick(view111));
        }
        // Only the insufficient case sends Add/Cancel to the add-money path; the sufficient case
        // keeps the add-more listener set above.
        if (!isSufficientBalanceAvailable)
            addCancelText.setOnClickListener(view12 -> onAddMoneyClick(view12));

        bottomSheetWalletBalance = new BottomSheetDialog(ConfirmMultiDeliveryScheduleActivity.this);
        bottomSheetWalletBalance.setContentView(view);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !bottomSheetWalletBalance.isShowing())
                bottomSheetWalletBalance.show();
        } else if (!isFinishing() && !bottomSheetWalletBalance.isShowing())
            bottomSheetWalletBalance.show();
    }

    /**
     * Shows a long toast built from a custom layout whose OK text cancels that toast when tapped.
     */
    private void showCustomToast (String message, String okText) {
        View toastLayout = LayoutInflater.from(this).inflate(R.layout.rating_custom_toast_layout, null);
        TextView dialogText = toastLayout.findViewById(R.id.dialog_text);
        TextView okTextView = toastLayout.findViewById(R.id.ok_text);
        dialogText.setText(message);
        okTextView.setText(okText);
        Toast myToast = new Toast(this);
        myToast.setView(toastLayout);
        myToast.setDuration(Toast.LENGTH_LONG);
        myToast.show();
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myToast.cancel();
            }
        });
    }

    /**
     * Opens the reload sheet in its success state with the latest balance;
     * getDeliveryWalletSummary calls it after a credit has been recorded.
     */
    private void testLoadSuccess() {
        showReloadBottomSheet(false,true);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Opens the reload sheet in its failed state, offering Try again or Cancel. It is reached from
     * every failed or timed-out step of the payment and credit flow.
     */
    private void testLoadFailure() {
        showReloadBottomSheet(false,false);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    // Polls the payment status again after 10 seconds
    private void waitAndCheckStatus() {
        if (isFinishing()) return;
        // The lambda calls through this captured reference so the delayed poll runs
        // getPaymentStatus on the activity that scheduled it.
        final ConfirmMultiDeliveryScheduleActivity activity = this;

        // A new Handler on the calling thread replaces the field each time. onResponse, onFailure
        // and onDestroy clear whatever poll it holds.
        handler = new Handler();
        handler.postDelayed(() -> {
            activity.getPaymentStatus();
        }, 10000);
    }

    private void getPaymentStatus() {
        // Counted before the request, so the limit check in onResponse compares the number of
        // requests already sent.
        statusCheckCount++;
        Call<FreeToolsPaymentRequestResponse> call = NodeTSApiClient.getFreeToolsPaymentsClient(this)
                .create(FreeToolsService.class)
                .getPaymentStatus(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken())
                        , new Preferences(this).getUserID()
                        , paymentId);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        call.enqueue(new Callback<FreeToolsPaymentRequestResponse>(){
            @Override
            public void onResponse(Call<FreeToolsPaymentRequestResponse> call, Response<FreeToolsPaymentRequestResponse> response){
                try{
                    // Drops any queued poll before deciding the next step, so at most one
                    // follow-up poll is scheduled per response.
                    handler.removeCallbacksAndMessages(null);
                }catch (Exception e){}

                if (response!= null && response.isSuccessful() && response.body()!= null &&
                        response.body().getPaymentRequestResponseData()!= null) {
                    CustomLog.e("Kiran >>>", "status : " + response.body().getPaymentRequestResponseData().getStatus());
                    CustomLog.e("Kiran >>>", "statusCheckCount : " + String.valueOf(statusCheckCount));
                    // Successful moves on to recording the credit and pending schedules another
                    // poll. Any other status, an empty body or a network failure ends in the
                    // failure sheet.
                    if (response.body().getPaymentRequestResponseData().getStatus().equalsIgnoreCase("successful")){
                        FoodyBuddyApplication.hideProgressDialog();
                        // The credit is recorded with the payment request id as its source and the
                        // amount chosen on the reload sheet.
                        paymentStatusUpdate("CREDIT", "LOAD", paymentSourceId, selectedAmount);
                    } else if (response.body().getPaymentRequestResponseData().getStatus().equalsIgnoreCase("pending")){
                        // Example: the 19th pending response schedules a 20th request; if that one
                        // is still pending, 20 is not below the limit and the failure sheet is
                        // shown.
                        if (statusCheckCount < STATUS_CHECK_LIMIT)
                            waitAndCheckStatus();
                        else {
                            FoodyBuddyApplication.hideProgressDialog();
                            testLoadFailure();
                        }
                    } else {
                        FoodyBuddyApplication.hideProgressDialog();
                        testLoadFailure();
                    }
                } else {
                    FoodyBuddyApplication.hideProgressDialog();
                    testLoadFailure();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPaymentRequestResponse> call, Throwable t){
                try{
                    handler.removeCallbacksAndMessages(null);
                }catch (Exception e){}
                FoodyBuddyApplication.hideProgressDialog();
                testLoadFailure();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    /**
     * Posts a wallet transaction (type, purpose, source id, amount) and then refreshes the wallet
     * one second later so the new balance is read. In this activity the only call passes CREDIT
     * and LOAD with paymentSourceId and selectedAmount.
     */
    private void paymentStatusUpdate(String transactionType, String purpose, Integer paymentSourceId, Integer amount){
        FreeToolsService service = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        FreeToolsDelhiveryPaymentStatusRequestObject postObj = new FreeToolsDelhiveryPaymentStatusRequestObject();

        FreeToolsDelhiveryPaymentStatusData subObj = new FreeToolsDelhiveryPaymentStatusData();
        subObj.setAmount(amount);
        subObj.setTransactionType(transactionType);
        subObj.setPurpose(purpose);
        subObj.setSourceId(paymentSourceId);
        postObj.setDeliveryWalletTransaction(subObj);

        Call<SuccessAndMessageResponseOnly> paymentStatusCall = service.postPaymentStatus(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken())
                , new Preferences(this).getUserID()
                , postObj);
        CustomLog.e("Chef Buddy", paymentStatusCall.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        paymentStatusCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // A 422 reply is handled separately only for withdrawals and produces a generic
                // error toast; for a LOAD it falls through to the normal success check.
                if (purpose.equalsIgnoreCase("WITHDRAWAL") && response != null && response.code() == 422) {
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                } else if (response != null && response.isSuccessful() && response.body() != null) {
                    // A non-null source id marks a credit, so the flag makes the next wallet
                    // summary open the success sheet. A null id is treated as a withdrawal and
                    // only refreshes the balance and shows a toast.
                    if (paymentSourceId != null) {
                        showBottomSheetWithBalance = true;
                        if (!isFinishing()) {
                            // These delays use a local main-looper handler, separate from the
                            // polling handler field.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> refreshWalletSummaryAfterAdd(), 1000);
                        }
                    }else {
                        showBottomSheetWithBalance = false;
                        if (!isFinishing()) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> refreshWalletSummaryAfterWithdraw(), 1000);
                        }
                        showCustomToast(getFTString("withdrawal_request_placed", R.string.withdrawal_request_placed),
                                getFTString("ftsb_okay", R.string.ftsb_okay));
                    }
                } else if (paymentSourceId != null) {
                    testLoadFailure();
                }
            }
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                testLoadFailure();
                CustomLog.e("Error posting data : ", t.toString());

            }
        });
    }

    /**
     * Fetches the wallet summary, stores it for the sheets, and saves three terms-of-service flags
     * to preferences, each true only when that terms entry is both accepted and valid. It then
     * picks the next sheet from the balance and the delivery charge. Nothing is shown when the
     * response has no summary.
     */
    private void getDeliveryWalletSummary() {
        Call<FreeToolsDeliveryWalletSummaryResponse> call = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class).getDeliveryWalletSummary(getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(this).getUserID());
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsDeliveryWalletSummaryResponse>() {

            @Override
            public void onResponse(Call<FreeToolsDeliveryWalletSummaryResponse> call, Response<FreeToolsDeliveryWalletSummaryResponse> response) {
                progressDialog.dismiss();

                if (response!= null && response.isSuccessful() && response.body()!=null &&
                        response.body().getDeliveryWalletSummary()!=null){
                    freeToolsDeliveryWalletSummary = response.body().getDeliveryWalletSummary();
                    if (freeToolsDeliveryWalletSummary.getTosAcceptances()!=null &&
                            freeToolsDeliveryWalletSummary.getTosAcceptances().getCodTos()!=null){
                        preferences.putCodTOSAcceptance(freeToolsDeliveryWalletSummary.getTosAcceptances().getCodTos().getAccepted() && freeToolsDeliveryWalletSummary.getTosAcceptances().getCodTos().getValid());
                    }
                    if (freeToolsDeliveryWalletSummary.getTosAcceptances()!=null &&
                            freeToolsDeliveryWalletSummary.getTosAcceptances().getWalletTos()!=null){
                        preferences.putWalletTOSAcceptance(freeToolsDeliveryWalletSummary.getTosAcceptances().getWalletTos().getAccepted() && freeToolsDeliveryWalletSummary.getTosAcceptances().getWalletTos().getValid());
                    }
                    if (freeToolsDeliveryWalletSummary.getTosAcceptances()!=null &&
                            freeToolsDeliveryWalletSummary.getTosAcceptances().getDeliveryTos()!=null){
                        preferences.putDelhiveryTOSAcceptance(freeToolsDeliveryWalletSummary.getTosAcceptances().getDeliveryTos().getAccepted() && freeToolsDeliveryWalletSummary.getTosAcceptances().getDeliveryTos().getValid());
                    }

                    // Balance must be positive and at least the charge: balance 150 with charge
                    // 120 passes, while balance 0 with charge 0 fails because of the positive
                    // check.
                    if (freeToolsDeliveryWalletSummary.getBalance() != null &&
                            freeToolsDeliveryWalletSummary.getBalance().doubleValue() > 0 &&
                            freeToolsDeliveryWalletSummary.getBalance().doubleValue() >= deliveryCharge) {
                        // Right after a credit the success sheet is shown instead; the flag is
                        // cleared first so the following summary, for example after Done, opens
                        // the balance sheet.
                        if (showBottomSheetWithBalance) {
                            showBottomSheetWithBalance = false;
                            testLoadSuccess();
                        }
                        else
                            showReloadBottomSheet(true);
                    } else {
                        showReloadBottomSheet(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsDeliveryWalletSummaryResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    /**
     * Both refresh helpers simply reload the summary; which sheet follows depends on
     * showBottomSheetWithBalance at that moment.
     */
    private void refreshWalletSummaryAfterAdd (){
        getDeliveryWalletSummary();
    }


    private void refreshWalletSummaryAfterWithdraw(){
        getDeliveryWalletSummary();
    }

    /**
     * Creates a payment request for the given amount, filled with the user's email, name and phone
     * from preferences, an empty reference list and the gateway string as written. It then opens
     * the returned payment link through an app chooser, and the result comes back to
     * onActivityResult under UPI_PAYMENT.
     */
    private void paymentRequest(Integer amount){
        FreeToolsService service = NodeTSApiClient.getFreeToolsPaymentsClient(this).create(FreeToolsService.class);
        FreeToolsPaymentRequestObject postObj = new FreeToolsPaymentRequestObject();

        FreeToolsPaymentRequestData subObj = new FreeToolsPaymentRequestData();
        subObj.setAmount(amount);
        subObj.setEmail(preferences.getUserEmail());
        subObj.setName(preferences.getUserName());
        subObj.setPhone(preferences.getPhoneNumber());
        subObj.setPurposeReferenceIds(new ArrayList<>());
        subObj.setGateway("INSTANT_PAY");
        postObj.setPaymentRequest(subObj);

        Call<FreeToolsPaymentRequestResponse> call = service.paymentRequest(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken())
                , new Preferences(this).getUserID()
                , postObj);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsPaymentRequestResponse>() {

            @Override
            public void onResponse(Call<FreeToolsPaymentRequestResponse> call, Response<FreeToolsPaymentRequestResponse> response) {
                progressDialog.dismiss();

                if (response!= null && response.isSuccessful() && response.body()!=null){
                    try {
                        // The same response id is kept twice: as the Integer source id for the
                        // credit and as the string sent to each status poll.
                        paymentSourceId = response.body().getPaymentRequestResponseData().getId();
                        paymentId = response.body().getPaymentRequestResponseData().getId() + "";
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse((response.body().getPaymentRequestResponseData().getPaymentLink())));
                        Intent chooser = Intent.createChooser(intent, "Pay with");

                        // Without any app that can open the link the chooser cannot start, so a
                        // toast is shown instead; the catch shows the same toast if any part of
                        // the response is missing.
                        if (null != chooser.resolveActivity(getPackageManager())) {
                            startActivityForResult(chooser, UPI_PAYMENT);
                        } else {
                            Toast.makeText(mContext, getFTString("no_upi_app_found", R.string.no_upi_app_found), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        Toast.makeText(mContext, getFTString("no_upi_app_found", R.string.no_upi_app_found), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPaymentRequestResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    private void onConfirmTextClick(View view){

        getDeliveryWalletSummary();
    }

    /**
     * Starts a payment only when an amount chip has been tapped since the add-mode sheet was
     * opened.
     */
    private void onAddToWalletClick(View view){
        if (selectedAmount != -1){
            paymentRequest(selectedAmount);
        }else {
            Toast.makeText(mContext, getFTString("select_amount_to_reload", R.string.select_amount_to_reload), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes both sheets and re-reads the wallet, which now opens the balance sheet with the
     * confirm option if the new balance covers the charge.
     */
    private void onDoneClick(View view){
        bottomSheetDialog.hide();
        if (bottomSheetWalletBalance != null) {
            bottomSheetWalletBalance.hide();
        }
        getDeliveryWalletSummary();
    }

    private void onCancelClick(View view){
        bottomSheetDialog.hide();
    }

    /**
     * Try again reopens the reload sheet in add mode, so an amount must be chosen again.
     */
    private void onTryAgainClick(View view){
        bottomSheetDialog.hide();
        showReloadBottomSheet(true, false);
    }

    private void onAddMoreAfterSuccessClick(View view){
        bottomSheetDialog.hide();
        showReloadBottomSheet(true, false);
    }

    private void onAddMoneyClick(View view){
        showReloadBottomSheet(true, false);
    }

    private void onProceedClick(View view){
        showReloadBottomSheet(true, false);
    }

    /**
     * Closes the balance sheet before opening the reload sheet in add mode. Add money and Proceed
     * open that sheet without closing the balance sheet.
     */
    private void onAddMoreFromBalanceClick(View view){
        bottomSheetWalletBalance.hide();
        showReloadBottomSheet(true, false);
    }

    private void onConfirmOrderClick(View view){
        postDeliveries();
    }

    /**
     * Builds one delivery request holding the pickup address id, pickup time, a COD amount of 0,
     * the first order's start time as delivery time, and one entry per order. Each entry has buyer
     * details, items with their variants and the chosen delivery address id. On success it opens
     * the success screen with the same data and finishes.
     */
    private void postDeliveries(){
        FreeToolsService service = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        FreeToolsPostDeliveryRequestObject postObj = new FreeToolsPostDeliveryRequestObject();
        FreeToolsPostDelivery subObj = new FreeToolsPostDelivery();

        FreeToolsPostDeliveryAddressId addressData1 = new FreeToolsPostDeliveryAddressId();
        addressData1.set_id(pickupAddress.getId());
        subObj.setPickupAddress(addressData1);

        ArrayList<FreeToolsPostDeliveryOrderDetails> listPostDeliver = new ArrayList<>();
        for (FreeToolsActiveOrdersDatum datum: orders) {
            FreeToolsPostDeliveryOrderDetails subSubObj = new FreeToolsPostDeliveryOrderDetails();
            subSubObj.setOrderId("" + datum.getOrderId());
            // Amounts are rounded to whole numbers with Math.round, so 249.5 becomes 250 and 249.4
            // becomes 249.
            subSubObj.setOrderAmount((int) Math.round(datum.getTotalAmount()));
            subSubObj.setPaid((int) Math.round(datum.getTotalAmountPaid()));
            subSubObj.setType("freetool");

            FreeToolsPostDeliveryRecipientDetails recipientDetails = new FreeToolsPostDeliveryRecipientDetails();
            recipientDetails.setFreetoolsBuyerId(datum.getBuyerId());
            // Both recipient id fields carry the buyer id.
            recipientDetails.setId(datum.getBuyerId());
            recipientDetails.setName(datum.getActiveOrderBuyer().getFullName());
            recipientDetails.setPhone(datum.getActiveOrderBuyer().getPhone());
            recipientDetails.setBuyerNotes(datum.getBuyerNotes());
            subSubObj.setFreetoolsBuyer(recipientDetails);

            ArrayList<FreeToolsPostDeliveryItems> listItems = new ArrayList<>();
            for (ActiveOrderMenuItem item: datum.getActiveOrderMenuItems()) {
                FreeToolsPostDeliveryItems deliveryItems = new FreeToolsPostDeliveryItems();
                deliveryItems.setItemName(item.getMenuItemData().getName());
                deliveryItems.setQuantity(item.getQuantity());
                ArrayList<FreeToolsPostDeliveryItemVariant> listVariants = new ArrayList<>();
                for (ActiveOrderMenuItemVariant variant: item.getVariants()) {
                    FreeToolsPostDeliveryItemVariant freeToolsPostDeliveryItemVariant = new FreeToolsPostDeliveryItemVariant();
                    freeToolsPostDeliveryItemVariant.setQuantity(variant.getQuantity());
                    freeToolsPostDeliveryItemVariant.setItemName(variant.getMenuItemData().getName());
                    listVariants.add(freeToolsPostDeliveryItemVariant);
                }
                deliveryItems.setVariants(listVariants);
                listItems.add(deliveryItems);
            }
            subSubObj.setItems(listItems);

            FreeToolsPostDeliveryAddressId addressData = new FreeToolsPostDeliveryAddressId();
            // Each order's address id is read from selectedAddresses by order id, the same map the
            // cards use.
            addressData.set_id(selectedAddresses.get(datum.getOrderId()).getId());
            subSubObj.setDeliveryAddress(addressData);

            listPostDeliver.add(subSubObj);
        }
        subObj.setOrders(listPostDeliver);

        try {
            // Turns the ISO-style pickup time into "yyyy-MM-dd HH:mm:ss": the T becomes a space
            // and everything from the first dot, the milliseconds and Z, is dropped. If this fails
            // the pickup time is left unset and the request is still sent.
            String finalTime = pickupTime.replaceAll("T", " ");
            CustomLog.e("Kiran >>>", "remove T : " + finalTime);
            CustomLog.e("Kiran >>>", "split : " + finalTime.split("\\.").toString());
            subObj.setPickupTime(finalTime.split("\\.")[0]);
        }catch (Exception e){
            CustomLog.e("Kiran>>>", "e : " + e.toString());
        }
        subObj.setCodAmount(0);
        subObj.setDeliveryTime(orders.get(0).getDeliveryStartTime());
        postObj.setDelivery(subObj);

        Call<FreeToolsGetDeliveryByIdResponse> call = service.postDeliveries(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken())
                , new Preferences(this).getUserID()
                , postObj);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsGetDeliveryByIdResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetDeliveryByIdResponse> call, Response<FreeToolsGetDeliveryByIdResponse> response) {
                progressDialog.dismiss();
                CustomLog.e("Kiran >>>", "errorBody : " + response.errorBody());
                if (response!= null && response.isSuccessful() && response.body()!= null && response.body().getDelivery()!= null){
                    String trackingUrl = null;
                    // A tracking URL is passed on only when it is longer than one character;
                    // otherwise the success screen receives null.
                    if (response.body().getDelivery().getGatewayData() != null &&
                            response.body().getDelivery().getGatewayData().getTrackingUrl() != null &&
                            response.body().getDelivery().getGatewayData().getTrackingUrl().length() > 1)
                        trackingUrl = response.body().getDelivery().getGatewayData().getTrackingUrl();
                    navigator.gotoSuccessMultiDeliveryActivity(trackingUrl, orders, selectedAddresses, pickupAddress, pickupTime, deliveryCharge);
                    // -113 tells the calling screen that the delivery was scheduled, the same code
                    // this activity passes upward in onActivityResult.
                    setResult(-113);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetDeliveryByIdResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -113 is passed back up when the delivery has been scheduled
        if (resultCode == -113){
            setResult(-113);
            finish();

        } else if (requestCode == UPI_PAYMENT && resultCode == RESULT_OK) {
            String resultStr = data != null ? data.getStringExtra("response") : null;
            if (resultStr != null && resultStr.length() > 0) {
                CustomLog.e("UPI >>>", "onActivityResult: " + resultStr);
                ArrayList<String> dataList = new ArrayList<>();
                dataList.add(resultStr);
                // The counter is reset so each payment gets the full 20 polls, and the first poll
                // runs 10 seconds after the app returns.
                statusCheckCount = 0;
                FoodyBuddyApplication.showProgressDialog(getFTString("fetching_payment_status", R.string.fetching_payment_status));
                waitAndCheckStatus();
            } else {
                FoodyBuddyApplication.hideProgressDialog();
                testLoadFailure();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_multi_delivery_schedule_activity);

        // Orders are required; without them the screen shows an error toast and closes before any
        // view is set up. The other extras are read only when present.
        if (getIntent().hasExtra("orders") && getIntent().getSerializableExtra("orders")!= null)
            orders = (ArrayList<FreeToolsActiveOrdersDatum>) getIntent().getSerializableExtra("orders");
        else {
            Toast.makeText(this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (getIntent().hasExtra("addresses"))
            selectedAddresses = (HashMap<Integer, FreeToolsDelhiveryAddress>) getIntent().getSerializableExtra("addresses");
        if (getIntent().hasExtra("pickupAddress"))
            pickupAddress = (FreeToolsDelhiveryAddress) getIntent().getSerializableExtra("pickupAddress");
        if (getIntent().hasExtra("pickupTime"))
            pickupTime = getIntent().getStringExtra("pickupTime");
        if (getIntent().hasExtra("deliveryCharge"))
            deliveryCharge = getIntent().getFloatExtra("deliveryCharge", 0F);

        findViews();
        setUpToolBar();
        changeBackIcon(R.drawable.back_white);

        // One card per order plus the final call below, so n orders give n + 1 cards: the pickup
        // card first, then the order cards in list order. The loop variable itself is unused
        // because inflateLayouts tracks its own position with count.
        for (FreeToolsActiveOrdersDatum datum: orders ) {
            inflateLayouts();
        }
        inflateLayouts();
    }

    @Override
    public void onDestroy() {
        // Removes a pending status poll so it cannot fire after the activity is gone, and
        // dismisses both sheets so their windows are not left attached to a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        if (bottomSheetWalletBalance != null) {
            bottomSheetWalletBalance.dismiss();
        }
        super.onDestroy();
    }
}
