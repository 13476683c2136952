/*
 * Lets the user search the dish list fetched from the free-tools service and build a cart in which
 * each row is one dish with one variant selection and a quantity. getMenuItems loads the dishes
 * for searchTerm and copies quantities and variant choices into them from the items passed in the
 * starting intent. The text watcher then filters that list locally. Adapter callbacks
 * (quantityChanged, reduceQuantity, deleteClicked, itemUnchecked, optionsClicked, quantityPopUp)
 * change selectedItems and the per-dish counts in the fetched list, and open variant or
 * repeat-customization bottom sheets for dishes that have variants. After each change, setCartData
 * or handleQuantityChanged recomputes the totals and refills the cart sheet, and back, close and
 * proceed all return selectedItems to the caller.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.AddMenuItemsToOrderAdapter;
import com.dortarel.chefbuddy.freetools.adapters.VariantPreviewItemAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemQuantityChangeListener;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives row callbacks from both AddMenuItemsToOrderAdapter instances and from the quantity
 * listener, so every adapter action lands in one of the methods below. Those methods share the
 * fields that hold the fetched list, the cart list and the dish that the open sheet works on.
 */
public class FreeToolsAddMenuItemsSearchToOrderActivity extends BaseActivity implements View.OnClickListener,
        FreeToolsMenuItemQuantityChangeListener, MenuItemClickListener, AddMenuItemsToOrderAdapter.ItemReduceClickListener {




    private RecyclerView menuItemList;
    private RecyclerView selectedItemsRV;
    private AddMenuItemsToOrderAdapter freeToolsAddMenuItemToOrderAdapter;
    /**
     * Every dish from the last successful fetch. Its rows carry the per-dish count shown in the
     * search list, and the cart methods update that count. The list starts empty, so the search
     * filter does nothing before the first response.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList = new ArrayList<>();
    /**
     * Maps a dish id to an item and is seeded from the SELECTED_ITEMS extra. getMenuItems copies
     * quantity and variant choices from it into freshly fetched dishes. It holds at most one entry
     * per id, so a dish with several variant rows keeps only the last one put.
     */
    private HashMap<Integer, FreeToolsPostMenuItemRequestData> selectedItemsHashMap = new HashMap<>();
    /**
     * Cart rows returned to the caller. Unlike the map, this list may hold several rows of one
     * dish that differ only in which variants are selected. Lookups scan from the end, so
     * getCartItem finds the latest row of a dish.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> selectedItems = new ArrayList<>();
    private RobotoMediumTextView addManually;
    /**
     * Subset of the fetched list that matches searchTerm, fed to the search adapter. It stays null
     * until the first successful response, which is also when the fetched list first becomes
     * non-empty, so the filter never reaches it while it is null.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> searchList;
    private TextView cancelText;
    private AppCompatEditText searchAll;
    private Button proceed;
    private ImageView closeIcon;
    private BottomSheetDialog customizationBottomSheetDialog;
    private BottomSheetDialog bottomSheetDialog;
    private AddMenuItemsToOrderAdapter selectedListAdapter;
    private RobotoMediumTextView done;
    private FreeToolsBuyer freeToolsSelectedBuyer = null;
    /**
     * Sent as the query parameter of every fetch and reused by the text watcher as the local
     * filter. An empty value matches every dish name in the filter.
     */
    private String searchTerm = "";
    private RobotoRegularTextView cartValueText;
    /**
     * Total from the last cart recalculation. Prices are rounded one by one, so a dish priced 99.6
     * counts as 100.
     */
    private Integer cartSum = 0;
    /**
     * Number of cart rows, not units: two rows of one dish with 3 units each count as 2.
     */
    private Integer cartSize = 0;
    private Toolbar foodyBuddyToolbar;
    /**
     * Variant sheet, replaced each time either variant sheet is built. The dismiss calls act on
     * the most recent one.
     */
    private BottomSheetDialog variantBottomSheetDialog;
    private VariantPreviewItemAdapter itemAdapter;
    private HashMap<Integer, List<MenuItemVariantResponseData>> selectedVariantMap = new HashMap<>();
    /**
     * Written only by the single-choice callback of the new-choice sheet, and holds at most the
     * last clicked variant.
     */
    private List<MenuItemVariantResponseData> variantAddedList;
    /**
     * The dish that the variant and customization sheets act on. quantityChanged sets it unless
     * the call comes with fromItem true.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;
    private ArrayList<FreeToolsPostOrderMenuItem> freeToolsPostOrderMenuItemArrayList = new ArrayList<>();
    /**
     * Read only in onCreate, to close the screen when it is absent.
     */
    private FreeToolsPostOrderData freeToolsPostOrderData;
    /**
     * Spinner of the latest fetch, kept so onDestroy can dismiss it.
     */
    private ProgressDialog progressDialog;

    /**
     * Reads the order and the items already chosen, builds the views, starts the first fetch with
     * an empty search term and prepares the cart sheet.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_add_menu_items_search_to_order_activity);
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("freeToolsPostOrderData")) {
                freeToolsPostOrderData = getIntent().getParcelableExtra("freeToolsPostOrderData");
            }
            if (getIntent().hasExtra("SELECTED_ITEMS")) {
                // The returned list replaces the empty default and becomes the cart, and the map
                // below indexes it by dish id.
                selectedItems = getIntent().getParcelableArrayListExtra("SELECTED_ITEMS");
                if (selectedItems != null && selectedItems.size() > 0) {
                    for (FreeToolsPostMenuItemRequestData bsi : selectedItems) {
                        selectedItemsHashMap.put(bsi.getId(), bsi);
                    }
                }
            }
        }
        // A missing order, or an order whose buyer id is -1, closes the screen.
        if (freeToolsPostOrderData == null || freeToolsPostOrderData.getBuyerId() == -1) {
            finish();
        }
        findViews();
        getMenuItems();

        // Built once here, before any callback, so that selectedListAdapter and cartValueText
        // exist when the cart recalculations refresh them.
        displayMenuCardOptionsBottomSheet();
        // Html.fromHtml(String, int) exists only from API 24, so older releases use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            addManually.setText(Html.fromHtml(getFTString("enter_dish_manually_menu_item", R.string.enter_dish_manually_menu_item), Html.FROM_HTML_MODE_COMPACT));
        } else {
            addManually.setText(Html.fromHtml(getFTString("enter_dish_manually_menu_item", R.string.enter_dish_manually_menu_item)));
        }
        proceed.setText(getFTString("add_menu_items", R.string.add_menu_items));
    }

    /**
     * Left empty because each clickable view gets its own method reference in findViews instead.
     */
    @Override
    public void onClick(View v) {
    }

    private void onCloseIconClicked(View v) {
        onBackPressed();
    }

    private void onAddManuallyClicked(View v) {
        navigator.gotoFreeToolsCreateMenuItemActivity();
    }

    /**
     * Proceed submits nothing itself and returns the cart through onBackPressed.
     */
    private void onProceedClicked(View v) {
        onBackPressed();
    }

    /**
     * Clearing the text fires the watcher, which hides this button and, with an empty term,
     * restores every fetched dish.
     */
    private void onCancelSearchClicked(View v) {
        if (searchAll.getText() != null) {
            searchAll.setText("");
        }
    }

    /**
     * Adds the variant choice built in the new-choice sheet. The current dish's list count grows
     * by one whatever the choice. If the cart has a row of the same dish with the same selected
     * variants, that row gets one more unit; otherwise a copy of the dish with this choice and
     * quantity 1 is appended. Example: adding Large twice and then Small gives a Large row at 2
     * and a Small row at 1, while the list count is 3.
     */
    private void onAddToCartClicked(List<MenuItemVariantResponseData> mutableList, View v) {
        freeToolsPostMenuItemRequestData.setQuantity(freeToolsPostMenuItemRequestData.getQuantity() + 1);
        // When the cart already holds rows of this dish, the lookup sorts mutableList by variant
        // id in place, so a new row stores it in that sorted order.
        FreeToolsPostMenuItemRequestData existingCartItem = getCartItemMatchingVariants(freeToolsPostMenuItemRequestData.getId(), mutableList);
        if (existingCartItem != null) {
            existingCartItem.setQuantity(existingCartItem.getQuantity() + 1);
        } else {
            FreeToolsPostMenuItemRequestData FreeToolsPostMenuItemRequestData = getCopyObject(freeToolsPostMenuItemRequestData);
            FreeToolsPostMenuItemRequestData.setVariants(mutableList);
            FreeToolsPostMenuItemRequestData.setQuantity(1);
            selectedItems.add(FreeToolsPostMenuItemRequestData);
        }
        freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();
        setCartData();
        // Activity.isDestroyed exists only from API 17, so older releases check isFinishing alone
        // before touching the dialog.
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

    /**
     * Opens a fresh, unselected variant sheet for the current dish so that a new combination can
     * be added, then closes the repeat prompt.
     */
    private void onCustomizationChangeClicked(View view) {
        displayVariantBottomSheet();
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
     * Adds one unit to the latest cart row of the current dish, leaving its variant choice
     * unchanged, and one unit to the dish's list count. The dish must already have a cart row,
     * because getCartItem's result is used without a null check.
     */
    private void onCustomizationRepeatClicked(View view) {
        FreeToolsPostMenuItemRequestData existingCartItem = getCartItem(freeToolsPostMenuItemRequestData.getId());
        existingCartItem.setQuantity(existingCartItem.getQuantity() + 1);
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
     * Replaces the variant choice of the cart row whose choice matches fromItem's with
     * toBeVariant, keeping the row's quantity and index. fromItem's choice must match a row,
     * because the found row is used without a null check, and the position lookup returns 0 when
     * nothing matches.
     */
    private void onVariantUpdateClicked(FreeToolsPostMenuItemRequestData fromItem, List<MenuItemVariantResponseData> toBeVariant, View view) {
        FreeToolsPostMenuItemRequestData fromCartItem = getCartItemMatchingVariants(fromItem.getId(), fromItem.getVariants());
        int position = getCartItemMatchingVariantPosition(fromItem.getId(), fromItem.getVariants());
        fromCartItem.setVariants(toBeVariant);
        selectedItems.set(position, fromCartItem);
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

    /**
     * Clears the selection and quantity of every variant in the list, ready for a single-choice
     * pick.
     */
    private void deSelectAllVariants(List<MenuItemVariantResponseData> mutableList) {
        for (MenuItemVariantResponseData variant : mutableList) {
            variant.setSelected(false);
            variant.setQuantity(0);
        }
    }


    /**
     * Removes every row of the dish whatever its variants. Using the iterator's remove avoids the
     * ConcurrentModificationException that a list remove inside a for-each loop would raise.
     */
    private void deleteCartItem(Integer id) {
        Iterator<FreeToolsPostMenuItemRequestData> iterator = selectedItems.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId().equals(id)) {
                iterator.remove();
            }
        }
    }

    /**
     * Greys out and blocks a text button, and enableText undoes it.
     */
    private void disableText(TextView updateText) {
        updateText.setClickable(false);
        updateText.setEnabled(false);
        updateText.setAlpha(0.5f);
    }

    /**
     * Builds the cart sheet without showing it. The sheet has its own adapter, created with both
     * flags true where the search adapter uses false, false, and setCartData and
     * handleQuantityChanged refill it.
     */
    private void displayMenuCardOptionsBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_selected_oreder_items, null);
        bottomSheetDialog = new BottomSheetDialog(this);
        selectedItemsRV = view.findViewById(R.id.selectedItemsRV);
        done = view.findViewById(R.id.done);
        TextView cartHeader = view.findViewById(R.id.cartHeader);
        cartHeader.setText(getFTString("ftamio_items_in_the_cart", R.string.ftamio_items_in_the_cart));
        done.setText(getFTString("ftamio_done", R.string.ftamio_done));
        cartValueText = view.findViewById(R.id.cartValueText);
        selectedItemsRV.setLayoutManager(new LinearLayoutManager(this));
        selectedListAdapter = new AddMenuItemsToOrderAdapter(this, this, this, this, true, true);
        selectedItemsRV.setAdapter(selectedListAdapter);
        bottomSheetDialog.setContentView(view);
    }


    /**
     * Rebuilds the new-choice variant sheet for the current dish on every call, so it always opens
     * with nothing selected.
     */
    private void displayVariantBottomSheet() {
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

    private void enableText(TextView updateText) {
        updateText.setClickable(true);
        updateText.setEnabled(true);
        updateText.setAlpha(1.0f);
    }

    /**
     * Ignored on this screen, like the other empty callbacks below.
     */
    @Override
    public void addImageClicked(Object clickedItem) {
    }

    /**
     * Only a RESULT_OK result for request code 11231 that carries a FreeToolsMenuItem triggers a
     * refetch, with the returned item's name as searchTerm. The text in the search box is left as
     * it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 11231 && data != null && data.hasExtra("FreeToolsMenuItem")) {
            searchTerm = ((FreeToolsPostMenuItemRequestData) data.getParcelableExtra("FreeToolsMenuItem")).getName();
            getMenuItems();
        }
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        closeIcon = findViewById(R.id.close_icon);
        closeIcon.setOnClickListener(this::onCloseIconClicked);
        searchAll = findViewById(R.id.searchAll);
        searchAll.setCursorVisible(true);
        cancelText = findViewById(R.id.cancel_text);
        menuItemList = findViewById(R.id.buyerItemList);
        addManually = findViewById(R.id.addManually);
        addManually.setOnClickListener(this::onAddManuallyClicked);
        menuItemList.setLayoutManager(new LinearLayoutManager(this));
        proceed = findViewById(R.id.proceed);
        cancelText = findViewById(R.id.cancel_text);
        cancelText.setVisibility(View.GONE);
        TextView searchResults = findViewById(R.id.searchResults);
        searchResults.setText(getFTString("ft_search_results", R.string.ft_search_results));
        proceed.setOnClickListener(this::onProceedClicked);
        // Each edit updates searchTerm and filters the last fetched list locally rather than
        // fetching again.
        searchAll.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Both sides are trimmed and lower-cased before a substring match. Example: typing "
            // Pan" keeps "Paneer Tikka", because "pan" is contained in "paneer tikka". Clearing
            // the box matches every dish.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().length() > 0) {
                    cancelText.setVisibility(View.VISIBLE);
                } else {
                    cancelText.setVisibility(View.GONE);
                }
                if (s != null) {
                    searchTerm = s.toString();
                }
                // searchList is a separate list from the fetched one, built with new ArrayList in
                // onResponse, so clearing it in place leaves the fetched dishes intact.
                if (searchList != null && searchList.size() > 0) {
                    searchList.clear();
                }
                if (freeToolsPostMenuItemRequestDataArrayList != null && freeToolsPostMenuItemRequestDataArrayList.size() > 0) {
                    for (FreeToolsPostMenuItemRequestData buyerList : freeToolsPostMenuItemRequestDataArrayList) {
                        if (buyerList.getName().toLowerCase().trim().contains(searchTerm.trim().toLowerCase())) {
                            searchList.add(buyerList);
                        }
                    }
                    // The adapter is emptied, attached again and refilled with the matches, so the
                    // list shows only matching dishes with their current counts.
                    freeToolsAddMenuItemToOrderAdapter.clear();
                    menuItemList.setAdapter(freeToolsAddMenuItemToOrderAdapter);
                    freeToolsAddMenuItemToOrderAdapter.addAll(searchList);
                }
            }
        });
        cancelText.setOnClickListener(this::onCancelSearchClicked);
    }

    /**
     * Returns the highest-index cart row of the dish, or null. Example: for rows [Tea Small,
     * Coffee, Tea Large], Tea's id gives Tea Large.
     */
    private FreeToolsPostMenuItemRequestData getCartItem(Integer menuItemId) {
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            if (selectedItems.get(i).getId().equals(menuItemId)) {
                return selectedItems.get(i);
            }
        }
        return null;
    }

    // Scans from the end, so the lowest matching index is the one kept
    private int getCartItemMatchingVariantPosition(Integer menuItemId, List<MenuItemVariantResponseData> variants) {
        // Returns 0 when no row matches, which is the same value as a match at index 0, so callers
        // must know that a match exists.
        int position = 0;
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            if (selectedItems.get(i).getId().equals(menuItemId)) {
                List<MenuItemVariantResponseData> selectedItemVariants = selectedItems.get(i).getVariants();
                // Both lists are sorted by variant id in place, and the caller's list and the cart
                // row's list stay in that order afterwards. The order-insensitive comparison below
                // depends on this sort.
                Collections.sort(variants, (MenuItemVariantResponseData v1, MenuItemVariantResponseData v2) -> v1.getId().compareTo(v2.getId()));
                Collections.sort(selectedItemVariants, (MenuItemVariantResponseData v1, MenuItemVariantResponseData v2) -> v1.getId().compareTo(v2.getId()));
                boolean variantNotMatch = false;
                // Compares the lists position by position over the cart row's variants, requiring
                // the same id and the same selected flag; the XOR is true when the flags differ,
                // and quantities are ignored. variants must be at least as long as the row's list,
                // or get(j) throws. Example: a row [1 selected, 3 not] and a choice [3 not, 1
                // selected] sort into the same order and match.
                for (int j = 0; j < selectedItemVariants.size(); j++) {
                    if (!selectedItemVariants.get(j).getId().equals(variants.get(j).getId())
                            || (selectedItemVariants.get(j).getSelected() ^ variants.get(j).getSelected())) {
                        variantNotMatch = true;
                        break;
                    }
                }
                if (!variantNotMatch) {
                    FreeToolsPostMenuItemRequestData match = selectedItems.get(i);
                    position = i;
                }
            }
        }
        return position;
    }

    // Scans from the end, so the lowest-index match is the one kept
    private FreeToolsPostMenuItemRequestData getCartItemMatchingVariants(Integer menuItemId, List<MenuItemVariantResponseData> variants) {
        // Stays null when no row of the dish has the same selected variants.
        FreeToolsPostMenuItemRequestData match = null;
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            if (selectedItems.get(i).getId().equals(menuItemId)) {
                List<MenuItemVariantResponseData> selectedItemVariants = selectedItems.get(i).getVariants();
                Collections.sort(variants, (MenuItemVariantResponseData v1, MenuItemVariantResponseData v2) -> v1.getId().compareTo(v2.getId()));
                Collections.sort(selectedItemVariants, (MenuItemVariantResponseData v1, MenuItemVariantResponseData v2) -> v1.getId().compareTo(v2.getId()));
                boolean variantNotMatch = false;
                for (int j = 0; j < selectedItemVariants.size(); j++) {
                    if (!selectedItemVariants.get(j).getId().equals(variants.get(j).getId())
                            || (selectedItemVariants.get(j).getSelected() ^ variants.get(j).getSelected())) {
                        variantNotMatch = true;
                        break;
                    }
                }
                if (!variantNotMatch) {
                    match = selectedItems.get(i);
                }
            }
        }
        return match;
    }

    /**
     * Copies the dish fields into a new object with quantity 0, so each caller sets the count it
     * needs. setVariants receives the source's variants list reference rather than a new list.
     */
    private FreeToolsPostMenuItemRequestData getCopyObject(FreeToolsPostMenuItemRequestData mi) {
        FreeToolsPostMenuItemRequestData menuItemRequestData = new FreeToolsPostMenuItemRequestData();
        menuItemRequestData.setId(mi.getId());
        menuItemRequestData.setVariantName(mi.getVariantName());
        menuItemRequestData.setName(mi.getName());
        menuItemRequestData.setQuantity(0);
        menuItemRequestData.setSelected(mi.getSelected());
        menuItemRequestData.setMultiSelect(mi.getMultiSelect());
        menuItemRequestData.setVeg(mi.getVeg());
        menuItemRequestData.setPrice(mi.getPrice());
        menuItemRequestData.setDescription(mi.getDescription());
        menuItemRequestData.setImageKey(mi.getImageKey());
        menuItemRequestData.setImageUrl(mi.getImageUrl());
        menuItemRequestData.setCategory(mi.getCategory());
        menuItemRequestData.setMealTypeId(mi.getMealTypeId());
        menuItemRequestData.setMenuItemCategoryId(mi.getMenuItemCategoryId());
        menuItemRequestData.setMenuItemId(mi.getMenuItemId());
        menuItemRequestData.setSaved(mi.getSaved());
        menuItemRequestData.setVariants(mi.getVariants());
        return menuItemRequestData;
    }


    /**
     * Builds a separate variant object with the same fields, so the sheets can select and count
     * without setting flags on the dish's own variant objects.
     */
    private MenuItemVariantResponseData getCopyVariantObject(MenuItemVariantResponseData variant) {
        MenuItemVariantResponseData menuItemRequestData = new MenuItemVariantResponseData();
        menuItemRequestData.setId(variant.getId());
        menuItemRequestData.setName(variant.getName());
        menuItemRequestData.setQuantity(variant.getQuantity());
        menuItemRequestData.setSelected(variant.getSelected());
        menuItemRequestData.setChecked(variant.getChecked());
        menuItemRequestData.setVeg(variant.getVeg());
        menuItemRequestData.setPrice(variant.getPrice());
        return menuItemRequestData;
    }

    /**
     * Fetches the dishes for searchTerm with the stored access token and user id while showing a
     * cancelable spinner. On success it restores counts and variant choices from
     * selectedItemsHashMap and then replaces the search adapter. On failure it shows a toast with
     * the error text, and nothing changes when the response is unsuccessful or has no menu items.
     */
    private void getMenuItems() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Call<FreeToolsGetMenuItemsResponse> menuItemsCall = service.getMenuItems(new Preferences(this).getAccessToken(),
                new Preferences(this).getUserID(), searchTerm);
        // Logs the full request URL, including the query.
        CustomLog.e("Chef Buddy", menuItemsCall.request().url().toString());
        ProgressDialog progress = new ProgressDialog(this);
        progress.setCancelable(true);
        progress.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        progressDialog = progress;
        menuItemsCall.enqueue(new Callback<FreeToolsGetMenuItemsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetMenuItemsResponse> call, Response<FreeToolsGetMenuItemsResponse> response) {
                progress.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null
                        && response.body().getData() != null && response.body().getData().getMenuItems() != null) {
                    // The fetched list replaces the previous one, so counts held in the old rows
                    // are dropped unless the map supplies them.
                    freeToolsPostMenuItemRequestDataArrayList = response.body().getData().getMenuItems();
                    for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
                        // Dishes found in the map take its stored quantity. For dishes with
                        // variants, each variant whose id matches one in the stored item takes its
                        // selected flag and quantity. Example: a stored Tea with Large selected at
                        // quantity 1 marks the fetched Tea's Large the same way.
                        if (selectedItemsHashMap.get(freeToolsPostMenuItemRequestDataArrayList.get(i).getId()) != null) {
                            freeToolsPostMenuItemRequestDataArrayList.get(i)
                                    .setQuantity(selectedItemsHashMap.get(freeToolsPostMenuItemRequestDataArrayList.get(i).getId()).getQuantity());
                            FreeToolsPostMenuItemRequestData currentItem = freeToolsPostMenuItemRequestDataArrayList.get(i);
                            // Any exception during the variant merge is caught and dropped, so
                            // variants merged before it keep the stored values and the rest keep
                            // the server's values.
                            try {
                                if (currentItem.getVariants() != null && currentItem.getVariants().size() > 0
                                        && selectedItemsHashMap.get(currentItem.getId()) != null
                                        && selectedItemsHashMap.get(currentItem.getId()).getVariants() != null && selectedItemsHashMap.get(currentItem.getId()).getVariants().size() > 0) {
                                    for (int j = 0; j < currentItem.getVariants().size(); j++) {
                                        for (int k = 0; k < selectedItemsHashMap.get(currentItem.getId()).getVariants().size(); k++) {
                                            if (currentItem.getVariants().get(j).getId().equals(selectedItemsHashMap.get(currentItem.getId()).getVariants().get(k).getId())) {
                                                currentItem.getVariants().get(j).setSelected(selectedItemsHashMap.get(currentItem.getId()).getVariants().get(k).getSelected());
                                                currentItem.getVariants().get(j).setQuantity(selectedItemsHashMap.get(currentItem.getId()).getVariants().get(k).getQuantity());
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }


                        }
                    }
                    // A copy of the references, so the filter can clear and refill it without
                    // emptying the fetched list.
                    searchList = new ArrayList<>(freeToolsPostMenuItemRequestDataArrayList);
                    // A new search adapter is created for every response, and its two false flags
                    // differ from the cart adapter's.
                    freeToolsAddMenuItemToOrderAdapter = new AddMenuItemsToOrderAdapter(FreeToolsAddMenuItemsSearchToOrderActivity.this, FreeToolsAddMenuItemsSearchToOrderActivity.this, FreeToolsAddMenuItemsSearchToOrderActivity.this, FreeToolsAddMenuItemsSearchToOrderActivity.this, false, false);
                    menuItemList.setAdapter(freeToolsAddMenuItemToOrderAdapter);
                    freeToolsAddMenuItemToOrderAdapter.addAll(searchList);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {
                progress.dismiss();
                // The toast appends the throwable's text to the message.
                Toast.makeText(FreeToolsAddMenuItemsSearchToOrderActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the new-choice sheet for the current dish: an add-to-cart button over fresh variant
     * copies, all unselected with quantity 0.
     */
    private void initVariantBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.combo_bottom_sheet_layout, null);
        TextView titleText = view.findViewById(R.id.title_text);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayout updateLayout = view.findViewById(R.id.update_layout);
        TextView addToCartText = view.findViewById(R.id.add_to_cart_text);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        updateLayout.setVisibility(View.GONE);
        addToCartText.setVisibility(View.VISIBLE);
        variantAddedList = new ArrayList<>();
        // Shows the raw price, whereas the repeat prompt shows it rounded.
        titleText.setText(freeToolsPostMenuItemRequestData.getName() + " - " +
                getResources().getString(R.string.rupee_symboll) +
                freeToolsPostMenuItemRequestData.getPrice());
        enableText(addToCartText);
        List<MenuItemVariantResponseData> tempList = new ArrayList<>();
        for (int i = 0; i < getCopyObject(freeToolsPostMenuItemRequestData).getVariants().size(); i++) {
            MenuItemVariantResponseData itemVariantResponseData = getCopyVariantObject(freeToolsPostMenuItemRequestData.getVariants().get(i));
            itemVariantResponseData.setSelected(false);
            itemVariantResponseData.setQuantity(0);
            itemVariantResponseData.setChecked(false);
            tempList.add(itemVariantResponseData);
        }
        // onItemClicked makes v the only selected variant and records it in variantAddedList.
        // onQuantityChanged toggles v between selected with quantity 1 and unselected with 0, then
        // redraws.
        itemAdapter = new VariantPreviewItemAdapter(tempList, this, freeToolsPostMenuItemRequestData.isMultiSelect(), true, new VariantPreviewItemAdapter.VariantClickListener() {
            @Override
            public void onItemClicked(MenuItemVariantResponseData v) {
                deSelectAllVariants(tempList);
                variantAddedList.clear();
                v.setSelected(true);
                v.setQuantity(1);
                variantAddedList.add(v);
            }

            @Override
            public void onQuantityChanged(MenuItemVariantResponseData v) {
                v.setSelected(!v.getSelected());
                if (v.getSelected()) {
                    v.setQuantity(1);
                } else {
                    v.setQuantity(0);
                }
                itemAdapter.notifyDataSetChanged();

            }
        });
        recyclerView.setAdapter(itemAdapter);
        // The add button passes the whole tempList, so onAddToCartClicked sees every variant
        // together with its selected flag, not only the chosen ones.
        addToCartText.setOnClickListener(v -> onAddToCartClicked(tempList, v));
        variantBottomSheetDialog = new BottomSheetDialog(this);
        variantBottomSheetDialog.setContentView(view);
        // After setContentView the inflated view sits inside the dialog's sheet container. Setting
        // that container's behavior to expanded opens the sheet at full height instead of peek
        // height.
        View bottomSheet = (View) view.getParent();
        BottomSheetBehavior mCustomizationBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        mCustomizationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Recomputes cartSum and cartSize from selectedItems, sets the proceed label and refills the
     * cart sheet, leaving cartValueText unchanged. Every cart row needs a non-null variants list,
     * because that list is iterated without a check.
     */
    private void setCartData() {
        cartSum = 0;
        cartSize = selectedItems.size();
        if (selectedItems != null && selectedItems.size() > 0) {
            for (FreeToolsPostMenuItemRequestData cartItem : selectedItems) {
                if (cartItem.getQuantity() > 0) {
                    // Example: a row priced 120.4 with quantity 2 adds 120 × 2 = 240.
                    cartSum = cartSum + (Math.round(cartItem.getPrice()) * cartItem.getQuantity());
                }
                List<MenuItemVariantResponseData> variants = cartItem.getVariants();
                for (MenuItemVariantResponseData vt : variants) {
                    if (vt.getSelected() && vt.getQuantity() > 0) {
                        // Here variant prices are also multiplied by the row quantity: a selected
                        // variant priced 30 with quantity 1 on that row adds 30 × 1 × 2 = 60,
                        // making 300 in all.
                        cartSum = cartSum + ((Math.round(vt.getPrice()) * vt.getQuantity()) * cartItem.getQuantity());
                    }
                }
            }
        }
        // An empty cart only dims the button and keeps its last label. One row uses the singular
        // text, and more rows use the count; for example, 3 rows format add_items_to_order with 3.
        if (cartSize == 0) {
            proceed.setAlpha(0.4f);
        } else {
            if (cartSize == 1) {
                proceed.setText(getFTString("add_single_item_to_order", R.string.add_single_item_to_order));
                proceed.setAlpha(1.0f);
            } else if (cartSize > 1) {
                proceed.setText(String.format(getFTString("add_items_to_order", R.string.add_items_to_order), cartSize));
                proceed.setAlpha(1.0f);
            }
        }
        // Stays null until displayMenuCardOptionsBottomSheet has run.
        if (selectedListAdapter != null) {
            selectedListAdapter.clear();
            selectedListAdapter.addAll(selectedItems);
            selectedListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the font file from assets on every call.
     */
    private Typeface setSansProRegularTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * Builds and shows the repeat prompt for the current dish. The prompt shows a title with the
     * rounded price and a veg or non-veg icon, the earlier variant names and their price. Change
     * opens a fresh variant sheet, and repeat adds one unit to the latest row.
     */
    private void showCustomizationBottomSheet(String customization, int variantPrice) {
        View view = LayoutInflater.from(this).inflate(R.layout.choose_customization_bottom_sheet_layout, null);
        TextView titleText = view.findViewById(R.id.title_text);
        TextView subTitleText = view.findViewById(R.id.sub_title_text);
        TextView previousCustomizationText = view.findViewById(R.id.previous_customization_text);
        TextView variantPriceText = view.findViewById(R.id.variant_price_text);
        TextView changeText = view.findViewById(R.id.change_text);
        TextView repeatText = view.findViewById(R.id.repeat_text);
        subTitleText.setText(getFTString("your_previous_customisation", R.string.your_previous_customisation));
        changeText.setText(getFTString("change", R.string.change));
        repeatText.setText(getFTString("repeat", R.string.repeat));
        titleText.setText(freeToolsPostMenuItemRequestData.getName() + " - " +
                getResources().getString(R.string.rupee_symboll) +
                Math.round(freeToolsPostMenuItemRequestData.getPrice()));
        if (freeToolsPostMenuItemRequestData.getVeg()) {
            titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veg_icon_image, 0, 0, 0);
        } else {
            titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.non_veg_icon, 0, 0, 0);
        }

        previousCustomizationText.setText(customization);
        variantPriceText.setText(getResources().getString(R.string.rupee_symboll) + variantPrice);
        changeText.setOnClickListener(v -> onCustomizationChangeClicked(v));

        repeatText.setOnClickListener(v -> onCustomizationRepeatClicked(v));

        customizationBottomSheetDialog = new BottomSheetDialog(this);
        customizationBottomSheetDialog.setContentView(view);
        View bottomSheet = (View) view.getParent();
        BottomSheetBehavior mCustomizationBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        mCustomizationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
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
     * Builds a dialog whose two buttons both only close it: the negative one, labelled with
     * menu_delete, cancels, and the positive one dismisses.
     */
    private void showDeleteMenuCardAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getFTString("delete_your_menu", R.string.delete_your_menu));
        builder.setMessage(getFTString("sure_delete_menu", R.string.sure_delete_menu));
        builder.setNegativeButton(getFTString("menu_delete", R.string.menu_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton(getFTString("allow_access_cancel", R.string.allow_access_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Styling comes after show because AlertDialog creates its message view and buttons only
        // when shown, and getButton returns null before that.
        AlertDialog alert = builder.create();
        alert.show();
        alert.getWindow().getAttributes();
        TextView text1 = alert.findViewById(android.R.id.message);
        if (text1 != null) {
            text1.setTextSize(16);
            text1.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            text1.setTypeface(setSansProRegularTypeface());
        }

        Button btn1 = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn1.setTextSize(14);
        btn1.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        btn1.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        Button btn2 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        btn2.setTextSize(14);
        btn2.setTextColor(getResources().getColor(R.color.primary));
        btn2.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // Set after show, and from then on the back key and outside taps no longer close the
        // dialog.
        alert.setCancelable(false);
    }

    /**
     * Asks for a whole number and applies it to the given dish. A positive number becomes the
     * dish's quantity and goes through handleQuantityChanged with enableVariant true. Zero, or
     * input that parseInt rejects such as a value above 2147483647, shows the positive-number
     * toast, and empty input changes nothing.
     */
    private void showQuantityEditPopUp(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Enter Quantity");
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.setView(input);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (input.getText() != null && input.getText().length() > 0) {
                    try {
                        if (Integer.parseInt(input.getText().toString()) > 0) {
                            freeToolsPostMenuItemRequestData.setQuantity(Integer.parseInt(input.getText().toString()));
                            handleQuantityChanged(freeToolsPostMenuItemRequestData, false, true);
                            dialog.cancel();
                        } else {
                            Toast.makeText(FreeToolsAddMenuItemsSearchToOrderActivity.this, getFTString("toast_enter_positive_number", R.string.toast_enter_positive_number), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(FreeToolsAddMenuItemsSearchToOrderActivity.this, getFTString("toast_enter_positive_number", R.string.toast_enter_positive_number), Toast.LENGTH_SHORT).show();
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
        // The soft-input mode, requestFocus and showSoftInput open the keyboard with the field
        // focused, and any exception while showing is ignored.
        final Dialog myDialog = builder.create();

        try {
            if (myDialog.getWindow() != null) {
                myDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            myDialog.show();
            input.requestFocus();
            InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imgr.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {

        }

    }

    /**
     * Builds and shows a variant sheet for a dish with its variants preselected where they are
     * selected with quantity above 0, so that the choice can be edited. Its add button replaces
     * that choice through onVariantUpdateClicked instead of adding a row.
     */
    private void showVariantListBottomSheetWithSelectedData(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData) {
        View view = LayoutInflater.from(this).inflate(R.layout.combo_bottom_sheet_layout, null);
        TextView titleText = view.findViewById(R.id.title_text);
        TextView subTitleText = view.findViewById(R.id.sub_title_text);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayout updateLayout = view.findViewById(R.id.update_layout);
        TextView addToCartText = view.findViewById(R.id.add_to_cart_text);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        updateLayout.setVisibility(View.GONE);
        addToCartText.setVisibility(View.VISIBLE);
        subTitleText.setVisibility(View.VISIBLE);
        subTitleText.setText(String.format(getFTString("choose", R.string.choose), freeToolsPostMenuItemRequestData.getVariantName()));
        addToCartText.setText(getFTString("add_to_cart", R.string.add_to_cart));
        titleText.setText(freeToolsPostMenuItemRequestData.getName() + " - " +
                getResources().getString(R.string.rupee_symboll) +
                freeToolsPostMenuItemRequestData.getPrice());
        enableText(addToCartText);
        List<MenuItemVariantResponseData> tempList = new ArrayList<>();
        for (int i = 0; i < getCopyObject(freeToolsPostMenuItemRequestData).getVariants().size(); i++) {
            MenuItemVariantResponseData itemVariantResponseData = getCopyVariantObject(freeToolsPostMenuItemRequestData.getVariants().get(i));
            if (itemVariantResponseData.getId().equals(freeToolsPostMenuItemRequestData.getVariants().get(i).getId())
                    && freeToolsPostMenuItemRequestData.getVariants().get(i).getSelected()
                    && freeToolsPostMenuItemRequestData.getVariants().get(i).getQuantity() > 0) {
                itemVariantResponseData.setSelected(true);
                // The sheet only records selected or not, so a variant stored with quantity 2
                // shows here as 1, and saving writes 1.
                itemVariantResponseData.setQuantity(1);
                itemVariantResponseData.setChecked(false);
            } else {
                itemVariantResponseData.setSelected(false);
                itemVariantResponseData.setQuantity(0);
                itemVariantResponseData.setChecked(false);
            }
            tempList.add(itemVariantResponseData);
        }
        itemAdapter = new VariantPreviewItemAdapter(tempList, this, freeToolsPostMenuItemRequestData.isMultiSelect(), true, new VariantPreviewItemAdapter.VariantClickListener() {
            @Override
            public void onItemClicked(MenuItemVariantResponseData v) {
                // Single choice: clears every variant, selects v with quantity 1 and redraws.
                deSelectAllVariants(tempList);
                v.setSelected(true);
                v.setQuantity(1);
                itemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onQuantityChanged(MenuItemVariantResponseData v) {
                v.setSelected(!v.getSelected());
                if (v.getSelected()) {
                    v.setQuantity(1);
                } else {
                    v.setQuantity(0);
                }
                itemAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(itemAdapter);
        addToCartText.setOnClickListener(v -> onVariantUpdateClicked(freeToolsPostMenuItemRequestData, tempList, v));
        variantBottomSheetDialog = new BottomSheetDialog(this);
        variantBottomSheetDialog.setContentView(view);
        View bottomSheet = (View) view.getParent();
        BottomSheetBehavior mCustomizationBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        mCustomizationBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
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
     * Removes one unit from the cart row whose variant choice matches the clicked item. A row at
     * quantity 1 is removed by index, and a row with a higher count is decremented. A matching row
     * must exist, because it is used without a null check.
     */
    @Override
    public void deleteClicked(Object clickedItem) {
        FreeToolsPostMenuItemRequestData fromItem = (FreeToolsPostMenuItemRequestData) clickedItem;
        FreeToolsPostMenuItemRequestData fromCartItem = getCartItemMatchingVariants(fromItem.getId(), fromItem.getVariants());
        int position = getCartItemMatchingVariantPosition(fromItem.getId(), fromItem.getVariants());
        if (fromCartItem.getQuantity() == 1) {
            selectedItems.remove(position);
        } else {
            fromCartItem.setQuantity(fromCartItem.getQuantity() - 1);
        }
        // Only the first list row of the dish loses a unit. Example: a Tea cart row at 3 becomes
        // 2, and Tea's list count drops from 4 to 3.
        for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
            if (freeToolsPostMenuItemRequestDataArrayList.get(i).getId().equals(fromCartItem.getId())) {
                freeToolsPostMenuItemRequestDataArrayList.get(i).setQuantity(freeToolsPostMenuItemRequestDataArrayList.get(i).getQuantity() - 1);
                break;
            }
        }
        if (freeToolsAddMenuItemToOrderAdapter != null)
            freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();
        setCartData();
    }

    /**
     * Returns the live cart list, not a copy.
     */
    public ArrayList<FreeToolsPostMenuItemRequestData> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Applies mi's quantity to the per-dish map. When enableVariant is true it also applies the
     * quantity and variant flags to the fetched dish rows. It then updates the cart list and
     * recomputes the total, the label and the total text.
     */
    public void handleQuantityChanged(FreeToolsPostMenuItemRequestData mi, Boolean fromItem, Boolean enableVariant) {
        // Three cases, by map state and quantity: a new dish with quantity above 0 is added, a
        // known dish above 0 gets the new count, and a known dish at 0 or below is removed. An
        // unknown dish at 0 changes nothing.
        if (selectedItemsHashMap.get(mi.getId()) == null && mi.getQuantity() > 0) {
            selectedItemsHashMap.put(mi.getId(), mi);
        } else if (selectedItemsHashMap.get(mi.getId()) != null && mi.getQuantity() > 0) {
            selectedItemsHashMap.get(mi.getId()).setQuantity(mi.getQuantity());
        } else if (selectedItemsHashMap.get(mi.getId()) != null && mi.getQuantity() <= 0) {
            selectedItemsHashMap.remove(mi.getId());
        }
        if (enableVariant) {
            // contains uses the item class's equals. Only when it matches do the dishes with mi's
            // id take its quantity, plus the selected flag and quantity of each variant whose id
            // matches.
            if (freeToolsPostMenuItemRequestDataArrayList.contains(mi)) {
                for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
                    FreeToolsPostMenuItemRequestData selectedItemMatch = freeToolsPostMenuItemRequestDataArrayList.get(i);
                    if (mi.getId().equals(selectedItemMatch.getId())) {
                        freeToolsPostMenuItemRequestDataArrayList.get(i).setQuantity(mi.getQuantity());
                        for (int selectedItemVt = 0; selectedItemVt < selectedItemMatch.getVariants().size(); selectedItemVt++) {
                            for (int targetItemVt = 0; targetItemVt < mi.getVariants().size(); targetItemVt++) {
                                if (selectedItemMatch.getVariants().get(selectedItemVt).getId().equals(mi.getVariants().get(targetItemVt).getId())) {
                                    selectedItemMatch.getVariants().get(selectedItemVt).setSelected(mi.getVariants().get(targetItemVt).getSelected());
                                    selectedItemMatch.getVariants().get(selectedItemVt).setQuantity(mi.getVariants().get(targetItemVt).getQuantity());
                                }
                            }
                        }
                    }
                }
            }
            if (freeToolsAddMenuItemToOrderAdapter != null) {
                freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();
            }
        }
        // The cart list keeps its rows and order. When mi is not itself a cart row, the dish's
        // latest cart row takes its quantity, or mi is added when the dish has no cart row yet.
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        // A reference check, so a row handed over from the cart sheet counts as in the cart while
        // an equal-looking list item does not.
        boolean inCart = false;
        for (FreeToolsPostMenuItemRequestData cartRow : selectedItems) {
            if (cartRow == mi) {
                inCart = true;
                break;
            }
        }
        if (!inCart && mi.getQuantity() > 0) {
            FreeToolsPostMenuItemRequestData cartRow = getCartItem(mi.getId());
            if (cartRow == null) {
                selectedItems.add(mi);
            } else {
                cartRow.setQuantity(mi.getQuantity());
            }
        }
        // Same total as in setCartData, except that variant prices are not multiplied by the row
        // quantity. Example: a row priced 120 at quantity 2 with a selected variant priced 30 at
        // quantity 1 gives 240 + 30 = 270.
        cartSum = 0;
        cartSize = selectedItems.size();
        if (selectedItems != null && selectedItems.size() > 0) {
            for (FreeToolsPostMenuItemRequestData cartItem : selectedItems) {
                if (cartItem.getQuantity() > 0) {
                    cartSum = cartSum + (Math.round(cartItem.getPrice()) * cartItem.getQuantity());
                }
                for (MenuItemVariantResponseData item : cartItem.getVariants()) {
                    if (item.getSelected() && item.getQuantity() > 0) {
                        cartSum = cartSum + (Math.round(item.getPrice()) * item.getQuantity());
                    }
                }
            }
        }
        // The label follows the row count, but the cartSum check below sets the final alpha. For
        // example, one row with a total of 0 ends at 0.4.
        if (cartSize == 0) {
            proceed.setAlpha(0.4f);
        } else {
            if (cartSize == 1) {
                proceed.setText(getFTString("add_single_item_to_order", R.string.add_single_item_to_order));
                proceed.setAlpha(1.0f);
            } else if (cartSize > 1) {
                proceed.setText(String.format(getFTString("add_items_to_order", R.string.add_items_to_order), cartSize));
                proceed.setAlpha(1.0f);
            }
        }
        // Shows the ftbosb_for_rs text followed by the total, for example 270. A zero total hides
        // the text but keeps its space, because it is set INVISIBLE rather than GONE.
        if (cartSum > 0) {
            cartValueText.setVisibility(View.VISIBLE);
            cartValueText.setText(getFTString("ftbosb_for_rs", R.string.ftbosb_for_rs) + cartSum);
            proceed.setAlpha(1.0f);
        } else {
            cartValueText.setVisibility(View.INVISIBLE);
            proceed.setAlpha(0.4f);
        }
        if (selectedListAdapter != null) {
            selectedListAdapter.clear();
            selectedListAdapter.addAll(selectedItems);
            selectedListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops every cart row of the dish and zeroes the first list row's count, whatever variants
     * are passed.
     */
    @Override
    public void itemUnchecked(Integer id, List<MenuItemVariantResponseData> variantItems) {
        deleteCartItem(id);
        for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
            if (freeToolsPostMenuItemRequestDataArrayList.get(i).getId().equals(id)) {
                freeToolsPostMenuItemRequestDataArrayList.get(i).setQuantity(0);
                break;
            }
        }
        if (freeToolsAddMenuItemToOrderAdapter != null)
            freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();
        setCartData();
    }

    /**
     * Opens the editable variant sheet for the clicked cart item.
     */
    @Override
    public void optionsClicked(Object clickedItem) {
        showVariantListBottomSheetWithSelectedData((FreeToolsPostMenuItemRequestData) clickedItem);
    }

    /**
     * Handles an increase request from a dish row. With no cart row it either opens the variant
     * sheet, whose button does the add, or appends a one-unit copy. With a cart row and a quantity
     * above 0 on menuItem, it opens the repeat prompt for a dish with variants and otherwise adds
     * a unit. When a cart row exists and menuItem's quantity is 0 or less, nothing happens.
     */
    @Override
    public void quantityChanged(FreeToolsPostMenuItemRequestData menuItem, Boolean fromItem, Boolean fromSearch) {
        // With fromItem true the current dish is not replaced, so the sheets and the count
        // increase below act on whichever dish was set last.
        if (!fromItem) {
            freeToolsPostMenuItemRequestData = menuItem;
        }
        FreeToolsPostMenuItemRequestData existingCartItem = getCartItem(menuItem.getId());
        if (existingCartItem == null) {
            if (menuItem.getVariants() != null && menuItem.getVariants().size() > 0) {
                displayVariantBottomSheet();
            } else {
                // The current dish's count and the new copy each gain one. The copy starts at 0
                // from getCopyObject, so it lands at 1.
                freeToolsPostMenuItemRequestData.setQuantity(freeToolsPostMenuItemRequestData.getQuantity() + 1);
                FreeToolsPostMenuItemRequestData FreeToolsPostMenuItemRequestData = getCopyObject(menuItem);
                FreeToolsPostMenuItemRequestData.setQuantity(FreeToolsPostMenuItemRequestData.getQuantity() + 1);
                freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();
                selectedItems.add(FreeToolsPostMenuItemRequestData);
                setCartData();
            }
        } else if (existingCartItem != null && menuItem.getQuantity() > 0) {
            if (menuItem.getVariants() != null && menuItem.getVariants().size() > 0) {
                StringBuilder customization = new StringBuilder();
                int priceOfVariant = 0;
                // Lists the selected variants with quantity above 0 from the latest row and sums
                // price times quantity. A comma follows every such name except one at the last
                // index, so an unselected last variant leaves a trailing ", " that the regex
                // strips. Example: A and B selected with C not gives "A, B, " and then "A, B".
                for (int j = 0; j < existingCartItem.getVariants().size(); j++) {
                    if (existingCartItem.getVariants().get(j).getSelected() && existingCartItem.getVariants().get(j).getQuantity() > 0) {
                        customization.append(existingCartItem.getVariants().get(j).getName());
                        priceOfVariant = priceOfVariant + (existingCartItem.getVariants().get(j).getPrice() * existingCartItem.getVariants().get(j).getQuantity());
                        if (j != existingCartItem.getVariants().size() - 1) {
                            customization.append(", ");
                        }
                    }
                }
                showCustomizationBottomSheet(customization.toString().replaceAll(", $", ""), priceOfVariant);
            } else {
                // The same latest row as existingCartItem. It gains one unit, and so does the
                // first list row of the dish.
                FreeToolsPostMenuItemRequestData existingCartVariants = getCartItem(menuItem.getId());
                existingCartVariants.setQuantity(existingCartVariants.getQuantity() + 1);
                for (FreeToolsPostMenuItemRequestData listItem : freeToolsPostMenuItemRequestDataArrayList) {
                    if (listItem.getId().equals(menuItem.getId())) {
                        listItem.setQuantity(listItem.getQuantity() + 1);
                        break;
                    }
                }
                if (freeToolsAddMenuItemToOrderAdapter != null)
                    freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();
                setCartData();
            }
        }
    }

    /**
     * Opens the number-entry dialog for the dish.
     */
    @Override
    public void quantityPopUp(FreeToolsPostMenuItemRequestData menuItemResponse) {
        showQuantityEditPopUp(menuItemResponse);
    }

    @Override
    public void reduceMultiVariantItemQuantityFromCart(Integer id, List<MenuItemVariantResponseData> variants) {

    }

    /**
     * Removes one unit from the latest cart row of the dish, and that row must exist. The list row
     * is updated first because its new count is read from the cart row before that row is
     * decremented. Example: a cart row at 3 sets the list count to 2 and then the row to 2, while
     * a row at 1 sets the list count to 0 and is then removed.
     */
    @Override
    public void reduceQuantity(Integer id) {
        FreeToolsPostMenuItemRequestData existingCartItem = getCartItem(id);
        for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
            if (freeToolsPostMenuItemRequestDataArrayList.get(i).getId().equals(existingCartItem.getId())) {
                if (existingCartItem.getQuantity() == 1) {
                    freeToolsPostMenuItemRequestDataArrayList.get(i).setQuantity(0);
                } else {
                    freeToolsPostMenuItemRequestDataArrayList.get(i).setQuantity(existingCartItem.getQuantity() - 1);
                }
                break;
            }
        }
        for (int i = 0; i < selectedItems.size(); i++) {
            // The identity comparison picks that exact row and not another row of the same dish.
            if (selectedItems.get(i) == existingCartItem) {
                if (existingCartItem.getQuantity() == 1) {
                    selectedItems.remove(selectedItems.get(i));
                } else {
                    selectedItems.get(i).setQuantity(existingCartItem.getQuantity() - 1);
                }
                break;
            }
        }
        if (freeToolsAddMenuItemToOrderAdapter != null)
            freeToolsAddMenuItemToOrderAdapter.notifyDataSetChanged();
        setCartData();
    }

    public void setSelectedItems(ArrayList<FreeToolsPostMenuItemRequestData> selectedItems) {
        // Only the list reference changes. selectedItemsHashMap keeps its entries, and the next
        // handleQuantityChanged works on this list.
        this.selectedItems = selectedItems;
    }

    @Override
    public void selectionToggle(Object clickedItem) {
    }

    @Override
    public void variantClicked(Object clickedItem) {
    }

    /**
     * Dismissing the last spinner before destruction avoids a leaked-window error if a fetch is
     * still running.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Back, close and proceed all end here, and the cart goes back under SELECTED_MENU_ITEMS with
     * RESULT_OK even when it is empty.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("SELECTED_MENU_ITEMS", selectedItems);
        setResult(RESULT_OK, intent);
        finish();
    }
}
