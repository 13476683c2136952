/*
 * Loads a private kitchen's current hubs from the server, shows their count and a list of them,
 * and sends one update that combines hub ids read from shared preferences with hub ids the list
 * adapter has marked for deletion. onCreate sets up the toolbar, list and "add" button, then
 * starts the fetch. The save button gets its listener only inside the successful fetch callback,
 * which is also where the adapter is created, so the adapter exists by the time updateHubs runs. A
 * save that the server answers with code 200 opens the settings screen and closes this one. Back
 * navigation also goes to the settings screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenManageHubsAdapter;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Apartment;
import com.dortarel.chefbuddy.retrofit.pojo.DataObj;
import com.dortarel.chefbuddy.retrofit.pojo.HubsDatum;
import com.dortarel.chefbuddy.retrofit.pojo.IndividualResidency;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenHubData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenUpdateData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenManageHubsActivity extends BaseActivity {

    private LinearLayout parentAreaLayout;
    private RecyclerView parentRecyclerView;
    /**
     * Hubs from the latest fetch; the same list instance is handed to the adapter.
     */
    private ArrayList<HubsDatum> parentDataList;
    private Button addHubsOtherBtn, saveHubsBtn;
    private ArrayList<String> newSelecetedHubList;
    private ArrayList<String> newSelecetedHubIdList;
    private ArrayList<Apartment> apartmentDataList;
    private ArrayList<IndividualResidency> residencyDataList;
    /**
     * Null until a fetch returns a body; updateHubs reads the deleted hub ids from it.
     */
    private PrivateKitchenManageHubsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_manage_hubs);
        setUpToolBar();
        setToolBarTitle("Operational Areas");
        displayBackIconOnToolBar();
        initRecyclerView();
        addHubsOtherBtn = findViewById(R.id.add_hubs_other_btn);
        addHubsOtherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent privateKitchenChooseNicheActivity = new Intent(PrivateKitchenManageHubsActivity.this, PrivateKitchenChooseLocalityActivity.class);
                privateKitchenChooseNicheActivity.putExtra("isFromAddMoreLocality",true);
                startActivity(privateKitchenChooseNicheActivity);
            }
        });
        // The fetch runs last, so the recycler view its callback fills is already set up.
        getDataFromApi();
    }

    private void getDataFromApi() {
        // A fresh list on each fetch keeps a repeated call from adding to entries already loaded.
        parentDataList = new ArrayList<>();

        // Both the kitchen id and the access token come from the preferences helper, not from the
        // "PK_ID" entry read by getPrivateKitchenId.
        Call<PrivateKitchenHubData> callPrivateKitchenHubData = PrivateKitchenCreateApiClient
                .getClient(mContext)
                .create(PrivateKitchenSetupService.class)
                .getPrivateKitchenHubData(preferences.getPrivateKitchenId(),preferences.getAccessToken());
        CustomLog.e("Chef Buddy", callPrivateKitchenHubData.request().url().toString());
        // The spinner stays up until one of the two callbacks dismisses it.
        ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
        callPrivateKitchenHubData.enqueue(new Callback<PrivateKitchenHubData>() {
            @Override
            public void onResponse(Call<PrivateKitchenHubData> call, Response<PrivateKitchenHubData> response) {
                pd.dismiss();
                PrivateKitchenHubData privateKitchenHubData = response.body();
                // Retrofit leaves the body null for a non-2xx reply. Returning here leaves the
                // list empty and the save button without a listener.
                if (privateKitchenHubData == null) {
                    return;
                }
                DataObj parentObj = privateKitchenHubData.getDataObj();
                // The text shows the server's hubs_count, not the size of the list built below.
                setHubCount(parentObj.getHubs_count());
                for (HubsDatum hubsDatum : parentObj.getHubsData()) {
                    parentDataList.add(hubsDatum);
                }
                for (int i = 0; i < parentDataList.size(); i++) {
                    List<Apartment> apartmentDataList = parentDataList.get(i).getApartments();
                    if (apartmentDataList != null && apartmentDataList.size() > 0) {
                        for (int j = 0; j < apartmentDataList.size(); j++) {
                            Apartment apartmentData = apartmentDataList.get(j);
                            PrivateKitchenManageHubsActivity.this.apartmentDataList = new ArrayList<>();
                            PrivateKitchenManageHubsActivity.this.apartmentDataList.add(apartmentData);
                        }
                    }
                    List<IndividualResidency> individualResidencies = parentDataList.get(i).getIndividualResidencies();
                    if (individualResidencies != null && individualResidencies.size() > 0) {
                        for (int j = 0; j < individualResidencies.size(); j++) {
                            IndividualResidency residencyData = individualResidencies.get(j);
                            PrivateKitchenManageHubsActivity.this.residencyDataList = new ArrayList<>();
                            PrivateKitchenManageHubsActivity.this.residencyDataList.add(residencyData);
                        }
                    }
                }
                adapter = new PrivateKitchenManageHubsAdapter(parentDataList, PrivateKitchenManageHubsActivity.this);
                parentRecyclerView.setAdapter(adapter);

                // The button is enabled, recoloured and wired only after a successful load, so an
                // empty or failed fetch leaves it in its layout state.
                saveHubsBtn = findViewById(R.id.private_kitchen_save_hubs_proceed_btn);
                saveHubsBtn.setEnabled(true);
                saveHubsBtn.setClickable(true);
                saveHubsBtn.setBackgroundColor(getResources().getColor(R.color.private_kitchen_choose_plan_buyer_num_color));
                saveHubsBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateHubs();
                    }
                });
            }

            @Override
            public void onFailure(Call<PrivateKitchenHubData> call, Throwable t) {
                pd.dismiss();
                Log.e("Error Manage Hubs: ", t.toString());
            }
        });
    }

    /**
     * Reads "PK_ID" from the "com.foodybuddy" preferences file and gives "" when the key is
     * absent.
     */
    private String getPrivateKitchenId() {
        SharedPreferences sharedPreferences = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        return sharedPreferences.getString("PK_ID", "");
    }

    private void initRecyclerView() {
        parentRecyclerView = findViewById(R.id.area_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        parentRecyclerView.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // item changes do not re-measure it.
        parentRecyclerView.setHasFixedSize(true);
    }

    private void setHubCount(int hubsCount) {
        TextView hubCount = findViewById(R.id.area_desc);
        // The string resource is a format pattern whose placeholder gets the count as text, for
        // example 3 becomes "3".
        hubCount.setText(String.format(getResources().getString(R.string.private_kitchen_you_are_live_in_hubs),String.valueOf(hubsCount)));
    }

    private void updateHubs() {
        //Update Hubs
        ArrayList<String> hubsIdList = getSelectedHubList("SelectedHubIdList");
        Call<PrivateKitchenUpdateData> callUpdateHubsList = PrivateKitchenCreateApiClient
                .getClient(mContext)
                .create(PrivateKitchenSetupService.class)
                .updateKitchenHubs(preferences.getPrivateKitchenId(),preferences.getAccessToken(),hubsIdList,adapter.getDeletedHubIdList());
        ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
        CustomLog.e("Chef Buddy", callUpdateHubsList.request().toString());
        callUpdateHubsList.enqueue(new Callback<PrivateKitchenUpdateData>() {
            @Override
            public void onResponse(Call<PrivateKitchenUpdateData> call, Response<PrivateKitchenUpdateData> response) {
                pd.dismiss();
                // Logging sits in a try because body() may be null; the caught exception lets the
                // success check below still run.
                try {
                    Gson gson = new Gson();
                    String jsonObj = gson.toJson(response);
                    Log.d("Creation Response: ", jsonObj);
                    Log.d("Response Code: ", String.valueOf(response.code()));
                    Log.d("Response: ", String.valueOf(response.body().getMessage()));
                } catch (Exception ex) {
                    // logging failures are ignored
                }
                // Only a body code of 200 counts as success. Any other outcome dismisses the
                // spinner and leaves the screen open with no message.
                if(response.body() != null && response.body().getCode() == 200){
                    String count = response.body().getUpdatedData().getData().getHubsCount();
                    Toast.makeText(PrivateKitchenManageHubsActivity.this, "Hubs Updated: Count: "+count, Toast.LENGTH_SHORT).show();
                    Intent privateKitchenBeforeSubmitActivity = new Intent(PrivateKitchenManageHubsActivity.this, PrivateKitchenSettingsActivity.class);
                    startActivity(privateKitchenBeforeSubmitActivity);
                    finish();
                }

            }

            @Override
            public void onFailure(Call<PrivateKitchenUpdateData> call, Throwable t) {
                pd.dismiss();
                Log.e("Error Creation Data: ", t.toString());
                Toast.makeText(PrivateKitchenManageHubsActivity.this, "Could not save hubs. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Decodes a JSON array of strings stored under keyString, for example ["h1","h2"] becomes a
     * two-item list. Gson returns null for a null string, so a missing key gives null, not an
     * empty list.
     */
    public ArrayList<String> getSelectedHubList(String keyString) {
        SharedPreferences sharedPreferences = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String jsonChoosenHub = sharedPreferences.getString(keyString,null);
        ArrayList<String> alist = gson.fromJson(jsonChoosenHub,new TypeToken<ArrayList<String>>(){}.getType());
        return alist;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's back arrow takes the same route as the system back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    /**
     * Back always lands on the settings screen, and finish removes this screen from the stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent privateKitchenChooseNicheActivity = new Intent(PrivateKitchenManageHubsActivity.this, PrivateKitchenSettingsActivity.class);
        startActivity(privateKitchenChooseNicheActivity);
        finish();
    }
}
