/*
 * Lists a store collection's product categories for drag-and-drop reordering, working with
 * ItemMoveCallback through the CategoryReorderHelperContract methods. Each move updates the list
 * in place and turns on saving in the hosting ReorderCategoriesActivity. getItemIds then gives the
 * ids in their new order. Tapping a row opens that category's products, again for reordering,
 * through Navigator.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.activities.ReorderCategoriesActivity;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionCategory;
import com.dortarel.chefbuddy.utils.ItemMoveCallback;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreCollectionProductCategoriesAdapter extends RecyclerView.Adapter<StoreCollectionProductCategoriesAdapter.ViewHolder> implements ItemMoveCallback.CategoryReorderHelperContract {
    private List<StoreCollectionCategory> dataList;
    private Context context;
    /**
     * Passed on unchanged to the product reorder screen together with each category's id.
     */
    private String storeCollectionId;

    public StoreCollectionProductCategoriesAdapter(List<StoreCollectionCategory> dataList, Context context, String storeCollectionId) {
        this.dataList = dataList;
        this.context = context;
        this.storeCollectionId = storeCollectionId;
    }

    private void openCategoryProducts(int position, View view) {
        // Casts the category's item list to raw ArrayList, so getStoreItems must return an
        // ArrayList at run time or a ClassCastException is thrown.
        new Navigator(context).gotoReorderStoreCollectionProducts(storeCollectionId, (ArrayList) dataList.get(position).getStoreItems(), dataList.get(position).getId());
    }

    /**
     * Empties the list passed to the constructor, which the caller still shares, and then redraws.
     */
    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Returns category ids in current display order, reflecting every move made so far; an empty
     * list gives an empty result.
     */
    public ArrayList<Integer> getItemIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            ids.add(dataList.get(i).getId());
        }
        return ids;
    }

    /**
     * Sets the row back to white when a drag ends, undoing the highlight from onRowSelected.
     */
    @Override
    public void onRowClear(ViewHolder holder) {
        holder.rowView.setBackgroundColor(context.getResources().getColor(R.color.text_color_white));
    }

    /**
     * Moves the item by swapping it with each neighbour in turn, so the items in between shift one
     * place. For example, from 1 to 3 swaps (1,2) then (2,3): [A,B,C,D] becomes [A,C,D,B]. Moving
     * from 3 to 1 swaps back down the same way. The context must be a ReorderCategoriesActivity,
     * or the enableSave cast fails.
     */
    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(dataList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(dataList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        ((ReorderCategoriesActivity) context).enableSave();
    }

    @Override
    public void onRowSelected(ViewHolder holder) {
        holder.rowView.setBackgroundColor(context.getResources().getColor(R.color.app_theme_background));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameText.setText(dataList.get(position).getCategoryName());
        holder.itemView.setOnClickListener((View view) -> {
            // Reads the live adapter position instead of the bound one, because drags reorder rows
            // without rebinding them. A row being removed has NO_POSITION and is ignored.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            openCategoryProducts(holder.getAdapterPosition(), view);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_view_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, arrow, dragIcon;
        private TextView nameText, viewCountText;
        private LinearLayout viewsLayout;
        public View rowView, underline;

        /**
         * Reuses the shared collection view row layout: shows the arrow and underline, and hides
         * the view count and image, which do not apply to categories.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rowView = itemView;
            dragIcon = itemView.findViewById(R.id.dragIcon);
            imageView = itemView.findViewById(R.id.image);
            nameText = itemView.findViewById(R.id.name);
            viewCountText = itemView.findViewById(R.id.viewCountText);
            arrow = itemView.findViewById(R.id.right_arrow_icon);
            viewsLayout = itemView.findViewById(R.id.viewsLayout);
            underline = itemView.findViewById(R.id.underline);
            arrow.setVisibility(View.VISIBLE);
            underline.setVisibility(View.VISIBLE);

            viewCountText.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
    }
}
