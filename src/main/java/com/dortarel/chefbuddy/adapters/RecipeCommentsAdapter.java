/*
 * Binds recipe comments into rows: a profile image, a heart icon for the current user's like, the
 * bold author name followed by the comment text, a like count shown only when positive, and the
 * time text. Tapping the heart goes to onLikeClicked, which changes the item's count and liked
 * flag in place, reports the new state through LikeUnlikeListener and redraws the row. Later binds
 * read those changed values, so the row stays consistent when it scrolls back into view.
 */
package com.dortarel.chefbuddy.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.responses.RecipeComments;
import com.dortarel.chefbuddy.ui.interfaces.LikeUnlikeListener;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import org.apache.commons.text.StringEscapeUtils;

public class RecipeCommentsAdapter extends RecyclerArrayAdapter<RecipeComments, RecipeCommentsAdapter.ViewHolder> {
    private Context context;
    /**
     * Receives (newLikedState, commentId) each time a heart is tapped.
     */
    private LikeUnlikeListener likeUnlikeListener;

    public RecipeCommentsAdapter(Context context, LikeUnlikeListener likeUnlikeListener) {
        this.context = context;
        this.likeUnlikeListener = likeUnlikeListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A null profile clears any pending Glide load on this reused view before showing the
        // placeholder, so an earlier row's image cannot arrive on this row.
        if (getItem(position).getUser_profile() != null) {
            FoodyBuddyApplication.getInstance().loadImage(holder.userProfileImage, getItem(position).getUser_profile(),
                    R.drawable.buyer_profile_ph);
        } else {
            Glide.clear(holder.userProfileImage);
            holder.userProfileImage.setImageResource(R.drawable.buyer_profile_ph);
        }

        if (items.get(position).getIs_liked()) {
            // getDrawable(int, Theme) exists only from API 21; older devices use the one-argument
            // form. A null theme resolves the drawable without theming.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.likedOrNot.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_filled_33, null));
            } else {
                holder.likedOrNot.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_filled_33));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.likedOrNot.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_fill_heart, null));
            } else {
                holder.likedOrNot.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_fill_heart));
            }
        }

        holder.likedOrNot.setOnClickListener((view)->onLikeClicked(position, holder, view));

        SpannableStringBuilder spn = new SpannableStringBuilder();
        String chefName = getItem(position).getUser_name();
        // Comment text arrives Java-escaped, so sequences such as a backslash followed by n become
        // real characters before display.
        String commentText = StringEscapeUtils.unescapeJava(getItem(position).getComment());
        SpannableString spStr1 = new SpannableString(chefName);
        // The bold span covers indexes 0 to the name length only. EXCLUSIVE_EXCLUSIVE keeps the
        // appended space and comment from taking on the bold style.
        spStr1.setSpan(new StyleSpan(Typeface.BOLD), 0, chefName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spn.append(spStr1)
                .append(" ")
                .append(commentText);
        try {
            holder.userNCommnent.setText(spn);
        } catch (Exception e) { }

        try {
            // likes_count is a string. A null or non-numeric value throws, and the catch hides the
            // count. For example, "0" hides it and "7" shows "7".
            int likesCount = Integer.parseInt(getItem(position).getLikes_count());
            if (likesCount > 0) {
                holder.likeCount.setVisibility(View.VISIBLE);
                holder.likeCount.setText(likesCount + "");
            } else {
                holder.likeCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.likeCount.setVisibility(View.GONE);
        }

        holder.timeLapsed.setText(getItem(position).getCommented_on());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipe_comments_item,
                parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView userProfileImage;
        private ImageView likedOrNot;
        private TextView userNCommnent;
        private TextView likeCount;
        private TextView timeLapsed;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            userProfileImage = itemView.findViewById(R.id.userProfileImage);
            likedOrNot = itemView.findViewById(R.id.likedOrNot);
            userNCommnent = itemView.findViewById(R.id.userNCommnent);
            likeCount = itemView.findViewById(R.id.likeCount);
            timeLapsed = itemView.findViewById(R.id.timeLapsed);
        }
    }

    /**
     * Count example: "3" while not liked becomes 4 and shows "4". "1" while liked becomes 0 and is
     * hidden. "0" while liked stays 0, because the decrement needs at least 1. A negative value is
     * left unchanged and hidden. If parsing fails, only the count is hidden; the listener call and
     * flag flip below still run.
     */
    private void onLikeClicked(final int position, ViewHolder holder, View view) {
        try {
            int count = Integer.parseInt(getItem(position).getLikes_count());
            if (count >= 0 && !getItem(position).getIs_liked()) {
                count++;
            } else if (count >= 1 && getItem(position).getIs_liked()) {
                count--;
            }
            getItem(position).setLikes_count(""+count);
            if (count > 0) {
                holder.likeCount.setVisibility(View.VISIBLE);
                holder.likeCount.setText(count+"");
            } else {
                holder.likeCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.likeCount.setVisibility(View.GONE);
        }

        // The listener receives the negated flag before setIs_liked flips it. Its argument
        // therefore equals the state the item is about to have.
        likeUnlikeListener.likeUnlikeComment(!getItem(position).getIs_liked(), getItem(position).getComment_id());
        getItem(position).setIs_liked(!getItem(position).getIs_liked());

        // This reads the flag after the flip, so the heart shows the new state, using the same
        // API-level split as onBindViewHolder.
        if (getItem(position).getIs_liked()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.likedOrNot.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_filled_33, null));
            } else {
                holder.likedOrNot.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_filled_33));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.likedOrNot.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_fill_heart, null));
            } else {
                holder.likedOrNot.setImageDrawable(context.getResources().getDrawable(R.drawable.grey_fill_heart));
            }
        }
    }
}
