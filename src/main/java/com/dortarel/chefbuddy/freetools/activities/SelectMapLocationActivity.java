/*
 * Lets the user choose a delivery point by panning a map, treating the camera target at the screen
 * center as the chosen location. Starting coordinates come from a PlacesDataClass extra, and each
 * camera stop updates mCenterLatLong, which later steps read. On proceed, the center is
 * reverse-geocoded into a fresh PlacesDataClass. A bottom sheet then collects house number,
 * landmark and category, and returns them with the place as a RESULT_OK intent. A second path
 * checks the distance from the starting point and posts an independent house address, then a
 * primary address, through two chained mapper listeners. It then moves on depending on whether the
 * screen was opened from settings.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.gson.AddAddressResponse;
import com.dortarel.chefbuddy.mappers.AddAddressMapper;
import com.dortarel.chefbuddy.newmappers.AddIndependentHouseMapper;
import com.dortarel.chefbuddy.retrofit.pojo.PlacesDataClass;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsDelhiveryAddress;
import com.dortarel.chefbuddy.retrofit.responses.IndependentAddressResponse;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.utils.AppUtils;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Implements three callbacks. The map callback stores the GoogleMap, the Play services
 * LocationListener recenters the map on fixes, and the click listener serves only the proceed
 * button.
 */
public class SelectMapLocationActivity extends BaseActivity implements OnMapReadyCallback, LocationListener, View.OnClickListener {
    public TextView mLocationMarkerText;
    public EditText mLocationAddress;
    public TextView mLocationText;
    public Context mContext;
    public String mAddressOutput;
    public String mAreaOutput;
    public String mCityOutput;
    public String mStateOutput;
    /**
     * Starting coordinates copied from the incoming place in onCreate, or 0.0 when that extra is
     * absent. They are the reference point for the distance check and for the landmark icon's
     * recentering.
     */
    public double latitude;
    public double longitude;
    /**
     * Filled from intent extras in getData and passed unchanged to both address requests.
     */
    public String houseName, streetName, localityName, pincode, localityId, landmarkName;
    private GoogleApi googleApi;
    private AddressResultReceiver mResultReceiver;
    private static String TAG = "MAP LOCATION";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final int REQUEST_CODE_AUTOCOMPLETE = 1;
    /**
     * Holds the last result of checkAllFields; true means the map center is within 1 km of the
     * starting point.
     */
    private boolean isPincode;
    /**
     * Current map center, seeded from latitude/longitude in onCreate and replaced on every camera
     * idle. Most later steps read it, so it must be set before any of them run.
     */
    private LatLng mCenterLatLong;
    private ImageView userLoc;
    private Geocoder mGeocoder;
    private GoogleMap mMap;
    private FreeToolsDelhiveryAddress freeToolsDelhiveryAddress;
    private TextView proceedText;
    private ImageView landmarkIcon;
    /**
     * Holds the incoming place until proceed is pressed, then a new object built from the geocoded
     * center. That new object is the one returned to the caller.
     */
    private PlacesDataClass placesDataClass;
    private CardView landmark_icon_cv;
    /**
     * Rebuilt with a fresh layout on every proceed press rather than reused.
     */
    private BottomSheetDialog deliveryAddressSave;
    public TextView home, work, other;
    /**
     * -1 means no category chosen; 0, 1 and 2 are home, work and other, matching the cases in
     * setCategoryUi.
     */
    public Integer selectedCategory = -1;
    private Address address = null;
    /**
     * A boxed Boolean that the listeners unbox, so it must be assigned first; getData always sets
     * it to true or false during onCreate.
     */
    private Boolean isFromSetting;

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each category handler records its index and repaints all three buttons so that exactly one
     * shows as selected.
     */
    private void selectHomeCategory(View view) {
        selectedCategory = 0;
        setCategoryUi(selectedCategory);
    }

    private void selectWorkCategory(View view) {
        selectedCategory = 1;
        setCategoryUi(selectedCategory);
    }

    private void selectOtherCategory(View view) {
        selectedCategory = 2;
        setCategoryUi(selectedCategory);
    }

    /**
     * Validates in a fixed order (house number, then landmark, then category), and the first
     * failure shows a toast and stops. Only when all three pass are the place's coordinates
     * overwritten with the rounded map center and the activity finished with the result.
     */
    private void submitAddressDetails(RobotoRegularEditText houseNoEditText, RobotoRegularEditText landmarkEditText, View view) {
        if (houseNoEditText.getText() != null && houseNoEditText.getText().length() > 0) {
            String houseNo = houseNoEditText.getText().toString();
            if (landmarkEditText.getText() != null && landmarkEditText.getText().length() > 0) {
                String landmark = landmarkEditText.getText().toString();
                if (selectedCategory != -1) {
                    // Any index other than 0 or 1 maps to "other"; -1 cannot reach here because of
                    // the check above.
                    String category = selectedCategory == 0 ? "home" : selectedCategory == 1 ? "work" : "other";
                    // The coordinates are truncated, not rounded, to six places; for example
                    // 28.6139391 becomes 28.613939.
                    placesDataClass.setLatitude(round(mCenterLatLong.latitude, 6));
                    placesDataClass.setLongitude(round(mCenterLatLong.longitude, 6));

                    Intent intent = new Intent();
                    intent.putExtra("houseNo", houseNo);
                    intent.putExtra("landmark", landmark);
                    intent.putExtra("category", category);
                    intent.putExtra("placesDataClass", placesDataClass);
                    // The caller receives four extras: houseNo, landmark, category and the
                    // parcelable placesDataClass.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(this, "Please select address category to proceed", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Please enter landmark to proceed", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Please enter house no to proceed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs both fine and coarse permission before touching the map. Otherwise it asks only for
     * fine location with request code 1, and onRequestPermissionsResult repeats this same camera
     * move once access is granted.
     */
    private void moveToCurrentLocation(View view) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
            LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // Uses the last cached GPS fix without requesting a new one; when none exists the
            // method returns and the camera stays where it is.
            Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                return;
            }
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng)
                    .zoom(16.0f)
                    .tilt(70)//remove for map flat.
                    .build();
            // Jumps to the fix at zoom 16 first, then animates to the same target with a 70 degree
            // tilt.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }

    }
    /**
     * When the map center is within 1 km of the starting point, it posts the address directly. It
     * uses the center coordinates when present and the starting ones otherwise. A longer distance
     * instead opens the confirmation dialog, whose PROCEED button sends the same request.
     */
    private void callAPI() {
        if (checkAllFields()) {   //checking if correct latLng is selected.
            if (mCenterLatLong != null) {
                new AddIndependentHouseMapper(mContext).addAddress(preferences.getAccessToken(), houseName, streetName,
                        localityId, String.valueOf(mCenterLatLong.latitude), String.valueOf(preferences.getApartmentCitySelectedId()), preferences.getLocality(),
                        pincode, String.valueOf(mCenterLatLong.longitude), landmarkName, preferences.getSelectedHubID(), addAddressListener);
            } else
                new AddIndependentHouseMapper(mContext).addAddress(preferences.getAccessToken(), houseName, streetName,
                        localityId, String.valueOf(latitude), String.valueOf(preferences.getApartmentCitySelectedId()), preferences.getLocality(),
                        pincode, String.valueOf(longitude), landmarkName, preferences.getSelectedHubID(), addAddressListener);
        } else {
            // Builds the dialog with the locality name and the geocoded area of the center, then
            // shows a mismatch toast.
            showUploadedProofDialog(localityName, getAreaNameByCoordinates(mCenterLatLong.latitude, mCenterLatLong.longitude));
            Toast.makeText(mContext, "Location not matching", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The first request's callback. On success it saves hub status, user count and hub id to
     * preferences, then posts the primary address with the returned hub id. Both branches of the
     * settings check make the identical call, and the chain continues in addAddressOnlyListener.
     */
    private AddIndependentHouseMapper.OnAddAddressListener addAddressListener = new AddIndependentHouseMapper.OnAddAddressListener() {
        @Override
        public void onSuccess(IndependentAddressResponse addAddressResponse, String regionName, String clusterId) {
            if (addAddressResponse != null && addAddressResponse.isSuccess() && addAddressResponse.getData() != null)
            {
                preferences.setHubStatus(addAddressResponse.getData().getHubStatus());
                preferences.setUserCount(addAddressResponse.getData().getUserCount());
                preferences.setHubID(String.valueOf(addAddressResponse.getData().getHub_id()));
                if (!isFromSetting) {
                    addAddressMapper.addAddress(mContext, preferences.getAccessToken(), houseName, streetName, preferences.getLocality(),
                            preferences.getLandmark(), preferences.getLocality(), "PRIMARY", "BOTH", 1, "not_filled", addAddressResponse.getData().getHub_id(),
                            String.valueOf(mCenterLatLong.latitude), String.valueOf(mCenterLatLong.longitude), addAddressOnlyListener);

                } else {
                    addAddressMapper.addAddress(mContext, preferences.getAccessToken(), houseName, streetName, preferences.getLocality(),
                            preferences.getLandmark(), preferences.getLocality(), "PRIMARY", "BOTH", 1, "not_filled", addAddressResponse.getData().getHub_id(),
                            String.valueOf(mCenterLatLong.latitude), String.valueOf(mCenterLatLong.longitude), addAddressOnlyListener);
                }
            } else {
                // Shown when the response is unsuccessful or carries no data.
                Toast.makeText(SelectMapLocationActivity.this, addAddressResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    };
    /**
     * The second request's callback. On success it opens personal details when not coming from
     * settings, or the dashboard when it is, then finishes. On failure it shows the server message
     * and stays on screen.
     */
    public AddAddressMapper.OnAddAddressListener addAddressOnlyListener = new AddAddressMapper.OnAddAddressListener() {

        @Override
        public void onSuccess(AddAddressResponse addAddressResponse) {
            if (addAddressResponse.getSuccess()) {
                if (!isFromSetting) {
                    navigator.goToPersonalDetails(Boolean.TRUE, false);

                } else {
                    navigator.gotoDashboard(false);
                }

                finish();

            } else {
                Toast.makeText(mContext, "" + addAddressResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Both listeners read this field only when a callback fires, so it is already assigned even
     * though it is declared after them.
     */
    private AddAddressMapper addAddressMapper = new AddAddressMapper();

    /**
     * Called from onLocationChanged. The camera is aimed at the stored starting coordinates, while
     * the marker text shows the coordinates of the location argument.
     */
    private void changeMap(Location location) {

        Log.d(TAG, "Reaching map" + mMap);


        // Permission is requested only when both fine and coarse are denied; holding either one
        // goes straight to enabling the my-location layer.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        } else {
            mMap.setMyLocationEnabled(true);
        }
        // check if map is created successfully or not
        if (mMap != null) {
            mMap.getUiSettings().setZoomControlsEnabled(false);
            LatLng latLong;

            latLong = new LatLng(latitude, longitude);

            // The animation targets zoom 16 with no rotation and a 45 degree tilt, after an
            // instant jump to zoom 16.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLong).zoom(16).bearing(0).tilt(45).build();

            LatLng coordinate = new LatLng(latitude, longitude);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 16));
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            mLocationMarkerText.setText("Lat : " + location.getLatitude() + "," + "Long : " + location.getLongitude());
        } else {
            Toast.makeText(getApplicationContext(),
                    "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when there is no map center yet or the center is at most 1 km away. For
     * example, 1500 m gives 1.5, which is over 1, so the check fails.
     */
    private Boolean checkAllFields() {
        isPincode = true;

        if (mCenterLatLong != null) {

            if (distanceBetweeenLocationLandmark() > 1)
                isPincode = false;
        }
        return isPincode;
    }

    /**
     * Returns false whenever Play services are unavailable. When the user can fix the problem, the
     * platform's resolution dialog is also shown with request code 9000.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }

            return false;
        }

        return true;
    }

    /**
     * distanceTo returns meters, so multiplying by 0.001 gives kilometers; 850 m becomes 0.85. It
     * needs mCenterLatLong to be non-null.
     */
    private double distanceBetweeenLocationLandmark() {
        Location locationA = new Location("locationA");
        locationA.setLatitude(latitude);
        locationA.setLongitude(longitude);
        Location locationB = new Location("locationB");
        locationB.setLatitude(mCenterLatLong.latitude);
        locationB.setLongitude(mCenterLatLong.longitude);
        return (locationA.distanceTo(locationB) * 0.001);
    }

    /**
     * Returns the first geocoder match or null when there is none, and lets an IOException from
     * the geocoder reach the caller.
     */
    private Address getAddress(double latitude, double longitude) throws IOException {
        Address address;
        List<Address> addresses = mGeocoder.getFromLocation(latitude, longitude, 1);
        if (null != addresses && addresses.size() > 0 && addresses.get(0) != null) {
            address = addresses.get(0);
        } else
            address = null;
        return address;
    }

    /**
     * Gives the locality of the first match, or null when the geocoder throws or finds nothing.
     */
    private String getAreaNameByCoordinates(double latitude, double longitude) {
        String areaName = null;
        List<Address> addresses = null;
        try {
            addresses = mGeocoder.getFromLocation(latitude, longitude, 1);

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null != addresses && addresses.size() > 0) {
            areaName = addresses.get(0).getLocality();
        }
        return areaName;
    }

    /**
     * Most values come from the intent argument, but the settings flag is read from getIntent().
     * It defaults to false when that extra is missing.
     */
    private void getData(Intent intent) {
        houseName = intent.getStringExtra("HOUSE_NAME");
        streetName = intent.getStringExtra("STREET_NAME");
        localityId = intent.getStringExtra("LOCALITY_ID");
        pincode = intent.getStringExtra("LOCALITY_PINCODE");
        localityName = intent.getStringExtra("LOCATION_NAME");
        landmarkName = intent.getStringExtra("LOCALITY_LANDMARK");
        if (getIntent().hasExtra("IS_FROM_SETTINGS"))
            isFromSetting = getIntent().getBooleanExtra("IS_FROM_SETTINGS", false);
        else
            isFromSetting = false;
    }

    /**
     * Gives the postal code of the first match, or null when the geocoder throws or finds nothing.
     */
    private String getPincodeByCoordinates(final double latitude, final double longitude) {
        String pincode = null;
        List<Address> addresses = null;
        try {
            addresses = mGeocoder.getFromLocation(latitude, longitude, 1);

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null != addresses && addresses.size() > 0) {
            pincode = addresses.get(0).getPostalCode();
        }
        return pincode;
    }

    /**
     * Inflates a new sheet each time and wires its fields to this activity's state. It must run
     * after placesDataClass is filled, because the header shows that place's name and address. It
     * also reassigns the home, work and other fields used by setCategoryUi.
     */
    private void initDeliveryAddressSaveBottomSheet() {
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_save_address_delhivery, null);

        TextView header = (TextView) view.findViewById(R.id.header);
        TextView headerAddress = (TextView) view.findViewById(R.id.headerAddress);
        TextView addressInfo = (TextView) view.findViewById(R.id.addressInfo);
        TextView houseNoHeader = (TextView) view.findViewById(R.id.houseNoHeader);
        final RobotoRegularEditText houseNoEditText = (RobotoRegularEditText) view.findViewById(R.id.houseNoEditText);
        TextView landmarkHeader = (TextView) view.findViewById(R.id.landmarkHeader);
        final RobotoRegularEditText landmarkEditText = (RobotoRegularEditText) view.findViewById(R.id.landmarkEditText);
        final TextView saveAddress = (TextView) view.findViewById(R.id.saveAddress);
        TextView addressCategoryHeader = (TextView) view.findViewById(R.id.addressCategoryHeader);
        home = (TextView) view.findViewById(R.id.home);
        work = (TextView) view.findViewById(R.id.work);
        other = (TextView) view.findViewById(R.id.other);

        addressCategoryHeader.setText(getFTString("address_category", R.string.address_category));
        home.setText(getFTString("home", R.string.home));
        landmarkHeader.setText(getFTString("landmark", R.string.landmark));
        work.setText(getFTString("work", R.string.work));
        other.setText(getFTString("order_other", R.string.order_other));
        CustomLog.e("Debug >>>", "placesDataClass : " + placesDataClass.toString());
        header.setText(placesDataClass.getPlaceName());
        header.setVisibility(View.VISIBLE);
        headerAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        headerAddress.setText(placesDataClass.getAddress());
        addressInfo.setVisibility(View.GONE);
        houseNoHeader.setText(getFTString("house_flat_block_no", R.string.house_flat_block_no));
        landmarkHeader.setText(getFTString("landmark", R.string.landmark));
        saveAddress.setText(getFTString("save_address", R.string.save_address));

        // Category taps only change selectedCategory and colors; nothing is sent until save is
        // pressed.
        home.setOnClickListener(v -> selectHomeCategory(v));

        work.setOnClickListener(v -> selectWorkCategory(v));

        other.setOnClickListener(v -> selectOtherCategory(v));

        // The two watchers only change the save label's alpha: 1.0 when either field has text,
        // 0.54 when both are empty. The label stays clickable, and submitAddressDetails still
        // requires both fields.
        houseNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.length() > 0) {
                    saveAddress.setAlpha((float) 1.0);
                } else {
                    if (landmarkEditText.getText() != null && landmarkEditText.getText().length() > 0) {
                        saveAddress.setAlpha((float) 1.0);
                    } else saveAddress.setAlpha((float) 0.54);
                }
            }
        });

        landmarkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.length() > 0) {
                    saveAddress.setAlpha((float) 1.0);
                } else {
                    if (houseNoEditText.getText() != null && houseNoEditText.getText().length() > 0) {
                        saveAddress.setAlpha((float) 1.0);
                    } else saveAddress.setAlpha((float) 0.54);
                }
            }
        });

        // The edit texts are final locals so the click lambda reads their contents at tap time.
        saveAddress.setOnClickListener(v -> submitAddressDetails(houseNoEditText, landmarkEditText, v));

        deliveryAddressSave = new BottomSheetDialog(this);
        deliveryAddressSave.setContentView(view);
    }

    /**
     * Paints the selected button with the red border and primary color and the other two grey. Any
     * other value, such as -1, leaves the current colors unchanged.
     */
    private void setCategoryUi(int category) {
        switch (category) {
            case 0:
                home.setBackgroundResource(R.drawable.rectangle_border_red_12_dp);
                home.setTextColor(getResources().getColor(R.color.primary));

                work.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                work.setTextColor(getResources().getColor(R.color.profile_font));

                other.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                other.setTextColor(getResources().getColor(R.color.profile_font));

                break;
            case 1:
                work.setBackgroundResource(R.drawable.rectangle_border_red_12_dp);
                work.setTextColor(getResources().getColor(R.color.primary));

                home.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                home.setTextColor(getResources().getColor(R.color.profile_font));

                other.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                other.setTextColor(getResources().getColor(R.color.profile_font));

                break;
            case 2:
                other.setBackgroundResource(R.drawable.rectangle_border_red_12_dp);
                other.setTextColor(getResources().getColor(R.color.primary));

                work.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                work.setTextColor(getResources().getColor(R.color.profile_font));

                home.setBackgroundResource(R.drawable.rectangle_border_grey_12_dp);
                home.setTextColor(getResources().getColor(R.color.profile_font));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Only the proceed button is handled; other views registered with this listener do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.proceed_button) {
            CustomLog.e("Debug >>>", " lat :  " + latitude);
            CustomLog.e("Debug >>>", " long :  " + longitude);
            if (mCenterLatLong != null) {
                CustomLog.e("Debug >>>", "mCenterLatLong long :  " + mCenterLatLong.latitude);
                CustomLog.e("Debug >>>", "mCenterLatLong long :  " + mCenterLatLong.longitude);
            }
            try {
                // Reverse-geocodes the current map center. If it throws or yields null, the use of
                // the address below fails and the outer catch ends the screen.
                address = getAddress(mCenterLatLong.latitude, mCenterLatLong.longitude);

                placesDataClass = new PlacesDataClass();
                try {
                    // The place name is the text before the first comma of the first address line;
                    // for example "12 Park Street, Sector 5" gives "12 Park Street". A failure
                    // here leaves the name unset and does not stop the rest.
                    placesDataClass.setPlaceName(address.getAddressLine(0).split(",")[0]);
                } catch (Exception e) {
                }
                placesDataClass.setAddress(address.getAddressLine(0));
                placesDataClass.setCountry(address.getCountryName());
                placesDataClass.setCity(address.getLocality());
                placesDataClass.setLocality(address.getSubLocality());
                placesDataClass.setPincode(address.getPostalCode());
                placesDataClass.setState(address.getAdminArea());

                // The sheet must be built after placesDataClass is filled, because it shows the
                // place name and address. A new sheet is inflated on each press. selectedCategory
                // is cleared so it matches the new buttons, which start unhighlighted.
                selectedCategory = -1;
                initDeliveryAddressSaveBottomSheet();
                if (deliveryAddressSave != null)
                    deliveryAddressSave.show();
            } catch (Exception e) {
                // Any failure in building the place, including a geocoder IOException or a missing
                // address, shows a generic toast and closes the activity without a result.
                CustomLog.e("Debug>>>", "Address exception : " + e);
                Toast.makeText(mContext, getFTString("something_went_wrong_text", R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * The order matters. The incoming place sets the starting coordinates, getData loads the
     * address strings and settings flag, and mContext is set before any dialog or geocoder use.
     * The map arrives later in onMapReady, so mMap stays null until then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_location_activity);
        if (getIntent().hasExtra("LOCATION_NAME")) {
            // LOCATION_NAME holds a parcelable place here; without it latitude and longitude stay
            // at 0.0.
            placesDataClass = getIntent().getParcelableExtra("LOCATION_NAME");
            latitude = placesDataClass.getLatitude();
            longitude = placesDataClass.getLongitude();
        }
        if (getIntent().hasExtra("FreeToolsDelhiveryAddress"))
            freeToolsDelhiveryAddress = (FreeToolsDelhiveryAddress) getIntent().getSerializableExtra("FreeToolsDelhiveryAddress");
        CustomLog.e("Debug >>>", " lat :  " + latitude);
        CustomLog.e("Debug >>>", " long :  " + longitude);
        if (mCenterLatLong != null) {
            CustomLog.e("Debug >>>", "mCenterLatLong long :  " + mCenterLatLong.latitude);
            CustomLog.e("Debug >>>", "mCenterLatLong long :  " + mCenterLatLong.longitude);
        }
        setUpToolBar();
        setToolBarTitle(getFTString("move_map_to_current_loc", R.string.move_map_to_current_loc));
        displayBackIconOnToolBar();
        getData(getIntent());

        mContext = this;
        mGeocoder = new Geocoder(this, Locale.getDefault());
        userLoc = findViewById(R.id.userLoc);
        userLoc.setOnClickListener(v -> moveToCurrentLocation(v));
        landmark_icon_cv = (CardView) findViewById(R.id.landmark_icon_cv);
        proceedText = (TextView) findViewById(R.id.proceed_button);
        proceedText.setText(getFTString("proceed_caps", R.string.proceed_caps));
        proceedText.setOnClickListener(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        mLocationMarkerText = (TextView) findViewById(R.id.locationMarkertext);
        mLocationAddress = (EditText) findViewById(R.id.Address);
        mLocationText = (TextView) findViewById(R.id.Locality);
        landmarkIcon = (ImageView) findViewById(R.id.landmark_icon);
        mLocationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAutocompleteActivity();
            }
        });

        // The map loads asynchronously and onMapReady receives it; the landmark icon handler below
        // relies on mMap having been set by then.
        mapFragment.getMapAsync(this);
        mResultReceiver = new AddressResultReceiver(new Handler());
        // The location-settings prompt is offered only when Play services are present. The prompt
        // only opens system settings and does not wait for a result.
        if (checkPlayServices()) {
            if (!AppUtils.isLocationEnabled(mContext)) {
                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setMessage("Location not enabled!");
                alert.setPositiveButton("Open location settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        //opening location settings
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    }
                });
                alert.show();
            }
        } else {
            Toast.makeText(mContext, "Location not supported in this device", Toast.LENGTH_SHORT).show();

        }

        try {
            // Seeds the map center with the starting coordinates so the distance check and proceed
            // work before the camera first goes idle.
            mCenterLatLong = new LatLng(latitude, longitude);
        } catch (Exception e) {

        }
        // Recenters on the starting coordinates at zoom 16 with a 70 degree tilt, undoing any
        // panning.
        landmarkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LatLng coordinate = new LatLng(latitude, longitude);
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(coordinate)
                        .zoom(16f)
                        .tilt(70)
                        .build();
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 16f));
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        });

    }

    private void openAutocompleteActivity() {

    }

    /**
     * Null fixes are ignored, and any exception from changeMap is printed instead of propagated.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            try {

                changeMap(location);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the map and registers the camera idle listener that keeps mCenterLatLong current. It
     * then places the camera on the starting coordinates at zoom 16.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.d(TAG, "OnMapReady");
        mMap = googleMap;

        GoogleMapOptions options = new GoogleMapOptions();
        options.compassEnabled(false);
        options.tiltGesturesEnabled(false);
        options.rotateGesturesEnabled(false);


        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {

                Log.d("Camera postion change", "" + mMap.getCameraPosition());
                // The camera target is the point at the screen center, and it becomes the chosen
                // location used by proceed and the distance check.
                mCenterLatLong = mMap.getCameraPosition().target;

                // Removes every overlay on the map each time the camera settles.
                mMap.clear();

                try {

                    Location mLocation = new Location("");

                    mLocationMarkerText.setText("Lat : " + mCenterLatLong.latitude + "," + "Long : " + mCenterLatLong.longitude);
                    LatLng coordinate = new LatLng(latitude, longitude);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        LatLng coordinate = new LatLng(latitude, longitude);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 16f));

    }

    /**
     * Ignores the request code and the grant results and re-checks both permissions directly. When
     * both are held it does the same last-known-GPS camera move as moveToCurrentLocation.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
            LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                return;
            }
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng)
                    .zoom(16.0f)
                    .tilt(70)//remove for map flat.
                    .build();
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        }


    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Puts the received address text into the address field only when an area value was also
     * received.
     */
    public void displayAddressOutput() {
        try {
            if (mAreaOutput != null)
                mLocationAddress.setText(mAddressOutput);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Truncates to six decimal places regardless of the places argument
    public Double round(Double value, int places) {
        // The value is scaled by a million and cast to long, which cuts toward zero. For example
        // 12.3456789 gives 12345678 and then 12.345678, and -12.3456789 gives -12.345678.
        long tmp = (long) (value * 1E06);
        return tmp / 1E06;
    }

    /**
     * Asks whether to go back when the center is far from the starting point. PROCEED posts the
     * independent house address with the current map center, and GO BACK only closes the dialog so
     * the user can pan again.
     */
    public void showUploadedProofDialog(String location, String areaName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("There is a large distance between the Map Location selected and the Landmark. Would like to go back and change your Landmark?");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "PROCEED",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new AddIndependentHouseMapper(mContext).addAddress(preferences.getAccessToken(),
                                houseName,
                                streetName,
                                localityId,
                                String.valueOf(mCenterLatLong.latitude), String.valueOf(preferences.getApartmentCitySelectedId()), preferences.getLocality(),
                                pincode, String.valueOf(mCenterLatLong.longitude), landmarkName, preferences.getSelectedHubID(), addAddressListener);
                    }
                });

        builder.setNegativeButton("GO BACK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).create();
        final AlertDialog singleAlertDialog = builder.create();
        singleAlertDialog.show();

        // The negative button is fetched only after show, since an AlertDialog creates its buttons
        // when shown.
        Button cancelButton = singleAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        cancelButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));


    }

    /**
     * Receives results on the Handler created in onCreate, so onReceiveResult runs on the main
     * thread and may update views.
     */
    public class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {

            // Display the address string
            // or an error message sent from the intent service.
            mAddressOutput = resultData.getString("com.sample.demo.maplocation.RESULT_DATA_KEY");
            // Copies four strings from the result bundle into the output fields, then refreshes
            // the address field through displayAddressOutput.
            mAreaOutput = resultData.getString("com.sample.demo.maplocation.LOCATION_DATA_AREA");
            mCityOutput = resultData.getString("com.sample.demo.maplocation.LOCATION_DATA_CITY");
            mStateOutput = resultData.getString("com.sample.demo.maplocation.LOCATION_DATA_STREET");

            displayAddressOutput();
        }


    }
}
