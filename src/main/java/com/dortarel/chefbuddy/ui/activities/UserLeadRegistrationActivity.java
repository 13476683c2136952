/*
 * Collects a name, email and phone number for a lead tied to an apartment or office passed in
 * through the launching intent, and submits it through AddApartmentLeadMapper. Touch and Enter-key
 * listeners on the three fields move the orange highlight between their labels; each label's tag
 * starts at 0, and the first time a field is reached showView sets the tag to 1 and slides the
 * label in. Tapping the action bar's next view validates the fields, refreshes the Firebase token
 * into preferences, copies the fields onto apartmentLead and sends it. A successful response opens
 * a dialog whose OK button returns to the dashboard.
 */
package com.dortarel.chefbuddy.ui.activities;

import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ApartmentListSpinnerAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.AddAddressResponse;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.newmappers.AddApartmentLeadMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentLead;
import com.dortarel.chefbuddy.ui.DashBoardActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

public class UserLeadRegistrationActivity extends com.dortarel.chefbuddy.ui.BaseActivity implements
		View.OnClickListener {
	private ImageView userImageview;
	private TextView nameTextView, emailTextView, phoneTextview;
	private TextView actionBarNextTextView, actionBarTitleTextView;
	private View actionBarView;
	private EditText phoneEditText, nameEditText, emailEditText;
	private LinearLayout hubLayout;
	private Context ctx;
	private Spinner spinner;
	private AddApartmentLeadMapper addApartmentLeadMapper;
	private ApartmentLead apartmentLead;
	private ApartmentListSpinnerAdapter apartmentListAdapter;
	
	/**
	 * On finger lift, a field whose label tag is still 0 clears its hint and reveals the label
	 * through showView; later touches only recolor the three labels. Returning false leaves the
	 * touch to the EditText, so focus and cursor placement still happen.
	 */
	public View.OnTouchListener nameOntouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				if (nameTextView.getTag().toString().equals("0")) {
					nameEditText.setHint("");
					showView(nameTextView);
				} else {
					nameTextView.setTextColor(getResources().getColor(
							R.color.app_orange_theme));
					emailTextView.setTextColor(getResources().getColor(
							R.color.app_grey_theme));
					phoneTextview.setTextColor(getResources().getColor(
							R.color.app_grey_theme));
				}
			}
			return false;
		}
	};
	/**
	 * Same pattern as the name listener, with the email label as the one highlighted in orange.
	 */
	public View.OnTouchListener emailOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				if (emailTextView.getTag().toString().equals("0")) {
					emailEditText.setHint("");
					showView(emailTextView);

				} else {
					nameTextView.setTextColor(getResources().getColor(
							R.color.app_grey_theme));
					emailTextView.setTextColor(getResources().getColor(
							R.color.app_orange_theme));
					phoneTextview.setTextColor(getResources().getColor(
							R.color.app_grey_theme));
				}
			}
			return false;
		}
	};
	/**
	 * Same pattern as the name listener, with the phone label as the one highlighted in orange.
	 */
	public View.OnTouchListener phoneTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				if (phoneTextview.getTag().toString().equals("0")) {
					phoneEditText.setHint("");
					showView(phoneTextview);

				} else {
					nameTextView.setTextColor(getResources().getColor(
							R.color.app_grey_theme));
					emailTextView.setTextColor(getResources().getColor(
							R.color.app_grey_theme));
					phoneTextview.setTextColor(getResources().getColor(
							R.color.app_orange_theme));
				}
			}
			return false;
		}
	};

	/**
	 * Enter in the name field moves the highlight to the email label, revealing it on the first
	 * visit. Only the ACTION_DOWN of Enter is consumed; the matching ACTION_UP and every other key
	 * return false and pass through.
	 */
	public View.OnKeyListener nameEditextKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& keyCode == KeyEvent.KEYCODE_ENTER) {
				if (emailTextView.getTag().toString().equals("0")) {
					emailEditText.setHint("");
					showView(emailTextView);
				} else {
					nameTextView.setTextColor(getResources().getColor(
							R.color.app_grey_theme));
					emailTextView.setTextColor(getResources().getColor(
							R.color.app_orange_theme));
					phoneTextview.setTextColor(getResources().getColor(
							R.color.app_grey_theme));
				}
				return true;
			}
			return false;
		}
	};

	/**
	 * Enter in the email field moves the highlight to the phone label and puts the phone cursor
	 * after its existing text, so a prefilled number is extended rather than split.
	 */
	public View.OnKeyListener emailEditextKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& keyCode == KeyEvent.KEYCODE_ENTER) {
				if (phoneTextview.getTag().toString().equals("0")) {
					phoneEditText.setHint("");
					phoneEditText.setSelection(phoneEditText.getText()
							.toString().length());
					showView(phoneTextview);
				} else {
					nameTextView.setTextColor(getResources().getColor(
							R.color.app_grey_theme));
					emailTextView.setTextColor(getResources().getColor(
							R.color.app_grey_theme));
					phoneTextview.setTextColor(getResources().getColor(
							R.color.app_orange_theme));
				}
				return true;
			}
			return false;
		}
	};
	/**
	 * Filled by getIPAddress with the first non-loopback address found; stays empty when none is
	 * found or the lookup throws.
	 */
	private String deviceIpaddress = "";
	private List<ApartmentListData> apartmentListDataList = new ArrayList<>();
	/**
	 * Lets the spinner's first onItemSelected call take entry 0 of the list instead of reading the
	 * current selection.
	 */
	private boolean isFirstTime = true;
	/**
	 * Starting value, kept until the spinner listener assigns a hub id from apartmentListDataList.
	 */
	private int selectedApartmentid = -182;

	static {
		// Runs once when the class loads, so AppCompat can inflate vector drawables from resources
		// before any instance builds its views.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	/**
	 * Sends apartmentLead with createApartmentLeadListener only when the device is connected;
	 * otherwise a toast is shown and nothing is sent. The user fields must already be copied on by
	 * modifyApartmentLeadData.
	 */
	private void callCreateUserAPI() {
		if (FoodyBuddyApplication.isConnectedToInterNet()) {
			addApartmentLeadMapper.addApartmentLead(apartmentLead,
					createApartmentLeadListener);
		}
		else {
			FoodyBuddyApplication.showInternetConnectionFailedToast();
		}
	}

	private boolean checkFieldValidations() {
		if (TextUtils.isEmpty(nameEditText.getText().toString())) {
			nameEditText.setError("Please fill your name");
			nameEditText.requestFocus();
			return false;
		} else if (nameEditText.getText().toString().length() > 20) {
			nameEditText.setError("Name can not be more than 20 characters");
			nameEditText.requestFocus();
			return false;
		} else if (TextUtils.isEmpty(emailEditText.getText().toString())
				|| !isValidEmail(emailEditText.getText().toString())) {
			emailEditText.setError("Please fill valid emailId");
			emailEditText.requestFocus();
			return false;

		}
		else if (TextUtils.isEmpty(phoneEditText.getText().toString())
				|| phoneEditText.getText().toString().length()<10) {
			phoneEditText.setError("Please fill valid phone number");
			phoneEditText.requestFocus();
			return false;

		}

		return true;

	}

	/**
	 * Creates the mapper and a fresh lead, binds the views and attaches the listeners. It must run
	 * before any click, because onClick relies on these fields.
	 */
	private void initializeViews() {
		addApartmentLeadMapper =  new AddApartmentLeadMapper(this);
		apartmentLead = new ApartmentLead();
		nameTextView = (TextView) findViewById(R.id.name_textView1);
		emailTextView = (TextView) findViewById(R.id.email_TextView02);
		phoneTextview = (TextView) findViewById(R.id.phone_textView3);
		phoneEditText = (EditText) findViewById(R.id.phone_editText1);
		nameEditText = (EditText) findViewById(R.id.name_editText1);
		emailEditText = (EditText) findViewById(R.id.email_EditText02);
		userImageview = (ImageView) findViewById(R.id.user_icon_imageView1);
		spinner = (Spinner) findViewById(R.id.spinner);

		userImageview.setImageResource(R.drawable.foody_profile_icon);
		nameEditText.setOnTouchListener(nameOntouchListener);
		emailEditText.setOnTouchListener(emailOnTouchListener);
		phoneEditText.setOnTouchListener(phoneTouchListener);
		nameEditText.setOnKeyListener(nameEditextKeyListener);
		emailEditText.setOnKeyListener(emailEditextKeyListener);
		// Tag 0 marks a label as not yet revealed. The listeners compare the tag's toString with
		// "0", and the Integer 0 stored here prints as "0".
		nameTextView.setTag(0);
		emailTextView.setTag(0);
		phoneTextview.setTag(0);
		spinner.setOnItemSelectedListener(spinnerListner);
		getIPAddress();

		// The lead from the intent replaces the empty one created above, so
		// modifyApartmentLeadData later adds the user's details onto the apartment data that was
		// passed in. The spinner then gets a one-entry list built from it, with its type taken
		// from isOffice.
		if (getIntent().hasExtra("apartment_lead")) {
			apartmentLead = (ApartmentLead) getIntent().getExtras()
					.getSerializable("apartment_lead");
			List<ApartmentListData> apartmentListData = new ArrayList<>();
			ApartmentListData apartmentListDataa = new ApartmentListData();
			apartmentListDataa.setHubName(apartmentLead.getApartmentName());
			apartmentListDataa.setHubId(-1);
			
			if(apartmentLead.isOffice()) {
				apartmentListDataa.setHubType("office");
			}else{
				apartmentListDataa.setHubType("apartment");
			}
			apartmentListData.add(apartmentListDataa);
			apartmentListAdapter = new ApartmentListSpinnerAdapter(apartmentListData, apartmentLead.getApartmentName(), false);
			spinner.setAdapter(apartmentListAdapter);
		}
	}

	public static final boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}
	/**
	 * Whole-string match of an optional leading plus followed by one or more digits. For example,
	 * "+919876543210" passes while "98-76" and "" fail. The pattern is compiled again on every
	 * call.
	 */
	public static final boolean isValidPhone(CharSequence target) {
		
		Pattern pat = Pattern.compile("[+]?\\d+");
		return pat.matcher(target).matches();			

	}

	/**
	 * Copies the device id, the token stored in preferences and the three field texts onto
	 * apartmentLead. In onClick it runs after setDeviceToken, so the stored token is the one just
	 * fetched.
	 */
	private void modifyApartmentLeadData() {
		apartmentLead.setDeviceId(FoodyBuddyApplication.getDeviceId(this));
		apartmentLead.setDeviceToken(preferences.getDeviceToken());
		apartmentLead.setUserName(nameEditText.getText().toString());
		apartmentLead.setEmail(emailEditText.getText().toString());
		apartmentLead.setPhone(phoneEditText.getText().toString());
	}

	/**
	 * Highlights the label of the given field and reveals it with a slide-up animation.
	 */
	private void showView(View v) {
		// Setting the tag to 1 sends later touch and key events to the recolor-only branches; the
		// field's compound drawables are also cleared. A view other than the three labels skips
		// recoloring but is still made visible and animated.
		if (v == nameTextView) {
			nameTextView.setTag(1);
			nameEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			nameTextView.setTextColor(getResources().getColor(
					R.color.app_orange_theme));
			emailTextView.setTextColor(getResources().getColor(
					R.color.app_grey_theme));
			phoneTextview.setTextColor(getResources().getColor(
					R.color.app_grey_theme));
		} else if (v == emailTextView) {
			emailTextView.setTag(1);
			emailEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			nameTextView.setTextColor(getResources().getColor(
					R.color.app_grey_theme));
			emailTextView.setTextColor(getResources().getColor(
					R.color.app_orange_theme));
			phoneTextview.setTextColor(getResources().getColor(
					R.color.app_grey_theme));
		} else if (v == phoneTextview) {
			phoneTextview.setTag(1);
			phoneEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			phoneTextview.setTextColor(getResources().getColor(
					R.color.app_orange_theme));
			nameTextView.setTextColor(getResources().getColor(
					R.color.app_grey_theme));
			emailTextView.setTextColor(getResources().getColor(
					R.color.app_grey_theme));
		}
		v.setVisibility(View.VISIBLE);
		v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slideup));
	}

	
	/**
	 * Returns the first non-loopback address of the device, or an empty string.
	 */
	public String getIPAddress() {
		// Walks the interfaces and their addresses in enumeration order and returns the first
		// non-loopback one, which may be IPv4 or IPv6, also storing it in deviceIpaddress. Any
		// exception is logged and the method falls through to return an empty string.
		try {

			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
                        deviceIpaddress = inetAddress.getHostAddress();
						return inetAddress.getHostAddress();
					}
				}
			}

		} catch (SocketException exceptionSocket) {
			Log.d("exception", exceptionSocket.toString());
		} catch (Exception exceptionSocket) {
			Log.d("exception", exceptionSocket.toString());

		}
		return "";
	}

	@Override
	public void onClick(View view) {
		// The next view submits after validation; the title view closes the screen with a
		// slide-right exit animation.
		if (view == actionBarNextTextView) {
			if (checkFieldValidations()) {
				// The token is fetched and stored before it is checked. A null or empty token
				// shows a toast, and no lead is built or sent.
				preferences.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
				if (preferences.getDeviceToken() == null
						|| preferences.getDeviceToken().equals("")) {
					Toast.makeText(mContext,
							"Error registering with GCM, try again.",
							Toast.LENGTH_SHORT).show();
				} else {
					modifyApartmentLeadData();
					callCreateUserAPI();
				}
			}
		} else if (view == actionBarTitleTextView) {
			finish();
			overridePendingTransition(0, R.anim.slide_right_activity);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_lead_registration);

		
		ctx = this;
		// initializeViews creates the mapper, the lead and the field views before setActionBar
		// attaches the click listener that uses them.
		initializeViews();
		setActionBar();
		getIPAddress();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (FoodyBuddyApplication.isUserTokenAvailable()) {
		}
	}

	public void setActionBar() {

		LayoutInflater mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The bar is switched to show only the custom view inflated below, with no home icon, up
		// arrow or title.
		ActionBar mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(false);

		actionBarView = mInflater.inflate(R.layout.actionbar_with_icon, null);
		actionBarTitleTextView = (TextView) actionBarView
				.findViewById(R.id.title_textView1);
		actionBarTitleTextView.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.nav_logo, 0, 0, 0);
		actionBarNextTextView = (TextView) actionBarView
				.findViewById(R.id.next_textView2);
		actionBarNextTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
				0);

		actionBarTitleTextView.setText("Profile");
		actionBarNextTextView.setOnClickListener(this);
		actionBarTitleTextView.setOnClickListener(this);
		mActionBar.setCustomView(actionBarView);
		// setCustomView has given the view layout params, which are widened to MATCH_PARENT so the
		// custom bar spans the full width.
		View parent = mActionBar.getCustomView();
		ViewGroup.LayoutParams ll = parent.getLayoutParams();
		ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
		parent.setLayoutParams(ll);

	}
	/**
	 * Only a response whose getSuccess is true opens the dialog; a false response shows nothing.
	 */
	private AddApartmentLeadMapper.OnAddApartmentLeadListener createApartmentLeadListener = new AddApartmentLeadMapper.OnAddApartmentLeadListener() {

		@Override
		public void onSuccess(AddAddressResponse response) {
			if(response.getSuccess()) {
			showLeadeAddedSuccessfully();
			}
		}

		
	};
	/**
	 * Builds a full-width dialog with no title that cannot be dismissed by touching outside it.
	 * Its text comes from R.string.apartment_lead_success, and its OK button is the only way out.
	 */
	public void showLeadeAddedSuccessfully() {
		final Dialog lead_added_successfully_dialog = new Dialog(mContext);
		lead_added_successfully_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lead_added_successfully_dialog.setCanceledOnTouchOutside(false);
		lead_added_successfully_dialog.setContentView(R.layout.cancel_order);
		// Consume all key events so the dialog can only be closed with the OK button.
		lead_added_successfully_dialog.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});

		WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
		Window window = lead_added_successfully_dialog.getWindow();
		lWindowParams.copyFrom(window.getAttributes());
		lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lWindowParams);

		TextView description_textView = (TextView) lead_added_successfully_dialog
				.findViewById(R.id.np);
		description_textView.setText	(getString(R.string.apartment_lead_success));
		final TextView okButton = (TextView) lead_added_successfully_dialog
				.findViewById(R.id.call_textView1);
		okButton.setText("OK");

		lead_added_successfully_dialog.show();

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lead_added_successfully_dialog.dismiss();
				// CLEAR_TOP removes any activities above an existing DashBoardActivity in the
				// task, and finishing this screen keeps it off the back stack.
				startActivity(new Intent(UserLeadRegistrationActivity.this,
						DashBoardActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

				UserLeadRegistrationActivity.this.finish();
			}
		});

	}

	/**
	 * The first callback takes the hub id of entry 0 when the list is non-empty. Later callbacks
	 * turn the spinner's selected item id into a string and parse it back to an int to index the
	 * list. For example, item id 2 reads apartmentListDataList.get(2).
	 */
	private AdapterView.OnItemSelectedListener spinnerListner = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {

			if (!isFirstTime) {
				selectedApartmentid = apartmentListDataList.get(
						Integer.parseInt(spinner.getSelectedItemId() + ""))
						.getHubId();
			} else {
				isFirstTime = false;

				if (apartmentListDataList.size() > 0) {

					selectedApartmentid = apartmentListDataList.get(0)
							.getHubId();
				}
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			Log.d("", "");
		}
	};
}
