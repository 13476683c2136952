/*
 * Finds the views of one dish list row and turns taps on them into callbacks that carry the row's
 * position. The constructor looks up every view id once. It attaches itself as click listener only
 * to the views that the inflated layout actually contains, so one holder class can serve layouts
 * that hold different subsets of these ids. onClick maps the tapped view's id to a DishClicks
 * call, or to a RequestClicks call for hide and unhide taps. The public fields expose the found
 * views to whatever code fills the row with data.
 */
package com.dortarel.chefbuddy.adapters.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLinearLayout;
import com.dortarel.chefbuddy.R;

/**
 * Each public view field holds the view found for one id, or null when the inflated layout lacks
 * that id. Code that fills the row must null-check any field whose id may be missing from the
 * layout it uses.
 */
public class DishHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView dishDescText;
    public CardView cardView;
    public LinearLayout dishDetailsRippleLayout;
    public TextView dishName;
    public ImageView vegIcon;
    public ImageView requestIcon;
    public ImageView dishLevelIndicator;
    public TextView priceAfterDiscount;
    public TextView priceBeforeDiscount;
    public TextView dishInfo;
    public TextView bookMarkCountTV;
    public ImageView pickUpIcon;
    public ImageView homeDeliveyIcon;
    public FrameLayout chefDetailsRippleLayout;
    public LinearLayout chefDetailsLayout;
    public ImageView chefImage;
    public TextView chefNameTV;
    public TextView chefOrdersTV;
    public TextView chefFollowersTV;
    public TextView deliveryTimeTV;
    public MaterialRippleLinearLayout addToCartRippleLayout;
    public LinearLayout addToCartButton;
    public RelativeLayout increaseQuantityButton;
    public RelativeLayout decreaseQuantityButton;
    public LinearLayout quantityLayout;
    public TextView quantityTextView;
    public LinearLayout transparentLayout;
    public LinearLayout soldOutLayout;
    public LinearLayout deliveryTimeLayout;

    /**
     * Final, so it is assigned exactly once in the constructor, but it may still hold null.
     */
    public final View hideDishesView;
    public TextView downArrowTextView;
    public ImageView dishImageView;
    public LinearLayout requestDishCardLayout;
    public LinearLayout unhideRequestDishCardLayout;
    public LinearLayout hideRequestLayout;
    public ImageView dishTypeImageView;
    public ImageView isBookMarkedImageView;
    public TextView addLabel;
    public ImageView addToCartDrawableImageView;
    public LinearLayout requestLayout;
    public LinearLayout specialDishLayout;
    public LinearLayout requestSignatureDishView;
    public TextView unhideSignatureDishTextView;
    public TextView unhideSignatureDishhintTextView;
    public View lineCountSpace1;
    public View lineCountSpace2;
    public TextView acceptanceRateText;
    public TextView dishLevelText;
    public LinearLayout dishLevelLayout;
    public ImageView dishLevelStar;
    public RelativeLayout chefInfoLayout;
    public RelativeLayout dishInfoLayout;

    /**
     * Receives every dish tap. It is called without a null check, so a holder built with a null
     * listener throws NullPointerException on the first such tap.
     */
    private DishClicks listener;
    /**
     * Optional, and stays null when none is passed. onClick then ends hide and unhide taps at
     * break without forwarding them.
     */
    private RequestClicks requestClicks;

    /**
     * itemView must be the inflated row. All lookups search only inside it, so ids that exist
     * elsewhere on screen are not found.
     */
    public DishHolder(View itemView, DishClicks listener, RequestClicks requestClicks) {
        super(itemView);
        this.listener = listener;
        if (requestClicks != null) {
            this.requestClicks = requestClicks;
        }

        // findViewById returns null for an id that is absent from itemView's hierarchy, so after
        // these lookups any field may be null.
        cardView = itemView.findViewById(R.id.dish_item_card_view);
        dishDetailsRippleLayout = itemView.findViewById(R.id.dish_item_dish_details_ripple_layout);
        dishName = itemView.findViewById(R.id.dish_item_dish_name);
        vegIcon = itemView.findViewById(R.id.dish_item__veg_non_veg_icon);
        requestIcon = itemView.findViewById(R.id.dish_item_request_icon);
        dishLevelIndicator = itemView.findViewById(R.id.dish_item_dish_level_indicator);
        priceAfterDiscount = itemView.findViewById(R.id.dish_item_dish_price_after_discount);
        priceBeforeDiscount = itemView.findViewById(R.id.dish_item_dish_price_before_discount);
        dishInfo = itemView.findViewById(R.id.dish_item_dish_info);
        bookMarkCountTV = itemView.findViewById(R.id.dish_item_bookmark_count);
        pickUpIcon = itemView.findViewById(R.id.dish_item_pick_up_icon);
        homeDeliveyIcon = itemView.findViewById(R.id.dish_item_home_delivery_icon);
        chefDetailsRippleLayout = itemView.findViewById(R.id.dish_item_chef_details_ripple_layout);
        chefDetailsLayout = itemView.findViewById(R.id.dish_item_chef_details_linear_layout);
        chefImage = itemView.findViewById(R.id.dish_item_chef_image);
        chefNameTV = itemView.findViewById(R.id.dish_item_chef_name);
        chefOrdersTV = itemView.findViewById(R.id.dish_item_chef_orders);
        chefFollowersTV = itemView.findViewById(R.id.dish_item_chef_followers);
        deliveryTimeTV = itemView.findViewById(R.id.dish_item_delivery_time_text_view);
        addToCartRippleLayout = itemView.findViewById(R.id.add_to_cart_ripple);
        addToCartButton = itemView.findViewById(R.id.add_to_cart_button);
        increaseQuantityButton = itemView.findViewById(R.id.increase_quantity_in_cart);
        decreaseQuantityButton = itemView.findViewById(R.id.reduce_quantity_in_cart);
        quantityLayout = itemView.findViewById(R.id.quantity_layout);
        quantityTextView = itemView.findViewById(R.id.item_quantity_in_cart);
        transparentLayout = itemView.findViewById(R.id.dish_item_transparent_layout);
        soldOutLayout = itemView.findViewById(R.id.dish_item_sold_out_layout);
        deliveryTimeLayout = itemView.findViewById(R.id.dish_item_delivery_time_layout);

        hideDishesView = itemView.findViewById(R.id.hide_dishes);
        downArrowTextView = itemView.findViewById(R.id.down_arrow_tv);
        dishImageView = itemView.findViewById(R.id.dish_image);
        requestDishCardLayout = itemView.findViewById(R.id.dish_card_layout);
        unhideRequestDishCardLayout = itemView.findViewById(R.id.unhide_dish_layout);
        hideRequestLayout = itemView.findViewById(R.id.hide_req_layout);
        dishTypeImageView = itemView.findViewById(R.id.dish_type);
        isBookMarkedImageView = itemView.findViewById(R.id.is_bookmarked);
        addLabel = itemView.findViewById(R.id.add_label);
        addToCartDrawableImageView = itemView.findViewById(R.id.add_to_cart_imageview);
        requestLayout = itemView.findViewById(R.id.request_button);
        specialDishLayout = itemView.findViewById(R.id.spl_dish_layout);
        requestSignatureDishView = itemView.findViewById(R.id.request_dummy);
        unhideSignatureDishTextView = itemView.findViewById(R.id.unhide_sign_dish);
        unhideSignatureDishhintTextView = itemView.findViewById(R.id.unhide_sign_dish_hint);
        lineCountSpace1 = itemView.findViewById(R.id.lineCount_1_space);
        lineCountSpace2 = itemView.findViewById(R.id.lineCount_2_space);
        acceptanceRateText = itemView.findViewById(R.id.acceptance_rate_text);
        dishLevelText = itemView.findViewById(R.id.chef_level);
        dishLevelLayout = itemView.findViewById(R.id.chef_level_layout);
        dishLevelStar = itemView.findViewById(R.id.dish_level_image);
        chefInfoLayout = itemView.findViewById(R.id.chef_info_layout);
        dishInfoLayout = itemView.findViewById(R.id.dish_info_layout);
        // Each view is wired only when it was found, because calling setOnClickListener on a
        // missing view would throw. All wired views share this holder as their listener, and
        // onClick tells them apart by id.
        if (dishDetailsRippleLayout != null) {
            dishDetailsRippleLayout.setOnClickListener(this);
        }
        if (addToCartRippleLayout != null) {
            addToCartRippleLayout.setOnClickListener(this);
        }
        if (increaseQuantityButton != null) {
            increaseQuantityButton.setOnClickListener(this);
        }
        if (decreaseQuantityButton != null) {
            decreaseQuantityButton.setOnClickListener(this);
        }
        if (chefDetailsRippleLayout != null) {
            chefDetailsRippleLayout.setOnClickListener(this);
        }
        if (deliveryTimeLayout != null) {
            deliveryTimeLayout.setOnClickListener(this);
        }
        // hide_dishes and dish_card_layout get this listener but have no case in onClick. A tap on
        // them is consumed and reaches the switch, which matches no case, so no callback runs.
        if (hideDishesView != null) {
            hideDishesView.setOnClickListener(this);
        }
        if (requestDishCardLayout != null) {
            requestDishCardLayout.setOnClickListener(this);
        }
        if (unhideRequestDishCardLayout != null) {
            unhideRequestDishCardLayout.setOnClickListener(this);
        }
        if (hideRequestLayout != null) {
            hideRequestLayout.setOnClickListener(this);
        }
        if (addToCartButton != null) {
            addToCartButton.setOnClickListener(this);
        }
        if (requestLayout != null) {
            requestLayout.setOnClickListener(this);
        }
        if (isBookMarkedImageView != null) {
            isBookMarkedImageView.setOnClickListener(this);
        }

        if (requestSignatureDishView != null)
            requestSignatureDishView.setOnClickListener(this);

        if (unhideSignatureDishTextView != null)
            unhideSignatureDishTextView.setOnClickListener(this);
        if (dishInfoLayout != null) {
            dishInfoLayout.setOnClickListener(this);
        }
        if (chefInfoLayout != null) {
            chefInfoLayout.setOnClickListener(this);
        }
    }

    /**
     * The position is read on each tap rather than stored at bind time. If items are inserted or
     * removed above this row, the callback still receives the row's current index.
     */
    @Override
    public void onClick(View view) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is being
        // removed or before layout. Such a tap is ignored, as the callbacks read the item there.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // Switching on R.id values compiles only while those ids are constants, as they are in an
        // application module.
        switch (view.getId()) {
            // Four views lead to onAddToCartClick: the add button, its ripple wrapper,
            // request_dummy and request_button. The listener cannot tell which of them was tapped.
            case R.id.add_to_cart_button:
                listener.onAddToCartClick(getAdapterPosition());
                break;
            case R.id.reduce_quantity_in_cart:
                listener.onDecrementClcicked(getAdapterPosition());
                break;
            case R.id.increase_quantity_in_cart:
                listener.onIncrementClick(getAdapterPosition());
                break;
            // dish_info_layout also calls cardClicked, and chef_info_layout also calls
            // onChefLayoutClicked, so each of these callbacks has two tap targets.
            case R.id.dish_item_dish_details_ripple_layout:
                listener.cardClicked(getAdapterPosition());
                break;
            case R.id.add_to_cart_ripple:
                listener.onAddToCartClick(getAdapterPosition());
                break;
            case R.id.dish_item_chef_details_ripple_layout:
                listener.onChefLayoutClicked(getAdapterPosition());
                break;
            case R.id.dish_item_delivery_time_layout:
                listener.onDeliveryTimeClicked(getAdapterPosition());
                break;
            // Hide and unhide taps go to requestClicks rather than listener. unhide_sign_dish
            // below takes the same path as unhide_dish_layout.
            case R.id.unhide_dish_layout:
                if (requestClicks != null) {
                    requestClicks.unHideClick(getAdapterPosition());
                }
                break;

            case R.id.hide_req_layout:
                if (requestClicks != null) {
                    requestClicks.hideClick(getAdapterPosition());
                }
                break;
            // The holder keeps no bookmark state and changes no view here. It only forwards the
            // position.
            case R.id.is_bookmarked:
                listener.onBookMarkDish(getAdapterPosition());
                break;
            case R.id.request_dummy:
                listener.onAddToCartClick(getAdapterPosition());
                break;

            case R.id.unhide_sign_dish:
                if (requestClicks != null) {
                    requestClicks.unHideClick(getAdapterPosition());
                }
                break;
            case R.id.request_button:
                listener.onAddToCartClick(getAdapterPosition());
                break;
            case R.id.chef_info_layout:
                listener.onChefLayoutClicked(getAdapterPosition());
                break;
            case R.id.dish_info_layout:
                listener.cardClicked(getAdapterPosition());
                break;
        }
    }
}
