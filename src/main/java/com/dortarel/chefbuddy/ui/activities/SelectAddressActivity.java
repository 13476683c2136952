/*
 * Lists the current user's saved addresses from the local database and returns the one the user
 * taps to the caller as an "address" extra with RESULT_OK. The "new" button opens the add-address
 * screen for hubId. An address that comes back from there is added to the list, and this screen
 * stays open.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.SelectAddressAdapter;
import com.dortarel.chefbuddy.db.operations.UserAddressOperations;
import com.dortarel.chefbuddy.retrofit.pojo.Address;
import com.dortarel.chefbuddy.utils.Constants;

import java.util.List;

public class SelectAddressActivity extends BaseActivity implements View.OnClickListener {

  static{ AppCompatDelegate.setCompatVectorFromResourcesEnabled(true); }

  private RecyclerView recyclerView;
  private SelectAddressAdapter selectAddressAdapter;
  /**
   * Passed to the adapter to mark the current choice; it stays "-1" when the caller sends none.
   */
  private String selectedAddressId = "-1";
  private String hubId;

  private SelectAddressAdapter.AddressSelectListener addressSelectedListener =
      new SelectAddressAdapter.AddressSelectListener() {
        @Override public void onSelected(Address address) {
          sendDataBackToCallingActivity(address);
        }
      };

  @Override public void onClick(View v) {
    switch(v.getId()) {
      case R.id.select_address_new:
        navigator.gotoAddAddressActivity(hubId);
        break;
    }
  }

  private void findAndSetUpRecyclerView() {
    recyclerView = findViewById(R.id.select_address_recycler_view);
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
        layoutManager.getOrientation());
    recyclerView.addItemDecoration(dividerItemDecoration);
  }

  /**
   * A missing hubId finishes the activity, but finish() does not return, so onCreate still builds
   * the toolbar and the list. A null intent leaves both fields at their defaults.
   */
  private void parseIntentData(Intent intent) {
    if(intent != null) {
      if(intent.hasExtra("hubId")) {
        hubId = intent.getStringExtra("hubId");
      } else {
        finish();
      }
      if(intent.hasExtra("selectedAddressId")) {
        selectedAddressId = intent.getStringExtra("selectedAddressId");
      }
    }
  }

  /**
   * The caller receives the parcelable Address under "address", and this screen closes as soon as
   * the result is set.
   */
  private void sendDataBackToCallingActivity(Address address) {
    Intent intent = new Intent();
    intent.putExtra("address", address);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_address);
    parseIntentData(getIntent());
    setUpToolBar();
    displayBackIconOnToolBar();
    setToolBarTitle(getString(R.string.select_address));

    findViewById(R.id.select_address_new).setOnClickListener(this);
    findAndSetUpRecyclerView();
    // Runs after parseIntentData so the adapter gets the right selectedAddressId, and after
    // findAndSetUpRecyclerView because it sets the adapter on recyclerView.
    setData();
  }

  private void setData() {
    UserAddressOperations userAddressOperations = new UserAddressOperations(mContext);
    List<Address> allAddresses = userAddressOperations.getAllUserAddresses(preferences.getUserID());
    selectAddressAdapter = new SelectAddressAdapter(selectedAddressId);
    selectAddressAdapter.addAll(allAddresses);
    selectAddressAdapter.setAddressSelectedListener(addressSelectedListener);
    recyclerView.setAdapter(selectAddressAdapter);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any other request code, or a cancelled result, is ignored.
    if(requestCode == Constants.REQUEST_CODE_ADD_HOME_ADDRESS && resultCode == RESULT_OK) {
      setDataFromResult(data);
    }
  }

  /**
   * Hands the new address to the existing adapter instead of rereading all addresses from the
   * database.
   */
  private void setDataFromResult(Intent data) {
    Address address = data.getParcelableExtra("address");
    if(selectAddressAdapter != null) {
      selectAddressAdapter.addNewAddress(address);
    }
  }

}
