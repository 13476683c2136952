/*
 * Shows the outcome of a checkout split into cash-on-delivery orders that were confirmed and
 * regular items still waiting in the cart. parseIntentData reads both cart data objects from the
 * intent. The regular one is required, and the activity finishes without it or without its cart
 * transaction id. callProceedClicked takes the user to the order summary with the regular data.
 * Back or the toolbar up arrow opens OrderClearDialog instead of leaving. Confirming it removes
 * the regular cart items through RemoveCartItemsMapper, and the activity finishes once removal
 * succeeds.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.RemoveCartItemsMapper;
import com.dortarel.chefbuddy.retrofit.pojo.AddToCartData;
import com.dortarel.chefbuddy.ui.dialogs.OrderClearDialog;

public class CODOrdersSuccessScreenActivity extends ProceedCartActivity {
    /**
     * regularOrdersAddToCartData holds items still to be ordered; cashOnlyAddToCartData holds the
     * confirmed cash-on-delivery orders.
     */
    private AddToCartData regularOrdersAddToCartData, cashOnlyAddToCartData;
    /**
     * Cash On Delivery orders views
     */
    private TextView codOrdersCountTextView;
    private TextView codOrdersSummaryTextView;

    private TextView otherOrdersCountTextView;
    private TextView otherOrdersSummaryTextView;

    /**
     * Result of the cart removal: an error toasts the server message, success true finishes, and
     * success false toasts the generic server error.
     */
    private RemoveCartItemsMapper.AddItemsListener mAddItemsListener = new RemoveCartItemsMapper.AddItemsListener() {
        @Override
        public void onError(String message) {
            FoodyBuddyApplication.showToast(message);
        }

        @Override
        public void onSuccess(boolean success) {
            if (success) {
                finish();
            } else {
                FoodyBuddyApplication.showToast(getString(R.string.server_error));
            }
        }
    };

    private OrderClearDialog.ClearListener listener = new OrderClearDialog.ClearListener() {
        @Override
        public void onClearSelected() {
            // Removes the pending regular cart by its transaction id, which parseIntentData
            // required to be non-null.
            new RemoveCartItemsMapper(mContext).removeItems(regularOrdersAddToCartData.getCartTxnId(), mAddItemsListener);
        }
    };

    private void findViewsAndSetListeners()  {
        codOrdersCountTextView = (TextView) findViewById(R.id.cod_orders_count);
        codOrdersSummaryTextView = (TextView) findViewById(R.id.cash_only_orders_summary_view);
        otherOrdersCountTextView = (TextView) findViewById(R.id.pending_items_count);
        otherOrdersSummaryTextView = (TextView) findViewById(R.id.pending_items_summary);
    }

    /**
     * Calling finish() here does not return from onCreate, and the following steps still run. That
     * is why setData and callProceedClicked check regularOrdersAddToCartData for null.
     */
    private void parseIntentData(Intent intent) {
        if (intent != null && intent.hasExtra("addCartData")) {
            regularOrdersAddToCartData = intent.getParcelableExtra("addCartData");
            if (regularOrdersAddToCartData == null || regularOrdersAddToCartData.getCartTxnId() == null) {
                finish();
            }
        } else {
            finish();
        }

        // Cash-only data is optional. Without it the cash-on-delivery views keep their layout
        // text.
        if (intent != null && intent.hasExtra("addCashOnlyCartData")) {
            cashOnlyAddToCartData = intent.getParcelableExtra("addCashOnlyCartData");
        }
    }

    /**
     * Each section is filled only when its item list is non-empty. The count strings get the size
     * and a plural suffix, "" for one item or "s" otherwise, so 3 items pass "3" and "s". The
     * cash-on-delivery summary instead picks a singular or plural resource and passes the amount
     * to be paid. Summaries are parsed as HTML.
     */
    private void setData() {
        if (regularOrdersAddToCartData != null && regularOrdersAddToCartData.getAddedItems() != null && !regularOrdersAddToCartData.getAddedItems().isEmpty()) {
            if (regularOrdersAddToCartData.getAddedItems().size() == 1) {
                otherOrdersCountTextView.setText(getString(R.string.pending_items_in_cart, regularOrdersAddToCartData.getAddedItems().size() + "", ""));
                otherOrdersSummaryTextView.setText(Html.fromHtml(getString(R.string.pending_items_summary, regularOrdersAddToCartData.getAddedItems().size() + "", "")));
            } else {
                otherOrdersCountTextView.setText(getString(R.string.pending_items_in_cart, regularOrdersAddToCartData.getAddedItems().size() + "", "s"));
                otherOrdersSummaryTextView.setText(Html.fromHtml(getString(R.string.pending_items_summary, regularOrdersAddToCartData.getAddedItems().size() + "", "s")));
            }
        }

        if (cashOnlyAddToCartData != null && cashOnlyAddToCartData.getAddedItems() != null && !cashOnlyAddToCartData.getAddedItems().isEmpty()) {
            if (cashOnlyAddToCartData.getAddedItems().size() == 1) {
                codOrdersCountTextView.setText(getString(R.string.cod_orders_confirmed, cashOnlyAddToCartData.getAddedItems().size() + "", ""));
                codOrdersSummaryTextView.setText(Html.fromHtml(getString(R.string.cash_only_order_success, cashOnlyAddToCartData.getAddedItems().size() + "", cashOnlyAddToCartData.getAmountToBePaid() + "")));
            } else {
                codOrdersCountTextView.setText(getString(R.string.cod_orders_confirmed, cashOnlyAddToCartData.getAddedItems().size() + "", "s"));
                codOrdersSummaryTextView.setText(Html.fromHtml(getString(R.string.cash_only_orders_success, cashOnlyAddToCartData.getAddedItems().size() + "", cashOnlyAddToCartData.getAmountToBePaid() + "")));
            }
        }
    }

    /**
     * Does nothing when there is no regular cart data. Otherwise it opens the order summary and
     * finishes so this screen is not returned to.
     */
    public void callProceedClicked() {
        if (regularOrdersAddToCartData != null) {
            navigator.gotoOrderSummaryScreen(regularOrdersAddToCartData, null);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it asks through the clear dialog, whose
        // confirmation removes the regular cart items.
        new OrderClearDialog(mContext, listener).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout id is handed over before super.onCreate, so it is already set when the
        // parent's onCreate runs.
        setActivityLayout(R.layout.activity_cod_order_success);
        super.onCreate(savedInstanceState);
        setUpToolBar();
        displayBackIconOnToolBar();
        parseIntentData(getIntent());
        // Views are looked up after parsing and before setData, which needs both the data and the
        // views.
        findViewsAndSetListeners();
        setData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow goes through the same clear dialog as the back button.
            final Dialog dialog = new OrderClearDialog(mContext, listener);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        return false;
    }

    static {
        // Turns on vector drawables from resources for the AppCompat library when this class is
        // loaded; the setting is process-wide.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
