/*
 * Shows a store's visitor, collection-view and product-view figures for a chosen day, week or
 * month, with a pie chart of logged-in against logged-out visitors and a bar chart of visitor
 * counts over a longer window. On create it binds the views and a filter bottom sheet, then
 * fetches a release date; nothing else loads until that date parses, because it bounds the list of
 * periods that loadCalendar builds. Choosing a period, the newest one at first, sends four
 * requests: visitor totals, a visitor time series from an earlier start, collection views and
 * product views, and each reply fills its own section. The granularity is staged in
 * tempSelectedFilter while the sheet is open and copied to selectedFilter on apply, which rebuilds
 * the period list and reloads. groupFilter, releaseDate, graphList and totalVisitorCount are
 * shared between the period builder and the response handlers.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsHomeStatisticsDateFilterAdapter;
import com.dortarel.chefbuddy.freetools.adapters.StoreCollectionViewsAdapter;
import com.dortarel.chefbuddy.freetools.adapters.StoreProductViewsAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemSelectionChangeListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionViewsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsHomeDateFilterData;
import com.dortarel.chefbuddy.retrofit.pojo.ProductViewsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreStaticInfoResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreVisitorAnalyticsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreVisitors;
import com.dortarel.chefbuddy.retrofit.pojo.VisitorsAndTimeGraph;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.CustomTypeFaceSpan;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements FreeToolsMenuItemSelectionChangeListener through selectionToggle, and passes itself
 * as both constructor arguments of every date-period adapter it builds.
 */
public class StoreAnalyticsActivity extends BaseActivity implements
        FreeToolsMenuItemSelectionChangeListener {

    //  Calendar Widgets
    private RecyclerView dayRecyclerView;

    //  ProgressBars
    private ProgressBar collectionProgressBar, productProgressBar;

    //  Collection Views
    private StoreCollectionViewsAdapter collectionViewsAdapter;
    private RecyclerView collectionRecyclerView;

    //  Product Views
    private StoreProductViewsAdapter productViewsAdapter;
    private RecyclerView productRecyclerView;

    //  Views
    private RelativeLayout filterLayout;
    private TextView filterByTitle;
    private TextView storeVisitorsHeader;

    //  FTL Translations Fields
    private TextView loggedOutText;
    private TextView loggedOutCountText;
    private TextView loggedOutPercentageText;
    private TextView loggedInText;
    private TextView loggedInCountText;
    private TextView loggedInPercentageText;
    private TextView collectionViewsTitle;
    private TextView collectionViewsHeader;
    private TextView collectionViewsCount;
    private TextView mostViewedCollectionHeader;
    private TextView mostViewedCollectionName;
    private TextView viewAllCollectionViews;
    private TextView productViewsTitle;
    private TextView productViewsHeader;
    private TextView productViewsCount;
    private TextView mostViewedProductHeader;
    private TextView mostViewedProductName;
    private TextView viewAllProductViews;

    //  Views of Bottom Sheet
    private BottomSheetDialog bottomSheetDialog;
    private ImageView closeBottomSheet;
    private TextView filtersHeader;
    private TextView filtersMsg;
    private TextView day;
    private TextView week;
    private TextView month;
    private TextView metricsText;
    private RobotoMediumTextView applyFilters;

    private String graphType = "day";
    /**
     * Visitor total from the latest counts reply. It must be set before setupPieChart runs,
     * because the pie's centre text is built from this field.
     */
    private int totalVisitorCount = 0;
    private String startTime, endTime;
    /**
     * Granularity staged in the bottom sheet, coded 0 day, 1 week, 2 month. It has no effect on
     * data until applyDateFilters copies it into selectedFilter.
     */
    private Integer tempSelectedFilter = 0;
    /**
     * Committed granularity with the same 0/1/2 codes. loadCalendar, setMetricsHeaderText and the
     * filter title all read it, and it is written only in applyDateFilters, which keeps the three
     * in step.
     */
    private Integer selectedFilter = 0;
    /**
     * Period list rebuilt by each loadCalendar call; item 0, when present, is the current day,
     * week or month, and that is the item the initial loads use.
     */
    private FreeToolsHomeStatisticsDateFilterAdapter adapter;
    /**
     * Grouping sent with every visitor-analytics request. loadCalendar sets it to day, week or
     * month to match selectedFilter, and selectionToggle reuses whatever value the last rebuild
     * left.
     */
    private String groupFilter = "day";
    private PieChart pieChart;
    private View sheetView;
    private TextView storeVisitorsLastHeader;
    private BarChart barChart;
    private final ArrayList<String> xAxisLabel = new ArrayList<>();
    /**
     * Time series from the latest bar-graph reply. initBarChart and showBarChart both index it, so
     * it is assigned before either is called.
     */
    private List<VisitorsAndTimeGraph> graphList;
    /**
     * Earliest date a period may reach back to, parsed from the static-info reply. While it is
     * null, applying a filter changes only the title.
     */
    private Date releaseDate = null;
    /**
     * Formats percentages with at most one decimal: 66.666 becomes 66.7 and 50.0 becomes 50.
     */
    private DecimalFormat df = new DecimalFormat("#.#");

    /**
     * The three select methods only stage a choice and restyle the sheet; no data reloads until
     * applyDateFilters.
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
     * Commits the staged granularity, relabels the filter row, rebuilds the period list for that
     * granularity and reloads every section for its newest period.
     */
    private void applyDateFilters(View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }

        // The commit must come before loadCalendar, which reads selectedFilter to choose how to
        // build periods and sets groupFilter from it.
        selectedFilter = tempSelectedFilter;
        if (selectedFilter == 0) {
            filterByTitle.setText(getFTString("filter_by_day", R.string.filter_by_day));
        } else if (selectedFilter == 1) {
            filterByTitle.setText(getFTString("filter_by_week", R.string.filter_by_week));
        } else if (selectedFilter == 2) {
            filterByTitle.setText(getFTString("filter_by_month", R.string.filter_by_month));
        }

        // Without a release date there is no range to build periods over, so the reload is skipped
        // and only the title reflects the new choice.
        if (releaseDate == null) {
            return;
        }
        loadCalendar();

        // An empty period list leaves the numbers and charts already on screen untouched.
        if (adapter.getItems() != null && adapter.getItems().size() > 0) {
            // The first visitor request covers the period itself and fills the totals and pie; the
            // second starts at the earlier BeforeStart time and feeds the bar chart.
            getStoreVisitorAnalytics(adapter.getItem(0).getStartTime(), adapter.getItem(0).getEndTime(), groupFilter, false);
            getStoreVisitorAnalytics(adapter.getItem(0).getBeforeStartTimeString(), adapter.getItem(0).getEndTime(), groupFilter, true);
            getCollectionViews(adapter.getItem(0).getStartTime(), adapter.getItem(0).getEndTime());
            getProductViews(adapter.getItem(0).getStartTime(), adapter.getItem(0).getEndTime());
            setMetricsHeaderText(adapter.getItem(0).getTitle(), adapter.getItem(0).getHeader());
        }
    }

    /**
     * Hides rather than dismisses, so the same dialog and its sheet views are reused on the next
     * show; onDestroy dismisses it for good.
     */
    private void hideFiltersBottomSheet(View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
    }

    private void showFiltersBottomSheet(View view) {
        // The sheet is redrawn from the committed filter, and the staged choice is reset to it, so
        // a choice that was never applied neither shows nor applies when the sheet is reopened.
        tempSelectedFilter = selectedFilter;
        setFilterUI(selectedFilter);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    private void openCollectionViews(View view) {
        navigator.gotoStoreCollectionViews();
    }

    private void openProductViews(View view) {
        navigator.gotoStoreProductViews(null);
    }

    /**
     * Order matters here: views must be bound before the strings, recycler setup and sheet use
     * them, and the sheet must exist before the filter row can open it. The static-info request
     * goes last because its callback writes into all of these.
     */
    @Override
    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        setContentView(R.layout.activity_store_analytics);

        findViews();
        setFTStrings();

        setUpToolBar();
        setToolBarTitle(getFTString("analytics", R.string.analytics));
        changeBackIcon(R.drawable.back_white);
        initRecyclerViews();
        findFiltersBottomSheet();

        filterLayout.setOnClickListener(v -> showFiltersBottomSheet(v));

        getStoreStaticInfo();

        viewAllCollectionViews.setOnClickListener(v -> openCollectionViews(v));
        viewAllProductViews.setOnClickListener(v -> openProductViews(v));
    }

    @Override
    public void onDestroy() {
        // hide only makes the dialog invisible, so it is dismissed here to remove its window along
        // with the activity.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Inflates the filter sheet once, sets its translated labels and click handlers, and wraps it
     * in a BottomSheetDialog. setFilterUI restyles these views later, so this must run before the
     * sheet is first shown.
     */
    private void findFiltersBottomSheet() {
        sheetView = LayoutInflater.from(this).inflate(R.layout.bottoms_sheet_metrics_filter, null);

        closeBottomSheet = sheetView.findViewById(R.id.closeBottomSheet);
        filtersHeader = sheetView.findViewById(R.id.filtersHeader);
        filtersMsg = sheetView.findViewById(R.id.filtersMsg);

        day = sheetView.findViewById(R.id.day);
        week = sheetView.findViewById(R.id.week);
        month = sheetView.findViewById(R.id.month);

        metricsText = sheetView.findViewById(R.id.metricsText);

        applyFilters = sheetView.findViewById(R.id.applyFilters);

        filtersHeader.setText(getFTString("filter_metrics", R.string.filter_metrics));
        filtersMsg.setText(getFTString("filter_metrics_by", R.string.filter_metrics_by));

        day.setText(getFTString("day", R.string.day));
        week.setText(getFTString("week", R.string.week));
        month.setText(getFTString("month", R.string.month));

        applyFilters.setText(getFTString("design_apply_filter", R.string.design_apply_filter));

        day.setOnClickListener(v -> selectDayFilter(v));
        week.setOnClickListener(v -> selectWeekFilter(v));
        month.setOnClickListener(v -> selectMonthFilter(v));

        applyFilters.setOnClickListener(v -> applyDateFilters(v));
        closeBottomSheet.setOnClickListener(v -> hideFiltersBottomSheet(v));

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
    }

    /**
     * Binds every main-layout view into its field; the later setup and all response handlers write
     * through these fields and assume each id exists in the layout.
     */
    private void findViews() {
        filterLayout = findViewById(R.id.filterLayout);
        filterByTitle = findViewById(R.id.filterByTitle);
        dayRecyclerView = findViewById(R.id.dayRecyclerView);
        storeVisitorsHeader = findViewById(R.id.storeVisitorsHeader);
        loggedOutText = findViewById(R.id.loggedOutText);
        loggedOutCountText = findViewById(R.id.loggedOutCountText);
        loggedOutPercentageText = findViewById(R.id.loggedOutPercentageText);
        pieChart = findViewById(R.id.pieChart);
        loggedInText = findViewById(R.id.loggedInText);
        loggedInCountText = findViewById(R.id.loggedInCountText);
        loggedInPercentageText = findViewById(R.id.loggedInPercentageText);
        storeVisitorsLastHeader = findViewById(R.id.storeVisitorsLastHeader);
        barChart = findViewById(R.id.barChart);
        collectionViewsTitle = findViewById(R.id.collectionViewsTitle);
        collectionViewsHeader = findViewById(R.id.collectionViewsHeader);
        collectionViewsCount = findViewById(R.id.collectionViewsCount);
        mostViewedCollectionHeader = findViewById(R.id.mostViewedCollectionHeader);
        mostViewedCollectionName = findViewById(R.id.mostViewedCollectionName);
        collectionRecyclerView = findViewById(R.id.collectionRecyclerView);
        viewAllCollectionViews = findViewById(R.id.viewAllCollectionViews);
        productViewsTitle = findViewById(R.id.productViewsTitle);
        productViewsHeader = findViewById(R.id.productViewsHeader);
        productViewsCount = findViewById(R.id.productViewsCount);
        mostViewedProductHeader = findViewById(R.id.mostViewedProductHeader);
        mostViewedProductName = findViewById(R.id.mostViewedProductName);
        productRecyclerView = findViewById(R.id.productRecyclerView);
        viewAllProductViews = findViewById(R.id.viewAllProductViews);
        collectionProgressBar = findViewById(R.id.collectionProgressBar);
        productProgressBar = findViewById(R.id.productProgressBar);
    }

    /**
     * Builds the pie's two-line centre text, the translated label above totalVisitorCount, with
     * the label in the regular font, grey and small, and the count in semibold, darker and larger.
     */
    private SpannableString generateCenterSpannableText() {
        String totalVisitorsStr = getFTString("total_visitors", R.string.total_visitors);
        String totalVisitorCountStr = String.valueOf(totalVisitorCount);
        String viewCountString = totalVisitorsStr + "\n" + totalVisitorCountStr;
        SpannableString s = new SpannableString(viewCountString);

        // Both fonts are loaded from assets on every call, so once per setupPieChart.
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
        Typeface type1 = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");

        // Spans skip the newline: with a 14-character label and a count of 250, the label spans 0
        // to 14 and the count 15 to 18.
        s.setSpan(new CustomTypeFaceSpan("", type), 0, totalVisitorsStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        s.setSpan(new CustomTypeFaceSpan("", type1), (totalVisitorsStr + "\n").length(), (totalVisitorsStr + "\n" + totalVisitorCountStr).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.profile_milestones_grey)), 0, totalVisitorsStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.profile_font)), (totalVisitorsStr + "\n").length(), (totalVisitorsStr + "\n" + totalVisitorCountStr).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int size1 = getResources().getDimensionPixelSize(R.dimen.text_size_8);
        int size2 = getResources().getDimensionPixelSize(R.dimen.text_size_14);

        s.setSpan(new AbsoluteSizeSpan(size1), 0, totalVisitorsStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(size2), (totalVisitorsStr + "\n").length(), (totalVisitorsStr + "\n" + totalVisitorCountStr).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return s;
    }

    /**
     * Requests collection-view figures for the given range with a fixed field list naming
     * viewsCount and mostViewedCollection, then fills the collection section from the reply.
     */
    private void getCollectionViews(String startTime, String endTime) {
        Call<CollectionViewsResponse> getCollectionViews = NodeTSApiClient.getFreeToolsLiveStoreClient(this)
                .create(FreeToolsService.class)
                .getCollectionViews(
                        BaseActivity.getHeaderMap(preferences.getAccessToken()),
                        preferences.getUserID(),
                        preferences.getStoreId(),
                        "viewsCount,mostViewedCollection",
                        startTime,
                        endTime,
                        1,
                        5
                );

        // The progress bar goes up before enqueueing and is taken down first thing in both
        // callbacks, so each reply or failure clears it.
        collectionProgressBar.setVisibility(View.VISIBLE);
        getCollectionViews.enqueue(new Callback<CollectionViewsResponse>() {
            @Override
            public void onResponse(Call<CollectionViewsResponse> call, Response<CollectionViewsResponse> response) {
                collectionProgressBar.setVisibility(View.GONE);
                // Only a non-empty collection list counts as data; a missing or empty list takes
                // the else branch and resets the section to zero.
                if (response.isSuccessful()
                        && response.body() != null
                        && response.body().getCollectionViews() != null
                        && response.body().getCollectionViews().getStoreCollectionViews() != null
                        && !response.body().getCollectionViews().getStoreCollectionViews().isEmpty()) {
                    // A new adapter is built for each reply rather than updating the old one; the
                    // field keeps the latest so the empty branch can clear it.
                    collectionViewsAdapter = new StoreCollectionViewsAdapter(response.body().getCollectionViews().getStoreCollectionViews(), StoreAnalyticsActivity.this);
                    collectionRecyclerView.setAdapter(collectionViewsAdapter);
                    collectionViewsCount.setText(String.valueOf(response.body().getCollectionViews().getViewsCount()));

                    // If the reply has no most-viewed collection, the name view keeps whatever it
                    // showed before.
                    if (response.body().getCollectionViews().getMostViewedCollection() != null) {
                        mostViewedCollectionName.setText(response.body().getCollectionViews().getMostViewedCollection().getName());
                    }
                } else {
                    collectionViewsCount.setText("0");
                    mostViewedCollectionName.setText("");
                    // The adapter is null until the first reply with data, so before that there is
                    // nothing to clear.
                    if (collectionViewsAdapter != null) {
                        collectionViewsAdapter.clear();
                    }
                }
            }

            @Override
            public void onFailure(Call<CollectionViewsResponse> call, Throwable t) {
                collectionProgressBar.setVisibility(View.GONE);
                CustomLog.e("Error Store Collection Views: ", t.toString());
                Toast.makeText(StoreAnalyticsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Counts one-month steps from the earlier date until the running date is no longer before the
     * later one, so a part month counts as a whole. From the 15th of one month to the 10th two
     * months on, it steps to the 15th of the next month and then of the month after, and returns
     * 2; equal dates give 0.
     */
    public static int getMonthsCount(Date startDate, Date endDate) {
        Calendar date = Calendar.getInstance();
        // The arguments may come in either order; the earlier one becomes the running date and the
        // later one the bound.
        if (startDate.before(endDate)) {
            date.setTime(startDate);
        } else {
            date.setTime(endDate);
            endDate = startDate;
        }
        int count = 0;
        while (date.getTime().before(endDate)) {
            // Calendar clamps month ends, so a running date on the 31st drops to the last day of a
            // shorter month and keeps that day number on later steps.
            date.add(Calendar.MONTH, 1);
            count++;
        }
        return count;
    }

    /**
     * Mirrors getCollectionViews for product views, with its own progress bar, adapter, count and
     * most-viewed fields and the field list viewsCount and mostViewedMenuItem.
     */
    private void getProductViews(String startTime, String endTime) {
        Call<ProductViewsResponse> getProductViews = NodeTSApiClient.getFreeToolsLiveStoreClient(this)
                .create(FreeToolsService.class)
                .getProductViews(
                        BaseActivity.getHeaderMap(preferences.getAccessToken()),
                        preferences.getUserID(),
                        preferences.getStoreId(),
                        "viewsCount,mostViewedMenuItem",
                        null,
                        startTime,
                        endTime,
                        1,
                        5
                );

        productProgressBar.setVisibility(View.VISIBLE);
        getProductViews.enqueue(new Callback<ProductViewsResponse>() {
            @Override
            public void onResponse(Call<ProductViewsResponse> call, Response<ProductViewsResponse> response) {
                productProgressBar.setVisibility(View.GONE);
                if (response.isSuccessful()
                        && response.body() != null
                        && response.body().getMenuItemViews() != null
                        && response.body().getMenuItemViews().getProductMenuItems() != null
                        && !response.body().getMenuItemViews().getProductMenuItems().isEmpty()) {
                    productViewsAdapter = new StoreProductViewsAdapter(response.body().getMenuItemViews().getProductMenuItems(),
                            StoreAnalyticsActivity.this, false);
                    productRecyclerView.setAdapter(productViewsAdapter);
                    productViewsCount.setText(String.valueOf(response.body().getMenuItemViews().getViewsCount()));

                    // A missing most-viewed item leaves the previous product name in place.
                    if (response.body().getMenuItemViews().getMostViewedMenuItem() != null) {
                        mostViewedProductName.setText(response.body().getMenuItemViews().getMostViewedMenuItem().getItemName());
                    }
                } else {
                    productViewsCount.setText("0");
                    mostViewedProductName.setText("");
                    if (productViewsAdapter != null) {
                        productViewsAdapter.clear();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductViewsResponse> call, Throwable t) {
                productProgressBar.setVisibility(View.GONE);
                CustomLog.e("Error Store Collection Views: ", t.toString());
                Toast.makeText(StoreAnalyticsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the analytics release date that gates everything else: only after it parses are the
     * period list built and the first four section requests sent for the newest period.
     */
    private void getStoreStaticInfo() {
        Call<StoreStaticInfoResponse> call = NodeTSApiClient.getFreeToolsLiveStoreClient(this)
                .create(FreeToolsService.class)
                .getStoreStaticInfo(
                        BaseActivity.getHeaderMap(preferences.getAccessToken())
                );

        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        call.enqueue(new Callback<StoreStaticInfoResponse>() {
            @Override
            public void onResponse(Call<StoreStaticInfoResponse> call, Response<StoreStaticInfoResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // An unsuccessful reply, or one without a release date, only hides the dialog;
                // nothing loads and no message is shown.
                if (response.isSuccessful()
                        && response.body() != null
                        && response.body().getStoreStaticInfo() != null
                        && response.body().getStoreStaticInfo().getStoreAnalyticsReleaseDate() != null
                        && !response.body().getStoreStaticInfo().getStoreAnalyticsReleaseDate().isEmpty()) {
                    String dateStr = response.body().getStoreStaticInfo().getStoreAnalyticsReleaseDate();
                    // This parser uses the device's default time zone and locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // Parse failures and anything thrown while building the calendar or starting
                    // the requests are caught here, printed and reported with a short message.
                    try {
                        releaseDate = sdf.parse(dateStr);
                        loadCalendar();

                        // The list is empty when the release date lies after today, and then no
                        // section is loaded.
                        if (adapter.getItems() != null && adapter.getItems().size() > 0) {
                            getStoreVisitorAnalytics(adapter.getItem(0).getStartTime(), adapter.getItem(0).getEndTime(), groupFilter, false);
                            getStoreVisitorAnalytics(adapter.getItem(0).getBeforeStartTimeString(), adapter.getItem(0).getEndTime(), groupFilter, true);
                            getCollectionViews(adapter.getItem(0).getStartTime(), adapter.getItem(0).getEndTime());
                            getProductViews(adapter.getItem(0).getStartTime(), adapter.getItem(0).getEndTime());
                            setMetricsHeaderText(adapter.getItem(0).getTitle(), adapter.getItem(0).getHeader());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(StoreAnalyticsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreStaticInfoResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(StoreAnalyticsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests visitor data for a range, grouped by the given filter. Both charts use this one
     * endpoint, and isForBarGraph picks which part of the reply is used: the time series for the
     * bar chart, or the totals and percentages for the text and pie.
     */
    private void getStoreVisitorAnalytics(String startTime, String endTime, String groupFilter, boolean isForBarGraph) {
        Call<StoreVisitorAnalyticsResponse> getStoreVisitors = NodeTSApiClient.getFreeToolsLiveStoreClient(this)
                .create(FreeToolsService.class)
                .getStoreVisitorAnalytics(
                        BaseActivity.getHeaderMap(preferences.getAccessToken()),
                        preferences.getUserID(),
                        preferences.getStoreId(),
                        groupFilter,
                        startTime,
                        endTime
                );

        // Each call shows the shared progress dialog before enqueueing and hides it in its own
        // callback; every caller sends two of these calls at once.
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        getStoreVisitors.enqueue(new Callback<StoreVisitorAnalyticsResponse>() {
            @Override
            public void onResponse(Call<StoreVisitorAnalyticsResponse> call, Response<StoreVisitorAnalyticsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();

                if (response != null
                        && response.isSuccessful()
                        && response.body() != null
                        && response.body().getStoreVisitors() != null) {
                    StoreVisitors storeVisitors = response.body().getStoreVisitors();
                    if (isForBarGraph) {
                        // An empty or missing series leaves the previous bar chart and header as
                        // they were.
                        if (storeVisitors.getVisitorsAndTimeGraph() != null && !storeVisitors.getVisitorsAndTimeGraph().isEmpty()) {
                            graphList = storeVisitors.getVisitorsAndTimeGraph();
                            // setMetricsHeaderText runs right after the requests are queued, and
                            // Retrofit delivers these callbacks later on the main thread, so this
                            // first-entry date replaces the header it wrote.
                            storeVisitorsHeader.setText(String.format(
                                    getFTString("store_visitor_metrics_for", R.string.store_visitor_metrics_for),
                                    graphList.get(0).getDateString()));

                            initBarChart();
                            showBarChart();
                        }
                    } else {
                        // Missing counts leave the previous figures, percentages and pie in place.
                        if (storeVisitors.getStoreVisitorsCounts() != null) {
                            loggedOutCountText.setText(String.valueOf(storeVisitors.getStoreVisitorsCounts().getLoggedOut()));
                            // A missing percentage leaves its text unchanged, and the pie is
                            // redrawn only when both percentages are present.
                            if (storeVisitors.getStoreVisitorsCounts().getLoggedOutPercent() != null) {
                                loggedOutPercentageText.setText(df.format(storeVisitors.getStoreVisitorsCounts().getLoggedOutPercent()) + "%");
                            }
                            loggedInCountText.setText(String.valueOf(storeVisitors.getStoreVisitorsCounts().getLoggedIn()));
                            if (storeVisitors.getStoreVisitorsCounts().getLoggedInPercent() != null) {
                                loggedInPercentageText.setText(df.format(storeVisitors.getStoreVisitorsCounts().getLoggedInPercent()) + "%");
                            }

                            // Set before setupPieChart because the centre text reads this field
                            // rather than a parameter.
                            totalVisitorCount = storeVisitors.getStoreVisitorsCounts().getVisitors();
                            if (storeVisitors.getStoreVisitorsCounts().getLoggedOutPercent() != null
                                    && storeVisitors.getStoreVisitorsCounts().getLoggedInPercent() != null) {
                                setupPieChart(storeVisitors.getStoreVisitorsCounts().getLoggedOutPercent().floatValue(), storeVisitors.getStoreVisitorsCounts().getLoggedInPercent().floatValue());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreVisitorAnalyticsResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();

                CustomLog.e("Error Store Analytics: ", t.toString());
                Toast.makeText(StoreAnalyticsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Counts calendar days from beginDate to endDate inclusive by stepping one day at a time: the
     * 1st to the 3rd gives 3, equal dates give 1, and a begin after the end gives 0. loadCalendar
     * passes two strings made by the same UTC yyyy-MM-dd format, so both parse.
     */
    private static int getTotalDatesInRange(String beginDate, String endDate) {
        ArrayList<Date> dates = new ArrayList<Date>();
        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(beginDate);
            date2 = sdf.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        while (!cal1.after(cal2)) {
            dates.add(cal1.getTime());
            cal1.add(Calendar.DATE, 1);
        }

        return dates.size();
    }

    /**
     * Counts seven-day steps from startDate until the running date is no longer before endDate, so
     * a part week counts as a whole: from the 1st to the 10th it steps to the 8th and the 15th and
     * returns 2. Unlike getMonthsCount it does not reorder its arguments, so a start after the end
     * gives 0.
     */
    public static int getWeeksCount(Date startDate, Date endDate) {
        Calendar date = Calendar.getInstance();
        date.setTime(startDate);
        int count = 0;
        while (date.getTime().before(endDate)) {
            date.add(Calendar.WEEK_OF_YEAR, 1);
            count++;
        }
        return count;
    }

    /**
     * Sets up a static bar chart with no touch, description, legend or Y axes and dates along the
     * bottom, and labels the X axis from graphList.
     */
    private void initBarChart() {
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawBorders(false);
        barChart.setTouchEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);
        barChart.animateY(1000);
        barChart.animateX(1000);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(getResources().getColor(R.color.divider_color));
        xAxis.setAxisLineWidth(2f);
        // Granularity 1 keeps axis labels on whole positions, which are the bar indices
        // showBarChart assigns and the indices the label formatter maps to dates.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);

        for (int i = 0; i < graphList.size(); i++) {
            xAxisLabel.add(graphList.get(i).getDateString());
        }

        // Labels are copied in bar order, so label i belongs to the bar at x = i.
        String[] values = new String[graphList.size()];
        for (int i = 0; i < graphList.size(); i++) {
            values[i] = graphList.get(i).getDateString();
        }

        // set custom label names
        xAxis.setValueFormatter(new MyXAxisValueFormatter(values));

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(false);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(false);

        Legend legend = barChart.getLegend();
        legend.setEnabled(false);

        // The Y axes are hidden, but their minimum is still pinned at 0 so the value range starts
        // at zero whatever the data.
        barChart.getAxisLeft().setAxisMinimum(0f);
        barChart.getAxisRight().setAxisMinimum(0f);
    }

    private void initBarDataSet(BarDataSet barDataSet) {
        barDataSet.setColor(Color.parseColor("#56CCC3"));
        barDataSet.setValueTextSize(12f);
    }

    /**
     * Maps an axis position to the date string at that index, truncating the float: 2.7 shows
     * label 2, and a position at or past the array length shows nothing.
     */
    public class MyXAxisValueFormatter extends ValueFormatter {

        private String[] mValues;

        public MyXAxisValueFormatter(String[] values) {
            this.mValues = values;
        }

        @Override
        public String getFormattedValue(float value) {
            // "value" represents the position of the label on the axis (x or y)
            if ((int) value < mValues.length) {
                return mValues[(int) value];
            } else {
                return "";
            }
        }
    }

    /**
     * The period strip is laid out horizontally and the two view lists vertically.
     */
    private void initRecyclerViews() {
        dayRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        collectionRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        productRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        dayRecyclerView.setNestedScrollingEnabled(false);
        collectionRecyclerView.setNestedScrollingEnabled(false);
        productRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Builds the selectable periods, newest first, from today back to releaseDate at the committed
     * granularity, and installs them in a new adapter. Each item holds an end time at the end of
     * its last day, a start time at the start of its first day held at releaseDate, and an earlier
     * BeforeStart time, also held at releaseDate, that opens the bar-chart window. It also sets
     * groupFilter, so it must run before the requests that send it.
     */
    private void loadCalendar() {
        adapter = new FreeToolsHomeStatisticsDateFilterAdapter(this, this);

        List<FreeToolsHomeDateFilterData> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Today is formatted in UTC and parsed back, giving midnight UTC of today's UTC date as
        // the bound for the week and month counts.
        String currentTime = sdf.format(calendar.getTime());

        // Inclusive day count, so a release date of today gives one day item and a release date
        // after today gives none.
        int count = getTotalDatesInRange(sdf.format(releaseDate), currentTime);
        Date selectedDateTime = null;
        try {
            selectedDateTime = sdf.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Both counts round part periods up: a release five days ago gives one week item and one
        // month item, because a single step already passes today.
        int weeksCount = getWeeksCount(releaseDate, selectedDateTime);
        int monthsCount = getMonthsCount(releaseDate, selectedDateTime);

        if (selectedFilter == 0) {
            groupFilter = "day";

            for (int i = 0; i < count; i++) {
                FreeToolsHomeDateFilterData data = new FreeToolsHomeDateFilterData();
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(Calendar.HOUR, 0);
                calendar1.set(Calendar.MINUTE, 0);
                calendar1.set(Calendar.SECOND, 0);
                // Item i is the day i days before today; its title is the day of month, and its
                // header is the translated today text for i = 0, otherwise the short month name.
                calendar1.add(Calendar.DAY_OF_YEAR, -i);
                data.setTitle("" + calendar1.get(Calendar.DAY_OF_MONTH));
                data.setEndTime(BaseActivity.atEndOfDay(calendar1.getTime()));

                if (i == 0) {
                    data.setHeader(getFTString("ftl_today", R.string.ftl_today));
                } else {
                    data.setHeader(calendar1.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault()));
                }

                // Days are matched as formatted date strings, so the clock time on either side
                // does not affect whether this is the release day.
                if (sdf.format(calendar1.getTime()).equals(sdf.format(releaseDate))) {
                    data.setStartTime(BaseActivity.atStartOfDay(releaseDate));
                } else {
                    data.setStartTime(BaseActivity.atStartOfDay(calendar1.getTime()));
                }

                // Six more days back gives a 7-day bar window ending on this day: for the 10th it
                // opens on the 4th, or on the release date if that is later.
                calendar1.add(Calendar.DAY_OF_YEAR, -6);

                if (calendar1.getTime().before(releaseDate)) {
                    data.setBeforeStartTimeString(BaseActivity.atStartOfDay(releaseDate));
                } else {
                    data.setBeforeStartTimeString(BaseActivity.atStartOfDay(calendar1.getTime()));
                }

                list.add(data);
            }
        } else if (selectedFilter == 1) {
            groupFilter = "week";

            // Item i is the Sunday-to-Saturday week i weeks before the current one, titled by its
            // first and last day.
            for (int i = 0; i < weeksCount; i++) {
                FreeToolsHomeDateFilterData data = new FreeToolsHomeDateFilterData();
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(Calendar.HOUR, 0);
                calendar1.set(Calendar.MINUTE, 0);
                calendar1.set(Calendar.SECOND, 0);

                CustomLog.e("Alex >>>", "before 7 calendar : " + calendar1.getTime());
                calendar1.setFirstDayOfWeek(Calendar.SUNDAY);
                // With Sunday as first day of the week, DAY_OF_WEEK 7 is Saturday, so this lands
                // on the Saturday closing the current week, which may be after today.
                calendar1.set(Calendar.DAY_OF_WEEK, 7);
                CustomLog.e("Alex >>>", "after 7 calendar : " + calendar1.getTime());

                if (i > 0) {
                    // Stepping back whole weeks from that Saturday keeps every item's end on a
                    // Saturday.
                    calendar1.add(Calendar.DAY_OF_YEAR, -(7 * i));
                }
                String endDate = calendar1.get(Calendar.DAY_OF_MONTH)
                        + " " + calendar1.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault());

                data.setEndTime(BaseActivity.atEndOfDay(calendar1.getTime()));

                if (i == 0) {
                    data.setHeader(getFTString("this_week", R.string.this_week));
                } else {
                    data.setHeader(" ");
                }

                // Back 7 and forward 1 moves from the closing Saturday to the Sunday opening the
                // same week.
                calendar1.add(Calendar.DAY_OF_YEAR, -7);
                calendar1.add(Calendar.DAY_OF_YEAR, 1);
                String stratDate = calendar1.get(Calendar.DAY_OF_MONTH)
                        + " " + calendar1.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault());
                Date weekStart = calendar1.getTime();

                // From that Sunday, one day back and then two weeks back: with the Saturday on the
                // 27th, the Sunday is the 21st and these steps end on the 6th.
                calendar1.add(Calendar.DAY_OF_YEAR, -1);
                calendar1.add(Calendar.DAY_OF_YEAR, -7);
                calendar1.add(Calendar.DAY_OF_YEAR, -7);

                // The start time is the Sunday that opens the labelled week, matching the 7 days
                // shown in the title. With the end on day 27, the title and the span run from day
                // 21 to day 27. It is moved up to releaseDate if it would fall earlier.
                data.setTitle(stratDate + "-" + endDate);

                if (weekStart.before(releaseDate)) {
                    data.setStartTime(BaseActivity.atStartOfDay(releaseDate));
                } else {
                    data.setStartTime(BaseActivity.atStartOfDay(weekStart));
                }

                // The bar-chart window starts 4 weeks before the point 21 days before the end
                // Saturday, which is 49 days before it, and it is held at releaseDate if earlier.
                calendar1.add(Calendar.WEEK_OF_YEAR, -4);

                if (calendar1.getTime().before(releaseDate)) {
                    data.setBeforeStartTimeString(BaseActivity.atStartOfDay(releaseDate));
                } else {
                    data.setBeforeStartTimeString(BaseActivity.atStartOfDay(calendar1.getTime()));
                }

                list.add(data);
            }
        } else if (selectedFilter == 2) {
            groupFilter = "month";

            // Item i is the calendar month i months before the current one, ending on its last
            // day; the title is the short month name and the header the year.
            for (int i = 0; i < monthsCount; i++) {
                FreeToolsHomeDateFilterData data = new FreeToolsHomeDateFilterData();
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(Calendar.HOUR, 0);
                calendar1.set(Calendar.MINUTE, 0);
                calendar1.set(Calendar.SECOND, 0);
                // Months are subtracted before moving to the month end, so a today of the 31st
                // steps back into a shorter month by clamping rather than running into the month
                // after.
                calendar1.add(Calendar.MONTH, -i);
                // getActualMaximum gives that month's real length, so the end falls on the 28th to
                // the 31st as the month requires.
                calendar1.set(Calendar.DAY_OF_MONTH, calendar1.getActualMaximum(Calendar.DAY_OF_MONTH));
                data.setEndTime(BaseActivity.atEndOfDay(calendar1.getTime()));

                CustomLog.e("Alex >>>", "Month : " + calendar1.get(Calendar.MONTH));
                CustomLog.e("Alex >>>", "Month SHORT_FORMAT : " + calendar1.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault()));
                data.setTitle(calendar1.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault()));
                data.setHeader("" + calendar1.get(Calendar.YEAR));

                // With the end in month M, the start is day 1 of M. It is held at releaseDate if
                // earlier. Two one-month steps plus day 1 then move to day 1 of M-2.
                calendar1.set(Calendar.DAY_OF_MONTH, 1);
                Date monthStart = calendar1.getTime();
                calendar1.add(Calendar.MONTH, -1);
                calendar1.add(Calendar.MONTH, -1);
                calendar1.set(Calendar.DAY_OF_MONTH, 1);

                if (monthStart.before(releaseDate)) {
                    data.setStartTime(BaseActivity.atStartOfDay(releaseDate));
                } else {
                    data.setStartTime(BaseActivity.atStartOfDay(monthStart));
                }

                // The bar-chart window begins 6 months before day 1 of M-2, which is day 1 of M-8
                // for an end in month M, and it is held at releaseDate if earlier.
                calendar1.add(Calendar.MONTH, -6);

                if (calendar1.getTime().before(releaseDate)) {
                    data.setBeforeStartTimeString(BaseActivity.atStartOfDay(releaseDate));
                } else {
                    data.setBeforeStartTimeString(BaseActivity.atStartOfDay(calendar1.getTime()));
                }

                list.add(data);
            }
        }

        // Items were added newest first, so position 0 is the current period the initial loads
        // read.
        adapter.addAll(list);
        dayRecyclerView.setAdapter(adapter);
    }

    /**
     * Fills the fixed labels with translated text; the filter title starts on the day wording,
     * matching the initial selectedFilter of 0.
     */
    private void setFTStrings() {
        filterByTitle.setText(getFTString("filter_by_day", R.string.filter_by_day));
        loggedOutText.setText(getFTString("logged_out", R.string.logged_out));
        loggedInText.setText(getFTString("logged_in", R.string.logged_in));
        collectionViewsHeader.setText(getFTString("collection_views", R.string.collection_views));
        mostViewedCollectionHeader.setText(getFTString("most_viewed", R.string.most_viewed));
        viewAllCollectionViews.setText(getFTString("view_all_collections_views", R.string.view_all_collections_views));
        productViewsHeader.setText(getFTString("product_views", R.string.product_views));
        mostViewedProductHeader.setText(getFTString("most_viewed", R.string.most_viewed));
        viewAllProductViews.setText(getFTString("view_all_product_views", R.string.view_all_product_views));
    }

    /**
     * Highlights the option for the given code with the primary colour and border, greys the other
     * two, and sets a line describing what that granularity covers relative to today. A code other
     * than 0, 1 or 2 only makes the line visible.
     */
    private void setFilterUI(Integer selectedFilter) {
        metricsText.setVisibility(View.VISIBLE);
        switch (selectedFilter) {
            case 0:
                day.setTextColor(getResources().getColor(R.color.primary));
                week.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                month.setTextColor(getResources().getColor(R.color.profile_milestones_grey));

                day.setBackgroundResource(R.drawable.rectangle_border_primary_12_dp);
                week.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                month.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);

                Calendar calendar = Calendar.getInstance();

                metricsText.setText(getFTString("view_daily_data_till", R.string.view_daily_data_till)
                        + " " + calendar.get(Calendar.DAY_OF_MONTH) + " "
                        + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault()));
                break;
            case 1:
                day.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                week.setTextColor(getResources().getColor(R.color.primary));
                month.setTextColor(getResources().getColor(R.color.profile_milestones_grey));

                day.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                week.setBackgroundResource(R.drawable.rectangle_border_primary_12_dp);
                month.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);

                Calendar calendar1 = Calendar.getInstance();

                calendar1.setFirstDayOfWeek(Calendar.SUNDAY);
                // With Sunday first, DAY_OF_WEEK 1 and 7 give the current week's Sunday and
                // Saturday: on Wednesday the 10th the line runs from the 7th to the 13th.
                calendar1.set(Calendar.DAY_OF_WEEK, 1);
                String startDate = String.valueOf(calendar1.get(Calendar.DAY_OF_MONTH))
                        + " " + calendar1.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault());

                calendar1.set(Calendar.DAY_OF_WEEK, 7);
                String endDate = String.valueOf(calendar1.get(Calendar.DAY_OF_MONTH))
                        + " " + calendar1.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault());

                metricsText.setText(getFTString("view_weekly_data_till", R.string.view_weekly_data_till)
                        + " " + startDate + " - " + endDate);
                break;
            case 2:
                day.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                week.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                month.setTextColor(getResources().getColor(R.color.primary));

                day.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                week.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                month.setBackgroundResource(R.drawable.rectangle_border_primary_12_dp);

                Calendar calendar2 = Calendar.getInstance();

                metricsText.setText(getFTString("view_monthly_data_till", R.string.view_monthly_data_till)
                        + " " + calendar2.getDisplayName(Calendar.MONTH, Calendar.SHORT_FORMAT, Locale.getDefault())
                        + " "
                        + calendar2.get(Calendar.YEAR));
                break;
        }
    }

    /**
     * Writes the chosen period into the three section titles and sets the bar-chart caption for
     * the committed granularity; title and header are the values loadCalendar stored on that item.
     */
    private void setMetricsHeaderText(String title, String header) {
        if (selectedFilter == 0) {
            // Today is recognised by comparing the header with the same translated text
            // loadCalendar used, so both must come from the same key; then only that word is
            // shown, otherwise the day number and short month name together.
            if (header.equals(getFTString("ftl_today", R.string.ftl_today))) {
                collectionViewsTitle.setText(String.format(getFTString("collection_views_metrics_for", R.string.collection_views_metrics_for), " " + header));
                storeVisitorsHeader.setText(String.format(getFTString("store_visitor_metrics_for", R.string.store_visitor_metrics_for), header));
                productViewsTitle.setText(String.format(getFTString("product_views_metrics_for", R.string.product_views_metrics_for), header));
            } else {
                collectionViewsTitle.setText(String.format(getFTString("collection_views_metrics_for", R.string.collection_views_metrics_for), title + " " + header));
                storeVisitorsHeader.setText(String.format(getFTString("store_visitor_metrics_for", R.string.store_visitor_metrics_for), title + " " + header));
                productViewsTitle.setText(String.format(getFTString("product_views_metrics_for", R.string.product_views_metrics_for), title + " " + header));
            }

            storeVisitorsLastHeader.setText(getFTString("visitors_in_last_7_days", R.string.visitors_in_last_7_days));
        } else if (selectedFilter == 1) {
            // Week titles already hold both dates, and the header is only the this-week text or a
            // space, so it is left out.
            collectionViewsTitle.setText(String.format(getFTString("collection_views_metrics_for", R.string.collection_views_metrics_for), title));
            storeVisitorsHeader.setText(String.format(getFTString("store_visitor_metrics_for", R.string.store_visitor_metrics_for), title));
            productViewsTitle.setText(String.format(getFTString("product_views_metrics_for", R.string.product_views_metrics_for), title));

            storeVisitorsLastHeader.setText(getFTString("visitors_in_last_4_weeks", R.string.visitors_in_last_4_weeks));
        } else if (selectedFilter == 2) {
            // Month items join the short month name with the year.
            collectionViewsTitle.setText(String.format(getFTString("collection_views_metrics_for", R.string.collection_views_metrics_for), title + " " + header));
            storeVisitorsHeader.setText(String.format(getFTString("store_visitor_metrics_for", R.string.store_visitor_metrics_for), title + " " + header));
            productViewsTitle.setText(String.format(getFTString("product_views_metrics_for", R.string.product_views_metrics_for), title + " " + header));

            storeVisitorsLastHeader.setText(getFTString("visitors_in_last_6_months", R.string.visitors_in_last_6_months));
        }
    }

    /**
     * Draws a donut of logged-in against logged-out percentages with no legend, entry labels,
     * values, rotation or tap highlight; the centre holds the total from
     * generateCenterSpannableText.
     */
    private void setupPieChart(float loggedOut, float loggedIn) {
        pieChart.setUsePercentValues(true);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(getResources().getColor(R.color.app_theme_background));
        pieChart.getDescription().setEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setDrawEntryLabels(false);

        pieChart.setCenterText(generateCenterSpannableText());

        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);

        // Slice angles follow each entry's share of the sum, so the two percentages need not add
        // up to exactly 100.
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Entries and colours are matched by order: logged in takes blue_green and logged out
        // takes primary.
        entries.add(new PieEntry(loggedIn, "Logged in"));
        entries.add(new PieEntry(loggedOut, "Logged out"));

        PieDataSet dataSet = new PieDataSet(entries, null);
        dataSet.setSliceSpace(0f);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.blue_green));
        colors.add(getResources().getColor(R.color.primary));

        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setDrawValues(false);
        data.setValueFormatter(new PercentFormatter());
        pieChart.setData(data);

        pieChart.invalidate();
    }

    /**
     * Turns the graphList counts into one bar per entry at x = index, rounded to whole numbers and
     * labelled as integers.
     */
    private void showBarChart() {
        ArrayList<Double> dataVals = new ArrayList<>();
        ArrayList<BarEntry> entries = new ArrayList<>();

        for (int i = 0; i < graphList.size(); i++) {
            dataVals.add(Double.valueOf(graphList.get(i).getCount()));
        }

        for (int i = 0; i < dataVals.size(); i++) {
            // Formatting with no decimals and parsing back rounds each count, so 12.5 becomes 13;
            // Locale.US keeps the digits in a form Float.parseFloat accepts whatever the device
            // locale.
            entries.add(new BarEntry(i, Float.parseFloat(String.format(Locale.US, "%.0f", dataVals.get(i).floatValue()))));
        }

        // The data-set label is never drawn, since initBarChart turns the legend off.
        BarDataSet barDataSet = new BarDataSet(entries, "Title");
        // Casting truncates, so value labels never show a fraction; the rounding above has already
        // made each value whole.
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + (int) value;
            }
        });

        BarData barData = new BarData(barDataSet);
        initBarDataSet(barDataSet);
        barChart.setData(barData);
        barChart.invalidate();
    }

    /**
     * Receives a period item and repeats the initial load for it: the same four requests and
     * header update, grouped by the groupFilter of the last rebuild.
     */
    @Override
    public void selectionToggle(Object params) {
        // params must be a FreeToolsHomeDateFilterData, the type loadCalendar fills the adapter
        // with.
        FreeToolsHomeDateFilterData data = (FreeToolsHomeDateFilterData) params;
        getStoreVisitorAnalytics(data.getStartTime(), data.getEndTime(), groupFilter, false);
        getStoreVisitorAnalytics(data.getBeforeStartTimeString(), data.getEndTime(), groupFilter, true);
        getCollectionViews(data.getStartTime(), data.getEndTime());
        getProductViews(data.getStartTime(), data.getEndTime());
        setMetricsHeaderText(data.getTitle(), data.getHeader());
    }
}
