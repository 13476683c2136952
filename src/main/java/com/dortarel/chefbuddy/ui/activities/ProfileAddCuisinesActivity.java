/*
 * Lets the user pick cuisines from a list fetched from the server, pre-checking those passed in
 * the launching intent, and then saves the choice. onCreate wires the views, reads preselected ids
 * from the "cuisines" extra and requests the list; on success the toggle group is rebuilt with
 * matching toggles checked. selectedCuisineIds is the shared state: each check change rebuilds it
 * from the checked toggles and enables or disables the save button. Saving sends the ids through
 * AddCuisinesMapper and finishes with RESULT_OK once the server replies.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.newmappers.AddCuisinesMapper;
import com.dortarel.chefbuddy.newmappers.CuisineMapper;
import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.dortarel.chefbuddy.retrofit.responses.CuisineResponse;
import com.dortarel.chefbuddy.retrofit.responses.PhotoLikeResponse;
import com.dortarel.chefbuddy.ui.views.CuisinesLabelToggle;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;

import java.util.ArrayList;
import java.util.List;

public class ProfileAddCuisinesActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backImageView;
    private TextView saveTextView;

    private CuisineResponse cuisineResponse;
    private MultiSelectToggleGroup cuisineGroup;
    private CuisineMapper cuisineMapper;
    private AddCuisinesMapper addCuisinesMapper;
    /**
     * Cuisine ids, first filled from the intent to pre-check toggles, then refilled from checked
     * toggles after any change; this is the list sent on save.
     */
    private ArrayList<String> selectedCuisineIds;

    private MultiSelectToggleGroup.OnCheckedStateChangeListener changeListener = new MultiSelectToggleGroup.OnCheckedStateChangeListener() {
        @Override
        public void onCheckedStateChanged(MultiSelectToggleGroup group, int pos, boolean isChecked) {
            // Rebuild the selection from the toggles that are currently checked
            selectedCuisineIds = new ArrayList<>();
            handleProceedUI();
        }

    };

    private CuisineMapper.CuisineListener cuisineListener = new CuisineMapper.CuisineListener() {
        @Override
        public void onSuccess(CuisineResponse cuisineResponse) {
            // Stored on the activity because setCuisines reads the field rather than a parameter.
            ProfileAddCuisinesActivity.this.cuisineResponse = cuisineResponse;
            setCuisines();
        }

        @Override
        public void onError(String errorMessage) {

        }
    };

    private AddCuisinesMapper.AddCuisinesListener addCuisinesListener = new AddCuisinesMapper.AddCuisinesListener() {
        @Override
        public void onSuccess(PhotoLikeResponse photoLikeResponse) {
            // The caller gets RESULT_OK with no extras, so it learns only that the save succeeded.
            Intent resIntent = new Intent();
            setResult(RESULT_OK, resIntent);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_add_cuisines);
        // Registered again in onResume so the application points at this screen after returning
        // from another one.
        FoodyBuddyApplication.setCurrentActvityContext(this);
        cuisineMapper = new CuisineMapper(this);
        addCuisinesMapper = new AddCuisinesMapper(this);
        selectedCuisineIds = new ArrayList<>();
        // Must be found before initializeViews, which configures this group and would otherwise
        // hit a null reference.
        cuisineGroup = findViewById(R.id.cuisine_toggle_group);
        // Empty placeholder until the network response replaces it in cuisineListener.
        cuisineResponse = new CuisineResponse();
        initializeViews();
        // Runs before getCuisines so the preselected ids exist by the time setCuisines builds the
        // toggles.
        parseIntentData(getIntent());
        getCuisines();
    }

    @Override
    public void onResume() {
        super.onResume();
        FoodyBuddyApplication.setCurrentActvityContext(this);
    }

    private void getCuisines() {
        // When offline only a toast is shown; the list is not requested and nothing here retries.
        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            cuisineMapper.getCuisines(cuisineListener);
        } else {
            FoodyBuddyApplication.showInternetConnectionFailedToast();
        }
    }

    /**
     * Only adds ids of checked toggles and skips duplicates; it never removes an id, so unchecked
     * cuisines disappear only because changeListener clears the list first. The cast holds because
     * setCuisines adds only CuisinesLabelToggle children.
     */
    private void getSelectedIds() {
        int count = cuisineGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            CuisinesLabelToggle cuisinesLabelToggle = (CuisinesLabelToggle) cuisineGroup.getChildAt(i);
            if (cuisinesLabelToggle.isChecked()) {
                CuisineData cuisineData = cuisinesLabelToggle.getCuisineData();
                if(!selectedCuisineIds.contains(cuisineData.getId())) {
                    selectedCuisineIds.add(cuisineData.getId());
                }
            }
        }
    }

    /**
     * Save is usable only with at least one selected id; for example, unchecking the last toggle
     * leaves an empty list and greys the button out.
     */
    private void handleProceedUI(){
        getSelectedIds();
        if (selectedCuisineIds == null || selectedCuisineIds.isEmpty()) {
            saveTextView.setEnabled(false);
            saveTextView.setClickable(false);
            saveTextView.setTextColor(ContextCompat.getColor(ProfileAddCuisinesActivity.this, R.color.cuisines_save_disabled));
        } else {
            saveTextView.setEnabled(true);
            saveTextView.setClickable(true);
            saveTextView.setTextColor(ContextCompat.getColor(ProfileAddCuisinesActivity.this, R.color.ef_white));
        }

    }

    private void initializeViews() {
        saveTextView = findViewById(R.id.save);
        backImageView = findViewById(R.id.back);

        saveTextView.setOnClickListener(this);
        backImageView.setOnClickListener(this);

        // The library caps the group at two checked toggles at once.
        cuisineGroup.setMaxSelectCount(2);
        cuisineGroup.setOnCheckedChangeListener(changeListener);
    }

    private void parseIntentData(Intent intent) {
        if (intent.hasExtra("cuisines")) {
            // Only the ids of the passed CuisineData objects are kept; the objects themselves are
            // discarded.
            ArrayList<CuisineData> selectedCuisines = intent.getParcelableArrayListExtra("cuisines");
            for (CuisineData cuisineData : selectedCuisines) {
                selectedCuisineIds.add(cuisineData.getId());
            }

        }
    }
    private void setCuisines() {

        // Called before the toggles are rebuilt, so the save state here comes from the intent ids.
        handleProceedUI();

        // A null or empty list hides the whole group instead of showing an empty one.
        if (cuisineResponse.getData() != null && cuisineResponse.getData().size() > 0) {
            cuisineGroup.setVisibility(View.VISIBLE);
            // Clears old toggles so a repeated load does not add duplicates.
            cuisineGroup.removeAllViews();
            List<CuisineData> cuisineDataList = cuisineResponse.getData();
            for (int i = 0; i < cuisineDataList.size(); i++) {
                CuisinesLabelToggle toggle = new CuisinesLabelToggle(ProfileAddCuisinesActivity.this);
                toggle.setMarkerColor(ContextCompat.getColor(ProfileAddCuisinesActivity.this, R.color.profile_font));
                toggle.setText(cuisineDataList.get(i).getName().toUpperCase());
                toggle.setCuisineData(cuisineDataList.get(i));
                // Matching is by id, so a cuisine passed in the intent is checked when the server
                // list contains the same id.
                if (selectedCuisineIds.contains(cuisineDataList.get(i).getId())) {
                    toggle.setChecked(true);
                } else {
                    toggle.setChecked(false);
                }
                cuisineGroup.addView(toggle);
            }
        } else {
            cuisineGroup.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        if (view == backImageView) {
            finish();
        } else if (view == saveTextView) {
            // Recomputed on click as a fallback; normally the button is disabled while the list is
            // empty, so the toast is rarely reached.
            getSelectedIds();
            if (selectedCuisineIds == null || selectedCuisineIds.size() == 0) {
                Toast.makeText(ProfileAddCuisinesActivity.this, "Please select cuisines.", Toast.LENGTH_LONG).show();
            } else {
                // Asynchronous; the screen closes only in addCuisinesListener after the server
                // succeeds.
                addCuisinesMapper.addCuisines(addCuisinesListener, selectedCuisineIds);
            }
        }
    }


}
