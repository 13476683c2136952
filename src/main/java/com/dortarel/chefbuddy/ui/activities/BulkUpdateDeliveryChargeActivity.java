/*
 * Collects one delivery charge and one delivery type and sends them in a single bulk request for
 * every hub id passed in the intent. onCreate reads the ids and apartment data, loads the charges
 * from local storage into a spinner, and shows a pickup address. The spinner listener stores the
 * chosen charge, and the two checkbox listeners keep a shared count that enables or disables the
 * proceed button. Proceed turns the checkbox states into a type string and calls saveChanges,
 * which builds the body through makeParamData. On success it opens the manage-apartments screen
 * and finishes; on any failure it shows a toast and stays.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.db.operations.DeliveryChargeOperations;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Address;
import com.dortarel.chefbuddy.retrofit.pojo.DeliveryCharge;
import com.dortarel.chefbuddy.retrofit.pojo.ManageApartmentData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.BulkEnableRequestData;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BulkUpdateDeliveryChargeActivity extends BaseActivity {

    /**
     * Charges loaded from local storage. The spinner adapter is built over this same list, so a
     * spinner position is also an index into it.
     */
    private List<DeliveryCharge> deliveryChargeList;
    /**
     * Hub ids read from the "idList" intent extra. They are copied into an int array each time a
     * request is built.
     */
    private ArrayList<Integer> idList;

    private TextView hubCountText;
    private TextView proceedText;
    private Spinner deliveryChargeSpinner;
    private UserAddressOperations operations;

    private TextView pickupAddressTextView, pickupClickableTextView;

    private LinearLayout homeDeliveryLayout, pickUpLayout;
    private CheckBox homeDeliveryCheckBox, pickUpCheckBox;
    /**
     * Number of the two delivery checkboxes currently checked, kept by their listeners. The range
     * is 0 to 2, and proceed is enabled only above zero.
     */
    private int checkboxCheckedCount = 0;
    /**
     * deliveryCharge is set by the spinner listener. deliveryType is set on the proceed click to
     * "both", "home_delivery" or "pick_up".
     */
    private String deliveryCharge, deliveryType;

    /**
     * Apartment data from the intent. Its address id is overwritten when a pickup address is
     * chosen, and it is passed to the address selection screen.
     */
    private ManageApartmentData apartmentData;

    /**
     * Proceed is active only while at least one checkbox is checked. Otherwise it is disabled, not
     * clickable and dimmed to half opacity.
     */
    private void enableProceedBtn() {
        if (checkboxCheckedCount > 0) {
            proceedText.setEnabled(true);
            proceedText.setClickable(true);
            proceedText.setAlpha(1);
        } else {
            proceedText.setEnabled(false);
            proceedText.setClickable(false);
            proceedText.setAlpha(0.5f);
        }
    }

    /**
     * Both fields are read at call time, so deliveryCharge and deliveryType must already hold
     * their values. The Integer list is unboxed into an int array because setIds takes int[]; for
     * example, ids [4, 9] become {4, 9}.
     */
    private BulkEnableRequestData makeParamData() {
        BulkEnableRequestData data = new BulkEnableRequestData();
        int[] idArray = new int[idList.size()];
        for (int i = 0; i < idList.size(); i++) {
            idArray[i] = idList.get(i);
        }
        data.setToken(preferences.getAccessToken());
        data.setIds(idArray);
        data.setDelivery_charge(deliveryCharge);
        data.setDelivery_type(deliveryType);
        return data;
    }

    private void saveChanges() {
        // The request body is built here, so it captures the charge and type current at the moment
        // of the click.
        Call<SuccessAndMessageResponseOnly> call = TrendingImageApiClient.getClient(this).create(TrendingImageService.class).bulkEnableRequest(makeParamData());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The progress dialog is shown before enqueueing, and both callbacks hide it.
        FoodyBuddyApplication.showProgressDialog("Saving Changes...");
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // This counts as success only when the HTTP call succeeded, a body is present and
                // its success flag is true. Every other case shows the same toast.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    // The activity finishes after navigating, so back does not return to this
                    // form.
                    navigator.goToManageApartments(null);
                    finish();
                } else {
                    Toast.makeText(BulkUpdateDeliveryChargeActivity.this, "Sorry, could not update", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(BulkUpdateDeliveryChargeActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.e("Error Bulk Request", t.toString());
                }
            }
        });
    }

    /**
     * Returns the current user's primary address from local storage and changes no field.
     */
    private Address setDefaultAddressId() {
        return operations.getPrimaryAddress(preferences.getUserID());
    }

    /**
     * The spinner rows use ArrayAdapter's default text for each charge object. The listener
     * registered earlier in onCreate copies the first charge's value into deliveryCharge.
     */
    private void setDeliveryChargeViewStates() {
        ArrayAdapter spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, deliveryChargeList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deliveryChargeSpinner.setAdapter(spinnerAdapter);
        deliveryChargeSpinner.setSelection(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way: the returned "address" extra becomes the
        // shown pickup address.
        if (requestCode == Constants.REQUEST_CODE_ADD_HOME_ADDRESS && resultCode == RESULT_OK) {
            Address address = data.getParcelableExtra("address");
            setPickUpAddressView(address);
        }
        if (requestCode == Constants.REQUEST_CODE_SELECT_ADDRESS && resultCode == RESULT_OK) {
            Address address = data.getParcelableExtra("address");
            setPickUpAddressView(address);
        }
    }

    /**
     * A non-null address is recorded on apartmentData and shown as door number, block and address
     * joined by ", ". For null, it falls back to the address id already on apartmentData, skipping
     * null or "0". If that lookup finds nothing, the line is hidden.
     */
    private void setPickUpAddressView(Address address) {
        if (address != null) {
            apartmentData.setAddressId(address.getId());
            pickupAddressTextView.setVisibility(View.VISIBLE);
            pickupAddressTextView.setText(address.getDoorNum() + ", " + address.getBlock() + ", " + address.getAddress());
        } else {
            Address userAddress = null;
            if (apartmentData.getAddressId() != null && !apartmentData.getAddressId().equals("0")) {
                userAddress = operations.getAddress(apartmentData.getAddressId());
            }
            if (userAddress != null) {
                pickupAddressTextView.setVisibility(View.VISIBLE);
                pickupAddressTextView.setText(userAddress.getDoorNum() + ", " + userAddress.getBlock() + ", " + userAddress.getAddress());
            } else {
                pickupAddressTextView.setVisibility(View.GONE);
            }
        }
    }

    private AdapterView.OnItemSelectedListener spinnerSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i indexes deliveryChargeList because the adapter wraps that list. The
            // charge is kept as a string for the request body.
            deliveryCharge = deliveryChargeList.get(i).getCharge().toString();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_update_delivery_charge);
        deliveryChargeSpinner = findViewById(R.id.delivery_price_spinner);
        proceedText = findViewById(R.id.proceed_text);
        hubCountText = findViewById(R.id.hub_count_text);
        homeDeliveryLayout = findViewById(R.id.home_delivery_layout);
        pickUpLayout = findViewById(R.id.pick_up_linear_layout);
        homeDeliveryCheckBox = findViewById(R.id.home_delivery_checkbox);
        pickUpCheckBox = findViewById(R.id.pick_up_checkbox);
        pickupAddressTextView = findViewById(R.id.pickup_address_text_view);
        pickupClickableTextView = findViewById(R.id.pickup_clickable_text_view);
        DeliveryChargeOperations deliveryChargeOperations = new DeliveryChargeOperations(this);
        deliveryChargeList = deliveryChargeOperations.getAllDeliveryCharges();
        this.operations = new UserAddressOperations(BulkUpdateDeliveryChargeActivity.this);
        // Both extras are expected under these keys; the hub count and pickup logic below use them
        // directly.
        idList = getIntent().getIntegerArrayListExtra("idList");
        apartmentData = getIntent().getParcelableExtra("manageApartmentData");
        setUpToolBar();
        setToolBarTitle("Other Details");
        changeBackIcon(R.drawable.back_white);
        // The initial pickup address is the primary address. If the user has none, the null branch
        // shows the address id already stored on apartmentData.
        Address primaryAddress = setDefaultAddressId();
        setPickUpAddressView(primaryAddress);
        // Pluralises the label: 3 ids give "…3 SELECTED HUBS" and 1 id gives "…1 SELECTED HUB".
        if (idList.size() > 1) {
            hubCountText.setText("THESE CHANGES WILL BE APPLICABLE TO " + String.valueOf(idList.size()) + " SELECTED HUBS");
        } else {
            hubCountText.setText("THESE CHANGES WILL BE APPLICABLE TO " + String.valueOf(idList.size()) + " SELECTED HUB");
        }

        // The listener is registered before the adapter is set, so the initial selection also
        // reaches deliveryCharge.
        deliveryChargeSpinner.setOnItemSelectedListener(spinnerSelectListener);

        setDeliveryChargeViewStates();
        // Both checkboxes share the counter. Checking both gives 2, and unchecking one leaves 1,
        // so proceed stays enabled.
        homeDeliveryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkboxCheckedCount++;
                    enableProceedBtn();
                } else {
                    checkboxCheckedCount--;
                    enableProceedBtn();
                }
            }
        });
        pickUpCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkboxCheckedCount++;
                    enableProceedBtn();
                } else {
                    checkboxCheckedCount--;
                    enableProceedBtn();
                }
            }
        });
        pickupClickableTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With saved addresses, the user picks from a list with the current address id
                // passed along; with none, the add-address screen opens. Both pass the hub id from
                // the apartment data in preferences, and the choice returns through
                // onActivityResult.
                int userAddressLen = operations.getAllUserAddresses(preferences.getUserID()).size();
                if (userAddressLen > 0) {
                    navigator.gotoSelectAddressActivity(String.valueOf(preferences.getApartmentData().getHubId()), apartmentData.getAddressId());
                } else {
                    navigator.gotoAddAddressActivity(String.valueOf(preferences.getApartmentData().getHubId()));
                }
            }
        });

        // Sets the starting proceed state from the checkboxes, with the same rule enableProceedBtn
        // applies to the counter.
        if (homeDeliveryCheckBox.isChecked() || pickUpCheckBox.isChecked()) {
            proceedText.setEnabled(true);
            proceedText.setClickable(true);
            proceedText.setAlpha(1);
        } else {
            proceedText.setEnabled(false);
            proceedText.setClickable(false);
            proceedText.setAlpha(0.5f);
        }
        proceedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps the checkbox combination to a type string. With neither checked, both
                // option rows are tinted yellow and deliveryType keeps whatever value it already
                // had.
                if (homeDeliveryCheckBox.isChecked() && pickUpCheckBox.isChecked()) {
                    deliveryType = "both";
                } else if (homeDeliveryCheckBox.isChecked() && !pickUpCheckBox.isChecked()) {
                    deliveryType = "home_delivery";
                } else if (pickUpCheckBox.isChecked() && !homeDeliveryCheckBox.isChecked()) {
                    deliveryType = "pick_up";
                } else {
                    homeDeliveryLayout.setBackgroundColor(ContextCompat.getColor(BulkUpdateDeliveryChargeActivity.this, R.color.yellow_with_30_opacity));
                    pickUpLayout.setBackgroundColor(ContextCompat.getColor(BulkUpdateDeliveryChargeActivity.this, R.color.yellow_with_30_opacity));
                }
                // Shows the values about to be sent before the request starts.
                Toast.makeText(BulkUpdateDeliveryChargeActivity.this, "Delivery Charge: " + deliveryCharge + " , Delivery Type: " + deliveryType, Toast.LENGTH_SHORT).show();
                saveChanges();
            }
        });
    }
}
