/*
 * Collects a live store's delivery opening and closing times and its service-area text and, for a
 * store that already has an id, its online payment link and payment notes. The store object comes
 * in as the "freeToolsPostLiveStore" intent extra and is used to prefill the views. The two time
 * pickers write deliveryStartTimeCal and deliveryEndTimeCal, and checkAllFields reads them to dim
 * or brighten the Proceed button. On Proceed the views are written back into that same object. The
 * store is then either sent to the server as an update (existing id) or passed to the
 * delivery-details step (new store). A result code of -113 from this screen or from a screen it
 * started closes it and passes the same code up.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreDeliveryDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreDeliveryTimeRange;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStorePaymentData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStorePaymentDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.CustomTimePickerDialog;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.RadialPickerLayout;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsLiveStorePaymentDetailsActivity extends BaseActivity {
    private ImageView back;
    private Toolbar foodyBuddyToolbar;
    private RobotoBoldTextView toolbarTitle;
    private NestedScrollView atleastOneResultLayout;
    private RobotoMediumTextView cash;
    private RobotoMediumTextView onlinePayment;
    private RobotoMediumTextView notesHeader;
    private RobotoMediumTextView paymentsTypeHeader;
    private LinearLayout onlinePaymentLayout;
    private RobotoRegularEditText onlinePaymentLink;
    private RobotoRegularEditText additionalNotes;
    private LinearLayout bottomView;
    private View buttonDivider;
    private Button proceed;
    /**
     * Boxed flags that start false. onlineToggle flips on each tap of the Online option and
     * decides both whether the link field is shown and whether the link is saved. cashToggle only
     * drives the Cash highlight and is set true when an existing store is edited.
     */
    private Boolean cashToggle = false, onlineToggle = false;
    private TextView storeTimingsHeader;
    private TextView openingTimeHeaderText;
    private TextView openingTime;
    private TextView closingTimeHeaderText;
    private TextView closingTime;
    /**
     * Null until a time is picked or loaded from the store, and checkAllFields treats null as not
     * filled in. The date part is always today's, so only hour and minute take part in comparisons
     * and formatting.
     */
    private Calendar deliveryStartTimeCal = null;
    private Calendar deliveryEndTimeCal = null;
    /**
     * deliveryStartTimeStr is set only in onOpeningTimeSet, and onClosingTimeClicked requires it
     * non-empty. So the closing picker opens only after an opening time has been picked in this
     * screen; times loaded from the store do not unlock it.
     */
    private String deliveryStartTimeStr = "", deliveryEndTimeStr = "";
    private TextView storeLocationHeader;
    private EditText storeLocation;
    private LinearLayout paymentOptionLayout;
    private TextView stepNumText;
    /**
     * The store being created or edited, read from the intent extra. It stays null when the extra
     * is absent, which the prefill blocks check for. onProceedClicked and updateLiveStore change
     * it in place.
     */
    private FreeToolsPostLiveStore freeToolsPostLiveStore;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_live_store_payment_details_activity);
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("freeToolsPostLiveStore")) {
                freeToolsPostLiveStore = getIntent().getParcelableExtra("freeToolsPostLiveStore");
            }
        }
        // findViews must run before any view is touched. setFTStrings then resets the time fields
        // to the "select time" text and the button to Proceed, so every prefill below has to come
        // after it or it would be overwritten.
        findViews();
        setUpToolBar();
        setToolBarTitle(getFTString("ftlsv_payment_details", R.string.ftlsv_payment_details));
        changeBackIcon(R.drawable.back_white);
        // The step_num format string is filled with the numbers 2 and 4. The result is shown only
        // for a new store and is hidden just below when an id is present.
        stepNumText.setText(String.format(getFTString("step_num", R.string.step_num), 2, 4));

        setFTStrings();

        // A non-null id marks an existing store: the step counter is hidden, the payment options
        // are shown and Cash is highlighted.
        if (freeToolsPostLiveStore != null && freeToolsPostLiveStore.getId() != null) {
            stepNumText.setVisibility(View.GONE);
            paymentOptionLayout.setVisibility(View.VISIBLE);
            cashToggle = true;
            updateCashToggleUI();
            // A saved link opens with Online chosen and saved notes are shown, so a save keeps them.
            FreeToolsLiveStorePaymentDetails saved = freeToolsPostLiveStore.getPaymentDetails();
            if (saved != null && saved.getDetails() != null && saved.getDetails().getLink() != null) {
                onlinePaymentLink.setText(saved.getDetails().getLink());
                // Calling the click handler flips onlineToggle from its initial false to true,
                // highlights Online, shows the link field and refreshes the button alpha. This
                // relies on onlineToggle still being false at this point.
                onOnlinePaymentClicked(onlinePayment);
            }
            if (saved != null && saved.getNotes() != null)
                additionalNotes.setText(saved.getNotes());
        } else {
            stepNumText.setVisibility(View.VISIBLE);
            paymentOptionLayout.setVisibility(View.GONE);
        }
        // The location is copied into the field only when it is non-empty, so the field's hint
        // stays visible for an empty value.
        if (freeToolsPostLiveStore != null && freeToolsPostLiveStore.getLocation() != null
                && !freeToolsPostLiveStore.getLocation().isEmpty()) {
            storeLocation.setText(freeToolsPostLiveStore.getLocation());
        }

        // This branch depends only on delivery details being present, not on the id check above,
        // and it switches the button text to Save. It runs after setFTStrings so that its text
        // wins.
        if (freeToolsPostLiveStore != null && freeToolsPostLiveStore.getDeliveryDetails() != null) {
            if (freeToolsPostLiveStore.getDeliveryDetails().getTimeRange() != null) {
                if (freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getStartTime() != null &&
                        freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getEndTime() != null) {
                    // getDisplayTimeString returns its argument unchanged, so the stored "hh:mm a"
                    // text is shown exactly as saved.
                    openingTime.setText(getDisplayTimeString(freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getStartTime()));
                    closingTime.setText(getDisplayTimeString(freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getEndTime()));

                    openingTime.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                    closingTime.setBackgroundResource(R.drawable.green_border_bg_2_dp);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        openingTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
                        closingTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
                    } else {
                        openingTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                        closingTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                    }

                    // getTimeFromString yields a time on 1 January 1970, and the set(year, month,
                    // day) call moves it onto today so it can be compared with picker times, which
                    // are also today. For example, "09:30 PM" becomes 21:30 today. If parsing
                    // fails, setTime receives null and throws; the empty catch then leaves the
                    // calendar that was already assigned holding the current time.
                    try {
                        deliveryStartTimeCal = Calendar.getInstance();
                        Calendar today = Calendar.getInstance();
                        deliveryStartTimeCal.setTime(getTimeFromString(freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getStartTime()));
                        deliveryStartTimeCal.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                        deliveryEndTimeCal = Calendar.getInstance();
                        deliveryEndTimeCal.setTime(getTimeFromString(freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getEndTime()));
                        deliveryEndTimeCal.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                    } catch (Exception e) {

                    }
                }
            }

            // Shown when delivery details exist; overrides the Proceed text that setFTStrings set.
            proceed.setText(getFTString("ftlspd_save", R.string.ftlspd_save));
        }

        // Only the look changes: 1 when both times are valid, 0.4 otherwise. The button stays
        // clickable, and onProceedClicked repeats the check before doing anything.
        if (checkAllFields(false)) {
            proceed.setAlpha(1f);
        } else {
            proceed.setAlpha(0.4f);
        }
    }

    /**
     * Kept as fields so showTimePickerDialog can hand over the right one. Each lambda passes all
     * six picker arguments through unchanged.
     */
    CustomTimePickerDialog.OnTimeSetListener openingTimeListener = (context, view, hourOfDay, minute, hour, min) -> {
        onOpeningTimeSet(context, view, hourOfDay, minute, hour, min);
    };

    CustomTimePickerDialog.OnTimeSetListener closingTimeListener = (context, view, hourOfDay, minute, hour, min) -> {
        onClosingTimeSet(context, view, hourOfDay, minute, hour, min);
    };

    /**
     * Builds today at midnight, then adds hours and minutes. Using add rather than set means
     * values past 23 or 59 carry into the next hour or day. When the picker reports -1 for
     * hourOfDay or minute, the alternate hour and min arguments are used instead. For example,
     * hourOfDay 14 and minute 5 give 14:05 today.
     */
    private void onOpeningTimeSet(Context context, RadialPickerLayout view, int hourOfDay, int minute, int hour, int min) {
        if (hourOfDay == -1 || minute == -1) {
            Calendar tempTime = Calendar.getInstance();
            tempTime.set(Calendar.HOUR_OF_DAY, 0);
            tempTime.set(Calendar.MINUTE, 0);
            tempTime.set(Calendar.SECOND, 0);
            tempTime.add(Calendar.HOUR_OF_DAY, hour);
            tempTime.add(Calendar.MINUTE, min);
            deliveryStartTimeCal = tempTime;
        } else {
            Calendar tempTime = Calendar.getInstance();
            tempTime.set(Calendar.HOUR_OF_DAY, 0);
            tempTime.set(Calendar.MINUTE, 0);
            tempTime.set(Calendar.SECOND, 0);
            tempTime.add(Calendar.HOUR_OF_DAY, hourOfDay);
            tempTime.add(Calendar.MINUTE, minute);
            deliveryStartTimeCal = tempTime;
        }
        // Formatted with "h:mm a", so 14:05 shows as "2:05 PM". Storing the string also unlocks
        // the closing-time picker. An already chosen closing time is not rechecked here; the
        // checkAllFields call below dims the button if it no longer falls after the new opening
        // time.
        deliveryStartTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", deliveryStartTimeCal.getTime());
        openingTime.setText(deliveryStartTimeStr);

        openingTime.setBackgroundResource(R.drawable.green_border_bg_2_dp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            openingTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
        } else {
            openingTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
        }

        if (checkAllFields(false)) {
            proceed.setAlpha(1f);
        } else {
            proceed.setAlpha(0.4f);
        }
    }

    /**
     * Builds the closing time the same way as onOpeningTimeSet. It dereferences
     * deliveryStartTimeCal, which is non-null here because the closing picker only opens once
     * onOpeningTimeSet has run.
     */
    private void onClosingTimeSet(Context context, RadialPickerLayout view, int hourOfDay, int minute, int hour, int min) {
        if (hourOfDay == -1 || minute == -1) {
            Calendar tempTime = Calendar.getInstance();
            tempTime.set(Calendar.HOUR_OF_DAY, 0);
            tempTime.set(Calendar.MINUTE, 0);
            tempTime.set(Calendar.SECOND, 0);
            tempTime.add(Calendar.HOUR_OF_DAY, hour);
            tempTime.add(Calendar.MINUTE, min);
            deliveryEndTimeCal = tempTime;
        } else {
            Calendar tempTime = Calendar.getInstance();
            tempTime.set(Calendar.HOUR_OF_DAY, 0);
            tempTime.set(Calendar.MINUTE, 0);
            tempTime.set(Calendar.SECOND, 0);
            tempTime.add(Calendar.HOUR_OF_DAY, hourOfDay);
            tempTime.add(Calendar.MINUTE, minute);
            deliveryEndTimeCal = tempTime;
        }
        // The closing time is kept only if it is strictly later than the opening time. For
        // example, with an opening time of 18:00, a pick of 17:30 is rejected and 18:30 is
        // accepted.
        if (deliveryEndTimeCal.getTime().compareTo(deliveryStartTimeCal.getTime()) > 0) {
            deliveryEndTimeStr = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", deliveryEndTimeCal.getTime());
            closingTime.setText(deliveryEndTimeStr);

            closingTime.setBackgroundResource(R.drawable.green_border_bg_2_dp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                closingTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
            } else {
                closingTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
            }
        } else {
            // On rejection, both the calendar and the string are cleared so checkAllFields reports
            // the form as not filled in, and the view returns to its grey "select time" look.
            deliveryEndTimeCal = null;
            deliveryEndTimeStr = "";
            resetSelectTimeView(closingTime);
        }

        if (checkAllFields(false)) {
            proceed.setAlpha(1f);
        } else {
            proceed.setAlpha(0.4f);
        }
    }

    /**
     * Leaves without writing anything to the store object, because only onProceedClicked copies
     * the views into it.
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Hiding the link field keeps the typed text. onProceedClicked still ignores that text while
     * onlineToggle is false.
     */
    private void onOnlinePaymentClicked(View view) {
        onlineToggle = !onlineToggle;
        updateOnlineToggleUI();
        if (onlineToggle) {
            onlinePaymentLayout.setVisibility(View.VISIBLE);
        } else {
            onlinePaymentLayout.setVisibility(View.GONE);
        }

        if (checkAllFields(false)) {
            proceed.setAlpha(1f);
        } else {
            proceed.setAlpha(0.4f);
        }
    }

    /**
     * Validates, then overwrites payment details (keeping the store's payment mode), location and
     * delivery time range on the shared store object. It then saves an existing store or moves a
     * new one to the next step.
     */
    private void onProceedClicked(View view) {
        if (checkAllFields(true)) {
            // The store's payment mode (set by the payment setup) is kept; a new store starts as CASH.
            // The link goes when typed with Online chosen, the notes when given.
            FreeToolsLiveStorePaymentDetails freeToolsLiveStorePaymentDetails = new FreeToolsLiveStorePaymentDetails();
            // Falls back to "CASH" when the store has no payment details or no mode.
            freeToolsLiveStorePaymentDetails.setMode(freeToolsPostLiveStore.getPaymentDetails() != null
                    && freeToolsPostLiveStore.getPaymentDetails().getMode() != null ? freeToolsPostLiveStore.getPaymentDetails().getMode() : "CASH");
            // When Online is off or the field is empty, no details object is attached. Because a
            // fresh payment-details object replaces the old one below, any previously saved link
            // is dropped.
            if (onlineToggle && !onlinePaymentLink.getText().toString().isEmpty()) {
                FreeToolsLiveStorePaymentData paymentData = new FreeToolsLiveStorePaymentData();
                paymentData.setLink(onlinePaymentLink.getText().toString());
                freeToolsLiveStorePaymentDetails.setDetails(paymentData);
            }
            if (!additionalNotes.getText().toString().isEmpty())
                freeToolsLiveStorePaymentDetails.setNotes(additionalNotes.getText().toString());
            freeToolsPostLiveStore.setPaymentDetails(freeToolsLiveStorePaymentDetails);

            // An empty field is stored as "" rather than leaving the previous location in place.
            if (storeLocation.getText() != null && !storeLocation.getText().toString().isEmpty()) {
                freeToolsPostLiveStore.setLocation(storeLocation.getText().toString());
            } else {
                freeToolsPostLiveStore.setLocation("");
            }

            // A fresh delivery-details object replaces the store's old one entirely. The time
            // range it holds is filled only from the calendars set in this screen.
            FreeToolsLiveStoreDeliveryDetails freeToolsLiveStoreDeliveryDetails = new FreeToolsLiveStoreDeliveryDetails();
            FreeToolsLiveStoreDeliveryTimeRange timeRange = new FreeToolsLiveStoreDeliveryTimeRange();
            // getUTCTimeFromDate writes "hh:mm a", the same pattern getTimeFromString parses, so a
            // saved time reloads into this screen. For example, 14:05 is stored as "02:05 PM".
            if (deliveryStartTimeCal != null)
                timeRange.setStartTime(getUTCTimeFromDate(deliveryStartTimeCal.getTime()));
            if (deliveryEndTimeCal != null)
                timeRange.setEndTime(getUTCTimeFromDate(deliveryEndTimeCal.getTime()));
            freeToolsLiveStoreDeliveryDetails.setTimeRange(timeRange);
            freeToolsPostLiveStore.setDeliveryDetails(freeToolsLiveStoreDeliveryDetails);

            // A non-empty id means an existing store, which is saved in place. Otherwise the flow
            // goes on to the delivery-details step, carrying the filled-in object.
            if (freeToolsPostLiveStore.getId() != null && freeToolsPostLiveStore.getId().length() > 0) {
                updateLiveStore();
            } else {
                // Logs the analytics event before navigating on, using the stored access token and
                // user id.
                BaseActivity.trackFreeToolsEvent("stcr_timings_service_area_entered", preferences.getAccessToken(),
                        preferences.getUserID(), mContext);
                navigator.gotoFreeToolsLiveStoreDeliveryDetailsActivity(freeToolsPostLiveStore);
            }
        }
    }

    private void onOpeningTimeClicked(View view) {
        showTimePickerDialog(true);
    }

    /**
     * Does nothing until an opening time has been picked in this screen (see
     * deliveryStartTimeStr).
     */
    private void onClosingTimeClicked(View view) {
        if (deliveryStartTimeStr != null && !deliveryStartTimeStr.isEmpty())
            showTimePickerDialog(false);
    }

    /**
     * The picker starts at the current hour and minute. The flag chooses which listener, and so
     * which calendar, receives the picked time. The dialog is shown through the framework fragment
     * manager.
     */
    private void showTimePickerDialog(boolean isStartTime) {
        Calendar calendar = Calendar.getInstance();
        CustomTimePickerDialog timePickerDialog = CustomTimePickerDialog.newInstance(isStartTime ? openingTimeListener : closingTimeListener,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false, mContext);
        timePickerDialog.show(getFragmentManager(), "Timepickerdialog");
    }

    /**
     * Returns true only when both calendars are set and the closing time is strictly later than
     * the opening time; the < 0 and == 0 tests together reject an end that is earlier than or
     * equal to the start. The checks run in order, so the first failing condition decides which
     * branch is taken, and showErrors does not change the returned value.
     */
    private Boolean checkAllFields(Boolean showErrors) {
        Boolean allFilled = true;
        if (deliveryStartTimeCal == null) {
            allFilled = false;
            if (showErrors) {
            }
        } else if (deliveryEndTimeCal == null) {
            allFilled = false;
            if (showErrors) {
            }
        } else if (deliveryEndTimeCal.getTime().compareTo(deliveryStartTimeCal.getTime()) < 0
                || deliveryEndTimeCal.getTime().compareTo(deliveryStartTimeCal.getTime()) == 0) {
            allFilled = false;
            if (showErrors) {
            }
        }
        return allFilled;
    }

    /**
     * Looks up every view from the layout and wires the click handlers for back, Online, Proceed
     * and the two time fields. This must run before any other method touches a view field.
     */
    private void findViews() {
        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        back = (ImageView) findViewById(R.id.back);
        stepNumText = (TextView) findViewById(R.id.stepNumText);
        back.setOnClickListener(this::onBackClicked);
        atleastOneResultLayout = (NestedScrollView) findViewById(R.id.atleastOneResultLayout);
        cash = (RobotoMediumTextView) findViewById(R.id.cash);
        onlinePayment = (RobotoMediumTextView) findViewById(R.id.onlinePayment);
        notesHeader = (RobotoMediumTextView) findViewById(R.id.notesHeader);
        paymentsTypeHeader = (RobotoMediumTextView) findViewById(R.id.paymentsTypeHeader);
        onlinePaymentLayout = (LinearLayout) findViewById(R.id.onlinePaymentLayout);
        onlinePaymentLink = (RobotoRegularEditText) findViewById(R.id.onlinePaymentLink);
        additionalNotes = (RobotoRegularEditText) findViewById(R.id.additionalNotes);
        bottomView = (LinearLayout) findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        proceed = (Button) findViewById(R.id.proceed);
        storeTimingsHeader = (TextView) findViewById(R.id.storeTimingsHeader);
        openingTimeHeaderText = (TextView) findViewById(R.id.openingTimeHeaderText);
        openingTime = (TextView) findViewById(R.id.openingTime);
        closingTimeHeaderText = (TextView) findViewById(R.id.closingTimeHeaderText);
        closingTime = (TextView) findViewById(R.id.closingTime);
        storeLocationHeader = (TextView) findViewById(R.id.storeLocationHeader);
        storeLocation = (EditText) findViewById(R.id.storeLocation);
        paymentOptionLayout = (LinearLayout) findViewById(R.id.paymentOptionLayout);
        onlinePayment.setOnClickListener(this::onOnlinePaymentClicked);
        proceed.setOnClickListener(this::onProceedClicked);
        openingTime.setOnClickListener(this::onOpeningTimeClicked);
        closingTime.setOnClickListener(this::onClosingTimeClicked);
    }

    /**
     * Each text comes from getFTString with a key and a resource fallback. Because this also
     * resets the time fields and the button text, onCreate calls it before applying any values
     * loaded from the store.
     */
    public void setFTStrings() {
        paymentsTypeHeader.setText(getFTString("ftlspd_payments_header", R.string.ftlspd_payments_header));
        cash.setText(getFTString("ftlspd_cash", R.string.ftlspd_cash));
        onlinePayment.setText(getFTString("ftlspd_online", R.string.ftlspd_online));
        notesHeader.setText(getFTString("ftlspd_additional_payment_notes", R.string.ftlspd_additional_payment_notes));
        additionalNotes.setHint(getFTString("ftlspd_notes_hint", R.string.ftlspd_notes_hint));
        proceed.setText(getFTString("ftoad_proceed", R.string.ftoad_proceed));
        onlinePaymentLink.setHint(getFTString("ftlspd_payment_link_here", R.string.ftlspd_payment_link_here));
        openingTimeHeaderText.setText(getFTString("opening_time", R.string.opening_time));
        openingTime.setText(getFTString("select_time", R.string.select_time));
        closingTimeHeaderText.setText(getFTString("closing_time", R.string.closing_time));
        closingTime.setText(getFTString("select_time", R.string.select_time));
        storeLocationHeader.setText(getFTString("store_areas_operation", R.string.store_areas_operation));

        // These two views are used only here, so they are looked up locally instead of being kept
        // in fields.
        RobotoMediumTextView paymentDetailsHeader = (RobotoMediumTextView) findViewById(R.id.paymentDetailsHeader);
        RobotoRegularTextView paymentDetailsMsg = (RobotoRegularTextView) findViewById(R.id.paymentDetailsMsg);
        paymentDetailsHeader.setText(getFTString("ftlspd_online_payment_details", R.string.ftlspd_online_payment_details));
        paymentDetailsMsg.setText(getFTString("ftlspd_payment_details_msg", R.string.ftlspd_payment_details_msg));
    }

    /**
     * Parses "hh:mm a" using the device's default locale and time zone. The result carries only a
     * time of day, on 1 January 1970; for example, "09:30 PM" gives 21:30 on that day. Returns
     * null and prints the stack trace if the text does not match.
     */
    private Date getTimeFromString(String time) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
            return simpleDateFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the text unchanged.
     */
    private String getDisplayTimeString(String originalTime) {
        return originalTime;
    }

    /**
     * Formats only the time of day as "hh:mm a" in the formatter's default time zone and locale;
     * for example, 21:30 gives "09:30 PM". Returns null if formatting throws.
     */
    private String getUTCTimeFromDate(Date date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps the store in a request body, sends it with the saved token and user id, and shows a
     * progress dialog until the callback arrives. A successful response that carries a store opens
     * the delivery-details step with the server's copy. A network failure shows a toast; an
     * unsuccessful response only hides the dialog.
     */
    private void postLiveStore() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class);
        FreeToolsPostLiveStorePojo freeToolsPostLiveStorePojo = new FreeToolsPostLiveStorePojo();
        freeToolsPostLiveStorePojo.setStore(freeToolsPostLiveStore);
        Call<FreeToolsPostLiveStorePojo> call = service.postLiveStore(preferences.getAccessToken(),
                preferences.getUserID(), freeToolsPostLiveStorePojo);
        FoodyBuddyApplication.showProgressDialog(getFTString("updating_store", R.string.updating_store));
        call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext, getFTString("something_went_wrong_text", R.string.something_went_wrong_text),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getStore() != null) {
                    navigator.gotoFreeToolsLiveStoreDeliveryDetailsActivity(response.body().getStore());
                }
            }
        });
    }

    /**
     * Restores the unpicked look: "select time" text, a grey border and the profile font colour.
     */
    private void resetSelectTimeView(TextView time) {
        time.setText(getFTString("select_time", R.string.select_time));
        time.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            time.setTextColor(getResources().getColor(R.color.profile_font, null));
        } else {
            time.setTextColor(getResources().getColor(R.color.profile_font));
        }
    }

    /**
     * Green border and accent colour when cashToggle is set, grey otherwise. The Build check picks
     * the getColor overload that takes a theme on API 23 and up.
     */
    private void updateCashToggleUI() {
        if (cashToggle) {
            cash.setBackgroundResource(R.drawable.green_border_bg_2_dp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cash.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
            } else {
                cash.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
            }
        } else {
            cash.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cash.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
            } else {
                cash.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            }
        }
    }

    /**
     * The id is read before it is cleared, since it travels as a separate argument. Id and image
     * URL are nulled on the shared object itself, not on a copy, so getId() returns null here
     * unless the request fails, in which case the id is put back.
     */
    private void updateLiveStore() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class);
        String storeId = freeToolsPostLiveStore.getId();
        freeToolsPostLiveStore.setId(null);
        freeToolsPostLiveStore.setImageUrl(null);

        FreeToolsPostLiveStorePojo postLiveStorePojo = new FreeToolsPostLiveStorePojo();
        postLiveStorePojo.setStore(freeToolsPostLiveStore);

        // The update goes out with the saved token, the user id, the id read before clearing, and
        // the body wrapping the cleared store.
        Call<FreeToolsPostLiveStorePojo> call = service.updateLiveStore(preferences.getAccessToken(),
                preferences.getUserID(), storeId, postLiveStorePojo);
        FoodyBuddyApplication.showProgressDialog(getFTString("updating_store", R.string.updating_store));
        call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                freeToolsPostLiveStore.setId(storeId);
                Toast.makeText(mContext, getFTString("something_went_wrong_text", R.string.something_went_wrong_text),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getStore() != null) {
                    // -113 tells the screen that started this one that the store was updated. That
                    // screen's onActivityResult, like the one below, can pass it further up.
                    setResult(-113);
                    finish();
                } else {
                    // Only the id is put back; the image URL stays null on the shared object after
                    // a failed attempt.
                    freeToolsPostLiveStore.setId(storeId);
                    Toast.makeText(mContext, getFTString("something_went_wrong_text", R.string.something_went_wrong_text),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same look rules as updateCashToggleUI, applied to the Online option.
     */
    private void updateOnlineToggleUI() {
        if (onlineToggle) {
            onlinePayment.setBackgroundResource(R.drawable.green_border_bg_2_dp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                onlinePayment.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
            } else {
                onlinePayment.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
            }
        } else {
            onlinePayment.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                onlinePayment.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
            } else {
                onlinePayment.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            }
        }
    }

    /**
     * Reacts to -113 from any child screen whatever the request code, sets the same result and
     * closes, so a finished update closes every screen in the chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -113) {
            setResult(-113);
            finish();
        }
    }
}
