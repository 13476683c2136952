/*
 * Searches dishes by text and lists the results, using an adapter chosen again for each response.
 * onCreate reads the extras and sets up the search view, but sends no request until the user types
 * three or more characters or submits. Each query creates a new DishSearchMapper. Its listener
 * builds a fresh adapter, and cartItemsChanged routes cart edits from that adapter to
 * resetProceedCartLayout. Results from the dish details screen update the popular-dishes adapter
 * in place. Closing the search view finishes the activity.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PopularDishesAdapter;
import com.dortarel.chefbuddy.adapters.ProfileActiveRequestsAdapter;
import com.dortarel.chefbuddy.adapters.UserProfileActiveRequestsAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.newmappers.DishSearchMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.ui.views.SearchView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.DividerItemDecoration;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.List;

/**
 * This class provides functionality to search active dishes
 * by name, if a match found results will be listed.
 * <p>
 */

public class SearchRequestDishActivity extends ProceedCartActivity {

    private RecyclerView recyclerView;
    private SearchView searchView;
    /**
     * parseIntent sets this in onCreate before any query can run, so the toString calls in the
     * query listener have a value.
     */
    private Integer hubId;
    private String buddyId = "";
    /**
     * Stays false unless the is_buddy extra is present. It only matters when buddyId is non-empty.
     */
    private boolean isBuddy;
    /**
     * Set only in the branch without a buddyId. onActivityResult uses it to update a single row.
     */
    private PopularDishesAdapter adapter;
    private RecyclerArrayAdapter dishesAdapter;

    /** Its a search view listener which notifies status */
    private MaterialSearchView.SearchViewListener searchListener = new MaterialSearchView.SearchViewListener() {
        @Override
        public void onSearchViewShown() {

        }

        @Override
        public void onSearchViewClosed() {
            finish();
        }
    };

    /** It gets triggered when its items being changed in cart */
    private CartItemsChanged cartItemsChanged = new CartItemsChanged() {
        @Override
        public void onCartItemsChanged() {
            // Any cart change from the active adapter makes the parent redraw its proceed-cart
            // layout.
            resetProceedCartLayout();
        }
    };

    /** Its a callback interface to get a list of dishes */
    private DishSearchMapper.DishSearchListener listener = new DishSearchMapper.DishSearchListener() {

        @Override
        public void onSuccess(List<Dish> dishes) {
            // A non-empty buddyId selects a profile requests adapter, and isBuddy picks which one.
            // Otherwise the popular-dishes adapter is used.
            if (buddyId != null && !buddyId.isEmpty()) {
                if (!isBuddy) {
                    dishesAdapter = new ProfileActiveRequestsAdapter(mContext, cartItemsChanged, "1", false);
                } else {
                    dishesAdapter = new UserProfileActiveRequestsAdapter(mContext, cartItemsChanged, "1", false, null, null);
                }
                // A new adapter is built for each response, so earlier results are dropped, not
                // merged.
                dishesAdapter.addAll(dishes);
                recyclerView.setAdapter(dishesAdapter);
            } else {
                // Replacing the field keeps onActivityResult pointed at the adapter currently
                // shown.
                adapter = new PopularDishesAdapter(mContext, cartItemsChanged, null);
                adapter.addAll(dishes);
                recyclerView.setAdapter(adapter);
            }
        }

    };

    /** Its a query listener for a list of dishes search result */
    private MaterialSearchView.OnQueryTextListener searchQueryListener = new MaterialSearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // A submit sends the query at any length, including an empty one.
            new DishSearchMapper(mContext).fetchSearchResults(hubId.toString(), query, listener, buddyId);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Same three-character threshold as typing in the kitchen search. A shorter text sends
            // nothing and keeps the current list.
            if(newText.length() >= 3){
                new DishSearchMapper(mContext).fetchSearchResults(hubId.toString(), newText, listener, buddyId);
            }
            return true;
        }
    };

    private SearchView.CloseListener closeListener = new SearchView.CloseListener() {
        @Override
        public void onClose() {
            finish();
        }
    };

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /** It setups layout resources and initializes respective objects*/
    private void findViews() {
        recyclerView = findViewById(R.id.search_request_dish_recycler_view);
        searchView = findViewById(R.id.search_request_dish_search_view);
        searchView.setCursorDrawable(R.drawable.search_view_cursor);
        searchView.setCloseClickListener(closeListener);
        searchView.setOnQueryTextListener(searchQueryListener);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The divider is shown only in buddy mode, so findViews must run after parseIntent.
        if (buddyId != null && !buddyId.isEmpty()) {
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), manager.getOrientation()));
        }

    }

    /** it parses intent which has dish search activity's information
     * @param intent Intent object using which this activity started.
     * */
    private void parseIntent(Intent intent) {
        // Falls back to 8 when the extra is absent.
        hubId = intent.getIntExtra("hubId", 8);
        if (intent.hasExtra("buddyId")) {
            buddyId = intent.getStringExtra("buddyId");
        }
        if (intent.hasExtra("is_buddy")) {
            isBuddy = intent.getBooleanExtra("is_buddy", false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout id is handed to the parent, and the current context is registered, before
        // super.onCreate runs.
        setActivityLayout(R.layout.activity_search_request_dish);
        FoodyBuddyApplication.setCurrentActvityContext(this);
        super.onCreate(savedInstanceState);
        setUpToolBar();
        parseIntent(getIntent());
        findViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FoodyBuddyApplication.setCurrentActvityContext(this);
        switch (requestCode) {
            // dish details request
            case Constants.REQUEST_CODE_REQUEST_DETAILS_ACTIVITY:
                // Acts only on RESULT_OK with both the dish and position extras present. The -1
                // fallback for position skips the update.
                if (resultCode == RESULT_OK && data.hasExtra("dishDetails") && data.hasExtra("dishDetails") &&
                        data.hasExtra("position")) {
                    Dish dish = data.getParcelableExtra("dishDetails");
                    int pos = data.getIntExtra("position", -1);
                    if (pos >= 0) {
                        // The adapter is null in buddy mode or before the first result, so in
                        // those cases no row is updated.
                        if (adapter != null) {
                            adapter.updateItem(dish, pos);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FoodyBuddyApplication.setCurrentActvityContext(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_request_dish, menu);
        // Calling the handler directly opens the search field as soon as the menu is created.
        onOptionsItemSelected(menu.findItem(R.id.action_search));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_search:
                searchView.showSearch(true);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
