/*
 * Lists menu items passed in through the intent and lets the user save them. The item list comes
 * from the "FreeToolsMenuItem" parcelable extra and the menu card id from "FreeToolsMenuCard".
 * Saving sends the ids of all items, with the stored token and user id, while a spinner dialog is
 * shown. Every exit goes through onBackPressed: the toolbar arrow, system back, a successful save,
 * and a missing or empty list. Each one opens theme selection for the menu card and finishes this
 * screen.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsUnsavedItemsAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsSaveItemsRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsUnSavedItemsActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoRegularTextView desc;
    private RobotoBoldTextView toolbarTitle;
    private RecyclerView menuItemList;
    /**
     * Stays empty unless the intent carries "FreeToolsMenuCard"; it is forwarded to theme
     * selection on every exit.
     */
    private String menuCardId = "";
    /**
     * Replaced by the intent's list in onCreate; both the adapter and the save request read from
     * it.
     */
    private ArrayList<FreeToolsPostMenuItemRequestData> freeToolsPostMenuItemRequestDataArrayList = new ArrayList<>();
    private LinearLayout bottomView;
    private View buttonDivider;
    private RobotoBoldTextView headerText;
    private RobotoMediumTextView dishesHeaderText;
    private Button saveDetails;


    /**
     * The toolbar arrow goes through onBackPressed, so it leads to theme selection, not simply the
     * previous screen.
     */
    private void goBack(View e) {
        onBackPressed();
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        desc = findViewById(R.id.desc);
        back.setOnClickListener(v -> goBack(v));
        toolbarTitle = findViewById(R.id.toolbar_title);
        menuItemList = findViewById(R.id.menuItemList);
        bottomView = findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        saveDetails = findViewById(R.id.saveDetails);
        headerText = findViewById(R.id.header_text);
        dishesHeaderText = findViewById(R.id.dishes_header_text);

        saveDetails.setOnClickListener(this);

        // The adapter is filled once, here, from the list, so the list must already be assigned
        // when findViews runs, as onCreate ensures.
        menuItemList.setLayoutManager(new LinearLayoutManager(this));
        RecyclerArrayAdapter<FreeToolsPostMenuItemRequestData, RecyclerView.ViewHolder> adapter = new FreeToolsUnsavedItemsAdapter(this);
        adapter.addAll(freeToolsPostMenuItemRequestDataArrayList);
        menuItemList.setAdapter(adapter);
        // The item count picks between two strings. For example, 3 items formats
        // detected_new_menu_items with 3, while 1 item formats detected_new_menu_item with 1.
        if (freeToolsPostMenuItemRequestDataArrayList.size() > 1)
            desc.setText(String.format(getFTString("detected_new_menu_items", R.string.detected_new_menu_items), freeToolsPostMenuItemRequestDataArrayList.size()));
        else
            desc.setText(String.format(getFTString("detected_new_menu_item", R.string.detected_new_menu_item), freeToolsPostMenuItemRequestDataArrayList.size()));
    }

    /**
     * The ids are collected in list order, one per item shown.
     */
    private void putSavedItems() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);
        FreeToolsSaveItemsRequestObject freeToolsSaveItemsRequestObject = new FreeToolsSaveItemsRequestObject();
        ArrayList<Integer> menuList = new ArrayList<>();
        for (FreeToolsPostMenuItemRequestData freeToolsPostMenuItemRequestData : freeToolsPostMenuItemRequestDataArrayList) {
            menuList.add(freeToolsPostMenuItemRequestData.getId());
        }
        freeToolsSaveItemsRequestObject.setMenuItemIds(menuList);
        Call<SuccessAndMessageResponseOnly> call = freeToolsService.putSavedItems(new Preferences(this).getAccessToken(), new Preferences(this).getUserID(), freeToolsSaveItemsRequestObject);
        // Logs the request URL at error level before the call is enqueued.
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The dialog is cancelable, so the user can dismiss it. That does not cancel the call, and
        // each callback also cancels it.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                if (progressDialog != null) progressDialog.cancel();
                // On success this leaves through onBackPressed to theme selection. An unsuccessful
                // reply closes the dialog, shows a message and keeps the user on this screen.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    onBackPressed();
                } else {
                    Toast.makeText(FreeToolsUnSavedItemsActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                // A transport failure also keeps the user here, so saving can be tried again.
                if (progressDialog != null) progressDialog.cancel();
                Toast.makeText(FreeToolsUnSavedItemsActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setLocalizationStaticLabels() {
        headerText.setText(getFTString("new_menu_items_detected", R.string.new_menu_items_detected));
        dishesHeaderText.setText(getFTString("dishes_caps", R.string.dishes_caps));
        saveDetails.setText(getFTString("save_details_caps", R.string.save_details_caps));
    }

    /**
     * Replaces the default back behaviour: it always opens theme selection with menuCardId and
     * true, then finishes this activity so it leaves the back stack.
     */
    @Override
    public void onBackPressed() {
        navigator.gotoFreeToolsMenuThemeSelectionActivity(menuCardId, true);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the save button uses this listener; the back arrow has its own lambda.
        if (view == saveDetails) putSavedItems();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_tools_un_saved_items_activity);
        // The extras are read before findViews, because findViews fills the adapter and the
        // description from the list.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("FreeToolsMenuItem"))
                freeToolsPostMenuItemRequestDataArrayList = getIntent().getParcelableArrayListExtra("FreeToolsMenuItem");
            if (getIntent().hasExtra("FreeToolsMenuCard"))
                menuCardId = getIntent().getStringExtra("FreeToolsMenuCard");
        }
        // Handles both a null list and an empty one by going through onBackPressed to theme
        // selection.
        if (freeToolsPostMenuItemRequestDataArrayList == null || freeToolsPostMenuItemRequestDataArrayList.size() <= 0)
            onBackPressed();
        findViews();
        setLocalizationStaticLabels();
    }
}
