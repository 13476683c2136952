/*
 * Collects a menu's name and optional details, validates them as the user types, and then either
 * updates an existing menu card on the server or hands a new card to the next creation step. The
 * optional details are a cut-off order date and time, a delivery date with a start time and an
 * optional end time, and a delivery type with a pickup address. onCreate reads the intent extras
 * and binds the views, then fetches and fills in the card when a menuCardId was passed. Pickers
 * write each choice into both a text label and a Calendar field. Text watchers re-run
 * checkAllFields, which fades the proceed button while the form is incomplete. The three Boolean
 * flags decide which parts are validated and sent.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuCardByIdResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsMenuCard;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuCard;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuCardRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPutMenuCardDetails;
import com.dortarel.chefbuddy.retrofit.pojo.PostFreeToolsMenuCard;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.CustomTimePickerDialog;
import com.dortarel.chefbuddy.ui.dialogs.CustomTimepickerUtils.RadialPickerLayout;
import com.dortarel.chefbuddy.ui.dialogs.DatePickerDialog;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * first screen of the free tools menu builder screen
 */

public class FreeToolsCreateNewMenuActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built only on the create path in onClick, from a freshly filled card, and passed to the next
     * screen through the navigator.
     */
    private FreeToolsPostMenuCardRequestObject freeToolsPostMenuCardRequestObject;
    private Boolean editMenu;
    /**
     * Card loaded by getMenuCarById in edit mode; putMenuCardDetails reads its theme so an update
     * keeps the card's theme id. Stays null on the create path.
     */
    private FreeToolsMenuCard freeToolsMenuCard;
    /**
     * Taken from the "menuCardId" extra. onCreate fetches the card only when it is non-empty,
     * while onClick chooses the update path for any non-null value.
     */
    private String menuCardId;

    /**
     * orderDateMandatory turns on once a cut-off date or time is picked or loaded, and
     * deliveryDateMandatory once a delivery date or time is. menuDetailsMandatory follows the
     * details toggle and also turns on when a delivery date or time is picked. checkAllFields and
     * both save paths branch on these flags. They are Boolean objects that start at false, so
     * unboxing them in an if never meets null.
     */
    private Boolean orderDateMandatory = false, deliveryDateMandatory = false, menuDetailsMandatory = false;

    /**
     * Re-reads a "yyyy-MM-dd HH:mm:ss" string in the device's zone and returns only its clock time
     * as "h:mm a", so a time part of 19:30:00 becomes 7:30 PM. The AM/PM marker follows the device
     * locale.
     */
    private String getTimeStringFromString(String dateString) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date;
        try {
            date = sdf.parse(dateString);
            sdf = new SimpleDateFormat("h:mm a");
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same parsing as getTimeStringFromString, but the result is a two-digit day followed by the
     * locale's short month name, the format the date labels use.
     */
    private String getDateStringFromString(String dateString) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date;
        try {
            date = sdf.parse(dateString);
            sdf = new SimpleDateFormat("dd MMM");
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses in the device's default zone, unlike getDateObjectFromString, which reads the same
     * pattern as UTC. Returns null on failure.
     */
    private Date getDateObjectStringFromString(String dateString) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date;
        try {
            date = sdf.parse(dateString);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a server timestamp as UTC. The returned Date is an instant, so a Calendar set from it
     * shows local wall time. For example, 10:00:00 read here lands on 15:30 in a zone at UTC+5:30.
     */
    private Date getDateObjectFromString(String dateString) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date;
        try {
            date = sdf.parse(dateString);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Loads one menu card for editing. It sends the stored access token and user id, shows a
     * cancelable spinner, and fills the form when the response arrives. Retrofit on Android
     * delivers these callbacks on the main thread, which is why they can touch views directly.
     */
    private void getMenuCarById(String menuCardId) {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        Call<FreeToolsGetMenuCardByIdResponse> call = service.getMenuCardById(new Preferences(this).getAccessToken(),
                new Preferences(this).getUserID(), menuCardId);

        // Logs the full request URL before the call is queued.
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsGetMenuCardByIdResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetMenuCardByIdResponse> call, Response<FreeToolsGetMenuCardByIdResponse> response) {
                progressDialog.dismiss();
                // Needs an HTTP success code, a body and a data object. When all three are present
                // but the body's success flag is false, nothing runs except dismissing the dialog,
                // so the screen keeps its create-mode labels and empty fields.
                if (null != response && response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    if (response.body().getSuccess()) {

                        FreeToolsGetMenuCardByIdResponse freeToolsGetMenuCardByIdResponse = response.body();
                        // Switches the header and button text to edit mode.
                        // setLocalizationStaticLabels ran earlier in onCreate, so these texts
                        // replace the create-mode ones.
                        freeToolsMenuCard = freeToolsGetMenuCardByIdResponse.getData().getMenuCard();
                        menuName.setText(freeToolsMenuCard.getName());
                        toolbarTitle.setText(getFTString("editing_menu_details", R.string.editing_menu_details));
                        proceed.setText(getFTString("save_details", R.string.save_details));

                        //Assign date related details
                        if (getDateObjectFromString(freeToolsMenuCard.getOrderEndTime()) != null) {
                            // One server value, the order end time, seeds two Calendars:
                            // orderDateCal supplies the date and menuOrderTimeCal the clock time
                            // when saving. The delivery start time likewise seeds both
                            // deliveryDateCal and startTimeCal.
                            orderDateCal = Calendar.getInstance();
                            orderDateCal.setTime(getDateObjectFromString(freeToolsMenuCard.getOrderEndTime()));
                        }
                        if (getDateObjectFromString(freeToolsMenuCard.getOrderEndTime()) != null) {
                            menuOrderTimeCal = Calendar.getInstance();
                            menuOrderTimeCal.setTime(getDateObjectFromString(freeToolsMenuCard.getOrderEndTime()));
                        }
                        if (getDateObjectFromString(freeToolsMenuCard.getDeliveryStartTime()) != null) {
                            deliveryDateCal = Calendar.getInstance();
                            deliveryDateCal.setTime(getDateObjectFromString(freeToolsMenuCard.getDeliveryStartTime()));
                        }
                        if (getDateObjectFromString(freeToolsMenuCard.getDeliveryStartTime()) != null) {
                            startTimeCal = Calendar.getInstance();
                            startTimeCal.setTime(getDateObjectFromString(freeToolsMenuCard.getDeliveryStartTime()));
                        }
                        if (getDateObjectFromString(freeToolsMenuCard.getDeliveryEndTime()) != null) {
                            endTimeCal = Calendar.getInstance();
                            // endTimeCal is set only when the server sent a parseable end time.
                            // Otherwise it keeps its previous value, which is null on a fresh
                            // screen.
                            endTimeCal.setTime(getDateObjectFromString(freeToolsMenuCard.getDeliveryEndTime()));
                        }

                        //Whether the menu card carries any optional details
                        boolean hasDetails = false;
                        // Each label goes through two steps. The server's UTC text is first
                        // shifted to local text by formatDateToFreeToolsDayString, then
                        // reformatted for display. A missing or unparseable value gives null at
                        // either step, so its label stays empty and its flag is left alone. Any
                        // label that gets filled marks the card as having details.
                        if (getTimeStringFromString(formatDateToFreeToolsDayString(freeToolsMenuCard.getOrderEndTime())) != null) {
                            menuOrderTime.setText(getTimeStringFromString(formatDateToFreeToolsDayString(freeToolsMenuCard.getOrderEndTime())));
                            orderDateMandatory = true;
                            hasDetails = true;
                        }
                        if (getDateStringFromString(formatDateToFreeToolsDayString(freeToolsMenuCard.getOrderEndTime())) != null) {
                            menuOrderDate.setText(getDateStringFromString(formatDateToFreeToolsDayString(freeToolsMenuCard.getOrderEndTime())));
                            orderDateMandatory = true;
                            hasDetails = true;
                        }
                        if (getTimeStringFromString(formatDateToFreeToolsDayString(freeToolsMenuCard.getDeliveryStartTime())) != null) {
                            startTime.setText(getTimeStringFromString(formatDateToFreeToolsDayString(freeToolsMenuCard.getDeliveryStartTime())));
                            deliveryDateMandatory = true;
                            hasDetails = true;
                        }
                        if (getTimeStringFromString(formatDateToFreeToolsDayString(freeToolsMenuCard.getDeliveryEndTime())) != null) {
                            endTime.setText(getTimeStringFromString(formatDateToFreeToolsDayString(freeToolsMenuCard.getDeliveryEndTime())));
                            deliveryDateMandatory = true;
                            hasDetails = true;
                        }
                        if (getDateStringFromString(formatDateToFreeToolsDayString(freeToolsMenuCard.getDeliveryStartTime())) != null) {
                            deliveryPickupDate.setText(getDateStringFromString(formatDateToFreeToolsDayString(freeToolsMenuCard.getDeliveryStartTime())));
                            deliveryDateMandatory = true;
                            hasDetails = true;
                        }

                        // A non-empty end time turns the time-range toggle on and enables the end
                        // time field. An absent or empty one turns the toggle off and dims that
                        // row to 40 percent opacity, the same states toggleDeliveryTimeRange
                        // produces.
                        if (freeToolsMenuCard.getDeliveryEndTime() != null && freeToolsMenuCard.getDeliveryEndTime().length() > 0) {
                            deliveryTimeRangeBoolean = true;
                            deliveryTimeRangeToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.
                                    checked, 0, 0, 0);
                            deliveryEndTimeLayout.setEnabled(true);
                            endTime.setEnabled(true);
                            deliveryEndTimeLayout.setAlpha(1);
                        } else {
                            deliveryTimeRangeBoolean = false;
                            deliveryTimeRangeToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.
                                    unchecked, 0, 0, 0);
                            deliveryEndTimeLayout.setEnabled(false);
                            endTime.setEnabled(false);
                            deliveryEndTimeLayout.setAlpha(.4f);
                        }

                        //Assign address details
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The two-argument getColor overload exists only from API 23 (M).
                            // Older devices use the deprecated single-argument form, which
                            // resolves the same color resource.
                            menuDeliveryOption.setTextColor(getResources().getColor(R.color.profile_font, null));
                        } else {
                            menuDeliveryOption.setTextColor(getResources().getColor(R.color.profile_font));
                        }
                        // Matched case-insensitively against "home_delivery", "both" and
                        // "pick_up". Only both and pick-up show the pickup section and copy the
                        // card's door number and locality into it. Any other or null value clears
                        // deliveryType and the option label.
                        if (freeToolsMenuCard.getDeliveryType() != null && freeToolsMenuCard.getDeliveryType().equalsIgnoreCase("home_delivery")) {
                            deliveryType = FreeToolsPostMenuCard.DELIVERY_TYPE_HOME_DELIVERY;
                            menuDeliveryOption.setText(getFTString("home_delivery", R.string.home_delivery));
                            pickUpLayout.setVisibility(View.GONE);
                            hasDetails = true;
                        } else if (freeToolsMenuCard.getDeliveryType() != null && freeToolsMenuCard.getDeliveryType().equalsIgnoreCase("both")) {
                            deliveryType = FreeToolsPostMenuCard.DELIVERY_TYPE_BOTH;
                            menuDeliveryOption.setText(getFTString("both", R.string.both));
                            pickUpLayout.setVisibility(View.VISIBLE);
                            address.setText(freeToolsMenuCard.getDoorNo());
                            residenceName.setText(freeToolsMenuCard.getLocality());
                            hasDetails = true;
                        } else if (freeToolsMenuCard.getDeliveryType() != null && freeToolsMenuCard.getDeliveryType().equalsIgnoreCase("pick_up")) {
                            deliveryType = FreeToolsPostMenuCard.DELIVERY_TYPE_PICK_UP;
                            menuDeliveryOption.setText(getFTString("pick_up_only", R.string.pick_up_only));
                            pickUpLayout.setVisibility(View.VISIBLE);
                            address.setText(freeToolsMenuCard.getDoorNo());
                            residenceName.setText(freeToolsMenuCard.getLocality());
                            hasDetails = true;
                        } else {
                            deliveryType = null;
                            menuDeliveryOption.setText("");
                            pickUpLayout.setVisibility(View.GONE);
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            menuDeliveryOption.setTextColor(getResources().getColor(R.color.profile_font, null));
                        } else {
                            menuDeliveryOption.setTextColor(getResources().getColor(R.color.profile_font));
                        }


                        // Opens the details section when any date, time or delivery type was
                        // present, and closes it otherwise. This mirrors what a tap on
                        // addDeliveryDetails does.
                        if (hasDetails) {
                            //Display details and mark the menu details checkbox as selected
                            menuDetailsMandatory = true;
                            addDeliveryDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
                            detailsLayout.setVisibility(View.VISIBLE);
                        } else {
                            //Hide details and mark the menu details checkbox as not selected
                            menuDetailsMandatory = false;
                            addDeliveryDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
                            detailsLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Shown when the HTTP call failed, or when the body or its data object was
                    // missing.
                    Toast.makeText(FreeToolsCreateNewMenuActivity.this, getFTString("error_menu_card", R.string.error_menu_card), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetMenuCardByIdResponse> call, Throwable t) {
                // Runs on a network or parsing failure. The log tag is itself a localized string,
                // and the user only sees a generic toast.
                progressDialog.dismiss();
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(FreeToolsCreateNewMenuActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Shifts server text from UTC to the device zone without changing the pattern. In a zone at
     * UTC+5:30, a time part of 14:00:00 comes back as 19:30:00, and a date near midnight can move
     * to the next day. Returns null on any failure, including null input.
     */
    private String formatDateToFreeToolsDayString(String dateString) {
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date date = sdf.parse(dateString);

            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getDefault());
            return sdf.format(date);
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Exception formatting date : " + e);
            return null;
        }
    }

    /**
     * Builds the two-digit day plus short month label shown after a date is picked.
     */
    private String formatDateToString(Date dateString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");
            return sdf.format(dateString);
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Exception formatting date : " + e);
            return null;
        }
    }

    /**
     * Gives only the day part, in the device zone. The save paths append the time from
     * formatDateToFreeToolsTimeString to build "yyyy-MM-dd HH:mm:ss" from two separate Calendars:
     * one supplies the day, the other the clock time.
     */
    private String formatDateToFreeToolsDateString(Date dateString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            CustomLog.e("Alex >>>", "Server Date yyyy-MM-dd : " + sdf.format(dateString));
            return sdf.format(dateString);
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Exception formatting date : " + e);
            return null;
        }
    }

    /**
     * 24-hour clock with seconds, so 7:30 PM becomes 19:30:00. This is the second half of the
     * combined timestamp.
     */
    private String formatDateToFreeToolsTimeString(Date dateString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            return sdf.format(dateString);
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Exception formatting date : " + e);
            return null;
        }
    }

    /**
     * Formats an instant as UTC text in the server's pattern. Returns null on failure.
     */
    private String getUTCTimeFromDate(Date dateString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf.format(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the edited card as an update. It builds the request body from the current fields and
     * flags, issues the call with the menu card id, and closes the screen with RESULT_OK once the
     * server reports success.
     */
    private void putMenuCardDetails() {
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);

        FreeToolsPutMenuCardDetails freeToolsPutMenuCardDetails = new FreeToolsPutMenuCardDetails();
        PostFreeToolsMenuCard PostFreeToolsMenuCard = new PostFreeToolsMenuCard();

        // Names longer than one character get their first letter upper-cased, so "dinner menu" is
        // sent as "Dinner menu". A one-character name is sent unchanged. An empty name shows a
        // toast and returns before any request is built.
        if (menuName.getText() != null && menuName.getText().length() > 1) {
            PostFreeToolsMenuCard.setName(menuName.getText().toString().substring(0, 1).toUpperCase() + menuName.getText().toString().substring(1));
        } else if (menuName.getText() != null && menuName.getText().length() > 0) {
            PostFreeToolsMenuCard.setName("" + menuName.getText());
        } else {
            Toast.makeText(FreeToolsCreateNewMenuActivity.this, getFTString("enter_valid_menu_name", R.string.enter_valid_menu_name), Toast.LENGTH_SHORT).show();
            return;
        }

        // Delivery times are sent only when the delivery flag is set and both the day and the
        // start Calendars exist. The local text is converted by toUTC. For example, a delivery day
        // with a start of 19:30:00 in a zone at UTC+5:30 is sent with 14:00:00 on the same day.
        // The end time is added only while the range toggle is on.
        if (deliveryDateMandatory && startTimeCal != null && deliveryDateCal != null) {
            if (deliveryTimeRangeBoolean && endTimeCal != null) {
                PostFreeToolsMenuCard.setDeliveryEndTime(toUTC(formatDateToFreeToolsDateString(deliveryDateCal.getTime()) +
                        " " + formatDateToFreeToolsTimeString(endTimeCal.getTime())));
            } else {
                PostFreeToolsMenuCard.setDeliveryEndTime(null);
            }
            PostFreeToolsMenuCard.setDeliveryStartTime(toUTC(formatDateToFreeToolsDateString(deliveryDateCal.getTime()) +
                    " " + formatDateToFreeToolsTimeString(startTimeCal.getTime())));

        } else {
            PostFreeToolsMenuCard.setDeliveryStartTime(null);
            PostFreeToolsMenuCard.setDeliveryEndTime(null);
        }
        // The order end time and the delivery type are set only while the details section is on.
        // When it is off, these setters are not called at all on the request object.
        if (menuDetailsMandatory) {
            if (orderDateMandatory) {
                // Takes the day from orderDateCal and the clock time from menuOrderTimeCal.
                // checkAllFields requires both the cut-off date and time labels whenever
                // orderDateMandatory is set, and those labels are filled together with these
                // Calendars.
                PostFreeToolsMenuCard.setOrderEndTime(toUTC(formatDateToFreeToolsDateString(orderDateCal.getTime()) +
                        " " + formatDateToFreeToolsTimeString(menuOrderTimeCal.getTime())));
            } else {
                PostFreeToolsMenuCard.setOrderEndTime(null);
            }

            // A type of fewer than two characters is treated like none: the type, locality and
            // door number are all sent as null. Any real type also sends both address fields, home
            // delivery included.
            if (deliveryType != null && deliveryType.length() > 1) {
                PostFreeToolsMenuCard.setDeliveryType(deliveryType);
                PostFreeToolsMenuCard.setLocality(residenceName.getText().toString());
                PostFreeToolsMenuCard.setDoorNo(address.getText().toString());
            } else {
                PostFreeToolsMenuCard.setDeliveryType(null);
                PostFreeToolsMenuCard.setLocality(null);
                PostFreeToolsMenuCard.setDoorNo(null);
            }
        }

        // Carries the loaded card's theme id over, so updating the details keeps the theme that
        // was chosen earlier.
        if (freeToolsMenuCard != null && freeToolsMenuCard.getMenuCardTheme() != null) {
            PostFreeToolsMenuCard.setMenuCardThemeId(freeToolsMenuCard.getMenuCardTheme().getMenuCardThemeId());
        }
        freeToolsPutMenuCardDetails.setMenuCard(PostFreeToolsMenuCard);

        // Sent with the same token and user id as the fetch, plus the card id that selected this
        // path.
        Call<SuccessAndMessageResponseOnly> call = service.putMenuCardDetails(new Preferences(this).getAccessToken(),
                new Preferences(this).getUserID(), menuCardId, freeToolsPutMenuCardDetails);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // Only a success flag in a 2xx body closes the screen. Any other outcome just
                // removes the spinner and leaves the form open, without a message.
                if (null != response && response.isSuccessful() && response.body() != null) {
                    if (response.body().getSuccess()) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // A network failure is only logged, and the form stays as it was for another
                // attempt.
                progressDialog.dismiss();
                CustomLog.e("Error posting data : ", t.toString());
            }
        });

    }

    /**
     * Reads local "yyyy-MM-dd HH:mm:ss" text and writes the same instant as UTC text. If either
     * half of the combined string came back null, the text contains "null", the parse fails, and
     * the method returns null.
     */
    private String toUTC(String myDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getDefault());
            Date date = null;
            date = sdf.parse(myDate);

            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf.format(date);
        } catch (Exception e) {
            CustomLog.e("Alex >>>", "Exception formatting date : " + e);
            return null;
        }
    }

    /**
     * Starts on, so while delivery details are in use an end time is required until the user turns
     * the range off.
     */
    private Boolean deliveryTimeRangeBoolean = true;

    /**
     * Flips the time-range toggle and updates the end time row to match: enabled and fully opaque
     * when on, disabled and dimmed to 40 percent when off.
     */
    private void toggleDeliveryTimeRange(View view) {
        deliveryTimeRangeBoolean = !deliveryTimeRangeBoolean;

        if (deliveryTimeRangeBoolean) {
            deliveryTimeRangeToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.
                    checked, 0, 0, 0);
            deliveryEndTimeLayout.setEnabled(true);
            endTime.setEnabled(true);
            deliveryEndTimeLayout.setAlpha(1);
        } else {
            deliveryTimeRangeToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.
                    unchecked, 0, 0, 0);
            deliveryEndTimeLayout.setEnabled(false);
            endTime.setEnabled(false);
            deliveryEndTimeLayout.setAlpha(.4f);

            // Dropping endTimeCal means neither the save path nor the create path sends a delivery
            // end time while the range is off. The end time label is cleared with it.
            endTimeCal = null;
            endTime.setText(null);
        }

        // Re-validates right away, because the end time requirement in checkAllFields depends on
        // this flag.
        checkAllFields(false);
    }


    //UI Components
    private Toolbar foodyBuddyToolbar;
    /**
     * Header back arrow, wired to goBack in findViews.
     */
    private ImageView back;
    /**
     * Runs validation and then either saves the update or moves to the next step. Its opacity
     * reflects the last checkAllFields result.
     */
    private Button proceed;
    private RobotoRegularEditText menuName;
    private RobotoBoldTextView toolbarTitle, basicDetailsHeaderText;
    private RobotoMediumTextView nameMenuHeaderText, deliveryHeaderText, cutOffDateHeaderText,
            homeDeliveryHeaderText, pickUpHeaderText, liveHeaderText, residenceHeader, addressHeader, addDeliveryDetails;
    /**
     * Read-only labels that double as tap targets for the pickers. Their text is what
     * checkAllFields tests for emptiness, while the Calendar fields below hold the values that are
     * actually sent.
     */
    private RobotoRegularTextView menuOrderDate, deliveryPickupDate, menuOrderTime, startTime, endTime, deliveryTimeRangeToggle,
            deliveryInfoText, startTimeHeaderText, endTimeHeaderText, cutOffDateInfoText, cutOffTimeHeaderText,
            menuDeliveryOption, residenceOption, addDetailsInfoText, addressHeaderText;
    private View deliverySheetView, residenceTypeSheetView;
    /**
     * deliveryBottomSheet keeps the most recently shown delivery sheet so that each option handler
     * can dismiss it.
     */
    private BottomSheetDialog deliveryBottomSheet, residenceTypeBottomSheet;
    private LinearLayout menuDeliveryLL, residenceLL, detailsLayout, deliveryEndTimeLayout, pickUpLayout, bottomView;
    private View buttonDivider;

    /**
     * Pickup locality and address text. They are pre-filled from preferences, validated for the
     * pickup types, and written back to preferences when the user proceeds.
     */
    private RobotoRegularEditText residenceName, address;

    /**
     * orderDateCal and deliveryDateCal hold the picked days. menuOrderTimeCal, startTimeCal and
     * endTimeCal hold full date-times built on the day that was current when each time was picked.
     * null means nothing has been chosen yet.
     */
    private Calendar orderDateCal, deliveryDateCal, menuOrderTimeCal;
    private Calendar startTimeCal, endTimeCal;

    /**
     * selectedTime tells addTimeListener which time is being picked: -1 for the cut-off, 0 for
     * delivery start, 1 for delivery end. selectedDate tells multiDatesListener the same for
     * dates: 0 for the order date, 1 for the delivery date. onClick sets both values.
     */
    private Integer selectedTime = -1, selectedDate = 0;
    /**
     * Holds one of the FreeToolsPostMenuCard delivery constants, or null when no option is chosen.
     */
    private String deliveryType = null;

    //Call Calendar Picker
    private void callCalendarDialog(String dialogTitle) {
        // The picked dates are delivered to multiDatesListener, which uses selectedDate to decide
        // which field they belong to.
        final com.dortarel.chefbuddy.ui.dialogs.DatePickerDialog dialog = new com.dortarel.chefbuddy.ui.dialogs.DatePickerDialog(mContext, Boolean.FALSE, Boolean.TRUE, multiDatesListener, dialogTitle);
        dialog.show();
    }

    //Method to close keyboard
    private void closeKeyboard() {
        // Hides the soft keyboard only when some view holds focus and has a window token.
        // Otherwise nothing happens.
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    //TextWatchers to re-check all fields on every change
    private void addTextChangeListeners() {
        // Every watcher re-runs checkAllFields(false) after each change. Programmatic setText
        // calls fire them too, so picking a value or pre-filling a field updates the proceed
        // button's opacity without showing any toasts.
        menuName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkAllFields(false);
            }
        });

        // Fires when multiDatesListener writes a picked order date, or when the label is cleared
        // while the details section is hidden.
        menuOrderDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkAllFields(false);
            }
        });


        menuOrderTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkAllFields(false);
            }
        });


        deliveryPickupDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkAllFields(false);
            }
        });


        startTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkAllFields(false);
            }
        });


        // Also fires when toggleDeliveryTimeRange clears the label, so the button state tracks the
        // range toggle.
        endTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkAllFields(false);
            }
        });


        // This label changes whenever a delivery option is chosen, so the re-check here sees the
        // new deliveryType.
        menuDeliveryOption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkAllFields(false);
            }
        });


        residenceOption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkAllFields(false);
            }
        });


        residenceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkAllFields(false);
            }
        });


        // Address edits matter only for the both and pick-up types, since only those require this
        // field in checkAllFields.
        address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkAllFields(false);
            }
        });
    }


    //Function to check text field validity
    public Boolean checkAllFields(Boolean fromProceedBtn) {
        // Returns whether the form can be submitted and sets the proceed button's opacity. Toasts
        // and focus changes happen only when fromProceedBtn is true. Each group reports its first
        // missing field, but a later group can still report its own, so one tap can show several
        // toasts. Example: with a name, details on and an order date but no cut-off time, the
        // result is false, and a tap shows the select-order-time toast.
        Boolean isValid = false;

        if (TextUtils.isEmpty(menuName.getText().toString())) {
            isValid = false;
            if (fromProceedBtn) {
                menuName.requestFocus();
                Toast.makeText(this, getFTString("enter_menu_name", R.string.enter_menu_name),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            isValid = true;
            //Check only when details are there
            if (menuDetailsMandatory) {
                isValid = true;
                if (orderDateMandatory) {
                    if (TextUtils.isEmpty(menuOrderDate.getText().toString())) {
                        isValid = false;
                        if (fromProceedBtn) {
                            Toast.makeText(this, getFTString("select_order_date",
                                    R.string.select_order_date), Toast.LENGTH_SHORT).show();
                            menuOrderDate.requestFocus();
                        }
                    } else if (TextUtils.isEmpty(menuOrderTime.getText().toString())) {
                        isValid = false;
                        if (fromProceedBtn) {
                            Toast.makeText(this, getFTString("select_order_time",
                                    R.string.select_order_time), Toast.LENGTH_SHORT).show();
                            menuOrderTime.requestFocus();
                        }
                    }
                }
                // The delivery date comes first, then the start time. The end time is required
                // only while the range toggle is on.
                if (deliveryDateMandatory) {
                    if (TextUtils.isEmpty(deliveryPickupDate.getText().toString())) {
                        isValid = false;
                        if (fromProceedBtn) {
                            Toast.makeText(this, getFTString("select_delivery_date",
                                    R.string.select_delivery_date), Toast.LENGTH_SHORT).show();
                            deliveryPickupDate.requestFocus();
                        }
                    } else if (TextUtils.isEmpty(startTime.getText().toString())) {
                        isValid = false;
                        if (fromProceedBtn) {
                            Toast.makeText(this, getFTString("select_delivery_start_time",
                                    R.string.select_delivery_start_time), Toast.LENGTH_SHORT).show();
                            startTime.requestFocus();
                        }
                    } else if (deliveryTimeRangeBoolean && TextUtils.isEmpty(endTime.getText().toString())) {
                        isValid = false;
                        if (fromProceedBtn) {
                            Toast.makeText(this, getFTString("select_delivery_end_time",
                                    R.string.select_delivery_end_time), Toast.LENGTH_SHORT).show();
                            endTime.requestFocus();
                        }
                    }
                }

                // A pickup address is needed only when deliveryType equals "both" or "pick_up",
                // ignoring case. The locality is checked before the door number, and only the
                // first missing one is reported.
                if (deliveryType != null && (deliveryType.equalsIgnoreCase("both") || deliveryType.equalsIgnoreCase("pick_up")) && TextUtils.isEmpty(residenceName.getText().toString())) {
                    isValid = false;
                    if (fromProceedBtn) {
                        Toast.makeText(this, getFTString("enter_locality",
                                R.string.enter_locality), Toast.LENGTH_SHORT).show();
                        residenceName.requestFocus();
                    }
                } else if (deliveryType != null && (deliveryType.equalsIgnoreCase("both") || deliveryType.equalsIgnoreCase("pick_up")) && TextUtils.isEmpty(address.getText().toString())) {
                    isValid = false;
                    if (fromProceedBtn) {
                        Toast.makeText(this, getFTString("enter_door_no", R.string.enter_door_no),
                                Toast.LENGTH_SHORT).show();
                        address.requestFocus();
                    }
                }
            }
        }

        // After a successful tap, focus is cleared from the form fields and the keyboard is hidden
        // before the screen moves on or saves.
        if (isValid && fromProceedBtn) {
            menuName.clearFocus();
            menuOrderDate.clearFocus();
            menuOrderTime.clearFocus();
            deliveryPickupDate.clearFocus();
            startTime.clearFocus();
            endTime.clearFocus();
            menuDeliveryOption.clearFocus();
            residenceOption.clearFocus();
            address.clearFocus();
            closeKeyboard();
        }
        // Opacity is only a visual cue. The button stays clickable and onClick validates again
        // with fromProceedBtn set.
        if (isValid) {
            proceed.setAlpha(1);
        } else {
            proceed.setAlpha(.4f);
        }

        return isValid;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order of setup matters. The layout must be set before findViews binds views, and
        // findViews must run before setLocalizationStaticLabels writes to them. The card fetch
        // comes last so that its edit-mode texts replace the create-mode labels.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_create_new_menu_activity);


        // Both extras are optional. Without "menuCardId" the screen runs in create mode.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("editMenu")) {
                editMenu = getIntent().getBooleanExtra("editMenu", false);
            }
            if (getIntent().hasExtra("menuCardId")) {
                menuCardId = getIntent().getStringExtra("menuCardId");
            }
        }


        //Check for FTUE completion
        if (!preferences.getFreeToolsFTUEMenuSeen()) {
            navigator.gotoFreeToolsFTUE(false, "CHEFBUDDY_YOUR_MENUS");
        }

        findViews();
        setLocalizationStaticLabels();

        if (menuCardId != null && menuCardId.length() > 0) {
            getMenuCarById(menuCardId);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 11231 with RESULT_OK also closes this screen. Any other result
        // is ignored.
        if (requestCode == 11231 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // All taps are routed here by comparing the view against the bound fields. The proceed
        // branch acts only when checkAllFields(true) passes.
        if (view == proceed) {
            if (checkAllFields(true)) {

                //If menuCardId != null, update the existing menu card
                if (menuCardId != null) {
                    try {
                        // The pickup details are stored before the update is sent, so later forms
                        // can pre-fill them. Any exception while storing is swallowed, and the
                        // update goes ahead.
                        preferences.setApartmentName(residenceName.getText().toString());
                        // split(",") turns "Flat 12, Block A" into a door of "Flat 12" and a block
                        // of " Block A", with the leading space kept. With no comma, the block is
                        // cleared.
                        String[] addressParts = address.getText().toString().split(",");
                        preferences.setUserDoorNo(addressParts[0]);
                        preferences.setUserBlockAddress(addressParts.length > 1 ? addressParts[1] : null);
                    } catch (Exception e) {
                    }
                    // Performs its own name check and builds the request from the current state.
                    // The screen closes only when that request succeeds.
                    putMenuCardDetails();
                } else {
                    //otherwise, go to AddMenuItemActivity

                    FreeToolsMenuCard freeToolsMenuCard = new FreeToolsMenuCard();
                    if (menuName.getText() != null && menuName.getText().length() > 1) {
                        freeToolsMenuCard.setName(menuName.getText().toString().substring(0, 1).toUpperCase() + menuName.getText().toString().substring(1));
                    } else if (menuName.getText() != null && menuName.getText().length() > 0) {
                        freeToolsMenuCard.setName("" + menuName.getText());
                    } else {
                        Toast.makeText(FreeToolsCreateNewMenuActivity.this, getFTString("enter_valid_menu_name", R.string.enter_valid_menu_name), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Unlike the update path, these values are local "yyyy-MM-dd HH:mm:ss" text
                    // and are passed on without conversion to UTC.
                    String deliveryStartDate = null, deliveryEndDate = null;

                    if (deliveryDateMandatory && startTimeCal != null && deliveryDateCal != null) {
                        deliveryStartDate = formatDateToFreeToolsDateString(deliveryDateCal.getTime()) +
                                " " + formatDateToFreeToolsTimeString(startTimeCal.getTime());

                        // An end time is attached only while the range toggle is on and an end
                        // Calendar exists. toggleDeliveryTimeRange clears that Calendar when the
                        // range is switched off.
                        if (deliveryTimeRangeBoolean && endTimeCal != null) {
                            deliveryEndDate = formatDateToFreeToolsDateString(deliveryDateCal.getTime()) +
                                    " " + formatDateToFreeToolsTimeString(endTimeCal.getTime());
                        }
                    }
                    String orderEndTime = null;
                    if (menuDetailsMandatory) {
                        if (orderDateMandatory) {
                            orderEndTime = formatDateToFreeToolsDateString(orderDateCal.getTime()) +
                                    " " + formatDateToFreeToolsTimeString(menuOrderTimeCal.getTime());
                        }

                        // For pick-up or both, an empty locality or door number shows a toast,
                        // focuses the locality and stops here, so the next screen is never opened.
                        if (deliveryType != null && (deliveryType.equalsIgnoreCase(FreeToolsPostMenuCard.DELIVERY_TYPE_PICK_UP) || deliveryType.equalsIgnoreCase(FreeToolsPostMenuCard.DELIVERY_TYPE_BOTH)) && (residenceName.getText() == null || residenceName.getText().toString().length() <= 0 || address.getText() == null || address.getText().toString().length() <= 0)) {
                            Toast.makeText(FreeToolsCreateNewMenuActivity.this, getFTString("provide_pick_up", R.string.provide_pick_up), Toast.LENGTH_SHORT).show();
                            residenceName.requestFocus();
                            return;//Exit
                        }

                        if (deliveryType != null && deliveryType.length() > 1) {
                            freeToolsMenuCard.setDeliveryType(deliveryType);
                        }
                        // The door number and locality are copied whenever details are on,
                        // whatever the delivery type.
                        freeToolsMenuCard.setDoorNo(address.getText().toString());
                        freeToolsMenuCard.setLocality(residenceName.getText().toString());
                    }
                    freeToolsPostMenuCardRequestObject = new FreeToolsPostMenuCardRequestObject(freeToolsMenuCard);

                    try {
                        // Same address split as the edit path. Without a comma, the block is
                        // cleared.
                        preferences.setApartmentName(residenceName.getText().toString());
                        String[] addressParts = address.getText().toString().split(",");
                        preferences.setUserDoorNo(addressParts[0]);
                        preferences.setUserBlockAddress(addressParts.length > 1 ? addressParts[1] : null);
                    } catch (Exception e) {
                    }
                    // Records the analytics event before leaving the screen. The user id is parsed
                    // from the stored string into an Integer for that call.
                    trackFreeToolsEvent("cb_create_menu_basic_added", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
                    navigator.gotoFreeToolsCreateMenuAddMenuItemActivity(freeToolsPostMenuCardRequestObject, orderEndTime, deliveryStartDate, deliveryEndDate);
                }

            }
        } else if (view == menuDeliveryOption || view == menuDeliveryLL) {
            // The option label and its surrounding row both open the same sheet.
            displayDeliveryBottomSheet();
        } else if (view == menuOrderTime) {
            // A cut-off time can only be picked after a cut-off date, because addTimeListener
            // builds the time on orderDateCal's day.
            if (orderDateCal != null) {
                selectedTime = -1;
                showTimePickerDialog(getFTString("order_by_time", R.string.order_by_time));
            } else {
                Toast.makeText(this, getFTString("select_order_by_date",
                        R.string.select_order_by_date), Toast.LENGTH_SHORT).show();
                menuOrderDate.requestFocus();
            }
        } else if (view == startTime) {
            // Start and end times are built on deliveryDateCal's day, so the delivery date must be
            // picked first.
            if (deliveryDateCal != null) {
                selectedTime = 0;
                showTimePickerDialog(getFTString("delivery_start_time", R.string.delivery_start_time));
            } else {
                Toast.makeText(this, getFTString("delivery_date_before_time", R.string.delivery_date_before_time),
                        Toast.LENGTH_SHORT).show();
                deliveryPickupDate.requestFocus();
            }
        } else if (view == endTime) {
            if (deliveryDateCal != null) {
                selectedTime = 1;
                showTimePickerDialog(getFTString("delivery_end_time", R.string.delivery_end_time));
            } else {
                Toast.makeText(this, getFTString("delivery_date_before_time", R.string.delivery_date_before_time),
                        Toast.LENGTH_SHORT).show();
                deliveryPickupDate.requestFocus();
            }
        } else if (view == menuOrderDate) {
            // selectedDate is set after the dialog is shown. This still works because the listener
            // runs later, when the user confirms a date.
            callCalendarDialog(getFTString("order_by_date", R.string.order_by_date));
            selectedDate = 0;
        } else if (view == deliveryPickupDate) {
            callCalendarDialog(getFTString("delivery_date", R.string.delivery_date));
            selectedDate = 1;
        } else if (view == addDeliveryDetails) {
            // Turning the section off clears the cut-off date and time, the delivery type and the
            // address fields, together with their Calendars and flags. The delivery date and times
            // are left as they are, and both save paths still send them while
            // deliveryDateMandatory is set.
            menuDetailsMandatory = !menuDetailsMandatory;

            if (menuDetailsMandatory) {
                //display details.
                addDeliveryDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
                detailsLayout.setVisibility(View.VISIBLE);
            } else {
                //hide details.
                addDeliveryDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
                detailsLayout.setVisibility(View.GONE);

                menuOrderDate.setText(null);
                menuOrderTime.setText(null);
                residenceName.setText(null);
                address.setText(null);
                // Clearing the label shows its hint again, and each cleared field fires its
                // watcher, so the form is re-checked.
                menuDeliveryOption.setText(null);

                deliveryType = null;
                orderDateMandatory = false;
                if (orderDateCal != null) {
                    orderDateCal.clear();
                    orderDateCal = null;
                }
                if (menuOrderTimeCal != null) {
                    menuOrderTimeCal.clear();
                    menuOrderTimeCal = null;
                }
            }
        }
    }

    private void findViews() {

        //toolbar related
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        // Binds every view, wires the click listeners, sets the range toggle to its initial state
        // and pre-fills the pickup address from preferences. It must run before anything else in
        // this class reads a view field.
        back = (ImageView) findViewById(R.id.back);
        toolbarTitle = (RobotoBoldTextView) findViewById(R.id.toolbar_title);

        //basic details
        menuName = (RobotoRegularEditText) findViewById(R.id.menuName);

        menuOrderDate = (RobotoRegularTextView) findViewById(R.id.menuOrderDate);
        deliveryPickupDate = (RobotoRegularTextView) findViewById(R.id.deliveryPickupDate);
        menuOrderTime = (RobotoRegularTextView) findViewById(R.id.menuOrderTime);
        startTime = (RobotoRegularTextView) findViewById(R.id.startTime);
        deliveryEndTimeLayout = (LinearLayout) findViewById(R.id.deliveryEndTimeLayout);
        endTime = (RobotoRegularTextView) findViewById(R.id.endTime);
        deliveryTimeRangeToggle = (RobotoRegularTextView) findViewById(R.id.deliveryTimeRangeToggle);

        basicDetailsHeaderText = (RobotoBoldTextView) findViewById(R.id.basic_details_header_text);
        nameMenuHeaderText = (RobotoMediumTextView) findViewById(R.id.name_menu_text);
        deliveryHeaderText = (RobotoMediumTextView) findViewById(R.id.delivery_header_text);
        deliveryInfoText = (RobotoRegularTextView) findViewById(R.id.delivery_info_text);
        startTimeHeaderText = (RobotoRegularTextView) findViewById(R.id.start_time_header_text);
        endTimeHeaderText = (RobotoRegularTextView) findViewById(R.id.end_time_header_text);
        cutOffDateInfoText = (RobotoRegularTextView) findViewById(R.id.cut_off_date_info_text);
        addDetailsInfoText = (RobotoRegularTextView) findViewById(R.id.add_details_info_text);
        cutOffDateHeaderText = (RobotoMediumTextView) findViewById(R.id.cut_off_date_header_text);
        cutOffTimeHeaderText = (RobotoRegularTextView) findViewById(R.id.cut_off_time_header_text);
        homeDeliveryHeaderText = (RobotoMediumTextView) findViewById(R.id.home_delivery_header_text);
        pickUpHeaderText = (RobotoMediumTextView) findViewById(R.id.pick_up_header_text);
        addressHeaderText = (RobotoRegularTextView) findViewById(R.id.address_header_text);
        liveHeaderText = (RobotoMediumTextView) findViewById(R.id.live_header_text);

        // The range toggle has its own handler instead of going through onClick.
        deliveryTimeRangeToggle.setOnClickListener(v -> toggleDeliveryTimeRange(v));

        // Draws the toggle and the end time row to match the field's starting value, which is on.
        if (deliveryTimeRangeBoolean) {
            deliveryTimeRangeToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.
                    checked, 0, 0, 0);
            deliveryEndTimeLayout.setEnabled(true);
            endTime.setEnabled(true);
            deliveryEndTimeLayout.setAlpha(1);
        } else {
            deliveryTimeRangeToggle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.
                    unchecked, 0, 0, 0);
            deliveryEndTimeLayout.setEnabled(false);
            endTime.setEnabled(false);
            deliveryEndTimeLayout.setAlpha(.4f);
        }

        //address details
        menuDeliveryLL = (LinearLayout) findViewById(R.id.menuDeliveryLL);
        menuDeliveryLL.setOnClickListener(this);
        pickUpLayout = (LinearLayout) findViewById(R.id.pickUpLayout);
        // The pickup section stays hidden until pick-up or both is chosen, or a loaded card uses
        // one of those types.
        pickUpLayout.setVisibility(View.GONE);
        menuDeliveryOption = (RobotoRegularTextView) findViewById(R.id.menuDeliveryOption);
        // setLocalizationStaticLabels later writes the same prompt as actual text, so this hint
        // appears only after that text is cleared.
        menuDeliveryOption.setHint(getFTString("create_menu_choose_option", R.string.create_menu_choose_option));


        residenceLL = (LinearLayout) findViewById(R.id.residenceLL);
        residenceOption = (RobotoRegularTextView) findViewById(R.id.residenceOption);
        residenceHeader = (RobotoMediumTextView) findViewById(R.id.residenceHeader);
        addDeliveryDetails = (RobotoMediumTextView) findViewById(R.id.addDeliveryDetails);
        detailsLayout = (LinearLayout) findViewById(R.id.detailsLayout);

        residenceName = (RobotoRegularEditText) findViewById(R.id.residenceName);

        addressHeader = (RobotoMediumTextView) findViewById(R.id.addressHeader);
        address = (RobotoRegularEditText) findViewById(R.id.address);

        //End of details


        //button divider and bottom view
        bottomView = (LinearLayout) findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);

        //Proceed Button
        proceed = (Button) findViewById(R.id.proceed);
        // The proceed button is bound before the text watchers are added. The address pre-fill
        // below fires those watchers, and they set the button's opacity.
        proceed.setOnClickListener(this);


        //listeners
        addDeliveryDetails.setOnClickListener(this);
        // menuOrderTime, startTime and endTime open the time picker. menuOrderDate and
        // deliveryPickupDate open the calendar. onClick tells them apart by reference.
        menuDeliveryOption.setOnClickListener(this);
        menuOrderTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        startTime.setOnClickListener(this);
        menuOrderDate.setOnClickListener(this);
        deliveryPickupDate.setOnClickListener(this);

        //Back press
        back.setOnClickListener(v -> goBack(v));


        //text watchers
        addTextChangeListeners();

        // Pre-fill has two cases. A stored hub of type "apartment" supplies the hub name and a
        // "door, block" line under the apartment wording. Otherwise, a stored door number supplies
        // the locality and address under the locality wording. When neither applies, both fields
        // are left empty.
        if (preferences.getApartmentData() != null && preferences.getApartmentData().getHubType() != null && preferences.getApartmentData().getHubType().equalsIgnoreCase("apartment")) {
            residenceHeader.setText(getFTString("what_s_your_apartment", R.string.what_s_your_apartment));
            residenceName.setText(preferences.getApartmentData().getHubName());

            addressHeader.setText(getFTString("what_s_your_block", R.string.what_s_your_block));
            address.setText(preferences.getUserDoorNo() + ", " + preferences.getUserBlockAddress());
        } else if (preferences.getUserDoorNo() != null && preferences.getUserDoorNo().length() > 0) {
            residenceHeader.setText(getFTString("what_s_your_locality_name", R.string.what_s_your_locality_name));
            if (preferences.getApartmentName() != null) {
                residenceName.setText(preferences.getApartmentName());
            }
            addressHeader.setText(getFTString("what_s_your_door_no", R.string.what_s_your_door_no));

            // The block is appended after a comma only when it is non-empty, which matches the
            // comma split that onClick uses when saving these values back.
            if (preferences.getUserBlockAddress() != null && preferences.getUserBlockAddress().length() > 0) {
                address.setText(preferences.getUserDoorNo() + ", " + preferences.getUserBlockAddress());
            } else if (preferences.getUserDoorNo() != null) {
                address.setText(preferences.getUserDoorNo());
            }
        }

        // setLocalizationStaticLabels runs after this method in onCreate and sets a different hint
        // on the same field.
        residenceName.setHint(getFTString("ex_mg_road", R.string.ex_mg_road));


    }

    private void setLocalizationStaticLabels() {
        // Create-mode title. getMenuCarById replaces it with the editing title once a card has
        // loaded.
        toolbarTitle.setText(getFTString("creating_menu_1_3", R.string.creating_menu_1_3));

        basicDetailsHeaderText.setText(getFTString("basic_details", R.string.basic_details));
        nameMenuHeaderText.setText(getFTString("name_your_menu", R.string.name_your_menu));
        menuName.setHint(getFTString("e_g_shalini_s_dinner_menu", R.string.e_g_shalini_s_dinner_menu));

        deliveryHeaderText.setText(getFTString("when_will_the_food_be_delivered", R.string.when_will_the_food_be_delivered));
        deliveryInfoText.setText(getFTString("needed_share_smart_menu_link", R.string.needed_share_smart_menu_link));
        deliveryPickupDate.setHint(getFTString("ex_15_dec", R.string.ex_15_dec));
        startTimeHeaderText.setText(getFTString("create_menu_start_time", R.string.create_menu_start_time));
        endTimeHeaderText.setText(getFTString("create_menu_end_time", R.string.create_menu_end_time));
        startTime.setHint(getFTString("ex_7_30_am", R.string.ex_7_30_am));
        endTime.setHint(getFTString("ex_8_00_am", R.string.ex_8_00_am));
        deliveryTimeRangeToggle.setText(getFTString("delivery_will_happen_over_a_time_range", R.string.delivery_will_happen_over_a_time_range));
        addDeliveryDetails.setText(getFTString("add_more_details", R.string.add_more_details));

        cutOffDateInfoText.setText(getFTString("add_cut_off_date", R.string.add_cut_off_date));
        addDetailsInfoText.setText(getFTString("please_add_details", R.string.please_add_details));
        cutOffDateHeaderText.setText(getFTString("cut_off_date_receive_orders", R.string.cut_off_date_receive_orders));
        menuOrderDate.setHint(getFTString("ex_12_dec", R.string.ex_12_dec));
        cutOffTimeHeaderText.setText(getFTString("cut_off_time", R.string.cut_off_time));
        menuOrderTime.setHint(getFTString("ex_8_pm", R.string.ex_8_pm));
        homeDeliveryHeaderText.setText(getFTString("do_you_provide_home_delivery", R.string.do_you_provide_home_delivery));
        // Sets the prompt as the label's text rather than as a hint, so the option label starts
        // non-empty.
        menuDeliveryOption.setText(getFTString("create_menu_choose_option", R.string.create_menu_choose_option));

        pickUpHeaderText.setText(getFTString("pick_up_details", R.string.pick_up_details));
        addressHeaderText.setText(getFTString("provide_the_address", R.string.provide_the_address));
        address.setHint(getFTString("ex_flat_123_block_abc", R.string.ex_flat_123_block_abc));
        residenceName.setHint(getFTString("ex_godavari_block", R.string.ex_godavari_block));

        // getMenuCarById replaces this text with the save label in edit mode.
        proceed.setText(getFTString("proceed", R.string.proceed));


    }

    //Time picker
    private void showTimePickerDialog(String dialogTitle) {
        // Opens at the current hour and minute. The chosen value goes to addTimeListener, which
        // reads selectedTime to decide which field it fills.
        Calendar now = Calendar.getInstance();
        CustomTimePickerDialog cdp = CustomTimePickerDialog.newInstance(addTimeListener,
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false, false, this, dialogTitle);
        // Cancelling leaves every field and Calendar unchanged.
        cdp.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        cdp.show(getFragmentManager(), "Timepickerdialog");
    }

    //Add manual time listener
    private CustomTimePickerDialog.OnTimeSetListener addTimeListener = new CustomTimePickerDialog.OnTimeSetListener() {
        // Builds a full date-time from the picked clock time and the relevant day. It checks the
        // result against the other times and then stores it, or shows a toast and stores nothing.
        // The hour and min arguments are the ones used, while hourOfDay and minute are not read.
        @Override
        public void onTimeSet(Context mContext, RadialPickerLayout view,
                              int hourOfDay, int minute, int hour, int min) {
            Calendar calendar = Calendar.getInstance();
            switch (selectedTime) {
                case 0:
                    // The result is the delivery day at midnight plus the picked hour and minute,
                    // so hour 19 and min 30 give 19:30 on that day. Calendar.add rolls any
                    // overflow into the following day.
                    calendar.setTime(deliveryDateCal.getTime());
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.add(Calendar.HOUR_OF_DAY, hour);
                    calendar.add(Calendar.MINUTE, min);

                    // Moves the cut-off time onto the current cut-off day before comparing,
                    // because the order date may have changed since the time was picked.
                    if (orderDateCal != null && menuOrderTimeCal != null) {
                        menuOrderTimeCal.set(Calendar.MONTH, orderDateCal.get(Calendar.MONTH));
                        menuOrderTimeCal.set(Calendar.YEAR, orderDateCal.get(Calendar.YEAR));
                        menuOrderTimeCal.set(Calendar.DAY_OF_YEAR, orderDateCal.get(Calendar.DAY_OF_YEAR));
                    }
                    // The start must be earlier than any end time and later than the cut-off. For
                    // example, with a cut-off at 20:00 on the same day, a 19:30 start is rejected.
                    // Equal times are rejected in both checks.
                    if ((endTimeCal != null && calendar.getTimeInMillis() >= endTimeCal.getTimeInMillis()) || menuOrderTimeCal != null && calendar.getTimeInMillis() <= menuOrderTimeCal.getTimeInMillis()) {
                        Toast.makeText(FreeToolsCreateNewMenuActivity.this, getFTString("start_before_end",
                                R.string.start_before_end), Toast.LENGTH_SHORT).show();
                    } else {
                        CustomLog.e("Alex >>>", "Selected Time : " +
                                new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", calendar.getTime()));
                        String time = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a",
                                calendar.getTime());
                        startTime.setText(time);

                        // Picking a start time also turns on the delivery and details flags, then
                        // re-checks the form.
                        startTimeCal = calendar;
                        deliveryDateMandatory = true;
                        menuDetailsMandatory = true;
                        checkAllFields(false);
                    }
                    break;
                case 1:
                    calendar.setTime(deliveryDateCal.getTime());
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.add(Calendar.HOUR_OF_DAY, hour);
                    calendar.add(Calendar.MINUTE, min);

                    if (orderDateCal != null && menuOrderTimeCal != null) {
                        menuOrderTimeCal.set(Calendar.MONTH, orderDateCal.get(Calendar.MONTH));
                        menuOrderTimeCal.set(Calendar.YEAR, orderDateCal.get(Calendar.YEAR));
                        menuOrderTimeCal.set(Calendar.DAY_OF_YEAR, orderDateCal.get(Calendar.DAY_OF_YEAR));
                    }
                    // The end must be later than the start and later than the cut-off. An equal
                    // time counts as too early.
                    if ((startTimeCal != null && calendar.getTimeInMillis() <= startTimeCal.getTimeInMillis()) || menuOrderTimeCal != null && calendar.getTimeInMillis() <= menuOrderTimeCal.getTimeInMillis()) {
                        Toast.makeText(FreeToolsCreateNewMenuActivity.this, getFTString("end_after_start",
                                R.string.end_after_start), Toast.LENGTH_SHORT).show();
                    } else {
                        CustomLog.e("Alex >>>", "Selected Time : " +
                                new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", calendar.getTime()));
                        String time = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a",
                                calendar.getTime());
                        endTime.setText(time);
                        endTimeCal = calendar;

                        deliveryDateMandatory = true;
                        menuDetailsMandatory = true;
                        checkAllFields(false);
                    }
                    break;
                case -1:
                    // The cut-off time is built on orderDateCal's day, the same way the delivery
                    // times are built on the delivery day.
                    calendar.setTime(orderDateCal.getTime());
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.add(Calendar.HOUR_OF_DAY, hour);
                    calendar.add(Calendar.MINUTE, min);

                    // Moves the start and end times onto the current delivery day, so the
                    // comparison below uses the latest delivery date, not the one that was set
                    // when those times were picked.
                    if (deliveryDateCal != null && startTimeCal != null) {
                        startTimeCal.set(Calendar.MONTH, deliveryDateCal.get(Calendar.MONTH));
                        startTimeCal.set(Calendar.YEAR, deliveryDateCal.get(Calendar.YEAR));
                        startTimeCal.set(Calendar.DAY_OF_YEAR, deliveryDateCal.get(Calendar.DAY_OF_YEAR));
                    }
                    if (deliveryDateCal != null && endTimeCal != null) {
                        endTimeCal.set(Calendar.MONTH, deliveryDateCal.get(Calendar.MONTH));
                        endTimeCal.set(Calendar.YEAR, deliveryDateCal.get(Calendar.YEAR));
                        endTimeCal.set(Calendar.DAY_OF_YEAR, deliveryDateCal.get(Calendar.DAY_OF_YEAR));
                    }

                    // With no end time, the cut-off may not be later than the start. When an end
                    // time exists, only the end is compared. An equal time passes in both cases.
                    if (endTimeCal == null && startTimeCal != null && calendar.getTimeInMillis() > startTimeCal.getTimeInMillis()) {
                        Toast.makeText(FreeToolsCreateNewMenuActivity.this, getFTString("cut_off_before_delivery",
                                R.string.cut_off_before_delivery), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (endTimeCal != null && calendar.getTimeInMillis() > endTimeCal.getTimeInMillis()) {
                        Toast.makeText(FreeToolsCreateNewMenuActivity.this, getFTString("cut_off_before_delivery",
                                R.string.cut_off_before_delivery), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        CustomLog.e("Alex >>>", "Selected Time : " +
                                new DateUtil().getStringOfDateWithoutTimeZone("h:mm a", calendar.getTime()));
                        String time = new DateUtil().getStringOfDateWithoutTimeZone("h:mm a",
                                calendar.getTime());
                        menuOrderTime.setText(time);

                        // Stores the full cut-off date-time and marks the cut-off as required.
                        // Unlike the delivery branches, this one does not change
                        // menuDetailsMandatory.
                        menuOrderTimeCal = calendar;
                        orderDateMandatory = true;
                        checkAllFields(false);
                    }
                    break;
            }
        }
    };

    private void displayDeliveryBottomSheet() {
        // A new sheet is inflated and shown on every call. Its three options map to home delivery,
        // pick-up only and both.
        View sheetView = LayoutInflater.from(this)
                .inflate(R.layout.bottom_sheet_free_tools_delivery_pickup, null);
        RobotoMediumTextView headerText = (RobotoMediumTextView) sheetView.findViewById(R.id.header_text);
        RobotoMediumTextView yes = (RobotoMediumTextView) sheetView.findViewById(R.id.yes);
        RobotoMediumTextView no = (RobotoMediumTextView) sheetView.findViewById(R.id.no);
        RobotoMediumTextView both = (RobotoMediumTextView) sheetView.findViewById(R.id.both);

        headerText.setText(getFTString("do_you_provide_home_delivery", R.string.do_you_provide_home_delivery));
        yes.setText(getFTString("home_delivery", R.string.home_delivery));
        no.setText(getFTString("pick_up_only", R.string.pick_up_only));
        both.setText(getFTString("both", R.string.both));

        yes.setOnClickListener(v -> selectHomeDelivery(v));
        both.setOnClickListener(v -> selectBothDelivery(v));
        no.setOnClickListener(v -> selectPickUpDelivery(v));

        // The field is overwritten with each new sheet, so the option handlers dismiss the most
        // recent one.
        deliveryBottomSheet = new BottomSheetDialog(this);
        deliveryBottomSheet.setContentView(sheetView);
        deliveryBottomSheet.show();
    }

    //Delivery options
    private void selectHomeDelivery(View view) {
        // Dismisses the sheet and sets home delivery. The pickup section is hidden but its text is
        // kept, and both save paths still send it. Setting the label text fires its watcher, which
        // re-checks the form.
        if (deliveryBottomSheet != null) {
            deliveryBottomSheet.dismiss();
        }
        deliveryType = FreeToolsPostMenuCard.DELIVERY_TYPE_HOME_DELIVERY;
        menuDeliveryOption.setText(getFTString("home_delivery", R.string.home_delivery));
        pickUpLayout.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            menuDeliveryOption.setTextColor(getResources().getColor(R.color.profile_font, null));
        } else {
            menuDeliveryOption.setTextColor(getResources().getColor(R.color.profile_font));
        }
    }

    private void selectBothDelivery(View view) {
        if (deliveryBottomSheet != null) {
            deliveryBottomSheet.dismiss();
        }

        // For an apartment hub, the stored apartment values fill the locality and address only
        // when those fields are empty, so the user's edits are kept. In the door-number case, the
        // locality is overwritten whenever an apartment name is stored, while the address is
        // filled only when empty.
        if (preferences.getApartmentData() != null && preferences.getApartmentData().getHubType() != null && preferences.getApartmentData().getHubType().equalsIgnoreCase("apartment")) {
            residenceHeader.setText(getFTString("what_s_your_apartment", R.string.what_s_your_apartment));
            if (TextUtils.isEmpty(residenceName.getText())) {
                residenceName.setText(preferences.getApartmentData().getHubName());
            }

            addressHeader.setText(getFTString("what_s_your_block", R.string.what_s_your_block));
            if (TextUtils.isEmpty(address.getText())) {
                if (preferences.getUserDoorNo() != null && preferences.getUserBlockAddress() != null) {
                    address.setText(preferences.getUserDoorNo() + ", " + preferences.getUserBlockAddress());
                } else if (preferences.getUserDoorNo() != null) {
                    address.setText(preferences.getUserDoorNo());
                }
            }
        } else if (preferences.getUserDoorNo() != null && preferences.getUserDoorNo().length() > 0) {
            residenceHeader.setText(getFTString("what_s_your_locality_name", R.string.what_s_your_locality_name));
            if (preferences.getApartmentName() != null) {
                residenceName.setText(preferences.getApartmentName());
            }
            addressHeader.setText(getFTString("what_s_your_door_no", R.string.what_s_your_door_no));

            if (TextUtils.isEmpty(address.getText())) {
                if (preferences.getUserBlockAddress() != null && preferences.getUserBlockAddress().length() > 0) {
                    address.setText(preferences.getUserDoorNo() + ", " + preferences.getUserBlockAddress());
                } else if (preferences.getUserDoorNo() != null) {
                    address.setText(preferences.getUserDoorNo());
                }
            }
        }

        residenceName.setHint(getFTString("ex_mg_road", R.string.ex_mg_road));

        // deliveryType is assigned before the label text changes. The label's watcher calls
        // checkAllFields, which must already see the new type so that it requires the pickup
        // address.
        deliveryType = FreeToolsPostMenuCard.DELIVERY_TYPE_BOTH;
        menuDeliveryOption.setText(getFTString("both", R.string.both));
        pickUpLayout.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            menuDeliveryOption.setTextColor(getResources().getColor(R.color.profile_font, null));
        } else {
            menuDeliveryOption.setTextColor(getResources().getColor(R.color.profile_font));
        }
    }

    private void selectPickUpDelivery(View view) {
        if (deliveryBottomSheet != null) {
            deliveryBottomSheet.dismiss();
        }


        // Same pre-fill rules as selectBothDelivery. Only the chosen type and its label differ.
        if (preferences.getApartmentData() != null && preferences.getApartmentData().getHubType() != null && preferences.getApartmentData().getHubType().equalsIgnoreCase("apartment")) {
            residenceHeader.setText(getFTString("what_s_your_apartment", R.string.what_s_your_apartment));
            if (TextUtils.isEmpty(residenceName.getText())) {
                residenceName.setText(preferences.getApartmentData().getHubName());
            }

            addressHeader.setText(getFTString("what_s_your_block", R.string.what_s_your_block));
            if (TextUtils.isEmpty(address.getText())) {
                if (preferences.getUserDoorNo() != null && preferences.getUserBlockAddress() != null) {
                    address.setText(preferences.getUserDoorNo() + ", " + preferences.getUserBlockAddress());
                } else if (preferences.getUserDoorNo() != null) {
                    address.setText(preferences.getUserDoorNo());
                }
            }
        } else if (preferences.getUserDoorNo() != null && preferences.getUserDoorNo().length() > 0) {
            residenceHeader.setText(getFTString("what_s_your_locality_name", R.string.what_s_your_locality_name));
            if (preferences.getApartmentName() != null) {
                residenceName.setText(preferences.getApartmentName());
            }
            addressHeader.setText(getFTString("what_s_your_door_no", R.string.what_s_your_door_no));

            if (TextUtils.isEmpty(address.getText())) {
                if (preferences.getUserBlockAddress() != null && preferences.getUserBlockAddress().length() > 0) {
                    address.setText(preferences.getUserDoorNo() + ", " + preferences.getUserBlockAddress());
                } else if (preferences.getUserDoorNo() != null) {
                    address.setText(preferences.getUserDoorNo());
                }
            }
        }

        residenceName.setHint(getFTString("ex_mg_road", R.string.ex_mg_road));

        // As with both, the type is set before the label changes so that the watcher's re-check
        // sees it.
        deliveryType = FreeToolsPostMenuCard.DELIVERY_TYPE_PICK_UP;
        menuDeliveryOption.setText(getFTString("pick_up_only", R.string.pick_up_only));
        pickUpLayout.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            menuDeliveryOption.setTextColor(getResources().getColor(R.color.profile_font, null));
        } else {
            menuDeliveryOption.setTextColor(getResources().getColor(R.color.profile_font));
        }
    }


    //backpress
    private void goBack(View view) {
        // The toolbar arrow behaves like the system back button.
        onBackPressed();
    }

    //MultiDates listener
    private DatePickerDialog.MultipleDatesSelectedListener multiDatesListener = new DatePickerDialog.MultipleDatesSelectedListener() {
        @Override
        public void getMultipleDates(ArrayList<Date> selectedDates, Context mContext) {
            // Only the first date in the list is used. selectedDate, set in onClick, decides
            // whether it becomes the order date or the delivery date.
            CustomLog.e("Alex >>>", "selectedDates.size : " + selectedDates.size());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(selectedDates.get(0));
            if (selectedDate == 0) {
                //order by date
                if (deliveryDateCal != null && calendar.getTimeInMillis() > deliveryDateCal.getTimeInMillis()) {
                    Toast.makeText(FreeToolsCreateNewMenuActivity.this,
                            getFTString("cut_off_before_delivery_date",
                                    R.string.cut_off_before_delivery_date), Toast.LENGTH_SHORT).show();
                } else {

                    // Picking an order date sets its label, its Calendar and the cut-off flag. Any
                    // cut-off time already picked keeps its own day, but the save paths take the
                    // day from orderDateCal.
                    menuOrderDate.setText(formatDateToString(selectedDates.get(0)));
                    orderDateCal = Calendar.getInstance();
                    orderDateCal.setTime(selectedDates.get(0));
                    orderDateMandatory = true;
                    checkAllFields(false);
                }
            } else if (selectedDate == 1) {
                //Delivery date
                if (orderDateCal != null && orderDateCal.getTimeInMillis() > calendar.getTimeInMillis()) {
                    Toast.makeText(FreeToolsCreateNewMenuActivity.this,
                            getFTString("delivery_after_cut_off_date",
                                    R.string.delivery_after_cut_off_date), Toast.LENGTH_SHORT).show();
                } else {
                    deliveryPickupDate.setText(formatDateToString(selectedDates.get(0)));
                    deliveryDateCal = Calendar.getInstance();
                    // Existing start and end times keep the day they were built on. Saving takes
                    // the day from this Calendar and only the clock times from those two, so the
                    // sent values follow the new date.
                    deliveryDateCal.setTime(selectedDates.get(0));
                    deliveryDateMandatory = true;
                    menuDetailsMandatory = true;
                    checkAllFields(false);
                }
            }
        }
    };


}
