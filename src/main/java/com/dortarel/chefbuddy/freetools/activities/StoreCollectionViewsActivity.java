/*
 * Shows a store's collection view counts for one day, week or month, paged from the server. It
 * first fetches the store's analytics release date. loadCalendar then builds date buckets, newest
 * first, from today back to that release date, and the first page for the newest bucket is
 * requested. A bottom sheet switches between day, week and month grouping. Picking a bucket or
 * scrolling near the end of the list calls getCollectionViews. The page counter, loading flags and
 * the shared dataList are reset through resetApiCall before each new range.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemSelectionChangeListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionViewsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsHomeDateFilterData;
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
 * Also acts as the selection listener for the date bucket strip. Through it, selectionToggle
 * reloads the collection list for the bucket's start and end times.
 */
public class StoreCollectionViewsActivity extends BaseActivity implements FreeToolsMenuItemSelectionChangeListener {
    // Filters
    private Integer selectedFilter = 0, tempSelectedFilter = 0;
    private BottomSheetDialog bottomSheetDialog;
    private View sheetView;
    private ImageView closeBottomSheet;
    private TextView filtersHeader, filtersMsg, day, week, month, metricsText;
    private RobotoMediumTextView applyFilters;

    private RelativeLayout filterLayout;
    /**
     * Holds the grouping name that loadCalendar sets alongside the kind of buckets it builds:
     * "day", "week" or "month".
     */
    private String groupFilter = "day";

    //Date
    private FreeToolsHomeStatisticsDateFilterAdapter adapter;

    //Api Call
    private int page = 1, limit = 20;
    /**
     * isLoading stops the scroll listener from starting a second request while one is pending.
     * isLastPage stops it after an empty or unusable response; resetApiCall clears both.
     */
    private boolean isLoading = false, isLastPage = false;

    /**
     * The range of the most recent request, kept so later pages are requested for the same bucket.
     */
    private String apiStartTime, apiEndTime;

    //Views
    private TextView filterByTitle, collectionTitle, liveText;
    private ImageView icon;
    private RecyclerView dayRecyclerView, recyclerView;
    private FlexboxLayout collectionTitleTextLayout;

    /**
     * Stays null until getStoreStaticInfo parses the release date; applyFilterSelection returns
     * early while it is null.
     */
    private Date releaseDate = null;

    /**
     * This same list instance is handed to the adapter on the first page, so pages are appended
     * here and clearing it also empties what the adapter shows.
     */
    private List<StoreCollectionView> dataList = new ArrayList<>();

    private StoreCollectionViewsAdapter collectionViewsAdapter;

    /**
     * Runs the setup in order. Views are looked up before any text is set on them. The list layout
     * managers and the bottom sheet exist before the filter row can open the sheet. The store info
     * request comes last, because its response drives loadCalendar and the first page request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_collection_views);

        findViews();
        setFTStrings();
        setUpToolBar();
        setToolBarTitle(getFTString("all_collection_views", R.string.all_collection_views));
        changeBackIcon(R.drawable.back_white);

        initRecyclerView();
        findFiltersBottomSheet();

        filterLayout.setOnClickListener(this::showFiltersBottomSheet);

        getStoreStaticInfo();
    }

    @Override
    public void onDestroy() {
        // Dismissing here, before super.onDestroy, releases the dialog window tied to this
        // activity; hide alone would leave it attached.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The three option handlers only change the pending choice and its highlight. Nothing is
     * applied until applyFilterSelection copies tempSelectedFilter into selectedFilter.
     */
    private void selectDayFilter(View view) {
        tempSelectedFilter = 0;
        setFilterUI(0);
    }

    private void selectWeekFilter(View view) {
        tempSelectedFilter = 1;
        setFilterUI(1);
    }

    private void selectMonthFilter(View view) {
        tempSelectedFilter = 2;
        setFilterUI(2);
    }

    /**
     * Commits the pending choice, updates the filter title, rebuilds the buckets for the new
     * grouping and reloads the list for bucket 0, which is the current day, week or month.
     */
    private void applyFilterSelection(View view) {

        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }

        selectedFilter = tempSelectedFilter;

        //filter
        if (selectedFilter == 0) {
            filterByTitle.setText(getFTString("filter_by_day", R.string.filter_by_day));
        } else if (selectedFilter == 1) {
            filterByTitle.setText(getFTString("filter_by_week", R.string.filter_by_week));
        } else if (selectedFilter == 2) {
            filterByTitle.setText(getFTString("filter_by_month", R.string.filter_by_month));
        }

        // With no release date yet there is no range to build, so only the title changes; the
        // store info response will build the calendar with the committed filter later.
        if (releaseDate == null) {
            return;
        }
        loadCalendar();

        if (adapter.getItems() != null) {
            if (adapter.getItems().size() > 0) {
                // Reset before fetching so the previous bucket's rows and page counter do not mix
                // with the new range.
                resetApiCall();
                getCollectionViews(adapter.getItem(0).getStartTime(), adapter.getItem(0).getEndTime(), true);
            }
        }
    }

    /**
     * Closing discards the pending choice: the next showFiltersBottomSheet copies selectedFilter
     * back into tempSelectedFilter.
     */
    private void closeFiltersBottomSheet(View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.hide();
        }
    }

    private void showFiltersBottomSheet(View view) {
        // Starts each opening of the sheet from the committed filter, so an earlier unapplied
        // choice is not shown.
        tempSelectedFilter = selectedFilter;
        setFilterUI(selectedFilter);
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Inflates the sheet with a null parent because the BottomSheetDialog created at the end
     * supplies the container. The sheet's labels and click handlers are wired once here and reused
     * every time it opens.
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

        day.setOnClickListener(this::selectDayFilter);
        week.setOnClickListener(this::selectWeekFilter);
        month.setOnClickListener(this::selectMonthFilter);
        applyFilters.setOnClickListener(this::applyFilterSelection);
        closeBottomSheet.setOnClickListener(this::closeFiltersBottomSheet);


        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
    }

    private void findViews() {
        filterLayout = findViewById(R.id.filterLayout);
        filterByTitle = findViewById(R.id.filterByTitle);

        icon = findViewById(R.id.icon);
        dayRecyclerView = findViewById(R.id.dayRecyclerView);

        collectionTitleTextLayout = findViewById(R.id.collectionTitleTextLayout);
        collectionTitle = findViewById(R.id.collectionTitle);
        liveText = findViewById(R.id.liveText);
        recyclerView = findViewById(R.id.recyclerView);

        // Hidden from the start; nothing in this class makes it visible again.
        collectionTitleTextLayout.setVisibility(View.GONE);
    }

    private void setFTStrings() {
        filterByTitle.setText(getFTString("filter_by_day", R.string.filter_by_day));
    }

    /**
     * Requests one page sorted by "viewsCount" for the given range, using the current page and
     * limit. When firstPage is true, a new adapter is attached over dataList; later pages only
     * notify the existing adapter. Any null, empty or unsuccessful response marks the last page.
     */
    private void getCollectionViews(String apiStartTime, String apiEndTime, boolean firstPage) {
        // Stored so the scroll listener can request the next page of the same range.
        this.apiStartTime = apiStartTime;
        this.apiEndTime = apiEndTime;

        Call<CollectionViewsResponse> getCollectionViews = NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class)
                .getCollectionViews(getHeaderMap(preferences.getAccessToken()), preferences.getUserID(), preferences.getStoreId(),
                        "viewsCount", apiStartTime, apiEndTime, page, limit);

        isLoading = true;
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        getCollectionViews.enqueue(new Callback<CollectionViewsResponse>() {
            @Override
            public void onResponse(Call<CollectionViewsResponse> call, Response<CollectionViewsResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();

                if (response.isSuccessful()) {

                    if (response.body() != null) {
                        if (response.body().getCollectionViews() != null) {
                            if (response.body().getCollectionViews().getStoreCollectionViews() != null) {
                                if (!response.body().getCollectionViews().getStoreCollectionViews().isEmpty()) {
                                    // Appends to the shared list and advances page. With a limit
                                    // of 20, a second call after a full first page asks for page
                                    // 2, rows 21 to 40.
                                    dataList.addAll(response.body().getCollectionViews().getStoreCollectionViews());
                                    page++;
                                    isLoading = false;

                                    // The first page builds a new adapter because a new range was
                                    // chosen. Later pages reuse the adapter, whose backing list is
                                    // dataList, so a data change notification is enough.
                                    if (firstPage) {
                                        collectionViewsAdapter = new StoreCollectionViewsAdapter(dataList, StoreCollectionViewsActivity.this);
                                        recyclerView.setAdapter(collectionViewsAdapter);
                                    } else {
                                        if (collectionViewsAdapter != null) {
                                            collectionViewsAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // In these end branches isLoading is left set, so the scroll
                                    // listener makes no further requests until resetApiCall clears
                                    // both flags.
                                    isLastPage = true;
                                }
                            } else {
                                isLastPage = true;
                            }
                        } else {
                            isLastPage = true;
                        }
                    } else {
                        isLastPage = true;
                    }
                } else {
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<CollectionViewsResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // Clearing both flags lets the next qualifying scroll retry the same page, since
                // page was not advanced.
                isLoading = false;
                isLastPage = false;
                CustomLog.e("Error Store Collection Views: ", t.toString());
                Toast.makeText(StoreCollectionViewsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initRecyclerView() {

        //Date
        dayRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The listener reads the current range from the fields, so it works for whichever bucket
        // was fetched last.
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Builds a new bucket adapter for the committed filter, replacing any earlier one. The list
     * runs newest first: index 0 is today, this week or this month, and each later entry is one
     * step further back. Each bucket's start is clamped so it never precedes the release date.
     */
    private void loadCalendar() {

        adapter = new FreeToolsHomeStatisticsDateFilterAdapter(this, this);
        List<FreeToolsHomeDateFilterData> list = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting and then reparsing today as yyyy-MM-dd gives midnight today, so the counts
        // below compare whole dates and not the time of day.
        String currentDate = simpleDateFormat.format(calendar.getTime());

        // Inclusive day count. A release date three days before today gives 4 buckets: the release
        // day, the two days between and today.
        int totalDaysCount = StoreCollectionViewsActivity.getTotalDatesInRange(simpleDateFormat.format(releaseDate), currentDate);

        Date endDate = null;
        try {
            endDate = simpleDateFormat.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int totalWeekCount = StoreCollectionViewsActivity.getWeeksCount(releaseDate, endDate);
        int totalMonthCount = StoreCollectionViewsActivity.getMonthsCount(releaseDate, endDate);

        if (selectedFilter == 0) {

            groupFilter = "day";

            // Each bucket is today minus i days. Its title is the day of the month, its header is
            // "today" for i = 0 and otherwise the short month name, and its end time is the end of
            // that day.
            for (int i = 0; i < totalDaysCount; i++) {
                FreeToolsHomeDateFilterData data = new FreeToolsHomeDateFilterData();

                Calendar dayCalendar = Calendar.getInstance();

                dayCalendar.set(Calendar.HOUR, 0);
                dayCalendar.set(Calendar.MINUTE, 0);
                dayCalendar.set(Calendar.SECOND, 0);

                dayCalendar.add(Calendar.DAY_OF_YEAR, -i);

                data.setTitle(dayCalendar.get(Calendar.DAY_OF_MONTH) + "");
                data.setEndTime(atEndOfDay(dayCalendar.getTime()));

                if (i == 0) {
                    data.setHeader(getFTString("ftl_today", R.string.ftl_today));
                } else {
                    data.setHeader(dayCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
                }

                // On the release day, the start comes from releaseDate itself; the yyyy-MM-dd
                // comparison ignores the time of day.
                if (simpleDateFormat.format(dayCalendar.getTime()).equals(simpleDateFormat.format(releaseDate))) {
                    data.setStartTime(atStartOfDay(releaseDate));
                } else {
                    data.setStartTime(atStartOfDay(dayCalendar.getTime()));
                }

                list.add(data);
            }
        } else if (selectedFilter == 1) {
            groupFilter = "week";

            // Bucket i ends on the Saturday i*7 days before this week's Saturday. The calendar is
            // then moved back six days to that week's Sunday for the start and the title.
            for (int i = 0; i < totalWeekCount; i++) {
                FreeToolsHomeDateFilterData data = new FreeToolsHomeDateFilterData();

                Calendar weekCalendar = Calendar.getInstance();

                weekCalendar.set(Calendar.HOUR, 0);
                weekCalendar.set(Calendar.MINUTE, 0);
                weekCalendar.set(Calendar.SECOND, 0);

                CustomLog.e("Alex >>>", "before 7 calendar : " + weekCalendar.getTime());

                // DAY_OF_WEEK 7 is Calendar.SATURDAY, so bucket 0 ends on the Saturday of the
                // current Sunday-to-Saturday week, whatever the default locale's first day.
                weekCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
                weekCalendar.set(Calendar.DAY_OF_WEEK, 7);

                CustomLog.e("Alex >>>", "after 7 calendar : " + weekCalendar.getTime());

                if (i > 0) {
                    weekCalendar.add(Calendar.DAY_OF_YEAR, -(i * 7));
                }

                // Captured before the calendar moves back, because the same Calendar becomes the
                // week start below.
                String weekEndTitle = weekCalendar.get(Calendar.DAY_OF_MONTH) + " " + weekCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());

                data.setEndTime(atEndOfDay(weekCalendar.getTime()));

                if (i == 0) {
                    data.setHeader(getFTString("this_week", R.string.this_week));
                } else {
                    data.setHeader(weekCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
                }

                // Back 7 then forward 1 is a net move of six days, from Saturday to the Sunday of
                // the same week.
                weekCalendar.add(Calendar.DAY_OF_YEAR, -7);
                weekCalendar.add(Calendar.DAY_OF_YEAR, 1);

                String weekStartTitle = weekCalendar.get(Calendar.DAY_OF_MONTH) + " " + weekCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());

                data.setTitle(weekStartTitle + "-" + weekEndTitle);

                // The oldest week can begin before the release date, so its start is clamped to
                // the release day.
                if (weekCalendar.getTime().before(releaseDate)) {
                    data.setStartTime(atStartOfDay(releaseDate));
                } else {
                    data.setStartTime(atStartOfDay(weekCalendar.getTime()));
                }

                list.add(data);
            }
        } else if (selectedFilter == 2) {
            groupFilter = "month";
            // Bucket i is the month i months before the current one. Its end is the month's last
            // day, its title is the short month name and its header is the year. Its start is the
            // first of that month, or the release day if that is later.
            for (int i = 0; i < totalMonthCount; i++) {
                FreeToolsHomeDateFilterData data = new FreeToolsHomeDateFilterData();

                Calendar monthCalendar = Calendar.getInstance();

                monthCalendar.set(Calendar.HOUR, 0);
                monthCalendar.set(Calendar.MINUTE, 0);
                monthCalendar.set(Calendar.SECOND, 0);

                monthCalendar.add(Calendar.MONTH, -i);
                // Moving the month first and then using getActualMaximum gives the right last day
                // even for shorter months.
                monthCalendar.set(Calendar.DAY_OF_MONTH, monthCalendar.getActualMaximum(Calendar.DATE));

                data.setEndTime(atEndOfDay(monthCalendar.getTime()));

                CustomLog.e("Alex >>>", "Month : " + monthCalendar.get(Calendar.MONTH));
                CustomLog.e("Alex >>>", "Month SHORT_FORMAT : " + monthCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));

                data.setTitle(monthCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));

                data.setHeader(monthCalendar.get(Calendar.YEAR) + "");

                monthCalendar.set(Calendar.DAY_OF_MONTH, 1);

                // Only the release month can start before releaseDate, so only that bucket is
                // clamped.
                if (monthCalendar.getTime().before(releaseDate)) {
                    data.setStartTime(atStartOfDay(releaseDate));
                } else {
                    data.setStartTime(atStartOfDay(monthCalendar.getTime()));
                }
                list.add(data);
            }
        }

        // No request is made here; callers fetch item 0 themselves after checking the adapter has
        // items.
        adapter.addAll(list);
        dayRecyclerView.setAdapter(adapter);
    }

    /**
     * Counts calendar dates from startDate to endDate inclusive by stepping one day at a time. It
     * returns 0 if the start is after the end.
     */
    private static int getTotalDatesInRange(String startDate, String endDate) {

        ArrayList<Date> dates = new ArrayList<Date>();
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Both strings are parsed in the same zone, so the day stepping below counts whole dates.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = sdf.parse(startDate);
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
     * Counts 7-day steps from startDate until reaching or passing endDate, which rounds up. A
     * start 10 days before the end gives 2, and a start equal to the end gives 0, so no week
     * buckets are built on the release day.
     */
    public static int getWeeksCount(Date startDate, Date endDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);

        int month = 0;
        while (calendar.getTime().before(endDate)) {
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
            month++;
        }

        return month;
    }

    /**
     * Counts month steps from the earlier date until reaching or passing the later one, so the
     * order of the arguments does not matter and the result rounds up. Dates 40 days apart give 2.
     */
    public static int getMonthsCount(Date startDate, Date endDate) {
        Calendar startCalendar = Calendar.getInstance();
        Date absoluteEndDate;
        if (startDate.before(endDate)) {
            startCalendar.setTime(startDate);
            absoluteEndDate = endDate;
        } else {
            startCalendar.setTime(endDate);
            absoluteEndDate = startDate;
        }

        int month = 0;
        while (startCalendar.getTime().before(absoluteEndDate)) {
            startCalendar.add(Calendar.MONTH, 1);
            month++;
        }

        return month;
    }

    /**
     * Invoked through the listener handed to the date adapter in loadCalendar. It reloads the
     * collection list from page 1 for the chosen bucket's range.
     */
    @Override
    public void selectionToggle(Object selectedObject) {
        FreeToolsHomeDateFilterData data = (FreeToolsHomeDateFilterData) selectedObject;
        resetApiCall();
        getCollectionViews(data.getStartTime(), data.getEndTime(), true);
    }

    /**
     * Highlights the option for filterState (0 day, 1 week, 2 month) and greys the other two.
     * metricsText shows the current day, the current Sunday-to-Saturday week, or the current month
     * and year.
     */
    private void setFilterUI(Integer filterState) {
        metricsText.setVisibility(View.VISIBLE);
        switch (filterState) {
            case 0:
                day.setTextColor(getResources().getColor(R.color.primary));
                week.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                month.setTextColor(getResources().getColor(R.color.profile_milestones_grey));

                day.setBackgroundResource(R.drawable.rectangle_border_primary_12_dp);
                week.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                month.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);

                Calendar dayCalendar = Calendar.getInstance();

                metricsText.setText(getFTString("view_daily_data_till", R.string.view_daily_data_till) + " " + dayCalendar.get(Calendar.DAY_OF_MONTH) + " " + dayCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
                break;
            case 1:
                day.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                week.setTextColor(getResources().getColor(R.color.primary));
                month.setTextColor(getResources().getColor(R.color.profile_milestones_grey));

                day.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                week.setBackgroundResource(R.drawable.rectangle_border_primary_12_dp);
                month.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);

                // Forcing Sunday as the first day of the week keeps this text in line with the
                // Sunday-to-Saturday buckets built in loadCalendar.
                Calendar weekCalendar = Calendar.getInstance();
                weekCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
                weekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                String startCurrentWeek = String.valueOf(weekCalendar.get(Calendar.DAY_OF_MONTH)) + " " + weekCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
                weekCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                String endCurrentWeek = String.valueOf(weekCalendar.get(Calendar.DAY_OF_MONTH)) + " " + weekCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
                metricsText.setText(getFTString("view_weekly_data_till", R.string.view_weekly_data_till) + " " + startCurrentWeek + " - " + endCurrentWeek);
                break;
            case 2:
                day.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                week.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                month.setTextColor(getResources().getColor(R.color.primary));

                day.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                week.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                month.setBackgroundResource(R.drawable.rectangle_border_primary_12_dp);

                Calendar monthCalendar = Calendar.getInstance();
                metricsText.setText(getFTString("view_monthly_data_till", R.string.view_monthly_data_till) + " " + monthCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + " " + monthCalendar.get(Calendar.YEAR));
                break;
        }
    }

    /**
     * Returns pagination to page 1 and empties the shared list. The adapter is notified so old
     * rows disappear before the next response arrives.
     */
    private void resetApiCall() {
        page = 1;
        dataList.clear();
        if (collectionViewsAdapter != null) {
            collectionViewsAdapter.notifyDataSetChanged();
        }
        isLoading = false;
        isLastPage = false;
    }

    // Loads the next page when the list is scrolled close to its end
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Checks only downward scrolls. A load starts when the last fully visible row is within
        // two of the end. With 20 rows, a last fully visible index of 18 gives 18 + 2 = 20 >= 20,
        // so the next page is requested.
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            if (dy > 0) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (linearLayoutManager != null && linearLayoutManager.getItemCount() <= (linearLayoutManager.findLastCompletelyVisibleItemPosition() + 2)) {
                    // These flags keep one request pending at a time and stop requests after the
                    // last page.
                    if (!isLoading && !isLastPage) {
                        getCollectionViews(apiStartTime, apiEndTime, false);
                    }
                }
            }
        }
    };

    //Store API Call

    private void getStoreStaticInfo() {
        // Fetches the store's static info. Its analytics release date is the earliest date that
        // any bucket may cover.
        Call<StoreStaticInfoResponse> getStoreStaticInfo = NodeTSApiClient.getFreeToolsLiveStoreClient(this).create(FreeToolsService.class)
                .getStoreStaticInfo(getHeaderMap(preferences.getAccessToken()));

        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        getStoreStaticInfo.enqueue(new Callback<StoreStaticInfoResponse>() {
            @Override
            public void onResponse(Call<StoreStaticInfoResponse> call, Response<StoreStaticInfoResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();

                // A missing, null or empty release date leaves releaseDate null with no message,
                // so the date strip and list stay empty.
                if (response.isSuccessful()) {

                    if (response.body() != null) {
                        if (response.body().getStoreStaticInfo() != null) {
                            if (response.body().getStoreStaticInfo().getStoreAnalyticsReleaseDate() != null) {
                                if (!response.body().getStoreStaticInfo().getStoreAnalyticsReleaseDate().isEmpty()) {
                                    String date = response.body().getStoreStaticInfo().getStoreAnalyticsReleaseDate();
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    try {
                                        // Parsed as yyyy-MM-dd, which gives midnight of the
                                        // release day in the default zone; the bucket clamping in
                                        // loadCalendar compares against this value.
                                        releaseDate = simpleDateFormat.parse(date);

                                        // Uses the filter committed at this moment, which is day
                                        // unless the user applied another filter while this
                                        // request was pending.
                                        loadCalendar();

                                        // Loads the newest bucket first. No resetApiCall is needed
                                        // because this is the first fetch after the activity is
                                        // created.
                                        if (adapter.getItems() != null) {
                                            if (adapter.getItems().size() > 0) {
                                                getCollectionViews(adapter.getItem(0).getStartTime(), adapter.getItem(0).getEndTime(), true);
                                            }
                                        }

                                    } catch (ParseException e) {
                                        // A release date that cannot be parsed leaves releaseDate
                                        // null, so applying a filter later still only changes the
                                        // title.
                                        e.printStackTrace();
                                        Toast.makeText(StoreCollectionViewsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreStaticInfoResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(StoreCollectionViewsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
