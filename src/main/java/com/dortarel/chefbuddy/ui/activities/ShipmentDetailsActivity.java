/*
 * Collects a shipping address before checkout and passes it on with the cart. On create, the views
 * are bound and city and state are prefilled from the stored apartment data. Watchers are
 * attached, the cart items and both credit counts are read from the launching intent, and the
 * saved address is requested from the server to fill the form. Each watcher re-runs
 * checkAllFields(false), which only recolours the proceed button, so the button tracks whether all
 * six required fields are filled. Tapping proceed runs checkAllFields(true). When that passes, it
 * builds an address object and starts the contact-details screen with the cart data forwarded
 * unchanged.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyCreditStoreItem;
import com.dortarel.chefbuddy.retrofit.pojo.ShppingAddressData;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.ShippingAddressResponse;
import com.dortarel.chefbuddy.retrofit.responses.ShippingAddressResponseData;
import com.dortarel.chefbuddy.retrofit.services.BuddyCreditStoreServices;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShipmentDetailsActivity extends BaseActivity {

    /**
     * Text views holding the address parts. Proceed is a TextView used as the button, and its
     * background colour shows whether the form is complete.
     */
    private TextView doorNumberText, streetNameText, localityText,
            landmarkText, pincodeText, cityNameText, proceed, stateNameText;
    /**
     * The wrapping TextInputLayouts, one per text view, on which the field errors are shown.
     */
    private TextInputLayout doorNumber, streetName, landmark, locality, pincode, cityName
            , stateName;
    /**
     * Starts empty so it is never null when the CART_ITEMS extra is missing. It is replaced by the
     * intent's list when that extra is present and is forwarded as is.
     */
    private ArrayList<BuddyCreditStoreItem> cartItems = new ArrayList<>();

    /**
     * Both credit counts stay 0 when their extra is absent. They are only passed through to the
     * next screen and are never changed here.
     */
    private int CART_CREDITS = 0;
    private int BUDDY_CREDITS = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.shipping_address_activity);
        super.onCreate(savedInstanceState);
        setUpToolBar();
        displayBackIconOnToolBar();
        // Views and watchers must exist before fetchOrderHistory, whose response fills these
        // fields and so triggers the watchers.
        initViews();
        fetchOrderHistory();
    }

    private void proceedToContactDetails(View v) {
        // Passing true makes the first empty required field show its error and take focus.
        // Landmark is optional and never blocks this.
        if (checkAllFields(true)) {
            // Token, name, phone and email come from preferences. Writing "" + getText() turns
            // each CharSequence into a String, so an empty landmark is sent as an empty string.
            ShppingAddressData shippingAddressData = new ShppingAddressData(preferences.getAccessToken(),
                    preferences.getUserName(), preferences.getPhoneNumber(),
                    preferences.getUserEmail(), "" + doorNumberText.getText(),
                    "" + streetNameText.getText(), "" + landmarkText.getText(),
                    "" + localityText.getText(), "" + pincodeText.getText(),
                    "" + stateNameText.getText(), "" + cityNameText.getText());

            // This activity is not finished here, so going back returns to the filled form.
            Intent intent = new Intent(ShipmentDetailsActivity.this, ShipmentContactDetailsActivity.class);
            intent.putParcelableArrayListExtra("CART_ITEMS", cartItems);
            intent.putExtra("SHIPPING_DATA", shippingAddressData);
            // Credits are sent as ints under the same keys this screen read them from.
            intent.putExtra("CART_CREDITS", CART_CREDITS);
            intent.putExtra("BUDDY_CREDITS", BUDDY_CREDITS);
            startActivity(intent);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The body is empty, so results delivered to this screen are ignored and the parent's handling
     * is not run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void closeKeyboard() {
        // Hides the soft keyboard only when a focused view with a window token exists; otherwise
        // it does nothing.
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    /**
     * Requests the user's saved shipping address with the stored access token and fills the form
     * with it. A spinner stays up until the call ends, whether it succeeds or fails.
     */
    private void fetchOrderHistory() {
        TokenOnlyRequestObject parameter = new TokenOnlyRequestObject(preferences.getAccessToken());
        BuddyCreditStoreServices apiService = TrendingImageApiClient.getClient(ShipmentDetailsActivity.this).create(BuddyCreditStoreServices.class);
        Call<ShippingAddressResponse> call = apiService.getShippingAddress(parameter);
        // Logs the resolved request URL before the call is sent.
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog is shown before enqueue, so it is already up when either callback dismisses
        // it.
        progressDialog.show();
        call.enqueue(new Callback<ShippingAddressResponse>() {
            @Override
            public void onResponse(Call<ShippingAddressResponse> call, Response<ShippingAddressResponse> response) {
                // The dialog is dismissed on both the response path and the failure path. On a
                // failed HTTP status it is dismissed with no message.
                progressDialog.dismiss();
                // The form is filled only when the HTTP status is 2xx, the body's success flag is
                // true and data is present. Otherwise the fields keep their prefilled or typed
                // values.
                if (response.isSuccessful() && response.body().getSuccess() && (response.body().getData() != null)) {
                    ShippingAddressResponseData responseData = response.body().getData();
                    // Each setText here fires the field's watcher. A non-empty value clears its
                    // error and recolours the proceed button. An empty value sets an error, moves
                    // focus to that field and recolours the button too.
                    doorNumberText.setText(responseData.getDoor_no());
                    streetNameText.setText(responseData.getStreet());
                    landmarkText.setText(responseData.getLandmark());
                    pincodeText.setText(responseData.getPincode());
                    localityText.setText(responseData.getLocality());
                    // State and city from the server overwrite the values prefilled from the
                    // apartment data.
                    stateNameText.setText(responseData.getState());
                    cityNameText.setText(responseData.getCity());
                }
            }

            @Override
            public void onFailure(Call<ShippingAddressResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error Notifying Buddies", t.toString());
                // The toast shows the throwable's text to the user.
                Toast.makeText(ShipmentDetailsActivity.this, "Error fetching list : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds the views, prefills city and state, attaches the watchers, reads the cart data from
     * the intent and wires the proceed button.
     */
    private void initViews() {
        doorNumberText = findViewById(R.id.doorNumberText);
        streetNameText = findViewById(R.id.streetNameText);
        localityText = findViewById(R.id.localityText);
        landmarkText = findViewById(R.id.landmarkText);
        pincodeText = findViewById(R.id.pincodeText);
        cityNameText = findViewById(R.id.cityNameText);
        stateNameText = findViewById(R.id.stateNameText);
        proceed = findViewById(R.id.proceed);

        doorNumber = findViewById(R.id.doorNumber);
        streetName = findViewById(R.id.streetName);
        locality = findViewById(R.id.locality);
        landmark = findViewById(R.id.landmark);
        pincode = findViewById(R.id.pincode);
        cityName = findViewById(R.id.cityName);
        stateName = findViewById(R.id.stateName);

        // These two are set before textWatcherForFields runs, so no watcher fires and no
        // validation runs for them here.
        cityNameText.setText(preferences.getApartmentData().getCity());
        stateNameText.setText(preferences.getApartmentData().getState());
        textWatcherForFields();
        // Each missing extra shows its own toast, so an intent lacking all three shows three
        // toasts. The screen still opens, with an empty cart and zero credits.
        if (getIntent() != null && getIntent().hasExtra("CART_ITEMS")) {
            cartItems = getIntent().getParcelableArrayListExtra("CART_ITEMS");
        } else {
            Toast.makeText(this, "Something went Wrong!", Toast.LENGTH_SHORT).show();
        }
        if (getIntent() != null && getIntent().hasExtra("CART_CREDITS")) {
            CART_CREDITS = getIntent().getIntExtra("CART_CREDITS", 0);
        } else {
            Toast.makeText(this, "Something went Wrong!", Toast.LENGTH_SHORT).show();
        }
        if (getIntent() != null && getIntent().hasExtra("BUDDY_CREDITS")) {
            BUDDY_CREDITS = getIntent().getIntExtra("BUDDY_CREDITS", 0);
        } else {
            Toast.makeText(this, "Something went Wrong!", Toast.LENGTH_SHORT).show();
        }


        proceed.setOnClickListener(v -> proceedToContactDetails(v));
    }

    /**
     * Gives each required field live validation. Typing clears that field's error and re-runs
     * checkAllFields(false) so the button colour stays current. Emptying a field shows its error
     * and takes focus, and re-runs it too. Landmark has no watcher.
     */
    private void textWatcherForFields() {
        doorNumberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    doorNumber.setError(null);
                    checkAllFields(false);
                } else {
                    doorNumber.setError("Please fill Door number to proceed");
                    doorNumberText.requestFocus();
                    checkAllFields(false);
                }
            }
        });
        streetNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    streetName.setError(null);
                    checkAllFields(false);
                } else {
                    streetName.setError("Please fill Street Name to proceed");
                    streetNameText.requestFocus();
                    checkAllFields(false);
                }
            }
        });
        localityText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    locality.setError(null);
                    checkAllFields(false);
                } else {
                    locality.setError("Please fill Locality to proceed");
                    localityText.requestFocus();
                    checkAllFields(false);
                }
            }
        });
        pincodeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    pincode.setError(null);
                    checkAllFields(false);
                } else {
                    pincode.setError("Please fill Pincode to proceed");
                    pincodeText.requestFocus();
                    checkAllFields(false);
                }
            }
        });
        cityNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    cityName.setError(null);
                    checkAllFields(false);
                } else {
                    cityName.setError("Please fill City name to proceed");
                    cityNameText.requestFocus();
                    checkAllFields(false);
                }
            }
        });
        stateNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    stateName.setError(null);
                    checkAllFields(false);
                } else {
                    stateName.setError("Please fill State to proceed");
                    stateNameText.requestFocus();
                    checkAllFields(false);
                }
            }
        });
    }

    /**
     * Checks the six required fields in the order door, street, locality, pincode, city, state,
     * and stops at the first empty one, so a call raises at most one error. With showErrors true,
     * that field gets its error and focus. When all fields pass, focus is cleared from every
     * field, landmark included, and the keyboard is hidden. With false, only the button colour
     * changes. Example: with street and pincode empty, only street gets an error and the button
     * turns pale.
     */
    public Boolean checkAllFields(Boolean showErrors) {
        boolean validated = true;
        // TextUtils.isEmpty is true only for zero length, so a field holding only spaces counts as
        // filled.
        if (TextUtils.isEmpty(doorNumberText.getText().toString())) {
            if (showErrors) {
                doorNumber.setError("Please fill Door number to proceed");
                doorNumberText.requestFocus();
            }
            validated = false;
        } else if (TextUtils.isEmpty(streetNameText.getText().toString())) {
            if (showErrors) {
                streetName.setError("Please fill Street name to proceed");
                streetNameText.requestFocus();
            }
            validated = false;
        } else if (TextUtils.isEmpty(localityText.getText().toString())) {
            if (showErrors) {
                locality.setError("Please fill locality to proceed");
                localityText.requestFocus();
            }
            validated = false;
        } else if (TextUtils.isEmpty(pincodeText.getText().toString())) {
            if (showErrors) {
                pincode.setError("Please fill Pincode to proceed");
                pincodeText.requestFocus();
            }
            validated = false;
        } else if (TextUtils.isEmpty(cityNameText.getText().toString())) {
            if (showErrors) {
                cityName.setError("Please fill City to proceed");
                cityNameText.requestFocus();
            }
            validated = false;
        } else if (TextUtils.isEmpty(stateNameText.getText().toString())) {
            if (showErrors) {
                stateName.setError("Please fill State to proceed");
                stateNameText.requestFocus();
            }
            validated = false;
        }
        // Clearing focus and hiding the keyboard happen only on an explicit proceed, never on
        // watcher runs, so typing does not drop the keyboard mid-edit.
        if (validated) {
            if (showErrors) {
                doorNumberText.clearFocus();
                streetNameText.clearFocus();
                landmarkText.clearFocus();
                localityText.clearFocus();
                pincodeText.clearFocus();
                cityNameText.clearFocus();
                stateNameText.clearFocus();
                closeKeyboard();
            }
        }
        // Dark golden means ready to proceed and pale means a required field is empty. The button
        // stays clickable either way, and proceed re-checks on tap.
        if (validated) {
            proceed.setBackgroundColor(getResources().getColor(R.color.dark_golden_yellow));
        } else {
            proceed.setBackgroundColor(getResources().getColor(R.color.pale_golden_yellow_1));
        }
        return validated;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
