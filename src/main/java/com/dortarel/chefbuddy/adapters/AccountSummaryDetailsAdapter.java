/*
 * Shows one row per order in an account summary, with dish, customer name, order number and two
 * rupee amounts. Each amount string is parsed as a float and cut to a whole number. The flag given
 * to the constructor picks which field fills the service-charge slot.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.responses.AccountSummaryNodeOrder;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class AccountSummaryDetailsAdapter extends RecyclerArrayAdapter<AccountSummaryNodeOrder, RecyclerView.ViewHolder> {
    private Context context;
    /**
     * When true, the service-charge slot shows the order's net amount instead of its total service
     * charge.
     */
    private boolean isDemandHub=false;
    private boolean isGst;

    public AccountSummaryDetailsAdapter(Context context, boolean isDemandHub,boolean isGst){
        this.isDemandHub=isDemandHub;
        this.isGst=isGst;
        this.context=context;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast works because onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder viewholder = (ViewHolder) holder;
        viewholder.dishNameTextview.setText(FoodyBuddyApplication.getInstance().capitalize(getItem(position).getDish().getName()));
        viewholder.foodyNameTextview.setText(getItem(position).getUser().getName());
        viewholder.orderNumberTextview.setText("Order No: "+getItem(position).getId());
        if(isDemandHub) {
            // The (int) cast cuts off the fraction rather than rounding: "123.75" becomes 123.
            // Float.parseFloat throws NumberFormatException on text that is not a number, and the
            // bind fails.
            viewholder.serviceChargeTextview.setText(context.getResources().getString(R.string.rupee_symboll)+" "+(int)Float.parseFloat(getItem(position).getNetAmount()));
        }else {
            viewholder.serviceChargeTextview.setText(context.getResources().getString(R.string.rupee_symboll)+" "+(int)Float.parseFloat(getItem(position).getTotalServiceCharge()));
        }
        // The net amount is parsed again here for the net-cost view, and it is cut to a whole
        // number the same way.
        Float f = Float.parseFloat(getItem(position).getNetAmount());
        viewholder.netCostTextVIew.setText(context.getResources().getString(R.string.rupee_symboll)+" "+f.intValue());

        // The GST view is hidden on every bind.
        viewholder.gstChargeTextview.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_summary_details, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView dishNameTextview, orderNumberTextview, foodyNameTextview, netCostTextVIew , serviceChargeTextview,gstChargeTextview;

        public ViewHolder(View itemView) {
            super(itemView);
            dishNameTextview = itemView.findViewById(R.id.dish_name_textview);
            foodyNameTextview = itemView.findViewById(R.id.foody_name_textview);
            orderNumberTextview = itemView.findViewById(R.id.order_id_textview);
            // The net-cost text goes into the view with the quantity id in
            // list_row_summary_details.
            netCostTextVIew = itemView.findViewById(R.id.quantity_textview);
            serviceChargeTextview = itemView.findViewById(R.id.service_charge_textview);
            gstChargeTextview = itemView.findViewById(R.id.gst_charge_textview);
        }

    }


}
