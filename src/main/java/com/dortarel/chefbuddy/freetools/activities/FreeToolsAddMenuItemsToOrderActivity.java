/*
 * Lets the user pick menu items and quantities for one buyer's order, shown as step 2 of 3, and
 * hands the chosen cart to the order-details step. onCreate reads the order data and buyer from
 * the intent, builds the views and the cart bottom sheet, then fetches the menu, which is grouped
 * under category headers with a horizontal category strip that scrolls to them. Adding, repeating,
 * editing and removing items all change selectedItems, the list of cart entries, and copy the unit
 * count onto the catalog rows before setCartData recomputes the totals and the bottom bar. Items
 * with variants go through bottom sheets that choose a variant selection, and each distinct
 * selection of one item becomes its own cart entry. Results from the search and item-creation
 * screens are merged back in onActivityResult.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.AddItemsToOrderCategoryAdapter;
import com.dortarel.chefbuddy.freetools.adapters.AddMenuItemsToOrderAdapter;
import com.dortarel.chefbuddy.freetools.adapters.AddedMenuItemsListAdapter;
import com.dortarel.chefbuddy.freetools.adapters.VariantPreviewItemAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemQuantityChangeListener;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEventTrackerPayload;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the listener for its menu adapters, the variant pickers and the added-items
 * list. Every quantity, variant and delete callback therefore lands in this one class and changes
 * the cart state it shares across methods.
 */
public class FreeToolsAddMenuItemsToOrderActivity extends BaseActivity implements View.OnClickListener,
        FreeToolsMenuItemQuantityChangeListener, MenuItemClickListener, VariantPreviewItemAdapter.VariantClickListener, AddMenuItemsToOrderAdapter.ItemReduceClickListener,
        AddedMenuItemsListAdapter.ItemClickListener {

    private Toolbar foodyBuddyToolbar;

    private ImageView buyerImage;

    private TextView buyerName;

    private TextView searchTextView;

    private ImageView closeIcon;

    /**
     * cartValueText shows the rupee total inside the cart sheet, and cartItemsSum shows the entry
     * count and total in the bottom bar.
     */
    private RobotoRegularTextView cartValueText, cartItemsSum;

    /**
     * The cart sheet is built once in onCreate and then only shown or hidden. The variant and
     * customization sheets are rebuilt each time they open, so these fields always point at the
     * most recently built one.
     */
    private BottomSheetDialog bottomSheetDialog, variantBottomSheetDialog, customizationBottomSheetDialog;

    private RecyclerView selectedItemsRV;

    private VariantPreviewItemAdapter itemAdapter;

    /**
     * Filled by single-choice clicks in the add-variant picker. The add button passes the picker's
     * full list of variant copies instead, through a parameter of the same name that shadows this
     * field.
     */
    private List<MenuItemVariantResponseData> variantAddedList;

    private RobotoMediumTextView done, viewItems, addMenuItem, addManually, cartHeader;

    /**
     * Comes from the intent. The screen closes when it is absent or its buyer id is -1. It is
     * passed on unchanged to the search and details screens.
     */
    private FreeToolsPostOrderData freeToolsPostOrderData;

    private LinearLayout viewItemsLayout, bottomLayout, noResultsLayout, dataLayout, searchLayout;

    private TextView proceed;

    private LinearLayoutManager linearLayoutManager;

    private RobotoMediumTextView noResultsTitle;

    private RobotoRegularTextView noResultsText;

    private RecyclerView menuItemList;

    private String searchTerm = "";
    /**
     * Catalog rows as fetched from the server. Their quantity mirrors how many units of that item
     * are in the cart, and the menu adapter draws from these same objects through objectList.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList = new ArrayList<>();
    /**
     * Holds one entry per item id. It can differ from
     * selectedItems when an item has several variant entries, because each put overwrites the
     * earlier entry for that id.
     */
    private HashMap<Integer, FreeToolsPostMenuItemRequestData> selectedItemsHashMap = new HashMap<>();
    /**
     * Cart entries, one per item id and variant selection, so one item with two different variant
     * choices appears twice. Callers tell entries apart by id plus the selected flags of their
     * variants, never by position alone.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> selectedItems = new ArrayList<>();
    private ArrayList<FreeToolsPostMenuItemRequestData> cartItemList = new ArrayList<>();
    /**
     * Mixed list given to the menu adapter: category name strings act as headers, each followed by
     * that category's items. Header positions in this list are the scroll targets for the category
     * strip.
     */
    private List<Object> objectList = new ArrayList<>();
    private ArrayList<FreeToolsPostOrderMenuItem> freeToolsPostOrderMenuItemArrayList = new ArrayList<>();


    /**
     * Number of cart entries, not units. Two entries of three units each count as 2.
     */
    private Integer cartSize = 0;

    /**
     * Cart total in whole rupees, rebuilt from zero on every recompute.
     */
    private Integer cartSum = 0;

    private AddMenuItemsToOrderAdapter freeToolsAddMenuItemToOrderAdapter;

    /**
     * Reused for every category-strip tap. The target position is set again before each scroll.
     */
    private RecyclerView.SmoothScroller smoothScroller;

    private RecyclerView categoryRecyclerView;
    private AddItemsToOrderCategoryAdapter categoryAdapter;

    /**
     * Page 1 replaces the catalog and rebuilds the grouping. Any other value appends the response
     * without grouping.
     */
    private Integer page = 1;

    /**
     * Read from the intent. A null buyer closes the screen in findViews.
     */
    private FreeToolsBuyer freeToolsBuyer;

    /**
     * Set true after a non-empty page and false after an empty or failed fetch.
     */
    private boolean loadMore = true;
    private final Integer PAGE_LIMIT = 20;
    private TextView addItemText;
    private RecyclerView addedItemsRecyclerView;

    /**
     * Records whether the last page-1 response reported categories, which decides whether the
     * category strip is shown.
     */
    private Boolean hasCatories = false;

    private HashMap<Integer, List<MenuItemVariantResponseData>> selectedVariantMap = new HashMap<>();
    private AddedMenuItemsListAdapter addedMenuItemsListAdapter;
    /**
     * The menu item currently being added. quantityChanged sets it unless the call is a repeat,
     * and the variant picker, customization sheet and repeat action all read it, so it must be set
     * before any of them open.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;
    /**
     * Category names in the order their first item arrived, fed to the category strip.
     */
    private List<String> categoryList;
    /**
     * Adapter of the cart bottom sheet. setCartData refills it from selectedItems after every
     * change.
     */
    private AddMenuItemsToOrderAdapter selectedListAdapter;

    /**
     * The fetch in getMenuItems is asynchronous, and Retrofit delivers its callback on the main
     * thread after onCreate returns. By then, findViews has created the views the callback writes
     * into, and the cart sheet built below exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_menu_items_to_order_layout);

        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("freeToolsPostOrderData"))
                freeToolsPostOrderData = getIntent().getParcelableExtra("freeToolsPostOrderData");
            if (getIntent().hasExtra("freeToolsBuyer"))
                freeToolsBuyer = getIntent().getParcelableExtra("freeToolsBuyer");
        }

        // A missing order object or a buyer id of -1 closes the screen.
        if (freeToolsPostOrderData == null || freeToolsPostOrderData.getBuyerId() == -1) {
            finish();
        }

        findViews();
        getMenuItems();

        displayMenuCardOptionsBottomSheet();

        setFTStrings();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * hide keeps the dialog and its views, so the view-items buttons can show the same sheet
     * again.
     */
    private void onDoneClicked(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.hide();
    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }

    /**
     * All three add buttons open the create-menu-item screen. A result carrying FreeToolsMenuItem
     * reloads the menu in onActivityResult.
     */
    private void onAddManuallyClicked(View view) {
        navigator.gotoFreeToolsCreateMenuItemActivity();
    }

    private void onAddMenuItemClicked(View view) {
        navigator.gotoFreeToolsCreateMenuItemActivity();
    }

    private void onAddItemTextClicked(View view) {
        navigator.gotoFreeToolsCreateMenuItemActivity();
    }

    /**
     * Proceeding needs at least one cart entry. The faded proceed button set by setCartVisibility
     * is only a visual cue, and the real check is this size test.
     */
    private void onProceedClicked(View view) {

        if (selectedItems != null && selectedItems.size() > 0) {
            BaseActivity.trackFreeToolsEvent("cb_add_order_items_added", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
            // When the preference flag is set, a second event is sent, carrying the buyer id as a
            // string.
            if (preferences.getIsSSCustomerPn()) {
                FreeToolsEventTrackerPayload freeToolsEventTrackerPayload = new FreeToolsEventTrackerPayload();
                freeToolsEventTrackerPayload.setBuyerId(freeToolsBuyer.getId() + "");
                BaseActivity.trackFreeToolsEvent("ss_pn_customer_add_order_product_selected", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext, freeToolsEventTrackerPayload);
            }
            // Hands over the cart entries themselves, with their variant selections and
            // quantities.
            navigator.gotoFreeToolsOrderAddDetailsActivity(freeToolsPostOrderData, freeToolsBuyer, selectedItems);
        } else {
            Toast.makeText(this, getFTString("toast_select_one_menu_item", R.string.toast_select_one_menu_item), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens search with the order data and the current cart entries.
     */
    private void onSearchLayoutClicked(View view) {
        navigator.gotoFreeToolsAddMenuItemsSearchToOrderActivity(freeToolsPostOrderData, selectedItems);
    }

    private void onViewItemsClicked(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.show();
    }

    private void onViewItemsLayoutClicked(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.show();
    }

    private void onBuyerImageClicked(View view) {
        new Navigator(mContext).gotoFreeToolsBuyerProfileActivity(freeToolsBuyer);
    }

    /**
     * Binds views and click handlers, draws the buyer avatar, and attaches the menu adapter. The
     * adapter is still empty here because the fetch has not returned.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        buyerImage = findViewById(R.id.buyerImage);
        buyerName = findViewById(R.id.buyerName);
        searchTextView = findViewById(R.id.searchTextView);
        closeIcon = findViewById(R.id.back);
        viewItemsLayout = findViewById(R.id.viewItemsLayout);
        viewItems = findViewById(R.id.viewItems);
        cartItemsSum = findViewById(R.id.cartItemsSum);
        closeIcon.setOnClickListener(view -> onCloseClicked(view));
        searchLayout = findViewById(R.id.searchLayout);
        menuItemList = findViewById(R.id.buyerItemList);
        menuItemList.setNestedScrollingEnabled(false);
        noResultsTitle = findViewById(R.id.noResultsTitle);
        noResultsText = findViewById(R.id.noResultsText);
        addManually = findViewById(R.id.addManually);
        dataLayout = findViewById(R.id.data_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        categoryRecyclerView = findViewById(R.id.category_recycler_view);
        addItemText = findViewById(R.id.addItemText);
        addItemText.setText(getFTString("add_new_item", R.string.add_new_item));

        addedItemsRecyclerView = findViewById(R.id.addedItemsRecyclerView);

        addManually.setOnClickListener(view -> onAddManuallyClicked(view));

        // Kept as a field because category-strip taps start the smooth scroll through this
        // manager.
        linearLayoutManager = new LinearLayoutManager(this);
        menuItemList.setLayoutManager(linearLayoutManager);

        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // SNAP_TO_START scrolls until the target's top meets the list's top, so a tapped category
        // header lands at the top rather than merely coming into view.
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        // Starts hidden, and setCartVisibility hides it again whenever the cart empties.
        addedItemsRecyclerView.setVisibility(View.GONE);
        addedItemsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addedItemsRecyclerView.setNestedScrollingEnabled(false);

        noResultsLayout = findViewById(R.id.noResultsLayout);
        addMenuItem = findViewById(R.id.addMenuItem);
        addMenuItem.setOnClickListener(view -> onAddMenuItemClicked(view));
        addItemText.setOnClickListener(view -> onAddItemTextClicked(view));
        proceed = findViewById(R.id.proceed);
        proceed.setOnClickListener(view -> onProceedClicked(view));
        searchLayout.setOnClickListener(view -> onSearchLayoutClicked(view));
        viewItems.setOnClickListener(view -> onViewItemsClicked(view));
        viewItemsLayout.setOnClickListener(view -> onViewItemsLayoutClicked(view));
        // Stays hidden until setCartVisibility finds a positive cart total.
        viewItemsLayout.setVisibility(View.GONE);
        // A remote image wins. Otherwise, a coloured badge with the buyer's initials is drawn, but
        // only when the buyer has a name.
        if (freeToolsBuyer != null) {
            buyerImage.setOnClickListener(view -> onBuyerImageClicked(view));
            if (freeToolsBuyer.getImageUrl() != null) {
                FoodyBuddyApplication.getInstance().loadImage(buyerImage, freeToolsBuyer.getImageUrl(), R.drawable.buyer_profile_ph);
            } else {
                if (freeToolsBuyer.getFullName() != null) {
                    ColorGenerator generator = ColorGenerator.MATERIAL;
                    int color;
                    // A generated colour is written back onto the buyer object, so later drawings
                    // of this same object reuse it instead of picking a new random one.
                    if (freeToolsBuyer.getColorCode() != null) {
                        color = freeToolsBuyer.getColorCode();
                    } else {
                        freeToolsBuyer.setColorCode(generator.getRandomColor());
                        color = freeToolsBuyer.getColorCode();
                    }


                    // Converts 48dp to pixels. On a density of 2.0 this gives 96, and the corner
                    // radius of 48 (half the side) turns the rounded rectangle into a circle.
                    float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, this.getResources().getDisplayMetrics());

                    if (freeToolsBuyer.getFullName() != null && freeToolsBuyer.getFullName().length() > 0) {
                        try {
                            // Initials are the first character plus the first character of the
                            // second space-separated word. "asha rao" gives "ar", which
                            // toUpperCase in the config draws as "AR". "Asha" gives "A", and "Asha
                            // Rao" also gives "A" because the double space leaves an empty second
                            // word.
                            String initials = freeToolsBuyer.getFullName().charAt(0) + "";
                            if (freeToolsBuyer.getFullName().split(" ") != null && freeToolsBuyer.getFullName().split(" ").length > 1 && freeToolsBuyer.getFullName().split(" ")[1] != null &&
                                    freeToolsBuyer.getFullName().split(" ")[1].length() > 0) {
                                initials = initials + (freeToolsBuyer.getFullName().split(" ")[1].charAt(0) + "");
                            }
                            TextDrawable drawable = TextDrawable.builder()
                                    .beginConfig()
                                    .toUpperCase()
                                    .width(Math.round(pixels))
                                    .height(Math.round(pixels))
                                    .endConfig()
                                    .buildRoundRect(initials, color, Math.round(pixels / 2));
                            buyerImage.setImageDrawable(drawable);
                        } catch (Exception e) {
                            TextDrawable drawable = TextDrawable.builder()
                                    .beginConfig()
                                    .toUpperCase()
                                    .width(Math.round(pixels))
                                    .height(Math.round(pixels))
                                    .endConfig()
                                    .buildRoundRect("--", color, Math.round(pixels / 2));
                            buyerImage.setImageDrawable(drawable);

                        }
                    } else {

                        TextDrawable drawable = TextDrawable.builder()
                                .beginConfig()
                                .toUpperCase()
                                .width(Math.round(pixels))
                                .height(Math.round(pixels))
                                .endConfig()
                                .buildRoundRect("--", color, Math.round(pixels / 2));
                        buyerImage.setImageDrawable(drawable);


                    }
                }
            }
        } else {
            finish();
        }
        // The activity fills all four listener roles. The two false flags differ from the
        // cart-sheet adapter, which passes true for both.
        freeToolsAddMenuItemToOrderAdapter = new AddMenuItemsToOrderAdapter(this, this, this, this, false, false);
        freeToolsAddMenuItemToOrderAdapter.addAll(freeToolsPostMenuItemRequestDataArrayList);
        menuItemList.setAdapter(freeToolsAddMenuItemToOrderAdapter);
    }

    /**
     * Builds the cart sheet once. It lists selectedItems through its own
     * AddMenuItemsToOrderAdapter, and its done button only hides it.
     */
    private void displayMenuCardOptionsBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_selected_oreder_items, null);
        bottomSheetDialog = new BottomSheetDialog(this);
        selectedItemsRV = view.findViewById(R.id.selectedItemsRV);
        done = view.findViewById(R.id.done);
        done.setOnClickListener(view1 -> onDoneClicked(view1));
        cartValueText = view.findViewById(R.id.cartValueText);
        cartHeader = view.findViewById(R.id.cartHeader);
        cartHeader.setText(getFTString("ftamio_items_in_the_cart", R.string.ftamio_items_in_the_cart));

        done.setText(getFTString("ftamio_done", R.string.ftamio_done));
        selectedItemsRV.setLayoutManager(new LinearLayoutManager(this));
        // Shares this activity as its listener, so reduce, delete and options callbacks from the
        // cart sheet and from the main list run the same methods.
        selectedListAdapter = new AddMenuItemsToOrderAdapter(this, this, this, this, true, true);
        selectedItemsRV.setAdapter(selectedListAdapter);
        bottomSheetDialog.setContentView(view);
    }

    private void setFTStrings() {
        // Formats the step label with 2 and 3 as its two arguments.
        setToolBarTitle(String.format(getFTString("step_num", R.string.step_num), 2, 3));
        // The buyer's full name is appended in parentheses after the localized prompt.
        buyerName.setText(getFTString("ftamio_choose_items_for", R.string.ftamio_choose_items_for) + " (" + freeToolsBuyer.getFullName() + ")");
        searchTextView.setText(getFTString("ftamio_search_menu_items", R.string.ftamio_search_menu_items));
        // The mode flag of fromHtml exists from Android N on; older versions use the
        // single-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            addManually.setText(Html.fromHtml(getFTString("enter_manually_menu_item", R.string.enter_manually_menu_item), Html.FROM_HTML_MODE_COMPACT));
        else
            addManually.setText(Html.fromHtml(getFTString("enter_manually_menu_item", R.string.enter_manually_menu_item)));
        noResultsTitle.setText(getFTString("ftamio_add_items_to_your_menu", R.string.ftamio_add_items_to_your_menu));
        noResultsText.setText(getFTString("ftamio_no_result_menu_items", R.string.ftamio_no_result_menu_items));
        addMenuItem.setText(getFTString("ftamio_add_menu_item", R.string.ftamio_add_menu_item));
        viewItems.setText(getFTString("ftamio_view_items", R.string.ftamio_view_items));
        proceed.setText(getFTString("proceed_caps", R.string.proceed_caps));
    }

    /**
     * Fetches the menu with category data and fills the list. On page 1, it also carries the
     * cart's units onto the fresh rows, groups them by category, and applies any addedList extra
     * from the launching intent.
     */
    private void getMenuItems() {
        // The include string asks for the category and the category count. The category count
        // later decides whether grouping is used.
        Call<FreeToolsGetMenuItemsResponse> call = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class).
                getMenuItemsWithCategory(preferences.getAccessToken(), preferences.getUserID(), "menuItemCategory,menuItemCategoryCount", null, null);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The shared progress dialog is hidden at the start of both callbacks.
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        call.enqueue(new Callback<FreeToolsGetMenuItemsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetMenuItemsResponse> call, Response<FreeToolsGetMenuItemsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Anything short of a successful body with at least one menu item, including an
                // empty list, takes the no-results branch below.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null &&
                        response.body().getData().getMenuItems() != null && response.body().getData().getMenuItems().size() > 0) {
                    noResultsLayout.setVisibility(View.GONE);
                    dataLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    loadMore = true;
                    if (page == 1) {
                        try {
                            // Selections survive a reload: total units per id from selectedItems
                            // and the selected flag are copied onto the freshly fetched
                            // items. An error here is only logged, and the list is still shown.
                            if (response.body().getData().getMenuItems() != null && response.body().getData().getMenuItems().size() > 0 && selectedItems != null && selectedItems.size() > 0) {
                                for (int i = 0; i < response.body().getData().getMenuItems().size(); i++) {
                                    int cartUnits = getCartItemUnits(response.body().getData().getMenuItems().get(i).getId());
                                    if (cartUnits > 0) {
                                        CustomLog.e("Sam >>>", "itemname : " + response.body().getData().getMenuItems().get(i).getName());
                                        response.body().getData().getMenuItems().get(i).setQuantity(cartUnits);
                                        response.body().getData().getMenuItems().get(i).setSelected(true);
                                        CustomLog.e("Sam >>>", "itemname : " + response.body().getData().getMenuItems().get(i).getName());
                                        CustomLog.e("Sam >>>", "getSelected : " + response.body().getData().getMenuItems().get(i).getSelected());
                                    }
                                }
                            }

                        } catch (Exception e) {
                            CustomLog.e("getMenuItems", "Exception : " + e);
                        }
                        // Page 1 replaces the catalog wholesale, so rows from an earlier load are
                        // dropped, and their selections only survive through the carry-over above.
                        if (freeToolsPostMenuItemRequestDataArrayList != null) {
                            freeToolsPostMenuItemRequestDataArrayList.clear();
                            freeToolsPostMenuItemRequestDataArrayList.addAll(response.body().getData().getMenuItems());

                        }
                        // Clearing both the adapter and objectList first keeps a reload from
                        // duplicating headers and items.
                        if (freeToolsAddMenuItemToOrderAdapter != null) {
                            freeToolsAddMenuItemToOrderAdapter.clear();

                            objectList.clear();
                            if (response.body().getData().getMetadata().getMenuItemCategoriesCount() > 0) {
                                hasCatories = true;
                                categoryRecyclerView.setVisibility(View.VISIBLE);
                                // LinkedHashMap keeps categories in the order their first item
                                // arrives. Items Soup (Starters), Rice (Mains) and Salad
                                // (Starters) become "Starters", Soup, Salad, "Mains", Rice.
                                LinkedHashMap<String, ArrayList<FreeToolsPostMenuItemRequestData>> categorizedData = new LinkedHashMap<>();
                                for (FreeToolsPostMenuItemRequestData menuItem : freeToolsPostMenuItemRequestDataArrayList) {
                                    if (menuItem.getCategory() != null && menuItem.getCategory().getCategoryName() != null) {
                                        String categoryName = menuItem.getCategory().getCategoryName();

                                        if (categorizedData.containsKey(categoryName) && categorizedData.get(categoryName) != null) {
                                            categorizedData.get(categoryName).add(menuItem);
                                        } else {
                                            ArrayList<FreeToolsPostMenuItemRequestData> menuItemList = new ArrayList<>();
                                            menuItemList.add(menuItem);
                                            categorizedData.put(categoryName, menuItemList);
                                        }
                                    } else {
                                        if (categorizedData.containsKey(getFTString("others", R.string.others)) && categorizedData.get(getFTString("others", R.string.others)) != null) {
                                            categorizedData.get(getFTString("others", R.string.others)).add(menuItem);
                                        } else {
                                            ArrayList<FreeToolsPostMenuItemRequestData> menuItemList = new ArrayList<>();
                                            menuItemList.add(menuItem);
                                            categorizedData.put(getFTString("others", R.string.others), menuItemList);
                                        }
                                    }
                                }

                                // Flattens the groups into objectList, one header string and then
                                // that group's items.
                                for (Map.Entry<String, ArrayList<FreeToolsPostMenuItemRequestData>> entry : categorizedData.entrySet()) {
                                    String category = entry.getKey();
                                    ArrayList<FreeToolsPostMenuItemRequestData> menuItemList = entry.getValue();
                                    objectList.add(category);
                                    objectList.addAll(menuItemList);
                                }

                                Set<String> keys = categorizedData.keySet();
                                categoryList = new ArrayList<>();
                                categoryList.addAll(keys);
                                // A tap looks up the header string's position in objectList and
                                // snaps it to the top. A name missing from the list scrolls back
                                // to the first row.
                                categoryAdapter = new AddItemsToOrderCategoryAdapter(categoryList, FreeToolsAddMenuItemsToOrderActivity.this, category -> {
                                    if (objectList.contains(category)) {
                                        int selectedItem = objectList.indexOf(category);
                                        smoothScroller.setTargetPosition(selectedItem);
                                        linearLayoutManager.startSmoothScroll(smoothScroller);
                                    } else {
                                        menuItemList.smoothScrollToPosition(0);
                                    }
                                });
                                categoryRecyclerView.setAdapter(categoryAdapter);
                            } else {
                                hasCatories = false;
                                categoryRecyclerView.setVisibility(View.GONE);
                                objectList.addAll(freeToolsPostMenuItemRequestDataArrayList);
                            }
                            freeToolsAddMenuItemToOrderAdapter.addAll(objectList);

                            try {
                                // Items picked in search before this screen was first loaded
                                // arrive as an extra on the launching intent. They are merged only
                                // after the catalog rows exist, so their quantities can be copied
                                // onto them.
                                if (getIntent().hasExtra("addedList")) {
                                    ArrayList<FreeToolsPostMenuItemRequestData> addedItems = getIntent().getParcelableArrayListExtra("addedList");
                                    FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
                                    setDataAddedFromSearch(addedItems);
                                    for(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData: addedItems){
                                        CustomLog.e("Sam >>>", freeToolsPostMenuItemRequestData.getId()+" : "+freeToolsPostMenuItemRequestData.getQuantity());
                                    }
                                    FoodyBuddyApplication.hideProgressDialog();
                                }
                                // Removing the extra, even when absent, keeps a later page-1
                                // reload from merging the same search picks a second time.
                                getIntent().removeExtra("addedList");

                            } catch (Exception e) {
                                CustomLog.e("Sam >>>", "Exception while updating added items : " + e);
                            }
                        }

                    } else {
                        // Later pages are appended as plain rows, with no category headers and no
                        // carry-over of cart units.
                        freeToolsPostMenuItemRequestDataArrayList.addAll(response.body().getData().getMenuItems());
                        freeToolsAddMenuItemToOrderAdapter.addAll(response.body().getData().getMenuItems());
                    }

                } else {
                    // An empty or failed page stops further loading.
                    loadMore = false;
                    // Only an empty first page switches to the empty state. Rows already shown
                    // from earlier pages stay.
                    if (page == 1) {
                        noResultsLayout.setVisibility(View.VISIBLE);
                        dataLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                    }
                }
            }


            @Override
            public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                loadMore = false;
                noResultsLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                Toast.makeText(FreeToolsAddMenuItemsToOrderActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Every click handler in this class is set as a lambda, so no view routes its clicks here.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Opens a fresh variant picker for the current item, so the new choice is added through
     * addVariantToCart. It then dismisses the customization sheet.
     */
    private void onChangeCustomizationClicked(View view) {
        initDisplayVariantBottomSheet();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions check
            // isFinishing alone. Showing or dismissing a dialog on a finishing activity is avoided
            // either way.
            if (!isFinishing() && !isDestroyed()) {
                if (customizationBottomSheetDialog.isShowing()) {
                    customizationBottomSheetDialog.dismiss();
                }
            }

        } else {
            if (!isFinishing()) {
                if (customizationBottomSheetDialog.isShowing()) {
                    customizationBottomSheetDialog.dismiss();
                }
            }
        }
    }

    /**
     * Merges items returned from search into the cart, then copies the cart's unit totals onto the
     * matching catalog rows.
     */
    private void setDataAddedFromSearch(List<FreeToolsPostMenuItemRequestData> itemList) {
        List<MenuItemVariantResponseData> selectedVaraintList = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            FreeToolsPostMenuItemRequestData addedItem = itemList.get(i);
            // Matches on id and variant selection. As a side effect, the returned item's variant
            // list is sorted by id in place.
            FreeToolsPostMenuItemRequestData selectedItem = getCartItemMatchingVariants(addedItem.getId(), addedItem.getVariants());
            if (selectedItem != null) {
                // The returned quantity replaces the entry's quantity rather than adding to it. An
                // entry holding 2 becomes 3 when search returns 3.
                selectedItem.setQuantity(addedItem.getQuantity());

            } else {
                // getCopyObject starts the copy at quantity 0, so the returned quantity and
                // variants are set on it explicitly.
                FreeToolsPostMenuItemRequestData defaultItem = getCopyObject(addedItem);
                defaultItem.setVariants(addedItem.getVariants());
                defaultItem.setQuantity(addedItem.getQuantity());
                selectedItemsHashMap.put(defaultItem.getId(), defaultItem);
                selectedItems.add(defaultItem);
            }

            if (addedItem.getVariants() != null && addedItem.getVariants().size() > 0)
                selectedVaraintList.addAll(addedItem.getVariants());
        }

        // Catalog rows take the item's total units in the cart, and the selected flag and
        // variants of the matching returned item.
        for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
            for (int j = 0; j < itemList.size(); j++) {
                if (freeToolsPostMenuItemRequestDataArrayList.get(i).getId().equals(itemList.get(j).getId())) {
                    freeToolsPostMenuItemRequestDataArrayList.get(i).setQuantity(getCartItemUnits(freeToolsPostMenuItemRequestDataArrayList.get(i).getId()));
                    freeToolsPostMenuItemRequestDataArrayList.get(i).setSelected(itemList.get(j).getSelected());
                    freeToolsPostMenuItemRequestDataArrayList.get(i).setVariants(itemList.get(j).getVariants());
                }
            }
        }
        // Refreshes the list before setCartData recomputes totals from the updated cart.
        if (freeToolsAddMenuItemToOrderAdapter != null)
            freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();
        setCartData();
    }


    /**
     * Rebuilds the picker for the current item every time, so it opens with every variant
     * unselected, and then shows it.
     */
    private void initDisplayVariantBottomSheet() {
        initVariantBottomSheet();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (!variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.show();
                }
            }

        } else {
            if (!isFinishing()) {
                if (!variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.show();
                }
            }
        }
    }

    /**
     * Shows the most recently built picker without rebuilding it, so variantBottomSheetDialog must
     * already exist.
     */
    private void displayVariantBottomSheet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (!variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.show();
                }
            }

        } else {
            if (!isFinishing()) {
                if (!variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.show();
                }
            }
        }
    }

    // Builds the variant picker for the current menu item with every variant unselected
    private void initVariantBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.combo_bottom_sheet_layout, null);
        TextView titleTextView = view.findViewById(R.id.title_text);
        TextView subTitleTextView = view.findViewById(R.id.sub_title_text);
        RecyclerView comboBottomSheetRV = view.findViewById(R.id.recycler_view);
        LinearLayout update_layout = view.findViewById(R.id.update_layout);
        TextView addToCartTV = view.findViewById(R.id.add_to_cart_text);
        comboBottomSheetRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        update_layout.setVisibility(View.GONE);
        addToCartTV.setVisibility(View.VISIBLE);
        subTitleTextView.setVisibility(View.VISIBLE);
        // The subtitle formats the item's variant name into the localized "choose" text.
        subTitleTextView.setText(String.format(getFTString("choose", R.string.choose), freeToolsPostMenuItemRequestData.getVariantName()));
        addToCartTV.setText(getFTString("add_to_cart", R.string.add_to_cart));
        // Starts a new list each time a picker is built, so picks from an earlier picker do not
        // carry over.
        variantAddedList = new ArrayList<>();

        // The title shows the raw price, while the customization sheet rounds it.
        titleTextView.setText(freeToolsPostMenuItemRequestData.getName() + " - " + getResources().getString(R.string.rupee_symboll) + freeToolsPostMenuItemRequestData.getPrice());
        enableText(addToCartTV);

        List<MenuItemVariantResponseData> menuItemVariantResponseDataList = new ArrayList<>();

        // Builds one new object per variant of the current item with getCopyVariantObject.
        // Toggling in the picker therefore changes only these copies, not the item's own variants.
        for (int i = 0; i < getCopyObject(freeToolsPostMenuItemRequestData).getVariants().size(); i++) {
            MenuItemVariantResponseData menuItemVariantResponseData = getCopyVariantObject(freeToolsPostMenuItemRequestData.getVariants().get(i));
            menuItemVariantResponseData.setSelected(false);
            menuItemVariantResponseData.setQuantity(0);
            menuItemVariantResponseData.setChecked(false);
            menuItemVariantResponseDataList.add(menuItemVariantResponseData);
        }

        itemAdapter = new VariantPreviewItemAdapter(menuItemVariantResponseDataList, this, freeToolsPostMenuItemRequestData.isMultiSelect(), true, new VariantPreviewItemAdapter.VariantClickListener() {

            @Override
            public void onItemClicked(MenuItemVariantResponseData item) {
                deSelectAllVariants(menuItemVariantResponseDataList);
                variantAddedList.clear();
                item.setSelected(true);
                item.setQuantity(1);
                variantAddedList.add(item);
            }

            @Override
            public void onQuantityChanged(MenuItemVariantResponseData item) {
                item.setSelected(!item.getSelected());
                if (item.getSelected()) {
                    item.setQuantity(1);
                } else {
                    item.setQuantity(0);
                }
                itemAdapter.notifyDataSetChanged();
            }
        });
        comboBottomSheetRV.setAdapter(itemAdapter);
        // Passes the full list of copies, unselected ones included. Cart matching compares the
        // selected flag of each variant position by position, so the whole list is needed.
        addToCartTV.setOnClickListener(view1 -> addVariantToCart(menuItemVariantResponseDataList, view1));
        variantBottomSheetDialog = new BottomSheetDialog(this);
        variantBottomSheetDialog.setContentView(view);
        // The content's parent is the sheet container that carries the dialog's
        // BottomSheetBehavior. Setting it expanded opens the picker at full height instead of peek
        // height.
        View parent = (View) view.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Adds one unit with the picked variant selection. An entry with the same selection gains a
     * unit; otherwise a new entry of quantity 1 is created with the picked variants.
     */
    private void addVariantToCart(List<MenuItemVariantResponseData> variantAddedList, View view) {
        // The current item's own quantity goes up too, so the menu row shows the new total.
        freeToolsPostMenuItemRequestData.setQuantity(freeToolsPostMenuItemRequestData.getQuantity() + 1);
        FreeToolsPostMenuItemRequestData selectedItem = getCartItemMatchingVariants(freeToolsPostMenuItemRequestData.getId(), variantAddedList);
        if (selectedItem != null) {
            selectedItem.setQuantity(selectedItem.getQuantity() + 1);

        } else {
            FreeToolsPostMenuItemRequestData defaultItem = getCopyObject(freeToolsPostMenuItemRequestData);
            defaultItem.setVariants(variantAddedList);
            defaultItem.setQuantity(1);
            // The map keeps only the newest entry per id, while selectedItems keeps every
            // selection.
            selectedItemsHashMap.put(defaultItem.getId(), defaultItem);
            selectedItems.add(defaultItem);
        }
        // The list is refreshed and totals recomputed before the picker closes.
        freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();
        setCartData();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.dismiss();
                }
            }
        } else {
            if (!isFinishing()) {
                if (variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.dismiss();
                }
            }
        }


    }

    @Override
    public void quantityChanged(FreeToolsPostMenuItemRequestData item, Boolean isRepeated, Boolean isAddQuantity) {
        if (!isRepeated) {
            this.freeToolsPostMenuItemRequestData = item;
        }
        // getCartItem returns the latest entry for the id. Its existence decides between a first
        // add and a further add.
        FreeToolsPostMenuItemRequestData selectedItem = getCartItem(item.getId());

        // First add: an item with variants opens the picker, and a plain item becomes a new entry
        // directly.
        if (selectedItem == null) {
            if (item.getVariants() != null && item.getVariants().size() > 0) {
                initDisplayVariantBottomSheet();
            } else {
                // The current item gains one unit. The copy starts at 0 through getCopyObject, so
                // it is stored with quantity 1.
                freeToolsPostMenuItemRequestData.setQuantity(freeToolsPostMenuItemRequestData.getQuantity() + 1);
                FreeToolsPostMenuItemRequestData defaultItem = getCopyObject(item);
                defaultItem.setQuantity(defaultItem.getQuantity() + 1);

                freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();


                selectedItemsHashMap.put(defaultItem.getId(), defaultItem);
                selectedItems.add(defaultItem);
                setCartData();
            }


        } else {

            // A further add only proceeds while the tapped item shows a positive quantity.
            if (selectedItem != null && item.getQuantity() > 0) {
                if (item.getVariants() != null && item.getVariants().size() > 0) {
                    // Summarises the latest entry's selected variants for the customization sheet.
                    // The variant price is each selected variant's price times its quantity.
                    StringBuilder cartVariants = new StringBuilder();
                    int cartVariantsTotalPrice = 0;
                    for (int i = 0; i < selectedItem.getVariants().size(); i++) {
                        if (selectedItem.getVariants().get(i).getSelected() && selectedItem.getVariants().get(i).getQuantity() > 0) {
                            cartVariants.append(selectedItem.getVariants().get(i).getName());
                            cartVariantsTotalPrice = cartVariantsTotalPrice + (selectedItem.getVariants().get(i).getPrice() * selectedItem.getVariants().get(i).getQuantity());
                            // The separator is added whenever the variant is not last in the list.
                            // With variants A selected, B selected and C unselected, this builds
                            // "A, B, ".
                            if (i != selectedItem.getVariants().size() - 1) {
                                cartVariants.append(", ");
                            }
                        }
                    }
                    // Trims the trailing separator, so "A, B, " becomes "A, B".
                    cartVariants = new StringBuilder(cartVariants.toString().replaceAll(", $", ""));

                    // A repeat adds a unit to the entry whose selection matches the item's
                    // variants, and one unit to the catalog row.
                    if (isRepeated) {
                        FreeToolsPostMenuItemRequestData selectedItemToAdd = getCartItemMatchingVariants(item.getId(), item.getVariants());
                        selectedItemToAdd.setQuantity(selectedItemToAdd.getQuantity() + 1);

                        for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
                            if (freeToolsPostMenuItemRequestDataArrayList.get(i).getId().equals(selectedItemToAdd.getId())) {
                                freeToolsPostMenuItemRequestDataArrayList.get(i).setQuantity(freeToolsPostMenuItemRequestDataArrayList.get(i).getQuantity() + 1);
                                break;
                            }
                        }
                        if (freeToolsAddMenuItemToOrderAdapter != null)
                            freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();
                        setCartData();

                    } else {
                        // A non-repeat asks whether to repeat the previous customization or choose
                        // a new one.
                        showCustomizationBottomSheet(cartVariants.toString(), cartVariantsTotalPrice);
                    }
                } else {
                    // A plain item adds to its latest entry. The catalog row is then set equal to
                    // that entry's quantity, not incremented separately.
                    FreeToolsPostMenuItemRequestData selectedItemToAdd = getCartItem(item.getId());
                    selectedItemToAdd.setQuantity(selectedItemToAdd.getQuantity() + 1);

                    for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
                        if (freeToolsPostMenuItemRequestDataArrayList.get(i).getId().equals(selectedItemToAdd.getId())) {
                            freeToolsPostMenuItemRequestDataArrayList.get(i).setQuantity(selectedItemToAdd.getQuantity());
                            break;
                        }
                    }
                    if (freeToolsAddMenuItemToOrderAdapter != null)
                        freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();
                    setCartData();
                }
            }

        }
    }

    // Index of the earliest cart entry with this id whose variant selection equals the given one
    private int getCartItemMatchingVariantPosition(Integer id, List<MenuItemVariantResponseData> variantAddedList) {
        // Stays 0 when no entry matches, so callers get index 0 in that case.
        int result = 0;
        // Scanning from the end and overwriting on each match leaves the lowest matching index.
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            if (selectedItems.get(i).getId().equals(id)) {
                List<MenuItemVariantResponseData> currentItemVariantList = selectedItems.get(i).getVariants();
                // Both lists are sorted by variant id in place, reordering the caller's list and
                // the entry's own variants. This lets the comparison below go position by
                // position.
                Collections.sort(variantAddedList, (object1, object2) -> object1.getId().compareTo(object2.getId()));
                Collections.sort(currentItemVariantList, (object1, object2) -> object1.getId().compareTo(object2.getId()));

                boolean isDataChanged = false;
                for (int j = 0; j < currentItemVariantList.size(); j++) {
                    // Two selections match when each position holds the same variant id and the
                    // same selected flag (XOR is true when the flags differ); quantities are
                    // ignored. An entry [v1 selected, v2 unselected] matches a picker list [v2
                    // unselected, v1 selected], because sorting puts both in the order v1, v2.
                    if (!currentItemVariantList.get(j).getId().equals(variantAddedList.get(j).getId()) ||
                            (currentItemVariantList.get(j).getSelected() ^ variantAddedList.get(j).getSelected())) {
                        isDataChanged = true;
                        break;
                    }
                }

                if (!isDataChanged) {
                    result = i;
                }
            }
        }
        return result;
    }


    /**
     * Latest entry for the id, found by scanning from the end and stopping at the first hit.
     * Returns null when the cart has none.
     */
    private FreeToolsPostMenuItemRequestData getCartItem(Integer id) {
        FreeToolsPostMenuItemRequestData cartItem = null;
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            if (selectedItems.get(i).getId().equals(id)) {
                cartItem = selectedItems.get(i);
                break;
            }
        }
        return cartItem;
    }

    // Earliest cart entry with this id whose variant selection equals the given one
    private FreeToolsPostMenuItemRequestData getCartItemMatchingVariants(Integer id, List<MenuItemVariantResponseData> variantAddedList) {
        FreeToolsPostMenuItemRequestData cartItem = null;
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            if (selectedItems.get(i).getId().equals(id)) {
                List<MenuItemVariantResponseData> currentItemVariantList = selectedItems.get(i).getVariants();
                // Sorts in place, as the position lookup does. Whenever a match exists, the two
                // methods scan identically and pick the same entry, so callers can pair this
                // object with that index.
                Collections.sort(variantAddedList, (object1, object2) -> object1.getId().compareTo(object2.getId()));
                Collections.sort(currentItemVariantList, (object1, object2) -> object1.getId().compareTo(object2.getId()));

                boolean isDataChanged = false;
                for (int j = 0; j < currentItemVariantList.size(); j++) {
                    if (!currentItemVariantList.get(j).getId().equals(variantAddedList.get(j).getId()) ||
                            (currentItemVariantList.get(j).getSelected() ^ variantAddedList.get(j).getSelected())) {
                        isDataChanged = true;
                        break;
                    }
                }

                if (!isDataChanged) {
                    cartItem = selectedItems.get(i);
                }
            }
        }
        return cartItem;
    }

    /**
     * Counts cart entries with the id, not units. Two selections of one item give 2 whatever their
     * quantities.
     */
    private int getCartItemCount(Integer id) {
        int count = 0;
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            if (selectedItems.get(i).getId().equals(id)) {
                count = count + 1;
            }
        }
        return count;
    }

    // Total units over all cart entries with this id
    private int getCartItemUnits(Integer id) {
        int units = 0;
        // Entries for id 7 with quantities 2 and 1 give 3.
        for (FreeToolsPostMenuItemRequestData entry : selectedItems) {
            if (entry.getId().equals(id)) {
                units = units + entry.getQuantity();
            }
        }
        return units;
    }

    /**
     * Recomputes count and total from selectedItems, rebuilds the added-items adapter, updates the
     * bottom bar and refills the cart sheet. Every cart change above ends by calling it.
     */
    private void setCartData() {
        cartSum = 0;
        // Counts entries, so one item in two variant selections makes cartSize 2.
        cartSize = selectedItems.size();
        if (selectedItems != null && selectedItems.size() > 0) {
            for (FreeToolsPostMenuItemRequestData item : selectedItems) {
                if (item.getQuantity() > 0) {
                    // The base price is rounded to whole rupees before multiplying. A price of
                    // 120.4 with quantity 2 adds 240.
                    cartSum = cartSum + ((Math.round(item.getPrice())) * item.getQuantity());
                }
                for (MenuItemVariantResponseData data : item.getVariants()) {
                    if (data.getSelected()) {
                        if (data.getQuantity() > 0) {
                            // Each selected variant adds its price times its own quantity, times
                            // the entry's quantity. A variant of 30 with quantity 1 on an entry of
                            // quantity 2 adds 60, so the example totals 300.
                            cartSum = cartSum + ((data.getPrice()) * data.getQuantity()) * (item.getQuantity());
                        }
                    }
                }
            }
            // A new adapter is built on every recompute, and only while the cart is non-empty.
            addedMenuItemsListAdapter = new AddedMenuItemsListAdapter(selectedItems, this, this);
            addedItemsRecyclerView.setAdapter(addedMenuItemsListAdapter);
        }
        proceed.setText(getFTString("proceed_caps", R.string.proceed_caps));
        setCartVisibility();

        // The cart sheet is refilled from scratch, so it always lists exactly the current entries.
        if (selectedListAdapter != null) {
            selectedListAdapter.clear();
            selectedListAdapter.addAll(selectedItems);
            selectedListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Two passes: the first sets the bottom bar from the entry count, and the second, keyed on the
     * total, overrides the view-items visibility and the proceed button's alpha. One entry priced
     * 0 shows the layout in the first pass and hides it again in the second.
     */
    private void setCartVisibility() {
        if (cartSize == 0) {
            viewItemsLayout.setVisibility(View.GONE);
            if (bottomSheetDialog != null)
                bottomSheetDialog.hide();
            proceed.setAlpha((float) 0.4);

            cartItemsSum.setVisibility(View.VISIBLE);
            cartItemsSum.setText(getFTString("no_items_selected", R.string.no_items_selected));
            addedItemsRecyclerView.setVisibility(View.GONE);
        } else if (cartSize == 1) {
            viewItemsLayout.setVisibility(View.VISIBLE);
            cartItemsSum.setVisibility(View.VISIBLE);
            cartItemsSum.setText(getFTString("ftamio_single_item", R.string.ftamio_single_item) + cartSum);
            proceed.setAlpha((float) 1.0);
        } else if (cartSize > 1) {
            cartItemsSum.setVisibility(View.VISIBLE);
            viewItemsLayout.setVisibility(View.VISIBLE);
            // Several entries format the count and the total into one localized string.
            cartItemsSum.setText(String.format(getFTString("ftamio_multiple_item", R.string.ftamio_multiple_item), cartSize, cartSum));
            proceed.setAlpha((float) 1.0);
        }


        if (cartSum > 0) {
            cartValueText.setVisibility(View.VISIBLE);
            cartValueText.setText(getFTString("ftamio_for_rupees", R.string.ftamio_for_rupees) + cartSum);
            viewItemsLayout.setVisibility(View.VISIBLE);
            proceed.setAlpha((float) 1.0);

        } else {
            cartValueText.setText("");
            viewItemsLayout.setVisibility(View.GONE);
            if (bottomSheetDialog != null)
                bottomSheetDialog.hide();
            proceed.setAlpha((float) 0.4);
        }
    }

    @Override
    public void selectionToggle(Object item) {

    }

    /**
     * Returns the field itself, so a caller changing the list changes this cart.
     */
    public ArrayList<FreeToolsPostMenuItemRequestData> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Replaces the list reference without recomputing totals or refreshing any view.
     */
    public void setSelectedItems(ArrayList<FreeToolsPostMenuItemRequestData> selectedItems) {
        this.selectedItems = selectedItems;
    }

    @Override
    public void variantClicked(Object object) {

    }

    /**
     * Removes one unit from the entry matching the clicked object's id and variants. Both the
     * entry and its index are looked up before anything changes, and the entry is removed when it
     * held a single unit.
     */
    @Override
    public void deleteClicked(Object item) {
        FreeToolsPostMenuItemRequestData data = (FreeToolsPostMenuItemRequestData) item;

        FreeToolsPostMenuItemRequestData selectedItem = getCartItemMatchingVariants(data.getId(), data.getVariants());
        int index = getCartItemMatchingVariantPosition(data.getId(), data.getVariants());
        if (selectedItem.getQuantity() == 1) {
            selectedItems.remove(index);
        } else
            selectedItem.setQuantity(selectedItem.getQuantity() - 1);

        // The first catalog row with the id loses one unit to stay in step with the cart.
        for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
            if (freeToolsPostMenuItemRequestDataArrayList.get(i).getId().equals(selectedItem.getId())) {
                freeToolsPostMenuItemRequestDataArrayList.get(i).setQuantity(freeToolsPostMenuItemRequestDataArrayList.get(i).getQuantity() - 1);
                break;
            }
        }


        if (freeToolsAddMenuItemToOrderAdapter != null)
            freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();
        setCartData();
    }

    @Override
    public void optionsClicked(Object item) {
        // Opens the variant editor, prefilled from the tapped cart entry.
        showVariantListBottomSheetWithSelectedData((FreeToolsPostMenuItemRequestData) item);
    }

    /**
     * Builds a picker for one cart entry with its current selection preselected, and shows it. Its
     * button replaces that entry's variants instead of adding a new entry.
     */
    private void showVariantListBottomSheetWithSelectedData(FreeToolsPostMenuItemRequestData data) {
        View view = LayoutInflater.from(this).inflate(R.layout.combo_bottom_sheet_layout, null);
        TextView titleTextView = view.findViewById(R.id.title_text);
        TextView subTitleTextView = view.findViewById(R.id.sub_title_text);
        RecyclerView comboBottomSheetRV = view.findViewById(R.id.recycler_view);
        LinearLayout update_layout = view.findViewById(R.id.update_layout);
        TextView addToCartTV = view.findViewById(R.id.add_to_cart_text);
        comboBottomSheetRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        update_layout.setVisibility(View.GONE);
        addToCartTV.setVisibility(View.VISIBLE);
        subTitleTextView.setVisibility(View.VISIBLE);
        subTitleTextView.setText(String.format(getFTString("choose", R.string.choose), data.getVariantName()));
        addToCartTV.setText(getFTString("add_to_cart", R.string.add_to_cart));

        titleTextView.setText(data.getName() + " - " + getResources().getString(R.string.rupee_symboll) + data.getPrice());
        enableText(addToCartTV);

        List<MenuItemVariantResponseData> menuItemVariantResponseDataList = new ArrayList<>();

        for (int i = 0; i < getCopyObject(data).getVariants().size(); i++) {
            MenuItemVariantResponseData menuItemVariantResponseData = getCopyVariantObject(data.getVariants().get(i));

            if (menuItemVariantResponseData.getId().equals(data.getVariants().get(i).getId())) {
                // A variant counts as chosen only when it is selected with a positive quantity,
                // and it is preselected with quantity 1. Everything else starts cleared.
                if (data.getVariants().get(i).getSelected() && data.getVariants().get(i).getQuantity() > 0) {
                    menuItemVariantResponseData.setSelected(true);
                    menuItemVariantResponseData.setQuantity(1);
                    menuItemVariantResponseData.setChecked(false);
                } else {
                    menuItemVariantResponseData.setSelected(false);
                    menuItemVariantResponseData.setQuantity(0);
                    menuItemVariantResponseData.setChecked(false);
                }
            } else {
                menuItemVariantResponseData.setSelected(false);
                menuItemVariantResponseData.setQuantity(0);
                menuItemVariantResponseData.setChecked(false);
            }


            menuItemVariantResponseDataList.add(menuItemVariantResponseData);
        }


        itemAdapter = new VariantPreviewItemAdapter(menuItemVariantResponseDataList, this, data.isMultiSelect(), true, new VariantPreviewItemAdapter.VariantClickListener() {

            @Override
            public void onItemClicked(MenuItemVariantResponseData item) {
                // Single-choice: clears every copy, selects the tapped one, and redraws.
                deSelectAllVariants(menuItemVariantResponseDataList);
                item.setSelected(true);
                item.setQuantity(1);
                itemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onQuantityChanged(MenuItemVariantResponseData item) {
                item.setSelected(!item.getSelected());
                if (item.getSelected()) {
                    item.setQuantity(1);
                } else {
                    item.setQuantity(0);
                }
                itemAdapter.notifyDataSetChanged();
            }
        });
        comboBottomSheetRV.setAdapter(itemAdapter);
        // Passes the entry itself together with the edited copies, so updateCartVariants can still
        // find the entry by its old selection.
        addToCartTV.setOnClickListener(view1 -> updateCartVariants(data, menuItemVariantResponseDataList, view1));
        variantBottomSheetDialog = new BottomSheetDialog(this);
        variantBottomSheetDialog.setContentView(view);
        View parent = (View) view.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (!variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.show();
                }
            }

        } else {
            if (!isFinishing()) {
                if (!variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.show();
                }
            }
        }
    }

    /**
     * The entry and its index must be found before its variants are replaced. Afterwards, the old
     * selection no longer identifies it.
     */
    private void updateCartVariants(FreeToolsPostMenuItemRequestData object, List<MenuItemVariantResponseData> variantAddedList, View view) {

        FreeToolsPostMenuItemRequestData selectedItem = getCartItemMatchingVariants(object.getId(), object.getVariants());
        int index = getCartItemMatchingVariantPosition(object.getId(), object.getVariants());
        selectedItem.setVariants(variantAddedList);
        // Writes the same object back at the index it was found, and the list keeps its order.
        selectedItems.set(index, selectedItem);
        freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();
        setCartData();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.dismiss();
                }
            }
        } else {
            if (!isFinishing()) {
                if (variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onItemClicked(MenuItemVariantResponseData data) {

    }

    @Override
    public void onQuantityChanged(MenuItemVariantResponseData data) {

    }


    /**
     * Removes every cart entry for the item, whatever their variant selections, and zeroes its
     * catalog row.
     */
    @Override
    public void itemUnchecked(Integer itemId, List<MenuItemVariantResponseData> variantAddedList) {
        deleteCartItem(itemId);

        for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
            if (freeToolsPostMenuItemRequestDataArrayList.get(i).getId().equals(itemId)) {
                freeToolsPostMenuItemRequestDataArrayList.get(i).setQuantity(0);
                break;
            }
        }

        if (freeToolsAddMenuItemToOrderAdapter != null)
            freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();
        setCartData();
    }

    /**
     * Same one-unit removal as deleteClicked, driven by an id and variant list from the adapter.
     */
    @Override
    public void reduceMultiVariantItemQuantityFromCart(Integer itemId, List<MenuItemVariantResponseData> variantAddedList) {
        FreeToolsPostMenuItemRequestData selectedItem = getCartItemMatchingVariants(itemId, variantAddedList);
        int index = getCartItemMatchingVariantPosition(itemId, variantAddedList);
        if (selectedItem.getQuantity() == 1) {
            selectedItems.remove(index);
        } else
            selectedItem.setQuantity(selectedItem.getQuantity() - 1);

        for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
            if (freeToolsPostMenuItemRequestDataArrayList.get(i).getId().equals(selectedItem.getId())) {
                freeToolsPostMenuItemRequestDataArrayList.get(i).setQuantity(freeToolsPostMenuItemRequestDataArrayList.get(i).getQuantity() - 1);
                break;
            }
        }

        if (freeToolsAddMenuItemToOrderAdapter != null)
            freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();
        setCartData();
    }

    /**
     * A minus tap can only tell which entry to reduce when the item has exactly one cart entry.
     * Otherwise, including when it has none, the cart sheet opens so the user reduces a specific
     * entry there.
     */
    @Override
    public void reduceQuantity(Integer itemId) {


        if (getCartItemCount(itemId) == 1) {
            FreeToolsPostMenuItemRequestData selectedItem = getCartItem(itemId);
            for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
                if (freeToolsPostMenuItemRequestDataArrayList.get(i).getId().equals(selectedItem.getId())) {
                    // The catalog row is set from the entry's quantity before the entry changes.
                    // An entry of 3 leaves the row at 2 and the entry at 2, and an entry of 1
                    // leaves the row at 0 and removes the entry.
                    if (selectedItem.getQuantity() == 1) {
                        freeToolsPostMenuItemRequestDataArrayList.get(i).setQuantity(0);
                    } else
                        freeToolsPostMenuItemRequestDataArrayList.get(i).setQuantity(selectedItem.getQuantity() - 1);
                    break;
                }
            }

            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i).getId().equals(selectedItem.getId())) {
                    if (selectedItem.getQuantity() == 1) {
                        selectedItems.remove(selectedItems.get(i));
                    } else
                        selectedItems.get(i).setQuantity(selectedItem.getQuantity() - 1);
                    break;
                }
            }


            if (freeToolsAddMenuItemToOrderAdapter != null)
                freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();
            setCartData();
        } else {
            if (bottomSheetDialog != null)
                bottomSheetDialog.show();
        }

    }

    /**
     * Shows the previous selection summary and its variant price, offering to change it (a new
     * picker) or repeat it (one more unit of that entry).
     */
    private void showCustomizationBottomSheet(String previousCustomisation, int variantPrice) {
        View view = LayoutInflater.from(this).inflate(R.layout.choose_customization_bottom_sheet_layout, null);

        TextView titleTV = view.findViewById(R.id.title_text);
        TextView subTitleTV = view.findViewById(R.id.sub_title_text);
        TextView previousCustomizationTV = view.findViewById(R.id.previous_customization_text);
        TextView variantPriceTV = view.findViewById(R.id.variant_price_text);
        TextView changeTV = view.findViewById(R.id.change_text);
        TextView repeatTV = view.findViewById(R.id.repeat_text);

        subTitleTV.setText(getFTString("your_previous_customisation", R.string.your_previous_customisation));
        changeTV.setText(getFTString("change", R.string.change));
        repeatTV.setText(getFTString("repeat", R.string.repeat));
        // The title rounds the current item's price to whole rupees.
        titleTV.setText(freeToolsPostMenuItemRequestData.getName() + " - " + getResources().getString(R.string.rupee_symboll) + Math.round(freeToolsPostMenuItemRequestData.getPrice()));
        // Picks the veg or non-veg marker from the current item's flag.
        if (freeToolsPostMenuItemRequestData.getVeg())
            titleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veg_icon_image, 0, 0, 0);
        else
            titleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.non_veg_icon, 0, 0, 0);

        previousCustomizationTV.setText(previousCustomisation);
        variantPriceTV.setText(getResources().getString(R.string.rupee_symboll) + variantPrice);
        changeTV.setOnClickListener(view1 -> onChangeCustomizationClicked(view1));
        repeatTV.setOnClickListener(view1 -> onRepeatCustomizationClicked(view1));
        customizationBottomSheetDialog = new BottomSheetDialog(this);
        customizationBottomSheetDialog.setContentView(view);
        View parent = (View) view.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (!customizationBottomSheetDialog.isShowing()) {
                    customizationBottomSheetDialog.show();
                }
            }

        } else {
            if (!isFinishing()) {
                if (!customizationBottomSheetDialog.isShowing()) {
                    customizationBottomSheetDialog.show();
                }
            }
        }
    }

    /**
     * Adds one unit to the latest cart entry for the current item. quantityChanged built the shown
     * summary from that same entry.
     */
    private void onRepeatCustomizationClicked(View view) {
        FreeToolsPostMenuItemRequestData selectedItem = getCartItem(freeToolsPostMenuItemRequestData.getId());
        selectedItem.setQuantity(selectedItem.getQuantity() + 1);

        // The current item is also marked selected and gains a unit, so its menu row matches the
        // cart.
        freeToolsPostMenuItemRequestData.setSelected(true);
        freeToolsPostMenuItemRequestData.setQuantity(freeToolsPostMenuItemRequestData.getQuantity() + 1);
        if (freeToolsAddMenuItemToOrderAdapter != null)
            freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();
        setCartData();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (customizationBottomSheetDialog.isShowing()) {
                    customizationBottomSheetDialog.dismiss();
                }
            }
        } else {
            if (!isFinishing()) {
                if (customizationBottomSheetDialog.isShowing()) {
                    customizationBottomSheetDialog.dismiss();
                }
            }
        }
    }

    /**
     * Blocks clicks and dims to half opacity. enableText reverses both.
     */
    private void disableText(TextView button) {
        button.setClickable(false);
        button.setEnabled(false);
        button.setAlpha(0.5f);

    }

    private void enableText(TextView button) {
        button.setClickable(true);
        button.setEnabled(true);
        button.setAlpha(1.0f);
    }

    /**
     * Clears the selected flag and quantity of every copy, but leaves the checked flag as it is.
     */
    private void deSelectAllVariants(List<MenuItemVariantResponseData> menuItemVariantResponseDataList) {
        for (MenuItemVariantResponseData menuItemVariantResponseData : menuItemVariantResponseDataList) {
            menuItemVariantResponseData.setSelected(false);
            menuItemVariantResponseData.setQuantity(0);

        }
    }

    /**
     * Builds a cart entry from a menu item. Every listed field comes from the source except
     * quantity, which starts at 0, so each caller sets or adds to it.
     */
    private FreeToolsPostMenuItemRequestData getCopyObject(FreeToolsPostMenuItemRequestData object) {
        FreeToolsPostMenuItemRequestData copyObject = new FreeToolsPostMenuItemRequestData();
        copyObject.setId(object.getId());
        copyObject.setVariantName(object.getVariantName());
        copyObject.setName(object.getName());
        copyObject.setQuantity(0);
        copyObject.setSelected(object.getSelected());
        copyObject.setMultiSelect(object.getMultiSelect());
        copyObject.setVeg(object.getVeg());
        copyObject.setPrice(object.getPrice());
        copyObject.setDescription(object.getDescription());
        copyObject.setImageKey(object.getImageKey());
        copyObject.setImageUrl(object.getImageUrl());
        copyObject.setCategory(object.getCategory());
        copyObject.setMealTypeId(object.getMealTypeId());
        copyObject.setMenuItemCategoryId(object.getMenuItemCategoryId());
        copyObject.setMenuItemId(object.getMenuItemId());
        copyObject.setSaved(object.getSaved());
        copyObject.setVariants(object.getVariants());

        return copyObject;
    }


    /**
     * Makes a new variant object with the same id, name, quantity, flags and price. Callers then
     * override the flags and quantity as their picker needs.
     */
    private MenuItemVariantResponseData getCopyVariantObject(MenuItemVariantResponseData object) {
        MenuItemVariantResponseData copyObject = new MenuItemVariantResponseData();
        copyObject.setId(object.getId());
        copyObject.setName(object.getName());
        copyObject.setQuantity(object.getQuantity());
        copyObject.setSelected(object.getSelected());
        copyObject.setChecked(object.getChecked());
        copyObject.setVeg(object.getVeg());
        copyObject.setPrice(object.getPrice());
        return copyObject;
    }

    /**
     * Removes every entry with the id. Iterator.remove lets entries be dropped during the
     * traversal without a ConcurrentModificationException. The selectedItemsHashMap is left
     * untouched.
     */
    private void deleteCartItem(Integer id) {
        for (Iterator<FreeToolsPostMenuItemRequestData> iterator = selectedItems.iterator();
             iterator.hasNext(); ) {
            FreeToolsPostMenuItemRequestData item = iterator.next();
            if (item.getId().equals(id)) {
                iterator.remove();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // A buyer returned for request 11235 needs no handling here
            if (requestCode != Constants.FREE_TOOLS_UPDATE_BUYER || data == null || !data.hasExtra("freeToolsBuyer")) {
                // Search picks are merged with the same rules as picks on the launching intent.
                if (data != null && data.getExtras() != null && data.hasExtra("addedList")) {
                    ArrayList<FreeToolsPostMenuItemRequestData> addedItems = data.getParcelableArrayListExtra("addedList");
                    FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
                    setDataAddedFromSearch(addedItems);
                    for(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData: addedItems){
                        CustomLog.e("Sam >>>", freeToolsPostMenuItemRequestData.getId()+" : "+freeToolsPostMenuItemRequestData.getQuantity());
                    }
                    FoodyBuddyApplication.hideProgressDialog();
                } else if (data != null && data.getExtras() != null && data.hasExtra("SELECTED_MENU_ITEMS")) {
                    ArrayList<FreeToolsPostMenuItemRequestData> addedItems = data.getParcelableArrayListExtra("SELECTED_MENU_ITEMS");
                    FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));

                    for(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData: addedItems){
                        CustomLog.e("Sam >>>", freeToolsPostMenuItemRequestData.getId()+" : "+freeToolsPostMenuItemRequestData.getQuantity());
                        // Each returned entry is stored by id, and a later entry with the same id
                        // overwrites an earlier one.
                        selectedItemsHashMap.put(freeToolsPostMenuItemRequestData.getId(), freeToolsPostMenuItemRequestData);
                    }
                    // Clearing before reassigning also empties the old list object for any holder
                    // of it, such as the added-items adapter last built by setCartData, which
                    // setCartData below then replaces.
                    if (selectedItems != null) {
                        selectedItems.clear();
                    }
                    selectedItems = new ArrayList<>();
                    selectedItems.addAll(addedItems);

                    if(selectedListAdapter !=null){
                        selectedListAdapter.clear();
                        selectedListAdapter.addAll(selectedItems);
                        selectedListAdapter.notifyDataSetChanged();
                    }

                    // Copies quantity, selection and variants onto each matching catalog row. When
                    // several entries share an id, the last one in the cart wins.
                    for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
                        for (int j = 0; j < selectedItems.size(); j++) {
                            if (freeToolsPostMenuItemRequestDataArrayList.get(i).getId().equals(selectedItems.get(j).getId())) {
                                freeToolsPostMenuItemRequestDataArrayList.get(i).setQuantity(selectedItems.get(j).getQuantity());
                                freeToolsPostMenuItemRequestDataArrayList.get(i).setSelected(selectedItems.get(j).getSelected());
                                freeToolsPostMenuItemRequestDataArrayList.get(i).setVariants(selectedItems.get(j).getVariants());
                            }
                        }
                    }
                    if (freeToolsAddMenuItemToOrderAdapter != null)
                        freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();
                    setCartData();
                    FoodyBuddyApplication.hideProgressDialog();
                } else if (data != null && data.getExtras() != null
                        && data.hasExtra("FreeToolsMenuItem")) {
                    // A newly created item reloads the menu from page 1, so it appears in its
                    // category.
                    FreeToolsPostMenuItemRequestData item = data.getParcelableExtra("FreeToolsMenuItem");
                    Toast.makeText(this, item.getName() + " " + getFTString("toast_success_adding_menu_item", R.string.toast_success_adding_menu_item), Toast.LENGTH_SHORT).show();
                    page = 1;
                    getMenuItems();
                } else if (data != null && data.getExtras() != null && data.hasExtra("addedList")) {
                    Toast.makeText(this, getFTString("toast_success_adding_menu_item", R.string.toast_success_adding_menu_item), Toast.LENGTH_SHORT).show();
                    page = 1;
                    getMenuItems();
                }
            }

        } else if (resultCode == -113) {
            setResult(-113);
            finish();

        }
    }

    /**
     * Applies an explicitly typed quantity: it updates the id map and the catalog rows, sets the
     * matching cart entry, then recomputes and redraws the bottom bar and the cart sheet.
     */
    public void handleQuantityChanged(FreeToolsPostMenuItemRequestData item, Boolean isAutomatic, Boolean isQuantityChanged) {
        // The map gains the item when it is absent and the quantity is positive, takes the new
        // quantity when present, and drops it when the quantity falls to zero or below.
        if (selectedItemsHashMap.get(item.getId()) == null && item.getQuantity() > 0) {
            selectedItemsHashMap.put(item.getId(), item);
        } else if (selectedItemsHashMap.get(item.getId()) != null && item.getQuantity() > 0) {
            selectedItemsHashMap.get(item.getId()).setQuantity(item.getQuantity());
        } else if (selectedItemsHashMap.get(item.getId()) != null && item.getQuantity() <= 0) {
            selectedItemsHashMap.remove(item.getId());
        }

        // Every catalog row with the id takes the item's quantity, selection and variants.
        for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
            if (freeToolsPostMenuItemRequestDataArrayList.get(i).getId().equals(item.getId())) {
                freeToolsPostMenuItemRequestDataArrayList.get(i).setQuantity(item.getQuantity());
                freeToolsPostMenuItemRequestDataArrayList.get(i).setSelected(item.getSelected());
                freeToolsPostMenuItemRequestDataArrayList.get(i).setVariants(item.getVariants());
            }
        }

        if (freeToolsAddMenuItemToOrderAdapter != null)
            freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();

        // The cart keeps its entries. When the item is not itself a cart entry, its latest entry
        // takes the new quantity, or a new entry is added.
        boolean inCart = false;
        for (FreeToolsPostMenuItemRequestData entry : selectedItems) {
            // Reference identity, not id equality, decides membership. A catalog row with the same
            // id as a cart entry still counts as outside the cart.
            if (entry == item) {
                inCart = true;
                break;
            }
        }
        if (!inCart) {
            FreeToolsPostMenuItemRequestData cartItem = getCartItem(item.getId());
            if (cartItem == null) {
                cartItem = getCopyObject(item);
                selectedItems.add(cartItem);
            }
            cartItem.setQuantity(item.getQuantity());
        }

        // Same totals as setCartData, except variants count only for entries with a positive
        // quantity. Unlike setCartData, this does not rebuild the added-items adapter or reset the
        // proceed label.
        cartSum = 0;
        cartSize = selectedItems.size();
        if (selectedItems != null && selectedItems.size() > 0) {
            for (FreeToolsPostMenuItemRequestData menuItem : selectedItems) {
                if (menuItem.getQuantity() > 0) {
                    cartSum = cartSum + ((Math.round(menuItem.getPrice())) * menuItem.getQuantity());
                    for (MenuItemVariantResponseData responseData : menuItem.getVariants()) {
                        if (responseData.getSelected()) {
                            if (responseData.getQuantity() > 0) {
                                cartSum = cartSum + ((responseData.getPrice()) * responseData.getQuantity()) * (menuItem.getQuantity());
                            }
                        }
                    }
                }
            }
        }

        if (cartSize == 0) {
            viewItemsLayout.setVisibility(View.GONE);
            if (bottomSheetDialog != null)
                bottomSheetDialog.hide();
            proceed.setAlpha((float) 0.4);
            cartItemsSum.setVisibility(View.VISIBLE);
            cartItemsSum.setText(getFTString("no_items_selected", R.string.no_items_selected));
        } else if (cartSize == 1) {
            viewItemsLayout.setVisibility(View.VISIBLE);
            cartItemsSum.setVisibility(View.VISIBLE);
            cartItemsSum.setText(getFTString("ftamio_single_item", R.string.ftamio_single_item) + cartSum);
            proceed.setAlpha((float) 1.0);
        } else if (cartSize > 1) {
            cartItemsSum.setVisibility(View.VISIBLE);
            viewItemsLayout.setVisibility(View.VISIBLE);
            cartItemsSum.setText(String.format(getFTString("ftamio_multiple_item", R.string.ftamio_multiple_item), cartSize, cartSum));
            proceed.setAlpha((float) 1.0);
        }


        if (cartSum > 0) {
            cartValueText.setVisibility(View.VISIBLE);
            cartValueText.setText(getFTString("ftamio_for_rupees", R.string.ftamio_for_rupees) + cartSum);
            viewItemsLayout.setVisibility(View.VISIBLE);
            proceed.setAlpha((float) 1.0);
        } else {
            cartValueText.setText("");
            viewItemsLayout.setVisibility(View.GONE);
            if (bottomSheetDialog != null)
                bottomSheetDialog.hide();
            proceed.setAlpha((float) 0.4);
        }

        if (selectedListAdapter != null) {
            selectedListAdapter.clear();
            selectedListAdapter.addAll(selectedItems);
            selectedListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void quantityPopUp(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData) {
        // Opens the quantity editor for the tapped item.
        showQuantityEditPopUp(freeToolsPostMenuItemRequestData);
    }

    @Override
    public void onItemClicked() {
        // Any tap in the added-items list opens the cart sheet.
        if (bottomSheetDialog != null)
            bottomSheetDialog.show();
    }

    @Override
    public void onDeleteClicked(FreeToolsPostMenuItemRequestData item) {

    }

    @Override
    public void addImageClicked(Object item) {

    }

    /**
     * Shows a number field for typing an exact quantity. Only a positive whole number is applied,
     * through handleQuantityChanged.
     */
    private void showQuantityEditPopUp(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getFTString("quantity", R.string.quantity));
        final EditText input = new EditText(this);
        // TYPE_CLASS_NUMBER allows digits only, so a minus sign cannot be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.setView(input);

        builder.setPositiveButton(getFTString("okay", R.string.okay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empty input does nothing. AlertDialog buttons dismiss the dialog after their
                // handler, so rejected input also closes it.
                if (input != null && input.getText() != null && input.getText().length() > 0) {
                    try {
                        // "3" sets the quantity to 3. "0" shows the positive-number toast. A value
                        // too large for an int makes parseInt throw, which shows the same toast.
                        if (Integer.parseInt(input.getText().toString()) > 0) {
                            freeToolsPostMenuItemRequestData.setQuantity(Integer.parseInt(input.getText().toString()));
                            // The typed quantity replaces the item's quantity, and the cart
                            // entry is updated to match.
                            handleQuantityChanged(freeToolsPostMenuItemRequestData, false, true);
                            dialog.cancel();
                        } else {
                            Toast.makeText(FreeToolsAddMenuItemsToOrderActivity.this, getFTString("toast_enter_positive_number", R.string.toast_enter_positive_number), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(FreeToolsAddMenuItemsToOrderActivity.this, getFTString("toast_enter_positive_number", R.string.toast_enter_positive_number), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        builder.setNegativeButton(getFTString("allow_access_cancel", R.string.allow_access_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });


        // The window is told to keep the keyboard visible, and the field is focused and the
        // keyboard requested, so typing can start at once.
        Dialog dialog = builder.create();
        try {
            if(dialog.getWindow() !=null){
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            dialog.show();
            input.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);

        }catch (Exception e){

        }
    }

    /**
     * Fetches the current buyer by id and replaces freeToolsBuyer with the server's copy. No view
     * is redrawn from it here.
     */
    private void getBuyerById() {
        Call<FreeToolsBuyerObject> call = NodeTSApiClient.getFreeToolsClient(mContext).create(FreeToolsService.class).getBuyerById(new Preferences(mContext).getAccessToken(), new Preferences(mContext).getUserID(), freeToolsBuyer.getId() + "");
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // Uses its own cancelable spinner dialog instead of the shared progress dialog used by
        // getMenuItems.
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<FreeToolsBuyerObject>() {
            @Override
            public void onResponse(Call<FreeToolsBuyerObject> call, Response<FreeToolsBuyerObject> response) {
                progressDialog.hide();
                // The buyer is replaced only on a successful response with data; failures are just
                // logged.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    freeToolsBuyer = response.body().getData().getBuyer();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsBuyerObject> call, Throwable t) {
                progressDialog.hide();
                CustomLog.e("Error : ", t.toString());
            }


        });

    }

}
