/*
 * A screen where a buyer edits food preferences in three two-column grids: meal times, additional
 * preferences and cuisines. On creation it requests the option metadata. Only when that succeeds
 * does it request the user's saved preferences, mark each option whose id matches a saved id
 * (ignoring case) as selected, move the matched cuisines to the top, and attach fresh adapters to
 * the grids. The enableSaveButton flag is shared by that load, by onPrefsClicked and by the save
 * button's click handler. The flag decides whether saving may post and which background the button
 * shows. Saving gathers the selected ids from the three adapters plus two free-text boxes and
 * posts them, closing the screen when the response reports success; a cuisine picker screen can
 * replace the cuisine list through its result.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.AdditionalPrefsAdapter;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.CuisinesPrefsAdapter;
import com.dortarel.chefbuddy.adapters.CustomGridLayoutManager;
import com.dortarel.chefbuddy.adapters.MealTimePrefsAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.mappers.FetchFoodyPreferencesMapper;
import com.dortarel.chefbuddy.mappers.SaveFoodyPreferencesMapper;
import com.dortarel.chefbuddy.newmappers.FoodyPreferencesMetadataMapper;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.dortarel.chefbuddy.retrofit.pojo.SaveFoodyPreferencesData;
import com.dortarel.chefbuddy.retrofit.pojo.TokenOnlyRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.AdditionalPreferences;
import com.dortarel.chefbuddy.retrofit.responses.FoodyPreferencesData;
import com.dortarel.chefbuddy.retrofit.responses.FoodyPreferencesMetadata;
import com.dortarel.chefbuddy.retrofit.responses.FoodySavedPreferences;
import com.dortarel.chefbuddy.retrofit.responses.FoodySavedPreferencesData;
import com.dortarel.chefbuddy.retrofit.responses.RegularLookouts;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.UserNodeServices;
import com.dortarel.chefbuddy.ui.interfaces.PrefrencesListener;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PrefrencesListener so that the three adapters, which are each handed this activity as
 * their last constructor argument, have somewhere to report selection changes (onPrefsClicked) and
 * other-text toggles (showHideOtherPrefs).
 */
public class BuyerPreferencesEditActivity extends BaseActivity implements PrefrencesListener
{

    /**
     * Option lists behind the three grids. They start empty and are replaced, not merged, by the
     * lists in the metadata response, so a category the response leaves null keeps its empty list
     * and its grid shows nothing.
     */
    private ArrayList<RegularLookouts> regularLookoutsArrayList = new ArrayList<>();
    private ArrayList<AdditionalPreferences> additionalPreferencesArrayList = new ArrayList<>();
    private ArrayList<CuisineData> cuisineDataArrayList = new ArrayList<>();
    private FetchFoodyPreferencesMapper fetchFoodyPreferencesMapper;
    private FoodyPreferencesMetadataMapper foodyPreferencesMetadataMapper;
    private SaveFoodyPreferencesMapper saveFoodyPreferencesMapper;
    private RecyclerView mealPrefsRecyclerview;
    private RecyclerView additionalPrefsRecyclerview;
    private RecyclerView cuisinesPrefsRecyclerview;
    private TextView showAllCuisines;

    /**
     * These stay null until the saved-preferences response builds them; fetchPrefsAndPost and
     * onPrefsClicked check for null and treat a missing adapter as a category with nothing
     * selected.
     */
    private CuisinesPrefsAdapter cuisinesPrefsAdapter;
    private AdditionalPrefsAdapter additionalPrefsAdapter;
    private MealTimePrefsAdapter mealTimePrefsAdapter;
    private TextView saveBtn;

    /**
     * True when at least one option counts as chosen. The saved-preferences load only ever sets it
     * to true, onPrefsClicked recomputes it both ways from the adapters, and the save click
     * refuses to post while it is false. It starts false, so it is never null on any shown path.
     */
    private Boolean enableSaveButton = false;

    /**
     * Free-text boxes for "other" meal-time and additional entries. They become visible when saved
     * text is non-empty or when showHideOtherPrefs reveals them, and fetchPrefsAndPost reads their
     * text whatever their visibility.
     */
    private TextView mealTimeOtherPrefs;
    private TextView additionalOtherPrefs;

    private FoodyPreferencesMetadataMapper.FoodyPreferencesMetadataListener foodyPreferencesMetadataListener = new FoodyPreferencesMetadataMapper.FoodyPreferencesMetadataListener()
    {
        @Override
        public void onSuccess(FoodyPreferencesData data)
        {
            if( data != null && data.getRegularLookoutsArrayList() != null ){
                regularLookoutsArrayList = data.getRegularLookoutsArrayList();
            }

            if( data != null && data.getAdditionalPreferencesArrayList() != null ){
                additionalPreferencesArrayList = data.getAdditionalPreferencesArrayList();
            }

            if( data != null && data.getCuisineDataArrayList() != null ){
                cuisineDataArrayList = data.getCuisineDataArrayList();
                showAllCuisines.setText(getResources().getString(R.string.show_all, cuisineDataArrayList.size()));
            }

            fetchFoodyPreferencesMapper = new FetchFoodyPreferencesMapper(BuyerPreferencesEditActivity.this);
            fetchFoodyPreferencesMapper.fetchData(foodyPreferencesListener, preferences.getUserID());

        }
    };

    private SaveFoodyPreferencesMapper.SaveFoodyPreferencesListener saveFoodyPreferencesListener = new SaveFoodyPreferencesMapper.SaveFoodyPreferencesListener()
    {
        @Override
        public void onSuccess()
        {
            BuyerPreferencesEditActivity.this.finish();
        }
    };
    private FetchFoodyPreferencesMapper.FoodyPreferencesListener foodyPreferencesListener = new FetchFoodyPreferencesMapper.FoodyPreferencesListener()
    {
        @Override
        public void onSuccess(FoodySavedPreferencesData data)
        {
            try
            {
                if( data != null && data.getRegularLookoutsArrayList() != null ){
                    for( int i = 0; i < regularLookoutsArrayList.size(); i++ ){
                        for( int j = 0; j < data.getRegularLookoutsArrayList().size(); j++ ){
                            if( regularLookoutsArrayList.get(i).getId().equalsIgnoreCase(data.getRegularLookoutsArrayList().get(j).getId()) ){
                                regularLookoutsArrayList.get(i).setSelected(true);
                                enableSaveButton = true;
                            }
                        }
                    }
                }

                if( data != null && data.getAdditionalPreferencesArrayList() != null ){
                    for( int i = 0; i < additionalPreferencesArrayList.size(); i++ ){
                        for( int j = 0; j < data.getAdditionalPreferencesArrayList().size(); j++ ){
                            if( additionalPreferencesArrayList.get(i).getId().equalsIgnoreCase(data.getAdditionalPreferencesArrayList().get(j).getId()) ){
                                additionalPreferencesArrayList.get(i).setSelected(true);
                                enableSaveButton = true;
                            }
                        }
                    }
                }

                if( data != null && data.getCuisineDataArrayList() != null ){
                    for( int i = 0; i < cuisineDataArrayList.size(); i++ ){
                        for( int j = 0; j < data.getCuisineDataArrayList().size(); j++ ){
                            if( cuisineDataArrayList.get(i).getId().equalsIgnoreCase(data.getCuisineDataArrayList().get(j).getId()) ){
                                cuisineDataArrayList.get(i).setSelected(true);
                                CuisineData cuisineDatatTemp = cuisineDataArrayList.get(i);
                                if( cuisineDatatTemp != null ){
                                    cuisineDataArrayList.remove(cuisineDatatTemp);
                                    cuisineDataArrayList.add(0,cuisineDatatTemp);
                                }
                                enableSaveButton = true;
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                CustomLog.e("Jordan >>>", "exception : " + e);
            }

            if( data != null && data.getRegular_look_out_others_text() != null && data.getRegular_look_out_others_text().length() > 0 ){
                mealTimeOtherPrefs.setVisibility(View.VISIBLE);
                mealTimeOtherPrefs.setText(data.getRegular_look_out_others_text());
            }

            if( data != null && data.getAdditional_preferences_others_text() != null && data.getAdditional_preferences_others_text().length() > 0 ){
                additionalOtherPrefs.setVisibility(View.VISIBLE);
                additionalOtherPrefs.setText(data.getAdditional_preferences_others_text());
            }

            if( enableSaveButton ){
                saveBtn.setBackgroundResource(R.drawable.btn_red_2dp_radius);
            }else{
                saveBtn.setBackgroundResource(R.drawable.primary_light_btn);
            }

            mealTimePrefsAdapter = new MealTimePrefsAdapter(BuyerPreferencesEditActivity.this, regularLookoutsArrayList, BuyerPreferencesEditActivity.this);
            mealPrefsRecyclerview.setAdapter(mealTimePrefsAdapter);

            additionalPrefsAdapter = new AdditionalPrefsAdapter(BuyerPreferencesEditActivity.this, additionalPreferencesArrayList, BuyerPreferencesEditActivity.this);
            additionalPrefsRecyclerview.setAdapter(additionalPrefsAdapter);

            cuisinesPrefsAdapter = new CuisinesPrefsAdapter(BuyerPreferencesEditActivity.this, cuisineDataArrayList, true, BuyerPreferencesEditActivity.this);
            cuisinesPrefsRecyclerview.setAdapter(cuisinesPrefsAdapter);
        }

        @Override
        public void onFaliure()
        {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_buyer_preferences);
        // setupViews runs before the fetch is started so that every view field the response
        // callbacks write to (the cuisine count label, the three grids, both text boxes and the
        // save button) is already bound.
        setupViews();
        fetchDataForView();
        setUpToolBar();
        setToolBarTitle("Preferences");
        displayBackIconOnToolBar();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * First of two chained calls. Saved preferences are requested only after this call succeeds,
     * because matching needs the full option lists. If the HTTP status is not successful, nothing
     * happens beyond dismissing the dialog. If the body reports failure, only a toast is shown. In
     * both cases no adapters are set and the grids stay empty.
     */
    private void getFoodyPreferencesMetadata(){

        // The metadata request carries the access token with a false second argument, whereas the
        // saved-preferences request passes the user id in that position.
        final TokenOnlyRequestObject reqObject = new TokenOnlyRequestObject(preferences.getAccessToken(), false);
        Call<FoodyPreferencesMetadata> call = TrendingImageApiClient.getClient(BuyerPreferencesEditActivity.this).create(UserNodeServices.class).getFoodyPreferencesMetaData(reqObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // A new spinner dialog is made for each request and shown before enqueue, so it is already
        // up when either callback runs, and both callbacks dismiss it.
        final ProgressDialog dialog = new ProgressDialog(BuyerPreferencesEditActivity.this);
        dialog.setMessage("Fetching Metadata...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        call.enqueue(new Callback<FoodyPreferencesMetadata>() {
            @Override
            public void onResponse(Call<FoodyPreferencesMetadata> call, Response<FoodyPreferencesMetadata> response) {
                // The dialog is dismissed first, on every response path.
                dialog.dismiss();
                if (response.isSuccessful()){
                    if( response.body() != null && response.body().isSuccess() ){
                        FoodyPreferencesMetadata metadata = response.body();
                        FoodyPreferencesData data = metadata.getData();
                        if( data != null && data.getRegularLookoutsArrayList() != null ){
                            regularLookoutsArrayList = data.getRegularLookoutsArrayList();
                        }

                        if( data != null && data.getAdditionalPreferencesArrayList() != null ){
                            additionalPreferencesArrayList = data.getAdditionalPreferencesArrayList();
                        }

                        if( data != null && data.getCuisineDataArrayList() != null ){
                            cuisineDataArrayList = data.getCuisineDataArrayList();
                            // The label is filled from the size of the full cuisine list; for 14
                            // cuisines, 14 is passed as the format argument of the show_all
                            // string.
                            showAllCuisines.setText(getResources().getString(R.string.show_all, cuisineDataArrayList.size()));
                        }
                        getFoodySavedPreferences();
                    }else{
                        Toast.makeText(BuyerPreferencesEditActivity.this, "Error Fetching Metadata", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<FoodyPreferencesMetadata> call, Throwable t) {
                dialog.dismiss();
                CustomLog.e("Error Fetching Metadata", t.toString());
                Toast.makeText(BuyerPreferencesEditActivity.this, "Error Fetching Metadata", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getFoodySavedPreferences(){

        // Same request shape as the metadata call, but with the user id as the second argument, so
        // the server returns that user's stored choices.
        final TokenOnlyRequestObject reqObject = new TokenOnlyRequestObject(preferences.getAccessToken(), preferences.getUserID());
        Call<FoodySavedPreferences> call = TrendingImageApiClient.getClient(BuyerPreferencesEditActivity.this).create(UserNodeServices.class).getFoodyPreferences(reqObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog dialog = new ProgressDialog(BuyerPreferencesEditActivity.this);
        dialog.setMessage("Fetching data...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        call.enqueue(new Callback<FoodySavedPreferences>() {
            @Override
            public void onResponse(Call<FoodySavedPreferences> call, Response<FoodySavedPreferences> response) {
                dialog.dismiss();
                if (response.isSuccessful()){
                    if( response.body() != null && response.body().isSuccess() ){
                        // This local named preferences shadows the inherited preferences field for
                        // the rest of the block, so within it the name refers to the response
                        // body, not the stored session values.
                        FoodySavedPreferences preferences = response.body();
                        FoodySavedPreferencesData data = preferences.getData();

                        try
                        {
                            // Each meal-time option is compared with every saved entry by id,
                            // ignoring case; a match marks it selected and enables saving. With n
                            // options and m saved entries this is n times m comparisons, and a
                            // saved id that matches no option changes nothing.
                            if( data != null && data.getRegularLookoutsArrayList() != null ){
                                for( int i = 0; i < regularLookoutsArrayList.size(); i++ ){
                                    for( int j = 0; j < data.getRegularLookoutsArrayList().size(); j++ ){
                                        if( regularLookoutsArrayList.get(i).getId().equalsIgnoreCase(data.getRegularLookoutsArrayList().get(j).getId()) ){
                                            regularLookoutsArrayList.get(i).setSelected(true);
                                            enableSaveButton = true;
                                        }
                                    }
                                }
                            }

                            // Same matching pass for additional preferences; a match here also
                            // enables saving even when no meal time matched.
                            if( data != null && data.getAdditionalPreferencesArrayList() != null ){
                                for( int i = 0; i < additionalPreferencesArrayList.size(); i++ ){
                                    for( int j = 0; j < data.getAdditionalPreferencesArrayList().size(); j++ ){
                                        if( additionalPreferencesArrayList.get(i).getId().equalsIgnoreCase(data.getAdditionalPreferencesArrayList().get(j).getId()) ){
                                            additionalPreferencesArrayList.get(i).setSelected(true);
                                            enableSaveButton = true;
                                        }
                                    }
                                }
                            }
                            CustomLog.e("Jordan >>>", "data.getCuisineDataArrayList() : " + data.getCuisineDataArrayList().size());
                            if( data != null && data.getCuisineDataArrayList() != null ){
                                // Each cuisine that matches a saved id is marked selected, then
                                // removed and reinserted at index 0, so chosen cuisines are listed
                                // first. Removing at i and inserting at 0 shifts the earlier items
                                // right by one and leaves the later indices untouched. For
                                // example, the list [A, B, C] with saved [C] matches at i = 2 and
                                // becomes [C, A, B].
                                for( int i = 0; i < cuisineDataArrayList.size(); i++ ){
                                    for( int j = 0; j < data.getCuisineDataArrayList().size(); j++ ){
                                        if( cuisineDataArrayList.get(i).getId().equalsIgnoreCase(data.getCuisineDataArrayList().get(j).getId()) ){
                                            cuisineDataArrayList.get(i).setSelected(true);
                                            CuisineData cuisineDatatTemp = cuisineDataArrayList.get(i);
                                            if( cuisineDatatTemp != null ){
                                                cuisineDataArrayList.remove(cuisineDatatTemp);
                                                cuisineDataArrayList.add(0,cuisineDatatTemp);
                                            }
                                            enableSaveButton = true;
                                        }
                                    }
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // An exception in any of the three passes is logged and skips the
                            // passes after it, but the text boxes, button colour and adapters
                            // below are still set up from whatever was marked before it.
                            CustomLog.e("Jordan >>>", "exception : " + e);
                        }

                        // A box is shown and filled only for non-empty saved text; otherwise its
                        // visibility is left as the layout set it.
                        if( data != null && data.getRegular_look_out_others_text() != null && data.getRegular_look_out_others_text().length() > 0 ){
                            mealTimeOtherPrefs.setVisibility(View.VISIBLE);
                            mealTimeOtherPrefs.setText(data.getRegular_look_out_others_text());
                        }

                        if( data != null && data.getAdditional_preferences_others_text() != null && data.getAdditional_preferences_others_text().length() > 0 ){
                            additionalOtherPrefs.setVisibility(View.VISIBLE);
                            additionalOtherPrefs.setText(data.getAdditional_preferences_others_text());
                        }

                        // Red background when a saved selection was matched, light background
                        // otherwise; it stays that way until onPrefsClicked or a save changes the
                        // state.
                        if( enableSaveButton ){
                            saveBtn.setBackgroundResource(R.drawable.btn_red_2dp_radius);
                        }else{
                            saveBtn.setBackgroundResource(R.drawable.primary_light_btn);
                        }

                        // New adapters are built over the lists just marked and replace any
                        // earlier ones. From here on, onPrefsClicked and fetchPrefsAndPost read
                        // the selections from these adapter fields.
                        mealTimePrefsAdapter = new MealTimePrefsAdapter(BuyerPreferencesEditActivity.this, regularLookoutsArrayList, BuyerPreferencesEditActivity.this);
                        mealPrefsRecyclerview.setAdapter(mealTimePrefsAdapter);

                        additionalPrefsAdapter = new AdditionalPrefsAdapter(BuyerPreferencesEditActivity.this, additionalPreferencesArrayList, BuyerPreferencesEditActivity.this);
                        additionalPrefsRecyclerview.setAdapter(additionalPrefsAdapter);

                        cuisinesPrefsAdapter = new CuisinesPrefsAdapter(BuyerPreferencesEditActivity.this, cuisineDataArrayList, true, BuyerPreferencesEditActivity.this);
                        cuisinesPrefsRecyclerview.setAdapter(cuisinesPrefsAdapter);
                    }else{
                        // A missing body or a false success flag leaves the grids without adapters
                        // and enableSaveButton unchanged, so a save tap then only shows the
                        // choose-a-preference toast.
                        Toast.makeText(BuyerPreferencesEditActivity.this, "Error Fetching Metadata", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<FoodySavedPreferences> call, Throwable t) {
                dialog.dismiss();
                CustomLog.e("Error Fetching Metadata", t.toString());
                Toast.makeText(BuyerPreferencesEditActivity.this, "Error Fetching Metadata", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupViews()
    {
        mealPrefsRecyclerview = (RecyclerView) findViewById(R.id.mealTimeRecyclerView);
        additionalPrefsRecyclerview = (RecyclerView) findViewById(R.id.additionalPrefsRecyclerView);
        cuisinesPrefsRecyclerview = (RecyclerView) findViewById(R.id.cuisinesRecyclerView);
        // Each grid gets two columns and has nested scrolling turned off, so the grids do not
        // scroll on their own inside the screen.
        mealPrefsRecyclerview.setLayoutManager(new CustomGridLayoutManager(BuyerPreferencesEditActivity.this, 2));
        mealPrefsRecyclerview.setNestedScrollingEnabled(false);
        additionalPrefsRecyclerview.setLayoutManager(new CustomGridLayoutManager(BuyerPreferencesEditActivity.this, 2));
        additionalPrefsRecyclerview.setNestedScrollingEnabled(false);
        cuisinesPrefsRecyclerview.setLayoutManager(new CustomGridLayoutManager(BuyerPreferencesEditActivity.this, 2));
        cuisinesPrefsRecyclerview.setNestedScrollingEnabled(false);

        saveBtn = (TextView) findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Posting happens only while the flag is set; otherwise the user is told to pick
                // at least one preference and no request is made.
                if( enableSaveButton ){
                    fetchPrefsAndPost();
                }else{
                    FoodyBuddyApplication.showToast("Please choose at least one preference to go ahead");
                }
            }
        });

        additionalOtherPrefs = (TextView) findViewById(R.id.additionalOtherPrefs);
        mealTimeOtherPrefs = (TextView) findViewById(R.id.mealTimeOtherPrefs);

        showAllCuisines = (TextView) findViewById(R.id.show_all);
        showAllCuisines.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sends the current cuisine list, with its selection flags, under the "cuisines"
                // key; onActivityResult reads a list back under the same key and the same request
                // code.
                Intent intent = new Intent(BuyerPreferencesEditActivity.this, FoodyCuisinesPreferencesActivity.class);
                intent.putParcelableArrayListExtra("cuisines", cuisineDataArrayList);
                // request code for the cuisine picker result
                startActivityForResult(intent, Constants.REQUEST_CODE_CUISINE_PREFS);
            }
        });
    }

    /**
     * Starts the load by making only the metadata request; the saved-preferences request is
     * chained from its success branch.
     */
    public void fetchDataForView()
    {
        getFoodyPreferencesMetadata();
    }

    /**
     * Builds the save request from the adapters' current selections rather than from the held
     * lists, so only what the adapters report as selected is posted.
     */
    public void fetchPrefsAndPost()
    {

        // Each id list stays empty when its adapter is still null or has nothing selected; ids are
        // added in the order the adapter returns its selections.
        ArrayList<String> cuisineIds = new ArrayList<>();
        ArrayList<String> mealTimeIds = new ArrayList<>();
        ArrayList<String> additionalIds = new ArrayList<>();
        if (mealTimePrefsAdapter != null && mealTimePrefsAdapter.getSelectedRegularLookoutsArrayList() != null && mealTimePrefsAdapter.getSelectedRegularLookoutsArrayList().size() > 0)
        {
            for (RegularLookouts lookoutObj : mealTimePrefsAdapter.getSelectedRegularLookoutsArrayList())
            {
                mealTimeIds.add(lookoutObj.getId());
            }
        }

        if (additionalPrefsAdapter != null && additionalPrefsAdapter.getSelectedAdditionalPreferencesArrayList() != null && additionalPrefsAdapter.getSelectedAdditionalPreferencesArrayList().size() > 0)
        {
            for (AdditionalPreferences lookoutObj : additionalPrefsAdapter.getSelectedAdditionalPreferencesArrayList())
            {
                additionalIds.add(lookoutObj.getId());
            }
        }

        if (cuisinesPrefsAdapter != null && cuisinesPrefsAdapter.getSelectedCuisines() != null && cuisinesPrefsAdapter.getSelectedCuisines().size() > 0)
        {
            for (CuisineData lookoutObj : cuisinesPrefsAdapter.getSelectedCuisines())
            {
                cuisineIds.add(lookoutObj.getId());
            }
        }

        // The text is read whether or not the box is visible. A box hidden through
        // showHideOtherPrefs was cleared first, so it posts an empty string.
        String additionalOtherPrefsText = String.valueOf( additionalOtherPrefs.getText());
        String mealTimeOtherPrefsText = String.valueOf( mealTimeOtherPrefs.getText());

        // The argument order is token, meal-time other text, additional other text, then the
        // cuisine, meal-time and additional id lists. This is not the order in which the lists are
        // built above, so any edit must keep it matched to the constructor's parameters.
        SaveFoodyPreferencesData data = new SaveFoodyPreferencesData(preferences.getAccessToken(),
                mealTimeOtherPrefsText,
                additionalOtherPrefsText,
                cuisineIds,
                mealTimeIds,
                additionalIds);

        Call<SuccessAndMessageResponseOnly> call = TrendingImageApiClient.getClient(BuyerPreferencesEditActivity.this).create(UserNodeServices.class).saveFoodyPreferences(data);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog dialog = new ProgressDialog(BuyerPreferencesEditActivity.this);
        dialog.setMessage("Fetching Metadata...");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                // The screen closes only when the body's success flag is set. The toast reports
                // the outcome.
                dialog.dismiss();
                if (response.isSuccessful()){
                    // Only a 2xx status with a body whose success flag is set closes the screen; a
                    // non-2xx status just dismisses the dialog, and a failed body shows a toast
                    // while the screen stays open.
                    if( response.body() != null && response.body().getSuccess() ){
                        BuyerPreferencesEditActivity.this.finish();
                        Toast.makeText(BuyerPreferencesEditActivity.this, "Preferences Saved!", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(BuyerPreferencesEditActivity.this, "Error Fetching Metadata", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                dialog.dismiss();
                // A network failure keeps the screen open, so the user's edits are kept for a retry.
                CustomLog.e("Error Fetching Metadata", t.toString());
                Toast.makeText(BuyerPreferencesEditActivity.this, "Error Fetching Metadata", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Recomputes the save gate from the adapters' current selections. The categories are checked
     * in the order meal times, additional, cuisines, and the first non-empty one enables saving;
     * with no meal times, one additional preference and no cuisines, the second check sets it. If
     * all three are empty, or no adapter exists yet, the flag becomes false and the button turns
     * light.
     */
    @Override
    public void onPrefsClicked()
    {
        Boolean isEnabled = false;
        if(mealTimePrefsAdapter != null && mealTimePrefsAdapter.getSelectedRegularLookoutsArrayList() != null && mealTimePrefsAdapter.getSelectedRegularLookoutsArrayList().size() > 0){
            isEnabled = true;
        }else if(additionalPrefsAdapter != null && additionalPrefsAdapter.getSelectedAdditionalPreferencesArrayList() != null && additionalPrefsAdapter.getSelectedAdditionalPreferencesArrayList().size() > 0){
            isEnabled = true;
        }else if(cuisinesPrefsAdapter != null && cuisinesPrefsAdapter.getSelectedCuisines() != null && cuisinesPrefsAdapter.getSelectedCuisines().size() > 0){
            isEnabled = true;
        }

        if( isEnabled ){
            saveBtn.setBackgroundResource(R.drawable.btn_red_2dp_radius);
            enableSaveButton = true;
        }else{
            saveBtn.setBackgroundResource(R.drawable.primary_light_btn);
            enableSaveButton = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        FoodyBuddyApplication.setCurrentActvityContext(this);
        // Only an OK result is handled, and only for the cuisine request code when a "cuisines"
        // list is present; any other result leaves the screen as it was.
        if( resultCode == RESULT_OK )
        {
            if( requestCode == Constants.REQUEST_CODE_CUISINE_PREFS && data.hasExtra("cuisines") && data.getParcelableArrayListExtra("cuisines") != null ){
                // The returned list replaces the held one outright, so the selection flags and
                // order now come from the picker. A new adapter is attached over it, and
                // onPrefsClicked then recomputes the save gate, because the cuisine selections may
                // have changed.
                cuisineDataArrayList = null;
                cuisineDataArrayList = data.getParcelableArrayListExtra("cuisines");
                cuisinesPrefsAdapter = new CuisinesPrefsAdapter(BuyerPreferencesEditActivity.this, cuisineDataArrayList, true, BuyerPreferencesEditActivity.this);
                cuisinesPrefsRecyclerview.setAdapter(cuisinesPrefsAdapter);
                onPrefsClicked();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * The key is matched ignoring case: "MEALTIMEPREFS" drives the meal-time box and
     * "ADDITIONALPREFS" the additional box, while a null or unknown key changes nothing. Showing
     * only makes the box visible and keeps its text. Hiding clears the text before setting GONE,
     * so the next save posts an empty string for that category.
     */
    @Override
    public void showHideOtherPrefs(String prefsKey, Boolean showHide)
    {
        if(prefsKey != null && prefsKey.equalsIgnoreCase("MEALTIMEPREFS") && showHide){
            mealTimeOtherPrefs.setVisibility(View.VISIBLE);
        }else if(prefsKey != null && prefsKey.equalsIgnoreCase("MEALTIMEPREFS") && !showHide){
            mealTimeOtherPrefs.setText("");
            mealTimeOtherPrefs.setVisibility(View.GONE);
        }

        if(prefsKey != null && prefsKey.equalsIgnoreCase("ADDITIONALPREFS") && showHide){
            additionalOtherPrefs.setVisibility(View.VISIBLE);
        }else if(prefsKey != null && prefsKey.equalsIgnoreCase("ADDITIONALPREFS") && !showHide){
            additionalOtherPrefs.setText("");
            additionalOtherPrefs.setVisibility(View.GONE);
        }
    }
}
