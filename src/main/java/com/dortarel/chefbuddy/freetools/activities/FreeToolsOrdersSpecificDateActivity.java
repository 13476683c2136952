/*
 * Shows one day's orders in a paged list, with two action rows that open the order status and
 * payment status update flows, each showing a pending count. Intent extras supply the date, the
 * counts and the flags. A missing date falls back to the day before today in UTC. getOrders fills
 * dataList twenty at a time, and scrollListener triggers it, guarded by isLoading and isLastPage.
 * A payment click chains getUnPaidOrders into getAdvancePayment, which splits the fetched orders
 * by whether their buyer has advance left before navigating. onActivityResult and
 * refreshParentData refetch the counts, and setCountAndClickableViews turns the two count strings
 * into labels and enabled states.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsActiveOrdersAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.AdvancePayment;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAdvancePaymentData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsOrderAdvancePaymentMergedData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered with the adapter as both its delete listener and its refresh listener, so row actions
 * either close this screen or refetch the pending counts.
 */
public class FreeToolsOrdersSpecificDateActivity extends BaseActivity implements FreeToolsActiveOrdersAdapter.ItemDeleteListener, FreeToolsActiveOrdersAdapter.RefreshParentDataListener {

    private boolean isActiveOrders;
    /**
     * Day in "yyyy-MM-dd" form. Every request turns it into a UTC start instant through
     * getFormattedStartDate.
     */
    private String startDate;
    /**
     * Display form of the day ("MMM dd, yyyy"), shown in dateText and passed on to the status
     * update screens.
     */
    private String formattedDate;
    private int totalOrderCount;
    private TextView dateText, orderCountText, orderStatusCountText, paymentStatusCountText, updateDescText, orderStatusHeaderText, paymentStatusHeaderText;
    private LinearLayout updateOrderStatusLayout;
    private RelativeLayout statusUpdateLayout;
    private LinearLayout updatePaymentStatusLayout;
    private RecyclerView ordersRecyclerView;
    private FreeToolsActiveOrdersAdapter adapter;
    private ProgressBar orderStatusProgressBar, paymentStatusProgressBar;
    /**
     * Kept as strings because they arrive as intent extras. setCountAndClickableViews parses them,
     * and a null or non-numeric value hides the count label.
     */
    private String pendingOrderCount;
    private String pendingPaymentCount;
    /**
     * Both lists are rebuilt by getAdvancePayment on each payment click and handed together to the
     * advance payment screen.
     */
    private List<FreeToolsOrderAdvancePaymentMergedData> advancePaymentDataList = new ArrayList<>();
    private List<FreeToolsActiveOrdersDatum> noAdvancePaymentList = new ArrayList<>();
    private boolean advancePaymentExist = false;
    /**
     * Set by getUnPaidOrders before it calls getAdvancePayment, which reads it, so
     * getAdvancePayment must only run after a successful unpaid fetch.
     */
    private List<FreeToolsActiveOrdersDatum> unpaidOrderList;
    /**
     * page is the next list page to request. It starts at 1, grows by one per non-empty page and
     * is reset to 1 in onActivityResult.
     */
    private int page = 1, unpaidOrderPage = 1;
    /**
     * isLoading and isLastPage gate the scroll listener. isDataChanged is sent back to the caller
     * from onBackPressed.
     */
    private boolean isLoading = false, isLastPage = false, isFromPN, isDataChanged;
    /**
     * The adapter holds this same list object, so appending to it and calling notifyDataSetChanged
     * is enough to show a new page.
     */
    private List<FreeToolsActiveOrdersDatum> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools_orders_specific_date);

        // isActiveOrders only picks the toolbar title. isFromPN later forces both action rows to
        // be enabled whatever the counts are.
        isActiveOrders = getIntent().getBooleanExtra("isActiveOrders", false);
        isFromPN = getIntent().getBooleanExtra("isFromPN", false);
        startDate = getIntent().getStringExtra("startDate");
        formattedDate = getIntent().getStringExtra("formattedDate");
        totalOrderCount = getIntent().getIntExtra("totalOrderCount", 0);
        pendingOrderCount = getIntent().getStringExtra("pendingOrderStatusCount");
        pendingPaymentCount = getIntent().getStringExtra("pendingPaymentStatusCount");

        findViews();
        setLocalizationStaticLabels();
        setUpToolBar();
        changeBackIcon(R.drawable.back_white);
        if (isActiveOrders){
            setToolBarTitle(getFTString("other_orders", R.string.other_orders));
        } else {
            setToolBarTitle(getFTString("orders_entered_by_you", R.string.orders_entered_by_you));
        }

        // When no date is passed, both forms default to the day before today's UTC date.
        if (startDate == null){
            startDate = getYesterdayDate(getTodayDateUTC());
        }
        if (formattedDate == null){
            formattedDate = getYesterdayDateFormatted(getYesterdayDate(getTodayDateUTC()));
        }

        initRecyclerView();

        dateText.setText(formattedDate);
        // Picks plural or singular wording. For example, 3 shows "3 " plus orders_caps, 1 uses
        // order_caps, and zero or a missing extra hides the label.
        if (totalOrderCount > 1){
            orderCountText.setText(totalOrderCount + " " + getFTString("orders_caps", R.string.orders_caps));
        } else if (totalOrderCount <= 0){
            orderCountText.setVisibility(View.INVISIBLE);
        } else {
            orderCountText.setText(totalOrderCount + " " + getFTString("order_caps", R.string.order_caps));
        }

        // Uses the counts from the intent until the refresh calls replace them.
        setCountAndClickableViews();

        // The first load creates the adapter once a non-empty page arrives.
        getOrders(true);

        updateOrderStatusLayout.setOnClickListener(this::openUpdateOrderStatus);

        updatePaymentStatusLayout.setOnClickListener(this::onPaymentStatusClicked);
    }

    /**
     * Disables the row at once so a second tap can't open the screen twice.
     * setCountAndClickableViews enables it again when the counts are refreshed after that screen
     * returns.
     */
    private void openUpdateOrderStatus(View view) {
        if (updateOrderStatusLayout.isEnabled()){
            updateOrderStatusLayout.setEnabled(false);
        }
        // String.valueOf on a null count string passes the text "null".
        navigator.gotoFreeToolsUpdateOrderPaymentStatus(startDate, formattedDate, String.valueOf(pendingOrderCount), true);
    }

    /**
     * Disables the row against repeat taps. The unpaid fetch below shows a blocking dialog and, on
     * success, continues into getAdvancePayment.
     */
    private void onPaymentStatusClicked(View view) {
        if (updatePaymentStatusLayout.isEnabled()){
            updatePaymentStatusLayout.setEnabled(false);
        }
        getUnPaidOrders(false);
    }

    private void findViews() {
        dateText = findViewById(R.id.date_text);
        orderCountText = findViewById(R.id.order_count_text);
        orderStatusCountText = findViewById(R.id.order_status_count_text);
        paymentStatusCountText = findViewById(R.id.payment_status_count_text);
        updateOrderStatusLayout = findViewById(R.id.update_order_status_layout);
        statusUpdateLayout = findViewById(R.id.statusUpdateLayout);
        updatePaymentStatusLayout = findViewById(R.id.update_payment_status_layout);
        ordersRecyclerView = findViewById(R.id.orders_recycler_view);
        orderStatusProgressBar = findViewById(R.id.order_status_progress_bar);
        paymentStatusProgressBar = findViewById(R.id.payment_status_progress_bar);
        updateDescText = findViewById(R.id.update_desc_text);
        orderStatusHeaderText = findViewById(R.id.order_status_header_text);
        paymentStatusHeaderText = findViewById(R.id.payment_status_header_text);
    }

    /**
     * Fetches advance payment records for a comma-separated list of buyer ids. Based on the reply,
     * it opens the advance payment screen or the plain payment status screen.
     */
    private void getAdvancePayment(String buyerIds) {
        Call<FreeToolsAdvancePaymentData> call = NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class).getFreeToolsAdvancePayment(getHeaderMap(new Preferences(mContext).getAccessToken()),
                new Preferences(mContext).getUserID(), buyerIds);
        FoodyBuddyApplication.showProgressDialog(getFTString("fetching_advance_payment", R.string.fetching_advance_payment));

        // Cleared before the request so a repeated click doesn't add the same orders twice.
        advancePaymentDataList.clear();
        noAdvancePaymentList.clear();
        call.enqueue(new Callback<FreeToolsAdvancePaymentData>() {
            @Override
            public void onResponse(Call<FreeToolsAdvancePaymentData> call, Response<FreeToolsAdvancePaymentData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getAdvancePaymentData() != null
                        && response.body().getAdvancePaymentData().getAdvancePayments() != null && response.body().getAdvancePaymentData().getAdvancePayments().size() > 0){
                    List<AdvancePayment> tempList = response.body().getAdvancePaymentData().getAdvancePayments();
                    HashSet<Integer> buyerIdsList = new HashSet<>();
                    HashMap<Integer, String> advanceMap = new HashMap<>();
                    for (int i = 0; i < tempList.size(); i++){
                        // Only buyers with remaining advance above zero are kept, and the map
                        // records each such buyer's remaining amount as text.
                        if (Double.parseDouble(tempList.get(i).getRemainingAdvance()) > 0) {
                            buyerIdsList.add(tempList.get(i).getBuyerId());
                            advanceMap.put(tempList.get(i).getBuyerId(), tempList.get(i).getRemainingAdvance());
                        }
                    }

                    // Each unpaid order whose buyer has advance left is copied into a merged
                    // record carrying that advance, and every other order goes to the no-advance
                    // list. For example, orders for buyers 4, 4 and 9, where only buyer 4 has
                    // "50.0" left, give two merged records and one no-advance order.
                    for (int i = 0; i < unpaidOrderList.size(); i++){
                        if (buyerIdsList.contains(unpaidOrderList.get(i).getBuyerId())){
                            FreeToolsOrderAdvancePaymentMergedData data = new FreeToolsOrderAdvancePaymentMergedData();
                            data.setOrderId(unpaidOrderList.get(i).getOrderId());
                            data.setBuyerId(unpaidOrderList.get(i).getBuyerId());
                            data.setBuyerNotes(unpaidOrderList.get(i).getBuyerNotes());
                            data.setDeliveryStartTime(unpaidOrderList.get(i).getDeliveryStartTime());
                            data.setDeliveryEndTime(unpaidOrderList.get(i).getDeliveryEndTime());
                            data.setPaymentStatus(unpaidOrderList.get(i).getPaymentStatus());
                            data.setOrderStatus(unpaidOrderList.get(i).getOrderStatus());
                            data.setActiveOrderBuyer(unpaidOrderList.get(i).getActiveOrderBuyer());
                            data.setActiveOrderPayments(unpaidOrderList.get(i).getActiveOrderPayments());
                            data.setActiveOrderMenuItems(unpaidOrderList.get(i).getActiveOrderMenuItems());
                            data.setTotalAmount(unpaidOrderList.get(i).getTotalAmount());
                            data.setDiscountAmount(unpaidOrderList.get(i).getDiscountAmount());
                            data.setTotalAmountPaid(unpaidOrderList.get(i).getTotalAmountPaid());
                            data.setDeliveryCharge(unpaidOrderList.get(i).getDeliveryCharge());
                            data.setRemainingAdvance(advanceMap.get(unpaidOrderList.get(i).getBuyerId()));
                            advancePaymentDataList.add(data);
                        } else {
                            noAdvancePaymentList.add(unpaidOrderList.get(i));
                        }
                    }
                } else {
                    // A failed or empty advance reply puts every unpaid order in the no-advance
                    // list.
                    noAdvancePaymentList.addAll(unpaidOrderList);
                }

                // If even one order has advance to apply, the advance screen gets both lists.
                // Otherwise the plain payment status screen opens with the pending payment count.
                if ((advancePaymentDataList != null && advancePaymentDataList.size() > 0)){
                    navigator.gotoUpdateAdvancePayment(advancePaymentDataList, noAdvancePaymentList);
                } else {
                    navigator.gotoFreeToolsUpdateOrderPaymentStatus(startDate, formattedDate, String.valueOf(pendingPaymentCount), false);
                }
            }
            // No screen opens on failure. The payment layout disabled by the click is enabled
            // again so the user can retry.
            @Override
            public void onFailure(Call<FreeToolsAdvancePaymentData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                updatePaymentStatusLayout.setEnabled(true);
                Toast.makeText(FreeToolsOrdersSpecificDateActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error GET AdvanceAmount", t.toString());
            }
        });
    }

    /**
     * Reads the UTC start string back as a Date, which is the same instant as the day's start. It
     * returns null if that string is null or unparseable, and the result is passed to atEndOfDay
     * for every request's range end.
     */
    private Date getEndDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date parsed = null;
        try {
            parsed = df.parse(getFormattedStartDate());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parsed;
    }

    /**
     * Parses startDate in the device's time zone and formats that midnight in UTC. For example, on
     * a device at UTC+5:30, local midnight becomes "18:30:00" on the previous date. It returns
     * null if startDate can't be parsed.
     */
    private String getFormattedStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = null;
        try {
            Date date = df.parse(startDate);
            // setTime replaces the whole instant, so the fields cleared above have no effect on
            // the result.
            calendar.setTime(date);

            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            formattedDate = fmt.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formattedDate;
    }
    /**
     * Requests one page of twenty orders for the day with the filter values "1,2" and "1,2,3".
     * isFirstLoad decides whether a new adapter is built or the existing one is notified.
     */
    private void getOrders(boolean isFirstLoad) {
        Call<FreeToolsActiveOrderResponse> call = NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class).getFreeToolsActiveOrders(getHeaderMap(new Preferences(mContext).getAccessToken()),
                new Preferences(mContext).getUserID(), getFormattedStartDate(), atEndOfDay(getEndDate()), null, "1,2", "1,2,3", page, 20);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        // Set before the request so the scroll listener won't start another page while this one is
        // in flight.
        isLoading = true;

        call.enqueue(new Callback<FreeToolsActiveOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderResponse> call, Response<FreeToolsActiveOrderResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();

                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getActiveOrder() != null
                        && response.body().getActiveOrder().getFreeToolsActiveOrdersData() != null && response.body().getActiveOrder().getFreeToolsActiveOrdersData().size() > 0){
                    dataList.addAll(response.body().getActiveOrder().getFreeToolsActiveOrdersData());

                    // The page only advances on a non-empty reply, so a failed request retries the
                    // same page on the next scroll.
                    page++;
                    isLoading = false;
                    // On a first load a new adapter wraps dataList. This also happens after
                    // onActivityResult, which clears the list before reloading.
                    if (isFirstLoad){
                        adapter = new FreeToolsActiveOrdersAdapter(dataList, FreeToolsOrdersSpecificDateActivity.this, true, false, false, null, FreeToolsOrdersSpecificDateActivity.this, FreeToolsOrdersSpecificDateActivity.this);
                        ordersRecyclerView.setAdapter(adapter);
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    isLoading = false;

                    // An empty first page, for example after a reload, still refreshes the old
                    // adapter so it shows the now-cleared list.
                    if (isFirstLoad){
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        // Only a successful but empty later page marks the end. A failed reply
                        // leaves paging open.
                        isLastPage = true;
                    }

                }
            }

            @Override
            public void onFailure(Call<FreeToolsActiveOrderResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                Toast.makeText(FreeToolsOrdersSpecificDateActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    /**
     * Formats the current instant as a UTC date, which can differ from the local date near
     * midnight.
     */
    private String getTodayDateUTC() {
        Calendar today = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(today.getTime());
    }

    /**
     * Fetches up to 100 orders for the day with the filter values null and "1,2". Its size sets
     * pendingPaymentCount. The flag chooses between a quiet refresh with an inline progress bar
     * and the click path with a blocking dialog that goes on to the advance lookup.
     */
    private void getUnPaidOrders(boolean isCalledFromOnActivityResult) {
        Call<FreeToolsActiveOrderResponse> call = NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class).getFreeToolsActiveOrders(getHeaderMap(new Preferences(mContext).getAccessToken()),
                new Preferences(mContext).getUserID(), getFormattedStartDate(), atEndOfDay(getEndDate()), null, null, "1,2", unpaidOrderPage, 100);
        if (isCalledFromOnActivityResult){
            paymentStatusProgressBar.setVisibility(View.VISIBLE);
        } else {
            FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
            paymentStatusProgressBar.setVisibility(View.GONE);
        }

        call.enqueue(new Callback<FreeToolsActiveOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderResponse> call, Response<FreeToolsActiveOrderResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                paymentStatusProgressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getActiveOrder() != null
                        && response.body().getActiveOrder().getFreeToolsActiveOrdersData() != null && response.body().getActiveOrder().getFreeToolsActiveOrdersData().size() > 0){
                    // Only this one page is read, so the count it gives is at most 100.
                    unpaidOrderList = response.body().getActiveOrder().getFreeToolsActiveOrdersData();
                    pendingPaymentCount = String.valueOf(unpaidOrderList.size());
                    if (isCalledFromOnActivityResult){
                        setCountAndClickableViews();
                    } else {
                        // Comma-separated list of distinct buyer ids
                        StringBuilder buyerIdsCSV = new StringBuilder();
                        HashSet<String> addedBuyerIds = new HashSet<>();
                        String prefix = "";
                        for (int i = 0; i < unpaidOrderList.size(); i++){
                            // add returns false for an id already seen, so each buyer appears
                            // once. For example, buyers 4, 9 and 4 give "4,9".
                            if (addedBuyerIds.add(String.valueOf(unpaidOrderList.get(i).getBuyerId()))) {
                                buyerIdsCSV.append(prefix);
                                buyerIdsCSV.append(unpaidOrderList.get(i).getBuyerId());
                                prefix = ",";
                            }
                        }
                        getAdvancePayment(buyerIdsCSV.toString());
                    }
                } else {
                    // An empty or failed reply during a refresh counts as zero pending. On the
                    // click path it shows an error and enables the row again for a retry.
                    if (isCalledFromOnActivityResult){
                        pendingPaymentCount = "0";
                        setCountAndClickableViews();
                    } else {
                        Toast.makeText(FreeToolsOrdersSpecificDateActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                        updatePaymentStatusLayout.setEnabled(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsActiveOrderResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                paymentStatusProgressBar.setVisibility(View.GONE);
                CustomLog.e("Error Active Orders", t.toString());
                Toast.makeText(FreeToolsOrdersSpecificDateActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                // Same split as above: a refresh falls back to zero, and a click re-enables the
                // row.
                if (isCalledFromOnActivityResult){
                    pendingPaymentCount = "0";
                    setCountAndClickableViews();
                } else {
                    updatePaymentStatusLayout.setEnabled(true);
                }
            }
        });
    }
    /**
     * Counts up to 100 of the day's orders with the filter value "1" in the order status slot and
     * sets pendingOrderCount. Any empty or failed reply counts as zero, and the views are
     * refreshed in every case.
     */
    private void getUndeliveredOrders() {
        Call<FreeToolsActiveOrderResponse> call = NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class).getFreeToolsActiveOrders(getHeaderMap(new Preferences(mContext).getAccessToken()),
                new Preferences(mContext).getUserID(), getFormattedStartDate(), atEndOfDay(getEndDate()), null, "1", null, 1, 100);
        orderStatusProgressBar.setVisibility(View.VISIBLE);

        call.enqueue(new Callback<FreeToolsActiveOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderResponse> call, Response<FreeToolsActiveOrderResponse> response) {
                orderStatusProgressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getActiveOrder() != null
                        && response.body().getActiveOrder().getFreeToolsActiveOrdersData() != null && response.body().getActiveOrder().getFreeToolsActiveOrdersData().size() > 0){
                    List<FreeToolsActiveOrdersDatum> activeOrderList = response.body().getActiveOrder().getFreeToolsActiveOrdersData();
                    pendingOrderCount = String.valueOf(activeOrderList.size());
                    setCountAndClickableViews();
                } else {
                    pendingOrderCount = "0";
                    setCountAndClickableViews();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsActiveOrderResponse> call, Throwable t) {
                orderStatusProgressBar.setVisibility(View.GONE);
                Toast.makeText(FreeToolsOrdersSpecificDateActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Active Orders", t.toString());
                pendingOrderCount = "0";
                setCountAndClickableViews();
            }
        });
    }

    /**
     * Parses and formats in UTC and steps back one calendar day. For example, the first of a month
     * gives the last day of the month before. It returns null on a parse error.
     */
    private String getYesterdayDate(String fromDate) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formattedDate = null;
        try {
            cal.setTime(format.parse(fromDate));
            cal.add(Calendar.DAY_OF_MONTH, -1);
            formattedDate = format.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Only reformats the given "yyyy-MM-dd" string as "MMM dd, yyyy", using the default locale for
     * the month name. No day is subtracted here, since the caller passes an already shifted date.
     * It returns null on a parse error.
     */
    private String getYesterdayDateFormatted(String fromDate) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = fmt.parse(fromDate);
            SimpleDateFormat fmtOut = new SimpleDateFormat("MMM dd, yyyy");
            return fmtOut.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initRecyclerView() {
        ordersRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ordersRecyclerView.addOnScrollListener(scrollListener);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls count. When the last fully visible position plus two reaches
            // the item count, the next page loads. For example, with 20 items, a last visible
            // index of 18 gives 20 <= 20, so page 2 is requested.
            if (dy > 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null && layoutManager.getItemCount() <= (layoutManager.findLastCompletelyVisibleItemPosition() + 2)) {
                    if (!isLoading && !isLastPage) {
                        getOrders(false);
                    }
                }
            }
        }
    };

    /**
     * Turns the two count strings into labels and enabled states. A count above 1 uses the plural
     * format, while 0 and 1 use the singular one. A null or non-numeric value hides its label and,
     * unless opened from a notification, disables its row.
     */
    private void setCountAndClickableViews() {
        try {
            orderStatusCountText.setVisibility(View.VISIBLE);
            if (Integer.valueOf(pendingOrderCount) > 1) {
                orderStatusCountText.setText(String.format(getFTString("for_pending_orders", R.string.for_pending_orders), Integer.valueOf(pendingOrderCount)));
            } else {
                orderStatusCountText.setText(String.format(getFTString("for_pending_order", R.string.for_pending_order), Integer.valueOf(pendingOrderCount)));
            }
        } catch (Exception e){
            orderStatusCountText.setVisibility(View.INVISIBLE);
        }

        try {
            paymentStatusCountText.setVisibility(View.VISIBLE);
            if (Integer.valueOf(pendingPaymentCount) > 1) {
                paymentStatusCountText.setText(String.format(getFTString("for_pending_orders", R.string.for_pending_orders), Integer.valueOf(pendingPaymentCount)));
            } else {
                paymentStatusCountText.setText(String.format(getFTString("for_pending_order", R.string.for_pending_order), Integer.valueOf(pendingPaymentCount)));
            }
        } catch (Exception e){
            paymentStatusCountText.setVisibility(View.INVISIBLE);
        }

        // Opened from a notification, both rows stay usable even when a count is zero or unknown.
        if (isFromPN){
            updateOrderStatusLayout.setClickable(true);
            updateOrderStatusLayout.setEnabled(true);
            updateOrderStatusLayout.setAlpha(1);

            updatePaymentStatusLayout.setClickable(true);
            updatePaymentStatusLayout.setEnabled(true);
            updatePaymentStatusLayout.setAlpha(1);
        } else {
            try {
                // A row is enabled only for a positive count. Otherwise it is disabled and drawn
                // at half opacity.
                if (Integer.parseInt(pendingOrderCount) > 0) {
                    updateOrderStatusLayout.setClickable(true);
                    updateOrderStatusLayout.setEnabled(true);
                    updateOrderStatusLayout.setAlpha(1);
                } else {
                    updateOrderStatusLayout.setClickable(false);
                    updateOrderStatusLayout.setEnabled(false);
                    updateOrderStatusLayout.setAlpha((float) 0.5);
                }
            } catch (Exception e){
                updateOrderStatusLayout.setClickable(false);
                updateOrderStatusLayout.setEnabled(false);
                updateOrderStatusLayout.setAlpha((float) 0.5);
            }

            try {
                if (Integer.parseInt(pendingPaymentCount) > 0) {
                    updatePaymentStatusLayout.setClickable(true);
                    updatePaymentStatusLayout.setEnabled(true);
                    updatePaymentStatusLayout.setAlpha(1);
                } else {
                    updatePaymentStatusLayout.setClickable(false);
                    updatePaymentStatusLayout.setEnabled(false);
                    updatePaymentStatusLayout.setAlpha((float) 0.5);
                }
            } catch (Exception e){
                updatePaymentStatusLayout.setClickable(false);
                updatePaymentStatusLayout.setEnabled(false);
                updatePaymentStatusLayout.setAlpha((float) 0.5);
            }

        }
    }

    private void setLocalizationStaticLabels(){
        updateDescText.setText(getFTString("you_can_update_status", R.string.you_can_update_status));
        orderStatusHeaderText.setText(getFTString("order_status", R.string.order_status));
        paymentStatusHeaderText.setText(getFTString("payment_status", R.string.payment_status));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either status screen returning means orders may have changed. The list and both counts
        // are reloaded.
        if (requestCode == Constants.ORDER_DETAILS_STATUS_UPDATED || requestCode == Constants.UPDATE_STATUS){

            // The returned flag overwrites any earlier value, so a later false replaces an earlier
            // true.
            if (data != null && data.hasExtra("isDataChanged")){
                isDataChanged = data.getBooleanExtra("isDataChanged", false);
            }

            // Paging is reset and dataList is emptied before the reload, so the first page isn't
            // added after stale rows.
            page = 1;
            isLastPage = false;
            dataList.clear();
            getOrders(true);
            getUnPaidOrders(true);
            getUndeliveredOrders();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK, and isDataChanged tells the caller whether to refresh.
        Intent intent = new Intent();
        intent.putExtra("isDataChanged", isDataChanged);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow goes through the same path, so it also returns the flag.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * A deleted order closes this screen at once and reports the change.
     */
    @Override
    public void onItemDelete() {
        isDataChanged = true;
        onBackPressed();
    }

    @Override
    public void refreshParentData() {
        isDataChanged = true;
        getUnPaidOrders(true);
        getUndeliveredOrders();
    }
}
