/*
 * Lists dish categories, each row showing a name, a description and an icon picked from the
 * category's numeric id. Tapping a row copies that category's id and name onto the dish held by
 * the current activity, which is either CreateDishActivity or AddDishCategoryAndTagActivity, and
 * then asks that activity to attach its dish-name fragment. In any other activity, the tap does
 * nothing. The list given to the constructor is kept by reference, so later changes to it show up
 * in the adapter once it is notified.
 */
package com.dortarel.chefbuddy.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.pojo.FilterDishType;
import com.dortarel.chefbuddy.ui.activities.AddDishCategoryAndTagActivity;
import com.dortarel.chefbuddy.ui.activities.CreateDishActivity;

import java.util.ArrayList;

public class DishTypeAdapter extends RecyclerView.Adapter<DishTypeAdapter.ViewHolder> {

    /**
     * The empty list is replaced by the constructor argument before any use.
     */
    private ArrayList<FilterDishType> dishTypeList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return dishTypeList.size();
    }

    public DishTypeAdapter(ArrayList<FilterDishType> list) {
        dishTypeList = list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.dishTypeTextView.setText(dishTypeList.get(position).getCategory());
        holder.dishDescriptionTextView.setText(dishTypeList.get(position).getDescription());

        // The id string is parsed as an int: ids 1 to 6 map to fixed icons (for example, "4" gives
        // cake), and any other number gets the placeholder. An id that is not a number throws
        // NumberFormatException during bind.
        switch (Integer.parseInt(dishTypeList.get(position).getId())) {
            case (1):
                holder.dishTypeImageView.setImageResource(R.drawable.soup);
                break;
            case (2):
                holder.dishTypeImageView.setImageResource(R.drawable.sandwich);
                break;
            case (3):
                holder.dishTypeImageView.setImageResource(R.drawable.salad);
                break;
            case (4):
                holder.dishTypeImageView.setImageResource(R.drawable.cake);
                break;
            case (5):
                holder.dishTypeImageView.setImageResource(R.drawable.cocktail);
                break;
            case (6):
                holder.dishTypeImageView.setImageResource(R.drawable.honey);
                break;
            default:
                holder.dishTypeImageView.setImageResource(R.drawable.food_menu_place_holder);
                break;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dish_type_recycler_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        return viewHolder;
    }

    /**
     * This is an inner (non-static) class so that the click handler can read the adapter's
     * dishTypeList.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView dishTypeImageView;
        private TextView dishTypeTextView;
        private TextView dishDescriptionTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // RecyclerView item dish type image view getting assigned.
            dishTypeImageView = (ImageView) itemView.findViewById(R.id.dish_type_image_view);
            // RecyclerView item dish type name text view getting assigned.
            dishTypeTextView = (TextView) itemView.findViewById(R.id.dish_type_name_text_view);
            // RecyclerView item description text view getting assigned.
            dishDescriptionTextView = (TextView) itemView.findViewById(R.id.dish_type_item_description);


            // The whole row is the click target, with this holder as the listener.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the row was removed or the data changed before layout, so there is
            // no item to read and the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The target activity is found at click time through the application's current
            // activity. The dish's category id and name are set before attachDishNameFragment is
            // called.
            if (FoodyBuddyApplication.getCurrentActivityContext() instanceof CreateDishActivity) {
                ((CreateDishActivity) FoodyBuddyApplication.getCurrentActivityContext()).dish.setCategoryId(dishTypeList.get(getAdapterPosition()).getId());
                ((CreateDishActivity) FoodyBuddyApplication.getCurrentActivityContext()).dish.setDishContent(dishTypeList.get(getAdapterPosition()).getCategory());
                ((CreateDishActivity) FoodyBuddyApplication.getCurrentActivityContext()).attachDishNameFragment();
            } else if (FoodyBuddyApplication.getCurrentActivityContext() instanceof AddDishCategoryAndTagActivity) {
                ((AddDishCategoryAndTagActivity) FoodyBuddyApplication.getCurrentActivityContext()).dish.setCategoryId(dishTypeList.get(getAdapterPosition()).getId());
                ((AddDishCategoryAndTagActivity) FoodyBuddyApplication.getCurrentActivityContext()).dish.setDishContent(dishTypeList.get(getAdapterPosition()).getCategory());
                ((AddDishCategoryAndTagActivity) FoodyBuddyApplication.getCurrentActivityContext()).attachDishNameFragment();
            }
        }
    }
}
