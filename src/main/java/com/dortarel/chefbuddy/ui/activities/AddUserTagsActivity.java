/*
 * Lets the user pick at most two cuisines from a server-loaded list and saves them before moving
 * to the signature-dish screen. getCuisines fetches the list; its listener stores the response,
 * and setCuisines rebuilds the toggle group with one CuisinesLabelToggle per cuisine. Each check
 * change calls handleProceedUI, which rescans the toggles through getSelectedIds and enables
 * proceed only when at least one is checked. Proceed rescans and sends the ids through the add
 * mapper, whose success callback navigates on; skip navigates without saving. A scroll listener
 * swaps the compact toolbar and the large title as the app bar collapses.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.CuisinesAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.AddCuisinesMapper;
import com.dortarel.chefbuddy.newmappers.CuisineMapper;
import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.dortarel.chefbuddy.retrofit.responses.CuisineResponse;
import com.dortarel.chefbuddy.retrofit.responses.PhotoLikeResponse;
import com.dortarel.chefbuddy.ui.views.CuisinesLabelToggle;
import com.google.android.material.appbar.AppBarLayout;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;

import java.util.ArrayList;
import java.util.List;

public class AddUserTagsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tracks the last collapsed state so the offset listener changes visibility only on a
     * transition, not on every scroll frame.
     */
    private boolean isCollapsed = false;
    private TextView proceedTextView, skipTextView, titleTextView;
    private ImageView backImageView;
    private ImageView backBlackImageView;
    private MultiSelectToggleGroup cuisineGroup;
    private CuisineMapper cuisineMapper;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private CuisineResponse cuisineResponse;
    /**
     * Mirrors the checked toggles after each getSelectedIds call and is what proceed sends to the
     * server.
     */
    private ArrayList<String> selectedCuisineIds;
    private AddCuisinesMapper addCuisinesMapper;
    private MultiSelectToggleGroup.OnCheckedStateChangeListener changeListener = new MultiSelectToggleGroup.OnCheckedStateChangeListener() {
        @Override
        public void onCheckedStateChanged(MultiSelectToggleGroup group, int checkedId, boolean isChecked) {
            handleProceedUI();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FoodyBuddyApplication.setCurrentActvityContext(this);
        setContentView(R.layout.activity_select_cuisines);
        cuisineMapper = new CuisineMapper(this);
        addCuisinesMapper = new AddCuisinesMapper(this);
        selectedCuisineIds = new ArrayList<>();
        cuisineGroup = findViewById(R.id.cuisine_toggle_group);
        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.app_bar);
        // Empty placeholder, so the null checks in cuisineSelected find no data until the server
        // list arrives.
        cuisineResponse = new CuisineResponse();
        proceedTextView = findViewById(R.id.proceed);
        backImageView = findViewById(R.id.back_arrow);
        backBlackImageView = findViewById(R.id.back_black_arrow);
        skipTextView = findViewById(R.id.skip_textView);
        titleTextView = findViewById(R.id.title);
        proceedTextView.setOnClickListener(this);
        skipTextView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        backBlackImageView.setOnClickListener(this);
        // Starts with the toolbar hidden and the large title showing, matching the expanded app
        // bar and isCollapsed being false.
        toolbar.setVisibility(View.GONE);
        appBarLayout.addOnOffsetChangedListener(changedListener);
        getCuisines();
    }

    private void getCuisines() {
        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            cuisineMapper.getCuisines(cuisineListener);
        } else {
            FoodyBuddyApplication.showInternetConnectionFailedToast();
        }
    }

    private AppBarLayout.OnOffsetChangedListener changedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The offset runs from 0 when expanded down to minus the total scroll range when fully
            // collapsed. With a range of 300, for example, only an offset of -300 counts as
            // collapsed.
            if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                if (!isCollapsed) {
                    isCollapsed = true;
                    toolbar.setVisibility(View.VISIBLE);
                    titleTextView.setVisibility(View.GONE);
                }
            } else {
                if (isCollapsed) {
                    isCollapsed = false;
                    toolbar.setVisibility(View.GONE);
                    titleTextView.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    private AddCuisinesMapper.AddCuisinesListener addCuisinesListener = new AddCuisinesMapper.AddCuisinesListener() {
        @Override
        public void onSuccess(PhotoLikeResponse photoLikeResponse) {
            navigator.gotoAddSignatureDishActivity();
        }
    };

    private void getSelectedIds() {
        // Starts a new list each time so toggles unchecked since the last scan drop out; the
        // contains check keeps an id from appearing twice.
        selectedCuisineIds = new ArrayList<>();
        int cuisinesCount = cuisineGroup.getChildCount();
        for (int i = 0; i < cuisinesCount; i++) {
            // The cast holds because setCuisines adds only CuisinesLabelToggle children to the
            // group.
            CuisinesLabelToggle toggle = (CuisinesLabelToggle) cuisineGroup.getChildAt(i);
            if (toggle.isChecked()) {
                CuisineData data = toggle.getCuisineData();
                if (!selectedCuisineIds.contains(data.getId())) {
                    selectedCuisineIds.add(data.getId());
                }
            }
        }
    }

    private void handleProceedUI() {
        getSelectedIds();
        if (selectedCuisineIds != null && !selectedCuisineIds.isEmpty()) {
            proceedTextView.setEnabled(true);
            proceedTextView.setClickable(true);
            proceedTextView.setAlpha(1f);
        } else {
            proceedTextView.setEnabled(false);
            proceedTextView.setClickable(false);
            proceedTextView.setAlpha(0.6f);
        }
    }

    private CuisinesAdapter.OnCuisineSelected cuisineSelected = new CuisinesAdapter.OnCuisineSelected() {
        @Override
        public void onCuisineDeselected(int position) {
            if (cuisineResponse != null && cuisineResponse.getData() != null && cuisineResponse.getData().get(position) != null) {
                cuisineResponse.getData().get(position).setSelected(false);
                if (selectedCuisineIds.contains(cuisineResponse.getData().get(position).getId()))
                    selectedCuisineIds.remove(cuisineResponse.getData().get(position).getId());
                setCuisines();
            }
        }

        @Override
        public void onCuisineSelected(int position) {
            // Allows a new selection only while fewer than two ids are held, matching the group's
            // max select count; a third pick shows the limit warning instead.
            if (selectedCuisineIds != null && selectedCuisineIds.size() < 2) {
                if (cuisineResponse != null && cuisineResponse.getData() != null && cuisineResponse.getData().get(position) != null) {
                    cuisineResponse.getData().get(position).setSelected(true);
                    if (!selectedCuisineIds.contains(cuisineResponse.getData().get(position).getId()))
                        selectedCuisineIds.add(cuisineResponse.getData().get(position).getId());
                    setCuisines();
                }
            } else {
                FoodyBuddyApplication.showToast(getString(R.string.cuisines_max_limit_warning));
            }
        }
    };
    private CuisineMapper.CuisineListener cuisineListener = new CuisineMapper.CuisineListener() {
        @Override
        public void onSuccess(CuisineResponse cuisineResponse) {
            // Replaces the placeholder response; onError leaves the group as it was.
            AddUserTagsActivity.this.cuisineResponse = cuisineResponse;
            setCuisines();
        }

        @Override
        public void onError(String message) {

        }
    };

    private void setCuisines() {
        // Runs before the rebuild, so it reflects the toggles currently in the group.
        handleProceedUI();
        if (cuisineResponse.getData() != null && cuisineResponse.getData().size() > 0) {
            cuisineGroup.setVisibility(View.VISIBLE);
            // Clears old toggles first so repeated calls do not duplicate buttons.
            cuisineGroup.removeAllViews();
            // Caps the group at two checked toggles, the same limit onCuisineSelected applies.
            cuisineGroup.setMaxSelectCount(2);
            cuisineGroup.setOnCheckedChangeListener(changeListener);
            List<CuisineData> cuisineDataList = cuisineResponse.getData();
            for (int i = 0; i < cuisineDataList.size(); i++) {
                CuisinesLabelToggle button = new CuisinesLabelToggle(AddUserTagsActivity.this);
                button.setMarkerColor(ContextCompat.getColor(AddUserTagsActivity.this, R.color.profile_font));
                // Shows names upper-cased, while the toggle keeps the full CuisineData so
                // getSelectedIds can read its id.
                button.setText(cuisineDataList.get(i).getName().toUpperCase());
                button.setCuisineData(cuisineDataList.get(i));
                cuisineGroup.addView(button);
            }
        } else {
            // Hides the group when the server returns no cuisines.
            cuisineGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == proceedTextView) {
            // Rescans the toggles at click time so the ids sent match what is checked right now.
            getSelectedIds();
            if (selectedCuisineIds == null || selectedCuisineIds.size() == 0) {
                Toast.makeText(this, "Please select cuisines.", Toast.LENGTH_LONG).show();

            } else {
                addCuisinesMapper.addCuisines(addCuisinesListener, selectedCuisineIds);
            }
        } else if (v == backImageView) {
            finish();
        } else if (v == backBlackImageView) {
            finish();
        } else if (v == skipTextView) {
            navigator.gotoAddSignatureDishActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FoodyBuddyApplication.setCurrentActvityContext(this);
    }
}
