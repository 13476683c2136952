/*
 * Lists the dish instances of one day as rows, each showing the instance's preparation time and a
 * delete icon. A click on the delete icon goes from DishInstanceHolder to the adapter's private
 * DishInstanceClicks. That handler looks up the row's item and reports it through
 * DishInstanceDayClicks.onDaySelected, together with the day index given at construction. The
 * adapter keeps no per-row state of its own; rows come from the RecyclerArrayAdapter base class
 * through getItem.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class InstanceAdapter extends RecyclerArrayAdapter<DishInstanceData, RecyclerView.ViewHolder> {
    private Context context;
    private DishInstanceDayClicks dishInstanceDayClicks;
    /**
     * Day this list belongs to; it is passed back unchanged with every delete click so the caller
     * knows which day's list the item came from. The constructor always replaces the -1
     * initializer.
     */
    private int dayIndex = -1;

    public InstanceAdapter(Context context, DishInstanceDayClicks dishInstanceDayClicks, int dayIndex) {
        this.context = context;
        this.dishInstanceDayClicks = dishInstanceDayClicks;
        this.dayIndex = dayIndex;
    }

    /**
     * Bridges holder clicks to the caller by turning an adapter position into the item at that
     * position and forwarding it, with dayIndex, to onDaySelected. Nothing is reported when
     * getItem returns null for the position.
     */
    private DishInstanceClicks dishInstanceClicks = new DishInstanceClicks() {
        @Override
        public void onDishInstanceDelete(int position) {
            if (getItem(position) != null) {
                DishInstanceData item = getItem(position);
                dishInstanceDayClicks.onDaySelected(dayIndex, item);
            }
        }
    };

    public class DishInstanceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView timeTextView;
        public ImageView deleteInstanceImageView;
        private final DishInstanceClicks dishInstanceClicks;

        public DishInstanceHolder(View view, DishInstanceClicks dishInstanceClicks) {
            super(view);
            timeTextView = (TextView) view.findViewById(R.id.dish_instance_day);
            deleteInstanceImageView = (ImageView) view.findViewById(R.id.dish_instance_delete);
            this.dishInstanceClicks = dishInstanceClicks;
            // Only the delete icon gets this holder as its click listener, so onClick sees no
            // other view from this row.
            deleteInstanceImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dish_instance_delete) {

                dishInstanceClicks.onDishInstanceDelete(getAdapterPosition());

            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Some locales give "9:05 p.m." for this pattern. Removing dots and uppercasing turns it
        // into "9:05 PM". A null time clears the text view.
        String formattedPreparationTime = getItem(position).getFormattedPreparationDate("h:mm a");
        if (formattedPreparationTime != null) {
            formattedPreparationTime = formattedPreparationTime.replace(".", "");
            ((InstanceAdapter.DishInstanceHolder) holder).timeTextView.setText(formattedPreparationTime.toUpperCase());

        } else {
            ((InstanceAdapter.DishInstanceHolder) holder).timeTextView.setText("");
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_dish_instance, parent, false);
        return new InstanceAdapter.DishInstanceHolder(view, dishInstanceClicks);
    }

    public interface DishInstanceClicks {
        void onDishInstanceDelete(int position);
    }

    public interface DishInstanceDayClicks {
        void onDaySelected(int day, DishInstanceData dishInstanceData);
    }
}
