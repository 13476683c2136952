/*
 * Shows a weekly list that mixes order cards and header rows, and always adds one footer row after
 * the last item. The items are plain Objects. An Order becomes an order card, and any other item
 * becomes a header whose text is that item's string form. A tap on an order card goes through the
 * shared OrderClicks callback. A pending request opens the request details screen along with every
 * pending request taken from actualOrders, and any other order opens the order details screen.
 * updateActualOrders must run before a pending request is tapped, because the request list is
 * built from that stored list.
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
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * The element type is Object so that the same list can hold Order instances and header values side
 * by side.
 */
public class WeeklyOrderAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {
    /**
     * These view type codes are returned by getItemViewType and switched on in onCreateViewHolder.
     * The footer code has no backing item in the list.
     */
    public static final int ORDER_ITEM = 0;
    public static final int HEADER_ITEM = 1;
    public static final int FOOTER_ITEM = 2;

    private DateUtil dateUtil;
    private Context context;
    private Preferences preferences;
    /**
     * Compared against "1" when binding. "1" hides the chef block and shows address details, and
     * any other value shows the chef profile. The value is also forwarded to every details screen
     * this adapter opens.
     */
    private final String isBuddy;
    private Navigator navigator;
    /**
     * Rebuilt on every tap of a pending request, together with requestsList. It is the index of
     * the tapped order within that list.
     */
    private int selectedRequestIndex = 0;
    private ArrayList<Request> requestsList;
    /**
     * Set only through updateActualOrders and read only when a pending request is tapped, to
     * gather all pending requests. It is separate from the displayed items.
     */
    private List<Order> actualOrders;

    /**
     * A single callback instance that every OrderViewHolder receives, so all card taps resolve
     * their position against this adapter's items.
     */
    private OrderClicks orderClicks = new OrderClicks() {
        @Override
        public void onOrderClicked(int position) {
            Object orderObject = getItem(position);
            // Header and footer positions fall through without navigating.
            if (orderObject instanceof Order) {


                Order order = (Order) orderObject;
                // An order counts as a pending request when isRequest is "1" and its status is
                // neither request_confirmed nor completed. getRequests and onBindOrder use the
                // same test, so the tapped order is always among the collected requests.
                if (order.isRequest().equals("1") && !order.getOrderStatus().equals("request_confirmed") && !order.getOrderStatus().equals("completed")) {
                    requestsList = getRequests();
                    // For example, if the tapped order is the third pending request in
                    // actualOrders order, the index is 2.
                    selectedRequestIndex = getSelectedRequestIndex(order.getOrderId());
                    navigator.gotoRequestOrderDetails(requestsList,
                            selectedRequestIndex, isBuddy);
                } else {
                    // A null flag, or any value other than "1" in any case, counts as a regular
                    // order and passes false.
                    if (order.getIsPrivateKitchenOrder() != null && order
                            .getIsPrivateKitchenOrder()
                            .equalsIgnoreCase("1")) {
                        navigator.gotoOrderDetailsActivity(order, isBuddy,
                                true);
                    } else {
                        navigator.gotoOrderDetailsActivity(order, isBuddy,
                                false);
                    }
                }
            }
        }
    };

    public WeeklyOrderAdapter(Context context, String isBuddy) {
        this.context = context;
        this.dateUtil = new DateUtil();
        this.preferences = new Preferences(context);
        this.isBuddy = isBuddy;
        this.navigator = new Navigator(this.context);
    }


    /**
     * Walks actualOrders in order and collects the Request of each pending request, so the details
     * screen can page through them. It returns an empty list when none are pending.
     */
    private ArrayList<Request> getRequests() {

        ArrayList<Request> requests = new ArrayList<>();

        for (Order order : actualOrders) {
            if (order.isRequest().equals("1") && !order.getOrderStatus().equals("request_confirmed") && !order.getOrderStatus().equals("completed")) {
                requests.add(order.getRequest());
            }
        }

        return requests;
    }

    /**
     * Finds the order id by linear search and returns the first matching index. If there is no
     * match it returns 0, so an unknown id falls back to the first request.
     */
    private int getSelectedRequestIndex(String orderId) {
        for (int i = 0; i < requestsList.size(); i++) {
            if (orderId.equals(requestsList.get(i).getOrderId())) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Stores the list reference as given. It does not refresh the displayed rows.
     */
    public void updateActualOrders(List<Order> actualOrders) {
        this.actualOrders = actualOrders;
    }

    @Override
    public int getItemViewType(int position) {


        // The position equal to items.size() is the extra slot that getItemCount adds. For
        // example, with 5 items, positions 0 to 4 are data and position 5 is the footer.
        if(position != items.size()) {
            if (getItem(position) instanceof Order) {
                return ORDER_ITEM;
            }
            else {

                return HEADER_ITEM;
            }
        }

        else
            return FOOTER_ITEM;
    }

    @Override
    public int getItemCount() {

        return items.size() + 1; // to handle footer item
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Order items are recognised by their type first. Other positions go through
        // getItemViewType to tell headers apart from the footer.
        if (getItem(position) instanceof Order) {
            OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
            onBindOrder(orderViewHolder, position);
        } else {
            if (getItemViewType(position) == HEADER_ITEM) {
                HeaderHolder headerHolder = (HeaderHolder) holder;
                // Concatenating with an empty string turns any header object into its toString
                // text, or into "null" for a null item.
                String date = items.get(position) + "";
                headerHolder.date.setText(date);
            } else if (getItemViewType(position) == FOOTER_ITEM) {
                FooterHolder footerHolder = (FooterHolder) holder;
                footerHolder.startNewPlan.setText(context.getString(R.string.start_new_pln));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1 is a header, 0 an order, anything else the footer
        if (viewType == HEADER_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item_review_order, parent, false);
            return new HeaderHolder(view);
        } else if (viewType == ORDER_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_weekly_order, parent, false);
            return new OrderViewHolder(view, orderClicks);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_card, parent, false);
            return new FooterHolder(view);
        }
    }

    /**
     * Fills one order card. Each optional view is set to visible or gone in both branches, because
     * a recycled holder keeps the visibility left by its previous order.
     */
    private void onBindOrder(OrderViewHolder holder, int position) {

        Object orderObj = getItem(position);

        if (orderObj == null || !(orderObj instanceof Order)) {
            return; // nothing to bind
        }

        Order order = (Order) orderObj;

        holder.dishNameTextView.setText(order.getName());

        // A null or empty suggestion hides the note line entirely instead of showing an empty box.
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

        // Uses the same pending-request test as the click handler, so the request icon appears
        // exactly on the cards that open the request details screen.
        if (order.isRequest().equals("1") && !order.getOrderStatus().equals("request_confirmed") && !order.getOrderStatus().equals("completed")) {
            holder.requestImageView.setVisibility(View.VISIBLE);
        } else {
            holder.requestImageView.setVisibility(View.GONE);
        }

        try {
            // Parses the delivery time with the pattern yyyy-MM-dd HH:mm:ss and the GMT zone, then
            // reformats it as h:mm a, for example 2:30 PM. On a parse failure the field is blanked
            // so that a recycled card does not show the previous order's time.
            holder.deliveryTimeTextView.setText(dateUtil.getStringOfDate("h:mm a", dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", order.getDeliveryTime())));
        } catch (ParseException e) {
            holder.deliveryTimeTextView.setText("");
        }

        // Any address type other than home_delivery is shown as pick-up with the pickup icon.
        if (order.getAddressType().equals("home_delivery")) {
            holder.deliveryTypeTextView.setText(context.getString(R.string.home_delivery));
            holder.deliveryTypeImageView.setImageResource(R.drawable.home_delivery_scooter_image_big);
        } else {
            holder.deliveryTypeTextView.setText(context.getString(R.string.pick_up));
            holder.deliveryTypeImageView.setImageResource(R.drawable.pickup_icon_big);
        }

        // The amount is compared after intValue, so a value below 1 hides the row. When the row is
        // shown, the text uses the full value from toString.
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

        // In the buddy view the chef block is hidden, and the card shows where the order goes
        // instead.
        if (isBuddy.equals("1")) {

            holder.chefDetailsLinearLayout.setVisibility(View.GONE);

            // The address line appears only for home delivery with a non-null address. Pick-up
            // orders never show it.
            if (order.getAddressType().equals("home_delivery") && order.getAddress() != null) {
                holder.flatDetailsTextView.setVisibility(View.VISIBLE);
                holder.flatDetailsTextView.setText(order.getAddress());
            } else {
                holder.flatDetailsTextView.setVisibility(View.GONE);
            }

            // Pick-up shows the name alone. Other types append " @" and the hub name, so "Asha" at
            // hub "North" reads "Asha @North".
            if (order.getAddressType().equals("pick_up")) {
                holder.hubDetailsTextView.setText(order.getFoodyName());
            } else {
                holder.hubDetailsTextView.setText(order.getFoodyName() + " @" + order.getHubName());
            }
            holder.hubDetailsTextView.setVisibility(View.VISIBLE);
        } else {

            // In the other view the card shows the chef's name, photo, follower count and meals
            // sold.
            holder.chefDetailsLinearLayout.setVisibility(View.VISIBLE);
            holder.chefNameTV.setText(context.getString(R.string.chef) + " " + order.getBuddyName());
            FoodyBuddyApplication.getInstance().loadImage(holder.chefImage, order.getBuddyProfile(), R.drawable.place_holder);

            // The counts arrive as strings and are parsed only to choose the singular or plural
            // label, while the raw string is what gets displayed. A non-numeric string throws
            // NumberFormatException here.
            if (Integer.parseInt(order.getFollowersCount()) == 1) {
                holder.chefFollowersTV.setText(order.getFollowersCount() + " " + context.getString(R.string.follower));
            } else {
                holder.chefFollowersTV.setText(order.getFollowersCount() + " " + context.getString(R.string.followers));
            }

            if (Integer.parseInt(order.getBuddyTotalServings()) == 1) {
                holder.chefOrdersTV.setText(order.getBuddyTotalServings() + " " + context.getString(R.string.meal_sold));
            } else {
                holder.chefOrdersTV.setText(order.getBuddyTotalServings() + " " + context.getString(R.string.meals_sold));
            }

            // This view never shows the address line.
            holder.flatDetailsTextView.setVisibility(View.GONE);

            if (order.getAddressType().equals("pick_up")) {
                // The pick-up location reads as block plus hub, for example block "4" at hub
                // "North" gives "Block 4 @North".
                holder.hubDetailsTextView.setText("Block " + order.getBlock() + " @" + order.getHubName());
                holder.hubDetailsTextView.setVisibility(View.VISIBLE);
            } else {
                holder.hubDetailsTextView.setVisibility(View.GONE);
            }


        }
    }

    /**
     * The views are found in field initializers, which run after super(itemView) has set itemView,
     * so every lookup searches the inflated card.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView amountToCollectTextView = itemView.findViewById(R.id.weekly_order_collect_money_amount);
        private RelativeLayout amountToCollectLayout = itemView.findViewById(R.id.weekly_order_collect_money_layout);
        private View amountToCollectDivider = itemView.findViewById(R.id.weekly_order_collect_money_divider);

        private TextView alreadyCollectedTextView = itemView.findViewById(R.id.weekly_order_already_collected_amount);
        private RelativeLayout alreadyCollectedLayout = itemView.findViewById(R.id.weekly_order_already_collected_layout);
        private View alreadyCollectedDivider = itemView.findViewById(R.id.weekly_order_already_collected_divider);


        private ImageView deliveryTypeImageView = itemView.findViewById(R.id.weekly_order_delivery_type);
        private TextView deliveryTypeTextView = itemView.findViewById(R.id.weekly_order_delivery_type_title);
        private TextView deliveryTimeTextView = itemView.findViewById(R.id.weekly_order_delivery_time);
        private TextView servingCountTextView = itemView.findViewById(R.id.weekly_order_serving_count);
        private TextView dishNameTextView = itemView.findViewById(R.id.weekly_order_dish_name);
        private TextView noteToChefTextView = itemView.findViewById(R.id.weekly_order_note_to_chef);
        private ImageView vegNonVegImageView = itemView.findViewById(R.id.weekly_orders_veg_non_veg_icon);

        private TextView flatDetailsTextView = itemView.findViewById(R.id.weekly_order_flat_details_text);
        private TextView hubDetailsTextView = itemView.findViewById(R.id.weekly_order_hub_details_text);

        private ImageView chefImage = itemView.findViewById(R.id.foody_landing_chef_image);
        private TextView chefNameTV = itemView.findViewById(R.id.foody_landing_chef_name);
        private TextView chefOrdersTV = itemView.findViewById(R.id.foody_landing_chef_orders);
        private TextView chefFollowersTV = itemView.findViewById(R.id.foody_landing_chef_followers);
        private LinearLayout chefDetailsLinearLayout = itemView.findViewById(R.id.chef_details_linear_layout);

        private ImageView requestImageView = itemView.findViewById(R.id.weekly_order_request_icon);


        private OrderClicks orderClicks;

        private OrderViewHolder(View itemView, OrderClicks orderClicks) {
            super(itemView);
            // Only the ripple layout reacts to taps, not the whole card. The id check in onClick
            // matches this single registration.
            itemView.findViewById(R.id.weekly_order_ripple_layout).setOnClickListener(this);
            this.orderClicks = orderClicks;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();

            if (id == R.id.weekly_order_ripple_layout) {

                // getAdapterPosition gives the holder's current place in the adapter, so the
                // callback reads the item that is currently at that position.
                orderClicks.onOrderClicked(getAdapterPosition());
            }

        }
    }

    /**
     * Holds the single text view that shows a header item's string form.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView date;

        public HeaderHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.header_review_order_date);
        }
    }

    /**
     * Footer card whose button starts a new plan. It reaches the outer adapter's context and
     * preferences, which is why it is an inner class.
     */
    public class FooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView startNewPlan;

        public FooterHolder(View itemView) {
            super(itemView);
            startNewPlan = itemView.findViewById(R.id.add_new_dish_to_menu);
            startNewPlan.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view == startNewPlan) {
                // Builds a fresh Navigator on each tap and passes null together with the hub id
                // currently stored in preferences.
                new Navigator(context).gotoSchedulerActivity(null, preferences.getHubID());
            }
        }
    }

    /**
     * Implemented once inside the adapter and shared by all order holders, which report taps by
     * adapter position.
     */
    public interface OrderClicks {
        void onOrderClicked(int position);
    }

}
