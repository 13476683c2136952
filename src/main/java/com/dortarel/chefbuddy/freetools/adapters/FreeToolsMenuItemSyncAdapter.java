/*
 * Binds a list of menu items into rows that show a veg or non-veg icon, the name, the description
 * and the price. Each row has an add button that opens the dish screen for that item through
 * Navigator. There is one view type, and the adapter keeps only the context, which supplies the
 * price symbol string and builds a Navigator on each tap.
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
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class FreeToolsMenuItemSyncAdapter  extends RecyclerArrayAdapter<FreeToolsPostMenuItemRequestData, RecyclerView.ViewHolder> {

    private Context context;

    public FreeToolsMenuItemSyncAdapter(Context context){
        this.context = context;
    }

    /**
     * Builds a new Navigator from the adapter's context on each tap and passes it the tapped item.
     * The view argument is not used.
     */
    private void openDishActivity(FreeToolsPostMenuItemRequestData alacarteMenuItem, View view){
        Navigator navigator = new Navigator(context);
        navigator.gotoFreeToolsMenuItemToDishActivity(alacarteMenuItem);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderData, int position) {
        final FreeToolsPostMenuItemRequestData data = getItem(position);
        // A null veg flag counts as non-veg, so only an explicit true shows the veg icon.
        if (data.getVeg() != null && data.getVeg())
            ((ViewHolder)holderData).dishType.setImageResource(R.drawable.veg_icon_image);
        else
            ((ViewHolder)holderData).dishType.setImageResource(R.drawable.non_veg_icon);

        ViewHolder holder = (ViewHolder)holderData;
        holder.dishName.setText(data.getName());
        holder.dishDesc.setText(data.getDescription());
        // The price is appended unchanged to the rupee_symbol string, with no rounding.
        holder.dishPrice.setText(context.getResources().getString(R.string.rupee_symbol)+data.getPrice());

        CustomLog.e("Sam >>>", "FreeToolsMenuItemSyncAdapter getSelected() : "+data.getSelected());
        // The listener captures the item from this bind, so a recycled holder opens the item it
        // currently shows.
        holder.addNow.setOnClickListener(view -> openDishActivity(data, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.free_tools_menu_items_sync_item, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView dishType;
        private RobotoRegularTextView dishName;
        private RobotoMediumTextView addNow;
        private RobotoRegularTextView dishDesc;
        private RobotoRegularTextView dishPrice;

        /**
         * Looks up the five child views once per holder so each bind can reuse them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            dishType = itemView.findViewById(R.id.dishType);
            dishName = itemView.findViewById(R.id.dishName);
            addNow = itemView.findViewById(R.id.addNow);
            dishDesc = itemView.findViewById(R.id.dishDesc);
            dishPrice = itemView.findViewById(R.id.dishPrice);
        }
    }
}
