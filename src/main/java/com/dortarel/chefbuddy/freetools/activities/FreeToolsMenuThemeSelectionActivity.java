/*
 * Lets a user preview a menu card under different themes, pick one, and add or buy it before
 * moving on to the menu preview screen. onCreate reads the card id and create-flow flag from the
 * intent, loads the card into the preview, loads the category filter bar and connects Play
 * Billing. Each onResume reloads the first page of themes, and scrolling to the end of the list
 * fetches the next page. The loaded card's current theme is the shared selection that recoloring,
 * proceeding, credit checks and purchase acknowledgement all read, so a theme is set through
 * themeClicked before those steps.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsMenuThemesAdapter;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsMenuThemesNewAdapter;
import com.dortarel.chefbuddy.freetools.adapters.MenuThemeAllFiltersAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuThemesClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditsData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuCardByIdResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuCard;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuCardThemeSelection;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuCardThemeSelectionRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsThemePurchaseDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsThemePurchaseInfo;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsThemePurchaseRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardTheme;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuThemeCategoriesResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MenuThemeCategory;
import com.dortarel.chefbuddy.retrofit.pojo.MenuThemesResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuCardThemeData;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuCardThemeWrapperData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsGetMenuCardTheme;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsGetMenuCardThemesResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This activity is passed as the listener to each of the four callback sources it implements: Play
 * Billing purchase updates, purchase acknowledgements, theme clicks from the list adapter, and
 * selections from the category filter bar.
 */
public class FreeToolsMenuThemeSelectionActivity extends BaseActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener, FreeToolsMenuThemesClickListener, MenuThemeAllFiltersAdapter.FilterSelectListener {
    private Toolbar foodyBuddyToolbar;
    /**
     * Bottom sheet that asks the user to add designs when the saved-themes filter returns nothing;
     * kept in a field so onResume can hide it on return from the add-theme screen.
     */
    private BottomSheetDialog dialog;
    /**
     * Horizontal theme list; its scroll listener requests the next page of themes when the last
     * item comes into view.
     */
    private RecyclerView ftMenuThemes;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private ImageView search;
    private ImageView deliveryTypeIcon;
    private ImageView infoIcon;
    private LinearLayout menuLayout;
    private RobotoMediumTextView menuHeader;
    private RobotoRegularTextView menuDesc;
    private RobotoMediumTextView orderByTime;
    private RobotoMediumTextView deliverySlotTime;
    /**
     * The text of these two views is passed straight to fetchSKUProduct as a Play product id when
     * they are clicked.
     */
    private RobotoMediumTextView free_tools_theme_test_1;
    private RobotoMediumTextView free_tools_theme_test_2;
    private RobotoRegularTextView deliveryOptionsHeader;
    private RobotoMediumTextView deliveryOptions;
    /**
     * Container for the preview's dish and variant rows; updateWithTheme rebuilds it and
     * evaluateDishesLayout trims it after layout.
     */
    private LinearLayout menuDishesLayout;
    /**
     * The on-screen top of this layout is the cut-off line below which preview dish rows are
     * removed.
     */
    private LinearLayout bottomLayout;

    /**
     * Reusable buffer filled by getLocationOnScreen; index 1 holds the y coordinate in pixels used
     * as the cut-off.
     */
    private int[] locationBottomLayout = new int[2];
    private int[] locationMenuDishesLayout = new int[2];
    /**
     * Height of the dish container at the last layout pass; 0 means it has not been measured yet,
     * so trimming is put off until a later pass.
     */
    private int menuDishLayoutHeight = 0;

    private LinearLayout deliveryOptionLayout;
    private LinearLayout detailsLayout;
    private LinearLayout dateTimeLayout;
    private RobotoRegularTextView pageCount;
    private RobotoRegularTextView poweredByFB;
    private RobotoRegularTextView orderByHeader;
    private RobotoRegularTextView deliverySlotHeader;

    private RobotoRegularTextView dishesInMenu;
    private RobotoMediumTextView proceed;

    /**
     * Null until getMenuCarById succeeds; its menu card theme doubles as the current selection
     * that proceed, credits, purchase and recolor steps all read.
     */
    private FreeToolsMenuCard freeToolsMenuCard;
    private String menuCardId = null;

    /**
     * Holds the dish container's ViewTreeObserver each time the trim listener is registered.
     */
    private ViewTreeObserver observer;

    /**
     * Page size used by getMenuCardThemes; a page shorter than this is taken as the last page of
     * its tier.
     */
    private final Integer PAGE_LIMIT = 20;

    private FreeToolsMenuThemesAdapter freeToolsMenuThemesAdapter;

    /**
     * 1-based page counters for the "FREE" and "PREMIUM" tiers requested by getMenuCardThemes.
     */
    private Integer pageFree = 1;
    private Integer pagePremium = 1;
    /**
     * Tier sent to getMenuCardThemes; that method's response switches it from "FREE" to "PREMIUM"
     * once the free tier runs out.
     */
    private String filter = "FREE";

    private ArrayList<FreeToolsGetMenuCardTheme> freeToolsGetMenuCardThemeArrayList = new ArrayList<>();

    /**
     * Flags set by getMenuCardThemes to record which tier, if any, still has pages to load.
     */
    private boolean loadMoreFreeTheme = true;
    private boolean loadMorePremiumTheme = false;

    private LinearLayoutManager mLayoutManager;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 3;
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Play Billing client; replaced by a new instance each time the service disconnects and
     * startGoogleBillingClientConnection runs again.
     */
    private BillingClient billingClient;

    private RecyclerView themeCategoryRecyclerView;

    private MenuThemeAllFiltersAdapter adapter;
    /**
     * Categories last reported as selected by the filter adapter; their ids are joined into
     * menuThemeCategoryIds.
     */
    private List<MenuThemeCategory> selectedCategoryFilterList;
    /**
     * Optional filters passed to the paged theme request; null while not in use.
     */
    private String priceFilter;
    /**
     * Non-category filter sent with each theme request; values set in this class are "saved",
     * "all", or whatever name the filter bar reports. It starts as "saved" to match
     * isMyThemeFilterSelected starting true.
     */
    private String nonCategoryFilterSelected = "saved";
    /**
     * Comma-separated category ids sent with theme requests, or null when no category filter
     * applies.
     */
    private String menuThemeCategoryIds;
    private String searchTerm;
    private FreeToolsMenuThemesNewAdapter freeToolsMenuThemesNewAdapter;
    /**
     * isLoading blocks overlapping page requests from the scroll listener; isLastPage stops paging
     * after an empty page.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Next page to request from the paged theme endpoint, 1-based, advanced only after a non-empty
     * page arrives.
     */
    private int page = 1;
    private TextView noNewThemeText;
    private boolean isMyThemeFilterSelected = true;
    /**
     * Themes accumulated across pages; the same list instance is handed to a new adapter on each
     * first load.
     */
    private List<MenuCardTheme> dataList = new ArrayList<>();
    /**
     * True when this screen is part of the menu creation flow; controls the analytics event and is
     * passed on to the next screens.
     */
    private Boolean createFlow = false;

    /**
     * The card request and the category request run side by side here, and the theme list is first
     * requested from onResume, which runs after onCreate. Whichever response arrives first cannot
     * assume the others have finished, which is why themeClicked and the theme callbacks check
     * freeToolsMenuCard for null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_menu_theme_selection_activity);

        // Both extras are optional; without MENU_CARD_ID the card request is sent with a null id,
        // and createFlow stays false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("MENU_CARD_ID"))
                menuCardId = getIntent().getStringExtra("MENU_CARD_ID");
            if (getIntent().hasExtra("createFlow"))
                createFlow = getIntent().getBooleanExtra("createFlow", false);
        }
        // Views and listeners have to exist before any network callback below writes to them.
        findViews();

        setLocalizationStaticLabels();

        filter = "FREE";

        getMenuCarById(menuCardId);

        getCategoryThemes();

        // Connecting early gives the billing client time to finish setup before a purchase is
        // started; a SKU query made before setup completes gets a non-OK code and launches
        // nothing.
        startGoogleBillingClientConnection();
    }

    /**
     * getFTString takes a localization key plus a fallback string resource for the toolbar title
     * and the proceed button.
     */
    private void setLocalizationStaticLabels() {
        toolbarTitle.setText(getFTString("choose_a_design_3_3", R.string.choose_a_design_3_3));
        proceed.setText(getFTString("proceed", R.string.proceed));
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(this::onBackButtonClicked);
        toolbarTitle = findViewById(R.id.toolbar_title);
        search = findViewById(R.id.search);
        deliveryTypeIcon = findViewById(R.id.deliveryTypeIcon);
        infoIcon = findViewById(R.id.infoIcon);
        menuLayout = findViewById(R.id.menuLayout);
        menuHeader = findViewById(R.id.menuHeader);
        menuDesc = findViewById(R.id.menuDesc);
        orderByTime = findViewById(R.id.orderByTime);
        deliverySlotTime = findViewById(R.id.deliverySlotTime);
        free_tools_theme_test_1 = findViewById(R.id.free_tools_theme_test_1);
        free_tools_theme_test_2 = findViewById(R.id.free_tools_theme_test_2);
        deliveryOptionsHeader = findViewById(R.id.deliveryOptionsHeader);
        deliveryOptions = findViewById(R.id.deliveryOptions);
        menuDishesLayout = findViewById(R.id.menuDishesLayout);
        bottomLayout = findViewById(R.id.bottomLayout);
        deliveryOptionLayout = findViewById(R.id.deliveryOptionLayout);
        detailsLayout = findViewById(R.id.detailsLayout);
        dateTimeLayout = findViewById(R.id.dateTimeLayout);
        pageCount = findViewById(R.id.pageCount);
        poweredByFB = findViewById(R.id.poweredByFB);
        orderByHeader = findViewById(R.id.orderByHeader);
        deliverySlotHeader = findViewById(R.id.deliverySlotHeader);

        dishesInMenu = findViewById(R.id.dishesInMenu);
        ftMenuThemes = findViewById(R.id.ftMenuThemes);
        proceed = findViewById(R.id.proceed);

        themeCategoryRecyclerView = findViewById(R.id.theme_category_recycler_view);
        noNewThemeText = findViewById(R.id.no_new_themes_text);

        free_tools_theme_test_1.setOnClickListener(this::onTestTheme1Clicked);
        free_tools_theme_test_2.setOnClickListener(this::onTestTheme2Clicked);

        ftMenuThemes.setVisibility(View.VISIBLE);
        // Horizontal manager whose item count and last visible position drive the paging check in
        // the scroll listener.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        ftMenuThemes.setLayoutManager(mLayoutManager);

        PhotoItemOffsetDecoration itemDecoration = new PhotoItemOffsetDecoration(this, R.dimen.six_dp);
        ftMenuThemes.addItemDecoration(itemDecoration);

        // With no item animator, notifyDataSetChanged and appended pages show without item change
        // animations.
        ftMenuThemes.setItemAnimator(null);
        themeCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));

        // Only scrolls toward the end (dx > 0) can start paging, so scrolling back to the start
        // never triggers a request.
        ftMenuThemes.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dx > 0 when scrolling towards the end; pagination is triggered only then.
                if (dx > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int numberOfItemsOnSubsequentPages = layoutManager.getItemCount();
                    // Example: with 10 themes loaded and position 9 as the last visible item, 10
                    // <= 10 holds, so page 2 is requested unless a load is in flight or the last
                    // page was already reached.
                    int currentTotalCountOfItemsOnScreen = layoutManager.findLastVisibleItemPosition() + 1;

                    if (numberOfItemsOnSubsequentPages <= currentTotalCountOfItemsOnScreen) {
                        if (!isLoading && !isLastPage) {
                            getMenuThemes(false);
                        }
                    }
                }
            }
        });

        // Proceeding depends on freeToolsMenuCard, so it only works once the card request has
        // succeeded.
        proceed.setOnClickListener(this::onProceedClicked);
    }


    /**
     * Routes through the overridden onBackPressed, so the caller always gets RESULT_OK.
     */
    private void onBackButtonClicked(View view) {
        onBackPressed();
    }

    /**
     * The view's visible text is used as the Play product id to buy.
     */
    private void onTestTheme1Clicked(View view) {
        fetchSKUProduct(((RobotoMediumTextView) view).getText().toString());
    }

    private void onTestTheme2Clicked(View view) {
        fetchSKUProduct(((RobotoMediumTextView) view).getText().toString());
    }

    /**
     * Chooses among three outcomes from the card's current theme: an owned or added theme proceeds
     * directly, an unowned free theme is added and then proceeds, and an unowned priced theme
     * starts the credits-or-Play payment path.
     */
    private void onProceedClicked(View view) {
        // A theme counts as usable when either its purchased or its added flag is true; a null
        // flag counts as false in this check.
        if (freeToolsMenuCard.getMenuCardTheme() != null &&
                ((freeToolsMenuCard.getMenuCardTheme().getPurchased() != null
                        && freeToolsMenuCard.getMenuCardTheme().getPurchased()
                        || (freeToolsMenuCard.getMenuCardTheme().getAdded() != null
                        && freeToolsMenuCard.getMenuCardTheme().getAdded())))) {
            // The selection is sent without waiting for its response, before navigating away.
            postThemeSelection(freeToolsMenuCard
                    .getMenuCardTheme()
                    .getMenuCardThemeId());
            if (createFlow) {
                BaseActivity.trackFreeToolsEvent("cb_create_menu_theme_selected", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
            }
            navigator.gotoFreeToolsMenuPreviewActivity(freeToolsMenuCard, createFlow);
            // Finishing removes this screen, so back from the preview does not return here.
            finish();
        } else if (freeToolsMenuCard.getMenuCardTheme() != null &&
                !freeToolsMenuCard.getMenuCardTheme().getPurchased()
                && !freeToolsMenuCard.getMenuCardTheme().getAdded()) {
            // Priced themes are paid for first; getBuddyCreditsData decides between credits and a
            // Play purchase, and navigation happens later from those callbacks.
            if (freeToolsMenuCard.getMenuCardTheme().getPrice() > 0.0f) {
                getBuddyCreditsData();
            } else {
                // A free theme is both saved as the card's selection and added to the user's
                // themes; isFromClickAdd false keeps addTheme from reloading the list or showing a
                // toast.
                postThemeSelection(freeToolsMenuCard
                        .getMenuCardTheme()
                        .getMenuCardThemeId());
                addTheme(freeToolsMenuCard
                        .getMenuCardTheme()
                        .getMenuCardThemeId(), false);
                if (createFlow) {
                    BaseActivity.trackFreeToolsEvent("cb_create_menu_theme_selected", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                }
                // Unlike the owned-theme branch, this path does not call finish, so this screen
                // stays under the preview.
                navigator.gotoFreeToolsMenuPreviewActivity(freeToolsMenuCard, createFlow);
            }
        }
    }

    /**
     * Fetches the card by id, fills the preview header, the date, time and delivery rows, and, if
     * the card already has a theme, draws its dishes in that theme. A non-success HTTP response or
     * missing body shows an error toast; a body whose success flag is false changes nothing.
     */
    private void getMenuCarById(String menuCardId) {
        Call<FreeToolsGetMenuCardByIdResponse> call = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class).getMenuCardById(
                new Preferences(this).getAccessToken(),
                new Preferences(this).getUserID(),
                menuCardId);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // Cancelable spinner; it is cancelled in both callbacks unless the activity is already
        // finishing.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsGetMenuCardByIdResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetMenuCardByIdResponse> call, Response<FreeToolsGetMenuCardByIdResponse> response) {
                if (progressDialog != null && !isFinishing()) {
                    progressDialog.cancel();
                }
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getData() != null) {
                    if (response.body().getSuccess()) {
                        // From here on freeToolsMenuCard is non-null, which unlocks themeClicked
                        // and the proceed and purchase paths.
                        freeToolsMenuCard = response.body().getData().getMenuCard();

                        // Resets the legacy tier paging used by getMenuCardThemes to its first
                        // free page.
                        filter = "FREE";
                        pageFree = 1;

                        menuHeader.setText(freeToolsMenuCard.getName());
                        if (freeToolsMenuCard.getDescription() != null && freeToolsMenuCard.getDescription().length() > 0) {
                            menuDesc.setText(freeToolsMenuCard.getDescription());
                            menuDesc.setVisibility(View.VISIBLE);
                        } else {
                            menuDesc.setVisibility(View.GONE);
                        }

                        orderByHeader.setText(getFTString("order_by", R.string.order_by));
                        deliverySlotHeader.setText(getFTString("menu_delivery_slot", R.string.menu_delivery_slot));

                        // First case, an order deadline with no delivery start: the order-by row
                        // shows the deadline, the delivery-slot row is reused to show the delivery
                        // type, and the separate delivery-options row is hidden.
                        if (freeToolsMenuCard.getOrderEndTime() != null &&
                                freeToolsMenuCard.getDeliveryStartTime() == null) {
                            CustomLog.e("Rowan >>>", "Condition 1");
                            orderByTime.setText(getDateStringFromString(freeToolsMenuCard.getOrderEndTime()) + " " +
                                    getTimeStringFromString(freeToolsMenuCard.getOrderEndTime()));
                            // Delivery type is compared case-insensitively; "both" is shown the
                            // same way as "home_delivery", and an unknown or null type hides the
                            // row.
                            if (freeToolsMenuCard.getDeliveryType() != null && freeToolsMenuCard.getDeliveryType().equalsIgnoreCase("home_delivery")) {
                                deliverySlotHeader.setText(getFTString("menu_home_delivery", R.string.menu_home_delivery));
                                deliverySlotTime.setText(getFTString("menu_available", R.string.menu_available));
                            } else if (freeToolsMenuCard.getDeliveryType() != null && freeToolsMenuCard.getDeliveryType().equalsIgnoreCase("both")) {
                                deliverySlotHeader.setText(getFTString("menu_home_delivery", R.string.menu_home_delivery));
                                deliverySlotTime.setText(getFTString("menu_available", R.string.menu_available));
                            } else if (freeToolsMenuCard.getDeliveryType() != null && freeToolsMenuCard.getDeliveryType().equalsIgnoreCase("pick_up")) {
                                deliverySlotHeader.setText(getFTString("menu_pick_up_only", R.string.menu_pick_up_only));
                                // For pick-up, the door number and locality are joined with a
                                // comma as the pickup location.
                                deliverySlotTime.setText(freeToolsMenuCard.getDoorNo() + ", " + freeToolsMenuCard.getLocality());
                            } else {
                                deliverySlotHeader.setVisibility(View.GONE);
                                deliverySlotTime.setVisibility(View.GONE);
                            }
                            deliveryOptionLayout.setVisibility(View.GONE);
                        } else if (freeToolsMenuCard.getOrderEndTime() == null &&
                                freeToolsMenuCard.getDeliveryStartTime() != null) {
                            // Second case, a delivery start with no order deadline: the order-by
                            // row is reused for delivery timing and the delivery-slot row shows
                            // the delivery type.
                            CustomLog.e("Rowan >>>", "Condition 2");
                            // Start and end are compared only as formatted "h:mm a" strings, so
                            // "13:30:00" and "13:30:00" on the card both give "1:30 PM" and a
                            // single delivery time is shown rather than a range.
                            if ((getTimeStringFromString(freeToolsMenuCard.getDeliveryStartTime()) != null
                                    && getTimeStringFromString(freeToolsMenuCard.getDeliveryEndTime()) != null)
                                    && (getTimeStringFromString(freeToolsMenuCard.getDeliveryStartTime().trim())
                                    .equalsIgnoreCase(getTimeStringFromString(freeToolsMenuCard.getDeliveryEndTime()).trim()))) {
                                orderByHeader.setText(getFTString("menu_delivery_time", R.string.menu_delivery_time));
                                orderByTime.setText(getDateStringFromString(freeToolsMenuCard.getDeliveryStartTime()) + " " +
                                        getTimeStringFromString(freeToolsMenuCard.getDeliveryStartTime()));
                            } else {
                                // With a non-empty end time the row shows "dd MMM start - end";
                                // with no end time it falls back to the single start time.
                                if (freeToolsMenuCard.getDeliveryEndTime() != null &&
                                        freeToolsMenuCard.getDeliveryEndTime().length() > 0) {
                                    if (freeToolsMenuCard.getDeliveryStartTime() != null && freeToolsMenuCard.getDeliveryEndTime() != null) {
                                        orderByHeader.setText(getFTString("menu_delivery_slot", R.string.menu_delivery_slot));
                                        orderByTime.setText(getDateStringFromString(freeToolsMenuCard.getDeliveryStartTime()) + " " +
                                                getTimeStringFromString(freeToolsMenuCard.getDeliveryStartTime()) + " - " +
                                                getTimeStringFromString(freeToolsMenuCard.getDeliveryEndTime()));
                                    } else {
                                        orderByHeader.setVisibility(View.GONE);
                                        orderByTime.setVisibility(View.GONE);
                                    }
                                } else {
                                    orderByHeader.setText(getFTString("menu_delivery_time", R.string.menu_delivery_time));
                                    orderByTime.setText(getDateStringFromString(freeToolsMenuCard.getDeliveryStartTime()) + " " +
                                            getTimeStringFromString(freeToolsMenuCard.getDeliveryStartTime()));
                                }
                            }

                            if (freeToolsMenuCard.getDeliveryType() != null && freeToolsMenuCard.getDeliveryType().equalsIgnoreCase("home_delivery")) {
                                deliverySlotHeader.setText(getFTString("menu_home_delivery", R.string.menu_home_delivery));
                                deliverySlotTime.setText(getFTString("menu_available", R.string.menu_available));
                            } else if (freeToolsMenuCard.getDeliveryType() != null && freeToolsMenuCard.getDeliveryType().equalsIgnoreCase("both")) {
                                deliverySlotHeader.setText(getFTString("menu_home_delivery", R.string.menu_home_delivery));
                                deliverySlotTime.setText(getFTString("menu_available", R.string.menu_available));
                            } else if (freeToolsMenuCard.getDeliveryType() != null && freeToolsMenuCard.getDeliveryType().equalsIgnoreCase("pick_up")) {
                                deliverySlotHeader.setText(getFTString("menu_pick_up_only", R.string.menu_pick_up_only));
                                deliverySlotTime.setText(freeToolsMenuCard.getDoorNo() + ", " + freeToolsMenuCard.getLocality());
                            } else {
                                deliverySlotHeader.setVisibility(View.GONE);
                                deliverySlotTime.setVisibility(View.GONE);
                            }

                            deliveryOptionLayout.setVisibility(View.GONE);
                        } else if (freeToolsMenuCard.getOrderEndTime() != null &&
                                freeToolsMenuCard.getDeliveryStartTime() != null) {
                            // Third case, both a deadline and a delivery start: the order-by row
                            // keeps the deadline, the delivery-slot row shows the delivery time or
                            // range, and the delivery type moves to the delivery-options row.
                            CustomLog.e("Rowan >>>", "Condition 3");
                            orderByTime.setText(getDateStringFromString(freeToolsMenuCard.getOrderEndTime()) + " " +
                                    getTimeStringFromString(freeToolsMenuCard.getOrderEndTime()));
                            // Same time-only comparison as the second case: equal formatted start
                            // and end times give one time instead of a range.
                            if ((getTimeStringFromString(freeToolsMenuCard.getDeliveryStartTime()) != null
                                    && getTimeStringFromString(freeToolsMenuCard.getDeliveryEndTime()) != null)
                                    && (getTimeStringFromString(freeToolsMenuCard.getDeliveryStartTime().trim())
                                    .equalsIgnoreCase(getTimeStringFromString(freeToolsMenuCard.getDeliveryEndTime()).trim()))) {
                                deliverySlotTime.setText(getDateStringFromString(freeToolsMenuCard.getDeliveryStartTime()) + " " +
                                        getTimeStringFromString(freeToolsMenuCard.getDeliveryStartTime()));
                            } else {
                                if (freeToolsMenuCard.getDeliveryEndTime() != null &&
                                        freeToolsMenuCard.getDeliveryEndTime().length() > 0) {
                                    if (freeToolsMenuCard.getDeliveryEndTime() != null) {
                                        deliverySlotTime.setText(getDateStringFromString(freeToolsMenuCard.getDeliveryStartTime()) + " " +
                                                getTimeStringFromString(freeToolsMenuCard.getDeliveryStartTime()) + " - " +
                                                getTimeStringFromString(freeToolsMenuCard.getDeliveryEndTime()));
                                    }
                                } else {
                                    deliverySlotTime.setText(getDateStringFromString(freeToolsMenuCard.getDeliveryStartTime()) + " " +
                                            getTimeStringFromString(freeToolsMenuCard.getDeliveryStartTime()));
                                }
                            }

                            // In this case an unknown or null delivery type hides the whole
                            // options row.
                            if (freeToolsMenuCard.getDeliveryType() != null && freeToolsMenuCard.getDeliveryType().equalsIgnoreCase("home_delivery")) {
                                deliveryOptionsHeader.setText(getFTString("menu_home_delivery", R.string.menu_home_delivery));
                                deliveryOptions.setText(getFTString("menu_available", R.string.menu_available));
                            } else if (freeToolsMenuCard.getDeliveryType() != null && freeToolsMenuCard.getDeliveryType().equalsIgnoreCase("both")) {
                                deliveryOptionsHeader.setText(getFTString("menu_home_delivery", R.string.menu_home_delivery));
                                deliveryOptions.setText(getFTString("menu_available", R.string.menu_available));
                            } else if (freeToolsMenuCard.getDeliveryType() != null && freeToolsMenuCard.getDeliveryType().equalsIgnoreCase("pick_up")) {
                                deliveryOptionsHeader.setText(getFTString("menu_pick_up_only", R.string.menu_pick_up_only));
                                deliveryOptions.setText(freeToolsMenuCard.getDoorNo() + ", " + freeToolsMenuCard.getLocality());
                            } else {
                                deliveryOptionLayout.setVisibility(View.GONE);
                            }
                        } else if (freeToolsMenuCard.getOrderEndTime() == null &&
                                freeToolsMenuCard.getDeliveryStartTime() == null &&
                                freeToolsMenuCard.getDeliveryType() != null) {
                            // Fourth case, no times at all but a delivery type: the date and time
                            // block is hidden and only the delivery options row is filled.
                            CustomLog.e("Rowan >>>", "Condition 4");
                            dateTimeLayout.setVisibility(View.GONE);
                            if (freeToolsMenuCard.getDeliveryType() != null && freeToolsMenuCard.getDeliveryType().equalsIgnoreCase("home_delivery")) {
                                deliveryOptionsHeader.setText(getFTString("menu_home_delivery", R.string.menu_home_delivery));
                                deliveryOptions.setText(getFTString("menu_available", R.string.menu_available));
                            } else if (freeToolsMenuCard.getDeliveryType() != null && freeToolsMenuCard.getDeliveryType().equalsIgnoreCase("both")) {
                                deliveryOptionsHeader.setText(getFTString("menu_home_delivery", R.string.menu_home_delivery));
                                deliveryOptions.setText(getFTString("menu_available", R.string.menu_available));
                            } else if (freeToolsMenuCard.getDeliveryType() != null && freeToolsMenuCard.getDeliveryType().equalsIgnoreCase("pick_up")) {
                                deliveryOptionsHeader.setText(getFTString("menu_pick_up_only", R.string.menu_pick_up_only));
                                deliveryOptions.setText(freeToolsMenuCard.getDoorNo() + ", " + freeToolsMenuCard.getLocality());
                            }
                        } else {
                            // Fifth case, nothing to show: no deadline, no delivery start and no
                            // delivery type, so the whole details block is hidden.
                            CustomLog.e("Rowan >>>", "Condition 5");
                            detailsLayout.setVisibility(View.GONE);
                        }

                        // When both sub-blocks ended up hidden, for example in the first case with
                        // an unknown delivery type, the empty details container is hidden as well.
                        if (dateTimeLayout.getVisibility() == View.GONE &&
                                deliveryOptionLayout.getVisibility() == View.GONE) {
                            detailsLayout.setVisibility(View.GONE);
                        }

                        CustomLog.e("Rowan >>>", "freeToolsMenuCard.getMenuCardTheme() != null : " + (freeToolsMenuCard.getMenuCardTheme() != null));
                        // A card with no theme leaves the dish rows empty until a theme is chosen
                        // through themeClicked.
                        if (freeToolsMenuCard.getMenuCardTheme() != null) {
                            updateWithTheme();
                        }
                    }
                } else {
                    // Reached when the HTTP call failed or the body or its data was missing.
                    Toast.makeText(FreeToolsMenuThemeSelectionActivity.this, getFTString("error_menu_card", R.string.error_menu_card), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetMenuCardByIdResponse> call, Throwable t) {
                if (progressDialog != null && !isFinishing()) {
                    progressDialog.cancel();
                }
                CustomLog.e("Error posting answer : ", t.toString());
                Toast.makeText(FreeToolsMenuThemeSelectionActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" timestamp read as UTC and returns its day and short month
     * ("dd MMM") in the device's default time zone. Any exception, including text in another
     * format, is printed and gives null, which string concatenation in callers renders as "null".
     */
    private String getDateStringFromString(String dateString) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Only the input is pinned to UTC; the output format keeps the device's zone, so the
        // displayed day can differ from the stored one near midnight.
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            Date parsedDate = inputFormat.parse(dateString);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM");
            return outputFormat.format(parsedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same parsing as getDateStringFromString but returns the time as "h:mm a"; for example
     * "13:30:00" UTC shown on a device at UTC+5:30 gives "7:00 PM". Returns null on any parse
     * exception.
     */
    private String getTimeStringFromString(String dateString) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            Date parsedDate = inputFormat.parse(dateString);
            SimpleDateFormat outputFormat = new SimpleDateFormat("h:mm a");
            return outputFormat.format(parsedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds the preview from scratch: each menu item gets a dish row followed directly by one
     * row per variant, and the static labels are then recolored. Every call resets any earlier
     * trimming, so callers re-register the trim listener afterwards.
     */
    private void updateWithTheme() {
        if (freeToolsMenuCard != null) {
            menuDishesLayout.removeAllViews();
            menuDishesLayout.removeAllViewsInLayout();
            // addLayout and addVariantsLayout read the card's theme colors, so the card's theme
            // has to be set before this loop runs.
            for (FreeToolsPostMenuItemRequestData data : freeToolsMenuCard.getMenuCardItems()) {
                addLayout(data);
                if (data.getVariants() != null) {
                    if (data.getVariants().size() > 0) {
                        for (int i = 0; i < data.getVariants().size(); i++) {
                            addVariantsLayout(data.getVariants().get(i));
                        }
                    }
                }
            }
            // Recolors only the fixed header and detail views; the dish and variant rows were
            // already colored as they were built.
            changeTextColor();
        }
    }

    /**
     * Applies the theme's two font colors to the fixed preview texts: the main color for values
     * and titles, the light color for headers and the description, and also loads the theme's
     * delivery-type and info icons.
     */
    private void changeTextColor() {
        if (freeToolsMenuCard.getMenuCardTheme() != null) {
            // Theme colors are stored as hex digits without a leading '#'; Color.parseColor throws
            // IllegalArgumentException on any value it cannot parse.
            int fontLightColor = Color.parseColor("#" + freeToolsMenuCard.getMenuCardTheme().getFontLightColor());
            int fontColor = Color.parseColor("#" + freeToolsMenuCard.getMenuCardTheme().getFontColor());

            menuHeader.setTextColor(fontColor);
            menuDesc.setTextColor(fontLightColor);
            orderByTime.setTextColor(fontColor);
            deliverySlotTime.setTextColor(fontColor);
            deliveryOptions.setTextColor(fontColor);

            orderByHeader.setTextColor(fontLightColor);
            dishesInMenu.setTextColor(fontLightColor);
            deliveryOptionsHeader.setTextColor(fontLightColor);
            deliverySlotHeader.setTextColor(fontLightColor);
            dishesInMenu.setTextColor(fontLightColor);

            FoodyBuddyApplication.getInstance().loadImage(deliveryTypeIcon, freeToolsMenuCard.getMenuCardTheme().getDeliveryTypeIcon());
            FoodyBuddyApplication.getInstance().loadImage(infoIcon, freeToolsMenuCard.getMenuCardTheme().getInfoIcon());
        }
    }

    /**
     * Inflates one dish row without attaching it, fills name, description, rupee-prefixed price
     * and veg or non-veg icon, colors it from the current theme, then appends it to the dish
     * container.
     */
    private void addLayout(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData) {
        CustomLog.e("Rowan >>>", "ADding : " + freeToolsPostMenuItemRequestData.getName());
        LayoutInflater inflater = LayoutInflater.from(this);
        View menuDishView = inflater.inflate(R.layout.free_tools_small_menu_dish_item, menuDishesLayout, false);

        ImageView dishType = (ImageView) menuDishView.findViewById(R.id.dishType);
        RobotoRegularTextView dishName = (RobotoRegularTextView) menuDishView.findViewById(R.id.dishName);
        RobotoRegularTextView dishDesc = (RobotoRegularTextView) menuDishView.findViewById(R.id.dishDesc);
        RobotoRegularTextView dishPriceTag = (RobotoRegularTextView) menuDishView.findViewById(R.id.dishPrice);
        RobotoRegularTextView extrasAvailable = (RobotoRegularTextView) menuDishView.findViewById(R.id.extrasAvailable);

        extrasAvailable.setText(getFTString("customise_menu_item", R.string.customise_menu_item));
        // The customise hint is shown only when the item has at least one variant; null and empty
        // variant lists both hide it.
        if (freeToolsPostMenuItemRequestData.getVariants() != null && freeToolsPostMenuItemRequestData.getVariants().size() > 0) {
            extrasAvailable.setVisibility(View.VISIBLE);
        } else {
            extrasAvailable.setVisibility(View.GONE);
        }

        int fontLightColor = Color.parseColor("#" + freeToolsMenuCard.getMenuCardTheme().getFontLightColor());
        int fontColor = Color.parseColor("#" + freeToolsMenuCard.getMenuCardTheme().getFontColor());

        extrasAvailable.setTextColor(fontColor);
        dishName.setTextColor(fontColor);
        dishPriceTag.setTextColor(fontColor);
        dishDesc.setTextColor(fontLightColor);

        if (freeToolsPostMenuItemRequestData.getVeg()) {
            dishType.setImageResource(R.drawable.free_tools_veg_icon);
        } else {
            dishType.setImageResource(R.drawable.free_tools_non_veg_icon);
        }
        dishDesc.setText(freeToolsPostMenuItemRequestData.getDescription());
        dishName.setText(freeToolsPostMenuItemRequestData.getName());
        // The price is concatenated after the rupee symbol resource as is, with no number
        // formatting.
        dishPriceTag.setText(getResources().getString(R.string.rupee_symbol) +
                freeToolsPostMenuItemRequestData.getPrice());

        menuDishesLayout.addView(menuDishView);
        menuDishesLayout.invalidate();
        menuDishesLayout.requestFocus();
    }

    /**
     * Inflates one variant row placed right after its dish row; because these are separate
     * children, trimming can keep a dish while dropping some or all of its variants.
     */
    private void addVariantsLayout(MenuItemVariantResponseData menuItemVariantResponseData) {
        CustomLog.e("Rowan >>>", "ADding : " + menuItemVariantResponseData.getName());
        LayoutInflater inflater = LayoutInflater.from(this);
        View menuDishView = inflater.inflate(R.layout.free_tools_variant_item, menuDishesLayout, false);

        RobotoRegularTextView variantName = (RobotoRegularTextView) menuDishView.findViewById(R.id.variantName);
        RobotoRegularTextView variantPrice = (RobotoRegularTextView) menuDishView.findViewById(R.id.variantPrice);

        int fontLightColor = Color.parseColor("#" + freeToolsMenuCard.getMenuCardTheme().getFontLightColor());
        int fontColor = Color.parseColor("#" + freeToolsMenuCard.getMenuCardTheme().getFontColor());

        variantName.setTextColor(fontColor);
        variantPrice.setTextColor(fontColor);

        if (menuItemVariantResponseData.getVeg()) {
            // The veg or non-veg icon is drawn at the end of the name as a right compound
            // drawable, not as a separate image view.
            variantName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.free_tools_veg_icon,0);
        } else {
            variantName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.free_tools_non_veg_icon,0);
        }
        variantName.setText(menuItemVariantResponseData.getName());
        variantPrice.setText(getResources().getString(R.string.rupee_symbol) +
                menuItemVariantResponseData.getPrice());

        menuDishesLayout.addView(menuDishView);
        menuDishesLayout.invalidate();
        menuDishesLayout.requestFocus();
    }

    /**
     * Held as a single field so evaluateDishesLayout can unregister exactly this instance after
     * trimming.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            evaluateDishesLayout();
        }
    };

    // Removes the dish rows that would overlap the bottom layout of the preview.
    private void evaluateDishesLayout() {
        // Runs on every global layout pass while registered; trimming and self-removal happen only
        // once the container has a non-zero height.
        menuDishLayoutHeight = menuDishesLayout.getHeight();
        CustomLog.e("Rowan >>>", "Before menuDishesLayout.getChildCount() : " + menuDishesLayout.getChildCount());
        CustomLog.e("Rowan >>>", "menuDishesLayout.getHeight() : " + menuDishesLayout.getHeight());
        ArrayList<View> viewsToRemove = new ArrayList<>();
        if (menuDishLayoutHeight > 0) {
            boolean isRemovingStarted = false;
            // Rows are checked in order; once one lies below the cut-off, it and every later row
            // are collected without further measuring.
            for (int i = 0; i < menuDishesLayout.getChildCount(); i++) {
                View view = menuDishesLayout.getChildAt(i);
                if (!isRemovingStarted) {
                    int[] locationOnScreen = new int[2];
                    view.getLocationOnScreen(locationOnScreen);
                    int x = locationOnScreen[0];
                    int y = locationOnScreen[1];
                    bottomLayout.getLocationOnScreen(locationBottomLayout);
                    CustomLog.e("Rowan >>>", "Child Layout Y : " + y);
                    CustomLog.e("Rowan >>>", "Bottom Layout Y : " + (locationBottomLayout[1] - 180));
                    // The cut-off is 180 px above the bottom layout's top. Example: bottom layout
                    // at y=1500 gives 1320, so rows at 1200 and 1280 stay while a row at 1350 and
                    // all rows after it are removed.
                    if (y > (locationBottomLayout[1] - 180)) {
                        CustomLog.e("Rowan >>>", "Removing View : " + i);
                        isRemovingStarted = true;
                        viewsToRemove.add(view);
                    }
                } else {
                    CustomLog.e("Rowan >>>", "Removing View : " + i);
                    viewsToRemove.add(view);
                }
            }
            // Removal is done after the scan, because removing inside the loop would shift child
            // indices.
            if (viewsToRemove.size() > 0) {
                for (View viewToRemove : viewsToRemove) {
                    menuDishesLayout.removeView(viewToRemove);
                }
            }
            // removeOnGlobalLayoutListener exists from API 16; older versions only have the
            // deprecated removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                menuDishesLayout.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            } else {
                menuDishesLayout.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
            }
        }
        CustomLog.e("Rowan >>>", "After menuDishesLayout.getChildCount() : " + menuDishesLayout.getChildCount());
    }

    /**
     * Pages through themes in two tiers, free first and then premium, with pageFree, pagePremium
     * and filter choosing the request. Each response appends to
     * freeToolsGetMenuCardThemeArrayList, updates the tier flags, refills the older adapter from
     * the whole list and re-registers the trim listener.
     */
    private void getMenuCardThemes(Integer page, Integer limit) {
        Call<FreeToolsGetMenuCardThemesResponse> call = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class).getMenuCardThemes(
                new Preferences(this).getAccessToken(),
                new Preferences(this).getUserID(),
                filter,
                page,
                limit);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading Designs...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsGetMenuCardThemesResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetMenuCardThemesResponse> call, Response<FreeToolsGetMenuCardThemesResponse> response) {
                if (progressDialog != null && !isFinishing()) {
                    progressDialog.cancel();
                }
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getData() != null) {
                    if (response.body().getSuccess()) {
                        CustomLog.e("Rowan >>>", "filter : " + filter);
                        CustomLog.e("Rowan >>>", "pagePremium : " + pagePremium);
                        // Premium responses: the first premium page labels its first theme
                        // "PREMIUM" as a section marker, and the page size decides whether more
                        // premium pages are expected.
                        if (filter.equalsIgnoreCase("PREMIUM")) {
                            if (pagePremium == 1) {
                                if (response.body().getData().getFreeToolsGetMenuCardThemes() != null && response.body().getData().getFreeToolsGetMenuCardThemes().size() > 0) {
                                    if (response.body().getData().getFreeToolsGetMenuCardThemes().get(0) != null) {
                                        response.body().getData().getFreeToolsGetMenuCardThemes().get(0).setLabel("PREMIUM");
                                        CustomLog.e("Rowan >>>", response.body().getData().getFreeToolsGetMenuCardThemes().get(0).getName() + " : " + response.body().getData().getFreeToolsGetMenuCardThemes().get(0).getLabel());
                                    }
                                }
                            }
                            // A premium page with 1 to 19 themes (below PAGE_LIMIT of 20) is taken
                            // as the last, so loading stops for both tiers.
                            if (response.body().getData().getFreeToolsGetMenuCardThemes() != null && response.body().getData().getFreeToolsGetMenuCardThemes().size() > 0
                                    && response.body().getData().getFreeToolsGetMenuCardThemes().size() < PAGE_LIMIT) {
                                freeToolsGetMenuCardThemeArrayList.addAll(response.body().getData().getFreeToolsGetMenuCardThemes());
                                loadMoreFreeTheme = false;
                                loadMorePremiumTheme = false;
                            } else if (response.body().getData().getFreeToolsGetMenuCardThemes() != null && response.body().getData().getFreeToolsGetMenuCardThemes().size() > 0
                                    && response.body().getData().getFreeToolsGetMenuCardThemes().size() >= PAGE_LIMIT) {
                                freeToolsGetMenuCardThemeArrayList.addAll(response.body().getData().getFreeToolsGetMenuCardThemes());
                                filter = "PREMIUM";
                                loadMoreFreeTheme = false;
                                loadMorePremiumTheme = true;
                            } else {
                                loadMoreFreeTheme = false;
                                loadMorePremiumTheme = false;
                            }
                        } else if (filter.equalsIgnoreCase("FREE")) {
                            // On the first free page its first theme is labelled "FREE" and a
                            // theme is selected right away: the card's own theme if it has an
                            // image URL, otherwise that first free theme.
                            if (pageFree == 1) {
                                if (response.body().getData().getFreeToolsGetMenuCardThemes() != null && response.body().getData().getFreeToolsGetMenuCardThemes().size() > 0) {
                                    if (response.body().getData().getFreeToolsGetMenuCardThemes().get(0) != null) {
                                        response.body().getData().getFreeToolsGetMenuCardThemes().get(0).setLabel("FREE");
                                        if (freeToolsMenuCard != null && freeToolsMenuCard.getMenuCardTheme() != null
                                                && freeToolsMenuCard.getMenuCardTheme().getImageUrl() != null){
                                            themeClicked(freeToolsMenuCard.getMenuCardTheme());
                                        }else{
                                            themeClicked(response.body().getData().getFreeToolsGetMenuCardThemes().get(0));
                                        }
                                    }
                                }
                            }
                            // A short free page ends the free tier and switches to premium, with
                            // pagePremium reset to 0.
                            if (response.body().getData().getFreeToolsGetMenuCardThemes() != null && response.body().getData().getFreeToolsGetMenuCardThemes().size() > 0
                                    && response.body().getData().getFreeToolsGetMenuCardThemes().size() < PAGE_LIMIT) {
                                freeToolsGetMenuCardThemeArrayList.addAll(response.body().getData().getFreeToolsGetMenuCardThemes());
                                filter = "PREMIUM";
                                pagePremium = 0;
                                loadMoreFreeTheme = false;
                                loadMorePremiumTheme = true;
                            } else if (response.body().getData().getFreeToolsGetMenuCardThemes() != null && response.body().getData().getFreeToolsGetMenuCardThemes().size() > 0
                                    && response.body().getData().getFreeToolsGetMenuCardThemes().size() >= PAGE_LIMIT) {
                                freeToolsGetMenuCardThemeArrayList.addAll(response.body().getData().getFreeToolsGetMenuCardThemes());
                                filter = "FREE";
                                loadMoreFreeTheme = true;
                                loadMorePremiumTheme = false;
                            } else {
                                // An empty free page goes straight to the premium tier as well.
                                filter = "PREMIUM";
                                pagePremium = 0;
                                loadMoreFreeTheme = false;
                                loadMorePremiumTheme = true;
                            }
                        }
                    }
                }
                // The whole accumulated list is pushed into the adapter on every response,
                // including failed or unsuccessful ones.
                freeToolsMenuThemesAdapter.clear();
                freeToolsMenuThemesAdapter.addAll(freeToolsGetMenuCardThemeArrayList);
                freeToolsMenuThemesAdapter.notifyDataSetChanged();
                observer = menuDishesLayout.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(onGlobalLayoutListener);
            }

            @Override
            public void onFailure(Call<FreeToolsGetMenuCardThemesResponse> call, Throwable t) {
                if (progressDialog != null && !isFinishing()) {
                    progressDialog.cancel();
                }
                CustomLog.e("Error posting answer : ", t.toString());
                Toast.makeText(FreeToolsMenuThemeSelectionActivity.this, "Error posting answer : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Makes the given theme the card's current theme, loads its image as the preview background,
     * rebuilds the dish rows in its colors and registers the trim listener. Does nothing until the
     * card has loaded.
     */
    @Override
    public void themeClicked(FreeToolsGetMenuCardTheme freeToolsGetMenuCardTheme) {
        if (freeToolsMenuCard != null) {
            freeToolsMenuCard.setMenuCardTheme(freeToolsGetMenuCardTheme);

            FoodyBuddyApplication.getInstance().loadImageAsBackgroundResource(menuLayout, freeToolsGetMenuCardTheme.getImageUrl());
            updateWithTheme();

            // Each rebuild needs a new trim pass, because evaluateDishesLayout unregisters itself
            // after running once.
            observer = menuDishesLayout.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * Sends the chosen theme id as the card's theme selection. The call is fire-and-forget: a
     * successful response triggers no action and a failure is only logged.
     */
    private void postThemeSelection(Integer menuCardThemeId) {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsPostMenuCardThemeSelectionRequestObject data = null;
        try {
            data = new FreeToolsPostMenuCardThemeSelectionRequestObject();
            data.setMenuCard(new FreeToolsPostMenuCardThemeSelection(menuCardThemeId));
        } catch (Exception e) {
        }

        // The card id is turned into a String by concatenating it onto an empty string.
        Call<SuccessAndMessageResponseOnly> call = service.postMenuCardThemeSelection(new Preferences(this).getAccessToken(),
                new Preferences(this).getUserID(), "" +
                        freeToolsMenuCard.getMenuCardId(),
                data);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                if (response != null && response.isSuccessful() && response.body() != null) {

                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    /**
     * Asks for the user's remaining buddy credits, then either opens the credits payment mode
     * screen or starts a Play purchase for the card's current theme. A non-success HTTP code, a
     * false success flag, missing credits data or a network failure shows the same credit error
     * toast.
     */
    private void getBuddyCreditsData() {
        TrendingImageService service = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);
        JsonObject data = new JsonObject();
        // The access token travels in a JSON body property named "token".
        data.addProperty("token", preferences.getAccessToken());

        Call<BuddyCreditsData> call = service.getBuddyCredits(data);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<BuddyCreditsData>() {
            @Override
            public void onResponse(Call<BuddyCreditsData> call, Response<BuddyCreditsData> response) {
                if (progressDialog != null && !isFinishing()) {
                    progressDialog.cancel();
                }
                if (response.isSuccessful()) {
                    if (response.body().getSuccess() && response.body().getCreaditsData() != null) {
                        // A missing or non-positive remaining value is treated as 0 credits;
                        // positive values are cut to an int by intValue, so 49.9 becomes 49.
                        Integer remainingCredits = 0;
                        if (response.body().getCreaditsData().getRemaining() != null && response.body().getCreaditsData().getRemaining() > 0) {
                            remainingCredits = response.body().getCreaditsData().getRemaining().intValue();
                        }
                        // Credits have to be strictly greater than the price: 50 credits for a 49
                        // theme opens the credits screen, while 50 credits for a 50 theme goes to
                        // the Play purchase.
                        if (remainingCredits > 0 && remainingCredits > freeToolsMenuCard.getMenuCardTheme().getPrice()) {
                            navigator.gotoFreeToolsPaymentsModeSelectionActivity(freeToolsMenuCard, remainingCredits, createFlow);
                        } else {
                            // The Play purchase uses the theme's Android product id, not its
                            // numeric theme id.
                            fetchSKUProduct(freeToolsMenuCard.getMenuCardTheme().getAndroidProductId());
                        }
                    } else {
                        Toast.makeText(FreeToolsMenuThemeSelectionActivity.this, getFTString("error_buddy_credit", R.string.error_buddy_credit), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FreeToolsMenuThemeSelectionActivity.this,
                            getFTString("error_buddy_credit", R.string.error_buddy_credit), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BuddyCreditsData> call, Throwable t) {
                if (progressDialog != null && !isFinishing()) {
                    progressDialog.cancel();
                }
                Toast.makeText(FreeToolsMenuThemeSelectionActivity.this,
                        getFTString("error_buddy_credit", R.string.error_buddy_credit), Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.e("Error Buddy Credits", t.toString());
                }
            }
        });
    }

    /**
     * Looks up the single given product as a one-time (INAPP) item and, on an OK response,
     * launches the Play purchase sheet for it. The outcome reaches onPurchasesUpdated through the
     * client's listener, not this method.
     */
    private void fetchSKUProduct(String sku_product_id) {
        CustomLog.e("Rowan >>> ", "productId : " + sku_product_id);
        List<String> skuList = new ArrayList<>();
        skuList.add(sku_product_id);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        CustomLog.e("Rowan >>", "Before Purchase billingResult.getDebugMessage() :  " + billingResult.getDebugMessage());
                        CustomLog.e("Rowan >>", "Before Purchase billingResult.getResponseCode() :  " + billingResult.getResponseCode());
                        CustomLog.e("Rowan >>", "skuDetailsList != null :  " + (skuDetailsList != null));

                        // Any response code other than OK ends here with only the log lines, for
                        // example when the billing client has not finished connecting.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Process the result.
                            if (skuDetailsList != null) {
                                SkuDetails skuDetail = null;
                                // If more than one returned detail matches the id, the last match
                                // is kept.
                                for (SkuDetails details : skuDetailsList) {
                                    String sku = details.getSku();
                                    String price = details.getPrice();
                                    if (sku_product_id.equals(sku)) {
                                        CustomLog.e("Rowan >>>", sku_product_id + " : Price : " + price);
                                        skuDetail = details;
                                    }
                                }
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetail)
                                        .build();

                                // launchBillingFlow returns right away; the purchase result
                                // arrives later in onPurchasesUpdated.
                                billingClient.launchBillingFlow(FreeToolsMenuThemeSelectionActivity.this, billingFlowParams);
                                CustomLog.e("Rowan >>>", "After Purchase billingResult.getResponseCode() : " + billingResult.getResponseCode());
                                CustomLog.e("Rowan >>>", "After Purchase billingResult.getDebugMessage() : " + billingResult.getDebugMessage());
                            }

                        }
                    }
                });

    }

    /**
     * Builds a billing client that reports purchases to this activity and starts its connection.
     * Each disconnect builds and connects a fresh client, replacing the field, so later SKU
     * queries and acknowledgements use the newest instance.
     */
    private void startGoogleBillingClientConnection() {
        // The Play Billing library refuses to build a client unless enablePendingPurchases is
        // called.
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases here.
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                startGoogleBillingClientConnection();
                CustomLog.e("Rowan >>>", "onBillingServiceDisconnected");
            }
        });
    }

    /**
     * Handles the Play purchase result. An already-owned product is treated as bought right away:
     * it is added to the user's themes and the purchase is recorded, which then navigates.
     * Otherwise each returned purchase is passed to handlePurchase.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        CustomLog.e("Rowan >>>", "onPurchasesUpdated billingResult.getResponseCode() : " + billingResult.getResponseCode());
        CustomLog.e("Rowan >>>", "onPurchasesUpdated billingResult.getDebugMessage() : " + billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Toast.makeText(FreeToolsMenuThemeSelectionActivity.this, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
            // Both calls read the card's current theme, so that theme has to be the one that was
            // being bought.
            addTheme(freeToolsMenuCard.getMenuCardTheme().getMenuCardThemeId(), false);
            postThemePurchase();
        } else if (purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * Acknowledges a completed purchase that has not been acknowledged yet; pending purchases and
     * already acknowledged ones are left alone. Play Billing refunds purchases that stay
     * unacknowledged.
     */
    public void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            CustomLog.e("Rowan >>>", "Purchase.PurchaseState.PURCHASED");
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // The acknowledgement result comes back in onAcknowledgePurchaseResponse, which
                // records the purchase on the server.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
            }
        }
    }

    /**
     * After a successful acknowledgement the purchase is recorded and the theme is added for the
     * user; any other code only logs, and the user stays on this screen.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        CustomLog.e("Rowan >>>", "After Acknowledge Purchase");
        CustomLog.e("Rowan >>>", "billingResult.getDebugMessage : " + billingResult.getDebugMessage());
        CustomLog.e("Rowan >>>", "billingResult.getResponseCode : " + billingResult.getResponseCode());
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
            postThemePurchase();
            addTheme(freeToolsMenuCard.getMenuCardTheme().getMenuCardThemeId(), false);
        }
    }

    /**
     * Records a Play Store theme purchase on the server using the card's current theme price,
     * discount and id. A successful response saves the selection, fires the create-flow event when
     * needed, opens the preview and closes this screen; a failure is only logged.
     */
    private void postThemePurchase() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsThemePurchaseRequestObject data = new FreeToolsThemePurchaseRequestObject();
        FreeToolsThemePurchaseInfo info = new FreeToolsThemePurchaseInfo();
        try {
            // Price is rounded to a whole number for both amount paid and product price, so 49.5
            // is sent as 50 and 49.4 as 49.
            info.setAmountPaid(Math.round(freeToolsMenuCard.getMenuCardTheme().getPrice().floatValue()));
            info.setMenuCardThemeId(freeToolsMenuCard.getMenuCardTheme().getMenuCardThemeId());
            info.setProductDiscount(freeToolsMenuCard.getMenuCardTheme().getDiscount());
            info.setProductPrice(Math.round(freeToolsMenuCard.getMenuCardTheme().getPrice().floatValue()));
            // The payment method and platform are fixed strings, and the purchase details token is
            // the constant "DEFAULT".
            info.setPaymentMethod("play_store");
            FreeToolsThemePurchaseDetails purchaseDetails = new FreeToolsThemePurchaseDetails();
            purchaseDetails.setPlatform("android");
            purchaseDetails.setPurchaseToken("DEFAULT");
            info.setPurchaseDetails(purchaseDetails);
            data.setPurchaseInfo(info);
        } catch (Exception e) {
        }

        Call<SuccessAndMessageResponseOnly> call = service.postThemePurchase(new Preferences(this).getAccessToken(),
                new Preferences(this).getUserID(), data);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                // The spinner is hidden rather than cancelled, in both callbacks.
                progressDialog.hide();
                // Only a successful response with a body navigates on; otherwise the user stays
                // here with the theme already acknowledged.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    postThemeSelection(freeToolsMenuCard.getMenuCardTheme().getMenuCardThemeId());
                    if (createFlow) {
                        BaseActivity.trackFreeToolsEvent("cb_create_menu_theme_selected", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                    }
                    navigator.gotoFreeToolsMenuPreviewActivity(freeToolsMenuCard, createFlow);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.hide();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    /**
     * Reloads the first page of themes every time the screen comes back into view, keeping the
     * current filters, and hides the add-designs sheet in case the user is returning from adding
     * themes.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        dataList.clear();
        // The sheet cannot be cancelled by the user, so hiding it here is what clears it after a
        // return.
        if (dialog != null) {
            dialog.hide();
        }
        getMenuThemes(true);
    }

    /**
     * Clears every filter back to "all" with no categories, search or price, resets paging and
     * loads the first page.
     */
    public void refreshList() {
        page = 1;
        dataList.clear();
        nonCategoryFilterSelected = "all";
        menuThemeCategoryIds = null;
        searchTerm = null;
        priceFilter = null;
        isLastPage = false;
        getMenuThemes(true);
    }

    /**
     * Loads theme categories into the filter bar, passing this activity as its selection listener.
     * Empty or failed responses leave the bar without an adapter.
     */
    private void getCategoryThemes() {
        TrendingImageService service = NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class);
        Call<MenuThemeCategoriesResponse> call = service.getMenuThemeCategories(preferences.getAccessToken());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<MenuThemeCategoriesResponse>() {
            @Override
            public void onResponse(Call<MenuThemeCategoriesResponse> call, Response<MenuThemeCategoriesResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null
                        && response.body().isSuccess() && response.body().getMenuThemeData() != null &&
                        response.body().getMenuThemeData().getMenuThemeCategories() != null && response.body().getMenuThemeData().getMenuThemeCategories().size() > 0) {
                    adapter = new MenuThemeAllFiltersAdapter(response.body().getMenuThemeData().getMenuThemeCategories(), FreeToolsMenuThemeSelectionActivity.this, true, FreeToolsMenuThemeSelectionActivity.this);
                    themeCategoryRecyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<MenuThemeCategoriesResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }

    /**
     * Opens the screen for adding themes from the bottom sheet's add action.
     */
    private void onAddThemeClicked(View view) {
        navigator.gotoFreeToolsMenuThemeActivity(1);
    }

    /**
     * Joins the selected category ids into a comma list, for example ids 3, 7 and 12 become
     * "3,7,12", switches the non-category filter to "all" and reloads from page 1.
     */
    @Override
    public void categoryFilterSelected() {
        if (adapter != null) {
            selectedCategoryFilterList = adapter.getCategorySelectedList();
            StringBuilder stringBuilder = new StringBuilder();
            // With nothing selected, the earlier category ids and filter stay as they were and the
            // reload repeats them.
            if (selectedCategoryFilterList != null && selectedCategoryFilterList.size() > 0) {
                for (int i = 0; i < selectedCategoryFilterList.size(); i++) {
                    stringBuilder.append(selectedCategoryFilterList.get(i).getId());
                    if (i != selectedCategoryFilterList.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                nonCategoryFilterSelected = "all";
                isMyThemeFilterSelected = false;
                menuThemeCategoryIds = stringBuilder.toString();
            }
            callAPI();
        }
    }

    /**
     * Shared reset-and-reload used after any filter change: back to page 1, an empty list, paging
     * re-enabled, then a first-load request.
     */
    private void callAPI() {
        page = 1;
        dataList.clear();
        isLastPage = false;
        getMenuThemes(true);
    }

    /**
     * Requests one page of ten themes with the current filter, category ids, search and price
     * filter. A non-empty page is appended and advances page. On a first load it builds a new
     * adapter and selects a theme; an empty page marks the end and may prompt the user to add
     * designs.
     */
    private void getMenuThemes(boolean isFirstLoad) {
        // This request goes to the v2 client, while the other free-tools calls use
        // getFreeToolsClient.
        TrendingImageService service = NodeTSApiClient.getFreeToolsV2Client(this).create(TrendingImageService.class);
        Call<MenuThemesResponse> call = service.getMenuThemes(
                preferences.getAccessToken(),
                preferences.getUserID(),
                nonCategoryFilterSelected,
                page,
                10,
                menuThemeCategoryIds,
                searchTerm,
                priceFilter,
                null
        );
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        // Set before enqueueing so the scroll listener cannot start a second request for the same
        // page.
        isLoading = true;
        call.enqueue(new Callback<MenuThemesResponse>() {
            @Override
            public void onResponse(Call<MenuThemesResponse> call, Response<MenuThemesResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                if (response.isSuccessful() && response.body() != null
                        && response.body().isSuccess() && response.body().getFTMenuThemeData() != null && response.body().getFTMenuThemeData().getMenuCardThemes() != null
                        && response.body().getFTMenuThemeData().getMenuCardThemes().size() > 0) {
                    noNewThemeText.setVisibility(View.GONE);
                    dataList.addAll(response.body().getFTMenuThemeData().getMenuCardThemes());
                    ftMenuThemes.setVisibility(View.VISIBLE);
                    // page moves on only after a non-empty page, so a failed or empty request is
                    // retried with the same page number.
                    page++;
                    if (isFirstLoad) {
                        freeToolsMenuThemesNewAdapter = new FreeToolsMenuThemesNewAdapter(dataList, FreeToolsMenuThemeSelectionActivity.this, FreeToolsMenuThemeSelectionActivity.this);
                        ftMenuThemes.setAdapter(freeToolsMenuThemesNewAdapter);
                        // On a first load the card's existing theme stays selected when it has an
                        // image URL; otherwise the first listed theme is converted and selected,
                        // which recolors the preview.
                        if (freeToolsMenuCard != null && freeToolsMenuCard.getMenuCardTheme() != null
                                && freeToolsMenuCard.getMenuCardTheme().getImageUrl() != null) {
                            themeClicked(freeToolsMenuCard.getMenuCardTheme());
                        } else {
                            themeClicked(freeToolsMenuThemesNewAdapter.convertToFreeToolsGetMenuCardThemeObject(dataList.get(0)));
                        }
                    } else if (freeToolsMenuThemesNewAdapter != null) {
                        freeToolsMenuThemesNewAdapter.notifyDataSetChanged();
                    }
                    // Registered again after every non-empty page, as themeClicked may have
                    // rebuilt the rows.
                    observer = menuDishesLayout.getViewTreeObserver();
                    observer.addOnGlobalLayoutListener(onGlobalLayoutListener);
                } else {
                    // Any empty or unsuccessful response counts as the end of the list and stops
                    // further scroll paging until a reset.
                    isLastPage = true;
                    if (isFirstLoad) {
                        // An empty first page under the saved filter with no category filter means
                        // the user has no themes yet, so an add-theme card is appended and the
                        // blocking add-designs sheet is shown.
                        if (isMyThemeFilterSelected && menuThemeCategoryIds == null) {
                            if (freeToolsMenuThemesNewAdapter != null) {
                                freeToolsMenuThemesNewAdapter.appendAddThemeCard();
                            }
                            showAddThemeBottomSheet();
                        } else {
                            // The empty-state text is shown only for the "new" filter; other
                            // filters just refresh the list.
                            if (nonCategoryFilterSelected != null && nonCategoryFilterSelected.equals("new")) {
                                noNewThemeText.setVisibility(View.VISIBLE);
                            } else {
                                noNewThemeText.setVisibility(View.GONE);
                            }
                            if (freeToolsMenuThemesNewAdapter != null) {
                                freeToolsMenuThemesNewAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // When later pages under the saved filter run out, the add-theme card is
                        // appended after the loaded themes.
                        if (isMyThemeFilterSelected) {
                            if (freeToolsMenuThemesNewAdapter != null) {
                                freeToolsMenuThemesNewAdapter.appendAddThemeCard();
                            }
                        }
                    }
                }

            }

            // isLoading is cleared so scrolling can retry; page and isLastPage stay as they were.
            @Override
            public void onFailure(Call<MenuThemesResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                Toast.makeText(FreeToolsMenuThemeSelectionActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error GET Themes: ", t.toString());
            }
        });
    }

    /**
     * Shows a bottom sheet with localized title, text and an add action that opens the add-theme
     * screen.
     */
    private void showAddThemeBottomSheet() {
        View view = LayoutInflater.from(FreeToolsMenuThemeSelectionActivity.this).inflate(R.layout.add_theme_bottom_sheet_layout, null);
        TextView addText = view.findViewById(R.id.add_text);
        TextView titleText = view.findViewById(R.id.title_text);
        TextView descText = view.findViewById(R.id.desc_text);
        addText.setText(getFTString("add_designs_caps", R.string.add_designs_caps));
        titleText.setText(getFTString("add_designs", R.string.add_designs));
        descText.setText(getFTString("you_need_to_add_designs", R.string.you_need_to_add_designs));
        addText.setOnClickListener(this::onAddThemeClicked);
        dialog = new BottomSheetDialog(FreeToolsMenuThemeSelectionActivity.this);
        dialog.setContentView(view);
        // Neither the back key nor an outside touch dismisses it; it goes away when onResume hides
        // it after the add-theme screen returns.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Switching to a named filter drops any category ids, and only "saved" turns on the
     * saved-themes mode that triggers the add-designs prompt on empty results.
     */
    @Override
    public void nonCategoryFilterSelected(String filterName) {
        nonCategoryFilterSelected = filterName;
        menuThemeCategoryIds = null;
        if (filterName.equals("saved"))
            isMyThemeFilterSelected = true;
        else
            isMyThemeFilterSelected = false;

        callAPI();
    }

    /**
     * Handles the add or buy action on a theme card that is neither purchased nor added. A priced
     * theme is made the card's current theme first, because the credits and purchase steps read
     * the card's theme; a free theme is saved as the selection and added with a list reload.
     */
    @Override
    public void addPurchaseClicked(FreeToolsGetMenuCardTheme menuCardTheme) {
        if (menuCardTheme != null && !menuCardTheme.getPurchased() && !menuCardTheme.getAdded()) {
            if (menuCardTheme.getPrice() > 0.0f) {
                themeClicked(menuCardTheme);
                getBuddyCreditsData();
            } else {
                postThemeSelection(menuCardTheme.getMenuCardThemeId());
                addTheme(menuCardTheme.getMenuCardThemeId(), true);
            }
        }
    }

    /**
     * Adds the theme to the user's themes. Only when triggered from a card click does success
     * reload the list or failure show a toast; calls from proceed and purchase paths stay silent,
     * and network failures are only logged.
     */
    private void addTheme(int menuCardThemeId, boolean isFromClickAdd) {
        PostMenuCardThemeData data = new PostMenuCardThemeData();
        data.setMenuCardThemeId(menuCardThemeId);

        PostMenuCardThemeWrapperData wrapperData = new PostMenuCardThemeWrapperData();
        wrapperData.setUserMenuCardTheme(data);

        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class)
                .addMenuTheme(preferences.getAccessToken(), preferences.getUserID(), wrapperData);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    if (isFromClickAdd)
                        callAPI();
                } else {
                    if (isFromClickAdd) {
                        Toast.makeText(FreeToolsMenuThemeSelectionActivity.this, getFTString("error_add_design", R.string.error_add_design), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("POST MenuTheme Error: ", t.toString());
            }
        });
    }

    /**
     * A RESULT_OK result for request code 11231 closes this screen too; other results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11231) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * Does not call super; it always reports RESULT_OK to the caller and finishes, so back and the
     * toolbar arrow behave the same.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
