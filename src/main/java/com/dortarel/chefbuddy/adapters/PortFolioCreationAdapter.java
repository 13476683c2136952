/*
 * Lists menu dishes, each with a check icon the user taps to mark it; the mark is kept on each
 * MenuDish through getIsSelected and setSelected, not in the adapter. A tap on the icon goes from
 * ViewHolder.onClick to clickListener.onCHeck, which flips the flag, rebinds the row and calls
 * markListener.onMark. getSelectedMenuItems later collects the marked dishes. Each row also shows
 * the rating change, level badge, bookmark count and price.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;

import java.util.ArrayList;

public class PortFolioCreationAdapter extends RecyclerView.Adapter<PortFolioCreationAdapter.ViewHolder> {

    /**
     * Used as given by the caller; toggling a mark changes these MenuDish objects in place.
     */
    private ArrayList<MenuDish> menuDishes;
    private final Context context;
    private final boolean hideDishes;
    private final MarkListener markListener;

    public PortFolioCreationAdapter(Context context,
                                    boolean hideDishes,
                                    ArrayList<MenuDish> menuDishes,
                                    MarkListener markListener) {
        this.context = context;
        this.hideDishes = hideDishes;
        this.menuDishes = menuDishes;
        this.markListener = markListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_portfolio_menu, parent, false);
        return new ViewHolder(inflate, clickListener);
    }

    /**
     * Only the check icon has a click handler; taps elsewhere on the row do nothing here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView vegIcon, dishLevelIndicator;
        public TextView dishName;
        public TextView dishInfo;
        public ImageView pointsInfoIcon;
        public TextView rating_points;
        public ImageView up_down_arrow;
        public TextView bookMarkCountTV;
        public TextView price;
        private final ClickListener listener;


        public ViewHolder(View itemView, ClickListener clickListener) {
            super(itemView);
            vegIcon = (ImageView) itemView.findViewById(R.id.buddy_landing_veg_non_veg_icon);
            dishName = (TextView) itemView.findViewById(R.id.buddy_landing_dish_name);
            dishLevelIndicator = itemView.findViewById(R.id.buddy_landing_dish_level_indicator);
            up_down_arrow = itemView.findViewById(R.id.buddy_landing_dish_level_indicator_arrow);
            pointsInfoIcon = itemView.findViewById(R.id.buddy_landing_dish_level_info_icon);
            rating_points = itemView.findViewById(R.id.rating_textview);
            dishInfo = itemView.findViewById(R.id.buddy_landing_dish_info);
            bookMarkCountTV = itemView.findViewById(R.id.buddy_landing_bookmark_count);
            price = itemView.findViewById(R.id.dish_price);
            this.listener = clickListener;
            vegIcon.setOnClickListener(ViewHolder.this);
        }


        @Override
        public void onClick(View view) {
            // NO_POSITION is skipped so a tap on a row that is being removed or not yet laid out
            // never reaches the listener.
            if (view.getId() == R.id.buddy_landing_veg_non_veg_icon && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onCHeck(getAdapterPosition());
            }
        }
    }

    /**
     * The check icon shows whether the dish is marked, so it switches image every time onCHeck
     * rebinds the row.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItem(position).getIsSelected())
            holder.vegIcon.setImageResource(R.drawable.check_state_image);
        else
            holder.vegIcon.setImageResource(R.drawable.uncheck_state_image);

        if (getItem(position).getPointsInfo() != null) {
            holder.pointsInfoIcon.setVisibility(View.VISIBLE);
            holder.pointsInfoIcon.setImageResource(R.drawable.info_icon_blue);
        } else holder.pointsInfoIcon.setVisibility(View.GONE);

        // The change in points arrives as a string and must parse as a number. For "-2.5" the row
        // shows the down arrow, "Rating down by 2.5 points" in the primary color; "0" hides both
        // the text and the arrow.
        Float changeInPoints = Float.parseFloat(getItem(position).getChangeInPoints());

        if (changeInPoints == 0) {
            holder.rating_points.setVisibility(View.GONE);
            holder.up_down_arrow.setVisibility(View.GONE);
        } else {
            if (changeInPoints > 0) {
                holder.rating_points.setVisibility(View.VISIBLE);
                holder.up_down_arrow.setVisibility(View.VISIBLE);


                holder.up_down_arrow.setImageResource(R.drawable.ic_arrow_upward_black_24dp_wrapped);
                // Float concatenation keeps a decimal, so "3" is shown as 3.0.
                holder.rating_points.setText("Rating up by " + Math.abs(changeInPoints) + " points");
                holder.rating_points.setTextColor(ContextCompat.getColor(context, R.color.green));
            } else {
                holder.rating_points.setVisibility(View.VISIBLE);
                holder.up_down_arrow.setVisibility(View.VISIBLE);

                holder.up_down_arrow.setImageResource(R.drawable.ic_arrow_downward_green_wrapped);
                holder.rating_points.setText("Rating down by " + Math.abs(changeInPoints) + " points");
                holder.rating_points.setTextColor(ContextCompat.getColor(context, R.color.primary));
            }
        }

        // The level is matched exactly against the three known values; anything else hides the
        // badge.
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
        // The singular suffix is used only when the count string is exactly "1".
        if (getItem(position).getBookmarksCount().equals("1"))
            holder.bookMarkCountTV.setText(getItem(position).getBookmarksCount() + " bookmark");
        else holder.bookMarkCountTV.setText(getItem(position).getBookmarksCount() + " bookmarks");
        // Strips a trailing dot followed only by zeros: "120.00" becomes "120", while "120.50" and
        // "120" stay unchanged.
        holder.price.setText(getItem(position).getNetCost().replaceFirst("\\.0+$", ""));
    }


    @Override
    public int getItemCount() {
        return menuDishes.size();
    }

    /**
     * Returns a new list of the marked dishes in list order; it is empty when none are marked.
     */
    public ArrayList<MenuDish> getSelectedMenuItems() {
        ArrayList<MenuDish> selected = new ArrayList<>();
        for (MenuDish menuDish : menuDishes) {
            if (menuDish.getIsSelected())
                selected.add(menuDish);
        }
        return selected;
    }


    private MenuDish getItem(int position) {
        return menuDishes.get(position);
    }

    /**
     * Flips the mark, rebinds only that row, then tells markListener so the owner can react to the
     * new selection.
     */
    private ClickListener clickListener = new ClickListener() {

        @Override
        public void onCHeck(int position) {
            MenuDish item = getItem(position);
            item.setSelected(!item.getIsSelected());
            notifyItemChanged(position);
            markListener.onMark();
        }
    };

    /**
     * Connects the row's icon tap to the adapter's handler; position is the holder's adapter
     * position.
     */
    public interface ClickListener {
        void onCHeck(int position);

    }

    /**
     * Called after each mark or unmark, once the dish's flag has already changed.
     */
    public interface MarkListener {
        void onMark();
    }
}
