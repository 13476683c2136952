/*
 * Shows per-product view counts for a store, in one of two modes chosen by the serializable
 * "collection" intent extra. With a collection, onCreate fetches that collection's menu items once
 * and lists them, with no date chips or paging. Without one, it first fetches the store's
 * analytics release date. loadCalendar then builds a horizontal row of day, week or month range
 * chips reaching back to that date, and the newest chip's range is fetched page by page into
 * dataList as the list scrolls. The bottom sheet keeps a pending grouping that only takes effect
 * when applied, which rebuilds the chips and restarts paging; tapping a chip restarts paging for
 * its range through selectionToggle.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsHomeStatisticsDateFilterAdapter;
import com.dortarel.chefbuddy.freetools.adapters.StoreCollectionViewsAdapter;
import com.dortarel.chefbuddy.freetools.adapters.StoreProductViewsAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemSelectionChangeListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsHomeDateFilterData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.retrofit.pojo.ProductViewsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionView;
import com.dortarel.chefbuddy.retrofit.pojo.StoreStaticInfoResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.DateFormat;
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
 * Implements FreeToolsMenuItemSelectionChangeListener so the chip adapter built in loadCalendar,
 * which is handed this activity for both constructor arguments, can report a chosen range to
 * selectionToggle.
 */
public class StoreProductViewsActivity extends BaseActivity implements FreeToolsMenuItemSelectionChangeListener {


    private View sheetView;

    private BottomSheetDialog bottomSheetDialog;

    private ImageView closeBottomSheet;

    private TextView liveText;
    private TextView filtersHeader;
    private TextView filtersMsg;
    private TextView day;
    private TextView week;
    private TextView month;
    private TextView metricsText;

    private RobotoMediumTextView applyFilters;

    private RecyclerView dayRecyclerView;

    private RecyclerView recyclerView;

    private TextView collectionTitle;

    private StoreCollectionViewsAdapter collectionViewsAdapter;

    private StoreProductViewsAdapter productViewsAdapter;

    private StoreCollectionView collection;

    private RelativeLayout filterLayout;

    private FlexboxLayout collectionTitleTextLayout;

    private TextView filterByTitle;

    private ImageView icon;

    private LinearLayout dayFilterLayout;

    private FreeToolsHomeStatisticsDateFilterAdapter adapter;

    /**
     * Committed grouping: 0 is day, 1 is week, 2 is month; loadCalendar reads it to decide which
     * chips to build.
     */
    private Integer selectedFilter = 0;

    /**
     * Choice being edited in the bottom sheet; copied into selectedFilter only by
     * applyFilterSelection, and reset from it each time the sheet opens.
     */
    private Integer tempSelectedFilter = 0;

    /**
     * Text form of the grouping, set by loadCalendar to "day", "week" or "month" to match
     * selectedFilter.
     */
    private String groupFilter = "day";

    /**
     * Next page to request; starts at 1, goes up by one after each non-empty page and is put back
     * to 1 by resetApiCall.
     */
    private int page = 1;

    /**
     * Page size sent with every product views request.
     */
    private int limit = 20;

    /**
     * Paging guards read by scrollListener: isLoading blocks a second request while one is in
     * flight, and isLastPage stops requests after an empty or unsuccessful page.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;

    private String collectionId = null;

    /**
     * Range of the last getAllProductViews request, kept so scrollListener can fetch later pages
     * of the same range.
     */
    private String apiStartTime;
    private String apiEndTime;
    /**
     * Rows fetched so far across pages; this same list object is handed to
     * StoreProductViewsAdapter, so clearing or appending here changes what the adapter shows once
     * it is notified.
     */
    private List<FreeToolsLiveStoreMenuItems> dataList = new ArrayList<>();
    /**
     * Earliest day analytics exist for, parsed from the store static info; it stays null until
     * that request succeeds, and chips are only built once it is set.
     */
    private Date releaseDate = null;


    /**
     * Steps a calendar forward one week at a time from startDate until it is no longer before
     * endDate, so a partial week counts as a whole one. Example: a start 10 days before the end
     * steps to day 7 (count 1) and day 14 (count 2), then stops, giving 2. Equal dates, or a start
     * after the end, give 0.
     */
    public static int getWeeksCount(Date startDate, Date endDate) {
        Calendar startDay = Calendar.getInstance();
        startDay.setTime(startDate);

        int weeksCount = 0;

        while (startDay.getTime().before(endDate)) {
            startDay.add(Calendar.WEEK_OF_YEAR, 1);
            weeksCount++;
        }

        return weeksCount;
    }

    /**
     * Steps a calendar forward one month at a time until it is no longer before the later date, so
     * partial months round up. Example: from the 15th of one month to the 10th two months later,
     * it steps to the 15th of the next month (1), then to the 15th of the month after (2), which
     * is past the 10th, giving 2. Equal dates give 0.
     */
    public static int getMonthsCount(Date startDate, Date endDate) {
        // counts from the earlier of the two dates up to the later one
        Calendar startDay = Calendar.getInstance();

        if (startDate.before(endDate)) {
            startDay.setTime(startDate);
            // startDate is reused as the loop's target and must hold the later date; in the else
            // branch it already does.
            startDate = endDate;
        } else {
            startDay.setTime(endDate);
        }

        int monthsCount = 0;
        while (startDay.getTime().before(startDate)) {
            startDay.add(Calendar.MONTH, 1);
            monthsCount++;
        }

        return monthsCount;
    }

    /**
     * Counts the calendar days between two yyyy-MM-dd strings, both ends included, by walking one
     * day at a time and collecting each day. Example: the 1st to the 3rd of a month gives 3, and a
     * start after the end gives 0.
     */
    private static int getTotalDatesInRange(String dateFrom, String dateTo) {
        List<Date> dates = new ArrayList<>();
        DateFormat formatter;
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Both strings are parsed as UTC midnights, so the two ends carry the same time of day and
        // the daily walk lands exactly on the end date.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date strStartDate = null, strEndDate = null;

        try {

            strStartDate = formatter.parse(dateFrom);
            strEndDate = formatter.parse(dateTo);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar startDate = Calendar.getInstance();
        startDate.setTime(strStartDate);

        Calendar endDate = Calendar.getInstance();
        endDate.setTime(strEndDate);

        // Using !after instead of before makes the end date itself part of the count.
        while (!startDate.after(endDate)) {

            dates.add(startDate.getTime());
            startDate.add(Calendar.DATE, 1);
        }

        return dates.size();
    }

    /**
     * The three select methods only change the pending choice and repaint the sheet; nothing is
     * fetched until applyFilterSelection runs.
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
     * Commits the pending choice and relabels the filter row. It then rebuilds the chips for the
     * new grouping and loads page 1 for the newest chip's range.
     */
    private void applyFilterSelection(View view) {
        if (bottomSheetDialog != null) {
            // hide keeps the dialog and its views for reuse on the next open; it is dismissed only
            // in onDestroy.
            bottomSheetDialog.hide();
        }
        selectedFilter = tempSelectedFilter;
        if (selectedFilter == 0) {
            filterByTitle.setText(getFTString("filter_by_day", R.string.filter_by_day));
        } else if (selectedFilter == 1) {
            filterByTitle.setText(getFTString("filter_by_week", R.string.filter_by_week));
        } else if (selectedFilter == 2) {
            filterByTitle.setText(getFTString("filter_by_month", R.string.filter_by_month));
        }
        // Without a release date there is nothing to build chips from, so only the label changes;
        // loadCalendar reads the committed selectedFilter once getStoreStaticInfo sets the date.
        if (releaseDate == null) {
            return;
        }
        // loadCalendar replaces adapter with a new one, so getItem(0) below refers to the freshly
        // built chips, the newest range.
        loadCalendar();
        if (adapter.getItems() != null && adapter.getItems().size() > 0) {
            // Clearing paging state first makes the new range start at page 1 with an empty list,
            // instead of appending to the old range's rows.
            resetApiCall();
            getAllProductViews(adapter.getItem(0).getStartTime(), adapter.getItem(0).getEndTime(), true);
        }
    }

    private void closeFiltersBottomSheet(View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
    }

    /**
     * Resets the pending choice to the committed one, so a choice picked earlier but never applied
     * is not shown when the sheet reopens.
     */
    private void showFiltersBottomSheet(View view) {
        tempSelectedFilter = selectedFilter;
        setFilterUI(selectedFilter);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }


    /**
     * Inflates the filter sheet once and keeps its views in fields. setFilterUI writes to day,
     * week, month and metricsText, so it relies on this having run.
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
        day.setOnClickListener(view -> selectDayFilter(view));
        week.setOnClickListener(view -> selectWeekFilter(view));
        month.setOnClickListener(view -> selectMonthFilter(view));
        applyFilters.setOnClickListener(view -> applyFilterSelection(view));
        closeBottomSheet.setOnClickListener(view -> closeFiltersBottomSheet(view));
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
    }

    /**
     * Looks up views in the main layout, so it has to follow setContentView in onCreate.
     */
    private void findViews() {
        filterLayout = findViewById(R.id.filterLayout);
        filterByTitle = findViewById(R.id.filterByTitle);
        icon = findViewById(R.id.icon);
        dayRecyclerView = findViewById(R.id.dayRecyclerView);
        collectionTitleTextLayout = findViewById(R.id.collectionTitleTextLayout);
        collectionTitle = findViewById(R.id.collectionTitle);
        liveText = findViewById(R.id.liveText);
        recyclerView = findViewById(R.id.recyclerView);
        dayFilterLayout = findViewById(R.id.dayFilterLayout);
    }

    /**
     * Picks the mode from the "collection" extra, sets up views and starts the first request. The
     * sheet is inflated last, after getStoreStaticInfo is enqueued; Retrofit delivers that
     * callback on the main thread after onCreate returns, so the sheet views setFilterUI touches
     * exist by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_collection_views);
        collection = (StoreCollectionView) getIntent().getSerializableExtra("collection");
        findViews();
        setFTStrings();
        setUpToolBar();
        if (collection != null) {
            setToolBarTitle(String.format(getFTString("collection_name_views", R.string.collection_name_views), collection.getName()));
            collectionTitleTextLayout.setVisibility(View.VISIBLE);
            collectionTitle.setText(collection.getName());
            collectionId = collection.getId();
            // The live badge shows only when the collection's isActive value is exactly 1.
            if (collection.getIsActive() == 1) {
                liveText.setVisibility(View.VISIBLE);
            } else {
                liveText.setVisibility(View.GONE);
            }
            // Collection mode hides the date chips and never pages; the whole collection is loaded
            // in one request.
            dayFilterLayout.setVisibility(View.GONE);
            getProductViewsOfCollection();
        } else {
            setToolBarTitle(getFTString("all_product_views", R.string.all_product_views));
            collectionTitleTextLayout.setVisibility(View.GONE);
            dayFilterLayout.setVisibility(View.VISIBLE);
            // Only the all-products mode opens the filter sheet from the filter row.
            filterLayout.setOnClickListener(view -> {
                showFiltersBottomSheet(view);
            });
            getStoreStaticInfo();
        }
        changeBackIcon(R.drawable.back_white);
        initRecyclerView();
        findFiltersBottomSheet();
    }

    @Override
    public void onDestroy() {
        // Dismisses the sheet that has only been hidden until now, so its window does not outlive
        // the activity.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Requests one page of product views for the given range and appends it to dataList. With
     * isFirstLoad a new adapter is built over dataList; later pages only notify the existing one.
     * The range is stored first so scrollListener can ask for the next page of the same range.
     */
    private void getAllProductViews(String startTime, String endTime, boolean isFirstLoad) {
        apiStartTime = startTime;
        apiEndTime = endTime;
        FreeToolsService service = NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class);
        Call<ProductViewsResponse> call = service.getProductViews(BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getUserID(), preferences.getStoreId(), null, null, startTime, endTime, page, limit);
        // Set before enqueueing, so a scroll during the request cannot start a duplicate one.
        isLoading = true;
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        call.enqueue(new Callback<ProductViewsResponse>() {
            @Override
            public void onResponse(Call<ProductViewsResponse> call, Response<ProductViewsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getMenuItemViews() != null
                        && response.body().getMenuItemViews().getProductMenuItems() != null
                        && !response.body().getMenuItemViews().getProductMenuItems().isEmpty()) {
                    // Rows are appended, not replaced; callers clear dataList through resetApiCall
                    // when a new range starts.
                    dataList.addAll(response.body().getMenuItemViews().getProductMenuItems());
                    // page advances only after rows arrive, so a failed request leaves the same
                    // page to be asked for again.
                    page++;
                    isLoading = false;
                    if (isFirstLoad) {
                        productViewsAdapter = new StoreProductViewsAdapter(dataList, StoreProductViewsActivity.this, false);
                        recyclerView.setAdapter(productViewsAdapter);
                    } else {
                        if (productViewsAdapter != null) {
                            productViewsAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // An unsuccessful or empty reply marks the end. isLoading stays set here, but
                    // isLastPage alone already stops scrollListener until resetApiCall clears
                    // both.
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<ProductViewsResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // A network failure is not treated as the end, so the next downward scroll near
                // the bottom asks for the same page again.
                isLastPage = false;
                CustomLog.e("Error Store Collection Views: ", t.toString());
                Toast.makeText(StoreProductViewsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches every menu item of the intent's collection in one request, with no date range or
     * paging, and shows them through a new adapter. The local dataList shadows the field, so the
     * paged list and its state are left as they were. A failure only hides the progress dialog.
     */
    private void getProductViewsOfCollection() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class);
        Call<StoreCollectionMenuItemsResponse> call = service.getCollectionMenuItems(BaseActivity.getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(), collection.getId());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<StoreCollectionMenuItemsResponse>() {
            @Override
            public void onResponse(Call<StoreCollectionMenuItemsResponse> call, Response<StoreCollectionMenuItemsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getStoreItems() != null
                        && !response.body().getStoreItems().isEmpty()) {
                    List<FreeToolsLiveStoreMenuItems> dataList = response.body().getStoreItems();
                    productViewsAdapter = new StoreProductViewsAdapter(dataList, StoreProductViewsActivity.this, false);
                    recyclerView.setAdapter(productViewsAdapter);
                }
            }

            @Override
            public void onFailure(Call<StoreCollectionMenuItemsResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
            }
        });
    }

    /**
     * Loads the store's analytics release date, which the chips need as their oldest bound. On
     * success it builds the chips, paints the sheet for the day grouping and loads page 1 for the
     * newest chip.
     */
    private void getStoreStaticInfo() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class);
        Call<StoreStaticInfoResponse> call = service.getStoreStaticInfo(BaseActivity.getHeaderMap(preferences.getAccessToken()));
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        call.enqueue(new Callback<StoreStaticInfoResponse>() {
            @Override
            public void onResponse(Call<StoreStaticInfoResponse> call, Response<StoreStaticInfoResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getStoreStaticInfo() != null
                        && response.body().getStoreStaticInfo().getStoreAnalyticsReleaseDate() != null
                        && !response.body().getStoreStaticInfo().getStoreAnalyticsReleaseDate().isEmpty()) {
                    String storeAnalyticsReleaseDate = response.body().getStoreStaticInfo().getStoreAnalyticsReleaseDate();
                    // Parsed in the device time zone, so releaseDate is local midnight of the
                    // release day, matching the local calendar days loadCalendar compares it with.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = null;
                    try {
                        date = formatter.parse(storeAnalyticsReleaseDate);
                        releaseDate = date;
                        loadCalendar();
                        setFilterUI(0);
                        if (adapter.getItems() != null && adapter.getItems().size() > 0) {
                            getAllProductViews(adapter.getItem(0).getStartTime(), adapter.getItem(0).getEndTime(), true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(StoreProductViewsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreStaticInfoResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(StoreProductViewsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The chip row scrolls sideways and the product list scrolls vertically. Paging on scroll is
     * attached only in all-products mode, since collection mode loads everything at once.
     */
    private void initRecyclerView() {
        dayRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (collection == null) recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Rebuilds the chip adapter for the committed grouping, newest range first, reaching from
     * today back to releaseDate. Each chip holds a title, a header and a start and end time, and
     * any start earlier than the release day is moved to the start of that day. The chip counts
     * come from the three helpers: days counted inclusively, weeks and months rounded up.
     */
    private void loadCalendar() {
        adapter = new FreeToolsHomeStatisticsDateFilterAdapter(this, this);
        List<FreeToolsHomeDateFilterData> adapterItems = new ArrayList<>();
        Calendar now = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today is formatted and then parsed back to get local midnight, so the week and month
        // counts compare midnight with midnight.
        String dateNow = simpleDateFormat.format(now.getTime());
        int totalDatesInRange = getTotalDatesInRange(simpleDateFormat.format(releaseDate), dateNow);
        Date today = null;
        try {
            today = simpleDateFormat.parse(dateNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int weeksCount = getWeeksCount(releaseDate, today);
        int monthsCount = getMonthsCount(releaseDate, today);
        // DAY Filter
        if (selectedFilter == 0) {
            this.groupFilter = "day";
            // Chip i is the day i days before today. Chip 0 is headed with the today string, and
            // the others show the short month name above the day number. Example: with a release
            // date three days ago the range holds four days, so the loop builds four chips, from
            // today back to the release day.
            for (int i = 0; i < totalDatesInRange; i++) {
                FreeToolsHomeDateFilterData data = new FreeToolsHomeDateFilterData();
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.add(Calendar.DAY_OF_YEAR, -i);
                data.setTitle(calendar.get(Calendar.DAY_OF_MONTH) + "");

                data.setEndTime(BaseActivity.atEndOfDay(calendar.getTime()));
                if (i == 0) {
                    data.setHeader(getFTString("ftl_today", R.string.ftl_today));
                } else {
                    data.setHeader(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
                }
                // The days are compared as yyyy-MM-dd strings so the time of day does not matter;
                // only the release day's chip takes its start from releaseDate.
                if (simpleDateFormat.format(calendar.getTime()).equals(simpleDateFormat.format(releaseDate))) {
                    data.setStartTime(BaseActivity.atStartOfDay(releaseDate));
                } else {
                    data.setStartTime(BaseActivity.atStartOfDay(calendar.getTime()));
                }
                adapterItems.add(data);
            }
            // WEEK Filter
        } else if (selectedFilter == 1) {
            this.groupFilter = "week";
            // Chip i covers the Sunday-to-Saturday week i weeks back from this one. Chip 0 is
            // headed with the this-week string and the others with a blank.
            for (int i = 0; i < weeksCount; i++) {
                FreeToolsHomeDateFilterData data = new FreeToolsHomeDateFilterData();
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                CustomLog.e("Alex >>>", "before 7 calendar : " + calendar.getTime());
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                // With Sunday as the first day, DAY_OF_WEEK 7 moves to this week's Saturday, which
                // becomes the chip's end day.
                calendar.set(Calendar.DAY_OF_WEEK, 7);
                CustomLog.e("Alex >>>", "after 7 calendar : " + calendar.getTime());
                if (i > 0)
                    calendar.add(Calendar.DAY_OF_YEAR, -(7 * i));

                String header = calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
                data.setEndTime(BaseActivity.atEndOfDay(calendar.getTime()));

                if (i == 0) {
                    data.setHeader(getFTString("this_week", R.string.this_week));
                } else {
                    data.setHeader(" ");
                }

                // Going back 7 days and forward 1 lands on the Sunday six days before that
                // Saturday, which is the chip's start day and the first half of its title.
                calendar.add(Calendar.DAY_OF_YEAR, -7);
                calendar.add(Calendar.DAY_OF_YEAR, 1);

                String subTitle = calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
                data.setTitle(subTitle + "-" + header);
                // The oldest week can begin before analytics existed, so its start is moved
                // forward to the release day.
                if (calendar.getTime().before(releaseDate)) {
                    data.setStartTime(BaseActivity.atStartOfDay(releaseDate));
                } else {
                    data.setStartTime(BaseActivity.atStartOfDay(calendar.getTime()));
                }
                adapterItems.add(data);
            }
            // MONTH Filter
        } else if (selectedFilter == 2) {
            this.groupFilter = "month";
            // Chip i is the calendar month i months back from this one, titled with its short name
            // and headed with its year. It ends on the month's last day, taken from
            // getActualMaximum, and starts on the 1st, or on releaseDate when the 1st is earlier.
            for (int i = 0; i < monthsCount; i++) {
                FreeToolsHomeDateFilterData data = new FreeToolsHomeDateFilterData();
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                // Moving back whole months before setting the day keeps short months from being
                // skipped: from a today on the 31st, the month step clamps to that month's own
                // last day, so it never rolls into the next month.
                calendar.add(Calendar.MONTH, -i);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
                data.setEndTime(BaseActivity.atEndOfDay(calendar.getTime()));
                CustomLog.e("Alex >>>", "Month : " + calendar.get(Calendar.MONTH));
                CustomLog.e("Alex >>>", "Month SHORT_FORMAT : " + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
                data.setTitle(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
                data.setHeader(calendar.get(Calendar.YEAR) + "");
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                if (calendar.getTime().before(releaseDate)) {
                    data.setStartTime(BaseActivity.atStartOfDay(releaseDate));
                } else {
                    data.setStartTime(BaseActivity.atStartOfDay(calendar.getTime()));
                }
                adapterItems.add(data);
            }
        }
        // The new adapter replaces the old one on the chip row, so chips from an earlier grouping
        // are dropped.
        adapter.addAll(adapterItems);
        dayRecyclerView.setAdapter(adapter);
    }

    /**
     * Called through FreeToolsMenuItemSelectionChangeListener with a FreeToolsHomeDateFilterData;
     * the cast throws for any other type. Paging is reset first. All-products mode then loads page
     * 1 for the chip's range, while collection mode reloads the whole collection, since that
     * request takes no range.
     */
    @Override
    public void selectionToggle(Object object) {
        FreeToolsHomeDateFilterData data = (FreeToolsHomeDateFilterData) object;
        resetApiCall();
        if (collection != null) {
            getProductViewsOfCollection();
        } else {
            getAllProductViews(data.getStartTime(), data.getEndTime(), true);
        }
    }

    /**
     * Returns paging to its starting state. dataList is cleared in place and the adapter is
     * notified, because the adapter shows that same list; without the notify the RecyclerView
     * would still show rows that are no longer in the list.
     */
    private void resetApiCall() {
        this.page = 1;
        this.dataList.clear();
        if (productViewsAdapter != null) {
            productViewsAdapter.notifyDataSetChanged();
        }
        this.isLoading = false;
        this.isLastPage = false;
    }

    /**
     * Sets the filter label to its day wording, matching the starting selectedFilter of 0.
     */
    private void setFTStrings() {
        filterByTitle.setText(getFTString("filter_by_day", R.string.filter_by_day));
    }

    /**
     * Highlights the option given by the argument, which shadows the field, with the primary
     * colour and border, and greys the other two. metricsText shows the span covered: today's day
     * and month, this Sunday-to-Saturday week, or this month and year. For a value outside 0 to 2,
     * only metricsText's visibility changes.
     */
    private void setFilterUI(Integer tempSelectedFilter) {
        metricsText.setVisibility(View.VISIBLE);
        Calendar calendar;
        switch (tempSelectedFilter) {
            case 0:
                day.setTextColor(getResources().getColor(R.color.primary));
                week.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                month.setTextColor(getResources().getColor(R.color.profile_milestones_grey));

                day.setBackgroundResource(R.drawable.rectangle_border_primary_12_dp);
                week.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                month.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                calendar = Calendar.getInstance();
                metricsText.setText(getFTString("view_daily_data_till", R.string.view_daily_data_till) + " " + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
                break;
            case 1:
                day.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                week.setTextColor(getResources().getColor(R.color.primary));
                month.setTextColor(getResources().getColor(R.color.profile_milestones_grey));

                day.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                week.setBackgroundResource(R.drawable.rectangle_border_primary_12_dp);
                month.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                calendar = Calendar.getInstance();
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                // DAY_OF_WEEK 1 and 7, with Sunday set as the first day, give this week's Sunday
                // and Saturday.
                calendar.set(Calendar.DAY_OF_WEEK, 1);
                String weekStart = calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
                calendar.set(Calendar.DAY_OF_WEEK, 7);
                String weekEnd = calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
                metricsText.setText(getFTString("view_weekly_data_till", R.string.view_weekly_data_till) + " " + weekStart + " - " + weekEnd);
                break;
            case 2:
                day.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                week.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                month.setTextColor(getResources().getColor(R.color.primary));

                day.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                week.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                month.setBackgroundResource(R.drawable.rectangle_border_primary_12_dp);
                calendar = Calendar.getInstance();
                metricsText.setText(getFTString("view_monthly_data_till", R.string.view_monthly_data_till) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " + calendar.get(Calendar.YEAR));
                break;
        }
    }

    /**
     * Loads the next page when a downward scroll brings the last fully visible row within two rows
     * of the end. Example: with 20 rows loaded, a last fully visible position of 18 gives 20 <=
     * 20, which asks for page 2 of the stored range, unless a request is in flight or the last
     * page was reached.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls count, so moving back up near the bottom does not start a
            // fetch.
            if (dy > 0) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm != null) {
                    if (lm.getItemCount() <= (lm.findLastCompletelyVisibleItemPosition() + 2)) {
                        //bottom of list!
                        if (!isLoading && !isLastPage) {
                            getAllProductViews(apiStartTime, apiEndTime, false);
                        }
                    }
                }
            }
        }
    };
}
