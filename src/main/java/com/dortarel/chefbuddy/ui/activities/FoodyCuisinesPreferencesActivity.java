/*
 * Shows the cuisines passed in by the launching screen, lets the user filter them by name, and
 * hands the list back as the result when save is tapped. fetchDataForView reads the "cuisines"
 * extra into cuisineDataArrayList and builds the first adapter. The query listener filters that
 * full list and swaps in a new adapter over the matches. The save button reads the selected
 * cuisines from whichever adapter is current, marks them selected, moves them to the front of the
 * full list and returns that list under the same key. setupViews must run before fetchDataForView,
 * because the latter sets an adapter on the recycler view that setupViews looks up.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.CuisinesPrefsAdapter;
import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.dortarel.chefbuddy.ui.interfaces.PrefrencesListener;
import com.dortarel.chefbuddy.ui.views.SearchView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;

public class FoodyCuisinesPreferencesActivity extends BaseActivity implements PrefrencesListener {


    private RecyclerView cuisinesPrefsRecyclerview;

    private CuisinesPrefsAdapter cuisinesPrefsAdapter;



    /**
     * Full list from the intent. It is the source for every search and the list returned on save;
     * it stays empty if the intent has no usable extra.
     */
    private ArrayList<CuisineData> cuisineDataArrayList = new ArrayList<>();
    /**
     * Holds the latest filter result. filterSearch replaces it with a new list on every call.
     */
    private ArrayList<CuisineData> searchData = new ArrayList<>();

    private TextView saveBtn;
    private ImageView backBtn;
    private SearchView searchView;
    private ImageView searchViewToggle;
    private Boolean enableSaveBtn = false;

    private MaterialSearchView.OnQueryTextListener searchTextWatcher = new MaterialSearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // A null query is ignored. An empty query restores the full list, and any other text
            // filters it.
            if (newText != null) {
                if (newText.length() > 0) {
                    searchData.clear();

                    if (cuisineDataArrayList != null) {
                        // Example: typing "ind" keeps "Indian" and "Indonesian", since both sides
                        // are lowercased before the substring test.
                        ArrayList<CuisineData> filterSearch = filterSearch(cuisineDataArrayList, newText);
                        addData(filterSearch);
                    }
                } else {
                    addData(cuisineDataArrayList);
                }
            }
            return false;
        }
    };

    /**
     * Does nothing for a null or empty list, so a query with no matches leaves the previous
     * results on screen. Otherwise a fresh adapter is built over the given list, and the save
     * button then reads selections from that adapter.
     */
    private void addData(ArrayList<CuisineData> filterSearch) {
        if (filterSearch != null && filterSearch.size() > 0) {
            cuisinesPrefsAdapter.clear();
            cuisinesPrefsAdapter = new CuisinesPrefsAdapter(this, filterSearch, false, this);
            cuisinesPrefsRecyclerview.setAdapter(cuisinesPrefsAdapter);
            onPrefsClicked();
        }
    }

    /**
     * Keeps the list's order and returns the same list now held in searchData.
     */
    private ArrayList<CuisineData> filterSearch(ArrayList<CuisineData> list, String search) {
        searchData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CuisineData data = list.get(i);
            if (data.getName().toLowerCase().contains(search.toLowerCase())) {
                searchData.add(data);
            }
        }
        return searchData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setupViews runs before fetchDataForView so the recycler view exists when the adapter is
        // attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foody_cuisine_prefs_activity);
        setupViews();
        fetchDataForView();
    }


    private void setupViews() {
        cuisinesPrefsRecyclerview = findViewById(R.id.cuisinesRecyclerView);
        cuisinesPrefsRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        cuisinesPrefsRecyclerview.setNestedScrollingEnabled(false);
        setUpToolBar();
        setToolBarTitle("All Cuisines");
        backBtn = findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops finish() from being called again while the activity is already closing.
                if (!isFinishing()) {
                    finish();
                }
            }
        });

        saveBtn = findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is always RESULT_OK. The intent carries no "cuisines" extra when
                // there is no adapter or its selection list is null.
                Intent intent = new Intent();
                if (cuisinesPrefsAdapter != null && cuisinesPrefsAdapter.getSelectedCuisines() != null) {
                    // Each selected item found in the full list is moved to index 0, so the
                    // selections end up in reverse order. Example: list [X, A, B] with selections
                    // [A, B] gives [A, X, B], then [B, A, X].
                    for (int i = 0; i < cuisinesPrefsAdapter.getSelectedCuisines().size(); i++) {
                        CuisineData data = cuisinesPrefsAdapter.getSelectedCuisines().get(i);
                        // contains and remove match by CuisineData.equals; a selected item that is
                        // not in the full list is left out of the result.
                        if (cuisineDataArrayList.contains(data)) {
                            cuisineDataArrayList.remove(data);
                            data.setSelected(true);
                            cuisineDataArrayList.add(0, data);
                        }
                    }
                    intent.putExtra("cuisines", cuisineDataArrayList);
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        searchViewToggle = findViewById(R.id.searchViewToggle);
        searchViewToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden while the search bar is open; onSearchViewClosed shows it again.
                searchViewToggle.setVisibility(View.INVISIBLE);
                searchView.showSearch(true);
            }
        });

        // Assigned after the toggle's listener is set, which is fine because that listener reads
        // searchView only when it is clicked.
        searchView = findViewById(R.id.search_apartment_edittext);
        searchView.hideKeyboard(searchView);
        searchView.closeSearch();
        searchView.setCursorDrawable(R.drawable.material_search_cursor_color);
        searchView.setOnQueryTextListener(searchTextWatcher);
        searchView.setBackgroundColor(getResources().getColor(R.color.primary));

        searchView.setCloseIcon(getResources().getDrawable(R.drawable.close_x_white_icon));

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {

            @Override
            public void onSearchViewClosed() {
                searchViewToggle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSearchViewShown() {
                searchViewToggle.setVisibility(View.GONE);
            }

        });

        // White cursor on the search field
        searchView.setCursorDrawable(R.drawable.cursor_white);
    }

    public void backClicked(View view) {
        onBackPressed();
    }

    public void fetchDataForView() {
        // The list is read as parcelables, the same form save writes back under "cuisines".
        if (getIntent() != null && getIntent().hasExtra("cuisines")) {
            ArrayList<CuisineData> cList = getIntent().getParcelableArrayListExtra("cuisines");
            if (cList != null) {
                cuisineDataArrayList = cList;
                cuisinesPrefsAdapter = new CuisinesPrefsAdapter(this, cList, false, this);
                cuisinesPrefsRecyclerview.setAdapter(cuisinesPrefsAdapter);
                onPrefsClicked();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showHideOtherPrefs(String preferenceName, Boolean shouldShow) {

    }

    @Override
    public void onPrefsClicked() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private static void onClick(View view) {}
}
