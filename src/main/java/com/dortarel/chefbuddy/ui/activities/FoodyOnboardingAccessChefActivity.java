/*
 * Shows the private kitchens of chefs near the user's hub during onboarding, and lets the user
 * either join all of them in one request or skip to the preferences screen. onCreate binds the
 * views, prepares the list and starts getPKData. When getPKData gets a non-empty chef list, it
 * fills the adapter, labels the join button and copies each kitchen id into pkIdArr. Any other
 * server answer sends the user to the landing page and closes this screen. joinPK later posts
 * pkIdArr with the access token, so the ids it sends are whatever the last successful fetch
 * stored.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.FoodyOnboardingPKAdapter;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyOnboardingData;
import com.dortarel.chefbuddy.retrofit.pojo.PkChef;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.OnboardingJoinPKData;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodyOnboardingAccessChefActivity extends BaseActivity{

    private RecyclerView chefRecyclerView;
    private FoodyOnboardingPKAdapter adapter;
    private TextView moreChefTextView, pkHeaderText;
    private TextView noChefText, joinLaterText;
    private RelativeLayout joinLayout;
    private Button joinNowBtn;

    private List<Integer> pkIdList = new ArrayList<>();
    /**
     * Kitchen ids in the same order as the fetched chef list; written only by getPKData's success
     * branch and sent unchanged by joinPK.
     */
    private int[] pkIdArr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foody_onboarding_access_chef);

        moreChefTextView = findViewById(R.id.more_chefs_textview);
        joinLaterText = findViewById(R.id.join_later_text);
        joinNowBtn = findViewById(R.id.join_all_btn);
        pkHeaderText = findViewById(R.id.pk_header_text);
        noChefText = findViewById(R.id.no_chefs_text);
        joinLayout = findViewById(R.id.join_layout);

        setUpToolBar();
        setToolBarTitle("");
        changeBackIcon(R.drawable.back_grey);

        // The hub name is read from preferences at creation time, so this text does not change if
        // the hub changes while the screen is open.
        moreChefTextView.setText("You can also discover nearby chefs who are willing to deliver to "+preferences.getHubName()+". " +
                "You can get access to their dishes by joining their Private Kitchen.");

        // initRecyclerView assigns chefRecyclerView, which the getPKData callback later needs when
        // it sets the adapter, so this call comes first.
        initRecyclerView();
        getPKData();

        joinNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinPK();
            }
        });

        joinLaterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping goes straight to the preferences screen, and finish() removes this
                // screen so Back does not return to it.
                Intent prefs = new Intent(FoodyOnboardingAccessChefActivity.this, FoodyOnboardingPrefsActivity.class);
                startActivity(prefs);
                finish();
            }
        });

    }

    /**
     * Requests onboarding data for the stored token and hub id, and shows a spinner until
     * Retrofit's callback runs on the main thread.
     */
    private void getPKData(){
        TrendingImageService service = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", preferences.getAccessToken());
        jsonObject.addProperty("hub_id", preferences.getHubID());

        Call<FoodyOnboardingData> call = service.getFoodyData(jsonObject);
        // call.request() only builds the request, which lets the URL be logged before the call is
        // queued.
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FoodyOnboardingData>() {
            @Override
            public void onResponse(Call<FoodyOnboardingData> call, Response<FoodyOnboardingData> response) {
                // The dialog is dismissed before any branch runs, so every outcome of onResponse
                // clears the spinner.
                progressDialog.dismiss();
                if(response.isSuccessful()){
                    if(response.body().getSuccess()){
                        // The list is shown only when the onboarding data, its chef list and at
                        // least one entry are all present; a null at any level counts as "no
                        // chefs".
                        if(response.body().getOnboardingData()!=null && response.body().getOnboardingData().getPkChefs()!=null && response.body().getOnboardingData().getPkChefs().size()>0){
                            pkHeaderText.setVisibility(View.VISIBLE);
                            joinLayout.setVisibility(View.VISIBLE);
                            noChefText.setVisibility(View.GONE);

                            List<PkChef> chefList = response.body().getOnboardingData().getPkChefs();
                            adapter = new FoodyOnboardingPKAdapter(chefList, FoodyOnboardingAccessChefActivity.this);
                            chefRecyclerView.setAdapter(adapter);
                            // For example, a list of 2 chefs gives the label "Join All 2
                            // Kitchens".
                            joinNowBtn.setText("Join All "+String.valueOf(chefList.size())+" Kitchens");

                            // For chefs with kitchen ids 12 and 7, in that order, the loop gives
                            // pkIdArr = {12, 7}.
                            pkIdArr = new int[chefList.size()];
                            for(int i=0; i<chefList.size(); i++){
                                pkIdArr[i] = chefList.get(i).getPkId();
                            }

                        }
                        else{
                            // With no chefs to offer, the screen hides the list controls and goes
                            // to the landing page instead of the preferences screen.
                            pkHeaderText.setVisibility(View.GONE);
                            joinLayout.setVisibility(View.GONE);
                            noChefText.setVisibility(View.VISIBLE);
                            navigator.gotoFoodyLandingPage();
                            finish();
                        }
                    }
                    else{
                        // A response with the success flag false is handled the same way as an
                        // empty chef list.
                        pkHeaderText.setVisibility(View.GONE);
                        joinLayout.setVisibility(View.GONE);
                        noChefText.setVisibility(View.VISIBLE);
                        navigator.gotoFoodyLandingPage();
                        finish();
                    }
                }
                else{
                    // A non-2xx HTTP status is also handled the same way as an empty chef list.
                    pkHeaderText.setVisibility(View.GONE);
                    joinLayout.setVisibility(View.GONE);
                    noChefText.setVisibility(View.VISIBLE);
                    navigator.gotoFoodyLandingPage();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<FoodyOnboardingData> call, Throwable t) {
                // A network or conversion failure only dismisses the spinner and logs the error;
                // no views change and no navigation happens.
                progressDialog.dismiss();
                Log.e("Error Onboarding Data", t.toString());

            }
        });

    }

    private void initRecyclerView() {
        chefRecyclerView = findViewById(R.id.chefs_recycler_view);

        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(this);
        chefRecyclerView.setLayoutManager(linearLayoutManager);
        // This tells RecyclerView that changes in the adapter's contents do not change its own
        // size, which lets it skip a full relayout when items change.
        chefRecyclerView.setHasFixedSize(true);

    }

    /**
     * Posts one join request for every id in pkIdArr. The request is marked with the
     * "USER_REQUEST" method and carries the stored access token.
     */
    private void joinPK(){
        OnboardingJoinPKData body = new OnboardingJoinPKData();
        body.setToken(preferences.getAccessToken());
        body.setMethod("USER_REQUEST");
        body.setKitchen_ids(pkIdArr);

        TrendingImageService service = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);
        // CustomLog.e logs the request URL before the call is queued, in the same way as getPKData
        // does.
        Call<SuccessAndMessageResponseOnly> call = service.joinAllPK(body);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Joining all kitchens...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                if(response.isSuccessful()){
                    // Only a 2xx response whose success flag is set moves the user on to the
                    // preferences screen and closes this one.
                    if(response.body().getSuccess()){
                        Toast.makeText(FoodyOnboardingAccessChefActivity.this, "Joined Private Kitchens", Toast.LENGTH_SHORT).show();
                        Intent prefs = new Intent(FoodyOnboardingAccessChefActivity.this, FoodyOnboardingPrefsActivity.class);
                        startActivity(prefs);
                        finish();
                    }
                    else {
                        // When the server rejects the request, the user sees a toast and stays
                        // here, so the join button can be pressed again.
                        Toast.makeText(FoodyOnboardingAccessChefActivity.this, "Sorry, Couldn't join Private Kitchens", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // A failed call dismisses the spinner, logs the throwable and shows the same toast
                // that a rejected request shows.
                progressDialog.dismiss();
                Log.e("Error Join PK", t.toString());
                Toast.makeText(FoodyOnboardingAccessChefActivity.this, "Sorry, Couldn't join Private Kitchens", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
