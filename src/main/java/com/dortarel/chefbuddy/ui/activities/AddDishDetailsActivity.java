/*
 * Collects the settings for activating one dish across the selected localities and hubs: servings
 * per hub, an advance-order time, pickup and/or home delivery, and a delivery mode. It then
 * gathers dates and a time to build dish instances. The launch intent supplies the dish, the
 * locality list and a BulkActivationPostDish. So does the result from the dish-instances screen.
 * That BulkActivationPostDish is the shared state object the handlers read and write. Its
 * isExactDeliverySlot string drives the mode: "-1" means none chosen, "1" an exact time and "0" a
 * delivery slot whose position in deliverySlots is kept in deliveryTimeSlotIndex. Saving validates
 * the fields, then chains the date options, date picker and time picker, whose listener appends
 * instances and opens the selected time slots screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.retrofit.pojo.Address;
import com.dortarel.chefbuddy.retrofit.pojo.BulkActivationPostDish;
import com.dortarel.chefbuddy.retrofit.pojo.DeliverySlot;
import com.dortarel.chefbuddy.retrofit.pojo.Locality;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.ui.dialogs.AdvacneOrderTimeDialog;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.CustomTimePickerDialog;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.RadialPickerLayout;
import com.dortarel.chefbuddy.ui.dialogs.DateOptionsDialog;
import com.dortarel.chefbuddy.ui.dialogs.DatePickerDialog;
import com.dortarel.chefbuddy.ui.dialogs.DeliverySlotConfirmationDialog;
import com.dortarel.chefbuddy.ui.dialogs.HubListDialog;
import com.dortarel.chefbuddy.ui.dialogs.OneHourDeliverySlotWarningDialog;
import com.dortarel.chefbuddy.ui.dialogs.TimeOptionsDialog;
import com.dortarel.chefbuddy.ui.views.DeliverySlotsToggleButton;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddDishDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fragment tag shared by the advance-order-time dialog and the delivery time picker dialog.
     */
    private static final String TIME_PICKER_DIALOG_TAG = "Timepickerdialog";
    /**
     * Extras key for the dish; it is read in parseIntentData and written back into the result
     * intent when request code 1024 returns.
     */
    private static final String KEY_MENU_DISH = "menu_dish";
    private ImageView backImageView;
    private EditText advanceOrderTimeEditText;
    private EditText numberOfServingsEditText;
    private CheckBox pickUpCheckBox;
    private CheckBox homeDeliveryCheckBox;
    private Preferences preferences;
    private LinearLayout deliverySlotsLayout;
    private RelativeLayout addDateAndTimeLinearLayout;
    private LinearLayout advanceOrderTimeLinearLayout;
    private LinearLayout servingsLayout;
    private TextView pickupAddressTextView;
    private LinearLayout homeDeliveryLinearLayout;
    private RelativeLayout pickUpLinearLayout;
    private SingleSelectToggleGroup deliverySlotGroup;
    private TextView pickUpClickableTextView;
    private TextView dishNameTextView;
    private MenuDish menuDish;
    private BulkActivationPostDish bulkActivationPostDish;
    private DateUtil dateUtil;
    /**
     * Dates picked in the date options or calendar dialog, held until the time picker reports a
     * time; it is reset to an empty list once instances are added or a time range is rejected.
     */
    private ArrayList<Date> mSelectedDated;
    private LinearLayout noOfGroupsActLL;
    private TextView allChangesInfoTextView;
    private TextView groupCountTitleTextView;
    private ImageView deliverySlotImageView;
    private ImageView exactDeliverySlotImageView;
    private TextView servingsSummaryTextView;
    private TextView totalServingsCountTextView;
    private TextView deliverySlotHintTextView;
    private TextView exactSlotTitleTextView;
    private TextView deliverySlotTitleTextView;

    private BottomSheetDialog mBottomSheetDialog;
    private TextView gotItTextView;
    private View sheetView;
    private ImageView dontShowHintImageView;

    /**
     * Last advance-order hour and minute as zero-padded strings, so the advance-order dialog
     * reopens at the previous choice; they start at one hour and zero minutes and must stay
     * parseable by Integer.parseInt.
     */
    private String hourStringEnd = "1";
    private String minuteStringEnd = "0";
    private Address address;
    /**
     * Default slot list; a button's position in the toggle group equals its index here because
     * showDeliverySlots adds buttons in list order.
     */
    private ArrayList<DeliverySlot> deliverySlots = new ArrayList<>();
    // index into deliverySlots of the slot selected in the toggle group
    private int deliveryTimeSlotIndex=0;
    /**
     * True while a slot-button change waits on the confirmation dialog, so that its onApprove
     * forces slot mode; both of that dialog's callbacks clear it again.
     */
    private boolean isDeliverySlotChange= false;
    /**
     * Target mode read by updateDeliveryTimeSlotUI: true asks for exact time, false lets the
     * current isExactDeliverySlot flag decide; click handlers set it before starting a change.
     */
    private boolean isExactDeliverySlot=false;
    private boolean selectTime = false;
    private UserAddressOperations operations;

    /**
     * Localities, each with its hubs, chosen for activation; parseIntentData starts it as an empty
     * list and replaces it only when the intent carries the list.
     */
    private ArrayList<Locality> selectedLocalityList;
    private HubListDialog hubListDialog;

    static {
        // Lets vector drawables be loaded from resources through the AppCompat support on older
        // platform versions; it runs once when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_bulk_dish);
        preferences = new Preferences(this);
        bulkActivationPostDish = new BulkActivationPostDish();
        // Views must exist before parseIntentData runs, because handleDeliveryType and
        // setDataToViews write straight into them.
        initializeViewsAddListeners();
        parseIntentData(getIntent());
    }

    /**
     * Used both for the launch intent and for the result data of the dish-instances screen; each
     * extra replaces the current value only when present, while the locality list is reset first.
     */
    private void parseIntentData(Intent intent){
        selectedLocalityList = new ArrayList<>();

        if(intent!=null && intent.getExtras()!=null && intent.hasExtra("selectedlocalitylist")){
            selectedLocalityList = intent.getParcelableArrayListExtra("selectedlocalitylist");
        }

        if (intent != null && intent.getExtras()!=null && intent.hasExtra(KEY_MENU_DISH)){
            menuDish = intent.getExtras().getParcelable(KEY_MENU_DISH);
        }
        if(intent!=null && intent.getExtras()!=null && intent.hasExtra("post_dish_details")){
            bulkActivationPostDish =  intent.getExtras().getParcelable("post_dish_details");
            // Mode radios and hint are synced only when a post dish arrives in the intent.
            handleDeliveryType();
        }
        // Runs on every call, so a returned result repaints the whole form.
        setDataToViews();
    }

    /**
     * Maps the isExactDeliverySlot flag onto the two mode radios, the selectTime field and the
     * slot hint.
     */
    private void handleDeliveryType(){
        if (bulkActivationPostDish != null && bulkActivationPostDish.getIsExactDeliverySlot() != null){
            if (bulkActivationPostDish.getIsExactDeliverySlot().equals("-1")) {
                exactDeliverySlotImageView.setImageResource(R.drawable.radio_button_unchecked);
                deliverySlotImageView.setImageResource(R.drawable.radio_button_unchecked);
                selectTime=false;
            } else if (bulkActivationPostDish.getIsExactDeliverySlot().equals("1")) {
                selectTime = true;
                exactDeliverySlotImageView.setImageResource(R.drawable.radio_button_checked);
                deliverySlotImageView.setImageResource(R.drawable.radio_button_unchecked);

            } else if (bulkActivationPostDish.getDeliveryTimeSlot() != null){
               DeliverySlot slot = new DeliverySlot();
               // Looks the stored slot length up in a fresh default list; this matches
               // deliverySlots because both come from getDefaultDeliverySlots.
               deliveryTimeSlotIndex  = slot.getDeliverySlotIndex(slot.getDefaultDeliverySlots(), bulkActivationPostDish.getDeliveryTimeSlot());
               exactDeliverySlotImageView.setImageResource(R.drawable.radio_button_unchecked);
               deliverySlotImageView.setImageResource(R.drawable.radio_button_checked);
               selectTime = true;
            }else {
               deliveryTimeSlotIndex =0;
               exactDeliverySlotImageView.setImageResource(R.drawable.radio_button_unchecked);
               deliverySlotImageView.setImageResource(R.drawable.radio_button_unchecked);
               selectTime = false;
           }
        }else {
            // A missing object or flag is replaced by a fresh object marked "-1", so later equals
            // calls on the flag always have a value to compare.
            bulkActivationPostDish = new BulkActivationPostDish();
            bulkActivationPostDish.setIsExactDeliverySlot("-1");
            deliveryTimeSlotIndex =0;
            exactDeliverySlotImageView.setImageResource(R.drawable.radio_button_unchecked);
            deliverySlotImageView.setImageResource(R.drawable.radio_button_unchecked);
            selectTime=false;
        }
        // Hint and toggle-group visibility follow the mode that was just applied.
        setDeliverySlotHint();
    }

    private void initializeViewsAddListeners(){
        dateUtil = new DateUtil();
        // Slots are loaded first so showDeliverySlots has entries to draw once the views exist.
        setDeliverySlotsData();

        // Replaces the object created in onCreate; parseIntentData may replace it again with one
        // from the intent.
        bulkActivationPostDish = new BulkActivationPostDish();
        mBottomSheetDialog = new BottomSheetDialog(this);
        // Inflated without a parent because the bottom sheet dialog hosts this view.
        sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_delivery_slots_hint, null);
        dontShowHintImageView = (ImageView) sheetView.findViewById(R.id.dont_show);
        gotItTextView = (TextView) sheetView.findViewById(R.id.got_it);

        mBottomSheetDialog.setContentView(sheetView);

        dishNameTextView = (TextView) findViewById(R.id.selected_dish_name_text_view);
        advanceOrderTimeEditText= (EditText) findViewById(R.id.advance_order_time_edit_text);
        numberOfServingsEditText= (EditText) findViewById(R.id.number_of_servings_edit_text);
        pickUpCheckBox= (CheckBox) findViewById(R.id.pick_up_checkbox);
        backImageView= (ImageView) findViewById(R.id.back_imageview);
        homeDeliveryCheckBox= (CheckBox) findViewById(R.id.home_delivery_checkbox);
        advanceOrderTimeLinearLayout = (LinearLayout) findViewById(R.id.advance_order_time_linear_layout);
        servingsLayout = (LinearLayout) findViewById(R.id.servings_layout);

        homeDeliveryLinearLayout = (LinearLayout) findViewById(R.id.home_delivery_linear_layout);
        deliverySlotsLayout = (LinearLayout) findViewById(R.id.delivery_slots);
        pickUpLinearLayout = (RelativeLayout) findViewById(R.id.pick_up_linear_layout);
        noOfGroupsActLL = (LinearLayout) findViewById(R.id.noOfGroupsActLL);
        addDateAndTimeLinearLayout = (RelativeLayout) findViewById(R.id.add_date_and_time_linear_layout);
        pickupAddressTextView = (TextView) findViewById(R.id.pickup_address_text_view);
        pickUpClickableTextView = (TextView) findViewById(R.id.pickup_clickable_text_view);
        allChangesInfoTextView = (TextView) findViewById(R.id.allChangesInfoTextView);
        groupCountTitleTextView = (TextView) findViewById(R.id.groups_count_title);
        deliverySlotGroup = (SingleSelectToggleGroup) findViewById(R.id.delivery_slot_group);
        exactDeliverySlotImageView = (ImageView) findViewById(R.id.exact_slot_radio);
        deliverySlotImageView = (ImageView) findViewById(R.id.delivery_slot_radio);
        servingsSummaryTextView = (TextView) findViewById(R.id.servings_summary);
        totalServingsCountTextView = (TextView) findViewById(R.id.total_servings_count);
        deliverySlotHintTextView = (TextView) findViewById(R.id.delivery_slot_hint);
        exactSlotTitleTextView = (TextView) findViewById(R.id.exact_title);
        deliverySlotTitleTextView = (TextView) findViewById(R.id.delivery_title);

        // Both checkboxes start with the unchecked drawable; the click handlers swap drawables as
        // the state changes.
        pickUpCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.dish_disabled_checkbox));
        homeDeliveryCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.dish_disabled_checkbox));


        noOfGroupsActLL.setVisibility(View.VISIBLE);

        noOfGroupsActLL.setOnClickListener(this);
        advanceOrderTimeEditText.setOnClickListener(this);
        pickUpCheckBox.setOnClickListener(this);
        homeDeliveryCheckBox.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        pickUpLinearLayout.setOnClickListener(this);
        addDateAndTimeLinearLayout.setOnClickListener(this);
        servingsLayout.setOnClickListener(this);
        advanceOrderTimeLinearLayout.setOnClickListener(this);
        numberOfServingsEditText.setOnClickListener(this);
        pickUpClickableTextView.setOnClickListener(this);
        exactDeliverySlotImageView.setOnClickListener(this);
        deliverySlotImageView.setOnClickListener(this);
        gotItTextView.setOnClickListener(this);
        // Keeps the servings summary in step with every keystroke.
        numberOfServingsEditText.addTextChangedListener(servingsWatcher);
        dontShowHintImageView.setOnClickListener(this);
        exactSlotTitleTextView.setOnClickListener(this);
        deliverySlotTitleTextView.setOnClickListener(this);
        deliverySlotGroup.setOnCheckedChangeListener(changeListener);

        operations = new UserAddressOperations(mContext);
        // The hint sheet opens on each launch until the user ticks its don't-show option.
        if (!preferences.isDontShowDeliveryTimeSelected()) {
            mBottomSheetDialog.show();
        } else {
            mBottomSheetDialog.hide();
        }
    }

    /**
     * Fills deliverySlots with the default slot list; showDeliverySlots and the index lookups
     * depend on this order.
     */
    private void setDeliverySlotsData(){
        DeliverySlot slot = new DeliverySlot();
        deliverySlots = new ArrayList<>();
        deliverySlots = slot.getDefaultDeliverySlots();
    }

    /**
     * Turns a tapped slot button into a slot-mode change, going through the confirmation dialog
     * when dish instances already exist.
     */
    private SingleSelectToggleGroup.OnCheckedChangeListener changeListener = new SingleSelectToggleGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SingleSelectToggleGroup group, int checkedId) {
            // Finds the tapped button's position by matching ids, because the group reports only
            // the checked view id.
            for (int i = 0, n = group.getChildCount(); i < n; i++) {
                View v = group.getChildAt(i);
                if (v.getId() == checkedId) {
                    // Acts when the index really changes, or when the dish is not in slot mode yet.
                    // showDeliverySlots re-checks the button at the current index, and that must
                    // not restart the change flow.
                    if(i!=deliveryTimeSlotIndex || !"0".equals(bulkActivationPostDish.getIsExactDeliverySlot())) {
                        deliveryTimeSlotIndex = i;
                        // Existing instances may not fit a new slot length, so the user is asked
                        // first; isDeliverySlotChange tells the dialog this came from a slot
                        // button.
                        if(bulkActivationPostDish.getDishInstances() != null && !bulkActivationPostDish.getDishInstances().isEmpty()) {
                            isDeliverySlotChange=true;
                            showDeliverySlotChangeDialog();
                        } else {
                            // Forcing "1" with isExactDeliverySlot false makes
                            // updateDeliveryTimeSlotUI take its slot branch: tapping index 2 ends
                            // with flag "0" and the slot value of deliverySlots.get(2).
                            bulkActivationPostDish.setIsExactDeliverySlot("1");
                            isExactDeliverySlot = false;
                            verifyDeliveryTimeSlot();
                        }
                    }
                }
            }
        }
    };

    /**
     * Asks for confirmation when instances exist, otherwise applies the change at once; the target
     * mode comes from the isExactDeliverySlot field set by the caller.
     */
    private void initiateDeliverySlotChange(boolean isExactDeliverySlot){
        if(bulkActivationPostDish != null && !bulkActivationPostDish.getDishInstances().isEmpty()){
            showDeliverySlotChangeDialog();
        } else {
            updateDeliveryTimeSlotUI();
        }
    }

    /**
     * Sums hub counts over all localities, skipping null localities or hub lists: localities with
     * 2 and 3 hubs give 5, and a null or empty list gives 0.
     */
    private int getSelectedHubsCount(){
        int count = 0;
        if(selectedLocalityList != null && !selectedLocalityList.isEmpty()){
            for(Locality locality : selectedLocalityList){
                if(locality != null && locality.getHubs() != null){
                    count += locality.getHubs().size();
                }
            }
        }
        return count;
    }

    /**
     * Shows servings per hub and the daily total only when more than one hub is selected; with 0
     * or 1 hub both lines are hidden.
     */
    private void setTotalServingsDescription(){
        int selectedHubsCount = getSelectedHubsCount();
        if(selectedHubsCount > 1){
            servingsSummaryTextView.setVisibility(View.VISIBLE);
            totalServingsCountTextView.setVisibility(View.VISIBLE);
            int servings = 0;
            try {
                if(numberOfServingsEditText.getText() != null && !TextUtils.isEmpty(numberOfServingsEditText.getText().toString())){
                    // An empty field counts as 0 servings.
                    servings = Integer.parseInt(numberOfServingsEditText.getText().toString());
                } else {
                    servings = 0;
                }
                servingsSummaryTextView.setText(getString(R.string.servings_summary, "" + servings, "" + selectedHubsCount));
                // The total is servings times hubs: 12 servings across 3 hubs shows 36.
                totalServingsCountTextView.setText(getString(R.string.total_servings_summary_per_day, "" + servings * selectedHubsCount));
            } catch (NumberFormatException e){
                servingsSummaryTextView.setText(getString(R.string.servings_summary, "" + servings, "" + selectedHubsCount));
                totalServingsCountTextView.setText(getString(R.string.total_servings_summary_per_day, "" + servings * selectedHubsCount));
            }
        } else {
            servingsSummaryTextView.setVisibility(View.GONE);
            totalServingsCountTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imageview:
                // Calls the parent's back handling directly, bypassing this class's onBackPressed,
                // so the no-change result code set there is not applied on this path.
                super.onBackPressed();
                break;
            case R.id.home_delivery_checkbox:
                onHomeDeliveryCheckBoxClick();
                break;
            case R.id.add_date_and_time_linear_layout:
                onSaveButtonClick();
                break;

            case R.id.advance_order_time_edit_text:
                // Resetting to white clears the yellow highlight that checkAllLayoutsAndSetError
                // sets.
                advanceOrderTimeLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_white));
                showTimeDialogForOrderBeforeTime();
                break;

            case R.id.number_of_servings_edit_text:
              // The field takes keyboard focus only after a tap.
              numberOfServingsEditText.setFocusableInTouchMode(true);
                servingsLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_white));
                break;

            case R.id.pick_up_checkbox:
                onPickUpCheckBoxClick();
                break;

            case R.id.pick_up_linear_layout:
            case R.id.pickup_clickable_text_view:
                // With saved addresses the picker opens on the current address id; with none the
                // user must add one. Both answer in onActivityResult.
                if (operations.getAllUserAddresses(preferences.getUserID()).size() > 0 )
                  navigator.gotoSelectAddressActivity(String.valueOf(preferences.getApartmentData().getHubId()),bulkActivationPostDish.getAddressId());
                else
                    navigator.gotoAddAddressActivity(String.valueOf(preferences.getApartmentData().getHubId()));
                break;

            case R.id.close_activity_cross_icon_image_view:
                onBackPressed();
                break;

            case R.id.delivery_slot_radio:
                // Acts only when not already in slot mode; with the target false,
                // updateDeliveryTimeSlotUI switches to "0" using the current slot index.
                if(bulkActivationPostDish != null && !bulkActivationPostDish.getIsExactDeliverySlot().equals("0")) {
                    isExactDeliverySlot = false;
                    initiateDeliverySlotChange(isExactDeliverySlot);
                }
                break;

            case R.id.exact_slot_radio:
                // Acts only when not already in exact mode, including the unset "-1" state; the
                // target true makes the change select exact time.
                if(bulkActivationPostDish != null && !bulkActivationPostDish.getIsExactDeliverySlot().equals("1")){
                    isExactDeliverySlot = true;
                    initiateDeliverySlotChange(isExactDeliverySlot);
                }
                break;

            // The title labels repeat their radios' behaviour so the text is tappable too.
            case R.id.delivery_title:
                if(bulkActivationPostDish != null && !bulkActivationPostDish.getIsExactDeliverySlot().equals("0")) {
                    isExactDeliverySlot = false;
                    initiateDeliverySlotChange(isExactDeliverySlot);
                }
                break;

            // Same guard and target as the exact-slot radio.
            case R.id.exact_title:
                if(bulkActivationPostDish != null && !bulkActivationPostDish.getIsExactDeliverySlot().equals("1")) {
                    isExactDeliverySlot = true;
                    initiateDeliverySlotChange(isExactDeliverySlot);
                }
                break;

            case R.id.got_it:
                if(mBottomSheetDialog != null && mBottomSheetDialog.isShowing()){
                    // Hidden rather than dismissed; onDestroy dismisses it.
                    mBottomSheetDialog.hide();
                }
                break;

            case R.id.dont_show:
                // Flips the stored preference, then shows the icon for the new value.
                preferences.setDontShowDeliveryTimeSelected(!preferences.isDontShowDeliveryTimeSelected());
                if (preferences.isDontShowDeliveryTimeSelected())
                    dontShowHintImageView.setImageResource(R.drawable.dish_enabled_checkbox);
                else
                    dontShowHintImageView.setImageResource(R.drawable.dish_disabled_checkbox);
                break;

            case R.id.noOfGroupsActLL:
                // The hub list opens only when more than one hub is involved: several localities,
                // or one locality with several hubs.
                if(selectedLocalityList.size()>1 || (!selectedLocalityList.isEmpty() && selectedLocalityList.get(0).getHubs().size()>1)){
                    hubListDialog = new HubListDialog(this,selectedLocalityList);
                    hubListDialog.show();
                }
                break;
        }
    }

    /**
     * Recomputes the servings summary on each change; the other two callbacks do nothing.
     */
    private TextWatcher servingsWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setTotalServingsDescription();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Turns the picked times and the held dates into dish instances, checking in slot mode that
     * the range is at least the slot length.
     */
    private CustomTimePickerDialog.OnTimeSetListener addTimeListener = new CustomTimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(Context context, RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {
            String startTime,endTime;
            // A null mode flag means no mode is chosen yet, so the slot area is highlighted and no
            // instances are added.
            if (bulkActivationPostDish.getIsExactDeliverySlot() != null) {
                // Exact or unset mode, or an hour of -1 from the picker, skips the range check and
                // adds instances directly.
                if (!bulkActivationPostDish.getIsExactDeliverySlot().equals("0") || hourOfDay == -1 || hourOfDayEnd ==-1) {
                    bulkActivationPostDish.getDishInstances().addAll(bulkActivationPostDish.convertDatesToInstanceData(mSelectedDated, hourOfDay, minute, hourOfDayEnd, minuteEnd));
                    mSelectedDated = new ArrayList<>();
                    navigator.gotoSelectedTimeSlotsActivity(menuDish, bulkActivationPostDish, selectedLocalityList);
                } else {
                    // Times are built without padding, such as "20:0" and "21:30", for DateUtil's
                    // difference.
                    startTime = hourOfDay + ":" + minute;
                    endTime = hourOfDayEnd + ":" + minuteEnd;
                    if(bulkActivationPostDish.getDeliveryTimeSlot() != null && !bulkActivationPostDish.getDeliveryTimeSlot().isEmpty()){
                        int timeSlotDifferenceInMinutes = dateUtil.getTimeDifferenceInMinutes(startTime,endTime);
                        // The slot value is read as minutes: a range of 20:0 to 21:30 against slot
                        // "60" passes if DateUtil reports 90, while 20:0 to 20:30 fails.
                        if(timeSlotDifferenceInMinutes >= Integer.parseInt(bulkActivationPostDish.getDeliveryTimeSlot())){
                            bulkActivationPostDish.getDishInstances().addAll(bulkActivationPostDish.convertDatesToInstanceData(mSelectedDated, hourOfDay, minute, hourOfDayEnd, minuteEnd));
                            mSelectedDated = new ArrayList<>();
                            navigator.gotoSelectedTimeSlotsActivity(menuDish, bulkActivationPostDish,selectedLocalityList);
                        } else {
                            // A rejected range drops the held dates, so the user must choose dates
                            // again.
                            mSelectedDated = new ArrayList<>();
                            Toast.makeText(AddDishDetailsActivity.this, getString(R.string.timeslot_greater_than_delivery_slot), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Slot mode without a stored slot length highlights the slot area instead
                        // of adding instances.
                        deliverySlotsLayout.setBackgroundColor(ContextCompat.getColor(AddDishDetailsActivity.this, R.color.yellow_with_30_opacity));
                    }
                }
            } else {
                deliverySlotsLayout.setBackgroundColor(ContextCompat.getColor(AddDishDetailsActivity.this, R.color.yellow_with_30_opacity));
            }
        }
    };

    @Override
    public void onDestroy() {
        if (mBottomSheetDialog != null) {
            // The bottom sheet is dismissed so its window does not outlive the activity.
            mBottomSheetDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Hands the launch intent back with the no-change result code.
        setResult(Constants.RESULT_CODE_NO_CHANGE_DISH_INSTANCE, getIntent());
        finish();
    }

    /**
     * Index 3 of the default slot list first shows the one-hour warning dialog; its callbacks
     * finish the change through updateDeliveryTimeSlotUI.
     */
    private void verifyDeliveryTimeSlot(){
           if(deliveryTimeSlotIndex==3){
               showOneHourDeliverySlotDialog();
           }else {
               updateDeliveryTimeSlotUI();
           }
    }

    /**
     * Toggles between exact and slot mode from the current flag and isExactDeliverySlot, prunes
     * dish instances for the new mode, then resyncs radios and hint.
     */
    private void updateDeliveryTimeSlotUI(){
        deliverySlotsLayout.setBackgroundColor(ContextCompat.getColor(AddDishDetailsActivity.this, R.color.text_color_white));
        // Redraws the buttons before the flag changes, clearing any checked button.
        showDeliverySlots();
        // Flag "0" or a true target selects exact mode; otherwise slot mode. From "1" with a false
        // target, the result is "0".
        if (bulkActivationPostDish.getIsExactDeliverySlot().equals("0") || isExactDeliverySlot){
            bulkActivationPostDish.setIsExactDeliverySlot("1");
            // Exact mode stores no slot length and resets the index to the first button.
            bulkActivationPostDish.setDeliveryTimeSlot(null);
            deliveryTimeSlotIndex=0;
            if(bulkActivationPostDish != null)
                bulkActivationPostDish.setDishInstances(bulkActivationPostDish.getValidInstances(true));

        } else {
            bulkActivationPostDish.setIsExactDeliverySlot("0");
            bulkActivationPostDish.setDeliveryTimeSlot(deliverySlots.get(deliveryTimeSlotIndex).getDeliveryTimeValue());
            // Drawn again after the flag is "0", because showDeliverySlots checks the button at
            // the index only in slot mode.
            showDeliverySlots();
            if(bulkActivationPostDish != null)
                bulkActivationPostDish.setDishInstances(bulkActivationPostDish.getValidInstances(false));
        }
        // Reapplies radios and hint for the new flag.
        handleDeliveryType();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CODE_ADD_HOME_ADDRESS && resultCode == RESULT_OK){
            // The returned address becomes the pickup address; a pending pickup tap from
            // onPickUpCheckBoxClick is replayed now that an address id exists.
            setPickUpAddressView((Address)data.getParcelableExtra("address"));
            if (checkPickUp){
                onPickUpCheckBoxClick();
                checkPickUp = false;
            }
        }
        if(requestCode == Constants.REQUEST_CODE_SELECT_ADDRESS && resultCode == RESULT_OK){
            setPickUpAddressView((Address)data.getParcelableExtra("address"));
            if (checkPickUp){
                onPickUpCheckBoxClick();
                checkPickUp = false;
            }
        }
        // This code finishes with RESULT_OK whatever its result code, after putting the dish extra
        // back into the result intent.
        if (requestCode == 1024) {
           Intent intent = getIntent();
            intent.putExtra(KEY_MENU_DISH,(MenuDish) intent.getExtras().getParcelable(KEY_MENU_DISH));
            setResult(RESULT_OK,intent);
            finish();
        }
        if (requestCode == 1021 && resultCode == RESULT_OK) {
            // Missing extras default to one hour and zero minutes.
            setSeletedAdvanceOrderTime(data.getIntExtra("hour", 1), data.getIntExtra("minutes", 0));
        }
        if(requestCode == Constants.REQUEST_CODE_SELECT_DISH_INSTANCES && resultCode == RESULT_OK){
            // The dish-instances screen returns the updated state, which replaces the current
            // state and repaints the form.
            parseIntentData(data);
        }
    }

    /**
     * A given address is stored and shown; with null, the stored address id is looked up in the
     * local database, and the line is hidden if nothing is found.
     */
    private void setPickUpAddressView(Address address){
        if(address!=null){
            bulkActivationPostDish.setAddressId(address.getId());
            pickupAddressTextView.setVisibility(View.VISIBLE);
            pickupAddressTextView.setText(address.getDoorNum()+", "+address.getBlock()+", "+address.getAddress());
        }else {
            Address defaultAddress = null;
            // An id of "0" is treated like no address.
            if (bulkActivationPostDish.getAddressId() != null && !bulkActivationPostDish.getAddressId().equals("0"))
                defaultAddress = operations.getAddress(bulkActivationPostDish.getAddressId());
            if (defaultAddress != null) {
                pickupAddressTextView.setVisibility(View.VISIBLE);
                pickupAddressTextView.setText(defaultAddress.getDoorNum() + ", " + defaultAddress.getBlock() + ", " + defaultAddress.getAddress());
            } else
                pickupAddressTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Repaints the form from menuDish, bulkActivationPostDish and the locality list.
     */
    private void setDataToViews(){
        showDeliverySlots();
        if(menuDish!=null) {
            if (menuDish.getName() != null)
                dishNameTextView.setText(menuDish.getName());
        }
        // A default address id must be set before the pickup address is rendered.
        setDefaulyAddressId();
        setPickUpAddressView(null);

        // Runs before the servings text is set; the later setText fires servingsWatcher, which
        // recomputes the summary.
        setTotalServingsDescription();
        if(bulkActivationPostDish != null) {


            if (bulkActivationPostDish.getTotalServings() != null && !bulkActivationPostDish.getTotalServings().equals("0")) {
                numberOfServingsEditText.setText(bulkActivationPostDish.getTotalServings());
            }
            if (bulkActivationPostDish.getAdvanceOrderTime() != null) {
                // The stored value is total minutes: "90" shows as "01 : 30".
                int hour = Integer.parseInt(bulkActivationPostDish.getAdvanceOrderTime()) / 60;
                int minutes = Integer.parseInt(bulkActivationPostDish.getAdvanceOrderTime()) % 60;
                String hourString = hour < 10 ? "0" + hour : "" + hour;
                String minutesString = minutes < 10 ? "0" + minutes : "" + minutes;
                advanceOrderTimeEditText.setText(hourString + " : " + minutesString);
            }

            // Each option checks its boxes and runs the click handlers to draw them; the pickup
            // handler opens the address screens instead when no address id is stored.
            if (bulkActivationPostDish.getAddressOption() != null) {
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
        }

        // One locality with one hub names that hub, or gives fixed text for a private kitchen; one
        // locality with several hubs uses the group strings.
        if(selectedLocalityList.size()==1){
            if(selectedLocalityList.get(0).getHubs().size()==1){
                if(selectedLocalityList.get(0).getHubs().get(0).getHubType() != null && selectedLocalityList.get(0).getHubs().get(0).getHubType().equalsIgnoreCase("private_kitchen")){
                    allChangesInfoTextView.setText("Activating in Private Kitchen");
                    groupCountTitleTextView.setText(("Activating in Private Kitchen"));
                } else {
                    allChangesInfoTextView.setText("Activating in "+selectedLocalityList.get(0).getHubs().get(0).getHubName());
                    groupCountTitleTextView.setText(("Activating in "+selectedLocalityList.get(0).getHubs().get(0).getHubName()));
                }
            } else if (selectedLocalityList.get(0).getHubs().size() > 1){
                // The string resource contains markup, so it is parsed with Html.fromHtml.
                allChangesInfoTextView.setText(Html.fromHtml(getString(R.string.all_changes_group, "" + getSelectedHubsCount())));
                groupCountTitleTextView.setText(getString(R.string.activating_in_group, "" + getSelectedHubsCount()));
            }
        } else {
            // Several localities use the plural strings; an empty list also lands here, with a
            // count of 0.
            allChangesInfoTextView.setText(Html.fromHtml(getString(R.string.all_changes_groups,""+getSelectedHubsCount())));
            groupCountTitleTextView.setText(getString(R.string.activating_in_groups,""+getSelectedHubsCount()));
        }
    }

    /**
     * With no address id, or "0", the user's primary address from the local database becomes the
     * default; otherwise the stored id is kept.
     */
    private void setDefaulyAddressId(){
        if (bulkActivationPostDish.getAddressId() == null || bulkActivationPostDish.getAddressId().equals("0")){
        address = operations.getPrimaryAddress(preferences.getUserID());
        if (address != null){
            bulkActivationPostDish.setAddressId(address.getId());
        }}
    }

    /**
     * Exact mode hides the slot buttons and shows a fixed hint; otherwise the buttons are shown
     * with an example window that starts at 8 and lasts one slot.
     */
    private void setDeliverySlotHint(){
        if (bulkActivationPostDish.getIsExactDeliverySlot().equals("1")) {
            deliverySlotGroup.setVisibility(View.GONE);
            deliverySlotHintTextView.setText(getString(R.string.delivery_slot_hint));
        }else {
            deliverySlotGroup.setVisibility(View.VISIBLE);
            Calendar calendar = Calendar.getInstance();
            int minutes = 30;
            try {
                // parseInt throws NumberFormatException for null as well, so a missing slot length
                // falls back to 30 minutes.
                minutes = Integer.parseInt(bulkActivationPostDish.getDeliveryTimeSlot());
            }catch (NumberFormatException e){
                minutes = 30;
            }
            // Calendar is lenient by default, so minutes above 59 roll into the hour: 60 gives
            // 9:00, and 90 gives 9:30.
            calendar.set(Calendar.HOUR, 8);
            calendar.set(Calendar.MINUTE, minutes);
            calendar.set(Calendar.SECOND, 0);
            // The minutes appear only when non-zero: 30 minutes gives "8 - 8:30 pm" and 60 gives
            // "8 - 9 pm".
            String timeSlotEndTime = ( calendar.get(Calendar.MINUTE) !=0 ?  calendar.get(Calendar.HOUR) + ":" + calendar.get(Calendar.MINUTE) : calendar.get(Calendar.HOUR)+"");
            deliverySlotHintTextView.setText(getString(R.string.delivery_slots_buyer_hint, "8 - " +timeSlotEndTime+ " pm"));
        }
    }

    /**
     * Rebuilds every slot button in list order, checking the one at deliveryTimeSlotIndex only in
     * slot mode, and sizes each to 54 by 24 dp.
     */
    private void showDeliverySlots(){
        deliverySlotGroup.removeAllViews();
        int margin = 8, horizontalPadding = 6;
        for(int i = 0; i < deliverySlots.size(); i++){
            DeliverySlotsToggleButton button = new DeliverySlotsToggleButton(mContext, margin, horizontalPadding, 0);
            button.setText(deliverySlots.get(i).getDeliveryTimeString());
            deliverySlotGroup.addView(button);
            if(bulkActivationPostDish.getIsExactDeliverySlot().equals("0")&& deliveryTimeSlotIndex==i){
                button.setChecked(true);
            }
            // Layout params are read after addView, because the group supplies them when the
            // button is added.
            ViewGroup.LayoutParams params = button.getLayoutParams();
            params.height = dipToPixels(mContext, 24).intValue();
            params.width = dipToPixels(mContext, 54).intValue();
            button.setLayoutParams(params);
        }
    }

    /**
     * Opens the multi-date calendar; picked dates arrive in multiDatesListener.
     */
    private void callCalendarDialogForMultipleDates(){
            new DatePickerDialog(mContext, Boolean.TRUE, multiDatesListener).show();
    }

    private void showDeliverySlotChangeDialog(){
        new DeliverySlotConfirmationDialog(this, optionsListener).show();
    }

    private void showOneHourDeliverySlotDialog(){
        new OneHourDeliverySlotWarningDialog(this, warningDialogOptionsListener).show();
    }

    /**
     * Approving applies the slot that was tapped; cancelling restores the slot that is stored, or
     * the first slot, but still applies slot mode.
     */
    private OneHourDeliverySlotWarningDialog.DialogOptionsListener warningDialogOptionsListener = new OneHourDeliverySlotWarningDialog.DialogOptionsListener() {
        @Override
        public void onApprove() {
            updateDeliveryTimeSlotUI();
        }

        @Override
        public void onCancel() {
            // Coming from exact mode, where the stored slot is null, a cancel falls back to index
            // 0 and slot mode starts on the first slot.
            if(bulkActivationPostDish != null && bulkActivationPostDish.getDeliveryTimeSlot() != null && !bulkActivationPostDish.getDeliveryTimeSlot().isEmpty()) {
                DeliverySlot slot = new DeliverySlot();
                deliveryTimeSlotIndex = slot.getDeliverySlotIndex(deliverySlots, bulkActivationPostDish.getDeliveryTimeSlot());
            } else {
                deliveryTimeSlotIndex=0;
            }
            updateDeliveryTimeSlotUI();
        }
    };

    /**
     * Confirmation before a mode or slot change that would affect existing dish instances.
     */
    private DeliverySlotConfirmationDialog.DialogOptionsListener optionsListener = new DeliverySlotConfirmationDialog.DialogOptionsListener() {
        @Override
        public void onApprove() {
            if(bulkActivationPostDish != null && bulkActivationPostDish.getIsExactDeliverySlot() != null){
                // A slot-button change, or leaving exact mode, goes through verifyDeliveryTimeSlot
                // so index 3 still gets the one-hour warning; other cases update directly.
                if(bulkActivationPostDish.getIsExactDeliverySlot().equals("1") || isDeliverySlotChange){
                    if(isDeliverySlotChange){
                        bulkActivationPostDish.setIsExactDeliverySlot("1");
                        isExactDeliverySlot = false;
                    }
                 verifyDeliveryTimeSlot();
                }else {
                    updateDeliveryTimeSlotUI();
                }
            }
            // Cleared after either outcome so a later radio tap is not taken for a slot-button
            // change.
            isDeliverySlotChange=false;
        }

        @Override
        public void onCancel() {
            // Cancelling restores the index of the stored slot length, or 0 without one.
            if(bulkActivationPostDish != null && bulkActivationPostDish.getDeliveryTimeSlot() != null) {
                DeliverySlot slot = new DeliverySlot();
                deliveryTimeSlotIndex = slot.getDeliverySlotIndex(deliverySlots, bulkActivationPostDish.getDeliveryTimeSlot());
            } else {
                deliveryTimeSlotIndex=0;
            }
            isDeliverySlotChange=false;
            // Redraws the buttons so the group shows the restored selection again.
            showDeliverySlots();
        }
    };

    /**
     * Converts dp to pixels with the display density: 24 dp at density 2.0 gives 48 px.
     */
    public Float  dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Checks every required field without stopping early, so all missing ones are highlighted in
     * yellow at once; returns false if any fails.
     */
    private boolean checkAllLayoutsAndSetError(){
        boolean checker = true;
        if (advanceOrderTimeEditText.getText().toString().isEmpty()){
            advanceOrderTimeLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_with_30_opacity));
            checker=false;
        }
        // Zero servings counts as missing.
        if (numberOfServingsEditText.getText().toString().isEmpty() || numberOfServingsEditText.getText().toString().equals("0")){
            servingsLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_with_30_opacity));
            checker=false;
        }
        if (!homeDeliveryCheckBox.isChecked() && !pickUpCheckBox.isChecked()){
            homeDeliveryLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_with_30_opacity));
            pickUpLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_with_30_opacity));
            checker=false;
        }
        // A delivery mode must be chosen.
        if(bulkActivationPostDish.getIsExactDeliverySlot().equals("-1")){
            deliverySlotsLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_with_30_opacity));
            checker=false;
        }

        // Slot mode needs a valid button index.
        if(bulkActivationPostDish.getIsExactDeliverySlot().equals("0")&&deliveryTimeSlotIndex==-1){
            deliverySlotsLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_with_30_opacity));
            checker=false;
        }

        // Side effect: in slot mode the chosen slot length is written back. In every other case,
        // except when no mode is chosen yet, the mode is set to "1".
        if(bulkActivationPostDish.getIsExactDeliverySlot().equals("0")&&deliveryTimeSlotIndex!=-1){
            bulkActivationPostDish.setDeliveryTimeSlot(deliverySlots.get(deliveryTimeSlotIndex).getDeliveryTimeValue());
        } else if (!bulkActivationPostDish.getIsExactDeliverySlot().equals("-1")) {
            bulkActivationPostDish.setIsExactDeliverySlot("1");
        }
        return checker;
    }

    /**
     * Shows the time zero-padded, keeps the strings for the next dialog, and stores total minutes:
     * 1 hour 30 gives "90", which setDataToViews reads back as "01 : 30".
     */
    private void setSeletedAdvanceOrderTime(int hour, int minute){
        String hourString = hour < 10 ? "0" + hour : "" + hour;
        hourStringEnd = hourString;
        String minutesString = minute < 10 ? "0" + minute : "" + minute;
        minuteStringEnd = minutesString;
        advanceOrderTimeEditText.setText(String.format("%s : %s", hourString, minutesString));
        bulkActivationPostDish.setAdvanceOrderTime(String.valueOf(hour*60+minute));
    }

    private AdvacneOrderTimeDialog.OnTimeSetListener orderEndTimeListener =  new AdvacneOrderTimeDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(Context context, int hourOfDay, int minute)  {
            setSeletedAdvanceOrderTime(hourOfDay, minute);
        }
    };

    /**
     * Opens the advance-order dialog at the last chosen hour and minute.
     */
    private void showTimeDialogForOrderBeforeTime(){
        AdvacneOrderTimeDialog.newInstance(orderEndTimeListener,
                Integer.parseInt(hourStringEnd),Integer.parseInt(minuteStringEnd),true, mContext).show(getFragmentManager(), TIME_PICKER_DIALOG_TAG);
    }

    /**
     * Holds the picked dates, then opens a range picker in slot mode or a single-time picker
     * otherwise; the context argument is not used.
     */
    private DatePickerDialog.MultipleDatesSelectedListener multiDatesListener = new DatePickerDialog.MultipleDatesSelectedListener() {
        @Override
        public void getMultipleDates(ArrayList<Date> selectedDaytsList,Context context) {
            mSelectedDated = selectedDaytsList;
            if(bulkActivationPostDish.getIsExactDeliverySlot().equals("0")){
                timeOptionsListener.timeRangeSelected();
            } else {
                timeOptionsListener.exactTimeSlected();
            }
        }
    };

    /**
     * Maps the two time choices to the picker with or without an end time.
     */
    private TimeOptionsDialog.TimeSelectedListener timeOptionsListener = new TimeOptionsDialog.TimeSelectedListener() {
        @Override
        public void timeRangeSelected() {
            showTimePickerDialog(true);
        }

        @Override
        public void exactTimeSlected() {
           showTimePickerDialog(false);
        }
    };

    private void showTimePickerDialog(boolean isTimeRangeRequired){
        Calendar calendar = Calendar.getInstance();
        // The picker starts at the current time of day.
        CustomTimePickerDialog customTimePickerDialog = CustomTimePickerDialog.newInstance(addTimeListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false,isTimeRangeRequired, mContext);
        // Cancelling does nothing; the held dates stay until the next date choice replaces them.
        customTimePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        customTimePickerDialog.show(getFragmentManager(), TIME_PICKER_DIALOG_TAG);
    }
    /**
     * Set when pickup is tapped without an address id; onActivityResult replays the pickup tap
     * once an address comes back.
     */
    private boolean checkPickUp = false;

    /**
     * Each date choice builds a date list and feeds it to multiDatesListener, except the
     * multiple-dates choice, which opens the calendar first.
     */
    private DateOptionsDialog.DateSelectedListener listener = new DateOptionsDialog.DateSelectedListener() {
        @Override
        public void todaySlected() {
            ArrayList<Date> selectedDates = new ArrayList<Date>();
            Calendar calendar = Calendar.getInstance();
            selectedDates.add(calendar.getTime());
            // A null context is passed because multiDatesListener does not use it.
            multiDatesListener.getMultipleDates(selectedDates, null);
        }

        @Override
        public void tomorrowSelected() {
            ArrayList<Date> selectedDates = new ArrayList<Date>();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            selectedDates.add(calendar.getTime());
            multiDatesListener.getMultipleDates(selectedDates, null);
        }

        @Override
        public void multipleDatesSelected() {
            callCalendarDialogForMultipleDates();
        }

        @Override
        public void weeklyPlannerSelected() {
            ArrayList<Date> selectedDates = new ArrayList<Date>();
            Calendar calendar = Calendar.getInstance();
            // Adds a day before each date, so the list runs from tomorrow through seven days ahead
            // and leaves out today.
            for(int j = 1; j <= 7; j++) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                selectedDates.add(calendar.getTime());
            }
            multiDatesListener.getMultipleDates(selectedDates, null);
        }
    };

    /**
     * Without an address id, it sends the user to pick or add an address and returns before
     * redrawing; otherwise it redraws the checkbox for its checked state.
     */
    private void onPickUpCheckBoxClick(){
        if (bulkActivationPostDish.getAddressId() == null || bulkActivationPostDish.getAddressId().equals("0")){
            checkPickUp = true;
                if (operations.getAllUserAddresses(preferences.getUserID()).size() > 0)
                    navigator.gotoSelectAddressActivity(String.valueOf(preferences.getApartmentData().getHubId()), bulkActivationPostDish.getAddressId());
                else
                    navigator.gotoAddAddressActivity(String.valueOf(preferences.getApartmentData().getHubId()));
                return;}
        if (pickUpCheckBox.isChecked()){
            // Choosing a delivery method clears the yellow highlight on both delivery rows.
            pickUpLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_white));
            homeDeliveryLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_white));
            pickUpCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.checked_checkbox_red));
        } else {
            pickUpCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.uncheck_state_image));
        }
    }

    /**
     * Home delivery needs no address, so it only redraws the checkbox and clears the highlights.
     */
    private void onHomeDeliveryCheckBoxClick(){
        if (homeDeliveryCheckBox.isChecked()){
            homeDeliveryLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_white));
            pickUpLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_white));
            homeDeliveryCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.checked_checkbox_red));
        } else {
            homeDeliveryCheckBox.setButtonDrawable(ContextCompat.getDrawable(mContext, R.drawable.uncheck_state_image));
            homeDeliveryCheckBox.setChecked(false);
        }
    }

    /**
     * After validation, stores servings and the delivery option, then goes straight to the time
     * slots summary if instances exist, or asks for dates first.
     */
    private void onSaveButtonClick(){
        if (checkAllLayoutsAndSetError()){
            // Servings are stored trimmed, as text.
            bulkActivationPostDish.setTotalServings(numberOfServingsEditText.getText().toString().trim());
            if (homeDeliveryCheckBox.isChecked() && pickUpCheckBox.isChecked()){
                bulkActivationPostDish.setAddressOption("both");
            } else if (homeDeliveryCheckBox.isChecked()){
                bulkActivationPostDish.setAddressOption("home_delivery");
            } else if (pickUpCheckBox.isChecked()){
                bulkActivationPostDish.setAddressOption("pick_up");
            }

            addDateAndTimeLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_white));
            // Existing instances skip the date and time dialogs.
            if (bulkActivationPostDish.getDishInstances() != null && !bulkActivationPostDish.getDishInstances().isEmpty()){
                mSelectedDated = new ArrayList<>();
                navigator.gotoSelectedTimeSlotsActivity(menuDish, bulkActivationPostDish,selectedLocalityList);
            } else {
                boolean updateDateOption = false;
                // updateDateOption is true only for exactly one locality with exactly one hub;
                // both must be non-null.
                if (selectedLocalityList != null && !selectedLocalityList.isEmpty() && selectedLocalityList.size() <= 1 
                        && selectedLocalityList.get(0) != null && selectedLocalityList.get(0).getHubs() != null 
                        && !selectedLocalityList.get(0).getHubs().isEmpty() && selectedLocalityList.get(0).getHubs().size() <= 1)
                    updateDateOption = true;
                DateOptionsDialog dateOptionsDialog = new DateOptionsDialog(this, listener, updateDateOption);
                dateOptionsDialog.show();
            }
        }
    }
}
