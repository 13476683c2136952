/*
 * Lets the user mark the previous day's active orders as received, or as paid, and send that
 * change to the server in one bulk request. The "isUpdateOrders" extra picks the mode. A non-empty
 * "noAdvancePaymentList" extra shows just those orders for payment marking, with no fetch.
 * Otherwise getOrders loads one page of up to 100 orders for the day and builds the adapter. Each
 * row switch reports back through setSelectAllSwitchState, which keeps the select-all switch in
 * step. Confirm gathers flagged rows into a bulk call, and the success dialog's Done button
 * returns RESULT_OK with "isDataChanged" and closes the screen.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsActiveOrdersAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUpdateOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUpdateOrderSendData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUpdatePaymentStatusData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUpdatePaymentStatusSendData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state is held in fields shared by onCreate, the network callbacks and the confirm
 * handler, so the order of those calls decides which list and adapter are live.
 */
public class FreeToolsUpdateOrderPaymentStatusActivity extends BaseActivity {

    private TextView titleText, descText, confirmText, allOrdersText;
    private RecyclerView ordersRecyclerView;
    private String totalOrderCount, startDate, formattedDate;
    private LinearLayout ordersLayout;
    private RelativeLayout allOrdersLayout;
    private List<Integer> updatedOrderStatusIdList = new ArrayList<>(), updatedPaymentStatusIdList = new ArrayList<>();
    /**
     * itemStateOrderStatusArray is filled only by the order-mode row callback in getOrders, with
     * the adapter's latest per-row checked states.
     */
    private SparseBooleanArray itemStateOrderStatusArray, itemStatePaymentStatusArray;
    private SwitchCompat allOrdersDeliveredSwitch, allOrdersPaidSwitch;
    /**
     * Only isBulkUpdate starts as true; isUpdateOrders defaults to false and is set from the
     * intent in onCreate.
     */
    private boolean isUpdateOrders, isBulkUpdate = true;
    /**
     * page is passed to the orders query together with a fixed page size of 100, and
     * onActivityResult sets it back to 1 before reloading.
     */
    private int page = 1, totalUpdateOrderCount;
    /**
     * dataList holds the orders fetched by getOrders, and noAdvanceDataList holds the orders
     * passed in the intent; when noAdvanceDataList is non-empty it takes priority over dataList
     * everywhere.
     */
    private List<FreeToolsActiveOrdersDatum> dataList, noAdvanceDataList;
    private FreeToolsActiveOrdersAdapter adapter;
    /**
     * Kept in a field so onSuccessDoneClicked can dismiss the success dialog it belongs to.
     */
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: extras and default dates are read first, then views are bound, and
        // only then are texts, adapters and switch listeners set up, because those steps touch the
        // bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools_update_order_status);

        isUpdateOrders = getIntent().getBooleanExtra("isUpdateOrders", false);
        startDate = getIntent().getStringExtra("startDate");
        formattedDate = getIntent().getStringExtra("formattedDate");
        totalOrderCount = getIntent().getStringExtra("totalOrderCount");
        totalUpdateOrderCount = getIntent().getIntExtra("totalUpdateOrderCount",0);
        // getSerializableExtra returns null when the extra is absent, which is what sends the
        // screen down the fetch path below.
        noAdvanceDataList = (List<FreeToolsActiveOrdersDatum>) getIntent().getSerializableExtra("noAdvancePaymentList");

        // Without a start date, the default is the day before the current UTC day, as a
        // "yyyy-MM-dd" string. It returns null only if that string cannot be parsed back.
        if (startDate == null) startDate = getYesterdayDate(getTodayDateUTC());

        // The display date defaults to the same day reformatted as "MMM dd, yyyy", with the month
        // name taken from the device's default locale.
        if (formattedDate == null) formattedDate = getYesterdayDateFormatted(getYesterdayDate(getTodayDateUTC()));

        findViews();

        initRecyclerView();

        setUpToolBar();
        changeBackIcon(R.drawable.close_back_light_grey);

        // Pre-supplied orders skip the network: only those rows are shown, and the description
        // reports how many of totalUpdateOrderCount lack an advance.
        if (noAdvanceDataList != null && noAdvanceDataList.size() > 0) {
            // The plural string is used for two or more orders and the singular one for exactly
            // one; both are filled with the list size and totalUpdateOrderCount.
            if (noAdvanceDataList.size() > 1)
                descText.setText(String.format(getFTString("orders_without_advance_amount", R.string.orders_without_advance_amount),noAdvanceDataList.size(),totalUpdateOrderCount));
            else
                descText.setText(String.format(getFTString("order_without_advance_amount", R.string.order_without_advance_amount),noAdvanceDataList.size(),totalUpdateOrderCount));
            // Uses the same adapter flag combination as the payment-mode adapter in getOrders, and
            // its row callback syncs only the paid switch.
            adapter = new FreeToolsActiveOrdersAdapter(noAdvanceDataList, this, false,
                    false,true, new FreeToolsActiveOrdersAdapter.SwitchListener() {
                @Override
                public void onSwitchClicked(SparseBooleanArray itemStateArray, boolean isSwitchChecked) {
                    setSelectAllSwitchState(itemStateArray, allOrdersPaidSwitch, false, noAdvanceDataList);
                }
            },null,null);
            ordersRecyclerView.setAdapter(adapter);
        } else {
            // Shows the count from the intent right away; getOrders replaces it with the fetched
            // list size once the response arrives.
            setOrderCount();

            // Order mode filters the query by delivery status "1"; payment mode filters by payment
            // statuses "1,2". The other filter is left null.
            if (isUpdateOrders)
                getOrders("1", null);
            else
                getOrders(null, "1,2");
        }

        // Mode styling: only the matching select-all switch is visible, and the shared switch row
        // starts grey with the mode's label.
        if (isUpdateOrders) {
            titleText.setText(getFTString("updating_active_order_status", R.string.updating_active_order_status));
            confirmText.setBackgroundResource(R.drawable.red_button_corner_shape);
            allOrdersDeliveredSwitch.setVisibility(View.VISIBLE);
            allOrdersPaidSwitch.setVisibility(View.GONE);
            setSwitchLayout(getResources().getDrawable(R.drawable.rectangle_2_dp_grey), getResources().getColor(R.color.private_kitchen_tutorial_text_color),
                    getFTString("all_orders_received", R.string.all_orders_received));
        } else {
            titleText.setText(getFTString("updating_active_payment_status", R.string.updating_active_payment_status));
            confirmText.setBackgroundResource(R.drawable.private_kitchen_btn_selected);
            allOrdersPaidSwitch.setVisibility(View.VISIBLE);
            allOrdersDeliveredSwitch.setVisibility(View.GONE);
            setSwitchLayout(getResources().getDrawable(R.drawable.rectangle_2_dp_grey), getResources().getColor(R.color.private_kitchen_tutorial_text_color),
                    getFTString("mark_all_orders_paid", R.string.mark_all_orders_paid));
        }
        // Both listeners are attached after the initial styling and with no setChecked call before
        // them, so setup never triggers a check-all.
        allOrdersDeliveredSwitch.setOnCheckedChangeListener(allOrdersDeliveredSwitchListener);
        allOrdersPaidSwitch.setOnCheckedChangeListener(allOrdersPaidSwitchListener);

        confirmText.setOnClickListener(this::onConfirmClicked);
    }

    /**
     * Held as fields rather than inline lambdas so setSelectAllSwitchState can detach a listener
     * and then reattach the same instance.
     */
    private CompoundButton.OnCheckedChangeListener allOrdersDeliveredSwitchListener = (compoundButton, isChecked) -> {
        onAllOrdersDeliveredChanged(compoundButton, isChecked);
    };

    private CompoundButton.OnCheckedChangeListener allOrdersPaidSwitchListener = (compoundButton, isChecked) -> {
        onAllOrdersPaidChanged(compoundButton, isChecked);
    };

    /**
     * Checking turns the switch row red with white text and checks every row in the adapter;
     * unchecking restores grey and unchecks all rows. While a fetch is still pending the adapter
     * is null, so only the styling changes.
     */
    private void onAllOrdersDeliveredChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            setSwitchLayout(getResources().getDrawable(R.drawable.background_rectangle_shape_red), getResources().getColor(R.color.text_color_white),
                    getFTString("all_orders_received", R.string.all_orders_received));
            if (adapter != null)
                adapter.setAllOrdersChecked(true);
        } else {
            setSwitchLayout(getResources().getDrawable(R.drawable.rectangle_2_dp_grey), getResources().getColor(R.color.private_kitchen_tutorial_text_color),
                    getFTString("all_orders_received", R.string.all_orders_received));
            if (adapter != null)
                adapter.setAllOrdersChecked(false);
        }
    }

    /**
     * Same as the delivered handler, but the checked state uses the green background and the paid
     * label.
     */
    private void onAllOrdersPaidChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            setSwitchLayout(getResources().getDrawable(R.drawable.green_pk_rectangle_4_dp), getResources().getColor(R.color.text_color_white),
                    getFTString("mark_all_orders_paid", R.string.mark_all_orders_paid));
            if (adapter != null)
                adapter.setAllOrdersChecked(true);
        } else {
            setSwitchLayout(getResources().getDrawable(R.drawable.rectangle_2_dp_grey), getResources().getColor(R.color.private_kitchen_tutorial_text_color),
                    getFTString("mark_all_orders_paid", R.string.mark_all_orders_paid));
            if (adapter != null)
                adapter.setAllOrdersChecked(false);
        }
    }

    private void onConfirmClicked(View view) {
        // Nothing to submit when both lists are empty or missing, so the button is left untouched.
        if ((noAdvanceDataList == null || noAdvanceDataList.isEmpty()) && (dataList == null || dataList.isEmpty())) return;
        // Disabling blocks double submission while a request runs. It is re-enabled when no row is
        // selected or when a request fails, but on success it stays disabled until Done is
        // pressed.
        if (confirmText.isEnabled()) confirmText.setEnabled(false);

        List<FreeToolsUpdatePaymentStatusData> paymentDataList = new ArrayList<>();
        List<FreeToolsUpdateOrderData> orderDataList = new ArrayList<>();
        // Pre-supplied orders are always sent as payment updates, even when isUpdateOrders is
        // true.
        if (noAdvanceDataList != null && noAdvanceDataList.size() > 0) {
            FreeToolsUpdatePaymentStatusSendData paymentSendData;
            for (int i = 0; i < noAdvanceDataList.size(); i++) {
                // Only rows whose isStatusUpdated flag is set go into the request; all other rows
                // are left out.
                if (noAdvanceDataList.get(i).isStatusUpdated()) {

                    FreeToolsUpdatePaymentStatusData data = new FreeToolsUpdatePaymentStatusData();
                    data.setId(noAdvanceDataList.get(i).getOrderId());
                    data.setPaymentStatus(3);
                    // Remaining amount: total minus discount minus what was already paid
                    double amount = noAdvanceDataList.get(i).getTotalAmount() -
                            noAdvanceDataList.get(i).getDiscountAmount().intValue()
                            - noAdvanceDataList.get(i).getTotalAmountPaid();
                    // The discount is truncated by intValue before subtracting. For example, total
                    // 500, discount 20.7 and paid 100 give 500 - 20 - 100 = 380.
                    data.setAmount(amount);
                    paymentDataList.add(data);
                }
            }

            // The send object is always built, but it is sent only when at least one row was
            // selected; otherwise a toast asks for a selection and the button comes back.
            paymentSendData = new FreeToolsUpdatePaymentStatusSendData();
            paymentSendData.setOrders(paymentDataList);
            if (paymentDataList.size() > 0)
                updatePaymentStatus(paymentSendData, paymentDataList.size());
            else {
                Toast.makeText(this, getFTString("please_select_at_least_one_order",
                        R.string.please_select_at_least_one_order), Toast.LENGTH_SHORT).show();
                confirmText.setEnabled(true);
            }
        } else {
            // Order mode sends order status 2 for each selected row, with no amount.
            if (isUpdateOrders) {
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).isStatusUpdated()) {
                            FreeToolsUpdateOrderData data = new FreeToolsUpdateOrderData();
                            data.setId(dataList.get(i).getOrderId());
                            data.setOrderStatus(2);
                            orderDataList.add(data);
                        }
                    }

                    FreeToolsUpdateOrderSendData orderSendData = new FreeToolsUpdateOrderSendData();
                    orderSendData.setOrders(orderDataList);
                    if (orderDataList.size() > 0)
                        updateOrderStatus(orderSendData, orderDataList.size());
                    else {
                        Toast.makeText(this, getFTString("please_select_at_least_one_order",
                                R.string.please_select_at_least_one_order), Toast.LENGTH_SHORT).show();
                        confirmText.setEnabled(true);
                    }
                }
            } else {
                // Payment mode for fetched orders builds the same payload, with the same amount
                // formula, as the pre-supplied branch above.
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).isStatusUpdated()) {

                            FreeToolsUpdatePaymentStatusData data = new FreeToolsUpdatePaymentStatusData();
                            data.setId(dataList.get(i).getOrderId());
                            data.setPaymentStatus(3);
                            // As above, only the integer part of the discount is subtracted, so a
                            // fractional discount leaves the sent amount up to one unit higher.
                            double amount = dataList.get(i).getTotalAmount() - dataList.get(i).getDiscountAmount().intValue()
                                    - dataList.get(i).getTotalAmountPaid();
                            data.setAmount(amount);
                            paymentDataList.add(data);
                        }
                    }

                    FreeToolsUpdatePaymentStatusSendData paymentSendData = new FreeToolsUpdatePaymentStatusSendData();
                    paymentSendData.setOrders(paymentDataList);
                    if (paymentDataList.size() > 0)
                        updatePaymentStatus(paymentSendData, paymentDataList.size());
                    else {
                        Toast.makeText(this, getFTString("please_select_at_least_one_order",
                                R.string.please_select_at_least_one_order), Toast.LENGTH_SHORT).show();
                        confirmText.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Called from the success dialog's Done button. It re-enables confirm, dismisses the dialog
     * and returns RESULT_OK with "isDataChanged" so the caller knows to refresh.
     */
    private void onSuccessDoneClicked(View view) {
        confirmText.setEnabled(true);

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        Intent intent = new Intent();
        intent.putExtra("isDataChanged", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Checks the stored values, not the keys, and stops at the first true. An empty array gives
     * false.
     */
    private boolean containsTrueValue(SparseBooleanArray sparseBooleanArray) {
        boolean hasTrue = false;
        for (int i = 0; i < sparseBooleanArray.size(); i++) {
            if (sparseBooleanArray.valueAt(i)) {
                hasTrue = true;
                break;
            }
        }
        return hasTrue;
    }

    /**
     * Mirror of containsTrueValue: true as soon as any stored value is false, and false for an
     * empty array.
     */
    private boolean containsFalseValue(SparseBooleanArray sparseBooleanArray) {
        boolean hasFalse = false;
        for (int i = 0; i < sparseBooleanArray.size(); i++) {
            if (!sparseBooleanArray.valueAt(i)) {
                hasFalse = true;
                break;
            }
        }
        return hasFalse;
    }

    /**
     * Must run before anything in onCreate that touches these views, since every field set here
     * starts out null.
     */
    private void findViews() {
        titleText = findViewById(R.id.title_text);
        descText = findViewById(R.id.desc_text);
        ordersLayout = findViewById(R.id.orders_layout);
        ordersRecyclerView = findViewById(R.id.orders_recycler_view);
        confirmText = findViewById(R.id.confirm_text);
        allOrdersDeliveredSwitch = findViewById(R.id.all_orders_switch);
        allOrdersPaidSwitch = findViewById(R.id.all_orders_paid_switch);
        confirmText.setText(getFTString("confirm_and_apply", R.string.confirm_and_apply));
        allOrdersText = findViewById(R.id.all_buyers_text);
        allOrdersLayout = findViewById(R.id.all_orders_layout);
    }

    /**
     * Parses the UTC start-of-day string back into a Date; it comes back null if that string is
     * null or cannot be parsed. The result is passed to atEndOfDay to get the query's upper bound.
     */
    private Date getEndDate() {
        Date date = null;
        SimpleDateFormat sdf = null;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {

            date = sdf.parse(getFormattedStartDate());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Builds the query's lower bound as "yyyy-MM-dd HH:mm:ss" in UTC. startDate is parsed in the
     * device's default time zone and formatted in UTC, so the result is local midnight shown in
     * UTC. For example, a device at UTC+2 gives 22:00:00 on the previous day. It returns null if
     * startDate cannot be parsed.
     */
    private String getFormattedStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = null;
        String formattedDate = null;
        try {
            // setTime replaces everything the calendar held, including the fields set to zero
            // above, with the parsed midnight.
            calendar.setTime(sdf1.parse(startDate));
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            formattedDate = sdf.format(calendar.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Fetches the day's orders with the stored access token and user id, filtered by whichever of
     * the two statuses is non-null, using the current page and a page size of 100.
     */
    private void getOrders(String deliveryStatus, String paymentStatus) {
        TrendingImageService service = NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class);
        Call<FreeToolsActiveOrderResponse> call = service.getFreeToolsActiveOrders(getHeaderMap(new Preferences(mContext).getAccessToken()),
                new Preferences(mContext).getUserID(), getFormattedStartDate(), atEndOfDay(getEndDate()), null, deliveryStatus, paymentStatus, page, 100);
        // The shared progress dialog is shown before enqueueing and hidden first thing in both
        // callbacks.
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<FreeToolsActiveOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderResponse> call, Response<FreeToolsActiveOrderResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // A response counts as usable only when it succeeded, has a body flagged success,
                // and holds a non-empty order list.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() &&
                        response.body().getActiveOrder() != null && response.body().getActiveOrder()
                        .getFreeToolsActiveOrdersData() != null && response.body().getActiveOrder()
                        .getFreeToolsActiveOrdersData().size() > 0) {

                    dataList = response.body().getActiveOrder()
                            .getFreeToolsActiveOrdersData();

                    // The description now shows the number of orders actually returned, which is
                    // at most 100 for one page.
                    totalOrderCount = String.valueOf(dataList.size());
                    setOrderCount();

                    // A non-null delivery filter marks order mode. Its adapter callback also
                    // stores the row states and syncs the delivered switch against dataList.
                    if (deliveryStatus != null) {
                        adapter = new FreeToolsActiveOrdersAdapter(dataList, FreeToolsUpdateOrderPaymentStatusActivity.this,
                                false, true, false, new FreeToolsActiveOrdersAdapter.SwitchListener() {
                            @Override
                            public void onSwitchClicked(SparseBooleanArray itemStateArray, boolean isSwitchChecked) {
                                itemStateOrderStatusArray = itemStateArray;
                                setSelectAllSwitchState(itemStateArray, allOrdersDeliveredSwitch, true, dataList);
                            }
                        },null,null);
                    } else {
                        // Payment-mode adapter: its callback syncs the paid switch against the
                        // list read again from the same response body.
                        adapter = new FreeToolsActiveOrdersAdapter(response.body().getActiveOrder()
                                .getFreeToolsActiveOrdersData(), FreeToolsUpdateOrderPaymentStatusActivity.this,
                                false, false, true, new FreeToolsActiveOrdersAdapter.SwitchListener() {
                            @Override
                            public void onSwitchClicked(SparseBooleanArray itemStateArray, boolean isSwitchChecked) {
                                setSelectAllSwitchState(itemStateArray, allOrdersPaidSwitch, false, response.body().getActiveOrder()
                                .getFreeToolsActiveOrdersData());
                            }
                        },null,null);
                    }
                    ordersRecyclerView.setAdapter(adapter);
                } else {
                    // With no usable orders, including a reload that comes back empty, the screen
                    // closes right away and reports "isDataChanged" so the caller refreshes.
                    Intent intent = new Intent();
                    intent.putExtra("isDataChanged", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsActiveOrderResponse> call, Throwable t) {
                // On a network failure the screen stays open with no adapter, so confirm returns
                // early and the select-all switches only restyle.
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FreeToolsUpdateOrderPaymentStatusActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong),
                        Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    /**
     * Returns the current UTC calendar day as "yyyy-MM-dd", which can differ from the device's
     * local day near midnight.
     */
    private String getTodayDateUTC() {
        Calendar calendar = Calendar.getInstance();
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(("UTC")));
        String date = simpleDateFormat.format(calendar.getTime());
        return date;
    }

    /**
     * Parses and formats in UTC and steps back one calendar day. For example, the first of a month
     * becomes the last day of the month before. It returns null if todayDate cannot be parsed.
     */
    private String getYesterdayDate(String todayDate) {
        String yesterday = null;
        Calendar calendar = Calendar.getInstance();
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        sdf.setTimeZone(TimeZone.getTimeZone(("UTC")));

        try {
            calendar.setTime(sdf.parse(todayDate));
            calendar.add(Calendar.DATE, -1);
            yesterday = sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return yesterday;
    }

    /**
     * Reformats a "yyyy-MM-dd" day as "MMM dd, yyyy". Both formats use the device's default zone,
     * so the day does not shift, and the method does not subtract a day itself. It returns null on
     * a parse failure.
     */
    private String getYesterdayDateFormatted(String yesterdayDate) {
        String yesterday = null;
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            yesterday = new SimpleDateFormat("MMM dd, yyyy").format(sdf.parse(yesterdayDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return yesterday;
    }

    private void initRecyclerView() {
        ordersRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
    }

    /**
     * The plural string is chosen only for counts above 1, so 0 and 1 both use the singular one. A
     * null or non-numeric totalOrderCount makes parseInt throw, and the description then falls
     * back to the date alone.
     */
    private void setOrderCount() {
        try {
            if (Integer.parseInt(totalOrderCount) > 1)
                descText.setText(String.format(getFTString("date_orders_count", R.string.date_orders_count),
                        formattedDate, Integer.parseInt(totalOrderCount)));
            else
                descText.setText(String.format(getFTString("date_order_count", R.string.date_order_count),
                        formattedDate, Integer.parseInt(totalOrderCount)));
        } catch (Exception pe) {
            descText.setText(formattedDate);
        }
    }

    /**
     * Acts only when the adapter reports one state per shown order. With three rows {true, false,
     * true} the select-all switch goes off and grey, and because its listener is detached
     * meanwhile, the rows keep their individual checks.
     */
    private void setSelectAllSwitchState(final SparseBooleanArray itemStateArray,
                                         final SwitchCompat selectAllSwitch,
                                         boolean isDelivered,
                                         final List<FreeToolsActiveOrdersDatum> datumList) {
        // A size mismatch, for example before the adapter has tracked every row, leaves the switch
        // unchanged.
        if (datumList != null && itemStateArray.size() == datumList.size()) {
            if (containsTrueValue(itemStateArray) && containsFalseValue(itemStateArray)) {
                selectAllSwitch.setOnCheckedChangeListener(null);
                selectAllSwitch.setChecked(false);
                if (isDelivered) {
                    setSwitchLayout(getResources().getDrawable(R.drawable.rectangle_2_dp_grey),
                            getResources().getColor(R.color.private_kitchen_tutorial_text_color),
                            getFTString("all_orders_received", R.string.all_orders_received));
                    selectAllSwitch.setOnCheckedChangeListener(allOrdersDeliveredSwitchListener);
                }
                else {
                    setSwitchLayout(getResources().getDrawable(R.drawable.rectangle_2_dp_grey),
                            getResources().getColor(R.color.private_kitchen_tutorial_text_color),
                            getFTString("mark_all_orders_paid", R.string.mark_all_orders_paid));
                    selectAllSwitch.setOnCheckedChangeListener(allOrdersPaidSwitchListener);
                }

            } else if (!containsTrueValue(itemStateArray) && containsFalseValue(itemStateArray)) {
                selectAllSwitch.setOnCheckedChangeListener(null);
                selectAllSwitch.setChecked(false);
                if (isDelivered) {
                    setSwitchLayout(getResources().getDrawable(R.drawable.rectangle_2_dp_grey),
                            getResources().getColor(R.color.private_kitchen_tutorial_text_color),
                            getFTString("all_orders_received", R.string.all_orders_received));
                    selectAllSwitch.setOnCheckedChangeListener(allOrdersDeliveredSwitchListener);
                }
                else {
                    setSwitchLayout(getResources().getDrawable(R.drawable.rectangle_2_dp_grey),
                            getResources().getColor(R.color.private_kitchen_tutorial_text_color),
                            getFTString("mark_all_orders_paid", R.string.mark_all_orders_paid));
                    selectAllSwitch.setOnCheckedChangeListener(allOrdersPaidSwitchListener);
                }
            } else {
                // When every row is checked the listener stays attached, so turning the switch on
                // runs the mode handler, which restyles the row and checks all rows again. If the
                // switch is already on, setChecked does nothing.
                selectAllSwitch.setChecked(true);
            }
        }
    }

    /**
     * Both select-all switches share this one background and label row; the caller passes the
     * mode's colours and text.
     */
    private void setSwitchLayout(Drawable drawable, int textColor, String text) {
        allOrdersLayout.setBackground(drawable);
        allOrdersText.setText(text);
        allOrdersText.setTextColor(textColor);
    }

    /**
     * The message uses the plural string for two or more updated orders and the singular one
     * otherwise.
     */
    private void showOrderStatusUpdateSuccessDialog(int orderStatusPaymentStatusCount) {
        View successAddressEditView = LayoutInflater.from(this).
                inflate(R.layout.order_update_success_layout, null);
        TextView ordersUpdatedText = successAddressEditView.findViewById(R.id.order_updated_text);
        TextView doneText = successAddressEditView.findViewById(R.id.done_text);

        doneText.setText(getFTString("ftamio_done", R.string.ftamio_done));
        if (orderStatusPaymentStatusCount > 1)
            ordersUpdatedText.setText(String.format(getFTString("orders_updated_successfully",
                    R.string.orders_updated_successfully), orderStatusPaymentStatusCount));
        else
            ordersUpdatedText.setText(String.format(getFTString("order_updated_successfully",
                    R.string.order_updated_successfully), orderStatusPaymentStatusCount));

        doneText.setOnClickListener(v -> {
            onSuccessDoneClicked(v);
        });

        // Stored in the field so onSuccessDoneClicked can dismiss this same dialog.
        dialog = new Dialog(this);
        dialog.setContentView(successAddressEditView);
        dialog.show();

        /*In order to get the height of screen*/
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int height = displaymetrics.heightPixels;
        // The window size is set after show() so it applies to the created window: full width,
        // height fitting the content.
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With cancel and outside-touch dismissal off, the dialog can be left only through Done,
        // which also sets the result and closes the screen.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Sends the bulk order-status change. orderCount only feeds the success message, and confirm
     * is re-enabled on a rejected response or a network failure.
     */
    private void updateOrderStatus(FreeToolsUpdateOrderSendData sendData, int orderCount) {
        TrendingImageService service = NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class);
        Call<SuccessAndMessageResponseOnly> call = service.bulkUpdateOrderStatus(getHeaderMap(new Preferences(mContext).getAccessToken()),
                new Preferences(mContext).getUserID(), sendData);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null &&
                        response.body().getSuccess()) {
                    // On success confirm stays disabled, so no second submission can happen behind
                    // the dialog.
                    showOrderStatusUpdateSuccessDialog(orderCount);
                } else {
                    Toast.makeText(FreeToolsUpdateOrderPaymentStatusActivity.this,
                            getFTString("could_not_update_order", R.string.could_not_update_order),
                            Toast.LENGTH_SHORT).show();
                    confirmText.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FreeToolsUpdateOrderPaymentStatusActivity.this,
                        getFTString("toast_something_wrong", R.string.toast_something_wrong),
                        Toast.LENGTH_SHORT).show();
                CustomLog.e("Error bulk PATCH Orders", t.toString());
                confirmText.setEnabled(true);
            }
        });
    }

    /**
     * Same flow as updateOrderStatus, but calls the bulk payment-status endpoint with the payment
     * payload.
     */
    private void updatePaymentStatus(FreeToolsUpdatePaymentStatusSendData sendData, int orderCount) {
        TrendingImageService service = NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class);
        Call<SuccessAndMessageResponseOnly> call = service.bulkUpdatePaymentStatus(getHeaderMap(new Preferences(mContext).getAccessToken()),
                new Preferences(mContext).getUserID(), sendData);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null &&
                        response.body().getSuccess()) {
                    showOrderStatusUpdateSuccessDialog(orderCount);
                } else {
                    Toast.makeText(FreeToolsUpdateOrderPaymentStatusActivity.this,
                            getFTString("could_not_update_order", R.string.could_not_update_order),
                            Toast.LENGTH_SHORT).show();
                    confirmText.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(FreeToolsUpdateOrderPaymentStatusActivity.this,
                        getFTString("toast_something_wrong", R.string.toast_something_wrong),
                        Toast.LENGTH_SHORT).show();
                CustomLog.e("Error bulk PATCH Orders", t.toString());
                confirmText.setEnabled(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child screen reports an order-details status update, or returns request code
        // 2115, the list is reloaded from the first page in the current mode.
        if (requestCode == Constants.ORDER_DETAILS_STATUS_UPDATED || requestCode == 2115) {
            if (dataList != null && dataList.size() > 0)
                dataList.clear();
            page = 1;
            if (isUpdateOrders) {
                // Turning the switch off runs its listener, which unchecks all rows on the old
                // adapter before getOrders replaces it.
                allOrdersDeliveredSwitch.setChecked(false);
                getOrders("1", null);
            } else {
                allOrdersPaidSwitch.setChecked(false);
                getOrders(null, "1,2");
            }
        }
    }
}
