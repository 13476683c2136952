/*
 * Renders one RecyclerView list that mixes time-slot filter headers, date headers and orders.
 * getItemViewType picks a view type from each item's runtime class, and onCreateViewHolder
 * inflates a holder for that type. onBindViewHolder checks the class again and hands the item to
 * one of three binders. The isBuddy string set in the constructor makes each order row show either
 * hub and address details (when it is "1") or a chef profile card, and it is also forwarded when a
 * tapped order opens its details screen. Order rows report taps through the shared orderClicks
 * callback, which looks the item up by its current adapter position.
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
import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.dortarel.chefbuddy.retrofit.pojo.OrderTimeViewDateHeaderItem;
import com.dortarel.chefbuddy.retrofit.pojo.OrderTimeViewFilterHeaderItem;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.text.ParseException;

public class PendingOrdersTimeAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and read by onCreateViewHolder. The two header
     * types share one layout but keep separate codes, and any item that is not a header falls
     * through to TYPE_ORDER.
     */
    private int TYPE_FILTER_HEADER = 1;
    private int TYPE_DATE_HEADER = 2;
    private int TYPE_ORDER = 3;
    private Context context;
    private DateUtil dateUtil;
    /**
     * Compared against "1" during binding, and passed unchanged to the order details screen on
     * every tap.
     */
    private final String isBuddy;

    public PendingOrdersTimeAdapter(Context context, String isBuddy) {
        this.context = context;
        // One DateUtil is created per adapter and reused for every delivery-time parse and format
        // while binding.
        this.dateUtil = new DateUtil();
        this.isBuddy = isBuddy;
    }

    /**
     * Does nothing unless the item at the position is an Order. Each view's visibility is set in
     * both branches because holders are recycled. A view hidden for one order must be shown again
     * when the holder is rebound to another order, or it would stay hidden.
     */
    private void onBindOrder(OrderViewHolder orderViewHolder, int position) {
        Object listItem = getItem(position);
        if (listItem != null && listItem instanceof Order) {
            Order order = (Order) listItem;
            orderViewHolder.dishNameTextView.setText(order.getName());

            // The note row appears only for a non-null, non-empty suggestion, so an empty string
            // hides it just as null does.
            if (order.getSuggestion() != null && !TextUtils.isEmpty(order.getSuggestion())) {
                orderViewHolder.noteToChefTextView.setText(order.getSuggestion());
                orderViewHolder.noteToChefTextView.setVisibility(View.VISIBLE);
            } else {
                orderViewHolder.noteToChefTextView.setVisibility(View.GONE);
            }
            orderViewHolder.servingCountTextView.setText(order.getOrderedUnits());
            // Only the exact value "vegetarian" gets the veg icon, and every other dish type gets
            // the non-veg icon. The dish type must be non-null, because equals is called on it.
            if (order.getDishType().equals("vegetarian")) {
                orderViewHolder.vegNonVegImageView.setImageResource(R.drawable.veg_icon_image);
            } else {
                orderViewHolder.vegNonVegImageView.setImageResource(R.drawable.non_veg_icon);
            }

            // Both times are parsed with the "yyyy-MM-dd HH:mm:ss" pattern in GMT and formatted as
            // "h:mm a". When the exact-slot flag is "0" and a start time exists, the row shows a
            // range such as "2:00 PM - 2:30 PM". In every other case it shows only the delivery
            // time. A parse failure blanks the text so that a recycled holder does not keep the
            // previous order's time.
            try {
                if (order.getIsExactDeliverySlot() != null && order.getIsExactDeliverySlot().equalsIgnoreCase("0") && order.getDeliveryStartTime() != null)
                    orderViewHolder.deliveryTimeTextView.setText(dateUtil.getStringOfDate("h:mm a", dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", order.getDeliveryStartTime())) + " - " + dateUtil.getStringOfDate("h:mm a", dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", order.getDeliveryTime())));
                else
                    orderViewHolder.deliveryTimeTextView.setText(dateUtil.getStringOfDate("h:mm a", dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", order.getDeliveryTime())));
            } catch (ParseException e) {
                orderViewHolder.deliveryTimeTextView.setText("");
            }
            // Only "home_delivery" gets the home label and scooter icon, and every other address
            // type is shown as pick-up. The address type must be non-null here and in the later
            // checks.
            if (order.getAddressType().equals("home_delivery")) {
                orderViewHolder.deliveryTypeTextView.setText(context.getString(R.string.home_delivery));
                orderViewHolder.deliveryTypeImageView.setImageResource(R.drawable.home_delivery_scooter_image_big);
            } else {
                orderViewHolder.deliveryTypeTextView.setText(context.getString(R.string.pick_up));
                orderViewHolder.deliveryTypeImageView.setImageResource(R.drawable.pickup_icon_big);
            }

            // Each money row, with its divider, is shown only when the amount's intValue is above
            // zero. The text shown is the amount's own toString.
            if (order.getAmountAlreadyPaid().intValue() > 0) {
                orderViewHolder.alreadyCollectedDivider.setVisibility(View.VISIBLE);
                orderViewHolder.alreadyCollectedLayout.setVisibility(View.VISIBLE);
                orderViewHolder.alreadyCollectedTextView.setText(order.getAmountAlreadyPaid().toString());
            } else {
                orderViewHolder.alreadyCollectedDivider.setVisibility(View.GONE);
                orderViewHolder.alreadyCollectedLayout.setVisibility(View.GONE);
            }
            if (order.getAmountToBeCollected().intValue() > 0) {
                orderViewHolder.amountToCollectDivider.setVisibility(View.VISIBLE);
                orderViewHolder.amountToCollectLayout.setVisibility(View.VISIBLE);
                orderViewHolder.amountToCollectTextView.setText(order.getAmountToBeCollected().toString());
            } else {
                orderViewHolder.amountToCollectDivider.setVisibility(View.GONE);
                orderViewHolder.amountToCollectLayout.setVisibility(View.GONE);
            }
            // The "1" view shows a private-kitchen badge when the order's flag is "1"
            // (case-insensitive), hides the chef card, and shows the delivery address and the hub
            // line.
            if (isBuddy.equals("1")) {
                CustomLog.e("Sam >>>", "order.getIsPrivateKitchenOrder() : " + order.getIsPrivateKitchenOrder());
                if (order.getIsPrivateKitchenOrder() != null && order.getIsPrivateKitchenOrder().equalsIgnoreCase("1")) {
                    orderViewHolder.pkOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    orderViewHolder.pkOrderLayout.setVisibility(View.GONE);
                }
                orderViewHolder.chefDetailsLinearLayout.setVisibility(View.GONE);
                // The address line appears only for home delivery with a non-null address. A
                // pick-up order, or a missing address, hides it.
                if (order.getAddressType().equals("home_delivery") && order.getAddress() != null) {
                    orderViewHolder.flatDetailsTextView.setVisibility(View.VISIBLE);
                    orderViewHolder.flatDetailsTextView.setText(order.getAddress());
                } else {
                    orderViewHolder.flatDetailsTextView.setVisibility(View.GONE);
                }

                // For pick-up the hub line shows just the foody name. For any other type it
                // appends the hub, which gives "name @hub".
                if (order.getAddressType().equals("pick_up")) {
                    orderViewHolder.hubDetailsTextView.setText(order.getFoodyName());
                } else {
                    orderViewHolder.hubDetailsTextView.setText(order.getFoodyName() + " @" + order.getHubName());
                }
                orderViewHolder.hubDetailsTextView.setVisibility(View.VISIBLE);
            } else {
                // Any isBuddy value other than "1" shows the chef card instead. In this view the
                // badge and the flat details are always hidden.
                orderViewHolder.pkOrderLayout.setVisibility(View.GONE);
                orderViewHolder.chefDetailsLinearLayout.setVisibility(View.VISIBLE);

                orderViewHolder.chefNameTV.setText(context.getString(R.string.chef)+ " " + order.getBuddyName());
                // The chef image is loaded through the application-wide loader, with a placeholder
                // drawable.
                FoodyBuddyApplication.getInstance().loadImage(orderViewHolder.chefImage, order.getBuddyProfile(), R.drawable.place_holder);
                // The followers count is a string that is parsed so the label can be chosen:
                // exactly 1 gives the singular label, and 0, 2 or more give the plural. A
                // non-numeric value throws NumberFormatException during binding.
                if (Integer.parseInt(order.getFollowersCount()) == 1)
                    orderViewHolder.chefFollowersTV.setText(order.getFollowersCount() + " " + context.getString(R.string.follower));
                else
                    orderViewHolder.chefFollowersTV.setText(order.getFollowersCount() + " " + context.getString(R.string.followers));
                // The same singular/plural rule is applied to the chef's total servings, and a
                // non-numeric value throws NumberFormatException in the same way.
                if (Integer.parseInt(order.getBuddyTotalServings()) == 1)
                    orderViewHolder.chefOrdersTV.setText(order.getBuddyTotalServings() + " " + context.getString(R.string.meal_sold));
                else
                    orderViewHolder.chefOrdersTV.setText(order.getBuddyTotalServings() + " " + context.getString(R.string.meals_sold));
                orderViewHolder.flatDetailsTextView.setVisibility(View.GONE);
                if (order.getAddressType().equals("pick_up")) {
                    // Pick-up orders show "Block <block> @<hub>", and home deliveries hide the hub
                    // line entirely.
                    orderViewHolder.hubDetailsTextView.setText("Block " + order.getBlock() + " @" + order.getHubName());
                    orderViewHolder.hubDetailsTextView.setVisibility(View.VISIBLE);
                } else {
                    orderViewHolder.hubDetailsTextView.setVisibility(View.GONE);
                }


            }
        }
    }

    /**
     * Fills a header with the item's preformatted date and its order count. The count's toString
     * is used, so the number is displayed as text rather than treated as a resource id.
     */
    private void onBindTimeDateHeader(HeaderViewHolder headerViewHolder, int position) {
        Object listItem = getItem(position);
        if (listItem != null && listItem instanceof OrderTimeViewDateHeaderItem) {
            headerViewHolder.headerTitle.setText(((OrderTimeViewDateHeaderItem) listItem).getFormattedDate());
            headerViewHolder.servingsCount.setText(((OrderTimeViewDateHeaderItem) listItem).getNumOfOrders().toString());
        }
    }

    /**
     * Works like the date header, except that the title is computed by the item's time slot from
     * the context.
     */
    private void onBindTimeFilterHeader(HeaderViewHolder headerViewHolder, int position) {
        Object listItem = getItem(position);
        if (listItem != null && listItem instanceof OrderTimeViewFilterHeaderItem) {
            headerViewHolder.headerTitle.setText(((OrderTimeViewFilterHeaderItem) listItem).getFilterTimeSlot().calculateTimeString(context));
            headerViewHolder.servingsCount.setText(((OrderTimeViewFilterHeaderItem) listItem).getNumOfOrders().toString());
        }
    }

    /**
     * The filter-header check runs before the date-header check. Anything else, including a null
     * item, maps to TYPE_ORDER because instanceof is false for null.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof OrderTimeViewFilterHeaderItem) {
            return TYPE_FILTER_HEADER;
        } else if (getItem(position) instanceof OrderTimeViewDateHeaderItem) {
            return TYPE_DATE_HEADER;
        }
        return TYPE_ORDER;
    }

    /**
     * Uses the same class checks, in the same order, as getItemViewType. The casts are valid only
     * because each holder was created for the type that getItemViewType returned at this position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItem(position) instanceof OrderTimeViewFilterHeaderItem) {
            onBindTimeFilterHeader((HeaderViewHolder) holder, position);
        } else if (getItem(position) instanceof OrderTimeViewDateHeaderItem) {
            onBindTimeDateHeader((HeaderViewHolder) holder, position);
        } else {
            onBindOrder((OrderViewHolder) holder, position);
        }
    }

    /**
     * Both header codes inflate the same layout into a HeaderViewHolder. Their distinct codes
     * still keep them in separate recycle pools.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FILTER_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item_order_time_view, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_DATE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item_order_time_view, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order_date_view, parent, false);
        // Every order holder receives the adapter's single orderClicks instance. That field is set
        // by its initializer before the constructor body runs, so it is non-null by the time
        // holders are created.
        return new OrderViewHolder(view, orderClicks);
    }

    /**
     * Resolves the item at the tapped position and navigates only for an Order. A private-kitchen
     * flag of "1" (case-insensitive) passes TRUE to the details screen, and any other value,
     * including null, passes FALSE.
     */
    private OrderClicks orderClicks = new OrderClicks() {
        @Override
        public void onOrderClicked(int position) {
            Object item = getItem(position);
            if (item instanceof Order) {
                Order order = (Order) item;
                if (order.getIsPrivateKitchenOrder() != null && order.getIsPrivateKitchenOrder().equalsIgnoreCase("1")) {
                    new Navigator(context).gotoOrderDetailsActivity(order, isBuddy, Boolean.TRUE);
                } else {
                    new Navigator(context).gotoOrderDetailsActivity(order, isBuddy, Boolean.FALSE);
                }
            }
        }
    };

    /**
     * The callback through which order holders report a tap as an adapter position rather than an
     * item.
     */
    public interface OrderClicks {
        void onOrderClicked(int position);
    }

    /**
     * Looks up all of its child views once when it is created, and listens for clicks only on the
     * ripple layout, not on the whole row.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView amountToCollectTextView, alreadyCollectedTextView, deliveryTimeTextView, servingCountTextView, dishNameTextView, noteToChefTextView, deliveryTypeTextView, flatDetailsTextView, hubDetailsTextView, chefNameTV, chefOrdersTV, chefFollowersTV;
        public RelativeLayout amountToCollectLayout, alreadyCollectedLayout;
        public View amountToCollectDivider, alreadyCollectedDivider;
        public ImageView deliveryTypeImageView, vegNonVegImageView, chefImage;
        public LinearLayout chefDetailsLinearLayout, pkOrderLayout;
        private OrderClicks orderClicks;


        public OrderViewHolder(View itemView, OrderClicks listener) {
            super(itemView);
            amountToCollectTextView = (TextView) itemView.findViewById(R.id.pending_order_collect_money_amount);
            amountToCollectLayout = (RelativeLayout) itemView.findViewById(R.id.pending_order_collect_money_layout);
            amountToCollectDivider = itemView.findViewById(R.id.pending_order_collect_money_divider);
            alreadyCollectedTextView = (TextView) itemView.findViewById(R.id.pending_order_already_collected_amount);
            alreadyCollectedLayout = (RelativeLayout) itemView.findViewById(R.id.pending_order_already_collected_layout);
            alreadyCollectedDivider = itemView.findViewById(R.id.pending_order_already_collected_divider);
            deliveryTypeImageView = (ImageView) itemView.findViewById(R.id.pending_order_delivery_type);
            deliveryTypeTextView = (TextView) itemView.findViewById(R.id.pending_order_delivery_type_title);
            deliveryTimeTextView = (TextView) itemView.findViewById(R.id.pending_order_delivery_time);
            servingCountTextView = (TextView) itemView.findViewById(R.id.pending_order_serving_count);
            dishNameTextView = (TextView) itemView.findViewById(R.id.pending_order_dish_name);
            noteToChefTextView = (TextView) itemView.findViewById(R.id.pending_order_note_to_chef);
            vegNonVegImageView = (ImageView) itemView.findViewById(R.id.pending_orders_veg_non_veg_icon);
            flatDetailsTextView = (TextView) itemView.findViewById(R.id.pending_order_flat_details_text);
            hubDetailsTextView = (TextView) itemView.findViewById(R.id.pending_order_hub_details_text);
            chefImage = (ImageView) itemView.findViewById(R.id.foody_landing_chef_image);
            chefNameTV = (TextView) itemView.findViewById(R.id.foody_landing_chef_name);
            chefOrdersTV = (TextView) itemView.findViewById(R.id.foody_landing_chef_orders);
            chefFollowersTV = (TextView) itemView.findViewById(R.id.foody_landing_chef_followers);
            chefDetailsLinearLayout = (LinearLayout) itemView.findViewById(R.id.chef_details_linear_layout);
            pkOrderLayout = (LinearLayout) itemView.findViewById(R.id.pkOrderLayout);
            itemView.findViewById(R.id.pending_order_ripple_layout).setOnClickListener(this);
            this.orderClicks = listener;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.pending_order_ripple_layout) {
                // Passes the holder's current adapter position, so the callback reads whatever
                // item sits at that slot now rather than the item that was bound when the holder
                // was created.
                orderClicks.onOrderClicked(getAdapterPosition());
            }
        }
    }

    /**
     * Shared by both header types. It holds only the title and the count views.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerTitle, servingsCount;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerTitle = (TextView) itemView.findViewById(R.id.pending_order_header_title);
            servingsCount = (TextView) itemView.findViewById(R.id.pending_order_header_serving_count);
        }


    }

}
