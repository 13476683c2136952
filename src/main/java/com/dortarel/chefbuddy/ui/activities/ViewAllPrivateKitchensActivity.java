/*
 * Shows the private kitchens of one hub in a vertical RecyclerView. onCreate reads hubId from the
 * intent (default "0"), sets up the toolbar and adapter, then getKitchens requests the kitchens
 * with the stored access token only when a hub id is present. A progress dialog covers the request
 * and is hidden on both success and error. Non-empty results are added to privateKitchens and to
 * the adapter. Back and the toolbar's home both return RESULT_OK with an empty intent and finish
 * with a slide-right animation.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchensAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.newmappers.PrivateKitchenMapper;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchen;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchensResponse;

import java.util.ArrayList;

public class ViewAllPrivateKitchensActivity extends BaseActivity{

	private RecyclerView kitchensRecyclerView;
	private ArrayList<PrivateKitchen> privateKitchens;
	private PrivateKitchensAdapter privateKitchensAdapter;
	private PrivateKitchenMapper privateKitchenMapper;
	/**
	 * "0" means no hub was given; getKitchens then sends no request.
	 */
	private String selectedHubId = "0";

	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_all_private_kitchens);	
		// Set before getKitchens, which reads the loading text through getCurrentActivityContext.
		FoodyBuddyApplication.setCurrentActvityContext(this);
		privateKitchenMapper = new PrivateKitchenMapper(this);

		privateKitchens = new ArrayList<>();
		parseIntentData(getIntent());	
		// Must be assigned before getKitchens reads the access token from it.
		preferences = new Preferences(this);
		setUpToolBar();
		displayBackIconOnToolBar();
		setToolBarTitle(getString(R.string.all_kitchens));	

		// The adapter must exist before setUpRecyclerView attaches it and before the listener adds
		// results to it.
		privateKitchensAdapter = new PrivateKitchensAdapter(this,true);
		kitchensRecyclerView = (RecyclerView) findViewById(R.id.kitchens_recycler_view);
		setUpRecyclerView();
		getKitchens();
	}
	
	private void getKitchens() {

		if (!selectedHubId.equals("0")) {
			FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().getString(R.string.loading_string));
			privateKitchenMapper.getPrivateKitchen(kitchenListener, preferences.getAccessToken(), selectedHubId+"", "0", "");
		}
	}
	private void parseIntentData(Intent intent) {
		if(intent!=null && intent.hasExtra("hubId")){
			// The default "0" is returned when the key maps to null, so the no-hub check still
			// holds.
			selectedHubId = intent.getExtras().getString("hubId","0");
		}
	}	
	
	
	
	private PrivateKitchenMapper.PrivateKitchenListener kitchenListener = new PrivateKitchenMapper.PrivateKitchenListener() {
		
		@Override
		public void onSuccess(PrivateKitchensResponse response) {
			FoodyBuddyApplication.hideProgressDialog();
			// A null response, null data or an empty kitchen list leaves the list and the adapter
			// unchanged.
			if (response != null &&response.getData() != null
					&& response.getData().getKitchens() != null && !response.getData().getKitchens().isEmpty()) {
				privateKitchens.addAll(response.getData().getKitchens());
				privateKitchensAdapter.addAll(response.getData().getKitchens());
			}
		}
		
		@Override
		public void onError(String message) {
			
			FoodyBuddyApplication.hideProgressDialog();
		}
	};
	
	private void setUpRecyclerView() {

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		kitchensRecyclerView.setLayoutManager(mLayoutManager);
		kitchensRecyclerView.setAdapter(privateKitchensAdapter);

	}	
	
	@Override
	public void onBackPressed() {
		// super is not called; sendResultData sets the result and finishes with its own animation
		// instead.
		sendResultData();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home is handled here and returns true; every other item is passed on to super.
		switch (item.getItemId()) {
		case android.R.id.home: {
			sendResultData();
			break;
		}
		default: {
			return super.onOptionsItemSelected(item);
		}
		}
		return true;
	}
	
	private void sendResultData() {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(0, R.anim.slide_right_activity);
	}
	

}
