/*
 * Shows the details of one food order and lets the user contact the other party or mark the order
 * completed. The order comes in the launching intent, either as a parcelable or as an id that is
 * fetched through OrdersMapper; either way setData fills the views and setOrderStatusViews picks
 * the status block. The "is_buddy" extra switches the screen between a seller view ("1": buyer
 * info, mark-complete option, foody phone) and a buyer view (chef profile, buddy phone). A
 * completed status is sent through ChangeOrderStatusMapper; on success the local order and
 * isDataChanged are updated, and onBackPressed returns both to the caller. The intent must be
 * parsed and the views found before setData runs, because setData writes into those view fields.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.ChangeOrderStatusMapper;
import com.dortarel.chefbuddy.newmappers.OrdersMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Order;
import com.dortarel.chefbuddy.ui.dialogs.ContactFoodyDialog;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;

import java.text.ParseException;
import java.util.ArrayList;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    private View amountDivider;
    private RelativeLayout amountLayout;
    private RelativeLayout markCompleteLayout;
    private RelativeLayout orderCompletedLayout;
    private TextView yetToDeliverTextView;
    private TextView noteTextView;
    private TextView deliveryTypeTextView;
    private RelativeLayout alreadyCollectedLayout;
    private ImageView deliveryTypeImageView;
    private TextView amountTextView;
    private TextView alreadyCollectedTextView;
    private View alreadyCollectedDivider;
    private TextView hubDetailsTextView;
    private TextView flatDetailsTextView;
    private TextView buddyNameTextView;
    private TextView buddyOrdersTextView;
    private TextView buddyFollowersTextView;
    private ImageView buddyImageView;
    private LinearLayout chefDetailsLayout;
    private LinearLayout pkOrderLayout;
    /**
     * "1" selects the seller view; any other value, including the default "0", selects the buyer
     * view. parseIntentData assigns it before any comparison.
     */
    private String isBuddy;
    /**
     * Set from the intent or later by orderDetailsListener, so it stays null while a fetch by id
     * is pending; the contact click handlers check for that.
     */
    private Order order;
    /**
     * Used only when the intent carried no parcelable order.
     */
    private String orderId;
    private TextView dishNameTextView;
    private ImageView vwgNonVegImageView;
    private TextView servingCountTextView;
    private TextView buyerDetailsHeading;
    private TextView deliveryTimeTextView;
    /**
     * Only read in the seller view, where it toggles pkOrderLayout.
     */
    private Boolean isPkOrder=false;

    private boolean isDataChanged = false;//Tells the calling screen whether the order was changed on this page

    static {
        // Lets AppCompat load vector drawables from resources on older platform versions; being
        // static, it runs once when the class loads, before any layout here is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Runs after the server accepts the status change; the status is updated locally rather than
     * refetched, so rerunning setOrderStatusViews swaps the mark-complete button for the completed
     * block.
     */
    private ChangeOrderStatusMapper.OrderStatusListener listener = new ChangeOrderStatusMapper.OrderStatusListener() {
        @Override
        public void onSuccess() {
            //Update views
            order.setOrderStatus("completed");
            setOrderStatusViews(order);
            // Read by onBackPressed so the caller knows to refresh its copy of the order.
            isDataChanged = true;
        }
    };

    private LinearLayout buyerDetailsLayout;

    /**
     * Receives the order fetched by id and stores it in the field first, so later clicks and the
     * back press see it, then fills the views.
     */
    private OrdersMapper.BuddyOrderListener orderDetailsListener = new OrdersMapper.BuddyOrderListener() {
        @Override
        public void onSuccess(Order order) {
            OrderDetailsActivity.this.order = order;
            setData(OrderDetailsActivity.this.order);
        }
    };

    /**
     * Opens a dialer with the number filled in inside a chooser; the user still places the call.
     * If no app resolves the chooser, nothing happens instead of an exception being thrown.
     */
    private void dailToNumber(String phoneNumber) {

        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));

        Intent chooser = Intent.createChooser(intent, getString(R.string.chooser_title_sms));
        if (chooser.resolveActivity(getPackageManager()) != null)
            startActivity(chooser);
    }

    /**
     * Needs setContentView to have run. Only the mark-complete, message and call layouts get this
     * activity as click listener; buyerDetailsLayout gets its own listener in setData.
     */
    private void findViewsAndSetListeners() {
        dishNameTextView = (TextView) findViewById(R.id.order_details_dish_name);
        vwgNonVegImageView = (ImageView) findViewById(R.id.order_details_veg_non_veg_icon);
        servingCountTextView = (TextView) findViewById(R.id.order_details_serving_count);
        deliveryTimeTextView = (TextView) findViewById(R.id.order_details_delivery_time);
        deliveryTypeImageView = (ImageView) findViewById(R.id.order_details_delivery_type);
        deliveryTypeTextView = (TextView) findViewById(R.id.order_details_delivery_type_title);
        amountTextView = (TextView) findViewById(R.id.order_details_collect_money_amount);
        amountDivider = findViewById(R.id.order_details_collect_money_divider);
        amountLayout = (RelativeLayout) findViewById(R.id.order_details_collect_money_layout);
        alreadyCollectedTextView = (TextView) findViewById(R.id.order_details_already_collected_amount);
        alreadyCollectedDivider = findViewById(R.id.order_details_already_collected_divider);
        alreadyCollectedLayout = (RelativeLayout) findViewById(R.id.order_details_already_collected_layout);
        noteTextView = (TextView) findViewById(R.id.order_details_note_to_chef);
        flatDetailsTextView = (TextView) findViewById(R.id.order_details_flat_details_text);
        hubDetailsTextView = (TextView) findViewById(R.id.order_details_hub_details_text);
        buyerDetailsLayout = (LinearLayout) findViewById(R.id.buyerDetailsLayout);
        findViewById(R.id.order_details_message_layout).setOnClickListener(this);
        findViewById(R.id.order_details_call_layout).setOnClickListener(this);
        markCompleteLayout = (RelativeLayout) findViewById(R.id.order_details_mark_complete_layout);
        orderCompletedLayout = (RelativeLayout) findViewById(R.id.order_details_completed_order_layout);
        yetToDeliverTextView = (TextView) findViewById(R.id.order_details_yet_to_be_delivered);
        buddyNameTextView = (TextView) findViewById(R.id.buddy_name_text_view);
        buddyOrdersTextView = (TextView) findViewById(R.id.buddy_orders_text_view);
        buddyFollowersTextView = (TextView) findViewById(R.id.buddy_followers_text_view);
        buddyImageView = (ImageView) findViewById(R.id.buddy_image_view);
        chefDetailsLayout = (LinearLayout) findViewById(R.id.chef_details_linear_layout);
        pkOrderLayout = (LinearLayout) findViewById(R.id. pkOrderLayout);
        buyerDetailsHeading = (TextView)findViewById(R.id. order_details_buyer_details_heading);

        markCompleteLayout.setOnClickListener(this);
    }

    private void parseIntentData(Intent intent) {
        if (intent.hasExtra("is_buddy"))
            isBuddy = intent.getStringExtra("is_buddy");
        else
            isBuddy = "0"; //Default value
        if(intent.hasExtra("is_pk_order"))
            isPkOrder = intent.getBooleanExtra("is_pk_order",false);
        else
            isPkOrder=false;
        // A parcelable order takes precedence over an id. With neither, finish() only schedules
        // the close, so onCreate carries on and checks the same fields again.
        if (intent.hasExtra("orderDetails")) {
            order = intent.getParcelableExtra("orderDetails");
        } else if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId");
        } else
            finish();
    }

    /**
     * ACTION_SENDTO with an "smsto:" uri opens a messaging app addressed to the number; the
     * resolveActivity guard skips the launch when no app can handle it.
     */
    private void sendSmsToNumber(String phoneNumber) {

        Intent intent = Intent.createChooser(new Intent(
                Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber)), getString(R.string.chooser_title_sms));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * All three status views are hidden first, and every branch shows exactly one of them, so a
     * second call after a status change leaves no stale block visible.
     */
    private void setOrderStatusViews(Order order) {
        markCompleteLayout.setVisibility(View.GONE);
        orderCompletedLayout.setVisibility(View.GONE);
        yetToDeliverTextView.setVisibility(View.GONE);

        // Matching uses contains, so branch order matters: "request_cancelled" also contains
        // "cancelled", hence the exclusion below. For example "request_cancelled" fails the
        // completed, cancelled and request_expired tests and shows request_cancelled_string.
        if (order.getOrderStatus().contains("completed")) {
            orderCompletedLayout.setVisibility(View.VISIBLE);
        } else if (order.getOrderStatus().contains("cancelled")
                && !order.getOrderStatus().contains("request_cancelled")) {
            yetToDeliverTextView.setVisibility(View.VISIBLE);
            yetToDeliverTextView.setText(getString(R.string.this_order_is_cancelled));
            yetToDeliverTextView.setTextColor(order.getRequestStatusStringColor(this));
        } else if (order.getOrderStatus().contains("request_expired")) {
            yetToDeliverTextView.setVisibility(View.VISIBLE);
            yetToDeliverTextView.setText(getString(R.string.this_request_has_expired));
            yetToDeliverTextView.setTextColor(order.getRequestStatusStringColor(this));
        } else if (order.getOrderStatus().contains("request_cancelled")) {
            yetToDeliverTextView.setVisibility(View.VISIBLE);
            yetToDeliverTextView.setText(getString(R.string.request_cancelled_string));
            yetToDeliverTextView.setTextColor(order.getRequestStatusStringColor(this));
        } else if (order.getOrderStatus().contains("request_rejected")) {
            yetToDeliverTextView.setVisibility(View.VISIBLE);
            yetToDeliverTextView.setText(getString(R.string.request_rejected_string));
            yetToDeliverTextView.setTextColor(order.getRequestStatusStringColor(this));
        } else if (order.isDeliveryTimePassed() && isBuddy.equals("1")) {
            markCompleteLayout.setVisibility(View.VISIBLE);
        } else {
            yetToDeliverTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The launching intent is reused as the result data. Without an order no result is set, so
        // the caller gets the default cancelled result.
        Intent intent = getIntent();
        if (order != null) {
            intent.putExtra("orderDetails", order);
            intent.putExtra("isDataChanged", isDataChanged);

            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_details_mark_complete_layout:
                ArrayList<Order> orders = new ArrayList<>();
                orders.add(order);
                // The status endpoint takes a list, so the single order is wrapped in one;
                // listener updates the screen when it succeeds.
                new ChangeOrderStatusMapper(mContext).changeStatus(listener, orders, "completed");
                break;
            case R.id.order_details_message_layout:
                //Open dialog with the number to contact
                if (order == null)
                    break;
            // A seller contacts the buyer (foody phone) and a buyer contacts the chef (buddy
            // phone); the call case below makes the same choice.
            if(isBuddy.equals("1"))
                new ContactFoodyDialog(this, order.getFoodyPhone()).show();

                else
                new ContactFoodyDialog(this, order.getBuddyPhone()).show();
                break;
            case R.id.order_details_call_layout:
                if (order == null)
                    break;
                if(isBuddy.equals("1"))
                dailToNumber(order.getFoodyPhone());
                else
                dailToNumber(order.getBuddyPhone());
                break;


        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Steps must stay in this order: the intent decides the role and the data source, the
        // toolbar must exist before setData sets its title, and the views must be found before any
        // data is written.
        setContentView(R.layout.activity_order_details_new);

        parseIntentData(getIntent());
        setUpToolBar();
        displayBackIconOnToolBar();
        changeBackIcon(R.drawable.close_back_light_grey);
        findViewsAndSetListeners();

        if (order != null)
            setData(order);
        else if (orderId != null) {
            // The views stay empty until orderDetailsListener fires; isBuddy is passed so the
            // fetch matches the viewer's role.
            new OrdersMapper(mContext).fetchOrder(orderId, orderDetailsListener, isBuddy);
        } else
            finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow goes through onBackPressed so the result is set the same way
            // as with the back key.
            case android.R.id.home:

                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called once for an order passed in the intent and again whenever a fetched order arrives.
     * foodyId is captured as a final local for the buyer-profile click listener.
     */
    public void setData(final Order order) {
        final String foodyId = order.getFoodyId();
        setToolBarTitle(getString(R.string.title_order) + order.getOrderId());

        dishNameTextView.setText(order.getName());
        // A null or empty note shows "--" instead of a blank line.
        if(order.getSuggestion()!=null&&!TextUtils.isEmpty(order.getSuggestion()))
        noteTextView.setText(order.getSuggestion());
        else
            noteTextView.setText("--");
        servingCountTextView.setText(order.getOrderedUnits());
        // Any dish type other than exactly "vegetarian" gets the non-veg icon.
        if (order.getDishType().equals("vegetarian"))
            vwgNonVegImageView.setImageResource(R.drawable.veg_icon_image);
        else
            vwgNonVegImageView.setImageResource(R.drawable.non_veg_icon);
        // Server times are parsed as GMT with pattern "yyyy-MM-dd HH:mm:ss". When
        // isExactDeliverySlot is "0" and a start time exists, the text reads "dd MMM, h:mm a -
        // h:mm a", with the date and end time from the delivery time and the start from the start
        // time; otherwise it reads "dd MMM, h:mm a" from the delivery time alone.
        try {
            DateUtil dateUtil = new DateUtil();
            if(order.getIsExactDeliverySlot()!=null&&order.getIsExactDeliverySlot().equalsIgnoreCase("0")&&order.getDeliveryStartTime()!=null){
                deliveryTimeTextView.setText(dateUtil.getStringOfDate("dd MMM",
                        dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss",
                                "GMT",
                                order.getDeliveryTime()))+", "+dateUtil.getStringOfDate("h:mm a",
                        dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss",
                                "GMT",
                                order.getDeliveryStartTime()))+" - "+
                        dateUtil.getStringOfDate("h:mm a",
                                dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss",
                                        "GMT",
                                        order.getDeliveryTime())));
            }
            else
            deliveryTimeTextView.setText(dateUtil.getStringOfDate("dd MMM",
                    dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss",
                            "GMT",
                            order.getDeliveryTime()))+", "+dateUtil.getStringOfDate("h:mm a",
                    dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss",
                            "GMT",
                            order.getDeliveryTime())));
        } catch (ParseException parseE) {
            // Any parse failure blanks the whole time text rather than showing a partial value.
            deliveryTimeTextView.setText("");
        }

        // Any address type other than "home_delivery" is labelled as pick-up here.
        if(order.getAddressType().equals("home_delivery")) {
            deliveryTypeTextView.setText(getString(R.string.home_delivery));
            deliveryTypeImageView.setImageResource(R.drawable.home_delivery_scooter_image_big);
        }
        else {
            deliveryTypeTextView.setText(getString(R.string.pick_up));
            deliveryTypeImageView.setImageResource(R.drawable.pickup_icon_big);
        }
        // intValue truncates, so a fractional amount below 1 such as 0.5 becomes 0 and hides the
        // row.
        if (order.getAmountToBeCollected().intValue() > 0) {
            amountDivider.setVisibility(View.VISIBLE);
            amountLayout.setVisibility(View.VISIBLE);
            amountTextView.setText(order.getAmountToBeCollected().toString());
        } else {
            amountDivider.setVisibility(View.GONE);
            amountLayout.setVisibility(View.GONE);
        }
        // Same rule as the amount to collect: the row and its divider show only for an integer
        // part above zero.
        if (order.getAmountAlreadyPaid().intValue() > 0) {
            alreadyCollectedDivider.setVisibility(View.VISIBLE);
            alreadyCollectedLayout.setVisibility(View.VISIBLE);
            alreadyCollectedTextView.setText(order.getAmountAlreadyPaid().toString());
        } else {
            alreadyCollectedDivider.setVisibility(View.GONE);
            alreadyCollectedLayout.setVisibility(View.GONE);
        }



        // Seller view: buyer details, with the chef card hidden.
        if (isBuddy.equals("1")) {
            buyerDetailsHeading.setText(getString(R.string.buyer_details));
            if(isPkOrder)
            pkOrderLayout.setVisibility(View.VISIBLE);
            else
            pkOrderLayout.setVisibility(View.GONE);
            chefDetailsLayout.setVisibility(View.GONE);
            // The flat address shows only for home delivery with a non-null address.
            if(order.getAddressType().equals("home_delivery")&&order.getAddress()!=null) {
                flatDetailsTextView.setVisibility(View.VISIBLE);
                flatDetailsTextView.setText(order.getAddress());
                //Make visible and change text
            } else  //Make Gone
                flatDetailsTextView.setVisibility(View.GONE);

            // Pick-up shows only the buyer's name; any other type appends " @" and the hub name.
            if(order.getAddressType().equals("pick_up"))
            hubDetailsTextView.setText(order.getFoodyName());
            else
            hubDetailsTextView.setText(order.getFoodyName()+" @"+order.getHubName());
            hubDetailsTextView.setVisibility(View.VISIBLE);



            // Tapping the buyer section opens that buyer's profile; each setData call replaces the
            // listener with one bound to the new foodyId.
            buyerDetailsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Navigator(OrderDetailsActivity.this).gotoBuyerProfile(foodyId);
                }
            });
        } else {
            // Buyer view: the chef card is shown and the seller-only pkOrderLayout is hidden.
            pkOrderLayout.setVisibility(View.GONE);
            buyerDetailsHeading.setText(getString(R.string.seller_details));
            chefDetailsLayout.setVisibility(View.VISIBLE);
            buddyNameTextView.setText(mContext.getString(R.string.chef)+" "+order.getBuddyName());
            FoodyBuddyApplication.getInstance().loadImage(buddyImageView, order.getBuddyProfile(), R.drawable.place_holder);
            // Integer.parseInt decides singular or plural, so only a count of exactly 1 uses the
            // singular string; a non-numeric count throws NumberFormatException. The servings
            // count below follows the same rule.
            if (Integer.parseInt(order.getFollowersCount()) == 1)
                buddyFollowersTextView.setText(order.getFollowersCount() + " " + mContext.getString(R.string.follower));
            else
                buddyFollowersTextView.setText(order.getFollowersCount() + " " + mContext.getString(R.string.followers));
            if (Integer.parseInt(order.getBuddyTotalServings()) == 1)
                buddyOrdersTextView.setText(order.getBuddyTotalServings() + " " + mContext.getString(R.string.meal_sold));
            else
                buddyOrdersTextView.setText(order.getBuddyTotalServings() + " " + mContext.getString(R.string.meals_sold));

            flatDetailsTextView.setVisibility(View.GONE);
            // For pick-up the buyer sees "Block <block> @<hub>"; for home delivery the hub line is
            // hidden.
            if(order.getAddressType().equals("pick_up")) {
                hubDetailsTextView.setText("Block"+" "+order.getBlock()+" @"+ order.getHubName());
                hubDetailsTextView.setVisibility(View.VISIBLE);
            }
            else
                hubDetailsTextView.setVisibility(View.GONE);

        }
        // Runs last for both roles so the status block reflects the order just displayed.
        setOrderStatusViews(order);
    }
}
