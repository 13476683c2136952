/*
 * Collects a user's name, email, pincode, gender, birth year and WhatsApp opt-in, prefilled from
 * stored preferences and then from the server profile. On creation the activity builds the
 * birth-year spinner and fetches the profile, which fills the form, restores gender and year, and
 * decides the WhatsApp checkbox. Pressing proceed validates the form, sends the profile with a PUT
 * and, in parallel, saves or deletes the WhatsApp opt-in. A successful PUT chains into the survey
 * lookup and then the localization config, whose outcome picks the next screen before the activity
 * finishes. The isMale, ageInt, profile and isSignupSurveySeen fields carry state between these
 * asynchronous callbacks.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetSurveyResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserProfile;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserProfileLocation;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserProfileRequest;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserProfileRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsUserProfileResponse;
import com.dortarel.chefbuddy.retrofit.pojo.WhatsappSettingResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsLocalizationConfigResponse;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only the proceed button is routed through onClick; the gender labels and the WhatsApp row use
 * lambdas set in initViews.
 */
public class EnterPersonalDetailsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Plain text views used as a two-way radio pair; selection is shown only by swapping the left
     * compound drawable, and isMale holds the actual value.
     */
    private RobotoRegularTextView female;
    private RobotoRegularTextView male;
    private TextView proceedText;
    private EditText nameEditText;
    private EditText emailEditText;
    private EditText zipCodeText;
    private TextView mobileEditText;
    private TextView whatsappText;
    private LinearLayout whatsappLayout;
    private String deviceIpaddress = "";
    private int selectedApartmentid = -182;
    private boolean isEditProfile = false;
    /**
     * Read from the launching intent's extra, defaulting to false when the extra is absent.
     */
    private Boolean isIndependentKitchen;
    /**
     * Decides navigation after saving: true leads to the landing screen, false to the registration
     * survey. It is set from the loaded profile, then overwritten by getSurveys.
     */
    private Boolean isSignupSurveySeen = false;
    /**
     * Three states: null means no gender chosen, so putUserProfile leaves gender out of the
     * request.
     */
    private Boolean isMale = null;
    /**
     * Birth year picked in the spinner or restored from the profile; null means none, and the year
     * is then omitted from the request.
     */
    private Integer ageInt = null;
    private Spinner spinner;
    private CheckBox checkBox;
    /**
     * Spinner entries: index 0 is the localized "select" placeholder and the rest are year strings
     * in descending order, built in onCreate.
     */
    private ArrayList age = new ArrayList<String>();
    /**
     * Last profile returned by the server; putUserProfile copies its phone and image key so the
     * PUT keeps them. It stays null if the load failed.
     */
    private FreeToolsUserProfile profile;
    public long addAddressResponseTime;

    /**
     * Sets the value first, then swaps both drawables so the pair always shows exactly one checked
     * icon.
     */
    private void selectMale(View view) {
        isMale = true;
        male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_checked, 0, 0, 0);
        female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked, 0, 0, 0);
    }

    private void selectFemale(View view) {
        isMale = false;
        male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked, 0, 0, 0);
        female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_checked, 0, 0, 0);
    }

    /**
     * Lets a tap anywhere on the WhatsApp row flip the checkbox, not only a tap on the box itself.
     */
    private void toggleWhatsappCheckBox(View view) {
        checkBox.setChecked(!checkBox.isChecked());
    }

    /**
     * check customer validations.
     */
    private Boolean checkValidations() {

        // Checks run in a fixed order and the else-if chain stops at the first failure, so only
        // one field shows an error and takes focus. The order is: email empty or not matching
        // isValidEmail, pincode empty, name empty, name over 20 characters, then pincode length
        // not 6. For example, a valid email, name "Cook" and pincode "56001" pass the first four
        // checks and fail on length 5, showing "Enter correct Pincode to continue".
        boolean result = false;

        // An empty email lands in this branch and always gets the error, because the inner
        // condition's first test is then true.
        if (TextUtils.isEmpty(emailEditText.getText().toString())) {
            if (TextUtils.isEmpty(emailEditText.getText().toString()) || !isValidEmail(emailEditText.getText().toString())) {
                emailEditText.setError("Please enter valid email id");
                emailEditText.requestFocus();
            }
        } else if (TextUtils.isEmpty(emailEditText.getText().toString()) || !isValidEmail(emailEditText.getText().toString())) {
            emailEditText.setError("Please enter valid email id");
            emailEditText.requestFocus();
        }else if (TextUtils.isEmpty(zipCodeText.getText().toString())) {

            zipCodeText.setError("Please enter your Pincode");

            // The missing-pincode event is tracked only for first-time users; Integer.parseInt
            // requires the stored user ID to be numeric and throws otherwise.
            if (preferences.isFirstTimeUser()) {
                trackFreeToolsEvent("nu_registration_pincode_missing_error", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), mContext);
            }

            zipCodeText.requestFocus();
        } else if (TextUtils.isEmpty(nameEditText.getText().toString())) {
            nameEditText.setError("Please enter your name");
            nameEditText.requestFocus();
        } else if (nameEditText.getText().toString().length() > 20) {
            nameEditText.setError("Name can not be more than 20 characters");
            nameEditText.requestFocus();
        }  else if (zipCodeText.getText().toString().length() !=6) {
            zipCodeText.setError("Enter correct Pincode to continue");
            zipCodeText.requestFocus();
        } else {
          result=true;

        }
        return result;
    }

    /**
     * Removes the WhatsApp opt-in for the stored user; both callbacks are empty, so the outcome is
     * not shown and the checkbox is left unchanged.
     */
    private void deleteWhatsappSetting() {
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsBaseClient(EnterPersonalDetailsActivity.this).create(FreeToolsService.class).deleteWhatsappSetting(preferences.getAccessToken(), preferences.getUserID());

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {

            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {

            }
        });
    }

    /**
     * isIndependentKitchen always takes the extra or false; isEditProfile keeps its false default
     * unless the extra is present.
     */
    private void getData(Intent intent) {
        isIndependentKitchen = intent.getBooleanExtra("INDEPENDENT_KITCHEN_USER", false);

        if (intent.hasExtra("is_edit_profile")) {
            isEditProfile = intent.getBooleanExtra("is_edit_profile", false);
        }
    }

    /**
     * Final step after a successful save, reached from getSurveys. If the server reports
     * localization enabled, the language screen opens and receives isSignupSurveySeen to continue
     * the flow; otherwise isSignupSurveySeen picks the landing screen or the survey directly.
     * Every branch, including failure, calls finish so the form leaves the back stack.
     */
    private void getLocalizationConfig() {

        Call<FreeToolsLocalizationConfigResponse> call = NodeTSApiClient.getFreeToolsBaseClient(mContext).create(FreeToolsService.class).getLocalizationConfig(preferences.getAccessToken());

        // Logs the request URL, read from the call before it is enqueued.
        CustomLog.e("Chef Buddy", call.request().url().toString());

        FoodyBuddyApplication.showProgressDialog(getFTString("please_wait_string", R.string.please_wait_string));

        call.enqueue(new Callback<FreeToolsLocalizationConfigResponse>() {

            @Override
            public void onResponse(Call<FreeToolsLocalizationConfigResponse> call, Response<FreeToolsLocalizationConfigResponse> response) {

                FoodyBuddyApplication.hideProgressDialog();

                // Each link of the chain is null-checked, so a missing or disabled config falls
                // through to the same landing-or-survey choice used on failure.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getFreeToolsLocalizationConfig() != null && response.body().getFreeToolsLocalizationConfig().getEnabled()) {
                    navigator.gotoFreeToolsAppLanguageSelectionActivity(isSignupSurveySeen);
                } else {
                    if (isSignupSurveySeen) {
                        navigator.gotoFreeToolsLandingActivity();
                    } else {
                        navigator.gotoRegistrationSurveyActivity("registration");
                    }
                }

                finish();
            }

            @Override
            public void onFailure(Call<FreeToolsLocalizationConfigResponse> call, Throwable t) {

                FoodyBuddyApplication.hideProgressDialog();

                if (isSignupSurveySeen) {
                    navigator.gotoFreeToolsLandingActivity();
                } else {
                    navigator.gotoRegistrationSurveyActivity("registration");
                }

                finish();

                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks whether a "registration" survey with questions exists, requesting questions and options
     * in the response. The result overrides the flag loaded from the profile: a non-empty question
     * list means the survey must still be shown (false), and any other response marks it seen
     * (true). Both outcomes continue to getLocalizationConfig.
     */
    private void getSurveys() {

        Call<FreeToolsGetSurveyResponse> getSurveyResponseCall = NodeTSApiClient.getFreeToolsClient(mContext).create(FreeToolsService.class).getSurveys(preferences.getAccessToken(), "registration", "questions,options");

        CustomLog.e("Chef Buddy", getSurveyResponseCall.request().url().toString());

        getSurveyResponseCall.enqueue(new Callback<FreeToolsGetSurveyResponse>() {

            @Override
            public void onResponse(Call<FreeToolsGetSurveyResponse> call, Response<FreeToolsGetSurveyResponse> response) {

                // isFinishing() is checked first, so a response arriving while the activity is
                // finishing is treated like an empty survey and sets the flag to true.
                if (!isFinishing() && response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getSurveys() != null && response.body().getData().getSurveys().getSurveyQuestions() != null && response.body().getData().getSurveys().getSurveyQuestions().size() > 0) {
                    isSignupSurveySeen = false;
                } else {
                    isSignupSurveySeen = true;
                }

                getLocalizationConfig();
            }

            @Override
            public void onFailure(Call<FreeToolsGetSurveyResponse> call, Throwable t) {

                // A network failure sets the flag to false, so without localization the user is
                // sent to the registration survey rather than past it.
                isSignupSurveySeen = false;

                getLocalizationConfig();

                Toast.makeText(mContext, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Entry point from onCreate; the inner overload reads the user ID from preferences itself.
     * With no connection it only shows a toast, so the form keeps the values prefilled from
     * preferences.
     */
    private void getUserProfile(String userId) {
        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            getUserProfile();
        } else {
            FoodyBuddyApplication.showInternetConnectionFailedToast();
        }
    }

    /**
     * Called only for profiles that have a name. The checkbox is checked when the server returns a
     * non-empty opt-in list, and unchecked on an empty list, an error response or a failure.
     */
    private void getWhatsappSetting() {
        Call<WhatsappSettingResponse> call = NodeTSApiClient.getFreeToolsBaseClient(EnterPersonalDetailsActivity.this).create(FreeToolsService.class).getWhatsappSetting(preferences.getAccessToken(), preferences.getUserID());
        FoodyBuddyApplication.showProgressDialog("Please wait...");
        call.enqueue(new Callback<WhatsappSettingResponse>() {

            @Override
            public void onResponse(Call<WhatsappSettingResponse> call, Response<WhatsappSettingResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getWhatsappOptIns() != null && !response.body().getData().getWhatsappOptIns().isEmpty()) {
                    checkBox.setChecked(true);

                } else {
                    checkBox.setChecked(false);
                }
            }

            @Override
            public void onFailure(Call<WhatsappSettingResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                checkBox.setChecked(false);

                CustomLog.e("Error GET whatsAppSetting", t.toString());

            }
        });
    }

    /**
     * Hides the keyboard for whichever view holds focus; when nothing is focused or the view has
     * no window token, it does nothing.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Binds views and prefills mobile, name and email from preferences so the form is usable
     * before the profile request returns; the profile callback later overwrites name and email
     * with server values.
     */
    private void initViews() {

        female = (RobotoRegularTextView) findViewById(R.id.female);
        male = (RobotoRegularTextView) findViewById(R.id.male);
        proceedText = (TextView) findViewById(R.id.proceed_button);
        nameEditText = (EditText) findViewById(R.id.full_name_text);
        emailEditText = (EditText) findViewById(R.id.email_id_text);
        zipCodeText = (EditText) findViewById(R.id.zipCodeText);
        mobileEditText = (TextView) findViewById(R.id.mobile_number);
        whatsappLayout = (LinearLayout) findViewById(R.id.whatsappLayout);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        whatsappText = (TextView) findViewById(R.id.whatsappText);

        // The mobile number is display-only here; putUserProfile sends the phone from the loaded
        // profile, not from this text.
        mobileEditText.setText(preferences.getPhoneNumber());
        if (preferences.getUserName() != null) {
            nameEditText.setText(preferences.getUserName());
        }

        if (preferences.getUserEmail() != null) {
            emailEditText.setText(preferences.getUserEmail());
        }

        male.setOnClickListener(view -> {
            selectMale(view);
        });

        female.setOnClickListener(view -> {
            selectFemale(view);
        });

        whatsappLayout.setOnClickListener((view -> {
            toggleWhatsappCheckBox(view);
        }));
    }


    /**
     * Returns false for null; otherwise the whole text must match Android's EMAIL_ADDRESS pattern,
     * so an empty string or one with surrounding spaces fails.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Builds the PUT body from the current form and sends it through TrendingImageApiClient, a
     * different client from the one used by the WhatsApp and survey calls. Year and gender are
     * included only when chosen, while name, email and pincode are always sent as typed, since
     * checkValidations ran first. The pincode is wrapped in a location object nested in the
     * profile, which is in turn nested in the request.
     */
    private void putUserProfile() {
        FreeToolsService apiService = TrendingImageApiClient.getClient(this).create(FreeToolsService.class);

        FreeToolsUserProfileRequest request = new FreeToolsUserProfileRequest();

        FreeToolsUserProfileRequestObject requestObject = new FreeToolsUserProfileRequestObject();


        if (ageInt != null) {
            requestObject.setYearOfBirth(ageInt);
        }

        if (isMale != null) {
            if (isMale) {
                requestObject.setGender("male");
            } else {
                requestObject.setGender("female");
            }
        }

        requestObject.setEmail(emailEditText.getText().toString());
        requestObject.setName(nameEditText.getText().toString());

        // Phone and profile image key come from the server copy, not the form, so the update does
        // not clear them; without a loaded profile they are left out.
        if (profile != null) {
            requestObject.setPhone(profile.getPhone());
            requestObject.setProfileImageKey(profile.getProfileImageKey());
        }


        FreeToolsUserProfileLocation requestLocation = new FreeToolsUserProfileLocation();
        requestLocation.setZipCode(zipCodeText.getText().toString());
        requestObject.setLocation(requestLocation);

        request.setProfile(requestObject);

        Call<FreeToolsUserProfileResponse> call = apiService.putUserProfile(preferences.getAccessToken(), preferences.getUserID(), request);

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));

        call.enqueue(new Callback<FreeToolsUserProfileResponse>() {
            @Override
            public void onResponse(Call<FreeToolsUserProfileResponse> call, Response<FreeToolsUserProfileResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();

                // Only a fully successful response marks registration complete, stores the pincode
                // and continues to getSurveys. Any other response hides the dialog, shows an error
                // toast, and the form stays open.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null) {

                    preferences.setPersonalDetailsEntered(true);
                    preferences.setUserRegistrationCompleteStatus(true);
                    preferences.setZipCode(zipCodeText.getText().toString());
                    preferences.setUserName(nameEditText.getText().toString());


                    // The submit event is tracked only for first-time users, and Integer.parseInt
                    // requires the stored user ID to be numeric.
                    if (preferences.isFirstTimeUser()) {
                        trackFreeToolsEvent("nu_registration_form_submitted", preferences.getAccessToken(), Integer.parseInt(preferences.getUserID()), mContext);
                    }

                    // Starts the navigation chain; the toast below shows while the survey and
                    // localization requests are still running.
                    getSurveys();

                    Toast.makeText(mContext, "Updated successfully", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(EnterPersonalDetailsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsUserProfileResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(EnterPersonalDetailsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Free Tools FAQ: ", t.toString());
            }
        });

    }


    /**
     * Records the WhatsApp opt-in for the stored user; like deleteWhatsappSetting, it ignores the
     * outcome in both callbacks.
     */
    private void saveWhatsappSetting() {
        Call<SuccessAndMessageResponseOnly> call = NodeTSApiClient.getFreeToolsBaseClient(EnterPersonalDetailsActivity.this).create(FreeToolsService.class).saveWhatsappSetting(preferences.getAccessToken(), preferences.getUserID());
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {

            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {

            }
        });
    }

    private void setListeners() {
        proceedText.setOnClickListener(this);
    }

    /**
     * Single indirection to putUserProfile, the only path that saves the form.
     */
    private void updateProfile() {
        putUserProfile();
    }

    @Override
    public void onClick(View v) {
        // proceed_button is the only id handled, so any other view registered with this listener
        // does nothing.
        switch (v.getId()) {
            case R.id.proceed_button:
                if (checkValidations()) {
                    hideSoftKeyboard(EnterPersonalDetailsActivity.this);
                    updateProfile();
                    // The WhatsApp request starts right after the profile request without waiting
                    // for it, so the opt-in is saved or deleted even if the profile update later
                    // fails.
                    if (checkBox.isChecked()) {
                        saveWhatsappSetting();
                    } else {
                        deleteWhatsappSetting();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_enter_personal_details);

        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle("Personal Details");

        getData(getIntent());
        initViews();
        setListeners();

        // Builds the birth-year list. With current year Y, entries run from Y - 14 down to Y - 14
        // - 86 = Y - 100, which gives 87 years, plus the placeholder for 88 items. Y - 14 is the
        // newest year offered, so anyone born later by calendar year cannot pick their own year.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);

        int minimumAge = 14;
        int eligibleYear = mYear - minimumAge;

        int yearRange = 86;
        int firstYear = eligibleYear;

        int lastYear = firstYear - yearRange;

        age.add(getFTString("select", R.string.select));

        for (int j = firstYear; j >= lastYear; j--) {
            age.add(Integer.toString(j));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, age);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(adapter);



        // Position 0, the placeholder, is ignored, so picking it after a year leaves the earlier
        // ageInt in place rather than clearing it.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // Entries sit in a raw list, so the concatenation turns the element into a
                    // String before it is parsed.
                    ageInt = Integer.parseInt("" + age.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both are reset after the listeners are wired, so gender and year start unset; only a
        // user choice or the loaded profile fills them.
        isMale = null;
        ageInt = null;

        getUserProfile(preferences.getUserID());
    }

    /**
     * Fetches the stored user's profile under a progress dialog. On success it keeps the profile,
     * fills name, email and pincode, restores gender, birth year and the survey flag, and decides
     * the WhatsApp checkbox. A failure only hides the dialog and shows a toast, leaving the
     * preference-based prefill in place.
     */
    private void getUserProfile() {
        FreeToolsService apiService = TrendingImageApiClient.getClient(this).create(FreeToolsService.class);

        Call<FreeToolsUserProfileResponse> call = apiService.getUserProfile(preferences.getAccessToken(), preferences.getUserID());

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));

        call.enqueue(new Callback<FreeToolsUserProfileResponse>() {
            @Override
            public void onResponse(Call<FreeToolsUserProfileResponse> call, Response<FreeToolsUserProfileResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();

                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null && response.body().getData().getProfile() != null) {

                    profile = response.body().getData().getProfile();


                    nameEditText.setText(response.body().getData().getProfile().getName());

                    // An empty name is treated as a new profile, so the opt-in box starts checked
                    // without asking the server; otherwise the saved setting is fetched.
                    if (TextUtils.isEmpty(response.body().getData().getProfile().getName())) {
                        checkBox.setChecked(true);
                    } else {
                        getWhatsappSetting();
                    }

                    // Matching ignores case; any other gender value leaves isMale and the
                    // drawables as they were.
                    if (profile.getGender() != null) {

                        if (profile.getGender().equalsIgnoreCase("male")) {
                            isMale = true;
                            male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_checked, 0, 0, 0);
                            female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked, 0, 0, 0);
                        } else if (profile.getGender().equalsIgnoreCase("female")) {
                            isMale = false;
                            female.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_checked, 0, 0, 0);
                            male.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_button_unchecked, 0, 0, 0);
                        }
                    }

                    // Finds the list entry equal to the year as text; a year outside the 87-year
                    // range matches nothing, and the spinner keeps the placeholder.
                    if (profile.getYearOfBirth() != null) {
                        for (int j = 0; j < age.size(); j++) {
                            if (((String) age.get(j)).equalsIgnoreCase("" + profile.getYearOfBirth())) {
                                spinner.setSelection(j, true);
                                break;
                            }
                        }
                    }

                    // A null value leaves the flag unchanged; getSurveys replaces it anyway after
                    // a save.
                    if (profile.getSignupSurveySeen() != null) {
                        isSignupSurveySeen = profile.getSignupSurveySeen();
                    }


                    emailEditText.setText(response.body().getData().getProfile().getEmail());

                    // The pincode is also written to preferences at load time, before any save
                    // happens.
                    if (response.body().getData().getProfile().getLocation() != null && response.body().getData().getProfile().getLocation().getZipCode() != null) {
                        zipCodeText.setText(response.body().getData().getProfile().getLocation().getZipCode());
                        preferences.setZipCode(zipCodeText.getText().toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeToolsUserProfileResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(EnterPersonalDetailsActivity.this, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                CustomLog.e("Error Free Tools FAQ: ", t.toString());
            }
        });

    }

}
