/*
 * Lets the user pick dishes that are not yet synced and send them as one batch of menu items.
 * onCreate loads the unsynced dishes into a list that backs the adapter. The adapter reports picks
 * through itemSelected and itemUnSelected, and the select-all checkbox marks or unmarks every dish
 * at once. All of these keep itemListSelectedForSync up to date. The import button then hands that
 * shared selection to postSyncData, which sends one request and closes the screen when the server
 * reports success.
 */
package com.dortarel.chefbuddy.freetools.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.freetools.adapters.FreeToolsDishSyncAdapter;
import com.dortarel.chefbuddy.freetools.interfaces.FreeToolsMenuItemsSelectListener;
import com.dortarel.chefbuddy.retrofit.NodeTS1ApiClient;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDishesToMenuItem;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostDishesToMenuItemsRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsPostMenuItemsBatchResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsGetUnSyncedDishesResponse;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsUnSyncedDishes;
import com.dortarel.chefbuddy.retrofit.services.NodeTS1Service;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeToolsDishToMenuItemSyncActivity extends BaseActivity implements View.OnClickListener, FreeToolsMenuItemsSelectListener {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private RecyclerView menuItemList;
    private LinearLayout multiSelectLayout;
    private RobotoMediumTextView header, selectAllTextView;
    private CheckBox selectAllCheckBox;
    private Button importList;
    private LinearLayout bottomView;
    private View buttonDivider;

    /**
     * Stays null until the first load succeeds, and it is assigned together with
     * freeToolsUnSyncedDishesArrayList, so the two are null or non-null together.
     */
    private FreeToolsDishSyncAdapter freeToolsDishSyncAdapter;

    /**
     * Null until the fetch in getDishItems succeeds, which is why onSelectAllToggled checks it
     * before use.
     */
    private ArrayList<FreeToolsUnSyncedDishes> freeToolsUnSyncedDishesArrayList;
    /**
     * Created eagerly so selection callbacks and onClick can use it before any data has loaded; it
     * holds the same dish objects as the loaded list, not copies.
     */
    private ArrayList<FreeToolsUnSyncedDishes> itemListSelectedForSync = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound and labelled before getDishItems runs, because its callbacks
        // write into menuItemList.
        setContentView(R.layout.free_tools_menu_items_to_dish_sync_activity);
        findViews();
        setLocalizationStaticLabels();
        getDishItems();
    }


    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(this::onBackClicked);
        header = findViewById(R.id.header);
        toolbarTitle = findViewById(R.id.toolbar_title);
        selectAllTextView = findViewById(R.id.selectAllTextView);
        selectAllCheckBox = findViewById(R.id.selectAllCheckBox);
        menuItemList = findViewById(R.id.menuItemList);
        menuItemList.setLayoutManager(new LinearLayoutManager(this));
        bottomView = findViewById(R.id.bottom_view);
        multiSelectLayout = findViewById(R.id.multiSelectLayout);
        // Shows the select-all row, which this screen needs.
        multiSelectLayout.setVisibility(View.VISIBLE);
        buttonDivider = findViewById(R.id.button_divider);
        importList = findViewById(R.id.importList);
        // onClick compares the clicked view against importList, so only this button is routed
        // through the activity-level listener.
        importList.setOnClickListener(this);

        selectAllCheckBox.setOnCheckedChangeListener(this::onSelectAllToggled);

    }


    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Checking adds every loaded dish to the selection, and contains() skips dishes that are
     * already in it. For example, if 3 dishes are loaded and 1 is already selected, the selection
     * ends at 3, not 4. Unchecking empties the selection and clears each dish's selected flag.
     */
    private void onSelectAllToggled(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // The dish list is only present once it has been loaded
            if (freeToolsUnSyncedDishesArrayList != null) {
                for (FreeToolsUnSyncedDishes freeToolsUnSyncedDishes : freeToolsUnSyncedDishesArrayList) {
                    freeToolsUnSyncedDishes.setSelected(true);
                    if (!itemListSelectedForSync.contains(freeToolsUnSyncedDishes))
                        itemListSelectedForSync.add(freeToolsUnSyncedDishes);
                }
            }
            // The button's alpha is only a visual cue (1 or 0.4); the button stays clickable, and
            // onClick does its own check for an empty selection.
            if (itemListSelectedForSync != null && itemListSelectedForSync.size() > 0) {
                importList.setAlpha(1);
            } else {
                importList.setAlpha(0.4F);
            }
        } else {
            itemListSelectedForSync.clear();
            if (freeToolsUnSyncedDishesArrayList != null) {
                for (FreeToolsUnSyncedDishes freeToolsUnSyncedDishes : freeToolsUnSyncedDishesArrayList) {
                    freeToolsUnSyncedDishes.setSelected(false);
                }
            }
            importList.setAlpha(0.4F);
        }
        // The adapter is refilled from the same list after the selected flags change, so its rows
        // redraw with the new state. Because the adapter is non-null only after a successful load,
        // the list passed to addAll is non-null here.
        if (freeToolsDishSyncAdapter != null) {
            freeToolsDishSyncAdapter.clear();
            freeToolsDishSyncAdapter.addAll(freeToolsUnSyncedDishesArrayList);
            freeToolsDishSyncAdapter.notifyDataSetChanged();
        }
    }

    private void getDishItems() {

        // Fetches with the NodeTS1 client and the stored access token; the send in postSyncData
        // uses a different client.
        Call<FreeToolsGetUnSyncedDishesResponse> call =
                NodeTS1ApiClient.getClient(this).create(NodeTS1Service.class)
                        .getUnSyncedDishes(new Preferences(this).getAccessToken());

        CustomLog.e("Chef Buddy", call.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        // The dialog can be cancelled, but cancelling only hides it; the request keeps running and
        // its callbacks still fire.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        call.enqueue(new Callback<FreeToolsGetUnSyncedDishesResponse>() {
            @Override
            public void onResponse(Call<FreeToolsGetUnSyncedDishesResponse> call, Response<FreeToolsGetUnSyncedDishesResponse> response) {
                progressDialog.dismiss();
                // A failed or empty response leaves the list and adapter null, so select-all has
                // no effect and the import button keeps showing the empty-selection toast.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    freeToolsUnSyncedDishesArrayList = response.body().getData();
                    // The activity is passed both as the context and as the
                    // FreeToolsMenuItemsSelectListener whose itemSelected and itemUnSelected keep
                    // the selection list current.
                    freeToolsDishSyncAdapter = new FreeToolsDishSyncAdapter(FreeToolsDishToMenuItemSyncActivity.this, FreeToolsDishToMenuItemSyncActivity.this);
                    menuItemList.setAdapter(freeToolsDishSyncAdapter);
                    freeToolsDishSyncAdapter.addAll(freeToolsUnSyncedDishesArrayList);
                } else {
                    Toast.makeText(FreeToolsDishToMenuItemSyncActivity.this, "Error fetching list", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsGetUnSyncedDishesResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(FreeToolsDishToMenuItemSyncActivity.this,
                        getFTString("toast_something_wrong", R.string.toast_something_wrong),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Maps each selected dish to one FreeToolsPostDishesToMenuItem and sends them all in one
     * request, with the access token and user id from Preferences. The dish id is kept as
     * syncedDishId, so each new menu item records its source dish.
     */
    private void postSyncData() {

        FreeToolsService service =
                NodeTSApiClient.getFreeToolsClient(this).create(FreeToolsService.class);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        FreeToolsPostDishesToMenuItemsRequestObject postMenuItemsRequestObject =
                new FreeToolsPostDishesToMenuItemsRequestObject();

        ArrayList<FreeToolsPostDishesToMenuItem> postDishesToMenuItemsArrayList =
                new ArrayList<>();
        FreeToolsPostDishesToMenuItem postDishesToMenuItem;


        for (FreeToolsUnSyncedDishes freeToolsUnSyncedDishes : itemListSelectedForSync) {

            postDishesToMenuItem = new FreeToolsPostDishesToMenuItem();
            postDishesToMenuItem.setName(freeToolsUnSyncedDishes.getName());
            postDishesToMenuItem.setMealTypeId(freeToolsUnSyncedDishes.getMealTypeId());
            postDishesToMenuItem.setDescription(freeToolsUnSyncedDishes.getDescription());
            // The price arrives as text and is rounded to a whole number, so "12.5" becomes 13 and
            // "12.4" becomes 12. Text that Float.parseFloat cannot read throws
            // NumberFormatException, which is not caught here.
            postDishesToMenuItem.setPrice(Math.round(Float.parseFloat(freeToolsUnSyncedDishes.getPrice())));
            postDishesToMenuItem.setSyncedDishId(freeToolsUnSyncedDishes.getId());
            postDishesToMenuItem.setVeg(freeToolsUnSyncedDishes.getIsVeg());
            postDishesToMenuItemsArrayList.add(postDishesToMenuItem);

        }

        postMenuItemsRequestObject.setMenuItems(postDishesToMenuItemsArrayList);

        Call<FreeToolsPostMenuItemsBatchResponse> call =
                service.postDishesToMenuItems(new Preferences(this).getAccessToken(),
                        new Preferences(this).getUserID(),
                        postMenuItemsRequestObject);

        CustomLog.e("Chef Buddy", call.request().url().toString());

        call.enqueue(new Callback<FreeToolsPostMenuItemsBatchResponse>() {
            @Override
            public void onResponse(Call<FreeToolsPostMenuItemsBatchResponse> call, Response<FreeToolsPostMenuItemsBatchResponse> response) {
                progressDialog.dismiss();
                // Success needs both an HTTP success and the body's own success flag; only then
                // does finish() close the screen.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    finish();
                } else {
                    Toast.makeText(FreeToolsDishToMenuItemSyncActivity.this,
                            getFTString("error_fetching_list", R.string.error_fetching_list),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FreeToolsPostMenuItemsBatchResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e(getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong), t.toString());
                Toast.makeText(FreeToolsDishToMenuItemSyncActivity.this,
                        getFTString("toast_something_wrong", R.string.toast_something_wrong),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setLocalizationStaticLabels() {
        // Each label is looked up through getFTString by key, with a string resource id passed
        // alongside.
        toolbarTitle.setText(getFTString("choose_dish", R.string.choose_dish));
        selectAllTextView.setText(getFTString("select_all_menu_items", R.string.select_all_menu_items));
        header.setText(getFTString("dish_list", R.string.dish_list));
        importList.setText(getFTString("menu_item_import", R.string.menu_item_import));
    }


    @Override
    public void itemSelected(FreeToolsUnSyncedDishes freeToolsUnSyncedDishes) {
        // contains() stops a dish from being added twice when both a row tap and select-all report
        // it.
        if (!itemListSelectedForSync.contains(freeToolsUnSyncedDishes))
            itemListSelectedForSync.add(freeToolsUnSyncedDishes);
        if (itemListSelectedForSync != null && itemListSelectedForSync.size() > 0) {
            importList.setAlpha(1);
        } else {
            importList.setAlpha(0.4F);
        }
    }

    @Override
    public void itemUnSelected(FreeToolsUnSyncedDishes freeToolsUnSyncedDishes) {
        // ArrayList.remove(Object) removes the first equal entry, and does nothing if the dish was
        // not selected.
        itemListSelectedForSync.remove(freeToolsUnSyncedDishes);
        if (itemListSelectedForSync != null && itemListSelectedForSync.size() > 0) {
            importList.setAlpha(1);
        } else {
            importList.setAlpha(0.4F);
        }
    }

    @Override
    public void onClick(View view) {
        // An empty selection shows a toast and sends no request.
        if (view == importList) {
            if (itemListSelectedForSync != null && itemListSelectedForSync.size() > 0) {
                postSyncData();
            } else {
                Toast.makeText(this, getFTString("select_at_least_one_dish", R.string.select_at_least_one_dish), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
