/*
 * Lists active orders in a RecyclerView so that several can be picked for one delivery run. The
 * first order is pinned: the constructor puts it in selectedList, and its row is drawn checked
 * with a disclaimer and ignores clicks. Clicking any other row calls toggleSelection, which flips
 * the order's selected flag, keeps selectedList in step, redraws that row and notifies the
 * ItemSelectListener. getSelectedOrders hands the current picks to the caller.
 */
package com.dortarel.chefbuddy.deliveryservices.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.interfaces.ItemSelectListener;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItemVariant;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiSelectTimeRangedOrdersAdapter extends RecyclerView.Adapter<MultiSelectTimeRangedOrdersAdapter.ViewHolder> {

    /**
     * Position of the most recently toggled row; -1 until the first toggle.
     */
    private int selectedIndex = -1;
    /**
     * Selected orders keyed by order id, so each id appears at most once. It includes the pinned
     * first order.
     */
    private HashMap<Integer, FreeToolsActiveOrdersDatum> selectedList;
    private List<FreeToolsActiveOrdersDatum> dataList;
    private ItemSelectListener itemSelectListener;
    private Context context;

    /**
     * dataList must hold at least one order, because element 0 is read here. Rows cast context to
     * BaseActivity to fetch texts, so context must be a BaseActivity.
     */
    public MultiSelectTimeRangedOrdersAdapter(ItemSelectListener call, List<FreeToolsActiveOrdersDatum> dataList, Context context) {
        this.dataList = dataList;
        selectedList = new HashMap<>();
        this.selectedList.put(this.dataList.get(0).getOrderId(),this.dataList.get(0));
        this.itemSelectListener = call;
        this.context = context;
    }

    // at most 5 orders can be selected at once
    private void toggleSelection(FreeToolsActiveOrdersDatum datum, int pos, View view){
        if (!datum.getSelected() && selectedList.size() == 5){
            return;
        }
        datum.setSelected(!datum.getSelected());
        if (!datum.getSelected()){
            if (selectedList.get(datum.getOrderId()) != null){
                selectedList.remove(datum.getOrderId());
            }
        }else {
            selectedList.put(datum.getOrderId(), datum);
        }
        selectedIndex = pos;
        notifyItemChanged(selectedIndex);
        // The listener gets the row's order from dataList on both select and deselect, so it
        // receives the order even right after removal from the map.
        itemSelectListener.itemSelected(dataList.get(selectedIndex));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
    
    /**
     * Builds a new list from the map values, so changing it leaves the selection untouched. Its
     * order follows HashMap iteration, not row position.
     */
    public ArrayList<FreeToolsActiveOrdersDatum> getSelectedOrders(){
        ArrayList<FreeToolsActiveOrdersDatum> orders = new ArrayList<>(selectedList.values());
        return orders;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FreeToolsActiveOrdersDatum datum = dataList.get(position);

        // Row 0 is the pinned order: the disclaimer is shown and an empty click listener replaces
        // any toggle listener left on a recycled view. The selected-state block further down still
        // runs for this row and sets the icon and background again from its selected flag.
        if (position == 0){

            holder.disclaimer.setVisibility(View.VISIBLE);
            holder.radioBtn.setImageResource(R.drawable.checked);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.primary_very_light, null));
            }else {
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.primary_very_light));
            }
            holder.parentLayout.setOnClickListener(view -> {

            });
        }else {

            holder.disclaimer.setVisibility(View.GONE);
            // The lambda captures this bind's order and position; toggleSelection uses that
            // position to redraw the row and to choose the order passed to the listener.
            holder.parentLayout.setOnClickListener(view -> toggleSelection(datum, position, view));
        }

        holder.buyerNameText.setText(datum.getActiveOrderBuyer().getFullName());
        holder.buyerPhoneText.setText(datum.getActiveOrderBuyer().getPhone());
        if (datum.getDeliveryAddress() != null && datum.getDeliveryAddress().length() > 0){
            holder.deliveryAddressText.setVisibility(View.VISIBLE);
            holder.deliveryAddressHeaderText.setVisibility(View.VISIBLE);
            holder.deliveryAddressText.setText(datum.getDeliveryAddress());
        }else {
            holder.deliveryAddressText.setVisibility(View.GONE);
            holder.deliveryAddressHeaderText.setVisibility(View.GONE);
        }
        // The raw start time is written first. It is then replaced by the merged start–end string,
        // or the view is hidden when that string is null.
        holder.deliveryTimeText.setText(datum.getDeliveryStartTime());
        String date = BaseActivity.getOrderMergedDateString(datum.getDeliveryStartTime(), datum.getDeliveryEndTime(), "yyyy-MM-dd HH:mm:ss");
        if (date!=null) {
            holder.deliveryTimeText.setVisibility(View.VISIBLE);
            holder.deliveryTimeText.setText(date);
        }else {
            holder.deliveryTimeText.setVisibility(View.GONE);
        }
        // Rebuilt from scratch on every bind.
        StringBuilder item = new StringBuilder();
        // Builds the item summary. Items with variants are wrapped in parentheses, for example
        // "(Thali + Roti, Rice) x 2, Lassi x 1". With no items, orderItemsText is hidden.
        if (datum.getActiveOrderMenuItems() != null && datum.getActiveOrderMenuItems().size() > 0) {
            holder.orderItemsText.setVisibility(View.VISIBLE);
            // Items are separated by a comma and space except after the last one. Variant names
            // inside an item are separated the same way.
            for (int i = 0; i < datum.getActiveOrderMenuItems().size(); i++) {
                ActiveOrderMenuItem activeOrderMenuItem = datum.getActiveOrderMenuItems().get(i);
                if (activeOrderMenuItem.getVariants() != null && activeOrderMenuItem.getVariants().size() > 0) {
                    item.append("(");
                    item.append(activeOrderMenuItem.getMenuItemData().getName());
                    item.append(" + ");
                    for (int j = 0; j < activeOrderMenuItem.getVariants().size(); j++) {
                        item.append(activeOrderMenuItem.getVariants().get(j).getMenuItemData().getName());
                        if (j != activeOrderMenuItem.getVariants().size() - 1) {
                            item.append(", ");
                        }
                    }
                    item.append(")");
                    item.append(" x ");
                    item.append(activeOrderMenuItem.getQuantity());
                } else {
                    item.append(activeOrderMenuItem.getMenuItemData().getName());
                    item.append(" x ");
                    item.append(activeOrderMenuItem.getQuantity());
                }
                if (i != datum.getActiveOrderMenuItems().size() - 1) {
                    item.append(", ");
                }
            }
            holder.orderItemsText.setText(item.toString());
        } else {
            holder.orderItemsText.setVisibility(View.GONE);
        }


        // Recycled views keep their last state, so both branches set the icon and background
        // explicitly. The paired getColor calls differ only by API level: from Marshmallow on, the
        // overload that takes a theme is used.
        if (datum.getSelected()) {
            holder.radioBtn.setImageResource(R.drawable.checked);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.primary_very_light, null));
            }else {
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.primary_very_light));
            }
        } else {
            holder.radioBtn.setImageResource(R.drawable.unchecked);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.ef_white, null));
            }else {
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.ef_white));
            }
        }

        // payment status: 3 = paid, 2 = partially paid
        if (dataList.get(position).getPaymentStatus() == 3){
            holder.paidText.setText(((BaseActivity)context).getFTString("active_order_status_paid", R.string.active_order_status_paid));
            holder.paidText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
            holder.paidText.setBackground(context.getResources().getDrawable(R.drawable.grey_rectangle_2_dp_radius));
        }else if (dataList.get(position).getPaymentStatus() == 2){
            holder.paidText.setText(((BaseActivity)context).getFTString("active_order_status_partially_paid", R.string.active_order_status_partially_paid));
            holder.paidText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
            holder.paidText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
        }else {
            holder.paidText.setText(((BaseActivity)context).getFTString("active_order_status_not_paid", R.string.active_order_status_not_paid));
            holder.paidText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
            holder.paidText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
        }

        // order status 2 = delivered
        if (dataList.get(position).getOrderStatus() == 2){
            holder.deliveredText.setText(((BaseActivity)context).getFTString("active_order_status_delivered", R.string.active_order_status_delivered));
            holder.deliveredText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
            holder.deliveredText.setBackground(context.getResources().getDrawable(R.drawable.grey_rectangle_2_dp_radius));
        }else {
            holder.deliveredText.setText(((BaseActivity)context).getFTString("active_order_status_not_delivered", R.string.active_order_status_not_delivered));
            holder.deliveredText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
            holder.deliveredText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
        }

        if (dataList.get(position).getOrderStatus() != 2){
            holder.deliveredText.setVisibility(View.VISIBLE);
        }else {
            holder.deliveredText.setVisibility(View.VISIBLE);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_select_order_item_layout, parent, false);

        return new ViewHolder(view);
    }

    /**
     * An inner class rather than a static one, so its constructor can use the adapter's context to
     * set the localized header and disclaimer texts once per holder. Values that change per row
     * are filled in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView radioBtn;
        private TextView disclaimer;
        private LinearLayout parentLayout;
        private TextView buyerNameText;
        private TextView buyerPhoneText;
        private TextView deliveryAddressHeaderText;
        private TextView deliveryAddressText;
        private TextView deliveryDetailsHeaderText;
        private TextView deliveryTimeText;
        private TextView orderItemsText;
        private TextView deliveredText;
        private TextView paidText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);


            radioBtn = itemView.findViewById(R.id.radio_btn);
            disclaimer = itemView.findViewById(R.id.disclaimer);
            parentLayout = itemView.findViewById(R.id.parent_layout);
            buyerNameText = itemView.findViewById(R.id.buyer_name_text);
            buyerPhoneText = itemView.findViewById(R.id.buyer_phone_text);
            deliveryAddressHeaderText = itemView.findViewById(R.id.delivery_address_header_text);
            deliveryAddressText = itemView.findViewById(R.id.delivery_address_text);
            deliveryDetailsHeaderText = itemView.findViewById(R.id.delivery_details_header_text);
            deliveryTimeText = itemView.findViewById(R.id.delivery_time_text);
            orderItemsText = itemView.findViewById(R.id.order_items_text);
            deliveredText = itemView.findViewById(R.id.delivered_text);
            paidText = itemView.findViewById(R.id.paid_text);

            radioBtn.setImageResource(R.drawable.unchecked);
            deliveryAddressHeaderText.setText(((BaseActivity)context).getFTString("order_delivery_address", R.string.order_delivery_address));
            disclaimer.setText(((BaseActivity)context).getFTString("select_more_orders_multi_delivery",R.string.select_more_orders_multi_delivery));
            deliveryDetailsHeaderText.setText(((BaseActivity)context).getFTString("active_order_delivery_details", R.string.active_order_delivery_details));

        }




    }
}
