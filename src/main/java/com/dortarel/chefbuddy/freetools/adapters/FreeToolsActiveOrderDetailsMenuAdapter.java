/*
 * Each row is filled from one ActiveOrderMenuItem. When the item has variants, a new
 * OrderDetailsVariantAdapter is built for the row's inner list on every bind, and it is given the
 * item's quantity as well as the variants. A row whose item lacks menu data or variants is blanked
 * or collapses its inner list, because recycled rows otherwise keep what the last bind left.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItem;

import java.util.List;

/**
 * The items of an order on its details screen: "name x quantity" and the item total, with the
 * item's variants listed under it by OrderDetailsVariantAdapter.
 */
public class FreeToolsActiveOrderDetailsMenuAdapter extends RecyclerView.Adapter<FreeToolsActiveOrderDetailsMenuAdapter.ViewHolder> {

    private List<ActiveOrderMenuItem> dataList;
    private Context context;

    public FreeToolsActiveOrderDetailsMenuAdapter(List<ActiveOrderMenuItem> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ActiveOrderMenuItem item = dataList.get(position);
        // Shows the order-time total for the line, not the unit price: the rupee symbol string, a
        // space, then the amount.
        holder.priceText.setText(context.getResources().getString(R.string.rupee_symboll) + " " + item.getTotalPriceAtOrder());
        // With no menu data, the name and icon are cleared so a recycled row does not show an
        // earlier dish.
        if (item.getMenuItemData() != null) {
            holder.dishNameText.setText(item.getMenuItemData().getName() + " x " + item.getQuantity());
            // Boolean.TRUE.equals treats a null veg flag like false, so the row gets the non-veg
            // icon.
            holder.vegNonVegIcon.setImageResource(Boolean.TRUE.equals(item.getMenuItemData().isVeg()) ? R.drawable.veg_icon_image : R.drawable.non_veg_icon);
        } else {
            holder.dishNameText.setText("");
            holder.vegNonVegIcon.setImageDrawable(null);
        }
        // A null or empty variant list hides the inner list. Otherwise a fresh adapter replaces
        // whatever the recycled row held.
        if (item.getVariants() != null && item.getVariants().size() > 0) {
            holder.variantsRecyclerView.setVisibility(View.VISIBLE);
            holder.variantsRecyclerView.setAdapter(new OrderDetailsVariantAdapter(item.getVariants(), item.getQuantity(), context));
        } else {
            holder.variantsRecyclerView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_order_details_menu_item, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView vegNonVegIcon;
        private TextView dishNameText, priceText;
        private RecyclerView variantsRecyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            vegNonVegIcon = itemView.findViewById(R.id.veg_non_veg_icon);
            dishNameText = itemView.findViewById(R.id.dish_name_text);
            priceText = itemView.findViewById(R.id.price_text);
            variantsRecyclerView = itemView.findViewById(R.id.variants_recycler_view);
            // The layout manager is set once per holder, not per bind. Nested scrolling is off so
            // the inner list moves with the outer one instead of scrolling on its own.
            variantsRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            variantsRecyclerView.setNestedScrollingEnabled(false);
        }
    }
}
