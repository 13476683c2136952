/*
 * Collects a seller's block and door number, shows the profile and hub details already held in
 * preferences, and submits the address to the server. onCreate inflates the layout, binds the
 * views, builds a custom action bar and fills the read-only fields, in that order, because setData
 * writes into views that initializeViews looks up. Tapping the OK button runs validation, which
 * stores its outcome in isDataVaild, and only a passing result triggers addAddress. The request's
 * callback either closes this screen and opens BuddySurveyActivity, or shows the server's message
 * and leaves the form open.
 */
package com.dortarel.chefbuddy.ui.activities;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.AddAddressResponse;
import com.dortarel.chefbuddy.mappers.AddAddressMapper;
import com.dortarel.chefbuddy.mappers.UserProfileMapper;

public class BuddyRegistrationActivity extends com.dortarel.chefbuddy.ui.BaseActivity
        implements View.OnClickListener {

    private EditText userArea;
    private EditText userCity;
    private EditText apartmentName;
    private EditText blockNumber;
    private EditText doorNumber;
    private TextView userName;
    private TextView mobileNumber;
    private TextView emailNumber;
    private TextView actionBarTitleTextView;
    private TextView actionBarNextTextView;
    private View actionBarView;
    /**
     * Written by checkFieldValidations and read by onClick; holds the outcome of the latest
     * validation and starts false.
     */
    private boolean isDataVaild = false;

    private TextView nameSaved;
    private Button submitButton;
    private UserProfileMapper mGetUserProfileMapper;

    static {
        // Runs once when the class loads, before any instance inflates views, so vector drawables
        // such as the action bar's nav_logo can be used as compound drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private AddAddressMapper addAddressMapper = new AddAddressMapper();


    /**
     * Wall-clock time in milliseconds, captured just before each address request is sent.
     */
    public long addAddressResponseTime;
    public AddAddressMapper.OnAddAddressListener addAddressListener = new AddAddressMapper.OnAddAddressListener() {
        @Override
        public void onSuccess(AddAddressResponse addAddressResponse) {

            // On success this screen is finished before the survey starts, so back from the survey
            // does not return here. On failure the form stays open for correction, and prefixing
            // with "" turns a null message into the text null.
            if(addAddressResponse.getSuccess()) {
                finish();

                startActivity(new Intent(mContext, BuddySurveyActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }else{
                Toast.makeText(mContext, "" + addAddressResponse.getMessage(), Toast.LENGTH_LONG).show();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }
    };

    private void addAddress(){


        // Without a connection nothing is sent and only a toast is shown, so
        // addAddressResponseTime keeps its previous value.
        if(FoodyBuddyApplication.isConnectedToInterNet()) {

            addAddressResponseTime = System.currentTimeMillis();

            // Door and block come from the form, while hub name, locality, pin code and access
            // token come from preferences. The hub id is read through a fresh Preferences built on
            // the current activity context. Stored apartment data must exist, since getPinCode and
            // getHubId are called on it directly.
            addAddressMapper.addAddress(mContext, preferences.getAccessToken(), doorNumber.getText().toString(), blockNumber.getText().toString(), preferences.getHubName(), preferences.getLocality(), preferences.getApartmentData().getPinCode(), "PRIMARY", "BOTH", 1, "not_filled",""+new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).getApartmentData().getHubId(), addAddressListener);
        }else{
            FoodyBuddyApplication.showInternetConnectionFailedToast();
        }
    }

    /**
     * Checks block number before door number and stops at the first empty one, so only that field
     * gets the error and focus. For example, if both are empty, only blockNumber is marked. The
     * result is both returned and stored in isDataVaild.
     */
    private boolean checkFieldValidations(){

        if(TextUtils.isEmpty(blockNumber.getText().toString())){
            blockNumber.setError("Please fill your block number");
            blockNumber.requestFocus();
            isDataVaild = false;
        }
        else if(TextUtils.isEmpty(doorNumber.getText().toString())){
            doorNumber.setError("Please fill valid door number");
            isDataVaild = false;
            doorNumber.requestFocus();
        }else{
            isDataVaild = true;
        }

        return isDataVaild;
    }

    private void initializeViews() {

        userName = (TextView) findViewById(R.id.name_textView1);
        mobileNumber = (TextView) findViewById(R.id.mobile_number);
        emailNumber = (TextView) findViewById(R.id.email_address);
        nameSaved = (TextView) findViewById(R.id.name_saved);
        userArea = (EditText) findViewById(R.id.area);
        userCity = (EditText) findViewById(R.id.city);
        apartmentName = (EditText) findViewById(R.id.apartment_name);
        blockNumber = (EditText) findViewById(R.id.enter_block_number);
        doorNumber = (EditText) findViewById(R.id.enter_door_number);

        Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);

        userName.setTypeface(boldTypeface);

        submitButton = (Button) findViewById(R.id.ok_button);
        // The activity is the click handler for several views, and onClick tells them apart by
        // view id.
        submitButton.setOnClickListener(this);
    }

    private void setData(){
        mobileNumber.setText(preferences.getPhoneNumber());
        emailNumber.setText(preferences.getUserEmail());
        // Capitalises only the first letter of the stored user name, so "chef" becomes "Hello
        // Chef, Interested in selling?". The name must be non-empty, since substring(0, 1) throws
        // on an empty string.
        userName.setText("Hello " + preferences.getUserName().substring(0, 1).toUpperCase() + preferences.getUserName().substring(1) + ", Interested in selling?");
        // Hub name, locality and city are shown for display only; just block and door number are
        // read back when submitting.
        apartmentName.setText(preferences.getHubName());
        userArea.setText(preferences.getLocality());
        userCity.setText(preferences.getCity());

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.buddy_registration_activity);

        mGetUserProfileMapper = new UserProfileMapper();

        // Views must be bound before setActionBar and setData, which write into them.
        initializeViews();

        setActionBar();

        setData();
    }

    public void setActionBar() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The theme must supply an action bar. getSupportActionBar() returns null otherwise, and
        // the setters below would throw.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // Inflated with no parent; the view takes its place in the bar through setCustomView
        // below.
        actionBarView = inflater.inflate(R.layout.actionbar_with_icon, null);

        actionBarTitleTextView = (TextView) actionBarView.findViewById(R.id.title_textView1);
        actionBarTitleTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_logo, 0, 0, 0);

        actionBarNextTextView = (TextView) actionBarView.findViewById(R.id.next_textView2);

        actionBarTitleTextView.setText("Registration");
        actionBarNextTextView.setVisibility(View.GONE);

        // onClick only acts on ok_button, so a tap on the title passes through the switch without
        // effect.
        actionBarTitleTextView.setOnClickListener(this);

        actionBar.setCustomView(actionBarView);
        // Reads the custom view back from the bar after it is attached and stretches its width to
        // fill the bar.
        View parent = actionBar.getCustomView();
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        parent.setLayoutParams(params);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ok_button:

                // The return value is unused here; the outcome is read through the isDataVaild
                // field this call sets.
                checkFieldValidations();

                if(isDataVaild){
                    addAddress();
                }

                break;
        }
    }

    private void callService() {


    }

}
