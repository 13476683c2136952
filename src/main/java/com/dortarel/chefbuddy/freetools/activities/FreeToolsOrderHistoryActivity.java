/*
 * Shows the signed-in user's orders as a list that grows page by page, and offers two bottom
 * sheets: one to start a single or bulk order, and one to request an order report for a date
 * range. onCreate binds the views, builds both sheets and requests the first page. A scroll
 * listener asks for the next page near the end of the list, with the page counter and loading flag
 * shared between it and getOrders. For the report, the date picker fills the start or end calendar
 * depending on which label was tapped, and Proceed posts both dates as UTC strings.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsOrderHistoryAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsOrderHistoryDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsOrderHistoryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderReportRequest;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderReportRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsOrderHistoryActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Backing list owned by the activity and handed to the adapter, so adding to it here and then
     * notifying the adapter shows new rows without building a new adapter.
     */
    private List<FreeToolsOrderHistoryDatum> dataList = new ArrayList<>();
    private FreeToolsOrderHistoryAdapter adapter;
    /**
     * Next page number to request. It starts at 1, goes up only after a non-empty page arrives,
     * and goes back to 1 when the list is reloaded.
     */
    private int page = 1;
    /**
     * Set before each page request and cleared when a non-empty page or a failure arrives. After
     * an empty page it stays true, so the scroll listener asks for no more pages.
     */
    private boolean isLoading = false;
    private LinearLayout noDataLayout;
    private TextView noDataDescText;
    private ImageView info;
    private RobotoMediumTextView addNewOrder;
    private RobotoMediumTextView generateReport;
    /**
     * Report sheet built once in initBottomSheet. It is reused across openings, so
     * onDismissReportClick must put it back to its starting state.
     */
    private BottomSheetDialog bottomSheetDialog = null;
    private LinearLayout reportLayout;
    private RobotoMediumTextView header;
    private RobotoMediumTextView startDate;
    private RobotoMediumTextView endDate;
    private RobotoMediumTextView proceed;
    private RobotoMediumTextView dismiss;
    private LinearLayout successLayout;
    private RobotoMediumTextView successText;
    /**
     * Tells the shared date listener which of the two report dates the next picked day belongs to;
     * set by the start and end label clicks just before the picker opens.
     */
    private boolean isStartDate = true;
    /**
     * Both report calendars stay null until a day is picked for them, and Proceed sends the
     * request only when both are set.
     */
    private Calendar reportStartDateCal = null;
    private Calendar reportEndDateCal = null;
    private BottomSheetDialog createOrderBottomSheetDialog;
    private BottomSheetDialog createBulkOrderBottomSheet;

    private void onInfoClick(View view) {
        navigator.gotoFreeToolsFTUE(false, "CHEFBUDDY_ORDER_DASHBOARD");
    }

    private void onAddNewOrderClick(View view) {
        // The null check covers a click that arrives before initCreateOrderBottomSheet has built
        // the sheet.
        if (createOrderBottomSheetDialog != null)
            createOrderBottomSheetDialog.show();
    }

    private void onGenerateReportClick(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.show();
    }

    private void onStartDateClick(View view) {
        isStartDate = true;
        callCalendarDialog();
    }

    private void onEndDateClick(View view) {
        isStartDate = false;
        callCalendarDialog();
    }

    /**
     * Proceed stays clickable even while dimmed, so the check for both dates is made here rather
     * than by disabling the button.
     */
    private void onProceedClick(View view) {
        if (reportStartDateCal != null && reportEndDateCal != null) {
            postReportRequest();
        } else {
            Toast.makeText(
                    this,
                    getFTString("select_start_and_end_date", R.string.select_start_and_end_date),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the report sheet and resets it: form shown, success view hidden, both dates cleared
     * and labels restored. The next opening then starts empty, even after a report was sent.
     */
    private void onDismissReportClick(View view) {
        if (bottomSheetDialog != null && !isFinishing()) {
            bottomSheetDialog.dismiss();
            reportLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            reportStartDateCal = null;
            reportEndDateCal = null;
            startDate.setText(getFTString("start_date", R.string.start_date));
            endDate.setText(getFTString("end_date", R.string.end_date));
            proceed.setAlpha(0.4f);
        }
    }

    private void onBulkOrderClick(View view) {
        // hide rather than dismiss keeps the options sheet so onAddNewOrderClick can show it again
        // later.
        if (createOrderBottomSheetDialog != null) {
            createOrderBottomSheetDialog.hide();
        }
        // While the stored flag is true, the bulk order info sheet is shown first and its continue
        // button opens the bulk flow. Otherwise the tracking events fire and the flow opens at
        // once.
        if (preferences.getShowBulkOrderInfoBottomSheet()) {
            showCreateBulkOrderInfoBottomSheet();
        } else {
            // Tracking runs only with a non-empty stored user id, which is parsed to an int for
            // the event calls.
            if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
                trackFreeToolsEvent("cb_add_order_bulk_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                trackFreeToolsEvent("freeToolsCreateMultiBuyerOrder", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), this);
            }

            navigator.gotoFreeToolsBulkOrderSelectDishActivity();
        }
    }

    private void onSingleOrderClick(View view) {
        if (createOrderBottomSheetDialog != null) {
            createOrderBottomSheetDialog.hide();
        }
        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            trackFreeToolsEvent("cb_add_order_single_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
            trackFreeToolsEvent("freeToolsCreateSingleOrder", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), this);
        }
        // Opens the buyer search screen in single order mode; the arguments are passed as they
        // stand.
        navigator.gotoFreeToolsBuyerSearchActivity(true, false, null, null, null);
    }

    /**
     * The whole row is clickable, so the row flips the box itself. An unchecked box becomes
     * checked and stores false, so the info sheet is skipped next time. A checked box becomes
     * unchecked and stores true.
     */
    private void onDoNotShowAgainToggle(CheckBox box, View view) {
        if (box.isChecked()) {
            preferences.setShowBulkOrderInfoBottomSheet(true);
            box.setChecked(false);
        } else {
            preferences.setShowBulkOrderInfoBottomSheet(false);
            box.setChecked(true);
        }
    }

    private void onBulkInfoContinueClick(View view) {
        // isDestroyed exists only from API 17, so older devices check just isFinishing before
        // dismissing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && createBulkOrderBottomSheet.isShowing())
                createBulkOrderBottomSheet.dismiss();
        } else {
            if (!isFinishing() && createBulkOrderBottomSheet.isShowing())
                createBulkOrderBottomSheet.dismiss();
        }

        if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            trackFreeToolsEvent("cb_add_order_bulk_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
            trackFreeToolsEvent("freeToolsCreateMultiBuyerOrder", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), this);
        }

        navigator.gotoFreeToolsBulkOrderSelectDishActivity();
    }

    private void callCalendarDialog() {
        // The picker always opens on today's date, not on a date picked earlier.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(
                this,
                onDateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        dialog.show();
    }

    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // The picked day is set to local midnight so start and end compare as whole days.
            // Equal start and end are accepted, because only a strictly later start or a strictly
            // earlier end is rejected.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            CustomLog.e("Robin >>>", "calendar.getTimeInMillis() : " + calendar.getTimeInMillis());
            if (reportEndDateCal != null)
                CustomLog.e("Robin >>>", "reportEndDateCal.getTimeInMillis() : " + reportEndDateCal.getTimeInMillis());
            if (reportStartDateCal != null)
                CustomLog.e("Robin >>>", "reportStartDateCal.getTimeInMillis() : " + reportStartDateCal.getTimeInMillis());
            // A start after an existing end date is rejected with a toast and nothing is stored.
            // The check is skipped while no end date is set.
            if (isStartDate && reportEndDateCal != null && calendar.getTimeInMillis() > reportEndDateCal.getTimeInMillis()) {
                Toast.makeText(
                        FreeToolsOrderHistoryActivity.this,
                        getFTString("start_time_before_end_time", R.string.start_time_before_end_time),
                        Toast.LENGTH_SHORT).show();
            } else if (!isStartDate && reportStartDateCal != null && calendar.getTimeInMillis() < reportStartDateCal.getTimeInMillis()) {
                Toast.makeText(
                        FreeToolsOrderHistoryActivity.this,
                        getFTString("end_time_after_start_time", R.string.end_time_after_start_time),
                        Toast.LENGTH_SHORT).show();
            } else {
                // A fresh Calendar instance is stored on each pick, so the start and end calendars
                // never share one object.
                if (isStartDate) {
                    startDate.setText(formatDateToString(calendar.getTime(), getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH))));
                    reportStartDateCal = calendar;
                } else {
                    endDate.setText(formatDateToString(calendar.getTime(), getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH))));
                    reportEndDateCal = calendar;
                }
                // Proceed looks enabled (full opacity) only when both dates are set. Otherwise it
                // stays dimmed to 0.4.
                if (reportStartDateCal != null && reportEndDateCal != null) {
                    proceed.setAlpha(1f);
                } else {
                    proceed.setAlpha(0.4f);
                }
            }
        }
    };

    /**
     * Click listeners are attached here as the views are found, so this must run before anything
     * reads these fields.
     */
    private void findViews() {
        recyclerView = findViewById(R.id.orders_recycler_view);
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataDescText = findViewById(R.id.desc_text);
        generateReport = findViewById(R.id.generateReport);
        info = findViewById(R.id.info);
        addNewOrder = findViewById(R.id.addNewOrder);
        addNewOrder.setOnClickListener(view -> onAddNewOrderClick(view));
        generateReport.setOnClickListener(view -> onGenerateReportClick(view));
        info.setOnClickListener(view -> onInfoClick(view));
    }

    private String formatDateToString(Date date, String suffix) {
        try {
            // The suffix is quoted in the pattern so SimpleDateFormat prints it as literal text.
            // With suffix "nd" and day 22, the output is "22nd", then the short month name and a
            // four-digit year.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd'" + suffix + "' MMM yyyy");
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            CustomLog.e("Robin >>>", "Exception formatting date : " + e);
            return null;
        }
    }

    /**
     * Returns the English ordinal suffix for a day of the month, or an empty string outside 1 to
     * 31.
     */
    public String getDayOfMonthSuffix(final int n) {
        if (n < 1 || n > 31) return "";
        // The teens are checked before the last digit so 11, 12 and 13 get "th" and not "st", "nd"
        // or "rd".
        if (n >= 11 && n <= 13) {
            return "th";
        }
        // Other days go by their last digit. For 22, 22 % 10 is 2, so the result is "nd". For 31
        // it is 1, so "st". For 25 it falls to "th".
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Requests one page of 20 orders at the current page number. isFirstLoad decides whether a new
     * adapter is attached or the present one is notified, and whether an empty result shows the no
     * data view.
     */
    private void getOrders(boolean isFirstLoad) {
        TrendingImageService trendingImageService = NodeTSApiClient.getFreeToolsClient(this).create(TrendingImageService.class);
        Call<FreeToolsOrderHistoryResponse> getFreeToolsOrderHistoryCall =
                trendingImageService.getFreeToolsOrderHistoryOrOtherOrders(getHeaderMap(new Preferences(mContext).getAccessToken()),
                        new Preferences(mContext).getUserID(), 20, page, null, null);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        // The flag is raised before enqueueing so scroll events during the request cannot start a
        // second call for the same page.
        isLoading = true;

        getFreeToolsOrderHistoryCall.enqueue(new Callback<FreeToolsOrderHistoryResponse>() {
            @Override
            public void onResponse(Call<FreeToolsOrderHistoryResponse> call, Response<FreeToolsOrderHistoryResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Any missing link in the response chain, or an empty page, counts as no data.
                if (response.isSuccessful() && response.body() != null &&
                        response.body().isSuccess() && response.body().getData() != null &&
                        response.body().getData().getFreeToolsOrderHistoryData() != null &&
                        response.body().getData().getFreeToolsOrderHistoryData().size() > 0) {
                    dataList.addAll(response.body().getData().getFreeToolsOrderHistoryData());
                    page++;
                    isLoading = false;
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    // On a first load a new adapter is built over the shared list. Later pages
                    // only notify, because the adapter already reads from the same list.
                    if (isFirstLoad) {
                        adapter = new FreeToolsOrderHistoryAdapter(dataList, FreeToolsOrderHistoryActivity.this, false);
                        recyclerView.setAdapter(adapter);
                    } else if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty later page leaves the rows already loaded on screen. Only a first
                    // load switches to the no data view.
                    if (isFirstLoad) {
                        recyclerView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsOrderHistoryResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // A failed call hides the list and shows the no data view whether or not earlier
                // pages were shown.
                recyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                isLoading = false;
                CustomLog.e("Error Order History", t.toString());
            }
        });
    }

    /**
     * Formats the instant in UTC. Local midnight in a zone five hours ahead of UTC is sent as
     * 19:00:00 of the previous day.
     */
    private String getServerDateTimeInUTC(Date date) {
        SimpleDateFormat dateFormatUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormatUTC.format(date);
    }

    /**
     * Inflates the report sheet and keeps its views in fields, because the date listener, Proceed,
     * Dismiss and the post callback all update them later.
     */
    private void initBottomSheet() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_freetools_download_report, null);
        reportLayout = (LinearLayout) dialogView.findViewById(R.id.reportLayout);
        header = (RobotoMediumTextView) dialogView.findViewById(R.id.header);
        startDate = (RobotoMediumTextView) dialogView.findViewById(R.id.startDate);
        endDate = (RobotoMediumTextView) dialogView.findViewById(R.id.endDate);
        proceed = (RobotoMediumTextView) dialogView.findViewById(R.id.proceed);
        successLayout = (LinearLayout) dialogView.findViewById(R.id.successLayout);
        dismiss = (RobotoMediumTextView) dialogView.findViewById(R.id.dismiss);
        successText = (RobotoMediumTextView) dialogView.findViewById(R.id.success_text);

        header.setText(getFTString("generate_report_bs", R.string.generate_report_bs));
        proceed.setText(getFTString("proceed_bs", R.string.proceed_bs));
        startDate.setText(getFTString("start_date", R.string.start_date));
        endDate.setText(getFTString("end_date", R.string.end_date));
        dismiss.setText(getFTString("toast_okay", R.string.toast_okay));
        successText.setText(getFTString("report_has_been_successfully_sent", R.string.report_has_been_successfully_sent));

        startDate.setOnClickListener(v -> onStartDateClick(v));
        endDate.setOnClickListener(v -> onEndDateClick(v));
        proceed.setOnClickListener(v -> onProceedClick(v));
        dismiss.setOnClickListener(v -> onDismissReportClick(v));
        // The sheet is only built here. onGenerateReportClick shows it.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(dialogView);
    }

    /**
     * Builds the create order options sheet once. Its bulk and single rows hide it before moving
     * on.
     */
    private void initCreateOrderBottomSheet() {
        TextView bulkOrder;
        TextView singleOrder;
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_free_tools_create_order_options, null);
        bulkOrder = (RobotoRegularTextView) view.findViewById(R.id.bulkOrder);
        singleOrder = (RobotoRegularTextView) view.findViewById(R.id.singleOrder);
        RobotoMediumTextView headerTxtView = (RobotoMediumTextView) view.findViewById(R.id.header);
        headerTxtView.setText(getFTString("ftcop_choose_an_action", R.string.ftcop_choose_an_action));
        singleOrder.setText(getFTString("ftl_single_order", R.string.ftl_single_order));
        bulkOrder.setText(getFTString("ftl_bulk_order", R.string.ftl_bulk_order));

        bulkOrder.setOnClickListener(view1 -> onBulkOrderClick(view1));
        singleOrder.setOnClickListener(view1 -> onSingleOrderClick(view1));

        createOrderBottomSheetDialog = new BottomSheetDialog(this);
        createOrderBottomSheetDialog.setContentView(view);

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Loads the next page when scrolling down puts the last completely visible row within two of
     * the end. With 20 rows and row 18 fully visible, 20 <= 18 + 2, so a request starts unless one
     * is already running.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls count, so scrolling back up never requests a page.
            if (dy > 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager!=null&&layoutManager.getItemCount() <= layoutManager.findLastCompletelyVisibleItemPosition() + 2) {
                    if (!isLoading) {
                        getOrders(false);
                    }
                }
            }
        }
    };

    /**
     * Sends the chosen range as a report request. It is called only from onProceedClick after both
     * calendars are checked non-null, so the clone and getTime calls below have their inputs.
     */
    private void postReportRequest() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsPostOrderReportRequestObject body = new FreeToolsPostOrderReportRequestObject();
        FreeToolsPostOrderReportRequest ordersReportRequest = new FreeToolsPostOrderReportRequest();
        // The chosen end date is inclusive, so the request ends at the start of the following day
        Calendar reportEndExclusiveCal = (Calendar) reportEndDateCal.clone();
        reportEndExclusiveCal.add(Calendar.DAY_OF_MONTH, 1);
        // The start goes out as local midnight of the start day, converted to UTC.
        ordersReportRequest.setStartTime(getServerDateTimeInUTC(reportStartDateCal.getTime()));
        ordersReportRequest.setEndTime(getServerDateTimeInUTC(reportEndExclusiveCal.getTime()));
        body.setOrdersReportRequest(ordersReportRequest);

        Call<SuccessAndMessageResponseOnly> call
                = service.postReportRequest(getHeaderMap(new Preferences(this).getAccessToken()), new Preferences(this).getUserID(), body);

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Any HTTP success switches the sheet to the success view. The body's own success
                // field is not read here.
                if (response == null || !response.isSuccessful()) {
                    Toast.makeText(FreeToolsOrderHistoryActivity.this,
                            getFTString("toast_something_wrong", R.string.toast_something_wrong),
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (reportLayout != null) {
                        reportLayout.setVisibility(View.GONE);
                        successLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // The failure toast adds the throwable's text after the generic message.
                Toast.makeText(FreeToolsOrderHistoryActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setLocalizationStaticLabels() {
        generateReport.setText(getFTString("generate_report", R.string.generate_report));
        noDataDescText.setText(getFTString("you_don_t_have_any_past_orders", R.string.you_don_t_have_any_past_orders));
        addNewOrder.setText(getFTString("add_order_caps", R.string.add_order_caps));
    }

    /**
     * Builds a new info sheet on each call and replaces the previous one in the field, so the
     * continue button dismisses the sheet shown now.
     */
    private void showCreateBulkOrderInfoBottomSheet() {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.create_bulk_order_info_bottomsheet_layout, null);
        LinearLayout doNotShowAgainToggle = (LinearLayout) sheetView.findViewById(R.id.do_not_show_again_layout);
        TextView createBulkOrderText = (TextView) sheetView.findViewById(R.id.create_bulk_order_text);
        TextView createBulkheader = (TextView) sheetView.findViewById(R.id.createBulkOrderHeader);
        TextView bulkOrderMsg = (TextView) sheetView.findViewById(R.id.bulkOrderMsg);
        TextView donotShowText = (TextView) sheetView.findViewById(R.id.donotShowText);

        createBulkOrderText.setText(getFTString("ftl_create_a_bulk_order_caps", R.string.ftl_create_a_bulk_order_caps));
        createBulkheader.setText(getFTString("ftl_create_a_bulk_order", R.string.ftl_create_a_bulk_order));
        bulkOrderMsg.setText(getFTString("ftl_bulk_order_bts_msg", R.string.ftl_bulk_order_bts_msg));
        donotShowText.setText(getFTString("ftl_do_not_show_this_again", R.string.ftl_do_not_show_this_again));

        // The row's click handler gets this checkbox so it can flip it and store the choice.
        CheckBox checkBox = (CheckBox) sheetView.findViewById(R.id.check_box);
        doNotShowAgainToggle.setOnClickListener(v -> onDoNotShowAgainToggle(checkBox, v));
        createBulkOrderText.setOnClickListener(v -> onBulkInfoContinueClick(v));
        createBulkOrderBottomSheet = new BottomSheetDialog(this);
        createBulkOrderBottomSheet.setContentView(sheetView);

        // Shown only while the activity is alive. isDestroyed is available only from API 17, as in
        // onBulkInfoContinueClick.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !createBulkOrderBottomSheet.isShowing())
                createBulkOrderBottomSheet.show();
        } else {
            if (!isFinishing() && !createBulkOrderBottomSheet.isShowing())
                createBulkOrderBottomSheet.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 2115 with RESULT_OK and an isDataChanged extra set to
        // true. Any other result keeps the current list and page.
        if (requestCode == 2115 && resultCode == RESULT_OK) {
            if (data != null && data.getBooleanExtra("isDataChanged", false)) {
                // The counter and list are reset before a first load so page 1 refills an empty
                // list and a new adapter is attached.
                page = 1;
                dataList.clear();
                getOrders(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_tools_order_history);

        setUpToolBar();
        setToolBarTitle(getFTString("all_orders_entered_by_you", R.string.all_orders_entered_by_you));
        changeBackIcon(R.drawable.back_white);
        // findViews must come before the label and list setup, which use the views it finds. Both
        // sheets are built before the first page is requested.
        findViews();
        setLocalizationStaticLabels();
        initRecyclerView();
        initBottomSheet();
        initCreateOrderBottomSheet();
        getOrders(true);
    }
}
