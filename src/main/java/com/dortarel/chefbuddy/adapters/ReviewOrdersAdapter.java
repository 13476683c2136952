/*
 * Shows the cart on the order review screen as one flat list: each day's header, that day's cart
 * items, and an optional meal-plan summary footer. createItemsList sorts the items from
 * getAllItems(false) by date and builds assortedList, adding a SpannableString header before the
 * first item of each day. Row taps reach the Clicks implementation through ViewHolder. It changes
 * the cart or opens another screen through Navigator, then calls resetData, which rebuilds the
 * list and redraws every row. getItemCount adds one extra row past the list whenever the map from
 * getAllItems(true) is non-empty, and that extra row binds as the footer.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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
import com.dortarel.chefbuddy.cart.CartItem;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.cart.ItemNotAddedException;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.retrofit.pojo.Address;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.ui.activities.ReviewOrderActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviewOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes. getItemViewType picks them from the runtime class of the row object, and
     * onCreateViewHolder maps each to a layout.
     */
    public static final int HEADER_ITEM = 1;
    public static final int ORDER_ITEM = 0;
    public static final int FOOTER_ITEM = 2;
    private final Navigator navigator;
    /**
     * Refreshed from getAllItems(true) on every getItemCount call and every footer bind. Its size
     * decides whether the footer row exists and what it shows.
     */
    public Map<String, CartItem> mealPlanCartItemsMap = new HashMap<>();
    /**
     * Holds SpannableString day headers and CartItem rows in display order. The footer has no
     * entry here; it sits one past the end.
     */
    private ArrayList<Object> assortedList;
    private Context context;
    private DateUtil dateUtil;
    /**
     * Orders cart items by getDateForSort. Collections.sort is stable, so items with equal dates
     * keep the order the cart returned them in.
     */
    private Comparator<? super CartItem> comparator = new Comparator<CartItem>() {
        @Override
        public int compare(CartItem lhs, CartItem rhs) {

            return lhs.getDateForSort().compareTo(rhs.getDateForSort());
        }
    };

    public ReviewOrdersAdapter(Context context, CartItemsChanged cartItemsChanged) {
        this.context = context;
        dateUtil = new DateUtil();
        navigator = new Navigator(context);
        preferences = new Preferences(context);
        this.cartItemsChanged = cartItemsChanged;
        // Builds the list before operations is assigned. That order works because only binding
        // reads operations, and binding happens after construction.
        createItemsList();
        operations = new UserAddressOperations(context);
    }

    /**
     * Rebuilds assortedList from scratch on every call, so it always mirrors the cart's current
     * contents. An empty cart gives an empty list.
     */
    private void createItemsList() {
        assortedList = new ArrayList<>();
        List<CartItem> items = new ArrayList<CartItem>(CartUtil.getCart().getAllItems(false).values());
        Collections.sort(items, comparator);
        List<String> dates = new ArrayList<>();
        // The dates list remembers which day strings already have a header. For three items on
        // days A, A, B, the result is [headerA, A1, A2, headerB, B].
        for (int index = 0; index < items.size(); index++) {
            CartItem item = items.get(index);
            String dateString = dateUtil.getMealPlannerOrderDayString(context, item.getDateForSort(), "EEE dd MMM");
            if (dates.contains(dateString)) {
                assortedList.add(item);
            } else {
                String date = dateUtil.getDate(item.getDateForSort(), "dd");
                String month = dateUtil.getDate(item.getDateForSort(), "MMM");
                dates.add(dateString);
                // Upper-cases the month name inside the header text. For example, "Tue 05 Mar"
                // becomes "Tue 05 MAR".
                dateString = dateString.replaceAll(month, month.toUpperCase());
                SpannableString span = new SpannableString(dateString);
                // Both spans cover the first occurrence of the day-of-month digits, greying them
                // and enlarging them 1.4 times. For "Tue 05 MAR" with date "05", the spans cover
                // index 4 to 6.
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_grey_theme)), dateString.indexOf(date), dateString.indexOf(date) + date.length(), 0);
                span.setSpan(new RelativeSizeSpan(1.4f), dateString.indexOf(date), dateString.indexOf(date) + date.length(), 0);
                assortedList.add(span);
                assortedList.add(item);
            }

        }
    }


    /**
     * Position of the REQUEST row whose time picker is open. -1 means no row has been chosen yet,
     * and dateListener then ignores the result.
     */
    private int mSelectedPosition = -1;
    private Dish.DateListener dateListener = new Dish.DateListener() {
        @Override
        public void onDeliverySelected(String time, boolean cancelled) {
            if (mSelectedPosition != -1) {
                Object object = getItem(mSelectedPosition);
                if (object instanceof CartItem) {
                    try {
                        // Looks the item up again by cart key so the change lands on the object
                        // the cart holds. If the item is no longer in the cart, the exception is
                        // swallowed and only the list is rebuilt.
                        CartUtil.getCart().getItemInCart(((CartItem) object).getCartKey()).setSelectedDeliveryTime(time);
                    } catch (ItemNotAddedException e) {
                    }
                    resetData();
                }
            }

        }
    };
    /**
     * Every position here comes from getAdapterPosition. For a stale position, getItem returns
     * null and the instanceof checks skip the action.
     */
    private Clicks itemClicks = new Clicks() {


        @Override
        public void onDecrementClick(int itemPosition) {
            if (getItem(itemPosition) instanceof CartItem) {
                ((CartItem) getItem(itemPosition)).decreaseQuantityInCart(context, cartItemsChanged);
            }
            // The list is rebuilt even when nothing changed. A decrement that removes the item's
            // last unit therefore drops its row, and possibly its day header.
            resetData();
        }

        @Override
        public void onAddToCartClick(int itemPosition) {

        }

        @Override
        public void addNoteToChef(int itemPosition) {
            if (getItem(itemPosition) instanceof CartItem)
                navigator.gotoNoteActivity((CartItem) getItem(itemPosition), itemPosition);

            // Rebuilds right away. The note itself comes back later through updateNoteToCHef with
            // the same position.
            resetData();
        }

        @Override
        public void changeDeliveryType(int itemPosition) {
            if (getItem(itemPosition) instanceof CartItem) {
                CartItem cartItem = ((CartItem) getItem(itemPosition));
                // The position goes to the next screen and later returns to updateAddressOption.
                // It must still point at this item in assortedList when it comes back.
                navigator.gotoDeliveryOptionSelectActivity(cartItem, itemPosition);
            }
        }

        @Override
        public void onDeliveryTimeClicked(int itemPosition) {
            if (getItem(itemPosition) instanceof CartItem) {
                CartItem dish = (CartItem) getItem(itemPosition);
                // The scheduler flag is checked first, so it overrides the item type. This branch
                // assumes the adapter's context is a ReviewOrderActivity.
                if (dish.getIsSchedular().equals("1")) {
                    navigator.gotoSchedulerActivity(((ReviewOrderActivity) context).schedulerDataList, preferences.getHubID());
                } else if (dish.getItemType().equals("ORDER")) {
                    // ORDER and REQUEST items are cast to Dish, so both kinds must be Dish
                    // instances. Other item types fall through and do nothing.
                    navigator.gotoDeliveryTimesActivity((Dish) dish, itemPosition, false);
                } else if (dish.getItemType().equals("REQUEST")) {
                    // The picker reports back through dateListener, which uses this stored
                    // position to find the item.
                    mSelectedPosition = itemPosition;
                    ((Dish) dish).pickTimeForDelivery(context, dateListener, false);
                }
            }


        }

        @Override
        public void onIncrementClick(int itemPosition) {

            if (getItem(itemPosition) instanceof CartItem) {
                ((CartItem) getItem(itemPosition)).increaseQuantityInCart(context, cartItemsChanged);
            }
            resetData();
        }
    };
    private Preferences preferences;
    private CartItemsChanged cartItemsChanged;
    private UserAddressOperations operations;

    /**
     * Returns null for any position outside assortedList, including the footer position that
     * getItemCount adds.
     */
    public Object getItem(int position) {
        if (position >= 0 && position < assortedList.size()) {
            return assortedList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Reads the cart on every count request, so the footer appears or disappears as the map
        // from getAllItems(true) changes.
        this.mealPlanCartItemsMap = CartUtil.getCart().getAllItems(true);
        if (this.mealPlanCartItemsMap.size() > 0) {
            return assortedList.size() + 1;
        } else {
            return assortedList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof CartItem) {
            return ORDER_ITEM;
        } else if (getItem(position) instanceof SpannableString) {
            return HEADER_ITEM;
        } else {
            // Anything that is neither a CartItem nor a SpannableString counts as the footer. In
            // practice that is the null returned for the position one past the list.
            return FOOTER_ITEM;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast relies on onCreateViewHolder having built the matching holder type for the
        // same view type.
        if (getItem(position) instanceof CartItem) {
            onBindOrderHolder((ViewHolder) holder, (CartItem) getItem(position));
        } else if (getItem(position) instanceof SpannableString) {
            onBindHeaderHolder((HeaderHolder) holder, (SpannableString) getItem(position));
        } else {
            setMealPlannerBindHolder((MealPlannerHolder) holder);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_ITEM) {

            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item_review_order, parent, false);
            return new HeaderHolder(layout);
        } else if (viewType == ORDER_ITEM) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_review_order, parent, false);
            return new ViewHolder(layout, itemClicks);
        } else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_mealplan_orders_summary, parent, false);
            return new MealPlannerHolder(layout);

        }
    }

    /**
     * Redraws every row rather than single changes. Positions held outside the adapter still
     * follow the old layout until they are used again.
     */
    public void resetData() {
        createItemsList();
        notifyDataSetChanged();
    }

    /**
     * Writes the delivery choice to the cart's own item, found by key, not to the list object. The
     * rebuild then shows the new choice.
     */
    public void updateAddressOption(String option, String id, int position) {
        if (getItem(position) instanceof CartItem) {
            CartItem dish = (CartItem) getItem(position);
            try {
                CartUtil.getCart().getItemInCart(dish.getCartKey()).setSelectedAddressOption(option);
                CartUtil.getCart().getItemInCart(dish.getCartKey()).setSelectedAddressId(id);
                CustomLog.d("Debug", "Item added" + option + " " + id + " " + position);
            } catch (ItemNotAddedException e) {
                CustomLog.d("Debug", "Item not added" + option + " " + id + " " + position);

            }
            resetData();
        }

    }

    public void updateNoteToCHef(String note, int position) {
        if (getItem(position) instanceof CartItem) {
            CartItem dish = (CartItem) getItem(position);
            try {
                CartUtil.getCart().getItemInCart(dish.getCartKey()).setNoteToChef(note);
            } catch (ItemNotAddedException e) {
            }
            resetData();
        }
    }

    private void onBindHeaderHolder(HeaderHolder holder, SpannableString position) {
        holder.date.setText(position);
    }

    private void onBindOrderHolder(ViewHolder holder, CartItem cartItem) {
        FoodyBuddyApplication.getInstance().loadImage(holder.chefImage, cartItem.getBuddyProfile(), R.drawable.place_holder);
        // The chef's name is prefixed with the localized "chef" string and a space.
        holder.chefName.setText(context.getString(R.string.chef) + " " + cartItem.getBuddyName());
        // The level indicator is hidden on every row.
        holder.dishLevelImageView.setVisibility(View.GONE);
        holder.dishNameTextView.setText(cartItem.getName());
        // Only the exact type "non-vegetarian" gets the non-veg icon. Any other value shows the
        // veg icon.
        if (cartItem.getDishType().equals("non-vegetarian")) {
            holder.vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
        } else {
            holder.vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
        }
        if (cartItem.getItemType().equals("ORDER")) {
            // ORDER items show the instance's time slot when there is one. Otherwise they show the
            // preparation end time, or nothing when there is no instance. Other item types show
            // the chosen delivery time and get the request icon.
            if (cartItem.getSelectedDishInstance() != null && cartItem.getSelectedDishInstance().getTimeSlotForView() != null) {
                holder.deliveryTimeTextVIew.setText(cartItem.getSelectedDishInstance().getTimeSlotForView());
            } else if (cartItem.getSelectedDishInstance() != null) {
                holder.deliveryTimeTextVIew.setText(dateUtil.getDeliveryTimeString(context, cartItem.getSelectedDishInstance().getPreparationEndTime(), true));
            } else {
                holder.deliveryTimeTextVIew.setText("");
            }
            // Clears the request icon, which a recycled view may still carry from a non-ORDER row.
            holder.dishNameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            holder.deliveryTimeTextVIew.setText(dateUtil.getDeliveryTimeString(context, cartItem.getSelectedDeliveryTime(), false));
            holder.dishNameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.request_icon, 0, 0, 0);
        }
        // intValue drops any fraction, so a cost of 149.99 shows as "149".
        holder.totalPriceTextView.setText((cartItem.getCostAfterApplyingDelivery().intValue()) + "");
        setDishDeliveryTypeData(cartItem, holder.deliveryTypeIcon, holder.deliveryTypeTextView, holder.deliveryAddressTextView);
        if (cartItem.getNoteToChef().isEmpty()) {
            holder.noteToChefTextVIew.setCompoundDrawablesWithIntrinsicBounds(R.drawable.note_to_chef_icon, 0, 0, 0);
        } else {
            holder.noteToChefTextVIew.setCompoundDrawablesWithIntrinsicBounds(R.drawable.note_to_chef_filled, 0, 0, 0);
        }
        // If getQuantity throws for any reason, the row shows the add-to-cart button instead of
        // the quantity controls.
        try {
            int qty = CartUtil.getCart().getQuantity(cartItem);
            holder.addToCartButton.setVisibility(View.GONE);
            holder.quantityLayout.setVisibility(View.VISIBLE);
            holder.quantityTextView.setText(qty + "");
        } catch (Exception e) {
            holder.addToCartButton.setVisibility(View.VISIBLE);
            holder.quantityLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Fills the delivery icon, label and address line for one row. A chosen home delivery shows
     * the saved address, and anything else shows the item's pickup address.
     */
    private void setDishDeliveryTypeData(CartItem dish, ImageView imageView, TextView textView, TextView addressText) {
        if (dish.getSelectedAddressOption() != null && dish.getSelectedAddressOption().equals("home_delivery")) {
            imageView.setImageResource(R.drawable.home_delivery_scooter_image);
            textView.setText(context.getString(R.string.home_delivery));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selectable_triangle_down, 0);


            // The address is read from the local database by id, and the text joins door number,
            // block and address with commas.
            if (dish.getSelectedAddressId() != null) {
                addressText.setVisibility(View.VISIBLE);
                Address address = operations.getAddress(dish.getSelectedAddressId());
                addressText.setText(address.getDoorNum() + ", " + address.getBlock() + ", " + address.getAddress());
                addressText.setVisibility(View.VISIBLE);
            } else {
                addressText.setText("");
                addressText.setVisibility(View.GONE);
            }

        } else {
            // Clears the drop-down arrow left by a recycled home-delivery row. The next check adds
            // it back only when the item allows home delivery, either alone or as "both".
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            if (dish.getAddressOption().equals("home_delivery")|| dish.getAddressOption().equals("both")) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selectable_triangle_down, 0);
            }
            imageView.setImageResource(R.drawable.pickup_icon);
            textView.setText(context.getString(R.string.pick_up));
            addressText.setVisibility(View.VISIBLE);
            addressText.setText(dish.getAddress());


        }

    }


    /**
     * Hides the summary card when there are no entries. Otherwise it shows the count, the total
     * price and the dates from the cart.
     */
    private void setMealPlannerBindHolder(MealPlannerHolder holder) {
        this.mealPlanCartItemsMap = CartUtil.getCart().getAllItems(true);
        if (mealPlanCartItemsMap.size() > 0) {
            holder.mealPlannerLayout.setVisibility(View.VISIBLE);
            // Picks the singular form for one entry: one gives "(1 meal)" and three give "(3
            // meals)".
            if (mealPlanCartItemsMap.size() == 1) {
                holder.mealPlannerCountTextView.setText(context.getString(R.string.meal_planner) + " (" + mealPlanCartItemsMap.size() + " meal)");
            } else {
                holder.mealPlannerCountTextView.setText(context.getString(R.string.meal_planner) + " (" + mealPlanCartItemsMap.size() + " meals)");
            }

            holder.mealPlannerPriceTextView.setText("" + CartUtil.getCart().getTotalPrice(true));
            holder.mealPlannerDatesTextView.setText("" + CartUtil.getCart().getMealPlannerDates(true));
        } else {
            holder.mealPlannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks from order rows. Each index is the adapter position of the tapped row.
     */
    public interface Clicks {

        void onAddToCartClick(int index);

        void addNoteToChef(int index);

        void changeDeliveryType(int index);

        void onDeliveryTimeClicked(int index);

        void onIncrementClick(int index);

        void onDecrementClick(int index);

    }


    /**
     * Holds the views of one order row. One OnClickListener serves all six clickable views and
     * dispatches on the view id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView deliveryTypeTextView;
        public TextView deliveryAddressTextView;
        public ImageView deliveryTypeIcon;
        public TextView chefName;
        public ImageView chefImage;
        private Clicks listener;
        public LinearLayout chefLayout;
        public TextView deliveryTimeTextVIew;
        public ImageView dishLevelImageView;
        public TextView dishNameTextView;
        public TextView totalPriceTextView;
        public ImageView vegNonVegIcon;
        public TextView noteToChefTextVIew;
        public LinearLayout addToCartButton;
        public TextView quantityTextView;
        public LinearLayout quantityLayout;
        public RelativeLayout increaseQuantityButton;
        public RelativeLayout decreaseQuantityButton;

        /**
         * Both the delivery time layout and the delivery type layout are looked up only to attach
         * the click listener, so no field keeps them.
         */
        public ViewHolder(View itemView, Clicks listener) {
            super(itemView);
            chefImage = (ImageView) itemView.findViewById(R.id.review_order_chef_image);
            chefLayout = (LinearLayout) itemView.findViewById(R.id.review_order_chef_layout);
            chefName = (TextView) itemView.findViewById(R.id.review_order_chef_name);
            deliveryTypeTextView = (TextView) itemView.findViewById(R.id.review_order_deliverty_type_text);
            deliveryAddressTextView = (TextView) itemView.findViewById(R.id.review_order_delivery_address);
            deliveryTimeTextVIew = (TextView) itemView.findViewById(R.id.review_order_delivery_time_text_view);
            itemView.findViewById(R.id.review_order_delivery_time_layout).setOnClickListener(this);
            deliveryTypeIcon = (ImageView) itemView.findViewById(R.id.review_order_delivery_type_icon);
            dishLevelImageView = (ImageView) itemView.findViewById(R.id.review_order_dish_level_indicator);
            dishNameTextView = (TextView) itemView.findViewById(R.id.review_order_dish_name);
            totalPriceTextView = (TextView) itemView.findViewById(R.id.review_order_dish_price_after_discount);
            vegNonVegIcon = (ImageView) itemView.findViewById(R.id.review_order_veg_non_veg_icon);
            noteToChefTextVIew = (TextView) itemView.findViewById(R.id.review_order_note_to_chef);
            addToCartButton = (LinearLayout) itemView.findViewById(R.id.add_to_cart_button);
            quantityTextView = (TextView) itemView.findViewById(R.id.item_quantity_in_cart);
            quantityLayout = (LinearLayout) itemView.findViewById(R.id.quantity_layout);
            increaseQuantityButton = (RelativeLayout) itemView.findViewById(R.id.increase_quantity_in_cart);
            decreaseQuantityButton = (RelativeLayout) itemView.findViewById(R.id.reduce_quantity_in_cart);
            itemView.findViewById(R.id.delivery_type_layout).setOnClickListener(this);
            increaseQuantityButton.setOnClickListener(this);
            decreaseQuantityButton.setOnClickListener(this);
            addToCartButton.setOnClickListener(this);
            noteToChefTextVIew.setOnClickListener(this);
            this.listener = listener;
        }


        @Override
        public void onClick(View v) {
            // Taps on views not listed here are ignored.
            switch (v.getId()) {
                case R.id.delivery_type_layout:
                    listener.changeDeliveryType(getAdapterPosition());
                    break;
                case R.id.review_order_delivery_time_layout:
                    listener.onDeliveryTimeClicked(getAdapterPosition());
                    break;
                case R.id.review_order_note_to_chef:
                    listener.addNoteToChef(getAdapterPosition());
                    break;
                case R.id.add_to_cart_button:
                    listener.onAddToCartClick(getAdapterPosition());
                    break;
                case R.id.increase_quantity_in_cart:
                    listener.onIncrementClick(getAdapterPosition());
                    break;
                case R.id.reduce_quantity_in_cart:
                    listener.onDecrementClick(getAdapterPosition());
                    break;
            }
        }
    }


    /**
     * Holds the meal-plan footer card. Tapping it opens the meal plan review.
     */
    public class MealPlannerHolder extends RecyclerView.ViewHolder {
        private TextView mealPlannerCountTextView;
        private TextView mealPlannerPriceTextView;
        private TextView mealPlannerDatesTextView;
        private LinearLayout mealPlannerLayout;

        public MealPlannerHolder(View itemView) {
            super(itemView);
            mealPlannerLayout = (LinearLayout) itemView.findViewById(R.id.meal_planner_layout);
            mealPlannerCountTextView = (TextView) itemView.findViewById(R.id.meals_count_textview);
            mealPlannerPriceTextView = (TextView) itemView.findViewById(R.id.meal_plan_price_textview);
            mealPlannerDatesTextView = (TextView) itemView.findViewById(R.id.dates_textview);
            // mealPlannerListener is a field of the adapter. It is set during adapter
            // construction, before any holder can be created, so it is already assigned here.
            mealPlannerLayout.setOnClickListener(mealPlannerListener);
        }
    }

    /**
     * Holds the single TextView that shows a day header.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView date;

        public HeaderHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.header_review_order_date);

        }
    }

    /**
     * Like the scheduler branch in onDeliveryTimeClicked, this listener assumes the adapter's
     * context is a ReviewOrderActivity.
     */
    private View.OnClickListener mealPlannerListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            navigator.gotoReviewMealPlanOrders(((ReviewOrderActivity) context).schedulerDataList);
        }

    };

}
