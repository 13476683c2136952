/*
 * Lets the user pick several unassigned orders to schedule together for delivery. onCreate seeds
 * the list with the order passed in, already marked selected. getActiveOrders then fetches
 * unassigned orders in the startTime–endTime range and appends any not already listed to the list
 * the adapter shares. The confirm button sends the adapter's selected orders on to the delivery
 * address step. When a later screen returns -113, this one finishes with -113 too, so the chain of
 * screens closes together.
 */
package com.dortarel.chefbuddy.deliveryservices.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.deliveryservices.adapters.MultiSelectTimeRangedOrdersAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.ItemSelectListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultiSelectOrderTimeRangeActivity extends BaseActivity implements ItemSelectListener {

    private Toolbar foodyBuddyToolbar;
    private TextView scheduleTitle, toolbarTitle;
    private RecyclerView orderRecyclerView;
    private LinearLayout bottomView;
    private TextView confirmText;
    private MultiSelectTimeRangedOrdersAdapter adapter;
    private String startTime, endTime;
    private String timeRangeString;
    /**
     * The order this screen was opened for. onCreate puts it first in dataList, already selected.
     */
    private FreeToolsActiveOrdersDatum selectedOrder;

    private Calendar pickUpDate;
    /**
     * The same list instance is handed to the adapter, so appending to it and calling
     * notifyDataSetChanged shows the new rows.
     */
    private List<FreeToolsActiveOrdersDatum> dataList = new ArrayList<>();
    private Integer position = 0;
    /**
     * isLoading is true from the moment the request is sent until either callback runs.
     */
    private boolean isLoading = false, isLastPage = false;
    private Boolean filterSet = false;

    /**
     * Does nothing when the adapter reports no selection. Otherwise it passes every order
     * currently ticked in the list, including the seeded one if it is still selected.
     */
    private void openDeliveryAddressSelection(View view) {
        if(adapter.getSelectedOrders() != null && adapter.getSelectedOrders().size() > 0){
            ArrayList<FreeToolsActiveOrdersDatum> selectedOrders = adapter.getSelectedOrders();
            navigator.gotoMultiSelectOrdersDeliveryAddressActivity(selectedOrders);
        }
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        scheduleTitle = findViewById(R.id.schedule_title);
        toolbarTitle = findViewById(R.id.toolbar_title);
        orderRecyclerView = findViewById(R.id.order_recycler_view);
        bottomView = findViewById(R.id.bottom_view);
        confirmText = findViewById(R.id.confirm_text);
        confirmText.setText(getFTString("schedule_delivery_for_order", R.string.schedule_delivery_for_order));
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    /**
     * Asks for page 1 with a page size of 1000 and status "UNASSIGNED" for the current user, so
     * one request fetches a single page of up to 1000 orders. The progress dialog shown here is
     * hidden in both callbacks.
     */
    private void getActiveOrders(String startTime, String endTime){
        Call<FreeToolsActiveOrderResponse> deliveryOrders = NodeTSApiClient.getFreeToolsClient(this)
                .create(TrendingImageService.class)
                .getDeliveryUnassignedOrders(BaseActivity.getHeaderMap(new Preferences(this).getAccessToken()), new Preferences(this).getUserID(), startTime, endTime, 1, 1000, "UNASSIGNED");
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        isLoading = true;
        deliveryOrders.enqueue(new Callback<FreeToolsActiveOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderResponse> call, Response<FreeToolsActiveOrderResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading=false;
                // A failed HTTP response, a missing body, a false success flag or an empty list
                // leaves dataList as it was, with no message to the user.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    if(response.body().getActiveOrder() != null && response.body().getActiveOrder().getFreeToolsActiveOrdersData() != null && response.body().getActiveOrder().getFreeToolsActiveOrdersData().size() > 0) {
                        for (FreeToolsActiveOrdersDatum item : response.body().getActiveOrder().getFreeToolsActiveOrdersData()) {
                            // List.contains uses the item type's equals. Whether the seeded order
                            // from onCreate is skipped here therefore depends on how
                            // FreeToolsActiveOrdersDatum defines equals.
                            if(!dataList.contains(item))
                                dataList.add(item);
                        }
                        adapter.notifyDataSetChanged();
                        orderRecyclerView.setVisibility(View.VISIBLE);
                        orderRecyclerView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsActiveOrderResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                isLastPage = false;
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes -113 from the next screen back up, so this screen closes as well.
        if(resultCode == -113){
            setResult(-113);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_select_order_time_range_activity);
        if (getIntent() != null && getIntent().hasExtra("startTime"))
            startTime = getIntent().getStringExtra("startTime");
        if (getIntent() != null && getIntent().hasExtra("endTime"))
            endTime = getIntent().getStringExtra("endTime");
        if (getIntent() != null && getIntent().hasExtra("timeRangeString"))
            timeRangeString = getIntent().getStringExtra("timeRangeString");
        if (getIntent() != null && getIntent().hasExtra("selectedOrder"))
            selectedOrder = (FreeToolsActiveOrdersDatum) getIntent().getSerializableExtra("selectedOrder");
        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("select_order", R.string.select_order));
        changeBackIcon(R.drawable.back_white);

        // selectedOrder comes from the "selectedOrder" extra. It is marked selected before being
        // added, so the adapter first shows it as already chosen.
        selectedOrder.setSelected(true);
        dataList.add(selectedOrder);
        adapter = new MultiSelectTimeRangedOrdersAdapter(this, dataList, this);

        orderRecyclerView.setAdapter(adapter);
        position = 0;
        confirmText.setOnClickListener(this::openDeliveryAddressSelection);
        // Runs after the adapter is set, so the fetched orders land in the list that is already on
        // screen.
        getActiveOrders(startTime, endTime);
    }

    /**
     * Selection callbacks from the adapter are ignored; openDeliveryAddressSelection reads the
     * selection straight from the adapter instead.
     */
    @Override
    public void itemSelected(Object object) {

    }
}
