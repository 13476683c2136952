/*
 * Binds active orders into selectable rows. Each row shows the buyer, an optional delivery
 * address, a time window, a one-line item summary, and paid and delivered badges. Tapping a row
 * flips the order's own selected flag and mirrors that choice into a map keyed by order id. It
 * then rebinds only that row and reports the order to the supplied listener. The order objects
 * carry the selection state, so the checked look survives recycling, while getSelectedOrders reads
 * the map instead of the flags. The context must be a BaseActivity, because labels are fetched
 * through its getFTString.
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

public class MultiSelectUnassignedOrdersAdapter extends RecyclerView.Adapter<MultiSelectUnassignedOrdersAdapter.ViewHolder> {

    /**
     * Backing list, held as passed in rather than copied. getItemCount and every bind read it
     * directly, so changes made to it elsewhere need a notify call before they show.
     */
    private List<FreeToolsActiveOrdersDatum> dataList;
    private Context context;
    private ItemSelectListener itemSelectListener;
    /**
     * Position of the most recently tapped row; it stays -1 until the first tap.
     */
    private int selectedIndex = -1;
    /**
     * Orders currently toggled on, keyed by order id. If two orders share an id, only the later
     * one is kept. Entries are added and removed only by taps routed through toggleSelection.
     */
    private HashMap<Integer, FreeToolsActiveOrdersDatum> selectedList = new HashMap<>();

    public MultiSelectUnassignedOrdersAdapter(ItemSelectListener itemSelectListener,List<FreeToolsActiveOrdersDatum> datumList, Context context) {
        this.dataList = datumList;
        this.itemSelectListener = itemSelectListener;
        this.context = context;
    }

    @NonNull
    @Override
    public MultiSelectUnassignedOrdersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.delivery_select_order_item_layout, parent, false);
        return new MultiSelectUnassignedOrdersAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiSelectUnassignedOrdersAdapter.ViewHolder holder, final int position) {

        final FreeToolsActiveOrdersDatum data = dataList.get(position);
        holder.buyerNameText.setText(data.getActiveOrderBuyer().getFullName());
        holder.buyerPhoneText.setText(data.getActiveOrderBuyer().getPhone());
        // The address and its header are hidden together when the address is null or empty, and
        // shown otherwise. Both states are set explicitly because a recycled holder may still
        // carry the other state from a previous order.
        if(data.getDeliveryAddress() != null && data.getDeliveryAddress().length() > 0)
        {
            holder.deliveryAddressText.setVisibility(View.VISIBLE);
            holder.deliveryAddressHeaderText.setVisibility(View.VISIBLE);
            holder.deliveryAddressText.setText(data.getDeliveryAddress());
        }
        else
        {
            holder.deliveryAddressText.setVisibility(View.GONE);
            holder.deliveryAddressHeaderText.setVisibility(View.GONE);
        }
        holder.deliveryTimeText.setText(data.getDeliveryStartTime());

        // Start and end are parsed with the given pattern and merged into one display string. A
        // null result hides the time row; otherwise the merged string replaces the raw start time
        // set just above.
        String mergedDeliveryTimeString = BaseActivity.getOrderMergedDateString(data.getDeliveryStartTime(),data.getDeliveryEndTime(),"yyyy-MM-dd HH:mm:ss");

        if(mergedDeliveryTimeString != null)
        {
            holder.deliveryTimeText.setVisibility(View.VISIBLE);
            holder.deliveryTimeText.setText(mergedDeliveryTimeString);
        }
        else
            holder.deliveryTimeText.setVisibility(View.GONE);

        // Builds the item summary. Items with variants become "(name + v1, v2) x qty", plain items
        // become "name x qty", and all are joined by ", ". For example, Pizza x2 with Cheese and
        // Olives, then Coke x1, gives "(Pizza + Cheese, Olives) x 2, Coke x 1". A null or empty
        // item list hides the view instead.
        StringBuilder stringBuilder = new StringBuilder();
        if(data.getActiveOrderMenuItems() != null && data.getActiveOrderMenuItems().size() > 0)
        {
            holder.orderItemsText.setVisibility(View.VISIBLE);
            for(int itemCount = 0; itemCount< data.getActiveOrderMenuItems().size();itemCount++)
            {
                ActiveOrderMenuItem menuItem = data.getActiveOrderMenuItems().get(itemCount);
                if(menuItem.getVariants() != null && menuItem.getVariants().size() > 0)
                {
                    stringBuilder.append("(");
                    stringBuilder.append(menuItem.getMenuItemData().getName());
                    stringBuilder.append(" + ");
                    for(int variantCount = 0; variantCount < menuItem.getVariants().size();variantCount++)
                    {
                        ActiveOrderMenuItemVariant menuItemVariant = menuItem.getVariants().get(variantCount);
                        stringBuilder.append(menuItemVariant.getMenuItemData().getName());
                        // The separator goes between variants only, never after the last one.
                        if(variantCount != menuItem.getVariants().size()-1)
                            stringBuilder.append(", ");
                    }
                    stringBuilder.append(")");
                    stringBuilder.append(" x ");
                    stringBuilder.append(menuItem.getQuantity());
                }
                else
                {
                    stringBuilder.append(menuItem.getMenuItemData().getName());
                    stringBuilder.append(" x ");
                    stringBuilder.append(menuItem.getQuantity());
                }

                if(itemCount != data.getActiveOrderMenuItems().size()-1)
                    stringBuilder.append(", ");
            }

            holder.orderItemsText.setText(stringBuilder.toString());
        }
        else
            holder.orderItemsText.setVisibility(View.GONE);

        // The checked icon and light background follow the order's selected flag on every bind, so
        // a recycled row never keeps another order's look.
        if (data.getSelected()) {
            holder.radioBtn.setImageResource(R.drawable.checked);

            // The getColor overload that takes a theme exists from API 23 (M); older devices use
            // the single-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.primary_very_light , null));
            else
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.primary_very_light));
        } else {
            holder.radioBtn.setImageResource(R.drawable.unchecked);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.ef_white , null));
            else
                holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.ef_white));
        }

        // The click listener captures this bind's order and position, and a new listener replaces
        // it on each rebind.
        holder.parentLayout.setOnClickListener(view -> toggleSelection(data, position, view));

        // Payment status 3 shows the grey paid badge. Status 2 shows the partially paid badge, and
        // any other value shows the not paid badge; the last two both use the orange style.
        if (dataList.get(position).getPaymentStatus() == 3) {
            holder.paidText.setText(((BaseActivity) context).getFTString("active_order_status_paid", R.string.active_order_status_paid));
            holder.paidText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
            holder.paidText.setBackground( context.getResources().getDrawable(R.drawable.grey_rectangle_2_dp_radius));
        } else if (dataList.get(position).getPaymentStatus() == 2) {

            holder.paidText.setText(((BaseActivity) context).getFTString("active_order_status_partially_paid", R.string.active_order_status_partially_paid));
            holder.paidText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
            holder.paidText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
        } else {

            holder.paidText.setText(((BaseActivity) context).getFTString("active_order_status_not_paid", R.string.active_order_status_not_paid));
            holder.paidText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
            holder.paidText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
        }

        // Order status 2 gets the grey delivered badge; every other status gets the orange not
        // delivered badge.
        if (dataList.get(position).getOrderStatus() == 2) {

            holder.deliveredText.setText(((BaseActivity) context).getFTString("active_order_status_delivered", R.string.active_order_status_delivered));
            holder.deliveredText.setTextColor(context.getResources().getColor(R.color.profile_milestones_grey));
            holder.deliveredText.setBackground(context.getResources().getDrawable(R.drawable.grey_rectangle_2_dp_radius));
        } else {
            holder.deliveredText.setText(((BaseActivity) context).getFTString("active_order_status_not_delivered", R.string.active_order_status_not_delivered));
            holder.deliveredText.setTextColor(context.getResources().getColor(R.color.dark_golden_yellow));
            holder.deliveredText.setBackground(context.getResources().getDrawable(R.drawable.light_orange_rectangle_2_dp));
        }

        if (dataList.get(position).getOrderStatus() != 2)
            holder.deliveredText.setVisibility(View.VISIBLE);
        else
            holder.deliveredText.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Flips the order's flag first, then brings selectedList in line with the new value: the entry
     * is removed when the flag is now off and put when it is now on. notifyItemChanged then
     * rebinds just this row so its icon and background update. Finally the listener receives the
     * tapped order, whichever way it was toggled.
     */
    private void toggleSelection(FreeToolsActiveOrdersDatum data, int index, View view) {

        data.setSelected(!data.getSelected());

        if (!data.getSelected()) {
            if(selectedList.get(data.getOrderId()) != null)
                selectedList.remove(data.getOrderId());
        } else {
            selectedList.put(data.getOrderId(),data);
        }

        selectedIndex = index;

        notifyItemChanged(selectedIndex);
        itemSelectListener.itemSelected(dataList.get(selectedIndex));
    }

    /**
     * Looks up each row view once per holder and sets the unchecked icon as a default. It also
     * fills the two header labels, which do not vary per order, through the activity's
     * getFTString; this relies on the outer adapter's context being a BaseActivity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView radioBtn;
        private TextView buyerNameText;
        private TextView buyerPhoneText;
        private TextView deliveryAddressText;
        private TextView deliveryTimeText;
        private TextView orderItemsText;

        private TextView deliveryDetailsHeaderText;
        private TextView deliveryAddressHeaderText;
        private TextView deliveredText;
        private TextView paidText;

        private LinearLayout parentLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            radioBtn = itemView.findViewById(R.id.radio_btn);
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
            deliveryAddressHeaderText.setText(((BaseActivity)context).getFTString("order_delivery_address",R.string.order_delivery_address));
            deliveryDetailsHeaderText.setText(((BaseActivity)context).getFTString("active_order_delivery_details",R.string.active_order_delivery_details));


        }
    }

    /**
     * Returns a new list built from the map's values, so callers can modify it without touching
     * the adapter. HashMap keeps no particular order, so the result need not match list order or
     * tap order.
     */
    public ArrayList<FreeToolsActiveOrdersDatum> getSelectedOrders()
    {
        return new ArrayList<>(selectedList.values());
    }


}
