/*
 * Shows the menu items that have been added, one row per FreeToolsPostMenuItemRequestData, with
 * its name, a veg or non-veg icon, its price and its quantity. onCreateViewHolder inflates the row
 * layout. The ViewHolder caches the row's views and fills the fixed price and quantity headers,
 * and onBindViewHolder fills the values for each item and wires two clicks. A row tap and a delete
 * tap both go to the ItemClickListener given at construction, and only the delete call carries the
 * row's item. The context must be a BaseActivity, because labels are fetched through its
 * getFTString.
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
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.List;

public class AddedMenuItemsListAdapter extends RecyclerView.Adapter<AddedMenuItemsListAdapter.ViewHolder>  {
    /**
     * The adapter keeps a reference to the caller's list, so the item count and the bound rows
     * follow whatever that list holds when the view next redraws.
     */
    private List<FreeToolsPostMenuItemRequestData> dataList;
    private Context context;
    private ItemClickListener itemClickListener;

    public AddedMenuItemsListAdapter(List<FreeToolsPostMenuItemRequestData> dataList, Context context, ItemClickListener itemClickListener) {
        this.dataList = dataList;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback for the hosting screen: onItemClicked reports a tap anywhere on a row without
     * saying which row, and onDeleteClicked hands back the item whose delete icon was tapped.
     */
    public interface ItemClickListener {
        void onItemClicked();
        void onDeleteClicked(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView vegNonVegIcon;
        private TextView itemNameText;
        private TextView priceHeader;
        private TextView priceText;
        private TextView quantityHeader;
        private TextView quantityText;
        private ImageView deleteIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            vegNonVegIcon = itemView.findViewById(R.id.veg_non_veg_icon);
            itemNameText = itemView.findViewById(R.id.item_name_text);
            priceHeader = itemView.findViewById(R.id.price_header_text);
            priceText = itemView.findViewById(R.id.price_text);
            quantityHeader = itemView.findViewById(R.id.quantity_header_text);
            quantityText = itemView.findViewById(R.id.quantity_text);
            deleteIcon = itemView.findViewById(R.id.delete_icon);

            // The header labels are the same for every row, so they are set once when the holder
            // is created rather than on each bind.
            priceHeader.setText(((BaseActivity) context).getFTString("ftao_price", R.string.ftao_price));
            quantityHeader.setText(((BaseActivity) context).getFTString("ftao_quantity", R.string.ftao_quantity));
        }
    }

    private void handleItemClick(View view) {
        itemClickListener.onItemClicked();
    }

    private void handleDeleteClick(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData,View view) {
        itemClickListener.onDeleteClicked(freeToolsPostMenuItemRequestData);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData = dataList.get(position);
        // A null entry in the list is not bound.
        if(freeToolsPostMenuItemRequestData != null)
        {
            holder.itemNameText.setText(freeToolsPostMenuItemRequestData.getName());
            // A null veg flag falls through to the non-veg icon, so only an explicit true shows
            // the veg icon.
            if(freeToolsPostMenuItemRequestData.getVeg() != null && freeToolsPostMenuItemRequestData.getVeg())
            {
                holder.vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
            }
            else
            {
                holder.vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
            }

            // The price is turned into text before it fills the price_per_serving format, so a
            // price of 120 is passed as the string "120".
            holder.priceText.setText(String.format(((BaseActivity) context).getFTString("price_per_serving", R.string.price_per_serving),String.valueOf(freeToolsPostMenuItemRequestData.getPrice())));
            holder.quantityText.setText(String.valueOf(freeToolsPostMenuItemRequestData.getQuantity()));

            // Both listeners are set again on every bind, so a recycled holder's delete icon
            // reports the item now bound to it.
            holder.itemView.setOnClickListener(view -> handleItemClick(view));
            holder.deleteIcon.setOnClickListener(view -> handleDeleteClick(freeToolsPostMenuItemRequestData,view));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.added_menu_items_layout, parent, false);
        return new ViewHolder(view);
    }
}
