/*
 * Binds each dish of a pending-orders list into a row showing its name, a veg or non-veg icon, up
 * to four time slots each paired with a serving count, and the total servings. onBindViewHolder
 * reads the item's slot list and serving list by the same index. It fills four fixed slot columns
 * and pads unused ones with dashes.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.FilterTimeSlot;
import com.dortarel.chefbuddy.retrofit.pojo.OrdersDishViewItem;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;

public class PendingOrdersDishAdapter extends RecyclerArrayAdapter<OrdersDishViewItem, PendingOrdersDishAdapter.ViewHolder> {

    private Context context;
    private DateUtil dateUtil;

    public PendingOrdersDishAdapter(Context context) {
        this.context = context;
        dateUtil = new DateUtil();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrdersDishViewItem orderView = getItem(position);

        if (orderView != null) {
            holder.nameTextView.setText(orderView.getName());

            // Only the exact string "non-vegetarian" gets the non-veg icon; every other value,
            // including one in a different case, shows the veg icon.
            if (orderView.getDishType().equals("non-vegetarian")) {
                holder.vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
            } else {
                holder.vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
            }

            // The two lists are parallel, since serving count i belongs to slot i. servingCount
            // needs at least as many entries as there are slots, for up to four slots.
            ArrayList<FilterTimeSlot> slots = orderView.getTimeSlots();
            ArrayList<Integer> servingCount = orderView.getServingCounts();

            // The arrays let the loop reach the holder's four fixed column pairs by index.
            TextView[] filters = {
                    holder.filterText1,
                    holder.filterText2,
                    holder.filterText3,
                    holder.filterText4
            };

            TextView[] servings = {
                    holder.servingText1,
                    holder.servingText2,
                    holder.servingText3,
                    holder.servingText4
            };

            Integer totoalServing = 0;

            // Exactly four columns are filled, so slots past the fourth are neither shown nor
            // added to the total. Columns without a slot show dashes. With two slots counting 3
            // and 0, the servings read 3, -, -, - and the total is 3.
            for (int index = 0; index < 4; index++) {
                if (slots.size() > index) {
                    filters[index].setText(slots.get(index).calculateTimeString(context));
                    // A zero count shows a dash, and adding it leaves the total unchanged.
                    if (servingCount.get(index) == 0) {
                        servings[index].setText("-");
                    } else {
                        servings[index].setText(servingCount.get(index).toString());
                    }
                    totoalServing += servingCount.get(index);
                } else {
                    filters[index].setText("-");
                    servings[index].setText("-");
                }
            }

            holder.totalServingsTextView.setText(totoalServing.toString());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order_dish_view, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Caches the name, icon, total and four slot/serving text view pairs found in
     * list_item_order_dish_view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameTextView;
        public ImageView vegNonVegIcon;
        public TextView totalServingsTextView;

        public TextView filterText1;
        public TextView servingText1;

        public TextView filterText2;
        public TextView servingText2;

        public TextView filterText3;
        public TextView servingText3;

        public TextView filterText4;
        public TextView servingText4;

        public ViewHolder(View v) {
            super(v);
            nameTextView = v.findViewById(R.id.dish_view_dish_name);
            totalServingsTextView = v.findViewById(R.id.dish_view_serving_count);
            vegNonVegIcon = v.findViewById(R.id.dish_view_veg_non_veg_icon);

            filterText1 = v.findViewById(R.id.dish_view_filter_text_1);
            filterText2 = v.findViewById(R.id.dish_view_filter_text_2);
            filterText3 = v.findViewById(R.id.dish_view_filter_text_3);
            filterText4 = v.findViewById(R.id.dish_view_filter_text_4);

            servingText1 = v.findViewById(R.id.dish_view_servings_text_1);
            servingText2 = v.findViewById(R.id.dish_view_servings_text_2);
            servingText3 = v.findViewById(R.id.dish_view_servings_text_3);
            servingText4 = v.findViewById(R.id.dish_view_servings_text_4);
        }
    }
}
