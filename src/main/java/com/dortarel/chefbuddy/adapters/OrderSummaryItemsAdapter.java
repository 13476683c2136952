/*
 * Binds each ServerCartItem to an order-summary row showing dish name, unit count and net amount,
 * with all money shown as whole numbers. The wallet-deduction and amount-to-pay rows appear
 * together, and only when the wallet amount's integer part is non-zero.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ServerCartItem;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class OrderSummaryItemsAdapter extends RecyclerArrayAdapter<ServerCartItem, OrderSummaryItemsAdapter.ViewHolder> {

    public OrderSummaryItemsAdapter(Context context) {

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServerCartItem cartItem = getItem(position);
        // Net and wallet amounts arrive as strings and are parsed as floats. Each is shown with
        // its fraction dropped, so a net amount of 149.99 shows as 149.
        Float totalPayment = Float.parseFloat(cartItem.getNetAmount());
        Float amountDeducted = Float.parseFloat(cartItem.getWalletAmount());
        holder.itemNameTextView.setText(cartItem.getDishName());
        holder.numberOfItemsTextView.setText(cartItem.getOrderedUnits());
        holder.itemCostTextView.setText(totalPayment.intValue() + "");

        // Computed from the truncated amounts: net 200 and wallet 49.5 give 151, while the
        // deducted row shows 49.
        Float amountToBePaid = (float) (totalPayment.intValue() - amountDeducted.intValue());

        // A wallet amount below 1, such as 0.75, truncates to 0 and hides both extra rows, so the
        // item shows only its net cost.
        if (amountDeducted.intValue() == 0) {
            holder.amountToBePaidLayout.setVisibility(View.GONE);
            holder.walletMoneyDeductedLayout.setVisibility(View.GONE);
        } else {
            holder.amountToBePaidLayout.setVisibility(View.VISIBLE);
            holder.walletMoneyDeductedLayout.setVisibility(View.VISIBLE);
            holder.walletMoneyDeductedTV.setText(amountDeducted.intValue() + "");
            holder.amountToBePaidTV.setText(amountToBePaid.intValue() + "");
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order_summary, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView itemNameTextView, numberOfItemsTextView, itemCostTextView, walletMoneyDeductedTV, amountToBePaidTV;
        public LinearLayout walletMoneyDeductedLayout, amountToBePaidLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemNameTextView = itemView.findViewById(R.id.item_name_textView);
            numberOfItemsTextView = itemView.findViewById(R.id.number_of_items_textView);
            itemCostTextView = itemView.findViewById(R.id.item_cost_textView);

            walletMoneyDeductedLayout = itemView.findViewById(R.id.order_summary_item_wallet_layout);
            walletMoneyDeductedTV = itemView.findViewById(R.id.order_summary_item_amount_from_wallet);
            amountToBePaidLayout = itemView.findViewById(R.id.order_summary_item_amount_to_be_paid_layout);
            amountToBePaidTV = itemView.findViewById(R.id.order_summary_item_amount_to_be_paid);

        }
    }

}
