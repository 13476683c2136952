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

import androidx.annotation.NonNull;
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
import com.dortarel.chefbuddy.retrofit.pojo.CollectionTime;
import com.dortarel.chefbuddy.retrofit.pojo.DayRange;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreItemVariants;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuCard;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuCardThemeSelection;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuCardThemeSelectionRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsThemePurchaseDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsThemePurchaseInfo;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsThemePurchaseRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.MenuCardTheme;
import com.dortarel.chefbuddy.retrofit.pojo.MenuThemeCategory;
import com.dortarel.chefbuddy.retrofit.pojo.MenuThemesResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuCardThemeData;
import com.dortarel.chefbuddy.retrofit.pojo.PostMenuCardThemeWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollection;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsGetMenuCardTheme;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements four listener interfaces so that the activity itself receives Play Billing purchase
 * updates, purchase acknowledgement results, theme card taps and add actions from the theme
 * adapter, and filter choices from the filter adapter.
 */
public class StoreCollectionShareSelectThemeActivity extends BaseActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener, FreeToolsMenuThemesClickListener, MenuThemeAllFiltersAdapter.FilterSelectListener {
    private String storeId;
    private String collectionId;
    private Toolbar foodyBuddyToolbar;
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
    private RobotoMediumTextView pickUpText;
    private RobotoRegularTextView pickUpHeader;
    private RobotoMediumTextView free_tools_theme_test_1;
    private RobotoMediumTextView free_tools_theme_test_2;
    private RobotoRegularTextView deliveryOptionsHeader;
    private RobotoMediumTextView deliveryOptions;
    private LinearLayout menuDishesLayout;
    private LinearLayout bottomLayout;
    private LinearLayout deliveryOptionLayout;
    private LinearLayout detailsLayout;
    private LinearLayout dateTimeLayout;
    private LinearLayout pickUpLayout;
    private RobotoRegularTextView pageCount;
    private RobotoRegularTextView poweredByFB;
    private RobotoRegularTextView orderByHeader;
    private RobotoRegularTextView deliverySlotHeader;
    private RobotoRegularTextView dishesInMenu;
    private RecyclerView ftMenuThemes;
    private RobotoMediumTextView proceed;
    private LinearLayout deliverySlotTimeLayout;
    private RobotoMediumTextView deliverySlotTimeText;
    private RobotoRegularTextView deliverySlotTimeHeader;
    private RecyclerView themeCategoryRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private TextView noNewThemeText;
    private int totalItemCount;
    private FreeToolsMenuThemesAdapter freeToolsMenuThemesAdapter;
    private FreeToolsMenuThemesNewAdapter freeToolsMenuThemesNewAdapter;
    private ViewTreeObserver observer;
    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the bottom bar's top edge in screen
     * pixels, which is read on each layout check.
     */
    private int[] locationBottomLayout = new int[2];
    private int[] locationMenuDishesLayout = new int[2];
    private int menuDishLayoutHeight = 0;
    private BillingClient billingClient;
    private String menuCardId = null;
    /**
     * Comes from the launching intent and is dereferenced without null checks throughout, so a
     * launch without it cannot work. Its menu card theme field is the selected theme, and its
     * store items are filled in by getCollectionMenuItems.
     */
    private StoreCollection storeCollection;
    private final Integer PAGE_LIMIT = 20;
    private Integer pageFree = 1;
    private Integer pagePremium = pageFree;
    private String filter = "FREE";
    private ArrayList<FreeToolsGetMenuCardTheme> freeToolsGetMenuCardThemeArrayList = new ArrayList<FreeToolsGetMenuCardTheme>();
    private boolean loadMoreFreeTheme = true;
    private boolean loadMorePremiumTheme = false;
    private int firstVisibleItem;
    private int visibleItemCount;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 3;
    /**
     * Null until getStoreDetails succeeds. It is then passed unchanged to every navigation to the
     * share preview.
     */
    private FreeToolsPostLiveStore freeToolsPostLiveStore;
    /**
     * Comma-joined category ids sent with the theme request. Null means no category filter, which
     * getMenuThemes also checks before showing the add-theme sheet.
     */
    private String menuThemeCategoryIds;
    private String searchTerm;
    private String priceFilter;
    private List<MenuThemeCategory> selectedCategoryFilterList;
    private MenuThemeAllFiltersAdapter adapter;
    /**
     * The add-theme bottom sheet. It is kept here so that onResume can hide it when the user comes
     * back from adding themes.
     */
    private BottomSheetDialog dialog;
    /**
     * List type sent to the theme endpoint. It starts as "saved" and becomes "all" after a
     * category selection or refreshList. The filter adapter can set it to any other name.
     */
    private String nonCategoryFilterSelected = "saved";
    /**
     * True from the moment a theme request is queued until its response or failure. It stops the
     * scroll listener from firing a second request for the same page.
     */
    private boolean isLoading = false;
    /**
     * Set once a page comes back empty or unsuccessful, which stops scroll paging. onResume,
     * callAPI and refreshList clear it.
     */
    private boolean isLastPage = false;
    /**
     * One-based number of the next theme page to request. It advances only after a non-empty page.
     */
    private int page = 1;
    /**
     * True while the user's own ("saved") themes are shown. It decides whether an empty result
     * shows the add-theme card and sheet.
     */
    private boolean isMyThemeFilterSelected = true;
    /**
     * All themes loaded so far across pages, in server order. It is cleared whenever paging
     * restarts.
     */
    private List<MenuCardTheme> dataList = new ArrayList<>();
    private FreeToolsMenuCard freeToolsMenuCard;

    /**
     * Reads the collection from the intent before findViews and starts the billing connection
     * once, here. Data loading is left to onResume, so it also runs again when the user returns
     * from another screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_menu_theme_selection_activity);
        storeId = getIntent().getStringExtra("storeId");
        collectionId = getIntent().getStringExtra("collectionId");
        storeCollection = getIntent().getParcelableExtra("storeCollection");

        // Views must be bound before setLocalizationStaticLabels writes into the toolbar title and
        // proceed button.
        findViews();
        setLocalizationStaticLabels();
        startGoogleBillingClientConnection();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the theme list at page 1 with an empty list, so the list and the
        // selected theme are rebuilt from the server. The sheet is hidden because the user cannot
        // dismiss it, and getStoreDetails starts the reload chain.
        page = 1;
        dataList.clear();
        isLastPage = false;
        if (dialog != null) dialog.hide();
        getStoreDetails();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Decides what proceed does from the selected theme's flags. An owned theme, purchased or
     * added, goes straight to the share preview. An unowned paid theme goes to the credits check,
     * and an unowned free theme is added and then previewed. When no theme is selected, nothing
     * happens.
     */
    private void onProceedClicked(View view) {
        if (storeCollection.getMenuCardTheme() != null && ((storeCollection.getMenuCardTheme().getPurchased() != null && storeCollection.getMenuCardTheme().getPurchased()) ||
                (storeCollection.getMenuCardTheme().getAdded() != null && storeCollection.getMenuCardTheme().getAdded()))) {
            // Finishing removes this screen, so back from the preview does not return to theme
            // selection.
            navigator.gotoShareCollectionPreviewActivity(storeCollection, freeToolsPostLiveStore);
            finish();
        } else if (storeCollection.getMenuCardTheme() != null && !storeCollection.getMenuCardTheme().getPurchased()
                && !storeCollection.getMenuCardTheme().getAdded()) {
            if (storeCollection.getMenuCardTheme().getPrice() > 0) {
                // The paid path does not navigate here. On the Play Billing path, the preview
                // opens only after postThemePurchase gets a successful reply.
                getBuddyCreditsData();
            } else {
                // The add request is sent and the preview opened without waiting for the reply.
                // With isFromClickAdd false, neither success nor an error reply shows anything.
                // This branch leaves the activity open, unlike the owned case.
                addTheme(storeCollection.getMenuCardTheme().getMenuCardThemeId(), false);
                navigator.gotoShareCollectionPreviewActivity(storeCollection, freeToolsPostLiveStore);
            }
        }
    }
    private void onAddThemeClicked(View view){
        // Opens the theme screen with argument 1. When the user comes back, onResume hides the
        // sheet and reloads the list, so newly added themes appear.
        navigator.gotoFreeToolsMenuThemeActivity(1);
    }

    /**
     * Kept in a field so that the same instance can be registered by themeClicked and
     * getMenuThemes and later removed by evaluateDishesLayout. It runs on every global layout pass
     * while registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            evaluateDishesLayout();
        }
    };

    /**
     * Inflates one dish row without attaching it (attachToRoot false) and appends it to
     * menuDishesLayout. The row colours are parsed from storeCollection's theme, so a theme must
     * already be selected, as themeClicked ensures before calling updateWithTheme.
     */
    private void addLayout(FreeToolsLiveStoreMenuItems e) {
        CustomLog.e("Alex >>>", "ADding : " + e.getItemName());
        final LayoutInflater inflater =
                LayoutInflater.from(this);
        View item =
                inflater.inflate(R.layout.free_tools_small_menu_dish_item, this.menuDishesLayout, false);

        ImageView dishType = item.findViewById(R.id.dishType);
        RobotoRegularTextView dishName = item.findViewById(R.id.dishName);
        RobotoRegularTextView dishDesc = item.findViewById(R.id.dishDesc);
        RobotoRegularTextView dishPrice = item.findViewById(R.id.dishPrice);
        RobotoRegularTextView extrasAvailable = item.findViewById(R.id.extrasAvailable);
        extrasAvailable.setText(getFTString("customise_menu_item", R.string.customise_menu_item));
        // The "customise" label appears only when the item has at least one variant.
        // updateWithTheme adds the variants themselves as separate rows right after this one.
        if (e.getVariants() != null && e.getVariants().size() > 0)
            extrasAvailable.setVisibility(View.VISIBLE);
        else extrasAvailable.setVisibility(View.GONE);


        // Theme colours are stored without the leading '#', so "4A4A4A" becomes "#4A4A4A".
        // Color.parseColor throws IllegalArgumentException on anything that is not a valid colour
        // string. The light colour is used only for the description.
        int dishDescColor = Color.parseColor("#" + storeCollection.getMenuCardTheme().getFontLightColor());
        int dishColorColor = Color.parseColor("#" + storeCollection.getMenuCardTheme().getFontColor());
        extrasAvailable.setTextColor(dishColorColor);
        dishName.setTextColor(dishColorColor);
        dishPrice.setTextColor(dishColorColor);
        dishDesc.setTextColor(dishDescColor);
        // Only the exact, case-sensitive value "VEG" gets the veg icon; any other type, such as
        // "veg", gets the non-veg icon. A missing type leaves the layout's default image.
        if (e.getItemDetails() != null && e.getItemDetails().getFoodType() != null) {
            if (e.getItemDetails().getFoodType().equals("VEG")) {
                dishType.setImageResource(R.drawable.free_tools_veg_icon);
            } else {
                dishType.setImageResource(R.drawable.free_tools_non_veg_icon);
            }
        }
        dishDesc.setText(e.getDescription());
        dishName.setText(e.getItemName());
        // The price text is the rupee symbol resource followed by the price's string form, with no
        // number formatting.
        dishPrice.setText(getResources().getString(R.string.rupee_symbol) + e.getPrice());
        this.menuDishesLayout.addView(item);
        this.menuDishesLayout.invalidate();
        this.menuDishesLayout.requestFocus();
    }

    /**
     * Builds the row for one variant: the same theme colours as addLayout, but only a name and a
     * price. The veg or non-veg marker is drawn to the right of the name as a compound drawable
     * instead of in a separate image view.
     */
    private void addVariantsLayout(FreeToolsLiveStoreItemVariants e) {
        CustomLog.e("Alex >>>", "ADding : " + e.getItemName());
        final LayoutInflater inflater =
                LayoutInflater.from(this);
        View item =
                inflater.inflate(R.layout.free_tools_variant_item, this.menuDishesLayout, false);

        RobotoRegularTextView dishName = item.findViewById(R.id.variantName);
        RobotoRegularTextView dishPrice = item.findViewById(R.id.variantPrice);


        int dishDescColor = Color.parseColor("#" + storeCollection.getMenuCardTheme().getFontLightColor());
        int dishColorColor = Color.parseColor("#" + storeCollection.getMenuCardTheme().getFontColor());
        dishName.setTextColor(dishColorColor);
        dishPrice.setTextColor(dishColorColor);
        if (e.getItemDetails() != null && e.getItemDetails().getFoodType() != null) {
            if (e.getItemDetails().getFoodType().equals("VEG")) {
                dishName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.free_tools_veg_icon, 0);
            } else {
                dishName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.free_tools_non_veg_icon, 0);
            }
        }

        dishName.setText(e.getItemName());
        dishPrice.setText(getResources().getString(R.string.rupee_symbol) + e.getPrice());
        this.menuDishesLayout.addView(item);
        this.menuDishesLayout.invalidate();
        this.menuDishesLayout.requestFocus();
    }

    /**
     * Second link of the reload chain. The store id comes from preferences and the collection id
     * from the intent's StoreCollection. Only a successful, non-empty item list goes on to fill
     * the collection details and request the first theme page. An empty list or a failure leaves
     * the preview empty, and no themes are requested.
     */
    private void getCollectionMenuItems() {
        Call<StoreCollectionMenuItemsResponse> call = NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class).getCollectionMenuItems(getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(), storeCollection.getId());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));

        call.enqueue(new Callback<StoreCollectionMenuItemsResponse>() {
            @Override
            public void onResponse(Call<StoreCollectionMenuItemsResponse> call, Response<StoreCollectionMenuItemsResponse> response) {

                // The shared progress dialog is hidden first, so every response, including the
                // ones that do not continue, releases it.
                FoodyBuddyApplication.hideProgressDialog();

                if (response.isSuccessful() && response.body() != null && response.body().getStoreItems() != null && !response.body().getStoreItems().isEmpty()) {
                    // Items are stored on the shared StoreCollection, because updateWithTheme
                    // builds the dish rows from there whenever a theme is applied.
                    storeCollection.setStoreItems(response.body().getStoreItems());
                    setCollectionDetails();
                    // Passing true marks this as a fresh first page, which builds the adapter and
                    // applies the first theme to the preview.
                    getMenuThemes(true);
                }
            }

            @Override
            public void onFailure(Call<StoreCollectionMenuItemsResponse> call, Throwable t) {

                FoodyBuddyApplication.hideProgressDialog();

            }
        });
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(view -> {
            onBackClicked(view);
        });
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
        pickUpText =  findViewById(R.id.pickUpText);
        pickUpHeader =  findViewById(R.id.pickUpHeader);
        pickUpLayout = findViewById(R.id.pickUpLayout);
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

        themeCategoryRecyclerView =findViewById(R.id.theme_category_recycler_view);
        noNewThemeText = findViewById(R.id.no_new_themes_text);

        free_tools_theme_test_1.setOnClickListener(view -> {
        });
        free_tools_theme_test_2.setOnClickListener(view -> {
        });

        ftMenuThemes.setVisibility(View.VISIBLE);
        // The theme list scrolls horizontally. The offset decoration spaces the cards, and with no
        // item animator, notifyDataSetChanged after a page load swaps items without animation.
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        ftMenuThemes.setLayoutManager(mLayoutManager);
        PhotoItemOffsetDecoration photoItemOffsetDecoration = new PhotoItemOffsetDecoration(this, R.dimen.six_dp);
        ftMenuThemes.addItemDecoration(photoItemOffsetDecoration);
        ftMenuThemes.setItemAnimator(null);

        // The category list also scrolls horizontally.
        themeCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));

        // Paginates the theme list as the user scrolls to its end.
        ftMenuThemes.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only rightward scrolls (dx > 0) can trigger a load, so the scroll callback that
                // RecyclerView sends after a layout change, with dx 0, never does.
                if (dx > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int itemCount = layoutManager.getItemCount();
                    // Loads when the last item is on screen: with 10 items and last visible
                    // position 9, 10 <= 10 passes. isLoading blocks a second request while one is
                    // in flight, and isLastPage stops requests after an empty page.
                    if ( (itemCount <= (layoutManager.findLastVisibleItemPosition() + 1)) && !isLoading && !isLastPage) {
                        getMenuThemes(false);
                    }
                }
            }
        });

        proceed.setOnClickListener(view -> {
            onProceedClicked(view);
        });
        deliverySlotTimeLayout = findViewById(R.id.deliverySlotTimeLayout);
        deliverySlotTimeText =  findViewById(R.id.deliverySlotTimeText);
        deliverySlotTimeHeader = findViewById(R.id.deliverySlotTimeHeader);

    }

    // Removes the dish rows that would reach into the bottom layout, then stops listening for layout passes.
    private void evaluateDishesLayout() {
        // A height of 0 means the rows have not been measured yet. The listener then stays
        // registered, and the check repeats on the next layout pass.
        menuDishLayoutHeight = menuDishesLayout.getHeight();
        CustomLog.e("Alex >>>", "Before menuDishesLayout.getChildCount() : " + menuDishesLayout.getChildCount());
        CustomLog.e("Alex >>>", "menuDishesLayout.getHeight() : " + menuDishesLayout.getHeight());
        // Rows to cut are collected first and removed after the loop, because removing inside the
        // loop would shift the child indices being walked.
        ArrayList<View> ar = new ArrayList<>();
        if (menuDishLayoutHeight > 0) {
            boolean isRemovingRest = false;
            for (int i = 0; i < menuDishesLayout.getChildCount(); i++) {
                View childView = menuDishesLayout.getChildAt(i);
                if (!isRemovingRest) {
                    int[] locationChildLayout = new int[2];
                    childView.getLocationOnScreen(locationChildLayout);
                    final int xChildLayout = locationChildLayout[0];
                    final int yChildLayout = locationChildLayout[1];
                    // The bottom bar's position is read again for each child that is measured,
                    // using screen coordinates like the child's.
                    bottomLayout.getLocationOnScreen(locationBottomLayout);
                    CustomLog.e("Alex >>>", "Child Layout Y : " + yChildLayout);
                    // A row is cut when its top edge lies within 180 raw pixels above the bottom
                    // bar's top, or below it. For example, with the bar at y 1600 the limit is
                    // 1420: a row at 1400 stays, while a row at 1450 is cut along with every row
                    // after it.
                    int bottomLayoutLimiter = locationBottomLayout[1] - 180;
                    CustomLog.e("Alex >>>", "Bottom Layout Y : " + bottomLayoutLimiter);
                    if (yChildLayout > bottomLayoutLimiter) {
                        CustomLog.e("Alex >>>", "Removing View : " + i);
                        ar.add(childView);
                        // Once one row is cut, every later row is cut without being measured, so
                        // rows are only ever removed from the end of the list.
                        isRemovingRest = true;
                    }
                } else {
                    CustomLog.e("Alex >>>", "Removing View : " + i);
                    ar.add(childView);
                }
            }

            if (ar.size() > 0) {
                for (View v : ar) {
                    menuDishesLayout.removeView(v);
                }
            }
            // Unregistering stops the trimming from running again on the layout pass that the
            // removals themselves cause. The older method name is used below Jelly Bean.
            // themeClicked registers the listener again for the next theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                menuDishesLayout.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(onGlobalLayoutListener);
            else
                menuDishesLayout.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(onGlobalLayoutListener);
        }
        CustomLog.e("Alex >>>", "After menuDishesLayout.getChildCount() : " + menuDishesLayout.getChildCount());
    }

    /**
     * Queries Play Billing for the details of a single one-time (INAPP) product and, if the query
     * returns OK with a list, launches the purchase flow from this activity. The purchase result
     * does not come back here; it arrives asynchronously in onPurchasesUpdated.
     */
    private void fetchSKUProduct(String productId) {
        CustomLog.e("Alex >>> ", "productId : " + productId);
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        CustomLog.e("Alex >>" , "Before Purchase billingResult.getDebugMessage() :  " + billingResult.getDebugMessage());
                        CustomLog.e("Alex >>" , "Before Purchase billingResult.getResponseCode() :  " + billingResult.getResponseCode());
                        CustomLog.e("Alex >>" , "skuDetailsList != null :  " + (skuDetailsList != null));
                        // Process the result.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            SkuDetails skuDetails = null;
                            // Picks the entry whose SKU equals the requested product id. Its
                            // details are what the billing flow parameters need to start the
                            // purchase.
                            for (SkuDetails skuDetails1 : skuDetailsList) {
                                String sku = skuDetails1.getSku();
                                String price = skuDetails1.getPrice();
                                if (productId.equals(sku)) {
                                    CustomLog.e("Alex >>>", productId + " : Price : " + price);
                                    skuDetails = skuDetails1;
                                }
                            }
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetails)
                                    .build();
                            billingClient.launchBillingFlow(StoreCollectionShareSelectThemeActivity.this, flowParams);
                            CustomLog.e("Alex >>>", "After Purchase billingResult.getResponseCode() : " + billingResult.getResponseCode());
                            CustomLog.e("Alex >>>", "After Purchase billingResult.getDebugMessage() : " + billingResult.getDebugMessage());
                        }
                    }
                });
    }


    private void postThemeSelection(Integer menuCardThemeId) {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsPostMenuCardThemeSelectionRequestObject freeToolsPostMenuCardThemeSelectionRequestObject = null;
        try {
            freeToolsPostMenuCardThemeSelectionRequestObject = new FreeToolsPostMenuCardThemeSelectionRequestObject();
            FreeToolsPostMenuCardThemeSelection freeToolsPostMenuCardThemeSelection = new FreeToolsPostMenuCardThemeSelection(menuCardThemeId);
            freeToolsPostMenuCardThemeSelectionRequestObject.setMenuCard(freeToolsPostMenuCardThemeSelection);
        } catch (Exception e) {
        }

        Call<SuccessAndMessageResponseOnly> call =
                freeToolsService.postMenuCardThemeSelection(new Preferences(this).getAccessToken()
                        , new Preferences(this).getUserID()
                        , "" + freeToolsMenuCard.getMenuCardId()
                        , freeToolsPostMenuCardThemeSelectionRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                if (response != null) {
                    if (response.isSuccessful()) {
                        SuccessAndMessageResponseOnly success = response.body();
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                CustomLog.e("Error posting data : ", t.toString());
            }
        });

    }

    /**
     * Reports a purchase of the theme currently on storeCollection to the backend. On a successful
     * reply with a body, it opens the share preview and finishes. Both the already-owned path in
     * onPurchasesUpdated and the acknowledgement path call it.
     */
    private void postThemePurchase() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsThemePurchaseRequestObject freeToolsThemePurchaseRequestObject = new FreeToolsThemePurchaseRequestObject();
        FreeToolsThemePurchaseInfo freeToolsThemePurchaseInfo = new FreeToolsThemePurchaseInfo();
        try {
            // Amount paid and product price both use Math.round on the float price, so 49.5 is
            // sent as 50 and 49.4 as 49.
            freeToolsThemePurchaseInfo.setAmountPaid(Math.round(storeCollection.getMenuCardTheme().getPrice()));
            freeToolsThemePurchaseInfo.setMenuCardThemeId(storeCollection.getMenuCardTheme().getMenuCardThemeId());
            freeToolsThemePurchaseInfo.setProductDiscount(storeCollection.getMenuCardTheme().getDiscount());
            freeToolsThemePurchaseInfo.setProductPrice(Math.round(storeCollection.getMenuCardTheme().getPrice()));
            // The payment method and platform are fixed strings, so the backend can tell this Play
            // Store purchase apart from a credit payment made on the payment-mode screen.
            freeToolsThemePurchaseInfo.setPaymentMethod("play_store");
            FreeToolsThemePurchaseDetails freeToolsThemePurchaseDetails = new FreeToolsThemePurchaseDetails();
            freeToolsThemePurchaseDetails.setPlatform("android");
            freeToolsThemePurchaseDetails.setPurchaseToken("DEFAULT");
            freeToolsThemePurchaseInfo.setPurchaseDetails(freeToolsThemePurchaseDetails);
            freeToolsThemePurchaseRequestObject.setPurchaseInfo(freeToolsThemePurchaseInfo);
        } catch (Exception e) {
        }

        Call<SuccessAndMessageResponseOnly> call =
                freeToolsService.postThemePurchase(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), freeToolsThemePurchaseRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // Uses its own ProgressDialog, which the user can cancel, instead of the shared
        // application dialog, and hides it in both callbacks. A failure only logs, so the user
        // stays on this screen with nothing shown.
        ProgressDialog progressDialog = new ProgressDialog(StoreCollectionShareSelectThemeActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.hide();
                if (response != null) {
                    if (response.isSuccessful() && response.body() != null) {
                        navigator.gotoShareCollectionPreviewActivity(storeCollection, freeToolsPostLiveStore);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.hide();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });

    }

    private FreeToolsMenuCard convertObject() {
        return freeToolsMenuCard = new FreeToolsMenuCard();
    }


    /**
     * Requests one page of ten themes using the current filter fields: the list type, the
     * comma-joined category ids, the search term and the price filter, with the last parameter
     * always null. isFirstTime means paging was just reset to page 1. In that case a non-empty
     * page builds a new adapter and applies its first theme, while an empty one chooses between
     * the add-theme sheet and the no-new-themes text.
     */
    private void getMenuThemes(boolean isFirstTime) {
        Call<MenuThemesResponse> call =
                NodeTSApiClient.getFreeToolsV2Client(this).
                        create(TrendingImageService.class).
                        getMenuThemes(preferences.getAccessToken(),
                                preferences.getUserID(), nonCategoryFilterSelected, page,
                                10,
                                menuThemeCategoryIds, searchTerm, priceFilter, null);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        // Set before the request is queued. Both callbacks clear it, so the scroll listener can
        // page again after either outcome.
        isLoading = true;
        call.enqueue(new Callback<MenuThemesResponse>() {
            @Override
            public void onResponse(Call<MenuThemesResponse> call, Response<MenuThemesResponse> response) {

                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()
                        && response.body().getFTMenuThemeData() != null &&
                        response.body().getFTMenuThemeData().getMenuCardThemes() != null
                        && response.body().getFTMenuThemeData().getMenuCardThemes().size() > 0) {

                    noNewThemeText.setVisibility(View.GONE);
                    // Themes are appended, and page advances only when something came back. For
                    // example, after pages 1 and 2 return ten themes each, dataList holds 20 and
                    // the next request asks for page 3.
                    dataList.addAll(response.body().getFTMenuThemeData().getMenuCardThemes());
                    ftMenuThemes.setVisibility(View.VISIBLE);
                    page++;
                    if (isFirstTime) {
                        // On a first load, the adapter is built over dataList, and the first theme
                        // is applied at once, so the preview shows a theme before any tap.
                        freeToolsMenuThemesNewAdapter = new FreeToolsMenuThemesNewAdapter(dataList, StoreCollectionShareSelectThemeActivity.this, StoreCollectionShareSelectThemeActivity.this);
                        ftMenuThemes.setAdapter(freeToolsMenuThemesNewAdapter);
                        themeClicked(freeToolsMenuThemesNewAdapter.convertToFreeToolsGetMenuCardThemeObject(dataList.get(0)));
                    } else {
                        // Later pages reuse the existing adapter and only notify it, keeping the
                        // scroll position.
                        if (freeToolsMenuThemesNewAdapter != null) freeToolsMenuThemesNewAdapter.notifyDataSetChanged();
                    }
                    // Registers the trimming listener again, since the list update triggers a new
                    // layout pass.
                    observer = menuDishesLayout.getViewTreeObserver();
                    observer.addOnGlobalLayoutListener(onGlobalLayoutListener);
                } else {
                    // An unsuccessful response, a body with success false, or an empty theme list
                    // all end paging in the same way.
                    isLastPage = true;
                    if (isFirstTime) {
                        // An empty first page of the user's own themes, with no category filter,
                        // appends the add-theme card and shows the sheet that the user cannot
                        // dismiss, so the user is sent to add themes.
                        if (isMyThemeFilterSelected && menuThemeCategoryIds == null) {
                            if(freeToolsMenuThemesNewAdapter != null)freeToolsMenuThemesNewAdapter.appendAddThemeCard();
                            showAddThemeBottomSheet();
                        }
                        else{
                            // For other lists, only the "new" list shows the no-new-themes text;
                            // any other list hides it.
                            if(nonCategoryFilterSelected != null && nonCategoryFilterSelected.equals("new")){
                                noNewThemeText.setVisibility(View.VISIBLE);
                            }
                            else{
                                noNewThemeText.setVisibility(View.GONE);
                            }
                            if(freeToolsMenuThemesNewAdapter != null)freeToolsMenuThemesNewAdapter.notifyDataSetChanged();
                        }
                    }
                    else{
                        // A later page came back empty: on the user's own list, the add-theme card
                        // goes after the themes already loaded.
                        if (isMyThemeFilterSelected && freeToolsMenuThemesNewAdapter != null){
                            freeToolsMenuThemesNewAdapter.appendAddThemeCard();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MenuThemesResponse> call, Throwable t) {

                // A failure shows a toast but does not set isLastPage, so scrolling to the end
                // again retries the same page.
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                Toast.makeText(StoreCollectionShareSelectThemeActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error GET Themes: ", t.toString());

            }
        });
    }


    /**
     * Converts a start and end time from inputPattern into 12-hour "hh:mm a" text joined by " - ".
     * For example, "18:30:00" and "21:00:00" with "HH:mm:ss" give "06:30 PM - 09:00 PM". A single
     * non-null time is returned alone, and two nulls give null.
     */
    private String getTimeString(String startTime, String endTime, String inputPattern) {
        String outputPattern = "hh:mm a";
        // The input formatter keeps the default time zone, and the output formatter is set to the
        // same zone, so times are reformatted but not shifted.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        String startTimeStr = null;
        String endTimeStr = null;
        String str = null;

        try {
            if (startTime != null) {
                Date date = inputFormat.parse(startTime);
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                outputFormat.setTimeZone(TimeZone.getDefault());
                startTimeStr = outputFormat.format(date);
            }
            if (endTime != null) {
                Date date = inputFormat.parse(endTime);
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                outputFormat.setTimeZone(TimeZone.getDefault());
                endTimeStr = outputFormat.format(date);
            }
            // If either parse throws, the catch below skips this joining step, so the result is
            // null even when the other time parsed.
            if (startTimeStr != null && endTimeStr != null) {
                str = startTimeStr + " - " + endTimeStr;
            } else if (startTimeStr != null && endTimeStr == null) {
                str = startTimeStr;
            } else if (endTimeStr != null && startTimeStr == null) {
                str = endTimeStr;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }


    /**
     * Maps 0 to Sunday through 6 to Saturday, using localized short names. Any other number
     * returns null.
     */
    private String getDaysFromInt(int i) {
        switch (i) {
            case 0:
                return getFTString("sun", R.string.sun);
            case 1:
                return getFTString("mon", R.string.mon);
            case 2:
                return getFTString("tue", R.string.tue);
            case 3:
                return getFTString("wed", R.string.wed);
            case 4:
                return getFTString("thu", R.string.thu);
            case 5:
                return getFTString("fri", R.string.fri);
            case 6:
                return getFTString("sat", R.string.sat);

        }
        return null;
    }

    /**
     * Fills the title and the availability text from the collection's schedule. A weekday list
     * takes priority over date ranges, which are read only when the weekday list is null or empty.
     * A time range, when present, is shown in the slot layout.
     */
    private void setCollectionDetails() {
        menuHeader.setText(storeCollection.getName());
        menuDesc.setVisibility(View.GONE);
        orderByHeader.setText(getFTString("availability", R.string.availability));
        deliverySlotHeader.setText(getFTString("menu_delivery_slot", R.string.menu_delivery_slot));
        if (storeCollection.getStoreCollectionDate() != null) {
            if (storeCollection.getStoreCollectionDate().getCollectionDate() != null) {
                if (storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek() != null && !storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().isEmpty()) {
                    // Fewer than seven weekday entries are listed by name. For example, [1, 3]
                    // becomes the "every" label, a space, then Mon, ", " and Wed. Seven or more
                    // show the all-days label.
                    if (storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().size() < 7) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(getFTString("every", R.string.every) + " ");
                        for (int i = 0; i < storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().size(); i++) {
                            builder.append(getDaysFromInt(storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().get(i)));
                            if (i != storeCollection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().size() - 1)
                                builder.append(", ");
                        }
                        orderByTime.setText(builder.toString());
                    } else orderByTime.setText(getFTString("all_days", R.string.all_days));
                } else if (storeCollection.getStoreCollectionDate().getCollectionDate().getDayRanges() != null && !storeCollection.getStoreCollectionDate().getCollectionDate().getDayRanges().isEmpty()) {
                    List<DayRange> dayRanges = storeCollection.getStoreCollectionDate().getCollectionDate().getDayRanges();
                    // Server dates use yyyy-MM-dd, and both formatters use UTC, so a date parsed
                    // at UTC midnight shows on the same calendar day in dd MMM yyyy form, whatever
                    // the device's time zone.
                    SimpleDateFormat sdfServer = new SimpleDateFormat("yyyy-MM-dd");
                    sdfServer.setTimeZone(TimeZone.getTimeZone("UTC"));
                    SimpleDateFormat sdfLocal = new SimpleDateFormat("dd MMM yyyy");
                    sdfLocal.setTimeZone(TimeZone.getTimeZone("UTC"));
                    StringBuilder dayRangeDisplay = new StringBuilder();
                    for (int i = 0; i < dayRanges.size(); i++) {
                        Date dtStart = null;
                        Date dtEnd = null;
                        // A date that fails to parse stays null. Formatting it then throws inside
                        // the second try, and the catch skips that range together with its
                        // separator.
                        try {
                            dtStart = sdfServer.parse(dayRanges.get(i).getStartDate());
                            dtEnd = sdfServer.parse(dayRanges.get(i).getEndDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            // A range whose start and end strings are equal is shown as a single
                            // date; otherwise the range is shown as "start - end". Ranges are
                            // separated by ", ".
                            if (dayRanges.get(i).getStartDate().equals(dayRanges.get(i).getEndDate())) {
                                dayRangeDisplay.append(sdfLocal.format(dtStart));
                            } else {
                                dayRangeDisplay.append(sdfLocal.format(dtStart)).append(" - ").append(sdfLocal.format(dtEnd));
                            }
                            if (i != dayRanges.size() - 1)
                                dayRangeDisplay.append(", ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    if (dayRangeDisplay.toString() != null)
                        orderByTime.setText(dayRangeDisplay.toString());
                    else
                        orderByTime.setText("");
                }
            }
            // When any collection date data exists, the older slot header and text are hidden, and
            // the time range is shown in deliverySlotTimeLayout instead.
            deliverySlotHeader.setVisibility(View.GONE);
            deliverySlotTime.setVisibility(View.GONE);
            if (storeCollection.getStoreCollectionDate().getCollectionTime() != null) {
                CollectionTime time = storeCollection.getStoreCollectionDate().getCollectionTime();
                if (time.getTimeRange() != null) {
                    deliverySlotTimeLayout.setVisibility(View.VISIBLE);
                    // Times arrive as HH:mm:ss and are shown in 12-hour form. A collection time
                    // without a time range hides the slot layout.
                    deliverySlotTimeText.setText(getTimeString(time.getTimeRange().getStartTime(), time.getTimeRange().getEndTime(), "HH:mm:ss"));
                    deliverySlotTime.setText(getTimeString(time.getTimeRange().getStartTime(), time.getTimeRange().getEndTime(), "HH:mm:ss"));
                } else {
                    deliverySlotTimeLayout.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Applies the selected theme's two colours to the static labels: the main font colour for
     * values and the light colour for headers and the description. Nothing changes when no theme
     * is selected. The icons are loaded from the theme's URLs but then hidden.
     */
    private void changeTextColor() {
        if (storeCollection.getMenuCardTheme() != null) {
            int dishDescColor = Color.parseColor("#" + storeCollection.getMenuCardTheme().getFontLightColor());
            int dishColorColor = Color.parseColor("#" + storeCollection.getMenuCardTheme().getFontColor());

            menuHeader.setTextColor(dishColorColor);
            menuDesc.setTextColor(dishDescColor);
            orderByTime.setTextColor(dishColorColor);
            deliverySlotTime.setTextColor(dishColorColor);
            deliveryOptions.setTextColor(dishColorColor);
            orderByHeader.setTextColor(dishDescColor);
            dishesInMenu.setTextColor(dishDescColor);
            deliveryOptionsHeader.setTextColor(dishDescColor);
            deliverySlotHeader.setTextColor(dishDescColor);
            dishesInMenu.setTextColor(dishDescColor);
            deliverySlotTimeText.setTextColor(dishColorColor);
            deliverySlotTimeHeader.setTextColor(dishDescColor);
            FoodyBuddyApplication.getInstance().loadImage(deliveryTypeIcon, storeCollection.getMenuCardTheme().getDeliveryTypeIcon());
            FoodyBuddyApplication.getInstance().loadImage(infoIcon, storeCollection.getMenuCardTheme().getInfoIcon());
            deliveryTypeIcon.setVisibility(View.GONE);
            infoIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the dish list from scratch for the current theme. Each item row is followed
     * directly by one row per variant, so an item with two variants produces three rows in that
     * order. The rows are added without any height limit; evaluateDishesLayout cuts the overflow
     * after layout.
     */
    private void updateWithTheme() {
        if (storeCollection != null) {
            // Both removal calls run so that no row from the previous theme survives before the
            // new rows are added.
            menuDishesLayout.removeAllViews();
            menuDishesLayout.removeAllViewsInLayout();
            if (storeCollection.getStoreItems() != null && !storeCollection.getStoreItems().isEmpty()) {
                for (FreeToolsLiveStoreMenuItems e : storeCollection.getStoreItems()) {

                    addLayout(e);
                    if (e.getVariants() != null && e.getVariants().size() > 0) {
                        for (int i = 0; i < e.getVariants().size(); i++) {
                            FreeToolsLiveStoreItemVariants v = e.getVariants().get(i);
                            addVariantsLayout(v);
                        }
                    }
                }
            }
            changeTextColor();
        }
    }

    /**
     * Sets the toolbar title and the proceed button text once in onCreate, since neither depends
     * on loaded data.
     */
    private void setLocalizationStaticLabels() {
        toolbarTitle.setText(getFTString("choose_a_menu_theme", R.string.choose_a_menu_theme));
        proceed.setText(getFTString("share_menu_theme", R.string.share_menu_theme));
    }

    /**
     * First link of the reload chain. It fetches the live store and sets up the delivery and
     * pick-up section from its delivery mode. Only a successful response that contains a store
     * goes on to the collection's items. The store is kept in freeToolsPostLiveStore for the
     * preview navigation.
     */
    private void getStoreDetails() {
        Call<FreeToolsPostLiveStorePojo> call = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class).getLiveStore(preferences.getAccessToken(), preferences.getStoreId(), null);
        FoodyBuddyApplication.showProgressDialog(getFTString("fetching_store", R.string.fetching_store));

        call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {

                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getStore() != null) {
                    freeToolsPostLiveStore = response.body().getStore();
                    if(freeToolsPostLiveStore.getDeliveryDetails() != null && freeToolsPostLiveStore.getDeliveryDetails().getMode() != null) {
                        // The mode is compared ignoring case. "both" and "home_delivery" show the
                        // home-delivery header with the "available" text and hide the pick-up
                        // block. "pick_up" hides the delivery texts and shows the store address in
                        // the pick-up block. Any other value, or no mode at all, hides the whole
                        // delivery option section.
                        if(freeToolsPostLiveStore.getDeliveryDetails().getMode().equalsIgnoreCase("both")){
                            deliveryOptionsHeader.setText(getFTString("menu_home_delivery", R.string.menu_home_delivery));
                            deliveryOptions.setText(getFTString("menu_available", R.string.menu_available));
                            pickUpLayout.setVisibility(View.GONE);
                        }
                        else if(freeToolsPostLiveStore.getDeliveryDetails().getMode().equalsIgnoreCase("home_delivery")){
                            pickUpLayout.setVisibility(View.GONE);
                            deliveryOptionsHeader.setText(getFTString("menu_home_delivery", R.string.menu_home_delivery));
                            deliveryOptions.setText(getFTString("menu_available", R.string.menu_available));
                        }
                        else if(freeToolsPostLiveStore.getDeliveryDetails().getMode().equalsIgnoreCase("pick_up")){
                            deliveryOptionsHeader.setVisibility(View.GONE);
                            deliveryOptions.setVisibility(View.GONE);
                            deliveryOptionsHeader.setText(getFTString("menu_pick_up_only", R.string.menu_pick_up_only));
                            deliveryOptions.setText(freeToolsPostLiveStore.getDeliveryDetails().getAddress());
                            pickUpLayout.setVisibility(View.VISIBLE);
                            pickUpHeader.setText(getFTString("menu_pick_up_only", R.string.menu_pick_up_only));
                            pickUpText.setText(freeToolsPostLiveStore.getDeliveryDetails().getAddress());
                        }
                        else{
                            deliveryOptionLayout.setVisibility(View.GONE);
                        }
                    }
                    else{
                        deliveryOptionLayout.setVisibility(View.GONE);
                    }
                    // Items are requested only after the store succeeds, so a failed store fetch
                    // stops the whole chain and leaves the last screen state.
                    getCollectionMenuItems();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {

                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }


    /**
     * Checks the user's remaining credits to decide how a paid theme is bought. It reads the theme
     * from storeCollection, so the theme must already be selected, as addPurchaseClicked ensures
     * by calling themeClicked first.
     */
    private void getBuddyCreditsData() {
        TrendingImageService trendingImageService = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", preferences.getAccessToken());
        Call<BuddyCreditsData> buddyCreditsCall = trendingImageService.getBuddyCredits(jsonObject);
        CustomLog.e("Chef Buddy", buddyCreditsCall.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        buddyCreditsCall.enqueue(new Callback<BuddyCreditsData>() {
            @Override
            public void onResponse(Call<BuddyCreditsData> call, Response<BuddyCreditsData> response) {

                // The local dialog is cancelled only while the activity is not finishing. This
                // runs before the response is read, so every reply releases it.
                if (progressDialog != null && !StoreCollectionShareSelectThemeActivity.this.isFinishing()) {
                    progressDialog.cancel();
                }

                if (response.isSuccessful()) {
                    if (response.body().getSuccess() && response.body().getCreaditsData() != null) {
                        Integer remainingBuddyCredits = 0;
                        // A null or non-positive remaining count counts as 0, which always leads
                        // to the Play Billing path.
                        if (response.body().getCreaditsData().getRemaining() != null && response.body().getCreaditsData().getRemaining() > 0) {
                            remainingBuddyCredits = response.body().getCreaditsData().getRemaining().intValue();
                        }
                        if(storeCollection.getMenuCardTheme() != null) {
                            // Credits must be strictly greater than the price. 50 credits against
                            // a price of 49 opens the payment-mode screen with a MenuCardTheme
                            // copied from the selected theme. 49 credits against 49 falls back to
                            // a Play Billing purchase of the theme's Android product id.
                            if (remainingBuddyCredits > 0 && remainingBuddyCredits > storeCollection.getMenuCardTheme().getPrice()) {
                                MenuCardTheme menuCardTheme = new MenuCardTheme();
                                menuCardTheme.setId(storeCollection.getMenuCardTheme().getMenuCardThemeId());
                                // MenuCardTheme keeps price and discount as strings, so the
                                // numbers from the selected theme are converted with
                                // String.valueOf.
                                menuCardTheme.setPrice(String.valueOf(storeCollection.getMenuCardTheme().getPrice()));
                                menuCardTheme.setAndroidProductId(storeCollection.getMenuCardTheme().getAndroidProductId());
                                menuCardTheme.setDiscount(String.valueOf(storeCollection.getMenuCardTheme().getDiscount()));
                                navigator.gotoFreeToolsPaymentsModeSelectionV1Activity(menuCardTheme, remainingBuddyCredits);
                            } else {
                                fetchSKUProduct(storeCollection.getMenuCardTheme().getAndroidProductId());
                            }
                        }
                    } else {
                        // A reply with success false or without credits data shows the credit
                        // error, and no purchase starts.
                        Toast.makeText(StoreCollectionShareSelectThemeActivity.this, getFTString("error_buddy_credit", R.string.error_buddy_credit), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(StoreCollectionShareSelectThemeActivity.this, getFTString("error_buddy_credit", R.string.error_buddy_credit), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BuddyCreditsData> call, Throwable t) {
                if (progressDialog != null && !StoreCollectionShareSelectThemeActivity.this.isFinishing()) {
                    progressDialog.cancel();
                }
                Toast.makeText(StoreCollectionShareSelectThemeActivity.this, getFTString("error_buddy_credit", R.string.error_buddy_credit), Toast.LENGTH_SHORT).show();
                if(t != null) Log.e("Error Buddy Credits", t.toString());
            }
        });
    }

    /**
     * Receives the outcome of every billing flow launched by this client. ITEM_ALREADY_OWNED
     * counts as owning the theme: the theme is added and the purchase reported without an
     * acknowledgement step. For any other code, each returned purchase goes to handlePurchase;
     * when purchases is null, nothing happens.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        CustomLog.e("Alex >>>", "onPurchasesUpdated billingResult.getResponseCode() : " + billingResult.getResponseCode());
        CustomLog.e("Alex >>>", "onPurchasesUpdated billingResult.getDebugMessage() : " + billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Toast.makeText(this, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
            addTheme(storeCollection.getMenuCardTheme().getMenuCardThemeId(), false);
            postThemePurchase();
        } else {
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        }
    }

    /**
     * Acknowledges a purchase only when it is in the PURCHASED state and not yet acknowledged.
     * Pending purchases and already acknowledged ones get no further action here. The result goes
     * to onAcknowledgePurchaseResponse, because this activity is passed as the listener.
     */
    public void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            CustomLog.e("Alex >>>", "Purchase.PurchaseState.PURCHASED");
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
            }
        }
    }

    /**
     * Only an OK acknowledgement reports the purchase and adds the theme to the user's list.
     * postThemePurchase then opens the preview once the backend accepts it.
     */
    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        CustomLog.e("Alex >>>", "After Acknowledge Purchase");
        CustomLog.e("Alex >>>", "billingResult.getDebugMessage : " + billingResult.getDebugMessage());
        CustomLog.e("Alex >>>", "billingResult.getResponseCode : " + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            postThemePurchase();
            addTheme(storeCollection.getMenuCardTheme().getMenuCardThemeId(), false);
        }
    }

    /**
     * Handles the adapter's buy or add action on a theme card. Themes already purchased or added
     * are ignored. A paid theme is first selected with themeClicked, because getBuddyCreditsData
     * reads the theme from storeCollection. A free theme is added with isFromClickAdd true, so the
     * list reloads on success.
     */
    @Override
    public void addPurchaseClicked(final FreeToolsGetMenuCardTheme freeToolsGetMenuCardTheme) {
        if (freeToolsGetMenuCardTheme != null && !(freeToolsGetMenuCardTheme.getPurchased() || freeToolsGetMenuCardTheme.getAdded())) {
            if (freeToolsGetMenuCardTheme.getPrice() > 0) {
                themeClicked(freeToolsGetMenuCardTheme);
                getBuddyCreditsData();
            } else {
                addTheme(freeToolsGetMenuCardTheme.getMenuCardThemeId(), true);
            }
        }
    }

    /**
     * Adds the theme to the user's themes on the server. When isFromClickAdd is true, a successful
     * reply reloads the theme list from page 1 and an error reply shows a toast. When it is false,
     * the reply is ignored, because the caller has already moved on. A network failure only logs
     * in either case.
     */
    private void addTheme(int menuCardThemeId, boolean isFromClickAdd) {
        PostMenuCardThemeData data = new PostMenuCardThemeData();
        data.setMenuCardThemeId(menuCardThemeId);
        PostMenuCardThemeWrapperData wrapperData = new PostMenuCardThemeWrapperData();
        wrapperData.setUserMenuCardTheme(data);
        Call<SuccessAndMessageResponseOnly> call =
                NodeTSApiClient.getFreeToolsClient(this).
                        create(TrendingImageService.class).
                        addMenuTheme(preferences.getAccessToken(),
                                preferences.getUserID(), wrapperData);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {

                FoodyBuddyApplication.hideProgressDialog();

                // Success needs an HTTP success, a body and its success flag all at once. Anything
                // less counts as the error branch.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    if(isFromClickAdd) callAPI();
                }
                else{
                    if(isFromClickAdd) Toast.makeText(StoreCollectionShareSelectThemeActivity.this, getFTString("error_add_design", R.string.error_add_design), Toast.LENGTH_SHORT).show();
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
     * Builds a billing client that reports purchase updates to this activity, with pending
     * purchases enabled, and starts its connection.
     */
    private void startGoogleBillingClientConnection() {
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // On disconnect, the method calls itself, which builds a new client, replaces the
                // billingClient field and connects again.
                startGoogleBillingClientConnection();
                CustomLog.e("Alex >>>", "onBillingServiceDisconnected");
            }
        });
    }

    /**
     * Makes the tapped theme the collection's current theme, which onProceedClicked, the credits
     * check and the purchase callbacks later read. The preview background is loaded from the theme
     * image, the dish rows are rebuilt in the theme's colours, and the layout listener is
     * registered so evaluateDishesLayout trims overflowing rows after the next layout pass.
     */
    @Override
    public void themeClicked(FreeToolsGetMenuCardTheme freeToolsGetMenuCardTheme) {

        // This must come before updateWithTheme, because the row builders parse their colours from
        // the theme set here.
        storeCollection.setMenuCardTheme(freeToolsGetMenuCardTheme);
        FoodyBuddyApplication.getInstance()
                .loadImageAsBackgroundResource(menuLayout, freeToolsGetMenuCardTheme.getImageUrl());
        updateWithTheme();
        observer = menuDishesLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Maps a list theme into the object stored on StoreCollection. The price must be a numeric
     * string, since Float.parseFloat throws on anything else, while a discount that fails to parse
     * becomes 0.
     */
    public FreeToolsGetMenuCardTheme convertToFreeToolsGetMenuCardThemeObject(MenuCardTheme menuCardTheme) {
        FreeToolsGetMenuCardTheme freeToolsGetMenuCardTheme = new FreeToolsGetMenuCardTheme();
        freeToolsGetMenuCardTheme.setMenuCardThemeId(menuCardTheme.getId());
        freeToolsGetMenuCardTheme.setName(menuCardTheme.getName());
        freeToolsGetMenuCardTheme.setImageUrl(menuCardTheme.getImageUrl());
        freeToolsGetMenuCardTheme.setInfoIcon(menuCardTheme.getInfoIcon());
        freeToolsGetMenuCardTheme.setDeliveryTypeIcon(menuCardTheme.getDeliveryTypeIcon());
        freeToolsGetMenuCardTheme.setPrice(Float.parseFloat(menuCardTheme.getPrice()));
        try {
            freeToolsGetMenuCardTheme.setDiscount(Integer.valueOf(menuCardTheme.getDiscount()));
        } catch (Exception e) {
            freeToolsGetMenuCardTheme.setDiscount(0);
        }
        freeToolsGetMenuCardTheme.setAndroidProductId(menuCardTheme.getAndroidProductId());
        freeToolsGetMenuCardTheme.setIosProductId(menuCardTheme.getIosProductId());
        freeToolsGetMenuCardTheme.setFontColor(menuCardTheme.getFontColor());
        freeToolsGetMenuCardTheme.setFontLightColor(menuCardTheme.getFontLightColor());
        // Purchased and added are true only when additional data exists and the flag equals
        // exactly 1. A value of 0 or 2, or missing data, gives false.
        if (menuCardTheme.getMenuThemeAdditionalData() != null && menuCardTheme.getMenuThemeAdditionalData().getIsPurchased() == 1) {
            freeToolsGetMenuCardTheme.setPurchased(Boolean.TRUE);
        } else {
            freeToolsGetMenuCardTheme.setPurchased(Boolean.FALSE);
        }
        if (menuCardTheme.getMenuThemeAdditionalData() != null && menuCardTheme.getMenuThemeAdditionalData().getIsAdded() == 1) {
            freeToolsGetMenuCardTheme.setAdded(Boolean.TRUE);
        } else {
            freeToolsGetMenuCardTheme.setAdded(Boolean.FALSE);
        }
        return freeToolsGetMenuCardTheme;
    }

    /**
     * Shown when the user's own theme list comes back empty. It cannot be cancelled by back or an
     * outside touch, so the add button is the only way on, and onResume hides it when the user
     * returns. Each call creates a new dialog and replaces the dialog field.
     */
    private void showAddThemeBottomSheet() {
        View view =
                LayoutInflater.from(this).inflate(R.layout.add_theme_bottom_sheet_layout,
                        null);
        TextView addThemeTextView = view.findViewById(R.id.add_text);
        TextView titleText = view.findViewById(R.id.title_text);
        TextView descText = view.findViewById(R.id.desc_text);
        addThemeTextView.setText(getFTString("add_designs_caps", R.string.add_designs_caps));
        titleText.setText(getFTString("add_designs", R.string.add_designs));
        descText.setText(getFTString("you_need_to_add_designs", R.string.you_need_to_add_designs));
        addThemeTextView.setOnClickListener(v -> {
            onAddThemeClicked(v);
        });
        dialog =
                new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the screen started with request code 11231 returns RESULT_OK, this screen finishes
        // too. Any other result is ignored here.
        if(requestCode == 11231){
            if(resultCode == RESULT_OK){
                finish();
            }
        }
    }


    @Override
    public void nonCategoryFilterSelected(String categoryName) {
        // Switches to a named list and drops any category filter, while the search and price
        // filters are kept. Only "saved" counts as the user's own themes, which changes the
        // empty-list handling in getMenuThemes. The list then reloads from page 1.
        nonCategoryFilterSelected = categoryName;
        menuThemeCategoryIds = null;
        if(nonCategoryFilterSelected.equals("saved")){
            isMyThemeFilterSelected = true;
        }
        else{
            isMyThemeFilterSelected = false;
        }
        callAPI();
    }

    @Override
    public void categoryFilterSelected() {
        // Does nothing while the filter adapter is null.
        if(adapter!= null){

            selectedCategoryFilterList = adapter.getCategorySelectedList();
            StringBuilder categoryId = new StringBuilder();
            // Joins the selected category ids with commas, so ids 3 and 7 become "3,7", and
            // switches to the "all" list. An empty selection leaves the previous filter fields
            // unchanged but still reloads.
            if(selectedCategoryFilterList != null && selectedCategoryFilterList.size() >0){
                for (int i = 0 ; i<selectedCategoryFilterList.size(); i++){
                    categoryId.append(selectedCategoryFilterList.get(i).getId());
                    if(i != selectedCategoryFilterList.size()-1){
                        categoryId.append(",");
                    }
                }
                isMyThemeFilterSelected = false;
                nonCategoryFilterSelected = "all";
                menuThemeCategoryIds = categoryId.toString();
            }
            callAPI();
        }
    }

    /**
     * Clears every filter, setting the "all" list with no categories, search term or price filter,
     * then reloads from page 1 as a first load.
     */
    public void refreshList(){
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
     * Restarts paging with the current filters unchanged. getMenuThemes(true) then builds a new
     * adapter and applies the first theme again.
     */
    private void callAPI() {

        page = 1;
        dataList.clear();
        isLastPage = false;
        getMenuThemes(true);
    }


}
