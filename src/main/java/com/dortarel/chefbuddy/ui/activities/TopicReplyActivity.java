/*
 * Lets the user write a reply to a post shown from the intent extras (author, time, text and
 * profile picture) and posts it to the topics service. postedId names the answer or comment being
 * replied to, and isReplyingToAnswer decides whether the reply is filed against an answer or a
 * comment. The request runs asynchronously behind a progress dialog that both callbacks hide. On
 * success the screen sets its result and closes; otherwise it shows a server error and keeps the
 * typed reply.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.PostCommentToAnswerRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.SuccessAndStatusCodeResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;

import de.hdodenhof.circleimageview.CircleImageView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Replies to an answer ("isReplyingToAnswer") or to a comment on an answer. The post being
 * answered is shown above the reply box; a posted reply returns RESULT_OK so the thread reloads.
 */
public class TopicReplyActivity extends BaseActivity {

    private EditText replyEditText;
    /**
     * Id of the post being replied to, sent with the new comment as the entity it belongs to.
     */
    private String postedId;
    private boolean isReplyingToAnswer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_reply);
        setUpToolBar();
        setToolBarTitle(getString(R.string.reply));
        displayBackIconOnToolBar();

        postedId = getIntent().getStringExtra("postedId");
        isReplyingToAnswer = getIntent().getBooleanExtra("isReplyingToAnswer", false);

        CircleImageView postedByImage = findViewById(R.id.posted_by_image);
        TextView postedByText = findViewById(R.id.posted_by_text);
        TextView postedAtText = findViewById(R.id.posted_at_text);
        TextView postedText = findViewById(R.id.posted_text);
        replyEditText = findViewById(R.id.reply_edit_text);
        TextView postReplyText = findViewById(R.id.post_reply_text);

        postedByText.setText(getIntent().getStringExtra("postedBy"));
        postedAtText.setText(getIntent().getStringExtra("postedAt"));
        postedText.setText(getIntent().getStringExtra("postedString"));
        FoodyBuddyApplication.getInstance().loadImage(postedByImage, getIntent().getStringExtra("postedByProfile"));
        postReplyText.setOnClickListener(v -> postReply());

        // When the caller asks for it, the reply box gets focus and the soft keyboard opens as the
        // screen appears.
        if (getIntent().getBooleanExtra("showKeyboard", false)) {
            replyEditText.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    private void postReply() {
        // A blank or whitespace-only reply is dropped without a message; a non-blank one is sent
        // untrimmed, keeping its original spacing.
        if (TextUtils.isEmpty(replyEditText.getText().toString().trim())) {
            return;
        }
        // The entity type follows isReplyingToAnswer: ANSWER when replying to an answer, COMMENT
        // when replying to a comment.
        PostCommentToAnswerRequestObject request = new PostCommentToAnswerRequestObject(replyEditText.getText().toString(), postedId,
                isReplyingToAnswer ? PostCommentToAnswerRequestObject.ENTITY_TYPE_ANSWER : PostCommentToAnswerRequestObject.ENTITY_TYPE_COMMENT);
        FoodyBuddyApplication.showProgressDialog(getString(R.string.please_wait_string));
        // The user's access token from preferences goes with the request.
        NodeTSApiClient.getClient(this).create(TopicsTSService.class).postComment(preferences.getAccessToken(), request)
                .enqueue(new Callback<SuccessAndStatusCodeResponse>() {
                    @Override
                    public void onResponse(Call<SuccessAndStatusCodeResponse> call, Response<SuccessAndStatusCodeResponse> response) {
                        FoodyBuddyApplication.hideProgressDialog();
                        // Success needs both a 2xx status and a parsed body; any other response,
                        // like a network failure, shows the server error toast and leaves the
                        // reply in the box.
                        if (response.isSuccessful() && response.body() != null) {
                            // The result is set before finish so the caller receives RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(mContext, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessAndStatusCodeResponse> call, Throwable t) {
                        FoodyBuddyApplication.hideProgressDialog();
                        Toast.makeText(mContext, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
