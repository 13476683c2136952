/*
 * Loads the preference options from the server, shows them in two grids, and posts the ids the
 * user selects. onCreate calls initViews, which wires the buttons and grid layouts and then starts
 * getFoodyPreferencesMetadata; that call's async callback builds both adapters from the response
 * lists. Save and Proceed runs fetchPrefsAndPost, which rebuilds the two id lists from the
 * adapters' current selections and hands them to saveFoodyPreferencesData. A successful HTTP save,
 * a network failure, or Skip each open the picture upload screen and finish this one. The adapters
 * stay null until metadata arrives, so a save made before then posts two empty lists.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.AdditionalPrefsAdapter;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.CustomGridLayoutManager;
import com.dortarel.chefbuddy.adapters.MealTimePrefsAdapter;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.SaveFoodyPreferencesData;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.AdditionalPreferences;
import com.dortarel.chefbuddy.retrofit.responses.FoodyPreferencesData;
import com.dortarel.chefbuddy.retrofit.responses.FoodyPreferencesMetadata;
import com.dortarel.chefbuddy.retrofit.responses.RegularLookouts;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.UserNodeServices;
import com.dortarel.chefbuddy.ui.interfaces.PrefrencesListener;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is passed to both adapters as their PrefrencesListener, but its two callbacks are
 * empty, so selections are read from the adapters only when saving.
 */
public class FoodyOnboardingPrefsActivity extends BaseActivity implements PrefrencesListener {

    private TextView saveAndProceed;
    private TextView skip;
    private RecyclerView mealPrefsRecyclerview,additionalPrefsRecyclerview;
    private MealTimePrefsAdapter mealTimePrefsAdapter;
    private AdditionalPrefsAdapter additionalPrefsAdapter;
    /**
     * These lists are assigned only when the metadata response carries them; they remain null
     * otherwise.
     */
    private ArrayList<RegularLookouts> regularLookoutsArrayList;
    private ArrayList<AdditionalPreferences> additionalPreferencesArrayList;

    /**
     * These id lists are reused across save attempts; fetchPrefsAndPost clears them before
     * refilling, so a second tap does not send duplicate ids.
     */
    private ArrayList<String> mealTimePrefsIds = new ArrayList<>();
    private ArrayList<String> additionalPrefsIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding_foodie_prefs);

        initViews();
    }

    /**
     * The request carries the stored access token, and the result arrives on a Retrofit callback,
     * not inline.
     */
    private void getFoodyPreferencesMetadata()
    {
        TokenOnlyRequestObject request = new TokenOnlyRequestObject(preferences.getAccessToken(),true);
        UserNodeServices service = TrendingImageApiClient.getClient(FoodyOnboardingPrefsActivity.this) .create(UserNodeServices.class);
        Call<FoodyPreferencesMetadata> call = service.getFoodyPreferencesMetaData(request);
        CustomLog.e("Chef Buddy",call.request().url().toString());


        // The spinner stays up until the callback dismisses it, which happens in both onResponse
        // and onFailure.
        ProgressDialog progressDialog = new ProgressDialog(FoodyOnboardingPrefsActivity.this);
        progressDialog.setMessage("Fetching Metadata...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FoodyPreferencesMetadata>() {
            @Override
            public void onResponse(Call<FoodyPreferencesMetadata> call, Response<FoodyPreferencesMetadata> response) {
                progressDialog.dismiss();
                // A non-2xx metadata response only closes the dialog; no toast is shown and the
                // grids stay empty.
                if (response.isSuccessful())
                {
                    // A 2xx reply with a null body or a false success flag shows the error toast
                    // instead of filling the grids.
                    if(response.body()!=null && response.body().isSuccess()) {
                        FoodyPreferencesData foodyPreferencesData = response.body().getData();
                        // Each list is bound on its own, so a response that carries only one list
                        // fills just that grid, and the other adapter stays null.
                        if(foodyPreferencesData!=null && foodyPreferencesData.getRegularLookoutsArrayList()!=null)
                        {
                            regularLookoutsArrayList = foodyPreferencesData.getRegularLookoutsArrayList();
                            mealTimePrefsAdapter = new MealTimePrefsAdapter(FoodyOnboardingPrefsActivity.this,regularLookoutsArrayList,FoodyOnboardingPrefsActivity.this);
                            mealPrefsRecyclerview.setAdapter(mealTimePrefsAdapter);
                        }

                        if(foodyPreferencesData!=null && foodyPreferencesData.getAdditionalPreferencesArrayList()!=null)
                        {
                            additionalPreferencesArrayList = foodyPreferencesData.getAdditionalPreferencesArrayList();
                            additionalPrefsAdapter = new AdditionalPrefsAdapter(FoodyOnboardingPrefsActivity.this,additionalPreferencesArrayList,FoodyOnboardingPrefsActivity.this);
                            additionalPrefsRecyclerview.setAdapter(additionalPrefsAdapter);


                        }
                    }
                    else{
                        Toast.makeText(FoodyOnboardingPrefsActivity.this, "Error Fetching Metadata",Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<FoodyPreferencesMetadata> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error Fetching Metadata", t.toString());
                Toast.makeText(FoodyOnboardingPrefsActivity.this, "Error Fetching Metadata",Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * The layout managers are set here before the metadata request starts, because the callback
     * only attaches adapters and relies on the layouts already being in place.
     */
    private void initViews() {
        setUpToolBar();
        setToolBarTitle("");
        changeBackIcon(R.drawable.back_grey);
        saveAndProceed = findViewById(R.id.saveAndProceed);
        skip = findViewById(R.id.skip);


        saveAndProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchPrefsAndPost();
            }
        });

        
        // Skip bypasses saving entirely, and finish removes this screen, so Back from the next
        // screen does not return here.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(FoodyOnboardingPrefsActivity.this,FoodyOnboardingUploadPictureActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mealPrefsRecyclerview = findViewById(R.id.mealTimeRecyclerView);
        additionalPrefsRecyclerview = findViewById(R.id.foodTypeRecyclerView);

        mealPrefsRecyclerview.setLayoutManager(new CustomGridLayoutManager(FoodyOnboardingPrefsActivity.this,2));
        // With nested scrolling disabled, each grid does not take part in nested scrolling with an
        // enclosing scrolling parent.
        mealPrefsRecyclerview.setNestedScrollingEnabled(false);
        additionalPrefsRecyclerview.setLayoutManager(new CustomGridLayoutManager(FoodyOnboardingPrefsActivity.this,2));
        additionalPrefsRecyclerview.setNestedScrollingEnabled(false);
        getFoodyPreferencesMetadata();
    }

    /**
     * Posts the token and both id lists exactly as fetchPrefsAndPost left them, so it must run
     * after those lists are filled.
     */
    private void saveFoodyPreferencesData() {

        SaveFoodyPreferencesData request = new SaveFoodyPreferencesData(preferences.getAccessToken(),mealTimePrefsIds,additionalPrefsIds);
        UserNodeServices service = TrendingImageApiClient.getClient(FoodyOnboardingPrefsActivity.this) .create(UserNodeServices.class);
        Call<SuccessAndMessageResponseOnly> call = service.saveFoodyPreferences(request);
        CustomLog.e("Chef Buddy",call.request().url().toString());

        ProgressDialog progressDialog = new ProgressDialog(FoodyOnboardingPrefsActivity.this);
        progressDialog.setMessage("Fetching Metadata...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                progressDialog.dismiss();
                // On any HTTP success the screen moves on before the body is checked, so a
                // rejected save still advances and the toast only reports the outcome. A non-2xx
                // response only closes the dialog and leaves the user here with no message.
                if (response.isSuccessful())
                {
                    Intent intent = new Intent(FoodyOnboardingPrefsActivity.this,FoodyOnboardingUploadPictureActivity.class);
                    startActivity(intent);
                    finish();
                    if(response.body()!=null && response.body().getSuccess())
                    {
                        Toast.makeText(FoodyOnboardingPrefsActivity.this, "Preferences Saved!",Toast.LENGTH_SHORT).show();
                    }

                    else{
                        Toast.makeText(FoodyOnboardingPrefsActivity.this, "Error Fetching Metadata",Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                progressDialog.dismiss();
                // A network failure still advances to the picture screen, after logging the error
                // and showing a toast.
                Intent intent = new Intent(FoodyOnboardingPrefsActivity.this,FoodyOnboardingUploadPictureActivity.class);
                startActivity(intent);
                finish();
                CustomLog.e("Error Fetching Metadata", t.toString());
                Toast.makeText(FoodyOnboardingPrefsActivity.this, "Error Fetching Metadata",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Both listener callbacks are empty, so taps inside the adapters trigger nothing in this
     * activity.
     */
    @Override
    public void onPrefsClicked() {

    }

    @Override
    public void showHideOtherPrefs(String text, Boolean select) {

    }

    /**
     * Ids are collected in the order the adapters return their selected items. For example,
     * selected lookouts with ids a and b give mealTimePrefsIds [a, b]. A null adapter or an empty
     * selection leaves that list empty, and the save is still posted.
     */
    public void fetchPrefsAndPost() {
        mealTimePrefsIds.clear();
        additionalPrefsIds.clear();
        if(mealTimePrefsAdapter!=null && mealTimePrefsAdapter.getSelectedRegularLookoutsArrayList()!=null && mealTimePrefsAdapter.getSelectedRegularLookoutsArrayList().size()>0)
        {
            for(RegularLookouts r:mealTimePrefsAdapter.getSelectedRegularLookoutsArrayList())
            {
                mealTimePrefsIds.add(r.getId());
            }
        }

        if(additionalPrefsAdapter!=null && additionalPrefsAdapter.getSelectedAdditionalPreferencesArrayList()!=null && additionalPrefsAdapter.getSelectedAdditionalPreferencesArrayList().size()>0)
        {
            for(AdditionalPreferences a:additionalPrefsAdapter.getSelectedAdditionalPreferencesArrayList())
            {
                additionalPrefsIds.add(a.getId());
            }
        }

        saveFoodyPreferencesData();

    }
}
