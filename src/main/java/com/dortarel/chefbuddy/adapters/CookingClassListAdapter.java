/*
 * Binds cooking-class records to RecyclerView rows and lets the user choose seat quantities
 * directly from the list. onBindViewHolder fills each row from the record at its position and dims
 * and disables rows with no seats left. It routes row-body taps to the listener's details
 * callback, chef-area taps to the navigator's profile screen, and the add and +/- controls to the
 * quantity helpers. The helpers write the new count into the shared record with setCartCount,
 * update the visible row and report the record through onCartUpdate. The records therefore carry
 * the cart state that each row shows again when it is rebound.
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
import com.dortarel.chefbuddy.retrofit.pojo.ClassStoreListDatum;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CookingClassListAdapter extends RecyclerView.Adapter<CookingClassListAdapter.ViewHolder> {

    /**
     * The caller's list object is kept as is, and records are changed in place, so cart counts set
     * here are visible to whoever owns the list.
     */
    private List<ClassStoreListDatum> dataList;
    private Context context;
    /**
     * Called for every cart count change and every details tap without a null check, so a listener
     * has to be passed in.
     */
    private ClassAddedCartListener classAddedCartListener;
    private Navigator navigator;

    public CookingClassListAdapter(List<ClassStoreListDatum> data, Context context, ClassAddedCartListener listener) {
        this.dataList = data;
        this.context = context;
        this.classAddedCartListener = listener;
        // Built once from the adapter's context and used only by the chef-area click.
        navigator = new Navigator(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_store_list_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.titleText.setText(dataList.get(position).getTitle());
        // The title is capped at two lines with an ellipsis, and setSpace then reacts to the final
        // line count, which can be 1 or 2.
        holder.titleText.setMaxLines(2);
        holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
        // Spacer visibility depends on how many lines the title wraps to, so it is decided after
        // layout rather than here.
        setSpace(holder.titleText ,holder.space_1, holder.space_2);


        // The three fields are joined with " . ", for example "Downtown . 2 hrs . English".
        String detailsText = dataList.get(position).getLocality() + " . " + dataList.get(position).getDuration() + " . " + dataList.get(position).getLanguage();
        holder.infoText.setText(detailsText);

        // For example, 5 gives "5 SEATS LEFT"; the sold-out branch below replaces this text when
        // the count is 0.
        String remainingText = dataList.get(position).getRemainingAvailability() + " SEATS LEFT";
        holder.remainingCountText.setText(remainingText);

        holder.priceText.setText("Rs " + dataList.get(position).getUnitPrice());

        String dateMonthText = dataList.get(position).getStartTime();

        holder.dateText.setText(dateMonthText);

        holder.chefNameText.setText(dataList.get(position).getBuddyName());

        // Any exception while reading or converting the order count hides the label with
        // INVISIBLE, which keeps its space in the row. Counts above 1 take the plural, so 0 and 1
        // read "0 Meal Sold" and "1 Meal Sold".
        try {
            holder.mealSoldText.setVisibility(View.VISIBLE);
            if (Integer.valueOf(dataList.get(position).getBuddyCompletedOrders()) > 1)
                holder.mealSoldText.setText(dataList.get(position).getBuddyCompletedOrders() + " Meals Sold");
            else
                holder.mealSoldText.setText(dataList.get(position).getBuddyCompletedOrders() + " Meal Sold");
        }catch (Exception ex){
            holder.mealSoldText.setVisibility(View.INVISIBLE);
        }

        // Same pattern as the meal count: a count above 1 gives "Followers", 0 or 1 gives
        // "Follower", and any exception leaves the label invisible but still taking space.
        try {

            holder.followerText.setVisibility(View.VISIBLE);
            if (dataList.get(position).getFollowersCount() > 1)
                holder.followerText.setText(dataList.get(position).getFollowersCount() + " Followers");
            else
                holder.followerText.setText(dataList.get(position).getFollowersCount() + " Follower");
        }catch (Exception ex){
            holder.followerText.setVisibility(View.INVISIBLE);
        }


        // Set image in image view
        Glide.with(context).load(dataList.get(position).getThumbImage())
                .placeholder(R.color.app_theme_background).into(holder.imageView);

        // dontAnimate shows the avatar without Glide's transition, and the placeholder fills the
        // circle until the image arrives.
        Glide.with(context)
                .load(dataList.get(position).getBuddyProfile())
                .dontAnimate()
                .placeholder(R.drawable.place_holder)
                .into(holder.chefAvatar);

        // In case out of stock, disable the click of the view
        if(dataList.get(position).getRemainingAvailability() == 0) {
            // With zero seats the row is drawn at 60% opacity, both tap areas are disabled, and
            // the badge switches to SOLD OUT on a black background.
            holder.itemView.setAlpha(0.6f);
            holder.productLayout.setClickable(false);
            holder.productLayout.setEnabled(false);
            holder.chefLayout.setClickable(false);
            holder.chefLayout.setEnabled(false);
            holder.remainingCountText.setText("SOLD OUT");
            holder.remainingCountText.setBackgroundResource(R.drawable.black_bg);
        }
        // In case in stock, enable the click of the view and make possible the view of the details
        else {
            // Holders are reused across positions, so this branch restores every property the
            // sold-out branch changes, including the badge background saved when the holder was
            // built.
            holder.itemView.setAlpha(1.0f);
            holder.remainingCountText.setBackground(holder.remainingDefaultBackground);
            holder.productLayout.setClickable(true);
            holder.productLayout.setEnabled(true);
            holder.chefLayout.setClickable(true);
            holder.chefLayout.setEnabled(true);
        }

        // Set the cart layout
        if (dataList.get(position).getCartCount() > 0) {
            // A record with any seats in the cart shows the stepper with its count instead of the
            // add button; the else branch resets this for recycled holders.
            holder.addToCartLayout.setVisibility(View.GONE);
            holder.quantityLayout.setVisibility(View.VISIBLE);
            holder.quantityText.setText(String.valueOf(dataList.get(position).getCartCount()));
        } else {
            holder.addToCartLayout.setVisibility(View.VISIBLE);
            holder.quantityLayout.setVisibility(View.GONE);
        }

        // For each item listener
        holder.productLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener gets the record at the position captured when this row was bound.
                classAddedCartListener.onItemDetailsClick(dataList.get(position));
            }
        });

        holder.chefLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The profile opens only when the record has a chef id, which is passed on as a
                // string.
                if (dataList.get(position).getBuddyId() != null) {
                    navigator.goToChefProfileScreen(String.valueOf(dataList.get(position).getBuddyId()));
                }
            }
        });

        // For add to the cart listener
        holder.addToCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This repeats the sold-out check because this button is not among the views the
                // sold-out branch disables.
                if (dataList.get(position).getRemainingAvailability() == 0) return;
                holder.addToCartLayout.setVisibility(View.GONE);
                holder.quantityLayout.setVisibility(View.VISIBLE);
                int cartCount = dataList.get(position).getCartCount();
                // The count is incremented from whatever the record holds, usually 0 → 1 here,
                // because the button only shows when the count is 0.
                dataList.get(position).setCartCount(cartCount + 1);
                holder.quantityText.setText(String.valueOf(dataList.get(position).getCartCount()));

                classAddedCartListener.onCartUpdate(dataList.get(position));
            }
        });

        // For +/- listener
        holder.increaseQuantityLayout.setOnClickListener(view -> increaseCartQuantity(position, holder,view));

        // Both stepper buttons pass the bound position and holder, so the helpers update the same
        // record and row that were bound.
        holder.decreaseQuantityLayout.setOnClickListener(view -> decreaseCartQuantity(position, holder,view));
    }

    /**
     * Adds one seat only while the cart count is below the seats left. For example, with 3 left,
     * taps move 0→1→2→3, and a tap at 3 only shows the toast; it changes nothing and does not call
     * the listener.
     */
    private void increaseCartQuantity(int position, ViewHolder holder, View v) {
        if (dataList.get(position).getCartCount() < dataList.get(position).getRemainingAvailability()) {
            holder.addToCartLayout.setVisibility(View.GONE);
            holder.quantityLayout.setVisibility(View.VISIBLE);

            int cartCount = dataList.get(position).getCartCount();
            dataList.get(position).setCartCount(cartCount + 1);
            holder.quantityText.setText(String.valueOf(dataList.get(position).getCartCount()));

            classAddedCartListener.onCartUpdate(dataList.get(position));
        } else {
            Toast.makeText(context, "Maximum value reached", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes one seat and reports the change in both branches. From above 1, for example 3→2, the
     * stepper stays visible; from 1 the count becomes 0 and the row switches back to the add
     * button.
     */
    private void decreaseCartQuantity(int position, ViewHolder holder, View v) {
        if (dataList.get(position).getCartCount() > 1) {

            int cartCount = dataList.get(position).getCartCount();
            dataList.get(position).setCartCount(cartCount - 1);

            holder.addToCartLayout.setVisibility(View.GONE);
            holder.quantityLayout.setVisibility(View.VISIBLE);

            holder.quantityText.setText(dataList.get(position).getCartCount() + "");
            classAddedCartListener.onCartUpdate(dataList.get(position));
        } else {
            int cartCount = dataList.get(position).getCartCount();
            dataList.get(position).setCartCount(cartCount - 1);

            holder.addToCartLayout.setVisibility(View.VISIBLE);
            holder.quantityLayout.setVisibility(View.GONE);

            classAddedCartListener.onCartUpdate(dataList.get(position));
        }
    }

    private void setSpace(TextView tv,View space , View space_2) {
        // The line count is only known once the title has been laid out. A one-line title shows
        // both spacers, and a two-line title hides the second one.
        tv.post(new Runnable() { //.post() runs after the view have been created
            @Override
            public void run() {
                if (tv.getLineCount() == 1) {
                    space.setVisibility(View.VISIBLE);
                    space_2.setVisibility(View.VISIBLE);
                } else {
                    space.setVisibility(View.VISIBLE);
                    space_2.setVisibility(View.GONE);
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        // One row per record in the list passed to the constructor.
        return dataList.size();
    }

    /**
     * Implemented by the screen that hosts the list; both methods receive the record itself, not
     * its position.
     */
    public interface ClassAddedCartListener {
        void onCartUpdate(ClassStoreListDatum product);
        void onItemDetailsClick(ClassStoreListDatum product);
    }

    /**
     * Looks up every child view once per inflated row so that binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView priceText;
        private TextView dateText;
        private TextView chefNameText;
        private CircleImageView chefAvatar;
        private TextView localityText, durationText, languageText;
        private TextView titleText, infoText, remainingCountText;
        private Drawable remainingDefaultBackground;
        private TextView mealSoldText, followerText;
        private RelativeLayout productLayout, chefLayout;
        private LinearLayout addToCartLayout, quantityLayout;
        private RobotoMediumTextView quantityText;
        private View space_1, space_2;
        private MaterialRippleRelativeLayout increaseQuantityLayout, decreaseQuantityLayout;

        public ViewHolder(View view) {
            super(view);

            imageView               = view.findViewById(R.id.image);
            dateText                = view.findViewById(R.id.date_text);
            titleText               = view.findViewById(R.id.title);
            localityText            = view.findViewById(R.id.locality_text);
            durationText            = view.findViewById(R.id.duration_text);
            languageText            = view.findViewById(R.id.language_text);
            remainingCountText      = view.findViewById(R.id.count_remaining_text);
            // The badge background is saved right after lookup, before any bind can replace it
            // with the sold-out drawable, so in-stock rows can restore it.
            remainingDefaultBackground = remainingCountText.getBackground();
            priceText               = view.findViewById(R.id.amount_text);
            chefNameText            = view.findViewById(R.id.chef_name_text);
            mealSoldText            = view.findViewById(R.id.meal_count_text);
            followerText            = view.findViewById(R.id.follower_count_text);
            infoText                = view.findViewById(R.id.info_text);
            chefAvatar              = view.findViewById(R.id.chef_avatar);
            space_1                 = view.findViewById(R.id.extra_space_1);
            space_2                 = view.findViewById(R.id.extra_space_2);
            productLayout           = view.findViewById(R.id.item_layout);
            chefLayout              = view.findViewById(R.id.chef_layout);
            addToCartLayout         = view.findViewById(R.id.add_to_cart_button);
            quantityLayout          = view.findViewById(R.id.quantity_layout);
            increaseQuantityLayout  = view.findViewById(R.id.increase_quantity_in_cart);
            decreaseQuantityLayout  = view.findViewById(R.id.reduce_quantity_in_cart);
            quantityText            = view.findViewById(R.id.item_quantity_in_cart);
        }
    }
}
