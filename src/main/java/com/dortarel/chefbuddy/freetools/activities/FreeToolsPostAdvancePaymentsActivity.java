/*
 * Records an advance payment received from one buyer and sends it to the free-tools service. The
 * buyer id and buyer object come from the launching Intent, and the user types an amount and picks
 * a date no later than now. The date picker puts a readable label in the date view's text and a
 * UTC timestamp string in its tag, and the tag is the value that gets posted. Tapping save checks
 * both fields and shows a confirmation dialog, and only that dialog's positive button calls
 * postAdvAmount. When the server reports success, the activity returns RESULT_OK with the amount
 * text under "advAmount" and finishes.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAdvanceAmountData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsAdvanceAmountPostRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsBuyer;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsPostAdvancePaymentsActivity extends BaseActivity {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView header;
    private RobotoMediumTextView msg;
    private RobotoMediumTextView receiveHeaderText;
    private RobotoRegularEditText advAmount;
    private RobotoRegularTextView date;
    private LinearLayout bottomView;
    private View buttonDivider;
    private TextView save;
    private DatePickerDialog mDatePicker;

    /**
     * Stays -1 when the Intent has no "buyerId" extra, and is then sent to the service as the
     * string "-1".
     */
    private Integer buyerId = -1;
    private FreeToolsBuyer freeToolsBuyer;

    /**
     * Holds the picked day in the default time zone, with the time set to midnight. Before any
     * pick it holds the current moment, so the first picker opens on today.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * Gets the UTC zone and the same instant as myCalendar on each pick, and updateLabel formats
     * it into the date view's tag.
     */
    private Calendar utcCalendar = Calendar.getInstance();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_post_advance_payment_activity);

        if(getIntent() != null && getIntent().hasExtra("buyerId")){
            buyerId = getIntent().getIntExtra("buyerId", -1);
        }

        if(getIntent() != null && getIntent().hasExtra("freeToolsBuyer")){
            freeToolsBuyer = getIntent().getParcelableExtra("freeToolsBuyer");
        }

        // finish() only schedules the close, so findViews and the labels below still run on the
        // layout.
        if(freeToolsBuyer == null){
            finish();
        }

        findViews();
        setLocalizationStaticLabels();
    }

    private void onBackClick(View view){
        finish();
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(view -> onBackClick(view));
        header = findViewById(R.id.header);
        msg = findViewById(R.id.msg);
        receiveHeaderText = findViewById(R.id.receive_advance_header_text);
        advAmount = findViewById(R.id.advAmount);
        date = findViewById(R.id.date);
        bottomView = findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        save = findViewById(R.id.save);
        date.setOnClickListener(view -> onDateClick(view));
        // Only the save button's alpha changes here (1 when both fields have text, 0.4 otherwise),
        // and the button stays clickable, so onSaveClick repeats the same check before acting.
        advAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(advAmount != null && advAmount.getText() != null && advAmount.getText().length() > 0
                        && date != null && date.getText() != null && date.getText().length() > 0){
                    save.setAlpha(1f);
                }else{
                    save.setAlpha(0.4f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        // The date text changes only through updateLabel, so this watcher runs after each date
        // pick and brings the button up to full alpha once an amount is also present.
        date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(advAmount != null && advAmount.getText() != null && advAmount.getText().length() > 0
                        && date != null && date.getText() != null && date.getText().length() > 0){
                    save.setAlpha(1f);
                }else{
                    save.setAlpha(0.4f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        save.setOnClickListener(view -> onSaveClick(view));
    }

    /**
     * A new dialog is built on each tap and opens on myCalendar, which is the last picked day once
     * one has been chosen. Capping the max date at the current time keeps future days from being
     * chosen.
     */
    private void onDateClick(View view) {
        mDatePicker = new DatePickerDialog(this, onDateSetListener,
                myCalendar.get(Calendar.YEAR),  myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        mDatePicker.show();
    }

    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            myCalendar.set(Calendar.HOUR_OF_DAY, 0);
            myCalendar.set(Calendar.MINUTE, 0);
            myCalendar.set(Calendar.SECOND, 0);
            utcCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            utcCalendar.setTime(myCalendar.getTime());
            updateLabel();
        }
    };

    private void updateLabel() {

        // The suffix is wrapped in single quotes so that SimpleDateFormat prints it as literal
        // text, since letters such as d and h would otherwise be read as pattern fields. Day 22
        // yields the pattern d'nd', MMM yyyy and a label like 22nd followed by the month and year.
        // The month name follows the default locale because sdf is built without one.
        String myFormat = "d'"+getDayOfMonthSuffix(myCalendar.get(Calendar.DAY_OF_MONTH))+"', MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

        // Locale.US keeps the digits and separators fixed whatever the device language is, so the
        // posted timestamp always has the yyyy-MM-dd HH:mm:ss shape.
        SimpleDateFormat utcSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utcSdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The tag holds the UTC string that postAdvAmount sends, and the text is only for display.
        date.setTag(utcSdf.format(utcCalendar.getTime()));
        date.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Days 11, 12 and 13 are checked before the last digit so they get "th" and not "st", "nd" or
     * "rd". Otherwise the last digit decides: 1, 21 and 31 get "st", 22 gets "nd", 23 gets "rd".
     * Values outside 1 to 31 get an empty suffix.
     */
    public String getDayOfMonthSuffix(final int n) {
        if (n < 1 || n > 31) return "";
        if (n >= 11 && n <= 13) return "th";
        switch (n % 10) {
            case 1:  return "st";
            case 2:  return "nd";
            case 3:  return "rd";
            default: return "th";
        }
    }

    /**
     * If a field is missing, the amount is reported first and the date second. The generic message
     * is reached only when one of the two views is null.
     */
    private void onSaveClick(View view){
        if(advAmount != null && advAmount.getText() != null && advAmount.getText().length() > 0
                && date != null && date.getText() != null && date.getText().length() > 0){
            // The localized template takes the typed amount and the buyer's full name. Nothing is
            // sent until the user confirms in the dialog.
            showAdvAmountAddAlert(String.format(getFTString("add_advance_to", R.string.add_advance_to), advAmount.getText(), freeToolsBuyer.getFullName()));
        }else{

            if(advAmount != null && (advAmount.getText() == null || advAmount.getText().length() == 0)){
                Toast.makeText(FreeToolsPostAdvancePaymentsActivity.this, getFTString("select_advance_to_proceed", R.string.select_advance_to_proceed), Toast.LENGTH_SHORT).show();
            }else if(date != null && (date.getText() == null || date.getText().length() == 0)){
                Toast.makeText(FreeToolsPostAdvancePaymentsActivity.this, getFTString("select_date_advance", R.string.select_date_advance), Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(FreeToolsPostAdvancePaymentsActivity.this, getFTString("enter_all_details_to_proceed", R.string.enter_all_details_to_proceed), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds the request body from the typed amount and the date tag, then sends it with the
     * stored access token, user id and buyer id. A spinner stays up until the call returns.
     */
    private void postAdvAmount(){
        FreeToolsService service = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsAdvanceAmountPostRequestObject freeToolsAdvanceAmountPostRequestObject = new FreeToolsAdvanceAmountPostRequestObject();
        FreeToolsAdvanceAmountData freeToolsAdvanceAmountData = new FreeToolsAdvanceAmountData();
        // If the text is not a whole number within int range, a message is shown and nothing is
        // sent.
        try{
            freeToolsAdvanceAmountData.setAmount(Integer.valueOf("" + advAmount.getText()));
            // The tag is only set together with the date text in updateLabel, so after the date
            // check in onSaveClick it holds a UTC timestamp.
            freeToolsAdvanceAmountData.setReceivedAt("" + date.getTag());
        }catch (Exception e){
            Toast.makeText(FreeToolsPostAdvancePaymentsActivity.this, getFTString("enter_all_details_to_proceed", R.string.enter_all_details_to_proceed), Toast.LENGTH_SHORT).show();
            return;
        }
        freeToolsAdvanceAmountPostRequestObject.setAdvancePayment(freeToolsAdvanceAmountData);
        Call<SuccessAndMessageResponseOnly> call = service.postAdvAmount(new Preferences(FreeToolsPostAdvancePaymentsActivity.this).getAccessToken(), new Preferences(FreeToolsPostAdvancePaymentsActivity.this).getUserID(), "" + buyerId, freeToolsAdvanceAmountPostRequestObject);
        // The tracking event is logged before the request is enqueued, so it is recorded whatever
        // the call's outcome.
        BaseActivity.trackFreeToolsEvent("cb_record_advance_payment", preferences.getAccessToken(), Integer.valueOf(preferences.getUserID()), mContext);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog=new ProgressDialog(this);
        // The user can cancel the spinner, but that does not cancel the enqueued call, and its
        // callback still runs later.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // enqueue runs the request off the main thread, and Retrofit delivers the callbacks on the
        // Android main thread, so they can touch views and toasts.
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error : ",t.toString());
                Toast.makeText(FreeToolsPostAdvancePaymentsActivity.this, getFTString("toast_something_wrong",R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // The activity finishes only when the body reports success. A non-2xx response or
                // success false just closes the spinner, and the screen stays open with no
                // message.
                if(response != null && response.isSuccessful() && response.body() != null){
                    if(response.body().getSuccess()){
                        Intent intent = new Intent();
                        // The caller gets the amount as the raw typed text, not the parsed
                        // integer.
                        intent.putExtra("advAmount", "" + advAmount.getText());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Each label is fetched through getFTString with a string key and a resource id, and replaces
     * whatever text the layout set.
     */
    private void setLocalizationStaticLabels(){
        header.setText(getFTString("advance_details", R.string.advance_details));
        msg.setText(getFTString("how_much_money_did_you_receive_as_advance", R.string.how_much_money_did_you_receive_as_advance));
        advAmount.setHint(getFTString("ex_rs_1000", R.string.ex_rs_1000));
        receiveHeaderText.setText(getFTString("when_did_you_receive_the_advance", R.string.when_did_you_receive_the_advance));
        save.setText(getFTString("save_advance_details", R.string.save_advance_details));
    }

    /**
     * Loads a new Typeface from the assets on each call, and the alert dialog calls this once each
     * time it is shown.
     */
    private Typeface setSansProRegularTypeface(){
        return Typeface.createFromAsset(getAssets(),  "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface(){
        return Typeface.createFromAsset(getAssets(),  "fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * The negative button just cancels the dialog. The positive button starts the post and then
     * dismisses the dialog, so the spinner from postAdvAmount takes its place.
     */
    private void showAdvAmountAddAlert(String message){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(message);
        builder1.setNegativeButton(
                getFTString("ftsb_dialog_access_contact_cancel", R.string.ftsb_dialog_access_contact_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder1.setPositiveButton(
                String.format(getFTString("add_rs", R.string.add_rs), advAmount.getText()),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        postAdvAmount();
                        dialog.dismiss();
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();

        // Styling happens after show() because the dialog's message view and buttons can only be
        // looked up once it has been created. The message view is null-checked, but the buttons
        // are used directly since both were set on the builder.
        TextView messageText = alert11.findViewById(android.R.id.message);
        if(messageText != null){
            messageText.setTextSize(16.0f);
            messageText.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            messageText.setTypeface(setSansProRegularTypeface());
        }

        Button negativeButton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextSize(12.0f);
        negativeButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        negativeButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        Button positiveButton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextSize(14.0f);
        positiveButton.setTextColor(getResources().getColor(R.color.primary));
        positiveButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        // With this set, back presses and outside touches cannot close the dialog, so only the two
        // buttons can.
        alert11.setCancelable(false);
    }
}
