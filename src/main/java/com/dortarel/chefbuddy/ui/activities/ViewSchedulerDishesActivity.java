/*
 * Shows the dishes of one scheduler timeslot taken from the launching intent and hands that
 * timeslot back as the activity result. parseIntent loads the timeslot and its list position, and
 * onCreate builds the toolbar title and the dish list from them. On leaving, onBackCalled checks
 * the selected dishes and marks the slot as added to the cart when any dish is selected. It then
 * returns the timeslot and position under the same keys they were read from.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.SchedulerAllDishesAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.QuantityBelowZeroException;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.SchedulerTimeslot;
import com.dortarel.chefbuddy.utils.DateUtil;

public class ViewSchedulerDishesActivity extends BaseActivity {

    /**
     * Passed to the adapter and later returned as the result, so both work on this one instance.
     */
    private SchedulerTimeslot timeslot;
    private RecyclerView recyclerView;
    private SchedulerAllDishesAdapter schedulerAllDishesAdapter;
    private DateUtil dateUtil;
    private int timeSlotPosition=0;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Counts selected dishes and throws before finishing if any selected dish has a quantity of
     * zero or less, so no result is set. For example, selected quantities 2 and 1 give a count of
     * 2, the slot is flagged and the result is sent. A single selected dish with quantity 0 throws
     * and the activity stays open.
     */
    private void onBackCalled() throws QuantityBelowZeroException {
        int selectedDishesCount = 0;
        for (Dish dish : timeslot.getDishes()) {
            if (dish.getSelected()) {
                if (dish.getQuantity() <= 0)
                    throw new QuantityBelowZeroException();
                selectedDishesCount++;
            }
        }
        // With no selected dish the flag is left as it was, not cleared.
        if (selectedDishesCount > 0)
            timeslot.setAddedToCart(true);

        // Reusing the launching intent keeps its other extras in the result while the timeslot and
        // position keys are overwritten.
        Intent intent = getIntent();
        intent.putExtra("timeSLot", timeslot);
        intent.putExtra("position", timeSlotPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The back press runs the same check, but on failure it only logs, so the screen stays open
     * without a message.
     */
    @Override
    public void onBackPressed() {
        try {
            onBackCalled();
        } catch (QuantityBelowZeroException e) {
            e.printStackTrace();
        }
    }

    private void parseIntent(Intent intent) {
        timeslot = (SchedulerTimeslot) intent.getParcelableExtra("timeSLot");
        timeSlotPosition=intent.getIntExtra("position",0);

        // finish() does not stop execution, so onCreate checks timeslot again before using it.
        if (timeslot == null) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_scheduler_dishes);
        parseIntent(getIntent());
        // Returns early when no timeslot was passed, because every later step dereferences it.
        if (timeslot == null) {
            return;
        }
        setUpToolBar();
        displayBackIconOnToolBar();
        dateUtil = new DateUtil();
        // The title is the upper-cased slot name followed by the formatted start and end times; a
        // slot named lunch becomes LUNCH - start - end.
        setToolBarTitle(timeslot.getSlotName().toUpperCase() + " - " + dateUtil.getDeliveryTimeString(mContext, timeslot.getFromDateTime(), true) + " - " + dateUtil.getDeliveryTimeString(mContext, timeslot.getToDateTime(), true));
        setUpRecyclerView();

    }

    private void setUpRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.dishes_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        schedulerAllDishesAdapter = new SchedulerAllDishesAdapter(mContext, timeslot);
        recyclerView.setAdapter(schedulerAllDishesAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_view_all_time_slot_dishes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button and the add-to-cart action run the same check. Unlike the back
        // press, they show the exception message as a toast when it fails.
        switch (item.getItemId()) {
            case android.R.id.home:
                try {
                    onBackCalled();
                } catch (QuantityBelowZeroException e) {
                    FoodyBuddyApplication.showToast(this, e.getMessage());
                    e.printStackTrace();
                }
                return true;
            case R.id.action_add_to_cart:
                try {
                    onBackCalled();
                } catch (QuantityBelowZeroException e) {
                    FoodyBuddyApplication.showToast(this, e.getMessage());
                    e.printStackTrace();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
