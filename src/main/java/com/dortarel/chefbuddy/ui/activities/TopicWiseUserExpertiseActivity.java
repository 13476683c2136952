/*
 * Shows, as a two-column grid of badges, the topics on which a user counts as an expert: either
 * the signed-in user or another user named by intent extras. onCreate reads the optional
 * showShare, buddyId and buddyName extras before findViews. findViews wires the views and starts
 * the fetch; for another user's page it also turns sharing off and changes the titles. The request
 * and its spinner are kept in fields so onDestroy can cancel the call and close the dialog.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.TopicWiseExpertiseBadgesAdapter;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.TopicWiseExpertiseResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicWiseUserExpertiseActivity extends BaseActivity {

    private Toolbar foodyBuddyToolbar;
    private RobotoMediumTextView browseTopics;
    private ImageView back;
    private TextView toolbarTitle;

    private RobotoRegularTextView header, desc;
    private RobotoRegularTextView browseTopicsHeader;
    private RecyclerView expertTopics;
    /**
     * Decides whether the badge adapter offers sharing. It defaults to true and is turned off when
     * another user's page is shown.
     */
    private Boolean showShare = true;
    /**
     * When null, the expertise of the user id stored in Preferences is fetched.
     */
    private String buddyId = null;
    private String buddyName = null;
    private Call<TopicWiseExpertiseResponse> expertiseCall;
    private ProgressDialog expertiseDialog;

    @Override
    public void onCreate(@Nullable final Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.expert_topics_activity);

        // Each extra is read only if present, so a missing extra keeps the field's default.
        if (getIntent() != null) {
            if (getIntent().hasExtra("showShare")) {
                showShare = getIntent().getBooleanExtra("showShare", true);
            }
            if (getIntent().hasExtra("buddyId")) {
                buddyId = getIntent().getStringExtra("buddyId");
            }
            if (getIntent().hasExtra("buddyName")) {
                buddyName = getIntent().getStringExtra("buddyName");
            }
        }
        findViews();

    }

    private void findViews() {
        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        back = (ImageView) findViewById(R.id.back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

        header = (RobotoRegularTextView) findViewById(R.id.header);
        desc = (RobotoRegularTextView) findViewById(R.id.desc);
        browseTopicsHeader = (RobotoRegularTextView) findViewById(R.id.browseTopicsHeader);
        browseTopics = (RobotoMediumTextView) findViewById(R.id.browseTopics);

        expertTopics = (RecyclerView) findViewById(R.id.expertTopics);
        // columns, orientation, reverse layout
        expertTopics.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        expertTopics.setHasFixedSize(true);

        back.setOnClickListener(view -> onBackClicked(view));
        browseTopics.setOnClickListener(view -> onBrowseTopicsClicked(view));

        // The callback runs on the main thread after onCreate returns, so the adapter it creates
        // already sees showShare as changed by the block below, even though the request starts
        // first.
        topicWiseExpertise();

        // Another user's page is set up only when both name and id are given and the id differs,
        // ignoring case, from the stored user id. Passing one's own id keeps the default screen.
        if (buddyName != null && buddyId != null) {
            if (!buddyId.equalsIgnoreCase(new Preferences(TopicWiseUserExpertiseActivity.this).getUserID())) {
                showShare = false;
                // Capitalizes the first letter, so "anna" becomes "Anna". The length check keeps
                // substring from failing on an empty name.
                if (buddyName.length() > 0)
                    buddyName = buddyName.substring(0, 1).toUpperCase() + buddyName.substring(1);
                toolbarTitle.setText(buddyName + "'s Expertise");
                // The header is hidden, and the description gets a top margin to take its place.
                header.setVisibility(View.GONE);

                Resources resources = mContext.getResources();
                // Converts dp to pixels; at density 2.0, 24dp gives 48px and 16dp gives 32px,
                // truncated by the int cast.
                int marginTop = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 24, resources.getDisplayMetrics());
                int marginLeft = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());

                // The cast requires desc to sit directly inside a LinearLayout.
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) desc.getLayoutParams();
                layoutParams.setMargins(marginLeft, marginTop, 0, 0);
                desc.setLayoutParams(layoutParams);
                desc.setText("Chef " + buddyName + " is considered as an expert on the following topics on Chef Buddy.");
            }
        }
    }

    private void topicWiseExpertise() {
        Call<TopicWiseExpertiseResponse> topicWiseExpertiseResponseCall;
        if (buddyId != null) {
            topicWiseExpertiseResponseCall = NodeTSApiClient.getClient(this).create(TopicsTSService.class).topicWiseBuddyExpertise(preferences.getAccessToken(), buddyId);
        } else {
            topicWiseExpertiseResponseCall = NodeTSApiClient.getClient(this).create(TopicsTSService.class).topicWiseBuddyExpertise(preferences.getAccessToken(), new Preferences(TopicWiseUserExpertiseActivity.this).getUserID());
        }
        CustomLog.e("Chef Buddy", topicWiseExpertiseResponseCall.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        // The user can close the spinner; the request keeps running.
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Stored so onDestroy can cancel the request and close the spinner.
        expertiseDialog = progressDialog;
        expertiseCall = topicWiseExpertiseResponseCall;
        topicWiseExpertiseResponseCall.enqueue(new Callback<TopicWiseExpertiseResponse>() {
            @Override
            public void onResponse(Call<TopicWiseExpertiseResponse> call, Response<TopicWiseExpertiseResponse> response) {
                // The grid is bound only on success with non-null data; otherwise it keeps
                // whatever it showed before.
                if (response != null && response.body() != null && response.isSuccessful() && response
                        .body().getSuccess() && response.body().getData() != null) {
                    TopicWiseExpertiseBadgesAdapter adapter = new TopicWiseExpertiseBadgesAdapter(TopicWiseUserExpertiseActivity
                            .this, showShare);
                    adapter.addAll(response.body().getData());
                    expertTopics.setAdapter(adapter);
                }
                // Dismisses only while the activity is not finishing; during teardown onDestroy
                // closes the dialog.
                if (!isFinishing()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<TopicWiseExpertiseResponse> call, Throwable t) {
                // A call cancelled by onDestroy also reaches onFailure; the isCanceled check keeps
                // that from showing an error toast.
                if (!isFinishing() && !call.isCanceled()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        Toast.makeText(TopicWiseUserExpertiseActivity.this, "Error Loading Data : " + t.toString
                                (), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        // Cancels the pending request and closes its spinner before the base teardown runs.
        if (expertiseCall != null) {
            expertiseCall.cancel();
        }
        if (expertiseDialog != null && expertiseDialog.isShowing()) {
            expertiseDialog.dismiss();
        }
        super.onDestroy();
    }
    /*
    Event Listeners
     */

    private void onBrowseTopicsClicked(View view) {
        // navigator comes from the base activity.
        navigator.gotoTopicsMainActivity();
    }

    private void onBackClicked(View view) {
        finish();
    }

}
