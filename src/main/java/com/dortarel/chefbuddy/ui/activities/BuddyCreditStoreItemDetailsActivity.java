/*
 * Shows one store item that is bought with buddy credits and lets the user change how many of it
 * sit in a cart before going on to order review. The item, the cart list and the credit balance
 * arrive as intent extras. initViews fills the screen and wires the buttons, and every quantity
 * change ends in updateCredits. updateCredits merges the item into the cart, totals the cart's
 * cost and the credits left, and redraws the bottom bar. The review screen is started for a result
 * and hands back a cart whose entry for this item sets the item's count, and on back the cart and
 * the item go back to the caller with RESULT_OK.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.SlidingImage_Adapter;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditStoreItem;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class BuddyCreditStoreItemDetailsActivity extends BaseActivity {

    private ImageView back, expiryInfoImage;
    private TextView warrantyDetailsHeader, shipmentDetailsHeader, vendorDetailsHeader, storeItemName, storeItemInfo, buddy_credits, actual_price, vendorDetails, shipmentDetails, warrantyDetails, storeItemExpiry, item_quantity_in_cart;
    private TextView proceed_to_cart_items_count, proceed_to_cart_total_cost, proceed_to_cart;
    private LinearLayout proceed_to_cart_layout, add_to_cart_ripple, add_to_cart_button, quantity_layout;
    private RelativeLayout increase_quantity_in_cart, reduce_quantity_in_cart;

    private BuddyCreditStoreItem buddyCreditStoreItem;

    /**
     * The page counters are static, so every instance of this activity shares them.
     */
    private ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;

    /**
     * Credits spent by the whole cart, the sum of count times required credits over every entry,
     * rebuilt from zero on each updateCredits call.
     */
    private int CART_CREDITS = 0;
    /**
     * Credits left after the cart is paid for, BUDDY_CREDITS minus CART_CREDITS; the add and
     * increase buttons refuse when this is below the item's cost.
     */
    private int TEMP_CREDITS = 0;
    /**
     * The user's credit balance, read from the intent; it stays 0 when the extra is absent.
     */
    private int BUDDY_CREDITS = 0;
    /**
     * Cart shared with the caller and the review screen; it is replaced by the list from the
     * intent or from the review result.
     */
    private ArrayList<BuddyCreditStoreItem> cartItems = new ArrayList<>();
    /**
     * Request code for the review screen, matched again in onActivityResult.
     */
    private int ITEM_DETAILS_RESULT = 233;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void openReviewOrder(View view) {
        // The review screen gets the current cart and the balance, and its reply is handled by
        // onActivityResult under the same request code.
        Intent returnIntent = new Intent(BuddyCreditStoreItemDetailsActivity.this, BuddyCreditStoreReviewOrderActivity.class);
        returnIntent.putParcelableArrayListExtra("CART_ITEMS", cartItems);
        returnIntent.putExtra("BUDDY_CREDITS", BUDDY_CREDITS);
        startActivityForResult(returnIntent, ITEM_DETAILS_RESULT);
    }

    private void addToCart(View view) {
        // Checks the credits left after the cart, not the whole balance: with a balance of 100 and
        // 80 already in the cart, an item costing 30 is refused because 20 < 30.
        if (TEMP_CREDITS < buddyCreditStoreItem.getRequired_buddy_credits()) {
            Toast.makeText(mContext, "You don't have enough credits to buy it", Toast.LENGTH_SHORT).show();
            return;
        }
        int count = buddyCreditStoreItem.getCartCount();
        // The count goes up by one and the add button gives way to the quantity stepper;
        // updateCredits then puts the item into the cart and lowers TEMP_CREDITS.
        buddyCreditStoreItem.setCartCount(count + 1);
        add_to_cart_button.setVisibility(View.GONE);
        quantity_layout.setVisibility(View.VISIBLE);
        item_quantity_in_cart.setText(buddyCreditStoreItem.getCartCount() + "");
        updateCredits();
    }

    private void increaseQuantity(View view) {
        // Same credit check as addToCart, so each extra unit must fit in the credits still left.
        if (TEMP_CREDITS < buddyCreditStoreItem.getRequired_buddy_credits()) {
            Toast.makeText(mContext, "You don't have enough credits to add more", Toast.LENGTH_SHORT).show();
            return;
        }
        int count = buddyCreditStoreItem.getCartCount();
        buddyCreditStoreItem.setCartCount(count + 1);
        add_to_cart_button.setVisibility(View.GONE);
        quantity_layout.setVisibility(View.VISIBLE);
        item_quantity_in_cart.setText(buddyCreditStoreItem.getCartCount() + "");
        updateCredits();
    }

    private void reduceQuantity(View view) {
        // Above one, the count drops and the stepper stays visible; at one, the count becomes 0
        // and the add button shows again. The item stays in cartItems with count 0, so it adds
        // nothing to the totals.
        if (buddyCreditStoreItem.getCartCount() > 1) {
            int count = buddyCreditStoreItem.getCartCount();
            buddyCreditStoreItem.setCartCount(count - 1);
            add_to_cart_button.setVisibility(View.GONE);
            quantity_layout.setVisibility(View.VISIBLE);
            item_quantity_in_cart.setText(buddyCreditStoreItem.getCartCount() + "");
        } else {
            int count = buddyCreditStoreItem.getCartCount();
            buddyCreditStoreItem.setCartCount(count - 1);
            add_to_cart_button.setVisibility(View.VISIBLE);
            quantity_layout.setVisibility(View.GONE);
        }
        updateCredits();
    }

    private void fetchIntentData() {
        // Reads the extras "StoreItem", "CART_ITEMS" and "BUDDY_CREDITS"; without a store item a
        // toast is shown and the activity finishes.
        if (getIntent() != null && getIntent().hasExtra("StoreItem")) {
            buddyCreditStoreItem = getIntent().getParcelableExtra("StoreItem");
            initImageSlider();
        } else {
            Toast.makeText(BuddyCreditStoreItemDetailsActivity.this, "Something went wrong!!!", Toast.LENGTH_SHORT).show();
            finish();
        }
        if (getIntent() != null && getIntent().hasExtra("CART_ITEMS")) {
            cartItems = getIntent().getParcelableArrayListExtra("CART_ITEMS");
        }
        if (getIntent() != null && getIntent().hasExtra("BUDDY_CREDITS")) {
            BUDDY_CREDITS = getIntent().getIntExtra("BUDDY_CREDITS",0);
        }
    }

    private void initImageSlider() {
        ArrayList<String> images = new ArrayList<>();
        // Copies the item's image list into a new list, which stays empty when the item or its
        // images are null or empty, so the adapter always gets a list.
        if (buddyCreditStoreItem != null && buddyCreditStoreItem.getImages() != null && buddyCreditStoreItem.getImages().size() > 0) {
            images.addAll(buddyCreditStoreItem.getImages());
        }

        mPager = findViewById(R.id.pager);

        mPager.setAdapter(new SlidingImage_Adapter(BuddyCreditStoreItemDetailsActivity.this, images));

        CirclePageIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(mPager);

        final float density = getResources().getDisplayMetrics().density;

        //Set circle indicator radius
        indicator.setRadius(5 * density);

        // Holds the number of slider images for this screen.
        NUM_PAGES = images.size();

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Records the page the user swiped to.
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });

    }

    private void initViews() {
        back = findViewById(R.id.back);
        back.setOnClickListener(view -> onBackClicked(view));
        warrantyDetailsHeader = findViewById(R.id.warrantyDetailsHeader);
        shipmentDetailsHeader = findViewById(R.id.shipmentDetailsHeader);
        vendorDetailsHeader = findViewById(R.id.vendorDetailsHeader);
        storeItemName = findViewById(R.id.store_item_name);
        storeItemInfo = findViewById(R.id.store_item_info);
        buddy_credits = findViewById(R.id.buddy_credits);
        actual_price = findViewById(R.id.actual_price);
        vendorDetails = findViewById(R.id.vendorDetails);
        shipmentDetails = findViewById(R.id.shipmentDetails);
        warrantyDetails = findViewById(R.id.warrantyDetails);
        storeItemExpiry = findViewById(R.id.storeItemExpiry);
        item_quantity_in_cart = findViewById(R.id.item_quantity_in_cart);
        proceed_to_cart_items_count = findViewById(R.id.proceed_to_cart_items_count);
        proceed_to_cart_total_cost = findViewById(R.id.proceed_to_cart_total_cost);
        proceed_to_cart = findViewById(R.id.proceed_to_cart);
        proceed_to_cart_layout = findViewById(R.id.proceed_to_cart_layout);
        add_to_cart_button = findViewById(R.id.add_to_cart_button);
        quantity_layout = findViewById(R.id.quantity_layout);
        increase_quantity_in_cart = findViewById(R.id.increase_quantity_in_cart);
        reduce_quantity_in_cart = findViewById(R.id.reduce_quantity_in_cart);
        expiryInfoImage = findViewById(R.id.expiryInfoImage);

        proceed_to_cart.setOnClickListener(view -> openReviewOrder(view));

        // An item that already has units in the cart opens with the stepper showing its count;
        // otherwise only the add button is shown.
        if (buddyCreditStoreItem != null && buddyCreditStoreItem.getCartCount() > 0) {
            add_to_cart_button.setVisibility(View.GONE);
            quantity_layout.setVisibility(View.VISIBLE);
            item_quantity_in_cart.setText(buddyCreditStoreItem.getCartCount() + "");
        } else {
            add_to_cart_button.setVisibility(View.VISIBLE);
            quantity_layout.setVisibility(View.GONE);
        }
        add_to_cart_button.setOnClickListener(view -> addToCart(view));
        increase_quantity_in_cart.setOnClickListener(view -> increaseQuantity(view));
        reduce_quantity_in_cart.setOnClickListener(view -> reduceQuantity(view));
        storeItemName.setText(buddyCreditStoreItem.getName());
        storeItemInfo.setText(buddyCreditStoreItem.getDescription());
        actual_price.setText("Rs. " + buddyCreditStoreItem.getPrice());
        // Shows the cash price struck through next to the credit cost.
        actual_price.setPaintFlags(actual_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        buddy_credits.setText(buddyCreditStoreItem.getRequired_buddy_credits() + " Credits");

        // More than one day left shows the day count, 1 or 0 shows "Offer Expires Today", and a
        // null or negative value hides the expiry text and its icon.
        if (buddyCreditStoreItem.getExpires_at() != null && buddyCreditStoreItem.getExpires_at() > 1) {
            storeItemExpiry.setText(String.format("Offer Expires in %d Days", buddyCreditStoreItem.getExpires_at()));
        } else if (buddyCreditStoreItem.getExpires_at() != null && (buddyCreditStoreItem.getExpires_at() == 1 || buddyCreditStoreItem.getExpires_at() == 0)) {
            storeItemExpiry.setText(String.format("Offer Expires Today"));
        } else {
            storeItemExpiry.setVisibility(View.INVISIBLE);
            expiryInfoImage.setVisibility(View.INVISIBLE);
        }

        // Name plus address is shown as "name, address" and a name alone as the name; with no name
        // the vendor section is hidden even when an address exists.
        if (buddyCreditStoreItem.getVendor_name() != null && buddyCreditStoreItem.getVendor_address() != null) {
            vendorDetails.setText(buddyCreditStoreItem.getVendor_name() + ", " + buddyCreditStoreItem.getVendor_address());
        } else if (buddyCreditStoreItem.getVendor_name() != null && buddyCreditStoreItem.getVendor_address() == null) {
            vendorDetails.setText(buddyCreditStoreItem.getVendor_name());
        } else {
            vendorDetailsHeader.setVisibility(View.GONE);
            vendorDetails.setVisibility(View.GONE);
        }

        // Shipment and warranty sections are hidden when their text is null or empty.
        if (buddyCreditStoreItem.getShipment_details() != null && buddyCreditStoreItem.getShipment_details().length() > 0) {
            shipmentDetails.setText(buddyCreditStoreItem.getShipment_details());
        } else {
            shipmentDetailsHeader.setVisibility(View.GONE);
            shipmentDetails.setVisibility(View.GONE);
        }

        if (buddyCreditStoreItem.getWarranty_details() != null && buddyCreditStoreItem.getWarranty_details().length() > 0) {
            warrantyDetails.setText(buddyCreditStoreItem.getWarranty_details());
        } else {
            warrantyDetails.setVisibility(View.GONE);
            warrantyDetailsHeader.setVisibility(View.GONE);
        }

        // Fills the bottom cart bar and the add button's dimming from the cart that came in with
        // the intent.
        updateCredits();
    }

    private void updateCredits() {
        // Totals are rebuilt from scratch on each call, so repeated calls never add up twice.
        CART_CREDITS = 0;
        // An item with units is added to the cart the first time. Once it is in the list, every
        // entry with the same store id, ignoring case, gets this item's count.
        if (buddyCreditStoreItem.getCartCount() > 0 && !cartItems.contains(buddyCreditStoreItem)) {
            cartItems.add(buddyCreditStoreItem);
        } else if (cartItems.contains(buddyCreditStoreItem)) {
            for (int i = 0; i < cartItems.size(); i++) {
                if (cartItems.get(i).getStore_id().equalsIgnoreCase(buddyCreditStoreItem.getStore_id())) {
                    cartItems.get(i).setCartCount(buddyCreditStoreItem.getCartCount());
                }
            }
        }

        int items_count = 0;

        if (cartItems != null && cartItems.size() > 0) {
            proceed_to_cart_items_count.setVisibility(View.VISIBLE);
            proceed_to_cart_total_cost.setVisibility(View.VISIBLE);
            proceed_to_cart_layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < cartItems.size(); i++) {
                // Totals across all entries, for example 2 of this item at 30 plus 1 at 20 gives
                // 80 credits and 3 items.
                CART_CREDITS += (cartItems.get(i).getCartCount() * cartItems.get(i).getRequired_buddy_credits());
                items_count += cartItems.get(i).getCartCount();
            }

            // A total of zero units, as after reducing the only item to 0, hides the bar even
            // though the list is not empty.
            if (items_count == 1) {
                proceed_to_cart_items_count.setText(items_count + " ITEM SELECTED");
            } else if (items_count > 1) {
                proceed_to_cart_items_count.setText(items_count + " ITEMS SELECTED");
            } else if (items_count <= 0) {
                CART_CREDITS = 0;
                TEMP_CREDITS = BUDDY_CREDITS;
                proceed_to_cart_layout.setVisibility(View.GONE);
            }
            // The credits left are worked out here for every non-empty list, so with a zero total
            // they equal the full balance.
            TEMP_CREDITS = BUDDY_CREDITS - CART_CREDITS;
            proceed_to_cart_total_cost.setText(CART_CREDITS + " BUDDY CREDITS");
        } else {
            // No cart at all: nothing is spent, the whole balance is available and the bar is
            // hidden.
            CART_CREDITS = 0;
            TEMP_CREDITS = BUDDY_CREDITS;
            proceed_to_cart_layout.setVisibility(View.GONE);
        }

        // The add button is only dimmed, not disabled, when the item is not yet in the cart and
        // the credits left cannot pay for one; a tap then shows the addToCart toast.
        if (TEMP_CREDITS < buddyCreditStoreItem.getRequired_buddy_credits() && buddyCreditStoreItem.getCartCount() <= 0) {
            add_to_cart_button.setAlpha(0.5f);
        } else {
            add_to_cart_button.setAlpha(1f);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ITEM_DETAILS_RESULT) {
            // The review screen's cart replaces the local one, since quantities may have been
            // changed or removed there.
            cartItems = data.getParcelableArrayListExtra("CART_ITEMS");

            CART_CREDITS = 0;

            if (cartItems.contains(buddyCreditStoreItem)) {
                for (int i = 0; i < cartItems.size(); i++) {
                    // Copies the review screen's count for this item back onto it, matched by
                    // store id ignoring case, and shows the stepper.
                    if (cartItems.get(i).getStore_id().equalsIgnoreCase(buddyCreditStoreItem.getStore_id())) {
                        buddyCreditStoreItem.setCartCount(cartItems.get(i).getCartCount());
                        add_to_cart_button.setVisibility(View.GONE);
                        quantity_layout.setVisibility(View.VISIBLE);
                        item_quantity_in_cart.setText(buddyCreditStoreItem.getCartCount() + "");
                    }
                }
            } else {
                // When the review cart no longer holds this item, its count is reset to 0 and the
                // add button returns.
                buddyCreditStoreItem.setCartCount(0);
                item_quantity_in_cart.setText(buddyCreditStoreItem.getCartCount() + "");
                add_to_cart_button.setVisibility(View.VISIBLE);
                quantity_layout.setVisibility(View.GONE);
            }
            updateCredits();
        }
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // Hands the cart and this item, with its current count, back to the caller as the result,
        // then closes.
        returnIntent.putParcelableArrayListExtra("CART_ITEMS", cartItems);
        returnIntent.putExtra("RETURN", buddyCreditStoreItem);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.buddy_credit_store_item_details_activity);
        super.onCreate(savedInstanceState);

        setUpToolBar();

        // fetchIntentData must run before initViews, since initViews reads the store item's fields
        // to fill the screen.
        fetchIntentData();

        // No store item was passed; the activity is already finishing
        if (buddyCreditStoreItem == null) {
            return;
        }

        initViews();

        initImageSlider();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
