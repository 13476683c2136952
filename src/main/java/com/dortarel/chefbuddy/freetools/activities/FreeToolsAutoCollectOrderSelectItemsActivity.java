/*
 * Lets the user pick menu items for an order: it fetches their items from the free-tools service,
 * shows them in a list with optional category headers, and hands the chosen ones to the order
 * details screen. Selection lives in one id-keyed map that several paths update: row toggles
 * through selectionToggle, the select-all box, items returned from the search screen, and
 * select-all applied to appended pages. After each change similar steps follow: flags on the
 * loaded items are set, display rows are rebuilt with grouping when categories exist, the
 * selected-items sheet is refilled from the map, and the count text and Proceed opacity are
 * updated. onCreate must find views before setting their texts; the selected-items sheet is built
 * once before loading, while the variant sheet is built afresh on each variant tap.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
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
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsAddMenuItemsToAutoCollectAdapter;
import com.dortarel.chefbuddy.freetools.adapters.VariantPreviewItemAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for both item adapters it creates and for the variant preview adapter, so
 * taps in the main list, the selected-items sheet and the variant sheet all call back into this
 * activity.
 */
public class FreeToolsAutoCollectOrderSelectItemsActivity extends BaseActivity implements MenuItemClickListener, VariantPreviewItemAdapter.VariantClickListener {
    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private RecyclerView itemList;
    private ImageView closeIcon;
    private AppCompatEditText searchAll;
    private TextView cancelText, searchTextView;
    private LinearLayoutManager mLayoutManager;
    private VariantPreviewItemAdapter itemAdapter;
    private FreeToolsAddMenuItemsToAutoCollectAdapter freeToolsAddMenuItemsToAutoCollectAdapter;
    /**
     * Rows handed to the main adapter: String category headers interleaved with item objects, or
     * items alone when there are no categories; cleared and rebuilt each time grouping runs.
     */
    private List<Object> objectList = new ArrayList<>();
    private Button proceed;
    private RobotoRegularTextView noResultsText;
    private RobotoMediumTextView noResultsTitle;
    private RobotoMediumTextView cartHeader, done, selectAll, addManually, addMenuItem, viewItems;
    private BottomSheetDialog bottomSheetDialog, variantBottomSheetDialog;
    private LinearLayout titleBarLayout, noResultsLayout, searchTopBarLayout, searchLayout, viewItemsLayout;
    private RobotoRegularTextView cartItemsSum, cartValueText;
    private FreeToolsAddMenuItemsToAutoCollectAdapter selectedListAdapter;
    private RecyclerView selectedItemsRV;
    /**
     * Item whose variants the variant sheet shows; set by variantClicked and read by
     * displayVariantBottomSheet and openCreateMenuItemAndDismissVariant, so it must be set before
     * either runs.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;
    private FreeToolsPostOrderData freeToolsPostOrderData;
    /**
     * Every loaded item in server order, including items appended by later pages; select-all and
     * the selection loops walk this list rather than objectList, so header strings never reach
     * them.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList = new ArrayList<>();
    /**
     * Current selection keyed by item id; the LinkedHashMap keeps the order in which ids were
     * first added, so the sheet and the lists passed to other screens follow that order, and
     * putting an existing id again replaces its object without moving it.
     */
    private LinkedHashMap<Integer, FreeToolsPostMenuItemRequestData> selectedItemsHashMap = new LinkedHashMap<>();

    /**
     * page decides how getMenuItems treats a response: 1 replaces the loaded list and the adapter
     * rows, any other value appends to them.
     */
    private int PAGE_LIMIT = 20, page = 1;
    /**
     * Set true after a response with at least one item and false after an empty, unsuccessful or
     * failed request.
     */
    private Boolean loadMore = true;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 3;
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * selectAllToggle mirrors the select-all checkbox; hasCategories is taken from the page-1
     * response metadata and decides whether rebuilt lists get category headers.
     */
    private Boolean selectAllToggle = false, hasCategories = false;

    /**
     * Both request codes below are acted on only with RESULT_OK; a result of -113 is handled
     * separately whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11231: a menu item was created, 11232: items were picked on the search screen
        if (requestCode == 11231 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null && data.hasExtra("FreeToolsMenuItem")) {
                // The toast uses the name of the item sent back by the create screen; the list is
                // then reloaded rather than patched with this item.
                FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData = data.getParcelableExtra("FreeToolsMenuItem");
                Toast.makeText(FreeToolsAutoCollectOrderSelectItemsActivity.this,
                        freeToolsPostMenuItemRequestData.getName() + " " +
                                getFTString("toast_success_adding_menu_item",
                                R.string.toast_success_adding_menu_item), Toast.LENGTH_SHORT).show();

                // Resetting page to 1 makes the reload replace the list, so the new item shows up
                // in a fresh copy of the menu, with earlier selections re-marked from the map.
                page = 1;
                previousTotal = 0;
                getMenuItems();
            }
        } else if (requestCode == 11232 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("SelectedItems")) {
                // Copies the returned items into a new list before merging them.
                ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataTmp = new ArrayList<>(data.getParcelableArrayListExtra("SelectedItems"));
                if (freeToolsPostMenuItemRequestDataTmp.size() > 0) {
                    for (FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData : freeToolsPostMenuItemRequestDataTmp) {
                        // Merge only: returned items are added or replace entries with the same
                        // id, and nothing already in the map is removed.
                        selectedItemsHashMap.put(freeToolsPostMenuItemRequestData.getId(), freeToolsPostMenuItemRequestData);
                    }
                    // Flags loaded items whose id is now in the map; flags are only set true here,
                    // never cleared.
                    for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
                        if (selectedItemsHashMap.get(freeToolsPostMenuItemRequestDataArrayList.get(i).getId()) != null) {
                            freeToolsPostMenuItemRequestDataArrayList.get(i).setSelected(true);
                        }
                    }
                    // Rebuilds the rows from the full loaded list so every row reflects the
                    // updated flags.
                    if (freeToolsAddMenuItemsToAutoCollectAdapter != null) {
                        freeToolsAddMenuItemsToAutoCollectAdapter.clear();
                        objectList.clear();
                        // Groups by category name in first-seen order, with items lacking a
                        // category or a category name under "Others". Example: Soup (Starters),
                        // Tea (none), Salad (Starters) gives rows "Starters", Soup, Salad,
                        // "Others", Tea.
                        if (hasCategories) {
                            LinkedHashMap<String, ArrayList<FreeToolsPostMenuItemRequestData>> groupedHashMap = new LinkedHashMap<>();
                            for (FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestDataTmpInside : freeToolsPostMenuItemRequestDataArrayList) {
                                if (freeToolsPostMenuItemRequestDataTmpInside.getCategory() != null && freeToolsPostMenuItemRequestDataTmpInside.getCategory().getCategoryName() != null) {
                                    String hashMapKey = freeToolsPostMenuItemRequestDataTmpInside.getCategory().getCategoryName();
                                    if (!groupedHashMap.containsKey(hashMapKey) || groupedHashMap.get(hashMapKey) == null) {
                                        ArrayList<FreeToolsPostMenuItemRequestData> tmpMenuItemsList = new ArrayList<>();
                                        tmpMenuItemsList.add(freeToolsPostMenuItemRequestDataTmpInside);
                                        groupedHashMap.put(hashMapKey, tmpMenuItemsList);
                                    } else {
                                        ArrayList<FreeToolsPostMenuItemRequestData> tmpMenuItemsList = groupedHashMap.get(hashMapKey);
                                        tmpMenuItemsList.add(freeToolsPostMenuItemRequestDataTmpInside);
                                    }
                                } else {
                                    if (!groupedHashMap.containsKey("Others") || groupedHashMap.get("Others") == null) {
                                        ArrayList<FreeToolsPostMenuItemRequestData> tmpMenuItemsList = new ArrayList<>();
                                        tmpMenuItemsList.add(freeToolsPostMenuItemRequestDataTmpInside);
                                        groupedHashMap.put("Others", tmpMenuItemsList);
                                    } else {
                                        ArrayList<FreeToolsPostMenuItemRequestData> tmpMenuItemsList = groupedHashMap.get("Others");
                                        tmpMenuItemsList.add(freeToolsPostMenuItemRequestDataTmpInside);
                                    }
                                }
                            }

                            // Each group contributes its header string followed by its items, the
                            // mixed shape the adapter receives through objectList.
                            for (Map.Entry<String, ArrayList<FreeToolsPostMenuItemRequestData>> entry : groupedHashMap.entrySet()) {
                                String header = entry.getKey();
                                ArrayList<FreeToolsPostMenuItemRequestData> childList = entry.getValue();
                                objectList.add(header);
                                objectList.addAll(childList);
                            }
                        } else {
                            objectList.addAll(freeToolsPostMenuItemRequestDataArrayList);
                        }

                        freeToolsAddMenuItemsToAutoCollectAdapter.addAll(objectList);
                        freeToolsAddMenuItemsToAutoCollectAdapter.notifyDataSetChanged();
                    }

                    // The sheet is refilled from the map's values in selection order.
                    if (selectedListAdapter != null) {
                        selectedListAdapter.clear();
                        selectedListAdapter.addAll(selectedItemsHashMap.values());
                        selectedListAdapter.notifyDataSetChanged();
                    }

                    // With one selected item the single-item text is shown; with more, the count
                    // is formatted into the multi-item text, e.g. 3 selected formats the number 3.
                    // Proceed gets full opacity only when something is selected.
                    if (selectedItemsHashMap != null && selectedItemsHashMap.values() != null && selectedItemsHashMap.values().size() > 0) {
                        proceed.setAlpha(1);
                        if (selectedItemsHashMap.values().size() == 1)
                            cartItemsSum.setText(getFTString("ft_single_item_selected",
                                    R.string.ft_single_item_selected));
                        else
                            cartItemsSum.setText(String.format(getFTString("ft_multi_items_selected",
                                    R.string.ft_multi_items_selected), selectedItemsHashMap.values().size()));
                    } else {
                        // Dimmed to 0.4 with no selection; the button stays clickable, and
                        // onProceedClicked checks the map itself.
                        proceed.setAlpha((float) 0.4);
                        cartItemsSum.setText("");
                    }
                }
            }
        } else if (resultCode == -113) {
            // Forwards the same result code to this screen's own caller and closes it.
            setResult(-113);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, then findViews, then setFTStrings, which writes text
        // into the views findViews looked up.
        setContentView(R.layout.free_tools_auto_collect_order_select_items_activity);
        findViews();
        setFTStrings();
        // Opens the intro screen if it has not been marked seen; setup continues either way, so
        // this screen still builds and loads beneath it.
        if (!preferences.getFreeToolsFTUESmartMenuSeen()) {
            navigator.gotoFreeToolsFTUE(false, "CHEFBUDDY_YOUR_MENUS");
        }
        // Built before the first load so selectedListAdapter exists before any selection change
        // tries to refresh it.
        displayMenuCardOptionsBottomSheet();
        getMenuItems();
    }

    /**
     * Builds the selected-items sheet once; the dialog is shown and hidden rather than rebuilt, so
     * its adapter lasts as long as the activity.
     */
    private void displayMenuCardOptionsBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_selected_oreder_items, null);
        bottomSheetDialog = new BottomSheetDialog(this);

        selectedItemsRV = view.findViewById(R.id.selectedItemsRV);
        done = view.findViewById(R.id.done);
        done.setText(getFTString("ftamio_done", R.string.ftamio_done));
        // Done hides rather than dismisses, keeping the same dialog ready for the next
        // showBottomSheet.
        done.setOnClickListener(this::hideBottomSheetDialog);

        cartHeader = view.findViewById(R.id.cartHeader);
        cartHeader.setText(getFTString("ftsml_selected_items", R.string.ftsml_selected_items));
        cartValueText = view.findViewById(R.id.cartValueText);
        // The sheet layout has a cart value line that this screen keeps hidden.
        cartValueText.setVisibility(View.GONE);

        selectedItemsRV.setLayoutManager(new LinearLayoutManager(this));
        // Same adapter class as the main list, built with false as the third argument where the
        // main list passes true.
        selectedListAdapter = new FreeToolsAddMenuItemsToAutoCollectAdapter(this, this, false);
        selectedItemsRV.setAdapter(selectedListAdapter);

        bottomSheetDialog.setContentView(view);
    }

    /**
     * Builds a new variant sheet on every call from freeToolsPostMenuItemRequestData and replaces
     * the previous dialog reference with it.
     */
    private void displayVariantBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.combo_bottom_sheet_layout, null);

        TextView titleText = view.findViewById(R.id.title_text);
        TextView gotItText = view.findViewById(R.id.got_it_text);
        TextView updateText = view.findViewById(R.id.update_text);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        gotItText.setText(getFTString("got", R.string.got));
        // The update action starts hidden; its text and click listener are still set.
        updateText.setVisibility(View.GONE);
        updateText.setText(getFTString("update_combos", R.string.update_combos));
        // The title formats the item's name into the combos string.
        titleText.setText(String.format(getFTString("combos_for", R.string.combos_for), freeToolsPostMenuItemRequestData.getName()));

        // Shows the item's variants using its multi-select flag.
        itemAdapter = new VariantPreviewItemAdapter(freeToolsPostMenuItemRequestData.getVariants(),
                this, freeToolsPostMenuItemRequestData.isMultiSelect(), false, this);
        recyclerView.setAdapter(itemAdapter);

        gotItText.setOnClickListener(this::dismissVariantBottomSheet);
        updateText.setOnClickListener(this::openCreateMenuItemAndDismissVariant);

        variantBottomSheetDialog = new BottomSheetDialog(this);
        variantBottomSheetDialog.setContentView(view);
        // The content view gets a parent only after setContentView, so the sheet can be forced
        // fully expanded only from this point on.
        BottomSheetBehavior.from((View) view.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);

        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check isFinishing
        // alone; showing a dialog for an activity that is going away can fail, and the isShowing
        // check avoids a second show.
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
     * Looks up views and wires click handlers; it must run before anything that reads these
     * fields.
     */
    private void findViews() {
        selectAll = findViewById(R.id.selectAll);

        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        searchTopBarLayout = findViewById(R.id.searchTopBarLayout);
        closeIcon = findViewById(R.id.close_icon);
        searchAll = findViewById(R.id.searchAll);
        cancelText = findViewById(R.id.cancel_text);

        titleBarLayout = findViewById(R.id.titleBarLayout);
        back = findViewById(R.id.back);
        back.setOnClickListener(view -> onBackClicked(view));
        toolbarTitle = findViewById(R.id.toolbar_title);

        searchLayout = findViewById(R.id.searchLayout);
        searchTextView = findViewById(R.id.searchTextView);

        addManually = findViewById(R.id.addManually);

        itemList = findViewById(R.id.itemList);
        mLayoutManager = new LinearLayoutManager(this);
        itemList.setLayoutManager(mLayoutManager);

        noResultsLayout = findViewById(R.id.noResultsLayout);
        addMenuItem = findViewById(R.id.addMenuItem);
        addMenuItem.setOnClickListener(view -> onAddMenuItemClicked(view));

        selectAll.setOnClickListener(view -> toggleSelectAll(view));

        // The main adapter is created and attached here, before onCreate calls getMenuItems to
        // fill it.
        freeToolsAddMenuItemsToAutoCollectAdapter = new FreeToolsAddMenuItemsToAutoCollectAdapter(this, this, true);

        addManually.setOnClickListener(view -> onAddManuallyClicked(view));
        searchLayout.setOnClickListener(view -> onSearchClicked(view));

        itemList.setAdapter(freeToolsAddMenuItemsToAutoCollectAdapter);

        viewItemsLayout = findViewById(R.id.viewItemsLayout);
        // Tapping the cart bar opens the selected-items sheet.
        viewItemsLayout.setOnClickListener(view -> showBottomSheet(view));
        cartItemsSum = findViewById(R.id.cartItemsSum);
        viewItems = findViewById(R.id.viewItems);

        proceed = findViewById(R.id.proceed);
        proceed.setOnClickListener(view -> onProceedClicked(view));
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Opens the create-item screen with no item passed, same as onAddManuallyClicked.
     */
    private void onAddMenuItemClicked(View view) {
        navigator.gotoFreeToolsCreateMenuItemActivity();
    }

    /**
     * Flips select-all. Checking flags every loaded item and adds each to the map; unchecking
     * clears the whole map, including entries whose items are not in the loaded list, and unflags
     * every loaded item.
     */
    private void toggleSelectAll(View view) {
        selectAllToggle = !selectAllToggle;
        if (selectAllToggle) {
            selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
            // getColor with a theme argument exists from API 23 (M); older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                selectAll.setTextColor(getResources().getColor(R.color.primary, null));
            else
                selectAll.setTextColor(getResources().getColor(R.color.primary));
        } else {
            selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                selectAll.setTextColor(getResources().getColor(R.color.profile_font, null));
            else
                selectAll.setTextColor(getResources().getColor(R.color.profile_font));
            selectedItemsHashMap.clear();
        }

        for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
            freeToolsPostMenuItemRequestDataArrayList.get(i).setSelected(selectAllToggle);
            if (selectAllToggle)
                selectedItemsHashMap.put(freeToolsPostMenuItemRequestDataArrayList.get(i).getId(), freeToolsPostMenuItemRequestDataArrayList.get(i));
        }

        // Rebuilds the rows from the full loaded list so every row shows its new flag, grouping
        // according to hasCategories.
        if (freeToolsAddMenuItemsToAutoCollectAdapter != null) {
            freeToolsAddMenuItemsToAutoCollectAdapter.clear();
            objectList.clear();
            if (hasCategories) {
                LinkedHashMap<String, ArrayList<FreeToolsPostMenuItemRequestData>> groupedHashMap = new LinkedHashMap<>();
                for (FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestDataTmpInside : freeToolsPostMenuItemRequestDataArrayList) {
                    if (freeToolsPostMenuItemRequestDataTmpInside.getCategory() != null && freeToolsPostMenuItemRequestDataTmpInside.getCategory().getCategoryName() != null) {
                        String hashMapKey = freeToolsPostMenuItemRequestDataTmpInside.getCategory().getCategoryName();
                        if (!groupedHashMap.containsKey(hashMapKey) || groupedHashMap.get(hashMapKey) == null) {
                            ArrayList<FreeToolsPostMenuItemRequestData> tmpMenuItemsList = new ArrayList<>();
                            tmpMenuItemsList.add(freeToolsPostMenuItemRequestDataTmpInside);
                            groupedHashMap.put(hashMapKey, tmpMenuItemsList);
                        } else {
                            ArrayList<FreeToolsPostMenuItemRequestData> tmpMenuItemsList = groupedHashMap.get(hashMapKey);
                            tmpMenuItemsList.add(freeToolsPostMenuItemRequestDataTmpInside);
                        }
                    } else {
                        if (!groupedHashMap.containsKey("Others") || groupedHashMap.get("Others") == null) {
                            ArrayList<FreeToolsPostMenuItemRequestData> tmpMenuItemsList = new ArrayList<>();
                            tmpMenuItemsList.add(freeToolsPostMenuItemRequestDataTmpInside);
                            groupedHashMap.put("Others", tmpMenuItemsList);
                        } else {
                            ArrayList<FreeToolsPostMenuItemRequestData> tmpMenuItemsList = groupedHashMap.get("Others");
                            tmpMenuItemsList.add(freeToolsPostMenuItemRequestDataTmpInside);
                        }
                    }
                }

                for (Map.Entry<String, ArrayList<FreeToolsPostMenuItemRequestData>> entry : groupedHashMap.entrySet()) {
                    String header = entry.getKey();
                    ArrayList<FreeToolsPostMenuItemRequestData> childList = entry.getValue();
                    objectList.add(header);
                    objectList.addAll(childList);
                }
            } else {
                objectList.addAll(freeToolsPostMenuItemRequestDataArrayList);
            }

            freeToolsAddMenuItemsToAutoCollectAdapter.addAll(objectList);
            freeToolsAddMenuItemsToAutoCollectAdapter.notifyDataSetChanged();
        }

        // The sheet is refilled from the map in selection order.
        if (selectedListAdapter != null) {
            selectedListAdapter.clear();
            selectedListAdapter.addAll(selectedItemsHashMap.values());
        }

        // Same count text and Proceed opacity rule as after search results: one item, several
        // items or none.
        if (selectedItemsHashMap != null && selectedItemsHashMap.values() != null && selectedItemsHashMap.values().size() > 0) {
            proceed.setAlpha(1);
            if (selectedItemsHashMap.values().size() == 1)
                cartItemsSum.setText(getFTString("ft_single_item_selected",
                        R.string.ft_single_item_selected));
            else
                cartItemsSum.setText(String.format(getFTString("ft_multi_items_selected",
                        R.string.ft_multi_items_selected), selectedItemsHashMap.values().size()));
        } else {
            proceed.setAlpha((float) 0.4);
            cartItemsSum.setText("");
        }
    }


    private void onAddManuallyClicked(View view) {
        navigator.gotoFreeToolsCreateMenuItemActivity();
    }

    /**
     * Passes a copy of the current selection, in selection order, to the search screen.
     */
    private void onSearchClicked(View view) {
        navigator.gotoFreeToolsAutoCollectOrderSearchItemActivity(new ArrayList<>(selectedItemsHashMap.values()));
    }

    private void showBottomSheet(View view) {
        // Shows the prebuilt sheet; its content is whatever selectedListAdapter last received.
        bottomSheetDialog.show();
    }

    private void hideBottomSheetDialog(View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
    }

    /**
     * Checks for an empty selection itself, because a dimmed Proceed can still be tapped. With a
     * selection, it logs the count, calls trackFreeToolsEvent with the stored token and user id,
     * then hands a copy of the selection in selection order to the details screen.
     */
    private void onProceedClicked(View view) {
        if (selectedItemsHashMap != null && selectedItemsHashMap.values() != null && selectedItemsHashMap.values().size() > 0) {
            CustomLog.e("Jordan >>>", "selectedItemsHashMap.values()) : " + selectedItemsHashMap.values().size());
            trackFreeToolsEvent("cb_smartmenu_items_added", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
            navigator.gotoFreeToolsAutoCollectOrderDetailsActivity(new ArrayList<>(selectedItemsHashMap.values()));
        } else {
            Toast.makeText(FreeToolsAutoCollectOrderSelectItemsActivity.this, getFTString("select_item_to_proceed", R.string.select_item_to_proceed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the user's menu items with the category fields asked for, shows a spinner until a
     * callback runs, and fills the list according to page. Retrofit on Android delivers these
     * callbacks on the main thread, which is why they touch views directly.
     */
    private void getMenuItems() {
        FreeToolsService altApiService = NodeTSApiClient.getFreeToolsClient(FreeToolsAutoCollectOrderSelectItemsActivity.this).create(FreeToolsService.class);
        Call<FreeToolsGetMenuItemsResponse> call = altApiService.searchMenuItems(preferences.getAccessToken(), preferences.getUserID(), "", "menuItemCategory,menuItemCategoryCount");

        // Logs the full request URL.
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // Cancelable, so the user can close the spinner while the request keeps running; the
        // callbacks still run and call dismiss.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCancelable(true);
        pd.setMessage(getFTString("loading_menu_items",
                R.string.loading_menu_items));
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
        call.enqueue(new Callback<FreeToolsGetMenuItemsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetMenuItemsResponse> call, Response<FreeToolsGetMenuItemsResponse> response) {
                // The spinner is dismissed first on every response, whatever its outcome.
                pd.dismiss();
                // Only a successful response with a non-empty item list counts as results; an
                // empty list goes to the else branch below, the same as an error.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getMenuItems() != null && response.body().getData().getMenuItems().size() > 0) {
                    noResultsLayout.setVisibility(View.GONE);
                    loadMore = true;
                    if (page == 1) {
                        try {
                            // On a fresh load, items already in the map are flagged again so
                            // selections survive a reload; e.g. if id 7 was selected, the new
                            // object for id 7 gets flagged, while the map keeps its older object
                            // for that id. Any exception while marking is logged and loading
                            // continues.
                            if (response.body().getData().getMenuItems() != null && response.body().getData().getMenuItems().size() > 0 && selectedItemsHashMap != null && selectedItemsHashMap.size() > 0) {
                                for (int i = 0; i < response.body().getData().getMenuItems().size(); i++) {
                                    if (selectedItemsHashMap.get(response.body().getData().getMenuItems().get(i).getId()) != null &&
                                            (selectedItemsHashMap.get(response.body().getData().getMenuItems().get(i).getId())).getId().equals(response.body().getData().getMenuItems().get(i).getId())) {
                                        response.body().getData().getMenuItems().get(i).setSelected(true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            CustomLog.e("getMenuItems", "Exception : " + e);
                        }

                        // On page 1 the loaded list is replaced, not appended.
                        if (freeToolsPostMenuItemRequestDataArrayList != null) {
                            freeToolsPostMenuItemRequestDataArrayList.clear();
                            freeToolsPostMenuItemRequestDataArrayList.addAll(response.body().getData().getMenuItems());
                        }

                        if (freeToolsAddMenuItemsToAutoCollectAdapter != null) {
                            freeToolsAddMenuItemsToAutoCollectAdapter.clear();
                            objectList.clear();
                            // Recorded only here; the later rebuilds in toggleSelectAll and
                            // onActivityResult reuse this value.
                            hasCategories = response.body().getData().getMetadata().getMenuItemCategoriesCount() > 0;
                            if (hasCategories) {
                                LinkedHashMap<String, ArrayList<FreeToolsPostMenuItemRequestData>> groupedHashMap = new LinkedHashMap<>();
                                for (FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestDataTmpInside : response.body().getData().getMenuItems()) {
                                    if (freeToolsPostMenuItemRequestDataTmpInside.getCategory() != null && freeToolsPostMenuItemRequestDataTmpInside.getCategory().getCategoryName() != null) {
                                        String hashMapKey = freeToolsPostMenuItemRequestDataTmpInside.getCategory().getCategoryName();
                                        if (!groupedHashMap.containsKey(hashMapKey) || groupedHashMap.get(hashMapKey) == null) {
                                            ArrayList<FreeToolsPostMenuItemRequestData> tmpMenuItemsList = new ArrayList<>();
                                            tmpMenuItemsList.add(freeToolsPostMenuItemRequestDataTmpInside);
                                            groupedHashMap.put(hashMapKey, tmpMenuItemsList);
                                        } else {
                                            ArrayList<FreeToolsPostMenuItemRequestData> tmpMenuItemsList = groupedHashMap.get(hashMapKey);
                                            tmpMenuItemsList.add(freeToolsPostMenuItemRequestDataTmpInside);
                                        }
                                    } else {
                                        if (!groupedHashMap.containsKey("Others") || groupedHashMap.get("Others") == null) {
                                            ArrayList<FreeToolsPostMenuItemRequestData> tmpMenuItemsList = new ArrayList<>();
                                            tmpMenuItemsList.add(freeToolsPostMenuItemRequestDataTmpInside);
                                            groupedHashMap.put("Others", tmpMenuItemsList);
                                        } else {
                                            ArrayList<FreeToolsPostMenuItemRequestData> tmpMenuItemsList = groupedHashMap.get("Others");
                                            tmpMenuItemsList.add(freeToolsPostMenuItemRequestDataTmpInside);
                                        }
                                    }
                                }

                                for (Map.Entry<String, ArrayList<FreeToolsPostMenuItemRequestData>> entry : groupedHashMap.entrySet()) {
                                    String header = entry.getKey();
                                    ArrayList<FreeToolsPostMenuItemRequestData> childList = entry.getValue();
                                    objectList.add(header);
                                    objectList.addAll(childList);
                                }
                            } else {
                                objectList.addAll(response.body().getData().getMenuItems());
                            }

                            // Grouping here runs over this response's items, which on page 1 are
                            // the whole loaded list.
                            freeToolsAddMenuItemsToAutoCollectAdapter.addAll(objectList);
                        }
                    } else {
                        // For appended pages with select-all on, the new items are flagged and
                        // added to the map as they arrive, and the sheet and count text are
                        // refreshed.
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
                                proceed.setAlpha(1);
                                if (selectedItemsHashMap.values().size() == 1)
                                    cartItemsSum.setText(getFTString("ft_single_item_selected",
                                            R.string.ft_single_item_selected));
                                else
                                    cartItemsSum.setText(String.format(getFTString("ft_multi_items_selected",
                                            R.string.ft_multi_items_selected), selectedItemsHashMap.values().size()));
                            } else {
                                proceed.setAlpha((float) 0.4);
                                cartItemsSum.setText("");
                            }
                        }

                        // Appends to the loaded list, then rebuilds objectList from this page
                        // alone and adds those rows after the adapter's existing ones, so a
                        // category that continues onto this page gets its header again.
                        freeToolsPostMenuItemRequestDataArrayList.addAll(response.body().getData().getMenuItems());
                        objectList.clear();
                        // Checks this page's own category count rather than hasCategories.
                        if (response.body().getData().getMetadata().getMenuItemCategoriesCount() > 0) {
                            LinkedHashMap<String, ArrayList<FreeToolsPostMenuItemRequestData>> groupedHashMap = new LinkedHashMap<>();
                            for (FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestDataTmpInside : response.body().getData().getMenuItems()) {
                                if (freeToolsPostMenuItemRequestDataTmpInside.getCategory() != null && freeToolsPostMenuItemRequestDataTmpInside.getCategory().getCategoryName() != null) {
                                    String hashMapKey = freeToolsPostMenuItemRequestDataTmpInside.getCategory().getCategoryName();
                                    if (!groupedHashMap.containsKey(hashMapKey) || groupedHashMap.get(hashMapKey) == null) {
                                        ArrayList<FreeToolsPostMenuItemRequestData> tmpMenuItemsList = new ArrayList<>();
                                        tmpMenuItemsList.add(freeToolsPostMenuItemRequestDataTmpInside);
                                        groupedHashMap.put(hashMapKey, tmpMenuItemsList);
                                    } else {
                                        ArrayList<FreeToolsPostMenuItemRequestData> tmpMenuItemsList = groupedHashMap.get(hashMapKey);
                                        tmpMenuItemsList.add(freeToolsPostMenuItemRequestDataTmpInside);
                                    }
                                } else {
                                    if (!groupedHashMap.containsKey("Others") || groupedHashMap.get("Others") == null) {
                                        ArrayList<FreeToolsPostMenuItemRequestData> tmpMenuItemsList = new ArrayList<>();
                                        tmpMenuItemsList.add(freeToolsPostMenuItemRequestDataTmpInside);
                                        groupedHashMap.put("Others", tmpMenuItemsList);
                                    } else {
                                        ArrayList<FreeToolsPostMenuItemRequestData> tmpMenuItemsList = groupedHashMap.get("Others");
                                        tmpMenuItemsList.add(freeToolsPostMenuItemRequestDataTmpInside);
                                    }
                                }
                            }

                            for (Map.Entry<String, ArrayList<FreeToolsPostMenuItemRequestData>> entry : groupedHashMap.entrySet()) {
                                String header = entry.getKey();
                                ArrayList<FreeToolsPostMenuItemRequestData> childList = entry.getValue();
                                objectList.add(header);
                                objectList.addAll(childList);
                            }
                        } else {
                            objectList.addAll(response.body().getData().getMenuItems());
                        }

                        freeToolsAddMenuItemsToAutoCollectAdapter.addAll(objectList);
                    }
                } else {
                    // An empty or failed response sets loadMore false; the no-results layout
                    // appears only on page 1, so an empty later page leaves the list as it is.
                    loadMore = false;
                    if (page == 1) {
                        noResultsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {
                pd.dismiss();
                loadMore = false;
                Toast.makeText(FreeToolsAutoCollectOrderSelectItemsActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Fills the visible texts from getFTString using a key and a string resource id; it must run
     * after findViews because it writes into views found there, and it looks up the no-results
     * title and text itself.
     */
    private void setFTStrings() {
        setToolBarTitle(getFTString("ftamio_add_items_to_your_menu", R.string.ftamio_add_items_to_your_menu));
        noResultsTitle = findViewById(R.id.noResultsTitle);
        noResultsText = findViewById(R.id.noResultsText);
        searchTextView.setText(getFTString("ftamio_search_menu_items", R.string.ftamio_search_menu_items));
        selectAll.setText(getFTString("ftbosb_select_all", R.string.ftbosb_select_all));
        // Html.fromHtml with a mode flag exists from API 24 (N); older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            addManually.setText(Html.fromHtml(getFTString("enter_manually_menu_item",
                    R.string.enter_manually_menu_item), Html.FROM_HTML_MODE_COMPACT));
        } else {
            addManually.setText(Html.fromHtml(getFTString("enter_manually_menu_item",
                    R.string.enter_manually_menu_item)));
        }
        noResultsTitle.setText(getFTString("ftamio_add_items_to_your_menu", R.string.ftamio_add_items_to_your_menu));
        noResultsText.setText(getFTString("ftamio_no_result_menu_items", R.string.ftamio_no_result_menu_items));
        addMenuItem.setText(getFTString("ftamio_add_menu_item", R.string.ftamio_add_menu_item));
        viewItems.setText(getFTString("ftamio_view_items", R.string.ftamio_view_items));
        proceed.setText(getFTString("ftlsmi_proceed_to_add_more_details", R.string.ftlsmi_proceed_to_add_more_details));
    }

    /**
     * Interface callback with nothing to do on this screen.
     */
    @Override
    public void optionsClicked(Object object) {

    }

    /**
     * Called by an item adapter after a row's selection changes; reads the item's flag as it
     * stands then, adds or removes its id in the map, and recomputes select-all.
     */
    @Override
    public void selectionToggle(Object object) {
        // Anything that is not an item, such as a header string, is ignored.
        if (object instanceof FreeToolsPostMenuItemRequestData) {
            FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) object;
            if (freeToolsPostMenuItemRequestData.getSelected()) {
                selectedItemsHashMap.put(freeToolsPostMenuItemRequestData.getId(), freeToolsPostMenuItemRequestData);
            } else {
                selectedItemsHashMap.remove(freeToolsPostMenuItemRequestData.getId());
            }

            // Select-all ends true only if every loaded item is flagged after the map's ids are
            // flagged again. Example: 3 loaded, 2 selected gives false and an unchecked box; with
            // no items loaded the loop never runs and the box shows checked.
            selectAllToggle = true;
            for (int i = 0; i < freeToolsPostMenuItemRequestDataArrayList.size(); i++) {
                if (selectedItemsHashMap.get(freeToolsPostMenuItemRequestDataArrayList.get(i).getId()) != null) {
                    freeToolsPostMenuItemRequestDataArrayList.get(i).setSelected(true);
                }

                if (!freeToolsPostMenuItemRequestDataArrayList.get(i).getSelected()) {
                    selectAllToggle = false;
                }
            }

            if (selectAllToggle) {
                selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    selectAll.setTextColor(getResources().getColor(R.color.primary, null));
                else
                    selectAll.setTextColor(getResources().getColor(R.color.primary));
            } else {
                selectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    selectAll.setTextColor(getResources().getColor(R.color.profile_font, null));
                else
                    selectAll.setTextColor(getResources().getColor(R.color.profile_font));
            }

            // The sheet and count follow the map, not the loaded list, so items kept from the
            // search screen are counted too.
            if (selectedListAdapter != null) {
                selectedListAdapter.clear();
                selectedListAdapter.addAll(selectedItemsHashMap.values());
            }

            if (selectedItemsHashMap != null && selectedItemsHashMap.values() != null && selectedItemsHashMap.values().size() > 0) {
                proceed.setAlpha(1);
                if (selectedItemsHashMap.values().size() == 1)
                    cartItemsSum.setText(getFTString("ft_single_item_selected",
                            R.string.ft_single_item_selected));
                else
                    cartItemsSum.setText(String.format(getFTString("ft_multi_items_selected",
                            R.string.ft_multi_items_selected), selectedItemsHashMap.values().size()));
            } else {
                proceed.setAlpha((float) 0.4);
                cartItemsSum.setText("");
            }
        }
    }

    /**
     * Interface callback left empty; variant quantity changes have no effect here.
     */
    @Override
    public void onQuantityChanged(MenuItemVariantResponseData menuItemVariantResponseData) {

    }

    /**
     * Interface callback left empty; variant row taps have no effect here.
     */
    @Override
    public void onItemClicked(MenuItemVariantResponseData menuItemVariantResponseData) {

    }

    /**
     * Expects a FreeToolsPostMenuItemRequestData; any other object would throw ClassCastException
     * at this cast. Stores the item, then builds and shows its variant sheet.
     */
    @Override
    public void variantClicked(Object object) {
        freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) object;
        displayVariantBottomSheet();
    }

    /**
     * Interface callback with no action on this screen.
     */
    @Override
    public void addImageClicked(Object object) {

    }

    /**
     * Interface callback with no action on this screen.
     */
    @Override
    public void deleteClicked(Object object) {

    }

    /**
     * Dismisses only while the activity is alive and the dialog is showing, with the same API 17
     * split as when showing; it reads variantBottomSheetDialog, which is set when the sheet is
     * built.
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
     * Opens the create-item screen with the current variant item and 1, then closes the variant
     * sheet with the same guards as dismissVariantBottomSheet.
     */
    private void openCreateMenuItemAndDismissVariant(View view) {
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
}
