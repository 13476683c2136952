/*
 * Lets a user build the set of hubs for a new private kitchen, then creates the kitchen on the
 * server. The screen starts with the primary hub read from shared preferences. It adds areas and
 * localities returned by a search screen launched for a result, and shows them in two
 * RecyclerViews backed by areaDataList and residencyDataList. Tapping the start button collects
 * the ids from both lists and asks for confirmation in a dialog. Only the positive button sends a
 * Retrofit request with the plan, security and kitchen type ids read in onCreate, and a success
 * response stores the new kitchen id and replaces this screen with the success screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PrivateKitchenChooseAreaAdapter;
import com.dortarel.chefbuddy.adapters.PrivateKitchenChooseResidencyAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenCreationData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PrivateKitchenAreaData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenChooseAreaActivity extends BaseActivity {

    /**
     * Plan, kitchen type and security ids, filled from shared preferences by getSelectedData in
     * onCreate and passed unchanged into the create request.
     */
    private String planId;
    private String kitchenTypeId;
    private String securityId;
    private RecyclerView areaRecyclerView;
    private LinearLayout areaLayout;
    private RecyclerView residencyRecyclerView;
    private PrivateKitchenChooseAreaAdapter areaAdapter;

    /**
     * Hub names and ids from the latest search result, paired by index; each pair becomes one
     * entry appended to areaDataList.
     */
    private ArrayList<String> newSelecetedHubIdList;
    private ArrayList<String> newSelecetedHubList;

    /**
     * Locality ids and names from the latest search result, paired by index into entries of
     * residencyDataList.
     */
    private ArrayList<String> newSelectedResidencyIdList;
    private ArrayList<String> newSelectedResidencyNameList;

    private ArrayList<Object> newSelecetedObjectList;

    private PrivateKitchenChooseResidencyAdapter residencyAdapter;
    /**
     * Request code shared by both search launches, so onActivityResult cannot tell an apartment
     * search from a locality search by code alone; it reads all four extras each time.
     */
    public static final int REQUEST_CODE = 1 ;
    /**
     * Every area chosen so far, starting with the primary hub; entries are appended per result and
     * removed by delete callbacks, so the same hub can appear here more than once.
     */
    private List<PrivateKitchenAreaData> areaDataList = new ArrayList<>();
    /**
     * Localities chosen so far; starts empty and grows with each search result.
     */
    private List<PrivateKitchenAreaData> residencyDataList = new ArrayList<>();
    private List<PrivateKitchenAreaData> revisedAreaDataList;
    private List<PrivateKitchenAreaData> revisedResidencyDataList;

    private TextView  addMoreApartments;
    private TextView addMoreResidency;

    private TextView noResidencyAddedText;
    private NestedScrollView nestedScrollView;

    public ArrayList<String> selectedHubList;
    private boolean isListAvailable = false;
    /**
     * Primary hub name and id as read from preferences; empty strings when the keys are missing.
     */
    public String primaryHubName = "";
    public String primaryHubId = "";

    /**
     * Set to apartment or locality by the matching click handler just before the search screen
     * opens.
     */
    private String hubType = "";

    private Button startKitchenBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_kitchen_choose_area);
        // The empty-state text and scroll view are looked up before initRecyclerView and
        // initAdapter, which use them.
        noResidencyAddedText = (TextView) findViewById(R.id.no_localities_added_text);
        addMoreResidency = (TextView) findViewById(R.id.add_more_localities);
        nestedScrollView = (NestedScrollView) findViewById(R.id.scroll_view_list_of_area);
        setUpToolBar();
        setToolBarTitle("Private Kitchen");
        displayBackIconOnToolBar();
        // The recycler views must exist before initAdapter attaches adapters to them; the primary
        // hub is appended to areaDataList only after the area adapter has been given that list.
        initRecyclerView();
        initAdapter();
        populatePrimaryHubData();
        getSelectedData();
        // The start button's click listener is attached in onResume, not here.
        startKitchenBtn = findViewById(R.id.private_kitchen_start_kitchen_btn);
        addMoreApartments = (TextView) findViewById(R.id.add_more_area);
        addMoreApartments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hubType extra tells the search screen which kind of hub to offer; its result
                // comes back through onActivityResult with REQUEST_CODE.
                hubType = "apartment";
                Analytics.logEvent("Create_PK_FTUE_Add_more_areas_selected");
                Intent searchGroupIntent = new Intent(PrivateKitchenChooseAreaActivity.this, PrivateKitchenSearchGroupsActivity.class);
                searchGroupIntent.putExtra("isFromSettings", false);
                searchGroupIntent.putExtra("hubType", "apartment");
                startActivityForResult(searchGroupIntent, REQUEST_CODE);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        addMoreResidency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch as the apartment button but with the locality type and no analytics
                // event.
                hubType = "locality";
                Intent searchGroupIntent = new Intent(PrivateKitchenChooseAreaActivity.this, PrivateKitchenSearchGroupsActivity.class);
                searchGroupIntent.putExtra("isFromSettings", false);
                searchGroupIntent.putExtra("hubType", "locality");
                startActivityForResult(searchGroupIntent, REQUEST_CODE);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set again on every resume; it reads both lists when clicked, so it
        // reflects entries added or removed since it was attached.
        startKitchenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("Create_PK_FTUE_Start_my_kitchen_selected");
                ArrayList<String> hubList = new ArrayList<>();
                HashSet set = new HashSet();
                ArrayList<String> selectedHubIds = new ArrayList<String>();
                // Areas are read before localities, so ids keep that order. Example: areas A(id
                // 1), B(id 2) and locality C(id 1) give names [A, B, C] and ids [1, 2, 1].
                for (int i =0; i< areaDataList.size(); i++){
                    hubList.add(areaDataList.get(i).getAreaName());
                    selectedHubIds.add(areaDataList.get(i).getAreaId());
                }
                for (int i = 0; i < residencyDataList.size(); i++){
                    hubList.add(residencyDataList.get(i).getAreaName());
                    selectedHubIds.add(residencyDataList.get(i).getAreaId());
                }
                // Passing the names through a HashSet drops duplicate names but leaves their order
                // unspecified; the names are only logged.
                set.addAll(hubList);
                hubList.clear();
                hubList.addAll(set);

                // The id list is saved before de-duplication, so the example above stores the JSON
                // array ["1","2","1"] under SelectedHubIdList.
                saveSelectedHubList( selectedHubIds, "SelectedHubIdList");

                for (String s: hubList){
                    CustomLog.e("Chef Buddy", s);
                }

                // The ids go through a HashSet before being sent, so the request for the example
                // gets 1 and 2 once each, in whatever order the set yields.
                String[] selecetdHubArrArray = selectedHubIds.toArray(new String[selectedHubIds.size()]);
                Set<String> selectedHubIdSet = new HashSet<String>(Arrays.asList(selecetdHubArrArray));
                String[] selectedHubIdArray = selectedHubIdSet.toArray(new String[0]);
                for (String s : selectedHubIdArray){
                    CustomLog.e("Chef Buddy", s);
                }
                // Nothing is sent until the user confirms in the dialog.
                showCreatePKConfirmationAlert(planId, securityId, kitchenTypeId, selectedHubIdArray);
            }
        });
    }


        /**
         * Linear scan comparing each entry's area id with the given id by equals; an empty list
         * gives false, and an entry whose id is null throws.
         */
        public boolean itemExistsInList(List<PrivateKitchenAreaData> privateKitchensList , String primaryHubId){
        for (PrivateKitchenAreaData kitchenData : privateKitchensList){
            if (kitchenData.getAreaId().equals(primaryHubId)){
                return true;
            }
        }
        return false;
        }

    /**
     * Reads the JSON string that saveSelectedHubList stored under the same key and parses it with
     * Gson; when the key is absent Gson receives null and the method returns null rather than an
     * empty list.
     */
    public ArrayList<String> getSelectedHubList(String key) {
        SharedPreferences settings = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = settings.getString(key, null);
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build an ArrayList of String.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> arrayList = gson.fromJson(json, type);
        return arrayList;
    }

        /**
         * Serializes the list to a JSON array with Gson into the same preferences file used
         * throughout this activity; apply writes to disk asynchronously, so the call returns
         * before the write finishes.
         */
        public void saveSelectedHubList( ArrayList<String> selectedHubIdList, String key) {
        SharedPreferences preferences = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        String selectedHubJson = gson.toJson(selectedHubIdList);
        editor.putString(key, selectedHubJson);
        editor.apply();
        }

    /**
     * Attaches adapters over the field lists themselves; onActivityResult later replaces both
     * adapters and these delete callbacks.
     */
    private void initAdapter() {
        areaAdapter = new PrivateKitchenChooseAreaAdapter(areaDataList, PrivateKitchenChooseAreaActivity.this, new PrivateKitchenChooseAreaAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
            }
        });
        areaRecyclerView.setAdapter(areaAdapter);

        residencyAdapter = new PrivateKitchenChooseResidencyAdapter(residencyDataList, PrivateKitchenChooseAreaActivity.this, new PrivateKitchenChooseResidencyAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
            }
        });
        residencyRecyclerView.setAdapter(residencyAdapter);

        // Nothing has been added to residencyDataList when onCreate calls this, so the
        // no-localities text starts visible.
        if (residencyDataList.size() > 0) {
            noResidencyAddedText.setVisibility(View.GONE);
        }
        else {
            noResidencyAddedText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads primary_locality_name, with an empty string when unset.
     */
    private String populatePrimaryLocalityName() {
        SharedPreferences settings = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        return settings.getString("primary_locality_name", "");
    }

    /**
     * Reads primary_hub_id, with an empty string when unset.
     */
    private String getPrimaryHubId() {
        SharedPreferences settings = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        return settings.getString("primary_hub_id", "");
    }

    /**
     * Same reads as populatePrimaryHubData, but appends to revisedAreaDataList and only when that
     * field has been set; it also refreshes primaryHubName and primaryHubId.
     */
    private void rePopulatePrimaryHubData() {
        PrivateKitchenAreaData areaData = new PrivateKitchenAreaData();
        SharedPreferences settings = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        primaryHubName = settings.getString("primary_hub_name", "");
        primaryHubId = settings.getString("primary_hub_id", "");
        areaData.setAreaName(primaryHubName);
        areaData.setAreaId(primaryHubId);
        if (revisedAreaDataList != null) {
            revisedAreaDataList.add(areaData);
        }
    }

    /**
     * Builds the first area entry from primary_hub_name and primary_hub_id; it is appended even
     * when both keys are missing, giving an entry with empty name and id that the start button
     * includes in the request.
     */
    private void populatePrimaryHubData() {
        PrivateKitchenAreaData areaData = new PrivateKitchenAreaData();
        SharedPreferences settings = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        primaryHubName = settings.getString("primary_hub_name", "");
        primaryHubId = settings.getString("primary_hub_id", "");
        areaData.setAreaName(primaryHubName);
        areaData.setAreaId(primaryHubId);
        areaDataList.add(areaData);
    }

    /**
     * Both lists use vertical LinearLayoutManagers; fixed size lets RecyclerView skip re-measuring
     * itself when adapter contents change.
     */
    private void initRecyclerView() {
        areaRecyclerView = (RecyclerView) findViewById(R.id.selected_area_recycler_view);
        areaRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        areaRecyclerView.setHasFixedSize(true);

        residencyRecyclerView = (RecyclerView) findViewById(R.id.selected_residencies_recycler_view);
        residencyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        residencyRecyclerView.setHasFixedSize(true);

        nestedScrollView.setNestedScrollingEnabled(false);
    }

    /**
     * Missing keys give empty strings, which createPrivateKitchen sends as they are.
     */
    private void getSelectedData() {
        SharedPreferences settings = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        planId = settings.getString("PRIVATE KITCHEN PLAN ID", "");
        kitchenTypeId = settings.getString("PRIVATE KITCHEN TYPE ID", "");
        securityId = settings.getString("PRIVATE KITCHEN SECURITY ID", "");
    }

    /**
     * Called only from a create response whose body reports code 200.
     */
    private void savePostResponse(String privateKitchenId) {
        SharedPreferences settings = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The id is stored under PK_ID here and also through Preferences; commit writes
        // synchronously, so the value is on disk before the next screen starts.
        editor.putString("PK_ID", privateKitchenId);
        new Preferences(this).setPrivateKitchenId(privateKitchenId);
        editor.commit();

        Intent kitchenCreatedSuccessIntent = new Intent(PrivateKitchenChooseAreaActivity.this, PrivateKitchenCreatedSuccessActivity.class);
        // finish removes this screen from the back stack; the transition override follows it so
        // the slide animation applies to this exit.
        kitchenCreatedSuccessIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(kitchenCreatedSuccessIntent);
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Merges hubs returned by the search screen into the field lists and rebuilds both adapters
     * over de-duplicated copies. Any exception is caught and logged, including a null data intent
     * or a name list shorter than its id list. Entries appended before the exception stay in the
     * lists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Cancelled results and other request codes leave the lists and adapters untouched.
            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
                newSelecetedHubList = data.getStringArrayListExtra("selectedHubs");
                newSelecetedHubIdList = data.getStringArrayListExtra("selectedHubIds");

                newSelectedResidencyIdList = data.getStringArrayListExtra("selectedResidencyIdList");
                newSelectedResidencyNameList = data.getStringArrayListExtra("selectedResidencyNameList");
                // Names and ids are paired by index, looping over the id list's size; a result
                // missing either list of a kind adds nothing of that kind.
                if (newSelecetedHubIdList != null && newSelecetedHubList != null) {

                    for (int i = 0; i < newSelecetedHubIdList.size(); i++) {
                        PrivateKitchenAreaData areaData = new PrivateKitchenAreaData();
                        areaData.setAreaName(newSelecetedHubList.get(i));
                        areaData.setAreaId(newSelecetedHubIdList.get(i));
                        areaDataList.add(areaData);
                    }
                }
                if (newSelectedResidencyIdList != null && newSelectedResidencyNameList!= null){
                    for (int i= 0; i < newSelectedResidencyIdList.size(); i++){
                        PrivateKitchenAreaData residencyData  =new PrivateKitchenAreaData();
                        residencyData.setAreaId(newSelectedResidencyIdList.get(i));
                        residencyData.setAreaName(newSelectedResidencyNameList.get(i));
                        residencyDataList.add(residencyData);
                    }
                }


                // These local lists hold the displayed copies; a LinkedHashSet keeps the first of
                // each group of entries that PrivateKitchenAreaData's equals and hashCode treat as
                // equal, in their original order.
                List<PrivateKitchenAreaData> revisedAreaDataList = new ArrayList<>();
                LinkedHashSet<PrivateKitchenAreaData> areaDataHashSet = new LinkedHashSet<>(areaDataList);
                revisedAreaDataList.addAll(areaDataHashSet);

                List<PrivateKitchenAreaData> revisedResidencyDataList = new ArrayList<>();
                LinkedHashSet<PrivateKitchenAreaData> residencyDataHashSet = new LinkedHashSet<>(residencyDataList);
                revisedResidencyDataList.addAll(residencyDataHashSet);

                // A new adapter is made on every result; its delete callback removes the entry at
                // that position from areaDataList, the list the start button reads.
                areaAdapter = new PrivateKitchenChooseAreaAdapter(revisedAreaDataList, PrivateKitchenChooseAreaActivity.this, new PrivateKitchenChooseAreaAdapter.OnItemDeleteListener() {
                    @Override
                    public void onItemDelete(int position) {
                        areaDataList.remove(position);
                    }
                });
                areaRecyclerView.setAdapter(areaAdapter);

                // The empty-state text follows the displayed residency copy here, and the delete
                // callback below updates it from residencyDataList after each removal.
                if (revisedResidencyDataList.size() > 0) {
                    noResidencyAddedText.setVisibility(View.GONE);

                } else {
                    noResidencyAddedText.setVisibility(View.VISIBLE);
                }

                residencyAdapter = new PrivateKitchenChooseResidencyAdapter(revisedResidencyDataList, PrivateKitchenChooseAreaActivity.this, new PrivateKitchenChooseResidencyAdapter.OnItemDeleteListener() {
                    @Override
                    public void onItemDelete(int position) {
                        // Removing the last locality brings back the no-localities text; any other
                        // count hides it.
                        residencyDataList.remove(position);
                        if(residencyDataList.size() == 0) {
                            noResidencyAddedText.setVisibility(View.VISIBLE);
                        }
                        else{
                            noResidencyAddedText.setVisibility(View.GONE);
                        }
                    }
                });
                residencyRecyclerView.setAdapter(residencyAdapter);
            }
        }
        catch (Exception e){
            Log.e("onActivityResultError: ", e.toString() );
        }
        }

    /**
     * Sends the create request asynchronously with the stored access token and shows a spinner
     * until a response or failure arrives; both callbacks dismiss it first.
     */
    private void createPrivateKitchen(String planId, String securityId, String kitchenTypeId, String[] hubIdArr) {
        PrivateKitchenSetupService service = PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class);
        final Call<PrivateKitchenCreationData> retrofitCall = service.createKitchen(preferences.getAccessToken(), planId, securityId, kitchenTypeId, hubIdArr);
        CustomLog.e("Chef Buddy", retrofitCall.request().url().toString());
        final ProgressDialog createPrivateKitchenProgress = new ProgressDialog(this);
        createPrivateKitchenProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        createPrivateKitchenProgress.show();
        retrofitCall.enqueue(new Callback<PrivateKitchenCreationData>() {
            @Override
            public void onResponse(Call<PrivateKitchenCreationData> call, Response<PrivateKitchenCreationData> response) {
                createPrivateKitchenProgress.dismiss();
                // Success is judged by the code field in the body; a body with code 200 leads to
                // savePostResponse, which leaves this screen.
                if (response.body() != null && response.body().getCode() == 200) {
                    String privateKitchenId = response.body().getPrivateKitchenParentData().getPrivateKitchenData().getId();
                    int hubsCount = response.body().getPrivateKitchenParentData().getPrivateKitchenData().getHubsCount();
                    savePostResponse(privateKitchenId);
                    Analytics.logEvent("Create_PK_FTUE_PK_Start_confirmed");
                    Analytics.logEvent("PK_Created");
                } else {
                    // A non-empty server message is shown as a toast; a missing body, as Retrofit
                    // gives for a non-2xx status, falls back to the generic text.
                    if (response.body() != null && !response.body().getMessage().equals("")) {
                        Toast.makeText(PrivateKitchenChooseAreaActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        CustomLog.e("Error Creating PK: ", response.body().getMessage());
                    } else {
                        Toast.makeText(PrivateKitchenChooseAreaActivity.this, "Could Not Create Private Kitchen", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<PrivateKitchenCreationData> call, Throwable t) {
                // A network or conversion failure only dismisses the spinner and logs; the user
                // sees no message and stays on this screen.
                createPrivateKitchenProgress.dismiss();
                CustomLog.e("Error Creation Data: ", t.toString());
            }
        });
    }

    /**
     * Builds a confirmation dialog with a styled custom title and a warning that charges start
     * today; only its positive button calls createPrivateKitchen, with the values passed in here.
     */
    private void showCreatePKConfirmationAlert(String planId, String securityId, String kitchenTypeId, String[] selectedHubId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView myMsg = new TextView(this);
        myMsg.setText("Create Private Kitchen?");
        myMsg.setTextSize(20);
        myMsg.setPadding(100, 50, 0, 0);
        myMsg.setTextColor(getResources().getColor(R.color.private_kitchen_alert_title_color));
        myMsg.setTypeface(setRobotoMediumTypeface());
        builder.setCustomTitle(myMsg);
        builder.setMessage("You will be charged for the Private Kitchen starting Today. Are you sure you want to continue with creation of your Private Kitchen?");
        // Not cancelable, so the back key and outside taps do not close it; the user must pick a
        // button.
        builder.setCancelable(false);
        builder.setPositiveButton(
                "CREATE PRIVATE KITCHEN",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        createPrivateKitchen(planId, securityId, kitchenTypeId, selectedHubId);
                    }
                });
        builder.setNegativeButton(
                "CANCEL",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel logs an event and closes the dialog; the hub lists stay as they
                        // are, so start can be tapped again.
                        Analytics.logEvent("Create_PK_FTUE_PK_Start_cancel");
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder.create();
        // The message view and buttons exist only after show, so they are styled after it.
        alert11.show();
        final WindowManager.LayoutParams params = alert11.getWindow().getAttributes();

        // android.R.id.message is the built-in message TextView of the dialog.
        TextView textView = (TextView) alert11.findViewById(android.R.id.message);
        textView.setTextSize(16);
        textView.setTextColor(getResources().getColor(R.color.private_kitchen_close_circle_color));
        textView.setTypeface(setRobotoRegularTypeface());

        Button negativeButton = alert11.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_tc_text_color));
        negativeButton.setTypeface(setRobotoMediumTypeface());

        Button positiveButton = alert11.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_button_color));
    }

    /**
     * Creates a Typeface from the bundled font asset each time it is called; used for the dialog
     * title and negative button.
     */
    private Typeface setRobotoMediumTypeface() {
        Typeface robotoMediumTypeface = Typeface.createFromAsset(getAssets(), "fonts/ROBOTO-MEDIUM_0.TTF");
        return robotoMediumTypeface;
    }

    /**
     * Regular-weight counterpart, used for the dialog message text.
     */
    private Typeface setRobotoRegularTypeface() {
        Typeface robotoRegularTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        return robotoRegularTypeface;
    }

}
