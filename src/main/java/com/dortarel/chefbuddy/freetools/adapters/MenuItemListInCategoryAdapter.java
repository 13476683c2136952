/*
 * Shows menu items as rows in a RecyclerView, each with a name, a veg or non-veg icon, a
 * description, an image, a price, a variant link and a smart-scan label. onCreateViewHolder
 * inflates a row, and the ViewHolder sets the labels that never change. onBindViewHolder then
 * fills each row from dataList at its position and wires its taps. Taps on the row or on either
 * smart-scan label open the product details screen through Navigator, while variant and edit taps
 * go to the MenuItemClickListener given to the constructor. The context must be a BaseActivity,
 * because labels are fetched through a cast to it.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;

public class MenuItemListInCategoryAdapter extends RecyclerView.Adapter<MenuItemListInCategoryAdapter.ViewHolder> {

    /**
     * Held by reference, so the item count and the bound rows follow this list; changes to it
     * appear once the adapter is notified.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> dataList;
    private Context context;
    /**
     * Receives variant and edit taps, and is called without a null check.
     */
    private MenuItemClickListener menuItemClickListener;

    public MenuItemListInCategoryAdapter(ArrayList<FreeToolsPostMenuItemRequestData> dataList, Context context,MenuItemClickListener menuItemClickListener) {
        this.dataList = dataList;
        this.context = context;
        this.menuItemClickListener = menuItemClickListener;
    }

    /**
     * The three details helpers all navigate to the same smart-scan product details screen,
     * passing the tapped item.
     */
    private void openProductDetails(FreeToolsPostMenuItemRequestData data, View v){
        Navigator navigator = new Navigator(context);
        navigator.gotoFreeToolsSmartScanProductDetailsActivity(data);
    }

    private void openSmartScanDetails(FreeToolsPostMenuItemRequestData data, View v){
        Navigator navigator = new Navigator(context);
        navigator.gotoFreeToolsSmartScanProductDetailsActivity(data);
    }

    private void openNoSmartScanDetails(FreeToolsPostMenuItemRequestData data, View v){
        Navigator navigator = new Navigator(context);
        navigator.gotoFreeToolsSmartScanProductDetailsActivity(data);
    }

    private void onVariantClicked(FreeToolsPostMenuItemRequestData data, View view){
        menuItemClickListener.variantClicked(data);
    }

    private void onOptionsClicked(FreeToolsPostMenuItemRequestData data, View view){
        menuItemClickListener.optionsClicked(data);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Margins are in pixels, so the last row gets 140 pixels of space below it. Every other
        // row is set back to 0 because holders are recycled and one may still carry the margin
        // from a previous last-row binding.
        if (position == dataList.size() - 1){
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
            param.bottomMargin = 140;
            holder.itemView.setLayoutParams(param);
        }
        else{
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
            param.bottomMargin = 0;
            holder.itemView.setLayoutParams(param);
        }

        // Binding reads the item fresh for each position; the lambdas below capture this item, so
        // a recycled holder's listeners are replaced on every bind.
        FreeToolsPostMenuItemRequestData data = dataList.get(position);

        holder.itemNameText.setText(data.getName());
        if (data.getVeg()){
            holder.vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
        }
        else{
            holder.vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
        }
        // Exactly one of the two smart-scan labels is visible; both carry the same text and lead
        // to the same screen.
        if (data.getSmartScanAvailable()){
            holder.smartScan.setVisibility(View.VISIBLE);
            holder.noSmartScan.setVisibility(View.GONE);
        }
        else{
            holder.noSmartScan.setVisibility(View.VISIBLE);
            holder.smartScan.setVisibility(View.GONE);
        }
        holder.parentLayout.setOnClickListener(v -> openProductDetails(data, v));
        holder.smartScan.setOnClickListener(v -> openSmartScanDetails(data, v));
        holder.noSmartScan.setOnClickListener(v -> openNoSmartScanDetails(data, v));
        holder.itemDescText.setText(data.getDescription());
        // Undoes any three-line collapse left on a recycled holder, so the line count measured
        // below reflects the full text.
        holder.itemDescText.setMaxLines(Integer.MAX_VALUE);
        // The cast throws ClassCastException if the adapter was built with a context that is not a
        // BaseActivity.
        holder.viewMoreText.setText(((BaseActivity)context).getFTString("menu_item_view_more", R.string.menu_item_view_more));
        holder.viewAllText.setText(((BaseActivity)context).getFTString("view_all", R.string.view_all));
        // getLineCount is only meaningful after layout, so the check runs after the TextView is
        // laid out. For example, a five-line description is cut to three lines with "view more"
        // shown, while a two-line one shows no link.
        holder.itemDescText.post(() -> {
            if(holder.itemDescText.getLineCount() >3) {
                // Collapse long descriptions to three lines; tapping expands them again
                holder.itemDescText.setMaxLines(3);
                holder.itemDescText.setEllipsize(TextUtils.TruncateAt.END);
                holder.viewMoreText.setVisibility(View.VISIBLE);
                // Tapping the description itself expands it the same way the "view more" link
                // does.
                holder.itemDescText.setOnClickListener(v -> {
                    holder.itemDescText.setMaxLines(Integer.MAX_VALUE);
                    holder.itemDescText.setText(data.getDescription());
                    holder.viewMoreText.setVisibility(View.GONE);
                });
                holder.viewMoreText.setOnClickListener(v -> {
                    holder.itemDescText.setMaxLines(Integer.MAX_VALUE);
                    holder.itemDescText.setText(data.getDescription());
                    holder.viewMoreText.setVisibility(View.GONE);
                });

            }else{
                // Short text: the link is hidden, and any expand listener left from an earlier
                // binding of this holder is removed.
                holder.viewMoreText.setVisibility(View.GONE);
                holder.itemDescText.setOnClickListener(null);
                holder.itemDescText.setClickable(false);
            }
        });

        // A null or empty URL shows the no-image drawable directly; otherwise Glide shows the
        // theme background colour until the image loads.
        if (data.getImageUrl() == null || data.getImageUrl().isEmpty()){
            holder.dishImageView.setImageResource(R.drawable.no_image_place_holder);
        }
        else{
            Glide.with(context)
                    .load(data.getImageUrl())
                    .placeholder(R.color.app_theme_background)
                    .into(holder.dishImageView);
        }
        // The rupee symbol string is joined directly with the price value, with nothing between
        // them.
        holder.priceText.setText(context.getResources().getString(R.string.rupee_symboll) + data.getPrice());

        // The variant link appears only for a non-null, non-empty variant list and shows the
        // item's variant name. A hidden link receives no new listener here.
        if (data.getVariants() != null && data.getVariants().size() > 0){
            holder.comboAvailableLayout.setVisibility(View.VISIBLE);
            // Clears any compound drawables on all four sides of the variant text.
            holder.comboAvailableText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            holder.comboAvailableText.setText(data.getVariantName());
            holder.comboAvailableLayout.setOnClickListener(v -> onVariantClicked(data, v));
        }
        else{
            holder.comboAvailableLayout.setVisibility(View.GONE);
        }

        // The edit area is always visible (set in the ViewHolder), so every row forwards edit taps
        // to the listener.
        holder.editItemLayout.setOnClickListener(v -> onOptionsClicked(data, v));


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_with_variant_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    /**
     * An inner class, so it reads the adapter's context. Its constructor runs once per holder,
     * making it the place for setup that does not depend on the item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout parentLayout;
        private LinearLayout bottomLayout;
        private LinearLayout editItemLayout;
        private RelativeLayout comboAvailableLayout;
        private TextView smartScan;
        private TextView noSmartScan;
        private TextView headerText;
        private TextView closeText;
        private TextView viewAllText;
        private TextView editItemText;
        private TextView viewMoreText;
        private TextView itemNameText;
        private TextView itemDescText;
        private TextView priceText;
        private TextView comboAvailableText;
        private ImageView uncheckedImageView;
        private ImageView dishImageView;
        private ImageView vegNonVegIcon;
        private View dividerView;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            noSmartScan = itemView.findViewById(R.id.noSmartScan);
            smartScan = itemView.findViewById(R.id.smartScan);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            headerText = itemView.findViewById(R.id.header_text);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);
            closeText = itemView.findViewById(R.id.close_text);
            uncheckedImageView = itemView.findViewById(R.id.unchecked_image_view);
            vegNonVegIcon = itemView.findViewById(R.id.veg_non_veg_icon);
            itemNameText = itemView.findViewById(R.id.item_name_text);
            itemDescText = itemView.findViewById(R.id.item_desc_text);
            viewMoreText = itemView.findViewById(R.id.view_more_text);
            priceText = itemView.findViewById(R.id.price_text);
            comboAvailableText = itemView.findViewById(R.id.combo_available_text);
            comboAvailableLayout = itemView.findViewById(R.id.combo_layout);
            viewAllText = itemView.findViewById(R.id.view_all_text);
            editItemLayout = itemView.findViewById(R.id.edit_item_layout);
            editItemText = itemView.findViewById(R.id.edit_item_text);
            dishImageView = itemView.findViewById(R.id.dish_image_view);
            dividerView = itemView.findViewById(R.id.divider);

            // These visibilities and the labels below are fixed for every row, so they are set
            // once here rather than on each bind.
            viewAllText.setVisibility(View.VISIBLE);
            editItemLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);

            uncheckedImageView.setVisibility(View.GONE);

            smartScan.setText(((BaseActivity) context).getFTString("smart_scan", R.string.smart_scan));
            noSmartScan.setText(((BaseActivity) context).getFTString("smart_scan", R.string.smart_scan));
            editItemText.setText(((BaseActivity) context).getFTString("ft_profile_edit", R.string.ft_profile_edit));
            viewAllText.setText(((BaseActivity) context).getFTString("view_all", R.string.view_all));
        }
    }
}
