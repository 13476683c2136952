/*
 * Lets a seller edit delivery settings for one apartment: whether requests are on, pickup and
 * home-delivery choices, the pickup address and the delivery charge. The ManageApartmentData
 * parcel arrives in the launching intent under "data", is loaded into apartmentData and changed in
 * place by the click, spinner and address-result handlers. The view-state methods then redraw from
 * it. onCreate must run parseIntent, initializeVariables, findAndView, setListeners and setData in
 * that order, because each step reads fields the previous one filled. Saving goes through a
 * confirmation dialog to SaveManageApartmentsMapper, whose listener returns the edited object to
 * the caller with RESULT_OK.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.db.operations.DeliveryChargeOperations;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.newmappers.SaveManageApartmentsMapper;
import com.dortarel.chefbuddy.retrofit.pojo.Address;
import com.dortarel.chefbuddy.retrofit.pojo.DeliveryCharge;
import com.dortarel.chefbuddy.retrofit.pojo.ManageApartmentData;
import com.dortarel.chefbuddy.utils.Constants;

import java.util.List;

public class EditManageApartmentsActivity extends BaseActivity implements View.OnClickListener {

    private TextView manageapartmentName, apartmentName;
    private SwitchCompat enableRequest;
    private TextView saveDataText;
    private ImageView pickUpCheckBox, homeDeliveryCheckBox;
    private LinearLayout pickUpLinearLayout, homeDeliveryLayout;
    private TextView pickupAddressTextView, pickUpClickableTextView;
    private Spinner deliveryChargeSpinner;
    private ImageView crossButton;

    /**
     * The single object every handler edits; the selection flags, address id, charge and request
     * state all live here and are what gets saved and returned.
     */
    private ManageApartmentData apartmentData;
    private TextView deliveryFade, pickupFade;
    private TextView requestState;
    private UserAddressOperations operations;
    /**
     * Loaded once from the local database; spinner positions index straight into this list, so the
     * list and the adapter must stay the same size and order.
     */
    private List<DeliveryCharge> deliveryChargeList;
    private TextView deliveryChargeWarningTextView;

    private Boolean isDeliveryPriceChanged = false;

    // listener for the result of saving apartment data
    private SaveManageApartmentsMapper.SaveManageApartmentListener listener =
            new SaveManageApartmentsMapper.SaveManageApartmentListener() {
        // Called after a successful save; the event logged depends on whether requests ended up
        // accepted ("1"), and the edited object goes back to the caller under the same "data" key
        // it arrived with.
        @Override
        public void onDisable(String message) {
            if(apartmentData.getIsRequestAccepted() != null
                    && apartmentData.getIsRequestAccepted()
                    .equalsIgnoreCase("1"))
                Analytics
                        .logEvent("Seller_turns_on_requests");
            else
                Analytics
                        .logEvent("Seller_turns_off_requests");

            Intent intent = getIntent();
            intent.putExtra("data",apartmentData);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onFailed() {
        }
    };

    /**
     * Set only when the pickup option itself starts an address flow, so onActivityResult knows
     * whether a returned address should also switch pickup on.
     */
    private boolean isPickUpCLicked = false;

    static {
        // Lets AppCompat inflate vector drawables from resources on older platform versions, which
        // the checkbox images may rely on.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_manage_apartments);
        parseIntent(getIntent());
        initializeVariables();
        findAndView();
        setListeners();
        setData();
        isDeliveryPriceChanged = false;
    }

    /**
     * Blocks saving only when requests are enabled and neither pickup nor home delivery is chosen;
     * both option rows are then tinted yellow and false is returned, otherwise true.
     */
    private boolean checkAllLayoutandErros()
    {
        boolean flag = true;

        if (apartmentData.isRequestEnabled())
        {
            if (!apartmentData.isPickUpSelected() &&!apartmentData.isHomeDeliverySelected())
            {
                homeDeliveryLayout.setBackgroundColor(
                        ContextCompat.getColor(this,R.color.yellow_with_30_opacity));
                pickUpLinearLayout.setBackgroundColor(
                        ContextCompat.getColor(this,R.color.yellow_with_30_opacity));
                flag = false;
            }
      }
        return flag;
    }

    private void findAndView()
    {
        manageapartmentName = findViewById(R.id.manage_delivery_text);
        apartmentName = findViewById(R.id.selected_apartment_name_text_view);
        enableRequest = findViewById(R.id.activate_dish_button);
        saveDataText = findViewById(R.id.save_button_text_view);
        pickUpCheckBox = findViewById(R.id.pick_up_checkbox);
        homeDeliveryCheckBox = findViewById(R.id.home_delivery_checkbox);
        pickUpLinearLayout = findViewById(R.id.pick_up_linear_layout);
        pickUpLinearLayout.setOnClickListener(this);
        pickupAddressTextView = findViewById(R.id.pickup_address_text_view);
        pickUpClickableTextView = findViewById(R.id.pickup_clickable_text_view);
        deliveryChargeSpinner = findViewById(R.id.delivery_price_spinner);
        deliveryChargeWarningTextView = findViewById(R.id.manage_apartment_home_delivery_charge_error);
        crossButton = findViewById(R.id.close_activity_cross_icon_image_view);
        deliveryFade = findViewById(R.id.delivery_fade);
        pickupFade = findViewById(R.id.pickup_fade);
        requestState = findViewById(R.id.request_state);
        homeDeliveryLayout = findViewById(R.id.home_delivery_layout);
    }

    /**
     * mContext must already be set by the base class here, since the address operations and the
     * delivery charge list are read before any view is bound.
     */
    private void initializeVariables() {
      operations = new UserAddressOperations(mContext);
      deliveryChargeList = new DeliveryChargeOperations(this).getAllDeliveryCharges();

    }

    private void onHomeDeliveryCheckBoxClick(){
        // Ignored while requests are disabled, so the options cannot be chosen under the faded
        // overlay.
        if(apartmentData.isRequestEnabled()) {
            apartmentData.setHomeDeliverySelected(
                    !apartmentData.isHomeDeliverySelected());
            setCHeckBoxImages();
        }
    }

    /**
     * Gated on the switch's checked state, which setRequestViewState keeps in step with the
     * request flag. There are three cases: already selected means deselect; no usable address
     * (null or "0") means fetch one first; otherwise select. Example: addressId "0" and two saved
     * addresses opens the select-address screen, and pickup is only ticked once a result comes
     * back.
     */
    private void onPickUpCheckBoxClick(){
        if(enableRequest.isChecked()) {
            if (apartmentData.isPickUpSelected()) {
                apartmentData.setPickUpSelected(false);
                setCHeckBoxImages();
            } else if (apartmentData.getAddressId() == null
                    || apartmentData.getAddressId().equals("0")) {
                isPickUpCLicked = true;
                // The choice of screen depends on whether the user has any saved address: none
                // means they must add one, otherwise they pick from the list, with the current id
                // passed in.
                List<Address> addresses = operations.getAllUserAddresses(preferences.getUserID());
                if (addresses.size() > 0) {
                    navigator.gotoSelectAddressActivity(
                            String.valueOf(preferences.getApartmentData().getHubId()), apartmentData.getAddressId());
                } else {
                    navigator.gotoAddAddressActivity(
                            String.valueOf(preferences.getApartmentData().getHubId()));
                }
            } else {
                apartmentData.setPickUpSelected(true);
                setCHeckBoxImages();
            }
        }
    }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      // Both the add-address and the select-address results are handled the same way: the returned
      // address becomes the pickup address and its id is stored.
      if (requestCode == Constants.REQUEST_CODE_ADD_HOME_ADDRESS
                && resultCode == RESULT_OK) {
         setPickUpAddressView((Address)
                 data.getParcelableExtra("address"));
         // The flag is cleared after use so a later address change made through the clickable text
         // does not tick pickup as a side effect.
         if(isPickUpCLicked) {
             apartmentData.setPickUpSelected(true);
             setCHeckBoxImages();
             isPickUpCLicked = false;
         }
      }

       if(requestCode == Constants.REQUEST_CODE_SELECT_ADDRESS
                && resultCode == RESULT_OK) {
            setPickUpAddressView((Address) data.getParcelableExtra("address"));
            if(isPickUpCLicked) {
                apartmentData.setPickUpSelected(true);
                setCHeckBoxImages();
                isPickUpCLicked = false;
            }
        }
   }

    @Override
    public void onBackPressed(){
        // Cancelling hands back the unchanged launching intent with result code 2002 instead of
        // RESULT_OK, so the caller can tell a dismissal from a save.
        setResult(2002, getIntent());
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The switch has already flipped its own checked state by the time this runs;
            // onSwichCLicked then resets it from the data via setRequestViewState.
            case R.id.activate_dish_button:
                onSwichCLicked();
                break;
            case R.id.save_button_text_view:
                submitDialog();
                break;
            case R.id.pick_up_linear_layout:
                onPickUpCheckBoxClick();
                break;
            case R.id.close_activity_cross_icon_image_view:
                onBackPressed();
                break;
            case R.id.home_delivery_layout:
                onHomeDeliveryCheckBoxClick();
                break;
            case R.id.pickup_clickable_text_view:
                // Changing the address from the text link must not select pickup, so any pending
                // pickup intent is dropped before the address screens open.
                isPickUpCLicked = false;
                List<Address> addresses1 =
                          operations.getAllUserAddresses(preferences.getUserID());
                if (addresses1.size() > 0) {
                    navigator.gotoSelectAddressActivity(
                      String.valueOf(preferences.getApartmentData().getHubId()), apartmentData.getAddressId());
                } else {
                    navigator.gotoAddAddressActivity(
                          String.valueOf(preferences.getApartmentData().getHubId()));
                }
        }
    }

    /**
     * Every save goes through this confirmation; the dialog cannot be dismissed by tapping
     * outside, so the user must choose Cancel or confirm, and only confirming calls
     * saveApartmentData.
     */
    public void submitDialog()
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle("Are you Sure?");
        builder.setMessage("Changing the delivery price will change the dish prices for all active dishes in this Chef Buddy Group");
        builder.setCancelable(false);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("Change Delivery Price", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveApartmentData();
            }
        }).create();
     // The buttons exist only once the dialog has been shown, so their colours are set after
     // show(); getButton would return null before that.
     AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                getResources().getColor(R.color.primary)
        );
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                getResources().getColor(R.color.darker_grey)
        );

    }

    public void saveApartmentData() {

        if(checkAllLayoutandErros())
    {
        // The two flags are turned into the delivery type string the server receives. Example:
        // pickup true and delivery true gives "both". When neither is set, which passes validation
        // only while requests are disabled, the type falls through to "home_delivery".
        if (apartmentData.isPickUpSelected() && apartmentData.isHomeDeliverySelected())
            apartmentData.setDeliveryType("both");
        else if (apartmentData.isPickUpSelected())
            apartmentData.setDeliveryType("pick_up");
        else
            apartmentData.setDeliveryType("home_delivery");
        // Passes the current charge, charge id and address id as they stand, so a spinner change
        // or an address choice made earlier in this screen is included.
        new SaveManageApartmentsMapper(mContext).saveApartmentData(apartmentData.getHubId(),
                apartmentData.getId(), apartmentData.getDeliveryType(),
                apartmentData.getDeliveryCharge(), apartmentData.getDeliveryChargeId(),
                apartmentData.getAddressId(), apartmentData.getIsRequestAccepted(), listener);
    }
  }


    private void onSwichCLicked(){
        // Turning requests off also clears both delivery options. Turning them on only sets "1",
        // so the user must then pick at least one option before validation passes.
        if(apartmentData.isRequestEnabled()) {
            apartmentData.setIsRequestAccepted("0");
            apartmentData.setPickUpSelected(false);
            apartmentData.setHomeDeliverySelected(false);
        } else {
            apartmentData.setIsRequestAccepted("1");
        }
        setDeliveryTypeViewStates();
    }

    /**
     * The object is read from the activity's own intent, which onCreate passes in as well.
     */
    private void parseIntent(Intent intent) {
        if (intent.hasExtra("data")) {
            apartmentData = getIntent().getParcelableExtra("data");
        } else {
            finish();
        }
    }

    private void setCHeckBoxImages() {
        if (apartmentData.isPickUpSelected()) {
            pickUpCheckBox.setImageResource(R.drawable.check_state_image);
        } else {
            pickUpCheckBox.setImageResource(R.drawable.uncheck_state_image);
        }

        if (apartmentData.isHomeDeliverySelected()) {
            homeDeliveryCheckBox.setImageResource(R.drawable.check_state_image);
        } else {
            homeDeliveryCheckBox.setImageResource(R.drawable.uncheck_state_image);
        }
    }

    private void setData() {

        // The default address must be filled in before setPickUpAddressView(null) runs, since that
        // method looks the stored id up to decide whether the address line is shown.
        setDefaultAddressId();
        // The flags are rebuilt from the saved delivery type before the checkbox images are drawn
        // in setDeliveryTypeViewStates.
        setPickUpHomeDeliverySelectionStates();
        manageapartmentName.setText("Manage Delivery in " +
                              apartmentData.getName());
        apartmentName.setText(apartmentData.getName());

        setDeliveryTypeViewStates();
        setPickUpAddressView(null);
        setDeliveryChargeViewStates();

    }

    // set address_id
    private void setDefaultAddressId(){

        // Null and "0" both count as no address; in that case the user's primary address is used
        // if one exists, otherwise the id is left as it was.
        if (apartmentData.getAddressId() == null
                || apartmentData.getAddressId().equals("0")) {
            Address address = operations.getPrimaryAddress(preferences.getUserID());
            if (address != null) {
                apartmentData.setAddressId(address.getId());
            }
        }
    }

    private void setDeliveryChargeViewStates() {
        ArrayAdapter<DeliveryCharge> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, deliveryChargeList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deliveryChargeSpinner.setAdapter(adapter);

        // A primary hub, or an apartment with no stored charge id, starts on the first charge.
        // Otherwise the stored id is matched against each charge id as a string. Example: ids 5,
        // 10, 15 with stored "10" select position 1. An id that matches nothing falls back to
        // position 0.
        if (apartmentData.getPrimaryHub() || apartmentData.getDeliveryChargeId() == null) {
            deliveryChargeSpinner.setSelection(0);
        } else  {
            int position = 0;
            for (int i = 0; i < deliveryChargeList.size(); i++) {
                if (String.valueOf(deliveryChargeList.get(i).getId())
                        .equals(apartmentData.getDeliveryChargeId())) {
                    position = i;
                    break;
                }
            }
            deliveryChargeSpinner.setSelection(position);
        }

        // For a primary hub the charge is fixed: the spinner is disabled and the warning text
        // explains why, and both are reset for other hubs, so the method can be called again.
        if(apartmentData.getPrimaryHub()){
            deliveryChargeSpinner.setEnabled(false);
            deliveryChargeSpinner.setClickable(false);
            deliveryChargeWarningTextView.setVisibility(View.VISIBLE);
        } else {
            deliveryChargeSpinner.setEnabled(true);
            deliveryChargeSpinner.setClickable(true);
            deliveryChargeWarningTextView.setVisibility(View.GONE);
        }
    }

    // set fade and checkbox view states from the request state
    private void setDeliveryTypeViewStates(){

        // Calls equals on the request flag directly, so that value must be non-null by the time
        // views are set up. "0" shows the overlays that dim both options; any other value hides
        // them.
        if(apartmentData.getIsRequestAccepted().equals("0")) {
            deliveryFade.setVisibility(View.VISIBLE);
            pickupFade.setVisibility(View.VISIBLE);
        } else {
            deliveryFade.setVisibility(View.GONE);
            pickupFade.setVisibility(View.GONE);
        }

        setCHeckBoxImages();
        setRequestViewState();
    }

    private void setListeners(){
        enableRequest.setOnClickListener(this);
        crossButton.setOnClickListener(this);
        pickUpClickableTextView.setOnClickListener(this);
        pickUpLinearLayout.setOnClickListener(this);
        homeDeliveryLayout.setOnClickListener(this);
        saveDataText.setOnClickListener(this);
        // Handles charge selection; home delivery and pickup rows are wired here, and the pickup
        // row was also wired in findAndView.
        deliveryChargeSpinner.setOnItemSelectedListener(spinnerSelectListener);
    }

    // show pickup address
    private void setPickUpAddressView(Address address){

        // A returned address also becomes the stored address id and is shown as "door, block,
        // address". With null, the stored id is looked up in the local database instead, and the
        // line is hidden when there is no id or no matching address.
        if(address != null) {
            apartmentData.setAddressId(address.getId());
            pickupAddressTextView.setVisibility(View.VISIBLE);
            pickupAddressTextView.setText(address.getDoorNum()
                    + ", " + address.getBlock()
                    + ", " + address.getAddress());
        } else {
            Address addressObject = null;
            if(apartmentData.getAddressId() != null && !apartmentData.getAddressId().equals("0")) {
                addressObject = operations.getAddress(apartmentData.getAddressId());
            }

            if(addressObject != null){
                pickupAddressTextView.setVisibility(View.VISIBLE);
                pickupAddressTextView.setText(addressObject.getDoorNum()
                        + ", " + addressObject.getBlock()
                        + ", " + addressObject.getAddress());
            } else {
                pickupAddressTextView.setVisibility(View.GONE);
            }
        }
    }

    private void setPickUpHomeDeliverySelectionStates() {

        // Maps the saved type string onto the two flags. Unknown types, or requests being off,
        // clear both flags. getDeliveryType is dereferenced, so it must be non-null whenever
        // requests are enabled.
        if(apartmentData.isRequestEnabled()) {
            if (apartmentData.getDeliveryType().equals(
                    "home_delivery")) {
                apartmentData.setPickUpSelected(false);
                apartmentData.setHomeDeliverySelected(true);
            } else if (apartmentData.getDeliveryType().equals(
                    "pick_up")) {
                apartmentData.setPickUpSelected(true);
                apartmentData.setHomeDeliverySelected(false);
            } else if (apartmentData.getDeliveryType().equals(
                    "both")) {
                apartmentData.setPickUpSelected(true);
                apartmentData.setHomeDeliverySelected(true);
            } else {
                apartmentData.setPickUpSelected(false);
                apartmentData.setHomeDeliverySelected(false);
            }
        } else {
            apartmentData.setPickUpSelected(false);
            apartmentData.setHomeDeliverySelected(false);
        }

    }

    private void setRequestViewState(){
        // Only "1" counts as on, shown red with the switch checked; every other value shows OFF in
        // grey.
        if(apartmentData.getIsRequestAccepted().equals("1")) {
            requestState.setText("ON");
            requestState.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            enableRequest.setChecked(true);
        } else {
            enableRequest.setChecked(false);
            requestState.setText("OFF");
            requestState.setTextColor(ContextCompat.getColor(mContext, R.color.grey));
        }
    }

    /**
     * Copies the chosen charge into the apartment data; the id is stored as a string so the string
     * comparison in setDeliveryChargeViewStates can match it when the screen is rebuilt.
     */
    private AdapterView.OnItemSelectedListener spinnerSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            isDeliveryPriceChanged = true;
            apartmentData.setDeliveryChargeId(deliveryChargeList.get(position).getId() + "");
            apartmentData.setDeliveryCharge(deliveryChargeList.get(position).getCharge().toString());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

}
