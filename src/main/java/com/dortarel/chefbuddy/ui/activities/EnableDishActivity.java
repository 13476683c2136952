/*
 * Builds the screen where a cook sets up one apartment instance of a dish: the servings, the
 * advance order time, home delivery and/or pick-up with an address, an optional delivery charge,
 * and dated time slots. onCreate reads the launch intent into apartmentInstanceData, binds the
 * views, creates the DishInstanceAdapter and copies the data into the form. Adding dates runs as a
 * chain: DateOptionsDialog or the adapter supplies dates, multiDatesListener keeps them in
 * mSelectedDated, TimeOptionsDialog picks an exact time or a range, and addTimeListener hands
 * dates and times to the adapter. On save the form is validated and copied into
 * apartmentInstanceData, which is posted through EnableDishMapper. If every instance has been
 * deleted, the user is offered a disable dialog instead.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.DishInstanceAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.db.operations.DeliveryChargeOperations;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.newmappers.DisableApartmentMapper;
import com.dortarel.chefbuddy.newmappers.EnableDishMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Address;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.DeliveryCharge;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.responses.EnableDishResponse;
import com.dortarel.chefbuddy.ui.dialogs.AdvacneOrderTimeDialog;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.CustomTimePickerDialog;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.RadialPickerLayout;
import com.dortarel.chefbuddy.ui.dialogs.DateOptionsDialog;
import com.dortarel.chefbuddy.ui.dialogs.DatePickerDialog;
import com.dortarel.chefbuddy.ui.dialogs.DisableApartmentDialogue;
import com.dortarel.chefbuddy.ui.dialogs.HubListDialog;
import com.dortarel.chefbuddy.ui.dialogs.TimeOptionsDialog;
import com.dortarel.chefbuddy.ui.interfaces.DisableDishListener;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class EnableDishActivity extends BaseActivity implements View.OnClickListener {

    static {
        // Runs once when the class loads and switches on AppCompat's process-wide support for
        // vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Only acts on success when the launch intent carries "menu_dish". In that case it marks the
     * dish enabled ("1"), puts the server's new apartment instance in the result, opens the
     * enabled-dish info screen and finishes. Without that extra nothing happens and the screen
     * stays open. A failed response only shows the server's message.
     */
    public EnableDishMapper.PostDishListener postDishListener = new EnableDishMapper.PostDishListener() {
        @Override
        public void onSuccess(EnableDishResponse response) {
            if (response.getSuccess()) {
                Intent intent = getIntent();
                if (intent.hasExtra("menu_dish")) {
                    MenuDish dish = ((MenuDish) intent.getExtras().getParcelable("menu_dish"));
                    dish.setIsEnable("1");
                    intent.putExtra("menu_dish", dish);
                    intent.putExtra("apartmentInstance", response.getData().getNew());
                    // The result is set before finish so the caller receives the updated dish and
                    // instance.
                    setResult(RESULT_OK, intent);
                    new Navigator(mContext).gotoEnabledDishInfoActivity(dish, response.getData().getNew(), 0);
                    finish();
                }
            } else {
                Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private TextView saveTextView;
    private TextView dishNameTextView;
    private TextView apartmentNameTextView;
    private ImageView crossImageView;

    private Spinner deliveryChargeSpinner;
    private TextView priceWithDeliveryChargeTextView;
    private EditText advanceOrderTimeEditText;
    private EditText numberOfServingsEditText;

    private CheckBox pickUpCheckBox;

    private CheckBox homeDeliveryCheckBox;
    private CheckBox addDeliveryChargeCheckBox;
    private TextView pickupAddressTextView;
    private TextView pickUpClickableTextView;

    private LinearLayout advanceOrderTimeLinearLayout;
    private LinearLayout servingsPerDayLinearLayout;
    private LinearLayout homeDeliveryLinearLayout;
    private View homeDeliveryOverlayView;
    private LinearLayout pickUpLinearLayout;
    private RelativeLayout addDateAndTimeLinearLayout;

    private FrameLayout deliveryDetailsFrameLayout;

    private RecyclerView recyclerView;
    private DishInstanceAdapter dishInstanceAdapter;
    private ApartmentInstanceData apartmentInstanceData;
    private MenuDish menuDish;
    private List<DeliveryCharge> deliveryChargeList;
    private UserAddressOperations operations;
    private ArrayList<ApartmentInstanceData> apartmentInstanceDataArrayList;
    /**
     * Holds the dates picked in the current date-then-time flow between the date step and the time
     * step. addTimeListener replaces it with a fresh list once the times are applied.
     */
    private ArrayList<Date> mSelectedDated;
    private HubListDialog hubListDialog;


    /**
     * The last advance order time as zero-padded text, used as the picker's initial value (default
     * 1 hour 0 minutes). It must stay numeric because showTimeDialogForOrderBeforeTime parses it;
     * "05" parses to 5.
     */
    private String hourStringEnd = "1";
    private String minuteStringEnd = "0";


    /**
     * When the adapter asks to add a time for one date, the date is wrapped in a one-element list
     * and joins the same time-option flow used by the date dialog.
     */
    private DishInstanceAdapter.AddTime addTimeAdapterListener = new DishInstanceAdapter.AddTime() {
        @Override
        public void addTime(Date date) {
            ArrayList<Date> arrayList = new ArrayList<>();
            arrayList.add(date);
            multiDatesListener.getMultipleDates(arrayList, null);
        }
    };

    private DeliveryChargeOperations deliveryChargeOperation;
    /**
     * Stores the chosen charge's id and shows the total as rounded net cost plus the whole part of
     * the charge. For example, a net cost "149.6" rounds to 150, and with a charge of 20.0 the
     * view shows "170". The total is only updated when a net cost is present.
     */
    private AdapterView.OnItemSelectedListener spinnerSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            apartmentInstanceData.setDeliveryChargeId("" + deliveryChargeList.get(position).getId());
            if (apartmentInstanceData.getNetCost() != null)
                priceWithDeliveryChargeTextView.setText("" + (Math.round(Float.parseFloat(apartmentInstanceData.getNetCost()))
                        + deliveryChargeList.get(position).getCharge().intValue()));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Both choices open the same time picker; the flag decides whether it also asks for an end
     * time.
     */
    public TimeOptionsDialog.TimeSelectedListener timeOptionsListener = new TimeOptionsDialog.TimeSelectedListener() {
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
     * Applies the chosen start time, plus the end time when a range was picked, to every date in
     * mSelectedDated through the adapter. It then starts a new empty list for the next flow.
     */
    private CustomTimePickerDialog.OnTimeSetListener addTimeListener = new CustomTimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(Context context, RadialPickerLayout view, int hourOfDay, int minute,
                              int hourOfDayEnd, int minuteEnd) {
            dishInstanceAdapter.addNewDates(mSelectedDated, hourOfDay, minute,
                    hourOfDayEnd, minuteEnd);
            mSelectedDated = new ArrayList<>();
        }
    };

    /**
     * Every date source ends here. The dates are kept for the time step and the user is asked for
     * an exact time or a range. The context argument is not read; the callers in this class pass
     * null.
     */
    public DatePickerDialog.MultipleDatesSelectedListener multiDatesListener = new DatePickerDialog.MultipleDatesSelectedListener() {
        @Override
        public void getMultipleDates(ArrayList<Date> dates, Context context) {
            mSelectedDated = dates;
            TimeOptionsDialog dialog = new TimeOptionsDialog(EnableDishActivity.this, timeOptionsListener);
            dialog.show();
        }
    };


    /**
     * Today, tomorrow and the weekly planner build their lists from the device clock at the moment
     * of the tap. Multiple dates opens the calendar, which reports back through
     * multiDatesListener.
     */
    public DateOptionsDialog.DateSelectedListener listener = new DateOptionsDialog.DateSelectedListener() {

        @Override
        public void todaySlected() {
            Calendar c = Calendar.getInstance();
            ArrayList<Date> list = new ArrayList<>();
            list.add(c.getTime());
            multiDatesListener.getMultipleDates(list, null);
        }

        @Override
        public void tomorrowSelected() {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, 1);
            ArrayList<Date> list = new ArrayList<>();
            list.add(c.getTime());
            multiDatesListener.getMultipleDates(list, null);
        }

        @Override
        public void multipleDatesSelected() {
            callCalendarDialogForMultipleDates();
        }

        @Override
        public void weeklyPlannerSelected() {
            Calendar c = Calendar.getInstance();
            ArrayList<Date> list = new ArrayList<>();
            // The day is advanced before each add, so the list holds the seven days after today
            // and not today itself. For example, tapped on the 10th, it holds the 11th through the
            // 17th.
            for (int i = 1; i <= 7; i++) {
                c.add(Calendar.DAY_OF_YEAR, 1);
                list.add(c.getTime());
            }
            multiDatesListener.getMultipleDates(list, null);
        }
    };

    /**
     * After the server disables the instance, the local copy is flagged as disabled and returned
     * with RESULT_CODE_DISH_DISABLED before finishing. On failure nothing changes and the screen
     * stays open.
     */
    private DisableApartmentMapper.DisableApartmentListener disableApartmentListener = new DisableApartmentMapper.DisableApartmentListener() {
        @Override
        public void onDisable(String hubId) {
            Intent intent = getIntent();
            apartmentInstanceData.setDishDisabledParams();
            intent.putExtra("apartmentInstance", apartmentInstanceData);
            setResult(Constants.RESULT_CODE_DISH_DISABLED, intent);
            finish();
        }

        @Override
        public void onFailed() {

        }
    };

    /**
     * Confirmed from DisableApartmentDialogue. The request uses this screen's
     * apartmentInstanceData id and hub id, and the outcome arrives in disableApartmentListener.
     * Cancel leaves the form as it is.
     */
    private DisableDishListener disableApartmentlistener = new DisableDishListener() {
        @Override
        public void onDisable(ApartmentInstanceData apartmentInstance) {
            new DisableApartmentMapper(mContext).disableApartment(apartmentInstanceData.getId(), apartmentInstanceData.getHubId(), disableApartmentListener);

        }

        @Override
        public void cancel() {

        }
    };

    /**
     * Counts the instances flagged deleted and reports whether that count equals the list size. An
     * empty list would give true (0 == 0), but onSaveButtonClick only calls this after
     * checkAllLayoutsAndSetError has rejected an empty list.
     */
    private boolean checkIfAllInstancesDeleted() {
        ArrayList<DishInstanceData> dates = dishInstanceAdapter.getAllDishInstances();
        int count = 0;
        for (int i = 0; i < dates.size(); i++) {
            if (dates.get(i).isDeleted()) {
                count++;
            }
        }
        if (count == dates.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Set when pick-up is tapped without a usable address id. onActivityResult then reruns
     * onPickUpCheckBoxClick once with the returned address and clears the flag.
     */
    private boolean checkPickUp = false;


    private AdvacneOrderTimeDialog.OnTimeSetListener orderEndTimeListener = new AdvacneOrderTimeDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(Context context, int hour, int minute) {
            setSeletedAdvanceOrderTime(hour, minute);
        }
    };

    private HubListDialog.SelectedHubListener selectedHubListener = new HubListDialog.SelectedHubListener() {
        @Override
        public void close() {
            if (hubListDialog != null) {
                hubListDialog.dismiss();
            }
        }
    };

    private void callCalendarDialogForMultipleDates() {
        DatePickerDialog dialog = new DatePickerDialog(mContext, true, multiDatesListener);
        dialog.show();
    }

    /**
     * Shows the duration as "HH : MM" and stores it as total minutes in text. For example, 2 hours
     * 5 minutes shows "02 : 05" and stores "125"; setDataToViews turns the minutes back into hours
     * and minutes.
     */
    private void setSeletedAdvanceOrderTime(int hour, int minute) {
        hourStringEnd = (hour < 10) ? "0" + hour : "" + hour;
        minuteStringEnd = (minute < 10) ? "0" + minute : "" + minute;
        advanceOrderTimeEditText.setText(String.format("%s : %s", hourStringEnd, minuteStringEnd));
        int totalTime = hour * 60 + minute;
        apartmentInstanceData.setAdvanceOrderTime(String.valueOf(totalTime));
    }

    /**
     * Opens the advance-order picker preset to the last chosen value, or to 1:00 before any
     * choice.
     */
    private void showTimeDialogForOrderBeforeTime() {
        AdvacneOrderTimeDialog dialog = AdvacneOrderTimeDialog.newInstance(orderEndTimeListener, Integer.parseInt(hourStringEnd), Integer.parseInt(minuteStringEnd), true, mContext);
        dialog.show(getFragmentManager(), "Timepickerdialog");

    }

    /**
     * The picker starts at the current hour and minute. The cancel listener does nothing, so a
     * cancelled pick leaves mSelectedDated as it was until the next date choice replaces it.
     */
    private void showTimePickerDialog(boolean isRange) {
        Calendar now = Calendar.getInstance();
        CustomTimePickerDialog tpd = CustomTimePickerDialog.newInstance(addTimeListener, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false, isRange,
                mContext);
        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        tpd.show(getFragmentManager(), "Timepickerdialog");
    }

    /**
     * Binds the views and sends all their clicks to onClick. The delivery charges are loaded from
     * the local database into the spinner. The list's order defines the spinner positions used by
     * onAddDeliveryChargeCheckBoxClick (position 0) and setHomeDeliveryCharge (id minus 1). The
     * spinner starts disabled until the add-charge box is checked.
     */
    private void initializeViewsAddListeners() {
        saveTextView = (TextView) findViewById(R.id.save_button_text_view);
        dishNameTextView = (TextView) findViewById(R.id.selected_dish_name_text_view);
        apartmentNameTextView = (TextView) findViewById(R.id.selected_apartment_name_text_view);

        priceWithDeliveryChargeTextView = (TextView) findViewById(R.id.total_price_including_delivery_text_view);

        advanceOrderTimeEditText = (EditText) findViewById(R.id.advance_order_time_edit_text);
        numberOfServingsEditText = (EditText) findViewById(R.id.number_of_servings_edit_text);
        pickUpCheckBox = (CheckBox) findViewById(R.id.pick_up_checkbox);
        crossImageView = (ImageView) findViewById(R.id.close_activity_cross_icon_image_view);

        homeDeliveryCheckBox = (CheckBox) findViewById(R.id.home_delivery_checkbox);
        addDeliveryChargeCheckBox = (CheckBox) findViewById(R.id.add_delivery_charge_checkbox);
        advanceOrderTimeLinearLayout = (LinearLayout) findViewById(R.id.advance_order_time_linear_layout);
        servingsPerDayLinearLayout = (LinearLayout) findViewById(R.id.servings_per_day_linear_layout);
        homeDeliveryLinearLayout = (LinearLayout) findViewById(R.id.home_delivery_linear_layout);
        pickUpLinearLayout = (LinearLayout) findViewById(R.id.pick_up_linear_layout);
        addDateAndTimeLinearLayout = (RelativeLayout) findViewById(R.id.add_date_and_time_linear_layout);
        homeDeliveryOverlayView = findViewById(R.id.home_delivery_overlay_view);

        deliveryChargeSpinner = (Spinner) findViewById(R.id.delivery_charge_spinner);

        deliveryDetailsFrameLayout = (FrameLayout) findViewById(R.id.delivery_details_frame_layout);
        pickupAddressTextView = (TextView) findViewById(R.id.pickup_address_text_view);
        pickUpClickableTextView = (TextView) findViewById(R.id.pickup_clickable_text_view);

        // The check boxes use custom drawables that the click handlers swap by hand, so each box
        // starts with the unchecked image.
        pickUpCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.uncheck_state_image));
        addDeliveryChargeCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.uncheck_state_image));
        homeDeliveryCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.uncheck_state_image));

        saveTextView.setOnClickListener(this);
        deliveryChargeSpinner.setOnItemSelectedListener(spinnerSelectListener);
        advanceOrderTimeEditText.setOnClickListener(this);
        pickUpCheckBox.setOnClickListener(this);
        addDeliveryChargeCheckBox.setOnClickListener(this);
        homeDeliveryCheckBox.setOnClickListener(this);
        crossImageView.setOnClickListener(this);
        pickUpLinearLayout.setOnClickListener(this);
        addDateAndTimeLinearLayout.setOnClickListener(this);
        servingsPerDayLinearLayout.setOnClickListener(this);
        advanceOrderTimeLinearLayout.setOnClickListener(this);
        numberOfServingsEditText.setOnClickListener(this);
        pickUpClickableTextView.setOnClickListener(this);

        deliveryChargeSpinner.setEnabled(false);
        deliveryChargeOperation = new DeliveryChargeOperations(this);
        deliveryChargeList = deliveryChargeOperation.getAllDeliveryCharges();

        operations = new UserAddressOperations(mContext);

        ArrayAdapter<DeliveryCharge> priceAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, deliveryChargeList);
        priceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deliveryChargeSpinner.setAdapter(priceAdapter);

    }

    /**
     * When checked, it enables the spinner and shows the net cost plus the first charge in the
     * list. When unchecked, it resets the spinner to position 0, shows the rounded net cost alone
     * and disables the spinner. This expects getNetCost to hold a number and the charge list to
     * have at least one entry.
     */
    private void onAddDeliveryChargeCheckBoxClick() {
        if (addDeliveryChargeCheckBox.isChecked()) {
            deliveryChargeSpinner.setEnabled(true);
            priceWithDeliveryChargeTextView.setText("" + (Math.round(Float.parseFloat(apartmentInstanceData.getNetCost()))
                    + deliveryChargeList.get(0).getCharge().intValue()));
            addDeliveryChargeCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.checked_checkbox_red));
        } else {
            deliveryChargeSpinner.setSelection(0);
            priceWithDeliveryChargeTextView.setText("" + Math.round(Float.parseFloat(apartmentInstanceData.getNetCost())));
            deliveryChargeSpinner.setEnabled(false);
            addDeliveryChargeCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.uncheck_state_image));
        }
    }

    /**
     * When checked, both delivery panels turn white, which clears any yellow error highlight, the
     * overlay is hidden and the add-charge box can be used. When unchecked, the overlay returns,
     * and the add-charge box is disabled and shown unchecked.
     */
    private void onHomeDeliveryCheckBoxClick() {
        if (homeDeliveryCheckBox.isChecked()) {
            homeDeliveryLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_white));
            pickUpLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_white));
            homeDeliveryCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.checked_checkbox_red));
            homeDeliveryOverlayView.setVisibility(View.GONE);
            addDeliveryChargeCheckBox.setEnabled(true);
        } else {
            homeDeliveryCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.uncheck_state_image));
            addDeliveryChargeCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.uncheck_state_image));
            homeDeliveryOverlayView.setVisibility(View.VISIBLE);
            addDeliveryChargeCheckBox.setEnabled(false);
            homeDeliveryCheckBox.setChecked(false);
        }
    }

    /**
     * Without an address id (null or "0"), the click opens address selection, or address entry
     * when the user has no saved addresses. The box styling then waits for the result through
     * checkPickUp. With an address, only the panel colours and drawable follow the box's checked
     * state.
     */
    private void onPickUpCheckBoxClick() {
        if (apartmentInstanceData.getAddressId() == null || apartmentInstanceData.getAddressId().equals("0")) {
            checkPickUp = true;
            if (operations.getAllUserAddresses(preferences.getUserID()).size() > 0) {
                navigator.gotoSelectAddressActivity(String.valueOf(preferences.getApartmentData().getHubId()), apartmentInstanceData.getAddressId());
            } else {
                navigator.gotoAddAddressActivity(String.valueOf(preferences.getApartmentData().getHubId()));
            }
        } else {
            if (pickUpCheckBox.isChecked()) {
                pickUpLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_white));
                homeDeliveryLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_white));
                pickUpCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.checked_checkbox_red));
            } else {
                pickUpCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.uncheck_state_image));
            }
        }
    }

    /**
     * Every rule is checked, not just up to the first failure, so all incomplete sections turn
     * yellow together. The rules are: an advance time is set, servings is neither empty nor "0",
     * at least one delivery mode is chosen, and the adapter has at least one instance. Each
     * section's click handler clears its highlight.
     */
    private boolean checkAllLayoutsAndSetError() {
        boolean success = true;
        if (advanceOrderTimeEditText.getText().toString().isEmpty()) {
            success = false;
            advanceOrderTimeLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_with_30_opacity));
        }
        if (numberOfServingsEditText.getText().toString().isEmpty() || numberOfServingsEditText.getText().toString().equals("0")) {
            success = false;
            servingsPerDayLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_with_30_opacity));
        }
        if (!homeDeliveryCheckBox.isChecked() && !pickUpCheckBox.isChecked()) {
            success = false;
            homeDeliveryLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_with_30_opacity));
            pickUpLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_with_30_opacity));
            homeDeliveryOverlayView.setVisibility(View.GONE);
            addDeliveryChargeCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.checkbox_with_opacity));
        }
        if (dishInstanceAdapter.getAllDishInstances().size() == 0) {
            success = false;
            addDateAndTimeLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_with_30_opacity));
        }
        return success;
    }

    /**
     * When all instances are deleted, the user is asked to disable the instance instead of saving.
     * Otherwise the form is copied into apartmentInstanceData and posted. Validation guarantees a
     * delivery mode, so one of the three address options is always set. The advance order time
     * read here is the minutes string from setSeletedAdvanceOrderTime or from the intent.
     */
    private void onSaveButtonClick() {
        if (checkAllLayoutsAndSetError()) {
            if (checkIfAllInstancesDeleted()) {
                DisableApartmentDialogue dialogue = new DisableApartmentDialogue(this, apartmentInstanceData, disableApartmentlistener);
                dialogue.show();
            } else {
                apartmentInstanceData.setTotalServings(numberOfServingsEditText.getText().toString().trim());
                if (homeDeliveryCheckBox.isChecked() && pickUpCheckBox.isChecked()) {
                    apartmentInstanceData.setAddressOption("both");
                } else if (homeDeliveryCheckBox.isChecked()) {
                    apartmentInstanceData.setAddressOption("home_delivery");
                } else if (pickUpCheckBox.isChecked()) {
                    apartmentInstanceData.setAddressOption("pick_up");
                }
                apartmentInstanceData.setDishInstances(dishInstanceAdapter.getAllDishInstances());
                apartmentInstanceData.addOrderEndTimesBasedOnAdvanceOrderTime(apartmentInstanceData.getAdvanceOrderTime());
                Analytics.logEvent("Dish Activation Clicked");
                new EnableDishMapper(mContext).createDish(postDishListener, apartmentInstanceData);
            }
        }
    }

    /**
     * With an "apartmentInstance" extra, the instance and the menu dish are read from the intent;
     * otherwise an empty instance is used. A "no_change" extra returns the instance at once with
     * RESULT_OK and finishes. finish does not return from onCreate, so the remaining setup still
     * runs.
     */
    private void parseIntentData(Intent intent) {
        if (intent != null && intent.hasExtra("apartmentInstance")) {
            apartmentInstanceData = (ApartmentInstanceData) intent.getParcelableExtra("apartmentInstance");
            menuDish = ((MenuDish) intent.getExtras().getParcelable("menu_dish"));
        } else {
            apartmentInstanceData = new ApartmentInstanceData();
        }
        if (intent != null && intent.hasExtra("no_change")) {
            intent.putExtra("apartmentInstance", apartmentInstanceData);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Copies the instance into the form. A stored advance time of "125" minutes shows "02 : 05",
     * and it must be an integer string for parseInt. The default address is set before
     * setPickUpAddressView(null) so the primary address can be shown.
     */
    private void setDataToViews() {
        if (apartmentInstanceData != null) {
            if (apartmentInstanceData.getName() != null) {
                dishNameTextView.setText(apartmentInstanceData.getName());
            }
            if (apartmentInstanceData.getHubName() != null) {
                apartmentNameTextView.setText(apartmentInstanceData.getHubName());
            }

            if (apartmentInstanceData.getServigsPerDay() != null && !apartmentInstanceData.getServigsPerDay().equals("0")) {
                numberOfServingsEditText.setText(apartmentInstanceData.getServigsPerDay());
            }

            if (apartmentInstanceData.getAdvanceOrderTime() != null) {
                int orderHours = Integer.parseInt(apartmentInstanceData.getAdvanceOrderTime());
                int hours = (orderHours / 60);
                int minutes = (orderHours % 60);
                String hoursString = (hours < 10) ? "0" + hours : hours + "";
                String minutesString = (minutes < 10) ? "0" + minutes : minutes + "";
                advanceOrderTimeEditText.setText(hoursString + " : " + minutesString);
            }

            setDefaulyAddressId();

            setPickUpAddressView(null);

            // The saved delivery option is replayed by checking the boxes and calling the click
            // handlers, as a tap would, so the styling and price match. For "both" and "pick_up",
            // onPickUpCheckBoxClick still opens the address screen when no address id was found.
            if (apartmentInstanceData.getAddressOption() != null) {
                if (apartmentInstanceData.getAddressOption().equals("both")) {
                    pickUpCheckBox.setChecked(true);
                    homeDeliveryCheckBox.setChecked(true);
                    onHomeDeliveryCheckBoxClick();
                    addDeliveryChargeCheckBox.setChecked(true);
                    onAddDeliveryChargeCheckBoxClick();
                    onPickUpCheckBoxClick();
                    setHomeDeliveryCharge();
                }
                if (apartmentInstanceData.getAddressOption().equals("home_delivery")) {
                    homeDeliveryCheckBox.setChecked(true);
                    onHomeDeliveryCheckBoxClick();
                    addDeliveryChargeCheckBox.setChecked(true);
                    onAddDeliveryChargeCheckBoxClick();
                    setHomeDeliveryCharge();
                }
                if (apartmentInstanceData.getAddressOption().equals("pick_up")) {
                    pickUpCheckBox.setChecked(true);
                    onPickUpCheckBoxClick();
                }
            }
            deliveryDetailsFrameLayout.setVisibility(View.GONE);
        }
        // dishInstanceAdapter must already exist here; onCreate creates it before this call. The
        // adapter is attached only after it has been filled.
        dishInstanceAdapter.addDishName(apartmentInstanceData.getName());
        dishInstanceAdapter.addDishInstances(apartmentInstanceData.getDishInstances());
        recyclerView.setAdapter(dishInstanceAdapter);
    }

    /**
     * Maps a charge id to a spinner position as id minus 1, so id "3" selects position 2. This
     * relies on the ids starting at 1 and following the list's order. Ids that are missing or "0"
     * leave the spinner untouched.
     */
    private void setHomeDeliveryCharge() {
        if (apartmentInstanceData.getDeliveryChargeId() != null && !apartmentInstanceData.getDeliveryChargeId().equals("0")) {
            addDeliveryChargeCheckBox.setChecked(true);
            deliveryChargeSpinner.setSelection(Integer.parseInt(apartmentInstanceData.getDeliveryChargeId()) - 1);
        }
    }

    /**
     * When no address is chosen, the user's primary address from the local database is used; if
     * there is none, the id stays as it was.
     */
    private void setDefaulyAddressId() {
        if (apartmentInstanceData.getAddressId() == null || apartmentInstanceData.getAddressId().equals("0")) {
            Address address = operations.getPrimaryAddress(preferences.getUserID());
            if (address != null) {
                apartmentInstanceData.setAddressId(address.getId());
            }
        }
    }

    /**
     * A given address is stored as the instance's address and shown as "door, block, address".
     * With null, the stored id is looked up in the local database, and the text is hidden when
     * nothing is found.
     */
    private void setPickUpAddressView(Address address) {
        if (address != null) {
            apartmentInstanceData.setAddressId(address.getId());
            pickupAddressTextView.setVisibility(View.VISIBLE);
            pickupAddressTextView.setText(address.getDoorNum() + ", " + address.getBlock() + ", " + address.getAddress());
        } else {
            Address addr = null;
            if (apartmentInstanceData.getAddressId() != null && !apartmentInstanceData.getAddressId().equals("0")) {
                addr = operations.getAddress(apartmentInstanceData.getAddressId());
            }
            if (addr != null) {
                pickupAddressTextView.setVisibility(View.VISIBLE);
                pickupAddressTextView.setText(addr.getDoorNum() + ", " + addr.getBlock() + ", " + addr.getAddress());
            } else {
                pickupAddressTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The adapter is attached later, in setDataToViews, after it is filled.
     */
    private void setUpRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.enable_dish_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * The order matters: the layout comes before any findViewById, the intent is parsed before the
     * views read apartmentInstanceData, and the recycler view and adapter must exist before
     * setDataToViews uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_enable_dish_for_apartment);
        parseIntentData(getIntent());
        initializeViewsAddListeners();
        setUpRecyclerView();
        dishInstanceAdapter = new DishInstanceAdapter(mContext, addTimeAdapterListener);
        setDataToViews();
    }

    /**
     * Both address screens are handled alike. The returned address is shown and stored, and a
     * pending pick-up tap is then completed. These branches read data, so a RESULT_OK from those
     * screens is expected to carry an intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CODE_ADD_HOME_ADDRESS && resultCode == RESULT_OK) {
            Address address = data.getParcelableExtra("address");
            setPickUpAddressView(address);
            if (checkPickUp) {
                onPickUpCheckBoxClick();
                checkPickUp = false;
            }
        }
        if (requestCode == Constants.REQUEST_CODE_SELECT_ADDRESS && resultCode == RESULT_OK) {
            Address address = data.getParcelableExtra("address");
            setPickUpAddressView(address);
            if (checkPickUp) {
                onPickUpCheckBoxClick();
                checkPickUp = false;
            }
        }
        // This branch runs for any result code. It returns the launch intent's menu_dish with
        // RESULT_OK and closes the screen.
        if (requestCode == Constants.REQUEST_CODE_ENABLED_DISH_INFO) {
            Intent intent = getIntent();
            intent.putExtra("menu_dish", ((MenuDish) intent.getExtras().getParcelable("menu_dish")));
            setResult(RESULT_OK, intent);
            finish();
        }
        // The defaults of 1 hour and 0 minutes match the initial values of hourStringEnd and
        // minuteStringEnd.
        if (requestCode == 1021 && resultCode == RESULT_OK) {
            int hourOfDay = data.getIntExtra("hour", 1);
            int minute = data.getIntExtra("minutes", 0);
            setSeletedAdvanceOrderTime(hourOfDay, minute);
        }
    }

    /**
     * Returns the launch intent with RESULT_CODE_NO_CHANGE_DISH_INSTANCE and finishes directly,
     * without the default back handling. The cross icon also ends up here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        setResult(Constants.RESULT_CODE_NO_CHANGE_DISH_INSTANCE, intent);
        finish();
    }


    /**
     * A tap on the advance time field or the servings field clears its yellow highlight. The
     * servings field is also emptied and made editable. A tap on the pick-up panel opens the
     * address screens without setting checkPickUp, so the pick-up box is not touched. A tap on the
     * date area starts the date-then-time flow.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        switch (viewId) {
            case R.id.save_button_text_view:
                onSaveButtonClick();
                break;
            case R.id.add_delivery_charge_checkbox:
                onAddDeliveryChargeCheckBoxClick();
                break;
            case R.id.home_delivery_checkbox:
                onHomeDeliveryCheckBoxClick();
                break;
            case R.id.pick_up_checkbox:
                onPickUpCheckBoxClick();
                break;
            case R.id.advance_order_time_edit_text:
                advanceOrderTimeLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_white));
                showTimeDialogForOrderBeforeTime();
                break;
            case R.id.number_of_servings_edit_text:
                numberOfServingsEditText.getText().clear();
                numberOfServingsEditText.setFocusableInTouchMode(true);
                servingsPerDayLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_white));
                break;
            case R.id.close_activity_cross_icon_image_view:
                onBackPressed();
                break;
            case R.id.pick_up_linear_layout:
                if (operations.getAllUserAddresses(preferences.getUserID()).size() > 0) {
                    navigator.gotoSelectAddressActivity(String.valueOf(preferences.getApartmentData().getHubId()), apartmentInstanceData.getAddressId());
                } else {
                    navigator.gotoAddAddressActivity(String.valueOf(preferences.getApartmentData().getHubId()));
                }
                break;
            case R.id.add_date_and_time_linear_layout:
                addDateAndTimeLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_white));
                DateOptionsDialog dialog = new DateOptionsDialog(this, listener, false);
                dialog.show();
                break;
        }
    }
}
