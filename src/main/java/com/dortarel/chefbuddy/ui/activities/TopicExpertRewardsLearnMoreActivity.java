/*
 * Shows an explanatory page about topic expert rewards: header texts, draw descriptions, a
 * disclaimer and a list of FAQs, all filled from one server request. onCreate binds the views and
 * the done and back handlers, both of which just go back. It then calls topicWiseExpertise, which
 * fetches the content with the stored access token behind a cancelable spinner. A successful
 * response puts the FAQ list into a new TopicRewardsFAQAdapter and spreads the discussion entries
 * over the text views by their position.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.TopicRewardsFAQAdapter;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.responses.FbDiscussionsMetadata;
import com.dortarel.chefbuddy.retrofit.responses.TopicExpertRewardsResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicExpertRewardsLearnMoreActivity extends BaseActivity {


    private Toolbar foodyBuddyToolbar;
    private ImageView back;
    /**
     * done is cast to RobotoMediumTextView at lookup but held as a plain TextView, since only its
     * click listener is used.
     */
    private TextView toolbarTitle,done;
    private RobotoBoldTextView header;
    private RobotoMediumTextView expertDrawHeader,curiousDrawHeader;
    private RobotoRegularTextView headerDesc,expertDrawDesc,curiousDrawDesc,disclaimer;
    private RecyclerView faqs;
    private TopicRewardsFAQAdapter topicRewardsFAQAdapter;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_expert_rewards_learn_more_activity);
        findViews();
        topicWiseExpertise();
    }

    private void onDoneClicked(View view) {
        onBackPressed();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }


    private void findViews() {
        foodyBuddyToolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        back =  findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        header =  findViewById(R.id.header);
        headerDesc =  findViewById(R.id.headerDesc);
        expertDrawHeader =  findViewById(R.id.expertDrawHeader);
        expertDrawDesc =  findViewById(R.id.expertDrawDesc);
        curiousDrawHeader =  findViewById(R.id.curiousDrawHeader);
        curiousDrawDesc =  findViewById(R.id.curiousDrawDesc);
        disclaimer =  findViewById(R.id.disclaimer);
        faqs =  findViewById(R.id.faqs);
        done =  (RobotoMediumTextView) findViewById(R.id.done);

        // The layout manager is set before any adapter exists, so the list can lay out its rows as
        // soon as the response attaches one.
        faqs.setLayoutManager(new LinearLayoutManager(this));

        done.setOnClickListener(view -> onDoneClicked(view));
        back.setOnClickListener(view -> onBackClicked(view));
    }

    private void topicWiseExpertise() {
        Call<TopicExpertRewardsResponse> call = NodeTSApiClient.getClient(this).create(TopicsTSService.class).topicRewardFAQ(preferences.getAccessToken());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching data...");
        // A cancelable dialog can be closed by the user with the back key. The request itself is
        // not cancelled, and its callback still runs.
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<TopicExpertRewardsResponse>() {
            @Override
            public void onFailure(Call<TopicExpertRewardsResponse> call, Throwable t) {
                // On failure, both the dismissal and the error toast happen only while the
                // activity is not finishing.
                if (!isFinishing())
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        Toast.makeText(TopicExpertRewardsLearnMoreActivity.this, "Error Loading Data : " + t.toString(), Toast.LENGTH_SHORT).show();

                    }
            }

            @Override
            public void onResponse(Call<TopicExpertRewardsResponse> call, Response<TopicExpertRewardsResponse> response) {

                if (response != null && response.body() != null) {
                    // Content is bound only when the HTTP status is successful, the body's success
                    // flag is true and the data is present. Other responses leave the layout's
                    // default texts and an empty list.
                    if (response.isSuccessful() && response.body().getSuccess() && response.body().getData() != null) {
                        if (response.body().getData().getFrequentlyAskedQuestions() != null) {
                            // A fresh adapter is built for each response, filled, and only then
                            // attached to the list.
                            topicRewardsFAQAdapter = new TopicRewardsFAQAdapter(TopicExpertRewardsLearnMoreActivity.this);
                            topicRewardsFAQAdapter.addAll(response.body().getData().getFrequentlyAskedQuestions());
                            faqs.setAdapter(topicRewardsFAQAdapter);

                        }

                        if( response.body().getData().getFbDiscussion()!=null && response.body().getData().getFbDiscussion().size()>0){
                            for(int i=0;i< response.body().getData().getFbDiscussion().size();i++){
                                // The assignment throws ClassCastException if an element is not an
                                // FbDiscussionsMetadata.
                                FbDiscussionsMetadata metadata=response.body().getData().getFbDiscussion().get(i);
                                // Position decides the target: entry 0 fills the main header,
                                // entry 1 the expert draw and entry 2 the curious draw. Every
                                // later entry writes only its text into disclaimer, and the
                                // headers of those entries are not shown. With five entries,
                                // indexes 3 and 4 both write the disclaimer, so the text of entry
                                // 4 is what remains.
                                switch (i){
                                    case 0:
                                        header.setText(metadata.getHeader());
                                        headerDesc.setText(metadata.getText());
                                        break;
                                    case 1:
                                        expertDrawHeader.setText(metadata.getHeader());
                                        expertDrawDesc.setText(metadata.getText());
                                        break;
                                    case 2:
                                        curiousDrawHeader.setText(metadata.getHeader());
                                        curiousDrawDesc.setText(metadata.getText());
                                        break;
                                    default:
                                        disclaimer.setText(metadata.getText());
                                        break;
                                }
                            }



                        }


                    }
                }
                // Unlike the failure path, the spinner is closed only after binding, so it stays
                // visible while the views are being filled.
                if (!isFinishing())
                    if (progressDialog != null)
                        progressDialog.dismiss();


            }
        });
    }
}
