/*
 * Collects how a store delivers (home delivery, pick-up or both), the pick-up address, the
 * delivery charge option, a time range and a note, and writes them into the FreeToolsPostLiveStore
 * received in the launching intent. That one held object is the shared state: onCreate fills the
 * views from it, the map and rate-sheet screens feed it, and onProceedClicked builds its delivery
 * details and sends it. A store that already has an id goes through updateLiveStore; one without
 * an id goes through postLiveStore. Toggle and charge flags drive both the visible views and the
 * data sent, and checkAllFields runs after each change to dim or undim the proceed button. Result
 * code -113 closes this screen and is passed back to the screen that opened it.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.freetools.adapters.StoreDeliveryChargeRateAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.DeliveryRangeChargeData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreDeliveryDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStoreDeliveryTimeRange;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsLiveStorePaymentDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStore;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostLiveStorePojo;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsStoreAddress;
import com.dortarel.chefbuddy.retrofit.pojo.PlacesDataClass;
import com.dortarel.chefbuddy.retrofit.pojo.StoreDeliveryChargePostData;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.CustomTimePickerDialog;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.RadialPickerLayout;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on members that are used here but not declared in this class: preferences, navigator,
 * mContext, trackFreeToolsEvent, getFTString, setUpToolBar, changeBackIcon and setToolBarTitle.
 * They come from the parent class.
 */
public class FreeToolsLiveStoreDeliveryDetailsActivity extends BaseActivity {

    private NestedScrollView atleastOneResultLayout;

    private RobotoMediumTextView homeDelivery;
    private RobotoMediumTextView pickUp;
    private LinearLayout pickUpLayout;
    private RobotoMediumTextView addressHeader;
    private LinearLayout bottomView;
    private TextView address;
    private RobotoRegularTextView timeRange;
    private RobotoMediumTextView deliveryTime;
    private Button proceed;
    private ImageView back;
    private TextView deliveryHeader;
    private RobotoMediumTextView pickUpDetailsHeader;
    private RobotoRegularTextView pickUpDetailsMsg;
    private RobotoMediumTextView deliveryNoteHeader;
    private RobotoRegularEditText deliveryNote;
    private TextView storeTimingsHeader;

    private RobotoBoldTextView toolbarTitle;

    private LinearLayout deliveryChargeLayout;
    private TextView deliveryChargeHeader;
    private TextView deliveryChargeSubHeader;
    private TextView openingTime;
    private TextView closingTime;

    private TextView fixedChargeText;
    private TextView variableChargeText;
    private LinearLayout fixedChargeLayout;
    private LinearLayout variableChargeLayout;
    private TextView variableDeliveryChargeSubHeader;

    private RecyclerView rateRecyclerView;
    private StoreDeliveryChargeRateAdapter rateAdapter;

    private TextView noExtraCharge;
    private TextView storeLocationHeader;
    private EditText storeLocation;
    private TextView openingTimeHeader;
    private TextView closingTimeHeader;
    private TextView stepNumText;
    private Button addEditPickupAddressBtn;
    private Toolbar foodyBuddyToolbar;
    private TextView rateCardHeader;
    private TextView rateCardEditText;
    private RelativeLayout rateCardLayout;
    private TextView rateSheetText;
    private TextView thirdPartyChargeText;
    private View buttonDivider;
    private TextView enterDeliveryChargeHeader;
    private EditText fixedDeliveryEditText;

    /**
     * Stored as boxed Booleans and flipped with the ! operator. Together the two flags give the
     * mode: both on is "both", only home is "home_delivery", only pick-up is "pick_up", and
     * neither on leaves no mode.
     */
    private Boolean homeDeliveryToggle = false;
    private Boolean pickUpToggle = false;
    /**
     * Never reassigned in this class. It is only passed to the time picker as its range flag, so
     * every picker opened from openingTime asks for a start and an end.
     */
    private Boolean deliveryTimeRangeToggle = true;
    /**
     * Each stays null until a time is picked in onTimeSet or parsed from the loaded store in
     * onCreate. A null end means only one time was chosen, and the end is then left out of the
     * time range that onProceedClicked builds.
     */
    private Calendar deliveryStartTimeCal = null;
    private Calendar deliveryEndTimeCal = null;
    /**
     * Display text in "h:mm a" form, for example "9:30 AM". It is written to the opening and
     * closing labels; the request is built from the Calendar fields, not from these strings.
     */
    private String deliveryStartTimeStr = "";
    private String deliveryEndTimeStr = "";

    /**
     * Mirrors the two toggles as "both", "home_delivery", "pick_up" or null. checkAllFields treats
     * null as "no mode chosen" and rejects it, so at least one toggle is on whenever
     * onProceedClicked gets past its check.
     */
    private String deliveryTypeStr = null;
    /**
     * Charge choice flags. Fixed sets fixedChargeSelected. Variable with a rate sheet sets
     * isRateSheetSelected, and variable through third-party apps sets thirdPartyChargeSelected.
     * "No extra charge" is shown by all three being false. onProceedClicked tests fixed first,
     * then rate sheet, and treats every other case as the third-party branch.
     */
    private boolean isRateSheetSelected=false;
    private boolean fixedChargeSelected=false;
    private boolean thirdPartyChargeSelected=false;
    /**
     * The store being built or edited. It comes only from the "freeToolsPostLiveStore" intent
     * extra, and it is passed by reference to the rate-sheet screen and to both network calls.
     */
    private FreeToolsPostLiveStore freeToolsPostLiveStore;
    /**
     * Read from the "isLoginFlow" extra. It picks the event names that start with "ftue_" instead
     * of the plain ones, and it is passed on to the rate-sheet and collection screens.
     */
    private Boolean isLoginFlow = false;

    /**
     * The picker reports a start hour and minute plus an end hour and minute. This listener
     * forwards all of them unchanged to onTimeSet.
     */
    private CustomTimePickerDialog.OnTimeSetListener addTimeListener = (context, view, hourOfDay, minute, hourOfDayEnd, minuteEnd) -> {
        onTimeSet(context, view, hourOfDay, minute, hourOfDayEnd, minuteEnd);
    };

    private TextView noteHeaderText;
    private TextView rangeHeaderText;
    private TextView distanceHeaderText;
    private TextView chargeHeaderText;
    private TextView noteText;

    /**
     * Closes without setting a result, so the opening screen gets the default cancelled result and
     * not -113.
     */
    private void onBackClicked(View view){
        finish();
    }

    /**
     * Opens the picker in range mode because deliveryTimeRangeToggle stays true. The closing time
     * has no listener of its own; it is filled from the same picker result.
     */
    private void onOpeningTimeClicked(View view){
        showTimePickerDialog(deliveryTimeRangeToggle);
    }

    /**
     * The chosen address comes back in onActivityResult, which reads it when the request code is
     * REQUEST_CODE_SELECT_KITCHEN_LOCATION and the result is RESULT_OK.
     */
    private void onAddEditPickupAddressClicked(View view) {
        navigator.goToMapLocationActivity();
    }

    /**
     * Flips pick-up on or off. The tap event is tracked only when pick-up turns on. The style
     * change and the address section's visibility follow the new state. Example: with home
     * delivery on, turning pick-up on gives "both", and turning it off again gives
     * "home_delivery".
     */
    private void onPickUpToggleClicked(View view) {
        pickUpToggle = !pickUpToggle;
        if(pickUpToggle) {
            if(isLoginFlow){
                trackFreeToolsEvent("ftue_digital_kitchen_delivery_details_pickup_tapped",preferences.getAccessToken(),Integer.parseInt(preferences.getUserID()),this);
            }else{
                trackFreeToolsEvent("digital_kitchen_delivery_details_pickup_tapped",preferences.getAccessToken(),Integer.parseInt(preferences.getUserID()),this);
            }
            pickUp.setBackgroundResource(R.drawable.green_border_bg_2_dp);
            // getColor(int, Theme) exists only from API 23 (M). Older devices take the
            // one-argument call, and both branches give the same color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pickUp.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
            } else {
                pickUp.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
            }
            // Shows the pick-up address section. Hiding it again does not clear the address text;
            // onProceedClicked leaves the address out when pick-up is off.
            pickUpLayout.setVisibility(View.VISIBLE);
        } else{
            pickUp.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pickUp.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
            } else {
                pickUp.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            }
            pickUpLayout.setVisibility(View.GONE);
        }
        // Same derivation as in onHomeDeliveryToggleClicked. The two must stay in step, because
        // checkAllFields reads only deliveryTypeStr and not the raw toggles.
        if(homeDeliveryToggle && pickUpToggle){
            deliveryTypeStr = "both";
        } else if(homeDeliveryToggle){
            deliveryTypeStr = "home_delivery";
        } else if(pickUpToggle){
            deliveryTypeStr = "pick_up";
        } else{
            deliveryTypeStr = null;
        }
        // The button is only dimmed to 0.4 alpha, never disabled, so taps still reach
        // onProceedClicked. There checkAllFields runs again with toasts to say what is missing.
        if(checkAllFields(false)){
            proceed.setAlpha(1f);
        } else{
            proceed.setAlpha(0.4f);
        }

    }

    /**
     * Mirror of the pick-up handler for home delivery. It shows or hides the charge section.
     * Turning it off keeps the charge flags and the fixed amount text, but onProceedClicked then
     * sends zero charges because home delivery is off.
     */
    private void onHomeDeliveryToggleClicked(View view) {
        homeDeliveryToggle = !homeDeliveryToggle;
        if(homeDeliveryToggle) {
            if(isLoginFlow){
                trackFreeToolsEvent("ftue_digital_kitchen_delivery_details_home_delivery_tapped",preferences.getAccessToken(),Integer.parseInt(preferences.getUserID()),this);
            }else{
                trackFreeToolsEvent("digital_kitchen_delivery_details_home_delivery_tapped",preferences.getAccessToken(),Integer.parseInt(preferences.getUserID()),this);
            }
            homeDelivery.setBackgroundResource(R.drawable.green_border_bg_2_dp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                homeDelivery.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
            } else {
                homeDelivery.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
            }
            deliveryChargeLayout.setVisibility(View.VISIBLE);
        } else{
            homeDelivery.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                homeDelivery.setTextColor(getResources().getColor(R.color.profile_milestones_grey, null));
            } else {
                homeDelivery.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            }
            deliveryChargeLayout.setVisibility(View.GONE);
        }
        if(homeDeliveryToggle && pickUpToggle){
            deliveryTypeStr = "both";
        } else if(homeDeliveryToggle){
            deliveryTypeStr = "home_delivery";
        } else if(pickUpToggle){
            deliveryTypeStr = "pick_up";
        } else{
            deliveryTypeStr = null;
        }
        if(checkAllFields(false)){
            proceed.setAlpha(1f);
        } else{
            proceed.setAlpha(0.4f);
        }

    }

    /**
     * Builds the delivery details only after checkAllFields(true) passes. Existing details on the
     * store are reused, keeping fields this screen does not set. The old rate card is kept aside
     * first, because the charge object is replaced with a new one below and would otherwise lose
     * it.
     */
    private void onProceedClicked(View view){
        if(checkAllFields(true)) {
            FreeToolsLiveStoreDeliveryDetails freeToolsLiveStoreDeliveryDetails;
            List<DeliveryRangeChargeData> rateCard = null;
            if(freeToolsPostLiveStore.getDeliveryDetails() != null) {
                freeToolsLiveStoreDeliveryDetails = freeToolsPostLiveStore.getDeliveryDetails();
                if(freeToolsLiveStoreDeliveryDetails.getDeliveryCharge() != null && freeToolsLiveStoreDeliveryDetails.getDeliveryCharge().getRateCard() != null) {
                    rateCard = freeToolsLiveStoreDeliveryDetails.getDeliveryCharge().getRateCard();
                }
            } else{
                freeToolsLiveStoreDeliveryDetails = new FreeToolsLiveStoreDeliveryDetails();
            }
            // The time range is rebuilt from the Calendar fields through getUTCTimeFromDate, so a
            // pick of 9:30 to 21:00 becomes "09:30 AM" and "09:00 PM". Both postLiveStore and
            // updateLiveStore set the time range to null again before their request.
            FreeToolsLiveStoreDeliveryTimeRange timeRange = new FreeToolsLiveStoreDeliveryTimeRange();
            if(deliveryStartTimeCal != null){
                Date date = deliveryStartTimeCal.getTime();
                String startTime = getUTCTimeFromDate(date);
                timeRange.setStartTime(startTime);
            }
            if(deliveryEndTimeCal != null){
                Date date = deliveryEndTimeCal.getTime();
                String endTime = getUTCTimeFromDate(date);
                timeRange.setEndTime(endTime);
            }
            freeToolsLiveStoreDeliveryDetails.setTimeRange(timeRange);
            // The new charge object starts empty. Only the rate card kept aside above and the
            // fields set in the branches below end up in it.
            freeToolsLiveStoreDeliveryDetails.setDeliveryCharge(new StoreDeliveryChargePostData());
            freeToolsLiveStoreDeliveryDetails.getDeliveryCharge().setRateCard(rateCard);
            // No final else is needed here: checkAllFields has already made sure at least one
            // toggle is on.
            if(homeDeliveryToggle && pickUpToggle) {
                freeToolsLiveStoreDeliveryDetails.setMode("both");
            } else if(homeDeliveryToggle){
                freeToolsLiveStoreDeliveryDetails.setMode("home_delivery");
            } else if(pickUpToggle){
                freeToolsLiveStoreDeliveryDetails.setMode("pick_up");
            }
            // The Editable is turned into a String with +"". An empty note field leaves the note
            // as it already was on the details object.
            if(deliveryNote.getText() != null && deliveryNote.getText().length() > 0){
                freeToolsLiveStoreDeliveryDetails.setNote(deliveryNote.getText()+"");
            }

            // The address is copied from the displayed text, both lines included, and only when
            // pick-up is on.
            if(address.getText() != null && address.getText().length() > 0 && pickUpToggle){
                freeToolsLiveStoreDeliveryDetails.setAddress(address.getText()+"");
            }
            // With home delivery off, every charge field is reset to third party false, fixed 0
            // and no rate card, whatever charge option was picked before.
            if(!homeDeliveryToggle) {
                freeToolsLiveStoreDeliveryDetails.getDeliveryCharge().setThirdParty(false);
                freeToolsLiveStoreDeliveryDetails.getDeliveryCharge().setFixed(0);
                freeToolsLiveStoreDeliveryDetails.getDeliveryCharge().setRateCard(null);

            }else{

                // The fixed amount is parsed only when the fixed option is on and the field has
                // text. Example: "70" becomes setFixed(70). checkAllFields has already rejected an
                // empty field in this case.
                if(fixedChargeSelected&&!fixedDeliveryEditText.getText().toString().isEmpty()){

                    freeToolsLiveStoreDeliveryDetails.getDeliveryCharge().setFixed(Integer.parseInt(fixedDeliveryEditText.getText().toString()));
                }
                // Fixed excludes the other options, so third party and the rate card are cleared
                // even if their flags were set earlier.
                if(fixedChargeSelected){
                    freeToolsLiveStoreDeliveryDetails.getDeliveryCharge().setThirdParty(false);
                    freeToolsLiveStoreDeliveryDetails.getDeliveryCharge().setRateCard(null);

                }else {
                    // Reached for variable charges and for "no extra charge"; fixed is set to 0 in
                    // both cases.
                    freeToolsLiveStoreDeliveryDetails.getDeliveryCharge().setFixed(0);
                    if(isRateSheetSelected){
                        freeToolsLiveStoreDeliveryDetails.getDeliveryCharge().setThirdParty(false);
                        // When the store already had details, they are the same object as
                        // freeToolsLiveStoreDeliveryDetails. This therefore reads back the charge
                        // created above, and the rate card stays the one kept aside at the start.
                        // With new details, getDeliveryDetails() is still null here, so nothing
                        // changes.
                        if (freeToolsPostLiveStore != null && freeToolsPostLiveStore.getDeliveryDetails() != null && freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge() != null && freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getRateCard() != null) {
                            freeToolsLiveStoreDeliveryDetails.getDeliveryCharge().setRateCard(freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getRateCard());
                        }
                    }else{
                        // THIRD PARTY
                        freeToolsLiveStoreDeliveryDetails.getDeliveryCharge().setThirdParty(thirdPartyChargeSelected);
                        // Also reached for "no extra charge", where thirdPartyChargeSelected is
                        // false. That choice therefore goes out as third party false, fixed 0 and
                        // no rate card.
                        freeToolsLiveStoreDeliveryDetails.getDeliveryCharge().setRateCard(null);
                    }
                }

            }
            // An existing non-empty id means the store is already on the server, so the request is
            // an update. Otherwise the proceed and "added" events are tracked and a new store is
            // posted.
            freeToolsPostLiveStore.setDeliveryDetails(freeToolsLiveStoreDeliveryDetails);
            if(freeToolsPostLiveStore.getId() != null && freeToolsPostLiveStore.getId().length() > 0){
                updateLiveStore();
            } else{
                if(isLoginFlow) {
                    trackFreeToolsEvent("ftue_digital_kitchen_delivery_details_proceed_clicked",preferences.getAccessToken(),Integer.parseInt(preferences.getUserID()),this);
                } else {
                    trackFreeToolsEvent("digital_kitchen_delivery_details_proceed_clicked",preferences.getAccessToken(),Integer.parseInt(preferences.getUserID()),this);
                }
                // Integer.valueOf and Integer.parseInt read the user id the same way here. These
                // two events are sent only on the create path.
                trackFreeToolsEvent("cb_store_delivery_added", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                trackFreeToolsEvent("stcr_delivery_charges_added", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                postLiveStore();
            }
        }
    }

    /**
     * The picker uses -1 as the start hour or minute when only one time was picked. In that case
     * the end values become the start, and the end is cleared.
     */
    private void onTimeSet(Context context, RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {
        if(hourOfDay!=-1 && minute!=-1) {
            // Each Calendar is today at 00:00:00 plus the picked hours and minutes. Example: 21
            // and 0 gives 9:00 PM today. Milliseconds keep the value they had at
            // Calendar.getInstance().
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.add(Calendar.HOUR_OF_DAY, hourOfDay);
            cal.add(Calendar.MINUTE, minute);
            deliveryStartTimeCal = cal;
            DateUtil dateUtil = new DateUtil();
            // DateUtil formats with the pattern "h:mm a" without a leading zero, for example "9:30
            // AM", only for display.
            deliveryStartTimeStr = dateUtil.getStringOfDateWithoutTimeZone("h:mm a", deliveryStartTimeCal.getTime());


            cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.add(Calendar.HOUR_OF_DAY, hourOfDayEnd);
            cal.add(Calendar.MINUTE, minuteEnd);
            deliveryEndTimeCal = cal;
            dateUtil = new DateUtil();
            deliveryEndTimeStr = dateUtil.getStringOfDateWithoutTimeZone("h:mm a", deliveryEndTimeCal.getTime());

            // Both labels take the green border and the highlight color so they stand apart from
            // the default "select time" look set in setFTStrings.
            openingTime.setText(deliveryStartTimeStr);
            closingTime.setText(deliveryEndTimeStr);
            openingTime.setBackgroundResource(R.drawable.green_border_bg_2_dp);
            closingTime.setBackgroundResource(R.drawable.green_border_bg_2_dp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                openingTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
                closingTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
            } else {
                openingTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                closingTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
            }
        } else{
            // Single-time branch. The start is built from hourOfDayEnd and minuteEnd, and the end
            // Calendar and string are cleared. Only openingTime is updated, so closingTime keeps
            // whatever text it showed before.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.add(Calendar.HOUR_OF_DAY, hourOfDayEnd);
            cal.add(Calendar.MINUTE, minuteEnd);
            deliveryStartTimeCal = cal;
            DateUtil dateUtil = new DateUtil();
            deliveryStartTimeStr = dateUtil.getStringOfDateWithoutTimeZone("h:mm a", deliveryStartTimeCal.getTime());
            deliveryEndTimeStr = "";
            deliveryEndTimeCal = null;
            openingTime.setText(deliveryStartTimeStr);
            openingTime.setBackgroundResource(R.drawable.green_border_bg_2_dp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                openingTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
            } else {
                openingTime.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
            }
        }

        // Time is not one of the rules in checkAllFields. This refresh keeps the button state
        // current, but a time pick by itself cannot change it.
        if(checkAllFields(false)){
            proceed.setAlpha(1f);
        } else{
            proceed.setAlpha(0.4f);
        }
    }

    /**
     * Selects the third-party sub-option under variable charges. Nothing in the store changes
     * until onProceedClicked.
     */
    private void onThirdPartyChargeClicked(View view){
        setThirdPartySelectedViews();

    }
    /**
     * Selects the rate-sheet option, then writes the current time range and mode into the held
     * store. The rate-sheet screen receives those choices along with the store object. When
     * neither toggle is on, the mode keeps its old value.
     */
    private void onRateSheetClicked(View view){
        setRateSheetSelectedViews();
        FreeToolsLiveStoreDeliveryDetails freeToolsLiveStoreDeliveryDetails;
        // Creates and attaches empty details only when none exist, so an existing rate card and
        // note survive.
        if(freeToolsPostLiveStore.getDeliveryDetails() == null) {
            freeToolsLiveStoreDeliveryDetails = new FreeToolsLiveStoreDeliveryDetails();
            freeToolsPostLiveStore.setDeliveryDetails(freeToolsLiveStoreDeliveryDetails);
        }
        FreeToolsLiveStoreDeliveryTimeRange timeRange = new FreeToolsLiveStoreDeliveryTimeRange();
        if(deliveryStartTimeCal != null){
            Date date = deliveryStartTimeCal.getTime();
            String startTime = getUTCTimeFromDate(date);
            timeRange.setStartTime(startTime);
        }
        if(deliveryEndTimeCal != null){
            Date date = deliveryEndTimeCal.getTime();
            String endTime = getUTCTimeFromDate(date);
            timeRange.setEndTime(endTime);
        }
        freeToolsPostLiveStore.getDeliveryDetails().setTimeRange(timeRange);
        if(homeDeliveryToggle && pickUpToggle) {
            freeToolsPostLiveStore.getDeliveryDetails().setMode("both");
        } else if(homeDeliveryToggle){
            freeToolsPostLiveStore.getDeliveryDetails().setMode("home_delivery");
        } else if(pickUpToggle){
            freeToolsPostLiveStore.getDeliveryDetails().setMode("pick_up");
        }


        // The rate-sheet screen is expected to finish with -113 after saving; onActivityResult
        // then closes this screen as well.
        navigator.gotoFreeToolsLiveStoreRateSheetActivity(freeToolsPostLiveStore, isLoginFlow);
    }

    /**
     * Opens the same rate-sheet screen but does not refresh the time range or mode first, unlike
     * onRateSheetClicked.
     */
    private void onRateCardEditClicked(View view){
        navigator.gotoFreeToolsLiveStoreRateSheetActivity(freeToolsPostLiveStore, isLoginFlow);
    }

    /**
     * Only switches the views and flags to the fixed option. The amount is read from
     * fixedDeliveryEditText at proceed time.
     */
    private void onFixedChargeClicked(View view){
        setFixedDeliveryChargeSelectedViews();

    }

    /**
     * Switches to "no extra charge", clearing the fixed amount text and both sub-option flags.
     */
    private void onNoExtraChargeClicked(View view){

        setNoDeliveryChargeSelectedViews();

    }

    /**
     * Checks the rules in order and stops at the first one that fails, so at most one toast
     * appears per call. The toast appears only when showToast is true; the silent calls only
     * decide the proceed button's alpha.
     */
    private Boolean checkAllFields(Boolean showToast){
        Boolean isAllCorrect  = true;
        if(deliveryTypeStr == null){
            isAllCorrect = false;
            if(showToast) {
                Toast.makeText(this, getFTString("ftlsdd_select_delivery_mode",R.string.ftlsdd_select_delivery_mode), Toast.LENGTH_SHORT).show();
            }
        }
        else if((deliveryTypeStr.equalsIgnoreCase("pick_up") || deliveryTypeStr.equalsIgnoreCase("both"))&&(address.getText() == null||address.getText().length() <= 0)){

            isAllCorrect = false;
            if(showToast) {
                Toast.makeText(this,getFTString("ftlsdd_select_delivery_address",R.string.ftlsdd_select_delivery_address), Toast.LENGTH_SHORT).show();
            }
        } else if(homeDeliveryToggle&&fixedChargeSelected&&fixedDeliveryEditText.getText().toString().isEmpty()){
            // The fixed amount is required only while home delivery is on and the fixed option is
            // selected. Other charge options have no check.
            isAllCorrect = false;
            if(showToast) {
                Toast.makeText(this,getFTString("enter_delivery_charge_proceed",R.string.enter_delivery_charge_proceed), Toast.LENGTH_SHORT).show();
            }
        }


        return isAllCorrect;
    }

    /**
     * Opens the variable-charge section. No sub-option is chosen by this tap.
     */
    private void onVariableChargeClicked(View view){

        setVariableDeliveryChargeSelectedViews();

    }


    /**
     * Binds every view and wires the listeners that do not depend on the loaded store. The charge
     * option listeners are added at the end of onCreate, after the saved state has been shown.
     * onCreate must call this before setFTStrings and before any view is touched.
     */
    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(view -> onBackClicked(view));
        atleastOneResultLayout = findViewById(R.id.atleastOneResultLayout);
        homeDelivery = findViewById(R.id.homeDelivery);
        pickUp = findViewById(R.id.pickUp);
        pickUpLayout = findViewById(R.id.pickUpLayout);
        addressHeader = findViewById(R.id.addressHeader);
        storeTimingsHeader = findViewById(R.id.storeTimingsHeader);
        address = findViewById(R.id.address);
        deliveryTime = findViewById(R.id.deliveryTime);
        deliveryHeader = findViewById(R.id.deliveryHeader);
        deliveryNoteHeader = findViewById(R.id.deliveryNoteHeader);
        pickUpDetailsHeader = findViewById(R.id.pickUpDetailsHeader);
        pickUpDetailsMsg = findViewById(R.id.pickUpDetailsMsg);
        deliveryNote = findViewById(R.id.deliveryNote);
        bottomView = findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        proceed = findViewById(R.id.proceed);
        deliveryChargeHeader = findViewById(R.id.deliveryChargeHeader);
        deliveryChargeSubHeader = findViewById(R.id.deliveryChargeSubHeader);
        fixedChargeText = findViewById(R.id.fixedChargeText);
        variableChargeText = findViewById(R.id.variableChargeText);
        noExtraCharge = findViewById(R.id.noExtraChargeText);
        fixedChargeLayout = findViewById(R.id.fixedChargeLayout);
        variableChargeLayout = findViewById(R.id.variableChargeLayout);
        enterDeliveryChargeHeader=findViewById(R.id.enterDeliveryChargeHeader);
        fixedDeliveryEditText=findViewById(R.id.fixedDeliveryEditText);
        variableDeliveryChargeSubHeader = findViewById(R.id.variableDeliveryChargeSubHeader);
        thirdPartyChargeText=findViewById(R.id.thirdPartyChargeText);
        rateSheetText=findViewById(R.id.rateSheetText);
        rateCardLayout=findViewById(R.id.rateCardLayout);
        rateCardHeader=findViewById(R.id.rateCardHeader);
        rateCardEditText=findViewById(R.id.editText);
        rangeHeaderText = findViewById(R.id.rangeHeaderText);
        distanceHeaderText = findViewById(R.id.distanceHeaderText);
        chargeHeaderText = findViewById(R.id.chargeHeaderText);

        rateRecyclerView = findViewById(R.id.rateRecyclerView);

        noteHeaderText = findViewById(R.id.noteHeaderText);
        noteText = findViewById(R.id.noteText);
        storeLocationHeader = findViewById(R.id.storeLocationHeader);
        storeLocation = findViewById(R.id.storeLocation);
        stepNumText = findViewById(R.id.stepNumText);
        deliveryChargeLayout = findViewById(R.id.deliveryChargeLayout);
        openingTimeHeader = findViewById(R.id.openingTimeHeaderText);
        openingTime = findViewById(R.id.openingTime);
        closingTimeHeader = findViewById(R.id.closingTimeHeaderText);
        closingTime = findViewById(R.id.closingTime);

        addEditPickupAddressBtn = findViewById(R.id.addEditPickupAddressBtn);

        // The fixed and variable sub-sections stay hidden until a charge option is selected,
        // either by a tap or by the restore in onCreate.
        fixedChargeLayout.setVisibility(View.GONE);
        variableChargeLayout.setVisibility(View.GONE);

        openingTime.setOnClickListener(view -> onOpeningTimeClicked(view));

        addEditPickupAddressBtn.setOnClickListener(view -> {
            onAddEditPickupAddressClicked(view);
        });

        pickUp.setOnClickListener(view -> onPickUpToggleClicked(view));

        homeDelivery.setOnClickListener(view ->onHomeDeliveryToggleClicked(view));

        proceed.setOnClickListener(view->onProceedClicked(view));
    }

    /**
     * Bolds the first boldLen characters of line1 and returns it as a builder. Example: "12, Main
     * Road\nCity" with boldLen 13 bolds "12, Main Road". boldLen must not exceed line1's length,
     * or setSpan throws.
     */
    private SpannableStringBuilder getBoldText(String line1, int boldLen){
        SpannableStringBuilder cs = new SpannableStringBuilder();
        SpannableString ss1= new SpannableString(line1);
        ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, boldLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cs.append(ss1);

        return cs;
    }

    /**
     * Parses "hh:mm a" text such as "09:30 PM" with the default locale and time zone. Only the
     * time is set, so the date part is the epoch day. Returns null on a parse failure; the caller
     * in onCreate wraps its use in a try block.
     */
    private Date getTimeFromString(String timeStr){
        try{
            SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
            Date date = sdf1.parse(timeStr);
            return date;
        } catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Formats with SimpleDateFormat's default time zone and locale, so the result is local device
     * time in "hh:mm a" form: 21:00 becomes "09:00 PM". The same pattern is what getTimeFromString
     * parses back.
     */
    private String getUTCTimeFromDate(Date date){
        try{
            SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
            String timeStr = sdf1.format(date);
            return timeStr;
        } catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Nested scrolling is turned off so the rate list scrolls with the surrounding
     * NestedScrollView instead of on its own.
     */
    private void initRecyclerView(){
        rateRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rateRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Creates a new store. Before sending, it turns the home-screen shortcut and notifications on,
     * clears the active collection ids and the time range, and keeps the CASH payment set in
     * onCreate. These changes are made on the held object itself.
     */
    private void postLiveStore() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class);

        FreeToolsPostLiveStorePojo freeToolsPostLiveStorePojo = new FreeToolsPostLiveStorePojo();

        freeToolsPostLiveStore.setEnableHomescreenShortcut(true);
        freeToolsPostLiveStore.setEnableNotifications(true);
        freeToolsPostLiveStore.setActiveCollectionIds(null);
        freeToolsPostLiveStore.getDeliveryDetails().setTimeRange(null);
        freeToolsPostLiveStorePojo.setStore(freeToolsPostLiveStore);
        Call<FreeToolsPostLiveStorePojo> call = freeToolsService.postLiveStore(preferences.getAccessToken(), preferences.getUserID(), freeToolsPostLiveStorePojo);
        FoodyBuddyApplication.showProgressDialog(getFTString("updating_store",R.string.updating_store));
        call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                // On success with a store in the body, the new id is saved to preferences and the
                // collection entry screen opens, then -113 closes this screen. A non-successful
                // response only hides the progress dialog.
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    if(response.body() != null && response.body().getStore() != null) {
                        preferences.setStoreId(response.body().getStore().getId());
                        navigator.gotoCreateStoreCollectionEntryActivity(true,isLoginFlow);
                        setResult(-113);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(mContext,getFTString("something_went_wrong_text",R.string.something_went_wrong_text),Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Marks fixed as chosen and shows its amount field. It unchecks every other option and clears
     * isRateSheetSelected; thirdPartyChargeSelected is left as it was, and onProceedClicked
     * ignores it for fixed charges. The survey event is tracked here, including when onCreate
     * calls this during restore.
     */
    private void setFixedDeliveryChargeSelectedViews(){
        if(isLoginFlow){
            trackFreeToolsEvent("ftue_digital_kitchen_delivery_details_home_delivery_survey_fixed",preferences.getAccessToken(),Integer.parseInt(preferences.getUserID()),this);
        } else {
            trackFreeToolsEvent("digital_kitchen_delivery_details_home_delivery_survey_fixed",preferences.getAccessToken(),Integer.parseInt(preferences.getUserID()),this);
        }
        fixedChargeSelected=true;
        fixedChargeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_checked, 0, 0, 0);
        noExtraCharge.setCompoundDrawablesWithIntrinsicBounds( R.drawable.radio_button_unchecked,0,0,0);
        variableChargeText.setCompoundDrawablesWithIntrinsicBounds( R.drawable.radio_button_unchecked,0,0,0);
        fixedChargeLayout.setVisibility(View.VISIBLE);
        variableChargeLayout.setVisibility(View.GONE);
        thirdPartyChargeText.setCompoundDrawablesWithIntrinsicBounds( R.drawable.radio_button_unchecked,0,0,0);
        rateSheetText.setCompoundDrawablesWithIntrinsicBounds( R.drawable.radio_button_unchecked,0,0,0);
        isRateSheetSelected=false;
    }
    /**
     * Resets every charge flag and empties the fixed amount, so onProceedClicked sends third party
     * false, fixed 0 and no rate card.
     */
    private void setNoDeliveryChargeSelectedViews(){
        if(isLoginFlow){
            trackFreeToolsEvent("ftue_digital_kitchen_delivery_details_home_delivery_survey_nocharge",preferences.getAccessToken(),Integer.parseInt(preferences.getUserID()),this);
        } else {
            trackFreeToolsEvent("digital_kitchen_delivery_details_home_delivery_survey_nocharge",preferences.getAccessToken(),Integer.parseInt(preferences.getUserID()),this);
        }
        fixedChargeSelected=false;
        thirdPartyChargeSelected=false;
        fixedDeliveryEditText.setText("");
        noExtraCharge.setCompoundDrawablesWithIntrinsicBounds( R.drawable.radio_button_checked,0,0,0);
        fixedChargeText.setCompoundDrawablesWithIntrinsicBounds(  R.drawable.radio_button_unchecked,0,0,0);
        variableChargeText.setCompoundDrawablesWithIntrinsicBounds( R.drawable.radio_button_unchecked,0,0,0);
        fixedChargeLayout.setVisibility(View.GONE);
        variableChargeLayout.setVisibility(View.GONE);
        thirdPartyChargeText.setCompoundDrawablesWithIntrinsicBounds( R.drawable.radio_button_unchecked,0,0,0);
        rateSheetText.setCompoundDrawablesWithIntrinsicBounds( R.drawable.radio_button_unchecked,0,0,0);
        isRateSheetSelected=false;
    }
    /**
     * Only changes the sub-option radios and flags. The parent variable radio and section are set
     * by setVariableDeliveryChargeSelectedViews, which onCreate calls first.
     */
    private void setRateSheetSelectedViews(){
        isRateSheetSelected=true;
        thirdPartyChargeSelected=false;
        thirdPartyChargeText.setCompoundDrawablesWithIntrinsicBounds( R.drawable.radio_button_unchecked,0,0,0);
        rateSheetText.setCompoundDrawablesWithIntrinsicBounds( R.drawable.radio_button_checked,0,0,0);
    }

    /**
     * Sets the third-party flag and clears the rate-sheet flag, so onProceedClicked takes the
     * third-party branch.
     */
    private void setThirdPartySelectedViews(){
        isRateSheetSelected=false;
        thirdPartyChargeSelected=true;
        thirdPartyChargeText.setCompoundDrawablesWithIntrinsicBounds( R.drawable.radio_button_checked,0,0,0);
        rateSheetText.setCompoundDrawablesWithIntrinsicBounds( R.drawable.radio_button_unchecked,0,0,0);

    }

    /**
     * Shows the variable section and empties the fixed amount so no stale number remains.
     * Sub-option flags are not reset, so a rate sheet or third-party choice made earlier is kept.
     */
    private void setVariableDeliveryChargeSelectedViews(){
        if(isLoginFlow){
            trackFreeToolsEvent("ftue_digital_kitchen_delivery_details_home_delivery_survey_variable",preferences.getAccessToken(),Integer.parseInt(preferences.getUserID()),this);
        } else {
            trackFreeToolsEvent("digital_kitchen_delivery_details_home_delivery_survey_variable",preferences.getAccessToken(),Integer.parseInt(preferences.getUserID()),this);
        }
        fixedChargeSelected=false;
        fixedDeliveryEditText.setText("");
        fixedChargeText.setCompoundDrawablesWithIntrinsicBounds( R.drawable.radio_button_unchecked,0,0,0);
        noExtraCharge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked,0,0,0);
        variableChargeText.setCompoundDrawablesWithIntrinsicBounds( R.drawable.radio_button_checked,0,0,0);
        fixedChargeLayout.setVisibility(View.GONE);
        variableChargeLayout.setVisibility(View.VISIBLE);
        fixedDeliveryEditText.setText("");
    }

    private void showKeyBoard(){
        try{
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(address, InputMethodManager.SHOW_IMPLICIT);
        }catch (Exception e){

        }
    }


    /**
     * The picker opens at 9:00 on today's date. Its result goes to addTimeListener. Cancelling
     * does nothing, so the times picked before stay in place.
     */
    private void showTimePickerDialog(boolean timeRangeToggle) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 9);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);

        CustomTimePickerDialog timePickerDialog = CustomTimePickerDialog.newInstance(addTimeListener, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false, timeRangeToggle, this);
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        timePickerDialog.show(getFragmentManager(), "Timepickerdialog");
    }

    /**
     * Updates an existing store. The id moves from the body to a separate request argument, and
     * image URL, time range and payment details are removed. The CASH payment set in onCreate
     * therefore goes out only on create. These removals change the held object before the call
     * returns; the id is put back if the request fails.
     */
    private void updateLiveStore() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsLiveStoreClient(mContext).create(FreeToolsService.class);
        // The id is kept in a local so the update URL can carry it and the failure paths can put
        // it back on the held store.
        String storeId = freeToolsPostLiveStore.getId();
        freeToolsPostLiveStore.setId(null);
        freeToolsPostLiveStore.setImageUrl(null);
        freeToolsPostLiveStore.getDeliveryDetails().setTimeRange(null);
        freeToolsPostLiveStore.setPaymentDetails(null);
        FreeToolsPostLiveStorePojo freeToolsPostLiveStorePojo = new FreeToolsPostLiveStorePojo();
        freeToolsPostLiveStorePojo.setStore(freeToolsPostLiveStore);
        Call<FreeToolsPostLiveStorePojo> call = freeToolsService.updateLiveStore(preferences.getAccessToken(), preferences.getUserID(), storeId, freeToolsPostLiveStorePojo);
        FoodyBuddyApplication.showProgressDialog(getFTString("updating_store",R.string.updating_store));
        call.enqueue(new Callback<FreeToolsPostLiveStorePojo>() {
            @Override
            public void onResponse(Call<FreeToolsPostLiveStorePojo> call, Response<FreeToolsPostLiveStorePojo> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    // On success, the delivery mode and pick-up address from the response are
                    // saved to preferences, then -113 closes this screen. A successful response
                    // without a store in the body leaves the screen open with no message.
                    if(response.body() != null && response.body().getStore() != null) {
                        if(response.body().getStore().getDeliveryDetails() != null) {
                            preferences.setStoreDeliveryType(response.body().getStore().getDeliveryDetails().getMode());
                            preferences.setStorePickupAddress(response.body().getStore().getDeliveryDetails().getAddress());
                        }
                        setResult(-113);
                        finish();
                    }
                } else {
                    // Putting the id back means the next proceed tap takes the update path again
                    // instead of posting a new store.
                    freeToolsPostLiveStore.setId(storeId);
                    Toast.makeText(mContext,getFTString("something_went_wrong_text",R.string.something_went_wrong_text),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostLiveStorePojo> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                freeToolsPostLiveStore.setId(storeId);
                Toast.makeText(mContext,getFTString("something_went_wrong_text",R.string.something_went_wrong_text),Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Any resultCode of -113 is checked before the request code, so a finished flow from either
     * the rate-sheet or the collection screen closes this one as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a following screen finished the flow; pass the result on and close this one too
        if(resultCode == -113) {
            setResult(-113);
            finish();
        }
        // address picked on the map location screen
        else if (requestCode == Constants.REQUEST_CODE_SELECT_KITCHEN_LOCATION) {
            if (resultCode == RESULT_OK) {
                // Each extra is optional. A missing house number or landmark stays empty, and
                // without placesDataClass only the first address line is set.
                String houseNo = "";
                String landmark = "";
                PlacesDataClass placesDataClass = null;
                if(data.hasExtra("houseNo")) {
                    houseNo = data.getStringExtra("houseNo");
                }
                if(data.hasExtra("landmark")) {
                    landmark = data.getStringExtra("landmark");
                }
                if(data.hasExtra("placesDataClass")) {
                    placesDataClass = data.getParcelableExtra("placesDataClass");
                }

                FreeToolsStoreAddress store_address = new FreeToolsStoreAddress();
                // Builds the first line from the house number and landmark. Example: "12" and
                // "Near Park" give "12, Near Park". An empty house number with landmark "Near
                // Park" gives ", Near Park".
                StringBuilder addressstr=new StringBuilder();
                if(houseNo != null && !houseNo.isEmpty()) {
                    addressstr.append(houseNo);
                }
                if(landmark != null && !landmark.isEmpty()) {
                    addressstr.append(", ");
                    addressstr.append(landmark);
                }
                store_address.setAddressLine1(addressstr.toString());
                if(placesDataClass != null) {
                    store_address.setAddressLine2(placesDataClass.getAddress());
                    // Coordinates are stored longitude first, then latitude.
                    ArrayList<Double> longlat = new ArrayList<>();
                    longlat.add(placesDataClass.getLongitude());
                    longlat.add(placesDataClass.getLatitude());
                    store_address.setLongLat(longlat);
                    store_address.setZip(placesDataClass.getPincode());
                    store_address.setCity(placesDataClass.getCity());
                    store_address.setState(placesDataClass.getState());
                    store_address.setAddressText(placesDataClass.getAddress());
                    store_address.setCountry(placesDataClass.getCountry());
                }

                // Replaces any earlier store address with a whole new one, so fields missing from
                // this pick are cleared.
                freeToolsPostLiveStore.setStoreAddress(store_address);
                address.setVisibility(View.VISIBLE);
                String pickedAddressText = freeToolsPostLiveStore.getStoreAddress().getAddressText();
                String addressText = addressstr.toString()+"\n"+(pickedAddressText != null ? pickedAddressText : "");
                // The first line is bolded by its length, and the place address follows on a
                // second line. Setting this text fires the TextWatcher added in onCreate, which
                // refreshes the proceed button.
                address.setText(getBoldText(addressText,addressstr.toString().length()), TextView.BufferType.SPANNABLE);
                addEditPickupAddressBtn.setText(getFTString("edit_kitchen_address", R.string.edit_kitchen_address));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_live_store_delivery_details_activity);
        if(getIntent() != null && getIntent().getExtras() != null) {
            if(getIntent().hasExtra("freeToolsPostLiveStore")) {
                freeToolsPostLiveStore = getIntent().getParcelableExtra("freeToolsPostLiveStore");
            }
            if(getIntent() != null && getIntent().hasExtra("isLoginFlow")) {
                isLoginFlow = getIntent().getBooleanExtra("isLoginFlow", false);
            }
        }
        setUpToolBar();
        changeBackIcon(R.drawable.back_white);
        findViews();
        setFTStrings();
        initRecyclerView();
        if(isLoginFlow) {
            trackFreeToolsEvent("ftue_digital_kitchen_delivery_details_seen",preferences.getAccessToken(),Integer.parseInt(preferences.getUserID()),this);
        } else{
            trackFreeToolsEvent("digital_kitchen_delivery_details_seen",preferences.getAccessToken(),Integer.parseInt(preferences.getUserID()),this);
        }

        // The step counter is shown only while creating a store; an existing id hides it.
        if(freeToolsPostLiveStore != null && freeToolsPostLiveStore.getId() != null) {
            stepNumText.setVisibility(View.GONE);
        } else{
            stepNumText.setVisibility(View.VISIBLE);
        }

        // Every visit sets cash payment on the held store. updateLiveStore removes payment
        // details, so this reaches the server only on create.
        if(freeToolsPostLiveStore != null) {
            FreeToolsLiveStorePaymentDetails freeToolsLiveStorePaymentDetails = new FreeToolsLiveStorePaymentDetails();
            freeToolsLiveStorePaymentDetails.setMode("CASH");
            freeToolsPostLiveStore.setPaymentDetails(freeToolsLiveStorePaymentDetails);
        }

        // Hidden until home delivery is known to be on; the restore below shows it again if so.
        deliveryChargeLayout.setVisibility(View.GONE);

        if(freeToolsPostLiveStore != null && freeToolsPostLiveStore.getDeliveryDetails() != null) {

            if(freeToolsPostLiveStore.getDeliveryDetails().getNote() != null && freeToolsPostLiveStore.getDeliveryDetails().getNote().length() > 0) {
                deliveryNote.setText(freeToolsPostLiveStore.getDeliveryDetails().getNote() + "");
                noteText.setText(freeToolsPostLiveStore.getDeliveryDetails().getNote());
            }

            // A non-empty saved rate card means variable charges with a rate sheet. Variable is
            // selected first, then the rate-sheet sub-option, and the list shows the card. The
            // selection helpers also send their survey events during this restore.
            if(freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge() != null && freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getRateCard() != null && !freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getRateCard().isEmpty()) {
                rateCardLayout.setVisibility(View.VISIBLE);
                setVariableDeliveryChargeSelectedViews();
                setRateSheetSelectedViews();
                rateAdapter = new StoreDeliveryChargeRateAdapter(freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getRateCard(), this);
                rateRecyclerView.setAdapter(rateAdapter);
            } else{
                rateCardLayout.setVisibility(View.GONE);
                 // With no rate card, a fixed amount above zero restores the fixed option and its
                 // value. Example: 70 shows "70" in the amount field.
                 if(freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge()!=null && freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getFixed()!=null && freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getFixed()>0){
                    setFixedDeliveryChargeSelectedViews();
                    fixedDeliveryEditText.setText(String.valueOf(freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getFixed()));
                } else if(freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge()!=null && freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getFixed()!=null && freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getFixed()==0){
                     // A fixed amount of exactly 0 means either third-party charges or no extra
                     // charge, decided by the saved third-party flag. A null fixed amount leaves
                     // every charge option unselected.
                     if(freeToolsPostLiveStore.getDeliveryDetails().getDeliveryCharge().getThirdParty()){
                         setVariableDeliveryChargeSelectedViews();
                         setThirdPartySelectedViews();
                     } else {
                         setNoDeliveryChargeSelectedViews();
                     }
                 }
            }

            // The saved mode sets the toggles, styles and deliveryTypeStr directly instead of
            // going through the tap handlers, so no tap events are tracked during restore. Any
            // other mode value leaves both toggles off.
            if(freeToolsPostLiveStore.getDeliveryDetails().getMode() != null) {
                if(freeToolsPostLiveStore.getDeliveryDetails().getMode().equalsIgnoreCase("both")) {
                    deliveryTypeStr = "both";
                    homeDeliveryToggle = true;
                    pickUpToggle = true;

                    homeDelivery.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        homeDelivery.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
                    } else {
                        homeDelivery.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                    }

                    pickUp.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        pickUp.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
                    } else {
                        pickUp.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                    }

                    pickUpLayout.setVisibility(View.VISIBLE);
                } else if(freeToolsPostLiveStore.getDeliveryDetails().getMode().equalsIgnoreCase("home_delivery")) {
                    deliveryTypeStr = "home_delivery";
                    homeDeliveryToggle = true;

                    homeDelivery.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        homeDelivery.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
                    } else {
                        homeDelivery.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                    }
                } else if(freeToolsPostLiveStore.getDeliveryDetails().getMode().equalsIgnoreCase("pick_up")) {
                    deliveryTypeStr = "pick_up";
                    pickUpToggle = true;

                    pickUp.setBackgroundResource(R.drawable.green_border_bg_2_dp);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        pickUp.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color, null));
                    } else {
                        pickUp.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                    }

                    pickUpLayout.setVisibility(View.VISIBLE);
                }
            }

            // Done after the mode restore, since the charge section depends on homeDeliveryToggle.
            if(homeDeliveryToggle) {
                deliveryChargeLayout.setVisibility(View.VISIBLE);
            } else{
                deliveryChargeLayout.setVisibility(View.GONE);
            }

            // Both ends must be present for any of this to show. The stored strings are shown
            // unchanged, then parsed back into Calendars so onProceedClicked can rebuild the
            // range. Parse failures are ignored by the empty catch.
            if(freeToolsPostLiveStore.getDeliveryDetails().getTimeRange() != null && freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getStartTime() != null && freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getEndTime() != null) {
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
                try{
                    deliveryStartTimeCal = Calendar.getInstance();
                    deliveryStartTimeCal.setTime(getTimeFromString(freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getStartTime()));
                    deliveryEndTimeCal = Calendar.getInstance();
                    deliveryEndTimeCal.setTime(getTimeFromString(freeToolsPostLiveStore.getDeliveryDetails().getTimeRange().getEndTime()));
                } catch(Exception e){

                }
            }

            // Shows the saved address as a bold first line followed by the address text, and
            // switches the button label to edit.
            if(freeToolsPostLiveStore.getStoreAddress() != null) {
                address.setVisibility(View.VISIBLE);
                String savedAddressText = freeToolsPostLiveStore.getStoreAddress().getAddressText();
                String addressText = freeToolsPostLiveStore.getStoreAddress().getAddressLine1()+"\n"+(savedAddressText != null ? savedAddressText : "");
                address.setText(getBoldText(addressText,freeToolsPostLiveStore.getStoreAddress().getAddressLine1().length()), TextView.BufferType.SPANNABLE);
                addEditPickupAddressBtn.setText(getFTString("edit_kitchen_address", R.string.edit_kitchen_address));
            } else {
                address.setVisibility(View.GONE);
                addEditPickupAddressBtn.setText(getFTString("add_kitchen_address", R.string.add_kitchen_address));
            }

            // Any store that arrives with delivery details shows the save label instead of the
            // proceed label set in setFTStrings.
            proceed.setText(getFTString("ftlspd_save",R.string.ftlspd_save));

        } else{
            rateCardLayout.setVisibility(View.GONE);
        }

        // Sets the first button state from the restored toggles and address, before any user
        // input.
        if(checkAllFields(false)){
            proceed.setAlpha(1f);
        } else{
            proceed.setAlpha(0.4f);
        }

        // Added after the restore, so the setter calls above did not go through these listeners.
        fixedChargeText.setOnClickListener(view -> onFixedChargeClicked(view));

        noExtraCharge.setOnClickListener(view -> onNoExtraChargeClicked(view));

        variableChargeText.setOnClickListener(view -> onVariableChargeClicked(view));

        thirdPartyChargeText.setOnClickListener(view->onThirdPartyChargeClicked(view));

        rateSheetText.setOnClickListener(view->onRateSheetClicked(view));

        rateCardEditText.setOnClickListener(view->onRateCardEditClicked(view));

        // Only afterTextChanged does any work. It fires for both address text changes in this
        // class, so the button state follows the address.
        address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(checkAllFields(false)){
                    proceed.setAlpha(1f);
                } else{
                    proceed.setAlpha(0.4f);
                }
            }
        });

    }

    /**
     * Returns its input unchanged; saved times are already in the "hh:mm a" form that
     * getUTCTimeFromDate writes.
     */
    private String getDisplayTimeString(String time){
        return time;
    }


    /**
     * Sets every static label, hint and button text through getFTString, which takes a key and a
     * string resource. The step label is formatted with the numbers 2 and 3. onCreate calls this
     * before restoring, so restored texts replace these defaults and not the other way round.
     */
    public void setFTStrings(){

        stepNumText.setText(String.format(getFTString("step_num",R.string.step_num),2,3));
        setToolBarTitle(getFTString("ftoad_delivery_details",R.string.ftoad_delivery_details));
        deliveryHeader.setText(getFTString("ftlsdd_delivery_will_be_through",R.string.ftlsdd_delivery_will_be_through));
        deliveryNoteHeader.setText(getFTString("ftlsdd_delivery_note",R.string.ftlsdd_delivery_note));
        pickUpDetailsHeader.setText(getFTString("kitchen_address",R.string.kitchen_address));
        pickUpDetailsMsg.setText(getFTString("provide_kitchen_address",R.string.provide_kitchen_address));
        addressHeader.setText(getFTString("kitchen_address",R.string.kitchen_address));
        deliveryNote.setHint(getFTString("ftlsdd_delivery_note_hint",R.string.ftlsdd_delivery_note_hint));
        storeTimingsHeader.setText(getFTString("please_select_your_store_timings",R.string.please_select_your_store_timings));
        deliveryTime.setText(getFTString("ftlsdd_time_range",R.string.ftlsdd_time_range));
        homeDelivery.setText(getFTString("ftlsdd_home_delivery",R.string.ftlsdd_home_delivery));
        pickUp.setText(getFTString("ftlsdd_pick_up",R.string.ftlsdd_pick_up));
        proceed.setText(getFTString("ftoad_proceed",R.string.ftoad_proceed));
        deliveryChargeHeader.setText(getFTString("sf_delivery_charge",R.string.sf_delivery_charge));
        deliveryChargeSubHeader.setText(getFTString("please_specify_your_delivery_charges",R.string.please_specify_your_delivery_charges));
        fixedChargeText.setText(getFTString("my_delivery_charges_are_fixed",R.string.my_delivery_charges_are_fixed));
        variableChargeText.setText(getFTString("my_delivery_charges_vary_based_on_distance",R.string.my_delivery_charges_vary_based_on_distance));
        enterDeliveryChargeHeader.setText(getFTString("enter_your_delivery_charges",R.string.enter_your_delivery_charges));
        fixedDeliveryEditText.setHint(getFTString("example_70",R.string.example_70));
        variableDeliveryChargeSubHeader.setText(getFTString("help_us_determine_the_delivery_fee",R.string.help_us_determine_the_delivery_fee));
        thirdPartyChargeText.setText(getFTString("i_use_third_party_apps",R.string.i_use_third_party_apps));
        rateSheetText.setText(getFTString("i_have_fixed_rate_sheet_based_on_distance",R.string.i_have_fixed_rate_sheet_based_on_distance));
        noteHeaderText.setText(getFTString("ftso_optional_note",R.string.ftso_optional_note));
        rangeHeaderText.setText(getFTString("range",R.string.range));
        distanceHeaderText.setText(getFTString("distance_km",R.string.distance_km));
        chargeHeaderText.setText(getFTString("delivery_fee",R.string.delivery_fee));
        rateCardHeader.setText(getFTString("my_delivery_charge_rate_sheet",R.string.my_delivery_charge_rate_sheet));
        rateCardEditText.setText(getFTString("ft_profile_edit",R.string.ft_profile_edit));
        noExtraCharge.setText(getFTString("no_extra_charges",R.string.no_extra_charges));
        storeLocationHeader.setText(getFTString("store_areas_operation",R.string.store_areas_operation));
        storeLocation.setHint(getFTString("ftlsc_locality_or_city_name", R.string.ftlsc_locality_or_city_name));
        openingTimeHeader.setText(getFTString("opening_time", R.string.opening_time));
        openingTime.setText(getFTString("select_time", R.string.select_time));
        closingTimeHeader.setText(getFTString("closing_time", R.string.closing_time));
        closingTime.setText(getFTString("select_time", R.string.select_time));
        addEditPickupAddressBtn.setText(getFTString("add_kitchen_address", R.string.add_kitchen_address));
    }
}
