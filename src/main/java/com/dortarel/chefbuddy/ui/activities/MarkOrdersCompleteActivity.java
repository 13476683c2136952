/*
 * Shows today's confirmed orders whose delivery time has passed, grouped under time-slot headers,
 * and lets the user mark a chosen set as completed. onCreate must run findViews, parseData and
 * setRecyclerView in that order: parseData fills listItems, which setRecyclerView hands to the
 * adapter. The adapter reports each selection change through markListener, which shows or hides
 * the action bar and shows the selected count. A tap on the bar sends the selected order ids with
 * the "completed" status. On success the activity returns RESULT_OK and closes.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.MarkOrdersCompleteAdapter;
import com.dortarel.chefbuddy.db.dao.PendingOrdersDao;
import com.dortarel.chefbuddy.db.operations.FilterTimeSlotOperations;
import com.dortarel.chefbuddy.db.operations.PendingOrderOperations;
import com.dortarel.chefbuddy.newmappers.ChangeOrderStatusMapper;
import com.dortarel.chefbuddy.retrofit.pojo.FilterTimeSlot;
import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.dortarel.chefbuddy.retrofit.pojo.OrderTimeViewFilterHeaderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to change the status of orders to Complete
 */
public class MarkOrdersCompleteActivity extends BaseActivity implements View.OnClickListener {

    static {
        // Runs once when the class loads, before any layout of this activity is inflated, so
        // vector drawables referenced from resources can be drawn through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private RecyclerView recyclerView;
    private RelativeLayout markCompleteLayout;
    private TextView markCompleteTextView;
    private ArrayList<Object> listItems;
    private MarkOrdersCompleteAdapter adapter;

    /**
     * Called by the adapter after each selection change. The action bar is shown only while at
     * least one order is selected, and it is hidden when no adapter exists yet.
     */
    private MarkOrdersCompleteAdapter.MarkListener markListener = new MarkOrdersCompleteAdapter.MarkListener() {
        @Override
        public void onMark() {

            if (adapter != null) {

                // With three orders selected, the bar reads the mark_orders_complete string
                // followed by " (3)".
                Integer size = adapter.getSelectedOrderIds().size();
                if (size > 0) {
                    markCompleteLayout.setVisibility(View.VISIBLE);
                    markCompleteTextView.setText(getString(R.string.mark_orders_complete) +
                            " (" + size.toString() + ")");
                } else {
                    markCompleteLayout.setVisibility(View.GONE);
                }

            } else {
                markCompleteLayout.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Find the views
     */
    private void findViews() {

        recyclerView = findViewById(R.id.mark_orders_complete_recycler_view);
        markCompleteLayout = findViewById(R.id.mark_orders_complete_mark_complete_layout);
        markCompleteTextView = findViewById(R.id.mark_orders_complete_mark_completed_text_view);

        // The whole bar layout is the click target, so onClick compares against this layout's id.
        markCompleteLayout.setOnClickListener(this);
    }

    /**
     * Parse the Data
     */
    private void parseData() {

        // Flat list for the adapter: each header item is followed directly by the orders in its
        // slot.
        listItems = new ArrayList<>();

        //Get All the Time Slots
        FilterTimeSlotOperations filterTimeSlotOperations =
                new FilterTimeSlotOperations(mContext);

        List<FilterTimeSlot> filterTimeSlots = filterTimeSlotOperations.fetchTimeSlotsAvailable();

        //Get All the orders confirmed today
        PendingOrderOperations operations = new PendingOrderOperations(mContext);

        for (FilterTimeSlot slot : filterTimeSlots) {

            //Creating Header Object
            OrderTimeViewFilterHeaderItem timeViewFilterHeaderItem =
                    new OrderTimeViewFilterHeaderItem();

            //list to hold orders for each time slot
            ArrayList<Object> list = new ArrayList<>();

            // Only orders in one of these two statuses are fetched for each slot.
            String[] status = new String[]{"confirmed", "request_confirmed"};

            List<Order> orders = operations.getDaysOrders("today",
                    PendingOrdersDao.Properties.FilterTimeSlotId, slot.getId(),
                    status);
            for (Order order : orders) {

                // Orders whose delivery time has not passed are skipped, so they neither appear
                // nor count toward the header total.
                if (order.isDeliveryTimePassed()) {

                    // The header total adds ordered units, not orders: two orders with units "2"
                    // and "3" give 5. A unit value that is not an integer makes parseInt throw
                    // NumberFormatException.
                    list.add(order);

                    //Incrementing total items
                    timeViewFilterHeaderItem.setNumOfOrders(
                            timeViewFilterHeaderItem
                                    .getNumOfOrders() + Integer.parseInt(order.getOrderedUnits()));
                }
            }

            // A slot with no qualifying orders adds nothing, not even a header.
            if (list.size() > 0) {
                timeViewFilterHeaderItem.setFilterTimeSlot(slot);
                listItems.add(timeViewFilterHeaderItem);
                listItems.addAll(list);
            }
        }
    }

    /**
     * Set up recycler view
     */
    private void setRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        // markListener is passed in here, so selection changes can reach the action bar only after
        // this adapter exists.
        adapter = new MarkOrdersCompleteAdapter(mContext, markListener);

        adapter.addAll(listItems);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mark_orders_complete);

        setUpToolBar();

        displayBackIconOnToolBar();

        changeBackIcon(R.drawable.close_back_light_grey);

        setToolBarTitle(getString(R.string.select_completed_orders));

        //Find the views
        findViews();

        //Parse data
        parseData();

        //Set recycler view
        setRecyclerView();
    }

    @Override
    public void onClick(View v) {

        // The selected ids are read from the adapter at the moment of the tap. The new status is
        // applied through ChangeOrderStatusMapper, which reports back through listener.
        if (v.getId() == R.id.mark_orders_complete_mark_complete_layout) {

            new ChangeOrderStatusMapper(mContext)
                    .changeStatus(listener, adapter.getSelectedOrderIds(), "completed");
        }

    }

    /**
     * Only a successful status change is handled. It sets RESULT_OK so the calling screen can tell
     * that orders changed, then closes this screen.
     */
    private ChangeOrderStatusMapper.OrderStatusListener listener = new ChangeOrderStatusMapper.OrderStatusListener() {
        @Override
        public void onSuccess() {
            setResult(Activity.RESULT_OK);
            finish();
        }
    };
}
