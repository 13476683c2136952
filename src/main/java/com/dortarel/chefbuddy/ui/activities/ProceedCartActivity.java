/*
 * Base activity for screens that show a bottom "proceed to cart" bar. A subclass must call
 * setActivityLayout before super.onCreate runs; otherwise the id is still 0 and the activity
 * finishes at once. onCreate finds the bar views and wires the button, and each onResume calls
 * resetProceedCartLayout, which reads the shared cart from CartUtil to show or hide the bar and
 * fill in the total and the item count. The button's action depends on the runtime class of
 * mContext, sending each known screen to its own proceed handler or to the review-orders
 * navigation.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartUtil;

public class ProceedCartActivity extends BaseActivity implements View.OnClickListener {
    static {
        // Allow vector drawables to be loaded from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private LinearLayout proceedToCartLayout;
    private Button proceedToCartButton;
    private TextView totalCountTextView, totalCostTextView;
    /**
     * Stays 0 until setActivityLayout is called; onCreate treats 0 as "no layout".
     */
    private int contentResourceId;

    private void findAndSetListenerToViews() {
        proceedToCartLayout = findViewById(R.id.proceed_to_cart_layout);
        proceedToCartButton = findViewById(R.id.proceed_to_cart);
        totalCountTextView = findViewById(R.id.proceed_to_cart_items_count);
        totalCostTextView = findViewById(R.id.proceed_to_cart_total_cost);
        proceedToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceedToCart();
            }
        });
    }

    /**
     * True only on the weekly planner and meal-plan review screens; it selects which item set the
     * getAllItems, getTotalPrice and getTotalQuantity calls read.
     */
    private boolean getIsMealplanCart() {
        return mContext instanceof WeeklyPlannerActivity || (mContext instanceof ReviewMealPlannerOrderActivity);
    }

    /**
     * The branches are tested in order and the first match wins. A FoodyLandingPage whose regular
     * cart is empty falls through to the last branch, goToReviewOrders(null).
     */
    private void proceedToCart() {
        if (mContext instanceof ReviewOrderActivity) {
            ((ReviewOrderActivity) mContext).callProceedClicked();
        } else if (mContext instanceof OrderSummaryActivity) {
            ((OrderSummaryActivity) mContext).callProceedClicked();
        } else if (mContext instanceof WeeklyPlannerActivity) {
            Analytics.logEvent("Planner planview proceed clicked");
            navigator.gotoReviewMealPlanOrders(((WeeklyPlannerActivity) mContext).schedulerDataList);
        } else if (mContext instanceof ReviewMealPlannerOrderActivity) {
            // On the meal-plan review screen, a non-empty regular cart goes to review orders with
            // the screen's scheduler list; otherwise the screen's own proceed handler runs.
            if (CartUtil.getCart().getAllItems(false).size() > 0) {
                navigator.goToReviewOrders(((ReviewMealPlannerOrderActivity) mContext).schedulerDataList);
            } else {
                ((ReviewMealPlannerOrderActivity) mContext).callProceedClicked();
            }
        } else if (mContext instanceof FoodyLandingPage && CartUtil.getCart().getAllItems(true).size() > 0) {
            navigator.goToReviewOrders(((FoodyLandingPage) mContext).schedulerDataList);
        } else if (mContext instanceof CODOrdersSuccessScreenActivity) {
            ((CODOrdersSuccessScreenActivity) mContext).callProceedClicked();
        } else {
            navigator.goToReviewOrders(null);
        }
    }

    public void changeCartButtonToPlaceOrder() {
        proceedToCartButton.setText(mContext.getString(R.string.place_order_string));
    }

    public void changeCartButtonToProceed() {
        proceedToCartButton.setText(mContext.getString(R.string.proceed_caps));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.proceed_to_cart) {
            proceedToCart();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing and returning here keeps findAndSetListenerToViews from looking up views in a
        // missing layout.
        if (contentResourceId != 0) {
            setContentView(contentResourceId);
        } else {
            finish();
            return;
        }
        findAndSetListenerToViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetProceedCartLayout();
    }

    /**
     * Removes only meal-planner items; the regular cart is left as it is.
     */
    public void removeAllItems() {
        CartUtil.getCart().removeAllMealPlannerItems();
    }

    public void resetProceedCartLayout() {
        boolean isMealplanCart = getIsMealplanCart();
        // The bar appears when either item set is non-empty, but the total and count use only the
        // set chosen by isMealplanCart. On a meal-plan screen with only regular items, the inner
        // check below hides the bar again.
        if ((CartUtil.getCart().getAllItems(isMealplanCart).size() > 0) || (CartUtil.getCart().getAllItems(!isMealplanCart).size() > 0)) {
            proceedToCartLayout.setVisibility(View.VISIBLE);
            // intValue drops the fractional part, so a total of 149.99 shows as "149".
            totalCostTextView.setText("" + CartUtil.getCart().getTotalPrice(isMealplanCart).intValue());
            String countText = "" + CartUtil.getCart().getTotalQuantity(isMealplanCart);
            if (isMealplanCart) {
                if ((CartUtil.getCart().getAllItems(isMealplanCart).size() == 0)) {
                    proceedToCartLayout.setVisibility(View.GONE);
                } else {
                    // Meal-plan carts are tinted with the meal-planner colour, both the bar
                    // background and the button text.
                    proceedToCartLayout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.meal_planner));
                    proceedToCartButton.setTextColor(ContextCompat.getColor(mContext,R.color.meal_planner));
                    if (mContext instanceof CODOrdersSuccessScreenActivity) {
                        // A quantity above 1 takes the plural string, and 0 or 1 takes the
                        // singular. On the COD success screen a quantity of 3 reads "FOR REMAINING
                        // 3 " followed by the plural mini-cart string.
                        if (CartUtil.getCart().getTotalQuantity(isMealplanCart) > 1) {
                            countText = "FOR REMAINING " + countText + " " + mContext.getString(R.string.items_in_mini_cart);
                        } else {
                            countText = "FOR REMAINING " + countText + " " + mContext.getString(R.string.item_in_mini_cart);
                        }
                    } else {
                        if (CartUtil.getCart().getTotalQuantity(isMealplanCart) > 1) {
                            countText = countText + " " + mContext.getString(R.string.items_in_mini_cart);
                        } else {
                            countText = countText + " " + mContext.getString(R.string.item_in_mini_cart);
                        }
                    }
                }
            } else {
                // Outside meal plans, the COD success screen still uses the mini-cart strings,
                // while other screens use the regular cart strings.
                if (mContext instanceof CODOrdersSuccessScreenActivity) {
                    if (CartUtil.getCart().getTotalQuantity(isMealplanCart) > 1) {
                        countText = "FOR REMAINING " + countText + " " + mContext.getString(R.string.items_in_mini_cart);
                    } else {
                        countText = "FOR REMAINING " + countText + " " + mContext.getString(R.string.item_in_mini_cart);
                    }
                } else {
                    if (CartUtil.getCart().getTotalQuantity(isMealplanCart) > 1) {
                        countText = countText + " " + mContext.getString(R.string.items_in_cart);
                    } else {
                        countText = countText + " " + mContext.getString(R.string.item_in_cart);
                    }
                }
            }
            totalCountTextView.setText(countText);
        } else {
            proceedToCartLayout.setVisibility(View.GONE);
        }
        // Runs after the bar is updated: when the cart has no pending items (null or empty), the
        // whole cart is cleared.
        if (CartUtil.getCart().getPendingCartItems() == null || CartUtil.getCart().getPendingCartItems().isEmpty()) {
            CartUtil.getCart().clear();
        }
    }

    /**
     * Must be called before super.onCreate, because onCreate reads this value to choose the
     * layout.
     */
    public void setActivityLayout(int contentResourceId) {
        this.contentResourceId = contentResourceId;
    }

    public void showToast(View view) {
        FoodyBuddyApplication.showToast("test message");
    }
}
