/*
 * Runs a paged dish search against a single buddy's dishes and lists the matches with cart
 * support. Typing at least three characters starts a fresh search from page 1. Scrolling down to
 * the last row asks for the next page, which is appended to the same growing list. searchDishes is
 * the single entry point for both cases. The `page`, `isLoading`, `isLastPage` and `currentCall`
 * fields are shared between the text watcher, the scroll listener and the Retrofit callbacks. Only
 * the most recent request's response is applied.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ChefRequestDishesAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ChefDishesOnRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.SearchDishDatum;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchBuddyRequestDishActivity extends ProceedCartActivity {

    private EditText searchEditText;
    private ImageView closeIcon;
    private TextView cancelText;
    /**
     * Holds the last query of three or more characters. While it is null the scroll listener never
     * loads more pages.
     */
    private String search;
    private RecyclerView recyclerView;
    private ChefRequestDishesAdapter adapter;
    private List<SearchDishDatum> dataList;

    /**
     * Next page number to request. A fresh search resets it to 1, and only a non-empty successful
     * response increments it.
     */
    private int page = 1;
    private int buddyId;
    /**
     * True from the moment a request starts until a non-empty success or a failure comes back.
     * While it is set the scroll listener does not ask for another page.
     */
    private boolean isLoading = false;
    /**
     * Set when a response is unsuccessful or has no data, which stops further paging until the
     * next fresh search clears it.
     */
    private boolean isLastPage = false;
    private int lastPagePos = 0;
    /**
     * Collects converted dishes across all loaded pages. The same list object is handed to every
     * new adapter.
     */
    private List<Dish> dishList = new ArrayList<>();
    /**
     * The most recent request. Starting a new one cancels it, and both callbacks compare against
     * it so that a late reply from an older request is ignored.
     */
    private Call<ChefDishesOnRequestData> currentCall;


    /**
     * Given to each adapter. It refreshes the proceed-to-cart layout through the inherited
     * `mContext`, but only when that context is a ProceedCartActivity.
     */
    private CartItemsChanged cartChangeListener = new CartItemsChanged() {
        @Override
        public void onCartItemsChanged() {
            Context mContext = SearchBuddyRequestDishActivity.this.mContext;
            if (mContext instanceof ProceedCartActivity) {
                ((ProceedCartActivity) mContext).resetProceedCartLayout();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setActivityLayout(R.layout.activity_search_buddy_request_dish);
        super.onCreate(savedInstanceState);
        searchEditText = (EditText) findViewById(R.id.search_edit_text);
        closeIcon = (ImageView) findViewById(R.id.close_icon);
        cancelText = (TextView) findViewById(R.id.cancel_text);

        setUpToolBar();
        setToolBarTitle("");
        // Falls back to 0 when the extra is absent. It is sent as buddy_id on every request.
        buddyId = getIntent().getIntExtra("buddyId", 0);

        initRecyclerView();

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shorter text, including the empty text left by the cancel button, starts no
                // search and leaves the current results and `search` as they were. Each edit at
                // three or more characters starts a new page-1 search, which cancels the one in
                // flight.
                if (editable.toString().length() >= 3) {
                    search = editable.toString();
                    // call api to search dishes
                    searchDishes(editable.toString(),true);
                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchEditText.getText() != null) {
                    searchEditText.setText("");
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger loading the next page.
                if (dy > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The value stored here is the last completely visible position, not the first
                    // visible one.
                    int firstVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    int totalItemsInList = layoutManager.getItemCount();
                    // Example: with 10 rows, the condition holds once row index 9 is fully shown
                    // (10 <= 9 + 1).
                    if (totalItemsInList <= firstVisibleItemPosition + 1) {
                        if (search != null && !isLoading && !isLastPage) {
                            searchDishes(search, false);
                        }
                    }
                }

            }
        });
    }

    /**
     * Maps each search result into the Dish model the adapter uses. Numeric fields become strings.
     * Every dish is marked as a "REQUEST" object with quantity 0 and "0" for the scheduler flag.
     * The results are appended to `dishList` rather than to a new list.
     */
    private List<Dish> convertToDish(List<SearchDishDatum> dataList) {
        for (SearchDishDatum datum : dataList) {
            Dish dish = new Dish();
            dish.setDishId(String.valueOf(datum.getDishId()));
            dish.setName(datum.getName());
            dish.setDescription(datum.getDescription());
            dish.setDishType(datum.getDishType());
            dish.setDishContent(datum.getDishContent());
            dish.setNetCost(String.valueOf(datum.getNetCost()));
            dish.setRating(String.valueOf(datum.getRating()));
            dish.setPoints(String.valueOf(datum.getPoints()));
            dish.setTagId(String.valueOf(datum.getTagId()));
            dish.setCategoryId(String.valueOf(datum.getCategoryId()));
            dish.setBookmarksCount(String.valueOf(datum.getBookmarksCount()));
            dish.setDishLevel(datum.getDishLevel());
            dish.setCreatedAt(datum.getCreatedAt());
            dish.setIsHidden(String.valueOf(datum.getHidden()));
            dish.setSignatureDish(String.valueOf(datum.getIsSignatureDish()));
            dish.setImage(datum.getImage());
            dish.setImageThumb(datum.getImageThumb());
            dish.setBuddyId(String.valueOf(datum.getBuddyId()));
            dish.setBuddyName(datum.getBuddyName());
            dish.setBuddyPhone(datum.getBuddyPhone());
            dish.setBuddyProfile(datum.getBuddyProfile());
            dish.setBuddyCompletedOrders(String.valueOf(datum.getBuddyCompletedOrders()));
            dish.setFollowersCount(String.valueOf(datum.getFollowersCount()));
            dish.setIsBookmarked(String.valueOf(datum.getIsBookmarked()));
            dish.setFollowing(String.valueOf(datum.getFollowing()));
            dish.setDeliveryCharge(String.valueOf(datum.getDeliveryCharge()));
            dish.setDeliveryChargeId(String.valueOf(datum.getDeliveryChargeId()));
            dish.setAddressId(String.valueOf(datum.getAddressId()));
            dish.setAddressOption(String.valueOf(datum.getAddressOption()));
            dish.setAddress(datum.getAddress());
            dish.setLandmark(datum.getLandmark());
            dish.setLocality(datum.getLocality());
            // Hub id and name come from the stored preferences, not from the response.
            dish.setHubId(preferences.getHubID());
            dish.setHubName(preferences.getHubName());
            // Total servings is filled from the completed-orders count.
            dish.setBuddyTotalServings(String.valueOf(datum.getBuddyCompletedOrders()));
            dish.setIsSchedular("0");
            dish.setQuantity(0);
            dish.setAcceptanceRate(datum.getRequestServed());
            dish.setObjectType("REQUEST");
            dishList.add(dish);
        }

        // Returns the shared field itself, so the adapter receives every page loaded so far.
        return dishList;
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.search_dish_result_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * When `flag` is true this is a fresh search: the lists are cleared and paging restarts at
     * page 1. When it is false the current `page` is fetched and appended.
     */
    private void searchDishes(String name, boolean flag) {

        if (dishList != null && flag) {
            dishList.clear();
        }

        if (dataList != null && flag) {
            dataList.clear();
        }

        if (flag) {
            page = 1;
            isLastPage = false;
        }

        TrendingImageService trendingImageService = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", preferences.getAccessToken());
        jsonObject.addProperty("buddy_id", buddyId);
        // `page` is read here, before the response increments it. A failed request therefore
        // leaves the same page to be requested again.
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("hub_id", preferences.getHubID());
        jsonObject.addProperty("filter", "");
        jsonObject.addProperty("dish_name", name);
        Call<ChefDishesOnRequestData> dishesCall = trendingImageService.getChefDishesOnRequest(jsonObject);
        CustomLog.e("Chef Buddy", dishesCall.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        // Marked before enqueueing so that scroll events arriving during the request cannot start
        // a duplicate page load.
        isLoading = true;
        if (currentCall != null) {
            currentCall.cancel();
        }
        currentCall = dishesCall;
        dishesCall.enqueue(new Callback<ChefDishesOnRequestData>() {
            @Override
            public void onResponse(Call<ChefDishesOnRequestData> call, Response<ChefDishesOnRequestData> response) {
                // A cancelled or superseded call is no longer `currentCall`, so its result is
                // dropped. This keeps the progress dialog and the shared state driven by the
                // latest request only.
                if (dishesCall != currentCall) {
                    return;
                }
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getSearchDishData() != null &&
                        response.body().getSearchDishData().size() > 0) {
                    dataList = response.body().getSearchDishData();
                    // Set before this page is appended, so after each later page the list scrolls
                    // back to the last item loaded before it.
                    lastPagePos = dishList.size() - 1;
                    page++;
                    isLoading = false;
                    // A new adapter is created for each page over the whole accumulated list.
                    // Setting it resets the scroll position, which is why a later page scrolls
                    // back afterwards.
                    adapter = new ChefRequestDishesAdapter(SearchBuddyRequestDishActivity.this, cartChangeListener, convertToDish(dataList));
                    recyclerView.setAdapter(adapter);
                    // Example: page 1 gave 10 dishes, so page 2 sets `lastPagePos` to 9 and the
                    // list returns to that row. A fresh search skips the scroll.
                    if (!flag) {
                        recyclerView.scrollToPosition(lastPagePos);
                    }

                } else {
                    // An empty or unsuccessful reply is treated as the end of the results.
                    isLastPage = true;
                    if (flag) {
                        if (adapter != null) {
                            // After a fresh search with no matches, `dishList` has already been
                            // cleared, and the existing adapter is told to redraw.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChefDishesOnRequestData> call, Throwable t) {
                if (dishesCall != currentCall) {
                    return;
                }
                FoodyBuddyApplication.hideProgressDialog();
                // `page` was not incremented, so the next qualifying scroll retries the same page.
                isLoading = false;
                Toast.makeText(SearchBuddyRequestDishActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.e("Error Dishes", t.toString());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button behaves like back and closes the screen. Any other item
        // returns false without being handled.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }
}
