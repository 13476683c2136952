/*
 * Shows up to three recipe cards from the items held by the base RecyclerArrayAdapter, followed by
 * one "view all" card. Both kinds use the same holder and layout, and binding switches between the
 * recipe content and the view-all block. Binding parses the like and comment counts from strings
 * and picks the heart icon and color from the liked flag. Tapping the likes label updates the
 * item's count and flag in place, redraws the label and reports the new state to the
 * LikeUnlikeListener. Tapping a card opens its details through Navigator, and the view-all card
 * starts RecipeListActivity.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.responses.RecipeListItem;
import com.dortarel.chefbuddy.ui.activities.RecipeListActivity;
import com.dortarel.chefbuddy.ui.interfaces.LikeUnlikeListener;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class FeaturedRecipeListAdapter
        extends RecyclerArrayAdapter<RecipeListItem, RecyclerView.ViewHolder> {

    /**
     * Used for color resources, Glide requests, the Navigator and starting RecipeListActivity.
     */
    private Context context;
    /**
     * Called on every like tap with the new liked state and the recipe's article id.
     */
    private LikeUnlikeListener likeUnlikeListener;

    public FeaturedRecipeListAdapter(Context context, LikeUnlikeListener likeUnlikeListener) {
        this.context = context;
        this.likeUnlikeListener = likeUnlikeListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.featured_recipe_item, null);
        return new RecipeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Up to three recipes, then the view-all card. Positions 0 to 2 read items 0 to 2
        // through getItem, and the last position reads nothing.
        return Math.min(items.size(), 3) + 1;
    }

    /**
     * One layout serves both roles: parentLayout holds the recipe content and viewAllLayout holds
     * the view-all card, and binding shows exactly one of them.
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
        private RelativeLayout viewAllLayout;

        public RecipeViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parentLayout);
            recipeImg = itemView.findViewById(R.id.recipeImg);
            recipeName = itemView.findViewById(R.id.recipeName);
            likes = itemView.findViewById(R.id.likes);
            comments = itemView.findViewById(R.id.comments);
            chefImg = itemView.findViewById(R.id.chefImg);
            chefName = itemView.findViewById(R.id.chefName);
            chefHub = itemView.findViewById(R.id.chefHub);
            viewAllLayout = itemView.findViewById(R.id.viewAllLayout);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Recipe positions are those below min(size, 3), and every other position is the view-all
        // card. With 5 items the count is 4: positions 0 to 2 are recipes and position 3 is
        // view-all. With 0 items the count is 1, and only the view-all card shows.
        if (i < Math.min(items.size(), 3)) {

            ((RecipeViewHolder) viewHolder).viewAllLayout.setVisibility(View.GONE);
            ((RecipeViewHolder) viewHolder).parentLayout.setVisibility(View.VISIBLE);

            RecipeListItem item = getItem(i);

            ((RecipeViewHolder) viewHolder).chefName.setText(item.getUser_name());
            // The filled heart with the primary color marks a liked recipe, and the outline heart
            // with profile_font marks the rest. toggleLike applies the same pair after a tap.
            if (item.getIs_liked()) {
                ((RecipeViewHolder) viewHolder).likes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart_filled_33, 0, 0, 0);
                ((RecipeViewHolder) viewHolder).likes.setTextColor(context.getResources().getColor(R.color.primary));
            } else {
                ((RecipeViewHolder) viewHolder).likes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vote_heart, 0, 0, 0);
                ((RecipeViewHolder) viewHolder).likes.setTextColor(context.getResources().getColor(R.color.profile_font));
            }
            ((RecipeViewHolder) viewHolder).chefHub.setText(item.getLocation());

            if (item.getUser_profile() != null) {
                FoodyBuddyApplication.getInstance().loadImage(((RecipeViewHolder) viewHolder).chefImg, item.getUser_profile(), R.drawable.chef_placeholder);
            } else {
                // Clearing cancels any pending load on this recycled view, so an earlier chef's
                // picture cannot arrive after the placeholder is set.
                Glide.clear(((RecipeViewHolder) viewHolder).chefImg);
                ((RecipeViewHolder) viewHolder).chefImg.setImageResource(R.drawable.chef_placeholder);
            }

            // Both counts arrive as strings. A null or unparsable value leaves the count at 0.
            int likesCount = 0, commentsCount = 0;
            try {
                likesCount = Integer.parseInt(item.getLikes_count());
            } catch (Exception e) {
            }

            try {
                commentsCount = Integer.parseInt(item.getTotal_comments());
            } catch (Exception e) {
            }

            // The label is singular only at exactly 1. For example, 1 gives "1 Like", 5 gives "5
            // Likes", and 0 or a negative count gives the bare word "Likes".
            if (likesCount == 1) {
                ((RecipeViewHolder) viewHolder).likes.setText(likesCount + " Like");
            } else if (likesCount > 0) {
                ((RecipeViewHolder) viewHolder).likes.setText(likesCount + " Likes");
            } else {
                ((RecipeViewHolder) viewHolder).likes.setText("Likes");
            }

            if (commentsCount == 1) {
                ((RecipeViewHolder) viewHolder).comments.setText(commentsCount + " Comment");
            } else if (commentsCount > 0) {
                ((RecipeViewHolder) viewHolder).comments.setText(commentsCount + " Comments");
            } else {
                ((RecipeViewHolder) viewHolder).comments.setText("Comments");
            }

            if (item.getImage() != null) {
                Glide.with(context).load(item.getImage()).placeholder(R.drawable.notif_dish_placeholder).into(((RecipeViewHolder) viewHolder).recipeImg);
            } else {
                Glide.clear(((RecipeViewHolder) viewHolder).recipeImg);
                ((RecipeViewHolder) viewHolder).recipeImg.setImageResource(R.drawable.notif_dish_placeholder);
            }
            ((RecipeViewHolder) viewHolder).recipeName.setText(item.getTitle());

            ((RecipeViewHolder) viewHolder).likes.setOnClickListener(view -> {
                // The item is captured at bind time, so the tap changes that same object.
                toggleLike(item, viewHolder, view);
            });

            ((RecipeViewHolder) viewHolder).parentLayout.setOnClickListener(view -> {
                openRecipeDetails(item, view);
            });

        } else {

            ((RecipeViewHolder) viewHolder).viewAllLayout.setVisibility(View.VISIBLE);
            ((RecipeViewHolder) viewHolder).parentLayout.setVisibility(View.GONE);

            ((RecipeViewHolder) viewHolder).viewAllLayout.setOnClickListener(view -> {
                openRecipeList(view);
            });
        }

    }

    /**
     * Adjusts the count from the old liked flag before flipping it. For example, "4" not liked
     * becomes 5, the label shows "5 Likes", the listener gets true and the flag becomes true. "0"
     * while liked stays 0. If parsing fails, count stays 0, the stored string is left untouched
     * and the label shows "Likes".
     */
    private void toggleLike(RecipeListItem recipeListItem, RecyclerView.ViewHolder viewHolder, View view) {
        int count = 0;

        try {
            count = Integer.parseInt(recipeListItem.getLikes_count());
            if (count >= 0 && !recipeListItem.getIs_liked()) {
                count = count + 1;
            } else if (count >= 1 && recipeListItem.getIs_liked()) {
                count = count - 1;
            }
            // This write is inside the try, so the stored count changes only when the old value
            // parsed.
            recipeListItem.setLikes_count(count + "");
        } catch (Exception e) {
        }

        if (count == 1) {
            ((RecipeViewHolder) viewHolder).likes.setText(count + " Like");
        } else if (count > 0) {
            ((RecipeViewHolder) viewHolder).likes.setText(count + " Likes");
        } else {
            ((RecipeViewHolder) viewHolder).likes.setText("Likes");
        }

        // Both the listener argument and the flip below read the old flag, so these lines must
        // stay in this order.
        likeUnlikeListener.likeUnlikeComment(!recipeListItem.getIs_liked(), recipeListItem.getArticle_id());

        recipeListItem.setIs_liked(!recipeListItem.getIs_liked());
        if (recipeListItem.getIs_liked()) {
            ((RecipeViewHolder) viewHolder).likes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.heart_filled_33, 0, 0, 0);
            ((RecipeViewHolder) viewHolder).likes.setTextColor(context.getResources().getColor(R.color.primary));
        } else {
            ((RecipeViewHolder) viewHolder).likes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vote_heart, 0, 0, 0);
            ((RecipeViewHolder) viewHolder).likes.setTextColor(context.getResources().getColor(R.color.profile_font));
        }
    }

    private void openRecipeDetails(RecipeListItem recipeListItem, View view) {
        Navigator navigator = new Navigator(context);
        // Navigator opens the details screen from the article id alone.
        navigator.gotoRecipeDetailsScreen(recipeListItem.getArticle_id());
    }

    private void openRecipeList(View view) {
        // The list screen starts with no extras.
        Intent intent = new Intent(context, RecipeListActivity.class);
        context.startActivity(intent);
    }
}
