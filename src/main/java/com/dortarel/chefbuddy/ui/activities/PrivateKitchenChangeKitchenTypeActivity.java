/*
 * Lets the user pick a new kitchen type for the private kitchen whose id is read from preferences,
 * and sends that choice to the server. On create it fetches metadata and fills the list with its
 * kitchen types. The adapter's callbacks record the chosen type id and name and wire up the save
 * button. Saving sends the kitchen id and chosen type id; on a successful reply the returned type
 * id and the chosen name go into shared preferences before the settings screen opens. Back
 * navigation also opens the settings screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenChangeTypeAdapter;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenApiCilent;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.KitchenType;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMetaData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenUpdateData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenChangeKitchenTypeActivity extends BaseActivity {


    public Toolbar toolbar;

    private RecyclerView typeRecyclerView;

    private PrivateKitchenChangeTypeAdapter typeAdapter;
    private List<Object> dataList = new ArrayList<>();
    private ArrayList<String> dummySelectedHubId = new ArrayList<>();
    private ArrayList<String> dummyDeletedHubId = new ArrayList<>();

    private Button saveBtn;

    /**
     * Read once in onCreate and used as the kitchen being updated when save is pressed.
     */
    private String private_kitchen_id;

    /**
     * Filled only by the adapter's onItemClick, so both hold the last item clicked; the name is
     * saved locally as is, while the id saved comes from the server reply.
     */
    private String kitchen_type_id;
    private String kitchen_type_name;
    private String plan_id;
    private String security_level_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_change_kitchen_type);
        toolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        saveBtn = (Button) findViewById(R.id.private_kitchen_change_type_save_btn);
        setSupportActionBar(toolbar);
        // The action bar's own title is blanked and the visible text is set through
        // setToolBarTitle instead.
        getSupportActionBar().setTitle("");
        setToolBarTitle("Kitchen Type");
        displayBackIconOnToolBar();


        typeRecyclerView = (RecyclerView) findViewById(R.id.kitchen_type_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PrivateKitchenChangeKitchenTypeActivity.this);
        typeRecyclerView.setLayoutManager(layoutManager);
        typeRecyclerView.setHasFixedSize(true);

        //get private kitchen id
        private_kitchen_id = preferences.getPrivateKitchenId();

        // The list stays empty until this asynchronous request answers.
        getDataFromApi();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar arrow goes through onBackPressed, so it also reopens the settings
                // screen.
                onBackPressed();
                return true;
        }
        return false;
    }

    private void getDataFromApi() {
        // Metadata is fetched through PrivateKitchenApiCilent, while the update below goes through
        // PrivateKitchenCreateApiClient.
        PrivateKitchenSetupService apiService = PrivateKitchenApiCilent.getClient(mContext).create(PrivateKitchenSetupService.class);
        Call<PrivateKitchenMetaData> call = apiService.getMetaData(preferences.getAccessToken());
        final ProgressDialog pdialog = new ProgressDialog(PrivateKitchenChangeKitchenTypeActivity.this);
        pdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pdialog.show();
        call.enqueue(new Callback<PrivateKitchenMetaData>() {
            @Override
            public void onResponse(Call<PrivateKitchenMetaData> call, Response<PrivateKitchenMetaData> response) {
                // Dismissed first in both callbacks so the spinner disappears even when the
                // request fails.
                pdialog.dismiss();
                // On an error status or empty body, only the code is logged and the list stays
                // empty.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.e("Error MetaData: ", String.valueOf(response.code()));
                    return;
                }
                List<KitchenType> typeList = response.body().getData().getKitchenTypes();

                // A new adapter is built on each response and set directly on the view; the
                // typeAdapter field is not assigned.
                PrivateKitchenChangeTypeAdapter adapter = new PrivateKitchenChangeTypeAdapter(typeList, PrivateKitchenChangeKitchenTypeActivity.this, new PrivateKitchenChangeTypeAdapter.ActivateTypeButton() {
                    @Override
                    public void onItemClick(String new_type_id, String new_type_name) {
                        kitchen_type_id = new_type_id;
                        kitchen_type_name = new_type_name;
                    }

                    @Override
                    public void onMethodCallback() {

                        // This method sets no click listener on the save button before the adapter
                        // calls onMethodCallback; this call enables and recolours it.
                        saveBtn.setEnabled(true);
                        saveBtn.setClickable(true);
                        saveBtn.setBackgroundColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
                        saveBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the fields at click time, so a type picked after the
                                // button was enabled is the one sent.
                                updatePrivateKitchenType(private_kitchen_id, kitchen_type_id);
                            }
                        });
                    }
                });
                typeRecyclerView.setAdapter(adapter);

            }

            @Override
            public void onFailure(Call<PrivateKitchenMetaData> call, Throwable t) {
                pdialog.dismiss();
                Log.e("Error MetaData: ", t.toString());
            }
        });
    }


    private void savePostResponse(String new_kitchen_type) {
        // This local variable hides the inherited preferences field and writes to the file named
        // here instead.
        SharedPreferences preferences = getSharedPreferences("com.foodybuddy", MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("PRIVATE KITCHEN TYPE ID", new_kitchen_type);
        editor.putString("PRIVATE KITCHEN TYPE", kitchen_type_name);
        // commit writes synchronously, so the values are stored before the settings screen is
        // started.
        editor.commit();
        startActivity(new Intent(PrivateKitchenChangeKitchenTypeActivity.this, PrivateKitchenSettingsActivity.class));
        finish();
    }


    private void updatePrivateKitchenType(String private_kitchen_id,
                                          String type) {

        PrivateKitchenSetupService apiService = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class);
        Call<PrivateKitchenUpdateData> call0 = apiService.updateKitchenType(private_kitchen_id, preferences.getAccessToken(), type);
        CustomLog.e("Chef Buddy", call0.request().url().toString());

        Log.d("Type Id: ", type);

        call0.enqueue(new Callback<PrivateKitchenUpdateData>() {
            @Override
            public void onResponse(Call<PrivateKitchenUpdateData> call, Response<PrivateKitchenUpdateData> response) {
                // The logging is guarded because body() may be null on an error reply; any
                // exception is ignored and the check below decides the outcome.
                try {
                    Log.d("Creation Response: ", new Gson().toJson(response));
                    Log.d("Response Code: ", String.valueOf(response.code()));
                    Log.d("Response: ", String.valueOf(response.body().getMessage()));

                } catch (Exception e) {
                }


                if (!response.isSuccessful() || response.body() == null) {
                    Log.e("Error Updating Data: ", String.valueOf(response.code()));
                    return;
                }

                // The type id stored is the one the server returns, not the one that was sent.
                String kitchen_type_id = response.body().getUpdatedData().getData().getKitchenType();
                savePostResponse(kitchen_type_id);

            }

            @Override
            public void onFailure(Call<PrivateKitchenUpdateData> call, Throwable t) {
                // A network failure is only logged; the user stays on this screen and can press
                // save again.
                Log.e("Error Updating Data: ", t.toString());
            }
        });

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the settings screen is started explicitly and this
        // activity finished.
        super.onBackPressed();
        startActivity(new Intent(PrivateKitchenChangeKitchenTypeActivity.this, PrivateKitchenSettingsActivity.class));
        finish();
    }
}
