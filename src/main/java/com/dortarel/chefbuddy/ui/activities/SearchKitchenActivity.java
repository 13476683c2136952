/*
 * Lets the user look up private kitchens by text and shows what the server returns. On creation it
 * reads the intent extras, sets up the search view, attaches an empty adapter and requests
 * kitchens with an empty filter. Each later request comes from a query change of at least three
 * characters or from a submit. The mapper answers through kitchenListener, which stores the
 * response and calls setData to either refill the adapter or show the no-results layout.
 * getKitchens shows a progress dialog, and both callbacks hide it.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.AllKitchensAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.newmappers.PrivateKitchenMapper;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchensResponse;
import com.dortarel.chefbuddy.ui.views.SearchView;
import com.dortarel.chefbuddy.utils.DividerItemDecoration;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.lang.reflect.Field;

/**
 * This class provides functionality to search PrivateKitchen
 * by name , if match found results will be listed.
 * <p>
 */

public class SearchKitchenActivity extends BaseActivity{

    private RecyclerView kitchensRecyclerView;
    private PrivateKitchenMapper privateKitchenMapper;
    /**
     * Holds the latest server response. It is replaced on each successful request and read only by
     * setData.
     */
    private PrivateKitchensResponse kitchensResponse;
    private AllKitchensAdapter allKitchensAdapter;
    private SearchView kitchensSearchView;
    /**
     * Starts empty, so findViews adds no divider unless the intent carries a buddyId extra.
     */
    private String buddyId = "";
    private Integer hubId;
    private LinearLayout noResultsLayout;

    /**
     * Closing the search view ends the whole activity instead of only collapsing the search field.
     */
    private SearchView.CloseListener closeListener = new SearchView.CloseListener() {
        @Override
        public void onClose() {
            finish();
        }
    };

    /** Its a callback interface to get a list of kitchens */
    private PrivateKitchenMapper.PrivateKitchenListener kitchenListener = new PrivateKitchenMapper.PrivateKitchenListener() {
        @Override
        public void onSuccess(PrivateKitchensResponse kitchensResponse) {
            // The dialog is hidden before the response is stored and rendered, so it goes away
            // even when setData shows the no-results layout.
            FoodyBuddyApplication.hideProgressDialog();
            SearchKitchenActivity.this.kitchensResponse = kitchensResponse;
            setData();
        }

        @Override
        public void onError(String error) {
            // On error only the dialog is hidden, so the list or the no-results layout keeps its
            // previous state.
            FoodyBuddyApplication.hideProgressDialog();
        }
    };

    /** Its a query listener for a list of kitchen search result */
    private MaterialSearchView.OnQueryTextListener searchQueryListener = new MaterialSearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            // Typing sends a request only from three characters up. For example, "ab" sends
            // nothing and "abc" sends filter "abc". Deleting back below three characters leaves
            // the last results on screen.
            if(newText.length() >= 3){
                getKitchens(newText);
            }
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // A submit sends the query at any length, including an empty one.
            getKitchens(query);
            return true;
        }
    };

    static {
        // Runs once when the class loads, before any layout of this activity is inflated, so
        // vector drawables from resources can be used in it.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /** It gets a list of kitchen from server based
     * on filter string
     *@param filter Filter string to search kitchen.
     */
    private void getKitchens(String filter){
        // The dialog uses the activity context stored in the application, so onCreate must
        // register this activity before the first call.
        FoodyBuddyApplication.showProgressDialog(FoodyBuddyApplication.getCurrentActivityContext().
                getString(R.string.loading_string));
        // The access token and hub id come from preferences, which must already be set. The result
        // arrives later through kitchenListener rather than as a return value.
        privateKitchenMapper.getPrivateKitchen(kitchenListener, preferences.getAccessToken(), preferences.getHubID(),
                "0", filter);
    }

    /** It setups layout resources and initializes respective objects*/
    private void findViews() {
        kitchensRecyclerView = (RecyclerView) findViewById(R.id.kitchens_recycler_view);
        kitchensSearchView = (SearchView) findViewById(R.id.kitchens_search_view);
        kitchensSearchView.setCursorDrawable(R.drawable.material_search_cursor_color);
        kitchensSearchView.setBackgroundColor(getResources().getColor(R.color.primary));
        kitchensSearchView.setCloseIcon(getResources().getDrawable(R.drawable.close_x_white_icon));
        noResultsLayout = (LinearLayout) findViewById(R.id.no_results_layout);
        // Sets the private cursor field of TextView by reflection. Any exception, such as
        // NoSuchFieldException when the field is absent, is swallowed, so the view keeps the
        // cursor set above.
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(kitchensSearchView, R.drawable.cursor_white);
        } catch (Exception e) {
        }
        kitchensSearchView.setCloseClickListener(closeListener);
        kitchensSearchView.setOnQueryTextListener(searchQueryListener);

        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        kitchensRecyclerView.setLayoutManager(manager);
        // The divider depends on buddyId, so parseIntent must run before this method.
        if (buddyId != null && !buddyId.isEmpty()) {
            kitchensRecyclerView.addItemDecoration(new DividerItemDecoration(kitchensRecyclerView.getContext(), manager.getOrientation()));
        }
    }

    /** it parses intent which has kitchen list activity's information
     * @param intent Intent object using which this activity started.
     * */
    private void parseIntent(Intent intent) {
        // Falls back to 8 when the extra is absent.
        hubId = intent.getIntExtra("hubId", 8);
        if (intent.hasExtra("buddyId")) {
            buddyId = intent.getStringExtra("buddyId");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_kitchen);
        // Registers this activity in the application before getKitchens needs it for the dialog.
        FoodyBuddyApplication.setCurrentActvityContext(this);
        setUpToolBar();
        privateKitchenMapper = new PrivateKitchenMapper(this);
        // Preferences must exist before getKitchens reads the token and hub id from them.
        preferences = new Preferences(this);
        kitchensResponse = new PrivateKitchensResponse();
        parseIntent(getIntent());
        findViews();
        // The adapter starts with no items and is filled only when setData receives a non-empty
        // list.
        allKitchensAdapter = new AllKitchensAdapter(mContext, null, false);
        kitchensRecyclerView.setAdapter(allKitchensAdapter);
        getKitchens("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registers this activity in the application again when control returns, so later dialogs
        // attach to it.
        FoodyBuddyApplication.setCurrentActvityContext(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FoodyBuddyApplication.setCurrentActvityContext(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_request_dish, menu);
        // Calling the handler directly opens the search field as soon as the menu exists, without
        // a tap.
        onOptionsItemSelected(menu.findItem(R.id.action_search));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_search:
                kitchensSearchView.showSearch(true);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** It displays a list of kitchens which matched filter criteria and
     * if no records found it displays a no records found information.
     */
    private void setData() {
        // A null at any level and an empty kitchen list both lead to the no-results branch.
        if (kitchensResponse != null && kitchensResponse.getData() != null && kitchensResponse.getData().getKitchens() != null &&
                !kitchensResponse.getData().getKitchens().isEmpty()) {
            // Clearing first means each response replaces the shown kitchens instead of appending
            // to them.
            allKitchensAdapter.clear();
            allKitchensAdapter.addAll(kitchensResponse.getData().getKitchens());
            kitchensRecyclerView.setVisibility(View.VISIBLE);
            noResultsLayout.setVisibility(View.GONE);
        } else {
            kitchensRecyclerView.setVisibility(View.GONE);
            noResultsLayout.setVisibility(View.VISIBLE);
        }
    }
}
