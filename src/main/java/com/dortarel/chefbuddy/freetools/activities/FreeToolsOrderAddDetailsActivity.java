/*
 * Collects an order's delivery date, delivery time or time slot, buyer notes, delivery charge and
 * discount. It writes them into a FreeToolsPostOrderData and hands that, with the buyer and the
 * selected items, to a preview screen. onCreate reads these objects from the intent extras and
 * turns the items into order menu items; findViews then binds the widgets, wires their listeners
 * and fills the buyer header. The date controls set orderDateCal, and the slot buttons and time
 * picker set startTimeCal, endTimeCal and deliverySlotEnabled; onProceedClicked combines, checks
 * and sends these on. A newUser flag switches to a reduced form and a different preview.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsEventTrackerPayload;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderPayments;
import com.dortarel.chefbuddy.retrofit.pojo.MenuItemVariantResponseData;
import com.dortarel.chefbuddy.retrofit.pojo.PostOrderVariantData;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.CustomTimePickerDialog;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.RadialPickerLayout;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FreeToolsOrderAddDetailsActivity extends BaseActivity {

    private Toolbar foodyBuddyToolbar;

    private TextView toolbarTitle;
    private ImageView back;
    private TextView stepNumText;
    private RobotoRegularTextView orderDeliveryDate;
    private RobotoRegularTextView orderDeliveryTime;
    private RobotoRegularTextView deliverSlotToggle;
    /**
     * Clock time at which a delivery range ends. It is null until a fixed slot or a picker range
     * is chosen, and is set back to null when a single exact time is picked. onProceedClicked
     * sends only its HH:mm:ss part, attached to a date derived from orderDateCal.
     */
    private Calendar endTimeCal;
    /**
     * Chosen delivery day with hour and minute zeroed, set by setDate for the today and tomorrow
     * buttons and by the date picker listener. It stays null until one of those runs, and
     * onProceedClicked stops with a toast while it is null.
     */
    private Calendar orderDateCal;
    /**
     * Clock time at which delivery starts, built by setTime or onExactTimeSet from midnight of the
     * order date when one is set, otherwise from midnight of today. It stays null until a time is
     * chosen, and onProceedClicked refuses to continue while it is null.
     */
    private Calendar startTimeCal;

    private TextView buyerNameText;
    private TextView buyerAddressText;
    private RobotoRegularEditText buyerRequest;
    private RobotoRegularEditText deliveryCharge;
    private RobotoRegularEditText discount;
    private TextView priorBuyersNotes;
    private RobotoMediumTextView buyerNotesDesc;

    private RobotoMediumTextView addBuyerNotes;
    private RobotoMediumTextView addDeliveryCharge;
    private RobotoMediumTextView deliveryChargeHeader;
    private RobotoMediumTextView addDiscount;
    private RobotoMediumTextView discountHeader;

    private Button proceed;

    private LinearLayout buyerNotesLayout;

    private LinearLayout bottomView;

    private View buttonDivider;

    private CircleImageView buyerAvatar;
    private RobotoMediumTextView today;
    private RobotoMediumTextView tomorrow;
    private RobotoMediumTextView other;

    private View orderDateDivider;
    private RobotoMediumTextView morningTime;
    private RobotoMediumTextView noonTime;
    private RobotoMediumTextView eveningTime;
    private RobotoMediumTextView nightTime;
    private RobotoMediumTextView exactTime;

    private View deliveryTimeDivider;

    private RobotoBoldTextView deliveryDetailsHeader;
    private RobotoMediumTextView deliveryDateHeader;
    private RobotoMediumTextView deliveryTimeHeader;
    private RobotoBoldTextView buyerNotesHeader;

    private RobotoRegularTextView addBuyerNotesDesc;
    private RobotoRegularTextView addDeliveryChargeDesc;
    private RobotoRegularTextView addDiscountDesc;

    private FreeToolsBuyer freeToolsBuyer;
    private FreeToolsPostOrderData freeToolsPostOrderData;
    private Integer totalOrderAmount = 0;

    private String buyerName;
    /**
     * True when an end time must be sent with the order. setTime and the range branch of
     * onExactTimeSet turn it on, a single exact time and timeHandler(5) turn it off, and
     * toggleDeliverySlot flips it without touching the calendars.
     */
    private Boolean deliverySlotEnabled = false;

    /**
     * Display strings for the chosen start and end times. An empty start string means no time has
     * been picked yet and keeps the proceed button dimmed; an empty end string makes the time row
     * show the start time alone.
     */
    private String deliveryStartTimeStr = "";
    private String deliveryEndTimeStr = "";

    /**
     * Items chosen on an earlier screen, replaced from the intent in onCreate and from a returned
     * result in onActivityResult. For existing users onCreate copies them into the order's menu
     * items, the first one supplies the menu item id of one tracking event, and the list is handed
     * to whichever preview opens next.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> selectedItems = new ArrayList<>();
    /**
     * Each flag mirrors the checked or unchecked icon of its row. Turning a row off hides and
     * empties its field and resets the matching value in the order data, so the flag and the
     * stored value stay in step.
     */
    private Boolean addDeliveryChargeToggle = false;
    private Boolean addDiscountToggle = false;
    private Boolean addBuyerNotesToggle = false;
    private LinearLayout deliveryChargeLayout;
    private LinearLayout discoutLayout;
    private LinearLayout addBuyerNotesLayout;

    /**
     * Sum of quantity times unit price over the order's menu items, computed once in onCreate.
     * Variant prices and the delivery charge are not part of it. The discount watcher trims any
     * typed discount that exceeds this value.
     */
    private int itemCost = 0;

    /**
     * Read from the intent. When true, the notes, charge and discount rows are hidden, menu items
     * are not rebuilt from selectedItems, and proceeding opens the new-user preview with buyerName
     * rather than the buyer object.
     */
    private Boolean newUser = false;
    /**
     * Read from the intent; it chooses which event name a new user's proceed sends and is passed
     * on to the new-user preview.
     */
    private Boolean isFromDashBoard = false;

    /**
     * Bridge from the custom time picker, which reports a start hour and minute plus an end hour
     * and minute; onExactTimeSet turns these into the start and end calendars.
     */
    private CustomTimePickerDialog.OnTimeSetListener addTimeListener = new CustomTimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(Context context, RadialPickerLayout view, int hourOfDay, int minute, int endHour, int endMin) {
            FreeToolsOrderAddDetailsActivity.this.onExactTimeSet(context, view, hourOfDay, minute, endHour, endMin);
        }
    };

    /**
     * Closes the screen without setting a result, so nothing entered here is handed back.
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Shows or hides the discount input. Turning it off also empties the field and writes a
     * discount of 0 into the order, so a value stored by an earlier proceed does not linger in the
     * order data.
     */
    private void toggleDiscount(View view) {
        addDiscountToggle = !addDiscountToggle;
        if(addDiscountToggle) {
            discountHeader.setVisibility(View.VISIBLE);
            discount.setVisibility(View.VISIBLE);
            addDiscount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
        } else {
            addDiscount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
            discountHeader.setVisibility(View.GONE);
            discount.setVisibility(View.GONE);
            discount.setText("");
            if(freeToolsPostOrderData != null)
                freeToolsPostOrderData.setDiscount(0);
        }
    }

    private void onOtherDateClicked(View view) {
        callCalendarDialog();
    }

    private void onExactTimeClicked(View view) {
        showTimePickerDialog();
    }

    /**
     * Flips whether an end time is sent and empties the shown time text, but keeps startTimeCal
     * and endTimeCal. Because onProceedClicked stops while that text is empty, the user has to
     * pick a time again after using this toggle.
     */
    private void toggleDeliverySlot(View view) {
        orderDeliveryTime.setText("");
        deliverySlotEnabled = !deliverySlotEnabled;
        if(deliverySlotEnabled) {
            deliverSlotToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
        }
        else {
            deliverSlotToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
        }
    }

    /**
     * Builds the delivery start and end strings, copies the charge, discount and notes into
     * freeToolsPostOrderData, checks that a date and a time are shown, sends tracking events and
     * opens the matching preview. Each failed check shows a toast and returns before navigation.
     * The dimmed alpha set elsewhere does not disable the button, so these checks are what stop an
     * incomplete form.
     */
    private void onProceedClicked(View view) {

        // Both a date from setDate or the picker and a time from setTime or onExactTimeSet are
        // needed; without either, nothing is written to the order data.
        if(orderDateCal == null || startTimeCal == null) {
            Toast.makeText(FreeToolsOrderAddDetailsActivity.this, getFTString("toast_enter_date_time", R.string.toast_enter_date_time), Toast.LENGTH_SHORT).show();
            return;
        }

        // The date part always comes from orderDateCal and only the clock part from startTimeCal.
        // Picking a time before or after the date gives the same result. Example: any order date
        // with a 7 PM start is sent as that date plus " 19:00:00". An end time of day that is not
        // after the start time falls on the following day, as with a night slot ending at 24.
        freeToolsPostOrderData.setDeliveryStartTime(formatDateToFreeToolsDateString(orderDateCal.getTime()) + " " +
                formatTimeToFreeToolsDateString(startTimeCal.getTime()));
        // Slot mode also needs endTimeCal. After a single exact time it is null, so switching the
        // slot toggle on and proceeding stops here with the same date and time toast.
        if(deliverySlotEnabled) {
            if(orderDateCal == null || endTimeCal == null) {
                Toast.makeText(FreeToolsOrderAddDetailsActivity.this, getFTString("toast_enter_date_time", R.string.toast_enter_date_time), Toast.LENGTH_SHORT).show();
                return;
            }
            // The end date is a clone, so adding a day leaves orderDateCal untouched. The check
            // compares HH:mm:ss strings, which sort like times because every part is two
            // zero-padded digits; equal times also roll over, so a range from 10:00 to 10:00 ends
            // on the next day.
            Calendar endDateCal = (Calendar) orderDateCal.clone();
            if (formatTimeToFreeToolsDateString(endTimeCal.getTime()).compareTo(formatTimeToFreeToolsDateString(startTimeCal.getTime())) <= 0)
                endDateCal.add(Calendar.DAY_OF_YEAR, 1);
            freeToolsPostOrderData.setDeliveryEndTime(formatDateToFreeToolsDateString(endDateCal.getTime()) + " " +
                    formatTimeToFreeToolsDateString(endTimeCal.getTime()));
        } else {
            // Without slot mode the end time is cleared, so a range written by an earlier pass
            // through this method is not sent.
            freeToolsPostOrderData.setDeliveryEndTime(null);
        }

        // These values are written into freeToolsPostOrderData before the date/time text checks
        // below. An early return there still leaves them set. An empty field leaves any earlier
        // value untouched; a delivery charge that is not a whole number, or is beyond int range,
        // shows a message and stops here, while such a discount becomes 0.
        if(deliveryCharge.getText() != null && deliveryCharge.getText().length() > 0) {
            try {
                freeToolsPostOrderData.setDeliveryCharge(Integer.parseInt(deliveryCharge.getText().toString()));
            } catch(Exception e) {
                deliveryCharge.requestFocus();
                Toast.makeText(FreeToolsOrderAddDetailsActivity.this, getFTString("enter_delivery_charge_proceed", R.string.enter_delivery_charge_proceed), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if(discount.getText() != null && discount.getText().length() > 0) {
            try {
                freeToolsPostOrderData.setDiscount(Integer.parseInt(discount.getText().toString()));
            } catch(Exception e) {
                freeToolsPostOrderData.setDiscount(0);
            }
        }

        // Notes are sent only while the toggle is on and the text is non-empty. An emptied field
        // clears any earlier value in the order data.
        if(addBuyerNotesToggle) {
            if (buyerRequest != null && buyerRequest.getText() != null && buyerRequest.getText().length() > 0)
                freeToolsPostOrderData.setBuyerNotes(buyerRequest.getText().toString());
            else
                freeToolsPostOrderData.setBuyerNotes(null);
        }
        // These checks read the shown texts rather than the calendars. The date text is always set
        // together with orderDateCal, but the time text can be emptied by toggleDeliverySlot while
        // startTimeCal is still set.
        if(orderDeliveryDate != null && orderDeliveryDate.getText() != null && orderDeliveryDate.getText().length() > 0) {
            if(orderDeliveryTime != null && orderDeliveryTime.getText() != null && orderDeliveryTime.getText().length() > 0) {
                proceed.setAlpha(1f);
            } else {
                proceed.setAlpha(0.4f);
                orderDeliveryTime.requestFocus();
                Toast.makeText(FreeToolsOrderAddDetailsActivity.this, getFTString("toast_enter_order_date", R.string.toast_enter_order_date), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            proceed.setAlpha(0.4f);
            orderDeliveryDate.requestFocus();
            Toast.makeText(FreeToolsOrderAddDetailsActivity.this, getFTString("toast_enter_order_date", R.string.toast_enter_order_date), Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after every check has passed, and sent on every successful proceed whatever
        // the user type.
        BaseActivity.trackFreeToolsEvent("cb_add_order_proceedtoreview", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);

        // At most one extra event is sent, chosen by the first preference flag that is set; its
        // payload carries either the first selected item's id or the buyer's id, each turned into
        // a string.
        if(preferences.getIsSSProductPn()) {
            FreeToolsEventTrackerPayload freeToolsEventTrackerPayload = new FreeToolsEventTrackerPayload();
            freeToolsEventTrackerPayload.setMenuItemId("" + selectedItems.get(0).getId());
            BaseActivity.trackFreeToolsEvent("ss_pn_product_add_order_delivery_details_entered", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext, freeToolsEventTrackerPayload);
        } else if(preferences.getIsSSCustomerPn()) {
            FreeToolsEventTrackerPayload freeToolsEventTrackerPayload = new FreeToolsEventTrackerPayload();
            freeToolsEventTrackerPayload.setBuyerId("" + freeToolsBuyer.getId());
            BaseActivity.trackFreeToolsEvent("ss_pn_customer_add_order_delivery_details_entered", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext, freeToolsEventTrackerPayload);
        }

        // New users go to a preview that takes the plain buyerName and the dashboard flag, after
        // an event whose name depends on that flag; other users go to a preview that takes the
        // full buyer object, with false as the last argument.
        if(newUser) {
            CustomLog.e("Alex >>>", "FreeToolsOrderAddDetailsActivity : newUser : selectedItems.size() : " + selectedItems.size());
            if(isFromDashBoard)
                BaseActivity.trackFreeToolsEvent("home_save_delivery_details_clicked", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
            else
                BaseActivity.trackFreeToolsEvent("ftoa_save_delivery_details_clicked", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);

            navigator.gotoFreeToolsNewUserOrderPreviewActivity(freeToolsPostOrderData, buyerName, selectedItems, isFromDashBoard);
        } else
            navigator.gotoFreeToolsCreateOrderPreviewActivity(freeToolsPostOrderData, freeToolsBuyer, selectedItems, false);
    }

    /**
     * Opens the platform date picker preset to today's date; the chosen day arrives in
     * onDateSetListener.
     */
    private void callCalendarDialog() {
        Calendar now = Calendar.getInstance();

        new DatePickerDialog(FreeToolsOrderAddDetailsActivity.this, onDateSetListener, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Repeats the steps of setDate for the picked day and then calls dateHandler(3) to highlight
     * the other-date button. The picker's month is zero-based like Calendar.MONTH, so it is passed
     * on without adjustment.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // A fresh calendar keeps the current seconds and milliseconds, but only its date is
            // formatted for the order, and setTime and onExactTimeSet zero the seconds of the
            // calendars they build from it.
            orderDateCal = Calendar.getInstance();
            orderDateCal.set(Calendar.YEAR, year);
            orderDateCal.set(Calendar.MONTH, monthOfYear);
            orderDateCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            orderDateCal.set(Calendar.HOUR_OF_DAY, 0);
            orderDateCal.set(Calendar.MINUTE, 0);
            orderDeliveryDate.setText(formatDateToString(orderDateCal.getTime(), getDayOfMonthSuffix(orderDateCal.get(Calendar.DAY_OF_MONTH))));
            orderDeliveryDate.setVisibility(View.VISIBLE);
            orderDateDivider.setVisibility(View.VISIBLE);

            // The alpha is only a visual hint: full opacity once a start time string exists and a
            // date is set, dimmed otherwise.
            if(deliveryStartTimeStr.length() > 0 && orderDateCal != null) {
                proceed.setAlpha(1f);
            } else {
                proceed.setAlpha(0.4f);
            }

            dateHandler(3);

        }
    };

    /**
     * Shows or hides the notes input. Turning it off clears the typed text and the order's buyer
     * notes; while it stays off, onProceedClicked leaves the notes in the order data as they are.
     */
    private void toggleBuyerNotes(View view) {
        addBuyerNotesToggle = !addBuyerNotesToggle;
        if(addBuyerNotesToggle) {
            buyerNotesLayout.setVisibility(View.VISIBLE);
            addBuyerNotes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
        } else {
            addBuyerNotes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
            buyerNotesLayout.setVisibility(View.GONE);

            buyerRequest.setText("");
            if(freeToolsPostOrderData != null)
                freeToolsPostOrderData.setBuyerNotes(null);
        }
    }

    /**
     * Highlights one date button and, for today (1) and tomorrow (2), sets orderDateCal through
     * setDate. Case 3 only restyles, because the date picker listener has already stored the date
     * before calling it. The chosen button gets the green border and accent text colour and the
     * other two turn grey.
     */
    private void dateHandler(int btn) {
        switch(btn) {
            case 1:
                Calendar cal = Calendar.getInstance();
                setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

                today.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                tomorrow.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                other.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                // getColor with a theme argument exists from API 23 and is called with a null
                // theme; older devices use the single-argument form. The same split repeats in
                // every branch here and in timeHandler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    today.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
                    tomorrow.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    other.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                } else {
                    today.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                    tomorrow.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    other.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                }
                break;
            case 2:
                // Adding one DAY_OF_YEAR rolls over month and year ends, so 31 December becomes 1
                // January of the next year before its parts reach setDate.
                Calendar tomorrowCal = Calendar.getInstance();
                tomorrowCal.add(Calendar.DAY_OF_YEAR, 1);
                setDate(tomorrowCal.get(Calendar.YEAR), tomorrowCal.get(Calendar.MONTH), tomorrowCal.get(Calendar.DAY_OF_MONTH));
                tomorrow.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                today.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                other.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tomorrow.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
                    today.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    other.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                } else {
                    tomorrow.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                    today.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    other.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                }
                break;
            case 3:
                other.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                tomorrow.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                today.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    other.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
                    tomorrow.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    today.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                } else {
                    other.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                    tomorrow.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    today.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                }
                break;
            default:
                today.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                tomorrow.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                other.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    today.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    tomorrow.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    other.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                } else {
                    today.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    tomorrow.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    other.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                }
        }
    }

    /**
     * Works like toggleDiscount for the delivery charge: turning it off hides and empties the
     * field and writes a charge of 0 into the order.
     */
    private void toggleDeliveryCharge(View view) {
        addDeliveryChargeToggle = !addDeliveryChargeToggle;
        if(addDeliveryChargeToggle) {
            deliveryChargeHeader.setVisibility(View.VISIBLE);
            deliveryCharge.setVisibility(View.VISIBLE);
            addDeliveryCharge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
        } else {
            addDeliveryCharge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
            deliveryChargeHeader.setVisibility(View.GONE);
            deliveryCharge.setVisibility(View.GONE);
            deliveryCharge.setText("");
            if(freeToolsPostOrderData != null)
                freeToolsPostOrderData.setDeliveryCharge(0);
        }
    }

    /**
     * Binds every view, attaches the click and text listeners, then fills the buyer header and any
     * saved buyer notes. It reads freeToolsBuyer and buyerName, so onCreate calls it only after
     * reading the extras; setFTStrings and the newUser block afterwards depend on the views bound
     * here.
     */
    private void findViews() {
        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        back = (ImageView) findViewById(R.id.back);

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        stepNumText = (TextView) findViewById(R.id.stepNumText);
        orderDeliveryDate = (RobotoRegularTextView) findViewById(R.id.orderDeliveryDate);
        orderDeliveryTime = (RobotoRegularTextView) findViewById(R.id.orderDeliveryTime);
        deliverSlotToggle = (RobotoRegularTextView) findViewById(R.id.deliverSlotToggle);

        buyerAvatar = (CircleImageView) findViewById(R.id.buyer_avatar);

        buyerNameText = (TextView) findViewById(R.id.text_menu_creator_title);
        buyerAddressText = (TextView) findViewById(R.id.text_menu_creator_msg);

        priorBuyersNotes = (TextView) findViewById(R.id.priorBuyersNotes);
        buyerRequest = (RobotoRegularEditText) findViewById(R.id.buyerRequest);

        addBuyerNotes = (RobotoMediumTextView) findViewById(R.id.addBuyerNotes);
        addDeliveryCharge = (RobotoMediumTextView) findViewById(R.id.addDeliveryCharge);
        deliveryChargeHeader = (RobotoMediumTextView) findViewById(R.id.deliveryChargeHeader);
        deliveryCharge = (RobotoRegularEditText) findViewById(R.id.deliveryCharge);
        addDiscount = (RobotoMediumTextView) findViewById(R.id.addDiscount);
        discountHeader = (RobotoMediumTextView) findViewById(R.id.discountHeader);
        discount = (RobotoRegularEditText) findViewById(R.id.discount);

        buyerNotesLayout = (LinearLayout) findViewById(R.id.buyerNotesLayout);

        bottomView = (LinearLayout) findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        proceed = (Button) findViewById(R.id.proceed);

        today = (RobotoMediumTextView) findViewById(R.id.today);
        tomorrow = (RobotoMediumTextView) findViewById(R.id.tomorrow);
        other = (RobotoMediumTextView) findViewById(R.id.other);
        orderDateDivider = findViewById(R.id.orderDateDivider);

        morningTime = (RobotoMediumTextView) findViewById(R.id.morningTime);
        noonTime = (RobotoMediumTextView) findViewById(R.id.noonTime);
        eveningTime = (RobotoMediumTextView) findViewById(R.id.eveningTime);
        nightTime = (RobotoMediumTextView) findViewById(R.id.nightTime);
        exactTime = (RobotoMediumTextView) findViewById(R.id.exactTime);

        deliveryTimeDivider = findViewById(R.id.deliveryTimeDivider);

        deliveryDetailsHeader = (RobotoBoldTextView) findViewById(R.id.deliveryDetailsHeader);
        buyerNotesHeader = (RobotoBoldTextView) findViewById(R.id.buyerNotesHeader);
        deliveryTimeHeader = (RobotoMediumTextView) findViewById(R.id.deliveryTimeHeader);
        deliveryDateHeader = (RobotoMediumTextView) findViewById(R.id.deliveryDateHeader);

        buyerNotesDesc = (RobotoMediumTextView) findViewById(R.id.buyerNotesDesc);
        addBuyerNotesDesc = (RobotoRegularTextView) findViewById(R.id.addBuyerNotesDesc);
        addDeliveryChargeDesc = (RobotoRegularTextView) findViewById(R.id.addDeliveryChargeDesc);
        addDiscountDesc = (RobotoRegularTextView) findViewById(R.id.addDiscountDesc);

        // Each listener forwards to a private handler method, so the behaviour of a control lives
        // in that method rather than in the listener.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreeToolsOrderAddDetailsActivity.this.onBackClicked(view);
            }
        });

        morningTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreeToolsOrderAddDetailsActivity.this.onMorningTimeClicked(view);
            }
        });
        noonTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreeToolsOrderAddDetailsActivity.this.onNoonTimeClicked(view);
            }
        });
        eveningTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreeToolsOrderAddDetailsActivity.this.onEveningTimeClicked(view);
            }
        });
        nightTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreeToolsOrderAddDetailsActivity.this.onNightTimeClicked(view);
            }
        });

        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreeToolsOrderAddDetailsActivity.this.onTodayClicked(view);
            }
        });
        tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreeToolsOrderAddDetailsActivity.this.onTomorrowClicked(view);
            }
        });

        addBuyerNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreeToolsOrderAddDetailsActivity.this.toggleBuyerNotes(view);
            }
        });

        addDeliveryCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreeToolsOrderAddDetailsActivity.this.toggleDeliveryCharge(view);
            }
        });

        deliveryCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable != null && editable.length() > 0) {
                    try {
                        totalOrderAmount = 0;
                        totalOrderAmount = totalOrderAmount + Integer.parseInt(editable.toString());
                        for(FreeToolsPostOrderMenuItem freeToolsPostOrderMenuItem: freeToolsPostOrderData.getMenuItems()) {
                            totalOrderAmount = totalOrderAmount + (freeToolsPostOrderMenuItem.getQuantity() * freeToolsPostOrderMenuItem.getUnitPriceAtOrder());
                        }
                    } catch(Exception e) {

                    }
                }
            }
        });

        addDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreeToolsOrderAddDetailsActivity.this.toggleDiscount(view);
            }
        });

        // Caps the discount at itemCost while the user types. Text that is not a whole number
        // makes parseInt throw; the empty catch leaves it in the field, and onProceedClicked later
        // stores 0 for it.
        discount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable != null && editable.length() > 0) {
                    try {
                        CustomLog.e("Alex >>>", "itemCost : " + itemCost);
                        // A discount larger than the item total is rejected by dropping the last typed digit
                        if(Integer.parseInt(editable.toString()) > itemCost) {
                            Toast.makeText(mContext, getFTString("discount_less_than_total", R.string.discount_less_than_total), Toast.LENGTH_SHORT).show();
                            // setText runs this watcher again on the shortened text, so the check
                            // repeats until the value fits. With itemCost 150, typing 2, 0, 0
                            // gives 2 and 20, then 200 is above 150 and becomes 20. Pasting 999
                            // with itemCost 50 goes 999, 99, 9 and shows the toast twice.
                            if(discount.getText() != null && discount.getText().length() > 1) {
                                discount.setText(""+discount.getText().subSequence(0, discount.getText().length() - 1));
                            } else {
                                discount.setText("");
                            }
                        }
                    } catch(Exception e) {

                    }
                }
            }
        });

        // The header is filled only when a buyer object or a buyer name came in; otherwise the
        // views keep the layout's own contents.
        if(freeToolsBuyer != null || buyerName != null) {
            // An image URL on the buyer takes priority and is loaded with a placeholder resource.
            // Without one, initials are drawn from the buyer's full name or, failing that, from
            // the passed buyerName.
            if(freeToolsBuyer != null && freeToolsBuyer.getImageUrl() != null)
                FoodyBuddyApplication.getInstance().loadImage(buyerAvatar, freeToolsBuyer.getImageUrl(), R.drawable.buyer_profile_ph);
            else if((freeToolsBuyer != null && freeToolsBuyer.getFullName() != null) || buyerName != null) {
                // A random Material colour is picked every time the screen is built, so the same
                // buyer's initials badge can change colour between visits.
                int color = ColorGenerator.MATERIAL.getRandomColor();
                // 48dp converted to pixels for the screen density, for example 144 px at density
                // 3. Half of it becomes the corner radius, which makes the square badge round.
                float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

                // When the buyer object has a full name it overwrites buyerName, and
                // onProceedClicked later passes that value to the new-user preview.
                if(freeToolsBuyer != null && freeToolsBuyer.getFullName() != null)
                    buyerName = freeToolsBuyer.getFullName();

                if(buyerName != null) {
                    try {
                        // Initials: first letter of the name plus first letter of the second word, if any
                        String avatarText = "" + buyerName.charAt(0);
                        if (buyerName.split(" ") != null && buyerName.split(" ").length > 1 && buyerName.split(" ")[1] != null && buyerName.split(" ")[1].length() > 0)
                            avatarText = avatarText + buyerName.split(" ")[1].charAt(0);
                        // Example: the name "ab cd" gives "ac", drawn as "AC" because of
                        // toUpperCase, while a single word "ab" gives "A". An empty name makes
                        // charAt(0) throw, and the catch below draws "--" instead.
                        TextDrawable drawable = TextDrawable.builder()
                                .beginConfig()
                                .toUpperCase()
                                .width(Math.round(px))  // width in px
                                .height(Math.round(px)) // height in px
                                .endConfig()
                                .buildRoundRect(avatarText, color, Math.round(px / 2));
                        buyerAvatar.setImageDrawable(drawable);
                    } catch (Exception e) {
                        TextDrawable drawable = TextDrawable.builder()
                                .beginConfig()
                                .toUpperCase()
                                .width(Math.round(px))  // width in px
                                .height(Math.round(px)) // height in px
                                .endConfig()
                                .buildRoundRect("--", color, Math.round(px / 2));
                        buyerAvatar.setImageDrawable(drawable);
                    }
                } else {
                    TextDrawable drawable = TextDrawable.builder()
                            .beginConfig()
                            .toUpperCase()
                            .width(Math.round(px))  // width in px
                            .height(Math.round(px)) // height in px
                            .endConfig()
                            .buildRoundRect("--", color, Math.round(px / 2));
                    buyerAvatar.setImageDrawable(drawable);
                }
            }

            // The buyer object is used whenever it exists, even when its full name is null; the
            // passed buyerName is shown only when there is no buyer object.
            if(freeToolsBuyer != null)
                buyerNameText.setText(freeToolsBuyer.getFullName());
            else
                buyerNameText.setText(buyerName);

            // The address line is shown only when both the door number and the locality are
            // non-empty, joined as "door, locality"; in every other case it is blanked.
            if(freeToolsBuyer != null && freeToolsBuyer.getAddress() != null && freeToolsBuyer.getAddress().getDoorNumber() != null && !freeToolsBuyer.getAddress().getDoorNumber().isEmpty() && freeToolsBuyer.getAddress().getApartmentLocality() != null && !freeToolsBuyer.getAddress().getApartmentLocality().isEmpty())
                buyerAddressText.setText(freeToolsBuyer.getAddress().getDoorNumber() + ", " + freeToolsBuyer.getAddress().getApartmentLocality());
            else {
                buyerAddressText.setText("");
            }
        }

        // Saved buyer notes turn the notes section on, are shown as prior notes and prefill the
        // input, so unless the user edits them or turns the section off they are sent with the
        // order. The flag must be set together with the checked icon, because toggleBuyerNotes
        // flips it from here.
        if(freeToolsBuyer != null && freeToolsBuyer.getNotes() != null && freeToolsBuyer.getNotes().length() > 0) {
            addBuyerNotesToggle = true;
            addBuyerNotes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
            buyerNotesLayout.setVisibility(View.VISIBLE);
            priorBuyersNotes.setVisibility(View.VISIBLE);
            priorBuyersNotes.setText(freeToolsBuyer.getNotes());
            buyerRequest.setText(freeToolsBuyer.getNotes());
        } else {
            addBuyerNotes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
            buyerNotesLayout.setVisibility(View.GONE);
        }

        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreeToolsOrderAddDetailsActivity.this.onOtherDateClicked(view);
            }
        });

        exactTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreeToolsOrderAddDetailsActivity.this.onExactTimeClicked(view);
            }
        });

        deliverSlotToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreeToolsOrderAddDetailsActivity.this.toggleDeliverySlot(view);
            }
        });

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreeToolsOrderAddDetailsActivity.this.onProceedClicked(view);
            }
        });
    }

    /**
     * The four slot buttons map to timeHandler cases: night 4, evening 3, noon 2 and morning 1.
     */
    private void onNightTimeClicked(View view) {
        timeHandler(4);
    }

    private void onEveningTimeClicked(View view) {
        timeHandler(3);
    }

    private void onNoonTimeClicked(View view) {
        timeHandler(2);
    }

    private void onMorningTimeClicked(View view) {
        timeHandler(1);
    }

    private void onTodayClicked(View view) {
        dateHandler(1);
    }

    private void onTomorrowClicked(View view) {
        dateHandler(2);
    }

    /**
     * Formats a calendar date as yyyy-MM-dd for the order data and returns null if formatting
     * throws. A new SimpleDateFormat is made on each call, using the default locale and time zone.
     */
    private String formatDateToFreeToolsDateString(Date date) {
        try {
            SimpleDateFormat obj = new SimpleDateFormat("yyyy-MM-dd");
            CustomLog.e("Alex >>>", "Server Date yyyy-MM-dd : " + obj.format(date));
            return obj.format(date);
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Exception formatting date : " + e);
        }
        return null;
    }

    /**
     * Builds the on-screen date label: the day as two digits, the suffix quoted as literal text,
     * then the short month name. For the 2nd of March in an English locale this gives "02nd Mar".
     */
    private String formatDateToString(Date date, String dayOfMonthSuffix) {
        try {
            SimpleDateFormat obj = new SimpleDateFormat("dd'"+dayOfMonthSuffix+"' MMM");
            return obj.format(date);
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Exception formatting date : " + e);
        }
        return null;
    }

    /**
     * Formats a time of day as 24-hour HH:mm:ss, so 7:05 PM gives "19:05:00". onProceedClicked
     * appends this to the date string and compares two such strings to decide whether the end
     * falls on the next day.
     */
    private String formatTimeToFreeToolsDateString(Date date) {
        try {
            SimpleDateFormat obj = new SimpleDateFormat("HH:mm:ss");
            CustomLog.e("Alex >>>", "Server Date yyyy-MM-dd : " + obj.format(date));
            return obj.format(date);
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Exception formatting date : " + e);
        }
        return null;
    }

    /**
     * Handles the custom picker's result. Both branches rebuild the calendars from midnight of the
     * order date, or of today, and add the picked hours and minutes, then restyle the time
     * buttons, update the time text and set the proceed alpha.
     */
    private void onExactTimeSet(Context context, RadialPickerLayout view, int hours, int minutes, int endHour, int endMins) {

        // -1 for the first pair means a single exact time was picked, held in the end pair
        if(hours == -1 || minutes == -1) {
            startTimeCal = Calendar.getInstance();
            if(orderDateCal != null)
                startTimeCal.setTime(orderDateCal.getTime());
            startTimeCal.set(Calendar.HOUR_OF_DAY,0);
            startTimeCal.set(Calendar.MINUTE,0);
            startTimeCal.set(Calendar.SECOND,0);

            startTimeCal.add(Calendar.HOUR_OF_DAY, endHour);
            startTimeCal.add(Calendar.MINUTE, endMins);
            deliveryStartTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", startTimeCal.getTime());

            deliveryEndTimeStr = "";
            endTimeCal = null;
            deliverySlotEnabled = false;
        } else {
            startTimeCal = Calendar.getInstance();
            if (orderDateCal != null)
                startTimeCal.setTime(orderDateCal.getTime());
            startTimeCal.set(Calendar.HOUR_OF_DAY, 0);
            startTimeCal.set(Calendar.MINUTE, 0);
            startTimeCal.set(Calendar.SECOND, 0);

            startTimeCal.add(Calendar.HOUR_OF_DAY, hours);
            startTimeCal.add(Calendar.MINUTE, minutes);
            deliveryStartTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", startTimeCal.getTime());

            // Example: a range from 18:30 to 20:00 gives a start of midnight plus 18 hours 30
            // minutes and an end of midnight plus 20 hours, both on the same day; the time text
            // then shows the two formatted times joined by " - ".
            endTimeCal = Calendar.getInstance();
            if (orderDateCal != null)
                endTimeCal.setTime(orderDateCal.getTime());
            endTimeCal.set(Calendar.HOUR_OF_DAY, 0);
            endTimeCal.set(Calendar.MINUTE, 0);
            endTimeCal.set(Calendar.SECOND, 0);

            endTimeCal.add(Calendar.HOUR_OF_DAY, endHour);
            endTimeCal.add(Calendar.MINUTE, endMins);
            deliveryEndTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", endTimeCal.getTime());
        }

        // Case 5 of timeHandler sets deliverySlotEnabled back to false; a range from the branch
        // above turns it on again, so onProceedClicked sends both start and end times.
        timeHandler(5);
        if(endTimeCal != null)
            deliverySlotEnabled = true;

        // A single exact time leaves deliveryEndTimeStr empty, so only the start is shown; both
        // branches make the time row and its divider visible.
        if(deliveryEndTimeStr.length() > 0) {
            orderDeliveryTime.setVisibility(View.VISIBLE);
            deliveryTimeDivider.setVisibility(View.VISIBLE);
            orderDeliveryTime.setText(deliveryStartTimeStr + " - " + deliveryEndTimeStr);
        } else {
            orderDeliveryTime.setVisibility(View.VISIBLE);
            deliveryTimeDivider.setVisibility(View.VISIBLE);
            orderDeliveryTime.setText(deliveryStartTimeStr);
        }

        if(deliveryStartTimeStr.length() > 0 && orderDateCal != null) {
            proceed.setAlpha(1f);
        } else {
            proceed.setAlpha(0.4f);
        }

    }


    /**
     * Opens the custom time picker starting at the current hour and minute; the chosen values come
     * back through addTimeListener.
     */
    private void showTimePickerDialog() {

        Calendar now = Calendar.getInstance();
        CustomTimePickerDialog timePickerDialog = CustomTimePickerDialog.newInstance(addTimeListener, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                false,false, FreeToolsOrderAddDetailsActivity.this);
        // Cancelling does nothing, so any time chosen earlier stays selected and shown.
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        timePickerDialog.show(getFragmentManager(), "Timepickerdialog");

    }


    /**
     * Highlights one of five time buttons. Cases 1 to 4 call setTime with a fixed range of whole
     * hours (6 to 12, 12 to 16, 16 to 19 and 19 to 24), while case 5 only marks the exact-time
     * button and turns slot mode off.
     */
    private void timeHandler(int btn) {
        switch(btn) {
            case 1:
                deliverySlotEnabled = true;
                setTime(6, 12);
                morningTime.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                noonTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                eveningTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                nightTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                exactTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    morningTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
                    noonTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    eveningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    nightTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    exactTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                } else {
                    morningTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                    noonTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    eveningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    nightTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    exactTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                }
                break;
            case 2:
                deliverySlotEnabled = true;
                setTime(12, 16);
                noonTime.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                morningTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                eveningTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                nightTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                exactTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    noonTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
                    morningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    eveningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    nightTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    exactTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                } else {
                    noonTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                    morningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    eveningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    nightTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    exactTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                }
                break;
           case 3:
                deliverySlotEnabled = true;
                setTime(16, 19);
                eveningTime.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                morningTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                noonTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                nightTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                exactTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    eveningTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
                    morningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    noonTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    nightTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    exactTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                } else {
                    eveningTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                    morningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    noonTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    nightTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    exactTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                }
                break;
           case 4:
                deliverySlotEnabled = true;
                // End hour 24 stands for midnight at the close of the day: setTime adds 24 hours
                // to midnight, so endTimeCal lands at 00:00 of the following day.
                setTime(19, 24);
                nightTime.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                morningTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                noonTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                eveningTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                exactTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    nightTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
                    morningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    noonTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    eveningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    exactTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                } else {
                    nightTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                    morningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    noonTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    eveningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    exactTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                }
                break;
            case 5:
                deliverySlotEnabled = false;
                exactTime.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                morningTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                noonTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                eveningTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                nightTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    exactTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
                    morningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    noonTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    eveningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    nightTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                } else {
                    exactTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                    morningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    noonTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    eveningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    nightTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                }
                break;


            default:
                morningTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                noonTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                eveningTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                nightTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                exactTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    morningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    noonTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    eveningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    nightTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                    exactTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
                } else {
                    morningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    noonTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    eveningTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    nightTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                    exactTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
                }
        }
    }

    /**
     * Returns the English ordinal suffix for a day of the month: 1 gives st, 2 nd, 3 rd, 11 to 13
     * th, 21 st, 22 nd, 23 rd and 31 st. Anything outside 1 to 31 gives an empty string.
     */
    public String getDayOfMonthSuffix(final int n) {
        if (n < 1 || n > 31) return "";
        // 11, 12 and 13 are caught before the last-digit switch, which would otherwise give 11st,
        // 12nd and 13rd.
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:  return "st";
            case 2:  return "nd";
            case 3:  return "rd";
            default: return "th";
        }
    }

    /**
     * A result code of -113 from a launched screen is passed back to this screen's own caller, and
     * this screen closes, so the code travels up the chain of screens. On RESULT_OK each extra
     * that is present replaces the stored order, buyer or item list, and missing extras leave the
     * current values.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -113) {
            setResult(-113);
            finish();
        } else if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.hasExtra("freeToolsPostOrderData")) {
                    freeToolsPostOrderData = data.getParcelableExtra("freeToolsPostOrderData");
                }
                if (data.hasExtra("freeToolsBuyer")) {
                    freeToolsBuyer = data.getParcelableExtra("freeToolsBuyer");
                }
                if (data.hasExtra("selectedItems")) {
                    selectedItems = data.getParcelableArrayListExtra("selectedItems");
                }
            }
        }
    }

    /**
     * Reads the extras, rebuilds the order's menu items from selectedItems and computes itemCost
     * before any view is bound. The bound views are then given their texts, and the optional rows
     * are hidden for new users.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_order_add_details_activity);
        if(getIntent() != null && getIntent().getExtras() != null) {
            if(getIntent().hasExtra("newUser")) {
                newUser = getIntent().getBooleanExtra("newUser", false);
            }
            if(getIntent().hasExtra("freeToolsPostOrderData")) {
                freeToolsPostOrderData = getIntent().getParcelableExtra("freeToolsPostOrderData");
            }
            if(getIntent().hasExtra("freeToolsBuyer")) {
                freeToolsBuyer = getIntent().getParcelableExtra("freeToolsBuyer");
            }
            if(getIntent().hasExtra("buyerName")) {
                buyerName = getIntent().getStringExtra("buyerName");
            }
            if(getIntent().hasExtra("isFromDashBoard")) {
                isFromDashBoard = getIntent().getBooleanExtra("isFromDashBoard", false);
            }
            if(getIntent().hasExtra("selectedItems")) {
                selectedItems = getIntent().getParcelableArrayListExtra("selectedItems");
                CustomLog.e("Alex >>>", "FreeToolsOrderAddDetailsActivity : selectedItems.size() : " + selectedItems.size());

                // Only existing users with a non-empty item list and incoming order data get their
                // menu items rebuilt, which replaces any menu items already in that order data.
                // For new users the order's menu items stay as passed.
                if(!newUser && selectedItems != null && selectedItems.size() > 0 && freeToolsPostOrderData != null) {
                    ArrayList<FreeToolsPostOrderMenuItem> freeToolsPostOrderMenuItems = new ArrayList<>();
                    for(FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData: selectedItems) {
                        FreeToolsPostOrderMenuItem freeToolsPostOrderMenuItem = new FreeToolsPostOrderMenuItem();
                        freeToolsPostOrderMenuItem.setId(freeToolsPostMenuItemRequestData.getId());
                        freeToolsPostOrderMenuItem.setQuantity(freeToolsPostMenuItemRequestData.getQuantity());
                        // Item prices are rounded to whole units, so 49.5 becomes 50 and 49.4
                        // becomes 49.
                        freeToolsPostOrderMenuItem.setUnitPriceAtOrder(Math.round(freeToolsPostMenuItemRequestData.getPrice().floatValue()));
                        if(freeToolsPostMenuItemRequestData.getVariants() != null && freeToolsPostMenuItemRequestData.getVariants().size() > 0) {
                            List<PostOrderVariantData> postOrderVariantDataList = new ArrayList<>();
                            for(MenuItemVariantResponseData menuItemVariantResponseData: freeToolsPostMenuItemRequestData.getVariants()) {
                                // Only variants marked selected with a positive quantity are kept.
                                // An item whose variants are all unselected gets an empty list
                                // rather than none.
                                if(menuItemVariantResponseData.getSelected() && menuItemVariantResponseData.getQuantity() > 0) {
                                    PostOrderVariantData postOrderVariantData = new PostOrderVariantData();
                                    postOrderVariantData.setId(menuItemVariantResponseData.getId());
                                    postOrderVariantData.setQuantity(menuItemVariantResponseData.getQuantity());
                                    postOrderVariantData.setUnitPriceAtOrder(menuItemVariantResponseData.getPrice());
                                    postOrderVariantDataList.add(postOrderVariantData);
                                }
                            }
                            freeToolsPostOrderMenuItem.setVariants(postOrderVariantDataList);
                        }
                        freeToolsPostOrderMenuItems.add(freeToolsPostOrderMenuItem);
                    }
                    freeToolsPostOrderData.setMenuItems(freeToolsPostOrderMenuItems);
                }
            }
        }

        // Ensures an order object exists, so the totals below and every later write in the toggles
        // and in onProceedClicked have a target.
        if(freeToolsPostOrderData == null)
            freeToolsPostOrderData = new FreeToolsPostOrderData();

        // This block runs only when menu items exist; it then sets the payment status to not
        // settled. With no menu items, itemCost stays 0 and the discount watcher trims any
        // positive discount.
        if(freeToolsPostOrderData != null && freeToolsPostOrderData.getMenuItems() != null) {
            freeToolsPostOrderData.setPaymentStatus(FreeToolsPostOrderPayments.FT_PAYMENT_STATUS_NOT_SETTLED);
            if(freeToolsPostOrderData.getDeliveryCharge() != null && freeToolsPostOrderData.getDeliveryCharge() > 0) {
                totalOrderAmount = freeToolsPostOrderData.getDeliveryCharge();
            }
            // Example: items of 2 × 50 and 1 × 30 give an itemCost of 130, so a typed discount of
            // 131 or more is trimmed.
            for(FreeToolsPostOrderMenuItem freeToolsPostOrderMenuItem: freeToolsPostOrderData.getMenuItems()) {
                totalOrderAmount = totalOrderAmount + (freeToolsPostOrderMenuItem.getQuantity() * freeToolsPostOrderMenuItem.getUnitPriceAtOrder());
                itemCost = itemCost + (freeToolsPostOrderMenuItem.getQuantity() * freeToolsPostOrderMenuItem.getUnitPriceAtOrder());
            }
        }
        findViews();
        setFTStrings();
        // New users get only the date and time rows: the notes, charge and discount rows are
        // hidden and the toolbar title changes. These three layout fields are looked up only here
        // and stay null for other users.
        if(newUser) {
            addBuyerNotesLayout = (LinearLayout) findViewById(R.id.addBuyerNotesLayout);
            deliveryChargeLayout = (LinearLayout) findViewById(R.id.deliveryChargeLayout);
            discoutLayout = (LinearLayout) findViewById(R.id.discoutLayout);
            addBuyerNotesLayout.setVisibility(View.GONE);
            deliveryChargeLayout.setVisibility(View.GONE);
            discoutLayout.setVisibility(View.GONE);
            toolbarTitle.setText(getFTString("delivery_details", R.string.delivery_details));
        } else {
            toolbarTitle.setText(getFTString("delivery_other_details", R.string.delivery_other_details));
        }
    }

    /**
     * Sets orderDateCal to midnight of the given day (month zero-based), shows it through
     * formatDateToString and updates the proceed alpha. It does not rebuild startTimeCal or
     * endTimeCal.
     */
    public void setDate(int year, int monthOfYear, int dayOfMonth) {

        orderDateCal = Calendar.getInstance();
        orderDateCal.set(Calendar.YEAR, year);
        orderDateCal.set(Calendar.MONTH, monthOfYear);
        orderDateCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        orderDateCal.set(Calendar.HOUR_OF_DAY, 0);
        orderDateCal.set(Calendar.MINUTE, 0);
        orderDeliveryDate.setText(formatDateToString(orderDateCal.getTime(), getDayOfMonthSuffix(orderDateCal.get(Calendar.DAY_OF_MONTH))));
        orderDeliveryDate.setVisibility(View.VISIBLE);
        orderDateDivider.setVisibility(View.VISIBLE);

        if(deliveryStartTimeStr.length() > 0 && orderDateCal != null) {
            proceed.setAlpha(1f);
        } else {
            proceed.setAlpha(0.4f);
        }

    }

    /**
     * Fills every label through getFTString, passing each text's key with a string resource. It
     * writes to the bound views, so it has to run after findViews.
     */
    public void setFTStrings() {

        setToolBarTitle(getFTString("delivery_other_details", R.string.delivery_other_details));

        // The step_num format string receives 3 and 3 as its two arguments.
        stepNumText.setText(String.format(getFTString("step_num", R.string.step_num), 3, 3));

        deliveryDetailsHeader.setText(getFTString("ftoad_delivery_details", R.string.ftoad_delivery_details));
        deliveryDateHeader.setText(getFTString("ftoad_delivery_date", R.string.ftoad_delivery_date));
        buyerNotesDesc.setText(getFTString("ftoad_buyer_notes_desc", R.string.ftoad_buyer_notes_desc));
        today.setText(getFTString("ftoad_today", R.string.ftoad_today));
        tomorrow.setText(getFTString("ftoad_tomorrow", R.string.ftoad_tomorrow));
        other.setText(getFTString("ftoad_other", R.string.ftoad_other));
        deliveryTimeHeader.setText(getFTString("ftoad_delivery_time", R.string.ftoad_delivery_time));
        morningTime.setText(getFTString("ftoad_morning", R.string.ftoad_morning));
        noonTime.setText(getFTString("ftoad_noon", R.string.ftoad_noon));
        eveningTime.setText(getFTString("ftoad_evening", R.string.ftoad_evening));
        nightTime.setText(getFTString("ftoad_night", R.string.ftoad_night));
        exactTime.setText(getFTString("ftoad_exact_time", R.string.ftoad_exact_time));
        addBuyerNotes.setText(getFTString("ftoad_add_buyer_notes", R.string.ftoad_add_buyer_notes));
        addBuyerNotesDesc.setText(getFTString("ftoad_add_buyer_notes_desc", R.string.ftoad_add_buyer_notes_desc));
        addDeliveryChargeDesc.setText(getFTString("ftoad_add_delivery_charge_desc", R.string.ftoad_add_delivery_charge_desc));
        buyerNotesHeader.setText(getFTString("ftoad_buyer_notes", R.string.ftoad_buyer_notes));
        buyerRequest.setHint(getFTString("ftoad_buyer_notes_hint", R.string.ftoad_buyer_notes_hint));
        addDeliveryCharge.setText(getFTString("ftoad_add_delivery_charge", R.string.ftoad_add_delivery_charge));
        deliveryChargeHeader.setText(getFTString("ftoad_delivery_charge", R.string.ftoad_delivery_charge));
        addDiscount.setText(getFTString("ftoad_add_discount", R.string.ftoad_add_discount));
        addDiscountDesc.setText(getFTString("ftoad_add_discount_desc", R.string.ftoad_add_discount_desc));
        discountHeader.setText(getFTString("ftoad_discount", R.string.ftoad_discount));
        proceed.setText(getFTString("ftoad_proceed", R.string.ftoad_proceed));
    }

    /**
     * Sets a fixed slot from whole hours. Both calendars start at midnight of the order date, or
     * of today, and move forward by the given hours; the two display strings, the time text and
     * the proceed alpha are then updated.
     */
    public void setTime(int startHoursOfDay, int endHoursOfDay) {
        deliverySlotEnabled = true;
        startTimeCal = Calendar.getInstance();
        if(orderDateCal != null)
            startTimeCal.setTime(orderDateCal.getTime());
        startTimeCal.set(Calendar.HOUR_OF_DAY,0);
        startTimeCal.set(Calendar.MINUTE,0);
        startTimeCal.set(Calendar.SECOND,0);

        startTimeCal.add(Calendar.HOUR_OF_DAY, startHoursOfDay);
        startTimeCal.add(Calendar.MINUTE, 0);
        deliveryStartTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", startTimeCal.getTime());

        endTimeCal = Calendar.getInstance();
        if(orderDateCal != null)
            endTimeCal.setTime(orderDateCal.getTime());
        endTimeCal.set(Calendar.HOUR_OF_DAY,0);
        endTimeCal.set(Calendar.MINUTE,0);
        endTimeCal.set(Calendar.SECOND,0);

        // Adding hours rather than setting the hour field lets 24 carry into the next day. For
        // setTime(19, 24) the start is 19:00 on the base date and the end is 00:00 on the day
        // after; onProceedClicked finds "00:00:00" not after "19:00:00" and dates the end one day
        // after the order date.
        endTimeCal.add(Calendar.HOUR_OF_DAY, endHoursOfDay);
        endTimeCal.add(Calendar.MINUTE, 0);
        deliveryEndTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", endTimeCal.getTime());

        if(deliveryEndTimeStr.length() > 0) {
            orderDeliveryTime.setVisibility(View.VISIBLE);
            deliveryTimeDivider.setVisibility(View.VISIBLE);
            orderDeliveryTime.setText(deliveryStartTimeStr + " - " + deliveryEndTimeStr);
        } else {
            orderDeliveryTime.setVisibility(View.VISIBLE);
            deliveryTimeDivider.setVisibility(View.VISIBLE);
            orderDeliveryTime.setText(deliveryStartTimeStr);
        }

        if(deliveryStartTimeStr.length() > 0 && orderDateCal != null) {
            proceed.setAlpha(1f);
        } else {
            proceed.setAlpha(0.4f);
        }
    }
}
