/*
 * Shows only the selected dishes of one scheduler timeslot and lets the user change their
 * quantities. createItemsList rebuilds the shown list from the timeslot whenever resetData runs,
 * and that rebuild also forces the first dish to be selected when none is. Quantity clicks go
 * through CartUtil.getCart() first. When a dish has no cart entry, the handlers change the
 * quantity on the timeslot's own Dish instead. After a cart change the parent is told through
 * TimeSlotAdapterChanged, with timeslotPosition saying which slot changed and a flag saying
 * whether it was an increment.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.viewholders.DishClicks;
import com.dortarel.chefbuddy.adapters.viewholders.DishHolder;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.cart.ItemNotAddedException;
import com.dortarel.chefbuddy.cart.QuantityBelowZeroException;
import com.dortarel.chefbuddy.cart.QuantityExceedServingException;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.SchedulerTimeslot;
import com.dortarel.chefbuddy.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class SchedulerTimeSlotAdapter extends RecyclerView.Adapter<DishHolder> {
    /**
     * Holds references to the timeslot's selected Dish objects, so changes made through them are
     * seen by the timeslot too.
     */
    private List<Dish> items;
    private int timeslotPosition = 0;
    private final CartItemsChanged cartItemsChanged;
    private final TimeSlotAdapterChanged slotAdapterChanged;

    private final Preferences preferences;
    private final DateUtil dateUtil;
    private Context context;
    private SchedulerTimeslot timeslot;

    public SchedulerTimeSlotAdapter(Context context, SchedulerTimeslot timeslot, CartItemsChanged cartItemsChanged, TimeSlotAdapterChanged slotAdapterChanged, int timeslotPosition) {
        this.context = context;
        this.preferences = new Preferences(context);
        this.dateUtil = new DateUtil();
        this.timeslot = timeslot;
        this.cartItemsChanged = cartItemsChanged;
        this.slotAdapterChanged = slotAdapterChanged;
        createItemsList(timeslot);
        this.timeslotPosition = timeslotPosition;
    }

    private DishClicks clicksListener = new DishClicks() {
        @Override
        public void cardClicked(int position) {

        }

        @Override
        public void onChefLayoutClicked(int position) {

        }

        @Override
        public void onDeliveryTimeClicked(int position) {
        }

        @Override
        public void onBookMarkDish(int position) {
        }


        @Override
        public void onAddToCartClick(int position) {
            // Rebinds every row without rebuilding items, so a change in which dishes are selected
            // is not picked up here.
            notifyDataSetChanged();

        }

        @Override
        public void onIncrementClick(int position) {
            try {
                // Only this cart path notifies the parent. The fallback below changes the local
                // dish and calls resetData, and shows a toast with the exception message when the
                // serving limit would be exceeded.
                CartUtil.getCart().getItemInCart(getItem(position).getCartKey()).increaseQuantityInCart(context, cartItemsChanged);
                slotAdapterChanged.adapterElementsChanged(timeslotPosition, true);

            } catch (ItemNotAddedException e) {
                Dish dish = timeslot.getDish(getItem(position));
                try {
                    dish.increaseQuantity();
                    resetData();
                } catch (QuantityExceedServingException qee) {

                    FoodyBuddyApplication.showToast(context, qee.getMessage());
                } catch (NullPointerException npe) {
                    FoodyBuddyApplication.showToast(context, context.getString(R.string.something_went_wrong_text));
                }

            }
        }

        @Override
        public void onDecrementClcicked(int position) {
            try {
                CartUtil.getCart().getItemInCart(getItem(position).getCartKey()).decreaseQuantityInCart(context, cartItemsChanged);
                slotAdapterChanged.adapterElementsChanged(timeslotPosition, false);
                // Once the cart decrement leaves the dish at 0 it is deselected, and the resetData
                // call at the end drops it from items; with A and B shown and B going to 0, the
                // list becomes just A.
                if (getItem(position).getQuantity() == 0) {
                    getItem(position).setSelected(false);
                }
                timeslot.updateFromCart(context);

            } catch (ItemNotAddedException e) {
                Dish dish = timeslot.getDish(getItem(position));
                try {
                    dish.decreaseQuantity();
                } catch (QuantityBelowZeroException qbze) {
                    FoodyBuddyApplication.showToast(context, qbze.getMessage());
                } catch (NullPointerException ne) {
                    FoodyBuddyApplication.showToast(context, context.getString(R.string.something_went_wrong_text));
                }
            }
            // Runs on both the cart and the fallback path; the increment handler rebuilds only in
            // its fallback.
            resetData();
        }
    };


    //build items from the selected dishes of the timeslot
    private void createItemsList(SchedulerTimeslot schedulerTimeslot) {
        // Needs a non-null dish list with at least one dish. For example, dishes A (unselected)
        // and B (selected) give items [B]; with none selected, A is marked selected on the
        // timeslot itself and becomes the only item.
        items = new ArrayList<>();
        for (Dish dish : schedulerTimeslot.getDishes()) {
            if (dish.getSelected()) {
                items.add(dish);
            }
        }

        //if no dishes selected show first dish
        if (items.size() == 0) {
            schedulerTimeslot.getDishes().get(0).setSelected(true);
            items.add(schedulerTimeslot.getDishes().get(0));

        }

    }

    private Dish getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void resetData() {
        createItemsList(timeslot);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DishHolder holder, int position) {
        Dish dish = getItem(position);
        if (dish != null) {

            dish.bindDishToView(holder, context, 2, preferences, position, timeslot, dateUtil);
            // Only the first row shows the down arrow; later rows hide it, which also resets a
            // holder recycled from position 0.
            if (position == 0) {
                holder.downArrowTextView.setVisibility(View.VISIBLE);
            } else {
                holder.downArrowTextView.setVisibility(View.GONE);

            }

        }
    }

    @Override
    public DishHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_dish_non_ripple_back_grounds, parent, false);
        // Every row shares clicksListener, which looks dishes up by position in items.
        return new DishHolder(rowView, clicksListener, null);
    }

    /**
     * Implemented by the owner of this adapter; timeslot is the value given as timeslotPosition,
     * and increment is true after a cart increase and false after a cart decrease.
     */
    public interface TimeSlotAdapterChanged {
        void adapterElementsChanged(int timeslot, boolean increment);
    }


}
