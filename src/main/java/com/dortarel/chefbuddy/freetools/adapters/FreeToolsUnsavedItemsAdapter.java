/*
 * Lists menu items that have not been saved yet, one row per FreeToolsPostMenuItemRequestData,
 * showing its name, a numbered label and its price after a rupee symbol. The items come from the
 * RecyclerArrayAdapter base class through getItem. This class only inflates the row layout and
 * fills its text views.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class FreeToolsUnsavedItemsAdapter  extends RecyclerArrayAdapter<FreeToolsPostMenuItemRequestData, RecyclerView.ViewHolder> {

    private Context context;

    public FreeToolsUnsavedItemsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FreeToolsPostMenuItemRequestData item = getItem(position);
        // The cast holds because onCreateViewHolder only ever creates this class's ViewHolder.
        ViewHolder itemHolder = (ViewHolder) holder;

        itemHolder.dishName.setText(item.getName());
        // The label counts rows from 1, so position 0 reads "ITEM 1". The number comes from list
        // order, not from anything stored on the item.
        itemHolder.dishDesc.setText("ITEM "+(position+1));
        // This uses the rupee_symbol string, and the price is concatenated exactly as getPrice
        // returns it, with no formatting.
        itemHolder.dishPrice.setText(context.getResources().getString(R.string.rupee_symbol)+item.getPrice());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.free_tools_unsaved_menu_item, viewGroup, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout parentLayout;
        private RobotoRegularTextView dishName, dishDesc, dishPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            dishName = itemView.findViewById(R.id.dishName);
            dishDesc = itemView.findViewById(R.id.dishDesc);
            dishPrice = itemView.findViewById(R.id.dishPrice);
        }
    }
}
