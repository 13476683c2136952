/*
 * Collects an apartment or locality lead form, validates it, and on the proceed tap fetches a
 * Firebase instance token before building an ApartmentLead and sending it through
 * AddApartmentLeadMapper. The boolean intent extra "localities" (isLocality) switches the first
 * two fields between apartment name and number of flats and house number and street name, and
 * changes the hints, error texts, title and success message to match. A selected city name stored
 * in preferences, if longer than one character, replaces the city input and is used as the city
 * when none is typed. onCreate must bind the views in initViews before the click listener and the
 * per-field text watchers are attached. A successful response opens a confirmation dialog whose
 * button moves on to city selection and closes this screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.AddAddressResponse;
import com.dortarel.chefbuddy.newmappers.AddApartmentLeadMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentLead;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Acts as its own click listener; setListeners registers it on the proceed button, and onClick
 * dispatches on the view id.
 */
public class AddNewApartmentActivity extends BaseActivity implements View.OnClickListener {

    private EditText apartmentNameEditText;
    private EditText numberOfFlatsEditText, localityEditText, pincodeEditTxet, cityEditTxet;
    private EditText emailIdEditText, userfullNameEditText;
    private TextView cityNameSelectedTV;
    private LinearLayout citySelectedLinearLayout;
    private TextView proceedTextView;
    private TextInputLayout cityName;
    private TextView choosenYourCityTextView;

    private AddApartmentLeadMapper addApartmentLeadMapper;
    private ApartmentLead apartmentLead;
    /**
     * Wrapper layouts that show each field's error text; cityError and cityName are bound to the
     * same R.id.city_name view.
     */
    private TextInputLayout apatError,numError,locError,pinError,cityError,nameError,emailError;
    /**
     * Message of the last failed check; checkAllisFilled sets it to null once every field passes,
     * and only the first two text watchers also write it.
     */
    private String errorString;
    private  TextView labelPersobalDetails;

    /**
     * Filled by getIPAddress with the first non-loopback address found; stays "" when none is
     * found or the lookup throws.
     */
    private String deviceIpaddress = "";
    /**
     * Boxed flag, false unless the launching intent carries a "localities" extra; read by
     * validation, the watchers, lead building and the success dialog.
     */
    private Boolean isLocality = false;

    @Override
    public void onClick(View view) {

        // Only the proceed button is handled; clicks from any other view id fall through the
        // switch and do nothing.
        switch (view.getId()) {

            case R.id.proceed_button:

                if(checkAllisFilled()) {



                    // The token is fetched asynchronously and the listener is scoped to this
                    // activity, so the lead is built and sent only inside the success callback; if
                    // the token task fails nothing is sent and no message is shown.
                    FirebaseInstanceId.getInstance().getInstanceId()
                            .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                                @Override
                                public void onSuccess(InstanceIdResult instanceIdResult) {
                                    String newToken = instanceIdResult.getToken();
                                    CustomLog.e("newToken : ", newToken);
                                    // The token is stored first and then read back from
                                    // preferences, so the send goes ahead only when the stored
                                    // token is non-null and not "".
                                    preferences.setDeviceToken(newToken);
                                    if (preferences.getDeviceToken() != null && !preferences.getDeviceToken().equals("")) {
                                        // Must run before callCreateUserAPI, which sends the
                                        // apartmentLead object this call fills in.
                                        modifyApartmentLeadData();
                                        callCreateUserAPI();
                                    }
                                }
                            });

                }else{
                    Toast.makeText(mContext,"Please make sure you have entered all details", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Checks fields in a fixed order (apartment or house, flats or street, locality, pincode,
     * city, name, email) and stops at the first failure, setting its error, focusing it and
     * returning false. For example, with locality and email both empty only locality is flagged.
     * All seven errors are cleared only when every check passes.
     */
    private Boolean checkAllisFilled() {

        if(TextUtils.isEmpty(apartmentNameEditText.getText().toString())){
            if(isLocality) {
                errorString = "Please fill House Number";
                apatError.setError("Please fill House Number");
            }else{
                errorString = "Please fill Apartment name";
                apatError.setError("Please fill Apartment name");

            }
            apartmentNameEditText.requestFocus();
            return false;

        }else{

            if(TextUtils.isEmpty(numberOfFlatsEditText.getText().toString())){
                if(isLocality){
                    errorString = "Please fill Street Name";
                    numError.setError("Please fill Street Name");

                }else {
                    errorString = "Please fill Number of flats";
                    numError.setError("Please fill Number of flats");
                }
                numberOfFlatsEditText.requestFocus();

                return false;
            }else{

                if(TextUtils.isEmpty(localityEditText.getText().toString())){
                    errorString = "Please fill Locality";
                    locError.setError("Please fill locality");
                    localityEditText.requestFocus();
                    return false;
                }else{

                    if(TextUtils.isEmpty(pincodeEditTxet.getText().toString())){
                        errorString = "Please fill Pincode";
                        pinError.setError("Please fill pincode");
                        pincodeEditTxet.requestFocus();
                        return false;
                    }else{

                        // The city passes if either the typed city is non-empty or the stored
                        // selected city name is longer than one character; with a stored "Pune"
                        // (length 4) an empty city field is accepted.
                        if(TextUtils.isEmpty(cityEditTxet.getText().toString()) && preferences.getSelectedApartmentCityName().length()<=1){
                            errorString = "Please fill City";
                            cityError.setError("Please fill city");

                            cityEditTxet.requestFocus();
                            return false;
                        }else{

                            if(TextUtils.isEmpty(userfullNameEditText.getText().toString())){
                                errorString = "Please fill your Name";
                                nameError.setError("Please fill name");
                                userfullNameEditText.requestFocus();
                                return false;
                            }else{

                                // The email must be non-empty and match Patterns.EMAIL_ADDRESS, so
                                // a partial entry such as "name@" fails here even though its
                                // watcher treats any text as filled.
                                if(TextUtils.isEmpty(emailIdEditText.getText().toString()) || !isValidEmail(emailIdEditText.getText().toString())){
                                    errorString = "Please fill Email";
                                    emailError.setError("Please fill email");
                                    emailIdEditText.requestFocus();
                                    return false;
                                }else{
                                    errorString = null;
                                    apatError.setError(null);
                                    numError.setError(null);
                                    locError.setError(null);
                                    pinError.setError(null);
                                    cityError.setError(null);
                                    nameError.setError(null);
                                    emailError.setError(null);

                                    return true;
                                }
                            }


                        }

                    }
                }

            }
        }

    }

    /**
     * Attaches one watcher per field; only afterTextChanged does work, clearing the layout's error
     * once the field has text and setting an error and refocusing when it becomes empty. The
     * watchers also fire on programmatic setText, such as the city fallback in
     * modifyApartmentLeadData.
     */
    private void checkIfErrorsWhileTyping() {

        apartmentNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Any text at all clears the error here; the content is checked only on submit.
                if (editable.toString().length() > 0) {
                    apatError.setError(null);
                } else {

                    if(isLocality){
                        errorString = "Please fill House Number";
                        apatError.setError("Please fill House Number");
                    }else {
                        errorString = "Please fill Apartment name";
                        apatError.setError("Please fill Apartment name");
                    }
                    apartmentNameEditText.requestFocus();
                }

            }
        });



        numberOfFlatsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    numError.setError(null);
                } else {

                    // Error text follows the form mode, matching the messages checkAllisFilled
                    // uses for this field.
                    if(isLocality){
                        errorString = "Please fill Street Name";
                        numError.setError("Please fill Street Name");
                        numberOfFlatsEditText.requestFocus();
                    }else {
                        errorString = "Please fill Number of flats";
                        numError.setError("Please fill Number of flats");
                        numberOfFlatsEditText.requestFocus();
                    }

                }

            }
        });


        localityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    locError.setError(null);
                } else {
                    // Unlike the first two watchers, the remaining ones set only the layout error
                    // and leave errorString unchanged.
                    locError.setError("Please fill locality name");
                    localityEditText.requestFocus();
                }

            }
        });

        pincodeEditTxet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    pinError.setError(null);
                } else {
                    pinError.setError("Please fill pincode name");
                    pincodeEditTxet.requestFocus();
                }

            }
        });

        cityEditTxet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    cityError.setError(null);
                } else {
                    cityError.setError("Please fill city name");
                    cityEditTxet.requestFocus();
                }

            }
        });


        userfullNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    nameError.setError(null);
                } else {
                    nameError.setError("Please fill your name");
                    userfullNameEditText.requestFocus();
                }

            }
        });

        emailIdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptiness is the only check here; the email format is validated in
                // checkAllisFilled.
                if (editable.toString().length() > 0) {
                    emailError.setError(null);
                } else {
                    emailError.setError("Please fill email");
                    emailIdEditText.requestFocus();
                }

            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must come before initViews so its findViewById calls return views, and
        // initViews must come before setListeners and checkIfErrorsWhileTyping, which use those
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_apartment);
        setUpToolBar();
        // In locality mode initViews runs afterwards and replaces this title with "Locality
        // Details".
        setToolBarTitle("Apartment Details");
        displayBackIconOnToolBar();
        initViews();
        setListeners();
        // Runs the interface scan at startup, filling deviceIpaddress.
        getIPAddress();
        checkIfErrorsWhileTyping();
    }

    private void initViews() {

        // hasExtra guards the read, so a missing "localities" extra keeps isLocality false.
        if(getIntent()!=null){
            if(getIntent().hasExtra("localities")){
                isLocality = getIntent().getBooleanExtra("localities",false);
            }
        }
        // A single ApartmentLead is created per activity instance; each submit overwrites its
        // fields rather than building a new one.
        addApartmentLeadMapper = new AddApartmentLeadMapper(this);
        apartmentLead = new ApartmentLead();

        apartmentNameEditText = (EditText) findViewById(R.id.apartment_name_text);
        numberOfFlatsEditText = (EditText) findViewById(R.id.occupied_flats_text);
        localityEditText = (EditText) findViewById(R.id.locality_name_text);
        pincodeEditTxet = (EditText) findViewById(R.id.pincode_text);
        cityEditTxet = (EditText) findViewById(R.id.city_name_text);
        userfullNameEditText = (EditText) findViewById(R.id.full_name_text);
        emailIdEditText = (EditText) findViewById(R.id.email_id_text);
        cityNameSelectedTV = (TextView) findViewById(R.id.citySelectedTextView);
        labelPersobalDetails =(TextView)findViewById(R.id.labelPersonalDetails);

        citySelectedLinearLayout = (LinearLayout) findViewById(R.id.cityAlreadySelectedLL);

        proceedTextView = (TextView) findViewById(R.id.proceed_button);
        cityName = (TextInputLayout) findViewById(R.id.city_name);
        choosenYourCityTextView = (TextView) findViewById(R.id.cityAlreadySelectedMsg);

        apatError = (TextInputLayout) findViewById(R.id.apartment_name);
        numError = (TextInputLayout)findViewById(R.id.occupied_flats);
        locError = (TextInputLayout)findViewById(R.id.locality_name);
        pinError = (TextInputLayout)findViewById(R.id.pincode);
        cityError = (TextInputLayout)findViewById(R.id.city_name);
        nameError = (TextInputLayout)findViewById(R.id.full_name);
        emailError = (TextInputLayout)findViewById(R.id.email_id);

        // A stored city name longer than one character is shown in the read-only row and the city
        // input is hidden; otherwise, including null, the city input is shown and the row hidden.
        if (preferences.getSelectedApartmentCityName() != null && preferences.getSelectedApartmentCityName().length() > 1) {
            citySelectedLinearLayout.setVisibility(View.VISIBLE);
            cityName.setVisibility(View.GONE);
            cityNameSelectedTV.setText(preferences.getSelectedApartmentCityName());
        } else {
            cityName.setVisibility(View.VISIBLE);
            citySelectedLinearLayout.setVisibility(View.GONE);
        }

        // Locality mode keeps the layout's default input type for the street field, while
        // apartment mode restricts the flats field to numeric input.
        if(isLocality){
            apartmentNameEditText.setHint("House No");
            numberOfFlatsEditText.setHint("Street Name");
            labelPersobalDetails.setText(getResources().getString(R.string.let_you_know_locality));
            setToolBarTitle("Locality Details");
        }else{
            apartmentNameEditText.setHint(getResources().getString(R.string.apartment_name));
            numberOfFlatsEditText.setHint(getResources().getString(R.string.occupied_flats));
            numberOfFlatsEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }


    }

    /**
     * Null yields false; any other value must fully match the platform email pattern.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    private void modifyApartmentLeadData() {

        // Fall back to the already selected city when none was typed
        if (cityEditTxet.getText() == null || cityEditTxet.getText().toString().length() <= 0) {

            // Validation only lets an empty city through when a stored city longer than one
            // character exists, and initViews put that name in cityNameSelectedTV, so this copies
            // it into the field. The copy also triggers the city watcher, which clears cityError.
            cityEditTxet.setText(cityNameSelectedTV.getText());

        }
        // Device id, token and phone come from the application and preferences; the remaining
        // values are read from the form as strings.
        apartmentLead.setDeviceId(FoodyBuddyApplication.getDeviceId(this));
        apartmentLead.setDeviceToken(preferences.getDeviceToken());
        apartmentLead.setUserName(userfullNameEditText.getText().toString());
        apartmentLead.setEmail(emailIdEditText.getText().toString());
        apartmentLead.setPhone(preferences.getPhoneNumber());
        apartmentLead.setApartmentName(apartmentNameEditText.getText().toString());
        apartmentLead.setLocality(localityEditText.getText().toString());

        apartmentLead.setCity(cityEditTxet.getText().toString());
        apartmentLead.setZipcode(pincodeEditTxet.getText().toString());
        // Sent as text; only apartment mode forces numeric input, so in locality mode this holds
        // the street name.
        apartmentLead.setNoOfFlats(numberOfFlatsEditText.getText().toString());
        // Read from the launching intent on each submit and defaults to false when the extra is
        // absent.
        apartmentLead.setOffice(getIntent().getBooleanExtra("isOffice", false));
        // In locality mode the same two field values are sent both as apartment name and number of
        // flats and as house number and street name.
        if(isLocality) {
            apartmentLead.setHouse_number(apartmentNameEditText.getText().toString());
            apartmentLead.setStreet_name(numberOfFlatsEditText.getText().toString());
        }

    }

    private void setListeners() {

        proceedTextView.setOnClickListener(this);
    }

    // Returns the first non-loopback address of the device and stores it in deviceIpaddress
    public String getIPAddress() {

        try {
            // Walks interfaces and their addresses in enumeration order and returns the first
            // non-loopback one in its textual form, which may be an IPv4 or an IPv6 address.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        deviceIpaddress = inetAddress.getHostAddress();
                        return deviceIpaddress;
                    }
                }
            }
        } catch (SocketException ex) {
            // Lookup failures are only logged, and the method falls through to return "".
            Log.d("exception", ex.toString());
        } catch (Exception exc) {
            Log.d("exception", exc.toString());
        }
        return "";
    }


    private void callCreateUserAPI() {
        // Without a connection only a toast is shown and nothing is queued; the user has to tap
        // proceed again, which fetches the token and rebuilds the lead once more.
        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            addApartmentLeadMapper.addApartmentLead(apartmentLead, createApartmentLeadListener);
        } else {
            FoodyBuddyApplication.showInternetConnectionFailedToast();

        }
    }

    /**
     * Only success responses reach this listener; when getSuccess is false nothing is shown and
     * the user stays on the form.
     */
    private AddApartmentLeadMapper.OnAddApartmentLeadListener createApartmentLeadListener = new AddApartmentLeadMapper.OnAddApartmentLeadListener() {
        @Override
        public void onSuccess(AddAddressResponse addAddressResponse) {

            // Only a response flagged as successful opens the confirmation dialog.
            if(addAddressResponse.getSuccess()){
                showLeadeAddedSuccessfully();

            }

        }
    };

    public void showLeadeAddedSuccessfully(){

        // Touches outside do not dismiss the dialog, and the key listener below swallows the back
        // key as well, so the OK button is the only way out.
        final Dialog d = new Dialog(mContext);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setCanceledOnTouchOutside(false);
            d.setContentView(R.layout.cancel_order);

        // Consume every key event so the dialog can only be closed with its button
        d.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });

            // Copying the current window attributes first means only the width and height change:
            // full screen width, height fitted to content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = d.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            // Reuses the cancel_order layout, replacing its message and button text for this
            // confirmation.
            final TextView textView = (TextView) d.findViewById(R.id.np);
            if(isLocality){
                textView.setText(getString(R.string.locality_lead_success));
            }else{
                textView.setText(getString(R.string.apartment_lead_success));
            }



            TextView call = (TextView) d.findViewById(R.id.call_textView1);
            call.setText("OK");
            // Showing before attaching the click listener is fine because taps are delivered on
            // the main thread only after this method returns.
            d.show();
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d.dismiss();
                    // Goes to the city list with "BOTH" and false, then finish removes this form
                    // from the back stack so it cannot be returned to.
                    navigator.gotoSelectCityList("BOTH",false);
                    finish();
                }
            });




    }
}
