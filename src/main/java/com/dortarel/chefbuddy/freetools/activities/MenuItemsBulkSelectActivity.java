/*
 * Lets the user search menu items, shows them grouped under category headings, lets them pick
 * items and their variants, and returns the picked items to the calling screen. onCreate starts
 * the first load. The search box and a newly created item both go through callAPI, which clears
 * the lists and loads again. A scroll to the bottom calls getMenuItems(false) to append more. Each
 * response is added to dataList and flattened into objectList, which backs
 * MenuItemsBulkSelectAdapter. Adapter callbacks store the tapped item and open a variant bottom
 * sheet. Back or proceed returns the adapter's selection as "selectedList" with RESULT_OK.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.MenuItemsBulkSelectAdapter;
import com.dortarel.chefbuddy.freetools.adapters.VariantPreviewItemAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemQuantityChangeListener;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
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

public class MenuItemsBulkSelectActivity extends BaseActivity implements MenuItemClickListener,
        VariantPreviewItemAdapter.VariantClickListener, MenuItemsBulkSelectAdapter.ItemReduceClickListener, FreeToolsMenuItemQuantityChangeListener {
    private NestedScrollView mScrollView;
    private EditText searchEditTextView;
    private RobotoMediumTextView addManually;
    private RecyclerView buyerItemRecyclerView;
    private Button proceed;
    private BottomSheetDialog variantBottomSheetDialog;
    /**
     * Variants chosen in the open sheet. It is rebuilt from the item's selected flags each time
     * the sheet is built, and read by confirmVariantSelection.
     */
    private List<MenuItemVariantResponseData> variantAddedList;
    private VariantPreviewItemAdapter itemAdapter;
    private MenuItemsBulkSelectAdapter adapter;
    /**
     * Incremented after each non-empty response and reset to 1 by callAPI. If it is still 1 when
     * an empty response arrives, nothing has loaded for the current search, so the no-results
     * layout is shown.
     */
    private int page = 1;
    /**
     * Set before each request is enqueued and cleared in both callbacks, so the scroll listener
     * cannot start a second request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Set when a response is unsuccessful or empty. It blocks scroll loads until callAPI clears
     * it.
     */
    private boolean isLastPage = false;
    /**
     * The filter sent with the request. Null means no filter; the text watcher sets it.
     */
    private String searchTerm;
    /**
     * The item whose variant sheet is open. Adapter callbacks must set it before
     * initDisplayVariantBottomSheet, because the sheet and its listeners read it.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;
    /**
     * Every item received since the last reset, in arrival order. Grouping and restoring a
     * selection both walk this whole list.
     */
    private List<FreeToolsPostMenuItemRequestData> dataList = new ArrayList<>();
    /**
     * Backing list for MenuItemsBulkSelectAdapter, mixing String category headings and item
     * objects. The adapter is built over this same instance, so clearing or refilling it and then
     * calling notifyDataSetChanged changes what is shown.
     */
    private List<Object> objectList = new ArrayList<>();
    /**
     * Snapshot of the adapter's selection taken by callAPI before a reset. The next fresh load
     * re-marks matching items from it.
     */
    private List<FreeToolsPostMenuItemRequestData> selectedDataList = new ArrayList<>();
    private LinearLayout noResultsLayout;
    private RobotoMediumTextView addMenuItem;
    private RobotoMediumTextView noResultsTitle;
    private RobotoRegularTextView noResultsText;
    /**
     * Read from the "isEditMenu" intent extra. When true, the sheet button reads add_to_menu and
     * confirmVariantSelection does not mark any variants.
     */
    private Boolean isEditMenu;
    /**
     * Searches only once the text has at least 3 characters, or when it is emptied. Lengths 1 and
     * 2 do nothing, so typing "ab" keeps the previous results; clearing the box sets searchTerm to
     * null and reloads the unfiltered list.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().length() >= 3) {
                searchTerm = editable.toString();
                callAPI();
            } else if (editable.toString().length() == 0) {
                searchTerm = null;
                callAPI();
            }
        }
    };
    /**
     * The last child's height minus the scroll view's height is the largest possible scrollY. For
     * example, a 2400 px child in a 1600 px view loads more once scrollY reaches 800, and only
     * while scrolling down with no request pending and no last page reached.
     */
    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            View v = mScrollView.getChildAt(mScrollView.getChildCount() - 1);
            if (v != null &&
                    scrollY >=
                            v.getMeasuredHeight()
                                    - mScrollView.getMeasuredHeight()
                    && scrollY > oldScrollY
                    && !isLoading
                    && !isLastPage) {
                getMenuItems(false);
            }
        }
    };

    /**
     * The selection is copied into a new list before the adapter's list is cleared, so the
     * returned extra keeps the items. If no adapter exists yet, no result is set and the caller
     * receives the default cancelled result.
     */
    @Override
    public void onBackPressed() {
        if (adapter != null) {
            ArrayList<FreeToolsPostMenuItemRequestData> dataList = new ArrayList<>(adapter.getSelectedItemList());
            adapter.clearSelectedItemList();
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("selectedList", dataList);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * findViews must run before the label, recycler and listener setup, since those use its
     * fields. The layout manager is set before the first load so the adapter created in the
     * response has one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_items_bulk_select);
        isEditMenu = getIntent().getBooleanExtra("isEditMenu", false);
        setUpToolBar();
        setToolBarTitle(getFTString("add_menu_items", R.string.add_menu_items));
        changeBackIcon(R.drawable.back_white);
        findViews();
        setLocalizationStaticLabels();
        initRecyclerView();
        getMenuItems(true);
        searchEditTextView.addTextChangedListener(textWatcher);
        addManually.setOnClickListener(this::openManualEntry);
        proceed.setOnClickListener(this::finishWithSelection);
    }

    /**
     * Reached from the no-results layout's button; opens the same create screen as the
     * manual-entry link.
     */
    private void openAddMenuItem(View view) {
        navigator.gotoFreeToolsCreateMenuItemActivity();
    }

    /**
     * Outside edit mode, each variant of the current item whose id equals the id of an entry in
     * variantAddedList is marked selected. The item list is then refreshed. isDestroyed exists
     * only from API 17, hence the version branch. dismiss() does not fire the cancel listener, so
     * confirming does not restore the earlier choice.
     */
    private void confirmVariantSelection(View view) {
        if (!isEditMenu) {
            for (int i = 0; i < freeToolsPostMenuItemRequestData.getVariants().size(); i++) {
                for (int j = 0; j < variantAddedList.size(); j++) {
                    if (freeToolsPostMenuItemRequestData.getVariants().get(i).getId().equals(variantAddedList.get(j).getId())) {
                        freeToolsPostMenuItemRequestData.getVariants().get(i).setSelected(Boolean.TRUE);
                    }
                }
            }
            if (adapter != null) adapter.notifyDataSetChanged();
        }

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

    private void openManualEntry(View view) {
        navigator.gotoFreeToolsCreateMenuItemActivity();
    }

    private void finishWithSelection(View view) {
        onBackPressed();
    }

    /**
     * Resets paging and both lists, then loads fresh. The selection is saved first because the
     * fresh load replaces the adapter, and with it the adapter's selected list.
     */
    private void callAPI() {
        page = 1;
        dataList.clear();
        objectList.clear();
        if (adapter != null) {
            selectedDataList = adapter.getSelectedItemList();
        }
        isLastPage = false;
        getMenuItems(true);
    }

    /**
     * Changes the variant objects in place. These are the same objects held by the item and by the
     * sheet's adapter, so both see the cleared flags and zero quantities.
     */
    private void deSelectAllVariants(List<MenuItemVariantResponseData> data) {
        for (MenuItemVariantResponseData variant : data) {
            variant.setSelected(Boolean.FALSE);
            variant.setQuantity(0);
        }
    }

    /**
     * Greys the view to half opacity and blocks taps; enableText reverses it.
     */
    private void disableText(TextView textView) {
        textView.setClickable(false);
        textView.setEnabled(false);
        textView.setAlpha(0.5f);
    }

    private void enableText(TextView textView) {
        textView.setClickable(true);
        textView.setEnabled(true);
        textView.setAlpha(1);
    }

    private void findViews() {
        mScrollView = findViewById(R.id.mScrollView);
        searchEditTextView = findViewById(R.id.searchEditTextView);
        addManually = findViewById(R.id.addManually);
        buyerItemRecyclerView = findViewById(R.id.buyerItemRecyclerView);
        proceed = findViewById(R.id.proceed);
        noResultsLayout = findViewById(R.id.noResultsLayout);
        addMenuItem = findViewById(R.id.addMenuItem);
        noResultsTitle = findViewById(R.id.noResultsTitle);
        noResultsText = findViewById(R.id.noResultsText);
        addMenuItem.setOnClickListener(this::openAddMenuItem);
    }

    /**
     * val true means a fresh load that builds a new adapter; false appends and only notifies the
     * existing adapter. The same request is sent with the access token, user id, searchTerm and
     * the category fields to include.
     */
    private void getMenuItems(boolean val) {
        Call<FreeToolsGetMenuItemsResponse> call = NodeTSApiClient.getFreeToolsClient(this).
                create(FreeToolsService.class).searchMenuItems(preferences.getAccessToken(),
                preferences.getUserID(), searchTerm, "menuItemCategory,menuItemCategoryCount");
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        this.isLoading = true;
        call.enqueue(new Callback<FreeToolsGetMenuItemsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetMenuItemsResponse> call, Response<FreeToolsGetMenuItemsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null &&
                        response.body().getData().getMenuItems() != null && response.body().getData().getMenuItems().size() > 0) {
                    noResultsLayout.setVisibility(View.GONE);
                    dataList.addAll(response.body().getData().getMenuItems());
                    // Items are grouped only when the metadata reports categories; otherwise they
                    // are added to objectList without headings.
                    if (response.body().getData().getMetadata().getMenuItemCategoriesCount() > 0) {
                        // A LinkedHashMap keeps categories in first-seen order. Items A(Starters),
                        // B(no category) and C(Starters) become ["Starters", A, C, localized
                        // "others", B]. Items without a category name go under the localized
                        // "others" key.
                        Map<String, ArrayList<FreeToolsPostMenuItemRequestData>> map = new LinkedHashMap<>();
                        for (FreeToolsPostMenuItemRequestData data : dataList) {
                            if (data.getCategory() != null && data.getCategory().getCategoryName() != null) {
                                if (map.containsKey(data.getCategory().getCategoryName()) && map.get(data.getCategory().getCategoryName()) != null) {
                                    map.get(data.getCategory().getCategoryName()).add(data);
                                } else {
                                    ArrayList<FreeToolsPostMenuItemRequestData> dataArrayList = new ArrayList<>();
                                    dataArrayList.add(data);
                                    map.put(data.getCategory().getCategoryName(), dataArrayList);
                                }
                            } else {
                                if (map.containsKey(getFTString("others", R.string.others)) && map.get(getFTString("others", R.string.others)) != null) {
                                    map.get(getFTString("others", R.string.others)).add(data);
                                } else {
                                    ArrayList<FreeToolsPostMenuItemRequestData> dataArrayList = new ArrayList<>();
                                    dataArrayList.add(data);
                                    map.put(getFTString("others", R.string.others), dataArrayList);
                                }
                            }
                        }
                        for (Map.Entry<String, ArrayList<FreeToolsPostMenuItemRequestData>> entry : map.entrySet()) {
                            String key = entry.getKey();
                            ArrayList<FreeToolsPostMenuItemRequestData> value = entry.getValue();
                            objectList.add(key);
                            objectList.addAll(value);
                        }
                    } else {
                        objectList.addAll(dataList);
                    }
                    // Advances only on a non-empty response, which the page == 1 check below
                    // relies on.
                    page++;
                    if (val) {
                        // On a fresh load, each item whose id matches a saved selection is flagged
                        // selected with quantity 1, so earlier quantities are not kept. These
                        // objects are the same ones placed in objectList, so the new adapter sees
                        // the flags.
                        if (selectedDataList != null && selectedDataList.size() > 0) {
                            for (int i = 0; i < dataList.size(); i++) {
                                for (FreeToolsPostMenuItemRequestData data : selectedDataList) {
                                    if (dataList.get(i).getId().equals(data.getId())) {
                                        dataList.get(i).setSelected(Boolean.TRUE);
                                        dataList.get(i).setQuantity(1);
                                    }
                                }
                            }
                        }
                        // This activity serves as all three listeners the adapter takes.
                        adapter = new MenuItemsBulkSelectAdapter(MenuItemsBulkSelectActivity.this, objectList, MenuItemsBulkSelectActivity.this, MenuItemsBulkSelectActivity.this, MenuItemsBulkSelectActivity.this);
                        buyerItemRecyclerView.setAdapter(adapter);
                    } else {
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                } else {
                    // An unsuccessful or empty response ends paging. On a fresh search objectList
                    // was already cleared by callAPI, so the notify empties the visible list.
                    isLastPage = true;
                    if (val) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    if (page == 1) {
                        noResultsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // The throwable's text is appended to the message. isLastPage is left unchanged,
                // so a later scroll can try again.
                Toast.makeText(MenuItemsBulkSelectActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A new sheet is built on every call, then shown only if the activity is still alive;
     * isDestroyed needs API 17.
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

    private void initRecyclerView() {
        buyerItemRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    /**
     * Inflated with no parent because the dialog supplies one in setContentView.
     */
    private void initVariantBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.combo_bottom_sheet_layout, null);
        TextView titleText = view.findViewById(R.id.title_text);
        TextView subTitleText = view.findViewById(R.id.sub_title_text);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayout updateLayout = view.findViewById(R.id.update_layout);
        TextView addToCartText = view.findViewById(R.id.add_to_cart_text);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        updateLayout.setVisibility(View.GONE);
        addToCartText.setVisibility(View.VISIBLE);
        subTitleText.setVisibility(View.VISIBLE);
        // Fills the localized "choose" pattern with the item's variant group name.
        subTitleText.setText(String.format(getFTString("choose", R.string.choose), freeToolsPostMenuItemRequestData.getVariantName()));
        if (isEditMenu) addToCartText.setText(getFTString("add_to_menu", R.string.add_to_menu));
        else addToCartText.setText(getFTString("add_to_cart", R.string.add_to_cart));
        variantAddedList = new ArrayList<>();
        // Title reads name, rupee symbol and price, for example "Paneer Tikka - ₹250".
        titleText.setText(freeToolsPostMenuItemRequestData.getName() + " - " +
                getResources().getString(R.string.rupee_symboll) + freeToolsPostMenuItemRequestData.getPrice());
        // Collects the variants currently flagged selected, before they are cleared below.
        for (int i = 0; i < freeToolsPostMenuItemRequestData.getVariants().size(); i++) {
            if (freeToolsPostMenuItemRequestData.getVariants().get(i).getSelected()) {
                variantAddedList.add(freeToolsPostMenuItemRequestData.getVariants().get(i));
            }
        }
        enableText(addToCartText);
        // The sheet always opens with every variant unchecked and quantity 0. The earlier choice
        // survives in variantAddedList until it is confirmed, and is restored when the sheet is
        // cancelled.
        final List<MenuItemVariantResponseData> previouslySelected = new ArrayList<>(variantAddedList);
        deSelectAllVariants(freeToolsPostMenuItemRequestData.getVariants());
        // The sheet's adapter gets the item's multi-select flag, plus a flag that is true outside
        // edit mode. It calls this inline listener, not the activity's empty onItemClicked and
        // onQuantityChanged.
        recyclerView.setAdapter(itemAdapter = new VariantPreviewItemAdapter(freeToolsPostMenuItemRequestData.getVariants(),
                MenuItemsBulkSelectActivity.this,
                freeToolsPostMenuItemRequestData.isMultiSelect(), !isEditMenu,
                new VariantPreviewItemAdapter.VariantClickListener() {
                    // Used for single-select items: the clicked variant replaces whatever
                    // variantAddedList held.
                    @Override
                    public void onItemClicked(MenuItemVariantResponseData data) {
                        // single select: only the clicked variant stays selected
                        deSelectAllVariants(freeToolsPostMenuItemRequestData.getVariants());
                        data.setSelected(Boolean.TRUE);
                        data.setQuantity(1);
                        variantAddedList.clear();
                        variantAddedList.add(data);
                    }

                    // Used for multi-select items: each tap flips the variant's selection, and its
                    // quantity follows as 1 or 0. contains() prevents adding the same variant
                    // twice, and remove() drops it when unselected.
                    @Override
                    public void onQuantityChanged(MenuItemVariantResponseData data) {
                        data.setSelected(!data.getSelected());
                        if (data.getSelected()) {
                            data.setQuantity(1);
                        } else {
                            data.setQuantity(0);
                        }
                        if (data.getQuantity() > 0) {
                            if (!variantAddedList.contains(data)) {
                                variantAddedList.add(data);
                            }
                        } else {
                            variantAddedList.remove(data);
                        }
                        itemAdapter.notifyDataSetChanged();
                    }
                }));
        addToCartText.setOnClickListener(this::confirmVariantSelection);
        // A new dialog replaces the earlier reference each time the sheet is built.
        variantBottomSheetDialog = new BottomSheetDialog(this);
        variantBottomSheetDialog.setContentView(view);
        // Cancelling clears every variant, then re-marks the ones selected when the sheet opened,
        // each with quantity 1 whatever their earlier quantity was.
        variantBottomSheetDialog.setOnCancelListener(dialog -> {
            deSelectAllVariants(freeToolsPostMenuItemRequestData.getVariants());
            for (MenuItemVariantResponseData data : previouslySelected) {
                data.setSelected(Boolean.TRUE);
                data.setQuantity(1);
            }
            if (adapter != null) adapter.notifyDataSetChanged();
        });
        // After setContentView the view's parent is the sheet container. Expanding it shows the
        // whole variant list without dragging.
        BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * The two-argument Html.fromHtml with flags needs API 24 (N); older devices use the
     * single-argument form.
     */
    private void setLocalizationStaticLabels() {
        searchEditTextView.setHint(getFTString("search_menu_items", R.string.search_menu_items));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            addManually.setText(Html.fromHtml(getFTString("enter_manually_menu_item", R.string.enter_manually_menu_item), Html.FROM_HTML_MODE_COMPACT));
        } else {
            addManually.setText(Html.fromHtml(getFTString("enter_manually_menu_item", R.string.enter_manually_menu_item)));
        }
        noResultsTitle.setText(getFTString("add_items_to_your_menu", R.string.add_items_to_your_menu));
        noResultsText.setText(getFTString("you_don_t_seem_to_have_any_menu", R.string.you_don_t_seem_to_have_any_menu));
        addMenuItem.setText(getFTString("add_menu_items", R.string.add_menu_items));
        proceed.setText(getFTString("proceed", R.string.proceed));
    }

    /**
     * Intentionally a no-op here.
     */
    @Override
    public void addImageClicked(Object data) {

    }

    @Override
    public void deleteClicked(Object data) {
        // Shows the sheet for the item when it has variants.
        freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) data;
        if (freeToolsPostMenuItemRequestData.getVariants() != null && freeToolsPostMenuItemRequestData.getVariants().size() > 0) {
            initDisplayVariantBottomSheet();
        }
    }

    /**
     * Unlike deleteClicked and selectionToggle, this opens the sheet without checking for
     * variants. initVariantBottomSheet reads getVariants().size(), so the item must carry a
     * variants list.
     */
    @Override
    public void optionsClicked(Object data) {
        freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) data;
        initDisplayVariantBottomSheet();
    }

    @Override
    public void variantClicked(Object data) {
        freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) data;
        initDisplayVariantBottomSheet();
    }

    /**
     * Same rule as deleteClicked: items with no variants do not open the sheet.
     */
    @Override
    public void selectionToggle(Object data) {
        freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) data;
        if (freeToolsPostMenuItemRequestData.getVariants() != null && freeToolsPostMenuItemRequestData.getVariants().size() > 0) {
            initDisplayVariantBottomSheet();
        }
    }

    /**
     * Dims the proceed button to 40% opacity and blocks taps; enableProceedBtn restores full
     * opacity and clickability.
     */
    public void disableProceedBtn() {
        proceed.setClickable(false);
        proceed.setEnabled(false);
        proceed.setAlpha(0.4f);
    }

    public void enableProceedBtn() {
        proceed.setClickable(true);
        proceed.setEnabled(true);
        proceed.setAlpha(1f);
    }

    /**
     * The remaining listener callbacks have no effect here. Variant taps inside the sheet go to
     * the inline listener set in initVariantBottomSheet.
     */
    @Override
    public void onItemClicked(MenuItemVariantResponseData data) {

    }

    @Override
    public void itemUnchecked(Integer position, List<MenuItemVariantResponseData> variants) {
    }

    @Override
    public void reduceMultiVariantItemQuantityFromCart(Integer position, List<MenuItemVariantResponseData> variants) {

    }

    @Override
    public void reduceQuantity(Integer position) {
    }


    @Override
    public void onQuantityChanged(MenuItemVariantResponseData data) {
    }

    @Override
    public void quantityChanged(FreeToolsPostMenuItemRequestData data, Boolean inc, Boolean dec) {
    }

    @Override
    public void quantityPopUp(FreeToolsPostMenuItemRequestData data) {
    }

    /**
     * Handles three results. A SELECTED_MENU_ITEMS list, a FreeToolsMenuItem that was just
     * created, or the code -113, which is passed up to this screen's caller before finishing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null && data.hasExtra("SELECTED_MENU_ITEMS")) {
                ArrayList<FreeToolsPostMenuItemRequestData> menuItemList = data.getParcelableArrayListExtra("SELECTED_MENU_ITEMS");
                FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
                for (FreeToolsPostMenuItemRequestData data1 : menuItemList) {
                    // Each returned item's id and quantity is written to the log; nothing else is
                    // done with the list here.
                    CustomLog.e("Alex >>>", data1.getId() + " : " + data1.getQuantity());
                }
                FoodyBuddyApplication.hideProgressDialog();
            } else if (data != null && data.getExtras() != null && data.hasExtra("FreeToolsMenuItem")) {
                FreeToolsPostMenuItemRequestData menuItem =
                        data.getParcelableExtra("FreeToolsMenuItem");
                Toast.makeText(this, String.format(getFTString("added_to_menu", R.string.added_to_menu), menuItem.getName()), Toast.LENGTH_SHORT).show();
                // Reloads so the new item appears. callAPI first saves the current selection, and
                // the fresh load re-marks it.
                callAPI();
            }
        } else if (resultCode == -113) {
            setResult(-113);
            finish();

        }
    }
}
