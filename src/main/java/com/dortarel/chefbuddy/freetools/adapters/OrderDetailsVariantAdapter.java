/*
 * Lists the variants of one ordered dish, one row each, showing the dish name with the order
 * quantity, a veg or non-veg icon and the variant's total price at order time. The quantity is set
 * once in the constructor and used for every row. The list is used as passed, so the caller must
 * notify the adapter after changing it.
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
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItemVariant;

import java.util.List;

public class OrderDetailsVariantAdapter extends RecyclerView.Adapter<OrderDetailsVariantAdapter.ViewHolder> {

    private Context context;
    private List<ActiveOrderMenuItemVariant> dataList;
    /**
     * One quantity is shared by all rows and shown after each dish name.
     */
    private int quantity;

    public OrderDetailsVariantAdapter(List<ActiveOrderMenuItemVariant> dataList, int quantity, Context context) {
        this.dataList = dataList;
        this.quantity = quantity;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Price text is the rupee string, a space and the stored total, for example the symbol
        // followed by " 250".
        holder.priceText.setText(context.getResources().getString(R.string.rupee_symboll) + " "
                + dataList.get(position).getTotalPriceAtOrder());

        // With null menu item data, the name and icon are cleared, so a recycled holder does not
        // keep the previous row's name and icon.
        if (dataList.get(position).getMenuItemData() != null) {
            // With a name of "Paneer" and a quantity of 2 this shows "Paneer x 2".
            holder.dishNameText.setText(dataList.get(position).getMenuItemData().getName() + " x " + quantity);

            // Either branch sets an icon, so recycled rows are always overwritten.
            if (dataList.get(position).getMenuItemData().isVeg())
                holder.vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
            else
                holder.vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
        } else {
            holder.dishNameText.setText("");
            holder.vegNonVegIcon.setImageDrawable(null);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_details_variant_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Holds the three views looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView vegNonVegIcon;
        private TextView dishNameText, priceText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            vegNonVegIcon = itemView.findViewById(R.id.veg_non_veg_icon);
            dishNameText = itemView.findViewById(R.id.dish_name_text);
            priceText = itemView.findViewById(R.id.price_text);
        }
    }


}
