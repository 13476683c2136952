/*
 * Shows a list of chefs, each row with an avatar, a name, up to two cuisine labels and counts of
 * members and meals sold. Each field is set on both its present and absent branch, so a recycled
 * row shows none of a previous chef's values. Tapping a row opens that chef's profile, using the
 * position read at click time to look up the buddy id.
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
import com.dortarel.chefbuddy.retrofit.pojo.PkChef;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.List;

public class FoodyOnboardingPKAdapter extends RecyclerView.Adapter<FoodyOnboardingPKAdapter.ViewHolder> {

  private List<PkChef> pkChefList;
  private Context context;
  private Navigator navigator;

  public FoodyOnboardingPKAdapter(List<PkChef> pkChefList, Context context) {
    this.pkChefList = pkChefList;
    this.context = context;
    this.navigator = new Navigator(context);
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView chefAvatar;
    private TextView chefName;
    private LinearLayout cuisineLayout;
    private LinearLayout pkInfoLayout;
    private TextView cuisine1Text;
    private TextView cuisine2Text;
    private TextView memberCountText;
    private TextView mealCountText;

    public ViewHolder(View itemView) {
      super(itemView);
      chefAvatar = itemView.findViewById(R.id.chef_avatar);
      chefName = itemView.findViewById(R.id.chef_name);
      cuisineLayout = itemView.findViewById(R.id.cuisines_layout);
      pkInfoLayout = itemView.findViewById(R.id.pk_info_layout);
      cuisine1Text = itemView.findViewById(R.id.cuisine_1);
      cuisine2Text = itemView.findViewById(R.id.cuisine_2);
      memberCountText = itemView.findViewById(R.id.member_count_text);
      mealCountText = itemView.findViewById(R.id.meal_count_text);

      // The listener is attached once per holder rather than per bind, so the click handler must
      // resolve the chef from the current adapter position.
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      int position = getAdapterPosition();
      // NO_POSITION is returned while the row is being removed or the data changed without a new
      // layout yet; such clicks are ignored.
      if (position == RecyclerView.NO_POSITION) {
        return;
      }

      navigator.goToChefProfileScreen(String.valueOf(pkChefList.get(position).getBuddyId()));
    }
  }

  @Override
  public int getItemCount() {
    return pkChefList.size();
  }

  @Override
  public void onBindViewHolder(@NonNull FoodyOnboardingPKAdapter.ViewHolder holder, int position) {

    // The image loads only for a non-null, non-empty URL, with a placeholder shown while it loads.
    // Otherwise the avatar shows the placeholder.
    if (pkChefList.get(position).getProfileImage() != null &&
        !pkChefList.get(position).getProfileImage().equals("")) {
      // Glide.with ties this request to the adapter's context.
      Glide
          .with(context)
          .load(pkChefList.get(position).getProfileImage())
          .placeholder(R.drawable.buddy_placeholder)
          .into(holder.chefAvatar);
    } else {
      // Clearing cancels any load started by an earlier bind of this holder, which could otherwise
      // finish later and replace the placeholder.
      Glide.clear(holder.chefAvatar);
      holder.chefAvatar.setImageResource(R.drawable.buddy_placeholder);
    }

    // A null or empty name clears the text.
    if (pkChefList.get(position).getBuddyName() != null &&
        !pkChefList.get(position).getBuddyName().equals("")) {
      holder.chefName.setText(pkChefList.get(position).getBuddyName());
    } else {
      holder.chefName.setText("");
    }
    
    if (pkChefList.get(position).getCuisine() != null &&
        pkChefList.get(position).getCuisine().size() > 0) {

          holder.cuisineLayout.setVisibility(View.VISIBLE);

          // Only the first two cuisines are shown: a list of three shows entries 0 and 1, while a
          // single entry hides the second label with GONE.
          if (pkChefList.get(position).getCuisine().size() >= 2) {
            holder.cuisine1Text.setVisibility(View.VISIBLE);
            holder.cuisine2Text.setVisibility(View.VISIBLE);

            holder.cuisine1Text.setText(pkChefList.get(position).getCuisine().get(0));
            holder.cuisine2Text.setText(pkChefList.get(position).getCuisine().get(1));
          }
          else {
            holder.cuisine1Text.setVisibility(View.VISIBLE);
            holder.cuisine1Text.setText(pkChefList.get(position).getCuisine().get(0));
            holder.cuisine2Text.setVisibility(View.GONE);
          }
    }
    else {
      // INVISIBLE keeps the layout's space when a chef has no cuisines, unlike GONE.
      holder.cuisineLayout.setVisibility(View.INVISIBLE);
    }

    // Counts are cleared when null. For example, 12 users gives "12 Joined" and 40 orders gives
    // "40 Meals Sold".
    if (pkChefList.get(position).getPkUsers() != null) {
      holder.memberCountText.setText(pkChefList.get(position).getPkUsers() + " Joined");
    } else {
      holder.memberCountText.setText("");
    }

    if (pkChefList.get(position).getOrders() != null) {
      holder.mealCountText.setText(pkChefList.get(position).getOrders() + " Meals Sold");
    } else {
      holder.mealCountText.setText("");
    }
  }

  @NonNull
  @Override
  public FoodyOnboardingPKAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.popular_pk_item_layout, parent, false);

    return new ViewHolder(v);
  }
}
