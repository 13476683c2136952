/*
 * Collects a delivery address for the user, submits it to the server, and opens ThankYouActivity
 * on success. onCreate reads an optional "profile" parcel, then fills the form with a greeting and
 * with values taken from the stored apartment data, then builds a custom action bar whose title
 * closes the screen. Pressing submit runs validateFields and then addAddress, which stores the
 * start time in addAddressResponseTime and hands the fields to AddAddressMapper. The listener
 * turns that start time into an elapsed time, logs it, and either moves on or shows the server's
 * message. initializeViews relies on preferences, which BaseActivity.onCreate creates before it
 * runs.
 */
package com.dortarel.chefbuddy.ui;

import androidx.appcompat.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.AddAddressResponse;
import com.dortarel.chefbuddy.gson.BasicInfoData;
import com.dortarel.chefbuddy.mappers.AddAddressMapper;
import com.dortarel.chefbuddy.mappers.AddAddressMapper.OnAddAddressListener;

import java.util.HashMap;

public class AddressVerificationActivity extends BaseActivity implements OnClickListener {

	static {
		// Lets AppCompat load vector drawables from resources on older platforms; this runs once,
		// when the class is loaded.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	private Button submitButton;
	private EditText flatNumber, apartmentName, streetDetails, cityName, pinCode;
	private BasicInfoData basicInfoData;
	private TextView helloUserTextView, userDetailsTextview;
	/**
	 * Holds the request start time in milliseconds until the response arrives, then is overwritten
	 * with the elapsed duration, e.g. a start of 10000 and a response at 12500 leave 2500.
	 */
	public long addAddressResponseTime;
	private View actionBarView;
	private TextView actionBarTitleTextView;
	private ImageView popUpMenuImageView;

	public OnAddAddressListener addAddressListener = new OnAddAddressListener() {

		@Override
		public void onSuccess(AddAddressResponse result) {
			// Relies on addAddress having stored the start time just before the request;
			// subtracting gives the round-trip time in milliseconds.
			addAddressResponseTime = System.currentTimeMillis() - addAddressResponseTime;
			HashMap<String, String> map = new HashMap<String, String>();
			// Logged in seconds as text, e.g. 2500 ms becomes "2.5".
			map.put("Time in seconds", "" + (float) (Double.valueOf(addAddressResponseTime) / 1000.0F));
			Analytics.logEvent("Add address Response Time",map);
			if (result.getSuccess()) {
				// The form is finished before the thank-you screen starts, so going back from that
				// screen does not return to the form.
				finish();
				Intent thankYouIntent = new Intent(mContext, ThankYouActivity.class);
				startActivity(thankYouIntent);
			} else {
				// The "" prefix turns a null message into the text "null" instead of throwing.
				Toast.makeText(mContext, "" + result.getMessage(), Toast.LENGTH_LONG).show();
			}
		}

	};
	private AddAddressMapper addAddressMapper = new AddAddressMapper();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_verification);

		// The extra is optional; without it basicInfoData stays null and the greeting and details
		// views keep their layout text.
		if (getIntent().hasExtra("profile")) {
			basicInfoData = getIntent().getParcelableExtra("profile");
		}

		// Must run after the profile is read, because it fills the greeting from basicInfoData.
		initializeViews();
		setActionBar();
	}

	private void setActionBar() {
		LayoutInflater layoutInflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(false);
		actionbar.setDisplayShowCustomEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);

		actionBarView = layoutInflator.inflate(R.layout.actionbar_dashboard, null);
		popUpMenuImageView = (ImageView) actionBarView.findViewById(R.id.popup_menu_imageView1);
		popUpMenuImageView.setVisibility(View.GONE);
		actionBarTitleTextView = (TextView) actionBarView.findViewById(R.id.actionbar_title_textView1);
		actionBarTitleTextView.setText("Registration ");
		actionBarTitleTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_logo, 0, 0, 0);
		// Tapping the title is handled in onClick, which closes the screen.
		actionBarTitleTextView.setOnClickListener(this);
		actionbar.setCustomView(actionBarView);

		// Reads the custom view back once it is attached and widens it to the full width of the
		// bar.
		View v = actionbar.getCustomView();
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		v.setLayoutParams(params);
	}

	private void initializeViews() {
		submitButton = (Button) findViewById(R.id.submit_button);
		helloUserTextView = (TextView) findViewById(R.id.hello_user_textview);
		userDetailsTextview = (TextView) findViewById(R.id.user_details_textview);
		flatNumber = (EditText) findViewById(R.id.flat_no_edittext);
		apartmentName = (EditText) findViewById(R.id.apartment_name_edittext);
		streetDetails = (EditText) findViewById(R.id.street_details_edittext);
		cityName = (EditText) findViewById(R.id.city_name_edittext);
		pinCode = (EditText) findViewById(R.id.pin_code_edittext);

		if (basicInfoData != null) {
			helloUserTextView.setText("Hello " + basicInfoData.getName() + ",");
			userDetailsTextview.setText(
					basicInfoData.getName() + "\n" + basicInfoData.getPhone() + "\n" + basicInfoData.getEmailId());
		}

		// Prefills three fields from the stored apartment data: hub name into the street field,
		// locality into the city field, and city and pin code joined by a space into the pin
		// field; the apartment data must be non-null here.
		streetDetails.setText("" + preferences.getApartmentData().getHubName());
		cityName.setText("" + preferences.getApartmentData().getLocality());
		pinCode.setText(preferences.getApartmentData().getCity() + " " + preferences.getApartmentData().getPinCode());

		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Identity checks tell apart the two views that share this listener.
		if (v == actionBarTitleTextView) {
			finish();
		} else if (v == submitButton) {
			// The request is sent only when every field is non-empty.
			if (validateFields()) {
				addAddress();
			}
		}

	}

	private void addAddress() {
		// When offline, no request is made and the timer is not started; a toast is shown instead.
		if (FoodyBuddyApplication.isConnectedToInterNet()) {
			// Captured immediately before the call so the listener can compute the duration.
			addAddressResponseTime = System.currentTimeMillis();
			// The fixed arguments "PRIMARY", "BOTH", 1 and "not_filled" are passed as they are;
			// the hub id comes from the current activity's stored apartment data and is made a
			// string by appending "".
			addAddressMapper.addAddress(mContext, preferences.getAccessToken(), apartmentName.getText().toString(),
					flatNumber.getText().toString(), streetDetails.getText().toString(),
					cityName.getText().toString(), pinCode.getText().toString(), "PRIMARY", "BOTH", 1, "not_filled",
					new Preferences(FoodyBuddyApplication.getCurrentActivityContext()).getApartmentData().getHubId()
							+ "",
					addAddressListener);

		} else {
			FoodyBuddyApplication.showInternetConnectionFailedToast();
		}
	}

	/**
	 * Checks the fields top to bottom and stops at the first empty one, marking it with an error
	 * and focusing it. For example, a filled flat number with an empty apartment name returns
	 * false with an error on the apartment name only. Text made only of spaces counts as filled.
	 */
	private boolean validateFields() {
		if (TextUtils.isEmpty(flatNumber.getText().toString())) {
			flatNumber.setError("Please enter flat number");
			flatNumber.requestFocus();
			return false;
		} else if (TextUtils.isEmpty(apartmentName.getText().toString())) {
			apartmentName.setError("Please fill apartment name");
			apartmentName.requestFocus();
			return false;
		} else if (TextUtils.isEmpty(streetDetails.getText().toString())) {
			streetDetails.setError("Please fill street details");
			streetDetails.requestFocus();
			return false;
		} else if (TextUtils.isEmpty(cityName.getText().toString())) {
			cityName.setError("Please fill city name");
			cityName.requestFocus();
			return false;
		} else if (TextUtils.isEmpty(pinCode.getText().toString())) {
			pinCode.setError("Please enter pin code");
			pinCode.requestFocus();
			return false;
		}
		return true;
	}

}
