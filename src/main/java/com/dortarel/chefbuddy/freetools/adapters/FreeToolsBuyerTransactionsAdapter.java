/*
 * Shows a list of advance-payment transactions as rows, each with a date, an amount with a credit
 * or debit icon, an optional "view order" link and an optional options icon. onCreateViewHolder
 * inflates one row layout, and ViewHolder fills the two fixed labels once per holder.
 * onBindViewHolder then chooses the date, icon and link visibility from the transaction type on
 * each bind. Taps on the link open order details through Navigator, and taps on the options icon
 * are passed to the listener given in the constructor.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsTransactionOptionsListener;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsAdvancePaymentTxn;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

/**
 * Rows are read with getItem(position) from the RecyclerArrayAdapter base, and there is one row
 * layout for every item.
 */
public class FreeToolsBuyerTransactionsAdapter extends RecyclerArrayAdapter<FreeToolsAdvancePaymentTxn, RecyclerView.ViewHolder> {

    private Context context;
    private FreeToolsTransactionOptionsListener freeToolsTransactionOptionsListener;

    public FreeToolsBuyerTransactionsAdapter(Context context, FreeToolsTransactionOptionsListener freeToolsTransactionOptionsListener) {
        this.context = context;
        this.freeToolsTransactionOptionsListener = freeToolsTransactionOptionsListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_transactions_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RobotoMediumTextView dateOfTransaction, paymentsReceived;
        private ImageView options;
        private RobotoRegularTextView viewOrder, advanceReceivedHeaderText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            dateOfTransaction = itemView.findViewById(R.id.dateOfTransaction);
            paymentsReceived = itemView.findViewById(R.id.paymentsReceived);
            options = itemView.findViewById(R.id.options);
            viewOrder = itemView.findViewById(R.id.viewOrder);
            advanceReceivedHeaderText = itemView.findViewById(R.id.advance_received_header_text);
            // The context is cast to BaseActivity, so the adapter must be built with a
            // BaseActivity context, or creating the first holder throws ClassCastException.
            advanceReceivedHeaderText.setText(((BaseActivity)context).getFTString("advance_received", R.string.advance_received));
            viewOrder.setText(((BaseActivity)context).getFTString("advance_view_order_details", R.string.advance_view_order_details));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FreeToolsAdvancePaymentTxn freeToolsAdvancePaymentTxn = getItem(position);
        // The type is compared ignoring case, so "credit" and "CREDIT" both match. Credit rows
        // show the received date and hide the link, while debit rows show the transaction date and
        // expose the link. A null or other type clears the date and icon and hides the link, so a
        // recycled row keeps no values from its last item.
        if (freeToolsAdvancePaymentTxn.getTransactionType() != null && freeToolsAdvancePaymentTxn.getTransactionType().equalsIgnoreCase("CREDIT")) {
            ((ViewHolder) holder).paymentsReceived.setCompoundDrawablesWithIntrinsicBounds(R.drawable.free_tools_credit_icon, 0, 0, 0);
            ((ViewHolder) holder).viewOrder.setVisibility(View.GONE);
            ((ViewHolder) holder).dateOfTransaction.setText(freeToolsAdvancePaymentTxn.getReceivedDate());

        } else if (freeToolsAdvancePaymentTxn.getTransactionType() != null && freeToolsAdvancePaymentTxn.getTransactionType().equalsIgnoreCase("DEBIT")) {
            ((ViewHolder) holder).dateOfTransaction.setText(freeToolsAdvancePaymentTxn.getTransactionDate());
            ((ViewHolder) holder).paymentsReceived.setCompoundDrawablesWithIntrinsicBounds(R.drawable.free_tools_debit_icon, 0, 0, 0);
            ((ViewHolder) holder).viewOrder.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).viewOrder.setOnClickListener(view -> openOrderDetails(freeToolsAdvancePaymentTxn, view));
        } else {
            ((ViewHolder) holder).dateOfTransaction.setText("");
            ((ViewHolder) holder).paymentsReceived.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ((ViewHolder) holder).viewOrder.setVisibility(View.GONE);
        }
        ((ViewHolder) holder).paymentsReceived.setText(freeToolsAdvancePaymentTxn.getAmount());
        // The options listener is attached whatever this flag says, but a GONE icon cannot be
        // tapped, so only deletable rows reach the listener.
        if (freeToolsAdvancePaymentTxn.getDeletable()){
            ((ViewHolder) holder).options.setVisibility(View.VISIBLE);
        }else {
            ((ViewHolder) holder).options.setVisibility(View.GONE);
        }
        ((ViewHolder) holder).options.setOnClickListener(view -> onOptionClicked(freeToolsAdvancePaymentTxn,view));
    }

    private void openOrderDetails(FreeToolsAdvancePaymentTxn freeToolsAdvancePaymentTxn, View view) {
        // The order id is turned into a string by concatenating it with an empty string, so an id
        // of 1234 is passed as "1234".
        new Navigator(context).gotoFreeToolsOrderDetails(freeToolsAdvancePaymentTxn.getOrderId()+"");
    }

    private void onOptionClicked(FreeToolsAdvancePaymentTxn freeToolsAdvancePaymentTxn, View view) {
        // The listener receives the whole transaction, not a position, so it still works after the
        // list has shifted.
        freeToolsTransactionOptionsListener.optionClicked(freeToolsAdvancePaymentTxn);
    }


}
