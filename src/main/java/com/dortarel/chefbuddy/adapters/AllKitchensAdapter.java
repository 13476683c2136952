/*
 * Shows a list of private kitchens, filling one list_item_private_kitchen row per PrivateKitchen
 * with chef name, meal and member counts, payment type, up to two cuisines, a join button and the
 * chef photo. Each ViewHolder sends clicks on its options icon, join button and row body to the
 * adapter's own OnClickListener field. That listener checks the item and either forwards the
 * position to the caller's OnViewClickListener or opens the chef profile. Status strings control
 * the join button: userStatus "1" means joined, "2" means request sent, and securityLevel "2"
 * means the kitchen can be joined directly.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.newmappers.PrivateKitchenBuyerOperationsMapper;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchen;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

/**
 * Items and getItem come from RecyclerArrayAdapter; this class only binds rows and routes clicks,
 * and all positions it passes on are adapter positions.
 */
public class AllKitchensAdapter extends RecyclerArrayAdapter<PrivateKitchen, RecyclerView.ViewHolder> {

    /**
     * canJoinKitchen is fixed for the adapter's lifetime; when false, no row ever shows the join
     * button or the options icon.
     */
    public AllKitchensAdapter(Context context, OnViewClickListener viewClickListener, boolean canJoinKitchen) {
        this.context = context;
        this.viewClickListener = viewClickListener;
        this.buyerOperationsMapper = new PrivateKitchenBuyerOperationsMapper(context);
        this.preferences = new Preferences(context);
        this.canJoinKitchen = canJoinKitchen;
    }

    public interface OnClickListener {
        void onJoinClicked(int position);
        void onMoreOptions(int position);
        void onKitchenLayoutClicked(int position);
    }

    /**
     * Updates the status locally instead of reloading the list. For securityLevel "2" the user
     * becomes joined ("1"); any other level becomes request-sent ("2"). notifyItemChanged then
     * rebinds just that row, so onBindViewHolder shows the new button text.
     */
    private void handleJoinKitchenSuccess(int position) {
        PrivateKitchen privateKitchen = getItem(position);
        // A missing item or a null security level leaves the row unchanged and sends no
        // notification.
        if(privateKitchen != null && privateKitchen.getSecurityLevel() != null) {
            // Security level "2" joins directly, others only send a request
            if(privateKitchen.getSecurityLevel().equals("2")){
                privateKitchen.setUserStatus("1");
            } else {
                privateKitchen.setUserStatus("2");
            }

            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the backing list, so every position up to size()-1 is
        // bound.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PrivateKitchen kitchen = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // The chef name is placed into a formatted string resource, not shown raw.
        viewHolder.chefNameTextView.setText(context.getString(R.string.chef_name, kitchen.getBuddyName()));

        if(kitchen.getMealsSold() != null) {
            viewHolder.mealsSoldLayout.setVisibility(View.VISIBLE);
            viewHolder.mealsSoldTextView.setText(kitchen.getMealsSold());
            // The second format argument is a plural suffix: "1" passes "" and "5" passes "s". The
            // comparison is on the text, so "01" would also get "s".
            if(kitchen.getMealsSold().equals("1")){
                viewHolder.mealsSoldHintTextView.setText(context.getString(R.string.meals_sold_count , ""));
            } else {
                viewHolder.mealsSoldHintTextView.setText(context.getString(R.string.meals_sold_count , "s"));
            }
        } else {
            // INVISIBLE rather than GONE keeps the block's space, so rows stay aligned when a
            // value is missing.
            viewHolder.mealsSoldLayout.setVisibility(View.INVISIBLE);
        }

        if(kitchen.getMembersCount() != null) {
            viewHolder.membersLayout.setVisibility(View.VISIBLE);
            viewHolder.membersJoinedCountTextView.setText(kitchen.getMembersCount());
            // The constant-first equals matches the singular label only for exactly "1"; every
            // other count gets "Members".
            if("1".equals(kitchen.getMembersCount())){
                viewHolder.membersJoinedHintTextView.setText("Member");
            } else {
                viewHolder.membersJoinedHintTextView.setText("Members");
            }
        } else {
            viewHolder.membersLayout.setVisibility(View.INVISIBLE);
        }

        if(kitchen.getType() != null) {
            viewHolder.paymentLayout.setVisibility(View.VISIBLE);
            // Type "1" shows the online icon next to the label; any other non-null type hides the
            // icon and shows cash only.
            if(kitchen.getType().equals("1")) {
                viewHolder.onlineImageView.setVisibility(View.VISIBLE);
                viewHolder.paymentHintTextView.setText("CASH/ONLINE");
            } else {
                viewHolder.onlineImageView.setVisibility(View.GONE);
                viewHolder.paymentHintTextView.setText("CASH ONLY");
            }
        } else {
            viewHolder.paymentLayout.setVisibility(View.INVISIBLE);
        }

        // At most the first two cuisines are shown; a third or later entry is ignored.
        if(kitchen.getCuisines() != null && !kitchen.getCuisines().isEmpty()) {
            viewHolder.cuisine1TextView.setText(kitchen.getCuisines().get(0).getName());
            // With one cuisine the second label is hidden but still takes space, which keeps the
            // layout stable.
            if(kitchen.getCuisines().size() == 1) {
                viewHolder.cuisine1TextView.setVisibility(View.VISIBLE);
                viewHolder.cuisine2TextView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.cuisine1TextView.setVisibility(View.VISIBLE);
                viewHolder.cuisine2TextView.setVisibility(View.VISIBLE);
                viewHolder.cuisine2TextView.setText(kitchen.getCuisines().get(1).getName());
            }

        } else {
            viewHolder.cuisine1TextView.setVisibility(View.INVISIBLE);
            viewHolder.cuisine2TextView.setVisibility(View.INVISIBLE);
        }

        if (kitchen.getSecurityLevel() != null) {

            // The options icon starts hidden and is shown again only for joined or request-sent
            // states below.
            viewHolder.moreImageView.setVisibility(View.GONE);
            // Check can join kitchen setting
            if (canJoinKitchen) {
                viewHolder.joinTextView.setVisibility(View.VISIBLE);
                // A null user status hides the join button even when joining is allowed.
                if (kitchen.getUserStatus() != null) {
                    // Alpha is reset here because a recycled row may still be dimmed from a
                    // kitchen the user created.
                    viewHolder.joinTextView.setAlpha(1.0F);
                    viewHolder.joinTextView.setVisibility(View.VISIBLE);
                    if (kitchen.getUserStatus().equals("1")) {   // User already joined this kitchen
                        viewHolder.joinTextView.setText(context.getString(R.string.joined_already));
                        viewHolder.moreImageView.setVisibility(View.VISIBLE);
                        viewHolder.joinTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.ef_white));
                        viewHolder.joinTextView.setTextColor(ContextCompat.getColor(context, R.color.edit_profile_hint));
                    } else if (kitchen.getUserStatus().equals("2")) {    // User already sent a join request to this kitchen
                        viewHolder.joinTextView.setText(context.getString(R.string.join_req_sent));
                        viewHolder.moreImageView.setVisibility(View.VISIBLE);
                        viewHolder.joinTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.ef_white));
                        viewHolder.joinTextView.setTextColor(ContextCompat.getColor(context, R.color.edit_profile_hint));
                    } else {
                        String joinText = null;

                        // Only level "2" gets the free-join text and red button; every other
                        // level, including unknown values, falls to the request-to-join text with
                        // a blue button.
                        switch (kitchen.getSecurityLevel()) {
                            case "2":   // Kitchen can be joined directly
                                joinText = context.getString(R.string.join_for_free);
                                // setBackground exists only from API 16, so older devices use the
                                // deprecated setBackgroundDrawable.
                                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                                    viewHolder.joinTextView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.new_red_btn_plain));
                                } else {
                                    viewHolder.joinTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.new_red_btn_plain));
                                }
                                break;

                            default:
                                joinText = context.getString(R.string.request_to_join);
                                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                                    viewHolder.joinTextView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.new_blue_btn_plain));
                                } else {
                                    viewHolder.joinTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.new_blue_btn_plain));
                                }
                                break;
                        }

                        viewHolder.joinTextView.setText(joinText);
                        viewHolder.joinTextView.setTextColor(ContextCompat.getColor(context, R.color.ef_white));
                        viewHolder.moreImageView.setVisibility(View.GONE);

                        // Dim the join button when the user created this kitchen
                        if (kitchen.getCreatedBy() != null && kitchen.getCreatedBy().equals(preferences.getUserID())) {
                            viewHolder.joinTextView.setAlpha(0.54F);
                        } else {
                            viewHolder.joinTextView.setAlpha(1.0F);
                        }
                    }
                } else {
                    viewHolder.joinTextView.setVisibility(View.GONE);
                }
            } else {
                viewHolder.moreImageView.setVisibility(View.GONE);
                viewHolder.joinTextView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.moreImageView.setVisibility(View.GONE);
            viewHolder.joinTextView.setVisibility(View.GONE);
        }

        // Outline clipping is API 21+, so older devices show the image unclipped.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            viewHolder.chefImageView.setClipToOutline(true);
        }
        // When profile is null the placeholder is shown.
        if(kitchen.getProfile() != null) {
            // The placeholder is passed along to be used while the image loads or if it fails.
            FoodyBuddyApplication.getInstance().loadImage(viewHolder.chefImageView, kitchen.getProfile(), R.drawable.dish_details_chef_placeholder);
        } else {
            // Clearing the Glide request stops a pending load for the row's previous kitchen from
            // later replacing the placeholder.
            Glide.clear(viewHolder.chefImageView);
            viewHolder.chefImageView.setImageResource(R.drawable.dish_details_chef_placeholder);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_private_kitchen, parent, false);
        // The holder gets the adapter's onClickListener field, not the caller's listener. Field
        // initializers run before the constructor body, so that field is already set when holders
        // are created.
        return new ViewHolder(view, context, this.onClickListener, canJoinKitchen);
    }

    /**
     * Caches the row's child views once per inflated layout and sends clicks on three of them to
     * the listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView chefImageView;
        public ImageView codImageView;
        public ImageView onlineImageView;
        public ImageView moreImageView;
        public TextView chefNameTextView;
        public TextView mealsSoldHintTextView;
        public TextView membersJoinedHintTextView;
        public TextView paymentHintTextView;
        public TextView mealsSoldTextView;
        public TextView membersJoinedCountTextView;
        public TextView cuisine1TextView;
        public TextView cuisine2TextView;
        public TextView joinTextView;
        private LinearLayout kitchenLayout;
        private RelativeLayout membersLayout;
        private RelativeLayout mealsSoldLayout;
        private RelativeLayout paymentLayout;
        public OnClickListener onClickListener;

        /**
         * The context and canJoinKitchen parameters are accepted but not stored; only the listener
         * is kept.
         */
        public ViewHolder(View itemView, Context context, OnClickListener listener, boolean canJoinKitchen) {
            super(itemView);
            this.onClickListener = listener;
            chefNameTextView = (TextView) itemView.findViewById(R.id.chef_name_textview);
            cuisine1TextView = (TextView) itemView.findViewById(R.id.cuisine_1);
            cuisine2TextView = (TextView) itemView.findViewById(R.id.cuisine_2);
            chefImageView = (ImageView) itemView.findViewById(R.id.chef_image);
            membersJoinedCountTextView = (TextView) itemView.findViewById(R.id.members_count);
            mealsSoldHintTextView = (TextView) itemView.findViewById(R.id.meals_sold_hint);
            mealsSoldTextView = (TextView) itemView.findViewById(R.id.meals_sold_count);
            membersJoinedHintTextView = (TextView) itemView.findViewById(R.id.members_hint);
            onlineImageView = (ImageView) itemView.findViewById(R.id.online_payment);
            codImageView = (ImageView) itemView.findViewById(R.id.cod);
            joinTextView = (TextView) itemView.findViewById(R.id.join);
            moreImageView = (ImageView) itemView.findViewById(R.id.more_options);
            kitchenLayout = (LinearLayout) itemView.findViewById(R.id.kitchen_layout);
            membersLayout = (RelativeLayout) itemView.findViewById(R.id.members_view);
            mealsSoldLayout = (RelativeLayout) itemView.findViewById(R.id.meals);
            paymentLayout = (RelativeLayout) itemView.findViewById(R.id.payment_type_view);
            paymentHintTextView = (TextView) itemView.findViewById(R.id.payment_hint);
            // One onClick handles all three views, telling them apart by reference.
            moreImageView.setOnClickListener(this);
            joinTextView.setOnClickListener(this);
            kitchenLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is returned while the row is being removed or before layout completes,
            // so the click is dropped instead of reaching the listener with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The position is read again at click time, so it follows inserts and removals made
            // after binding.
            if(v == moreImageView) {
                onClickListener.onMoreOptions(getAdapterPosition());
            } else if(v == joinTextView) {
                onClickListener.onJoinClicked(getAdapterPosition());
            } else if(v == kitchenLayout) {
                onClickListener.onKitchenLayoutClicked(getAdapterPosition());
            }
        }
    }

    private Context context;
    private OnViewClickListener viewClickListener;
    private PrivateKitchenBuyerOperationsMapper buyerOperationsMapper;
    private Preferences preferences;
    /**
     * Read once per adapter; it selects the API-specific background and clipping calls.
     */
    private int sdk = android.os.Build.VERSION.SDK_INT;
    private int selectedPosition = -1;
    private boolean canJoinKitchen;

    /**
     * Applies item checks before anything reaches the caller's OnViewClickListener; that listener
     * may be null, and then only the chef profile navigation works.
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onJoinClicked(int position) {
            // The join request is forwarded only when the kitchen has a creator who is not the
            // current user, so a null creator also blocks the click. The position is stored in
            // selectedPosition first.
            if (getItem(position) != null && getItem(position).getCreatedBy() != null && !getItem(position).getCreatedBy().equals(preferences.getUserID())) {
                selectedPosition = position;
                if (viewClickListener != null) {
                    viewClickListener.onJoinKitchenRequest(position);
                }
            }
        }

        @Override
        public void onMoreOptions(int position) {
            // A request-sent status ("2") goes to the pending-request callback; any other status
            // goes to the joined callback.
            if(viewClickListener != null && getItem(position) != null && getItem(position).getUserStatus().equals("2")){
                viewClickListener.onMoreOptionsPendingKitchenRequest(position);
            } else if (viewClickListener != null) {
                viewClickListener.onMoreOptionsJoinedKitchenRequest(position);
            }
        }

        @Override
        public void onKitchenLayoutClicked(int position) {
            // Navigation needs only the creator ID, so it works without a caller listener; rows
            // with a null creator do nothing.
            if (getItem(position) != null && getItem(position).getCreatedBy() != null) {
                new Navigator(context).goToChefProfileScreen(getItem(position).getCreatedBy());
            }
        }
    };

    /**
     * Implemented by the screen that owns the list; each method receives an adapter position,
     * which it can pass to getItem.
     */
    public interface OnViewClickListener {
        void onJoinKitchenRequest(int position);
        void onMoreOptionsJoinedKitchenRequest(int position);
        void onMoreOptionsPendingKitchenRequest(int position);
    }

}
