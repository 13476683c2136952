/*
 * Displays one order and lets the user change its delivery state, payment state and, for orders
 * linked to a delivery record, that delivery. onCreate reads the order and related extras from the
 * intent, finds the views, and always refetches the order through getOrderById; the screen is
 * filled only when that reply arrives, by loadDataToView drawing from the orderData field. Each
 * status or payment action goes to the server first; on success the set*Status helpers and
 * loadDataToView update the screen, and getOrderById refetches so orderData is replaced by the
 * server's copy. When an orderDetails extra is present, the delivery record is fetched by
 * getDeliveries, drawn by loadDeliveryData, and editing is hidden. Every exit goes through
 * setResultAndNavigateBack, which reports isDataChanged to the caller.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsActiveOrderDetailsMenuAdapter;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsPaymentModeAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderPaymentData;
import com.dortarel.chefbuddy.retrofit.pojo.AdvancePaymentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.DeductAdvancePaymentParentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.EditOrderStatusData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAdvancePaymentData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDeleteOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEditOrderStatusData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetOrderByIdResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPatchPaymentParentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPatchPaymentSendData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryOrderDetails;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsActiveOrderStatusHistory;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveries;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetDeliveryByIdResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLiveStoreOrderData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * navigator, preferences, mContext, getFTString, getRemoteString, getHeaderMap and the dialog
 * helpers used below come from BaseActivity or its ancestors. Each visible label is set through
 * getFTString with a key plus a fallback string resource, so labels are assigned in code rather
 * than only in the layouts.
 */
public class FreeToolsActiveOrderDetailsActivity extends BaseActivity {

    private CircleImageView buyerAvatar;
    private TextView buyerNameText;
    private TextView buyerAddressText;
    private LinearLayout callBuyerLayout;
    private TextView deliveryTimeText;
    private TextView dateText;
    private TextView amountText;
    private TextView buyerNoteText;
    /**
     * Time part of the delivery window as shown in the header (one bound, or "start - end"), set
     * by loadDataToView and passed to sendConfirmationOnWhatsApp by both confirmation handlers. It
     * stays null until an order with at least one delivery bound has been drawn.
     */
    private String deliveryTimeForConfirmation;
    private TextView callText;

    private RecyclerView paymentModeRecyclerView;

    /**
     * Amount sent with the next payment request. editPaymentStatus always sends this field, so
     * each path that marks an order paid sets it first: getAdvancePaymentData to the full balance,
     * showUpdatePaymentStatusBottomSheet to the advance deduction, and onReceivedPaymentClick to
     * the unrounded balance.
     */
    private double deductAmount;
    private RecyclerView itemsRecyclerView;
    private FreeToolsActiveOrderDetailsMenuAdapter menuAdapter;
    private FreeToolsPaymentModeAdapter paymentModeAdapter;
    private TextView totalAmountText;
    private TextView paymentModeText;
    private ImageView dashedLine;
    private RobotoMediumTextView deliveryAddressHeaderText;
    private TextView deliveryDetailsHeaderText;
    private TextView alreadyPaidHeaderText;
    private TextView pendingHeaderText;
    private TextView orderDetailsHeaderText;
    private TextView itemCostHeaderText;
    private TextView deliveryChargeHeaderText;
    private TextView discountHeaderText;
    private TextView paidHeaderText;
    private TextView totalPendingHeaderText;
    private TextView paymentModeHeaderText;
    private TextView sendConfirmationText;
    private TextView markDeliveredText;

    /**
     * Header avatar that loadDataToView fills. The payment sheet draws into its own local
     * CircleImageView instead.
     */
    private CircleImageView buyerAvatarLayout;

    private TextView orderAmountText;

    private TextView partialPaymentText;
    private boolean proceed = true;
    /**
     * Whichever bottom sheet was built last: the actions sheet or the payment status sheet. Each
     * showing creates a new BottomSheetDialog and overwrites this field, and every sheet handler
     * dismisses through it before it starts a request.
     */
    private BottomSheetDialog dialog;

    /**
     * Date part of the delivery window, from the end time when both bounds exist because
     * loadDataToView parses the end time second. It is sent with deliveryTimeForConfirmation in
     * the confirmation message.
     */
    private String deliveryDateForConfirmation;
    private ImageView orderPlacedImg;
    private RobotoRegularTextView orderPlacedHeader;
    private RobotoRegularTextView orderPlacedDate;
    private RobotoRegularTextView orderConfirmedHeader;
    private RobotoRegularTextView orderConfirmedDate;
    private ImageView orderConfirmedImg;
    private RobotoRegularTextView orderDeliveredHeader;
    private RobotoRegularTextView orderDeliveredDate;
    private ImageView orderDeliveredImg;
    private View dividerTwo;
    private View dividerOne;
    private LinearLayout orderStatusLayout;
    private RobotoMediumTextView orderStatusHeader;
    private RobotoRegularTextView feedback;
    private RobotoMediumTextView feedbackHeader;
    private RobotoMediumTextView ratingHeader;
    private LinearLayout orderRatingLayout;

    private RatingBar ratingBar;
    private TextView discountAmountText;
    private TextView deliveryDateText;
    private TextView cancelledText;
    private LinearLayout orderAmountLayout;
    private LinearLayout discountAmountLayout;
    private LinearLayout alreadyPaidLayout;
    private TextView alreadyPaidAmountText;
    private TextView pendingAmountText;
    private LinearLayout pendingAmountLayout;
    private View paidDivider;
    private TextView deliveredText;
    private TextView paidText;
    private TextView paymentStatusText;
    private TextView deliveryStatusText;
    private ImageView optionsIcon;
    private LinearLayout orderInfoLayout;
    private LinearLayout partialPaymentLayout;
    private TextView deliveryDateHeaderText;
    private TextView pickupDateHeaderText;
    /**
     * Set to true after any successful delete, status change or payment change. It is returned as
     * the "isDataChanged" extra, so the calling screen can tell whether anything changed on the
     * server.
     */
    private boolean isDataChanged = false;
    /**
     * Requests the payment-reset popup after the next successful getOrderById. It is set from the
     * intent or from onActivityResult, and showPaymentStatusResetPopUp clears it so the popup
     * appears once.
     */
    private boolean showPaymentStatusReset = false;
    /**
     * Id that getOrderById requests, kept as a string. It comes from the intent ("orderId", or the
     * orderDetails order id), and editOrderStatus and onActivityResult rewrite it from orderData
     * before refetching.
     */
    private String orderId = null;
    private RobotoRegularTextView deleteDelivery;
    private ImageView overflowMenuIcon;
    /**
     * Options sheet for the delivery record, rebuilt by initDeliveryAddressOptionsBottomSheet. It
     * stays null until a delivery has loaded, because that builder returns early without one.
     */
    private BottomSheetDialog deliveriesOptions;
    private LinearLayout statusLayout;
    private LinearLayout deliveryAddressLayout;
    private TextView deliveryExecutiveStatus;
    private LinearLayout delhiveryLayout;
    private RobotoMediumTextView delhiveryAddressHeaderText;
    private TextView pickupDateText;
    private LinearLayout codLayout;
    private RobotoMediumTextView codHeaderText;
    private RobotoRegularTextView codAmountText;
    private LinearLayout deliveryExecutiveLayout;
    private RobotoMediumTextView deliveryExecutiveHeaderText;
    private LinearLayout trackLocationLayout;
    private LinearLayout callExecutiveLayout;
    private RobotoMediumTextView delhiveryDetailsHeaderText;
    private RobotoMediumTextView delihiveryPriceHeaderText;
    private RobotoRegularTextView delhiveryAmountText;
    private RobotoRegularTextView delhiveryAddress;
    private LinearLayout deliveryAmountLayout;
    /**
     * Optional extra that carries the buyer's rating; onCreate reads it once to show the rating
     * bar, and nothing else uses it.
     */
    private FreeToolsLiveStoreOrderData freeToolsLiveStoreOrderData = null;
    private RobotoMediumTextView edit;
    /**
     * The order being shown. It starts from the intent extra and is replaced by each successful
     * getOrderById; all drawing, totals and requests read from it, and the set*Status helpers also
     * write their status into it.
     */
    private FreeToolsActiveOrdersDatum orderData;
    /**
     * Present only when the screen was opened for an order with a delivery record. Its presence
     * hides editing and the order info block, and it supplies the delivery id for getDeliveries
     * and the address for loadDeliveryData.
     */
    private FreeToolsPostDeliveryOrderDetails orderDetails;
    /**
     * Delivery record from the last successful getDeliveries. It is never reset to null
     * afterwards, and cancelDelivery changes its status locally to "CANCELLED" without refetching.
     */
    private FreeToolsGetDeliveries freeToolsGetDeliveries;
    private RobotoRegularTextView deliveryExecutiveName;
    private TextView deliveryCharge;
    private RobotoRegularTextView deliveryAddress;
    /**
     * Whole-rupee advance left for the buyer, rounded down from the server string. It persists
     * between sheet openings. An empty or unparseable amount leaves the earlier value in place.
     */
    private int remainingAdvanceAmount;
    /**
     * Payment status that deductFromAdvance sends: 3 (paid) when the advance covers the balance,
     * otherwise 2 (partially paid). It is chosen each time the payment sheet is built.
     */
    private int paymentStatusToUpdate;
    /**
     * The timeline texts are not cleared between loads, so a placed or confirmed date found on an
     * earlier load stays set. The delivered date is cleared while the order is not delivered.
     */
    private String deliveredDate = null;
    private String confirmedDate = null;
    private String placedDate = null;

    /**
     * Order discount with null treated as 0. Every balance on this screen is total minus this
     * minus the amount already paid.
     */
    private int discountAmountOrZero() {
        return orderData.getDiscountAmount() != null ? orderData.getDiscountAmount() : 0;
    }

    /**
     * Opens the edit screen with the current orderData. Results with requestCode
     * Constants.ORDER_DETAILS_STATUS_UPDATED are handled in onActivityResult, which refetches the
     * order.
     */
    private void openEditOrder(View v){
        navigator.gotoFreeToolsEditOrderActivity(orderData);
    }

    /**
     * Rebuilds the delivery options sheet, then shows it only when the delivery record says it is
     * cancelable. A null or false flag hides the delete row and keeps the sheet closed. When no
     * delivery has loaded, deliveriesOptions is still null and the tap does nothing.
     */
    private void showDeliveryOptions(View v){
        initDeliveryAddressOptionsBottomSheet();
        if(deliveriesOptions!=null) {
            // This check overrides the delete-row visibility that
            // initDeliveryAddressOptionsBottomSheet just set from the "CANCELLED" status.
            if (freeToolsGetDeliveries.getCancelable() != null && freeToolsGetDeliveries.getCancelable()) {
                deleteDelivery.setVisibility(View.VISIBLE);
                deliveriesOptions.show();
            } else {
                deleteDelivery.setVisibility(View.GONE);
                deliveriesOptions.hide();
            }
        }
    }

    /**
     * Opens the dialer with the support number from preferences filled in. ACTION_DIAL only
     * prefills the number and does not place the call. A null or empty number does nothing.
     */
    private void callDelhiveryCustomerSupport(View v) {
        if(deliveriesOptions!=null) deliveriesOptions.hide();
        if (preferences.getCCDelhivery() != null) {
            if (preferences.getCCDelhivery() != null && !preferences.getCCDelhivery().isEmpty())
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", preferences.getCCDelhivery(), null)));
        }
    }


    /**
     * Closes the options sheet before the cancel request starts, so the progress dialog is not
     * shown over it.
     */
    private void onDeleteDeliveryClick(View v){
        if(deliveriesOptions!=null) deliveriesOptions.hide();
        cancelDelivery();
    }

    /**
     * Opens the dialer with the buyer's number. loadDataToView attaches this only when the buyer
     * has a non-empty phone.
     */
    private void callBuyer(View v){
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", orderData.getActiveOrderBuyer().getPhone(), null)));
    }

    /**
     * Opens the actions sheet. Orders without a buyer get no sheet, and this guard is what lets
     * onSendConfirmationSheetClick read the buyer's phone without a check.
     */
    private void onMarkDeliveredClick(View v) {
        if (orderData.getActiveOrderBuyer() != null) {
            showActionsBottomSheet();
        }
    }

    /**
     * Same action as the mark-delivered text: opens the actions sheet when the order has a buyer.
     */
    private void onOptionsIconClick(View v) {
        if (orderData.getActiveOrderBuyer() != null) {
            showActionsBottomSheet();
        }
    }

    /**
     * Builds the confirmation from the current orderData. A missing delivery charge or discount is
     * sent as 0, and the delivery time and date are whatever loadDataToView last computed.
     */
    private void onSendConfirmationClick(View v) {
        if (orderData.getActiveOrderBuyer() == null) return;
        // Example: a delivery charge of 40 and no discount send 40.0 and 0.0 together with the
        // order total.
        double deliveryCharge = 0;
        if (orderData.getDeliveryCharge() != null)
            deliveryCharge = orderData.getDeliveryCharge();
        double discount = 0;
        if (orderData.getDiscountAmount() != null)
            discount = orderData.getDiscountAmount();

        sendConfirmationOnWhatsApp(orderData.getActiveOrderMenuItems(), orderData.getTotalAmount(),
                deliveryCharge, discount, deliveryTimeForConfirmation, deliveryDateForConfirmation, orderData.getActiveOrderBuyer().getPhone(), this);
    }

    /**
     * Opens the tracking URL in whatever app handles ACTION_VIEW. Any exception, such as no app
     * being able to open it, shows a toast that includes the exception text instead of crashing.
     */
    private void openDeliveryTracker(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(freeToolsGetDeliveries.getGatewayData().getTrackingUrl())));
        } catch (Exception e) {
            Toast.makeText(this, getFTString("error_opening_delivery_tracker", R.string.error_opening_delivery_tracker) + " : " + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the dialer for the assigned agent. loadDeliveryData shows the call row only when an
     * agent name exists, and this also checks that the phone is non-empty.
     */
    private void callDeliveryAgent(View v) {
        if (freeToolsGetDeliveries.getDeliveryAgent() != null && freeToolsGetDeliveries.getDeliveryAgent().getPhone() != null) {
            if (freeToolsGetDeliveries.getDeliveryAgent().getPhone() != null && !freeToolsGetDeliveries.getDeliveryAgent().getPhone().isEmpty())
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", freeToolsGetDeliveries.getDeliveryAgent().getPhone(), null)));
        }
    }


    /**
     * Cancels an order that is marked delivered, sending status 3 after closing the actions sheet.
     */
    private void onCancelDeliveredOrderClick(View v) {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        editOrderStatus(3);
    }
    /**
     * Marks the order delivered (status 2), the action shown when the status is 1.
     */
    private void onMarkDeliveredFromSheetClick(View v) {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        editOrderStatus(2);
    }

    /**
     * Cancels the delivery record (not the order) through the deliveries client, using the
     * access-token header and the record id. A progress dialog stays up until either callback
     * hides it.
     */
    private void cancelDelivery() {
        String token = new Preferences(mContext).getAccessToken();
        FreeToolsService apiService =
                NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);

        Call<SuccessAndMessageResponseOnly> call = apiService.cancelDelivery(BaseActivity.getHeaderMap(token), new Preferences(this).getUserID(), freeToolsGetDeliveries.getId());

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // On success the record is not refetched. Its status is set to "CANCELLED" locally
                // so the delivery status text, the options sheet and the order views are redrawn
                // from that value.
                if (response.isSuccessful()) {
                    freeToolsGetDeliveries.setLastUserGivenStatus("CANCELLED");
                    loadDeliveryData();
                    // Runs after loadDeliveryData because that method makes the icon visible
                    // whenever no agent is assigned; hiding it here keeps it hidden for a
                    // cancelled delivery.
                    if (overflowMenuIcon != null) overflowMenuIcon.setVisibility(View.GONE);
                    initDeliveryAddressOptionsBottomSheet();
                    loadDataToView();
                } else {
                    if (response != null && response.errorBody() != null) {
                        try {
                            // Error bodies are read as JSON of the form {"error":{"message":...}}
                            // and the message is shown with a "!" added. Any other body shape, or
                            // a read failure, shows the exception message instead.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            CustomLog.e("Sam >>>", "jObjError : " + jObjError);
                            Toast.makeText(mContext, jObjError.getJSONObject("error").getString("message") + "!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            // A network failure only hides the progress dialog and logs; the user gets no toast
            // here.
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // Log error here since request failed
                FoodyBuddyApplication.hideProgressDialog();;
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    /**
     * Returns the sign of (now - deliveryTime), with deliveryTime given in UTC as "yyyy-MM-dd
     * HH:mm:ss". Comparing as strings works because both sides use the same zero-padded,
     * fixed-width pattern in the device zone. Example: a delivery time of 18:30 local and a
     * current time of 19:00 on the same day compare as "...19:00:00" > "...18:30:00", so the
     * result is positive. A parse failure returns null.
     */
    private Integer compareDeliveryTime(String deliveryTime) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SDF.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formattedDate = null;
        try {
            Date date = SDF.parse(deliveryTime);
            // After a successful parse the formatter is switched to the device zone, so the
            // current time on the next line is formatted in the same zone as the converted
            // delivery time.
            SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SDF.setTimeZone(TimeZone.getDefault());
            formattedDate = SDF.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When parsing failed, SDF is still the UTC formatter, but formattedDate is null, so this
        // value is never compared.
        String currentTime = SDF.format(calendar.getTime());
        if (formattedDate != null) {
            // String.compareTo returns the character difference at the first mismatch, so callers
            // should use only the sign, which is what showActionsBottomSheet does.
            return currentTime.compareTo(formattedDate);
        }
        return null;
    }

    /**
     * Cancels an order that is not yet delivered; it sends the same status 3 as the
     * delivered-order cancel.
     */
    private void onCancelUndeliveredOrderClick(View v) {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        editOrderStatus(3);
    }

    /**
     * Records a payment of the given amount taken from the buyer's advance, with payment mode 2
     * and the status chosen by the payment sheet. On success the local status and paid total are
     * updated at once and the order is then refetched, so the server's numbers replace these local
     * ones.
     */
    private void deductFromAdvance(double amount) {
        AdvancePaymentSendData advancePaymentSendData = new AdvancePaymentSendData();
        // Mode 2 is the value this screen sends for an advance deduction.
        advancePaymentSendData.setPaymentMode(2);
        advancePaymentSendData.setAmount(amount);
        advancePaymentSendData.setBuyerId(orderData.getBuyerId());
        advancePaymentSendData.setPaymentStatus(paymentStatusToUpdate);
        DeductAdvancePaymentParentSendData deductAdvancePaymentParentSendData = new DeductAdvancePaymentParentSendData();
        deductAdvancePaymentParentSendData.setAdvancePaymentSendData(advancePaymentSendData);
        TrendingImageService apiService =
                NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class);
        final Call<SuccessAndMessageResponseOnly> call = apiService.deductFromAdvance(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(mContext).getUserID(), orderData.getOrderId(), deductAdvancePaymentParentSendData);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Success needs a 2xx response, a body and success=true. Any other reply shows the
                // failure toast for the intended status and leaves orderData unchanged.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    isDataChanged = true;
                    if (paymentStatusToUpdate == 3) {
                        showCustomToast(getFTString("toast_marked_paid", R.string.toast_marked_paid), getFTString("toast_done", R.string.toast_done));
                        setPaidPaymentStatus();
                    } else if (paymentStatusToUpdate == 2) {
                        showCustomToast(getFTString("toast_marked_partially_paid", R.string.toast_marked_partially_paid), getFTString("toast_done", R.string.toast_done));
                        setPartiallyPaidPaymentStatus();
                    }
                    // Written again after the badge helper has already set it, so the stored
                    // status is paymentStatusToUpdate even when that value is neither 2 nor 3.
                    orderData.setPaymentStatus(paymentStatusToUpdate);
                    // Example: 100 already paid plus a 149 deduction stores 249 until the refetch
                    // returns.
                    double totAmountPaid = orderData.getTotalAmountPaid();
                    totAmountPaid += amount;
                    orderData.setTotalAmountPaid(totAmountPaid);
                    // getOrderById redraws everything and replaces orderData, so the local paid
                    // total above only lasts until that reply arrives.
                    getOrderById();
                } else {
                    // For a failure, only statuses 3 and 2 have a message; the sheet never sets
                    // any other value.
                    if (paymentStatusToUpdate == 3) {
                        showCustomToast(getFTString("toast_marked_paid_failed", R.string.toast_marked_paid_failed), getFTString("toast_okay", R.string.toast_okay));
                    } else if (paymentStatusToUpdate == 2) {
                        showCustomToast(getFTString("toast_marked_partially_paid_failed", R.string.toast_marked_partially_paid_failed), getFTString("toast_okay", R.string.toast_okay));
                    }
                }

            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // Log error here since request failed
                FoodyBuddyApplication.hideProgressDialog();;
                showCustomToast(getFTString("toast_something_wrong", R.string.toast_something_wrong), getFTString("toast_okay", R.string.toast_okay));
                CustomLog.e("Error POST Payment", t.toString());
            }
        });
    }

    /**
     * Deletes the order on the server. On success the screen closes through
     * setResultAndNavigateBack with isDataChanged set; on any failure it stays open with a toast.
     */
    private void deleteOrder(int orderId) {
        TrendingImageService apiService =
                NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class);
        final Call<SuccessAndMessageResponseOnly> call = apiService.deleteActiveOrderFreeTools(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(mContext).getUserID(), orderId);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    isDataChanged = true;
                    showCustomToast(getFTString("toast_deleted_order", R.string.toast_deleted_order), getFTString("toast_done", R.string.toast_done));
                    // The close is posted on a Handler bound to the callback's thread, which for
                    // Retrofit on Android is the main thread, and runs 100 ms later, after the
                    // success toast has been shown.
                    new Handler().postDelayed(() -> setResultAndNavigateBack(), 100L);
                } else {
                    showCustomToast(getFTString("toast_not_deleted_order", R.string.toast_not_deleted_order), getFTString("toast_okay", R.string.toast_okay));
                }

            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // Log error here since request failed
                FoodyBuddyApplication.hideProgressDialog();;
                showCustomToast(getFTString("toast_not_deleted_order", R.string.toast_not_deleted_order), getFTString("toast_okay", R.string.toast_okay));
                CustomLog.e("Error DELETE Order", t.toString());
            }
        });
    }

    /**
     * Sends a new order status: 1 not delivered, 2 delivered, 3 cancelled, matching the
     * setUndeliveredStatus, setDeliveredStatus and setCancelledStatus helpers. On success the
     * screen is redrawn right away and the order is then refetched; on failure only a toast for
     * the attempted status appears.
     */
    private void editOrderStatus(int status) {
        EditOrderStatusData editOrderStatusData = new EditOrderStatusData();
        editOrderStatusData.setOrderStatus(status);
        FreeToolsEditOrderStatusData editOrderStatusParentData = new FreeToolsEditOrderStatusData();
        editOrderStatusParentData.setEditOrderStatusData(editOrderStatusData);
        TrendingImageService apiService =
                NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class);
        final Call<FreeToolsDeleteOrderResponse> call = apiService.editActiveOrderStatusFreeTools(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(mContext).getUserID(), orderData.getOrderId(), editOrderStatusParentData);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsDeleteOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDeleteOrderResponse> call, Response<FreeToolsDeleteOrderResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();;
                // The status is written into orderData before loadDataToView, because
                // loadDataToView picks the badge from orderData.getOrderStatus().
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    orderData.setOrderStatus(status);
                    isDataChanged = true;
                    if (status == 2) {
                        showCustomToast(getFTString("toast_marked_delivered", R.string.toast_marked_delivered), getFTString("toast_done", R.string.toast_done));
                        loadDataToView();
                    } else if (status == 1) {
                        loadDataToView();
                        showCustomToast(getFTString("toast_marked_not_delivered", R.string.toast_marked_not_delivered), getFTString("toast_done", R.string.toast_done));
                    } else if (status == 3) {
                        loadDataToView();
                        showCustomToast(getFTString("toast_order_cancelled", R.string.toast_order_cancelled), getFTString("toast_done", R.string.toast_done));
                    }
                    // Points the refetch at this order's id, which also covers a screen opened
                    // with only the orderData extra.
                    orderId = "" + orderData.getOrderId();
                    getOrderById();
                } else {
                    if (status == 2) {
                        showCustomToast(getFTString("toast_marked_delivered_failed", R.string.toast_marked_delivered_failed), getFTString("toast_okay", R.string.toast_okay));
                    } else if (status == 1) {
                        showCustomToast(getFTString("toast_marked_not_delivered_failed", R.string.toast_marked_not_delivered_failed), getFTString("toast_okay", R.string.toast_okay));
                    } else if (status == 3) {
                        showCustomToast(getFTString("toast_order_not_cancelled", R.string.toast_order_not_cancelled), getFTString("toast_okay", R.string.toast_okay));
                    }
                }
            }

            // A transport failure shows the same per-status failure toast as an unsuccessful reply
            // and leaves orderData unchanged.
            @Override
            public void onFailure(Call<FreeToolsDeleteOrderResponse> call, Throwable t) {
                // Log error here since request failed
                FoodyBuddyApplication.hideProgressDialog();;
                {
                    if (status == 2) {
                        showCustomToast(getFTString("toast_marked_delivered_failed", R.string.toast_marked_delivered_failed), getFTString("toast_okay", R.string.toast_okay));
                    } else if (status == 1) {
                        showCustomToast(getFTString("toast_marked_not_delivered_failed", R.string.toast_marked_not_delivered_failed), getFTString("toast_okay", R.string.toast_okay));
                    } else if (status == 3) {
                        showCustomToast(getFTString("toast_order_not_cancelled", R.string.toast_order_not_cancelled), getFTString("toast_okay", R.string.toast_okay));
                    }
                }
                CustomLog.e("Error PATCH Order", t.toString());
            }
        });
    }

    /**
     * Sends a payment status (1 not paid, 3 paid) with the current deductAmount. With deleteNeeded
     * the update is the first step of deleting an order that has payments: its "not paid" toast
     * and badge are skipped and deleteOrder runs next instead of a refetch.
     */
    private void editPaymentStatus(int status, boolean deleteNeeded) {
        FreeToolsPatchPaymentSendData freeToolsPatchPaymentSendData = new FreeToolsPatchPaymentSendData();
        freeToolsPatchPaymentSendData.setPaymentStatus(status);
        // The amount comes from the field, not a parameter, so each caller that marks paid sets
        // deductAmount before calling.
        freeToolsPatchPaymentSendData.setAmount(deductAmount);
        FreeToolsPatchPaymentParentSendData freeToolsPatchPaymentParentSendData = new FreeToolsPatchPaymentParentSendData();
        freeToolsPatchPaymentParentSendData.setOrder(freeToolsPatchPaymentSendData);
        TrendingImageService apiService =
                NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class);
        final Call<SuccessAndMessageResponseOnly> call = apiService.editActiveOrderPaymentStatusFreeTools(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(mContext).getUserID(), orderData.getOrderId(), freeToolsPatchPaymentParentSendData);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    isDataChanged = true;
                    if (status == 3) {
                        showCustomToast(getFTString("toast_marked_paid", R.string.toast_marked_paid), getFTString("toast_done", R.string.toast_done));
                        setPaidPaymentStatus();
                    } else if (status == 2) {
                        showCustomToast(getFTString("toast_marked_partially_paid", R.string.toast_marked_partially_paid), getFTString("toast_done", R.string.toast_done));
                        setPartiallyPaidPaymentStatus();
                    } else {
                        // Status 1 from showPaidAlert passes deleteNeeded=true and shows nothing
                        // here, because the screen is about to close after the delete.
                        if (!deleteNeeded) {
                            showCustomToast(getFTString("toast_marked_not_paid", R.string.toast_marked_not_paid), getFTString("toast_done", R.string.toast_done));
                            setNotPaidPaymentStatus();
                        }
                    }
                    // Deletion is chained only after the payment reset has succeeded; if the reset
                    // fails, the order is not deleted.
                    if (deleteNeeded) {
                        deleteOrder(orderData.getOrderId());
                    } else {
                        getOrderById();
                    }
                } else {
                    // Any status other than 3 shows the "not paid failed" message, which also
                    // covers the reset that comes before a delete.
                    if (status == 3) {
                        showCustomToast(getFTString("toast_marked_paid_failed", R.string.toast_marked_paid_failed), getFTString("toast_okay", R.string.toast_okay));
                    } else {
                        showCustomToast(getFTString("toast_marked_not_paid_failed", R.string.toast_marked_not_paid_failed), getFTString("toast_okay", R.string.toast_okay));
                    }
                }

            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // Log error here since request failed
                FoodyBuddyApplication.hideProgressDialog();;
                showCustomToast(getFTString("toast_something_wrong", R.string.toast_something_wrong), getFTString("toast_okay", R.string.toast_okay));
                CustomLog.e("Error PATCH Payment Order", t.toString());
            }
        });
    }

    /**
     * Undoing a cancel sends status 1, so a cancelled order becomes not delivered rather than
     * going back to an earlier delivered state.
     */
    private void onUndoCancelOrderClick(View v) {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        editOrderStatus(1);
    }

    /**
     * Binds every view field and must run before loadDataToView, loadDeliveryData or any sheet
     * touches them. onCreate calls it before getOrderById for that reason. It also attaches the
     * edit and overflow handlers, which do not depend on the order.
     */
    private void findViews() {
        deliveryCharge = (TextView) findViewById(R.id.deliveryCharge);
        edit = (RobotoMediumTextView)findViewById(R.id.edit);
        edit.setOnClickListener(v -> openEditOrder(v));
        buyerAvatarLayout = (CircleImageView) findViewById(R.id.text_menu_img);
        buyerNameText = (TextView) findViewById(R.id.text_menu_creator_title);
        buyerAddressText = (TextView) findViewById(R.id.text_menu_creator_msg);
        callBuyerLayout = (LinearLayout) findViewById(R.id.call_buyer_layout);
        deliveryTimeText = (TextView) findViewById(R.id.delivery_time_text);
        amountText = (TextView) findViewById(R.id.amount_text);
        buyerNoteText = (TextView) findViewById(R.id.buyer_note_text);
        dateText = (TextView) findViewById(R.id.date_text);
        itemsRecyclerView = (RecyclerView) findViewById(R.id.items_recycler_view);
        totalAmountText = (TextView) findViewById(R.id.total_amount_text);
        paymentModeText = (TextView) findViewById(R.id.payment_mode_text);
        markDeliveredText = (TextView) findViewById(R.id.mark_delivered_text);
        paidDivider = findViewById(R.id.paid_divider);
        partialPaymentLayout = (LinearLayout) findViewById(R.id.paid_layout);
        partialPaymentText = (TextView) findViewById(R.id.partial_payment_amount_text);
        optionsIcon = (ImageView) findViewById(R.id.options_icon);
        deliveryStatusText = (TextView) findViewById(R.id.delivered_text);
        paymentStatusText = (TextView) findViewById(R.id.paid_text);
        paymentModeRecyclerView = (RecyclerView) findViewById(R.id.payment_mode_recycler_view);
        sendConfirmationText = (TextView) findViewById(R.id.send_confirmation_text);
        orderInfoLayout = (LinearLayout) findViewById(R.id.order_info_layout);
        dashedLine = (ImageView) findViewById(R.id.dashedLine);
        orderAmountLayout = (LinearLayout) findViewById(R.id.orderAmountLayout);
        orderStatusLayout = (LinearLayout) findViewById(R.id.orderStatusLayout);
        orderStatusHeader = (RobotoMediumTextView) findViewById(R.id.orderStatusHeader);
        orderPlacedImg = (ImageView) findViewById(R.id.orderPlacedImg);
        orderPlacedHeader = (RobotoRegularTextView) findViewById(R.id.orderPlacedHeader);
        orderPlacedDate = (RobotoRegularTextView) findViewById(R.id.orderPlacedDate);
        dividerOne = findViewById(R.id.dividerOne);
        orderConfirmedImg = (ImageView) findViewById(R.id.orderConfirmedImg);
        orderConfirmedHeader = (RobotoRegularTextView) findViewById(R.id.orderConfirmedHeader);
        orderConfirmedDate = (RobotoRegularTextView) findViewById(R.id.orderConfirmedDate);
        dividerTwo = findViewById(R.id.dividerTwo);
        orderDeliveredImg = (ImageView) findViewById(R.id.orderDeliveredImg);
        orderDeliveredHeader = (RobotoRegularTextView) findViewById(R.id.orderDeliveredHeader);
        orderDeliveredDate = (RobotoRegularTextView) findViewById(R.id.orderDeliveredDate);
        orderRatingLayout = (LinearLayout) findViewById(R.id.orderRatingLayout);
        ratingHeader = (RobotoMediumTextView) findViewById(R.id.ratingHeader);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        feedbackHeader = (RobotoMediumTextView) findViewById(R.id.feedbackHeader);
        feedback = (RobotoRegularTextView) findViewById(R.id.feedback);
        // Rating stays hidden unless onCreate finds a positive rating in
        // freeToolsLiveStoreOrderData.
        orderRatingLayout.setVisibility(View.GONE);
        orderAmountText = (TextView) findViewById(R.id.order_amount_text);
        discountAmountLayout = (LinearLayout) findViewById(R.id.discountAmountLayout);
        discountAmountText = (TextView) findViewById(R.id.discount_amount_text);
        cancelledText = (TextView) findViewById(R.id.cancelled_text);
        alreadyPaidLayout = (LinearLayout) findViewById(R.id.alreadyPaidLayout);
        alreadyPaidAmountText = (TextView) findViewById(R.id.already_paid_amount_text);
        deliveryAddress = (RobotoRegularTextView) findViewById(R.id.deliveryAddress);
        deliveryAddressLayout = (LinearLayout) findViewById(R.id.deliveryAddressLayout);
        pendingAmountLayout = (LinearLayout) findViewById(R.id.pending_amount_layout);
        pendingAmountText = (TextView) findViewById(R.id.pending_amount_text);
        callText = (TextView) findViewById(R.id.call_text);
        deliveryAddressHeaderText = (RobotoMediumTextView) findViewById(R.id.delivery_address_header_text);
        deliveryDetailsHeaderText = (TextView) findViewById(R.id.delivery_details_header_text);
        alreadyPaidHeaderText = (TextView) findViewById(R.id.already_paid_header_text);
        pendingHeaderText = (TextView) findViewById(R.id.pending_header_text);
        orderDetailsHeaderText = (TextView) findViewById(R.id.order_details_header_text);
        itemCostHeaderText = (TextView) findViewById(R.id.item_cost_header_text);
        deliveryChargeHeaderText = (TextView) findViewById(R.id.delivery_charge_header_text);
        discountHeaderText = (TextView) findViewById(R.id.discount_header_text);
        paidHeaderText = (TextView) findViewById(R.id.paid_header_text);
        totalPendingHeaderText = (TextView) findViewById(R.id.total_pending_header_text);
        paymentModeHeaderText = (TextView) findViewById(R.id.payment_mode_header_text);
        deliveryExecutiveStatus = (TextView) findViewById(R.id.deliveryExecutiveStatus);
        overflowMenuIcon = (ImageView) findViewById(R.id.overflow_menu_icon);
        statusLayout = (LinearLayout) findViewById(R.id.status_layout);
        delhiveryLayout = (LinearLayout) findViewById(R.id.delhiveryLayout);
        delhiveryAddressHeaderText = (RobotoMediumTextView) findViewById(R.id.delhivery_address_header_text);
        delhiveryAddress = (RobotoRegularTextView) findViewById(R.id.delhiveryAddress);
        deliveryDateHeaderText = (TextView) findViewById(R.id.delivery_date_header_text);
        deliveryDateText = (TextView) findViewById(R.id.delivery_date_text);
        pickupDateHeaderText = (TextView) findViewById(R.id.pickup_date_header_text);
        pickupDateText = (TextView) findViewById(R.id.pickup_date_text);
        codLayout = (LinearLayout) findViewById(R.id.codLayout);
        codHeaderText = (RobotoMediumTextView) findViewById(R.id.cod_header_text);
        codAmountText = (RobotoRegularTextView) findViewById(R.id.cod_amount_text);
        deliveryExecutiveLayout = (LinearLayout) findViewById(R.id.deliveryExecutiveLayout);
        deliveryExecutiveHeaderText = (RobotoMediumTextView) findViewById(R.id.delivery_executive_header_text);
        deliveryExecutiveName = (RobotoRegularTextView) findViewById(R.id.deliveryExecutiveName);
        trackLocationLayout = (LinearLayout) findViewById(R.id.trackLocationLayout);
        callExecutiveLayout = (LinearLayout) findViewById(R.id.callExecutiveLayout);
        deliveryAmountLayout = (LinearLayout) findViewById(R.id.deliveryAmountLayout);
        delihiveryPriceHeaderText = (RobotoMediumTextView) findViewById(R.id.delihivery_price_header_text);
        delhiveryDetailsHeaderText = (RobotoMediumTextView) findViewById(R.id.delhivery_details_header_text);
        delhiveryAmountText = (RobotoRegularTextView) findViewById(R.id.delhivery_amount_text);

        // This header is set here and not in setLocalizationStaticLabels, so it is labelled even
        // though that method never touches it.
        delhiveryAddressHeaderText.setText(getFTString("ftcop_delivery_address", R.string.ftcop_delivery_address));

        // findViews runs from onCreate before any delivery has been fetched, so the icon starts
        // visible here. loadDeliveryData and cancelDelivery then set it from the real record.
        if (freeToolsGetDeliveries != null && freeToolsGetDeliveries.getLastUserGivenStatus() != null && freeToolsGetDeliveries.getLastUserGivenStatus().equalsIgnoreCase("CANCELLED")) {
            overflowMenuIcon.setVisibility(View.GONE);
        } else {
            overflowMenuIcon.setVisibility(View.VISIBLE);
        }
        overflowMenuIcon.setOnClickListener(v -> {
            showDeliveryOptions(v);
        });
    }


    /**
     * Fetches the buyer's advance balance before a payment is marked. With an advance it opens the
     * payment sheet with that amount; in reset mode the sheet opens even without one. The progress
     * dialog covers the request in both cases.
     */
    private void getAdvancePaymentData(Boolean paymentStatusReset) {
        TrendingImageService apiService =
                NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class);
        final Call<FreeToolsAdvancePaymentData> call = apiService.getFreeToolsAdvancePayment(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(mContext).getUserID(), String.valueOf(orderData.getBuyerId()));
        FoodyBuddyApplication.showProgressDialog(getFTString("fetching_advance_payment", R.string.fetching_advance_payment));
        call.enqueue(new Callback<FreeToolsAdvancePaymentData>() {
            @Override
            public void onResponse(Call<FreeToolsAdvancePaymentData> call, Response<FreeToolsAdvancePaymentData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // All links in the chain must be present and the list non-empty; an empty list
                // goes to the else branch like a missing one.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getAdvancePaymentData() != null && response.body().getAdvancePaymentData().getAdvancePayments() != null && response.body().getAdvancePaymentData().getAdvancePayments().size() > 0) {
                    // Only the first advance entry is read; the amount is kept as the server's
                    // string and parsed by the sheet.
                    String advancePaymentAmount = response.body().getAdvancePaymentData().getAdvancePayments().get(0).getRemainingAdvance();
                    showUpdatePaymentStatusBottomSheet(advancePaymentAmount);
                } else {
                    // With no advance data in reset mode, the sheet still opens with "0" so the
                    // user picks a status. Outside reset mode, a successful answer with no advance
                    // marks the order paid directly for the whole balance; an error answer only
                    // shows a toast.
                    if (paymentStatusReset) {
                        showUpdatePaymentStatusBottomSheet("0");
                    } else if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        // Example: total 500, discount 50, already paid 100 gives 350, which
                        // editPaymentStatus sends as the paid amount.
                        deductAmount = orderData.getTotalAmount() - discountAmountOrZero() - orderData.getTotalAmountPaid();
                        editPaymentStatus(3,false);
                    } else {
                        showCustomToast(getFTString("toast_advance_amount_failed", R.string.toast_advance_amount_failed), getFTString("toast_okay", R.string.toast_okay));
                    }
                }

            }

            @Override
            public void onFailure(Call<FreeToolsAdvancePaymentData> call, Throwable t) {
                // Log error here since request failed
                FoodyBuddyApplication.hideProgressDialog();;
                showCustomToast(getFTString("toast_advance_amount_failed", R.string.toast_advance_amount_failed), getFTString("toast_okay", R.string.toast_okay));
                CustomLog.e("Error GET AdvanceAmount", t.toString());
            }
        });
    }

    /**
     * Loads the delivery record for orderDetails.getDeliveryId() and draws it. It is called only
     * from getOrderById when orderDetails is set, which is the precondition for the dereference
     * here. Failures are only logged, and the delivery section keeps its layout defaults.
     */
    private void getDeliveries() {
        FreeToolsService apiService =
                NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        final Call<FreeToolsGetDeliveryByIdResponse> call = apiService.getDeliveryById(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(this).getUserID(), orderDetails.getDeliveryId());
        // Logs the full request URL at error level through CustomLog.
        CustomLog.e("Chef Buddy", call.request().url().toString());

        // A local, cancelable ProgressDialog is used here instead of the shared
        // FoodyBuddyApplication one, so a back press can dismiss it while the request continues.
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setCancelable(true);
        progress.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();

        call.enqueue(new Callback<FreeToolsGetDeliveryByIdResponse>() {
            /**
             * Invoked for a received HTTP response.
             * <p>
             * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500. Call
             * {@link Response#isSuccessful()} to determine if the response indicates success.
             *
             * @param call
             * @param response
             */
            @Override
            public void onResponse(Call<FreeToolsGetDeliveryByIdResponse> call, Response<FreeToolsGetDeliveryByIdResponse> response) {
                progress.dismiss();
                CustomLog.e("Sam >>>", "errorBody : " + response.errorBody());
                // A reply without a delivery object changes nothing, so the delivery views keep
                // their defaults.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getDelivery() != null) {
                    freeToolsGetDeliveries = response.body().getDelivery();
                    loadDeliveryData();
                }
            }

            /**
             * Invoked when a network exception occurred talking to the server or when an unexpected exception
             * occurred creating the request or processing the response.
             *
             * @param call
             * @param t
             */
            @Override
            public void onFailure(Call<FreeToolsGetDeliveryByIdResponse> call, Throwable t) {
                progress.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }


    /**
     * Refetches the order by orderId and makes the reply the new orderData, then redraws, shows
     * the pending reset popup, and starts the delivery fetch for delivery-linked orders. Any reply
     * without an order, and any transport failure, closes the screen.
     */
    private void getOrderById() {
        FreeToolsService apiService =
                NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        // Unlike the other requests, this passes the raw access token instead of
        // BaseActivity.getHeaderMap, and uses the plain free-tools client.
        final Call<FreeToolsGetOrderByIdResponse> call = apiService.getOrderById(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), orderId);

        final ProgressDialog progress = new ProgressDialog(this);
        progress.setCancelable(true);
        progress.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();

        call.enqueue(new Callback<FreeToolsGetOrderByIdResponse>() {
            /**
             * Invoked for a received HTTP response.
             * <p>
             * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500. Call
             * {@link Response#isSuccessful()} to determine if the response indicates success.
             *
             * @param call
             * @param response
             */
            @Override
            public void onResponse(Call<FreeToolsGetOrderByIdResponse> call, Response<FreeToolsGetOrderByIdResponse> response) {
                progress.dismiss();
                // A successful reply can still lack the order; its message, if any, is shown
                // before the screen closes.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    if (response.body().getFreeToolsActiveOrdersDatum() != null) {
                        orderData = response.body().getFreeToolsActiveOrdersDatum();
                        loadDataToView();
                        // Runs after loadDataToView so the popup opens over an up-to-date screen;
                        // the popup clears the flag itself.
                        if (showPaymentStatusReset) {
                            showPaymentStatusResetPopUp();
                        }
                        // Delivery-linked orders cannot be edited here, and their delivery record
                        // is fetched again on each order refetch.
                        if(orderDetails!=null){
                            getDeliveries();
                            edit.setVisibility(View.GONE);
                        }else{
                            edit.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (response.body().getMessage() != null && !response.body().getMessage().isEmpty()) {
                            handleOrderNotFound(response.body().getMessage());
                        } else {
                            handleOrderNotFound(null);
                        }
                    }
                } else {
                    // Retrofit's body() is null for a non-2xx reply, so this branch usually closes
                    // with the generic message.
                    if (response.body() != null && response.body().getMessage() != null && !response.body().getMessage().isEmpty()) {
                        handleOrderNotFound(response.body().getMessage());
                    } else {
                        handleOrderNotFound(null);
                    }
                }
            }

            /**
             * Invoked when a network exception occurred talking to the server or when an unexpected exception
             * occurred creating the request or processing the response.
             *
             * @param call
             * @param t
             */
            @Override
            public void onFailure(Call<FreeToolsGetOrderByIdResponse> call, Throwable t) {
                // Any transport failure shows the raw exception in a toast and closes the screen,
                // returning the current isDataChanged.
                progress.dismiss();

                CustomLog.e("Error : ", t.toString());
                Toast.makeText(FreeToolsActiveOrderDetailsActivity.this, "Error : " + t.toString(), Toast.LENGTH_SHORT).show();
                setResultAndNavigateBack();
            }
        });
    }

    /**
     * Converts a UTC "yyyy-MM-dd HH:mm:ss" timestamp into device-local "dd MMM yyyy, hh:mm aa".
     * Example: 10:00:00 UTC reads as 03:30 PM in a UTC+05:30 zone. A parse failure returns null,
     * and any other exception returns "".
     */
    public static String getOrderStatusDateString(String dateStr){
        try{
            // A new formatter is built on each call, since SimpleDateFormat keeps mutable state.
            SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SDF.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedDate = null;
            try {
                Date date = SDF.parse(dateStr);
                SDF = new SimpleDateFormat("dd MMM yyyy, hh:mm aa");
                SDF.setTimeZone(TimeZone.getDefault());
                formattedDate = SDF.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // null here means the timestamp did not parse; loadDataToView then treats that step as
            // missing.
            return formattedDate;
        }catch (Exception e){

        }
        // Reached only when the outer try caught an exception that was not a ParseException.
        return "";
    }


    /**
     * Deletes the order. If it has recorded payments, a confirmation first shows their total and,
     * on confirm, resets the payment status before deleting; without payments it deletes at once.
     */
    private void onDeleteOrderClick(View v) {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        // An empty payments list counts as none, so the order is deleted without asking.
        if (orderData.getActiveOrderPayments() != null && orderData.getActiveOrderPayments().size() > 0) {
            if (orderData.getActiveOrderBuyer() != null && orderData.getActiveOrderBuyer().getFullName() != null && !orderData.getActiveOrderBuyer().getFullName().isEmpty()) {
                showPaidAlert(orderData.getActiveOrderPayments(), orderData.getActiveOrderBuyer().getFullName(), orderData.getOrderId());
            } else {
                showPaidAlert(orderData.getActiveOrderPayments(), "Buyer", orderData.getOrderId());
            }
        } else {
            deleteOrder(orderData.getOrderId());
        }
    }


    /**
     * Shows the server message, or a generic one when it is null or empty, and always closes the
     * screen.
     */
    private void handleOrderNotFound(String errorMsg) {
        if (errorMsg != null && !errorMsg.isEmpty()) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
            setResultAndNavigateBack();
        } else {
            Toast.makeText(this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            setResultAndNavigateBack();
        }
    }


    /**
     * Builds, but does not show, a new options sheet for the delivery record and stores it in
     * deliveriesOptions. Showing it is left to showDeliveryOptions. Without a loaded record it
     * returns early and keeps any earlier sheet.
     */
    private void initDeliveryAddressOptionsBottomSheet() {
        // This early return is what keeps deliveriesOptions null until a delivery record exists,
        // which the callers check.
        if (freeToolsGetDeliveries == null) return;
        View sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_delhiveries_options, null);
        RobotoMediumTextView header = sheetView.findViewById(R.id.header);
        deleteDelivery = sheetView.findViewById(R.id.deleteDelivery);
        RobotoRegularTextView callSupport = sheetView.findViewById(R.id.callSupport);
        deleteDelivery.setText(getFTString("delete_delivery_schedule", R.string.delete_delivery_schedule));
        callSupport.setText(getFTString("contact_customer_support", R.string.contact_customer_support));
        header.setText(getFTString("options", R.string.options));
        // The support row is hidden on every build, so its listener below is attached but the row
        // never shows.
        callSupport.setVisibility(View.GONE);
        // A delivery already marked "CANCELLED" hides the delete row; showDeliveryOptions may then
        // override this from the cancelable flag.
        if (freeToolsGetDeliveries.getLastUserGivenStatus() != null && freeToolsGetDeliveries.getLastUserGivenStatus().equalsIgnoreCase("CANCELLED")) {
            deleteDelivery.setVisibility(View.GONE);
        } else {
            deleteDelivery.setVisibility(View.VISIBLE);
        }
        {
            callSupport.setOnClickListener(v -> {
                callDelhiveryCustomerSupport(v);
            });
            deleteDelivery.setOnClickListener(v -> {
                onDeleteDeliveryClick(v);
            });
        }
        // A new dialog is created on each build; the old instance is dropped without being
        // dismissed, and callers hide through this field.
        deliveriesOptions = new BottomSheetDialog(this);
        deliveriesOptions.setContentView(sheetView);

    }

    /**
     * Both lists stack vertically and have nested scrolling turned off, so they do not scroll on
     * their own inside the page.
     */
    private void initRecyclerView() {
        itemsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        itemsRecyclerView.setNestedScrollingEnabled(false);
        paymentModeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        paymentModeRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Sheet version of the confirmation. It reads the buyer's phone without a null check, which
     * relies on the sheet only being opened by handlers that require a buyer.
     */
    private void onSendConfirmationSheetClick(View v) {
        double deliveryCharge = 0;
        if (orderData.getDeliveryCharge() != null)
            deliveryCharge = orderData.getDeliveryCharge();
        double discount = 0;
        if (orderData.getDiscountAmount() != null)
            discount = orderData.getDiscountAmount();

        sendConfirmationOnWhatsApp(orderData.getActiveOrderMenuItems(), orderData.getTotalAmount(),
                deliveryCharge, discount, deliveryTimeForConfirmation, deliveryDateForConfirmation, orderData.getActiveOrderBuyer().getPhone(), this);
    }

    /**
     * Closes the sheet before leaving for the edit screen, passing the current orderData.
     */
    private void onEditOrderSheetClick(View v) {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        navigator.gotoFreeToolsEditOrderActivity(orderData);
    }

    /**
     * Marks the order not paid right away, with no advance lookup, sending status 1 and the
     * current deductAmount.
     */
    private void onMarkNotPaidClick(View v) {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        editPaymentStatus(1,false);
    }

    /**
     * Marking paid first looks up the buyer's advance; getAdvancePaymentData then picks between
     * the sheet and a direct full payment.
     */
    private void onMarkPaidClick(View v) {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        getAdvancePaymentData(false);
    }

    /**
     * Moves a delivered order back to not delivered (status 1).
     */
    private void onMarkNotDeliveredClick(View v) {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        editOrderStatus(1);
    }

    /**
     * Each set*Status helper writes the status into orderData and updates the badges. For a
     * cancelled order both the delivery and payment badges are hidden and only the cancelled label
     * shows.
     */
    private void setCancelledStatus() {
        orderData.setOrderStatus(3);
        cancelledText.setVisibility(View.VISIBLE);
        deliveryStatusText.setVisibility(View.GONE);
        paymentStatusText.setVisibility(View.GONE);
    }

    /**
     * Delivered uses a grey badge; not delivered uses the orange one in setUndeliveredStatus.
     */
    private void setDeliveredStatus() {
        orderData.setOrderStatus(2);
        cancelledText.setVisibility(View.GONE);
        deliveryStatusText.setVisibility(View.VISIBLE);
        deliveryStatusText.setText(getFTString("order_delivered", R.string.order_delivered));
        deliveryStatusText.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        deliveryStatusText.setBackground(getResources().getDrawable(R.drawable.grey_rectangle_2_dp_radius));
    }

    /**
     * Sets the fixed labels once from onCreate. When a view is set twice, the later call wins:
     * pickupDateHeaderText ends as "pickup_time" and deliveryChargeHeaderText as
     * "delivery_charges".
     */
    private void setLocalizationStaticLabels() {
        ratingHeader.setText(getFTString("ftso_order_rating", R.string.ftso_order_rating));
        feedbackHeader.setText(getFTString("ftso_feedback_from_customer", R.string.ftso_feedback_from_customer));
        orderStatusHeader.setText(getFTString("order_status", R.string.order_status));
        orderPlacedHeader.setText(getFTString("ftso_order_placed", R.string.ftso_order_placed));
        orderConfirmedHeader.setText(getFTString("order_confirmed", R.string.order_confirmed));
        orderDeliveredHeader.setText(getFTString("ftso_order_delivered", R.string.ftso_order_delivered));
        cancelledText.setText(getFTString("cancelled", R.string.cancelled));
        callText.setText(getFTString("order_call_buyer", R.string.order_call_buyer));
        edit.setText(getFTString("order_edit", R.string.order_edit));
        deliveryAddressHeaderText.setText(getFTString("order_delivery_address", R.string.order_delivery_address));
        deliveryDetailsHeaderText.setText(getFTString("order_delivery_details", R.string.order_delivery_details));
        alreadyPaidHeaderText.setText(getFTString("order_already_paid", R.string.order_already_paid));
        pendingHeaderText.setText(getFTString("order_pending_amount", R.string.order_pending_amount));
        orderDetailsHeaderText.setText(getFTString("order_details", R.string.order_details));
        itemCostHeaderText.setText(getFTString("item_cost", R.string.item_cost));
        deliveryChargeHeaderText.setText(getFTString("order_delivery_charge", R.string.order_delivery_charge));
        discountHeaderText.setText(getFTString("order_discount", R.string.order_discount));
        paidHeaderText.setText(getFTString("order_details_already_paid", R.string.order_details_already_paid));
        totalPendingHeaderText.setText(getFTString("order_details_total_pending", R.string.order_details_total_pending));
        paymentModeHeaderText.setText(getFTString("payment_mode", R.string.payment_mode));
        markDeliveredText.setText(getFTString("order_details_update_order_status", R.string.order_details_update_order_status));
        sendConfirmationText.setText(getFTString("order_details_send_order_confirmation", R.string.order_details_send_order_confirmation));
        delhiveryDetailsHeaderText.setText(getFTString("delivery_details", R.string.delivery_details));
        delihiveryPriceHeaderText.setText(getFTString("delivery_charges", R.string.delivery_charges));
        deliveryDateHeaderText.setText(getFTString("delivery_date_time", R.string.delivery_date_time));
        codHeaderText.setText(getFTString("cash_on_delivery", R.string.cash_on_delivery));
        pickupDateHeaderText.setText(getFTString("pickup_address", R.string.pickup_address));
        deliveryExecutiveHeaderText.setText(getFTString("delivery_executive", R.string.delivery_executive));
        // Replaces the "pickup_address" text set a few lines above on the same view.
        pickupDateHeaderText.setText(getFTString("pickup_time", R.string.pickup_time));
        // Replaces the "order_delivery_charge" text set earlier on the same view.
        deliveryChargeHeaderText.setText(getFTString("delivery_charges", R.string.delivery_charges));
    }

    /**
     * Not paid (1) and partially paid (2) share the orange badge and differ only in text; paid (3)
     * is green.
     */
    private void setNotPaidPaymentStatus() {
        orderData.setPaymentStatus(1);
        paymentStatusText.setVisibility(View.VISIBLE);
        paymentStatusText.setText(getFTString("order_not_paid", R.string.order_not_paid));
        paymentStatusText.setTextColor(getResources().getColor(R.color.dark_golden_yellow));
        paymentStatusText.setBackground(getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
    }

    /**
     * Called both after a successful payment request and when loadDataToView finds status 3 or an
     * online payment, so it also writes 3 into orderData.
     */
    private void setPaidPaymentStatus() {
        orderData.setPaymentStatus(3);
        paymentStatusText.setVisibility(View.VISIBLE);
        paymentStatusText.setText(getFTString("order_paid", R.string.order_paid));
        paymentStatusText.setTextColor(getResources().getColor(R.color.profile_milestones));
        paymentStatusText.setBackground(getResources().getDrawable(R.drawable.light_green_fill_2dp_radius));
    }

    /**
     * Used after an advance deduction that covers only part of the balance, and when redrawing
     * status 2.
     */
    private void setPartiallyPaidPaymentStatus() {
        orderData.setPaymentStatus(2);
        paymentStatusText.setVisibility(View.VISIBLE);
        paymentStatusText.setText(getFTString("order_partially_paid", R.string.order_partially_paid));
        paymentStatusText.setTextColor(getResources().getColor(R.color.dark_golden_yellow));
        paymentStatusText.setBackground(getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
    }

    /**
     * The only way this screen closes: back press, the home button, a delete, a failed or empty
     * fetch. It always returns RESULT_OK with the isDataChanged flag.
     */
    private void setResultAndNavigateBack() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isDataChanged", isDataChanged);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Both font helpers load a typeface from assets on each call; they are used only to style the
     * reset popup.
     */
    private Typeface setSansProRegularTypeface() {
        Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
        return regular;
    }

    private Typeface setSansProSemiBoldTypeface() {
        Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
        return regular;
    }

    /**
     * Used for status 1 by loadDataToView and sets the orange "not delivered" badge.
     */
    private void setUndeliveredStatus() {
        orderData.setOrderStatus(1);
        cancelledText.setVisibility(View.GONE);
        deliveryStatusText.setVisibility(View.VISIBLE);
        deliveryStatusText.setText(getFTString("order_not_delivered", R.string.order_not_delivered));
        deliveryStatusText.setTextColor(getResources().getColor(R.color.dark_golden_yellow));
        deliveryStatusText.setBackground(getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
    }


    /**
     * Builds the actions sheet from the current orderData and shows it. Rows follow the state: the
     * delivered or not-delivered row from the order status, the paid or not-paid row from the
     * payment status. A cancel row appears only for store orders whose delivery time has not
     * passed, delete only for non-store or cancelled orders, and edit only without a delivery
     * record.
     */
    private void showActionsBottomSheet() {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.orders_actions_bottom_sheet_layout, null);
        LinearLayout markDeliveredLayout = (LinearLayout) sheetView.findViewById(R.id.mark_delivered_layout);
        LinearLayout markNotDeliveredLayout = (LinearLayout) sheetView.findViewById(R.id.mark_not_delivered_layout);
        LinearLayout markPaidLayout = (LinearLayout) sheetView.findViewById(R.id.mark_paid_layout);
        LinearLayout markNotPaidLayout = (LinearLayout) sheetView.findViewById(R.id.mark_not_paid_layout);
        LinearLayout deleteOrderLayout = (LinearLayout) sheetView.findViewById(R.id.delete_order_layout);
        LinearLayout editOrderLayout = (LinearLayout) sheetView.findViewById(R.id.edit_order_layout);
        TextView chooseActionHeaderText = (TextView) sheetView.findViewById(R.id.choose_action_header_text);
        TextView markDeliveredText = (TextView) sheetView.findViewById(R.id.mark_delivered_text);
        TextView markNotDeliveredText = (TextView) sheetView.findViewById(R.id.mark_not_delivered_text);
        TextView markPaidText = (TextView) sheetView.findViewById(R.id.mark_paid_text);
        TextView markNotPaidText = (TextView) sheetView.findViewById(R.id.mark_not_paid_text);
        TextView sendConfirmation = (TextView) sheetView.findViewById(R.id.send_confirmation_text);
        TextView editOrder = (TextView) sheetView.findViewById(R.id.edit_order_text);
        TextView deleteOrder = (TextView) sheetView.findViewById(R.id.delete_order_text);
        LinearLayout cancelOrderLayout = (LinearLayout) sheetView.findViewById(R.id.cancel_order_layout);
        TextView cancelOrder = (TextView) sheetView.findViewById(R.id.cancel_order_text);
        cancelOrder.setText(getFTString("cancel_order", R.string.cancel_order));

        // Hidden by default; only the store-order time check below can show it, so orders without
        // a store id never get a cancel or undo-cancel row.
        cancelOrderLayout.setVisibility(View.GONE);

        chooseActionHeaderText.setText(getFTString("order_choose_an_action", R.string.order_choose_an_action));
        markDeliveredText.setText(getFTString("mark_as_delivered", R.string.mark_as_delivered));
        markNotDeliveredText.setText(getFTString("mark_as_not_delivered", R.string.mark_as_not_delivered));
        markPaidText.setText(getFTString("mark_as_paid", R.string.mark_as_paid));
        markNotPaidText.setText(getFTString("mark_as_not_paid", R.string.mark_as_not_paid));
        sendConfirmation.setText(getFTString("send_confirmation", R.string.send_confirmation));
        editOrder.setText(getFTString("edit_order_details", R.string.edit_order_details));
        deleteOrder.setText(getFTString("delete_order", R.string.delete_order));

        // A non-empty store order id marks a store order. Those can be cancelled before their
        // delivery time but not deleted.
        if (orderData.getStoreOrderId() != null && (orderData.getStoreOrderId().length() > 0)) {
            String time = null;
            if (orderData.getDeliveryStartTime() != null) {
                time = orderData.getDeliveryStartTime();
            }
            String timeEnd = null;
            if (orderData.getDeliveryEndTime() != null) {
                timeEnd = orderData.getDeliveryEndTime();
            }
            // The end time is preferred over the start time. Example: both present gives the end
            // time; only a start gives the start time; neither gives null and leaves the cancel
            // row hidden.
            if (time != null && timeEnd != null) {
                time = timeEnd;
            } else if (timeEnd != null && time == null) {
                time = timeEnd;
            } else if (time != null && timeEnd == null) {
                time = time;
            } else {
                time = null;
            }
            // compareDeliveryTime returns null when the time does not parse, which also leaves the
            // cancel row hidden.
            Integer compareTime = time != null ? compareDeliveryTime(time) : null;
            if (time != null && compareTime != null) {
                // A positive result means the current time is past the chosen time, so cancelling
                // is no longer offered; equal or earlier shows it.
                if (compareTime > 0) {
                    cancelOrderLayout.setVisibility(View.GONE);
                } else {
                    cancelOrderLayout.setVisibility(View.VISIBLE);
                }
            }
            // Store orders lose the delete row here, but a cancelled one gets it back in the
            // status 3 branch.
            deleteOrderLayout.setVisibility(View.GONE);
        } else {
            deleteOrderLayout.setVisibility(View.VISIBLE);
        }
        editOrderLayout.setVisibility(View.VISIBLE);

        // Replaces the visibility set just above: only orders without a delivery record can be
        // edited from this sheet.
        if (orderDetails != null) {
            editOrderLayout.setVisibility(View.GONE);
        } else {
            editOrderLayout.setVisibility(View.VISIBLE);
        }

        editOrderLayout.setOnClickListener(v -> {
            onEditOrderSheetClick(v);
        });
        LinearLayout sendConfirmationLayout = (LinearLayout) sheetView.findViewById(R.id.send_confirmation_layout);

        // Only fully paid (3) offers "mark not paid"; partially paid (2) and not paid (1) both
        // offer "mark paid".
        if (orderData.getPaymentStatus() == 3) {
            markNotPaidLayout.setVisibility(View.VISIBLE);
            markPaidLayout.setVisibility(View.GONE);
            markNotPaidLayout.setOnClickListener(v -> {
                onMarkNotPaidClick(v);
            });
        } else {
            markNotPaidLayout.setVisibility(View.GONE);
            markPaidLayout.setVisibility(View.VISIBLE);
            markPaidLayout.setOnClickListener(v -> {
                onMarkPaidClick(v);
            });
        }
        // Status 1 and 2 choose between the two delivery rows and give the cancel row the matching
        // handler. A status outside 1 to 3 leaves all of these rows as the layout defines them.
        if (orderData.getOrderStatus() == 2) {
            markNotDeliveredLayout.setVisibility(View.VISIBLE);
            markDeliveredLayout.setVisibility(View.GONE);
            markNotDeliveredLayout.setOnClickListener(v -> {
                onMarkNotDeliveredClick(v);
            });
            cancelOrder.setText(getFTString("cancel_order", R.string.cancel_order));
            cancelOrderLayout.setOnClickListener(v -> {
                onCancelDeliveredOrderClick(v);
            });
        } else if (orderData.getOrderStatus() == 1) {
            markNotDeliveredLayout.setVisibility(View.GONE);
            markDeliveredLayout.setVisibility(View.VISIBLE);
            markDeliveredLayout.setOnClickListener(v -> {
                onMarkDeliveredFromSheetClick(v);
            });
            cancelOrder.setText(getFTString("cancel_order", R.string.cancel_order));
            cancelOrderLayout.setOnClickListener(v -> {
                onCancelUndeliveredOrderClick(v);
            });
        } else if (orderData.getOrderStatus() == 3) {
            // undo cancel order
            markNotDeliveredLayout.setVisibility(View.GONE);
            markPaidLayout.setVisibility(View.GONE);
            markNotPaidLayout.setVisibility(View.GONE);
            markDeliveredLayout.setVisibility(View.GONE);
            editOrderLayout.setVisibility(View.GONE);
            sendConfirmationLayout.setVisibility(View.GONE);
            // Cancelled orders hide every other action but may be deleted, including store orders
            // whose delete row was hidden above.
            deleteOrderLayout.setVisibility(View.VISIBLE);
            cancelOrder.setText(getFTString("undo_cancel_order", R.string.undo_cancel_order));
            cancelOrderLayout.setOnClickListener(v -> {
                onUndoCancelOrderClick(v);
            });
        }
        // Attached for every order; the row's visibility decides whether it can be tapped.
        deleteOrderLayout.setOnClickListener(v -> {
            onDeleteOrderClick(v);
        });
        sendConfirmationLayout.setOnClickListener(v -> {
            onSendConfirmationSheetClick(v);
        });
        // Stored in the shared dialog field so the row handlers can dismiss this sheet before
        // acting.
        dialog = new BottomSheetDialog(this);
        {
            dialog.setContentView(sheetView);
            dialog.show();
        }
    }

    /**
     * Shows a Toast with a custom layout holding a message and a button label.
     */
    private void showCustomToast(String toastText, String buttonText) {
        View view = LayoutInflater.from(FreeToolsActiveOrderDetailsActivity.this).inflate(R.layout.rating_custom_toast_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_text);
        TextView okText = (TextView) view.findViewById(R.id.ok_text);

        textView.setText(toastText);
        okText.setText(buttonText);

        // A custom-view Toast is used so the button text can be set; the default duration applies
        // because none is set.
        Toast toast = new Toast(FreeToolsActiveOrderDetailsActivity.this);
        toast.setView(view);
        toast.show();
        // The button cancels the toast early; otherwise it hides when its duration ends.
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toast.cancel();
            }
        });
    }


    /**
     * Confirms deleting an order that has payments. Amounts are added as parsed doubles and any
     * that fail to parse are skipped. Example: "200", "150.5" and "x" total 350.5 in the message.
     * Confirming resets the payment status, and editPaymentStatus then deletes the order.
     */
    private void showPaidAlert(List<ActiveOrderPaymentData> activeOrderpayments, String buyerName, int orderId) {
        double totalPaid = 0;
        // Each amount is a string, so it is parsed here; a parse failure counts as 0 rather than
        // aborting the total.
        for (int i = 0; i < activeOrderpayments.size(); i++) {
            try {
                double amount = Double.parseDouble(activeOrderpayments.get(i).getAmount());
                totalPaid += amount;
            } catch (Exception e) {

            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getFTString("dialog_delete_order", R.string.dialog_delete_order));
        // The total is printed as a raw double, so 350 reads "350.0".
        builder.setMessage(buyerName + getFTString("dialog_paid_amount", R.string.dialog_paid_amount) + getFTString("rupee_symbol", R.string.rupee_symbol) + " " + totalPaid + ". " + getFTString("delete_all_payments", R.string.delete_all_payments));
        // Sends status 1 with deleteNeeded=true; deletion follows only if that reset succeeds.
        builder.setPositiveButton(getFTString("delete_caps", R.string.delete_caps), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog2, int which) {
                editPaymentStatus(1,true);
            }
        });

        builder.setNegativeButton(getFTString("cancel_caps", R.string.cancel_caps),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // The negative button is recoloured in the show listener, because AlertDialog creates its
        // buttons only when the dialog is shown.
        final AlertDialog alert = builder.create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button cancelButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                cancelButton.setTextColor(getResources().getColor(R.color.edit_profile_hint));
            }
        });
        alert.show();
    }

    /**
     * Tells the user the payment status was reset and offers to update it. The flag is cleared
     * first, so later refetches do not show the popup again. "Update" reopens the payment flow in
     * reset mode, and "skip" just closes the dialog.
     */
    private void showPaymentStatusResetPopUp() {
        showPaymentStatusReset = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getFTString("payment_status_has_been_reset", R.string.payment_status_has_been_reset));
        builder.setMessage(getFTString("payment_status_has_been_reset_info", R.string.payment_status_has_been_reset_info));
        // "Update payment status" is on the negative button and calls getAdvancePaymentData(true),
        // so the sheet opens even when the buyer has no advance.
        builder.setNegativeButton(getFTString("update_payment_status", R.string.update_payment_status),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        getAdvancePaymentData(true);
                    }
                });
        // "Skip" is the positive button and only dismisses, leaving the order as the server reset
        // it.
        builder.setPositiveButton(getFTString("skip", R.string.skip),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // The dialog is shown before it is styled because its message view and buttons exist only
        // after show.
        final AlertDialog alert = builder.create();
        alert.show();
        alert.getWindow().getAttributes();
        // The message view may be absent, so it is styled only when found; the buttons are read
        // after show and assumed present.
        TextView subtitle = (TextView) alert.findViewById(android.R.id.message);
        if (subtitle != null) {
            subtitle.setTextSize(16);
            subtitle.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            subtitle.setTypeface(setSansProRegularTypeface());
        }
        Button positiveText = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveText.setTextSize(14);
        positiveText.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        positiveText.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        Button negBUtton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        negBUtton.setTextSize(14);
        negBUtton.setTextColor(getResources().getColor(R.color.primary));
        negBUtton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // Made non-cancelable after showing, so back presses and outside taps do not close it; one
        // of the two buttons must be chosen.
        alert.setCancelable(false);
    }

    /**
     * Builds and opens the payment sheet with two panes: the "did you receive" pane first, and the
     * deduct-from-advance pane after the deduct link is tapped. The balance is total minus
     * discount minus paid. remaingAmount is the buyer's advance as text; it decides whether the
     * deduct link shows and, through remainingAdvanceAmount, how much is deducted and which status
     * is sent.
     */
    private void showUpdatePaymentStatusBottomSheet(String remaingAmount) {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.update_order_status_bottom_sheet_layout, null);
        LinearLayout updatePaymentStatusLayout = (LinearLayout) sheetView.findViewById(R.id.update_payment_status_layout);
        TextView amountHeaderText = (TextView) sheetView.findViewById(R.id.payment_desc_text);
        TextView amountText = (TextView) sheetView.findViewById(R.id.amount_text);
        CircleImageView buyerAvatar = (CircleImageView) sheetView.findViewById(R.id.buyer_avatar);
        TextView cancelText = (TextView) sheetView.findViewById(R.id.cancel_text);
        TextView collectLaterText = (TextView) sheetView.findViewById(R.id.collect_later_text);
        TextView deductFromAdvanceText = (TextView) sheetView.findViewById(R.id.deduct_from_advance_text);
        TextView receivedText = (TextView) sheetView.findViewById(R.id.received_text);
        LinearLayout adjustFromAdvancePaymentLayout = (LinearLayout) sheetView.findViewById(R.id.adjust_from_advance_layout);
        TextView advancePaidText = (TextView) sheetView.findViewById(R.id.advance_paid_text);
        RelativeLayout deductFromAdvnaceSwitchLayout = (RelativeLayout) sheetView.findViewById(R.id.deduct_advance_switch_layout);
        SwitchCompat deductFromAdvanceSwitch = (SwitchCompat) sheetView.findViewById(R.id.deduct_advance_switch);
        TextView deductAmountText = (TextView) sheetView.findViewById(R.id.deduct_amount_text);
        TextView deductTitleText = (TextView) sheetView.findViewById(R.id.deduct_title_text);
        TextView proceedText = (TextView) sheetView.findViewById(R.id.proceed_text);
        TextView updatePaymentStatusHeaderText = (TextView) sheetView.findViewById(R.id.update_payment_status_header_text);
        TextView statusInfoText = (TextView) sheetView.findViewById(R.id.status_info_text);
        TextView adjustFromAdvancePaidHeaderText = (TextView) sheetView.findViewById(R.id.adjust_from_advance_header_text);
        TextView adjustFromAdvancePaidSubHeaderText = (TextView) sheetView.findViewById(R.id.adjust_from_advance_sub_header_text);
        TextView deductFromAdvanceText2 = (TextView) sheetView.findViewById(R.id.deduct_advance_text);

        // The sheet always opens on the status pane; the advance pane is reached only through the
        // deduct link.
        updatePaymentStatusLayout.setVisibility(View.VISIBLE);
        adjustFromAdvancePaymentLayout.setVisibility(View.GONE);

        updatePaymentStatusHeaderText.setText(getFTString("update_payment_status", R.string.update_payment_status));
        statusInfoText.setText(getFTString("if_you_haven_t_received_this_yet", R.string.if_you_haven_t_received_this_yet));
        cancelText.setText(getFTString("update_status_cancel", R.string.update_status_cancel));
        adjustFromAdvancePaidHeaderText.setText(getFTString("adjust_from_advance_paid", R.string.adjust_from_advance_paid));
        adjustFromAdvancePaidSubHeaderText.setText(getFTString("use_the_advance_amount", R.string.use_the_advance_amount));
        deductFromAdvanceText2.setText(getFTString("deduct_from_advance_amount", R.string.deduct_from_advance_amount));
        proceedText.setText(getFTString("confirm_and_proceed", R.string.confirm_and_proceed));
        deductTitleText.setText(getFTString("how_much_should_be_deducted_from_advance", R.string.how_much_should_be_deducted_from_advance));

        // Example: total 500, discount 50, paid 100.4 gives 349.6.
        Double totAmount = orderData.getTotalAmount() - discountAmountOrZero() - orderData.getTotalAmountPaid();
        // The balance is shown rounded, so 349.6 reads ₹350, while the "received" action below
        // sends the unrounded 349.6.
        amountText.setText(getResources().getString(R.string.rupee_symboll) + (int) Math.round(totAmount));
        amountHeaderText.setText(getFTString("did_you_receive_the_payment_of", R.string.did_you_receive_the_payment_of) + getResources().getString(R.string.rupee_symboll) + (int) Math.round(totAmount) + getFTString("order_details_from", R.string.order_details_from) + orderData.getActiveOrderBuyer().getFullName() + "?");

        // The avatar uses the buyer's image when there is a URL, otherwise a rounded 48dp initials
        // tile, built the same way as the header avatar in loadDataToView.
        if (orderData.getActiveOrderBuyer().getImageUrl() != null && orderData.getActiveOrderBuyer().getImageUrl().length() > 0) {
            Glide.with(this)
                    .load(orderData.getActiveOrderBuyer().getImageUrl())
                    .dontAnimate()
                    .placeholder(R.drawable.private_kitchen_default_contact_icon)
                    .into(buyerAvatar);
        } else {
            if (orderData.getActiveOrderBuyer().getFullName() != null) {
                int color;
                ColorGenerator generator = ColorGenerator.MATERIAL;// or use DEFAULT
                // A missing colour is generated once and stored on the buyer object, so the header
                // and this sheet use the same colour while this orderData lives.
                if (orderData.getActiveOrderBuyer().getColorCode() != null) {
                    color = orderData.getActiveOrderBuyer().getColorCode();
                } else {
                    orderData.getActiveOrderBuyer().setColorCode(generator.getRandomColor());
                    color = orderData.getActiveOrderBuyer().getColorCode();
                }

                // The 48dp size is converted to pixels for this screen's density; the tile's
                // corner radius is half of that.
                float sizeInDp = 48;
                float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDp, mContext.getResources().getDisplayMetrics());


                if (orderData.getActiveOrderBuyer().getFullName() != null && orderData.getActiveOrderBuyer().getFullName().length() > 0) {
                    try {
                        // Initials are the first character of the name plus the first character of
                        // its second space-separated part. Example: "first last" gives "FL"; a
                        // name with two spaces in a row has an empty second part and gives only
                        // "F".
                        String name = "" + orderData.getActiveOrderBuyer().getFullName().charAt(0);
                        // split(" ") never returns null, so only the length and emptiness checks
                        // can change the result.
                        if (orderData.getActiveOrderBuyer().getFullName().split(" ") != null && orderData.getActiveOrderBuyer().getFullName().split(" ").length > 1 && orderData.getActiveOrderBuyer().getFullName().split(" ")[1] != null && orderData.getActiveOrderBuyer().getFullName().split(" ")[1].length() > 0) {
                            name = name + orderData.getActiveOrderBuyer().getFullName().split(" ")[1].charAt(0);
                        }
                        TextDrawable drawable = TextDrawable.builder().beginConfig()
                                .toUpperCase()
                                .width(Math.round(px))
                                .height(Math.round(px)).endConfig()
                                .buildRoundRect(name, color, Math.round(px / 2)); // radius in px
                        buyerAvatar.setImageDrawable(drawable);
                    } catch (Exception e) {
                        TextDrawable drawable = TextDrawable.builder().beginConfig()
                                .toUpperCase()
                                .width(Math.round(px))
                                .height(Math.round(px)).endConfig()
                                .buildRoundRect("--", color, Math.round(px / 2)); // radius in px
                        buyerAvatar.setImageDrawable(drawable);
                    }
                } else {
                    TextDrawable drawable = TextDrawable.builder().beginConfig()
                            .toUpperCase()
                            .width(Math.round(px))
                            .height(Math.round(px)).endConfig()
                            .buildRoundRect("--", color, Math.round(px / 2)); // radius in px
                    buyerAvatar.setImageDrawable(drawable);
                }

            }
        }

        receivedText.setText(getFTString("yes_received", R.string.yes_received) + getResources().getString(R.string.rupee_symboll) + (int) Math.round(totAmount));
        // The deduct link appears only for a parseable advance that is above 0 after rounding down;
        // for example "149.6" becomes 149.
        if (remaingAmount != null && !remaingAmount.isEmpty()) {
            try {
                double remaingAmountD = Double.parseDouble(remaingAmount);
                int remaingAmountInt = (int) Math.floor(remaingAmountD);
                remainingAdvanceAmount = remaingAmountInt;
                if (remaingAmountInt > 0) {
                    deductFromAdvanceText.setVisibility(View.VISIBLE);
                    deductFromAdvanceText.setText(getFTString("order_details_deduct_from_advance", R.string.order_details_deduct_from_advance) + getResources().getString(R.string.rupee_symboll) + remaingAmountInt + ")");
                    advancePaidText.setText(orderData.getActiveOrderBuyer().getFullName() + getFTString("has_an_advance_amount_of", R.string.has_an_advance_amount_of) + getResources().getString(R.string.rupee_symboll) + remaingAmountInt);
                } else {
                    deductFromAdvanceText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                deductFromAdvanceText.setVisibility(View.GONE);
            }
        } else {
            deductFromAdvanceText.setVisibility(View.GONE);
        }
        // Turning the switch off dims the deduct texts and disables proceed, so a deduction is
        // sent only while the switch is on.
        deductFromAdvanceSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                deductTitleText.setAlpha(1);
                deductAmountText.setAlpha(1);
                proceedText.setClickable(true);
                proceedText.setEnabled(true);
                proceedText.setAlpha(1);
            } else {
                deductTitleText.setAlpha(0.4f);
                deductAmountText.setAlpha(0.4f);
                proceedText.setClickable(false);
                proceedText.setEnabled(false);
                proceedText.setAlpha(0.4f);
            }
        });
        // Registered before this call so that, when setChecked changes the state, the listener
        // enables proceed at full alpha.
        deductFromAdvanceSwitch.setChecked(true);
        // Example: balance 350 with an advance of 149 deducts 149 as status 2 (partially paid);
        // with an advance of 400 it deducts 350 as status 3 (paid).
        Double balanceAmount = (orderData.getTotalAmount() - discountAmountOrZero() - orderData.getTotalAmountPaid());
        if (remainingAdvanceAmount >= balanceAmount) {
            // The balance is a Double, so it prints as "Rs 350.0", while an advance-limited amount
            // is an int and prints as "Rs 149".
            deductAmountText.setText("Rs " + balanceAmount);
            deductAmount = balanceAmount;
            paymentStatusToUpdate = 3;
        } else {
            deductAmountText.setText("Rs " + remainingAdvanceAmount);
            deductAmount = remainingAdvanceAmount;
            paymentStatusToUpdate = 2;
        }

        proceedText.setOnClickListener(v -> {
            onConfirmDeductFromAdvanceClick(v);
        });
        cancelText.setOnClickListener(v -> {
            onCancelSheetClick(v);
        });
        // Swaps panes inside the same sheet instead of opening a new dialog, so the dialog field
        // still refers to this sheet.
        deductFromAdvanceText.setOnClickListener(v -> {
            updatePaymentStatusLayout.setVisibility(View.GONE);
            adjustFromAdvancePaymentLayout.setVisibility(View.VISIBLE);
        });
        // Passes the unrounded balance, which becomes deductAmount and is sent as the full
        // payment.
        receivedText.setOnClickListener(v -> {
            onReceivedPaymentClick(totAmount, v);
        });
        // Replaces any earlier sheet in the shared field so the row handlers dismiss this one.
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(sheetView);
        // The sheet view's parent exists only after setContentView, so expanding must come after
        // it; starting expanded shows both panes' content without dragging.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) sheetView.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.show();
    }

    /**
     * Sends the deduction chosen when the sheet was built; deductAmount and paymentStatusToUpdate
     * are not recomputed here.
     */
    private void onConfirmDeductFromAdvanceClick(View v) {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        deductFromAdvance(deductAmount);
    }

    /**
     * Closes the payment sheet without sending anything.
     */
    private void onCancelSheetClick(View v) {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    /**
     * Records the full balance as received: deductAmount becomes that amount and status 3 is sent.
     */
    private void onReceivedPaymentClick(double amount, View v) {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        deductAmount = amount;
        editPaymentStatus(3,false);
    }


    /**
     * Handles the return from the edit screen. Any RESULT_OK refetches the order, and the extras
     * can ask for the payment-reset popup and a success dialog. Other request codes and results
     * change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from order editing
        if (requestCode == Constants.ORDER_DETAILS_STATUS_UPDATED) {
            if (resultCode == RESULT_OK) {
                // The reset popup opens only after the refetch below succeeds, since getOrderById
                // checks this flag.
                if (data != null && data.hasExtra("showPaymentStatusResetPopUp")) {
                    showPaymentStatusReset = data.getBooleanExtra("showPaymentStatusResetPopUp", false);
                    // Makes sure the refetch targets the order that was just edited.
                    orderId = "" + orderData.getOrderId();
                }
                // Only the presence of the extra is checked here, whereas onCreate reads the
                // boolean value.
                if (data != null && data.hasExtra("showEditSuccessToast")) {
                    showWebsiteStatsInfoDialog(getFTString("ftlod_order_has_been_updated", R.string.ftlod_order_has_been_updated), null);
                }
                // The refetch runs for every RESULT_OK, with or without extras, so edits made on
                // the other screen always show.
                getOrderById();
            }
        }
    }

    /**
     * Redraws the whole order section from orderData: buyer, timeline, delivery window, badges,
     * items, payments and totals. It runs after each fetch and after each local status change, and
     * re-attaches its click handlers every time.
     */
    public void loadDataToView() {
        // The buyer block is skipped when there is no buyer, so earlier text and avatar stay on
        // screen.
        if (orderData.getActiveOrderBuyer() != null) {
            buyerNameText.setText(orderData.getActiveOrderBuyer().getFullName());
            if (orderData.getActiveOrderBuyer().getActiveOrderAddress() != null) {
                buyerAddressText.setVisibility(View.VISIBLE);
                StringBuilder stringBuilderAddress = new StringBuilder();
                if (orderData.getActiveOrderBuyer().getActiveOrderAddress().getDoorNumber() != null && !orderData.getActiveOrderBuyer().getActiveOrderAddress().getDoorNumber().isEmpty()) {
                    stringBuilderAddress.append(orderData.getActiveOrderBuyer().getActiveOrderAddress().getDoorNumber());
                    stringBuilderAddress.append(", ");
                }
                if (orderData.getActiveOrderBuyer().getActiveOrderAddress().getApartmentLocality() != null && !orderData.getActiveOrderBuyer().getActiveOrderAddress().getApartmentLocality().isEmpty()) {
                    stringBuilderAddress.append(orderData.getActiveOrderBuyer().getActiveOrderAddress().getApartmentLocality());
                }
                // The address is "door, locality", with a leading comma and a trailing ", "
                // removed. Example: door "12" with an empty locality builds "12, " and shows "12".
                String address = stringBuilderAddress.toString().replaceFirst("^,", "").replaceAll(", $", "");
                buyerAddressText.setText(address);
            } else {
                buyerAddressText.setVisibility(View.INVISIBLE);
            }

            if (orderData.getActiveOrderBuyer().getImageUrl() != null && orderData.getActiveOrderBuyer().getImageUrl().length() > 0) {
                Glide.with(this)
                        .load(orderData.getActiveOrderBuyer().getImageUrl())
                        .dontAnimate()
                        .placeholder(R.drawable.private_kitchen_default_contact_icon)
                        .into(buyerAvatarLayout);
            } else {
                // The initials tile below repeats the sheet's logic for the header avatar.
                if (orderData.getActiveOrderBuyer().getFullName() != null) {
                    int color;
                    ColorGenerator generator = ColorGenerator.MATERIAL;// or use DEFAULT
                    if (orderData.getActiveOrderBuyer().getColorCode() != null) {
                        color = orderData.getActiveOrderBuyer().getColorCode();
                    } else {
                        orderData.getActiveOrderBuyer().setColorCode(generator.getRandomColor());
                        color = orderData.getActiveOrderBuyer().getColorCode();
                    }

                    float sizeInDp = 48;
                    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDp, mContext.getResources().getDisplayMetrics());


                    if (orderData.getActiveOrderBuyer().getFullName() != null && orderData.getActiveOrderBuyer().getFullName().length() > 0) {
                        try {
                            String name = "" + orderData.getActiveOrderBuyer().getFullName().charAt(0);
                            if (orderData.getActiveOrderBuyer().getFullName().split(" ") != null && orderData.getActiveOrderBuyer().getFullName().split(" ").length > 1 && orderData.getActiveOrderBuyer().getFullName().split(" ")[1] != null && orderData.getActiveOrderBuyer().getFullName().split(" ")[1].length() > 0) {
                                name = name + orderData.getActiveOrderBuyer().getFullName().split(" ")[1].charAt(0);
                            }
                            TextDrawable drawable = TextDrawable.builder().beginConfig()
                                    .toUpperCase()
                                    .width(Math.round(px))
                                    .height(Math.round(px)).endConfig()
                                    .buildRoundRect(name, color, Math.round(px / 2)); // radius in px
                            buyerAvatarLayout.setImageDrawable(drawable);
                        } catch (Exception e) {
                            TextDrawable drawable = TextDrawable.builder().beginConfig()
                                    .toUpperCase()
                                    .width(Math.round(px))
                                    .height(Math.round(px)).endConfig()
                                    .buildRoundRect("--", color, Math.round(px / 2)); // radius in px
                            buyerAvatarLayout.setImageDrawable(drawable);
                        }
                    } else {
                        TextDrawable drawable = TextDrawable.builder().beginConfig()
                                .toUpperCase()
                                .width(Math.round(px))
                                .height(Math.round(px)).endConfig()
                                .buildRoundRect("--", color, Math.round(px / 2)); // radius in px
                        buyerAvatarLayout.setImageDrawable(drawable);
                    }

                }
            }
        }
        // The details header reads delivery when there is a delivery address and pickup when there
        // is only a pickup address; with neither it keeps the text set earlier.
        if (orderData != null) {
            if (orderData.getDeliveryAddress() != null && orderData.getDeliveryAddress().length() > 0) {
                delhiveryDetailsHeaderText.setText(getFTString("delivery_details", R.string.delivery_details));
            } else if (orderData != null && orderData.getPickupAddress() != null && orderData.getPickupAddress().length() > 0) {
                delhiveryDetailsHeaderText.setText(getFTString("pickup_details", R.string.pickup_details));
            }


            // Fills the placed / confirmed / delivered timeline from the status history. Placed
            // takes the last "pending" entry, confirmed keeps the first value ever found, and
            // delivered takes the last "delivered" entry and is kept only while the order status
            // is 2.
            if (orderData.getStatusHistory() != null && orderData.getStatusHistory().size() > 0) {
                // Clears any delivered date from an earlier load when the order is no longer
                // delivered, for example after "mark not delivered".
                if (orderData.getOrderStatus() != 2) deliveredDate = null;
                for (FreeToolsActiveOrderStatusHistory freeToolsActiveOrderStatusHistory : orderData.getStatusHistory()) {
                    if (freeToolsActiveOrderStatusHistory.getStatus().equalsIgnoreCase("pending")) {
                        placedDate = getOrderStatusDateString(freeToolsActiveOrderStatusHistory.getTimestamp());
                    } else if (freeToolsActiveOrderStatusHistory.getStatus().equalsIgnoreCase("confirmed")) {
                        // Once set, confirmedDate is not overwritten, so later "confirmed" entries
                        // or loads keep the first date seen.
                        if (confirmedDate == null) {
                            confirmedDate = getOrderStatusDateString(freeToolsActiveOrderStatusHistory.getTimestamp());
                        }
                    } else if (freeToolsActiveOrderStatusHistory.getStatus().equalsIgnoreCase("delivered") && orderData.getOrderStatus() == 2) {
                        // A "delivered" history entry is ignored unless the current status is 2,
                        // so an order moved back to not delivered shows as pending delivery.
                        deliveredDate = getOrderStatusDateString(freeToolsActiveOrderStatusHistory.getTimestamp());
                    }
                }

                // The timeline shows if any of the three dates is known; values kept from an
                // earlier load count as well.
                if (placedDate != null || confirmedDate != null || deliveredDate != null) {
                    orderStatusLayout.setVisibility(View.VISIBLE);
                } else {
                    orderStatusLayout.setVisibility(View.GONE);
                }

                if (placedDate != null) {
                    orderPlacedDate.setText(placedDate);
                }
                if (confirmedDate != null) {
                    orderConfirmedDate.setText(confirmedDate);
                }
                if (deliveredDate != null) {
                    orderDeliveredDate.setText(deliveredDate);
                }

                // Without a delivered date the step is greyed and its text cleared, because the
                // text view keeps its old value otherwise.
                if (deliveredDate != null) {
                    dividerTwo.setBackgroundColor(getResources().getColor(R.color.profile_milestones));
                    orderDeliveredImg.setImageResource(R.drawable.order_delivered);
                    orderDeliveredHeader.setText(getFTString("ftso_order_delivered", R.string.ftso_order_delivered));
                } else {
                    orderDeliveredDate.setText("");
                    dividerTwo.setBackgroundColor(getResources().getColor(R.color.profile_milestones_grey));
                    orderDeliveredImg.setImageResource(R.drawable.order_delivery_pending);
                    orderDeliveredHeader.setText(getFTString("order_yet_to_be_delivered", R.string.order_yet_to_be_delivered));
                }

                if (confirmedDate != null) {
                    dividerOne.setBackgroundColor(getResources().getColor(R.color.profile_milestones));
                    orderConfirmedImg.setImageResource(R.drawable.order_confirmed);
                    orderConfirmedHeader.setText(getFTString("order_confirmed", R.string.order_confirmed));
                } else {
                    dividerOne.setBackgroundColor(getResources().getColor(R.color.profile_milestones_grey));
                    orderConfirmedImg.setImageResource(R.drawable.order_confirmed_pending);
                    orderConfirmedHeader.setText(getFTString("order_yet_to_be_confirmed", R.string.order_yet_to_be_confirmed));
                }
            } else {
                orderStatusLayout.setVisibility(View.GONE);
            }
        }

        // Delivery bounds are UTC "yyyy-MM-dd HH:mm:ss" strings, shown as "hh:mm a" with "dd MMM,
        // yyyy" in the device zone. Example: start 10:00 AM and end 11:30 AM local show "10:00 AM
        // - 11:30 AM" with the date on the next line.
        SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SDF.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            String deliveryTime1 = null, deliveryTime2 = null, formattedDate = null;
            // Each bound is parsed on its own; formattedDate is overwritten by the end bound when
            // both exist.
            if (orderData.getDeliveryStartTime() != null) {
                Date date = SDF.parse(orderData.getDeliveryStartTime());
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                timeFormat.setTimeZone(TimeZone.getDefault());
                deliveryTime1 = timeFormat.format(date);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy");
                dateFormat.setTimeZone(TimeZone.getDefault());
                formattedDate = dateFormat.format(date);
                deliveryDateForConfirmation = formattedDate;
            }
            // Parsing the end bound second makes its date the one shown and sent with the
            // confirmation.
            if (orderData.getDeliveryEndTime() != null) {
                Date date = SDF.parse(orderData.getDeliveryEndTime());
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
                timeFormat.setTimeZone(TimeZone.getDefault());
                deliveryTime2 = timeFormat.format(date);

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy");
                dateFormat.setTimeZone(TimeZone.getDefault());
                formattedDate = dateFormat.format(date);
                deliveryDateForConfirmation = formattedDate;
            }

            // deliveryTimeForConfirmation is set whenever a bound is present. When both are
            // present it holds the range.
            if (deliveryTime1 != null && deliveryTime2 != null) {
                deliveryTimeText.setVisibility(View.VISIBLE);
                deliveryTimeText.setText(deliveryTime1 + " - " + deliveryTime2 + "\n" + formattedDate);
                deliveryTimeForConfirmation = deliveryTime1 + " - " + deliveryTime2;
            } else if (deliveryTime1 == null && deliveryTime2 != null) {
                deliveryTimeText.setVisibility(View.VISIBLE);
                deliveryTimeText.setText(deliveryTime2 + "\n" + formattedDate);
                deliveryTimeForConfirmation = deliveryTime2;
            } else if (deliveryTime1 != null && deliveryTime2 == null) {
                deliveryTimeText.setVisibility(View.VISIBLE);
                deliveryTimeText.setText(deliveryTime1 + "\n" + formattedDate);
                deliveryTimeForConfirmation = deliveryTime1;
            } else {
                deliveryTimeText.setVisibility(View.GONE);
            }

            // dateText shows formattedDate, the date part of the delivery window computed above,
            // after the "ordered_on" label.
            if (formattedDate != null) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(getFTString("ordered_on", R.string.ordered_on) + " " + formattedDate);
            } else {
                dateText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dateText.setVisibility(View.GONE);
            deliveryTimeText.setVisibility(View.GONE);
        }
        // Shows the total as a raw double, so 500 reads "500.0".
        amountText.setText(String.valueOf(orderData.getTotalAmount()));
        if (orderData.getBuyerNotes() != null && !orderData.getBuyerNotes().isEmpty()) {
            buyerNoteText.setVisibility(View.VISIBLE);
            buyerNoteText.setText("\"" + orderData.getBuyerNotes() + "\"");
        } else {
            buyerNoteText.setVisibility(View.GONE);
        }
        // An online payment shows as paid whatever the stored payment status is;
        // setPaidPaymentStatus also writes 3 into orderData.
        if (orderData.getPaidOnline()) {
            setPaidPaymentStatus();
        } else {
            if (orderData.getPaymentStatus() == 3) {
                setPaidPaymentStatus();
            } else if (orderData.getPaymentStatus() == 2) {
                setPartiallyPaidPaymentStatus();
            } else {
                setNotPaidPaymentStatus();
            }
        }

        if (orderData.getOrderStatus() == 2) {
            setDeliveredStatus();
        } else if (orderData.getOrderStatus() == 1) {
            setUndeliveredStatus();
        } else if (orderData.getOrderStatus() == 3) {
            setCancelledStatus();
        }

        // The items adapter is rebuilt on each load; an empty or missing list keeps the previous
        // adapter.
        if (orderData.getActiveOrderMenuItems() != null && orderData.getActiveOrderMenuItems().size() > 0) {
            menuAdapter = new FreeToolsActiveOrderDetailsMenuAdapter(orderData.getActiveOrderMenuItems(), this);
            itemsRecyclerView.setAdapter(menuAdapter);
        }
        // The amount actually paid is shown when positive. Otherwise an online order shows total
        // minus discount as already paid with a total of ₹0. Example: total 500.4 and discount 50
        // show "- ₹450" and "₹0".
        if (orderData.getTotalAmountPaid() > 0) {
            alreadyPaidAmountText.setText("- " + getResources().getString(R.string.rupee_symboll) + orderData.getTotalAmountPaid());
            alreadyPaidLayout.setVisibility(View.VISIBLE);
        } else {
            // totalAmountText set here is overwritten later only for orders not paid online, so
            // for online orders ₹0 stays.
            if (orderData.getPaidOnline()) {
                alreadyPaidLayout.setVisibility(View.VISIBLE);
                int totAmount = (int) Math.round(orderData.getTotalAmount()) - discountAmountOrZero();
                alreadyPaidAmountText.setText("- " + getResources().getString(R.string.rupee_symboll) + totAmount);
                totalAmountText.setText(getResources().getString(R.string.rupee_symboll) + 0);
            } else {
                alreadyPaidLayout.setVisibility(View.GONE);
                alreadyPaidAmountText.setText("- " + getResources().getString(R.string.rupee_symboll) + "0");
            }
        }
        // The discount row shows only for a positive discount; a null discount counts as 0 through
        // discountAmountOrZero.
        if (discountAmountOrZero() > 0) {
            discountAmountText.setText("- " + getResources().getString(R.string.rupee_symboll) + orderData.getDiscountAmount());
            discountAmountLayout.setVisibility(View.VISIBLE);
        } else {
            discountAmountLayout.setVisibility(View.GONE);
            discountAmountText.setText("- " + getResources().getString(R.string.rupee_symboll) + "0");
        }
        // Recorded payments are listed by mode; without any, a single text shows "online" for
        // online orders or "---" otherwise.
        if (orderData.getActiveOrderPayments() != null && orderData.getActiveOrderPayments().size() > 0) {
            paymentModeText.setVisibility(View.GONE);
            paymentModeRecyclerView.setVisibility(View.VISIBLE);
            paymentModeAdapter = new FreeToolsPaymentModeAdapter(orderData.getActiveOrderPayments(), this);
            paymentModeRecyclerView.setAdapter(paymentModeAdapter);
        } else {
            paymentModeText.setVisibility(View.VISIBLE);
            paymentModeRecyclerView.setVisibility(View.GONE);
            if (orderData.getPaidOnline()) {
                paymentModeText.setText(getFTString("online_payment", R.string.online_payment));
            } else {
                paymentModeText.setText("---");
            }
        }
        // The call row and its handler exist only for a non-empty buyer phone, which callBuyer
        // relies on.
        if (orderData.getActiveOrderBuyer() != null && orderData.getActiveOrderBuyer().getPhone() != null && !orderData.getActiveOrderBuyer().getPhone().isEmpty()) {
            callBuyerLayout.setVisibility(View.VISIBLE);
            callBuyerLayout.setOnClickListener(v -> {
                callBuyer(v);
            });
        } else {
            callBuyerLayout.setVisibility(View.GONE);
        }
        // Handlers are set again on each redraw; each new listener replaces the previous one, so
        // taps still run once.
        markDeliveredText.setOnClickListener(v -> {
            onMarkDeliveredClick(v);
        });
        optionsIcon.setOnClickListener(v -> {
            onOptionsIconClick(v);
        });
        // Item cost is total minus delivery charge. Example: total 540 and charge 40 show
        // "₹500.0". Both branches compute the same value.
        if(orderDetails!=null){
            orderAmountText.setText(getResources().getString(R.string.rupee_symboll) + ((orderData.getTotalAmount()) - (orderData.getDeliveryCharge() != null ? orderData.getDeliveryCharge() : 0)));
        }else {
            orderAmountText.setText(getResources().getString(R.string.rupee_symboll) + ((orderData.getTotalAmount()) - (orderData.getDeliveryCharge() != null ? orderData.getDeliveryCharge() : 0)));
        }
        // Pending is computed on rounded whole rupees. Example: total 500.4 rounds to 500, minus a
        // 50 discount, minus paid 100.5 rounded to 101, gives 349.
        int pendingAmount = 0;
        if(orderDetails!=null){
            pendingAmount = ((int) Math.round(orderData.getTotalAmount()) - discountAmountOrZero()) - ((int) Math.round(orderData.getTotalAmountPaid()));
        }else {
            pendingAmount = ((int) Math.round(orderData.getTotalAmount()) - discountAmountOrZero()) - ((int) Math.round(orderData.getTotalAmountPaid()));
        }

        CustomLog.e("Sam >>>", "pendingAmount : " + pendingAmount);
        CustomLog.e("Sam >>>", "(int) Math.round(orderData.getTotalAmount()) : " + (int) Math.round(orderData.getTotalAmount()));
        CustomLog.e("Sam >>>", "orderData.getDiscountAmount() : " + orderData.getDiscountAmount());
        CustomLog.e("Sam >>>", "(int) Math.round(orderData.getTotalAmountPaid()) : " + (int) Math.round(orderData.getTotalAmountPaid()));

        // For orders not paid online, the total line shows the pending amount even when it is zero
        // or negative (for example "₹-10" when overpaid); the pending row and divider show only
        // for a positive amount.
        if (!orderData.getPaidOnline()) {
            totalAmountText.setText(getResources().getString(R.string.rupee_symboll) + pendingAmount);
            if (pendingAmount > 0) {
                pendingAmountLayout.setVisibility(View.VISIBLE);
                paidDivider.setVisibility(View.VISIBLE);
                pendingAmountText.setText(getResources().getString(R.string.rupee_symboll) + pendingAmount);
            } else {
                pendingAmountLayout.setVisibility(View.GONE);
                paidDivider.setVisibility(View.GONE);
            }
        } else {
            pendingAmountLayout.setVisibility(View.GONE);
            paidDivider.setVisibility(View.GONE);
        }

        if (orderData != null) {
            // A missing or non-positive delivery charge shows as ₹0.
            if (orderData.getDeliveryCharge() != null && orderData.getDeliveryCharge() > 0) {
                deliveryCharge.setText(getResources().getString(R.string.rupee_symboll) + orderData.getDeliveryCharge());
            } else {
                deliveryCharge.setText(getResources().getString(R.string.rupee_symboll) + "0");
            }
            // loadDeliveryData hides this layout again when the delivery record has its own
            // address, so whichever of the two runs last decides what shows.
            if (orderData != null && orderData.getDeliveryAddress() != null && orderData.getDeliveryAddress().length() > 0){
                deliveryAddressLayout.setVisibility(View.VISIBLE);
                deliveryAddress.setText(orderData.getDeliveryAddress());
            }else {
                deliveryAddressLayout.setVisibility(View.GONE);
            }
        }

        sendConfirmationText.setOnClickListener(v -> {
            onSendConfirmationClick(v);
        });
    }

    /**
     * Draws the delivery record: status text, overflow icon, pickup and delivery times, price,
     * agent, tracking and address. It reads orderDetails without a check, which is safe only
     * because freeToolsGetDeliveries is set only through getDeliveries, which needs orderDetails.
     */
    public void loadDeliveryData() {
        if (freeToolsGetDeliveries != null) {

            // A record marked "CANCELLED" by the user shows that status instead of the gateway
            // status. Both use the remote string "delivery_status_" plus the status when one
            // exists.
            if (freeToolsGetDeliveries.getLastUserGivenStatus() != null && freeToolsGetDeliveries.getLastUserGivenStatus().equalsIgnoreCase("CANCELLED")) {
                if (getRemoteString("delivery_status_" + freeToolsGetDeliveries.getLastUserGivenStatus()) != null) {
                    deliveryExecutiveStatus.setText(getRemoteString("delivery_status_" + freeToolsGetDeliveries.getLastUserGivenStatus()));
                } else {
                    deliveryExecutiveStatus.setText(getFTString("cancelled", R.string.cancelled));
                }
            } else {
                // For other records the gateway status is looked up the same way; a status such as
                // A_B with no remote string shows as "A B".
                if (getRemoteString("delivery_status_" + freeToolsGetDeliveries.getStatus()) != null) {
                    deliveryExecutiveStatus.setText(getRemoteString("delivery_status_" + freeToolsGetDeliveries.getStatus()));
                } else {
                    // Assumes a non-null status when no remote string exists; underscores become
                    // spaces.
                    deliveryExecutiveStatus.setText(freeToolsGetDeliveries.getStatus().replaceAll("_", " "));
                }
            }
            // The options icon shows only while no agent is assigned; cancelDelivery hides it
            // again after this runs.
            if (freeToolsGetDeliveries.getDeliveryAgent() == null) {
                overflowMenuIcon.setVisibility(View.VISIBLE);
            } else {
                overflowMenuIcon.setVisibility(View.GONE);
            }

            deliveryDateText.setText(BaseActivity.getLocalDateString(freeToolsGetDeliveries.getDeliveryTime()));
            pickupDateText.setText(BaseActivity.getLocalDateString(freeToolsGetDeliveries.getPickupTime()));

            // The price is shown only when estimations exist; otherwise the text keeps its
            // previous value.
            if (freeToolsGetDeliveries != null && freeToolsGetDeliveries.getEstimations() != null) {
                delhiveryAmountText.setText(getResources().getString(R.string.rupee_symbol) + " " + freeToolsGetDeliveries.getEstimations().getPrice());
            }
            // The cash-on-delivery header and amount are hidden on every draw.
            codHeaderText.setVisibility(View.GONE);
            codAmountText.setVisibility(View.GONE);
            // An agent with a name enables calling and, when a tracking URL exists, tracking;
            // without one the name reads "unassigned" and both rows hide.
            if (freeToolsGetDeliveries.getDeliveryAgent() != null && freeToolsGetDeliveries.getDeliveryAgent().getName() != null) {

                deliveryExecutiveName.setText(freeToolsGetDeliveries.getDeliveryAgent().getName());

                if (freeToolsGetDeliveries.getGatewayData() != null && freeToolsGetDeliveries.getGatewayData().getTrackingUrl() != null && freeToolsGetDeliveries.getGatewayData().getTrackingUrl().length() > 0) {
                    trackLocationLayout.setVisibility(View.VISIBLE);
                    trackLocationLayout.setOnClickListener(v -> {
                        openDeliveryTracker(v);
                    });
                } else {
                    trackLocationLayout.setVisibility(View.GONE);
                }
                callExecutiveLayout.setVisibility(View.VISIBLE);
            } else {
                deliveryExecutiveName.setText(getFTString("unassigned", R.string.unassigned));
                trackLocationLayout.setVisibility(View.GONE);
                callExecutiveLayout.setVisibility(View.GONE);
            }

            // A finished delivery ("delivered" or "complete", any case) hides tracking even when a
            // URL exists.
            if (freeToolsGetDeliveries.getStatus() != null && (freeToolsGetDeliveries.getStatus().equalsIgnoreCase("delivered") || freeToolsGetDeliveries.getStatus().equalsIgnoreCase("complete"))) {
                trackLocationLayout.setVisibility(View.GONE);
            }

            // A delivery address on the record replaces the order's own address block with this
            // section's text.
            if (orderDetails.getDeliveryAddress() != null) {
                deliveryAddressLayout.setVisibility(View.GONE);
                if (orderDetails.getDeliveryAddress().getAddressText().contains(orderDetails.getDeliveryAddress().getAddressLine1())) {
                    delhiveryAddress.setText(orderDetails.getDeliveryAddress().getAddressText());
                } else {
                    delhiveryAddress.setText(orderDetails.getDeliveryAddress().getAddressLine1() + ", " + orderDetails.getDeliveryAddress().getAddressLine2() + ", " + orderDetails.getDeliveryAddress().getAddressText());
                }
            }

            callExecutiveLayout.setOnClickListener(v -> {
                callDeliveryAgent(v);
            });
        }
    }

    /**
     * Reads the extras, builds the static UI, chooses between the order-info and delivery layouts,
     * then starts the fetch that fills the screen. The orderDetails extra, when present, overrides
     * any orderId extra. The rating comes only from the live store extra.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools_active_order_details);
        // Extras are read only when the intent has any. With neither "orderId" nor the
        // orderDetails extra, orderId stays null for the first fetch.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("orderData")) {
                orderData = (FreeToolsActiveOrdersDatum) getIntent().getSerializableExtra("orderData");
            }
            if (getIntent().hasExtra("orderId")) {
                orderId = getIntent().getStringExtra("orderId");
            }
            if (getIntent().hasExtra("showPaymentStatusResetPopUp")) {
                showPaymentStatusReset = getIntent().getBooleanExtra("showPaymentStatusResetPopUp", false);
            }
            if (getIntent().hasExtra("freeToolsLiveStoreOrderData")) {
                freeToolsLiveStoreOrderData = getIntent().getParcelableExtra("freeToolsLiveStoreOrderData");
            }
            if (getIntent().getBooleanExtra("showEditSuccessToast", false)) {
                showWebsiteStatsInfoDialog(getFTString("ftlod_order_has_been_updated", R.string.ftlod_order_has_been_updated), null);
            }
            // The delivery extra sets orderDetails and replaces orderId with its order id.
            if (getIntent().hasExtra("FreeToolsPostDeliveryOrderDetails")) {
                orderDetails = (FreeToolsPostDeliveryOrderDetails) getIntent().getSerializableExtra("FreeToolsPostDeliveryOrderDetails");
                orderId = orderDetails.getOrderId();
            }
        }
        // The toolbar and the view setup come before getOrderById, since its reply draws into
        // these views.
        setUpToolBar();
        setToolBarTitle(getFTString("active_order_details", R.string.active_order_details));
        changeBackIcon(R.drawable.back_white);
        findViews();
        initRecyclerView();
        setLocalizationStaticLabels();

        // Delivery-linked orders swap the order info block and dashed line for the delivery
        // section.
        if(orderDetails!=null){
            orderInfoLayout.setVisibility(View.GONE);
            dashedLine.setVisibility(View.GONE);
            delhiveryLayout.setVisibility(View.VISIBLE);
        }else{
            delhiveryLayout.setVisibility(View.GONE);
            orderInfoLayout.setVisibility(View.VISIBLE);
            dashedLine.setVisibility(View.VISIBLE);
        }

        // The order is always fetched even when an orderData extra was passed; loadDataToView is
        // not called here, so the screen fills only when this reply arrives.
        getOrderById();
        // A positive rating shows the rating layout; intValue drops any fraction, so 4.7 shows as
        // 4 stars. Otherwise only the header is hidden, and the layout stays hidden from
        // findViews.
        if (freeToolsLiveStoreOrderData != null) {
            if (freeToolsLiveStoreOrderData.getRating() != null && freeToolsLiveStoreOrderData.getRating().intValue() > 0) {
                orderRatingLayout.setVisibility(View.VISIBLE);
                ratingHeader.setVisibility(View.VISIBLE);
                ratingBar.setRating(freeToolsLiveStoreOrderData.getRating().intValue());
            } else {
                ratingHeader.setVisibility(View.GONE);
            }
        }
        else {
            orderRatingLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Back always returns RESULT_OK with isDataChanged instead of the default cancel result.
     */
    @Override
    public void onBackPressed() {
        setResultAndNavigateBack();
    }

    /**
     * The toolbar home button goes through onBackPressed so it also returns the result; other
     * items are not handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }
}
