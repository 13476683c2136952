/*
 * Runs one step of scheduling a courier delivery for an active order. The seller picks a pickup
 * address and can set a cash-on-delivery amount. The screen then asks the server for a price and
 * pickup-time estimate and passes the finished request to the confirmation screen. The order and
 * the destination address come in as intent extras. Pickup addresses are loaded from the server
 * into an adapter, and its selection feeds both getDeliveryEstimate and onScheduleConfirmClicked.
 * The COD fields are shared between the COD sheet and those two request builders, and new
 * addresses come back through onActivityResult, which posts or patches them and reloads the list.
 */
package com.dortarel.chefbuddy.deliveryservices.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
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
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements FreeToolsBuyerDeliveryAddressListener so that the SelectBuyerAddressAdapter built in
 * getPickupAddresses can call onItemSelected and optionsClicked on this screen. That adapter is
 * given this activity as two of its constructor arguments.
 */
public class SelectPickupDetailsActivity extends BaseActivity implements FreeToolsBuyerDeliveryAddressListener {

    /**
     * These are bound in findViews. Most of them only receive localized labels from getFTString.
     * The amount fields are filled in onCreate, pickupDateText is filled by a successful estimate,
     * and collectCodDescText is filled by onCodAmountConfirmed.
     */
    private TextView scheduleTitle, basicDetailsHeaderText, addText, pickupHeaderText,
            deliveryDateHeaderText, deliveryDateText, pickupDateHeaderText, pickupDateText, orderAmountHeaderText,
            deliveryChargeText, deliveryChargeDescText, itemCostHeaderText, amountText, deliveryHeaderText,
            deliveryCharge, discountHeaderText, discountAmountText, alreadyPaidHeaderText, partialPaymentAmountText,
            pendingHeaderText, pendingAmount, codHeaderText, collectCodHeaderText, collectCodDescText, confirmText,
            changeText;
    private RecyclerView addressRecyclerView;
    private LinearLayout deliveryChargeLayout, discountLayout, paidLayout, pendingLayout;
    private FlexboxLayout orderInfoLayout;
    private CheckBox checkBox;
    private SelectBuyerAddressAdapter adapter;
    /**
     * Pickup time sent with an estimate request, formatted by getServerDateString. onCreate first
     * reads it from the intent, then overwrites it with Calendar.getInstance(), so the value that
     * is sent is the moment this screen was created.
     */
    private Calendar pickUpDate;
    /**
     * The order being scheduled, taken from the intent. It supplies the amounts, items, buyer
     * details, order id and delivery start time for both the estimate request and the final
     * request.
     */
    private FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum;
    /**
     * freeToolsDelhiveryAddress is the pickup address last passed to optionsClicked, and it is
     * what delete and patch act on. delhiveryAddress is the destination from the intent; its id
     * becomes the order's delivery address and its text becomes the delivery string shown on
     * confirmation.
     */
    private FreeToolsDelhiveryAddress freeToolsDelhiveryAddress, delhiveryAddress;
    /**
     * The options and delete sheets are built once in onCreate and only shown or hidden
     * afterwards. The COD, confirm and not-serviceable sheets are rebuilt on every call to their
     * show method, which replaces the field.
     */
    private BottomSheetDialog bottomSheetDialog, bottomSheetConfirm, deliveryAddressOptions,
            bottomSheetNotServiceable, deliveryAddressDelete;
    /**
     * Set only when an estimate response carries a delivery estimation. onScheduleConfirmClicked
     * reads its pickup time and forwards the whole object to the confirmation screen.
     */
    private FreeToolsDelhiveryEstimation freeToolsDelhiveryEstimation;
    /**
     * Latest wallet summary. Only its terms-of-service acceptance flags are read here, and they
     * are copied into preferences.
     */
    private FreeToolsDeliveryWalletSummary freeToolsDeliveryWalletSummary;
    /**
     * pendingAmountInt is set once in onCreate and is the ceiling for the COD amount. codAmountInt
     * is the COD amount written into both requests. It stays 0 until an amount is confirmed in the
     * COD sheet, and it goes back to 0 on cancel or when the checkbox is cleared.
     */
    private int pendingAmountInt, codAmountInt = 0;
    /**
     * Tracks which option is active in the COD sheet. showCodBottomSheet resets it to true each
     * time it opens, so a new sheet always starts on the full amount.
     */
    private Boolean cODFullAmount = true;
    /**
     * Pickup addresses from the last non-empty server response. getPickupAddresses replaces the
     * whole list, and a successful delete removes a single entry.
     */
    private List<FreeToolsDelhiveryAddress> dataList = new ArrayList<>();
    /**
     * Set by onEditAddressClicked and used once by onActivityResult to choose patchPickupAddresses
     * over postPickupAddresses. It is then cleared, so a later add posts again.
     */
    private Boolean isEditFlow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pickup_details);
        // The order extra must be present and non-null. If it is not, a toast is shown and
        // finish() is requested.
        if (getIntent().hasExtra("FreeToolsActiveOrdersDatum")
                && getIntent().getSerializableExtra("FreeToolsActiveOrdersDatum") != null) {
            freeToolsActiveOrdersDatum = (FreeToolsActiveOrdersDatum)
                    getIntent().getSerializableExtra("FreeToolsActiveOrdersDatum");
        } else {
            Toast.makeText(this,
                    getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
        // The destination address extra. Its id and text are used later by both request builders.
        if (getIntent().hasExtra("FreeToolsDelhiveryAddress")) {
            delhiveryAddress = (FreeToolsDelhiveryAddress)
                    getIntent().getSerializableExtra("FreeToolsDelhiveryAddress");
        } else {
            finish();
        }
        if (getIntent().hasExtra("pickUpDate")) {
            pickUpDate = (Calendar) getIntent().getSerializableExtra("pickUpDate");
        }
        // Views are bound before any of the lines below write to a view field, because those
        // fields are null until findViews runs.
        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("select_pickup_details", R.string.select_pickup_details));
        changeBackIcon(R.drawable.back_white);
        // Both reusable address sheets are created here, before any adapter callback can try to
        // show them.
        initDeliveryAddressDeleteBottomSheet();
        initDeliveryAddressOptionsBottomSheet();
        // The delivery start time comes in as "yyyy-MM-dd HH:mm:ss" and is shown through
        // convertToLocalTime in the "h:mm aa, d MMM" pattern: hour, minutes, AM/PM marker, day and
        // short month.
        deliveryDateText.setText(convertToLocalTime(freeToolsActiveOrdersDatum.getDeliveryStartTime(),
                "yyyy-MM-dd HH:mm:ss", "h:mm aa, d MMM"));
        // From here on the requested pickup time is the current moment. getDeliveryEstimate
        // formats this Calendar into the request.
        pickUpDate = Calendar.getInstance();
        // The title shows the step position as a fixed "(3/4)" suffix after the localized text.
        scheduleTitle.setText(getFTString("schedule_delivery", R.string.schedule_delivery) + " (3/4)");

        // Opening the places search with no address means the result comes back as a new address.
        // onActivityResult posts it as long as isEditFlow is still false.
        addText.setOnClickListener(view -> onAddAddressClicked(view));

        // Math.round on a double returns a long, which is cast to int for display. For example,
        // 499.6 shows as 500.
        amountText.setText("" + (int) Math.round(freeToolsActiveOrdersDatum.getTotalAmount()));
        // The delivery charge row stays hidden. The charge is shown instead in the confirm sheet,
        // using the price from the estimate.
        deliveryChargeLayout.setVisibility(View.GONE);

        // The discount row is shown only for a positive discount. Here the rounded long is printed
        // without a cast, so 50.5 shows as 51.
        if (freeToolsActiveOrdersDatum.getDiscountAmount() > 0) {
            discountAmountText.setText("" + Math.round(freeToolsActiveOrdersDatum.getDiscountAmount()));
        } else {
            discountLayout.setVisibility(View.GONE);
        }

        // The already-paid row appears only when something has been paid. It is rounded the same
        // way as the item cost.
        if (freeToolsActiveOrdersDatum.getTotalAmountPaid() > 0) {
            partialPaymentAmountText.setText("" + (int) Math.round(freeToolsActiveOrdersDatum.getTotalAmountPaid()));
        } else {
            paidLayout.setVisibility(View.GONE);
        }
        // Pending amount is total minus discount minus paid, rounded once. For example, 500.4 - 50
        // - 100 = 350.4 gives 350. This value fills the full-amount option and is the ceiling for
        // a partial COD amount.
        pendingAmountInt = (int) Math.round(freeToolsActiveOrdersDatum.getTotalAmount() -
                freeToolsActiveOrdersDatum.getDiscountAmount() - freeToolsActiveOrdersDatum.getTotalAmountPaid());
        pendingAmount.setText("" + pendingAmountInt);
        // The change link reopens the COD sheet. It is only visible while the COD checkbox is
        // checked.
        changeText.setOnClickListener(view -> onChangeCodClicked(view));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCodCheckedChanged(buttonView, isChecked));
        // First load of saved pickup addresses. Until it returns a non-empty list, adapter stays
        // null and the confirm button only shows a toast.
        getPickupAddresses();
    }

    /**
     * Requires an adapter with a selected address, because getDeliveryEstimate reads
     * adapter.getSelectedAddress() without checking it. Otherwise the seller gets a toast and no
     * request is made.
     */
    private void onConfirmClicked(View view) {
        if (adapter == null || adapter.getSelectedAddress() == null) {
            Toast.makeText(mContext,
                    getFTString("select_pickup_address_to_proceed",
                            R.string.select_pickup_address_to_proceed), Toast.LENGTH_SHORT).show();
        } else {
            getDeliveryEstimate();
        }
    }

    /**
     * Closes the delete sheet without touching the stored address or the list.
     */
    private void onDeleteCancelClicked(View v) {
        if (deliveryAddressDelete != null) {
            deliveryAddressDelete.hide();
        }
    }

    /**
     * Deletes the address held in freeToolsDelhiveryAddress. That field was set by optionsClicked
     * when the options sheet was opened for a row.
     */
    private void onDeleteConfirmClicked(View v) {
        if (deliveryAddressDelete != null) {
            deliveryAddressDelete.hide();
        }
        deletePickupAddresses(freeToolsDelhiveryAddress.getId());
    }

    /**
     * Sets isEditFlow before opening the places search with the stored address, so the result is
     * patched onto that address's id. The edit entry that calls this is set to GONE in
     * initDeliveryAddressOptionsBottomSheet.
     */
    private void onEditAddressClicked(View v) {
        if (deliveryAddressOptions != null) {
            deliveryAddressOptions.hide();
        }
        isEditFlow = true;
        navigator.goToSearchPlaces(freeToolsDelhiveryAddress);
    }

    /**
     * Swaps the options sheet for the delete sheet. freeToolsDelhiveryAddress keeps the address
     * that optionsClicked stored, and onDeleteConfirmClicked later deletes that one.
     */
    private void onDeleteAddressClicked(View v) {
        if (deliveryAddressDelete != null) {
            deliveryAddressDelete.show();
        }
        if (deliveryAddressOptions != null) {
            deliveryAddressOptions.hide();
        }
    }

    /**
     * A null argument starts the places search with no existing address to edit.
     */
    private void onAddAddressClicked(View v) {
        navigator.goToSearchPlaces(null);
    }

    private void onChangeCodClicked(View v) {
        showCodBottomSheet();
    }

    /**
     * Checking the box opens the COD sheet only if COD terms were already accepted according to
     * preferences. Otherwise it opens the COD first-use flow. That flow's result is handled in
     * onActivityResult: request code 1111 with RESULT_OK fetches the wallet summary, which then
     * opens the sheet. Checking does not set an amount. Unchecking hides the change link and
     * resets the amount to 0.
     */
    private void onCodCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (preferences.getCodTOSAcceptance()) {
                showCodBottomSheet();
            } else {
                navigator.gotoDeliveryFTUE("COD");
            }
            changeText.setVisibility(View.VISIBLE);
        } else {
            changeText.setVisibility(View.GONE);
            codAmountInt = 0;
        }
    }

    /**
     * The parameter shadows the field of the same name, so a selection does not change the address
     * the options sheet acts on. A null or non-serviceable address only shows the not-serviceable
     * sheet. A serviceable one makes the confirm button fully opaque and, if the adapter reports a
     * selection, requests an estimate straight away.
     */
    @Override
    public void onItemSelected(Object delhiveryAddress) {
        FreeToolsDelhiveryAddress freeToolsDelhiveryAddress = (FreeToolsDelhiveryAddress) delhiveryAddress;
        if (freeToolsDelhiveryAddress == null || freeToolsDelhiveryAddress.getServiceable() == null ||
                !freeToolsDelhiveryAddress.getServiceable()) {
            showNonServiceableBottomSheet();
        } else {
            confirmText.setAlpha(1.0f);
            if (adapter != null && adapter.getSelectedAddress() != null) {
                getDeliveryEstimate();
            }
        }
    }

    /**
     * Remembers which address the options sheet was opened for, because the delete and edit
     * actions that follow read this field instead of receiving the address.
     */
    @Override
    public void optionsClicked(Object delhiveryAddress) {
        freeToolsDelhiveryAddress = (FreeToolsDelhiveryAddress) delhiveryAddress;
        if (deliveryAddressOptions != null) {
            deliveryAddressOptions.show();
        }
    }

    // Called by FullAmountSelectListener when the full amount option is tapped
    public void selectFullAmount(TextView selectFullAmount, TextView selectPartialAmount,
                                 TextView fullAmountText, LinearLayout fullAmountSelectedLayout,
                                 LinearLayout partialAmountSelectedLayout, View view) {
        showFullAmountSelection(selectFullAmount, selectPartialAmount, fullAmountText,
                fullAmountSelectedLayout, partialAmountSelectedLayout, view);
    }

    /**
     * With full amount selected, COD equals the whole pending amount. With partial selected, the
     * text must be non-empty and no greater than the pending amount; equal is allowed. It is
     * compared as a BigInteger, so a digit string beyond int range is refused, not thrown. The
     * text watcher only dims the confirm button, so this method is where the limit is actually
     * enforced.
     */
    private void onCodAmountConfirmed(EditText partialAmountEditText, View v) {
        if (cODFullAmount) {
            // For example, with a pending amount of 350 and the full-amount option active,
            // codAmountInt becomes 350.
            codAmountInt = pendingAmountInt;
        } else if (partialAmountEditText.getText() == null || partialAmountEditText.getText().length() <= 0) {
            Toast.makeText(mContext,
                    getFTString("enter_partial_amount",
                            R.string.enter_partial_amount), Toast.LENGTH_SHORT).show();
            // Returning here leaves the sheet open and codAmountInt unchanged.
            return;
        } else if (new BigInteger(partialAmountEditText.getText().toString()).compareTo(BigInteger.valueOf(pendingAmountInt)) > 0) {
            Toast.makeText(mContext,
                    getFTString("enter_partial_amount",
                            R.string.enter_partial_amount), Toast.LENGTH_SHORT).show();
            return;
        } else {
            // For example, "200" against a pending amount of 350 passes the comparison above and
            // sets codAmountInt to 200.
            codAmountInt = Integer.parseInt("" + partialAmountEditText.getText());
        }
        // The sheet is hidden only after an amount has been accepted. On both early returns above,
        // it stays open for correction.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
        // The summary text shows the chosen amount. The amount is not sent to the server here; it
        // is read the next time getDeliveryEstimate or onScheduleConfirmClicked builds a request.
        collectCodDescText.setText(String.format(getFTString("cod_msg_with_amount",
                R.string.cod_msg_with_amount), codAmountInt));
    }

    private void onCodCancelClicked(View v) {
        // After a cancel, the next request carries a COD amount of 0. The checkbox is left as it
        // is.
        codAmountInt = 0;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
    }

    /**
     * Marks the full-amount radio as checked and the partial one as unchecked, shows
     * pendingAmountInt in the full-amount area, and hides the partial input. The flag set here is
     * what onCodAmountConfirmed reads to decide which amount to use.
     */
    private void showFullAmountSelection(TextView selectFullAmount, TextView selectPartialAmount,
                                         TextView fullAmountText, LinearLayout fullAmountSelectedLayout,
                                         LinearLayout partialAmountSelectedLayout, View v) {
        cODFullAmount = true;
        selectFullAmount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_checked,
                0, 0, 0);
        selectPartialAmount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked,
                0, 0, 0);
        fullAmountText.setText("" + pendingAmountInt);
        fullAmountSelectedLayout.setVisibility(View.VISIBLE);
        partialAmountSelectedLayout.setVisibility(View.GONE);
    }

    /**
     * Switches the sheet to partial entry. The confirm button is dimmed to 0.4 until the text
     * watcher sees valid input. The dimming is visual only: the button stays clickable, and
     * onCodAmountConfirmed rejects an empty field.
     */
    private void showPartialAmountSelection(TextView selectPartialAmount, TextView selectFullAmount,
                                            LinearLayout fullAmountSelectedLayout, LinearLayout partialAmountSelectedLayout,
                                            TextView confirmText, TextView errorText, View v) {
        cODFullAmount = false;
        selectPartialAmount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_checked,
                0, 0, 0);
        selectFullAmount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked,
                0, 0, 0);
        fullAmountSelectedLayout.setVisibility(View.GONE);
        partialAmountSelectedLayout.setVisibility(View.VISIBLE);
        confirmText.setAlpha(0.4f);
        errorText.setVisibility(View.GONE);
    }

    /**
     * Builds the final delivery request in the same shape as getDeliveryEstimate, with one
     * difference: the pickup time is the estimate's own string, not the local pickUpDate. It needs
     * a selected address and a stored estimation. Both are present because this handler is
     * attached only to the confirm sheet, which a successful estimate opens after a selection.
     */
    private void onScheduleConfirmClicked(View view1) {
        if (bottomSheetConfirm != null) {
            bottomSheetConfirm.hide();
        }
        // Nesting: request object, then delivery, then pickup address id plus a one-element orders
        // list. That order carries the amounts, buyer, items and destination address id.
        FreeToolsPostDeliveryRequestObject freeToolsPostDeliveryRequestObject =
                new FreeToolsPostDeliveryRequestObject();
        FreeToolsPostDelivery freeToolsPostDelivery = new FreeToolsPostDelivery();
        FreeToolsPostDeliveryAddressId freeToolsPostDeliveryAddressId = new FreeToolsPostDeliveryAddressId();
        freeToolsPostDeliveryAddressId.set_id(adapter.getSelectedAddress().getId());
        freeToolsPostDelivery.setPickupAddress(freeToolsPostDeliveryAddressId);
        FreeToolsPostDeliveryOrderDetails freeToolsPostDeliveryOrderDetails =
                new FreeToolsPostDeliveryOrderDetails();
        freeToolsPostDeliveryOrderDetails.setOrderId("" + freeToolsActiveOrdersDatum.getOrderId());
        // The order amount and paid amount are rounded to whole units. For example, 249.5 is sent
        // as 250.
        freeToolsPostDeliveryOrderDetails.setOrderAmount((int) Math.round(freeToolsActiveOrdersDatum.getTotalAmount()));
        freeToolsPostDeliveryOrderDetails.setPaid((int) Math.round(freeToolsActiveOrdersDatum.getTotalAmountPaid()));
        // Every order built on this screen is tagged with the fixed type "freetool".
        freeToolsPostDeliveryOrderDetails.setType("freetool");
        FreeToolsPostDeliveryRecipientDetails freeToolsPostDeliveryRecipientDetails =
                new FreeToolsPostDeliveryRecipientDetails();
        // The order's buyer id fills both the buyer-id field and the id field of the recipient.
        freeToolsPostDeliveryRecipientDetails.setFreetoolsBuyerId(freeToolsActiveOrdersDatum.getBuyerId());
        freeToolsPostDeliveryRecipientDetails.setId(freeToolsActiveOrdersDatum.getBuyerId());
        freeToolsPostDeliveryRecipientDetails.setName(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName());
        freeToolsPostDeliveryRecipientDetails.setPhone(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone());
        freeToolsPostDeliveryRecipientDetails.setBuyerNotes(freeToolsActiveOrdersDatum.getBuyerNotes());
        freeToolsPostDeliveryOrderDetails.setFreetoolsBuyer(freeToolsPostDeliveryRecipientDetails);
        ArrayList<FreeToolsPostDeliveryItems> freeToolsPostDeliveryItemsArrayList = new ArrayList<>();
        // One item entry per ordered menu item, with its name and quantity. An item whose variant
        // list is empty gets an empty variants list.
        for (ActiveOrderMenuItem activeOrderMenuItem : freeToolsActiveOrdersDatum.getActiveOrderMenuItems()) {
            FreeToolsPostDeliveryItems freeToolsPostDeliveryItems = new FreeToolsPostDeliveryItems();
            freeToolsPostDeliveryItems.setItemName(activeOrderMenuItem.getMenuItemData().getName());
            freeToolsPostDeliveryItems.setQuantity(activeOrderMenuItem.getQuantity());
            // Variants
            ArrayList<FreeToolsPostDeliveryItemVariant> freeToolsVariantArrayList = new ArrayList<>();
            for (ActiveOrderMenuItemVariant activeOrderMenuItemVariant : activeOrderMenuItem.getVariants()) {
                FreeToolsPostDeliveryItemVariant freeToolsPostDeliveryItemVariant = new FreeToolsPostDeliveryItemVariant();
                freeToolsPostDeliveryItemVariant.setItemName(activeOrderMenuItemVariant.getMenuItemData().getName());
                freeToolsPostDeliveryItemVariant.setQuantity(activeOrderMenuItemVariant.getQuantity());
                freeToolsVariantArrayList.add(freeToolsPostDeliveryItemVariant);
            }
            freeToolsPostDeliveryItems.setVariants(freeToolsVariantArrayList);
            freeToolsPostDeliveryItemsArrayList.add(freeToolsPostDeliveryItems);
        }
        freeToolsPostDeliveryOrderDetails.setItems(freeToolsPostDeliveryItemsArrayList);
        freeToolsPostDeliveryOrderDetails.setOrderId("" + freeToolsActiveOrdersDatum.getOrderId());
        FreeToolsPostDeliveryAddressId freeToolsPostDeliveryAddressIdNew = new FreeToolsPostDeliveryAddressId();
        freeToolsPostDeliveryAddressIdNew.set_id(delhiveryAddress.getId());
        freeToolsPostDeliveryOrderDetails.setDeliveryAddress(freeToolsPostDeliveryAddressIdNew);
        ArrayList<FreeToolsPostDeliveryOrderDetails> freeToolsPostDeliveryOrderDetailsArrayList =
                new ArrayList<>();
        freeToolsPostDeliveryOrderDetailsArrayList.add(freeToolsPostDeliveryOrderDetails);
        freeToolsPostDelivery.setOrders(freeToolsPostDeliveryOrderDetailsArrayList);
        // Reuses the server's estimated pickup time, so the confirmation screen schedules exactly
        // the time that was quoted.
        freeToolsPostDelivery.setPickupTime(freeToolsDelhiveryEstimation.getPickupTime());
        freeToolsPostDelivery.setDeliveryTime(freeToolsActiveOrdersDatum.getDeliveryStartTime());
        // Reads the COD amount at confirm time. A change made in the COD sheet after the estimate
        // therefore still reaches this request.
        freeToolsPostDelivery.setCodAmount(codAmountInt);
        String sourceAdd, deliveryAdd;
        if (adapter.getSelectedAddress().getAddressText().contains(adapter.getSelectedAddress().getAddressLine1())) {
            sourceAdd = adapter.getSelectedAddress().getAddressText();
        } else {
            sourceAdd = adapter.getSelectedAddress().getAddressLine1() + ", " + adapter.getSelectedAddress().getAddressLine2() + ", "
                    + adapter.getSelectedAddress().getAddressText();
        }
        // The destination string follows the same rule as the pickup string above.
        if (delhiveryAddress.getAddressText().contains(delhiveryAddress.getAddressLine1())) {
            deliveryAdd = delhiveryAddress.getAddressText();
        } else {
            deliveryAdd = delhiveryAddress.getAddressLine1() + ", " + delhiveryAddress.getAddressLine2() + ", "
                    + delhiveryAddress.getAddressText();
        }
        freeToolsPostDeliveryRequestObject.setDelivery(freeToolsPostDelivery);
        // The confirmation screen receives the request, both display strings, the buyer's name and
        // the estimation. This screen does not send the request itself.
        navigator.gotoConfirmScheduleDeliveryActivity(freeToolsPostDeliveryRequestObject,
                sourceAdd, deliveryAdd, freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName(),
                freeToolsDelhiveryEstimation);
    }

    /**
     * Sends the delete for the given id, passing the stored access token through getHeaderMap and
     * the user ID from Preferences. On success it removes the address in freeToolsDelhiveryAddress
     * from dataList and redraws the adapter.
     */
    private void deletePickupAddresses(String id) {
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsDeliveriesClient(this)
                .create(FreeToolsService.class).deletePickupAddresses(
                        getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(SelectPickupDetailsActivity.this)
                                .getUserID(), id);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(SelectPickupDetailsActivity.this);
        // The spinner can be dismissed with back. Dismissing it does not cancel the enqueued call,
        // and the callback still runs.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // A non-successful status leaves the list unchanged and shows no message. Only the
                // spinner is dismissed.
                if (response != null && response.isSuccessful()) {
                    // List.remove(Object) matches by equals. dataList is the list the current
                    // adapter was built with, so notifyDataSetChanged redraws it without the
                    // deleted address.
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

    private void onRateCardClicked(View view) {
        // Both the rate-card link and the COD terms use the first-use screen, told apart by the
        // mode string.
        navigator.gotoDeliveryFTUE("RATE_CARD");
    }

    private void findViews() {
        scheduleTitle = findViewById(R.id.schedule_title);
        basicDetailsHeaderText = findViewById(R.id.basic_details_header_text);
        addressRecyclerView = findViewById(R.id.address_recycler_view);
        // The address list is laid out as a vertical list; its adapter is set only when
        // getPickupAddresses gets a non-empty response.
        addressRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addText = findViewById(R.id.add_text);
        pickupHeaderText = findViewById(R.id.pickup_header_text);
        deliveryDateHeaderText = findViewById(R.id.delivery_date_header_text);
        deliveryDateText = findViewById(R.id.delivery_date_text);
        pickupDateHeaderText = findViewById(R.id.pickup_date_header_text);
        pickupDateText = findViewById(R.id.pickup_date_text);
        orderAmountHeaderText = findViewById(R.id.order_amount_header_text);
        deliveryChargeText = findViewById(R.id.delivery_charge_text);
        deliveryChargeDescText = findViewById(R.id.delivery_charge_desc_text);
        orderInfoLayout = findViewById(R.id.order_info_layout);
        itemCostHeaderText = findViewById(R.id.item_cost_header_text);
        amountText = findViewById(R.id.amount_text);
        deliveryChargeLayout = findViewById(R.id.delivery_charge_layout);
        deliveryHeaderText = findViewById(R.id.delivery_header_text);
        deliveryCharge = findViewById(R.id.deliveryCharge);
        discountLayout = findViewById(R.id.discount_layout);
        discountHeaderText = findViewById(R.id.discount_header_text);
        discountAmountText = findViewById(R.id.discount_amount_text);
        paidLayout = findViewById(R.id.paid_layout);
        alreadyPaidHeaderText = findViewById(R.id.already_paid_header_text);
        partialPaymentAmountText = findViewById(R.id.partial_payment_amount_text);
        pendingLayout = findViewById(R.id.pending_layout);
        pendingHeaderText = findViewById(R.id.pending_header_text);
        pendingAmount = findViewById(R.id.pending_amount);
        codHeaderText = findViewById(R.id.cod_header_text);
        checkBox = findViewById(R.id.check_box);
        collectCodHeaderText = findViewById(R.id.collect_cod_header_text);
        collectCodDescText = findViewById(R.id.collect_cod_desc_text);
        confirmText = findViewById(R.id.confirm_text);
        changeText = findViewById(R.id.change_text);
        // The pickup time shows a placeholder until an estimate response fills it.
        pickupDateText.setText("--:--");
        collectCodDescText.setText(getFTString("cod_msg", R.string.cod_msg));
        pickupHeaderText.setText(getFTString("delivery_date_time",
                R.string.delivery_date_time));
        // Confirm starts partly transparent and becomes opaque in onItemSelected when a
        // serviceable address is picked. The click listener below is active either way.
        confirmText.setAlpha(0.54f);
        confirmText.setOnClickListener(view -> onConfirmClicked(view));

        basicDetailsHeaderText.setText(getFTString("select_pickup_address",
                R.string.select_pickup_address));
        addText.setText(getFTString("add_new_buyer_address",
                R.string.add_new_buyer_address));
        pickupDateHeaderText.setText(getFTString("pickup_date_time",
                R.string.pickup_date_time));
        deliveryDateHeaderText.setText(getFTString("delivery_date_time",
                R.string.delivery_date_time));
        orderAmountHeaderText.setText(getFTString("order_amount_non_caps",
                R.string.order_amount_non_caps));
        itemCostHeaderText.setText(getFTString("active_order_item_cost",
                R.string.active_order_item_cost));
        discountHeaderText.setText(getFTString("active_order_discount",
                R.string.active_order_discount));
        alreadyPaidHeaderText.setText(getFTString("active_order_already_paid",
                R.string.active_order_already_paid));
        pendingHeaderText.setText(getFTString("active_order_pending",
                R.string.active_order_pending));

        confirmText.setText(getFTString("confirm_pickup_details",
                R.string.confirm_pickup_details));
        changeText.setText(getFTString("change", R.string.change));
        // The change link stays hidden until the COD checkbox is checked.
        changeText.setVisibility(View.GONE);
    }

    /**
     * Builds an estimate request from the selected pickup address, the order, the destination
     * address, the current pickUpDate and codAmountInt. It posts the request and, on success,
     * stores the estimation and opens the confirm sheet. Callers must make sure
     * adapter.getSelectedAddress() is non-null first. onConfirmClicked and onItemSelected both
     * check this.
     */
    private void getDeliveryEstimate() {
        FreeToolsService buddyTaskService = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);
        FreeToolsPostDeliveryRequestObject freeToolsPostDeliveryRequestObject =
                new FreeToolsPostDeliveryRequestObject();
        FreeToolsPostDelivery freeToolsPostDelivery = new FreeToolsPostDelivery();
        FreeToolsPostDeliveryAddressId freeToolsPostDeliveryAddressId = new FreeToolsPostDeliveryAddressId();
        freeToolsPostDeliveryAddressId.set_id(adapter.getSelectedAddress().getId());
        freeToolsPostDelivery.setPickupAddress(freeToolsPostDeliveryAddressId);
        FreeToolsPostDeliveryOrderDetails freeToolsPostDeliveryOrderDetails =
                new FreeToolsPostDeliveryOrderDetails();
        freeToolsPostDeliveryOrderDetails.setOrderId("" + freeToolsActiveOrdersDatum.getOrderId());
        freeToolsPostDeliveryOrderDetails.setOrderAmount((int) Math.round(freeToolsActiveOrdersDatum.getTotalAmount()));
        freeToolsPostDeliveryOrderDetails.setPaid((int) Math.round(freeToolsActiveOrdersDatum.getTotalAmountPaid()));
        freeToolsPostDeliveryOrderDetails.setType("freetool");
        FreeToolsPostDeliveryRecipientDetails freeToolsPostDeliveryRecipientDetails =
                new FreeToolsPostDeliveryRecipientDetails();
        freeToolsPostDeliveryRecipientDetails.setFreetoolsBuyerId(freeToolsActiveOrdersDatum.getBuyerId());
        freeToolsPostDeliveryRecipientDetails.setId(freeToolsActiveOrdersDatum.getBuyerId());
        freeToolsPostDeliveryRecipientDetails.setName(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getFullName());
        freeToolsPostDeliveryRecipientDetails.setPhone(freeToolsActiveOrdersDatum.getActiveOrderBuyer().getPhone());
        freeToolsPostDeliveryRecipientDetails.setBuyerNotes(freeToolsActiveOrdersDatum.getBuyerNotes());
        freeToolsPostDeliveryOrderDetails.setFreetoolsBuyer(freeToolsPostDeliveryRecipientDetails);
        ArrayList<FreeToolsPostDeliveryItems> freeToolsPostDeliveryItemsArrayList = new ArrayList<>();
        for (ActiveOrderMenuItem activeOrderMenuItem : freeToolsActiveOrdersDatum.getActiveOrderMenuItems()) {
            FreeToolsPostDeliveryItems freeToolsPostDeliveryItems = new FreeToolsPostDeliveryItems();
            freeToolsPostDeliveryItems.setItemName(activeOrderMenuItem.getMenuItemData().getName());
            freeToolsPostDeliveryItems.setQuantity(activeOrderMenuItem.getQuantity());
            // Variants
            ArrayList<FreeToolsPostDeliveryItemVariant> freeToolsVariantArrayList = new ArrayList<>();
            for (ActiveOrderMenuItemVariant activeOrderMenuItemVariant : activeOrderMenuItem.getVariants()) {
                FreeToolsPostDeliveryItemVariant freeToolsPostDeliveryItemVariant = new FreeToolsPostDeliveryItemVariant();
                freeToolsPostDeliveryItemVariant.setQuantity(activeOrderMenuItemVariant.getQuantity());
                freeToolsPostDeliveryItemVariant.setItemName(activeOrderMenuItemVariant.getMenuItemData().getName());
                freeToolsVariantArrayList.add(freeToolsPostDeliveryItemVariant);
            }
            freeToolsPostDeliveryItems.setVariants(freeToolsVariantArrayList);
            freeToolsPostDeliveryItemsArrayList.add(freeToolsPostDeliveryItems);
        }
        freeToolsPostDeliveryOrderDetails.setItems(freeToolsPostDeliveryItemsArrayList);
        freeToolsPostDeliveryOrderDetails.setOrderId("" + freeToolsActiveOrdersDatum.getOrderId());
        FreeToolsPostDeliveryAddressId freeToolsPostDeliveryAddressIdNew = new FreeToolsPostDeliveryAddressId();
        freeToolsPostDeliveryAddressIdNew.set_id(delhiveryAddress.getId());
        freeToolsPostDeliveryOrderDetails.setDeliveryAddress(freeToolsPostDeliveryAddressIdNew);
        ArrayList<FreeToolsPostDeliveryOrderDetails> freeToolsPostDeliveryOrderDetailsArrayList =
                new ArrayList<>();
        freeToolsPostDeliveryOrderDetailsArrayList.add(freeToolsPostDeliveryOrderDetails);
        freeToolsPostDelivery.setOrders(freeToolsPostDeliveryOrderDetailsArrayList);
        // The pickup time is sent in "yyyy-MM-dd HH:mm:ss" form through getServerDateString.
        // Because of onCreate, this is the time the screen opened.
        freeToolsPostDelivery.setPickupTime(getServerDateString(pickUpDate, "yyyy-MM-dd HH:mm:ss"));
        freeToolsPostDelivery.setDeliveryTime(freeToolsActiveOrdersDatum.getDeliveryStartTime());
        // The COD amount as it is at estimate time. It is 0 unless an amount was confirmed in the
        // COD sheet.
        freeToolsPostDelivery.setCodAmount(codAmountInt);
        freeToolsPostDeliveryRequestObject.setDelivery(freeToolsPostDelivery);
        Call<FreeToolsDelhiveryEstimationResponse> deliveryEstimateCall = buddyTaskService
                .getDeliveryEstimate(getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(this)
                        .getUserID(), freeToolsPostDeliveryRequestObject);
        CustomLog.e("Chef Buddy", deliveryEstimateCall.request().url().toString());
        // This spinner is created per call and dismissed in both callbacks. It is not stored in a
        // field.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        deliveryEstimateCall.enqueue(new Callback<FreeToolsDelhiveryEstimationResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDelhiveryEstimationResponse> call, Response<FreeToolsDelhiveryEstimationResponse> response) {
                progressDialog.dismiss();
                CustomLog.e("DevLog >>>", "errorBody : " + response.errorBody());
                if (response != null) {
                    // A usable response is any response whose body has an estimation, whatever the
                    // status. That estimation replaces the stored one and drives both the pickup
                    // text and the confirm sheet.
                    if (response.body() != null && response.body().getDeliveryEstimation() != null) {
                        freeToolsDelhiveryEstimation = response.body().getDeliveryEstimation();
                        // The estimate's pickup time uses the ISO pattern with milliseconds and a
                        // literal Z. It is reformatted to the same display pattern used for the
                        // delivery date.
                        pickupDateText.setText(convertToLocalTime(freeToolsDelhiveryEstimation.getPickupTime(),
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "h:mm aa, d MMM"));
                        showConfirmBottomSheet(convertToLocalTime(freeToolsDelhiveryEstimation.getPickupTime(),
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "h:mm aa, d MMM"),
                                freeToolsDelhiveryEstimation.getPrice());
                    } else if (response != null && response.errorBody() != null) {
                        // With no usable body, the error body is read as JSON with an "error"
                        // object holding "message" and "code". The message is shown as a toast
                        // with "!" appended.
                        JSONObject jObjError = null;
                        try {
                            jObjError = new JSONObject(response.errorBody().string());
                            CustomLog.e("DevLog >>>", "jObjError : " + jObjError);
                            Toast.makeText(mContext, jObjError.getJSONObject("error").getString("message") + "!", Toast.LENGTH_SHORT).show();
                            // Only the NOT_SERVICEABLE_ADDRESS code opens the not-serviceable
                            // sheet. Other codes only produce the toast.
                            if (jObjError.getJSONObject("error").getString("code").equalsIgnoreCase("NOT_SERVICEABLE_ADDRESS")) {
                                showNonServiceableBottomSheet();
                            }
                        } catch (Exception clientError) {
                            // Any failure while reading the error body or its keys is reported by
                            // toasting the exception's message.
                            Toast.makeText(mContext, clientError.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsDelhiveryEstimationResponse> call, Throwable t) {
                // A transport failure is only logged. No estimate is stored, and no sheet opens.
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    /**
     * Fetches the wallet summary and copies its terms-of-service flags into preferences. Each flag
     * is stored as accepted AND valid, and only when that part of the summary is present. It then
     * opens the COD sheet.
     */
    private void getDeliveryWalletSummary() {
        Call<FreeToolsDeliveryWalletSummaryResponse> call = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class)
                .getDeliveryWalletSummary(getHeaderMap(new Preferences(mContext).getAccessToken()),
                        new Preferences(SelectPickupDetailsActivity.this).getUserID());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(SelectPickupDetailsActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsDeliveryWalletSummaryResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDeliveryWalletSummaryResponse> call, Response<FreeToolsDeliveryWalletSummaryResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getDeliveryWalletSummary() != null) {
                    freeToolsDeliveryWalletSummary = response.body().getDeliveryWalletSummary();
                    // For example, COD terms that are accepted but not valid store false, so the
                    // next time the checkbox is checked it opens the first-use flow again.
                    if (freeToolsDeliveryWalletSummary.getTosAcceptances() != null && freeToolsDeliveryWalletSummary.getTosAcceptances().getCodTos() != null)
                        preferences.putCodTOSAcceptance(freeToolsDeliveryWalletSummary.getTosAcceptances().getCodTos().getAccepted()
                                && freeToolsDeliveryWalletSummary.getTosAcceptances().getCodTos().getValid());
                    if (freeToolsDeliveryWalletSummary.getTosAcceptances() != null && freeToolsDeliveryWalletSummary.getTosAcceptances().getWalletTos() != null)
                        preferences.putWalletTOSAcceptance(freeToolsDeliveryWalletSummary.getTosAcceptances().getWalletTos().getAccepted() &&
                                freeToolsDeliveryWalletSummary.getTosAcceptances().getWalletTos().getValid());
                    if (freeToolsDeliveryWalletSummary.getTosAcceptances() != null && freeToolsDeliveryWalletSummary.getTosAcceptances().getDeliveryTos() != null)
                        preferences.putDelhiveryTOSAcceptance(freeToolsDeliveryWalletSummary.getTosAcceptances().getDeliveryTos().getAccepted()
                                && freeToolsDeliveryWalletSummary.getTosAcceptances().getDeliveryTos().getValid());
                }
                // The COD sheet opens after any response, including an unsuccessful one or one
                // without a summary. On a transport failure it does not open.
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
     * Loads the saved pickup addresses. A non-empty list replaces dataList and gets a freshly
     * built adapter. An empty or failed response keeps the previous list and adapter, or keeps
     * adapter null if none was built yet.
     */
    private void getPickupAddresses() {
        Call<FreeToolsPickupAddressResponse> call = NodeTSApiClient.getFreeToolsDeliveriesClient(this)
                .create(FreeToolsService.class).getPickupAddresses(getHeaderMap(new Preferences(mContext).getAccessToken()),
                        new Preferences(SelectPickupDetailsActivity.this).getUserID());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(SelectPickupDetailsActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsPickupAddressResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPickupAddressResponse> call, Response<FreeToolsPickupAddressResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getPickupAddress() != null && response.body().getPickupAddress().size() > 0) {
                    // Clears the old list object before replacing it, so an earlier adapter built
                    // with it no longer sees those entries.
                    if (dataList != null)
                        dataList.clear();
                    dataList = response.body().getPickupAddress();
                    // A new adapter means any earlier selection is gone. The confirm button keeps
                    // whatever opacity it had.
                    adapter = new SelectBuyerAddressAdapter(dataList, SelectPickupDetailsActivity.this, SelectPickupDetailsActivity.this);
                    addressRecyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPickupAddressResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    private void onNotServiceableCloseClicked(View view) {
        if (bottomSheetNotServiceable != null) {
            bottomSheetNotServiceable.hide();
        }
    }

    /**
     * Built once. Its delete button calls onDeleteConfirmClicked, which deletes the address stored
     * by optionsClicked.
     */
    private void initDeliveryAddressDeleteBottomSheet() {
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_delete_delivery_address, null);
        TextView deleteAddressHeader = bottomSheetView.findViewById(R.id.deleteAddressHeader);
        TextView deleteAddressMsg = bottomSheetView.findViewById(R.id.deleteAddressMsg);
        TextView cancel = bottomSheetView.findViewById(R.id.cancel);
        TextView delete = bottomSheetView.findViewById(R.id.delete);
        cancel.setText(getFTString("cancel_caps", R.string.cancel_caps));
        delete.setText(getFTString("yes_delete", R.string.yes_delete));
        deleteAddressMsg.setText(getFTString("delete_address_msg", R.string.delete_address_msg));
        deleteAddressHeader.setText(getFTString("delete_address", R.string.delete_address));
        cancel.setOnClickListener(v -> onDeleteCancelClicked(v));
        delete.setOnClickListener(v -> onDeleteConfirmClicked(v));
        deliveryAddressDelete = new BottomSheetDialog(this);
        deliveryAddressDelete.setContentView(bottomSheetView);
    }

    private void initDeliveryAddressOptionsBottomSheet() {
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_buyer_delivery_address_options, null);
        RobotoMediumTextView header = bottomSheetView.findViewById(R.id.header);
        RobotoRegularTextView editAddress = bottomSheetView.findViewById(R.id.editAddress);
        RobotoRegularTextView deleteAddress = bottomSheetView.findViewById(R.id.deleteAddress);
        editAddress.setText(getFTString("edit_address", R.string.edit_address));
        // The edit entry is hidden, so this sheet as laid out offers only delete, and
        // onEditAddressClicked is not reachable from it.
        editAddress.setVisibility(View.GONE);
        deleteAddress.setText(getFTString("delete_address", R.string.delete_address));
        header.setText(getFTString("options", R.string.options));
        editAddress.setOnClickListener(v -> onEditAddressClicked(v));
        deleteAddress.setOnClickListener(v -> onDeleteAddressClicked(v));
        deliveryAddressOptions = new BottomSheetDialog(this);
        deliveryAddressOptions.setContentView(bottomSheetView);
    }

    /**
     * Sends the edited address for the id held in freeToolsDelhiveryAddress. A successful response
     * shows a toast and reloads the list from the server instead of editing dataList locally.
     */
    private void patchPickupAddresses(FreeToolsDelhiveryPostAddressRequestObject freeToolsDelhiveryPostAddressRequestObject) {
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsDeliveriesClient(this)
                .create(FreeToolsService.class).patchPickupAddresses(getHeaderMap(new Preferences(mContext).getAccessToken()),
                        new Preferences(SelectPickupDetailsActivity.this).getUserID(),
                        freeToolsDelhiveryAddress.getId(),
                        freeToolsDelhiveryPostAddressRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(SelectPickupDetailsActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null) {
                    Toast.makeText(mContext,
                            getFTString("address_update_successfully", R.string.address_update_successfully),
                            Toast.LENGTH_SHORT).show();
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
     * Creates a new pickup address and reloads the list after any successful response.
     */
    private void postPickupAddresses(FreeToolsDelhiveryPostAddressRequestObject freeToolsDelhiveryPostAddressRequestObject) {
        Call<FreeToolsDelhiveryPostAddressResponse> call = NodeTSApiClient.getFreeToolsDeliveriesClient(this)
                .create(FreeToolsService.class).postPickupAddresses(getHeaderMap(new Preferences(mContext).getAccessToken()),
                        new Preferences(SelectPickupDetailsActivity.this).getUserID(), freeToolsDelhiveryPostAddressRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(SelectPickupDetailsActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsDelhiveryPostAddressResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDelhiveryPostAddressResponse> call, Response<FreeToolsDelhiveryPostAddressResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // Only an explicit false for serviceable opens the not-serviceable sheet. A
                    // missing flag does not, and the new address still appears in the reloaded
                    // list.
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
     * Builds a new COD sheet on each call, replacing bottomSheetDialog. It always opens on the
     * full-amount option, whatever was chosen before. Confirm and cancel are its only ways to
     * close.
     */
    private void showCodBottomSheet() {
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.delivery_cod_bottom_sheet_layout, null);
        TextView title_text = bottomSheetView.findViewById(R.id.title_text);
        TextView select_full_amount_text = bottomSheetView.findViewById(R.id.select_full_amount_text);
        TextView select_partial_amount_text = bottomSheetView.findViewById(R.id.select_partial_amount_text);
        TextView collection_title_text = bottomSheetView.findViewById(R.id.collection_title_text);
        LinearLayout full_amount_selected_layout = bottomSheetView.findViewById(R.id.full_amount_selected_layout);
        TextView full_amount_text = bottomSheetView.findViewById(R.id.full_amount_text);
        LinearLayout partial_amount_selected_layout = bottomSheetView.findViewById(R.id.partial_amount_selected_layout);
        EditText partial_amount_edit_text = bottomSheetView.findViewById(R.id.partial_amount_edit_text);
        View underline = bottomSheetView.findViewById(R.id.underline);
        TextView partial_amount_error_text = bottomSheetView.findViewById(R.id.partial_amount_error_text);
        TextView cancel_text = bottomSheetView.findViewById(R.id.cancel_text);
        TextView confirm_text = bottomSheetView.findViewById(R.id.confirm_text);
        title_text.setText(getFTString("confirm_cash_on_delivery_amount",
                R.string.confirm_cash_on_delivery_amount));
        select_full_amount_text.setText(getFTString("full_amount",
                R.string.full_amount));
        select_partial_amount_text.setText(getFTString("partial_amount",
                R.string.partial_amount));
        collection_title_text.setText(getFTString("cash_on_delivery_collection_amount",
                R.string.cash_on_delivery_collection_amount));
        partial_amount_edit_text.setHint(getFTString("enter_cash_on_delivery_amount",
                R.string.enter_cash_on_delivery_amount));
        // The error text is filled once with pendingAmountInt and stays hidden until the watcher
        // finds an amount above it.
        partial_amount_error_text.setText(String.format(getFTString(
                "please_enter_an_amount_less_than", R.string.please_enter_an_amount_less_than),
                pendingAmountInt));
        partial_amount_error_text.setVisibility(View.GONE);
        // The confirm handler receives this sheet's own EditText, because each call creates a new
        // one.
        confirm_text.setOnClickListener(view -> onCodAmountConfirmed(partial_amount_edit_text, view));
        cancel_text.setOnClickListener(view -> onCodCancelClicked(view));
        cODFullAmount = true;
        full_amount_selected_layout.setVisibility(View.VISIBLE);
        partial_amount_selected_layout.setVisibility(View.GONE);
        // The full-amount option goes through FullAmountSelectListener, which holds this activity
        // and the views it needs. The partial option uses a lambda.
        FullAmountSelectListener selectListener = new FullAmountSelectListener(this, select_full_amount_text,
                select_partial_amount_text, full_amount_text, full_amount_selected_layout, partial_amount_selected_layout);
        select_full_amount_text.setOnClickListener(selectListener);
        select_partial_amount_text.setOnClickListener(view -> showPartialAmountSelection(select_partial_amount_text,
                select_full_amount_text, full_amount_selected_layout, partial_amount_selected_layout, confirm_text,
                partial_amount_error_text, view));
        partial_amount_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text resets the error state and restores full opacity.
                // onCodAmountConfirmed still refuses empty text if confirm is tapped.
                if (s.toString().length() > 0) {
                    // Compared as BigInteger so a long digit string gives no int overflow here.
                    // For example, "400" against 350 shows the error, turns the text and underline
                    // to the primary color, and dims confirm to 0.4. "300" restores the normal
                    // look.
                    if (new BigInteger(s.toString()).compareTo(BigInteger.valueOf(pendingAmountInt)) > 0) {
                        partial_amount_error_text.setVisibility(View.VISIBLE);
                        partial_amount_edit_text.setTextColor(SelectPickupDetailsActivity.this.getResources().getColor(R.color.primary));
                        confirm_text.setAlpha(0.4f);
                        underline.setBackgroundColor(SelectPickupDetailsActivity.this.getResources()
                                .getColor(R.color.primary));
                    } else {
                        partial_amount_error_text.setVisibility(View.GONE);
                        confirm_text.setAlpha(1f);
                        partial_amount_edit_text.setTextColor(SelectPickupDetailsActivity.this.getResources()
                                .getColor(R.color.profile_font));
                        underline.setBackgroundColor(SelectPickupDetailsActivity.this.getResources()
                                .getColor(R.color.underline_color));
                    }
                } else {
                    confirm_text.setAlpha(1f);
                    partial_amount_error_text.setVisibility(View.GONE);
                    partial_amount_edit_text.setTextColor(SelectPickupDetailsActivity.this.getResources().getColor(R.color.profile_font));
                    underline.setBackgroundColor(SelectPickupDetailsActivity.this.getResources()
                            .getColor(R.color.underline_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(bottomSheetView);
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1). Older versions check isFinishing
        // alone before showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!SelectPickupDetailsActivity.this.isFinishing() && !SelectPickupDetailsActivity.this.isDestroyed()) {
                if (!bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.show();
                }
            }
        } else {
            if (!SelectPickupDetailsActivity.this.isFinishing()) {
                if (!bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.show();
                }
            }
        }
        // Back presses and outside taps are disabled, so only the cancel and confirm buttons close
        // this sheet.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the estimated pickup time and price with a confirm action. Tapping confirm calls
     * onScheduleConfirmClicked. Unlike the other sheets, it can be dismissed with back or an
     * outside tap, and it is rebuilt on each successful estimate.
     */
    private void showConfirmBottomSheet(String formattedPickupDateTime, Float price) {
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_pickup_time_delivery_charge, null);
        TextView header = bottomSheetView.findViewById(R.id.header);
        TextView pickup_header_text = bottomSheetView.findViewById(R.id.pickup_header_text);
        TextView pick_up_date_time_text = bottomSheetView.findViewById(R.id.pick_up_date_time_text);
        TextView delivery_charge_header_text = bottomSheetView.findViewById(R.id.delivery_charge_header_text);
        TextView delivery_charge_text = bottomSheetView.findViewById(R.id.delivery_charge_text);
        TextView delivery_charge_desc_text = bottomSheetView.findViewById(R.id.delivery_charge_desc_text);
        TextView confirm = bottomSheetView.findViewById(R.id.confirm);
        pick_up_date_time_text.setText(formattedPickupDateTime);
        // The price is appended to the rupee_symbol string after a space, using Float's own text.
        // For example, 45.0 shows as that symbol followed by "45.0".
        delivery_charge_text.setText(getResources().getString(R.string.rupee_symbol) + " " + price);
        header.setText(getFTString("pickup_time_amp_delivery_charges", R.string.pickup_time_amp_delivery_charges));
        pickup_header_text.setText(getFTString("pickup_date_time", R.string.pickup_date_time));
        delivery_charge_header_text.setText(getFTString("delivery_charges", R.string.delivery_charges));
        confirm.setText(getFTString("ftcop_confirm", R.string.ftcop_confirm));
        CustomLog.e("DevLog >>>", "Font string : " + getFTString("delivery_charges_rate_card", R.string.delivery_charges_rate_card));
        // The rate-card text is HTML. From API 24 (N) fromHtml takes a mode flag; older versions
        // use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CustomLog.e("DevLog >>>", "HTML Font string : " + Html.fromHtml(getFTString("delivery_charges_rate_card", R.string.delivery_charges_rate_card), Html.FROM_HTML_MODE_COMPACT));
            delivery_charge_desc_text.setText(Html.fromHtml(getFTString("delivery_charges_rate_card", R.string.delivery_charges_rate_card), Html.FROM_HTML_MODE_COMPACT));
        } else {
            delivery_charge_desc_text.setText(Html.fromHtml(getFTString("delivery_charges_rate_card", R.string.delivery_charges_rate_card)));
        }
        // The whole description text acts as the rate-card link.
        delivery_charge_desc_text.setOnClickListener(view -> onRateCardClicked(view));
        confirm.setOnClickListener(view -> onScheduleConfirmClicked(view));
        bottomSheetConfirm = new BottomSheetDialog(this);
        bottomSheetConfirm.setContentView(bottomSheetView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!SelectPickupDetailsActivity.this.isFinishing() && !SelectPickupDetailsActivity.this.isDestroyed()) {
                if (!bottomSheetConfirm.isShowing()) {
                    bottomSheetConfirm.show();
                }
            }
        } else {
            if (!SelectPickupDetailsActivity.this.isFinishing()) {
                if (!bottomSheetConfirm.isShowing()) {
                    bottomSheetConfirm.show();
                }
            }
        }
        bottomSheetConfirm.setCancelable(true);
        bottomSheetConfirm.setCanceledOnTouchOutside(true);
    }

    /**
     * Tells the seller an address cannot be served. It is rebuilt on each call and closes only
     * through its close button.
     */
    private void showNonServiceableBottomSheet() {
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_address_not_serviceable, null);
        TextView title_text = bottomSheetView.findViewById(R.id.title_text);
        TextView msg = bottomSheetView.findViewById(R.id.msg);
        TextView notifyMe = bottomSheetView.findViewById(R.id.notifyMe);
        TextView close = bottomSheetView.findViewById(R.id.close);
        title_text.setText(getFTString("sorry_we_aren_t_there_yet", R.string.sorry_we_aren_t_there_yet));
        msg.setText(getFTString("not_delivering_location", R.string.not_delivering_location));
        close.setText(getFTString("close_caps", R.string.close_caps));
        notifyMe.setText(getFTString("notify_me", R.string.notify_me));
        // Notify-me only swaps in the checked drawable. No request is sent.
        notifyMe.setOnClickListener(view ->
                notifyMe.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0));
        close.setOnClickListener(view -> onNotServiceableCloseClicked(view));
        bottomSheetNotServiceable = new BottomSheetDialog(this);
        bottomSheetNotServiceable.setContentView(bottomSheetView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!SelectPickupDetailsActivity.this.isFinishing() && !SelectPickupDetailsActivity.this.isDestroyed()) {
                if (!bottomSheetNotServiceable.isShowing()) {
                    bottomSheetNotServiceable.show();
                }
            }
        } else {
            if (!SelectPickupDetailsActivity.this.isFinishing()) {
                if (!bottomSheetNotServiceable.isShowing()) {
                    bottomSheetNotServiceable.show();
                }
            }
        }
        bottomSheetNotServiceable.setCancelable(false);
        bottomSheetNotServiceable.setCanceledOnTouchOutside(false);
    }

    /**
     * Three cases are handled in order. A location-search result with RESULT_OK and all three
     * extras builds an address and posts or patches it. For any other request code, result code
     * -113 is passed back to this screen's caller and the screen finishes. Request code 1111 with
     * RESULT_OK loads the wallet summary.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CustomLog.e("DevLog >>>", "SPDA resultCode : " + resultCode);
        CustomLog.e("DevLog >>>", "SPDA requestCode : " + requestCode);
        if (requestCode == Constants.REQUEST_CODE_SELECT_LOCATION) {
            if (resultCode == RESULT_OK) {
                // get latitude, longitude, complete address, city, state, pincode
                if (data != null && data.hasExtra("houseNo") && data.hasExtra("landmark") && data.hasExtra("placesDataClass")) {
                    String houseNo = data.getStringExtra("houseNo");
                    String landmark = data.getStringExtra("landmark");
                    PlacesDataClass placesDataClass = data.getParcelableExtra("placesDataClass");
                    FreeToolsDelhiveryPostAddressRequestObject freeToolsDelhiveryPostAddressRequestObject =
                            new FreeToolsDelhiveryPostAddressRequestObject();
                    FreeToolsDelhiveryPostAddress freeToolsDelhiveryPostAddress =
                            new FreeToolsDelhiveryPostAddress();
                    freeToolsDelhiveryPostAddress.setAddressText(placesDataClass.getAddress());
                    freeToolsDelhiveryPostAddress.setAddressLine1(houseNo);
                    freeToolsDelhiveryPostAddress.setAddressLine2(landmark);
                    freeToolsDelhiveryPostAddress.setCity(placesDataClass.getCity());
                    freeToolsDelhiveryPostAddress.setState(placesDataClass.getState());
                    freeToolsDelhiveryPostAddress.setZip(placesDataClass.getPincode());
                    freeToolsDelhiveryPostAddress.setCountry("IN");
                    freeToolsDelhiveryPostAddress.setCountry("IN");
                    // Coordinates go in longitude-first order. For example, a point at latitude
                    // 18.52 and longitude 73.85 is sent as [73.85, 18.52].
                    List<Double> longLat = new ArrayList<>();
                    longLat.add(placesDataClass.getLongitude());
                    longLat.add(placesDataClass.getLatitude());
                    freeToolsDelhiveryPostAddress.setLongLat(longLat);
                    DeliverySellerContactDetails deliverySellerContactDetails =
                            new DeliverySellerContactDetails();
                    // The address is linked to the seller from preferences. The stored user ID is
                    // parsed as an int.
                    deliverySellerContactDetails.setId(Integer.parseInt(preferences.getUserID()));
                    deliverySellerContactDetails.setName(preferences.getUserName());
                    deliverySellerContactDetails.setPhone(preferences.getPhoneNumber());
                    freeToolsDelhiveryPostAddress.setUser(deliverySellerContactDetails);
                    freeToolsDelhiveryPostAddressRequestObject.setPickupAddress(freeToolsDelhiveryPostAddress);
                    // The flag is cleared before the request is sent, so only this one result is
                    // treated as an edit.
                    if (isEditFlow) {
                        isEditFlow = false;
                        patchPickupAddresses(freeToolsDelhiveryPostAddressRequestObject);
                    } else {
                        postPickupAddresses(freeToolsDelhiveryPostAddressRequestObject);
                    }
                }
            }
        } else if (resultCode == -113) {
            // Passes the same result code to the caller and closes this screen. This applies to
            // any request code other than the location search.
            setResult(-113);
            this.finish();
        } else if (requestCode == 1111 && resultCode == RESULT_OK) {
            // Refreshes the terms flags and then opens the COD sheet.
            getDeliveryWalletSummary();
        }
    }
}
