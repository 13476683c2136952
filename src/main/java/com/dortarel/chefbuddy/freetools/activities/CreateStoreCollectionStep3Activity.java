/*
 * Lets a user choose when a store collection can be ordered (which days, a time window, an
 * advance-notice period and an active or inactive status) and sends the choices to the server as
 * an update of an existing collection. The choices are kept in fields: weekday indices, custom
 * date ranges with their display labels, two time calendars and a notice unit. Every change ends
 * in enableDisableProceed, which runs checkAllFields silently to dim or light the Proceed button.
 * Proceed runs checkAllFields with toasts, then updateCollection, which sends the body from
 * buildPostObject and shows the outcome in a bottom sheet or finishes the screen. In the edit
 * flow, setPreEnteredData first fills the form from the parcel in the intent. Custom dates go
 * through a chooser sheet and then a MaterialDatePicker whose RangeValidator blocks days already
 * added.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.util.Pair;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionDate;
import com.dortarel.chefbuddy.retrofit.pojo.CollectionTime;
import com.dortarel.chefbuddy.retrofit.pojo.DayRange;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollection;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionDate;
import com.dortarel.chefbuddy.retrofit.pojo.StoreCollectionPostData;
import com.dortarel.chefbuddy.retrofit.pojo.TimeRange;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.CustomTimePickerDialog;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.RadialPickerLayout;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * navigator, preferences, mContext, getFTString, trackFreeToolsEvent, getHeaderMap and the toolbar
 * helpers come from BaseActivity. Everything declared here is screen state that the mode switches
 * below reset or fill.
 */
public class CreateStoreCollectionStep3Activity extends BaseActivity {
    /**
     * The collection data passed in through the intent. updateCollection takes the collection id
     * from it. buildPostObject falls back to its stored times when no time is picked on this
     * screen.
     */
    private StoreCollectionPostData storeCollectionPostData;
    private TextView stepNumText, timingTitle, timingSubTitle, selectDaysTitle, collectionTimeSubTitle,
            allDaysText, daysOfWeekText, customDatesText, dateRangeText, sun, mon, tue, wed,
            thu, fri, sat, collectionTimeTitle, timeText, noticeTimeTitle, noticeTimeSubTitle, minutesText,
            hoursText, daysText;
    private View underline, sheetView, createdSheetView;
    private EditText noticeTimeEditText;
    /**
     * Chosen weekday indices, 0 for Sunday through 6 for Saturday as mapped by getDaysTextFromInt.
     * When it holds any entry it wins over dayRangeList in buildPostObject.
     */
    private List<Integer> selectedDaysOfWeekList = new ArrayList<>();
    /**
     * Display labels of the custom dates. Each pick adds one label alongside its entry in
     * dayRangeList. The labels are used only to build the text in dateRangeText.
     */
    private List<String> selectedCustomDates = new ArrayList<>();
    /**
     * Custom dates as yyyy-MM-dd start and end strings. A single day has equal start and end, and
     * setPreEnteredData and limitRange test for that.
     */
    private List<DayRange> dayRangeList = new ArrayList<>();
    private LinearLayout daysOfWeekLayout, customDateSelectedLayout, noticeTimeEditTextLayout, timeUnitLayout;
    /**
     * Notice unit: -1 means none picked, 0 minutes, 1 hours, 2 days. checkAllFields fails while it
     * is -1.
     */
    private int selectedTimeUnit = -1;
    /**
     * The picked time window, each held as today's date at the chosen hour and minute. The end
     * calendar and string stay empty after a single-time pick.
     */
    private Calendar deliveryStartTimeCal = null, deliveryEndTimeCal = null;
    private String deliveryStartTimeStr = "", deliveryEndTimeStr = "";
    private Button proceed;
    private TextView clearCustomDates, addMoreCustomDates;
    /**
     * bottomSheetDialog asks whether to add one date or a range. createdDialog shows the save
     * outcome. Both are built once in onCreate.
     */
    private BottomSheetDialog bottomSheetDialog, createdDialog;
    private MaterialDatePicker.Builder rangeBuilder;
    private MaterialDatePicker materialDatePicker;
    private MaterialDatePicker singleDatePicker;
    private SwitchCompat availableSwitch;
    private TextView availableText, collectionStatusTitle, collectionStatusSubTitle;
    private TextView descText, titleText, close;
    /**
     * isCreateSuccess decides what the outcome sheet's close button does. isEditFlow and
     * isLoginFlow come from intent extras. isLoginFlow only picks the ftue_ prefixed analytics
     * names.
     */
    private boolean isEditFlow, isLoginFlow, isCreateSuccess;
    /**
     * Analytics events across this screen are sent only when the intent sets this.
     */
    private boolean createFlow=false;

    /**
     * Forwards the picker's start and end hour and minute to onTimeSet.
     */
    private CustomTimePickerDialog.OnTimeSetListener addTimeListener =
            (context, layout, hourOfDayStart, minuteStart, hourOfDayEnd, minuteEnd) -> onTimeSet(context, layout, hourOfDayStart, minuteStart, hourOfDayEnd, minuteEnd);


    /**
     * Closes the date-mode chooser before the picker opens, so the two are not stacked.
     */
    private void showSingleDatePicker(View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        initializeSingleDatePicker();
    }

    /**
     * Same as showSingleDatePicker, but it opens the range picker.
     */
    private void showDateRangePicker(View view) {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        initializeDateRangePicker();
    }

    /**
     * When isCreateSuccess is false (the limit-exceeded case), close only hides the sheet and the
     * user stays on this screen. After a successful create it also opens the landing screen and
     * finishes with the same result code that back press uses.
     */
    private void onCreatedSheetCloseClicked(View view) {
        if (!isCreateSuccess) {
            if (createdDialog != null && createdSheetView != null) {
                createdDialog.dismiss();
            }
        } else {
            // Success so go to landing page
            if (createdDialog != null && createdSheetView != null) {
                createdDialog.dismiss();
            }
            navigator.gotoFreeToolsNewLandingActivity(1);
            setResult(-113);
            finish();
        }
    }

    /**
     * The picker's selection is a pair of UTC-midnight milliseconds. Formatting with a UTC
     * formatter keeps the calendar day the user tapped, where the device zone could move it by
     * one. Each pick appends a new range rather than replacing one, and the picker's header text
     * becomes its label.
     */
    private void onDateRangeSelected(Object selection) {
        Pair<Long, Long> selectedDates = (Pair<Long, Long>) materialDatePicker.getSelection();
        final Pair<Date, Date> rangeDate =
                new Pair<>(new Date(selectedDates.first), new Date(selectedDates.second));
        final Date startDate = rangeDate.first;
        final Date endDate = rangeDate.second;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        DayRange dayRange = new DayRange();
        dayRange.setStartDate(inputFormat.format(startDate));
        dayRange.setEndDate(inputFormat.format(endDate));
        dayRangeList.add(dayRange);
        setSelectedView(customDatesText);
        customDateSelectedLayout.setVisibility(View.VISIBLE);
        // The label is the picker's own header text, so it matches what the user saw in the
        // dialog.
        selectedCustomDates.add(materialDatePicker.getHeaderText());
        setCustomDatesText();
    }

    /**
     * Works like onDateRangeSelected for one day. Start and end get the same yyyy-MM-dd string,
     * which marks the entry as a single date for setPreEnteredData and limitRange. The UTC
     * formatter gives the UTC day of the picked millis, which is the tapped day.
     */
    private void onSingleDateSelected(Object selection) {
        final Calendar c = Calendar.getInstance();
        final Long dateSelected = (Long) selection;
        c.setTimeInMillis(dateSelected);
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        DayRange dayRange = new DayRange();
        dayRange.setStartDate(inputFormat.format(c.getTime()));
        dayRange.setEndDate(inputFormat.format(c.getTime()));
        dayRangeList.add(dayRange);
        setSelectedView(customDatesText);
        customDateSelectedLayout.setVisibility(View.VISIBLE);
        // The label comes from singleDatePicker, which initializeSingleDatePicker builds before
        // showing it.
        selectedCustomDates.add(singleDatePicker.getHeaderText());
        setCustomDatesText();
    }

    /**
     * A start hour and minute of -1 mean the picker returned only one time, carried in the end
     * arguments. That time is stored as the start and the end is cleared. Each calendar is reset
     * to today's midnight before the hours and minutes are added. For example, start 9,30 and end
     * 17,0 give the text 9:30 AM - 5:00 PM with the pattern h:mm a.
     */
    private void onTimeSet(Context context, RadialPickerLayout timePickerDialog, int hourOfDayStart, int minuteStart,
                           int hourOfDayEnd, int minuteEnd) {
        if (hourOfDayStart != -1 && minuteStart != -1) {
            final Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.add(Calendar.HOUR_OF_DAY, hourOfDayStart);
            calendar.add(Calendar.MINUTE, minuteStart);
            deliveryStartTimeCal = calendar;
            // The string is only for display; buildPostObject formats the calendar itself again as
            // HH:mm:ss.
            deliveryStartTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", deliveryStartTimeCal.getTime());
            deliveryEndTimeCal = Calendar.getInstance();
            deliveryEndTimeCal.set(Calendar.HOUR_OF_DAY, 0);
            deliveryEndTimeCal.set(Calendar.MINUTE, 0);
            deliveryEndTimeCal.set(Calendar.SECOND, 0);
            deliveryEndTimeCal.add(Calendar.HOUR_OF_DAY, hourOfDayEnd);
            deliveryEndTimeCal.add(Calendar.MINUTE, minuteEnd);
            deliveryEndTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", deliveryEndTimeCal.getTime());
            timeText.setText(deliveryStartTimeStr + " - " + deliveryEndTimeStr);
            timeText.setBackgroundResource(R.drawable.red_fill_border_2_dp);
            // getColor with a theme argument exists only from API 23 (M), so older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timeText.setTextColor(getResources().getColor(R.color.primary, null));
            } else {
                timeText.setTextColor(getResources().getColor(R.color.primary));
            }
        } else {
            // Single-time case: the time in the end arguments becomes the start.
            final Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.add(Calendar.HOUR_OF_DAY, hourOfDayEnd);
            calendar.add(Calendar.MINUTE, minuteEnd);
            deliveryStartTimeCal = calendar;
            deliveryStartTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", deliveryStartTimeCal.getTime());
            // Clearing the end makes buildPostObject fall back to any end time in the incoming
            // data.
            deliveryEndTimeStr = "";
            deliveryEndTimeCal = null;

            timeText.setText(deliveryStartTimeStr);
            timeText.setBackgroundResource(R.drawable.red_fill_border_2_dp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timeText.setTextColor(getResources().getColor(R.color.primary, null));
            } else {
                timeText.setTextColor(getResources().getColor(R.color.primary));
            }
        }
        // The new text replaces the select_time prompt, so checkAllFields now counts the time as
        // set.
        enableDisableProceed();

    }

    private void onAllDaysClicked(View view) {
        setSelectedDays(0);
    }

    /**
     * Validates with toasts first. The server call only runs when every check passes.
     */
    private void onProceedClicked(View view) {
        if (checkAllFields(true)) {
            updateCollection();
        }
    }

    private void onDaysOfWeekClicked(View view) {
        setSelectedDays(1);
    }

    private void onCustomDatesClicked(View view) {
        setSelectedDays(2);
    }

    private void onMinutesUnitClicked(View view) {
        setSelectedTimeUnit(0);
    }

    private void onHoursUnitClicked(View view) {
        setSelectedTimeUnit(1);
    }

    /**
     * Builds a new request body from the current screen state. The incoming
     * this.storeCollectionPostData is only read, as the source of times to keep when none was
     * picked here.
     */
    private StoreCollectionPostData buildPostObject() {
        StoreCollectionPostData storeCollectionPostData = new StoreCollectionPostData();
        StoreCollection storeCollection = new StoreCollection();
        StoreCollectionDate storeCollectionDate = new StoreCollectionDate();
        CollectionDate collectionDate = new CollectionDate();
        CollectionTime collectionTime = new CollectionTime();
        TimeRange timeRange = new TimeRange();

        // Weekdays win when both lists hold entries, and the other field is sent as null. When
        // both are empty neither is set, but checkAllFields stops Proceed before that can be sent.
        if (selectedDaysOfWeekList != null && !selectedDaysOfWeekList.isEmpty()) {
            collectionDate.setDaysOfWeek(selectedDaysOfWeekList);
            collectionDate.setDayRanges(null);
        } else if (dayRangeList != null && !dayRangeList.isEmpty()) {
            collectionDate.setDayRanges(dayRangeList);
            collectionDate.setDaysOfWeek(null);
        }
        // Times are sent as HH:mm:ss strings from getUTCTimeFromDate. With no new pick (the edit
        // flow before the picker is used), the incoming start time is sent back unchanged.
        if (deliveryStartTimeCal != null && deliveryStartTimeCal.getTime() != null) {
            timeRange.setStartTime(getUTCTimeFromDate(deliveryStartTimeCal.getTime()));
        } else {
            // Every level of the incoming data is checked for null. If any level is missing, the
            // start time is left unset.
            if (this.storeCollectionPostData != null && this.storeCollectionPostData.getCollection() != null&&
                    this.storeCollectionPostData.getCollection().getStoreCollectionDate() != null&&
                    this.storeCollectionPostData.getCollection().getStoreCollectionDate().getCollectionTime() != null&&
                    this.storeCollectionPostData.getCollection().getStoreCollectionDate().getCollectionTime().getTimeRange() != null) {
                timeRange.setStartTime(this.storeCollectionPostData.getCollection().getStoreCollectionDate().getCollectionTime().getTimeRange().getStartTime());
            }
        }
        // deliveryEndTimeCal is also null after a single-time pick, so this branch then copies any
        // end time from the incoming data.
        if (deliveryEndTimeCal != null && deliveryEndTimeCal.getTime() != null) {
            timeRange.setEndTime(getUTCTimeFromDate(deliveryEndTimeCal.getTime()));
        } else {
            if (this.storeCollectionPostData != null && this.storeCollectionPostData.getCollection() != null &&
                    this.storeCollectionPostData.getCollection().getStoreCollectionDate() != null&&
                    this.storeCollectionPostData.getCollection().getStoreCollectionDate().getCollectionTime() != null&&
                    this.storeCollectionPostData.getCollection().getStoreCollectionDate().getCollectionTime().getTimeRange() != null) {
                timeRange.setEndTime(this.storeCollectionPostData.getCollection().getStoreCollectionDate().getCollectionTime().getTimeRange().getEndTime());
            }
        }
        collectionTime.setTimeRange(timeRange);
        // Nesting matches the request shape: collection, then collection date holding both the
        // date rule and the time range.
        storeCollectionDate.setCollectionDate(collectionDate);
        storeCollectionDate.setCollectionTime(collectionTime);
        storeCollection.setStoreCollectionDate(storeCollectionDate);
        // The status is the literal ACTIVE or INACTIVE. setPreEnteredData reads it back with the
        // same string.
        if(availableSwitch.isChecked()) {
            storeCollection.setStatus("ACTIVE");
        } else {
            storeCollection.setStatus("INACTIVE");
        }

        // Converts the typed number with the chosen unit; for example, 3 with hours gives 180
        // minutes.
        storeCollection.setNoticeMins(getNoticeTimeInMinutes(noticeTimeEditText.getText().toString()));
        storeCollectionPostData.setCollection(storeCollection);

        return storeCollectionPostData;
    }

    /**
     * Runs every check even after one fails, so with showToast true one tap can queue several
     * toasts. enableDisableProceed passes false to only update the button look.
     */
    private Boolean checkAllFields(Boolean showToast) {
        Boolean success = true;
        // Either a weekday list or a custom date list satisfies the day check. All days counts
        // because it fills the weekday list with 0 to 6.
        if (selectedDaysOfWeekList.isEmpty() && dayRangeList.isEmpty()) {
            success = false;
            if (showToast) {
                Toast.makeText(this, getFTString("please_select_days", R.string.please_select_days), Toast.LENGTH_SHORT).show();
            }
        }
        // The time counts as unset while timeText still shows the localized select_time prompt,
        // which onCreate sets in the create flow.
        if (timeText.getText().toString().equals(getFTString("select_time", R.string.select_time))) {
            success = false;
            if (showToast) {
                Toast.makeText(this, getFTString("please_select_order_time_window", R.string.please_select_order_time_window), Toast.LENGTH_SHORT).show();
            }
        }

        // Only emptiness is checked here. getNoticeTimeInMinutes later parses the text with
        // Integer.valueOf.
        if (noticeTimeEditText.getText().toString() == null || noticeTimeEditText.getText().toString().isEmpty()) {
            success = false;
            if (showToast) {
                Toast.makeText(this, getFTString("please_select_notice", R.string.please_select_notice), Toast.LENGTH_SHORT).show();
            }
        }
        // Reuses the notice message from the empty-field check, so a missing unit and a missing
        // number look the same to the user.
        if (selectedTimeUnit == -1) {
            success = false;
            if (showToast) {
                Toast.makeText(this, getFTString("please_select_notice", R.string.please_select_notice), Toast.LENGTH_SHORT).show();
            }
        }
        return success;
    }

    /**
     * Removes every custom date and unmarks all three day-mode buttons, so no mode is selected
     * until the user picks one again. dateRangeText keeps its old text, but its layout is hidden.
     */
    private void clearSelectedCustomDates() {
        dayRangeList.clear();
        selectedCustomDates.clear();
        setUnSelectedView(allDaysText);
        setUnSelectedView(daysOfWeekText);
        setUnSelectedView(customDatesText);
        customDateSelectedLayout.setVisibility(View.GONE);
        enableDisableProceed();
    }

    private void onDaysUnitClicked(View view) {
        setSelectedTimeUnit(2);
    }

    /**
     * The button stays clickable at either alpha. The dim look is only a hint, and
     * onProceedClicked checks again with toasts.
     */
    private void enableDisableProceed() {
        if (checkAllFields(false)) {
            proceed.setAlpha(1f);
        } else {
            proceed.setAlpha(0.4f);
        }
    }

    private void onTimeTextClicked(View view) {
        showTimePickerDialog(true);
    }

    /**
     * Binds views and sets the starting visibility. The weekday row and the custom-date area stay
     * hidden until a day mode shows them.
     */
    private void findViews() {
        stepNumText = (TextView) findViewById(R.id.stepNumText);
        timingTitle = (TextView) findViewById(R.id.timingTitle);
        timingSubTitle = (TextView) findViewById(R.id.timingSubTitle);
        selectDaysTitle = (TextView) findViewById(R.id.selectDaysTitle);
        collectionTimeSubTitle = (TextView) findViewById(R.id.collectionTimeSubTitle);
        allDaysText = (TextView) findViewById(R.id.allDaysText);
        daysOfWeekText = (TextView) findViewById(R.id.daysOfWeekText);
        customDatesText = (TextView) findViewById(R.id.customDatesText);
        dateRangeText = (TextView) findViewById(R.id.dateRangeText);
        daysOfWeekLayout = (LinearLayout) findViewById(R.id.daysOfWeekLayout);
        customDateSelectedLayout = (LinearLayout) findViewById(R.id.customDateSelectedLayout);
        sun = (TextView) findViewById(R.id.sun);
        mon = (TextView) findViewById(R.id.mon);
        tue = (TextView) findViewById(R.id.tue);
        wed = (TextView) findViewById(R.id.wed);
        thu = (TextView) findViewById(R.id.thu);
        fri = (TextView) findViewById(R.id.fri);
        sat = (TextView) findViewById(R.id.sat);
        collectionTimeTitle = (TextView) findViewById(R.id.collectionTimeTitle);
        timeText = (TextView) findViewById(R.id.timeText);
        noticeTimeTitle = (TextView) findViewById(R.id.noticeTimeTitle);
        noticeTimeSubTitle = (TextView) findViewById(R.id.noticeTimeSubTitle);
        noticeTimeEditTextLayout = (LinearLayout) findViewById(R.id.noticeTimeEditTextLayout);
        noticeTimeEditText = (EditText) findViewById(R.id.noticeTimeEditText);
        underline = findViewById(R.id.underline);
        timeUnitLayout = (LinearLayout) findViewById(R.id.timeUnitLayout);
        minutesText = (TextView) findViewById(R.id.minutesText);
        hoursText = (TextView) findViewById(R.id.hoursText);
        daysText = (TextView) findViewById(R.id.daysText);
        collectionStatusTitle = (TextView) findViewById(R.id.collectionStatusTitle);
        collectionStatusSubTitle = (TextView) findViewById(R.id.collectionStatusSubTitle);
        availableText = (TextView) findViewById(R.id.availableText);
        availableSwitch = (SwitchCompat) findViewById(R.id.availableSwitch);
        // Only turning the switch on logs an event, and only in the create flow. setChecked calls
        // in onCreate and setPreEnteredData also reach this listener when they change the state.
        availableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && createFlow) {
                    if (isLoginFlow) {
                        trackFreeToolsEvent("ftue_digital_kitchen_create_menu_settings_page_menu_status_toggle",
                                preferences.getAccessToken(),
                                Integer.parseInt(preferences.getUserID()),
                                mContext);
                    } else {
                        trackFreeToolsEvent("digital_kitchen_create_menu_settings_page_menu_status_toggle",
                                preferences.getAccessToken(),
                                Integer.parseInt(preferences.getUserID()),
                                mContext);
                    }
                }
            }
        });
        proceed = (Button) findViewById(R.id.proceed);
        addMoreCustomDates = (TextView) findViewById(R.id.addMoreCustomDates);
        clearCustomDates = (TextView) findViewById(R.id.clearCustomDates);
        // Hidden here. setSelectedDays and setCustomDatesText reveal these views once a mode or a
        // date is chosen.
        daysOfWeekLayout.setVisibility(View.GONE);
        customDateSelectedLayout.setVisibility(View.GONE);
        addMoreCustomDates.setVisibility(View.GONE);
        clearCustomDates.setVisibility(View.GONE);
    }

    /**
     * Maps a stored weekday index to its toggle view. Values outside 0 to 6 give null, which
     * setPreEnteredData skips.
     */
    private TextView getDaysTextFromInt(int dayOfWeek) {
        TextView selectedTextView = null;
        switch (dayOfWeek) {
            case 0:
                selectedTextView = sun;
                break;
            case 1:
                selectedTextView = mon;
                break;
            case 2:
                selectedTextView = tue;
                break;
            case 3:
                selectedTextView = wed;
                break;
            case 4:
                selectedTextView = thu;
                break;
            case 5:
                selectedTextView = fri;
                break;
            case 6:
                selectedTextView = sat;
                break;
        }
        return selectedTextView;
    }

    /**
     * Integer.valueOf throws NumberFormatException for text that is not an int. While no unit is
     * chosen the result is null. Example: 2 with days gives 2 * 24 * 60 = 2880.
     */
    private Integer getNoticeTimeInMinutes(String time) {
        Integer noticeMins = null;
        switch (selectedTimeUnit) {
            case 0:
                noticeMins = Integer.valueOf(time);
                break;
            case 1:
                noticeMins = Integer.valueOf(time) * 60;
                break;
            case 2:
                noticeMins = Integer.valueOf(time) * 24 * 60;
                break;
        }
        return noticeMins;
    }

    /**
     * Parses stored times with oldFormat and shows them as hh:mm a; for example, 17:30:00 and
     * 21:00:00 give 05:30 PM - 09:00 PM. Either input may be null, and only the other is then
     * shown. With both null, or when parsing throws, the result is null.
     */
    private String getTimeString(String input, String input2, String oldFormat) {
        // Both this parser and the output formatter use the device zone, so the clock time is
        // shown as stored with no zone shift.
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat);
        String time = null;
        try {
            String startTime = null;
            if (input != null) {
                Date dateObj = sdf.parse(input);
                SimpleDateFormat sdfs = new SimpleDateFormat("hh:mm a");
                sdfs.setTimeZone(TimeZone.getDefault());

                startTime = sdfs.format(dateObj);
            }
            String endTime = null;
            if (input2 != null) {
                Date dateObj = sdf.parse(input2);
                SimpleDateFormat sdfs = new SimpleDateFormat("hh:mm a");
                sdfs.setTimeZone(TimeZone.getDefault());
                endTime = sdfs.format(dateObj);
            }
            // With both present the result is a range. Otherwise the single non-null value is
            // used, which may itself be null.
            if (startTime != null && endTime != null) {
                time = startTime + " - " + endTime;
            } else if (startTime != null) {
                time = startTime;
            } else {
                time = endTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Lists every day from start to end, both included, as UTC midnights, by stepping a UTC
     * calendar one day at a time. Start and end three days apart give four dates. These millis
     * match the exact values that RangeValidator compares against.
     */
    private static List<Date> getTotalDatesInRange(String start, String end) {
        List<Date> dates = new ArrayList<>();
        DateFormat formatter; Date startDate = null, endDate = null;
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            startDate = formatter.parse(start);
            endDate = formatter.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar startCal= Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        startCal.setTime(startDate);

        // The loop compares instants, so the zone of this calendar does not change which days are
        // included.
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);
        while (!startCal.after(endCal)) {
            dates.add(startCal.getTime());
            startCal.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Formats with HH:mm:ss. The formatter has no zone set, so it uses the device's default zone;
     * the clock time sent is the one the user picked.
     */
    private String getUTCTimeFromDate(Date date) {
        try {
            SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
            return time.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reopens the chooser built once in onCreate, so more dates are added to the list instead of
     * replacing it.
     */
    private void onAddMoreCustomDatesClicked(View view) {
        if (bottomSheetDialog != null && sheetView != null) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Builds the sheet that asks whether to add one date or a range. Either choice dismisses the
     * sheet and opens a newly built MaterialDatePicker.
     */
    private void initSelectDatePickerModeBottomSheet() {
        sheetView = LayoutInflater.from(this).inflate(R.layout.select_date_mode_bottom_sheet_layout, null);

        TextView singleDateText = (TextView) sheetView.findViewById(R.id.singleDateText);
        TextView dateRangeText = (TextView) sheetView.findViewById(R.id.dateRangeText);

        singleDateText.setText(getFTString("select_a_single_date", R.string.select_a_single_date));
        dateRangeText.setText(getFTString("select_a_date_range", R.string.select_a_date_range));
        singleDateText.setOnClickListener(view -> CreateStoreCollectionStep3Activity.this.showSingleDatePicker(view));
        dateRangeText.setOnClickListener(view -> CreateStoreCollectionStep3Activity.this.showDateRangePicker(view));
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetView);
    }

    /**
     * The same sheet shows both the created message and the active-collections limit message;
     * updateCollection sets the texts before showing it. Back and outside taps can't dismiss it,
     * so close is its only exit and always goes through onCreatedSheetCloseClicked.
     */
    private void initSuccessBottomSheet() {
        createdSheetView = LayoutInflater.from(this).inflate(R.layout.collection_create_status_bottom_sheet_layout, null);
        close = (TextView) createdSheetView.findViewById(R.id.close);
        descText = (TextView) createdSheetView.findViewById(R.id.descText);
        titleText = (TextView) createdSheetView.findViewById(R.id.titleText);
        close.setText(getFTString("close_caps", R.string.close_caps));
        close.setOnClickListener(view -> CreateStoreCollectionStep3Activity.this.onCreatedSheetCloseClicked(view));

        createdDialog = new BottomSheetDialog(this);
        createdDialog.setContentView(createdSheetView);
        createdDialog.setCanceledOnTouchOutside(false);
        createdDialog.setCancelable(false);
    }

    /**
     * A new picker is built on each open, so its constraints cover dates added since the last one.
     * The single-date picker uses the same fragment tag.
     */
    private void initializeDateRangePicker() {
        rangeBuilder = MaterialDatePicker.Builder.dateRangePicker();
        rangeBuilder.setTitleText(getFTString("select_a_date_range", R.string.select_a_date_range));
        CalendarConstraints.Builder customBuilder = new CalendarConstraints.Builder();
        rangeBuilder.setCalendarConstraints(limitRange().build());
        rangeBuilder.setTheme(R.style.ThemeOverlay_MaterialComponents_MaterialCalendar);
        materialDatePicker = rangeBuilder.build();
        // The listener runs only when the user confirms. Dismissing the picker adds nothing.
        materialDatePicker.addOnPositiveButtonClickListener(selection -> CreateStoreCollectionStep3Activity.this.onDateRangeSelected(selection));
        materialDatePicker.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
    }

    /**
     * Built like the range picker but in single-date mode. The local builder shadows the
     * rangeBuilder field, which keeps the range builder.
     */
    private void initializeSingleDatePicker() {
        MaterialDatePicker.Builder rangeBuilder = MaterialDatePicker.Builder.datePicker();
        rangeBuilder.setTitleText(getFTString("select_a_date", R.string.select_a_date));
        rangeBuilder.setTheme(R.style.ThemeOverlay_MaterialComponents_MaterialCalendar);
        rangeBuilder.setCalendarConstraints(limitRange().build());
        singleDatePicker = rangeBuilder.build();
        singleDatePicker.addOnPositiveButtonClickListener(selection -> CreateStoreCollectionStep3Activity.this.onSingleDateSelected(selection));
        singleDatePicker.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
    }

    private void onClearCustomDatesClicked(View view) {
        clearSelectedCustomDates();
    }

    /**
     * Allows a day only if it is not already in dayRangeList and is not before today.
     * RangeValidator rejects exact millisecond matches, DateValidatorPointForward.now() rejects
     * past days, and allOf requires both to pass.
     */
    private CalendarConstraints.Builder limitRange() {
        CalendarConstraints.Builder constraintsBuilderRange = new CalendarConstraints.Builder();
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeZone(TimeZone.getDefault());
        Calendar calendarEnd = Calendar.getInstance();
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Dates already chosen are disabled in the picker
        List<Long> preSelectedDateList = new ArrayList<>();
        // Multi-day ranges are expanded into each of their days. Single dates parse straight to
        // UTC midnight, the same form the picker passes to isValid.
        for (int i = 0; i < this.dayRangeList.size(); i++) {
            if (!dayRangeList.get(i).getStartDate().equals(dayRangeList.get(i).getEndDate())) {
                List<Date> dateList = getTotalDatesInRange(dayRangeList.get(i).getStartDate(), dayRangeList.get(i).getEndDate());
                for (int j = 0; j < dateList.size(); j++) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dateList.get(j));
                    preSelectedDateList.add(calendar.getTimeInMillis());
                }
            } else {
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(inputFormat.parse(dayRangeList.get(i).getStartDate()));

                    preSelectedDateList.add(calendar.getTimeInMillis());

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }


        long end = calendarStart.getTimeInMillis();
        List<CalendarConstraints.DateValidator> validators = new ArrayList<>();
        // The list is passed in by reference and built anew on every call, so each picker gets its
        // own snapshot.
        validators.add(new RangeValidator(preSelectedDateList, end));
        validators.add(DateValidatorPointForward.now());
        constraintsBuilderRange.setValidator(CompositeDateValidator.allOf(validators));
        return constraintsBuilderRange;
    }

    /**
     * Joins the labels with a comma and space, so two picks show as first, second. On an empty
     * list it does nothing, leaving any earlier text in place.
     */
    private void setCustomDatesText() {
        if (selectedCustomDates != null && !selectedCustomDates.isEmpty()) {
            StringBuilder customDateStr = new StringBuilder();
            for (int i = 0; i < selectedCustomDates.size(); i++) {
                customDateStr.append(selectedCustomDates.get(i));
                if (i != selectedCustomDates.size() - 1) {
                    customDateStr.append(", ");
                }
            }
            this.dateRangeText.setText(customDateStr.toString());
            // Add-more and clear appear once at least one date is chosen. Nothing here hides them
            // again.
            addMoreCustomDates.setVisibility(View.VISIBLE);
            clearCustomDates.setVisibility(View.VISIBLE);
            enableDisableProceed();
        }
    }

    /**
     * Each text comes from getFTString with a key and a local fallback resource. The step label is
     * filled as step 3 of 3.
     */
    private void setLocalizationStrings() {
        stepNumText.setText(String.format(getFTString("step_num", R.string.step_num), 3, 3));
        this.clearCustomDates.setText(getFTString("clear_design_filter", R.string.clear_design_filter));
        timingTitle.setText(getFTString("collection_timings", R.string.collection_timings));
        timingSubTitle.setText(getFTString("specify_when_your_menu", R.string.specify_when_your_menu));
        selectDaysTitle.setText(getFTString("select_days", R.string.select_days));
        allDaysText.setText(getFTString("all_days", R.string.all_days));
        daysOfWeekText.setText(getFTString("days_of_the_week", R.string.days_of_the_week));
        customDatesText.setText(getFTString("custom_dates", R.string.custom_dates));
        sun.setText(getFTString("sun", R.string.sun));
        mon.setText(getFTString("mon", R.string.mon));
        tue.setText(getFTString("tue", R.string.tue));
        wed.setText(getFTString("wed", R.string.wed));
        thu.setText(getFTString("thu", R.string.thu));
        fri.setText(getFTString("fri", R.string.fri));
        sat.setText(getFTString("sat", R.string.sat));
        collectionTimeTitle.setText(getFTString("collection_time", R.string.collection_time));
        collectionTimeSubTitle.setText(getFTString("select_time_window", R.string.select_time_window));
        noticeTimeTitle.setText(getFTString("notice_time", R.string.notice_time));
        minutesText.setText(getFTString("minutes", R.string.minutes));
        hoursText.setText(getFTString("store_hours", R.string.store_hours));
        daysText.setText(getFTString("store_days", R.string.store_days));
        noticeTimeEditText.setHint(getFTString("enter_a_number", R.string.enter_a_number));
        availableText.setText(getFTString("make_the_collection_available_on_the_store", R.string.make_the_collection_available_on_the_store));
        collectionStatusTitle.setText(getFTString("collection_status", R.string.collection_status));
        collectionStatusSubTitle.setText(getFTString("collections_status_msg", R.string.collections_status_msg));
        noticeTimeSubTitle.setText(getFTString("specify_the_advance_notice_needed", R.string.specify_the_advance_notice_needed));

    }

    /**
     * Fills the form from the intent data in the edit flow. Each part is skipped when its level of
     * the data is null. enableDisableProceed runs last, so the button reflects every loaded value.
     */
    private void setPreEnteredData() {
        if (this.storeCollectionPostData != null && this.storeCollectionPostData.getCollection() != null) {
            StoreCollection collection = this.storeCollectionPostData.getCollection();
            if (collection.getStatus().equals("ACTIVE")) {
                availableSwitch.setChecked(true);
            } else {
                availableSwitch.setChecked(false);
            }
            // Shows the notice in the largest unit that divides it exactly: 2880 minutes shows
            // as 2 days, 120 as 2 hours, 45 or 90 as minutes. Each of the three parts is the full
            // total in that unit, not a remainder.
            int daysPart = (int) TimeUnit.MINUTES.toDays(collection.getNoticeMins());
            int hoursPart = (int) TimeUnit.MINUTES.toHours(collection.getNoticeMins());
            int minutesPart = (int) TimeUnit.MINUTES.toMinutes(collection.getNoticeMins());
            if (daysPart > 0 && collection.getNoticeMins() % (24 * 60) == 0) {
                noticeTimeEditText.setText(String.valueOf(daysPart));
                selectedTimeUnit = 2;
                setSelectedTimeUnit(2);
            } else if (hoursPart > 0 && collection.getNoticeMins() % 60 == 0) {
                noticeTimeEditText.setText(String.valueOf(hoursPart));
                selectedTimeUnit = 1;
                setSelectedTimeUnit(1);
            } else {
                noticeTimeEditText.setText(String.valueOf(minutesPart));
                selectedTimeUnit = 0;
                setSelectedTimeUnit(0);
            }
            if (collection.getStoreCollectionDate() != null) {
                if (collection.getStoreCollectionDate().getCollectionDate() != null) {
                    // A weekday list with all seven entries is shown as All days, which fills 0 to
                    // 6 again. Fewer entries switch to the weekday row and mark each stored day.
                    if (collection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek() != null && !collection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().isEmpty()) {
                        if (collection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek().size() < 7) {
                            // setSelectedDays(1) clears the weekday list, so the stored days are
                            // copied in only after it runs.
                            setSelectedDays(1);
                            selectedDaysOfWeekList.clear();
                            selectedDaysOfWeekList.addAll(collection.getStoreCollectionDate().getCollectionDate().getDaysOfWeek());
                            for (int j = 0; j < selectedDaysOfWeekList.size(); j++) {
                                if (getDaysTextFromInt(selectedDaysOfWeekList.get(j)) != null) {
                                    setSelectedView(getDaysTextFromInt(selectedDaysOfWeekList.get(j)));
                                }
                            }
                        } else {
                            setSelectedDays(0);
                        }
                    } else if (collection.getStoreCollectionDate().getCollectionDate().getDayRanges() != null && !collection.getStoreCollectionDate().getCollectionDate().getDayRanges().isEmpty()) {
                        setUnSelectedView(daysOfWeekText);
                        setSelectedView(customDatesText);
                        setUnSelectedView(allDaysText);
                        daysOfWeekLayout.setVisibility(View.GONE);
                        selectedDaysOfWeekList.clear();
                        selectedCustomDates.clear();
                        dayRangeList.clear();
                        customDateSelectedLayout.setVisibility(View.VISIBLE);

                        // Labels are rebuilt from the stored yyyy-MM-dd strings as dd MMM yyyy,
                        // both in UTC so the day does not shift. A single date shows once, and a
                        // range shows as start - end.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM yyyy");
                        outputDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // This local list shadows the field. Only its entries are copied into
                        // this.dayRangeList.
                        List<DayRange> dayRangeList = collection.getStoreCollectionDate().getCollectionDate().getDayRanges();
                        this.dayRangeList.addAll(dayRangeList);
                        for (int k = 0; k < dayRangeList.size(); k++) {
                            Date startDate = null, endDate = null;
                            try {
                                startDate = inputFormat.parse(dayRangeList.get(k).getStartDate());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                endDate = inputFormat.parse(dayRangeList.get(k).getEndDate());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (dayRangeList.get(k).getStartDate().equals(dayRangeList.get(k).getEndDate())) {
                                    selectedCustomDates.add(outputDateFormat.format(startDate));
                                } else {
                                    selectedCustomDates.add(outputDateFormat.format(startDate) + " - " + outputDateFormat.format(endDate));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        setCustomDatesText();
                    }
                }
                if (collection.getStoreCollectionDate().getCollectionTime() != null) {
                    CollectionTime time = collection.getStoreCollectionDate().getCollectionTime();
                    if (time.getTimeRange() != null) {
                        // Stored times are HH:mm:ss. Showing them replaces the select_time prompt,
                        // so checkAllFields counts the time as set.
                        timeText.setText(getTimeString(time.getTimeRange().getStartTime(), time.getTimeRange().getEndTime(), "HH:mm:ss"));
                        timeText.setBackgroundResource(R.drawable.red_fill_border_2_dp);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            timeText.setTextColor(getResources().getColor(R.color.primary, null));
                        } else {
                            timeText.setTextColor(getResources().getColor(R.color.primary));
                        }
                    }
                }
            }
            enableDisableProceed();
        }
    }

    /**
     * Switches the day mode: 0 all days, 1 days of the week, 2 custom dates. Modes 0 and 1 clear
     * every earlier selection. Mode 2 clears only the weekdays and keeps any custom dates already
     * added.
     */
    private void setSelectedDays(int mode) {
        switch (mode) {
            case 0:
                if(createFlow) {
                    if (this.isLoginFlow) {
                        trackFreeToolsEvent("ftue_digital_kitchen_create_menu_settings_page_select_days_all",
                                preferences.getAccessToken(),
                                Integer.parseInt(preferences.getUserID()),
                                mContext);
                    } else {
                        trackFreeToolsEvent("digital_kitchen_create_menu_settings_page_select_days_all",
                                preferences.getAccessToken(),
                                Integer.parseInt(preferences.getUserID()),
                                mContext);
                    }
                }

                setSelectedView(allDaysText);
                setUnSelectedView(daysOfWeekText);
                setUnSelectedView(customDatesText);
                daysOfWeekLayout.setVisibility(View.GONE);
                customDateSelectedLayout.setVisibility(View.GONE);
                selectedDaysOfWeekList.clear();
                dayRangeList.clear();
                selectedCustomDates.clear();
                // All days is sent as the full weekday list 0 to 6, not as a separate flag.
                for (int i = 0; i < 7; i++) {
                    selectedDaysOfWeekList.add(i);
                }
                enableDisableProceed();
                break;
            case 1:
                if(createFlow) {
                    if (this.isLoginFlow) {
                        trackFreeToolsEvent("ftue_digital_kitchen_create_menu_settings_page_select_days_daysoftheweek",
                                preferences.getAccessToken(),
                                Integer.parseInt(preferences.getUserID()),
                                mContext);
                    } else {
                        trackFreeToolsEvent("digital_kitchen_create_menu_settings_page_select_days_daysoftheweek",
                                preferences.getAccessToken(),
                                Integer.parseInt(preferences.getUserID()),
                                mContext);
                    }
                }
                // Starts with no weekdays, so Proceed stays dim until a day is tapped in the row
                // shown here.
                setSelectedView(daysOfWeekText);
                setUnSelectedView(allDaysText);
                setUnSelectedView(customDatesText);
                daysOfWeekLayout.setVisibility(View.VISIBLE);
                customDateSelectedLayout.setVisibility(View.GONE);
                selectedDaysOfWeekList.clear();
                dayRangeList.clear();
                selectedCustomDates.clear();
                enableDisableProceed();
                break;
            case 2:
                if(createFlow) {
                    if (this.isLoginFlow) {
                        trackFreeToolsEvent("ftue_digital_kitchen_create_menu_settings_page_select_days_customdates",
                                preferences.getAccessToken(),
                                Integer.parseInt(preferences.getUserID()),
                                mContext);
                    } else {
                        trackFreeToolsEvent("digital_kitchen_create_menu_settings_page_select_days_customdates",
                                preferences.getAccessToken(),
                                Integer.parseInt(preferences.getUserID()),
                                mContext);
                    }
                }
                // customDatesText is marked only once a date is actually picked, in
                // onDateRangeSelected or onSingleDateSelected.
                setUnSelectedView(daysOfWeekText);
                setUnSelectedView(customDatesText);
                setUnSelectedView(allDaysText);
                daysOfWeekLayout.setVisibility(View.GONE);
                selectedDaysOfWeekList.clear();
                // The sheet is null before onCreate builds it, so calls made earlier skip opening
                // it.
                if (bottomSheetDialog != null && sheetView != null) {
                    bottomSheetDialog.show();
                }
                break;
        }
    }

    /**
     * Highlights the chosen unit and stores it. The typed number is not converted, so switching
     * from 2 with hours to days means 2 days.
     */
    private void setSelectedTimeUnit(int mode) {
        switch (mode) {
            case 0:
                setSelectedView(minutesText);
                setUnSelectedView(hoursText);
                setUnSelectedView(daysText);
                this.selectedTimeUnit = 0;
                enableDisableProceed();
                break;
            case 1:
                setSelectedView(hoursText);
                setUnSelectedView(minutesText);
                setUnSelectedView(daysText);
                this.selectedTimeUnit = 1;
                enableDisableProceed();
                break;
            case 2:
                setSelectedView(daysText);
                setUnSelectedView(minutesText);
                setUnSelectedView(hoursText);
                this.selectedTimeUnit = 2;
                enableDisableProceed();
                break;
        }
    }

    /**
     * The look of each button is the only on-screen sign of a selection. The state itself lives in
     * the lists and in selectedTimeUnit.
     */
    private void setSelectedView(TextView view) {
        view.setBackgroundResource(R.drawable.red_fill_border_2_dp);
        view.setTextColor(getResources().getColor(R.color.primary));
    }

    private void setUnSelectedView(TextView view) {
        view.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        view.setTextColor(getResources().getColor(R.color.profile_font));
    }

    /**
     * Opens the range picker starting at 9:00. boolVal is passed through to
     * CustomTimePickerDialog, and onTimeTextClicked always passes true. The result arrives through
     * addTimeListener. The cancel listener does nothing, so cancelling keeps any earlier time.
     */
    private void showTimePickerDialog(boolean boolVal) {
        if(createFlow) {
            if (this.isLoginFlow) {
                trackFreeToolsEvent("ftue_digital_kitchen_create_menu_settings_page_delivery_window_select_time",
                        preferences.getAccessToken(),
                        Integer.parseInt(preferences.getUserID()),
                        mContext);
            } else {
                trackFreeToolsEvent("digital_kitchen_create_menu_settings_page_delivery_window_select_time",
                        preferences.getAccessToken(),
                        Integer.parseInt(preferences.getUserID()),
                        mContext);
            }
        }
        final Calendar c = Calendar.getInstance();
        int mHour = 9;
        int mMinute = 0;
        c.set(Calendar.HOUR_OF_DAY, mHour);
        c.set(Calendar.MINUTE, mMinute);
        c.set(Calendar.SECOND, 0);
        CustomTimePickerDialog dialog = CustomTimePickerDialog.newInstance(addTimeListener, c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE), false, boolVal, this, getFTString("select_time_range_for_orders", R.string.select_time_range_for_orders));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        // Shown with the platform fragment manager, unlike the date pickers, which use the support
        // one.
        dialog.show(CreateStoreCollectionStep3Activity.this.getFragmentManager(), "Timepickerdialog");
    }

    /**
     * Sends the form as an update of the collection id taken from the intent data, in both the
     * create and the edit flow. A progress dialog stays up until Retrofit calls back on either
     * path.
     */
    private void updateCollection() {
        FreeToolsService apiInterface = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class);
        Call<SuccessAndMessageResponseOnly> call;
        call = apiInterface.updateCollection(getHeaderMap(preferences.getAccessToken()), preferences.getStoreId(),
                            this.storeCollectionPostData.getCollection().getId(), buildPostObject());
        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // In the edit flow, success only shows a toast and finishes with result -113.
                // Otherwise the created sheet is shown, and isCreateSuccess makes its close button
                // go to the landing screen.
                if (response.isSuccessful()) {
                    isCreateSuccess = true;
                    if (CreateStoreCollectionStep3Activity.this.isEditFlow) {
                        Toast.makeText(CreateStoreCollectionStep3Activity.this, String.format(getFTString("collection_updated", R.string.collection_updated),
                                storeCollectionPostData.getCollection().getName()), Toast.LENGTH_SHORT).show();
                        setResult(-113);
                        finish();
                    } else {
                        if(createFlow) {
                            if (CreateStoreCollectionStep3Activity.this.isLoginFlow) {
                                trackFreeToolsEvent("ftue_digital_kitchen_create_menu_settings_completed",
                                        preferences.getAccessToken(),
                                        Integer.parseInt(preferences.getUserID()),
                                        mContext);
                            } else {
                                trackFreeToolsEvent("digital_kitchen_create_menu_settings_completed",
                                        preferences.getAccessToken(),
                                        Integer.parseInt(preferences.getUserID()),
                                        mContext);
                            }
                        }
                        // The message depends on whether the collection was made active, read from
                        // the switch at response time.
                        if (createdDialog != null && createdSheetView != null) {
                            if (CreateStoreCollectionStep3Activity.this.availableSwitch.isChecked()) {
                                descText.setText(String.format(getFTString("your_collection_has_been_created", R.string.your_collection_has_been_created),
                                        storeCollectionPostData.getCollection().getName()));
                            } else {
                                descText.setText(String.format(getFTString("your_collection_created", R.string.your_collection_created),
                                        storeCollectionPostData.getCollection().getName()));
                            }
                            if(createFlow) {
                                if (CreateStoreCollectionStep3Activity.this.isLoginFlow) {
                                    trackFreeToolsEvent("ftue_digital_kitchen_create_menu_created_bottomsheet_seen",
                                            preferences.getAccessToken(),
                                            Integer.parseInt(preferences.getUserID()),
                                            mContext);
                                } else {
                                    trackFreeToolsEvent("digital_kitchen_create_menu_created_bottomsheet_seen",
                                            preferences.getAccessToken(),
                                            Integer.parseInt(preferences.getUserID()),
                                            mContext);
                                }
                            }

                            // The title and close texts are set again here because the
                            // limit-exceeded branch changes them on the same sheet.
                            titleText.setText(getFTString("collection_created", R.string.collection_created));
                            close.setText(getFTString("close_caps", R.string.close_caps));
                            createdDialog.show();
                        }
                    }
                } else {
                    // The error body is read as JSON with an error.code field. Only
                    // STORE_ACTIVE_COLLECTIONS_LIMIT_EXCEEDED gets a message, shown in the outcome
                    // sheet with isCreateSuccess false so closing keeps the user here. Other codes
                    // show nothing. A body that is not such JSON shows the exception's message.
                    if (response.errorBody() != null) {
                        isCreateSuccess = false;
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            String errorCode = jObjError.getJSONObject("error").getString("code");
                            if (errorCode.equalsIgnoreCase("STORE_ACTIVE_COLLECTIONS_LIMIT_EXCEEDED")) {
                                if (createdDialog != null && createdSheetView != null) {
                                    descText.setText(String.format(getFTString("active_collections_limit_msg", R.string.active_collections_limit_msg),
                                            storeCollectionPostData.getCollection().getName()));
                                    titleText.setText(getFTString("collection_limit_reached", R.string.collection_limit_reached));
                                    close.setText(getFTString("okay", R.string.okay));
                                    createdDialog.show();
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(CreateStoreCollectionStep3Activity.this.mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // Network or conversion failure: the progress dialog is hidden, isCreateSuccess
                // stays false, the error is logged and a generic message is shown.
                FoodyBuddyApplication.hideProgressDialog();
                isCreateSuccess = false;
                CustomLog.e("Error PATCH Collection", t.toString());
                Toast.makeText(CreateStoreCollectionStep3Activity.this.mContext, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Back finishes with result code -113, the same code used after a save and by the outcome
     * sheet's close.
     */
    @Override
    public void onBackPressed() {
        setResult(-113);
        finish();
    }

    /**
     * The intent extras are read first because the analytics calls and the view setup below depend
     * on isEditFlow, isLoginFlow and createFlow. The edit flow loads stored data. The create flow
     * starts with the time prompt, status on and a notice of 15 minutes. setPreEnteredData uses
     * only day modes 0 and 1, so it works before the sheets are built later here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_store_collection_step3);
        // Null when the extra is missing. updateCollection and setPreEnteredData both read from
        // it.
        this.storeCollectionPostData = getIntent().getParcelableExtra("storeCollectionPostData");
        this.isEditFlow = getIntent().getBooleanExtra("isEditFlow", false);
        if (getIntent() != null && getIntent().hasExtra("isLoginFlow")) {
            this.isLoginFlow = getIntent().getBooleanExtra("isLoginFlow", false);
        }
        if (getIntent() != null && getIntent().hasExtra("createFlow")) {
            this.createFlow = getIntent().getBooleanExtra("createFlow", false);
        }
        if(createFlow) {
            if (this.isLoginFlow) {
                trackFreeToolsEvent("ftue_digital_kitchen_create_menu_settings_page_seen",
                        preferences.getAccessToken(),
                        Integer.parseInt(preferences.getUserID()),
                        mContext);
            } else {
                trackFreeToolsEvent("digital_kitchen_create_menu_settings_page_seen",
                        preferences.getAccessToken(),
                        Integer.parseInt(preferences.getUserID()),
                        mContext);
            }
        }
        findViews();
        setUpToolBar();
        if (isEditFlow) {
            stepNumText.setVisibility(View.GONE);
            setToolBarTitle(getFTString("edit_collection_settings", R.string.edit_collection_settings));
            proceed.setText(getFTString("ft_profile_save_changes", R.string.ft_profile_save_changes));
            setPreEnteredData();
        } else {
            stepNumText.setVisibility(View.VISIBLE);
            setToolBarTitle(getFTString("setup_collection_settings", R.string.setup_collection_settings));
            proceed.setText(getFTString("create_collection", R.string.create_collection));
            // This prompt is what checkAllFields compares timeText against to see that no time was
            // picked.
            timeText.setText(getFTString("select_time", R.string.select_time));
            availableSwitch.setChecked(true);
            // Default notice of 15; setSelectedTimeUnit(0) just below makes it minutes.
            noticeTimeEditText.setText(String.valueOf(15));
            setSelectedTimeUnit(0);
        }
        changeBackIcon(R.drawable.back_white);
        setLocalizationStrings();
        initSelectDatePickerModeBottomSheet();
        initSuccessBottomSheet();
        allDaysText.setOnClickListener(view -> CreateStoreCollectionStep3Activity.this.onAllDaysClicked(view));
        daysOfWeekText.setOnClickListener(view -> CreateStoreCollectionStep3Activity.this.onDaysOfWeekClicked(view));
        customDatesText.setOnClickListener(view -> CreateStoreCollectionStep3Activity.this.onCustomDatesClicked(view));
        // One listener serves all seven weekday views. Each tap toggles that day's index in
        // selectedDaysOfWeekList, changes its look and updates Proceed.
        View.OnClickListener dayClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.sun) {
                    if (!selectedDaysOfWeekList.contains(0)) {
                        selectedDaysOfWeekList.add(0);
                        setSelectedView(CreateStoreCollectionStep3Activity.this.sun);
                    } else {
                        // Integer.valueOf makes remove work by value. An int argument would remove
                        // by position and take out the wrong entry.
                        selectedDaysOfWeekList.remove(Integer.valueOf(0));
                        setUnSelectedView(CreateStoreCollectionStep3Activity.this.sun);
                    }
                    enableDisableProceed();
                } else if (view.getId() == R.id.mon) {
                    if (!selectedDaysOfWeekList.contains(1)) {
                        selectedDaysOfWeekList.add(1);
                        setSelectedView(CreateStoreCollectionStep3Activity.this.mon);
                    } else {
                        selectedDaysOfWeekList.remove(Integer.valueOf(1));
                        setUnSelectedView(CreateStoreCollectionStep3Activity.this.mon);
                    }
                    enableDisableProceed();
                } else if (view.getId() == R.id.tue) {
                    if (!selectedDaysOfWeekList.contains(2)) {
                        selectedDaysOfWeekList.add(2);
                        setSelectedView(CreateStoreCollectionStep3Activity.this.tue);
                    } else {
                        selectedDaysOfWeekList.remove(Integer.valueOf(2));
                        setUnSelectedView(CreateStoreCollectionStep3Activity.this.tue);
                    }
                    enableDisableProceed();
                } else if (view.getId() == R.id.wed) {
                    if (!selectedDaysOfWeekList.contains(3)) {
                        selectedDaysOfWeekList.add(3);
                        setSelectedView(CreateStoreCollectionStep3Activity.this.wed);
                    } else {
                        selectedDaysOfWeekList.remove(Integer.valueOf(3));
                        setUnSelectedView(CreateStoreCollectionStep3Activity.this.wed);
                    }
                    enableDisableProceed();
                } else if (view.getId() == R.id.thu) {
                    if (!selectedDaysOfWeekList.contains(4)) {
                        selectedDaysOfWeekList.add(4);
                        setSelectedView(CreateStoreCollectionStep3Activity.this.thu);
                    } else {
                        selectedDaysOfWeekList.remove(Integer.valueOf(4));
                        setUnSelectedView(CreateStoreCollectionStep3Activity.this.thu);
                    }
                    enableDisableProceed();
                } else if (view.getId() == R.id.fri) {
                    if (!selectedDaysOfWeekList.contains(5)) {
                        selectedDaysOfWeekList.add(5);
                        setSelectedView(CreateStoreCollectionStep3Activity.this.fri);
                    } else {
                        selectedDaysOfWeekList.remove(Integer.valueOf(5));
                        setUnSelectedView(CreateStoreCollectionStep3Activity.this.fri);
                    }
                    enableDisableProceed();
                } else if (view.getId() == R.id.sat) {
                    if (!selectedDaysOfWeekList.contains(6)) {
                        selectedDaysOfWeekList.add(6);
                        setSelectedView(CreateStoreCollectionStep3Activity.this.sat);
                    } else {
                        selectedDaysOfWeekList.remove(Integer.valueOf(6));
                        setUnSelectedView(CreateStoreCollectionStep3Activity.this.sat);
                    }
                    enableDisableProceed();
                }
            }
        };
        sun.setOnClickListener(dayClickListener);
        mon.setOnClickListener(dayClickListener);
        tue.setOnClickListener(dayClickListener);
        wed.setOnClickListener(dayClickListener);
        thu.setOnClickListener(dayClickListener);
        fri.setOnClickListener(dayClickListener);
        sat.setOnClickListener(dayClickListener);
        minutesText.setOnClickListener(view -> CreateStoreCollectionStep3Activity.this.onMinutesUnitClicked(view));
        hoursText.setOnClickListener(view -> CreateStoreCollectionStep3Activity.this.onHoursUnitClicked(view));
        daysText.setOnClickListener(view -> CreateStoreCollectionStep3Activity.this.onDaysUnitClicked(view));
        timeText.setOnClickListener(view -> CreateStoreCollectionStep3Activity.this.onTimeTextClicked(view));
        addMoreCustomDates.setOnClickListener(view -> CreateStoreCollectionStep3Activity.this.onAddMoreCustomDatesClicked(view));
        clearCustomDates.setOnClickListener(view -> CreateStoreCollectionStep3Activity.this.onClearCustomDatesClicked(view));
        proceed.setOnClickListener(view -> CreateStoreCollectionStep3Activity.this.onProceedClicked(view));

    }

    /**
     * The toolbar home button behaves like back, including the result code.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    /**
     * A day validator for MaterialDatePicker that rejects any day whose millis are in
     * preSelectedDateList. It is Parcelable because CalendarConstraints keeps its validator in the
     * picker's saved state.
     */
    public static class RangeValidator implements CalendarConstraints.DateValidator {
        public List<Long> preSelectedDateList;
        public long minDate;
        public long maxDate;

        public RangeValidator(List<Long> preSelectedDateList, long minDate) {
            this.preSelectedDateList = preSelectedDateList;
            this.minDate = minDate;
        }

        /**
         * Reads the fields in the order writeToParcel writes them: the list first, then minDate.
         */
        public RangeValidator(Parcel parcel) {
            this.preSelectedDateList = new ArrayList<>();
            parcel.readList(preSelectedDateList, null);
            this.minDate = parcel.readLong();
        }

        /**
         * Uses exact equality on millis, so the entries must be the UTC-midnight values the picker
         * passes in; limitRange builds them that way.
         */
        @Override
        public boolean isValid(long date) {
            return !preSelectedDateList.contains(date);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeList(preSelectedDateList);
            out.writeLong(minDate);
        }

        /**
         * Rebuilds the validator when the picker restores its saved state.
         */
        public static final Parcelable.Creator<RangeValidator> CREATOR =
                new Parcelable.Creator<RangeValidator>() {
                    @Override
                    public RangeValidator createFromParcel(Parcel in) {
                        return new RangeValidator(in);
                    }

                    @Override
                    public RangeValidator[] newArray(int size) {
                        return new RangeValidator[size];
                    }
                };
    }

}
