/*
 * Lets the user pick groups from apartment and residency tabs, then either returns the choice to
 * the calling screen or, when opened from settings, confirms it and sends it to the server. The
 * tab fragments push interim selections into this activity through the add methods and read them
 * back through the getters, so both tabs share one copy of each list. When a fragment reports a
 * final selection through onDataPass or onResidencyDataPass, settingsFlag decides the route. That
 * route is either a result intent, or a dialog followed by updateGroups. The chosen ids are also
 * kept in shared preferences as JSON under SelectedHubIdList. That entry is reset to an empty list
 * on start and again after a successful update.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenUpdateData;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.ui.fragments.PrivateKitchenApartmentFragment;
import com.dortarel.chefbuddy.ui.fragments.PrivateKitchenResidenciesFragment;
import com.dortarel.chefbuddy.ui.interfaces.DataCommunication;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PrivateKitchenGroupsPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateKitchenChooseGroupsActivity extends BaseActivity implements DataCommunication,
        PrivateKitchenApartmentFragment.OnDataPass,PrivateKitchenResidenciesFragment.OnResidencyDataPass {


    public List<String> selectedGroupIdList=new ArrayList<>();
    public List<String> selectedGroupNameList=new ArrayList<>();

    /**
     * Apartment and residency selections are held apart so each tab can replace its own picks
     * without touching the other tab's.
     */
    private List<String> selectedApartmentNameList=new ArrayList<>();
    private List<String> selectedResidencyNameList=new ArrayList<>();
    private List<String> selectedApartmentIdList=new ArrayList<>();
    private List<String> selectedResidencyIdList=new ArrayList<>();


    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Read once in onCreate from the isFromSettings extra, defaulting to false. It picks between
     * returning a result and updating the server.
     */
    public boolean settingsFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears any id list stored by an earlier run before the tabs are built, so stale ids are
        // not read back.
        saveSelectedHubList(new ArrayList<>(),"SelectedHubIdList");

        setContentView(R.layout.activity_private_kitchen_choose_groups);

        viewPager= findViewById(R.id.viewpager);
        tabLayout=findViewById(R.id.tabLayout);

        setUpToolBar();
        setToolBarTitle("Choose Groups");
        displayBackIconOnToolBar();

        settingsFlag=getIntent().getBooleanExtra("isFromSettings",false);

        // The adapter receives this activity, so the fragments it creates can reach the shared
        // selection lists and callbacks.
        PrivateKitchenGroupsPagerAdapter adapter= new PrivateKitchenGroupsPagerAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Shows a confirmation dialog listing the chosen names. Only the Confirm button goes on to
     * updateGroups, with the ids, and cancelling leaves the activity open so the user can change
     * the selection.
     */
    private void showAlertDialog(final List<String> selectedHubIdList, final List<String> selectedHubList){

        final Dialog dialog= new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_hub_selection_dialog);

        String nameList="";
        // List.toString gives the bracketed, comma-separated form, so names A and B show as "[A,
        // B]".
        nameList=selectedHubList.toString();

        // Copies the window's current attributes before widening it, so only width and height
        // change and the dialog spans the screen width.
        WindowManager.LayoutParams layoutParams=new WindowManager.LayoutParams();
        Window window=dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        TextView titleTextView=dialog.findViewById(R.id.titleTextView);
        titleTextView.setText("Confirm Groups Selection");

        TextView hubListText=dialog.findViewById(R.id.hubsList);
        hubListText.setText(nameList);

        TextView positiveButton= dialog.findViewById(R.id.yesTextView);
        positiveButton.setText("Confirm");
        TextView negativeButton= dialog.findViewById(R.id.noTextView);

        dialog.show();

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateGroups(selectedHubIdList);
                dialog.cancel();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // Cancel does not finish the activity, so this transition only applies to the next
                // screen change.
                overridePendingTransition(0,R.anim.slide_right_activity);
            }
        });
    }

    /**
     * Removes duplicate ids in place, stores the result, then sends it to the server. The HashSet
     * drops repeats but not order, so ["a","b","a"] becomes two entries in no set order. The
     * caller's list is changed as well.
     */
    private void updateGroups(List<String> hubList){

        Set<String> stringSet= new HashSet<>();
        stringSet.addAll(hubList);
        hubList.clear();
        hubList.addAll(stringSet);

        // The cast requires the list passed in to be an ArrayList, since both saveSelectedHubList
        // and the request take that type.
        ArrayList<String> selectedHubIdList=(ArrayList<String>) hubList;

        // The deduplicated ids are stored before the request starts, so they stay saved if the
        // call fails.
        saveSelectedHubList(selectedHubIdList,"SelectedHubIdList");

        PrivateKitchenSetupService apiInterface= PrivateKitchenCreateApiClient.getClient(mContext).create(PrivateKitchenSetupService.class);
        Call<PrivateKitchenUpdateData> call= apiInterface.updateKitchenHubs(preferences.getPrivateKitchenId(),
                preferences.getAccessToken(), selectedHubIdList,null);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        CustomLog.e("Chef Buddy",call.request().toString());

        call.enqueue(new Callback<PrivateKitchenUpdateData>() {
            @Override
            public void onResponse(Call<PrivateKitchenUpdateData> call, Response<PrivateKitchenUpdateData> response) {
                progressDialog.dismiss();
                // Both a non-null body and code 200 are needed. Any other reply shows the same
                // toast as a network failure, and the activity stays open so the user can retry.
                if(response.body()!=null && response.body().getCode()==200){

                    //emptying the hub list
                    saveSelectedHubList(new ArrayList<>(),"SelectedHubIdList");

                    // The updated group count from the reply is passed to the manage screen, and
                    // this activity finishes so back does not return here.
                    String totalHubs=response.body().getUpdatedData().getData().getHubsCount();
                    Intent intent= new Intent(PrivateKitchenChooseGroupsActivity.this,PrivateKitchenManageGroupActivity.class);
                    intent.putExtra("groups_count",totalHubs);
                    startActivity(intent);
                    finish();
                }
                else{
                    Toast.makeText(PrivateKitchenChooseGroupsActivity.this, "Could not Update Groups", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PrivateKitchenUpdateData> call, Throwable t) {
                progressDialog.dismiss();
                Log.e("Error Creation Data: ",t.toString());
                Toast.makeText(PrivateKitchenChooseGroupsActivity.this, "Could not Update Groups", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDataPass(List<String> selectedHubIdList,List<String> selectedHubList) {

        Intent intent=new Intent();

        if(!settingsFlag){
            intent.putStringArrayListExtra("selectedHubIds",(ArrayList<String>) selectedHubIdList);
            intent.putStringArrayListExtra("selectedHubs",(ArrayList<String>) selectedHubList);
            setResult(RESULT_OK,intent);
            finish();
        }else {
            showAlertDialog(selectedHubIdList,selectedHubList);
        }

    }

    @Override
    public void onResidencyDataPass(List<String> selectedHubIdList, List<String> selectedHubList) {

        Intent intent=new Intent();

        if(!settingsFlag){
            intent.putStringArrayListExtra("selectedHubIds",(ArrayList<String>) selectedHubIdList);
            intent.putStringArrayListExtra("selectedHubs",(ArrayList<String>) selectedHubList);
            setResult(RESULT_OK,intent);
            finish();
        }else {
            showAlertDialog(selectedHubIdList,selectedHubList);
        }

    }

    /**
     * Stores the list as a Gson JSON array under the given key: an empty list is saved as "[]",
     * and ["x","y"] as ["x","y"]. apply writes asynchronously, so the call returns before the
     * value reaches disk.
     */
    public void saveSelectedHubList(ArrayList<String> selectedHubIdList,String key){
        String FOODY_BUDDY_SHARED_PREFERENCES="com.foodybuddy";
        SharedPreferences preferences= getSharedPreferences(FOODY_BUDDY_SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= preferences.edit();

        Gson gson= new Gson();
        String obj=gson.toJson(selectedHubIdList);
        editor.putString(key, obj);
        editor.apply();
    }

    @Override
    public void addToApartmentList(List<String> idList, List<String> nameList) {

        selectedApartmentIdList.clear();
        selectedApartmentNameList.clear();

        selectedApartmentIdList.addAll(idList);
        selectedApartmentNameList.addAll(nameList);
    }

    @Override
    public void addToResidencyList(List<String> idList, List<String> nameList) {

        selectedResidencyIdList.clear();
        selectedResidencyNameList.clear();

        selectedResidencyIdList.addAll(idList);
        selectedResidencyNameList.addAll(nameList);
    }

    @Override
    public List<String> getApartmentIdList() {
        return selectedApartmentIdList;
    }

    @Override
    public List<String> getApartmentNameList() {
        return selectedApartmentNameList;
    }

    @Override
    public List<String> getResidencyIdList() {
        return selectedResidencyIdList;
    }

    @Override
    public List<String> getResidencyNameList() {
        return selectedResidencyNameList;
    }


}
