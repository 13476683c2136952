/*
 * Shows product cards with product details, chef details, a stock label and a cart control that
 * switches between an add button and a quantity stepper. Cart counts are written straight onto the
 * ProductListDatum items, so a row that is recycled and rebound shows the same stepper state. Each
 * count change is passed to GoodyAddedCartListener.onCartUpdate. A tap on the product body goes to
 * onItemDetailsClick, and a tap on the chef area opens the chef profile through Navigator. Rows
 * whose remaining availability is zero are dimmed, and their product and chef areas are disabled.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleRelativeLayout;
import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.ProductListDatum;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {
    /**
     * The caller's list object is kept as is, so the cart counts this adapter changes on its
     * elements are seen by whoever owns the list.
     */
    private List<ProductListDatum> dataList;
    /**
     * Receives every cart count change and every tap on a product body.
     */
    private GoodyAddedCartListener cartListener;
    private Navigator navigator;
    private Context context;

    public ProductListAdapter(List<ProductListDatum> dataList, Context context, GoodyAddedCartListener cartListener) {
        this.dataList = dataList;
        this.context = context;
        this.cartListener = cartListener;
        // Built from the same context as the toasts and Glide loads, and used only for opening the
        // chef profile.
        navigator = new Navigator(context);
    }




    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Adds one to the cart count while it is below the remaining availability, then shows the
     * stepper and reports the item. For example, with availability 3 and count 2, the count
     * becomes 3; the next tap fails 3 < 3 and only shows the toast.
     */
    private void increaseCartQuantity(int position, ViewHolder holder, View view) {
        if (dataList.get(position).getCartCount() < dataList.get(position).getRemainingAvailability()) {
            holder.addToCartLayout.setVisibility(View.GONE);
            holder.quantityLayout.setVisibility(View.VISIBLE);
            dataList.get(position).setCartCount(dataList.get(position).getCartCount()+1);
            holder.quantityText.setText(String.valueOf(dataList.get(position).getCartCount()));
            cartListener.onCartUpdate(dataList.get(position));
        } else
            Toast.makeText(context, "Maximum value reached", Toast.LENGTH_SHORT).show();
    }

    /**
     * A count above 1 is reduced and the stepper stays. A count of 1 drops to 0 and the add button
     * comes back. The listener is told in both cases, so the host also learns when an item falls
     * to zero.
     */
    private void decreaseCartQuantity(int position, ViewHolder holder, View view) {
        if (dataList.get(position).getCartCount() > 1) {
            dataList.get(position).setCartCount(dataList.get(position).getCartCount()-1);
            holder.addToCartLayout.setVisibility(View.GONE);
            holder.quantityLayout.setVisibility(View.VISIBLE);
            holder.quantityText.setText(dataList.get(position).getCartCount()+"");
            cartListener.onCartUpdate(dataList.get(position));
        } else {
            // The quantity text is not rewritten here, because the stepper that shows it is hidden
            // in this branch.
            dataList.get(position).setCartCount(dataList.get(position).getCartCount()-1);
            holder.addToCartLayout.setVisibility(View.VISIBLE);
            holder.quantityLayout.setVisibility(View.GONE);
            cartListener.onCartUpdate(dataList.get(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every view state is set in both directions in this method, because holders are reused
        // and would otherwise keep the visibility, alpha or background of an earlier row.
        holder.dateText.setText(dataList.get(position).getEndTime());
        holder.titleText.setText(dataList.get(position).getTitle());
        holder.titleText.setMaxLines(2);
        holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
        holder.descText.setText(dataList.get(position).getDescription());
        holder.descText.setMaxLines(2);
        holder.descText.setEllipsize(TextUtils.TruncateAt.END);
        holder.remainingCountText.setText("ONLY " + dataList.get(position).getRemainingAvailability() + " LEFT");
        holder.priceText.setText("Rs " + dataList.get(position).getUnitPrice());
        holder.chefNameText.setText(dataList.get(position).getBuddyName());
        // When the completed-orders value cannot be read as an integer, the exception is caught
        // and the label is made INVISIBLE, so it keeps its space. Only values above 1 get the
        // plural: 5 gives "5 Meals Sold", while 1 and 0 give "Meal Sold".
        try {
            holder.mealSoldText.setVisibility(View.VISIBLE);
            if (Integer.valueOf(dataList.get(position).getBuddyCompletedOrders())>1)
        holder.mealSoldText.setText(dataList.get(position).getBuddyCompletedOrders() +" Meals Sold");
            else
                holder.mealSoldText.setText(dataList.get(position).getBuddyCompletedOrders() +" Meal Sold");

        } catch (Exception e){holder.mealSoldText.setVisibility(View.INVISIBLE); }

        // Any exception while reading or comparing the followers count hides the label the same
        // way. A count above 1 gives the plural, e.g. "3 Followers".
        try {
            holder.followerText.setVisibility(View.VISIBLE);
            if (dataList.get(position).getFollowersCount()>1)
        holder.followerText.setText(dataList.get(position).getFollowersCount() +" Followers");
            else
                holder.followerText.setText(dataList.get(position).getFollowersCount() +" Follower");
        } catch (Exception e){holder.followerText.setVisibility(View.INVISIBLE); }

        // The theme background colour stands in until the thumbnail loads; the chef avatar loads
        // without a transition and uses a drawable placeholder.
        Glide.with(context).load(dataList.get(position).getThumbImage()).placeholder(R.color
                .app_theme_background).into(holder.imageView);
        Glide.with(context).load(dataList.get(position).getBuddyProfile()).dontAnimate().placeholder(R.drawable
                .place_holder).into(holder.chefAvatar);

        // The tag shows only when getIsNew is exactly 1; any other value, or an exception, hides
        // it.
        try {
            if (dataList.get(position).getIsNew() == 1)
                holder.newArrivalTag.setVisibility(View.VISIBLE);
            else
                holder.newArrivalTag.setVisibility(View.GONE);
        } catch (Exception e) {
            holder.newArrivalTag.setVisibility(View.GONE);
        }

        // In a sold-out row the product and chef areas are disabled, the label reads SOLD OUT and
        // gets a black background. The else branch puts back the background saved when the holder
        // was created, since a reused holder may still carry the black one.
        if (dataList.get(position).getRemainingAvailability() == 0){
            holder.itemView.setAlpha(0.6f);
            holder.productLayout.setClickable(false);
            holder.productLayout.setEnabled(false);
            holder.chefLayout.setClickable(false);
            holder.chefLayout.setEnabled(false);
            holder.remainingCountText.setText("SOLD OUT");
            holder.remainingCountText.setBackgroundResource(R.drawable.black_bg);
        }
        else {
            holder.itemView.setAlpha(1.0f);
            holder.productLayout.setClickable(true);
            holder.productLayout.setEnabled(true);
            holder.chefLayout.setClickable(true);
            holder.chefLayout.setEnabled(true);
            holder.remainingCountText.setBackground(holder.remainingCountBackground);
        }

        // The cart control is rebuilt from the count stored on the item, not from earlier view
        // state.
        if(dataList.get(position).getCartCount() > 0){
            holder.addToCartLayout.setVisibility(View.GONE);
            holder.quantityLayout.setVisibility(View.VISIBLE);
            holder.quantityText.setText(String.valueOf(dataList.get(position).getCartCount()));
        } else {
            holder.addToCartLayout.setVisibility(View.VISIBLE);
            holder.quantityLayout.setVisibility(View.GONE);
        }

        // Listeners are attached again on every bind, so each one captures the position of this
        // bind.
        holder.productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cartListener.onItemDetailsClick(dataList.get(position));
            }
        });

        holder.chefLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no chef id, the tap does nothing.
                if(dataList.get(position).getBuddyId() != null) {
                    navigator.goToChefProfileScreen(String.valueOf(dataList.get(position).getBuddyId()));
                }
            }
        });

        holder.addToCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the same limit as increaseCartQuantity. A sold-out row stops here with
                // 0 >= 0 and shows the toast, because the add button itself is not disabled.
                if (dataList.get(position).getCartCount() >= dataList.get(position).getRemainingAvailability()) {
                    Toast.makeText(context, "Maximum value reached", Toast.LENGTH_SHORT).show();
                    return;
                }
                holder.addToCartLayout.setVisibility(View.GONE);
                holder.quantityLayout.setVisibility(View.VISIBLE);
                dataList.get(position).setCartCount(dataList.get(position).getCartCount()+1);
                holder.quantityText.setText(String.valueOf(dataList.get(position).getCartCount()));
                cartListener.onCartUpdate(dataList.get(position));
            }
        });

        holder.increaseQuantityLayout.setOnClickListener(view -> increaseCartQuantity(position,holder,view));
        holder.decreaseQuantityLayout.setOnClickListener(view -> decreaseCartQuantity(position,holder,view));
    }

    @NonNull

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view is inflated with attachToRoot false, because RecyclerView attaches the row
        // itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_list_item_layout,
                viewGroup, false);
        return new ViewHolder(itemView);
    }

    /**
     * Host callbacks: a cart count change with the updated item, and a tap on the product body.
     */
    public interface GoodyAddedCartListener {
        void onCartUpdate(ProductListDatum product);
        void onItemDetailsClick(ProductListDatum product);
    }

    /**
     * Looks up every child view once per inflated row, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView dateText;
        private TextView titleText;
        private TextView descText;
        private TextView remainingCountText;
        private TextView priceText;
        private TextView chefNameText;
        private TextView mealSoldText;
        private TextView followerText;
        private CircleImageView chefAvatar;
        private RelativeLayout productLayout;
        private RelativeLayout chefLayout;
        private LinearLayout addToCartLayout, quantityLayout;
        private MaterialRippleRelativeLayout increaseQuantityLayout,decreaseQuantityLayout;
        private RobotoMediumTextView quantityText;
        private ImageView newArrivalTag;
        /**
         * Holds the stock label's background from the layout, so a row that is no longer sold out
         * can get it back.
         */
        private Drawable remainingCountBackground;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            dateText = view.findViewById(R.id.date_text);
            titleText = view.findViewById(R.id.title);
            descText = view.findViewById(R.id.desc_text);
            remainingCountText = view.findViewById(R.id.count_remaining_text);
            // Read before any bind can swap in the SOLD OUT background, so this is always the
            // background defined in the layout.
            remainingCountBackground = remainingCountText.getBackground();
            priceText = view.findViewById(R.id.amount_text);
            chefNameText = view.findViewById(R.id.chef_name_text);
            mealSoldText = view.findViewById(R.id.meal_count_text);
            followerText = view.findViewById(R.id.follower_count_text);
            chefAvatar = view.findViewById(R.id.chef_avatar);
            productLayout = view.findViewById(R.id.item_layout);
            chefLayout = view.findViewById(R.id.chef_layout);
            addToCartLayout = view.findViewById(R.id.add_to_cart_button);
            quantityLayout = view.findViewById(R.id.quantity_layout);
            increaseQuantityLayout = view.findViewById(R.id.increase_quantity_in_cart);
            decreaseQuantityLayout = view.findViewById(R.id.reduce_quantity_in_cart);
            quantityText = view.findViewById(R.id.item_quantity_in_cart);
            newArrivalTag = view.findViewById(R.id.new_arrival_tag);
        }
    }
}
