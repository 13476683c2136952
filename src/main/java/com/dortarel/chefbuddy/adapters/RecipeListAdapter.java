/*
 * Shows a single list that mixes recipe cards with date header rows. Each item's runtime class
 * selects the view type, the layout and the binding path. getItemViewType returns 1 for
 * RecipeListItem and 2 for anything else. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder and item to match. Any item that is not a RecipeListItem must
 * therefore be a String, or the cast in the date branch throws. On a recipe card, every clickable
 * part opens the recipe details screen for that item's article id.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.responses.RecipeListItem;
import com.dortarel.chefbuddy.ui.interfaces.LikeUnlikeListener;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class RecipeListAdapter extends RecyclerArrayAdapter<Object, RecyclerView.ViewHolder> {

    private Context context;
    private LikeUnlikeListener likeUnlikeListener;
    /**
     * These view-type ids must stay distinct. onCreateViewHolder treats every value other than
     * RECIPE_TYPE as a date row.
     */
    private int RECIPE_TYPE = 1;
    private int DATE_TYPE = 2;

    public RecipeListAdapter(Context context, LikeUnlikeListener likeUnlikeListener) {
        this.context = context;
        this.likeUnlikeListener = likeUnlikeListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is chosen with the same instanceof test that onBindViewHolder uses, so the
        // holder class always matches the cast made there.
        if (getItem(position) instanceof RecipeListItem) {
            return RECIPE_TYPE;
        } else {
            return DATE_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (getItem(position) instanceof RecipeListItem) {
            RecipeListItem recipeListItem = (RecipeListItem) getItem(position);
            RecipeViewHolder viewHolder = (RecipeViewHolder) holder;
            viewHolder.chefName.setText(recipeListItem.getUser_name());

            // A liked recipe shows a filled heart in the primary color. Otherwise it shows
            // vote_heart in profile_font. Both branches set the drawable and the color, so a
            // recycled view keeps neither from an earlier row.
            if (recipeListItem.getIs_liked()) {
                viewHolder.likes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart_filled_33, 0, 0, 0);
                viewHolder.likes.setTextColor(context.getResources().getColor(R.color.primary));
            } else {
                viewHolder.likes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vote_heart, 0, 0, 0);
                viewHolder.likes.setTextColor(context.getResources().getColor(R.color.profile_font));
            }
            viewHolder.chefHub.setText(recipeListItem.getLocation());

            if (recipeListItem.getUser_profile() != null) {
                FoodyBuddyApplication.getInstance().
                        loadImage(viewHolder.chefImg, recipeListItem.getUser_profile(), R.drawable.chef_placeholder);
            } else {
                Glide.clear(viewHolder.chefImg);
                viewHolder.chefImg.setImageResource(R.drawable.chef_placeholder);
            }

            // Both counts default to 0 and keep that value when the server string is null or not
            // numeric, so a bad value shows the bare label.
            int likesCount = 0, commentsCount = 0;

            try {
                likesCount = Integer.parseInt(recipeListItem.getLikes_count());
            } catch (Exception e) {

            }

            try {
                commentsCount = Integer.parseInt(recipeListItem.getTotal_comments());
            } catch (Exception e) {

            }

            // Label examples: 1 gives "1 Like", 12 gives "12 Likes", and 0, a negative value or an
            // unparsable value gives "Likes". The comments label below follows the same rules.
            if (likesCount == 1) {
                viewHolder.likes.setText(likesCount + " Like");
            } else if(likesCount > 0) {
                viewHolder.likes.setText(likesCount + " Likes");
            } else {
                viewHolder.likes.setText("Likes");
            }

            if (commentsCount == 1) {
                viewHolder.comments.setText(commentsCount + " Comment");
            } else if(commentsCount > 0) {
                viewHolder.comments.setText(commentsCount + " Comments");
            } else {
                viewHolder.comments.setText("Comments");
            }

            // A null image clears the view's pending Glide request before the placeholder is set,
            // so a recycled card does not show another recipe's picture.
            if (recipeListItem.getImage() != null) {
                Glide.with(context).load(recipeListItem.getImage()).placeholder(R.drawable.notif_dish_placeholder)
                        .into(viewHolder.recipeImg);
            } else {
                Glide.clear(viewHolder.recipeImg);
                viewHolder.recipeImg.setImageResource(R.drawable.notif_dish_placeholder);
            }

            viewHolder.recipeName.setText(recipeListItem.getTitle());

            // Each lambda captures the RecipeListItem bound here. A tap uses that item's article
            // id, not a position lookup.
            viewHolder.recipeImg.setOnClickListener((view)->onRecipeImageClick(recipeListItem, view));
            viewHolder.recipeName.setOnClickListener((view)->onRecipeNameClick(recipeListItem, view));
            viewHolder.comments.setOnClickListener((view)->onCommentsClick(recipeListItem, view));
            viewHolder.likes.setOnClickListener((view)->onLikesClick(recipeListItem, view));
            viewHolder.parentLayout.setOnClickListener((view)->onParentLayoutClick(recipeListItem, view));
        } else {
            // The cast depends on the invariant that non-recipe items are Strings. The string is
            // shown as the date header text.
            String date = (String) getItem(position);
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            dateViewHolder.otherDaysDate.setText(date);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == RECIPE_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.featured_recipes_item,
                    parent, false);
            return new RecipeViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_other_days_dish_list,
                    parent, false);
            return new DateViewHolder(view);
        }
    }

    /**
     * Holds the recipe card's views. parentLayout is the whole card, so a tap anywhere outside the
     * inner click targets also opens the details.
     */
    public class RecipeViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout parentLayout;
        private ImageView recipeImg;
        private TextView recipeName;
        private TextView likes;
        private TextView comments;
        private ImageView chefImg;
        private TextView chefName;
        private TextView chefHub;

        public RecipeViewHolder(@NonNull View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            recipeImg = itemView.findViewById(R.id.recipeImg);
            recipeName = itemView.findViewById(R.id.recipeName);
            likes = itemView.findViewById(R.id.likes);
            comments = itemView.findViewById(R.id.comments);
            chefImg = itemView.findViewById(R.id.chefImg);
            chefName = itemView.findViewById(R.id.chefName);
            chefHub = itemView.findViewById(R.id.chefHub);
        }
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {

        private TextView otherDaysDate;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            otherDaysDate = itemView.findViewById(R.id.otherDaysDate);
        }
    }

    /**
     * All five click handlers here make the same call. The view argument is not used.
     */
    private void onRecipeImageClick(RecipeListItem recipeListItem, View view) {
        new Navigator(context).gotoRecipeDetailsScreen(recipeListItem.getArticle_id());
    }

    private void onRecipeNameClick(RecipeListItem recipeListItem, View view) {
        new Navigator(context).gotoRecipeDetailsScreen(recipeListItem.getArticle_id());
    }

    private void onCommentsClick(RecipeListItem recipeListItem, View view) {
        new Navigator(context).gotoRecipeDetailsScreen(recipeListItem.getArticle_id());
    }

    private void onLikesClick(RecipeListItem recipeListItem, View view) {
        new Navigator(context).gotoRecipeDetailsScreen(recipeListItem.getArticle_id());
    }

    private void onParentLayoutClick(RecipeListItem recipeListItem, View view) {
        new Navigator(context).gotoRecipeDetailsScreen(recipeListItem.getArticle_id());
    }

}
