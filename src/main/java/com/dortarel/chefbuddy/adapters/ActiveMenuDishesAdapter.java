/*
 * Shows a chef's menu dishes with a live name search. Two lists are kept: the full list, sorted so
 * dishes that are not hidden come first, and a filtered list. getItem and getItemCount read only
 * the filtered list. filter, remove and update each change the full list or the search text, then
 * rebuild the filtered list and refresh the view. Each card's badges, rating change and overlay
 * are set from the dish fields and the pager position.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ActiveMenuDishesAdapter extends RecyclerArrayAdapter<MenuDish, RecyclerView.ViewHolder> {
    private final EventsListener eventsListener;
    private final int pagerPosition;
    /**
     * This is the caller's own list. The constructor sorts it in place, and remove and update
     * change it, so the caller sees those edits.
     */
    private ArrayList<MenuDish> menuDishArrayList;
    /**
     * At first this is the same object as the full list. After the first rebuild it is a separate
     * ArrayList.
     */
    private ArrayList<MenuDish> searchedDishList;
    private String currentSearchedString = "";
    /**
     * Set by the card click listener. It stays -1 until a card is tapped.
     */
    private int selectedPosition = -1;
    private Context mContext;
    private Fragment fragment;

    public ActiveMenuDishesAdapter(Context context, ArrayList<MenuDish> menuDishes, EventsListener mEventsListener,
                                   Fragment fragment, int position) {

        mContext = context;

        eventsListener = mEventsListener;
        this.fragment = fragment;
        this.pagerPosition = position;
        menuDishArrayList = menuDishes;
        // hideComparator is an instance field initializer, so it is already set when this runs.
        // Boolean.compareTo orders false before true, and Collections.sort is stable, so visible
        // dishes come first in their original order.
        Collections.sort(menuDishArrayList, hideComparator);
        searchedDishList = menuDishArrayList;
    }

    private void bindMenuItemHolder(final MenuItemHolder holder, final int position) {
        if (getItem(position).getDishType().equals("non-vegetarian")) {
            holder.vegIcon.setImageResource(R.drawable.non_veg_icon);
        } else {
            holder.vegIcon.setImageResource(R.drawable.veg_icon_image);
        }
        // The activate switch is hidden on every pager page.
        if(pagerPosition != 2) {
            holder.activateDishButton.setVisibility(View.GONE);
        }else {
            holder.activateDishButton.setVisibility(View.GONE);
        }

            if (getItem(position).getPointsInfo() != null ) {
                holder.pointsInfoIcon.setVisibility(View.VISIBLE);
                holder.pointsInfoIcon.setImageResource(R.drawable.info_icon_blue);
            } else {
                holder.pointsInfoIcon.setVisibility(View.GONE);
            }

        // The change in points arrives as text and is parsed as a float. Zero hides the arrow and
        // label. "-2.5" shows a down arrow and "Rating down by 2.5 points", and Math.abs removes
        // the sign.
        Float f=Float.parseFloat(getItem(position).getChangeInPoints());
        if(f==0){
           holder.rating_points.setVisibility(View.GONE);
           holder.up_down_arrow.setVisibility(View.GONE);
        }else if(f>0){                                              //if dish level has been increased(increase in rating for the dish)
            holder.rating_points.setVisibility(View.VISIBLE);
            holder.up_down_arrow.setVisibility(View.VISIBLE);
            holder.up_down_arrow.setImageResource(R.drawable.ic_arrow_upward_black_24dp_wrapped);
            holder.rating_points.setText("Rating up by "+Math.abs(f)+" points");
            holder.rating_points.setTextColor(ContextCompat.getColor(mContext,R.color.green));
        }else{                                                       //if dish level has been decreased(decrease in rating for the dish)
            holder.rating_points.setVisibility(View.VISIBLE);
            holder.up_down_arrow.setVisibility(View.VISIBLE);
            holder.up_down_arrow.setImageResource(R.drawable.ic_arrow_downward_green_wrapped);
            holder.rating_points.setText("Rating down by "+Math.abs(f)+" points");
            holder.rating_points.setTextColor(ContextCompat.getColor(mContext,R.color.primary));
        }


            // Only the exact strings GOLD, SILVER and BRONZE show a badge. Any other level hides
            // it.
            if (getItem(position).getLevel().equals("GOLD")) {
                holder.dishLevelIndicator.setVisibility(View.VISIBLE);
                holder.dishLevelIndicator.setImageResource(R.drawable.gold_badge);
            } else if (getItem(position).getLevel().equals("SILVER")) {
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
        // Only the exact string "1" gets the singular word, so "01" would still read "bookmarks".
        if (getItem(position).getBookmarksCount().equals("1")) {
            holder.bookMarkCountTV.setText(getItem(position).getBookmarksCount() + " bookmark");
        } else {
            holder.bookMarkCountTV.setText(getItem(position).getBookmarksCount() + " bookmarks");
        }
        // The regex removes a trailing run of zeros after the point, so "120.00" becomes "120".
        // "120.50" stays unchanged, because its decimals are not all zeros.
        holder.price.setText(getItem(position).getNetCost().replaceFirst("\\.0+$", ""));
        // The dimming overlay is shown only on pager page 2, and only for hidden dishes.
        if(pagerPosition == 2 && getItem(position).getIsHidden()) {
            holder.transparentLayout.setVisibility(View.VISIBLE);
        }else {
            holder.transparentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Case-insensitive substring match on the dish name. It builds a new list each time, so the
     * full list is never changed by a search.
     */
    private void updateSearchedList(String newText) {
        searchedDishList = new ArrayList<>();
        for (MenuDish resultDish : menuDishArrayList) {
            if (resultDish.getName().toLowerCase().contains(newText.toLowerCase())) {
                searchedDishList.add(resultDish);
            }
        }
    }

    final private Comparator<? super MenuDish> hideComparator = new Comparator<MenuDish>() {
        @Override
        public int compare(MenuDish dish1, MenuDish dish2) {
            return dish1.getIsHidden().compareTo(dish2.getIsHidden());
        }
    };

    public void filter(String newText) {
        // The search text is kept so that remove and update can apply the same filter again after
        // they change the full list.
        currentSearchedString = newText;
        updateSearchedList(newText);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return searchedDishList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MenuItemHolder) {
            bindMenuItemHolder((MenuItemHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_dishes_card, parent, false);
        return new MenuItemHolder(v, dishClick);
    }

    /**
     * Inner holder for one dish card. The card layout, the info icon and the switch all report to
     * onClick, but onClick only handles the card layout's id.
     */
    public class MenuItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public LinearLayout totalLayout;
        public ImageView vegIcon;
        public TextView dishName;
        public ImageView dishLevelIndicator;
        public ImageView up_down_arrow;
        public ImageView pointsInfoIcon;
        public TextView rating_points;
        public TextView dishInfo;
        public TextView bookMarkCountTV;
        public SwitchCompat activateDishButton;
        public TextView price;
        public LinearLayout transparentLayout;
        private final DishClick dishClick;

        public MenuItemHolder(View itemView, DishClick dishClick) {
            super(itemView);
            totalLayout = itemView.findViewById(R.id.menu_dishes_ripple_layout);
            totalLayout.setOnClickListener(this);
            vegIcon = itemView.findViewById(R.id.buddy_landing_veg_non_veg_icon);
            dishName = itemView.findViewById(R.id.buddy_landing_dish_name);
            dishLevelIndicator = itemView.findViewById(R.id.buddy_landing_dish_level_indicator);
            up_down_arrow = itemView.findViewById(R.id.buddy_landing_dish_level_indicator_arrow);
            pointsInfoIcon = itemView.findViewById(R.id.buddy_landing_dish_level_info_icon);
            rating_points = itemView.findViewById(R.id.rating_textview);
            dishInfo = itemView.findViewById(R.id.buddy_landing_dish_info);
            bookMarkCountTV = itemView.findViewById(R.id.buddy_landing_bookmark_count);
            activateDishButton = itemView.findViewById(R.id.activate_dish_button);
            price = itemView.findViewById(R.id.dish_price);
            transparentLayout = itemView.findViewById(R.id.menu_dishes_transparent_layout);

            this.dishClick = dishClick;

            totalLayout.setOnClickListener(this);
            pointsInfoIcon.setOnClickListener(this);
            activateDishButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.menu_dishes_ripple_layout) {
                // getAdapterPosition can be NO_POSITION (-1), which leaves selectedPosition at its
                // starting value.
                dishClick.onDishCardClick(getAdapterPosition());
            }
        }
    }

    public interface DishClick {
        void onDishCardClick(int position);
    }
    public interface EventsListener {
        void swipe();

        void refreshData(MenuDish dish, int position);
        void dishLongPressed(MenuDish result, int adapterPosition);
    }

    private DishClick dishClick = new DishClick() {
        @Override
        public void onDishCardClick(int position) {
                selectedPosition = position;
        }
    };

    @Override
    public MenuDish getItem(int position) {
        // This reads the filtered list, so every position handed out by this adapter is an index
        // into the search results.
        return searchedDishList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so ids change whenever filtering or removal shifts rows.
        return position;
    }

    public void remove(int position, MenuDish menuDish) {
        // The dish is matched by id in the full list, and only the first match is removed. The
        // filtered list is then rebuilt, so the row disappears whether or not a search is active.
        for(int i=0;i<menuDishArrayList.size();i++){
            if(menuDishArrayList.get(i).getId().equals(menuDish.getId())){
                menuDishArrayList.remove(i);
                break;
            }
        }
        updateSearchedList(currentSearchedString);
        notifyDataSetChanged();
    }

    @Override
    public void update(int position, MenuDish replacedMenuDish) {
        // The first dish in the full list with the same id is replaced. The filtered list is
        // rebuilt so the new data shows up under the current search.
        for(int i=0;i<menuDishArrayList.size();i++){
            if(menuDishArrayList.get(i).getId().equals(replacedMenuDish.getId())){
                menuDishArrayList.set(i,replacedMenuDish);
                break;
            }
        }
        updateSearchedList(currentSearchedString);
        notifyDataSetChanged();
    }
}
