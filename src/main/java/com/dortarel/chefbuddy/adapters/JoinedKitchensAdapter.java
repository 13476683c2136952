/*
 * Shows the user's joined private kitchens in a RecyclerView as one "Joined Already" header row
 * followed by one card per kitchen from the inherited items list. Adapter position 0 is the header
 * and position n shows item n-1, so binding and kitchen clicks subtract one before reading an
 * item. Each card holder sends taps on its more-options icon and kitchen layout to the adapter's
 * own listener. That listener opens the chef profile itself and hands more-options taps to the
 * OnViewClickListener given at construction.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchen;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class JoinedKitchensAdapter extends RecyclerArrayAdapter<PrivateKitchen, RecyclerView.ViewHolder> {

    /**
     * Outer callback set once in the constructor; only more-options taps reach it.
     */
    private OnViewClickListener viewClickListener;
    private Context context;
    /**
     * Header type is returned for position 0 and the kitchen type for every other position;
     * onCreateViewHolder picks the layout from these two values.
     */
    private int VIEW_TYPE_HEADER = 0;
    private int VIEW_TYPE_KITCHEN = 1;
    /**
     * SDK level is read once per adapter and decides below whether outline clipping can be called.
     */
    private int sdk = Build.VERSION.SDK_INT;

    /**
     * The header counts only when there is at least one kitchen, so a null or empty list gives 0
     * rows and no lone header. For example, 3 kitchens give 4 rows.
     */
    public int getItemCount() {

        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size() + 1;
    }

    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else {
            return VIEW_TYPE_KITCHEN;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Kitchen cards use ViewHolder and anything else is the header holder. The position is
        // shifted to index the items, so adapter position 1 binds item 0.
        if (viewHolder instanceof ViewHolder) {
            PrivateKitchen privateKitchen = getItem(position - 1);

            ViewHolder holder = (ViewHolder) viewHolder;
            holder.chefNameTextView.setText(context.getString(R.string.chef_name, privateKitchen.getBuddyName()));

            // Counts arrive as strings. A null count hides its block with INVISIBLE, so the block
            // keeps its space and the card does not reflow.
            if (privateKitchen.getMealsSold() != null) {
                holder.mealsSoldLayout.setVisibility(View.VISIBLE);
                holder.mealsSoldTextView.setText(privateKitchen.getMealsSold());
                // Only exactly "1" passes an empty suffix to meals_sold_count; every other value,
                // "0" included, passes "s".
                if (privateKitchen.getMealsSold().equals("1")) {
                    holder.mealsSoldHintTextView.setText(context.getString(R.string.meals_sold_count, ""));
                } else {
                    holder.mealsSoldHintTextView.setText(context.getString(R.string.meals_sold_count, "s"));
                }
            } else {
                holder.mealsSoldLayout.setVisibility(View.INVISIBLE);
            }

            if (privateKitchen.getMembersCount() != null) {
                holder.membersLayout.setVisibility(View.VISIBLE);
                holder.membersJoinedCountTextView.setText(privateKitchen.getMembersCount());
                if (privateKitchen.getMembersCount().equals("1")) {
                    holder.membersJoinedHintTextView.setText("Member");
                } else {
                    holder.membersJoinedHintTextView.setText("Members");
                }
            } else {
                holder.membersLayout.setVisibility(View.INVISIBLE);
            }

            // Type "1" shows the online icon and "CASH/ONLINE". Any other non-null type removes
            // the icon with GONE and shows "CASH ONLY".
            if (privateKitchen.getType() != null) {
                holder.paymentLayout.setVisibility(View.VISIBLE);
                if (privateKitchen.getType().equals("1")) {
                    holder.onlineImageView.setVisibility(View.VISIBLE);
                    holder.paymentHintTextView.setText("CASH/ONLINE");
                } else {
                    holder.onlineImageView.setVisibility(View.GONE);
                    holder.paymentHintTextView.setText("CASH ONLY");
                }
            } else {
                holder.paymentLayout.setVisibility(View.INVISIBLE);
            }

            // The active dishes line shows only for a non-empty count other than "0". A count of
            // "1" gets an empty suffix, and any other value, such as "3", gets "es" in
            // active_dishes_count.
            if (privateKitchen.getActiveDishesCount() != null && !privateKitchen.getActiveDishesCount().isEmpty()
                    && !privateKitchen.getActiveDishesCount().equals("0")) {
                holder.activeDishesCountTextView.setVisibility(View.VISIBLE);
                if (!privateKitchen.getActiveDishesCount().equals("1")) {
                    holder.activeDishesCountTextView.setText(context.getString(R.string.active_dishes_count, privateKitchen.getActiveDishesCount(), "es"));
                } else {
                    holder.activeDishesCountTextView.setText(context.getString(R.string.active_dishes_count, privateKitchen.getActiveDishesCount(), ""));
                }
            } else {
                holder.activeDishesCountTextView.setVisibility(View.INVISIBLE);
            }

            // setClipToOutline exists only from API 21, so older devices skip it and the chef
            // image is not clipped to its outline.
            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                holder.chefImageView.setClipToOutline(true);
            }

            // With a null profile no load is started, and the view shows the placeholder.
            if (privateKitchen.getProfile() != null) {
                FoodyBuddyApplication.getInstance().loadImage(holder.chefImageView, privateKitchen.getProfile(), R.drawable.dish_details_chef_placeholder);
            } else {
                // Clearing Glide cancels any load still pending on this recycled view, so an image
                // requested for an earlier kitchen cannot replace the placeholder.
                Glide.clear(holder.chefImageView);
                holder.chefImageView.setImageResource(R.drawable.dish_details_chef_placeholder);
            }
        } else {
            HeaderHolder headerHolder = (HeaderHolder) viewHolder;
            String headerText = "Joined Already";
            headerHolder.headerTextView.setText(headerText);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_kitchens_textview_header, parent, false);
            return new HeaderHolder(headerView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_joined_private_kitchen, parent, false);
            // Every card holder shares the adapter's single internal onClickListener.
            return new ViewHolder(view, context, onClickListener);
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView chefNameTextView, activeDishesCountTextView, membersJoinedCountTextView,
                membersJoinedHintTextView, mealsSoldTextView, mealsSoldHintTextView, paymentHintTextView;
        public ImageView chefImageView, moreImageView, onlineImageView, codImageView;
        public OnClickListener onClickListener;
        private LinearLayout kitchenLayout;
        private RelativeLayout mealsSoldLayout, membersLayout, paymentLayout;

        public ViewHolder(View itemView, Context context, OnClickListener onClickListener) {
            super(itemView);
            this.onClickListener = onClickListener;

            chefNameTextView = itemView.findViewById(R.id.chef_name_textview);
            chefImageView = itemView.findViewById(R.id.chef_image);
            moreImageView = itemView.findViewById(R.id.more_options);
            activeDishesCountTextView = itemView.findViewById(R.id.active_dishes_count_textview);
            kitchenLayout = itemView.findViewById(R.id.kitchen_layout);
            membersJoinedCountTextView = itemView.findViewById(R.id.members_count);
            mealsSoldHintTextView = itemView.findViewById(R.id.meals_sold_hint);
            mealsSoldTextView = itemView.findViewById(R.id.meals_sold_count);
            membersJoinedHintTextView = itemView.findViewById(R.id.members_hint);
            onlineImageView = itemView.findViewById(R.id.online_payment);
            codImageView = itemView.findViewById(R.id.cod);
            membersLayout = itemView.findViewById(R.id.members_view);
            mealsSoldLayout = itemView.findViewById(R.id.meals);
            paymentLayout = itemView.findViewById(R.id.payment_type_view);
            paymentHintTextView = itemView.findViewById(R.id.payment_hint);

            // Only these two views respond to taps, and onClick tells them apart by identity.
            moreImageView.setOnClickListener(this);
            kitchenLayout.setOnClickListener(this);
        }

        public void onClick(View v) {
            // RecyclerView reports NO_POSITION while the item is being removed or is not yet laid
            // out, and the tap is dropped rather than passing -1 on.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (v == moreImageView) {
                // The raw adapter position is passed on, header included.
                onClickListener.onMoreOptions(getAdapterPosition());
            } else if (v == kitchenLayout) {
                onClickListener.onKitchenLayoutClicked(getAdapterPosition());
            }
        }
    }

    /**
     * Internal listener that holds the adapter's header offset and its navigation.
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onKitchenLayoutClicked(int position) {
            // Adapter positions are offset by one because of the header row
            if (getItem(position - 1) != null && getItem(position - 1).getCreatedBy() != null) {
                // A new Navigator is built for each tap, from the adapter's context.
                Navigator navigator = new Navigator(context);
                navigator.goToChefProfileScreen(getItem(position - 1).getCreatedBy());
            }
        }

        @Override
        public void onMoreOptions(int position) {
            // Passed through unchanged, so the receiver gets the adapter position with the header
            // counted, e.g. 1 for the first kitchen.
            viewClickListener.onMoreOptions(position);
        }
    };

    public JoinedKitchensAdapter(Context context, OnViewClickListener viewClickListener) {
        this.context = context;
        this.viewClickListener = viewClickListener;
    }

    /**
     * Holder for the single header row; its text is set on each bind.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView headerTextView;

        public HeaderHolder(View itemView) {
            super(itemView);
            headerTextView = (TextView) itemView.findViewById(R.id.header);
        }
    }

    public interface OnViewClickListener {

        void onMoreOptions(int position);

    }

    /**
     * Callbacks from card holders to the adapter, carrying adapter positions.
     */
    public interface OnClickListener {

        void onKitchenLayoutClicked(int position);

        void onMoreOptions(int position);

    }
}
