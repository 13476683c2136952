/*
 * Lets a seller choose one pickup address for a batch of orders that already carry per-order
 * delivery addresses, get a delivery estimate for the whole batch, and pass it to the next
 * scheduling screen. onCreate reads the orders and the order-to-address map from the intent and
 * loads the saved pickup addresses. The address adapter reports picks and option taps back through
 * the listener methods. A serviceable pick, or confirm with a selection, posts the batch for an
 * estimate, and the estimate's sheet leads on. New or edited addresses come back from a place
 * search in onActivityResult, are posted or patched, and then the list reloads.
 */
package com.dortarel.chefbuddy.deliveryservices.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.deliveryservices.adapters.MultipleDeliveryOrdersAdapter;
import com.dortarel.chefbuddy.deliveryservices.adapters.SelectBuyerAddressAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsBuyerDeliveryAddressListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItemVariant;
import com.dortarel.chefbuddy.retrofit.pojo.DeliverySellerContactDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPostAddress;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPostAddressRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPostAddressResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDelivery;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryAddressId;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryItemVariant;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryItems;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryOrderDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryRecipientDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDeliveryRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.PlacesDataClass;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryEstimation;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryEstimationResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDeliveryWalletSummary;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDeliveryWalletSummaryResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPickupAddressResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the address listener so the pickup address adapter can report a tapped row
 * (onItemSelected) and a tapped options icon (optionsClicked) back to this screen. State sits in
 * fields shared by the network callbacks and the bottom sheets. Each sheet handler therefore reads
 * whatever the latest callback or tap stored there.
 */
public class SelectPickUpDetailsMultiDeliveryActivity extends BaseActivity implements FreeToolsBuyerDeliveryAddressListener {
    private TextView scheduleTitle;
    private TextView basicDetailsHeaderText;
    private TextView pickupHeaderText;
    private RecyclerView addressRecyclerView;
    private TextView addText;
    private TextView deliveryDateHeaderText;
    private TextView deliveryDateText;
    private TextView pickupDateHeaderText;
    private TextView pickupDateText;
    private LinearLayout bottomView;
    private TextView confirmText;
    private BottomSheetDialog bottomSheetConfirm;
    private RecyclerView multiOrders;
    private Toolbar foodyBuddyToolbar;
    private TextView toolbarTitle;
    /**
     * Orders scheduled together in this batch, taken from the intent. The estimate request sends
     * one entry per order, and only the first order supplies the delivery time, so the list must
     * hold at least one order.
     */
    private ArrayList<FreeToolsActiveOrdersDatum> orders;
    /**
     * Delivery address chosen for each order, keyed by order ID, and replaced by the intent's map
     * when one is passed. getDeliveryEstimate looks up every order's ID here, so each order needs
     * an entry before an estimate is requested.
     */
    private HashMap<Integer, FreeToolsDelhiveryAddress> selectedAddresses = new HashMap<>();
    private MultipleDeliveryOrdersAdapter ordersAdapter;
    private FreeToolsDelhiveryAddress delhiveryAddress;
    /**
     * Latest estimate from the server. Its pickup time and price are handed on when the confirm
     * sheet's button is tapped, and that sheet is only shown after an estimate has been stored
     * here.
     */
    private FreeToolsDelhiveryEstimation freeToolsDelhiveryEstimation;
    /**
     * Set once in onCreate to the current time and sent, formatted, as the requested pickup time
     * in each estimate request. Nothing in this class moves it later.
     */
    private Calendar pickUpDate;
    private BottomSheetDialog bottomSheetNotServiceable;
    /**
     * Address the options sheet was opened for, stored by optionsClicked. The delete confirmation,
     * the edit flow and the patch request all act on it, so it must be set before any of them
     * runs.
     */
    private FreeToolsDelhiveryAddress freeToolsDelhiveryAddress;
    private BottomSheetDialog deliveryAddressDelete;
    private BottomSheetDialog deliveryAddressOptions;
    /**
     * True while the full-amount option is chosen in the cash-on-delivery sheet. It decides
     * whether confirming takes the whole pending amount or the typed partial amount.
     */
    private Boolean codFullAmount;
    /**
     * Cash-on-delivery amount sent with each estimate request. It is 0 by default and after
     * cancelling the sheet, the pending amount after confirming full, or the typed value after
     * confirming a valid partial amount.
     */
    private int codAmountInt;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Sum still owed across all orders, rounded to a whole number by showCodBottomSheet. It is
     * both the full-amount value and the upper bound for a partial amount.
     */
    private int pendingAmountInt;
    private FreeToolsDeliveryWalletSummary freeToolsDeliveryWalletSummary;

    /**
     * Starts with the full amount selected and nothing to collect, matching the sheet's initial
     * layout, where the full-amount section is the visible one.
     */
    public SelectPickUpDetailsMultiDeliveryActivity() {
        codFullAmount = true;
        codAmountInt = 0;
    }

    /**
     * An estimate is only requested when the adapter exists and has a selected address, because
     * getDeliveryEstimate reads the selected address's ID without checking it. Before the address
     * list first loads, or when it loaded empty, adapter is null and the user sees only the toast.
     */
    private void onConfirmPickupClick(View view) {
        if (adapter != null && adapter.getSelectedAddress() != null)
           getDeliveryEstimate();
            else
            Toast.makeText(mContext, getFTString("select_pickup_address_to_proceed", R.string.select_pickup_address_to_proceed),Toast.LENGTH_SHORT).show();
    }

    private void onCancelDeleteAddressClick(View view) {
        if (deliveryAddressDelete != null)
            deliveryAddressDelete.hide();
    }

    /**
     * Hides the sheet first, then deletes the address stored by optionsClicked. On success the
     * delete callback removes that same object from the list.
     */
    private void onConfirmDeleteAddressClick(View view) {
        if (deliveryAddressDelete != null)
            deliveryAddressDelete.hide();
        deletePickupAddresses(freeToolsDelhiveryAddress.getId());
    }

    /**
     * Marks the next place-search result as an edit, so onActivityResult patches the stored
     * address instead of posting a new one; the flag is cleared there once used. The options sheet
     * hides the edit row, so this only runs if that view is made visible.
     */
    private void onEditAddressClick(View view) {
        if (deliveryAddressOptions != null)
            deliveryAddressOptions.hide();
        isEditFlow = true;
        navigator.goToSearchPlaces(freeToolsDelhiveryAddress);
    }

    /**
     * Swaps the options sheet for the delete confirmation. The stored address is kept, so the
     * confirmation deletes the row whose options were opened.
     */
    private void onDeleteAddressOptionClick(View view) {
        if (deliveryAddressDelete != null)
            deliveryAddressDelete.show();
        if (deliveryAddressOptions != null)
            deliveryAddressOptions.hide();
    }

    /**
     * Passing null starts the place search for a new address. With isEditFlow left false, the
     * returned result is posted as a new pickup address.
     */
    private void onAddAddressClick(View view) {
        navigator.goToSearchPlaces(null);
    }

    /**
     * Built only once a non-empty address list arrives, so it is null until then. Each such reload
     * replaces it with a new adapter over the new list.
     */
    private SelectBuyerAddressAdapter adapter;
    /**
     * List handed to the address adapter. The delete callback removes the deleted address from it
     * and then notifies the adapter, without fetching again.
     */
    private List<FreeToolsDelhiveryAddress> dataList = new ArrayList<>();

    /**
     * With the full amount chosen, the pending amount is taken as is. For a partial amount the
     * text must be non-empty and no larger than pendingAmountInt. BigInteger makes that comparison
     * without overflow however many digits were typed, and only a value that passed it is parsed
     * as an int. Example: with 151 pending, typing 200 shows the toast and leaves the sheet open
     * with codAmountInt unchanged, while typing 120 stores 120 and hides the sheet.
     */
    private void onCodConfirmClick(EditText partialAmountEditText, View view) {
        if(codFullAmount) {
            codAmountInt = pendingAmountInt;
        } else {
            if(partialAmountEditText.getText() != null && partialAmountEditText.getText().length() > 0 &&
                    new BigInteger(partialAmountEditText.getText().toString()).compareTo(BigInteger.valueOf(pendingAmountInt)) <= 0) {
                codAmountInt = Integer.parseInt("" + partialAmountEditText.getText());
            } else {
                Toast.makeText(mContext, getFTString("enter_partial_amount", R.string.enter_partial_amount), Toast.LENGTH_SHORT).show();
                // Returning here keeps the non-cancelable sheet open, so the user can correct the
                // amount or cancel.
                return;
            }
        }
        if(bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
    }

    /**
     * Cancelling clears any amount chosen earlier, so the next estimate request asks for no cash
     * collection.
     */
    private void onCodCancelClick(View view) {
        codAmountInt = 0;
        if(bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
    }

    /**
     * Radio-style toggle: checks full, unchecks partial, writes the pending amount into the
     * full-amount text and swaps which section is visible. Only the flag decides what confirm
     * does; the partial field keeps whatever was typed into it.
     */
    private void selectFullAmount(TextView mSelectFullAmountText, TextView mSelectPartialAmountText, TextView mFullAmountText, LinearLayout mFullAmountSelectedLayout, LinearLayout mPartialAmountSelectedLayout, View view) {
        codFullAmount = true;
        mSelectFullAmountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_checked, 0, 0, 0);
        mSelectPartialAmountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked, 0, 0, 0);
        mFullAmountText.setText(pendingAmountInt + "");
        mFullAmountSelectedLayout.setVisibility(View.VISIBLE);
        mPartialAmountSelectedLayout.setVisibility(View.GONE);
    }

    /**
     * Switches to partial entry and dims confirm to 0.4 until the text watcher sees a valid
     * amount. The dimming is only visual, because onCodConfirmClick validates again. The error
     * text is hidden here even if the field still holds an over-limit value, until the text next
     * changes.
     */
    private void selectPartialAmount(TextView mSelectPartialAmountText, TextView mSelectFullAmountText, LinearLayout mFullAmountSelectedLayout, LinearLayout mPartialAmountSelectedLayout, TextView mConfirmText, TextView mPartialAmountErrorText, View view) {
        codFullAmount = false;
        mSelectPartialAmountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_checked, 0, 0, 0);
        mSelectFullAmountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked, 0, 0, 0);
        mFullAmountSelectedLayout.setVisibility(View.GONE);
        mPartialAmountSelectedLayout.setVisibility(View.VISIBLE);
        mConfirmText.setAlpha((float) 0.4);
        mPartialAmountErrorText.setVisibility(View.GONE);
    }

    /**
     * Opens the rate card screen. It is triggered by tapping the HTML description in the confirm
     * sheet.
     */
    private void onRateCardClick(View view) {
        navigator.gotoDeliveryFTUE("RATE_CARD");
    }

    /**
     * Hands the batch on: the orders, the per-order delivery addresses, the selected pickup
     * address, and the estimate's pickup time and price. freeToolsDelhiveryEstimation is read
     * without a check, which relies on this button living in the sheet that is only built after an
     * estimate was stored.
     */
    private void onPickupConfirmClick(View view) {
        if (bottomSheetConfirm != null)
            bottomSheetConfirm.hide();
        navigator.gotoConfirmMultiDeliveryScheduleActivity(orders, selectedAddresses, adapter.getSelectedAddress(),
                freeToolsDelhiveryEstimation.getPickupTime(), freeToolsDelhiveryEstimation.getPrice());
    }

    private void onCloseNotServiceableClick(View view) {
        if (bottomSheetNotServiceable != null)
            bottomSheetNotServiceable.hide();
    }

    /**
     * Binds the views, sets the localized texts and wires the confirm button. Confirm starts
     * dimmed at 0.54 and reaches full opacity once onItemSelected sees a serviceable address. The
     * dimming does not block taps, which onConfirmPickupClick handles by checking for a selection.
     * The orders strip scrolls horizontally.
     */
    private void findViews() {
        scheduleTitle = findViewById(R.id.schedule_title);
        basicDetailsHeaderText = findViewById(R.id.basic_details_header_text);
        addressRecyclerView = findViewById(R.id.address_recycler_view);
        addressRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addText = findViewById(R.id.add_text);
        pickupHeaderText = findViewById(R.id.pickup_header_text);
        deliveryDateHeaderText = findViewById(R.id.delivery_date_header_text);
        deliveryDateText = findViewById(R.id.delivery_date_text);
        pickupDateHeaderText = findViewById(R.id.pickup_date_header_text);
        pickupDateText = findViewById(R.id.pickup_date_text);
        confirmText = findViewById(R.id.confirm_text);
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        multiOrders = findViewById(R.id.multiOrders);
        multiOrders.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pickupHeaderText.setText(getFTString("pickup_details", R.string.pickup_details));
        confirmText.setAlpha((float) 0.54);
        confirmText.setOnClickListener(view -> onConfirmPickupClick(view));
        basicDetailsHeaderText.setText(getFTString("select_pickup_address", R.string.select_pickup_address));
        addText.setText(getFTString("add_new_buyer_address", R.string.add_new_buyer_address));
        pickupDateHeaderText.setText(getFTString("pickup_date_time", R.string.pickup_date_time));
        deliveryDateHeaderText.setText(getFTString("delivery_date_time", R.string.delivery_date_time));
        confirmText.setText(getFTString("confirm_pickup_details", R.string.confirm_pickup_details));
    }

    /**
     * Builds one request for the whole batch. It carries the selected pickup address ID and one
     * entry per order, with amounts rounded to whole numbers, buyer details, items with their
     * variants, and the order's delivery address from selectedAddresses. Pickup time comes from
     * pickUpDate, delivery time from the first order, and the cash amount from codAmountInt. A
     * returned estimate updates the pickup label and opens the confirm sheet. A server error shows
     * its message and, for an unserviceable address, the matching sheet.
     */
    private void getDeliveryEstimate() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        FreeToolsPostDeliveryRequestObject postDelivery = new FreeToolsPostDeliveryRequestObject();
        FreeToolsPostDelivery freeToolsPostDelivery = new FreeToolsPostDelivery();
        FreeToolsPostDeliveryAddressId pickupAddress = new FreeToolsPostDeliveryAddressId();
        // Requires a selected address; both callers check the adapter and its selection before
        // calling.
        pickupAddress.set_id(adapter.getSelectedAddress().getId());
        freeToolsPostDelivery.setPickupAddress(pickupAddress);
        ArrayList<FreeToolsPostDeliveryOrderDetails> orderDetails = new ArrayList<>();
        for (FreeToolsActiveOrdersDatum order : orders) {
            FreeToolsPostDeliveryOrderDetails freeToolsPostDeliveryOrderDetails = new FreeToolsPostDeliveryOrderDetails();
            freeToolsPostDeliveryOrderDetails.setOrderId(order.getOrderId() + "");
            // Math.round rounds to the nearest whole number with halves going up, so 249.5 becomes
            // 250 and 249.4 becomes 249; the long result is then cast to int.
            freeToolsPostDeliveryOrderDetails.setOrderAmount((int) Math.round(order.getTotalAmount()));
            freeToolsPostDeliveryOrderDetails.setPaid((int) Math.round(order.getTotalAmountPaid()));
            // Every order in this request is tagged with the same fixed type string.
            freeToolsPostDeliveryOrderDetails.setType("freetool");
            FreeToolsPostDeliveryRecipientDetails recipientDetails = new FreeToolsPostDeliveryRecipientDetails();
            // The buyer ID fills both the buyer-ID field and the plain ID field of the recipient.
            recipientDetails.setFreetoolsBuyerId(order.getBuyerId());
            recipientDetails.setId(order.getBuyerId());
            recipientDetails.setName(order.getActiveOrderBuyer().getFullName());
            recipientDetails.setPhone(order.getActiveOrderBuyer().getPhone());
            recipientDetails.setBuyerNotes(order.getBuyerNotes());
            freeToolsPostDeliveryOrderDetails.setFreetoolsBuyer(recipientDetails);
            ArrayList<FreeToolsPostDeliveryItems> freeToolsPostDeliveryItemsArrayList = new ArrayList<>();
            // Each menu item becomes an entry with name and quantity, and each of its variants
            // becomes a nested entry, keeping the order's structure.
            for (ActiveOrderMenuItem menuItem : order.getActiveOrderMenuItems()) {
                FreeToolsPostDeliveryItems deliveryItems = new FreeToolsPostDeliveryItems();
                deliveryItems.setItemName(menuItem.getMenuItemData().getName());
                deliveryItems.setQuantity(menuItem.getQuantity());
                ArrayList<FreeToolsPostDeliveryItemVariant> freeToolsPostDeliveryItemVariantArrayList = new ArrayList<>();
                for (ActiveOrderMenuItemVariant variant : menuItem.getVariants()) {
                    FreeToolsPostDeliveryItemVariant freeToolsPostDeliveryItemVariant = new FreeToolsPostDeliveryItemVariant();
                    freeToolsPostDeliveryItemVariant.setQuantity(variant.getQuantity());
                    freeToolsPostDeliveryItemVariant.setItemName(variant.getMenuItemData().getName());
                    freeToolsPostDeliveryItemVariantArrayList.add(freeToolsPostDeliveryItemVariant);
                }
                deliveryItems.setVariants(freeToolsPostDeliveryItemVariantArrayList);
                freeToolsPostDeliveryItemsArrayList.add(deliveryItems);
            }
            freeToolsPostDeliveryOrderDetails.setItems(freeToolsPostDeliveryItemsArrayList);
            FreeToolsPostDeliveryAddressId deliveryAddress = new FreeToolsPostDeliveryAddressId();
            // get returns null for an order with no entry in the map, and getId on that null
            // throws. Every order must therefore have a delivery address before this runs.
            deliveryAddress.set_id(selectedAddresses.get(order.getOrderId()).getId());
            freeToolsPostDeliveryOrderDetails.setDeliveryAddress(deliveryAddress);
            orderDetails.add(freeToolsPostDeliveryOrderDetails);
        }
        freeToolsPostDelivery.setOrders(orderDetails);
        // pickUpDate was captured in onCreate, so the request asks for pickup from when this
        // screen opened. The label and the next screen use the pickup time the server returns, not
        // this value.
        freeToolsPostDelivery.setPickupTime(getServerDateString(pickUpDate, "yyyy-MM-dd HH:mm:ss"));
        // Only the first order's delivery start time is sent for the whole batch. get(0) throws on
        // an empty orders list.
        freeToolsPostDelivery.setDeliveryTime(orders.get(0).getDeliveryStartTime());
        // Whatever the cash-on-delivery sheet last set, or 0 if it was never confirmed or was
        // cancelled.
        freeToolsPostDelivery.setCodAmount(codAmountInt);
        postDelivery.setDelivery(freeToolsPostDelivery);

        Call<FreeToolsDelhiveryEstimationResponse> call = freeToolsService.getDeliveryEstimate(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()),
                new Preferences(SelectPickUpDetailsMultiDeliveryActivity.this).getUserID(), postDelivery);

        CustomLog.e("Chef Buddy", call.request().url().toString());

        // Cancelable spinner. Cancelling it only hides the dialog and does not cancel the call, so
        // the callback can still update the screen afterwards.
        ProgressDialog progressDialog = new ProgressDialog(SelectPickUpDetailsMultiDeliveryActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsDelhiveryEstimationResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDelhiveryEstimationResponse> call, Response<FreeToolsDelhiveryEstimationResponse> response) {
                // Dismissed first, so every path below, including the error paths, clears it.
                progressDialog.dismiss();
                CustomLog.e("Arjun >>>", "errorBody : " + response.errorBody());
                // Only a body that carries an estimate counts as success. A successful status
                // without one falls to the else branch, where Retrofit's errorBody is null, so
                // nothing is shown.
                if (response != null && response.body() != null && response.body().getDeliveryEstimation() != null) {
                    freeToolsDelhiveryEstimation = response.body().getDeliveryEstimation();
                    // convertToLocalTime reads the server time with the ISO pattern ending in a
                    // literal Z. It renders it as hour and minutes with am or pm, followed by the
                    // day and short month name.
                    pickupDateText.setText(convertToLocalTime(freeToolsDelhiveryEstimation.getPickupTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "h:mm aa, d MMM"));
                    showConfirmBottomSheet(convertToLocalTime(freeToolsDelhiveryEstimation.getPickupTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "h:mm aa, d MMM"), freeToolsDelhiveryEstimation.getPrice());
                } else {
                    // Error bodies are expected as JSON with an error object holding message and
                    // code. string() consumes the response body, so it can be read only once.
                    if (response != null && response.errorBody() != null) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            CustomLog.e("Arjun >>>", "jObjError : " + jObjError);
                            Toast.makeText(mContext, jObjError.getJSONObject("error").getString("message") + "!", Toast.LENGTH_SHORT).show();
                            // The code is compared ignoring case. Only this code opens the
                            // not-serviceable sheet; any other error shows just the toast.
                            if (jObjError.getJSONObject("error").getString("code").equalsIgnoreCase("NOT_SERVICEABLE_ADDRESS")) {
                                showNonServiceableBottomSheet();
                            }
                        } catch (Exception e) {
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsDelhiveryEstimationResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    /**
     * Loads the wallet summary, stores the three terms-acceptance flags in preferences, then opens
     * the cash-on-delivery sheet. The sheet opens after any response, successful or not, but not
     * after a network failure. This is reached from onActivityResult when request 1111 returns OK.
     */
    private void getDeliveryWalletSummary() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        Call<FreeToolsDeliveryWalletSummaryResponse> call = freeToolsService.getDeliveryWalletSummary(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()),
                new Preferences(SelectPickUpDetailsMultiDeliveryActivity.this).getUserID());

        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(SelectPickUpDetailsMultiDeliveryActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsDeliveryWalletSummaryResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDeliveryWalletSummaryResponse> call, Response<FreeToolsDeliveryWalletSummaryResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().getDeliveryWalletSummary() != null) {
                        // Each flag below is written only when its own entry is present. A missing
                        // entry leaves the value stored earlier in preferences untouched.
                        freeToolsDeliveryWalletSummary = response.body().getDeliveryWalletSummary();
                        // A terms-of-service entry counts as accepted only if it is both accepted and still valid
                        if(freeToolsDeliveryWalletSummary.getTosAcceptances() != null && freeToolsDeliveryWalletSummary.getTosAcceptances().getCodTos() != null)
                            preferences.putCodTOSAcceptance(freeToolsDeliveryWalletSummary.getTosAcceptances().getCodTos().getAccepted() && freeToolsDeliveryWalletSummary.getTosAcceptances().getCodTos().getValid());
                        if(freeToolsDeliveryWalletSummary.getTosAcceptances() != null && freeToolsDeliveryWalletSummary.getTosAcceptances().getWalletTos() != null)
                            preferences.putWalletTOSAcceptance(freeToolsDeliveryWalletSummary.getTosAcceptances().getWalletTos().getAccepted() && freeToolsDeliveryWalletSummary.getTosAcceptances().getWalletTos().getValid());
                        if(freeToolsDeliveryWalletSummary.getTosAcceptances() != null && freeToolsDeliveryWalletSummary.getTosAcceptances().getDeliveryTos() != null)
                            preferences.putDelhiveryTOSAcceptance(freeToolsDeliveryWalletSummary.getTosAcceptances().getDeliveryTos().getAccepted() && freeToolsDeliveryWalletSummary.getTosAcceptances().getDeliveryTos().getValid());
                    }
                }
                // Placed outside the success check, so an error status still opens the sheet, with
                // pendingAmountInt computed from the orders alone.
                showCodBottomSheet();
            }

            @Override
            public void onFailure(Call<FreeToolsDeliveryWalletSummaryResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    /**
     * Fetches the saved pickup addresses. Only a non-empty list replaces dataList and gets a fresh
     * adapter, which starts from that adapter's own selection state. An empty or failed response
     * leaves the old list and adapter on screen. It is called on create and after each successful
     * add or edit.
     */
    private void getPickupAddresses() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        Call<FreeToolsPickupAddressResponse> call = freeToolsService.getPickupAddresses(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()),
                new Preferences(SelectPickUpDetailsMultiDeliveryActivity.this).getUserID());

        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(SelectPickUpDetailsMultiDeliveryActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsPickupAddressResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPickupAddressResponse> call, Response<FreeToolsPickupAddressResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().getPickupAddress() != null && response.body().getPickupAddress().size() > 0) {
                        if (dataList != null) dataList.clear();
                        dataList = response.body().getPickupAddress();
                        adapter = new SelectBuyerAddressAdapter(dataList, SelectPickUpDetailsMultiDeliveryActivity.this, SelectPickUpDetailsMultiDeliveryActivity.this);
                        addressRecyclerView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPickupAddressResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    /**
     * Built once in onCreate and reused. Cancel only hides it, while delete hides it and removes
     * the address stored by optionsClicked.
     */
    private void initDeliveryAddressDeleteBottomSheet() {
        View v = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_delete_delivery_address, null);
        TextView deleteAddressHeader = v.findViewById(R.id.deleteAddressHeader);
        TextView deleteAddressMsg = v.findViewById(R.id.deleteAddressMsg);
        TextView cancel = v.findViewById(R.id.cancel);
        TextView delete = v.findViewById(R.id.delete);
        cancel.setText(getFTString("cancel_caps", R.string.cancel_caps));
        delete.setText(getFTString("yes_delete", R.string.yes_delete));
        deleteAddressMsg.setText(getFTString("delete_address_msg", R.string.delete_address_msg));
        deleteAddressHeader.setText(getFTString("delete_address", R.string.delete_address));
        cancel.setOnClickListener(view -> onCancelDeleteAddressClick(view));
        delete.setOnClickListener(view -> onConfirmDeleteAddressClick(view));
        deliveryAddressDelete = new BottomSheetDialog(this);
        deliveryAddressDelete.setContentView(v);
    }

    /**
     * Also built once in onCreate. The edit row is set to GONE, so the reachable action is delete,
     * which opens the confirmation sheet.
     */
    private void initDeliveryAddressOptionsBottomSheet() {
        View v = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_buyer_delivery_address_options, null);
        RobotoMediumTextView header = v.findViewById(R.id.header);
        RobotoRegularTextView editAddress = v.findViewById(R.id.editAddress);
        RobotoRegularTextView deleteAddress = v.findViewById(R.id.deleteAddress);
        editAddress.setText(getFTString("edit_address", R.string.edit_address));
        editAddress.setVisibility(View.GONE);
        deleteAddress.setText(getFTString("delete_address", R.string.delete_address));
        header.setText(getFTString("options", R.string.options));
        editAddress.setOnClickListener(view -> onEditAddressClick(view));
        deleteAddress.setOnClickListener(view -> onDeleteAddressOptionClick(view));
        deliveryAddressOptions = new BottomSheetDialog(this);
        deliveryAddressOptions.setContentView(v);
    }

    /**
     * Updates the address stored by optionsClicked, sending its ID with the new details. On
     * success it shows a toast and reloads the list, so the row reflects the server's copy.
     */
    private void patchPickupAddresses(FreeToolsDelhiveryPostAddressRequestObject postAddressRequestObject) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        Call<SuccessAndMessageResponseOnly> call = freeToolsService.patchPickupAddresses(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()),
                new Preferences(SelectPickUpDetailsMultiDeliveryActivity.this).getUserID(), freeToolsDelhiveryAddress.getId(), postAddressRequestObject);

        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(SelectPickUpDetailsMultiDeliveryActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // Success needs a 2xx status and a body. Anything else shows the generic toast and
                // does not reload the list.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    Toast.makeText(mContext, getFTString("address_update_successfully", R.string.address_update_successfully), Toast.LENGTH_SHORT).show();
                    getPickupAddresses();
                } else {
                    Toast.makeText(mContext, "Error!!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    /**
     * Deletes by ID, then on success drops the stored address from dataList and refreshes the
     * adapter without another fetch. A failed status or a network failure leaves the list as it
     * was.
     */
    private void deletePickupAddresses(String addressId) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        Call<SuccessAndMessageResponseOnly> call = freeToolsService.deletePickupAddresses(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()),
                new Preferences(SelectPickUpDetailsMultiDeliveryActivity.this).getUserID(), addressId);

        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(SelectPickUpDetailsMultiDeliveryActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful()) {
                    // remove finds the row with equals on the stored object. If nothing matches,
                    // the list is unchanged while the adapter is still notified.
                    dataList.remove(freeToolsDelhiveryAddress);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    /**
     * Creates a new pickup address. The response says whether it can be served, and only an
     * explicit false opens the not-serviceable sheet; a missing flag does not. The list reloads in
     * both cases, so the new address appears either way.
     */
    private void postPickupAddresses(FreeToolsDelhiveryPostAddressRequestObject postAddressRequestObject) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        Call<FreeToolsDelhiveryPostAddressResponse> call = freeToolsService.postPickupAddresses(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()),
                new Preferences(SelectPickUpDetailsMultiDeliveryActivity.this).getUserID(), postAddressRequestObject);

        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(SelectPickUpDetailsMultiDeliveryActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsDelhiveryPostAddressResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDelhiveryPostAddressResponse> call, Response<FreeToolsDelhiveryPostAddressResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null) {
                    if (response.body().getPickupAddress() != null && response.body().getPickupAddress().getServiceable() != null &&
                            !response.body().getPickupAddress().getServiceable()) {
                        showNonServiceableBottomSheet();
                    }
                    getPickupAddresses();
                } else {
                    Toast.makeText(mContext, "Error!!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsDelhiveryPostAddressResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    /**
     * Builds a fresh cash-on-delivery sheet on each call and recomputes the pending amount first,
     * because the error text, the full amount and both validations read pendingAmountInt. The
     * full-amount section is shown by default. The sheet ignores back presses and outside taps, so
     * it closes only through confirm with a valid amount or through cancel.
     */
    private void showCodBottomSheet() {
        // The pending amount is what the batch still owes, rounded once on the whole difference.
        double pendingAmount = 0;
        for (FreeToolsActiveOrdersDatum order : orders)
            pendingAmount += order.getTotalAmount() - order.getDiscountAmount() - order.getTotalAmountPaid();
        // Example: totals of 100.4 and 50.4 with nothing discounted or paid give 150.8, stored as
        // 151, while rounding per order would give 150. A sum below zero gives a negative bound,
        // which any non-negative partial amount exceeds.
        pendingAmountInt = (int) Math.round(pendingAmount);
        View v = LayoutInflater.from(this).inflate(R.layout.delivery_cod_bottom_sheet_layout, null);
        TextView mTitleText = v.findViewById(R.id.title_text);
        TextView mSelectFullAmountText = v.findViewById(R.id.select_full_amount_text);
        TextView mSelectPartialAmountText = v.findViewById(R.id.select_partial_amount_text);
        TextView mCollectionTitleText = v.findViewById(R.id.collection_title_text);
        LinearLayout mFullAmountSelectedLayout = v.findViewById(R.id.full_amount_selected_layout);
        TextView mFullAmountText = v.findViewById(R.id.full_amount_text);
        LinearLayout mPartialAmountSelectedLayout = v.findViewById(R.id.partial_amount_selected_layout);
        EditText mPartialAmount = v.findViewById(R.id.partial_amount_edit_text);
        View mUnderline = v.findViewById(R.id.underline);
        TextView mPartialAmountErrorText = v.findViewById(R.id.partial_amount_error_text);
        TextView mCancelText = v.findViewById(R.id.cancel_text);
        TextView mConfirmText = v.findViewById(R.id.confirm_text);

        mTitleText.setText(getFTString("confirm_cash_on_delivery_amount", R.string.confirm_cash_on_delivery_amount));
        mSelectFullAmountText.setText(getFTString("full_amount", R.string.full_amount));
        mSelectPartialAmountText.setText(getFTString("partial_amount", R.string.partial_amount));
        mCollectionTitleText.setText(getFTString("cash_on_delivery_collection_amount", R.string.cash_on_delivery_collection_amount));
        mPartialAmount.setHint(getFTString("enter_cash_on_delivery_amount", R.string.enter_cash_on_delivery_amount));
        // The message is formatted once here with the rounded pending amount, so it stays fixed
        // while this sheet is open.
        mPartialAmountErrorText.setText(String.format(getFTString("please_enter_an_amount_less_than", R.string.please_enter_an_amount_less_than), pendingAmountInt));
        mPartialAmountErrorText.setVisibility(View.GONE);
        // The lambdas capture this sheet's own views, so each click acts on the instance just
        // built and not on an earlier sheet.
        mConfirmText.setOnClickListener(view -> onCodConfirmClick(mPartialAmount, view));
        mCancelText.setOnClickListener(view -> onCodCancelClick(view));
        mFullAmountSelectedLayout.setVisibility(View.VISIBLE);
        mPartialAmountSelectedLayout.setVisibility(View.GONE);
        mSelectFullAmountText.setOnClickListener(view -> selectFullAmount(mSelectFullAmountText,
                mSelectPartialAmountText, mFullAmountText, mFullAmountSelectedLayout,
                mPartialAmountSelectedLayout, view));
        mSelectPartialAmountText.setOnClickListener(view -> selectPartialAmount(mSelectPartialAmountText,
                mSelectFullAmountText, mFullAmountSelectedLayout, mPartialAmountSelectedLayout, mConfirmText,
                mPartialAmountErrorText, view));
        // Live check while typing. BigInteger compares the text with the pending amount, so long
        // digit strings do not overflow. Above the bound, the error text shows, the field and
        // underline turn to the primary color and confirm dims. At or below the bound, or when
        // empty, they return to normal and confirm is fully opaque. Example: with 151 pending,
        // typing 1, 15 and 152 gives normal, normal, then the error state.
        mPartialAmount.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.toString().length() > 0) {
                    if (new BigInteger(s.toString()).compareTo(BigInteger.valueOf(pendingAmountInt)) > 0) {
                        mPartialAmountErrorText.setVisibility(View.VISIBLE);
                        mPartialAmount.setTextColor(getResources().getColor(R.color.primary));
                        mConfirmText.setAlpha((float) 0.4);
                        mUnderline.setBackgroundColor(getResources().getColor(R.color.primary));
                    } else {
                        mPartialAmountErrorText.setVisibility(View.GONE);
                        mConfirmText.setAlpha(1);
                        mPartialAmount.setTextColor(getResources().getColor(R.color.profile_font));
                        mUnderline.setBackgroundColor(getResources().getColor(R.color.underline_color));
                    }
                } else {
                    // An empty field looks valid here, but confirming it still shows the
                    // enter-amount toast.
                    mConfirmText.setAlpha(1);
                    mPartialAmountErrorText.setVisibility(View.GONE);
                    mPartialAmount.setTextColor(getResources().getColor(R.color.profile_font));
                    mUnderline.setBackgroundColor(getResources().getColor(R.color.underline_color));
                }
            }
        });
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(v);
        // isDestroyed exists only from API 17, so older devices check isFinishing alone. Showing a
        // dialog for an activity that is going away fails, and this sheet is opened from a network
        // callback that may arrive after the user has left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !bottomSheetDialog.isShowing())
                bottomSheetDialog.show();
        } else {
            if (!isFinishing() && !bottomSheetDialog.isShowing())
                bottomSheetDialog.show();
        }
        // Set after show. The flags still apply to any later back press or outside tap.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the estimated pickup time and charge. The price is appended as a Float, so 45 prints
     * as 45.0 after the rupee sign. The rate card text is parsed as HTML, in compact mode on API
     * 24 and above and with the single-argument form before that. Unlike the other sheets it can
     * be dismissed, which leaves the user on this screen to pick again.
     */
    private void showConfirmBottomSheet(String time, Float price) {
        View v = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_pickup_time_delivery_charge, null);
        TextView header = v.findViewById(R.id.header);
        TextView pickup_header_text = v.findViewById(R.id.pickup_header_text);
        TextView pick_up_date_time_text = v.findViewById(R.id.pick_up_date_time_text);
        TextView delivery_charge_header_text = v.findViewById(R.id.delivery_charge_header_text);
        TextView delivery_charge_text = v.findViewById(R.id.delivery_charge_text);
        TextView delivery_charge_desc_text = v.findViewById(R.id.delivery_charge_desc_text);
        TextView confirm = v.findViewById(R.id.confirm);
        pick_up_date_time_text.setText(time);
        delivery_charge_text.setText(getResources().getString(R.string.rupee_symbol) + " " + price);
        header.setText(getFTString("pickup_time_amp_delivery_charges", R.string.pickup_time_amp_delivery_charges));
        pickup_header_text.setText(getFTString("pickup_date_time", R.string.pickup_date_time));
        delivery_charge_header_text.setText(getFTString("delivery_charges", R.string.delivery_charges));
        confirm.setText(getFTString("ftcop_confirm", R.string.ftcop_confirm));
        CustomLog.e("Arjun >>>", "Font string : " + getFTString("delivery_charges_rate_card", R.string.delivery_charges_rate_card));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CustomLog.e("Arjun >>>", "HTML Font string : " + Html.fromHtml(getFTString("delivery_charges_rate_card", R.string.delivery_charges_rate_card), Html.FROM_HTML_MODE_COMPACT));
            delivery_charge_desc_text.setText(Html.fromHtml(getFTString("delivery_charges_rate_card", R.string.delivery_charges_rate_card), Html.FROM_HTML_MODE_COMPACT));
        } else {
            delivery_charge_desc_text.setText(Html.fromHtml(getFTString("delivery_charges_rate_card", R.string.delivery_charges_rate_card)));
        }
        delivery_charge_desc_text.setOnClickListener(view -> onRateCardClick(view));
        confirm.setOnClickListener(view -> onPickupConfirmClick(view));
        bottomSheetConfirm = new BottomSheetDialog(this);
        bottomSheetConfirm.setContentView(v);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !bottomSheetConfirm.isShowing())
                bottomSheetConfirm.show();
        } else {
            if (!isFinishing() && !bottomSheetConfirm.isShowing())
                bottomSheetConfirm.show();
        }
        bottomSheetConfirm.setCancelable(true);
        bottomSheetConfirm.setCanceledOnTouchOutside(true);
    }

    /**
     * Shown when a picked, posted or estimated address cannot be served. Notify me only swaps its
     * own icon to checked; no request is sent from here. The sheet blocks back presses and outside
     * taps, so close is the only way out.
     */
    private void showNonServiceableBottomSheet() {
        View v = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_address_not_serviceable, null);
        TextView msg = v.findViewById(R.id.msg);
        TextView title_text = v.findViewById(R.id.title_text);
        TextView notifyMe = v.findViewById(R.id.notifyMe);
        TextView close = v.findViewById(R.id.close);
        title_text.setText(getFTString("sorry_we_aren_t_there_yet", R.string.sorry_we_aren_t_there_yet));
        msg.setText(getFTString("not_delivering_location", R.string.not_delivering_location));
        close.setText(getFTString("close_caps", R.string.close_caps));
        notifyMe.setText(getFTString("notify_me", R.string.notify_me));
        notifyMe.setOnClickListener(view -> notifyMe.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0));
        close.setOnClickListener(view -> onCloseNotServiceableClick(view));
        bottomSheetNotServiceable = new BottomSheetDialog(this);
        bottomSheetNotServiceable.setContentView(v);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !bottomSheetNotServiceable.isShowing())
                bottomSheetNotServiceable.show();
        } else {
            if (!isFinishing() && !bottomSheetNotServiceable.isShowing())
                bottomSheetNotServiceable.show();
        }
        bottomSheetNotServiceable.setCancelable(false);
        bottomSheetNotServiceable.setCanceledOnTouchOutside(false);
    }

    /**
     * Set by the edit option and read once by onActivityResult to choose a patch over a post. It
     * is cleared there when used.
     */
    private Boolean isEditFlow = false;

    /**
     * Three cases in order. A location result builds a pickup address and posts or patches it.
     * Otherwise result code -113 is passed back to the caller and this screen closes. Otherwise
     * request 1111 with OK loads the wallet summary, which opens the cash-on-delivery sheet. The
     * -113 check ignores the request code but is only reached when the request was not the
     * location one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CustomLog.e("Arjun >>>", "SPDA resultCode : " + resultCode);
        CustomLog.e("Arjun >>>", "SPDA requestCode : " + requestCode);
        if (requestCode == Constants.REQUEST_CODE_SELECT_LOCATION) {
            // All three extras must be present; otherwise the result is dropped without a message.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("houseNo") && (data.hasExtra("landmark")) &&
                    (data.hasExtra("placesDataClass"))) {
                String houseNo = data.getStringExtra("houseNo");
                String landmark = data.getStringExtra("landmark");
                PlacesDataClass placesDataClass = data.getParcelableExtra("placesDataClass");
                FreeToolsDelhiveryPostAddressRequestObject postAddressRequestObject = new FreeToolsDelhiveryPostAddressRequestObject();
                FreeToolsDelhiveryPostAddress ftDelhiveryPostAddress = new FreeToolsDelhiveryPostAddress();
                ftDelhiveryPostAddress.setAddressText(placesDataClass.getAddress());
                ftDelhiveryPostAddress.setAddressLine1(houseNo);
                ftDelhiveryPostAddress.setAddressLine2(landmark);
                ftDelhiveryPostAddress.setCity(placesDataClass.getCity());
                ftDelhiveryPostAddress.setState(placesDataClass.getState());
                ftDelhiveryPostAddress.setZip(placesDataClass.getPincode());
                ftDelhiveryPostAddress.setCountry("IN");
                ftDelhiveryPostAddress.setCountry("IN");
                // Longitude is added first, then latitude. Keep this order when changing the
                // request.
                List<Double> longLat = new ArrayList<>();
                longLat.add(placesDataClass.getLongitude());
                longLat.add(placesDataClass.getLatitude());
                ftDelhiveryPostAddress.setLongLat(longLat);
                DeliverySellerContactDetails user = new DeliverySellerContactDetails();
                // The stored user ID is parsed as an int, and a non-numeric value throws
                // NumberFormatException here.
                user.setId(Integer.parseInt(preferences.getUserID()));
                user.setName(preferences.getUserName());
                user.setPhone(preferences.getPhoneNumber());
                ftDelhiveryPostAddress.setUser(user);
                postAddressRequestObject.setPickupAddress(ftDelhiveryPostAddress);
                // The flag is cleared before patching, so the next result, such as a new address,
                // is posted instead.
                if (isEditFlow) {
                    isEditFlow = false;
                    patchPickupAddresses(postAddressRequestObject);
                } else {
                    postPickupAddresses(postAddressRequestObject);
                }
            }
        } else if (resultCode == -113) {
            setResult(-113);
            finish();
        } else if(requestCode == 1111 && resultCode == RESULT_OK) {
            getDeliveryWalletSummary();
        }
    }

    /**
     * Reads the orders and the optional address map from the intent, then builds the views, the
     * two reusable sheets and the orders strip. It then records the pickup time and starts loading
     * the pickup addresses. The delete and options sheets must exist before any row's options are
     * tapped, which is why they are built here before the address request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_pickup_details_multi_delivery_activity);
        // Both presence and a non-null value are checked, because a key can be mapped to null in
        // the intent's extras.
        if (getIntent().hasExtra("orders") && getIntent().getSerializableExtra("orders") != null)
            orders = (ArrayList<FreeToolsActiveOrdersDatum>) getIntent().getSerializableExtra("orders");
        else {
            Toast.makeText(this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
            finish();
        }
        // Without this extra the map stays empty, and getDeliveryEstimate then finds no delivery
        // address for any order.
        if (getIntent().hasExtra("addresses"))
            selectedAddresses = (HashMap<Integer, FreeToolsDelhiveryAddress>) getIntent().getSerializableExtra("addresses");
        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("select_pickup_details", R.string.select_pickup_details));
        changeBackIcon(R.drawable.back_white);
        initDeliveryAddressDeleteBottomSheet();
        initDeliveryAddressOptionsBottomSheet();
        ordersAdapter = new MultipleDeliveryOrdersAdapter(orders, selectedAddresses, SelectPickUpDetailsMultiDeliveryActivity.this);
        multiOrders.setAdapter(ordersAdapter);
        pickUpDate = Calendar.getInstance();
        // The title marks this screen as step three of four in the scheduling flow.
        scheduleTitle.setText(getFTString("schedule_delivery", R.string.schedule_delivery) + " (3/4)");
        addText.setOnClickListener(view -> onAddAddressClick(view));
        getPickupAddresses();
    }

    /**
     * Called by the address adapter when a row is picked. A serviceable address lights up confirm
     * and requests an estimate at once, provided the adapter reports a selection. An unserviceable
     * address, or one whose flag is null, opens the not-serviceable sheet with no estimate.
     */
    @Override
    public void onItemSelected(Object object) {
        FreeToolsDelhiveryAddress delhiveryAddress = (FreeToolsDelhiveryAddress) object;
        if (delhiveryAddress != null && delhiveryAddress.getServiceable() != null && delhiveryAddress.getServiceable()) {
            // Full opacity marks confirm as ready. It is not dimmed again if a later pick turns
            // out unserviceable.
            confirmText.setAlpha(1);
            if (adapter != null && adapter.getSelectedAddress() != null)
                getDeliveryEstimate();
        } else {
            showNonServiceableBottomSheet();
        }
    }

    /**
     * Remembers which row's options were opened, so a later edit or delete acts on it, then shows
     * the reusable options sheet.
     */
    @Override
    public void optionsClicked(Object object) {
        freeToolsDelhiveryAddress = (FreeToolsDelhiveryAddress) object;
        if (deliveryAddressOptions != null)
            deliveryAddressOptions.show();
    }
}
