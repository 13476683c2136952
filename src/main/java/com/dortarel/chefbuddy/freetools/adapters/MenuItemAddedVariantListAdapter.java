/*
 * Lists the items added to an order, one row each, showing the selected variants of an item with
 * the item's quantity, or a "no extras" label when none are picked. In view-cart mode the edit and
 * delete icons are hidden; otherwise tapping them hands the row's item to the
 * ItemEditDeleteListener given to the constructor. Items with no variant list are hidden but still
 * take an adapter position.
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
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;

import java.util.List;

public class MenuItemAddedVariantListAdapter extends RecyclerView.Adapter<MenuItemAddedVariantListAdapter.ViewHolder> {

    private List<FreeToolsPostMenuItemRequestData> dataList;
    private Context context;
    private boolean isFromViewCart;
    private ItemEditDeleteListener editDeleteListener;

    public MenuItemAddedVariantListAdapter(List<FreeToolsPostMenuItemRequestData> dataList, Context context, boolean isFromViewCart, ItemEditDeleteListener editDeleteListener) {
        this.dataList = dataList;
        this.context = context;
        this.isFromViewCart = isFromViewCart;
        this.editDeleteListener = editDeleteListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_item_to_order_variant_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Items with a null or empty variant list get their itemView set to GONE, yet still count
        // in getItemCount.
        if (dataList.get(position).getVariants() != null && dataList.get(position).getVariants().size() > 0 ){
            holder.itemView.setVisibility(View.VISIBLE);
            int count = 0;
            StringBuilder nameText = new StringBuilder();
            for(MenuItemVariantResponseData variantData: dataList.get(position).getVariants()){
                // Only variants that are selected and have a quantity above zero are listed, each
                // followed by the item's own quantity, not the variant's.
                if(variantData.getSelected() && variantData.getQuantity() > 0){
                    count++;
                    nameText.append(variantData.getName()).append(" x ").append(dataList.get(position).getQuantity()).append(", ");
                }
            }
            if(count > 0){
                // The regex strips the trailing ", ". Example: selected variants A and B on an
                // item of quantity 2 build "A x 2, B x 2, ", shown as "A x 2, B x 2".
                holder.nameText.setText(nameText.toString().replaceAll(", $", ""));
            }else {
                holder.nameText.setText(((BaseActivity)context).getFTString("no_extras", R.string.no_extras)+" x "+dataList.get(position).getQuantity());
            }

        }else {
            holder.itemView.setVisibility(View.GONE);
        }

        // Set on every bind because holders are recycled between rows with different modes of
        // display.
        if(isFromViewCart){
            holder.deleteIcon.setVisibility(View.GONE);
            holder.editIcon.setVisibility(View.GONE);
        }else {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.editIcon.setVisibility(View.VISIBLE);
        }


        // The listeners capture the position at bind time, so the list must be rebound after items
        // are added or removed for the right item to reach the listener.
        holder.deleteIcon.setOnClickListener(clickedView -> deleteItem(position, clickedView));

        holder.editIcon.setOnClickListener(clickedView -> editItem(position, clickedView));


    }

    private void deleteItem(int position, View view) {
        editDeleteListener.onDeleteClicked(dataList.get(position));
    }

    private void editItem(int position, View view) {
        editDeleteListener.onEditClicked(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView editIcon;
        private ImageView deleteIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
            editIcon = itemView.findViewById(R.id.edit_icon);
            deleteIcon = itemView.findViewById(R.id.delete_icon);
        }
    }

    /**
     * Implemented by the host to edit or remove the item behind a tapped row.
     */
    public interface ItemEditDeleteListener{
        public void onEditClicked(FreeToolsPostMenuItemRequestData item);
        public void onDeleteClicked(FreeToolsPostMenuItemRequestData item);
    }
}
