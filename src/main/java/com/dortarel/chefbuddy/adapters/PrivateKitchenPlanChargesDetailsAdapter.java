/*
 * Shows plan charge entries in the list_row_summary_details row, one row per item from the
 * inherited getItem. Each bind writes five texts: duration dates, plan name, duration days, total
 * cost and cost per day. The two costs are prefixed with the rupee_symboll string and a space. The
 * view fields keep names from that summary layout, so a field's name does not say what it shows
 * here.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchenPlanCharges;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class PrivateKitchenPlanChargesDetailsAdapter extends RecyclerArrayAdapter<PrivateKitchenPlanCharges, RecyclerView.ViewHolder> {

    private boolean isDemandHub = false;
    private boolean isGst;
    private Context context;

    public PrivateKitchenPlanChargesDetailsAdapter(Context context, boolean isDemandHub, boolean isGst) {
        this.isDemandHub = isDemandHub;
        this.isGst = isGst;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder creates only this ViewHolder type, so the cast always holds.
        final ViewHolder viewHolder = (ViewHolder) holder;

            // The "" + prefix hands setText a String whatever the getter returns. A bare int would
            // be read as a string resource id.
            viewHolder.dishNameTextview.setText("" + getItem(position).getDurationDates());
            viewHolder.foodyNameTextview.setText(getItem(position).getPlanName());
            viewHolder.orderNumberTextview.setText("" + getItem(position).getDurationDays());
            // The service-charge view shows the total cost, and the net-cost view below shows the
            // cost per day. A cost of 30 reads as the rupee_symboll string, a space and "30".
            viewHolder.serviceChargeTextview.setText(context.getResources().getString(R.string.rupee_symboll) + " " + getItem(position).getTotalCost());
            viewHolder.netCostTextVIew.setText(context.getResources().getString(R.string.rupee_symboll) + " " + getItem(position).getCostPerDay());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_summary_details, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * The lookups pair unlike names and ids: netCostTextVIew is the quantity_textview and
     * orderNumberTextview is the order_id_textview of the shared layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView dishNameTextview;
        public TextView foodyNameTextview;
        public TextView orderNumberTextview;
        public TextView netCostTextVIew;
        public TextView serviceChargeTextview;
        public TextView gstChargeTextview;

        public ViewHolder(View itemView) {
            super(itemView);
            dishNameTextview = (TextView) itemView.findViewById(R.id.dish_name_textview);
            foodyNameTextview = (TextView) itemView.findViewById(R.id.foody_name_textview);
            orderNumberTextview = (TextView) itemView.findViewById(R.id.order_id_textview);
            netCostTextVIew = (TextView) itemView.findViewById(R.id.quantity_textview);
            serviceChargeTextview = (TextView) itemView.findViewById(R.id.service_charge_textview);
            gstChargeTextview = (TextView) itemView.findViewById(R.id.gst_charge_textview);
        }
    }


}
