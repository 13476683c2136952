/*
 * Shows a seller's sales, expense and profit for a chosen period, along with an order-count gate
 * for the graph and a progress view toward dish insights. onViewCreated binds the views in
 * findViews, which builds the list of periods through loadStatistics and requests statistics for
 * the newest entry. It then builds the day/week/month filter sheet and fires four more requests
 * through resetAndCallApis, and the shared apiCallCount hides the progress dialog once they
 * complete. A successful statistics response is stored in freeToolsSellerStatistics and drives the
 * three summary cards and either a grouped three-series bar chart or a single-series chart,
 * depending on the chip chosen in selectedGroup. The filter sheet stages a period in
 * tempSelectedFilter, and applying it commits the period, rebuilds the period list and refetches.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.activities.FreeToolsNewLandingActivity;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsHomeStatisticsDateFilterAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemSelectionChangeListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.DishInsightResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderCountData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderCountResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuddyDashboardData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDashboardSummaryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsHomeDateFilterData;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsGetStatisticsResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsSellerStatistics;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsSellerStatisticsData;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes itself to the date-filter adapter as its listener; selectionToggle casts its argument to
 * FreeToolsHomeDateFilterData and refetches for that period, while callService reruns the full
 * request batch.
 */
public class FreeToolsAnalyticsFragment extends FoodyLandingFragment implements FreeToolsMenuItemSelectionChangeListener {

    private ImageView imageView;
    private LinearLayout noInsightLayout, menuHelpLayout, insightHelpLayout, viewSampleReportLayout, addRecordLayout, graphLayout;
    private TextView sales, expense, profit, all, viewDetails, filterByTitle, metricsTitle, statisticsTitle, metricsMsg,
            weeklyInsightHeader, weeklyInsightDescText, viewDishInsightText, viewSampleReport,
            add100OrdersHeader, add100RecordDescText, addRecordText, insightHelp, addedRecordCountText,
            covidSurveyHeader, covidSurveyText, registerNow;
    private RelativeLayout weeklyInsightLayout, surveyCovidLayout;
    private CardView salesLayout, expenseLayout, profitLayout;
    private BarChart chart, multiChart;
    /**
     * newUserGraph is shown in place of graphLayout when the order count is zero or its request
     * fails; tapping it starts the new-user add-order flow.
     */
    private ImageView bannerImg, menuIcon, newUserGraph;
    private Navigator navigator;
    private TextView expenseHeader, profitHeader, salesTitle, salesAmountText, expenseAmountText, profitAmountText;
    private Preferences preferences;
    /**
     * Holds the last successful dashboard summary; getSummary replaces it only when every level of
     * the response is non-null.
     */
    private FreeToolsBuddyDashboardData freeToolsBuddyDashboardData;
    private LinearLayout graphFilter;
    private RecyclerView graphFilters;
    /**
     * Replaced by a new instance on every loadStatistics call; resetAndCallApis and
     * applyFilterSelection read their date range from it, so it must be built first.
     */
    private FreeToolsHomeStatisticsDateFilterAdapter adapter;
    /**
     * Stays -1 until getOrderCount succeeds; the insight screens receive whatever value it holds
     * when they are opened.
     */
    private Integer ordersCount = -1;
    /**
     * Stays 0 until getSummary succeeds; a positive count sends both add-order flows to buyer
     * search instead of a create-buyer screen.
     */
    private int customerCount = 0;

    /**
     * Null until the first successful getStatistics response; the chart code reads its graph list
     * and also pads that same list in place with zero rows.
     */
    private FreeToolsSellerStatistics freeToolsSellerStatistics;
    /**
     * Upper end of the grouped chart's x axis: three groups, each one unit wide, fill the range 0
     * to 3.
     */
    private static int MAX_X_VALUE = 3;
    private static int MAX_Y_VALUE = 1000;
    private static int MIN_Y_VALUE = 0;
    private static String GROUP_1_LABEL = "Sales";
    private static String GROUP_2_LABEL = "Expense";
    private static String GROUP_3_LABEL = "Profit";
    /**
     * Static and overwritten by createChartData with the padded list size; it sizes the group
     * spacing in prepareChartData and bounds the label index in both axis formatters.
     */
    private static int GROUPS = 3;
    /**
     * With GROUPS at 3, the group space is 1 - (0.2 + 0.05) * 3 = 0.25, so each group of three
     * bars plus its gap spans exactly one x unit.
     */
    private static float BAR_WIDTH = 0.2f;
    private static float BAR_SPACE = 0.05f;
    /**
     * Static, so it is shared by every instance; it holds one x-axis label per bar index and is
     * cleared and refilled by createChartData or setData before each draw.
     */
    private static ArrayList<String> XAXIS_VALUES = new ArrayList<>();
    private Integer selectedGroup = 0; //0: All, 1: Sales, 2: Expense, 3: Profit
    private TextView day, week, month, metricsText, filtersHeader, filtersMsg;
    private RobotoMediumTextView applyFilters;
    /**
     * selectedFilter is the committed period and tempSelectedFilter the chip tapped in the sheet
     * but not yet applied; both start at 1, so the screen opens on weeks.
     */
    private Integer tempSelectedFilter = 1, selectedFilter = 1;
    //0: Day, 1: Week, 2: Month
    private String groupFilter = "day";
    private FrameLayout progressLayout;
    private ProgressBar orderCountProgressBar;
    private ImageView closeBottomSheet;
    private View sheetView;
    /**
     * Built once per view in findFiltersBottomSheet, shown and hidden for reuse by the open and
     * close handlers, and dismissed in onDestroyView.
     */
    private BottomSheetDialog bottomSheetDialog;

    /**
     * This callback and the four after it do nothing on this screen; of the listener overrides,
     * only selectionToggle and callService further down act.
     */
    @Override
    public void updateFollowersCount(String followers, String following) {

    }

    @Override
    public void dishDataChanged(Dish dish, int position, boolean setAdapter) {

    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {

    }

    @Override
    public void hubSelected(int position) {

    }

    @Override
    public void resetDataInAdapters() {

    }

    /**
     * Binds every main-screen view, sets the labels and click handlers, then builds the period
     * list and starts the first statistics request. It must run before resetAndCallApis, which
     * reads the adapter built here.
     */
    private void findViews(View view){
        scrollView = view.findViewById(R.id.scroll_view);
        menuIcon = (ImageView) view.findViewById(R.id.menu_icon);
        metricsTitle = (TextView) view.findViewById(R.id.metrics_title);
        metricsMsg = (TextView) view.findViewById(R.id.metricsMsg);
        menuHelpLayout = (LinearLayout) view.findViewById(R.id.menu_help_layout);
        viewDetails = (TextView) view.findViewById(R.id.viewDetails);
        filterByTitle = (TextView) view.findViewById(R.id.filterByTitle);
        graphFilter = (LinearLayout) view.findViewById(R.id.graphFilter);
        graphFilters = (RecyclerView) view.findViewById(R.id.graphFilters);
        statisticsTitle = (TextView) view.findViewById(R.id.statisticsTitle);
        salesLayout = (CardView) view.findViewById(R.id.sales_layout);
        salesTitle = (TextView) view.findViewById(R.id.salesTitle);
        salesAmountText = (TextView) view.findViewById(R.id.sales_amount_text);
        expenseLayout = (CardView) view.findViewById(R.id.expense_layout);
        expenseHeader = (TextView) view.findViewById(R.id.expenseHeader);
        expenseAmountText = (TextView) view.findViewById(R.id.expense_amount_text);
        profitLayout = (CardView) view.findViewById(R.id.profit_layout);
        profitHeader = (TextView) view.findViewById(R.id.profitHeader);
        profitAmountText = (TextView) view.findViewById(R.id.profit_amount_text);
        all = (TextView) view.findViewById(R.id.all);
        sales = (TextView) view.findViewById(R.id.sales);
        expense = (TextView) view.findViewById(R.id.expense);
        profit = (TextView) view.findViewById(R.id.profit);
        multiChart = (BarChart) view.findViewById(R.id.fragment_groupedbarchart_chart);
        chart = (BarChart) view.findViewById(R.id.fragment_barchart_chart);
        noInsightLayout = (LinearLayout) view.findViewById(R.id.noInsightLayout);
        add100OrdersHeader = (TextView) view.findViewById(R.id.add100OrdersHeader);
        orderCountProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        addedRecordCountText = (TextView) view.findViewById(R.id.addedRecordCountText);
        add100RecordDescText = (TextView) view.findViewById(R.id.add100RecordDescText);
        viewSampleReportLayout = (LinearLayout) view.findViewById(R.id.viewSampleReportLayout);
        viewSampleReport = (TextView) view.findViewById(R.id.viewSampleReport);
        addRecordLayout = (LinearLayout) view.findViewById(R.id.addRecordLayout);
        addRecordText = (TextView) view.findViewById(R.id.addRecordText);
        weeklyInsightLayout = (RelativeLayout) view.findViewById(R.id.weeklyInsightLayout);
        weeklyInsightHeader = (TextView) view.findViewById(R.id.weeklyInsightHeader);
        insightHelpLayout = (LinearLayout) view.findViewById(R.id.insightHelpLayout);
        insightHelp = (TextView) view.findViewById(R.id.insightHelp);
        weeklyInsightDescText = (TextView) view.findViewById(R.id.weeklyInsightDescText);
        viewDishInsightText = (TextView) view.findViewById(R.id.viewDishInsightText);
        surveyCovidLayout = (RelativeLayout) view.findViewById(R.id.surveyCovidLayout);
        covidSurveyHeader = (TextView) view.findViewById(R.id.covidSurveyHeader);
        covidSurveyText = (TextView) view.findViewById(R.id.covidSurveyText);
        registerNow = (TextView) view.findViewById(R.id.registerNow);
        bannerImg = (ImageView) view.findViewById(R.id.bannerImg);

        // The sample-report link and the help link both open the same FTUE screen with the same
        // arguments.
        viewSampleReportLayout.setOnClickListener(v -> openSampleReportInsights(v));
        insightHelpLayout.setOnClickListener(v -> openInsightHelp(v));
        viewDishInsightText.setOnClickListener(v -> openDishInsights(v));

        surveyCovidLayout.setVisibility(View.GONE);

        // Every label is looked up through BaseActivity.getFTString by key with its resource id
        // passed alongside, so the host activity must be a BaseActivity or these casts throw.
        filterByTitle.setText(((BaseActivity) getActivity()).getFTString("filter_by_caps", R.string.filter_by_caps));
        covidSurveyHeader.setText(((BaseActivity) getActivity()).getFTString("help_feed_covid_impacted_families", R.string.help_feed_covid_impacted_families));
        covidSurveyText.setText(((BaseActivity) getActivity()).getFTString("covid_survey_msg", R.string.covid_survey_msg));
        registerNow.setText(((BaseActivity) getActivity()).getFTString("register_now", R.string.register_now));

        newUserGraph = (ImageView) view.findViewById(R.id.newUserGraph);
        graphLayout = (LinearLayout) view.findViewById(R.id.graphLayout);

        salesTitle.setText(((BaseActivity) getActivity()).getFTString("sales", R.string.sales));
        expenseHeader.setText(((BaseActivity) getActivity()).getFTString("expense", R.string.expense));
        all.setText(((BaseActivity) getActivity()).getFTString("all", R.string.all));
        expense.setText(((BaseActivity) getActivity()).getFTString("expense", R.string.expense));
        profit.setText(((BaseActivity) getActivity()).getFTString("profit", R.string.profit));
        sales.setText(((BaseActivity) getActivity()).getFTString("sales", R.string.sales));
        profitHeader.setText(((BaseActivity) getActivity()).getFTString("profit", R.string.profit));
        viewDetails.setText(((BaseActivity) getActivity()).getFTString("ftes_view_details", R.string.ftes_view_details));

        metricsTitle.setText(((BaseActivity) getActivity()).getFTString("metrics", R.string.metrics));
        metricsMsg.setText(((BaseActivity) getActivity()).getFTString("track_sales_expenses_and_profits", R.string.track_sales_expenses_and_profits));
        weeklyInsightHeader.setText(((BaseActivity) getActivity()).getFTString("weekly_insights", R.string.weekly_insights));
        weeklyInsightDescText.setText(((BaseActivity) getActivity()).getFTString("get_insights_about_your_business", R.string.get_insights_about_your_business));
        viewDishInsightText.setText(((BaseActivity) getActivity()).getFTString("view_dish_insights", R.string.view_dish_insights));
        insightHelp.setText(((BaseActivity) getActivity()).getFTString("help", R.string.help));

        add100OrdersHeader.setText(((BaseActivity) getActivity()).getFTString("weekly_insights", R.string.weekly_insights));
        viewSampleReport.setText(((BaseActivity) getActivity()).getFTString("view_sample_report", R.string.view_sample_report));
        addRecordText.setText(((BaseActivity) getActivity()).getFTString("ftl_add_new_order", R.string.ftl_add_new_order));

        viewDetails.setOnClickListener(v -> openSummaryDetails(v));
        graphFilter.setOnClickListener(v -> openFilterSheet(v));

        // The four group chips only switch which series are drawn from the stored statistics; they
        // do not start a new request.
        all.setOnClickListener(v -> selectAllGroups(v));
        sales.setOnClickListener(v -> selectSalesGroup(v));
        expense.setOnClickListener(v -> selectExpenseGroup(v));
        profit.setOnClickListener(v -> selectProfitGroup(v));
        // With selectedFilter still 1, this builds ten week entries and sets groupFilter to
        // "week". The request below is for entry 0, the newest week, and it is the extra
        // completion that onViewCreated allows for by decrementing apiCallCount.
        loadStatistics();
        if(adapter.getItems() != null && adapter.getItems().size() > 0){
            getStatistics(adapter.getItem(0).getStartTime(), adapter.getItem(0).getEndTime(), groupFilter);
        }
        addRecordLayout.setOnClickListener(v -> openAddOrderFlow(v));
        newUserGraph.setOnClickListener(v -> openNewUserOrderFlow(v));
    }

    /**
     * Passes the counts as currently known, so before the summary and order-count responses arrive
     * the screen receives customerCount 0 and ordersCount -1.
     */
    private void openSampleReportInsights(View view){
        navigator.gotoDishInsightFTUEActivity(customerCount,ordersCount,false);
    }

    private void openDishInsights(View view){
        navigator.gotoDishInsightActivity();
    }

    private void openInsightHelp(View view){
        navigator.gotoDishInsightFTUEActivity(customerCount,ordersCount,false);
    }

    private void openSummaryDetails(View view){
        navigator.gotoFreeToolsSummaryDetailsActivity();
    }

    public static FreeToolsAnalyticsFragment newInstance() {
        FreeToolsAnalyticsFragment freeToolsAnalyticsFragment = new FreeToolsAnalyticsFragment();
        return freeToolsAnalyticsFragment;
    }

    /**
     * Logs two events shared with openAddOrderFlow plus one of its own, and only when a user id is
     * stored. It then routes by customerCount: a positive count opens buyer search, while zero
     * opens the new-user create-buyer screen.
     */
    private void openNewUserOrderFlow(View view){
        if(preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            BaseActivity.trackFreeToolsEvent("cb_add_order_single_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
            BaseActivity.trackFreeToolsEvent("freeToolsCreateSingleOrder", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        }
        if(preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            BaseActivity.trackFreeToolsEvent("cb_add_order_new_user_graph", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        }
        if(customerCount > 0) {
            navigator.gotoFreeToolsBuyerSearchActivity(true, false, null, null, null);
        } else {
            navigator.gotoFreeToolsCreateBuyerNewUserActivity(true);
        }
    }

    /**
     * Differs from openNewUserOrderFlow only in its third event name and in sending a seller with
     * no customers to the add-new-buyer screen.
     */
    private void openAddOrderFlow(View view){
        if(preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            BaseActivity.trackFreeToolsEvent("cb_add_order_single_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
            BaseActivity.trackFreeToolsEvent("freeToolsCreateSingleOrder", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        }
        if(preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
            BaseActivity.trackFreeToolsEvent("cb_add_order_new_user_single_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), getActivity());
        }
        if(customerCount > 0) {
            navigator.gotoFreeToolsBuyerSearchActivity(true, false, null, null, null);
        } else {
            navigator.gotoAddNewBuyerActivity(true);
        }
    }

    /**
     * Redraws the sheet for the committed filter each time it opens and resets the pending choice
     * in tempSelectedFilter to it. A pending choice stays there until it is applied.
     */
    private void openFilterSheet(View view) {
        tempSelectedFilter = selectedFilter;
        setFilterUI(selectedFilter);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Hides rather than dismisses so the same dialog can be shown again; any pending chip choice
     * is dropped at the next open, because openFilterSheet resets tempSelectedFilter.
     */
    private void closeFilterSheet(View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
    }

    /**
     * loadStatistics must run before getStatistics here because it both sets groupFilter and
     * replaces the adapter whose entry 0 supplies the range. For example, applying month after
     * week yields twelve month entries and a request for the current month's window grouped by
     * "month".
     */
    private void applyFilterSelection(View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
        selectedFilter = tempSelectedFilter;
        loadStatistics();
        if(adapter.getItems() != null && adapter.getItems().size() > 0){
            getStatistics(adapter.getItem(0).getStartTime(), adapter.getItem(0).getEndTime(), groupFilter);
        }
    }

    /**
     * Like the week and month handlers below, this only stages the choice and redraws the sheet;
     * nothing is fetched until applyFilterSelection.
     */
    private void selectDayFilter(View view) {
        tempSelectedFilter = 0;
        setFilterUI(tempSelectedFilter);
    }

    private void selectWeekFilter(View view) {
        tempSelectedFilter = 1;
        setFilterUI(tempSelectedFilter);
    }

    private void selectMonthFilter(View view) {
        tempSelectedFilter = 2;
        setFilterUI(tempSelectedFilter);
    }

    /**
     * Group 0 draws all three series side by side. Like the other chip handlers, it needs
     * freeToolsSellerStatistics to have been set by a successful statistics response, since
     * loadChartData reads it directly.
     */
    private void selectAllGroups(View view) {
        selectedGroup = 0;
        setGroupsUI();
        loadChartData();
    }

    private void selectSalesGroup(View view) {
        selectedGroup = 1;
        setGroupsUI();
        loadChartData();
    }

    private void selectExpenseGroup(View view) {
        selectedGroup = 2;
        setGroupsUI();
        loadChartData();
    }

    private void selectProfitGroup(View view) {
        selectedGroup = 3;
        setGroupsUI();
        loadChartData();
    }

    /**
     * Gives the selected chip white text on the filled drawable and the other three chips
     * primary-colored text on the bordered drawable; a value outside 0 to 3 changes nothing.
     */
    private void setGroupsUI() {
        switch (selectedGroup) {
            case 0:
                all.setTextColor(getResources().getColor(R.color.ef_white));
                sales.setTextColor(getResources().getColor(R.color.primary));
                expense.setTextColor(getResources().getColor(R.color.primary));
                profit.setTextColor(getResources().getColor(R.color.primary));
                all.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                sales.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                expense.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                profit.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                break;
            case 1:
                sales.setTextColor(getResources().getColor(R.color.ef_white));
                all.setTextColor(getResources().getColor(R.color.primary));
                expense.setTextColor(getResources().getColor(R.color.primary));
                profit.setTextColor(getResources().getColor(R.color.primary));
                sales.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                all.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                expense.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                profit.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                break;
            case 2:
                expense.setTextColor(getResources().getColor(R.color.ef_white));
                sales.setTextColor(getResources().getColor(R.color.primary));
                all.setTextColor(getResources().getColor(R.color.primary));
                profit.setTextColor(getResources().getColor(R.color.primary));
                expense.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                sales.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                all.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                profit.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                break;
            case 3:
                profit.setTextColor(getResources().getColor(R.color.ef_white));
                sales.setTextColor(getResources().getColor(R.color.primary));
                expense.setTextColor(getResources().getColor(R.color.primary));
                all.setTextColor(getResources().getColor(R.color.primary));
                profit.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                sales.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                expense.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                all.setBackgroundResource(R.drawable.red_border_white_fill_2dp);
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name. Callers pass the committed filter on open
     * and the pending one on a chip tap. Besides the sheet chips and metricsText, it also rewrites
     * statisticsTitle on the main screen at once, before any apply; a later statistics response
     * overwrites that title with the first graph entry's time.
     */
    private void setFilterUI(Integer selectedFilter) {
        metricsText.setVisibility(View.VISIBLE);
        Calendar cal1;
        switch (selectedFilter) {
            case 0:
                day.setTextColor(getResources().getColor(R.color.primary));
                week.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                month.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                day.setBackgroundResource(R.drawable.rectangle_border_primary_12_dp);
                week.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                month.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                cal1 = Calendar.getInstance();
                // Builds the text from today's day of month and short month name in the default
                // locale, for example the label, then "15", then the short month name.
                metricsText.setText(((BaseActivity) getActivity()).getFTString("view_daily_data_till", R.string.view_daily_data_till) + " " + cal1.get(Calendar.DAY_OF_MONTH) + " " + cal1.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault()));
                statisticsTitle.setText(((BaseActivity) getActivity()).getFTString("metrics_for", R.string.metrics_for) + " " + cal1.get(Calendar.DAY_OF_MONTH) + " " + cal1.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault()));
                break;
            case 1:
                String startTime = "", endTime = "";
                day.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                week.setTextColor(getResources().getColor(R.color.primary));
                month.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                day.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                week.setBackgroundResource(R.drawable.rectangle_border_primary_12_dp);
                month.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                cal1 = Calendar.getInstance();
                // The week is taken as Sunday to Saturday, whatever the default locale's first
                // day of week.
                cal1.setFirstDayOfWeek(Calendar.SUNDAY);
                // For example, if today is Wednesday the 10th and the 7th was a Sunday, startTime
                // shows 7 and endTime shows 13, each followed by the short month name.
                cal1.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                startTime = cal1.get(Calendar.DAY_OF_MONTH) + " " + cal1.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault());
                cal1.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                endTime = cal1.get(Calendar.DAY_OF_MONTH) + " " + cal1.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault());
                metricsText.setText(((BaseActivity) getActivity()).getFTString("view_weekly_data_till", R.string.view_weekly_data_till) + " " + startTime + " - " + endTime);
                statisticsTitle.setText(((BaseActivity) getActivity()).getFTString("metrics_for", R.string.metrics_for) + " "+ startTime + " - " + endTime);
                break;
            case 2:
                day.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                week.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                month.setTextColor(getResources().getColor(R.color.primary));
                day.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                week.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                month.setBackgroundResource(R.drawable.rectangle_border_primary_12_dp);
                cal1 = Calendar.getInstance();
                // Shows the current short month name followed by the four-digit year; no day is
                // included.
                metricsText.setText(((BaseActivity) getActivity()).getFTString("view_monthly_data_till", R.string.view_monthly_data_till) + " " + cal1.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault()) + " " + cal1.get(Calendar.YEAR));
                statisticsTitle.setText(((BaseActivity) getActivity()).getFTString("metrics_for", R.string.metrics_for) + " "+ cal1.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault()) + " " + cal1.get(Calendar.YEAR));
                break;
        }
    }

    /**
     * Replaces the adapter with a fresh list of periods, newest first: 14 days, 10 weeks or 12
     * months, according to selectedFilter. Each entry carries a title, a header and start and end
     * times produced by BaseActivity.atStartOfDay and atEndOfDay. It also sets groupFilter to
     * match, but it fetches nothing itself.
     */
    private void loadStatistics() {
        adapter = new FreeToolsHomeStatisticsDateFilterAdapter(getActivity(),this);
        ArrayList<FreeToolsHomeDateFilterData> items = new ArrayList<>();
        Calendar cal;
        if(selectedFilter == 0){
            groupFilter = "day";
            for (int i = 0; i < 14; i++){
                FreeToolsHomeDateFilterData data = new FreeToolsHomeDateFilterData();
                cal = Calendar.getInstance();
                cal.set(Calendar.HOUR, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                // For i = 0 on the 15th, the title is "15" with the today header, and the end
                // falls on the 15th; for i = 1 it is "14" with the short month name as header.
                cal.add(Calendar.DAY_OF_YEAR, -i);
                data.setTitle(cal.get(Calendar.DATE) + "");
                data.setEndTime(BaseActivity.atEndOfDay(cal.getTime()));
                if (i == 0) {
                    data.setHeader(((BaseActivity) getActivity()).getFTString("ftl_today", R.string.ftl_today));
                } else {
                    data.setHeader(cal.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault()));
                }
                // The start moves two more days back, so each day entry spans three days, for
                // example from the 13th through the 15th for today.
                cal.add(Calendar.DAY_OF_YEAR, -2);
                data.setStartTime(BaseActivity.atStartOfDay(cal.getTime()));
                items.add(data);
            }
        } else if (selectedFilter == 1) {
            groupFilter = "week";
            for (int i = 0; i < 10; i++) {
                FreeToolsHomeDateFilterData data = new FreeToolsHomeDateFilterData();
                cal = Calendar.getInstance();
                cal.set(Calendar.HOUR, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                CustomLog.e("Jordan >>>","before 7 calendar : " + cal.getTime());
                // Moves to the Saturday of the current week, taken as Sunday to Saturday whatever
                // the default locale's first day of week. Entry i then steps back i*7 days, so the
                // ten entries run newest first.
                cal.setFirstDayOfWeek(Calendar.SUNDAY);
                cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                CustomLog.e("Jordan >>>","after 7 calendar : " + cal.getTime());
                // Entry i steps back i whole weeks from this week's Saturday; for example, with
                // Saturday the 27th, entry 2 ends on the 13th.
                if (i > 0) {
                    cal.add(Calendar.DAY_OF_YEAR, -(i * 7));
                }
                String endTime = cal.get(Calendar.DAY_OF_MONTH) + " " + cal.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault());
                data.setEndTime(BaseActivity.atEndOfDay(cal.getTime()));
                if (i == 0) {
                    data.setHeader(((BaseActivity) getActivity()).getFTString("this_week", R.string.this_week));
                } else {
                    data.setHeader(" ");
                }
                // Traced with Saturday the 27th: -7 then +1 gives the title start, the 21st, so
                // the title reads 21 to 27; then -1, -7 and -7 land the start time on the 6th, 21
                // days before the end.
                cal.add(Calendar.DAY_OF_YEAR, -7);
                cal.add(Calendar.DAY_OF_YEAR, 1);
                String startTime = cal.get(Calendar.DAY_OF_MONTH) + " " + cal.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault());
                cal.add(Calendar.DAY_OF_YEAR, -1);
                cal.add(Calendar.DAY_OF_YEAR, -7);
                cal.add(Calendar.DAY_OF_YEAR, -7);
                data.setTitle(startTime + "-" + endTime);
                data.setStartTime(BaseActivity.atStartOfDay(cal.getTime()));
                items.add(data);
            }
        } else if (selectedFilter == 2) {
            groupFilter = "month";
            // Twelve month entries are built, each titled with its short month name and headed by
            // its year.
            for (int i = 0; i < 12; i++) {
                FreeToolsHomeDateFilterData data = new FreeToolsHomeDateFilterData();
                cal = Calendar.getInstance();
                cal.set(Calendar.HOUR, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                // Steps back i months and then jumps to that month's last day, which becomes the
                // end; the month title and year header are read from that date.
                cal.add(Calendar.MONTH, -i);
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                data.setEndTime(BaseActivity.atEndOfDay(cal.getTime()));
                CustomLog.e("Jordan >>>","Month : " + cal.get(Calendar.MONTH));
                CustomLog.e("Jordan >>>","Month SHORT_FORMAT : " + cal.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault()));
                data.setTitle(cal.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault()));
                data.setHeader(cal.get(Calendar.YEAR) + "");
                // Two single-month steps and then day 1 put the start on the first day of the
                // month two before the end's month, so each entry spans three months. For example,
                // end on a 31st: the first step clamps to the 28th of the shorter month, the next
                // goes one further month back, and day 1 gives the start.
                cal.add(Calendar.MONTH, -1);
                cal.add(Calendar.MONTH, -1);
                cal.set(Calendar.DAY_OF_MONTH, 1);
                data.setStartTime(BaseActivity.atStartOfDay(cal.getTime()));
                items.add(data);
            }
        }
        // Each call installs a new adapter and a new horizontal layout manager on the same list,
        // replacing the previous ones.
        adapter.addAll(items);
        graphFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        graphFilters.setAdapter(adapter);
    }

    /**
     * Precondition: freeToolsSellerStatistics is non-null. A group chip of 1 to 3 draws the single
     * chart; group 0 draws the grouped chart from at most the first three graph entries.
     */
    private void loadChartData() {
        // A missing list is charted as empty.
        if (freeToolsSellerStatistics.getGraphData() == null) {
            freeToolsSellerStatistics.setGraphData(new ArrayList<>());
        }
        if (selectedGroup != 0) {
            loadSingleBarChart();
        } else {
            multiChart.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
            XAXIS_VALUES.clear();
            BarData mChartData = null;
            // A list of three or fewer entries is passed as the stored list itself, so
            // createChartData's zero-row padding is written back into freeToolsSellerStatistics. A
            // longer list is passed as a subList view of entries 0 to 2; for example, of five
            // entries only the first three are charted.
            if (freeToolsSellerStatistics.getGraphData() != null && freeToolsSellerStatistics.getGraphData().size() <= 3) {
                mChartData = createChartData(freeToolsSellerStatistics.getGraphData());
            } else {
                mChartData = createChartData(freeToolsSellerStatistics.getGraphData().subList(0, 3));
            }
            // The axis range and label formatter are set before the data is grouped and drawn in
            // prepareChartData.
            configureChartAppearance();
            prepareChartData(mChartData);
        }
    }

    /**
     * setData must come first because getBarData returns the data just set, and the bar width must
     * be set before groupBars, which lays bars out from it. The bars are grouped from x = 0 with a
     * 0.25 group space and a 0.05 bar space, giving three one-unit groups.
     */
    private void prepareChartData(BarData data) {

        multiChart.setData(data);
        multiChart.getBarData().setBarWidth(BAR_WIDTH);
        multiChart.groupBars(0f, 1f - (BAR_WIDTH + BAR_SPACE) * GROUPS, BAR_SPACE);
        Legend l = multiChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYEntrySpace(10f);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(10f);
        multiChart.invalidate();

    }

    /**
     * Sets up the grouped chart's look and axes: touch is disabled, values are drawn above the
     * bars, labels sit at the top and are centered in each group, and the x range is fixed to 0 to
     * MAX_X_VALUE.
     */
    private void configureChartAppearance() {
        multiChart.setPinchZoom(true);
        multiChart.setDrawBarShadow(false);
        multiChart.setDrawValueAboveBar(true);
        multiChart.setDrawGridBackground(false);
        multiChart.getDescription().setEnabled(false);
        multiChart.setTouchEnabled(false);

        XAxis xAxis = multiChart.getXAxis();
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Centered labels fall at the group centers 0.5, 1.5 and 2.5, and the int cast
                // truncates them to indices 0, 1 and 2; any position outside 0 to GROUPS - 1 gets
                // an empty label.
                if (value >= 0 && value < GROUPS) {
                    return XAXIS_VALUES.get((int) value);
                }
                return "";
            }
        });

        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setCenterAxisLabels(true);

        YAxis leftAxis = multiChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(35f);
        // The left axis starts at 0 with 35% headroom above the tallest bar, so the value text
        // drawn above the bars fits.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = multiChart.getAxisRight();
        rightAxis.setEnabled(false);

        multiChart.getXAxis().setAxisMinimum(0f);
        multiChart.getXAxis().setAxisMaximum(MAX_X_VALUE);
    }

    /**
     * Pads the given list in place with zero-valued rows and empty time labels up to three
     * entries, then builds one sales, one expense and one profit series, each with one entry per
     * list index.
     */
    private BarData createChartData(List<FreeToolsSellerStatisticsData> graphData) {
        ArrayList<BarEntry> values1 = new ArrayList<>();
        ArrayList<BarEntry> values2 = new ArrayList<>();
        ArrayList<BarEntry> values3 = new ArrayList<>();
        // With no entries three zero rows are added, with one entry two, and with two entries one,
        // so the list always leaves this block with at least three entries.
        if(graphData.size() < 1){
            FreeToolsSellerStatisticsData data1 = new FreeToolsSellerStatisticsData();
            data1.setExpense(0);
            data1.setProfit(0);
            data1.setSale( 0);
            data1.setTime("");
            graphData.add(data1);
            FreeToolsSellerStatisticsData data2 = new FreeToolsSellerStatisticsData();
            data2.setExpense(0);
            data2.setProfit(0);
            data2.setSale( 0);
            data2.setTime("");
            graphData.add(data2);
            FreeToolsSellerStatisticsData data3 = new FreeToolsSellerStatisticsData();
            data3.setExpense(0);
            data3.setProfit(0);
            data3.setSale( 0);
            data3.setTime("");
            graphData.add(data3);
        } else if(graphData.size() < 2){
            FreeToolsSellerStatisticsData data2 = new FreeToolsSellerStatisticsData();
            data2.setExpense(0);
            data2.setProfit(0);
            data2.setSale( 0);
            data2.setTime("");
            graphData.add(data2);
            FreeToolsSellerStatisticsData data3 = new FreeToolsSellerStatisticsData();
            data3.setExpense(0);
            data3.setProfit(0);
            data3.setSale( 0);
            data3.setTime("");
            graphData.add(data3);
        } else if(graphData.size() < 3){
            FreeToolsSellerStatisticsData data3 = new FreeToolsSellerStatisticsData();
            data3.setExpense(0);
            data3.setProfit(0);
            data3.setSale( 0);
            data3.setTime("");
            graphData.add(data3);
        }
        // On the path from loadChartData the list arrives with at most three entries and is padded
        // to exactly three, so GROUPS becomes 3 here.
        GROUPS = graphData.size();
        XAXIS_VALUES.clear();
        for (int i = 0; i < graphData.size(); i++) {
            values1.add(new BarEntry(i, graphData.get(i).getSale()));
            values2.add(new BarEntry(i, graphData.get(i).getExpense()));
            values3.add(new BarEntry(i, graphData.get(i).getProfit()));
            // A null time is shown as "--" in this chart, whereas setData copies each time label
            // unchanged.
            if(graphData.get(i).getTime() != null) {
                XAXIS_VALUES.add(graphData.get(i).getTime());
            }else {
                XAXIS_VALUES.add("--");
            }
        }
        if(graphData.size() < 3){
            XAXIS_VALUES.add("");
        } else if(graphData.size() < 2){
            XAXIS_VALUES.add("");
            XAXIS_VALUES.add("");
        } else if(graphData.size() < 1){
            XAXIS_VALUES.add("");
            XAXIS_VALUES.add("");
            XAXIS_VALUES.add("");
        }
        BarDataSet set1, set2, set3;
        // Series labels come from getFTString, and each series keeps the same color as in the
        // single chart, so switching chips does not recolor a series.
        set1 = new BarDataSet(values1, ((BaseActivity) getActivity()).getFTString("sales", R.string.sales));
        set2 = new BarDataSet(values2, ((BaseActivity) getActivity()).getFTString("expense", R.string.expense));
        set3 = new BarDataSet(values3, ((BaseActivity) getActivity()).getFTString("profit", R.string.profit));
        set1.setColor(ColorTemplate.rgb("#56CCC3"));
        set2.setColor(ColorTemplate.rgb("#D02D41"));//Red
        set3.setColor(ColorTemplate.rgb("#FF8427"));
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);
        dataSets.add(set3);
        BarData data = new BarData(dataSets);

        return data;
    }


    /**
     * Swaps the visible chart, reconfigures the single chart on every call, fills it through
     * setData, and then invalidates it to redraw.
     */
    private void loadSingleBarChart() {
        multiChart.setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);

        chart.getDescription().setEnabled(false);

        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Uses the same index rule as the grouped chart; GROUPS is whatever
                // createChartData last set, or its initial 3 if the grouped chart has not been
                // drawn yet.
                if (value >= 0 && value < GROUPS) {
                    return XAXIS_VALUES.get((int) value);
                }
                return "";
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(7, false);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        chart.getAxisRight().setEnabled(false);

        chart.setTouchEnabled(false);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
        setData();
        chart.invalidate();
    }

    /**
     * Pads the graph data to three entries with zero-valued rows and empty time labels, then reads
     * entries 0 to 2. Only one value per entry is plotted, chosen by selectedGroup 1, 2 or 3.
     */
    private void setData() {
        ArrayList<BarEntry> values = new ArrayList<>();
        XAXIS_VALUES.clear();
        while (freeToolsSellerStatistics.getGraphData().size() < 3) {
            FreeToolsSellerStatisticsData empty = new FreeToolsSellerStatisticsData();
            empty.setExpense(0);
            empty.setProfit(0);
            empty.setSale( 0);
            empty.setTime("");
            freeToolsSellerStatistics.getGraphData().add(empty);
        }
        for (int i = 0; i < 3; i++) {
            XAXIS_VALUES.add(freeToolsSellerStatistics.getGraphData().get(i).getTime());

            if (selectedGroup == 1) {
                values.add(new BarEntry(i, freeToolsSellerStatistics.getGraphData().get(i).getSale()));
            }
            if (selectedGroup == 2) {
                values.add(new BarEntry(i, freeToolsSellerStatistics.getGraphData().get(i).getExpense()));
            }
            if (selectedGroup == 3) {
                values.add(new BarEntry(i, freeToolsSellerStatistics.getGraphData().get(i).getProfit()));
            }
        }
        BarDataSet set1 = null;
        if (selectedGroup == 1) {
            set1 = new BarDataSet(values, ((BaseActivity) getActivity()).getFTString("sales", R.string.sales));
            set1.setColor(ColorTemplate.rgb("#56CCC3"));
        } else if (selectedGroup == 2) {
            set1 = new BarDataSet(values, ((BaseActivity) getActivity()).getFTString("expense", R.string.expense));
            set1.setColor(ColorTemplate.rgb("#D02D41"));//Red
        } else if (selectedGroup == 3) {
            set1 = new BarDataSet(values, ((BaseActivity) getActivity()).getFTString("profit", R.string.profit));
            set1.setColor(ColorTemplate.rgb("#FF8427"));
        }


        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        // selectedGroup is only ever set to 0 through 3 by the chips, and this path runs only for
        // 1, 2 or 3, each of which assigns set1 above.
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);

        // Each bar takes 0.3 of its one-unit x slot.
        data.setBarWidth(0.3f);

        // set data
        chart.setData(data);
        // Recalculates the chart's ranges for the new data; the caller's invalidate then redraws
        // it.
        chart.notifyDataSetChanged();

    }

    /**
     * Fetches the dashboard summary. It saves store details and the balance-check URL into
     * preferences, toggles the host activity's store edit icon, and updates customerCount.
     */
    private void getSummary() {

        Call<FreeToolsDashboardSummaryResponse> call = NodeTSApiClient.getFreeToolsV2Client(getActivity()).create(TrendingImageService.class).getFreeToolsDashboardSummary(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()), new Preferences(mContext).getUserID());

        call.enqueue(new Callback<FreeToolsDashboardSummaryResponse>() {
            @Override
            public void onResponse(Call<FreeToolsDashboardSummaryResponse> call, Response<FreeToolsDashboardSummaryResponse> response) {
                onApiCallDone();
                // A 401 clears the saved access token and returns to the splash screen.
                if(response != null && response.code() == 401) {
                    Analytics.logEvent("AUTH_TOKEN_FAILURE");
                    preferences.saveAccessToken(null);
                    navigator.gotoSplashActivity();
                } else if (response != null && response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getFreeToolsCountData() != null && response.body().getFreeToolsCountData().getFreeToolsBuddyDashboardData() != null) {
                    freeToolsBuddyDashboardData = response.body().getFreeToolsCountData().getFreeToolsBuddyDashboardData();
                    // With a store present, its id, name and delivery details are saved and the
                    // edit icon is shown, because false is passed to hideUnHideStoreEditIcon. With
                    // no store, the icon is hidden and the id and name are cleared.
                    if (freeToolsBuddyDashboardData.getStore() != null) {
                        preferences.setStoreId(freeToolsBuddyDashboardData.getStore().getId());
                        preferences.setStoreName(freeToolsBuddyDashboardData.getStore().getName());
                        if(freeToolsBuddyDashboardData.getStore().getDeliveryDetails() != null) {
                            preferences.setStoreDeliveryType(freeToolsBuddyDashboardData.getStore().getDeliveryDetails().getMode());
                            preferences.setStorePickupAddress(freeToolsBuddyDashboardData.getStore().getDeliveryDetails().getAddress());
                        }
                        if(getActivity() != null && getActivity() instanceof FreeToolsNewLandingActivity) {
                            ((FreeToolsNewLandingActivity)getActivity()).hideUnHideStoreEditIcon(false);
                        }
                    } else {
                        if(getActivity() != null && getActivity() instanceof FreeToolsNewLandingActivity) {
                            ((FreeToolsNewLandingActivity)getActivity()).hideUnHideStoreEditIcon(true);
                        }
                        preferences.setStoreId(null);
                        preferences.setStoreName(null);
                    }
                    // The URL is saved only when it contains "http" in any letter case; otherwise
                    // the stored value is cleared rather than left from an earlier response.
                    if (freeToolsBuddyDashboardData.getAdvanceBalanceCheckUrl() != null && freeToolsBuddyDashboardData.getAdvanceBalanceCheckUrl().toLowerCase().contains("http")) {
                        preferences.setAdvancebalanceCheckUrl(freeToolsBuddyDashboardData.getAdvanceBalanceCheckUrl());
                    } else {
                        preferences.setAdvancebalanceCheckUrl(null);
                    }
                    // From here on the add-order handlers route to buyer search whenever this
                    // count is positive.
                    customerCount = freeToolsBuddyDashboardData.getBuyersCount();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsDashboardSummaryResponse> call, Throwable t) {
                onApiCallDone();
                // The toast is shown only while the fragment is attached.
                if (isAdded()) {
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                CustomLog.e("Error Orders Count", t.toString());
            }
        });

    }

    /**
     * Fetches the seller's total order count, which decides whether the graph or the new-user
     * image is shown and may queue the feedback popup.
     */
    private void getOrderCount() {

        Calendar currentLocalTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat.format(currentLocalTime.getTime());

        Call<FreeToolsActiveOrderCountResponse> call = NodeTSApiClient.getFreeToolsClient(getActivity()).create(TrendingImageService.class).getFreeToolsActiveOrderCount(BaseActivity.getHeaderMap(new Preferences(getActivity()).getAccessToken()), new Preferences(getActivity()).getUserID());

        call.enqueue(new Callback<FreeToolsActiveOrderCountResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderCountResponse> call, Response<FreeToolsActiveOrderCountResponse> response) {
                onApiCallDone();
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getFreeToolsActiveOrderCountData() != null) {
                    FreeToolsActiveOrderCountData data = response.body().getFreeToolsActiveOrderCountData();
                    ordersCount = data.getTotalOrdersCount();
                    // A positive count shows the graph; zero, a non-401 error response and a
                    // failure all show the new-user image instead.
                    if (ordersCount > 0) {
                        newUserGraph.setVisibility(View.GONE);
                        graphLayout.setVisibility(View.VISIBLE);
                    } else {
                        newUserGraph.setVisibility(View.VISIBLE);
                        graphLayout.setVisibility(View.GONE);
                    }
                    CustomLog.e("getOrderCount >>>", "preferences.getUserFeedbackStatus() : " + preferences.getUserFeedbackStatus());
                    CustomLog.e("getOrderCount >>>", "data.getTotalOrdersCount() : " + data.getTotalOrdersCount());
                    // The feedback status moves from DEFAULT to SHOW_FEEDBACK_POPUP only once the
                    // count is positive; any other stored status is left unchanged.
                    if (data.getTotalOrdersCount() > 0 && preferences.getUserFeedbackStatus().equalsIgnoreCase("DEFAULT")) {
                        preferences.setUserFeedbackStatus("SHOW_FEEDBACK_POPUP");
                    }
                } else if(response != null && response.code() == 401) {
                    Analytics.logEvent("AUTH_TOKEN_FAILURE");
                    preferences.saveAccessToken(null);
                    navigator.gotoSplashActivity();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    newUserGraph.setVisibility(View.VISIBLE);
                    graphLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsActiveOrderCountResponse> call, Throwable t) {
                onApiCallDone();
                newUserGraph.setVisibility(View.VISIBLE);
                graphLayout.setVisibility(View.GONE);
                if (isAdded()) {
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                CustomLog.e("Error Orders Count", t.toString());
            }
        });

    }

    /**
     * Requests statistics for one date range and grouping. A successful response while the
     * fragment is attached replaces freeToolsSellerStatistics, fills the three cards from graph
     * entry 0, and redraws the chart for the current group chip.
     */
    private void getStatistics(String startDate, String endDate, String group) {
        Call<FreeToolsGetStatisticsResponse> call = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class).getStatistics(BaseActivity.getHeaderMap(new Preferences(getActivity()).getAccessToken()), startDate, endDate, group);
        call.enqueue(new Callback<FreeToolsGetStatisticsResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetStatisticsResponse> call, Response<FreeToolsGetStatisticsResponse> response) {
                onApiCallDone();
                if (isAdded() && response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getSellerStatistics() != null) {
                    freeToolsSellerStatistics = response.body().getData().getSellerStatistics();
                    if (freeToolsSellerStatistics.getGraphData() != null && freeToolsSellerStatistics.getGraphData().size() > 0) {
                        // Each card shows the rupee_symbol string, a space and the compact amount,
                        // for example 250000 shown as 2.5l.
                        salesAmountText.setText(getString(R.string.rupee_symbol) + " " + currencyString(freeToolsSellerStatistics.getGraphData().get(0).getSale()));
                        profitAmountText.setText(getString(R.string.rupee_symbol) + " " + currencyString(freeToolsSellerStatistics.getGraphData().get(0).getProfit()));
                        expenseAmountText.setText(getString(R.string.rupee_symbol) + " " + currencyString(freeToolsSellerStatistics.getGraphData().get(0).getExpense()));
                        statisticsTitle.setText(((BaseActivity) getActivity()).getFTString("metrics_for", R.string.metrics_for) + " " + freeToolsSellerStatistics.getGraphData().get(0).getTime());
                    }
                    // Runs even when the graph list is null or empty; loadChartData then
                    // substitutes an empty list and pads it with zero rows.
                    loadChartData();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetStatisticsResponse> call, Throwable t) {
                onApiCallDone();
                if (isAdded()) {
                    // The failure toast appends the throwable's text to the generic message.
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches dish-insight progress and shows the weekly-insight card once the recorded orders
     * reach the required count; otherwise it shows a progress bar toward that count.
     */
    private void getInsights() {

        Call<DishInsightResponse> dishInsightResponseCall = NodeTSApiClient.getFreeToolsClient(getActivity()).create(FreeToolsService.class).getDishInsights(BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getUserID(), 0, 4);
        dishInsightResponseCall.enqueue(new Callback<DishInsightResponse>() {
            @Override
            public void onResponse(Call<DishInsightResponse> call, Response<DishInsightResponse> response) {
                onApiCallDone();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getDishInsightData() != null && response.body().getDishInsightData().getMenuItemInsights() != null) {
                        int recordOrders = response.body().getDishInsightData().getMenuItemInsights().getRequiredOrdersCount();
                        int addedOrders = response.body().getDishInsightData().getMenuItemInsights().getOrdersCount();
                        if (getActivity() != null) {
                            add100RecordDescText.setText(String.format(((BaseActivity) getActivity()).getFTString("record_100_orders", R.string.record_100_orders), recordOrders));
                        }
                        // For example, with 100 required and 40 recorded, the progress layout
                        // shows a bar with max 100 and progress 40 and text built from 40 and 100;
                        // with 100 recorded, the weekly-insight card appears instead.
                        if (addedOrders >= recordOrders) {
                            noInsightLayout.setVisibility(View.GONE);
                            weeklyInsightLayout.setVisibility(View.VISIBLE);
                        } else {
                            noInsightLayout.setVisibility(View.VISIBLE);
                            weeklyInsightLayout.setVisibility(View.GONE);
                            orderCountProgressBar.setMax(recordOrders);
                            orderCountProgressBar.setProgress(addedOrders);
                            if (getActivity() != null) {
                                addedRecordCountText.setText(String.format(((BaseActivity) getActivity()).getFTString("count_orders_recorded", R.string.count_orders_recorded), addedOrders, recordOrders));
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<DishInsightResponse> call, Throwable t) {
                onApiCallDone();
                CustomLog.e("Error GET dish insight", t.toString());
                // On failure, the progress layout is shown with an empty bar and text built from 0
                // and 0.
                noInsightLayout.setVisibility(View.VISIBLE);
                weeklyInsightLayout.setVisibility(View.GONE);
                orderCountProgressBar.setProgress(0);
                if (getActivity() != null) {
                    addedRecordCountText.setText(String.format(((BaseActivity) getActivity()).getFTString("count_orders_recorded", R.string.count_orders_recorded), 0, 0));
                }

            }
        });
    }

    /**
     * Shortens an amount to lakhs or thousands with at most two decimals. For example, 250000
     * becomes 2.5l, 123456 becomes 1.23l, 1500 becomes 1.5k and 999 stays 999; negative amounts
     * keep their sign, so -150000 becomes -1.5l.
     */
    private String currencyString(Integer amount) {
        String result = amount.toString();
        try {
            DecimalFormat formatter = new DecimalFormat("#.##");
            // The integer division means 99999 / 100000 is 0, so that amount falls through to the
            // thousands branch, while 100000 gives 1 and is shown in lakhs.
            if (Math.abs(amount / 100000) >= 1) {
                double value = amount.doubleValue() / 100000;
                result = formatter.format(value) + "l";
            } else if (Math.abs(Double.valueOf(amount.doubleValue() / 1000)) >= 1) {
                double value = amount.doubleValue() / 1000;
                result = formatter.format(value) + "k";
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Counts finished requests across all callbacks. Each callback increments it through
     * onApiCallDone, and on reaching 4 it hides the progress dialog and resets to 0. With the four
     * requests from resetAndCallApis, the hide runs after the fourth completion. onViewCreated
     * starts it one lower to also count the statistics request from findViews.
     */
    public int apiCallCount = 0;

    private void onApiCallDone() {
        if (++apiCallCount >= 4) {
            apiCallCount = 0;
            FoodyBuddyApplication.hideProgressDialog();
        }
    }
    private NestedScrollView scrollView;

    /**
     * Runs only while the fragment is attached and its activity is not finishing. It resets the
     * counter, shows the progress dialog, and starts four requests; the statistics request uses
     * the adapter's selected entry, so the adapter must already have been built by loadStatistics.
     */
    private void resetAndCallApis() {
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            apiCallCount = 0;
            FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
            getSummary();
            getOrderCount();
            getStatistics(adapter.getSelected().getStartTime(), adapter.getSelected().getEndTime(), groupFilter);
            getInsights();
        }
    }

    /**
     * Refetches statistics for the picked period with the current groupFilter; its completion also
     * passes through onApiCallDone and so adds to the shared counter.
     */
    @Override
    public void selectionToggle(Object selectedData) {
        FreeToolsHomeDateFilterData data = (FreeToolsHomeDateFilterData) selectedData;
        getStatistics(data.getStartTime(), data.getEndTime(), groupFilter);
    }

    /**
     * Reruns the full four-request batch, with a fresh progress dialog and a reset counter.
     */
    @Override
    public void callService(int occurance) {
        resetAndCallApis();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout; views are bound in onViewCreated.
        return inflater.inflate(R.layout.free_tools_analytics_fragment, container, false);
    }

    /**
     * The order matters: preferences and navigator are needed by the handlers and requests,
     * findViews builds the adapter that resetAndCallApis reads, and the bottom sheet must exist
     * before any call to setFilterUI.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preferences = new Preferences(getActivity());
        navigator = new Navigator(getActivity());
        findViews(view);
        findFiltersBottomSheet();
        resetAndCallApis();
        // Also waits for the statistics request already started by findViews.
        apiCallCount--;
    }

    @Override
    public void onDestroyView() {
        // Dismissed rather than hidden, so the dialog's window does not outlive the fragment's
        // view.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Inflates the filter sheet with no parent because it becomes the dialog's content. The chip
     * handlers only stage a choice; apply commits it, and close hides the dialog for reuse.
     */
    private void findFiltersBottomSheet() {
        sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottoms_sheet_metrics_filter, null);
        closeBottomSheet = (ImageView) sheetView.findViewById(R.id.closeBottomSheet);
        filtersHeader = (TextView) sheetView.findViewById(R.id.filtersHeader);
        filtersMsg = (TextView) sheetView.findViewById(R.id.filtersMsg);
        day = (TextView) sheetView.findViewById(R.id.day);
        week = (TextView) sheetView.findViewById(R.id.week);
        month = (TextView) sheetView.findViewById(R.id.month);
        metricsText = (TextView) sheetView.findViewById(R.id.metricsText);
        applyFilters = (RobotoMediumTextView) sheetView.findViewById(R.id.applyFilters);

        filtersHeader.setText(((BaseActivity) getActivity()).getFTString("filter_metrics", R.string.filter_metrics));
        filtersMsg.setText(((BaseActivity) getActivity()).getFTString("filter_metrics_by", R.string.filter_metrics_by));
        day.setText(((BaseActivity) getActivity()).getFTString("day", R.string.day));
        week.setText(((BaseActivity) getActivity()).getFTString("week", R.string.week));
        month.setText(((BaseActivity) getActivity()).getFTString("month", R.string.month));
        applyFilters.setText(((BaseActivity) getActivity()).getFTString("design_apply_filter", R.string.design_apply_filter));

        day.setOnClickListener((view) -> selectDayFilter(view));
        week.setOnClickListener((view) -> selectWeekFilter(view));
        month.setOnClickListener((view) -> selectMonthFilter(view));

        applyFilters.setOnClickListener((view) -> applyFilterSelection(view));

        closeBottomSheet.setOnClickListener((view) -> closeFilterSheet(view));

        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(sheetView);
    }

}
