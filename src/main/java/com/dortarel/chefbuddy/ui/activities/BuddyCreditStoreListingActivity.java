/*
 * Shows the items that can be bought with buddy credits, keeps a local cart of chosen items, and
 * updates a bottom bar with the item count and credit total. On create, initViews wires the
 * buttons and starts fetchStoreListing, whose callback stores the user's credit balance and builds
 * the list adapter. The adapter reports cart changes through the cart listener, which recomputes
 * the totals and passes the remaining balance back to the adapter. The details and review-order
 * screens receive the cart and balance, and the cart list they return replaces the local one in
 * onActivityResult, which then syncs each listed item's count.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyCreditStoreItemAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditStoreItem;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.BuddyCreditStoreListingResponse;
import com.dortarel.chefbuddy.retrofit.services.BuddyCreditStoreServices;
import com.dortarel.chefbuddy.ui.interfaces.BuddyCreditStoreCartListener;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuddyCreditStoreListingActivity extends BaseActivity {
    private TextView goHome, proceed_to_cart_items_count, proceed_to_cart_total_cost, proceed_to_cart, noOfCredits, viewCreditDetails;
    private RecyclerView storeListingRecyclerview;
    /**
     * Items shown in the list; replaced by the response data once the fetch succeeds, and their
     * cart counts are changed in place in onActivityResult.
     */
    private ArrayList<BuddyCreditStoreItem> buddyCreditStoreItemArrayList = new ArrayList<>();
    private BuddyCreditStoreItemAdapter buddyCreditStoreItemAdapter;
    private LinearLayout creditsLayout, noOrderLayout, proceed_to_cart_layout;
    /**
     * BUDDY_CREDITS is the balance reported by the server. CART_CREDITS is the sum of count times
     * required credits over all cart items, recomputed from zero on each change.
     * TEMP_BUDDY_CREDITS is set to the same value as BUDDY_CREDITS when the listing arrives.
     */
    private int BUDDY_CREDITS = 0, TEMP_BUDDY_CREDITS = 0, CART_CREDITS = 0;
    /**
     * Request code shared by the details screen and the review-order screen, so returns from
     * either are handled by the same branch of onActivityResult.
     */
    private int ITEM_DETAILS_RESULT = 233;
    /**
     * Cart passed as a parcelable list to the details and review screens; onActivityResult
     * replaces it with the list those screens return.
     */
    private ArrayList<BuddyCreditStoreItem> cartItems = new ArrayList<BuddyCreditStoreItem>();
    private LinearLayout bcsOrderHistory;
    private BottomSheetDialog bottomSheetDialog;
    private View sheetView;
    private ImageView options;
    /**
     * Handed to the adapter, which calls it when an item's cart count changes or an item is
     * tapped.
     */
    private BuddyCreditStoreCartListener buddyCreditStoreCartListener = new BuddyCreditStoreCartListener() {
        @Override
        public void onCartUpdatedListener(BuddyCreditStoreItem mCartItem) {
            // Reset because the total is rebuilt below from every cart item, not adjusted by the
            // change alone.
            CART_CREDITS = 0;
            // A changed item is added only when the cart already holds something, its count is
            // positive and an equal item is not yet present; contains relies on the item class's
            // equals.
            if (cartItems != null && cartItems.size() > 0 && mCartItem.getCartCount() > 0 && !cartItems.contains(mCartItem)) {
                cartItems.add(mCartItem);
            } else if (cartItems != null && cartItems.size() > 0 && cartItems.contains(mCartItem)) {
                // For an item already in the cart, the new count is copied onto the entry whose
                // store id matches ignoring case, so a count of zero leaves the entry in the cart
                // with zero rather than removing it.
                for (int k = 0; k < cartItems.size(); k++) {
                    if (cartItems.get(k).getStore_id().equalsIgnoreCase(mCartItem.getStore_id())) {
                        cartItems.get(k).setCartCount(mCartItem.getCartCount());
                    }
                }
            } else if (cartItems.size() == 0) {
                // The first item goes into an empty cart whatever its count.
                cartItems.add(mCartItem);
            }
            if (cartItems != null && cartItems.size() > 0) {
                proceed_to_cart_items_count.setVisibility(View.VISIBLE);
                proceed_to_cart_total_cost.setVisibility(View.VISIBLE);
                proceed_to_cart_layout.setVisibility(View.VISIBLE);
                int ITEMS_IN_CART = 0;
                // Example: one item of 50 credits with count 2 and one of 30 with count 1 give
                // CART_CREDITS 130 and ITEMS_IN_CART 3, shown as "3 ITEMS SELECTED" and "130 BUDDY
                // CREDITS".
                for (BuddyCreditStoreItem buddyCreditStoreItem : cartItems) {
                    CART_CREDITS += buddyCreditStoreItem.getCartCount() * buddyCreditStoreItem.getRequired_buddy_credits();
                    ITEMS_IN_CART += buddyCreditStoreItem.getCartCount();
                }
                if (ITEMS_IN_CART == 1) {
                    proceed_to_cart_items_count.setText(ITEMS_IN_CART + " ITEM SELECTED");
                } else if (ITEMS_IN_CART > 1) {
                    proceed_to_cart_items_count.setText(ITEMS_IN_CART + " ITEMS SELECTED");
                } else if (ITEMS_IN_CART <= 0) {
                    // All cart entries have count zero, so the bar is hidden and the adapter is
                    // given the full balance.
                    CART_CREDITS = 0;
                    if (buddyCreditStoreItemAdapter != null) {
                        buddyCreditStoreItemAdapter.updateViews(BUDDY_CREDITS - CART_CREDITS);
                        buddyCreditStoreItemAdapter.notifyDataSetChanged();
                    }
                    proceed_to_cart_layout.setVisibility(View.GONE);
                }
                if (buddyCreditStoreItemAdapter != null) {
                    // The adapter receives the credits left after the cart, for example 200 - 130
                    // = 70.
                    buddyCreditStoreItemAdapter.updateViews(BUDDY_CREDITS - CART_CREDITS);
                    buddyCreditStoreItemAdapter.notifyDataSetChanged();
                }
                proceed_to_cart_total_cost.setText(CART_CREDITS + " BUDDY CREDITS");
            } else {
                // Empty cart: nothing is owed, so the full balance goes to the adapter and the bar
                // is hidden.
                CART_CREDITS = 0;
                if (buddyCreditStoreItemAdapter != null) {
                    buddyCreditStoreItemAdapter.updateViews(BUDDY_CREDITS - CART_CREDITS);
                    buddyCreditStoreItemAdapter.notifyDataSetChanged();
                }
                proceed_to_cart_layout.setVisibility(View.GONE);
            }
        }

        @Override
        public void gotoDetailsActivity(BuddyCreditStoreItem mClickedItem) {
            // The details screen gets the tapped item, the whole cart and the balance; its result
            // returns to onActivityResult under ITEM_DETAILS_RESULT.
            startActivityForResult(new Intent(BuddyCreditStoreListingActivity.this, BuddyCreditStoreItemDetailsActivity.class).putExtra("StoreItem", mClickedItem).putParcelableArrayListExtra("CART_ITEMS", cartItems).putExtra("BUDDY_CREDITS", BUDDY_CREDITS), ITEM_DETAILS_RESULT);
        }
    };

    @Override
    public void onBackPressed() {
        // During the onboarding flow, back opens the landing page as the root of a fresh task,
        // clearing the screens beneath; in every case this screen then finishes.
        if (FoodyBuddyApplication.getInstance().isOnboardingFlow()) {
            Intent intent = new Intent(this, BuddyLandingPage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before initViews runs, since initViews looks up every view in it by
        // id.
        setContentView(R.layout.buddy_credit_store_listing_activity);
        super.onCreate(savedInstanceState);
        setUpToolBar();
        initViews();
    }

    private void openReviewOrder(View view) {
        // The review screen gets the cart and balance under the same request code, so its returned
        // cart is merged just like one from the details screen.
        Intent intent2 = new Intent(this, BuddyCreditStoreReviewOrderActivity.class);
        intent2.putParcelableArrayListExtra("CART_ITEMS", cartItems);
        intent2.putExtra("BUDDY_CREDITS", BUDDY_CREDITS);
        startActivityForResult(intent2, ITEM_DETAILS_RESULT);
    }

    private void onBackTapped(View view) {
        onBackPressed();
    }

    private void openBuddyCredits(View view) {
        navigator.gotoBuddyCreditsActivity();
    }

    private void openOrderHistory(View view) {
        // The sheet is closed before leaving so it is not still showing when the user comes back.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        Intent intent1 = new Intent(this, BuddyCreditStoreOrderHistoryActivity.class);
        startActivity(intent1);
    }

    private void onBackIconTapped(View view) {
        onBackPressed();
    }

    private void fetchStoreListing() {
        // The stored access token is the only content of the request body.
        TokenOnlyRequestObject requestObject = new TokenOnlyRequestObject(preferences.getAccessToken());
        BuddyCreditStoreServices buddyAPIServices = TrendingImageApiClient.getClient(this).create(BuddyCreditStoreServices.class);
        Call<BuddyCreditStoreListingResponse> responseCall = buddyAPIServices.getAllStoreItems(requestObject);
        CustomLog.e("Chef Buddy", responseCall.request().url().toString());

        // The spinner stays up until either the response or the failure callback dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(BuddyCreditStoreListingActivity.this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        responseCall.enqueue(new Callback<BuddyCreditStoreListingResponse>() {
            @Override
            public void onResponse(Call<BuddyCreditStoreListingResponse> call, Response<BuddyCreditStoreListingResponse> response) {
                progressDialog.dismiss();
                // Both the HTTP status and the server's own success flag must pass; otherwise the
                // empty state is shown.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    final BuddyCreditStoreListingResponse buddyCreditStoreListingResponse = response.body();
                    // The balance is stored and shown before the list check, so the header shows
                    // it even when the listing is empty.
                    BUDDY_CREDITS = TEMP_BUDDY_CREDITS = buddyCreditStoreListingResponse.getBuddyCredits();
                    noOfCredits.setText("You have " + BUDDY_CREDITS + " Buddy Credits");
                    if (buddyCreditStoreListingResponse != null && buddyCreditStoreListingResponse.getData() != null && buddyCreditStoreListingResponse.getData().size() > 0) {
                        creditsLayout.setVisibility(View.VISIBLE);
                        noOrderLayout.setVisibility(View.GONE);
                        storeListingRecyclerview.setVisibility(View.VISIBLE);
                        // A new adapter is built on each successful fetch, given the balance and
                        // the cart listener; the cart itself is not cleared here.
                        buddyCreditStoreItemArrayList = buddyCreditStoreListingResponse.getData();
                        buddyCreditStoreItemAdapter = new BuddyCreditStoreItemAdapter(BuddyCreditStoreListingActivity.this, BUDDY_CREDITS, buddyCreditStoreCartListener, buddyCreditStoreItemArrayList);
                        storeListingRecyclerview.setAdapter(buddyCreditStoreItemAdapter);
                    } else {
                        creditsLayout.setVisibility(View.GONE);
                        noOrderLayout.setVisibility(View.VISIBLE);
                        storeListingRecyclerview.setVisibility(View.GONE);
                    }
                } else {
                    creditsLayout.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.VISIBLE);
                    storeListingRecyclerview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BuddyCreditStoreListingResponse> call, Throwable t) {
                progressDialog.dismiss();
                // The toast includes the throwable's text, and the empty state replaces the list.
                CustomLog.e("Error Notifying Buddies", t.toString());
                Toast.makeText(BuddyCreditStoreListingActivity.this, "Error fetching list : " + t.toString(), Toast.LENGTH_SHORT).show();
                creditsLayout.setVisibility(View.GONE);
                noOrderLayout.setVisibility(View.VISIBLE);
                storeListingRecyclerview.setVisibility(View.GONE);
            }
        });
    }

    private void initViews() {
        goHome = findViewById(R.id.goHome);
        proceed_to_cart_items_count = findViewById(R.id.proceed_to_cart_items_count);
        proceed_to_cart_total_cost = findViewById(R.id.proceed_to_cart_total_cost);
        proceed_to_cart = findViewById(R.id.proceed_to_cart);
        noOfCredits = findViewById(R.id.noOfCredits);
        viewCreditDetails = findViewById(R.id.viewCreditDetails);
        creditsLayout = findViewById(R.id.creditsLayout);
        noOrderLayout = findViewById(R.id.noOrderLayout);
        proceed_to_cart_layout = findViewById(R.id.proceed_to_cart_layout);
        storeListingRecyclerview = findViewById(R.id.storeListingRecyclerview);
        // Vertical, non-reversed list.
        storeListingRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        proceed_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReviewOrder(v);
            }
        });
        goHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackTapped(v);
            }
        });
        // The request is sent while the rest of the views are still being wired; its callbacks run
        // later on the main thread.
        fetchStoreListing();
        viewCreditDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBuddyCredits(v);
            }
        });
        options = findViewById(R.id.options);
        // The sheet is assigned further down this method, so by the time a tap reaches this
        // listener it already exists.
        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.show();
            }
        });
        bottomSheetDialog = new BottomSheetDialog(this);
        // Inflated without a parent view, as the sheet's own content.
        sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_buddy_credit_store, null);
        bottomSheetDialog.setContentView(sheetView);
        bcsOrderHistory = sheetView.findViewById(R.id.bcsOrderHistory);
        bcsOrderHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderHistory(v);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackIconTapped(v);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ITEM_DETAILS_RESULT) {
            // The returned list replaces the cart entirely rather than being merged with it.
            cartItems = data.getParcelableArrayListExtra("CART_ITEMS");
            // Totals are rebuilt from the returned cart using the same count times credits sum as
            // the cart listener.
            CART_CREDITS = 0;
            if (cartItems != null && cartItems.size() > 0) {
                proceed_to_cart_items_count.setVisibility(View.VISIBLE);
                proceed_to_cart_total_cost.setVisibility(View.VISIBLE);
                proceed_to_cart_layout.setVisibility(View.VISIBLE);
                int ITEMS_IN_CART = 0;
                for (BuddyCreditStoreItem buddyCreditStoreItem : cartItems) {
                    CART_CREDITS += buddyCreditStoreItem.getCartCount() * buddyCreditStoreItem.getRequired_buddy_credits();
                    ITEMS_IN_CART += buddyCreditStoreItem.getCartCount();
                }
                if (ITEMS_IN_CART == 1) {
                    proceed_to_cart_items_count.setText(ITEMS_IN_CART + " ITEM SELECTED");
                } else if (ITEMS_IN_CART > 1) {
                    proceed_to_cart_items_count.setText(ITEMS_IN_CART + " ITEMS SELECTED");
                } else if (ITEMS_IN_CART <= 0) {
                    if (buddyCreditStoreItemAdapter != null) {
                        buddyCreditStoreItemAdapter.updateViews(BUDDY_CREDITS - CART_CREDITS);
                        buddyCreditStoreItemAdapter.notifyDataSetChanged();
                    }
                    proceed_to_cart_layout.setVisibility(View.GONE);
                }

                // The item edited on the details screen, when present; its count is copied onto
                // the listed item with the same store id, ignoring case.
                final BuddyCreditStoreItem buddyCreditStoreItem = data.getParcelableExtra("RETURN");
                for (int i = 0; i < buddyCreditStoreItemArrayList.size(); i++) {
                    if (buddyCreditStoreItem != null && buddyCreditStoreItemArrayList.get(i).getStore_id() != null && buddyCreditStoreItemArrayList.get(i).getStore_id().equalsIgnoreCase(buddyCreditStoreItem.getStore_id())) {
                        buddyCreditStoreItemArrayList.get(i).setCartCount(buddyCreditStoreItem.getCartCount());
                    }
                    // Every listed item is then synced with the cart: one not found in the cart
                    // gets count zero, one found takes the count of its equal cart entry.
                    if (!cartItems.contains(buddyCreditStoreItemArrayList.get(i))) {
                        buddyCreditStoreItemArrayList.get(i).setCartCount(0);
                    } else {
                        for (BuddyCreditStoreItem buddyCreditStoreItem1 : cartItems) {
                            if (buddyCreditStoreItem1.equals(buddyCreditStoreItemArrayList.get(i))) {
                                buddyCreditStoreItemArrayList.get(i).setCartCount(buddyCreditStoreItem1.getCartCount());
                            }
                        }
                    }
                }
                if (buddyCreditStoreItemAdapter != null) {
                    // The adapter is given the balance left after the cart so its rows match the
                    // returned totals.
                    buddyCreditStoreItemAdapter.updateViews(BUDDY_CREDITS - CART_CREDITS);
                    buddyCreditStoreItemAdapter.notifyDataSetChanged();
                }
                proceed_to_cart_total_cost.setText(CART_CREDITS + " BUDDY CREDITS");
            } else {
                // Cart missing or empty: every listed item's count is reset to zero, and the
                // adapter gets the full balance since CART_CREDITS is still zero.
                for (int i = 0; i < buddyCreditStoreItemArrayList.size(); i++) {
                    buddyCreditStoreItemArrayList.get(i).setCartCount(0);
                }
                if (buddyCreditStoreItemAdapter != null) {
                    buddyCreditStoreItemAdapter.updateViews(BUDDY_CREDITS - CART_CREDITS);
                    buddyCreditStoreItemAdapter.notifyDataSetChanged();
                }
                proceed_to_cart_layout.setVisibility(View.GONE);
            }
        }
    }
}
