/*
 * Builds the scrolling landing feed for one day tab by firing several network requests side by
 * side, keeping each answer in a field, and rebuilding a flat list of typed rows for the adapter
 * as answers arrive. callService is the entry point: it resets state, reads the hub and filters
 * from the hosting activity, starts the dish request and the side requests, and sets up the list.
 * Hub changes, filter changes and pull-to-refresh call it again. Results reach the screen through
 * getAdapterData, which orders dish rows, date headers and cards, while a shared counter of
 * finished requests decides when the progress dialog is hidden. Dishes are paged: a scroll
 * listener asks for the next page, and the dish callbacks advance the page number and decide
 * whether more pages exist.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.FoodyLandingDishesAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.newmappers.ActiveChefListMapper;
import com.dortarel.chefbuddy.newmappers.CharityStatsMapper;
import com.dortarel.chefbuddy.newmappers.DishListMapper;
import com.dortarel.chefbuddy.newmappers.FlipperCountMapper;
import com.dortarel.chefbuddy.newmappers.GetSignatureDishesMapper;
import com.dortarel.chefbuddy.newmappers.PrivateKitchenMapper;
import com.dortarel.chefbuddy.newmappers.TrendingDishImageMapper;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveSeller;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyLandingPageObject;
import com.dortarel.chefbuddy.retrofit.pojo.NewImage;
import com.dortarel.chefbuddy.retrofit.pojo.NoDishesData;
import com.dortarel.chefbuddy.retrofit.pojo.OtherDishData;
import com.dortarel.chefbuddy.retrofit.pojo.SelectedFilters;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.TopImage;
import com.dortarel.chefbuddy.retrofit.pojo.TrendingDishImageData;
import com.dortarel.chefbuddy.retrofit.responses.ActiveChefListResponse;
import com.dortarel.chefbuddy.retrofit.responses.CharityStatsResponse;
import com.dortarel.chefbuddy.retrofit.responses.FlipperResponse;
import com.dortarel.chefbuddy.retrofit.responses.FoodyCarouselCellsData;
import com.dortarel.chefbuddy.retrofit.responses.FoodyCarouselResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetActiveBuddiesCountResponse;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchensResponse;
import com.dortarel.chefbuddy.retrofit.responses.SignatureDishesResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.retrofit.services.UserNodeServices;
import com.dortarel.chefbuddy.ui.activities.FoodyLandingPage;
import com.dortarel.chefbuddy.ui.activities.FoodyProfileOverviewBuddiesNotify;
import com.dortarel.chefbuddy.ui.activities.ProceedCartActivity;
import com.dortarel.chefbuddy.ui.interfaces.FoodyCardsOnClickListner;
import com.dortarel.chefbuddy.ui.interfaces.FoodyNotifyBuddiesClickListener;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.TrendingDishesDummyData;
import com.dortarel.chefbuddy.utils.TrendingImagesCombinedData;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Abstract; the subclasses for the individual day tabs share all of this loading and layout logic
 * and differ through isToday and the inherited mFragment, which the tab checks below compare
 * against TodayFragment and TomorrowFragment.
 */
public abstract class DishListFragment extends FoodyLandingFragment {

    /**
     * Row types stored in each FoodyLandingPageObject, from which the adapter picks a layout. The
     * numbers are only identifiers: rows appear in the order getAdapterData adds them, not in
     * numeric order, so a new type needs a new unused value plus a matching case in the adapter.
     */
    private final int VIEW_TYPE_DISHES = 0;
    private final int VIEW_TYPE_DISHES_DATE = 9;
    private final int VIEW_TYPE_FOOTER = 1;
    private final int VIEW_TYPE_ACTIVE_SELLERS = 2;
    private final int VIEW_TYPE_NO_DISHES = 3;
    private final int VIEW_TYPE_SIGNATURE_DISHES = 4;
    private final int VIEW_TYPE_CHARITY_DISHES = 5;
    private final int VIEW_TYPE_PRIVATE_KITCHENS = 6;
    private final int VIEW_TYPE_TRENDING_DISHES = 7;
    private final int VIEW_TYPE_FOODY_CARDS = 8;
    private final int VIEW_TYPE_REQUEST_DISHES_CARD = 10;
    private final int VIEW_TYPE_EXPLORE_FB_CARD = 11;
    /**
     * Static, so every instance of every day tab shares one value; the scroll listener writes the
     * latest vertical delta into it on each scroll event.
     */
    private static int scroll;
    private String isToday = "1";

    /**
     * "1" today, "0" tomorrow, "-1" other days; set by the three day tabs before their view is
     * created.
     */
    public void setIsTodayVariable(String isToday) {
        this.isToday = isToday;
    }
    /**
     * Stays -1 until the hosting activity or hubSelected supplies a hub; while it is -1,
     * fetchDishes sends nothing and no dish callback runs.
     */
    private int selectedHubId = -1;
    /**
     * Source rows for the feed: Dish objects, and for the other-days tab also String date headers
     * placed before each day's dishes. getAdapterData tells the two apart by their runtime type.
     */
    private ArrayList<Object> formattedDishList;
    private List<TrendingImagesCombinedData> trendingDishImageList;
    private List<TrendingDishesDummyData> trendingDishesDummyDataList;
    private SelectedFilters selectedFilters;
    /**
     * When true the scroll listener requests no further page. It is set true while a page request
     * is in flight and when the last page has arrived, and the dish callbacks set it again from
     * the response.
     */
    private boolean mStopLoading;
    /**
     * Lets the first dish error in the fragment's life pass without a toast; later errors on page
     * 1 show one.
     */
    private boolean isCalledFirstTime = true;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Next page to request; starts at 1, is reset to 1 by initializeVariable and grows by one on
     * each successful dish response.
     */
    private Integer page = 1;
    public GetActiveBuddiesCountResponse getActiveBuddiesCountResponse;
    public CharityStatsResponse charityStatsResponse;
    private PrivateKitchensResponse kitchensResponse;
    private HashMap<String, ArrayList<Dish>> assortedDishes;
    private List<Dish> signatureDishes;                                                                 //signature dishes in below layout
    private List<ActiveSeller> activeSellers;                                                           //active buddies carousel
    /**
     * Number of finished requests since the last callService. The side listeners rebuild the feed
     * when it is exactly 5, the dish error listeners from 4 on page 1, and getAdapterData hides
     * the shared loader from 5 on.
     */
    private int apiResponseCount = 0;
    private DateUtil dateUtil;
    /**
     * Set by both charity callbacks. While charity stats are live, the rebuilds keyed on the
     * counter also wait for this flag. initializeVariable does not clear it, so after the first
     * load it stays true.
     */
    private boolean isCharityStatsResponseFetched = false;
    private List<TopImage> topImageList;
    private List<FoodyCarouselCellsData> foodyCarouselCellsDataList;
    /**
     * dishesFetched turns true once a dish response, success or error, has arrived for the current
     * request. It lets the empty-feed card appear and lets getAdapterData hide the loader.
     */
    private Boolean dishesFetched = false, hideProgress = false;
    private String AppShareUrl = "http://app-share.example/download";

    /**
     * Interfaces
     */
    private OnCallbackReceived callbackReceived;

    /**
     * Views
     */
    private SwipeRefreshLayout pullToRefresh;
    private RecyclerView recyclerView;
    private FloatingActionButton iplFloatingActionButton;

    /**
     * Adapters
     */
    private FoodyLandingDishesAdapter adapter;

    /**
     * Response Mappers
     */
    private DishListMapper dishListMapper;
    private PrivateKitchenMapper privateKitchenMapper;
    private FlipperCountMapper flipperCountMapper;
    private Preferences preferences;
    private ActiveChefListMapper activeChefListMapper;
    private TrendingDishImageMapper trendingDishImageMapper;
    private GetSignatureDishesMapper getSignatureDishesMapper;
    private CharityStatsMapper charityStatsMapper;

    /**
     * Orders dishes by the preparation end time of their first instance, parsed with the pattern
     * below.
     */
    public class StringDateComparator implements Comparator<Dish> {
        /**
         * SimpleDateFormat keeps internal parse state and is not thread-safe, so one comparator
         * instance should only be used from one thread at a time.
         */
        public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());

        @Override
        public int compare(Dish lhs, Dish rhs) {
            try {
                // If either dish or the left instance list is null, the method skips the parse and
                // returns -1. An empty list, a null right list or an unparseable time throws, and
                // the exception is caught and logged. In both cases lhs is treated as the earlier
                // dish, whatever the order of the arguments.
                if (lhs != null && rhs != null && lhs.getInstances() != null && lhs.getInstances().get(0) != null && rhs.getInstances().get(0) != null)
                    return dateFormat.parse(lhs.getInstances().get(0).getPreparationEndTime())
                            .compareTo(dateFormat.parse(rhs.getInstances().get(0).getPreparationEndTime()));
            } catch (Exception e) {
                CustomLog.e("Sam >>>", "Exception : " + e);
            }
            return -1;
        }
    }

    /**
     * Shows the floating button only when the preference reports "live"; any other value hides it.
     * The orange tint is applied only while spins remain. Nothing happens before onViewCreated has
     * bound the button.
     */
    private void changeFABUI() {
        if (iplFloatingActionButton != null) {
            String iplLive = preferences.isIplLive();
            if (iplLive.equals("live")) {
                if (preferences.getRemainingSpins() != 0) {
                    changeFabColor();
                }
                iplFloatingActionButton.setVisibility(View.VISIBLE);
            } else
                iplFloatingActionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the toast text. An active filter wins over the day; without one, isToday chooses the
     * message. For "1" the toast appears only when mFragment is a TodayFragment, while "0" and any
     * other value always show their own text. isAdded guards getString, which needs an attached
     * fragment.
     */
    private void displayErrorMessageView() {
        if (isAdded()) {
            if (selectedFilters != null && selectedFilters.areFilterSelected()) {
                FoodyBuddyApplication.showToast(mContext, getString(R.string.no_dishes_in_selected_filter));
            } else {
                if (isToday.equals("1")) {
                    if (this.mFragment instanceof TodayFragment)
                        FoodyBuddyApplication.showToast(mContext, getString(R.string.no_dishes_available_today));
                } else if (isToday.equalsIgnoreCase("0")) {
                    FoodyBuddyApplication.showToast(mContext, getString(R.string.no_dishes_available_tomorrow));
                } else {
                    FoodyBuddyApplication.showToast(mContext, getString(R.string.no_dishes_available_other_days));
                }
            }

        }
    }

    /**
     * Copies the hub id and filters from the landing activity. Under any other host both fields
     * keep their current values, including values just set by hubSelected or filtersChanged.
     */
    private void fetchDetailsFromActivityAndUpdate() {
        if (getActivity() instanceof FoodyLandingPage) {
            selectedHubId = ((FoodyLandingPage) getActivity()).getSelectedHubId();
            selectedFilters = ((FoodyLandingPage) getActivity()).getSelectedFilters();
        }
    }

    /**
     * Clears dishesFetched so the empty-feed card waits for the new answer. Nothing is sent
     * without a hub. Today ("1") and tomorrow ("0") use fetchDishList with dishListListener. Any
     * other isToday value uses the other-days call, whose results arrive grouped by date in
     * otherDishListListener. Both branches also ask the landing page to check grants and credits
     * until its promotion response has arrived.
     */
    private void fetchDishes() {
        dishesFetched = false;
        if (selectedHubId != -1 && page >= 1) {
            // Shows the shared loader only if it is not already up, so a paging request after
            // callService does not stack a second dialog.
            if (!FoodyBuddyApplication.getInstance().isLoaderShowing()) {
                FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
            }
            if (isToday != null && (isToday.equalsIgnoreCase("1") || isToday.equalsIgnoreCase("0"))) {
                dishListMapper.fetchDishList(dishListListener, selectedHubId, isToday, page, selectedFilters);
                if (getActivity() != null && !((FoodyLandingPage) getActivity()).isPromotionsRequestsResponseFetched) {
                    ((FoodyLandingPage) getActivity()).checkForGrantsCredits();
                }
            } else {
                dishListMapper.fetchOtherDaysDishList(otherDishListListener, selectedHubId, isToday, "1", page, selectedFilters);
                if (getActivity() != null && !((FoodyLandingPage) getActivity()).isPromotionsRequestsResponseFetched) {
                    ((FoodyLandingPage) getActivity()).checkForGrantsCredits();
                }
            }
        }
    }

    /**
     * Binds the views and their listeners. It must run before anything touches the button or the
     * refresh layout; changeFABUI and the dish callbacks rely on these fields. A tap on the button
     * opens the spinner screen, and a pull calls mRefreshListListener.
     */
    private void findViewANdSetListeners(View view) {
        iplFloatingActionButton = view.findViewById(R.id.fab);
        iplFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator navigator = new Navigator(mContext);
                navigator.gotoSpinnerActivity();
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.dish_list_recycler_view);
        pullToRefresh = view.findViewById(R.id.dish_list_swipe_refresh_layout);
        pullToRefresh.setOnRefreshListener(mRefreshListListener);
    }

    /**
     * Sends the access token and hub id to the active-buddies endpoint behind its own blocking
     * spinner, which is dismissed on either outcome. The stored response later feeds the no-dishes
     * card. The feed is rebuilt only when the count string parses to more than zero; a parse error
     * is caught and logged. This request does not move apiResponseCount.
     */
    private void getActiveBuddiesCount() {
        TokenOnlyRequestObject tokenOnlyRequestObject = new TokenOnlyRequestObject(preferences.getAccessToken(),
                null, "" + selectedHubId);

        Call<GetActiveBuddiesCountResponse> call = TrendingImageApiClient.getClient(getActivity())
                .create(UserNodeServices.class).getActiveBuddiesCount(tokenOnlyRequestObject);
        CustomLog.e("Kitchen Pal", call.request().url().toString());

        // A separate dialog from the app-wide loader shown by callService, so the two are shown
        // and dismissed independently.
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Fetching data...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        call.enqueue(new Callback<GetActiveBuddiesCountResponse>() {
            @Override
            public void onResponse(Call<GetActiveBuddiesCountResponse> call, Response<GetActiveBuddiesCountResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful() && response.body().isSuccess()) {
                    getActiveBuddiesCountResponse = response.body();
                    if (getActiveBuddiesCountResponse != null && getActiveBuddiesCountResponse.getData() != null) {
                        try {
                            int noOfActiveUsers = Integer.parseInt(getActiveBuddiesCountResponse.getData().getTotal_active_buddies());
                            if (noOfActiveUsers > 0) {
                                getAdapterData(formattedDishList, activeSellers, signatureDishes, getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
                            }
                        } catch (Exception e) {
                            CustomLog.e("Sam >>>", "" + e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetActiveBuddiesCountResponse> call, Throwable t) {
                dialog.dismiss();
                CustomLog.e("Error fetching Buddies count : ", t.toString());
            }
        });
    }

    /**
     * Handlers for the promotional cards. Both invite actions build a share text with the hub name
     * from preferences and the share link, then open a system chooser. The text goes in EXTRA_TEXT
     * and again in sms_body for messaging apps that read that extra instead.
     */
    private FoodyCardsOnClickListner foodyCardsOnClickListner = new FoodyCardsOnClickListner() {
        @Override
        public void inviteBuddyClicked() {
            String message = "If you are passionate about cooking, you can now share your amazing dishes with " +
                    "your neighbours on MealMate! Inviting all Passionate Chefs of " + preferences.getApartmentData().getHubName()
                    + " to join the Kitchen Pal group. Click on the link to download MealMate! " + AppShareUrl;

            Intent textIntent = new Intent(android.content.Intent.ACTION_SEND);
            textIntent.setType("text/plain");
            textIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
            textIntent.putExtra("sms_body", message);
            mContext.startActivity(Intent.createChooser(textIntent, "Share via"));
        }

        @Override
        public void inviteFoodyClicked() {
            String message = "Discover delicious homemade food from talented chefs in and around " + preferences.getApartmentData().getHubName() + ". " +
                    "Download the Kitchen Pal app, homemade food is just a click away! "+AppShareUrl;

            Intent textIntent = new Intent(android.content.Intent.ACTION_SEND);
            textIntent.setType("text/plain");
            textIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
            textIntent.putExtra("sms_body", message);
            mContext.startActivity(Intent.createChooser(textIntent, "Share via"));
        }

        @Override
        public void requestDishesClicked() {
            // Switches the landing pager to page 3; under any other host activity the tap does
            // nothing.
            if (getActivity() instanceof FoodyLandingPage) {
                ((FoodyLandingPage) getActivity()).swipeViewPager(3);
            }
        }
    };

    /**
     * Opens the notify-buddies screen with the tapped card's data as an extra. putExtra accepts an
     * object only as Serializable or Parcelable, so NoDishesData must be one of those.
     */
    private FoodyNotifyBuddiesClickListener foodyNotifyBuddiesClickListener = new FoodyNotifyBuddiesClickListener() {
        @Override
        public void notifyBuddiesClicked(NoDishesData data) {
            Intent intent = new Intent(getActivity(), FoodyProfileOverviewBuddiesNotify.class);
            intent.putExtra("noDishesData", data);
            startActivity(intent);
        }
    };

    /**
     * Rebuilds the whole feed from the given sources and replaces the adapter contents, without
     * regard to the rows shown before. Each response handler can therefore call it again and
     * simply redraw with whatever has arrived so far. At the end the shared loader is hidden once
     * five responses are counted or dish data has arrived.
     */
    private void getAdapterData(ArrayList<Object> dishesList, List<ActiveSeller> sellers, List<Dish> signatureDishes,
                                GetActiveBuddiesCountResponse buddiesCount, PrivateKitchensResponse kitchensResponse
            , List<TrendingImagesCombinedData> trendingDishImageList, List<FoodyCarouselCellsData> foodyCarouselCellsData) {
        int totalItems;
        int viewType;

        ArrayList<FoodyLandingPageObject> list = new ArrayList<>();

        //if filter applied don't show buddies layout
        List<ActiveSeller> activeSellerList;
        // A non-empty filter JSON replaces the sellers with an empty list. That takes the branches
        // below that have no sellers carousel, no explore card among the dishes and no footer.
        if (selectedFilters != null && selectedFilters.getFiltersJsonString() != null && !selectedFilters.getFiltersJsonString().equals("")) {
            activeSellerList = new ArrayList<>();
        } else {
            activeSellerList = sellers;
        }

        //total items
        if (dishesList != null) {
            totalItems = dishesList.size();
            if (activeSellerList != null && !activeSellerList.isEmpty()) {
                totalItems += 2;
                if (preferences.isCharityStatsLive()) {
                    totalItems++;
                }
            }
            if (signatureDishes != null && !signatureDishes.isEmpty()) {
                totalItems++;
            }
            if (kitchensResponse != null && kitchensResponse.getData() != null && kitchensResponse.getData().getKitchens() != null
                    && !kitchensResponse.getData().getKitchens().isEmpty()) {
                totalItems++;
            }
        } else {
            totalItems = 0;
        }

        for (int i = 0; i < totalItems; i++) {

            // Dish rows and String date headers keep their order from dishesList; elements of any
            // other type are skipped.
            if (dishesList.size() > i && dishesList.get(i) instanceof Dish) {
                viewType = VIEW_TYPE_DISHES;
                list.add(getFoodyLandingPageObject(viewType, dishesList.get(i)));
            } else if (dishesList.size() > i && dishesList.get(i) instanceof String) {
                viewType = VIEW_TYPE_DISHES_DATE;
                list.add(getFoodyLandingPageObject(viewType, dishesList.get(i)));
            }
        }

        if (dishesList != null && dishesList.size() > 0) {
            if (activeSellerList != null && !activeSellerList.isEmpty()) {
                // With three or more source rows, the explore card goes in at position 2 and the
                // sellers carousel at 4, counted after the first insert. Example: d0, d1, d2, d3
                // becomes d0, d1, explore, d2, d3 and then d0, d1, explore, d2, sellers, d3. With
                // fewer rows both cards are appended after the dishes.
                if (dishesList.size() >= 3) {
                    list.add(2, getFoodyLandingPageObject(VIEW_TYPE_EXPLORE_FB_CARD, foodyCarouselCellsData));
                    list.add(4, getFoodyLandingPageObject(VIEW_TYPE_ACTIVE_SELLERS, activeSellerList));

                } else {
                    list.add(getFoodyLandingPageObject(VIEW_TYPE_EXPLORE_FB_CARD, foodyCarouselCellsData));
                    list.add(getFoodyLandingPageObject(VIEW_TYPE_ACTIVE_SELLERS, activeSellerList));
                }

                // The remaining cards follow in a fixed order: kitchens, signature dishes, the
                // request card, the info cards, charity, and last the footer.
                if (kitchensResponse != null && kitchensResponse.getData() != null && kitchensResponse.getData().getKitchens() != null
                        && !kitchensResponse.getData().getKitchens().isEmpty()) {
                    list.add(getFoodyLandingPageObject(VIEW_TYPE_PRIVATE_KITCHENS, kitchensResponse.getData()));
                }
                if (signatureDishes != null && !signatureDishes.isEmpty()) {
                    list.add(getFoodyLandingPageObject(VIEW_TYPE_SIGNATURE_DISHES, signatureDishes));
                }
                list.add(getFoodyLandingPageObject(VIEW_TYPE_REQUEST_DISHES_CARD, null));
                list.add(getFoodyLandingPageObject(VIEW_TYPE_FOODY_CARDS, null));
                if (getCharityCardObject() != null) {
                    list.add(getCharityCardObject());
                }
                list.add(getFoodyLandingPageObject(VIEW_TYPE_FOOTER, null));
            } else {
                if (kitchensResponse != null && kitchensResponse.getData() != null && kitchensResponse.getData().getKitchens() != null
                        && !kitchensResponse.getData().getKitchens().isEmpty()) {
                    list.add(getFoodyLandingPageObject(VIEW_TYPE_PRIVATE_KITCHENS, kitchensResponse.getData()));
                }
                if (signatureDishes != null && !signatureDishes.isEmpty()) {
                    list.add(getFoodyLandingPageObject(VIEW_TYPE_SIGNATURE_DISHES, signatureDishes));
                }
                list.add(getFoodyLandingPageObject(VIEW_TYPE_REQUEST_DISHES_CARD, null));
                list.add(getFoodyLandingPageObject(VIEW_TYPE_FOODY_CARDS, null));
                if (getCharityCardObject() != null) {
                    list.add(getCharityCardObject());
                }
            }
        } else {
            // Empty feed. The no-dishes card needs both the buddy count and a finished dish
            // request, so it does not appear before the dish answer says the list is really empty.
            list.add(getFoodyLandingPageObject(VIEW_TYPE_EXPLORE_FB_CARD,foodyCarouselCellsData));//this will be shown in case if dish list is empty
            if (buddiesCount != null && dishesFetched) {
                list.add(getFoodyLandingPageObject(VIEW_TYPE_NO_DISHES, buddiesCount));//this will be shown in case if dish list is empty
            }
            if (activeSellerList != null && !activeSellerList.isEmpty()) {
                list.add(getFoodyLandingPageObject(VIEW_TYPE_ACTIVE_SELLERS, activeSellerList));
                if (kitchensResponse != null && kitchensResponse.getData() != null && kitchensResponse.getData().getKitchens() != null
                        && !kitchensResponse.getData().getKitchens().isEmpty()) {
                    list.add(getFoodyLandingPageObject(VIEW_TYPE_PRIVATE_KITCHENS, kitchensResponse.getData()));
                }
                if (signatureDishes != null && !signatureDishes.isEmpty()) {
                    list.add(getFoodyLandingPageObject(VIEW_TYPE_SIGNATURE_DISHES, signatureDishes));
                }
                list.add(getFoodyLandingPageObject(VIEW_TYPE_REQUEST_DISHES_CARD, null));
                list.add(getFoodyLandingPageObject(VIEW_TYPE_FOODY_CARDS, null));
                if (getCharityCardObject() != null) {
                    list.add(getCharityCardObject());
                }
                list.add(getFoodyLandingPageObject(VIEW_TYPE_FOOTER, null));
            } else {
                if (kitchensResponse != null && kitchensResponse.getData() != null && kitchensResponse.getData().getKitchens() != null
                        && !kitchensResponse.getData().getKitchens().isEmpty()) {
                    list.add(getFoodyLandingPageObject(VIEW_TYPE_PRIVATE_KITCHENS, kitchensResponse.getData()));
                }
                if (signatureDishes != null && !signatureDishes.isEmpty()) {
                    list.add(getFoodyLandingPageObject(VIEW_TYPE_SIGNATURE_DISHES, signatureDishes));
                }
                list.add(getFoodyLandingPageObject(VIEW_TYPE_REQUEST_DISHES_CARD, null));
                list.add(getFoodyLandingPageObject(VIEW_TYPE_FOODY_CARDS, null));
                if (getCharityCardObject() != null) {
                    list.add(getCharityCardObject());
                }
            }
        }

        // Clearing before adding means the adapter holds exactly this list.
        adapter.clear();
        adapter.addAll(list);
        CustomLog.e("Sam >>>", "dishesFetched : " + dishesFetched);
        CustomLog.e("Sam >>>", "apiResponseCount : " + apiResponseCount);
        // Side responses that arrive before the fifth, with no dish answer yet, leave the loader
        // showing.
        if(apiResponseCount >=5 || dishesFetched) {
            FoodyBuddyApplication.hideProgressDialog();
        }
    }

    /**
     * Returns null when charity stats are switched off or no stats response with data has arrived
     * yet, and callers then skip the card. Each call builds a new row object, so callers that test
     * and then add get two separate but equal objects.
     */
    private FoodyLandingPageObject getCharityCardObject() {
        FoodyLandingPageObject foodyLandingPageObject = null;
        if (preferences.isCharityStatsLive()) {
            if (charityStatsResponse != null) {
                foodyLandingPageObject = getFoodyLandingPageObject(VIEW_TYPE_CHARITY_DISHES, charityStatsResponse);
            } else {
                foodyLandingPageObject = null;
            }
        }
        return foodyLandingPageObject;
    }

    /**
     * Fetches the carousel cells with the access token. A success with at least one cell counts a
     * response, stores the cells and rebuilds. A successful but empty or unsuccessful answer is
     * neither counted nor redrawn, and the earlier cells stay. A network failure counts and
     * rebuilds with whatever cells are stored.
     */
    private void getFoodyCarousel() {
        Call<FoodyCarouselResponse> call = TrendingImageApiClient.getClient(getActivity())
                .create(TrendingImageService.class).getFoodyCarousel(preferences.getAccessToken());
        CustomLog.e("Kitchen Pal", call.request().url().toString());

        call.enqueue(new Callback<FoodyCarouselResponse>() {
            @Override
            public void onResponse(Call<FoodyCarouselResponse> call, retrofit2.Response<FoodyCarouselResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null && response.body().getData().size() > 0) {
                    apiResponseCount++;
                    foodyCarouselCellsDataList = response.body().getData();
                    getAdapterData(formattedDishList, activeSellers, signatureDishes,
                            getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);

                }
            }

            @Override
            public void onFailure(Call<FoodyCarouselResponse> call, Throwable t) {
                apiResponseCount++;
                getAdapterData(formattedDishList, activeSellers, signatureDishes,
                        getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);

                if (t.toString() != null) {
                    Log.e("Error Campaign API: ", t.toString());
                }
            }
        });
    }

    /**
     * Wraps a row type and its payload. The payload's class must match what the adapter expects
     * for that type, for example a Dish for VIEW_TYPE_DISHES, a String for VIEW_TYPE_DISHES_DATE,
     * or the sellers list for VIEW_TYPE_ACTIVE_SELLERS.
     */
    private FoodyLandingPageObject getFoodyLandingPageObject(int type, Object dataObject) {
        FoodyLandingPageObject foodyLandingPageObject = new FoodyLandingPageObject();
        foodyLandingPageObject.setType(type);
        foodyLandingPageObject.setDataObject(dataObject);
        return foodyLandingPageObject;
    }

    private HashMap<String, ArrayList<Dish>> getFormattedSignatureDishes(ArrayList<Dish> signatureDishesList) {
        HashMap<String, ArrayList<Dish>> assortedDishes = new HashMap<>();
        signatureDishes = new ArrayList<>();
        for (Dish dish : signatureDishesList) {
            if (!assortedDishes.containsKey(dish.getDishId())) {
                ArrayList<Dish> list = new ArrayList<>();
                signatureDishes.add(dish);
                list.add(dish);
                assortedDishes.put(dish.getDishId(), list);
            } else {
                assortedDishes.get(dish.getDishId()).add(dish);
            }
        }
        return assortedDishes;
    }

    /**
     * Requests private kitchens for the current hub, passing "8" and an empty string as the
     * mapper's last two arguments. The answer arrives in kitchenListener.
     */
    private void getKitchens() {
        privateKitchenMapper.getPrivateKitchen(kitchenListener, preferences.getAccessToken(), "" + selectedHubId,"8","");
    }

    /**
     * Resets per-load state before a reload: fresh source lists, page 1, the response counter, and
     * mStopLoading set true so scrolling cannot page until a dish response sets it. The adapter is
     * created once and afterwards only cleared, so the listeners and isToday given at creation
     * stay for the fragment's life. kitchensResponse, the charity stats and the carousel cells are
     * kept from the last load until new answers replace them.
     */
    private void initializeVariable() {
        activeSellers = new ArrayList<>();
        signatureDishes = new ArrayList<>();
        formattedDishList = new ArrayList<>();
        mStopLoading = true;
        page = 1;
        if (adapter != null) {
            adapter.clear();
        } else {
            adapter = new FoodyLandingDishesAdapter(mContext, cartChangeListener, isToday, swipeListener, foodyCardsOnClickListner, foodyNotifyBuddiesClickListener);
        }
        adapter.addSellerList(activeSellers);
        apiResponseCount = 0;

    }

    private ArrayList<TrendingDishesDummyData> populateDummyTrendingDish() {
        TrendingDishesDummyData trendingData1 = new TrendingDishesDummyData();
        trendingData1.setViewCount(320);
        trendingData1.setCommentCount(200);
        trendingData1.setChefAvatar("https://pbs.twimg.com/media/BduTxWnIUAAKT_5.jpg");
        trendingData1.setChefName("Ramanujan");
        trendingDishesDummyDataList.add(trendingData1);

        TrendingDishesDummyData trendingData2 = new TrendingDishesDummyData();
        trendingData2.setViewCount(320);
        trendingData2.setCommentCount(200);
        trendingData2.setChefAvatar("https://pbs.twimg.com/media/BduTxWnIUAAKT_5.jpg");
        trendingData2.setChefName("Ramanujan");
        trendingDishesDummyDataList.add(trendingData2);

        TrendingDishesDummyData trendingData3 = new TrendingDishesDummyData();
        trendingData3.setViewCount(320);
        trendingData3.setCommentCount(200);
        trendingData3.setChefAvatar("https://pbs.twimg.com/media/BduTxWnIUAAKT_5.jpg");
        trendingData3.setChefName("Ramanujan");
        trendingDishesDummyDataList.add(trendingData3);

        TrendingDishesDummyData trendingData4 = new TrendingDishesDummyData();
        trendingData4.setViewCount(320);
        trendingData4.setCommentCount(200);
        trendingData4.setChefAvatar("https://pbs.twimg.com/media/BduTxWnIUAAKT_5.jpg");
        trendingData4.setChefName("Ramanujan");
        trendingDishesDummyDataList.add(trendingData4);

        TrendingDishesDummyData trendingData5 = new TrendingDishesDummyData();
        trendingData5.setViewCount(320);
        trendingData5.setCommentCount(200);
        trendingData5.setChefAvatar("https://pbs.twimg.com/media/BduTxWnIUAAKT_5.jpg");
        trendingData5.setChefName("Ramanujan");
        trendingDishesDummyDataList.add(trendingData5);

        TrendingDishesDummyData trendingData6 = new TrendingDishesDummyData();
        trendingData6.setViewCount(320);
        trendingData6.setCommentCount(200);
        trendingData6.setChefAvatar("https://pbs.twimg.com/media/BduTxWnIUAAKT_5.jpg");
        trendingData6.setChefName("Ramanujan");
        trendingDishesDummyDataList.add(trendingData6);
        return (ArrayList<TrendingDishesDummyData>) trendingDishesDummyDataList;
    }

    /**
     * Runs at the end of each callService and creates a new layout manager each time. The scroll
     * listener reads linearLayoutManager, so that field always points to the manager currently
     * attached.
     */
    private void setUpRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(recyclerScrollListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called by the adapter and by addToCart when the cart changes. It refreshes the cart bar only
     * when the context is the cart activity; otherwise it does nothing.
     */
    private CartItemsChanged cartChangeListener = new CartItemsChanged() {
        @Override
        public void onCartItemsChanged() {
            if (mContext instanceof ProceedCartActivity) {
                ((ProceedCartActivity) mContext).resetProceedCartLayout();
            }
        }
    };
    /**
     * Moves the landing pager to page 1 when the adapter reports a swipe; under any other host
     * activity it does nothing.
     */
    private FoodyLandingDishesAdapter.SwipeListener swipeListener = new FoodyLandingDishesAdapter.SwipeListener() {
        @Override
        public void swipe() {
                if (getActivity() instanceof FoodyLandingPage) {
                    ((FoodyLandingPage) getActivity()).swipeViewPager(1);
                }
        }
    };
    private RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);

            // Stored on every event, including upward and zero deltas.
            scroll = dy;
            // Only downward scrolls can trigger paging.
            if (dy > 0) {
                int visibleItemCount = view.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                if (!mStopLoading) {
                    // The bottom is reached when the first visible position plus the number of
                    // attached children covers the item count. Example: 5 children, first visible
                    // position 10 and 15 items gives 15 >= 15, so the next page is requested.
                    // mStopLoading is set first so later scroll events send no repeat request
                    // until a callback sets it again.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        mStopLoading = true;
                        hideProgress = true;
                        fetchDishes();
                    }
                }
            }
            // Checked again on every scroll, so the button follows the live flag and the spin
            // count.
            changeFABUI();
        }
    };
    /**
     * Failure path for today and tomorrow. The response is counted and dishes are marked fetched,
     * so the empty-feed card may appear.
     */
    private DishListMapper.DishListListener dishListListener = new DishListMapper.DishListListener() {
        @Override
        public void onError(boolean stopLoading) {
            dishesFetched = true;
            apiResponseCount++;
            if (pullToRefresh.isRefreshing()) {
                pullToRefresh.setRefreshing(false);
            }

            // The first error in the fragment's life stays silent whatever the tab; after that, a
            // toast is shown only for page 1, so a failed later page leaves the dishes already
            // shown without a message.
            if (isCalledFirstTime) {
                isCalledFirstTime = false;
                if (mFragment instanceof TodayFragment) {

                } else if (mFragment instanceof TomorrowFragment) {

                }
            } else {
                if (page == 1) {
                    displayErrorMessageView();
                }
            }
            // On page 1, once at least four responses are in, and charity has answered when it is
            // live, the feed is rebuilt with no dishes so the cards and the no-dishes card show.
            // Otherwise only the loader is hidden and the current rows remain.
            if(preferences.isCharityStatsLive()){
                if (apiResponseCount >= 4 && page==1 && isCharityStatsResponseFetched) {
                    getAdapterData(new ArrayList<Object>(), activeSellers, signatureDishes,
                            getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
                    adapter.notifyDataSetChanged();
                } else {
                    FoodyBuddyApplication.hideProgressDialog();
                }
            } else {
                if (apiResponseCount >= 4 && page == 1) {
                    getAdapterData(new ArrayList<Object>(), activeSellers, signatureDishes,
                            getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
                    adapter.notifyDataSetChanged();
                } else {
                    FoodyBuddyApplication.hideProgressDialog();
                }
            }
            // The mapper decides whether paging may continue after an error.
            mStopLoading = stopLoading;
        }
        @Override
        public void onSuccess(List<Dish> dishList, int countPerPage) {
            apiResponseCount++;
            dishesFetched = true;
            if (page > 1) {
                FoodyBuddyApplication.hideProgressDialog();
            }
            ((FoodyLandingPage) mContext).setSelectFiltersLayout(0);
            ((FoodyLandingPage) mContext).setSelectedFiltersLayout();
            if (pullToRefresh.isRefreshing()) {
                pullToRefresh.setRefreshing(false);
            }
            if (isCalledFirstTime) {
                isCalledFirstTime = false;
            }
            // A short page is taken as the last one. With 10 per page, 7 dishes set mStopLoading
            // true and scrolling no longer pages, while exactly 10 keep paging on.
            mStopLoading = dishList.size() < countPerPage;

            // Incremented before the rows are built, so the next scroll request asks for the
            // following page.
            page+=1;
            changeFABUI();
            // Appends to the accumulated list, so the feed grows page by page until
            // initializeVariable replaces the list.
            addAll((ArrayList<Dish>) dishList);
            getAdapterData(formattedDishList, activeSellers, signatureDishes,
                    getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
        }
    };

    /**
     * Each element goes through add, which may drop it.
     */
    public void addAll(ArrayList<Dish> dishList) {
        for (Dish dish : dishList) {
            if (dishList.size() == 0) {
                add(dish);
            } else {
                add(dish);
            }
        }
    }

    /**
     * Builds the dish's instances with the shared DateUtil, then sets its address from the cart or
     * the default for this user; the address step needs the instances, hence the order. A dish
     * left with no instance is dropped, so the feed can hold fewer rows than the response had
     * dishes.
     */
    public void add(Dish dish) {
        dish.setUpDishInstances(dateUtil);
        dish.setAddressFromCartOrDefault(mContext,preferences.getUserID()); //call after setting up dish instances
        if (dish.getInstances() != null && dish.getInstances().size() > 0) {
            formattedDishList.add(dish);
        }
    }

    /**
     * Other-days counterpart of dishListListener, with the same error handling except that the
     * first silent error makes no tab check.
     */
    private DishListMapper.OtherDishListListener otherDishListListener = new DishListMapper.OtherDishListListener() {
        @Override
        public void onError(boolean stopLoading) {
            dishesFetched = true;
            apiResponseCount++;
            if (pullToRefresh.isRefreshing()) {
                pullToRefresh.setRefreshing(false);
            }
            if (isCalledFirstTime) {
                isCalledFirstTime = false;
            } else {
                if (page == 1) {
                    displayErrorMessageView();
                }
            }
            if(preferences.isCharityStatsLive()){
                if (apiResponseCount >= 4 && page == 1 && isCharityStatsResponseFetched) {
                    getAdapterData(new ArrayList<Object>(), activeSellers, signatureDishes,
                            getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
                    adapter.notifyDataSetChanged();
                } else {
                    FoodyBuddyApplication.hideProgressDialog();
                }
            } else {
                if (apiResponseCount >= 4 && page == 1) {
                    getAdapterData(new ArrayList<Object>(), activeSellers, signatureDishes,
                            getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
                    adapter.notifyDataSetChanged();
                } else {
                    FoodyBuddyApplication.hideProgressDialog();
                }
            }
            mStopLoading = stopLoading;
        }

        @Override
        public void onSuccess(List<OtherDishData> otherDishDataList, int countPerPage) {
            apiResponseCount++;
            dishesFetched = true;
            if (page > 1) {
                FoodyBuddyApplication.hideProgressDialog();
            }
            ((FoodyLandingPage) mContext).setSelectFiltersLayout(0);
            ((FoodyLandingPage) mContext).setSelectedFiltersLayout();
            if (pullToRefresh.isRefreshing()) {
                pullToRefresh.setRefreshing(false);
            }
            if (isCalledFirstTime) {
                isCalledFirstTime = false;
            }

            // Incremented before the rows are built, so the next request asks for the following
            // page.
            page += 1;
            changeFABUI();

            // Each day group with dishes adds its date string as a header row, then its dishes.
            // Null or empty groups add nothing, not even a header. A header can stand with no dish
            // after it when all of that day's dishes lack instances.
            if (otherDishDataList != null && otherDishDataList.size() > 0) {
                for (OtherDishData otherDishData : otherDishDataList) {
                    if (otherDishData != null && otherDishData.getDishes() != null && otherDishData.getDishes().size() > 0) {
                        addOtherDaysDish(otherDishData.getDate());
                        for (Dish dishObj : otherDishData.getDishes()) {
                            addOtherDaysDish(dishObj);
                        }
                    }
                }
            }
            // Paging continues while the accumulated list, headers included, holds at least
            // countPerPage rows. Example: with 10 per page, 2 headers and 9 dishes make 11, so
            // scrolling can fetch again. An empty list leaves mStopLoading as it was, which is
            // true after a scroll request or a reload.
            if (formattedDishList != null && formattedDishList.size() > 0) {
                mStopLoading = formattedDishList.size() >= countPerPage ? false : true;
            }
            getAdapterData(formattedDishList, activeSellers, signatureDishes,
                    getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
        }
    };

    /**
     * Takes either a Dish, prepared and filtered as in add, or a String header added as is; any
     * other type is ignored.
     */
    public void addOtherDaysDish(Object dish) {
        if (dish instanceof Dish) {
            ((Dish) dish).setUpDishInstances(dateUtil);
            ((Dish) dish).setAddressFromCartOrDefault(mContext, preferences.getUserID()); //call after setting up dish instances
            if (((Dish) dish).getInstances() != null && ((Dish) dish).getInstances().size() > 0) {
                formattedDishList.add(dish);
            }
        } else if (dish instanceof String) {
            formattedDishList.add(dish);
        }
    }

    /**
     * Full reload. The order matters: state is reset first so the new callbacks fill fresh lists,
     * hub and filters are read before any request uses them, and the shared loader is up before
     * the requests start. Dishes, trending images, the buddy count and the carousel are always
     * requested. Needs the preferences, mappers and views from onViewCreated.
     */
    public void callService() {
        initializeVariable();
        fetchDetailsFromActivityAndUpdate();                                                                //fetch selected hub id and filters from activity
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
        hideProgress = false;
        fetchDishes();
        fetchTrendingDishImages();
        getActiveBuddiesCount();
        getFoodyCarousel();
        // Kitchens, active chefs, signature dishes and charity stats are requested only for today
        // and tomorrow; the other-days tab skips them, so fewer responses reach the counter there.
        if (isToday != null && !isToday.equalsIgnoreCase("-1")) {
            getKitchens();
            fetchActiveChefList();                                                                      //get the active chefs list
            fetchSignatureDishes();                                                                     //fetch signature dishes
            if(preferences.isCharityStatsLive()) {
                getCharityStats();                                                                      //get CharityStats
            }
        }
        setUpRecyclerView();                                                                            //set up view
    }

    /**
     * From KitKat on, the tint is applied only once the button is attached to a window; older
     * versions tint whenever the button exists.
     */
    public void changeFabColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (iplFloatingActionButton != null && iplFloatingActionButton.isAttachedToWindow()) {
                iplFloatingActionButton.setBackgroundTintList(ColorStateList.valueOf(this.getResources().getColor(R.color.orange_theme_color)));
            }
        } else {
            if (iplFloatingActionButton != null) {
                iplFloatingActionButton.setBackgroundTintList(ColorStateList.valueOf(this.getResources().getColor(R.color.orange_theme_color)));
            }

        }
    }

    /**
     * Replaces the row at the given adapter position with a fresh dish row and redraws every row.
     * Because cards can be inserted between dishes, an adapter position can differ from the dish's
     * index in formattedDishList. With addToCart the dish is then added to the cart, which
     * notifies cartChangeListener.
     */
    @Override
    public void dishDataChanged(Dish dish, int positionToBeUpdated, boolean addToCart) {
        if(adapter!=null){
            adapter.update(positionToBeUpdated,getFoodyLandingPageObject(VIEW_TYPE_DISHES,dish));
            adapter.notifyDataSetChanged();
            if (addToCart) {
                dish.addToCart(mContext, cartChangeListener);
            }
        }
    }

    /**
     * The result arrives in activeChefListListener.
     */
    public void fetchActiveChefList() {
        FoodyBuddyApplication.getInstance().isLoaderShowing();
        activeChefListMapper.fetchData(activeChefListListener);
    }

    /**
     * The result arrives in signatureDishesListener.
     */
    public void fetchSignatureDishes() {
        FoodyBuddyApplication.getInstance().isLoaderShowing();
        getSignatureDishesMapper.getCuisines(signatureDishesListener);
    }

    /**
     * The result arrives in trendingDishListListener.
     */
    public void fetchTrendingDishImages() {
        trendingDishImageMapper.fetchData(trendingDishListListener);
    }

    /**
     * Stores the filters and reloads. Under the landing activity, callService then reads the
     * filters from that activity again, which replaces this value.
     */
    @Override
    public void filtersChanged(SelectedFilters filters) {
        selectedFilters = filters;
        callService();
    }

    /**
     * Uses the hub id stored in preferences, not selectedHubId.
     */
    public void getCharityStats() {
        charityStatsMapper.getCharityStats(charityStatsListener, preferences.getAccessToken(), preferences.getHubID());
    }

    /**
     * Stores the hub and reloads. Under the landing activity, callService then reads the hub id
     * from that activity again, which replaces this value.
     */
    @Override
    public void hubSelected(int hubId) {
        selectedHubId = hubId;
        callService();
    }

    /**
     * Only inflates the layout; views and helpers are bound in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dish_list, container, false);
        return view;
    }

    /**
     * With no spins left the tint is set to white and the live check is skipped, which leaves the
     * button's current visibility as it is. Otherwise changeFABUI sets visibility and tint.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (preferences.getRemainingSpins() == 0)
            iplFloatingActionButton.setBackgroundTintList(ColorStateList.valueOf(this.getResources().getColor(R.color.text_color_white)));
        else
            changeFABUI();
    }

    /**
     * Binds views and creates the mappers, preferences and empty source lists. callService is not
     * called here, but everything it and the callbacks read must exist first, so this has to run
     * before any load.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewANdSetListeners(view);
        flipperCountMapper = new FlipperCountMapper(mContext);
        dishListMapper = new DishListMapper(mContext);
        preferences = new Preferences(mContext);
        activeChefListMapper = new ActiveChefListMapper(mContext);
        trendingDishImageMapper = new TrendingDishImageMapper(mContext);
        getSignatureDishesMapper = new GetSignatureDishesMapper(mContext);
        charityStatsMapper = new CharityStatsMapper(mContext);
        charityStatsMapper = new CharityStatsMapper(mContext);
        privateKitchenMapper = new PrivateKitchenMapper(mContext);
        // An empty response object until the real one arrives; getAdapterData adds a kitchens card
        // only when its data and kitchen list are non-empty.
        kitchensResponse = new PrivateKitchensResponse();
        activeSellers = new ArrayList<>();
        trendingDishImageList = new ArrayList<>();
        trendingDishesDummyDataList = new ArrayList<>();
        dateUtil = new DateUtil();
        formattedDishList = new ArrayList<>();
        signatureDishes = new ArrayList<>();
        assortedDishes = new HashMap<>();
    }

    /**
     * Redraws the existing rows without rebuilding the list.
     */
    @Override
    public void resetDataInAdapters() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts a response, hands the data to the adapter and sets the landing page's filter bar for
     * tab 0 or 1 by apartment status: "new" and "inactive" remove the bar, any other status shows
     * it.
     */
    private FlipperCountMapper.FlipperListnere flipperListnere = new FlipperCountMapper.FlipperListnere() {

        @Override
        public void onSuccess(FlipperResponse response) {
            apiResponseCount++;
            if (response != null && response.getData() != null && response.getData().getApartmentStatus() != null) {
                adapter.setFlipperCout(response);
                if (mFragment instanceof TodayFragment) {
                    if (response.getData().getApartmentStatus().equals("new")) {
                        ((FoodyLandingPage) mContext).removeFilteLayout(0);
                    } else if (response.getData().getApartmentStatus().equals("inactive")) {
                        ((FoodyLandingPage) mContext).removeFilteLayout(0);
                    } else {
                        ((FoodyLandingPage) mContext).setSelectFiltersLayout(0);
                        ((FoodyLandingPage) mContext).setSelectedFiltersLayout();
                    }
                } else if (mFragment instanceof TomorrowFragment) {
                    if (response.getData().getApartmentStatus().equals("new")) {
                        ((FoodyLandingPage) mContext).removeFilteLayout(1);
                    } else if (response.getData().getApartmentStatus().equals("inactive")) {
                        ((FoodyLandingPage) mContext).removeFilteLayout(1);
                    } else {
                        ((FoodyLandingPage) mContext).setSelectFiltersLayout(1);
                        ((FoodyLandingPage) mContext).setSelectedFiltersLayout();
                    }
                }
            }
            // Same rebuild rule as the other side listeners: only exactly the fifth response
            // rebuilds, and with charity live only after charity has answered.
            if(preferences.isCharityStatsLive()) {
                if (apiResponseCount == 5 && isCharityStatsResponseFetched) {
                    getAdapterData(formattedDishList, activeSellers, signatureDishes,
                            getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (apiResponseCount == 5) {
                    getAdapterData(formattedDishList, activeSellers, signatureDishes,
                            getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Counts every success. The sellers are replaced, and a rebuild may follow, only when the
     * response is marked successful and holds at least one seller; otherwise the previous list
     * stays.
     */
    private ActiveChefListMapper.ActiveChefListListener activeChefListListener = new ActiveChefListMapper.ActiveChefListListener() {

        @Override
        public void onSuccess(ActiveChefListResponse activeChefListResponse) {
            apiResponseCount++;
            if (activeChefListResponse != null && activeChefListResponse.getSuccess() != null && activeChefListResponse.getSuccess()
                    && activeChefListResponse.getActiveChefData() != null && activeChefListResponse.getActiveChefData().getActiveSellers() != null
                    && !activeChefListResponse.getActiveChefData().getActiveSellers().isEmpty()) {
                activeSellers = activeChefListResponse.getActiveChefData().getActiveSellers();
                if(preferences.isCharityStatsLive()) {
                    // The check is for exactly five, so only the callback that brings the counter
                    // to five rebuilds here. If charity is live and answers later, the charity
                    // listener does the rebuild instead.
                    if (apiResponseCount == 5 && isCharityStatsResponseFetched) {
                        getAdapterData(formattedDishList, activeSellers, signatureDishes,
                                getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (apiResponseCount == 5) {
                        getAdapterData(formattedDishList, activeSellers, signatureDishes,
                                getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    public void updateFollowersCount(String chefId, String noOfFollowers) {
        // Passes a follower count change for one chef to the adapter's rows.
        if (adapter != null) {
            adapter.updateFollowerCount(chefId, noOfFollowers);
        }
    }

    private GetSignatureDishesMapper.GetSignatureDishesListener signatureDishesListener = new GetSignatureDishesMapper.GetSignatureDishesListener() {

        @Override
        public void onError(String message) {
            // An error still counts, so the other responses can reach five without this one.
            apiResponseCount++;
            if(preferences.isCharityStatsLive()) {
                if (apiResponseCount == 5 && isCharityStatsResponseFetched) {
                    getAdapterData(formattedDishList, activeSellers, signatureDishes,
                            getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (apiResponseCount == 5) {
                    getAdapterData(formattedDishList, activeSellers, signatureDishes,
                            getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onSuccess(SignatureDishesResponse signatureDishesResponse) {
            apiResponseCount++;
            if (signatureDishesResponse != null && signatureDishesResponse.getSuccess() != null && signatureDishesResponse.getSuccess()
                    && signatureDishesResponse.getData() != null && signatureDishesResponse.getData().getRequests() != null
                    && !signatureDishesResponse.getData().getRequests().isEmpty()) {
                // Appends, so signatureDishes keeps growing until initializeVariable supplies a
                // fresh list.
                signatureDishes.addAll(signatureDishesResponse.getData().getRequests());
                if(preferences.isCharityStatsLive()) {
                    if (apiResponseCount == 5 && isCharityStatsResponseFetched) {
                        getAdapterData(formattedDishList, activeSellers, signatureDishes,
                                getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    if (apiResponseCount == 5) {
                        getAdapterData(formattedDishList, activeSellers, signatureDishes,
                                getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Charity answers never move the counter. They set the flag and rebuild if five responses are
     * already in, which covers the case where charity arrives last.
     */
    private CharityStatsMapper.CharityStatsListener charityStatsListener = new CharityStatsMapper.CharityStatsListener() {

        @Override
        public void onError(String message) {
            isCharityStatsResponseFetched = true;
            if (apiResponseCount == 5) {
                getAdapterData(formattedDishList, activeSellers, signatureDishes,
                        getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSuccess(CharityStatsResponse charityStatsResponse) {
            isCharityStatsResponseFetched = true;
            // A response without data leaves the previous stats, or null, in place.
            if (charityStatsResponse != null && charityStatsResponse.getData() != null) {
                DishListFragment.this.charityStatsResponse = charityStatsResponse;

            }
            if (apiResponseCount == 5) {
                getAdapterData(formattedDishList, activeSellers, signatureDishes,
                        getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
                adapter.notifyDataSetChanged();
            }
        }
    };

    private PrivateKitchenMapper.PrivateKitchenListener kitchenListener = new PrivateKitchenMapper.PrivateKitchenListener() {

        @Override
        public void onError(String message) {
            // Errors are counted but never rebuild, and the previous kitchensResponse stays.
            apiResponseCount++;
        }

        @Override
        public void onSuccess(PrivateKitchensResponse kitchens) {
            apiResponseCount++;
            // Stored even when it has no kitchens; getAdapterData checks the list before adding
            // the card.
            kitchensResponse = kitchens;
            if (apiResponseCount == 5) {
                getAdapterData(formattedDishList, activeSellers, signatureDishes,
                        getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
                adapter.notifyDataSetChanged();
            }

        }
    };

    private TrendingDishImageMapper.TrendingDishListListener trendingDishListListener = new TrendingDishImageMapper.TrendingDishListListener() {

        @Override
        public void onSuccess(TrendingDishImageData trendingDishImageData) {
            // Every callback is counted, but the list is rebuilt and the feed redrawn only for a
            // successful response with image data.
            apiResponseCount++;
            // Cleared first so repeated loads do not append duplicates; since this also runs for
            // failed responses, a failure leaves the list empty.
            trendingDishImageList.clear();
            if (trendingDishImageData != null && trendingDishImageData.getSuccess() != null && trendingDishImageData.getSuccess()
                    && trendingDishImageData.getTrendingImageData() != null) {

                if (trendingDishImageData.getTrendingImageData().getTopImages() != null && !trendingDishImageData.getTrendingImageData().getTopImages().isEmpty()) {
                    List<TopImage> topImages = trendingDishImageData.getTrendingImageData().getTopImages();

                    // Both indices are saved in private shared preferences; commit writes them
                    // synchronously on this thread, unlike apply.
                    final int newImageIndex = trendingDishImageData.getTrendingImageData().getNewImageIndex();
                    final int topImageIndex = trendingDishImageData.getTrendingImageData().getTopImageIndex();
                    if (getActivity() != null) {

                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.foodybuddy",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("new_image_index", newImageIndex);
                        editor.putInt("top_image_index", topImageIndex);
                        editor.commit();
                    }
                    // Top images and new images are copied into one combined type so a single list
                    // can hold both.
                    for (TopImage topImage : topImages) {
                        TrendingImagesCombinedData trendingImagesCombinedData = new TrendingImagesCombinedData();
                        trendingImagesCombinedData.setDescription(topImage.getDescription());
                        trendingImagesCombinedData.setImage(topImage.getImage());
                        trendingImagesCombinedData.setImageId(topImage.getImageId());
                        trendingImagesCombinedData.setImageThumb(topImage.getImageThumb());
                        trendingImagesCombinedData.setIsLiked(topImage.getIsLiked());
                        trendingImagesCombinedData.setTagId(topImage.getTagId());
                        trendingImagesCombinedData.setTagName(topImage.getTagName());
                        trendingImagesCombinedData.setTotalComments(topImage.getTotalComments());
                        trendingImagesCombinedData.setTotalLikes(topImage.getTotalLikes());
                        trendingImagesCombinedData.setTotalShares(topImage.getTotalShares());
                        trendingImagesCombinedData.setTotalViews(topImage.getTotalViews());
                        trendingImagesCombinedData.setUserId(topImage.getUserId());
                        trendingImagesCombinedData.setUserName(topImage.getUserName());
                        trendingImagesCombinedData.setUserProfile(topImage.getUserProfile());
                        trendingImagesCombinedData.setUserProfileThumb(topImage.getUserProfileThumb());
                        trendingDishImageList.add(trendingImagesCombinedData);
                    }
                }
                if (trendingDishImageData.getTrendingImageData().getNewImages() != null && !trendingDishImageData.getTrendingImageData().getNewImages().isEmpty()) {
                    for (NewImage newImage : trendingDishImageData.getTrendingImageData().getNewImages()) {
                        TrendingImagesCombinedData trendingImagesCombinedData = new TrendingImagesCombinedData();
                        trendingImagesCombinedData.setDescription(newImage.getDescription());
                        trendingImagesCombinedData.setImage(newImage.getImage());
                        trendingImagesCombinedData.setImageId(newImage.getImageId());
                        trendingImagesCombinedData.setImageThumb(newImage.getImageThumb());
                        trendingImagesCombinedData.setIsLiked(newImage.getIsLiked());
                        trendingImagesCombinedData.setTagId(newImage.getTagId());
                        trendingImagesCombinedData.setTagName(newImage.getTagName());
                        trendingImagesCombinedData.setTotalComments(newImage.getTotalComments());
                        trendingImagesCombinedData.setTotalLikes(newImage.getTotalLikes());
                        trendingImagesCombinedData.setTotalShares(newImage.getTotalShares());
                        trendingImagesCombinedData.setTotalViews(newImage.getTotalViews());
                        trendingImagesCombinedData.setUserId(newImage.getUserId());
                        trendingImagesCombinedData.setUserName(newImage.getUserName());
                        trendingImagesCombinedData.setUserProfile(newImage.getUserProfile());
                        trendingImagesCombinedData.setUserProfileThumb(newImage.getUserProfileThumb());
                        trendingDishImageList.add(trendingImagesCombinedData);
                    }
                }
                // Shuffled so top and new images appear mixed, in a random order on each load.
                Collections.shuffle(trendingDishImageList);
                getAdapterData(formattedDishList, activeSellers, signatureDishes,
                        getActiveBuddiesCountResponse, kitchensResponse, trendingDishImageList,foodyCarouselCellsDataList);
                adapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * A pull blocks paging and reloads from page 1. The spinner stops when a dish callback finds
     * the layout refreshing.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mStopLoading = true;
            callService();
        }
    };

    public interface OnCallbackReceived {
        void update(String json);
    }


}
