/*
 * Shows a preview of a new order (buyer avatar and name, delivery window, item list and cost)
 * built from intent extras, and saves it through three chained asynchronous calls. Saving first
 * posts the selected dishes as menu items, then creates the buyer, then posts the order. Each step
 * starts the next only from its own success callback, and every failure callback re-enables both
 * save controls. The fields selectedItems and freeToolsPostOrderData are rewritten along the way,
 * and the orderDataPrepared flag lets a retry go straight to the order post once the delivery
 * times are in UTC. Finishing with result -113, whether after skip, after a saved order or when a
 * launched activity returns it, passes -113 back to whatever started this screen.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAddNewBuyerRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyerObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsCreateOrderResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDishesToMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDishesToMenuItemsRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.pojo.PostOrderVariantData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPostMenuItemsBatchResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses preferences, navigator, mContext, getFTString, setToolBarTitle and trackFreeToolsEvent
 * without declaring them, so they are inherited through BaseActivity.
 */
public class FreeToolsNewUserOrderPreviewActivity extends BaseActivity {

    private ImageView back;
    private Toolbar foodyBuddyToolbar;
    private RobotoBoldTextView toolbarTitle;
    private TextView header;
    private TextView headerMsg;
    private CircleImageView buyerAvatar;
    private TextView buyerNameText;
    private LinearLayout deliveryDetailsLayout;
    private TextView deliveryDetailsHeader;
    private TextView deliveryTimeText;
    private TextView itemCostHeader;
    private TextView amountText;
    private LinearLayout detailsLayout;
    private TextView orderItemsText;
    private TextView msg;
    private TextView skip;
    private TextView proceedText;
    private TextView proceed;
    /**
     * Order payload from the caller. It must be present, because findAndLoadDataToViews reads its
     * delivery times unconditionally. Before posting, it is filled with the buyer id, the menu
     * items and UTC delivery times.
     */
    private FreeToolsPostOrderData freeToolsPostOrderData;
    /**
     * Starts as the dishes chosen by the caller. After createMenuItem succeeds, it is replaced by
     * the server-created menu items, which carry the ids the order payload needs.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> selectedItems = new ArrayList<>();
    private String buyerName;
    private FreeToolsBuyer freeToolsBuyer;
    /**
     * Picks between the dashboard and new-user variants: which layout is shown, whether msg is
     * visible, which analytics event a save logs, and whether a saved order navigates onward.
     */
    private Boolean isFromDashBoard = false;
    private Integer totalOrderAmount = 0;
    private Integer amountPaid = 0;
    /**
     * Displayed cost in whole currency units, accumulated once in findAndLoadDataToViews from
     * rounded item prices plus variant prices.
     */
    private int itemCost = 0;
    private LinearLayout newUserLayout, fromDashBoardLayout;
    /**
     * Set by postFTOrder once the delivery times have been converted to UTC. While true, a save
     * click skips menu item and buyer creation and reposts the already prepared order, so the
     * conversion is never applied twice.
     */
    private boolean orderDataPrepared = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_new_user_order_preview_activity);

        // The extras are read before findViews because findViews and findAndLoadDataToViews use
        // isFromDashBoard, selectedItems, buyerName and the order data straight away.
        if (getIntent().hasExtra("freeToolsPostOrderData")) {
            freeToolsPostOrderData = getIntent().getParcelableExtra("freeToolsPostOrderData");
        }

        if (getIntent().hasExtra("buyerName")) {
            buyerName = getIntent().getStringExtra("buyerName");
        }

        if (getIntent().hasExtra("selectedItems")) {
            // Replaces the empty default list only when the extra exists; the result can still be
            // null, which the loops in findAndLoadDataToViews check for.
            selectedItems = getIntent().getParcelableArrayListExtra("selectedItems");
        }

        if (getIntent().hasExtra("isFromDashBoard")) {
            isFromDashBoard = getIntent().getBooleanExtra("isFromDashBoard", false);
        }

        setToolBarTitle(getFTString("save_order", R.string.save_order));

        findViews();

        // Done after findViews, since msg is only assigned there.
        if (isFromDashBoard)
            msg.setVisibility(View.INVISIBLE);
        else
            msg.setVisibility(View.VISIBLE);
    }

    private void findViews() {

        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        back = (ImageView) findViewById(R.id.back);
        toolbarTitle = (RobotoBoldTextView) findViewById(R.id.toolbar_title);
        header = (TextView) findViewById(R.id.header);
        headerMsg = (TextView) findViewById(R.id.headerMsg);
        buyerAvatar = (CircleImageView) findViewById(R.id.buyer_avatar);
        buyerNameText = (TextView) findViewById(R.id.buyerNameText);
        deliveryDetailsLayout = (LinearLayout) findViewById(R.id.delivery_details_layout);
        deliveryDetailsHeader = (TextView) findViewById(R.id.deliveryDetailsHeader);
        deliveryTimeText = (TextView) findViewById(R.id.delivery_time_text);
        itemCostHeader = (TextView) findViewById(R.id.itemCostHeader);
        amountText = (TextView) findViewById(R.id.amount_text);
        detailsLayout = (LinearLayout) findViewById(R.id.details_layout);

        newUserLayout = (LinearLayout) findViewById(R.id.newUserLayout);
        fromDashBoardLayout = (LinearLayout) findViewById(R.id.fromDashBoardLayout);

        // Exactly one of the two layouts is visible, depending on the entry point.
        if (isFromDashBoard) {
            newUserLayout.setVisibility(View.GONE);
            fromDashBoardLayout.setVisibility(View.VISIBLE);
        } else {
            newUserLayout.setVisibility(View.VISIBLE);
            fromDashBoardLayout.setVisibility(View.GONE);
        }

        orderItemsText = (TextView) findViewById(R.id.order_items_text);
        msg = (TextView) findViewById(R.id.msg);
        skip = (TextView) findViewById(R.id.skip);
        proceedText = (TextView) findViewById(R.id.proceed_text);
        proceed = (TextView) findViewById(R.id.proceed);

        // Runs before the listeners are attached, so totals and texts are filled in before any
        // save can start.
        findAndLoadDataToViews();

        back.setOnClickListener(v -> onBackClicked(v));
        skip.setOnClickListener(v -> onSkipClicked(v));
        // Both save controls run the same sequence. Each disables only itself on click, while
        // every failure callback re-enables both.
        proceedText.setOnClickListener(v -> onProceedTextClicked(v));
        proceed.setOnClickListener(v -> onProceedButtonClicked(v));

        header.setText(getFTString("order_ready_to_be_saved", R.string.order_ready_to_be_saved));
        headerMsg.setText(getFTString("click_to_save_order", R.string.click_to_save_order));
        deliveryDetailsHeader.setText(getFTString("ftcop_delivery_details", R.string.ftcop_delivery_details));
        itemCostHeader.setText(getFTString("ftcop_item_cost", R.string.ftcop_item_cost));
        msg.setText(getFTString("first_order_msg", R.string.first_order_msg));
        skip.setText(getFTString("skip", R.string.skip));
        proceedText.setText(getFTString("save_now", R.string.save_now));
        proceed.setText(getFTString("save_now", R.string.save_now));
    }

    private void findAndLoadDataToViews() {
        // Each line adds quantity times its price rounded to a whole number, then every variant's
        // price times variant quantity times line quantity. For example, a price of 120.4 with
        // quantity 2 gives 240, and a variant priced 30 with quantity 1 adds 30 × 1 × 2 = 60, so
        // itemCost becomes 300.
        if (selectedItems != null)
            for (FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData : selectedItems) {
                // If reading the quantity or price throws, that line adds no base amount, but its
                // variants are still added below.
                try {
                    totalOrderAmount = totalOrderAmount + freeToolsPostMenuItemRequestData.getQuantity()
                            * Math.round(freeToolsPostMenuItemRequestData.getPrice().floatValue());
                    itemCost = itemCost + freeToolsPostMenuItemRequestData.getQuantity()
                            * Math.round(freeToolsPostMenuItemRequestData.getPrice().floatValue());
                } catch (Exception e) {
                }
                if (freeToolsPostMenuItemRequestData.getVariants() != null && freeToolsPostMenuItemRequestData.getVariants().size() > 0) {
                    for (MenuItemVariantResponseData menuItemVariant : freeToolsPostMenuItemRequestData.getVariants()) {
                        // Variants are not filtered by getSelected here; a variant with quantity 0
                        // adds nothing.
                        totalOrderAmount = totalOrderAmount + menuItemVariant.getPrice() * menuItemVariant.getQuantity() * freeToolsPostMenuItemRequestData.getQuantity();
                        itemCost = itemCost + menuItemVariant.getPrice() * menuItemVariant.getQuantity() * freeToolsPostMenuItemRequestData.getQuantity();
                    }
                }
            }

        // The avatar is drawn only when a name was passed. A random material colour is picked each
        // time the screen is built, and 48dp is converted to pixels for both the size and the
        // corner radius.
        if (buyerName != null) {
            int color2 = ColorGenerator.MATERIAL.getRandomColor();
            float diameter2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

            TextDrawable drawable;

            if (buyerName != null && buyerName.length() > 0) {
                try {
                    // Initials: first letter of the name plus first letter of the second word, if any
                    String initial = "" + buyerName.charAt(0);
                    // For "green leaf" the initials are "gl", which toUpperCase renders as "GL"; a
                    // single-word name yields one letter.
                    if (buyerName.split(" ") != null && buyerName.split(" ").length > 1 && buyerName.split(" ")[1] != null && buyerName.split(" ")[1].length() > 0) {
                        initial += buyerName.split(" ")[1].charAt(0);
                    }

                    drawable = TextDrawable.builder()
                            .beginConfig()
                            .toUpperCase()
                            .width(Math.round(diameter2))
                            .height(Math.round(diameter2))
                            .endConfig()
                            .buildRoundRect(initial, color2, Math.round(diameter2 / 2));
                    buyerAvatar.setImageDrawable(drawable);
                } catch (Exception e) {
                    drawable = TextDrawable.builder()
                            .beginConfig()
                            .toUpperCase()
                            .width(Math.round(diameter2))
                            .height(Math.round(diameter2))
                            .endConfig()
                            .buildRoundRect("--", color2, Math.round(diameter2 / 2));
                    buyerAvatar.setImageDrawable(drawable);
                }
            } else {
                drawable = TextDrawable.builder()
                        .beginConfig()
                        .toUpperCase()
                        .width(Math.round(diameter2))
                        .height(Math.round(diameter2))
                        .endConfig()
                        .buildRoundRect("--", color2, Math.round(diameter2 / 2));
                buyerAvatar.setImageDrawable(drawable);
            }
        }

        buyerNameText.setText(buyerName);

        // Both helpers return null when the string is null or does not match yyyy-MM-dd HH:mm:ss.
        // Each branch below shows whichever ends parse; if neither does, the text view keeps its
        // layout value.
        String deliveryStartTime = getDeliveryTimeObjectFromString(freeToolsPostOrderData.getDeliveryStartTime());
        String deliveryEndTime = getDeliveryTimeObjectFromString(freeToolsPostOrderData.getDeliveryEndTime());

        if (deliveryStartTime != null && deliveryEndTime != null) {
            // The date suffix is taken from the start time. For example, start 10:00:00 and end
            // 12:30:00 give "10:00 AM - 12:30 PM, " followed by the month abbreviation and day.
            deliveryTimeText.setText(deliveryStartTime + " - " + deliveryEndTime + ", " + getDateObjectFromString(freeToolsPostOrderData.getDeliveryStartTime()));
        } else if (deliveryStartTime == null && deliveryEndTime != null) {
            deliveryTimeText.setText(deliveryEndTime + ", " + getDateObjectFromString(freeToolsPostOrderData.getDeliveryEndTime()));
        } else if (deliveryEndTime == null && deliveryStartTime != null) {
            deliveryTimeText.setText(deliveryStartTime + ", " + getDateObjectFromString(freeToolsPostOrderData.getDeliveryStartTime()));
        }

        // Builds a comma-separated summary. A line with selected variants of positive quantity
        // renders as "(Name + V1, V2) x qty"; any other line renders as "Name x qty".
        StringBuilder itemsCount = new StringBuilder();

        if (selectedItems != null && selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData = selectedItems.get(i);
                if (freeToolsPostMenuItemRequestData.getVariants() != null && freeToolsPostMenuItemRequestData.getVariants().size() > 0) {
                    List<MenuItemVariantResponseData> menuItemVariantResponseDataList = new ArrayList<>();
                    for (MenuItemVariantResponseData responseData : freeToolsPostMenuItemRequestData.getVariants()) {
                        if (responseData.getSelected() && responseData.getQuantity() > 0) {
                            menuItemVariantResponseDataList.add(responseData);
                        }
                    }
                    // If the item has variants but none is selected with a positive quantity, the
                    // line falls back to the plain form.
                    if (menuItemVariantResponseDataList.size() > 0) {
                        itemsCount.append("(");
                        itemsCount.append(freeToolsPostMenuItemRequestData.getName());
                        itemsCount.append(" + ");
                        for (int j = 0; j < menuItemVariantResponseDataList.size(); j++) {
                            itemsCount.append(menuItemVariantResponseDataList.get(j).getName());
                            if (j != (menuItemVariantResponseDataList.size() - 1))
                                itemsCount.append(", ");
                        }
                        itemsCount.append(")");
                        itemsCount.append(" x ");
                        itemsCount.append(freeToolsPostMenuItemRequestData.getQuantity());
                    } else {
                        itemsCount.append(freeToolsPostMenuItemRequestData.getName());
                        itemsCount.append(" x ");
                        itemsCount.append(freeToolsPostMenuItemRequestData.getQuantity());
                    }
                } else {
                    itemsCount.append(freeToolsPostMenuItemRequestData.getName());
                    itemsCount.append(" x ");
                    itemsCount.append(freeToolsPostMenuItemRequestData.getQuantity());
                }
                // The separator goes between entries only, never after the last one.
                if (i != (selectedItems.size() - 1))
                    itemsCount.append(", ");
            }
        }

        orderItemsText.setText(itemsCount.toString());
        // Shows itemCost after the rupee symbol resource and a space, e.g. the 300 from the
        // example above.
        amountText.setText(getString(R.string.rupee_symbol) + " " + itemCost);
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Logs the skip event, opens the first-order screen with "skip", and finishes with -113 for
     * the caller.
     */
    private void onSkipClicked(View v) {
        trackFreeToolsEvent("ftoa_Order_details_skipped", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
        navigator.gotoFreeToolsNewUserAddFirstOrderActivity("skip");
        setResult(-113);
        finish();
    }

    /**
     * Disabling at once stops a second tap from starting a parallel save chain while the requests
     * run.
     */
    private void onProceedTextClicked(View v) {
        proceedText.setEnabled(false);
        proceedText.setClickable(false);
        if (isFromDashBoard)
            trackFreeToolsEvent("home_Order_details_saved", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
        else
            trackFreeToolsEvent("ftoa_Order_details_saved", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
        // After a failed order post, orderDataPrepared is true and the save resumes at
        // postFTOrder; otherwise the full chain starts at createMenuItem.
        if (orderDataPrepared)
            postFTOrder();
        else
            createMenuItem();
    }

    /**
     * Same sequence as onProceedTextClicked, for the other save control.
     */
    private void onProceedButtonClicked(View v) {
        proceed.setEnabled(false);
        proceed.setClickable(false);
        if (isFromDashBoard)
            trackFreeToolsEvent("home_Order_details_saved", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
        else
            trackFreeToolsEvent("ftoa_Order_details_saved", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
        if (orderDataPrepared)
            postFTOrder();
        else
            createMenuItem();
    }

    /**
     * Second step of the save chain, called only from createMenuItem's success callback.
     */
    private void addNewBuyer() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(mContext)
                .create(FreeToolsService.class);

        FreeToolsAddNewBuyerObject freeToolsAddNewBuyerObject = new FreeToolsAddNewBuyerObject();
        FreeToolsAddNewBuyerRequestObject freeToolsAddNewBuyerRequestObject = new FreeToolsAddNewBuyerRequestObject();
        try {
            // The request wraps a buyer holding only the full name and the source id.
            freeToolsAddNewBuyerObject.setFullName(buyerName);
            freeToolsAddNewBuyerObject.setSourceId(2);
            freeToolsAddNewBuyerRequestObject.setBuyer(freeToolsAddNewBuyerObject);
        } catch (Exception e) {
        }

        Call<FreeToolsBuyerObject> call = service.addNewBuyer(new Preferences(mContext).getAccessToken(), new Preferences(mContext).getUserID(), freeToolsAddNewBuyerRequestObject);

        CustomLog.e("Chef Buddy", call.request().url().toString());

        // The dialog cannot be cancelled, so it stays until the response or failure callback
        // dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsBuyerObject>() {
            @Override
            public void onResponse(Call<FreeToolsBuyerObject> call, Response<FreeToolsBuyerObject> response) {
                progressDialog.dismiss();
                // Every link of the response is checked so that a partial body goes to the error
                // branch instead of throwing.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getBuyer() != null) {
                    FreeToolsBuyer freeToolsBuyer = response.body().getData().getBuyer();

                    preferences.setMenuItemCount(selectedItems.size());
                    // The created buyer's id is what ties the posted order to this buyer.
                    freeToolsPostOrderData.setBuyerId(freeToolsBuyer.getId());
                    CustomLog.e("Alex >>>", "addNewBuyer : selectedItems.size : " + selectedItems.size());

                    // Turns each line into an order menu item with its server id, its quantity and
                    // a rounded unit price; for example, a price of 99.5 is sent as 100.
                    if (selectedItems != null && selectedItems.size() > 0) {
                        ArrayList<FreeToolsPostOrderMenuItem> freeToolsPostOrderMenuItems = new ArrayList<>();
                        for (FreeToolsPostMenuItemRequestData freeToolsMenuItem : selectedItems) {
                            FreeToolsPostOrderMenuItem freeToolsPostOrderMenuItem = new FreeToolsPostOrderMenuItem();
                            freeToolsPostOrderMenuItem.setId(freeToolsMenuItem.getId());
                            freeToolsPostOrderMenuItem.setQuantity(freeToolsMenuItem.getQuantity());
                            freeToolsPostOrderMenuItem.setUnitPriceAtOrder(Math.round(freeToolsMenuItem.getPrice().floatValue()));

                            // Only variants that are selected with a positive quantity are sent,
                            // each with its own id, quantity and price. An item whose variants are
                            // all unselected gets an empty variant list.
                            if (freeToolsMenuItem.getVariants() != null && freeToolsMenuItem.getVariants().size() > 0) {
                                List<PostOrderVariantData> postOrderVariantData = new ArrayList<>();
                                PostOrderVariantData postOrderVariantData1;
                                for (MenuItemVariantResponseData menuItemVariantResponseData : freeToolsMenuItem.getVariants()) {
                                    if (menuItemVariantResponseData.getSelected() && menuItemVariantResponseData.getQuantity() > 0) {
                                        postOrderVariantData1 = new PostOrderVariantData();
                                        postOrderVariantData1.setId(menuItemVariantResponseData.getId());
                                        postOrderVariantData1.setQuantity(menuItemVariantResponseData.getQuantity());
                                        postOrderVariantData1.setUnitPriceAtOrder(menuItemVariantResponseData.getPrice());
                                        postOrderVariantData.add(postOrderVariantData1);
                                    }
                                }
                                freeToolsPostOrderMenuItem.setVariants(postOrderVariantData);
                            }

                            freeToolsPostOrderMenuItems.add(freeToolsPostOrderMenuItem);
                        }
                        freeToolsPostOrderData.setMenuItems(freeToolsPostOrderMenuItems);
                    }

                    // Third step; it runs only after the buyer id and menu items have been set on
                    // freeToolsPostOrderData.
                    postFTOrder();
                } else {
                    proceedText.setEnabled(true);
                    proceedText.setClickable(true);
                    proceed.setEnabled(true);
                    proceed.setClickable(true);
                    // A server message in the body is preferred over the generic error text.
                    if (response != null && response.body() != null && response.body().getMessage() != null) {
                        Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(mContext, getFTString("error_adding_buyer", R.string.error_adding_buyer), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsBuyerObject> call, Throwable t) {
                progressDialog.dismiss();
                proceedText.setEnabled(true);
                proceedText.setClickable(true);
                proceed.setEnabled(true);
                proceed.setClickable(true);
                CustomLog.e("Error posting answer : ", t.toString());
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the batch request for createMenuItem with one entry per selected item, holding its
     * name, price and veg flag.
     */
    private FreeToolsPostDishesToMenuItemsRequestObject buildPostObject() {
        FreeToolsPostDishesToMenuItemsRequestObject freeToolsPostDishesToMenuItemsRequestObject = new FreeToolsPostDishesToMenuItemsRequestObject();
        FreeToolsPostDishesToMenuItem freeToolsPostDishesToMenuItem;
        ArrayList<FreeToolsPostDishesToMenuItem> menuItems = new ArrayList<>();
        CustomLog.e("Alex >>>", "buildPostObject : selectedItems.size() : " + selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            freeToolsPostDishesToMenuItem = new FreeToolsPostDishesToMenuItem();
            try {
                freeToolsPostDishesToMenuItem.setName(selectedItems.get(i).getName());
                // intValue truncates, so 99.9 is sent as 99, whereas totals and order prices use
                // rounding.
                freeToolsPostDishesToMenuItem.setPrice(selectedItems.get(i).getPrice().intValue());
                freeToolsPostDishesToMenuItem.setVeg(selectedItems.get(i).getVeg());
            } catch (Exception e) {

            }
            // The entry is added even when a setter throws, so the batch always has as many
            // entries as selectedItems.
            menuItems.add(freeToolsPostDishesToMenuItem);
        }
        freeToolsPostDishesToMenuItemsRequestObject.setMenuItems(menuItems);
        CustomLog.e("Alex >>>", "buildPostObject : menuItems.size() : " + menuItems.size());
        return freeToolsPostDishesToMenuItemsRequestObject;
    }

    /**
     * First step of the save chain; on success it hands over to addNewBuyer.
     */
    private void createMenuItem() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Call<FreeToolsPostMenuItemsBatchResponse> call = service.postDishesToMenuItems(preferences.getAccessToken(), preferences.getUserID(), buildPostObject());

        // Uses the application-wide progress dialog rather than a local one; both callbacks hide
        // it first.
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));

        call.enqueue(new Callback<FreeToolsPostMenuItemsBatchResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPostMenuItemsBatchResponse> call, Response<FreeToolsPostMenuItemsBatchResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getData() != null && response.body().getData().getMenuItems() != null && response.body().getData().getMenuItems().size() > 0) {
                        List<FreeToolsPostMenuItemRequestData> postedMenuItems = response.body().getData().getMenuItems();
                        // Carry the selected quantities over to the created menu items, matched by name
                        if (selectedItems != null && postedMenuItems.size() > 0) {
                            // Each posted item takes the quantity of the first selected item with
                            // the same name, ignoring case. A posted item with no match keeps the
                            // quantity the server returned, and posted items sharing a name all
                            // get the first match's quantity.
                            for (int i = 0; i < postedMenuItems.size(); i++) {
                                for (int j = 0; j < selectedItems.size(); j++) {
                                    if (postedMenuItems.get(i).getName().equalsIgnoreCase(selectedItems.get(j).getName())) {
                                        postedMenuItems.get(i).setQuantity(selectedItems.get(j).getQuantity());
                                        break;
                                    }
                                }
                            }
                        }
                        if (selectedItems != null)
                            selectedItems.clear();
                        // From here on, selectedItems holds the server items, whose ids
                        // addNewBuyer copies into the order. If the response carried no items, the
                        // original selection is kept.
                        selectedItems = (ArrayList<FreeToolsPostMenuItemRequestData>) postedMenuItems;
                    }
                    // Reached on any successful HTTP status, even when the body has no items.
                    addNewBuyer();
                } else {
                    proceedText.setEnabled(true);
                    proceedText.setClickable(true);
                    proceed.setEnabled(true);
                    proceed.setClickable(true);
                    Toast.makeText(mContext, getFTString("could_not_create_menu_item", R.string.could_not_create_menu_item), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostMenuItemsBatchResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                proceedText.setEnabled(true);
                proceedText.setClickable(true);
                proceed.setEnabled(true);
                proceed.setClickable(true);
                CustomLog.e("Error POST menuItem: ", t.toString());
                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the device time zone and returns the month abbreviation plus a
     * two-digit day, which is shown after the delivery window. Returns null when parsing fails.
     */
    private String getDateObjectFromString(String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(dateString);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MMM dd");
            return simpleDateFormat1.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the same way but returns a 12-hour time with an AM/PM marker; for example, 18:30:00
     * becomes 06:30 PM. Month and marker text follow the default locale.
     */
    private String getDeliveryTimeObjectFromString(String dateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(dateString);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("hh:mm aa");
            return simpleDateFormat1.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getLocalTimeFromLiveStoreDateString(String liveStoreDateString) {
        SimpleDateFormat liveStoreSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        liveStoreSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date liveStoreDate = liveStoreSimpleDateFormat.parse(liveStoreDateString);
            SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            localSimpleDateFormat.setTimeZone(TimeZone.getDefault());
            return localSimpleDateFormat.format(liveStoreDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getLocalTimeFromServerDateString(String liveStoreDateString) {
        SimpleDateFormat liveStoreSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        liveStoreSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date liveStoreDate = liveStoreSimpleDateFormat.parse(liveStoreDateString);
            SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            localSimpleDateFormat.setTimeZone(TimeZone.getDefault());
            return localSimpleDateFormat.format(liveStoreDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a wall-clock time in the device's default zone and formats it in UTC. With a zone of
     * UTC+05:30, 18:30:00 becomes 13:00:00, and the date part rolls back when needed. Returns null
     * if the string does not parse.
     */
    private String getUTCTimeFromDateString(String localStoreDateString) {
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        localSimpleDateFormat.setTimeZone(TimeZone.getDefault());
        try {
            Date localDate = localSimpleDateFormat.parse(localStoreDateString);
            SimpleDateFormat utcSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            utcSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utcSimpleDateFormat.format(localDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void postFTOrder() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this)
                .create(FreeToolsService.class);

        FreeToolsPostOrderRequestObject freeToolsPostOrderRequestObject = new FreeToolsPostOrderRequestObject();
        // Converting only on the first call matters because the times are overwritten in place.
        // Converting again on a retry would shift them by the zone offset a second time.
        if (!orderDataPrepared) {
            freeToolsPostOrderData.setDeliveryStartTime(getUTCTimeFromDateString(freeToolsPostOrderData.getDeliveryStartTime()));
            // The end time is optional, so a missing or empty value is left as it is.
            if (freeToolsPostOrderData.getDeliveryEndTime() != null && freeToolsPostOrderData.getDeliveryEndTime().length() > 0)
                freeToolsPostOrderData.setDeliveryEndTime(getUTCTimeFromDateString(freeToolsPostOrderData.getDeliveryEndTime()));
            // Set before the request is sent, so even a failed post leaves the data marked as
            // prepared for the retry path.
            orderDataPrepared = true;
        }
        freeToolsPostOrderRequestObject.setOrder(freeToolsPostOrderData);

        Call<FreeToolsCreateOrderResponse> call = service.postFTOrder(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), freeToolsPostOrderRequestObject);

        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsCreateOrderResponse>() {
            @Override
            public void onResponse(Call<FreeToolsCreateOrderResponse> call, Response<FreeToolsCreateOrderResponse> response) {
                progressDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // Integer.valueOf needs a non-empty user id, so the two tracking events are
                    // logged only when one is stored; the Analytics event below is logged
                    // regardless.
                    if (preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
                        trackFreeToolsEvent("cb_add_order_save_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                        trackFreeToolsEvent("add_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), FreeToolsNewUserOrderPreviewActivity.this);
                    }
                    Analytics.logEvent("add_order");
                    // Persists the order congrats flag as true before the screen closes.
                    new Preferences(FreeToolsNewUserOrderPreviewActivity.this).setFreeToolsShowOrderCongrats(true);
                    // Only the new-user flow moves on to the first-order screen; both flows finish
                    // with -113.
                    if (!isFromDashBoard)
                        navigator.gotoFreeToolsNewUserAddFirstOrderActivity("success");
                    setResult(-113);
                    finish();
                } else {
                    proceedText.setEnabled(true);
                    proceedText.setClickable(true);
                    proceed.setEnabled(true);
                    proceed.setClickable(true);
                }
            }

            @Override
            public void onFailure(Call<FreeToolsCreateOrderResponse> call, Throwable t) {
                progressDialog.dismiss();
                proceedText.setEnabled(true);
                proceedText.setClickable(true);
                proceed.setEnabled(true);
                proceed.setClickable(true);
                CustomLog.e("Error posting data : ", t.toString());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -113) {
            setResult(-113);
            finish();
        }
    }
}
