/*
 * Lists every dish of one scheduler timeslot as a selectable row and keeps each dish's selected
 * flag in step with the shared cart. Rows are read live from timeSlot.getDishes() on every call,
 * so the adapter keeps no list of its own. Each view holder gets the dishClicks listener. Its
 * select, increment and decrement handlers act on CartUtil.getCart() and then call
 * notifyItemChanged, so onBindViewHolder redraws the checkbox and the hidden-dishes view from the
 * dish's selected flag.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.viewholders.SchedularDishClick;
import com.dortarel.chefbuddy.adapters.viewholders.SchedularDishViewHolder;
import com.dortarel.chefbuddy.cart.CartItem;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.cart.ItemNotAddedException;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.SchedulerTimeslot;
import com.dortarel.chefbuddy.utils.DateUtil;

import java.io.IOException;

public class SchedulerAllDishesAdapter extends RecyclerView.Adapter<SchedularDishViewHolder> {
    private SchedulerTimeslot timeSlot;
    private final Preferences preferences;
    private final DateUtil dateUtil;
    private Context context;

    private final CartItemsChanged cartItemsChanged;
    public SchedulerAllDishesAdapter(Context context, SchedulerTimeslot timeSlot){
        this.context=context;
        this.timeSlot=timeSlot;
        preferences=new Preferences(context);
        dateUtil=new DateUtil();

        // Cart changes get a listener that does nothing, so this adapter learns of them only
        // through its own notifyItemChanged calls.
        this.cartItemsChanged = new CartItemsChanged() {
            @Override
            public void onCartItemsChanged() {
            }
        };
    }
    /**
     * Returns null instead of throwing when the dish list is null or position is outside
     * 0..size-1; with three dishes, position 3 or -1 gives null.
     */
    public Dish getItem(int position){
        if(timeSlot.getDishes()==null) return null;
        if(position<0 || position>=timeSlot.getDishes().size()) return null;
        return timeSlot.getDishes().get(position);
    }
    @Override
    public int getItemCount() {
        if(timeSlot.getDishes()!=null){
            return  timeSlot.getDishes().size();
        }else{
            return 0;
        }
    }

    /**
     * Built in an instance initializer, which runs before the constructor body; the handlers read
     * context and cartItemsChanged only when a click arrives, and by then the constructor has set
     * them.
     */
    private SchedularDishClick dishClicks;
    {
        dishClicks = new SchedularDishClick() {

            public void cardClicked(int position) {

            }

            @Override
            public void onChefLayoutClicked(final int position) {

            }

            @Override
            public void onDeliveryTimeClicked(final int position) {
               }

            @Override
            public void onBookMarkDish(int position) {
            }

            @Override
            public void onAddToCartClick(int position) {
            }

            @Override
            public void onDishSelectClicked(int position) {
                // A selected dish is taken out of the cart by its cart key with its whole current
                // quantity, so a dish held at quantity 3 goes in one call; an unselected dish is
                // added through its own addToCartClicked.
                Dish dish=getItem(position);
                if (dish != null) {
                    if (dish.getSelected()) {
                        try {
                            CartItem cartItem=CartUtil.getCart().getItemInCart(getItem(position).getCartKey());
                            try {
                                CartUtil.getCart().remove(cartItem.getCartKey(), cartItem.getQuantity());
                            } catch (IOException e) {
                                e.printStackTrace();
                                return;
                            }
                        } catch (ItemNotAddedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        getItem(position).addToCartClicked(context, cartItemsChanged, position, null);
                    }
                    // Flipped after the cart update. A failed removal returns before this, but a
                    // missing cart item caught above does not stop it.
                    dish.setSelected(!dish.getSelected());
                }
                // Runs even when position gives no dish, so the row is rebound after every select
                // click.
                SchedulerAllDishesAdapter.this.notifyItemChanged(position);
            }

            @Override
            public void onIncrementClick(int position) {
                // A dish with no cart entry throws ItemNotAddedException, which is only logged;
                // the row is rebound either way.
                try {
                    CartUtil.getCart().getItemInCart(getItem(position).getCartKey()).increaseQuantityInCart(context, cartItemsChanged);
                } catch (ItemNotAddedException e) {
                    e.printStackTrace();
                }
                SchedulerAllDishesAdapter.this.notifyItemChanged(position);
            }

            @Override
            public void onDecrementClcicked(int position) {
                try {
                    CartItem cartItem = CartUtil.getCart().getItemInCart(getItem(position).getCartKey());
                    // The selected flag is cleared before the decrement when this click takes away
                    // the last unit, so at quantity 1 the dish shows as unselected after the
                    // rebind; at quantity 2 it stays selected.
                    if (cartItem.getQuantity() == 1) {
                        getItem(position).setSelected(false);
                    }
                    cartItem.decreaseQuantityInCart(context, cartItemsChanged);
                } catch (ItemNotAddedException e) {
                    e.printStackTrace();
                }
                SchedulerAllDishesAdapter.this.notifyItemChanged(position);
            }

        };
    };

    @Override
    public void onBindViewHolder(SchedularDishViewHolder holder, int position) {

        // A selected dish gets the red checkbox and hideDishesView gone; an unselected one gets
        // the blue checkbox and hideDishesView shown. A null dish leaves the recycled views as
        // they were.
        Dish dish = getItem(position);
        if (dish != null) {
            if (dish.getSelected()) {
                holder.selectDishCheckBox.setImageResource(R.drawable.checked_checkbox_red);
                holder.hideDishesView.setVisibility(View.GONE);
            } else {
                holder.selectDishCheckBox.setImageResource(R.drawable.checked_checkbox_blue6);
                holder.hideDishesView.setVisibility(View.VISIBLE);
            }
            int customer = 2;
            dish.bindDishToView(holder, context, customer, preferences,position,timeSlot,dateUtil);
        }


    }

    @Override
    public SchedularDishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_view_all_time_slot_dishes,parent, false);
        // Every row shares the one dishClicks listener, which receives positions rather than
        // dishes.
        return new SchedularDishViewHolder(rowView,dishClicks);

    }
}
