/*
 * Shows confirmed active orders, merged across hubs, as a paged list that switches between a time
 * view and a dish view. onViewCreated reads the date range from the arguments, loads the first
 * time-view page and fetches the hub list. Scrolling near the end requests the next page, using
 * offsets the server returned with the previous one. A bottom sheet lets the user pick hubs; Apply
 * turns the picks into a comma-joined id string that every later request sends, and Reset clears
 * it. Each view switch, filter change or data-changed result from an order screen clears the list,
 * zeroes both offsets and reloads from the first page.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BottomSheetHubsListAdapter;
import com.dortarel.chefbuddy.adapters.MergedActiveOrdersDishViewAdapter;
import com.dortarel.chefbuddy.adapters.MergedActiveOrdersTimeViewAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.newmappers.ManageApartmentMapper;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.ManageApartmentData;
import com.dortarel.chefbuddy.retrofit.pojo.MergedActiveDishOrder;
import com.dortarel.chefbuddy.retrofit.pojo.MergedActiveOrderDishViewResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MergedActiveOrderTimeViewResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MergedOrder;
import com.dortarel.chefbuddy.retrofit.pojo.OrderOffsets;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.MergedActiveOrdersActivity;
import com.dortarel.chefbuddy.ui.interfaces.FilterSelectionToggle;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Overall merged active orders screen.
 */
public class MergedActiveOrdersFragment extends FoodyLandingFragment implements FilterSelectionToggle {
    private RelativeLayout filterLayout;
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Rows of the time view. The time-view adapter is built on this same list, so pages appended
     * here appear after notifyDataSetChanged. It is cleared before every first-page load.
     */
    private List<MergedOrder> timeViewDataList = new ArrayList<>();
    /**
     * Rows of the dish view, kept the same way as timeViewDataList: the dish-view adapter wraps
     * this list, and it is cleared before each first-page load.
     */
    private List<MergedActiveDishOrder> dishViewDataList = new ArrayList<>();

    private RecyclerView pendingOrdersRecyclerView;
    private LinearLayout noDataLayout;
    private CardView cardViewFilterCtrlLayout;
    private LinearLayout pendingOrdersTimeDishLayout;

    private ImageView filterIcon;
    private TextView filterTextView;
    private TextView selectedFiltersTextView;
    private TextView resetFilters;
    private TextView noOfFiltersSelected;
    private TextView timeViewFilter;
    private TextView dishViewFilter;
    private TextView timeViewSelector;
    private TextView dishViewSelector;
    private LinearLayout selectedFilterListLL;
    private LinearLayout disclaimerLayout;

    /**
     * Which list mode is shown: the time view when timeFilterCtrl is true, the dish view
     * otherwise. setTimeDishViewSelectors rewrites both flags so exactly one is true, and the
     * scroll listener, reset and reload paths branch on timeFilterCtrl alone.
     */
    private boolean timeFilterCtrl = false;
    private boolean dishFilterCtrl = false;

    // Bottom sheet hubs list layout
    private ArrayList<ManageApartmentData> manageApartmentList;
    /**
     * Views of the hub bottom sheet. They are set each time displayBottomSheet inflates the sheet
     * and stay null until it is first opened.
     */
    private RecyclerView bottomSheetHubsRecyclerView;
    private TextView applyFilterText, clearFilterText;
    /**
     * Hub list adapter of the sheet; Apply reads its selected list. It is replaced on clear and
     * reset, and it stays null until the sheet is first shown.
     */
    private BottomSheetHubsListAdapter adapter;
    private MergedActiveOrdersTimeViewAdapter timeViewAdapter;
    private MergedActiveOrdersDishViewAdapter dishViewAdapter;

    // Keeping track of selected hub
    private static ArrayList<String> hubIdArrayList;
    /**
     * This is static, like hubIdArrayList above, so both outlive one fragment instance.
     * onViewCreated gives a new hub id list and clears this label with it.
     */
    private static String selectedFilterListString;
    /**
     * Comma-joined hub ids sent as hub_ids, for example "h1,h2"; the empty string means no hub
     * filter. Next pages and reloads reuse this value unchanged.
     */
    private String selectedHubIdString = "";

    private Preferences preferences;

    // Pagination state taken from the server response
    private int freeToolsOffset = 0;
    /**
     * Paging cursor sent as _REGULAR_ORDERS, while freeToolsOffset is sent as _FREE_TOOL_ORDERS.
     * Both start at 0 for a first page. After that they take the values carried by the last
     * non-empty response, so the next request continues from there.
     */
    private int regularOffset = 0;
    /**
     * Date range from the fragment arguments. It is sent unchanged in each request and handed to
     * the dish-view adapter, and it stays null when there are no arguments.
     */
    private String startDate;
    private String endDate;
    /**
     * isLoading is set before every request and cleared only when a non-empty page arrives.
     * isLastPage is set when a later page comes back empty and cleared on each first-page load.
     * The scroll listener asks for more only while both are false.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;

    // OnScrollListener for RecyclerView to handle pagination
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls can trigger a load.
            if (dy > 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads when the last fully visible row is within two rows of the end. Example:
                // with 20 rows and last fully visible index 18, the check is 20 <= 18 + 2, so the
                // next page is requested; at index 17 it is 20 <= 19, which fails.
                if (layoutManager != null && layoutManager.getItemCount() <= (layoutManager.findLastCompletelyVisibleItemPosition() + 2)) {
                    if (!isLoading && !isLastPage) {
                        // Continues whichever view is active with the same hub filter; passing
                        // false keeps the existing adapter and appends to its list.
                        if (timeFilterCtrl) {
                            dishFilterCtrl = false;
                            setTimeDishViewSelectors();
                            getOrdersTimeView(false, selectedHubIdString);
                        } else {
                            timeFilterCtrl = false;
                            setTimeDishViewSelectors();
                            getOrdersDishView(false, selectedHubIdString);
                        }
                    }
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pending_orders, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments may be absent; then startDate and endDate stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            startDate = bundle.getString("startDate");
            endDate = bundle.getString("endDate");
        }

        // Views must be found before initRecyclerView and setTimeDishViewSelectors, because both
        // touch them.
        findViews(view);
        initRecyclerView();

        // The static selection left by any earlier instance is dropped, so the new screen starts
        // without a hub filter.
        hubIdArrayList = new ArrayList<>();
        selectedFilterListString = null;
        // timeFilterCtrl is still false here, so this first call styles the dish tab. The call
        // after timeFilterCtrl is set below switches the styling to the time view.
        setTimeDishViewSelectors();
        // getRequestJson reads the access token from preferences, so it must exist before the
        // first request. It is created only when the fragment is attached to an activity.
        if (getActivity() != null) {
            preferences = new Preferences(getActivity());
        }
        timeFilterCtrl = true;
        dishFilterCtrl = false;
        setTimeDishViewSelectors();
        freeToolsOffset = 0;
        regularOffset = 0;
        timeViewDataList.clear();
        // Loads the first time-view page with no hub filter, then fetches the hub list that
        // decides whether the filter icon appears.
        getOrdersTimeView(true, "");
        getApartmentList();

        dishViewFilter.setOnClickListener(v -> selectDishView(v));
        timeViewFilter.setOnClickListener(v -> selectTimeView(v));
        filterLayout.setOnClickListener(v -> onFilterLayoutClicked(v));
        resetFilters.setOnClickListener(v -> resetAllFilters(v));
    }

    /**
     * Left empty; the hub choice is read from the sheet adapter when Apply is tapped.
     */
    @Override
    public void hubSelected(int position) {

    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {

    }

    @Override
    public void dishDataChanged(Dish newDish, int position, boolean isQuantityChanged) {

    }

    @Override
    public void updateFollowersCount(String userId, String followingCount) {

    }

    @Override
    public void callService(int apiId) {

    }

    @Override
    public void resetDataInAdapters() {

    }

    private void findViews(View view) {
        cardViewFilterCtrlLayout = view.findViewById(R.id.cardViewFilterCtrlLayout);
        pendingOrdersTimeDishLayout = view.findViewById(R.id.pending_orders_time_dish_layout);
        disclaimerLayout = view.findViewById(R.id.disclaimerLayout);
        timeViewSelector = view.findViewById(R.id.time_view_selector);
        dishViewSelector = view.findViewById(R.id.dish_view_selector);
        filterTextView = view.findViewById(R.id.filterTextView);
        filterLayout = view.findViewById(R.id.filterLayout);
        filterIcon = view.findViewById(R.id.filter);
        noOfFiltersSelected = view.findViewById(R.id.noOfFiltersSelected);
        timeViewFilter = view.findViewById(R.id.timeViewFilter);
        dishViewFilter = view.findViewById(R.id.dishViewFilter);
        selectedFilterListLL = view.findViewById(R.id.selectedFilterListLL);
        selectedFiltersTextView = view.findViewById(R.id.selectedFiltersTextView);
        resetFilters = view.findViewById(R.id.resetFilters);
        pendingOrdersRecyclerView = view.findViewById(R.id.pending_orders_recycler_view);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        // The selected-filter strip starts hidden; the response handlers show it when a hub label
        // exists.
        selectedFilterListLL.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        // The scroll listener casts the layout manager to LinearLayoutManager, so this manager
        // must stay one.
        pendingOrdersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        pendingOrdersRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Drops every hub selection and reloads the active view from the first page with an empty hub
     * filter.
     */
    private void resetAllFilters(View v) {
        selectedFilterListLL.setVisibility(View.GONE);
        selectedFilterListString = null;
        selectedHubIdString = "";
        hubIdArrayList.clear();
        // adapter is non-null only after the sheet has been shown, which also sets
        // bottomSheetHubsRecyclerView, so the rebuilt adapter has a view to attach to.
        if (adapter != null) {
            adapter.setSelectedApartmentsList(true);
            adapter = new BottomSheetHubsListAdapter(getActivity(), manageApartmentList, false, this, true);
            bottomSheetHubsRecyclerView.setAdapter(adapter);
        }
        if (timeFilterCtrl) {
            dishFilterCtrl = false;
            setTimeDishViewSelectors();
            // Both offsets are zeroed and the list cleared before the first-page request, so new
            // rows are not appended to stale ones.
            freeToolsOffset = 0;
            regularOffset = 0;
            timeViewDataList.clear();
            getOrdersTimeView(true, "");
        } else {
            timeFilterCtrl = false;
            setTimeDishViewSelectors();
            freeToolsOffset = 0;
            regularOffset = 0;
            dishViewDataList.clear();
            getOrdersDishView(true, "");
        }
    }

    private void closeBottomSheet(View v) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Resets the sheet only if something is chosen, either already applied or still pending. It
     * greys out the sheet buttons and swaps in a fresh adapter. Nothing is reloaded until Apply is
     * tapped.
     */
    private void clearHubFilters(View v) {
        if (adapter != null) {
            if ((adapter.getSelectedApartmentsList() != null && adapter.getSelectedApartmentsList().size() > 0) || (adapter.getTempSelectedApartmentsList() != null && adapter.getTempSelectedApartmentsList().size() > 0)) {
                toggleFilterSelection(false);
                adapter = new BottomSheetHubsListAdapter(mContext, manageApartmentList, false, this, true);
                bottomSheetHubsRecyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Applies the sheet's hub choice: closes the sheet, rebuilds the id list, the label and the id
     * string, then reloads the active view from page one. With no hub selected it does nothing,
     * and the sheet stays open.
     */
    private void applyHubFilters(View v) {
        if (adapter != null) {
            adapter.setSelectedApartmentsList(false);
            if (adapter.getSelectedApartmentsList() != null && adapter.getSelectedApartmentsList().size() > 0) {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }

                if (hubIdArrayList != null) {
                    hubIdArrayList.clear();
                }

                if (selectedFilterListString != null) {
                    selectedFilterListString = null;
                }

                // Collects unique hub ids in selection order, plus a comma-space label of their
                // names; a repeated hub id is skipped. Example: selections h1 "A", h2 "B", h1 "A"
                // give ids [h1, h2] and the label "A, B".
                for (int i = 0; i < adapter.getSelectedApartmentsList().size(); i++) {
                    if (hubIdArrayList != null && !hubIdArrayList.contains(adapter.getSelectedApartmentsList().get(i).getHubId())) {
                        hubIdArrayList.add(adapter.getSelectedApartmentsList().get(i).getHubId());
                        if (selectedFilterListString == null) {
                            selectedFilterListString = adapter.getSelectedApartmentsList().get(i).getName();
                        } else {
                            selectedFilterListString = selectedFilterListString + ", " + adapter.getSelectedApartmentsList().get(i).getName();
                        }
                    }
                }

                // Joins the ids with bare commas, so [h1, h2] becomes "h1,h2", which is stored and
                // sent as hub_ids.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < hubIdArrayList.size(); i++) {
                    builder.append(hubIdArrayList.get(i));
                    if (i != hubIdArrayList.size() - 1) {
                        builder.append(",");
                    }
                }
                selectedHubIdString = builder.toString();
                if(timeFilterCtrl){
                    dishFilterCtrl = false;
                    setTimeDishViewSelectors();
                    freeToolsOffset = 0;
                    regularOffset = 0;
                    timeViewDataList.clear();
                    getOrdersTimeView(true, builder.toString());
                } else{
                    timeFilterCtrl = false;
                    setTimeDishViewSelectors();
                    freeToolsOffset = 0;
                    regularOffset = 0;
                    dishViewDataList.clear();
                    getOrdersDishView(true, builder.toString());
                }

                // The label is shown at once; the response handlers set it again and also update
                // the filter icon.
                if (selectedFilterListString != null) {
                    selectedFilterListLL.setVisibility(View.VISIBLE);
                    selectedFiltersTextView.setText(selectedFilterListString);
                }
            }
        }
    }

    /**
     * Builds a new sheet on each open, with a fresh adapter over the hub list. That list may still
     * be null if the hub fetch has not succeeded.
     */
    private void displayBottomSheet() {
        View view1 = getLayoutInflater().inflate(R.layout.bottom_sheet_list_hubs, null);
        bottomSheetHubsRecyclerView = view1.findViewById(R.id.hub_recycler_view);
        applyFilterText = view1.findViewById(R.id.filter_order_by_hubs);
        clearFilterText = view1.findViewById(R.id.clearFilters);
        ImageView closeBottomSheet = view1.findViewById(R.id.closeBottomSheet);

        bottomSheetHubsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new BottomSheetHubsListAdapter(getActivity(), manageApartmentList, false, this, false);
        bottomSheetHubsRecyclerView.setAdapter(adapter);

        closeBottomSheet.setOnClickListener(v -> closeBottomSheet(v));
        clearFilterText.setOnClickListener(v -> clearHubFilters(v));
        applyFilterText.setOnClickListener(v -> applyHubFilters(v));

        bottomSheetDialog = new BottomSheetDialog(getActivity());
        // setContentView must come first. The sheet behavior is taken from the content view's
        // parent, which exists only after the view is placed in the dialog.
        bottomSheetDialog.setContentView(view1);

        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) view1.getParent());
        // Opens the sheet fully expanded rather than at its peek height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetDialog.show();
    }

    @Override
    public void toggleFilterSelection(Boolean isSelected) {
        if (bottomSheetDialog != null) {
            if (clearFilterText != null) {
                if (isSelected) {
                    clearFilterText.setTextColor(getResources().getColor(R.color.primary));
                } else {
                    clearFilterText.setTextColor(getResources().getColor(R.color.primary_light));
                }
            }
            if (applyFilterText != null) {
                if (isSelected) {
                    applyFilterText.setBackgroundResource(R.drawable.red_btn_plain);
                } else {
                    applyFilterText.setBackgroundResource(R.drawable.primary_light_btn);
                }
            }
        }
    }

    private void onFilterLayoutClicked(View view) {
        displayBottomSheet();
    }

    /**
     * Acts only when the dish view is not already active. It restyles the tabs, reloads the dish
     * view from page one with the current hub filter and shows the disclaimer.
     */
    private void selectDishView(View v) {
        if (!dishFilterCtrl) {
            dishViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
            dishViewFilter.setTypeface(null, Typeface.BOLD);
            dishViewFilter.setTextColor(getResources().getColor(R.color.primary));
            dishFilterCtrl = true;
            timeViewFilter.setBackgroundResource(R.color.transparent);
            timeViewFilter.setTypeface(null, Typeface.NORMAL);
            timeViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
            timeFilterCtrl = false;
            setTimeDishViewSelectors();
            freeToolsOffset = 0;
            regularOffset = 0;
            dishViewDataList.clear();
            getOrdersDishView(true, selectedHubIdString);
            disclaimerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of selectDishView for the time view, except that it hides the disclaimer.
     */
    private void selectTimeView(View v) {
        if (!timeFilterCtrl) {
            timeViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
            timeViewFilter.setTypeface(null, Typeface.BOLD);
            timeViewFilter.setTextColor(getResources().getColor(R.color.primary));
            timeFilterCtrl = true;
            dishViewFilter.setBackgroundResource(R.color.transparent);
            dishViewFilter.setTypeface(null, Typeface.NORMAL);
            dishViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
            dishFilterCtrl = false;
            setTimeDishViewSelectors();
            freeToolsOffset = 0;
            regularOffset = 0;
            timeViewDataList.clear();
            getOrdersTimeView(true, selectedHubIdString);
            disclaimerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the tabs and selector labels for the mode held in timeFilterCtrl and forces the two
     * flags to agree, so after any call exactly one of them is true.
     */
    private void setTimeDishViewSelectors() {
        if (timeFilterCtrl) {
            timeViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
            timeViewFilter.setTypeface(null, Typeface.BOLD);
            timeViewFilter.setTextColor(getResources().getColor(R.color.primary));
            timeFilterCtrl = true;
            dishFilterCtrl = false;
            dishViewFilter.setBackgroundResource(R.color.transparent);
            dishViewFilter.setTypeface(null, Typeface.NORMAL);
            dishViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
            timeViewSelector.setBackgroundResource(R.drawable.background_time_dish_selected);
            timeViewSelector.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_accents));
            dishViewSelector.setBackgroundResource(R.drawable.background_time_dish_un_selected);
            dishViewSelector.setTextColor(ContextCompat.getColor(mContext, R.color.light_grey_hint));
        } else {
            dishViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
            dishViewFilter.setTypeface(null, Typeface.BOLD);
            dishViewFilter.setTextColor(getResources().getColor(R.color.primary));
            dishFilterCtrl = true;
            timeViewFilter.setBackgroundResource(R.color.transparent);
            timeViewFilter.setTypeface(null, Typeface.NORMAL);
            timeViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
            timeFilterCtrl = false;
            dishViewSelector.setBackgroundResource(R.drawable.background_time_dish_selected);
            dishViewSelector.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_accents));
            timeViewSelector.setBackgroundResource(R.drawable.background_time_dish_un_selected);
            timeViewSelector.setTextColor(ContextCompat.getColor(mContext, R.color.light_grey_hint));
        }
    }

    /*
     * Request body for the merged active orders list services
     */
    private JsonObject getRequestJson(String viewType, String dishId, String hubIds, int freeToolsOffset, int regularOffset) {
        // Builds the request from the stored token, fixed order filters, the hub ids, both paging
        // offsets, the date range and the view type. Every caller here passes an empty dish_id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", preferences.getAccessToken());
        jsonObject.addProperty("status", "confirmed");
        jsonObject.addProperty("is_buddy", 1);
        jsonObject.addProperty("is_scheduler", 0);
        jsonObject.addProperty("last_updated_at", "");
        jsonObject.addProperty("hub_ids", hubIds);
        jsonObject.addProperty("dish_id", dishId);
        jsonObject.addProperty("_FREE_TOOL_ORDERS", freeToolsOffset);
        jsonObject.addProperty("_REGULAR_ORDERS", regularOffset);
        jsonObject.addProperty("start_date", startDate);
        jsonObject.addProperty("end_date", endDate);
        jsonObject.addProperty("type", viewType);
        return jsonObject;
    }

    /*
     * Callback listener for getting list of hubs info
     */
    private ManageApartmentMapper.ManageApartmentListener listener = new ManageApartmentMapper.ManageApartmentListener() {
        @Override
        public void onSuccess(ArrayList<ManageApartmentData> manageApartments) {
            // The filter icon appears only when there is more than one hub; with a null list, zero
            // hubs or one hub there is nothing to choose between.
            manageApartmentList = manageApartments;
            if (manageApartmentList != null && manageApartmentList.size() > 1) {
                filterIcon.setVisibility(View.VISIBLE);
            } else {
                filterIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError() {
        }
    };

    private void getApartmentList() {
        // The result arrives through the listener above, which stores the hub list and sets the
        // icon's visibility.
        ManageApartmentMapper manageApartmentMapper = new ManageApartmentMapper(mContext);
        Preferences preferences = new Preferences(mContext);
        manageApartmentMapper.fetchApartment(listener, preferences.getAccessToken());
    }

    // Updating filter icon layout accordingly
    private void updateFilterIconLayout(Boolean isHubFilterApplied) {
        // Also asks the host activity to refresh its order counts for the current hub ids; this
        // happens on every response of either view.
        if (getActivity() != null && getActivity() instanceof MergedActiveOrdersActivity) {
            ((MergedActiveOrdersActivity) getActivity()).getOrderCounts(selectedHubIdString, true);
        }
        RelativeLayout.LayoutParams layout;
        // With a filter applied, the icon moves to the bottom-left of its layout and the badge
        // shows how many hub ids are applied, for example 2 for "h1,h2". Without a filter the icon
        // is centred and the badge hidden. removeRule clears the opposite placement so the rules
        // do not accumulate.
        if (isHubFilterApplied) {
            layout = (RelativeLayout.LayoutParams) filterIcon.getLayoutParams();
            layout.removeRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            filterIcon.setLayoutParams(layout);
            filterIcon.setImageDrawable(getResources().getDrawable(R.drawable.selected_filter));

            if (hubIdArrayList != null && hubIdArrayList.size() > 0) {
                noOfFiltersSelected.setVisibility(View.VISIBLE);
                noOfFiltersSelected.setText(String.format("%d", hubIdArrayList.size()));
            }
        } else {
            layout = (RelativeLayout.LayoutParams) filterIcon.getLayoutParams();
            layout.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            noOfFiltersSelected.setVisibility(View.GONE);
            filterIcon.setLayoutParams(layout);
            filterIcon.setImageDrawable(getResources().getDrawable(R.drawable.foddy_landing_filter));
        }
    }

    /*
     * Service call for dish view list of active orders
     */
    private void getOrdersDishView(boolean isInitialLoading, String hubIds) {
        // Requests one dish-view page at the current offsets. With isInitialLoading true it clears
        // isLastPage and the response installs a new adapter; with false the page is appended to
        // the existing adapter's list.
        JsonObject jsonObject = getRequestJson("DISH_VIEW", "", hubIds, freeToolsOffset, regularOffset);
        Call<MergedActiveOrderDishViewResponse> call = TrendingImageApiClient.getClient(getActivity()).create(TrendingImageService.class).getMergedActiveOrdersDishView(jsonObject);
        // The shared progress dialog is hidden again in both callbacks.
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        isLoading = true;
        if (isInitialLoading) {
            isLastPage = false;
        }
        call.enqueue(new Callback<MergedActiveOrderDishViewResponse>() {
            @Override
            public void onFailure(Call<MergedActiveOrderDishViewResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // Any failure hides the list and shows the empty layout, even when it happens
                // while paging.
                noDataLayout.setVisibility(View.VISIBLE);
                pendingOrdersRecyclerView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Active Orders", t.toString());
            }

            @Override
            public void onResponse(Call<MergedActiveOrderDishViewResponse> call, Response<MergedActiveOrderDishViewResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // The filter strip and icon are refreshed from the static label before the body is
                // checked, whether the result has rows or is empty.
                if (selectedFilterListString != null && selectedFilterListString.length() > 0) {
                    selectedFilterListLL.setVisibility(View.VISIBLE);
                    selectedFiltersTextView.setText(selectedFilterListString);
                    updateFilterIconLayout(true);
                } else {
                    selectedFilterListLL.setVisibility(View.GONE);
                    updateFilterIconLayout(false);
                }
                // A page counts only when the response is successful and its body, its data and a
                // non-empty order list are all present.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getMergedOrders() != null && response.body().getData().getMergedOrders().size() > 0) {
                    dishViewDataList.addAll(response.body().getData().getMergedOrders());
                    isLoading = false;
                    noDataLayout.setVisibility(View.GONE);
                    pendingOrdersRecyclerView.setVisibility(View.VISIBLE);
                    // The offsets move only when the server sends them; otherwise the next request
                    // repeats the same offsets.
                    if (response.body().getData().getOrderOffsets() != null) {
                        OrderOffsets orderOffsets = response.body().getData().getOrderOffsets();
                        regularOffset = orderOffsets.getRegularOrderOffset();
                        freeToolsOffset = orderOffsets.getFreeToolOrderOffset();
                    }
                    if (isInitialLoading) {
                        // The first page gets a new adapter over dishViewDataList and the date
                        // range. Later pages only notify, because the adapter holds this same
                        // list.
                        dishViewAdapter = new MergedActiveOrdersDishViewAdapter(dishViewDataList, getActivity(), startDate, endDate);
                        pendingOrdersRecyclerView.setAdapter(dishViewAdapter);
                    } else {
                        if (dishViewAdapter != null) {
                            dishViewAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // An empty first page shows the no-data layout. An empty later page marks the
                    // end, so scrolling stops requesting more.
                    if (isInitialLoading) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        pendingOrdersRecyclerView.setVisibility(View.GONE);
                    } else {
                        isLastPage = true;
                    }
                }
            }
        });
    }

    /*
     * Service call for time view list of active orders
     */
    private void getOrdersTimeView(boolean isInitialLoading, String hubIds) {
        // Follows the same flow as getOrdersDishView, but sends TIME_VIEW, fills timeViewDataList
        // and builds an adapter that takes no dates.
        JsonObject jsonObject = getRequestJson("TIME_VIEW", "", hubIds, freeToolsOffset, regularOffset);
        Call<MergedActiveOrderTimeViewResponse> call = TrendingImageApiClient.getClient(getActivity()).create(TrendingImageService.class).getMergedActiveOrdersTimeView(jsonObject);
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        isLoading = true;
        if (isInitialLoading) {
            isLastPage = false;
        }
        call.enqueue(new Callback<MergedActiveOrderTimeViewResponse>() {
            @Override
            public void onFailure(Call<MergedActiveOrderTimeViewResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                noDataLayout.setVisibility(View.VISIBLE);
                pendingOrdersRecyclerView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Active Orders", t.toString());
            }

            @Override
            public void onResponse(Call<MergedActiveOrderTimeViewResponse> call, Response<MergedActiveOrderTimeViewResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (selectedFilterListString != null && selectedFilterListString.length() > 0) {
                    selectedFilterListLL.setVisibility(View.VISIBLE);
                    selectedFiltersTextView.setText(selectedFilterListString);
                    updateFilterIconLayout(true);
                } else {
                    selectedFilterListLL.setVisibility(View.GONE);
                    updateFilterIconLayout(false);
                }
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getMergedOrders() != null && response.body().getData().getMergedOrders().size() > 0) {
                    timeViewDataList.addAll(response.body().getData().getMergedOrders());
                    isLoading = false;
                    noDataLayout.setVisibility(View.GONE);
                    pendingOrdersRecyclerView.setVisibility(View.VISIBLE);
                    if (response.body().getData().getOrderOffsets() != null) {
                        OrderOffsets orderOffsets = response.body().getData().getOrderOffsets();
                        regularOffset = orderOffsets.getRegularOrderOffset();
                        freeToolsOffset = orderOffsets.getFreeToolOrderOffset();
                    }
                    if (isInitialLoading) {
                        timeViewAdapter = new MergedActiveOrdersTimeViewAdapter(timeViewDataList, getActivity());
                        pendingOrdersRecyclerView.setAdapter(timeViewAdapter);
                    } else {
                        if (timeViewAdapter != null) {
                            timeViewAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (isInitialLoading) {
                        // An empty first page shows the no-data layout; an empty later page sets
                        // isLastPage.
                        noDataLayout.setVisibility(View.VISIBLE);
                        pendingOrdersRecyclerView.setVisibility(View.GONE);
                    } else {
                        isLastPage = true;
                    }
                }
            }
        });
    }

    // Reload the list when an order screen reports that its data changed
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the two order-detail request codes, and only with RESULT_OK and the
        // isDataChanged extra set to true; a missing extra counts as false.
        if ((requestCode == Constants.ORDER_DETAILS_STATUS_UPDATED || requestCode == Constants.REQUEST_CODE_ORDER_DETAILS) && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra("isDataChanged", false)) {
                // Reloads the active view from page one and keeps the current hub filter.
                regularOffset = 0;
                freeToolsOffset = 0;
                if (timeFilterCtrl) {
                    dishFilterCtrl = false;
                    setTimeDishViewSelectors();
                    timeViewDataList.clear();
                    getOrdersTimeView(true, selectedHubIdString);
                } else {
                    timeFilterCtrl = false;
                    setTimeDishViewSelectors();
                    dishViewDataList.clear();
                    getOrdersDishView(true, selectedHubIdString);
                }
            }
        }
    }
}
