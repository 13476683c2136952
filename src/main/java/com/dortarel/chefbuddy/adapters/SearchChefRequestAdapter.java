/*
 * Shows chefs who take dish requests as search result rows and opens a chef's request dishes when
 * a row is tapped. onBindViewHolder fills the avatar, name, order count, request-dish count and
 * badge from the ChefDatum at that position. The inner ViewHolder is non-static, so it reads the
 * same chefData and context to start navigation through Navigator.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ChefDatum;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchChefRequestAdapter extends RecyclerView.Adapter<SearchChefRequestAdapter.ViewHolder> {

    private List<ChefDatum> chefData;
    private Context context;

    public SearchChefRequestAdapter(List<ChefDatum> chefData, Context context) {
        this.chefData = chefData;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return chefData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Loads the profile image only when the URL is non-null and non-empty; otherwise the
        // placeholder drawable itself is loaded, so a recycled row does not keep another chef's
        // picture.
        if (chefData.get(position).getBuddyProfile() != null && !chefData.get(position).getBuddyProfile().equals("")) {
            Glide.with(context).load(chefData.get(position).getBuddyProfile())
                    .dontAnimate().placeholder(R.drawable.place_holder).into(holder.chefAvatar);
        } else {
            Glide.with(context).load(R.drawable.place_holder).into(holder.chefAvatar);
        }

        if (chefData.get(position).getBuddyName() != null) {
            holder.chefNameText.setText("Chef " + chefData.get(position).getBuddyName());
        }

        holder.chefNameText.setMaxLines(1);
        holder.chefNameText.setEllipsize(TextUtils.TruncateAt.END);

        if (chefData.get(position).getTotalOrders() != null) {
            // Plural only above 1: 5 gives "5 orders", while 1 and 0 give "1 order" and "0 order";
            // a null total is shown as "0 order". The request-dish count below follows the same
            // rule.
            if (chefData.get(position).getTotalOrders() > 1) {
                holder.orderCountText.setText(chefData.get(position).getTotalOrders() + " orders");
            } else {
                holder.orderCountText.setText(chefData.get(position).getTotalOrders() + " order");

            }
        } else {
            holder.orderCountText.setText("0 order");
        }
        if (chefData.get(position).getRequestDishesCount() != null) {
            if (chefData.get(position).getRequestDishesCount() > 1) {
                holder.requestDishesCountText.setText(chefData.get(position).getRequestDishesCount() + " Dishes on Request");
            } else {
                holder.requestDishesCountText.setText(chefData.get(position).getRequestDishesCount() + " Dish on Request");

            }
        } else {
            holder.requestDishesCountText.setText("0 Dish on Request");
        }

        // The badge needs both a non-empty badge image and a served count above 0, so a chef with
        // a badge but 0 served requests gets none. INVISIBLE keeps the badge's space in the row.
        if (chefData.get(position).getBadgeImg() != null && !chefData.get(position).getBadgeImg().equals("") && chefData.get(position).getRequestServed() != null && chefData.get(position).getRequestServed() > 0) {
            holder.chefLevelLayout.setVisibility(View.VISIBLE);
            Glide.with(context).load(chefData.get(position).getBadgeImg()).placeholder(R.drawable.dish_placeholder).into(holder.chefLevelImage);
            // The served-request count is shown as the badge text.
            holder.chefLevelText.setText(String.valueOf(chefData.get(position).getRequestServed()));
        } else {
            holder.chefLevelLayout.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.request_chef_search_items_layout, parent, false);
        return new ViewHolder(rowView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView chefAvatar;
        private TextView chefNameText, orderCountText, requestDishesCountText;
        private FrameLayout chefLevelLayout;
        private ImageView chefLevelImage;
        private TextView chefLevelText;


        public ViewHolder(View itemView) {
            super(itemView);
            chefAvatar = itemView.findViewById(R.id.chef_avatar);
            chefNameText = itemView.findViewById(R.id.chef_name);
            orderCountText = itemView.findViewById(R.id.order_count_text);
            requestDishesCountText = itemView.findViewById(R.id.request_count_text);

            chefLevelLayout = itemView.findViewById(R.id.chef_level_layout);
            chefLevelImage = itemView.findViewById(R.id.chef_level_image);
            chefLevelText = itemView.findViewById(R.id.chef_level_text);

            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION while the row is removed or the adapter's data is
            // being updated, so such taps are ignored instead of indexing chefData with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Navigator navigator;
            navigator = new Navigator(context);
            // Passes the chef's id, request-dish count, served-request count and badge image, read
            // from chefData at the current adapter position rather than the position given at bind
            // time.
            navigator.gotoChefDishesOnRequestActivity(chefData.get(position).getBuddyId(), chefData.get(position).getRequestDishesCount(), chefData.get(position).getRequestServed(), chefData.get(position).getBadgeImg());
        }
    }
}
