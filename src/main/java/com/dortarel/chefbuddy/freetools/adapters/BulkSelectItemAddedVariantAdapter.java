/*
 * Shows a single summary row for one menu item's variants, listing each qualifying variant with a
 * count, plus edit and delete icons. onBindViewHolder builds the text from the variants of the
 * FreeToolsPostMenuItemRequestData given at construction, and it hides the row when there are no
 * variants. Icon taps are routed to the ItemEditDeleteListener. getItemCount is fixed at one, so
 * the list has one row whatever the number of variants. The context must be a BaseActivity for the
 * no_extras label.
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

public class BulkSelectItemAddedVariantAdapter extends RecyclerView.Adapter<BulkSelectItemAddedVariantAdapter.ViewHolder> {
    private FreeToolsPostMenuItemRequestData requestData;
    private Context context;

    private ItemEditDeleteListener editDeleteListener;

    public BulkSelectItemAddedVariantAdapter(FreeToolsPostMenuItemRequestData requestData, Context context, ItemEditDeleteListener editDeleteListener) {
        this.requestData = requestData;
        this.context = context;
        this.editDeleteListener = editDeleteListener;
    }
    /**
     * Edit reports no data, while delete hands back a variant taken from the request data.
     */
    public interface ItemEditDeleteListener {
        void onEditClicked();

        void onDeleteClicked(MenuItemVariantResponseData menuItemVariantResponseData);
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
     * Delete passes the first variant in the list, whichever variants are selected.
     */
    private void handleDeleteClick(View view) {
        editDeleteListener.onDeleteClicked(requestData.getVariants().get(0));
    }


    private void handleEditClick(View view) {
        editDeleteListener.onEditClicked();

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // When the variant list is null or empty, the single row is hidden with GONE rather than
        // removed, since the item count stays at one.
        if(requestData.getVariants() != null && requestData.getVariants().size()>0)
        {
            holder.itemView.setVisibility(View.VISIBLE);
            int selected = 0;
            StringBuilder sb = new StringBuilder();
            for(MenuItemVariantResponseData menuItemVariantResponseData :requestData.getVariants())
            {
                // Only variants flagged selected with a quantity above zero are listed, and each
                // shows the item's quantity plus one rather than the variant's own quantity.
                if(menuItemVariantResponseData.getSelected() && menuItemVariantResponseData.getQuantity() > 0)
                {
                    // For example, selected variants "Cheese" and "Olives" with an item quantity
                    // of 1 build "Cheese x 2, Olives x 2, ".
                    sb.append(menuItemVariantResponseData.getName()).append(" x ").append((requestData.getQuantity()+1)).append(", ");
                    selected++;
                }
            }
            if(selected > 0)
            {
                // The regex removes only the ", " at the very end of the text, so "Cheese x 2,
                // Olives x 2, " becomes "Cheese x 2, Olives x 2".
                holder.nameText.setText(sb.toString().replaceAll(", $", ""));
            }
            else
            {
                // When variants exist but none qualify, the row shows the no_extras label with the
                // same quantity-plus-one count, so a quantity of 0 appends " x 1".
                holder.nameText.setText(((BaseActivity) context).getFTString("no_extras", R.string.no_extras) + " x " + (requestData.getQuantity()+1));

            }
        }
        else
        {
            holder.itemView.setVisibility(View.GONE);
        }

        holder.deleteIcon.setOnClickListener(view -> handleDeleteClick(view));
        holder.editIcon.setOnClickListener(view -> handleEditClick(view));
    }

    @Override
    public int getItemCount() {
        // One row is reported even when the variant list is empty, and onBindViewHolder hides it
        // in that case.
        return 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_item_to_order_variant_item_layout, parent, false);
        return new ViewHolder(view);
    }
}
