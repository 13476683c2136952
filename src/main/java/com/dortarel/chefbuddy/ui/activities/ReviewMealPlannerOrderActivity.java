/*
 * Lets the user review a planned-meal cart and, on proceed, uploads it to the server before moving
 * to the cash-only or order summary screen. onCreate reads the scheduler list from the intent and
 * wires a RecyclerView adapter whose change callback resets the proceed layout. callProceedClicked
 * first checks the cart for a home-delivery item without an address; if it finds one, it keeps
 * that item's hub id and opens address selection or entry, and the returned address fills the
 * empty rows in onActivityResult. The add-to-cart listener copies server ids onto cart items and
 * handles errors with a dialog or a toast. Dialog choices and the time-passed case call
 * handleAllErroredCartItems, which removes or shrinks the affected items and refreshes the list.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ReviewMealPlannerOrdersAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItem;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.cart.ItemNotAddedException;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.newmappers.AddToCartMapper;
import com.dortarel.chefbuddy.retrofit.pojo.AddToCartData;
import com.dortarel.chefbuddy.retrofit.pojo.Address;
import com.dortarel.chefbuddy.retrofit.pojo.SchedulerDay;
import com.dortarel.chefbuddy.retrofit.pojo.ServerCartItem;
import com.dortarel.chefbuddy.ui.dialogs.DishNotAvailableDialog;
import com.dortarel.chefbuddy.utils.Constants;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

public class ReviewMealPlannerOrderActivity extends ProceedCartActivity {

    private RecyclerView reviewOrderRecyclerView;
    private UserAddressOperations userAddressOperation;
    public List<SchedulerDay> schedulerDataList;
    private ReviewMealPlannerOrdersAdapter reviewOrdersAdapter;

    /**
     * Both dialog choices apply the server's corrections to the cart; choosing another dish also
     * leaves for the landing page afterwards.
     */
    private DishNotAvailableDialog.NotAvailableListener notAvailableListener = new DishNotAvailableDialog.NotAvailableListener() {
        @Override
        public void proceedFurther(List<ServerCartItem> serverCartItems) {
            handleAllErroredCartItems(serverCartItems);
        }

        @Override
        public void selectAnotherDish(List<ServerCartItem> serverCartItems) {
            handleAllErroredCartItems(serverCartItems);
            navigator.gotoFoodyLandingPage();
        }

    };

    /**
     * Holds "-1" until checkForAddressIds records the hub of an unaddressed home-delivery item;
     * callProceedClicked opens no address screen while it is still "-1".
     */
    private String noAddressHubId = "-1";
    /**
     * Passed to the adapter so that edits made inside the list rows reset the proceed layout.
     */
    private CartItemsChanged cartItemsChanged = new CartItemsChanged() {
        @Override
        public void onCartItemsChanged() {
            resetProceedCartLayout();
        }
    };

    static {
        // Runs once when the class loads, before any instance is created, so AppCompat can inflate
        // vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setActivityLayout(R.layout.activity_review_order);
        super.onCreate(savedInstanceState);

        userAddressOperation = new UserAddressOperations(mContext);

        // The key is read with this exact spelling; without it schedulerDataList stays null.
        if (getIntent().hasExtra("schedularDataList")) {
            schedulerDataList = getIntent().getExtras().getParcelableArrayList("schedularDataList");
        }
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.review_meal_order));
        setUpRecyclerVIew();
    }

    /**
     * Uploads only when every home-delivery item has an address; a null or empty JSON cart skips
     * the server call and goes straight on with null data.
     */
    public void callProceedClicked() {

        if (checkForAddressIds()) {

            String jsonItem = CartUtil.getCart().getItemsInJson();

            if (jsonItem != null && !jsonItem.isEmpty()) {

                new AddToCartMapper(mContext).addItems(jsonItem, mAddItemsListener);

            } else {
                handleSuccess(null);
            }
        } else {

            // The hub id comes from the first unaddressed item; with saved addresses the user
            // picks one, otherwise a new address is added for that hub.
            if (!noAddressHubId.equals("-1")) {
                if (userAddressOperation.hasAddresses()) {
                    navigator.gotoSelectAddressActivity(noAddressHubId, "-1");
                } else {
                    navigator.gotoAddAddressActivity(noAddressHubId);

                }
            }
        }
    }


    /**
     * Any cash-only item routes to the cash-only screen first; otherwise straight to the order
     * summary. addToCartData is null when nothing was uploaded.
     */
    private void handleSuccess(AddToCartData addToCartData) {

        List<CartItem> items = CartUtil.getCart().getCashOnlyCartItems();
        if (items != null && !items.isEmpty()) {
            navigator.gotoCashOnlyOrderScreen(addToCartData);
        } else {
            navigator.gotoOrderSummaryScreen(addToCartData, null);
        }
    }

    /**
     * Goes to the order summary without the cash-only check that handleSuccess makes.
     */
    private void callConsolidatedPlaceOrderService(AddToCartData addToCartData) {
        navigator.gotoOrderSummaryScreen(addToCartData, null);
    }

    /**
     * Scans every item and keeps the last one whose dish id matches, so if two cart items share a
     * dish the later one in iteration order is returned; returns null when none match.
     */
    private CartItem getErrorDishId(Collection<CartItem> cartItems,
                      ServerCartItem serverCartItem) {

        CartItem cartItem = null;
        for (CartItem item : cartItems) {
            if (item.getDishId().equals(serverCartItem.getDishId()))
                cartItem = item;
        }

        return cartItem;
    }


    private AddToCartMapper.AddItemsListener mAddItemsListener = new AddToCartMapper.AddItemsListener() {
        @Override
        public void onSuccess(AddToCartData addToCartData) {
            // Server ids are attached before the list refresh and before navigation, so both see
            // the uploaded state.
            addServerIdToAddedCartItems(addToCartData.getAddedItems());
            if (reviewOrdersAdapter != null) {
                reviewOrdersAdapter.notifyDataSetChanged();
            }
            handleSuccess(addToCartData);
        }


        @Override
        public void onError(List<ServerCartItem> addedItems, List<ServerCartItem> erroredItems) {
            // Items that did upload still get their server ids even though others failed.
            addServerIdToAddedCartItems(addedItems);
            Collection<CartItem> cartItems = CartUtil.getCart().getAllItems(true).values();

            // A single error is matched by its text against string resources; a message that
            // matches none of the three does nothing, leaving the cart and screen unchanged.
            if (erroredItems.size() == 1) {
                if (erroredItems.get(0).getErrorMessage().equals(getString(R.string.dish_not_found_error))) {
                    String message = erroredItems.get(0).getErrorMessage();
                    CartItem errorCartDishId = getErrorDishId(cartItems, erroredItems.get(0));
                    showDishNotAvailableDialog(mContext, notAvailableListener, message, errorCartDishId, erroredItems);
                } else if (erroredItems.get(0).getErrorMessage().equals(getString(R.string.not_enough_servings_error))) {
                    String message = erroredItems.get(0).getErrorMessage();
                    CartItem errorCartDishId = getErrorDishId(cartItems, erroredItems.get(0));
                    showDishNotAvailableDialog(mContext, notAvailableListener, message, errorCartDishId, erroredItems);
                } else if (erroredItems.get(0).getErrorMessage().equals(getString(R.string.order_time_passed))) {
                    FoodyBuddyApplication.showToast(ReviewMealPlannerOrderActivity.this, getString(R.string.dish_buy_time_crossed));
                    handleAllErroredCartItems(erroredItems);
                }

            } else if (erroredItems.size() > 1) {
                CartItem errorCartDishId = getErrorDishId(cartItems, erroredItems.get(0));
                showDishNotAvailableDialog(mContext, notAvailableListener, getString(R.string.dish_not_found_error), errorCartDishId, erroredItems);
            }


        }
    };

    /**
     * Items with a null or empty error message are left untouched. For NOT_ENOUGH_SERVINGS, a
     * remaining count of "0" removes the item and a count of "2" sets its quantity to 2; any other
     * error removes it. The list and proceed layout are refreshed afterwards, even when nothing
     * changed.
     */
    private void handleAllErroredCartItems(List<ServerCartItem> erroredItems) {

        for (ServerCartItem serverCartItem : erroredItems) {
            if (serverCartItem.getErrorMessage() != null && !TextUtils.isEmpty(serverCartItem.getErrorMessage())) {
                if (serverCartItem.getErrorMessage().equals("NOT_ENOUGH_SERVINGS")) {
                    if (serverCartItem.getRemainingServings().equals("0")) {
                        removeItemFromCart(serverCartItem);
                    } else {
                        updateServingsCountInCart(serverCartItem);
                    }
                } else {
                    removeItemFromCart(serverCartItem);
                }
            }
        }
        reviewOrdersAdapter.resetData();
        resetProceedCartLayout();
    }

    /**
     * Looks the item up by cart key, sets its quantity from the parsed remaining count and saves
     * it with crateOrUpdate; a missing item or a failed save is silently ignored.
     */
    private void updateServingsCountInCart(ServerCartItem serverCartItem) {

        CartItem item = null;
        try {
            item = CartUtil.getCart().getItemInCart(serverCartItem.getCartKey());
            item.setQuantity(Integer.parseInt(serverCartItem.getRemainingServings()));
            CartUtil.getCart().crateOrUpdate(item);
        } catch (ItemNotAddedException | IOException e) {
        }

    }

    /**
     * Removal is by cart key; an item already gone only prints the stack trace.
     */
    private void removeItemFromCart(ServerCartItem serverCartItem) {
        try {
            CartUtil.getCart().remove(serverCartItem.getCartKey());
        } catch (ItemNotAddedException e) {
            e.printStackTrace();
        }
    }

    private void showDishNotAvailableDialog(Context mContext, DishNotAvailableDialog.NotAvailableListener notAvailableListener, String message, CartItem cartItem, List<ServerCartItem> erroredItems) {
        new DishNotAvailableDialog(
                mContext,
                notAvailableListener,
                message,
                cartItem,
                erroredItems).show();
    }

    /**
     * Server ids are matched to local items by cart key.
     */
    private void addServerIdToAddedCartItems(List<ServerCartItem> addedItems) {

        for (ServerCartItem serverCartItem : addedItems) {
            try {
                CartUtil.getCart()
                        .getItemInCart(serverCartItem.getCartKey())
                        .setServerCartId(serverCartItem.getId());
            } catch (ItemNotAddedException ignored) {
                // item not in cart, nothing to update
            }
        }
    }

    private void setUpRecyclerVIew() {
        reviewOrderRecyclerView = (RecyclerView) findViewById(R.id.review_orders_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        reviewOrderRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created here, so onActivityResult and handleAllErroredCartItems depend on
        // onCreate having run.
        reviewOrdersAdapter = new ReviewMealPlannerOrdersAdapter(mContext, cartItemsChanged);
        reviewOrderRecyclerView.setAdapter(reviewOrdersAdapter);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Constants.REQUEST_CODE_NOTE_TO_CHEF && resultCode == Activity.RESULT_OK) {
            // Position falls back to -1 when the extra is missing and is passed to the adapter
            // unchanged.
            int position = data.getIntExtra("position", -1);
            String currentNote = data.getStringExtra("noteToChef");
            reviewOrdersAdapter.updateNoteToCHef(currentNote, position);
        }

        if (requestCode == Constants.REQUEST_CODE_DELIVERY_OPTIONS && resultCode == Activity.RESULT_OK) {

            // The delivery-options screen returns the edited CartItem, whose option and address id
            // are copied onto that row.
            int position = data.getExtras().getInt("position");
            CartItem item = data.getParcelableExtra("dishesData");
            reviewOrdersAdapter.updateAddressOption(item.getSelectedAddressOption(), item.getSelectedAddressId(), position);

        }
        // A newly added or a selected address fills every home-delivery row still lacking one, so
        // the next proceed can pass checkForAddressIds.
        if (requestCode == Constants.REQUEST_CODE_ADD_HOME_ADDRESS && resultCode == Activity.RESULT_OK) {


            Address address = data.getParcelableExtra("address");
            setAddressIdforUnset(address.getId());

        }
        if (requestCode == Constants.REQUEST_CODE_SELECT_ADDRESS && resultCode == Activity.RESULT_OK) {

            Address address = data.getParcelableExtra("address");
            setAddressIdforUnset(address.getId());

        }
        if (requestCode == Constants.REQUEST_CODE_DELIVERY_TIME_ACTIVITY && resultCode == Activity.RESULT_OK) {
            reviewOrdersAdapter.resetData();
        }
        // These two refresh the list for any result code, including cancel.
        if (requestCode == Constants.REQUEST_CODE_REVIEW_ORDERS) {
            reviewOrdersAdapter.resetData();
        }
        if (requestCode == Constants.REQUEST_CODE_CASH_ONLY_ORDERS){
            reviewOrdersAdapter.resetData();
        }
    }

    /**
     * Sets the address on every home_delivery dish row that has no address yet.
     */
    private void setAddressIdforUnset(String AddressId) {

        for (int i = 0; i < reviewOrdersAdapter.getItemCount(); i++) {

            // view type 0 is a dish row
            if (reviewOrdersAdapter.getItemViewType(i) == 0) {
                if (reviewOrdersAdapter.getItem(i) != null) {

                    // The cast relies on view type 0 rows holding CartItem objects.
                    CartItem cartItem = (CartItem) reviewOrdersAdapter.getItem(i);
                    if (cartItem.getSelectedAddressOption().equals("home_delivery")
                            && cartItem.getSelectedAddressId() == null) {
                        // The row is updated by its adapter position i, not by cart key.
                        reviewOrdersAdapter.updateAddressOption("home_delivery", AddressId, i);
                    }
                }
            }
        }
    }

    /**
     * Stops at the first home-delivery item with a null address id and records its hub. With three
     * items where only the second is unaddressed, the second item's hub is kept and the third is
     * never checked, so only one hub is handled per proceed.
     */
    private boolean checkForAddressIds() {
        for (CartItem item : CartUtil.getCart().getAllItems(true).values()) {
            if (item.getSelectedAddressOption().equals("home_delivery")
                    && item.getSelectedAddressId() == null) {
                noAddressHubId = item.getHubId();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
