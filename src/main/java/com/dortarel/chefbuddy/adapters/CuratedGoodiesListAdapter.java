/*
 * Binds purchasable products as cards with price, stock, seller details and an add-to-cart button
 * that turns into a quantity stepper. At bind time each product's cart count is copied from the
 * entry in globalCartList with the same item id, and that count decides whether the stepper or the
 * add button shows. The add button and the stepper change only the count on the product in
 * dataList and report it through GoodyAddedCartListener.onCartUpdate. Product taps go to
 * onItemDetailsClick, and seller taps open the seller's profile through Navigator. A later bind
 * overwrites a product's count with any matching entry in globalCartList, so that list has to
 * carry the new counts for them to stick.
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

public class CuratedGoodiesListAdapter extends RecyclerView.Adapter<CuratedGoodiesListAdapter.ViewHolder> {

    private Context context;
    private List<ProductListDatum> dataList;
    /**
     * This field is public and stored as the caller's own list, so entries the caller changes are
     * picked up on the next bind. Products are matched to its entries by equality of getItemId.
     */
    public List<ProductListDatum> globalCartList;
    private GoodyAddedCartListener cartListener;
    private Navigator navigator;


    public CuratedGoodiesListAdapter(List<ProductListDatum> dataList, Context context, List<ProductListDatum> globalCartList, GoodyAddedCartListener cartListener){
        this.dataList = dataList;
        this.context = context;
        this.cartListener = cartListener;
        this.globalCartList = globalCartList;
        navigator=new Navigator(context);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every field is written on each bind because holders are recycled and would otherwise
        // keep another product's values. The end time is shown exactly as returned.
        holder.dateText.setText(dataList.get(position).getEndTime());
        holder.titleText.setText(dataList.get(position).getTitle());
        // Title and description are limited to two lines, and anything longer is cut off with a
        // trailing ellipsis.
        holder.titleText.setMaxLines(2);
        holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
        holder.descText.setText(dataList.get(position).getDescription());
        holder.descText.setMaxLines(2);
        holder.descText.setEllipsize(TextUtils.TruncateAt.END);
        // For a remaining availability of 3 this reads "ONLY 3 LEFT". The sold-out branch below
        // replaces it.
        holder.remainingCountText.setText("ONLY "+dataList.get(position).getRemainingAvailability()+" LEFT");
        holder.priceText.setText("Rs "+dataList.get(position).getUnitPrice());
        holder.chefNameText.setText(dataList.get(position).getBuddyName());
        // Any exception thrown while reading or comparing the completed-order count hides the
        // label with INVISIBLE, so it still keeps its space. Only counts above one get the plural:
        // "1 Meal Sold", "4 Meals Sold", and also "0 Meal Sold".
        try {
            // The label is made visible first, so a holder hidden by an earlier failed bind shows
            // it again.
            holder.mealSoldText.setVisibility(View.VISIBLE);
            if(Integer.valueOf(dataList.get(position).getBuddyCompletedOrders()) > 1){
                holder.mealSoldText.setText(dataList.get(position).getBuddyCompletedOrders()+" Meals Sold");
            }else{
                holder.mealSoldText.setText(dataList.get(position).getBuddyCompletedOrders()+" Meal Sold");
            }
        }catch(Exception e) {
            holder.mealSoldText.setVisibility(View.INVISIBLE);
        }
        
        // Same pattern for followers: 1 gives "1 Follower", 12 gives "12 Followers", and an
        // exception hides the label.
        try {
            holder.followerText.setVisibility(View.VISIBLE);
            if(dataList.get(position).getFollowersCount() > 1){
                holder.followerText.setText(dataList.get(position).getFollowersCount()+" Followers");
            }else{
                holder.followerText.setText(dataList.get(position).getFollowersCount()+" Follower");
            }
        }catch (Exception e) {
            holder.followerText.setVisibility(View.INVISIBLE);
        }
        
        // The product thumbnail uses the theme colour as its placeholder. The seller avatar uses a
        // drawable placeholder and skips the transition.
        Glide.with(context).load(dataList.get(position).getThumbImage()).placeholder(R.color.app_theme_background).into(holder.imageView);
        Glide.with(context).load(dataList.get(position).getBuddyProfile()).dontAnimate().placeholder(R.drawable.place_holder).into(holder.chefAvatar);
        
        
        // The new-arrival tag shows only when getIsNew() equals 1. Any other value, or an
        // exception while reading it, removes the tag with GONE.
        try {
            if(dataList.get(position).getIsNew()==1) {
                holder.newArrivalTag.setVisibility(View.VISIBLE);
            }else{
                holder.newArrivalTag.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.newArrivalTag.setVisibility(View.GONE);
        }

        // Zero remaining marks the card sold out. The whole card is dimmed to 60% opacity, the
        // product, seller and add-to-cart areas stop taking taps, and the stock label switches to
        // "SOLD OUT" on a black background.
        if(dataList.get(position).getRemainingAvailability() == 0){
            holder.itemView.setAlpha(0.6f);
            holder.productLayout.setClickable(false);
            holder.productLayout.setEnabled(false);
            holder.chefLayout.setClickable(false);
            holder.chefLayout.setEnabled(false);
            holder.addToCartLayout.setClickable(false);
            holder.addToCartLayout.setEnabled(false);
            holder.remainingCountText.setText("SOLD OUT");
            holder.remainingCountText.setBackgroundResource(R.drawable.black_bg);
        }else{
            // Every property the sold-out branch changes is restored here, including the label
            // background the holder saved from the layout. This stops a recycled sold-out card
            // from staying dimmed or disabled.
            holder.itemView.setAlpha(1);
            holder.productLayout.setClickable(true);
            holder.productLayout.setEnabled(true);
            holder.chefLayout.setClickable(true);
            holder.chefLayout.setEnabled(true);
            holder.addToCartLayout.setClickable(true);
            holder.addToCartLayout.setEnabled(true);
            holder.remainingCountText.setBackground(holder.remainingCountBackground);
        }

        // The card defaults to the add button. The loop below switches to the stepper only when
        // globalCartList has an entry with the same item id and a positive count.
        holder.addToCartLayout.setVisibility(View.VISIBLE);
        holder.quantityLayout.setVisibility(View.GONE);
        for (int i = 0; i < globalCartList.size(); i++) {
            if (globalCartList.get(i).getItemId().equals(dataList.get(position).getItemId())) {
                // The stored count is copied onto this product even when it is zero, so the
                // stepper handlers start from the cart's value.
                dataList.get(position).setCartCount(globalCartList.get(i).getCartCount());
                if (globalCartList.get(i).getCartCount() > 0) {
                    holder.addToCartLayout.setVisibility(View.GONE);
                    holder.quantityLayout.setVisibility(View.VISIBLE);
                    holder.quantityText.setText(String.valueOf(globalCartList.get(i).getCartCount()));
                    // The loop stops at the first positive match. Without the break, a later
                    // non-matching entry would reach the else branch and bring the add button
                    // back.
                    break;
                }
                else {
                    holder.addToCartLayout.setVisibility(View.VISIBLE);
                    holder.quantityLayout.setVisibility(View.GONE);
                }
            }
            else {
                holder.addToCartLayout.setVisibility(View.VISIBLE);
                holder.quantityLayout.setVisibility(View.GONE);
            }

        }
        
        // Listeners are set again on every bind and capture this bind's position, which they use
        // to index dataList when tapped.
        holder.productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartListener.onItemDetailsClick(dataList.get(position));
            }
        });

        holder.chefLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null seller id makes the tap do nothing. Otherwise the id is passed to
                // Navigator as a string.
                if (dataList.get(position).getBuddyId()!=null){
                    navigator.goToChefProfileScreen(String.valueOf(dataList.get(position).getBuddyId()));
                }
                
            }
        });

        holder.addToCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises the count by one, for example from 0 to 1, swaps to the stepper and
                // reports the product to the listener.
                holder.addToCartLayout.setVisibility(View.GONE);
                holder.quantityLayout.setVisibility(View.VISIBLE);
                int count = dataList.get(position).getCartCount();
                dataList.get(position).setCartCount(count+1);
                holder.quantityText.setText(String.valueOf(dataList.get(position).getCartCount()));
                cartListener.onCartUpdate(dataList.get(position));
            }
        });

        holder.increaseQuantityLayout.setOnClickListener(view -> {
            
            increaseQuantity(position, holder, view);
        });
        
        holder.decreaseQuantityLayout.setOnClickListener(view -> {

            decreaseQuantity(position, holder, view);
        });
    }

    /**
     * Raises the count only while it is below the remaining availability. With 3 left, counts 0 to
     * 2 step up. A count of 3 shows a "Maximum value reached" toast and does not notify the
     * listener.
     */
    private void increaseQuantity(int position, ViewHolder holder, View view) {

        if(dataList.get(position).getCartCount() < dataList.get(position).getRemainingAvailability()){
            holder.addToCartLayout.setVisibility(View.GONE);
            holder.quantityLayout.setVisibility(View.VISIBLE);
            int count = dataList.get(position).getCartCount();
            dataList.get(position).setCartCount(count+1);
            holder.quantityText.setText(String.valueOf(dataList.get(position).getCartCount()));
            cartListener.onCartUpdate(dataList.get(position));
        }else{
            Toast.makeText(context, "Maximum value reached", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Lowers the count before checking it, so the listener always receives the new value. From 2
     * the card stays on the stepper showing 1. From 1 it drops to 0 and falls back to the add
     * button.
     */
    private void decreaseQuantity(int position, ViewHolder holder, View view) {

        int count = dataList.get(position).getCartCount();
        dataList.get(position).setCartCount(count-1);

        if(dataList.get(position).getCartCount() >= 1){
            holder.addToCartLayout.setVisibility(View.GONE);
            holder.quantityLayout.setVisibility(View.VISIBLE);

            holder.quantityText.setText(""+dataList.get(position).getCartCount());
            cartListener.onCartUpdate(dataList.get(position));
        }
        else{
            holder.addToCartLayout.setVisibility(View.VISIBLE);
            holder.quantityLayout.setVisibility(View.GONE);
            cartListener.onCartUpdate(dataList.get(position));
        }

    }
    
    
    private void upDateGlobalCartList(ProductListDatum listDatum, int cartCount, int what) {
        switch (what){
            case 0:
                if (globalCartList.size() > 0){
                    for (int i = 0; i < globalCartList.size(); i++) {
                        if (globalCartList.get(i).getItemId().equals(listDatum.getItemId())){
                            globalCartList.get(i).setCartCount(++cartCount);
                            
                        }
                    }
                }
                break;
            case 1:
                for (int i = 0; i < globalCartList.size(); i++) {
                    if (globalCartList.get(i).getItemId().equals(listDatum.getItemId())){
                        globalCartList.get(i).setCartCount(++cartCount);
                    }
                }
                break;
            case 2:
                for (int i = 0; i < globalCartList.size(); i++) {
                    if (globalCartList.get(i).getItemId().equals(listDatum.getItemId())){
                        globalCartList.get(i).setCartCount(--cartCount);
                    }
                }
                break;
        }
    }

    @NonNull
    @Override
    public CuratedGoodiesListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View items = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item_layout, parent, false);
        return new ViewHolder(items);
    }
    
    /**
     * Implemented by the caller: onCartUpdate receives the product after each count change, and
     * onItemDetailsClick receives it when the product area is tapped.
     */
    public interface GoodyAddedCartListener{
        void onCartUpdate(ProductListDatum listDatum);
        void onItemDetailsClick(ProductListDatum listDatum);
    }

    /**
     * Holds the card's views, found once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, newArrivalTag;
        private TextView dateText, titleText, descText, remainingCountText, priceText, chefNameText, mealSoldText, followerText;
        private CircleImageView chefAvatar;
        private RelativeLayout productLayout, chefLayout;
        private LinearLayout addToCartLayout, quantityLayout;
        private RobotoMediumTextView quantityText;
        private MaterialRippleRelativeLayout increaseQuantityLayout, decreaseQuantityLayout;
        private Drawable remainingCountBackground;

        public ViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.image);
            dateText = view.findViewById(R.id.date_text);
            titleText = view.findViewById(R.id.title);
            descText = view.findViewById(R.id.desc_text);
            remainingCountText = view.findViewById(R.id.count_remaining_text);
            // Saves the stock label's background from the layout, so binds can restore it after
            // the sold-out branch swaps in the black one.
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
