/*
 * Previews a menu built for order collection and shares it as a WhatsApp text message. onCreate
 * fills the delivery, order-deadline, address, notes and item fields in one of two ways: from
 * creation-flow extras, which leaves the menu still to be posted, or from a menu card passed in
 * the intent, which already has a quick-order link. loadViewData then renders those fields. The
 * share button either posts the new menu first through addNewMenu or opens the share-options sheet
 * directly. Each share option hides the sheet and calls shareOnWhatsApp, which assembles a long or
 * short message around the card's quick-order link and launches WhatsApp. Tapping a menu item's
 * variants opens a second sheet that lists them read-only.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsAddMenuItemsToAutoCollectAdapter;
import com.dortarel.chefbuddy.freetools.adapters.VariantPreviewItemAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuCardByIdResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuCard;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuCardRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostNewMenuResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
This Activity displays order preview for Whatsapp Order Collector Feature
* */
public class FreeToolsAutoCollectOrderPreviewActivity extends BaseActivity implements MenuItemClickListener, VariantPreviewItemAdapter.VariantClickListener {
    /*Data Members*/
    private Calendar deliveryDateCal, deliveryStartTime, deliveryEndTime, orderTillDateCal;
    /**
     * locality and doorNo start as empty strings, so the pickup text never shows them as null
     * unless an intent extra or the passed menu card sets them to null. deliveryTypeStr is cleared
     * to null by loadViewData when its value is not one of the recognised types.
     */
    private String deliveryTypeStr, locality = "", doorNo = "", additionalComments;
    /**
     * The selected list adapter is rebuilt on every loadViewData call. selectedItems is the one
     * list that the screen, the POST body and the share message all read.
     */
    private FreeToolsAddMenuItemsToAutoCollectAdapter selectedListAdapter;
    private ArrayList<FreeToolsPostMenuItemRequestData> selectedItems;
    /**
     * Holds the last request body built by addNewMenu. It is replaced on each post attempt.
     */
    private FreeToolsPostMenuCardRequestObject freeToolsPostMenuCardRequestObject;
    /**
     * Supplies the quick-order link to every share action. In creation flow it stays null until a
     * successful post creates it with only that link set.
     */
    private FreeToolsMenuCard freeToolsMenuCard;
    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private TextView autoCollectOrder, toolbarTitle;
    private RobotoRegularTextView autoCollectOrderNotes;
    /**
     * addMenu is true only in creation flow until a post succeeds, and it makes the share button
     * post first. menuAdded turns true after a successful post and decides the result set in
     * onBackPressed.
     */
    private Boolean addMenu = false, menuAdded = false;
    private RobotoMediumTextView menuFor, takeOrdersTill, deliveryType, listHeader;
    private RecyclerView menuItemList;
    private LinearLayout autoCollectOrderLayout;
    /**
     * bottomSheetDialog holds the share options and is built once in initBottomSheet, then hidden
     * and shown again. variantBottomSheetDialog is recreated for each variant tap.
     */
    private BottomSheetDialog bottomSheetDialog, variantBottomSheetDialog;
    private View sheetView;
    private VariantPreviewItemAdapter itemAdapter;
    /**
     * The item whose variants are currently shown. displayVariantBottomSheet and
     * openCreateMenuItemFromVariant both read it.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;

    /**
     * Fired by the item list adapter. It stores the tapped item before building the sheet, because
     * displayVariantBottomSheet reads the field rather than taking a parameter.
     */
    @Override
    public void variantClicked(Object item) {
        freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) item;
        displayVariantBottomSheet();
    }

    /**
     * These list callbacks have no action on this preview screen, because items cannot be toggled,
     * edited or deleted here.
     */
    @Override
    public void selectionToggle(Object item) {

    }

    @Override
    public void addImageClicked(Object item) {

    }

    @Override
    public void deleteClicked(Object item) {

    }

    @Override
    public void optionsClicked(Object item) {

    }

    /**
     * Builds a fresh variant sheet for freeToolsPostMenuItemRequestData, titled with the item name
     * and listing its variants through VariantPreviewItemAdapter with the item's multi-select
     * flag.
     */
    private void displayVariantBottomSheet() {
        View parentView = LayoutInflater.from(this).inflate(R.layout.combo_bottom_sheet_layout, null);
        TextView title_text = (TextView) parentView.findViewById(R.id.title_text);
        TextView got_it_text = (TextView) parentView.findViewById(R.id.got_it_text);
        TextView update_text = (TextView) parentView.findViewById(R.id.update_text);
        RecyclerView recycler_view = (RecyclerView) parentView.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        got_it_text.setText(getFTString("got", R.string.got));
        // The update action is hidden here, so only the dismiss button is visible. The listener
        // for openCreateMenuItemFromVariant is still attached below.
        update_text.setVisibility(View.GONE);
        update_text.setText(getFTString("update_combos", R.string.update_combos));
        title_text.setText(String.format(getFTString("combos_for", R.string.combos_for), freeToolsPostMenuItemRequestData.getName()));

        itemAdapter = new VariantPreviewItemAdapter(freeToolsPostMenuItemRequestData.getVariants(), this, freeToolsPostMenuItemRequestData.isMultiSelect(), false, this);
        recycler_view.setAdapter(itemAdapter);

        got_it_text.setOnClickListener(v -> dismissVariantBottomSheet(v));
        update_text.setOnClickListener(v -> openCreateMenuItemFromVariant(v));
        variantBottomSheetDialog = new BottomSheetDialog(this);
        variantBottomSheetDialog.setContentView(parentView);
        // The content view's parent exists only after setContentView, so this lookup must follow
        // it. Forcing STATE_EXPANDED shows the whole variant list instead of a peeked sheet.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) parentView.getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // isDestroyed is only available from API 17, so older devices check isFinishing alone.
        // Both branches avoid showing a window for an activity that is going away and avoid
        // showing the same dialog twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !variantBottomSheetDialog.isShowing()) {
                variantBottomSheetDialog.show();
            }
        } else {
            if (!isFinishing() && !variantBottomSheetDialog.isShowing()) {
                variantBottomSheetDialog.show();
            }
        }
    }

    /**
     * Variant taps and quantity changes do nothing because the adapter is only used for display.
     */
    @Override
    public void onItemClicked(MenuItemVariantResponseData data) {

    }

    @Override
    public void onQuantityChanged(MenuItemVariantResponseData data) {

    }

    /**
     * Uses the same lifecycle and API-level guard as the show path, so dismissal is skipped once
     * the activity is finishing or destroyed.
     */
    private void dismissVariantBottomSheet(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && variantBottomSheetDialog.isShowing()) {
                variantBottomSheetDialog.dismiss();
            }
        } else {
            if (!isFinishing() && variantBottomSheetDialog.isShowing()) {
                variantBottomSheetDialog.dismiss();
            }
        }
    }

    /**
     * Starts the item-editing screen for the current item, then closes the sheet under the same
     * lifecycle guards.
     */
    private void openCreateMenuItemFromVariant(View v) {
        navigator.gotoFreeToolsCreateMenuItemActivity(freeToolsPostMenuItemRequestData, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && variantBottomSheetDialog.isShowing()) {
                variantBottomSheetDialog.dismiss();
            }
        } else {
            if (!isFinishing() && variantBottomSheetDialog.isShowing()) {
                variantBottomSheetDialog.dismiss();
            }
        }
    }

    /**
     * Sends the toolbar back arrow through onBackPressed so the menu-added result code is set the
     * same way as with the system back key.
     */
    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * In creation flow the tap posts the menu, and the success callback opens the share sheet.
     * Otherwise the card already has a link, so the sheet opens immediately.
     */
    private void onAutoCollectOrderClicked(View v) {
        //Post the menu data to server and call Whatsapp to share the data
        if (addMenu) {
            addNewMenu();
        } else {
            // Integer.valueOf throws on a null or non-numeric user id; the post callback and
            // shareOnWhatsApp guard that case but this call does not.
            BaseActivity.trackFreeToolsEvent("cb_smartmenu_whatsapp", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), this.mContext);
            if (bottomSheetDialog != null) {
                bottomSheetDialog.show();
            }
        }
    }

    /**
     * The sheet is hidden, not dismissed, so the same instance can be shown again. Passing true
     * produces the long message with every item and price.
     */
    private void shareMenuAndLink(View v) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
        BaseActivity.trackFreeToolsEvent("cb_smartmenu_menuandlink", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), this.mContext);
        shareOnWhatsApp(freeToolsMenuCard.getQuickOrderLink(), true);
    }

    /**
     * Passing false produces the short message, which has only the header, link and delivery
     * details and no item list.
     */
    private void shareOrderLink(View v) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
        BaseActivity.trackFreeToolsEvent("cb_smartmenu_orderlink", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), this.mContext);
        shareOnWhatsApp(freeToolsMenuCard.getQuickOrderLink(), false);
    }

    /**
     * Behaves exactly like shareOrderLink, including the tracked event name. It is bound to the
     * recommendation text beneath that option.
     */
    private void shareRecommendedOrderLink(View v) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
        BaseActivity.trackFreeToolsEvent("cb_smartmenu_orderlink", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), this.mContext);
        shareOnWhatsApp(freeToolsMenuCard.getQuickOrderLink(), false);
    }

    /*Method to post the menu to server*/
    private void addNewMenu() {
        // Builds the POST body from the screen fields and sends it asynchronously. It needs
        // deliveryDateCal and deliveryStartTime to be non-null, which the creation-flow extras
        // must supply.
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsMenuCard freeToolsAddMenuCard = new FreeToolsMenuCard();
        // Description, order end time, delivery end time, door number and locality are set only
        // when present, so absent values stay unset on the card.
        if (additionalComments != null && additionalComments.length() > 0)
            freeToolsAddMenuCard.setDescription(additionalComments);
        if (orderTillDateCal != null)
            freeToolsAddMenuCard.setOrderEndTime(getUTCTimeFromDate(orderTillDateCal.getTime()));
        // The delivery start sent to the server combines the day from deliveryDateCal with the
        // hour and minute from deliveryStartTime. For a day of the 5th and a start of 18:30, the
        // result is 18:30 on the 5th, converted to a UTC string. This overwrites deliveryDateCal's
        // own time of day.
        deliveryDateCal.set(Calendar.HOUR_OF_DAY, deliveryStartTime.get(Calendar.HOUR_OF_DAY));
        deliveryDateCal.set(Calendar.MINUTE, deliveryStartTime.get(Calendar.MINUTE));
        freeToolsAddMenuCard.setDeliveryStartTime(getUTCTimeFromDate(deliveryDateCal.getTime()));
        // The end time is sent with its own date part, unlike the start time, which is rebuilt
        // from deliveryDateCal above.
        if (deliveryEndTime != null)
            freeToolsAddMenuCard.setDeliveryEndTime(getUTCTimeFromDate(deliveryEndTime.getTime()));
        freeToolsAddMenuCard.setText(true);
        freeToolsAddMenuCard.setDeliveryType(deliveryTypeStr);
        if (doorNo != null && doorNo.length() > 0)
            freeToolsAddMenuCard.setDoorNo(doorNo);
        if (locality != null && locality.length() > 0)
            freeToolsAddMenuCard.setLocality(locality);
        // Any exception while building the body is swallowed, so the previous request object (null
        // on the first try) would then be posted.
        try {
            freeToolsPostMenuCardRequestObject = new FreeToolsPostMenuCardRequestObject(freeToolsAddMenuCard);
            freeToolsPostMenuCardRequestObject.getMenuCard().setMenuCardItems(selectedItems);
            freeToolsPostMenuCardRequestObject.getMenuCard().setLegacy(null);
        } catch (Exception e) {
        }

        // Fresh Preferences instances supply the access token and user id for the request headers
        // or parameters.
        Call<FreeToolsPostNewMenuResponse> getResponse = freeToolsService.postNewMenu(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), freeToolsPostMenuCardRequestObject);

        CustomLog.e("Chef Buddy", getResponse.request().url().toString());
        // The spinner is cancelable, but cancelling only closes the dialog, so the callback still
        // runs when the response arrives.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        getResponse.enqueue(new Callback<FreeToolsPostNewMenuResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPostNewMenuResponse> call, Response<FreeToolsPostNewMenuResponse> response) {
                progressDialog.dismiss();
                // Each level of the response is checked before use, so a missing body, card data
                // or menu card falls through to the error toast instead of throwing.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getMenuCardData() != null && response.body().getMenuCardData().getMenuCard() != null) {
                    // The non-empty check keeps Integer.valueOf from throwing on a missing user
                    // id.
                    if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
                        BaseActivity.trackFreeToolsEvent("create_menu", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), FreeToolsAutoCollectOrderPreviewActivity.this);
                    }
                    Analytics.logEvent("create_menu");
                    // Switching addMenu off makes later taps on the share button open the sheet
                    // without posting again. menuAdded is what makes onBackPressed set its result
                    // code.
                    menuAdded = true;
                    addMenu = false;
                    // Only the quick-order link from the response is kept. The share actions read
                    // it from freeToolsMenuCard, and a card is created when none was passed in.
                    if (freeToolsMenuCard != null) {
                        freeToolsMenuCard.setQuickOrderLink(response.body().getMenuCardData().getMenuCard().getMenuCardDetails().getQuickOrderLink());
                    } else {
                        freeToolsMenuCard = new FreeToolsMenuCard();
                        freeToolsMenuCard.setQuickOrderLink(response.body().getMenuCardData().getMenuCard().getMenuCardDetails().getQuickOrderLink());
                    }
                    // After a successful post the share options open straight away, with the same
                    // tracking event a direct tap would send.
                    if (bottomSheetDialog != null) {
                        BaseActivity.trackFreeToolsEvent("cb_smartmenu_whatsapp", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), FreeToolsAutoCollectOrderPreviewActivity.this.mContext);
                        bottomSheetDialog.show();
                    }
                } else {
                    Toast.makeText(FreeToolsAutoCollectOrderPreviewActivity.this, getFTString("error_create_menu", R.string.error_create_menu), Toast.LENGTH_SHORT).show();
                }
            }

            // Network or conversion failures dismiss the spinner and show the same create-menu
            // error as an unsuccessful response.
            @Override
            public void onFailure(Call<FreeToolsPostNewMenuResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
                Toast.makeText(FreeToolsAutoCollectOrderPreviewActivity.this, getFTString("error_create_menu", R.string.error_create_menu), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds the layout views and click handlers. It must run before setFTStrings and loadViewData,
     * which write into these views.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(v -> onBackClicked(v));
        toolbarTitle = (RobotoBoldTextView) findViewById(R.id.toolbar_title);
        menuFor = (RobotoMediumTextView) findViewById(R.id.menuFor);
        takeOrdersTill = (RobotoMediumTextView) findViewById(R.id.takeOrdersTill);
        deliveryType = (RobotoMediumTextView) findViewById(R.id.deliveryType);
        autoCollectOrderNotes = (RobotoRegularTextView) findViewById(R.id.autoCollectOrderNotes);
        listHeader = (RobotoMediumTextView) findViewById(R.id.listHeader);
        menuItemList = (RecyclerView) findViewById(R.id.menuItemList);
        autoCollectOrderLayout = (LinearLayout) findViewById(R.id.autoCollectOrderLayout);
        autoCollectOrder = (TextView) findViewById(R.id.autoCollectOrder);

        autoCollectOrderLayout.setOnClickListener(v -> onAutoCollectOrderClicked(v));
    }

    /**
     * Formats a date as "hh:mm aa, dd MMM" in the device's zone and locale, for the order-till
     * line. It returns null when formatting throws, for example on a null date.
     */
    private String formatDateToFreeToolsDateString(Date date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("hh:mm aa, dd MMM");
            CustomLog.e("Alex >>>", "Server Date yyyy-MM-dd : " + (format.format(date)));
            return format.format(date);
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Exception formatting date : " + e);
        }
        return null;
    }

    /**
     * The suffix is wrapped in quotes so SimpleDateFormat treats it as literal text rather than as
     * pattern letters. For day 23 with suffix "rd", the output is "23rd" followed by the full
     * month name.
     */
    private String formatDateToFreeToolsDayString(Date date, String suffix) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("d'" + suffix + "' MMMM");
            CustomLog.e("Alex >>>", "Server Date yyyy-MM-dd : " + (format.format(date)));
            return format.format(date);
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Exception formatting date : " + e);
        }
        return null;
    }

    /**
     * Uses "h:mm aa" without zero padding, so 18:05 renders as "6:05 PM". Only the screen's
     * menu-for line uses this.
     */
    private String formatDateToFreeToolsTimeOnlyString(Date date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("h:mm aa");
            CustomLog.e("Alex >>>", "Server Date yyyy-MM-dd : " + (format.format(date)));
            return format.format(date);
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Exception formatting date : " + e);
        }
        return null;
    }

    /**
     * Parses a server "yyyy-MM-dd HH:mm:ss" string as UTC and returns the same instant. A value of
     * 13:00:00 becomes 18:30 on a device at UTC+5:30 when it is formatted locally. Parse failures
     * return null.
     */
    private Date formatServerDateToFreeToolsDayString(String date) {
        Calendar cal = Calendar.getInstance();
        try {
            SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            parseFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            cal.setTime(parseFormat.parse(date));
            cal.setTimeZone(TimeZone.getDefault());
            return cal.getTime();
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Exception formatting date : " + e);
        }
        return null;
    }

    /**
     * Produces the same pattern as formatDateToFreeToolsDateString.
     */
    private String formatTimeToFreeToolsDateNTimeString(Date date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("hh:mm aa, dd MMM");
            CustomLog.e("Alex >>>", "Server Date yyyy-MM-dd : " + (format.format(date)));
            return format.format(date);
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Exception formatting date : " + e);
        }
        return null;
    }

    /**
     * Uses zero-padded "hh:mm aa" output, such as "06:05 PM". The WhatsApp message uses this,
     * while the screen uses the unpadded form.
     */
    private String formatTimeToFreeToolsTimeString(Date date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");
            CustomLog.e("Alex >>>", "Server Date yyyy-MM-dd : " + (format.format(date)));
            return format.format(date);
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Exception formatting date : " + e);
        }
        return null;
    }

    /*Method to get a menu by ID from server*/
    private void getMenuCarById(String menuCardId) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);

        Call<FreeToolsGetMenuCardByIdResponse> getResponse = freeToolsService.getMenuCardById(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), menuCardId);

        CustomLog.e("Chef Buddy", getResponse.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Fetching Menu...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        getResponse.enqueue(new Callback<FreeToolsGetMenuCardByIdResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetMenuCardByIdResponse> call, Response<FreeToolsGetMenuCardByIdResponse> response) {
                progressDialog.hide();
                // A successful HTTP response whose body has getSuccess false changes nothing and
                // shows no toast. Only a failed or empty response shows the error text.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    if (response.body().getSuccess()) {
                        freeToolsMenuCard = response.body().getData().getMenuCard();
                        selectedItems = freeToolsMenuCard.getMenuCardItems();

                    }
                } else {
                    Toast.makeText(FreeToolsAutoCollectOrderPreviewActivity.this, "Error fetching menu card list", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetMenuCardByIdResponse> call, Throwable t) {
                progressDialog.hide();
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(FreeToolsAutoCollectOrderPreviewActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Formats a local Date as a "yyyy-MM-dd HH:mm:ss" string in UTC for the server. At UTC+5:30,
     * 18:30 local becomes "13:00:00" in the time part. It returns null if formatting throws.
     */
    private String getUTCTimeFromDate(Date date) {
        String freeToolsDate;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            freeToolsDate = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return freeToolsDate;
    }

    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" string as device-local time and re-emits it in UTC with the
     * same pattern. It returns null if parsing fails.
     */
    private String getUTCTimeFromDateString(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        String freeToolsDate;
        try {
            Date date = simpleDateFormat.parse(dateStr);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            freeToolsDate = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return freeToolsDate;
    }

    /**
     * Builds the share-options sheet once per activity and sets its localized texts. The dialog is
     * later shown and hidden, not rebuilt.
     */
    private void initBottomSheet() {
        sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_freetools_smart_menu_share, null);
        RobotoMediumTextView shareFullMenu = (RobotoMediumTextView) sheetView.findViewById(R.id.shareFullMenu);
        RobotoMediumTextView shareLink = (RobotoMediumTextView) sheetView.findViewById(R.id.shareLink);
        RobotoRegularTextView shareLinkRecMsg = (RobotoRegularTextView) sheetView.findViewById(R.id.shareLinkRecMsg);
        RobotoMediumTextView options_header_text = (RobotoMediumTextView) sheetView.findViewById(R.id.options_header_text);

        options_header_text.setText(getFTString("options", R.string.options));
        shareFullMenu.setText(getFTString("share_menu_order_link", R.string.share_menu_order_link));
        shareLink.setText(getFTString("share_only_order_link", R.string.share_only_order_link));
        shareLinkRecMsg.setText(getFTString("recommended_for_long_menus", R.string.recommended_for_long_menus));

        shareFullMenu.setOnClickListener(v -> shareMenuAndLink(v));
        shareLink.setOnClickListener(v -> shareOrderLink(v));
        shareLinkRecMsg.setOnClickListener(v -> shareRecommendedOrderLink(v));

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
    }

    /**
     * Returns the English ordinal suffix for a day of the month. For 22, 22 % 10 = 2 gives "nd".
     * Values 11 to 13 are caught first, so 12 gives "th". Values outside 1 to 31 give an empty
     * string.
     */
    public String getDayOfMonthSuffix(final int n) {
        if (n < 1 || n > 31) return "";
        if (n >= 11 && n <= 13) return "th";
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Fills the preview from the fields set in onCreate. deliveryDateCal and deliveryStartTime
     * must be non-null, while the end time and order-till date are optional.
     */
    public void loadViewData() {
        // With an end time, the menu-for text shows the day plus a start-to-end range. Without
        // one, it shows the day and the start time only.
        if (deliveryEndTime != null)
            menuFor.setText(String.format(getFTString("ftsmp_menu_for", R.string.ftsmp_menu_for), formatDateToFreeToolsDayString(deliveryDateCal.getTime(), getDayOfMonthSuffix(deliveryDateCal.get(Calendar.DAY_OF_MONTH))), formatDateToFreeToolsTimeOnlyString(deliveryStartTime.getTime()), formatDateToFreeToolsTimeOnlyString(deliveryEndTime.getTime())));
        else
            menuFor.setText(String.format(getFTString("ftsmp_menu_for_no_delivery_time", R.string.ftsmp_menu_for_no_delivery_time), formatDateToFreeToolsDayString(deliveryDateCal.getTime(), getDayOfMonthSuffix(deliveryDateCal.get(Calendar.DAY_OF_MONTH))), formatDateToFreeToolsTimeOnlyString(deliveryStartTime.getTime())));
        if (orderTillDateCal != null)
            takeOrdersTill.setText(String.format(getFTString("ftsmp_order_till_time", R.string.ftsmp_order_till_time), formatDateToFreeToolsDateString(orderTillDateCal.getTime())));
        else
            takeOrdersTill.setVisibility(View.GONE);
        // Pickup shows the door number and locality. Home delivery and "both" show the same
        // home-delivery text and icon.
        if (deliveryTypeStr != null && deliveryTypeStr.equalsIgnoreCase("pick_up")) {
            deliveryType.setText(String.format(getFTString("ftsmp_pickup_time", R.string.ftsmp_pickup_time), doorNo, locality));
            deliveryType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pickup_icon, 0, 0, 0);
        } else if (deliveryTypeStr != null && (deliveryTypeStr.equalsIgnoreCase("home_delivery") || deliveryTypeStr.equalsIgnoreCase("both"))) {
            deliveryType.setText(getFTString("ftsmp_home_delivery_available", R.string.ftsmp_home_delivery_available));
            deliveryType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_delivery_small, 0, 0, 0);
        } else {
            deliveryType.setVisibility(View.GONE);
            // Clearing an unrecognised type means shareOnWhatsApp adds no delivery-type line, and
            // the POST sends a null type.
            deliveryTypeStr = null;
        }

        // Only counts above one use the counted text. An empty or null list also shows the
        // single-item text.
        if (selectedItems != null && selectedItems.size() > 1) {
            listHeader.setText(selectedItems.size() + getFTString("ftsmp_items_on_menu", R.string.ftsmp_items_on_menu));
        } else {
            listHeader.setText(getFTString("ftsmp_one_item_on_menu", R.string.ftsmp_one_item_on_menu));
        }

        menuItemList.setLayoutManager(new LinearLayoutManager(this));
        selectedListAdapter = new FreeToolsAddMenuItemsToAutoCollectAdapter(this, this, false);
        //Add selected item into the list
        selectedListAdapter.addAll(selectedItems);
        menuItemList.setAdapter(selectedListAdapter);

        // Notes are shown only when non-empty, so the notes view never shows a blank area.
        if (additionalComments != null && additionalComments.length() > 0) {
            autoCollectOrderNotes.setText(additionalComments);
            autoCollectOrderNotes.setVisibility(View.VISIBLE);
        } else {
            autoCollectOrderNotes.setVisibility(View.GONE);
        }
    }

    /**
     * The custom result code is set only when this visit posted a menu. Otherwise the activity
     * finishes with its default result.
     */
    @Override
    public void onBackPressed() {
        if (menuAdded) {
            setResult(-113);
        }
        finish();
    }

    /**
     * Runs the view setup first so that loadViewData and the bottom sheet have their views. Then
     * it picks a mode from the intent, and loadViewData runs only when the intent carries extras.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_auto_collect_order_preview_activity);
        findViews();
        setFTStrings();
        initBottomSheet();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Creation flow reads the raw Dates, strings and item list that the previous screen
            // chose. Each field is set only when its extra is present, and optional dates are also
            // skipped when their extra is null.
            if (getIntent().hasExtra("CreationFlow") && getIntent().getBooleanExtra("CreationFlow", false)) {
                addMenu = true;
                if (getIntent().hasExtra("deliveryDate")) {
                    deliveryDateCal = Calendar.getInstance();
                    deliveryDateCal.setTime((Date) getIntent().getSerializableExtra("deliveryDate"));
                }
                if (getIntent().hasExtra("deliveryStartTime")) {
                    deliveryStartTime = Calendar.getInstance();
                    deliveryStartTime.setTime((Date) getIntent().getSerializableExtra("deliveryStartTime"));
                }
                if (getIntent().hasExtra("deliveryEndTime") && getIntent().getSerializableExtra("deliveryEndTime") != null) {
                    deliveryEndTime = Calendar.getInstance();
                    deliveryEndTime.setTime((Date) getIntent().getSerializableExtra("deliveryEndTime"));
                }
                if (getIntent().hasExtra("orderTillDate") && getIntent().getSerializableExtra("orderTillDate") != null) {
                    orderTillDateCal = Calendar.getInstance();
                    orderTillDateCal.setTime((Date) getIntent().getSerializableExtra("orderTillDate"));
                }
                if (getIntent().hasExtra("deliveryType")) {
                    deliveryTypeStr = getIntent().getStringExtra("deliveryType");
                }
                if (getIntent().hasExtra("locality")) {
                    locality = getIntent().getStringExtra("locality");
                }
                if (getIntent().hasExtra("doorNo")) {
                    doorNo = getIntent().getStringExtra("doorNo");
                }
                if (getIntent().hasExtra("autoCollectOrderNotes")) {
                    additionalComments = getIntent().getStringExtra("autoCollectOrderNotes");
                }
                if (getIntent().hasExtra("selectedItems")) {
                    selectedItems = getIntent().getParcelableArrayListExtra("selectedItems");
                }
            } else if (getIntent().hasExtra("freeToolsMenuCard")) {
                addMenu = false;
                freeToolsMenuCard = getIntent().getParcelableExtra("freeToolsMenuCard");
                deliveryDateCal = Calendar.getInstance();
                deliveryStartTime = Calendar.getInstance();
                deliveryEndTime = null;
                // The delivery day and start time come from the same server value, because the
                // card stores no separate delivery date.
                deliveryDateCal.setTime(formatServerDateToFreeToolsDayString(freeToolsMenuCard.getDeliveryStartTime()));
                deliveryStartTime.setTime(formatServerDateToFreeToolsDayString(freeToolsMenuCard.getDeliveryStartTime()));
                if (freeToolsMenuCard.getDeliveryEndTime() != null) {
                    deliveryEndTime = Calendar.getInstance();
                    deliveryEndTime.setTime(formatServerDateToFreeToolsDayString(freeToolsMenuCard.getDeliveryEndTime()));
                }
                if (freeToolsMenuCard.getDescription() != null && freeToolsMenuCard.getDescription().length() > 0) {
                    additionalComments = freeToolsMenuCard.getDescription();
                }
                if (freeToolsMenuCard.getOrderEndTime() != null) {
                    orderTillDateCal = Calendar.getInstance();
                    orderTillDateCal.setTime(formatServerDateToFreeToolsDayString(freeToolsMenuCard.getOrderEndTime()));
                }
                deliveryTypeStr = freeToolsMenuCard.getDeliveryType();
                doorNo = freeToolsMenuCard.getDoorNo();
                locality = freeToolsMenuCard.getLocality();
                selectedItems = freeToolsMenuCard.getMenuCardItems();
            }
            loadViewData();
        }
    }

    /**
     * Sets the toolbar title and the share button label through getFTString, which takes a key and
     * a fallback string resource.
     */
    public void setFTStrings() {
        setToolBarTitle(getFTString("ftsmp_auto_collect_orders", R.string.ftsmp_auto_collect_orders));
        autoCollectOrder.setText(getFTString("ftsmp_share_on_whatsapp", R.string.ftsmp_share_on_whatsapp));
    }

    /**
     * Builds one message string and hands it to WhatsApp. shareFullMenu chooses between a full
     * menu with every item, price and variant and a short notice that the menu is live. Both forms
     * end with the link, the order deadline, the delivery time, the delivery type, the notes and a
     * footer.
     */
    public void shareOnWhatsApp(String quickOrderLink, Boolean shareFullMenu) {
        // The header uses the delivery day with its ordinal suffix and the trimmed user name from
        // preferences. The short form prefixes it further below.
        String msgHeader = "*" + formatDateToFreeToolsDayString(deliveryDateCal.getTime(), getDayOfMonthSuffix(deliveryDateCal.get(Calendar.DAY_OF_MONTH))) + "’s Menu by Chef " + preferences.getUserName().trim() + "*" + "\n" +
                "✨✨✨✨✨✨✨✨" + "\n";
        String msgMenuHeader = "", msgMenuItems = "";
        String msgQuickOrderLink = "";
        String msgOrderTill = "";
        String msgDeliveryTime = "";
        String msgDeliveryType = "";
        String msgNotes = "";
        String msgFooter = "✨✨✨✨✨✨✨✨";
        // Each item adds its name and price. Items with variants add a customise line and one
        // indented line per variant with its extra price, followed by a blank line.
        for (FreeToolsPostMenuItemRequestData data : selectedItems) {
            msgMenuItems = msgMenuItems + "✳  *" + data.getName().trim() + "* " + "\n" + "💰 ₹" + data.getPrice() + " " + "\n";
            if (data.getVariants() != null && data.getVariants().size() > 0) {
                msgMenuItems = msgMenuItems + "_Customise_ (extra ₹)" + "\n";
                for (MenuItemVariantResponseData variant : data.getVariants()) {
                    msgMenuItems = msgMenuItems + "   🍴 " + variant.getName() + " : ₹" + variant.getPrice() + "\n";
                }
            }
            msgMenuItems = msgMenuItems + "\n";
        }
        // quickOrderLink is inserted as given, so a card without a link puts null into the text.
        msgQuickOrderLink = "🔗ℚ𝕦𝕔𝕜 𝕆𝕣𝕕𝕖𝕣 𝕃𝕚𝕟𝕜 : 👉 " + quickOrderLink + " 🔗" + "\n";
        if (orderTillDateCal != null) {
            msgOrderTill = "👉 All orders need to be placed *before ⏰ (" + formatTimeToFreeToolsTimeString(orderTillDateCal.getTime()) + ", " + formatDateToFreeToolsDayString(orderTillDateCal.getTime(), getDayOfMonthSuffix(orderTillDateCal.get(Calendar.DAY_OF_MONTH))) + ")* " + "\n";
        }
        // Both delivery times give a "between" range with the start's day. Only a start time gives
        // an "at" line.
        if (deliveryEndTime != null && deliveryStartTime != null) {
            msgDeliveryTime = "👉 Food will be available *between ⏰ (" + formatTimeToFreeToolsTimeString(deliveryStartTime.getTime()) + " : " + formatTimeToFreeToolsTimeString(deliveryEndTime.getTime()) + ", " + formatDateToFreeToolsDayString(deliveryStartTime.getTime(), getDayOfMonthSuffix(deliveryStartTime.get(Calendar.DAY_OF_MONTH))) + ")*." + "\n";
        } else if (deliveryStartTime != null) {
            msgDeliveryTime = "👉 Food will be available *at ⏰ (" + formatTimeToFreeToolsTimeString(deliveryStartTime.getTime()) + ", " + formatDateToFreeToolsDayString(deliveryStartTime.getTime(), getDayOfMonthSuffix(deliveryStartTime.get(Calendar.DAY_OF_MONTH))) + ")*." + "\n";
        }
        // Recognised types add one delivery line. Pickup and "both" include the door number and
        // locality. Any other value adds nothing.
        if (deliveryTypeStr != null && deliveryTypeStr.equalsIgnoreCase("home_delivery")) {
            msgDeliveryType = "👉 Home delivery 🚲 is available" + "\n";
        } else if (deliveryTypeStr != null && deliveryTypeStr.equalsIgnoreCase("pick_up")) {
            msgDeliveryType = "👉 You can pickup the food at 🏠 *(" + doorNo + ", " + locality + ")*" + "\n";
        } else if (deliveryTypeStr != null && deliveryTypeStr.equalsIgnoreCase("both")) {
            msgDeliveryType = "👉 Home delivery 🚲 is available or you can pickup the food at 🏠 *(" + doorNo + ", " + locality + ")*" + "\n";
        }
        if (additionalComments != null && additionalComments.length() > 0) {
            msgNotes = "👉 *Additional Notes :* _" + additionalComments + "_" + "\n";
        }

        String msgAppSignUp = "\n\n" + "_--Sent from Chef Buddy App ❤️--_" + "\n";

        // The full form wraps the item list between separator lines before the link block. The
        // short form drops the items and inserts a menu-is-live sentence after the header. In both
        // cases msgMenuItems ends up holding the whole message.
        if (shareFullMenu) {
            msgMenuHeader = "✨✨✨✨✨✨✨✨" + "\n" + msgHeader + "\n\n" + "〰〰〰〰〰〰〰〰〰〰〰" + "\n" +
                    "→→ 𝕄𝔼ℕ𝕌 & ℙℝ𝕀ℂ𝔼 ←←" + "\n\n";
            msgQuickOrderLink = msgQuickOrderLink + "Click on the link to quickly place your order" + "\n\n\n *Note*: If you are unable to click on the link, please save my number to your contacts " + "\n\n";
            msgMenuItems = msgMenuHeader + msgMenuItems + "〰〰〰〰〰〰〰〰〰〰〰" + "\n\n\n" + "✨✨✨✨✨✨✨✨" + "\n" + msgQuickOrderLink + msgOrderTill + msgDeliveryTime + msgDeliveryType + msgNotes + msgFooter + msgAppSignUp;
        } else {

            msgHeader = "✨✨✨✨✨✨✨✨" + "\n" + msgHeader;

            msgHeader = msgHeader + "Hi, Menu for *" + formatDateToFreeToolsDayString(deliveryDateCal.getTime(), getDayOfMonthSuffix(deliveryDateCal.get(Calendar.DAY_OF_MONTH))) + "* is now live. Please click on the link below to place your orders.";
            msgHeader = msgHeader + "\n" + msgFooter + "\n";
            msgQuickOrderLink = msgQuickOrderLink + "Click on the link to quickly place your order" + "\n\n\n *Note*: If you are unable to click on the link, please save my number to your contacts " + "\n\n";
            msgMenuItems = msgHeader + msgQuickOrderLink + msgOrderTill + msgDeliveryTime + msgDeliveryType + msgNotes + msgFooter + msgAppSignUp;
        }
        // Tracking runs before the launch attempt, so it is recorded even when no WhatsApp app is
        // installed.
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            BaseActivity.trackFreeToolsEvent("share_menu", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), this);
        }
        Analytics.logEvent("share_menu");
        // startActivity throws ActivityNotFoundException when no activity in the named package
        // handles ACTION_SEND. The first package is tried, then the second, and a toast appears if
        // neither can be launched.
        try {
            Intent sendIntentToWhatsapp = new Intent(Intent.ACTION_SEND);
            sendIntentToWhatsapp.setPackage("com.whatsapp.w4b");
            sendIntentToWhatsapp.putExtra(Intent.EXTRA_TEXT, msgMenuItems);
            sendIntentToWhatsapp.setType("text/plain");
            startActivity(sendIntentToWhatsapp);
        } catch (Exception e) {
            try {
                Intent sendIntentToWhatsapp = new Intent(Intent.ACTION_SEND);
                sendIntentToWhatsapp.setPackage("com.whatsapp");
                sendIntentToWhatsapp.putExtra(Intent.EXTRA_TEXT, msgMenuItems);
                sendIntentToWhatsapp.setType("text/plain");
                startActivity(sendIntentToWhatsapp);
            } catch (Exception e2) {
                Toast.makeText(this, getFTString("error_share_menu_whatsapp", R.string.error_share_menu_whatsapp), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
