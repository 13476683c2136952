/*
 * Shows each menu item of an online-store order in a row of
 * free_tools_store_order_details_menu_item: the name with its quantity, the line total, a veg or
 * non-veg mark, and a newline-separated block of its variants. valueOf reads any null number as 0,
 * so a null price or quantity never stops a row from binding.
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
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreItemVariants;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;

import java.util.List;

/**
 * The items of an online-store order: "name x quantity", price times quantity, and the chosen
 * variants ("name x quantity") under the item.
 */
public class FreeToolsStoreDetailsMenuAdapter extends RecyclerView.Adapter<FreeToolsStoreDetailsMenuAdapter.ViewHolder> {

    private List<FreeToolsLiveStoreMenuItems> dataList;
    private Context context;

    public FreeToolsStoreDetailsMenuAdapter(List<FreeToolsLiveStoreMenuItems> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Unboxes a possibly null Integer, reading null as 0.
     */
    private static int valueOf(Integer value) {
        return value != null ? value : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FreeToolsLiveStoreMenuItems item = dataList.get(position);
        holder.dishNameText.setText(item.getItemName() + " x " + valueOf(item.getQuantity()));
        // The line total is unit price times quantity. A price of 120 with quantity 3 shows 360
        // after the currency symbol, and if either is null the total is 0.
        holder.priceText.setText(context.getResources().getString(R.string.rupee_symboll) + " "
                + valueOf(item.getPrice()) * valueOf(item.getQuantity()));
        // Only the exact string "VEG" picks the veg icon. Any other non-null food type shows the
        // non-veg icon.
        if (item.getItemDetails() != null && item.getItemDetails().getFoodType() != null) {
            holder.vegNonVegIcon.setImageResource("VEG".equals(item.getItemDetails().getFoodType())
                    ? R.drawable.veg_icon_image : R.drawable.non_veg_icon);
        }
        StringBuilder variants = new StringBuilder();
        if (item.getVariants() != null) {
            for (FreeToolsLiveStoreItemVariants variant : item.getVariants()) {
                // A newline goes before every variant except the first, so the block has no blank
                // first line.
                if (variants.length() > 0) {
                    variants.append("\n");
                }
                variants.append(variant.getItemName()).append(" x ").append(valueOf(variant.getQuantity()))
                        .append("  ").append(context.getResources().getString(R.string.rupee_symboll)).append(" ")
                        .append(valueOf(variant.getPrice()) * valueOf(variant.getQuantity()));
            }
        }
        holder.variantsText.setText(variants.toString());
        // Set on every bind, so a recycled row that showed variants hides the block when the new
        // item has none.
        holder.variantsText.setVisibility(variants.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_store_order_details_menu_item, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView vegNonVegIcon;
        private TextView dishNameText, priceText, variantsText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            vegNonVegIcon = itemView.findViewById(R.id.veg_non_veg_icon);
            dishNameText = itemView.findViewById(R.id.dish_name_text);
            priceText = itemView.findViewById(R.id.price_text);
            variantsText = itemView.findViewById(R.id.variants_text);
        }
    }
}
