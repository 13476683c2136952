/*
 * Shows one dish's details and lets the user bookmark it, pick a delivery mode and time, and add
 * the dish to the cart or change its quantity there. The dish comes from the launching intent,
 * either as a single dish or as a list whose first entry is shown. When the screen is opened from
 * a notification, the dish is fetched from the server instead. setDataToViews then fills every
 * section and chooses between an error panel and the ordering panels. The fields dishData, dishes,
 * dishPosition and isDeliveryTimeSelected are shared by all handlers: the delivery-option and
 * delivery-time screens return updated dishes through onActivityResult, and cart changes come back
 * through the cartItemsChanged callback. Leaving through back or the toolbar home button returns
 * the possibly changed dish and its position to the caller.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.balysv.materialripple.MaterialRippleLinearLayout;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItem;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.cart.ItemNotAddedException;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.fcm.PnsUtil;
import com.dortarel.chefbuddy.gson.ImageData;
import com.dortarel.chefbuddy.mappers.DishDetailsFromIdMapper;
import com.dortarel.chefbuddy.newmappers.BookmarksMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Address;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.retrofit.responses.BookmarkResponse;
import com.dortarel.chefbuddy.retrofit.responses.DishDetailsResponse;
import com.dortarel.chefbuddy.retrofit.responses.DishListResponse;
import com.dortarel.chefbuddy.ui.dialogs.RemoveBookMarkConfirmationDialog;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own click listener, so one onClick switch handles every registered view, and
 * ids that switch does not list fall through to ProceedCartActivity's onClick.
 */
public class DishDetailsActivity extends ProceedCartActivity implements View.OnClickListener {
    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced from resources can be used through AppCompat on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Line limit for the description: longer text is cut to this many lines with a View More link,
     * and MAX_LINES - 1 is also the zero-based line index used to find where to cut.
     */
    private static final int MAX_LINES = 2;
    /**
     * Dish currently displayed; it is replaced when a delivery screen returns or a notification
     * lookup completes, and the rendering and click handlers all read it.
     */
    private Dish dishData;
    /**
     * List handed to the delivery-time screen, with dishPosition indexing into it; it holds one
     * entry when a single dish was launched, or the whole list from a dishesData extra.
     */
    private ArrayList<Dish> dishes;
    private DishListResponse dishListResponse;
    /**
     * Position of dishData in the caller's list; stays -1 when no position extra was given, and is
     * sent back in setResultAndClose.
     */
    private int dishPosition;
    private TextView dishNameTextView;
    private TextView dishDescriptionTextView;
    private TextView dishDescriptionViewMoreTextView;
    private TextView numberOfBookMarksTextView;
    private TextView bookMarkTextView;
    private TextView netCostTextView;
    private TextView buddyNameTextView;
    private TextView expiringSoonTextView;
    private TextView buddyOrdersTextView;
    private TextView buddyFollowersTextView;
    private TextView deliveryAddressTextView;
    private TextView deliveryTimeTextView;
    private TextView deliveryTimeNoteTextView;
    private TextView testimonialsCountTextView;
    private LinearLayout testimonialsLayout;
    private TextView deliveryTypeTextView;
    private ImageView buddyImageView;
    private ImageView deliveryTypeImageView;
    private LinearLayout addToCartButton;
    private LinearLayout addToCartLayout;
    private LinearLayout quantityLayout;
    private LinearLayout deliveryTimeLayout;
    private LinearLayout deliveryTimeMainLayout;
    private FrameLayout dishImageLayout;
    private LinearLayout deliveryTypeLayout;
    private LinearLayout errorLayout;
    private TextView errorTextView;
    private TextView requestTextView;
    private ImageView errorImageView;
    private TextView dishErrorTextView;
    private ImageView bookMarkedImageView;
    private View testimonialsView;
    public ImageView pickUpIcon;
    public ImageView homeDeliveyIcon;
    public TextView quantityTextView;
    public RelativeLayout increaseQuantityButton;
    public RelativeLayout decreaseQuantityButton;
    public ImageView dishLevelIndicator;
    public MaterialRippleLinearLayout addToCartRippleLayout;
    private LinearLayout dishDetailsLayout;
    private TextView viewAllImagesTextView;
    private ImageView dishImageView;

    /**
     * True when a concrete chosen time should be shown instead of a prompt or a range; it is
     * derived from the dish count in getDataFromIntent and forced true after the delivery-time
     * screen returns.
     */
    private boolean isDeliveryTimeSelected = false;

    private DateUtil dateUtil;

    /**
     * Local address store used to turn selectedAddressId into a display line; it is created in
     * onCreate before the first setDataToViews.
     */
    private UserAddressOperations operations;
    /**
     * Spacers switched by the description's line count: the first shows for exactly one line, the
     * second for two or more.
     */
    private View lineCountSpace1;
    private View lineCountSpace2;

    /**
     * Opens the delivery-mode chooser only for someone else's dish that offers more than pick-up;
     * a pick-up-only dish gets a toast, and a null addressOption does nothing.
     */
    private void checkDeliveryOptions() {
        if (!isMyOwnDish()) {
            if (dishData.getAddressOption() != null) {
                if (dishData.getAddressOption().equals("pick_up"))
                    Toast.makeText(this, getString(R.string.no_other_delibery_mode_available), Toast.LENGTH_SHORT).show();
                else
                    navigator.gotoDeliveryOptionSelectActivity(dishData, -1);
            }
        } else {
            FoodyBuddyApplication.showToast(mContext, getString(R.string.you_can_not_buy_your_own_dish));
        }
    }

    /**
     * Binds every view once and registers this activity as listener for each tappable one; it must
     * run before getDataFromIntent, which uses the dateUtil and dishes list created here.
     */
    private void findViewsAndSetListeners() {
        dishNameTextView = findViewById(R.id.dish_item_dish_name);
        dishDescriptionTextView = findViewById(R.id.dish_item_dish_info);
        dishDescriptionViewMoreTextView = findViewById(R.id.dish_info_view_more);
        lineCountSpace1 = findViewById(R.id.lineCount_1_space);
        lineCountSpace2 = findViewById(R.id.lineCount_2_space);
        numberOfBookMarksTextView = findViewById(R.id.dish_item_bookmark_count);
        bookMarkTextView = findViewById(R.id.is_bookmarked_text_view);
        netCostTextView = findViewById(R.id.dish_item_dish_price_before_discount);
        expiringSoonTextView = findViewById(R.id.expiring_soon_textView);
        buddyNameTextView = findViewById(R.id.buddy_name_text_view);
        buddyOrdersTextView = findViewById(R.id.buddy_orders_text_view);
        buddyFollowersTextView = findViewById(R.id.buddy_followers_text_view);
        deliveryAddressTextView = findViewById(R.id.delivery_address_text_view);
        deliveryTimeTextView = findViewById(R.id.delivery_time_text_view);
        deliveryTimeLayout = findViewById(R.id.delivery_time_layout);
        deliveryTimeNoteTextView = findViewById(R.id.delivery_time_note);
        deliveryTypeTextView = findViewById(R.id.delivery_type_text_view);
        buddyImageView = findViewById(R.id.buddy_image_view);
        deliveryTypeImageView = findViewById(R.id.delivery_type_image_view);
        addToCartButton = findViewById(R.id.add_to_cart_button);
        addToCartLayout = findViewById(R.id.add_to_cart_layout);
        quantityLayout = findViewById(R.id.quantity_layout);
        quantityTextView = findViewById(R.id.item_quantity_in_cart);
        increaseQuantityButton = findViewById(R.id.increase_quantity_in_cart);
        decreaseQuantityButton = findViewById(R.id.reduce_quantity_in_cart);
        dishLevelIndicator = findViewById(R.id.dish_item_dish_level_indicator);
        bookMarkedImageView = findViewById(R.id.unmark);
        dishImageView = findViewById(R.id.dish_image);
        pickUpIcon = findViewById(R.id.dish_item_pick_up_icon);
        homeDeliveyIcon = findViewById(R.id.dish_item_home_delivery_icon);
        addToCartRippleLayout = findViewById(R.id.add_to_cart_ripple);
        testimonialsLayout = findViewById(R.id.testimonials);
        testimonialsView = findViewById(R.id.testimonials_divider);
        testimonialsCountTextView = findViewById(R.id.testimonials_count);
        viewAllImagesTextView = findViewById(R.id.dish_images);
        deliveryTimeMainLayout = findViewById(R.id.delivery_time_main_layout);
        deliveryTypeLayout = findViewById(R.id.delivery_type_linear_layout);
        errorLayout = findViewById(R.id.error_layout);
        errorTextView = findViewById(R.id.error_text);
        requestTextView = findViewById(R.id.request);
        errorImageView = findViewById(R.id.error_imageview);
        dishErrorTextView = findViewById(R.id.dish_error_text);
        dishDetailsLayout = findViewById(R.id.dish_details_layout);
        dishImageLayout = findViewById(R.id.dish_image_layout);
        dateUtil = new DateUtil();
        bookMarkTextView.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        increaseQuantityButton.setOnClickListener(this);
        decreaseQuantityButton.setOnClickListener(this);
        deliveryTypeTextView.setOnClickListener(this);
        deliveryTimeLayout.setOnClickListener(this);
        bookMarkedImageView.setOnClickListener(this);
        addToCartRippleLayout.setOnClickListener(this);
        testimonialsLayout.setOnClickListener(this);
        viewAllImagesTextView.setOnClickListener(this);
        dishImageLayout.setOnClickListener(this);
        requestTextView.setOnClickListener(this);
        // Created here so getDataFromIntent can clear the list or append to it.
        dishes = new ArrayList<>();
        // Clipping to the outline makes the dish image follow its background's shape; the call
        // exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dishImageView.setClipToOutline(true);
        }
        // Starts fully opaque; handleErrorView dims the section and showDeliveryLayouts restores
        // it.
        dishDetailsLayout.setAlpha(1);
    }

    private void getDataFromIntent(Intent intent) {
        // Reset first, so that without a position extra -1 is what setResultAndClose returns.
        dishPosition = -1;
        if (intent != null) {

            if (intent.hasExtra("position")) {
                dishPosition = getIntent().getIntExtra("position", 0);
            }

            // A dishesData list takes precedence over a single dishDetails extra, and when a list
            // is present its first dish becomes the one shown.
            if (intent.hasExtra("dishesData")) {
                dishes.clear();
                dishListResponse = getIntent().getParcelableExtra("dishesData");

                if (dishListResponse.getData() != null && dishListResponse.getData().getDishes() != null) {
                    List<Dish> dishesList = dishListResponse.getData().getDishes();
                    // The cast requires the parsed list to be an ArrayList.
                    dishes = (ArrayList<Dish>) dishesList;
                    if (dishes != null && !dishes.isEmpty()) {
                        dishData = dishes.get(0);
                    }
                }
            } else if (intent.hasExtra("dishDetails")) {
                dishData = getIntent().getParcelableExtra("dishDetails");
                isDeliveryTimeSelected = false;
                dishes.add(dishData);
            }

            // For request-type dishes, instances are filled from the cart using dateUtil and
            // preferences before anything is drawn.
            if (dishData != null && dishData.getObjectType().equals("REQUEST"))
                dishData.setDishInstancesFromCart(dateUtil, this, preferences);

            // Example: one dish from dishDetails gives true, so a chosen time is displayed; a list
            // of three dishes gives false, so the time row asks the user to choose.
            isDeliveryTimeSelected = dishes != null && !dishes.isEmpty() && dishes.size() == 1;
        }
    }

    /**
     * Replaces the ordering panels with the error panel. The visibility argument controls only the
     * request link, and the details section stays dimmed to 54% opacity until showDeliveryLayouts
     * undoes it.
     */
    private void handleErrorView(int visibility, int iconResourceId, String errorText1, String errorText2) {
        addToCartLayout.setVisibility(View.GONE);
        deliveryTypeLayout.setVisibility(View.GONE);
        deliveryTimeMainLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorImageView.setVisibility(View.VISIBLE);
        dishErrorTextView.setVisibility(View.VISIBLE);
        requestTextView.setVisibility(visibility);
        errorImageView.setImageResource(iconResourceId);
        dishErrorTextView.setText(errorText1);
        errorTextView.setText(errorText2);
        dishDetailsLayout.setAlpha(0.54f);
    }

    /**
     * A dish counts as the user's own when its buddy id equals the logged-in user id; this blocks
     * buying and bookmarking.
     */
    private boolean isMyOwnDish() {
        return dishData.getBuddyId().equals(preferences.getUserID());
    }

    /**
     * An unbookmarked dish ("0") is bookmarked at once; any other value asks for confirmation
     * first, and the dialog's remove option sends the same request.
     */
    private void onBookmarkClick() {
        if (!isMyOwnDish()) {
            if (dishData.getIsBookmarked().equals("0")) {
                new BookmarksMapper(mContext).bookmarkDish(bookmarksListener, preferences.getAccessToken(), dishData.getDishId(), dishData.getBookmarkToSendToServer());
            } else {
                RemoveBookMarkConfirmationDialog dialog = new RemoveBookMarkConfirmationDialog(this, dialogOptionsListener);
                dialog.show();
            }
        } else {
            FoodyBuddyApplication.showToast(mContext, getString(R.string.you_can_not_bookmark_your_own_dish));
        }
    }

    /**
     * Applies the server's bookmark flag and adjusts the count locally instead of fetching it
     * again: "1" adds one and anything else subtracts one. Example: count "4" with flag "1"
     * becomes "5"; an unsuccessful response changes nothing.
     */
    private void onBookmarkSuccess(BookmarkResponse response) {
        if (response.getSuccess()) {
            dishData.setIsBookmarked(response.getData().getIsBookmarked());

            Integer count;
            if (response.getData().getIsBookmarked().equals("1")) {
                count = Integer.parseInt(dishData.getBookmarksCount()) + 1;
            } else {
                count = Integer.parseInt(dishData.getBookmarksCount()) - 1;
            }
            dishData.setBookmarksCount(count.toString());

            setBookMarkView();
        }
    }

    /**
     * Shows how long before the end of preparation ordering closes, using only the first instance.
     * The order-end difference is subtracted from the preparation-end difference, divided by 60
     * into hours and a remainder, and labelled in hours and minutes; with no instances the label
     * is hidden.
     */
    private void setAdvanceOrderTimeView(Dish dish) {
        if (dish.getInstances() != null && dish.getInstances().size() > 0) {

            expiringSoonTextView.setVisibility(View.VISIBLE);
            DishInstanceData e = dish.getInstances().get(0);
            long prepTime = dateUtil.getTimeDifferenceFromNow(e.getPreparationEndTime());
            long orderTime = dateUtil.getTimeDifferenceFromNow(e.getOrderEndTime());
            // Example: differences of 200 and 75 give 125.
            long expiringInMillis = (prepTime - orderTime);
            String advanceOrderTime = "";
            String hrs = "";
            String mins = "";

            // 125 gives 2 hours with 5 left over, built as "2 hrs : " and then "5 mins", so the
            // label ends "2 hrs : 5 mins"; 120 gives "2 hrs" with no minutes part; 45 gives 0
            // hours, so only "45 mins".
            int noOfHours = (int) (expiringInMillis / 60);
            if (noOfHours != 0) {
                hrs = String.valueOf(noOfHours);
                int noOfMins = (int) (expiringInMillis % 60);
                if (noOfMins != 0) {
                    mins = String.valueOf(noOfMins);
                    if (noOfHours == 1) {
                        hrs += " hr : ";
                    } else if (noOfHours > 1) {
                        hrs += " hrs : ";
                    }
                } else {
                    mins = "";
                    if (noOfHours == 1) {
                        hrs += " hr";
                    } else if (noOfHours > 1) {
                        hrs += " hrs";
                    }
                }
            }

            // Computed again outside the hours branch so values under 60 still get a minutes part;
            // it also replaces the bare number set above with the number plus its unit.
            int noOfMins = (int) (expiringInMillis % 60);
            if (noOfMins != 0) {
                mins = String.valueOf(noOfMins);
                if (noOfMins == 1) {
                    mins += " min";
                } else if (noOfMins > 1) {
                    mins += " mins";
                }
            }

            advanceOrderTime = hrs + mins;
            advanceOrderTime = getString(R.string.advance_order_time_string) + " " + advanceOrderTime;
            expiringSoonTextView.setText(advanceOrderTime);

        } else {
            expiringSoonTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The filled bookmark icon shows when the flag equals the one_string resource; otherwise the
     * tappable bookmark text shows, and both views lead to onBookmarkClick.
     */
    private void setBookMarkView() {
        if (dishData.getIsBookmarked() != null && dishData.getIsBookmarked().equals(getString(R.string.one_string))) {
            bookMarkedImageView.setVisibility(View.VISIBLE);
            bookMarkTextView.setVisibility(View.GONE);
        } else {
            bookMarkedImageView.setVisibility(View.GONE);
            bookMarkTextView.setVisibility(View.VISIBLE);
        }

        if (dishData.getBookmarksCount() != null) {
            numberOfBookMarksTextView.setText(dishData.getBookmarksCount());
        }
    }

    /**
     * Chooses between the add button and the quantity stepper. Order dishes show controls only
     * while servings remain, request dishes always show them, and other types or a null dish show
     * neither. Any exception from the cart lookup is read as the dish not being in the cart, so
     * the add button shows.
     */
    private void setCartLayout() {
        if (dishData != null) {
            if (dishData.getObjectType().equals("ORDER")) {
                if (Integer.parseInt(dishData.getRemainingServings()) > 0) {
                    try {
                        int quantity = CartUtil.getCart().getQuantity(dishData);
                        addToCartButton.setVisibility(View.GONE);
                        quantityLayout.setVisibility(View.VISIBLE);
                        quantityTextView.setText("" + quantity);
                    } catch (Exception e) {
                        addToCartButton.setVisibility(View.VISIBLE);
                        quantityLayout.setVisibility(View.GONE);
                    }
                } else {
                    addToCartButton.setVisibility(View.GONE);
                    quantityLayout.setVisibility(View.GONE);
                }
            } else if (dishData.getObjectType().equals("REQUEST")) {
                try {
                    int quantity = CartUtil.getCart().getQuantity(dishData);
                    addToCartButton.setVisibility(View.GONE);
                    quantityLayout.setVisibility(View.VISIBLE);
                    quantityTextView.setText("" + quantity);
                } catch (Exception e) {
                    addToCartButton.setVisibility(View.VISIBLE);
                    quantityLayout.setVisibility(View.GONE);
                }
            } else {
                addToCartButton.setVisibility(View.GONE);
                quantityLayout.setVisibility(View.GONE);
            }
        } else {
            addToCartButton.setVisibility(View.GONE);
            quantityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills every section from dishData and picks the panel state: a sold-out order, an
     * unavailable request with its request link, or the delivery panels when instances exist. It
     * runs at creation, after a notification lookup and when the review-orders screen returns, and
     * does nothing while no dish is loaded.
     */
    private void setDataToViews() {

        if (dishData != null) {
            if (dishData.getName() != null) {
                dishNameTextView.setText(FoodyBuddyApplication.getInstance().capitalize(dishData.getName()));
            }
            // Any dish type other than non-vegetarian, null included, gets the vegetarian icon.
            if (dishData.getDishType() != null && dishData.getDishType().equals("non-vegetarian")) {
                dishNameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.non_veg_icon, 0, 0, 0);
            } else {
                dishNameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veg_icon_image, 0, 0, 0);
            }

            if (dishData.getDishContent() != null) {
                dishDescriptionTextView.setText(dishData.getDishContent());

                // The line count is known only after layout, so the check is posted to run once
                // the view has been measured.
                dishDescriptionTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        int lineCount = dishDescriptionTextView.getLineCount();
                        Log.d("LineCount", String.valueOf(lineCount));
                        if (lineCount > MAX_LINES) {
                            // Cut the description to two lines and append a highlighted "View More" that expands it
                            lineCountSpace1.setVisibility(View.GONE);
                            lineCountSpace2.setVisibility(View.VISIBLE);
                            String desc = dishDescriptionTextView.getText().toString();
                            // Index just past the last visible character of the second line; it is
                            // the length budget for the shortened text.
                            int endIndex = dishDescriptionTextView.getLayout().getLineVisibleEnd(MAX_LINES - 1);
                            dishDescriptionTextView.setMaxLines(MAX_LINES);
                            String viewMoreText = "  " + "View More";
                            // The kept prefix leaves room for "..." (3 characters) and "  View
                            // More" (11), so the result is exactly endIndex long. Example:
                            // endIndex 80 keeps 66 characters, adds 3 and 11, and totals 80.
                            String newText = desc.substring(0, endIndex - viewMoreText.length() - 3) + "..." + viewMoreText;

                            SpannableString spannableString = new SpannableString(newText);

                            // Only the words View More are coloured; the two leading spaces and
                            // the ellipsis keep the normal text colour.
                            int start = newText.indexOf("View More");
                            int end = start + "View More".length();
                            spannableString.setSpan(
                                    new ForegroundColorSpan(getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color)),
                                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            dishDescriptionTextView.setText(spannableString);
                            // A tap restores the full description saved in desc and lifts the line
                            // limit; the listener stays attached, so later taps do the same.
                            dishDescriptionTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dishDescriptionTextView.setMaxLines(Integer.MAX_VALUE);
                                    dishDescriptionTextView.setText(desc);
                                }
                            });
                        } else if (lineCount == 1) {
                            // A description of exactly one or two lines only switches spacers and
                            // keeps its full text.
                            lineCountSpace1.setVisibility(View.VISIBLE);
                            lineCountSpace2.setVisibility(View.GONE);
                        } else if (lineCount == 2) {
                            lineCountSpace1.setVisibility(View.GONE);
                            lineCountSpace2.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            setBookMarkView();

            // Shown as a whole number: intValue drops any fraction, so 149.9 shows as 149.
            if (dishData.getCostAfterApplyingDelivery() != null) {
                netCostTextView.setText("" + dishData.getCostAfterApplyingDelivery().intValue());
            }

            if (dishData.getBuddyName() != null) {
                buddyNameTextView.setText(FoodyBuddyApplication.getInstance().capitalize(getString(R.string.chef) + " " + dishData.getBuddyName()));
            }
            if (dishData.getBuddyTotalServings() != null) {
                buddyOrdersTextView.setText(dishData.getBuddyTotalServings() + " " + getString(R.string.meals_sold));
            }
            if (dishData.getFollowersCount() != null) {
                // The count string is parsed only to pick the singular for exactly one; every
                // other value uses the plural.
                if (Integer.parseInt(dishData.getFollowersCount()) == 1)
                    buddyFollowersTextView.setText(dishData.getFollowersCount() + " " + getString(R.string.follower));
                else
                    buddyFollowersTextView.setText(dishData.getFollowersCount() + " " + getString(R.string.followers));
            }

            // Only order-type dishes can be sold out. The checks run in this order, so a sold-out
            // order never reaches the delivery panels.
            if (dishData.getRemainingServings() != null && dishData.getRemainingServings().equals("0") && dishData.getObjectType().equals("ORDER")) {
                handleErrorView(View.GONE, R.drawable.sold_out_clock, getString(R.string.sold_out), getString(R.string.sorry_the_dish_you_are_looking_for_is_sold_out));
            } else if (dishData.getObjectType().equals("REQUEST") && (dishData.getInstances() == null || dishData.getInstances().isEmpty())) {
                // A request with no instances cannot be scheduled; the request link is still shown
                // so the user can ask for the dish.
                handleErrorView(View.VISIBLE, R.drawable.unavailable, getString(R.string.dish_unavailable), getString(R.string.dish_request_help_text));
            } else if (dishData.getInstances() != null && dishData.getInstances().size() > 0) {
                // The panels are shown only when instances exist; otherwise they keep the
                // visibility the layout or an earlier call left them with.
                showDeliveryLayouts();
            }

            if (dishData.getBuddyProfile() != null) {
                FoodyBuddyApplication.getInstance().loadImage(buddyImageView, dishData.getBuddyProfile(), R.drawable.dish_details_chef_placeholder);
            }

            // Both run even in an error state: the advance-order label depends only on instances,
            // and the cart controls depend on object type and servings.
            setAdvanceOrderTimeView(dishData);
            setCartLayout();

            // A count above one uses the plural string and exactly one the singular; zero or null
            // hides both the row and its divider.
            if (dishData.getTestimonialsCount() != null && dishData.getTestimonialsCount() > 0) {
                testimonialsLayout.setVisibility(View.VISIBLE);
                testimonialsView.setVisibility(View.VISIBLE);

                if (dishData.getTestimonialsCount() > 1) {
                    testimonialsCountTextView.setText(getString(R.string.view_testimonials, "" + dishData.getTestimonialsCount()));
                } else {
                    testimonialsCountTextView.setText(getString(R.string.view_testimonial, "" + dishData.getTestimonialsCount()));
                }
            } else {
                testimonialsLayout.setVisibility(View.GONE);
                testimonialsView.setVisibility(View.GONE);
            }

            // Same singular and plural rule as testimonials; the count goes into the format string
            // as text.
            if (dishData.getDishImagesCount() != null && dishData.getDishImagesCount() > 0) {
                viewAllImagesTextView.setVisibility(View.VISIBLE);

                if (dishData.getDishImagesCount() > 1) {
                    viewAllImagesTextView.setText(getString(R.string.view_images, "" + dishData.getDishImagesCount()));
                } else {
                    viewAllImagesTextView.setText(getString(R.string.view_image, "" + dishData.getDishImagesCount()));
                }
            } else {
                viewAllImagesTextView.setVisibility(View.GONE);
            }

            // A dish without an image gets the placeholder directly instead of going through the
            // image loader.
            if (dishData.getImage() != null) {
                FoodyBuddyApplication.getInstance().loadImage(dishImageView, dishData.getImage(), R.drawable.placeholder_dish_thumb);
            } else {
                dishImageView.setImageResource(R.drawable.placeholder_dish_thumb);
            }

            setDishLevelBadge();
        }
    }

    /**
     * Draws the delivery-time row. With a time selected, it shows the chosen instance or the
     * chosen raw time, plus a 30-minute window note where the slot is exact. Without one, it shows
     * a prompt for several dishes or a first-to-last range for one dish with several instances.
     * The dropdown arrow appears only when there is more than one instance.
     */
    private void setDeliveryTimeData() {
        if (isDeliveryTimeSelected) {
            deliveryTimeNoteTextView.setVisibility(View.GONE);
            //Delivery Time
            if (dishData.getSelectedDishInstance() != null) {

                // Exact slots get a note under the row; non-exact ones show the instance's start
                // and end times instead.
                if (dishData.getSelectedDishInstance().getIsExactDeliverySlot() != null && dishData.getSelectedDishInstance().getIsExactDeliverySlot().equals("1")) {

                    // The window runs 15 minutes either side of the preparation date: subtract 15,
                    // then add 30. Example: 7:00 PM gives 6:45 PM and 7:15 PM.
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(dishData.getSelectedDishInstance().getPreparationDate());
                    instance.add(Calendar.MINUTE, -15);
                    String sTime = dateUtil.getStringOfDate("h:mm a", instance.getTime());
                    instance.add(Calendar.MINUTE, 30);
                    String eTime = dateUtil.getStringOfDate("h:mm a", instance.getTime());

                    // A prepared slot label, when present, is used instead of the computed window.
                    if (dishData.getSelectedDishInstance() != null && dishData.getSelectedDishInstance().getTimeSlotForView() != null) {
                        deliveryTimeTextView.setText(dateUtil.getDeliveryDate(this, dishData.getDate()) + ", " + dishData.getSelectedDishInstance().getTimeSlotForView());
                        deliveryTimeNoteTextView.setText("Delivery will be made between " + dishData.getSelectedDishInstance().getTimeSlotForView());
                    } else {
                        deliveryTimeTextView.setText(dateUtil.getDeliveryDate(this, dishData.getDate()) + ", " + dateUtil.getDeliveryTimeString(this, dishData.getSelectedDishInstance().getPreparationEndTime(), true));
                        deliveryTimeNoteTextView.setText("Delivery will be made between " + sTime + " and " + eTime);
                    }
                    deliveryTimeNoteTextView.setVisibility(View.VISIBLE);

                } else {
                    deliveryTimeTextView.setText(dateUtil.getDeliveryDate(this, dishData.getDate()) + ", " + dishData.getSelectedDishInstance().getDeliveryTimeString("h:mm a") + " - " + dishData.getSelectedDishInstance().getDeliveryEndTimeString("h:mm a"));
                }
            } else if (dishData.getSelectedDeliveryTime() != null) {
                // Without an instance, the raw selected time is parsed as GMT in yyyy-MM-dd
                // HH:mm:ss to build the same ±15 minute note; if parsing fails, the note is
                // hidden.
                deliveryTimeTextView.setText(dateUtil.getDeliveryTimeString(mContext, dishData.getSelectedDeliveryTime(), false));
                Calendar instance = Calendar.getInstance();
                try {
                    instance.setTime(dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", dishData.getSelectedDeliveryTime()));
                    instance.add(Calendar.MINUTE, -15);
                    String sTime = dateUtil.getStringOfDate("h:mm a", instance.getTime());
                    instance.add(Calendar.MINUTE, 30);
                    String eTime = dateUtil.getStringOfDate("h:mm a", instance.getTime());
                    deliveryTimeNoteTextView.setText("Delivery will be made between " + sTime + " and " + eTime);
                    deliveryTimeNoteTextView.setVisibility(View.VISIBLE);
                } catch (ParseException e) {
                    deliveryTimeNoteTextView.setVisibility(View.GONE);
                }
            }
        } else {
            // Several dishes cannot share one time, so the row only shows a prompt.
            if (dishes != null && !dishes.isEmpty() && dishes.size() > 1) {
                deliveryTimeTextView.setText(getString(R.string.choose_delivery_time));
            } else {
                // A single dish with several instances shows a range from the first instance to
                // the last, so the text depends on list order; with one or zero instances the row
                // keeps its previous text.
                if (dishData.getInstances().size() > 1) {
                    List<DishInstanceData> instances = dishData.getInstances();
                    DishInstanceData startInstance = instances.get(0);
                    DishInstanceData endInstance = instances.get(instances.size() - 1);

                    // When the last slot is not exact, the range ends at that slot's delivery end
                    // time; exact slots use both instances' preparation end times.
                    if (endInstance.getIsExactDeliverySlot() == null || !endInstance.getIsExactDeliverySlot().equalsIgnoreCase("1")) {

                        String deliveryTo = endInstance.getDeliveryEndTimeStringForLastInstance(this, endInstance.getDeliveryEndTimeString("yyyy-MM-dd HH:mm:ss"), true);
                        deliveryTimeTextView.setText(dateUtil.getDeliveryDate(this, dishData.getDate()) + ", " + dateUtil.getDeliveryTimeString(mContext, startInstance.getPreparationEndTime(), false) + " - " + deliveryTo);
                    } else {
                        deliveryTimeTextView.setText(dateUtil.getDeliveryDate(this, dishData.getDate()) + ", " + dateUtil.getDeliveryTimeString(this, startInstance.getPreparationEndTime(), true) + " - " + dateUtil.getDeliveryTimeString(this, endInstance.getPreparationEndTime(), true));
                    }
                }
            }
            // There is no note while no time is selected.
            deliveryTimeNoteTextView.setVisibility(View.GONE);
        }

        if (dishData.getInstances() != null && dishData.getInstances().size() > 1) {
            deliveryTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selectable_triangle_down, 0);
        } else {
            deliveryTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Shows availability icons and the chosen delivery mode, where "both" turns on both icons.
     * Home delivery shows the saved address looked up by its id. Anything else, no selection
     * included, is shown as pick-up at the dish's own address, with a dropdown arrow when home
     * delivery is also offered.
     */
    private void setDishDeliveryTypeData() {
        String[] home_delivery_pick_up = new String[]{"both", "pick_up"};
        String[] home_delivery_ship = new String[]{"both", "home_delivery"};

        if (Arrays.asList(home_delivery_pick_up).contains(dishData.getAddressOption())) {
            pickUpIcon.setVisibility(View.VISIBLE);
        } else {
            pickUpIcon.setVisibility(View.GONE);
        }

        if (Arrays.asList(home_delivery_ship).contains(dishData.getAddressOption())) {
            homeDeliveyIcon.setVisibility(View.VISIBLE);
        } else {
            homeDeliveyIcon.setVisibility(View.GONE);
        }

        if (dishData.getSelectedAddressOption() != null && dishData.getSelectedAddressOption().equals("home_delivery")) {
            deliveryTypeImageView.setImageResource(R.drawable.home_delivery_scooter_image_big);
            deliveryTypeTextView.setText(getString(R.string.home_delivery));
            deliveryTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selectable_triangle_down, 0);

            if (dishData.getSelectedAddressId() != null) {
                deliveryAddressTextView.setVisibility(View.VISIBLE);
                // Reads the local address store, so operations must exist before this runs.
                Address address = operations.getAddress(dishData.getSelectedAddressId());
                deliveryAddressTextView.setText(address.getDoorNum() + ", " + address.getBlock() + ", " + address.getAddress());
                deliveryAddressTextView.setVisibility(View.VISIBLE);
            } else {
                deliveryAddressTextView.setText("");
                deliveryAddressTextView.setVisibility(View.GONE);
            }
        } else {
            deliveryTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // The arrow signals that another mode can be chosen; a pick-up-only dish shows none.
            if (dishData.getAddressOption().equals("home_delivery") || dishData.getAddressOption().equals("both")) {
                deliveryTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selectable_triangle_down, 0);
            }
            deliveryTypeImageView.setImageResource(R.drawable.pickup_icon_big);
            deliveryTypeTextView.setText(getString(R.string.pick_up));
            deliveryAddressTextView.setVisibility(View.VISIBLE);
            deliveryAddressTextView.setText(dishData.getAddress());
        }

        // The cost is set here too because this method also runs on its own when the
        // delivery-options screen returns.
        if (dishData.getCostAfterApplyingDelivery() != null) {
            netCostTextView.setText("" + dishData.getCostAfterApplyingDelivery().intValue());
        }
    }

    /**
     * SILVER, GOLD and BRONZE each get their own badge; any other value, or null, hides it.
     */
    private void setDishLevelBadge() {
        if (dishData.getDishLevel() != null) {
            dishLevelIndicator.setVisibility(View.VISIBLE);

            if (dishData.getDishLevel().equals("SILVER")) {
                dishLevelIndicator.setImageResource(R.drawable.silver_badge);
            } else if (dishData.getDishLevel().equals("GOLD")) {
                dishLevelIndicator.setImageResource(R.drawable.gold_badge);
            } else if (dishData.getDishLevel().equals("BRONZE")) {
                dishLevelIndicator.setImageResource(R.drawable.bronze_badge);
            } else {
                dishLevelIndicator.setVisibility(View.GONE);
            }
        } else {
            dishLevelIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the current dish and its position to the caller so its list can show bookmark,
     * delivery and cart changes; both back and the toolbar home button use this.
     */
    private void setResultAndClose() {
        Intent intent = new Intent();
        intent.putExtra("dishDetails", dishData);
        intent.putExtra("position", dishPosition);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Undoes handleErrorView, redraws the delivery type and then the time, and restores full
     * opacity.
     */
    private void showDeliveryLayouts() {
        addToCartLayout.setVisibility(View.VISIBLE);
        deliveryTypeLayout.setVisibility(View.VISIBLE);
        deliveryTimeMainLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        errorImageView.setVisibility(View.GONE);
        dishErrorTextView.setVisibility(View.GONE);

        setDishDeliveryTypeData();
        setDeliveryTimeData();
        dishDetailsLayout.setAlpha(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == Constants.REQUEST_CODE_DELIVERY_OPTIONS) {
            if (resultCode == Activity.RESULT_OK) {
                // The options screen sends the dish back under dishesData, not dishDetails.
                if (data.hasExtra("dishesData")) {
                    dishData = data.getParcelableExtra("dishesData");
                    try {
                        CartItem item = CartUtil.getCart().getItemInCart(dishData.getCartKey());
                        item.setSelectedAddressId(dishData.getSelectedAddressId());
                        item.setSelectedAddressOption(dishData.getSelectedAddressOption());
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (ItemNotAddedException e) {
                        // dish is not in the cart, nothing to update
                    }
                    // Only the delivery-type section is redrawn; the time row is left as it was.
                    setDishDeliveryTypeData();
                }
            }
        }

        if (requestCode == Constants.REQUEST_CODE_DELIVERY_TIME_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.hasExtra("dishDetails") && data.hasExtra("dishDetails") && data.hasExtra("position")) {
                    dishData = data.getParcelableExtra("dishDetails");
                    dishPosition = data.getIntExtra("position", 0);
                    try {
                        // Keeps the list in step with the returned dish so a later visit to the
                        // time screen sees the choice; an out-of-range position is only logged.
                        dishes.set(dishPosition, dishData);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    isDeliveryTimeSelected = true;
                    setDeliveryTimeData();
                    // The time screen can ask for the dish to be added to the cart once a time is
                    // picked.
                    if (data.getBooleanExtra("addToCart", false)) {
                        dishData.addToCart(mContext, cartItemsChanged);
                    }
                }
            }
        }

        if (requestCode == Constants.REQUEST_CODE_BUDDY_PROFILE) {
            if (resultCode == RESULT_OK) {
                String followers_count = data.getStringExtra("followersCount");
                // The new count is parsed the same way as in setDataToViews to choose between
                // singular and plural.
                dishData.setFollowersCount(followers_count);
                if (Integer.parseInt(dishData.getFollowersCount()) == 1)
                    buddyFollowersTextView.setText(dishData.getFollowersCount() + " " + getString(R.string.follower));
                else
                    buddyFollowersTextView.setText(dishData.getFollowersCount() + " " + getString(R.string.followers));
            }
        }

        if (requestCode == Constants.REQUEST_CODE_REVIEW_ORDERS) {
            if (dishData != null) {
                // The dish is rebuilt from defaults or cart details and fully redrawn, so cart
                // changes made on the review screen show up here.
                dishData.setDefaultOrCartDetails(mContext, preferences);
                setDataToViews();
            }
        }
    }

    @Override
    public void onBackPressed() {
        setResultAndClose();
    }

    @Override
    public void onClick(View v) {
        // add_to_cart_button, delivery_time_layout and add_to_cart_ripple follow one rule: request
        // dishes go through addToCartClicked with dateListener, and all others open the
        // delivery-time screen with the whole list and the current position.
        int id = v.getId();
        ArrayList<ImageData> images = null;
        ImageData imageData;
        switch (id) {
            case R.id.delivery_type_text_view:
                checkDeliveryOptions();
                break;

            case R.id.is_bookmarked_text_view:
                onBookmarkClick();
                break;

            case R.id.request:
                // The request link takes the same request-dish path as the add buttons.
                dishData.addToCartClicked(mContext, cartItemsChanged, dishPosition, dateListener);
                break;

            case R.id.add_to_cart_button:
            case R.id.delivery_time_layout:
                if (dishData != null && dishData.getObjectType().equals("REQUEST")) {
                    dishData.addToCartClicked(mContext, cartItemsChanged, dishPosition, dateListener);
                } else {
                    navigator.gotoSelectDeliveryTimeActivity(dishes, dishPosition, true, isDeliveryTimeSelected);
                }
                break;

            case R.id.add_to_cart_ripple:
                if (dishData != null && dishData.getObjectType().equals("REQUEST")) {
                    dishData.addToCartClicked(mContext, cartItemsChanged, dishPosition, dateListener);
                } else {
                    navigator.gotoSelectDeliveryTimeActivity(dishes, dishPosition, true, isDeliveryTimeSelected);
                }
                break;

            case R.id.increase_quantity_in_cart:
                if (dishData != null) {
                    dishData.increaseQuantityInCart(mContext, cartItemsChanged);
                }
                break;

            case R.id.reduce_quantity_in_cart:
                if (dishData != null) {
                    dishData.decreaseQuantityInCart(mContext, cartItemsChanged);
                }
                break;
            case R.id.unmark:
                onBookmarkClick();
                break;
            case R.id.testimonials:
                navigator.gotoDishTestimonialsActivity(dishData);
                break;

            case R.id.dish_images:
                // Only the main image is passed. When it is missing or empty, images stays null
                // and the viewer gets only the buddy and dish ids; this and the image area both
                // open the viewer at index 0.
                if (dishData != null && dishData.getDishImagesCount() != null && dishData.getDishImagesCount() > 0) {
                    if (dishData.getImage() != null && dishData.getImage().length() > 0) {
                        images = new ArrayList<>();
                        imageData = new ImageData();
                        imageData.setImage(dishData.getImage());
                        imageData.setImageThumb(dishData.getImage());
                        imageData.setDishName(dishData.getName());
                        images.add(imageData);
                    }
                    navigator.gotoFullScreenImageActivity(dishData.getBuddyId(), 0, images, null, dishData.getDishId());
                }
                break;

            case R.id.dish_image_layout:
                if (dishData != null && dishData.getDishImagesCount() != null && dishData.getDishImagesCount() > 0) {
                    if (dishData.getImage() != null && dishData.getImage().length() > 0) {
                        images = new ArrayList<>();
                        imageData = new ImageData();
                        imageData.setImage(dishData.getImage());
                        imageData.setImageThumb(dishData.getImage());
                        imageData.setDishName(dishData.getName());
                        images.add(imageData);
                    }
                    navigator.gotoFullScreenImageActivity(dishData.getBuddyId(), 0, images, null, dishData.getDishId());
                }
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setActivityLayout(R.layout.activity_new_dish_details);
        super.onCreate(savedInstanceState);
        setUpToolBar();
        displayBackIconOnToolBar();
        findViewsAndSetListeners();
        getDataFromIntent(getIntent());
        operations = new UserAddressOperations(mContext);

        // From a notification only ids arrive, so the dish is fetched and drawn in
        // dishDetailsListener, replacing any data read from the intent above; posted bookmark
        // notifications are cleared as well.
        if (getIntent().hasExtra("fromNotification")) {
            new DishDetailsFromIdMapper(mContext).getDishDetailsFromId(getIntent().getStringExtra("dish_id"), getIntent().getStringExtra("hubId"), getIntent().getStringExtra("date"), dishDetailsListener, preferences.getAccessToken());
            new PnsUtil().clearPostedBookmarkNotifications(mContext);
        } else {
            setDataToViews();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button acts like back and returns the dish to the caller.
        if (item.getItemId() == android.R.id.home) {
            setResultAndClose();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setCartLayout();
    }

    /**
     * The callbacks are fields, so they exist as soon as the activity does and can be handed to
     * mappers and dialogs.
     */
    private BookmarksMapper.BookmarkListener bookmarksListener = new BookmarksMapper.BookmarkListener() {
        @Override
        public void onSuccess(BookmarkResponse response) {
            onBookmarkSuccess(response);
        }
    };

    /**
     * Replaces the launched data with the fetched dish as a one-item list at position 0, then
     * redraws.
     */
    private DishDetailsFromIdMapper.GetDishDetailsFromIdListener dishDetailsListener = new DishDetailsFromIdMapper.GetDishDetailsFromIdListener() {
        @Override
        public void onSuccess(DishDetailsResponse response) {
            dishData = response.getDishesData();
            dishes.clear();
            dishes.add(dishData);
            dishPosition = 0;
            setDataToViews();
        }
    };

    /**
     * Called after cart changes made from this screen; it refreshes the base class's cart bar and
     * this screen's quantity controls.
     */
    private CartItemsChanged cartItemsChanged = new CartItemsChanged() {
        @Override
        public void onCartItemsChanged() {
            resetProceedCartLayout();
            setCartLayout();
        }
    };

    /**
     * Removing sends the same bookmark request as onBookmarkClick; cancelling leaves the bookmark
     * as it is.
     */
    private RemoveBookMarkConfirmationDialog.DialogOptionsListener dialogOptionsListener = new RemoveBookMarkConfirmationDialog.DialogOptionsListener() {
        @Override
        public void onRemoveBookMark() {
            new BookmarksMapper(mContext).bookmarkDish(bookmarksListener, preferences.getAccessToken(), dishData.getDishId(), dishData.getBookmarkToSendToServer());
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Called once a request dish has a delivery date: it stores the date, adds the dish to the
     * cart if asked, and then redraws the delivery panels and cart controls.
     */
    private Dish.DateListener dateListener = new Dish.DateListener() {
        @Override
        public void onDeliverySelected(String selectedDeliveryDate, boolean addToCart) {
            dishData.setSelectedDeliveryTime(selectedDeliveryDate);
            if (addToCart)
                dishData.addToCart(mContext, cartItemsChanged);

            showDeliveryLayouts();
            setCartLayout();
        }
    };
}
