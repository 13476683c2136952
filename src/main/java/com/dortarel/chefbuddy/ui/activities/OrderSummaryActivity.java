/*
 * Shows a summary of a server cart passed in the intent and, when the proceed bar's button is
 * tapped, pays for it as cash on delivery through MakePaymentMapper. The item list and the summed
 * delivery charge are built once in onCreate from the cart's added items, while the wallet and
 * payable figures come straight from the cart. A successful payment opens the order confirmation
 * with both carts and closes this screen; a failure shows an error and leaves the screen open for
 * another try.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.MakePaymentMapper;
import com.dortarel.chefbuddy.retrofit.pojo.AddToCartData;
import com.dortarel.chefbuddy.retrofit.pojo.ServerCartItem;

import java.math.BigDecimal;

/**
 * The last step of a foody's order: the dishes added to the server cart ("addCartData"), their
 * delivery charges, the credits used and the amount to pay. Placing the order pays cash on delivery for that cart and
 * opens the order confirmation, with the cash-only orders ("addCashOnlyCartData") if any.
 */
public class OrderSummaryActivity extends ProceedCartActivity {

    private AddToCartData addToCartData, cashOnlyAddToCartData;

    private MakePaymentMapper.PaymentListener paymentListener = new MakePaymentMapper.PaymentListener() {
        @Override
        public void onSuccess(String paymentType, String amount, String transactionId) {
            navigator.gotoOrderSuccessfulScreen(addToCartData, cashOnlyAddToCartData);
            finish();
        }

        @Override
        public void onFailure(String paymentType) {
            FoodyBuddyApplication.showToast(getString(R.string.server_error));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setActivityLayout(R.layout.activity_order_summary);
        super.onCreate(savedInstanceState);
        setUpToolBar();
        setToolBarTitle(getString(R.string.order_summary_title));
        displayBackIconOnToolBar();

        Intent intent = getIntent();
        addToCartData = intent.getParcelableExtra("addCartData");
        cashOnlyAddToCartData = intent.getParcelableExtra("addCashOnlyCartData");
        // callProceedClicked pays against the cart transaction id, so a cart without one closes
        // the screen before any view is filled.
        if (addToCartData == null || addToCartData.getCartTxnId() == null) {
            finish();
            return;
        }
        TextView orderItemsText = findViewById(R.id.order_items_text);
        TextView walletAmountUsedText = findViewById(R.id.wallet_amount_used_text);
        TextView amountToBePaidText = findViewById(R.id.amount_to_be_paid_text);
        StringBuilder items = new StringBuilder();
        BigDecimal delivery = BigDecimal.ZERO;
        if (addToCartData.getAddedItems() != null) {
            for (ServerCartItem item : addToCartData.getAddedItems()) {
                if (items.length() > 0) {
                    items.append("\n");
                }
                // Each line reads dish name, two spaces, rupee symbol and net amount, e.g. Paneer
                // Tikka  ₹180; lines are joined by newlines, with none after the last.
                items.append(item.getDishName()).append("  ").append(getString(R.string.rupee_symboll)).append(item.getNetAmount());
                // the item's delivery charge (all its servings) is paid on top of its net amount
                if (item.getDeliveryCharge() != null && !item.getDeliveryCharge().isEmpty()) {
                    // Charges are summed as BigDecimal so decimal fractions add exactly; each
                    // string must be a plain number, because new BigDecimal throws
                    // NumberFormatException otherwise.
                    delivery = delivery.add(new BigDecimal(item.getDeliveryCharge()));
                }
            }
        }
        // The delivery total is then shown trimmed: 40 plus 25.50 is 65.50 and shows as 65.5,
        // while a total of 100 shows as 100 because toPlainString undoes the 1E+2 that
        // stripTrailingZeros alone would give.
        orderItemsText.setText(items.toString());
        ((TextView) findViewById(R.id.delivery_charge_text)).setText(getString(R.string.rupee_symboll)
                + delivery.stripTrailingZeros().toPlainString());
        // A missing wallet amount or payable amount shows as ₹0.
        walletAmountUsedText.setText(getString(R.string.rupee_symboll) + (addToCartData.getWalletAmountUsed() != null ? addToCartData.getWalletAmountUsed() : 0));
        amountToBePaidText.setText(getString(R.string.rupee_symboll) + (addToCartData.getAmountToBePaid() != null ? addToCartData.getAmountToBePaid() : 0));
        changeCartButtonToPlaceOrder();
    }

    /**
     * The proceed bar's button places the order.
     */
    public void callProceedClicked() {
        // Pays the whole amount to be paid as CASH_ON_DLY against the cart transaction id; the
        // outcome arrives in paymentListener.
        new MakePaymentMapper(mContext).makePayment(paymentListener, "CASH_ON_DLY", addToCartData.getCartTxnId(),
                String.valueOf(addToCartData.getAmountToBePaid()));
    }
}
