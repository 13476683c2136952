/*
 * Shows a mixed list of delivery time-slot header rows and order rows, and keeps their check
 * states in step so the chef can pick orders to mark complete. Row type is chosen from each item's
 * runtime class, and both view holders report taps by adapter position through the one shared
 * listener field. Toggling a header sets every order with the same time-slot id. Unchecking an
 * order clears its header. After each toggle the whole list is redrawn and MarkListener.onMark is
 * called, so the caller can read the current picks from getSelectedOrderIds.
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
import com.dortarel.chefbuddy.retrofit.pojo.OrderTimeViewFilterHeaderItem;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.text.ParseException;
import java.util.ArrayList;

public class MarkOrdersCompleteAdapter extends RecyclerArrayAdapter<Object,  RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The two view-type codes only need to differ from each other; getItemViewType returns them
     * and onCreateViewHolder compares against them.
     */
    private int TYPE_HEADER = 1;
    private int TYPE_ORDER = 2;
    private MarkListener markListener;
    private DateUtil dateUtil;

    /**
     * Every holder gets this same instance and passes only the tapped position; all selection
     * state lives on the item objects themselves, so rebinding redraws it correctly.
     */
    private CLickListener listener = new CLickListener() {
        @Override
        public void onHeaderCheckCLick(int position) {
            Object object = getItem(position);
            if (object instanceof OrderTimeViewFilterHeaderItem) {
                OrderTimeViewFilterHeaderItem headerItem = (OrderTimeViewFilterHeaderItem) object;
                // The header's new state is pushed down to its orders. For example, checking the
                // header for slot "3" selects every Order whose getFilterTimeSlotId() equals "3"
                // and leaves orders of other slots unchanged.
                headerItem.setSelected(!headerItem.isSelected());
                changeAllItemsUnderHeader(headerItem.isSelected(), headerItem.getFilterTimeSlot().getId());
                // A full refresh is used because one header tap can change many rows at once.
                notifyDataSetChanged();
                // markListener is dereferenced without a check, so the constructor must receive a
                // non-null listener.
                markListener.onMark();
            }
        }

        @Override
        public void onItemCHeckCLick(int position) {
            Object object = getItem(position);
            if (object instanceof Order) {
                Order orderItem = (Order) object;
                orderItem.setSelected(!orderItem.isSelected());
                // Only unchecking propagates up to the header. Checking every order of a slot one
                // by one leaves the header unchecked, because changeHeaderSelection does nothing
                // when isSelected is true.
                changeHeaderSelection(orderItem.isSelected(), orderItem.getFilterTimeSlotId());
                notifyDataSetChanged();
                markListener.onMark();
            }
        }
    };

    private void changeAllItemsUnderHeader(boolean isSelected, String filterTimeslotId) {
        // Scans the whole item list rather than just the rows after the header, matching by slot
        // id. Every Order therefore needs a non-null getFilterTimeSlotId(), since equals is called
        // on it.
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof Order) {
                Order orderItem = (Order) object;
                if(orderItem.getFilterTimeSlotId().equals(filterTimeslotId)){
                    orderItem.setSelected(isSelected);
                }
            }
        }
    }

    // Deselecting an order clears the selection of its time slot header
    private void changeHeaderSelection(boolean isSelected, String filterTimeslotId) {
        for (Object object: items) {
            if (object instanceof OrderTimeViewFilterHeaderItem) {
                OrderTimeViewFilterHeaderItem headerItem = (OrderTimeViewFilterHeaderItem) object;
                if(!isSelected){
                    if(headerItem.getFilterTimeSlot().getId().equals(filterTimeslotId)){
                        headerItem.setSelected(false);
                    }
                }
             }
        }
    }

    /**
     * context is kept for the header's time string and the delivery-type labels. One DateUtil is
     * created here and reused on every bind.
     */
    public MarkOrdersCompleteAdapter(Context context, MarkListener markListener) {
        super();
        this.context = context;
        this.markListener = markListener;
        this.dateUtil = new DateUtil();
    }

    /**
     * Only the ripple layout is wired to a click, so a tap anywhere on it toggles the order's
     * selection.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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

        public OrderViewHolder(View view, CLickListener listener) {
            super(view);


            amountTextView = view.findViewById(R.id.mark_complete_collect_money_amount);
            amountLayout = view.findViewById(R.id.mark_complete_collect_money_layout);
            amountDivider = view.findViewById(R.id.mark_complete_collect_money_divider);
            alreadyCollectedTextView = view.findViewById(R.id.mark_complete_already_collected_amount);
            alreadyCollectedLayout = view.findViewById(R.id.mark_complete_already_collected_layout);
            alreadyCollectedDivider = view.findViewById(R.id.mark_complete_already_collected_divider);
            deliveryTypeImageView = view.findViewById(R.id.mark_complete_delivery_type);
            deliveryTypeTextView = view.findViewById(R.id.mark_complete_delivery_type_title);
            deliveryTimeTextView = view.findViewById(R.id.mark_complete_delivery_time);
            servingCountTextView = view.findViewById(R.id.mark_complete_serving_count);
            dishNameTextView = view.findViewById(R.id.mark_complete_dish_name);
            noteToChefTextView = view.findViewById(R.id.mark_complete_note_to_chef);
            vegNonVegImageView = view.findViewById(R.id.mark_completes_veg_non_veg_icon);
            flatDetailsTextView = view.findViewById(R.id.mark_complete_flat_details_text);
            hubDetailsTextView = view.findViewById(R.id.mark_complete_hub_details_text);


            view.findViewById(R.id.mark_complete_ripple_layout).setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.mark_complete_ripple_layout) {
                // getAdapterPosition() is read at tap time, so the position is current even if
                // rows moved after this holder was bound.
                listener.onItemCHeckCLick(getAdapterPosition());
            }
        }
    }

    /**
     * Only the checkbox image is clickable on a header row; tapping the time or count text does
     * nothing.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView filterTime;
        public TextView servingsCount;
        public ImageView checkBoxImageView;
        private CLickListener listener;

        public HeaderViewHolder(View view , CLickListener listener) {
            super(view);

            filterTime = view.findViewById(R.id.mark_complete_header_filter_time);
            servingsCount = view.findViewById(R.id.mark_complete_header_serving_count);
            checkBoxImageView = view.findViewById(R.id.mark_complete_header_check_box);
            checkBoxImageView.setOnClickListener(this);
            this.listener = listener;

        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.mark_complete_header_check_box) {
                listener.onHeaderCheckCLick(getAdapterPosition());
            }
        }
    }

    public interface CLickListener {
        void onHeaderCheckCLick(int index);
        void onItemCHeckCLick(int index);
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a header, including a null item, is treated as an order row.
        Object object = getItem(position);
        if (object instanceof OrderTimeViewFilterHeaderItem) {
            return TYPE_HEADER;
        }
        return TYPE_ORDER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_item_mark_orders_complete, parent, false);

            return new HeaderViewHolder(v, listener);
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_mark_order_complete, parent, false);
        return new OrderViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts rely on getItemViewType having made a holder of the matching class for the
        // same position.
        Object object = getItem(position);
        if (object instanceof OrderTimeViewFilterHeaderItem) {
            onBindHeader((HeaderViewHolder)holder, position);
        } else {
            onBindOrder((OrderViewHolder)holder, position);
        }
    }

    private void onBindHeader(HeaderViewHolder viewHolder, int position) {
        Object object = getItem(position);
        if (object != null && object instanceof OrderTimeViewFilterHeaderItem) {
            viewHolder.filterTime.setText(((OrderTimeViewFilterHeaderItem) object).getFilterTimeSlot().calculateTimeString(context));
            // The order count is turned into text with toString() so it is not taken as a string
            // resource id.
            viewHolder.servingsCount.setText(((OrderTimeViewFilterHeaderItem) object).getNumOfOrders().toString());
            if (((OrderTimeViewFilterHeaderItem) object).isSelected()) {
                viewHolder.checkBoxImageView.setImageResource(R.drawable.check_state_image);
            } else {
                viewHolder.checkBoxImageView.setImageResource(R.drawable.uncheck_state_image);
            }
        }
    }

    private void onBindOrder(OrderViewHolder viewHolder, int position) {
        Object object = getItem(position);
        if (object != null && object instanceof Order) {
            Order order = (Order) object;
            viewHolder.dishNameTextView.setText(order.getName());
            // The note is hidden when it is null or empty. This is needed because a recycled row
            // could otherwise keep an earlier order's note.
            if (order.getSuggestion() != null && !TextUtils.isEmpty(order.getSuggestion())) {
                viewHolder.noteToChefTextView.setText(order.getSuggestion());
                viewHolder.noteToChefTextView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.noteToChefTextView.setVisibility(View.GONE);
            }

            viewHolder.servingCountTextView.setText(order.getOrderedUnits());
            // The selection checkmark for an order is drawn into vegNonVegImageView.
            if (order.isSelected()) {
                viewHolder.vegNonVegImageView.setImageResource(R.drawable.check_state_image);
            } else {
                viewHolder.vegNonVegImageView.setImageResource(R.drawable.uncheck_state_image);
            }


            try {
                // The stored delivery time is parsed as "yyyy-MM-dd HH:mm:ss" in GMT and shown in
                // "h:mm a" form, with hour, minutes and an AM/PM marker. If parsing fails the
                // field is blanked, so no stale time from a recycled row remains.
                viewHolder.deliveryTimeTextView.setText(dateUtil.getStringOfDate("h:mm a", dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT",order.getDeliveryTime())));
            } catch (ParseException e) {
                viewHolder.deliveryTimeTextView.setText("");
            }

            // Any address type other than "home_delivery" is shown as pick-up. getAddressType()
            // must be non-null here and in the two checks below.
            if (order.getAddressType().equals("home_delivery")) {
                viewHolder.deliveryTypeTextView.setText(context.getString(R.string.home_delivery));
                viewHolder.deliveryTypeImageView.setImageResource(R.drawable.home_delivery_scooter_image_big);
            } else {
                viewHolder.deliveryTypeTextView.setText(context.getString(R.string.pick_up));
                viewHolder.deliveryTypeImageView.setImageResource(R.drawable.pickup_icon_big);
            }

            // The flat details are shown only for home delivery with a known address. Otherwise
            // they are hidden.
            if (order.getAddressType().equals("home_delivery") && order.getAddress() != null) {
                viewHolder.flatDetailsTextView.setVisibility(View.VISIBLE);
                viewHolder.flatDetailsTextView.setText(order.getAddress());
            } else {
                viewHolder.flatDetailsTextView.setVisibility(View.GONE);
            }

            // Only "pick_up" shows the bare foody name. Every other type appends the hub, for
            // example "Name @Hub".
            if (order.getAddressType().equals("pick_up")) {
                viewHolder.hubDetailsTextView.setText(order.getFoodyName());
            } else {
                viewHolder.hubDetailsTextView.setText(order.getFoodyName() +" @"+ order.getHubName());
            }
                viewHolder.hubDetailsTextView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Returns the selected Order objects themselves, in list order. Header items are skipped.
     */
    public ArrayList<Order> getSelectedOrderIds() {
        ArrayList<Order> selectedOrders = new ArrayList<>();
        for (Object object: items) {
            if (object instanceof Order) {
                Order order = (Order) object;
                if (order.isSelected()) {
                    selectedOrders.add(order);
                }
            }
        }

        return  selectedOrders;
    }

    /**
     * Callback fired after every header or order toggle.
     */
    public interface  MarkListener {
        void onMark();
    }
}
