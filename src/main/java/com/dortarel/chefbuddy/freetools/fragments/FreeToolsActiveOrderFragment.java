/*
 * Shows active orders for today or the next day in one of two modes: a time view that lists
 * orders, and a dish view that lists merged dish orders. callService resets the paging state and
 * loads page one for the chosen day and mode. Scrolling to the bottom of the NestedScrollView then
 * loads further pages with the date range stored by that call. The two filter tabs flip
 * timeFilterCtrl and dishFilterCtrl, restyle the tabs and reload through callService. Both modes
 * share the page, loading and last-page flags, so each switch of day or mode must pass through
 * callService to reset them.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.MergedActiveOrdersDishViewAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsActiveOrdersAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderDishViewResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.MergedActiveDishOrder;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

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
 * Acts as the orders adapter's delete listener; the landing callbacks at the end of the class take
 * no action here.
 */
public class FreeToolsActiveOrderFragment extends FoodyLandingFragment implements FreeToolsActiveOrdersAdapter.ItemDeleteListener {
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private ImageView search;
    private NestedScrollView nestedScrollView;
    private TextView timeViewFilter, dishViewFilter, noDataText, buyerDisclaimerText;
    /**
     * Next page number to request. It starts at 1, rises by one only after a non-empty page
     * arrives, is reset by callService, and is shared by both views.
     */
    private int page = 1;
    /**
     * isLoading blocks scroll-triggered requests while one is in flight. timeFilterCtrl and
     * dishFilterCtrl mark the selected tab, and setTimeDishViewSelectors sets them to opposite
     * values.
     */
    private boolean isLoading = false, timeFilterCtrl = false, dishFilterCtrl = false;
    /**
     * Set when a later page comes back empty, which stops further scroll loads until callService
     * clears it.
     */
    private boolean isLastPage = false;
    /**
     * Day offset from today of the shown orders: 0 for today, 1 for the next day. Reloads and
     * search reuse it.
     */
    private int currentPosition = 0;
    private Preferences preferences;
    /**
     * Date range of the current day for each view, kept so that scroll paging requests the same
     * range as page one.
     */
    private String startTime, endTime, dishViewStartDate, dishViewEndDate;
    private LinearLayout disclaimerLayout;
    /**
     * These lists are owned here and handed to the adapters, which read them directly. Responses
     * append to them and callService clears them.
     */
    private List<FreeToolsActiveOrdersDatum> dataList = new ArrayList<>();
    private List<MergedActiveDishOrder> dishViewDataList = new ArrayList<>();
    private int offset = 0;

    private FreeToolsActiveOrdersAdapter adapter;
    private MergedActiveOrdersDishViewAdapter dishViewAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.free_tools_active_orders_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.order_recycler_view);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        search = view.findViewById(R.id.search);
        timeViewFilter = view.findViewById(R.id.timeViewFilter);
        dishViewFilter = view.findViewById(R.id.dishViewFilter);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        disclaimerLayout = view.findViewById(R.id.disclaimerLayout);
        buyerDisclaimerText = view.findViewById(R.id.buyerDisclaimer);
        noDataText = view.findViewById(R.id.desc_text);


        // Layout manager, preferences and localized labels need a host activity. preferences is
        // only set here, and the dish view request reads it.
        if (getActivity() != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            preferences = new Preferences(getActivity());
            setLocalizationStaticLabels();
        }

        // Further pages are loaded from the outer NestedScrollView's scroll position.
        nestedScrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener)
                        (v, scrollX, scrollY, oldScrollX, oldScrollY) -> loadMoreOnScroll(v, scrollX, scrollY, oldScrollX, oldScrollY));

        // Time view is the default tab, so the first callService loads the order list.
        timeFilterCtrl = true;
        dishViewFilter.setOnClickListener(v -> {
            selectDishViewFilter(v);
        });
        search.setOnClickListener(v -> {
            openOrderSearch(v);
        });
        timeViewFilter.setOnClickListener(v -> {
            selectTimeViewFilter(v);
        });
    }

    private void loadMoreOnScroll(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The last child is the scrolled content, and its height minus the viewport height is the
        // largest scrollY. Example: with 3000 px of content and a 1200 px viewport, a downward
        // scroll that reaches 1800 triggers the next page.
        View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);

        if (view != null && scrollY >= (view.getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) && scrollY > oldScrollY) {
            // Requests the next page of whichever view is selected, using the range stored by
            // callService.
            if (!isLoading && !isLastPage) {
                if (timeFilterCtrl) {
                    dishFilterCtrl = false;
                    setTimeDishViewSelectors();
                    getActiveOrders(startTime, endTime, false);
                } else {
                    timeFilterCtrl = false;
                    setTimeDishViewSelectors();
                    getActiveOrdersDishView(dishViewStartDate, dishViewEndDate, false);
                }
            }
        }
    }

    //    RecyclerView onScroll Listener
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls can trigger a load.
            if (dy <= 0) return;
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Loads when the last fully visible row is within two of the end. With 50 items and
            // last visible position 48, 50 <= 50 and a request is sent.
            if (layoutManager != null && layoutManager.getItemCount() <= (layoutManager.findLastCompletelyVisibleItemPosition() + 2)) {
                if (!isLoading && !isLastPage) {
                    if (timeFilterCtrl) {
                        dishFilterCtrl = false;
                        setTimeDishViewSelectors();
                        getActiveOrders(startTime, endTime, false);
                    } else {
                        timeFilterCtrl = false;
                        setTimeDishViewSelectors();
                        getActiveOrdersDishView(dishViewStartDate, dishViewEndDate, false);
                    }
                }
            }
        }
    };

    //    reloads the orders of the selected day (0 = today, 1 = next day)
    @Override
    public void callService(int position) {
        // Takes local midnight of today and formats it in UTC, so the string is the UTC instant of
        // the device's midnight. At UTC+2 it reads 22:00:00 on the previous UTC day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        String todayStartDate = sdf.format(calendar.getTime());
        // A new day or view restarts paging from page one with empty lists, so rows from the prior
        // load are never merged with the new ones.
        page = 1;
        offset = 0;
        dataList.clear();
        dishViewDataList.clear();
        isLastPage = false;


        // Positions other than 0 and 1 still clear the lists and paging but send no request.
        if (position == 0) {
            currentPosition = 0;
            if (timeFilterCtrl) {
                dishFilterCtrl = false;
                setTimeDishViewSelectors();
                startTime = todayStartDate;
                // The end of the range comes from BaseActivity.atEndOfDay on the same local
                // midnight, and is stored for later pages.
                endTime = BaseActivity.atEndOfDay(calendar.getTime());
                getActiveOrders(todayStartDate, BaseActivity.atEndOfDay(calendar.getTime()), true);
            } else {
                timeFilterCtrl = false;
                setTimeDishViewSelectors();
                dishViewStartDate = getTodayDateUTC();
                dishViewEndDate = getNextDayDateUTC(getTodayDateUTC());
                getActiveOrdersDishView(getTodayDateUTC(), getNextDayDateUTC(getTodayDateUTC()), true);

            }
        } else if (position == 1) {
            currentPosition = 1;
            if (timeFilterCtrl) {
                dishFilterCtrl = false;
                setTimeDishViewSelectors();
                // If the next-day string cannot be parsed, the exception is printed and no request
                // is sent, which leaves the cleared lists empty.
                try {
                    Date date = sdf.parse(BaseActivity.getNextDayDate(todayStartDate));
                    startTime = BaseActivity.getNextDayDate(todayStartDate);
                    endTime = BaseActivity.atEndOfDay(date);
                    getActiveOrders(BaseActivity.getNextDayDate(todayStartDate), BaseActivity.atEndOfDay(date), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                timeFilterCtrl = false;
                setTimeDishViewSelectors();
                // For day 1 the start is one day after today's UTC start. The stored
                // dishViewEndDate, two days after, is what later scroll pages send, while this
                // first request takes its end from BaseActivity.getNextDayDate.
                dishViewStartDate = getNextDayDateUTC(getTodayDateUTC());
                dishViewEndDate = getNextDayDateUTC(getNextDayDateUTC(getTodayDateUTC()));
                getActiveOrdersDishView(getNextDayDateUTC(getTodayDateUTC()), BaseActivity.getNextDayDate(getNextDayDateUTC(getTodayDateUTC())), true);

            }
        }
    }

    // reload the orders when the started activity reports changed data
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful return from order details that set the isDataChanged extra reloads the
        // shown day.
        if (requestCode == Constants.ORDER_DETAILS_STATUS_UPDATED) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    boolean dataChanged = data.getBooleanExtra("isDataChanged", false);
                    if (dataChanged) {
                        callService(currentPosition);
                    }
                }
            }
        }
    }

    // call get active order service with date filter
    private void getActiveOrders(String startDate, String endDate, boolean check) {
        // Requests one page of 50 orders for the range. It passes auth headers built from the
        // stored access token, the stored user id, two null arguments and a fixed status list.
        Call<FreeToolsActiveOrderResponse> call = NodeTSApiClient.getFreeToolsClient(getActivity())
                .create(TrendingImageService.class)
                .getFreeToolsActiveOrders(BaseActivity.getHeaderMap(new Preferences(getActivity()).getAccessToken()), new Preferences(getActivity()).getUserID(),
                        startDate, endDate, null, null, "1,2,3", page, 50
                );
        // The cast requires the host to be a BaseActivity. isLoading stays true until a callback
        // runs, so scrolling cannot send a second request meanwhile.
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        isLoading = true;
        call.enqueue(new Callback<FreeToolsActiveOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderResponse> call, Response<FreeToolsActiveOrderResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;

                // A page counts as data only when the call succeeded, the body reports success and
                // it holds at least one order.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getActiveOrder() != null
                        && response.body().getActiveOrder().getFreeToolsActiveOrdersData() != null && response.body().getActiveOrder().getFreeToolsActiveOrdersData().size() > 0) {
                    for (FreeToolsActiveOrdersDatum data2 : response.body().getActiveOrder().getFreeToolsActiveOrdersData()) {
                        // Skips orders already in the list, as decided by the datum's equals, so a
                        // repeated page adds no duplicate rows.
                        if (!dataList.contains(data2)) {
                            dataList.add(data2);
                        }
                    }

                    // The page advances only after a non-empty page, so the next scroll asks for
                    // the following one.
                    page++;
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    // check marks page one, which binds a new adapter to dataList. Later pages
                    // only notify the existing adapter, which already reads the same list.
                    if (check && isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                        adapter = new FreeToolsActiveOrdersAdapter(dataList, getActivity(), true, false, false, null, FreeToolsActiveOrderFragment.this, null);
                        recyclerView.setAdapter(adapter);
                    } else if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // No data on page one shows the empty state; on a later page it means the end
                    // was reached.
                    if (check) {
                        setNoDataLayout();
                    } else {
                        isLastPage = true;
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsActiveOrderResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // A failed first page shows the empty state. Failure leaves isLastPage false, so a
                // later scroll can request the same page again.
                if (check) {
                    setNoDataLayout();
                }
                isLoading = false;
                isLastPage = false;
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    //  call active order service with date filter to get the dish view data
    private void getActiveOrdersDishView(String startDate, String endDate, boolean check) {
        // Same flow for the dish view, with pages of 100. Here the access token is passed as is
        // rather than as a header map, and preferences must have been set in onViewCreated.
        Call<FreeToolsActiveOrderDishViewResponse> call = NodeTSApiClient.getFreeToolsClient(getActivity())
                .create(TrendingImageService.class)
                .getFreeToolsActiveOrdersDishView(
                        preferences.getAccessToken(), preferences.getUserID(),
                        startDate, endDate, page, 100
                );
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        isLoading = true;
        call.enqueue(new Callback<FreeToolsActiveOrderDishViewResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderDishViewResponse> call, Response<FreeToolsActiveOrderDishViewResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getData() != null && response.body().getData().getActiveOrders() != null && response.body().getData().getActiveOrders().size() > 0) {
                    isLoading = false;
                    for (MergedActiveDishOrder data : response.body().getData().getActiveOrders()) {
                        if (!dishViewDataList.contains(data)) {
                            dishViewDataList.add(data);
                        }
                    }

                    page++;
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    // The adapter receives the first page's date range along with the shared list.
                    if (check) {
                        dishViewAdapter = new MergedActiveOrdersDishViewAdapter(dishViewDataList, getActivity(), startDate, endDate);
                        recyclerView.setAdapter(dishViewAdapter);
                    } else {
                        if (dishViewAdapter != null) {
                            dishViewAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    if (check) {
                        setNoDataLayout();
                    } else {
                        isLastPage = true;
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsActiveOrderDishViewResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // A failed first page shows the empty state; isLastPage keeps its value, so a
                // later scroll can retry.
                if (check) {
                    setNoDataLayout();
                }
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    /**
     * Parses a UTC "yyyy-MM-dd HH:mm:ss" string and adds one day, returning the same format, so a
     * value at 22:00:00 yields 22:00:00 one day later. The parsed time replaces the midnight setup
     * above. Returns null if the string cannot be parsed.
     */
    private String getNextDayDateUTC(String endDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        String newDate = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {

            calendar.setTime(dateFormat.parse(endDate));
            calendar.add(Calendar.DATE, 1);
            newDate = dateFormat.format(calendar.getTime());
        } catch (ParseException e) {

            e.printStackTrace();
        }

        return newDate;

    }

    /**
     * Builds the same value as callService: today's local midnight written as a UTC timestamp.
     */
    private String getTodayDateUTC() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(calendar.getTime());


    }

    //  set layout if no data found
    private void setNoDataLayout() {
        recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Restyles both tabs from timeFilterCtrl and sets dishFilterCtrl to its opposite, so the two
     * flags agree after each call. Callers set timeFilterCtrl first and then call this.
     */
    private void setTimeDishViewSelectors() {
        if (timeFilterCtrl) {
            timeViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
            timeViewFilter.setTypeface(null, Typeface.BOLD);
            timeViewFilter.setTextColor(getResources().getColor(R.color.primary));
            timeFilterCtrl = true;

            dishFilterCtrl = false;
            dishViewFilter.setBackgroundResource(R.color.transparent);
            dishViewFilter.setTypeface(null, Typeface.NORMAL);
            dishViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
        } else {
            dishViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
            dishViewFilter.setTypeface(null, Typeface.BOLD);
            dishViewFilter.setTextColor(getResources().getColor(R.color.primary));
            dishFilterCtrl = true;

            timeViewFilter.setBackgroundResource(R.color.transparent);
            timeViewFilter.setTypeface(null, Typeface.NORMAL);
            timeViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
            timeFilterCtrl = false;
        }
    }

    /**
     * Opens search for the day of the current position. Other positions open
     * nothing.
     */
    private void openOrderSearch(View v) {
        // The search reads the start as a local "yyyy-MM-dd" day, so the shown day is passed in
        // device time.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, currentPosition);
        String localDay = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // The end is the UTC start of the day after the shown day. The two flags are true,false
        // for today and false,true for the next day.
        if (currentPosition == 0) {
            Navigator navigator = new Navigator(getActivity());
            navigator.gotoFreeToolsOrderSearchActivity(localDay, getNextDayDateUTC(getTodayDateUTC()), true, false);

        } else if (currentPosition == 1) {
            Navigator navigator = new Navigator(getActivity());
            navigator.gotoFreeToolsOrderSearchActivity(localDay, getNextDayDateUTC(getNextDayDateUTC(getTodayDateUTC())), false, true);

        }
    }

    private void selectTimeViewFilter(View v) {
        // Does nothing when the time view is already selected, so repeated taps do not reload.
        if (!timeFilterCtrl) {
            timeViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
            timeViewFilter.setTypeface(null, Typeface.BOLD);
            timeViewFilter.setTextColor(getResources().getColor(R.color.primary));
            timeFilterCtrl = true;

            dishFilterCtrl = false;
            dishViewFilter.setBackgroundResource(R.color.transparent);
            dishViewFilter.setTypeface(null, Typeface.NORMAL);
            dishViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));

            // After switching, hides the dish view disclaimer and reloads the current day from
            // page one.
            setTimeDishViewSelectors();
            disclaimerLayout.setVisibility(View.GONE);
            callService(currentPosition);

        }
    }

    private void selectDishViewFilter(View v) {
        // Switching to the dish view shows the disclaimer and reloads the current day from page
        // one; a tap on the already selected tab is ignored.
        if (!dishFilterCtrl) {
            dishViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
            dishViewFilter.setTypeface(null, Typeface.BOLD);
            dishViewFilter.setTextColor(getResources().getColor(R.color.primary));
            dishFilterCtrl = true;

            timeViewFilter.setBackgroundResource(R.color.transparent);
            timeViewFilter.setTypeface(null, Typeface.NORMAL);
            timeViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
            timeFilterCtrl = false;
            setTimeDishViewSelectors();
            disclaimerLayout.setVisibility(View.VISIBLE);
            callService(currentPosition);
        }
    }

    @Override
    public void onItemDelete() {
        // Any delete reported by the adapter switches to the empty state.
        setNoDataLayout();
    }

    private void setLocalizationStaticLabels() {
        // Texts come from getFTString with a resource fallback. Any exception, such as a host that
        // is not a BaseActivity, is swallowed and the layout's own texts remain.
        try {
            timeViewFilter.setText(((BaseActivity) getActivity()).getFTString("time_view", R.string.time_view));
            dishViewFilter.setText(((BaseActivity) getActivity()).getFTString("dish_view", R.string.dish_view));
            buyerDisclaimerText.setText(((BaseActivity) getActivity()).getFTString("this_view_only_lists_dishes", R.string.this_view_only_lists_dishes));
            noDataText.setText(((BaseActivity) getActivity()).getFTString("no_upcoming_orders", R.string.no_upcoming_orders));
        } catch (Exception ex) {

        }
    }

    /**
     * The landing fragment callbacks from here on have no effect on this screen.
     */
    @Override
    public void dishDataChanged(Dish dishSelected, int adapterPosition, boolean callApi) {

    }

    @Override
    public void updateFollowersCount(String id, String countType) {

    }

    @Override
    public void filtersChanged(SelectedFilters filters) {
    }

    @Override
    public void resetDataInAdapters() {

    }

    @Override
    public void hubSelected(int position) {

    }

}
