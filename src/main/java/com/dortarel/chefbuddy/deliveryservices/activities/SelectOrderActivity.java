/*
 * Lets the user pick a delivery day (today, tomorrow or a date from a calendar), lists that day's
 * unassigned orders five at a time from a remote service, and hands one chosen order on to
 * delivery scheduling. Each day choice resets the shared dataList and the paging state, builds a
 * UTC start/end window in startTime and endTime, and requests the first page; scrolling to the
 * bottom of the NestedScrollView then requests later pages with the same window. Confirming moves
 * on when the chosen order's buyer has a phone number; otherwise a bottom sheet collects a
 * 10-digit number, which patchBuyer sends and then copies into the matching list entries.
 */
package com.dortarel.chefbuddy.deliveryservices.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.deliveryservices.adapters.UnassignedOrdersAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.ItemSelectListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.SuccessAndStatusCodeResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.ClassStoreData;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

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
 * Implements ItemSelectListener so the adapter can report a tap on an order, which only brightens
 * the confirm button.
 */
public class SelectOrderActivity extends BaseActivity implements ItemSelectListener {
    private TextView scheduleTitle;
    private TextView basicDetailsHeaderText;
    private TextView deliveryDateHeaderText;
    private TextView todayText;
    private TextView tomorrowText;
    private TextView otherDayText;
    private TextView dateText;
    private RobotoRegularTextView buyerDisclaimer;
    private LinearLayout dataLayout;
    private TextView selectFromText;
    private RecyclerView orderRecyclerView;
    private LinearLayout noDataLayout;
    private TextView noDataText;
    private TextView addNewOrder;
    private TextView confirmText;

    /**
     * A new instance is built on every first-page load; proceedWithSelectedOrder reads the
     * selection from whichever instance is current.
     */
    private UnassignedOrdersAdapter adapter;
    /**
     * Every adapter created here is given this same list, and the day selectors clear it in place
     * rather than replacing it, so all of them keep showing the live contents.
     */
    private List<FreeToolsActiveOrdersDatum> dataList = new ArrayList<>();
    /**
     * 0 is today, 1 is tomorrow, 2 is a date from the picker; onActivityResult reads it to decide
     * how to reload.
     */
    private Integer position = 0;

    private BottomSheetDialog bottomSheetBuyerPhoneNo;
    /**
     * Set when confirm finds an order whose buyer has no phone; patchBuyer takes the buyer id and
     * order id from it.
     */
    private FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum = null;
    /**
     * startTime and endTime are UTC strings in "yyyy-MM-dd HH:mm:ss" form bounding the query; they
     * are kept here so later pages and reloads reuse the same window.
     */
    private String startTime;
    private String endTime;
    private Calendar pickUpDate;
    /**
     * One-based page number sent with each request; it goes up only after a successful, non-empty
     * page.
     */
    private int page = 1;
    /**
     * isLoading and isLastPage gate the scroll listener, so only one request runs at a time and
     * paging stops after an empty page.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private NestedScrollView nestedScrollView;
    /**
     * Minutes added to the current time to form the start of today's window; 0 unless the
     * launching intent supplies it.
     */
    private Integer deliveryTimeBufferMins = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_order);
        // The extra is optional; without it the buffer stays 0 and today's window starts at the
        // current time.
        if (getIntent() != null && getIntent().hasExtra("deliveryTimeBufferMins")) {
            deliveryTimeBufferMins = getIntent().getIntExtra("deliveryTimeBufferMins", 0);
        }
        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("select_order", R.string.select_order));
        changeBackIcon(R.drawable.back_white);
        setLocalizationStrings();
        // Must follow findViews, since it installs the paging listener on nestedScrollView.
        initRecyclerView();
        // Dimmed until itemSelected fires; a click before then still reaches
        // proceedWithSelectedOrder, which does nothing without a selection.
        confirmText.setAlpha(0.4f);
        // The adapter has to exist before setDateSelectedViews runs, because every case there
        // calls notifyDataSetChanged on it.
        adapter = new UnassignedOrdersAdapter(SelectOrderActivity.this, dataList, this);
        orderRecyclerView.setAdapter(adapter);
        position = 0;
        // Selecting today here also starts the first fetch, so the screen opens with today's
        // orders loading.
        setDateSelectedViews(position);
        todayText.setOnClickListener(this::selectTodayDate);
        tomorrowText.setOnClickListener(this::selectTomorrowDate);
        otherDayText.setOnClickListener(this::selectOtherDayDate);
        confirmText.setOnClickListener(this::proceedWithSelectedOrder);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code -113 is passed back unchanged and this screen closes.
        if (resultCode == -113) {
            setResult(-113);
            finish();
        } else if (resultCode == -111) {
            page = 1;
            isLastPage = false;
            isLoading = false;
            if (position != 2) {
                setDateSelectedViews(position);
            } else {
                if (startTime != null && endTime != null) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    getActiveOrders(startTime, endTime, true);
                }
            }
        }
    }

    /**
     * Sends three tracking events only when a non-empty user id is stored; the id is parsed with
     * Integer.valueOf, so it has to be numeric. Buyer search opens whether or not the events were
     * sent.
     */
    private void openBuyerSearchForNewOrder(View view) {
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            trackFreeToolsEvent("cb_add_order_single_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), this);
            trackFreeToolsEvent("freeToolsCreateSingleOrder", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), this);
        }
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            trackFreeToolsEvent("cb_add_order_new_user_single_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), this);
        }
        navigator.gotoFreeToolsBuyerSearchActivity(true, false, null, null, null);
    }

    private void selectTodayDate(View view) {
        position = 0;
        setDateSelectedViews(position);
    }

    private void selectTomorrowDate(View view) {
        position = 1;
        setDateSelectedViews(position);
    }

    /**
     * Unlike the other two day choices, this only records the choice and opens the picker;
     * restyling and the fetch happen in onDateSetListener once a date is confirmed.
     */
    private void selectOtherDayDate(View view) {
        position = 2;
        callCalendarDialog();
    }

    /**
     * The selection comes from the adapter, so a click with nothing selected does nothing. A buyer
     * phone of at least one character goes straight to address selection; a missing buyer or an
     * empty or null phone opens the phone sheet instead, and the order is remembered for
     * patchBuyer.
     */
    private void proceedWithSelectedOrder(View view) {
        if (adapter.getSelectedOrder() != null) {
            freeToolsActiveOrdersDatum = adapter.getSelectedOrder();
            if (adapter.getSelectedOrder().getActiveOrderBuyer() != null && adapter.getSelectedOrder().getActiveOrderBuyer().getPhone() != null && adapter.getSelectedOrder().getActiveOrderBuyer().getPhone().length() > 0) {
                navigator.gotoDeliverySelectAddress(freeToolsActiveOrdersDatum);
            } else {
                showBottomSheetBuyerPhoneNo();
            }
        }
    }

    /**
     * Accepts exactly 10 characters, the same length at which the sheet's watcher brightens
     * submit. The sheet is dismissed before the request starts; any other length shows a toast and
     * leaves the sheet open.
     */
    private void submitBuyerPhone(RobotoRegularEditText phoneNo, View view) {
        if (phoneNo.getText() != null && phoneNo.getText().length() == 10) {
            if (bottomSheetBuyerPhoneNo != null) {
                bottomSheetBuyerPhoneNo.dismiss();
            }
            patchBuyer(phoneNo.getText().toString());
        } else {
            Toast.makeText(mContext, getFTString("enter_valid_phone_number", R.string.enter_valid_phone_number), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The picker opens on today's date. The minimum is set one second before now so that today
     * stays selectable while earlier days are blocked; the try block lets the dialog still open if
     * setting the minimum throws.
     */
    private void callCalendarDialog() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, onDateSetListener, year, month, day);
        try {
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        } catch (Exception ignored) {
        }
        dialog.show();
    }

    /**
     * Besides looking up the views, this wires the add-new-order button, so it must run before
     * anything touches these fields.
     */
    private void findViews() {
        scheduleTitle = findViewById(R.id.schedule_title);
        basicDetailsHeaderText = findViewById(R.id.basic_details_header_text);
        deliveryDateHeaderText = findViewById(R.id.delivery_date_header_text);
        todayText = findViewById(R.id.today_text);
        tomorrowText = findViewById(R.id.tomorrow_text);
        otherDayText = findViewById(R.id.other_day_text);
        dateText = findViewById(R.id.date_text);
        buyerDisclaimer = findViewById(R.id.buyerDisclaimer);
        dataLayout = findViewById(R.id.data_layout);
        selectFromText = findViewById(R.id.select_from_text);
        orderRecyclerView = findViewById(R.id.order_recycler_view);
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataText = findViewById(R.id.no_data_text);
        addNewOrder = findViewById(R.id.addNewOrder);
        confirmText = findViewById(R.id.confirm_text);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        addNewOrder.setOnClickListener(this::openBuyerSearchForNewOrder);
    }

    /**
     * Runs when a date is confirmed: builds local midnight of that day, shows it, restyles through
     * case 2 (which also clears the list and resets paging), then stores the window and fetches
     * its first page.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            pickUpDate = calendar;
            // The formatter is switched to UTC before the display strings are formatted, since
            // getFormattedDate reads its input as UTC. startTime is then the
            // UTC form of local midnight on the picked day. At UTC+5:30 that is 18:30 on the
            // previous UTC day.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateText.setText(getFormattedDate(simpleDateFormat.format(calendar.getTime())));
            noDataText.setText(String.format(getFTString("no_unassigned_orders_for", R.string.no_unassigned_orders_for), getFormattedDate(simpleDateFormat.format(calendar.getTime()))));
            // Case 2 only restyles and resets the list and paging; it starts no request, which is
            // why the window and the fetch follow here.
            setDateSelectedViews(2);
            startTime = simpleDateFormat.format(calendar.getTime());
            // The window spans one calendar day: a start of 18:30:00 UTC on one day gives an end
            // of 18:30:00 UTC on the next.
            endTime = getNextDayDateUTC(startTime);
            getActiveOrders(startTime, endTime, true);
        }
    };

    /**
     * Requests page number `page`, five orders per page with status "UNASSIGNED", between the
     * given times for the stored user. Matching rows are appended to dataList and page is
     * advanced; an empty or unsuccessful reply instead shows the no-data view or, when paging,
     * marks the last page.
     */
    private void getActiveOrders(String startTime, String endTime, boolean isFirstLoad) {
        Call<FreeToolsActiveOrderResponse> freeToolsActiveOrder = NodeTSApiClient.getFreeToolsClient(SelectOrderActivity.this)
                .create(TrendingImageService.class)
                .getDeliveryUnassignedOrders(getHeaderMap(new Preferences(this).getAccessToken()), new Preferences(this).getUserID(), startTime, endTime, page, 5, "UNASSIGNED");
        // isLoading stays true until either callback runs, which keeps the scroll listener from
        // starting a second request.
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        isLoading = true;
        freeToolsActiveOrder.enqueue(new Callback<FreeToolsActiveOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderResponse> call, Response<FreeToolsActiveOrderResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() &&
                        response.body().getActiveOrder() != null && response.body().getActiveOrder().getFreeToolsActiveOrdersData() != null && response.body().getActiveOrder().getFreeToolsActiveOrdersData().size() > 0) {
                    for (FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum : response.body().getActiveOrder().getFreeToolsActiveOrdersData()) {
                        // Skips items already in the list, as judged by the datum's equals, so a
                        // page that overlaps earlier results adds no duplicate rows.
                        if (!dataList.contains(freeToolsActiveOrdersDatum)) {
                            dataList.add(freeToolsActiveOrdersDatum);
                        }
                    }
                    page++;
                    orderRecyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    // A first load builds a fresh adapter over the same dataList; later pages only
                    // notify the existing adapter so rows already shown stay in place.
                    if (isFirstLoad) {
                        adapter = new UnassignedOrdersAdapter(SelectOrderActivity.this, dataList, SelectOrderActivity.this);
                        orderRecyclerView.setAdapter(adapter);
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // On a later page an empty or failed reply ends paging; the no-data view
                    // appears only if page is still 1, meaning nothing was ever loaded for this
                    // window.
                    if (!isFirstLoad) {
                        if(page == 1) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }else{
                            if (dataList != null && dataList.size() > 0) {
                                noDataLayout.setVisibility(View.GONE);
                            }
                        }
                        isLastPage = true;
                    } else {
                        // A first load with no rows shows the no-data view but leaves isLastPage
                        // false, so scrolling can still request the same page again.
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsActiveOrderResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // After a transport failure isLastPage is left false so that the next scroll to
                // the bottom retries the same page, since page was not advanced.
                isLastPage = false;
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    // Current time plus the delivery buffer, formatted in UTC
    private String getCurrentDateUTC() {
        // Example: with a 30-minute buffer at 10:00 local time in UTC+5:30, the result is 05:00:00
        // UTC on the current day.
        @SuppressLint("SimpleDateFormat") Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, deliveryTimeBufferMins);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(calendar.getTime());
    }

    /**
     * Builds nine default ClassStoreData objects.
     */
    private List<ClassStoreData> getDummyList() {
        List<ClassStoreData> dataList = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            dataList.add(new ClassStoreData());
        }
        return dataList;
    }

    /**
     * Parses a UTC "yyyy-MM-dd HH:mm:ss" string and prints it as "dd MMM, yyyy" in the device
     * zone, so the UTC form of local midnight shows the local day again. If parsing fails the date
     * stays null, formatting it throws, that is caught, and null is returned.
     */
    public static String getFormattedDate(String date) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date dateToParse = null;
        try {
            dateToParse = sdf.parse(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        String time = null;
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdFormat = new SimpleDateFormat("dd MMM, yyyy");
        sdFormat.setTimeZone(TimeZone.getDefault());
        try {
            time = sdFormat.format(dateToParse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * The midnight fields set first are replaced by setTime, so the result depends only on
     * startTime: it is parsed as UTC, one day is added in the device calendar, and the sum is
     * formatted in UTC again. An unparseable input returns null.
     */
    private String getNextDayDateUTC(String startTime) {
        @SuppressLint("SimpleDateFormat") Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date dateToParse = null;
        String time = null;
        try {
            dateToParse = sdf.parse(startTime);
            calendar.setTime(dateToParse);
            calendar.add(Calendar.DATE, 1);
            time = sdf.format(calendar.getTime());
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return time;
    }

    /**
     * Local midnight of the current day, written in UTC; at UTC+5:30 this is 18:30:00 on the
     * previous UTC day.
     */
    private String getTodayDateUTC() {
        @SuppressLint("SimpleDateFormat") Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(calendar.getTime());
    }

    /**
     * Nested scrolling is turned off so the outer NestedScrollView scrolls the whole page and the
     * RecyclerView lays out every row; paging therefore watches the outer view rather than the
     * list.
     */
    private void initRecyclerView() {
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(SelectOrderActivity.this, LinearLayoutManager.VERTICAL, false));
        orderRecyclerView.setNestedScrollingEnabled(false);

        // Load the next page when the list is scrolled down to its end
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The last child is the scrolled content; the bottom is reached when scrollY is at
                // least its height minus the viewport height, for example 800 for content 2400
                // tall in a 1600 viewport.
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);

                if (view != null) {
                    if (scrollY >= (view.getMeasuredHeight() - nestedScrollView.getMeasuredHeight())) {
                        // Only downward scrolls trigger a load, and only when no request is
                        // running and the last page has not been reached.
                        if (scrollY > oldScrollY) {
                            if (!isLoading) {
                                if (!isLastPage) {
                                    getActiveOrders(startTime, endTime, false);
                                }
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Sends the new phone for the buyer of the order remembered at confirm time. The body carries
     * only the phone; when no order or buyer is remembered, a toast is shown and no request is
     * made.
     */
    private void patchBuyer(String phone) {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(mContext).create(FreeToolsService.class);
        FreeToolsAddNewBuyerObject freeToolsAddNewBuyerObject = new FreeToolsAddNewBuyerObject();

        FreeToolsAddNewBuyerRequestObject freeToolsAddNewBuyerRequestObject = new FreeToolsAddNewBuyerRequestObject();
        try {
            freeToolsAddNewBuyerObject.setPhone(phone);
            freeToolsAddNewBuyerRequestObject.setBuyer(freeToolsAddNewBuyerObject);
        } catch (Exception ignored) {
        }

        if (freeToolsActiveOrdersDatum == null || freeToolsActiveOrdersDatum.getActiveOrderBuyer() == null) {
            Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
            return;
        }
        // The buyer id is turned into a string by concatenation to fit the path argument.
        Call<SuccessAndStatusCodeResponse> freeToolsBuyerSearchCall = service.patchBuyer(new Preferences(this).getAccessToken(), new Preferences(mContext).getUserID(), freeToolsActiveOrdersDatum.getActiveOrderBuyer().getId() + "", freeToolsAddNewBuyerRequestObject);
        CustomLog.e("Chef Buddy", freeToolsBuyerSearchCall.request().url().toString());
        // The progress dialog is cancelable, so the user can dismiss it while the request keeps
        // running; both callbacks dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        freeToolsBuyerSearchCall.enqueue(new Callback<SuccessAndStatusCodeResponse>() {
            @Override
            public void onResponse(Call<SuccessAndStatusCodeResponse> call, Response<SuccessAndStatusCodeResponse> response) {
                progressDialog.dismiss();
                // On success the phone is written into every list entry with the same order id and
                // the list is refreshed. Nothing navigates here, so confirm must be tapped again,
                // and it then finds the phone and goes to address selection.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    if (dataList != null) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getOrderId().equals(freeToolsActiveOrdersDatum.getOrderId())) {
                                dataList.get(i).getActiveOrderBuyer().setPhone(phone);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    showCustomToast(getFTString("phone_number_updated_successfully", R.string.phone_number_updated_successfully), getFTString("ftamio_done", R.string.ftamio_done));
                } else {
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndStatusCodeResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error posting answer : " , t.toString());
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Cases 0 and 1 restyle the three day buttons, set the labels, compute the window, reset the
     * list and paging, and fetch page 1. Case 2 only restyles and resets, leaving the window and
     * the fetch to its caller; other values do nothing.
     */
    private void setDateSelectedViews(int position) {
        switch (position) {
            case 0:
                todayText.setBackgroundResource(R.drawable.red_fill_border_2_dp);
                todayText.setTextColor(getResources().getColor(R.color.primary));
                tomorrowText.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                tomorrowText.setTextColor(getResources().getColor(R.color.profile_font));
                otherDayText.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                otherDayText.setTextColor(getResources().getColor(R.color.profile_font));
                dateText.setText(getFormattedDate(getTodayDateUTC()));
                noDataText.setText(String.format(getFTString("no_unassigned_orders_for", R.string.no_unassigned_orders_for), getFormattedDate(getTodayDateUTC())));
                // Today's window starts at now plus the buffer rather than at midnight, so earlier
                // orders of the day are not requested; it ends at the next local midnight.
                startTime = getCurrentDateUTC();
                endTime = getNextDayDateUTC(getTodayDateUTC());
                pickUpDate = Calendar.getInstance();
                // The buffer disclaimer is shown only for today, the one window that uses the
                // buffer.
                buyerDisclaimer.setVisibility(View.VISIBLE);
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                isLastPage = false;
                getActiveOrders(startTime, endTime, true);
                break;
            case 1:
                todayText.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                todayText.setTextColor(getResources().getColor(R.color.profile_font));
                tomorrowText.setBackgroundResource(R.drawable.red_fill_border_2_dp);
                tomorrowText.setTextColor(getResources().getColor(R.color.primary));
                otherDayText.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                otherDayText.setTextColor(getResources().getColor(R.color.profile_font));
                dateText.setText(getFormattedDate(getNextDayDateUTC(getTodayDateUTC())));
                buyerDisclaimer.setVisibility(View.GONE);
                noDataText.setText(String.format(getFTString("no_unassigned_orders_for", R.string.no_unassigned_orders_for), getFormattedDate(getNextDayDateUTC(getTodayDateUTC()))));
                // Tomorrow spans the next local midnight to the one after; at UTC+5:30 that is
                // 18:30:00 UTC today until 18:30:00 UTC tomorrow.
                startTime = getNextDayDateUTC(getTodayDateUTC());
                endTime = getNextDayDateUTC(getNextDayDateUTC(getTodayDateUTC()));
                pickUpDate = Calendar.getInstance();
                pickUpDate.add(Calendar.DAY_OF_YEAR, 1);
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                isLastPage = false;
                getActiveOrders(startTime, endTime, true);
                break;
            case 2:
                todayText.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                todayText.setTextColor(getResources().getColor(R.color.profile_font));
                tomorrowText.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                tomorrowText.setTextColor(getResources().getColor(R.color.profile_font));
                otherDayText.setBackgroundResource(R.drawable.red_fill_border_2_dp);
                otherDayText.setTextColor(getResources().getColor(R.color.primary));
                buyerDisclaimer.setVisibility(View.GONE);
                dataList.clear();
                page = 1;
                isLastPage = false;
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void setLocalizationStrings() {
        // The title appends a fixed " (1/4)" to the localized text.
        scheduleTitle.setText(getFTString("schedule_delivery", R.string.schedule_delivery) + " (1/4)");
        basicDetailsHeaderText.setText(getFTString("basic_details", R.string.basic_details));
        deliveryDateHeaderText.setText(getFTString("delivery_date", R.string.delivery_date));
        todayText.setText(getFTString("ftl_today", R.string.ftl_today));
        tomorrowText.setText(getFTString("ftl_tomorrow", R.string.ftl_tomorrow));
        otherDayText.setText(getFTString("ftl_later", R.string.ftl_later));
        confirmText.setText(getFTString("schedule_delivery_for_order", R.string.schedule_delivery_for_order));
        addNewOrder.setText(getFTString("add_new_order", R.string.add_new_order));
        buyerDisclaimer.setText(getFTString("note_delivery_time_buffer", R.string.note_delivery_time_buffer));
    }

    /**
     * Builds a new sheet on each call and keeps it in bottomSheetBuyerPhoneNo so submitBuyerPhone
     * can dismiss it. Submit is only dimmed below 10 characters, not disabled; the length is
     * checked again when it is clicked.
     */
    private void showBottomSheetBuyerPhoneNo() {
        View views = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_add_phone_no_buyer, null);
        TextView title = views.findViewById(R.id.title_text);
        TextView message = views.findViewById(R.id.msg);
        RobotoRegularEditText phoneNo = views.findViewById(R.id.phoneNo);
        TextView submit = views.findViewById(R.id.submit);
        title.setText(getFTString("update_phone_number", R.string.update_phone_number));
        phoneNo.setHint(getFTString("fts_enter_the_phone_number", R.string.fts_enter_the_phone_number));
        message.setText(getFTString("please_enter_phone_number_for", R.string.please_enter_phone_number_for));
        submit.setText(getFTString("submit", R.string.submit));
        submit.setAlpha(0.4f);

        phoneNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null && charSequence.length() == 10) {
                    submit.setAlpha(1.0f);
                } else {
                    submit.setAlpha(0.4f);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        submit.setOnClickListener((v) -> {
            submitBuyerPhone(phoneNo, v);
        });
        bottomSheetBuyerPhoneNo = new BottomSheetDialog(this);
        bottomSheetBuyerPhoneNo.setContentView(views);
        // isDestroyed exists only from API 17, so older devices check just isFinishing; the sheet
        // is shown only while the activity can still hold a window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !bottomSheetBuyerPhoneNo.isShowing())
                bottomSheetBuyerPhoneNo.show();
        } else {
            if (!isFinishing() && !bottomSheetBuyerPhoneNo.isShowing())
                bottomSheetBuyerPhoneNo.show();
        }
    }

    /**
     * Shows a toast with a custom layout; tapping its ok text cancels the toast early.
     */
    private void showCustomToast(String msg, String txt) {
        View customToast = LayoutInflater.from(mContext).inflate(R.layout.rating_custom_toast_layout, null);
        TextView dialogText = customToast.findViewById(R.id.dialog_text);
        TextView okText = customToast.findViewById(R.id.ok_text);

        dialogText.setText(msg);
        okText.setText(txt);

        final Toast myToast = new Toast(mContext);
        myToast.setView(customToast);

        myToast.show();

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myToast.cancel();
            }
        });
    }

    @Override
    public void itemSelected(Object itemId) {
        confirmText.setAlpha(1.0f);
    }
}
