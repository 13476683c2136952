/*
 * Shows the people who match a chef's dish, grouped by food preference, and lets the chef notify a
 * group or open its details. onCreate runs initViews, which reads the intent extras, and onResume
 * then fetches the list through getFoodiesByPreferences. The veg-only switch and each finished
 * notify call trigger the same fetch again. Each fetch rebuilds the RecyclerView's adapter with
 * this activity as listener, so row actions come back through notifyAllBuyers and viewAllBuyers.
 * The dish, apartment, date and veg flag read here are reused by both the notify request and the
 * detail screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.MealTimeFoodyPrefsAdapter;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.pojo.NotifyFoodiesByPreferencesObject;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.GetFoodiesByPreferencesResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetFoodiesByPrefsData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.UserNodeServices;
import com.dortarel.chefbuddy.ui.interfaces.BuddyNotifyAllViewBuyerListeners;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuddyNotifyBuyersActivity extends BaseActivity implements BuddyNotifyAllViewBuyerListeners {

    private RecyclerView mealTimeRecyclerview;
    private String dishId;
    private String hubId;
    private MenuDish menuDish;
    private ApartmentInstanceData apartmentInstanceData;
    private String availableTimeslots;
    /**
     * Holds the rows from the latest successful fetch and is replaced on each one, not appended
     * to.
     */
    private ArrayList<GetFoodiesByPrefsData> getFoodiesByPrefsDataArrayList = new ArrayList<>();
    private MealTimeFoodyPrefsAdapter mealTimeFoodyPrefsAdapter;
    private SwitchCompat vegOnlySwitch;
    private String shareDishDate;
    /**
     * Sent with every fetch and forwarded to the detail screen. It starts false to match the
     * switch, which initViews also unchecks.
     */
    private Boolean vegOnly = false;

    /**
     * Posts the access token, dish id, hub id and veg-only flag, then fills the list from the
     * reply. It runs from onResume, from each switch change and after every notify reply, and each
     * call shows its own spinner dialog.
     */
    private void getFoodiesByPreferences() {
        TokenOnlyRequestObject tokenOnlyRequestObject = new TokenOnlyRequestObject(preferences.getAccessToken(),dishId,hubId);
        tokenOnlyRequestObject.setIs_veg_only(vegOnly);
        UserNodeServices service = TrendingImageApiClient.getClient(this).create(UserNodeServices.class);
        Call<GetFoodiesByPreferencesResponse> call = service.getFoodiesByPrefs(tokenOnlyRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<GetFoodiesByPreferencesResponse>() {
            @Override
            public void onResponse(Call<GetFoodiesByPreferencesResponse> call, Response<GetFoodiesByPreferencesResponse> response) {
                // The dialog is dismissed on every HTTP reply, non-2xx included, so the spinner does
                // not stay up.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                        // Replaces the field with the server's list. It can be null here, which
                        // the next check handles.
                        getFoodiesByPrefsDataArrayList= response.body().getData().getGetFoodiesByPrefsDataArrayList();
                        // The adapter is replaced only when rows come back. On a null or empty
                        // list the old adapter is detached.
                        if(getFoodiesByPrefsDataArrayList!=null&&getFoodiesByPrefsDataArrayList.size()>0) {
                            // The activity is passed for both constructor arguments, and it
                            // implements BuddyNotifyAllViewBuyerListeners.
                            mealTimeFoodyPrefsAdapter = new MealTimeFoodyPrefsAdapter(BuddyNotifyBuyersActivity.this, BuddyNotifyBuyersActivity.this);
                            mealTimeRecyclerview.setAdapter(mealTimeFoodyPrefsAdapter);
                            mealTimeFoodyPrefsAdapter.addAll(getFoodiesByPrefsDataArrayList);
                        } else {
                            mealTimeRecyclerview.setAdapter(null);
                        }
                    } else {
                        // Shown for a 2xx reply with success false or no data.
                        Toast.makeText(BuddyNotifyBuyersActivity.this, "Error Fetching Metadata", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached for any non-2xx HTTP status. The text matches the 2xx failure case
                    // above.
                    Toast.makeText(BuddyNotifyBuyersActivity.this, "Error Fetching Metadata", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetFoodiesByPreferencesResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Retrofit calls onFailure when no usable reply arrives, such as a network error
                // or a body that cannot be converted.
                CustomLog.e("Error Fetching Metadata", t.toString());
                Toast.makeText(BuddyNotifyBuyersActivity.this, "Error Fetching Metadata", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The order matters: views and the switch listener are set up before getIntentData fills
     * dishId and hubId. Those ids must be set before onResume sends the first fetch.
     */
    private void initViews() {
        mealTimeRecyclerview = findViewById(R.id.mealTimeRecyclerview);
        vegOnlySwitch = (SwitchCompat) findViewById(R.id.swithVegOnly);
        // Unchecking before the listener is attached means this call does not trigger a fetch.
        vegOnlySwitch.setChecked(false);
        vegOnlySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vegOnly = buttonView.isChecked();
                getFoodiesByPreferences();
            }
        });
        setUpToolBar();
        changeBackIcon(R.drawable.back);
        // In portrait the list scrolls vertically. In any other orientation it becomes a
        // horizontal row.
        int currentOrientation = getResources().getConfiguration().orientation;
        int orientation = (currentOrientation == Configuration.ORIENTATION_PORTRAIT) ? LinearLayoutManager.VERTICAL
                : LinearLayoutManager.HORIZONTAL;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, orientation, false);
        mealTimeRecyclerview.setLayoutManager(linearLayoutManager);
        getIntentData();
    }

    /**
     * Needs menuDish and apartmentInstanceData from getIntentData. It sends the dish id and name,
     * the apartment's hub id, the row's preference id, the share date and the buddy name.
     */
    private void notifyBuddies(GetFoodiesByPrefsData data) {
        CustomLog.e("Sam >>>","shareDishDate : "+shareDishDate);
        NotifyFoodiesByPreferencesObject preferencesObject = new NotifyFoodiesByPreferencesObject(preferences.getAccessToken(), menuDish.getId(), apartmentInstanceData.getHubId(), data.getPreferences_id(), menuDish.getName(), shareDishDate, menuDish.getBuddyName());
        UserNodeServices service = TrendingImageApiClient.getClient(this).create(UserNodeServices.class);
        Call<SuccessAndMessageResponseOnly> responseOnlyCall = service.notifyFodiesByPrefs(preferencesObject);
        CustomLog.e("Chef Buddy", responseOnlyCall.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        responseOnlyCall.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // Refreshes the list whatever the outcome, so the rows show the server state after
                // notifying. A failure toast follows only when the reply is non-2xx, empty, or has
                // success false.
                getFoodiesByPreferences();
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    response.body().getSuccess();
                } else {
                    Toast.makeText(BuddyNotifyBuyersActivity.this, "Error Notifying Buddies", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error Notifying Buddies", t.toString());
                Toast.makeText(BuddyNotifyBuyersActivity.this, "Error Notifying Buddies : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * All four extras are required, and each missing one shows a toast and calls finish().
     * finish() does not return from this method, so the checks after it still run.
     */
    public void getIntentData() {
        if (getIntent() != null && getIntent().hasExtra("menu_dish")) {
            menuDish = getIntent().getParcelableExtra("menu_dish");
            dishId= menuDish.getId();
            hubId = menuDish.getHubId();
        } else {
            Toast.makeText(this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }

        if (getIntent() != null && getIntent().hasExtra("apartmentInstance")) {
            apartmentInstanceData = getIntent().getParcelableExtra("apartmentInstance");
            // When the apartment extra is present, its hub id replaces the one taken from the
            // dish. Later fetches use the apartment's hub.
            hubId = apartmentInstanceData.getHubId();
        } else {
            Toast.makeText(this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }


        if (getIntent() != null && getIntent().hasExtra("availableTimeslots")) {
            availableTimeslots = getIntent().getStringExtra("availableTimeslots");
        } else {
            Toast.makeText(this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }

        if (getIntent() != null && getIntent().hasExtra("shareDishDate")) {
            shareDishDate = getIntent().getStringExtra("shareDishDate");
        } else {
            Toast.makeText(this, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public void notifyAllBuyers(GetFoodiesByPrefsData data) {
        // Row callback from the adapter: it sends one notify request for that preference group.
        notifyBuddies(data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_your_buyers);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Since onResume follows onCreate, this is also the first load. It also refreshes the list
        // when the user comes back from the detail screen.
        getFoodiesByPreferences();
    }

    @Override
    public void viewAllBuyers(GetFoodiesByPrefsData data) {
        // Passes on the same four extras this screen received, plus the chosen row and the current
        // veg-only flag.
        Intent intent = new Intent(this, DishShareBasedOnFoodyPrefsActivity.class);
        intent.putExtra("menu_dish", menuDish);
        intent.putExtra("apartmentInstance", apartmentInstanceData);
        intent.putExtra("shareDishDate", shareDishDate);
        intent.putExtra("availableTimeslots", availableTimeslots);
        intent.putExtra("getFoodiesByPrefsData", data);
        intent.putExtra("isVegOnly", vegOnly);
        startActivity(intent);
    }
}
