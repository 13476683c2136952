/*
 * Shows a customer smart scan screen: a header with how many buyers have smart scan enabled, and a
 * paged buyer list that can be sorted and filtered from a bottom sheet. Loading starts in
 * callService, which fetches the header counts and page 1 of the list. Scrolling the outer
 * NestedScrollView to its bottom then requests the following pages. Taps in the sheet only change
 * sortState and filtersState and their tick marks; applying copies them into the request strings,
 * saves them to Preferences, rewrites the filter header and reloads from page 1. A request counter
 * makes sure only the newest list response touches the shared page, list and adapter state.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsBuyersAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsBuyerSelectionListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuyerSmartScanInfo;
import com.dortarel.chefbuddy.retrofit.pojo.CustomerInsightInfoResponse;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuyerListResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the buyer selection listener so it can be handed to each FreeToolsBuyersAdapter it
 * builds.
 */
public class CustomerSmartScanFragment extends FoodyLandingFragment implements FreeToolsBuyerSelectionListener {

    /**
     * 1-based page number sent with each list request; reset to 1 on apply or reset, raised by the
     * scroll listener, and lowered again when a later page fails.
     */
    private int page = 1;
    private RecyclerView itemList;
    /**
     * Holds every buyer loaded so far across pages; on page 1 it is replaced by the response list,
     * and on later pages new buyers are appended and the adapter is refilled from it.
     */
    private ArrayList<FreeToolsBuyer> freeToolsBuyerArrayList = new ArrayList<>();
    /**
     * Guard flags read by the scroll listener: no next page is requested while a call is in
     * flight, or after a page came back empty or unsuccessful.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Incremented for each list call; a callback whose captured number no longer matches it
     * belongs to a superseded call and returns without touching state.
     */
    private int buyerListRequest = 0;

    private LinearLayout atleastOneResultLayout, noResultsLayout;

    private FreeToolsBuyersAdapter freeToolsBuyersAdapter;
    /**
     * Sort choice staged in the sheet: 0 none, 1 recently added, 2 orders count; tapping the
     * selected option again returns it to 0.
     */
    private int sortState = 0;
    private int filtersState = 0; // 1: Owes you 2. You owe

    private LinearLayout showOnlyBuyersWhoOweYou, showOnlyBuyersWhoYouOwe, recentlyAdded, ordersCountLL;

    private LinearLayout bottomLayout;
    private TextView enabledFor, runSmartScan, searchTextView, smartScanForText, yourCustomersText, enabledForText;
    private RobotoMediumTextView recentlyAddedText, ordersCountText, showOnlyBuyersWhoOweYouText, showOnlyBuyersWhoYouOweText, applyFilters, resetFilters, sortByHeaderText, filterByHeaderText, noResultsTitle;

    private BottomSheetDialog bottomSheetDialog;
    private LinearLayout searchLayout;
    private LinearLayout filtersLayout;

    private View sheetView;
    private ImageView recentlyAddedTick, showOnlyBuyersWhoOweYouTick, showOnlyBuyersWhoYouOweTick, ordersCountTick, closeBottomSheet;


    private ProgressBar userProgress;
    private RobotoRegularTextView smartScannedCustomers, filterHeader, noResultsText;

    /**
     * Query values sent as the filter argument for filtersState 1 and 2.
     */
    private static String FT_BUYER_FILTER_OWES_YOU = "owesYou";
    private static String FT_BUYER_FILTER_YOU_OWE = "youOwe";

    /**
     * Query values sent as the sort argument for sortState 1 and 2.
     */
    private static String FT_BUYER_SORT_CREATED_AT = "createdAt";
    private static String FT_BUYER_SORT_ORDERS_COUNT = "ordersCount";

    private Preferences preferences;
    private Navigator navigator;
    private int previousTotal = 0;

    /**
     * Last applied sort and filter values passed to getBuyerList, null when the matching state is
     * 0. They change only through updateSortUI(true) or updateFilterUI(true), so staged but
     * unapplied sheet taps do not affect paging.
     */
    private String sortRequestString = null, filterRequestString = null;
    private boolean loadMore = true;
    private NestedScrollView nestedScrollView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.customers_smart_scan_fragment_layout, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must run first, because initRecyclerView, setFTStrings and
        // findBottomSheetViews all dereference the views it looks up.
        findViews(view);
        initRecyclerView();
        setFTStrings();
        findBottomSheetViews();
        if (getActivity() != null) {
            // Preferences is created only here, and list loading plus the apply and reset handlers
            // read it, so those paths need this branch to have run.
            preferences = new Preferences(getActivity());
            navigator = new Navigator(getActivity());
            searchLayout.setOnClickListener(v ->onSearchClick(v));
            filtersLayout.setOnClickListener(v ->showBottomSheet(v));
        }
    }

    /**
     * Uses hide rather than dismiss so the same dialog, with its staged selections, is shown again
     * next time; onDestroyView dismisses it for good.
     */
    private void hideBottomSheet(View view){
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
    }

    /**
     * Toggles between recently added and no sort. updateSortUI(false) only restyles the sheet rows
     * and leaves sortRequestString and the saved preference unchanged until apply.
     */
    private void onRecentlyAddedClick(View view){
        if(sortState != 1) {
            sortState = 1;
        } else {
            sortState = 0;
        }
        updateSortUI(false);
    }

    /**
     * Same toggle for orders count: from 0 or 1 it becomes 2, and from 2 it falls back to 0.
     */
    private void onOrdersCountClick(View view){

        if(sortState != 2) {
            sortState = 2;
        } else {
            sortState = 0;
        }
        updateSortUI(false);
    }

    private void findBottomSheetViews(){
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with a null parent because the BottomSheetDialog supplies the container when
        // setContentView is called below.
        sheetView = inflater.inflate(R.layout.bottom_sheet_free_tools_all_buers_filters, null);

        closeBottomSheet = sheetView.findViewById(R.id.closeBottomSheet);

        resetFilters = sheetView.findViewById(R.id.resetFilters);

        recentlyAdded = sheetView.findViewById(R.id.recentlyAdded);
        recentlyAddedText = sheetView.findViewById(R.id.recentlyAddedText);
        recentlyAddedTick = sheetView.findViewById(R.id.recentlyAddedTick);

        ordersCountLL = sheetView.findViewById(R.id.ordersCountLL);
        ordersCountText = sheetView.findViewById(R.id.ordersCountText);
        ordersCountTick = sheetView.findViewById(R.id.ordersCountTick);

        showOnlyBuyersWhoOweYou = sheetView.findViewById(R.id.showOnlyBuyersWhoOweYou);
        showOnlyBuyersWhoOweYouText = sheetView.findViewById(R.id.showOnlyBuyersWhoOweYouText);
        showOnlyBuyersWhoOweYouTick = sheetView.findViewById(R.id.showOnlyBuyersWhoOweYouTick);

        showOnlyBuyersWhoYouOwe = sheetView.findViewById(R.id.showOnlyBuyersWhoYouOwe);
        showOnlyBuyersWhoYouOweText = sheetView.findViewById(R.id.showOnlyBuyersWhoYouOweText);
        showOnlyBuyersWhoYouOweTick = sheetView.findViewById(R.id.showOnlyBuyersWhoYouOweTick);

        applyFilters = sheetView.findViewById(R.id.applyFilters);

        sortByHeaderText = sheetView.findViewById(R.id.sort_by_header_text);
        filterByHeaderText = sheetView.findViewById(R.id.filter_by_header_text);

        // Every label comes from the activity's getFTString lookup, with the bundled string
        // resource as the second argument; the cast requires the host activity to be a
        // BaseActivity.
        sortByHeaderText.setText(((BaseActivity) getActivity()).getFTString("sort_by", R.string.sort_by));

        recentlyAddedText.setText(((BaseActivity) getActivity()).getFTString("recently_added", R.string.recently_added));
        ordersCountText.setText(((BaseActivity) getActivity()).getFTString("orders_count", R.string.orders_count));

        filterByHeaderText.setText(((BaseActivity) getActivity()).getFTString("filter_by_caps", R.string.filter_by_caps));
        
        showOnlyBuyersWhoOweYouText.setText(((BaseActivity) getActivity()).getFTString("show_only_buyers_who_owe_you", R.string.show_only_buyers_who_owe_you));
        showOnlyBuyersWhoYouOweText.setText(((BaseActivity) getActivity()).getFTString("show_only_buyers_who_you_owe", R.string.show_only_buyers_who_you_owe));
        applyFilters.setText(((BaseActivity) getActivity()).getFTString("sort_buyer_apply", R.string.sort_buyer_apply));
        resetFilters.setText(((BaseActivity) getActivity()).getFTString("reset", R.string.reset));
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(sheetView);

        // After setContentView the sheet view's parent is the dialog's sheet container, which is
        // the view BottomSheetBehavior is attached to. Expanding it makes the sheet open at full
        // height instead of its peek height.
        BottomSheetBehavior.from((View) sheetView.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);

        // Row taps only stage choices; applyFilters and resetFilters are the two sheet paths that
        // send a request.
        closeBottomSheet.setOnClickListener(v -> hideBottomSheet(v));
        recentlyAdded.setOnClickListener(v -> onRecentlyAddedClick(v));
        ordersCountLL.setOnClickListener(v -> onOrdersCountClick(v));
        showOnlyBuyersWhoOweYou.setOnClickListener(v -> onOwesYouClick(v));
        showOnlyBuyersWhoYouOwe.setOnClickListener(v -> onYouOweClick(v));
        resetFilters.setOnClickListener(v ->onResetFiltersClick(v));
        applyFilters.setOnClickListener(v ->onApplyFiltersClick(v));
    }

    private void findViews(View view){
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        atleastOneResultLayout = view.findViewById(R.id.atleastOneResultLayout);
        smartScanForText = view.findViewById(R.id.smartScanForText);
        yourCustomersText = view.findViewById(R.id.yourCustomersText);
        enabledFor = view.findViewById(R.id.enabledFor);
        userProgress = view.findViewById(R.id.userProgress);
        enabledForText = view.findViewById(R.id.enabledForText);
        smartScannedCustomers = view.findViewById(R.id.smartScannedCustomers);
        searchLayout = view.findViewById(R.id.searchLayout);
        searchTextView = view.findViewById(R.id.searchTextView);
        filtersLayout = view.findViewById(R.id.filtersLayout);
        filterHeader = view.findViewById(R.id.filterHeader);
        itemList = view.findViewById(R.id.itemList);
        bottomLayout = view.findViewById(R.id.bottomLayout);
        runSmartScan = view.findViewById(R.id.runSmartScan);
        noResultsLayout = view.findViewById(R.id.noResultsLayout);
        noResultsTitle = view.findViewById(R.id.noResultsTitle);
        noResultsText = view.findViewById(R.id.noResultsText);
    }

    /**
     * Toggles the owes-you filter. Picking it while you-owe is selected switches directly, since
     * filtersState holds a single value.
     */
    private void onOwesYouClick(View view){
        if(filtersState != 1) {
            filtersState = 1;
        } else {
            filtersState = 0;
        }
        updateFilterUI(false);
    }

    /**
     * Requests one page of buyers for the current page field with the given filter and sort,
     * showing the app-wide progress dialog until the matching callback runs.
     */
    private void getBuyerList(String filter, String sort){
        // Captures this call's number so the callbacks can tell whether a newer call has started
        // since. If this call gets 4 and an apply starts call 5 before it returns, the callback
        // sees 4 != 5 and returns.
        final int request = ++buyerListRequest;
        // Set before enqueueing so the scroll listener cannot fire a second request for the same
        // page while this one is pending.
        isLoading = true;
        Call<FreeToolsBuyerListResponse> freeToolsBuyerListResponseCall = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class).getFreeToolsBuyers(preferences.getAccessToken(), preferences.getUserID(),
                null,sort, filter, page, true);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        freeToolsBuyerListResponseCall.enqueue(new Callback<FreeToolsBuyerListResponse>() {
            @Override
            public void onResponse(Call<FreeToolsBuyerListResponse> call, Response<FreeToolsBuyerListResponse> response) {
                // Stale responses return before hiding the dialog or clearing isLoading, leaving
                // both to the newer call's callback.
                if (request != buyerListRequest) {
                    return;
                }
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // Any answer from the server, even an empty one, brings back the results layout
                // that a previous failure may have hidden.
                noResultsLayout.setVisibility(View.GONE);
                atleastOneResultLayout.setVisibility(View.VISIBLE);
                // Each link is checked because a missing body, an unsuccessful flag or null data
                // all fall through to the same end-of-list handling in the else branch.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null && response.body().getData().getBuyers() != null) {
                   if(response.body().getData().getBuyers().size() > 0) {
                       // Page 1 replaces the list: the old adapter is emptied, and a fresh adapter
                       // built from the response is attached.
                       if (page == 1) {
                           if(freeToolsBuyersAdapter != null) {
                               freeToolsBuyersAdapter.clear();
                           }
                           freeToolsBuyersAdapter = new FreeToolsBuyersAdapter(getActivity(), true, false, CustomerSmartScanFragment.this);
                           // The response list itself becomes the accumulator that later pages
                           // append to.
                           freeToolsBuyerArrayList = response.body().getData().getBuyers();
                           freeToolsBuyersAdapter.addAll(freeToolsBuyerArrayList);
                           itemList.setAdapter(freeToolsBuyersAdapter);
                           freeToolsBuyersAdapter.notifyDataSetChanged();
                       } else {
                           // Later pages append to the accumulated list and refill the adapter
                           // with all of it, so the adapter mirrors freeToolsBuyerArrayList. With
                           // 20 buyers loaded and 20 more returned, the adapter is cleared and
                           // given all 40.
                           freeToolsBuyerArrayList.addAll(response.body().getData().getBuyers());
                           if(freeToolsBuyersAdapter != null){
                               freeToolsBuyersAdapter.clear();
                               freeToolsBuyersAdapter.addAll(freeToolsBuyerArrayList);
                               freeToolsBuyersAdapter.notifyDataSetChanged();
                           } else {
                               // If no adapter exists yet on a later page, only this page's buyers
                               // are used to start the list.
                               freeToolsBuyersAdapter = new FreeToolsBuyersAdapter(getActivity(), true, false, CustomerSmartScanFragment.this);
                               freeToolsBuyerArrayList = response.body().getData().getBuyers();
                               freeToolsBuyersAdapter.addAll(freeToolsBuyerArrayList);
                               itemList.setAdapter(freeToolsBuyersAdapter);
                               freeToolsBuyersAdapter.notifyDataSetChanged();
                           }
                       }
                       // Search and filter controls are made visible once at least one buyer has
                       // arrived.
                       itemList.setVisibility(View.VISIBLE);
                       filtersLayout.setVisibility(View.VISIBLE);
                       searchLayout.setVisibility(View.VISIBLE);
                       loadMore = true;
                   } else {
                       // An empty page marks the end of the list so the scroll listener stops
                       // paging. On page 1 the previous results are also cleared, so an applied
                       // filter that matches nobody leaves an empty list.
                       isLastPage = true;
                       loadMore = false;
                       if (page == 1) {
                           if(freeToolsBuyersAdapter != null) {
                               freeToolsBuyersAdapter.clear();
                           }
                           if(freeToolsBuyerArrayList != null) {
                               freeToolsBuyerArrayList.clear();
                           }
                       }
                   }

                } else {
                    // Same end-of-list handling for an error status or a malformed body.
                    isLastPage = true;
                    loadMore = false;
                    if (page == 1) {
                        if(freeToolsBuyersAdapter != null) {
                            freeToolsBuyersAdapter.clear();
                        }
                        if(freeToolsBuyerArrayList != null) {
                            freeToolsBuyerArrayList.clear();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsBuyerListResponse> call, Throwable t) {
                // Stale failures are ignored just like stale responses.
                if (request != buyerListRequest) {
                    return;
                }
                FoodyBuddyApplication.hideProgressDialog();
                loadMore = false;
                isLoading = false;
                // On page 1 the list is hidden. On a later page the counter steps back, so the
                // next scroll to the bottom asks for the same page again; isLastPage stays false
                // here, which is what lets that retry happen.
                if(page == 1){
                    itemList.setVisibility(View.GONE);
                } else {
                    page--;
                }
                // Any failure swaps in the no-results layout, whatever the page.
                noResultsLayout.setVisibility(View.VISIBLE);
                atleastOneResultLayout.setVisibility(View.GONE);
                CustomLog.e("Error GET buyers:", t.toString());
                // The toast needs a context, so it is skipped when the fragment is detached by the
                // time the call fails.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), ((BaseActivity)getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches the smart scan counts for the header. Unlike getBuyerList, it sends the token
     * through BaseActivity.getHeaderMap and has no request counter, so each response simply
     * overwrites the header.
     */
    private void getScanInfo(){
        Call<CustomerInsightInfoResponse> customerScanInfoCall = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class).getCustomerScanInfo(BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getUserID());
        FoodyBuddyApplication.showProgressDialog(((BaseActivity)getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));

        customerScanInfoCall.enqueue(new Callback<CustomerInsightInfoResponse>() {
            @Override
            public void onResponse(Call<CustomerInsightInfoResponse> call, Response<CustomerInsightInfoResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // getActivity is checked first because the format strings come from the activity,
                // and the response may arrive after the fragment is detached.
                if(getActivity() != null && response.isSuccessful() && response.body() != null && response.body().getBuyerSmartScanData() != null && response.body().getBuyerSmartScanData().getBuyerSmartScanInfo() != null ){
                    BuyerSmartScanInfo buyerSmartScanInfo = response.body().getBuyerSmartScanData().getBuyerSmartScanInfo();
                    // Enabled count over total buyers: 3 enabled of 10 gives "3/10", and the
                    // progress bar below gets max 10 and progress 3.
                    String ratio = buyerSmartScanInfo.getSmartScanEnabledBuyers() + "/" + buyerSmartScanInfo.getBuyersCount();
                    enabledFor.setText(String.format(((BaseActivity) getActivity()).getFTString("enabled_for_s_customers", R.string.enabled_for_s_customers),  ratio));
                    userProgress.setMax(response.body().getBuyerSmartScanData().getBuyerSmartScanInfo().getBuyersCount());
                    userProgress.setProgress(response.body().getBuyerSmartScanData().getBuyerSmartScanInfo().getSmartScanEnabledBuyers());
                    // The second format string takes the same ratio plus the orders required value
                    // from the same info object.
                    enabledForText.setText( String.format(((BaseActivity) getActivity()).getFTString("smart_scan_enabled_for_x_y_customers", R.string.smart_scan_enabled_for_x_y_customers), ratio, buyerSmartScanInfo.getOrdersRequired()));
                }
            }

            @Override
            public void onFailure(Call<CustomerInsightInfoResponse> call, Throwable t) {
                // A failed call only hides the dialog; the header keeps whatever text it had.
                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }

    /**
     * Toggles the you-owe filter; selecting it replaces owes-you because only one filter state is
     * held.
     */
    private void onYouOweClick(View view){
        if(filtersState != 2) {
            filtersState = 2;
        } else {
            filtersState = 0;
        }
        updateFilterUI(false);
    }

    /**
     * Pages the list from the outer scroll view, since the RecyclerView does not scroll on its
     * own. It reads nestedScrollView only when called, so it works once initRecyclerView has
     * registered it.
     */
    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // diff is the largest possible scrollY: the content child's height minus the viewport
            // height. With content 3000 px tall in a 1800 px viewport, diff is 1200, so scrollY
            // 1200 means the bottom is reached.
            View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
            int diff = view != null ? (view.getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) : 0;
            if ( view != null && scrollY >= diff) {
                // Only downward movement counts, so scrolling back up near the bottom does not
                // load another page.
                if (scrollY>oldScrollY) {
                    if (!isLoading && !isLastPage) {
                        // The page is raised before the call because getBuyerList reads the page
                        // field; the failure callback lowers it again.
                        ++page;
                        getBuyerList(filterRequestString, sortRequestString);
                    }
                }
            }
        }
    };

    private void initRecyclerView() {
        itemList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // With nested scrolling off, the RecyclerView lays out at full height inside the
        // NestedScrollView, so the outer view's scroll events are the only signal for paging.
        itemList.setNestedScrollingEnabled(false);
        nestedScrollView.setOnScrollChangeListener(scrollListener);
    }
    /**
     * Clears both choices, saves the zero states, nulls both request strings and reloads page 1
     * with no sort or filter. Sort is updated while filtersState still holds its old value, so the
     * header is briefly built from that; updateFilterUI then rewrites it as the default label.
     */
    private void onResetFiltersClick(View view){
        sortState = 0;
        updateSortUI(true);

        filtersState = 0;
        updateFilterUI(true);
        // Paging flags are reset before the call so the reload and later scroll paging start from
        // a clean first page.
        page = 1;
        previousTotal = 0;
        isLoading = false;
        isLastPage = false;
        getBuyerList(filterRequestString, sortRequestString);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
    }
    /**
     * Commits the staged sheet choices. The two update calls set and save the request strings
     * before getBuyerList reads them, and the filter header is then rebuilt here as well.
     */
    private void onApplyFiltersClick(View view){
        page = 1;
        previousTotal = 0;
        updateFilterUI(true);
        updateSortUI(true);
        isLoading = false;
        isLastPage = false;
        getBuyerList(filterRequestString, sortRequestString);
        String text = "";
        // Both states at 0 show the default label in profile_font. Otherwise the text is the sort
        // label, followed by ", " and one_filter_applied when a filter is also set, or just
        // one_filter when only a filter is set. sortState 2 with filtersState 1 gives the orders
        // count label, a comma, then one_filter_applied.
        if(filtersState == 0 || sortState == 0) {
            if (filtersState == 0 && sortState == 0) {
                filterHeader.setText(((BaseActivity) getActivity()).getFTString("sort_filter_by", R.string.sort_filter_by));
                // setCompoundDrawablesWithIntrinsicBounds replaces all four drawables, so this
                // end-position icon overrides the start-position one that updateSortUI just set.
                filterHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.foddy_landing_filter, 0);
                // The two-argument getColor exists from API 23 on; older versions use the
                // deprecated one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    filterHeader.setTextColor(getResources().getColor(R.color.profile_font, null));
                } else {
                    filterHeader.setTextColor(getResources().getColor(R.color.profile_font));
                }
            } else {
                if(sortState == 1){
                    text = text + ((BaseActivity) getActivity()).getFTString("sort_by_recently_added", R.string.sort_by_recently_added);
                } else if(sortState == 2){
                    text = text + ((BaseActivity) getActivity()).getFTString("sort_by_orders_count", R.string.sort_by_orders_count);
                }

                if(filtersState > 0){
                    if(text.length() > 0){
                        text = text+ ", " +((BaseActivity) getActivity()).getFTString("one_filter_applied", R.string.one_filter_applied);
                    } else {
                        text = text + ((BaseActivity) getActivity()).getFTString("one_filter", R.string.one_filter);
                    }
                }
                filterHeader.setText(text);

                filterHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.foddy_landing_selected_filter, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    filterHeader.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    filterHeader.setTextColor(getResources().getColor(R.color.primary));
                }
            }
        } else {
            if(sortState == 1){
                text = text + ((BaseActivity) getActivity()).getFTString("sort_by_recently_added", R.string.sort_by_recently_added);
            } else if(sortState == 2){
                text = text + ((BaseActivity) getActivity()).getFTString("sort_by_orders_count", R.string.sort_by_orders_count);
            }

            if(filtersState > 0){
                if(text.length() > 0){
                    text = text+ ", " +((BaseActivity) getActivity()).getFTString("one_filter_applied", R.string.one_filter_applied);
                } else {
                    text = text + ((BaseActivity) getActivity()).getFTString("one_filter", R.string.one_filter);
                }
            }
            filterHeader.setText(text);

            filterHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.foddy_landing_selected_filter, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                filterHeader.setTextColor(getResources().getColor(R.color.primary, null));
            } else {
                filterHeader.setTextColor(getResources().getColor(R.color.primary));
            }
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
    }

    /**
     * Delegates to Navigator to open the buyer search screen; no list state in this fragment is
     * changed.
     */
    private void onSearchClick(View view){

        navigator.gotoFreeToolsBuyerSearchActivity(false, false, null, null,  null, true);
    }

    /**
     * Expands the sheet again before each show so reopening starts at full height; it does nothing
     * if findBottomSheetViews has not built the dialog.
     */
    private void showBottomSheet(View view){
        if (bottomSheetDialog != null && sheetView != null) {
            BottomSheetBehavior.from((View) sheetView.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetDialog.show();
        }
    }

    /**
     * Fills the static labels. filterHeader starts with the default sort/filter label, which the
     * apply and reset paths later replace.
     */
    private void setFTStrings(){
        smartScanForText.setText(((BaseActivity) getActivity()).getFTString("smart_scan_for", R.string.smart_scan_for));
        yourCustomersText.setText(((BaseActivity) getActivity()).getFTString("your_buyers", R.string.your_buyers));
        smartScannedCustomers.setText(((BaseActivity) getActivity()).getFTString("your_smart_scan_enabled_customers", R.string.your_smart_scan_enabled_customers));
        searchTextView.setText(((BaseActivity) getActivity()).getFTString("ftbosb_search_buyers", R.string.ftbosb_search_buyers));
        filterHeader.setText( ( (BaseActivity) getActivity()).getFTString("sort_filter_by", R.string.sort_filter_by));
        runSmartScan.setText( ( (BaseActivity) getActivity()).getFTString("run_smart_scan", R.string.run_smart_scan));
        noResultsTitle.setText( ( (BaseActivity) getActivity()).getFTString("no_smart_scan_customers", R.string.no_smart_scan_customers));
        noResultsText.setText( ((BaseActivity)getActivity()).getFTString("no_smart_scan_customers_desc", R.string.no_smart_scan_customers_desc));
    }

    /**
     * Restyles the two filter rows from filtersState. With false it only changes the sheet's look;
     * with true it also persists the state, sets filterRequestString and rebuilds the header text.
     */
    private void updateFilterUI(Boolean updateRequestString){
        if(updateRequestString) {
            preferences.setFreeToolsBuyerListFilter(filtersState);
        }
        // default covers 0 and any value outside 1 and 2, treating it as no filter.
        switch (filtersState){
            default:
                if(updateRequestString){
                    filterRequestString = null;
                }
                showOnlyBuyersWhoYouOweText.setTextColor(ContextCompat.getColor(getActivity(), R.color.profile_font));
                showOnlyBuyersWhoYouOweText.setTypeface(Typeface.DEFAULT);
                showOnlyBuyersWhoYouOweTick.setVisibility(View.GONE);
                showOnlyBuyersWhoOweYouText.setTextColor(ContextCompat.getColor(getActivity(), R.color.profile_font));
                showOnlyBuyersWhoOweYouText.setTypeface(Typeface.DEFAULT);
                showOnlyBuyersWhoOweYouTick.setVisibility(View.GONE);
                break;
            case 1:
                if(updateRequestString){
                    filterRequestString = FT_BUYER_FILTER_OWES_YOU;
                }
                showOnlyBuyersWhoOweYouText.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary));
                showOnlyBuyersWhoOweYouText.setTypeface(Typeface.DEFAULT_BOLD);
                showOnlyBuyersWhoOweYouTick.setVisibility(View.VISIBLE);
                showOnlyBuyersWhoYouOweText.setTextColor(ContextCompat.getColor(getActivity(), R.color.profile_font));
                showOnlyBuyersWhoYouOweText.setTypeface(Typeface.DEFAULT);
                showOnlyBuyersWhoYouOweTick.setVisibility(View.GONE);
                break;

            case 2:
                if(updateRequestString){
                    filterRequestString = FT_BUYER_FILTER_YOU_OWE;
                }
                showOnlyBuyersWhoYouOweText.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary));
                showOnlyBuyersWhoYouOweText.setTypeface(Typeface.DEFAULT_BOLD);
                showOnlyBuyersWhoYouOweTick.setVisibility(View.VISIBLE);
                showOnlyBuyersWhoOweYouText.setTextColor(ContextCompat.getColor(getActivity(), R.color.profile_font));
                showOnlyBuyersWhoOweYouText.setTypeface(Typeface.DEFAULT);
                showOnlyBuyersWhoOweYouTick.setVisibility(View.GONE);
                break;
        }
        // Same header text rules as in onApplyFiltersClick, with the icon placed at the end
        // position.
        if(updateRequestString){
            String text = "";
            if(filtersState == 0 || sortState == 0) {
                if (filtersState == 0 && sortState == 0) {
                    filterHeader.setText(((BaseActivity) getActivity()).getFTString("sort_filter_by", R.string.sort_filter_by));
                    filterHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.foddy_landing_filter, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        filterHeader.setTextColor(getResources().getColor(R.color.profile_font, null));
                    } else {
                        filterHeader.setTextColor(getResources().getColor(R.color.profile_font));
                    }
                } else {
                    if (sortState == 1) {
                        text = text + ((BaseActivity) getActivity()).getFTString("sort_by_recently_added", R.string.sort_by_recently_added);
                    } else if (sortState == 2) {
                        text = text + ((BaseActivity) getActivity()).getFTString("sort_by_orders_count", R.string.sort_by_orders_count);
                    }

                    if (filtersState > 0) {
                        if (text.length() > 0) {
                            text = text + ", " + ((BaseActivity) getActivity()).getFTString("one_filter_applied", R.string.one_filter_applied);
                        } else {
                            text = text + ((BaseActivity) getActivity()).getFTString("one_filter", R.string.one_filter);
                        }
                    }
                    filterHeader.setText(text);

                    filterHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.foddy_landing_selected_filter, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        filterHeader.setTextColor(getResources().getColor(R.color.primary, null));
                    } else {
                        filterHeader.setTextColor(getResources().getColor(R.color.primary));
                    }
                }
            } else {
                if (sortState == 1) {
                    text = text + ((BaseActivity) getActivity()).getFTString("sort_by_recently_added", R.string.sort_by_recently_added);
                } else if (sortState == 2) {
                    text = text + ((BaseActivity) getActivity()).getFTString("sort_by_orders_count", R.string.sort_by_orders_count);
                }

                if (filtersState > 0) {
                    if (text.length() > 0) {
                        text = text + ", " + ((BaseActivity) getActivity()).getFTString("one_filter_applied", R.string.one_filter_applied);
                    } else {
                        text = text + ((BaseActivity) getActivity()).getFTString("one_filter", R.string.one_filter);
                    }
                }
                filterHeader.setText(text);

                filterHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.foddy_landing_selected_filter, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    filterHeader.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    filterHeader.setTextColor(getResources().getColor(R.color.primary));
                }
            }
        }
    }

    /**
     * Sort counterpart of updateFilterUI: it styles the rows from sortState, and with true it also
     * saves the preference, sets sortRequestString and rebuilds the header.
     */
    private void updateSortUI(Boolean updateRequestString){
        if(updateRequestString) {
            preferences.setFreeToolsBuyerListSort(sortState);
        }
        switch (sortState){
            // default covers 0 and any value outside 1 and 2, treating it as no sort.
            default:
                if(updateRequestString){
                    sortRequestString = null;
                }
                recentlyAddedText.setTextColor(ContextCompat.getColor(getActivity(), R.color.profile_font));
                recentlyAddedText.setTypeface(Typeface.DEFAULT);
                recentlyAddedTick.setVisibility(View.GONE);
                ordersCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.profile_font));
                ordersCountText.setTypeface(Typeface.DEFAULT);
                ordersCountTick.setVisibility(View.GONE);
                break;
            case 1:
                if(updateRequestString){
                    sortRequestString = FT_BUYER_SORT_CREATED_AT;
                }
                recentlyAddedText.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary));
                recentlyAddedText.setTypeface(Typeface.DEFAULT_BOLD);
                recentlyAddedTick.setVisibility(View.VISIBLE);
                ordersCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.profile_font));
                ordersCountText.setTypeface(Typeface.DEFAULT);
                ordersCountTick.setVisibility(View.GONE);
                break;

            case 2:
                if(updateRequestString){
                    sortRequestString = FT_BUYER_SORT_ORDERS_COUNT;
                }
                ordersCountText.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary));
                ordersCountText.setTypeface(Typeface.DEFAULT_BOLD);
                ordersCountTick.setVisibility(View.VISIBLE);
                recentlyAddedText.setTextColor(ContextCompat.getColor(getActivity(), R.color.profile_font));
                recentlyAddedText.setTypeface(Typeface.DEFAULT);
                recentlyAddedTick.setVisibility(View.GONE);
                break;
        }

        // Builds the header like updateFilterUI but puts the icon at the start position; whichever
        // of the two update methods runs last decides where the icon sits.
        if(updateRequestString){
            String text = "";
            if(filtersState == 0 || sortState == 0) {
                if (filtersState == 0 && sortState == 0) {
                    filterHeader.setText(((BaseActivity) getActivity()).getFTString("sort_filter_by", R.string.sort_filter_by));
                    filterHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.foddy_landing_filter, 0, 0, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        filterHeader.setTextColor(getResources().getColor(R.color.profile_font, null));
                    } else {
                        filterHeader.setTextColor(getResources().getColor(R.color.profile_font));
                    }
                } else {
                    if (sortState == 1) {
                        text = text + ((BaseActivity) getActivity()).getFTString("sort_by_recently_added", R.string.sort_by_recently_added);
                    } else if (sortState == 2) {
                        text = text + ((BaseActivity) getActivity()).getFTString("sort_by_orders_count", R.string.sort_by_orders_count);
                    }

                    if (filtersState > 0) {
                        if (text.length() > 0) {
                            text = text + ", " + ((BaseActivity) getActivity()).getFTString("one_filter_applied", R.string.one_filter_applied);
                        } else {
                            text = text + ((BaseActivity) getActivity()).getFTString("one_filter", R.string.one_filter);
                        }
                    }
                    filterHeader.setText(text);

                    filterHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.foddy_landing_selected_filter, 0, 0, 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        filterHeader.setTextColor(getResources().getColor(R.color.primary, null));
                    } else {
                        filterHeader.setTextColor(getResources().getColor(R.color.primary));
                    }
                }
            } else {
                if (sortState == 1) {
                    text = text + ((BaseActivity) getActivity()).getFTString("sort_by_recently_added", R.string.sort_by_recently_added);
                } else if (sortState == 2) {
                    text = text + ((BaseActivity) getActivity()).getFTString("sort_by_orders_count", R.string.sort_by_orders_count);
                }

                if (filtersState > 0) {
                    if (text.length() > 0) {
                        text = text + ", " + ((BaseActivity) getActivity()).getFTString("one_filter_applied", R.string.one_filter_applied);
                    } else {
                        text = text + ((BaseActivity) getActivity()).getFTString("one_filter", R.string.one_filter);
                    }
                }
                filterHeader.setText(text);

                filterHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.foddy_landing_selected_filter, 0, 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    filterHeader.setTextColor(getResources().getColor(R.color.primary, null));
                } else {
                    filterHeader.setTextColor(getResources().getColor(R.color.primary));
                }
            }
        }
    }
    @Override
    public void onDestroyView() {
        // The dialog is owned by this fragment and only hidden elsewhere, so it is dismissed here
        // before the view goes away.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void callService(int time){
        getScanInfo();
        getBuyerList(filterRequestString, sortRequestString);
    }

    /**
     * Left empty; nothing on this screen reacts to dish changes.
     */
    @Override
    public void dishDataChanged(Dish dish, int position, boolean sold) {

    }

    @Override
    public void onSelect(FreeToolsBuyer object) {

    }

    @Override
    public void deSelect(FreeToolsBuyer object) {

    }

    /**
     * Empty overrides: this fragment keeps its own sort and filter state, so these callbacks
     * change nothing here.
     */
    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {

    }

    @Override
    public void hubSelected(int position) {

    }

    @Override
    public void updateFollowersCount(String followersCount, String followingCount) {

    }

    @Override
    public void resetDataInAdapters() {

    }
}
