/*
 * Confirms a placed checkout from the AddToCartData passed in the addCartData extra. It sorts the
 * added items into requests and orders and shows a count line and a note for each group that is
 * not empty. A cash note appears when the amount to be paid is above zero. The local cart is
 * cleared once the screen is built, and back, the toolbar home button and the track link each
 * navigate elsewhere and then finish this screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.retrofit.pojo.AddToCartData;
import com.dortarel.chefbuddy.retrofit.pojo.ServerCartItem;

import java.util.ArrayList;

public class OrderSuccessfulActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ordersLayout, requestsLayout;
    private TextView requestsCountTextView, ordersCountTextView, trackOrdersTextView, codOrdersPriceTextView, requestsNote, ordersNote;
    private AddToCartData regularOrdersAddToCartData;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_successful);
        // parseIntentData and findViews both have to run before setData, which reads the cart data
        // and writes into the found views.
        parseIntentData(getIntent());
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.toolbar_title_order_successful));
        findViews();
        setData();
        trackOrdersTextView.setText(getString(R.string.track_your_meals_caps_string));
        trackOrdersTextView.setOnClickListener(this);
        // Clearing the cart last leaves the display unchanged, since setData reads the intent
        // extra rather than the cart.
        CartUtil.getCart().clear();
    }

    private void findViews() {
        ordersLayout = findViewById(R.id.order_successful_order_layout);
        requestsLayout = findViewById(R.id.order_successful_request_layout);
        ordersNote = findViewById(R.id.order_successful_order_note);
        requestsNote = findViewById(R.id.order_successful_request_note);
        requestsCountTextView = findViewById(R.id.order_successful_request_count);
        ordersCountTextView = findViewById(R.id.order_successful_orders_count);
        trackOrdersTextView = findViewById(R.id.order_success_track_orders);
        codOrdersPriceTextView = findViewById(R.id.cod_orders_price);
    }

    /**
     * Leaves regularOrdersAddToCartData null when the extra is missing; setData then treats the
     * checkout as empty and hides both groups.
     */
    private void parseIntentData(Intent data) {
        if (data != null && data.hasExtra("addCartData")) {
            regularOrdersAddToCartData = data.getParcelableExtra("addCartData");

        }
    }

    private void setData () {
        ArrayList<ServerCartItem> orders = new ArrayList<>();
        ArrayList<ServerCartItem> requests = new ArrayList<>();
        Long orderTotalAmount = 0L;
        // With no cart data the amount is 0, so the cash note stays hidden.
        int amountToBePaid = regularOrdersAddToCartData != null ? regularOrdersAddToCartData.getAmountToBePaid() : 0;
        if (regularOrdersAddToCartData != null && regularOrdersAddToCartData.getAddedItems() != null && !regularOrdersAddToCartData.getAddedItems().isEmpty()) {
            for (int i = 0; i < regularOrdersAddToCartData.getAddedItems().size(); i++) {
                // Every added item is read as a ServerCartItem; any other element type throws
                // ClassCastException.
                ServerCartItem cartItem = regularOrdersAddToCartData.getAddedItems().get(i);
                // getOrderedUnits must hold a decimal integer string, because Integer.parseInt
                // throws NumberFormatException otherwise.
                orderTotalAmount = orderTotalAmount + Integer.parseInt(cartItem.getOrderedUnits());
                // An item counts as a request only when getIsRequest is exactly "1"; any other
                // value counts as an order.
                if (cartItem.getIsRequest().equals("1")) {
                    requests.add(cartItem);
                } else {
                    orders.add(cartItem);
                }
            }
        }
        if (requests.size() > 0) {
            requestsLayout.setVisibility(View.VISIBLE);
            requestsNote.setVisibility(View.VISIBLE);
            // The string is singular or plural by count: 1 gives "1 " plus request_sent, and 3
            // gives "3 " plus requests_sent.
            if (requests.size() == 1) {
                requestsCountTextView.setText(requests.size() + " " + getString(R.string.request_sent));
            } else {
                requestsCountTextView.setText(requests.size() + " " + getString(R.string.requests_sent));
            }
        } else {
            requestsLayout.setVisibility(View.GONE);
            requestsNote.setVisibility(View.GONE);
        }
        if (orders.size() > 0) {
            ordersLayout.setVisibility(View.VISIBLE);
            ordersNote.setVisibility(View.VISIBLE);
            // The same rule as for requests: 1 uses order_confirmed, and any higher count uses
            // orders_confirmed.
            if (orders.size() == 1) {
                ordersCountTextView.setText(orders.size() + " " + getString(R.string.order_confirmed));
            } else {
                ordersCountTextView.setText(orders.size() + " " + getString(R.string.orders_confirmed));
            }
        } else {
            ordersLayout.setVisibility(View.GONE);
            ordersNote.setVisibility(View.GONE);
        }
        if (amountToBePaid > 0) {
            codOrdersPriceTextView.setVisibility(View.VISIBLE);
            codOrdersPriceTextView.setText("Keep the required amount in Cash ready while collecting your food.");
        } else {
            codOrdersPriceTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts like back: it opens the dashboard and finishes this screen
        // instead of returning to the previous one.
        switch (item.getItemId()) {
            case android.R.id.home:
                navigator.gotoDashboard(false);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back does not return to the previous screen; it opens the dashboard and finishes this one
     * without calling super.
     */
    @Override
    public void onBackPressed() {
        navigator.gotoDashboard(false);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The track link goes to the my-orders screen through navigator and closes this one.
        if (v.getId() == R.id.order_success_track_orders) {
            navigator.gotoMyOrders(true);
            finish();
        }
    }
}
