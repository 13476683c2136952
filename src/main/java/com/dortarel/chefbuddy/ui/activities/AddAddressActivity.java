/*
 * Collects a block name and flat number for a hub already saved in preferences, posts the address
 * through AddAddressMapper, and on a successful reply stores it locally and returns it to the
 * caller. onCreate picks hubData by matching the "hubId" extra against the saved hub and apartment
 * data; setTitle finishes the screen when nothing matched, and onCreate then stops before binding
 * views. The add button runs checkData, then addAddress; the reply listener builds an Address from
 * the returned id, the current field text and hubData. Two TextWatchers switch each field between
 * its clear icon and its error label.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.gson.AddAddressResponse;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.newmappers.AddAddressMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Address;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    private EditText blockNameEditText;
    private EditText flatNumberEditText;
    private TextView hubNameTextView;
    private TextView hubLocationTextView;
    private TextView cityAndPincodeTextView;
    private TextView addAddressTextView;
    private TextView blockErrorTextView;
    private TextView flatErrorTextView;
    private ImageView blockNameCrossImageView;
    private ImageView flatNumberCrossImageView;
    private ApartmentListData hubData;
    private String hubId;
    private String userType;
    private UserAddressOperations userAddressOperations;

    /**
     * Shows the clear icon while the block field has text and the error label once it is empty; it
     * runs on every edit, including the clear done by the cross icon.
     */
    private final TextWatcher blockNameTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.length()>0)    {
                blockNameCrossImageView.setVisibility(View.VISIBLE);
                blockErrorTextView.setVisibility(View.GONE);
            }
            else    {
                blockErrorTextView.setVisibility(View.VISIBLE);
                blockNameCrossImageView.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Same toggle as the block watcher, for the flat number field.
     */
    private final TextWatcher flatNumberTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.length()>0)    {
                flatNumberCrossImageView.setVisibility(View.VISIBLE);
                flatErrorTextView.setVisibility(View.GONE);
            }
            else    {
                flatErrorTextView.setVisibility(View.VISIBLE);
                flatNumberCrossImageView.setVisibility(View.GONE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The fields are read when the reply arrives, not when add was pressed, so text edited in
     * between is what gets stored and returned.
     */
    public AddAddressMapper.OnAddAddressListener addAddressListener=new AddAddressMapper.OnAddAddressListener() {
        @Override
        public void onSuccess(AddAddressResponse addAddressResponse) {
            if(addAddressResponse.getSuccess()) {

                Address address = new Address();
                address.setId(String.valueOf(addAddressResponse.getAddAddressData().getAddressId()));
                address.setHubId(hubId);
                address.setBlock(blockNameEditText.getText().toString());
                address.setDoorNum(flatNumberEditText.getText().toString());
                address.setAddress(hubData.getHubName());
                address.setStatus(hubData.getStatus());
                address.setLandmark(hubData.getLocality());
                // City and pin code are joined by a space, e.g. city "Pune" and pin 411001 give
                // "Pune 411001", the same text sent in the request and shown in the third label.
                address.setLocality(hubData.getCity() + " " + hubData.getPinCode());
                // Type is decided from the local store: the user's first saved address becomes
                // PRIMARY and every later one SECONDARY, while the request itself always sends
                // "SECONDARY".
                if(userAddressOperations.hasPrimaryAddress(preferences.getUserID()))
                    address.setType("SECONDARY");
                else
                    address.setType("PRIMARY");

                userAddressOperations.addAddress(address,preferences.getUserID());

                sendDataBackToCallingActivity(address);
            }
            else    {
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null to the Toast.
                Toast.makeText(mContext,""+addAddressResponse.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    };

    // Allow vector drawables from resources on older API levels
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * userType is "FOODY" when the application's isFoody flag is set, otherwise "BOTH". Arguments
     * go in the order door number, block, hub name, locality, city plus pin, address type, user
     * type, hub id, listener.
     */
    private void addAddress()   {
        if(FoodyBuddyApplication.isFoody)
            userType="FOODY";
        else
            userType="BOTH";
        new AddAddressMapper(mContext).addAddress(flatNumberEditText.getText().toString(),blockNameEditText.getText().toString(),hubData.getHubName(),hubData.getLocality(),hubData.getCity()+" "+hubData.getPinCode(),"SECONDARY",userType,hubId,addAddressListener);
    }

    /**
     * Checks the block first, so when both fields are empty only the block error is shown; the
     * request is sent only when both fields hold text.
     */
    private boolean checkData() {
        if(TextUtils.isEmpty(blockNameEditText.getText().toString()))   {
            blockErrorTextView.setVisibility(View.VISIBLE);
            return false;
        }
        else if(TextUtils.isEmpty(flatNumberEditText.getText().toString())) {
            flatErrorTextView.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    /**
     * Runs only once hubData is known; the watchers are registered after every view is found
     * because their callbacks touch the cross and error views.
     */
    private void findViewsAndSetListeners() {
        blockNameEditText = findViewById(R.id.block_name_edit_text);
        flatNumberEditText = findViewById(R.id.flat_number_edit_text);
        hubNameTextView=findViewById(R.id.hub_name_text_view);
        hubLocationTextView=findViewById(R.id.hub_location_text_view);
        cityAndPincodeTextView=findViewById(R.id.hub_city_and_pincode_text_view);
        addAddressTextView = findViewById(R.id.add_address_text_view);
        blockErrorTextView = findViewById(R.id.block_error_text_view);
        flatErrorTextView = findViewById(R.id.flat_number_error_text_view);
        blockNameCrossImageView=findViewById(R.id.block_name_cross_image_view);
        flatNumberCrossImageView=findViewById(R.id.flat_number_cross_image_view);

        blockNameEditText.addTextChangedListener(blockNameTextWatcher);
        flatNumberEditText.addTextChangedListener(flatNumberTextWatcher);
        flatNumberCrossImageView.setOnClickListener(this);
        blockNameCrossImageView.setOnClickListener(this);
        addAddressTextView.setOnClickListener(this);
    }

    /**
     * hubId is a string compared with the numeric hub ids of the saved hub data and apartment
     * data; when both match, apartment data wins because it is checked second. When neither
     * matches, hubData stays null and setTitle closes the screen.
     */
    private void parseIntentData(Intent intent) {
        if(intent!=null) {
            hubId = intent.getExtras().getString("hubId");
            if(hubId!=null)  {
                if(preferences.getHubData()!=null&&hubId.equals(String.valueOf(preferences.getHubData().getHubId())))
                    hubData=preferences.getHubData();
                if(preferences.getApartmentData()!=null&&hubId.equals(String.valueOf(preferences.getApartmentData().getHubId())))
                    hubData=preferences.getApartmentData();
            }
        }
        else {
            if(preferences.getApartmentData()!=null||preferences.getApartmentData().getHubId()!=0)
                finish();
        }
    }

    /**
     * Hands the new Address back under the "address" key with RESULT_OK.
     */
    private void sendDataBackToCallingActivity(Address address) {
        Intent intent=new Intent();
        intent.putExtra("address",address);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void setDataToViews()   {
        hubNameTextView.setText(hubData.getHubName());
        hubLocationTextView.setText(hubData.getLocality());
        cityAndPincodeTextView.setText(hubData.getCity()+" "+hubData.getPinCode());
    }

    /**
     * "apartment" is matched case-sensitively and "locality" case-insensitively; either gives the
     * home title, and any other hub type gives the office title.
     */
    private void setTitle() {
        if(hubData!=null)   {
            if(hubData.getHubType().equals("apartment")||hubData.getHubType().equalsIgnoreCase("locality"))
                setToolBarTitle(getString(R.string.toolbar_title_add_home_address));
            else
                setToolBarTitle(getString(R.string.toolbar_title_add_office_address));
        }
        else
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_home_address);
        parseIntentData(getIntent());
        userAddressOperations=new UserAddressOperations(mContext);
        setUpToolBar();
        displayBackIconOnToolBar();
        setTitle();
        // finish() does not stop onCreate, so this return keeps the view setup from reading a null
        // hubData.
        if(hubData==null)
            return;
        findViewsAndSetListeners();
        setDataToViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())  {
            case R.id.add_address_text_view:
                if (checkData())
                    addAddress();
                break;
            case R.id.flat_number_cross_image_view:
                // Clearing fires the field's watcher, which hides the cross and shows the error
                // label.
                flatNumberEditText.getText().clear();
                break;
            case R.id.block_name_cross_image_view:
                blockNameEditText.getText().clear();
                break;
        }
    }
}
