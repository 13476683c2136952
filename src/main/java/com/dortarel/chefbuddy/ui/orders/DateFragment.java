/*
 * Lists pending orders for the "other" day string, as opposed to the today and tomorrow pages,
 * grouped under one header per delivery date, and hides the dish and time filters of the shared
 * pending-orders screen. fetchDataAndDisplayTimeView reads confirmed and request-confirmed orders,
 * sorts them, and builds one flat list in which each date header is followed by its orders. A
 * PendingOrdersTimeAdapter then shows that list. The day string is set in onCreateView before the
 * base class builds its view, and fragmentVisible reloads data only when this page is at position
 * 2.
 */
package com.dortarel.chefbuddy.ui.orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.adapters.PendingOrdersTimeAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.dortarel.chefbuddy.retrofit.pojo.OrderTimeViewDateHeaderItem;
import com.dortarel.chefbuddy.ui.activities.PendingOrdersActivity;
import com.dortarel.chefbuddy.ui.interfaces.PendingOrderEvents;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DateFragment extends PendingOrdersFragment implements PendingOrderEvents {
    @Override
    public void fetchDataAndDisplayTimeView() {
        DateUtil dateUtil = new DateUtil();
        // Holds OrderTimeViewDateHeaderItem headers and Order rows mixed together, in display
        // order.
        ArrayList<Object> datesDisplayList = new ArrayList<>();
        List<Order> todayOrders = pendingOrderOperations.getDaysOrders("other", new String[]{"confirmed", "request_confirmed"});
        //Loop to filter orders to dates according to their delivery time
        List<Order> tempOrdersListForManyOrdersInADate = new ArrayList<>();
        List<String> orderedDates = new ArrayList<>();
        // Header of the date being collected. Repeated dates add their ordered units to it, so its
        // count is a total of units, not of orders.
        OrderTimeViewDateHeaderItem datesDisplay = null;
        // Grouping needs orders of one date to sit next to each other, because a date already seen
        // is counted into the latest header, whatever date that header holds.
        Collections.sort(todayOrders, Order.ASC_COMPARATOR);
        for (int i = 0; i < todayOrders.size(); i++) {
            Order order = todayOrders.get(i);
            try {
                //Delivery time is given in GMT; only its date part is kept
                String currentOrderDeliveryDate = dateUtil.getStringOfDate("yyyy-MM-dd", dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", order.getDeliveryTime()));
                // Example with dates A, A, B: o1 adds header A and holds o1; o2 adds its units to
                // A and is held; o3 flushes o1 and o2, adds header B and holds o3; the flush on
                // the last iteration ends the list as [A, o1, o2, B, o3].
                if (orderedDates.contains(currentOrderDeliveryDate)) {
                    if (datesDisplay != null) {
                        // Integer.parseInt throws NumberFormatException on non-numeric units, and
                        // only ParseException is caught below.
                        datesDisplay.setNumOfOrders(datesDisplay.getNumOfOrders() + Integer.parseInt(order.getOrderedUnits()));
                        tempOrdersListForManyOrdersInADate.add(order);
                    }
                } else {
                    orderedDates.add(currentOrderDeliveryDate);
                    datesDisplay = new OrderTimeViewDateHeaderItem(currentOrderDeliveryDate, Integer.parseInt(order.getOrderedUnits()));
                    // The first header has no earlier orders to flush.
                    if (datesDisplayList.size() == 0) {
                        datesDisplayList.add(datesDisplay);
                        tempOrdersListForManyOrdersInADate.add(order);
                    } else {
                        datesDisplayList.addAll(tempOrdersListForManyOrdersInADate);
                        datesDisplayList.add(datesDisplay);
                        tempOrdersListForManyOrdersInADate = new ArrayList<>();
                        tempOrdersListForManyOrdersInADate.add(order);
                    }
                }
                //Just for the last element of the loop as when that occurs no more data for the last element will be added to the list
                if (i == todayOrders.size() - 1) {
                    datesDisplayList.addAll(tempOrdersListForManyOrdersInADate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparseable order is skipped. If it is the last one, the held group must
                // still be flushed, or that group would never reach the list.
                if (i == todayOrders.size() - 1) {
                    datesDisplayList.addAll(tempOrdersListForManyOrdersInADate);
                }
            }
        }
        // mContext must be a PendingOrdersActivity, or this cast throws ClassCastException.
        RecyclerArrayAdapter adapter = new PendingOrdersTimeAdapter(mContext, ((PendingOrdersActivity) mContext).getIsBuddy());
        adapter.addAll(datesDisplayList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void fragmentVisible(int position) {
        // Reloads only when the visible page is this one, at position 2.
        if (position == 2) {
            resetData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before super.onCreateView so the day string is in place when the base class builds
        // its view.
        setDayString("other");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come after super.onViewCreated. The date page shows neither the dish filter nor the
        // time filter.
        dishViewFilter.setVisibility(View.GONE);
        timeViewFilter.setVisibility(View.GONE);
    }
}
