/*
 * Shows one dish's details and lets the user bookmark it, change its delivery type and time, and
 * add it to the cart or change its quantity there. The dish arrives as a parcelable extra along
 * with its list position and is held in dishData. Every later action changes that copy and redraws
 * the views it affects. Cart changes and delivery-time picks come back through the
 * cartItemsChanged and dateListener callbacks, which refresh the cart controls. On close, the
 * edited dish and its position are returned as the result so the caller can replace its list
 * entry.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItem;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.cart.ItemNotAddedException;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.newmappers.BookmarksMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Address;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.responses.BookmarkResponse;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RequestDishDetailsActivity extends ProceedCartActivity implements View.OnClickListener {
    static {
        // Enabled once for the class so vector drawables referenced from resources can be used
        // through AppCompat on this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Working copy of the dish; it stays null when the intent has no "dishDetails" extra, and then
     * setDataToViews and setCartLayout do nothing.
     */
    private Dish dishData;
    /**
     * Position of the dish in the caller's list, or -1 when none was supplied; it is forwarded to
     * addToCartClicked and returned unchanged in the result.
     */
    private int dishPosition;

    private TextView dishDescriptionTextView;
    private TextView dishNameTextView;
    private TextView numberOfBookMarksTextView;
    private TextView isBookmarkedTextView;
    private TextView netCostTextView;
    private TextView buddyNameTextView;
    private TextView buddyOrdersTextView;
    private TextView buddyFollowersTextView;
    private TextView deliveryTypeTextView;
    private TextView deliveryTimeTextView;
    private ImageView buddyImageView;
    private TextView dishLevelTextView;
    private TextView deliveryAddressTextView;
    private TextView deliveryTimeNoteTextView;
    private ImageView deliveryTypeImageView;
    private DateUtil dateUtil;
    public ImageView vegNonVegIcon;
    public TextView quantityTextView;
    private LinearLayout quantityLayout;
    public RelativeLayout increaseQuantityButton, decreaseQuantityButton;
    private UserAddressOperations operations;
    private LinearLayout dishLevelLayout;
    private LinearLayout deliveryTimeLayout;
    private ArrayList<Date> mSelectedDates;
    private LinearLayout addToCartButton;

    /**
     * Passes a bookmark toggle response from BookmarksMapper to onBookmarkSuccess.
     */
    private BookmarksMapper.BookmarkListener bookmarksListener = new BookmarksMapper.BookmarkListener() {

        @Override
        public void onSuccess(BookmarkResponse response) {
            onBookmarkSuccess(response);
        }
    };

    /**
     * Runs after any cart change made through the dish, so the parent's proceed-to-cart bar and
     * this screen's add and quantity controls both match the new cart.
     */
    private CartItemsChanged cartItemsChanged = new CartItemsChanged() {
        @Override
        public void onCartItemsChanged() {
            resetProceedCartLayout();
            setCartLayout();
        }
    };

    private Dish.DateListener dateListener = new Dish.DateListener() {
        @Override
        public void onDeliverySelected(String dateString, boolean addToCart) {

            // The time is stored before any add to cart so that the add works on the dish with its
            // new time; the time row and cart controls are redrawn afterwards.
            dishData.setSelectedDeliveryTime(dateString);
            if (addToCart) {
                dishData.addToCart(mContext, cartItemsChanged);
            }
            setDeliveryTimeData();
            setCartLayout();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout id is given to the parent before super.onCreate runs, so it is in place
        // before the parent's own creation step.
        setActivityLayout(R.layout.activity_request_dish_details);
        super.onCreate(savedInstanceState);

        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.toolbar_title_dish_details));
        // Order matters: views must be bound, and dishData and the address store set, before
        // setDataToViews, because the delivery-type row looks up the saved address through
        // operations.
        findViewsAndSetListeners();
        getDataFromIntent(getIntent());
        operations = new UserAddressOperations(mContext);
        setDataToViews();

    }

    /**
     * Binds every view this screen writes to and sends the clickable ones to onClick; it also
     * creates the DateUtil used for the delivery-time text.
     */
    private void findViewsAndSetListeners() {

        dishNameTextView = findViewById(R.id.dish_name_request_text_view);
        dishDescriptionTextView = findViewById(R.id.dish_description_request_text_view);
        numberOfBookMarksTextView = findViewById(R.id.number_of_bookmarks_request_text_view);
        isBookmarkedTextView = findViewById(R.id.is_bookmarked_request_text_view);
        netCostTextView = findViewById(R.id.net_cost_request_text_view);
        buddyNameTextView = findViewById(R.id.buddy_name_request_text_view);
        buddyOrdersTextView = findViewById(R.id.buddy_orders_request_text_view);
        buddyFollowersTextView = findViewById(R.id.buddy_followers_request_text_view);
        deliveryTimeTextView = findViewById(R.id.delivery_time_request_text_view);
        deliveryTimeLayout = findViewById(R.id.delivery_time_request_layout);
        deliveryTimeNoteTextView = findViewById(R.id.request_delivery_time_note);
        deliveryAddressTextView = findViewById(R.id.request_delivery_address_text_view);
        deliveryTypeTextView = findViewById(R.id.request_delivery_type_text_view);
        deliveryTypeImageView = findViewById(R.id.request_delivery_type_image_view);
        vegNonVegIcon = findViewById(R.id.veg_nonveg_request_image_view);
        buddyImageView = findViewById(R.id.buddy_request_image_view);
        addToCartButton = findViewById(R.id.add_to_cart_button);
        quantityLayout = findViewById(R.id.quantity_layout);
        quantityTextView = findViewById(R.id.item_quantity_in_cart);
        increaseQuantityButton = findViewById(R.id.increase_quantity_in_cart);
        decreaseQuantityButton = findViewById(R.id.reduce_quantity_in_cart);

        dishLevelLayout = findViewById(R.id.dish_details_dish_level_request_layout);
        dishLevelTextView = findViewById(R.id.dish_details_dish_level_request_text_view);

        dateUtil = new DateUtil();

        isBookmarkedTextView.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        increaseQuantityButton.setOnClickListener(this);
        decreaseQuantityButton.setOnClickListener(this);
        deliveryTypeTextView.setOnClickListener(this);
        deliveryTimeLayout.setOnClickListener(this);
    }

    private void getDataFromIntent(Intent intent) {
        // Defaults to -1 so that a missing intent or extra still gives a defined position.
        dishPosition = -1;
        if (intent != null) {
            dishPosition = getIntent().getIntExtra("position", -1);
            if (intent.hasExtra("dishDetails")) {
                dishData = getIntent().getParcelableExtra("dishDetails");

            }
        }
    }

    /**
     * Fills every section from dishData; it runs again when the order-review screen returns, to
     * show the reloaded cart details. Text fields whose value is null keep the text they already
     * have.
     */
    private void setDataToViews() {
        if (dishData != null) {

            if (dishData.getName() != null) {
                dishNameTextView.setText(dishData.getName());
            }
            if (dishData.getDishContent() != null) {
                dishDescriptionTextView.setText(dishData.getDishContent());
            }
            setBookMarkView();
            setDishLevelView(dishData);
            netCostTextView.setText(dishData.getCostAfterApplyingDelivery().toString());
            if (dishData.getBuddyName() != null) {
                buddyNameTextView.setText(getString(R.string.chef) + " " + dishData.getBuddyName());
            }
            if (dishData.getBuddyTotalServings() != null) {
                buddyOrdersTextView.setText(dishData.getBuddyTotalServings() + " " + getString(R.string.meals_sold));
            }
            if (dishData.getFollowersCount() != null) {
                // Singular label only when the count parses to exactly 1, so "0" and "5" both use
                // the plural.
                if (Integer.parseInt(dishData.getFollowersCount()) == 1) {
                    buddyFollowersTextView.setText(dishData.getFollowersCount() + " " + getString(R.string.follower));
                } else {
                    buddyFollowersTextView.setText(dishData.getFollowersCount() + " " + getString(R.string.followers));
                }
            }
            // Only the exact value "non-vegetarian" gets the non-veg icon; any other type gets the
            // veg icon.
            if (dishData.getDishType().equals("non-vegetarian")) {
                vegNonVegIcon.setImageResource(R.drawable.non_veg_icon);
            } else {
                vegNonVegIcon.setImageResource(R.drawable.veg_icon_image);
            }

            setDishDeliveryTypeData();
            setDeliveryTimeData();


            if (dishData.getBuddyProfile() != null) {
                FoodyBuddyApplication.getInstance().loadImage(buddyImageView, dishData.getBuddyProfile(), R.drawable.place_holder);
            }
            setCartLayout();
        }
    }

    /**
     * Shows a coloured star banner for SILVER, GOLD or BRONZE and hides it for DEFAULT or a null
     * level. Any other level leaves the banner visible without changing its colour or text.
     */
    private void setDishLevelView(Dish dish) {
        if (dish.getDishLevel() != null) {
            if (dish.getDishLevel().equals("DEFAULT")) {
                dishLevelLayout.setVisibility(View.GONE);
            } else {
                dishLevelLayout.setVisibility(View.VISIBLE);
                if (dish.getDishLevel().equals("SILVER")) {
                    dishLevelLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dish_level_silver));
                    dishLevelTextView.setText(getString(R.string.silver_star_dish));
                } else if (dish.getDishLevel().equals("GOLD")) {
                    dishLevelLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dish_level_gold));
                    dishLevelTextView.setText(getString(R.string.gold_star_dish));
                } else if (dish.getDishLevel().equals("BRONZE")) {
                    dishLevelLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dish_level_bronze));
                    dishLevelTextView.setText(getString(R.string.bronze_star_dish));
                }
            }
        } else {
            dishLevelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the chosen delivery time and a half-hour window around it. The time string is parsed
     * as "yyyy-MM-dd HH:mm:ss" in GMT and moved back 15 minutes for the start, then forward 30
     * minutes for the end, so a slot parsed as 19:00 reads as 6:45 PM to 7:15 PM in DateUtil's
     * formatting. If parsing fails or no time is chosen, only the note is hidden and the time text
     * keeps its last value.
     */
    private void setDeliveryTimeData() {
        if (dishData.getSelectedDeliveryTime() != null) {
            deliveryTimeTextView.setText(dateUtil.getDeliveryTimeString(mContext, dishData.getSelectedDeliveryTime(), false));
            Calendar mCalendar = Calendar.getInstance();
            try {
                mCalendar.setTime(dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", dishData.getSelectedDeliveryTime()));
                // Start of the window: 15 minutes before the chosen time.
                mCalendar.add(Calendar.MINUTE, ((-1) * (15)));
                String from = dateUtil.getStringOfDate("h:mm a", mCalendar.getTime());
                // 30 minutes past the start, which is 15 minutes after the chosen time.
                mCalendar.add(Calendar.MINUTE, 30);
                String to = dateUtil.getStringOfDate("h:mm a", mCalendar.getTime());
                deliveryTimeNoteTextView.setText("Delivery will be made between " + from + " and " + to);
                deliveryTimeNoteTextView.setVisibility(View.VISIBLE);
            } catch (ParseException pe) {
                deliveryTimeNoteTextView.setVisibility(View.GONE);
            }
        } else {
            deliveryTimeNoteTextView.setVisibility(View.GONE);
        }


    }

    /**
     * Draws the delivery-type row from the dish's selected option. For home delivery it shows the
     * scooter icon and the saved address, looked up by id in the local address store; otherwise it
     * shows pick-up and the dish's own address. The dropdown arrow marks that another mode can be
     * chosen, which matches checkDeliveryOptions opening the selector only for dishes that are not
     * pick-up only.
     */
    private void setDishDeliveryTypeData() {

        if (dishData.getSelectedAddressOption() != null && dishData.getSelectedAddressOption().equals("home_delivery")) {
            deliveryTypeImageView.setImageResource(R.drawable.home_delivery_scooter_image_big);
            deliveryTypeTextView.setText(getString(R.string.home_delivery));

            deliveryTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selectable_triangle_down, 0);
            if (dishData.getSelectedAddressId() != null) {
                deliveryAddressTextView.setVisibility(View.VISIBLE);
                Address selectedAddress = operations.getAddress(dishData.getSelectedAddressId());
                // The address line is the door number, block and address joined with ", ".
                deliveryAddressTextView.setText(selectedAddress.getDoorNum() + ", " + selectedAddress.getBlock() + ", " + selectedAddress.getAddress());
                deliveryAddressTextView.setVisibility(View.VISIBLE);
            } else {
                deliveryAddressTextView.setText("");
                deliveryAddressTextView.setVisibility(View.GONE);
            }
        } else {
            // The arrow is cleared first and added back only when the dish also offers home
            // delivery, that is, when its option is "home_delivery" or "both".
            deliveryTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (dishData.getAddressOption().equals("home_delivery") || dishData.getAddressOption().equals("both")) {

                deliveryTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selectable_triangle_down, 0);
            }
            deliveryTypeImageView.setImageResource(R.drawable.pickup_icon_big);
            deliveryTypeTextView.setText(getString(R.string.pick_up));
            deliveryAddressTextView.setVisibility(View.VISIBLE);
            deliveryAddressTextView.setText(dishData.getAddress());
        }
        // Read again after every delivery-type change so the shown cost follows the selected mode.
        netCostTextView.setText(dishData.getCostAfterApplyingDelivery().toString());

    }

    /**
     * On a successful toggle, the dish takes the server's bookmark flag and the local count moves
     * by one. A flag of "1" means the dish is now bookmarked, so a count of "4" becomes "5"; any
     * other flag lowers it from "4" to "3". A failed response leaves everything unchanged.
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
     * Own dishes cannot be bookmarked. Otherwise the toggle request goes out with the user's
     * access token and the value from getBookmarkToSendToServer, and the view updates only when
     * onBookmarkSuccess runs.
     */
    private void onBookmarkClick() {
        if (!isMyOwnDish()) {
            new BookmarksMapper(mContext).bookmarkDish(bookmarksListener, preferences.getAccessToken(), dishData.getDishId(), dishData.getBookmarkToSendToServer());
        } else {
            FoodyBuddyApplication.showToast(mContext, getString(R.string.you_can_not_bookmark_your_own_dish));
        }
    }

    /**
     * The button is filled and shows no text when the flag equals the one_string resource;
     * otherwise it is outlined and labelled. The count label is singular only for exactly "1".
     */
    private void setBookMarkView() {
        if (dishData.getIsBookmarked() != null && dishData.getIsBookmarked().equals(getString(R.string.one_string))) {
            isBookmarkedTextView.setBackgroundResource(R.drawable.bookmarked_red_background);
            isBookmarkedTextView.setText("");
        } else {
            isBookmarkedTextView.setText("" + getString(R.string.bookmark_dishes));
            isBookmarkedTextView.setBackgroundResource(R.drawable.background_rectangle_shape_with_red_borders_1dp);
        }
        if (dishData.getBookmarksCount() != null && dishData.getBookmarksCount().equals("1")) {
            numberOfBookMarksTextView.setText(dishData.getBookmarksCount() + " " + getString(R.string.bookmark));
        } else {
            numberOfBookMarksTextView.setText(dishData.getBookmarksCount() + " " + getString(R.string.bookmarks));

        }
    }

    @Override
    public void onClick(View view) {
        // Handles the six views bound here; any other id goes to the parent's handler.
        switch (view.getId()) {
            case R.id.add_to_cart_button:
                dishData.addToCartClicked(mContext, cartItemsChanged, dishPosition, dateListener);
                break;
            case R.id.increase_quantity_in_cart:
                dishData.increaseQuantityInCart(mContext, cartItemsChanged);
                break;
            case R.id.reduce_quantity_in_cart:
                dishData.decreaseQuantityInCart(mContext, cartItemsChanged);
                break;
            case R.id.is_bookmarked_request_text_view:
                onBookmarkClick();
                break;
            case R.id.request_delivery_type_text_view:
                checkDeliveryOptions();
                break;
            case R.id.delivery_time_request_layout:
                dishData.pickTimeForDelivery(mContext, dateListener, false);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * True when the dish's chef id matches the logged-in user's stored id; bookmarking and
     * changing the delivery mode are blocked for such dishes.
     */
    private boolean isMyOwnDish() {
        return dishData.getBuddyId().equals(preferences.getUserID());
    }

    /**
     * Opens the delivery-option selector unless the dish is pick-up only, in which case a toast
     * says no other mode exists. A null address option does nothing, and onActivityResult handles
     * a REQUEST_CODE_DELIVERY_OPTIONS result.
     */
    private void checkDeliveryOptions() {

        if (!isMyOwnDish()) {
            if (dishData.getAddressOption() != null) {
                if (dishData.getAddressOption().equals("pick_up")) {
                    Toast.makeText(this, getString(R.string.no_other_delibery_mode_available), Toast.LENGTH_SHORT).show();
                } else {
                    navigator.gotoDeliveryOptionSelectActivity(dishData, -1);
                }
            }
        } else {
            FoodyBuddyApplication.showToast(mContext, getString(R.string.you_can_not_buy_your_own_dish));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow behaves like the system back button: both return the edited
            // dish.
            case android.R.id.home:
                setResultAndClose();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        setResultAndClose();

    }

    /**
     * Returns the edited dish under the same "dishDetails" key it came in with, plus its original
     * position, with RESULT_OK on every close.
     */
    private void setResultAndClose() {
        Intent data = new Intent();
        data.putExtra("dishDetails", dishData);
        data.putExtra("position", dishPosition);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Handles results from three screens: delivery options, chef profile and order review.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == Constants.REQUEST_CODE_DELIVERY_OPTIONS && resultCode == RESULT_OK) {

            // The delivery screen returns the dish under "dishesData", not "dishDetails". The new
            // address id and option are copied into the existing cart entry so the cart matches.
            // When the dish is not in the cart, ItemNotAddedException is ignored and only the
            // local dish changes.
            if (data.hasExtra("dishesData")) {
                dishData = data.getParcelableExtra("dishesData");
                try {
                    CartItem item = CartUtil.getCart().getItemInCart(dishData.getCartKey());
                    item.setSelectedAddressId(dishData.getSelectedAddressId());
                    item.setSelectedAddressOption(dishData.getSelectedAddressOption());
                } catch (ItemNotAddedException e) {

                }
                //set delivery type and address data
                setDishDeliveryTypeData();
            }
        }

        if (requestCode == Constants.REQUEST_CODE_BUDDY_PROFILE && resultCode == RESULT_OK) {
            // The chef profile returns its follower count as a string, which is shown with the
            // same singular/plural rule as in setDataToViews.
            String count = data.getStringExtra("followersCount");

            dishData.setFollowersCount(count);
            if (Integer.parseInt(dishData.getFollowersCount()) == 1) {
                buddyFollowersTextView.setText(dishData.getFollowersCount() + " " + getString(R.string.follower));
            } else {
                buddyFollowersTextView.setText(dishData.getFollowersCount() + " " + getString(R.string.followers));
            }
        }

        // Runs for any result code, reloading the dish's cart or default details and redrawing the
        // whole screen.
        if (requestCode == Constants.REQUEST_CODE_REVIEW_ORDERS) {
            if (dishData != null) {
                dishData.setDefaultOrCartDetails(mContext, preferences);
                setDataToViews();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart controls are redrawn on every return to the screen, since the cart may have
        // changed while the user was away.
        setCartLayout();
    }

    /**
     * Shows the quantity stepper with the cart quantity when the dish is in the cart. Any
     * exception from the cart lookup is treated as the dish being absent, which shows the add
     * button instead.
     */
    private void setCartLayout() {
        if (dishData != null) {
            try {
                int quantity = CartUtil.getCart().getQuantity(dishData);
                addToCartButton.setVisibility(View.GONE);
                quantityLayout.setVisibility(View.VISIBLE);
                quantityTextView.setText("" + quantity);
            } catch (Exception e) {
                addToCartButton.setVisibility(View.VISIBLE);
                quantityLayout.setVisibility(View.GONE);
            }
        }
    }
}
