/*
 * Collects the delivery date, a delivery time or time slot, and an optional flat delivery charge
 * for one menu item ordered for several buyers. It then builds one order per buyer and hands the
 * whole request on. The date buttons and the date picker fill orderDateCal. The four slot buttons
 * and the custom time picker fill startTimeCal and, for ranges, endTimeCal. These calendars, the
 * deliverySlotEnabled flag and the display strings are shared state that the handlers read and
 * overwrite. Date and time may be picked in either order, because onProceedClicked joins only the
 * time of day of each time calendar to the chosen date before converting to UTC.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostBulkOrdersData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostBulkOrdersRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostOrderMenuItem;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Started with the menu item under "selectedItem" and the buyers under "SELECTED_BUYERS". Each
 * buyer's quantity becomes that item's quantity in that buyer's order, while the date, times,
 * charge, item and variants are shared by all orders.
 */
public class FreeToolsBulkOrderAddDetailsActivity extends BaseActivity {

    private RobotoBoldTextView deliveryDetailsHeader, toolbarTitle;
    private RobotoMediumTextView deliveryTimeHeader, deliveryChargeHeader, today, tomorrow, other, morningTime, noonTime, eveningTime, nightTime, exactTime, addDeliveryCharge, deliveryDateHeader;
    private RobotoRegularTextView deliverSlotToggle, addDeliveryChargeDesc;
    private Button proceed;
    private View orderDateDivider, deliveryTimeDivider, buttonDivider;
    private RobotoRegularEditText deliveryCharge;
    private ImageView back;
    private LinearLayout bottomView;

    private Toolbar foodyBuddyToolbar;
    private RobotoRegularTextView orderDeliveryDate;
    private RobotoRegularTextView orderDeliveryTime;
    /**
     * True while the chosen time is a start-to-end slot. The slot buttons and setTime set it, and
     * the exact-time path and timeHandler(5) clear it. onProceedClicked stops quietly when it is
     * true but no end time exists.
     */
    private Boolean deliverySlotEnabled = false;
    /**
     * orderDateCal holds the picked day at midnight. startTimeCal and endTimeCal carry a time of
     * day whose own date may be stale, since only their HH:mm:ss is used on proceed. endTimeCal is
     * null for a single exact time.
     */
    private Calendar orderDateCal, startTimeCal, endTimeCal;
    /**
     * Display forms of the chosen start and end times; an empty end string means a single time is
     * shown instead of a range.
     */
    private String deliveryStartTimeStr = "", deliveryEndTimeStr = "";
    /**
     * Replaced with a new object on every successful proceed tap, so orders from an earlier tap
     * are never carried over.
     */
    private FreeToolsPostBulkOrdersRequestObject freeToolsPostBulkOrdersRequestObject;
    /**
     * Menu item from the starting intent; its id, price and selected variants are copied into
     * every buyer's order.
     */
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData;

    /**
     * Starts as an empty list, so the size logged in onCreate is 0 when the intent carries no
     * buyer extra; it is replaced when the extra is present.
     */
    private ArrayList<FreeToolsBuyer> freeToolsBuyerArrayList = new ArrayList<>();

    /**
     * Whether the charge field is shown and read; while false the charge sent is 0 whatever the
     * field holds.
     */
    private Boolean addDeliveryChargeToggle = false;

    /**
     * Reads the item and buyer extras before any view work, then looks up views and sets their
     * labels.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_bulk_order_add_details_activity);
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("selectedItem"))
                freeToolsPostMenuItemRequestData = getIntent().getParcelableExtra("selectedItem");

            if (getIntent().hasExtra("SELECTED_BUYERS")) {
                // finish() on an empty buyer list only schedules closing; the rest of onCreate
                // still runs and lays out the screen.
                freeToolsBuyerArrayList = getIntent().getParcelableArrayListExtra("SELECTED_BUYERS");
                if (freeToolsBuyerArrayList == null || freeToolsBuyerArrayList.size() <= 0)
                    FreeToolsBulkOrderAddDetailsActivity.this.finish();
            }
        }
        CustomLog.e("Dev >>>", "onCreate : " + freeToolsBuyerArrayList.size());
        // findViews must run before setFTStrings, because setFTStrings writes text into the views
        // that findViews looks up.
        findViews();
        setFTStrings();
    }

    /*
   *************************************************************************************
   ***
   *** ONCLICK
   ***
   *************************************************************************************
   */

    private void onBackClicked(@SuppressWarnings("unused") View view) {
        finish();
    }

    private void onTomorrowClicked(@SuppressWarnings("unused") View view) {
        // Index 2 in dateHandler means tomorrow; 1 is today and 3 only highlights the Other
        // button.
        dateHandler(2);
    }

    private void onDeliverySlotToggleClicked(@SuppressWarnings("unused") View view) {
        // Clearing the shown time makes onProceedClicked stop with the enter-time message until a
        // time is picked again; the time calendars themselves are kept.
        orderDeliveryTime.setText("");
        // Only flips the flag and its icon. If it becomes true while endTimeCal is null, proceed
        // returns quietly until a slot or range is picked.
        deliverySlotEnabled = !deliverySlotEnabled;
        if (deliverySlotEnabled)
            deliverSlotToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
        else
            deliverSlotToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);

    }

    /**
     * Checks in stages, and any failure ends the method. A date and a start time must exist, a
     * slot needs an end time, both shown labels must be non-empty, and an enabled charge must
     * parse. Only then is one order built per buyer.
     */
    private void onProceedClicked(@SuppressWarnings("unused") View view) {
        CustomLog.e("Dev >>>", "Proceed Onclick");
        // Without a date or a start time, nothing happens beyond the log entry in the else branch.
        if (orderDateCal != null && startTimeCal != null) {
            if (deliverySlotEnabled && endTimeCal == null){
                CustomLog.e("Dev >>>","deliverySlotEnabled && endTimeCal == null");
                return;
            }
            // Both labels must be filled, not just the calendars, since toggling the slot clears
            // the time label while keeping startTimeCal.
            if (orderDeliveryDate != null && orderDeliveryDate.getText() != null && orderDeliveryDate.getText().length() > 0
                    && orderDeliveryTime != null && orderDeliveryTime.getText() != null && orderDeliveryTime.getText().length() > 0) {
                // Alpha changes only the look; the button responds to taps at either alpha.
                proceed.setAlpha(1.0f);
            } else {
                proceed.setAlpha(0.4f);

                // The date is asked for before the time, so each tap shows at most one message.
                if (orderDeliveryDate.getText() == null || orderDeliveryDate.getText().length() <= 0) {
                    orderDeliveryDate.requestFocus();
                    Toast.makeText(FreeToolsBulkOrderAddDetailsActivity.this, getFTString("toast_enter_order_date", R.string.toast_enter_order_date), Toast.LENGTH_SHORT).show();
                    return;
                } else if (orderDeliveryTime.getText() == null || orderDeliveryTime.getText().length() <= 0) {
                    orderDeliveryTime.requestFocus();
                    Toast.makeText(FreeToolsBulkOrderAddDetailsActivity.this, getFTString("toast_enter_order_time", R.string.toast_enter_order_time), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // pDelTime is only a readable summary for the next screen, in the device zone; the UTC
            // values sent with each order are built separately below.
            String pDelTime = "";
            if (orderDateCal != null && endTimeCal == null && startTimeCal != null) {
                // Single time: the date and the HH:mm:ss time are joined and reformatted, giving
                // for example 06:30 PM, followed by the two-digit day, the short month and a
                // trailing space.
                pDelTime = getDateObjectFromString(formatDateToFreeToolsDateString(orderDateCal.getTime()) + " " + formatTimeToFreeToolsDateString(startTimeCal.getTime()));
            } else if (orderDateCal != null && endTimeCal != null && startTimeCal != null) {
                // Range: the morning slot gives 06:00 AM - 12:00 PM, followed by the two-digit day
                // and short month of the order date.
                pDelTime = formatTimeToFreeToolsTimeString(startTimeCal.getTime()) + " - " + formatTimeToFreeToolsTimeString(endTimeCal.getTime()) + " " + formatDateToFreeToolsDatenMonthString(orderDateCal.getTime());
            } else{
                CustomLog.e("Dev >>>","last return");
                return;
            }
            // The charge stays 0 unless the toggle is on and the field parses as an int. For
            // example, "40" gives 40, while "40.5", "abc" or a value beyond int range show a
            // message and stop here.
            int deliveryCharge = 0;

            if (addDeliveryChargeToggle && this.deliveryCharge.getText() != null && this.deliveryCharge.getText().length() > 0) {
                try {
                    deliveryCharge = Integer.parseInt(this.deliveryCharge.getText().toString());
                } catch (Exception e) {
                    this.deliveryCharge.requestFocus();
                    Toast.makeText(FreeToolsBulkOrderAddDetailsActivity.this, getFTString("enter_delivery_charge_proceed", R.string.enter_delivery_charge_proceed), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // A fresh request and a fresh orders list on each tap, so proceeding again after
            // coming back does not add orders twice.
            freeToolsPostBulkOrdersRequestObject = new FreeToolsPostBulkOrdersRequestObject();

            ArrayList<FreeToolsPostBulkOrdersData> freeToolsPostBulkOrdersDatas = new ArrayList<>();
            // Buyers are handled in list order, each producing exactly one order.
            for (FreeToolsBuyer freeToolsBuyer : freeToolsBuyerArrayList) {
                FreeToolsPostBulkOrdersData freeToolsPostBulkOrdersData = new FreeToolsPostBulkOrdersData();
                // A zero charge is left unset on the order rather than sent as 0.
                if (deliveryCharge > 0) freeToolsPostBulkOrdersData.setDeliveryCharge(deliveryCharge);
                freeToolsPostBulkOrdersData.setBuyerId(freeToolsBuyer.getId());
                // Only the time of day of startTimeCal is used, joined to the yyyy-MM-dd of
                // orderDateCal, because startTimeCal may have been built on today's date before a
                // day was picked. For example, picking 09:00 first and Tomorrow afterwards still
                // yields tomorrow 09:00:00, which is then shifted to UTC.
                freeToolsPostBulkOrdersData.setDeliveryStartTime(getUTCTimeFromDateString(formatDateToFreeToolsDateString(orderDateCal.getTime()) + " " + formatTimeToFreeToolsDateString(startTimeCal.getTime())));
                if (orderDateCal != null && endTimeCal != null) {
                    // The end time is joined to the order date the same way, using only its
                    // HH:mm:ss. An end time of day that is not after the start time is taken to
                    // fall on the following day, as with a slot ending at hour 24.
                    Calendar endDateCal = (Calendar) orderDateCal.clone();
                    // HH:mm:ss strings are zero-padded and fixed width, so comparing them as text
                    // orders them by time. The night slot traces as follows: 19 plus 5 hours gives
                    // 00:00:00, which sorts below 19:00:00, so one day is added.
                    if (formatTimeToFreeToolsDateString(endTimeCal.getTime()).compareTo(formatTimeToFreeToolsDateString(startTimeCal.getTime())) <= 0)
                        endDateCal.add(Calendar.DAY_OF_YEAR, 1);
                    freeToolsPostBulkOrdersData.setDeliveryEndTime(getUTCTimeFromDateString(formatDateToFreeToolsDateString(endDateCal.getTime()) + " " + formatTimeToFreeToolsDateString(endTimeCal.getTime())));
                }

                FreeToolsPostOrderMenuItem freeToolsPostOrderMenuItem = new FreeToolsPostOrderMenuItem();
                // Every buyer gets the same item id and unit price; only the quantity comes from
                // the buyer.
                freeToolsPostOrderMenuItem.setId(freeToolsPostMenuItemRequestData.getId());
                freeToolsPostOrderMenuItem.setQuantity(freeToolsBuyer.getQuantity());
                // The unit price is rounded to a whole number: 149.5 becomes 150 and 149.4 becomes
                // 149. Variant prices below are passed on as returned.
                freeToolsPostOrderMenuItem.setUnitPriceAtOrder(Math.round(freeToolsPostMenuItemRequestData.getPrice().floatValue()));

                List<PostOrderVariantData> postOrderVariantData = new ArrayList<>();
                // Only variants marked selected with a quantity above 0 are sent. The list is
                // rebuilt the same way for each buyer, and variant quantities come from the item,
                // not from the buyer's quantity.
                if (freeToolsPostMenuItemRequestData.getVariants() != null && freeToolsPostMenuItemRequestData.getVariants().size() > 0) {
                    for (MenuItemVariantResponseData menuItemVariantResponseData : freeToolsPostMenuItemRequestData.getVariants()) {
                        if (menuItemVariantResponseData.getSelected() && menuItemVariantResponseData.getQuantity() > 0) {
                            PostOrderVariantData menuItemVariantData1 = new PostOrderVariantData();
                            menuItemVariantData1.setId(menuItemVariantResponseData.getId());
                            menuItemVariantData1.setQuantity(menuItemVariantResponseData.getQuantity());
                            menuItemVariantData1.setUnitPriceAtOrder(menuItemVariantResponseData.getPrice());
                            postOrderVariantData.add(menuItemVariantData1);
                        }
                    }
                }
                // An item without qualifying variants leaves its variants unset rather than
                // holding an empty list.
                if (postOrderVariantData.size() > 0)
                    freeToolsPostOrderMenuItem.setVariants(postOrderVariantData);

                // Each order carries exactly one menu item.
                ArrayList<FreeToolsPostOrderMenuItem> freeToolsPostOrderMenuItemArrayList = new ArrayList<>();
                freeToolsPostOrderMenuItemArrayList.add(freeToolsPostOrderMenuItem);

                freeToolsPostBulkOrdersData.setMenuItems(freeToolsPostOrderMenuItemArrayList);
                freeToolsPostBulkOrdersDatas.add(freeToolsPostBulkOrdersData);
            }

            // The orders list is attached once all buyers have been processed.
            freeToolsPostBulkOrdersRequestObject.setOrders(freeToolsPostBulkOrdersDatas);


            // The display string and the parsed charge travel alongside the request, the item and
            // the buyers to the next screen.
            navigator.gotoFreeToolsBulkOrderPreviewActivity(freeToolsPostBulkOrdersRequestObject, freeToolsPostMenuItemRequestData, freeToolsBuyerArrayList, pDelTime, deliveryCharge);

        } else {
            CustomLog.e("Dev >>>","orderDateCal == null || startTimeCal == null");
        }

    }

    /**
     * Flips whether a charge applies and shows or hides its header and field. Hiding keeps any
     * typed text, but that text is ignored while the toggle is off.
     */
    private void onAddDeliveryChargeClicked(@SuppressWarnings("unused") View view) {
        addDeliveryChargeToggle = !addDeliveryChargeToggle;
        if (addDeliveryChargeToggle) {
            deliveryChargeHeader.setVisibility(View.VISIBLE);
            deliveryCharge.setVisibility(View.VISIBLE);
            addDeliveryCharge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
        } else {
            addDeliveryCharge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
            deliveryChargeHeader.setVisibility(View.GONE);
            deliveryCharge.setVisibility(View.GONE);
        }
    }

    private void onOtherDateClicked(@SuppressWarnings("unused") View view) {
        callCalendarDialog();
    }

    private void onExactTimeClicked(@SuppressWarnings("unused") View view) {
        showTimePickerDialog();
    }

    /**
     * Morning, noon, evening and night map to timeHandler indexes 1 to 4, each a fixed hour range.
     */
    private void onMorningTimeClicked(@SuppressWarnings("unused") View view) {
        timeHandler(1);
    }

    private void onNoonTimeClicked(@SuppressWarnings("unused") View view) {
        timeHandler(2);
    }

    private void onEveningTimeClicked(@SuppressWarnings("unused") View view) {
        timeHandler(3);
    }

    private void onNightTimeClicked(@SuppressWarnings("unused") View view) {
        timeHandler(4);
    }

    private void onTodayClicked(@SuppressWarnings("unused") View view) {
        dateHandler(1);
    }

    /*
   *************************************************************************************
   ***
   *** UTILS
   ***
   *************************************************************************************
   */

    /**
     * Call when you click on "Other Date"
     */
    private void callCalendarDialog(){

        // The date picker opens on today's date; the chosen date comes back through
        // onDateSetListener.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, onDateSetListener, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Call when user picks Date
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based like Calendar.MONTH, so it is set directly. Hour and
            // minute are reset, while seconds and milliseconds keep their current values. Later
            // code uses only this calendar's date forms, or zeroes the time when copying it.
            orderDateCal = Calendar.getInstance();
            orderDateCal.set(Calendar.YEAR, year);
            orderDateCal.set(Calendar.MONTH, monthOfYear);
            orderDateCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            orderDateCal.set(Calendar.HOUR_OF_DAY, 0);
            orderDateCal.set(Calendar.MINUTE, 0);
            orderDeliveryDate.setText(formatDateToString(orderDateCal.getTime()));
            orderDeliveryDate.setVisibility(View.VISIBLE);
            orderDateDivider.setVisibility(View.VISIBLE);
            // Proceed looks active only when a start time string exists as well as this date.
            if (deliveryStartTimeStr.length() > 0 && orderDateCal != null) {
                proceed.setAlpha(1.0f);
            } else {
                proceed.setAlpha(0.4f);
            }
            // Index 3 only restyles the buttons; the date is already set here, so setDate is not
            // repeated.
            dateHandler(3);
        }
    };

    /**
     * Setting orderDate to Selected Date
     * @param year selected year
     * @param month selected month
     * @param day selected day
     */
    public void setDate(int year, int month, int day) {
        // Builds the order day with the same resets as the picker callback, for the Today and
        // Tomorrow buttons. Time calendars already built are not moved to the new day, which is
        // why proceed uses only their time of day.
        orderDateCal = Calendar.getInstance();
        orderDateCal.set(Calendar.YEAR, year);
        orderDateCal.set(Calendar.MONTH, month);
        orderDateCal.set(Calendar.DAY_OF_MONTH, day);
        orderDateCal.set(Calendar.HOUR_OF_DAY, 0);
        orderDateCal.set(Calendar.MINUTE, 0);
        orderDeliveryDate.setText(formatDateToString(orderDateCal.getTime()));
        orderDeliveryDate.setVisibility(View.VISIBLE);
        orderDateDivider.setVisibility(View.VISIBLE);
        if (deliveryStartTimeStr.length() > 0 && orderDateCal != null) {
            proceed.setAlpha(1.0f);
        } else {
            proceed.setAlpha(0.4f);
        }
    }

    /**
     * Setting Start and End times to Selected Times
     * @param startTime Start Time
     * @param endTime End Time
     */
    public void setTime(int startTime, int endTime) {
        // Marks a slot and builds both ends as whole hours after midnight of the chosen day, or of
        // today when no day is chosen yet. Adding hours, instead of setting HOUR_OF_DAY, lets 24
        // roll over, so setTime(19, 24) ends at midnight of the following day.
        deliverySlotEnabled = true;
        startTimeCal = Calendar.getInstance();
        if(orderDateCal != null) {
            startTimeCal.setTime(orderDateCal.getTime());
        }
        startTimeCal.set(Calendar.HOUR_OF_DAY, 0);
        startTimeCal.set(Calendar.MINUTE, 0);
        startTimeCal.set(Calendar.SECOND, 0);
        startTimeCal.add(Calendar.HOUR_OF_DAY, startTime);
        startTimeCal.add(Calendar.MINUTE, 0);
        // The shown text uses DateUtil with h:mm a, separate from the HH:mm:ss form used when
        // building orders.
        deliveryStartTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", startTimeCal.getTime());

        endTimeCal = Calendar.getInstance();
        if(orderDateCal != null) {
            endTimeCal.setTime(orderDateCal.getTime());
        }
        endTimeCal.set(Calendar.HOUR_OF_DAY, 0);
        endTimeCal.set(Calendar.MINUTE, 0);
        endTimeCal.set(Calendar.SECOND, 0);
        endTimeCal.add(Calendar.HOUR_OF_DAY, endTime);
        endTimeCal.add(Calendar.MINUTE, 0);
        deliveryEndTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", endTimeCal.getTime());
        // The else branch shows only the start time when the end string comes back empty.
        if (deliveryEndTimeStr.length() > 0) {
            orderDeliveryTime.setVisibility(View.VISIBLE);
            deliveryTimeDivider.setVisibility(View.VISIBLE);
            orderDeliveryTime.setText(deliveryStartTimeStr + " - " + deliveryEndTimeStr);
        } else {
            orderDeliveryTime.setVisibility(View.VISIBLE);
            deliveryTimeDivider.setVisibility(View.VISIBLE);
            orderDeliveryTime.setText(deliveryStartTimeStr);
        }
        // Same proceed hint as in setDate; here it depends on whether a date has been picked,
        // since the time was just set.
        if (deliveryStartTimeStr.length() > 0 && orderDateCal != null) {
            proceed.setAlpha(1.0f);
        } else {
            proceed.setAlpha(0.4f);
        }

    }

    /**
     * butNo 1 and 2 set the date to today or tomorrow and highlight that button, 3 only highlights
     * Other, and any other value greys all three. After cases 1 to 3 exactly one date button is
     * green.
     */
    private void dateHandler(int butNo) {
        Calendar c;
        switch (butNo) {
            case 1:
                c = Calendar.getInstance();
                setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

                today.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                tomorrow.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                other.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);

                // getColor with a theme argument exists from API 23, and older devices use the
                // one-argument form; both branches apply the same colours.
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
                c = Calendar.getInstance();
                // Adding to DAY_OF_YEAR lets Calendar carry over month and year ends, so the day
                // after a month's last day lands on the first of the next month.
                c.add(Calendar.DAY_OF_YEAR, 1);
                setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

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
                // The callers in this class pass only 1, 2 or 3; this branch just resets the
                // styling of all three buttons.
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
     * Initialize the views
     */
    private void findViews() {
        // Every lookup searches the layout set in onCreate, so this must run after setContentView.
        // Each click is wired to its handler here.
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(view -> onBackClicked(view));
        toolbarTitle = findViewById(R.id.toolbar_title);
        orderDeliveryDate = findViewById(R.id.orderDeliveryDate);
        orderDeliveryTime = findViewById(R.id.orderDeliveryTime);
        deliverSlotToggle = findViewById(R.id.deliverSlotToggle);
        bottomView = findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        proceed = findViewById(R.id.proceed);
        deliveryDetailsHeader = findViewById(R.id.deliveryDetailsHeader);
        deliveryTimeHeader = findViewById(R.id.deliveryTimeHeader);
        deliveryDateHeader = findViewById(R.id.deliveryDateHeader);
        addDeliveryChargeDesc = findViewById(R.id.addDeliveryChargeDesc);
        today = findViewById(R.id.today);
        tomorrow = findViewById(R.id.tomorrow);
        other = findViewById(R.id.other);
        orderDateDivider = findViewById(R.id.orderDateDivider);
        morningTime = findViewById(R.id.morningTime);
        noonTime = findViewById(R.id.noonTime);
        eveningTime = findViewById(R.id.eveningTime);
        nightTime = findViewById(R.id.nightTime);
        exactTime = findViewById(R.id.exactTime);
        deliveryTimeDivider = findViewById(R.id.deliveryTimeDivider);
        addDeliveryCharge = findViewById(R.id.addDeliveryCharge);
        deliveryChargeHeader = findViewById(R.id.deliveryChargeHeader);
        // The charge field is read only when proceed is tapped, where it is parsed as an int.
        deliveryCharge = findViewById(R.id.deliveryCharge);
        addDeliveryCharge.setOnClickListener(view -> onAddDeliveryChargeClicked(view));
        deliveryCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    s.length();
                }
            }
        });

        other.setOnClickListener(view -> onOtherDateClicked(view));
        exactTime.setOnClickListener(view -> onExactTimeClicked(view));
        morningTime.setOnClickListener(view -> onMorningTimeClicked(view));
        noonTime.setOnClickListener(view -> onNoonTimeClicked(view));
        eveningTime.setOnClickListener(view -> onEveningTimeClicked(view));
        nightTime.setOnClickListener(view -> onNightTimeClicked(view));
        today.setOnClickListener(view -> onTodayClicked(view));
        tomorrow.setOnClickListener(view -> onTomorrowClicked(view));
        deliverSlotToggle.setOnClickListener(view -> onDeliverySlotToggleClicked(view));
        proceed.setOnClickListener(view -> onProceedClicked(view));

    }

    /**
     * Initialize the strings
     */
    private void setFTStrings() {
        // Sets each label from a string key paired with a resource id; the views must already be
        // found.
        setToolBarTitle(getFTString("other_details", R.string.other_details));
        deliveryDetailsHeader.setText(getFTString("ftoad_delivery_details", R.string.ftoad_delivery_details));
        deliveryDateHeader.setText(getFTString("ftoad_delivery_date", R.string.ftoad_delivery_date));
        addDeliveryChargeDesc.setText(getFTString("ftcop_add_delivery_charge_desc", R.string.ftcop_add_delivery_charge_desc));
        today.setText(getFTString("ftoad_today", R.string.ftoad_today));
        tomorrow.setText(getFTString("ftoad_tomorrow", R.string.ftoad_tomorrow));
        other.setText(getFTString("ftoad_other", R.string.ftoad_other));
        deliveryTimeHeader.setText(getFTString("ftoad_delivery_time", R.string.ftoad_delivery_time));
        addDeliveryCharge.setText(getFTString("ftoad_add_delivery_charge", R.string.ftoad_add_delivery_charge));
        morningTime.setText(getFTString("ftoad_morning", R.string.ftoad_morning));
        noonTime.setText(getFTString("ftoad_noon", R.string.ftoad_noon));
        eveningTime.setText(getFTString("ftoad_evening", R.string.ftoad_evening));
        nightTime.setText(getFTString("ftoad_night", R.string.ftoad_night));
        exactTime.setText(getFTString("ftoad_exact_time", R.string.ftoad_exact_time));
        deliveryChargeHeader.setText(getFTString("ftoad_delivery_charge", R.string.ftoad_delivery_charge));
        proceed.setText(getFTString("ftoad_proceed", R.string.ftoad_proceed));
    }

    /**
     * Gives yyyy-MM-dd in the default zone and locale, the date half of the string later converted
     * to UTC. Any exception is logged and null is returned.
     */
    private String formatDateToFreeToolsDateString(Date date) {
        SimpleDateFormat simpleDateFormat = null;
        try {
            String pattern = "yyyy-MM-dd";
            simpleDateFormat = new SimpleDateFormat(pattern);
            return simpleDateFormat.format(date);

        } catch (Exception e) {
            CustomLog.e("Dev >>>", "Exception formatting date : " + e);
        }
        return null;
    }

    /**
     * Two-digit day then abbreviated month, for the range summary; same pattern as
     * formatDateToString. Null on failure.
     */
    private String formatDateToFreeToolsDatenMonthString(Date date) {
        SimpleDateFormat simpleDateFormat = null;
        try {
            String pattern = "dd MMM";
            simpleDateFormat = new SimpleDateFormat(pattern);
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            CustomLog.e("Dev >>>", "Exception formatting date : " + e);
        }
        return null;
    }

    /**
     * Text shown in the date label after a day is picked; null on failure.
     */
    private String formatDateToString(Date date) {
        SimpleDateFormat simpleDateFormat = null;
        try {
            String pattern = "dd MMM";
            simpleDateFormat = new SimpleDateFormat(pattern);
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            CustomLog.e("Dev >>>", "Exception formatting date : " + e);
        }
        return null;
    }

    /**
     * 24-hour HH:mm:ss, zero-padded so onProceedClicked can compare two results as plain strings.
     * It is also the time half of the string given to getUTCTimeFromDateString.
     */
    private String formatTimeToFreeToolsDateString(Date date) {
        SimpleDateFormat simpleDateFormat = null;
        try {
            String pattern = "HH:mm:ss";
            simpleDateFormat = new SimpleDateFormat(pattern);
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            CustomLog.e("Dev >>>", "Exception formatting date : " + e);
        }
        return null;
    }

    /**
     * 12-hour time with a two-digit hour and AM/PM marker, such as 06:00 AM, used in the range
     * summary; null on failure.
     */
    private String formatTimeToFreeToolsTimeString(Date date) {
        SimpleDateFormat simpleDateFormat = null;
        try {
            String pattern = "hh:mm aa";
            simpleDateFormat = new SimpleDateFormat(pattern);
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            CustomLog.e("Dev >>>", "Exception formatting date : " + e);
        }
        return null;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss and reformats it as hh:mm aa, dd MMM with a trailing space. Both
     * formats use the default zone, so the clock time does not shift. A string that fails to parse
     * yields null, which then goes to the next screen as pDelTime.
     */
    private String getDateObjectFromString(String strDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = "";
        try {
            Date date = dateFormat.parse(strDate);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa, dd MMM ");
            time = simpleDateFormat.format(date);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return time;
    }


    /**
     * Opens the custom picker at the current hour and minute, and the result returns through
     * addTimeListener. Cancelling runs an empty listener, so earlier choices stay as they were.
     */
    private void showTimePickerDialog() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int mnts = c.get(Calendar.MINUTE);

        CustomTimePickerDialog customTimePickerDialog = CustomTimePickerDialog.newInstance(addTimeListener, hour, mnts, false, false, this);
        customTimePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        customTimePickerDialog.show(getFragmentManager(), "Timepickerdialog");
    }

    /**
     * Passes the picker's two hour and minute pairs unchanged to onCustomTimeSet.
     */
    private CustomTimePickerDialog.OnTimeSetListener addTimeListener = (view, isTemporary, hourOfDay, minute, hourOfDay2, minute2) -> {
        onCustomTimeSet(view, isTemporary, hourOfDay, minute, hourOfDay2, minute2);
    };

    /**
     * The first pair is a range start and the second pair its end. When either value of the first
     * pair is -1, only the second pair is used, as a single exact time. Example: (9, 0, 11, 30)
     * gives a range from 09:00 to 11:30, while (-1, -1, 14, 30) gives a single 14:30.
     */
    private void onCustomTimeSet(Context view, RadialPickerLayout isTemporary, int hourOfDay, int minute, int hourOfDay2, int minute2) {

        if ((hourOfDay!=-1) && (minute!=-1)){
            // Time is built as hours and minutes added to midnight of the order day, or of today
            // when no day has been picked.
            startTimeCal = Calendar.getInstance();
            if(orderDateCal != null) {
                startTimeCal.setTime(orderDateCal.getTime());
            }
            startTimeCal.set(Calendar.HOUR_OF_DAY, 0);
            startTimeCal.set(Calendar.MINUTE, 0);
            startTimeCal.set(Calendar.SECOND, 0);
            startTimeCal.add(Calendar.HOUR_OF_DAY, hourOfDay);
            startTimeCal.add(Calendar.MINUTE, minute);
            deliveryStartTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", startTimeCal.getTime());

            endTimeCal = Calendar.getInstance();
            if(orderDateCal != null) {
                endTimeCal.setTime(orderDateCal.getTime());
            }
            endTimeCal.set(Calendar.HOUR_OF_DAY, 0);
            endTimeCal.set(Calendar.MINUTE, 0);
            endTimeCal.set(Calendar.SECOND, 0);
            endTimeCal.add(Calendar.HOUR_OF_DAY, hourOfDay2);
            endTimeCal.add(Calendar.MINUTE, minute2);
            deliveryEndTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", endTimeCal.getTime());
        } else {
            // Exact-time path: the end calendar, the end string and the slot flag are all cleared,
            // so onProceedClicked takes its single-time branch.
            startTimeCal = Calendar.getInstance();
            if(orderDateCal != null) {
                startTimeCal.setTime(orderDateCal.getTime());
            }
            startTimeCal.set(Calendar.HOUR_OF_DAY, 0);
            startTimeCal.set(Calendar.MINUTE, 0);
            startTimeCal.set(Calendar.SECOND, 0);
            startTimeCal.add(Calendar.HOUR_OF_DAY, hourOfDay2);
            startTimeCal.add(Calendar.MINUTE, minute2);
            deliveryStartTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", startTimeCal.getTime());
            deliveryEndTimeStr = "";
            endTimeCal = null;
            deliverySlotEnabled = false;
        }
        // timeHandler(5) highlights Exact Time and sets deliverySlotEnabled to false on both
        // paths. For a range the end survives in endTimeCal, which is what onProceedClicked
        // branches on when building times.
        timeHandler(5);
        if (deliveryEndTimeStr.length() > 0) {
            orderDeliveryTime.setVisibility(View.VISIBLE);
            deliveryTimeDivider.setVisibility(View.VISIBLE);
            orderDeliveryTime.setText(deliveryStartTimeStr + " - " + deliveryEndTimeStr);
        } else {
            orderDeliveryTime.setVisibility(View.VISIBLE);
            deliveryTimeDivider.setVisibility(View.VISIBLE);
            orderDeliveryTime.setText(deliveryStartTimeStr);
        }
        if (deliveryStartTimeStr.length() > 0 && orderDateCal != null) {
            proceed.setAlpha(1.0f);
        } else {
            proceed.setAlpha(0.4f);
        }
    }

    /**
     * Cases 1 to 4 set fixed slots of 6 to 12, 12 to 16, 16 to 19 and 19 to 24 hours and highlight
     * their button. Case 5 only highlights Exact Time and keeps the times from onCustomTimeSet.
     * Any other value greys all five buttons.
     */
    private void timeHandler(int butNo) {
        switch (butNo) {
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
                // An end of 24 rolls endTimeCal to the next midnight, which the rollover check in
                // onProceedClicked turns into the following day.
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
                // Clearing the flag means proceed does not demand an end time for an exact time.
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
     * Reads the string as wall-clock time in the device zone and writes the same instant in UTC
     * with the same pattern. On a device at UTC+05:30, 18:00:00 becomes 12:30:00 on the same day,
     * and 02:00:00 becomes 20:30:00 on the previous day. A parse failure yields null, which is
     * stored as the order time.
     */
    private String getUTCTimeFromDateString(String strDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getDefault());
        String time = "";
        try {
            Date date = dateFormat.parse(strDate);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            time = simpleDateFormat.format(date);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return time;
    }

    /**
     * When an activity started from here returns result code -113, this activity passes the same
     * code to its own caller and closes, so the code keeps travelling back up the stack. Other
     * results change nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == -113){
            setResult(-113);
            finish();
        }
    }
}
