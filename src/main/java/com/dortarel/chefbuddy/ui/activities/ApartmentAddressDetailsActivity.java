package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.newmappers.AddAddressMapper;
import com.dortarel.chefbuddy.gson.AddAddressResponse;
import com.dortarel.chefbuddy.ui.DashBoardActivity;
import com.dortarel.chefbuddy.ui.UserRegistrationActivity;

/**
 * The block and flat of the user in the apartment chosen last (stored as the apartment data).
 * The address is added on the server (before registration there is no account yet, so it is only
 * kept); from settings the user returns to the dashboard, otherwise registration continues.
 */
public class ApartmentAddressDetailsActivity extends BaseActivity {

    private EditText blockNameEditText, flatNumberEditText;
    private ApartmentListData hubData;
    private boolean isFromSettings;

    private AddAddressMapper.OnAddAddressListener addAddressListener = new AddAddressMapper.OnAddAddressListener() {
        @Override
        public void onSuccess(AddAddressResponse addAddressResponse) {
            if (!addAddressResponse.getSuccess()) {
                Toast.makeText(mContext, "" + addAddressResponse.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            goOn();
        }
    };

    /** Keeps the address and goes on: back to the dashboard from settings, else to registration. */
    private void goOn() {
        preferences.setUserAddress(flatNumberEditText.getText() + ", " + blockNameEditText.getText() + ", " + hubData.getHubName());
        Intent intent = new Intent(mContext, isFromSettings ? DashBoardActivity.class : UserRegistrationActivity.class);
        if (isFromSettings) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apartment_address_details);
        setUpToolBar();
        setToolBarTitle(getString(R.string.toolbar_title_add_home_address));
        displayBackIconOnToolBar();

        isFromSettings = getIntent().getBooleanExtra("IS_FROM_SETTINGS", false);
        hubData = preferences.getApartmentData();
        if (hubData == null) {
            finish();
            return;
        }
        TextView hubNameTextView = findViewById(R.id.hub_name_text_view);
        blockNameEditText = findViewById(R.id.block_name_edit_text);
        flatNumberEditText = findViewById(R.id.flat_number_edit_text);
        TextView saveAddressTextView = findViewById(R.id.save_address_text_view);
        hubNameTextView.setText(hubData.getHubName());
        saveAddressTextView.setOnClickListener(v -> saveAddress());
    }

    private void saveAddress() {
        if (TextUtils.isEmpty(blockNameEditText.getText()) || TextUtils.isEmpty(flatNumberEditText.getText())) {
            Toast.makeText(mContext, getString(R.string.fill_all_address_fields), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!FoodyBuddyApplication.isUserTokenAvailable()) {
            // Not registered yet: there is no account to add it to; registration follows.
            goOn();
            return;
        }
        new AddAddressMapper(mContext).addAddress(flatNumberEditText.getText().toString(), blockNameEditText.getText().toString(),
                hubData.getHubName(), hubData.getLocality(), hubData.getCity() + " " + hubData.getPinCode(), "SECONDARY",
                FoodyBuddyApplication.isFoody ? "FOODY" : "BOTH", String.valueOf(hubData.getHubId()), addAddressListener);
    }
}
