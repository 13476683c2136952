/*
 * Shows the order confirmation screen from the AddToCartData passed in the launching intent. It
 * counts regular items and requests, shows a cash-on-delivery note when an amount is due, and
 * calls clear on the cart held by CartUtil. It also decides whether to show a curated goodies
 * section, using a stored order-placed time and an interval fetched from the server. A product
 * list for the user's city fills a horizontal image strip that scrolls by itself. One main-thread
 * Handler is shared by the scroll ticker, the end-of-list reset and onDestroy, which removes all
 * of their callbacks.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.CuratedGoodiesImagesOnlyAdapter;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.AddToCartData;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyHomeResponse;
import com.dortarel.chefbuddy.retrofit.pojo.OrderConfirmationGoodiesData;
import com.dortarel.chefbuddy.retrofit.pojo.ServerCartItem;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CenterZoomLayoutManager;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewOrderConfirmedActivity extends BaseActivity {
    private ImageView closeIcon;
    /**
     * Stays null when the intent has no "addCartData" extra; setData then finds no items, leaves
     * the count and note texts as the layout has them, and hides the cash-on-delivery card.
     */
    private AddToCartData regularOrdersAddToCartData;
    private RecyclerView recyclerView;
    private CuratedGoodiesImagesOnlyAdapter adapter;
    private CenterZoomLayoutManager layoutManager;
    private TextView orderSuccessfulOrdersCount,codAmountText,orderNoteText,viewOrdersText,viewGoodiesText;
    private CardView codCardView;
    /**
     * -1 means neither preference source gave a city, and the product strip request is then
     * skipped entirely.
     */
    private int cityId = -1;
    private LinearLayout curatedGoodiesLayout;

    static {
        // Lets AppCompat resolve vector drawables referenced from resources in places that
        // otherwise need raster images, for every instance of this class.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private void onCloseClick(View view) {
        navigator.gotoDashboard(false);
        finish();
    }

    private void onViewOrdersClick(View view) {
        navigator.gotoMyOrders(true);
        finish();
    }

    /**
     * Opens the goodies list as a fresh task and finishes this screen, so back from the list
     * cannot return to the confirmation.
     */
    private void onViewGoodiesClick(View view) {
        Intent intent = new Intent(NewOrderConfirmedActivity.this,CuratedGoodiesCategoryListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK together with CLEAR_TASK clears the existing task before starting, so the
        // goodies list becomes its only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isFromOrderResponse", true);
        startActivity(intent);
        finish();
    }

    /**
     * Back always goes to the dashboard instead of the screen below, which would otherwise be the
     * checkout flow that placed the order.
     */
    @Override
    public void onBackPressed() {
        navigator.gotoDashboard(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the scroll ticker and any pending end-of-list reset, so neither keeps reposting
        // or touches the RecyclerView after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order_confirmed);

        // Order matters: views must be found and the layout manager set before setData, and before
        // any callback that uses recyclerView, layoutManager or curatedGoodiesLayout.
        parseIntentData(getIntent());
        findViews();
        initRecyclerView();
        setData();
        // A stored time of 0 means no earlier order was recorded: now is stored and goodies show
        // at once without asking the server. Otherwise getGoodiesData compares the stored time
        // against the server's interval.
        if (preferences.getOrderPlacedTime() == 0)
        {
            preferences.setOrderPlacedTime(System.currentTimeMillis());
            curatedGoodiesLayout.setVisibility(View.VISIBLE);
        }
        else {
            getGoodiesData();
        }

        // The apartment's city id is preferred and the general stored city id is the fallback.
        // Both are strings, and Integer.parseInt throws NumberFormatException if a non-empty value
        // is not numeric.
        if (preferences.getApartmentData().getCityId() != null && !preferences.getApartmentData().getCityId().equals(""))
        {
            cityId = Integer.parseInt(preferences.getApartmentData().getCityId());
        }
        else if (preferences.getCityId() != null && !preferences.getCityId().equals(""))
        {
            cityId = Integer.parseInt(preferences.getCityId());
        }
        if (cityId != -1) {
            getFoodyHomeData();
        }
        // Runs on every creation, including one after a configuration change, once the order data
        // has been read from the intent.
        CartUtil.getCart().clear();
        closeIcon.setOnClickListener(view -> onCloseClick(view));
        viewOrdersText.setOnClickListener(view -> onViewOrdersClick(view));
        viewGoodiesText.setOnClickListener(view -> onViewGoodiesClick(view));
    }

    private void findViews() {
        recyclerView = findViewById(R.id.curated_goodies_recycler_view);
        closeIcon = findViewById(R.id.close_icon);
        orderSuccessfulOrdersCount = findViewById(R.id.order_successful_orders_count);
        codCardView = findViewById(R.id.cod_card_view);
        codAmountText = findViewById(R.id.cod_amount_text);
        orderNoteText = findViewById(R.id.order_note_text);
        viewOrdersText = findViewById(R.id.view_orders_text);
        viewGoodiesText = findViewById(R.id.view_goodies_text);
        curatedGoodiesLayout = findViewById(R.id.curated_goodies_layout);
    }

    /**
     * Requests home data for the stored hub and cityId with the access token. The strip is only
     * filled when the product list is non-empty. An unsuccessful or empty response leaves the
     * goodies layout as it is; only a network failure hides it.
     */
    private void getFoodyHomeData()
    {
        TrendingImageApiClient.getClient(mContext).create(TrendingImageService.class)
                .getFoodyHomeData(preferences.getAccessToken(), Integer.parseInt(preferences.getHubID()),cityId)
                .enqueue(new Callback<FoodyHomeResponse>() {
                    @Override
                    public void onResponse(Call<FoodyHomeResponse> call, Response<FoodyHomeResponse> response) {
                        if(response.isSuccessful()&& response.body()!=null) {

                            if (response.body().getFoodyHomeData() != null && response.body().getFoodyHomeData().getProductListData() != null
                                    && response.body().getFoodyHomeData().getProductListData().size() > 0) {
                                adapter = new CuratedGoodiesImagesOnlyAdapter(response.body().getFoodyHomeData().getProductListData(),NewOrderConfirmedActivity.this);
                                recyclerView.setAdapter(adapter);
                                // The listener is called after every scroll step the ticker makes.
                                // Reaching the last fully visible position triggers the reset.
                                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);
                                        // at the last item: stop, reset the adapter and start scrolling again
                                        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                                            // The ticking runnable and any pending reset are
                                            // removed first, so only one reset runs and scrolling
                                            // stops pushing past the end. After 1 s the adapter is
                                            // re-attached, which rewinds to the first item, and
                                            // scrolling resumes 1 s after that.
                                            mHandler.removeCallbacksAndMessages(null);
                                            mHandler.postDelayed(new Runnable() {
                                                public void run() {
                                                    recyclerView.setAdapter(null);
                                                    recyclerView.setAdapter(adapter);
                                                    mHandler.postDelayed(SCROLLING_RUNNABLE, 1000L);
                                                }
                                            }, 1000L);
                                        }
                                    }
                                });
                                // The first scroll tick comes 300 ms after the adapter is
                                // attached; after that SCROLLING_RUNNABLE keeps itself going.
                                mHandler.postDelayed(SCROLLING_RUNNABLE, 300L);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<FoodyHomeResponse> call, Throwable t) {
                        curatedGoodiesLayout.setVisibility(View.GONE);

                        if(t != null)
                            CustomLog.e("Error foody home", t.toString());
                    }
                });
    }

    /**
     * Bound to the main looper so every posted runnable touches views on the UI thread, even when
     * posted from a network callback.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    public final int pixelsToMove = 30;
    public final int duration = 10;

    /**
     * Re-posts itself every 10 ms and moves 30 px each time, about 3 px per ms or roughly 3000 px
     * per second. It stops when the last item is fully visible, and when the screen is destroyed.
     */
    private final Runnable SCROLLING_RUNNABLE = new Runnable() {
        @Override
        public void run() {
            recyclerView.smoothScrollBy(pixelsToMove, 0);
            mHandler.postDelayed(this, duration);
        }
    };

    /**
     * Posts the access token and reads the server's value as a gap in milliseconds, since it is
     * added to System.currentTimeMillis values. Any failed, empty or unsuccessful reply hides the
     * goodies layout.
     */
    private void getGoodiesData()
    {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", preferences.getAccessToken());

        TrendingImageApiClient.getClient(mContext).create(TrendingImageService.class)
                .getGoodiesData(jsonObject)
                .enqueue(new Callback<OrderConfirmationGoodiesData>() {
                    @Override
                    public void onResponse(Call<OrderConfirmationGoodiesData> call, Response<OrderConfirmationGoodiesData> response) {
                        if(response.isSuccessful() && response.body() != null && response.body().isSuccess()) {

                            long interval = response.body().getValue();
                            long currentTime = System.currentTimeMillis();

                            // Example: stored time 1,000,000 and interval 86,400,000 give a cutoff
                            // of 87,400,000, so goodies show only when now is later. Showing them
                            // moves the stored time to now, so the next window starts from this
                            // showing.
                            if(currentTime > preferences.getOrderPlacedTime() + interval)
                            {
                                curatedGoodiesLayout.setVisibility(View.VISIBLE);
                                preferences.setOrderPlacedTime(currentTime);
                            }
                            else
                            {
                                curatedGoodiesLayout.setVisibility(View.GONE);
                            }
                        }
                        else {
                            curatedGoodiesLayout.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onFailure(Call<OrderConfirmationGoodiesData> call, Throwable t) {
                        curatedGoodiesLayout.setVisibility(View.GONE);

                        if(t != null)
                            CustomLog.e("Goodies Error", t.toString());
                    }
                });
    }


    private void initRecyclerView() {
        // Horizontal and not reversed, so the ticker's positive dx moves toward later items.
        layoutManager = new CenterZoomLayoutManager(this,CenterZoomLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager); /*for horizontal */
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void parseIntentData(Intent intent) {
        if(intent != null) {
            if(intent.hasExtra("addCartData")) {
                regularOrdersAddToCartData = intent.getParcelableExtra("addCartData");
            }
        }
    }

    /**
     * Sorts the added items by getIsRequest: "1" marks a request sent to the seller, and any other
     * value a regular order. getIsRequest must not return null, or equals throws. getOrderedUnits
     * must parse as an int.
     */
    private void setData(){
        List<ServerCartItem> itemsListRegularOrders = new ArrayList<>();
        List<ServerCartItem> itemsListPreOrders = new ArrayList<>();
        Long totalTimeInMins = 0L;
        int amountToBePaid = regularOrdersAddToCartData != null ? regularOrdersAddToCartData.getAmountToBePaid() : 0;
        if(regularOrdersAddToCartData != null && regularOrdersAddToCartData.getAddedItems() != null && !regularOrdersAddToCartData.getAddedItems().isEmpty()) {
            for(int i=0;i<regularOrdersAddToCartData.getAddedItems().size();i++) {
                ServerCartItem serverCartItem = regularOrdersAddToCartData.getAddedItems().get(i);
                totalTimeInMins = totalTimeInMins + Integer.parseInt(serverCartItem.getOrderedUnits());
                if(serverCartItem.getIsRequest().equals("1")) {
                    itemsListPreOrders.add(serverCartItem);
                } else {
                    itemsListRegularOrders.add(serverCartItem);
                }
            }
        }

        if(itemsListRegularOrders.size() > 0)
        {
            orderNoteText.setText(getResources().getString(R.string.please_allow_the_chef_some_flexibility));

            if(itemsListRegularOrders.size() == 1)
            {
                orderSuccessfulOrdersCount.setText(itemsListRegularOrders.size() +" "+ getString(R.string.order_confirmed));
            }
            else
            {
                orderSuccessfulOrdersCount.setText(itemsListRegularOrders.size() +" "+ getString(R.string.orders_confirmed));
            }
        }

        // Runs after the regular-order block, so when both kinds exist the request note and count
        // overwrite the regular ones. Example: 2 regular items and 1 request show "1 " plus the
        // request_sent string.
        if(itemsListPreOrders.size() > 0)
        {
            orderNoteText.setText( "You will be notified as soon as the seller accepts your request");

            if(itemsListPreOrders.size() == 1)
            {
                orderSuccessfulOrdersCount.setText(itemsListPreOrders.size() +" "+ getString(R.string.request_sent));
            }
            else
            {
                orderSuccessfulOrdersCount.setText(itemsListPreOrders.size() +" "+ getString(R.string.requests_sent));
            }
        }

        // amountToBePaid is 0 when no cart data arrived, so the card is hidden in that case.
        if(amountToBePaid > 0)
        {
            codCardView.setVisibility(View.VISIBLE);
            codAmountText.setText("You have to pay Rs " + amountToBePaid + " in Cash for your CoD order while collecting the food.");
        }
        else
        {
            codCardView.setVisibility(View.GONE);
        }
    }
}
