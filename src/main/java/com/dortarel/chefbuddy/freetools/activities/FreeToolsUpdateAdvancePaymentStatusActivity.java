/*
 * Walks the seller through orders whose buyers may hold an advance payment, one order at a time,
 * in a horizontal carousel that the user cannot swipe. Two lists arrive as serializable intent
 * extras: orders with an advance and orders without one. Each proceed from the adapter either
 * fetches the next buyer's remaining advance and scrolls to that order, or, when that buyer has
 * none left, moves the order into the no-advance list and proceeds again. After the last order, a
 * non-empty no-advance list is handed to the cash payment status screen; otherwise the activity
 * returns RESULT_OK to its caller.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsUpdateAdvancePaymentAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAdvancePaymentData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetOrderByIdResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsOrderAdvancePaymentMergedData;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.CustomLinearLayoutManager;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsUpdateAdvancePaymentStatusActivity extends BaseActivity {
    private TextView titleText,descText;
    private RecyclerView advancePaymentOrderRecyclerView;
    private CustomLinearLayoutManager linearLayoutManager;
    /**
     * Orders shown in the carousel; adapter positions index straight into this list through
     * advancePaymentList.get(position), so its order must match the adapter's data.
     */
    private List<FreeToolsOrderAdvancePaymentMergedData> advancePaymentList;
    /**
     * Orders left for cash settlement; it starts as the intent extra, grows as advance orders are
     * routed out, and is passed on after the last carousel item.
     */
    private List<FreeToolsActiveOrdersDatum> noAdvancePaymentList;
    private FreeToolsUpdateAdvancePaymentAdapter adapter;
    private int buyerId;
    /**
     * Remaining advance string from the latest successful fetch, stored before it is parsed, so it
     * can also hold zero or a value that fails to parse.
     */
    private String remainingAdvanceAmount;
    /**
     * Fixed at entry; moving orders between the lists later does not change it, so it stays the
     * total passed to the cash screen.
     */
    private int totalOrders;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools_update_advance_payment_status);
        // Both extras must be present, since their sizes are read below with no null check.
        advancePaymentList = (List<FreeToolsOrderAdvancePaymentMergedData>) getIntent().getSerializableExtra("advancePaymentList");
        noAdvancePaymentList = (List<FreeToolsActiveOrdersDatum>) getIntent().getSerializableExtra("noAdvancePaymentList");
        findViews();
        setLocalizationStaticLabels();
        setUpToolBar();
        setToolBarTitle("");
        changeBackIcon(R.drawable.close_back_light_grey);
        initRecyclerView();
        // For example, 2 advance orders and 3 without give a total of 5, and the description is
        // formatted with the counts 2 and 5.
        totalOrders = (advancePaymentList.size() + noAdvancePaymentList.size());
        // The plural string is used only for more than one advance order; zero or one uses the
        // singular form.
        if(advancePaymentList.size() > 1) {
            descText.setText(String.format(getFTString("orders_have_advance_amount", R.string.orders_have_advance_amount), advancePaymentList.size(), totalOrders));
        } else {
            descText.setText(String.format(getFTString("orders_has_advance_amount", R.string.orders_has_advance_amount), advancePaymentList.size(), totalOrders));
        }
        // Both callbacks end in proceedClicked with the position of the order just handled.
        adapter = new FreeToolsUpdateAdvancePaymentAdapter(advancePaymentList, this, new FreeToolsUpdateAdvancePaymentAdapter.ProceedClickListener() {
            @Override
            public void onProceedClicked(int position) {
                proceedClicked(position);
            }

            @Override
            public void addToNoAdvanceList(FreeToolsOrderAdvancePaymentMergedData data,int position) {
                FreeToolsActiveOrdersDatum obj = new FreeToolsActiveOrdersDatum();
                obj.setOrderId(data.getOrderId());
                obj.setBuyerId(data.getBuyerId());
                obj.setBuyerNotes(data.getBuyerNotes());
                obj.setDeliveryStartTime(data.getDeliveryStartTime());
                obj.setDeliveryEndTime(data.getDeliveryEndTime());
                obj.setPaymentStatus(data.getPaymentStatus());
                obj.setOrderStatus(data.getOrderStatus());
                obj.setActiveOrderBuyer(data.getActiveOrderBuyer());
                obj.setActiveOrderPayments(data.getActiveOrderPayments());
                obj.setActiveOrderMenuItems(data.getActiveOrderMenuItems());
                obj.setTotalAmount(data.getTotalAmount());
                obj.setTotalAmountPaid(data.getTotalAmountPaid());
                obj.setDiscountAmount(data.getDiscountAmount());
                obj.setDeliveryCharge(data.getDeliveryCharge());
                noAdvancePaymentList.add(obj);
                proceedClicked(position);
            }
        });
        advancePaymentOrderRecyclerView.setAdapter(adapter);

    }

    private void findViews() {
        titleText = findViewById(R.id.title_text);
        descText = findViewById(R.id.desc_text);
        advancePaymentOrderRecyclerView = findViewById(R.id.advance_payment_order_recycler_view);
    }

    private void initRecyclerView() {
        // Horizontal and locked; scrolling happens only in code, which unlocks it around a single
        // scrollToPosition call.
        linearLayoutManager = new CustomLinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        advancePaymentOrderRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setScrollEnabled(false);
    }

    private void setLocalizationStaticLabels() {
        titleText.setText(getFTString("updating_payment_status",R.string.updating_payment_status));
    }

    /**
     * Position is the order just finished. With 3 advance orders, positions 0 and 1 lead to a
     * fetch for the next order, and position 2 ends the flow.
     */
    private void proceedClicked(int position) {
        if(position != advancePaymentList.size() - 1) {
            scrollToNextItem(position);
        } else {
            linearLayoutManager.setScrollEnabled(false);
            // Orders left for cash go to the next screen with the entry total, and finish()
            // removes this screen from the back stack.
            if(noAdvancePaymentList.size() > 0) {
                navigator.gotoFreeToolsUpdateCashPaymentStatus(noAdvancePaymentList,
                        totalOrders,false);
                finish();
            } else {
                // Nothing remains for the cash screen, so the result goes straight back to the
                // activity that started this one.
                Intent intent = new Intent();
                intent.putExtra("isDataChanged",true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private void scrollToNextItem(int position) {
        // The next order is shown only after its buyer's advance has been fetched; nothing moves
        // until the response arrives.
        getAdvanceAmount(position+1);
    }

    /**
     * Looks up the remaining advance of the buyer who owns the order at position, with a progress
     * dialog shown until the call responds or fails.
     */
    private void getAdvanceAmount(int position) {
        TrendingImageService mService = NodeTSApiClient.getFreeToolsClient(this)
                .create(TrendingImageService.class);

        Call<FreeToolsAdvancePaymentData> call = mService.getFreeToolsAdvancePayment(getHeaderMap(preferences.getAccessToken())
                , preferences.getUserID(), String.valueOf(advancePaymentList.get(position).getBuyerId()));

        FoodyBuddyApplication.showProgressDialog(getFTString("fetching_advance_payment",R.string.fetching_advance_payment));
        call.enqueue(new Callback<FreeToolsAdvancePaymentData>() {
            @Override
            public void onResponse(Call<FreeToolsAdvancePaymentData> call, Response<FreeToolsAdvancePaymentData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Only the first advance payment entry is read. A failed call, missing data or an
                // empty list leaves the carousel on the current order with no further step.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() &&
                        response.body().getAdvancePaymentData() != null && response.body().getAdvancePaymentData().getAdvancePayments() != null
                        && response.body().getAdvancePaymentData().getAdvancePayments().size() > 0) {
                    remainingAdvanceAmount = response.body().getAdvancePaymentData().getAdvancePayments().get(0).getRemainingAdvance();
                    try {
                        double amount = Double.parseDouble(remainingAdvanceAmount);
                        // A positive balance, for example 25.0, brings that order into view; zero
                        // or below moves it to the cash list instead.
                        if(amount > 0) {
                            // Scrolling is unlocked only for this programmatic jump and locked
                            // again straight after.
                            linearLayoutManager.setScrollEnabled(true);
                            advancePaymentOrderRecyclerView.scrollToPosition(position);
                            linearLayoutManager.setScrollEnabled(false);
                        } else {
                            FreeToolsActiveOrdersDatum obj = new FreeToolsActiveOrdersDatum();
                            obj.setOrderId(advancePaymentList.get(position).getOrderId());
                            obj.setBuyerId(advancePaymentList.get(position).getBuyerId());
                            obj.setBuyerNotes(advancePaymentList.get(position).getBuyerNotes());
                            obj.setDeliveryStartTime(advancePaymentList.get(position).getDeliveryStartTime());
                            obj.setDeliveryEndTime(advancePaymentList.get(position).getDeliveryEndTime());
                            obj.setPaymentStatus(advancePaymentList.get(position).getPaymentStatus());
                            obj.setOrderStatus(advancePaymentList.get(position).getOrderStatus());
                            obj.setActiveOrderBuyer(advancePaymentList.get(position).getActiveOrderBuyer());
                            obj.setActiveOrderPayments(advancePaymentList.get(position).getActiveOrderPayments());
                            obj.setActiveOrderMenuItems(advancePaymentList.get(position).getActiveOrderMenuItems());
                            obj.setTotalAmount(advancePaymentList.get(position).getTotalAmount());
                            obj.setTotalAmountPaid(advancePaymentList.get(position).getTotalAmountPaid());
                            obj.setDiscountAmount(advancePaymentList.get(position).getDiscountAmount());
                            obj.setDeliveryCharge(advancePaymentList.get(position).getDeliveryCharge());
                            noAdvancePaymentList.add(obj);
                            // Calling with the same position continues to the following order, or
                            // ends the flow if this was the last one, so a run of buyers with no
                            // balance is passed over one fetch at a time.
                            proceedClicked(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<FreeToolsAdvancePaymentData> call, Throwable t) {
                // The raw error text is shown in a toast, and the carousel stays on the current
                // order.
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error : ",t.toString());
                Toast.makeText(FreeToolsUpdateAdvancePaymentStatusActivity.this, "Error : "+t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the latest fetched balance string; it stays null until a fetch returns advance data.
     */
    public String getRemainingAdvanceAmount() {
        return remainingAdvanceAmount;
    }

    /**
     * Fetches one order by id behind a cancelable spinner dialog, hiding the dialog on either
     * outcome.
     */
    private void getOrderDetails(String orderId) {
        FreeToolsService mService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Call<FreeToolsGetOrderByIdResponse> call = mService.getOrderById(preferences.getAccessToken(), preferences.getUserID(), orderId);
        ProgressDialog pr = new ProgressDialog(this);
        pr.setCancelable(true);
        pr.setMessage("Loading data...");
        pr.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pr.show();

        call.enqueue(new Callback<FreeToolsGetOrderByIdResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetOrderByIdResponse> call, Response<FreeToolsGetOrderByIdResponse> response) {
                pr.hide();
                if (response!= null && response.isSuccessful() && response.body() != null && response.body().getFreeToolsActiveOrdersDatum() != null) {
                    FreeToolsActiveOrdersDatum data = response.body().getFreeToolsActiveOrdersDatum();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetOrderByIdResponse> call, Throwable t) {
                pr.hide();
                CustomLog.e("Error : ",t.toString());
                Toast.makeText(FreeToolsUpdateAdvancePaymentStatusActivity.this, "Error : "+t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
