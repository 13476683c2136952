/*
 * Shows weekly orders grouped under date headers, each with a check mark, so a user can pick
 * orders to cancel. Header and order rows share one list, and each order is tied to its header by
 * matching its filter time slot id against the header's date string. Checking a header selects or
 * clears every order with that key. Clearing an order clears its header. After each change the
 * whole list is redrawn and the MarkListener is told, and the caller reads the result through
 * getSelectedOrderIds.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.dortarel.chefbuddy.retrofit.pojo.WeeklyOrdersDateHeaderItem;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.text.ParseException;
import java.util.ArrayList;

public class CancelWeeklyOrdersAdapter  extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder>{

    /**
     * Row type codes; any item that is not a header is treated as an order row, both when choosing
     * the layout and when binding.
     */
    private int TYPE_HEADER = 1;
    private int TYPE_ORDER = 2;

    private Context context;
    private MarkListener markListener;
    private DateUtil dateUtil;

    /**
     * One listener instance is shared by all view holders; it resolves the clicked position back
     * to the item and changes selection state on the model objects, not on the views.
     */
    private CLickListener listener = new CLickListener() {
        @Override
        public void onHeaderCheckCLick(int adapterPosition) {
            Object object = getItem(adapterPosition);
            if(object instanceof WeeklyOrdersDateHeaderItem){
                WeeklyOrdersDateHeaderItem headerItem = (WeeklyOrdersDateHeaderItem) object;
                headerItem.setSelected(!headerItem.isSelected()); // toggles the state
                // The header's date string is the grouping key, so every order whose filter time
                // slot id equals it takes the header's new state.
                changeAllItemsUnderHeader(headerItem.isSelected(), headerItem.getordersDate());
                // A full refresh is used because one tap can change many order rows at different
                // positions as well as the header.
                notifyDataSetChanged();
                markListener.onMark();
            }
        }

        @Override
        public void onItemCHeckCLick(int adapterPosition) {
            Object object = getItem(adapterPosition);
            if(object instanceof Order){
                Order order = (Order) object;
                order.setSelected(!order.isSelected()); // toggles the state
                // Only a deselection reaches the header, turning it off. Selecting every order in
                // a group by hand never turns its header back on.
                changeHeaderSelection(order.isSelected(), order.getFilterTimeSlotId());
                notifyDataSetChanged();
                markListener.onMark();
            }
        }
    };

    public CancelWeeklyOrdersAdapter(Context context, MarkListener markListener){
        this.context = context;
        this.markListener = markListener;
        dateUtil = new DateUtil();
    }

    @Override
    public int getItemViewType(int position) {
        if(getItem(position) instanceof WeeklyOrdersDateHeaderItem){
            return TYPE_HEADER;
        }
        return TYPE_ORDER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_HEADER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item_mark_orders_complete, parent, false);
            return new HeaderViewHolder(view, listener);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mark_order_complete, parent, false);
        return new OrderViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItem(position) instanceof WeeklyOrdersDateHeaderItem){
            onBindHeader((HeaderViewHolder) holder, position);
        }else{
            onBindOrder((OrderViewHolder) holder, position);
        }
    }

    private void onBindHeader(HeaderViewHolder holder, int position){
        Object object = getItem(position);
        // Shows the group key as the header text and the order count as a string; the check image
        // mirrors the header's selected flag.
        if(object != null && object instanceof WeeklyOrdersDateHeaderItem){
            WeeklyOrdersDateHeaderItem headerItem = (WeeklyOrdersDateHeaderItem) object;

            holder.filterTime.setText(headerItem.getordersDate());
            holder.servingsCount.setText(headerItem.getNumOfOrders() + "");

            if(headerItem.isSelected()){
                holder.checkBoxImageView.setImageResource(R.drawable.check_state_image);
            }else{
                holder.checkBoxImageView.setImageResource(R.drawable.uncheck_state_image);
            }
        }
    }

    private void onBindOrder(OrderViewHolder holder, int position){
        Object object = getItem(position);
        // Binds one order row; optional parts are hidden rather than left empty, so a recycled row
        // never keeps another order's values.
        if(object != null && object instanceof Order){
            Order order = (Order) object;

            holder.dishNameTextView.setText(order.getName());
            // A non-empty suggestion shows the note line; null or empty hides it.
            if(order.getSuggestion() != null && !TextUtils.isEmpty(order.getSuggestion())){
                holder.noteToChefTextView.setText(order.getSuggestion());
                holder.noteToChefTextView.setVisibility(View.VISIBLE);
            }else{
                holder.noteToChefTextView.setVisibility(View.GONE);
            }
            holder.servingCountTextView.setText(order.getOrderedUnits());
            // The veg/non-veg icon view shows the selection check mark, not a food type.
            if(order.isSelected()){
                holder.vegNonVegImageView.setImageResource(R.drawable.check_state_image);
            }else{
                holder.vegNonVegImageView.setImageResource(R.drawable.uncheck_state_image);
            }


            try {
                // The delivery time is parsed as a GMT yyyy-MM-dd HH:mm:ss string and shown with
                // the h:mm a pattern; if parsing fails the field is blanked.
                holder.deliveryTimeTextView.setText(dateUtil.getStringOfDate("h:mm a",dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", order.getDeliveryTime())));
            }catch (ParseException e){
                holder.deliveryTimeTextView.setText("");
            }

            // Only the exact type "home_delivery" gets the scooter image and home delivery label;
            // every other type is shown as pick up.
            if (order.getAddressType().equals("home_delivery")) {
                holder.deliveryTypeTextView.setText(context.getString(R.string.home_delivery));
                holder.deliveryTypeImageView.setImageResource(R.drawable.home_delivery_scooter_image_big);
            } else {
                holder.deliveryTypeTextView.setText(context.getString(R.string.pick_up));
                holder.deliveryTypeImageView.setImageResource(R.drawable.pickup_icon_big);
            }

            // The paid and to-collect amounts each show their divider, layout and value only when
            // greater than zero; zero hides all three.
            if(order.getAmountAlreadyPaid()>0) {
                holder.alreadyCollectedDivider.setVisibility(View.VISIBLE);
                holder.alreadyCollectedLayout.setVisibility(View.VISIBLE);
                holder.alreadyCollectedTextView.setText(order.getAmountAlreadyPaid().toString());
            } else {
                holder.alreadyCollectedDivider.setVisibility(View.GONE);
                holder.alreadyCollectedLayout.setVisibility(View.GONE);
            }

            if(order.getAmountToBeCollected() > 0) {
                holder.amountDivider.setVisibility(View.VISIBLE);
                holder.amountLayout.setVisibility(View.VISIBLE);
                holder.amountTextView.setText(order.getAmountToBeCollected().toString());
            } else {
                holder.amountDivider.setVisibility(View.GONE);
                holder.amountLayout.setVisibility(View.GONE);
            }

            // The flat line is hidden only for a home delivery that has an address; pick-up orders
            // and home deliveries without an address show the address text.
            if(order.getAddressType().equals("home_delivery") && order.getAddress() != null) {
                holder.flatDetailsTextView.setVisibility(View.GONE);
            } else {
                holder.flatDetailsTextView.setVisibility(View.VISIBLE);
                holder.flatDetailsTextView.setText(
                    order.getAddress()
                );
            }

            // Both branches set the same text, so the hub line always reads as the buddy name, "
            // @", then the hub name.
            if(order.getAddressType().equals("pick_up")) {
                holder.hubDetailsTextView.setText(order.getBuddyName() + " @" + order.getHubName());
            } else {
                holder.hubDetailsTextView.setText(order.getBuddyName() + " @" + order.getHubName());
            }
            holder.hubDetailsTextView.setVisibility(View.VISIBLE);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView filterTime;
        public TextView servingsCount;
        public ImageView checkBoxImageView;
        private CLickListener listener;


        public HeaderViewHolder(View itemView, CLickListener listener) {
            super(itemView);
            filterTime = (TextView) itemView.findViewById(R.id.mark_complete_header_filter_time);
            servingsCount = (TextView) itemView.findViewById(R.id.mark_complete_header_serving_count);
            checkBoxImageView = (ImageView) itemView.findViewById(R.id.mark_complete_header_check_box);
            // Only the check box image on a header responds to taps, not the rest of the header
            // row.
            checkBoxImageView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.mark_complete_header_check_box:
                    listener.onHeaderCheckCLick(getAdapterPosition());
                    break;
            }
        }
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView amountTextView;
        public RelativeLayout amountLayout;
        public View amountDivider;
        public TextView alreadyCollectedTextView;
        public RelativeLayout alreadyCollectedLayout;
        public View alreadyCollectedDivider;
        public ImageView deliveryTypeImageView;
        public TextView deliveryTypeTextView;
        public TextView deliveryTimeTextView;
        public TextView servingCountTextView;
        public TextView dishNameTextView;
        public TextView noteToChefTextView;
        public ImageView vegNonVegImageView;
        public TextView flatDetailsTextView;
        public TextView hubDetailsTextView;

        private CLickListener listener;

        public OrderViewHolder(View itemView, CLickListener listener) {
            super(itemView);
           amountTextView = (TextView) itemView.findViewById(R.id.mark_complete_collect_money_amount);
           amountLayout = (RelativeLayout) itemView.findViewById(R.id.mark_complete_collect_money_layout);
           amountDivider = itemView.findViewById(R.id.mark_complete_collect_money_divider);
           alreadyCollectedTextView = (TextView) itemView.findViewById(R.id.mark_complete_already_collected_amount);
           alreadyCollectedLayout = (RelativeLayout) itemView.findViewById(R.id.mark_complete_already_collected_layout);
           alreadyCollectedDivider = itemView.findViewById(R.id.mark_complete_already_collected_divider);
           deliveryTypeImageView = (ImageView) itemView.findViewById(R.id.mark_complete_delivery_type);
           deliveryTypeTextView = (TextView) itemView.findViewById(R.id.mark_complete_delivery_type_title);
           deliveryTimeTextView = (TextView) itemView.findViewById(R.id.mark_complete_delivery_time);
           servingCountTextView = (TextView) itemView.findViewById(R.id.mark_complete_serving_count);
           dishNameTextView = (TextView) itemView.findViewById(R.id.mark_complete_dish_name);
           noteToChefTextView = (TextView) itemView.findViewById(R.id.mark_complete_note_to_chef);
           vegNonVegImageView = (ImageView) itemView.findViewById(R.id.mark_completes_veg_non_veg_icon);
           flatDetailsTextView = (TextView) itemView.findViewById(R.id.mark_complete_flat_details_text);
           hubDetailsTextView = (TextView) itemView.findViewById(R.id.mark_complete_hub_details_text);

           // On an order row the whole ripple layout is the tap target, so a tap anywhere on it
           // toggles that order.
           itemView.findViewById(R.id.mark_complete_ripple_layout).setOnClickListener(this);

           this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.mark_complete_ripple_layout:
                    listener.onItemCHeckCLick(getAdapterPosition());
                    break;
            }
        }
    }

    /**
     * The owner is told after every toggle, after the list has already been refreshed, so it can
     * react to the new selection.
     */
    public interface MarkListener{
        void onMark();
    }

    /**
     * Returns the selected Order objects themselves, not ids, in list order; an empty list means
     * nothing is selected.
     */
    public ArrayList<Order> getSelectedOrderIds(){
        ArrayList<Order> selectedOrders = new ArrayList<>();
        for (Object object : items){
            if(object instanceof Order){
                Order order = (Order) object;
                if(order.isSelected()){
                    selectedOrders.add(order);
                }
            }
        }
        return selectedOrders;
    }

    /**
     * Can only clear, never set: when an order is deselected, the header whose date string equals
     * the order's time slot id is switched off.
     */
    private void changeHeaderSelection(boolean isSelected, String timeSlotId){
        for (Object object : items){
            if(object instanceof WeeklyOrdersDateHeaderItem){
                WeeklyOrdersDateHeaderItem headerItem = (WeeklyOrdersDateHeaderItem) object;
                if(!isSelected && headerItem.getordersDate().equals(timeSlotId)){
                    headerItem.setSelected(false);
                }
            }
        }

    }

    /**
     * Applies a header's state to each order whose time slot id equals its date string; orders
     * under other headers keep their state.
     */
    private void changeAllItemsUnderHeader(boolean isSelected, String ordersDate){
        for (Object object : items){
            if(object instanceof Order){
                Order order = (Order) object;
                if(order.getFilterTimeSlotId().equals(ordersDate)){
                    order.setSelected(isSelected);
                }
            }
        }
    }

    public interface CLickListener {
        public void onHeaderCheckCLick(int adapterPosition);
        public void onItemCHeckCLick(int adapterPosition);
    }
}
