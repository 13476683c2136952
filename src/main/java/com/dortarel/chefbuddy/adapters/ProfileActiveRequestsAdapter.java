/*
 * Shows a list of dishes, one row per item, with name, veg or non-veg icon, bookmark count, level
 * badge, price, pickup and delivery icons, delivery time and cart quantity. Every row's taps go
 * through one shared clickListener, which changes the dish's cart quantity and redraws that row,
 * or navigates to another screen. Adding to the cart and picking a delivery time both store the
 * row in mSelectedPosition first. The dateListeer callback receives only a date and a flag, so it
 * uses that stored row to apply the time and, when asked, add the dish to the cart. With
 * isRestrictSize set, at most two rows are shown.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.viewholders.DishClicks;
import com.dortarel.chefbuddy.adapters.viewholders.DishHolder;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.Arrays;
import java.util.Collection;

public class ProfileActiveRequestsAdapter extends RecyclerArrayAdapter<Dish, RecyclerView.ViewHolder> {

    private DateUtil dateUtil;
    private Navigator navigator;
    private Context mContext;
    private UserAddressOperations addressOperations;
    private CartItemsChanged cartItemsChanged;
    /**
     * When true, getItemCount caps the count at two, so only the first two items are ever bound.
     */
    private boolean isRestrictSize;
    private Preferences preferences;
    /**
     * Row waiting for a date callback from the dish; NO_POSITION means none, and dateListeer then
     * ignores the callback. It is not reset after a callback, so the next callback applies to the
     * same row unless a new tap overwrites it.
     */
    private int mSelectedPosition = RecyclerView.NO_POSITION;

    public ProfileActiveRequestsAdapter(@NonNull Context context, CartItemsChanged cartItemsChanged, String requestStatus, boolean isRestrictSize) {
        mContext = context;
        navigator = new Navigator(context);
        preferences = new Preferences(context);
        dateUtil = new DateUtil();
        this.cartItemsChanged = cartItemsChanged;
        addressOperations = new UserAddressOperations(context);
        this.isRestrictSize = isRestrictSize;
    }

    @Override
    public void addAll(Collection<? extends Dish> items) {
        super.addAll(items);
    }

    /**
     * Below Android M this returns true without checking. On M and later it checks only
     * permissions[0]; if that is not granted, it requests the whole array through the Activity
     * with requestCode and returns false, and the user's answer arrives in that Activity's
     * onRequestPermissionsResult. Any exception, such as an empty array or a context that is not
     * an Activity, makes it return true.
     */
    public boolean checkPermission(String[] permissions, int requestCode) {
        boolean allowed = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                allowed = ContextCompat
                        .checkSelfPermission(mContext, permissions[0]) == PackageManager.PERMISSION_GRANTED;
            else
                return true;
            if (!allowed) {
                ActivityCompat.requestPermissions((Activity) mContext, permissions, requestCode);
            }
        } catch (Exception e) {
            return true;
        }

        return allowed;
    }

    @Override
    public int getItemCount() {
        // Examples: five items with the restriction give 2, one item gives 1, and an empty list
        // gives 0; without the restriction the full size is returned.
        if (isRestrictSize) {
            if (!items.isEmpty()) {
                if (items.size() > 2)
                    return 2;
                else
                    return items.size();
            }
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {
        Dish dish = getItem(position);

        // Runs on every bind, before getQuantity is read further down, so the quantity shown is
        // refreshed each time the row is drawn.
        dish.setDishInstancesFromCart(dateUtil, mContext, preferences);

        // The cast holds because onCreateViewHolder only creates DishHolder instances.
        DishHolder holder = (DishHolder) baseHolder;
        holder.dishName.setText(dish.getName());

        // Only the exact value "non-vegetarian" gets the non-veg icon; null or any other type
        // shows the veg icon.
        if (dish.getDishType() != null && (dish.getDishType().equals("non-vegetarian")))
            holder.dishName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.non_veg_icon, 0, 0, 0);
        else
            holder.dishName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veg_icon_image, 0, 0, 0);


        // equals is called on the bookmark count, so each dish must have a non-null count here.
        final String dishBookMarks = dish.getBookmarksCount();
        if (dishBookMarks.equals("1")) {
            holder.dishInfo.setText(dish.getDishContent());
            holder.bookMarkCountTV.setText(dish.getBookmarksCount());
        } else {
            holder.dishInfo.setText(dish.getDishContent());
            holder.bookMarkCountTV.setText(dish.getBookmarksCount());
        }

        holder.bookMarkCountTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bookmark_grey, 0, 0, 0);
        holder.bookMarkCountTV.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelOffset(R.dimen.size_8));

        // The badge is made visible first because a recycled holder may have been set to GONE for
        // an earlier dish. Only SILVER, GOLD and BRONZE show an image; null or any other level
        // hides the badge.
        holder.dishLevelIndicator.setVisibility(View.VISIBLE);
        if (dish.getDishLevel() != null && (dish.getDishLevel().equals("SILVER"))) {
            holder.dishLevelIndicator.setImageResource(R.drawable.silver_badge);
        } else if (dish.getDishLevel() != null && (dish.getDishLevel().equals("GOLD"))) {
            holder.dishLevelIndicator.setImageResource(R.drawable.gold_badge);
        } else if (dish.getDishLevel() != null && (dish.getDishLevel().equals("BRONZE"))) {
            holder.dishLevelIndicator.setImageResource(R.drawable.bronze_badge);
        } else {
            holder.dishLevelIndicator.setVisibility(View.GONE);
        }

        holder.priceBeforeDiscount.setText(dish.getCostAfterApplyingDelivery().toString());
        holder.priceBeforeDiscount.setVisibility(View.VISIBLE);

        // "both" shows both icons, "pick_up" only the pickup icon, and "home_delivery" only the
        // delivery icon. A null or other option hides both, because contains simply returns false.
        String[] pickUpOptions = {"both", "pick_up"};
        String[] homeDeliveryOptions = {"both", "home_delivery"};

        if (Arrays.asList(pickUpOptions).contains(dish.getAddressOption())) {
            holder.pickUpIcon.setVisibility(View.VISIBLE);
        } else {
            holder.pickUpIcon.setVisibility(View.GONE);
        }

        if (Arrays.asList(homeDeliveryOptions).contains(dish.getAddressOption())) {
            holder.homeDeliveyIcon.setVisibility(View.VISIBLE);
        } else {
            holder.homeDeliveyIcon.setVisibility(View.GONE);
        }

        // Only REQUEST objects show the delivery time row: the formatted selected time, or a
        // prompt to pick one when no time is set yet.
        if (dish.getObjectType() != null && dish.getObjectType().equals("REQUEST")) {
            holder.deliveryTimeLayout.setVisibility(View.VISIBLE);
            if (dish.getSelectedDeliveryTime() != null) {
                holder.deliveryTimeTV.setText(dateUtil.getDeliveryTimeString(mContext, dish.getSelectedDeliveryTime(), false));
            } else {
                holder.deliveryTimeTV.setText(mContext.getString(R.string.select_date_time));
            }
            holder.deliveryTimeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            holder.deliveryTimeLayout.setVisibility(View.GONE);
        }

        // A positive quantity replaces the add button with the quantity stepper; zero or less
        // shows the add button instead.
        if (dish.getQuantity() > 0) {
            holder.addToCartButton.setVisibility(View.GONE);
            holder.quantityLayout.setVisibility(View.VISIBLE);
            holder.quantityTextView.setText(dish.getQuantity() + "");
        } else {
            holder.addToCartButton.setVisibility(View.VISIBLE);
            holder.quantityLayout.setVisibility(View.GONE);
        }
        // With no thumbnail the placeholder is set directly, so a recycled view does not keep the
        // previous dish's image.
        if (dish.getImageThumb() != null) {
            FoodyBuddyApplication.getInstance().loadImage(holder.dishImageView, dish.getImageThumb(), R.drawable.placeholder_dish_thumb);
        } else {
            holder.dishImageView.setImageResource(R.drawable.placeholder_dish_thumb);
        }



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_active_requests, parent, false);
        // Every holder gets the same clickListener, which is called with the row's position.
        return new DishHolder(v, clickListener, null);
    }

    /**
     * Replaces the first item whose dish id matches, then redraws the whole list. If no id
     * matches, the list is left unchanged but is still redrawn.
     */
    public void updateItem(Dish unitItem, int position) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getDishId().equals(unitItem.getDishId())) {
                items.set(i, unitItem);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Each handler looks up the item at the position it is given, so that position must still be
     * valid in items.
     */
    private DishClicks clickListener = new DishClicks() {
        @Override
        public void cardClicked(int position) {
            if (getItem(position) != null)
                navigator.goToRequestDishDetails(getItem(position), position);
        }

        @Override
        public void onIncrementClick(int position) {
            // The cart change is handled by the Dish and reported to cartItemsChanged; the row is
            // then redrawn so onBindViewHolder shows the new quantity.
            getItem(position).increaseQuantityInCart(mContext, cartItemsChanged);
            notifyItemChanged(position);
        }

        @Override
        public void onDecrementClcicked(int position) {
            getItem(position).decreaseQuantityInCart(mContext, cartItemsChanged);
            notifyItemChanged(position);
        }


        @Override
        public void onAddToCartClick(int position) {
            // The position is stored before the call because the dish may report back later
            // through dateListeer, which knows only the date.
            mSelectedPosition = position;
            getItem(position).addToCartClicked(mContext, cartItemsChanged, position, dateListeer);
            notifyItemChanged(position);
        }

        @Override
        public void onDeliveryTimeClicked(int position) {
            mSelectedPosition = position;
            // No redraw here; the row is refreshed in dateListeer once a time has been chosen.
            getItem(position).pickTimeForDelivery(mContext, dateListeer, false);
        }

        @Override
        public void onChefLayoutClicked(int position) {
            navigator.goToChefProfileScreen(getItem(position).getBuddyId());
        }

        @Override
        public void onBookMarkDish(int position) {

        }
    };

    /**
     * Example: tapping add on row 3 sets mSelectedPosition to 3. When the picker returns a date
     * with addToCart true, item 3 gets that delivery time, is added to the cart, and row 3 is
     * rebound.
     */
    private Dish.DateListener dateListeer = new Dish.DateListener() {
        @Override
        public void onDeliverySelected(String date, boolean addToCart) {
            if (mSelectedPosition != RecyclerView.NO_POSITION) {
                getItem(mSelectedPosition).setSelectedDeliveryTime(date);
                if (addToCart) {
                    getItem(mSelectedPosition).addToCart(mContext, cartItemsChanged);
                }
                notifyItemChanged(mSelectedPosition);
            }
        }
    };
}
