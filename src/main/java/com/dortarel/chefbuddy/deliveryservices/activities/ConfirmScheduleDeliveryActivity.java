/*
 * Final step of scheduling a delivery. It shows the pickup, drop, cash-on-delivery and charge
 * details handed over by the previous screen, then gates the booking on the user's delivery wallet
 * balance. Tapping confirm fetches the wallet summary and stores the terms flags. It then opens
 * either an order sheet showing the balance after the charge, or an insufficient-balance sheet
 * that leads to a reload chooser. A reload creates a payment request, opens its payment link in an
 * outside app, then polls the payment status every 10 seconds, at most 20 times; a successful
 * status records a wallet credit, refetches the summary and shows a success sheet. Confirming the
 * order posts the delivery, shows a dedicated sheet for a non-serviceable address, and on success
 * opens the success screen and finishes with result -113.
 */
package com.dortarel.chefbuddy.deliveryservices.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPaymentStatusData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPaymentStatusRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPaymentRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPaymentRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryEstimation;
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

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on BaseActivity for navigator, preferences, mContext, getFTString, getHeaderMap and
 * convertToLocalTime, and expects the intent extras read in onCreate. State such as
 * selectedAmount, paymentSourceId, paymentId, statusCheckCount and showBottomSheetWithBalance
 * carries values between the asynchronous steps, so each callback reads whatever the previous step
 * left in these fields.
 */
public class ConfirmScheduleDeliveryActivity extends BaseActivity {

    /**
     * Delivery to be booked, read from the intent. onCreate dereferences it without a check, so
     * the extra is required; postDeliveries rewrites its pickup time in place before sending it
     * and passes the same object to the success screen.
     */
    private FreeToolsPostDeliveryRequestObject freeToolsPostDeliveryRequestObject;
    private TextView scheduleTitle;
    private TextView buyerDetailsHeaderText;
    private TextView deliveryAddressHeaderText;
    private TextView deliveryAddressText;
    private TextView deliveryDateHeaderText;
    private TextView deliveryDateText;
    private LinearLayout codLayout;
    private TextView codHeaderText;
    private TextView codAmountText;
    private TextView pickupDetailsHeaderText;
    private TextView pickupAddressHeaderText;
    private TextView pickupAddressText;
    private TextView pickupTimeHeaderText;
    private TextView pickupTimeText;
    private TextView deliveryChargeHeaderText;
    private TextView deliveryChargeAmountText;
    private TextView deliveryChargeDescText;
    private TextView confirmText;
    /**
     * Latest wallet summary from getDeliveryWalletSummary. Both sheet builders read its balance in
     * their status and order modes, so those modes may only run after a summary has arrived.
     */
    private FreeToolsDeliveryWalletSummary freeToolsDeliveryWalletSummary;
    /**
     * Price estimate from the intent. It is required, because onCreate and the balance check call
     * getPrice on it without a null check on the object itself.
     */
    private FreeToolsDelhiveryEstimation freeToolsDelhiveryEstimation;
    /**
     * Reload sheet, either the amount chooser or a reload result, built by the two-argument
     * showReloadBottomSheet. Each build replaces this reference, so later hide calls and onDestroy
     * reach only the newest sheet.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Sheet shown when the server rejects the address as not serviceable; rebuilt on each such
     * error.
     */
    private BottomSheetDialog bottomSheetNotServiceable;
    /**
     * Balance sheet for the order, in sufficient or insufficient mode, built by the one-argument
     * showReloadBottomSheet and replaced on each build.
     */
    private BottomSheetDialog bottomSheetWalletBalance;
    /**
     * -1 means no reload amount has been chosen, and onAddToWalletClicked refuses to request a
     * payment in that state. Opening the amount chooser resets it to -1; otherwise only 500, 1000
     * and 5000 are assigned.
     */
    private int selectedAmount = -1;
    /**
     * Id returned by the last successful payment request, -1 before any. paymentStatusUpdate sends
     * it as the source id of the wallet credit.
     */
    private Integer paymentSourceId = -1;
    public TextView walletAmountText;
    private String pickUpAddress = null;
    private String deliveryAddress = null;
    private String buyerName = null;
    /**
     * Set once a wallet credit has been recorded, so that the next summary with enough balance
     * shows the reload-success sheet instead of the order sheet. It is cleared as soon as it is
     * used.
     */
    private Boolean showBottomSheetWithBalance = false;
    /**
     * Polls made since the payment app returned. onActivityResult resets it to 0 and each
     * getPaymentStatus adds one before sending its request.
     */
    private Integer statusCheckCount = 0;
    /**
     * Because the count is raised before the check, the 20th pending answer ends polling. That
     * gives at most 20 status requests per payment, about 10 seconds apart.
     */
    private final Integer STATUS_CHECK_LIMIT = 20;
    /**
     * String form of the payment request id, passed to the status call in getPaymentStatus.
     */
    private String paymentId = null;
    /**
     * Request code for the payment-app chooser, matched in onActivityResult.
     */
    private final static int UPI_PAYMENT = 1123;

    /**
     * Holds the pending delayed status poll. waitAndCheckStatus replaces it each time, and the
     * poll callbacks and onDestroy clear it.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_schedule_delivery);
        // Every extra is read only when present, yet the request object and the estimation are
        // dereferenced below with no check, so the launching screen must always supply both.
        if (getIntent() != null) {
            if (getIntent().hasExtra("freeToolsPostDeliveryRequestObject")) {
                freeToolsPostDeliveryRequestObject = (FreeToolsPostDeliveryRequestObject)
                        getIntent().getSerializableExtra("freeToolsPostDeliveryRequestObject");
            }
            if (getIntent().hasExtra("pickUpAddress")) {
                pickUpAddress = getIntent().getStringExtra("pickUpAddress");
            }
            if (getIntent().hasExtra("deliveryAddress")) {
                deliveryAddress = getIntent().getStringExtra("deliveryAddress");
            }
            if (getIntent().hasExtra("buyerName")) {
                buyerName = getIntent().getStringExtra("buyerName");
            }
            if (getIntent().hasExtra("freeToolsDelhiveryEstimation")) {
                freeToolsDelhiveryEstimation = (FreeToolsDelhiveryEstimation) getIntent().getSerializableExtra("freeToolsDelhiveryEstimation");
            }
        }
        // Views must be bound before the texts and the listener below are set; findViews also
        // fills all fixed header labels and the rate-card link.
        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("confirm_schedule", R.string.confirm_schedule));
        changeBackIcon(R.drawable.back_white);
        // The title labels this screen as step 4 of 4 of the schedule flow.
        scheduleTitle.setText(getFTString("schedule_delivery", R.string.schedule_delivery) + " (" + 4 + "/4)");
        deliveryAddressText.setText(deliveryAddress);
        pickupAddressText.setText(pickUpAddress);
        // The cash-on-delivery rows appear only for a positive amount. A null or zero amount hides
        // both the header and the value.
        if (freeToolsPostDeliveryRequestObject.getDelivery().getCodAmount() != null && freeToolsPostDeliveryRequestObject.getDelivery().getCodAmount() > 0) {
            codAmountText.setVisibility(View.VISIBLE);
            codHeaderText.setVisibility(View.VISIBLE);
            codAmountText.setText(getResources().getString(R.string.rupee_symbol) + " " + freeToolsPostDeliveryRequestObject.getDelivery().getCodAmount());
        } else {
            codAmountText.setVisibility(View.GONE);
            codHeaderText.setVisibility(View.GONE);
        }
        deliveryChargeAmountText.setText(getResources().getString(R.string.rupee_symbol) + " " + freeToolsDelhiveryEstimation.getPrice());
        // The two times arrive in different formats. The delivery time is a plain date and time,
        // and the pickup time is ISO style with milliseconds and a literal Z, so each is parsed
        // with its own pattern before being shown in the same short form.
        deliveryDateText.setText(convertToLocalTime(freeToolsPostDeliveryRequestObject.getDelivery().getDeliveryTime(), "yyyy-MM-dd HH:mm:ss", "h:mm aa, d MMM"));
        pickupTimeText.setText("Before - " + convertToLocalTime(freeToolsPostDeliveryRequestObject.getDelivery().getPickupTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "h:mm aa, d MMM"));
        // Confirming does not book right away. It first fetches the wallet summary, and booking
        // happens only from the order sheet that follows.
        confirmText.setOnClickListener(v -> onConfirmScheduleClicked(v));
    }

    @Override
    protected void onDestroy() {
        // Dropping the queued poll keeps getPaymentStatus from firing after the activity is gone.
        // The sheets are dismissed here, not merely hidden, so their windows do not outlive the
        // activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        if (bottomSheetWalletBalance != null) {
            bottomSheetWalletBalance.dismiss();
        }
        if (bottomSheetNotServiceable != null) {
            bottomSheetNotServiceable.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Opens the rate-card walkthrough through the navigator with the key RATE_CARD; bound to the
     * charge description text in findViews.
     */
    private void openRateCardFtue(View v) {
        navigator.gotoDeliveryFTUE("RATE_CARD");
    }

    private void onConfirmScheduleClicked(View v) {
        getDeliveryWalletSummary();
    }

    /**
     * Close button of the not-serviceable sheet. The sheet is hidden, not dismissed, and a later
     * error builds a fresh one.
     */
    private void dismissNotServiceableSheet(View v) {
        if (bottomSheetNotServiceable != null) {
            bottomSheetNotServiceable.hide();
        }
    }

    /**
     * Add-more button of the sufficient-balance order sheet. It hides that sheet and opens a fresh
     * amount chooser.
     */
    private void onAddMoreWalletClicked(View v) {
        bottomSheetWalletBalance.hide();
        showReloadBottomSheet(true, false);
    }

    /**
     * Confirm-order button of the sufficient-balance sheet; this is the only caller of
     * postDeliveries, so a delivery is posted only after the balance check passed.
     */
    private void onConfirmOrderClicked(View v) {
        postDeliveries();
    }

    /**
     * Proceed button of the insufficient-balance sheet. It opens the amount chooser; the balance
     * sheet is not hidden here.
     */
    private void onProceedClicked(View v) {
        showReloadBottomSheet(true, false);
    }

    /**
     * Bound to the add/cancel text of the insufficient-balance sheet and behaves exactly like
     * Proceed.
     */
    private void onCancelWalletClicked(View v) {
        showReloadBottomSheet(true, false);
    }

    /**
     * Records 500 as the reload amount and highlights its tile. The first argument is always the
     * chosen tile and the other two are reset to the plain border, so exactly one tile looks
     * selected.
     */
    private void selectAmount500(TextView rs500Text, TextView rs1000Text, TextView rs5000Text, View v) {
        selectedAmount = 500;
        rs500Text.setBackgroundResource(R.drawable.light_red_fill_primary_border_2dp);
        rs1000Text.setBackgroundResource(R.drawable.grey_border_no_fill_rectangle_4_dp);
        rs5000Text.setBackgroundResource(R.drawable.grey_border_no_fill_rectangle_4_dp);
    }

    /**
     * Same pattern for 1000: the chosen tile comes first and the other two are reset.
     */
    private void selectAmount1000(TextView rs1000Text, TextView rs500Text, TextView rs5000Text, View v) {
        selectedAmount = 1000;
        rs1000Text.setBackgroundResource(R.drawable.light_red_fill_primary_border_2dp);
        rs500Text.setBackgroundResource(R.drawable.grey_border_no_fill_rectangle_4_dp);
        rs5000Text.setBackgroundResource(R.drawable.grey_border_no_fill_rectangle_4_dp);
    }

    /**
     * Same pattern for 5000: the chosen tile comes first and the other two are reset.
     */
    private void selectAmount5000(TextView rs5000Text, TextView rs500Text, TextView rs1000Text, View v) {
        selectedAmount = 5000;
        rs5000Text.setBackgroundResource(R.drawable.light_red_fill_primary_border_2dp);
        rs500Text.setBackgroundResource(R.drawable.grey_border_no_fill_rectangle_4_dp);
        rs1000Text.setBackgroundResource(R.drawable.grey_border_no_fill_rectangle_4_dp);
    }

    /**
     * Add-more button of the reload-success sheet. The fresh chooser it opens sets selectedAmount
     * back to -1.
     */
    private void onAddMoreToWalletClicked(View v) {
        bottomSheetDialog.hide();
        showReloadBottomSheet(true, false);
    }

    /**
     * Done button of the reload-success sheet. showBottomSheetWithBalance was cleared before that
     * sheet appeared, so this refetch opens the order or insufficient-balance sheet for the new
     * balance rather than the success sheet again.
     */
    private void onDoneClicked(View v) {
        bottomSheetDialog.hide();
        if (bottomSheetWalletBalance != null) {
            bottomSheetWalletBalance.hide();
        }
        getDeliveryWalletSummary();
    }

    /**
     * Cancel button of the reload-failure sheet; it only hides the sheet and leaves selectedAmount
     * as it was.
     */
    private void onCancelReloadClicked(View v) {
        bottomSheetDialog.hide();
    }

    /**
     * Binds the layout views and sets every fixed label, so onCreate only has to fill the values
     * that come from the intent.
     */
    private void findViews() {
        scheduleTitle = (TextView) findViewById(R.id.schedule_title);
        buyerDetailsHeaderText = (TextView) findViewById(R.id.buyer_details_header_text);
        deliveryAddressHeaderText = (TextView) findViewById(R.id.delivery_address_header_text);
        deliveryAddressText = (TextView) findViewById(R.id.delivery_address_text);
        deliveryDateHeaderText = (TextView) findViewById(R.id.delivery_date_header_text);
        deliveryDateText = (TextView) findViewById(R.id.delivery_date_text);
        codLayout = (LinearLayout) findViewById(R.id.cod_layout);
        codHeaderText = (TextView) findViewById(R.id.cod_header_text);
        codAmountText = (TextView) findViewById(R.id.cod_amount_text);
        pickupDetailsHeaderText = (TextView) findViewById(R.id.pickup_details_header_text);
        pickupAddressHeaderText = (TextView) findViewById(R.id.pickup_address_header_text);
        pickupAddressText = (TextView) findViewById(R.id.pickup_address_text);
        pickupTimeHeaderText = (TextView) findViewById(R.id.pickup_time_header_text);
        pickupTimeText = (TextView) findViewById(R.id.pickup_time_text);
        deliveryChargeHeaderText = (TextView) findViewById(R.id.delivery_charge_header_text);
        deliveryChargeAmountText = (TextView) findViewById(R.id.delivery_charge_amount_text);
        deliveryChargeDescText = (TextView) findViewById(R.id.delivery_charge_desc_text);
        confirmText = (TextView) findViewById(R.id.confirm_text);

        CustomLog.e("Sam >>>", "Font string : " + getFTString("delivery_charges_rate_card", R.string.delivery_charges_rate_card));
        // Html.fromHtml with a flags argument exists only from API 24, so older devices use the
        // single-argument form. Both render the rate-card string as styled text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CustomLog.e("Sam >>>", "HTML Font string : " + Html.fromHtml(getFTString("delivery_charges_rate_card", R.string.delivery_charges_rate_card), Html.FROM_HTML_MODE_COMPACT));
            deliveryChargeDescText.setText(Html.fromHtml(getFTString("delivery_charges_rate_card", R.string.delivery_charges_rate_card), Html.FROM_HTML_MODE_COMPACT));
        } else {
            deliveryChargeDescText.setText(Html.fromHtml(getFTString("delivery_charges_rate_card", R.string.delivery_charges_rate_card)));
        }
        // Tapping the charge description opens the rate-card walkthrough.
        deliveryChargeDescText.setOnClickListener(v -> openRateCardFtue(v));
        buyerDetailsHeaderText.setText(getFTString("buyer_s_details", R.string.buyer_s_details));
        deliveryAddressHeaderText.setText(getFTString("ftcop_delivery_address", R.string.ftcop_delivery_address));
        deliveryDateHeaderText.setText(getFTString("menu_delivery_time", R.string.menu_delivery_time));
        codHeaderText.setText(getFTString("cash_on_delivery", R.string.cash_on_delivery));
        pickupDetailsHeaderText.setText(getFTString("pickup_details", R.string.pickup_details));
        pickupAddressHeaderText.setText(getFTString("pickup_address", R.string.pickup_address));
        pickupTimeHeaderText.setText(getFTString("pickup_time", R.string.pickup_time));
        deliveryChargeHeaderText.setText(getFTString("delivery_charges", R.string.delivery_charges));
        confirmText.setText(getFTString("schedule_delivery", R.string.schedule_delivery));
    }

    /**
     * Fetches the wallet summary and picks the next sheet from the balance, the estimated price
     * and showBottomSheetWithBalance. It is reached from the confirm button, from Done on the
     * success sheet, and one second after a wallet credit is recorded.
     */
    private void getDeliveryWalletSummary() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        Call<FreeToolsDeliveryWalletSummaryResponse> call = freeToolsService.getDeliveryWalletSummary(getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(this).getUserID());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The spinner can be cancelled by the user, but the request keeps running and its callback
        // still acts on the answer.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsDeliveryWalletSummaryResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDeliveryWalletSummaryResponse> call, Response<FreeToolsDeliveryWalletSummaryResponse> response) {
                progressDialog.dismiss();
                // A failed status or an empty body only closes the spinner; no sheet opens and the
                // user has to tap confirm again.
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().getDeliveryWalletSummary() != null) {
                        freeToolsDeliveryWalletSummary = response.body().getDeliveryWalletSummary();
                        // Each terms flag is stored as accepted AND valid, and only when its block
                        // is present. A missing block leaves the stored preference unchanged.
                        if (freeToolsDeliveryWalletSummary.getTosAcceptances() != null && freeToolsDeliveryWalletSummary.getTosAcceptances().getCodTos() != null) {
                            preferences.putCodTOSAcceptance(
                                    freeToolsDeliveryWalletSummary.getTosAcceptances().getCodTos().getAccepted() &&
                                            freeToolsDeliveryWalletSummary.getTosAcceptances().getCodTos().getValid()
                            );
                        }
                        if (freeToolsDeliveryWalletSummary.getTosAcceptances() != null && freeToolsDeliveryWalletSummary.getTosAcceptances().getWalletTos() != null) {
                            preferences.putWalletTOSAcceptance(
                                    freeToolsDeliveryWalletSummary.getTosAcceptances().getWalletTos().getAccepted() &&
                                            freeToolsDeliveryWalletSummary.getTosAcceptances().getWalletTos().getValid()
                            );
                        }
                        if (freeToolsDeliveryWalletSummary.getTosAcceptances() != null && freeToolsDeliveryWalletSummary.getTosAcceptances().getDeliveryTos() != null) {
                            preferences.putDelhiveryTOSAcceptance(
                                    freeToolsDeliveryWalletSummary.getTosAcceptances().getDeliveryTos().getAccepted() &&
                                            freeToolsDeliveryWalletSummary.getTosAcceptances().getDeliveryTos().getValid()
                            );
                        }
                        // The null checks come before the comparisons so the wrapped numbers are
                        // never unboxed while null. For example, a balance of 150 against a price
                        // of 200 opens the insufficient-balance sheet, and 250 against 200 passes
                        // on to the next branches.
                        if (freeToolsDeliveryWalletSummary.getBalance() == null
                                || freeToolsDeliveryWalletSummary.getBalance() <= 0
                                || freeToolsDelhiveryEstimation.getPrice() == null
                                || freeToolsDeliveryWalletSummary.getBalance() < freeToolsDelhiveryEstimation.getPrice()
                        ) {
                            showReloadBottomSheet(false);
                        } else if (showBottomSheetWithBalance) {
                            showBottomSheetWithBalance = false;
                            testLoadSuccess();
                        } else {
                            // Enough balance and no pending reload: show the order sheet with the
                            // amount to be debited and the confirm button.
                            showReloadBottomSheet(true);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<FreeToolsDeliveryWalletSummaryResponse> call, Throwable t) {
                // On a network failure the spinner closes and the error is only logged; no sheet
                // opens.
                progressDialog.dismiss();

                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    /**
     * Request code checked in onActivityResult. A RESULT_OK with it records the wallet credit
     * directly, with no status polling.
     */
    private static final int REFRESH_ACTIVITY = 1078;

    /**
     * One poll of the payment status for paymentId. It ends in a wallet credit on success, in
     * another delayed poll while the status is pending and the limit is not reached, and in the
     * failure sheet for every other outcome.
     */
    private void getPaymentStatus() {
        statusCheckCount = statusCheckCount + 1;
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsPaymentsClient(this).create(FreeToolsService.class);
        Call<FreeToolsPaymentRequestResponse> call = freeToolsService.getPaymentStatus(getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(this).getUserID(), paymentId);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        call.enqueue(new Callback<FreeToolsPaymentRequestResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPaymentRequestResponse> call, Response<FreeToolsPaymentRequestResponse> response) {
                // Clearing queued callbacks before deciding keeps at most one poll pending; the
                // catch ignores any error from this cleanup, so the answer is still handled.
                try {
                    handler.removeCallbacksAndMessages(null);
                } catch (Exception e) {

                }
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().getPaymentRequestResponseData() != null) {
                        CustomLog.e("Sam >>>", "status : " + response.body().getPaymentRequestResponseData().getStatus());
                        CustomLog.e("Sam >>>", "statusCheckCount : " + String.valueOf(statusCheckCount));
                        // The status is compared without regard to case, so "SUCCESSFUL" and
                        // "successful" both count as paid.
                        if (response.body().getPaymentRequestResponseData().getStatus().equalsIgnoreCase("successful")) {
                            // The app-wide progress dialog opened in onActivityResult is closed
                            // here, before the credit request shows its own spinner.
                            FoodyBuddyApplication.hideProgressDialog();
                            paymentStatusUpdate("CREDIT", "LOAD", paymentSourceId, selectedAmount);
                        } else if (response.body().getPaymentRequestResponseData().getStatus().equalsIgnoreCase("pending")) {
                            // Keep polling until the payment settles or the retry limit is reached
                            if (statusCheckCount < STATUS_CHECK_LIMIT) {
                                // A pending status schedules another poll in 10 seconds and keeps
                                // the progress dialog open.
                                waitAndCheckStatus();
                            } else {
                                // Twenty pending answers in a row are treated as a failed reload.
                                FoodyBuddyApplication.hideProgressDialog();
                                testLoadFailure();
                            }
                        } else {
                            // Any status other than successful or pending, as well as an empty
                            // body or an error response below, shows the reload-failure sheet.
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
            public void onFailure(Call<FreeToolsPaymentRequestResponse> call, Throwable t) {
                // A network failure ends polling at once, with no retry, and shows the
                // reload-failure sheet.
                try {
                    handler.removeCallbacksAndMessages(null);
                } catch (Exception e) {

                }
                FoodyBuddyApplication.hideProgressDialog();
                testLoadFailure();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    /**
     * Try-again button of the reload-failure sheet; it opens a fresh chooser, which clears the
     * previous amount.
     */
    private void onTryAgainClicked(View v) {
        bottomSheetDialog.hide();
        showReloadBottomSheet(true, false);
    }

    /**
     * A value of -1 means no tile has been tapped since the chooser opened, so a toast asks the
     * user to pick an amount.
     */
    private void onAddToWalletClicked(View v) {
        if (selectedAmount != -1) {
            paymentRequest(selectedAmount);
        } else {
            Toast.makeText(mContext, getFTString("select_amount_to_reload", R.string.select_amount_to_reload), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates a payment request for the chosen amount, filled with the user's email, name and
     * phone from preferences, then opens the returned payment link. The result comes back through
     * onActivityResult with UPI_PAYMENT.
     */
    private void paymentRequest(Integer amount) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsPaymentsClient(this).create(FreeToolsService.class);
        FreeToolsPaymentRequestObject freeToolsPaymentRequestObject = new FreeToolsPaymentRequestObject();
        FreeToolsPaymentRequestData freeToolsPaymentRequestData = new FreeToolsPaymentRequestData();
        freeToolsPaymentRequestData.setAmount(amount);
        freeToolsPaymentRequestData.setEmail(preferences.getUserEmail());
        freeToolsPaymentRequestData.setName(preferences.getUserName());
        freeToolsPaymentRequestData.setPhone(preferences.getPhoneNumber());
        // No purpose references are sent, and the gateway is fixed to INSTANT_PAY.
        freeToolsPaymentRequestData.setPurposeReferenceIds(new ArrayList<>());
        freeToolsPaymentRequestData.setGateway("INSTANT_PAY");
        freeToolsPaymentRequestObject.setPaymentRequest(freeToolsPaymentRequestData);
        Call<FreeToolsPaymentRequestResponse> call = freeToolsService.paymentRequest(getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(this).getUserID(), freeToolsPaymentRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsPaymentRequestResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPaymentRequestResponse> call, Response<FreeToolsPaymentRequestResponse> response) {
                // An error response or an empty body only closes the spinner; the chooser stays
                // open so the user can tap again.
                progressDialog.dismiss();
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        try {
                            // The same id is kept twice: as a number for the later wallet credit
                            // and as a string for the status poll.
                            paymentSourceId = response.body().getPaymentRequestResponseData().getId();
                            paymentId = "" + response.body().getPaymentRequestResponseData().getId();
                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(response.body().getPaymentRequestResponseData().getPaymentLink()));
                            // The link is opened through a chooser with an "Pay with" title;
                            // resolveActivity returning null means no installed app can open it,
                            // which is reported with a toast.
                            Intent chooser = Intent.createChooser(intent, "Pay with");
                            if (chooser.resolveActivity(getPackageManager()) != null) {
                                startActivityForResult(chooser, UPI_PAYMENT);
                            } else {
                                Toast.makeText(mContext, getFTString("no_upi_app_found", R.string.no_upi_app_found), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            Toast.makeText(mContext, getFTString("no_upi_app_found", R.string.no_upi_app_found), Toast.LENGTH_SHORT).show();
                        }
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

    /**
     * Records a wallet transaction, here always a CREDIT for LOAD with the payment id as source.
     * On success it refreshes the summary so the success sheet can show the new balance.
     */
    private void paymentStatusUpdate(String transactionType, String purpose, Integer paymentSourceId, Integer amount) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        FreeToolsDelhiveryPaymentStatusRequestObject freeToolsDelhiveryPaymentStatusRequestObject = new FreeToolsDelhiveryPaymentStatusRequestObject();
        FreeToolsDelhiveryPaymentStatusData freeToolsDelhiveryPaymentStatusData = new FreeToolsDelhiveryPaymentStatusData();
        freeToolsDelhiveryPaymentStatusData.setAmount(amount);
        freeToolsDelhiveryPaymentStatusData.setTransactionType(transactionType);
        freeToolsDelhiveryPaymentStatusData.setPurpose(purpose);
        freeToolsDelhiveryPaymentStatusData.setSourceId(paymentSourceId);
        freeToolsDelhiveryPaymentStatusRequestObject.setDeliveryWalletTransaction(freeToolsDelhiveryPaymentStatusData);
        Call<SuccessAndMessageResponseOnly> call = freeToolsService.postPaymentStatus(getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(this).getUserID(), freeToolsDelhiveryPaymentStatusRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        // The paymentSourceId parameter hides the field of the same name. The
                        // reload paths pass the field, and only a null id takes the
                        // withdrawal-message branch.
                        if (paymentSourceId != null) {
                            showBottomSheetWithBalance = true;
                            if (!isFinishing()) {
                                // Inside the anonymous callback, this refers to the callback,
                                // which is why the refresh goes through its own helper method. The
                                // one-second delay comes before the summary refetch, and nothing
                                // is posted once the activity is finishing.
                                new Handler(Looper.getMainLooper()).postDelayed(
                                        this::refreshWalletSummary, 1000);
                            }
                        } else {
                            // Shows the withdrawal-request message in the custom toast.
                            showCustomToast(getFTString("withdrawal_request_placed", R.string.withdrawal_request_placed), getFTString("ftsb_okay", R.string.ftsb_okay));
                        }
                    }
                } else {
                    // An error response shows the failure sheet only when a source id was given.
                    if (paymentSourceId != null) {
                        testLoadFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                // A network failure shows the failure sheet, although the payment itself was
                // already reported as successful by the status poll.
                testLoadFailure();
                CustomLog.e("Error posting data : ", t.toString());
            }

            // Lets the delayed post above reach the activity's getDeliveryWalletSummary from
            // inside the callback.
            private void refreshWalletSummary() {
                getDeliveryWalletSummary();
            }
        });
    }

    /**
     * Posts the delivery booking. An error body turns into a toast, plus a dedicated sheet for
     * non-serviceable addresses; a delivery in the body opens the success screen and closes this
     * one.
     */
    private void postDeliveries() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        try {
            // Turn the ISO pickup time into "yyyy-MM-dd HH:mm:ss" by dropping the 'T' and the fraction
            String pickupTime = freeToolsPostDeliveryRequestObject.getDelivery().getPickupTime();
            pickupTime = pickupTime.replaceAll("T", " ");
            CustomLog.e("Sam >>>", "remove T : " + pickupTime);
            // For example "…T10:30:00.000Z" becomes "… 10:30:00". An already converted value has
            // no T and no dot, so a repeated post leaves it unchanged.
            String[] parts = pickupTime.split("\\.");
            CustomLog.e("Sam >>>", "split : " + parts.toString());
            freeToolsPostDeliveryRequestObject.getDelivery().setPickupTime(parts[0]);
        } catch (Exception e) {
            CustomLog.e("Sam>>>", "e : " + e.toString());
        }
        Call<FreeToolsGetDeliveryByIdResponse> call = freeToolsService.postDeliveries(getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(this).getUserID(), freeToolsPostDeliveryRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsGetDeliveryByIdResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetDeliveryByIdResponse> call, Response<FreeToolsGetDeliveryByIdResponse> response) {
                progressDialog.dismiss();
                if (response != null) {
                    // The error body is expected to hold an error object with message and code. It
                    // is read once here, and the return keeps the success branch from running for
                    // an error answer.
                    if (response != null && response.errorBody() != null) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            CustomLog.e("Sam >>>", "jObjError : " + jObjError);
                            Toast.makeText(mContext, jObjError.getJSONObject("error").getString("message") + "!", Toast.LENGTH_SHORT).show();
                            // Only the NOT_SERVICEABLE_ADDRESS code gets the dedicated sheet;
                            // every other code just shows its message in a toast.
                            if (jObjError.getJSONObject("error").getString("code").equalsIgnoreCase("NOT_SERVICEABLE_ADDRESS")) {
                                showNonServiceableBottomSheet();
                            }
                        } catch (Exception e) {
                            // A body that is not JSON of that shape shows the parse exception's
                            // message instead.
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        return;
                    }
                    if (response.body() != null && response.body().getDelivery() != null) {
                        String trackingUrl = null;
                        // A tracking URL counts only when it is longer than one character;
                        // otherwise null is passed on to the success screen.
                        if (response.body().getDelivery().getGatewayData() != null && response.body().getDelivery().getGatewayData().getTrackingUrl() != null && response.body().getDelivery().getGatewayData().getTrackingUrl().length() > 1) {
                            trackingUrl = response.body().getDelivery().getGatewayData().getTrackingUrl();
                        }
                        navigator.gotoFreeToolsDeliveriesSuccessfulActivity(
                                trackingUrl,
                                response.body().getDelivery(),
                                freeToolsPostDeliveryRequestObject,
                                pickUpAddress,
                                deliveryAddress,
                                buyerName,
                                freeToolsDelhiveryEstimation);
                        // The calling screen receives -113 as the result code, and finish removes
                        // this step from the back stack.
                        setResult(-113);
                        finish();
                    } else if (response.body() != null && response.body().getDelivery() != null) {
                        String trackingUrl = null;
                        if (response.body().getDelivery().getGatewayData() != null && response.body().getDelivery().getGatewayData().getTrackingUrl() != null && response.body().getDelivery().getGatewayData().getTrackingUrl().length() > 1) {
                            trackingUrl = response.body().getDelivery().getGatewayData().getTrackingUrl();
                        }
                        navigator.gotoFreeToolsDeliveriesSuccessfulActivity(
                                trackingUrl,
                                response.body().getDelivery(),
                                freeToolsPostDeliveryRequestObject,
                                pickUpAddress,
                                deliveryAddress,
                                buyerName,
                                freeToolsDelhiveryEstimation);
                        setResult(-113);
                        finish();
                    }
                } else {
                    // Reached only when the response object itself is null.
                    Toast.makeText(mContext, "Error!!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetDeliveryByIdResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    /**
     * Shows a toast with a custom layout holding a message and an okay label; tapping the label
     * cancels the toast.
     */
    private void showCustomToast(String dialogText, String okayText) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.rating_custom_toast_layout, null);
        TextView dialogTextView = (TextView) layout.findViewById(R.id.dialog_text);
        TextView okayTextView = (TextView) layout.findViewById(R.id.ok_text);
        dialogTextView.setText(dialogText);
        okayTextView.setText(okayText);
        final Toast myToast = new Toast(this);
        myToast.setView(layout);
        myToast.show();
        okayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myToast.cancel();
            }
        });
    }

    /**
     * Builds and shows the not-serviceable sheet, whose only actions are Notify Me and Close.
     */
    private void showNonServiceableBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_address_not_serviceable, null);
        TextView title;
        TextView msg;
        TextView notifyMe;
        TextView close;
        title = view.findViewById(R.id.title_text);
        msg = view.findViewById(R.id.msg);
        notifyMe = view.findViewById(R.id.notifyMe);
        close = view.findViewById(R.id.close);
        title.setText(getFTString("sorry_we_aren_t_there_yet", R.string.sorry_we_aren_t_there_yet));
        msg.setText(getFTString("not_delivering_location", R.string.not_delivering_location));
        close.setText(getFTString("close_caps", R.string.close_caps));
        notifyMe.setText(getFTString("notify_me", R.string.notify_me));
        // Notify Me only swaps in a checked icon at the start of the text; no request is made
        // here.
        notifyMe.setOnClickListener(v -> {
            notifyMe.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
        });
        close.setOnClickListener(this::dismissNotServiceableSheet);
        bottomSheetNotServiceable = new BottomSheetDialog(this);
        bottomSheetNotServiceable.setContentView(view);
        // isDestroyed exists only from API 17, so older versions check isFinishing alone before
        // showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !bottomSheetNotServiceable.isShowing()) {
                bottomSheetNotServiceable.show();
            }
        } else {
            if (!isFinishing() && !bottomSheetNotServiceable.isShowing()) {
                bottomSheetNotServiceable.show();
            }
        }
        // The sheet cannot be closed with Back or by tapping outside, so Close is the way out.
        bottomSheetNotServiceable.setCancelable(false);
        bottomSheetNotServiceable.setCanceledOnTouchOutside(false);
    }

    /**
     * Order sheet for the current balance, not the reload sheet despite the shared name. It has
     * the debit and post-debit balance when isSufficientBalance is true, and an
     * insufficient-balance message with Proceed otherwise.
     */
    private void showReloadBottomSheet(boolean isSufficientBalance) {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_wallet_balance_for_order, null);
        TextView title;
        LinearLayout addStatusLayout;
        TextView addStatusTitleText;
        LinearLayout walletBalanceLayout;
        TextView walletBalanceText;
        TextView walletAmountTextView;
        LinearLayout twoCtaLayout;
        TextView addCancelText;
        TextView confirmOrderText;
        TextView proceedText;
        title = view.findViewById(R.id.title_text);
        addStatusLayout = view.findViewById(R.id.add_status_layout);
        addStatusTitleText = view.findViewById(R.id.add_status_title_text);
        walletBalanceLayout = view.findViewById(R.id.wallet_balance_layout);
        walletBalanceText = view.findViewById(R.id.wallet_balance_text);
        walletAmountTextView = view.findViewById(R.id.wallet_amount_text);
        twoCtaLayout = view.findViewById(R.id.two_cta_layout);
        addCancelText = view.findViewById(R.id.add_cancel_text);
        confirmOrderText = view.findViewById(R.id.confirmOrder);
        proceedText = view.findViewById(R.id.proceed);


        walletBalanceText.setText(getFTString("wallet_balance", R.string.wallet_balance));
        // The plain balance is the default text; the sufficient branch overwrites it with the
        // post-debit amount, so only the insufficient sheet shows the raw balance, without a
        // currency sign.
        walletAmountTextView.setText(String.valueOf(freeToolsDeliveryWalletSummary.getBalance()));

        if (isSufficientBalance) {
            twoCtaLayout.setVisibility(View.VISIBLE);
            proceedText.setVisibility(View.GONE);
            addStatusTitleText.setVisibility(View.GONE);
            // The price is appended straight after the template text; with a price of 200 the
            // title ends in 200.
            title.setText(getFTString("wallet_debited_by", R.string.wallet_debited_by) + freeToolsDelhiveryEstimation.getPrice());
            walletBalanceText.setText(getFTString("wallet_balance_after", R.string.wallet_balance_after));
            // For example, a balance of 250 and a price of 200 show the rupee symbol followed by
            // 50.
            walletAmountTextView.setText(getResources().getString(R.string.rupee_symbol) + " " + (freeToolsDeliveryWalletSummary.getBalance() - freeToolsDelhiveryEstimation.getPrice()));
            addCancelText.setText(getFTString("add_more_to_wallet", R.string.add_more_to_wallet));
            addCancelText.setOnClickListener(this::onAddMoreWalletClicked);
            confirmOrderText.setText(getFTString("confirm_order_caps", R.string.confirm_order_caps));
            confirmOrderText.setOnClickListener(this::onConfirmOrderClicked);
        } else {
            twoCtaLayout.setVisibility(View.GONE);
            proceedText.setVisibility(View.VISIBLE);
            title.setText(getFTString("insuffecient_wallet_balance", R.string.insuffecient_wallet_balance));
            addStatusTitleText.setVisibility(View.VISIBLE);
            addStatusTitleText.setText(getFTString("insuffecient_wallet_balance_msg", R.string.insuffecient_wallet_balance_msg));
            proceedText.setText(getFTString("proceed_caps", R.string.proceed_caps));
            proceedText.setOnClickListener(this::onProceedClicked);
            // In the insufficient-balance case the add/cancel text opens the reload sheet.
            addCancelText.setOnClickListener(this::onCancelWalletClicked);
        }
        // A new dialog is built on each call, replacing the previous reference.
        bottomSheetWalletBalance = new BottomSheetDialog(this);
        bottomSheetWalletBalance.setContentView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !bottomSheetWalletBalance.isShowing()) {
                bottomSheetWalletBalance.show();
            }
        } else {
            if (!isFinishing() && !bottomSheetWalletBalance.isShowing()) {
                bottomSheetWalletBalance.show();
            }
        }

    }

    /**
     * Reload sheet. With isAddToWallet it shows the amount chooser; otherwise it shows the result
     * of a reload, success or failure by isSuccess, together with the current balance. The state
     * of the call decides which buttons lead where.
     */
    private void showReloadBottomSheet(boolean isAddToWallet, boolean isSuccess) {
        View view = LayoutInflater.from(this).inflate(R.layout.reload_wallet_bottom_sheet_layout, null);
        TextView title;
        LinearLayout chooseAmountLayout;
        TextView rs500TextView;
        TextView rs1000TextView;
        TextView rs5000TextView;
        LinearLayout addStatusLayout;
        TextView addStatusTitleText;
        TextView walletBalanceText;
        TextView walletAmountTextView;
        TextView addCancelText;
        TextView tryAgainDoneText;
        TextView addToWalletText;
        title = view.findViewById(R.id.title_text);
        chooseAmountLayout = view.findViewById(R.id.choose_amount_layout);
        rs500TextView = view.findViewById(R.id.rs_500_text);
        rs1000TextView = view.findViewById(R.id.rs_1000_text);
        rs5000TextView = view.findViewById(R.id.rs_5000_text);
        addStatusLayout = view.findViewById(R.id.add_status_layout);
        addStatusTitleText = view.findViewById(R.id.add_status_title_text);
        walletBalanceText = view.findViewById(R.id.wallet_balance_text);
        walletAmountTextView = view.findViewById(R.id.wallet_amount_text);
        addCancelText = view.findViewById(R.id.add_cancel_text);
        tryAgainDoneText = view.findViewById(R.id.done_try_text);
        addToWalletText = view.findViewById(R.id.add_text);

        walletBalanceText.setText(getFTString("wallet_balance", R.string.wallet_balance));
        // selectedAmount survives across sheets, so the status texts show the last amount picked.
        // A newly built chooser shows no highlighted amount and clears the choice.
        rs500TextView.setOnClickListener(v -> selectAmount500(rs500TextView, rs1000TextView, rs5000TextView, v));
        rs1000TextView.setOnClickListener(v -> selectAmount1000(rs1000TextView, rs500TextView, rs5000TextView, v));
        rs5000TextView.setOnClickListener(v -> selectAmount5000(rs5000TextView, rs500TextView, rs1000TextView, v));
        // Chooser mode hides the status block and shows the add button, and the amount is cleared
        // so a stale pick cannot be sent.
        if (isAddToWallet) {
            title.setText(getFTString("add_money_to_wallet", R.string.add_money_to_wallet));
            selectedAmount = -1;
            chooseAmountLayout.setVisibility(View.VISIBLE);
            addStatusLayout.setVisibility(View.GONE);
            addToWalletText.setVisibility(View.VISIBLE);
            addToWalletText.setText(getFTString("add_to_wallet", R.string.add_to_wallet));
        } else {
            chooseAmountLayout.setVisibility(View.GONE);
            addStatusLayout.setVisibility(View.VISIBLE);
            addToWalletText.setVisibility(View.GONE);
            // The result modes read the last fetched summary; after a failure that is the balance
            // from before the reload attempt.
            walletAmountTextView.setText(String.valueOf(freeToolsDeliveryWalletSummary.getBalance()));
            if (isSuccess) {
                title.setText(getFTString("money_added_to_wallet", R.string.money_added_to_wallet));
                // The amount picked, for example 1000, fills the template's format placeholder.
                addStatusTitleText.setText(String.format(getFTString("added_amount_wallet", R.string.added_amount_wallet), selectedAmount));
                walletAmountTextView.setText(String.valueOf(freeToolsDeliveryWalletSummary.getBalance()));
                addCancelText.setText(getFTString("add_more_to_wallet", R.string.add_more_to_wallet));
                addCancelText.setOnClickListener(v -> onAddMoreToWalletClicked(v));
                tryAgainDoneText.setText(getFTString("done", R.string.done));
                tryAgainDoneText.setOnClickListener(v -> onDoneClicked(v));
            } else {
                title.setText(getFTString("wallet_reload_failed", R.string.wallet_reload_failed));
                // The failure text uses the same amount, the one the user tried to add.
                addStatusTitleText.setText(String.format(getFTString("failed_amount_wallet", R.string.failed_amount_wallet), selectedAmount));
                addCancelText.setText(getFTString("cancel_caps", R.string.cancel_caps));
                addCancelText.setOnClickListener(v -> onCancelReloadClicked(v));
                tryAgainDoneText.setText(getFTString("try_again", R.string.try_again));
                tryAgainDoneText.setOnClickListener(v -> onTryAgainClicked(v));
            }
        }
        // Bound in every mode, but the add button is visible only in chooser mode.
        addToWalletText.setOnClickListener(v -> onAddToWalletClicked(v));
        // Each build makes a new dialog and replaces bottomSheetDialog, which the hide calls in
        // the click handlers rely on.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !bottomSheetDialog.isShowing()) {
                bottomSheetDialog.show();
            }
        } else {
            if (!isFinishing() && !bottomSheetDialog.isShowing()) {
                bottomSheetDialog.show();
            }
        }
    }

    /**
     * Shows the reload-failure sheet built from the current selectedAmount and summary.
     */
    private void testLoadFailure() {
        showReloadBottomSheet(false, false);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Shows the reload-success sheet. Only getDeliveryWalletSummary calls it, after a credit, so
     * the balance shown already includes the reload.
     */
    private void testLoadSuccess() {
        showReloadBottomSheet(false, true);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Routes results from the payment app and from REFRESH_ACTIVITY; any other request code, or
     * any result code but RESULT_OK, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CustomLog.e("Sam >>>", "resultCode : " + resultCode);
        CustomLog.e("Sam >>>", "requestCode : " + requestCode);
        if (requestCode == REFRESH_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                paymentStatusUpdate("CREDIT", "LOAD", paymentSourceId, selectedAmount);
            }
        } else if (requestCode == UPI_PAYMENT) {
            if (resultCode == RESULT_OK) {
                // The payment app's answer is read from the response extra; its content is only
                // logged, and the real status comes from polling the server.
                String response = data != null ? data.getStringExtra("response") : null;
                if (response != null && response.length() > 0) {
                    CustomLog.e("UPI >>>", "onActivityResult: " + response);
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add(response);
                    // The poll counter is reset before the first poll, so every payment gets the
                    // full 20 attempts.
                    statusCheckCount = 0;
                    FoodyBuddyApplication.showProgressDialog(getFTString("fetching_payment_status", R.string.fetching_payment_status));
                    // The first status check runs 10 seconds later, not right away.
                    waitAndCheckStatus();
                } else {
                    // A RESULT_OK with no response extra is treated as a failed reload.
                    FoodyBuddyApplication.hideProgressDialog();
                    testLoadFailure();
                }
            }
        }
    }

    /**
     * Posts a wallet credit for each entry containing Status=SUCCESS, so two matching entries lead
     * to two credit posts.
     */
    private void upiPaymentDataOperation(ArrayList<String> data) {
        for (String s : data) {
            CustomLog.e("UPI >>>", "UPI --> " + s);
            if (s.contains("Status=SUCCESS")) {
                paymentStatusUpdate("CREDIT", "LOAD", paymentSourceId, selectedAmount);
            }
        }
    }

    /**
     * Schedules one getPaymentStatus 10000 ms, about 10 seconds, from now; nothing is scheduled
     * once the activity is finishing. The Handler is created without a looper argument, so it uses
     * the calling thread's looper, which is the main thread for the Retrofit callbacks and
     * onActivityResult that call it.
     */
    private void waitAndCheckStatus() {
        if (isFinishing()) return;
        handler = new Handler();
        handler.postDelayed(
                this::getPaymentStatus,
                10000
        );
    }
}
