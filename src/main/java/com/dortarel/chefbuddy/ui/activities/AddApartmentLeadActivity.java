/*
 * Collects an apartment lead through a five-field form (name, locality, city, pincode, number of
 * flats). When the action bar's next label is tapped and every field passes validation, it copies
 * the text into an ApartmentLead and hands it to Navigator. Each field has a label TextView whose
 * tag starts at 0. The first touch on a field, or Enter in the field before it, passes that label
 * to showView, which sets the tag to 1, reveals and animates the label, and colours it orange
 * while greying the other four; later touches or Enter presses only redo that colouring. The
 * action bar is a custom inflated view whose title label closes the screen, and on creation the
 * first non-loopback network address is stored in deviceIpaddress.
 */
package com.dortarel.chefbuddy.ui.activities;

import androidx.appcompat.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentLead;
import com.dortarel.chefbuddy.ui.BaseActivity;
import com.dortarel.chefbuddy.utils.Navigator;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.regex.Pattern;

/**
 * Implements OnClickListener itself so setActionBar can register this activity on both action bar
 * labels; onClick tells the two apart by reference.
 */
public class AddApartmentLeadActivity extends BaseActivity implements OnClickListener {

    public static boolean fromUserRegistration = false;
    /**
     * Holds the last result of getIPAddress; it stays empty when no non-loopback address is found
     * or the lookup throws.
     */
    private String deviceIpaddress = "";
    private int selectedApartmentid = -182;
    /**
     * Created once in initializeViews, refilled by getApartmentLeadData on each successful next
     * tap, and then passed to Navigator.
     */
    private ApartmentLead apartmentLead;
    private TextView actionBarNextTextView;
    private TextView actionBarTitleTextView;
    private View actionBarView;
    private TextView apartmentNameTextView;
    private TextView localityTextView;
    private TextView cityTextview;
    private TextView pinCodeTextView;
    private TextView noOfFlatsTextView;
    private ImageView userImageview;
    private EditText apartmentNameEditText;
    private EditText localityEditText;
    private EditText cityEditText;
    private EditText pincodeEditText;
    private EditText noOfFlatsEditText;

    static {
        // Runs once when the class loads, before any instance inflates a layout, so vector
        // drawables referenced from resources can load through the compat path.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The five touch handlers share one pattern and act only on ACTION_UP. While the field's label
     * tag is still 0, the hint is cleared and showView reveals the label; once the tag is 1, only
     * the highlight colours are redone. Example: the first tap on the name field slides its label
     * in, and a second tap just colours it orange and the other four grey.
     */
    private OnTouchListener apartmentNameOntouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The tag holds the Integer 0 or 1, so toString gives "0" or "1"; this relies on
                // initializeViews having set every tag before any touch arrives.
                if (apartmentNameTextView.getTag()
                        .toString().equals("0")) {
                    apartmentNameEditText.setHint("");
                    showView(apartmentNameTextView);
                } else {
                    apartmentNameTextView.setTextColor(getResources()
                            .getColor(R.color.app_orange_theme));
                    localityTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    cityTextview.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    pinCodeTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    noOfFlatsTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                }
            }
            // Returning false lets the EditText still handle the touch itself, so focus, cursor
            // placement and the keyboard behave as usual.
            return false;
        }
    };

    /**
     * Same pattern as the name handler, applied to the locality label.
     */
    private OnTouchListener localityOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (localityTextView.getTag()
                        .toString().equals("0")) {
                    localityEditText.setHint("");
                    showView(localityTextView);
                } else {
                    apartmentNameTextView.setTextColor(getResources()
                            .getColor(R.color.app_grey_theme));
                    localityTextView.setTextColor(getResources().getColor(R.color.app_orange_theme));
                    cityTextview.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    pinCodeTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    noOfFlatsTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                }
            }
            return false;
        }
    };

    /**
     * Same pattern, applied to the city label.
     */
    private OnTouchListener cityTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (cityTextview.getTag()
                        .toString().equals("0")) {
                    cityEditText.setHint("");
                    showView(cityTextview);
                } else {
                    apartmentNameTextView.setTextColor(getResources()
                            .getColor(R.color.app_grey_theme));
                    localityTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    cityTextview.setTextColor(getResources().getColor(R.color.app_orange_theme));
                    pinCodeTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    noOfFlatsTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                }
            }
            return false;
        }
    };

    /**
     * Same pattern, applied to the number-of-flats label.
     */
    private OnTouchListener noOfFlatsTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (noOfFlatsTextView.getTag()
                        .toString().equals("0")) {
                    noOfFlatsEditText.setHint("");
                    showView(noOfFlatsTextView);
                } else {
                    apartmentNameTextView.setTextColor(getResources()
                            .getColor(R.color.app_grey_theme));
                    localityTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    cityTextview.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    pinCodeTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    noOfFlatsTextView.setTextColor(getResources().getColor(R.color.app_orange_theme));
                }
            }
            return false;
        }
    };

    /**
     * Same pattern, applied to the pincode label.
     */
    private OnTouchListener pincodeTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (pinCodeTextView.getTag()
                        .toString().equals("0")) {
                    pincodeEditText.setHint("");
                    showView(pinCodeTextView);
                } else {
                    apartmentNameTextView.setTextColor(getResources()
                            .getColor(R.color.app_grey_theme));
                    localityTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    cityTextview.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    pinCodeTextView.setTextColor(getResources().getColor(R.color.app_orange_theme));
                    noOfFlatsTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                }
            }
            return false;
        }
    };

    /**
     * The key handlers chain the form: pressing Enter in one field reveals or highlights the label
     * of the next one, here from name to locality. Only ACTION_DOWN with KEYCODE_ENTER is handled,
     * so the key-up of Enter and all other keys fall through.
     */
    private OnKeyListener nameEditextKeyListener = new OnKeyListener() {


        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (localityTextView.getTag()
                        .toString().equals("0")) {
                    localityEditText.setHint("");
                    showView(localityTextView);
                } else {
                    apartmentNameTextView.setTextColor(getResources()
                            .getColor(R.color.app_grey_theme));
                    localityTextView.setTextColor(getResources().getColor(R.color.app_orange_theme));
                    cityTextview.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    pinCodeTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    noOfFlatsTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                }
                // Consuming the Enter key-down stops the EditText's default handling of it; any
                // other key returns false and reaches the field normally.
                return true;
            }
            return false;
        }
    };


    /**
     * Enter in the locality field moves the highlight to the city label.
     */
    private OnKeyListener localityEditextKeyListener = new OnKeyListener() {


        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (cityTextview.getTag()
                        .toString().equals("0")) {
                    cityEditText.setHint("");
                    // Puts the cursor in the city field after any text already there; with five
                    // characters typed, the selection goes to position 5.
                    cityEditText.setSelection(cityEditText.getText().toString().length());
                    showView(cityTextview);
                } else {
                    apartmentNameTextView.setTextColor(getResources()
                            .getColor(R.color.app_grey_theme));
                    localityTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    cityTextview.setTextColor(getResources().getColor(R.color.app_orange_theme));
                    pinCodeTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    noOfFlatsTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                }
                return true;
            }
            return false;
        }
    };


    /**
     * Enter in the city field moves the highlight to the pincode label.
     */
    private OnKeyListener cityEditextKeyListener = new OnKeyListener() {


        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (pinCodeTextView.getTag()
                        .toString().equals("0")) {
                    pincodeEditText.setHint("");
                    pincodeEditText.setSelection(pincodeEditText.getText().toString().length());
                    showView(pinCodeTextView);
                } else {
                    apartmentNameTextView.setTextColor(getResources()
                            .getColor(R.color.app_grey_theme));
                    localityTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    cityTextview.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    pinCodeTextView.setTextColor(getResources().getColor(R.color.app_orange_theme));
                    noOfFlatsTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Enter in the pincode field moves the highlight to the number-of-flats label, which ends the
     * chain; that last field gets only a touch handler.
     */
    private OnKeyListener pincodetKeyListener = new OnKeyListener() {


        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (noOfFlatsTextView.getTag()
                        .toString().equals("0")) {
                    noOfFlatsEditText.setHint("");
                    noOfFlatsEditText.setSelection(noOfFlatsEditText.getText().toString().length());
                    showView(noOfFlatsTextView);
                } else {
                    apartmentNameTextView.setTextColor(getResources()
                            .getColor(R.color.app_grey_theme));
                    localityTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    cityTextview.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    pinCodeTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
                    noOfFlatsTextView.setTextColor(getResources().getColor(R.color.app_orange_theme));
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Checks the fields in screen order and stops at the first failure, setting an error on that
     * field and focusing it, so at most one error appears per call. Example: with the name filled
     * and both locality and city empty, only the locality error shows and the result is false. The
     * result is true only when all five fields are non-empty and the pincode is at least six
     * characters long.
     */
    private boolean checkFieldValidations() {
        boolean status = false;
        String apartmentName = apartmentNameEditText.getText().toString();
        String locality = localityEditText.getText().toString();
        String city = cityEditText.getText().toString();
        String ppincode = pincodeEditText.getText().toString();
        String noOfFlats = noOfFlatsEditText.getText().toString();

        if (TextUtils.isEmpty(apartmentName)) {
            apartmentNameEditText.setError("Please fill your apartment name");
            apartmentNameEditText.requestFocus();
        } else if (TextUtils.isEmpty(locality)) {
            localityEditText.setError("Please fill your locality");
            localityEditText.requestFocus();
        } else if (TextUtils.isEmpty(city)) {
            cityEditText.setError("Please fill your city");
            cityEditText.requestFocus();
        } else if (TextUtils.isEmpty(ppincode)) {
            pincodeEditText.setError("Please fill your pincode");
            pincodeEditText.requestFocus();
        } else if (pincodeEditText.getText().toString().length() < 6) {
            pincodeEditText.setError("Invalid pincode");
            pincodeEditText.requestFocus();
        } else if (TextUtils.isEmpty(noOfFlats)) {
            noOfFlatsEditText.setError("Please fill no of flats in your apartment");
            noOfFlatsEditText.requestFocus();
        } else {
            status = true;
        }
        return status;

    }


    /**
     * True only when the whole sequence is an optional single leading plus followed by one or more
     * digits. For example, "+123" and "123" match, while "12-34", "+" and an empty sequence do
     * not.
     */
    public static final boolean isValidPhone(CharSequence target) {
        return Pattern.compile("[+]?\\d+").matcher(target).matches();
    }

    /**
     * Copies the current field text into apartmentLead, so it belongs after checkFieldValidations
     * has passed. The office flag comes from the launching intent's "isOffice" extra and is false
     * when that extra is absent.
     */
    private void getApartmentLeadData() {
        apartmentLead.setApartmentName(apartmentNameEditText.getText().toString());
        apartmentLead.setLocality(localityEditText.getText().toString());
        apartmentLead.setCity(cityEditText.getText().toString());
        apartmentLead.setZipcode(pincodeEditText.getText().toString());
        apartmentLead.setNoOfFlats(noOfFlatsEditText.getText().toString());
        apartmentLead.setOffice(getIntent().getBooleanExtra("isOffice", false));
    }

    /**
     * Binds the form views and wires their listeners. It has to run after setContentView, because
     * every lookup uses findViewById on that layout.
     */
    private void initializeViews() {
        apartmentLead = new ApartmentLead();
        apartmentNameTextView = (TextView) findViewById(R.id.apartment_name_textView1);
        localityTextView = (TextView) findViewById(R.id.apartment_locality_textView1);
        cityTextview = (TextView) findViewById(R.id.apartment_city_textView3);
        pinCodeTextView = (TextView) findViewById(R.id.apartment_pincode_textView3);
        noOfFlatsTextView = (TextView) findViewById(R.id.apartment_no_of_flats_textView3);
        apartmentNameEditText = (EditText) findViewById(R.id.apartment_name_editText1);
        localityEditText = (EditText) findViewById(R.id.apartment_locality_EditText02);
        cityEditText = (EditText) findViewById(R.id.apartment_city_editText1);
        pincodeEditText = (EditText) findViewById(R.id.apartment_pincode_edittext);
        noOfFlatsEditText = (EditText) findViewById(R.id.apartment_no_of_flats_edittext);
        userImageview = (ImageView) findViewById(R.id.user_icon_imageView1);
        userImageview.setImageResource(R.drawable.foody_profile_icon);
        apartmentNameEditText.setOnTouchListener(apartmentNameOntouchListener);
        localityEditText.setOnTouchListener(localityOnTouchListener);
        cityEditText.setOnTouchListener(cityTouchListener);
        pincodeEditText.setOnTouchListener(pincodeTouchListener);
        noOfFlatsEditText.setOnTouchListener(noOfFlatsTouchListener);
        apartmentNameEditText.setOnKeyListener(nameEditextKeyListener);
        localityEditText.setOnKeyListener(localityEditextKeyListener);
        cityEditText.setOnKeyListener(cityEditextKeyListener);
        // Every label starts hidden-state at tag 0 before the user can touch a field, which the
        // listeners' tag checks depend on.
        pincodeEditText.setOnKeyListener(pincodetKeyListener);
        // Tag 0: the label has not been revealed yet; showView sets it to 1
        apartmentNameTextView.setTag(0);
        localityTextView.setTag(0);
        cityTextview.setTag(0);
        pinCodeTextView.setTag(0);
        noOfFlatsTextView.setTag(0);
        getIPAddress();
    }

    /**
     * Reveals one label and makes it the only orange one among the five. Setting its tag to 1
     * sends later touches and Enter presses for that field down the recolour-only branch, so
     * through the listeners the slide-up animation plays once per label. The matching EditText
     * loses its compound drawables at the same moment.
     */
    private void showView(View v) {
        if (v == apartmentNameTextView) {
            apartmentNameTextView.setTag(1);
            apartmentNameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            apartmentNameTextView.setTextColor(getResources()
                    .getColor(R.color.app_orange_theme));
            localityTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
            cityTextview.setTextColor(getResources().getColor(R.color.app_grey_theme));
            pinCodeTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
            noOfFlatsTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
        } else if (v == localityTextView) {
            localityTextView.setTag(1);
            localityEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            apartmentNameTextView.setTextColor(getResources()
                    .getColor(R.color.app_grey_theme));
            localityTextView.setTextColor(getResources().getColor(R.color.app_orange_theme));
            cityTextview.setTextColor(getResources().getColor(R.color.app_grey_theme));
            pinCodeTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
            noOfFlatsTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));

        } else if (v == cityTextview) {
            cityTextview.setTag(1);
            cityEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            cityTextview.setTextColor(getResources().getColor(R.color.app_orange_theme));
            apartmentNameTextView.setTextColor(getResources()
                    .getColor(R.color.app_grey_theme));
            localityTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
            pinCodeTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
            noOfFlatsTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));

        } else if (v == pinCodeTextView) {
            pinCodeTextView.setTag(1);
            pincodeEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            apartmentNameTextView.setTextColor(getResources()
                    .getColor(R.color.app_grey_theme));
            localityTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
            cityTextview.setTextColor(getResources().getColor(R.color.app_grey_theme));
            pinCodeTextView.setTextColor(getResources().getColor(R.color.app_orange_theme));
            noOfFlatsTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));

        } else if (v == noOfFlatsTextView) {
            noOfFlatsTextView.setTag(1);
            noOfFlatsEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            cityTextview.setTextColor(getResources().getColor(R.color.app_grey_theme));
            apartmentNameTextView.setTextColor(getResources()
                    .getColor(R.color.app_grey_theme));
            localityTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
            pinCodeTextView.setTextColor(getResources().getColor(R.color.app_grey_theme));
            noOfFlatsTextView.setTextColor(getResources().getColor(R.color.app_orange_theme));

        }
        // This runs for any view passed in; a view that is not one of the five labels gets no
        // recolouring but is still made visible and animated.
        v.setVisibility(View.VISIBLE);
        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slideup));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initializeViews looks up its views. setActionBar then
        // creates the next and title labels and registers this activity as their click listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_apartment_lead);
        initializeViews();
        setActionBar();

        getIPAddress();

    }


    /**
     * @return device IP address
     */
    public String getIPAddress() {
        // Walks the network interfaces and returns the first address that is not loopback, which
        // may be IPv4 or IPv6, and also stores it in deviceIpaddress. When none is found or the
        // lookup throws, it returns an empty string and leaves the field unchanged; the error is
        // only logged.
        try {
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
            Log.d("exception", ex.toString());
        } catch (Exception e) {
            Log.d("exception", e.toString());
        }
        return "";
    }


    @Override
    public void onClick(View view) {
        // Views are matched by reference against the labels created in setActionBar. For next, a
        // failed check leaves the screen as it is, with the field error already shown by
        // checkFieldValidations.
        if (view == actionBarNextTextView) {
            if (checkFieldValidations()) {
                getApartmentLeadData();
                Navigator navigator = new Navigator(this);
                navigator.gotoUserLeadRegistration(apartmentLead);
            }
        } else if (view == actionBarTitleTextView) {
            // Closing plays no enter animation (0) and uses slide_right_activity as the exit
            // animation.
            finish();
            overridePendingTransition(0, R.anim.slide_right_activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FoodyBuddyApplication.isUserTokenAvailable()) {
        }
    }

    /**
     * Replaces the default action bar title and home icon with a custom view holding a title label
     * and a next label, and both report their clicks to onClick.
     */
    public void setActionBar() {
        LayoutInflater inflator = (LayoutInflater) AddApartmentLeadActivity.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayHomeAsUpEnabled(false);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
        actionBarView = inflator.inflate(R.layout.actionbar_with_icon, null);
        actionBarTitleTextView = (TextView) actionBarView
                .findViewById(R.id.title_textView1);
        actionBarTitleTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_logo, 0, 0, 0);
        actionBarNextTextView = (TextView) actionBarView
                .findViewById(R.id.next_textView2);
        // The next label shows as text only, with its compound drawables removed.
        actionBarNextTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        actionBarTitleTextView.setText("Profile");
        actionBarNextTextView.setOnClickListener(this);
        actionBarTitleTextView.setOnClickListener(this);
        actionbar.setCustomView(actionBarView);
        // The view was inflated with a null root, so it has no layout params until setCustomView
        // attaches it. Setting the width to MATCH_PARENT afterwards makes the custom bar span the
        // full width.
        View parent = actionbar.getCustomView();
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        parent.setLayoutParams(params);
    }

}
