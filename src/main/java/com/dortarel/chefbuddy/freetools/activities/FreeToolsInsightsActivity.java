/*
 * Shows a smart-scan insights screen: progress toward unlocking sales, customer and product
 * insights, and below it a paged list of customers or menu items that two tabs switch between.
 * Each resume fetches the summary through getInsightsAndSmartScan, whose response loadViewData
 * renders, and separately fetches page 1 of the selected list. The two list loaders share the page
 * counter and pendingListCall: starting a load records its call, so the scroll listener won't
 * start another and a response from an older call is dropped. loadViewData can switch tabs when
 * one kind of closest item is missing, and it closes the screen when both are missing.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsSmartScanInsightsItemAdapter;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsSmartScanInsightsProductsAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.BuyersNearSmartScanMilestone;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsCustomersNearSSMSResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsProductsNearSSMSResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsSmartScanInsightsResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsSmartScanInsightsResponseData;
import com.dortarel.chefbuddy.retrofit.responses.MenuItemsNearSmartScanMilestone;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * preferences, navigator, mContext, getFTString, getHeaderMap and setToolBarTitle are not declared
 * here and are inherited through BaseActivity.
 */
public class FreeToolsInsightsActivity extends BaseActivity {
    private Toolbar foodyBuddyToolbar;
    private NestedScrollView nestedScrollView;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private RobotoBoldTextView toolbarMsg;
    private TextView unlockingSoon;
    private CircleImageView salesInsightsImg;
    private TextView salesInsights;
    private LinearLayout noOfOrdersLayout;
    private TextView noOfOrders;
    private TextView noOfRequiredOrders;
    private TextView unlockOrderCount;
    private ProgressBar userProgress;
    private ImageView rightArrowIcon;
    private  CircleImageView customerInsightsImg;
    private TextView customerInsights;
    private LinearLayout noCustomerOfOrdersLayout;
    private TextView noCustomerOfOrders;
    private TextView noCustomerOfRequiredOrders;
    private TextView unlockCustomerOrderCount;
    private ProgressBar customerProgress;
    private ImageView customerRightArrowIcon;
    private CircleImageView productInsightsImg;
    private TextView productInsights;
    private LinearLayout productOrdersLayout;
    private RelativeLayout productsLayout;
    private RelativeLayout insightsLayout;
    private TextView noOfProductOrders;
    private TextView noOfProductRequiredOrders;
    private TextView unlockProductOrderCount;
    private ProgressBar productProgress;
    private ImageView productRightArrowIcon;
    private TextView insightsProgress;
    private RelativeLayout customersLayout;
    private TextView customer;
    private TextView products;
    private TextView viewAll;
    private RecyclerView insightsInProgress;

    /**
     * Summary from the last successful insights response. It stays null until one arrives, which
     * is why the two closest-item click handlers check it first.
     */
    private FreeToolsSmartScanInsightsResponseData freeToolsSmartScanInsightsResponseData;
    /**
     * Backing list of the customer adapter. A page-1 response replaces it with the response's list
     * object, and later pages are appended to it in place.
     */
    public ArrayList<BuyersNearSmartScanMilestone> buyersNearSmartScanMilestone;
    /**
     * Backing list of the menu-item adapter, replaced on page 1 and appended to on later pages,
     * like the customer list.
     */
    public ArrayList<MenuItemsNearSmartScanMilestone> menuItemsNearSmartScanMilestone;

    /**
     * Selects the list that the tabs, scroll paging and View all act on: true for customers, false
     * for menu items. loadViewData may flip it when one kind of closest item is absent.
     */
    private Boolean isCustomerList = true;
    /**
     * Next 1-based page to request, shared by both lists. It is reset to 1 on resume and on tab
     * clicks, and advanced only after a nonempty page is applied. After an empty page it stays
     * put, so the next scroll to the bottom asks for the same page again.
     */
    private Integer page = 1;
    /**
     * Page size sent with every list request.
     */
    private Integer LIMIT = 10;

    /**
     * Adapters are created only when page 1 arrives. Later pages reuse them and call
     * notifyDataSetChanged.
     */
    private FreeToolsSmartScanInsightsItemAdapter buyerAdapter;
    private FreeToolsSmartScanInsightsProductsAdapter menuItemsAdapter;
    /**
     * The list request whose response may still be applied; null when none is pending.
     */
    private Call<?> pendingListCall;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_insights_activity);
        // findViews also attaches listeners and colours the tabs, so it has to run after
        // setContentView has inflated the layout.
        findViews();
        // The lists start empty so they exist before any response arrives; a page-1 response
        // replaces them.
        buyersNearSmartScanMilestone = new ArrayList<>();
        menuItemsNearSmartScanMilestone = new ArrayList<>();
        setToolBarTitle(getFTString("insights", R.string.insights));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the page here makes every return to the screen reload the selected list from
        // the start instead of appending to it.
        page = 1;
        // The summary and the list are requested at the same time. If the summary shows the
        // selected tab has no closest item, loadViewData starts the other list's request, which
        // supersedes this one through pendingListCall.
        getInsightsAndSmartScan();
        if (isCustomerList) {
            getBuyersNearSmartScanMilestone();
        } else {
            getMenuItemsNearSmartScanMilestone();
        }
    }

    /**
     * Binds every view, sets the localized labels, and wires the scroll paging, the recycler's
     * layout manager and all click handlers of the screen.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        back = findViewById(R.id.back);
        back.setOnClickListener(this::onBackClick);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarMsg = findViewById(R.id.toolbar_msg);
        unlockingSoon = findViewById(R.id.unlockingSoon);
        salesInsightsImg = findViewById(R.id.sales_insights_img);
        salesInsights = findViewById(R.id.sales_insights);
        noOfOrdersLayout = findViewById(R.id.noOfOrdersLayout);
        noOfOrders = findViewById(R.id.noOfOrders);
        noOfRequiredOrders = findViewById(R.id.noOfRequiredOrders);
        unlockOrderCount = findViewById(R.id.unlockOrderCount);
        userProgress = findViewById(R.id.userProgress);
        rightArrowIcon = findViewById(R.id.right_arrow_icon);
        customerInsightsImg = findViewById(R.id.customer_insights_img);
        customerInsights = findViewById(R.id.customer_insights);
        noCustomerOfOrdersLayout = findViewById(R.id.noCustomerOfOrdersLayout);
        noCustomerOfOrders = findViewById(R.id.noCustomerOfOrders);
        noCustomerOfRequiredOrders = findViewById(R.id.noCustomerOfRequiredOrders);
        unlockCustomerOrderCount = findViewById(R.id.unlockCustomerOrderCount);
        customerProgress = findViewById(R.id.customerProgress);
        customerRightArrowIcon = findViewById(R.id.customer_right_arrow_icon);
        productInsightsImg = findViewById(R.id.product_insights_img);
        productInsights = findViewById(R.id.product_insights);
        productOrdersLayout = findViewById(R.id.productOrdersLayout);
        productsLayout = findViewById(R.id.productsLayout);
        insightsLayout = findViewById(R.id.insightsLayout);
        customersLayout = findViewById(R.id.customersLayout);
        noOfProductOrders = findViewById(R.id.noOfProductOrders);
        noOfProductRequiredOrders = findViewById(R.id.noOfProductRequiredOrders);
        unlockProductOrderCount = findViewById(R.id.unlockProductOrderCount);
        productProgress = findViewById(R.id.productProgress);
        productRightArrowIcon = findViewById(R.id.product_right_arrow_icon);
        insightsProgress = findViewById(R.id.insightsProgress);
        customer = findViewById(R.id.customer);
        products = findViewById(R.id.products);
        viewAll = findViewById(R.id.viewAll);
        insightsInProgress = findViewById(R.id.insightsInProgress);

        insightsProgress.setText(getFTString("smart_scan_progress", R.string.smart_scan_progress));
        unlockingSoon.setText(getFTString("unlocking_soon", R.string.unlocking_soon));
        customer.setText(getFTString("customers", R.string.customers));
        products.setText(getFTString("products", R.string.products));
        viewAll.setText(getFTString("view_all", R.string.view_all));


        // Paging is driven by the outer NestedScrollView, so this listener runs on every scroll
        // change of the whole page, not just the list.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The last child is the scroll content whose bottom edge is measured against the
                // visible bottom.
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                // This is the distance from the bottom of the scroll content to the bottom of the
                // viewport. For example, a child bottom of 2400 with height 1600 and scrollY 800
                // gives 0. Only an exact 0 loads the next page of whichever tab is selected, and
                // only when no list request is pending.
                int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));

                if (diff == 0 && pendingListCall == null) {
                    // The flag is read at scroll time, so after a tab switch the next page comes
                    // from the newly selected list.
                    if (FreeToolsInsightsActivity.this.isCustomerList) {
                        getBuyersNearSmartScanMilestone();
                    } else {
                        getMenuItemsNearSmartScanMilestone();
                    }
                }
            }


        });

        // The recycler gets a vertical linear layout here, but its adapter is set only when a
        // page-1 response arrives.
        insightsInProgress.setLayoutManager(new LinearLayoutManager(this));

        viewAll.setOnClickListener(this::onViewAllClick);
        productsLayout.setOnClickListener(this::onClosestProductClick);
        customersLayout.setOnClickListener(this::onClosestCustomerClick);

        customer.setOnClickListener(this::onCustomerTabClick);
        products.setOnClickListener(this::onProductTabClick);
        // Colours the tabs for the initial customer selection before any data has arrived.
        setFilterUi();

    }

    /**
     * Requests the summary for the stored user ID, with headers built from the stored access
     * token, and shows a spinner while waiting. On success it stores the data and renders it
     * through loadViewData.
     */
    private void getInsightsAndSmartScan() {
        Call<FreeToolsSmartScanInsightsResponse> freeToolsSmartScanInsightsResponse =
                NodeTSApiClient.getFreeToolsClient(this)
                        .create(FreeToolsService.class)
                        .getInsightsAndSmartScanData(getHeaderMap(preferences.
                                getAccessToken()), preferences.getUserID());
        CustomLog.e("Chef Buddy", freeToolsSmartScanInsightsResponse.request().
                url().toString());

        // Each request gets its own dialog. Because it is cancellable with no cancel listener,
        // cancelling only hides the dialog and the call still completes.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        freeToolsSmartScanInsightsResponse.enqueue(new Callback<FreeToolsSmartScanInsightsResponse>() {

            @Override
            public void onFailure(Call<FreeToolsSmartScanInsightsResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e(getFTString("ft_toast_something_went_wrong",
                        R.string.ft_toast_something_went_wrong), t.toString());
                // The failure toast appends the throwable's text to the generic message.
                Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong",
                        R.string.ft_toast_something_went_wrong) + t.toString(),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsSmartScanInsightsResponse> call,
                                   Response<FreeToolsSmartScanInsightsResponse> response) {
                progressDialog.dismiss();
                // An unsuccessful status, or a null response, body or data, shows the generic
                // toast and leaves the previous data and views unchanged.
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getData() != null) {
                    freeToolsSmartScanInsightsResponseData = response.body().getData();
                    loadViewData();
                } else {
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong",
                            R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills the three insight cards from freeToolsSmartScanInsightsResponseData, which must be
     * non-null when this is called.
     */
    public void loadViewData() {
        salesInsights.setText(getFTString("sales_insights", R.string.sales_insights));
        // With neither a closest customer nor a closest menu item there is nothing to show, so the
        // screen closes before any other view is touched.
        if (freeToolsSmartScanInsightsResponseData.getClosestBuyerToUnlock() == null &&
                freeToolsSmartScanInsightsResponseData.getClosestMenuItemToUnlock() == null) {
            finish();
            return;
        }
        // When menuItemInsights is null, the sales card keeps whatever it showed before.
        if (freeToolsSmartScanInsightsResponseData.getMenuItemInsights() != null) {

            noOfOrders.setText(freeToolsSmartScanInsightsResponseData.
                    getMenuItemInsights().getOrdersCount() + "");
            noOfRequiredOrders.setText(String.format(getFTString("s_orders_completed",
                            R.string.s_orders_completed),
                    freeToolsSmartScanInsightsResponseData.
                            getMenuItemInsights().
                            getOrdersRequired()));
            // Remaining orders are required minus completed: with 10 required and 7 completed the
            // label reads 3. When completed reaches required, the card is hidden just below, so a
            // zero or negative remainder is never visible.
            unlockOrderCount.setText(String.format(getFTString("unlock_in_s_orders",
                    R.string.unlock_in_s_orders),
                    ((freeToolsSmartScanInsightsResponseData.
                            getMenuItemInsights().
                            getOrdersRequired()) - freeToolsSmartScanInsightsResponseData.
                            getMenuItemInsights().
                            getOrdersCount())));
            if (freeToolsSmartScanInsightsResponseData.
                    getMenuItemInsights().
                    getOrdersCount() >=
                    freeToolsSmartScanInsightsResponseData.
                            getMenuItemInsights().
                            getOrdersRequired()) {
                insightsLayout.setVisibility(View.GONE);

            } else {
                insightsLayout.setVisibility(View.VISIBLE);
                noOfOrdersLayout.setVisibility(View.VISIBLE);
                // The bar's maximum is the required count, so 7 of 10 orders fills seventy percent
                // of it.
                userProgress.setMax(freeToolsSmartScanInsightsResponseData.
                        getMenuItemInsights().getOrdersRequired());
                userProgress.setProgress(freeToolsSmartScanInsightsResponseData.
                        getMenuItemInsights().getOrdersCount());
            }
        }
        // Shows the customer card and the Customers tab whenever a closest customer exists.
        if (freeToolsSmartScanInsightsResponseData.getClosestBuyerToUnlock() != null) {
            customersLayout.setVisibility(View.VISIBLE);
            customer.setVisibility(View.VISIBLE);
            customerInsights.setText(getFTString("insights_for", R.string.insights_for) + " " +
                    freeToolsSmartScanInsightsResponseData.
                            getClosestBuyerToUnlock().getFullName());
            noCustomerOfOrders.setText(freeToolsSmartScanInsightsResponseData.
                    getClosestBuyerToUnlock().getOrderCount() + "");

            noCustomerOfRequiredOrders.setText(String.format(getFTString("s_orders_completed",
                            R.string.s_orders_completed),
                    freeToolsSmartScanInsightsResponseData.
                            getClosestBuyerToUnlock().
                            getOrdersRequired()));
            // Same remaining-orders formula as the sales card, using this customer's order count.
            unlockCustomerOrderCount.setText(String.format(getFTString("unlock_in_s_orders",
                    R.string.unlock_in_s_orders),
                    (freeToolsSmartScanInsightsResponseData.
                            getClosestBuyerToUnlock().
                            getOrdersRequired()) - freeToolsSmartScanInsightsResponseData.
                            getClosestBuyerToUnlock().
                            getOrderCount()));
            // Once the customer reaches the required count, the counts row becomes invisible but
            // keeps its space, and the bar is drawn full as 100 of 100.
            if (freeToolsSmartScanInsightsResponseData.
                    getClosestBuyerToUnlock().
                    getOrderCount() >= freeToolsSmartScanInsightsResponseData.
                    getClosestBuyerToUnlock().
                    getOrdersRequired()) {
                noCustomerOfOrdersLayout.setVisibility(View.INVISIBLE);
                customerProgress.setMax(100);
                customerProgress.setProgress(100);
            } else {
                noCustomerOfOrdersLayout.setVisibility(View.VISIBLE);
                customerProgress.setMax(freeToolsSmartScanInsightsResponseData.
                        getClosestBuyerToUnlock()
                        .getOrdersRequired());
                customerProgress.setProgress(freeToolsSmartScanInsightsResponseData.
                        getClosestBuyerToUnlock().getOrderCount());
            }
        } else {
            // Without a closest customer, the card and the Customers tab are hidden. If that tab
            // was selected, the screen switches to menu items and loads them without resetting
            // page.
            customersLayout.setVisibility(View.GONE);
            customer.setVisibility(View.GONE);
            if (isCustomerList) {
                isCustomerList = false;
                setFilterUi();
                getMenuItemsNearSmartScanMilestone();
            }
        }

        // Shows the product card and the Products tab whenever a closest menu item exists.
        if (freeToolsSmartScanInsightsResponseData.getClosestMenuItemToUnlock() != null) {
            productsLayout.setVisibility(View.VISIBLE);
            products.setVisibility(View.VISIBLE);
            productInsights.setText(getFTString("insights_for", R.string.insights_for) + " " +
                    freeToolsSmartScanInsightsResponseData.getClosestMenuItemToUnlock().getName());
            noOfProductOrders.setText(freeToolsSmartScanInsightsResponseData.
                    getClosestMenuItemToUnlock().getOrderCount() + "");

            noOfProductRequiredOrders.setText(String.format(getFTString("s_orders_completed",
                            R.string.s_orders_completed),
                    freeToolsSmartScanInsightsResponseData.getClosestMenuItemToUnlock().
                            getOrdersRequired()));
            unlockProductOrderCount.setText(String.format(getFTString("unlock_in_s_orders",
                    R.string.unlock_in_s_orders),
                    (freeToolsSmartScanInsightsResponseData.
                            getClosestMenuItemToUnlock().
                            getOrdersRequired() - freeToolsSmartScanInsightsResponseData.
                            getClosestMenuItemToUnlock().
                            getOrderCount())));
            // A menu item that has reached its required count also gets a full bar and an
            // invisible counts row, as the customer card does.
            if (freeToolsSmartScanInsightsResponseData.getClosestMenuItemToUnlock().
                    getOrderCount() >= freeToolsSmartScanInsightsResponseData.
                    getClosestMenuItemToUnlock().
                    getOrdersRequired()) {
                productOrdersLayout.setVisibility(View.INVISIBLE);
                productProgress.setMax(100);
                productProgress.setProgress(100);
            } else {
                productOrdersLayout.setVisibility(View.VISIBLE);
                // The required count is converted with intValue before it is passed to setMax.
                productProgress.setMax(freeToolsSmartScanInsightsResponseData.
                        getClosestMenuItemToUnlock().
                        getOrdersRequired().intValue());
                productProgress.setProgress(freeToolsSmartScanInsightsResponseData.
                        getClosestMenuItemToUnlock().
                        getOrderCount());
            }
        } else {
            // Without a closest menu item, the card and the Products tab are hidden, and a
            // selected Products tab switches back to customers and reloads. The case where both
            // items are missing already ended in finish above, so at most one tab switch happens
            // per render.
            productsLayout.setVisibility(View.GONE);
            products.setVisibility(View.GONE);
            if (!isCustomerList) {
                isCustomerList = true;
                setFilterUi();
                getBuyersNearSmartScanMilestone();
            }
        }
        customer.setText(getFTString("customers", R.string.customers));
        products.setText(getFTString("products", R.string.products));
    }

    /**
     * Loads one page of customers near a smart-scan milestone, using page and LIMIT from the
     * fields and fixed null and false for the last two arguments.
     */
    private void getBuyersNearSmartScanMilestone() {
        Call<FreeToolsCustomersNearSSMSResponse> freeToolsCustomersNearSSMSResponse =
                NodeTSApiClient.getFreeToolsClient(this)
                        .create(FreeToolsService.class)
                        .getBuyersNearSmartScanMilestone(getHeaderMap(preferences.getAccessToken()),
                                preferences.getUserID(), page, LIMIT, null, false);


        CustomLog.e("Chef Buddy", freeToolsCustomersNearSSMSResponse.request()
                .url().toString());

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        // The call is recorded before enqueueing. This stops the scroll listener from starting
        // another load and makes any older list call, including one for the other tab, stale.
        pendingListCall = freeToolsCustomersNearSSMSResponse;
        freeToolsCustomersNearSSMSResponse.enqueue(new Callback<FreeToolsCustomersNearSSMSResponse>() {

            @Override
            public void onFailure(Call<FreeToolsCustomersNearSSMSResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Cleared only if this call is still current, so the failure of a superseded call
                // does not unblock paging while a newer call is in flight.
                if (pendingListCall == freeToolsCustomersNearSSMSResponse) {
                    pendingListCall = null;
                }
                CustomLog.e(getFTString("ft_toast_something_went_wrong",
                        R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong",
                        R.string.ft_toast_something_went_wrong) + t.toString(),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsCustomersNearSSMSResponse> call,
                                   Response<FreeToolsCustomersNearSSMSResponse> response) {
                // The dialog is dismissed even for a stale response, because each call owns its
                // own dialog.
                progressDialog.dismiss();
                // A newer list request has replaced this one, so its result is dropped instead of
                // mixing pages or tabs.
                if (pendingListCall != freeToolsCustomersNearSSMSResponse) {
                    return;
                }
                pendingListCall = null;
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getData() != null) {

                    // An empty or null page changes nothing. The list, the adapter and page stay
                    // as they were, and the recycler keeps whatever adapter it had.
                    if (response.body().getData().getBuyersNearSmartScanMilestone() != null
                            && response.body().getData().getBuyersNearSmartScanMilestone().size() > 0) {
                        // Page 1 replaces the list and installs a new adapter, which also takes
                        // the recycler away from the menu-item adapter. Later pages append and
                        // refresh the existing customer adapter.
                        if (page == 1) {
                            buyersNearSmartScanMilestone = response.body().getData().getBuyersNearSmartScanMilestone();
                            buyerAdapter = new FreeToolsSmartScanInsightsItemAdapter(buyersNearSmartScanMilestone, FreeToolsInsightsActivity.this);
                            insightsInProgress.setAdapter(buyerAdapter);
                        } else {
                            buyersNearSmartScanMilestone.addAll(response.body().getData().getBuyersNearSmartScanMilestone());
                            buyerAdapter.notifyDataSetChanged();
                        }
                        // After page 1 returns 10 items, page becomes 2, so the next scroll to the
                        // bottom asks for page 2.
                        page++;
                    }
                } else
                {
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong",
                            R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Follows the same flow as the customer loader, but for menu items with their own list and
     * adapter, and it shares page and pendingListCall with that loader.
     */
    private void getMenuItemsNearSmartScanMilestone() {
        Call<FreeToolsProductsNearSSMSResponse> freeToolsProductsNearSSMSResponse =
                NodeTSApiClient.getFreeToolsClient(this)
                        .create(FreeToolsService.class)
                        .getMenuItemsNearSmartScanMilestone(getHeaderMap(preferences.getAccessToken()),
                                preferences.getUserID(), page, LIMIT, null, false);


        CustomLog.e("Chef Buddy", freeToolsProductsNearSSMSResponse.request()
                .url().toString());

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        // Taking over pendingListCall makes any customer list call still in flight stale, so its
        // response is ignored.
        pendingListCall = freeToolsProductsNearSSMSResponse;
        freeToolsProductsNearSSMSResponse.enqueue(new Callback<FreeToolsProductsNearSSMSResponse>() {

            @Override
            public void onFailure(Call<FreeToolsProductsNearSSMSResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Only the current call unblocks paging when it fails.
                if (pendingListCall == freeToolsProductsNearSSMSResponse) {
                    pendingListCall = null;
                }
                CustomLog.e(getFTString("ft_toast_something_went_wrong",
                        R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong",
                        R.string.ft_toast_something_went_wrong) + t.toString(),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsProductsNearSSMSResponse> call,
                                   Response<FreeToolsProductsNearSSMSResponse> response) {
                progressDialog.dismiss();
                // Drops the result when a newer list request has superseded this one.
                if (pendingListCall != freeToolsProductsNearSSMSResponse) {
                    return;
                }
                pendingListCall = null;
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getData() != null) {

                    // An empty or null page leaves the list, the adapter and the page counter
                    // untouched.
                    if (response.body().getData().getMenuItemsNearSmartScanMilestone() != null
                            && response.body().getData().getMenuItemsNearSmartScanMilestone().size() > 0) {

                        // Page 1 installs a fresh menu-item adapter on the shared recycler; later
                        // pages append to the existing list.
                        if (page == 1) {
                            menuItemsNearSmartScanMilestone = response.body().getData().getMenuItemsNearSmartScanMilestone();
                            menuItemsAdapter = new FreeToolsSmartScanInsightsProductsAdapter(menuItemsNearSmartScanMilestone, FreeToolsInsightsActivity.this);
                            insightsInProgress.setAdapter(menuItemsAdapter);
                        } else {
                            menuItemsNearSmartScanMilestone.addAll(response.body().getData().getMenuItemsNearSmartScanMilestone());
                            menuItemsAdapter.notifyDataSetChanged();
                        }

                        // The counter advances only here, after nonempty data has been applied.
                        page++;
                    }
                } else
                {
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong",
                            R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Opens the full in-progress list for whichever tab is currently selected.
     */
    private void onViewAllClick(View v) {
        navigator.gotoFreeToolsSmartScanInsightsInProgressListActivity(isCustomerList);
    }

    /**
     * Ignored until the summary has loaded with a closest menu item. The numeric id is passed on
     * as a string.
     */
    private void onClosestProductClick(View v) {
        if (freeToolsSmartScanInsightsResponseData != null
                && freeToolsSmartScanInsightsResponseData.getClosestMenuItemToUnlock() != null) {
            navigator.gotoFreeToolsSmartScanProductDetailsActivity(freeToolsSmartScanInsightsResponseData.getClosestMenuItemToUnlock().getId() + "");
        }
    }

    /**
     * Ignored until the summary has loaded with a closest customer; its id is passed on as a
     * string.
     */
    private void onClosestCustomerClick(View v) {
        if (freeToolsSmartScanInsightsResponseData != null
                && freeToolsSmartScanInsightsResponseData.getClosestBuyerToUnlock() != null) {
            navigator.gotoFreeToolsBuyerProfileActivity(freeToolsSmartScanInsightsResponseData.getClosestBuyerToUnlock().getId() + "");
        }
    }

    /**
     * Selecting Customers recolours the tabs and reloads from page 1, even when that tab was
     * already selected.
     */
    private void onCustomerTabClick(View v) {
        isCustomerList = true;
        setFilterUi();
        page = 1;
        getBuyersNearSmartScanMilestone();
    }

    /**
     * Selecting Products recolours the tabs and reloads the menu items from page 1.
     */
    private void onProductTabClick(View v) {
        isCustomerList = false;
        setFilterUi();
        page = 1;
        getMenuItemsNearSmartScanMilestone();
    }

    /**
     * Gives the selected tab the primary colour and the other tab the profile font colour, based
     * on isCustomerList.
     */
    public void setFilterUi() {
        if (isCustomerList) {
            // From API 23 the theme-aware getColor overload is used with a null theme; older
            // versions use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                customer.setTextColor(getResources().getColor(R.color.primary, null));
            } else {
                customer.setTextColor(getResources().getColor(R.color.primary));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                products.setTextColor(getResources().getColor(R.color.profile_font, null));
            } else {
                products.setTextColor(getResources().getColor(R.color.profile_font));
            }

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                products.setTextColor(getResources().getColor(R.color.primary, null));
            } else {
                products.setTextColor(getResources().getColor(R.color.primary));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                customer.setTextColor(getResources().getColor(R.color.profile_font, null));
            } else {
                customer.setTextColor(getResources().getColor(R.color.profile_font));
            }

        }
    }
}
