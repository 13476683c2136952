/*
 * Shows the user's menu items fetched from the server in a list and lets them pick items one at a
 * time, all at once, or through a separate search screen. Every pick lands in
 * selectedItemsHashMap, keyed by item id. That map drives the per-item flags in
 * freeToolsPostMenuItemRequestDataArrayList, the two adapters, the Proceed button's alpha and the
 * selected-count text. On Proceed, the intent flags read in onCreate decide where the map goes:
 * either it becomes a live-store item list posted for freeToolsPostLiveStore, or it becomes a
 * collection update for storeCollectionPostData. onCreate must bind views and build the
 * selected-items sheet before getMenuItems runs, so the callbacks find their views and adapters in
 * place.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsAddMenuItemsToAutoCollectAdapter;
import com.dortarel.chefbuddy.freetools.adapters.VariantPreviewItemAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionMenuItemPostData;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionMenuItemPostDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreItemDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStoreItemsPojo;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsStoreItemVariantsData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionItems;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionPostData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements MenuItemClickListener so the list adapters call selectionToggle and variantClicked
 * back on this activity. It also implements VariantPreviewItemAdapter.VariantClickListener because
 * the variant sheet's adapter is handed this activity as its listener.
 */
public class FreeToolsAddMenuItemsLiveStoreActivity extends BaseActivity implements MenuItemClickListener, VariantPreviewItemAdapter.VariantClickListener {

    /**
     * Empty, so a quantity change reported from the variant preview sheet leaves the selection map
     * and the lists untouched.
     */
    @Override
    public void onQuantityChanged(MenuItemVariantResponseData selectedVariant) {

    }

    /**
     * Empty, so tapping a variant row in the preview sheet changes nothing in this activity.
     */
    @Override
    public void onItemClicked(MenuItemVariantResponseData selectedVariant) {

    }

    private Toolbar foodyBuddyToolbar;
    private Button proceed;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private AppCompatEditText searchAll;
    private RobotoMediumTextView selectAll;
    private RobotoRegularTextView cartItemsSum;
    private RobotoMediumTextView viewItems;
    private RobotoMediumTextView cartHeader;
    private RobotoRegularTextView cartValueText;

    private RobotoMediumTextView done;
    /**
     * itemList shows every loaded menu item; selectedItemsRV lives inside the selected-items
     * bottom sheet and shows only the values of selectedItemsHashMap.
     */
    private RecyclerView itemList, selectedItemsRV;
    /**
     * Main list adapter, created in findViews with the true flag, while the sheet's adapter is
     * created with false; every selection change is pushed back into it.
     */
    private FreeToolsAddMenuItemsToAutoCollectAdapter freeToolsAddMenuItemsToAutoCollectAdapter;
    /**
     * Local copy of every item loaded so far, in load order; select-all, search results and
     * selectionToggle walk this list to set flags, and the main adapter is refilled from it.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList = new ArrayList<>();

    /**
     * Rebuilt each time variantClicked runs, so it is null until the first variant sheet is shown.
     */
    private BottomSheetDialog variantBottomSheetDialog;
    /**
     * Built once in displayMenuCardOptionsBottomSheet during onCreate and reused for every View
     * Items tap.
     */
    private BottomSheetDialog bottomSheetDialog;
    private LinearLayoutManager mLayoutManager;

    private int PAGE_LIMIT = 20;
    /**
     * getMenuItems replaces the whole list when this is 1 and appends otherwise; onActivityResult
     * sets it back to 1 before every reload.
     */
    private int page = 1;
    /**
     * Set false by getMenuItems on a failure or an empty response and true on any non-empty
     * response.
     */
    private Boolean loadMore = true;
    /**
     * Reset to 0 together with page whenever onActivityResult triggers a reload.
     */
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 3;
    private LinearLayout titleBarLayout, noResultsLayout, searchTopBarLayout;
    private ImageView closeIcon;
    private TextView cancelText;
    private LinearLayout searchLayout;
    private TextView searchTextView;
    private TextView stepNumText;
    private RobotoMediumTextView addManually;
    private RobotoMediumTextView addMenuItem;
    private RobotoRegularTextView noResultsText;
    private RobotoMediumTextView noResultsTitle;
    private LinearLayout viewItemsLayout;
    private VariantPreviewItemAdapter itemAdapter;
    /**
     * Mirrors the select-all control; onSelectAllClicked flips it, and selectionToggle recomputes
     * it as true only when every loaded item is selected. While it is true, items from pages after
     * the first are auto-selected on arrival.
     */
    private Boolean selectAllToggle = false;
    private FreeToolsAddMenuItemsToAutoCollectAdapter selectedListAdapter;
    /**
     * Item whose variants the variant sheet shows; variantClicked sets it right before
     * displayVariantBottomSheet reads its name, variants and multi-select flag, and it stays null
     * until then.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData = null;
    /**
     * Single source of truth for the selection, keyed by getId(), so re-adding an item replaces
     * the earlier entry instead of duplicating it. Its values feed the sheet adapter and the
     * Proceed payload, and its size drives the count text.
     */
    private HashMap<Integer, FreeToolsPostMenuItemRequestData> selectedItemsHashMap = new HashMap<>();
    /**
     * Keep existing comment style: this field is declared but not read or written anywhere in the
     * shown methods.
     */
    private FreeToolsPostOrderData freeToolsPostOrderData;
    /**
     * When this or editCollectionFlow is true, Proceed sends a collection update instead of
     * posting live-store items.
     */
    private Boolean createCollectionFlow = false;
    private Boolean editCollectionFlow = false;
    /**
     * Read from the intent; updateStoreCollectionMenuItems takes the collection id from it, so it
     * must be present in either collection flow.
     */
    private StoreCollectionPostData storeCollectionPostData;
    /**
     * Chooses the ftue_ prefixed analytics event names instead of the plain ones whenever
     * createFlow is also true.
     */
    private Boolean isLoginFlow = false;
    /**
     * Turns on analytics events, the success-screen navigation after posting, and the create-store
     * title and step text.
     */
    private Boolean createFlow = false;
    /**
     * Read from the intent; its id goes into each live-store item and into the post call, so the
     * live-store path of Proceed needs it.
     */
    private FreeToolsPostLiveStore freeToolsPostLiveStore;
    private int totalItemCount , firstVisibleItem;
    private int visibleItemCount;

    /**
     * Hides the selected-items sheet while keeping the dialog object, so onViewItemsClicked can
     * show the same sheet again. The null check covers a tap arriving before the sheet is built.
     */
    private void hideBottomSheet(View view) {
        if(bottomSheetDialog !=null)
            bottomSheetDialog.hide();
    }

    /**
     * API 17 added isDestroyed, hence the version split; both branches skip the dismiss once the
     * activity is finishing so no dialog call is made on a dead window. Relies on
     * variantBottomSheetDialog already existing, which holds because only
     * displayVariantBottomSheet wires this listener.
     */
    private void dismissVariantBottomSheet(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (variantBottomSheetDialog.isShowing())
                    variantBottomSheetDialog.dismiss();
            }
        } else {
            if (!isFinishing()) {
                if (variantBottomSheetDialog.isShowing())
                    variantBottomSheetDialog.dismiss();
            }
        }
    }

    /**
     * Opens the create-menu-item screen for the item currently shown in the variant sheet, passing
     * 1 as the second argument. It then closes the sheet under the same finishing/destroyed guard
     * as dismissVariantBottomSheet.
     */
    private void onVariantUpdateClicked(View view) {
        navigator.gotoFreeToolsCreateMenuItemActivity(freeToolsPostMenuItemRequestData, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                if (variantBottomSheetDialog.isShowing())
                    variantBottomSheetDialog.dismiss();
            }
        } else {
            if (!isFinishing()) {
                if (variantBottomSheetDialog.isShowing())
                    variantBottomSheetDialog.dismiss();
            }
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Analytics fire only in createFlow, choosing the ftue_ event when isLoginFlow is set.
     * Integer.parseInt throws NumberFormatException if the stored user id is not numeric, and then
     * the navigation below is never reached.
     */
    private void onAddMenuItemClicked(View view) {
        if (createFlow) {
            if (isLoginFlow) {
                trackFreeToolsEvent("ftue_digital_kitchen_create_menu_select_products_add_product_clicked", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);
            } else {
                trackFreeToolsEvent("digital_kitchen_create_menu_select_products_add_product_clicked", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);
            }
        }
        navigator.gotoFreeToolsCreateMenuItemActivity();
    }

    /**
     * Flips select-all and makes the map match. Turning it on flags every loaded item and puts
     * each into the map. Turning it off clears the map entirely before the flags are cleared.
     * Example: three loaded items plus one search pick not in the list gives four entries after on
     * and zero after off.
     */
    private void onSelectAllClicked(View view) {
        selectAllToggle = !selectAllToggle;
        if (selectAllToggle) {
            selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                selectAll.setTextColor(getResources().getColor(R.color.primary, null));
            } else {
                selectAll.setTextColor(getResources().getColor(R.color.primary));
            }
        } else {
            selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                selectAll.setTextColor(getResources().getColor(R.color.profile_font, null));
            } else {
                selectAll.setTextColor(getResources().getColor(R.color.profile_font));
            }
            // Clearing the whole map also drops items chosen on the search screen that are not in
            // the loaded list, not just the ones visible here.
            selectedItemsHashMap.clear();
        }
        for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
            freeToolsPostMenuItemRequestDataArrayList.get(i).setSelected(selectAllToggle);
            if (selectAllToggle) {
                selectedItemsHashMap.put(freeToolsPostMenuItemRequestDataArrayList.get(i).getId(), freeToolsPostMenuItemRequestDataArrayList.get(i));
            }
        }
        // The main adapter is emptied and refilled from the local list so its rows pick up the new
        // flags, then notified.
        if (freeToolsAddMenuItemsToAutoCollectAdapter != null) {
            freeToolsAddMenuItemsToAutoCollectAdapter.clear();
            freeToolsAddMenuItemsToAutoCollectAdapter.addAll(freeToolsPostMenuItemRequestDataArrayList);
            freeToolsAddMenuItemsToAutoCollectAdapter.notifyDataSetChanged();
        }
        // The sheet's list is rebuilt from the map's values, whose order follows the HashMap and
        // not the order the user selected in.
        if (selectedListAdapter != null) {
            selectedListAdapter.clear();
            selectedListAdapter.addAll(selectedItemsHashMap.values());
        }
        // Count display rule, repeated in getMenuItems, onActivityResult and selectionToggle. One
        // entry shows the singular text; n entries format the plural text with n, so three gives
        // the plural string with 3. An empty map dims Proceed to 0.4 alpha and blanks the text.
        // The alpha only looks disabled; onProceedClicked handles an empty map itself.
        if (selectedItemsHashMap != null && selectedItemsHashMap.values() != null && selectedItemsHashMap.values().size() > 0) {
            proceed.setAlpha(1.0f);
            if (selectedItemsHashMap.values().size() == 1)
                cartItemsSum.setText(getFTString("ft_single_item_selected", R.string.ft_single_item_selected));
            else
                cartItemsSum.setText(String.format(getFTString("ft_multi_items_selected", R.string.ft_multi_items_selected), selectedItemsHashMap.values().size()));
        } else {
            proceed.setAlpha(0.4f);
            cartItemsSum.setText("");
        }
    }

    private void onAddManuallyClicked(View view) {
        if (createFlow) {
            if (isLoginFlow) {
                trackFreeToolsEvent("ftue_digital_kitchen_create_menu_select_products_add_product_clicked", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);
            } else {
                trackFreeToolsEvent("digital_kitchen_create_menu_select_products_add_product_clicked", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);
            }
        }
        navigator.gotoFreeToolsCreateMenuItemActivity();
    }

    private void onSearchClicked(View view) {
        navigator.gotoFreeToolsAutoCollectOrderSearchItemActivity(new ArrayList<>(selectedItemsHashMap.values()));
    }

    private void onViewItemsClicked(View view) {
        bottomSheetDialog.show();
    }

    /**
     * Turns Proceed off at once so a second tap cannot send a duplicate request; every path turns
     * it back on on an empty map or in the network callbacks, except a successful
     * create-collection update. Neither collection flag set means live-store items; otherwise a
     * collection update.
     */
    private void onProceedClicked(View view) {
        proceed.setClickable(false);
        if (!createCollectionFlow && !editCollectionFlow) {
            if (selectedItemsHashMap != null && selectedItemsHashMap.values() != null && selectedItemsHashMap.values().size() > 0) {
                CustomLog.e(">>>","selectedItemsHashMap.values()) : "+selectedItemsHashMap.values().size());
                ArrayList<FreeToolsLiveStoreMenuItems> freeToolsLiveStoreMenuItems = new ArrayList<>();
                // Builds one live-store entry per selected item with its name, rounded price and
                // store id, plus a details object holding the item id and its variants.
                for (FreeToolsPostMenuItemRequestData data : selectedItemsHashMap.values()) {
                    FreeToolsLiveStoreMenuItems freeToolsLiveStoreMenuItem = new FreeToolsLiveStoreMenuItems();
                    freeToolsLiveStoreMenuItem.setItemName(data.getName());
                    // Math.round on the float value gives the nearest int, so 12.5 becomes 13 and
                    // 12.49 becomes 12. If getPrice returns null, floatValue throws, the exception
                    // is swallowed, and that item is sent without a price set.
                    try {
                        freeToolsLiveStoreMenuItem.setPrice(Math.round(data.getPrice().floatValue()));
                    }catch (Exception ignore){

                    }
                    // Needs the freeToolsPostLiveStore extra; without it this line throws a
                    // NullPointerException before anything is posted.
                    freeToolsLiveStoreMenuItem.setStoreId(freeToolsPostLiveStore.getId());
                    FreeToolsLiveStoreItemDetails itemDetails = new FreeToolsLiveStoreItemDetails();
                    itemDetails.setMenuItemId(data.getId());
                    // Category is sent as null explicitly rather than being left to any default in
                    // the details object.
                    itemDetails.setCategory(null);
                    // Each variant becomes its own variants entry that carries only the variant's
                    // id in a nested details object. Items with a null or empty variant list get
                    // no variants list at all.
                    if(data.getVariants() != null && data.getVariants().size() > 0){
                        ArrayList<FreeToolsStoreItemVariantsData> variants = new ArrayList<>();
                        for(MenuItemVariantResponseData menuItemVariantResponseData : data.getVariants()){
                            FreeToolsStoreItemVariantsData variantsData = new FreeToolsStoreItemVariantsData();
                            FreeToolsLiveStoreItemDetails itemDetails1 = new FreeToolsLiveStoreItemDetails();
                            itemDetails1.setMenuItemId(menuItemVariantResponseData.getId());
                            variantsData.setItemDetails(itemDetails1);
                            variants.add(variantsData);
                        }
                        itemDetails.setVariants(variants);
                    }
                    freeToolsLiveStoreMenuItem.setItemDetails(itemDetails);
                    freeToolsLiveStoreMenuItems.add(freeToolsLiveStoreMenuItem);
                }
                // Proceed stays unclickable until postLiveStoreItems reports back.
                postLiveStoreItems(freeToolsLiveStoreMenuItems);
            } else {
                // Nothing is selected, so Proceed is turned back on and the user is told to pick
                // items.
                proceed.setClickable(true);
                Toast.makeText(this, getFTString("ftlsam_select_menu_items", R.string.ftlsam_select_menu_items), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Collection path: each selected item contributes only getMenuItemId(), while the
            // live-store path uses getId(); the two ids come from different getters on the same
            // object.
            if (selectedItemsHashMap != null && selectedItemsHashMap.values() != null && selectedItemsHashMap.values().size() > 0) {
                CollectionMenuItemPostData collectionMenuItemPostData = new CollectionMenuItemPostData();
                List<StoreCollectionItems> storeMenuItems = new ArrayList<>();
                for (FreeToolsPostMenuItemRequestData data : selectedItemsHashMap.values()) {
                    CollectionMenuItemPostDetails postDetails = new CollectionMenuItemPostDetails();
                    postDetails.setMenuItemId(data.getMenuItemId());
                    StoreCollectionItems storeCollectionItems = new StoreCollectionItems();
                    storeCollectionItems.setItemDetails(postDetails);
                    storeMenuItems.add(storeCollectionItems);
                }
                collectionMenuItemPostData.setStoreItems(storeMenuItems);
                updateStoreCollectionMenuItems(collectionMenuItemPostData);
            } else {
                // Empty selection in a collection flow only turns Proceed back on, with no
                // message.
                proceed.setClickable(true);
            }
        }
    }

    /**
     * Builds the selected-items sheet once during onCreate. The sheet reuses the list adapter
     * class with the false flag, and this creates selectedListAdapter, so the null checks
     * elsewhere only matter for calls made before this runs. The cart value line is hidden because
     * no total is shown in this flow.
     */
    private void displayMenuCardOptionsBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_selected_oreder_items, null);
        bottomSheetDialog = new BottomSheetDialog(this);
        selectedItemsRV = view.findViewById(R.id.selectedItemsRV);
        done = view.findViewById(R.id.done);
        done.setOnClickListener(view1 -> hideBottomSheet(view1));
        cartHeader = view.findViewById(R.id.cartHeader);
        cartHeader.setText(getFTString("ftsml_selected_items",R.string.ftsml_selected_items));
        done.setText(getFTString("ftamio_done",R.string.ftamio_done));
        cartValueText = view.findViewById(R.id.cartValueText);
        cartValueText.setVisibility(View.GONE);
        selectedItemsRV.setLayoutManager(new LinearLayoutManager(this));
        selectedListAdapter = new FreeToolsAddMenuItemsToAutoCollectAdapter(this, this, false);
        selectedItemsRV.setAdapter(selectedListAdapter);
        bottomSheetDialog.setContentView(view);
    }

    /**
     * Builds a new variant sheet on every call from freeToolsPostMenuItemRequestData, which must
     * already be set. The adapter gets that item's variants, its multi-select flag, false and this
     * activity as listener. The update action is hidden, leaving only the got-it button to close
     * it.
     */
    private void displayVariantBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.combo_bottom_sheet_layout, null);
        TextView titleText = view.findViewById(R.id.title_text);
        TextView gotItText = view.findViewById(R.id.got_it_text);
        TextView updateText = view.findViewById(R.id.update_text);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        gotItText.setText(getFTString("got", R.string.got));
        updateText.setVisibility(View.GONE);
        updateText.setText(getFTString("update_combos", R.string.update_combos));
        // The combos_for text is a format string filled with the item name.
        titleText.setText(String.format(getFTString("combos_for", R.string.combos_for), freeToolsPostMenuItemRequestData.getName()));
        itemAdapter = new VariantPreviewItemAdapter(
                freeToolsPostMenuItemRequestData.getVariants(), this,
                freeToolsPostMenuItemRequestData.isMultiSelect(), false, this);
        recyclerView.setAdapter(itemAdapter);

        gotItText.setOnClickListener(view1 -> dismissVariantBottomSheet(view1));
        updateText.setOnClickListener(view12 -> onVariantUpdateClicked(view12));

        variantBottomSheetDialog = new BottomSheetDialog(this);
        variantBottomSheetDialog.setContentView(view);

        // The sheet's container is the parent of the content view, which exists only after
        // setContentView, so these lines must stay after it. Forcing STATE_EXPANDED opens the
        // sheet at full height instead of its peek height.
        final View parent = (View) view.getParent();
        final BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(parent);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        // Same API 17 split as dismissVariantBottomSheet; the show is skipped when the activity is
        // finishing or destroyed, or when the dialog is already visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            if (!isFinishing() && !isDestroyed()) {
                if (!variantBottomSheetDialog.isShowing())
                    variantBottomSheetDialog.show();
            }
        } else {
            if (!isFinishing()) {
                if (!variantBottomSheetDialog.isShowing())
                    variantBottomSheetDialog.show();
            }
        }
    }

    /**
     * Binds all views and click listeners and attaches the main adapter. Must run before
     * setFTStrings, onCreate's title logic and getMenuItems, because they all write to these
     * fields.
     */
    private void findViews() {
        selectAll = (RobotoMediumTextView) findViewById(R.id.selectAll);
        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        stepNumText = (TextView) findViewById(R.id.stepNumText);
        searchTopBarLayout = (LinearLayout) findViewById(R.id.searchTopBarLayout);
        closeIcon = (ImageView) findViewById(R.id.close_icon);
        searchAll = (AppCompatEditText) findViewById(R.id.searchAll);
        cancelText = (TextView) findViewById(R.id.cancel_text);
        titleBarLayout = (LinearLayout) findViewById(R.id.titleBarLayout);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClicked(view);
            }
        });
        toolbarTitle = (RobotoBoldTextView) findViewById(R.id.toolbar_title);
        searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
        searchTextView = (TextView) findViewById(R.id.searchTextView);
        addManually = (RobotoMediumTextView) findViewById(R.id.addManually);
        itemList = (RecyclerView) findViewById(R.id.itemList);
        // The layout manager is kept in a field, unlike the sheet's list, which gets an anonymous
        // one.
        mLayoutManager = new LinearLayoutManager(this);
        itemList.setLayoutManager(mLayoutManager);
        noResultsLayout = (LinearLayout) findViewById(R.id.noResultsLayout);
        addMenuItem = (RobotoMediumTextView) findViewById(R.id.addMenuItem);
        addMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddMenuItemClicked(view);
            }
        });
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSelectAllClicked(view);
            }
        });
        // Created before setAdapter below; selectionToggle and variantClicked reach this activity
        // through the second argument.
        freeToolsAddMenuItemsToAutoCollectAdapter = new FreeToolsAddMenuItemsToAutoCollectAdapter(this, this, true);
        addManually.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddManuallyClicked(view);
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSearchClicked(view);
            }
        });
        itemList.setAdapter(freeToolsAddMenuItemsToAutoCollectAdapter);
        viewItemsLayout = (LinearLayout) findViewById(R.id.viewItemsLayout);
        viewItemsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewItemsClicked(view);
            }
        });
        cartItemsSum = (RobotoRegularTextView) findViewById(R.id.cartItemsSum);
        noResultsTitle = (RobotoMediumTextView) findViewById(R.id.noResultsTitle);
        noResultsText = (RobotoRegularTextView) findViewById(R.id.noResultsText);
        viewItems = (RobotoMediumTextView) findViewById(R.id.viewItems);
        proceed = (Button) findViewById(R.id.proceed);
        // Proceed starts clickable; onProceedClicked manages it from then on.
        proceed.setClickable(true);
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onProceedClicked(view);
            }
        });
    }

    /**
     * Implemented Get Menu Items
     */

    private void getMenuItems() {
        // Each call builds a new service and Preferences instance, then requests the menu items
        // with the access token, the user id and an empty string. The spinner below is cancelable;
        // cancelling it only hides it, and the request still finishes and updates the list.
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class);
        Call<FreeToolsGetMenuItemsResponse> getMenuItemsResponseCall = freeToolsService.getMenuItems(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), "");
        CustomLog.e("Chef Buddy", getMenuItemsResponseCall.request().url().toString());
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setCancelable(true);
        progress.setMessage(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        getMenuItemsResponseCall.enqueue(new retrofit2.Callback<FreeToolsGetMenuItemsResponse>() {
            @Override
            public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {
                // On a network failure the spinner closes, loadMore stops, and the toast appends
                // the throwable's text to the message.
                progress.dismiss();
                loadMore = false;
                Toast.makeText(FreeToolsAddMenuItemsLiveStoreActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsGetMenuItemsResponse> call, Response<FreeToolsGetMenuItemsResponse> response) {
                progress.dismiss();
                // Counts as results only if the response, body, data and menu list are all
                // non-null and the list is non-empty; anything else, including an HTTP error,
                // falls through to the no-results branch.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getMenuItems() != null && response.body().getData().getMenuItems().size() > 0) {
                    noResultsLayout.setVisibility(View.GONE);
                    loadMore = true;
                    // First page: items already in the map are flagged selected again by id on the
                    // freshly fetched objects. The map keeps its older objects for those ids, so
                    // later sends use the earlier copies.
                    if (page == 1) {
                        try {
                            if (response.body().getData().getMenuItems() != null && response.body().getData().getMenuItems().size() > 0) {
                                if (selectedItemsHashMap != null && selectedItemsHashMap.size() > 0) {
                                    for (int i = 0; i < response.body().getData().getMenuItems().size(); i++) {

                                        // An item is flagged only when the map has an entry under
                                        // its id whose own getId() equals the fetched id, compared
                                        // with equals and not by reference.
                                        if (selectedItemsHashMap.get(response.body().getData().getMenuItems().get(i).getId()) != null && selectedItemsHashMap.get(response.body().getData().getMenuItems().get(i).getId()).getId().equals(response.body().getData().getMenuItems().get(i).getId())) {
                                            response.body().getData().getMenuItems().get(i).setSelected(true);
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            CustomLog.e("getMenuItems", "Exception : " + ex);
                        }
                        // Local list and main adapter are both replaced with the new page, keeping
                        // the two in step.
                        if (freeToolsPostMenuItemRequestDataArrayList != null) {
                            freeToolsPostMenuItemRequestDataArrayList.clear();
                            freeToolsPostMenuItemRequestDataArrayList.addAll(response.body().getData().getMenuItems());
                        }
                        if (freeToolsAddMenuItemsToAutoCollectAdapter != null) {
                            freeToolsAddMenuItemsToAutoCollectAdapter.clear();
                            freeToolsAddMenuItemsToAutoCollectAdapter.addAll(response.body().getData().getMenuItems());
                        }
                    } else {
                        // Later pages: while select-all is on, every incoming item is flagged,
                        // added to the map and counted before being appended, so select-all keeps
                        // covering new rows.
                        if (selectAllToggle) {
                            for (int i = 0; i < response.body().getData().getMenuItems().size(); i++) {
                                response.body().getData().getMenuItems().get(i).setSelected(selectAllToggle);
                                selectedItemsHashMap.put(response.body().getData().getMenuItems().get(i).getId(), response.body().getData().getMenuItems().get(i));
                            }
                            if (selectedListAdapter != null) {
                                selectedListAdapter.clear();
                                selectedListAdapter.addAll(selectedItemsHashMap.values());
                            }
                            if (selectedItemsHashMap != null && selectedItemsHashMap.values() != null && selectedItemsHashMap.values().size() > 0) {
                                proceed.setAlpha(1.0f);
                                if (selectedItemsHashMap.values().size() == 1)
                                    cartItemsSum.setText(getFTString("ft_single_item_selected", R.string.ft_single_item_selected));
                                else
                                    cartItemsSum.setText(String.format(getFTString("ft_multi_items_selected", R.string.ft_multi_items_selected), selectedItemsHashMap.values().size()));
                            } else {
                                proceed.setAlpha(0.4f);
                                cartItemsSum.setText("");
                            }
                        }
                        // Appends to both the local list and the adapter so select-all and
                        // selectionToggle keep seeing every row.
                        freeToolsPostMenuItemRequestDataArrayList.addAll(response.body().getData().getMenuItems());
                        freeToolsAddMenuItemsToAutoCollectAdapter.addAll(response.body().getData().getMenuItems());
                    }
                } else {
                    // No usable data: further loading stops, and the empty-state layout appears
                    // only for the first page, so an empty later page leaves the current list as
                    // it is.
                    loadMore = false;
                    if (page == 1)
                        noResultsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Posts the selected menu items to the live store
     */

    private void postLiveStoreItems(ArrayList<FreeToolsLiveStoreMenuItems> freeToolsLiveStoreMenuItems) {
        // Wraps the built entries in one request body and posts it with the token, user id and
        // store id. Proceed is turned back on in both callbacks. A non-2xx response does nothing
        // else, so the screen stays open with no message.
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(mContext).create(FreeToolsService.class);
        FreeToolsPostLiveStoreItemsPojo freeToolsPostLiveStoreItemsPojo = new FreeToolsPostLiveStoreItemsPojo();
        freeToolsPostLiveStoreItemsPojo.setItems(freeToolsLiveStoreMenuItems);
        Call<SuccessAndMessageResponseOnly> call = freeToolsService.postLiveStoreItems(preferences.getAccessToken(), preferences.getUserID(), freeToolsPostLiveStore.getId(), freeToolsPostLiveStoreItemsPojo);
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                proceed.setClickable(true);
                if (response.isSuccessful()) {
                    // createFlow logs the store-items-added event and the flow-completed event,
                    // then opens the success screen with the store; outside createFlow the user
                    // only gets a toast.
                    if (createFlow) {
                        trackFreeToolsEvent("stcr_store_items_added", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), mContext);
                        if (createFlow) {
                            if (isLoginFlow) {
                                trackFreeToolsEvent("ftue_digital_kitchen_create_menu_select_products_completed", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), mContext);
                            } else {
                                trackFreeToolsEvent("digital_kitchen_create_menu_select_products_completed", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), mContext);
                            }
                        }
                        navigator.gotoFreeToolsCreateStoreSuccess(freeToolsPostLiveStore);
                    } else {
                        Toast.makeText(FreeToolsAddMenuItemsLiveStoreActivity.this, getFTString("ftlsam_menu_item_added", R.string.ftlsam_menu_item_added), Toast.LENGTH_SHORT).show();
                    }
                    // Both branches return result code -113 and close, the same code onBackPressed
                    // and onActivityResult pass upward.
                    setResult(-113);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                proceed.setClickable(true);
                Toast.makeText(mContext, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the static texts. The step text starts as 3 of 3, and onCreate overwrites it with 2 of
     * 3 in the create-collection flow. Html.fromHtml with a mode flag exists only from API 24, so
     * older devices use the one-argument form.
     */
    private void setFTStrings() {
        stepNumText.setText(String.format(getFTString("step_num", R.string.step_num), 3, 3));
        searchTextView.setText(getFTString("ftamio_search_menu_items", R.string.ftamio_search_menu_items));
        selectAll.setText(getFTString("ftbosb_select_all", R.string.ftbosb_select_all));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            addManually.setText(Html.fromHtml(getFTString("enter_manually_menu_item", R.string.enter_manually_menu_item), Html.FROM_HTML_MODE_COMPACT));
        } else {
            addManually.setText(Html.fromHtml(getFTString("enter_manually_menu_item", R.string.enter_manually_menu_item)));
        }
        noResultsTitle.setText(getFTString("ftamio_add_items_to_your_menu", R.string.ftamio_add_items_to_your_menu));
        noResultsText.setText(getFTString("ftamio_no_result_menu_items", R.string.ftamio_no_result_menu_items));
        addMenuItem.setText(getFTString("ftamio_add_menu_item", R.string.ftamio_add_menu_item));
        viewItems.setText(getFTString("ftamio_view_items", R.string.ftamio_view_items));
        proceed.setText(getFTString("proceed_caps", R.string.proceed_caps));
    }

    /**
     * Sends the collection's new item list using a header map built from the token, the store id
     * from preferences and the collection id from storeCollectionPostData. An application-wide
     * progress dialog covers the call and is hidden in both callbacks.
     */
    private void updateStoreCollectionMenuItems(CollectionMenuItemPostData collectionMenuItemPostData) {
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext)
                .create(FreeToolsService.class)
                .updateCollectionMenuItems(getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(), storeCollectionPostData.getCollection().getId(), collectionMenuItemPostData);
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error PUT Collection MenuItems: ", t.toString());
                proceed.setClickable(true);
                Toast.makeText(FreeToolsAddMenuItemsLiveStoreActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Create-collection success logs the completed event only when createFlow is
                    // also set, then moves to step 3 and leaves this activity open. Edit success
                    // returns RESULT_OK with isDataChanged true and finishes.
                    if (createCollectionFlow) {
                        if (createFlow) {
                            if (isLoginFlow) {
                                trackFreeToolsEvent("ftue_digital_kitchen_create_menu_select_products_completed", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), mContext);
                            } else {
                                trackFreeToolsEvent("digital_kitchen_create_menu_select_products_completed", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), mContext);
                            }
                        }
                        navigator.gotoCreateStoreCollectionStep3Activity(storeCollectionPostData, false, createFlow, isLoginFlow);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("isDataChanged", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // HTTP error: Proceed comes back on and a collection-specific failure toast is
                    // shown; a network failure shows the generic message.
                    proceed.setClickable(true);
                    Toast.makeText(FreeToolsAddMenuItemsLiveStoreActivity.this, getFTString("collection_add_items_failed", R.string.collection_add_items_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Branches are checked in order, so an unmatched result code falls through to the -113 check.
     * Request 11232 with RESULT_OK merges selections returned by the search screen. Request 11231
     * with RESULT_OK, or result -120 from any request, reloads the list after a new item. Result
     * -113 closes this screen too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11232 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("SelectedItems")) {
                // The returned items are merged into the map by id and nothing is removed, so an
                // item left out by the search screen stays selected here. Example: map {1,2} and
                // returned {2,5} gives {1,2,5}.
                ArrayList<FreeToolsPostMenuItemRequestData> selectedItems = new ArrayList<>(data.getParcelableArrayListExtra("SelectedItems"));
                if (selectedItems.size() > 0) {
                    for (FreeToolsPostMenuItemRequestData menuItemRequestData : selectedItems) {
                        selectedItemsHashMap.put(menuItemRequestData.getId(), menuItemRequestData);
                    }

                    // Only sets flags to true for loaded items whose id is now in the map; flags
                    // are never cleared here, which matches the add-only merge.
                    for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
                        if (selectedItemsHashMap.get(freeToolsPostMenuItemRequestDataArrayList.get(i).getId()) != null) {
                            freeToolsPostMenuItemRequestDataArrayList.get(i).setSelected(true);
                        }
                    }
                    if (freeToolsAddMenuItemsToAutoCollectAdapter != null) {
                        freeToolsAddMenuItemsToAutoCollectAdapter.clear();
                        freeToolsAddMenuItemsToAutoCollectAdapter.addAll(this.freeToolsPostMenuItemRequestDataArrayList);
                        freeToolsAddMenuItemsToAutoCollectAdapter.notifyDataSetChanged();
                    }
                    if (selectedListAdapter != null) {
                        selectedListAdapter.clear();
                        selectedListAdapter.addAll(selectedItemsHashMap.values());
                        selectedListAdapter.notifyDataSetChanged();
                    }
                    if (selectedItemsHashMap != null && selectedItemsHashMap.values() != null && selectedItemsHashMap.values().size() > 0) {
                        proceed.setAlpha(1.0f);
                        if (selectedItemsHashMap.values().size() == 1)
                            cartItemsSum.setText(getFTString("ft_single_item_selected", R.string.ft_single_item_selected));
                        else
                            cartItemsSum.setText(String.format(getFTString("ft_multi_items_selected", R.string.ft_multi_items_selected), selectedItemsHashMap.values().size()));
                    } else {
                        proceed.setAlpha(0.4f);
                        cartItemsSum.setText("");
                    }
                }
            }
        } else if (requestCode == 11231 && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null && data.hasExtra("FreeToolsMenuItem")) {
                if (createFlow) {
                    if (isLoginFlow) {
                        trackFreeToolsEvent("ftue_digital_kitchen_create_menu_select_products_product_added", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);
                    } else {
                        trackFreeToolsEvent("digital_kitchen_create_menu_select_products_product_added", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);
                    }
                }
                FreeToolsPostMenuItemRequestData requestData = data.getParcelableExtra("FreeToolsMenuItem");
                Toast.makeText(this, requestData.getName() + " " + getFTString("ftlsam_added_menu_item", R.string.ftlsam_added_menu_item), Toast.LENGTH_SHORT).show();
                page = 1;
                previousTotal = 0;
                getMenuItems();
            }
        } else if (resultCode==-120) {
            if (data!=null && data.getExtras()!=null && data.hasExtra("FreeToolsMenuItem")) {
                FreeToolsPostMenuItemRequestData requestData = data.getParcelableExtra("FreeToolsMenuItem");
                Toast.makeText(this, requestData.getName() + " " + getFTString("ftlsam_added_menu_item", R.string.ftlsam_added_menu_item), Toast.LENGTH_SHORT).show();
                page = 1;
                previousTotal = 0;
                getMenuItems();
            }
        }  else if (resultCode == -113) {
            setResult(-113);
            finish();
        }
    }

    /**
     * Does not call super; back always returns -113 and finishes, the same code a successful
     * live-store post returns. The toolbar home item routes here as well.
     */
    @Override
    public void onBackPressed() {
        setResult(-113);
        finish();
    }

    /**
     * Order matters: views first, then static texts, then intent flags, then flow-specific titles,
     * the selected-items sheet, and finally the first fetch.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_auto_collect_order_select_items_activity);
        findViews();
        setFTStrings();
        // Each flag is read only when its extra is present, so a missing extra keeps the field's
        // false or null default. createFlow is read twice with the same result.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("freeToolsPostLiveStore")) {
                freeToolsPostLiveStore = getIntent().getParcelableExtra("freeToolsPostLiveStore");
            }
            if (getIntent().hasExtra("createFlow")) {
                createFlow = getIntent().getBooleanExtra("createFlow", false);
            }
            if (getIntent().hasExtra("createCollectionFlow")) {
                createCollectionFlow = getIntent().getBooleanExtra("createCollectionFlow", false);
            }
            if (getIntent().hasExtra("editCollectionFlow")) {
                editCollectionFlow = getIntent().getBooleanExtra("editCollectionFlow", false);
            }
            if (getIntent().hasExtra("storeCollectionPostData")) {
                storeCollectionPostData = getIntent().getParcelableExtra("storeCollectionPostData");
            }
            if (getIntent() != null && getIntent().hasExtra("isLoginFlow")) {
                isLoginFlow = getIntent().getBooleanExtra("isLoginFlow", false);
            }
            if (getIntent() != null && getIntent().hasExtra("createFlow")) {
                createFlow = getIntent().getBooleanExtra("createFlow", false);
            }
        }
        // Title and step priority: createFlow wins even if a collection flag is also set. It keeps
        // the 3 of 3 step text from setFTStrings, create-collection shows 2 of 3, and the other
        // cases hide the step.
        if (createFlow) {
            if (isLoginFlow) {
                trackFreeToolsEvent("ftue_digital_kitchen_create_menu_select_products_seen", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);
            } else {
                trackFreeToolsEvent("digital_kitchen_create_menu_select_products_seen", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), this);
            }
            stepNumText.setVisibility(View.VISIBLE);
            toolbarTitle.setText(getFTString("add_products_for_your_store", R.string.add_products_for_your_store));
        } else if (createCollectionFlow) {
            stepNumText.setVisibility(View.VISIBLE);
            stepNumText.setText(String.format(getFTString("step_num", R.string.step_num), 2, 3));
            toolbarTitle.setText(getFTString("select_collection_products", R.string.select_collection_products));
        } else if (editCollectionFlow) {
            stepNumText.setVisibility(View.GONE);
            toolbarTitle.setText(getFTString("edit_collection_products", R.string.edit_collection_products));
        } else {
            stepNumText.setVisibility(View.GONE);
            toolbarTitle.setText(getFTString("ftlsmis_list_items_on_your_menu", R.string.ftlsmis_list_items_on_your_menu));
        }
        // The sheet and selectedListAdapter are built before the fetch so response handling that
        // refreshes the selected list finds them.
        displayMenuCardOptionsBottomSheet();
        getMenuItems();
    }

    /**
     * Only the toolbar home item is handled, by routing to onBackPressed; every other item returns
     * false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    /**
     * Called by an adapter after a row's selected flag was toggled. The map is updated by id, then
     * every loaded item's flag is rebuilt from the map and select-all is recomputed. Other object
     * types are ignored.
     */
    @Override
    public void selectionToggle(Object object) {
        if (object instanceof FreeToolsPostMenuItemRequestData) {
            FreeToolsPostMenuItemRequestData data = ((FreeToolsPostMenuItemRequestData) object);
            if (data.getSelected()) {
                selectedItemsHashMap.put(data.getId(), data);
            } else {
                selectedItemsHashMap.remove(data.getId());
            }
            // Starts as true and drops to false at the first unselected loaded item. Four loaded
            // with three selected gives false, and selecting the fourth gives true. An empty
            // loaded list leaves it true because the loop never runs.
            selectAllToggle = true;
            for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {

                // Flags follow the selection map, so a copy deselected elsewhere is cleared here.
                freeToolsPostMenuItemRequestDataArrayList.get(i).setSelected(selectedItemsHashMap.get(freeToolsPostMenuItemRequestDataArrayList.get(i).getId()) != null);

                if (!freeToolsPostMenuItemRequestDataArrayList.get(i).getSelected()) {
                    selectAllToggle = false;
                }
            }
            if (selectAllToggle) {
                selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    selectAll.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    selectAll.setTextColor(getResources().getColor(R.color.primary));

                }
            } else {
                selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    selectAll.setTextColor(getResources().getColor(R.color.profile_font, null));
                } else {
                    selectAll.setTextColor(getResources().getColor(R.color.profile_font));
                }
            }
            // Only notified, not refilled, since the flags were changed in place on the same
            // objects the adapter holds.
            if (freeToolsAddMenuItemsToAutoCollectAdapter != null) {
                freeToolsAddMenuItemsToAutoCollectAdapter.notifyDataSetChanged();
            }
            // The sheet's list is rebuilt from the map, so a row deselected from the sheet
            // disappears from it.
            if (selectedListAdapter != null) {
                selectedListAdapter.clear();
                selectedListAdapter.addAll(selectedItemsHashMap.values());
            }
            if (selectedItemsHashMap != null && selectedItemsHashMap.values() != null && selectedItemsHashMap.values().size() > 0) {
                proceed.setAlpha(1.0f);
                if (selectedItemsHashMap.values().size() == 1)
                    cartItemsSum.setText(getFTString("ft_single_item_selected", R.string.ft_single_item_selected));
                else
                    cartItemsSum.setText(String.format(getFTString("ft_multi_items_selected", R.string.ft_multi_items_selected), selectedItemsHashMap.values().size()));
            } else {
                proceed.setAlpha(0.4f);
                cartItemsSum.setText("");
            }
        }
    }

    /**
     * Casts without checking the type, so a call with any other object throws ClassCastException.
     * Stores the item before building its variant sheet, which reads it.
     */
    @Override
    public void variantClicked(Object object) {
        freeToolsPostMenuItemRequestData = ((FreeToolsPostMenuItemRequestData) object);
        displayVariantBottomSheet();
    }

    /**
     * Empty, so the options action on a row does nothing on this screen.
     */
    @Override
    public void optionsClicked(Object object) {

    }

    /**
     * Empty, so the add-image action on a row does nothing on this screen.
     */
    @Override
    public void addImageClicked(Object object) {

    }

    /**
     * Empty, so delete requests from a row are ignored and the item stays in both the list and the
     * selection map.
     */
    @Override
    public void deleteClicked(Object object) {

    }

}
