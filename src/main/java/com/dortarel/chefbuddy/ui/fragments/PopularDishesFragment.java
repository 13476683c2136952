/*
 * Shows a paged list of dishes for one category, whose id comes from the fragment arguments. A
 * load starts at page 1: the recycler is set up and the category carousel is requested, and either
 * carousel outcome then requests the first dish page. Each successful dish page is appended to the
 * adapter, advances page, and decides from its size whether scrolling may fetch more.
 * Pull-to-refresh, a filter change or a matching callService(int) resets page, mStopLoading and
 * the adapter through initializeVariable and starts again at page 1. The listeners and request
 * methods all share page, mStopLoading, selectedFilters and the adapter.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PopularDishesAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.FilterDishTypeOperations;
import com.dortarel.chefbuddy.newmappers.CategoryCarouselMapper;
import com.dortarel.chefbuddy.newmappers.GetPopularDishesMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FilterDishType;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.ui.activities.FoodyLandingPage;
import com.dortarel.chefbuddy.ui.activities.ProceedCartActivity;
import com.dortarel.chefbuddy.ui.activities.RequestDishLandingPage;
import com.dortarel.chefbuddy.ui.interfaces.RequestFragmentEvents;

import java.util.ArrayList;
import java.util.List;

public class PopularDishesFragment extends BaseFragment implements RequestFragmentEvents {
    private final static String ARG_PARAM = "categoryId";
    private LinearLayoutManager linearLayoutManager;
    private String dishCategoryId;
    private SwipeRefreshLayout pullToRefresh;
    private int page = 1;
    private boolean mStopLoading = true;
    private RecyclerView recyclerView;
    private PopularDishesAdapter adapter;
    private boolean isViewShown = false;
    private Preferences preferences;
    private SelectedFilters selectedFilters;
    private PopupWindow popupWindow;

    /**
     * Receives dish-page results. On error, paging stays blocked until a reset, because only
     * onSuccess can clear mStopLoading.
     */
    private GetPopularDishesMapper.GetPopularDishesistener popularDishesistener = new GetPopularDishesMapper.GetPopularDishesistener() {
        @Override
        public void onError(boolean showToast) {
            mStopLoading = true;
            if (pullToRefresh != null && pullToRefresh.isRefreshing()) {
                pullToRefresh.setRefreshing(false);
            }
            if (isAdded()) {
                // The category toast is shown only when the failed request was for the first page.
                // Its text uses the locally stored category name, and it is skipped when that
                // record or its name is missing.
                if (page==1){
                    FilterDishTypeOperations operations = new FilterDishTypeOperations(mContext);
                    FilterDishType filterDishType = operations.fetchCategory(dishCategoryId);
                    if (filterDishType != null && filterDishType.getCategory() != null)
                    FoodyBuddyApplication.showToast(mContext, getString(R.string.no) + " "
                            + filterDishType.getCategory().toLowerCase()
                            + " " + getString(R.string.available_for_request));
                }
            }
        }

        @Override
        public void onSuccess(final List<Dish> list, Integer countPerPage) {
            if (pullToRefresh.isRefreshing()) {
                pullToRefresh.setRefreshing(false);
            }
            // Paging is blocked when this page holds fewer items than countPerPage. For example, 10
            // items with a page size of 25 block it, while 25 with 25 leave it open.
            mStopLoading = list.size() < countPerPage;
            // page advances only on success, so after a failure it still holds the number of the
            // page that failed.
            page ++;
            // Items are appended. Duplicates are avoided only because initializeVariable clears
            // the adapter before every page-1 load.
            adapter.addAll(list);
        }
    };


    /**
     * Handed to the adapter. Only a ProceedCartActivity host reacts, by resetting its cart layout;
     * any other host ignores it.
     */
    private CartItemsChanged cartChangeListener = new CartItemsChanged() {
        @Override
        public void onCartItemsChanged() {
            if (mContext instanceof ProceedCartActivity) {
                ((ProceedCartActivity) mContext).resetProceedCartLayout();
            }
        }
    };

    public static PopularDishesFragment newInstance(final String param1) {
        PopularDishesFragment fragment = new PopularDishesFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_PARAM, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_popular_dishes, container, false);
    }


    @Override
    public void onViewCreated(final View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewAndSetListeners(view);
        adapter = new PopularDishesAdapter(mContext, cartChangeListener, PopularDishesFragment.this);
        // No request is made here. Loading starts only from callService(int), filtersChanged or
        // pull-to-refresh, since mStopLoading starts true and keeps the scroll listener idle.
        dishCategoryId = getArguments().getString(ARG_PARAM, "");
    }

    private void setUpRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Every page-1 load calls this method, so removing before adding keeps the scroll listener
        // registered only once.
        recyclerView.removeOnScrollListener(recyclerScrollListener);
        recyclerView.addOnScrollListener(recyclerScrollListener);
        recyclerView.setAdapter(adapter);
    }

    private void findViewAndSetListeners(final View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.popular_dishes_recycler_view);
        pullToRefresh = (SwipeRefreshLayout) v.findViewById(R.id.popular_dishes_swipe_refresh_layout);
        pullToRefresh.setOnRefreshListener(mRefreshListListener);

    }


    private void callServiceWithCategoryId(final String dishCategoryId) {
        if (page == 1) {
            setUpRecyclerView();
        }
        // The first page loads the carousel, which then triggers the dish list request
        if (page == 1){
            callCarouselService(dishCategoryId);}
        else {
            callService(dishCategoryId);
        }

    }

    /**
     * Both outcomes go on to the dish request, so a carousel failure never blocks the dish list.
     */
    private CategoryCarouselMapper.CarouselListener carouselListener = new CategoryCarouselMapper.CarouselListener() {
        @Override
        public void onError(String categoryId) {
            callService(categoryId);
        }

        @Override
        public void onSuccess(ArrayList<Dish> carouselItems, String categoryId) {
            adapter.addCarouselData(carouselItems);
            callService(categoryId);
        }
    };

    private RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            final int visibleItemCount = recyclerView.getChildCount();
            final int totalItemCount = linearLayoutManager.getItemCount();
            final int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            // Example: 5 rows on screen, the first visible at position 20 and 25 items in all
            // gives 25 >= 25, so the next page is requested. mStopLoading is set first so that
            // further scroll events cannot fire duplicate requests while this one is pending.
            if (!mStopLoading) {
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                    mStopLoading = true;
                    callServiceWithCategoryId(dishCategoryId);
                }
            }
        }
    };

    /**
     * position indexes the list of available dish types read from the local database and must be a
     * valid index into it. Only the fragment whose category id matches that entry reloads; every
     * other fragment ignores the call.
     */
    @Override
    public void callService(int position) {
        FilterDishTypeOperations filterDishTypeOperations = new FilterDishTypeOperations(mContext);
        ArrayList<FilterDishType> filterDishTypes = filterDishTypeOperations.fetchDishTypesAvailable();
        FilterDishType filterDishType = filterDishTypes.get(position);
        if (filterDishType.getId().equals(dishCategoryId)) {
            initializeVariable();
            callServiceWithCategoryId(dishCategoryId);
        }
    }

    @Override
    public void dishDataChanged(Dish dishResponse, int position) {
        if (adapter != null){
            adapter.updateItem(dishResponse, position);
        }
    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {
        // The filters stored here can be replaced again in callService when the host is a
        // RequestDishLandingPage.
        this.selectedFilters=selectedFilters;
        initializeVariable();
        callServiceWithCategoryId(dishCategoryId);
    }

    private SwipeRefreshLayout.OnRefreshListener mRefreshListListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            initializeVariable();
            callServiceWithCategoryId(dishCategoryId);
        }
    };


    /**
     * Resets paging to page 1 with loading blocked, and empties the adapter. It creates an adapter
     * if none exists yet, which happens when this runs before onViewCreated.
     */
    private void initializeVariable() {
        mStopLoading = true;
        page = 1;
        if (adapter != null) {
            adapter.clear();
        } else
            adapter = new PopularDishesAdapter(mContext, cartChangeListener, PopularDishesFragment.this);
    }


    /**
     * Filters come from the host activity when it is a RequestDishLandingPage; otherwise the last
     * stored value, possibly null, is sent. The hub id comes from the stored apartment data, and
     * page is sent as a string.
     */
    private void callService(String categoryId) {
        fetchDetailsFromActivityAndUpdate();
        Preferences preferences = new Preferences(mContext);
        if (mContext instanceof RequestDishLandingPage) {
            selectedFilters = ((RequestDishLandingPage) mContext).getSelectedFilters();
        }
        new GetPopularDishesMapper().getPopularDishes(getActivity(), popularDishesistener,
                preferences.getAccessToken(), String.valueOf(preferences.getApartmentData().getHubId()),
                String.valueOf(categoryId), String.valueOf(page), selectedFilters);
    }

    @Override
    public void resetDataInAdapters() {
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void callCarouselService(String categoryId) {
        // The host must be a RequestDishLandingPage, which supplies the hub id; any other host
        // makes the cast throw ClassCastException.
        new CategoryCarouselMapper(mContext).getCarouselItems(carouselListener, ((RequestDishLandingPage) mContext).getHubId(), categoryId);
    }


    private void fetchDetailsFromActivityAndUpdate() {
        // Copies the host's selected filters into selectedFilters only for a FoodyLandingPage
        // host. callService may overwrite them right afterwards.
        if (getActivity() instanceof FoodyLandingPage) {
            selectedFilters = ((RequestDishLandingPage) getActivity()).getSelectedFilters();
        }
    }
}
