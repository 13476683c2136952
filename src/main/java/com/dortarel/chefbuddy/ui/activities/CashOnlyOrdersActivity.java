/*
 * Shows the cart's cash-only items, has the user accept paying for them in cash, then adds them to
 * the server cart and pays for them as cash on delivery. onCreate reads optional regular-order
 * cart data from the intent, builds the views and calls setData, which rebuilds the list from the
 * shared cart held by CartUtil. When the checkbox is ticked, Confirm calls AddToCartMapper; its
 * success listener calls MakePaymentMapper, whose success listener updates wallet credits and
 * moves to a success screen. Server errors either show DishNotAvailableDialog or prune the cart
 * directly, and then setData redraws. Back navigation while a regular-order cart exists opens
 * OrderClearDialog, which removes that cart on the server; isClearCashOnlyCart decides where the
 * app goes once that removal succeeds.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.CashOnlyOrdersAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItem;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.cart.ItemNotAddedException;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.newmappers.AddToCartMapper;
import com.dortarel.chefbuddy.newmappers.MakePaymentMapper;
import com.dortarel.chefbuddy.newmappers.RemoveCartItemsMapper;
import com.dortarel.chefbuddy.retrofit.pojo.AddToCartData;
import com.dortarel.chefbuddy.retrofit.pojo.OrderTypeDetails;
import com.dortarel.chefbuddy.retrofit.pojo.ServerCartItem;
import com.dortarel.chefbuddy.ui.dialogs.DishNotAvailableDialog;
import com.dortarel.chefbuddy.ui.dialogs.OrderClearDialog;
import com.dortarel.chefbuddy.utils.Navigator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CashOnlyOrdersActivity extends BaseActivity implements View.OnClickListener {

    private CashOnlyOrdersAdapter cashOnlyOrdersAdapter;
    private RecyclerView reviewOrderRecyclerView;
    /**
     * Sorted snapshot of the cash-only cart items, rebuilt by every setData call; onClick reads
     * whether it is empty to choose between proceeding and placing the cash-only order.
     */
    private List<CartItem> values;
    private Toolbar toolbar;
    private LinearLayout acceptLayout;
    private RelativeLayout bottomLayout;
    private ImageView acceptImageView;
    private TextView confirmTextView;
    /**
     * Flipped by taps on acceptLayout; Confirm starts the add-to-cart call only while this is
     * true, so the first Confirm on a fresh screen only shows a toast.
     */
    private boolean isChecked = false;
    /**
     * Replaced in setData by the cart's details; its other-orders count later decides which
     * success screen the payment listener opens.
     */
    private OrderTypeDetails orderTypeDetails;
    private TextView cashOnlyOrdersCountTextView;
    private TextView otherOrdersCountTextView;
    /**
     * Set only when the intent carries "addCartData"; when non-null, back navigation asks before
     * clearing this cart, and an empty cash-only list can still proceed to the order summary.
     */
    private AddToCartData regularOrdersAddToCartData;
    private TextView cashOnlyOrdersPriceSummaryTextView;
    private Navigator navigator;
    private ScrollView contentView;
    private LinearLayout emptyCODLayout;
    /**
     * Set to true only in selectAnotherDish and reset by both back paths; removeItemsListener
     * reads it to choose the landing page over a plain finish.
     */
    private boolean isClearCashOnlyCart = false;
    /**
     * Orders items by ascending getDateForSort value, so the earliest item is listed first.
     */
    private Comparator<? super CartItem> comparator = new Comparator<CartItem>() {
        @Override
        public int compare(CartItem o1, CartItem o2) {
            return o1.getDateForSort().compareTo(o2.getDateForSort());
        }
    };
    /**
     * Holds the add-to-cart response for the cash-only items; the payment listener needs it, and
     * it may still be null when Confirm passes it to the order summary.
     */
    private AddToCartData cashOnlyAddToCartData;
    /**
     * Passed to the adapter, which calls it when the user edits items, so the labels, counts and
     * price are rebuilt from the cart.
     */
    private CartItemsChanged cartItemsChanged = new CartItemsChanged() {
        @Override
        public void onCartItemsChanged() {
            setData();
        }
    };
    private MakePaymentMapper.PaymentListener paymentListener = new MakePaymentMapper.PaymentListener() {
        @Override
        public void onSuccess(String paymentMethod, String txId, String paidAmount) {
            // Only the cash-on-delivery method this screen requests gets handled; a success for
            // any other method does nothing.
            if (paymentMethod.equals("CASH_ON_DLY")) {
                // Credits are adjusted before leaving, so the next screen reads the reduced
                // balance.
                changeWalletData(cashOnlyAddToCartData);
                // Both conditions are needed for the combined success screen, which takes both
                // responses; otherwise only the cash-only response is shown.
                if (orderTypeDetails.getOtherOrdersCount() > 0 && regularOrdersAddToCartData != null) {
                    CartUtil.getCart().updateCartItems(cashOnlyAddToCartData);
                    navigator.gotoCODOrdersSuccessScreen(regularOrdersAddToCartData, cashOnlyAddToCartData);
                    finish();
                } else {
                    navigator.gotoOrderSuccessfulScreen(cashOnlyAddToCartData, null);
                    finish();
                }
            }
        }

        @Override
        public void onFailure(String msg) {
            // The message from the mapper is dropped and a generic server error is shown instead.
            FoodyBuddyApplication.showToast(getString(R.string.server_error));

        }
    };
    private RemoveCartItemsMapper.AddItemsListener removeItemsListener = new RemoveCartItemsMapper.AddItemsListener() {
        @Override
        public void onError(String errorMessage) {
            FoodyBuddyApplication.showToast(errorMessage);
        }

        @Override
        public void onSuccess(boolean isSuccessful) {
            if (isSuccessful) {
                if (isClearCashOnlyCart) { //when there is overlap
                    navigator.gotoFoodyLandingPage();
                } else { // when user presses back arrow
                    finish();
                }
                // Reset so that a later successful removal started by the back arrow only finishes
                // the activity.
                isClearCashOnlyCart = false;
            } else {
                FoodyBuddyApplication.showToast(getString(R.string.server_error));
            }
        }
    };
    private OrderClearDialog.ClearListener listener = new OrderClearDialog.ClearListener() {
        @Override
        public void onClearSelected() {
            // Removes the regular-order cart on the server by its transaction id; callers only
            // reach this when regularOrdersAddToCartData is non-null, and the outcome arrives in
            // removeItemsListener.
            new RemoveCartItemsMapper(mContext).removeItems(regularOrdersAddToCartData.getCartTxnId(), removeItemsListener);
        }
    };
    private DishNotAvailableDialog.NotAvailableListener notAvailableListener = new DishNotAvailableDialog.NotAvailableListener() {

        @Override
        public void proceedFurther(List<ServerCartItem> cartItems) {
            // Prunes or trims the errored items and redraws, keeping the user on this screen.
            handleAllErroredCartItems(cartItems);
        }

        @Override
        public void selectAnotherDish(List<ServerCartItem> cartItems) {
            handleAllErroredCartItems(cartItems);
            isClearCashOnlyCart = true; //to differentiate the case in which user presses back arrow and there is overlap
            // With no regular-order cart there is nothing to clear on the server, so the landing
            // page opens at once.
            if (regularOrdersAddToCartData != null) {
                listener.onClearSelected();
            } else {
                navigator.gotoFoodyLandingPage();
            }
        }
    };
    private AddToCartMapper.AddItemsListener mAddItemsListener = new AddToCartMapper.AddItemsListener() {

        @Override
        public void onError(List<ServerCartItem> addedItems, List<ServerCartItem> erroredItems) {
            addServerIdToAddedCartItems(addedItems);
            Collection<CartItem> cartItems = CartUtil.getCart().getAllItems(false).values();
            // With a single error, the message is compared with string resources; a message that
            // matches none of the three causes no action at all.
            if (erroredItems.size() == 1) {
                if (erroredItems.get(0).getErrorMessage().equals(getString(R.string.dish_not_found_error))) {
                    String message = erroredItems.get(0).getErrorMessage();
                    CartItem errorDish = getErrorDishId(cartItems, erroredItems.get(0));
                    showDishNotAvailableDialog(mContext, notAvailableListener, message, errorDish, erroredItems);
                } else if (erroredItems.get(0).getErrorMessage().equals(getString(R.string.not_enough_servings_error))) {
                    String message = erroredItems.get(0).getErrorMessage();
                    CartItem errorDish = getErrorDishId(cartItems, erroredItems.get(0));
                    showDishNotAvailableDialog(mContext, notAvailableListener, message, errorDish, erroredItems);
                } else if (erroredItems.get(0).getErrorMessage().equals(getString(R.string.order_time_passed))) {

                    // An expired dish is logged to analytics, announced with a toast and removed
                    // or trimmed directly, without a dialog.
                    HashMap<String, String> dishDetails = new HashMap<>();
                    if (erroredItems.get(0) != null) {
                        dishDetails.put("Dish_Id", erroredItems.get(0).getDishId());
                        dishDetails.put("User id", preferences.getUserId());
                        dishDetails.put("User name", preferences.getUserName());
                        dishDetails.put("Dish_Name", erroredItems.get(0).getDishName());
                        dishDetails.put("Dish_Hub_Id", erroredItems.get(0).getHubId());
                        dishDetails.put("Source", "APP");
                    }
                    Analytics.logEvent("Dish Expired", dishDetails);

                    FoodyBuddyApplication.showToast(CashOnlyOrdersActivity.this, getString(R.string.dish_buy_time_crossed));
                    handleAllErroredCartItems(erroredItems);
                }
            } else if (erroredItems.size() > 1) {

                // With several errors, each expired dish is logged, then a single dialog covers
                // all of them, showing the dish-not-found message and the first errored item.
                for (ServerCartItem serverCartItem : erroredItems) {
                    if (serverCartItem.getErrorMessage().equalsIgnoreCase(getString(R.string.order_time_passed))) {

                        HashMap<String, String> dishDetails = new HashMap<>();
                        dishDetails.put("Dish_Id", serverCartItem.getDishId());
                        dishDetails.put("User id", preferences.getUserId());
                        dishDetails.put("User name", preferences.getUserName());
                        dishDetails.put("Dish_Name", serverCartItem.getDishName());
                        dishDetails.put("Dish_Hub_Id", serverCartItem.getHubId());
                        dishDetails.put("Source", "APP");
                        Analytics.logEvent("Dish Expired", dishDetails);
                    }
                }

                String message = getString(R.string.dish_not_found_error);
                CartItem errorDish = getErrorDishId(cartItems, erroredItems.get(0));
                showDishNotAvailableDialog(mContext, notAvailableListener, message, errorDish, erroredItems);
            }
        }

        @Override
        public void onSuccess(AddToCartData addToCartData) {
            // Records server ids and refreshes the list, keeps the response for the payment
            // listener, then starts the cash payment.
            addServerIdToAddedCartItems(addToCartData.getAddedItems());
            if (cashOnlyOrdersAdapter != null) {
                cashOnlyOrdersAdapter.notifyDataSetChanged();
            }
            cashOnlyAddToCartData = addToCartData;
            callConsolidatedPlaceOrderService(addToCartData);
        }

        // Scans the local cart for an item whose dish id matches the server item and returns the
        // last match found, or null when none matches.
        private CartItem getErrorDishId(Collection<CartItem> cartItems, ServerCartItem cartItemServer) {
            CartItem errorCartItem = null;
            for (CartItem cartItem : cartItems) {
                if (cartItem.getDishId().equals(cartItemServer.getDishId()))
                    errorCartItem = cartItem;
            }
            return errorCartItem;
        }
    };

    /**
     * Copies each server-assigned id onto the local cart item found by cart key; an item that is
     * no longer in the cart is skipped without notice.
     */
    private void addServerIdToAddedCartItems(List<ServerCartItem> addedItems) {
        for (ServerCartItem addedItem : addedItems) {
            try {
                com.dortarel.chefbuddy.cart.CartItem cartItem = CartUtil.getCart().getItemInCart(addedItem.getCartKey());
                cartItem.setServerCartId(addedItem.getId());
            } catch (ItemNotAddedException e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_only_orders);

        // Registers this activity as the app's current context; onResume repeats this when the
        // screen returns to the front.
        FoodyBuddyApplication.setCurrentActvityContext(this);
        // Must come before setData, which reads regularOrdersAddToCartData when the cash-only cart
        // is empty.
        parseIntentData(getIntent());
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.cash_only_orders));
        // Builds the adapter, which must exist before setData calls clear on it.
        initializeViews();
        setData();
    }

    private void initializeViews() {
        navigator = new Navigator(this);
        // Placeholder only; setData replaces it straight away with the cart's details.
        orderTypeDetails = new OrderTypeDetails();
        cashOnlyOrdersCountTextView = findViewById(R.id.cash_only_orders_count);
        otherOrdersCountTextView = findViewById(R.id.other_orders_count);
        acceptLayout = findViewById(R.id.select_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        acceptImageView = findViewById(R.id.select);
        confirmTextView = findViewById(R.id.confirm);
        cashOnlyOrdersPriceSummaryTextView = findViewById(R.id.cash_only_orders_price);
        contentView = findViewById(R.id.content);
        emptyCODLayout = findViewById(R.id.empty_cod_cart);
        acceptLayout.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
        setUpRecyclerVIew();
    }

    private void parseIntentData(Intent intent) {
        if (intent.hasExtra("addCartData")) {
            regularOrdersAddToCartData = intent.getParcelableExtra("addCartData");
        }
    }

    /**
     * Hides the view when count is zero or less; otherwise it fills the format string with the
     * count text and a plural suffix, e.g. 3 gives ("3", "s") and 1 gives ("1", "").
     */
    private void setOrdersCount(TextView countTextView, int count, int resourceId) {
        if (count > 0) {
            countTextView.setVisibility(View.VISIBLE);
            if (count > 1) {
                countTextView.setText(getString(resourceId, ""+count, "s"));
            } else {
                countTextView.setText(getString(resourceId, ""+count, ""));
            }
        } else
            countTextView.setVisibility(View.GONE);
    }

    private void setData() {
        // The items are copied into a new list, so the sort below does not reorder the cart's own
        // collection.
        values = new ArrayList<>(CartUtil.getCart().getCashOnlyCartItems());
        orderTypeDetails = CartUtil.getCart().getOrderTypeDetails();
        cashOnlyOrdersAdapter.clear();
        Boolean isOrder = false;
        Boolean isRequest = false;
        int orderCount = 0;
        int requestCount = 0;
        if (!values.isEmpty()) {
            // Counts items by type; an item can count as ORDER or REQUEST, or as neither.
            for (CartItem cartItem : values) {
                if (cartItem.getItemType().equals("REQUEST")) {
                    isRequest = true;
                    requestCount++;
                }
                if (cartItem.getItemType().equals("ORDER")) {
                    isOrder = true;
                    orderCount++;
                }
            }
            // Example: two ORDER items and no REQUEST give the plural orders label; if no item is
            // ORDER or REQUEST, the last branch runs with requestCount 0 and shows the singular
            // request label.
            if (isOrder && isRequest) { //either request or order, but for safe side if both are there
                confirmTextView.setText("CORFIRM CASH ONLY ORDERS/REQUESTS");
            } else if (isOrder) {
                if (orderCount > 1) {
                    confirmTextView.setText("CORFIRM CASH ONLY ORDERS");
                } else {
                    confirmTextView.setText("CORFIRM CASH ONLY ORDER");
                }
            } else {
                if (requestCount > 1) {
                    confirmTextView.setText("PLACE REQUESTS");
                } else {
                    confirmTextView.setText("PLACE REQUEST");
                }
            }
            Collections.sort(values, comparator);
            cashOnlyOrdersAdapter.setOrderTypeDetails(orderTypeDetails);
            cashOnlyOrdersAdapter.addAll(values);
            acceptLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            setOrdersCount(cashOnlyOrdersCountTextView, orderTypeDetails.getCashOnlyOrdersCount(),
                    R.string.cash_only_orders_count);
            setOrdersCount(otherOrdersCountTextView, orderTypeDetails.getOtherOrdersCount(),
                    R.string.other_orders_count);
            // The cash-only total is passed as text into the acceptance sentence.
            cashOnlyOrdersPriceSummaryTextView.setText(getString(R.string.i_understand_that_i_will_have_to_pay_via_cash, "" + orderTypeDetails.getCashOnlyOrdersPrice()));
            contentView.setVisibility(View.VISIBLE);
            emptyCODLayout.setVisibility(View.GONE);
        } else {
            // If the cash-only cart is empty but regular items remain, the accept row is hidden,
            // the empty state is shown and Confirm becomes Proceed at full opacity; with nothing
            // at all left, the screen closes.
            if (regularOrdersAddToCartData != null && regularOrdersAddToCartData.getAddedItems() != null && !regularOrdersAddToCartData.getAddedItems().isEmpty()) {
                acceptLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                emptyCODLayout.setVisibility(View.VISIBLE);
                confirmTextView.setText(getString(R.string.proceed));
                confirmTextView.setAlpha(1.0f);
            } else {
                finish();
            }
        }

    }

    private void setUpRecyclerVIew() {
        reviewOrderRecyclerView = findViewById(R.id.cash_only_orders_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        reviewOrderRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the cartItemsChanged callback so that its edits trigger setData.
        cashOnlyOrdersAdapter = new CashOnlyOrdersAdapter(mContext, cartItemsChanged);
        reviewOrderRecyclerView.setAdapter(cashOnlyOrdersAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        FoodyBuddyApplication.setCurrentActvityContext(this);
    }

    @Override
    public void setUpToolBar() {
        toolbar = findViewById(R.id.foody_buddy_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow repeats the onBackPressed logic: it asks before clearing the
        // regular-order cart, or goes back when there is none.
        if (item.getItemId() == android.R.id.home) {
            // Clearing the flag makes a successful removal started here finish the activity
            // instead of opening the landing page.
            isClearCashOnlyCart = false;
            if (regularOrdersAddToCartData != null) {
                Dialog orderClearDialog = new OrderClearDialog(mContext, listener);
                if (!orderClearDialog.isShowing()) {
                    orderClearDialog.show();
                }
            } else {
                super.onBackPressed();
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        isClearCashOnlyCart = false;
        if (regularOrdersAddToCartData != null) {
            new OrderClearDialog(mContext, listener).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == acceptLayout) {
            isChecked = !isChecked;
            setBottomLayout();
        } else if (view == confirmTextView) {
            // With no cash-only items, Confirm acts as Proceed: it opens the order summary when
            // regular items exist, and closes this screen in both cases.
            if (values == null || values.isEmpty()) {
                if (regularOrdersAddToCartData != null && regularOrdersAddToCartData.getAddedItems() != null && !regularOrdersAddToCartData.getAddedItems().isEmpty()) {
                    navigator.gotoOrderSummaryScreen(regularOrdersAddToCartData, cashOnlyAddToCartData);
                }
                finish();
            } else {
                // Nothing is sent to the server until the user has ticked the acceptance checkbox.
                if (isChecked) {
                    initiateAddToCart();
                } else {
                    FoodyBuddyApplication.showToast("Accept");
                }
            }
        }
    }

    private void initiateAddToCart() {
        AddToCartMapper addItemsMapper = new AddToCartMapper(mContext);
        // Sends the cart's cash-only items as JSON; the result comes back through
        // mAddItemsListener.
        addItemsMapper.addItems(CartUtil.getCart().getCashOnlyItemsInJson(), mAddItemsListener);
    }

    /**
     * Dimming to 0.63 only changes the look; Confirm stays clickable and onClick itself checks
     * isChecked.
     */
    private void setBottomLayout() {
        if (isChecked) {
            acceptImageView.setImageResource(R.drawable.dish_enabled_checkbox);
            confirmTextView.setAlpha((float) 1);
        } else {
            acceptImageView.setImageResource(R.drawable.dish_disabled_checkbox);
            confirmTextView.setAlpha((float) 0.63);
        }
    }

    /**
     * Items with a null or empty message are left alone. NOT_ENOUGH_SERVINGS with remaining "0"
     * removes the item, any other remaining count becomes the new quantity (remaining "2" sets
     * quantity 2), and every other message removes the item. setData then redraws, and it may
     * close the screen if nothing is left.
     */
    private void handleAllErroredCartItems(List<ServerCartItem> erroredItems) {
        for (ServerCartItem itemToBeRemoved : erroredItems) {
            if (itemToBeRemoved.getErrorMessage() != null && !TextUtils.isEmpty(itemToBeRemoved.getErrorMessage())) {
                if (itemToBeRemoved.getErrorMessage().equals("NOT_ENOUGH_SERVINGS")) {
                    if (itemToBeRemoved.getRemainingServings().equals("0")) {
                        removeItemFromCart(itemToBeRemoved);
                    } else {
                        updateServingsCountInCart(itemToBeRemoved);
                    }
                } else {
                    removeItemFromCart(itemToBeRemoved);
                }
            }
        }
        setData();
    }

    /**
     * Removes by cart key; if the item is already gone, the exception is only logged.
     */
    private void removeItemFromCart(ServerCartItem itemToBeRemoved) {
        try {
            CartUtil.getCart().remove(itemToBeRemoved.getCartKey());
        } catch (ItemNotAddedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the item's quantity to the server's remaining servings and saves it to the cart; a
     * missing item or an IOException is ignored.
     */
    private void updateServingsCountInCart(ServerCartItem serverCartItem) {
        try {
            com.dortarel.chefbuddy.cart.CartItem cartItem = CartUtil.getCart().getItemInCart(serverCartItem.getCartKey());
            cartItem.setQuantity(Integer.parseInt(serverCartItem.getRemainingServings()));
            CartUtil.getCart().crateOrUpdate(cartItem);
        } catch (ItemNotAddedException | IOException e) {
        }
    }

    /**
     * Re-creates preferences, then subtracts the wallet amount used from the stored credits string
     * whenever that amount is zero or more, e.g. stored "150" and 40 used stores "110".
     */
    private void changeWalletData(AddToCartData addToCartData) {
        preferences = new Preferences(mContext);
        if (addToCartData.getWalletAmountUsed().intValue() >= 0) {
            Integer walletBalance = Integer.parseInt(preferences.getFoodyBuddyCredits()) - addToCartData.getWalletAmountUsed().intValue();
            preferences.setFoodyBuddyCredits(walletBalance.toString());
        }
    }

    private void callConsolidatedPlaceOrderService(AddToCartData addToCartData) {
        makePayment(addToCartData);
    }

    private void makePayment(AddToCartData addToCartData) {
        // Requests the "CASH_ON_DLY" method that paymentListener checks for, using the cart
        // transaction id and the amount to be paid, passed as a string.
        new MakePaymentMapper(mContext).makePayment(paymentListener, "CASH_ON_DLY", addToCartData.getCartTxnId(), addToCartData.getAmountToBePaid().toString());
    }

    /**
     * The dialog reports the user's choice back through the given listener, either proceedFurther
     * or selectAnotherDish.
     */
    private void showDishNotAvailableDialog(Context context, DishNotAvailableDialog.NotAvailableListener notAvailableListener, String errorMessage, CartItem errorDish, List<ServerCartItem> erroredCartItem) {
        Dialog dishNotAvailableDialog = new DishNotAvailableDialog(context, notAvailableListener, errorMessage, errorDish, erroredCartItem);
        dishNotAvailableDialog.show();
    }
}
