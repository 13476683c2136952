/*
 * Shows a dish's non-exact delivery slots as a single-choice list of time ranges. The constructor
 * keeps only instances whose exact-slot flag is "0" and preselects the one whose preparation end
 * time matches the dish's current selection. Taps go through the shared ClickListener, which moves
 * selectedPosition, rebinds the old and new rows, and tells the NonExactTimeClickListner. Callers
 * read the result with isAnyInstanceSelected and getSelectedInstance. Binding also writes
 * formatted start, end and label strings back into each bound instance.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.ui.interfaces.NonExactTimeClickListner;

import java.util.ArrayList;
import java.util.List;

public class DeliveryNonExactTimeSelectAdapter extends RecyclerView.Adapter<DeliveryNonExactTimeSelectAdapter.ViewHolder> {

    private List<DishInstanceData> items;
    private Context context;
    /**
     * Index into items of the chosen slot; -1 means no slot is chosen.
     */
    private int selectedPosition = -1;
    /**
     * Read once so binding can choose between the older and newer background setter.
     */
    private int sdk = android.os.Build.VERSION.SDK_INT;
    private Typeface regularTypeface, semiBoldTypeface;
    private NonExactTimeClickListner nonExactTimeClickListner;

    public DeliveryNonExactTimeSelectAdapter(Context context, Dish dish, NonExactTimeClickListner nonExactTimeClickListner) {
        ArrayList<DishInstanceData> instances = new ArrayList<>();
        // Instances with a null flag, or any flag other than "0" (case ignored), are dropped; a
        // dish with no instances gives an empty list.
        if (dish.getInstances() != null && dish.getInstances().size() > 0)
            for (DishInstanceData dishInstanceData : dish.getInstances()) {
                if (dishInstanceData.getIsExactDeliverySlot() != null && dishInstanceData.getIsExactDeliverySlot().equalsIgnoreCase("0"))
                    instances.add(dishInstanceData);
            }
        this.items = instances;
        this.context = context;
        // Only the first instance with a matching end time is selected, and if none matches
        // selectedPosition stays -1. The selected instance's preparation end time must be
        // non-null.
        if (dish.getSelectedDishInstance() != null) {
            for (int i = 0; i < items.size(); i++) {
                if (dish.getSelectedDishInstance().getPreparationEndTime().equals(items.get(i).getPreparationEndTime())) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        // Both fonts are loaded once here instead of on every bind.
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
        semiBoldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf");

        this.nonExactTimeClickListner = nonExactTimeClickListner;

    }

    private DishInstanceData getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public DeliveryNonExactTimeSelectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_delivery_time_select, parent, false);
        // Every holder shares the adapter's single listener, so the selection state is kept in the
        // adapter and not in the holders.
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (position == selectedPosition) {
            // setBackground does not exist below Jelly Bean, so the older setBackgroundDrawable is
            // used there.
            if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                holder.timeTextView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.delivery_time_selected));
            } else {
                holder.timeTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.delivery_time_selected));
            }
            holder.timeTextView.setTextColor(ContextCompat.getColor(context, R.color.primary));
            holder.timeTextView.setTypeface(semiBoldTypeface);
        } else {
            if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                holder.timeTextView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.delivery_time_normal));
            } else {
                holder.timeTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.delivery_time_normal));
            }
            holder.timeTextView.setTextColor(ContextCompat.getColor(context, R.color.profile_font));
            holder.timeTextView.setTypeface(regularTypeface);
        }
        // The label is the start and end times in 12-hour form, for example 7:30 PM - 8:00 PM.
        holder.timeTextView.setText(getItem(position).getDeliveryTimeString("h:mm a") + " - " + getItem(position).getDeliveryEndTimeString("h:mm a"));

        // Each bind stores the 24-hour date-time strings and the same label on the instance, so
        // these fields are set on an instance once its row has been bound.
        getItem(position).setDeliveryStartTime(getItem(position).getDeliveryTimeString("yyyy-MM-dd HH:mm:ss"));
        getItem(position).setDeliveryEndTime(getItem(position).getDeliveryEndTimeString("yyyy-MM-dd HH:mm:ss"));
        getItem(position).setTimeSlotForView(getItem(position).getDeliveryTimeString("h:mm a") + " - " + getItem(position).getDeliveryEndTimeString("h:mm a"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void deselctSelectedInstance() {
        if (selectedPosition != -1) {
            int tempPos = selectedPosition;
            selectedPosition = -1;
            notifyItemChanged(tempPos);
            notifyItemChanged(selectedPosition);
        }
    }

    public DishInstanceData getSelectedInstance() {
        // Expects a slot to be chosen: with selectedPosition at -1 the list lookup throws, so
        // check isAnyInstanceSelected first.
        return getItem(this.selectedPosition);
    }

    public boolean isAnyInstanceSelected() {
        return (selectedPosition != -1);
    }

    /**
     * This field initializer runs before the constructor body, so holders created later get a
     * non-null listener. Example: with slot 2 chosen, tapping slot 5 sets selectedPosition to 5
     * and rebinds rows 2 and 5; tapping the chosen row again rebinds it twice.
     */
    private ClickListener listener = new ClickListener() {
        @Override
        public void onClick(int pos) {
            int prevSelected = selectedPosition;
            selectedPosition = pos;
            if (prevSelected != -1)
                notifyItemChanged(prevSelected);
            // The outer listener runs after selectedPosition is updated, so it can already read
            // the new choice.
            nonExactTimeClickListner.nonExactTimeOptionClicked();
            notifyItemChanged(selectedPosition);
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView timeTextView;
        private ClickListener clickListener;

        public ViewHolder(View itemView, ClickListener listener) {
            super(itemView);

            timeTextView = (TextView) itemView.findViewById(R.id.delivery_time_time_text_view);
            timeTextView.setOnClickListener(this);
            this.clickListener = listener;
        }

        @Override
        public void onClick(View v) {
            // Taps are skipped when the holder reports NO_POSITION, which a holder being removed
            // or laid out may have.
            if (v.getId() == R.id.delivery_time_time_text_view && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onClick(getAdapterPosition());
            }
        }
    }

    public interface ClickListener {
        void onClick(int position);
    }
}
