/*
 * Lists a live store's menu as a mixed sequence from the RecyclerArrayAdapter base, where String
 * entries become date header rows and FreeToolsLiveStoreMenuItems entries become menu item rows.
 * getItemViewType sorts the entries by type, onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills it. An item row shows the name, a live or out-of-stock label, a veg mark,
 * an image, the category, the price and an optional variants strip. Taps on the variants strip or
 * the edit area are passed to the MenuItemClickListener. The context must be a BaseActivity,
 * because binding casts it to fetch localized strings.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.interfaces.MenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreMenuItems;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class FreeToolsLiveStoreItemsAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {
    /**
     * View type for String entries, which render as date headers; any other object counts as a
     * menu item.
     */
    private static final int ADD_MENU_ITEM_VIEW_TYPE = 1;
    private static final int MENU_ITEM_VIEW_TYPE = 2;

    private Context context;
    private MenuItemClickListener menuItemClickListener;
    /**
     * When true, the edit area is shown on item rows. It is unboxed during binding, so it must not
     * be null.
     */
    private Boolean selection;

    public FreeToolsLiveStoreItemsAdapter(Context context, MenuItemClickListener menuItemClickListener, Boolean selection) {
        this.context = context;
        this.menuItemClickListener = menuItemClickListener;
        this.selection = selection;
    }

    /**
     * Passes the item whose variants strip was tapped to the listener's variantClicked.
     */
    private void notifyVariantClicked(FreeToolsLiveStoreMenuItems variant,View v){
        menuItemClickListener.variantClicked(variant);
    }

    /**
     * Passes the item whose edit area was tapped to the listener's optionsClicked.
     */
    private void notifyOptionsClicked(FreeToolsLiveStoreMenuItems variant,View v){
        menuItemClickListener.optionsClicked(variant);
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof String) {
            return  ADD_MENU_ITEM_VIEW_TYPE;
        } else{
            return  MENU_ITEM_VIEW_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any other entry falls to the else branch, which expects a header holder and a String
        // item.
        if (getItem(position) instanceof FreeToolsLiveStoreMenuItems) {
            final FreeToolsLiveStoreMenuItems freeToolsLiveStoreMenuItems = (FreeToolsLiveStoreMenuItems) getItem(position);

            if (selection){
                ((ViewHolder)holder).editItemLayout.setVisibility(View.VISIBLE);
            }else{
                ((ViewHolder)holder).editItemLayout.setVisibility(View.GONE);
            }

            ((ViewHolder)holder).itemNameText.setText(freeToolsLiveStoreMenuItems.getItemName());

            // The labels are upper-cased for display; if anything in this step throws, the catch
            // sets the same labels without upper-casing.
            try {
                ((ViewHolder)holder).outofstockText.setText(((BaseActivity)context).getFTString("ftls_out_of_stock",R.string.ftls_out_of_stock).toUpperCase());
                ((ViewHolder)holder).liveText.setText(((BaseActivity)context).getFTString("ftls_live",R.string.ftls_live).toUpperCase());
            } catch (Exception e) {
                ((ViewHolder)holder).outofstockText.setText(((BaseActivity)context).getFTString("ftls_out_of_stock",R.string.ftls_out_of_stock));
                ((ViewHolder)holder).liveText.setText(((BaseActivity)context).getFTString("ftls_live",R.string.ftls_live));
            }
            // Status is matched ignoring case, so "live" and "LIVE" both show the live label. Any
            // other status, null included, only clears the compound drawables on the item name.
            if(freeToolsLiveStoreMenuItems.getStatus() != null && freeToolsLiveStoreMenuItems.getStatus().equalsIgnoreCase("LIVE")){
                ((ViewHolder)holder).outofstockText.setVisibility(View.GONE);
                ((ViewHolder)holder).liveText.setVisibility(View.VISIBLE);

            }
            else if(freeToolsLiveStoreMenuItems.getStatus() != null && freeToolsLiveStoreMenuItems.getStatus().equalsIgnoreCase("OUT_OF_STOCK")){
                ((ViewHolder)holder).outofstockText.setVisibility(View.VISIBLE);
                ((ViewHolder)holder).liveText.setVisibility(View.GONE);
            }
            else
                ((ViewHolder)holder).itemNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // Only rows with item details set the veg mark. A food type equal to VEG, ignoring
            // case, gets the veg icon; anything else, null included, gets the non-veg icon.
            if (freeToolsLiveStoreMenuItems.getItemDetails() != null) {
                if (freeToolsLiveStoreMenuItems.getItemDetails().getFoodType() != null && freeToolsLiveStoreMenuItems.getItemDetails().getFoodType().equalsIgnoreCase("VEG")) {
                    ((ViewHolder)holder).vegNonVegIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder)holder).vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
                } else {
                    ((ViewHolder)holder).vegNonVegIcon.setVisibility(View.VISIBLE);
                    ((ViewHolder)holder).vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
                }
            }

            // A non-null image URL is loaded through the application's loadImage with the dish
            // placeholder. Otherwise the placeholder is set directly, so a recycled row does not
            // keep another dish's image.
            if (freeToolsLiveStoreMenuItems.getItemDetails() != null && freeToolsLiveStoreMenuItems.getItemDetails().getImageUrl() != null)
                FoodyBuddyApplication.getInstance().loadImage(((ViewHolder) holder).dishImageView, freeToolsLiveStoreMenuItems.getItemDetails().getImageUrl(), R.drawable.notif_dish_placeholder);
            else
                ((ViewHolder) holder).dishImageView.setImageResource(R.drawable.notif_dish_placeholder);

            ((ViewHolder) holder).editItemText.setText(((BaseActivity)context).getFTString("ft_profile_edit",R.string.ft_profile_edit));
            ((ViewHolder) holder).viewAllText.setText(((BaseActivity)context).getFTString("view_all",R.string.view_all));
            // The variants strip appears only when the item has at least one variant. Its label is
            // the item's variant name, or the localized extras text when that name is null.
            if (freeToolsLiveStoreMenuItems.getVariants() != null && freeToolsLiveStoreMenuItems.getVariants().size() > 0) {
                ((ViewHolder) holder).comboAvailableLayout.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).comboAvailableText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (freeToolsLiveStoreMenuItems.getVariantName() != null) {
                    ((ViewHolder) holder).comboAvailableText.setText(freeToolsLiveStoreMenuItems.getVariantName());
                } else {
                    ((ViewHolder) holder).comboAvailableText.setText(((BaseActivity)context).getFTString("ftm_extras_available",R.string.ftm_extras_available));
                }

                ((ViewHolder) holder).comboAvailableLayout.setOnClickListener(v -> {
                    // The lambda captures this bind's item, and each bind with variants replaces
                    // the listener, so a tap reports the item currently shown.
                    notifyVariantClicked(freeToolsLiveStoreMenuItems,v);
                });
            } else {
                ((ViewHolder) holder).comboAvailableLayout.setVisibility(View.GONE);
            }

            ((ViewHolder) holder).viewMoreText.setText(((BaseActivity)context).getFTString("menu_item_view_more",R.string.menu_item_view_more));
            ((ViewHolder) holder).viewAllText.setText(((BaseActivity)context).getFTString("view_all",R.string.view_all));
            // The category text shows only when the item details, the category and a non-empty
            // category name are all present; otherwise the view is hidden.
            if (freeToolsLiveStoreMenuItems.getItemDetails() != null && freeToolsLiveStoreMenuItems.getItemDetails().getCategory() != null && freeToolsLiveStoreMenuItems.getItemDetails().getCategory().getCategoryName() != null && freeToolsLiveStoreMenuItems.getItemDetails().getCategory().getCategoryName().length() > 0) {
                ((ViewHolder) holder).category.setText(freeToolsLiveStoreMenuItems.getItemDetails().getCategory().getCategoryName());
                ((ViewHolder) holder).category.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).category.setVisibility(View.GONE);
            }

            ((ViewHolder) holder).priceText.setText(context.getResources().getString(R.string.rupee_symbol) + freeToolsLiveStoreMenuItems.getPrice());

            ((ViewHolder) holder).editItemLayout.setOnClickListener(v -> {
                // The edit area gets a new listener for this item on every item bind. When
                // selection is false the area is hidden, so no taps reach it.
                notifyOptionsClicked(freeToolsLiveStoreMenuItems,v);
            });

        }else {
            ((HeaderViewHolder) holder).otherDaysDate.setText((String) getItem(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The item layout is used only for the menu item type and only when the context is an
        // Activity; every other case inflates the date header layout.
        if (context != null && context instanceof Activity && viewType == MENU_ITEM_VIEW_TYPE){

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_live_store_menu_item, parent, false);
            holder = new ViewHolder(view);
        }else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_other_days_dish_list, parent, false);
            holder = new HeaderViewHolder(view);
        }
        return holder;
    }


    /**
     * Caches the views of one menu item row, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView headerText;
        private RobotoMediumTextView category;
        private LinearLayout bottomLayout, editItemLayout, parentLayout;
        private TextView closeText;
        private ImageView uncheckedImageView;
        private ImageView vegNonVegIcon;
        private TextView itemNameText, itemDescText, viewMoreText, priceText;
        private TextView comboAvailableText, viewAllText;
        private RelativeLayout comboAvailableLayout;
        private ImageView dishImageView;
        private TextView outofstockText,liveText;
        private TextView editItemText;
        private View dividerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            headerText = itemView.findViewById(R.id.header_text);

            category = itemView.findViewById(R.id.category);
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
            parentLayout = itemView.findViewById(R.id.parentLayout);
            editItemText = itemView.findViewById(R.id.edit_item_text);
            dishImageView = itemView.findViewById(R.id.dish_image_view);
            dividerView = itemView.findViewById(R.id.divider);
            outofstockText = itemView.findViewById(R.id.outofstock_text);
            liveText = itemView.findViewById(R.id.live_text);

            // Initial visibility of the item's views
            uncheckedImageView.setVisibility(View.GONE);
            // These starting states are set once per holder. Binding later overrides only
            // editItemLayout and, when item details exist, vegNonVegIcon.
            itemDescText.setVisibility(View.GONE);
            vegNonVegIcon.setVisibility(View.GONE);
            viewMoreText.setVisibility(View.GONE);
            viewAllText.setVisibility(View.VISIBLE);
            editItemLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Row for a String entry; its single text view receives the String as it is.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private RobotoMediumTextView otherDaysDate;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            otherDaysDate = itemView.findViewById(R.id.otherDaysDate);

        }
    }
}
