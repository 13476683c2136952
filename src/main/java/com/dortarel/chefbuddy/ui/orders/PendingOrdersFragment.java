/*
 * Shows one day's confirmed and request-confirmed orders, with the day chosen by dayString, either
 * grouped by time slot or as one row per dish, and lets the user narrow them by hub and by dish
 * through bottom sheets. Each filter change goes through fetchAndStorePendingOrders, which sends
 * the selected hub and dish ids as JSON arrays to OrdersMapper. Its success callback then rebuilds
 * the list by querying PendingOrderOperations and FilterTimeSlotOperations, not by reading the
 * response. timeFilterCtrl decides which of the two views is drawn, and setTimeDishViewSelectors
 * restyles both tab pairs to match it. Selected ids and the hub-name summary live in static
 * fields, so all instances share them and each onViewCreated resets them.
 */
package com.dortarel.chefbuddy.ui.orders;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BottomSheetDishFilterAdapter;
import com.dortarel.chefbuddy.adapters.BottomSheetHubsListAdapter;
import com.dortarel.chefbuddy.adapters.PendingOrdersDishAdapter;
import com.dortarel.chefbuddy.adapters.PendingOrdersTimeAdapter;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.dao.PendingOrdersDao;
import com.dortarel.chefbuddy.db.operations.FilterTimeSlotOperations;
import com.dortarel.chefbuddy.db.operations.PendingOrderOperations;
import com.dortarel.chefbuddy.newmappers.ManageApartmentMapper;
import com.dortarel.chefbuddy.newmappers.OrdersMapper;
import com.dortarel.chefbuddy.retrofit.pojo.FilterTimeSlot;
import com.dortarel.chefbuddy.retrofit.pojo.ManageApartmentData;
import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.dortarel.chefbuddy.retrofit.pojo.OrderTimeViewFilterHeaderItem;
import com.dortarel.chefbuddy.retrofit.pojo.OrdersDishViewItem;
import com.dortarel.chefbuddy.retrofit.responses.OrdersResponse;
import com.dortarel.chefbuddy.ui.activities.PendingOrdersActivity;
import com.dortarel.chefbuddy.ui.fragments.BaseFragment;
import com.dortarel.chefbuddy.ui.interfaces.FilterSelectionToggle;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PendingOrdersFragment extends BaseFragment implements FilterSelectionToggle {

    /**
     * Rows for the dish view, cleared and refilled in place by getDishList, with one item per
     * distinct dish id of the day.
     */
    public ArrayList<OrdersDishViewItem> dishItemList;
    /**
     * Copy of dishItemList taken only on the first onViewCreated of this instance; the dish filter
     * sheet's adapter is built from it, so later getDishList runs do not change the dishes offered
     * for filtering.
     */
    public ArrayList<OrdersDishViewItem> startDishItemList;
    public View sheetDishView;
    public TextView dishesClearFilters;
    public RelativeLayout filterLayout;
    public FilterTimeSlotOperations filterOperations;
    /**
     * True until the first onViewCreated has built the dish filter adapter, then flipped to false,
     * so later calls skip that step.
     */
    public Boolean firstTimeView = true;
    public RecyclerView recyclerView;
    public TextView timeViewSelector;
    /**
     * True draws the time-slot view and false draws the dish view; findViewsAndSetListeners sets
     * it to true, so the time view is the default.
     */
    public Boolean timeFilterCtrl = false;
    public TextView dishViewSelector;
    /**
     * Kept as the opposite of timeFilterCtrl; setTimeDishViewSelectors sets the pair together.
     */
    public Boolean dishFilterCtrl = false;
    public TextView timeViewFilter;
    public TextView dishViewFilter;
    public ImageView filterIcon;
    public ImageView closeBottomSheet;
    public TextView resetFilters;
    public TextView hubsClearFilters;
    public TextView applyFiltersDishTextView;
    public TextView applyFiltersHubsTextView;
    public RecyclerView bottomSheetDishesRecyclerView;
    public RecyclerView botoomSheetHubsRecyclerView;
    public View sheetHubView;
    public TextView noOfFiltersSelected;
    public TextView selectedFiltersTextView;
    public LinearLayout selectedFilterListLL;
    public CardView cardViewFilterCtrlLayout;
    /**
     * Passed to each hub adapter built by the reset and clear handlers, and both handlers set it
     * to false before building.
     */
    public boolean isAllHubsSelected;
    public PendingOrderOperations pendingOrderOperations;
    /**
     * Day key passed to every PendingOrderOperations query; the hub listener also compares it,
     * ignoring case, with "other".
     */
    public String dayString = "today";
    public boolean isAllDishSelected = false;
    public LinearLayout timeViewSelectorLayout;
    private ArrayList<ManageApartmentData> manageApartmentList;
    private BottomSheetHubsListAdapter adapter;
    private CheckBox allHubs;
    private CheckBox allDishes;
    private BottomSheetDishFilterAdapter bottomSheetDishFilterAdapter;
    private BottomSheetDialog mBottomHubDialog;
    private BottomSheetDialog mBottomDishesDialog;
    private static final String JSON_HUB_ID="hubs_ids";
    private static final String JSON_DISH_ID="dish_ids";
    /**
     * Static, so the selected hub names, hub ids and dish ids are shared by every instance of this
     * fragment. onViewCreated replaces both id lists with empty ones and clears this text as
     * well.
     */
    public static String selectedFilterListString;
    /**
     * Hub ids of the applied hub filter, rebuilt without duplicates by the hub sheet's apply
     * button and sent through getHubIdJson; its size is the number shown on the filter badge.
     */
    public static ArrayList<String> hubIdArrayList;
    /**
     * Dish ids of the applied dish filter, rebuilt without duplicates by the dish sheet's apply
     * button and sent through getDishIdJson.
     */
    public static ArrayList<String> dishIdArrayList;

    /**
     * Handles the reply to the filtered orders request; neither ordersResponse nor totalPage is
     * read, and the lists are rebuilt from local queries.
     */
    private OrdersMapper.OrdersListener ordersListener = new OrdersMapper.OrdersListener() {
        @Override
        public void onSuccess(OrdersResponse ordersResponse , int totalPage) {

            // The reply can arrive after the fragment is detached, when its views and resources
            // can no longer be used, so nothing is done then.
            if (isAdded())
            {
                // Dish rows are refreshed even while the time view is shown, so switching to the
                // dish view through dishViewSelector, which does not recompute them, still shows
                // current counts.
                getDishList();
                if (timeFilterCtrl) fetchDataAndDisplayTimeView();
                else fetchDataAndDisplayDishView();
                // Re-applies tab styling after the redraw so both selector pairs match
                // timeFilterCtrl.
                setTimeDishViewSelectors();


                // A non-empty hub-name summary means a hub filter is applied, so the strip and the
                // filtered icon are shown; a null or empty summary hides the strip and restores
                // the plain icon.
                if (selectedFilterListString != null && selectedFilterListString.length() > 0) {
                    selectedFilterListLL.setVisibility(View.VISIBLE);
                    selectedFiltersTextView.setText(selectedFilterListString);
                    updateFilterIconLayout(true);
                }
                else {
                    selectedFilterListLL.setVisibility(View.GONE);
                    updateFilterIconLayout(false);
                }
            }
        }

        @Override
        public void onError() {

        }
    };


    /**
     * Sends the request for status "confirmed" with the activity's buddy flag and the current hub
     * and dish id JSON, and the result arrives in ordersListener. mContext must be a
     * PendingOrdersActivity, or the cast throws ClassCastException.
     */
    private  void fetchAndStorePendingOrders()
    {
        PendingOrdersActivity ordersActivity = (PendingOrdersActivity) mContext;
        new OrdersMapper(mContext).setFilterOrder(ordersListener, "confirmed", "0", "", ordersActivity.getIsBuddy(),getHubIdJson(),getDishIdJson());
    }

    /**
     * Serialises hubIdArrayList as a JSON array string, e.g. ids 12 and 15 give ["12","15"]; a
     * null or empty list gives the empty string rather than "[]".
     */
    public String getHubIdJson ()
    {
        if (hubIdArrayList!=null && hubIdArrayList.size()>0) return (new JSONArray(hubIdArrayList).toString());
        else return ("");
    }


    /**
     * Same rule as getHubIdJson for dish ids: a null or empty list yields the empty string instead
     * of an empty JSON array.
     */
    public String getDishIdJson() {
        if (dishIdArrayList != null && dishIdArrayList.size() > 0)
            return (new JSONArray(dishIdArrayList).toString());
        else return ("");
    }


    /**
     * Receives the hub list and keeps it for the hub sheet; the sheet adapter built here is
     * refilled from the same list each time the sheet opens.
     */
    private ManageApartmentMapper.ManageApartmentListener listener = new ManageApartmentMapper.ManageApartmentListener() {
        @Override
        public void onSuccess(ArrayList<ManageApartmentData> manageApartmentItems) {

            manageApartmentList = manageApartmentItems;

            // The filter icon appears only with two or more hubs, since a single hub leaves
            // nothing to choose; with fewer hubs and dayString "other", the whole filter card is
            // hidden as well.
            if (manageApartmentList!=null && manageApartmentList.size()>1 && filterIcon !=null) filterIcon.setVisibility(View.VISIBLE);
            else
            {
                filterIcon.setVisibility(View.GONE);
                if (dayString!=null && dayString.equalsIgnoreCase("other")) cardViewFilterCtrlLayout.setVisibility(View.GONE);
            }

            adapter = new BottomSheetHubsListAdapter(mContext, manageApartmentList,false, PendingOrdersFragment.this,false);
            botoomSheetHubsRecyclerView.setAdapter(adapter);
        }

        @Override
        public void onError() {

        }
    };


    @Override
    public void onViewCreated(android.view.View root,
                              @Nullable Bundle savedInstanceState) {
        // Order matters here: the operations objects must exist before getDishList queries them,
        // views must be bound before setTimeDishViewSelectors styles them, and
        // setBottomSheetDialog must create the hub list view before the hub callback sets an
        // adapter on it.
        super.onViewCreated(root, savedInstanceState);

        filterOperations = new FilterTimeSlotOperations(mContext);
        pendingOrderOperations = new PendingOrderOperations(mContext);

        // Replacing the static lists clears any hub or dish filter left by an earlier view,
        // including one set by another instance.
        hubIdArrayList = new ArrayList<String>();
        dishIdArrayList = new ArrayList<String>();
        selectedFilterListString = null;

        // Must exist before getDishList runs, because that method clears it and then fills it.
        dishItemList = new ArrayList<>();
        findViewsAndSetListeners(root);
        setTimeDishViewSelectors();
        setUpRecyclerView(root);
        setBottomSheetDialog();
        getApartmentList();

        getDishList();

        // Seeds the dish filter sheet from the first computed dish list; with 3 distinct dishes
        // ordered that day, the sheet lists those 3.
        if (firstTimeView) {
            startDishItemList = new ArrayList<>();
            startDishItemList.addAll(dishItemList);
            bottomSheetDishFilterAdapter = new BottomSheetDishFilterAdapter(mContext, startDishItemList, true);
            bottomSheetDishesRecyclerView.setAdapter(bottomSheetDishFilterAdapter);
            firstTimeView = !firstTimeView;
        }
    }

    /**
     * Builds one flat list of header items and orders: for each time slot that has orders that
     * day, a header with the summed units comes first, followed by those orders. Slots without
     * orders are left out, and the raw ArrayList holds both types so the adapter gets them
     * together.
     */
    public void fetchDataAndDisplayTimeView() {
        ArrayList ordersList = new ArrayList<>();

        ArrayList<FilterTimeSlot> timeSlots = filterOperations.fetchTimeSlotsAvailable();
        // An extra slot with id "0" is appended after the real slots, so orders whose
        // FilterTimeSlotId is "0" also get a group at the end.
        FilterTimeSlot filterTimeSlot = new FilterTimeSlot();
        filterTimeSlot.setId("0");
        timeSlots.add(filterTimeSlot);


        String statusArray[] = {"confirmed", "request_confirmed"};

        for (FilterTimeSlot timeSlot : timeSlots) {

            List<Order> filterTimeSlotByDish = pendingOrderOperations.getDaysOrders(dayString, PendingOrdersDao.Properties.FilterTimeSlotId, timeSlot.getId(), statusArray);
            if (filterTimeSlotByDish.size() > 0) {

                // Units are stored as strings and summed; orders of "2" and "3" give a header
                // total of 5. A non-numeric value throws NumberFormatException.
                int unitsTotalCurrentTime = 0;
                for (Order order : filterTimeSlotByDish) {
                    unitsTotalCurrentTime += Integer.parseInt(order.getOrderedUnits());
                }

                ordersList.add(new OrderTimeViewFilterHeaderItem(timeSlot, unitsTotalCurrentTime));
                ordersList.addAll(filterTimeSlotByDish);
            }
        }


        // Each redraw installs a new adapter instead of updating the existing one.
        RecyclerArrayAdapter adapter = new PendingOrdersTimeAdapter(mContext, ((PendingOrdersActivity)mContext).getIsBuddy());
        adapter.addAll(ordersList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Draws dishItemList as left by the last getDishList and does not recompute it, so callers
     * needing fresh counts call getDishList first. The loop over startDishItemList only writes log
     * lines.
     */
    private void fetchDataAndDisplayDishView() {

        for (OrdersDishViewItem ordersDishViewItem : startDishItemList) {
            CustomLog.e("Alex >>> ", "start ordersDishViewItem.getName() : " + ordersDishViewItem.getName());
        }
        RecyclerArrayAdapter<OrdersDishViewItem, PendingOrdersDishAdapter.ViewHolder> adapter = new PendingOrdersDishAdapter(mContext);
        adapter.addAll(dishItemList);
        recyclerView.setAdapter(adapter);
    }

    private void findViewsAndSetListeners(View root) {

        // Binds the main views and wires two pairs of time and dish tabs, timeViewFilter with
        // dishViewFilter and timeViewSelector with dishViewSelector, plus the filter and reset
        // controls; both pairs drive timeFilterCtrl.
        timeViewSelectorLayout = (LinearLayout) root.findViewById(R.id.pending_orders_time_dish_layout);

        selectedFiltersTextView = (TextView) root.findViewById(R.id.selectedFiltersTextView);
        selectedFiltersTextView.setHorizontalFadingEdgeEnabled(true);
        selectedFiltersTextView.setSelected(true);
        selectedFilterListLL = (LinearLayout) root.findViewById(R.id.selectedFilterListLL);
        filterLayout = (RelativeLayout) root.findViewById(R.id.filterLayout);
        selectedFilterListLL.setVisibility(View.GONE);

        timeViewSelector = (TextView) root.findViewById(R.id.time_view_selector);
        cardViewFilterCtrlLayout = (CardView) root.findViewById(R.id.cardViewFilterCtrlLayout);
        noOfFiltersSelected = (TextView) root.findViewById(R.id.noOfFiltersSelected);

        if (isAdded() && getActivity()!=null) {
            PendingOrdersActivity ordersActivity = (PendingOrdersActivity) getActivity();
            // The filter card is shown only when the activity's buddy flag equals "1", ignoring
            // case; otherwise it is hidden.
            if (!ordersActivity.getIsBuddy().equalsIgnoreCase("1"))
            {
                cardViewFilterCtrlLayout.setVisibility(View.GONE);
            }
            else
            {
                cardViewFilterCtrlLayout.setVisibility(View.VISIBLE);
            }
        }

        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opening the hub sheet drops choices that were never applied
                // (resetTempFilterToggle(false)) and refills the adapter with the latest hub list.
                // Without a hub list (its fetch failed) there is no sheet to open.
                if (mBottomHubDialog != null && manageApartmentList != null) {

                    if (adapter==null)
                    {
                        adapter = new BottomSheetHubsListAdapter(mContext, manageApartmentList,false, PendingOrdersFragment.this,false);
                        botoomSheetHubsRecyclerView.setAdapter(adapter);
                    }
                    else {
                        adapter.clear();
                        adapter.resetTempFilterToggle(false);
                        adapter.addAll(manageApartmentList);
                        adapter.notifyDataSetChanged();
                    }

                    // Colours the sheet's clear and apply buttons as active only when the
                    // adapter's getSelectedApartmentsList is non-empty after the refill.
                    if (adapter!=null && adapter.getSelectedApartmentsList().size()>0) toggleFilterSelection(true);
                    else  toggleFilterSelection(false);

                    mBottomHubDialog.show();


                }


            }
        });

        resetFilters = (TextView) root.findViewById(R.id.resetFilters);
        // Removes the hub filter: it hides the strip, clears the static summary and hub ids,
        // installs a fresh hub adapter and refetches. dishIdArrayList is left as it is, so an
        // applied dish filter still goes out with the request.
        resetFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedFilterListLL.setVisibility(View.GONE);
                selectedFilterListString=null;
                isAllHubsSelected=false;
                hubIdArrayList.clear();
                adapter = new BottomSheetHubsListAdapter(mContext, manageApartmentList,isAllHubsSelected, PendingOrdersFragment.this,true);
                adapter.setSelectedApartmentsList(true);
                botoomSheetHubsRecyclerView.setAdapter(adapter);
                fetchAndStorePendingOrders();

            }
        });


        dishViewSelector = (TextView) root.findViewById(R.id.dish_view_selector);
        filterIcon = (ImageView) root.findViewById(R.id.filter);
        timeViewFilter = (TextView) root.findViewById(R.id.timeViewFilter);
        timeViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
        timeViewFilter.setTypeface(null, Typeface.BOLD);
        timeViewFilter.setTextColor(getResources().getColor(R.color.primary));
        // Marks the time view as the starting tab when the views are bound.
        timeFilterCtrl = true;
        timeViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already active does nothing.
                if (!timeFilterCtrl) {
                    timeViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
                    timeViewFilter.setTypeface(null, Typeface.BOLD);
                    timeViewFilter.setTextColor(getResources().getColor(R.color.primary));
                    timeFilterCtrl = true;

                    dishViewFilter.setBackgroundResource(R.color.transparent);
                    dishViewFilter.setTypeface(null, Typeface.NORMAL);
                    dishViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
                    dishFilterCtrl = false;

                    fetchDataAndDisplayTimeView();
                    setTimeDishViewSelectors();

                }
            }
        });

        dishViewFilter = (TextView) root.findViewById(R.id.dishViewFilter);
        dishViewFilter.setTypeface(null, Typeface.NORMAL);
        dishViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
        dishViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dishFilterCtrl) {
                    dishViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
                    dishViewFilter.setTypeface(null, Typeface.BOLD);
                    dishViewFilter.setTextColor(getResources().getColor(R.color.primary));
                    dishFilterCtrl = true;

                    timeViewFilter.setBackgroundResource(R.color.transparent);
                    timeViewFilter.setTypeface(null, Typeface.NORMAL);
                    timeViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
                    timeFilterCtrl = false;

                    // The dish view needs fresh per-slot counts, so the rows are recomputed before
                    // drawing.
                    getDishList();
                    fetchDataAndDisplayDishView();
                    setTimeDishViewSelectors();
                }

            }
        });

        // The second pair of tabs redraws the list only when the view actually changes, but always
        // re-applies the styling.
        timeViewSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!timeFilterCtrl) {

                    timeFilterCtrl = true;
                    fetchDataAndDisplayTimeView();
                }
                setTimeDishViewSelectors();
            }
        });

        dishViewSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike dishViewFilter, this tab draws dishItemList without calling getDishList
                // first, so it shows the rows from the last refresh.
                if (timeFilterCtrl) {

                    timeFilterCtrl = false;
                    fetchDataAndDisplayDishView();
                }
                setTimeDishViewSelectors();
            }
        });



    }

    @Override
    public void toggleFilterSelection(Boolean toggle) {

             if (mBottomHubDialog!= null)
             {
                 if (hubsClearFilters!=null)
                 {
                     if (toggle) hubsClearFilters.setTextColor(getResources().getColor(R.color.primary));
                     else hubsClearFilters.setTextColor(getResources().getColor(R.color.primary_light));
                 }

                 if (applyFiltersHubsTextView!=null)
                 {
                     if (toggle) applyFiltersHubsTextView.setBackgroundResource(R.drawable.red_btn_plain);
                    else applyFiltersHubsTextView.setBackgroundResource(R.drawable.primary_light_btn);
                 }
             }
        
    }

    /**
     * Requests the hub list with the stored access token; the result arrives in listener.
     */
    private void getApartmentList() {
        new ManageApartmentMapper(mContext).fetchApartment(listener, (new Preferences(mContext)).getAccessToken());
    }

    /**
     * Rebuilds dishItemList in place with one item per distinct dish id ordered on dayString with
     * status confirmed or request_confirmed. Each item holds its order data and a units total for
     * each of at most the first four time slots.
     */
    private void getDishList() {
        String statusArray[] = {"confirmed", "request_confirmed"};
        List<String> distinctDishIds = pendingOrderOperations.getUniqueDishIdForDay(dayString, statusArray);
        ArrayList<FilterTimeSlot> timeSlots = filterOperations.fetchTimeSlotsAvailable();
        dishItemList.clear();



        int timeSlotSize=0;
        // Caps the slot columns at four: 6 slots give 4, 2 slots give 2, and no slots give 0, in
        // which case items carry no slot data.
        if (timeSlots.size()<4) timeSlotSize = timeSlots.size(); else timeSlotSize=4;
        for (int i = 0; i < distinctDishIds.size(); i++) {
            OrdersDishViewItem ordersDishViewItem = new OrdersDishViewItem();
            ordersDishViewItem.setOrderData(pendingOrderOperations.getOrder(distinctDishIds.get(i)));
            for (int j = 0; j < timeSlotSize; j++) {

                // Orders of the day whose Id property equals this distinct id and whose
                // FilterTimeSlotId equals the slot id. A slot with no match still gets an entry
                // with 0, so every item has the same slot entries in the same order.
                List<Order> filterTimeSlotByDish = pendingOrderOperations.getDaysOrders(dayString, PendingOrdersDao.Properties.Id, distinctDishIds.get(i), PendingOrdersDao.Properties.FilterTimeSlotId, timeSlots.get(j).getId(), statusArray);
                if (filterTimeSlotByDish.size() > 0) {

                    int unitsTotalCurrentTime = 0;
                    for (Order order : filterTimeSlotByDish) {
                        // Summed the same way as in the time view; units of 1 and 4 give 5.
                        unitsTotalCurrentTime += Integer.parseInt(order.getOrderedUnits());
                    }

                    ordersDishViewItem.addFilterData(timeSlots.get(j), unitsTotalCurrentTime);
                } else {
                    ordersDishViewItem.addFilterData(timeSlots.get(j), 0);
                }
            }
            dishItemList.add(ordersDishViewItem);
        }
    }

    /**
     * Styles both tab pairs from timeFilterCtrl alone and sets dishFilterCtrl to its opposite, so
     * it can follow any switch or redraw to bring the flags and the styling back in line. It does
     * not redraw the list.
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


    private void setUpRecyclerView(View root) {
        // Vertical list whose adapter is replaced on each redraw.
        recyclerView = (RecyclerView) root.findViewById(R.id.pending_orders_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    private void setBottomSheetDialog() {

        // Creates the hub and dish dialogs, inflates their layouts and wires the sheet buttons.
        // Both layouts use the id activate_hubs_button for their checkbox, so each lookup is
        // scoped to its own sheet view.
        mBottomHubDialog = new BottomSheetDialog(mContext);
        mBottomDishesDialog = new BottomSheetDialog(mContext);
        sheetDishView = getLayoutInflater().inflate(R.layout.bottom_sheet_list_dishes, null);
        sheetHubView = getLayoutInflater().inflate(R.layout.bottom_sheet_list_hubs, null);




        botoomSheetHubsRecyclerView = (RecyclerView) sheetHubView.findViewById(R.id.hub_recycler_view);
        closeBottomSheet = (ImageView) sheetHubView.findViewById(R.id.closeBottomSheet);


        closeBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomHubDialog!=null) mBottomHubDialog.dismiss();
            }
        });


        allDishes = (CheckBox) sheetDishView.findViewById(R.id.activate_hubs_button);
        applyFiltersDishTextView = (TextView) sheetDishView.findViewById(R.id.filter_order_by_dish);


        allHubs = (CheckBox) sheetHubView.findViewById(R.id.activate_hubs_button);
        applyFiltersHubsTextView = (TextView) sheetHubView.findViewById(R.id.filter_order_by_hubs);
        hubsClearFilters = (TextView) sheetHubView.findViewById(R.id.clearFilters);


        bottomSheetDishesRecyclerView = (RecyclerView)  sheetDishView.findViewById(R.id.dishes_recycler_view);

        botoomSheetHubsRecyclerView.setLayoutManager((new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)));
        bottomSheetDishesRecyclerView.setLayoutManager((new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)));


        mBottomHubDialog.setContentView(sheetHubView);
        mBottomDishesDialog.setContentView(sheetDishView);


        hubsClearFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when something is chosen, either applied or pending. It installs a
                // fresh hub adapter and dims the buttons, but neither refetches nor changes
                // hubIdArrayList, so the applied filter stays in force until apply or reset is
                // pressed.
                if (adapter != null &&  (adapter.getSelectedApartmentsList()!=null || adapter.getTempSelectedApartmentsList()!=null) ) {
                    if ( (adapter.getSelectedApartmentsList()!=null && adapter.getSelectedApartmentsList().size()>0) || (adapter.getTempSelectedApartmentsList()!=null && adapter.getTempSelectedApartmentsList().size()>0) ) {
                        isAllHubsSelected = false;
                        toggleFilterSelection(false);
                        adapter = new BottomSheetHubsListAdapter(mContext,manageApartmentList,isAllHubsSelected, PendingOrdersFragment.this,true);
                        botoomSheetHubsRecyclerView.setAdapter(adapter);
                    }
                }
            }
        });

        // Replaces dishIdArrayList with the dish sheet's selected ids, skipping duplicates, then
        // refetches; with nothing selected the list ends up empty and the request carries no dish
        // filter.
        applyFiltersDishTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBottomDishesDialog!=null) mBottomDishesDialog.dismiss();
                if (dishIdArrayList!=null) dishIdArrayList.clear();

                if (bottomSheetDishFilterAdapter.getSelectedApartmentsList()!=null && bottomSheetDishFilterAdapter.getSelectedApartmentsList().size()>0)
                {
                    for (int i=0;i<bottomSheetDishFilterAdapter.getSelectedApartmentsList().size();i++)
                    {
                        if (dishIdArrayList!=null && !dishIdArrayList.contains(bottomSheetDishFilterAdapter.getSelectedApartmentsList().get(i).getDishId()))
                        {
                            dishIdArrayList.add(bottomSheetDishFilterAdapter.getSelectedApartmentsList().get(i).getDishId());
                        }
                    }
                }
                fetchAndStorePendingOrders();
            }
        });

        applyFiltersHubsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter!=null)
                {
                    adapter.setSelectedApartmentsList(false);
                    // With no hub chosen, the sheet stays open and the applied filter is
                    // unchanged.
                    if (adapter.getSelectedApartmentsList()!=null && adapter.getSelectedApartmentsList().size()>0) {

                        if (mBottomHubDialog!=null) mBottomHubDialog.dismiss();
                        if (hubIdArrayList!=null) hubIdArrayList.clear();
                        if (selectedFilterListString!=null) selectedFilterListString = null;
                        // Builds the ids and the comma-joined name summary together, skipping
                        // repeated hub ids; hubs North with id 1 and South with id 2 give ids 1
                        // and 2 and the text "North, South".
                        for (int i=0; i < adapter.getSelectedApartmentsList().size();i++)
                        {
                            if (hubIdArrayList!=null && !hubIdArrayList.contains(adapter.getSelectedApartmentsList().get(i).getHubId()) )
                            {
                                hubIdArrayList.add(adapter.getSelectedApartmentsList().get(i).getHubId());
                                if (selectedFilterListString == null)   selectedFilterListString = adapter.getSelectedApartmentsList().get(i).getName();
                                else                                    selectedFilterListString = selectedFilterListString + ", " + adapter.getSelectedApartmentsList().get(i).getName();
                            }
                        }
                        // The strip is shown right away; ordersListener shows it again and updates
                        // the filter icon when the reply arrives.
                        fetchAndStorePendingOrders();
                        if (selectedFilterListString !=null)
                        {
                            selectedFilterListLL.setVisibility(View.VISIBLE);
                            selectedFiltersTextView.setText(selectedFilterListString);
                        }

                    }
                }

            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; all view setup happens in onViewCreated.
        return inflater.inflate(R.layout.fragment_pending_orders, container, false);
    }

    /**
     * Refetches with the current day and filters, and the list redraws in ordersListener.
     */
    public void resetData() {

        fetchAndStorePendingOrders();
    }

    /**
     * Only stores the day; the lists change at the next getDishList or fetch, such as one started
     * by resetData.
     */
    public void setDayString(String day) {
        this.dayString = day;
    }

    private void updateFilterIconLayout (Boolean filterApplied)
    {
        // First asks the host PendingOrdersActivity to refresh its tab views.
        if (getActivity() != null && getActivity() instanceof PendingOrdersActivity) {
            ((PendingOrdersActivity)getActivity()).updateTabViews();
        }
        // When applied, the icon moves to the bottom-left corner (-1 is RelativeLayout.TRUE) and
        // gets the filtered drawable, and the badge shows the hub count, so 3 hubs show "3". When
        // not applied, the corner rules are removed with 0, the icon is centred and the badge is
        // hidden.
        if (filterApplied)
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)filterIcon.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
            filterIcon.setLayoutParams(layoutParams);
            filterIcon.setImageDrawable(getResources().getDrawable(R.drawable.selected_filter));
            if (hubIdArrayList!=null && hubIdArrayList.size()>0)
            {
                noOfFiltersSelected.setVisibility(View.VISIBLE);
                noOfFiltersSelected.setText(String.format("%d",hubIdArrayList.size()));
            }
        }
        else
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)filterIcon.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
            noOfFiltersSelected.setVisibility(View.GONE);
            filterIcon.setLayoutParams(layoutParams);
            filterIcon.setImageDrawable(getResources().getDrawable(R.drawable.foddy_landing_filter));
        }
    }
}
