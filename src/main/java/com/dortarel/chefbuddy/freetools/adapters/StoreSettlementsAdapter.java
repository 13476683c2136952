/*
 * Lists store payout records, each with a transaction id, an amount after the rupee symbol, and a
 * formatted creation date. Unless isShowAll is set, only the first three records are shown, as a
 * preview of the full list.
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
import com.dortarel.chefbuddy.retrofit.pojo.StorePayoutData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.List;

public class StoreSettlementsAdapter extends RecyclerView.Adapter<StoreSettlementsAdapter.ViewHolder> {

    private Context context;
    private List<StorePayoutData> dataList;
    private boolean isShowAll;

    public StoreSettlementsAdapter (List<StorePayoutData> dataList, Context context, boolean isShowAll) {
        this.dataList = dataList;
        this.context = context;
        this.isShowAll = isShowAll;
    }

    /**
     * With isShowAll false, 5 records give a count of 3 and 2 records give 2; with it true, all
     * records are shown.
     */
    @Override
    public int getItemCount() {
        if (isShowAll) {
            return dataList.size();
        }
        if(dataList.size() > 3) {
            return 3;
        }
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText, txnIdText, amountText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.dateText);
            txnIdText = itemView.findViewById(R.id.txnIdText);
            amountText = itemView.findViewById(R.id.amountText);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The id is inserted into a format string fetched with getFTString, so the context must be
        // a BaseActivity.
        holder.txnIdText.setText(String.format(((BaseActivity) context).getFTString("txn_id", R.string.txn_id), dataList.get(position).getId()));
        // The amount is appended as-is after the rupee symbol string, with no number formatting.
        holder.amountText.setText(context.getResources().getString(R.string.rupee_symboll) + dataList.get(position).getAmount());

        // The stored timestamp is parsed with a UTC pattern that includes milliseconds and shown
        // as month name, day and year; a null or empty value sets blank text so a recycled row
        // keeps no old date.
        if (dataList.get(position).getCreatedAt() != null && !dataList.get(position).getCreatedAt().isEmpty()) {
            holder.dateText.setText(BaseActivity.convertToLocalTime(dataList.get(position).getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMMM dd, yyyy"));
        } else {
            holder.dateText.setText("");
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settlement_item_layout, parent, false);
        return new ViewHolder(view);
    }
}
