/*
 * Lets the user pick a new security level for their private kitchen and sends it to the server. On
 * create, the activity reads the stored kitchen id and fetches metadata whose security levels fill
 * a list through an adapter. The adapter reports the chosen level's id and name back into fields,
 * and through a second callback enables the save button, whose click sends the update using those
 * fields. A successful update stores the returned level and the chosen name in shared preferences
 * and opens the settings screen, closing this one.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenChangeSecurityAdapter;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenApiCilent;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMetaData;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenUpdateData;
import com.dortarel.chefbuddy.retrofit.pojo.SecurityLevel;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PrivateKitchenChooseSecurityData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenChangeSecurityActivity extends BaseActivity {

    /**
     * security_level_name is set by the adapter's item click and later written to preferences by
     * savePostResponse.
     */
    private String kitchen_type_id, plan_id, security_level_name;
    /**
     * private_kitchen_id comes from preferences in onCreate; security_level_id is set by the
     * adapter's onItemClick and read only when save is clicked.
     */
    private String private_kitchen_id, security_level_id;
    private List<PrivateKitchenChooseSecurityData> securityDataList = new ArrayList<>();
    private Button saveBtn;
    private ArrayList<String> dummySelectedHubId = new ArrayList<>(), dummyDeletedHubId = new ArrayList<>();
    private RecyclerView securityRecyclerView;
    private PrivateKitchenChangeSecurityAdapter securityAdapter;


    /**
     * Fetches kitchen metadata with the stored access token and shows a spinner until the call
     * answers; the dialog is dismissed on success, on an HTTP error and on failure alike.
     */
    private void getDataFromApi() {
        final Call<PrivateKitchenMetaData> metaDataCall = PrivateKitchenApiCilent.getClient(mContext)
                .create(PrivateKitchenSetupService.class)
                .getMetaData(preferences.getAccessToken());
        final ProgressDialog dialog = new ProgressDialog(PrivateKitchenChangeSecurityActivity.this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();


        metaDataCall.enqueue(new Callback<PrivateKitchenMetaData>() {
            @Override
            public void onResponse(Call<PrivateKitchenMetaData> call, Response<PrivateKitchenMetaData> response) {
                dialog.dismiss();
                // A non-2xx code or empty body leaves the list without an adapter and the save
                // button untouched; only the code is logged.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.e("Error MetaData: ", String.valueOf(response.code()));
                    return;
                }
                List<SecurityLevel> securityLevels = response.body().getData().getSecurityLevels();
                // The adapter gets both callbacks, so the button is enabled only once the adapter
                // invokes onMethodCallback, and the selection fields only change through
                // onItemClick.
                securityRecyclerView.setAdapter(new PrivateKitchenChangeSecurityAdapter(securityLevels, PrivateKitchenChangeSecurityActivity.this, new PrivateKitchenChangeSecurityAdapter.ActivateButton() {
                    @Override
                    public void onMethodCallback() {
                        saveBtn.setEnabled(true);
                        saveBtn.setClickable(true);
                        saveBtn.setBackgroundColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));

                        // The listener reads the fields at click time, not when it is attached, so
                        // the last item clicked before saving is the one sent.
                        saveBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                updatePrivateKitchenSecurity(private_kitchen_id, security_level_id);

                            }
                        });
                    }

                    @Override
                    public void onItemClick(String id, String securityName) {
                        security_level_id = id;
                        security_level_name = securityName;
                    }
                }));


            }

            @Override
            public void onFailure(Call<PrivateKitchenMetaData> call, Throwable t) {
                dialog.dismiss();
                Log.e("Error MetaData: ", t.toString());
            }
        });

    }



    /**
     * Writes two keys to the preferences file with commit, which saves synchronously, then
     * replaces this screen with the settings screen.
     */
    private void savePostResponse(String response) {
        SharedPreferences sharedPreferences = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = sharedPreferences.edit();
        // The id stored here is the level returned in the server's updated data, while the name
        // stored next comes from the user's last selection.
        myEditor.putString("PRIVATE KITCHEN SECURITY ID", response);
        myEditor.putString("PRIVATE KITCHEN SECURITY", security_level_name);
        myEditor.commit();
        Intent intent = new Intent(PrivateKitchenChangeSecurityActivity.this, PrivateKitchenSettingsActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Sends kitchen id, access token and level id to the update service; the request URL and level
     * id are logged before enqueuing.
     */
    private void updatePrivateKitchenSecurity(String kitchenId, String securityLevelId) {
        final Call<PrivateKitchenUpdateData> call = PrivateKitchenCreateApiClient
                .getClient(mContext)
                .create(PrivateKitchenSetupService.class)
                .updateKitchenSecurity(kitchenId,preferences.getAccessToken(),securityLevelId);

        CustomLog.e("Chef Buddy",call.request().url().toString());
        Log.d("Security Id: ",securityLevelId);
        call.enqueue(new Callback<PrivateKitchenUpdateData>() {
            @Override
            public void onResponse(Call<PrivateKitchenUpdateData> call, Response<PrivateKitchenUpdateData> response) {
                // This logging runs before the success check; if the body is null, getMessage
                // throws, the empty catch absorbs it, and the handler still reaches the status
                // check below.
                try {
                    String Response = new Gson().toJson(response);
                    Log.d("Creation Response: ", Response);
                    Log.d("Response Code: ", String.valueOf(response.code()));
                    Log.d("Response: ", String.valueOf(response.body().getMessage()));



                } catch (Exception e) {

                }

                if (!response.isSuccessful() || response.body() == null) {
                    Log.e("Error Updating Data: ", String.valueOf(response.code()));
                    return;
                }
                // The level is read from the data nested inside the updated data and passed on as
                // the value savePostResponse stores under the security id key.
                String response_status = response.body().getUpdatedData().getData().getSecurityLevel();
                savePostResponse(response_status);

            }

            @Override
            public void onFailure(Call<PrivateKitchenUpdateData> call, Throwable t) {
                Log.e("Error Updating Data: ", t.toString());

            }
        });
    }

    /**
     * After the default back handling, the settings screen is started explicitly and this activity
     * finished, so back lands on settings.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(PrivateKitchenChangeSecurityActivity.this, PrivateKitchenSettingsActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_change_security);
        setUpToolBar();
        setToolBarTitle("Security Type");
        displayBackIconOnToolBar();

        // Views are bound before getDataFromApi runs, because its callback sets the adapter on
        // this recycler view and wires this button.
        saveBtn = (Button) findViewById(R.id.private_kitchen_change_security_save_btn);
        securityRecyclerView = (RecyclerView) findViewById(R.id.kitchen_security_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PrivateKitchenChangeSecurityActivity.this);
        securityRecyclerView.setLayoutManager(linearLayoutManager);
        securityRecyclerView.setHasFixedSize(true);

        // Read before the fetch so the save click later has a kitchen id to send.
        private_kitchen_id = preferences.getPrivateKitchenId();
        getDataFromApi();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home arrow is handled, routed through onBackPressed so it opens
        // settings like the back key; any other item returns false.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }


}
