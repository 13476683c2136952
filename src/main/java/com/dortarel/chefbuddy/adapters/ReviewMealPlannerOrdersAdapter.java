/*
 * Shows the scheduled cart items in a RecyclerView, grouped by day under styled date header rows.
 * createItemsList builds a flat list from the cart that mixes SpannableString headers and CartItem
 * rows, and getItemViewType, onCreateViewHolder and onBindViewHolder pick the row kind by the
 * element's class. Clicks on a row go through ViewHolder.onClick to the itemClicks listener. That
 * listener changes the cart or opens other screens, then resetData rebuilds the list and redraws
 * every row. updateAddressOption and updateNoteToCHef let the host write results back into the
 * cart entry of the item at a given position.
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

import androidx.annotation.NonNull;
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
import com.dortarel.chefbuddy.ui.activities.ReviewMealPlannerOrderActivity;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReviewMealPlannerOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holder for header rows inflated from header_item_review_order; it holds only the date
     * TextView that shows the styled day string.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder{

        public TextView date;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);

            date = (TextView)itemView.findViewById(R.id.header_review_order_date);

        }
    }


    /**
     * Sorts cart items by getDateForSort in ascending order so that all items of one day sit next
     * to each other. Without this, an item of an earlier day could land after a later day's
     * header, even though its own header was already added.
     */
    private Comparator<? super CartItem> comparator = new Comparator<CartItem>() {
        @Override
        public int compare(CartItem cartItem, CartItem t1) {
            return cartItem.getDateForSort().compareTo(t1.getDateForSort());
        }
    };

    /**
     * Row callbacks. Each one gets the adapter position that is current when the click happens.
     */
    public interface Clicks {
        void onAddToCartClick(int pos);

        void changeDeliveryType(int pos);
        void addNoteToChef(int pos);
        void onIncrementClick(int pos);
        void onDecrementClick(int pos);
        void onDeliveryTimeClicked(int pos);
    }

    /**
     * Holder for order rows. The delivery-time layout, delivery-type layout, both quantity
     * buttons, the add-to-cart button and the note view all use this holder's onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView chefImage;
        public LinearLayout chefLayout;
        public TextView chefName;
        public TextView deliveryTypeTextView;
        public TextView deliveryAddressTextView;
        public TextView deliveryTimeTextVIew;
        public ImageView deliveryTypeIcon;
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
         * Set from onCreateViewHolder, which always passes the adapter's itemClicks.
         */
        private Clicks listener;


        public ViewHolder(View itemView, Clicks listener) {
            super(itemView);
            chefImage = itemView.findViewById(R.id.review_order_chef_image);
            chefLayout = itemView.findViewById(R.id.review_order_chef_layout);
            chefName = itemView.findViewById(R.id.review_order_chef_name);
            deliveryTypeTextView = itemView.findViewById(R.id.review_order_deliverty_type_text);
            deliveryAddressTextView = itemView.findViewById(R.id.review_order_delivery_address);
            deliveryTimeTextVIew = itemView.findViewById(R.id.review_order_delivery_time_text_view);
            itemView.findViewById(R.id.review_order_delivery_time_layout).setOnClickListener(this);
            deliveryTypeIcon = itemView.findViewById(R.id.review_order_delivery_type_icon);
            dishLevelImageView = itemView.findViewById(R.id.review_order_dish_level_indicator);
            dishNameTextView = itemView.findViewById(R.id.review_order_dish_name);
            totalPriceTextView = itemView.findViewById(R.id.review_order_dish_price_after_discount);
            vegNonVegIcon = itemView.findViewById(R.id.review_order_veg_non_veg_icon);
            noteToChefTextVIew = itemView.findViewById(R.id.review_order_note_to_chef);

            addToCartButton = itemView.findViewById(R.id.add_to_cart_button);
            quantityTextView = itemView.findViewById(R.id.item_quantity_in_cart);
            quantityLayout = itemView.findViewById(R.id.quantity_layout);
            increaseQuantityButton = itemView.findViewById(R.id.increase_quantity_in_cart);
            decreaseQuantityButton = itemView.findViewById(R.id.reduce_quantity_in_cart);

            itemView.findViewById(R.id.delivery_type_layout).setOnClickListener(this);
            increaseQuantityButton.setOnClickListener(this);
            decreaseQuantityButton.setOnClickListener(this);
            addToCartButton.setOnClickListener(this);
            noteToChefTextVIew.setOnClickListener(this);
            this.listener = listener;

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed. getItem then returns null, so the instanceof checks in itemClicks skip the
            // cart change.
            switch (v.getId()) {
                case R.id.delivery_type_layout:
                    listener.changeDeliveryType(getAdapterPosition());
                    break;

                case R.id.increase_quantity_in_cart:
                    listener.onIncrementClick(getAdapterPosition());
                    break;

                case R.id.reduce_quantity_in_cart:
                    listener.onDecrementClick(getAdapterPosition());
                    break;

                case R.id.add_to_cart_button:
                    listener.onAddToCartClick(getAdapterPosition());
                    break;
                case R.id.review_order_note_to_chef:
                    listener.addNoteToChef(getAdapterPosition());
                    break;
                case R.id.review_order_delivery_time_layout:
                    listener.onDeliveryTimeClicked(getAdapterPosition());
                    break;

            }
        }
    }


    /**
     * Mixed list of SpannableString header rows and CartItem rows. It is rebuilt from scratch by
     * createItemsList, so positions refer only to the latest rebuild.
     */
    private ArrayList<Object> assortedList;
    /**
     * dateListener acts only when this is not -1.
     */
    private int mSelectedPosition = -1;
    private DateUtil dateUtil;

    private Context context;
    private CartItemsChanged cartItemsChanged;

    private Preferences preferences;
    private UserAddressOperations operations;
    private final Navigator navigator;

    /**
     * The list is built right away, so the cart must already hold its items when the adapter is
     * created. operations is set after the list is built but before any row can be bound.
     */
    public ReviewMealPlannerOrdersAdapter(Context context, CartItemsChanged cartItemsChanged) {
        this.context = context;
        dateUtil = new DateUtil();
        navigator = new Navigator(context);
        preferences = new Preferences(context);
        this.cartItemsChanged = cartItemsChanged;
        createItemsList();
        operations = new UserAddressOperations(context);
    }

    // Groups scheduled cart items by day, inserting a styled date header before the first item of each day.
    private void createItemsList() {
        assortedList = new ArrayList<Object>();
        // Copies the cart's values into a new list so that sorting does not reorder the cart
        // itself.
        List<CartItem> items = new ArrayList<>(CartUtil.getCart().getAllItems(true).values());
        Collections.sort(items, comparator);
        List<String> dayStrings = new ArrayList<>();
        for(int i = 0; i < items.size() ; i++) {
            CartItem item = items.get(i);
            // Only items whose scheduler flag is "1" appear. All other cart items get neither a
            // row nor a header.
            if(item.getIsSchedular().equals("1")) {
                // The formatted day string serves both as the grouping key, checked against
                // dayStrings, and as the header text.
                String dayFormat = dateUtil.getMealPlannerOrderDayString(context, items.get(i).getDateForSort(), "EEE dd MMM");
                if(dayStrings.contains(dayFormat)) {
                    assortedList.add(item);
                } else {
                    String day = dateUtil.getDate(items.get(i).getDateForSort(), "dd");
                    String month = dateUtil.getDate(items.get(i).getDateForSort(), "MMM");
                    dayStrings.add(dayFormat);
                    // Puts the month in capitals inside the header. For example, "Mon 05 Aug" with
                    // month "Aug" becomes "Mon 05 AUG". The key in dayStrings was stored before
                    // this change, so later items of the same day still match.
                    dayFormat = dayFormat.replaceAll(month, month.toUpperCase());
                    SpannableString span = new SpannableString(dayFormat);
                    // Both spans cover the first place the dd digits occur. In "Mon 05 AUG",
                    // indexOf("05") is 4, so characters 4 to 6 turn grey and are drawn 1.4 times
                    // larger. The day string must contain those digits, because indexOf -1 gives
                    // setSpan an invalid range.
                    span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_grey_theme)), dayFormat.indexOf(day), dayFormat.indexOf(day) + day.length(), 0);
                    span.setSpan(new RelativeSizeSpan(1.4f), dayFormat.indexOf(day), dayFormat.indexOf(day) + day.length(), 0);
                    // The header goes in before the day's first item, so it shows directly above
                    // that item.
                    assortedList.add(span);
                    assortedList.add(item);
                }

            }
        }
    }

    private void onBindHeaderHolder(HeaderHolder headerHolder, SpannableString header, int position) {

        headerHolder.date.setText(header);
    }


    /**
     * Every view gets a value on each bind, because holders are recycled. This includes hiding the
     * level indicator and setting or clearing every compound drawable.
     */
    private void onBindOrderHolder(final ViewHolder orderViewHolder, final CartItem item) {
        FoodyBuddyApplication.getInstance(). loadImage(orderViewHolder.chefImage, item.getBuddyProfile(), R.drawable.place_holder);
        orderViewHolder.chefName.setText(context.getString(R.string.chef) + " " + item.getBuddyName());
        orderViewHolder.dishLevelImageView.setVisibility(View.GONE);
        orderViewHolder.dishNameTextView.setText(item.getName());
        if(item.getDishType().equals("non-vegetarian")){
            orderViewHolder.vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
        } else {
            orderViewHolder.vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
        }
        // Both branches show the same delivery time. They differ only in that items not of type
        // "ORDER" get the request icon before the dish name.
        if(item.getItemType().equals("ORDER")) {
            orderViewHolder.deliveryTimeTextVIew.setText(dateUtil.getDeliveryTimeString(context, item.getSelectedDeliveryTime(), false));
            orderViewHolder.dishNameTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        } else {
            orderViewHolder.deliveryTimeTextVIew.setText(dateUtil.getDeliveryTimeString(context, item.getSelectedDeliveryTime(), false));
            orderViewHolder.dishNameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.request_icon,0,0,0);
        }
        // intValue drops the fraction, so a cost of 149.99 shows as "149".
        orderViewHolder.totalPriceTextView.setText("" + item.getCostAfterApplyingDelivery().intValue());
        setDishDeliveryTypeData(item, orderViewHolder.deliveryTypeIcon, orderViewHolder.deliveryTypeTextView, orderViewHolder.deliveryAddressTextView);
        // An empty note shows the outline note icon. Any text shows the filled icon.
        if(item.getNoteToChef().isEmpty()) {
            orderViewHolder.noteToChefTextVIew.setCompoundDrawablesWithIntrinsicBounds(R.drawable.note_to_chef_icon,0,0,0);

        } else {
            orderViewHolder.noteToChefTextVIew.setCompoundDrawablesWithIntrinsicBounds(R.drawable.note_to_chef_filled,0,0,0);
        }

        // Any exception from the quantity lookup counts as the item not being in the cart. The
        // add-to-cart button then shows in place of the quantity stepper.
        try {
            int quantity = CartUtil.getCart().getQuantity(item);


            orderViewHolder.addToCartButton.setVisibility(View.GONE);
            orderViewHolder.quantityLayout.setVisibility(View.VISIBLE);
            orderViewHolder.quantityTextView.setText(quantity + "");
        } catch (Exception e) {

            orderViewHolder.addToCartButton.setVisibility(View.VISIBLE);
            orderViewHolder.quantityLayout.setVisibility(View.GONE);

        }

    }


    /**
     * When the selected option is "home_delivery", shows the scooter icon, a dropdown arrow and
     * the saved address if an address id is set. Otherwise shows pickup with the item's own
     * address. The arrow appears there only if the item offers "home_delivery" or "both", so the
     * user can switch.
     */
    private void setDishDeliveryTypeData(CartItem item, ImageView deliveryTypeIcon, TextView deliveryTypeTextView, TextView deliveryAddressTextView) {

        if(item.getSelectedAddressOption() != null && item.getSelectedAddressOption().equals("home_delivery")) {
            deliveryTypeIcon.setImageResource(R.drawable.home_delivery_scooter_image);
            deliveryTypeTextView.setText(context.getString(R.string.home_delivery));
            deliveryTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selectable_triangle_down, 0);
            if(item.getSelectedAddressId() != null) {

                deliveryAddressTextView.setVisibility(View.VISIBLE);
                // The address is read by id through UserAddressOperations. It shows as door
                // number, block and address, separated by commas.
                Address address = operations.getAddress(item.getSelectedAddressId());
                deliveryAddressTextView.setText(address.getDoorNum() + ", " + address.getBlock() + ", " + address.getAddress());
                deliveryAddressTextView.setVisibility(View.VISIBLE);
            } else {
                deliveryAddressTextView.setText("");
                deliveryAddressTextView.setVisibility(View.GONE);
            }
        } else {

            // Clears the arrow first, so a recycled view does not keep one from an earlier bind.
            deliveryTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if(item.getAddressOption().equals("home_delivery") || item.getAddressOption().equals("both")) {
                deliveryTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selectable_triangle_down, 0);

            }
            deliveryTypeIcon.setImageResource(R.drawable.pickup_icon);
            deliveryTypeTextView.setText(context.getString(R.string.pick_up));
            deliveryAddressTextView.setVisibility(View.VISIBLE);
            deliveryAddressTextView.setText(item.getAddress());
        }
    }


    /**
     * Returns null for positions outside the list, such as -1 from a detached row or a position
     * from before a rebuild.
     */
    public Object getItem(int position) {
        if(position >= 0 && position < assortedList.size()) {
            return assortedList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return assortedList.size();
    }


    /**
     * Any element that is not a CartItem counts as a header. onCreateViewHolder and
     * onBindViewHolder must agree with this mapping.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof CartItem) {
            return ORDER_ITEM;
        } else {
            return HEADER_ITEM;
        }

    }

    public static final int ORDER_ITEM = 0;
    public static final int HEADER_ITEM = 1;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The element is looked up again on each call. Elements that are neither CartItem nor
        // SpannableString are left unbound.
        if (getItem(position) instanceof CartItem) {
            onBindOrderHolder((ViewHolder) holder, (CartItem) getItem(position));
        } else if(getItem(position) instanceof SpannableString) {
            onBindHeaderHolder((HeaderHolder)holder, (SpannableString) getItem(position), position);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any view type other than HEADER_ITEM gets an order row wired to itemClicks.
        if (viewType == HEADER_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item_review_order, parent, false);
            return new HeaderHolder(view);
        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_review_order, parent, false);
            return new ViewHolder(view, itemClicks);
        }

    }


    /**
     * Stores the chosen delivery time on the cart's entry for the item at mSelectedPosition, then
     * rebuilds. If the item is no longer in the cart, the time is dropped without notice.
     */
    private Dish.DateListener dateListener = new Dish.DateListener() {
        @Override
        public void onDeliverySelected(String originalFormat, boolean checkedDeliveryTime) {
            if (mSelectedPosition != -1) {
                Object item = getItem(mSelectedPosition);
                if (item instanceof CartItem) {

                    try {
                        // Writes to the cart's own entry, found by cart key, because resetData
                        // rebuilds the list from the cart and would not keep a change made only to
                        // the list element.
                        CartUtil.getCart().getItemInCart(((CartItem) item).getCartKey()).setSelectedDeliveryTime(originalFormat);
                    } catch (ItemNotAddedException ignored) {

                    }
                    resetData();
                }
            }
        }

    };
    /**
     * Handlers shared by all order rows. Most of them end with resetData so the rows show the cart
     * state after the change.
     */
    private Clicks itemClicks = new Clicks() {

        @Override
        public void addNoteToChef(int pos) {

            if (getItem(pos) instanceof CartItem) {

                // The position goes along with the item, and updateNoteToCHef finds the item by
                // position too.
                navigator.gotoNoteActivity((CartItem) getItem(pos), pos);

            }
            resetData();
        }

        @Override
        public void changeDeliveryType(int pos) {
            if (getItem(pos) instanceof CartItem) {
                CartItem item = (CartItem) getItem(pos);
                // Unlike the other handlers, this one does not rebuild, because nothing in the
                // cart changes here.
                navigator.gotoDeliveryOptionSelectActivity(item, pos);

            }

        }


        @Override
        public void onDecrementClick(int pos) {
            if (getItem(pos) instanceof CartItem) {
                ((CartItem) getItem(pos)).decreaseQuantityInCart(context, cartItemsChanged);
            }

            // Runs even when the position is not a CartItem, so the list is redrawn either way.
            resetData();

        }

        @Override
        public void onAddToCartClick(int pos) {

        }

        @Override
        public void onDeliveryTimeClicked(int pos) {
            // Closes the host screen. context must be a ReviewMealPlannerOrderActivity or the cast
            // throws.
            if(getItem(pos) instanceof CartItem) {
                ((ReviewMealPlannerOrderActivity)context).finish();
            }

        }

        @Override
        public void onIncrementClick(int pos) {


            // Increases only while the quantity is below the remaining servings, which are parsed
            // from a string. For example, quantity 3 with remaining "3" does nothing, but the list
            // is still rebuilt.
            if (getItem(pos) instanceof CartItem && ((CartItem) getItem(pos)).getQuantity() < Integer.parseInt((((CartItem) getItem(pos)).getRemainingServings()))) {
                ((CartItem) getItem(pos)).increaseQuantityInCart(context, cartItemsChanged);
            }
            resetData();
        }
    };

    /**
     * Rebuilds the rows from the cart and redraws them all. Without it, rows would keep showing
     * the old quantities, notes and options.
     */
    public void resetData() {
        createItemsList();
        notifyDataSetChanged();
    }

    /**
     * Sets the delivery option and address id on the cart's entry, found by cart key. If the item
     * is missing from the cart, it only logs. The rebuild runs only when pos points at a CartItem.
     */
    public void updateAddressOption(String selectOption, String addressId, int pos) {
        if (getItem(pos) instanceof CartItem) {
            CartItem item = (CartItem) getItem(pos);

            try {
                CartUtil.getCart().getItemInCart(item.getCartKey()).setSelectedAddressOption(selectOption);
                CartUtil.getCart().getItemInCart(item.getCartKey()).setSelectedAddressId(addressId);
                CustomLog.d("Debug", "Item added" + selectOption + " " + addressId + " " + pos);

            } catch (ItemNotAddedException ignored) {
                CustomLog.d("Debug", "Item not added" + selectOption + " " + addressId + " " + pos);
            }

            resetData();
        }

    }

    /**
     * Stores the note on the cart's entry for the item at pos and then rebuilds the list. A
     * missing cart entry is ignored.
     */
    public void updateNoteToCHef(String note, int pos) {
        if (getItem(pos) instanceof CartItem) {
            CartItem item = (CartItem) getItem(pos);

            try {
                CartUtil.getCart().getItemInCart(item.getCartKey()).setNoteToChef(note);
            } catch (ItemNotAddedException ignored) {

            }

            resetData();
        }
    }

}
