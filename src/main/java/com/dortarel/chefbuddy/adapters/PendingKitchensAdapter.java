/*
 * Feeds a RecyclerView with pending private kitchens, laid out as a header row, one row per
 * kitchen and a footer row, or only the footer when there are no kitchens. getItemCount and
 * getItemViewType share one position scheme. onBindViewHolder and the kitchen row click handler
 * undo that scheme by subtracting one to reach the item index. onCreateViewHolder wires each
 * kitchen holder to an inner listener that either opens the chef profile itself or forwards to the
 * caller's OnViewClickListener. It wires the footer to a listener that forwards explore clicks.
 * The footer also shows a count string set through setKitchensCount.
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

public class PendingKitchensAdapter extends RecyclerArrayAdapter<PrivateKitchen, RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the header
     * and footer codes pick their own layouts, and any other value inflates a kitchen row.
     */
    private int VIEW_TYPE_HEADER = 0;
    private int VIEW_TYPE_KITCHEN = 1;
    private int VIEW_TYPE_FOOTER = 2;

    /**
     * Caller's callbacks; the inner listeners forward more-options and explore clicks here without
     * a null check, so it has to be set before those rows are tapped.
     */
    private OnViewClickListener viewClickListener;

    /**
     * Read once when the adapter is built and compared against Lollipop before clipping the chef
     * image.
     */
    private int sdk = Build.VERSION.SDK_INT;
    /**
     * Text placed in the footer's count line; it stays "0" until setKitchensCount replaces it.
     */
    private String kitchensCount = "0";
    private Context context;

    public PendingKitchensAdapter(Context context, OnViewClickListener listener) {
        this.context = context;
        this.viewClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 1 row, the footer alone; otherwise the count is header plus
        // kitchens plus footer, so 3 kitchens give 5 rows.
        return items == null || items.isEmpty() ? 1 : items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header unless the list is empty, in which case it is the footer and
        // the only row. With 3 kitchens, positions 1 to 3 are kitchens and position 4 (size + 1)
        // is the footer.
        if (position == 0) {
            if (items.size() == 0) {
                return VIEW_TYPE_FOOTER;
            }
            return VIEW_TYPE_HEADER;
        } else if (position == items.size() + 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_KITCHEN;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            // Kitchen rows sit one past the header, so adapter position 1 binds item 0.
            PrivateKitchen kitchen = getItem(position - 1);

            ViewHolder holder = (ViewHolder) viewHolder;
            holder.chefNameTextView.setText(context.getString(R.string.chef_name, kitchen.getBuddyName()));

            // Each optional block sets its visibility in both branches because holders are
            // recycled and would otherwise keep another kitchen's state. INVISIBLE keeps the
            // block's space, so the row layout does not shift.
            if (kitchen.getMealsSold() != null) {
                holder.mealsSoldLayout.setVisibility(View.VISIBLE);
                holder.mealsSoldTextView.setText(kitchen.getMealsSold());
                // The count arrives as a string, and only exactly "1" passes an empty suffix to
                // the format string. Any other value passes "s", so "1" and "12" differ only in
                // that suffix.
                if (kitchen.getMealsSold().equals("1")) {
                    holder.mealsSoldHintTextView.setText(context.getString(R.string.meals_sold_count, ""));
                } else {
                    holder.mealsSoldHintTextView.setText(context.getString(R.string.meals_sold_count, "s"));
                }
            } else {
                holder.mealsSoldLayout.setVisibility(View.INVISIBLE);
            }

            if (kitchen.getMembersCount() != null) {
                holder.membersLayout.setVisibility(View.VISIBLE);
                holder.membersJoinedCountTextView.setText(kitchen.getMembersCount());
                if (kitchen.getMembersCount().equals("1")) {
                    holder.membersJoinedHintTextView.setText("Member");
                } else {
                    holder.membersJoinedHintTextView.setText("Members");
                }
            } else {
                holder.membersLayout.setVisibility(View.INVISIBLE);
            }

            if (kitchen.getType() != null) {
                holder.paymentLayout.setVisibility(View.VISIBLE);

                // Type "1" shows the online payment icon with the combined label; any other
                // non-null type hides the icon with GONE and shows the cash-only label.
                if (kitchen.getType().equals("1")) {
                    holder.onlineImageView.setVisibility(View.VISIBLE);
                    holder.paymentHintTextView.setText("CASH/ONLINE");
                } else {
                    holder.onlineImageView.setVisibility(View.GONE);
                    holder.paymentHintTextView.setText("CASH ONLY");
                }
            } else {
                holder.paymentLayout.setVisibility(View.INVISIBLE);
            }

            // setClipToOutline exists only from API 21, so older devices skip clipping the image
            // to its outline.
            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                holder.chefImageView.setClipToOutline(true);
            }

            if (kitchen.getProfile() != null) {
                FoodyBuddyApplication.getInstance().loadImage(holder.chefImageView, kitchen.getProfile(), R.drawable.dish_details_chef_placeholder);
            } else {
                // Clearing Glide first cancels any load still pending for this recycled view, so
                // an earlier chef's photo cannot land over the placeholder.
                Glide.clear(holder.chefImageView);
                holder.chefImageView.setImageResource(R.drawable.dish_details_chef_placeholder);
            }
        } else if (viewHolder instanceof HeaderHolder) {
            HeaderHolder holder = (HeaderHolder) viewHolder;
            holder.headerTextView.setText(context.getString(R.string.waiting_for_approval));
        } else if (viewHolder instanceof FooterHolder) {
            FooterHolder holder = (FooterHolder) viewHolder;
            holder.headerTextView.setText(context.getString(R.string.more_kitchens));
            // kitchensCount is read at bind time, so a value set later appears only once the
            // footer is bound again.
            holder.privateKitchensCountTextView.setText(context.getString(R.string.private_kitchens_count, kitchensCount));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        if (viewType == VIEW_TYPE_HEADER) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_kitchens_textview_header, viewGroup, false);
            return new HeaderHolder(v);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.footer_user_kitchens, viewGroup, false);
            return new FooterHolder(v, footerClicksListener);
        }

        // Kitchen holders get the inner onClickListener, which turns taps into navigation or
        // forwards them to viewClickListener.
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_pending_private_kitchen, viewGroup, false);
        return new ViewHolder(v, context, onClickListener);
    }

    public void setKitchensCount(String kitchensCount) {
        this.kitchensCount = kitchensCount;
    }

    /**
     * Raised by kitchen row holders; onKitchenLayoutClicked receives an item index already shifted
     * past the header, while onMoreOptions receives the adapter position as the holder reports it.
     */
    public interface OnClickListener {
        void onKitchenLayoutClicked(int pos);

        void onMoreOptions(int pos);
    }

    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onKitchenLayoutClicked(int position) {
            // Opens the profile of the kitchen's creator, and does nothing when the item or its
            // creator is null.
            if (getItem(position) != null && getItem(position).getCreatedBy() != null) {
                new Navigator(context).goToChefProfileScreen(getItem(position).getCreatedBy());
            }
        }

        @Override
        public void onMoreOptions(int pos) {
            viewClickListener.onMoreOptions(pos);
        }
    };

    private FooterClicksListener footerClicksListener = new FooterClicksListener() {

        @Override
        public void onExploreNow() {
            viewClickListener.onExploreMore();
        }
    };

    /**
     * Callbacks this adapter raises to its creator for more-options taps and for the footer's
     * explore action.
     */
    public interface OnViewClickListener {
        void onMoreOptions(int pos);

        void onExploreMore();
    }

    public interface FooterClicksListener {
        void onExploreNow();
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView headerTextView;

        public HeaderHolder(View view) {
            super(view);
            headerTextView = view.findViewById(R.id.header);
        }
    }

    /**
     * Holds one kitchen row's views and turns taps on the more-options icon and on the kitchen
     * layout into OnClickListener calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public OnClickListener onClickListener;
        public TextView chefNameTextView;
        public ImageView chefImageView;
        public ImageView moreImageView;
        private LinearLayout kitchenLayout;

        public TextView membersJoinedCountTextView;
        public TextView mealsSoldHintTextView;
        public TextView mealsSoldTextView;
        public TextView membersJoinedHintTextView;
        public ImageView onlineImageView;
        public ImageView codImageView;
        public TextView paymentHintTextView;
        private RelativeLayout membersLayout;
        private RelativeLayout mealsSoldLayout;
        private RelativeLayout paymentLayout;


        public ViewHolder(View view, Context context, OnClickListener onClickListener) {
            super(view);

            this.onClickListener = onClickListener;
            chefNameTextView = view.findViewById(R.id.chef_name_textview);
            chefImageView = view.findViewById(R.id.chef_image);
            moreImageView = view.findViewById(R.id.more_options);
            kitchenLayout = view.findViewById(R.id.kitchen_layout);
            membersJoinedCountTextView = view.findViewById(R.id.members_count);
            mealsSoldHintTextView = view.findViewById(R.id.meals_sold_hint);
            mealsSoldTextView = view.findViewById(R.id.meals_sold_count);
            membersJoinedHintTextView = view.findViewById(R.id.members_hint);
            onlineImageView = view.findViewById(R.id.online_payment);
            codImageView = view.findViewById(R.id.cod);
            membersLayout = view.findViewById(R.id.members_view);
            mealsSoldLayout = view.findViewById(R.id.meals);
            paymentLayout = view.findViewById(R.id.payment_type_view);
            paymentHintTextView = view.findViewById(R.id.payment_hint);

            moreImageView.setOnClickListener(this);
            kitchenLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A more-options tap is dropped when the holder has no adapter position, which
            // RecyclerView reports while the row is not bound to a current position.
            if (v == moreImageView && getAdapterPosition() != RecyclerView.NO_POSITION) {
                onClickListener.onMoreOptions(getAdapterPosition());
            } else if (v == kitchenLayout) {
                int pos = getAdapterPosition();
                // Position 0 is the header, so only positions above it count; the predecrement
                // turns adapter position 3 into item index 2.
                if (pos > 0)
                    onClickListener.onKitchenLayoutClicked(--pos);
            }
        }
    }

    /**
     * Footer row holding the more-kitchens heading and the count; only taps on the explore text
     * are forwarded.
     */
    public static class FooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private FooterClicksListener footerClicksListener;

        public TextView exploreNowTextView;
        public TextView headerTextView;
        public TextView privateKitchensCountTextView;

        public FooterHolder(View view, FooterClicksListener clicksListener) {
            super(view);

            this.footerClicksListener = clicksListener;
            exploreNowTextView = view.findViewById(R.id.explore_now);
            headerTextView = view.findViewById(R.id.header);
            privateKitchensCountTextView = view.findViewById(R.id.private_kitchens_count);

            exploreNowTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == exploreNowTextView) {
                footerClicksListener.onExploreNow();
            }
        }
    }
}
