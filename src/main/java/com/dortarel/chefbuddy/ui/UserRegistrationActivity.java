/*
 * Registration screen that collects a name, email, phone number and an apartment or hub id, then
 * creates the user and moves on to phone verification. onCreate wires the views and touch, key and
 * text listeners, builds a custom action bar, records the device's first non-loopback IP address
 * and requests the apartment list. Tapping the action bar's next view runs validation, fetches a
 * Firebase instance-id token into preferences, then calls UserRegistrationMapper.createUser. A
 * successful reply opens PhoneVerificationActivity. Each field label's tag ("0" or "1") records
 * whether it has been revealed, which decides between playing the slide-up reveal and only moving
 * the orange highlight.
 */
package com.dortarel.chefbuddy.ui;

import androidx.appcompat.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ApartmentListSpinnerAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.gson.ApartmentListResponse;
import com.dortarel.chefbuddy.gson.UserProfileData;
import com.dortarel.chefbuddy.gson.UserRegistrationResponse;
import com.dortarel.chefbuddy.mappers.AppartmentListMapper;
import com.dortarel.chefbuddy.mappers.UserRegistrationMapper;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

public class UserRegistrationActivity extends BaseActivity implements View.OnClickListener {

    static {
        // Lets AppCompat load vector drawable resources, such as the back arrow set on the action
        // bar title, on platform versions without native vector support.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private TextView actionBarTitleTextView;
    private TextView actionBarNextTextView;
    private View actionBarView;
    private TextView nameTextView;
    private TextView emailTextView;
    private TextView phoneTextview;
    private TextView privacyPolicyTextview;
    private TextView termsOfServiceTextview;
    private EditText phoneEditText;
    private EditText nameEditText;
    private EditText emailEditText;
    private ImageView userImageview;
    private TextView userTypeTextView;
    private Context ctx;
    private EditText apartmentCityName;
    private LinearLayout officeCityName;
    private LinearLayout hubLayout;
    /**
     * Filled by getIPAddress and sent to createUser. It stays empty when no non-loopback address
     * is found.
     */
    private String deviceIpaddress = "";
    private List<ApartmentListData> apartmentListDataList = new ArrayList<ApartmentListData>();
    private ApartmentListSpinnerAdapter apartmentListAdapter;
    private boolean isFirstTime = true;
    private EditText spinner;
    /**
     * -182 means no apartment or hub is chosen yet. checkFieldValidations rejects it, and onClick
     * opens the apartment list only while it holds. Otherwise it is sent to createUser as a
     * string, so 57 becomes "57".
     */
    private int selectedApartmentid = -182;
    private ApartmentListData selectedApartmentData;
    private UserRegistrationMapper registrationMapper;

    /**
     * Reset to false in initializeViews each time this screen is built.
     */
    public static boolean fromUserRegistration = false;

    /**
     * On finger-up, the first touch clears the hint and reveals the name label through showView.
     * Later touches only recolour the three labels so name is orange. Returning false lets the
     * EditText still handle the touch for focus and cursor placement.
     */
    public View.OnTouchListener nameOntouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (nameTextView.getTag().toString().equals("0")) {
                    nameEditText.setHint("");
                    showView(nameTextView);
                } else {
                    nameTextView.setTextColor(getResources().getColor(R.color.app_orange_theme));
                    emailTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    phoneTextview.setTextColor(getResources().getColor(R.color.app_grey_theme));
                }
            }

            return false;
        }
    };
    /**
     * Same pattern as the name listener: first touch reveals the email label, later touches only
     * make email the orange label.
     */
    public View.OnTouchListener emailOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (emailTextView.getTag().toString().equals("0")) {
                    emailEditText.setHint("");
                    showView(emailTextView);
                } else {
                    nameTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    emailTextView.setTextColor(getResources().getColor(R.color.app_orange_theme));
                    phoneTextview.setTextColor(getResources().getColor(R.color.app_grey_theme));
                }
            }

            return false;
        }
    };
    /**
     * Same pattern for the phone field: first touch reveals the phone label, later touches only
     * highlight it.
     */
    public View.OnTouchListener phoneTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (phoneTextview.getTag().toString().equals("0")) {
                    phoneEditText.setHint("");
                    showView(phoneTextview);
                } else {
                    nameTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    emailTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    phoneTextview.setTextColor(getResources().getColor(R.color.app_orange_theme));
                }
            }

            return false;
        }
    };
    /**
     * Handles only the Enter key-down. It reveals or highlights the email label, but it does not
     * move focus. Returning true consumes the key so the field's own Enter handling does not run.
     * Key-up events and every other key return false.
     */
    public View.OnKeyListener nameEditextKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        if (emailTextView.getTag().toString().equals("0")) {
                            emailEditText.setHint("");
                            showView(emailTextView);
                        } else {
                            nameTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                            emailTextView.setTextColor(getResources().getColor(R.color.app_orange_theme));
                            phoneTextview.setTextColor(getResources().getColor(R.color.app_grey_theme));
                        }
                        return true;
                    default:
                        break;
                }
            }
            return false;
        }
    };
    public View.OnKeyListener emailEditextKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter on the email field does the same for the phone label. The first time, it also
            // places the phone cursor after any existing text.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        if (phoneTextview.getTag().toString().equals("0")) {
                            phoneEditText.setHint("");
                            phoneEditText.setSelection(phoneEditText.getText().toString().length());
                            showView(phoneTextview);
                        } else {
                            nameTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                            emailTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                            phoneTextview.setTextColor(getResources().getColor(R.color.app_orange_theme));
                        }
                        return true;
                    default:
                        break;
                }
            }
            return false;
        }
    };

    /**
     * Receives the apartment list requested in onCreate. Only a successful response is used. If an
     * apartment is saved in preferences, the apartment entry with the saved hub id is moved to the
     * front. Otherwise a saved hub moves its entry to the front of the office list. With neither
     * saved, a placeholder header is used. The saved list then replaces apartmentListDataList.
     */
    private AppartmentListMapper.OnGetApartmentListListener listener = new AppartmentListMapper.OnGetApartmentListListener() {

        @Override
        public void onSuccess(ApartmentListResponse response) {

            if (response.getSuccess()) {
                if (preferences.getApartmentData() != null) {
                    if (response.getData() != null && response.getData().getApartment() != null) {
                        // Removing index i and inserting at 0 shifts only entries 0..i-1 right, so
                        // the scan still reaches every later entry. For [A,B,C] with C matching at
                        // i=2, the list becomes [C,A,B] and the loop ends. If several entries
                        // match, the last one ends up first.
                        for (int i = 0; i < response.getData().getApartment().size(); i++) {
                            if (response.getData().getApartment().get(i).getHubId() == preferences.getApartmentData().getHubId()) {
                                ApartmentListData dto = response.getData().getApartment().get(i);
                                response.getData().getApartment().remove(i);
                                response.getData().getApartment().add(0, dto);
                            }
                        }
                    }
                    apartmentListAdapter = new ApartmentListSpinnerAdapter(response.getData().getApartment(), preferences.getApartmentData().getHubName(), false);
                    apartmentListDataList = response.getData().getApartment();
                } else if (preferences.getHubData() != null) {
                    if (response.getData() != null && response.getData().getOffice() != null) {
                        for (int i = 0; i < response.getData().getOffice().size(); i++) {
                            if (response.getData().getOffice().get(i).getHubId() == preferences.getHubData().getHubId()) {
                                ApartmentListData dto = response.getData().getOffice().get(i);
                                response.getData().getOffice().remove(i);
                                response.getData().getOffice().add(0, dto);
                            }
                        }
                    }
                    apartmentListAdapter = new ApartmentListSpinnerAdapter(response.getData().getOffice(), preferences.getHubData().getHubName(), false);
                    apartmentListDataList = response.getData().getOffice();
                } else {
                    apartmentListAdapter = new ApartmentListSpinnerAdapter(response.getData().getApartment(), "Select you apartment", false);
                }
            }
        }
    };

    /**
     * Called with the create-user reply. Success goes on to phone verification only while the
     * device is online. On failure, two exact server messages put focus on the phone or email
     * field, and the server message is always shown as a toast.
     */
    private UserRegistrationMapper.OnCreateUserListener createUserListener = new UserRegistrationMapper.OnCreateUserListener() {

        @Override
        public void onSuccess(UserRegistrationResponse response, String userName, String userType) {
            if (response.getSuccess()) {
                if (FoodyBuddyApplication.isConnectedToInterNet()) {
                    navigateToPhoneVerificationScreen();
                } else {
                    FoodyBuddyApplication.showInternetConnectionFailedToast();
                }
            } else {
                if (response.getMessage().equals("Phone number already registered.")) {
                    phoneEditText.requestFocus();
                }
                if (response.getMessage().equals("Email Id already registered.")) {
                    emailEditText.requestFocus();
                }
                Toast.makeText(mContext, "" + response.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Each flag makes its analytics event fire at most once per instance of this screen.
     */
    private boolean isNameEventLogged = false;
    private boolean isEmailEventLogged = false;
    private boolean isPhoneNumberEventLogged = false;
    private TextWatcher nameTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // beforeTextChanged sees the text before the edit, so the event fires on the first
            // edit made once the field already holds two characters. Typing "Ann" logs it when the
            // second n is typed, since the text before it is "An".
            if (!isNameEventLogged && s != null && s.length() > 1) {
                Analytics.logEvent("reg_personal_details_name_entered");
                isNameEventLogged = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher emailTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!isEmailEventLogged && s != null && s.length() > 1) {
                Analytics.logEvent("reg_personal_details_email_entered");
                isEmailEventLogged = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!isPhoneNumberEventLogged && s != null && s.length() > 1) {
                Analytics.logEvent("reg_personal_details_phone_entered");
                isPhoneNumberEventLogged = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initializeViews, because that method looks up every view
        // by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registration);

        Analytics.logEvent("reg_personal_details_screen_shown");

        ctx = this;
        initializeViews();
        setActionBar();
        // Records the IP address before any create call can read deviceIpaddress. initializeViews
        // has already run the same lookup once.
        getIPAddress();
        fetchApartmentList();

    }

    /**
     * The response arrives asynchronously in listener; this method does not wait for it.
     */
    private void fetchApartmentList() {
        AppartmentListMapper mapper = new AppartmentListMapper();
        mapper.getApartmentList(mContext, listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a user token is available, this screen closes itself whenever it returns to the
        // front instead of showing the form again.
        if (FoodyBuddyApplication.isUserTokenAvailable()) {
            finish();
        }
    }

    private void callCreateUserAPI() {
        // The event is logged even when the call is skipped for being offline.
        Analytics.logEvent("Users entering phone/emails");

        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            // Sends the raw field text, the stored IP, the apartment id as a string and null for
            // the argument after it. The reply goes to createUserListener.
            registrationMapper.createUser(mContext, nameEditText.getText().toString(), emailEditText.getText()
                    .toString(), phoneEditText.getText().toString(), deviceIpaddress, selectedApartmentid + "", null, createUserListener);
        } else {
            FoodyBuddyApplication.showInternetConnectionFailedToast();
        }
    }

    private void initializeViews() {
        registrationMapper = new UserRegistrationMapper();

        nameTextView = (TextView) findViewById(R.id.name_textView1);
        privacyPolicyTextview = (TextView) findViewById(R.id.privacy_policy_textview);
        // Html.fromHtml renders the underline so these two labels look like links.
        privacyPolicyTextview.setText(Html.fromHtml("<u>Privacy Policy</u>"));
        termsOfServiceTextview = (TextView) findViewById(R.id.terms_of_service_textview);
        termsOfServiceTextview.setText(Html.fromHtml("<u>Terms of Service</u>"));
        emailTextView = (TextView) findViewById(R.id.email_TextView02);
        phoneTextview = (TextView) findViewById(R.id.phone_textView3);
        phoneEditText = (EditText) findViewById(R.id.phone_editText1);
        nameEditText = (EditText) findViewById(R.id.name_editText1);
        emailEditText = (EditText) findViewById(R.id.email_EditText02);
        userImageview = (ImageView) findViewById(R.id.user_icon_imageView1);
        userTypeTextView = (TextView) findViewById(R.id.user_type_textView1);
        
        // This EditText works as a picker: with input disabled, a tap is handled in onClick.
        spinner=(EditText)findViewById(R.id.spinner);
        // TYPE_NULL stops the soft keyboard from opening on these fields, which take no typing.
        spinner.setInputType(InputType.TYPE_NULL);
        spinner.setOnClickListener(this);
        
        apartmentCityName = (EditText) findViewById(R.id.apartment_city_editText);
        apartmentCityName.setInputType(InputType.TYPE_NULL);
        officeCityName = (LinearLayout) findViewById(R.id.office_city_layout);
        officeCityName.setVisibility(View.GONE);
        
        hubLayout=(LinearLayout)findViewById(R.id.hub_layout);
        hubLayout.setVisibility(View.GONE);
        fromUserRegistration = false;
        if (FoodyBuddyApplication.isFoody) {
            userImageview.setImageResource(R.drawable.foody_profile_icon);
            userTypeTextView.setText("Hey Foody!");
        } else {
            userImageview.setImageResource(R.drawable.buddy_profile_icon);
            userTypeTextView.setText("Hey Buddy!");
        }
        // Touch listeners reveal or highlight the matching label.
        nameEditText.setOnTouchListener(nameOntouchListener);
        emailEditText.setOnTouchListener(emailOnTouchListener);
        phoneEditText.setOnTouchListener(phoneTouchListener);
        // enter key moves the highlight to the next field
        nameEditText.setOnKeyListener(nameEditextKeyListener);
        emailEditText.setOnKeyListener(emailEditextKeyListener);
        // Tag 0 marks a label as not yet revealed. showView changes it to 1, and the listeners
        // compare the tag's string form with "0".
        nameTextView.setTag(0);
        emailTextView.setTag(0);
        phoneTextview.setTag(0);
        // A saved apartment name takes precedence over a saved hub. This branch expects
        // getApartmentData to be non-null whenever the name is non-empty. If neither is saved, the
        // id stays -182 and the field stays empty until the user picks from the list.
        if (!preferences.getApartmentName().equals("")) {
            spinner.setText(preferences.getApartmentName());
            selectedApartmentid = preferences.getApartmentData().getHubId();
        }
        else if (preferences.getHubData()!=null){
        	spinner.setText(preferences.getHubData().getHubName());
        	selectedApartmentid = preferences.getHubData().getHubId();
        }
        apartmentCityName.setText(preferences.getSelectedApartmentCityName());

        privacyPolicyTextview.setOnClickListener(this);
        termsOfServiceTextview.setOnClickListener(this);

        nameEditText.addTextChangedListener(nameTextWatcher);
        emailEditText.addTextChangedListener(emailTextWatcher);
        phoneEditText.addTextChangedListener(phoneTextWatcher);
        getIPAddress();
    }

    private boolean checkFieldValidations() {
        if (TextUtils.isEmpty(nameEditText.getText().toString())) {
            nameEditText.setError("Please fill your name");
            nameEditText.requestFocus();
        } else if (nameEditText.getText().toString().length() > 20) {
            nameEditText.setError("Name can not be more than 20 characters");
            nameEditText.requestFocus();
        } else if (TextUtils.isEmpty(emailEditText.getText().toString())
                || !isValidEmail(emailEditText.getText().toString())) {
            emailEditText.setError("Please fill valid emailId");
            emailEditText.requestFocus();
        } else if (TextUtils.isEmpty(phoneEditText.getText().toString())
                || phoneEditText.getText().toString().length() < 10) {
            phoneEditText.setError("Please fill valid phone number");
            phoneEditText.requestFocus();
        } else if (selectedApartmentid == -182) {
            Toast.makeText(mContext, "Please select your apartment to continue", Toast.LENGTH_LONG).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Null is rejected. Otherwise the whole sequence must match Android's Patterns.EMAIL_ADDRESS,
     * not just part of it.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Accepts an optional single leading plus followed by one or more digits, and nothing else.
     * "+919876543210" and "98765" pass, while "98-765", "++91" and "" fail.
     */
    public static final boolean isValidPhone(CharSequence target) {
        return (Pattern.compile("[+]?\\d+").matcher(target).matches());
    }

    /**
     * The device token is read back from preferences, where onClick stored it before creating the
     * user. The profile repeats the field text. An "Activity" extra this screen was started with
     * is passed on unchanged to the verification screen.
     */
    private void navigateToPhoneVerificationScreen() {

        String deviceToken = preferences.getDeviceToken();

        UserProfileData profileData = new UserProfileData();
        profileData.setPhone(phoneEditText.getText().toString() + "");
        profileData.setName(nameEditText.getText().toString() + "");
        profileData.setEmailId(emailEditText.getText().toString() + "");

        Intent i = new Intent();
        i.setClass(mContext, PhoneVerificationActivity.class);
        i.putExtra("phone_num", phoneEditText.getText().toString());
        i.putExtra("deviceToken", deviceToken);
        i.putExtra("profile", profileData);
        if (getIntent().hasExtra("Activity")) {
            i.putExtra("Activity", getIntent().getExtras().getString("Activity"));
        }

        startActivity(i);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Marks the given label as revealed, removes the drawables from its field, makes that label
     * orange and the other two grey, then shows it with the slide-up animation. Views are compared
     * by identity. Any view other than the three labels only gets the visibility change and
     * animation.
     */
    private void showView(final View view) {
        if (view == nameTextView) {
            nameTextView.setTag(1);
            nameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            nameTextView.setTextColor(getResources().getColor(R.color.app_orange_theme));
            emailTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
            phoneTextview.setTextColor(getResources().getColor(R.color.app_grey_theme));
        } else if (view == emailTextView) {
            emailTextView.setTag(1);
            emailEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            nameTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
            emailTextView.setTextColor(getResources().getColor(R.color.app_orange_theme));
            phoneTextview.setTextColor(getResources().getColor(R.color.app_grey_theme));
        } else if (view == phoneTextview) {
            phoneTextview.setTag(1);
            phoneEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            phoneTextview.setTextColor(getResources().getColor(R.color.app_orange_theme));
            nameTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
            emailTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
        }
        view.setVisibility(View.VISIBLE);
        Animation animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideup);
        view.startAnimation(animSlideUp);
    }

    /**
     * Walks every network interface and its addresses and stops at the first non-loopback one, in
     * enumeration order. That address may be IPv4 or IPv6. It is stored in deviceIpaddress and
     * returned. If none is found or an exception is thrown, it returns "" and leaves the field
     * unchanged.
     */
    public String getIPAddress() {
        String ipAddr = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> address = networkInterface.getInetAddresses();
                while (address.hasMoreElements()) {
                    InetAddress inetAddress = address.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ipAddr = inetAddress.getHostAddress();
                        deviceIpaddress = ipAddr;
                        return ipAddr;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.d("exception", ex.toString());
        } catch (Exception e) {
            Log.d("exception", e.toString());
        }
        return ipAddr;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with the apartment-city request code is handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.REQUEST_CODE_SELECTED_APARTMENT_CITY) {
                data.getExtras().getString("showAptOrCity");
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Views are told apart by identity. The next view validates first. A failed check only
        // logs an analytics event, because the validation step already marked the field.
        if (v == actionBarNextTextView) {
            if (checkFieldValidations()) {
                // The token is fetched asynchronously. Because the listener is registered with
                // this activity, it is dropped if the activity stops before the token arrives.
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(UserRegistrationActivity.this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        // The token is stored before it is checked. This ensures
                        // navigateToPhoneVerificationScreen later reads this same value from
                        // preferences.
                        preferences.setDeviceToken(newToken);
                        // Only whether a token arrived is logged, not the token itself.
                        CustomLog.e("newToken : ", newToken != null ? "received" : "null");
                        if (preferences.getDeviceToken() != null && !preferences.getDeviceToken().equals("")) {
                            callCreateUserAPI();
                        } else {
                            Toast.makeText(UserRegistrationActivity.this.mContext, "Error registering with GCM, try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                Analytics.logEvent("reg_personal_details_error");
            }

        } else if (v == actionBarTitleTextView) {

            // The title view carries the back arrow, so tapping it closes the screen with a
            // slide-right exit animation.
            finish();
            overridePendingTransition(0, R.anim.slide_right_activity);
        } else if (v == termsOfServiceTextview) {
            Analytics.logEvent("reg_personal_details_Tos_clicked");

            // Both legal links open AboutUsActivity, and a boolean extra tells it which page to
            // show.
            Intent intent = new Intent(mContext, AboutUsActivity.class);
            intent.putExtra("fromTermsOfService", true);
            startActivity(intent);
        } else if (v == privacyPolicyTextview) {
            Analytics.logEvent("reg_personal_details_privacy_policy_clicked");

            Intent intent = new Intent(mContext, AboutUsActivity.class);
            intent.putExtra("fromPrivatePolicy", true);
            startActivity(intent);
        } else if (v == spinner && selectedApartmentid == -182) {
            // With no apartment or hub saved, the field opens the apartment list to choose one.
            new Navigator(mContext).gotoApartmentList(Boolean.FALSE);
        }
        
    }

    /**
     * Replaces the standard action bar with a custom layout. The title view shows only a back
     * arrow and the next view has no drawables. Both send clicks to onClick.
     */
    public void setActionBar() {

        LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // Inflated without a parent, so the layout's own root width is not applied. The code below
        // widens the params afterwards so the custom view fills the bar.
        actionBarView = inflator.inflate(R.layout.actionbar_with_icon, null);

        actionBarTitleTextView = (TextView) actionBarView.findViewById(R.id.title_textView1);
        actionBarTitleTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_back, 0, 0, 0);
        actionBarNextTextView = (TextView) actionBarView.findViewById(R.id.next_textView2);
        actionBarNextTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        actionBarTitleTextView.setText("");
        actionBarNextTextView.setOnClickListener(this);
        actionBarTitleTextView.setOnClickListener(this);

        actionBar.setCustomView(actionBarView);
        View customView = actionBar.getCustomView();
        ViewGroup.LayoutParams params = customView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        customView.setLayoutParams(params);
    }

}
