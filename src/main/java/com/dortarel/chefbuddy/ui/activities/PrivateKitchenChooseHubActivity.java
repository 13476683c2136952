/*
 * Lets the user pick hubs (apartments and individual residences) in a locality, loaded from a
 * server call, and either hands the picks back to the caller or saves them to the server. onResume
 * chooses which locality to load and calls getDataFromApi. Its callback fills two lists of
 * checkbox rows through createApartmentList and createResidenciesList. Each checkbox listener
 * keeps selectedHubs, selectedHubIds, tagList and the chip view in step, and sets the proceed
 * button's action. That action ends in returnToAreaActivityWithData or updateHubs, depending on
 * how the screen was launched.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.Apartment_Old;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentsLocal;
import com.dortarel.chefbuddy.retrofit.pojo.HubData;
import com.dortarel.chefbuddy.retrofit.pojo.HubsLocal;
import com.dortarel.chefbuddy.retrofit.pojo.IndividualResidenciesLocal;
import com.dortarel.chefbuddy.retrofit.pojo.Office;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenHubsByLocality;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenUpdateData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PrivateKitchenChipData;
import com.google.gson.Gson;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;
import com.plumillonforge.android.chipview.OnChipClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenChooseHubActivity extends BaseActivity {

    private List<HubData> hubDataList = new ArrayList<>();
    private List<HubData> officeDataList = new ArrayList<>();
    private List<Apartment_Old> apartmentOldList;
    private List<Office> officeList;
    private LinearLayout apartmentLayout;
    private LinearLayout residenceLayout;
    /**
     * Hub names and hub ids, added and removed together by the checkbox listeners; both are
     * deduplicated before they leave this screen.
     */
    public ArrayList<String> selectedHubs = new ArrayList<>();
    public ArrayList<String> selectedHubIds = new ArrayList<>();
    private ChipView selectedHubsChipView;
    /**
     * Chips shown in the selected-hubs chip view, one per checked row; chips are matched back to
     * rows by comparing chip text with each checkbox tag.
     */
    private java.util.List<Chip> tagList ;
    /**
     * Goes up on every check and down on every uncheck in either list.
     */
    public int count = 0;
    /**
     * Built in onCreate and appended to the container; shown while hubs load and hidden when the
     * call ends.
     */
    public  ProgressBar progressBar;
    private LinearLayout containerLayout;
    private Button proceedBtn;
    private boolean isFirstRun = false;
    public String locality_name;
    /**
     * Set by onActivityResult when the user picks another locality; when non-empty it takes
     * priority in onResume over every other locality source.
     */
    private String newLocalityId;
    private TextView currentHubText;
    private LinearLayout currentLocalityLayout;
    public String primary_hub_id;
    public String add_more_locality_id;
    public String add_more_locality_name;
    /**
     * When non-null, the proceed button always saves through updateHubs instead of returning a
     * result to the caller.
     */
    private String settings_locality_id;
    /**
     * True when launched from the add-more-locality flow; with no settings locality id it sends
     * proceed to updateHubs and makes onResume load add_more_locality_id.
     */
    public boolean flag = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_choose_hub);
        setUpToolBar();
        setToolBarTitle("Chef Buddy Groups");
        displayBackIconOnToolBar();

        proceedBtn          = findViewById(R.id.private_kitchen_hub_selected_btn);
        apartmentLayout     = findViewById(R.id.list_of_apartment_ll);
        residenceLayout     = findViewById(R.id.list_of_residencies_ll);
        currentHubText      = findViewById(R.id.current_hub_text);
        currentLocalityLayout = findViewById(R.id.current_locality_layout);
        // Launch extras; any of these may be null if the caller did not supply them.
        locality_name        = this.getIntent().getStringExtra("primary_locality_name");
        primary_hub_id       = this.getIntent().getStringExtra("primary_hub_id");
        settings_locality_id = this.getIntent().getStringExtra("settings_locality_id");
        currentHubText.setText(locality_name);
        // Tapping the locality header opens the locality chooser; a chosen locality comes back
        // through onActivityResult.
        currentLocalityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.gotoPrivateKitchenChooseLocalityActivity(locality_name);
            }
        });
        // In the add-more-locality flow the header shows that flow's locality name in place of the
        // primary one.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("isCalledFromAddMoreLocality")) {
            flag = extras.getBoolean("isCalledFromAddMoreLocality", false);
            if (extras.containsKey("add_more_locality_name")) {
                add_more_locality_name  = extras.getString("add_more_locality_name","");
                currentHubText.setText(add_more_locality_name);
            }
            if (extras.containsKey("add_more_locality_id")) {
                add_more_locality_id  = extras.getString("add_more_locality_id","");
            }
        }
        // The chip list starts empty and is reset on every successful hub load.
        tagList             = new ArrayList<>();
        selectedHubsChipView= findViewById(R.id.selected_hubs_chip_view);
        selectedHubsChipView.setChipLayoutRes(R.layout.private_kitchen_chip_layout);

        // The progress bar is made in code and centered; it joins the layout only if the container
        // view exists.
        progressBar         = new ProgressBar(PrivateKitchenChooseHubActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.
                WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity      = Gravity.CENTER;
        progressBar.setLayoutParams(params);
        containerLayout     = findViewById(R.id.container_ll);
        if(containerLayout != null){
            containerLayout.addView(progressBar);
        }
    }

    @Override
    public void onResume() {
        // Runs on first show and after every return to this screen, so hubs are refetched each
        // time. Priority: a newly chosen locality, then the settings locality, then the add-more
        // locality when flag is set, then the stored primary locality. Example: back from the
        // chooser with locality_id "L2" means newLocalityId is "L2", so both lists are cleared and
        // "L2" is loaded even if a settings id exists.
        super.onResume();
        if(newLocalityId != null && !newLocalityId.isEmpty()){
            apartmentLayout.removeAllViews();
            residenceLayout.removeAllViews();
            getDataFromApi(newLocalityId);
        }
        else if(settings_locality_id != null && !settings_locality_id.isEmpty()){
            getDataFromApi(settings_locality_id);
        }
        else {
            if(flag){
                getDataFromApi(add_more_locality_id);
            }
            else {
                getDataFromApi(getLocalityId());
            }
        }

    }

    /**
     * Builds the hubs-by-locality call with the locality id and the access token, shows the
     * progress bar and runs the call asynchronously. A successful body resets all selection state
     * and rebuilds both row lists.
     */
    private void getDataFromApi(String localityId){
        Call<PrivateKitchenHubsByLocality>callHubsByLocalities = PrivateKitchenCreateApiClient
                .getClient(mContext).create(PrivateKitchenSetupService.class)
                .getHubsByLocality(localityId,preferences.getAccessToken());
        showProgressBar();
        CustomLog.e("Chef Buddy",callHubsByLocalities.request().toString());
        callHubsByLocalities.enqueue(new Callback<PrivateKitchenHubsByLocality>() {
            @Override
            public void onResponse(Call<PrivateKitchenHubsByLocality> call, Response<PrivateKitchenHubsByLocality> response) {
                hideProgressBar();
                // Retrofit leaves the body null for non-2xx responses; then the current rows and
                // selections stay as they were.
                if (response.body() == null) {
                    return;
                }
                // Old selections refer to rows that are about to be replaced, so names, ids and
                // chips are cleared and proceed is disabled until something new is checked.
                selectedHubs.clear();
                selectedHubIds.clear();
                tagList.clear();
                selectedHubsChipView.setChipList(tagList);
                setButtonDisabled();
                // Assumes the locality data object and its hubs object are both present in the
                // body.
                HubsLocal hubsLocal = response.body().getLocalityDataObj().getHubsLocal();
                List<ApartmentsLocal> apartmentsList = hubsLocal.getApartmentsLocal();
                List<IndividualResidenciesLocal> residencesList = hubsLocal.getIndividualResidenciesLocal();
                createApartmentList(apartmentsList);
                createResidenciesList(residencesList);
            }

            @Override
            public void onFailure(Call<PrivateKitchenHubsByLocality> call, Throwable t) {
                hideProgressBar();
                Log.e("Error HubsByLocality: ", t.toString());
            }
        });
    }


    /**
     * Inflates one row per apartment, showing its name. The checkbox tag holds the name so a chip
     * click can find the row again. Rows are rebuilt from scratch on each call.
     */
    private void createApartmentList(List<ApartmentsLocal>dataAreaList){
        apartmentLayout.removeAllViews();
        for(int i = 0 ; i < dataAreaList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.private_kitchen_add_contacts_items, null);
            TextView tvH = view.findViewById(R.id.contact_name);
            final CheckBox contactCheckBox                =   view.findViewById(R.id.select_contact_checkbox);

            final ApartmentsLocal apartmentsLocal        =   dataAreaList.get(i);
            // setSelected only sets the view's selected state from the model's checked flag; it
            // does not change the checked state, so no listener fires here.
            contactCheckBox.setOnCheckedChangeListener(null);
            contactCheckBox.setSelected(apartmentsLocal.isChecked());
            contactCheckBox.setTag(apartmentsLocal.getName());
            contactCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // One chip object belongs to each row's listener; every check renames this same
                // object and adds it to tagList again.
                public PrivateKitchenChipData privateKitchenChipData= new PrivateKitchenChipData();
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Uncheck: List.remove drops the first matching name and id, then the first
                    // chip whose text equals the name is removed from the view.
                    if (!isChecked) {
                        count--;
                        apartmentsLocal.setChecked(false);
                        selectedHubs.remove(apartmentsLocal.getName());
                        selectedHubIds.remove(apartmentsLocal.getHubId());
                        for(int j = 0 ; j < tagList.size(); j++){
                            if(tagList.get(j).getText().equals(apartmentsLocal.getName())){
                                selectedHubsChipView.remove(tagList.get(j));
                                break;
                            }
                        }
                        // Proceed stays enabled while other hubs remain selected; its click action
                        // is set again with the same routing.
                        if (selectedHubs.size() > 0) {
                            setButtonEnabled();
                            proceedBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // With no settings locality id and not in the add-more flow,
                                    // the picks go back to the caller; in every other case they
                                    // are saved on the server.
                                    if(settings_locality_id == null){
                                        if(!flag){
                                            returnToAreaActivityWithData();
                                        }
                                        else{
                                            updateHubs();
                                        }
                                    }
                                    else{
                                        updateHubs();
                                    }
                                }
                            });
                        } else {
                            setButtonDisabled();
                        }
                    } else {
                        // Check: the model flag is set, the name and id are added, and the chip
                        // list is pushed to the view again.
                        count++;
                        apartmentsLocal.setChecked(true);
                        selectedHubs.add(apartmentsLocal.getName());
                        selectedHubIds.add(apartmentsLocal.getHubId());
                        privateKitchenChipData.setName(apartmentsLocal.getName());
                        tagList.add(privateKitchenChipData);
                        selectedHubsChipView.setChipList(tagList);
                        // The chip click handler is replaced on every check. A chip click removes
                        // the chip and unchecks each row in both lists whose tag matches.
                        // setChecked(false) then runs that row's uncheck branch. Example: with A
                        // and B checked, clicking chip A leaves selectedHubs as [B], and proceed
                        // stays enabled.
                        selectedHubsChipView.setOnChipClickListener(new OnChipClickListener() {
                            @Override
                            public void onChipClick(Chip chip) {
                                selectedHubsChipView.remove(chip);
                                for(int j = 0 ; j < apartmentLayout.getChildCount(); j++){
                                    CheckBox checkBox = apartmentLayout.getChildAt(j).findViewById(R.id.select_contact_checkbox);
                                    if(checkBox.getTag().equals(chip.getText())){
                                        checkBox.setSelected(false);
                                        checkBox.setChecked(false);
                                    }
                                }
                                for(int j = 0 ; j < residenceLayout.getChildCount(); j++){
                                    CheckBox checkBox = residenceLayout.getChildAt(j).findViewById(R.id.select_contact_checkbox);
                                    if(checkBox.getTag().equals(chip.getText())){
                                        checkBox.setSelected(false);
                                        checkBox.setChecked(false);
                                    }
                                }
                            }
                        });
                        if (selectedHubs.size() > 0) {
                            setButtonEnabled();
                            proceedBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(settings_locality_id == null){
                                        if(!flag){
                                            returnToAreaActivityWithData();
                                        }
                                        else{
                                            updateHubs();
                                        }
                                    }
                                    else{
                                        updateHubs();
                                    }

                                }
                            });
                        } else {
                            setButtonDisabled();
                        }
                    }
                }
            });
           tvH.setText(apartmentsLocal.getName());
            apartmentLayout.addView(view);
        }
    }
    /**
     * Mirrors createApartmentList for individual residences. Both lists share selectedHubs,
     * selectedHubIds, tagList and the chip view, so a chip can belong to a row in either list.
     */
    private void createResidenciesList(List<IndividualResidenciesLocal>dataAreaList){
        residenceLayout.removeAllViews();
        for(int i = 0 ; i < dataAreaList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.private_kitchen_add_contacts_items, null);
            TextView tvH = view.findViewById(R.id.contact_name);
            final CheckBox contactCheckBox                =   view.findViewById(R.id.select_contact_checkbox);

            final IndividualResidenciesLocal individualResidenciesLocal        =   dataAreaList.get(i);
            contactCheckBox.setOnCheckedChangeListener(null);
            contactCheckBox.setSelected(individualResidenciesLocal.isChecked());
            contactCheckBox.setTag(individualResidenciesLocal.getName());
            contactCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public PrivateKitchenChipData privateKitchenChipData= new PrivateKitchenChipData();
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        count--;
                        individualResidenciesLocal.setChecked(false);
                        selectedHubs.remove(individualResidenciesLocal.getName());
                        selectedHubIds.remove(individualResidenciesLocal.getHubId());
                        for(int j = 0 ; j < tagList.size(); j++){
                            if(tagList.get(j).getText().equals(individualResidenciesLocal.getName())){
                                selectedHubsChipView.remove(tagList.get(j));
                                break;
                            }
                        }
                        if (selectedHubs.size() > 0) {
                            setButtonEnabled();
                            proceedBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(settings_locality_id == null){
                                        if(!flag){
                                            returnToAreaActivityWithData();
                                        }
                                        else{
                                            updateHubs();
                                        }
                                    }
                                    else{
                                        updateHubs();
                                    }

                                }
                            });
                        } else {
                            setButtonDisabled();
                        }
                    } else {
                        count++;
                        individualResidenciesLocal.setChecked(true);
                        selectedHubs.add(individualResidenciesLocal.getName());
                        selectedHubIds.add(individualResidenciesLocal.getHubId());
                        privateKitchenChipData.setName(individualResidenciesLocal.getName());
                        tagList.add(privateKitchenChipData);
                        selectedHubsChipView.setChipList(tagList);
                        selectedHubsChipView.setOnChipClickListener(new OnChipClickListener() {
                            @Override
                            public void onChipClick(Chip chip) {
                                selectedHubsChipView.remove(chip);
                                // Residences are scanned first here. Both layouts are always
                                // searched because the chip text alone does not tell which list
                                // the row came from.
                                for(int j = 0 ; j < residenceLayout.getChildCount(); j++){
                                    CheckBox checkBox = residenceLayout.getChildAt(j).findViewById(R.id.select_contact_checkbox);
                                    if(checkBox.getTag().equals(chip.getText())){
                                        checkBox.setSelected(false);
                                        checkBox.setChecked(false);
                                    }
                                }
                                for(int j = 0 ; j < apartmentLayout.getChildCount(); j++){
                                    CheckBox checkBox = apartmentLayout.getChildAt(j).findViewById(R.id.select_contact_checkbox);
                                    if(checkBox.getTag().equals(chip.getText())){
                                        checkBox.setSelected(false);
                                        checkBox.setChecked(false);
                                    }
                                }
                            }
                        });
                        if (selectedHubs.size() > 0) {
                            setButtonEnabled();
                            proceedBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(settings_locality_id == null){
                                        if(!flag){
                                            returnToAreaActivityWithData();
                                        }
                                        else{
                                            updateHubs();
                                        }
                                    }
                                    else{
                                        updateHubs();
                                    }

                                }
                            });
                        } else {
                            setButtonDisabled();
                        }
                    }
                }
            });
            tvH.setText(individualResidenciesLocal.getName());
            residenceLayout.addView(view);
        }
    }
    /**
     * Enabled state, clickability and background color are changed together so the button looks
     * like it behaves.
     */
    private void setButtonEnabled(){
        proceedBtn.setEnabled(true);
        proceedBtn.setClickable(true);
        proceedBtn.setBackgroundColor(getResources().getColor(R.color.private_kitchen_choose_plan_buyer_num_color));
    }

    /**
     * Used to disable the button.
     */
    private void setButtonDisabled(){
        proceedBtn.setEnabled(false);
        proceedBtn.setClickable(false);
        proceedBtn.setBackgroundColor(getResources().getColor(R.color.private_kitchen_choose_plan_btn_default));
    }
    /**
     * Stores the list as a JSON array string under the given key, in the same preferences file
     * that getLocalityId and getPrivateKitchenId read; apply writes in the background.
     */
    public void saveSelectedHubList(ArrayList<String> list, String key) {
        SharedPreferences prefs = getSharedPreferences("com.foodybuddy", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Removes duplicates by passing each list through a HashSet. This loses the selection order,
     * and the two lists are deduplicated separately, so the position of a name need not match the
     * position of its id afterwards.
     */
    private void returnToAreaActivityWithData(){
        Set<String> hashSet1 = new HashSet<>();
        hashSet1.addAll(selectedHubs);
        selectedHubs.clear();
        selectedHubs.addAll(hashSet1);

        Set<String> hashSet2 = new HashSet<>();
        hashSet2.addAll(selectedHubIds);
        selectedHubIds.clear();
        selectedHubIds.addAll(hashSet2);

        // The launching intent is reused as the result, so its original extras go back to the
        // caller along with the two lists.
        Intent returnIntent = getIntent();
        returnIntent.putStringArrayListExtra("selectedHubs", selectedHubs);
        returnIntent.putStringArrayListExtra("selectedHubIds", selectedHubIds);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Constants.LOCALITY_REQUEST_CODE) {
            if(resultCode == RESULT_OK){

                currentHubText.setText(data.getStringExtra("Locality"));
                newLocalityId = data.getStringExtra("locality_id");

            }
        }
    }
    /**
     * Returns an empty string when no primary locality has been stored; onResume then requests
     * hubs with that empty id.
     */
    private String getLocalityId(){
        SharedPreferences prefs = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        return prefs.getString("primary_locality_id","");
    }
    /**
     * Reads the stored kitchen id, or an empty string when none has been stored.
     */
    private String getPrivateKitchenId(){
        SharedPreferences prefs = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        return prefs.getString("PK_ID","");
    }
    /**
     * Deduplicates the ids, saves them locally under "SelectedHubIdList", then sends them with the
     * kitchen id and the access token, passing null as the last argument. A modal spinner covers
     * the call.
     */
    private void updateHubs(){
        Set<String> hashSet1 = new HashSet<>();
        hashSet1.addAll(selectedHubIds);
        selectedHubIds.clear();
        selectedHubIds.addAll(hashSet1);
        saveSelectedHubList(selectedHubIds,"SelectedHubIdList");
        Call<PrivateKitchenUpdateData> callToPostData = PrivateKitchenCreateApiClient
                .getClient(mContext).create(PrivateKitchenSetupService.class)
                .updateKitchenHubs(preferences.getPrivateKitchenId(),
                        preferences.getAccessToken(),selectedHubIds,null);

        // A modal spinner separate from the inline progress bar, dismissed on both success and
        // failure.
        ProgressDialog progressBar = new ProgressDialog(PrivateKitchenChooseHubActivity.this);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.show();
        CustomLog.e("Chef Buddy",callToPostData.request().toString());
        callToPostData.enqueue(new Callback<PrivateKitchenUpdateData>() {
            @Override
            public void onResponse(Call<PrivateKitchenUpdateData> call, Response<PrivateKitchenUpdateData> response) {
                progressBar.dismiss();
                // The logging sits in a try block because a null body makes getMessage throw; that
                // exception is ignored.
                try {
                    Log.d("Creation Response: ", new Gson().toJson(response));
                    Log.d("Response Code: ", String.valueOf(response.code()));
                    Log.d("Response: ", String.valueOf(response.body().getMessage()));
                } catch (Exception e) {

                }

                // With a null body the user gets no message; only the spinner is closed.
                if (response.body() == null) {
                    return;
                }
                // Success is decided by the code field in the body, not by the HTTP status. Only
                // 200 shows the updated hub count and opens the manage-hubs screen; this activity
                // stays on the back stack.
                int code = response.body().getCode();
                if(code == 200){
                    String hubsCount = response.body().getUpdatedData().getData().getHubsCount();
                    Toast.makeText(PrivateKitchenChooseHubActivity.this,"Hubs Updated: Count: "+ hubsCount,Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(PrivateKitchenChooseHubActivity.this,PrivateKitchenManageHubsActivity.class));

                }





            }

            @Override
            public void onFailure(Call<PrivateKitchenUpdateData> call, Throwable t) {
                progressBar.dismiss();
                Log.e("Error Creation Data: ", t.toString());
            }
        });
    }
    /**
     * Shows the bar that onCreate added to the container.
     */
    private void showProgressBar(){
        progressBar.setVisibility(View.VISIBLE);
    }
    /**
     * Builds a second progress bar without centering, appends it to the container if present, and
     * returns it; it also re-reads containerLayout.
     */
    private ProgressBar createProgressBar(){
        ProgressBar progressBar = new ProgressBar(PrivateKitchenChooseHubActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.
                WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(params);
        containerLayout     = findViewById(R.id.container_ll);
        if(containerLayout != null){
            containerLayout.addView(progressBar);
        }
        return progressBar;
    }
    /**
     * GONE also frees the bar's space in the container, so the lists move up once loading ends.
     */
    private void hideProgressBar(){
        progressBar.setVisibility(View.GONE);
    }
}
