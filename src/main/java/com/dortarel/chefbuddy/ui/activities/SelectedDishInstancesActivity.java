/*
 * Lets the user build a list of dated delivery instances for one dish across the localities and
 * hubs passed in, then hands the edited details back to the caller. The starting intent supplies
 * the locality list, the dish and the post details, and setData fills the header text and the
 * adapter from them. Adding time runs as a chain: the adapter's add-time callback opens a date
 * options dialog, and the chosen dates are kept in mSelectedDated. A time picker then opens in
 * range or exact mode, and addTimeListener passes the dates and times to the adapter. The back key
 * and the back icon both return RESULT_OK with the current instances, while the review button
 * opens a review screen whose result is parsed again.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PostDishInstanceAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.pojo.BulkActivationPostDish;
import com.dortarel.chefbuddy.retrofit.pojo.Locality;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.CustomTimePickerDialog;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.RadialPickerLayout;
import com.dortarel.chefbuddy.ui.dialogs.DateOptionsDialog;
import com.dortarel.chefbuddy.ui.dialogs.DatePickerDialog;
import com.dortarel.chefbuddy.ui.dialogs.HubListDialog;
import com.dortarel.chefbuddy.ui.dialogs.TimeOptionsDialog;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.dortarel.chefbuddy.utils.Navigator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SelectedDishInstancesActivity extends AppCompatActivity implements View.OnClickListener {
    private Navigator navigator;
    private TextView dishNameTextView;
    private ImageView backImageView;
    private LinearLayout noOfGroupsActLL;
    private TextView groupCountTitleTextView;
    private TextView allChangesInfoTextView;
    private PostDishInstanceAdapter postDishInstanceAdapter;
    private TextView reviewTextView;
    private MenuDish menuDish;
    /**
     * Holds the delivery settings read from the intent and receives the adapter's instances before
     * the activity leaves; it stays null unless parseIntentData finds the locality extra, and the
     * time listeners read it directly.
     */
    public BulkActivationPostDish bulkActivationPostDish;
    private ArrayList<Locality> selectedLocalityList;
    private RecyclerView dishInstancesRecyclerView;
    private DateUtil dateUtil;
    /**
     * Dates picked in the current add-time flow; multiDatesListener sets them, and addTimeListener
     * replaces them with an empty list once it adds or rejects them.
     */
    private ArrayList<Date> mSelectedDated;
    private HubListDialog hubListDialog;

    /**
     * Opens the date picker with multiDatesListener as its callback, using the context the
     * application class holds as current, which onCreate and onResume set to this activity.
     */
    private void callCalendarDialogForMultipleDates() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(FoodyBuddyApplication.getCurrentActivityContext(), true, multiDatesListener);
        datePickerDialog.show();
    }

    /**
     * Adds the pending dates with the chosen times. When the exact-slot flag is "0" and neither
     * hour is -1, the range must span at least getDeliveryTimeSlot minutes: with a slot of "60"
     * and a reported 45, the dates are dropped and a toast is shown. If no slot length is set in
     * that case, nothing is added and the pending dates stay. Any other flag value, or an hour of
     * -1, adds the dates directly, and a null flag adds nothing.
     */
    private CustomTimePickerDialog.OnTimeSetListener addTimeListener = new CustomTimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(Context context, RadialPickerLayout view,
                              int fromHour, int fromMinute, int toHour, int toMinute) {
            //if is_exact_delivery_time = 0, pass time slot
            if (bulkActivationPostDish.getIsExactDeliverySlot() != null) {
                if (bulkActivationPostDish.getIsExactDeliverySlot().equals("0") && (fromHour != -1 && toHour != -1)) {
                    // Minutes are not zero-padded, so 9:05 becomes "9:5"; this is the form passed
                    // to getTimeDifferenceInMinutes.
                    String fromTime = fromHour + ":" + fromMinute;
                    String toTime = toHour + ":" + toMinute;
                    if (bulkActivationPostDish.getDeliveryTimeSlot() != null && !bulkActivationPostDish.getDeliveryTimeSlot().isEmpty()) {
                        int timeDiff = dateUtil.getTimeDifferenceInMinutes(fromTime, toTime);
                        if (timeDiff >= Integer.parseInt(bulkActivationPostDish.getDeliveryTimeSlot())) {
                            postDishInstanceAdapter.addNewDates(mSelectedDated, fromHour, fromMinute, toHour, toMinute);
                            // Resetting the list keeps the next add-time flow from reusing these
                            // dates.
                            mSelectedDated = new ArrayList<Date>();
                        } else {
                            mSelectedDated = new ArrayList<Date>();
                            Toast.makeText(SelectedDishInstancesActivity.this, SelectedDishInstancesActivity.this.getString(R.string.timeslot_greater_than_delivery_slot), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    postDishInstanceAdapter.addNewDates(mSelectedDated, fromHour, fromMinute, toHour, toMinute);
                    mSelectedDated = new ArrayList<Date>();
                }
            }
        }
    };

    /**
     * Maps the two time modes onto the picker: range mode for slot-based delivery, single-time
     * mode otherwise.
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
     * Stores the picked dates, then picks the time mode from the exact-slot flag: "0" opens a
     * from–to range picker and any other value a single-time picker. The context argument is never
     * read, which is why the quick date options pass null.
     */
    private DatePickerDialog.MultipleDatesSelectedListener multiDatesListener = new DatePickerDialog.MultipleDatesSelectedListener() {
        @Override
        public void getMultipleDates(ArrayList<Date> selectedDates, Context context) {
            mSelectedDated = selectedDates;
            if (bulkActivationPostDish.getIsExactDeliverySlot().equals("0")) {
                timeOptionsListener.timeRangeSelected();
            } else {
                timeOptionsListener.exactTimeSlected();
            }
        }
    };

    /**
     * Turns each quick date option into a date list and feeds it through multiDatesListener, so
     * every option shares one time-picking path.
     */
    private DateOptionsDialog.DateSelectedListener dateSelectedListener = new DateOptionsDialog.DateSelectedListener() {
        @Override
        public void todaySlected() {
            // Calendar.getInstance holds the current moment, so the stored date keeps today's time
            // of day rather than midnight.
            Calendar c = Calendar.getInstance();
            ArrayList<Date> mSelectedDates = new ArrayList<>();
            mSelectedDates.add(c.getTime());
            multiDatesListener.getMultipleDates(mSelectedDates, null);
        }

        @Override
        public void tomorrowSelected() {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, 1);
            ArrayList<Date> mSelectedDates = new ArrayList<>();
            mSelectedDates.add(c.getTime());
            multiDatesListener.getMultipleDates(mSelectedDates, null);
        }

        @Override
        public void weeklyPlannerSelected() {
            Calendar c = Calendar.getInstance();
            ArrayList<Date> mSelectedDates = new ArrayList<>();
            // The day is advanced before each add, so the seven dates run from tomorrow to a week
            // ahead and leave out today; on a Monday that is Tuesday through the next Monday.
            for (int i = 1; i <= 7; i++) {
                c.add(Calendar.DATE, 1);
                mSelectedDates.add(c.getTime());
            }
            multiDatesListener.getMultipleDates(mSelectedDates, null);
        }

        @Override
        public void multipleDatesSelected() {
            callCalendarDialogForMultipleDates();
        }
    };

    /**
     * Called by the adapter when the user asks to add time; the date argument is not used.
     */
    private PostDishInstanceAdapter.AddTime addTimeAdapterListener = new PostDishInstanceAdapter.AddTime() {
        @Override
        public void addTime(Date date) {
            boolean isSingleHub = false;
            // isSingleHub is true only for exactly one locality whose entry is non-null and has
            // exactly one hub; empty or null lists keep it false.
            if (selectedLocalityList != null && !selectedLocalityList.isEmpty() && selectedLocalityList.size() <= 1) {
                if (selectedLocalityList.get(0) != null && selectedLocalityList.get(0).getHubs() != null &&
                        !selectedLocalityList.get(0).getHubs().isEmpty() && selectedLocalityList.get(0).getHubs().size() <= 1) {
                    isSingleHub = true;
                }
            }

            DateOptionsDialog dateOptionsDialog = new DateOptionsDialog(FoodyBuddyApplication.getCurrentActivityContext(), dateSelectedListener, isSingleHub);
            dateOptionsDialog.show();
        }
    };

    /**
     * Must run before parseIntentData, because setData writes to these views and attaches the
     * adapter to the recycler view set up here.
     */
    private void initializeViewsAddListeners() {
        dateUtil = new DateUtil();
        navigator = new Navigator(this);
        dishNameTextView = findViewById(R.id.selected_dish_name_text_view);
        backImageView = findViewById(R.id.back_imageview);
        groupCountTitleTextView = findViewById(R.id.groups_count_title);
        allChangesInfoTextView = findViewById(R.id.allChangesInfoTextView);
        reviewTextView = findViewById(R.id.review);
        noOfGroupsActLL = findViewById(R.id.noOfGroupsActLL);

        noOfGroupsActLL.setOnClickListener(this);
        reviewTextView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        // The adapter's add-time requests come back through addTimeAdapterListener.
        postDishInstanceAdapter = new PostDishInstanceAdapter(this, addTimeAdapterListener, null);
        setUpRecyclerView();
    }

    /**
     * Resets the locality list to empty first, so setData can read its size even when the intent
     * has no extras. The dish and the details are read only when the locality extra is present,
     * and the dish id is then copied into the details.
     */
    private void parseIntentData(Intent data) {
        selectedLocalityList = new ArrayList<>();
        if (data != null && data.getExtras() != null) {
            if (data.hasExtra("selectedlocalitylist")) {
                selectedLocalityList = data.getParcelableArrayListExtra("selectedlocalitylist");
                menuDish = data.getExtras().getParcelable("menu_dish");
                bulkActivationPostDish = data.getExtras().getParcelable("post_dish_details");
                bulkActivationPostDish.setDishId(menuDish.getId());
            }
        }
        setData();
    }

    /**
     * Copies the adapter's instances into the details and derives order end times from the advance
     * order time. It then packs all three objects under the same keys parseIntentData reads, so
     * the caller and the review screen exchange one format.
     */
    private void sendResult() {
        bulkActivationPostDish.setDishInstances(postDishInstanceAdapter.getAllDishInstances());
        bulkActivationPostDish.addOrderEndTimesBasedOnAdvanceOrderTime(bulkActivationPostDish.getAdvanceOrderTime());
        Intent data = new Intent();
        data.putParcelableArrayListExtra("selectedlocalitylist", selectedLocalityList);
        data.putExtra("post_dish_details", bulkActivationPostDish);
        data.putExtra("menu_dish", menuDish);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Header text follows the locality and hub counts. One locality with one hub shows that hub's
     * name, or a fixed private kitchen label when its type equals "private_kitchen" ignoring case.
     * One locality with several hubs uses the singular group strings with the count "1". Any other
     * count, zero included, uses the plural strings with the locality count, for example "3".
     */
    private void setData() {
        if (postDishInstanceAdapter != null && menuDish != null)
            postDishInstanceAdapter.addDishName(menuDish.getName());
        if (selectedLocalityList.size() == 1) {
            if (selectedLocalityList.get(0).getHubs().size() == 1) {
                if (selectedLocalityList.get(0).getHubs().get(0).getHubType() != null
                        && selectedLocalityList.get(0).getHubs().get(0).getHubType().equalsIgnoreCase("private_kitchen")) {
                    allChangesInfoTextView.setText("Activating in Private Kitchen");
                    groupCountTitleTextView.setText("Activating in Private Kitchen");
                } else {
                    allChangesInfoTextView.setText("Activating in " + selectedLocalityList.get(0).getHubs().get(0).getHubName());
                    groupCountTitleTextView.setText("Activating in " + selectedLocalityList.get(0).getHubs().get(0).getHubName());
                }
            } else if (selectedLocalityList.get(0).getHubs().size() > 1) {
                allChangesInfoTextView.setText(Html.fromHtml(getString(R.string.all_changes_group, "" + selectedLocalityList.size())));
                groupCountTitleTextView.setText(getString(R.string.activating_in_group, "" + selectedLocalityList.size()));
            }
        } else {
            allChangesInfoTextView.setText(Html.fromHtml(getString(R.string.all_changes_groups, "" + selectedLocalityList.size())));
            groupCountTitleTextView.setText(getString(R.string.activating_in_groups, "" + selectedLocalityList.size()));
        }

        if (menuDish != null && menuDish.getName() != null) {
            dishNameTextView.setText(menuDish.getName());
        }
        // The adapter is cleared before it is refilled, so parsing a review result again replaces
        // the instances instead of appending to them.
        dishInstancesRecyclerView.setAdapter(postDishInstanceAdapter);
        postDishInstanceAdapter.clear();
        if (bulkActivationPostDish != null && bulkActivationPostDish.getDishInstances() != null && !bulkActivationPostDish.getDishInstances().isEmpty()) {
            postDishInstanceAdapter.addAllInstances(bulkActivationPostDish.getDishInstances());
        } else {
            postDishInstanceAdapter.clear();
        }
    }

    private void setUpRecyclerView() {
        dishInstancesRecyclerView = findViewById(R.id.dish_instances_recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        dishInstancesRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Only a RESULT_OK reply from the review screen is handled; it reloads all state from the
     * returned intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case Constants.REQUEST_CODE_REVIEW_POST_DISH:
                parseIntentData(data);
                break;
            default:
                break;
        }

    }

    /**
     * Does not call super: sendResult sets RESULT_OK and finishes, so backing out still returns
     * the edited instances.
     */
    @Override
    public void onBackPressed() {
        sendResult();
    }

    @Override
    public void onClick(View v) {
        // Instances and order end times are written into the details before navigating, so the
        // review screen sees the current list.
        if (v == reviewTextView) {
            bulkActivationPostDish.setDishInstances(postDishInstanceAdapter.getAllDishInstances());
            bulkActivationPostDish.addOrderEndTimesBasedOnAdvanceOrderTime(bulkActivationPostDish.getAdvanceOrderTime());
            navigator.gotoReviewPostDishActivity(menuDish, bulkActivationPostDish, selectedLocalityList, true);
        }
        if (v == backImageView) {
            sendResult();
        }
        // The hub list opens only when there is more than one locality or the single locality has
        // more than one hub; with a single hub the tap does nothing.
        if (v == noOfGroupsActLL && (selectedLocalityList.size() > 1 || (!selectedLocalityList.isEmpty() && selectedLocalityList.get(0).getHubs().size() > 1))) {
            hubListDialog = new HubListDialog(this, selectedLocalityList);
            hubListDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the current context, which the dialog constructors read;
        // onResume repeats this when the user returns from another screen.
        FoodyBuddyApplication.setCurrentActvityContext(this);
        setContentView(R.layout.activity_selected_dish_instances);
        initializeViewsAddListeners();
        parseIntentData(getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
        FoodyBuddyApplication.setCurrentActvityContext(this);
    }

    /**
     * Opens the custom time picker at the current hour and minute; isRange chooses from–to
     * picking, and the result arrives in addTimeListener. The cancel listener is empty, so
     * cancelling leaves mSelectedDated as it is.
     */
    private void showTimePickerDialog(boolean isRange) {
        Calendar calendar = Calendar.getInstance();
        final CustomTimePickerDialog timePickerDialog = CustomTimePickerDialog.newInstance(addTimeListener,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                false, isRange, this);
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {

            }
        });
        timePickerDialog.show(this.getFragmentManager(),
                "Timepickerdialog");
    }
}
