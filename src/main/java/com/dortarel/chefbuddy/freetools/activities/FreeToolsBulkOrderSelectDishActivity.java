/*
 * Lets the user pick one menu item, and optionally some of its variants, then opens a buyer
 * selection screen with that item. getMenuItems fetches items from the free-tools service for the
 * current searchTerm, merges them into freeToolsPostMenuItemRequestDataArrayList and fills the
 * adapter through objectList, grouped under category headers when the response reports categories.
 * Typing in searchAll filters that cached list locally without a request, while the close icon,
 * the cancel text and an item returned through onActivityResult start a new fetch. The selection
 * callbacks store the chosen item in freeToolsPostMenuItemRequestData, which gates the proceed
 * button and drives a variant bottom sheet that edits that item's variant objects in place.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsMenuItemSelectItemAdapter;
import com.dortarel.chefbuddy.freetools.adapters.VariantPreviewItemAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemSelectionListener;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen holding the list, the search header and the variant sheet. It handles the proceed button
 * through onClick and the item and variant events through the two listener interfaces it
 * implements.
 */
public class FreeToolsBulkOrderSelectDishActivity extends BaseActivity implements View.OnClickListener, FreeToolsMenuItemSelectionListener, MenuItemClickListener {

    // Search header
    private LinearLayout searchLayout;
    private LinearLayout searchTopBarLayout;

    private LinearLayout titleBarLayout;
    private LinearLayout noResultsLayout;

    private RobotoMediumTextView addMenuItem;
    private RobotoMediumTextView addManually;

    private ImageView closeIcon;
    private ImageView back;

    private AppCompatEditText searchAll;
    private Toolbar foodyBuddyToolbar;
    private TextView cancelText;
    private TextView searchTextView;
    private RobotoRegularTextView searchResultsHeader;
    private RobotoRegularTextView noResultsText;

    private RecyclerView dishItemList;
    private RobotoMediumTextView noResultsTitle;
    private Button proceed;

    private LinearLayoutManager mLayoutManager;

    private FreeToolsMenuItemSelectItemAdapter freeToolsMenuItemSelectItemAdapter;
    /**
     * The currently selected item, or null when nothing is selected. onClick refuses to proceed
     * while it is null, and the variant sheet reads and changes this item's variant list directly.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;

    private Integer page = 1;

    private boolean loadMore = true;

    private final Integer PAGE_LIMIT = 20;
    private int visibleItemCount;
    private int firstVisibleItem;

    private int totalItemCount;


    /**
     * Cache of every item fetched so far. Local search filters this list instead of calling the
     * server, so typed text can only match items that have already been loaded.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList = new ArrayList<>();
    /**
     * Buffer for the items matching the typed text. After a response it is reassigned to the
     * response's own item list, so the clear in afterTextChanged empties that list object.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> tempList = new ArrayList<>();
    /**
     * Rows handed to the adapter, in display order, as a mix of String headers and item objects.
     * For items A (Starters), B (no category) and C (Starters) it becomes "Starters", A, C,
     * "Others", B.
     */
    private List<Object> objectList = new ArrayList<>();

    private int previousTotal = 0;

    private boolean loading = true;

    private int visibleThreshold = 3;

    /**
     * Sent as the search text with every fetch. It is overwritten by each change in searchAll and
     * reset to empty by the close icon and the cancel text.
     */
    private String searchTerm = "";
    /**
     * Set only in onResponse, from the category count in the response metadata. The text watcher
     * reads it to decide whether rebuilt rows get category headers.
     */
    private Boolean hasCategories = false;

    /**
     * A new dialog is built by every initVariantBottomSheet call. The add-to-cart lambda and the
     * show and dismiss guards read this field when they run, so they act on the most recently
     * built instance.
     */
    private BottomSheetDialog variantBottomSheetDialog;
    private RecyclerView recyclerView;
    private VariantPreviewItemAdapter itemAdapter;
    /**
     * Variants chosen in the open sheet. Add to cart copies them back onto the item's variant list
     * by matching ids.
     */
    private List<MenuItemVariantResponseData> variantAddedList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_bulk_order_select_dish_activity);

        // Opens the first-run screen when its seen flag is false, but the setup below still runs,
        // so this screen is fully built behind it.
        if (!preferences.getFreeToolsFTUEOrdersSeen()) {
            navigator.gotoFreeToolsFTUE(false, "CHEFBUDDY_ORDER_DASHBOARD");
        }

        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        searchLayout = findViewById(R.id.searchLayout);
        searchTopBarLayout = findViewById(R.id.searchTopBarLayout);
        titleBarLayout= findViewById(R.id.titleBarLayout);

        // Turns the header into search mode. The toolbar colour change and the keyboard call must
        // run together with the visibility swap, or the white search bar would sit on the
        // primary-coloured toolbar.
        searchLayout.setOnClickListener(view -> {
            // Showing the search top bar

            searchTopBarLayout.setVisibility(View.VISIBLE);
            // Hiding the title bar
            titleBarLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);

            // Changing the toolbar background color to white
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // getColor with a Theme argument exists from API 23 (M); older devices fall back
                // to the one-argument form.
                foodyBuddyToolbar.setBackgroundColor(getResources().getColor(R.color.ef_white, null));
            } else {
                foodyBuddyToolbar.setBackgroundColor(getResources().getColor(R.color.ef_white));
            }

            showKeyBoard();
        });
        closeIcon = findViewById(R.id.close_icon);
        back = findViewById(R.id.back);
        // Leaves search mode. The keyboard is hidden before the server reload so it does not stay
        // open over the title bar.
        closeIcon.setOnClickListener(view -> {
            // Hiding the search top bar
            searchTopBarLayout.setVisibility(View.GONE);
            // Showing the title bar
            titleBarLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);

            // Reverting the toolbar background color to the primary color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                foodyBuddyToolbar.setBackgroundColor(getResources().getColor(R.color.primary, null));
            } else {
                foodyBuddyToolbar.setBackgroundColor(getResources().getColor(R.color.primary));
            }
            hideSoftKeyboard();
            searchTerm="";
            // With searchTerm emptied, this fetch asks the server for the list without any filter
            // text.
            getMenuItems();
        });

        noResultsLayout = findViewById(R.id.noResultsLayout);
        addMenuItem = findViewById(R.id.addMenuItem);
        addMenuItem.setOnClickListener(view -> onAddMenuItemClick());

        back.setOnClickListener(view -> onBackPressed());
        searchAll = findViewById(R.id.searchAll);
        cancelText = findViewById(R.id.cancel_text);
        searchTextView = findViewById(R.id.searchTextView);
        searchResultsHeader = findViewById(R.id.searchResultsHeader);

        noResultsText = findViewById(R.id.noResultsText);
        dishItemList = findViewById(R.id.dishItemList);

        noResultsTitle = findViewById(R.id.noResultsTitle);
        addManually = findViewById(R.id.addManually);
        addManually.setOnClickListener(view -> onAddManuallyClick());
        proceed = findViewById(R.id.proceed);
        proceed.setOnClickListener(this);

        mLayoutManager = new LinearLayoutManager(this);
        dishItemList.setLayoutManager(mLayoutManager);
        // The adapter is created once and reused everywhere: every rebuild below clears and
        // refills this same instance rather than making a new one.
        freeToolsMenuItemSelectItemAdapter = new FreeToolsMenuItemSelectItemAdapter(this, FreeToolsBulkOrderSelectDishActivity.this, this);
        dishItemList.setAdapter(freeToolsMenuItemSelectItemAdapter);
        // The cancel text stays hidden until the field holds text; afterTextChanged toggles it
        // from then on.
        cancelText.setVisibility(View.GONE);

        searchAll.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an emptied field is handled here, by rebuilding the full cached list, with
                // headers when hasCategories is set. afterTextChanged then runs for the same edit
                // and rebuilds the same rows again.
                if (searchAll != null) {
                    if (searchAll.getText() == null || searchAll.getText().length() <= 0) {
                        if (freeToolsMenuItemSelectItemAdapter != null) {
                            freeToolsMenuItemSelectItemAdapter.clear();
                            // The same adapter is attached again after clear and before the new
                            // rows are added.
                            dishItemList.setAdapter(freeToolsMenuItemSelectItemAdapter);
                            objectList.clear();

                            if (hasCategories) {
                                // A LinkedHashMap keeps categories in the order their first item
                                // appears in the cache, so headers follow the fetched order rather
                                // than alphabetical order.
                                Map<String, ArrayList<FreeToolsPostMenuItemRequestData>> result = new LinkedHashMap<>();
                                for (FreeToolsPostMenuItemRequestData orderItem : freeToolsPostMenuItemRequestDataArrayList) {
                                    if (orderItem.getCategory() != null && orderItem.getCategory().getCategoryName() != null) {
                                        String key = orderItem.getCategory().getCategoryName();
                                        // A category's list is created by its first item and later
                                        // items are appended. Lists are never stored as null, so
                                        // the null checks always pass.
                                        if (result.containsKey(key) && result.get(key) != null) {
                                            ArrayList<FreeToolsPostMenuItemRequestData> list = result.get(key);
                                            if (list != null) {
                                                list.add(orderItem);
                                            }
                                        } else {
                                            ArrayList<FreeToolsPostMenuItemRequestData> newList = new ArrayList<>();
                                            newList.add(orderItem);
                                            result.put(key, newList);
                                        }
                                    } else {
                                        // Items with no category, or a category without a name,
                                        // are collected under the literal "Others" key, which also
                                        // becomes their header text.
                                        if (result.containsKey("Others") && result.get("Others") != null) {
                                            ArrayList<FreeToolsPostMenuItemRequestData> list = result.get("Others");
                                            if (list != null) {
                                                list.add(orderItem);
                                            }
                                        } else {
                                            ArrayList<FreeToolsPostMenuItemRequestData> newList = new ArrayList<>();
                                            newList.add(orderItem);
                                            result.put("Others", newList);
                                        }
                                    }
                                }

                                // Flattens each group into objectList as its header string
                                // followed by its items, keeping map order.
                                Iterator it = result.entrySet().iterator();
                                while (it.hasNext()) {
                                    Map.Entry pair = (Map.Entry) it.next();
                                    String key = (String) pair.getKey();
                                    ArrayList<FreeToolsPostMenuItemRequestData> entries = (ArrayList<FreeToolsPostMenuItemRequestData>) pair.getValue();
                                    objectList.add(key);
                                    objectList.addAll(entries);
                                }
                            } else {
                                objectList.addAll(freeToolsPostMenuItemRequestDataArrayList);
                            }

                            freeToolsMenuItemSelectItemAdapter.addAll(objectList);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cancel text appears only while the field holds at least one character.
                if (s != null && s.toString().length() > 0) {
                    cancelText.setVisibility(View.VISIBLE);
                } else {
                    cancelText.setVisibility(View.GONE);
                }
                if (s != null) {
                    // Keeps searchTerm equal to the field, so a fetch started after typing sends
                    // the same text.
                    searchTerm = s.toString();
                    if (searchTerm.length() > 0) {
                        if (tempList != null) {
                            tempList.clear();
                        }
                        // With an empty cache nothing is filtered and the adapter keeps whatever
                        // rows it already showed.
                        if (freeToolsPostMenuItemRequestDataArrayList != null && freeToolsPostMenuItemRequestDataArrayList.size() > 0) {
                            for (FreeToolsPostMenuItemRequestData orderItem : freeToolsPostMenuItemRequestDataArrayList) {
                                // Case-insensitive substring match with both sides trimmed: typing
                                // " Pan " matches "Paneer Tikka". getName() is called on every
                                // cached item, so each item needs a non-null name here.
                                if (orderItem.getName().toLowerCase().trim().contains(searchTerm.trim().toLowerCase())) {
                                    tempList.add(orderItem);
                                }
                            }
                            if (freeToolsMenuItemSelectItemAdapter != null) {
                                freeToolsMenuItemSelectItemAdapter.clear();
                                dishItemList.setAdapter(freeToolsMenuItemSelectItemAdapter);
                                objectList.clear();
                                // Only matching items are grouped, so a category with no match
                                // gets no header. Searching "pan" over Starters {Paneer Tikka,
                                // Soup} and Mains {Dal} yields "Starters", Paneer Tikka.
                                if (hasCategories) {
                                    Map<String, ArrayList<FreeToolsPostMenuItemRequestData>> result = new LinkedHashMap<>();
                                    for (FreeToolsPostMenuItemRequestData orderItem : tempList) {
                                        if (orderItem.getCategory() != null && orderItem.getCategory().getCategoryName() != null) {
                                            String key = orderItem.getCategory().getCategoryName();
                                            if (result.containsKey(key) && result.get(key) != null) {
                                                ArrayList<FreeToolsPostMenuItemRequestData> list = result.get(key);
                                                if (list != null) {
                                                    list.add(orderItem);
                                                }
                                            } else {
                                                ArrayList<FreeToolsPostMenuItemRequestData> newList = new ArrayList<>();
                                                newList.add(orderItem);
                                                result.put(key, newList);
                                            }
                                        } else {
                                            if (result.containsKey("Others") && result.get("Others") != null) {
                                                ArrayList<FreeToolsPostMenuItemRequestData> list = result.get("Others");
                                                if (list != null) {
                                                    list.add(orderItem);
                                                }
                                            } else {
                                                ArrayList<FreeToolsPostMenuItemRequestData> newList = new ArrayList<>();
                                                newList.add(orderItem);
                                                result.put("Others", newList);
                                            }
                                        }
                                    }

                                    Iterator it = result.entrySet().iterator();
                                    while (it.hasNext()) {
                                        Map.Entry pair = (Map.Entry) it.next();
                                        String key = (String) pair.getKey();
                                        ArrayList<FreeToolsPostMenuItemRequestData> entries = (ArrayList<FreeToolsPostMenuItemRequestData>) pair.getValue();
                                        objectList.add(key);
                                        objectList.addAll(entries);
                                    }
                                } else {
                                    objectList.addAll(tempList);
                                }

                                freeToolsMenuItemSelectItemAdapter.addAll(objectList);
                            }
                        }
                    } else if (searchTerm.length() == 0) {
                        if (freeToolsMenuItemSelectItemAdapter != null) {
                            freeToolsMenuItemSelectItemAdapter.clear();
                            dishItemList.setAdapter(freeToolsMenuItemSelectItemAdapter);
                            objectList.clear();

                            if (hasCategories) {
                                Map<String, ArrayList<FreeToolsPostMenuItemRequestData>> result = new LinkedHashMap<>();
                                for (FreeToolsPostMenuItemRequestData orderItem : freeToolsPostMenuItemRequestDataArrayList) {
                                    if (orderItem.getCategory() != null && orderItem.getCategory().getCategoryName() != null) {
                                        String key = orderItem.getCategory().getCategoryName();
                                        if (result.containsKey(key) && result.get(key) != null) {
                                            ArrayList<FreeToolsPostMenuItemRequestData> list = result.get(key);
                                            if (list != null) {
                                                list.add(orderItem);
                                            }
                                        } else {
                                            ArrayList<FreeToolsPostMenuItemRequestData> newList = new ArrayList<>();
                                            newList.add(orderItem);
                                            result.put(key, newList);
                                        }
                                    } else {
                                        if (result.containsKey("Others") && result.get("Others") != null) {
                                            ArrayList<FreeToolsPostMenuItemRequestData> list = result.get("Others");
                                            if (list != null) {
                                                list.add(orderItem);
                                            }
                                        } else {
                                            ArrayList<FreeToolsPostMenuItemRequestData> newList = new ArrayList<>();
                                            newList.add(orderItem);
                                            result.put("Others", newList);
                                        }
                                    }
                                }

                                Iterator it = result.entrySet().iterator();
                                while (it.hasNext()) {
                                    Map.Entry pair = (Map.Entry) it.next();
                                    String key = (String) pair.getKey();
                                    ArrayList<FreeToolsPostMenuItemRequestData> entries = (ArrayList<FreeToolsPostMenuItemRequestData>) pair.getValue();
                                    objectList.add(key);
                                    objectList.addAll(entries);
                                }
                            } else {
                                objectList.addAll(freeToolsPostMenuItemRequestDataArrayList);
                            }

                            freeToolsMenuItemSelectItemAdapter.addAll(objectList);
                        }
                    }
                } else {
                    // A null Editable also rebuilds the full list. Unlike the other branches,
                    // uncategorized items here are keyed by the text returned from
                    // getFTString("others", ...).
                    if (freeToolsMenuItemSelectItemAdapter != null) {
                        freeToolsMenuItemSelectItemAdapter.clear();
                        dishItemList.setAdapter(freeToolsMenuItemSelectItemAdapter);
                        objectList.clear();
                        if (hasCategories) {
                            Map<String, ArrayList<FreeToolsPostMenuItemRequestData>> result = new LinkedHashMap<>();
                            for (FreeToolsPostMenuItemRequestData orderItem : freeToolsPostMenuItemRequestDataArrayList) {
                                if (orderItem.getCategory() != null && orderItem.getCategory().getCategoryName() != null) {
                                    String key = orderItem.getCategory().getCategoryName();
                                    if (result.containsKey(key) && result.get(key) != null) {
                                        ArrayList<FreeToolsPostMenuItemRequestData> list = result.get(key);
                                        if (list != null) {
                                            list.add(orderItem);
                                        }
                                    } else {
                                        ArrayList<FreeToolsPostMenuItemRequestData> newList = new ArrayList<>();
                                        newList.add(orderItem);
                                        result.put(key, newList);
                                    }
                                } else {
                                    if (result.containsKey(getFTString("others", R.string.others)) &&
                                            result.get(getFTString("others", R.string.others)) != null) {
                                        ArrayList<FreeToolsPostMenuItemRequestData> list = result.get(getFTString("others", R.string.others));
                                        if (list != null) {
                                            list.add(orderItem);
                                        }
                                    } else {
                                        ArrayList<FreeToolsPostMenuItemRequestData> newList = new ArrayList<>();
                                        newList.add(orderItem);
                                        result.put(getFTString("others", R.string.others), newList);
                                    }
                                }
                            }

                            Iterator it = result.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry pair = (Map.Entry) it.next();
                                String key = (String) pair.getKey();
                                ArrayList<FreeToolsPostMenuItemRequestData> entries = (ArrayList<FreeToolsPostMenuItemRequestData>) pair.getValue();
                                objectList.add(key);
                                objectList.addAll(entries);
                            }
                        } else {
                            objectList.addAll(freeToolsPostMenuItemRequestDataArrayList);
                        }

                        freeToolsMenuItemSelectItemAdapter.addAll(objectList);
                    }
                }
            }
        });

        // Clearing the field fires the watcher, which redraws the full cached list at once. The
        // fetch that follows then replaces those rows with the server's answer for an empty term.
        cancelText.setOnClickListener(view -> {
            if (searchAll.getText() != null) {
                searchAll.setText("");
            }
            searchTerm = "";
            getMenuItems();
        });
        // The first load runs with the empty searchTerm; setFTStrings then fills in every label
        // and hint.
        getMenuItems();
        setFTStrings();
    }

    private void onAddMenuItemClick() {
        navigator.gotoFreeToolsCreateMenuItemActivity();
    }

    private void onAddManuallyClick() {
        navigator.gotoFreeToolsCreateMenuItemActivity();
    }

    @Override
    public void onClick(View v) {
        // Only the proceed button is routed here, since it is the one view given this activity as
        // its click listener.
        if (v.getId() == R.id.proceed) {
            // The selected item is passed to the buyer selection screen; with nothing selected,
            // only a toast is shown.
            if(freeToolsPostMenuItemRequestData != null) {
                navigator.gotoFreeToolsBulkOrderMultiSelectBuyersActivity(freeToolsPostMenuItemRequestData);
            } else {
                Toast.makeText(this, getFTString("toast_select_menu_item", R.string.toast_select_menu_item), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getMenuItems() {

        // Builds the search request from the stored access token and user id, the current
        // searchTerm and a fixed comma-separated field list. The URL is logged before the call is
        // queued.
        Call<FreeToolsGetMenuItemsResponse> getMenuItemsCall = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class)
                .searchMenuItems(preferences.getAccessToken(), preferences.getUserID(), searchTerm, "menuItemCategory,menuItemCategoryCount");
        CustomLog.e("Chef Buddy", getMenuItemsCall.request().url().toString());
        // A new cancelable spinner is shown for each call and dismissed in both callbacks.
        // Cancelling it only hides the dialog, since nothing here cancels the request.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading menu items...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        getMenuItemsCall.enqueue(new Callback<FreeToolsGetMenuItemsResponse>() {
            @Override
            public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {
                progressDialog.dismiss();
                // The toast appends the throwable's own text to the generic error message.
                loadMore = false;
                Toast.makeText(FreeToolsBulkOrderSelectDishActivity.this, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Call<FreeToolsGetMenuItemsResponse> call, Response<FreeToolsGetMenuItemsResponse> response) {

                progressDialog.dismiss();
                // Rows are rebuilt only when the response succeeded and carries a body with data;
                // any other case shows the no-results layout instead.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    loadMore = true;
                    noResultsLayout.setVisibility(View.GONE);
                    // Merges the response into the cache. With 3 cached and 5 returned, the cache
                    // is cleared and refilled with the 5. With 5 cached and 3 returned, nothing is
                    // cleared, and the loop below appends only the returned items not already
                    // present.
                    if (response.body().getData().getMenuItems() != null && response.body().getData().getMenuItems().size()
                            >= freeToolsPostMenuItemRequestDataArrayList.size()) {
                        if (freeToolsPostMenuItemRequestDataArrayList.size() > 0) {
                            freeToolsPostMenuItemRequestDataArrayList.clear();
                        }
                        freeToolsPostMenuItemRequestDataArrayList.addAll(response.body().getData().getMenuItems());
                    }

                    // tempList now refers to the response's own list. The loop uses contains, so
                    // the equals method of these items decides what counts as already cached.
                    tempList = response.body().getData().getMenuItems();

                    for (FreeToolsPostMenuItemRequestData post : tempList) {
                        if (!freeToolsPostMenuItemRequestDataArrayList.contains(post)) {
                            freeToolsPostMenuItemRequestDataArrayList.add(post);
                        }
                    }
                    if (freeToolsMenuItemSelectItemAdapter != null) {
                        freeToolsMenuItemSelectItemAdapter.clear();
                        objectList.clear();
                        // hasCategories follows the category count from the response metadata, so
                        // a later emptied search field regroups the cache the same way. The
                        // metadata object must be non-null here.
                        if (response.body().getData().getMetadata().getMenuItemCategoriesCount() > 0) {
                            hasCategories = true;

                            Map<String, ArrayList<FreeToolsPostMenuItemRequestData>> result = new LinkedHashMap<>();
                            // Rows are built from this response's items, not from the merged
                            // cache, so the shown list can differ from what local search later
                            // filters.
                            for (FreeToolsPostMenuItemRequestData orderItem : response.body().getData().getMenuItems()) {
                                if (orderItem.getCategory() != null && orderItem.getCategory().getCategoryName() != null) {
                                    String key = orderItem.getCategory().getCategoryName();
                                    if (result.containsKey(key) && result.get(key) != null) {
                                        ArrayList<FreeToolsPostMenuItemRequestData> list = result.get(key);
                                        if (list != null) {
                                            list.add(orderItem);
                                        }
                                    } else {
                                        ArrayList<FreeToolsPostMenuItemRequestData> newList = new ArrayList<>();
                                        newList.add(orderItem);
                                        result.put(key, newList);
                                    }
                                } else {
                                    if (result.containsKey("Others") && result.get("Others") != null) {
                                        ArrayList<FreeToolsPostMenuItemRequestData> list = result.get("Others");
                                        if (list != null) {
                                            list.add(orderItem);
                                        }
                                    } else {
                                        ArrayList<FreeToolsPostMenuItemRequestData> newList = new ArrayList<>();
                                        newList.add(orderItem);
                                        result.put("Others", newList);
                                    }
                                }
                            }

                            Iterator it = result.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry pair = (Map.Entry) it.next();
                                String key = (String) pair.getKey();
                                ArrayList<FreeToolsPostMenuItemRequestData> entries = (ArrayList<FreeToolsPostMenuItemRequestData>) pair.getValue();
                                objectList.add(key);
                                objectList.addAll(entries);
                            }
                        } else {
                            hasCategories = false;
                            objectList.addAll(response.body().getData().getMenuItems());
                        }

                        freeToolsMenuItemSelectItemAdapter.addAll(objectList);
                    }
                } else {
                    loadMore = false;
                    // Any unsuccessful or empty response shows the no-results layout and leaves
                    // the current rows and cache untouched.
                    noResultsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onSelect(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData) {
        // Full alpha only marks proceed as active. The button stays clickable in both states, and
        // onClick checks the stored selection instead.
        proceed.setAlpha(1);
        this.freeToolsPostMenuItemRequestData = freeToolsPostMenuItemRequestData;
        // The variant sheet opens only for items that have at least one variant.
        if(freeToolsPostMenuItemRequestData.getVariants() != null && freeToolsPostMenuItemRequestData.getVariants().size() > 0) {
            initDisplayVariantBottomSheet();
        }
    }

    @Override
    public void deSelect(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData) {
        // Dims proceed and clears the stored selection, so a later proceed tap shows the toast.
        proceed.setAlpha(0.4f);
        this.freeToolsPostMenuItemRequestData = null;
    }

    @Override
    public void selectionToggle(Object selectedObject) {

    }

    @Override
    public void variantClicked(Object selectedObject) {
        // Acts only while some item is already selected. The clicked object replaces the selection
        // and must be a FreeToolsPostMenuItemRequestData, or the cast throws. The sheet reads
        // getVariants() without a null check, so that list must be non-null.
        if(this.freeToolsPostMenuItemRequestData != null) {
            this.freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) selectedObject;
            initDisplayVariantBottomSheet();
        }
    }

    @Override
    public void optionsClicked(Object selectedObject) {
        // Same path as variantClicked: it needs an existing selection, replaces it with the
        // clicked object and opens the variant sheet for that object.
        if(this.freeToolsPostMenuItemRequestData != null) {
            this.freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) selectedObject;
            initDisplayVariantBottomSheet();
        }
    }

    @Override
    public void addImageClicked(Object selectedObject) {

    }

    @Override
    public void deleteClicked(Object selectedObject) {
        // Unlike variantClicked, this checks the variant list before opening the sheet, so an item
        // without variants only becomes the new selection.
        if(this.freeToolsPostMenuItemRequestData != null) {
            this.freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) selectedObject;
            // Shows the sheet for the clicked item when it has variants.
            if(this.freeToolsPostMenuItemRequestData.getVariants() != null && this.freeToolsPostMenuItemRequestData.getVariants().size() > 0) {
                initDisplayVariantBottomSheet();
            }
        }
    }

    /**
     * Every call builds a fresh sheet and shows it only while the activity is alive. isDestroyed
     * exists from API 17, so older devices check only isFinishing.
     */
    private void initDisplayVariantBottomSheet() {
        initVariantBottomSheet();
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

    private void initVariantBottomSheet() {
        final View bottomSheetView;
        // Inflated without a parent because the dialog supplies the container in setContentView
        // below.
        bottomSheetView = LayoutInflater.from(this).inflate(R.layout.combo_bottom_sheet_layout, null);
        TextView titleText = bottomSheetView.findViewById(R.id.title_text);
        TextView subTitleText = bottomSheetView.findViewById(R.id.sub_title_text);
        recyclerView = bottomSheetView.findViewById(R.id.recycler_view);
        LinearLayout updateLayout = bottomSheetView.findViewById(R.id.update_layout);
        TextView addToCartText = bottomSheetView.findViewById(R.id.add_to_cart_text);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        updateLayout.setVisibility(View.GONE);

        addToCartText.setVisibility(View.VISIBLE);

        subTitleText.setVisibility(View.VISIBLE);
        // The "choose" string is used as a format pattern, with the item's variant name as its
        // argument.
        subTitleText.setText(String.format(getFTString("choose", R.string.choose), freeToolsPostMenuItemRequestData.getVariantName()));
        addToCartText.setText(getFTString("add_to_cart", R.string.add_to_cart));
        variantAddedList = new ArrayList<>();

        // The title joins the item name, a symbol string from resources and the price, for example
        // "Dal - " followed by the symbol and 120.
        titleText.setText(freeToolsPostMenuItemRequestData.getName() + " - " + getResources().getString(R.string.rupee_symboll) + freeToolsPostMenuItemRequestData.getPrice());

        // Already selected variants must be captured before deSelectAllVariants clears every flag
        // and quantity. The sheet then starts with nothing ticked, and closing it without tapping
        // add to cart restores the captured selection.
        for(int i = 0;i<freeToolsPostMenuItemRequestData.getVariants().size();i++){
            if(freeToolsPostMenuItemRequestData.getVariants().get(i).getSelected()){
                variantAddedList.add(freeToolsPostMenuItemRequestData.getVariants().get(i));
            }
        }
        // Add to cart starts enabled even when no variant is selected yet.
        enableText(addToCartText);
        // Copy taken before the reset below. It holds the same variant objects, which the cancel
        // listener flags again if the sheet is closed.
        final List<MenuItemVariantResponseData> previouslySelected = new ArrayList<>(variantAddedList);
        deSelectAllVariants(freeToolsPostMenuItemRequestData.getVariants());

        // The adapter is given the item's own variant objects, so the flag and quantity changes
        // made in these callbacks show directly in both lists.
        itemAdapter = new VariantPreviewItemAdapter(freeToolsPostMenuItemRequestData.getVariants(), this, freeToolsPostMenuItemRequestData.isMultiSelect(), true, new VariantPreviewItemAdapter.VariantClickListener() {
            @Override
            public void onItemClicked(MenuItemVariantResponseData data) {
                // Single-choice path: every variant is cleared, the clicked one gets quantity 1,
                // and it becomes the only entry in variantAddedList.
                deSelectAllVariants(freeToolsPostMenuItemRequestData.getVariants());
                data.setSelected(true);
                data.setQuantity(1);
                variantAddedList.clear();
                variantAddedList.add(data);
            }

            @Override
            public void onQuantityChanged(MenuItemVariantResponseData data) {
                // Toggle path: the flag flips, the quantity follows it (1 when selected, 0 when
                // not), and then variantAddedList is brought in line with it.
                data.setSelected(!data.getSelected());
                if(data.getSelected()){
                    data.setQuantity(1);
                }
                else {
                    data.setQuantity(0);
                }
                boolean found = false;
                // Matching uses equals. Example: list [V1, V2] with V1 toggled off: V1 is found at
                // i = 0 and removed, i drops to -1 and the loop's i++ brings it back to 0, so V2,
                // now at index 0, is still checked.
                for(int i = 0;i<variantAddedList.size();i++){
                    if(variantAddedList.get(i).equals(data)){
                        found = true;
                        if(data.getQuantity() > 0){
                            variantAddedList.set(i,data);
                        }
                        else {
                            variantAddedList.remove(i);
                            i--;
                        }
                    }
                }
                // Add the variant only once when it is newly selected
                if(!found && data.getQuantity() > 0){
                    variantAddedList.add(data);
                }
                // Redraws the sheet so the flipped flag and quantity are visible at once.
                itemAdapter.notifyDataSetChanged();
            }
        });

        recyclerView.setAdapter(itemAdapter);

        // Copies the sheet's choices onto the item's variants by matching ids. Flags are only set
        // here; variants that were not chosen keep the state the sheet left them in.
        addToCartText.setOnClickListener(v -> {
            for(int i = 0;i<freeToolsPostMenuItemRequestData.getVariants().size();i++){
                for(int j = 0;j<variantAddedList.size();j++){
                    if(freeToolsPostMenuItemRequestData.getVariants().get(i).getId().equals(variantAddedList.get(j).getId())){
                        freeToolsPostMenuItemRequestData.getVariants().get(i).setSelected(true);
                    }
                }
            }
            // Refreshes the main list so the item's new variant state is shown.
            if(freeToolsMenuItemSelectItemAdapter != null) {
                freeToolsMenuItemSelectItemAdapter.notifyDataSetChanged();
            }
            // dismiss, unlike cancel, does not run the cancel listener, so the choices just copied
            // are kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!isFinishing() && !isDestroyed() && variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.dismiss();
                }
            } else {
                if (!isFinishing() && variantBottomSheetDialog.isShowing()) {
                    variantBottomSheetDialog.dismiss();
                }
            }
        });

        // Created after the listeners above are set up. They read this field only when they run,
        // by which time it holds this instance unless another sheet has been built in the
        // meantime.
        variantBottomSheetDialog = new BottomSheetDialog(this);

        variantBottomSheetDialog.setContentView(bottomSheetView);

        // Runs on back press or a tap outside the sheet, not on dismiss. It clears every variant,
        // then flags the captured ones again with quantity 1, whatever quantity they held before.
        variantBottomSheetDialog.setOnCancelListener(dialog -> {
            deSelectAllVariants(freeToolsPostMenuItemRequestData.getVariants());
            for (MenuItemVariantResponseData data : previouslySelected) {
                data.setSelected(true);
                data.setQuantity(1);
            }
            if(freeToolsMenuItemSelectItemAdapter != null) {
                freeToolsMenuItemSelectItemAdapter.notifyDataSetChanged();
            }
        });

        // The behavior belongs to the container that setContentView wraps the view in, so
        // getParent is only usable after that call. The expanded state opens the whole sheet
        // instead of a partial height.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    /**
     * Clears flags and quantities on the shared variant objects in place, which changes what the
     * main list shows for this item too.
     */
    private void deSelectAllVariants(List<MenuItemVariantResponseData> list) {
        for(MenuItemVariantResponseData data: list){
            data.setSelected(false);
            data.setQuantity(0);
        }
    }

    /**
     * Greys out a text view and blocks taps on it; counterpart of enableText.
     */
    private void disableText(TextView view) {
        view.setClickable(false);
        view.setEnabled(false);
        view.setAlpha(0.5f);
    }

    /**
     * Restores taps and full opacity on a text view.
     */
    private void enableText(TextView view) {
        view.setClickable(true);
        view.setEnabled(true);
        view.setAlpha(1.0f);
    }

    /**
     * Fills every label, hint and button text through getFTString, passing each string's key
     * together with its resource id.
     */
    private void setFTStrings() {

        setToolBarTitle(getFTString("ftbosmi_select_menu_item", R.string.ftbosmi_select_menu_item));
        searchAll.setHint(getFTString("start_searching", R.string.start_searching));
        searchTextView.setText(getFTString("start_searching", R.string.start_searching));

        // The two-argument Html.fromHtml with a mode flag exists from API 24 (N); older devices
        // use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            addManually.setText(Html.fromHtml(getFTString("enter_manually_menu_item", R.string.enter_manually_menu_item), Html.FROM_HTML_MODE_COMPACT));
        } else {
            addManually.setText(Html.fromHtml(getFTString("enter_manually_menu_item", R.string.enter_manually_menu_item)));
        }

        searchResultsHeader.setText(getFTString("ftbosmi_search_results", R.string.ftbosmi_search_results));
        noResultsTitle.setText(getFTString("ftbosmi_add_items_to_your_menu", R.string.ftbosmi_add_items_to_your_menu));
        noResultsText.setText(getFTString("ftbosmi_no_menu_items", R.string.ftbosmi_no_menu_items));
        addMenuItem.setText(getFTString("ftbosmi_add_menu_items", R.string.ftbosmi_add_menu_items));
        proceed.setText(getFTString("ftbosmi_proceed_to_select_buyers", R.string.ftbosmi_proceed_to_select_buyers));
    }

    private void showKeyBoard() {
        try {
            // searchAll must hold focus before showSoftInput, or the keyboard has no target. Any
            // failure is swallowed and no keyboard is shown.
            searchAll.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchAll, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception ignored) {
        }
    }

    public void hideSoftKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only when a focused view exists, since its window token is
            // needed. Failures are swallowed.
            if (imm.isActive()) {
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // Handles only an OK result for request code 11231 that carries the item extra; other
            // results with RESULT_OK are ignored.
            if (requestCode == 11231) {
                if (data != null && data.hasExtra("FreeToolsMenuItem")) {
                    FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;
                    freeToolsPostMenuItemRequestData = data.getParcelableExtra("FreeToolsMenuItem");
                    // The new item's name becomes the search term, so the list narrows to it both
                    // from the cache and from the next fetch.
                    searchTerm = freeToolsPostMenuItemRequestData.getName();

                    // Showing the search top bar
                    searchTopBarLayout.setVisibility(View.VISIBLE);
                    // Hiding the title bar
                    titleBarLayout.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                    showKeyBoard();
                    // Changing the toolbar background color to white
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        foodyBuddyToolbar.setBackgroundColor(getResources().getColor(R.color.ef_white, null));
                    } else {
                        foodyBuddyToolbar.setBackgroundColor(getResources().getColor(R.color.ef_white));
                    }
                    // setText fires the watcher, which sets searchTerm to the same text and
                    // filters the cache. getMenuItems then fetches with that term, picking up the
                    // new item even if the cache lacks it.
                    searchAll.setText(searchTerm);
                    getMenuItems();
                }
            }
        } else if (resultCode == -113) {
            // Passes the -113 result up to the caller unchanged and closes this screen.
            setResult(-113);
            finish();
        }
    }
}
