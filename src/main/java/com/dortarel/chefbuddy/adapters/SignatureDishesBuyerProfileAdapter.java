/*
 * Binds a list of Dish items into buyer cards showing the veg icon, name, bookmark count, level
 * badge, price, pick-up and delivery icons, a delivery-time row for REQUEST dishes, cart controls
 * and the image. Taps on a card reach clickListener through DishHolder, which either navigates or
 * calls a cart method on the Dish and then redraws that row. mSelectedPosition is shared state:
 * onAddToCartClick stores the tapped row before handing dateListener to the Dish, so a later time
 * choice can be written back to the right row. When isRestrictSize is true, getItemCount caps the
 * list at two rows.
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

public class SignatureDishesBuyerProfileAdapter extends RecyclerArrayAdapter<Dish, RecyclerView.ViewHolder> {

    private Context mContext;
    private Navigator navigator;
    private Preferences preferences;
    private DateUtil dateUtil;
    private CartItemsChanged cartItemsChanged;
    private UserAddressOperations addressOperations;
    /**
     * When true, getItemCount reports at most two rows, so RecyclerView binds only positions 0 and
     * 1 even if items holds more.
     */
    private boolean isRestrictSize;

    /**
     * Row whose add-to-cart or delivery-time flow is in progress, or -1 for none; dateListener
     * reads it later, so it must be stored before addToCartClicked is called.
     */
    private int mSelectedPosition = -1;

    public interface SwipeListener {
        void swipe();
    }

    /**
     * The same context is used for navigation, preferences, address lookups and every Dish cart
     * call made from the click handlers.
     */
    public SignatureDishesBuyerProfileAdapter(@NonNull Context context, CartItemsChanged cartItemsChanged) {
        mContext = context;
        navigator = new Navigator(context);
        preferences = new Preferences(context);
        dateUtil = new DateUtil();
        this.cartItemsChanged = cartItemsChanged;
        addressOperations = new UserAddressOperations(context);
    }

    /**
     * Only the first permission is checked. If it is missing, the whole array is requested and
     * false is returned, so the caller waits for the result. Below API 23 it returns true.
     * mContext must be an Activity, and any exception, such as an empty array, ends in false.
     */
    public boolean checkPermission(String[] permissions, int request_code) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int result = ContextCompat.checkSelfPermission(mContext, permissions[0]);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) mContext, permissions, request_code);
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception ignored) {
            return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items gives 2, 1 item gives 1, and an empty list gives 0.
        if (isRestrictSize) {
            if (!items.isEmpty()) {
                if (items.size() > 2) {
                    return 2;
                } else {
                    return items.size();
                }
            } else {
                return 0;
            }
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Dish item = getItem(position);
        // Runs on every bind, before any field is read, so the reads below see whatever this call
        // sets on the Dish.
        item.setDishInstancesFromCart(dateUtil, mContext, preferences);
        // Any dishType other than exactly "non-vegetarian", null included, shows the veg icon.
        if (item.getDishType() != null && item.getDishType().equals("non-vegetarian")) {
            ((DishHolder) holder).vegIcon.setImageResource(R.drawable.non_veg_icon);
        } else {
            ((DishHolder) holder).vegIcon.setImageResource(R.drawable.veg_icon_image);
        }
        DishHolder myHolder = (DishHolder) holder;
        myHolder.dishName.setText(FoodyBuddyApplication.getInstance().capitalize(item.getName()));
        myHolder.dishInfo.setText(item.getDishContent());
        if (item.getBookmarksCount().equals("1")) {
            myHolder.bookMarkCountTV.setText(item.getBookmarksCount());
        } else {
            myHolder.bookMarkCountTV.setText(item.getBookmarksCount());
        }
        // Reset to VISIBLE on every bind because holders are recycled; a holder whose badge was
        // hidden for an earlier dish would otherwise stay hidden.
        myHolder.dishLevelIndicator.setVisibility(View.VISIBLE);
        // Only the exact strings SILVER, GOLD and BRONZE show a badge; null or any other value
        // hides it.
        if (item.getDishLevel() != null && item.getDishLevel().equals("SILVER")) {
            myHolder.dishLevelIndicator.setImageResource(R.drawable.silver_badge);
        } else if (item.getDishLevel() != null && item.getDishLevel().equals("GOLD")) {
            myHolder.dishLevelIndicator.setImageResource(R.drawable.gold_badge);
        } else if (item.getDishLevel() != null && item.getDishLevel().equals("BRONZE")) {
            myHolder.dishLevelIndicator.setImageResource(R.drawable.bronze_badge);
        } else {
            myHolder.dishLevelIndicator.setVisibility(View.GONE);
        }
        myHolder.bookMarkCountTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bookmark_grey, 0, 0, 0);
        myHolder.bookMarkCountTV.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelOffset(R.dimen.size_8));
        myHolder.priceBeforeDiscount.setText(item.getCostAfterApplyingDelivery().toString());
        myHolder.priceBeforeDiscount.setVisibility(View.VISIBLE);
        // "both" is in both arrays, so it shows both icons; "pick_up" shows only the pick-up icon,
        // "home_delivery" only the delivery icon, and null or any other value shows neither.
        String array1[] = {"both", "pick_up"};
        String array2[] = {"both", "home_delivery"};
        if (Arrays.asList(array1).contains(item.getAddressOption())) {
            myHolder.pickUpIcon.setVisibility(View.VISIBLE);
        } else {
            myHolder.pickUpIcon.setVisibility(View.GONE);
        }
        if (Arrays.asList(array2).contains(item.getAddressOption())) {
            myHolder.homeDeliveyIcon.setVisibility(View.VISIBLE);
        } else {
            myHolder.homeDeliveyIcon.setVisibility(View.GONE);
        }
        // Only REQUEST dishes show the delivery-time row; with no chosen time it shows the
        // select_date_time prompt, and its compound drawables are cleared on each bind.
        if (item.getObjectType() != null && item.getObjectType().equals("REQUEST")) {
            myHolder.deliveryTimeLayout.setVisibility(View.VISIBLE);
            if (item.getSelectedDeliveryTime() != null) {
                myHolder.deliveryTimeTV.setText(
                        dateUtil.getDeliveryTimeString(mContext, item.getSelectedDeliveryTime(), false));
            } else {
                myHolder.deliveryTimeTV.setText(mContext.getString(R.string.select_date_time));
            }
            myHolder.deliveryTimeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            myHolder.deliveryTimeLayout.setVisibility(View.GONE);
        }
        // A quantity above zero swaps the add button for the quantity stepper; zero or less shows
        // the add button. Both views are set in each branch because holders are recycled.
        if (item.getQuantity() > 0) {
            myHolder.addToCartButton.setVisibility(View.GONE);
            myHolder.quantityLayout.setVisibility(View.VISIBLE);
            myHolder.quantityTextView.setText(item.getQuantity() + "");
        } else {
            myHolder.addToCartButton.setVisibility(View.VISIBLE);
            myHolder.quantityLayout.setVisibility(View.GONE);
        }
        // A null image shows the placeholder directly; otherwise the same placeholder is handed to
        // the loader as its fallback.
        if (item.getImage() != null) {
            FoodyBuddyApplication.getInstance().loadImage(myHolder.dishImageView, item.getImage(),
                    R.drawable.signature_dish_bg);
        } else {
            myHolder.dishImageView.setImageResource(R.drawable.signature_dish_bg);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_signature_dish_buyer, parent, false);
        // Buyer cards get only the dish click listener; the request-click slot is null.
        return new DishHolder(v, clickListener, null);
    }

    /**
     * Handed to addToCartClicked by onAddToCartClick. It writes the chosen time into the dish at
     * mSelectedPosition and, when showToast is true, also adds that dish to the cart, then redraws
     * the row. With mSelectedPosition at -1 it does nothing.
     */
    private Dish.DateListener dateListener = new Dish.DateListener() {
        @Override
        public void onDeliverySelected(String time, boolean showToast) {
            if (mSelectedPosition != -1) {
                Dish dish = getItem(mSelectedPosition);
                dish.setSelectedDeliveryTime(time);
                if (showToast) {
                    getItem(mSelectedPosition).addToCart(mContext, cartItemsChanged);
                }
                notifyItemChanged(mSelectedPosition);
            }
        }
    };

    @Override
    public Dish getItem(int position) {
        // Out-of-range positions, including -1 (RecyclerView.NO_POSITION), return null instead of
        // throwing.
        if (position < items.size() && position >= 0) {
            return items.get(position);
        }
        return null;
    }

    private DishClicks clickListener = new DishClicks() {
        @Override
        public void cardClicked(int position) {
            if (getItem(position)!=null) {
                navigator.goDishDetailsScreen(position, getItem(position));
            }
        }

        @Override
        public void onAddToCartClick(int position) {
            // Stored before the call so dateListener knows which row to update if a time is chosen
            // later.
            mSelectedPosition = position;
            getItem(position).addToCartClicked(mContext, cartItemsChanged, position, dateListener);
            notifyItemChanged(position);
        }

        @Override
        public void onBookMarkDish(int position) {
        }

        @Override
        public void onDecrementClcicked(int position) {
            getItem(position).decreaseQuantityInCart(mContext, cartItemsChanged);
            notifyItemChanged(position);
        }

        @Override
        public void onIncrementClick(int position) {
            getItem(position).increaseQuantityInCart(mContext, cartItemsChanged);
            notifyItemChanged(position);
        }

        @Override
        public void onDeliveryTimeClicked(int position) {
            mSelectedPosition = position;
            // Same flow as add-to-cart but with no listener, so a chosen time does not come back
            // through dateListener and the row is not redrawn here.
            getItem(position).addToCartClicked(mContext, cartItemsChanged, position, null);
        }

        @Override
        public void onChefLayoutClicked(int position) {
            // Opens the profile of the chef whose buddy id is on the dish at this position.
            Dish item = getItem(position);
            String chefId = item.getBuddyId();
            navigator.goToChefProfileScreen(chefId);
        }
    };
}
