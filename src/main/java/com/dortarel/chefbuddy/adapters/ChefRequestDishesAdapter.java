/*
 * Lists dishes that can be requested, each bound to a DishHolder by the Dish itself after its cart
 * instances are refreshed. Taps from a holder go through clickListener, which calls the matching
 * Dish method for cart changes or the Navigator for the detail and chef screens, then redraws that
 * row. Choosing a delivery time is asynchronous. mSelectedPosition records which row opened the
 * time picker, and dateListener later writes the chosen time to that row and adds it to the cart
 * when asked. The dish list is the one passed in, so clear empties the caller's list too.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.viewholders.DishClicks;
import com.dortarel.chefbuddy.adapters.viewholders.DishHolder;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

public class ChefRequestDishesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Dish> dishList;
    private Navigator navigator;
    private DateUtil dateUtil;
    private Preferences preferences;

    private CartItemsChanged cartChangeListener;
    /**
     * -1 means no row has opened a delivery picker. It is set only by onAddToCartClick and
     * onDeliveryTimeClicked and never goes back to -1, so a later callback acts on the last row
     * that set it.
     */
    private int mSelectedPosition = -1;

    public ChefRequestDishesAdapter(Context context, CartItemsChanged cartItemsChanged, List<Dish> dishList) {
        this.context = context;
        this.cartChangeListener = cartItemsChanged;
        this.dishList = dishList;
        this.navigator = new Navigator(context);
        preferences = new Preferences(context);
        this.dateUtil = new DateUtil();
    }

    /**
     * Empties the shared list but does not notify the RecyclerView, so the views stay as they were
     * until a notify call elsewhere.
     */
    public void clear() {
        dishList.clear();
    }

    public Dish getItem(int index) {
        return dishList.get(index);
    }

    @Override
    public int getItemCount() {
        return dishList.size();
    }

    private Dish.DateListener dateListener = new Dish.DateListener() {
        @Override
        public void onDeliverySelected(String deliveryTime, boolean hasToAddToCart) {
            // A callback with no recorded row is ignored. Otherwise the time is stored on that
            // dish, the dish is optionally added to the cart, and only that row is redrawn.
            if (mSelectedPosition != -1) {
                getItem(mSelectedPosition).setSelectedDeliveryTime(deliveryTime);
                if (hasToAddToCart) {
                    getItem(mSelectedPosition).addToCart(context, cartChangeListener);
                }
                notifyItemChanged(mSelectedPosition);
            }
        }
    };


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Dish  finalDish = getItem(position);
        // Cart state is loaded into the dish on every bind, before it draws itself, so quantities
        // match the cart even after changes made from other screens.
        finalDish.setDishInstancesFromCart(dateUtil, context, preferences);

        // onCreateViewHolder only ever returns a DishHolder, so every non-null dish is bound.
        if (holder instanceof DishHolder && finalDish != null) {
            finalDish.bindDishToView(((DishHolder) holder), context, 1, preferences, position, null, dateUtil);
        }
    }

    private DishClicks clickListener = new DishClicks() {
        @Override
        public void cardClicked(int position) {
            // Only a non-null item opens the detail screen, which receives the dish and its
            // position.
            if (getItem(position) != null) {
                navigator.goToRequestDishDetails(getItem(position), position);
            }
        }

        @Override
        public void onAddToCartClick(int position) {
            // The position is stored before the call so that dateListener, if the dish asks for a
            // delivery time, updates this row.
            mSelectedPosition = position;
            getItem(position).addToCartClicked(context, cartChangeListener, position, dateListener);
            notifyItemChanged(position);
        }

        @Override
        public void onChefLayoutClicked(int position) {
            navigator.goToChefProfileScreen(getItem(position).getBuddyId());
        }

        @Override
        public void onDecrementClcicked(int position) {
            getItem(position).decreaseQuantityInCart(context, cartChangeListener);
            notifyItemChanged(position);
        }

        @Override
        public void onDeliveryTimeClicked(int position) {
            // Recorded so the time picked through dateListener is written back to this dish. No
            // redraw happens here, because dateListener redraws the row itself.
            mSelectedPosition = position;
            getItem(position).pickTimeForDelivery(context, dateListener, false);
        }

        @Override
        public void onIncrementClick(int position) {
            // Increment and decrement both leave the cart change to the dish and then redraw only
            // this row.
            getItem(position).increaseQuantityInCart(context, cartChangeListener);
            notifyItemChanged(position);
        }

        @Override
        public void onBookMarkDish(int position) {

        }

    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dishes_on_request_item_layout, parent, false);
            return new DishHolder(v, clickListener , null);

    }
}
