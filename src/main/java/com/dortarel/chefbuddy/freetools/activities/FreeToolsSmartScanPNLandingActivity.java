/*
 * Shows a seller's progress toward a Smart Scan order milestone for one buyer or one menu item,
 * chosen by the buyerId or menuItemId intent extra. The buyer path chains three requests,
 * getBuyerById, then getScanInfo, then getFTBuyerSummary. The item path chains getProductInfo,
 * then getProductSmartScan. Each next request starts only from the previous success callback, so
 * the fields it reads (freeToolsBuyer, buyerSmartScanInfo, freeToolsPostMenuItem) are already set.
 * When the order count already meets the required count, the screen opens the buyer profile or
 * product details and finishes. Otherwise it fills a progress bar and count labels and offers a
 * button that starts a new order.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuyerSmartScanInfo;
import com.dortarel.chefbuddy.retrofit.pojo.CustomerInsightInfoResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEventTrackerPayload;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemByIdResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerSummary;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerSummaryResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsProductSmartScan;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsSmartScanProductInfoResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on members it does not declare, and so inherits: navigator for screen changes,
 * preferences and mContext, getFTString for text lookups with a resource fallback, and
 * trackFreeToolsEvent for analytics.
 */
public class FreeToolsSmartScanPNLandingActivity extends BaseActivity {

    private LinearLayout parentLayout;
    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle, toolbarMsg;
    private CircleImageView dishImageView;
    private TextView itemNameText, priceText, noOfOrders, noOfRequiredOrders, unlockOrderCount, remainingOrderToUnlock, learnMore, addOrderMsg, newOrder;
    private ImageView vegNonVegIcon;
    private ProgressBar userProgress;

    /**
     * Smart Scan counts for the menu item, set only by a successful getProductSmartScan and read
     * later when the order-options bottom sheet is built.
     */
    private FreeToolsProductSmartScan freeToolsProductSmartScan;

    /**
     * Both come from intent extras. menuItemId selects the item flow and buyerId the buyer flow;
     * whichever stays null has its flow skipped.
     */
    private String menuItemId, buyerId;
    /**
     * Menu item loaded by getProductInfo; once set, later getProductInfo calls look it up by its
     * own id instead of menuItemId. It is passed on to the order screens.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItem;
    /**
     * Required-order threshold for buyers, set in getScanInfo; getFTBuyerSummary reads it, so that
     * request must only run after this is assigned.
     */
    private BuyerSmartScanInfo buyerSmartScanInfo;
    /**
     * Buyer loaded by getBuyerById and replaced with a new object on every successful reload; used
     * for labels, the avatar and new orders.
     */
    private FreeToolsBuyer freeToolsBuyer;
    /**
     * Kept as a field so the option click handlers can dismiss the sheet they were opened from.
     */
    private BottomSheetDialog bottomSheetUpdateRecentOrders;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_smart_scan_pn_landing_activity);

        // Requests are only enqueued here and their callbacks run later on the main thread, after
        // findViews below has bound the views they write to.
        if (getIntent().hasExtra("menuItemId")) {
            menuItemId = getIntent().getStringExtra("menuItemId");
            if (menuItemId != null) {
                getProductInfo();
            }
        }
        if (getIntent().hasExtra("buyerId")) {
            buyerId = getIntent().getStringExtra("buyerId");
            if (buyerId != null)
                getBuyerById();
        }

        // Must run before the first callback arrives and before learnMore is used on the next
        // line.
        findViews();

        learnMore.setText(getFTString("learn_more_about_smart_scan", R.string.learn_more_about_smart_scan));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears both flags each time the screen comes to the front; addBuyerOrder and
        // addProductOrder set them just before leaving for the order screens.
        new Preferences(this).setIsSSCustomerPn(false);
        new Preferences(this).setIsSSProductPn(false);
        // Reloads the data whenever the screen resumes so counts reflect orders added elsewhere;
        // if both extras are present only the buyer flow is refreshed here.
        if (buyerId != null)
            getBuyerById();
        else if (menuItemId != null) {
            getProductInfo();
        }
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        // The back arrow closes only this activity through onBackClicked.
        back.setOnClickListener(this::onBackClicked);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarMsg = findViewById(R.id.toolbar_msg);
        parentLayout = findViewById(R.id.parentLayout);
        dishImageView = findViewById(R.id.dish_image_view);
        vegNonVegIcon = findViewById(R.id.veg_non_veg_icon);
        itemNameText = findViewById(R.id.item_name_text);
        priceText = findViewById(R.id.price_text);
        noOfOrders = findViewById(R.id.noOfOrders);
        noOfRequiredOrders = findViewById(R.id.noOfRequiredOrders);
        unlockOrderCount = findViewById(R.id.unlockOrderCount);
        userProgress = findViewById(R.id.userProgress);
        remainingOrderToUnlock = findViewById(R.id.remainingOrderToUnlock);
        learnMore = findViewById(R.id.learnMore);
        addOrderMsg = findViewById(R.id.addOrderMsg);
        newOrder = findViewById(R.id.newOrder);
    }

    private void onBackClicked(View view) {
        this.finish();
    }

    /**
     * First step of the buyer flow: fetches the buyer by id with the raw access token and user id.
     * It fills the header, swapping the dish views for buyer details, and wires the buttons. It
     * then starts getScanInfo.
     */
    private void getBuyerById() {
        FreeToolsService client = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);

        Call<FreeToolsBuyerObject> call = client.getBuyerById(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), buyerId);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        // Uses the application-wide progress dialog, which each callback hides again whether the
        // call succeeds or fails.
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));

        call.enqueue(new Callback<FreeToolsBuyerObject>() {
            @Override
            public void onResponse(Call<FreeToolsBuyerObject> call, Response<FreeToolsBuyerObject> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // An unsuccessful response or an empty body hides the dialog and leaves the screen
                // as it is, with no message shown.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    freeToolsBuyer = response.body().getData().getBuyer();
                    itemNameText.setText(freeToolsBuyer.getFullName());
                    toolbarMsg.setText(getFTString("", R.string.for_string) + " " + freeToolsBuyer.getFullName());
                    // The layout is shared with the item flow, so the veg marker is hidden and the
                    // price label is reused for the phone number below.
                    vegNonVegIcon.setVisibility(View.GONE);
                    updateBuyerImageView();
                    if (freeToolsBuyer.getPhone() != null) {
                        priceText.setText(freeToolsBuyer.getPhone());
                    }
                    newOrder.setText(getFTString("new_order_for", R.string.new_order_for) + " " + freeToolsBuyer.getFullName());
                    newOrder.setOnClickListener(view -> addBuyerOrder(view));
                    learnMore.setOnClickListener(view -> openLearnMore(view));

                    // Chained from here so freeToolsBuyer is set before getFTBuyerSummary reads
                    // its name.
                    getScanInfo();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsBuyerObject> call, Throwable t) {
                // A network failure is only logged; the chain stops and the buyer counts stay
                // empty.
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error : ", t.toString());
            }
        });

    }

    private void openLearnMore(View view) {
        navigator.gotoFreeToolsSmartScanMilestoneCustomerInfoActivity();
    }

    /**
     * Starts a new order for the loaded buyer: it builds order data with the buyer id, records
     * analytics events, then opens the screen for adding menu items.
     */
    private void addBuyerOrder(View view) {
        FreeToolsPostOrderData freeToolsPostOrderData = new FreeToolsPostOrderData();
        freeToolsPostOrderData.setBuyerId(freeToolsBuyer.getId());
        // The first two events are sent only when a non-empty user id is stored; Integer.valueOf
        // needs that id to be numeric text.
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            trackFreeToolsEvent("cb_add_order", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), mContext);
            trackFreeToolsEvent("freeToolsCreateSingleOrder", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), mContext);
        }
        // Set just before leaving; onResume resets it when the user comes back. The check on the
        // next line reads back the value just written.
        preferences.setIsSSCustomerPn(true);
        if (preferences.getIsSSCustomerPn()){
            FreeToolsEventTrackerPayload freeToolsEventTrackerPayload = new FreeToolsEventTrackerPayload();
            freeToolsEventTrackerPayload.setBuyerId(freeToolsBuyer.getId() + "");
            trackFreeToolsEvent("ss_pn_customer_add_order_clicked", preferences.getAccessToken(),
                    Integer.valueOf(preferences.getUserID()), mContext, freeToolsEventTrackerPayload);
        }
        navigator.gotoFreeToolsAddMenuItemsToOrderActivity(freeToolsPostOrderData, freeToolsBuyer);
    }

    /**
     * Last step of the buyer flow. It needs buyerSmartScanInfo from getScanInfo and freeToolsBuyer
     * from getBuyerById. It compares the buyer's lifetime order count with the required count,
     * then redirects or fills the progress views.
     */
    private void getFTBuyerSummary() {

        FreeToolsService client = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);

        // The default zone's current UTC offset, formatted with pattern
        // ZZZZZ, sent so the server can interpret the buyer's orders in local time.
        String timeZoneOffset = new SimpleDateFormat("ZZZZZ", Locale.getDefault()).format(System.currentTimeMillis());

        Call<FreeToolsBuyerSummaryResponse> call = client.getFTBuyerSummary(new Preferences(this).getAccessToken(),
                new Preferences(this).getUserID(), buyerId, timeZoneOffset);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        // Cancelable, so the user can dismiss the spinner; that only hides it, and the request and
        // its callback still run.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsBuyerSummaryResponse>() {
            @Override
            public void onResponse(Call<FreeToolsBuyerSummaryResponse> call, Response<FreeToolsBuyerSummaryResponse> response) {

                progressDialog.dismiss();

                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {

                    FreeToolsBuyerSummary sellerSummaryResponse = response.body().getData();

                    // Milestone already reached: open the buyer profile instead
                    if (buyerSmartScanInfo.getOrdersRequired() <= sellerSummaryResponse.getTotalOrders().getLifeTimeOrdersCount()) {
                        navigator.gotoFreeToolsBuyerProfileActivity(buyerId);
                        finish();
                    }
                    // finish() does not leave this callback, so the event and view updates below
                    // still run after a redirect.
                    FreeToolsEventTrackerPayload freeToolsEventTrackerPayload = new FreeToolsEventTrackerPayload();
                    freeToolsEventTrackerPayload.setBuyerId(buyerId);
                    trackFreeToolsEvent("ss_pn_customer_load", preferences.getAccessToken(),
                            Integer.valueOf(preferences.getUserID()), mContext, freeToolsEventTrackerPayload);

                    // Example: 10 required and 7 lifetime orders give a bar at 7 of 10, and both
                    // unlock texts are filled with 10 - 7 = 3.
                    userProgress.setMax(buyerSmartScanInfo.getOrdersRequired());
                    userProgress.setProgress(sellerSummaryResponse.getTotalOrders().getLifeTimeOrdersCount());

                    noOfOrders.setText(sellerSummaryResponse.getTotalOrders().getLifeTimeOrdersCount() + "");
                    noOfRequiredOrders.setText(String.format(getFTString("s_orders_completed", R.string.s_orders_completed), buyerSmartScanInfo.getOrdersRequired()));
                    unlockOrderCount.setText(String.format(getFTString("unlock_in_s_orders", R.string.unlock_in_s_orders), buyerSmartScanInfo.getOrdersRequired() - sellerSummaryResponse.getTotalOrders().getLifeTimeOrdersCount()));

                    // Html.fromHtml with a mode flag exists only from API 24; older devices use
                    // the one-argument form. Both branches format the same remaining count and
                    // buyer name.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        CustomLog.e("Debug >>>", "HTML Font string : " + Html.fromHtml(String.format(getFTString("you_are_s_orders_from_unlocking", R.string.you_are_s_orders_from_unlocking),
                                buyerSmartScanInfo.getOrdersRequired() - sellerSummaryResponse.getTotalOrders().getLifeTimeOrdersCount(), freeToolsBuyer.getFullName()), Html.FROM_HTML_MODE_COMPACT));
                        remainingOrderToUnlock.setText(Html.fromHtml(String.format(getFTString("you_are_s_orders_from_unlocking", R.string.you_are_s_orders_from_unlocking),
                                buyerSmartScanInfo.getOrdersRequired() - sellerSummaryResponse.getTotalOrders().getLifeTimeOrdersCount(), freeToolsBuyer.getFullName()), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        remainingOrderToUnlock.setText(Html.fromHtml(String.format(getFTString("you_are_s_orders_from_unlocking", R.string.you_are_s_orders_from_unlocking),
                                buyerSmartScanInfo.getOrdersRequired() - sellerSummaryResponse.getTotalOrders().getLifeTimeOrdersCount(), freeToolsBuyer.getFullName())));
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsBuyerSummaryResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error : ", t.toString());
                // Unlike the other buyer steps, a failure here also shows a toast.
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * First step of the item flow. It fetches the menu item and fills the name, image, price and
     * button labels, then chains getProductSmartScan. An empty response or a failure shows a toast
     * instead.
     */
    private void getProductInfo() {

        FreeToolsService client = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);

        Call<FreeToolsGetMenuItemByIdResponse> call;

        // After the first load the stored item's id is used, so a refresh from onResume queries
        // the same item.
        if (freeToolsPostMenuItem != null) {
            call = client.getMenuItemById(getHeaderMap(new Preferences(mContext).getAccessToken()),
                    new Preferences(this).getUserID(), freeToolsPostMenuItem.getId() + "");
        } else
            call = client.getMenuItemById(getHeaderMap(new Preferences(mContext).getAccessToken()),
                    new Preferences(this).getUserID(), menuItemId);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(this);
        // Not cancelable, so the spinner stays until the callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsGetMenuItemByIdResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetMenuItemByIdResponse> call, Response<FreeToolsGetMenuItemByIdResponse> response) {
                progressDialog.dismiss();

                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData() != null
                        && response.body().getData().getMenuItem() != null) {
                    freeToolsPostMenuItem = response.body().getData().getMenuItem();
                    itemNameText.setText(freeToolsPostMenuItem.getName());
                    toolbarMsg.setText(getFTString("", R.string.for_string) + " " + freeToolsPostMenuItem.getName());

                    // The image is loaded only when a URL exists; the placeholder drawable is
                    // passed for the loader to use.
                    if (freeToolsPostMenuItem.getImageUrl() != null)
                        FoodyBuddyApplication.getInstance().loadImage(dishImageView, freeToolsPostMenuItem.getImageUrl(), R.drawable.no_dish_image_circle);
                    // Price text is the rupee symbol resource followed directly by the item's
                    // price value.
                    priceText.setText(getResources().getString(R.string.rupee_symbol) + freeToolsPostMenuItem.getPrice());
                    newOrder.setText(getFTString("new_order_for", R.string.new_order_for) + " " + freeToolsPostMenuItem.getName());
                    learnMore.setOnClickListener(view -> openMilestoneDishInfo(view));
                    newOrder.setOnClickListener(view -> addProductOrder(view));
                    // Chained here because getProductSmartScan reads freeToolsPostMenuItem's name
                    // for the remaining-orders text.
                    getProductSmartScan();
                } else {
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetMenuItemByIdResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second step of the item flow: fetches the item's Smart Scan counts. It logs a load event and
     * redirects to product details when the milestone is met. Otherwise it fills the progress bar
     * and count texts the same way the buyer summary does.
     */
    private void getProductSmartScan() {

        FreeToolsService client = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);

        // Queried by the menuItemId extra rather than the loaded item's id.
        Call<FreeToolsSmartScanProductInfoResponse> call = client.getProductSmartScan(getHeaderMap(new Preferences(mContext).getAccessToken())
                , new Preferences(this).getUserID(), menuItemId);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsSmartScanProductInfoResponse>() {
            @Override
            public void onResponse(Call<FreeToolsSmartScanProductInfoResponse> call, Response<FreeToolsSmartScanProductInfoResponse> response) {
                progressDialog.dismiss();

                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData() != null
                        && response.body().getData().getSmartScan() != null) {
                    freeToolsProductSmartScan = response.body().getData().getSmartScan();

                    FreeToolsEventTrackerPayload freeToolsEventTrackerPayload = new FreeToolsEventTrackerPayload();
                    freeToolsEventTrackerPayload.setMenuItemId(menuItemId);
                    // The load event is sent before the milestone check, so it is recorded even
                    // when the screen redirects right away.
                    trackFreeToolsEvent("ss_pn_product_load", preferences.getAccessToken(),
                            Integer.valueOf(preferences.getUserID()), mContext,freeToolsEventTrackerPayload);

                    // Milestone already reached: open the product details instead
                    if (freeToolsProductSmartScan.getOrdersRequired() <= freeToolsProductSmartScan.getOrdersCount()) {
                        navigator.gotoFreeToolsSmartScanProductDetailsActivity(menuItemId);
                        finish();
                    }
                    // Example: 5 required and 2 orders counted give a bar at 2 of 5 and unlock
                    // texts showing 5 - 2 = 3.
                    userProgress.setMax(freeToolsProductSmartScan.getOrdersRequired());
                    userProgress.setProgress(freeToolsProductSmartScan.getOrdersCount());

                    noOfOrders.setText(freeToolsProductSmartScan.getOrdersCount() + "");
                    noOfRequiredOrders.setText(String.format(getFTString("s_orders_completed", R.string.s_orders_completed), freeToolsProductSmartScan.getOrdersRequired()));
                    unlockOrderCount.setText(String.format(getFTString("unlock_in_s_orders", R.string.unlock_in_s_orders), freeToolsProductSmartScan.getOrdersRequired() - freeToolsProductSmartScan.getOrdersCount()));

                    // Same API 24 split as the buyer summary; the name inserted is the menu
                    // item's.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        CustomLog.e("Debug >>>", "HTML Font string : " + Html.fromHtml(String.format(getFTString("you_are_s_orders_from_unlocking",
                                R.string.you_are_s_orders_from_unlocking), freeToolsProductSmartScan.getOrdersRequired() - freeToolsProductSmartScan.getOrdersCount(),
                                freeToolsPostMenuItem.getName()), Html.FROM_HTML_MODE_COMPACT));
                        remainingOrderToUnlock.setText(Html.fromHtml(String.format(getFTString("you_are_s_orders_from_unlocking",
                                R.string.you_are_s_orders_from_unlocking), freeToolsProductSmartScan.getOrdersRequired() - freeToolsProductSmartScan.getOrdersCount(),
                                freeToolsPostMenuItem.getName()), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        remainingOrderToUnlock.setText(Html.fromHtml(String.format(getFTString("you_are_s_orders_from_unlocking", R.string.you_are_s_orders_from_unlocking),
                                freeToolsProductSmartScan.getOrdersRequired() - freeToolsProductSmartScan.getOrdersCount(),
                                freeToolsPostMenuItem.getName())));
                    }

                } else {
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsSmartScanProductInfoResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Middle step of the buyer flow: fetches the seller's Smart Scan settings, keeps the buyer
     * threshold in buyerSmartScanInfo, then starts getFTBuyerSummary.
     */
    private void getScanInfo() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Call<CustomerInsightInfoResponse> customerInsightInfoResponseCall = freeToolsService.getCustomerScanInfo(BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getUserID());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        customerInsightInfoResponseCall.enqueue(new Callback<CustomerInsightInfoResponse>() {
            @Override
            public void onResponse(Call<CustomerInsightInfoResponse> call, Response<CustomerInsightInfoResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Only a body that carries the buyer info continues the chain; otherwise the
                // screen keeps just the header from getBuyerById.
                if (response.isSuccessful() && response.body() != null && response.body().getBuyerSmartScanData() != null && response.body().getBuyerSmartScanData().getBuyerSmartScanInfo() != null) {
                    buyerSmartScanInfo = response.body().getBuyerSmartScanData().getBuyerSmartScanInfo();
                    getFTBuyerSummary();
                }
            }

            @Override
            public void onFailure(Call<CustomerInsightInfoResponse> call, Throwable t) {
                // Failure only hides the shared dialog; no message is shown and the summary is
                // never requested.
                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }

    /**
     * Starts an order from the item flow: it records a click event, sets the item's quantity to 1,
     * marks the product flag, and opens buyer search with the item.
     */
    private void addProductOrder(View view) {
        FreeToolsEventTrackerPayload freeToolsEventTrackerPayload = new FreeToolsEventTrackerPayload();
        freeToolsEventTrackerPayload.setMenuItemId(menuItemId);
        trackFreeToolsEvent("ss_pn_product_add_order_clicked", preferences.getAccessToken(),
                Integer.valueOf(preferences.getUserID()), mContext,freeToolsEventTrackerPayload);
        // Quantity 1 is written onto the shared freeToolsPostMenuItem object itself, so it goes to
        // the next screen as a single unit.
        freeToolsPostMenuItem.setQuantity(1);
        preferences.setIsSSProductPn(true);
        navigator.gotoFreeToolsBuyerSearchActivity(true, freeToolsPostMenuItem, false);
    }

    private void openMilestoneDishInfo(View view) {
        navigator.gotoFreeToolsSmartScanMilestoneDishInfoActivity();
    }

    /**
     * Builds and shows a bottom sheet offering a single-buyer or a multi-buyer order for the item.
     * It reads freeToolsProductSmartScan, so it needs getProductSmartScan to have succeeded first.
     */
    private void initBottomSheetUpdateRecentOrders() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_update_recent_orders_options, null);
        TextView title_text = view.findViewById(R.id.title_text);
        TextView oneBuyerOrder = view.findViewById(R.id.oneBuyerOrder);
        TextView bulkOrder = view.findViewById(R.id.bulkOrder);
        // This local view belongs to the sheet and hides the field of the same name, so setting it
        // leaves the main screen's count unchanged.
        TextView noOfOrders = view.findViewById(R.id.noOfOrders);
        TextView runSmartScan = view.findViewById(R.id.runSmartScan);

        title_text.setText(getFTString("select_option", R.string.select_option));
        oneBuyerOrder.setText(getFTString("add_order_for_one_buyer", R.string.add_order_for_one_buyer));
        bulkOrder.setText(getFTString("add_multiple_orders_for_many_buyer", R.string.add_multiple_orders_for_many_buyer));
        // The count is filled but hidden two lines below, together with the scan option.
        noOfOrders.setText(String.valueOf(freeToolsProductSmartScan.getOrdersCount()));
        runSmartScan.setVisibility(View.GONE);
        noOfOrders.setVisibility(View.GONE);

        oneBuyerOrder.setOnClickListener(view6 -> onOneBuyerOrderClicked(view6));
        bulkOrder.setOnClickListener(view6 -> onBulkOrderClicked(view6));


        bottomSheetUpdateRecentOrders = new BottomSheetDialog(this);
        bottomSheetUpdateRecentOrders.setContentView(view);
        bottomSheetUpdateRecentOrders.show();
    }

    /**
     * Closes the sheet, then repeats addProductOrder's event, quantity and navigation steps,
     * without setting the product flag.
     */
    private void onOneBuyerOrderClicked(View view6) {

        if (bottomSheetUpdateRecentOrders != null)
            bottomSheetUpdateRecentOrders.dismiss();

        FreeToolsEventTrackerPayload freeToolsEventTrackerPayload = new FreeToolsEventTrackerPayload();
        freeToolsEventTrackerPayload.setMenuItemId(menuItemId);
        trackFreeToolsEvent("ss_pn_product_add_order_clicked", preferences.getAccessToken(),
                Integer.valueOf(preferences.getUserID()), mContext,freeToolsEventTrackerPayload);

        freeToolsPostMenuItem.setQuantity(1);

        navigator.gotoFreeToolsBuyerSearchActivity(true, freeToolsPostMenuItem, false);
    }

    /**
     * Closes the sheet and hands the item to multi-buyer selection; the quantity is left as it is.
     */
    private void onBulkOrderClicked(View view6) {
        if (bottomSheetUpdateRecentOrders != null)
            bottomSheetUpdateRecentOrders.dismiss();
        navigator.gotoFreeToolsBulkOrderMultiSelectBuyersActivity(freeToolsPostMenuItem);
    }

    /**
     * Draws the buyer's avatar into the dish image view. A non-empty image URL is loaded with a
     * default buyer icon; otherwise, if a name exists, a rounded tile with the name's initials is
     * drawn. With neither, the view is left unchanged.
     */
    private void updateBuyerImageView() {
        if (freeToolsBuyer.getImageUrl() != null && freeToolsBuyer.getImageUrl().length() > 0) {
            CustomLog.e("Debug >>>", "freeToolsBuyer.getImageUrl() : " + freeToolsBuyer.getImageUrl());
            FoodyBuddyApplication.getInstance().loadImage(dishImageView, freeToolsBuyer
                    .getImageUrl(), R.drawable.buyer_default_icon);
        } else if (freeToolsBuyer.getFullName() != null && freeToolsBuyer.getFullName().length() > 0) {
            ColorGenerator generator = ColorGenerator.MATERIAL;
            int colorGenerate;

            // A buyer without a color code gets a random Material color stored on the current
            // buyer object; a reload replaces that object and may pick a different color.
            if (freeToolsBuyer.getColorCode() != null) {
                colorGenerate = freeToolsBuyer.getColorCode();
            } else {
                int defaultDrawable = generator.getRandomColor();
                freeToolsBuyer.setColorCode(defaultDrawable);
                colorGenerate = freeToolsBuyer.getColorCode();
            }
            // 64 dp is converted to pixels for the tile; at a density of 2.0 that is 128 px, and a
            // corner radius of half that, 64 px, makes the tile round.
            final int imageSize = 64;
            float imageRadius = TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageSize, getResources().getDisplayMetrics());

            if (freeToolsBuyer.getFullName() != null && freeToolsBuyer.getFullName().length() > 0) {
                try {
                    // Initials from the first and second word of the name
                    String nameInitials = "" + freeToolsBuyer.getFullName().charAt(0);
                    // Example: "asha rao" splits into ["asha", "rao"] and gives "ar", drawn as
                    // "AR" because of toUpperCase; a one-word name such as "Asha" gives just "A".
                    if (freeToolsBuyer.getFullName().split(" ") != null && freeToolsBuyer.getFullName().split(" ").length > 1 && freeToolsBuyer.getFullName().split(" ")[1] != null &&
                            freeToolsBuyer.getFullName().split(" ")[1].length() > 0)
                        nameInitials = nameInitials + freeToolsBuyer.getFullName().split(" ")[1].charAt(0);
                    TextDrawable drawable = TextDrawable.builder().beginConfig().toUpperCase()
                            .width(Math.round(imageRadius))
                            .height(Math.round(imageRadius))
                            .endConfig()
                            .buildRoundRect(nameInitials, colorGenerate, Math.round(imageRadius / 2));
                    dishImageView.setImageDrawable(drawable);
                } catch (Exception ex) {
                    // Any exception while building the initials falls back to a "--" tile in the
                    // same color and size.
                    TextDrawable drawable = TextDrawable.builder().beginConfig().toUpperCase()
                            .width(Math.round(imageRadius))
                            .height(Math.round(imageRadius))
                            .endConfig()
                            .buildRoundRect("--", colorGenerate, Math.round(imageRadius / 2));
                    dishImageView.setImageDrawable(drawable);

                }
            } else {
                TextDrawable drawable = TextDrawable.builder().beginConfig().toUpperCase()
                        .width(Math.round(imageRadius))
                        .height(Math.round(imageRadius))
                        .endConfig()
                        .buildRoundRect("--", colorGenerate, Math.round(imageRadius / 2));
                dishImageView.setImageDrawable(drawable);
            }
        }
    }
}
