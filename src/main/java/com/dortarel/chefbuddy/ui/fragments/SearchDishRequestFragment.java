/*
 * Shows paged search results for on-request dishes in a vertical list. getSearchTerm stores the
 * term and starts a first load of page 1. Scrolling down to the last fully visible row then asks
 * the same method for the next page, counted by second_page. Only the latest Retrofit call's
 * callback acts, and the isLoading and isLastPage flags decide whether another page may be
 * requested. Each non-empty page is converted into Dish objects that are appended to a shared
 * list, and a new adapter is installed for it.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.SearchRequestTabDishAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.SearchDishDatum;
import com.dortarel.chefbuddy.retrofit.pojo.SearchDishesOnRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.ProceedCartActivity;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchDishRequestFragment extends FoodyLandingFragment {

    private RecyclerView dishRecyclerView;
    private List<SearchDishDatum> searchDishData;
    private SearchRequestTabDishAdapter dishAdapter;
    /**
     * first_page stays 1. second_page is the next page to fetch while scrolling: it is reset to 2
     * by a first load and goes up by one after each non-empty paginated page, so the pages run 1,
     * then 2, then 3.
     */
    private int first_page = 1, second_page = 2;
    /**
     * Running list of converted dishes. It grows with every page and is emptied only by a first
     * load.
     */
    private List<Dish> dishList = new ArrayList<>();
    private String search;
    private Preferences preferences;
    /**
     * isLoading is set before each request, and isLastPage is set by an unsuccessful or empty
     * response. While either is true, the scroll listener asks for no more pages.
     */
    private boolean isLoading = false, isLastPage = false;
    private int lastPagePos = 0;
    /**
     * The most recently enqueued request. Callbacks of any earlier call compare against it and do
     * nothing.
     */
    private Call<SearchDishesOnRequestData> currentCall;

    /**
     * Copies each row into a Dish, turning numeric fields into strings with String.valueOf. Hub id
     * and name come from preferences, and quantity, scheduler flag and object type are fixed
     * values. The rows are appended to dishList, and that same list is returned, so it holds every
     * page so far. An empty input returns dishList unchanged.
     */
    private List<Dish> convertToDish(List<SearchDishDatum> dishData) {

        for (SearchDishDatum data : dishData) {
            Dish dish = new Dish();
            dish.setDishId(String.valueOf(data.getDishId()));
            dish.setName(data.getName());
            dish.setDescription(data.getDescription());
            dish.setDishType(data.getDishType());
            dish.setDishContent(data.getDishContent());
            dish.setNetCost(String.valueOf(data.getNetCost()));
            dish.setRating(String.valueOf(data.getRating()));
            dish.setPoints(String.valueOf(data.getPoints()));
            dish.setTagId(String.valueOf(data.getTagId()));
            dish.setCategoryId(String.valueOf(data.getCategoryId()));
            dish.setBookmarksCount(String.valueOf(data.getBookmarksCount()));
            dish.setDishLevel(data.getDishLevel());
            dish.setCreatedAt(data.getCreatedAt());
            dish.setIsHidden(String.valueOf(data.getHidden()));
            dish.setSignatureDish(String.valueOf(data.getIsSignatureDish()));
            dish.setImage(data.getImage());
            dish.setImageThumb(data.getImageThumb());
            dish.setBuddyId(String.valueOf(data.getBuddyId()));
            dish.setBuddyName(data.getBuddyName());
            dish.setBuddyPhone(data.getBuddyPhone());
            dish.setBuddyProfile(data.getBuddyProfile());
            dish.setBuddyCompletedOrders(String.valueOf(data.getBuddyCompletedOrders()));
            dish.setFollowersCount(String.valueOf(data.getFollowersCount()));
            dish.setIsBookmarked(String.valueOf(data.getIsBookmarked()));
            dish.setFollowing(String.valueOf(data.getFollowing()));
            dish.setDeliveryCharge(String.valueOf(data.getDeliveryCharge()));
            dish.setDeliveryChargeId(String.valueOf(data.getDeliveryChargeId()));
            dish.setAddressId(String.valueOf(data.getAddressId()));
            dish.setAddressOption(String.valueOf(data.getAddressOption()));
            dish.setAddress(data.getAddress());
            dish.setLandmark(data.getLandmark());
            dish.setLocality(data.getLocality());
            dish.setHubId(preferences.getHubID());
            dish.setHubName(preferences.getHubName());
            // Total servings is filled from the completed-orders count; there is no separate
            // source for it.
            dish.setBuddyTotalServings(String.valueOf(data.getBuddyCompletedOrders()));
            dish.setIsSchedular("0");
            dish.setQuantity(0);
            dish.setAcceptanceRate(data.getRequestServed());
            dish.setObjectType("REQUEST");
            dish.setPrivateKitchenHubId(String.valueOf(data.getPrivateKitchenHubId()));
            dish.setKitchenType(data.getKitchenType());
            dish.setIsInSellersPrivateKitchen(String.valueOf(data.getIsInSellersPK()));
            dishList.add(dish);
        }

        return dishList;
    }

    private void getRequestDishes(String search, boolean isFirstLoad) {

        // A first load starts from empty so results of the previous term don't mix in (the
        // adapter, which holds these lists, is told at once), and its paging starts again from
        // page 2 with the end of results not yet reached. Paginated loads keep what is there.
        if (searchDishData != null && isFirstLoad) {
            searchDishData.clear();
        }

        if (dishList != null && isFirstLoad) {
            dishList.clear();
        }

        if (isFirstLoad) {
            isLastPage = false;
            second_page = 2;
            if (dishAdapter != null)
                dishAdapter.notifyDataSetChanged();
        }

        // The service is created on every call and needs preferences to be set already, so this
        // method runs only after the view exists.
        TrendingImageService apiService =
                TrendingImageApiClient.getClient(getActivity()).create(TrendingImageService.class);

        Call<SearchDishesOnRequestData> responseCall;

        if (isFirstLoad) {
            responseCall = apiService.getDishesOnRequest(preferences.getAccessToken(),
                    preferences.getHubID(), search, first_page);
        } else {
            responseCall = apiService.getDishesOnRequest(preferences.getAccessToken(),
                    preferences.getHubID(), search, second_page);
        }

        // Raising the flag before enqueueing keeps further scroll events from sending duplicate
        // requests for the same page.
        isLoading = true;

        CustomLog.e("Chef Buddy", responseCall.request().url().toString());
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        // A new request, such as a new search term, supersedes the one in flight. The cancelled
        // call's callback then fails the identity check below.
        if (currentCall != null)
            currentCall.cancel();
        currentCall = responseCall;
        responseCall.enqueue(new Callback<SearchDishesOnRequestData>() {
            @Override
            public void onResponse(Call<SearchDishesOnRequestData> call, Response<SearchDishesOnRequestData> response) {
                // responseCall is the call captured by this callback. If a newer request has
                // replaced it, this response is stale and is dropped without touching the dialog
                // or the lists.
                if (responseCall != currentCall)
                    return;
                FoodyBuddyApplication.hideProgressDialog();
                // A response only counts as a page when it is successful, flagged as success and
                // has at least one row. Anything else is treated as the end of the results.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getSearchDishData() != null
                        && response.body().getSearchDishData().size() > 0) {

                    isLoading = false;

                    // A first load fetched first_page, so the paging counter for later pages stays
                    // where the reset put it.
                    if (!isFirstLoad) {
                        second_page = second_page + 1;
                    }

                    // Only this page's raw rows are kept here; earlier pages survive only as
                    // converted Dish objects in dishList.
                    searchDishData = response.body().getSearchDishData();

                    // Remembers the last row loaded before this page, e.g. 10 rows gives 9. Later
                    // loads install a new adapter and scroll back to this position.
                    lastPagePos = dishList.size() - 1;

                    // The new adapter gets this page's raw rows together with the accumulated Dish
                    // list returned by convertToDish.
                    dishAdapter = new SearchRequestTabDishAdapter(searchDishData, getActivity(), cartChangeListener, convertToDish(searchDishData));
                    dishRecyclerView.setAdapter(dishAdapter);
                    if (!isFirstLoad)
                        dishRecyclerView.scrollToPosition(lastPagePos);

                } else {
                    // Marks the end so that scrolling stops requesting pages. On a first load, the
                    // adapter is told so that the cleared lists show as empty.
                    isLastPage = true;
                    if (isFirstLoad && dishAdapter != null)
                        dishAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<SearchDishesOnRequestData> call, Throwable t) {
                if (responseCall != currentCall)
                    return;
                FoodyBuddyApplication.hideProgressDialog();
                // second_page was not advanced, so the next downward scroll that reaches the end
                // asks for the same page again.
                isLoading = false;
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                if (t != null)
                    Log.e("Error Search Dish", t.toString());
            }
        });
    }

    /**
     * Passed to every adapter. When the host context is a ProceedCartActivity, each cart change
     * makes it reset its proceed-cart layout; any other host sees nothing happen.
     */
    private CartItemsChanged cartChangeListener = new CartItemsChanged() {
        @Override
        public void onCartItemsChanged() {
            if(mContext instanceof ProceedCartActivity)
            {
                ((ProceedCartActivity)mContext).resetProceedCartLayout();
            }
        }
    };
    /**
     * This override and the five after it have empty bodies, so hub, follower, tab, dish, reset
     * and filter events have no effect here.
     */
    @Override
    public void hubSelected(int hubPosition) {

    }

    @Override
    public void updateFollowersCount(String buddyId, String followerCount) {

    }

    @Override
    public void callService(int tabType) {

    }

    @Override
    public void dishDataChanged(Dish dish, int quantity, boolean toAddInCart) {

    }

    @Override
    public void resetDataInAdapters() {

    }

    @Override
    public void filtersChanged(SelectedFilters filters) {

    }

    /**
     * Android re-creates fragments through a public no-argument constructor.
     */
    public SearchDishRequestFragment() {

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container, because the framework adds the returned view itself.
        return inflater.inflate(R.layout.search_dish_request_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dishRecyclerView = view.findViewById(R.id.dishes_recycler_view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        if (getActivity() != null) {
            dishRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            // Preferences are created here, so searches and conversions that use them must come
            // after onViewCreated.
            preferences = new Preferences(getActivity());
            dishRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls can trigger a page load.
                    if (dy > 0) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) dishRecyclerView.getLayoutManager();
                        // True once the last item is fully shown. For example, with 10 items and
                        // last fully visible position 9, 10 <= 10 triggers a load.
                        if (layoutManager.getItemCount() <= (layoutManager.findLastCompletelyVisibleItemPosition() + 1)) {
                            // No term has been set before getSearchTerm runs, so there is nothing
                            // to page through.
                            if (search != null) {
                                if (!isLoading && !isLastPage) {
                                    getRequestDishes(search, false);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    public void getSearchTerm(String charSequence) {
        // A null term is ignored. Any other term replaces the old one and restarts from page 1.
        if (charSequence != null) {
            search = charSequence;
            getRequestDishes(search, true);

        }
    }
}
