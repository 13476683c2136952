/*
 * Shows a read-only preview of a poll passed in through the intent, lets the user choose single or
 * multiple selection and an expiry of 24 or 48 hours, then submits the poll. The serialized
 * PostPollData from the intent is the shared state. The selection toggles write its question type,
 * the expiry handlers keep formattedDateString (sent as the end time) and pollEndDateString (shown
 * on success) in step, and the upload callbacks write server image keys into it. Submission is a
 * chain of asynchronous Retrofit calls: the question image uploads first if there is one, then
 * option images when any option path was given, and createPoll runs last. Every network step shows
 * the shared progress dialog before enqueueing and hides it in both callbacks.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.DatePickerDialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.CreatePollPreviewOptionsAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PollPostResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PostPollData;
import com.dortarel.chefbuddy.retrofit.pojo.PostPollDataCopy;
import com.dortarel.chefbuddy.retrofit.pojo.PostPollOptionData;
import com.dortarel.chefbuddy.retrofit.pojo.PostPollWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.UploadedFileResponse;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on BaseActivity for getFTString, navigator, preferences, the toolbar helpers and the
 * static getNextDayDate, none of which are defined here.
 */
public class CreateNewPollPreviewActivity extends BaseActivity{

    private LinearLayout yesSelectLayout, noSelectLayout;
    private TextView yesText, noText, expiryEditText, expiryDateText, proceedText, headerText, questionText,
            selectOptionText, voteInTimeText, previewHeaderText;
    private RadioButton yesRadioBtn, noRadioBtn;
    private ImageView questionImageView;
    private RecyclerView recyclerView;
    /**
     * The poll being created, read from the "postPollData" intent extra. Every later step changes
     * this one instance, and createPoll sends it as it stands.
     */
    private PostPollData postPollData;
    /**
     * Display model for the adapter: it is given postPollData's options plus a poll option type
     * that initRecyclerView derives from the first option.
     */
    private PostPollDataCopy postPollDataCopy;
    private CreatePollPreviewOptionsAdapter optionsAdapter;
    /**
     * The Path fields are local file paths from the intent extras for the question and up to four
     * option images. The ImageKey fields hold the server keys that the sequential upload methods
     * receive for options one to four.
     */
    private String questionImageUri, option1ImagePath, option2ImagePath, option3ImagePath, option4ImagePath,
           option1ImageKey, option2ImageKey, option3ImageKey, option4ImageKey;
    private FrameLayout imageQuestionLayout;
    /**
     * formattedDateString is a "yyyy-MM-dd HH:mm:ss" timestamp that becomes the poll end time.
     * pollEndDateString is the "dd MMM, yyyy" text used in the success message. optionType is
     * "text" or "image" and decides whether option uploads run before createPoll.
     */
    private String formattedDateString, pollEndDateString, optionType;
    /**
     * Counts option uploads in callUploadImageApi that came back with a key; createPoll starts
     * once it equals the number of options. It is only ever incremented in this class.
     */
    private int optionImageUploadCount = 0;
    /**
     * Kept in a field so that onSuccessOkayClick can dismiss the same instance that
     * showSuccessBottomSheet created.
     */
    private BottomSheetDialog bottomSheetDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_poll_preview);
        // The extras are read before any view setup because singleOptionSelected and the adapter
        // below both use postPollData and the image paths.
        postPollData = (PostPollData) getIntent().getSerializableExtra("postPollData");
        questionImageUri = getIntent().getStringExtra("questionImageUri");
        option1ImagePath = getIntent().getStringExtra("option1ImagePath");
        option2ImagePath = getIntent().getStringExtra("option2ImagePath");
        option3ImagePath = getIntent().getStringExtra("option3ImagePath");
        option4ImagePath = getIntent().getStringExtra("option4ImagePath");
        findViews();
        setLocalizationStaticLabels();
        setUpToolBar();
        setToolBarTitle(getFTString("preview_poll_3_3", R.string.preview_poll_3_3));
        changeBackIcon(R.drawable.back_white);
        // Single selection is the default. It runs before the radio listeners are attached, so
        // setting the buttons here fires no callback.
        singleOptionSelected();
        voteInTimeText.setVisibility(View.GONE);
        // optionType becomes "image" as soon as any of the four path extras is present, even as an
        // empty string; only when all four are missing does it become "text".
        if (option1ImagePath == null && option2ImagePath == null && option3ImagePath == null && option4ImagePath == null){
            optionType = "text";
        } else {
            optionType = "image";
        }
        yesSelectLayout.setOnClickListener(view -> onYesSelectLayoutClick(view));
        noSelectLayout.setOnClickListener(view -> onNoSelectLayoutClick(view));
        // setChecked inside the selection helpers re-enters these listeners. CompoundButton only
        // reports real state changes, so a repeated call to the same helper changes nothing and
        // the recursion stops.
        yesRadioBtn.setOnCheckedChangeListener((compoundButton, b) -> onYesRadioCheckedChanged(compoundButton, b));
        noRadioBtn.setOnCheckedChangeListener((compoundButton, b) -> onNoRadioCheckedChanged(compoundButton, b));
        // Everything that reads the poll is skipped when the extra is missing, which leaves the
        // list and the question empty.
        if (postPollData != null) {
            postPollDataCopy = new PostPollDataCopy();
            // initRecyclerView writes into the copy, so the copy has to be created and filled
            // before that call.
            postPollDataCopy.setOptions(postPollData.getOptions());
            postPollDataCopy.getOptions();
            initRecyclerView();
            questionText.setText(postPollData.getQuestionText());
            if (questionImageUri != null && !questionImageUri.isEmpty()) {
                imageQuestionLayout.setVisibility(View.VISIBLE);
                // The extra is a file path rather than a content URI. It goes through File and
                // Uri.parse as a plain path string so that setImageURI can load it.
                File imgFile = new File(questionImageUri);
                questionImageView.setImageURI(Uri.parse(imgFile.toString()));
            } else {
                imageQuestionLayout.setVisibility(View.GONE);
            }
            optionsAdapter = new CreatePollPreviewOptionsAdapter(postPollDataCopy, option1ImagePath, option2ImagePath,
                    option3ImagePath, option4ImagePath, this);
            recyclerView.setAdapter(optionsAdapter);
        }
        expiryDateText.setOnClickListener(view -> onExpiryDateClick(view));
        // The default expiry matches the 24-hour choice in the time dialog: one getNextDayDate
        // step from the current UTC timestamp. The 24-hour label set below makes
        // showSelectTimeDialog pre-check that option.
        formattedDateString = BaseActivity.getNextDayDate(getCurrentFormattedDate());
        pollEndDateString = getDateStringForDisplay(BaseActivity.getNextDayDate(getCurrentFormattedDate()));
        expiryDateText.setText(getFTString("option_24_hrs", R.string.option_24_hrs));
        proceedText.setOnClickListener(view -> onProceedClick(view));
    }

    private void onYesSelectLayoutClick(View view) {
        multipleOptionSelected();
    }

    private void onNoSelectLayoutClick(View view) {
        singleOptionSelected();
    }

    /**
     * Only the true transition acts; the false event raised when the other helper unchecks this
     * button is ignored.
     */
    private void onYesRadioCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            multipleOptionSelected();
        }
    }

    private void onNoRadioCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            singleOptionSelected();
        }
    }

    private void onExpiryDateClick(View view) {
        showSelectTimeDialog();
    }

    /**
     * Proceeds only when the expiry label is neither empty nor the "enter_expiry_date"
     * placeholder. onCreate replaces that placeholder with the 24-hour label, so on the default
     * path this check passes.
     */
    private void onProceedClick(View view) {
        if (expiryDateText.getText() != null && !expiryDateText.getText().toString().isEmpty() &&
                !expiryDateText.getText().toString().equals(getFTString("enter_expiry_date", R.string.enter_expiry_date))) {
            // The end time is fixed before any upload starts, so every later step sends the same
            // value.
            postPollData.setEndTime(formattedDateString);
            // The question image goes first. Its callback then continues to createPoll or
            // uploadImageOptions, the same choice the else branch makes here.
            if (questionImageUri != null && !questionImageUri.isEmpty()) {
                uploadQuestionImage();
            } else {
                // Without a question image, the key is sent as an empty string.
                postPollData.setImageKey("");
                if (optionType.equals("text")) {
                    createPoll();
                } else {
                    uploadImageOptions();
                }
            }
        } else {
            Toast.makeText(this, "Please enter expiry date", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * month arrives zero-based from DatePicker, hence the +1. The time parts are the ones captured
     * when openDatePicker ran. Fields are not zero-padded: month index 2, day 7, hour 9, minute 5
     * and second 0 give a string ending in "-3-7 9:5:0", which SimpleDateFormat still parses.
     */
    private void onExpiryDateSet(int hour, int minute, int second, DatePicker datePicker, int year, int month, int day) {
        String expiryDate = day + "-" +  (month + 1) + "-" + year;
        formattedDateString = year + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute + ":" + second;
        // getDate also overwrites pollEndDateString, so both date fields change together here.
        expiryDateText.setText(getDate(formattedDateString));
    }

    /**
     * When the button was not already checked, setChecked(true) fires onOption24HrsChecked, which
     * recomputes the dates and dismisses the dialog. The lines below repeat that recompute, and
     * the isShowing check keeps a second dismiss from running on a dialog that is already closed.
     */
    private void onOption24HrsClick(RadioButton radioButton24, RadioButton radioButton48, AlertDialog alertDialog, View view) {
        radioButton24.setChecked(true);
        radioButton48.setChecked(false);
        pollEndDateString = getDateStringForDisplay(BaseActivity.getNextDayDate(getCurrentFormattedDate()));
        formattedDateString = BaseActivity.getNextDayDate(getCurrentFormattedDate());
        expiryDateText.setText(getFTString("option_24_hrs", R.string.option_24_hrs));
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    private void onOption48HrsClick(RadioButton radioButton24, RadioButton radioButton48, AlertDialog alertDialog, View view){
        radioButton24.setChecked(false);
        radioButton48.setChecked(true);
        // The 48-hour end is getNextDayDate applied twice to the current UTC timestamp;
        // pollEndDateString is that day shown in the device time zone.
        pollEndDateString = getDateStringForDisplay(BaseActivity.getNextDayDate(BaseActivity.getNextDayDate(getCurrentFormattedDate())));
        formattedDateString = BaseActivity.getNextDayDate(BaseActivity.getNextDayDate(getCurrentFormattedDate()));
        expiryDateText.setText(getFTString("option_48_hrs", R.string.option_48_hrs));
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Runs both when this button is checked and when the 48-hour handlers uncheck it. The date
     * update happens only on check, but the dismiss below runs in either case.
     */
    private void onOption24HrsChecked(RadioButton radioButton48, AlertDialog alertDialog, CompoundButton compoundButton, boolean b) {
        if (b) {
            radioButton48.setChecked(false);
            pollEndDateString = getDateStringForDisplay(BaseActivity.getNextDayDate(getCurrentFormattedDate()));
            formattedDateString = BaseActivity.getNextDayDate(getCurrentFormattedDate());
            expiryDateText.setText(getFTString("option_24_hrs", R.string.option_24_hrs));
        }
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Unlike the 24-hour variant, the dismiss here runs only when this button becomes checked.
     */
    private void onOption48HrsChecked(RadioButton radioButton24,AlertDialog alertDialog,CompoundButton compoundButton,boolean b) {
        if (b) {
            radioButton24.setChecked(false);
            pollEndDateString = getDateStringForDisplay(BaseActivity.getNextDayDate(BaseActivity.getNextDayDate(getCurrentFormattedDate())));
            formattedDateString = BaseActivity.getNextDayDate(BaseActivity.getNextDayDate(getCurrentFormattedDate()));
            expiryDateText.setText(getFTString("option_48_hrs", R.string.option_48_hrs));
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }

    /**
     * Dismisses only while the activity is still alive. isDestroyed exists only from API 17
     * (JELLY_BEAN_MR1), so older devices check isFinishing alone.
     */
    private void onSuccessOkayClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!this.isFinishing() && !isDestroyed()) {
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            }
        } else {
            if (!this.isFinishing()) {
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            }
        }
        // Navigation and finish run even when the sheet was not dismissed above.
        navigator.clearTopGotoProfile(true, null);
        finish();
    }

    /**
     * Must run before setLocalizationStaticLabels and the listener setup in onCreate, which all
     * use these fields.
     */
    private void findViews() {
        yesSelectLayout = findViewById(R.id.yes_select_layout);
        yesRadioBtn = findViewById(R.id.yes_radio_btn);
        noSelectLayout = findViewById(R.id.no_select_layout);
        noRadioBtn = findViewById(R.id.no_radio_btn);
        expiryDateText = findViewById(R.id.expiry_date_text);
        imageQuestionLayout = findViewById(R.id.image_question_layout);
        questionImageView = findViewById(R.id.question_image_view);
        questionText = findViewById(R.id.question_text);
        selectOptionText = findViewById(R.id.select_option_text);
        voteInTimeText = findViewById(R.id.vote_in_time_text);
        recyclerView = findViewById(R.id.recycler_view);
        proceedText = findViewById(R.id.proceed_text);
        headerText = findViewById(R.id.header_text);
        yesText = findViewById(R.id.yes_text);
        noText = findViewById(R.id.no_text);
        expiryEditText = findViewById(R.id.expiry_edit_text);
        previewHeaderText = findViewById(R.id.preview_header_text);
    }

    /**
     * Round-trips a "yyyy-MM-dd HH:mm:ss" string through UTC parsing and formatting, which
     * normalizes it: "-3-7 9:5:0" comes back zero-padded as "-03-07 09:05:00". A parse failure is
     * printed and null is returned.
     */
    private String getApiFormattedDate(String date) {
        String finalDate = null;
        SimpleDateFormat dftG = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dftG.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date1 = dftG.parse(date);
            finalDate = dftG.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * The current instant as a "yyyy-MM-dd HH:mm:ss" string in UTC. Every expiry computation
     * starts from this value.
     */
    private String getCurrentFormattedDate() {
        String formattedDate = null;
        SimpleDateFormat dtf;
        Calendar calendar = Calendar.getInstance();
        try {
            dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dtf.setTimeZone(TimeZone.getTimeZone("UTC"));
            formattedDate = dtf.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Parses in the device's default time zone, unlike the UTC-based helpers, and formats as "dd
     * MMM, yyyy". The result is also stored in pollEndDateString, and both are null when parsing
     * fails.
     */
    private String getDate(String date) {
        SimpleDateFormat inputSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputSDF = new SimpleDateFormat("dd MMM, yyyy");
        String formattedDate = null;
        try {
            Date dateObject = inputSDF.parse(date);
            formattedDate = outputSDF.format(dateObject);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        pollEndDateString = formattedDate;
        return formattedDate;
    }

    /**
     * Reads the input as UTC and renders only the day in the device time zone, so near midnight
     * the shown day can differ from the UTC day in the input. Returns null on any failure.
     */
    private String getDateStringForDisplay(String dateToFormat) {
        String formattedDate = null;
        Date convertedDate;
        SimpleDateFormat outputFormat;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            convertedDate = inputFormat.parse(dateToFormat);
            outputFormat = new SimpleDateFormat("dd MMM, yyyy");
            outputFormat.setTimeZone(TimeZone.getDefault());
            formattedDate = outputFormat.format(convertedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Same UTC-to-device conversion as getDateStringForDisplay, but keeps only "HH:mm".
     * showSuccessBottomSheet uses it for the time part of the success message.
     */
    private String getTimeStringForDisplay(String dateToFormat) {
        String formattedDate = null;
        Date convertedDate;
        SimpleDateFormat outputFormat;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            convertedDate = inputFormat.parse(dateToFormat);
            outputFormat = new SimpleDateFormat("HH:mm");
            outputFormat.setTimeZone(TimeZone.getDefault());
            formattedDate = outputFormat.format(convertedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * The option type comes from the first option only. An image key that is not null, not empty
     * and not the literal "null" makes it an image type, and text on that same option turns it
     * into image with text.
     */
    private void initRecyclerView() {
        if (postPollData != null) {
            // Option type: 1 = text only, 2 = image with text, 3 = image only
            if (postPollData.getOptions() != null && postPollData.getOptions().size() > 0) {
                if (postPollData.getOptions().get(0).getImageKey() != null && !postPollData.getOptions().get(0).getImageKey().isEmpty()
                 && !postPollData.getOptions().get(0).getImageKey().equals("null")) {
                    if (postPollData.getOptions().get(0).getImageKey() != null && !postPollData.getOptions().get(0).getImageKey().isEmpty()
                            && !postPollData.getOptions().get(0).getImageKey().equals("null")
                            && postPollData.getOptions().get(0).getOptionText() != null && !postPollData.getOptions().get(0).getOptionText().isEmpty()) {
                        postPollDataCopy.setPollOptionType(2);
                    } else {
                        postPollDataCopy.setPollOptionType(3);
                    }
                } else {
                    postPollDataCopy.setPollOptionType(1);
                }
            }
            // Text options go in a vertical list. Image options use a three-column grid for
            // exactly three options and two columns otherwise, so four options give two rows of
            // two. Each grid gets its own spacing decoration.
            if (postPollDataCopy.getPollOptionType() == 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
            } else {
                if (postPollData.getOptions().size() == 3) {
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                    PhotoItemOffsetDecoration itemOffsetDecoration = new PhotoItemOffsetDecoration(this, R.dimen.ef_spacing);
                    recyclerView.addItemDecoration(itemOffsetDecoration);
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                    PhotoItemOffsetDecoration itemOffsetDecoration = new PhotoItemOffsetDecoration(this, R.dimen.ef_spacing_double);
                    recyclerView.addItemDecoration(itemOffsetDecoration);
                }
            }
        }
    }

    /**
     * Keeps the radio pair, the hint text and the poll's question type in step; "MULTI_SELECT" is
     * the value createPoll sends.
     */
    private void multipleOptionSelected() {
        noRadioBtn.setChecked(false);
        yesRadioBtn.setChecked(true);
        selectOptionText.setText(getFTString("vote_one_or_more", R.string.vote_one_or_more));
        postPollData.setQuestionType("MULTI_SELECT");
    }

    /**
     * Pre-selects today but sets the earliest selectable date to 24 hours ahead. The hour, minute
     * and second read here are captured by the callback and become the time of day on the chosen
     * date.
     */
    private void openDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,(datePicker, year1, month1, day1) -> onExpiryDateSet(hour, minute, sec, datePicker, year1, month1, day1), year, month, day);
        calendar.add(Calendar.HOUR, 24);
        long day24 = calendar.getTimeInMillis();
        datePickerDialog.getDatePicker().setMinDate(day24);
        datePickerDialog.show();
    }

    /**
     * expiryDateText starts as the "enter_expiry_date" placeholder that onProceedClick rejects;
     * onCreate overwrites it right after this call.
     */
    private void setLocalizationStaticLabels() {
        headerText.setText(getFTString("can_customers_vote_for_multiple_options", R.string.can_customers_vote_for_multiple_options));
        yesText.setText(getFTString("yes", R.string.yes));
        noText.setText(getFTString("no", R.string.no));
        expiryEditText.setText(getFTString("set_expiry", R.string.set_expiry));
        expiryDateText.setText(getFTString("enter_expiry_date", R.string.enter_expiry_date));
        previewHeaderText.setText(getFTString("preview_poll", R.string.preview_poll));
        proceedText.setText(getFTString("proceed", R.string.proceed));
    }

    /**
     * Builds a fresh dialog on every open. The radios and rows are local, so their handlers
     * receive them and the dialog as arguments.
     */
    private void showSelectTimeDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.create_poll_select_time_dialog_layout, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(dialogView);
        LinearLayout option24HrsLayout = dialogView.findViewById(R.id.option_24_select_layout);
        LinearLayout option48HrsLayout = dialogView.findViewById(R.id.option_48_select_layout);
        RadioButton radioButton24Hrs = dialogView.findViewById(R.id.radio_btn_24);
        RadioButton radioButton48Hrs = dialogView.findViewById(R.id.radio_btn_48);
        TextView headerText = dialogView.findViewById(R.id.header_text);
        TextView text24Hrs = dialogView.findViewById(R.id.option_24_text);
        TextView text48Hrs = dialogView.findViewById(R.id.option_48_text);
        headerText.setText(getFTString("select_expiry_time", R.string.select_expiry_time));
        text24Hrs.setText(getFTString("option_24_hrs", R.string.option_24_hrs));
        text48Hrs.setText(getFTString("option_48_hrs", R.string.option_48_hrs));

        // Tapping a row and toggling a radio lead to the same date update, through separate
        // handlers.
        option24HrsLayout.setOnClickListener(view -> onOption24HrsClick(radioButton24Hrs, radioButton48Hrs, alertDialog, view));
        option48HrsLayout.setOnClickListener(view -> onOption48HrsClick(radioButton24Hrs, radioButton48Hrs, alertDialog, view));

        radioButton24Hrs.setOnCheckedChangeListener((compoundButton, b) -> onOption24HrsChecked(radioButton48Hrs, alertDialog, compoundButton, b));
        radioButton48Hrs.setOnCheckedChangeListener((compoundButton, b) -> onOption48HrsChecked(radioButton24Hrs, alertDialog, compoundButton, b));

        // The listeners are already attached, so pre-checking fires the checked handlers for any
        // button whose state changes. They recompute the dates before the dialog shows and skip
        // the dismiss because it is not showing yet. Any label other than the 24-hour text,
        // including one set by the date picker, pre-checks 48 hours.
        if (!expiryDateText.getText().toString().isEmpty()) {
            if (expiryDateText.getText().toString().equals(getFTString("option_24_hrs", R.string.option_24_hrs))) {
                radioButton24Hrs.setChecked(true);
                radioButton48Hrs.setChecked(false);
            } else {
                radioButton24Hrs.setChecked(false);
                radioButton48Hrs.setChecked(true);
            }
        }
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_dialog_white_bg));
        alertDialog.show();
    }

    /**
     * Called only after a successful createPoll. The message is poll_created_desc formatted with
     * the end date and with the end time derived from formattedDateString.
     */
    private void showSuccessBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.buyer_view_bottom_sheet_layout, null);
        TextView titleText = view.findViewById(R.id.title_text);
        TextView subTitleText = view.findViewById(R.id.sub_title_text);
        TextView ctaText = view.findViewById(R.id.cta_text);
        LinearLayout doubleCtaLayout = view.findViewById(R.id.double_cta_layout);
        doubleCtaLayout.setVisibility(View.GONE);
        titleText.setText(getFTString("poll_created", R.string.poll_created));
        subTitleText.setText(String.format(getFTString("poll_created_desc", R.string.poll_created_desc), pollEndDateString, getTimeStringForDisplay(formattedDateString)));
        ctaText.setText(getFTString("ftsb_okay", R.string.ftsb_okay));
        ctaText.setOnClickListener(view1 -> onSuccessOkayClick(view1));
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        // Cancelling by touching outside or by going back is turned off, so the okay button is the
        // only way out, and it also navigates away.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setCancelable(false);
        // Avoids showing on a finishing or destroyed activity, since the network callback can
        // arrive after the user has left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!this.isFinishing() && !isDestroyed()) {
                if (!bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.show();
                }
            }
        } else {
            if (!this.isFinishing()) {
                if (!bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.show();
                }
            }
        }
    }

    /**
     * Default mode; it sends "SINGLE_SELECT".
     */
    private void singleOptionSelected() {
        yesRadioBtn.setChecked(false);
        noRadioBtn.setChecked(true);
        selectOptionText.setText(getFTString("vote_select_an_option", R.string.vote_select_an_option));
        postPollData.setQuestionType("SINGLE_SELECT");
    }

    /**
     * Starts one upload per option, all enqueued together. Their callbacks share
     * optionImageUploadCount, and Retrofit on Android delivers callbacks on the main thread, so
     * the counter is not updated concurrently.
     */
    private void uploadImageOptions() {
        for (int i = 0; i < postPollData.getOptions().size(); i++) {
            callUploadImageApi(postPollData.getOptions().get(i));
        }
    }

    /**
     * First step of a sequential chain: upload option 1 and store its key at index 0 if the list
     * has an entry. Then move on to the first later option whose path is non-empty, whether the
     * upload succeeded or failed.
     */
    private void uploadOption1Image(){
        File file = new File(option1ImagePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Call<UploadedFileResponse> call = ProfileApiClient.getFileClient(this).create(ProfileServices.class).
                uploadPollImages(preferences.getAccessToken(), fileToUpload);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<UploadedFileResponse>() {
            @Override
            public void onResponse(Call<UploadedFileResponse> call, Response<UploadedFileResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    // A key is stored only when the body, its file data and a non-empty key are
                    // all present; otherwise the option keeps its current image key.
                    if (response.body() != null && response.body().getUploadedFileData() != null && response.body().getUploadedFileData().getKey() != null && !response.body().getUploadedFileData().getKey().isEmpty()) {
                        option1ImageKey = response.body().getUploadedFileData().getKey();
                        List<PostPollOptionData> pollOptions = postPollData.getOptions();
                        if (pollOptions.size() > 0) {
                            pollOptions.get(0).setImageKey(option1ImageKey);
                        }
                    }
                }
                if (option2ImagePath != null && !option2ImagePath.isEmpty()) {
                    uploadOption2Image();
                } else if (option3ImagePath != null && !option3ImagePath.isEmpty()) {
                    uploadOption3Image();
                } else if (option4ImagePath != null && !option4ImagePath.isEmpty()) {
                    uploadOption4Image();
                }
            }

            @Override
            public void onFailure(Call<UploadedFileResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (option2ImagePath != null && !option2ImagePath.isEmpty()) {
                    uploadOption2Image();
                } else if (option3ImagePath != null && !option3ImagePath.isEmpty()) {
                    uploadOption3Image();
                } else if (option4ImagePath != null && !option4ImagePath.isEmpty()) {
                    uploadOption4Image();
                }
            }
        });
    }

    /**
     * Same chain step for option 2 at index 1. When no later path remains, it ends the chain with
     * createPoll on success and on failure alike.
     */
    private void uploadOption2Image(){
        File file = new File(option2ImagePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Call<UploadedFileResponse> call = ProfileApiClient.getFileClient(this).create(ProfileServices.class).uploadPollImages(preferences.getAccessToken(), fileToUpload);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<UploadedFileResponse>() {
            @Override
            public void onResponse(Call<UploadedFileResponse> call, Response<UploadedFileResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getUploadedFileData() != null && response.body().getUploadedFileData().getKey() != null && !response.body().getUploadedFileData().getKey().isEmpty()) {
                        option2ImageKey = response.body().getUploadedFileData().getKey();
                        List<PostPollOptionData> pollOptions = postPollData.getOptions();
                        if (pollOptions.size() >= 2) {
                            pollOptions.get(1).setImageKey(option2ImageKey);
                        }
                    }
                }
                if (option3ImagePath != null && !option3ImagePath.isEmpty()) {
                    uploadOption3Image();
                } else if (option4ImagePath != null && !option4ImagePath.isEmpty()) {
                    uploadOption4Image();
                } else {
                    createPoll();
                }
            }

            @Override
            public void onFailure(Call<UploadedFileResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (option3ImagePath != null && !option3ImagePath.isEmpty()) {
                    uploadOption3Image();
                } else if (option4ImagePath != null && !option4ImagePath.isEmpty()) {
                    uploadOption4Image();
                } else {
                    createPoll();
                }
            }
        });
    }

    /**
     * Option 3 at index 2; continues to option 4 when that path is non-empty, otherwise to
     * createPoll.
     */
    private void uploadOption3Image() {
        File file = new File(option3ImagePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Call<UploadedFileResponse> call = ProfileApiClient.getFileClient(this).create(ProfileServices.class).
                uploadPollImages(preferences.getAccessToken(), fileToUpload);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<UploadedFileResponse>() {
            @Override
            public void onResponse(Call<UploadedFileResponse> call, Response<UploadedFileResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getUploadedFileData() != null && response.body().getUploadedFileData().getKey() != null && !response.body().getUploadedFileData().getKey().isEmpty()) {
                        option3ImageKey = response.body().getUploadedFileData().getKey();
                        List<PostPollOptionData> pollOptions = postPollData.getOptions();
                        if (pollOptions.size() >= 3) {
                            pollOptions.get(2).setImageKey(option3ImageKey);
                        }
                    }
                }
                if (option4ImagePath != null && !option4ImagePath.isEmpty()) {
                    uploadOption4Image();
                } else {
                    createPoll();
                }
            }

            @Override
            public void onFailure(Call<UploadedFileResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                if (option4ImagePath != null && !option4ImagePath.isEmpty()) {
                    uploadOption4Image();
                } else {
                    createPoll();
                }
            }
        });
    }

    /**
     * Last step of the chain: option 4 at index 3, then createPoll whatever the upload outcome.
     */
    private void uploadOption4Image(){
        File file = new File(option4ImagePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Call<UploadedFileResponse> call = ProfileApiClient.getFileClient(this).create(ProfileServices.class).
                uploadPollImages(preferences.getAccessToken(), fileToUpload);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<UploadedFileResponse>() {
            @Override
            public void onResponse(Call<UploadedFileResponse> call, Response<UploadedFileResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getUploadedFileData() != null && response.body().getUploadedFileData().getKey() != null && !response.body().getUploadedFileData().getKey().isEmpty()) {
                        option4ImageKey = response.body().getUploadedFileData().getKey();
                        List<PostPollOptionData> pollOptions = postPollData.getOptions();
                        if (pollOptions.size() >= 4) {
                            pollOptions.get(3).setImageKey(option4ImageKey);
                        }
                    }
                }
                createPoll();
            }
            @Override
            public void onFailure(Call<UploadedFileResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                createPoll();
            }
        });
    }

    /**
     * Entry point of the sequential chain. It starts at the first option whose path is non-null
     * and non-empty; with no such path, nothing is uploaded.
     */
    private void uploadOptionImages(){
        if (option1ImagePath != null && !option1ImagePath.isEmpty()){
            uploadOption1Image();
        }
        else if (option2ImagePath != null && !option2ImagePath.isEmpty()) {
            uploadOption2Image();
        }
        else if (option3ImagePath != null && !option3ImagePath.isEmpty()) {
            uploadOption3Image();
        }
        else if (option4ImagePath != null && !option4ImagePath.isEmpty()) {
            uploadOption4Image();
        }
    }

    /**
     * Uploads the question image as a multipart part named "file", with the access token from
     * preferences. Unlike the chained option uploads, a failure here stops the flow with a toast,
     * and no poll is created.
     */
    private void uploadQuestionImage() {
        File file = new File(questionImageUri);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Call<UploadedFileResponse> call = ProfileApiClient.getFileClient(this).create(ProfileServices.class).
                uploadPollImages(preferences.getAccessToken(), fileToUpload);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<UploadedFileResponse>() {
            @Override
            public void onResponse(Call<UploadedFileResponse> call, Response<UploadedFileResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Poll creation or option uploads continue only when the question image returned a
                // key. A failed call hides the progress dialog and shows an error.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getUploadedFileData() != null && response.body().getUploadedFileData().getKey() != null && !response.body().getUploadedFileData().getKey().isEmpty()) {
                        String imageKey = response.body().getUploadedFileData().getKey();
                        postPollData.setImageKey(imageKey);
                        if (optionType.equals("text")) {
                            createPoll();
                        } else {
                            uploadImageOptions();
                        }
                    } else {
                        Toast.makeText(CreateNewPollPreviewActivity.this, getFTString("error_create_poll", R.string.error_create_poll), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CreateNewPollPreviewActivity.this, getFTString("error_create_poll", R.string.error_create_poll), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UploadedFileResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(CreateNewPollPreviewActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * At this point the option's image key field holds a local file path, which becomes the File
     * to upload. On success it is overwritten with the server key, so the same field carries the
     * path before the upload and the key after it.
     */
    private void callUploadImageApi(PostPollOptionData pollOptionData) {
        File file = new File(pollOptionData.getImageKey());
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Call<UploadedFileResponse> call = ProfileApiClient.getFileClient(this).create(ProfileServices.class).
                uploadPollImages(preferences.getAccessToken(), fileToUpload);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<UploadedFileResponse>() {
            @Override
            public void onResponse(Call<UploadedFileResponse> call, Response<UploadedFileResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getUploadedFileData() != null && response.body().getUploadedFileData().getKey() != null && !response.body().getUploadedFileData().getKey().isEmpty()) {
                        // Only uploads that return a key are counted, so createPoll runs once
                        // every option has a key. If any upload returns without a key or fails,
                        // the count never reaches the option total and createPoll is not called
                        // from here.
                        optionImageUploadCount++;
                        pollOptionData.setImageKey(response.body().getUploadedFileData().getKey());
                    }
                }
                if (optionImageUploadCount == postPollData.getOptions().size()) {
                    createPoll();
                }
            }

            @Override
            public void onFailure(Call<UploadedFileResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(CreateNewPollPreviewActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Final step of every path. It wraps the changed postPollData in PostPollWrapperData and posts
     * it with the access token and the user's own profile id. Success needs a 2xx response and a
     * body holding a poll; anything else shows the error_create_poll text, and a network failure
     * is logged and shows the generic toast.
     */
    private void createPoll() {
        PostPollWrapperData postPollWrapperData = new PostPollWrapperData();
        postPollWrapperData.setPoll(postPollData);
        Call<PollPostResponse> call = ProfileApiClient.getClient(this).create(ProfileServices.class).createPoll(preferences.getAccessToken(), preferences.getOwnProfileId(), postPollWrapperData);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<PollPostResponse>() {
            @Override
            public void onResponse(Call<PollPostResponse> call, Response<PollPostResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getPoll() != null) {
                        showSuccessBottomSheet();
                    } else {
                        Toast.makeText(CreateNewPollPreviewActivity.this, getFTString("error_create_poll", R.string.error_create_poll), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CreateNewPollPreviewActivity.this, getFTString("error_create_poll", R.string.error_create_poll), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PollPostResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error POST Poll", t.toString());
                Toast.makeText(CreateNewPollPreviewActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
