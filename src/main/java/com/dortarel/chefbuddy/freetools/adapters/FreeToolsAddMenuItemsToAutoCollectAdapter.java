/*
 * Lists a mix of String headers and menu items, and lets the user select menu items by tapping.
 * getItemViewType sends String items to the header type and everything else to the menu-row type,
 * and onCreateViewHolder inflates to match. Each item must be either a String or a
 * FreeToolsPostMenuItemRequestData, because onBindViewHolder casts on that split. The context must
 * be a BaseActivity, since binding casts it to one to fetch localized strings. In selection mode a
 * row tap changes the item's selected flag in place, reports the item to the listener and rebinds
 * every row. Taps on variants and options go straight to the listener.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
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
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class FreeToolsAddMenuItemsToAutoCollectAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {
    /**
     * The two view-type codes must agree between getItemViewType and onCreateViewHolder; only the
     * menu-row code inflates the menu layout.
     */
    private final int MENU_ITEM_VIEW_TYPE = 1;
    private final int ADD_MENU_ITEM_VIEW_TYPE = 2;
    private Context context;
    private MenuItemClickListener menuItemClickListener;
    /**
     * Turns on selection mode, which makes rows clickable and shows the check icon. It is unboxed
     * on every bind, so it must not be null.
     */
    private Boolean selection;

    public FreeToolsAddMenuItemsToAutoCollectAdapter (final Context context, MenuItemClickListener menuItemClickListener, Boolean selection){
        this.context = context;
        this.menuItemClickListener = menuItemClickListener;
        this.selection = selection;

    }
    /**
     * Changes the shared model object itself, so the listener receives the item already in its new
     * state. notifyDataSetChanged then rebinds all rows so the check icon and background match the
     * flag.
     */
    private void toggleSelection(FreeToolsPostMenuItemRequestData menuItem, View v){

        menuItem.setSelected(!menuItem.getSelected());
        menuItemClickListener.selectionToggle(menuItem);
        notifyDataSetChanged();
    }

    private void onVariantClicked(FreeToolsPostMenuItemRequestData menuItem, View v){
        menuItemClickListener.variantClicked(menuItem);
    }

    private void onOptionsClicked(FreeToolsPostMenuItemRequestData menuItem, View v){
        menuItemClickListener.optionsClicked(menuItem);
    }

    @Override
    public int getItemViewType(int position) {
        // Any String becomes a header, and every other object is treated as a menu item.
        Object data = getItem(position);
        if (data instanceof String)
            return ADD_MENU_ITEM_VIEW_TYPE;
        else
            return MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if(getItem(position) instanceof FreeToolsPostMenuItemRequestData) {
            final FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData = (FreeToolsPostMenuItemRequestData) getItem(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // Hides the edit layout on every bind, overriding the visible state the ViewHolder
            // constructor gives it.
            viewHolder.editItemLayout.setVisibility(View.GONE);
            // The listener is attached even when selection is off. setOnClickListener makes a view
            // clickable, so the setClickable(false) in the else branch must run after this line to
            // keep the row inert.
            viewHolder.parentLayout.setOnClickListener(v -> toggleSelection(freeToolsPostMenuItemRequestData, v));

            if(selection){
                viewHolder.parentLayout.setClickable(true);
                viewHolder.uncheckedImageView .setVisibility(View.VISIBLE);
                if(freeToolsPostMenuItemRequestData.getSelected()) {
                    // The getColor overload that takes a Theme exists only from API 23, so older
                    // devices use the single-argument form.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        viewHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.light_red_background_color, null));
                    else
                        viewHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.light_red_background_color));
                    viewHolder.uncheckedImageView.setImageResource(R.drawable.checked);

                }
                else{
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        viewHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.ef_white, null));
                    else
                        viewHolder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.ef_white));
                    viewHolder.uncheckedImageView.setImageResource(R.drawable.unchecked);
                }
            }
            else{
                viewHolder.parentLayout.setClickable(false);
                viewHolder.uncheckedImageView.setVisibility(View.GONE);
            }
            viewHolder.itemNameText.setText(freeToolsPostMenuItemRequestData.getName());

            if (freeToolsPostMenuItemRequestData.getVeg())
                viewHolder.vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
            else
                viewHolder.vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);

            // Clears any 3-line limit left on a recycled holder, so the line count measured below
            // covers the full description.
            viewHolder.itemDescText.setMaxLines(Integer.MAX_VALUE);
            viewHolder.itemDescText.setText(freeToolsPostMenuItemRequestData.getDescription());
            // The check is posted so that getLineCount runs after layout, when the line count is
            // known. A 5-line description is cut to 3 lines with an ellipsis and shows "view
            // more". A 2-line description hides "view more" and drops the tap listener.
            viewHolder.itemDescText.post(() -> {
                ViewHolder viewHolder1 = (ViewHolder) holder;
                if (viewHolder1.itemDescText.getLineCount() > 3) {
                    viewHolder1.itemDescText.setMaxLines(3);
                    viewHolder1.itemDescText.setEllipsize(TextUtils.TruncateAt.END);
                    viewHolder1.viewMoreText.setVisibility(View.VISIBLE);
                    // Tapping the description or "view more" expands the text to unlimited lines,
                    // sets it again and hides "view more".
                    viewHolder1.itemDescText.setOnClickListener(v -> {
                        ViewHolder viewHolder11 = (ViewHolder) holder;
                        viewHolder11.itemDescText.setMaxLines(Integer.MAX_VALUE);
                        viewHolder11.itemDescText.setText(freeToolsPostMenuItemRequestData.getDescription());
                        viewHolder11.viewMoreText.setVisibility(View.GONE);
                    });

                    viewHolder1.viewMoreText.setOnClickListener(v -> {
                        ViewHolder viewHolder12 = (ViewHolder) holder;
                        viewHolder12.itemDescText.setMaxLines(Integer.MAX_VALUE);
                        viewHolder12.itemDescText.setText(freeToolsPostMenuItemRequestData.getDescription());
                        viewHolder12.viewMoreText.setVisibility(View.GONE);
                    });
                } else {
                    viewHolder1.viewMoreText.setVisibility(View.GONE);
                    viewHolder1.itemDescText.setOnClickListener(null);
                    viewHolder1.itemDescText.setClickable(false);
                }
            });
            // The labels come from BaseActivity.getFTString, which takes a key and a string
            // resource id.
            viewHolder.viewMoreText.setText(((BaseActivity)context).getFTString("menu_item_view_more", R.string.menu_item_view_more));
            viewHolder.viewAllText.setText(((BaseActivity)context).getFTString("view_all", R.string.view_all));

            // An image loads only when the URL is non-null and non-empty. Otherwise the
            // placeholder drawable is set directly, which also replaces an image left over from a
            // recycled row.
            if (freeToolsPostMenuItemRequestData.getImageUrl() != null&& !freeToolsPostMenuItemRequestData.getImageUrl().isEmpty()) {
                Glide.with(context)
                        .load(freeToolsPostMenuItemRequestData.getImageUrl())
                        .placeholder(R.color.app_theme_background)
                        .into(viewHolder.dishImageView);
            } else {
                viewHolder.dishImageView.setImageResource(R.drawable.no_image_place_holder);
            }
            // Puts the rupee_symboll string resource in front of the price. For example, a price
            // of 120 shows as that symbol followed by "120".
            viewHolder.priceText.setText(context.getResources().getString(R.string.rupee_symboll) + ""
                    + freeToolsPostMenuItemRequestData.getPrice());

            // The variant strip appears only when the variant list is non-null and non-empty. Its
            // label is the variant name, or the localized "extras available" text when the name is
            // null. Tapping it calls variantClicked.
            if (freeToolsPostMenuItemRequestData.getVariants()!= null && freeToolsPostMenuItemRequestData.getVariants().size() > 0) {
                viewHolder.comboAvailableLayout.setVisibility(View.VISIBLE);
                // Clears all compound drawables around the variant text.
                viewHolder.comboAvailableText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if(freeToolsPostMenuItemRequestData.getVariantName() != null)
                    viewHolder.comboAvailableText.setText(freeToolsPostMenuItemRequestData.getVariantName());
                else
                    viewHolder.comboAvailableText.setText(((BaseActivity)context).getFTString("ftm_extras_available", R.string.ftm_extras_available));
                viewHolder.comboAvailableLayout.setOnClickListener(v -> onVariantClicked(freeToolsPostMenuItemRequestData, v));
            } else {
                viewHolder.comboAvailableLayout.setVisibility(View.GONE);
            }


            viewHolder.editItemLayout.setOnClickListener(v-> onOptionsClicked(freeToolsPostMenuItemRequestData, v));
        }
        else {
            // In the header branch the item is treated as a String.
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.otherDaysDate.setText((String)getItem(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the menu-row layout only when the context is an Activity and the type is the
        // menu row. Every other case gets the header layout and a HeaderViewHolder.
        if (context != null && context instanceof Activity && viewType == MENU_ITEM_VIEW_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_select_menu_item, parent, false);
            return new ViewHolder(v);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_other_days_dish_list, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * Caches the views of one menu row, found by id when it is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;
        private LinearLayout bottomLayout;
        private TextView closeText;
        private ImageView uncheckedImageView;
        private ImageView vegNonVegIcon;
        private TextView itemNameText;
        private TextView itemDescText;
        private TextView viewMoreText;
        private TextView priceText;
        private TextView comboAvailableText;
        private RelativeLayout comboAvailableLayout;
        private TextView viewAllText;
        private LinearLayout editItemLayout;
        private LinearLayout parentLayout;
        private TextView editItemText;
        private ImageView dishImageView;
        private View dividerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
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
            parentLayout = itemView.findViewById(R.id.parentLayout);
            editItemText = itemView.findViewById(R.id.edit_item_text);
            dishImageView = itemView.findViewById(R.id.dish_image_view);
            dividerView = itemView.findViewById(R.id.divider);
            // These three views are made visible once, at creation. Binding hides the edit layout
            // again afterwards.
            viewAllText.setVisibility(View.VISIBLE);
            editItemLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Holds the header row, which shows the String item in its otherDaysDate view.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private RobotoMediumTextView otherDaysDate;
        public HeaderViewHolder(View view) {
            super(view);
            otherDaysDate = view.findViewById(R.id.otherDaysDate);
        }
    }

}
