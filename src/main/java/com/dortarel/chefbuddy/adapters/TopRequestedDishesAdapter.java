/*
 * Binds a list of per-category dish counts to rows that show the count, the category name and an
 * image, and opens a category landing page when a row is tapped. The adapter keeps the list it is
 * given in the constructor, and the number of rows follows that list's size. On a click, the row's
 * current adapter position selects the item. Its category id is passed as a string to Navigator,
 * together with the hub id read from Preferences.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.RequestDishesCount;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

public class TopRequestedDishesAdapter extends RecyclerView.Adapter<TopRequestedDishesAdapter.ViewHolder> {

    private List<RequestDishesCount> dishDataList;
    private Context context;
    /**
     * Created once per adapter from the constructor's context; it supplies the hub id on every row
     * click.
     */
    private Preferences preferences;

    public TopRequestedDishesAdapter(List<RequestDishesCount> dishDataList, Context context) {
        this.dishDataList = dishDataList;
        this.context = context;
        preferences = new Preferences(context);
    }

    @Override
    public int getItemCount() {
        return dishDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        // Picks singular or plural wording: a count of 2 gives "2 Dishes", while 1, 0 or a
        // negative count gives the "Dish" form, for example "0 Dish".
        if (dishDataList.get(i).getCount() > 1) {
            viewHolder.dishCountText.setText(dishDataList.get(i).getCount() + " Dishes");
        } else {
            viewHolder.dishCountText.setText(dishDataList.get(i).getCount() + " Dish");
        }
        viewHolder.categoryNameText.setText(dishDataList.get(i).getName());
        // Category ids 1 to 6 each set the same drawable; any other id leaves the image unchanged,
        // so a recycled row keeps whatever the previous binding or the layout set.
        switch (dishDataList.get(i).getCategoryId()) {
            case 1:
                viewHolder.categoryImage.setImageResource(R.drawable.app_icon);
                break;
            case 2:
                viewHolder.categoryImage.setImageResource(R.drawable.app_icon);
                break;
            case 3:
                viewHolder.categoryImage.setImageResource(R.drawable.app_icon);
                break;
            case 4:
                viewHolder.categoryImage.setImageResource(R.drawable.app_icon);
                break;
            case 5:
                viewHolder.categoryImage.setImageResource(R.drawable.app_icon);
                break;
            case 6:
                viewHolder.categoryImage.setImageResource(R.drawable.app_icon);
                break;
        }
    }

    @NonNull
    @Override
    public TopRequestedDishesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot set to false lets RecyclerView attach the row itself while
        // the parent's layout params still apply.
        View viewLayout = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.top_request_category_items_layout, viewGroup, false);
        return new ViewHolder(viewLayout);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView categoryImage;
        private TextView dishCountText, categoryNameText, requestServedText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            dishCountText = itemView.findViewById(R.id.category_dish_count);
            categoryNameText = itemView.findViewById(R.id.category_name);
            requestServedText = itemView.findViewById(R.id.request_served_count);
            categoryImage = itemView.findViewById(R.id.category_image);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A holder whose item was removed, or is not yet laid out, reports NO_POSITION;
            // returning early keeps -1 from being used as a list index.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            new Navigator(context).goToRequestDishLandingPage(String.valueOf(dishDataList.get(pos).getCategoryId()), preferences.getHubID());
        }
    }
}
