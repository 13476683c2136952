/*
 * Lists the orders behind a payment-gateway charges summary. Each row shows the dish name, the
 * buyer's name, "Order No: " with the order id, the online transaction charge and the net amount.
 * Both amounts are prefixed with the rupee symbol string resource. Items come from the
 * RecyclerArrayAdapter base class through getItem(position).
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.responses.AccountSummaryNodeOrder;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class PrivateKitchenGatewayChargesDetailsAdapter extends RecyclerArrayAdapter<AccountSummaryNodeOrder, RecyclerView.ViewHolder> {
    private boolean isDemandHub = false, isGst;
    private Context context;

    public PrivateKitchenGatewayChargesDetailsAdapter(Context context, boolean isDemandHub, boolean isGst) {
        this.isDemandHub = isDemandHub;
        this.isGst = isGst;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this ViewHolder type.
        ViewHolder holder1 = (ViewHolder) holder;
        // getItem is called again for each field; a null dish or user on an order throws here.
        holder1.dishNameTextview.setText(getItem(position).getDish().getName());
        holder1.foodyNameTextview.setText(getItem(position).getUser().getName());
        holder1.orderNumberTextview.setText("Order No: " + getItem(position).getId());
        // The amounts are concatenated exactly as returned, with no number formatting. Example: a
        // charge of 12.5 shows as the symbol, a space, then "12.5".
        holder1.serviceChargeTextview.setText(context.getResources().getString(R.string.rupee_symboll) + " " + getItem(position).getOnlineTransactionCharges());
        holder1.netCostTextVIew.setText(context.getResources().getString(R.string.rupee_symboll) + " " + getItem(position).getNetAmount());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_summary_details, parent, false);

        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        public TextView dishNameTextview;
        public TextView foodyNameTextview;
        public TextView orderNumberTextview;
        public TextView serviceChargeTextview;
        public TextView netCostTextVIew;
        public TextView gstChargeTextview;

        public ViewHolder(View itemView) {
            super(itemView);
            dishNameTextview = (TextView) itemView.findViewById(R.id.dish_name_textview);
            foodyNameTextview = (TextView) itemView.findViewById(R.id.foody_name_textview);
            orderNumberTextview = (TextView) itemView.findViewById(R.id.order_id_textview);
            // The net amount is written into the view with id quantity_textview.
            netCostTextVIew = (TextView) itemView.findViewById(R.id.quantity_textview);
            serviceChargeTextview = (TextView) itemView.findViewById(R.id.service_charge_textview);
            gstChargeTextview = (TextView) itemView.findViewById(R.id.gst_charge_textview);

        }
    }
}
