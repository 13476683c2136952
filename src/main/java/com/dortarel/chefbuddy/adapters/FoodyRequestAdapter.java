/*
 * Shows one card per dish category, labelled with the category name and a request count in
 * parentheses, plus a description and an icon picked from the numeric category id. Counts start
 * empty and arrive later through addCategoryCountList, which rebinds every card. A tap on a card's
 * ripple layout goes from the holder's onClick to the shared dishClick callback, which opens the
 * request landing page for that category and the hub id held at tap time.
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
import com.dortarel.chefbuddy.retrofit.pojo.CategoryCount;
import com.dortarel.chefbuddy.retrofit.pojo.FilterDishType;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class FoodyRequestAdapter extends RecyclerView.Adapter<FoodyRequestAdapter.ViewHolder> {

    private Context context;
    private ArrayList<FilterDishType> dishTypeList = new ArrayList<>();
    private String hubId;
    private List<CategoryCount> categoryCountList;

    /**
     * One callback instance is shared by all holders; it reads dishTypeList and hubId when the tap
     * happens, so changes made through changeHubId apply to later taps.
     */
    private DishClick dishClick = new DishClick() {
        @Override
        public void onDishCardClick(int position) {
            Navigator navigator = new Navigator(context);

            navigator.goToRequestDishLandingPage(dishTypeList.get(position).getId(), hubId);
        }
    };

    public FoodyRequestAdapter(Context context, ArrayList<FilterDishType> dishTypeList, String hubId) {
        this.dishTypeList = dishTypeList;
        this.context = context;
        this.hubId = hubId;
        this.categoryCountList = new ArrayList<>();
    }

    public void addCategoryCountList(List<CategoryCount> categoryCountList){
        this.categoryCountList = categoryCountList;
        // Every card is rebound because any category's count may have changed.
        notifyDataSetChanged();
    }

    public void changeHubId(String hubId) {
        // No rebind is needed: the hub id is used only when a card is tapped.
        this.hubId = hubId;
    }

    public FilterDishType getItem(int position) {
        return dishTypeList.get(position);
    }

    @Override
    public int getItemCount() {
        return dishTypeList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FilterDishType filterDishType = getItem(position);
        if (filterDishType != null) {
            String count = "0";
            // A null count list is treated like no match, so every card shows 0.
            if(categoryCountList != null) {
                for (CategoryCount categoryCount : categoryCountList) {
                    // The first entry whose category id equals the card's id wins; for id "3" and
                    // an entry with category id "3" and count "12", the label reads Category (12).
                    if (filterDishType.getId().equals(categoryCount.getCategoryId())) {
                        count = categoryCount.getCount();
                        break;
                    }
                }
            }
            holder.dishTypeTextView.setText(dishTypeList.get(position).getCategory() + " (" + count + ")");
            holder.dishDescriptionTextView.setText(dishTypeList.get(position).getDescription());
            // The id is parsed as an integer: ids 1 to 6 get a fixed icon, any other number the
            // placeholder, and a non-numeric id throws NumberFormatException.
            switch (Integer.parseInt(dishTypeList.get(position).getId())) {
                case 1:
                    holder.dishTypeImageView.setImageResource(R.drawable.soup);
                    break;
                case 2:
                    holder.dishTypeImageView.setImageResource(R.drawable.sandwich);
                    break;
                case 3:
                    holder.dishTypeImageView.setImageResource(R.drawable.salad);
                    break;
                case 4:
                    holder.dishTypeImageView.setImageResource(R.drawable.cake);
                    break;
                case 5:
                    holder.dishTypeImageView.setImageResource(R.drawable.cocktail);
                    break;
                case 6:
                    holder.dishTypeImageView.setImageResource(R.drawable.honey);
                    break;
                default:
                    holder.dishTypeImageView.setImageResource(R.drawable.food_menu_place_holder);
                    break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.request_foody_card, parent, false);
        return new ViewHolder(view, dishClick);
    }

    public interface DishClick {
        void onDishCardClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView dishTypeImageView;
        private TextView dishTypeTextView;
        private TextView dishDescriptionTextView;
        private LinearLayout dishCategoryCardsLinearLayout;
        /**
         * Holds the adapter's shared callback, passed in from onCreateViewHolder.
         */
        private final DishClick dishClick;

        public ViewHolder(View v, DishClick dishClick) {
            super(v);
            dishTypeImageView = v.findViewById(R.id.dish_type_image_view);
            dishTypeTextView = v.findViewById(R.id.dish_type_name_text_view);
            dishDescriptionTextView = v.findViewById(R.id.dish_type_item_description);
            dishCategoryCardsLinearLayout = v.findViewById(R.id.foody_request_card_ripple_layout);
            dishCategoryCardsLinearLayout.setOnClickListener(this);
            this.dishClick = dishClick;
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The id check limits handling to the card layout, the only view given this listener,
            // and the position check skips taps on rows being removed or pending a layout.
            if (v.getId() == R.id.foody_request_card_ripple_layout && position != RecyclerView.NO_POSITION) {
                dishClick.onDishCardClick(position);
            }
        }
    }
}
