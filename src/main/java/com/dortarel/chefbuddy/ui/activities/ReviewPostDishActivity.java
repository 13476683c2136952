/*
 * Lets a seller review and edit how one dish will be posted: servings per day, advance order time,
 * pickup or home delivery, delivery type and the dated instances. It then either posts the dish or
 * hands the edits back to the caller. onCreate reads the dish, the localities and a
 * BulkActivationPostDish from the launching intent, wires every view and fills them from that
 * post. Every later edit writes back into that same shared bulkActivationPostDish. Adding dates
 * runs through a chain of dialogs (date options, calendar, time picker) that ends in
 * PostDishInstanceAdapter. Saving validates the form, copies it into the post and sends it through
 * EnableBulkHubMapper; in the activation flow, going back returns the edited post as the result.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PostDishInstanceAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.newmappers.EnableBulkHubMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Address;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.BulkActivationPostDish;
import com.dortarel.chefbuddy.retrofit.pojo.DeliverySlot;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.Locality;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.responses.EnableBulkDishResponse;
import com.dortarel.chefbuddy.ui.dialogs.AdvacneOrderTimeDialog;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.CustomTimePickerDialog;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.RadialPickerLayout;
import com.dortarel.chefbuddy.ui.dialogs.DateOptionsDialog;
import com.dortarel.chefbuddy.ui.dialogs.DatePickerDialog;
import com.dortarel.chefbuddy.ui.dialogs.DeliverySlotConfirmationDialog;
import com.dortarel.chefbuddy.ui.dialogs.HubListDialog;
import com.dortarel.chefbuddy.ui.dialogs.OneHourDeliverySlotWarningDialog;
import com.dortarel.chefbuddy.ui.dialogs.PostDishMaxInstanceErrorDialog;
import com.dortarel.chefbuddy.ui.dialogs.TimeOptionsDialog;
import com.dortarel.chefbuddy.ui.views.DeliverySlotsToggleButton;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReviewPostDishActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The post being edited and shared by all listeners. Its isExactDeliverySlot string is "-1"
     * when no delivery type is chosen, "1" for an exact time and "0" for a delivery slot. Many
     * methods call equals on that string, so it must be non-null once the views are filled.
     */
    public BulkActivationPostDish bulkActivationPostDish;
    private MenuDish menuDish;
    private EditText numberOfServingsEditText;
    private CheckBox pickUpCheckBox;
    private ImageView backImageView;
    private CheckBox homeDeliveryCheckBox;
    private TextView advanceOrderTimeEditText;
    private Navigator navigator;
    private ArrayList<Locality> selectedLocalityList;
    private TextView dishNameTextView;
    private LinearLayout advanceOrderTimeLinearLayout, servingsPerDayLinearLayout, homeDeliveryLinearLayout, deliverySlotsLayout;
    private RelativeLayout pickUpLinearLayout, addDateAndTimeLinearLayout;
    private UserAddressOperations operations;
    private TextView pickupAddressTextView, pickUpClickableTextView, groupCountTitleTextView;
    private EnableBulkHubMapper enableBulkHubMapper;
    private RecyclerView dishInstancesRecyclerView;
    private DateUtil dateUtil;
    private LinearLayout noOfGroupsActLL;
    private EnableBulkDishResponse enableDishResponse;
    private TextView allChangesInfoTextView;
    private SingleSelectToggleGroup deliverySlotGroup;
    private ImageView exactDeliverySlotImageView, deliverySlotImageView;
    private TextView deliverySlotHintTextView, servingsSummaryTextView, totalServingsCountTextView, deliverySlotTitleTextView, exactSlotTitleTextView;
    private Preferences preferences;
    private ArrayList<DeliverySlot> deliverySlots = new ArrayList<>();
    /**
     * Position of the chosen slot in deliverySlots, which also matches the child position in the
     * toggle group. A value of -1 is treated as no slot, and several methods reset it to 0 before
     * indexing deliverySlots.
     */
    private int deliveryTimeSlotIndex = 0;
    /**
     * True when the screen is launched with is_activation_flow. In that case back navigation
     * returns the edited post with RESULT_OK, and the group count bar stays visible.
     */
    private boolean isBulkActivation = false;
    /**
     * Set while a slot change with existing instances awaits confirmation; cleared in
     * updateDeliveryTimeSlotUI or when the change is cancelled.
     */
    private boolean isDeliverySlotChange = false;

    /**
     * Records which delivery type radio was tapped last, true for exact. updateDeliveryTimeSlotUI
     * reads it to choose between switching to slot mode and switching to exact mode. The slot
     * toggle group sets it back to false.
     */
    private boolean isExactDeliverySlot = false;


    static {
        // Lets vector drawables from resources be used through AppCompat's compat loading; it runs
        // once when the class loads, before any view is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private HubListDialog hubListDialog;
    private PostDishInstanceAdapter postDishInstanceAdapter;

    /**
     * Receives the picked start and, for a range, the end time. An hour of -1 means that end was
     * not picked, and handleTimeResult checks for that before validating the range.
     */
    private CustomTimePickerDialog.OnTimeSetListener addTimeListener = new CustomTimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(Context context, RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {
            handleTimeResult(hourOfDay, minute, hourOfDayEnd, minuteEnd);
        }
    };
    /**
     * Maps the two time choices onto showTimePickerDialog, passing false for an exact time and
     * true for a range. multiDatesListener calls these methods directly rather than through a
     * TimeOptionsDialog.
     */
    private TimeOptionsDialog.TimeSelectedListener timeOptionsListener = new TimeOptionsDialog.TimeSelectedListener() {
        @Override
        public void exactTimeSlected() {
            showTimePickerDialog(false);
        }

        @Override
        public void timeRangeSelected() {
            showTimePickerDialog(true);
        }
    };
    /**
     * Keeps the dates from any date option in mSelectedDated and then opens the time picker: a
     * range picker when the post is in slot mode ("0"), a single time otherwise. The dates wait
     * there until handleTimeResult consumes them. The context argument is null when called from
     * dateSelectedListener and is not used.
     */
    private DatePickerDialog.MultipleDatesSelectedListener multiDatesListener = new DatePickerDialog.MultipleDatesSelectedListener() {
        @Override
        public void getMultipleDates(ArrayList<Date> dateList, Context context) {
            mSelectedDated = dateList;
            if (bulkActivationPostDish.getIsExactDeliverySlot().equals("0")) {
                timeOptionsListener.timeRangeSelected();
            } else {
                timeOptionsListener.exactTimeSlected();
            }
        }
    };

    private void callCalendarDialogForMultipleDates() {
        new DatePickerDialog(mContext, true, multiDatesListener).show();
    }

    /**
     * Dates waiting for a time. multiDatesListener fills it; handleTimeResult replaces it with an
     * empty list once the dates are either added or rejected.
     */
    private ArrayList<Date> mSelectedDated;

    /***
     * Adds the selected dates with the picked times, checking a time range against the delivery slot
     */
    private void handleTimeResult(int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {
        if (bulkActivationPostDish.getIsExactDeliverySlot() != null) {
            // Only a slot-mode post with both ends picked is checked against the slot length.
            // Exact mode, or a missing end, falls through to adding the dates directly.
            if (bulkActivationPostDish.getIsExactDeliverySlot().equals("0") && hourOfDay != -1 && hourOfDayEnd != -1) {
                // Times are built without zero padding, e.g. 18:5 for five past six, and passed in
                // that form to DateUtil.getTimeDifferenceInMinutes.
                String startTime = "" + hourOfDay + ":" + minute;
                String endTime = "" + hourOfDayEnd + ":" + minuteEnd;
                //if exact delivery slot is not selected and if start time and end time is selected
                if (bulkActivationPostDish.getDeliveryTimeSlot() == null || bulkActivationPostDish.getDeliveryTimeSlot().isEmpty()) {
                    // Slot mode with no stored slot length: the delivery section is highlighted,
                    // and mSelectedDated is kept untouched.
                    deliverySlotsLayout.setBackgroundColor(ContextCompat.getColor(ReviewPostDishActivity.this, R.color.yellow_with_30_opacity));
                } else {
                    // The difference DateUtil returns for start to end is compared with the slot
                    // length, parsed as minutes. For example, if it returns 60, a slot of "30"
                    // passes and a slot of "90" is rejected with a toast. Either way the pending
                    // dates are then cleared.
                    int timeSlotDifference = dateUtil.getTimeDifferenceInMinutes(startTime, endTime);
                    if (timeSlotDifference >= Integer.parseInt(bulkActivationPostDish.getDeliveryTimeSlot())) {
                        postDishInstanceAdapter.addNewDates(mSelectedDated, hourOfDay, minute, hourOfDayEnd, minuteEnd);
                        mSelectedDated = new ArrayList<Date>();
                    } else {
                        mSelectedDated = new ArrayList<Date>();
                        Toast.makeText(ReviewPostDishActivity.this, getString(R.string.timeslot_greater_than_delivery_slot), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                /*
                 * Exact delivery slot, or start/end time not picked
                 * */
                postDishInstanceAdapter.addNewDates(mSelectedDated, hourOfDay, minute, hourOfDayEnd, minuteEnd);
                mSelectedDated = new ArrayList<Date>();
            }
        } else {
            // No delivery type stored at all: only the highlight is set, and the pending dates
            // stay for a later pick.
            deliverySlotsLayout.setBackgroundColor(ContextCompat.getColor(ReviewPostDishActivity.this, R.color.yellow_with_30_opacity));
        }
    }

    /**
     * Set when a pickup tap opened the address screens because no address was chosen.
     * onActivityResult replays onPickUpCheckBoxClick once an address comes back, then clears this
     * flag.
     */
    private boolean checkPickUp = false;

    /**
     * Delivers the advance order time chosen in AdvacneOrderTimeDialog as separate hours and
     * minutes.
     */
    private AdvacneOrderTimeDialog.OnTimeSetListener orderEndTimeListener = new AdvacneOrderTimeDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(Context context, int hours, int minutes) {
            setSeletedAdvanceOrderTime(hours, minutes);
        }
    };

    /**
     * Refreshes the per-hub servings summary on every change to the servings field, including the
     * setText call made in setDataToViews.
     */
    private TextWatcher servingsWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            setTotalServingsDescription();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /***
     * Shows the dialog for selecting the advance order time
     */

    private void showTimeDialogForOrderBeforeTime() {
        // The dialog opens at the last chosen time. That time is kept as zero-padded strings, and
        // parseInt turns "05" back into 5; before any choice it starts at 1 hour 0 minutes.
        AdvacneOrderTimeDialog advacneOrderTimeDialog = AdvacneOrderTimeDialog.newInstance(orderEndTimeListener, Integer.parseInt(hourStringEnd), Integer.parseInt(minuteStringEnd), true, mContext);
        advacneOrderTimeDialog.show(getFragmentManager(), "Timepickerdialog");
    }

    /**
     * Seed values for the advance order dialog. setSeletedAdvanceOrderTime overwrites both with
     * zero-padded text.
     */
    private String hourStringEnd = "1", minuteStringEnd = "0";

    /***
     *
     * show time picker dialog to select the time of the dish instances
     *
     */
    private void showTimePickerDialog(boolean isExact) {
        final Calendar calendar = Calendar.getInstance();
        // The picker opens at the current hour and minute, and isExact is forwarded unchanged.
        CustomTimePickerDialog customTimePickerDialog = CustomTimePickerDialog.newInstance(
                addTimeListener,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false,
                isExact, mContext);

        // Cancelling does nothing, so mSelectedDated keeps its dates until a later time pick uses
        // or clears them.
        customTimePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }

        });

        customTimePickerDialog.show(getFragmentManager(), "Timepickerdialog");
    }

    /***
     * Parse the intent data
     *
     * @param intent
     */

    private void parseIntentData(Intent intent) {
        // Starts as an empty list so that later size checks have a list even when no extra carries
        // one.
        selectedLocalityList = new ArrayList<>();
        if (intent != null && intent.getExtras() != null) {
            if (intent.hasExtra("selectedlocalitylist")) {
                selectedLocalityList = intent.getParcelableArrayListExtra("selectedlocalitylist");
            }
            if (intent.hasExtra("menu_dish")) {
                menuDish = intent.getExtras().getParcelable("menu_dish");
            }
            // An existing post from the caller keeps its details; without that extra a blank post
            // is created. If the intent has no extras at all, neither branch runs.
            if (intent.hasExtra("post_dish_details")) {
                bulkActivationPostDish = intent.getExtras().getParcelable("post_dish_details");
            } else {
                bulkActivationPostDish = new BulkActivationPostDish();
            }
            if (intent.hasExtra("is_activation_flow")) {
                isBulkActivation = intent.getBooleanExtra("is_activation_flow", false);
            }
        }
        // The dish id always comes from the menu_dish extra, overwriting any id carried in
        // post_dish_details.
        bulkActivationPostDish.setDishId(menuDish.getId());
    }

    /***
     * Initialize of views and adding listeners for them
     */
    private void initializeViewsAddListeners() {
        // Finds every view and makes this activity their click handler. It must run after
        // setContentView and before setDataToViews, which fills these views and reads the adapter
        // created here.
        enableDishResponse = new EnableBulkDishResponse();
        dateUtil = new DateUtil();
        dishNameTextView = findViewById(R.id.selected_dish_name_text_view);
        advanceOrderTimeEditText = findViewById(R.id.advance_order_time_edit_text);
        numberOfServingsEditText = findViewById(R.id.number_of_servings_edit_text);
        pickUpCheckBox = findViewById(R.id.pick_up_checkbox);
        backImageView = findViewById(R.id.back_imageview);
        homeDeliveryCheckBox = findViewById(R.id.home_delivery_checkbox);
        advanceOrderTimeLinearLayout = findViewById(R.id.advance_order_time_linear_layout);
        servingsPerDayLinearLayout = findViewById(R.id.servings_layout);
        homeDeliveryLinearLayout = findViewById(R.id.home_delivery_linear_layout);
        deliverySlotsLayout = findViewById(R.id.delivery_slots);
        pickUpLinearLayout = findViewById(R.id.pick_up_linear_layout);
        noOfGroupsActLL = findViewById(R.id.noOfGroupsActLL);
        addDateAndTimeLinearLayout = findViewById(R.id.add_date_and_time_linear_layout);
        pickupAddressTextView = findViewById(R.id.pickup_address_text_view);
        pickUpClickableTextView = findViewById(R.id.pickup_clickable_text_view);
        allChangesInfoTextView = findViewById(R.id.allChangesInfoTextView);
        groupCountTitleTextView = findViewById(R.id.groups_count_title);
        deliverySlotGroup = findViewById(R.id.delivery_slot_group);
        exactDeliverySlotImageView = findViewById(R.id.exact_slot_radio);
        deliverySlotImageView = findViewById(R.id.delivery_slot_radio);
        servingsSummaryTextView = findViewById(R.id.servings_summary);
        totalServingsCountTextView = findViewById(R.id.total_servings_count);
        deliverySlotHintTextView = findViewById(R.id.delivery_slot_hint);
        exactSlotTitleTextView = findViewById(R.id.exact_title);
        deliverySlotTitleTextView = findViewById(R.id.delivery_title);

        // Set the customized check box here (To disabled state)
        pickUpCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.dish_disabled_checkbox));
        homeDeliveryCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.dish_disabled_checkbox));

        // Starts visible; setDataToViews hides it again outside the activation flow.
        noOfGroupsActLL.setVisibility(View.VISIBLE);
        noOfGroupsActLL.setOnClickListener(this);
        advanceOrderTimeEditText.setOnClickListener(this);
        pickUpCheckBox.setOnClickListener(this);
        homeDeliveryCheckBox.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        pickUpLinearLayout.setOnClickListener(this);
        addDateAndTimeLinearLayout.setOnClickListener(this);
        servingsPerDayLinearLayout.setOnClickListener(this);
        advanceOrderTimeLinearLayout.setOnClickListener(this);
        numberOfServingsEditText.setOnClickListener(this);
        pickUpClickableTextView.setOnClickListener(this);
        exactDeliverySlotImageView.setOnClickListener(this);
        deliverySlotImageView.setOnClickListener(this);
        exactSlotTitleTextView.setOnClickListener(this);
        deliverySlotTitleTextView.setOnClickListener(this);
        numberOfServingsEditText.addTextChangedListener(servingsWatcher);
        // Local address store, used on pickup taps, for the default address, and to look up the
        // stored address id.
        operations = new UserAddressOperations(mContext);
        enableBulkHubMapper = new EnableBulkHubMapper(this);
        navigator = new Navigator(this);
        dishNameTextView = findViewById(R.id.selected_dish_name_text_view);
        groupCountTitleTextView = findViewById(R.id.groups_count_title);
        allChangesInfoTextView = findViewById(R.id.allChangesInfoTextView);
        addDateAndTimeLinearLayout.setOnClickListener(this);
        // The adapter calls addTimeAdapterListener when a row asks for a time. It uses
        // deleteInvalidInstancesListener when instances that no longer fit the delivery type are
        // deleted or kept.
        postDishInstanceAdapter = new PostDishInstanceAdapter(ReviewPostDishActivity.this, addTimeAdapterListener, deleteInvalidInstancesListener);
        // Slot toggles report to changeListener. showDeliverySlots later rebuilds the group's
        // children, one per slot.
        deliverySlotGroup.setOnCheckedChangeListener(changeListener);
        // Only sets the layout manager here; the adapter is attached at the end of setDataToViews.
        setUpRecyclerView();
        deliverySlotsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * After the adapter deletes conflicting instances, onDelete applies the pending delivery type
     * change through updateDeliveryTimeSlotUI. onCancel leaves the activity's fields as they were.
     */
    private PostDishInstanceAdapter.DeleteInvalidInstancesListener deleteInvalidInstancesListener = new PostDishInstanceAdapter.DeleteInvalidInstancesListener() {
        @Override
        public void onCancel() {
            DeliverySlot deliverySlot = new DeliverySlot();
        }

        @Override
        public void onDelete() {
            updateDeliveryTimeSlotUI();
        }
    };

    /***
     * This listener will be called from PostDishInstanceAdapter
     */
    private PostDishInstanceAdapter.AddTime addTimeAdapterListener = new PostDishInstanceAdapter.AddTime() {
        @Override
        public void addTime(Date mDate) {
            // True only for exactly one locality holding exactly one hub. For example, one
            // locality with hubs [A] gives true, while two localities, or one locality with two
            // hubs, give false.
            boolean singleLocality = (selectedLocalityList != null && !selectedLocalityList.isEmpty() && selectedLocalityList.size() <= 1 && selectedLocalityList.get(0) != null && selectedLocalityList.get(0).getHubs() != null && !selectedLocalityList.get(0).getHubs().isEmpty() && selectedLocalityList.get(0).getHubs().size() <= 1);
            // The date options open only when the form is complete; otherwise
            // checkAllLayoutsAndSetError highlights the gaps.
            if (checkAllLayoutsAndSetError()) {
                // Uses the application's current activity as the dialog context.
                DateOptionsDialog dateOptionsDialog = new DateOptionsDialog(FoodyBuddyApplication.getCurrentActivityContext(), dateSelectedListener, singleLocality);
                dateOptionsDialog.show();
            }
        }
    };


    /***
     *
     * Highlights the required fields that are missing and returns whether all of them are filled
     */
    private boolean checkAllLayoutsAndSetError() {
        // Every check runs instead of stopping at the first failure, so all missing fields are
        // highlighted at once.
        boolean isAllRequiredFieldEntered = true;
        if (advanceOrderTimeEditText.getText().toString().isEmpty()) {
            advanceOrderTimeLinearLayout.setBackgroundColor(ContextCompat.getColor(ReviewPostDishActivity.this, R.color.yellow_with_30_opacity));
            isAllRequiredFieldEntered = false;
        }
        // Only the exact string "0" counts as missing, so "00" passes.
        if (numberOfServingsEditText.getText().toString().isEmpty() || numberOfServingsEditText.getText().toString().equals("0")) {
            servingsPerDayLinearLayout.setBackgroundColor(ContextCompat.getColor(ReviewPostDishActivity.this, R.color.yellow_with_30_opacity));
            isAllRequiredFieldEntered = false;
        }
        if (!homeDeliveryCheckBox.isChecked() && !pickUpCheckBox.isChecked()) {
            homeDeliveryLinearLayout.setBackgroundColor(ContextCompat.getColor(ReviewPostDishActivity.this, R.color.yellow_with_30_opacity));
            pickUpLinearLayout.setBackgroundColor(ContextCompat.getColor(ReviewPostDishActivity.this, R.color.yellow_with_30_opacity));
            isAllRequiredFieldEntered = false;
        }
        // The delivery type string must be non-null here. "-1" means no type was chosen, so adding
        // time slots is blocked with a toast.
        if (bulkActivationPostDish.getIsExactDeliverySlot().equals("-1")) {
            deliverySlotsLayout.setBackgroundColor(ContextCompat.getColor(ReviewPostDishActivity.this, R.color.yellow_with_30_opacity));
            Toast.makeText(ReviewPostDishActivity.this, "Please select the \"Type of Delivery\" before adding timeslots", Toast.LENGTH_SHORT).show();
            isAllRequiredFieldEntered = false;
        } else if (bulkActivationPostDish.getIsExactDeliverySlot().equals("0") && deliveryTimeSlotIndex == -1) {
            deliverySlotsLayout.setBackgroundColor(ContextCompat.getColor(ReviewPostDishActivity.this, R.color.yellow_with_30_opacity));
            Toast.makeText(ReviewPostDishActivity.this, "Please select the \"Type of Delivery\" before adding timeslots", Toast.LENGTH_SHORT).show();
            isAllRequiredFieldEntered = false;
        }
        return isAllRequiredFieldEntered;
    }

    /***
     * Handles the date option chosen in the date options dialog
     */
    private DateOptionsDialog.DateSelectedListener dateSelectedListener = new DateOptionsDialog.DateSelectedListener() {
        @Override
        public void todaySlected() {
            // Each option builds a date list and feeds it to multiDatesListener, which then opens
            // the time picker.
            Calendar cal = Calendar.getInstance();
            ArrayList<Date> todayDate = new ArrayList<>();
            todayDate.add(cal.getTime());
            multiDatesListener.getMultipleDates(todayDate, null);
        }

        @Override
        public void tomorrowSelected() {
            Calendar cal = Calendar.getInstance();
            // Tomorrow is now plus one calendar day, keeping the current time of day.
            cal.add(Calendar.DAY_OF_YEAR, +1);
            ArrayList<Date> tommorowDate = new ArrayList<>();
            tommorowDate.add(cal.getTime());
            multiDatesListener.getMultipleDates(tommorowDate, null);
        }

        @Override
        public void multipleDatesSelected() {
            callCalendarDialogForMultipleDates();
        }

        @Override
        public void weeklyPlannerSelected() {
            // The calendar is advanced before each add, so the week starts tomorrow rather than
            // today. For example, on day D the list holds D+1 through D+7.
            Calendar cal = Calendar.getInstance();
            ArrayList<Date> daysDateList = new ArrayList<>();
            for (int i = 1; i <= 7; i++) {
                cal.add(Calendar.DAY_OF_YEAR, +1);
                daysDateList.add(cal.getTime());
            }
            multiDatesListener.getMultipleDates(daysDateList, null);
        }
    };

    /***
     * This CallBack will contain the response for error dialog which contain if there are conflicing instances of respective dish instance
     */

    private PostDishMaxInstanceErrorDialog.OnDialogButtonListener dialogButtonListener = new PostDishMaxInstanceErrorDialog.OnDialogButtonListener() {
        @Override
        public void onProceedClicked() {
            // Proceed sends the same post again with "1" as createDish's last argument, where the
            // first attempt from onSaveButtonClick used "0". With no instances left, the adapter
            // shows its error view instead.
            if (postDishInstanceAdapter.getItems() == null || postDishInstanceAdapter.getItems().isEmpty()) {
                postDishInstanceAdapter.setShowErrorView(true);
            } else {
                enableBulkHubMapper.createDish(postDishListener, bulkActivationPostDish, "1");
            }
        }

        @Override
        public void onCancelClicked() {

        }
    };
    /***
     * This call back is called after making the post dish API call
     */

    private EnableBulkHubMapper.PostDishListener postDishListener = new EnableBulkHubMapper.PostDishListener() {
        @Override
        public void onSuccess(EnableBulkDishResponse enableDishResponse) {
            // A response flagged successful can still list conflicting instances. Those go to
            // PostDishMaxInstanceErrorDialog, whose Proceed reposts, and only a response without
            // conflicts counts as posted and is logged.
            if (enableDishResponse != null && enableDishResponse.getSuccess()) {
                // Keeps the latest successful response on the activity's field, which shadows this
                // parameter name.
                ReviewPostDishActivity.this.enableDishResponse = enableDishResponse;
                if (enableDishResponse.getEnableDishInBulkHubData() != null && enableDishResponse.getEnableDishInBulkHubData().getErrors() != null && enableDishResponse.getEnableDishInBulkHubData().getErrors().getConflictingInstances() != null && !enableDishResponse.getEnableDishInBulkHubData().getErrors().getConflictingInstances().isEmpty()) {
                    new PostDishMaxInstanceErrorDialog(ReviewPostDishActivity.this, enableDishResponse.getEnableDishInBulkHubData().getErrors().getAssortedConflictingInstances(), dialogButtonListener).show();
                } else {
                    handleSuccess(enableDishResponse);
                    Analytics.logEvent("Seller_posts_dish");
                }
            } else {
                // An unsuccessful response shows the server's message.
                Toast.makeText(ReviewPostDishActivity.this, enableDishResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    };

    /***
     * Navigates to the post dish info screen after a successful post
     * @param enableDishResponse
     */
    private void handleSuccess(EnableBulkDishResponse enableDishResponse) {
        // Navigation needs both the menu_dish launch extra and response data. An empty locality
        // list shows an error toast, and missing data leaves the screen open without feedback.
        if (getIntent().hasExtra("menu_dish")) {
            if (enableDishResponse != null && enableDishResponse.getEnableDishInBulkHubData() != null) {
                if (enableDishResponse.getEnableDishInBulkHubData().getLocalities() != null && !enableDishResponse.getEnableDishInBulkHubData().getLocalities().isEmpty()) {
                    // Navigate to Seller Post dish Info screen
                    Toast.makeText(ReviewPostDishActivity.this, enableDishResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    // The response's locality list is cast to ArrayList for the navigator, so it
                    // must be an ArrayList at runtime.
                    navigator.gotoPostDishInfoScreen(menuDish, (ArrayList<Locality>) enableDishResponse.getEnableDishInBulkHubData().getLocalities(), true);
                } else {
                    Toast.makeText(ReviewPostDishActivity.this, "Error posting", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    private OneHourDeliverySlotWarningDialog.DialogOptionsListener warningDialogOptionsListener = new OneHourDeliverySlotWarningDialog.DialogOptionsListener() {
        @Override
        public void onCancel() {
            // Cancelling the slot warning restores the index of the slot already stored on the
            // post, or 0 when none is stored, then redraws through updateDeliveryTimeSlotUI.
            if (bulkActivationPostDish != null && bulkActivationPostDish.getDeliveryTimeSlot() != null && !bulkActivationPostDish.getDeliveryTimeSlot().isEmpty()) {
                DeliverySlot deliverySlot = new DeliverySlot();
                deliveryTimeSlotIndex = deliverySlot.getDeliverySlotIndex(deliverySlots, bulkActivationPostDish.getDeliveryTimeSlot());
            } else {
                deliveryTimeSlotIndex = 0;
            }
            updateDeliveryTimeSlotUI();
        }

        @Override
        public void onApprove() {
            // Approving the warning continues the change by checking instances for conflicts.
            resetDishInstances();
        }
    };

    /**
     * Checking conflicitng dish instances
     */

    private void resetDishInstances() {
        // Collects the instances that do not fit the new delivery type and slot. If there are any,
        // the adapter is asked to resolve them, and its delete callback later runs
        // updateDeliveryTimeSlotUI. If there are none, the change is applied at once.
        ArrayList<DishInstanceData> conflictingInstances = new ArrayList<>();
        // A switch from exact to slot mode passes true; exact mode or a slot length change passes
        // false. Both use the slot value at deliveryTimeSlotIndex.
        if (!bulkActivationPostDish.getIsExactDeliverySlot().equals("1") && !isDeliverySlotChange) {
            conflictingInstances = bulkActivationPostDish.getInvalidDishInstances(true, deliverySlots.get(deliveryTimeSlotIndex).getDeliveryTimeValue());
        } else {
            // Guards against -1 before indexing deliverySlots.
            if (deliveryTimeSlotIndex == -1) {
                deliveryTimeSlotIndex = 0;
            }
            conflictingInstances = bulkActivationPostDish.getInvalidDishInstances(false, deliverySlots.get(deliveryTimeSlotIndex).getDeliveryTimeValue());

        }
        if (!conflictingInstances.isEmpty()) {
            postDishInstanceAdapter.resetInstances(conflictingInstances);
        } else {
            updateDeliveryTimeSlotUI();
        }
    }


    /***
     * Hides the soft keyboard
     *
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // getSystemService can return null, and hiding is skipped then.
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /***
     * When user make cancel on delivery slot or edit the delivery slot
     */

    private DeliverySlotConfirmationDialog.DialogOptionsListener optionsListener = new DeliverySlotConfirmationDialog.DialogOptionsListener() {
        @Override
        public void onCancel() {
            // Cancel reverts the index to the slot stored on the post, or 0, and clears the
            // pending change. Rebuilding the buttons then shows the previous slot checked again.
            if (bulkActivationPostDish != null && bulkActivationPostDish.getDeliveryTimeSlot() != null) {
                DeliverySlot deliverySlot = new DeliverySlot();
                deliveryTimeSlotIndex = deliverySlot.getDeliverySlotIndex(deliverySlots, bulkActivationPostDish.getDeliveryTimeSlot());
            } else {
                deliveryTimeSlotIndex = 0;
            }
            isDeliverySlotChange = false;
            showDeliverySlots();
        }

        @Override
        public void onApprove() {
            if (bulkActivationPostDish != null && bulkActivationPostDish.getIsExactDeliverySlot() != null) {
                // When the post is currently exact ("1") or only the slot length changed, the
                // chosen slot first passes verifyDeliveryTimeSlot. Otherwise the instances are
                // checked directly.
                if (bulkActivationPostDish.getIsExactDeliverySlot().equals("1") || isDeliverySlotChange) {
                    verifyDeliveryTimeSlot();
                } else {
                    resetDishInstances();
                }
            }
        }
    };

    private void verifyDeliveryTimeSlot() {
        // The slot at index 3 of the default list needs approval in
        // OneHourDeliverySlotWarningDialog before instances are checked; every other index goes
        // straight on.
        if (deliveryTimeSlotIndex == 3) {
            new OneHourDeliverySlotWarningDialog(ReviewPostDishActivity.this, warningDialogOptionsListener).show();
        } else {
            resetDishInstances();
        }
    }

    private SingleSelectToggleGroup.OnCheckedChangeListener changeListener = new SingleSelectToggleGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SingleSelectToggleGroup group, int checkedId) {
            // Finds the position of the checked child. That position equals its index in
            // deliverySlots, because showDeliverySlots adds one button per slot in list order.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getId() == checkedId) {
                    // Selecting the index that is already stored does nothing.
                    if (i != deliveryTimeSlotIndex) {
                        deliveryTimeSlotIndex = i;
                        // With no instances the slot applies at once. Setting the type to "1" and
                        // isExactDeliverySlot to false makes updateDeliveryTimeSlotUI, once
                        // reached, take its switch-to-slots branch and store the new length.
                        if (bulkActivationPostDish.getDishInstances() == null || bulkActivationPostDish.getDishInstances().isEmpty()) {
                            bulkActivationPostDish.setIsExactDeliverySlot("1");
                            isExactDeliverySlot = false;
                            verifyDeliveryTimeSlot();
                        } else {
                            // With existing instances, the change waits for
                            // DeliverySlotConfirmationDialog. isDeliverySlotChange marks it as a
                            // slot length change rather than a type switch.
                            isDeliverySlotChange = true;
                            showDeliverySlotChangeDialog();
                        }

                    }

                }
            }
        }
    };

    private void showDeliverySlotChangeDialog() {
        new DeliverySlotConfirmationDialog(ReviewPostDishActivity.this, optionsListener).show();
    }


    /***
     * Fills the views with the dish and post details
     */
    private void setDataToViews() {
        // The adapter gets the dish name before any instances are added.
        postDishInstanceAdapter.addDishName(menuDish.getName());
        setTotalServingsDescription();

        /**
         * Display default delivery slots options
         */
        setDeliverySlotsData();
        if (bulkActivationPostDish != null) {
            // Radios, hint and index come first, from the stored type and slot, before the buttons
            // are built.
            handleDeliveryType();
            if (bulkActivationPostDish.getDeliveryTimeSlot() != null) {
                DeliverySlot deliverySlot = new DeliverySlot();
                // The index is looked up in a fresh default slot list, the same source
                // deliverySlots was filled from, so positions line up.
                deliveryTimeSlotIndex = deliverySlot.getDeliverySlotIndex(deliverySlot.getDefaultDeliverySlots(), bulkActivationPostDish.getDeliveryTimeSlot());
            }
            showDeliverySlots();
            // A stored total of "0" leaves the field empty, so validation flags it as missing.
            if (bulkActivationPostDish.getTotalServings() != null && !bulkActivationPostDish.getTotalServings().equals("0")) {
                numberOfServingsEditText.setText(bulkActivationPostDish.getTotalServings());
            }

            if (bulkActivationPostDish.getAdvanceOrderTime() != null) {
                // The advance order time is stored as total minutes. For example, "90" shows as 01
                // : 30, the same way setSeletedAdvanceOrderTime writes it back.
                int hours = Integer.parseInt(bulkActivationPostDish.getAdvanceOrderTime()) / 60; //since both are ints, you get an int
                int minutes = Integer.parseInt(bulkActivationPostDish.getAdvanceOrderTime()) % 60;
                String hourStartString = hours < 10 ? "0" + hours : "" + hours;
                String minuteStartString = minutes < 10 ? "0" + minutes : "" + minutes;
                advanceOrderTimeEditText.setText(hourStartString + " : " + minuteStartString);
            }
            if (bulkActivationPostDish.getAddressOption() != null) {
                // Each stored option re-checks its boxes and then runs the click handlers, so the
                // checkbox images and highlights match, as if the user had tapped them.
                if (bulkActivationPostDish.getAddressOption().equals("both")) {
                    pickUpCheckBox.setChecked(true);
                    homeDeliveryCheckBox.setChecked(true);
                    onHomeDeliveryCheckBoxClick();
                    onPickUpCheckBoxClick();
                }
                if (bulkActivationPostDish.getAddressOption().equals("home_delivery")) {
                    homeDeliveryCheckBox.setChecked(true);
                    onHomeDeliveryCheckBoxClick();
                }
                if (bulkActivationPostDish.getAddressOption().equals("pick_up")) {
                    pickUpCheckBox.setChecked(true);
                    onPickUpCheckBoxClick();
                }
            }
            // Stored instances go to the adapter, which hands them back through
            // getAllDishInstances on save or back.
            if (bulkActivationPostDish.getDishInstances() != null && !bulkActivationPostDish.getDishInstances().isEmpty()) {
                postDishInstanceAdapter.addAllInstances(bulkActivationPostDish.getDishInstances());
            }
        }
        // Falls back to the user's primary address when the post has none, then shows whichever
        // address is stored.
        setDefaulyAddressId();
        setPickUpAddressView(null);
        if (menuDish != null && menuDish.getName() != null) {
            dishNameTextView.setText(menuDish.getName());
        }
        // Activation titles: one locality with one hub names that hub, or says private kitchen for
        // that hub type. One locality with several hubs uses the single-group strings with count
        // 1, and any other locality count uses the plural strings with that count.
        if (isBulkActivation) {
            if (selectedLocalityList.size() == 1) {
                if (selectedLocalityList.get(0).getHubs().size() == 1) {
                    if (selectedLocalityList.get(0).getHubs().get(0).getHubType() != null && !selectedLocalityList.get(0).getHubs().get(0).getHubType().equalsIgnoreCase("private_kitchen")) {
                        allChangesInfoTextView.setText("Activating in " + selectedLocalityList.get(0).getHubs().get(0).getHubName());
                        groupCountTitleTextView.setText("Activating in " + selectedLocalityList.get(0).getHubs().get(0).getHubName());
                    } else {
                        allChangesInfoTextView.setText("Activating for Private Kithcen");
                        groupCountTitleTextView.setText("Activating for Private Kithcen");
                    }
                } else if (selectedLocalityList.get(0).getHubs().size() > 1) {
                    allChangesInfoTextView.setText(Html.fromHtml(getString(R.string.all_changes_group, "" + selectedLocalityList.size())));
                    groupCountTitleTextView.setText(getString(R.string.activating_in_group, "" + selectedLocalityList.size()));
                }
            } else {
                allChangesInfoTextView.setText(Html.fromHtml(getString(R.string.all_changes_groups, "" + selectedLocalityList.size())));
                groupCountTitleTextView.setText(getString(R.string.activating_in_groups, "" + selectedLocalityList.size()));
            }
            noOfGroupsActLL.setVisibility(View.VISIBLE);
        } else {
            //When the selected hub type is private kitchen then show allchangeInfoTextview  is "Activating for private kitchen "
            if (selectedLocalityList != null && !selectedLocalityList.isEmpty() && selectedLocalityList.get(0) != null) {
                if (selectedLocalityList.get(0).getHubs() != null) {
                    if (selectedLocalityList.size() == 1) {
                        if (!selectedLocalityList.get(0).getHubs().get(0).getHubType().equalsIgnoreCase("private_kitchen")) {
                            groupCountTitleTextView.setText("Activating in " + selectedLocalityList.get(0).getHubs().get(0).getHubName());
                        } else {
                            allChangesInfoTextView.setText("Activating for Private Kithcen");
                            groupCountTitleTextView.setText("Activating for Private Kithcen");
                        }
                    }
                }
            }
            noOfGroupsActLL.setVisibility(View.GONE);
        }
        // The adapter is attached last, after the dish name and instances are loaded.
        dishInstancesRecyclerView.setAdapter(postDishInstanceAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imageview:
                handleBackClick();
                break;
            case R.id.close_activity_cross_icon_image_view:
                onBackPressed();
                break;
            // The hub list opens when there is exactly one locality, or when the first locality
            // has a single hub.
            case R.id.noOfGroupsActLL:
                if (selectedLocalityList.size() == 1 || selectedLocalityList.get(0).getHubs().size() == 1) {
                    hubListDialog = new HubListDialog(ReviewPostDishActivity.this, selectedLocalityList);
                    hubListDialog.show();
                }
                break;
            case R.id.advance_order_time_edit_text:
                // Clears the yellow highlight before the dialog opens.
                advanceOrderTimeLinearLayout.setBackgroundColor(ContextCompat.getColor(ReviewPostDishActivity.this, R.color.text_color_white));
                showTimeDialogForOrderBeforeTime();
                break;
            case R.id.number_of_servings_edit_text:
                servingsPerDayLinearLayout.setBackgroundColor(ContextCompat.getColor(ReviewPostDishActivity.this, R.color.text_color_white));
                break;
            case R.id.pick_up_checkbox:
                onPickUpCheckBoxClick();
                break;
            case R.id.home_delivery_checkbox:
                onHomeDeliveryCheckBoxClick();
                break;
            case R.id.pick_up_linear_layout:
                // Opens address selection, with the current address id, when the user has saved
                // addresses, and the add address screen otherwise.
                if (operations.getAllUserAddresses(preferences.getUserID()).size() > 0) {
                    navigator.gotoSelectAddressActivity(String.valueOf(preferences.getApartmentData().getHubId()), bulkActivationPostDish.getAddressId());
                } else {
                    navigator.gotoAddAddressActivity(String.valueOf(preferences.getApartmentData().getHubId()));
                }
                break;
            case R.id.add_date_and_time_linear_layout:
                onSaveButtonClick();
                break;

            // Tapping the radio or title of the type that is already active does nothing.
            // Otherwise isExactDeliverySlot records the target type and the change starts.
            case R.id.exact_slot_radio:
                if (bulkActivationPostDish != null && !bulkActivationPostDish.getIsExactDeliverySlot().equals("1")) {
                    isExactDeliverySlot = true;
                    initiateDeliverySlotChange(true);
                }
                break;
            case R.id.exact_title:
                if (bulkActivationPostDish != null && !bulkActivationPostDish.getIsExactDeliverySlot().equals("1")) {
                    isExactDeliverySlot = true;
                    initiateDeliverySlotChange(true);
                }
                break;
            case R.id.delivery_slot_radio:
                if (bulkActivationPostDish != null && !bulkActivationPostDish.getIsExactDeliverySlot().equals("0")) {
                    isExactDeliverySlot = false;
                    initiateDeliverySlotChange(false);
                }
                break;
            case R.id.delivery_title:
                if (bulkActivationPostDish != null && !bulkActivationPostDish.getIsExactDeliverySlot().equals("0")) {
                    isExactDeliverySlot = false;
                    initiateDeliverySlotChange(false);
                }
                break;
        }
    }

    /***
     * Handle when the user select a delivery slot a warning dialog should appear
     *
     * @param isExact
     */

    private void initiateDeliverySlotChange(boolean isExact) {
        // With no instances the new type applies immediately; otherwise confirmation is asked
        // first. When the post exists, getDishInstances must return a list here.
        if (bulkActivationPostDish == null || bulkActivationPostDish.getDishInstances().isEmpty()) {
            updateDeliveryTimeSlotUI();
        } else {
            showDeliverySlotChangeDialog();
        }
    }

    private void onSaveButtonClick() {
        // Copies the form into the post and sends it with "0". When required fields are missing,
        // nothing happens beyond the highlighting.
        if (checkAllLayoutsAndSetError()) {
            bulkActivationPostDish.setTotalServings(numberOfServingsEditText.getText().toString().trim());
            if (homeDeliveryCheckBox.isChecked() && pickUpCheckBox.isChecked()) {
                bulkActivationPostDish.setAddressOption("both");
            } else if (homeDeliveryCheckBox.isChecked()) {
                bulkActivationPostDish.setAddressOption("home_delivery");
            } else if (pickUpCheckBox.isChecked()) {
                bulkActivationPostDish.setAddressOption("pick_up");
            }
            // Slot mode stores the length at the selected index; any other state is forced to
            // exact mode "1".
            if (bulkActivationPostDish.getIsExactDeliverySlot().equals("0") && deliveryTimeSlotIndex != -1) {
                bulkActivationPostDish.setDeliveryTimeSlot(deliverySlots.get(deliveryTimeSlotIndex).getDeliveryTimeValue());
            } else {
                bulkActivationPostDish.setIsExactDeliverySlot("1");
            }
            //Track user Activation Click
            Analytics.logEvent("Dish Activation Clicked");
            // Hub ids, instances and the order end times derived from the advance order time are
            // all refreshed just before sending, so the post reflects the current list.
            updateSelectedHubsIds();
            bulkActivationPostDish.setDishInstances(postDishInstanceAdapter.getAllDishInstances());
            bulkActivationPostDish.addOrderEndTimesBasedOnAdvanceOrderTime(bulkActivationPostDish.getAdvanceOrderTime());
            // Even a complete form needs at least one instance; otherwise the adapter shows its
            // error view.
            if (postDishInstanceAdapter.getItems() == null || postDishInstanceAdapter.getItems().isEmpty()) {
                postDishInstanceAdapter.setShowErrorView(true);
            } else {
                enableBulkHubMapper.createDish(postDishListener, bulkActivationPostDish, "0");
            }
        }
    }


    private void showDeliverySlots() {
        // Rebuilds one toggle per slot in list order, so a child's position is its slot index.
        // Only slot mode ("0") checks the button at deliveryTimeSlotIndex.
        deliverySlotGroup.removeAllViews();
        for (int i = 0; i < deliverySlots.size(); i++) {
            DeliverySlotsToggleButton toggleButton = new DeliverySlotsToggleButton(mContext, 8, 6, 0);
            toggleButton.setText(deliverySlots.get(i).getDeliveryTimeString());
            deliverySlotGroup.addView(toggleButton);
            if (bulkActivationPostDish.getIsExactDeliverySlot().equals("0") && deliveryTimeSlotIndex == i) {
                toggleButton.setChecked(true);
            }
            // Layout params exist only after addView, so sizing comes after adding. Each button is
            // 54 by 24 dp, converted to pixels.
            ViewGroup.LayoutParams params = toggleButton.getLayoutParams();
            params.height = dipToPixels(mContext, 24F).intValue();
            params.width = dipToPixels(mContext, 54F).intValue();
            toggleButton.setLayoutParams(params);
        }
    }


    /***
     * Shows the delivery slot hint for the selected delivery type
     */

    private void setDeliverySlotHint() {
        // No type, or exact mode, hides the slot buttons and shows the generic hint.
        if (bulkActivationPostDish.getIsExactDeliverySlot().equals("-1") || bulkActivationPostDish.getIsExactDeliverySlot().equals("1")) {
            deliverySlotGroup.setVisibility(View.GONE);
            deliverySlotHintTextView.setText(getString(R.string.delivery_slot_hint));
        } else {
            deliverySlotGroup.setVisibility(View.VISIBLE);
            Calendar calendar = Calendar.getInstance();
            // A missing or non-numeric slot length falls back to 30, since parseInt throws
            // NumberFormatException for null as well.
            int mins = 30;
            try {
                mins = Integer.parseInt(bulkActivationPostDish.getDeliveryTimeSlot());
            } catch (NumberFormatException e) {
            }
            // The lenient Calendar rolls extra minutes into hours. For example, "90" gives 9:30
            // and the hint reads 8 - 9:30 pm, while "60" gives 9 with zero minutes and reads 8 - 9
            // pm. Minutes are not padded.
            calendar.set(Calendar.HOUR, 8);
            calendar.set(Calendar.MINUTE, mins);
            calendar.set(Calendar.SECOND, 0);
            String endTime;

            if (calendar.get(Calendar.MINUTE) != 0) {
                endTime = calendar.get(Calendar.HOUR) + ":" + calendar.get(Calendar.MINUTE);
            } else {
                endTime = "" + calendar.get(Calendar.HOUR);
            }
            String timeString = "8 - " + endTime + " pm";
            deliverySlotHintTextView.setText(getString(R.string.delivery_slots_buyer_hint, timeString));
        }
    }

    private void setDeliverySlotsData() {
        // deliverySlots is filled from DeliverySlot's default list, the same list setDataToViews
        // and handleDeliveryType use to look up indexes.
        DeliverySlot deliverySlot = new DeliverySlot();
        deliverySlots = new ArrayList<>();
        deliverySlots = deliverySlot.getDefaultDeliverySlots();
    }


    private void setSeletedAdvanceOrderTime(int hour, int minute) {
        // Shows zero-padded hours and minutes and stores the total in minutes. For example, 2 h 5
        // min shows 02 : 05 and stores "125". The padded strings also seed the next dialog.
        hourStringEnd = hour < 10 ? "0" + hour : "" + hour;
        minuteStringEnd = minute < 10 ? "0" + minute : "" + minute;
        advanceOrderTimeEditText.setText(String.format("%s : %s", hourStringEnd, minuteStringEnd));
        bulkActivationPostDish.setAdvanceOrderTime(String.valueOf(hour * 60 + minute));
    }


    private void onPickUpCheckBoxClick() {
        // Without an address id (null or "0"), the tap only opens the address screens and sets
        // checkPickUp, leaving the checkbox image unchanged. With an address, it updates the image
        // and clears both highlights.
        if (bulkActivationPostDish.getAddressId() == null || bulkActivationPostDish.getAddressId().equals("0")) {
            //navigate to Address
            checkPickUp = true;
            if (operations.getAllUserAddresses(preferences.getUserID()).size() > 0) {
                navigator.gotoSelectAddressActivity(String.valueOf(preferences.getApartmentData().getHubId()), bulkActivationPostDish.getAddressId());
            } else {
                navigator.gotoAddAddressActivity(String.valueOf(preferences.getApartmentData().getHubId()));
            }
        } else {
            if (pickUpCheckBox.isChecked()) {
                pickUpLinearLayout.setBackgroundColor(ContextCompat.getColor(ReviewPostDishActivity.this, R.color.text_color_white));
                homeDeliveryLinearLayout.setBackgroundColor(ContextCompat.getColor(ReviewPostDishActivity.this, R.color.text_color_white));
                pickUpCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.checked_checkbox_red));
            } else {
                pickUpCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.uncheck_state_image));
            }
        }
    }


    private void onHomeDeliveryCheckBoxClick() {
        // When checked, both option highlights are cleared, because either option satisfies
        // validation. When unchecked, the unchecked image is shown.
        if (homeDeliveryCheckBox.isChecked()) {
            homeDeliveryLinearLayout.setBackgroundColor(ContextCompat.getColor(ReviewPostDishActivity.this, R.color.text_color_white));
            pickUpLinearLayout.setBackgroundColor(ContextCompat.getColor(ReviewPostDishActivity.this, R.color.text_color_white));
            homeDeliveryCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.checked_checkbox_red));
        } else {
            homeDeliveryCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.uncheck_state_image));
            homeDeliveryCheckBox.setChecked(false);
        }
    }


    private void setDefaulyAddressId() {
        // Null or "0" means no address is chosen; the user's primary address, if one exists, fills
        // it in.
        if (bulkActivationPostDish.getAddressId() == null || bulkActivationPostDish.getAddressId().equals("0")) {
            Address primaryAddres = operations.getPrimaryAddress(preferences.getUserID());
            if (primaryAddres != null) {
                bulkActivationPostDish.setAddressId(primaryAddres.getId());
            }
        }
    }

    private void setPickUpAddressView(Address selectedAddress) {
        // A newly chosen address is stored on the post and shown. With null, the post's stored id
        // is looked up and shown, and the line is hidden when the lookup yields nothing.
        if (selectedAddress != null) {
            bulkActivationPostDish.setAddressId(selectedAddress.getId());
            pickupAddressTextView.setVisibility(View.VISIBLE);
            // Shown as door number, block and address, joined by commas.
            pickupAddressTextView.setText(selectedAddress.getDoorNum() + ", " + selectedAddress.getBlock() + ", " + selectedAddress.getAddress());

        } else {
            Address defaultAddress = null;
            if (bulkActivationPostDish.getAddressId() != null && !bulkActivationPostDish.getAddressId().equals("0")) {
                defaultAddress = operations.getAddress(bulkActivationPostDish.getAddressId());
            }
            if (defaultAddress != null) {
                pickupAddressTextView.setVisibility(View.VISIBLE);
                pickupAddressTextView.setText(defaultAddress.getDoorNum() + ", " + defaultAddress.getBlock() + ", " + defaultAddress.getAddress());
            } else {
                pickupAddressTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBackClick();
    }


    private void handleBackClick() {
        // The activation flow returns the edited post. Otherwise the caller gets
        // RESULT_CODE_NO_CHANGE_DISH_INSTANCE with the launch intent, and the edits are dropped.
        if (isBulkActivation) {
            sendResult();
        } else {
            setResult(Constants.RESULT_CODE_NO_CHANGE_DISH_INSTANCE, getIntent());
            finish();
        }
    }


    private void sendResult() {
        // Collects the adapter's instances and refreshes order end times before packing. The
        // caller receives the same extras that parseIntentData reads.
        bulkActivationPostDish.setDishInstances(postDishInstanceAdapter.getAllDishInstances());
        bulkActivationPostDish.addOrderEndTimesBasedOnAdvanceOrderTime(bulkActivationPostDish.getAdvanceOrderTime());

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selectedlocalitylist", selectedLocalityList);
        intent.putExtra("post_dish_details", bulkActivationPostDish);
        intent.putExtra("menu_dish", menuDish);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both address screens return the chosen address under "address". If a pickup tap started
        // that trip, the pickup click is replayed now that an address id exists.
        if (requestCode == Constants.REQUEST_CODE_ADD_HOME_ADDRESS && resultCode == Activity.RESULT_OK) {
            setPickUpAddressView((Address) data.getParcelableExtra("address"));
            if (checkPickUp) {
                onPickUpCheckBoxClick();
                checkPickUp = false;
            }
        }
        if (requestCode == Constants.REQUEST_CODE_SELECT_ADDRESS && resultCode == Activity.RESULT_OK) {
            setPickUpAddressView((Address) data.getParcelableExtra("address"));
            if (checkPickUp) {
                onPickUpCheckBoxClick();
                checkPickUp = false;
            }
        }
        // Request 1024, with any result code, closes the screen with RESULT_OK and the launch
        // intent, its menu_dish put back unchanged.
        if (requestCode == 1024) {
            Intent updatedIntent = getIntent();
            MenuDish menuDish = updatedIntent.getExtras().getParcelable("menu_dish");
            updatedIntent.putExtra("menu_dish", menuDish);
            setResult(Activity.RESULT_OK, updatedIntent);
            finish();
        }
        // Request 1021 carries an advance order time as extras, defaulting to 1 hour 0 minutes
        // when they are absent.
        if (requestCode == 1021 && resultCode == Activity.RESULT_OK) {
            setSeletedAdvanceOrderTime(data.getIntExtra("hour", 1), data.getIntExtra("minutes", 0));
        }
    }

    private void setUpRecyclerView() {
        dishInstancesRecyclerView = findViewById(R.id.dish_instances_recycler_view);
        // A vertical, non-reversed list.
        dishInstancesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }


    /**
     * Converts dp to pixels using the display density. For example, 24 dp at density 2.0 gives 48
     * px.
     */
    public Float dipToPixels(Context context, float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, context.getResources().getDisplayMetrics()
        );
    }

    /**
     * Applies a confirmed delivery type or slot change to the post and redraws. It runs directly
     * when no instances conflict, or after the adapter deletes the conflicting ones.
     */
    private void updateDeliveryTimeSlotUI() {
        deliverySlotsLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_white));
        showDeliverySlots();
        // A slot length change keeps slot mode and stores the newly selected length, using index 0
        // when -1.
        if (isDeliverySlotChange) {
            bulkActivationPostDish.setIsExactDeliverySlot("0");
            if (deliveryTimeSlotIndex == -1) {
                deliveryTimeSlotIndex = 0;
            }
            bulkActivationPostDish.setDeliveryTimeSlot(deliverySlots.get(deliveryTimeSlotIndex).getDeliveryTimeValue());
            showDeliverySlots();
        } else {
            // The switch-to-slots branch runs only when the post is not already in slot mode and
            // the last tap did not ask for exact. It keeps just the instances valid for slots.
            // Every other case ends in exact mode.
            if (!bulkActivationPostDish.getIsExactDeliverySlot().equals("0") && !isExactDeliverySlot) {
                bulkActivationPostDish.setIsExactDeliverySlot("0");
                if (deliveryTimeSlotIndex == -1) {
                    deliveryTimeSlotIndex = 0;
                }
                bulkActivationPostDish.setDeliveryTimeSlot(deliverySlots.get(deliveryTimeSlotIndex).getDeliveryTimeValue());
                showDeliverySlots();
                if (bulkActivationPostDish != null) {
                    bulkActivationPostDish.setDishInstances(bulkActivationPostDish.getValidInstances(false));
                }

            } else {
                // Exact mode clears the slot length, resets the index to 0 and keeps only the
                // instances valid for exact times.
                bulkActivationPostDish.setIsExactDeliverySlot("1");
                bulkActivationPostDish.setDeliveryTimeSlot(null);
                deliveryTimeSlotIndex = 0;
                if (bulkActivationPostDish != null) {
                    bulkActivationPostDish.setDishInstances(bulkActivationPostDish.getValidInstances(true));
                }
            }
        }
        // Radios and hint follow the new type, and the pending change flag is cleared last.
        handleDeliveryType();
        isDeliverySlotChange = false;
    }


    private void handleDeliveryType() {
        // Sets both radio images from the type: "-1" checks neither, "1" checks exact, and "0"
        // checks slot only once a slot length exists, resyncing the index to that length.
        if (bulkActivationPostDish != null && bulkActivationPostDish.getIsExactDeliverySlot() != null) {
            if (bulkActivationPostDish.getIsExactDeliverySlot().equals("-1")) {
                exactDeliverySlotImageView.setImageResource(R.drawable.radio_button_unchecked);
                deliverySlotImageView.setImageResource(R.drawable.radio_button_unchecked);
            } else {
                if (bulkActivationPostDish.getIsExactDeliverySlot().equals("1")) {
                    exactDeliverySlotImageView.setImageResource(R.drawable.radio_button_checked);
                    deliverySlotImageView.setImageResource(R.drawable.radio_button_unchecked);
                } else {
                    if (bulkActivationPostDish.getDeliveryTimeSlot() != null) {
                        DeliverySlot deliverySlot = new DeliverySlot();
                        deliveryTimeSlotIndex = deliverySlot.getDeliverySlotIndex(deliverySlot.getDefaultDeliverySlots(), bulkActivationPostDish.getDeliveryTimeSlot());
                        exactDeliverySlotImageView.setImageResource(R.drawable.radio_button_unchecked);
                        deliverySlotImageView.setImageResource(R.drawable.radio_button_checked);
                    } else {
                        deliveryTimeSlotIndex = 0;
                        exactDeliverySlotImageView.setImageResource(R.drawable.radio_button_unchecked);
                        deliverySlotImageView.setImageResource(R.drawable.radio_button_unchecked);
                    }
                }
            }
        } else {
            // A null post or type is replaced by a fresh post with type "-1" and no other fields
            // set.
            bulkActivationPostDish = new BulkActivationPostDish();
            bulkActivationPostDish.setIsExactDeliverySlot("-1");
            deliveryTimeSlotIndex = 0;
            exactDeliverySlotImageView.setImageResource(R.drawable.radio_button_unchecked);
            deliverySlotImageView.setImageResource(R.drawable.radio_button_unchecked);
        }
        // Slot button visibility and hint text always follow the radios.
        setDeliverySlotHint();
    }

    /***
     * Collects the distinct hub ids of all selected localities
     */
    private void updateSelectedHubsIds() {
        // Starts a fresh list on every save, so hubs from earlier saves do not linger; a hub
        // listed under two localities is added once.
        bulkActivationPostDish.setHubIds(new ArrayList<>());
        for (Locality locality : selectedLocalityList) {
            List<ApartmentInstanceData> apartmentInstanceDataList = locality.getHubs();
            if (apartmentInstanceDataList != null && !apartmentInstanceDataList.isEmpty()) {
                for (ApartmentInstanceData apartmentInstanceData : apartmentInstanceDataList) {
                    if (!bulkActivationPostDish.getHubIds().contains(apartmentInstanceData.getHubId())) {
                        bulkActivationPostDish.getHubIds().add(apartmentInstanceData.getHubId());
                    }
                }
            }
        }
    }

    private int getSelectedHubsCount() {
        // Counts every hub entry, so a hub listed under two localities counts twice, unlike the
        // deduplicated ids in updateSelectedHubsIds.
        int selectedHubCount = 0;
        if (selectedLocalityList != null && !selectedLocalityList.isEmpty()) {
            for (Locality selectedLocality : selectedLocalityList) {
                if (selectedLocality != null && selectedLocality.getHubs() != null) {
                    selectedHubCount = selectedHubCount + selectedLocality.getHubs().size();
                }
            }
        }
        return selectedHubCount;
    }

    private void setTotalServingsDescription() {
        int hubsCount = getSelectedHubsCount();
        // The summary shows only with more than one hub. For example, 10 servings across 3 hubs
        // reads 10 per hub and 30 in total.
        if (hubsCount > 1) {
            servingsSummaryTextView.setVisibility(View.VISIBLE);
            totalServingsCountTextView.setVisibility(View.VISIBLE);
            int servings = 0;
            try {
                if (numberOfServingsEditText.getText() != null && !TextUtils.isEmpty(numberOfServingsEditText.getText().toString())) {
                    servings = Integer.parseInt(numberOfServingsEditText.getText().toString());
                }
                servingsSummaryTextView.setText(getString(R.string.servings_summary, "" + servings, "" + hubsCount));
                totalServingsCountTextView.setText(getString(R.string.total_servings_summary_per_day, "" + (servings * hubsCount)));
            } catch (NumberFormatException ex) {
                servingsSummaryTextView.setText(getString(R.string.servings_summary, "" + servings, "" + hubsCount));
                totalServingsCountTextView.setText(getString(R.string.total_servings_summary_per_day, "" + (servings * hubsCount)));
            }
        } else {
            servingsSummaryTextView.setVisibility(View.GONE);
            totalServingsCountTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: preferences are needed by setDataToViews, and the intent must be parsed
        // before the views are filled, since setDataToViews reads menuDish, the post and the
        // localities.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_post_dish);
        preferences = new Preferences(this);
        parseIntentData(getIntent());
        initializeViewsAddListeners();
        setDataToViews();
        // Hides any soft keyboard once the form is filled.
        hideKeyboard(this);
    }
}
