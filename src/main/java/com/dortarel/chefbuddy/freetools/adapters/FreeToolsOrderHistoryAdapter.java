/*
 * Binds a list of per-day order summaries to rows of free_tools_order_history_item, and hands a
 * tap to Navigator to open that day's orders. Each row's text comes from the datum at its position
 * plus labels that BaseActivity.getFTString resolves, so the context passed in must be a
 * BaseActivity. The list is held by reference, so whoever changes it must notify the adapter.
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
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsOrderHistoryDatum;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

/**
 * One row per day with orders: the date, its order count and amount, and how many of them still
 * wait for a status or a payment update. A tap opens that day's orders; isActiveOrders tells
 * whether the days are upcoming (other days tab) or past (order history).
 */
public class FreeToolsOrderHistoryAdapter extends RecyclerView.Adapter<FreeToolsOrderHistoryAdapter.ViewHolder> {

    private List<FreeToolsOrderHistoryDatum> dataList;
    private Context context;
    /**
     * Passed to the date screen unchanged on a tap. It does not change how a row looks.
     */
    private boolean isActiveOrders;

    public FreeToolsOrderHistoryAdapter(List<FreeToolsOrderHistoryDatum> dataList, Context context, boolean isActiveOrders) {
        this.dataList = dataList;
        this.context = context;
        this.isActiveOrders = isActiveOrders;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Turns a null or empty count into "0", so the amount line still shows a number and the
     * pending counts can go through Integer.valueOf.
     */
    private String countText(String count) {
        return count != null && !count.isEmpty() ? count : "0";
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FreeToolsOrderHistoryDatum datum = dataList.get(position);
        // The cast is unchecked, so any Context that is not a BaseActivity throws
        // ClassCastException here.
        BaseActivity activity = (BaseActivity) context;
        // A null total counts as 0. The total also picks the label: only 1 takes the singular, and
        // 0 or 2 and more take the plural.
        int totalOrders = datum.getTotalOrdersCount() != null ? datum.getTotalOrdersCount() : 0;
        holder.dateText.setText(datum.getFormattedDate());
        holder.orderCountText.setText(totalOrders + " " + (totalOrders == 1
                ? activity.getFTString("order_caps", R.string.order_caps) : activity.getFTString("orders_caps", R.string.orders_caps)));
        holder.orderAmountText.setText(context.getResources().getString(R.string.rupee_symboll) + " " + countText(datum.getOrderAmount()));
        // for_pending_orders is a format string that takes one integer. A blank pending count is
        // formatted as 0.
        holder.pendingStatusText.setText(activity.getFTString("order_status", R.string.order_status) + ": "
                + String.format(activity.getFTString("for_pending_orders", R.string.for_pending_orders),
                Integer.valueOf(countText(datum.getPendingOrderStatusCount()))));
        holder.pendingPaymentText.setText(activity.getFTString("payment_status", R.string.payment_status) + ": "
                + String.format(activity.getFTString("for_pending_orders", R.string.for_pending_orders),
                Integer.valueOf(countText(datum.getPendingPaymentStatusCount()))));
        // The listener is set again on every bind, so a recycled row opens the day it now shows.
        // The pending counts go on as the raw strings, not the defaulted ones, while the total
        // goes on as the defaulted int.
        holder.itemView.setOnClickListener(v -> new Navigator(context).gotoFreeToolsOrderSpecificDate(datum.getRawDate(),
                datum.getFormattedDate(), totalOrders, datum.getPendingOrderStatusCount(), datum.getPendingPaymentStatusCount(),
                isActiveOrders, false));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_order_history_item, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText, orderCountText, orderAmountText, pendingStatusText, pendingPaymentText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.date_text);
            orderCountText = itemView.findViewById(R.id.order_count_text);
            orderAmountText = itemView.findViewById(R.id.order_amount_text);
            pendingStatusText = itemView.findViewById(R.id.pending_status_text);
            pendingPaymentText = itemView.findViewById(R.id.pending_payment_text);
        }
    }
}
