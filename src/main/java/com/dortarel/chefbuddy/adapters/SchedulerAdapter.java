/*
 * Lays out one planner day as a header row followed by one row per time slot: adapter position 0
 * is the header and position p shows slot p - 1. Each slot row rebuilds a nested
 * SchedulerTimeSlotAdapter for the slot's dishes, shows whether the slot is in the cart, and hides
 * itself when the slot has no dishes. Taps on a row arrive through schedularClicks with adapter
 * positions, while changes inside the nested adapter come back through timeSlotAdapterChanged with
 * slot indexes, so each path shifts by one. Both paths notify the cart listener when one is set,
 * in some cases ask the hosting activity, which must be a WeeklyPlannerActivity, to refresh the
 * day's data, and rebind the affected row.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.SchedulerDay;
import com.dortarel.chefbuddy.retrofit.pojo.SchedulerTimeslot;
import com.dortarel.chefbuddy.ui.activities.WeeklyPlannerActivity;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;

public class SchedulerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Preferences preferences;
    private final Fragment fragment;
    private final CartItemsChanged cartItemsChanged;
    private final DateUtil dateUtil;
    /**
     * View-type ids; they only need to differ from each other.
     */
    private int TYPE_SCHEDULAR_TIME_SLOT = 2;
    private int TYPE_STATIC_TEXT = 4;
    private Context context;
    /**
     * getItemCount and getItem read the slot list from this object on every call.
     */
    private SchedulerDay schedulerDay;
    /**
     * Position of this day in the planner; passed to the activity on refresh and shown one-based
     * in analytics event names.
     */
    private int dayIndex = 0;

    public SchedulerAdapter(Context context, SchedulerDay schedulerDays, CartItemsChanged cartItemsChanged, Fragment fragment, int dayIndex) {
        this.context = context;
        this.preferences = new Preferences(context);
        this.dateUtil = new DateUtil();
        this.schedulerDay = schedulerDays;
        this.cartItemsChanged = cartItemsChanged;
        this.fragment = fragment;
        this.dayIndex = dayIndex;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows have nothing to bind.
        if (holder instanceof SchedulerTimeSlotViewHolder) {
            SchedulerTimeslot timeSlot = getItem(position);
            bindSchedulerTimeSlot((SchedulerTimeSlotViewHolder) holder, timeSlot, position);
        }
    }

    /**
     * Maps an adapter position to a slot: position 0 and any position past the list give null,
     * otherwise position p gives slot p - 1. With three slots, positions 1 to 3 give slots 0 to 2
     * and position 4 gives null.
     */
    private SchedulerTimeslot getItem(int position) {
        if (position == 0) {
            return null;
        }
        if (schedulerDay.getSchedulerTimeslots().size() > position - 1) {
            return schedulerDay.getSchedulerTimeslots().get(position - 1);
        } else {
            return null;
        }
    }

    private void bindSchedulerTimeSlot(SchedulerTimeSlotViewHolder holder, final SchedulerTimeslot schedulerTimeSlot, int position) {
        // Refreshes the slot's cart state before getAddedToCart is read below.
        schedulerTimeSlot.updateFromCart(context);

        if (schedulerTimeSlot.getDishes() != null && schedulerTimeSlot.getDishes().size() > 0) {
            // Visibility is set in both branches because recycled rows move between slots with and
            // without dishes.
            holder.layout.setVisibility(View.VISIBLE);
            holder.headerTitle.setText(schedulerTimeSlot.getSlotName().toUpperCase() + " - " + context.getString(R.string.between) + " " + dateUtil.getDeliveryTimeString(context, schedulerTimeSlot.getFromDateTime(), true) + " " + context.getString(R.string.to) + " " + dateUtil.getDeliveryTimeString(context, schedulerTimeSlot.getToDateTime(), true));
            // A slot in the cart shows the red checkbox and hides hideDishesView; otherwise the
            // other checkbox image is used and hideDishesView is shown.
            if (schedulerTimeSlot.getAddedToCart()) {
                holder.timeSlotSelectionImageView.setImageResource(R.drawable.checked_checkbox_red);
                holder.hideDishesView.setVisibility(View.GONE);
            } else {
                holder.timeSlotSelectionImageView.setImageResource(R.drawable.checked_checkbox_blue6);
                holder.hideDishesView.setVisibility(View.VISIBLE);
            }
            holder.viewAllDishesTextView.setText(context.getString(R.string.view_more) + " " + schedulerTimeSlot.getSlotName() + " " + context.getString(R.string.options));

            // A new nested adapter is made on every bind; position - 1 is the slot index the
            // nested adapter reports back through timeSlotAdapterChanged.
            holder.recyclerView.setAdapter(new SchedulerTimeSlotAdapter(context, schedulerTimeSlot, cartItemsChanged,timeSlotAdapterChanged, position -1));
        } else {
            holder.layout.setVisibility(View.GONE);
        }
    }

    /**
     * Called by nested adapters with a slot index, not an adapter position. The activity is asked
     * to refresh when the slot has just entered the cart or is not in it; a slot that was and
     * still is in the cart skips the refresh. The row is then rebound at pos + 1, so slot 0
     * rebinds row 1.
     */
    private SchedulerTimeSlotAdapter.TimeSlotAdapterChanged timeSlotAdapterChanged = new SchedulerTimeSlotAdapter.TimeSlotAdapterChanged() {
        @Override
        public void adapterElementsChanged(int pos, boolean isTimeSlotAddedToCart) {
            if (cartItemsChanged != null) {
                cartItemsChanged.onCartItemsChanged();
            }
            SchedulerTimeslot timeslot = schedulerDay.getSchedulerTimeslots().get(pos);
            // Read before updateFromCart so the old and new cart state can be compared.
            boolean wasAddedToCart = timeslot.getAddedToCart();
            timeslot.updateFromCart(context);
            if(!wasAddedToCart && timeslot.getAddedToCart())
                ((WeeklyPlannerActivity)fragment.getActivity()).updateSchedulerDataList(dayIndex,pos);
            else if(!timeslot.getAddedToCart())
                ((WeeklyPlannerActivity)fragment.getActivity()).updateSchedulerDataList(dayIndex,pos);
            notifyItemChanged(pos + 1);
        }
    };

    /**
     * Receives adapter positions from slot holders; getItem maps them to slots, and pos - 1 is the
     * slot index sent to the activity and the navigator.
     */
    private SchedulerClicks schedularClicks = new SchedulerClicks() {
        @Override
        public void onSelectTimeSlotClicked(int pos) {
            SchedulerTimeslot timeSlot = getItem(pos);
            // With dayIndex 0 and a slot named "Lunch", this logs "Planner planview tab1 Lunch
            // selected".
            Analytics.logEvent("Planner planview tab"+(dayIndex+1)+" " + timeSlot.getSlotName()+" selected");
            if (timeSlot != null) {
                // Toggles the slot: one in the cart has its selected dishes removed and always
                // shows a progress dialog and refreshes the activity; one not in the cart has them
                // added and refreshes only when the day reports no selected instances.
                if (timeSlot.getAddedToCart()) {
                    timeSlot.removeAllSelectedDishesFromCart();
                    FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
                    ((WeeklyPlannerActivity)fragment.getActivity()).updateSchedulerDataList(dayIndex,pos -1);
                }
                else {
                    timeSlot.addAllSelectedDishesToCart(context, dateUtil);
                    if(!schedulerDay.areInstancesSelected()) {
                        FoodyBuddyApplication.showProgressDialog(context.getString(R.string.loading_string));
                        ((WeeklyPlannerActivity)fragment.getActivity()).updateSchedulerDataList(dayIndex,pos -1);
                    }
                }
            }
            if (cartItemsChanged != null) {
                cartItemsChanged.onCartItemsChanged();
            }
            // Rebinds by adapter position, which already includes the header offset.
            notifyItemChanged(pos);
        }

        @Override
        public void onViewAllDishesClicked(int pos) {
            SchedulerTimeslot timeSlot = getItem(pos);
            Analytics.logEvent("Planner planview tab"+(dayIndex+1)+" " + timeSlot.getSlotName()+" view more selected");
            // For a slot not in the cart whose first dish is selected, that dish is deselected
            // before leaving for the full dish list.
            if (timeSlot != null && !timeSlot.getAddedToCart() && timeSlot.getDishes() != null && timeSlot.getDishes().get(0) != null && timeSlot.getDishes().get(0).getSelected()) {
                timeSlot.getDishes().get(0).setSelected(false);
            }
            new Navigator(context).gotoViewAllDishes(timeSlot, fragment,pos - 1);
        }
    };

    @Override
    public int getItemCount() {
        // One extra row for the header at position 0.
        return schedulerDay.getSchedulerTimeslots().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position getItem maps to null, the header included, uses the header layout.
        if (getItem(position) == null) {
            return TYPE_STATIC_TEXT;
        }
        return TYPE_SCHEDULAR_TIME_SLOT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_STATIC_TEXT) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_text_weekly_planner, parent, false);
            viewHolder = new StaticTextViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_scheduler_adapter, parent, false);
            // Every slot row shares the single schedularClicks callback, and the holder passes its
            // own adapter position back through it.
            viewHolder = new SchedulerTimeSlotViewHolder(v, schedularClicks);
        }
        return viewHolder;
    }

    /**
     * Row tap callback; both methods take adapter positions, not slot indexes.
     */
    public interface SchedulerClicks {
        public void onSelectTimeSlotClicked(int pos);

        public void onViewAllDishesClicked(int pos);
    }

    public class SchedulerTimeSlotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final SchedulerClicks schedulerClicks;
        public final TextView headerTitle;
        public final ImageView timeSlotSelectionImageView;
        public final TextView viewAllDishesTextView;
        public final RecyclerView recyclerView;
        public final LinearLayout layout;
        public final View hideDishesView;
        public final LinearLayout checkBoxLayout;

        public SchedulerTimeSlotViewHolder(View itemView, SchedulerClicks schedulerClicks) {
            super(itemView);
            this.schedulerClicks = schedulerClicks;
            this.headerTitle = itemView.findViewById(R.id.schedular_adapter_header_text);
            this.timeSlotSelectionImageView = itemView.findViewById(R.id.schedular_adapter_check_box_image);
            this.viewAllDishesTextView = itemView.findViewById(R.id.schedular_adapter_view_more_dishes);
            this.recyclerView = itemView.findViewById(R.id.schedular_adapter_recycler_view);
            this.layout = itemView.findViewById(R.id.schedular_adapter_complete_layout);
            this.hideDishesView = itemView.findViewById(R.id.hide_dishes);
            checkBoxLayout = itemView.findViewById(R.id.schedular_adapter_bar_layout);

            // The nested list never scrolls vertically on its own, so vertical scroll gestures go
            // to the outer list.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            // hideDishesView also gets this listener but has no case in onClick, so a tap on it is
            // consumed and does nothing.
            this.timeSlotSelectionImageView.setOnClickListener(this);
            this.viewAllDishesTextView.setOnClickListener(this);
            this.hideDishesView.setOnClickListener(this);
            this.checkBoxLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder has no current position, as during a pending layout
            // update or after removal; passing it on would hand -1 to the callbacks.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (v.getId()) {
                // The checkbox image and the bar layout both toggle the slot.
                case R.id.schedular_adapter_check_box_image:
                    schedulerClicks.onSelectTimeSlotClicked(getAdapterPosition());
                    break;
                case R.id.schedular_adapter_bar_layout:
                    schedulerClicks.onSelectTimeSlotClicked(getAdapterPosition());
                    break;
                case R.id.schedular_adapter_view_more_dishes:
                    schedulerClicks.onViewAllDishesClicked(getAdapterPosition());
                    break;
            }
        }
    }

    /**
     * Header row; its layout is shown as inflated and nothing is bound to it.
     */
    public class StaticTextViewHolder extends RecyclerView.ViewHolder {

        public StaticTextViewHolder(View itemView) {
            super(itemView);
        }
    }
}
