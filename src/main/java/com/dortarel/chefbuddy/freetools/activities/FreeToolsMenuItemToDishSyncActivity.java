/*
 * Shows a list of menu items fetched from a remote service so the user can pick them. On creation
 * it binds the views, hides the multi-select, select-all and bottom-button areas, and starts the
 * fetch. A successful non-empty response fills a fresh adapter, and any other response closes the
 * screen. When a screen started with request code 11231 returns a menu item, the entry with the
 * same id is dropped from the cached list. The fetch runs again on every resume, so on first
 * launch both onCreate and onResume send a request.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsMenuItemSyncAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsGetMenuItemsResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsMenuItemToDishSyncActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoMediumTextView header;
    private RobotoBoldTextView toolbarTitle;
    private RobotoMediumTextView selectAllTextView;
    private LinearLayout multiSelectLayout;
    private CheckBox selectAllCheckBox;
    private RecyclerView menuItemList;
    private LinearLayout bottomView;
    private View buttonDivider;
    private Button importList;

    private FreeToolsMenuItemSyncAdapter freeToolsMenuItemSyncAdapter;
    /**
     * Null until the first successful fetch; onActivityResult checks for null so results arriving
     * before any data are ignored. Each successful fetch replaces this reference with the
     * response's list.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList;

    private void onBackClicked(View view){
        onBackPressed();
    }

    private void findViews(){
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        // The toolbar back arrow behaves the same as the system back button.
        back.setOnClickListener(view -> onBackClicked(view));
        header = findViewById(R.id.header);
        toolbarTitle = findViewById(R.id.toolbar_title);
        selectAllTextView = findViewById(R.id.selectAllTextView);
        multiSelectLayout = findViewById(R.id.multiSelectLayout);
        // The select-all checkbox, the multi-select row and the bottom import area are all hidden,
        // so this screen shows only the toolbar, header and list.
        multiSelectLayout.setVisibility(View.GONE);
        selectAllCheckBox = findViewById(R.id.selectAllCheckBox);
        menuItemList = findViewById(R.id.menuItemList);
        menuItemList.setLayoutManager(new LinearLayoutManager(this));
        bottomView = findViewById(R.id.bottom_view);
        bottomView.setVisibility(View.GONE);
        buttonDivider = findViewById(R.id.button_divider);
        importList = findViewById(R.id.importList);

        selectAllCheckBox.setVisibility(View.GONE);
        toolbarTitle.setText("Add Details");
        header.setText("Menu Items List");

        // Starts the first fetch as soon as the views exist, because the response handler sets the
        // adapter on menuItemList.
        getMenuItems();
    }

    private void getMenuItems(){
        final Call<FreeToolsGetMenuItemsResponse> getMenuItemsResponseCall = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class)
                .getMenuItems(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), true);
        // Logs the full request URL, including the query values passed to getMenuItems.
        CustomLog.e("Chef Buddy", getMenuItemsResponseCall.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(
                FreeToolsMenuItemToDishSyncActivity.this);
        // Cancelable means the user can dismiss the spinner with back, but the request keeps
        // running and its callback still fires.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait",R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        getMenuItemsResponseCall.enqueue(new Callback<FreeToolsGetMenuItemsResponse>() {
            @Override
            public void onFailure(Call<FreeToolsGetMenuItemsResponse> call, Throwable t) {
                progressDialog.dismiss();
                // On a network or parsing failure the screen stays open with no list, and the
                // error text is both logged and toasted.
                CustomLog.e(getFTString("ft_toast_something_went_wrong",R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(FreeToolsMenuItemToDishSyncActivity.this, "Error : " + t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FreeToolsGetMenuItemsResponse> call, Response<FreeToolsGetMenuItemsResponse> response) {
                progressDialog.dismiss();
                // Every link of the chain is checked before use. For example, a 200 response whose
                // menu item list holds 0 entries fails the size check and falls to finish().
                if(response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getMenuItems() != null && response.body().getData().getMenuItems().size() > 0){
                    freeToolsPostMenuItemRequestDataArrayList = response.body().getData().getMenuItems();
                    // A new adapter is built for each successful response and cleared before
                    // filling, so a repeat fetch from onResume replaces the list rather than
                    // appending to it.
                    freeToolsMenuItemSyncAdapter = new FreeToolsMenuItemSyncAdapter(FreeToolsMenuItemToDishSyncActivity.this);
                    freeToolsMenuItemSyncAdapter.clear();
                    freeToolsMenuItemSyncAdapter.addAll(freeToolsPostMenuItemRequestDataArrayList);
                    menuItemList.setAdapter(freeToolsMenuItemSyncAdapter);
                } else {
                    // Empty, unsuccessful or malformed responses close the activity instead of
                    // showing an empty list.
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the request code 11231 result and only when a parcelable
        // "FreeToolsMenuItem" extra is present and a list has already been loaded.
        if(requestCode == 11231 && data != null && data.getExtras() != null && data.hasExtra("FreeToolsMenuItem") && freeToolsPostMenuItemRequestDataArrayList != null){
            FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData =  data.getParcelableExtra("FreeToolsMenuItem");
            for(int i = 0; i<freeToolsPostMenuItemRequestDataArrayList.size(); i++){
                FreeToolsPostMenuItemRequestData mi = freeToolsPostMenuItemRequestDataArrayList.get(i);
                // Ids are compared with equals on the cached entry, so cached entries with a null
                // id never match and are kept.
                if(mi.getId()!=null && mi.getId().equals(freeToolsPostMenuItemRequestData.getId())){
                    freeToolsPostMenuItemRequestDataArrayList.remove(i);
                    if( freeToolsMenuItemSyncAdapter!=null){
                        freeToolsMenuItemSyncAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_menu_items_to_dish_sync_activity);
        findViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list whenever the screen returns to the foreground, so the cached list is
        // soon replaced by fresh server data.
        getMenuItems();
    }

    @Override
    public void onClick(View view) {

    }
}
