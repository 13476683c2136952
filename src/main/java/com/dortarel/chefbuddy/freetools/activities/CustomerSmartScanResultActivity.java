/*
 * Shows a per-buyer scan: buyer details, a buyer-quality label, the buyer's top ordered dish and a
 * bar chart of per-date values for a chosen time window. onCreate fills the buyer header from the
 * intent's parcel, or fetches the buyer by id first, and only then calls getScanResult, because
 * that request needs the buyer's id. Each scan response replaces ordersGraphList, which
 * initBarChart and showBarChart turn into axis labels and bars. Time-period taps move startTime
 * back and re-request the scan, while the sales/dishes toggle only redraws from the stored list.
 * The notify button posts a notification for the top dish and maps known server error codes to a
 * bottom-sheet message.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.CustomerMostOrderedDishAdapter;
import com.dortarel.chefbuddy.freetools.adapters.TimePeriodSelectAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CustomerInsightScanResponse;
import com.dortarel.chefbuddy.retrofit.pojo.CustomerOrdersGraph;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEventTrackerPayload;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemNotif;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuItemNotifRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's click listener so taps on the time-period chips arrive in onItemClicked
 * with the chip's position.
 */
public class CustomerSmartScanResultActivity extends BaseActivity implements TimePeriodSelectAdapter.ItemClickListener {

    private TextView smartScanHeader;
    private TextView buyerNameText;
    private TextView buyerPhoneText;
    private TextView buyerAddressText;
    private TextView buyerStatusText;
    private CircleImageView buyerAvatar;
    private TextView timePeriodHeader;
    private RecyclerView timeRecyclerView;
    private TextView mostOrderedDishTitle;
    private TextView mostOrderedDishDescText;
    private TextView notifyBuyerTitle;
    private TextView notifyBuyerText;
    private TextView orderPatternTitle;
    private TextView lastSevenDaysText;
    private TextView salesText;
    private TextView dishesText;
    private TextView addOrders;
    private TextView noDataMsg;
    private TextView noDataText;
    private LinearLayout noDataLayout;
    private BarChart barChart;
    private LinearLayout mostOrderedDishLayout;
    private LinearLayout orderPatternLayout;
    private TextView dishNameText, dishOrderCountText;
    private ImageView dishImage;

    private TimePeriodSelectAdapter timePeriodSelectAdapter;
    private CustomerMostOrderedDishAdapter mostOrderedDishAdapter;

    /**
     * Null until it comes from the intent or from getBuyerById; getScanResult and notifyBuyer
     * dereference it, so both may only run once it is set.
     */
    private FreeToolsBuyer buyer;

    /**
     * Replaced by every valid scan response and cleared by an invalid one; the chart methods and
     * both toggles read it, and a null or empty list means there is nothing to redraw.
     */
    private List<CustomerOrdersGraph> ordersGraphList;
    /**
     * Reused across responses; the entry at index i labels the bar drawn at x = i.
     */
    private final ArrayList<String> xAxisLabel = new ArrayList<>();

    /**
     * Day count of the last chosen period; it starts at 0 and is only passed on to setDayHeaders.
     */
    private int selectedTimePeriod = 0;
    /**
     * startTime and endTime hold UTC strings in "yyyy-MM-dd HH:mm:ss" form that bound the scan
     * request; selectedSalesDishesType is "sales" for average order counts, and any other value
     * makes showBarChart plot dish counts.
     */
    private String startTime = "", endTime = "", selectedSalesDishesType = "sales";
    /**
     * The intent's buyer id; it is used to fetch the buyer when no parcel was passed, and it takes
     * priority as the id in the scan tracking event.
     */
    private String buyerId;

    /**
     * Holds only the most recently built notify bottom sheet, so the "got" button can dismiss it.
     */
    private BottomSheetDialog notifyBuyerBottomSheet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_smart_scan_result);
        // The intent may carry a full buyer parcel, or only a buyerId that getBuyerById resolves
        // later.
        buyer = (FreeToolsBuyer) getIntent().getParcelableExtra("buyer");
        buyerId = getIntent().getStringExtra("buyerId");
        findViews();
        setFTStrings();
        initRecyclerViews();
        setUpToolBar();
        setToolBarTitle(getFTString("smart_sca_result", R.string.smart_sca_result));
        changeBackIcon(R.drawable.back_white);
        // Default 7-day window. If today is local day N, endTime is 00:00:00.000 local on day N
        // and startTime is 23:59:59.999 local on day N-7, both rendered in UTC.
        endTime = atStartOfDay(Calendar.getInstance().getTime());
        startTime = getLastDateEndTime(-7);
        // Keeps the header texts in step with the default 7-day window that was just computed.
        setDayHeaders(7);
        if (buyer != null) {
            buyerNameText.setText(buyer.getFullName());
            buyerPhoneText.setText(buyer.getPhone());
            // The address is shown only when both door number and locality are non-empty;
            // otherwise the text is cleared rather than showing a partial value.
            if (buyer.getAddress() != null && buyer.getAddress().getDoorNumber() != null && !buyer.getAddress().getDoorNumber().isEmpty()
                    && buyer.getAddress().getApartmentLocality() != null && !buyer.getAddress().getApartmentLocality().isEmpty())
                buyerAddressText.setText(buyer.getAddress().getDoorNumber() + ", " + buyer.getAddress().getApartmentLocality());
            else
                buyerAddressText.setText("");
            // Loads the remote avatar when a URL is present, and otherwise draws initials from the
            // full name.
            if (buyer.getImageUrl() != null && buyer.getImageUrl().length() > 0)
                FoodyBuddyApplication.getInstance().loadImage(buyerAvatar, buyer.getImageUrl());
            else
                setAvatarInitials(CustomerSmartScanResultActivity.this, buyer.getFullName(), buyerAvatar);
            // The scan request reads buyer.getId(), so it runs here only on the branch where the
            // parcel supplied the buyer; the other branch starts it from getBuyerById's callback.
            getScanResult();
        } else {
            getBuyerById();
        }
        // The activity acts as both context and click listener; the list order from
        // populateTimePeriodFilter must match the positions handled in onItemClicked.
        timePeriodSelectAdapter = new TimePeriodSelectAdapter(populateTimePeriodFilter(), this, this);
        timeRecyclerView.setAdapter(timePeriodSelectAdapter);
        // The toggle is set to "sales" before any chart is drawn, because the Retrofit callback
        // that calls showBarChart runs on the main thread only after onCreate returns.
        setSalesSelected();
        salesText.setOnClickListener(view -> onSalesClicked(view));
        dishesText.setOnClickListener(view -> onDishesClicked(view));
    }

    /**
     * Each label is looked up by key through getFTString, with the bundled string resource as the
     * second argument.
     */
    private void setFTStrings() {
        noDataMsg.setText(getFTString("no_orders_saved_customer_selected_time", R.string.no_orders_saved_customer_selected_time));
        noDataText.setText(getFTString("no_data_for_selected_period", R.string.no_data_for_selected_period));
        smartScanHeader.setText(getFTString("smart_scan_for", R.string.smart_scan_for));
        timePeriodHeader.setText(getFTString("time_period", R.string.time_period));
        mostOrderedDishTitle.setText(getFTString("most_ordered_dish", R.string.most_ordered_dish));
        notifyBuyerTitle.setText(getFTString("you_can_notify_this_customer", R.string.you_can_notify_this_customer));
        notifyBuyerText.setText(getFTString("notify_customer", R.string.notify_customer));
        orderPatternTitle.setText(getFTString("order_pattern", R.string.order_pattern));

        salesText.setText(getFTString("avg_sales", R.string.avg_sales));
        dishesText.setText(getFTString("no_of_dishes", R.string.no_of_dishes));
    }

    private void findViews() {
        smartScanHeader = findViewById(R.id.smartScanHeader);
        buyerNameText = findViewById(R.id.buyerNameText);
        buyerPhoneText = findViewById(R.id.buyerPhoneText);
        buyerAddressText = findViewById(R.id.buyerAddressText);
        buyerStatusText = findViewById(R.id.buyerStatusText);
        buyerAvatar = findViewById(R.id.buyerAvatar);
        timePeriodHeader = findViewById(R.id.timePeriodHeader);
        timeRecyclerView = findViewById(R.id.timeRecyclerView);
        mostOrderedDishTitle = findViewById(R.id.mostOrderedDishTitle);
        mostOrderedDishDescText = findViewById(R.id.mostOrderedDishDescText);
        notifyBuyerTitle = findViewById(R.id.notifyBuyerTitle);
        notifyBuyerText = findViewById(R.id.notifyBuyerText);
        orderPatternTitle = findViewById(R.id.orderPatternTitle);
        lastSevenDaysText = findViewById(R.id.lastSevenDaysText);
        salesText = findViewById(R.id.salesText);
        dishesText = findViewById(R.id.dishesText);
        addOrders = findViewById(R.id.addOrders);
        noDataMsg = findViewById(R.id.noDataMsg);
        noDataText = findViewById(R.id.noDataText);
        noDataLayout = findViewById(R.id.noDataLayout);
        barChart = findViewById(R.id.barChart);
        mostOrderedDishLayout = findViewById(R.id.mostOrderedDishLayout);
        orderPatternLayout = findViewById(R.id.orderPatternLayout);

        dishImage = findViewById(R.id.dishImage);
        dishNameText = findViewById(R.id.dishNameText);
        dishOrderCountText = findViewById(R.id.dishOrderCountText);

        // The add-order button is wired here, so it works before the buyer is known; startAddOrder
        // ignores taps until buyer is set.
        addOrders.setOnClickListener(view -> startAddOrder(view));
    }

    /**
     * Returns without effect while buyer is still null, which means loading has not finished or
     * the fetch produced no buyer.
     */
    private void startAddOrder(View view){
        if (buyer == null) {
            return;
        }
        FreeToolsPostOrderData freeToolsAddOrder = new FreeToolsPostOrderData();
        freeToolsAddOrder.setBuyerId(buyer.getId());
        // Both tracking events need a numeric user id for Integer.valueOf, so they are skipped
        // when the stored id is null or empty; navigation happens either way.
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            trackFreeToolsEvent("cb_add_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()),
                    mContext);
            trackFreeToolsEvent("freeToolsCreateSingleOrder", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()),
                    this);
        }
        // Passes the order data seeded with only the buyer id, along with the buyer itself, to the
        // menu-item selection screen.
        navigator.gotoFreeToolsAddMenuItemsToOrderActivity(freeToolsAddOrder, buyer);
    }

    private void getBuyerById() {
        // This request sends the raw access token as an argument, while getScanResult and
        // notifyBuyer send a header map built from it.
        final Call<FreeToolsBuyerObject> getBuyerById = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .getBuyerById(this.preferences.getAccessToken(), this.preferences.getUserID(), buyerId);
        CustomLog.e("Chef Buddy", getBuyerById.request().url().toString());
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        getBuyerById.enqueue(new Callback<FreeToolsBuyerObject>() {
            @Override
            public void onResponse(Call<FreeToolsBuyerObject> call, Response<FreeToolsBuyerObject> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Only a successful response with a body and data fills the header and starts the
                // scan; any other response leaves buyer null and the screen empty, apart from the
                // hidden dialog.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    buyer = response.body().getData().getBuyer();
                    buyerNameText.setText(buyer.getFullName());
                    buyerPhoneText.setText(buyer.getPhone());
                    if (buyer.getAddress() != null && buyer.getAddress().getDoorNumber() != null && !buyer.getAddress().getDoorNumber().isEmpty()
                            && buyer.getAddress().getApartmentLocality() != null && !buyer.getAddress().getApartmentLocality().isEmpty())
                        buyerAddressText.setText(buyer.getAddress().getDoorNumber() + ", " + buyer.getAddress().getApartmentLocality());
                    else
                        buyerAddressText.setText("");
                    if (buyer.getImageUrl() != null && buyer.getImageUrl().length() > 0)
                        FoodyBuddyApplication.getInstance().loadImage(buyerAvatar, buyer.getImageUrl());
                    else
                        setAvatarInitials(CustomerSmartScanResultActivity.this, buyer.getFullName(), buyerAvatar);
                    // Chained here because the scan request needs the id of the buyer that was
                    // just received.
                    getScanResult();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsBuyerObject> call, Throwable t) {
                // A network failure only logs; buyer stays null, so the add-order button keeps
                // doing nothing.
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error : ", t.toString());
            }
        });
    }

    private void getScanResult() {
        // Sends the current startTime and endTime; only startTime changes with the period chips,
        // while endTime stays at the start of the day on which onCreate ran.
        final Call<CustomerInsightScanResponse> getScanResponse = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class)
                .getCustomerScanResult(getHeaderMap(this.preferences.getAccessToken()),
                        this.preferences.getUserID(), buyer.getId(), startTime, endTime);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        getScanResponse.enqueue(new Callback<CustomerInsightScanResponse>() {
            @Override
            public void onResponse(Call<CustomerInsightScanResponse> call, Response<CustomerInsightScanResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getCustomerInsightData() != null
                        && response.body().getCustomerInsightData().getSmartScan() != null) {
                    // The new list replaces the previous one even when it is null or empty, so
                    // later toggle taps see the latest result.
                    ordersGraphList = response.body().getCustomerInsightData().getSmartScan().getCustomerOrdersGraph();
                    Boolean noData = false;
                    if (ordersGraphList != null && !ordersGraphList.isEmpty()) {
                        FreeToolsEventTrackerPayload freeToolsEventTrackerPayload = new FreeToolsEventTrackerPayload();
                        // The payload id comes from the intent's buyerId when present, otherwise
                        // from the loaded buyer's numeric id converted to text.
                        if (buyerId != null) {
                            freeToolsEventTrackerPayload.setBuyerId(buyerId);
                        } else {
                            if (buyer != null) {
                                freeToolsEventTrackerPayload.setBuyerId("" + buyer.getId());
                            }
                        }
                        // Integer.valueOf needs the stored user id to be numeric text; unlike
                        // startAddOrder, there is no empty check here.
                        trackFreeToolsEvent("ss_report_run_customer", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()),
                                mContext, freeToolsEventTrackerPayload);
                        // initBarChart rebuilds the x-axis labels from the new list before
                        // showBarChart sets the matching bars, so label i and bar i refer to the
                        // same date.
                        initBarChart();
                        showBarChart();
                        orderPatternLayout.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                    } else {
                        // With no graph entries, only the chart section is hidden; the dish
                        // section and the no-data panel are decided below.
                        orderPatternLayout.setVisibility(View.GONE);
                    }
                    // The quality label is shown only when the server sends a non-empty value, and
                    // it is hidden otherwise.
                    if (response.body().getCustomerInsightData().getSmartScan().getBuyerQuality() != null &&
                            !response.body().getCustomerInsightData().getSmartScan().getBuyerQuality().isEmpty()) {
                        buyerStatusText.setText(response.body().getCustomerInsightData().getSmartScan().getBuyerQuality());
                        buyerStatusText.setVisibility(View.VISIBLE);
                    } else {
                        buyerStatusText.setVisibility(View.GONE);
                    }
                    if (response.body().getCustomerInsightData().getSmartScan().getCustomerTopOrderedMenuItem() != null) {
                        dishNameText.setText(response.body().getCustomerInsightData().getSmartScan().getCustomerTopOrderedMenuItem().getName());
                        // The localized pattern receives the order count as its format argument.
                        dishOrderCountText.setText(String.format(getFTString("ordered_count_times", R.string.ordered_count_times),
                                response.body().getCustomerInsightData().getSmartScan().getCustomerTopOrderedMenuItem().getOrdersCount()));
                        if (response.body().getCustomerInsightData().getSmartScan().getCustomerTopOrderedMenuItem().getImageUrl() != null)
                            Glide.with(mContext).load(response.body().getCustomerInsightData().getSmartScan()
                                    .getCustomerTopOrderedMenuItem().getImageUrl()).placeholder(R.drawable.notif_dish_placeholder).into(dishImage);
                        // The lambda captures this response, so a tap notifies about the top dish
                        // of the latest response that had one; each such response replaces the
                        // listener.
                        notifyBuyerText.setOnClickListener(view -> onNotifyBuyerClicked(response, view));
                        mostOrderedDishLayout.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                    } else {
                        // Only a missing top dish sets noData, and noData then hides the chart as
                        // well, even when graph entries arrived.
                        noData = true;
                    }
                    if (noData) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        mostOrderedDishLayout.setVisibility(View.GONE);
                        orderPatternLayout.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Reached on an unsuccessful response, or when the body, insight data or scan
                    // is missing; the old graph data is cleared so the toggles have nothing left
                    // to redraw.
                    if (mostOrderedDishAdapter != null) {
                        mostOrderedDishAdapter.clear();
                    }
                    if (ordersGraphList != null) {
                        ordersGraphList.clear();
                        // The chart is invalidated and then cleared; clear removes its data, so
                        // the stale bars are not drawn again.
                        barChart.invalidate();
                        barChart.clear();
                    }
                    noDataLayout.setVisibility(View.VISIBLE);
                    mostOrderedDishLayout.setVisibility(View.GONE);
                    orderPatternLayout.setVisibility(View.GONE);
                }
            }

            private void onNotifyBuyerClicked(Response<CustomerInsightScanResponse> response, View view) {
                notifyBuyer(response.body().getCustomerInsightData().getSmartScan().getCustomerTopOrderedMenuItem().getId());
            }

            @Override
            public void onFailure(Call<CustomerInsightScanResponse> call, Throwable t) {
                // A network failure only logs and leaves whatever the previous result displayed.
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error Customer Scan: ", t.toString());
            }
        });
    }

    /**
     * Runs on every non-empty result, so its settings and labels are reapplied each time the data
     * changes.
     */
    private void initBarChart() {
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawBorders(false);
        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);
        // Touch is off, so the chart cannot be zoomed or dragged, and the Y and X animations each
        // run for 1000 ms.
        barChart.setTouchEnabled(false);
        barChart.animateY(1000);
        barChart.animateX(1000);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(getResources().getColor(R.color.divider_color));
        xAxis.setAxisLineWidth(2f);
        // Granularity 1 with a minimum of 0 places axis labels at whole indices starting at the
        // first bar, matching the integer x values used in showBarChart.
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawGridLines(false);

        // The shared label list is cleared first so labels from an earlier, longer result do not
        // linger past the new list's end.
        xAxisLabel.clear();
        for (int i = 0; i < ordersGraphList.size(); i++) {
            xAxisLabel.add(ordersGraphList.get(i).getDate());
        }
        // IndexAxisValueFormatter maps an x value of i to xAxisLabel.get(i). For example, with
        // dates [d0, d1, d2], the bar at x = 1 is labelled d1.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));

        YAxis yAxisLeft = barChart.getAxisLeft();
        yAxisLeft.setDrawAxisLine(false);
        // Both Y axes are disabled; the only numbers shown are the value labels drawn on the bars.
        yAxisLeft.setEnabled(false);

        YAxis yAxisRight = barChart.getAxisRight();
        yAxisRight.setDrawAxisLine(false);
        yAxisRight.setEnabled(false);

        Legend legend = barChart.getLegend();
        // The legend is off, so the "Title" label given to the data set in showBarChart is never
        // displayed.
        legend.setEnabled(false);
    }

    /**
     * The same "last N days" string goes to both the dish section and the chart section; the
     * pattern is formatted with an integer day count.
     */
    private void setDayHeaders(int days) {
        mostOrderedDishDescText.setText(String.format(getFTString("last_time_days", R.string.last_time_days), days));
        lastSevenDaysText.setText(String.format(getFTString("last_time_days", R.string.last_time_days), days));
    }

    /**
     * Moves the date to 23:59:59.999 on the same day in the device's default zone, then formats
     * that instant in UTC, dropping milliseconds. On a device at UTC+2, local 23:59:59 is written
     * as 21:59:59 on the same date.
     */
    public static String atEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Same end-of-day adjustment as atEndOfDay, but the Date is returned unformatted for further
     * calendar arithmetic.
     */
    public static Date getEndOfDayDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * Takes the end of today in local time, shifts it by lastNoOfDays days (negative values go
     * back), and formats the result in UTC. With -7, the result is 23:59:59 local on the day a
     * week ago, converted to UTC. Calendar.add rolls across month and year boundaries.
     */
    private String getLastDateEndTime(int lastNoOfDays) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance();
        Date myDate = calendar.getTime();
        Date endOfDayDate = getEndOfDayDate(myDate);
        calendar.setTime(endOfDayDate);
        calendar.add(Calendar.DAY_OF_YEAR, lastNoOfDays);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Moves the date to local midnight and formats it in UTC. On a device at UTC+5:30, local
     * midnight is written as 18:30:00 on the previous date.
     */
    public static String atStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Four chips for 7, 30, 90 and 365 days, in the order onItemClicked expects for positions 0 to
     * 3.
     */
    private List<String> populateTimePeriodFilter() {
        final List<String> timePeriodList = new ArrayList<>();
        timePeriodList.add(String.format(getFTString("last_time_days", R.string.last_time_days), 7));
        timePeriodList.add(String.format(getFTString("last_time_days", R.string.last_time_days), 30));
        timePeriodList.add(String.format(getFTString("last_time_days", R.string.last_time_days), 90));
        timePeriodList.add(String.format(getFTString("last_time_days", R.string.last_time_days), 365));
        return timePeriodList;
    }

    private void initRecyclerViews() {
        timeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is disabled so the horizontal chip row does not take part in the
        // parent's scrolling.
        timeRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Each handled position moves startTime back by that many days from today's end of day,
     * updates the headers and re-requests the scan; any position outside 0 to 3 does nothing.
     */
    @Override
    public void onItemClicked(int position) {
        switch (position) {
            case 0:
                selectedTimePeriod = 7;
                startTime = getLastDateEndTime(-7);
                setDayHeaders(selectedTimePeriod);
                getScanResult();
                break;
            case 1:
                selectedTimePeriod = 30;
                startTime = getLastDateEndTime(-30);
                setDayHeaders(selectedTimePeriod);
                getScanResult();
                break;
            case 2:
                selectedTimePeriod = 90;
                startTime = getLastDateEndTime(-90);
                setDayHeaders(selectedTimePeriod);
                getScanResult();
                break;
            case 3:
                selectedTimePeriod = 365;
                startTime = getLastDateEndTime(-365);
                setDayHeaders(selectedTimePeriod);
                getScanResult();
                break;
        }
    }

    /**
     * Requires buyer to be set; the notify button is only wired after a scan result, which itself
     * runs only once buyer exists.
     */
    private void notifyBuyer(Integer menuItemId) {
        // This request goes through the live-store client, not the free-tools client used for the
        // buyer and scan requests.
        final FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class);
        FreeToolsMenuItemNotifRequestObject freeToolsMenuItemNotifRequestObject = new FreeToolsMenuItemNotifRequestObject();
        FreeToolsMenuItemNotif freeToolsMenuItemNotif = new FreeToolsMenuItemNotif();
        freeToolsMenuItemNotif.setBuyerUserId(buyer.getId());
        freeToolsMenuItemNotif.setMenuItemId(menuItemId);
        freeToolsMenuItemNotifRequestObject.setMenuItemNotification(freeToolsMenuItemNotif);
        final Call<SuccessAndMessageResponseOnly> getSuccess = freeToolsService.notifyBuyer
                (getHeaderMap(this.preferences.getAccessToken()), freeToolsMenuItemNotifRequestObject);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        getSuccess.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Any 2xx response counts as success and only shows a toast; the response body is
                // not read.
                if (response.isSuccessful()) {
                    Toast.makeText(mContext, getFTString("buyer_notified", R.string.buyer_notified), Toast.LENGTH_SHORT).show();
                } else {
                    // The error body is expected to be JSON shaped like {"error":{"code":...}},
                    // and it is read once, into a string, before parsing.
                    if (response.errorBody() != null) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            CustomLog.e("Alex >>>", "jObjError : " + jObjError);
                            // Only three codes get a bottom sheet message; any other code closes
                            // the dialog with no message to the user.
                            if (jObjError.getJSONObject("error").getString("code").equalsIgnoreCase("MENU_ITEM_NOT_IN_STORE")) {
                                showNotifyBuyerBottomSheet(getFTString("oredered_dish_no_longer_available", R.string.oredered_dish_no_longer_available));
                            } else if (jObjError.getJSONObject("error").getString("code").equalsIgnoreCase("NOTIFICATION_LIMIT_EXCEEDED")) {
                                showNotifyBuyerBottomSheet(getFTString("notify_buyer_only_once_7_days", R.string.notify_buyer_only_once_7_days));
                            } else if (jObjError.getJSONObject("error").getString("code").equalsIgnoreCase("NOTIFICATION_NOT_ENABLED")) {
                                showNotifyBuyerBottomSheet(getFTString("customer_hasn_t_enabled_notifs", R.string.customer_hasn_t_enabled_notifs));
                            }
                        } catch (Exception e) {
                            // A body that is not JSON, or that lacks the "error" object or "code"
                            // key, ends up here, and the exception message is shown as a toast.
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // A network failure only logs; no message is shown to the user.
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error notify customer: ", t.toString());
            }
        });
    }

    /**
     * Inflates the sheet layout with no parent, fills the fixed header, the reason text and the
     * "got" label, and shows it as a new dialog.
     */
    private void showNotifyBuyerBottomSheet(String headerMsg) {
        View bottomView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_store_item_notif_info, null);
        RobotoBoldTextView header = bottomView.findViewById(R.id.header);
        RobotoRegularTextView headerMsgText = bottomView.findViewById(R.id.headerMsg);
        RobotoMediumTextView submit = bottomView.findViewById(R.id.submit);
        header.setText(getFTString("can_t_notify_buyer", R.string.can_t_notify_buyer));
        headerMsgText.setText(headerMsg);
        submit.setText(getFTString("got", R.string.got));
        submit.setOnClickListener(this::onNotifySheetGotClicked);
        // Each call builds a new dialog and keeps only the latest in this field. The "got" button
        // dismisses that one.
        notifyBuyerBottomSheet = new BottomSheetDialog(this);
        notifyBuyerBottomSheet.setContentView(bottomView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!notifyBuyerBottomSheet.isShowing())
                notifyBuyerBottomSheet.show();
        } else {
            if (!notifyBuyerBottomSheet.isShowing())
                notifyBuyerBottomSheet.show();
        }
    }

    /**
     * Dismisses the sheet stored in notifyBuyerBottomSheet, which is the one built by the latest
     * showNotifyBuyerBottomSheet call.
     */
    private void onNotifySheetGotClicked(View view) {
        notifyBuyerBottomSheet.dismiss();
    }

    /**
     * The toggle state is updated before redrawing so that showBarChart reads the new type;
     * without data, only the button styling changes.
     */
    private void onSalesClicked(View view) {
        setSalesSelected();
        if (ordersGraphList != null && !ordersGraphList.isEmpty()) {
            showBarChart();
        }
    }

    private void onDishesClicked(View view) {
        setDishesSelected();
        if (ordersGraphList != null && !ordersGraphList.isEmpty()) {
            showBarChart();
        }
    }

    /**
     * Builds one bar per graph entry from the stored list, using average order counts for "sales"
     * and dish counts otherwise. For example, the values "2.5", "0" and "4" give bars at x = 0, 1
     * and 2 with heights 2.5, 0 and 4.
     */
    private void showBarChart() {
        List<Double> salesList = new ArrayList<>();
        final List<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < ordersGraphList.size(); i++) {
            CustomerOrdersGraph ordersGraph = ordersGraphList.get(i);
            if (selectedSalesDishesType.equals("sales")) {
                // The counts arrive as text, and Double.parseDouble needs every entry to hold a
                // numeric string; a null or non-numeric value throws.
                salesList.add(Double.parseDouble(ordersGraph.getAvgOrdersCount()));
            } else {
                salesList.add(Double.parseDouble(ordersGraph.getDishesCount()));
            }
        }
        for (int i = 0; i < salesList.size(); i++) {
            values.add(new BarEntry(i, salesList.get(i).floatValue()));
        }
        final BarDataSet barDataSet = new BarDataSet(values, "Title");
        BarData data = new BarData(barDataSet);
        // Bars are 0.60 wide on the 1-unit index spacing, leaving a 0.40 gap between neighbouring
        // bars.
        data.setBarWidth(0.60f);
        // Styling is applied to the same data set object that BarData already holds, so it takes
        // effect even though it comes after the BarData is created.
        initBarDataSet(barDataSet);
        // Replaces any earlier data, and invalidate triggers the redraw.
        barChart.setData(data);
        barChart.invalidate();
    }

    /**
     * Sets one fixed bar colour and a 12-point size for the value labels drawn on the bars.
     */
    private void initBarDataSet(final BarDataSet barDataSet) {
        barDataSet.setColor(Color.parseColor("#56CCC3"));
        barDataSet.setValueTextSize(12f);
    }

    /**
     * Sets the chart type to "dishes" and swaps the filled and outlined styles between the two
     * toggle buttons.
     */
    private void setDishesSelected() {
        selectedSalesDishesType = "dishes";
        dishesText.setBackgroundResource(R.drawable.btn_red_2dp_radius);
        dishesText.setTextColor(getResources().getColor(R.color.text_color_white));

        salesText.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
        salesText.setTextColor(getResources().getColor(R.color.primary));
    }

    /**
     * Mirror of setDishesSelected; it sets the "sales" value that showBarChart tests for and marks
     * the sales button as active.
     */
    private void setSalesSelected() {
        selectedSalesDishesType = "sales";
        salesText.setBackgroundResource(R.drawable.btn_red_2dp_radius);
        salesText.setTextColor(getResources().getColor(R.color.text_color_white));

        dishesText.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
        dishesText.setTextColor(getResources().getColor(R.color.primary));
    }
}
