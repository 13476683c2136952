/*
 * Shows the screen for choosing a private-kitchen type. On creation it sets up the toolbar and a
 * vertical list, then fetches kitchen metadata asynchronously with the stored access token while a
 * spinner dialog is shown. On success, the returned kitchen types go to a list adapter along with
 * this activity. Failures and unsuccessful responses are only logged, and the list stays empty.
 * When the proceed button is enabled, it logs an analytics event, opens the security step and
 * closes this screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenChooseTypeAdapter1;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenApiCilent;
import com.dortarel.chefbuddy.retrofit.pojo.KitchenType;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMetaData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.PrivateKitchenChooseTypeData;
import com.dortarel.chefbuddy.utils.PrivateKitchenTypeInfoData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChoosePrivateKitchenTypeActivity extends BaseActivity {

    public PrivateKitchenChooseTypeData typeData1;
    public PrivateKitchenChooseTypeData typeData2;
    public PrivateKitchenTypeInfoData infoData;

    private TextView privateKitchenHeader;
    private TextView chooseKitchenTypeHeader;
    private TextView orderPaidOnlineText;
    private Button chooseKitchenTypeBtn;
    private RecyclerView typeRecyclerView;
    private PrivateKitchenChooseTypeAdapter1 typeAdapter;
    private List<Object> dataList = new ArrayList<>();

    private void getDataFromApi() {
        // The service is built from the client tied to mContext, and the request carries the
        // access token from preferences; nothing is sent until enqueue is called.
        PrivateKitchenSetupService apiService = PrivateKitchenApiCilent.getClient(mContext).create(PrivateKitchenSetupService.class);
        Call<PrivateKitchenMetaData> call = apiService.getMetaData(preferences.getAccessToken());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<PrivateKitchenMetaData>() {
            @Override
            public void onResponse(Call<PrivateKitchenMetaData> call, Response<PrivateKitchenMetaData> response) {
                // Both callback paths dismiss the spinner first, so it does not stay up after the
                // request ends.
                progressDialog.dismiss();
                // A non-success status or an empty body only logs the HTTP code and returns, so no
                // adapter is attached.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.e("Error MetaData: ", "HTTP " + response.code());
                    return;
                }
                List<KitchenType> kitchenTypes = response.body().getData().getKitchenTypes();
                // The adapter receives the activity itself along with the list of kitchen types.
                typeRecyclerView.setAdapter(new PrivateKitchenChooseTypeAdapter1(kitchenTypes, ChoosePrivateKitchenTypeActivity.this));
            }

            @Override
            public void onFailure(Call<PrivateKitchenMetaData> call, Throwable t) {
                // Log error here since request failed
                progressDialog.dismiss();
                Log.e("Error MetaData: ", t.toString());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_private_kitchen_type);
        setUpToolBar();
        setToolBarTitle("Private Kitchen");
        displayBackIconOnToolBar();
        chooseKitchenTypeHeader = findViewById(R.id.choose_kitchen_type_header);
        chooseKitchenTypeBtn = findViewById(R.id.private_kitchen_choose_type_proceed_btn);
        typeRecyclerView = findViewById(R.id.kitchen_type_recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        typeRecyclerView.setLayoutManager(layoutManager);
        // This tells RecyclerView that its own size does not depend on adapter contents, so
        // changes to the items need not trigger a full relayout.
        typeRecyclerView.setHasFixedSize(true);
        // This call must come after the RecyclerView lookup, because the response callback sets
        // the adapter on typeRecyclerView.
        getDataFromApi();
        chooseKitchenTypeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on a disabled button does nothing; only an enabled button moves on.
                if (chooseKitchenTypeBtn.isEnabled()) {
                    Analytics.logEvent("Create_PK_FTUE_Kitchen_type_selected");
                    navigator.gotoChoosePrivateKitchenSecurityActivity();
                    // The screen is finished before overridePendingTransition, so the slide
                    // animations apply to leaving it for the security screen.
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
