/*
 * Shows a list of menu dishes and lets the user pick one, with each row showing a veg or non-veg
 * icon, a level badge, the name, content, bookmark count, price and a radio image. A tap on a row
 * or its radio goes from MenuItemHolder to the adapter's dishClick callback. That callback flips
 * the isSelected flag on the previously chosen MenuDish and on the tapped one, rebinds both rows
 * and reports the position to the EventsListener. bindMenuItemHolder draws the radio image from
 * that flag.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class PickSignatureDishAdapter extends RecyclerArrayAdapter<MenuDish, RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM = 0;
    private Context mContext;
    /**
     * Index of the row last passed to onDishSelect, or -1 until the first pick; it is read to flip
     * the old row before the new one is marked.
     */
    private int selectedPosition = -1;
    private final EventsListener eventsListener;

    public PickSignatureDishAdapter(Context mContext, EventsListener eventsListener) {
        this.mContext = mContext;
        this.eventsListener = eventsListener;
    }

    private void bindMenuItemHolder(MenuItemHolder holder, int position) {
        // Only the exact string "non-vegetarian" gets the non-veg icon; any other dish type,
        // including differently cased text, shows the veg icon.
        if (getItem(position).getDishType().equals("non-vegetarian")) {
            holder.vegIcon.setImageResource(R.drawable.non_veg_icon);
        } else {
            holder.vegIcon.setImageResource(R.drawable.veg_icon_image);
        }
        // Every branch sets the badge's visibility because holders are recycled: without VISIBLE a
        // row once bound to an unranked dish would keep its badge hidden, and without GONE a stale
        // badge would stay.
        if (getItem(position).getLevel().equals("GOLD")) {
            holder.dishLevelIndicator.setVisibility(View.VISIBLE);
            holder.dishLevelIndicator.setImageResource(R.drawable.gold_badge);
        } else if(getItem(position).getLevel().equals("SILVER")) {
            holder.dishLevelIndicator.setVisibility(View.VISIBLE);
            holder.dishLevelIndicator.setImageResource(R.drawable.silver_badge);
        } else if (getItem(position).getLevel().equals("BRONZE")) {
            holder.dishLevelIndicator.setVisibility(View.VISIBLE);
            holder.dishLevelIndicator.setImageResource(R.drawable.bronze_badge);
        } else {
            holder.dishLevelIndicator.setVisibility(View.GONE);
        }
        holder.dishName.setText(getItem(position).getName());
        holder.dishInfo.setText(getItem(position).getDishContent());
        holder.bookMarkCountTV.setText(getItem(position).getBookmarksCount());
        // Drops a trailing run of zeros after the point, so "250.00" becomes "250" while "250.50"
        // and "250" are unchanged.
        holder.price.setText(getItem(position).getNetCost().replaceFirst("\\.0+$", ""));

        // The radio image comes from the dish's own flag, so the notifyItemChanged after a flag
        // flips is what updates it on screen.
        if (getItem(position).getIsSelected()) {
            holder.dishRadioImageView.setImageResource(R.drawable.radio_button_checked);
        } else {
            holder.dishRadioImageView.setImageResource(R.drawable.radio_button_unchecked);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MenuItemHolder) {
            bindMenuItemHolder((MenuItemHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_pick_signature_dish, parent, false);
        // Every holder gets the adapter's dishClick; that field initializer ran when the adapter
        // was constructed, so it is already set here.
        return new MenuItemHolder(view, dishClick);
    }

    public class MenuItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView vegIcon;
        public TextView dishName;
        public ImageView dishLevelIndicator;
        public TextView dishInfo;
        public TextView bookMarkCountTV;
        public TextView price;
        public ImageView dishRadioImageView;
        public LinearLayout dishLayout;
        private final DishClick dishClick;

        public MenuItemHolder(View view, DishClick dishClick) {
            super(view);
            vegIcon = view.findViewById(R.id.buddy_landing_veg_non_veg_icon);
            dishName = view.findViewById(R.id.buddy_landing_dish_name);
            dishLevelIndicator = view.findViewById(R.id.buddy_landing_dish_level_indicator);
            dishInfo = view.findViewById(R.id.buddy_landing_dish_info);
            bookMarkCountTV = view.findViewById(R.id.buddy_landing_bookmark_count);
            price= view.findViewById(R.id.dish_price);
            dishRadioImageView = view.findViewById(R.id.radio);
            dishLayout = view.findViewById(R.id.dish_layout);
            this.dishClick = dishClick;
            // The radio and the whole row layout both route to onClick, where both cases make the
            // same onDishSelect call.
            dishRadioImageView.setOnClickListener(this);
            dishLayout.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.radio:
                    dishClick.onDishSelect(getAdapterPosition());
                    break;
                case R.id.dish_layout:
                    dishClick.onDishSelect(getAdapterPosition());
                    break;
            }

        }

        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.radio:
                    dishClick.onDishSelect(getAdapterPosition());
                    return true;
                default:
                    return false;
            }
        }


    }



    public interface EventsListener {
        void dishSelected(int position);
    }

    /**
     * Example: with dish 1 selected, tapping row 3 flips dish 1 off, flips dish 3 on, rebinds both
     * rows and stores 3. Tapping row 3 again flips dish 3 twice, so it stays selected.
     */
    private DishClick dishClick = new DishClick() {
        @Override
        public void onDishSelect(int position) {
            // getAdapterPosition returns NO_POSITION when the holder's item was removed or a
            // layout is pending, and such a tap is dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if(selectedPosition !=-1){
                getItem(selectedPosition).setSelected(!getItem(selectedPosition).getIsSelected());
                notifyItemChanged(selectedPosition);
            }

            getItem(position).setSelected(!getItem(position).getIsSelected());
            notifyItemChanged(position);

            selectedPosition = position;

            eventsListener.dishSelected(position);
        }
    };

    public  interface DishClick {
        void onDishSelect(int position);
    }

    /**
     * IDs equal positions, so an item's ID changes when rows are inserted or removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
