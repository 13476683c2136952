/*
 * Lets a store owner build a distance-based delivery charge rate sheet and save it with the store.
 * The sheet has a fixed first range ("up to N km"), any number of middle ranges held in a
 * StoreDeliveryRateSheetAdapter list, and a fixed last range ("more than N km"), each with a
 * price, plus an optional note and a kitchen address. A store model passed in the intent prefills
 * the screen and is then edited in place: onActivityResult writes the picked address into it and
 * getEnteredData writes the rate card and note. Preview and save both run checkAllData and then
 * checkAddress; save then either updates the store by id or posts a new one. Five bottom sheets
 * (add range, sample, preview, location consent, success) are built once in onCreate and later
 * shown or hidden.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.StoreDeliveryRateSheetAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.DeliveryRangeChargeData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsStoreAddress;
import com.dortarel.chefbuddy.retrofit.pojo.PlacesDataClass;
import com.dortarel.chefbuddy.retrofit.pojo.StoreDeliveryChargePostData;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's add-range callback so that the adapter can report the new range count,
 * which relabels the fixed last range.
 */
public class StoreDeliveryChargeRateSheetActivity extends BaseActivity implements StoreDeliveryRateSheetAdapter.OnAddRangeClickListener {
    private TextView headerText, descText, viewSampleText;
    private LinearLayout myRateSheetLayout;
    private TextView myRateSheetText;
    private ImageView image_view;
    private View firstRangeLayout, lastRangeLayout;
    private RecyclerView recyclerView;

    private TextView noteHeaderText;
    private EditText noteEditText;

    private LinearLayout doubleCtaLayout;
    private TextView previewText, saveText, singleCtaText;

    /**
     * Each dialog is created once during onCreate. Most close with hide(), which keeps the dialog
     * and its content view so that the same instance can be shown again.
     */
    private BottomSheetDialog bottomSheetDialog, rateBottomSheetDialog, previewRateBottomSheetDialog,
            locBottomSheetDialog, successBottomSheetDialog;

    private TextView firstRangeHeaderText, uptoText, firstRangeChargeHeaderText, firstRangeKmText, lastRangeChargeHeaderText,
            firstRangeDistanceHeaderText, lastDistanceHeaderText,
            lastRangeHeaderText, lastRangeKmText, moreThanText;
    private EditText uptoEditText, firstRangeDeliveryEditText, lastRangeDeliveryEditText, lastRangeEditText;

    private View sheetView, rateSheetView, previewRateSheetView, locSheetView, successSheetView;
    /**
     * Store model read from the intent and shared by every step. Address, rate card and note are
     * written into it, and it is the body sent to the API. It stays null when the extra is absent,
     * and in that case the address button gets no click listener.
     */
    private FreeToolsPostLiveStore freeToolsPostLiveStore;
    /**
     * Holds the middle ranges only. The first and last ranges live in their own EditTexts.
     * addInitialData or setExistingData replaces it, and checkAllData, getEnteredData and
     * setPreviewData read its current list.
     */
    private StoreDeliveryRateSheetAdapter adapter, addAdapter;

    private RecyclerView addRecyclerView;

    private TextView previewNoteText;
    private LinearLayout rangeLayout, priceLayout, distanceLayout;

    private RobotoMediumTextView pickUpDetailsHeader, addressHeader;
    private RobotoRegularTextView pickUpDetailsMsg;
    private TextView address, addEditPickupAddressBtn;

    /**
     * Toggled by the consent row in the location sheet. It only changes that row's check drawable
     * and the proceed button's alpha.
     */
    private Boolean locationPermissionAllowed = false;

    /**
     * Chooses which analytics event name is sent on a new-store post, and is passed on to the
     * collection entry screen after a successful post.
     */
    private Boolean isLoginFlow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extras are read after the layout is set. findViews must run before every init
        // and localization call below, because they all use the view fields it fills.
        setContentView(R.layout.activity_store_delivery_charge_rate_sheet);
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("freeToolsPostLiveStore"))
                freeToolsPostLiveStore = getIntent().getParcelableExtra("freeToolsPostLiveStore");
        }

        if (getIntent() != null && getIntent().hasExtra("isLoginFlow")) {
            isLoginFlow = getIntent().getBooleanExtra("isLoginFlow", false);
        }


        setUpToolBar();
        setToolBarTitle(getFTString("delivery_charge_rate_sheet", R.string.delivery_charge_rate_sheet));
        changeBackIcon(R.drawable.back_white);

        findViews();

        initLocBottomSheet();

        initRecyclerView();

        setLocalizationStrings();

        // Starts with one empty middle row, so the default layout reads range 1 (fixed), range 2
        // (empty row) and range 3 (fixed last). That is why the last label is set to 3 below.
        addInitialData();

        doubleCtaLayout.setVisibility(View.VISIBLE);
        singleCtaText.setVisibility(View.GONE);

        // The first range is always labelled 1 because it is the fixed top row.
        firstRangeHeaderText.setText(String.format(getFTString("range_number", R.string.range_number), 1));
        setLastRangeCount(3);

        initAddRangeBottomSheet();

        initSampleRateBottomSheet();

        initPreviewRateSheetBottomSheet();

        initSuccessBottomSheet();

        // If user adds data first and then goes back to screen, we need to show that data
        if (freeToolsPostLiveStore != null &&
                freeToolsPostLiveStore.getDeliveryDetails() != null &&
                freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge() != null &&
                freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getRateCard() != null
                && !freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getRateCard().isEmpty()) {
            // Replaces the one-row adapter from addInitialData with the saved ranges and fills the
            // first and last fields. This path runs only when the rate card is non-null and
            // non-empty.
            setExistingData();
        } else {
            // With no saved rate card, both price fields start with only the currency prefix, and
            // prefixRupeeSymbol attaches the watcher that keeps the prefix in place.
            prefixRupeeSymbol(firstRangeDeliveryEditText, null);
            prefixRupeeSymbol(lastRangeDeliveryEditText, null);
        }

        viewSampleText.setOnClickListener(this::showSampleRateSheet);

        saveText.setOnClickListener(this::saveRateSheet);

        if (freeToolsPostLiveStore != null) {
            if (freeToolsPostLiveStore.getDeliveryDetails() != null &&
                    freeToolsPostLiveStore.getDeliveryDetails().getNote() != null &&
                    freeToolsPostLiveStore.getDeliveryDetails().getNote().length() > 0) {
                // A saved note is restored only when it is non-empty, so the hint set in
                // setLocalizationStrings stays visible otherwise.
                noteEditText.setText(freeToolsPostLiveStore.getDeliveryDetails().getNote());
            }


            // This block runs after setLocalizationStrings, so it overrides the default "add"
            // label with "edit" when an address is already stored.
            if (freeToolsPostLiveStore.getStoreAddress() != null) {
                address.setVisibility(View.VISIBLE);
                String savedAddressText = freeToolsPostLiveStore.getStoreAddress().getAddressText();
                String addressData = freeToolsPostLiveStore.getStoreAddress().getAddressLine1() + "\n" +
                        (savedAddressText != null ? savedAddressText : "");
                address.setText(getBoldText(addressData, freeToolsPostLiveStore.getStoreAddress().getAddressLine1().length()), TextView.BufferType.SPANNABLE);
                addEditPickupAddressBtn.setText(getFTString("edit_kitchen_address", R.string.edit_kitchen_address));
            } else {
                address.setVisibility(View.GONE);
                addEditPickupAddressBtn.setText(getFTString("add_kitchen_address", R.string.add_kitchen_address));
            }

            addEditPickupAddressBtn.setOnClickListener(this::onAddressEditClicked);
        }

        previewText.setOnClickListener(this::showPreviewSheet);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a result only for the kitchen location request code with RESULT_OK. Any other
        // combination falls through to the -113 check below.
        if (requestCode == Constants.REQUEST_CODE_SELECT_KITCHEN_LOCATION && resultCode == Activity.RESULT_OK) {
            String houseNo = "", landmark = "";
            PlacesDataClass placesDataClass = null;
            if (data.hasExtra("houseNo")) houseNo = data.getStringExtra("houseNo");
            if (data.hasExtra("landmark")) landmark = data.getStringExtra("landmark");
            if (data.hasExtra("placesDataClass"))
                placesDataClass = data.getParcelableExtra("placesDataClass");
            FreeToolsStoreAddress freeToolsStoreAddress = new FreeToolsStoreAddress();

            StringBuilder addressText = new StringBuilder();
            if (houseNo != null && !houseNo.isEmpty()) {
                addressText.append(houseNo);
            }
            if (landmark != null && !landmark.isEmpty()) {
                addressText.append(", ").append(landmark);
            }

            freeToolsStoreAddress.setAddressLine1(addressText.toString());

            if (placesDataClass != null) {
                freeToolsStoreAddress.setAddressLine2(placesDataClass.getAddress());

                // The coordinate list holds longitude first and latitude second.
                ArrayList<Double> longLat = new ArrayList<>();

                longLat.add(placesDataClass.getLongitude());
                longLat.add(placesDataClass.getLatitude());

                freeToolsStoreAddress.setLongLat(longLat);

                freeToolsStoreAddress.setZip(placesDataClass.getPincode());
                freeToolsStoreAddress.setCity(placesDataClass.getCity());
                freeToolsStoreAddress.setState(placesDataClass.getState());
                freeToolsStoreAddress.setAddressText(placesDataClass.getAddress());
                freeToolsStoreAddress.setCountry(placesDataClass.getCountry());
            }


            freeToolsPostLiveStore.setStoreAddress(freeToolsStoreAddress);

            address.setVisibility(View.VISIBLE);

            String pickedAddressText = freeToolsPostLiveStore.getStoreAddress().getAddressText();
            String addressData = addressText.toString() + "\n" + (pickedAddressText != null ? pickedAddressText : "");
            // The same bold-first-line display is used as in onCreate, and its length comes from
            // the text just built, so the span always fits inside the string.
            address.setText(getBoldText(addressData, addressText.toString().length()), TextView.BufferType.SPANNABLE);

            addEditPickupAddressBtn.setText(getFTString("edit_kitchen_address", R.string.edit_kitchen_address));
        } else if (resultCode == -113) {
            setResult(-113);
            finish();
        }
    }

    /**
     * Builds the static example sheet. Its three sample rows and note are fixed localized strings
     * and do not depend on anything the user has entered.
     */
    private void initSampleRateBottomSheet() {
        rateSheetView = LayoutInflater.from(this).inflate(R.layout.sample_rate_bottom_sheet_layout, null);

        TextView headerText = rateSheetView.findViewById(R.id.headerText);
        TextView okText = rateSheetView.findViewById(R.id.okText);
        TextView descText = rateSheetView.findViewById(R.id.descText);

        TextView rangeHeaderText = rateSheetView.findViewById(R.id.rangeHeaderText);
        TextView distanceHeaderText = rateSheetView.findViewById(R.id.distanceHeaderText);
        TextView chargeHeaderText = rateSheetView.findViewById(R.id.chargeHeaderText);

        TextView range1Text = rateSheetView.findViewById(R.id.range1Text);
        TextView range2Text = rateSheetView.findViewById(R.id.range2Text);
        TextView range3Text = rateSheetView.findViewById(R.id.range3Text);
        TextView distance1Text = rateSheetView.findViewById(R.id.distance1Text);
        TextView distance2Text = rateSheetView.findViewById(R.id.distance2Text);
        TextView distance3Text = rateSheetView.findViewById(R.id.distance3Text);

        TextView noteHeaderText = rateSheetView.findViewById(R.id.noteHeaderText);
        TextView noteText = rateSheetView.findViewById(R.id.noteText);

        noteText.setText(getFTString("average_delivery_charge_x_ykm", R.string.average_delivery_charge_x_ykm));

        headerText.setText(getFTString("sample_rate_sheet", R.string.sample_rate_sheet));
        descText.setText(getFTString("you_can_specify_different_prices_for_distance_range", R.string.you_can_specify_different_prices_for_distance_range));
        okText.setText(getFTString("sf_got_it", R.string.sf_got_it));

        rangeHeaderText.setText(getFTString("range", R.string.range));
        distanceHeaderText.setText(getFTString("distance_km", R.string.distance_km));
        chargeHeaderText.setText(getFTString("delivery_fee", R.string.delivery_fee));

        range1Text.setText(String.format(getFTString("range_number", R.string.range_number), 1));
        range2Text.setText(String.format(getFTString("range_number", R.string.range_number), 2));
        range3Text.setText(String.format(getFTString("range_number", R.string.range_number), 3));

        distance1Text.setText(getFTString("upto_3_km", R.string.upto_3_km));
        distance2Text.setText(getFTString("from_4_5_km", R.string.from_4_5_km));
        distance3Text.setText(getFTString("more_than_5_km", R.string.more_than_5_km));

        noteHeaderText.setText(getFTString("ftso_optional_note", R.string.ftso_optional_note));

        okText.setOnClickListener(this::hideSampleRateSheet);

        rateBottomSheetDialog = new BottomSheetDialog(this);
        rateBottomSheetDialog.setContentView(rateSheetView);
    }

    /**
     * Uses hide rather than dismiss, so showSampleRateSheet can show the same dialog again.
     */
    private void hideSampleRateSheet(View v) {
        if (rateBottomSheetDialog != null) {
            rateBottomSheetDialog.hide();
        }
    }

    /**
     * Builds the location consent sheet shown before the map picker. It cannot be closed by back
     * press or an outside touch, so it is left only through the proceed button.
     */
    private void initLocBottomSheet() {
        locSheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_location_permission, null);

        TextView headerText = locSheetView.findViewById(R.id.headerText);
        TextView descText = locSheetView.findViewById(R.id.descText);
        TextView allowText = locSheetView.findViewById(R.id.allow);
        TextView proceedText = locSheetView.findViewById(R.id.proceed);

        headerText.setText(getFTString("location_permissions", R.string.location_permissions));
        descText.setText(getFTString("kitchen_loc_msg", R.string.kitchen_loc_msg));
        allowText.setText(getFTString("allow_to_collect_location_data", R.string.allow_to_collect_location_data));
        proceedText.setText(getFTString("proceed", R.string.proceed));

        allowText.setOnClickListener(v -> toggleLocationPermission(allowText, proceedText, v));

        proceedText.setOnClickListener(this::proceedToMapLocation);

        locBottomSheetDialog = new BottomSheetDialog(this);
        locBottomSheetDialog.setContentView(locSheetView);
        locBottomSheetDialog.setCancelable(false);
        locBottomSheetDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Flips locationPermissionAllowed. Checked shows the checked drawable and a fully opaque
     * proceed button; unchecked shows the unchecked drawable and proceed at 0.4 alpha.
     */
    private void toggleLocationPermission(TextView allowText, TextView proceedText, View v) {
        if (!locationPermissionAllowed) {
            locationPermissionAllowed = true;
            allowText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
            proceedText.setAlpha(1.0f);
        } else {
            locationPermissionAllowed = false;
            proceedText.setAlpha(0.4f);
            allowText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
        }
    }

    /**
     * Hides the consent sheet and opens the map location screen. onActivityResult applies a result
     * that comes back under REQUEST_CODE_SELECT_KITCHEN_LOCATION.
     */
    private void proceedToMapLocation(View view) {
        locBottomSheetDialog.hide();
        navigator.goToMapLocationActivity();
    }

    /**
     * Builds the preview sheet once. The note view and the three column layouts are kept in
     * fields, so setPreviewData can refill them each time the preview opens.
     */
    private void initPreviewRateSheetBottomSheet() {
        previewRateSheetView = LayoutInflater.from(this).inflate(R.layout.preview_rate_sheet_layout, null);

        TextView headerText = previewRateSheetView.findViewById(R.id.headerText);

        TextView rangeHeaderText = previewRateSheetView.findViewById(R.id.rangeHeaderText);
        TextView distanceHeaderText = previewRateSheetView.findViewById(R.id.distanceHeaderText);
        TextView chargeHeaderText = previewRateSheetView.findViewById(R.id.chargeHeaderText);

        TextView proceedText = previewRateSheetView.findViewById(R.id.proceed);

        TextView noteHeaderText = previewRateSheetView.findViewById(R.id.noteHeaderText);
        previewNoteText = previewRateSheetView.findViewById(R.id.noteText);

        rangeLayout = previewRateSheetView.findViewById(R.id.rangeLayout);
        distanceLayout = previewRateSheetView.findViewById(R.id.distanceLayout);
        priceLayout = previewRateSheetView.findViewById(R.id.priceLayout);

        headerText.setText(getFTString("rate_sheet_preview", R.string.rate_sheet_preview));
        proceedText.setText(getFTString("proceed_caps", R.string.proceed_caps));
        rangeHeaderText.setText(getFTString("range", R.string.range));
        distanceHeaderText.setText(getFTString("distance_km", R.string.distance_km));
        chargeHeaderText.setText(getFTString("delivery_fee", R.string.delivery_fee));
        noteHeaderText.setText(getFTString("ftso_optional_note", R.string.ftso_optional_note));

        proceedText.setOnClickListener(this::proceedFromPreview);

        previewRateBottomSheetDialog = new BottomSheetDialog(this);
        previewRateBottomSheetDialog.setContentView(previewRateSheetView);
    }

    /**
     * The preview sheet is hidden first. Saving then follows the same gate as the save button:
     * checkAllData returns true on an error and stops here, and otherwise the address must be
     * present before getEnteredData runs.
     */
    private void proceedFromPreview(View view) {
        if (previewRateBottomSheetDialog != null) {
            previewRateBottomSheetDialog.hide();
        }

        if (checkAllData()) {

        } else if (checkAddress()) {
            getEnteredData();
        }
    }

    /**
     * Success sheet shown after an update of an existing store. It is not cancelable, so its OK
     * button is the only way out, and that button closes the screen.
     */
    private void initSuccessBottomSheet() {
        successSheetView = getLayoutInflater().inflate(R.layout.rate_sheet_saved_layout, null);

        TextView headerText = successSheetView.findViewById(R.id.headerText);
        TextView okText = successSheetView.findViewById(R.id.okText);

        headerText.setText(getFTString("delivery_charges_rate_sheet_saved", R.string.delivery_charges_rate_sheet_saved));
        okText.setText(getFTString("okay", R.string.okay));

        okText.setOnClickListener(this::finishWithSuccess);

        successBottomSheetDialog = new BottomSheetDialog(this);
        successBottomSheetDialog.setContentView(successSheetView);
        successBottomSheetDialog.setCanceledOnTouchOutside(false);
        successBottomSheetDialog.setCancelable(false);
    }

    /**
     * Uses dismiss instead of hide because the activity is finishing anyway.
     */
    private void finishWithSuccess(View v) {
        if (successBottomSheetDialog != null) {
            successBottomSheetDialog.dismiss();
        }
        // Result code tells the calling activity to finish as well
        setResult(-113);
        finish();
    }

    /**
     * Splits the saved rate card by which distances are set. Both start and end set means a middle
     * row. End only means the first range ("up to"). Start only means the last range. Entries with
     * neither are ignored.
     */
    private void setExistingData() {
        CustomLog.e("Sam >>>", "Setting existing data");

        List<DeliveryRangeChargeData> rateCard = freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getRateCard();

        List<DeliveryRangeChargeData> dataList = new ArrayList<>();

        for (int i = 0; i < rateCard.size(); i++) {
            if (rateCard.get(i).getStartDistance() != null && rateCard.get(i).getEndDistance() != null) {
                dataList.add(rateCard.get(i));
            } else if (rateCard.get(i).getEndDistance() != null && rateCard.get(i).getStartDistance() == null) {
                // Example: the saved entry {end 3, price 30} fills the "up to" field with 3 and
                // the first price field with the prefix followed by 30.
                uptoEditText.setText(String.valueOf(rateCard.get(i).getEndDistance()));
                prefixRupeeSymbol(firstRangeDeliveryEditText, String.valueOf(rateCard.get(i).getPrice()));
            } else if (rateCard.get(i).getStartDistance() != null && rateCard.get(i).getEndDistance() == null) {
                // The saved last-range start is one more than the "more than" value (see
                // getEnteredData), so 1 is subtracted for display. A saved start of 6 shows as
                // "more than 5".
                lastRangeEditText.setText(String.valueOf(rateCard.get(i).getStartDistance() - 1));
                prefixRupeeSymbol(lastRangeDeliveryEditText, String.valueOf(rateCard.get(i).getPrice()));
            }
        }

        if (!dataList.isEmpty()) {
            // When list is not empty , which means we have existing data
            setLastRangeCount(dataList.size() + 2);
            adapter = new StoreDeliveryRateSheetAdapter(dataList, this, this);
            recyclerView.setAdapter(adapter);

        } else {
            // We need to show initial second range data
            dataList.add(getNullData());
            // In this case there was no data for second Range
            adapter = new StoreDeliveryRateSheetAdapter(dataList, this, this);
            recyclerView.setAdapter(adapter);
        }


    }

    /**
     * Puts the currency prefix in front of an optional starting value, moves the cursor to the end
     * and attaches a watcher that keeps the prefix. Each call adds one more watcher to the field.
     */
    private void prefixRupeeSymbol(EditText editText, String message) {
        if (message != null) {
            editText.setText(new StringBuilder().append(getResources().getString(R.string.rupee_symboll)).append(message));
        } else {
            editText.setText(getResources().getString(R.string.rupee_symboll));
        }

        // The cursor is placed after the prefix and value so that typing appends digits instead of
        // going in front of the prefix.
        Selection.setSelection(editText.getText(), editText.getText().length());

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // If an edit removes the prefix, the whole field is reset to just the prefix, and
                // any digits typed are dropped. The setText here fires the watcher again, but the
                // new text starts with the prefix, so that second pass changes nothing.
                if (!editable.toString().startsWith(getResources().getString(R.string.rupee_symboll))) {
                    editText.setText(getResources().getString(R.string.rupee_symboll));
                    Selection.setSelection(editText.getText(), editText.getText().length());

                }
            }
        });

    }

    /**
     * An all-null row renders as an empty editable range. Rows with any null field are skipped
     * when validating, saving and previewing.
     */
    private DeliveryRangeChargeData getNullData() {
        DeliveryRangeChargeData deliveryRangeChargeData = new DeliveryRangeChargeData();
        deliveryRangeChargeData.setStartDistance(null);
        deliveryRangeChargeData.setEndDistance(null);
        deliveryRangeChargeData.setPrice(null);
        return deliveryRangeChargeData;
    }

    /**
     * A vertical, non-reversed list for the middle ranges, with nested scrolling turned off on the
     * RecyclerView.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Add initial data with 1 item
     */
    private void addInitialData() {
        // The single all-null row gives the empty second range shown by default. setExistingData
        // may replace this adapter when a saved rate card exists.
        List<DeliveryRangeChargeData> deliveryRangeChargeList = new ArrayList<>();
        DeliveryRangeChargeData deliveryRangeChargeData = new DeliveryRangeChargeData();
        deliveryRangeChargeData.setStartDistance(null);
        deliveryRangeChargeData.setEndDistance(null);
        deliveryRangeChargeData.setPrice(null);
        deliveryRangeChargeList.add(deliveryRangeChargeData);
        adapter = new StoreDeliveryRateSheetAdapter(deliveryRangeChargeList, this, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the add-range sheet once, with a vertical list inside it. Only the cancel button gets
     * a listener here, and the sheet cannot be dismissed by back press or an outside touch.
     */
    private void initAddRangeBottomSheet() {
        sheetView = LayoutInflater.from(this).inflate(R.layout.delivery_add_new_range_bottom_sheet_layout, null);

        TextView headerText = sheetView.findViewById(R.id.headerText);

        TextView cancelText = sheetView.findViewById(R.id.cancelText);
        TextView saveText = sheetView.findViewById(R.id.saveText);
        addRecyclerView = sheetView.findViewById(R.id.recyclerView);
        addRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        cancelText.setOnClickListener(v -> hideAddRangeSheet(v));

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Hides the sheet so the same dialog instance stays available.
     */
    private void hideAddRangeSheet(View v) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
    }

    /**
     * Relabels only the fixed last row. The first row is always range 1, and the middle rows are
     * drawn by the adapter.
     */
    public void setLastRangeCount(int lastRangeCount) {
        lastRangeHeaderText.setText(String.format(getFTString("range_number", R.string.range_number), lastRangeCount));
    }

    @Override
    public void onAddRangeClicked(int currentRangeCount) {
        setLastRangeCount(currentRangeCount);
    }

    /**
     * Binds every view field used later. It must run before any method that sets text or listeners
     * on these views.
     */
    private void findViews() {
        headerText = findViewById(R.id.headerText);
        descText = findViewById(R.id.descText);
        viewSampleText = findViewById(R.id.viewSampleText);
        image_view = findViewById(R.id.image_view);
        myRateSheetLayout = findViewById(R.id.myRateSheetLayout);
        myRateSheetText = findViewById(R.id.myRateSheetText);
        firstRangeLayout = findViewById(R.id.firstRangeLayout);
        recyclerView = findViewById(R.id.recyclerView);
        lastRangeLayout = findViewById(R.id.lastRangeLayout);
        noteHeaderText = findViewById(R.id.noteHeaderText);
        noteEditText = findViewById(R.id.noteEditText);
        doubleCtaLayout = findViewById(R.id.doubleCtaLayout);
        previewText = findViewById(R.id.previewText);
        saveText = findViewById(R.id.saveText);
        singleCtaText = findViewById(R.id.singleCtaText);

        firstRangeHeaderText = findViewById(R.id.firstRangeHeaderText);
        firstRangeDistanceHeaderText = findViewById(R.id.firstRangeDistanceHeaderText);
        uptoText = findViewById(R.id.uptoText);
        uptoEditText = findViewById(R.id.uptoEditText);
        firstRangeKmText = findViewById(R.id.firstRangeKmText);
        firstRangeChargeHeaderText = findViewById(R.id.firstRangeChargeHeaderText);
        firstRangeDeliveryEditText = findViewById(R.id.firstRangeDeliveryEditText);

        lastRangeHeaderText = findViewById(R.id.lastRangeHeaderText);
        lastDistanceHeaderText = findViewById(R.id.lastDistanceHeaderText);
        moreThanText = findViewById(R.id.moreThanText);
        lastRangeEditText = findViewById(R.id.lastRangeEditText);
        lastRangeKmText = findViewById(R.id.lastRangeKmText);
        lastRangeChargeHeaderText = findViewById(R.id.lastRangeChargeHeaderText);
        lastRangeDeliveryEditText = findViewById(R.id.lastRangeDeliveryEditText);

        pickUpDetailsHeader = findViewById(R.id.pickUpDetailsHeader);
        addressHeader = findViewById(R.id.addressHeader);

        pickUpDetailsMsg = findViewById(R.id.pickUpDetailsMsg);
        address = findViewById(R.id.address);
        addEditPickupAddressBtn = findViewById(R.id.addEditPickupAddressBtn);

    }

    /**
     * Sets the initial localized texts. The address button gets the "add" label here, and onCreate
     * changes it to "edit" afterwards when a stored address exists.
     */
    private void setLocalizationStrings() {
        headerText.setText(getFTString("sample_rate_sheet", R.string.sample_rate_sheet));
        descText.setText(getFTString("create_your_delivery_charge_rate_sheet", R.string.create_your_delivery_charge_rate_sheet));
        viewSampleText.setText(getFTString("view_sample_sheet", R.string.view_sample_sheet));

        myRateSheetText.setText(getFTString("my_rate_sheet", R.string.my_rate_sheet));

        noteHeaderText.setText(getFTString("ftso_optional_note", R.string.ftso_optional_note));
        noteEditText.setHint(getFTString("please_explain_how_delivery_charges_are_calculated", R.string.please_explain_how_delivery_charges_are_calculated));

        // The first and last distance columns use the same header string; the "up to" and "more
        // than" labels next to the fields tell them apart.
        firstRangeDistanceHeaderText.setText(getFTString("upto_distance_km", R.string.upto_distance_km));
        uptoText.setText(getFTString("sf_upto", R.string.sf_upto));
        firstRangeKmText.setText(getFTString("sf_km", R.string.sf_km));
        firstRangeChargeHeaderText.setText(getFTString("delivery_fee", R.string.delivery_fee));
        firstRangeDeliveryEditText.setHint(getFTString("example_70", R.string.example_70));

        lastDistanceHeaderText.setText(getFTString("upto_distance_km", R.string.upto_distance_km));
        moreThanText.setText(getFTString("more_than", R.string.more_than));
        lastRangeKmText.setText(getFTString("sf_km", R.string.sf_km));
        lastRangeChargeHeaderText.setText(getFTString("delivery_fee", R.string.delivery_fee));
        lastRangeDeliveryEditText.setHint(getFTString("example_70", R.string.example_70));

        previewText.setText(getFTString("preview", R.string.preview));
        saveText.setText(getFTString("save_caps", R.string.save_caps));

        pickUpDetailsHeader.setText(getFTString("kitchen_address", R.string.kitchen_address));
        addressHeader.setText(getFTString("kitchen_address", R.string.kitchen_address));
        pickUpDetailsMsg.setText(getFTString("provide_kitchen_address", R.string.provide_kitchen_address));
        addEditPickupAddressBtn.setText(getFTString("add_kitchen_address", R.string.add_kitchen_address));
    }

    // Builds the rate card from the entered ranges and saves the store
    private void getEnteredData() {
        // Builds the rate card in display order: first range {end, price}, then each fully filled
        // middle row from the adapter, then the last range {start, price}. For "up to 3 km ₹30",
        // "4–5 km ₹50" and "more than 5 km ₹70" the result is [{end 3, 30}, {start 4, end 5, 50},
        // {start 6, 70}].
        List<DeliveryRangeChargeData> rateCardList = new ArrayList<>();

        String firstRangeEndDistance = uptoEditText.getText().toString();
        String deliveryRangeNextMinDistance = lastRangeEditText.getText().toString();
        String firstRangePrice = firstRangeDeliveryEditText.getText().toString();
        String deliveryRangeNextMinPrice = lastRangeDeliveryEditText.getText().toString();

        // Removing rupee symbol from input string
        if (firstRangePrice.startsWith(getResources().getString(R.string.rupee_symboll)))
            firstRangePrice = firstRangePrice.substring(1);

        if (deliveryRangeNextMinPrice.startsWith(getResources().getString(R.string.rupee_symboll)))
            deliveryRangeNextMinPrice = deliveryRangeNextMinPrice.substring(1);

        // first range
        DeliveryRangeChargeData firstRangeData = new DeliveryRangeChargeData();

        // If either parse throws, the fields set before the failure are kept and the first range
        // is still added to the list.
        try {
            firstRangeData.setEndDistance(Integer.parseInt(firstRangeEndDistance));
            firstRangeData.setPrice(Integer.parseInt(firstRangePrice));
        } catch (Exception e) {

        }
        rateCardList.add(firstRangeData);

        // Middle rows with a null start, end or price are skipped, so an untouched empty row never
        // reaches the rate card.
        if (adapter != null) {
            List<DeliveryRangeChargeData> changedList = adapter.getDataList();
            for (int i = 0; i < changedList.size(); i++) {
                // We need to add only those which have data
                if (changedList.get(i).getStartDistance() != null && changedList.get(i).getEndDistance() != null && changedList.get(i).getPrice() != null) {
                    rateCardList.add(changedList.get(i));
                }
            }
        }

        // Last range
        DeliveryRangeChargeData lastData = new DeliveryRangeChargeData();

        try {
            // The stored start is the "more than" value plus one, so "more than 5" becomes a start
            // of 6. setExistingData subtracts the 1 again.
            lastData.setStartDistance(Integer.parseInt(deliveryRangeNextMinDistance) + 1);
            lastData.setPrice(Integer.parseInt(deliveryRangeNextMinPrice));
        } catch (Exception e) {
        }
        rateCardList.add(lastData);

        // Set all data to postLiveModel.
        StoreDeliveryChargePostData storeDeliveryChargePostData = new StoreDeliveryChargePostData();
        storeDeliveryChargePostData.setRateCard(rateCardList);
        // The rate card and note are written into the shared store model before validation. This
        // assumes the model already has delivery details.
        freeToolsPostLiveStore.getDeliveryDetails().setDeliveryCharge(storeDeliveryChargePostData);
        freeToolsPostLiveStore.getDeliveryDetails().setNote(noteEditText.getText().toString());

        // Validation runs again here because this method is also reached from the preview sheet's
        // proceed button, after fields may have changed.
        if (checkAllData()) {
            return;
        } else if (checkAddress()) {
            // A non-empty store id means the store already exists and is updated. Otherwise an
            // analytics event is sent and the store is posted as new.
            if (freeToolsPostLiveStore.getId() != null && freeToolsPostLiveStore.getId().length() > 0) {
                // Call Edit API
                updateLiveStore();
            } else {
                // Call post live api
                BaseActivity.trackFreeToolsEvent("stcr_delivery_charges_added", preferences.getAccessToken(),
                        Integer.valueOf(preferences.getUserID()), mContext);

                // The flow flag only chooses the event name. Both branches go on to postLiveStore.
                if (isLoginFlow) {
                    BaseActivity.trackFreeToolsEvent("ftue_digital_kitchen_delivery_details_proceed_clicked", preferences.getAccessToken(),
                            Integer.parseInt(preferences.getUserID()), this);

                } else {
                    BaseActivity.trackFreeToolsEvent("digital_kitchen_delivery_details_proceed_clicked", preferences.getAccessToken(),
                            Integer.parseInt(preferences.getUserID()), this);
                }

                postLiveStore();
            }
        }
    }

    /**
     * Uses the address TextView's text as the sign that an address exists. That text is only
     * filled from a stored address in onCreate or from a picked one in onActivityResult.
     */
    private boolean checkAddress() {
        if (address.getText().toString().isEmpty()) {
            Toast.makeText(this, getFTString("provide_kitchen_address", R.string.provide_kitchen_address), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Returns true when there is an error, so callers proceed only on false. Every failed check
     * shows its own toast, so one call can show more than one message.
     */
    private boolean checkAllData() {
        boolean isError = false;

        String firstRangeEndDistance = uptoEditText.getText().toString();
        String firstRangePrice = firstRangeDeliveryEditText.getText().toString();
        String deliveryRangeNextMinDistance = lastRangeEditText.getText().toString();
        String deliveryRangeNextMinPrice = lastRangeDeliveryEditText.getText().toString();

        // The two price fields normally hold at least the prefix, so this check mainly catches
        // empty distance fields. The length checks further down catch a price field with no
        // digits.
        if (firstRangeEndDistance.isEmpty() || firstRangePrice.isEmpty() || deliveryRangeNextMinDistance.isEmpty() || deliveryRangeNextMinPrice.isEmpty()) {

            Toast.makeText(this, getFTString("first_last_range_error", R.string.first_last_range_error), Toast.LENGTH_SHORT).show();
            isError = true;
        } else {
            // Only fully filled middle rows take part in the range checks, matching what
            // getEnteredData saves.
            List<DeliveryRangeChargeData> rateCards = new ArrayList<>();

            if (adapter != null) {
                if (adapter.getDataList() != null && !adapter.getDataList().isEmpty()) {
                    List<DeliveryRangeChargeData> changedList = adapter.getDataList();
                    for (int i = 0; i < adapter.getDataList().size(); i++) {
                        if (changedList.get(i).getStartDistance() != null && changedList.get(i).getEndDistance() != null && changedList.get(i).getPrice() != null) {
                            rateCards.add(changedList.get(i));
                        }
                    }
                }
            }

            // A length of one or less means only the prefix is left, with no price after it.
            if (firstRangeDeliveryEditText.getText() == null || firstRangeDeliveryEditText.getText().length() <= 1) {
                Toast.makeText(this, getFTString("enter_price_to_proceed", R.string.enter_price_to_proceed), Toast.LENGTH_SHORT).show();
                isError = true;
            }

            if (!rateCards.isEmpty()) {
                // Intermediate range and last range both
                int firstEndDistance = Integer.parseInt(uptoEditText.getText().toString());
                int lastStartDistance = Integer.parseInt(lastRangeEditText.getText().toString());


                // With one middle row, rangeGaps checks both of its ends at once. Example: up to
                // 3, a middle row 4–5 and more than 5 passes.
                if (rateCards.size() == 1) {
                    // if there is only one range model
                    DeliveryRangeChargeData deliveryRangeChargeData = rateCards.get(0);

                    if (deliveryRangeChargeData.getPrice() == null || deliveryRangeChargeData.getPrice() <= 0) {
                        Toast.makeText(this, getFTString("enter_price_to_proceed", R.string.enter_price_to_proceed), Toast.LENGTH_SHORT).show();
                        isError = true;
                    }

                    if (!rangeGaps(deliveryRangeChargeData, firstEndDistance, lastStartDistance)) {
                        // Show rangeError
                        Toast.makeText(this, getFTString("start_end_range_error", R.string.start_end_range_error), Toast.LENGTH_SHORT).show();
                        isError = true;
                    }
                } else {
                    // Each middle row must end one before the next row starts. For example, 4–5
                    // followed by 6–8 passes and 4–5 followed by 7–8 fails. The loop stops at the
                    // first failure.
                    for (int i = 0; i < rateCards.size() - 1; i++) {
                        if (rateCards.get(i).getPrice() == null || rateCards.get(i).getPrice() <= 0) {
                            Toast.makeText(this, getFTString("enter_price_to_proceed", R.string.enter_price_to_proceed), Toast.LENGTH_SHORT).show();
                            isError = true;
                            break;
                        }

                        if (!rateCards.get(i).getEndDistance().equals(rateCards.get(i + 1).getStartDistance() - 1)) {
                            // Show rangeError
                            Toast.makeText(this, getFTString("start_end_range_error", R.string.start_end_range_error), Toast.LENGTH_SHORT).show();
                            isError = true;
                            break;
                        }
                    }

                    // The first middle row must start right after the first range, and the last
                    // middle row must end exactly at the "more than" value.
                    if (!(rateCards.get(0).getStartDistance().equals(firstEndDistance + 1) && rateCards.get(rateCards.size() - 1).getEndDistance().equals(lastStartDistance))) {
                        // Show range error
                        Toast.makeText(this, getFTString("start_end_range_error", R.string.start_end_range_error), Toast.LENGTH_SHORT).show();
                        isError = true;

                    }
                }
            } else {
                // Only range 1 and last range exist
                String firstEndDist = uptoEditText.getText().toString();
                // Without middle rows, "up to 5" and "more than 5" must use the same number, so
                // the two ranges meet with no gap.
                int lastStartDist = Integer.parseInt(lastRangeEditText.getText().toString());

                // the last range's "more than" distance must equal the first range end
                if (!(lastStartDist == Integer.parseInt(firstEndDist))) {
                    Toast.makeText(this, getFTString("start_end_range_error", R.string.start_end_range_error), Toast.LENGTH_SHORT).show();
                    isError = true;
                }
            }

            // A last price field holding only the prefix counts as no price.
            if (lastRangeDeliveryEditText.getText() == null || lastRangeDeliveryEditText.getText().length() <= 1) {
                Toast.makeText(this, getFTString("enter_price_to_proceed", R.string.enter_price_to_proceed), Toast.LENGTH_SHORT).show();
                isError = true;
            }
        }

        return isError;
    }

    /**
     * True only when the single middle row starts at firstRangeEndDistance + 1 and ends at
     * lastRangeDeliveryStartDistance. Example: 3, row 4–5 and 5 gives true. Both row distances are
     * already known to be non-null here, so the comparison never unboxes a null.
     */
    private boolean rangeGaps(DeliveryRangeChargeData deliveryRangeChargeData, int firstRangeEndDistance,
                              int lastRangeDeliveryStartDistance) {
        return (deliveryRangeChargeData.getStartDistance() == (firstRangeEndDistance + 1)) && (deliveryRangeChargeData.getEndDistance() == (lastRangeDeliveryStartDistance));
    }

    /**
     * The sample sheet is static, so it can be shown at any time, before any input.
     */
    private void showSampleRateSheet(View view) {
        if (rateBottomSheetDialog != null && rateSheetView != null) {
            rateBottomSheetDialog.show();
        }
    }

    /**
     * Same gate as the preview's proceed button: checkAllData true means an error and stops here;
     * otherwise the address must be present before the data is built and sent.
     */
    private void saveRateSheet(View view) {
        // Call post data API
        if (checkAllData()) {

        } else if (checkAddress()) {
            getEnteredData();
        }
    }

    /**
     * The preview opens only when all range checks pass and an address is set, so the preview
     * never shows rows that would fail validation.
     */
    private void showPreviewSheet(View view) {

        if (checkAllData()) {

        } else if (checkAddress()) {
            // Set the data
            setPreviewData();
        }


    }

    /**
     * Fills three parallel columns (range label, distance, price). Each row adds exactly one view
     * to each column, so the rows line up.
     */
    private void setPreviewData() {
        // Show alert sheet
        if (previewRateBottomSheetDialog != null && previewRateSheetView != null) {
            previewRateBottomSheetDialog.show();
        }

        // The preview sheet's views are reused between openings, so the old rows are cleared
        // first. Without this, each preview would stack another copy of the table.
        rangeLayout.removeAllViews();
        priceLayout.removeAllViews();
        distanceLayout.removeAllViews();

        // Show the data
        TextView rangeTxt = (TextView) View.inflate(this, R.layout.preview_rate_sheet_item_layout, null);
        rangeTxt.setText(String.format(getFTString("range_number", R.string.range_number), 1));
        rangeLayout.addView(rangeTxt);

        TextView distanceTxt = (TextView) View.inflate(this, R.layout.preview_rate_sheet_item_layout, null);
        distanceTxt.setText(String.format(getFTString("upto_km", R.string.upto_km), uptoEditText.getText().toString()));
        distanceLayout.addView(distanceTxt);

        TextView chargeTxt = (TextView) View.inflate(this, R.layout.preview_rate_sheet_item_layout, null);
        // The first and last price texts are copied as entered, so they already include the
        // currency prefix.
        chargeTxt.setText(firstRangeDeliveryEditText.getText().toString());
        priceLayout.addView(chargeTxt);

        int addCount = 0;

        if (adapter != null) {
            List<DeliveryRangeChargeData> viewList = adapter.getDataList();

            for (int i = 0; i < viewList.size(); i++) {
                if (viewList.get(i).getStartDistance() != null
                        && viewList.get(i).getEndDistance() != null && viewList.get(i).getPrice() != null) {

                    // addCount counts only the filled rows, so skipped empty rows leave no gaps in
                    // the range numbers.
                    addCount = addCount + 1;

                    TextView rangeTxt1 = (TextView) View.inflate(this, R.layout.preview_rate_sheet_item_layout, null);
                    // The label uses the count of filled rows plus 1, because range 1 is the
                    // fixed first row.
                    rangeTxt1.setText(String.format(getFTString("range_number", R.string.range_number), addCount + 1));
                    rangeLayout.addView(rangeTxt1);

                    TextView distanceTxt1 = (TextView) View.inflate(this, R.layout.preview_rate_sheet_item_layout, null);
                    distanceTxt1.setText(String.format(getFTString("from_to_km", R.string.from_to_km), viewList.get(i).getStartDistance(), viewList.get(i).getEndDistance()));
                    distanceLayout.addView(distanceTxt1);

                    TextView chargeTxt1 = (TextView) View.inflate(this, R.layout.preview_rate_sheet_item_layout, null);
                    // Middle-row prices are stored as numbers, so the prefix is added again for
                    // display.
                    chargeTxt1.setText(new StringBuilder().append(getResources().getString(R.string.rupee_symboll)).append(viewList.get(i).getPrice()));
                    priceLayout.addView(chargeTxt1);
                }
            }
        }

        // Add last range
        TextView rangeTxt2 = (TextView) View.inflate(this, R.layout.preview_rate_sheet_item_layout, null);
        // The last label is the filled row count plus two. With two filled middle rows it reads
        // "Range 4", matching the numbering shown in the editor.
        rangeTxt2.setText(String.format(getFTString("range_number", R.string.range_number), addCount + 2));
        rangeLayout.addView(rangeTxt2);

        TextView distanceTxt2 = (TextView) View.inflate(this, R.layout.preview_rate_sheet_item_layout, null);
        distanceTxt2.setText(String.format(getFTString("more_than_km", R.string.more_than_km), lastRangeEditText.getText().toString()));
        distanceLayout.addView(distanceTxt2);

        TextView chargeTxt2 = (TextView) View.inflate(this, R.layout.preview_rate_sheet_item_layout, null);
        chargeTxt2.setText(lastRangeDeliveryEditText.getText().toString());
        priceLayout.addView(chargeTxt2);

        previewNoteText.setText(noteEditText.getText().toString());

    }

    /**
     * Without a stored address, the consent sheet is shown before the map picker. With one, the
     * map opens directly to edit it.
     */
    private void onAddressEditClicked(View v) {
        if (freeToolsPostLiveStore.getStoreAddress() == null) {
            if (locBottomSheetDialog != null) {
                locBottomSheetDialog.show();
            }

        } else {
            navigator.goToMapLocationActivity();
        }
    }

    /**
     * Sends the shared store model to the update endpoint with the store id as a separate
     * argument. On success the success sheet appears, and its OK button finishes the screen with
     * -113.
     */
    private void updateLiveStore() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class);

        // The id is kept here because it is cleared from the shared store object just below. It is
        // put back if the request fails, so a later save from this screen updates again.
        String postStoreId = freeToolsPostLiveStore.getId();

        // Id is passed separately; id and image url are cleared from the body
        freeToolsPostLiveStore.setId(null);
        freeToolsPostLiveStore.setImageUrl(null);

        FreeToolsPostLiveStorePojo postData = new FreeToolsPostLiveStorePojo();
        postData.setStore(freeToolsPostLiveStore);

        // Access token and user id come from preferences and go with every request.
        Call<FreeToolsPostLiveStorePojo> call = service.updateLiveStore(preferences.getAccessToken(), preferences.getUserID(), postStoreId, postData);
        FoodyBuddyApplication.showProgressDialog(getFTString("updating_store", R.string.updating_store));

        call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A response counts as a success only if the call succeeded, the body is non-null
                // and the body contains a store. Anything else gets the update error message.
                if (!(response.isSuccessful() && response.body() != null &&
                        response.body().getStore() != null)) {
                    freeToolsPostLiveStore.setId(postStoreId);
                    Toast.makeText(mContext, getFTString("update_store_error", R.string.update_store_error), Toast.LENGTH_SHORT).show();
                } else {
                    // Show success response
                    if (successSheetView != null && successBottomSheetDialog != null) {
                        // The screen stays open under the success sheet until its OK button is
                        // pressed.
                        successBottomSheetDialog.show();
                    }

                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                freeToolsPostLiveStore.setId(postStoreId);
                Toast.makeText(mContext, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the shared store model as a new store. Before sending, home screen shortcut and
     * notifications are switched on and the active collection ids are cleared.
     */
    private void postLiveStore() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class);

        FreeToolsPostLiveStorePojo postData = new FreeToolsPostLiveStorePojo();
        freeToolsPostLiveStore.setEnableHomescreenShortcut(true);
        freeToolsPostLiveStore.setEnableNotifications(true);
        freeToolsPostLiveStore.setActiveCollectionIds(null);
        postData.setStore(freeToolsPostLiveStore);

        Call<FreeToolsPostLiveStorePojo> call = service.postLiveStore(preferences.getAccessToken(), preferences.getUserID(), postData);
        FoodyBuddyApplication.showProgressDialog(getFTString("updating_store", R.string.updating_store));

        call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // An unsuccessful or empty response hides the progress dialog and shows a
                // message, and the screen stays open.
                if (!(response.isSuccessful() && response.body() != null &&
                        response.body().getStore() != null)) {
                    Toast.makeText(mContext, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                } else {
                    // The id of the newly created store is saved to preferences, so later screens
                    // can refer to this store.
                    preferences.setStoreId(response.body().getStore().getId());

                    // Opens the collection entry screen with the login flow flag, then finishes
                    // this screen with -113 so that the caller closes too.
                    navigator.gotoCreateStoreCollectionEntryActivity(true, isLoginFlow);

                    setResult(-113);
                    finish();

                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                // On a network failure the progress dialog is hidden and a message is shown, and
                // the screen stays open so the user can try again.
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Makes the first boldLength characters bold and leaves the rest plain. boldLength must not
     * exceed the text length, because setSpan throws when a span goes past the end of the text.
     */
    private SpannableStringBuilder getBoldText(String text, int boldLength) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString boldString = new SpannableString(text);
        boldString.setSpan(new StyleSpan(Typeface.BOLD), 0, boldLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(boldString);

        return builder;
    }

}
