/*
 * Shows orders dated from two days ahead onward in a paged list, switchable between a time view of
 * order history rows and a dish view of merged active orders. callService(2) is the reload entry:
 * it clears both lists, resets paging and, depending on which filter is selected, runs getOrders
 * or getActiveOrdersDishView as a first load. The scroll listener requests further pages of the
 * selected view, guarded by isLoading and counted by page and isApiCalled. Both request methods
 * append rows without duplicates, switch between the list and the empty-state layout, and show a
 * progress dialog while a call is in flight.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.MergedActiveOrdersDishViewAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsOrderHistoryAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderDishViewResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsOrderHistoryDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsOrderHistoryResponse;
import com.dortarel.chefbuddy.retrofit.pojo.MergedActiveDishOrder;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Of the FoodyLandingFragment callbacks, only callService does any work here; the others are left
 * empty.
 */
public class FreeToolsOtherDaysOrderFragment extends FoodyLandingFragment {
    private LinearLayout noDataLayout;
    private TextView timeViewFilter, dishViewFilter;
    private TextView noDataText;
    /**
     * Which view is selected. setTimeDishViewSelectors derives dishFilterCtrl from timeFilterCtrl,
     * which keeps the two opposite.
     */
    private boolean timeFilterCtrl = false, dishFilterCtrl = false;
    private RecyclerView recyclerView;
    private FreeToolsOrderHistoryAdapter adapter;
    private MergedActiveOrdersDishViewAdapter dishViewAdapter;
    private int offset = 0;
    /**
     * 1-based page number sent with both requests. It advances after each successful non-empty
     * response and is reset to 1 by callService(2).
     */
    private int page = 1;
    /**
     * True from the moment a request is queued until it returns, so the scroll listener does not
     * queue a second request.
     */
    private boolean isLoading = false;
    /**
     * Accumulated rows for the time view. Each getOrders call appends to this list and
     * callService(2) clears it.
     */
    private List<FreeToolsOrderHistoryDatum> dataList = new ArrayList<>();
    /**
     * Accumulated rows for the dish view, filled by getActiveOrdersDishView and cleared by
     * callService(2).
     */
    private List<MergedActiveDishOrder> dishViewDataList = new ArrayList<>();
    /**
     * Start date chosen at the last reload, kept so that later dish-view pages query from the same
     * day.
     */
    private String dishViewStartDate;
    /**
     * Lets page advance only once per request. The scroll listener and a reload clear it and
     * a successful response sets it.
     */
    private boolean isApiCalled = false;
    private Preferences preferences;

    /**
     * Click handler for the time filter. It does nothing when the filter is already selected;
     * otherwise it restyles both labels and reloads from page 1 through callService(2).
     */
    private void selectTimeViewFilter(View view) {
        if (!timeFilterCtrl) {
            timeViewFilter.setBackgroundResource(R.drawable.border_for_pending_order_views);
            timeViewFilter.setTypeface(null, Typeface.BOLD);
            timeViewFilter.setTextColor(getResources().getColor(R.color.primary));
            timeFilterCtrl = true;

            dishViewFilter.setBackgroundResource(R.color.transparent);
            dishViewFilter.setTypeface(null, Typeface.NORMAL);
            dishViewFilter.setTextColor(getResources().getColor(R.color.inactive_text_color));
            dishFilterCtrl = false;
            setTimeDishViewSelectors();
            callService(2);
        }
    }

    /**
     * Mirror of selectTimeViewFilter for the dish filter. The reload then takes the dish-view
     * branch because timeFilterCtrl is now false.
     */
    private void selectDishViewFilter(View view) {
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
            callService(2);
        }
    }

    // Loads the next page once the list is scrolled near its end
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls count, so upward moves and passes with dy of 0 never load.
            if (dy > 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Fires when the last fully visible row is within two of the end. With 20
                    // rows, reaching index 18 gives 20 <= 20 and loads the next page.
                    if (layoutManager.getItemCount() <= (layoutManager.findLastCompletelyVisibleItemPosition() + 2)) {
                        if (!isLoading) {
                            // Cleared so that the coming successful response advances page exactly
                            // once.
                            isApiCalled = false;
                            if (timeFilterCtrl) {
                                dishFilterCtrl = false;
                                setTimeDishViewSelectors();
                                // Continues the time view using the page number the previous
                                // response already advanced.
                                getOrders(false);
                            } else {
                                timeFilterCtrl = false;
                                setTimeDishViewSelectors();
                                // Reuses the start date chosen at the last reload, with no end
                                // date.
                                getActiveOrdersDishView(dishViewStartDate, null, false);
                            }
                        }
                    }
                }
            }
        }
    };

    private boolean isLastPage = false;


    /**
     * Requests one page of 100 dish-view orders from startDate for the stored user; endDate may be
     * null. On a first load it installs a new adapter, and on later pages it only notifies the
     * existing one.
     */
    private void getActiveOrdersDishView(String startDate, String endDate, boolean isFirstLoad) {
        Call<FreeToolsActiveOrderDishViewResponse> call = NodeTSApiClient.getFreeToolsClient(getActivity())
                .create(TrendingImageService.class).getFreeToolsActiveOrdersDishView(
                        preferences.getAccessToken(), preferences.getUserID(), startDate, endDate, page, 100);
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        isLoading = true;
        call.enqueue(new Callback<FreeToolsActiveOrderDishViewResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderDishViewResponse> call, Response<FreeToolsActiveOrderDishViewResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // An empty or missing list is handled the same as an unsuccessful call and falls
                // through to the else branch.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getData() != null && response.body().getData().getActiveOrders() != null && response.body().getData().getActiveOrders().size() > 0) {
                    for (MergedActiveDishOrder item : response.body().getData().getActiveOrders()) {
                        // contains compares by equals, so an item already held from an earlier
                        // page is not added twice.
                        if (!dishViewDataList.contains(item)) {
                            dishViewDataList.add(item);
                        }
                    }
                    if (!isApiCalled) {
                        page++;
                    }
                    isLoading = false;
                    isApiCalled = true;
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    // The adapter is built only on the first page and receives the start and end
                    // dates used for it.
                    if (isFirstLoad) {
                        dishViewAdapter = new MergedActiveOrdersDishViewAdapter(dishViewDataList, getActivity(), startDate, endDate);
                        recyclerView.setAdapter(dishViewAdapter);
                    } else {
                        if (dishViewAdapter != null) {
                            dishViewAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // On a first load nothing arrived, so the empty state replaces the list. On a
                    // later page the rows already shown stay and isLastPage is recorded.
                    if (isFirstLoad) {
                        recyclerView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        isLastPage = true;
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsActiveOrderDishViewResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // A failure on the first page hides the list and shows the empty state; a later
                // page keeps the rows already shown.
                if (isFirstLoad) {
                    recyclerView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    /**
     * Parses a UTC "yyyy-MM-dd HH:mm:ss" string and returns it one day later in the same format,
     * so day d at 18:30:00 becomes day d+1 at 18:30:00. The fields zeroed first are overwritten by
     * setTime, so the time of day comes from the input. A string that does not parse yields null.
     */
    private String getNextDayDateUTC(String date) {
        String requestedDefaultDate = null;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            calendar.setTime(simpleDateFormat.parse(date));
            calendar.add(Calendar.DATE, 1);
            requestedDefaultDate = simpleDateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return requestedDefaultDate;
    }


    /**
     * Requests one page of 20 time-view orders in ascending order, starting from getStartDay, with
     * headers built from the stored access token. It handles the list, duplicates and empty state
     * as getActiveOrdersDishView does.
     */
    private void getOrders(boolean isFirsLoad) {
        Call<FreeToolsOrderHistoryResponse> call = NodeTSApiClient.getFreeToolsClient(getActivity())
                .create(TrendingImageService.class).getFreeToolsOrderHistoryOrOtherOrders(BaseActivity.getHeaderMap(new Preferences(getActivity()).getAccessToken()), new Preferences(getActivity()).getUserID(), 20, page, "ASC", getStartDay());
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        isLoading = true;
        call.enqueue(new Callback<FreeToolsOrderHistoryResponse>() {
            @Override
            public void onResponse(Call<FreeToolsOrderHistoryResponse> call, Response<FreeToolsOrderHistoryResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getData() != null &&
                        response.body().getData().getFreeToolsOrderHistoryData() != null && response.body().getData().getFreeToolsOrderHistoryData().size() > 0) {
                    for (FreeToolsOrderHistoryDatum item : response.body().getData().getFreeToolsOrderHistoryData()) {
                        if (!dataList.contains(item)) {
                            dataList.add(item);
                        }
                    }
                    // Advances only when the scroll listener or a reload has cleared isApiCalled,
                    // which means once per issued request.
                    if (!isApiCalled) {
                        page++;
                    }
                    isLoading = false;
                    isApiCalled = true;
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    if (isFirsLoad) {
                        adapter = new FreeToolsOrderHistoryAdapter(dataList, getActivity(), true);
                        recyclerView.setAdapter(adapter);
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (isFirsLoad) {
                        recyclerView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsOrderHistoryResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // A failed later page keeps the rows already loaded and only clears isLoading. The
                // next scroll then retries the same page, because page was not advanced.
                if (isFirsLoad) {
                    recyclerView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                isLoading = false;
                CustomLog.e("Error Other Orders", t.toString());
            }
        });
    }

    /**
     * Returns local midnight two days from now, written in UTC. On a device at UTC+05:30, local
     * midnight is 18:30:00 UTC of the previous day, so for local day d the result is day d+1 at
     * 18:30:00, which is local midnight of day d+2.
     */
    private String getStartDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String currentDateString = simpleDateFormat.format(calendar.getTime());
        String nextDateEndHr = null;
        try {
            calendar.setTime(simpleDateFormat.parse(currentDateString));
            calendar.add(Calendar.DATE, 2);
            nextDateEndHr = simpleDateFormat.format(calendar.getTime());
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
        return nextDateEndHr;
    }

    /**
     * Returns today's local midnight formatted in UTC, the same base instant getStartDay starts
     * from. callService adds two days to it through getNextDayDateUTC.
     */
    private String getTodayDateUTC() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String currentDateString = simpleDateFormat.format(calendar.getTime());
        return currentDateString;
    }

    /**
     * Any exception, such as a host activity that is not a BaseActivity, is swallowed, and the
     * labels keep their layout text.
     */
    private void setLocalizationStaticLabels() {
        try {
            timeViewFilter.setText(((BaseActivity) getActivity()).getFTString("time_view", R.string.time_view));
            dishViewFilter.setText(((BaseActivity) getActivity()).getFTString("dish_view", R.string.dish_view));
            noDataText.setText(((BaseActivity) getActivity()).getFTString("you_don_t_have_any_upcoming_orders", R.string.you_don_t_have_any_upcoming_orders));
        } catch (Exception e) {
        }
    }

    /**
     * Applies selected or unselected styling from timeFilterCtrl alone and sets dishFilterCtrl to
     * its opposite, so callers only need to set timeFilterCtrl first.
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

    @Override
    public void updateFollowersCount(String followersCount, String followingCount) {

    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {

    }

    @Override
    public void hubSelected(int hubId) {

    }

    @Override
    public void dishDataChanged(Dish dish, int position, boolean liked) {

    }

    @Override
    public void resetDataInAdapters() {

    }

    @Override
    public void callService(int serviceId) {

        if (serviceId == 2) {
            if (dataList != null)
                dataList.clear();
            if (dishViewDataList != null)
                dishViewDataList.clear();
            page = 1;
            // Cleared so that the first successful response moves page from 1 to 2.
            isApiCalled = false;
            offset = 0;
            if (timeFilterCtrl) {
                dishFilterCtrl = false;
                setTimeDishViewSelectors();
                getOrders(true);
            } else {
                timeFilterCtrl = false;
                setTimeDishViewSelectors();
                String startDate = getTodayDateUTC();
                String nextDayDate = getNextDayDateUTC(startDate);
                // Two one-day steps put the dish view's start on the same day that getStartDay
                // gives the time view.
                dishViewStartDate = getNextDayDateUTC(nextDayDate);
                getActiveOrdersDishView(dishViewStartDate, null, true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The list reloads only when the result reports a
        // change.
        if (requestCode == 2115 && resultCode == Activity.RESULT_OK && data != null) {
            boolean isDataChanged = data.getBooleanExtra("isDataChanged", false);
            if (isDataChanged) {
                callService(2);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.free_tools_order_history_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.orders_recycler_view);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        timeViewFilter = view.findViewById(R.id.timeViewFilter);
        dishViewFilter = view.findViewById(R.id.dishViewFilter);
        noDataText = view.findViewById(R.id.desc_text);
        // The layout manager, scroll listener and preferences are set only while an activity is
        // attached. preferences must exist before getActiveOrdersDishView reads it.
        if (getActivity() != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.addOnScrollListener(scrollListener);
            preferences = new Preferences(getActivity());
            setLocalizationStaticLabels();
        }
        // Time view is the default selection. Its styling and its data wait for the first
        // callService(2), since nothing here requests data.
        timeFilterCtrl = true;
        dishViewFilter.setOnClickListener(v -> selectDishViewFilter(v));
        timeViewFilter.setOnClickListener(v -> selectTimeViewFilter(v));
    }
}
