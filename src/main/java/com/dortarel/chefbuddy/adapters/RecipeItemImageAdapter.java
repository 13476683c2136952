/*
 * Shows each image URL string held by the base adapter as one image row, loaded through the
 * application's shared image loader.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

/**
 * A horizontal strip of a recipe step's images, used when a step has more than one image.
 */
public class RecipeItemImageAdapter extends RecyclerArrayAdapter<String, RecipeItemImageAdapter.ViewHolder> {

    private Context context;

    public RecipeItemImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Loads the URL at this position into the row's image, giving
        // full_screen_image_placeholder as the placeholder drawable.
        FoodyBuddyApplication.getInstance().loadImage(holder.recipeItemImg, getItem(position), R.drawable.full_screen_image_placeholder);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recipe_item_image, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView recipeItemImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recipeItemImg = itemView.findViewById(R.id.recipeItemImg);
        }
    }
}
