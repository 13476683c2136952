/*
 * Shows menu search results in a RecyclerView and passes taps to a FreeToolsMenuItemClickListener.
 * An entry whose id is -1 is drawn as a proceed row with its name, description and a proceed label
 * that calls proceedClicked. Every other entry is drawn as a dish row with name, description and
 * rupee price, and a tap on it calls menuItemClicked. No rows are added beyond the supplied items.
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
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemClickListener;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class FreeToolsMenuItemsSearchAdapter extends RecyclerArrayAdapter<FreeToolsPostMenuItemRequestData, RecyclerView.ViewHolder> {

    /**
     * View type ids: 2 for entries with id -1, 1 for all other entries.
     */
    private final int ADD_MENU_ITEM_VIEW_TYPE = 2;
    private final int MENU_ITEM_VIEW_TYPE = 1;
    private Context context;
    private int height = 0;
    private FreeToolsMenuItemClickListener freeToolsMenuItemClickListener;


    public FreeToolsMenuItemsSearchAdapter(Context context, FreeToolsMenuItemClickListener freeToolsMenuItemClickListener) {
        this.context = context;
        this.freeToolsMenuItemClickListener = freeToolsMenuItemClickListener;
    }

    private void onProceedClicked(FreeToolsPostMenuItemRequestData item, View v) {
        freeToolsMenuItemClickListener.proceedClicked(item);
    }

    private void onMenuItemClicked(FreeToolsPostMenuItemRequestData item, View v) {
        freeToolsMenuItemClickListener.menuItemClicked(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The type comes from the entry's id, so a caller marks a proceed row by giving it id -1; for
     * example, entries with ids 5 and -1 give types 1 and 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getId() == -1) {
            return ADD_MENU_ITEM_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof AddMenuItemViewHolder) {
            // The proceed row shows the entry's name and description as its own labels, and the
            // lambda captures this entry.
            FreeToolsPostMenuItemRequestData item = getItem(position);
            ((AddMenuItemViewHolder) viewHolder).name.setText(item.getName());
            ((AddMenuItemViewHolder) viewHolder).detail.setText(item.getDescription());
            ((AddMenuItemViewHolder) viewHolder).proceed.setOnClickListener(v -> {
                onProceedClicked(item, v);
            });
        } else {
            // The veg icon is hidden on every dish row in this list.
            FreeToolsPostMenuItemRequestData item = getItem(position);
            ((ViewHolder) viewHolder).dishType.setVisibility(View.GONE);
            ((ViewHolder) viewHolder).dishName.setText(item.getName());
            ((ViewHolder) viewHolder).dishDesc.setText(item.getDescription());
            ((ViewHolder) viewHolder).dishPrice.setText(context.getResources().getString(R.string.rupee_symbol) + item.getPrice());
            ((ViewHolder) viewHolder).parentLayout.setOnClickListener(v -> {
                onMenuItemClicked(item, v);
            });
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The dish layout is used only for type 1 with an Activity context; otherwise the proceed
        // layout is inflated, so with a non-Activity context every row becomes a proceed holder.
        if (context != null && context instanceof Activity && viewType == MENU_ITEM_VIEW_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_menu_dish_item, parent, false);
            return new ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_tools_buyer_menuitem_new_item, parent, false);
            return new AddMenuItemViewHolder(view);
        }
    }

    /**
     * Views of a dish row, looked up once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout parentLayout;
        private ImageView dishType;
        private RobotoRegularTextView dishName;
        private RobotoRegularTextView dishDesc;
        private RobotoRegularTextView dishPrice;

        public ViewHolder(View v) {
            super(v);
            parentLayout = (LinearLayout) v.findViewById(R.id.parentLayout);
            dishType = (ImageView) v.findViewById(R.id.dishType);
            dishName = (RobotoRegularTextView) v.findViewById(R.id.dishName);
            dishDesc = (RobotoRegularTextView) v.findViewById(R.id.dishDesc);
            dishPrice = (RobotoRegularTextView) v.findViewById(R.id.dishPrice);
        }
    }

    /**
     * Views of a proceed row: two labels and the proceed label.
     */
    public class AddMenuItemViewHolder extends RecyclerView.ViewHolder {
        private RobotoRegularTextView name;
        private RobotoRegularTextView detail;
        private RobotoMediumTextView proceed;

        public AddMenuItemViewHolder(View v) {
            super(v);
            name = (RobotoRegularTextView) v.findViewById(R.id.name);
            detail = (RobotoRegularTextView) v.findViewById(R.id.detail);
            proceed = (RobotoMediumTextView) v.findViewById(R.id.proceed);
        }
    }

}
