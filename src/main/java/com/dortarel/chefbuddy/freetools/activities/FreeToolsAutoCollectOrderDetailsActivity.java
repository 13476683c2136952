/*
 * Collects the delivery details for a list of selected menu items and passes them to a preview
 * screen. The details are a delivery date and time (one exact time or a start and end range), an
 * optional order cut-off date and time, home delivery, pick-up or both, a pick-up place and
 * address, and notes. The chosen values live in Calendar fields that the picker callbacks read and
 * check against each other, so a delivery can't be set before the cut-off and a picked time can't
 * be in the past. One date-picker listener and one time-picker callback serve both the delivery
 * fields and the cut-off fields; the deliveryDateSelection and deliveryTimeSelection flags, set
 * just before a picker opens, decide which field a result goes to. After each change
 * checkAllFields dims or brightens the proceed button, and proceedToPreview runs it again with
 * error toasts before it saves notes and address to preferences and navigates.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuCard;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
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

/**
 * The preferences, navigator, mContext, getFTString, setToolBarTitle and trackFreeToolsEvent
 * members are used here but not declared in this class, so they come from BaseActivity or a type
 * above it.
 */
public class FreeToolsAutoCollectOrderDetailsActivity extends BaseActivity {

    // views
    private Toolbar foodyBuddyToolbar;
    /**
     * Most views are bound in findViews. The header and message views from deliveryDetailsHeader
     * down are bound in setFTStrings, which therefore must run after findViews.
     */
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private RobotoMediumTextView today;
    private RobotoMediumTextView tomorrow;
    private RobotoMediumTextView other;
    private RobotoRegularTextView deliveryDate;
    private View deliveryDateDivider;
    private RobotoMediumTextView deliveryTime;
    private RobotoRegularTextView timeRange;
    private RobotoMediumTextView orderTillTime;
    private RobotoMediumTextView orderTillDate;
    private RobotoMediumTextView homeDelivery;
    private RobotoMediumTextView pickUp;
    private RobotoRegularEditText additionalComments;
    private RobotoMediumTextView saveForNextTime;
    private LinearLayout bottomView;
    private LinearLayout pickUpLayout;
    private View buttonDivider;
    private RobotoMediumTextView residenceHeader;
    private RobotoRegularEditText residenceName;
    private RobotoMediumTextView addressHeader;
    private RobotoRegularEditText address;
    private Button proceed;
    private RobotoBoldTextView deliveryDetailsHeader;
    private RobotoMediumTextView deliveryDetailsMsg;
    private RobotoMediumTextView deliveryTimeHeader;
    private RobotoMediumTextView cutOffTimeHeader;
    private RobotoBoldTextView additionalNotesHeader;
    private RobotoMediumTextView pickUpDetailsHeader;
    private RobotoRegularTextView pickUpDetailsMsg;
    private RobotoMediumTextView deliveryVia;

    /**
     * False means one exact delivery time and true means a start and end range. toggleTimeRange
     * flips it and pickDeliveryTime reads it to choose the picker mode.
     */
    private Boolean deliveryTimeRangeToggle = false;
    /**
     * The two delivery-mode toggles are independent. proceedToPreview turns both on into the
     * combined type and turns both off into a rejection.
     */
    private Boolean homeDeliveryToggle = false;
    private Boolean pickUpToggle = false;
    /**
     * Starts true and findViews sets it true again together with the checked drawable, so the flag
     * and the checkbox look begin in step.
     */
    private Boolean saveForNextTimeToggle = true;
    /**
     * Set true by selectOtherDate and false by pickOrderTillDate just before the date dialog
     * opens; the shared onDateSetListener reads it when a date comes back.
     */
    private Boolean deliveryDateSelection = true;//if false then order till date is to be captured
    /**
     * Set true by pickDeliveryTime and false by pickOrderTillTime just before the time dialog
     * opens; onTimeSelected reads it to decide which field the picked time fills.
     */
    private Boolean deliveryTimeSelection = true;//if false then order till time is to be captured

    /**
     * Display text only. Dates come from formatDateToString, for example the 5th of March shows as
     * "05th Mar"; the time string comes from the "h:mm a" pattern, such as "6:30 PM".
     */
    private String deliveryDateStr = null;
    private String orderTillTimeStr = null;
    private String orderTillDateStr = null;

    /**
     * Midnight of the chosen delivery day at first. Once a delivery time is accepted it also
     * carries that start hour and minute, and the cut-off checks compare against it.
     */
    private Calendar deliveryDateCal = null;
    /**
     * The cut-off day. proceedToPreview writes the cut-off hour and minute into it before it is
     * passed on.
     */
    private Calendar orderTillDateCal = null;
    /**
     * A full timestamp on the cut-off day, because onTimeSelected builds it from orderTillDateCal.
     */
    private Calendar orderTillTimeCal = null;
    /**
     * A delivery start is required before proceeding. The end is non-null only after a range pick;
     * an exact pick or toggleTimeRange sets it back to null.
     */
    private Calendar deliveryStartTimeCal = null;
    private Calendar deliveryEndTimeCal = null;

    /**
     * Start and end labels in "h:mm a" form. They are joined as "start : end" on the deliveryTime
     * view when a range is picked.
     */
    private String deliveryStartTimeStr = "";
    private String deliveryEndTimeStr = "";

    /**
     * Read from the "SelectedItems" intent extra in onCreate and passed on unchanged to the
     * preview screen.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList;

    /**
     * Wired to the toolbar back icon. Closing the screen returns no result.
     */
    private void goBack(View view) {
        finish();
    }

    /**
     * A cut-off date is required first, because onTimeSelected builds the cut-off time on
     * orderTillDateCal's day and compares it against the delivery fields.
     */
    private void pickOrderTillTime(View view) {
        //checking for date first
        if (orderTillDateCal == null) {
            Toast.makeText(this, getFTString("select_cut_off_date_then_time", R.string.select_cut_off_date_then_time), Toast.LENGTH_SHORT).show();
            return;
        }
        deliveryTimeSelection = false;//for order till date here false
        // Cut-off time is always a single time, so the picker opens in non-range mode.
        showTimePickerDialog(false);
    }

    /**
     * No precondition: a cut-off date can be picked before or after the delivery date, and
     * onDateSetListener checks it against whichever delivery date exists.
     */
    private void pickOrderTillDate(View view) {
        deliveryDateSelection = false;// false for order till date
        callCalendarDialog();
    }

    /**
     * this function executes when proceed button is clicked
     */
    private void proceedToPreview(View view) {
        // With showError true, checkAllFields shows a toast for the first missing item (delivery
        // date, then delivery time) and returns false, so nothing below runs.
        if (checkAllFields(true)) {
            //save or remove notes
            if (saveForNextTimeToggle) {
                if (additionalComments.getText() != null && additionalComments.getText().length() > 0) {
                    preferences.setFreeToolsAutoCollectNotes(additionalComments.getText().toString());
                } else {
                    preferences.setFreeToolsAutoCollectNotes(null);
                }
            }

            //which is one of both, home delivery or pick up
            String deliveryType = "";
            // Both toggles give the combined type. If neither is on, the type stays empty and the
            // flow stops here.
            if (homeDeliveryToggle && pickUpToggle) {
                deliveryType = FreeToolsPostMenuCard.DELIVERY_TYPE_BOTH;
            } else if (homeDeliveryToggle) {
                deliveryType = FreeToolsPostMenuCard.DELIVERY_TYPE_HOME_DELIVERY;
            } else if (pickUpToggle) {
                deliveryType = FreeToolsPostMenuCard.DELIVERY_TYPE_PICK_UP;
            }
            if (deliveryType.isEmpty()) {
                Toast.makeText(this, getFTString("choose_delivery_options", R.string.choose_delivery_options), Toast.LENGTH_SHORT).show();
                return;
            }

            // Pick-up alone or combined needs both the place name and the address. Focus goes to
            // the place name even when only the address is blank.
            if (deliveryType.equalsIgnoreCase(FreeToolsPostMenuCard.DELIVERY_TYPE_PICK_UP) ||
                    deliveryType.equalsIgnoreCase(FreeToolsPostMenuCard.DELIVERY_TYPE_BOTH)) {
                //if pick up caputuring data regarding locality name and address
                if (residenceName.getText() == null ||
                        residenceName.getText().toString().length() <= 0 ||
                        address.getText() == null ||
                        address.getText().toString().length() <= 0) {
                    Toast.makeText(this, getFTString("provide_pick_up", R.string.provide_pick_up), Toast.LENGTH_SHORT).show();
                    residenceName.requestFocus();
                    return;
                }
            }

            // adding residence name, address to preferences
            try {
                // The address is split on commas: "12, B Block" stores door "12" and block " B
                // Block", with the leading space kept because split does not trim. Parts after the
                // second are dropped, and with no comma the block is stored as null. findViews
                // later joins the two back with ", ". Any exception here is caught and ignored, so
                // navigation still goes ahead.
                preferences.setApartmentName(residenceName.getText().toString());
                String[] addressParts = address.getText().toString().split(",");
                preferences.setUserDoorNo(addressParts[0]);
                preferences.setUserBlockAddress(addressParts.length > 1 ? addressParts[1] : null);
            } catch (Exception e) {
            }

            // A cut-off is passed only when both its date and time are set. The time's hour and
            // minute are written into the date field itself: a date of 12 Mar 00:00 and a time of
            // 18:30 become 12 Mar 18:30. With only a cut-off date, null is passed.
            if (orderTillDateCal != null && orderTillTimeCal != null) {
                orderTillDateCal.set(Calendar.HOUR_OF_DAY, orderTillTimeCal.get(Calendar.HOUR_OF_DAY));
                orderTillDateCal.set(Calendar.MINUTE, orderTillTimeCal.get(Calendar.MINUTE));
                // The end time is non-null only in range mode, so an exact-time delivery reaches
                // the preview with a null end.
                if (deliveryEndTimeCal != null) {
                    // The same event is tracked in each of the four branches right before
                    // navigating. deliveryDateCal and deliveryStartTimeCal are non-null here
                    // because checkAllFields(true) passed above.
                    trackFreeToolsEvent("cb_smartmenu_proceedtoreview", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                    navigator.gotoFreeToolsAutoCollectOrderPreviewActivity(deliveryDateCal.getTime(), deliveryStartTimeCal.getTime(),
                            deliveryEndTimeCal.getTime(), orderTillDateCal.getTime(), deliveryType, "" + residenceName.getText(), "" + address.getText(),
                            "" + additionalComments.getText(), freeToolsPostMenuItemRequestDataArrayList);
                } else {
                    trackFreeToolsEvent("cb_smartmenu_proceedtoreview", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                    navigator.gotoFreeToolsAutoCollectOrderPreviewActivity(deliveryDateCal.getTime(), deliveryStartTimeCal.getTime(),
                            null, orderTillDateCal.getTime(), deliveryType, "" + residenceName.getText(), "" + address.getText(),
                            "" + additionalComments.getText(), freeToolsPostMenuItemRequestDataArrayList);
                }
            } else {
                if (deliveryEndTimeCal != null) {
                    trackFreeToolsEvent("cb_smartmenu_proceedtoreview", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                    navigator.gotoFreeToolsAutoCollectOrderPreviewActivity(deliveryDateCal.getTime(), deliveryStartTimeCal.getTime(),
                            deliveryEndTimeCal.getTime(), null, deliveryType, "" + residenceName.getText(), "" + address.getText(),
                            "" + additionalComments.getText(), freeToolsPostMenuItemRequestDataArrayList);
                } else {
                    trackFreeToolsEvent("cb_smartmenu_proceedtoreview", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                    navigator.gotoFreeToolsAutoCollectOrderPreviewActivity(deliveryDateCal.getTime(), deliveryStartTimeCal.getTime(),
                            null, null, deliveryType, "" + residenceName.getText(), "" + address.getText(),
                            "" + additionalComments.getText(), freeToolsPostMenuItemRequestDataArrayList);
                }
            }
        }
    }

    /**
     * Changes only the flag and the checkbox look; the flag is read when proceed is pressed.
     */
    private void toggleSaveForNextTime(View view) {
        // checked unchecked for save for next time
        saveForNextTimeToggle = !saveForNextTimeToggle;

        if (saveForNextTimeToggle) {
            saveForNextTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
            saveForNextTime.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
        } else {
            saveForNextTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
            saveForNextTime.setTextColor(ContextCompat.getColor(mContext, R.color.profile_font));
        }

    }

    /**
     * Switching between exact and range mode throws away any picked delivery time, so the next
     * pick must be made in the new mode.
     */
    private void toggleTimeRange(View view) {
        deliveryTimeRangeToggle = !deliveryTimeRangeToggle;
        if (deliveryTimeRangeToggle) {
            // The deliveryTime view shows the mode's prompt and is greyed again, matching the
            // cleared fields below.
            deliveryTime.setText(getFTString("ftlsdd_time_range", R.string.ftlsdd_time_range));
            timeRange.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
            timeRange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
        } else {
            deliveryTime.setText(getFTString("ftoad_exact_time", R.string.ftoad_exact_time));
            timeRange.setTextColor(ContextCompat.getColor(mContext, R.color.profile_milestones_grey));
            timeRange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
        }

        deliveryTime.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        // Resources.getColor with a Theme argument exists from API 23 (M); older devices use the
        // one-argument form. The same split is repeated wherever colours are set in this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            deliveryTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
        } else {
            deliveryTime.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        }

        //clearing timings
        deliveryStartTimeCal = null;
        deliveryEndTimeCal = null;
        deliveryEndTimeStr = "";
        //date will remain same
    }

    /**
     * A delivery date is required first, because the picked time is built on deliveryDateCal's day
     * and checked against the current time and the cut-off.
     */
    private void pickDeliveryTime(View view) {
        //checking for date first
        if (deliveryDateCal == null) {
            Toast.makeText(this, getFTString("select_date_then_time", R.string.select_date_then_time), Toast.LENGTH_SHORT).show();
            return;
        }
        deliveryTimeSelection = true;
        // The picker mode follows the exact or range toggle; onTimeSelected tells the two apart by
        // whether the start values are -1.
        if (deliveryTimeRangeToggle) {
            showTimePickerDialog(true);//time range is selected
        } else {
            showTimePickerDialog(false);//time for exact time is selected
        }
    }

    /**
     * Only the look and the flag change here. checkAllFields is called to refresh the proceed
     * button, but it does not look at delivery modes; proceedToPreview checks those.
     */
    private void toggleHomeDelivery(View view) {
        homeDeliveryToggle = !homeDeliveryToggle;
        if (homeDeliveryToggle) {
            homeDelivery.setBackgroundResource(R.drawable.green_border_bg_2_dp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                homeDelivery.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
            } else {
                homeDelivery.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
            }
        } else {
            homeDelivery.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                homeDelivery.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
            } else {
                homeDelivery.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            }
        }
        checkAllFields(false);
    }

    /**
     * Besides the highlight, turning pick-up on shows the place and address section and turning it
     * off hides it. Entered text is kept while hidden.
     */
    private void togglePickUp(View view) {
        pickUpToggle = !pickUpToggle;
        if (pickUpToggle) {
            pickUp.setBackgroundResource(R.drawable.green_border_bg_2_dp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pickUp.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
            } else {
                pickUp.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
            }
            pickUpLayout.setVisibility(View.VISIBLE);
        } else {
            pickUp.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pickUp.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
            } else {
                pickUp.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            }
            pickUpLayout.setVisibility(View.GONE);
        }
        checkAllFields(false);
    }

    /**
     * dateHandler(1) checks today against any cut-off date and then stores it through setDate.
     */
    private void selectToday(View view) {
        dateHandler(1);
    }

    /**
     * dateHandler(2) does the same for the next day.
     */
    private void selectTomorrow(View view) {
        dateHandler(2);
    }

    /**
     * The "other" button is highlighted only after a date is accepted, because onDateSetListener
     * calls dateHandler(3) on success.
     */
    private void selectOtherDate(View view) {
        deliveryDateSelection = true;
        //calling date picker dialog
        callCalendarDialog();
    }

    /**
     * The dialog opens on today's date. The minimum date is one second before now, so today can
     * still be picked and earlier days cannot.
     */
    private void callCalendarDialog() {
        Calendar cal = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, onDateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    /**
     * Handles results for both the delivery date and the cut-off date, chosen by
     * deliveryDateSelection. A rejected date shows a toast and returns without changing any state.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picked day is set to 00:00. Seconds and milliseconds are not set, so they keep
            // the current clock values from getInstance.
            Calendar tempCal = Calendar.getInstance();
            tempCal.set(Calendar.YEAR, year);
            tempCal.set(Calendar.MONTH, monthOfYear);
            tempCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            tempCal.set(Calendar.HOUR_OF_DAY, 0);
            tempCal.set(Calendar.MINUTE, 0);

            if (deliveryDateSelection) {
                // for delivery date

                if (deliveryStartTimeCal != null) {
                    tempCal.set(Calendar.HOUR_OF_DAY, deliveryStartTimeCal.get(Calendar.HOUR_OF_DAY));
                    tempCal.set(Calendar.MINUTE, deliveryStartTimeCal.get(Calendar.MINUTE));
                }

                // checks with order till date

                if (orderTillDateCal != null) {
                    boolean sameDayFlag = false;
                    if (orderTillDateCal.get(Calendar.DAY_OF_YEAR) == tempCal.get(Calendar.DAY_OF_YEAR) && orderTillDateCal.get(Calendar.YEAR) == tempCal.get(Calendar.YEAR)) {
                        sameDayFlag = true;
                    } else {
                        sameDayFlag = false;
                    }
                    if (sameDayFlag) {
                        // Both dates are same
                    } else {
                        if (orderTillDateCal.getTimeInMillis() > tempCal.getTimeInMillis()) {
                            Toast.makeText(FreeToolsAutoCollectOrderDetailsActivity.this, getFTString("delivery_date_after_cut_off", R.string.delivery_date_after_cut_off), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                deliveryDateCal = tempCal;

                // The suffix is chosen from the day of month: the 22nd gives "nd", so the label
                // reads "22nd Mar" for March.
                deliveryDateStr = formatDateToString(tempCal.getTime(), getDayOfMonthSuffix(tempCal.get(Calendar.DAY_OF_MONTH)));
                deliveryDate.setText(deliveryDateStr);
                deliveryDate.setVisibility(View.VISIBLE);
                deliveryDateDivider.setVisibility(View.VISIBLE);

                // Only highlights the "other" button and refreshes proceed; deliveryDateCal was
                // already set just above.
                dateHandler(3);// "other" is clicked
            } else {
                // for order till date

                if (orderTillTimeCal != null) {
                    tempCal.set(Calendar.HOUR_OF_DAY, orderTillTimeCal.get(Calendar.HOUR_OF_DAY));
                    tempCal.set(Calendar.MINUTE, orderTillTimeCal.get(Calendar.MINUTE));
                }

                // checks with delivery date

                if (deliveryDateCal != null) {
                    boolean sameDayFlag = false;
                    if (deliveryDateCal.get(Calendar.DAY_OF_YEAR) == tempCal.get(Calendar.DAY_OF_YEAR) && deliveryDateCal.get(Calendar.YEAR) == tempCal.get(Calendar.YEAR)) {
                        sameDayFlag = true;
                    } else {
                        sameDayFlag = false;
                    }
                    if (sameDayFlag) {
                        // Both dates are same
                    } else {
                        if (deliveryDateCal.getTimeInMillis() < tempCal.getTimeInMillis()) {
                            Toast.makeText(FreeToolsAutoCollectOrderDetailsActivity.this, getFTString("cut_off_date_before_delivery", R.string.cut_off_date_before_delivery), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // The cut-off date view turns green to show it is set. Nothing is shown in the
                // deliveryDate row, which belongs to the delivery date only.
                orderTillDateCal = tempCal;

                orderTillDateStr = formatDateToString(tempCal.getTime(), getDayOfMonthSuffix(tempCal.get(Calendar.DAY_OF_MONTH)));
                orderTillDate.setText(orderTillDateStr);
                orderTillDate.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    orderTillDate.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
                } else {
                    orderTillDate.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                }
            }

            //updating the proceed button
            checkAllFields(false);
        }
    };

    /**
     * Passed to CustomTimePickerDialog.newInstance; every time pick arrives here and goes straight
     * to onTimeSelected.
     */
    private CustomTimePickerDialog.OnTimeSetListener addTimeListener = (context, view, hourOfDayToStart, minuteToStart, hourOfDayToEnd, minuteToEnd) -> onTimeSelected(context, view, hourOfDayToStart, minuteToStart, hourOfDayToEnd, minuteToEnd);


    /**
     * Three paths. In the delivery path, valid start values mean a range was picked, and start -1
     * means an exact time with the chosen value in the end parameters. In the cut-off path only
     * the end parameters are used. Each path rejects with a toast and returns before changing
     * state, and a successful pick ends in checkAllFields(false).
     */
    private void onTimeSelected(Context context, RadialPickerLayout view, int hourOfDayToStart, int minuteToStart, int hourOfDayToEnd, int minuteToEnd) {

        if (deliveryTimeSelection) {
            //callback for delivery start time

            if (hourOfDayToStart != -1 && minuteToStart != -1) {
                // The time is built by moving the delivery day to midnight and adding the picked
                // hours and minutes: 14 Mar with start 9 and 30 gives 14 Mar 09:30:00.
                // Milliseconds keep the current clock value.
                Calendar tempCal = Calendar.getInstance();
                if (deliveryDateCal != null)
                    tempCal.setTime(deliveryDateCal.getTime());
                tempCal.set(Calendar.HOUR_OF_DAY, 0);
                tempCal.set(Calendar.MINUTE, 0);
                tempCal.set(Calendar.SECOND, 0);
                tempCal.add(Calendar.HOUR_OF_DAY, hourOfDayToStart);
                tempCal.add(Calendar.MINUTE, minuteToStart);

                // A start time that has already passed is rejected. Example: picking 09:30 for
                // today when it is now 10:00.
                if (tempCal.getTime().getTime() < new Date().getTime()) {
                    Toast.makeText(FreeToolsAutoCollectOrderDetailsActivity.this, getFTString("delivery_time_after_present_time", R.string.delivery_time_after_present_time), Toast.LENGTH_SHORT).show();
                    return;
                }

                // When a cut-off time exists, it already carries the cut-off day, so the start is
                // compared with it. With only a cut-off date, the start is compared with that
                // date's midnight, or with the merged time if proceed ran earlier.
                if (deliveryDateCal != null) {
                    //comparing order till and delivery time
                    if (orderTillTimeCal != null && orderTillDateCal != null) {
                        //comparing with order till
                        if (tempCal.getTimeInMillis() < orderTillTimeCal.getTimeInMillis()) {
                            Toast.makeText(FreeToolsAutoCollectOrderDetailsActivity.this, getFTString("delivery_time_after_cut_off", R.string.delivery_time_after_cut_off), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (orderTillDateCal != null && tempCal.getTimeInMillis() < orderTillDateCal.getTimeInMillis()) {
                        Toast.makeText(FreeToolsAutoCollectOrderDetailsActivity.this, getFTString("delivery_time_after_cut_off", R.string.delivery_time_after_cut_off), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // This is start time
                deliveryStartTimeCal = tempCal;
                //getting milliseconds from both date and time
                if (deliveryDateCal != null) {
                    deliveryStartTimeCal.set(Calendar.YEAR, deliveryDateCal.get(Calendar.YEAR));
                    deliveryStartTimeCal.set(Calendar.MONTH, deliveryDateCal.get(Calendar.MONTH));
                    deliveryStartTimeCal.set(Calendar.DAY_OF_MONTH, deliveryDateCal.get(Calendar.DAY_OF_MONTH));

                    deliveryDateCal.set(Calendar.HOUR_OF_DAY, deliveryStartTimeCal.get(Calendar.HOUR_OF_DAY));
                    deliveryDateCal.set(Calendar.MINUTE, deliveryStartTimeCal.get(Calendar.MINUTE));
                }


                // For example, a start of 9 and 30 gives "9:30 AM".
                deliveryStartTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", deliveryStartTimeCal.getTime());

                //interim setting
                deliveryEndTimeCal = Calendar.getInstance();
                if (deliveryDateCal != null)
                    deliveryEndTimeCal.setTime(deliveryDateCal.getTime());
                deliveryEndTimeCal.set(Calendar.HOUR_OF_DAY, 0);
                deliveryEndTimeCal.set(Calendar.MINUTE, 0);
                deliveryEndTimeCal.set(Calendar.SECOND, 0);
                deliveryEndTimeCal.add(Calendar.HOUR_OF_DAY, hourOfDayToEnd);
                deliveryEndTimeCal.add(Calendar.MINUTE, minuteToEnd);

                if (deliveryDateCal != null) {
                    deliveryEndTimeCal.set(Calendar.YEAR, deliveryDateCal.get(Calendar.YEAR));
                    deliveryEndTimeCal.set(Calendar.MONTH, deliveryDateCal.get(Calendar.MONTH));
                    deliveryEndTimeCal.set(Calendar.DAY_OF_MONTH, deliveryDateCal.get(Calendar.DAY_OF_MONTH));
                }

                deliveryEndTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", deliveryEndTimeCal.getTime());

                // A range shows as "9:30 AM : 11:00 AM".
                deliveryTime.setText(deliveryStartTimeStr + " : " + deliveryEndTimeStr);
                deliveryTime.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    deliveryTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
                } else {
                    deliveryTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                }
            } else {
                //only time callback

                Calendar tempCal = Calendar.getInstance();
                if (deliveryDateCal != null)
                    tempCal.setTime(deliveryDateCal.getTime());
                tempCal.set(Calendar.HOUR_OF_DAY, 0);
                tempCal.set(Calendar.MINUTE, 0);
                tempCal.set(Calendar.SECOND, 0);
                tempCal.add(Calendar.HOUR_OF_DAY, hourOfDayToEnd);
                tempCal.add(Calendar.MINUTE, minuteToEnd);


                // Exact times get the same past-time and cut-off checks as range starts.
                if (tempCal.getTime().getTime() < new Date().getTime()) {
                    Toast.makeText(FreeToolsAutoCollectOrderDetailsActivity.this, getFTString("delivery_start_time_after_present_time", R.string.delivery_start_time_after_present_time), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (deliveryDateCal != null) {
                    //comparing order till and delivery time
                    if (orderTillTimeCal != null && orderTillDateCal != null) {
                        //comparing with order till
                        if (tempCal.getTimeInMillis() < orderTillTimeCal.getTimeInMillis()) {
                            Toast.makeText(FreeToolsAutoCollectOrderDetailsActivity.this, getFTString("delivery_time_after_cut_off", R.string.delivery_time_after_cut_off), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (orderTillDateCal != null && tempCal.getTimeInMillis() < orderTillDateCal.getTimeInMillis()) {
                        Toast.makeText(FreeToolsAutoCollectOrderDetailsActivity.this, getFTString("delivery_time_after_cut_off", R.string.delivery_time_after_cut_off), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                deliveryStartTimeCal = tempCal;
                if (deliveryDateCal != null) {
                    deliveryStartTimeCal.set(Calendar.YEAR, deliveryDateCal.get(Calendar.YEAR));
                    deliveryStartTimeCal.set(Calendar.MONTH, deliveryDateCal.get(Calendar.MONTH));
                    deliveryStartTimeCal.set(Calendar.DAY_OF_MONTH, deliveryDateCal.get(Calendar.DAY_OF_MONTH));

                    deliveryDateCal.set(Calendar.HOUR_OF_DAY, deliveryStartTimeCal.get(Calendar.HOUR_OF_DAY));
                    deliveryDateCal.set(Calendar.MINUTE, deliveryStartTimeCal.get(Calendar.MINUTE));
                }
                deliveryStartTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", deliveryStartTimeCal.getTime());

                // An exact pick clears any earlier end, so proceedToPreview passes a null end
                // time.
                deliveryEndTimeStr = "";
                deliveryEndTimeCal = null;

                deliveryTime.setText(deliveryStartTimeStr);
                deliveryTime.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    deliveryTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
                } else {
                    deliveryTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                }
            }
        } else {
            //callback for order till time

            Calendar tempCal = Calendar.getInstance();
            if (orderTillDateCal != null)
                tempCal.setTime(orderTillDateCal.getTime());
            tempCal.set(Calendar.HOUR_OF_DAY, 0);
            tempCal.set(Calendar.MINUTE, 0);
            tempCal.set(Calendar.SECOND, 0);
            tempCal.add(Calendar.HOUR_OF_DAY, hourOfDayToEnd);
            tempCal.add(Calendar.MINUTE, minuteToEnd);


            // A cut-off that has already passed is rejected.
            if (tempCal.getTime().getTime() < new Date().getTime()) {
                Toast.makeText(FreeToolsAutoCollectOrderDetailsActivity.this, getFTString("cut_off_time_after_present_time", R.string.cut_off_time_after_present_time), Toast.LENGTH_SHORT).show();
                return;
            }

            //getting delivery_day first

            if (deliveryDateCal != null) {
                if (deliveryStartTimeCal != null) {
                    deliveryStartTimeCal.set(Calendar.YEAR, deliveryDateCal.get(Calendar.YEAR));
                    deliveryStartTimeCal.set(Calendar.MONTH, deliveryDateCal.get(Calendar.MONTH));
                    deliveryStartTimeCal.set(Calendar.DAY_OF_MONTH, deliveryDateCal.get(Calendar.DAY_OF_MONTH));
                }

                if (deliveryEndTimeCal != null) {
                    deliveryEndTimeCal.set(Calendar.YEAR, deliveryDateCal.get(Calendar.YEAR));
                    deliveryEndTimeCal.set(Calendar.MONTH, deliveryDateCal.get(Calendar.MONTH));
                    deliveryEndTimeCal.set(Calendar.DAY_OF_MONTH, deliveryDateCal.get(Calendar.DAY_OF_MONTH));
                }
            }

            // The cut-off is checked against the latest delivery value that exists: the end if
            // there is a range, otherwise the start, otherwise deliveryDateCal. Example: delivery
            // 14 Mar 09:30–11:00 accepts a cut-off of 14 Mar 10:00 (10:00 is not after 11:00) and
            // rejects 11:30.
            if (orderTillDateCal != null) {
                // Checking with delivery dates
                if (deliveryEndTimeCal != null) {
                    // Comparing with Delivery End Time
                    if (tempCal.getTimeInMillis() > deliveryEndTimeCal.getTimeInMillis()) {
                        Toast.makeText(FreeToolsAutoCollectOrderDetailsActivity.this, getFTString("cut_off_time_before_delivery_end", R.string.cut_off_time_before_delivery_end), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (deliveryStartTimeCal != null) {
                    // Comparing with Delivery Start Time
                    if (tempCal.getTimeInMillis() > deliveryStartTimeCal.getTimeInMillis()) {
                        Toast.makeText(FreeToolsAutoCollectOrderDetailsActivity.this, getFTString("cut_off_time_before_delivery_start", R.string.cut_off_time_before_delivery_start), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (deliveryDateCal != null) {
                    // Comparing with Delivery Date Time
                    if (tempCal.getTimeInMillis() > deliveryDateCal.getTimeInMillis()) {
                        Toast.makeText(FreeToolsAutoCollectOrderDetailsActivity.this, getFTString("cut_off_time_before_delivery", R.string.cut_off_time_before_delivery), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } else {
                // pickOrderTillTime returns early when orderTillDateCal is null, so that entry
                // point does not reach this branch. If it is reached, only the toast is shown and
                // the time is still stored below.
                Toast.makeText(FreeToolsAutoCollectOrderDetailsActivity.this, getFTString("cut_off_date_before_time", R.string.cut_off_date_before_time), Toast.LENGTH_SHORT).show();
            }

            // The cut-off time view turns green to show it is set. It is later merged into
            // orderTillDateCal when proceed is pressed.
            orderTillTimeCal = tempCal;
            orderTillTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", orderTillTimeCal.getTime());
            orderTillTime.setText(orderTillTimeStr);
            orderTillTime.setBackgroundResource(R.drawable.green_border_bg_2_dp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                orderTillTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
            } else {
                orderTillTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
            }

        }
        // Refreshes the proceed button after any path that was not rejected.
        checkAllFields(false);
    }

    /**
     * Option 1 is today and 2 is tomorrow; both are checked against the cut-off date and stored
     * through setDate. Option 3 only highlights "other", because the date picker has already
     * stored the date. Any other value, such as the 0 used in onCreate, greys all three buttons
     * and leaves the stored date alone. A rejection returns before the final checkAllFields.
     */
    private void dateHandler(int option) {
        Calendar tempCal = null;
        switch (option) {
            case 1:// today

                // Today's check uses the current time: a cut-off on a later day rejects today,
                // while a cut-off on today itself is allowed.
                tempCal = Calendar.getInstance();
                // Checking with order till dates
                if (orderTillDateCal != null) {
                    boolean sameDayFlag = false;
                    if (orderTillDateCal.get(Calendar.DAY_OF_YEAR) == tempCal.get(Calendar.DAY_OF_YEAR) && orderTillDateCal.get(Calendar.YEAR) == tempCal.get(Calendar.YEAR)) {
                        sameDayFlag = true;
                    } else {
                        sameDayFlag = false;
                    }
                    if (sameDayFlag) {
                        // Both dates are same
                    } else {
                        if (orderTillDateCal.getTimeInMillis() > tempCal.getTimeInMillis()) {
                            Toast.makeText(FreeToolsAutoCollectOrderDetailsActivity.this, getFTString("delivery_date_after_cut_off", R.string.delivery_date_after_cut_off), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                //setting delivery date to today
                setDate(tempCal.get(Calendar.YEAR), tempCal.get(Calendar.MONTH), tempCal.get(Calendar.DAY_OF_MONTH));
                today.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                tomorrow.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
                other.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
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
            case 2://tomorrow
                tempCal = Calendar.getInstance();
                // Calendar.add rolls larger fields over, so on 31 Dec this gives 1 Jan of the next
                // year.
                tempCal.add(Calendar.DAY_OF_YEAR, 1);
                // Checking with order till dates
                if (orderTillDateCal != null) {
                    boolean sameDayFlag = false;
                    if (orderTillDateCal.get(Calendar.DAY_OF_YEAR) == tempCal.get(Calendar.DAY_OF_YEAR) && orderTillDateCal.get(Calendar.YEAR) == tempCal.get(Calendar.YEAR)) {
                        sameDayFlag = true;
                    } else {
                        sameDayFlag = false;
                    }
                    if (sameDayFlag) {
                        // Both dates are same
                    } else {
                        if (orderTillDateCal.getTimeInMillis() > tempCal.getTimeInMillis()) {
                            Toast.makeText(FreeToolsAutoCollectOrderDetailsActivity.this, getFTString("delivery_date_after_cut_off", R.string.delivery_date_after_cut_off), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                //setting delivery date to tomorrow
                setDate(tempCal.get(Calendar.YEAR), tempCal.get(Calendar.MONTH), tempCal.get(Calendar.DAY_OF_MONTH));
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
            case 3://other is selected
                //date is set by the date picker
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
                //set all to unclicked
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
                break;

        }
        // Runs after every accepted option, so the proceed button matches the current delivery
        // date and time.
        checkAllFields(false);
    }

    /**
     * Binds the main views, wires each click handler, and fills the notes, place and address
     * fields from preferences. onCreate calls it before setFTStrings, which sets text on views
     * bound here.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(view -> goBack(view));
        toolbarTitle = findViewById(R.id.toolbar_title);
        today = findViewById(R.id.today);
        tomorrow = findViewById(R.id.tomorrow);
        other = findViewById(R.id.other);
        deliveryDate = findViewById(R.id.deliveryDate);
        deliveryDateDivider = findViewById(R.id.deliveryDateDivider);
        deliveryTime = findViewById(R.id.deliveryTime);
        timeRange = findViewById(R.id.timeRange);
        orderTillTime = findViewById(R.id.orderTillTime);
        orderTillDate = findViewById(R.id.orderTillDate);
        homeDelivery = findViewById(R.id.homeDelivery);
        pickUp = findViewById(R.id.pickUp);
        additionalComments = findViewById(R.id.additionalComments);
        saveForNextTime = findViewById(R.id.saveForNextTime);
        bottomView = findViewById(R.id.bottom_view);
        pickUpLayout = findViewById(R.id.pickUpLayout);
        buttonDivider = findViewById(R.id.button_divider);
        residenceHeader = findViewById(R.id.residenceHeader);
        residenceName = findViewById(R.id.residenceName);
        addressHeader = findViewById(R.id.addressHeader);
        address = findViewById(R.id.address);
        proceed = findViewById(R.id.proceed);

        // The pick-up section stays hidden until togglePickUp turns it on.
        pickUpLayout.setVisibility(View.GONE);

        saveForNextTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
        saveForNextTime.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
        saveForNextTimeToggle = true;

        // Notes saved earlier through the save-for-next-time option are filled back in.
        if (preferences.getFreeToolsAutoCollectNotes() != null && preferences.getFreeToolsAutoCollectNotes().length() > 0) {
            additionalComments.setText(preferences.getFreeToolsAutoCollectNotes());
        }

        saveForNextTime.setOnClickListener(view -> toggleSaveForNextTime(view));
        timeRange.setOnClickListener(view -> toggleTimeRange(view));
        deliveryTime.setOnClickListener(view -> pickDeliveryTime(view));
        homeDelivery.setOnClickListener(view -> toggleHomeDelivery(view));
        pickUp.setOnClickListener(view -> togglePickUp(view));
        today.setOnClickListener(view -> selectToday(view));
        tomorrow.setOnClickListener(view -> selectTomorrow(view));
        other.setOnClickListener(view -> selectOtherDate(view));
        orderTillTime.setOnClickListener(view -> pickOrderTillTime(view));
        orderTillDate.setOnClickListener(view -> pickOrderTillDate(view));
        proceed.setOnClickListener(view -> proceedToPreview(view));

        // Logs the stored door number and block address as they are before the fields are filled.
        CustomLog.e("Jordan >>>", "preferences.getUserDoorNo() : " + preferences.getUserDoorNo());
        CustomLog.e("Jordan >>>", "preferences.getUserBlockAddress() : " + preferences.getUserBlockAddress());


        //populating address;
        if (preferences.getApartmentData() != null && preferences.getApartmentData().getHubType() != null && preferences.getApartmentData().getHubType().equalsIgnoreCase("apartment")) {

            //Apartment was selected before
            residenceHeader.setText(getFTString("what_s_your_apartment", R.string.what_s_your_apartment));
            residenceName.setText(preferences.getApartmentData().getHubName());

            addressHeader.setText(getFTString("what_s_your_block", R.string.what_s_your_block));
            if (preferences.getUserDoorNo() != null && preferences.getUserBlockAddress() != null) {
                // The address is rebuilt as "door, block", which proceedToPreview splits again on
                // the comma when it saves.
                address.setText(preferences.getUserDoorNo() + ", " + preferences.getUserBlockAddress());
            } else if (preferences.getUserDoorNo() != null) {
                address.setText(preferences.getUserDoorNo());
            } else {
                //Nothing previously entered
            }
        } else {

            //Hub Name was entered before
            if (preferences.getUserDoorNo() != null && preferences.getUserDoorNo().length() > 0) {

                residenceHeader.setText(getFTString("ftsmd_what_s_your_locality_name", R.string.ftsmd_what_s_your_locality_name));
                if (preferences.getApartmentName() != null) {
                    residenceName.setText(preferences.getApartmentName());
                }

                addressHeader.setText(getFTString("ftsmd_door_no", R.string.ftsmd_door_no));
                if (preferences.getUserBlockAddress() != null && preferences.getUserBlockAddress().length() > 0) {
                    address.setText(preferences.getUserDoorNo() + ", " + preferences.getUserBlockAddress());
                } else if (preferences.getUserDoorNo() != null) {
                    address.setText(preferences.getUserDoorNo());
                } else {
                    //Nothing previously entered
                }
            } else {

                //Nothing previously entered
            }
        }

        // The hint shows only while the place field is empty.
        residenceName.setHint(getFTString("ex_mg_road", R.string.ex_mg_road));
    }

    /**
     * The suffix is quoted as a literal in the pattern: the 3rd of January with "rd" gives the
     * pattern "dd'rd' MMM" and the text "03rd Jan". The month name follows the default locale. Any
     * formatting exception is logged and null is returned.
     */
    private String formatDateToString(Date date, String suffix) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd'" + suffix + "' MMM");
            return dateFormat.format(date);
        } catch (Exception e) {
            CustomLog.e("Jordan >>>", "Exception formatting date : " + e);
            return null;
        }
    }

    /**
     * The date must be strictly later than now; a date equal to now gives false. Any exception,
     * such as from a null date, also gives false.
     */
    private Boolean isDateAfter(Date date) {
        // returns true if the given date is after current date
        try {
            // current date
            Date currentDate = new Date();

            if (date.getTime() > currentDate.getTime()) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Binds the remaining header and message views, then sets each label and hint through
     * getFTString with a string key and a matching resource id.
     */
    private void setFTStrings() {
        deliveryDetailsHeader = findViewById(R.id.deliveryDetailsHeader);
        deliveryDetailsMsg = findViewById(R.id.deliveryDetailsMsg);
        deliveryTimeHeader = findViewById(R.id.deliveryTimeHeader);
        cutOffTimeHeader = findViewById(R.id.cutOffTimeHeader);
        additionalNotesHeader = findViewById(R.id.additionalNotesHeader);
        pickUpDetailsHeader = findViewById(R.id.pickUpDetailsHeader);
        pickUpDetailsMsg = findViewById(R.id.pickUpDetailsMsg);
        deliveryVia = findViewById(R.id.deliveryVia);

        setToolBarTitle(getFTString("ftsmd_other_details", R.string.ftsmd_other_details));
        deliveryDetailsHeader.setText(getFTString("ftsmd_delivery_details", R.string.ftsmd_delivery_details));
        deliveryTimeHeader.setText(getFTString("ftsmd_delivery_time", R.string.ftsmd_delivery_time));
        // The first prompt on the deliveryTime view; toggleTimeRange and onTimeSelected replace it
        // later.
        deliveryTime.setText(getFTString("ftsmd_delivery_time", R.string.ftsmd_delivery_time));
        cutOffTimeHeader.setText(getFTString("ftsmd_cutoff_time_header", R.string.ftsmd_cutoff_time_header));
        deliveryVia.setText(getFTString("ftsmd_delivery_will_be_through", R.string.ftsmd_delivery_will_be_through));
        homeDelivery.setText(getFTString("ftlsdd_home_delivery", R.string.ftlsdd_home_delivery));
        pickUp.setText(getFTString("ftlsdd_pick_up", R.string.ftlsdd_pick_up));
        pickUpDetailsHeader.setText(getFTString("ftlsdd_pick_up_details", R.string.ftlsdd_pick_up_details));
        pickUpDetailsMsg.setText(getFTString("ftlsdd_pick_up_details_msg", R.string.ftlsdd_pick_up_details_msg));

        // Placeholder labels for the cut-off buttons, replaced when a value is picked.
        orderTillDate.setText(getFTString("ftsmd_date", R.string.ftsmd_date));
        orderTillTime.setText(getFTString("ftsmd_time", R.string.ftsmd_time));
        timeRange.setText(getFTString("ftsmd_delivery_time_range", R.string.ftsmd_delivery_time_range));
        deliveryDetailsMsg.setText(getFTString("ftsmd_all_food_items_will_be_delivered", R.string.ftsmd_all_food_items_will_be_delivered));

        today.setText(getFTString("ftoad_today", R.string.ftoad_today));
        tomorrow.setText(getFTString("ftoad_tomorrow", R.string.ftoad_tomorrow));
        other.setText(getFTString("ftoad_other", R.string.ftoad_other));
        // These headers are also set in findViews, which onCreate runs before this method.
        addressHeader.setText(getFTString("ftsmd_door_no", R.string.ftsmd_door_no));
        residenceHeader.setText(getFTString("ftsmd_what_s_your_locality_name", R.string.ftsmd_what_s_your_locality_name));
        additionalNotesHeader.setText(getFTString("ftdmd_additional_notes", R.string.ftdmd_additional_notes));
        additionalComments.setHint(getFTString("ftsmd_notes_msg", R.string.ftsmd_notes_msg));
        saveForNextTime.setText(getFTString("ftsmd_save_for_next_time", R.string.ftsmd_save_for_next_time));
        address.setHint(getFTString("ftlsdd_pickup_address_hint", R.string.ftlsdd_pickup_address_hint));
        proceed.setText(getFTString("ftoad_proceed", R.string.ftoad_proceed));
    }

    /**
     * Displays time picker.
     *
     * @param forRange true if a start and end time are to be picked
     */
    private void showTimePickerDialog(boolean forRange) {
        Calendar cal = Calendar.getInstance();
        CustomTimePickerDialog tpd = CustomTimePickerDialog.newInstance(addTimeListener, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false, forRange, FreeToolsAutoCollectOrderDetailsActivity.this);
        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        tpd.show(getFragmentManager(), "Timepickerdialog");
    }

    /**************
     * Function to check for all fields that are to be set
     * changes the color of proceed button accordingly
     * @param showError true if we need to show error for successfull proceed else flase
     * @return if validation is successfull then true
     ***************/
    public Boolean checkAllFields(Boolean showError) {

        // The delivery date is checked before the time, so with neither set only the date toast is
        // shown.
        Boolean timeAndDateFields = false;//true if time and date fields are clear
        if(deliveryDateCal == null){
            //delivery date is not set
            if(showError)
                Toast.makeText(this, getFTString("select_date_for_delivery", R.string.select_date_for_delivery),Toast.LENGTH_SHORT).show();
            timeAndDateFields = false;
        } else if (deliveryStartTimeCal == null) {
                //delivery time is not set
            if (showError)
                Toast.makeText(this, getFTString("select_time_for_delivery", R.string.select_time_for_delivery), Toast.LENGTH_SHORT).show();
            timeAndDateFields = false;
        } else {
            timeAndDateFields = true;
        }

        if(timeAndDateFields){
            proceed.setAlpha(1.0f);
            return true;
        }else {
            proceed.setAlpha(0.4f);
            return false;
        }
    }

    /**
     * Returns the suffix to be added to a day of month.
     * any date -> 11th Jan , ni this 'th' is the suffix
     *
     * @param day day of month
     * @return String suffix, empty if day is not within 1 to 31
     */
    public String getDayOfMonthSuffix(final int day) {
        if (day < 1 || day > 31) {
            return "";
        } else if (day >= 11 && day <= 13) {
            return "th";
        } else {
            int mod = day % 10;
            switch (mod) {
                case 1:
                    return "st";
                case 2:
                    return "nd";
                case 3:
                    return "rd";
                default:
                    return "th";
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started from here returns result code -113, the same code is set for this
        // screen's caller and this screen closes, so the code passes back up the chain of screens.
        if (resultCode == -113) {
            setResult(-113);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //first setting views then calling dateHandler(0) to clear all focus on all date click listners
        setContentView(R.layout.free_tools_auto_collect_order_details_activity);

        // The selected items must come in the "SelectedItems" extra. Without it a toast is shown
        // and finish is called; finish only schedules the close, so the setup below still runs
        // with a null list.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra("SelectedItems")) {
            freeToolsPostMenuItemRequestDataArrayList = getIntent().getParcelableArrayListExtra("SelectedItems");
        } else {
            Toast.makeText(this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            finish();
        }

        findViews();
        setFTStrings();
        // dateHandler(0) takes the default branch: all three date buttons are greyed and
        // checkAllFields dims proceed to 0.4, since no date is set yet.
        dateHandler(0);
    }

    /**
     * Sets the delivery date to midnight of the given day and updates its label. If a start time
     * already exists, it is moved onto this day and its hour and minute are copied back, so
     * deliveryDateCal again holds the delivery start moment, as onDateSetListener keeps it.
     */
    public void setDate(int year, int monthOfYear, int dayOfMonth) {
        deliveryDateCal = Calendar.getInstance();
        deliveryDateCal.set(Calendar.YEAR, year);
        deliveryDateCal.set(Calendar.MONTH, monthOfYear);
        deliveryDateCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        deliveryDateCal.set(Calendar.HOUR_OF_DAY, 0);
        deliveryDateCal.set(Calendar.MINUTE, 0);

        deliveryDateStr = formatDateToString(deliveryDateCal.getTime(), getDayOfMonthSuffix(deliveryDateCal.get(Calendar.DAY_OF_MONTH)));
        deliveryDate.setText(deliveryDateStr);
        deliveryDate.setVisibility(View.VISIBLE);
        deliveryDateDivider.setVisibility(View.VISIBLE);

        if(deliveryStartTimeCal!=null)
        {
            deliveryStartTimeCal.set(Calendar.YEAR,deliveryDateCal.get(Calendar.YEAR));
            deliveryStartTimeCal.set(Calendar.MONTH,deliveryDateCal.get(Calendar.MONTH));
            deliveryStartTimeCal.set(Calendar.DAY_OF_MONTH,deliveryDateCal.get(Calendar.DAY_OF_MONTH));

            deliveryDateCal.set(Calendar.HOUR_OF_DAY, deliveryStartTimeCal.get(Calendar.HOUR_OF_DAY));
            deliveryDateCal.set(Calendar.MINUTE, deliveryStartTimeCal.get(Calendar.MINUTE));
        }

        checkAllFields(false);
    }
}
