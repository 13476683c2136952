/*
 * Lets the user edit an existing order that arrives in the "orderData" intent extra, then sends
 * the edited order through FreeToolsService.updateFTOrder. onCreate reads the extras, then calls
 * findViews, setLocalizationStaticLabels and loadDataToView in that order. findViews wires the
 * views and computes the starting itemCost from orderData. loadDataToView fills the form and
 * builds the item adapter that the other methods read. The fields itemCost,
 * orderMenuItemsArrayList and uniqueList are shared state; onActivityResult and quantityChanged
 * keep them in step, and the discount checks compare against itemCost. Tapping update decides
 * whether the payment status must be reset, then updateFTOrder builds the request and either opens
 * order details or returns a result.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsEditOrderMenuItemsAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsOrderItemQuantityChangeListener;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveOrderMenuItemVariant;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsActiveOrdersDatum;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderPayments;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPutOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPutOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPutOrderMenuItemVariant;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPutOrderRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.CustomTimePickerDialog;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.RadialPickerLayout;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the adapter's listener in loadDataToView, so edits to item quantities come back
 * through quantityChanged.
 */
public class FreeToolsEditOrderActivity extends BaseActivity implements FreeToolsOrderItemQuantityChangeListener {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private LinearLayout buyerAvatarLayout,callBuyerLayout;
    private CircleImageView buyerAvatar;
    private TextView buyerNameText;
    private TextView buyerAddressText;
    private LinearLayout deliveryAddressLayout;
    private RobotoRegularEditText deliveryCharge;
    private RobotoRegularEditText discount;
    private RobotoRegularEditText buyerNotes;
    private RecyclerView orderMenuItems;
    private RobotoMediumTextView addItemToOrder;
    private LinearLayout bottomView;
    private View buttonDivider;
    private Button updateOrder;
    private RobotoRegularTextView deliveryAddress;
    private RobotoRegularTextView deliveryTime;
    /**
     * Starts as the order's rounded total in findViews. The delivery-charge watcher later rewrites
     * it as charge plus quantity times rounded base unit price; the shown code only logs it.
     */
    private Integer totalOrderAmount = 0;
    /**
     * Set true by onUpdateOrderClicked when a status-2 or status-3 order's payable amount changed.
     * It is never set back to false in this activity. It makes updateFTOrder send
     * FT_PAYMENT_STATUS_NOT_SETTLED and is passed to the next screen or the caller on success.
     */
    private Boolean showPaymentStatusResetPopUp = false;
    /**
     * Rows handed to the adapter: a copy of the order's item list made in loadDataToView, with
     * rows appended by onActivityResult.
     */
    private ArrayList<ActiveOrderMenuItem> orderMenuItemsArrayList = new ArrayList<>();
    /**
     * Menu item id to row. onActivityResult uses it to tell new picks from items already in the
     * order, and quantityChanged removes a key when its row is dropped.
     */
    private HashMap<Integer,ActiveOrderMenuItem> uniqueList = new HashMap<>();

    /**
     * Picked times formatted as "h:mm a". The end string is "" when only a single time was picked.
     */
    private String deliveryEndTimeStr , deliveryStartTimeStr;
    /**
     * Stays null until the time picker is used; while null, updateFTOrder sends the order's stored
     * end time instead. A single-time pick resets it to null.
     */
    private Calendar endTimeCal;
    /**
     * While null, updateFTOrder sends the order's stored start time; otherwise it is converted to
     * a UTC string by getUTCStrig.
     */
    private Calendar startTimeCal;
    /**
     * Read from the "gotoDetails" extra. On a successful update it makes the screen open order
     * details instead of returning a result.
     */
    private Boolean gotoDetails = false;
    private FreeToolsEditOrderMenuItemsAdapter freeToolsEditOrderMenuItemsAdapter;
    /**
     * Created in loadDataToView and set to the delivery start date by setOrderDate.
     * updateDeliveryTime takes its year and day of year for the picked times.
     */
    private Calendar orderDateCal;
    /**
     * Rebuilt from scratch on each updateFTOrder call.
     */
    private FreeToolsPutOrderData freeToolsPostOrderData;
    private FreeToolsActiveOrdersDatum orderData;
    /**
     * Passed to CustomTimePickerDialog.newInstance in showTimePickerDialog.
     */
    private CustomTimePickerDialog.OnTimeSetListener addTimeListener;
    private TextView callBuyerText;
    private RobotoBoldTextView deliveryHeaderText;
    private RobotoMediumTextView deliveryTimeHeaderText;
    private RobotoMediumTextView deliveryChargeHeaderText;
    private RobotoMediumTextView discountHeaderText;
    private RobotoBoldTextView buyerNotesHeaderText;
    private RobotoMediumTextView buyerNoteInfoText;
    private RobotoBoldTextView orderDetailsHeaderText;

    /**
     * Sum of rounded item and variant costs. The discount watcher and quantityChanged use it as
     * the upper limit for the discount.
     */
    private int itemCost = 0;

    /**
     * The lambda refers to an instance method, so it is assigned here; it forwards all six picker
     * values unchanged to updateDeliveryTime.
     */
    public FreeToolsEditOrderActivity(){
        addTimeListener = (context,layout,startHour,startMinute,endHour,endMinute) ->  updateDeliveryTime(context,layout,startHour,startMinute,endHour,endMinute);
    }

    /**
     * Reports RESULT_CANCELED so the caller sees that nothing was saved. The toolbar back icon
     * goes through onBackClicked, which only calls finish.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /*finding all views from xml */
    private void findViews() {
        // Reads orderData near its end, so onCreate must have set orderData before this runs.
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(v -> {
            onBackClicked(v);
        });
        toolbarTitle = findViewById(R.id.toolbar_title);
        buyerAvatarLayout = findViewById(R.id.text_menu_img);
        buyerAvatar = findViewById(R.id.buyer_avatar);
        buyerNameText = findViewById(R.id.text_menu_creator_title);
        buyerAddressText = findViewById(R.id.text_menu_creator_msg);
        callBuyerLayout = findViewById(R.id.call_buyer_layout);
        deliveryAddressLayout = findViewById(R.id.deliveryAddressLayout);
        deliveryAddress = findViewById(R.id.deliveryAddress);
        deliveryTime = findViewById(R.id.deliveryTime);
        deliveryCharge = findViewById(R.id.deliveryCharge);
        discount = findViewById(R.id.discount);
        buyerNotes = findViewById(R.id.buyerNotes);
        orderMenuItems = findViewById(R.id.orderMenuItems);
        // Only the layout manager is set here; the adapter is attached later in loadDataToView,
        // once the rows exist.
        orderMenuItems.setLayoutManager(new LinearLayoutManager(mContext));
        addItemToOrder = findViewById(R.id.addItemToOrder);
        bottomView = findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        updateOrder = findViewById(R.id.updateOrder);

        callBuyerText = findViewById(R.id.call_buyer_text);
        deliveryHeaderText = findViewById(R.id.delivery_header_text);
        deliveryTimeHeaderText = findViewById(R.id.delivery_time_header_text);
        deliveryChargeHeaderText = findViewById(R.id.delivery_charge_header_text);
        discountHeaderText = findViewById(R.id.discount_header_text);
        buyerNotesHeaderText = findViewById(R.id.buyer_notes_header_text);
        buyerNoteInfoText = findViewById(R.id.buyer_note_info_text);
        orderDetailsHeaderText = findViewById(R.id.order_details_header_text);

        addItemToOrder.setOnClickListener(v -> {
            onAddItemClicked(v);
        });
        // The total is a double rounded to an int, so 249.6 becomes 250.
        totalOrderAmount = (int) Math.round(orderData.getTotalAmount());
        for(ActiveOrderMenuItem activeOrderMenuItem : orderData.getActiveOrderMenuItems()){
            // The base cost is rounded after multiplying, but each variant price is rounded before
            // multiplying. For quantity 2 at "49.5" the base adds round(99.0) = 99. A variant at
            // "10.5" with quantity 1 then adds 11 * 2 * 1 = 22, giving 121.
            itemCost = itemCost + (int) Math.round(activeOrderMenuItem.getQuantity() * Double.parseDouble(activeOrderMenuItem.getUnitPriceAtOrder()));
            if(activeOrderMenuItem.getVariants() != null && activeOrderMenuItem.getVariants().size() > 0){
                for(ActiveOrderMenuItemVariant activeOrderMenuItemVariant : activeOrderMenuItem.getVariants()){
                    itemCost = itemCost + (int) Math.round(Double.parseDouble(activeOrderMenuItemVariant.getUnitPriceAtOrder())) * activeOrderMenuItem.getQuantity() * activeOrderMenuItemVariant.getQuantity();
                }
            }
        }

        CustomLog.e("EditOrder >>>","total : "+totalOrderAmount);

        // Keeps the typed discount from exceeding itemCost by dropping the last typed character.
        // Each setText runs this watcher again on the shorter text, so trimming repeats until the
        // value fits or the field is empty. Text that does not parse as an int is ignored by the
        // empty catch.
        discount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s != null && s.length() > 0) {
                    try {

                        CustomLog.e("EditOrder >>>", "itemCost : " + itemCost);
                        // With itemCost 120, typing "150" shows the toast and trims the field to
                        // "15", which then passes the check.
                        if(Integer.parseInt(s.toString()) > itemCost) {
                            Toast.makeText(mContext,getFTString("discount_less_than_total",R.string.discount_less_than_total),Toast.LENGTH_SHORT).show();
                            // A single-character value that is too large, for example "9" against
                            // an itemCost of 5, has nothing left to trim, so the field is cleared
                            // instead.
                            if(discount.getText() != null && discount.getText().length() > 1) {
                                discount.setText("" + discount.getText().subSequence(0, discount.getText().length() - 1));
                            }else {
                                discount.setText("");
                            }
                        }
                    }catch(Exception ignored){ }
                }
            }
        });

        // Recomputes totalOrderAmount from the typed charge and the order's original items, using
        // only base unit prices rounded before multiplying. Charge "30" with 2 items at "49.5"
        // gives 30 + 2 * 50 = 130, while itemCost counts the same items as 99. An empty field
        // leaves the previous total untouched.
        deliveryCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s != null && s.length() > 0) {
                    try {


                        CustomLog.e("EditOrder >>>", "deliveryCharge Before totalOrderAmount : " + String.valueOf(totalOrderAmount));
                        totalOrderAmount = 0;
                        totalOrderAmount = totalOrderAmount + Integer.parseInt(s.toString());
                        for (ActiveOrderMenuItem activeOrderMenuItem : orderData.getActiveOrderMenuItems()) {
                            totalOrderAmount = totalOrderAmount + activeOrderMenuItem.getQuantity() * (int) Math.round(Double.parseDouble(activeOrderMenuItem.getUnitPriceAtOrder()));

                        }
                        CustomLog.e("EditOrder >>>", "deliveryCharge after totalOrderAmount : " + String.valueOf(totalOrderAmount));
                    }catch (Exception e){
                        CustomLog.e("EditOrder >>>", "deliveryCharge : " + e);
                    }
                }
            }
        });
        updateOrder.setOnClickListener(v -> {
            onUpdateOrderClicked(v);
        });
        deliveryTime.setOnClickListener(v -> {
            onDeliveryTimeClicked(v);
        });
    }

    /**
     * Every label and hint gets its text from getFTString, called with a key and the matching
     * string resource id.
     */
    private void setLocalizationStaticLabels(){
        toolbarTitle.setText(getFTString("edit_order_details",R.string.edit_order_details));
        callBuyerText.setText(getFTString("enquiry_call_buyer",R.string.enquiry_call_buyer));
        deliveryHeaderText.setText(getFTString("delivery_details",R.string.delivery_details));
        deliveryTimeHeaderText.setText(getFTString("what_is_delivery_time",R.string.what_is_delivery_time));
        deliveryChargeHeaderText.setText(getFTString("what_are_the_delivery_charges",R.string.what_are_the_delivery_charges));
        deliveryCharge.setHint(getFTString("ex_30",R.string.ex_30));
        discountHeaderText.setText(getFTString("what_is_the_discount_applicable",R.string.what_is_the_discount_applicable));
        discount.setHint(getFTString("ex_30",R.string.ex_30));
        buyerNotesHeaderText.setText(getFTString("buyer_notes",R.string.buyer_notes));
        buyerNoteInfoText.setText(getFTString("requests_from_buyer_optional",R.string.requests_from_buyer_optional));
        buyerNotes.setHint(getFTString("ex_likes_spicy_food",R.string.ex_likes_spicy_food));
        orderDetailsHeaderText.setText(getFTString("order_details",R.string.order_details));
        addItemToOrder.setText(getFTString("add_new_item_to_order",R.string.add_new_item_to_order));
        updateOrder.setText(getFTString("update_order_details",R.string.update_order_details));
    }

    /**
     * Creates a new Typeface from the bundled asset on each call; the discount pop-up calls it
     * each time it is shown.
     */
    private Typeface setSansProRegularTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * Shown by quantityChanged when the entered discount is larger than the recalculated itemCost.
     * The OK button closes it and puts focus back on the discount field.
     */
    private void showDiscountResetPopUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getFTString("discount_reset",R.string.discount_reset));
        builder.setMessage(getFTString("discount_higher_than_item_cost",R.string.discount_higher_than_item_cost));
        builder.setPositiveButton(getFTString("toast_okay",R.string.toast_okay), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(discount != null){
                    discount.requestFocus();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();

        // The message view and the positive button are styled only after show(), because
        // AlertDialog.getButton and findViewById do not return those views before the dialog has
        // been shown.
        dialog.getWindow().getAttributes();
        TextView messageView = dialog.findViewById(android.R.id.message);

        if(messageView != null){
            messageView.setTextSize(16);
            messageView.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            messageView.setTypeface(setSansProRegularTypeface());
        }

        Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPositive.setTextSize(14);
        btnPositive.setTextColor(getResources().getColor(R.color.primary));
        btnPositive.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        // This overrides the earlier setCancelable(true), so the back key does not close the
        // dialog; only OK does.
        dialog.setCancelable(false);
    }

    /**
     * Calls only finish, so the caller receives the default RESULT_CANCELED.
     */
    private void onBackClicked(View v) {
        finish();
    }

    /**
     * onActivityResult handles request code 11231, whose "selectedList" extra holds the picked
     * items that get merged into the list.
     */
    private void onAddItemClicked(View v) {
        Navigator navigator = new Navigator(mContext);
        navigator.gotoMenuItemsBulkAdd(false);
    }

    /**
     * Counts adapter rows that are selected and have a quantity above 0, using the same rounding
     * as itemCost, then adds the delivery charge and subtracts the discount. expectedCost is the
     * rounded stored total minus the stored discount. For example, a total of 250.0 with discount
     * 20 expects 230. Rows of 2 at "100", plus charge 30 and minus discount 20, come to 210. That
     * does not match, so a status-2 or status-3 order sets the reset flag.
     */
    private void onUpdateOrderClicked(View v) {
        Integer currentOrderItemCost = 0;
        Integer expectedCost = (int) Math.round(orderData.getTotalAmount()) - (orderData.getDiscountAmount() != null ? orderData.getDiscountAmount() : 0);
        for(ActiveOrderMenuItem item : freeToolsEditOrderMenuItemsAdapter.getItems()){
            if(item.getQuantity() > 0 && item.getSelected()) {
                currentOrderItemCost = currentOrderItemCost + (item.getQuantity() * ((int) Math.round(Double.parseDouble(item.getUnitPriceAtOrder()))));
                if(item.getVariants() != null && item.getVariants().size() > 0){
                    for(ActiveOrderMenuItemVariant itemVariant : item.getVariants()){
                        if(itemVariant.getQuantity() > 0) {
                            currentOrderItemCost = currentOrderItemCost + itemVariant.getQuantity() * item.getQuantity() * (int) Math.round(Double.parseDouble(itemVariant.getUnitPriceAtOrder()));
                        }
                    }
                }
            }
        }
        if(deliveryCharge.getText() != null && deliveryCharge.getText().length() > 0){
            currentOrderItemCost = currentOrderItemCost +  Integer.parseInt("" + deliveryCharge.getText());
        }
        if(discount.getText() != null && discount.getText().length() > 0){
            currentOrderItemCost =  currentOrderItemCost - Integer.parseInt("" + discount.getText());
        }
        if(orderData.getPaymentStatus() == 2 || orderData.getPaymentStatus() == 3) {
            if(currentOrderItemCost != Math.round(expectedCost)) {
                showPaymentStatusResetPopUp = true;
            }
        }

        // Runs whether or not the flag changed; updateFTOrder reads the flag to choose the payment
        // status it sends.
        updateFTOrder();
    }

    private void onDeliveryTimeClicked(View v) {
        showTimePickerDialog();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. loadDataToView wires this
     * handler only when the buyer has a non-empty phone.
     */
    private void onCallBuyerClicked(View v){
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", orderData.getActiveOrderBuyer().getPhone(), null));
        startActivity(intent);
    }

    /**
     * Both branches start from midnight of orderDateCal's year and day of year, then add the
     * picked hours and minutes. Picking 9:30 to 11:00 shows "9:30 AM - 11:00 AM". When the picker
     * reports -1 for the start, the end values are used as the single start time.
     */
    private void updateDeliveryTime(Context context, RadialPickerLayout timePickerView, int startHour, int startMinute, int endHour, int endMinute) {
        if(startHour != -1 && startMinute != -1) {
            startTimeCal = Calendar.getInstance();
            startTimeCal.set(Calendar.YEAR, orderDateCal.get(Calendar.YEAR));
            startTimeCal.set(Calendar.DAY_OF_YEAR, orderDateCal.get(Calendar.DAY_OF_YEAR));
            startTimeCal.set(Calendar.HOUR_OF_DAY, 0);
            startTimeCal.set(Calendar.MINUTE, 0);
            startTimeCal.set(Calendar.SECOND, 0);

            startTimeCal.add(Calendar.HOUR_OF_DAY, startHour);
            startTimeCal.add(Calendar.MINUTE, startMinute);

            deliveryStartTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", startTimeCal.getTime());

            endTimeCal = Calendar.getInstance();
            endTimeCal.set(Calendar.YEAR, orderDateCal.get(Calendar.YEAR));
            endTimeCal.set(Calendar.DAY_OF_YEAR, orderDateCal.get(Calendar.DAY_OF_YEAR));
            endTimeCal.set(Calendar.HOUR_OF_DAY, 0);
            endTimeCal.set(Calendar.MINUTE, 0);
            endTimeCal.set(Calendar.SECOND, 0);
            endTimeCal.add(Calendar.HOUR_OF_DAY, endHour);
            endTimeCal.add(Calendar.MINUTE, endMinute);

            deliveryEndTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", endTimeCal.getTime());
        }else {
            // Single-time case. An end of 14:15 becomes a start of "2:15 PM", the end string is
            // cleared, and endTimeCal is nulled so updateFTOrder falls back to the order's stored
            // end time.
            startTimeCal = Calendar.getInstance();
            startTimeCal.set(Calendar.YEAR, orderDateCal.get(Calendar.YEAR));
            startTimeCal.set(Calendar.DAY_OF_YEAR, orderDateCal.get(Calendar.DAY_OF_YEAR));
            startTimeCal.set(Calendar.HOUR_OF_DAY, 0);
            startTimeCal.set(Calendar.MINUTE, 0);
            startTimeCal.set(Calendar.SECOND, 0);


            startTimeCal.add(Calendar.HOUR_OF_DAY, endHour);
            startTimeCal.add(Calendar.MINUTE, endMinute);

            deliveryStartTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", startTimeCal.getTime());
            deliveryEndTimeStr = "";
            endTimeCal = null;
        }


        // The empty end string of the single-time case fails the length check, so only the start
        // time is shown.
        if(deliveryEndTimeStr != null && deliveryEndTimeStr.length() > 1){
            deliveryTime.setText(deliveryStartTimeStr+" - "+deliveryEndTimeStr);
        }else{
            deliveryTime.setText(deliveryStartTimeStr);
        }
    }

    /**
     * The picker shows its end-time column only when the order already has a non-empty end time.
     * It opens at the current hour and minute, not at the stored delivery time.
     */
    private void showTimePickerDialog(){
        Boolean showEndHour = false;
        if(orderData.getDeliveryEndTime() != null && orderData.getDeliveryEndTime().length() > 0){
            showEndHour =  true;
        }
        final Calendar c = Calendar.getInstance();
        CustomTimePickerDialog mTimePicker = CustomTimePickerDialog.newInstance(addTimeListener, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false, showEndHour,this);
        // Cancelling does nothing, so any earlier pick and the text already shown are kept.
        mTimePicker.setOnCancelListener(dialog -> {
        });


        mTimePicker.show(getFragmentManager(), "Timepickerdialog");
    }

    /**
     * Builds a FreeToolsPutOrderData from orderData and the current form values, wraps it in a
     * request object and enqueues the call. It returns early with a toast when no item row
     * qualifies.
     */
    private void updateFTOrder() {

        FreeToolsService service = NodeTSApiClient.getFreeToolsSerializeNullsClient(this).create(FreeToolsService.class);

        freeToolsPostOrderData = new FreeToolsPutOrderData();
        freeToolsPostOrderData.setBuyerId(orderData.getBuyerId());
        if(orderData.getDeliveryServiceDeliveryAddress() != null) {
            freeToolsPostOrderData.setDeliveryServiceDeliveryAddress(orderData.getDeliveryServiceDeliveryAddress());
        }
        if(orderData.getStoreOrderId() != null && orderData.getStoreOrderId().length() > 0){
            freeToolsPostOrderData.setStoreOrderId(orderData.getStoreOrderId());
        }

        final FreeToolsPutOrderRequestObject freeToolsPostOrderRequestObject = new FreeToolsPutOrderRequestObject();

        // startTimeCal is null until the picker is used, so an untouched time is resent as the
        // order's original string.
        if(startTimeCal == null){
            freeToolsPostOrderData.setDeliveryStartTime(orderData.getDeliveryStartTime());
        }else {
            freeToolsPostOrderData.setDeliveryStartTime(getUTCStrig(startTimeCal.getTime()));
        }
        // Buyer notes: non-empty text is sent as typed. An empty field sends "" when the order had
        // notes or had null notes. The last branch is reached only when the stored notes are an
        // empty string, so every empty field ends up sending "".
        if(buyerNotes.getText() != null && !TextUtils.isEmpty(buyerNotes.getText())){
            freeToolsPostOrderData.setBuyerNotes(buyerNotes.getText().toString());
        }else if(orderData.getBuyerNotes() != null && orderData.getBuyerNotes().length() > 0 && TextUtils.isEmpty(buyerNotes.getText())){
            freeToolsPostOrderData.setBuyerNotes("");
        }else if(orderData.getBuyerNotes() == null){
            freeToolsPostOrderData.setBuyerNotes("");
        }else {
            freeToolsPostOrderData.setBuyerNotes(orderData.getBuyerNotes());
        }

        // With the flag set, the status is forced to FT_PAYMENT_STATUS_NOT_SETTLED. Otherwise a
        // positive stored status is copied, and a status of 0 or less is left unset.
        if(showPaymentStatusResetPopUp){
            freeToolsPostOrderData.setPaymentStatus(FreeToolsPostOrderPayments.FT_PAYMENT_STATUS_NOT_SETTLED);
        }else if(orderData.getPaymentStatus() > 0){
            freeToolsPostOrderData.setPaymentStatus(orderData.getPaymentStatus());
        }

        freeToolsPostOrderData.setOrderStatus(orderData.getOrderStatus());


        // A null stored address is sent as an empty string rather than left out.
        if(orderData.getDeliveryAddress() != null) {
            freeToolsPostOrderData.setDeliveryAddress(orderData.getDeliveryAddress());
        }else {
            freeToolsPostOrderData.setDeliveryAddress("");
        }
        if(endTimeCal == null){
            if(orderData.getDeliveryEndTime() == null) {
                freeToolsPostOrderData.setDeliveryEndTime(null);
            }else {
                freeToolsPostOrderData.setDeliveryEndTime(orderData.getDeliveryEndTime());
            }
            CustomLog.e("EditOrder >>>","DET : "+freeToolsPostOrderData.getDeliveryEndTime());
        }else {
            freeToolsPostOrderData.setDeliveryEndTime(getUTCStrig(endTimeCal.getTime()));
        }
        // Delivery charge: a value of 0 or more in the field is sent. An empty field sends 0 if
        // the order had a positive charge. A negative entry such as "-5" skips the first two
        // branches and resends the stored positive charge. A parse failure also falls back to the
        // stored charge. With an empty field and no stored charge, nothing is set.
        try {
            if(deliveryCharge.getText() != null && deliveryCharge.getText().length() > 0 && Integer.parseInt(deliveryCharge.getText().toString()) >= 0) {
                freeToolsPostOrderData.setDeliveryCharge(Integer.parseInt(deliveryCharge.getText().toString()));
            }else if(orderData.getDeliveryCharge() != null && orderData.getDeliveryCharge() > 0 && deliveryCharge.getText() != null && deliveryCharge.getText().length() == 0){
                freeToolsPostOrderData.setDeliveryCharge(0);
            }else if(orderData.getDeliveryCharge() != null && orderData.getDeliveryCharge() > 0){
                freeToolsPostOrderData.setDeliveryCharge(orderData.getDeliveryCharge());
            }
        }catch (Exception e){
            if(orderData.getDeliveryCharge() != null && orderData.getDeliveryCharge() > 0){
                freeToolsPostOrderData.setDeliveryCharge(orderData.getDeliveryCharge());
            }
        }
        // Same rules as the delivery charge. An empty field clears a stored positive discount to
        // 0, and a negative or unparsable entry keeps the stored discount.
        try {
            if(discount.getText() != null && discount.getText().length() > 0 && Integer.parseInt(discount.getText().toString()) >= 0) {
                freeToolsPostOrderData.setDiscountAmount(Integer.parseInt(discount.getText().toString()));
            }else if(orderData.getDiscountAmount() != null && orderData.getDiscountAmount() > 0 && discount.getText() != null && discount.getText().length() == 0){
                freeToolsPostOrderData.setDiscountAmount(0);
            }else if(orderData.getDiscountAmount() != null && orderData.getDiscountAmount() > 0){
                freeToolsPostOrderData.setDiscountAmount(orderData.getDiscountAmount());
            }
        }catch (Exception e){
            if(orderData.getDiscountAmount() != null && orderData.getDiscountAmount() > 0){
                freeToolsPostOrderData.setDiscountAmount(orderData.getDiscountAmount());
            }
        }

        // Only selected rows with a positive quantity are sent. Each row is sent with its menu
        // item id, and each variant with its menu item id, and only variants with a positive
        // quantity are included.
        ArrayList<FreeToolsPutOrderMenuItem> postOrderMenuItems = new ArrayList<>();
        for(ActiveOrderMenuItem item : freeToolsEditOrderMenuItemsAdapter.getItems()){
            if(item.getSelected()  && item.getQuantity() > 0){
                FreeToolsPutOrderMenuItem freeToolsPostOrderMenuItem = new FreeToolsPutOrderMenuItem();
                freeToolsPostOrderMenuItem.setId(item.getMenuItemData().getId());
                freeToolsPostOrderMenuItem.setQuantity(item.getQuantity());
                // The base unit price and the variant prices below are rounded, so "49.5" is
                // sent as 50 and a variant at "10.5" as 11.
                freeToolsPostOrderMenuItem.setUnitPriceAtOrder((int) Math.round(Double.parseDouble(item.getUnitPriceAtOrder())));
                List<FreeToolsPutOrderMenuItemVariant> variantList = new ArrayList<>();
                if(item.getVariants() != null && item.getVariants().size() > 0){
                    for(ActiveOrderMenuItemVariant itemVariant : item.getVariants()){
                        if(itemVariant.getQuantity() > 0 ) {
                            FreeToolsPutOrderMenuItemVariant freeToolsPutOrderMenuItemVariant = new FreeToolsPutOrderMenuItemVariant();
                            freeToolsPutOrderMenuItemVariant.setId(itemVariant.getMenuItemId());
                            freeToolsPutOrderMenuItemVariant.setQuantity(itemVariant.getQuantity());
                            freeToolsPutOrderMenuItemVariant.setUnitPriceAtOrder((int) Math.round(Double.parseDouble(itemVariant.getUnitPriceAtOrder())));
                            variantList.add(freeToolsPutOrderMenuItemVariant);
                        }
                    }
                }
                // A row with no qualifying variants is sent without a variants list rather than
                // with an empty one.
                if(variantList.size() > 0){
                    freeToolsPostOrderMenuItem.setVariants(variantList);
                }
                postOrderMenuItems.add(freeToolsPostOrderMenuItem);
            }
        }
        freeToolsPostOrderData.setMenuItems(postOrderMenuItems);

        // Checked after the whole payload is built, so the toast appears without any network call
        // when every row is unselected or at zero.
        if(postOrderMenuItems.size() <= 0){
            Toast.makeText(mContext,getFTString("add_menu_item_to_order",R.string.add_menu_item_to_order),Toast.LENGTH_SHORT).show();
            return;
        }
        freeToolsPostOrderRequestObject.setOrder(freeToolsPostOrderData);

        // The access token and user id come from Preferences, and the order id is sent as a
        // string.
        Call<SuccessAndMessageResponseOnly> call = service.updateFTOrder(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), orderData.getOrderId()+"", freeToolsPostOrderRequestObject);

        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The spinner can be cancelled by the user; cancelling only hides it and does not stop the
        // enqueued call.
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setCancelable(true);
        progress.setMessage(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                // The progress dialog is dismissed on every outcome. A failed call or an unsuccessful
                // response only logs or does nothing, and the screen stays open for another try.
                progress.dismiss();
                if(response != null && response.isSuccessful() && response.body() != null){
                    // The analytics event is tracked only when a non-empty user id is stored,
                    // because the id is converted with Integer.valueOf.
                    if(preferences != null && preferences.getUserID() != null && !preferences.getUserID().isEmpty()) {
                        trackFreeToolsEvent("cb_add_order_update_order", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                    }
                    Analytics.logEvent("update_order");
                    // With gotoDetails the details screen is opened and receives the reset flag.
                    // Otherwise the caller gets RESULT_OK with the reset flag and
                    // showEditSuccessToast, and this screen closes.
                    if(gotoDetails){
                        navigator.gotoFreeToolsOrderDetails(orderData.getOrderId()+"",showPaymentStatusResetPopUp,true,null);
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("showPaymentStatusResetPopUp", showPaymentStatusResetPopUp);
                        intent.putExtra("showEditSuccessToast", true);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }

            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progress.dismiss();
                CustomLog.e("Error posting data : ",t.toString());
            }
        });
    }

    /**
     * Formats in UTC with the same pattern that loadDataToView and setOrderDate parse. A local
     * time of 09:30 in a UTC+5:30 zone comes out as 04:00:00 on the same day.
     */
    public String getUTCStrig(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }

    /**
     * Fills the buyer header, notes, charge, discount, address, item list and delivery time from
     * orderData. It also creates orderDateCal, which setOrderDate and updateDeliveryTime rely on.
     */
    public void loadDataToView(){
            if(orderData.getActiveOrderBuyer() != null){
                buyerNameText.setText(orderData.getActiveOrderBuyer().getFullName());
                if(orderData.getActiveOrderBuyer().getActiveOrderAddress() != null) {
                    // The address line appears only when both the door number and the locality are
                    // non-empty. INVISIBLE keeps the line's space in the layout, unlike GONE.
                    if (orderData.getActiveOrderBuyer().getActiveOrderAddress().getDoorNumber() != null && !orderData.getActiveOrderBuyer().getActiveOrderAddress().getDoorNumber().isEmpty() && orderData.getActiveOrderBuyer().getActiveOrderAddress().getApartmentLocality() != null && !orderData.getActiveOrderBuyer().getActiveOrderAddress().getApartmentLocality().isEmpty()) {
                        buyerAddressText.setVisibility(View.VISIBLE);
                        buyerAddressText.setText(orderData.getActiveOrderBuyer().getActiveOrderAddress().getDoorNumber() + ", " + orderData.getActiveOrderBuyer().getActiveOrderAddress().getApartmentLocality());
                    } else {
                        buyerAddressText.setVisibility(View.INVISIBLE);
                    }
                }else {
                    buyerAddressText.setVisibility(View.INVISIBLE);
                }
                if (orderData.getActiveOrderBuyer().getImageUrl() != null && orderData.getActiveOrderBuyer().getImageUrl().length() > 0) {
                    Glide.with(this).load(orderData.getActiveOrderBuyer().getImageUrl()).dontAnimate().placeholder(R.drawable.private_kitchen_default_contact_icon).into(buyerAvatar);
                } else if (orderData.getActiveOrderBuyer().getFullName() != null) {
                    int color;
                    ColorGenerator generator = ColorGenerator.MATERIAL;
                    // A missing colour is generated once and stored on the buyer object, so the
                    // same orderData keeps that colour while it is in memory.
                    if(orderData.getActiveOrderBuyer().getColorCode() != null) {
                        color = orderData.getActiveOrderBuyer().getColorCode();
                    }else {
                        orderData.getActiveOrderBuyer().setColorCode(generator.getRandomColor());
                        color = orderData.getActiveOrderBuyer().getColorCode();
                    }
                    // 48dp is converted to pixels for the tile size, and half that size is used as
                    // the corner radius, so the tile is drawn as a circle.
                    float sizeInDp = 48;
                    float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDp, mContext.getResources().getDisplayMetrics());

                    if(orderData.getActiveOrderBuyer().getFullName() != null && orderData.getActiveOrderBuyer().getFullName().length() > 0) {
                        try {
                            String textDrawString = "" + orderData.getActiveOrderBuyer().getFullName().charAt(0);
                            if(orderData.getActiveOrderBuyer().getFullName().split(" ") != null && orderData.getActiveOrderBuyer().getFullName().split(" ").length > 1 && orderData.getActiveOrderBuyer().getFullName().split(" ")[1] != null && orderData.getActiveOrderBuyer().getFullName().split(" ")[1].length() > 0){
                                textDrawString = textDrawString + ""+orderData.getActiveOrderBuyer().getFullName().split(" ")[1].charAt(0);
                            }
                            TextDrawable drawable = TextDrawable.builder().beginConfig().toUpperCase().width(Math.round(dp)).height(Math.round(dp)).endConfig().buildRoundRect(textDrawString, color, Math.round(dp / 2));
                            buyerAvatar.setImageDrawable(drawable);
                        }catch (Exception e){
                            TextDrawable drawable = TextDrawable.builder().beginConfig().toUpperCase().width(Math.round(dp)).height(Math.round(dp)).endConfig().buildRoundRect("--", color, Math.round(dp / 2));
                            buyerAvatar.setImageDrawable(drawable);
                        }
                    } else {
                        TextDrawable drawable = TextDrawable.builder().beginConfig().toUpperCase().width(Math.round(dp)).height(Math.round(dp)).endConfig().buildRoundRect("--", color, Math.round(dp / 2));
                        buyerAvatar.setImageDrawable(drawable);
                    }
                }
            }

            if(orderData != null){
                if(orderData.getBuyerNotes() != null && orderData.getBuyerNotes().length() > 0){
                    buyerNotes.setText(orderData.getBuyerNotes());
                }
                // Copies the list so that rows appended later do not change orderData's own list.
                // The row objects themselves are shared with orderData.
                orderMenuItemsArrayList = new ArrayList<>(orderData.getActiveOrderMenuItems());
                // Seeds the duplicate check with every existing menu item id. Two rows with the
                // same id leave only the later one in the map.
                for(ActiveOrderMenuItem activeOrderMenuItem : orderMenuItemsArrayList){
                    uniqueList.put(activeOrderMenuItem.getMenuItemData().getId(),activeOrderMenuItem);
                }
                // The charge and discount are filled in only when positive, so a stored 0 shows as
                // an empty field with its hint.
                if(orderData.getDeliveryCharge() != null && orderData.getDeliveryCharge() > 0){
                    deliveryCharge.setVisibility(View.VISIBLE);
                    deliveryCharge.setText(""+orderData.getDeliveryCharge());
                }
                if(orderData.getDiscountAmount() != null && orderData.getDiscountAmount() > 0){
                    discount.setVisibility(View.VISIBLE);
                    discount.setText(""+orderData.getDiscountAmount());
                }
                if(orderData != null && orderData.getDeliveryAddress() != null && orderData.getDeliveryAddress().length() > 0){
                    deliveryAddressLayout.setVisibility(View.VISIBLE);
                    deliveryAddress.setText(orderData.getDeliveryAddress());
                }else {
                    deliveryAddressLayout.setVisibility(View.GONE);
                }


                freeToolsEditOrderMenuItemsAdapter = new FreeToolsEditOrderMenuItemsAdapter(this.mContext, this);
                freeToolsEditOrderMenuItemsAdapter.addAll(orderMenuItemsArrayList);
                orderMenuItems.setAdapter(freeToolsEditOrderMenuItemsAdapter);
            }

            // Stored delivery times are "yyyy-MM-dd HH:mm:ss" strings in UTC and are displayed in
            // the device zone. orderDateCal is created first because setOrderDate writes into it.
            // With no start time, orderDateCal stays at the current time.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            orderDateCal = Calendar.getInstance();

            try {

                String deliveryTimeStart = null;
                String deliveryTimeEnd = null;
                SimpleDateFormat timeFormat;
                SimpleDateFormat dateFormat;
                if(orderData.getDeliveryStartTime() != null){
                    Date date = formatter.parse(orderData.getDeliveryStartTime());
                    setOrderDate(orderData.getDeliveryStartTime());
                    timeFormat = new SimpleDateFormat("hh:mm a");
                    timeFormat.setTimeZone(TimeZone.getDefault());
                    deliveryTimeStart = timeFormat.format(date);

                    dateFormat = new SimpleDateFormat("dd MMM, yyyy");
                    dateFormat.setTimeZone(TimeZone.getDefault());
                    dateFormat.format(date);
                }
                if(orderData.getDeliveryEndTime() != null){
                    Date date = formatter.parse(orderData.getDeliveryEndTime());
                    timeFormat = new SimpleDateFormat("hh:mm a");
                    timeFormat.setTimeZone(TimeZone.getDefault());
                    deliveryTimeEnd = timeFormat.format(date);

                    dateFormat = new SimpleDateFormat("dd MMM, yyyy");
                    dateFormat.setTimeZone(TimeZone.getDefault());
                    dateFormat.format(date);
                }
                // Shows a range, the end alone, or the start alone. With neither time present, the
                // view is left unchanged.
                if(deliveryTimeStart != null && deliveryTimeEnd != null){
                    deliveryTime.setVisibility(View.VISIBLE);
                    deliveryTime.setText(deliveryTimeStart+" - "+deliveryTimeEnd);
                }else if(deliveryTimeStart == null && deliveryTimeEnd != null) {
                    deliveryTime.setVisibility(View.VISIBLE);
                    deliveryTime.setText(deliveryTimeEnd);
                }else if(deliveryTimeStart != null && deliveryTimeEnd == null){
                    deliveryTime.setVisibility(View.VISIBLE);
                    deliveryTime.setText(deliveryTimeStart);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        if(orderData.getActiveOrderBuyer() != null && orderData.getActiveOrderBuyer().getPhone() != null && !orderData.getActiveOrderBuyer().getPhone().isEmpty()) {
            callBuyerLayout.setVisibility(View.VISIBLE);
            callBuyerLayout.setOnClickListener(v -> {
                onCallBuyerClicked(v);
            });
        } else {
            callBuyerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Request 11231 merges the picked menu items into the list. Request
     * ORDER_DETAILS_STATUS_UPDATED forwards a change made on the details screen to this screen's
     * caller.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // items picked to be added to the order
        if(requestCode == 11231) {
            if (resultCode == RESULT_OK) {
                super.onActivityResult(requestCode, resultCode, intent);
                if (intent != null && intent.hasExtra("selectedList")) {
                    ArrayList<FreeToolsPostMenuItemRequestData> selectedList = intent.getParcelableArrayListExtra("selectedList");
                    if (selectedList != null) {
                        for(FreeToolsPostMenuItemRequestData item : selectedList){
                            // A new id becomes a row with quantity 1, selected, priced from the
                            // pick, and carrying only the variants that were selected with a
                            // positive quantity. Its id is then recorded in uniqueList.
                            if(!uniqueList.containsKey(item.getId())) {
                                ActiveOrderMenuItem activeOrderMenuItem = new ActiveOrderMenuItem();
                                activeOrderMenuItem.setQuantity(1);
                                activeOrderMenuItem.setSelected(true);
                                activeOrderMenuItem.setUnitPriceAtOrder("" + item.getPrice());
                                MenuItemData menuItemData = new MenuItemData();
                                menuItemData.setDescription(item.getDescription());
                                menuItemData.setId(item.getId());
                                menuItemData.setName(item.getName());
                                menuItemData.setVeg(item.getVeg());
                                List<ActiveOrderMenuItemVariant> activeOrderMenuItemVariants = new ArrayList<>();
                                if(item.getVariants() != null && item.getVariants().size() > 0){
                                    for(MenuItemVariantResponseData menuItemVariantResponseData : item.getVariants()){
                                        if(menuItemVariantResponseData.getSelected() && menuItemVariantResponseData.getQuantity() > 0) {
                                            ActiveOrderMenuItemVariant activeOrderMenuItemVariant = new ActiveOrderMenuItemVariant();
                                            activeOrderMenuItemVariant.setMenuItemId(menuItemVariantResponseData.getId());
                                            activeOrderMenuItemVariant.setQuantity(menuItemVariantResponseData.getQuantity());
                                            activeOrderMenuItemVariant.setUnitPriceAtOrder(String.valueOf(menuItemVariantResponseData.getPrice()));
                                            MenuItemData variantMenuItemData = new MenuItemData();
                                            variantMenuItemData.setName(menuItemVariantResponseData.getName());
                                            variantMenuItemData.setVeg(menuItemVariantResponseData.getVeg());
                                            activeOrderMenuItemVariant.setMenuItemData(variantMenuItemData);
                                            activeOrderMenuItemVariants.add(activeOrderMenuItemVariant);
                                        }
                                    }
                                }
                                if(activeOrderMenuItemVariants.size() > 0){
                                    activeOrderMenuItem.setVariants(activeOrderMenuItemVariants);
                                }
                                activeOrderMenuItem.setMenuItemData(menuItemData);
                                orderMenuItemsArrayList.add(activeOrderMenuItem);
                                uniqueList.put(activeOrderMenuItem.getMenuItemData().getId(),activeOrderMenuItem);
                            }else {
                                // An id already in the list is added again as a separate row only
                                // when at least one variant was picked. uniqueList keeps pointing
                                // at the earlier row. A repeat pick with no variants is skipped.
                                int variantCount = 0;
                                if(item.getVariants() != null && item.getVariants().size() > 0){
                                    for(MenuItemVariantResponseData menuItemVariantResponseData : item.getVariants()){
                                        if(menuItemVariantResponseData.getSelected() && menuItemVariantResponseData.getQuantity() > 0){
                                            variantCount = variantCount + 1;
                                        }
                                    }
                                }
                                if(variantCount > 0){
                                    ActiveOrderMenuItem activeOrderMenuItem = new ActiveOrderMenuItem();
                                    activeOrderMenuItem.setQuantity(1);
                                    activeOrderMenuItem.setSelected(true);
                                    activeOrderMenuItem.setUnitPriceAtOrder("" + item.getPrice());
                                    MenuItemData menuItemData = new MenuItemData();
                                    menuItemData.setDescription(item.getDescription());
                                    menuItemData.setId(item.getId());
                                    menuItemData.setName(item.getName());
                                    menuItemData.setVeg(item.getVeg());
                                    List<ActiveOrderMenuItemVariant> activeOrderMenuItemVariants = new ArrayList<>();
                                    if(item.getVariants() != null && item.getVariants().size() > 0){
                                        for(MenuItemVariantResponseData menuItemVariantResponseData : item.getVariants()){
                                            if(menuItemVariantResponseData.getSelected() && menuItemVariantResponseData.getQuantity() > 0) {
                                                ActiveOrderMenuItemVariant activeOrderMenuItemVariant = new ActiveOrderMenuItemVariant();
                                                activeOrderMenuItemVariant.setMenuItemId(menuItemVariantResponseData.getId());
                                                activeOrderMenuItemVariant.setQuantity(menuItemVariantResponseData.getQuantity());
                                                activeOrderMenuItemVariant.setUnitPriceAtOrder(String.valueOf(menuItemVariantResponseData.getPrice()));
                                                MenuItemData variantMenuItemData = new MenuItemData();
                                                variantMenuItemData.setName(menuItemVariantResponseData.getName());
                                                variantMenuItemData.setVeg(menuItemVariantResponseData.getVeg());
                                                activeOrderMenuItemVariant.setMenuItemData(variantMenuItemData);
                                                activeOrderMenuItemVariants.add(activeOrderMenuItemVariant);
                                            }
                                        }
                                    }
                                    if(activeOrderMenuItemVariants.size() > 0){
                                        activeOrderMenuItem.setVariants(activeOrderMenuItemVariants);
                                    }
                                    activeOrderMenuItem.setMenuItemData(menuItemData);
                                    orderMenuItemsArrayList.add(activeOrderMenuItem);
                                }
                            }
                        }
                        // Recomputed over every row, including unselected ones, with the same
                        // rounding as findViews. A new pick priced 120 with a variant at "20" and
                        // quantity 2 adds 120 + 20 * 1 * 2 = 160.
                        itemCost = 0;
                        for(ActiveOrderMenuItem activeOrderMenuItem : orderMenuItemsArrayList){
                            itemCost = itemCost + (int) Math.round(activeOrderMenuItem.getQuantity() * Double.parseDouble(activeOrderMenuItem.getUnitPriceAtOrder()));
                            if(activeOrderMenuItem.getVariants() != null && activeOrderMenuItem.getVariants().size() > 0){
                                for(ActiveOrderMenuItemVariant activeOrderMenuItemVariant : activeOrderMenuItem.getVariants()){
                                    itemCost = itemCost + (int) Math.round(Double.parseDouble(activeOrderMenuItemVariant.getUnitPriceAtOrder())) * activeOrderMenuItem.getQuantity() * activeOrderMenuItemVariant.getQuantity();
                                }
                            }
                        }

                        // The adapter is refilled from the whole list, not just from the appended
                        // rows.
                        freeToolsEditOrderMenuItemsAdapter.clear();
                        freeToolsEditOrderMenuItemsAdapter.addAll(orderMenuItemsArrayList);
                    }
                }
            }
        }else if(requestCode == Constants.ORDER_DETAILS_STATUS_UPDATED){
            // pass the data change on to the caller
            if(resultCode == RESULT_OK){
                // The result is set before finish so that the caller receives isDataChanged.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("isDataChanged",true);
                setResult(RESULT_OK,returnIntent);
                finish();
            }
        }
    }

    /**
     * orderData must arrive as a Serializable extra, because findViews and loadDataToView read it
     * without a null check. The three setup calls run in order: the views must exist before the
     * labels and data are applied.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_edit_order_details_activity);

        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if(getIntent().hasExtra("orderData")){
                    orderData = (FreeToolsActiveOrdersDatum) getIntent().getSerializableExtra("orderData");
                }
                if (getIntent().hasExtra("gotoDetails")) {
                    gotoDetails = getIntent().getBooleanExtra("gotoDetails",false);
                }
            }
        }

        this.findViews();
        this.setLocalizationStaticLabels();
        this.loadDataToView();
    }

    @Override
    public void quantityChanged(ActiveOrderMenuItem activeOrderMenuItem, Boolean shouldRefresh) {
        // A quantity of -1 marks a dropped row. Its id is removed from uniqueList so that picking
        // the item again adds a fresh row. Other changes replace the mapped row only when its id
        // is already a key.
        if(activeOrderMenuItem.getQuantity() == -1){
            uniqueList.remove(activeOrderMenuItem.getMenuItemData().getId());
        }else {
            if(uniqueList.containsKey(activeOrderMenuItem.getMenuItemData().getId())) {
                uniqueList.put(activeOrderMenuItem.getMenuItemData().getId(), activeOrderMenuItem);
            }
        }
        // itemCost is rebuilt over the list, skipping dropped rows, with the same formula as
        // findViews, so the discount watcher checks against current quantities.
        itemCost = 0;
        for(ActiveOrderMenuItem activeOrderMenuItemVar : orderMenuItemsArrayList){
            if(!activeOrderMenuItemVar.getSelected() || activeOrderMenuItemVar.getQuantity() <= 0) continue;
            itemCost = itemCost + (int) Math.round(activeOrderMenuItemVar.getQuantity() * Double.parseDouble(activeOrderMenuItemVar.getUnitPriceAtOrder()));
            if(activeOrderMenuItemVar.getVariants() != null && activeOrderMenuItemVar.getVariants().size() > 0){
                for(ActiveOrderMenuItemVariant activeOrderMenuItemVariant : activeOrderMenuItemVar.getVariants()){
                    itemCost = itemCost + (int) Math.round(Double.parseDouble(activeOrderMenuItemVariant.getUnitPriceAtOrder())) * activeOrderMenuItemVar.getQuantity() * activeOrderMenuItemVariant.getQuantity();
                }
            }
        }
        CustomLog.e("EditOrder >>>","discount : "+discount.getText());
        CustomLog.e("EditOrder >>>","itemCost : "+itemCost);
        // If the current discount is positive and now exceeds itemCost, the pop-up is shown and
        // the field is cleared. For example, a discount of 100 triggers this when itemCost falls
        // from 200 to 80. Clearing the field re-runs the discount watcher, which ignores empty
        // text.
        try {
            if(discount.getText() != null && discount.getText().length() > 0 && Integer.parseInt(discount.getText().toString()) > 0) {

                if(Integer.parseInt(discount.getText().toString()) > itemCost) {
                    showDiscountResetPopUp();
                    discount.setText("");
                }
            }
        }catch(Exception e){}
    }

    @Override
    public void quantityPopUp(ActiveOrderMenuItem activeOrderMenuItem) {

    }

    /**
     * Parses a UTC delivery string into orderDateCal, then switches the calendar to the device
     * zone, so later YEAR and DAY_OF_YEAR reads give the local date. A 20:00 UTC time falls at
     * 01:30 the next day in UTC+5:30, so the local day moves forward by one. A parse failure is
     * logged and leaves orderDateCal unchanged. orderDateCal must already exist, which
     * loadDataToView ensures.
     */
    public void setOrderDate(String datestring) {

        if (datestring != null) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date newdate = formatter.parse(datestring);
                orderDateCal.setTime(newdate);
                CustomLog.e("EditOrder >>>","newDate : "+newdate);
                CustomLog.e("EditOrder >>>","orderDateCal : "+orderDateCal.getTime());
                orderDateCal.setTimeZone(TimeZone.getDefault());
                CustomLog.e("EditOrder >>>","orderDateCal : "+orderDateCal.getTime());
            } catch (Exception e) {

                CustomLog.e("EditOrder >>>","Exception : "+e);
            }
        }
    }
}
