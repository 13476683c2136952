/*
 * Shows the request tab: a horizontal strip of request-count categories and a vertical list of
 * popular dishes, both filled from one paged service call. callService(3) resets paging and makes
 * the first request. After that, the NestedScrollView listener fetches the next page when the user
 * scrolls down to the bottom. getDishesOnRequest, its response callback and the scroll listener
 * share page, isLoading, isLastPage and isCategoryLoaded. convertToDish turns each page's
 * PopularDish items into Dish objects kept in dishList, and taps on the search and know-more rows
 * hand off to Navigator.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PopularDishRequestAdapter;
import com.dortarel.chefbuddy.adapters.TopRequestedDishesAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.PopularDish;
import com.dortarel.chefbuddy.retrofit.pojo.PopularRequestDishesData;
import com.dortarel.chefbuddy.retrofit.pojo.RequestDishesCount;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.ProceedCartActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewRequestTabFragment extends FoodyLandingFragment {
    private Navigator navigator;
    private LinearLayout knowMoreLayout;
    /**
     * Filled from the first successful response only, then handed to a new
     * TopRequestedDishesAdapter on every later successful page.
     */
    public List<RequestDishesCount> categoryList = new ArrayList<>();
    private TopRequestedDishesAdapter topRequestedDishesAdapter;
    private RecyclerView topCategoryRecyclerView;
    private LinearLayout searchDishLayout;
    private PopularDishRequestAdapter popularDishRequestAdapter;
    private RecyclerView popularDishesRecyclerView;
    private NestedScrollView nestedScrollView;

    /**
     * Page number sent with the next request. It starts at 1, goes up by one after each successful
     * response, and callService puts it back to 1.
     */
    private int page = 1;
    private Preferences preferences;
    private boolean isLoaded = false;
    /**
     * Collects converted dishes across pages; only callService clears it.
     */
    private List<Dish> dishList = new ArrayList<>();
    /**
     * isLoading stops the scroll listener from starting a second request while one is in flight.
     * isLastPage stops further paging once a response is not successful, until callService
     * reloads.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Once true, later pages no longer add categories, so the strip keeps the first page's
     * entries. callService does not reset this flag.
     */
    private boolean isCategoryLoaded = false;

    /**
     * These landing-fragment callbacks are left empty, so this tab does not react to hub, filter,
     * dish or reset events.
     */
    @Override
    public void resetDataInAdapters() {

    }

    @Override
    public void hubSelected(int changedHubIndex) {

    }

    @Override
    public void filtersChanged(SelectedFilters selectedFilters) {

    }

    @Override
    public void dishDataChanged(Dish dish, int position, boolean isDelete) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.request_tab_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        knowMoreLayout = view.findViewById(R.id.know_more_layout);
        searchDishLayout = view.findViewById(R.id.search_dish_layout);
        topCategoryRecyclerView = view.findViewById(R.id.top_request_dish_recycler_view);
        popularDishesRecyclerView = view.findViewById(R.id.popular_request_dish_recycler_view);
        nestedScrollView = view.findViewById(R.id.nested_scroll_view);

        // navigator and preferences are only built when an activity is attached. The click
        // handlers and getDishesOnRequest use them later without a null check.
        if(getActivity() != null) {
            navigator = new Navigator(getActivity());
            preferences = new Preferences(getActivity());
        }

        // Must run before any request can arrive, because it installs the layout managers and the
        // scroll listener that drives paging.
        initRecyclerView();

        searchDishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.gotoRequestTabSearchActivity();
            }
        });

        knowMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigator.gotoRequestDishesFTUE();
            }
        });
    }

    @Override
    public void callService(int position) {
        // Only position 3 does anything; any other position is ignored. Clearing dishList,
        // unsetting isLastPage and setting page to 1 make the next request start again from page
        // 1.
        if(position == 3) {

            if (dishList != null) {
                dishList.clear();
            }

            isLastPage = false;
            page = 1;
            getDishesOnRequest();
        }
    }


    /**
     * Passed to PopularDishRequestAdapter. When the hosting context is a ProceedCartActivity, cart
     * changes refresh its proceed-cart layout; in any other host nothing happens.
     */
    private CartItemsChanged cartChangeListener = new CartItemsChanged() {
        @Override
        public void onCartItemsChanged() {
            if(mContext instanceof ProceedCartActivity){
                ((ProceedCartActivity)mContext).resetProceedCartLayout();
            }
        }
    };

    @Override
    public void updateFollowersCount(String buddyId, String followersCount) {

    }

    /**
     * Copies every PopularDish field into a new Dish, turning numbers into strings with
     * String.valueOf. The hub id and name come from Preferences rather than the response. Results
     * are appended to the shared dishList and the whole list is returned, so after two pages of 10
     * items it holds 20 dishes.
     */
    private List<Dish> convertToDish(List<PopularDish> popularDishList) {
        Dish dishData;
        for(PopularDish data : popularDishList){
            dishData = new Dish();
            dishData.setDishId(String.valueOf(data.getDishId()));
            dishData.setName(data.getName());
            dishData.setDescription(data.getDescription());
            dishData.setDishType(data.getDishType());
            dishData.setDishContent(data.getDishContent());
            dishData.setNetCost(String.valueOf(data.getNetCost()));
            dishData.setRating(String.valueOf(data.getRating()));
            dishData.setPoints(String.valueOf(data.getPoints()));
            dishData.setTagId(String.valueOf(data.getTagId()));
            dishData.setCategoryId(String.valueOf(data.getCategoryId()));
            dishData.setBookmarksCount(String.valueOf(data.getBookmarksCount()));
            dishData.setDishLevel(data.getDishLevel());
            dishData.setCreatedAt(data.getCreatedAt());
            dishData.setIsHidden(String.valueOf(data.getHidden()));
            dishData.setSignatureDish(String.valueOf(data.getIsSignatureDish()));
            dishData.setImage(data.getImage());
            dishData.setImageThumb(data.getImageThumb());
            dishData.setBuddyId(String.valueOf(data.getBuddyId()));
            dishData.setBuddyName(data.getBuddyName());
            dishData.setBuddyPhone(data.getBuddyPhone());
            dishData.setBuddyProfile(data.getBuddyProfile());
            dishData.setBuddyCompletedOrders(String.valueOf(data.getBuddyCompletedOrders()));
            dishData.setFollowersCount(String.valueOf(data.getFollowersCount()));
            dishData.setIsBookmarked(String.valueOf(data.getIsBookmarked()));
            dishData.setFollowing(String.valueOf(data.getFollowing()));
            dishData.setDeliveryCharge(String.valueOf(data.getDeliveryCharge()));
            dishData.setDeliveryChargeId(String.valueOf(data.getDeliveryChargeId()));
            dishData.setAddressId(String.valueOf(data.getAddressId()));
            dishData.setAddressOption(String.valueOf(data.getAddressOption()));
            dishData.setAddress(data.getAddress());
            dishData.setLandmark(data.getLandmark());
            dishData.setLocality(data.getLocality());
            dishData.setHubId(preferences.getHubID());
            dishData.setHubName(preferences.getHubName());
            // Total servings reuses the completed-orders count. The scheduler flag "0", quantity 0
            // and object type "REQUEST" are fixed for every converted dish.
            dishData.setBuddyTotalServings(String.valueOf(data.getBuddyCompletedOrders()));
            dishData.setIsSchedular("0");
            dishData.setQuantity(0);
            dishData.setAcceptanceRate(data.getRequestServed());
            dishData.setObjectType("REQUEST");
            dishData.setPrivateKitchenHubId(String.valueOf(data.getPrivateKitchenHubId()));
            dishData.setKitchenType(data.getKitchenType());
            dishData.setIsInSellersPrivateKitchen(String.valueOf(data.getIsInSellersPK()));
            dishList.add(dishData);
        }
        return dishList;
    }

    private void getDishesOnRequest() {

        // The request carries the access token, hub id and the current page, read when the call is
        // built.
        Call<PopularRequestDishesData> call = TrendingImageApiClient.getClient(getActivity())
                .create(TrendingImageService.class)
                .getPopularDishesOnRequest(
                        preferences.getAccessToken(), preferences.getHubID(), page);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        // The progress dialog and isLoading are set before enqueueing and cleared in the
        // callbacks, so a fast scroll cannot queue a duplicate page.
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        isLoading = true;

        call.enqueue(new Callback<PopularRequestDishesData>() {
            @Override
            public void onResponse(Call<PopularRequestDishesData> call, Response<PopularRequestDishesData> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Any non-2xx, empty or success=false response lands in the else branch. That
                // branch marks the last page and leaves isLoading set, so scrolling does not
                // request again until callService reloads.
                if (response.isSuccessful() && response.body()!= null && response.body().getSuccess()){
                    // page and isLoading change only on success. Example: after page 1 succeeds,
                    // page becomes 2 and the next scroll to the bottom asks for page 2.
                    page++;
                    isLoading = false;
                    if(response.body().getCategoryDishData() != null && response.body().getCategoryDishData().getRequestDishesCount() != null)
                    {
                        if(!isCategoryLoaded)
                        {
                            categoryList.addAll(response.body().getCategoryDishData().getRequestDishesCount());
                            isCategoryLoaded = true;
                        }
                        // A new adapter is created for every successful page, even when
                        // categoryList did not change.
                        topRequestedDishesAdapter = new TopRequestedDishesAdapter(categoryList, getActivity());
                        topCategoryRecyclerView.setAdapter(topRequestedDishesAdapter);

                    }

                    if(response.body().getCategoryDishData() != null && response.body().getCategoryDishData().getPopularDishes() != null)
                    {
                        // This local list shadows the field. The adapter gets only this page's
                        // PopularDish items, along with the Dish list that convertToDish returns.
                        List<PopularDish> dishList = response.body().getCategoryDishData().getPopularDishes();
                        popularDishRequestAdapter = new PopularDishRequestAdapter(dishList, getActivity() , cartChangeListener, convertToDish(dishList));
                        popularDishesRecyclerView.setAdapter(popularDishRequestAdapter);
                    }

                }else{
                    isLastPage = true;
                }
            }

            @Override
            public void onFailure(Call<PopularRequestDishesData> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // On a network failure only isLoading is cleared, not isLastPage. Scrolling to the
                // bottom again therefore retries the same page number.
                isLoading = false;
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if (t != null)
                    Log.e("Error DishRequest", t.toString());
            }
        });
    }

    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener()
    {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // The last child is the scroll content. The bottom is reached when scrollY is at least
            // content height minus viewport height. Example: content 3000 and viewport 1200
            // trigger at scrollY 1800 or more, and only while scrolling down.
            View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
            if (view != null) {
                if (scrollY >= (view.getMeasuredHeight() - nestedScrollView.getMeasuredHeight())
                        && scrollY > oldScrollY) {
                    if (!isLoading && !isLastPage) {
                        getDishesOnRequest();
                    }
                }
            }
        }
    };


    /**
     * Nested scrolling is turned off on both lists so the outer NestedScrollView does all the
     * scrolling and its listener can detect the bottom. Nothing is set up if no activity is
     * attached.
     */
    private void initRecyclerView() {
        if (getActivity() != null) {
            topCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            popularDishesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            topCategoryRecyclerView.setNestedScrollingEnabled(false);
            popularDishesRecyclerView.setNestedScrollingEnabled(false);
            nestedScrollView.setOnScrollChangeListener(scrollListener);
        }
    }

}
