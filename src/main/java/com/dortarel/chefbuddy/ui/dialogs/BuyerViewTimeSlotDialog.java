/*
 * Shows a buyer-facing popup that lists a dish's upcoming time slots for one date, split into
 * ranged delivery slots and exact slots. The constructor settles the default slot length from the
 * bulk activation data. It then copies the given PostDishInstance and replaces the copy's instance
 * list through setUpDishInstances. That step cuts each flexible window into fixed-length slots,
 * keeps a non-flexible instance only if its end is further away than its order advance time, and
 * drops slots whose order end time has passed. onCreate then sorts the remaining instances into
 * two comma-joined strings with getSelectedTimeSlotsString and shows or hides each section by
 * whether its string is empty. Per-instance flags and slot lengths fall back to the bulk
 * activation values when missing.
 */
package com.dortarel.chefbuddy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.pojo.BulkActivationPostDish;
import com.dortarel.chefbuddy.retrofit.pojo.DishInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.PostDishInstance;
import com.dortarel.chefbuddy.utils.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The dialog closes itself only through the done button, after a short delay; all slot preparation
 * happens before it is shown.
 */
public class BuyerViewTimeSlotDialog extends Dialog implements View.OnClickListener {

    /**
     * Working copy built in the constructor; its instance list is the expanded, filtered slot
     * list, not the list passed in.
     */
    private PostDishInstance postDishInstance;
    private Context mContext;
    private TextView dateTextView, exactTimeSlotHintTextView, exactTimeSlotTextView, deliveryTimeSlotHintTextView, deliveryTimeSlotTextView, doneTextView;
    /**
     * Slot length in minutes for flexible windows: 30 unless the bulk data marks ranged slots with
     * "0" and gives a positive length, and each instance may still override it for itself in
     * getAssortedInstanceList.
     */
    private int deliveryTimeSlot = 30;
    private DateUtil dateUtil;
    /**
     * Both start empty and are only appended to, with ", " placed before every entry but the
     * first, so three slots read "a, b, c".
     */
    private String deliverySlotsString = "", exactSlotsString = "";
    /**
     * May be null; every read checks it first, and it supplies the flag and slot length whenever
     * an instance lacks its own.
     */
    private BulkActivationPostDish bulkActivationPostDish;

    public BuyerViewTimeSlotDialog(@NonNull Context context, PostDishInstance postDishInstance, BulkActivationPostDish bulkActivationPostDish) {
        super(context);
        mContext = context;
        this.bulkActivationPostDish = bulkActivationPostDish;
        dateUtil = new DateUtil();
        // Only a bulk flag of exactly "0" can change the length; zero, a negative number or a
        // non-numeric value leaves the 30-minute default, the last one by the caught
        // NumberFormatException.
        if (this.bulkActivationPostDish != null) {
            try {
                if ("0".equals(this.bulkActivationPostDish.getIsExactDeliverySlot())) {
                    if (this.bulkActivationPostDish.getDeliveryTimeSlot() != null) {
                        if (Integer.parseInt(this.bulkActivationPostDish.getDeliveryTimeSlot()) > 0) {
                            deliveryTimeSlot = Integer.parseInt(this.bulkActivationPostDish.getDeliveryTimeSlot()); //default value to be changed in case of flexible slots
                        }
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Must run after deliveryTimeSlot and dateUtil are set, because slot expansion reads both.
        buildPostDishInstance(postDishInstance);
    }

    /**
     * Builds a new PostDishInstance carrying the header, buyer view and instance list of the given
     * one, then expands the instances on the new object, so the list the caller's object holds is
     * not replaced.
     */
    private void buildPostDishInstance(PostDishInstance postDishInstance) {
        this.postDishInstance = new PostDishInstance();
        this.postDishInstance.setHeader(postDishInstance.getHeader());
        this.postDishInstance.setBuyerView(postDishInstance.getBuyerView());
        this.postDishInstance.setDishInstances(postDishInstance.getDishInstances());
        setUpDishInstances(dateUtil, this.postDishInstance);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_buyer_view_dish_delivery_time);
        // Copies the current window attributes so that only the size changes: full screen width,
        // height fitting the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        dateTextView = findViewById(R.id.selected_date);
        exactTimeSlotHintTextView = findViewById(R.id.exact_slots);
        exactTimeSlotTextView = findViewById(R.id.exact_time_slots);
        deliveryTimeSlotHintTextView = findViewById(R.id.delivery_slots);
        deliveryTimeSlotTextView = findViewById(R.id.delivery_time_slots);
        doneTextView = findViewById(R.id.done);
        dateUtil = new DateUtil();
        if (postDishInstance != null) {
            // Fills both slot strings; because they are appended to without being reset, the text
            // is right only when this runs once per dialog instance.
            getSelectedTimeSlotsString();
            // With no slot of either kind left, a toast is shown and both sections are hidden,
            // leaving only the date.
            if ((deliverySlotsString == null || deliverySlotsString.isEmpty()) && (exactSlotsString == null || exactSlotsString.isEmpty())) {
                FoodyBuddyApplication.showToast("There are no more active time slots. Please add new time slots to receive more orders.");
                deliveryTimeSlotHintTextView.setVisibility(View.GONE);
                deliveryTimeSlotTextView.setVisibility(View.GONE);
                exactTimeSlotHintTextView.setVisibility(View.GONE);
                exactTimeSlotTextView.setVisibility(View.GONE);
            } else {
                if (deliverySlotsString != null && !deliverySlotsString.isEmpty()) {
                    deliveryTimeSlotHintTextView.setVisibility(View.VISIBLE);
                    deliveryTimeSlotTextView.setVisibility(View.VISIBLE);
                    // Dots are stripped before upper-casing, so a time written as "1:30 p.m." is
                    // shown as "1:30 PM".
                    deliverySlotsString = deliverySlotsString.replace(".", "");
                    deliveryTimeSlotTextView.setText(deliverySlotsString.toUpperCase());
                } else {
                    deliveryTimeSlotHintTextView.setVisibility(View.GONE);
                    deliveryTimeSlotTextView.setVisibility(View.GONE);
                }
                if (exactSlotsString != null && !exactSlotsString.isEmpty()) {
                    exactSlotsString = exactSlotsString.replace(".", "");
                    exactTimeSlotTextView.setText(exactSlotsString.toUpperCase());
                    exactTimeSlotHintTextView.setVisibility(View.VISIBLE);
                    exactTimeSlotTextView.setVisibility(View.VISIBLE);
                } else {
                    exactTimeSlotHintTextView.setVisibility(View.GONE);
                    exactTimeSlotTextView.setVisibility(View.GONE);
                }
            }
            // The header text is what appears as the date.
            dateTextView.setText(postDishInstance.getHeader());
        }
        doneTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the done button closes the dialog from here.
        if (v.getId() == R.id.done) {
            dismissWithDelay();
        }
    }

    /**
     * Posts the dismissal 300 ms later through a Handler on the calling thread's looper, which is
     * the main thread since onClick runs there.
     */
    private void dismissWithDelay() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BuyerViewTimeSlotDialog.this.dismiss();
            }
        }, 300);
    }

    // Appends the formatted times of all flexible instances to the delivery slots text
    private String getDeliverySlotsString() {
        if (postDishInstance.getDishInstances() != null && !postDishInstance.getDishInstances().isEmpty()) {
            for (DishInstanceData dishInstance : postDishInstance.getDishInstances()) {
                if (dishInstance.getIsFlexible().equals("1")) {
                    // The flag handed to the formatter is the instance's own when non-null, else
                    // the bulk one, else empty.
                    String isExactDeliverySlot = "";
                    if (dishInstance != null && dishInstance.getIsExactDeliverySlot() != null) {
                        isExactDeliverySlot = dishInstance.getIsExactDeliverySlot();
                    } else if (bulkActivationPostDish != null && bulkActivationPostDish.getIsExactDeliverySlot() != null) {
                        isExactDeliverySlot = bulkActivationPostDish.getIsExactDeliverySlot();
                    }
                    // The separator goes only between entries, never before the first.
                    if (!deliverySlotsString.isEmpty()) {
                        deliverySlotsString += ", ";
                    }
                    deliverySlotsString += dishInstance.getFormattedPreparationTime("h:mm a", isExactDeliverySlot);
                }
            }
        }
        return deliverySlotsString;
    }

    // Appends the formatted times of all non-flexible instances to the exact slots text
    private String getExactSlotsString() {
        if (postDishInstance.getDishInstances() != null && !postDishInstance.getDishInstances().isEmpty()) {
            for (DishInstanceData dishInstance : postDishInstance.getDishInstances()) {
                if (dishInstance.getIsFlexible().equals("0")) {
                    String isExactDeliverySlot = "";
                    if (dishInstance != null && dishInstance.getIsExactDeliverySlot() != null) {
                        isExactDeliverySlot = dishInstance.getIsExactDeliverySlot();
                    } else if (bulkActivationPostDish != null && bulkActivationPostDish.getIsExactDeliverySlot() != null) {
                        isExactDeliverySlot = bulkActivationPostDish.getIsExactDeliverySlot();
                    }
                    // Same separator rule as the delivery string.
                    if (!exactSlotsString.isEmpty()) {
                        exactSlotsString += ", ";
                    }
                    exactSlotsString += dishInstance.getFormattedPreparationTime("h:mm a", isExactDeliverySlot);
                }
            }
        }
        return exactSlotsString;
    }

    /**
     * Sorts each non-null instance into one of the two strings by its exact-slot flag and slot
     * length, each taken from the instance when non-empty and otherwise from the bulk data.
     * Example: flag "0" with slot "45" goes to delivery; flag "0" with instance slot "0" and bulk
     * slot "30" also goes to delivery; flag "0" with neither goes to exact, as does any flag other
     * than "0", an empty one included.
     */
    private void getSelectedTimeSlotsString() {
        if (postDishInstance.getDishInstances() != null && !postDishInstance.getDishInstances().isEmpty()) {
            for (DishInstanceData dishInstance : postDishInstance.getDishInstances()) {
                if (dishInstance != null) {
                    String isExactDeliverySlot = "";
                    if (dishInstance.getIsExactDeliverySlot() != null && !dishInstance.getIsExactDeliverySlot().isEmpty()) {
                        isExactDeliverySlot = dishInstance.getIsExactDeliverySlot();
                    } else if (bulkActivationPostDish != null && bulkActivationPostDish.getIsExactDeliverySlot() != null && !bulkActivationPostDish.getIsExactDeliverySlot().isEmpty()) {
                        isExactDeliverySlot = bulkActivationPostDish.getIsExactDeliverySlot();
                    }
                        if (isExactDeliverySlot.equals("0")) {
                            // A slot length of "0" counts as absent, the same as null or empty.
                            if ((dishInstance.getDeliveryTimeSlot() != null && !dishInstance.getDeliveryTimeSlot().isEmpty() && !dishInstance.getDeliveryTimeSlot().equals("0"))) {
                                if (!deliverySlotsString.isEmpty()) {
                                    deliverySlotsString += ", ";
                                }
                                deliverySlotsString += dishInstance.getFormattedPreparationTime("h:mm a", isExactDeliverySlot);
                            } else if (bulkActivationPostDish != null && bulkActivationPostDish.getDeliveryTimeSlot() != null && !bulkActivationPostDish.getDeliveryTimeSlot().isEmpty() && !bulkActivationPostDish.getDeliveryTimeSlot().equals("0")) {
                                if (!deliverySlotsString.isEmpty()) {
                                    deliverySlotsString += ", ";
                                }
                                deliverySlotsString += dishInstance.getFormattedPreparationTime("h:mm a", isExactDeliverySlot);
                            } else {
                                if (!exactSlotsString.isEmpty()) {
                                    exactSlotsString += ", ";
                                }
                                exactSlotsString += dishInstance.getFormattedPreparationTime("h:mm a", isExactDeliverySlot);
                            }
                        } else {
                            if (!exactSlotsString.isEmpty()) {
                                exactSlotsString += ", ";
                            }
                            exactSlotsString += dishInstance.getFormattedPreparationTime("h:mm a", isExactDeliverySlot);
                        }
                    }
            }
        }
    }

    /**
     * Creates a fresh instance marked flexible ("1") for one slot, with the source's id and order
     * advance time, and copies the flag and slot length from the source or else from the bulk
     * data. It is added to finalList only while the current time is before its order end time; if
     * that time cannot be parsed, the slot is left out.
     */
    private void addInstanceToList(ArrayList<DishInstanceData> finalList, String id, String formattedPreparationEndTime, String formattedFlexiblePreparationEndTime, int orderAdvanceTime, DateUtil dateUtil, DishInstanceData dishInstance) {
        DishInstanceData instance = new DishInstanceData();
        instance.setIsFlexible("1");
        instance.setId(id);
        instance.setPreparationEndTime(formattedPreparationEndTime);
        instance.setFlexiblePreparationEndTime(formattedFlexiblePreparationEndTime);
        instance.addOrderAdvanceTime(orderAdvanceTime);
        if (dishInstance != null && dishInstance.getIsExactDeliverySlot() != null) {
            instance.setIsExactDeliverySlot(dishInstance.getIsExactDeliverySlot());
        } else if (bulkActivationPostDish != null && bulkActivationPostDish.getIsExactDeliverySlot() != null) {
            instance.setIsExactDeliverySlot(bulkActivationPostDish.getIsExactDeliverySlot());
        }
        if (dishInstance != null && dishInstance.getDeliveryTimeSlot() != null) {
            instance.setDeliveryTimeSlot(dishInstance.getDeliveryTimeSlot());
        } else if (bulkActivationPostDish != null && bulkActivationPostDish.getDeliveryTimeSlot() != null) {
            instance.setDeliveryTimeSlot(bulkActivationPostDish.getDeliveryTimeSlot());
        }
        try {
            Date instanceDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", instance.getOrderEndTime());
            if (new Date().compareTo(instanceDate) < 0) {  //If time slot is not expired , add it to list
                finalList.add(instance);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns one instance into the entries that replace it: an instance flagged "0" is kept as is
     * or dropped, and any other flag value is treated as a flexible window and cut into slots.
     */
    public ArrayList<DishInstanceData> getAssortedInstanceList(DateUtil dateUtil, DishInstanceData dishInstance) {
        ArrayList<DishInstanceData> finalList = new ArrayList<>();
        if (dishInstance.getIsFlexible().equals("0")) {
            String endTime = dishInstance.getPreparationEndTime();
            Date endTimeDate = null;
            try {
                // An unparsable end time counts as now, so the instance reaches the checks below
                // with no time left.
                endTimeDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", endTime);
            } catch (ParseException e) {
                endTimeDate = new Date();
            }
            Date currentTimeDate = new Date();
            long timeToEnd = dateUtil.getDateDiff(currentTimeDate, endTimeDate, TimeUnit.MINUTES);
            // Kept only if the end is further away than the order advance time and, checked again
            // with a Calendar, now plus that advance is no later than the end. Example: end 14:00,
            // advance 60 minutes; at 12:30 now plus 60 is 13:30, so it is kept; at 13:15 it is
            // 14:15, so it is dropped.
            if (timeToEnd > dishInstance.getOrderAdvanceTime()) {
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.add(Calendar.MINUTE, dishInstance.getOrderAdvanceTime());
                    if (calendar.getTime().compareTo(endTimeDate) <= 0) {
                        finalList.add(dishInstance);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Without both window ends, a flexible instance yields nothing.
            if (dishInstance.getPreparationEndTime() != null && dishInstance.getFlexiblePreparationEndTime() != null) {
                int slotLength = deliveryTimeSlot;
                try {
                        // The instance's own length replaces the default only when the instance
                        // itself carries flag "0" and a positive number; a non-numeric value keeps
                        // the default.
                        if (dishInstance != null && dishInstance.getIsExactDeliverySlot() != null && dishInstance.getIsExactDeliverySlot().equals("0")) {
                            if (dishInstance.getDeliveryTimeSlot() != null) {
                                if (Integer.parseInt(dishInstance.getDeliveryTimeSlot()) > 0) {
                                    // This overrides the length for this instance only; later
                                    // instances start again from the bulk or default length.
                                    slotLength = Integer.parseInt(dishInstance.getDeliveryTimeSlot()); //default value to be changed in case of flexible slots
                                }
                            }
                        }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String startTime = dishInstance.getPreparationEndTime();
                String endTime = dishInstance.getFlexiblePreparationEndTime();
                Date startTimeDate = null;
                try {
                    startTimeDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", startTime);
                } catch (ParseException e) {
                    // An unparsable start falls back to now, as does an unparsable end below.
                    startTimeDate = new Date();
                }
                Date endTimeDate = null;
                try {
                    endTimeDate = dateUtil.getDateFromString("yyyy-MM-dd HH:mm:ss", "GMT", endTime);
                } catch (ParseException e) {
                    endTimeDate = new Date();
                }
                // Window length in minutes, compared with slotLength to choose between a single
                // entry and a run of slots.
                long timeSlot = dateUtil.getDateDiff(startTimeDate, endTimeDate, TimeUnit.MINUTES);
                if (slotLength > timeSlot) {
                    // A window shorter than one slot gives a single entry whose start and end are
                    // both the window start; for example, a 20-minute window with 30-minute slots.
                    addInstanceToList(finalList, dishInstance.getId(), dishInstance.getPreparationEndTime(), dishInstance.getPreparationEndTime(), dishInstance.getOrderAdvanceTime(), dateUtil, dishInstance);
                } else {
                    Calendar startCal = Calendar.getInstance();
                    startCal.setTime(startTimeDate);
                    // slotLength must stay positive or this loop never ends. Example with a
                    // 12:00–13:00 window and 30 minutes: 12:00–12:30 and 12:30–13:00 are produced.
                    // At 13:00 the next end, 13:30, passes the window end, so it is skipped when
                    // the flag is "0" but added as 13:00–13:30 otherwise.
                    while (startCal.getTime().compareTo(endTimeDate) <= 0) {
                        // The slot start is formatted before the calendar moves on by one slot
                        // length, so each pass yields a start and then an end.
                        String formattedPreparationEndTime = dateUtil.getStringOfDate("yyyy-MM-dd HH:mm:ss", "GMT", startCal.getTime());
                        startCal.add(Calendar.MINUTE, slotLength);
                        String isExactDeliverySlot = "";
                        // Here an empty instance flag is kept rather than replaced by the bulk
                        // one, unlike in getSelectedTimeSlotsString.
                        if (dishInstance != null && dishInstance.getIsExactDeliverySlot() != null) {
                            isExactDeliverySlot = dishInstance.getIsExactDeliverySlot();
                        } else if (bulkActivationPostDish != null && bulkActivationPostDish.getIsExactDeliverySlot() != null) {
                            isExactDeliverySlot = bulkActivationPostDish.getIsExactDeliverySlot();
                        }
                        if (isExactDeliverySlot.equals("0")) {
                            if (startCal.getTime().compareTo(endTimeDate) <= 0) {
                                String formattedFlexiblePreparationEndTime = dateUtil.getStringOfDate("yyyy-MM-dd HH:mm:ss", "GMT", startCal.getTime());
                                addInstanceToList(finalList, dishInstance.getId(), formattedPreparationEndTime, formattedFlexiblePreparationEndTime, dishInstance.getOrderAdvanceTime(), dateUtil, dishInstance);
                            }
                        } else {
                            String formattedFlexiblePreparationEndTime = dateUtil.getStringOfDate("yyyy-MM-dd HH:mm:ss", "GMT", startCal.getTime());
                            addInstanceToList(finalList, dishInstance.getId(), formattedPreparationEndTime, formattedFlexiblePreparationEndTime, dishInstance.getOrderAdvanceTime(), dateUtil, dishInstance);
                        }
                    }
                }
            }
        }
        return finalList;
    }

    /**
     * Replaces postDish's instance list with the expanded slots of all its instances, in their
     * original order; the result may be empty, and a null list is left untouched.
     */
    public void setUpDishInstances(DateUtil dateUtil, PostDishInstance postDish) {
        if (postDish.getDishInstances() != null) {
            ArrayList<DishInstanceData> dishInstances = postDish.getDishInstances();
            ArrayList<DishInstanceData> finalList = new ArrayList<>();
            for (DishInstanceData dishInstance : dishInstances) {
                finalList.addAll(getAssortedInstanceList(dateUtil, dishInstance));
            }

            if (!finalList.isEmpty()) {
                postDish.setDishInstances(finalList);
            } else {
                // An empty result still gets a fresh list, so later reads see an empty list rather
                // than the old instances.
                postDish.setDishInstances(new ArrayList<DishInstanceData>());
            }
        }
    }
}
