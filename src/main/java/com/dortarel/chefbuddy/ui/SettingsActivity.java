/*
 * Lets a signed-in user edit name and email, change the apartment and office tied to the account,
 * and send the result to the server. Loading runs as a chain: onCreate fetches the city list. Its
 * callback matches cities to the saved apartment and office and calls setData, which snapshots
 * those defaults and requests the stored profile; the profile callback then fills the form. Picker
 * screens opened from onClick exchange selections through the shared preferences object, which
 * onResume reads back into the fields. Done validates the form and either saves at once or, when
 * the apartment or office differs from the saved one, first asks for a reason in a dialog. Back
 * press instead writes the snapshotted defaults back into preferences.
 */
package com.dortarel.chefbuddy.ui;

import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ApartmentListSpinnerAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.gson.BasicInfoResponse;
import com.dortarel.chefbuddy.gson.UserProfileResponse;
import com.dortarel.chefbuddy.mappers.BasicInfoMapper;
import com.dortarel.chefbuddy.mappers.UpdateBuddyProfileMapper;
import com.dortarel.chefbuddy.mappers.UserProfileMapper;
import com.dortarel.chefbuddy.newmappers.ApartmentByCityMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentByCity;
import com.dortarel.chefbuddy.retrofit.responses.ApartmentBYcityResponse;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.UserProfile;

public class SettingsActivity extends BaseActivity implements OnClickListener {

    static {
        // Lets vector drawable resources load through ordinary resource calls, such as the
        // compound drawable set in setActionBar.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private RelativeLayout termsNPolicyLayout;
    private EditText reasonEdittext, selectOfficeCity, selectApartmentCity;
    private LinearLayout selectApartmentCityLL, selectApartmentLL, selectOfficeCityLL, selectOfficeLL;
    /**
     * onClick resets isDataVaild to true before each validation, and checkFieldValidations clears
     * it at the first failing field.
     */
    private boolean isDataVaild = false, isApartmentFirstTime = true, isHubFirstTime = true;
    /**
     * -1 means no apartment or office is chosen, and updateProfile leaves such an id out of the
     * hub list.
     */
    private int selectedApartmentid = -1, selectedhubId = -1;
    private ApartmentListSpinnerAdapter apartmentListAdapter, hubListAdapter;
    private EditText apartmentTextView, officeTextView;
    private EditText nameEditText, emailEditText, phoneEditText;
    private TextView actionBarTitleTextView, actionBarNextTextView, titleTextView, userTypeTextView;
    private UpdateBuddyProfileMapper buddyProfileMapper;
    private View actionBarView;
    /**
     * The default fields hold what preferences held when the screen loaded, so onBackPressed can
     * restore them. selectedApartmentData and selectHubData are what the update listener commits
     * after a successful save.
     */
    private ApartmentListData selectedApartmentData, defaultApartmentData, defaultOfficeData, selectHubData;
    /**
     * City ids and names matched to the saved apartment and office by the city-list callback,
     * restored on back press.
     */
    private String defaultApartmentCityId, defaultOfficeCityId, defaultApartmentCityName, defaultOfficeCityName;
    /**
     * Set by the profile callback. updateProfile refuses to send until it is non-null, since it
     * copies the basic info from it.
     */
    private UserProfileResponse mUserProfileResponse;
    /**
     * Set only by the change dialog's Done button. It makes updateProfile send the reason and
     * sends the success path to the dashboard.
     */
    private boolean isApartmentChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registration);
        // Registers this screen as the application's current context; onResume repeats this when
        // the screen returns to the front.
        FoodyBuddyApplication.setCurrentActvityContext(SettingsActivity.this);
        // Views must be bound before fetchCityList, because its callback chain writes into them.
        initializeViews();
        setActionBar();
        fetchCityList();
    }

    private void fetchCityList() {
        ApartmentByCityMapper cityMapper = new ApartmentByCityMapper();
        // The result arrives in listByCityListener, which starts the rest of the loading chain.
        cityMapper.getApartmentList(mContext, listByCityListener);
    }

    private void initializeViews() {
        buddyProfileMapper = new UpdateBuddyProfileMapper();
        termsNPolicyLayout = (RelativeLayout) findViewById(R.id.termsLayout);
        phoneEditText = (EditText) findViewById(R.id.phone_editText1);
        nameEditText = (EditText) findViewById(R.id.name_editText1);
        emailEditText = (EditText) findViewById(R.id.email_EditText02);
        userTypeTextView = (TextView) findViewById(R.id.user_type_textView1);
        titleTextView = (TextView) findViewById(R.id.title_textview);
        apartmentTextView = (EditText) findViewById(R.id.spinner);

        // TYPE_NULL keeps the soft keyboard from opening, so these fields act as buttons that open
        // picker screens through onClick.
        apartmentTextView.setInputType(InputType.TYPE_NULL);
        apartmentTextView.setOnClickListener(this);
        officeTextView = (EditText) findViewById(R.id.hub_spinner);
        officeTextView.setInputType(InputType.TYPE_NULL);
        officeTextView.setOnClickListener(this);

        selectApartmentCity = (EditText) findViewById(R.id.apartment_city_editText);

        selectApartmentCity.setInputType(InputType.TYPE_NULL);
        selectApartmentCity.setOnClickListener(this);
        // The surrounding rows are clickable too, so a tap anywhere on a row opens the same picker
        // as its field.
        selectApartmentCityLL = (LinearLayout) findViewById(R.id.selectApartmentCityLL);
        selectApartmentCityLL.setOnClickListener(this);
        selectApartmentLL = (LinearLayout) findViewById(R.id.selectApartmentLL);
        selectApartmentLL.setOnClickListener(this);

        selectOfficeCityLL = (LinearLayout) findViewById(R.id.office_city_layout);
        selectOfficeCityLL.setOnClickListener(this);
        selectOfficeLL = (LinearLayout) findViewById(R.id.hub_layout);
        selectOfficeLL.setOnClickListener(this);

        selectOfficeCity = (EditText) findViewById(R.id.office_city_editText);

        selectOfficeCity.setInputType(InputType.TYPE_NULL);
        selectOfficeCity.setOnClickListener(this);
    }


    private void updateProfile() {
        // Nothing is sent until the profile callback has stored the response, because the basic
        // info below is read from it.
        if (mUserProfileResponse == null) {
            Toast.makeText(mContext, "Profile not loaded yet, please try again", Toast.LENGTH_LONG).show();
            return;
        }
        UserProfile profile = new UserProfile();
        profile.setName(nameEditText.getText().toString());
        profile.setToken(preferences.getAccessToken());
        profile.setEmail(emailEditText.getText().toString());
        profile.setInfo(mUserProfileResponse.getUserProfileData().getBasicInfo());
        // Builds a JSON-style array of quoted ids, apartment first. With apartment 12 and office 7
        // the string becomes ["12","7"], with only 12 it is ["12"], and with neither it is [].
        String hubID = "[";
        if (selectedApartmentid != -1) {
            hubID += "\"" + selectedApartmentid + "\",";
        }
        if (selectedhubId != -1) {
            hubID += "\"" + selectedhubId + "\",";
        }
        // Drops the trailing comma left by the last appended id, then closes the bracket.
        hubID = (hubID.endsWith(",") ? hubID.substring(0, hubID.length() - 1) : hubID) + "]";
        profile.setHubId(hubID);
        // reasonEdittext exists only after the change dialog was shown, and the flag is set only
        // from that dialog, so it is bound whenever this line runs.
        if (isApartmentChanged) {
            profile.setChangeReason(reasonEdittext.getText().toString());
        }
        // The server's answer is handled in updateProfileListener.
        buddyProfileMapper.updateProfile(mContext, profile, updateProfileListener);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only successful results reach here. With the showAptOrCity extra, the apartment
            // chosen in the city flow is read back from preferences; without it, control falls
            // into the next case and the result goes to the base class.
            switch (requestCode) {
                case Constants.REQUEST_CODE_SELECTED_APARTMENT_CITY: {
                    if (data.hasExtra("showAptOrCity")) {
                        selectedApartmentData = preferences.getApartmentData();
                        break;
                    }
                }
                case Constants.REQUEST_CODE_APARTMENT: {
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FoodyBuddyApplication.setCurrentActvityContext(SettingsActivity.this);
        // Runs on every return from a picker screen, so whatever the picker saved in preferences
        // is shown. With nothing saved, the placeholder text is shown and the pending selected id
        // is cleared.
        if (preferences.getApartmentData() != null) {
            apartmentTextView.setText(preferences.getApartmentData().getHubName());
            selectedApartmentData = preferences.getApartmentData();
        } else {
            selectApartmentCity.setText(R.string.select_your_city);
            apartmentTextView.setText(R.string.select_your_apartment);
            preferences.setSelectedHubID(null);

        }
        if (preferences.getHubData() != null) {
            selectHubData = preferences.getHubData();
            officeTextView.setText(preferences.getHubData().getHubName());
        } else {
            selectOfficeCity.setText(R.string.select_your_city);
            officeTextView.setText(R.string.select_your_office);
            preferences.setSelectedOfficeId(null);
        }
        // City names are applied last, so a saved name replaces the placeholder set above.
        if (preferences.getSelectedApartmentCityName() != null) {
            selectApartmentCity.setText(preferences.getSelectedApartmentCityName());
        }
        if (preferences.getSelectedOfficeCityName() != null) {
            selectOfficeCity.setText(preferences.getSelectedOfficeCityName());
        }
    }


    public void setActionBar() {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        // The bar uses a custom layout in place of the standard title and home icon.
        actionBarView = mInflater.inflate(R.layout.actionbar_with_icon, null);
        actionBarTitleTextView = (TextView) actionBarView.findViewById(R.id.title_textView1);
        actionBarTitleTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_logo, 0, 0, 0);
        actionBarNextTextView = (TextView) actionBarView.findViewById(R.id.next_textView2);
        actionBarNextTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        actionBarTitleTextView.setText("Settings");
        actionBarNextTextView.setText("Done");
        // Both bar labels go through onClick: the right one saves and the title closes the screen.
        actionBarNextTextView.setOnClickListener(this);
        actionBarTitleTextView.setOnClickListener(this);
        mActionBar.setCustomView(actionBarView);
        View customView = mActionBar.getCustomView();
        // The params exist only after setCustomView attaches the view. Widening them lets the
        // custom bar span the full width.
        ViewGroup.LayoutParams params = customView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        customView.setLayoutParams(params);
    }

    @Override
    public void onBackPressed() {
        // This is an identity comparison. The default is written back only when preferences return
        // a different object, which undoes picker selections made since loading when leaving
        // without Done.
        if (defaultApartmentData != null && defaultApartmentData != preferences.getApartmentData()) {
            preferences.setApartmentData(defaultApartmentData);
        }
        if (defaultOfficeData != null && defaultOfficeData != preferences.getHubData()) {
            preferences.setOfficeData(defaultOfficeData);
        }
        try {
            Log.e("Settings >>> ", "apartmentByCity.getCityId() : " + defaultOfficeCityId);
            Log.e("Settings >>> ", "apartmentByCity.getCityId() : " + preferences.getOfficeCityId());

            // parseInt throws NumberFormatException for a non-numeric city id. The catch below
            // absorbs it and skips the remaining restores.
            if (defaultApartmentCityId != null && Integer.parseInt(defaultApartmentCityId) != preferences.getApartmentCitySelectedId()) {
                preferences.setApartmentCityId(Integer.parseInt(defaultApartmentCityId));
            }
            if (defaultOfficeCityId != null && Integer.parseInt(defaultOfficeCityId) != preferences.getOfficeCityId()) {
                preferences.setOfficeCityID(Integer.parseInt(defaultOfficeCityId));
            }
            if (defaultOfficeCityName != null && !defaultOfficeCityName.equalsIgnoreCase(preferences.getSelectedOfficeCityName())) {
                preferences.setSelectedOfficeCityName(defaultOfficeCityName);
            }
            if (defaultApartmentCityName != null && !defaultApartmentCityName.equalsIgnoreCase(preferences.getSelectedApartmentCityName())) {
                preferences.setSelectedApartmentCityName(defaultApartmentCityName);
            }
        } catch (Exception ex) {

        }
        finish();
        // No enter animation, and the screen slides out to the right.
        overridePendingTransition(0, R.anim.slide_right_activity);
        super.onBackPressed();
    }

    /**
     * Checks name, then email, then phone, and stops at the first failure, marking that field with
     * an error and focus. It never sets isDataVaild to true, so the caller must set it first. A
     * phone shorter than 10 characters fails; for example, 98765 has length 5.
     */
    private boolean checkFieldValidations() {
        if (TextUtils.isEmpty(nameEditText.getText().toString())) {
            nameEditText.setError("Please fill your name");
            nameEditText.requestFocus();
            isDataVaild = false;
        } else if (TextUtils.isEmpty(emailEditText.getText().toString()) || !isValidEmail(emailEditText.getText().toString())) {
            emailEditText.setError("Please fill valid emailId");
            isDataVaild = false;
            emailEditText.requestFocus();
        } else if (TextUtils.isEmpty(phoneEditText.getText().toString()) || phoneEditText.getText().toString().length() < 10) {
            phoneEditText.setError("Please fill valid phone number");
            isDataVaild = false;
            phoneEditText.requestFocus();
        }
        return isDataVaild;
    }

    /**
     * Null returns false. Otherwise the whole text must match the platform email pattern, so a
     * trailing space fails.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == actionBarNextTextView) {
            // Starts valid so checkFieldValidations only has to clear the flag.
            isDataVaild = true;
            checkFieldValidations();   //checking conditions
            if (isDataVaild) {
                ApartmentListData mData = null;
                // The apartment counts as changed when the saved hub id differs, ignoring case,
                // from the id the pickers last stored as selected.
                if (preferences.getApartmentData() != null && !preferences.getHubID().equalsIgnoreCase(preferences.getSelectedHubID())) {
                    selectedApartmentid = preferences.getApartmentData().getHubId();
                    mData = preferences.getApartmentData();
                }
                // Same test for the office. If both changed, mData ends up as the office data, so
                // the dialog names the office.
                if (preferences.getHubData() != null && !preferences.getOfficeId().equalsIgnoreCase(preferences.getSelectedOfficeId())) {
                    // Parses the stored selected office id into the id updateProfile will send.
                    selectedhubId = Integer.valueOf(preferences.getSelectedOfficeId());
                    mData = preferences.getHubData();
                }

                //checking if OFFICE and Apartment is not changed
                if (mData == null) {
                    updateProfile();
                } else {  //Apartment or office changed
                    // The dialog asks for a reason and calls updateProfile itself.
                    showApartmentChangeDialog(mData);
                }
            }

        } else if (v == actionBarTitleTextView) {
            // Closing from the title skips the preference restore that onBackPressed performs.
            finish();
            overridePendingTransition(0, R.anim.slide_right_activity);
        } else if ((v == selectApartmentCity) || (v == selectApartmentCityLL)) {
            // The type string and flag go straight to the navigator; the chosen city comes back
            // through preferences read in onResume.
            new Navigator(mContext).gotoSelectCityList("CITY", Boolean.TRUE);
        } else if ((v == selectOfficeCity) || (v == selectOfficeCityLL)) {
            new Navigator(mContext).gotoSelectCityList("OFFICE_CITY", Boolean.TRUE);
        } else if ((v == officeTextView) || (v == selectOfficeLL)) {
            // Both pickers get the cached city-list response, which stays null until
            // listByCityListener has run.
            new Navigator(mContext).gotoSelectOffice(apartmentListResponse1, String.valueOf(preferences.getApartmentCitySelectedId()), preferences.getSelectedOfficeCityName());
        } else if ((v == apartmentTextView) || (v == selectApartmentLL)) {
            new Navigator(mContext).selectApartment(apartmentListResponse1, String.valueOf(preferences.getOfficeCityId()), preferences.getSelectedApartmentCityName(), Boolean.TRUE);
        }
    }

    /**
     * Last city-list response, kept so the pickers can open without fetching again.
     */
    private ApartmentBYcityResponse apartmentListResponse1;
    private ApartmentByCityMapper.OnGetApartmentListByCityListener listByCityListener = new ApartmentByCityMapper.OnGetApartmentListByCityListener() {

        @Override
        public void onSuccess(ApartmentBYcityResponse mResponse) {

            apartmentListResponse1 = mResponse;

            // Matches each city by name, ignoring case, against the saved apartment's and office's
            // cities, and records the matching id and name as both default and current preference.
            for (ApartmentByCity apartmentByCity : mResponse.getData().getApartmentByCity()) {
                if (preferences.getApartmentData() != null && apartmentByCity.getCity().equalsIgnoreCase(preferences.getApartmentData().getCity())) {
                    try {
                        // The default id and name are assigned before parseInt, so a non-numeric
                        // id still leaves them set for onBackPressed while skipping the two
                        // preference writes.
                        defaultApartmentCityId = apartmentByCity.getCityId();
                        defaultApartmentCityName = apartmentByCity.getCity();
                        preferences.setApartmentCityId(Integer.parseInt(apartmentByCity.getCityId()));
                        preferences.setSelectedApartmentCityName(apartmentByCity.getCity());
                    } catch (Exception e) {

                    }
                }

                if (preferences.getHubData() != null && apartmentByCity.getCity().equalsIgnoreCase(preferences.getHubData().getCity())) {
                    try {
                        defaultOfficeCityId = apartmentByCity.getCityId();
                        defaultOfficeCityName = apartmentByCity.getCity();
                        preferences.setOfficeCityID(Integer.parseInt(apartmentByCity.getCityId()));
                        preferences.setSelectedOfficeCityName(apartmentByCity.getCity());
                    } catch (Exception e) {
                    }
                }
            }
            // Continues the loading chain once every city has been checked.
            setData();
        }
    };

    /**
     * Snapshots the saved apartment and office as defaults, marks them as the current selection
     * and shows them, or shows placeholders when none is saved, then requests the stored profile.
     */
    private void setData() {
        if (preferences.getApartmentData() != null) {
            defaultApartmentData = preferences.getApartmentData();
            selectedApartmentid = preferences.getApartmentData().getHubId();
            selectedApartmentData = preferences.getApartmentData();
            // Storing the current id as selected makes the Done check see no change until a picker
            // stores a different one.
            preferences.setSelectedHubID(String.valueOf(selectedApartmentid));
            selectApartmentCity.setText(preferences.getApartmentData().getCity());
            preferences.setSelectedApartmentCityName(preferences.getApartmentData().getCity());
            apartmentTextView.setText(preferences.getApartmentData().getHubName());
        } else {
            defaultApartmentData = null;
            selectApartmentCity.setText(R.string.select_your_city);
            apartmentTextView.setText(R.string.select_your_apartment);
            preferences.setSelectedHubID(null);
        }

        if (preferences.getHubData() != null) {
            defaultOfficeData = preferences.getHubData();
            selectedhubId = preferences.getHubData().getHubId();
            selectHubData = preferences.getHubData();
            selectOfficeCity.setText(preferences.getHubData().getCity());
            preferences.setSelectedOfficeCityName(preferences.getHubData().getCity());
            officeTextView.setText(preferences.getHubData().getHubName());
            // The office id is written both as selected and as the saved office id, so the Done
            // comparison starts equal.
            preferences.setSelectedOfficeId(String.valueOf(selectedhubId));
            new Preferences(mContext).setOfficeId(String.valueOf(selectedhubId));
        } else {
            selectOfficeCity.setText(R.string.select_your_city);
            officeTextView.setText(R.string.select_your_office);
            preferences.setSelectedOfficeId(null);
        }
        // The phone stays read-only, and the user-type, title and terms parts of the layout are
        // hidden on this screen.
        phoneEditText.setEnabled(false);
        userTypeTextView.setVisibility(View.INVISIBLE);
        titleTextView.setVisibility(View.INVISIBLE);
        termsNPolicyLayout.setVisibility(View.GONE);
        //getting user old data
        UserProfileMapper mapper = new UserProfileMapper();
        // The profile comes back in userProfileListener.
        mapper.getUserProfile(mContext, false, preferences.getUserID(), preferences.getHubID(), userProfileListener, preferences.isBuddy());
    }

    private UserProfileMapper.OnGetUserProfileListener userProfileListener = new UserProfileMapper.OnGetUserProfileListener() {

        @Override
        public void onSuccess(UserProfileResponse userProfileResponse, String buddyType,
                              String buddyApproveStatus) {
            // Keeping the response unlocks updateProfile, which copies its basic info.
            mUserProfileResponse = userProfileResponse;
            nameEditText.setText(userProfileResponse.getUserProfileData().getName() + "");
            phoneEditText.setText(userProfileResponse.getUserProfileData().getPhone() + "");
            emailEditText.setText(userProfileResponse.getUserProfileData().getEmailId() + "");
        }

    };

    private BasicInfoMapper.BasicInfoListener basicInfoService = new BasicInfoMapper.BasicInfoListener() {
        @Override
        public void onSuccess(BasicInfoResponse basicInfoResponse) {
        }
    };

    /**
     * Shows a full-width confirmation dialog naming the new apartment or office and requiring a
     * reason before saving.
     */
    public void showApartmentChangeDialog(final ApartmentListData listData) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_report_review);
        // Outside taps do not close it; the key listener below closes it on back.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                // Returning true for every key marks all key events as handled by this listener.
                return true;
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copying the current attributes first keeps the window's other settings while width and
        // height are replaced.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView titleTextView = (TextView) dialog.findViewById(R.id.text);
        titleTextView.setText("You have changed your " + listData.getHubType() + " to " + listData.getHubName());

        // Kept in the field because updateProfile reads the reason from it later.
        reasonEdittext = (EditText) dialog.findViewById(R.id.reason_edittext);
        reasonEdittext.setHint("Enter reason for change");

        TextView noteTextView = (TextView) dialog.findViewById(R.id.note_textview);
        noteTextView.setVisibility(View.VISIBLE);
        // fromHtml shows the word Note in red before the warning text.
        noteTextView.setText(Html.fromHtml("<font color=#E84C3D>Note</font> <font > : Once you change your "
                + listData.getHubType() + ", you will not be allowed to order from the old "
                + listData.getHubType() + ".</font>"));

        final TextView doneTextView = (TextView) dialog.findViewById(R.id.done_textview);
        doneTextView.setText("Done");

        TextView cancelTextView = (TextView) dialog.findViewById(R.id.cancel_textview);

        dialog.show();

        doneTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty reason blocks the save. Any non-empty text, even spaces, is accepted.
                if (reasonEdittext.getText().toString().equals("")) {
                    Toast.makeText(mContext, "Please enter the reason", Toast.LENGTH_LONG).show();
                } else {
                    // The flag is set before updateProfile so the request includes the reason.
                    isApartmentChanged = true;
                    updateProfile();
                }
            }
        });
        cancelTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling sends nothing, and the new selection stays in preferences until Done
                // is pressed again or back restores the defaults.
                dialog.cancel();
            }
        });
    }

    private UpdateBuddyProfileMapper.OnUpdateProfileListener updateProfileListener = new UpdateBuddyProfileMapper.OnUpdateProfileListener() {
        @Override
        public void onSuccess(UserProfileResponse userProfileResponse, String msg, String apartmentName) {
            // A response marked unsuccessful only shows the server's message and keeps the screen
            // open.
            if (userProfileResponse.getSuccess()) {
                // Opens the profile screen when this screen was launched with the extra Activity
                // set to Profile; the steps below still run.
                if (getIntent().hasExtra("Activity") && getIntent().getExtras().getString("Activity").equals("Profile")) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, BuddyProfileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                Toast.makeText(mContext, "Updated successfully", Toast.LENGTH_LONG).show();
                // Commits the chosen apartment and office as the saved ids and data that later
                // Done checks compare against.
                if(selectedApartmentData!=null){
                    preferences.setHubID(String.valueOf(selectedApartmentData.getHubId()));
                    preferences.setApartmentData(selectedApartmentData);
                }
                if(selectHubData!=null){
                    preferences.setOfficeId(String.valueOf(selectHubData.getHubId()));
                    preferences.setOfficeData(selectHubData);
                }
                // After an apartment or office change the flag is cleared and the dashboard starts
                // on top of a cleared stack; otherwise the caller gets RESULT_OK and this screen
                // closes.
                if (isApartmentChanged) {
                    isApartmentChanged = false;
                    Intent intent = new Intent(mContext, DashBoardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    setResult(RESULT_OK, null);
                    finish();
                }
            } else {
                Toast.makeText(mContext, userProfileResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };
}
