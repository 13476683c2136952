/*
 * Shows a paged, pull-to-refresh list of orders for one time window, filtered by a payment-status
 * set picked by a tab position. callService resets the paging state and loads page one: position 0
 * asks for statuses "1,2", 1 for "3" and 2 for "1,2,3". The scroll listener then fetches later
 * pages with the same set. getOrders sends each request through Retrofit and applies only the
 * newest call's response. All of them share dataList, page and the loading flags, and callService
 * needs onViewCreated to have run first, because it writes to the empty-state views.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsActiveOrdersAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.fragments.FoodyLandingFragment;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsEarningPaymentFragment extends FoodyLandingFragment implements FreeToolsActiveOrdersAdapter.ItemDeleteListener{

    private FreeToolsActiveOrdersAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout noDataLayout;
    /**
     * Read from the fragment arguments and passed unchanged as the request window; they stay null
     * if no arguments were given.
     */
    private String startTime, endTime;
    /**
     * Tab index, 0 to 2. callService leaves it unchanged for any other value, yet still clears the
     * list and starts no request.
     */
    private int currentPosition=0;
    /**
     * One-based page number sent with each request. callService resets it to 1, and each load that
     * returns rows moves it up once.
     */
    private int page = 1;
    /**
     * isLoading blocks overlapping scroll loads; isLastPage stops further scroll loads once a
     * later page comes back empty or unsuccessful.
     */
    private boolean isLoading = false, isLastPage = false;
    /**
     * The one list instance handed to the adapter. It is cleared and filled in place, so the
     * adapter always sees the same reference.
     */
    private List<FreeToolsActiveOrdersDatum> dataList;
    private boolean isApiCalled = false;
    /**
     * The most recently sent call; onResponse drops any response that does not belong to it.
     */
    private Call<FreeToolsActiveOrderResponse> currentCall;
    private TextView noDataText;
    private ImageView noDataImage;
    /**
     * When true, requests use the getFreeToolsActiveOrders overload with a trailing true argument.
     */
    private Boolean isDeliveryChargeTab=false;

    public FreeToolsEarningPaymentFragment()
    {
        dataList = new ArrayList<>();
    }

    /**
     * Pull-to-refresh restarts the current tab from page one through callService.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = this::refreshData;

    private void refreshData()
    {
        callService(currentPosition);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.free_tools_earning_payment_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before the views are wired, so any later load already has the time
        // window and tab kind.
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
            isDeliveryChargeTab = bundle.getBoolean("isDeliveryChargeTab",false);
        }
        findViews(view);
        initRecyclerView();
    }

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.orders_recycler_view);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        noDataText = view.findViewById(R.id.desc_text);
        noDataImage = view.findViewById(R.id.desc_icon);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }


    @Override
    public void dishDataChanged(Dish dish, int position, boolean isRemove) {

    }

    @Override
    public void hubSelected(int hubPosition) {

    }

    @Override
    public void updateFollowersCount(String hubId, String followerCount) {

    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {

    }

    @Override
    public void resetDataInAdapters() {

    }

    /**
     * Builds one page request with a page size of 100 and nulls for the two middle filters. For
     * example, position 1 on page 2 sends statuses "3", page 2, size 100.
     */
    private void getOrders(String paymentStatuses, boolean isInitialCall)
    {
        final Call<FreeToolsActiveOrderResponse> trendingImageServiceResponseObservable;
        TrendingImageService apiService = NodeTSApiClient.getFreeToolsClient(getActivity()).create(TrendingImageService.class);
        if(isDeliveryChargeTab)
            trendingImageServiceResponseObservable = apiService.getFreeToolsActiveOrders(BaseActivity.getHeaderMap(new Preferences(getActivity()).getAccessToken()), new Preferences(getActivity()).getUserID(),startTime,endTime, null, null,paymentStatuses,page,100,true);
        else
            trendingImageServiceResponseObservable = apiService.getFreeToolsActiveOrders(BaseActivity.getHeaderMap(new Preferences(getActivity()).getAccessToken()), new Preferences(getActivity()).getUserID(),startTime,endTime, null, null,paymentStatuses,page,100);
        // Casts the host to BaseActivity, which must therefore host this fragment.
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        isLoading = true;
        // Stored before enqueue so the callback can tell whether a newer request has replaced this
        // one.
        currentCall = trendingImageServiceResponseObservable;
        trendingImageServiceResponseObservable.enqueue(new Callback<FreeToolsActiveOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsActiveOrderResponse> call, Response<FreeToolsActiveOrderResponse> response) {
                // A stale response leaves the dialog, refresh spinner and isLoading alone; the
                // newer call's callback resets them.
                if (trendingImageServiceResponseObservable != currentCall)
                    return;
                FoodyBuddyApplication.hideProgressDialog();
                if(swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                // Only a successful body with a non-empty order list counts as data. Otherwise the
                // first page shows the empty state, and a later page marks the end of paging.
                if(response.isSuccessful() && response.body()!=null && response.body().isSuccess() && response.body().getActiveOrder()!=null && response.body().getActiveOrder().getFreeToolsActiveOrdersData()!=null && response.body().getActiveOrder().getFreeToolsActiveOrdersData().size() > 0) {
                    // Skips rows already present, as judged by the datum's equals, so overlapping
                    // pages do not duplicate entries.
                    for (FreeToolsActiveOrdersDatum datum : response.body().getActiveOrder().getFreeToolsActiveOrdersData())
                        if (!dataList.contains(datum))
                            dataList.add(datum);
                    // The page advances only once per load, because isApiCalled is cleared only
                    // when a load starts from the scroll listener or callService. A second success
                    // before the next load does not skip a page.
                    if (!isApiCalled)
                        page++;
                    isApiCalled = true;
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    // The first page creates a new adapter over dataList, and later pages only
                    // notify it; both steps are skipped if the activity is gone or finishing.
                    if (isInitialCall && getActivity() != null && !getActivity().isFinishing()) {
                        adapter = new FreeToolsActiveOrdersAdapter(dataList, getActivity(), true,false,false,null, FreeToolsEarningPaymentFragment.this,null);
                        recyclerView.setAdapter(adapter);
                    } else if (getActivity() != null && !getActivity().isFinishing() && adapter!=null)
                        adapter.notifyDataSetChanged();
                }
                else if(isInitialCall)
                    setNoDataLayout();
                else
                    isLastPage = true;
            }

            @Override
            public void onFailure(Call<FreeToolsActiveOrderResponse> call, Throwable t) {
                // No stale-call check here. Any failure, on the first page or a later one, hides
                // the list and shows the empty state without setting isLastPage.
                FoodyBuddyApplication.hideProgressDialog();
                if(swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                setNoDataLayout();
                CustomLog.e("Error Active Orders", t.toString());
            }
        });
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls (positive dy) can trigger the next page.
            if(dy>0)
            {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager != null)
                {
                    // The next page loads when the last fully visible row is within two of the
                    // end. For example, with 20 items and row 18 fully visible, 20 <= 20 starts a
                    // load.
                    if (linearLayoutManager.getItemCount() <= linearLayoutManager.findLastCompletelyVisibleItemPosition() + 2)
                        if (!isLoading && !isLastPage)
                        {
                            // Cleared so that the coming successful response moves page forward
                            // exactly once.
                            isApiCalled = false;
                            if (currentPosition==0)
                                getOrders("1,2",false);
                            else if (currentPosition==1)
                                getOrders("3",false);
                            else if (currentPosition==2)
                                getOrders("1,2,3",false);
                        }
                }
            }
        }
    };

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void callService(int position)
    {
        // Restarts paging from scratch so a tab switch or refresh never continues another tab's
        // page count.
        page = 1;
        isApiCalled = false;
        isLastPage = false;
        // Clearing and notifying before the request removes the old rows while the new ones load.
        dataList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        if (position==0) {
            currentPosition = 0;
            // Pending statuses get their own empty message and icon; positions 1 and 2 share the
            // other pair.
            noDataText.setText(((BaseActivity) getActivity()).getFTString("no_pending_payment", R.string.no_pending_payment));
            noDataImage.setImageResource(R.drawable.toast_up);
            getOrders("1,2",true);
        }
        else if (position==1) {
            currentPosition = 1;
            noDataText.setText(((BaseActivity) getActivity()).getFTString("no_payment_received", R.string.no_payment_received));
            noDataImage.setImageResource(R.drawable.toast_sad);
            getOrders("3",true);
        }
        else if (position==2) {
            currentPosition = 2;
            noDataText.setText(((BaseActivity) getActivity()).getFTString("no_payment_received", R.string.no_payment_received));
            noDataImage.setImageResource(R.drawable.toast_sad);
            getOrders("1,2,3",true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reloads the current tab from page one only when the order-details screen returns OK and
        // reports isDataChanged as true.
        if (requestCode == Constants.ORDER_DETAILS_STATUS_UPDATED && resultCode== Activity.RESULT_OK)
        {
            if (data != null)
            {
                boolean isDataChanged = data.getBooleanExtra("isDataChanged",false);
                if(isDataChanged)
                    callService(currentPosition);
            }
        }
    }

    @Override
    public void onItemDelete() {
        setNoDataLayout();
    }

    /**
     * Hides the list and shows the empty-state layout; nothing here shows the list again, which
     * happens only after a load that returns rows.
     */
    public void setNoDataLayout() {
        recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }
}
