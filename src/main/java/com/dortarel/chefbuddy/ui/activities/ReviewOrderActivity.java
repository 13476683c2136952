/*
 * Shows the cart for review in a list and, when the user proceeds, checks that every home-delivery
 * item has an address before sending the cart as JSON to the server through AddToCartMapper. If an
 * item has no address, the user is sent to pick or add one, and the chosen address comes back
 * through onActivityResult to be written into the rows that lack one. On success, the server's
 * cart ids are copied onto the local items and the user moves on to the order summary or the
 * cash-only screen. On error, rejected items are logged, shown in a dialog, and then removed or
 * cut to the remaining servings. Several handlers reset or notify the shared adapter after the
 * cart changes.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ReviewOrdersAdapter;
import com.dortarel.chefbuddy.app.Analytics;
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
import java.util.HashMap;
import java.util.List;

public class ReviewOrderActivity extends ProceedCartActivity {

    /**
     * Filled from the launching intent's "schedularDataList" extra when it is present, and null
     * otherwise.
     */
    public List<SchedulerDay> schedulerDataList;
    private RecyclerView reviewOrderRecyclerView;
    private ReviewOrdersAdapter reviewOrdersAdapter;
    private UserAddressOperations userAddressOperation;

    /**
     * Both dialog choices first clean the cart using the full errored list; only selectAnotherDish
     * then leaves for the landing page.
     */
    public DishNotAvailableDialog.NotAvailableListener notAvailableListener = new DishNotAvailableDialog.NotAvailableListener() {
        @Override
        public void selectAnotherDish(List<ServerCartItem> errorCartItems) {
            handleAllErroredCartItems(errorCartItems);
            navigator.gotoFoodyLandingPage();
        }

        @Override
        public void proceedFurther(List<ServerCartItem> errorCartItems) {
            // Handle all the cart items
            handleAllErroredCartItems(errorCartItems);
        }
    };
    /**
     * A value of "-1" means no home-delivery item without an address has been found.
     * checkForAddressIds overwrites it with the hub of the first such item, and callProceedClicked
     * opens an address screen only when it differs from "-1".
     */
    private String noAddressHubId = "-1";
    /**
     * Given to the adapter, so that edits made inside the list refresh the proceed layout.
     */
    private CartItemsChanged cartItemsChanged = new CartItemsChanged() {
        @Override
        public void onCartItemsChanged() {
            resetProceedCartLayout();
        }
    };

    /**
     * Receives the result of the add-to-cart request started by callProceedClicked.
     */
    private AddToCartMapper.AddItemsListener mAddItemsListener = new AddToCartMapper.AddItemsListener() {
        @Override
        public void onSuccess(AddToCartData addToCartData) {
            // The server ids are recorded first, so local items carry them before the list redraws
            // and handleSuccess navigates.
            addServerIdToAddedCartItems(addToCartData.getAddedItems());
            if (reviewOrdersAdapter != null) {
                reviewOrdersAdapter.notifyDataSetChanged();
            }
            handleSuccess(addToCartData);
        }

        @Override
        public void onError(List<ServerCartItem> addedItems, List<ServerCartItem> errorCartItems) {
            // Even on error, some items may have been accepted, so their server ids are stored as
            // well.
            addServerIdToAddedCartItems(addedItems);

            Collection<CartItem> cartItemsCollections = CartUtil.getCart().getAllItems(false).values();

            // With one error, the message text is matched exactly against three string resources.
            // A message matching none of them leaves the cart and screen as they are.
            if (errorCartItems.size() == 1) {

                if (errorCartItems.get(0).getErrorMessage().equals(getString(R.string.dish_not_found_error))) {
                    // Gets the dish_id of the error dish
                    String dishErrorMsg = errorCartItems.get(0).getErrorMessage();
                    // May be null if no local cart item has the errored dish id.
                    CartItem dish_not_found_cartItem = getErrorDishId(cartItemsCollections, errorCartItems.get(0));
                    showDishNotAvailableDialog(mContext, notAvailableListener, dishErrorMsg, dish_not_found_cartItem,
                            errorCartItems);

                } else if (errorCartItems.get(0).getErrorMessage().equals(getString(R.string.not_enough_servings_error))) {

                    // Not enough servings uses the same dialog as dish-not-found, showing the
                    // server's own message.
                    String dishErrorMsg = errorCartItems.get(0).getErrorMessage();
                    CartItem dish_not_found_cartItem = getErrorDishId(cartItemsCollections, errorCartItems.get(0));
                    showDishNotAvailableDialog(mContext, notAvailableListener, dishErrorMsg, dish_not_found_cartItem,
                            errorCartItems);

                } else if (errorCartItems.get(0).getErrorMessage().equals(getString(R.string.order_time_passed))) {

                    // An expired order time logs an analytics event per dish, then shows a toast
                    // and cleans the cart directly without a dialog.
                    HashMap<String, String> cartItem = new HashMap<>();

                    if (errorCartItems.get(0) != null) {
                        cartItem.put("Dish_Id", errorCartItems.get(0).getDishId());
                        cartItem.put("User id", preferences.getUserId());
                        cartItem.put("User name", preferences.getUserName());
                        cartItem.put("Dish_Name", errorCartItems.get(0).getDishName());
                        cartItem.put("Dish_Hub_Id", errorCartItems.get(0).getHubId());
                        cartItem.put("Source", "APP");
                    }

                    Analytics.logEvent("Dish Expired", cartItem);

                    FoodyBuddyApplication.showToast(ReviewOrderActivity.this, getString(R.string.dish_buy_time_crossed));
                    // Handle all the cart items
                    handleAllErroredCartItems(errorCartItems);
                }

            } else if (errorCartItems.size() > 1) {

            /*
             Analytics event for Add Order Time Pass Case
             */
                for (ServerCartItem item : errorCartItems) {
                    // Here the match ignores case, unlike the single-error branch. Only items
                    // whose order time passed are logged.
                    if (item.getErrorMessage().equalsIgnoreCase(getString(R.string.order_time_passed))) {

                        HashMap<String, String> cartItem = new HashMap<>();

                        cartItem.put("Dish_Id", item.getDishId());
                        cartItem.put("User id", preferences.getUserId());
                        cartItem.put("User name", preferences.getUserName());
                        cartItem.put("Dish_Name", item.getDishName());
                        cartItem.put("Dish_Hub_Id", item.getHubId());
                        cartItem.put("Source", "APP");

                        Analytics.logEvent("Dish Expired", cartItem);
                    }
                }

                // With several errors, one dialog is shown for the first errored item and always
                // uses the dish-not-found message, whatever the individual messages are.
                CartItem dish_not_found_cartItem = getErrorDishId(cartItemsCollections, errorCartItems.get(0));
                showDishNotAvailableDialog(mContext, notAvailableListener, getString(R.string.dish_not_found_error),
                        dish_not_found_cartItem, errorCartItems);

            }
        }
    };

    static {
        // Runs once when the class loads, letting vector drawable resources be used through
        // AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Gets the Error dish in the Cart
     */
    private CartItem getErrorDishId(Collection<CartItem> cartItemsCollections, ServerCartItem errorCartItem) {
        CartItem error_cartItem = null;

        // No break: if several cart items share the dish id, the last one wins. Returns null when
        // none match.
        for (CartItem item : cartItemsCollections) {
            if (item.getDishId().equals(errorCartItem.getDishId())) {
                error_cartItem = item;
            }
        }

        return error_cartItem;
    }

    /**
     * Saves the server generated cartId to the client cart
     *
     * @param addedItems
     */
    private void addServerIdToAddedCartItems(final List<ServerCartItem> addedItems) {
        for (ServerCartItem serverCartItem : addedItems) {
            // Items whose cart key is no longer in the local cart are skipped silently.
            try {
                CartItem ccartItem = CartUtil.getCart().getItemInCart(serverCartItem.getCartKey());
                ccartItem.setServerCartId(serverCartItem.getId());
            } catch (ItemNotAddedException ignored) {
            }
        }
    }

    /**
     * Checks for SelectAddress events in the summary adapter
     */
    private boolean checkForAddressIds() {
        // Returns false at the first home-delivery item with no address and records its hub.
        // Returns true when all such items have addresses, including for an empty cart.
        for (CartItem cartItem : CartUtil.getCart().getAllItems(false).values()) {
            if (cartItem.getSelectedAddressOption().equals("home_delivery") && cartItem.getSelectedAddressId() == null) {
                noAddressHubId = cartItem.getHubId();
                return false;
            }
        }
        return true;
    }

    /**
     * Handle errors in cart items based on error message
     *
     * @param allErroredCartItems
     */
    private void handleAllErroredCartItems(List<ServerCartItem> allErroredCartItems) {
        // Items with a null or empty message are left untouched. Any message other than
        // "NOT_ENOUGH_SERVINGS" removes the item. For example, a remaining count of "2" sets the
        // quantity to 2, while "0" removes the item.
        for (ServerCartItem cartItem : allErroredCartItems) {
            if (cartItem.getErrorMessage() != null && !TextUtils.isEmpty(cartItem.getErrorMessage())) {
                if (cartItem.getErrorMessage().equals("NOT_ENOUGH_SERVINGS")) {
                    // If servings 0 then remove the cart item else update its quantity
                    if (cartItem.getRemainingServings().equals("0")) {
                        removeItemFromCart(cartItem);
                    } else {
                        updateServingsCountInCart(cartItem);
                    }
                } else {
                    removeItemFromCart(cartItem);
                }
            }
        }
        // Done once after the loop, so the list and the proceed layout reflect the final cart.
        reviewOrdersAdapter.resetData();
        resetProceedCartLayout();
    }

    /**
     * Handles success response from the server
     */
    private void handleSuccess(AddToCartData addToCartData) {
        // Get cashOnly Items if any
        List<CartItem> cashOnlyCartItems = CartUtil.getCart().getCashOnlyCartItems();
        // addToCartData is null when callProceedClicked found an empty cart JSON. Any cash-only
        // item routes the user to the cash-only screen instead of the summary.
        if (cashOnlyCartItems == null || cashOnlyCartItems.isEmpty()) {
            navigator.gotoOrderSummaryScreen(addToCartData, null);
        } else {
            navigator.gotoCashOnlyOrderScreen(addToCartData);
        }
    }

    private void removeItemFromCart(ServerCartItem serverCartItem) {
        try {
            // A key missing from the cart only prints the stack trace.
            CartUtil.getCart().remove(serverCartItem.getCartKey());
        } catch (ItemNotAddedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the home_delivery addressId val based on user selection
     */
    private void setAddressIdforUnset(String addressId) {
        // Rows of view type 0 hold CartItems. Every home_delivery item that has no address yet
        // gets the new address.
        for (int i = 0; i < reviewOrdersAdapter.getItemCount(); i++) {
            if (reviewOrdersAdapter.getItemViewType(i) == 0) {
                CartItem cartItem = (CartItem) reviewOrdersAdapter.getItem(i);
                if (cartItem != null && cartItem.getSelectedAddressOption().equals("home_delivery")
                        && cartItem.getSelectedAddressId() == null) {
                    // The hub is not checked, so one chosen address is applied to every
                    // unaddressed home-delivery row.
                    reviewOrdersAdapter.updateAddressOption("home_delivery", addressId, i);
                }
            }
        }
    }

    /**
     * Setter for the recycler view
     */
    private void setUpRecyclerVIew() {
        reviewOrderRecyclerView = findViewById(R.id.review_orders_recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        reviewOrderRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter must exist before any handler runs, because several of them call it without
        // a null check.
        reviewOrdersAdapter = new ReviewOrdersAdapter(mContext, cartItemsChanged);
        reviewOrderRecyclerView.setAdapter(reviewOrdersAdapter);
    }

    /**
     * Shows the dialog
     */
    private void showDishNotAvailableDialog(Context context, DishNotAvailableDialog.NotAvailableListener notAvailableListener, String errorMessage,
                                            CartItem cartItem, List<ServerCartItem> allErroredCartItems) {
        // The dialog receives the whole errored list, so either listener choice can process every
        // errored item.
        DishNotAvailableDialog dishNotAvailableDialog = new DishNotAvailableDialog(context, notAvailableListener,
                errorMessage, cartItem, allErroredCartItems);
        dishNotAvailableDialog.show();
    }

    /**
     * Updates quantity of dish in the cart
     */
    private void updateServingsCountInCart(ServerCartItem serverCartItem) {
        try {
            CartItem item = CartUtil.getCart().getItemInCart(serverCartItem.getCartKey());
            // The cart quantity becomes the server's remaining servings and is then saved. Lookup
            // and save exceptions are ignored.
            item.setQuantity(Integer.parseInt(serverCartItem.getRemainingServings()));
            CartUtil.getCart().crateOrUpdate(item);
        } catch (ItemNotAddedException | IOException ignored) {
        }
    }

    public void callProceedClicked() {
        // The address check runs first; the server is contacted only when every home-delivery item
        // has an address.
        if (checkForAddressIds()) {
            String itemsInJson = CartUtil.getCart().getItemsInJson();
            if (itemsInJson == null || itemsInJson.isEmpty()) {
                // An empty cart JSON skips the server and goes straight to handleSuccess with null
                // data.
                handleSuccess(null);
            } else {
                AddToCartMapper addToCartMapper = new AddToCartMapper(mContext);
                addToCartMapper.addItems(itemsInJson, mAddItemsListener);
            }
        } else if (!noAddressHubId.equals("-1")) {
            // The user chooses from saved addresses when there are any; otherwise they add a new
            // one for that hub.
            if (userAddressOperation.hasAddresses()) {
                navigator.gotoSelectAddressActivity(noAddressHubId, "-1");
            } else {
                navigator.gotoAddAddressActivity(noAddressHubId);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // These checks are independent ifs, so each request code is handled on its own. The
        // position defaults to -1 when the extra is missing.
        if (requestCode == Constants.REQUEST_CODE_NOTE_TO_CHEF && resultCode == RESULT_OK) {
            int position = data.getIntExtra("position", -1);
            String noteToChef = data.getStringExtra("noteToChef");
            reviewOrdersAdapter.updateNoteToCHef(noteToChef, position);

        }

        if (requestCode == Constants.REQUEST_CODE_DELIVERY_OPTIONS && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            int position = extras.getInt("position");
            CartItem cartItem = data.getParcelableExtra("dishesData");
            // The returned item carries the chosen option and address, which are applied to the
            // row at the returned position.
            reviewOrdersAdapter.updateAddressOption(cartItem.getSelectedAddressOption(), cartItem.getSelectedAddressId(), position);
        }

        /*
         * After Selecting from a hub with home_delivery option
         * Updates our cart
         */
        if (requestCode == Constants.REQUEST_CODE_ADD_HOME_ADDRESS && resultCode == RESULT_OK) {
            Address resultAddress = data.getParcelableExtra("address");
            // Fills in every home-delivery row still lacking an address with the new address's id.
            setAddressIdforUnset(resultAddress.getId());
        }

        /*
         * After Adding from a hub with home_delivery option
         * Updates our cart
         */
        if (requestCode == Constants.REQUEST_CODE_SELECT_ADDRESS && resultCode == RESULT_OK) {
            Address resultAddress = data.getParcelableExtra("address");
            setAddressIdforUnset(resultAddress.getId());
        }

        if (requestCode == Constants.REQUEST_CODE_DELIVERY_TIME_ACTIVITY && resultCode == RESULT_OK) {
            reviewOrdersAdapter.resetData();
        }

        // Unlike the cases above, this refresh and the cash-only one happen whatever the result
        // code.
        if (requestCode == Constants.REQUEST_CODE_REVIEW_ORDERS) {
            reviewOrdersAdapter.resetData();
        }

        if (requestCode == Constants.REQUEST_CODE_CASH_ONLY_ORDERS) {
            reviewOrdersAdapter.resetData();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the activity after the base back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setActivityLayout(R.layout.activity_review_order);
        super.onCreate(savedInstanceState);
        userAddressOperation = new UserAddressOperations(mContext);
        setUpToolBar();

        if (getIntent().hasExtra("schedularDataList")) {
            Bundle bundleData = getIntent().getExtras();
            schedulerDataList = bundleData.getParcelableArrayList("schedularDataList");
        }

        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.review_order));
        // The recycler and adapter are set up last, after the toolbar and intent data are in
        // place.
        setUpRecyclerVIew();
    }
}
