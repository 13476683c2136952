/*
 * Shows a list of Dish rows taken from dishList; each Dish binds itself into a DishHolder, and
 * every row uses the same layout. Taps reach the adapter through clickListener, which calls the
 * matching Dish cart or navigation method and then asks RecyclerView to rebind that row. Choosing
 * a delivery time takes two steps: the tapped position is saved in mSelectedPosition, the Dish
 * opens its picker with dateListener, and the callback writes the time on the saved row and can
 * also add it to the cart.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.dortarel.chefbuddy.retrofit.pojo.SearchDishDatum;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchRequestTabDishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SearchDishDatum> searchDishData;
    private Context context;
    private List<Dish> dishList;
    /**
     * -1 means no row has been tapped yet. The value is not reset after dateListener runs, so each
     * callback applies to the row of the most recent add-to-cart or delivery-time tap.
     */
    private int mSelectedPosition = -1; //used for storing the selected position when add to cart or delivery time is clicked
    private Navigator navigator;
    private Preferences preferences;
    private DateUtil dateUtil;
    private static final int MAX_LINES = 2;
    private CartItemsChanged cartChangeListener;

    public SearchRequestTabDishAdapter(List<SearchDishDatum> searchDishData, Context context, CartItemsChanged cartChangeListener, List<Dish> dishList) {
        this.searchDishData = searchDishData;
        this.context = context;
        this.dishList = dishList;
        navigator = new Navigator(context);
        preferences = new Preferences(context);
        dateUtil = new DateUtil();
        this.cartChangeListener = cartChangeListener;
    }



    /**
     * The callback carries only the time and the add-to-cart flag, so it finds the row through the
     * stored position. It then rebinds that row so the new time and cart state show.
     */
    private Dish.DateListener dateListener = new Dish.DateListener() {
        @Override
        public void onDeliverySelected(String deliveryTime, boolean addToCart) {
            if (mSelectedPosition != -1) {
                getItem(mSelectedPosition).setSelectedDeliveryTime(deliveryTime);
                if (addToCart) {
                    getItem(mSelectedPosition).addToCart(context, cartChangeListener);
                }
                notifyItemChanged(mSelectedPosition);
            }
        }
    };

    /**
     * Shared by every DishHolder made in onCreateViewHolder; each method receives the holder's
     * adapter position and turns it into a Dish through getItem.
     */
    private DishClicks clickListener = new DishClicks() {
        @Override
        public void cardClicked(int adapterPosition) {
            if (getItem(adapterPosition) != null) {
                navigator.goToRequestDishDetails(getItem(adapterPosition) , adapterPosition);
            }
        }

        @Override
        public void onAddToCartClick(int adapterPosition) {
            // Saved before addToCartClicked, which receives dateListener, so that a time chosen
            // later lands on this row.
            mSelectedPosition = adapterPosition;
            getItem(adapterPosition).addToCartClicked(context, cartChangeListener, adapterPosition, dateListener);
            notifyItemChanged(adapterPosition);
        }

        @Override
        public void onIncrementClick(int adapterPosition) {
            getItem(adapterPosition).increaseQuantityInCart(context, cartChangeListener);
            notifyItemChanged(adapterPosition);
        }

        @Override
        public void onDecrementClcicked(int adapterPosition) {
            getItem(adapterPosition).decreaseQuantityInCart(context, cartChangeListener);
            notifyItemChanged(adapterPosition);
        }

        @Override
        public void onDeliveryTimeClicked(int adapterPosition) {
            mSelectedPosition = adapterPosition;
            // No rebind here; dateListener refreshes the row once a time is picked.
            getItem(adapterPosition).pickTimeForDelivery(context, dateListener, false);
        }

        @Override
        public void onBookMarkDish(int adapterPosition) {

        }

        @Override
        public void onChefLayoutClicked(int adapterPosition) {
            navigator.goToChefProfileScreen(getItem(adapterPosition).getBuddyId());
        }
    };

    /**
     * The check runs inside post so it executes after the TextView has been laid out, because
     * before layout getLineCount returns 0 and getLayout can be null. Text longer than MAX_LINES
     * is cut to two lines ending in a coloured "View More", and a tap restores it. The two spacer
     * views are toggled so one shows for single-line text and the other for two or more lines.
     */
    private void displayViewMore(final TextView dishDescText, final View lineCountSpace1, final View lineCountSpace2) {
        dishDescText.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = dishDescText.getLineCount();
                if (lineCount > MAX_LINES) {

                    lineCountSpace1.setVisibility(View.GONE);
                    lineCountSpace2.setVisibility(View.VISIBLE);

                    final String desc = dishDescText.getText().toString();
                    //cut the lines that are actually visible in the screen width.
                    final int lineVisibleEnd = dishDescText.getLayout().getLineVisibleEnd(1);

                    dishDescText.setMaxLines(MAX_LINES);
                    final String readMore = "  " + "View More";
                    // Example: with lineVisibleEnd 80 and readMore of length 11 (two spaces plus
                    // nine letters), the text is cut at 80 - 11 - 3 = 66, and "..." plus readMore
                    // bring it back to 80 characters. The guard needs at least 14 so the substring
                    // end is never negative.
                    if (lineVisibleEnd >= readMore.length() + 3) {
                        String descNew = desc.substring(0, lineVisibleEnd - readMore.length() - 3) + "..." + readMore;

                        SpannableString ss = new SpannableString(descNew);
                        final int start = descNew.lastIndexOf("View More");
                        // start points past the two spaces, and readMore.length() - 2 is 9, so the
                        // span covers exactly the words "View More".
                        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color)), start, start + readMore.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        dishDescText.setText(ss);
                    }

                    // The listener is attached even when the guard above skipped the rewrite; a
                    // tap lifts the line limit and puts back the full description kept in desc.
                    dishDescText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dishDescText.setMaxLines(Integer.MAX_VALUE);
                            dishDescText.setText(desc);
                        }
                    });
                } else if (lineCount == 1) {
                    // One line shows the first spacer and hides the second; a line count of zero
                    // leaves both as they are.
                    lineCountSpace1.setVisibility(View.VISIBLE);
                    lineCountSpace2.setVisibility(View.GONE);
                } else if (lineCount == MAX_LINES) {
                    lineCountSpace1.setVisibility(View.GONE);
                    lineCountSpace2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Positions index dishList directly, so a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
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
        // Loads this dish's cart state before bindDishToView reads it, so a rebind after a cart
        // change shows the new state.
        dish.setDishInstancesFromCart(dateUtil, context, preferences);
        if(holder instanceof DishHolder && dish != null) {
            dish.bindDishToView((DishHolder)holder, context, 1, preferences, position, null, dateUtil);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_dishes_request_items_layout, parent, false);
        return new DishHolder(view, clickListener, null);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView chefAvatar;
        private ImageView dishImage, dishTypeIcon;
        private TextView chefNameText, dishNameText, acceptanceRateText, followerCountText, orderCountText, dishDescText, dishLevelText;
        private View lineCountSpace1, lineCountSpace2;
        private RobotoMediumTextView bookmarkCountText;
        private LinearLayout dishLevelLayout;
        private ImageView dishLevelStar;
        private RobotoBoldTextView dishPriceText;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
