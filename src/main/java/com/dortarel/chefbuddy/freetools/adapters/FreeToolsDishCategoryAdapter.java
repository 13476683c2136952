/*
 * Shows the category name of each FilterDishType as a clickable text row. The adapter keeps the
 * list reference it receives and reads it for both the item count and the click lookup. A click on
 * a name passes the FilterDishType at the holder's current position to the DishTypeClickListener.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.FilterDishType;
import com.dortarel.chefbuddy.ui.interfaces.DishTypeClickListener;

import java.util.ArrayList;

public class FreeToolsDishCategoryAdapter extends RecyclerView.Adapter<FreeToolsDishCategoryAdapter.ViewHolder> {

    /**
     * This empty initial list is always replaced by the constructor argument.
     */
    private ArrayList<FilterDishType> dishTypeList = new ArrayList<>();
    private DishTypeClickListener dishTypeClickListener;

    public FreeToolsDishCategoryAdapter(ArrayList<FilterDishType> dishTypeList, DishTypeClickListener listener) {
        this.dishTypeList = dishTypeList;
        this.dishTypeClickListener = listener;
    }


    @Override
    public int getItemCount() {
        return dishTypeList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each row shows only the category string of the item at that position.
        holder.category.setText(dishTypeList.get(position).getCategory());
    }

    @Override
    public FreeToolsDishCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View singleItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.free_tools_textview_item_dish_type, parent, false);
        return new ViewHolder(singleItemView);
    }

    /**
     * Each holder registers itself as the click listener of its own category text view, so clicks
     * are handled in onClick below.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView category;

        public ViewHolder(View rootView) {
            super(rootView);

            this.category = (TextView) itemView.findViewById(R.id.category);

            category.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored when the holder has no adapter position (NO_POSITION), for
            // example while the row is being removed. Otherwise the item is looked up by the
            // current position rather than the one used at bind time.
            if (v == category && getAdapterPosition() != RecyclerView.NO_POSITION) {

                dishTypeClickListener.onDishTypeSelected(dishTypeList.get(getAdapterPosition()));
            }
        }
    }
}
