/*
 * Loads the kitchen security levels from the metadata endpoint and lists them through an adapter
 * that is given this activity. The request starts in onCreate after the toolbar and RecyclerView
 * are set up, and a spinner covers it until a callback arrives. The proceed listener is attached
 * at once but acts only while the button reports enabled, so whatever changes that state decides
 * when the user can go on to the area screen.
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
import com.dortarel.chefbuddy.adapters.PrivateKitchenChooseSecurityAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenApiCilent;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMetaData;
import com.dortarel.chefbuddy.retrofit.pojo.SecurityLevel;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.PrivateKitchenChooseSecurityData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenChooseSecurityActivity extends BaseActivity {

    private TextView privateKitchenHeader;
    private TextView chooseKitchenSecurityHeader;
    private Button securityProceedBtn;
    private RecyclerView securityRecyclerView;
    private PrivateKitchenChooseSecurityAdapter securityAdapter;
    private List<PrivateKitchenChooseSecurityData> securityDataList = new ArrayList<>();
    public PrivateKitchenChooseSecurityData data1;
    public PrivateKitchenChooseSecurityData data2;

    private void getDataFromApi(){
        PrivateKitchenSetupService service = PrivateKitchenApiCilent.getClient(mContext).create(PrivateKitchenSetupService.class);
        Call<PrivateKitchenMetaData> call1 = service.getMetaData(preferences.getAccessToken());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call1.enqueue(new Callback<PrivateKitchenMetaData>() {
            @Override
            public void onResponse(Call<PrivateKitchenMetaData> call, Response<PrivateKitchenMetaData> response) {
                progressDialog.dismiss();
                PrivateKitchenMetaData privateKitchenMetaData = response.body();
                // Unlike the other metadata screens, this checks isSuccessful() as well as the
                // body, so any non-2xx response is logged with its status code and the list is
                // left empty.
                if (!response.isSuccessful() || privateKitchenMetaData == null) {
                    Log.e("Error MetaData: ", "HTTP " + response.code());
                    return;
                }
                List<SecurityLevel> securityLevels = privateKitchenMetaData.getData().getSecurityLevels();

                // A new adapter is created for each successful response and receives this activity
                // as its context argument.
                securityRecyclerView.setAdapter(new PrivateKitchenChooseSecurityAdapter(securityLevels,PrivateKitchenChooseSecurityActivity.this));
            }

            @Override
            public void onFailure(Call<PrivateKitchenMetaData> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Error MetaData: ", t.toString());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_choose_security);
        setUpToolBar();
        setToolBarTitle("Private Kitchen");
        displayBackIconOnToolBar();
        securityProceedBtn = findViewById(R.id.private_kitchen_choose_security_proceed_btn);
        chooseKitchenSecurityHeader = findViewById(R.id.choose_security_header);
        securityRecyclerView = findViewById(R.id.kitchen_security_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PrivateKitchenChooseSecurityActivity.this);
        securityRecyclerView.setLayoutManager(layoutManager);
        securityRecyclerView.setHasFixedSize(true);
        // Retrofit runs Android callbacks on the main thread after onCreate returns, so the
        // listener below is already set by the time the list appears.
        getDataFromApi();
        securityProceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled button does not deliver touch clicks, but performClick() calls the
                // listener without checking the enabled state, so this check keeps such clicks
                // from moving on.
                if(securityProceedBtn.isEnabled()) {
                    Analytics.logEvent("Create_PK_FTUE_Security_level_selected");
                    navigator.gotoPrivateKitchenChooseAreaActivity();
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });
    }
}
