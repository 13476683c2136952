/*
 * Collects a new topic's name and a topic type, then passes both to the topic suggestions screen.
 * Topic types are fetched once while the views are set up. They are listed in a bottom sheet that
 * opens from the category row, and tapping one stores its id and name and closes the sheet. Both
 * the name field and the type choice recheck whether both values are set, and paint the proceed
 * button red if so or light otherwise. A RESULT_OK from the next screen closes this one.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.TopicTypeAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.TopicTypes;
import com.dortarel.chefbuddy.retrofit.responses.TopicTypesResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.interfaces.TopicTypeClickListener;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateTopicActivity extends BaseActivity implements TopicTypeClickListener {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private LinearLayout topicNAmeLayout;
    private RobotoRegularEditText newTopicName;
    private LinearLayout chooseCategoryLayout;

    private LinearLayout bottomView;
    private View buttonDivider;
    private RobotoMediumTextView proceed;
    private TextView chooseTopicType;

    /**
     * newTopicNameString mirrors the name field after every edit; topicTypeId and topicTypeString
     * stay null until a type is tapped.
     */
    private String newTopicNameString = null, topicTypeId = null, topicTypeString = null;

    private BottomSheetDialog bottomSheetDialog;
    private View sheetView;
    private RecyclerView topicTypes;
    private TopicTypeAdapter topicTypeAdapter;

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * Checks run in order: if both values are present it navigates; otherwise a missing or empty
     * name shows the name toast, and only then does a null type id show the type toast. The button
     * colour is only a hint; this check is what gates navigation.
     */
    private void onProceedClick(View view) {
        if (newTopicNameString != null && newTopicNameString.length() > 0 && topicTypeId != null && topicTypeId.length() > 0)
            navigator.gotoCreateTopicSuggestionsActivity(topicTypeString, topicTypeId, newTopicNameString);
        else if (newTopicNameString == null || newTopicNameString.length() == 0)
            Toast.makeText(this, "Please enter a valid New Topic name", Toast.LENGTH_SHORT).show();
        else if (topicTypeId == null)
            Toast.makeText(this, "Please select a topic type to proceed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses exactly the same validation as onProceedClick, so the bottom view works as a second
     * trigger.
     */
    private void onBottomViewClick(View view) {
        if (newTopicNameString != null && newTopicNameString.length() > 0 && topicTypeId != null && topicTypeId.length() > 0)
            navigator.gotoCreateTopicSuggestionsActivity(topicTypeString, topicTypeId, newTopicNameString);
        else if (newTopicNameString == null || newTopicNameString.length() == 0)
            Toast.makeText(this, "Please enter a valid New Topic name", Toast.LENGTH_SHORT).show();
        else if (topicTypeId == null)
            Toast.makeText(this, "Please select a topic type to proceed", Toast.LENGTH_SHORT).show();
    }

    /**
     * The sheet is built in findViews before this listener is attached; its list stays empty until
     * getTopicTypes succeeds.
     */
    private void onChooseCategoryClick(View view) {
        if (bottomSheetDialog != null)
            bottomSheetDialog.show();
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(view -> goBack(view));
        toolbarTitle = findViewById(R.id.toolbar_title);
        topicNAmeLayout = findViewById(R.id.topicNAmeLayout);
        newTopicName = findViewById(R.id.newTopicName);
        chooseCategoryLayout = findViewById(R.id.chooseCategoryLayout);

        bottomView = findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        proceed = findViewById(R.id.proceed);
        chooseTopicType = findViewById(R.id.chooseTopicType);

        proceed.setOnClickListener(view -> onProceedClick(view));

        bottomView.setOnClickListener(view -> onBottomViewClick(view));

        // The sheet and its list are created once and reused on every open; the adapter is
        // attached later, when the type fetch returns.
        bottomSheetDialog = new BottomSheetDialog(this);
        sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_topic_type_list, null);
        bottomSheetDialog.setContentView(sheetView);
        topicTypes = sheetView.findViewById(R.id.topicTypes);
        topicTypes.setLayoutManager(new LinearLayoutManager(this));

        chooseCategoryLayout.setOnClickListener(view -> onChooseCategoryClick(view));

        newTopicName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stored on every change, including a deletion down to empty, so the click
                // handlers always read the current name.
                newTopicNameString = editable + "";
                // Example: with a type chosen, typing "Vegan baking" turns the button red;
                // clearing the field turns it light again.
                if (topicTypeId != null && editable != null && editable.length() > 0)
                    proceed.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_red_2dp_radius));
                else
                    proceed.setBackgroundDrawable(getResources().getDrawable(R.drawable.primary_light_2dp_radius));
            }
        });
        // Called after topicTypes is ready, because the response callback sets the adapter on it.
        getTopicTypes();
    }

    /**
     * Replaces the sheet's adapter only for a successful reply whose metadata list is non-empty.
     * Any other reply leaves the sheet as it was, which on first load means empty. A network
     * failure shows a toast with the error text.
     */
    private void getTopicTypes() {
        TopicsTSService apiService = NodeTSApiClient.getClient(this).create(TopicsTSService.class);
        Call<TopicTypesResponse> call = apiService.getTopicsTypes(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<TopicTypesResponse>() {
            @Override
            public void onResponse(Call<TopicTypesResponse> call, Response<TopicTypesResponse> response) {
                if (!isFinishing() && progressDialog != null)
                    progressDialog.dismiss();
                if (response != null && response.body() != null && response.isSuccessful() && response.body().isSuccess() && response.body().getData() != null && response.body().getData().getMetaData() != null && response.body().getData().getMetaData().size() > 0) {
                    topicTypeAdapter = new TopicTypeAdapter(CreateTopicActivity.this, CreateTopicActivity.this);
                    topicTypeAdapter.addAll(response.body().getData().getMetaData());
                    topicTypes.setAdapter(topicTypeAdapter);
                }
            }

            @Override
            public void onFailure(Call<TopicTypesResponse> call, Throwable t) {
                if (!isFinishing() && progressDialog != null)
                    progressDialog.dismiss();
                CustomLog.e("Error Loading Recipe", t.toString());
                Toast.makeText(CreateTopicActivity.this, "Error Loading Recipe : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_topic_activity);
        findViews();
    }

    @Override
    public void topicTypeOnClick(TopicTypes topicType) {
        bottomSheetDialog.hide();
        if (topicType != null) {
            topicTypeId = topicType.getId();
            topicTypeString = topicType.getTopic_name();
            chooseTopicType.setText(topicTypeString);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                chooseTopicType.setTextColor(getColor(R.color.profile_font));
            } else {
                chooseTopicType.setTextColor(ContextCompat.getColor(this, R.color.profile_font));
            }
        }
        if (topicTypeId != null && newTopicNameString != null && newTopicNameString.length() > 0)
            proceed.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_red_2dp_radius));
        else
            proceed.setBackgroundDrawable(getResources().getDrawable(R.drawable.primary_light_2dp_radius));
    }
}
