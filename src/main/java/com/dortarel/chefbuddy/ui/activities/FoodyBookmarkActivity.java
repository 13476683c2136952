/*
 * Lists the user's bookmarked dishes for one hub page by page, with optional filters, inside a
 * screen that also shows the proceed-to-cart bar. callService resets paging and the adapter,
 * attaches the list and asks BookmarkDishesMapper for page 1; each successful page is appended,
 * and scrolling to the end asks for the next page. mStopLoading is the shared gate between the
 * scroll listener and the mapper callbacks: scrolling sets it before each fetch, and the callbacks
 * decide whether scrolling may fetch again. Clearing or changing filters and coming back from
 * search all reset the filters where needed and start again at page 1.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PopularDishesAdapter;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.newmappers.BookmarkDishesMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.utils.Constants;

import java.util.List;

public class FoodyBookmarkActivity extends ProceedCartActivity implements View.OnClickListener {

    private BookmarkDishesMapper bookmarkDishesMapper;
    private RecyclerView recyclerView;
    /**
     * Read from the "hubId" extra; it is -1 when the extra is missing, and then fetchDishes never
     * sends a request.
     */
    private int selectedHubId;
    private SwipeRefreshLayout pullToRefresh;
    private LinearLayout noBookmarkLayout;
    /**
     * When true, reaching the end of the list starts no fetch; it is set before each fetch so
     * repeated scroll events cannot queue duplicate requests.
     */
    private boolean mStopLoading;
    /**
     * Next page to request; starts at 1 and goes up by one after each successful page only.
     */
    private int page = 1;
    private PopularDishesAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout filterClearLayout;
    private SelectedFilters selectedFilters;
    private TextView selectedFiltersText;

    static {
        // Lets AppCompat load vector drawables from resources on older platform versions; it runs
        // once, when the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setActivityLayout(R.layout.activity_foody_bookmark);
        super.onCreate(savedInstanceState);
        selectedHubId = getIntent().getIntExtra("hubId", -1);
        selectedFilters = new SelectedFilters();
        setUpToolBar();
        setToolBarTitle(getString(R.string.tootlbar_bar_title_bookmarked_dishes));
        displayBackIconOnToolBar();
        findViewANdSetListeners();
        setSelectedFiltersLayout();
        // The mapper is created before callService so the first fetch has it to call.
        bookmarkDishesMapper = new BookmarkDishesMapper(mContext);
        callService();
    }

    private void findViewANdSetListeners() {
        noBookmarkLayout = (LinearLayout) findViewById(R.id.bookmarks_no_bookmark_layout);
        findViewById(R.id.bookmark_explore_dishes).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.bookmark_recyclerview);
        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        pullToRefresh.setOnRefreshListener(mRefreshListListener);
        filterClearLayout = (LinearLayout) findViewById(R.id.foody_landing_filter_clear_layout);
        findViewById(R.id.foody_landing_clear_filters_image_view).setOnClickListener(this);
        selectedFiltersText = (TextView) findViewById(R.id.foody_landing_selected_filters_text_view);
    }

    public void callService() {
        initializeVariable();
        setUpRecyclerView();
        fetchDishes();
    }

    private void initializeVariable() {
        // Blocks scroll-triggered loads while page 1 is requested; the mapper callback opens the
        // gate again.
        mStopLoading = true;
        page = 1;
        if (adapter != null) {
            // Reuses the adapter already attached to the list and only empties it, so new pages
            // are appended to an empty list.
            adapter.clear();
        } else {
            adapter = new PopularDishesAdapter(mContext, cartChangeListener, null);
        }
    }

    private void setUpRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(recyclerScrollListener);
        recyclerView.setAdapter(adapter);
    }

    private void fetchDishes() {
        // Fetches nothing without a hub id; with no callback, pull-to-refresh stays spinning and
        // mStopLoading stays true.
        if (selectedHubId != -1 && page >= 1) {
            bookmarkDishesMapper.fetchDishList(bookmarkDisheListener, selectedHubId, page, selectedFilters);
        }
    }

    private SwipeRefreshLayout.OnRefreshListener mRefreshListListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // initializeVariable already sets mStopLoading to true, so a refresh always restarts
            // at page 1 with an empty list.
            initializeVariable();
            mStopLoading = true;
            fetchDishes();
        }
    };

    private void setSelectedFiltersLayout() {
        // Shows the clear-filters bar with a summary of the active filters, or hides it when none
        // are selected.
        if (selectedFilters.areFilterSelected()) {
            filterClearLayout.setVisibility(View.VISIBLE);
            selectedFiltersText.setText(selectedFilters.getSelectedFilterText(mContext));
        } else {
            filterClearLayout.setVisibility(View.GONE);
        }
    }


    private CartItemsChanged cartChangeListener = new CartItemsChanged() {
        @Override
        public void onCartItemsChanged() {
            // Uses the base class's mContext; the proceed-cart bar is reset only when that context
            // is a ProceedCartActivity.
            Context mContext = FoodyBookmarkActivity.this.mContext;
            if (mContext instanceof ProceedCartActivity) {
                ((ProceedCartActivity) mContext).resetProceedCartLayout();
            }
        }
    };


    private BookmarkDishesMapper.BookmarkDisheListener bookmarkDisheListener = new BookmarkDishesMapper.BookmarkDisheListener() {
        @Override
        public void onSuccess(List<Dish> dishes, int total) {
            if (pullToRefresh.isRefreshing()) {
                pullToRefresh.setRefreshing(false);
            }
            // Scrolling may fetch again only when this page's count reaches total: 10 dishes with
            // total 25 blocks further loads, 25 with total 25 lets the next scroll to the end
            // request page 2.
            mStopLoading = dishes.size() < total;
            page++;
            adapter.addAll(dishes);
            noBookmarkLayout.setVisibility(View.GONE);
            pullToRefresh.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError() {
            if (pullToRefresh.isRefreshing()) {
                pullToRefresh.setRefreshing(false);
            }
            // The empty-bookmarks view replaces the list only when the very first page fails;
            // later failures keep the dishes already shown.
            if (page == 1) {
                noBookmarkLayout.setVisibility(View.VISIBLE);
                pullToRefresh.setVisibility(View.GONE);
            }
            // Reopens the gate without advancing page, so the next scroll to the end retries the
            // same page.
            mStopLoading = false;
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
            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();
            int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
            if (!mStopLoading) {
                // Fires when the last item is on screen: with 10 items, first visible position 4
                // and 6 children, 4 + 6 = 10 reaches 10.
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    mStopLoading = true;
                    fetchDishes();
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Constants.REQUEST_CODE_REQUEST_DETAILS_ACTIVITY && resultCode == RESULT_OK) {
            // A returned dish replaces the row at the returned position; a position of -1 or below
            // leaves the list as it is.
            if (data.hasExtra("dishDetails") && data.hasExtra("dishDetails") && data.hasExtra("position")) {
                Dish dish = data.getParcelableExtra("dishDetails");
                int position = data.getIntExtra("position", -1);
                if (position >= 0) {
                    adapter.updateItem(dish, position);
                }
            }
        }

        if (requestCode == Constants.REQUEST_CODE_BOOKMARK_FILTERS && resultCode == RESULT_OK) {
            if (data.hasExtra("selectedFilters")) {
                // New filters from the filter screen update the bar and reload from page 1.
                selectedFilters = (SelectedFilters) data.getParcelableExtra("selectedFilters");
                setSelectedFiltersLayout();
                callService();
            }
        }
        if (requestCode == Constants.REQUEST_CODE_REVIEW_ORDERS) {
            if (adapter != null) {
                // Coming back from order review only redraws rows, whatever the result code, so
                // the shown items are refreshed without a new request.
                adapter.notifyDataSetChanged();
            }
        }
        if (requestCode == Constants.REQUEST_CODE_SEARCH_REQUEST_DISH) {
            // Any return from search drops the filters and reloads from page 1, whatever the
            // result code.
            selectedFilters = new SelectedFilters();
            setSelectedFiltersLayout();
            callService();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bookmark_explore_dishes:
                navigator.gotoSearchRequestDishActivity(selectedHubId);
                break;
            case R.id.foody_landing_clear_filters_image_view:
                // Clearing filters resets them to a new, empty SelectedFilters and reloads from
                // page 1.
                selectedFilters = new SelectedFilters();
                setSelectedFiltersLayout();
                callService();
                break;

            default:
                // Clicks on other views are passed to the parent class.
                super.onClick(view);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.foody_bookmark_page, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_filters:
                // Opens the filter screen with the current filters.
                navigator.gotoBookMarkFiltersActivity(selectedFilters);
                return true;
            case R.id.action_search:
                navigator.gotoSearchRequestDishActivity(selectedHubId);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
