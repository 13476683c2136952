/*
 * Shows one list that mixes date headers and orders, and picks each row's type by whether the item
 * is an Order. An order row is filled from the Order's fields in one of two ways. When isBuddy is
 * "1" it shows the private-kitchen marker, address and foody/hub text; otherwise it shows the
 * chef's name, photo, follower count and meals sold. Taps go to the adapter's own orderClicks
 * listener. It sends open requests to the request details screen, together with every open request
 * from the list given to updateActualOrders, and sends any other order to the order details
 * screen. One open-request test (isRequest "1", and status neither request_confirmed nor
 * completed) drives the request icon, the request list and the click routing.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.dortarel.chefbuddy.retrofit.pojo.Request;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from the inherited items list, where each entry is either an Order or a header value,
 * shown in list order.
 */
public class OrderHistoryAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {
    public static final int ORDER_ITEM = 0;
    public static final int HEADER_ITEM = 1;
    private Context mContext;
    private DateUtil dateUtil;
    private Preferences preferences;
    private Navigator navigator;
    /**
     * Compared with "1" while binding to choose the row's detail layout, and passed on unchanged
     * to every navigation call.
     */
    private final String isBuddy;
    /**
     * Rebuilt from actualOrders on every tap of an open request, so it reflects the orders as they
     * are at tap time.
     */
    private ArrayList<Request> requestsList;
    /**
     * Index of the tapped request within requestsList, recomputed on each such tap; it is 0 when
     * no request matches the order id.
     */
    private int selectedRequestIndex = 0;
    /**
     * Must be set through updateActualOrders before an open request is tapped, because getRequests
     * iterates it directly.
     */
    private List<Order> actualOrders; // used to build the list of open requests
    private OrderClicks parentClicks;

    public OrderHistoryAdapter(Context context, String isBuddy, OrderClicks orderClicks) {
        mContext = context;
        dateUtil = new DateUtil();
        preferences = new Preferences(context);
        this.isBuddy = isBuddy;
        navigator = new Navigator(context);
        this.parentClicks = orderClicks;
    }

    @Override
    public int getItemCount() {
        // Headers and orders are counted together, since both live in the same items list.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item itself decides the type, not its position: anything that is not an Order, such
        // as a header value, gets HEADER_ITEM.
        if (getItem(position) instanceof Order) {
            return ORDER_ITEM;
        }
        return HEADER_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A header row shows the string form of the stored object, so a header can be any object
        // whose text is the label.
        if (getItem(position) instanceof Order) {
            onBindOrder((OrderViewHolder) holder, position);
        } else if (getItemViewType(position) == HEADER_ITEM) {
            ((HeaderHolder) holder).date.setText("" + items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == HEADER_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item_review_order, parent, false);
            viewHolder = new HeaderHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order_date_view, parent, false);
            // Order holders get this adapter's own orderClicks field. Field initialisers run
            // before the constructor body, so that listener already exists when rows are created.
            viewHolder = new OrderViewHolder(v, orderClicks);
        }
        return viewHolder;
    }

    public void update(int orderMenuModelPosition, Order foodMenu) {
        // Out-of-range positions are ignored. A valid one replaces that single item and refreshes
        // only its row.
        if (orderMenuModelPosition >= 0 && orderMenuModelPosition < getItemCount()) {
            items.set(orderMenuModelPosition, foodMenu);
            notifyItemChanged(orderMenuModelPosition);
        }
    }

    /**
     * Keeps the given list reference as it is, and getRequests reads it at tap time. Later changes
     * made to that same list are therefore seen.
     */
    public void updateActualOrders(List<Order> orders) {
        this.actualOrders = orders;
    }

    /**
     * A custom view holder for Order views
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView amountToCollectTextView, alreadyCollectedTextView, deliveryTimeTextView, servingCountTextView, deliveryTypeTextView, dishNameTextView, noteToChefTextView, flatDetailsTextView, hubDetailsTextView, chefFollowersTV, chefOrdersTV, chefNameTV;
        public ImageView deliveryTypeImageView, chefImage, vegNonVegImageView, requestIcon;
        public RelativeLayout amountToCollectLayout, alreadyCollectedLayout;
        public View amountToCollectDivider, alreadyCollectedDivider;
        public LinearLayout chefDetailsLinearLayout;
        public LinearLayout pkOrderLayout;
        private OrderClicks orderClicks;

        public OrderViewHolder(View itemView, OrderClicks orderClicks) {
            super(itemView);
            amountToCollectTextView = itemView.findViewById(R.id.pending_order_collect_money_amount);
            amountToCollectLayout = itemView.findViewById(R.id.pending_order_collect_money_layout);
            amountToCollectDivider = itemView.findViewById(R.id.pending_order_collect_money_divider);
            alreadyCollectedTextView = itemView.findViewById(R.id.pending_order_already_collected_amount);
            alreadyCollectedLayout = itemView.findViewById(R.id.pending_order_already_collected_layout);
            alreadyCollectedDivider = itemView.findViewById(R.id.pending_order_already_collected_divider);
            deliveryTypeImageView = itemView.findViewById(R.id.pending_order_delivery_type);
            deliveryTypeTextView = itemView.findViewById(R.id.pending_order_delivery_type_title);
            deliveryTimeTextView = itemView.findViewById(R.id.pending_order_delivery_time);
            servingCountTextView = itemView.findViewById(R.id.pending_order_serving_count);
            dishNameTextView = itemView.findViewById(R.id.pending_order_dish_name);
            noteToChefTextView = itemView.findViewById(R.id.pending_order_note_to_chef);
            vegNonVegImageView = itemView.findViewById(R.id.pending_orders_veg_non_veg_icon);
            flatDetailsTextView = itemView.findViewById(R.id.pending_order_flat_details_text);
            hubDetailsTextView = itemView.findViewById(R.id.pending_order_hub_details_text);
            chefImage = itemView.findViewById(R.id.foody_landing_chef_image);
            chefNameTV = itemView.findViewById(R.id.foody_landing_chef_name);
            chefOrdersTV = itemView.findViewById(R.id.foody_landing_chef_orders);
            chefFollowersTV = itemView.findViewById(R.id.foody_landing_chef_followers);
            chefDetailsLinearLayout = itemView.findViewById(R.id.chef_details_linear_layout);
            pkOrderLayout = itemView.findViewById(R.id.pkOrderLayout);
            requestIcon = itemView.findViewById(R.id.dish_item_request_icon);

            // Only the ripple layout gets the click listener, so the switch below has a single
            // case.
            View rippleLayout = itemView.findViewById(R.id.pending_order_ripple_layout);
            rippleLayout.setOnClickListener(this);
            this.orderClicks = orderClicks;
        }

        @Override
        public void onClick(View view) {
            // The holder passes on its current adapter position, so the listener looks the item up
            // again instead of keeping the Order bound earlier.
            int position = getAdapterPosition();
            switch (view.getId()) {
                case R.id.pending_order_ripple_layout:
                    orderClicks.onOrderClicked(position);
                    break;
            }
        }
    }

    /**
     * A custom view holder for header views
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView date;

        public HeaderHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.header_review_order_date);
        }
    }

    /**
     * Holders are recycled, so every view whose content or visibility depends on the order is set
     * in both branches. Otherwise a row could keep values from an earlier order.
     */
    private void onBindOrder(OrderViewHolder holder, int position) {
        Object orderObject = getItem(position);
        if (orderObject == null)
            return;
        if (!(orderObject instanceof Order))
            return;
        Order order = (Order) orderObject;
        CustomLog.d("order_status", order.getOrderStatus());
        if (order == null) {
            return;
        }

        holder.dishNameTextView.setText(order.getName());
        // A null or empty suggestion hides the note entirely, rather than showing a blank line.
        if (order.getSuggestion() != null && !TextUtils.isEmpty(order.getSuggestion())) {
            holder.noteToChefTextView.setText(order.getSuggestion());
            holder.noteToChefTextView.setVisibility(View.VISIBLE);
        } else {
            holder.noteToChefTextView.setVisibility(View.GONE);
        }
        holder.servingCountTextView.setText(order.getOrderedUnits());
        if (order.getDishType().equals("vegetarian")) {
            holder.vegNonVegImageView.setImageResource(R.drawable.veg_icon_image);
        } else {
            holder.vegNonVegImageView.setImageResource(R.drawable.non_veg_icon);
        }
        // This is the open-request test. onOrderClicked routes taps with the same test, so the
        // icon marks exactly the rows that open the request screen.
        if (order.isRequest().equals("1")
                && !order.getOrderStatus().equals("request_confirmed")
                && !order.getOrderStatus().equals("completed")) {
            holder.requestIcon.setVisibility(View.VISIBLE);
        } else {
            holder.requestIcon.setVisibility(View.GONE);
        }

        try {
            // The stored time is parsed as a GMT timestamp in yyyy-MM-dd HH:mm:ss form and shown
            // as hour, minutes and AM/PM marker.
            holder.deliveryTimeTextView.setText(dateUtil.getStringOfDate("h:mm a", dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", order.getDeliveryTime())));
        } catch (ParseException dateException) {
            // A timestamp that fails to parse blanks the field, so a recycled row never shows the
            // previous order's time.
            holder.deliveryTimeTextView.setText("");
        }
        // Any address type other than home_delivery gets the pick-up label and icon.
        if (order.getAddressType().equals("home_delivery")) {
            holder.deliveryTypeTextView.setText(mContext.getString(R.string.home_delivery));
            holder.deliveryTypeImageView.setImageResource(R.drawable.home_delivery_scooter_image_big);
        } else {
            holder.deliveryTypeTextView.setText(mContext.getString(R.string.pick_up));
            holder.deliveryTypeImageView.setImageResource(R.drawable.pickup_icon_big);
        }
        // Only amounts whose integer part is above zero show the row and its divider. The text
        // itself uses the full value through toString.
        if (order.getAmountAlreadyPaid().intValue() > 0) {
            holder.alreadyCollectedDivider.setVisibility(View.VISIBLE);
            holder.alreadyCollectedLayout.setVisibility(View.VISIBLE);
            holder.alreadyCollectedTextView.setText(order.getAmountAlreadyPaid().toString());
        } else {
            holder.alreadyCollectedDivider.setVisibility(View.GONE);
            holder.alreadyCollectedLayout.setVisibility(View.GONE);
        }
        if (order.getAmountToBeCollected().intValue() > 0) {
            holder.amountToCollectDivider.setVisibility(View.VISIBLE);
            holder.amountToCollectLayout.setVisibility(View.VISIBLE);
            holder.amountToCollectTextView.setText(order.getAmountToBeCollected().toString());
        } else {
            holder.amountToCollectDivider.setVisibility(View.GONE);
            holder.amountToCollectLayout.setVisibility(View.GONE);
        }

        // In the isBuddy "1" layout, the chef card is always hidden and the hub text is always
        // shown. The private-kitchen marker appears only for a non-null flag equal to "1",
        // ignoring case.
        if (isBuddy.equals("1")) {
            //show pk Orders layout
            if(order.getIsPrivateKitchenOrder()!=null && order.getIsPrivateKitchenOrder().equalsIgnoreCase("1")){
                holder.pkOrderLayout.setVisibility(View.VISIBLE);
            }else{
                holder.pkOrderLayout.setVisibility(View.GONE);
            }
            holder.chefDetailsLinearLayout.setVisibility(View.GONE);
            // The address line appears only for home delivery with a non-null address.
            if (order.getAddressType().equals("home_delivery") && order.getAddress() != null) {
                holder.flatDetailsTextView.setVisibility(View.VISIBLE);
                holder.flatDetailsTextView.setText(order.getAddress());
            } else {
                holder.flatDetailsTextView.setVisibility(View.GONE);
            }

            // Pick-up rows show only the foody name; every other address type appends " @" and the
            // hub name.
            if (order.getAddressType().equals("pick_up")) {
                holder.hubDetailsTextView.setText(order.getFoodyName());
            } else {
                holder.hubDetailsTextView.setText(order.getFoodyName() + " @" + order.getHubName());
            }
            holder.hubDetailsTextView.setVisibility(View.VISIBLE);
        } else {
            //Hide pk orders layout
            holder.pkOrderLayout.setVisibility(View.GONE);
            // In the other layout the pk marker is hidden and the chef card is filled. The chef
            // photo is loaded through the application's loadImage with a placeholder drawable.
            holder.chefDetailsLinearLayout.setVisibility(View.VISIBLE);
            holder.chefNameTV.setText(mContext.getString(R.string.chef) + " " + order.getBuddyName());
            FoodyBuddyApplication.getInstance().loadImage(holder.chefImage, order.getBuddyProfile(), R.drawable.place_holder);
            // Only a count of exactly 1 uses the singular follower string; 0 and 12 both use the
            // plural.
            if (Integer.parseInt(order.getFollowersCount()) == 1) {
                holder.chefFollowersTV.setText(order.getFollowersCount() + " " + mContext.getString(R.string.follower));
            } else {
                holder.chefFollowersTV.setText(order.getFollowersCount() + " " + mContext.getString(R.string.followers));
            }
            // Comparing the text form with "1" picks the singular meal_sold string, whatever type
            // the servings count has.
            if ("1".equals(String.valueOf(order.getBuddyTotalServings()))) {
                holder.chefOrdersTV.setText(order.getBuddyTotalServings() + " " + mContext.getString(R.string.meal_sold));
            } else {
                holder.chefOrdersTV.setText(order.getBuddyTotalServings() + " " + mContext.getString(R.string.meals_sold));
            }
            // The address line is always hidden here. Pick-up rows instead show "Block <block>
            // @<hub>", and other types hide the hub line.
            holder.flatDetailsTextView.setVisibility(View.GONE);
            if (order.getAddressType().equals("pick_up")) {
                holder.hubDetailsTextView.setText("Block " + order.getBlock() + " @" +
                        order.getHubName());
                holder.hubDetailsTextView.setVisibility(View.VISIBLE);
            } else {
                holder.hubDetailsTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collects the Request of each open request in actualOrders, keeping list order. For example,
     * orders [open A, plain B, open C] give [A's request, C's request].
     */
    private ArrayList<Request> getRequests() {
        ArrayList<Request> requests = new ArrayList<>();
        for (Order order : actualOrders) {
            if (order.isRequest().equals("1")
                    && !order.getOrderStatus().equals("request_confirmed")
                    && !order.getOrderStatus().equals("completed")) {
                requests.add(order.getRequest());
            }
        }
        return requests;
    }

    /**
     * Linear search for the first request whose order id equals orderid, falling back to 0 when
     * none matches. With the list above, tapping C gives 1.
     */
    private int getSelectedRequestIndex(String orderid) {
        for (int i = 0; i < requestsList.size(); i++) {
            if (orderid.equals(requestsList.get(i).getOrderId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Handles taps forwarded by OrderViewHolder. Items that are not Orders, such as headers, are
     * ignored.
     */
    private OrderClicks orderClicks = new OrderClicks() {
        @Override
        public void onOrderClicked(int position) {
            Object obj = getItem(position);
            if (obj instanceof Order) {
                Order orderData = (Order) obj;
                if (orderData.isRequest().equals("1")
                        && !orderData.getOrderStatus().equals("request_confirmed")
                        && !orderData.getOrderStatus().equals("completed")) {
                    // The list is rebuilt at tap time so the details screen receives every current
                    // open request and starts at the tapped one.
                    requestsList = getRequests();
                    selectedRequestIndex = getSelectedRequestIndex(orderData.getOrderId());
                    navigator.gotoRequestOrderDetails(requestsList, selectedRequestIndex, isBuddy);
                } else {
                    //Open order details
                    if(orderData.getIsPrivateKitchenOrder()!=null && orderData.getIsPrivateKitchenOrder().equalsIgnoreCase("1")){
                        // The boolean tells the details screen whether this is a private-kitchen
                        // order. It uses the same null-checked, case-insensitive "1" test as the
                        // pk marker in binding.
                        navigator.gotoOrderDetailsActivity(orderData, isBuddy, true);
                    }else{
                        navigator.gotoOrderDetailsActivity(orderData, isBuddy, false);
                    }

                }
            }
        }
    };

    /**
     * Callback through which a holder reports a tapped row by its adapter position.
     */
    public interface OrderClicks {
        void onOrderClicked(int position);
    }
}
