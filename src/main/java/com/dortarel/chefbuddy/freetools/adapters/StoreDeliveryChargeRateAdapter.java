/*
 * Shows delivery charge ranges as numbered rows, each with a price and a distance band built from
 * one DeliveryRangeChargeData. onBindViewHolder fills each row through localized format strings
 * fetched from the context, so the context must be a BaseActivity.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.DeliveryRangeChargeData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.List;

public class StoreDeliveryChargeRateAdapter extends RecyclerView.Adapter<StoreDeliveryChargeRateAdapter.ViewHolder> {

    private Context context;
    private List<DeliveryRangeChargeData> dataList;

    public StoreDeliveryChargeRateAdapter(List<DeliveryRangeChargeData> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Every range in the list gets a row; there is no cap on the count here.
        return dataList.size();
    }

    @NonNull
    @Override
    public StoreDeliveryChargeRateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_rate_item_layout, parent, false);
        return new StoreDeliveryChargeRateAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StoreDeliveryChargeRateAdapter.ViewHolder holder, int position) {
        // Rows are numbered from 1, so position 0 fills the range_number string with 1.
        holder.rangeText.setText(String.format(((BaseActivity) context).getFTString("range_number",R.string.range_number),position+1));

        // The price is appended after the rupee symbol as it is, with no number formatting.
        holder.priceText.setText(context.getResources().getString(R.string.rupee_symboll)+ dataList.get(position).getPrice());

        // Which distance text is used depends on which bounds are set; when neither is set,
        // distanceText is left unchanged.
        if(dataList.get(position).getStartDistance() != null && dataList.get(position).getEndDistance() != null){
            // Both bounds fill the from_to_km string in start, end order.
            holder.distanceText.setText(String.format(((BaseActivity) context).getFTString("from_to_km",R.string.from_to_km),dataList.get(position).getStartDistance(),dataList.get(position).getEndDistance()));
        } else if(dataList.get(position).getStartDistance() != null && dataList.get(position).getEndDistance() == null){
            // An open-ended range passes its start minus 1 into the more_than_km string, e.g. a
            // start of 10 passes 9.
            holder.distanceText.setText(String.format(((BaseActivity) context).getFTString("more_than_km",R.string.more_than_km),(dataList.get(position).getStartDistance() - 1)));
        } else if(dataList.get(position).getEndDistance() != null && dataList.get(position).getStartDistance() == null){
            // With only an end bound, that value alone fills the upto_km string.
            holder.distanceText.setText(String.format(((BaseActivity) context).getFTString("upto_km",R.string.upto_km),dataList.get(position).getEndDistance()));
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView rangeText, distanceText, priceText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rangeText = itemView.findViewById(R.id.rangeText);
            distanceText = itemView.findViewById(R.id.distanceText);
            priceText = itemView.findViewById(R.id.priceText);
        }
    }
}
