/*
 * Shows store menu items in a list with image, name and view count, and in reorder mode lets the
 * user drag rows to change their order. ItemMoveCallback drives the drag: it tints a row when
 * picked up, restores it when dropped, and shifts items in the list as the row moves. After each
 * move the host activity is told to enable saving, and getItemIds reads the current order back as
 * ids. The constructor keeps the caller's list reference, so clear() and drag moves change that
 * same list.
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

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.activities.ReorderCollectionProductsActivity;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.ItemMoveCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreProductViewsAdapter extends RecyclerView.Adapter<StoreProductViewsAdapter.ViewHolder> implements ItemMoveCallback.ProductReorderHelperContract {

    private Context context;
    /**
     * Fixed at construction; selects between showing the drag handle and showing the view count on
     * every row.
     */
    private  boolean isReorder = false;
    private List<FreeToolsLiveStoreMenuItems> dataList;

    public StoreProductViewsAdapter(List<FreeToolsLiveStoreMenuItems> dataList, Context context, boolean isReorder) {
        this.dataList = dataList;
        this.context = context;
        this.isReorder = isReorder;
    }

    /**
     * Empties the shared list and redraws everything, so getItemCount and getItemIds return zero
     * and an empty list afterwards.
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
     * Ids come out in current display order, so after drags they reflect the new order the user
     * chose.
     */
    public ArrayList<String> getItemIds() {
        ArrayList<String> itemIds = new ArrayList<>();
        for (int i=0; i<dataList.size(); i++) {
            itemIds.add(dataList.get(i).get_id());
        }

        return itemIds;
    }

    @Override
    public void onRowClear(StoreProductViewsAdapter.ViewHolder myViewHolder) {
        // Called when a drag ends; resets the row to white, undoing the highlight from
        // onRowSelected.
        myViewHolder.rowView.setBackgroundColor(context.getResources().getColor(R.color.text_color_white));
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // Moving by adjacent swaps shifts the items in between instead of exchanging only the two
        // ends: moving 1 to 3 on [A,B,C,D] swaps (1,2) then (2,3), giving [A,C,D,B], which matches
        // what notifyItemMoved animates.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(dataList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(dataList, i, i - 1);
            }
        }

        // The context must be a ReorderCollectionProductsActivity, since the cast below fails for
        // any other host.
        notifyItemMoved(fromPosition, toPosition);

        ((ReorderCollectionProductsActivity) context).enableSave();
    }

    @Override
    public void onRowSelected(StoreProductViewsAdapter.ViewHolder myViewHolder) {
        // Highlights the row while it is being dragged.
        myViewHolder.rowView.setBackgroundColor(context.getResources().getColor(R.color.app_theme_background));
    }


    /**
     * rowView is public so the drag callbacks can tint the whole row; the arrow is always hidden
     * and the underline always shown for this list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView, arrow, dragIcon;
        private TextView nameText, viewCountText;
        public View rowView, underline;
        private LinearLayout viewsLayout;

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

            arrow.setVisibility(View.GONE);
            underline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
         holder.nameText.setText(dataList.get(position).getItemName());
        // Without details the row clears any Glide load still tied to a recycled ImageView before
        // setting the placeholder, so a reused row does not later show another item's image.
        if (dataList.get(position).getItemDetails() != null) {
            Glide.with(context)
                    .load(dataList.get(position).getItemDetails().getImageUrl())
                    .placeholder(R.drawable.no_dish_image_placeholder)
                    .into(holder.imageView);
        } else {
            Glide.clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.no_dish_image_placeholder);
        }

        // A null view count is shown as 0; the format string comes from getFTString with a
        // resource fallback, so the context must be a BaseActivity.
        if (dataList.get(position).getViewsCount() != null) {
            holder.viewCountText.setText(String.format(((BaseActivity) context).getFTString("count_views", R.string.count_views), dataList.get(position).getViewsCount()));
        } else {
            holder.viewCountText.setText(String.format(((BaseActivity) context).getFTString("count_views", R.string.count_views), 0));
        }

        // Both branches set both views, so a recycled row never keeps the other mode's visibility.
        if (isReorder) {
            holder.dragIcon.setVisibility(View.VISIBLE);
            holder.viewsLayout.setVisibility(View.GONE);
        } else {
            holder.dragIcon.setVisibility(View.GONE);
            holder.viewsLayout.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_view_item_layout, parent, false);
        return new ViewHolder(view);
    }
}
