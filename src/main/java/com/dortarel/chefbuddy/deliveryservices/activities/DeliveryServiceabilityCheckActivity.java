/*
 * Checks whether the user's pickup address can be served for delivery and sends the user to one of
 * two places. Tapping the check text fetches saved pickup addresses; if any is serviceable, a flag
 * is stored in preferences and the delivery home opens, otherwise a not-serviceable bottom sheet
 * appears. Choosing try again on that sheet, or having no saved address, opens place search, whose
 * result returns through onActivityResult and is posted as a new pickup address. The post response
 * sets the same flag and leads to the same two outcomes, so both paths end either at delivery home
 * or at the sheet.
 */
package com.dortarel.chefbuddy.deliveryservices.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.DeliverySellerContactDetails;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPostAddress;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPostAddressRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsDelhiveryPostAddressResponse;
import com.dortarel.chefbuddy.retrofit.pojo.PlacesDataClass;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPickupAddressResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on preferences, navigator, mContext and getFTString inherited from BaseActivity rather
 * than declaring its own.
 */
public class DeliveryServiceabilityCheckActivity extends BaseActivity {


	private Toolbar foodyBuddyToolbar;
	private ImageView back;
	private RobotoBoldTextView toolbarTitle;
	private TextView noDataText;
	private TextView noDataMsg;
	private TextView createText;

	/**
	 * Null until the first sheet is shown, which is why onTryAgainClicked checks it before
	 * dismissing.
	 */
	private BottomSheetDialog bottomSheetNotServiceable;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before findViews, because findViewById finds nothing without it
		// and the listeners below would then be attached to null views.
		setContentView(R.layout.delivery_serviceability_check_activity);
		findViews();
		back.setOnClickListener(view -> onBackButtonClicked(view));
		createText.setOnClickListener(view -> onCheckAvailabilityClicked(view));
	}

	private void onBackButtonClicked(View view){
		finish();
	}

	private void onCheckAvailabilityClicked(View view){
		getPickupAddresses();
	}

	/**
	 * Dismisses the sheet before opening place search, so the search result arrives through
	 * onActivityResult and is posted as a new pickup address.
	 */
	private  void onTryAgainClicked(View view){

		if(bottomSheetNotServiceable!=null){
			bottomSheetNotServiceable.dismiss();
		}
		navigator.goToSearchPlaces(null);
	}

	private void findViews(){
		foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
		back = findViewById(R.id.back);
		toolbarTitle =  findViewById(R.id.toolbar_title);
		noDataText =  findViewById(R.id.noDataText);
		noDataMsg =  findViewById(R.id.noDataMsg);
		createText =  findViewById(R.id.createText);

		// Each label is looked up through getFTString with a string key paired with a resource ID.
		toolbarTitle.setText(getFTString("delivery_services", R.string.delivery_services));
		noDataText.setText(getFTString("dunzo_delivery_partner_msg", R.string.dunzo_delivery_partner_msg));
		noDataMsg.setText(getFTString("cities_check_delivery_is_available", R.string.cities_check_delivery_is_available));
		createText.setText(getFTString("check_availability_dunzo", R.string.check_availability_dunzo));
	}
	/**
	 * Picks among three outcomes: delivery home if any saved address is serviceable, the sheet if
	 * none are, and place search if the list is empty or the response cannot be used.
	 */
	private void getPickupAddresses() {

		FreeToolsService request = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);

		// The access token goes into the header map and the user ID is passed as its own argument;
		// the two values are read through separate Preferences instances.
		Call<FreeToolsPickupAddressResponse> call = request.getPickupAddresses(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()),new Preferences(this).getUserID());
		CustomLog.e("Chef Buddy", call.request().url().toString());

		// The dialog is cancelable, so the user can close it while the request keeps running; the
		// callback still dismisses it later.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();

		// enqueue runs the call asynchronously, and Retrofit on Android delivers these callbacks
		// on the main thread, so the UI can be touched here.
		call.enqueue(new Callback<FreeToolsPickupAddressResponse>() {
			@Override
			public void onResponse(Call<FreeToolsPickupAddressResponse> call, Response<FreeToolsPickupAddressResponse> response) {
				progressDialog.dismiss();
				// Stays false unless some address reports serviceable; the loop stops at the first
				// one. Example: addresses [false, true, false] set the flag on the second item and
				// skip the third.
				Boolean pickupServiceable = false;
				// A non-2xx status, a null body, a null list and an empty list all fall to the
				// else branch.
				if (response != null && response.isSuccessful()  && response.body()!=null && response.body().getPickupAddress()!=null && response.body().getPickupAddress().size()>0) {
					for (FreeToolsDelhiveryAddress addressItem: response.body().getPickupAddress()){
						if(addressItem.getServiceable()){
							pickupServiceable = true;
							break;
						}
					}
					if(pickupServiceable){
						preferences.putPickupServiceable(true);
						navigator.gotoDeliveryHome();
					}else {
						preferences.putPickupServiceable(false);
						showNonServiceableBottomSheet();
					}
				} else {
					// No pickup address saved yet: let the user pick one
					navigator.goToSearchPlaces(null);
				}
			}

			@Override
			public void onFailure(Call<FreeToolsPickupAddressResponse> call, Throwable t) {
				// A network failure is handled like a non-serviceable address, so the sheet's
				// try-again path stays open to the user.
				progressDialog.dismiss();
				preferences.putPickupServiceable(false);
				showNonServiceableBottomSheet();
				CustomLog.e("Error posting data : ", t.toString());
			}
		});

	}

	/**
	 * Unlike getPickupAddresses, an unusable or failed response here leads to the sheet and never
	 * back to place search.
	 */
	private void postPickupAddresses(FreeToolsDelhiveryPostAddressRequestObject object) {

		FreeToolsService request = NodeTSApiClient.getFreeToolsDeliveriesClient(this).create(FreeToolsService.class);

		Call<FreeToolsDelhiveryPostAddressResponse> call = request.postPickupAddresses(BaseActivity.getHeaderMap(new Preferences(mContext).getAccessToken()),new Preferences(this).getUserID(),object);
		CustomLog.e("Chef Buddy", call.request().url().toString());

		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();

		call.enqueue(new Callback<FreeToolsDelhiveryPostAddressResponse>() {
			@Override
			public void onResponse(Call<FreeToolsDelhiveryPostAddressResponse> call, Response<FreeToolsDelhiveryPostAddressResponse> response) {
				progressDialog.dismiss();
				if (response != null && response.isSuccessful() && response.body() != null) {
					// Only an explicit serviceable value other than true counts as not
					// serviceable. Example: a body whose pickup address is null, or whose
					// serviceable value is null, takes the else branch, stores true and opens
					// delivery home.
					if(response.body().getPickupAddress() != null && response.body().getPickupAddress().getServiceable() != null && response.body().getPickupAddress().getServiceable()!= true){
						preferences.putPickupServiceable(false);
						showNonServiceableBottomSheet();
					}else {
						preferences.putPickupServiceable(true);
						navigator.gotoDeliveryHome();
					}
				} else {
					// An unsuccessful status or null body stores false, shows the sheet and adds a
					// short toast.
					preferences.putPickupServiceable(false);
					showNonServiceableBottomSheet();
					Toast.makeText(mContext,"Error!!!",Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<FreeToolsDelhiveryPostAddressResponse> call, Throwable t) {
				progressDialog.dismiss();
				preferences.putPickupServiceable(false);
				showNonServiceableBottomSheet();
				CustomLog.e("Error posting data : ", t.toString());
			}
		});
	}

	private void showNonServiceableBottomSheet() {
		View sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_address_not_serviceable, null);
		TextView titleText = sheetView.findViewById(R.id.title_text);
		TextView msgText = sheetView.findViewById(R.id.msg);
		TextView notifyMeText = sheetView.findViewById(R.id.notifyMe);
		TextView closeText = sheetView.findViewById(R.id.close);

		titleText.setText(getFTString("sorry_we_aren_t_there_yet", R.string.sorry_we_aren_t_there_yet));
		msgText.setText(getFTString("sorry_services_not_available_more_partners", R.string.sorry_services_not_available_more_partners));
		closeText.setText(getFTString("try_again", R.string.try_again));
		notifyMeText.setText(getFTString("notify_me", R.string.notify_me));

		// The notify option is hidden, so the listener below, which only swaps in a check icon,
		// cannot be triggered while it stays gone.
		notifyMeText.setVisibility(View.GONE);
		notifyMeText.setOnClickListener(v->{
			notifyMeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0, 0, 0);
		});
		closeText.setOnClickListener(v->{
			onTryAgainClicked(v);
		});

		// A new dialog is built on every call and replaces the field, so onTryAgainClicked dismisses
		// only the most recent one; dismissing it there releases its window.
		bottomSheetNotServiceable = new BottomSheetDialog(this);
		bottomSheetNotServiceable.setContentView(sheetView);

		// isDestroyed exists only from API 17, so older versions check isFinishing alone; showing
		// a dialog on a finishing or destroyed activity can fail with a window error.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (!this.isFinishing() && !this.isDestroyed()) {
				if(!bottomSheetNotServiceable.isShowing()){
					bottomSheetNotServiceable.show();
				}
			}
		} else {
			if (!this.isFinishing()) {
				if(!bottomSheetNotServiceable.isShowing()){
					bottomSheetNotServiceable.show();
				}
			}
		}
		// With cancel and outside touch both disabled, and the notify option hidden, the try-again
		// text is the only way to leave the sheet.
		bottomSheetNotServiceable.setCancelable(false);
		bottomSheetNotServiceable.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CustomLog.e("Sam >>>", "SPDA resultCode : " + resultCode);
		CustomLog.e("Sam >>>", "SPDA requestCode : " + requestCode);
		// All three extras and a matching request code are required; any other result, such as
		// backing out of search with RESULT_CANCELED, leaves the screen unchanged.
		if (requestCode == Constants.REQUEST_CODE_SELECT_LOCATION && resultCode == RESULT_OK && data!=null && data.hasExtra("houseNo") && data.hasExtra("landmark") && data.hasExtra("placesDataClass")) {
			String houseNo = data.getStringExtra("houseNo");
			String landmark = data.getStringExtra("landmark");
			PlacesDataClass placesDataClass = data.getParcelableExtra("placesDataClass");

			FreeToolsDelhiveryPostAddressRequestObject freeToolsDelhiveryPostAddressRequestObject = new FreeToolsDelhiveryPostAddressRequestObject();
			FreeToolsDelhiveryPostAddress freeToolsDelhiveryLongLat = new FreeToolsDelhiveryPostAddress();
			// The address text comes from the chosen place, while lines one and two come from the
			// house number and landmark extras.
			freeToolsDelhiveryLongLat.setAddressText(placesDataClass.getAddress());
			freeToolsDelhiveryLongLat.setAddressLine1(houseNo);
			freeToolsDelhiveryLongLat.setAddressLine2(landmark);
			freeToolsDelhiveryLongLat.setCity(placesDataClass.getCity());
			freeToolsDelhiveryLongLat.setState(placesDataClass.getState());
			freeToolsDelhiveryLongLat.setZip(placesDataClass.getPincode());
			freeToolsDelhiveryLongLat.setCountry("IN");
			freeToolsDelhiveryLongLat.setCountry("IN");
			// Coordinates are sent as [longitude, latitude]
			List<Double> longLat = new ArrayList<>();
			longLat.add(placesDataClass.getLongitude());
			longLat.add(placesDataClass.getLatitude());
			freeToolsDelhiveryLongLat.setLongLat(longLat);
			DeliverySellerContactDetails deliverySellerContactDetails = new DeliverySellerContactDetails();
			// The stored user ID must parse as an int; a non-numeric value makes parseInt throw
			// NumberFormatException before anything is posted.
			deliverySellerContactDetails.setId(Integer.parseInt(preferences.getUserID()));
			deliverySellerContactDetails.setName(preferences.getUserName());
			deliverySellerContactDetails.setPhone(preferences.getPhoneNumber());
			freeToolsDelhiveryLongLat.setUser(deliverySellerContactDetails);
			freeToolsDelhiveryPostAddressRequestObject.setPickupAddress(freeToolsDelhiveryLongLat);
			// The post result, not this method, decides the stored flag and where the user goes
			// next.
			postPickupAddresses(freeToolsDelhiveryPostAddressRequestObject);
		}
	}
}
