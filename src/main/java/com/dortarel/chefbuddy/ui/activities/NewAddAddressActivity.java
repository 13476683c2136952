/*
 * Collects a flat, building, locality, city and pincode for an independent user's home address and
 * sends them through AddAddressMapper. Tapping save checks the fields and fires the request. The
 * success callback then stores a one-line copy of the address in preferences and moves on, so the
 * form fields must still hold the same text when the response arrives.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.AddAddressMapper;
import com.dortarel.chefbuddy.gson.AddAddressResponse;

/**
 * The home address of a user who lives outside the listed apartments (an independent user) in
 * the city "CITY_ID". After the address is added the user waits on the holding screen, or
 * returns to settings when "IS_FROM_SETTINGS" is set.
 */
public class NewAddAddressActivity extends BaseActivity {

    private EditText flatNumberEditText, buildingEditText, localityEditText, cityEditText, pincodeEditText;
    private boolean isFromSettings;

    private AddAddressMapper.OnAddAddressListener addAddressListener = new AddAddressMapper.OnAddAddressListener() {
        @Override
        public void onSuccess(AddAddressResponse addAddressResponse) {
            // A response flagged unsuccessful shows the server's message and leaves the screen
            // open, so the user can correct the fields and save again.
            if (!addAddressResponse.getSuccess()) {
                Toast.makeText(mContext, "" + addAddressResponse.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            // The saved line is built from the fields, e.g. 12, Block A, Main Road, Springfield
            // 560001; the building is joined even when empty, giving two commas in a row.
            preferences.setUserAddress(flatNumberEditText.getText() + ", " + buildingEditText.getText() + ", "
                    + localityEditText.getText() + ", " + cityEditText.getText() + " " + pincodeEditText.getText());
            // Opened from settings, the screen just closes back to settings; otherwise the holding
            // screen is opened before this one finishes.
            if (!isFromSettings) {
                navigator.gotoIndependentUserHoldingActivity();
            }
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_address);
        setUpToolBar();
        setToolBarTitle(getString(R.string.toolbar_title_add_home_address));
        displayBackIconOnToolBar();
        isFromSettings = getIntent().getBooleanExtra("IS_FROM_SETTINGS", false);

        flatNumberEditText = findViewById(R.id.flat_number_edit_text);
        buildingEditText = findViewById(R.id.building_edit_text);
        localityEditText = findViewById(R.id.locality_edit_text);
        cityEditText = findViewById(R.id.city_edit_text);
        pincodeEditText = findViewById(R.id.pincode_edit_text);
        TextView saveAddressTextView = findViewById(R.id.save_address_text_view);
        saveAddressTextView.setOnClickListener(v -> saveAddress());
    }

    private void saveAddress() {
        // Building is the only optional field; the other four must be non-empty, though whitespace
        // alone passes this check.
        if (TextUtils.isEmpty(flatNumberEditText.getText()) || TextUtils.isEmpty(localityEditText.getText())
                || TextUtils.isEmpty(cityEditText.getText()) || TextUtils.isEmpty(pincodeEditText.getText())) {
            Toast.makeText(mContext, getString(R.string.fill_all_address_fields), Toast.LENGTH_SHORT).show();
            return;
        }
        // City and pincode travel together in one argument as "city pincode"; the type passed is
        // FOODY in the foody build and BOTH otherwise.
        new AddAddressMapper(mContext).addAddress(flatNumberEditText.getText().toString(), buildingEditText.getText().toString(),
                localityEditText.getText().toString(), null, cityEditText.getText() + " " + pincodeEditText.getText(), "SECONDARY",
                FoodyBuddyApplication.isFoody ? "FOODY" : "BOTH", null, addAddressListener);
    }
}
