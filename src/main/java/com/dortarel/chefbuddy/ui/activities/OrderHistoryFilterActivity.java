/*
 * Edits an OrderHistorySelectedFilters with four switches and hands it back to the caller as the
 * selectedFilters extra. The all-orders switch and the three status switches exclude each other.
 * Each listener writes its own flag into selectedFilters and then unchecks the other side, which
 * fires that side's listener and clears its flag as well. Apply returns the edited filter with
 * RESULT_OK, and back returns a new filter object only after a reset that was not applied.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.OrderHistorySelectedFilters;

public class OrderHistoryFilterActivity extends BaseActivity implements View.OnClickListener {
    private SwitchCompat
            allOrdersSwitch,
    pendingCompletionOrdersSwitch,
    completedOrdersSwitch,
    cancelledOrdersSwitch;
    private TextView showConfirmedOrders, showDeliveredOrdersText, showCancelOrders;
    private  LinearLayout pendingCompletionOrdersLayout;
    private View pending_completionOrdersView;
    private OrderHistorySelectedFilters selectedFilters;
    /**
     * Set by reset and cleared by apply; it tells onBackPressed to return a fresh filter object.
     */
    private boolean resetClicked;

    /**
     * Turning all orders on unchecks every status switch, while turning it off changes nothing
     * else, so all four flags can end up false.
     */
    private SwitchCompat.OnCheckedChangeListener allOrdersListener = new SwitchCompat.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            selectedFilters.setAllOrdersSelected(isChecked);
            if (isChecked) {
                if (pendingCompletionOrdersSwitch.isChecked())
                    pendingCompletionOrdersSwitch.setChecked(false);
                if (completedOrdersSwitch.isChecked())
                    completedOrdersSwitch.setChecked(false);
                if (cancelledOrdersSwitch.isChecked())
                    cancelledOrdersSwitch.setChecked(false);
            }
        }
    };

    private SwitchCompat.OnCheckedChangeListener pendingCompletionListener = new SwitchCompat.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            selectedFilters.setPendingCompletedOrdersSelected(isChecked);
            // Checking a status switch unchecks all orders, and that switch's listener then sets
            // the all-orders flag to false.
            if (isChecked && allOrdersSwitch.isChecked())
                allOrdersSwitch.setChecked(false);
        }
    };

    private SwitchCompat.OnCheckedChangeListener cancelledListener = new SwitchCompat.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            selectedFilters.setCancelledOrdersSelected(isChecked);
            if (isChecked && allOrdersSwitch.isChecked())
                allOrdersSwitch.setChecked(false);
        }
    };

    private SwitchCompat.OnCheckedChangeListener completedOrdersListener = new SwitchCompat.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            selectedFilters.setCompletedOrdersSelected(isChecked);
            if (isChecked && allOrdersSwitch.isChecked())
                allOrdersSwitch.setChecked(false);
        }
    };

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Views and listeners must exist before parseIntentData touches the pending views.
     * selectedFilters must be set before setViewStates, because each setChecked call there fires a
     * listener that writes back into it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_filter);
        findViewsAndSetListeners();
        parseIntentData(getIntent());
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.filter));
        setViewStates(selectedFilters);
    }

    private void findViewsAndSetListeners() {
        findViewById(R.id.filters_reset_button).setOnClickListener(this);
        findViewById(R.id.filters_apply_filters_button).setOnClickListener(this);
        allOrdersSwitch = findViewById(R.id.all_orders_switch);
        completedOrdersSwitch = findViewById(R.id.completed_orders_switch);
        pendingCompletionOrdersSwitch = findViewById(R.id.pending_completion_orders_switch);
        cancelledOrdersSwitch = findViewById(R.id.cancelled_orders_switch);
        pendingCompletionOrdersLayout = findViewById(R.id.pending_completion_orders_layout);
        pending_completionOrdersView = findViewById(R.id.pending_completion_orders_view);
        showConfirmedOrders = findViewById(R.id.show_confirmed_orders);
        showDeliveredOrdersText = findViewById(R.id.show_delivered_orders);
        showCancelOrders = findViewById(R.id.show_cancel_orders);

        allOrdersSwitch.setOnCheckedChangeListener(allOrdersListener);
        completedOrdersSwitch.setOnCheckedChangeListener(completedOrdersListener);
        pendingCompletionOrdersSwitch.setOnCheckedChangeListener(pendingCompletionListener);
        cancelledOrdersSwitch.setOnCheckedChangeListener(cancelledListener);
    }

    /**
     * Falls back to a new filter object when none is passed; the pending-completion row is shown
     * only when the is_buddy extra is present.
     */
    private void parseIntentData(Intent data) {
        if (data != null && data.hasExtra("selectedFilters")) {
            selectedFilters = (OrderHistorySelectedFilters) data.getExtras().getSerializable("selectedFilters");
        } else {
            selectedFilters = new OrderHistorySelectedFilters();
        }
        if (data != null && data.hasExtra("is_buddy")) {
            data.getExtras().getString("is_buddy");
            pending_completionOrdersView.setVisibility(View.VISIBLE);
            pendingCompletionOrdersLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the reset flags and pushes them to the switches; nothing goes back to the caller
     * until apply or back.
     */
    private void resetAllFilters() {
        resetClicked = true;
        selectedFilters.setAllOrdersSelected(true);
        selectedFilters.setCompletedOrdersSelected(false);
        selectedFilters.setPendingCompletedOrdersSelected(false);
        selectedFilters.setCancelledOrdersSelected(false);
        setViewStates(selectedFilters);
    }

    private void setReturnData() {
        Intent data =new Intent();
        data.putExtra("selectedFilters", selectedFilters);
        setResult(RESULT_OK, data);
    }

    /**
     * All orders is set first, so any status switch checked afterwards unchecks it through its
     * listener. The shown state and selectedFilters therefore follow the exclusion rule even when
     * the input has both sides set.
     */
    private void setViewStates(OrderHistorySelectedFilters selectedFilters) {
        allOrdersSwitch.setChecked(selectedFilters.isAllOrdersSelected());
        completedOrdersSwitch.setChecked(selectedFilters.isCompletedOrdersSelected());
        pendingCompletionOrdersSwitch.setChecked(selectedFilters.isPendingCompletedOrdersSelected());
        cancelledOrdersSwitch.setChecked(selectedFilters.isCancelledOrdersSelected());
    }

    /**
     * Without a reset no result is set here, so the caller gets the platform's default cancelled
     * result.
     */
    @Override
    public void onBackPressed() {
        if (resetClicked){
            selectedFilters = new OrderHistorySelectedFilters();
            setReturnData();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.filters_reset_button:
                resetAllFilters();
                break;
            // Apply clears the reset flag and returns the current selection.
            case R.id.filters_apply_filters_button:
                resetClicked = false;
                setReturnData();
                finish();
                break;
        }
    }
}
