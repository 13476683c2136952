/*
 * Binds the users who liked a recipe into rows that show each user's profile image and name.
 * Profile images go through the application's loadImage helper with buyer_profile_ph as the
 * placeholder drawable. Rows have no click handling.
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
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.responses.RecipeLikedUsers;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class RecipeLikedUsersAdapter extends RecyclerArrayAdapter<RecipeLikedUsers, RecipeLikedUsersAdapter.ViewHolder> {
    private Context context;

    public RecipeLikedUsersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The profile value is passed on with no null check, and buyer_profile_ph is the
        // placeholder drawable given to the helper.
        FoodyBuddyApplication.getInstance().loadImage(holder.userImageView,
                getItem(position).getUser_profile(), R.drawable.buyer_profile_ph);
        holder.userName.setText(getItem(position).getUser_name());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.liked_users_item,
                parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the image and name views, looked up once per inflated row so later binds skip
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView userImageView;
        private TextView userName;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            userImageView = itemView.findViewById(R.id.userImageView);
            userName = itemView.findViewById(R.id.userName);
        }
    }

}
