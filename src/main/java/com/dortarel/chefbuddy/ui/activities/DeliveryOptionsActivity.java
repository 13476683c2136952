/*
 * Lets the user choose between pick-up and home delivery for one cart item received as
 * "dishesData", and change the delivery address. Which options appear depends on the item's
 * address option. Address text is read from the local address store. Changing the address opens
 * the select or add screen, and that result marks the item as home delivery with the chosen
 * address id. Leaving by back or the home arrow always returns the edited item, and its list
 * position when one was given, with RESULT_OK.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.cart.CartItem;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.retrofit.pojo.Address;
import com.dortarel.chefbuddy.utils.Constants;

/**
 * Activity to show user's address. It allows user to select from pre-existing address(if available) or
 * If no address is available then it prompts the user to add address.
 */

public class DeliveryOptionsActivity extends BaseActivity implements View.OnClickListener {

    private RadioButton homeDeliveryRadioButton;
    private RadioButton pickUpRadioButton;

    private LinearLayout pickUpLinearLayout;
    private TextView pickUpAddressTextView;

    private LinearLayout homeDeliveryLinearLayout;
    private TextView homeDeliveryAddressTextView;

    private LinearLayout changeAddressLinearLayout;

    private CartItem dish;
    /**
     * Index of the item in the caller's list. It is -1 when the intent has no "position", and then
     * no position is returned.
     */
    private int position;

    private UserAddressOperations addressOperation;

    static {
        // Runs once when the class loads, before any view is inflated. It lets vector drawables be
        // used from resources on older platform versions through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_options);

        parseIntentData(getIntent());
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle(getString(R.string.toolbar_title_delivery_option));

        findViewsAndSetListeners();

        // Created before setViewsAndData because that method looks up the saved address by id.
        addressOperation = new UserAddressOperations(mContext);

        setViewsAndData();
    }


    /**
     * Find view by id and set click listeners
     */
    private void findViewsAndSetListeners() {
        homeDeliveryRadioButton = findViewById(R.id.home_delivery_radio_button);
        pickUpRadioButton = findViewById(R.id.pick_up_radio_button);

        pickUpLinearLayout = findViewById(R.id.pick_up_layout);
        pickUpAddressTextView = findViewById(R.id.pick_up_address_text_view);

        homeDeliveryLinearLayout = findViewById(R.id.home_delivery_layout);
        homeDeliveryAddressTextView = findViewById(R.id.home_delivery_address_text_view);

        changeAddressLinearLayout = findViewById(R.id.change_address_linear_layout);

        pickUpLinearLayout.setOnClickListener(this);
        homeDeliveryLinearLayout.setOnClickListener(this);
        changeAddressLinearLayout.setOnClickListener(this);
    }


    /**
     * Parse the intent data received from previous activity
     * @param intent value
     */
    private void parseIntentData(Intent intent) {
        if(intent != null) {
            dish = intent.getParcelableExtra("dishesData");
            position = intent.getIntExtra("position", -1);
        }
    }


    /**
     * Set the view data
     */
    private void setViewsAndData() {
        if(dish != null) {

            // Visibility based on the dish's address option
            if(dish.getAddressOption().equals("pick_up")) {
                pickUpLinearLayout.setVisibility(View.VISIBLE);
                homeDeliveryLinearLayout.setVisibility(View.GONE);
            } else if(dish.getAddressOption().equals("home_delivery")) {
                pickUpLinearLayout.setVisibility(View.GONE);
                homeDeliveryLinearLayout.setVisibility(View.VISIBLE);
            } else {
                pickUpLinearLayout.setVisibility(View.VISIBLE);
                homeDeliveryLinearLayout.setVisibility(View.VISIBLE);
            }

            // Text based on user address
            if(dish.getSelectedAddressId() != null) {
                Address address = addressOperation.getAddress(dish.getSelectedAddressId());
                if(address != null) {
                    String userAddress = address.getDoorNum() + " " + address.getBlock() + " " +
                    address.getAddress();
                    homeDeliveryAddressTextView.setText(userAddress);
                } else {
                    homeDeliveryAddressTextView.setText(getString(R.string.add_address));
                }
            }
            pickUpAddressTextView.setText(dish.getAddress());
            // Each radio button mirrors the item's selected option. A value that is neither string
            // leaves both unchecked.
            pickUpRadioButton.setChecked(dish.getSelectedAddressOption().equals("pick_up"));
            homeDeliveryRadioButton.setChecked(dish.getSelectedAddressOption().equals("home_delivery"));
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                setResultAndClose();
                return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Adding a new address and choosing an existing one are handled in the same way. A
        // cancelled result leaves the item unchanged.
        if(requestCode == Constants.REQUEST_CODE_ADD_HOME_ADDRESS) {
            if(resultCode == Activity.RESULT_OK) {
               setDataFromResult(data);
            }
        }

        if (requestCode == Constants.REQUEST_CODE_SELECT_ADDRESS) {
            if (resultCode == Activity.RESULT_OK) {
                setDataFromResult(data);
            }
        }
    }


    /**
     * Receive the address data from the add or select address screen and update the view
     * @param data the result intent
     */
    private void setDataFromResult(Intent data) {
        Address address = data.getParcelableExtra("address");
        // Getting an address back always switches the item to home delivery and stores that
        // address's id on it.
        dish.setSelectedAddressOption("home_delivery");
        homeDeliveryRadioButton.setChecked(true);
        pickUpRadioButton.setChecked(false);
        dish.setSelectedAddressId(address.getId());

        String userAddress = address.getDoorNum() + " " + address.getBlock() + " " + address.getAddress();
        homeDeliveryAddressTextView.setText(userAddress);
    }


    @Override
    public void onBackPressed() {
        setResultAndClose();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.change_address_linear_layout:
                // With saved addresses the user picks from them, with the current id passed as the
                // preselection. Otherwise the add-address screen opens for the item's hub.
                if(addressOperation.hasAddresses()) {
                    navigator.gotoSelectAddressActivity(dish.getHubId(), dish.getSelectedAddressId());
                } else {
                    navigator.gotoAddAddressActivity(dish.getHubId());
                }
                break;
            case R.id.pick_up_layout:
                homeDeliveryRadioButton.setChecked(false);
                pickUpRadioButton.setChecked(true);
                dish.setSelectedAddressOption("pick_up");

                // Choosing pick-up makes the change-address row unclickable. Choosing home
                // delivery makes it clickable again.
                changeAddressLinearLayout.setClickable(false);

                break;
            case R.id.home_delivery_layout:
                homeDeliveryRadioButton.setChecked(true);
                pickUpRadioButton.setChecked(false);
                dish.setSelectedAddressOption("home_delivery");

                changeAddressLinearLayout.setClickable(true);
                break;
        }
    }

    /**
     * Sets the result and close the activity
     */
    private void setResultAndClose() {
        // The edited item goes back even when nothing changed, because RESULT_OK is set on every
        // exit through this method.
        Intent result = new Intent();
        result.putExtra("dishesData", dish);
        if(position != -1) {
            result.putExtra("position", position);
        }
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
