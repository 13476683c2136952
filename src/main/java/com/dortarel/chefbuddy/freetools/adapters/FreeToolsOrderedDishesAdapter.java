/*
 * Binds a list of ordered dishes to rows that show the dish name with its quantity and a veg or
 * non-veg icon.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItem;

import java.util.List;

public class FreeToolsOrderedDishesAdapter extends RecyclerView.Adapter<FreeToolsOrderedDishesAdapter.ViewHolder> {

    /**
     * Read directly by getItemCount and onBindViewHolder, so rows reflect the list's contents at
     * bind time.
     */
    private List<ActiveOrderMenuItem> dataList;
    private Context context;

    public FreeToolsOrderedDishesAdapter(List<ActiveOrderMenuItem> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Items without menu data get empty text and no icon, which also clears whatever a
        // recycled row showed before.
        if (dataList.get(position).getMenuItemData() != null) {
            // A dish named Soup with quantity 2 shows as "Soup  x 2", with two spaces before the
            // x.
            holder.dishNameText.setText(dataList.get(position).getMenuItemData().getName() + "  x " + dataList.get(position).getQuantity());
            // isVeg picks between exactly two drawables, so every item with menu data gets one of
            // them.
            if (dataList.get(position).getMenuItemData().isVeg()) {
                holder.vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
            } else {
                holder.vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
            }
        } else {
            holder.dishNameText.setText("");
            holder.vegNonVegIcon.setImageDrawable(null);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_ordered_dish_item_layout,
                parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView vegNonVegIcon;
        private TextView dishNameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            vegNonVegIcon = itemView.findViewById(R.id.veg_non_veg_icon);
            dishNameText = itemView.findViewById(R.id.dish_name_text);
        }
    }
}
