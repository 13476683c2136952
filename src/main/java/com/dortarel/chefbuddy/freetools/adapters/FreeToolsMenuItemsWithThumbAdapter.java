/*
 * Shows a mixed list in a RecyclerView: String entries become date header rows and
 * FreeToolsPostMenuItemRequestData entries become dish rows with a thumbnail, category, veg icon,
 * name, description and rupee price. Each row's type comes from the runtime class of its entry, so
 * the caller builds one list with every header placed before the dishes it heads. When showOptions
 * is on, tapping a dish row reports it to the FreeToolsItemDeleteListener's optionsClicked. The
 * last row gets extra bottom margin.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsItemDeleteListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

/**
 * Entries are typed as Object so headers and dishes share one list; an entry that is neither a
 * String nor a menu item fails the cast in onBindViewHolder.
 */
public class FreeToolsMenuItemsWithThumbAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {

    private final int ADD_MENU_ITEM_VIEW_TYPE = 2;
    private final int MENU_ITEM_VIEW_TYPE = 1;
    private Context context;
    private int height = 0;
    private Boolean showAddItem = true;
    /**
     * Controls the options icon and the row tap that reports it; showAddItem above does not change
     * the row count.
     */
    private Boolean showOptions = false;
    private boolean isEditMenu;

    private FreeToolsItemDeleteListener freeToolsItemDeleteListener;


    public FreeToolsMenuItemsWithThumbAdapter(Context context, Boolean showAddItem, Boolean showOptions,
                                              FreeToolsItemDeleteListener freeToolsItemDeleteListener) {
        this.context = context;
        this.showAddItem = showAddItem;
        this.freeToolsItemDeleteListener = freeToolsItemDeleteListener;
        this.showOptions = showOptions;
    }

    public FreeToolsMenuItemsWithThumbAdapter(Context context, FreeToolsItemDeleteListener freeToolsItemDeleteListener) {
        this.context = context;
        this.freeToolsItemDeleteListener = freeToolsItemDeleteListener;
    }

    private void onOptionsClicked(FreeToolsPostMenuItemRequestData item, View v) {
        freeToolsItemDeleteListener.optionsClicked(item);
    }

    /**
     * Both branches return the list size, so headers and dishes are the only rows.
     */
    @Override
    public int getItemCount() {
        if (showAddItem) {
            return items.size();
        }
        return items.size();
    }

    /**
     * Strings are headers (type 2) and anything else is a dish (type 1); for example, the list
     * "Today", dishA, dishB gives types 2, 1, 1.
     */
    @Override
    public int getItemViewType(int position) {

        if (items.get(position) instanceof String) {
            return ADD_MENU_ITEM_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // The last position gets a 140 px bottom margin and every other position is reset to 0.
        // The reset matters because holders are recycled, and one that was last would otherwise
        // keep its margin. With five entries, only position 4 gets the margin.
        if(position == (items.size()-1)){
            ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).bottomMargin = 140;
            // Setting the params back makes the view request a new layout with the changed margin.
            viewHolder.itemView.setLayoutParams(viewHolder.itemView.getLayoutParams());
        }else{
            ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).bottomMargin = 0;
            viewHolder.itemView.setLayoutParams(viewHolder.itemView.getLayoutParams());
        }

        // The header row shows the String entry itself as its text.
        if (items.get(position) instanceof String) {

            ((HeaderViewHolder) viewHolder).otherDaysDate.setText((String) items.get(position));
        } else {
            // This branch is reached only for non-String entries, which are cast to menu items.
            FreeToolsPostMenuItemRequestData item = (FreeToolsPostMenuItemRequestData) getItem(position);

            // The category label is hidden when the item has no category or the category has no
            // name.
            if (item.getCategory() != null && item.getCategory().getCategoryName() != null) {
                ((ViewHolder) viewHolder).category.setText(item.getCategory().getCategoryName());
                ((ViewHolder) viewHolder).category.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) viewHolder).category.setVisibility(View.GONE);
            }
            // A null veg flag shows the non-veg icon.
            if (item.getVeg() != null && item.getVeg()) {
                ((ViewHolder) viewHolder).dishType.setImageResource(R.drawable.veg_icon_image);
            } else {
                ((ViewHolder) viewHolder).dishType.setImageResource(R.drawable.non_veg_icon);
            }

            // With options on, a tap anywhere on the dish row reports the item to optionsClicked.
            if (showOptions) {
                ((ViewHolder) viewHolder).options.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).parentLayout.setOnClickListener(v -> {
                    onOptionsClicked(item, v);
                });
            } else {
                ((ViewHolder) viewHolder).options.setVisibility(View.GONE);
            }

            // A non-null URL is loaded through the application's image loader with a placeholder;
            // with no URL the placeholder is set directly, so a recycled holder does not keep an
            // earlier dish's image.
            if (item.getImageUrl() != null) {
                FoodyBuddyApplication.getInstance().loadImage(((ViewHolder) viewHolder).dishImage,
                        item.getImageUrl(), R.drawable.notif_dish_placeholder);
            } else {
                ((ViewHolder) viewHolder).dishImage.setImageResource(R.drawable.notif_dish_placeholder);
            }

            ((ViewHolder) viewHolder).dishName.setText(item.getName());
            ((ViewHolder) viewHolder).dishDesc.setText(item.getDescription());
            ((ViewHolder) viewHolder).dishPrice.setText(context.getResources().getString(R.string.rupee_symbol) + item.getPrice());
        }

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The item layout is used only for type 1 with an Activity context; every other case gets
        // the header layout.
        if (context != null && context instanceof Activity && viewType == MENU_ITEM_VIEW_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_menu_item_with_thumb, parent, false);
            return new ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_other_days_dish_list, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    /**
     * Views of a dish row with its thumbnail and category, looked up once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView dishType;
        private ImageView dishImage;
        private ImageView options;
        private LinearLayout parentLayout;
        private RobotoRegularTextView dishName;
        private RobotoRegularTextView dishDesc;
        private RobotoRegularTextView dishPrice;
        private RobotoMediumTextView category;

        public ViewHolder(View v) {
            super(v);
            dishType = (ImageView) v.findViewById(R.id.dishType);
            dishImage = (ImageView) v.findViewById(R.id.dish_image);
            options = (ImageView) v.findViewById(R.id.options);
            parentLayout = (LinearLayout) v.findViewById(R.id.parentLayout);
            dishName = (RobotoRegularTextView) v.findViewById(R.id.dishName);
            dishDesc = (RobotoRegularTextView) v.findViewById(R.id.dishDesc);
            dishPrice = (RobotoRegularTextView) v.findViewById(R.id.dishPrice);
            category = (RobotoMediumTextView) v.findViewById(R.id.category);

        }
    }


    /**
     * The single date label of a header row.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private RobotoMediumTextView otherDaysDate;

        public HeaderViewHolder(View v) {
            super(v);
            otherDaysDate = (RobotoMediumTextView) v.findViewById(R.id.otherDaysDate);
        }
    }

}
