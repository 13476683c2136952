/*
 * Collects a free-text description for a new topic and posts it to the topics service. The topic
 * type id, type and name come from intent extras read in onCreate. findViews then wires the back
 * and submit clicks and asks for the soft keyboard. Submit copies the text into topicDescString
 * and calls postAnswer, which sends name, type id and description with the stored access token
 * behind a spinner. A successful reply with a body calls
 * navigator.gotoCreateNewTopicSuccessActivity, and a network failure shows a toast.
 * onActivityResult passes RESULT_OK back and finishes this screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PostNewTopicRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.SuccessAndStatusCodeResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateTopicAddDetailsActivity extends BaseActivity {

    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    private RobotoBoldTextView toolbarTitle;
    private LinearLayout topicDescLayout;
    private RobotoRegularEditText newTopicDesc;
    private LinearLayout bottomView;
    private View buttonDivider;
    private RobotoMediumTextView submit;

    /**
     * These stay null when the matching intent extra is absent and are passed on unchanged.
     */
    private String topicTypeId;
    private String topicType;
    private String topicName;
    /**
     * Set only by submitDescription and read by postAnswer, so it holds the text from the latest
     * submit tap.
     */
    private String topicDescString;

    private void goBack(View v){
        onBackPressed();
    }

    private void submitDescription(View v){
        // Concatenating with the empty string turns the EditText's Editable into a String
        // snapshot; an empty box yields an empty description.
        topicDescString = "" + newTopicDesc.getText();
        postAnswer();
    }

    private void findViews() {
        foodyBuddyToolbar = findViewById(R.id.foody_buddy_toolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(v -> goBack(v));
        toolbarTitle = findViewById(R.id.toolbar_title);
        topicDescLayout = findViewById(R.id.topicDescLayout);
        newTopicDesc = findViewById(R.id.newTopicDesc);
        // showSoftInput with SHOW_IMPLICIT is only a request, and the null check covers
        // getSystemService returning no manager.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(newTopicDesc, InputMethodManager.SHOW_IMPLICIT);
        }
        bottomView = findViewById(R.id.bottom_view);
        buttonDivider = findViewById(R.id.button_divider);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(v -> submitDescription(v));
    }

    private void postAnswer() {
        TopicsTSService topicsTSService = NodeTSApiClient.getClient(this).create(TopicsTSService.class);
        // The request body takes name, type id and description in that order; topicType is read
        // from the intent but not sent.
        Call<SuccessAndStatusCodeResponse> postNewTopic = topicsTSService.postNewTopic(preferences.getAccessToken(), new PostNewTopicRequestObject(topicName, topicTypeId, topicDescString));
        // Logs the full request URL at error level before the call is queued.
        CustomLog.e("Chef Buddy", postNewTopic.request().url().toString());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        postNewTopic.enqueue(new Callback<SuccessAndStatusCodeResponse>() {
            @Override
            public void onResponse(Call<SuccessAndStatusCodeResponse> call, Response<SuccessAndStatusCodeResponse> response) {
                // The spinner is dismissed first on both outcomes.
                progressDialog.dismiss();
                // All three checks must pass; a non-2xx status or an empty body only dismisses the
                // spinner and shows nothing to the user.
                if (response != null && response.body() != null && response.isSuccessful()) {
                    navigator.gotoCreateNewTopicSuccessActivity();
                }
            }

            @Override
            public void onFailure(Call<SuccessAndStatusCodeResponse> call, Throwable t) {
                progressDialog.dismiss();
                CustomLog.e("Error fetching search results : ", t.toString());
                // The outer activity is the toast's context, because plain this inside the
                // anonymous Callback is the callback itself.
                Toast.makeText(CreateTopicAddDetailsActivity.this, "Error fetching search results : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted, so RESULT_OK from any child screen closes this one and
        // reports RESULT_OK upward.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_topic_add_details_activity);
        if (getIntent() != null) {
            if (getIntent().hasExtra("TopicTypeId")) {
                topicTypeId = getIntent().getStringExtra("TopicTypeId");
            }
            if (getIntent().hasExtra("TopicType")) {
                topicType = getIntent().getStringExtra("TopicType");
            }
            if (getIntent().hasExtra("TopicName")) {
                topicName = getIntent().getStringExtra("TopicName");
            }
        }
        // Runs after setContentView because findViewById needs the inflated layout.
        findViews();
    }
}
