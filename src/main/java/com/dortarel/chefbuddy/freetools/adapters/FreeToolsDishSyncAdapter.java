/*
 * Lists unsynced dishes, showing a veg or non-veg marker, the name, the description, the price and
 * a check image. The selection state is stored on each FreeToolsUnSyncedDishes object. Because of
 * that, binding a recycled row restores the correct check image from the data. Tapping the check
 * image calls toggleSelection, which notifies the FreeToolsMenuItemsSelectListener and then flips
 * the stored flag.
 */
package com.dortarel.chefbuddy.freetools.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemsSelectListener;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsUnSyncedDishes;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class FreeToolsDishSyncAdapter extends RecyclerArrayAdapter<FreeToolsUnSyncedDishes, RecyclerView.ViewHolder> {

    /**
     * Used to read the rupee symbol resource that is put in front of each price.
     */
    private Context context;
    /**
     * Receives itemSelected or itemUnSelected with the dish object whenever a check image is
     * tapped.
     */
    private FreeToolsMenuItemsSelectListener freeToolsMenuItemsSelectListener;

    public FreeToolsDishSyncAdapter(Context context, FreeToolsMenuItemsSelectListener freeToolsMenuItemsSelectListener) {
        this.context = context;
        this.freeToolsMenuItemsSelectListener = freeToolsMenuItemsSelectListener;
    }


    /**
     * Chooses the callback from the flag's old value, then flips it. A dish with selected=true
     * causes itemUnSelected, shows the unchecked image and ends with selected=false. The listener
     * therefore sees the object before the flag changes.
     */
    private void toggleSelection(FreeToolsUnSyncedDishes data, RecyclerView.ViewHolder holder, View v) {
        if (data.getSelected()) {
            freeToolsMenuItemsSelectListener.itemUnSelected(data);
            ((ViewHolder) holder).itemCheck.setImageResource(R.drawable.unchecked);
        } else {
            freeToolsMenuItemsSelectListener.itemSelected(data);
            ((ViewHolder) holder).itemCheck.setImageResource(R.drawable.checked);
        }
        data.setSelected(!data.getSelected());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       // The price text is the rupee symbol string with the price appended and no separator in
       // between.
       FreeToolsUnSyncedDishes freeToolsUnSyncedDishes = getItem(position);

       // A null veg flag is shown with the non-veg icon, the same as false.
       if (freeToolsUnSyncedDishes.getIsVeg()!=null && freeToolsUnSyncedDishes.getIsVeg()){
           ((ViewHolder) holder).dishType.setImageResource(R.drawable.veg_icon_image);
       }else{
           ((ViewHolder) holder).dishType.setImageResource(R.drawable.non_veg_icon);
       }

       ((ViewHolder) holder).dishName.setText(freeToolsUnSyncedDishes.getName());
       ((ViewHolder) holder).dishDesc.setText(freeToolsUnSyncedDishes.getDescription());
       ((ViewHolder) holder).dishPrice.setText(context.getResources().getString(R.string.rupee_symbol)+freeToolsUnSyncedDishes.getPrice());
        // The check image is set on every bind in both branches. Recycled views would otherwise
        // keep the image of the dish they showed before. The click listener is also replaced on
        // each bind, so it always acts on the dish currently bound.
        if (freeToolsUnSyncedDishes.getSelected()){
            ((ViewHolder) holder).itemCheck.setImageResource(R.drawable.checked);
        }else {
            ((ViewHolder) holder).itemCheck.setImageResource(R.drawable.unchecked);
        }
        ((ViewHolder) holder).itemCheck.setOnClickListener(view -> toggleSelection(freeToolsUnSyncedDishes,holder,view));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View singleItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.free_tools_menu_item_sync_item, parent, false);
        return new ViewHolder(singleItemView);
    }

    /**
     * Holds the marker, text and check image views of one dish row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView dishType;
        private RobotoMediumTextView dishName;
        private RobotoRegularTextView dishDesc;
        private RobotoRegularTextView dishPrice;
        private ImageView itemCheck;

        public ViewHolder(View itemView) {
            super(itemView);

            dishType = itemView.findViewById(R.id.dishType);
            dishName = itemView.findViewById(R.id.dishName);
            dishDesc = itemView.findViewById(R.id.dishDesc);
            dishPrice = itemView.findViewById(R.id.dishPrice);
            itemCheck = itemView.findViewById(R.id.item_check);
        }
    }

}
