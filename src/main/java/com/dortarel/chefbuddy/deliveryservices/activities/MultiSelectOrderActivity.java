/*
 * Lets a seller choose a delivery day, loads that day's unassigned orders from a remote service
 * page by page, and lets them pick one order to schedule. Choosing Today, Tomorrow or a later date
 * fills startTime and endTime as UTC "yyyy-MM-dd HH:mm:ss" strings. getActiveOrders sends those
 * strings with page and PAGE_LIMIT and merges each result into the shared dataList that the
 * adapter shows. Scrolling the outer NestedScrollView to its bottom requests the next page, gated
 * by isLoading and isLastPage. Selecting an order reaches itemSelected, which, unless filterSet is
 * true, offers to continue to the time-range screen with a 15-minute window starting at that
 * order's delivery time. Result codes from later screens either finish this screen (-113) or
 * reload the current day (-111).
 */
package com.dortarel.chefbuddy.deliveryservices.activities;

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
 * Receives order selections from UnassignedOrdersAdapter through ItemSelectListener.itemSelected.
 */
public class MultiSelectOrderActivity extends BaseActivity implements ItemSelectListener {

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
    private UnassignedOrdersAdapter adapter;
    private NestedScrollView nestedScrollView;
    private List<FreeToolsActiveOrdersDatum> dataList;
    /**
     * Minutes added to the current time when building the Today window, so Today starts this far
     * ahead of now. It stays 0 unless the launching intent carries "deliveryTimeBufferMins".
     */
    private Integer deliveryTimeBufferMins = 0;
    /**
     * Which day button is active: 0 is Today, 1 is Tomorrow, 2 is a date picked from the calendar.
     * onActivityResult and resetFilter reapply it.
     */
    private Integer position = 0;
    /**
     * Calendar of the chosen day: the current moment for Today, the same time plus one day for
     * Tomorrow, and local midnight for a picked date.
     */
    private Calendar pickUpDate;
    /**
     * One-based page requested next. It is reset to 1 on every new date or window and incremented
     * after each non-empty response.
     */
    private int page = 1;
    /**
     * Page size sent to the server. A response holding fewer items than this marks the last page.
     */
    private int PAGE_LIMIT = 20;
    /**
     * Both flags gate the scroll-triggered load. isLoading is true while a request is in flight,
     * and isLastPage is true once a short or empty page has come back.
     */
    private boolean isLoading = false, isLastPage = false;
    /**
     * Start of the current query window as a UTC "yyyy-MM-dd HH:mm:ss" string. It is reused for
     * scroll paging, Confirm and reloads.
     */
    private String startTime;
    /**
     * End of the current query window in the same UTC format, one day after startTime or 15
     * minutes after it when filtered.
     */
    private String endTime;
    /**
     * True after setFilter has narrowed the window to a selected order's slot. While true,
     * selecting an order does not show the first-order sheet.
     */
    private Boolean filterSet = false;
    /**
     * Phone-entry sheet. Kept so onSubmitPhoneClick can hide it before sending the update.
     */
    private BottomSheetDialog bottomSheetBuyerPhoneNo;

    /**
     * The list is created here, before onCreate, so the same instance can be handed to every
     * adapter this activity builds and mutated in place by paging.
     */
    public MultiSelectOrderActivity() {
        dataList = new ArrayList<>();
    }

    /**
     * Runs when a date is picked in the calendar dialog. DatePicker months are zero-based, which
     * matches Calendar.MONTH, so they are set directly. The time is forced to local midnight of
     * the chosen day.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker datePicker, int year,
                              int month, int day) {
            Calendar selectedCalendar = Calendar.getInstance();
            selectedCalendar.set(Calendar.YEAR, year);
            selectedCalendar.set(Calendar.MONTH, month);
            selectedCalendar.set(Calendar.DATE, day);
            selectedCalendar.set(Calendar.HOUR_OF_DAY, 0);
            selectedCalendar.set(Calendar.MINUTE, 0);
            selectedCalendar.set(Calendar.SECOND, 0);
            selectedCalendar.set(Calendar.MILLISECOND, 0);

            pickUpDate = selectedCalendar;


            // Local midnight is rendered as a UTC string, which getFormattedDate converts back to
            // a local date for display.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateText.setText(getFormattedDate(sdf.format(selectedCalendar.getTime())));
            noDataText.setText(String.format(getFTString("no_unassigned_orders_for", R.string.no_unassigned_orders_for), getFormattedDate(sdf.format(selectedCalendar.getTime()))));
            // Restyles the buttons and clears dataList and page, but does not fetch. The fetch
            // below therefore starts from an empty list at page 1.
            setDateSelectedViews(2);

            // The label and startTime are both built from the UTC instant of local midnight, and
            // getFormattedDate turns it back into the local date for the label. In a
            // UTC+5:30 zone, local midnight comes out as 18:30:00 on the previous UTC day.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            startTime = sdf.format(selectedCalendar.getTime());
            // The window covers one calendar day. For example, 18:30:00 UTC on day D ends at
            // 18:30:00 UTC on day D+1.
            endTime = getNextDayDateUTC(startTime);

            // firstRun is true, so the result replaces the list and a fresh adapter is attached.
            getActiveOrders(startTime, endTime, true);
        }
    };


    /**
     * Accepts the number only when it is exactly 10 characters long. Otherwise a toast is shown
     * and the sheet stays open.
     */
    private void onSubmitPhoneClick(RobotoRegularEditText phoneNo, View view) {
        if (phoneNo.getText() != null && phoneNo.getText().length() == 10) {
            if (bottomSheetBuyerPhoneNo != null) {
                bottomSheetBuyerPhoneNo.hide();
            }
            patchBuyer(phoneNo.getText().toString());
        } else {
            Toast.makeText(mContext, getFTString("enter_valid_phone_number", R.string.enter_valid_phone_number), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First-order sheet. Kept so its Cancel and Proceed handlers can dismiss it.
     */
    private BottomSheetDialog bottomSheetFirstOrderSelection;

    /**
     * Order whose buyer phone patchBuyer updates. Its buyer id goes into the request, and its
     * order id matches rows in dataList afterwards.
     */
    private FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum = null;

    /**
     * Logs tracking events only when a non-empty user id is stored; the id is parsed with
     * Integer.valueOf for the event call. It then opens buyer search to create a new order.
     */
    private void onAddNewOrderClick(View view) {
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            trackFreeToolsEvent("cb_add_order_single_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), MultiSelectOrderActivity.this);
            trackFreeToolsEvent("freeToolsCreateSingleOrder", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), MultiSelectOrderActivity.this);

        }

        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            trackFreeToolsEvent("cb_add_order_new_user_single_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), MultiSelectOrderActivity.this);
        }

        navigator.gotoFreeToolsBuyerSearchActivity(true, false, null, null, null);
    }

    /**
     * Clearing filterSet lets the next selection show the first-order sheet again.
     * setDateSelectedViews(0) also fetches.
     */
    private void onTodayClick(View view) {
        position = 0;
        filterSet = false;
        setDateSelectedViews(position);
    }

    private void onTomorrowClick(View view) {
        position = 1;
        filterSet = false;
        setDateSelectedViews(position);
    }

    /**
     * Restyling and fetching happen only in onDateSetListener, once a date is actually set.
     */
    private void onOtherDayClick(View view) {
        position = 2;
        filterSet = false;
        callCalendarDialog();
    }

    /**
     * Does nothing until an order is selected. Otherwise it forwards the current window and the
     * selected order to the time-range screen.
     */
    private void onConfirmClick(View v) {
        if (adapter.getSelectedOrder() != null) {
            navigator.gotoMultiSelectOrderTimeRangeActivity(startTime, endTime, "", adapter.getSelectedOrder());
        }
    }


    /**
     * Dismisses the sheet, then resets the filter and reloads the current day.
     */
    private void onCancelFilterClick(View view) {
        if (bottomSheetFirstOrderSelection != null) {
            bottomSheetFirstOrderSelection.dismiss();
        }
        resetFilter();
    }

    /**
     * Forwards the selected order's delivery start and start plus 15 minutes as the window. For
     * example, a start of 10:00:00 gives an end of 10:15:00.
     */
    private void onProceedClick(View view) {
        if (bottomSheetFirstOrderSelection != null) {
            bottomSheetFirstOrderSelection.dismiss();
        }

        navigator.gotoMultiSelectOrderTimeRangeActivity(adapter.getSelectedOrder().getDeliveryStartTime(), getTimeRange(adapter.getSelectedOrder().getDeliveryStartTime()), "", adapter.getSelectedOrder());
    }


    /**
     * Opens the date picker on today's date.
     */
    private void callCalendarDialog() {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


        DatePickerDialog datePickerDialog = new DatePickerDialog(this, onDateSetListener,
                mYear, mMonth, mDay);

        try {
            // The minimum is set one second before now, so today stays selectable and earlier days
            // are disabled. Any exception here is ignored and the dialog still shows.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        } catch (Exception e) {

        }

        datePickerDialog.show();
    }

    /**
     * Binds every view field and must run before any other method touches them. Only Add New Order
     * gets its listener here; the day and Confirm listeners are set in onCreate.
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

        addNewOrder.setOnClickListener(v -> onAddNewOrderClick(v));
    }

    /**
     * Requests one page of orders with status "UNASSIGNED" between the two UTC strings. The page
     * number comes from the page field, not from a parameter. A shared progress dialog is shown
     * and isLoading stays true until the response or failure callback runs.
     */
    private void getActiveOrders(String startTime, String endTime, final boolean firstRun) {
        TrendingImageService service = NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class);
        Call<FreeToolsActiveOrderResponse> call = service.getDeliveryUnassignedOrders(getHeaderMap(new Preferences(this).getAccessToken()),
                new Preferences(this).getUserID(), startTime, endTime, page, PAGE_LIMIT, "UNASSIGNED");
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        isLoading = true;
        call.enqueue(new Callback<FreeToolsActiveOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderResponse> call, Response<FreeToolsActiveOrderResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;

                // Only a successful body with a non-empty order list counts as data. An empty
                // list, an unsuccessful response or a null body all go to the no-data branch
                // below.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getActiveOrder() != null
                        && response.body().getActiveOrder().getFreeToolsActiveOrdersData() != null && response.body().getActiveOrder().getFreeToolsActiveOrdersData().size() > 0) {

                    // On a fresh query the old rows are dropped before merging, so a previous
                    // day's orders do not remain above the new ones.
                    if (firstRun && page == 1) {
                        dataList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    for (FreeToolsActiveOrdersDatum freeToolsActiveOrdersDatum : response.body().getActiveOrder().getFreeToolsActiveOrdersData()) {
                        // Skipping rows already in the list depends on how
                        // FreeToolsActiveOrdersDatum defines equals.
                        if (!dataList.contains(freeToolsActiveOrdersDatum)) {
                            dataList.add(freeToolsActiveOrdersDatum);

                        }
                    }

                    // With PAGE_LIMIT 20, a page of 20 items leaves paging open, while a page of 7
                    // marks the end. page advances either way.
                    if (response.body().getActiveOrder().getFreeToolsActiveOrdersData().size() < PAGE_LIMIT) {
                        isLastPage = true;
                    } else {
                        isLastPage = false;
                    }
                    page++;

                    orderRecyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);

                    // A fresh query builds a new adapter over the same dataList. Appended pages
                    // only need a refresh of the existing adapter.
                    if (firstRun) {
                        adapter = new UnassignedOrdersAdapter(MultiSelectOrderActivity.this, dataList, MultiSelectOrderActivity.this);
                        orderRecyclerView.setAdapter(adapter);
                    } else if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // An empty first page clears the list and shows the no-data layout. An empty
                    // later page keeps what was already loaded and hides the no-data layout when
                    // rows exist and no filter is active.
                    if (firstRun || page == 1) {
                        dataList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        noDataLayout.setVisibility(View.VISIBLE);

                    } else {
                        if (dataList != null && dataList.size() > 0 && !filterSet) {
                            noDataLayout.setVisibility(View.GONE);
                        }
                    }
                    // Any empty or unsuccessful response stops further scroll loads for this
                    // window.
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<FreeToolsActiveOrderResponse> call, Throwable t) {
                // page was not incremented, and isLastPage is cleared, so the next scroll to the
                // bottom retries the same page.
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                isLastPage = false;
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    /**
     * Returns now plus deliveryTimeBufferMins as UTC. For example, with a buffer of 30 at 14:00
     * local time in UTC+5:30, the result is 09:00:00 UTC.
     */
    private String getCurrentDateUTC() {
        Calendar currentDate = Calendar.getInstance();
        currentDate.add(Calendar.MINUTE, deliveryTimeBufferMins);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(currentDate.getTime());
    }

    /**
     * Builds nine default ClassStoreData entries.
     */
    private List<ClassStoreData> getDummyList() {
        List<ClassStoreData> list = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            list.add(new ClassStoreData());
        }
        return list;
    }

    /**
     * Parses a UTC "yyyy-MM-dd HH:mm:ss" string and prints it as a device-local "dd MMM, yyyy"
     * date. It returns null if parsing fails. For example, 18:30:00 UTC on day D shows as day D+1
     * in UTC+5:30.
     */
    public static String getFormattedDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formattedDate = null;
        Date DATE = null;
        try {
            DATE = sdf.parse(dateString);
            final SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM, yyyy");
            outputFormat.setTimeZone(TimeZone.getDefault());
            formattedDate = outputFormat.format(DATE);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Adds one calendar day to a UTC timestamp string and returns it in the same format. The
     * result comes entirely from startDate via setTime, and it returns null when startDate does
     * not parse. The day is added on a calendar in the device's default zone.
     */
    private String getNextDayDateUTC(String startDate) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            cal.setTime(sdf.parse(startDate));
            cal.add(Calendar.DATE, 1);
            return sdf.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns today's local midnight as a UTC string. In UTC+5:30 that is 18:30:00 on the previous
     * UTC day; in UTC-5 it is 05:00:00 on the same day.
     */
    private String getTodayDateUTC() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(cal.getTime());
    }

    /**
     * Nested scrolling is turned off so the RecyclerView scrolls with the outer NestedScrollView.
     * Paging is therefore driven by the outer view's scroll position, not by RecyclerView scroll
     * events.
     */
    private void initRecyclerView() {
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        orderRecyclerView.setNestedScrollingEnabled(false);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                if (view != null) {
                    // The bottom is reached when scrollY is at least the content height minus the
                    // viewport height, while scrolling down. For example, 3000 px of content in an
                    // 1800 px viewport triggers at scrollY 1200.
                    if (scrollY >= (view.getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) && scrollY > oldScrollY) {
                        // load the next page when nothing is loading and more pages remain
                        if (!isLoading && !isLastPage)
                            getActiveOrders(startTime, endTime, false);
                    }
                }
            }
        });
    }


    /**
     * Sends the new phone number for the buyer of freeToolsActiveOrdersDatum. On success it writes
     * the number into every loaded row with the same order id, refreshes the list and shows a
     * confirmation toast. Any other outcome shows an error toast.
     */
    private void patchBuyer(String phoneNo) {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(mContext).create(FreeToolsService.class);

        FreeToolsAddNewBuyerObject buyerObject = new FreeToolsAddNewBuyerObject();
        FreeToolsAddNewBuyerRequestObject requestObject = new FreeToolsAddNewBuyerRequestObject();
        try {
            buyerObject.setPhone(phoneNo);
            requestObject.setBuyer(buyerObject);
        } catch (Exception e) {

        }


        // The buyer id is turned into a string by concatenating it with an empty string.
        Call<SuccessAndStatusCodeResponse> call = service.patchBuyer(new Preferences(MultiSelectOrderActivity.this).getAccessToken(),
                new Preferences(mContext).getUserID(), freeToolsActiveOrdersDatum.getActiveOrderBuyer().getId() + "", requestObject);

        CustomLog.e("Chef Buddy", call.request().url().toString());

        // The progress dialog is cancelable, so the user can dismiss it while the request keeps
        // running.
        ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<SuccessAndStatusCodeResponse>() {
            @Override
            public void onFailure(Call<SuccessAndStatusCodeResponse> call, Throwable t) {
                progressDialog.hide();
                CustomLog.e("Error posting answer : ", t.toString());
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onResponse(Call<SuccessAndStatusCodeResponse> call, Response<SuccessAndStatusCodeResponse> response) {
                progressDialog.hide();

                // Any successful response with a body counts as success. The body's fields are not
                // inspected.
                if (response != null && response.isSuccessful() && response.body() != null) {

                    if (dataList != null) {
                        for (int x = 0; x < dataList.size(); x++) {
                            // Rows are matched by order id with equals, so several rows sharing
                            // that order id all receive the new phone.
                            if (dataList.get(x).getOrderId().equals(freeToolsActiveOrdersDatum.getOrderId())) {
                                dataList.get(x).getActiveOrderBuyer().setPhone(phoneNo);
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }


                    showCustomToast(getFTString("phone_number_updated_successfully", R.string.phone_number_updated_successfully), getFTString("ftamio_done", R.string.ftamio_done));
                } else {
                    Toast.makeText(mContext, getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }


    /**
     * Restyles the three day buttons and, for Today and Tomorrow, sets the label, the window and
     * the page, then fetches. Every case calls notifyDataSetChanged on the adapter, so it must not
     * run before onCreate has built the adapter.
     */
    private void setDateSelectedViews(int selectedDatePos) {
        switch (selectedDatePos) {
            case 0:
                todayText.setBackgroundResource(R.drawable.red_fill_border_2_dp);
                todayText.setTextColor(getResources().getColor(R.color.primary));
                tomorrowText.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                tomorrowText.setTextColor(getResources().getColor(R.color.profile_font));
                otherDayText.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                otherDayText.setTextColor(getResources().getColor(R.color.profile_font));
                // The label comes from today's local midnight, so it shows the local date even
                // when the UTC date differs.
                dateText.setText(getFormattedDate(getTodayDateUTC()));
                noDataText.setText(String.format(getFTString("no_unassigned_orders_for", R.string.no_unassigned_orders_for), getFormattedDate(getTodayDateUTC())));
                // Today's window starts at now plus the buffer rather than at midnight, and ends
                // at the next local midnight. For example, with a buffer of 30 at 14:00 local
                // time, it spans 14:30 to midnight local time.
                startTime = getCurrentDateUTC();
                endTime = getNextDayDateUTC(getTodayDateUTC());

                pickUpDate = Calendar.getInstance();
                // The buffer note is shown only for Today, the one window that starts from now
                // plus the buffer.
                buyerDisclaimer.setVisibility(View.VISIBLE);
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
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
                // Tomorrow spans local midnight tomorrow to local midnight the day after, both
                // written as UTC.
                startTime = getNextDayDateUTC(getTodayDateUTC());
                endTime = getNextDayDateUTC(getNextDayDateUTC(getTodayDateUTC()));

                pickUpDate = Calendar.getInstance();
                pickUpDate.add(Calendar.DAY_OF_YEAR, 1);
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getActiveOrders(startTime, endTime, true);
                break;
            // A picked date only restyles the buttons and clears the list here. The label, the
            // window and the fetch are supplied by onDateSetListener.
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
                adapter.notifyDataSetChanged();

                break;
        }
    }


    /**
     * Each label is looked up by key with a resource id passed alongside. " (1/4)" is appended to
     * the title as a step indicator.
     */
    private void setLocalizationStrings() {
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
     * Builds a new phone-entry sheet on each call. Submit is drawn at 0.4 opacity until exactly 10
     * characters are typed. The opacity is only visual; the click still reaches
     * onSubmitPhoneClick, which checks the length again.
     */
    private void showBottomSheetBuyerPhoneNo() {

        View sheetView = LayoutInflater.from(MultiSelectOrderActivity.this).inflate(R.layout.bottom_sheet_add_phone_no_buyer, null);
        TextView titleText = sheetView.findViewById(R.id.title_text);
        TextView msgText = sheetView.findViewById(R.id.msg);
        RobotoRegularEditText phoneNo = sheetView.findViewById(R.id.phoneNo);
        TextView submit = sheetView.findViewById(R.id.submit);

        titleText.setText(getFTString("update_phone_number", R.string.update_phone_number));
        phoneNo.setHint(getFTString("fts_enter_the_phone_number", R.string.fts_enter_the_phone_number));
        msgText.setText(getFTString("please_enter_phone_number_for", R.string.please_enter_phone_number_for));
        submit.setText(getFTString("submit", R.string.submit));
        submit.setAlpha(0.4f);


        phoneNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() == 10) {
                    submit.setAlpha(1f);
                } else {
                    submit.setAlpha(.4f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        submit.setOnClickListener(view -> {
            onSubmitPhoneClick(phoneNo, view);
        });

        bottomSheetBuyerPhoneNo = new BottomSheetDialog(MultiSelectOrderActivity.this);
        bottomSheetBuyerPhoneNo.setContentView(sheetView);

        // isDestroyed exists only from API 17, so older devices check only isFinishing before
        // showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !bottomSheetBuyerPhoneNo.isShowing()) {
                bottomSheetBuyerPhoneNo.show();
            }
        } else {
            if (!isFinishing() && !bottomSheetBuyerPhoneNo.isShowing()) {
                bottomSheetBuyerPhoneNo.show();
            }
        }
    }

    /**
     * Shows a toast with a custom view holding the message and an OK label. Tapping OK cancels the
     * toast early.
     */
    private void showCustomToast(String msg, String okMsg) {
        View toastView = LayoutInflater.from(mContext).inflate(R.layout.rating_custom_toast_layout, null);
        TextView dialogText = toastView.findViewById(R.id.dialog_text);
        TextView okText = toastView.findViewById(R.id.ok_text);
        dialogText.setText(msg);
        okText.setText(okMsg);
        Toast toast = new Toast(mContext);
        toast.setView(toastView);
        toast.show();

        okText.setOnClickListener((view) -> {
            toast.cancel();
        });
    }

    /**
     * Tells the user the selected order's local 15-minute slot and offers to proceed with that
     * slot or cancel. The sheet cannot be dismissed with Back or an outside touch, so one of the
     * two buttons must be used.
     */
    private void showFirstOrderSelectionBS() {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_first_order_filter, null);
        TextView msgText = sheetView.findViewById(R.id.msg);
        TextView cancelText = sheetView.findViewById(R.id.cancel);
        TextView proceedText = sheetView.findViewById(R.id.proceed);

        // Requires a selected order. itemSelected calls this only after checking getSelectedOrder
        // is non-null.
        String timeRange = convertToLocalTimeRange(adapter.getSelectedOrder().getDeliveryStartTime());
        msgText.setText(String.format(getFTString("multiple_deliveries_time_range", R.string.multiple_deliveries_time_range), timeRange));
        cancelText.setText(String.format(getFTString("cancel_caps", R.string.cancel_caps), timeRange));
        proceedText.setText(String.format(getFTString("proceed_caps", R.string.proceed_caps), timeRange));

        cancelText.setOnClickListener(v -> {
            onCancelFilterClick(v);
        });
        proceedText.setOnClickListener(v -> {
            onProceedClick(v);
        });

        bottomSheetFirstOrderSelection = new BottomSheetDialog(MultiSelectOrderActivity.this);
        bottomSheetFirstOrderSelection.setContentView(sheetView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !bottomSheetFirstOrderSelection.isShowing()) {
                bottomSheetFirstOrderSelection.show();
            }
        } else {
            if (!isFinishing() && !bottomSheetFirstOrderSelection.isShowing()) {
                bottomSheetFirstOrderSelection.show();
            }
        }

        // These flags are applied after show(), and they affect later back presses and outside
        // touches.
        bottomSheetFirstOrderSelection.setCancelable(false);
        bottomSheetFirstOrderSelection.setCanceledOnTouchOutside(false);
    }

    /**
     * Converts a UTC start time into a local "h:mm aa" range 15 minutes long. For example,
     * 04:30:00 UTC in UTC+5:30 gives "10:00 AM - 10:15 AM". It returns an empty string if parsing
     * fails.
     */
    public String convertToLocalTimeRange(String startTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String localTimeRange = "";
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date startDate = sdf.parse(startTime);
            SimpleDateFormat localTimeFormat = new SimpleDateFormat("h:mm aa");
            localTimeFormat.setTimeZone(TimeZone.getDefault());
            localTimeRange = localTimeFormat.format(startDate);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.add(Calendar.MINUTE, 15);
            String endTime = localTimeFormat.format(calendar.getTime());

            localTimeRange += " - " + endTime;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return localTimeRange;
    }

    /**
     * Returns the timestamp 15 minutes after startTime in the same "yyyy-MM-dd HH:mm:ss" format.
     * For example, 10:00:00 becomes 10:15:00. Parsing and formatting both use the device's default
     * zone, so the digits shift by exactly 15 minutes. It returns an empty string if parsing
     * fails.
     */
    public String getTimeRange(String startTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String maxiTime = "";

        try {
            Date startDate = sdf.parse(startTime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.add(Calendar.MINUTE, 15);
            String endTime = sdf.format(calendar.getTime());
            maxiTime = endTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return maxiTime;
    }

    /**
     * Called by the adapter when the selection changes. Confirm becomes fully opaque when an order
     * is selected and 0.54 otherwise. The first-order sheet appears only while no filter is set.
     */
    @Override
    public void itemSelected(Object object) {
        if (adapter != null && adapter.getSelectedOrder() != null) {
            confirmText.setAlpha(1f);
            if (!filterSet) {
                showFirstOrderSelectionBS();
            }
        } else {
            confirmText.setAlpha(0.54f);
        }
    }

    /**
     * Code -113 is passed on to this activity's caller and closes it. Code -111 resets paging and
     * reloads the current day.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -113) {
            setResult(-113);
            finish();
        } else if (resultCode == -111) {
            page = 1;
            isLastPage = false;
            isLoading = false;

            // setDateSelectedViews(2) would not fetch, so a picked date is reloaded directly from
            // the stored window instead.
            if (position != 2) {
                setDateSelectedViews(this.position);
            } else if (startTime != null && endTime != null) {
                getActiveOrders(startTime, endTime, true);
            }

        }
    }

    /**
     * The setup order matters: views are bound before labels and the scroll listener are set, and
     * the adapter exists before setDateSelectedViews uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_order);

        // When the extra is missing, the buffer stays at its default of 0.
        if (getIntent() != null && getIntent().hasExtra("deliveryTimeBufferMins")) {
            deliveryTimeBufferMins = getIntent().getIntExtra("deliveryTimeBufferMins", 0);
        }

        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("select_order", R.string.select_order));
        changeBackIcon(R.drawable.back_white);
        setLocalizationStrings();
        initRecyclerView();
        // Confirm starts dimmed until an order is selected.
        confirmText.setAlpha(0.4f);


        // Created before the first setDateSelectedViews call, because that call invokes
        // notifyDataSetChanged on it.
        adapter = new UnassignedOrdersAdapter(MultiSelectOrderActivity.this, dataList, MultiSelectOrderActivity.this);
        orderRecyclerView.setAdapter(adapter);

        position = 0;
        // The screen opens on Today, which also triggers the first fetch.
        setDateSelectedViews(position);
        todayText.setOnClickListener(this::onTodayClick);
        tomorrowText.setOnClickListener(this::onTomorrowClick);
        otherDayText.setOnClickListener(this::onOtherDayClick);
        confirmText.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Clears the filter and reapplies the current day. For a picked date, setDateSelectedViews
     * does not fetch, so the stored window is fetched here.
     */
    public void resetFilter() {
        filterSet = false;
        setDateSelectedViews(position);
        if (position == 2 && startTime != null && endTime != null) {
            getActiveOrders(startTime, endTime, true);
        }
    }

    /**
     * Narrows the window to the selected order's 15-minute slot and reloads from page 1. It needs
     * a selected order, and while filterSet is true the first-order sheet is not shown again.
     */
    public void setFilter() {
        filterSet = true;
        startTime = adapter.getSelectedOrder().getDeliveryStartTime();
        endTime = getTimeRange(adapter.getSelectedOrder().getDeliveryStartTime());
        page = 1;
        getActiveOrders(startTime, endTime, true);
    }

}
