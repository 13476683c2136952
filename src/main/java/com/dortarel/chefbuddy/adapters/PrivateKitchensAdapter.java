/*
 * Binds a list of private kitchens into RecyclerView rows, either as a full list or as a short
 * carousel that ends with a card opening the full list. The isShowAllKitchens flag sets the row
 * count, the view type at each position and the card width chosen in the row holder. Binding reads
 * fields of each PrivateKitchen and fills the count, cuisine, payment, join-status and badge views
 * through small helper methods. A tap on a row's join button sends a join request through the
 * buyer operations mapper. The tapped position is kept in selectedPosition so the asynchronous
 * reply can update that item's user status and redraw only its row.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.newmappers.PrivateKitchenBuyerOperationsMapper;
import com.dortarel.chefbuddy.retrofit.responses.JoinKitchenResponse;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchen;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

public class PrivateKitchensAdapter extends RecyclerArrayAdapter<PrivateKitchen, RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_PRIVATE_KITCHEN = 0;
    private static final int VIEW_TYPE_ALL_KITCHENS = 1;
    /**
     * Used for strings, drawables and Navigator; ViewHolder casts it to Activity, so it must be an
     * Activity.
     */
    private Context context;
    private DateUtil dateUtil;
    private Navigator navigator;
    /**
     * True for the full list, false for the carousel; it is also passed to every ViewHolder to
     * choose the card width.
     */
    private boolean isShowAllKitchens;
    private PrivateKitchenBuyerOperationsMapper buyerOperationsMapper;
    private Preferences preferences;
    /**
     * Cached platform API level, compared against JELLY_BEAN and LOLLIPOP when binding.
     */
    private int sdk = Build.VERSION.SDK_INT;
    /**
     * Position of the kitchen whose join request was last started; -1 means no join has been
     * started yet. It is never reset, so a later reply updates the last tapped position.
     */
    private int selectedPosition = -1;
    /**
     * "-1" stands for "not set", which hides the text on the view-all card.
     */
    private String totalKitchensCount = "-1";


    public PrivateKitchensAdapter(Context context, boolean isShowAllKitchens) {
        this.context = context;
        dateUtil = new DateUtil();
        navigator = new Navigator(context);
        this.isShowAllKitchens = isShowAllKitchens;
        buyerOperationsMapper = new PrivateKitchenBuyerOperationsMapper(context);
        preferences = new Preferences(context);
    }

    @Override
    public int getItemCount() {
        if (isShowAllKitchens) {
            // The full list shows every kitchen with no extra card.
            return items.size();
        } else {
            // The carousel shows at most five kitchens plus a "view all" card
            if (items.size() > 5) {
                // Example: 8 kitchens give 6 rows, with positions 0 to 4 for kitchens and 5 for
                // the view-all card; exactly 5 kitchens give 5 rows and no view-all card.
                return 6;
            } else {
                return items.size();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: position 5 exists in the carousel only when there are more
        // than five items, so it is the only position that gets the view-all type.
        if (!isShowAllKitchens && items.size() > 5 && position == 5) {
            return VIEW_TYPE_ALL_KITCHENS;
        } else {
            return VIEW_TYPE_PRIVATE_KITCHEN;
        }
    }

    /**
     * Shared by every ViewAllChefsHolder; it opens the full private kitchens screen.
     */
    private ViewAllClicks viewAllClicks = new ViewAllClicks() {
        @Override
        public void onViewAllClicked() {
            navigator.gotoPrivateKitchens();
        }
    };

    /**
     * Receives the mapper's reply to a join request; the reply is applied only when success is
     * true and every nested level down to the user status is present.
     */
    private PrivateKitchenBuyerOperationsMapper.PrivateKitchenListener kitchenListener = new PrivateKitchenBuyerOperationsMapper.PrivateKitchenListener() {
        @Override
        public void onSuccess(JoinKitchenResponse joinKitchenResponse) {

            if (joinKitchenResponse != null && joinKitchenResponse.getSuccess() && joinKitchenResponse.getData() != null && joinKitchenResponse.getData().getPrivateKitchenUser() != null && joinKitchenResponse.getData().getPrivateKitchenUser().getStatus() != null) {
                // Skips a reply that arrives before any join tap has recorded a position.
                if (selectedPosition != -1)
                    handleJoinKitchenSuccess(joinKitchenResponse);

            }

        }

        // A failed request leaves the item and its row unchanged.
        @Override
        public void onError(String error) {

        }
    };
    private JoinRequestClicks joinRequestClicks = new JoinRequestClicks() {
        @Override
        public void onJoinClicked(int position) {
            // Only taps on kitchens with a known creator who is not the current user start a
            // request, the same cases in which showJoinKitchenView draws the button at full
            // opacity.
            if (getItem(position) != null && getItem(position).getCreatedBy() != null && !getItem(position).getCreatedBy().equals(preferences.getUserID())) {
                // Stored before the call so that the asynchronous reply in kitchenListener knows
                // which item to update.
                selectedPosition = position;
                buyerOperationsMapper.joinPrivateKitchen(kitchenListener, getItem(position).getId());
            }

        }

        @Override
        public void onKitchenLayoutClicked(int position) {
            // Opens the profile of the kitchen's creator; a null creator makes the tap do nothing.
            if (getItem(position) != null && getItem(position).getCreatedBy() != null) {
                Navigator navigator = new Navigator(context);
                navigator.goToChefProfileScreen(getItem(position).getCreatedBy());
            }


        }
    };

    /**
     * Updates the item already in the list instead of reloading it. The numeric status becomes a
     * String through "" + so that setUserKitchenStatus can compare it with "1" and "2" on the
     * rebind that notifyItemChanged triggers for this one row.
     */
    private void handleJoinKitchenSuccess(JoinKitchenResponse joinKitchenResponse) {
        // do changes to existing object
        getItem(selectedPosition).setUserStatus("" + joinKitchenResponse.getData().getPrivateKitchenUser().getStatus());
        // update
        notifyItemChanged(selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout follows the type from getItemViewType; kitchen rows get the click callbacks
        // and the width flag, and the view-all card gets viewAllClicks.
        if (viewType == VIEW_TYPE_PRIVATE_KITCHEN) {
            View pastOrdersViewHolder = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_row_kitchen_foody_landing_page, parent, false);
            return new ViewHolder(pastOrdersViewHolder, context, joinRequestClicks, isShowAllKitchens);
        } else {
            View pastOrdersViewHolder = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_view_all_kitchens, parent, false);
            return new ViewAllChefsHolder(pastOrdersViewHolder, viewAllClicks, context);
        }
    }

    /**
     * The hub name serves as the address line; INVISIBLE rather than GONE keeps the row height the
     * same when it is missing.
     */
    private void setAddress(TextView addressView, PrivateKitchen privateKitchen) {
        if (privateKitchen.getHubName() != null && !privateKitchen.getHubName().isEmpty()) {
            addressView.setText(privateKitchen.getHubName());
            addressView.setVisibility(View.VISIBLE);
        } else {
            addressView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills a count and its label; the label string takes a plural suffix argument, "" for exactly
     * one and "s" otherwise. Example: "1" gives the suffix "", "12" gives "s", and null, empty or
     * non-numeric text such as "abc" shows 0 with the plural suffix.
     */
    private void setCounts(String countString, TextView textViewCount, TextView textViewHint, int stringId) {
        if (countString != null && !countString.isEmpty()) {
            textViewCount.setText(countString);
            try {
                // parseInt throws on text such as "1.0" or " 3", which falls through to the catch
                // below.
                if (Integer.parseInt(countString) == 1) {
                    textViewHint.setText(context.getString(stringId, ""));
                } else {
                    textViewHint.setText(context.getString(stringId, "s"));
                }
            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
                textViewCount.setText("0");
                textViewHint.setText(context.getString(stringId, "s"));
            }

        } else {
            textViewCount.setText("0");
            textViewHint.setText(context.getString(stringId, "s"));
        }
    }

    /**
     * Only the first two cuisines are shown; missing slots are INVISIBLE so the layout keeps its
     * spacing.
     */
    private void setCuisines(PrivateKitchen privateKitchen, TextView cuisine1, TextView cuisine2) {
        if (privateKitchen.getCuisines() != null && !privateKitchen.getCuisines().isEmpty()) {
            cuisine1.setText(privateKitchen.getCuisines().get(0).getName());
            cuisine1.setVisibility(View.VISIBLE);
            if (privateKitchen.getCuisines().size() == 1) {
                cuisine2.setVisibility(View.INVISIBLE);
            } else {
                cuisine2.setText(privateKitchen.getCuisines().get(1).getName());
                cuisine2.setVisibility(View.VISIBLE);
            }
        } else {
            cuisine1.setVisibility(View.INVISIBLE);
            cuisine2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Type "1" means cash and online, with the online icon; any other non-null type shows cash
     * only, and a null type hides the whole payment block.
     */
    private void setPaymentType(PrivateKitchen privateKitchen, RelativeLayout paymentRL, ImageView onlineImageView, TextView paymentTypeView) {
        if (privateKitchen.getType() != null) {
            paymentRL.setVisibility(View.VISIBLE);
            if (privateKitchen.getType().equals("1")) {
                onlineImageView.setVisibility(View.VISIBLE);
                paymentTypeView.setText("CASH/ONLINE");
            } else {
                onlineImageView.setVisibility(View.INVISIBLE);
                paymentTypeView.setText("CASH ONLY");
            }
        } else {
            paymentRL.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Status "1" shows the joined message and "2" the request-sent message; an empty or any other
     * value shows the join button instead. A null status leaves all four views as they were last
     * bound.
     */
    private void setUserKitchenStatus(PrivateKitchen privateKitchen, TextView kitchenNameView, TextView requestTextView, LinearLayout
            statusLayout, TextView joinTextView) {
        if (privateKitchen.getUserStatus() != null) {
            // Example: "0" or "" fails both equals checks, so the status strip is hidden and the
            // join button is styled for this kitchen.
            if (privateKitchen.getUserStatus().isEmpty() || (!privateKitchen.getUserStatus().equals("1") && !privateKitchen.getUserStatus().equals("2"))) {
                statusLayout.setVisibility(View.GONE);
                kitchenNameView.setText("");
                showJoinKitchenView(privateKitchen, joinTextView);
            } else {
                statusLayout.setVisibility(View.VISIBLE);
                kitchenNameView.setText(context.getString(R.string.chef_s_private_kitchen, privateKitchen.getBuddyName()));
                if (privateKitchen.getUserStatus().equals("1")) {
                    requestTextView.setText(context.getString(R.string.successfully_joined));

                } else {
                    requestTextView.setText(context.getString(R.string.join_req_sent));
                }

            }
        }
    }

    /**
     * Security level "2" gives a red "join for free" button, and any other non-null level gives a
     * blue "request to join" button. A null level keeps whatever text and background the recycled
     * view already had.
     */
    private void showJoinKitchenView(PrivateKitchen privateKitchen, TextView joinView) {
        if (privateKitchen.getSecurityLevel() != null) {
            if (privateKitchen.getSecurityLevel().equals("2")) {
                joinView.setText(context.getString(R.string.join_for_free));
                // View.setBackground exists only from API 16, so older devices use
                // setBackgroundDrawable.
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    joinView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.new_red_btn_plain));
                } else {
                    joinView.setBackground(ContextCompat.getDrawable(context, R.drawable.new_red_btn_plain));
                }

            } else {
                joinView.setText(context.getString(R.string.request_to_join));
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    joinView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.new_blue_btn_plain));
                } else {
                    joinView.setBackground(ContextCompat.getDrawable(context, R.drawable.new_blue_btn_plain));
                }
            }
        }
        // The owner of the kitchen cannot join it, so the button is dimmed
        if (privateKitchen != null && privateKitchen.getCreatedBy() != null && !privateKitchen.getCreatedBy().equals(preferences.getUserID())) {
            // A null creator also falls through to the dimmed branch, matching the cases that
            // onJoinClicked ignores.
            joinView.setAlpha(1.0f);
        } else joinView.setAlpha(0.54f);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type check picks the binding path: kitchen rows are filled from the item at this
        // position, while the view-all card shows only the total count.
        if (holder instanceof ViewHolder) {
            PrivateKitchen privateKitchen = getItem(position);
            // With a null buddy name, the chef name keeps the text from whatever row this view
            // showed before.
            if (privateKitchen.getBuddyName() != null) {
                ((ViewHolder) holder).chefNameTextView.setText(context.getString(R.string.chef_name, privateKitchen.getBuddyName()));
            }
            // loadImage gets a placeholder for the chef image; on API 21 and later, clipping to
            // the outline lets the view's outline shape trim the image.
            if (privateKitchen.getProfile() != null) {
                FoodyBuddyApplication.getInstance().loadImage(((ViewHolder) holder).chefImageView, privateKitchen.getProfile(),
                        R.drawable.dish_details_chef_placeholder);
                if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                    ((ViewHolder) holder).chefImageView.setClipToOutline(true);
                }
            } else {
                // Clearing cancels any load still pending for a recycled view, so an earlier
                // kitchen's picture cannot land on this row after the placeholder is set.
                Glide.clear(((ViewHolder) holder).chefImageView);
                ((ViewHolder) holder).chefImageView.setImageResource(R.drawable.dish_details_chef_placeholder);
            }
            // Also used below for the top seller check.
            String mealsServed = privateKitchen.getMealsSold();

            setCounts(mealsServed, ((ViewHolder) holder).mealsServedCountTextView, ((ViewHolder) holder).mealsServedCountHintTextView, R.string.meals_served);

            setCounts(privateKitchen.getMembersCount(), ((ViewHolder) holder).membersCountTextView, ((ViewHolder) holder).membersCountHintTextView, R.string.members);


            setCuisines(privateKitchen, ((ViewHolder) holder).cuisine1TextView, ((ViewHolder) holder).cuisine2TextView);

            setPaymentType(privateKitchen, ((ViewHolder) holder).paymentLayout, ((ViewHolder) holder).onlineImageView, ((ViewHolder) holder).paymentHintTextView);

            setUserKitchenStatus(privateKitchen, ((ViewHolder) holder).kitchenNameTextView, ((ViewHolder) holder).joinedRequestStatusTextView, ((ViewHolder) holder).joinRequestLayout, ((ViewHolder) holder).joinTextView);

            try {
                // The badge needs a rating strictly above 4 and at least 10 meals sold. Example:
                // "4.5" with "12" shows it, but "4.0" with "50" does not. A null or non-numeric
                // meals count makes parseInt throw NumberFormatException, which hides the badge,
                // and so does a bad rating string.
                if (privateKitchen.getRating() != null && Float.parseFloat(privateKitchen.getRating()) > 4 && Integer.parseInt(privateKitchen.getMealsSold()) >= 10) {
                    ((ViewHolder) holder).topSellerImageView.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).topSellerImageView.setVisibility(View.INVISIBLE);
                }
            } catch (NumberFormatException numberFormatException) {
                ((ViewHolder) holder).topSellerImageView.setVisibility(View.INVISIBLE);
            }

            setAddress(((ViewHolder) holder).addressView, privateKitchen);

        } else {
            // Example: after setTotalKitchensCount("14") the card reads "View All 14"; while the
            // count is still "-1" the text is removed from the layout.
            if (!totalKitchensCount.equals("-1")) {
                ((ViewAllChefsHolder) holder).viewAllTextView.setText("View All " + totalKitchensCount);
                ((ViewAllChefsHolder) holder).viewAllTextView.setVisibility(View.VISIBLE);
            } else {
                ((ViewAllChefsHolder) holder).viewAllTextView.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Does not notify the adapter, so the new count appears on the next bind of the view-all card.
     */
    public void setTotalKitchensCount(String totalKitchensCount) {
        this.totalKitchensCount = totalKitchensCount;
    }

    /**
     * Implemented once by joinRequestClicks and handed to every kitchen ViewHolder; positions come
     * from getAdapterPosition at tap time.
     */
    public interface JoinRequestClicks {

        void onJoinClicked(int position);

        void onKitchenLayoutClicked(int adapterPosition);
    }

    /**
     * Looks up each child view once at creation and wires the two tap areas to the adapter
     * callbacks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        private TextView joinTextView;

        private TextView chefNameTextView;

        private TextView addressView;

        private TextView mealsServedCountHintTextView;

        private TextView mealsServedCountTextView;

        private TextView membersCountHintTextView;

        private TextView membersCountTextView;

        private TextView cuisine1TextView;

        private TextView cuisine2TextView;

        private LinearLayout joinRequestLayout;

        private TextView joinedRequestStatusTextView;

        private TextView kitchenNameTextView;

        private ImageView chefImageView;

        private ImageView topSellerImageView;

        private LinearLayout kitchenLayout;

        private ImageView onlineImageView;

        private ImageView codImageView;

        private TextView paymentHintTextView;

        private RelativeLayout paymentLayout;

        /**
         * Copied from the adapter so the card width can be chosen while the holder is built.
         */
        private boolean isShowAllKitchens = false;

        public ViewHolder(View itemView, Context context, final JoinRequestClicks joinRequestClicks, boolean show) {
            super(itemView);
            isShowAllKitchens = show;
            chefNameTextView = itemView.findViewById(R.id.chef_name_textview);
            addressView = itemView.findViewById(R.id.address);
            mealsServedCountTextView = itemView.findViewById(R.id.meals_count);
            mealsServedCountHintTextView = itemView.findViewById(R.id.meals_served_hint);
            membersCountTextView = itemView.findViewById(R.id.members_count);
            membersCountHintTextView = itemView.findViewById(R.id.members_count_hint);
            cuisine1TextView = itemView.findViewById(R.id.cuisine_1);
            cuisine2TextView = itemView.findViewById(R.id.cuisine_2);
            joinRequestLayout = itemView.findViewById(R.id.join_req_status);
            joinedRequestStatusTextView = itemView.findViewById(R.id.join_request_status);
            kitchenNameTextView = itemView.findViewById(R.id.kitchen_name);
            chefImageView = itemView.findViewById(R.id.chef_image);
            joinTextView = itemView.findViewById(R.id.join);
            topSellerImageView = itemView.findViewById(R.id.top_seller);
            kitchenLayout = itemView.findViewById(R.id.kitchen);
            onlineImageView = itemView.findViewById(R.id.online_payment);
            codImageView = itemView.findViewById(R.id.cod);
            paymentHintTextView = itemView.findViewById(R.id.payment_hint);
            paymentLayout = itemView.findViewById(R.id.payment_type_view);
            // The position is read at click time rather than at binding, so it reflects moves made
            // since the row was bound.
            joinTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    joinRequestClicks.onJoinClicked(getAdapterPosition());
                }
            });
            kitchenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    joinRequestClicks.onKitchenLayoutClicked(getAdapterPosition());
                }
            });

            // Requires the context to be an Activity; any other Context makes this cast throw
            // ClassCastException.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            // In the carousel each card is 80 percent of the display width, for example 864 pixels
            // on a screen 1080 pixels wide; in the full list it fills the parent.
            if (!isShowAllKitchens) {
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams((int) (0.8 * (double) width), ViewGroup
                        .LayoutParams.WRAP_CONTENT);
                // Both branches use the same size_2 margin on all four sides.
                int margin = (int) context.getResources().getDimension(R.dimen.size_2);
                llParams.setMargins(margin, margin, margin, margin);
                kitchenLayout.setLayoutParams(llParams);
            } else {
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = (int) context.getResources().getDimension(R.dimen.size_2);
                llParams.setMargins(margin, margin, margin, margin);
                kitchenLayout.setLayoutParams(llParams);
            }
        }
    }

    /**
     * Holds the last carousel card, which shows the total kitchen count and opens the full list
     * when tapped.
     */
    public static class ViewAllChefsHolder extends RecyclerView.ViewHolder {

        public TextView viewAllTextView;

        private CardView chefCardView;

        public ViewAllChefsHolder(View v, final ViewAllClicks viewAllClicks, Context context) {
            super(v);
            viewAllTextView = v.findViewById(R.id.view_all_chefs);
            chefCardView = v.findViewById(R.id.carousel_card_view);

            // The card wraps its content in width and fills its parent's height.
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int margin = (int) context.getResources().getDimension(R.dimen.size_2);
            llParams.setMargins(margin, margin, margin, margin);
            chefCardView.setLayoutParams(llParams);
            chefCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewAllClicks.onViewAllClicked();
                }
            });
        }
    }

    /**
     * Implemented by viewAllClicks in the adapter and called when the view-all card is tapped.
     */
    public interface ViewAllClicks {

        void onViewAllClicked();
    }
}
