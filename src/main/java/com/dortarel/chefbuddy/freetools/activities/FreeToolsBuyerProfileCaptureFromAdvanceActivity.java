/*
 * Shows one buyer's orders with status 1 or 2, one page at a time, and carries an advance amount
 * from page to page, closing once the last page is confirmed. onCreate reads the buyer id and
 * starting amount from the intent, sets up a horizontal list the user cannot swipe, and then
 * requests the orders. The adapter's proceed callback moves to the next order and stores the
 * amount it reports.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsBuyerProfileCaptureFromAdvanceAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLinearLayoutManager;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsBuyerProfileCaptureFromAdvanceActivity extends BaseActivity {

    private TextView titleText;
    private RecyclerView recyclerView;
    private CustomLinearLayoutManager linearLayoutManager;
    private String buyerId;
    /**
     * Starts at the intent value (0 when absent), is passed to the adapter, and is overwritten by
     * each proceed callback; getAdvanceAmount exposes the current value.
     */
    private int advanceAmount;
    /**
     * Never changed, so exactly one request for up to 100 orders is made.
     */
    private int page=1;
    /**
     * Null until a non-empty response arrives; proceedClicked reads it only through the adapter
     * built from it, so it is set by then.
     */
    private List<FreeToolsActiveOrdersDatum> dataList;
    private FreeToolsBuyerProfileCaptureFromAdvanceAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools_buyer_profile_capture_from_advance);

        // Null when the caller supplies no buyer id.
        buyerId = getIntent().getStringExtra("buyerId");
        advanceAmount = getIntent().getIntExtra("advanceAmount",0);
        // Views must be bound before the labels and layout manager are applied, and the layout
        // manager must be in place before the orders arrive.
        findViews();
        setLocalizationStaticLabels();
        initRecyclerView();
        setUpToolBar();
        setToolBarTitle("");
        changeBackIcon(R.drawable.close_back_light_grey);
        getUnPaidOrdersOfBuyer();
    }

    public void closeActivity() {
        finish();
    }

    private void findViews() {
        titleText = findViewById(R.id.title_text);
        recyclerView = findViewById(R.id.advance_payment_order_recycler_view);
    }

    private void getUnPaidOrdersOfBuyer() {
        /* Loads the requested buyer's orders with status 1 or 2 */
        TrendingImageService service = NodeTSApiClient.getFreeToolsClient(this)
                .create(TrendingImageService.class);

        final String statusString = "1,2";

        // Only the user id, buyerId and the status list are passed as filters; the others are
        // null.
        Call<FreeToolsActiveOrderResponse> call = service.getFreeToolsActiveOrders(BaseActivity.getHeaderMap(
                new Preferences(mContext).getAccessToken()), new Preferences(mContext).getUserID(),  null, null, buyerId, null, statusString, page, 100);

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));

        call.enqueue(new Callback<FreeToolsActiveOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderResponse> call, Response<FreeToolsActiveOrderResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // An empty order list is treated like an error: a toast is shown and no adapter is
                // attached.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()
                        && response.body().getActiveOrder() != null && response.body().getActiveOrder().getFreeToolsActiveOrdersData() != null && response.body().getActiveOrder().getFreeToolsActiveOrdersData().size() > 0) {
                    dataList=response.body().getActiveOrder().getFreeToolsActiveOrdersData();
                    adapter = new FreeToolsBuyerProfileCaptureFromAdvanceAdapter(dataList, FreeToolsBuyerProfileCaptureFromAdvanceActivity.this,advanceAmount, new FreeToolsBuyerProfileCaptureFromAdvanceAdapter.ProceedClickListener() {
                        @Override
                        public void onProceedClicked(int position, int amount) {
                            // The list moves on first, and the amount reported by the adapter then
                            // becomes the activity's current advance.
                            proceedClicked(position);
                            setAdvanceAmount(amount);
                        }
                    });
                    recyclerView.setAdapter(adapter);

                }else{
                    Toast.makeText(FreeToolsBuyerProfileCaptureFromAdvanceActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsActiveOrderResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FreeToolsBuyerProfileCaptureFromAdvanceActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("GET Freetools Orders", t.toString());
            }
        });
    }

    private void initRecyclerView() {
        // Horizontal, with scrolling switched off so the user cannot swipe between orders; only
        // scrollToNextItem moves it.
        linearLayoutManager = new CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setScrollEnabled(false);

    }

    private void proceedClicked(int position) {
        // Example with 3 orders: proceeding on position 0 or 1 shows the next order, while
        // proceeding on position 2 (size - 1) ends the flow.
        if (position != dataList.size() - 1) {
            scrollToNextItem(position);
        } else {
            /*close the activity*/
            linearLayoutManager.setScrollEnabled(false);
            Toast.makeText(this, getFTString("all_orders_updated", R.string.all_orders_updated), Toast.LENGTH_SHORT).show();
            // The activity finishes 100 ms later through a Handler on the current thread, after
            // the toast has been queued.
            new Handler().postDelayed(this::closeActivity,100);

        }
    }

    private void scrollToNextItem(int position) {
        // Scrolling is enabled only for this programmatic jump and disabled again right after, so
        // manual swipes stay blocked.
        linearLayoutManager.setScrollEnabled(true);
        recyclerView.scrollToPosition(position+1);
        linearLayoutManager.setScrollEnabled(false);
    }

    private void setAdvanceAmount(int amount) {
        this.advanceAmount = amount;
    }

    public int getAdvanceAmount() {
        return advanceAmount;
    }

    private void setLocalizationStaticLabels() {
        titleText.setText(getFTString("updating_payment_status", R.string.updating_payment_status));
    }
}
