/*
 * Shows Dish rows in DishHolder views and turns their taps into cart and navigation actions. On
 * each bind the Dish first runs setDishInstancesFromCart and then draws itself with
 * bindDishToView, using the single DateUtil, Navigator and Preferences the adapter creates. Clicks
 * from DishHolder land in clickListener, which asks the Dish to change the cart or open a screen
 * and then rebinds that row. A delivery time comes back later through dateListener, so
 * mSelectedPosition must name the row before the picker or add-to-cart flow starts.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.viewholders.DishClicks;
import com.dortarel.chefbuddy.adapters.viewholders.DishHolder;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.PopularDish;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PopularDishRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MAX_LINES = 2;
    private List<Dish> dishList;
    private List<PopularDish> dishDataList;
    private Context context;
    private CartItemsChanged cartChangeListener;
    /**
     * Row awaiting a delivery-time answer, or -1 before any delivery or add-to-cart tap; it is not
     * cleared after an answer, so it keeps the last such row.
     */
    private int mSelectedPosition = -1;
    private DateUtil dateUtil;
    private Navigator navigator;
    private Preferences preferences;
    private int quantity;

    public PopularDishRequestAdapter(List<PopularDish> dishDataList, Context context, CartItemsChanged cartChangeListener, List<Dish> dishList) {
        this.dishDataList = dishDataList;
        this.context = context;
        this.cartChangeListener = cartChangeListener;
        this.dishList = dishList;
        this.dateUtil = new DateUtil();
        this.navigator = new Navigator(context);
        this.preferences = new Preferences(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dishNameText, chefNameText, dishDescText, orderCountText, followerCountText, dishLevelText, acceptanceRateText;
        private RobotoBoldTextView dishPriceText;
        private RobotoMediumTextView bookmarkCountText;
        private View lineCountSpace1, lineCountSpace2;
        private ImageView dishTypeIcon;
        private ImageView dishImage, dishLevelStar;
        private CircleImageView chefAvatar;
        private LinearLayout dishLevelLayout;
        private View requestLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * While no row is recorded the answer is ignored. Otherwise the date is stored on that Dish,
     * the Dish goes into the cart only when shouldAdd is true, and the row is rebound.
     */
    private Dish.DateListener dateListener = new Dish.DateListener() {
        @Override
        public void onDeliverySelected(String date, boolean shouldAdd) {
            if (mSelectedPosition != -1) {
                getItem(mSelectedPosition).setSelectedDeliveryTime(date);
                if (shouldAdd) {
                    getItem(mSelectedPosition).addToCart(context, cartChangeListener);
                }
                notifyItemChanged(mSelectedPosition);
            }
        }
    };

    private DishClicks clickListener = new DishClicks() {

        // The quantity change goes through the Dish, which is handed the cart listener, and the
        // row is then rebound so the new count is drawn.
        @Override
        public void onIncrementClick(int position) {
            getItem(position).increaseQuantityInCart(context, cartChangeListener);
            notifyItemChanged(position);
        }

        @Override
        public void onDecrementClcicked(int position) {
            getItem(position).decreaseQuantityInCart(context, cartChangeListener);
            notifyItemChanged(position);
        }

        @Override
        public void onBookMarkDish(int position) {

        }

        @Override
        public void onDeliveryTimeClicked(int position) {
            // Recorded before the picker opens because dateListener reads mSelectedPosition when
            // the chosen time comes back.
            mSelectedPosition = position;
            getItem(position).pickTimeForDelivery(context, dateListener, false);
        }

        @Override
        public void onChefLayoutClicked(int position) {
            // Opens the profile belonging to the Dish's buddy id.
            navigator.goToChefProfileScreen(getItem(position).getBuddyId());
        }

        @Override
        public void onAddToCartClick(int position) {
            // Set first because addToCartClicked receives dateListener, and that callback writes
            // to whichever row mSelectedPosition names.
            mSelectedPosition = position;
            getItem(position).addToCartClicked(context, cartChangeListener, position, dateListener);
            notifyItemChanged(position);
        }

        @Override
        public void cardClicked(int position) {
            // Navigates only for a non-null Dish and passes its position along.
            if (getItem(position) != null) {
                navigator.goToRequestDishDetails(getItem(position), position);
            }
        }
    };


    /**
     * Rows come from dishList, and getItemCount counts the same list, so every position is an
     * index into it.
     */
    public Dish getItem(int position) {
        return dishList.get(position);
    }

    @Override
    public int getItemCount() {
        return dishList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Dish dish = getItem(position);
        // setDishInstancesFromCart runs on every bind ahead of bindDishToView, so whatever it sets
        // on the Dish is in place when the row is drawn.
        dish.setDishInstancesFromCart(dateUtil, context, preferences);
        // onCreateViewHolder only creates DishHolder, so this check passes for every holder this
        // adapter makes.
        if (holder instanceof DishHolder) {
            if (dish != null) {
                dish.bindDishToView((DishHolder) holder, context, 1, preferences, position, null, dateUtil);
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_dishes_request_items_layout, parent, false);
        // One layout serves all rows, and each holder gets clickListener, so its taps reach the
        // callbacks above.
        return new DishHolder(view, clickListener, null);
    }


    // Cuts a long description down to two lines ending in a tappable "View More" that expands it.
    private void displayViewMore(final TextView dishDescText, final View lineCountSpace1, final View lineCountSpace2) {
        // The line count is known only after layout, so the measuring and cutting are posted to
        // run then.
        dishDescText.post(new Runnable() {

            @Override
            public void run() {
                int lineCount = dishDescText.getLineCount();

                if (lineCount > MAX_LINES) {
                    lineCountSpace1.setVisibility(View.GONE);
                    lineCountSpace2.setVisibility(View.VISIBLE);
                    final String desc = dishDescText.getText().toString();
                    int lineVisibleEnd = dishDescText.getLayout().getLineVisibleEnd(MAX_LINES - 1);
                    dishDescText.setMaxLines(MAX_LINES);
                    String actionText = "  " + "View More";
                    // Leaves room for "..." plus the 11-character "  View More" so the result fits
                    // in two lines. For example, an end offset of 80 keeps 66 characters, giving
                    // 66 + 3 + 11 = 80. The text is cut only when the end offset is at least 14.
                    if (lineVisibleEnd >= actionText.length() + 3) {
                        String newDescText = desc.substring(0, lineVisibleEnd - actionText.length() - 3) + "..." + actionText;
                        SpannableString spannable = new SpannableString(newDescText);
                        int indexOfActionText = newDescText.lastIndexOf("View More");
                        ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
                        spannable.setSpan(fcs, indexOfActionText, indexOfActionText + "View More".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        dishDescText.setText(spannable);
                    }
                    dishDescText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping lifts the line limit and restores the full description that
                            // was saved before the text was cut.
                            dishDescText.setMaxLines(Integer.MAX_VALUE);
                            dishDescText.setText(desc);
                        }
                    });
                } else if (lineCount == 1) {
                    lineCountSpace1.setVisibility(View.VISIBLE);
                    lineCountSpace2.setVisibility(View.GONE);
                } else if (lineCount == 2) {
                    lineCountSpace1.setVisibility(View.GONE);
                    lineCountSpace2.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
