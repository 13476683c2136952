/*
 * Lists an order's items for editing and changes them in place on the item objects. The dropped
 * set remembers unchecked items by equals/hashCode across later addAll calls, so re-supplied rows
 * keep their state. The listener's quantityChanged is used both for quantity steps and for check
 * box toggles. Its boolean is true for an increase or a re-kept row and false for a decrease or a
 * dropped row. Tapping the quantity hands the item to quantityPopUp instead.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsOrderItemQuantityChangeListener;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItem;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The items of an order being edited. Each row can be kept or dropped with its check box and its
 * quantity changed with minus and plus (at least 1); every change is reported to the edit screen,
 * which recomputes the total. Tapping the quantity asks for a typed quantity.
 */
public class FreeToolsEditOrderMenuItemsAdapter extends RecyclerArrayAdapter<ActiveOrderMenuItem, FreeToolsEditOrderMenuItemsAdapter.ViewHolder> {

    private Context context;
    private FreeToolsOrderItemQuantityChangeListener listener;
    /**
     * Holds the items the seller unchecked. Membership is tested with the item's equals/hashCode,
     * so an item handed in again counts as dropped only if it compares equal.
     */
    private final Set<ActiveOrderMenuItem> dropped = new HashSet<>();

    public FreeToolsEditOrderMenuItemsAdapter(Context context, FreeToolsOrderItemQuantityChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Steps the quantity by one. For example, quantity 2 with minus becomes 1, the row is rebound,
     * and quantityChanged(item, false) is sent. Quantity 1 with minus returns early, so nothing is
     * reported.
     */
    private void changeQuantity(int position, boolean increase) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ActiveOrderMenuItem item = getItem(position);
        // Keeps the floor at 1; lowering to zero is not a way to remove an item, which the check
        // box does instead.
        if (!increase && item.getQuantity() <= 1) {
            return;
        }
        item.setQuantity(item.getQuantity() + (increase ? 1 : -1));
        // Rebinding only this row refreshes its quantity text.
        notifyItemChanged(position);
        listener.quantityChanged(item, increase);
    }

    /**
     * The order's rows are kept (selected) until the seller drops one; a dropped row stays dropped
     * when the edit screen hands the rows in again after adding items.
     */
    @Override
    public void addAll(Collection<? extends ActiveOrderMenuItem> items) {
        // Each incoming item is marked before super.addAll, so the rows bind with the right check
        // state.
        for (ActiveOrderMenuItem item : items) {
            item.setSelected(!dropped.contains(item));
        }
        super.addAll(items);
    }

    /**
     * Has no notifyItemChanged, because the check box already shows the new state. Rebinding here
     * would rerun onBindViewHolder from inside its own listener.
     */
    private void toggleSelected(int position, boolean selected) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (selected) {
            dropped.remove(getItem(position));
        } else {
            dropped.add(getItem(position));
        }
        getItem(position).setSelected(selected);
        // The selection itself is sent as the boolean: true when a row is kept again and false
        // when it is dropped.
        listener.quantityChanged(getItem(position), selected);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ActiveOrderMenuItem item = getItem(position);
        holder.dishNameText.setText(item.getMenuItemData() != null ? item.getMenuItemData().getName() : "");
        // Shows the unit price at order time, so it does not change as the quantity changes.
        holder.priceText.setText(context.getResources().getString(R.string.rupee_symboll) + " " + item.getUnitPriceAtOrder());
        holder.quantityText.setText(String.valueOf(item.getQuantity()));
        // The old listener is removed before setChecked. Otherwise restoring a recycled box would
        // fire toggleSelected for the wrong row and report a change nobody made.
        holder.selectCheckBox.setOnCheckedChangeListener(null);
        // A null selected flag shows unchecked.
        holder.selectCheckBox.setChecked(Boolean.TRUE.equals(item.getSelected()));
        // The position is read when the box changes, not captured at bind time, so it stays right
        // after rows move.
        holder.selectCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> toggleSelected(holder.getAdapterPosition(), isChecked));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_edit_order_menu_item, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox selectCheckBox;
        private TextView dishNameText, priceText, quantityText;
        private ImageView decreaseQuantity, increaseQuantity;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            selectCheckBox = itemView.findViewById(R.id.select_check_box);
            dishNameText = itemView.findViewById(R.id.dish_name_text);
            priceText = itemView.findViewById(R.id.price_text);
            quantityText = itemView.findViewById(R.id.quantity_text);
            decreaseQuantity = itemView.findViewById(R.id.decrease_quantity);
            increaseQuantity = itemView.findViewById(R.id.increase_quantity);
            decreaseQuantity.setOnClickListener(v -> changeQuantity(getAdapterPosition(), false));
            increaseQuantity.setOnClickListener(v -> changeQuantity(getAdapterPosition(), true));
            // Checks for NO_POSITION like the step buttons do, so a tap on a row that is leaving
            // calls nothing.
            quantityText.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.quantityPopUp(getItem(getAdapterPosition()));
                }
            });
        }
    }
}
