/*
 * Shows the comments on one trending dish photo and lets the signed-in user post a new one.
 * onCreate binds the views and loads the user's avatar and the photo named by the "photo_id" and
 * "image" intent extras, then prepares the recycler view and fetches the comments. The fetched
 * list is kept in commentList, which the post flow, the scroll listener and every exit path read.
 * Leaving through the close icon, the toolbar home button or back returns RESULT_OK with the list
 * size as "commentCount", or 0 if no list was ever set. The post button is enabled only while the
 * comment field holds text.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.TrendingDishCommentAdapter;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.CommentDatum;
import com.dortarel.chefbuddy.retrofit.pojo.TrendingDishCommentData;
import com.dortarel.chefbuddy.retrofit.responses.TrendingDishAddCommentResponse;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingDishCommentsActivity extends BaseActivity {

    private Toolbar toolbar;
    private FrameLayout imageFrameLayout;
    private ImageView imageBg, closeIcon;
    private View toolbarShadow;
    private RecyclerView commentRecyclerView;
    private NestedScrollView nestedScrollView;
    private EditText commentText;
    private TextView post, commentCountText;
    /**
     * Taken from the "photo_id" extra, defaulting to 0 when absent, and sent with both the fetch
     * and the post request.
     */
    private int photo_id;
    private String image;
    /**
     * Stays null until a fetch succeeds or a post succeeds, which is why both exit paths report 0
     * instead of reading its size.
     */
    private List<CommentDatum> commentList;
    private CircleImageView userAvatar;
    /**
     * Null until some list is shown; postComment checks this before adding a comment.
     */
    private TrendingDishCommentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comments_layout);

        toolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        toolbarShadow = findViewById(R.id.toolbar_shadow);
        imageFrameLayout = (FrameLayout) findViewById(R.id.dish_image_layout);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        commentText = (EditText) findViewById(R.id.comment_edit_text);
        post = (TextView) findViewById(R.id.post_comment_text);
        commentCountText = (TextView) findViewById(R.id.comment_count_text);
        userAvatar = (CircleImageView) findViewById(R.id.self_avatar);
        imageBg = (ImageView) findViewById(R.id.image_bg);
        closeIcon = (ImageView) findViewById(R.id.close_icon);

        // The avatar beside the comment box comes from the stored profile picture URL, with the
        // default contact icon as placeholder.
        Glide.with(this)
                .load(preferences.getUserProfilePicUrl())
                .dontAnimate()
                .placeholder(R.drawable.private_kitchen_default_contact_icon)
                .into(userAvatar);

        setUpToolBar();
        changeBackIcon(R.drawable.close_icon);

        photo_id = getIntent().getIntExtra("photo_id", 0);
        image = getIntent().getStringExtra("image");

        Glide.with(this)
                .load(image)
                .placeholder(R.drawable.full_screen_image_placeholder)
                .centerCrop()
                .into(imageBg);

        // Builds the same result intent as onBackPressed, so closing and going back report the
        // count the same way.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("commentCount", commentList != null ? commentList.size() : 0);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // The recycler view is looked up and given its layout manager here, before the fetch whose
        // callback attaches an adapter to it.
        initRecyclerView();
        getAllComments();
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Any non-empty text enables posting, even a single space. A fresh click listener
                // is attached on every edit; it reads the live Editable at click time, so it posts
                // whatever the field holds when tapped.
                if (s.toString().length() > 0) {
                    post.setTextColor(getResources().getColor(R.color.private_kitchen_tutorial_choose_plan_text_color));
                    post.setClickable(true);
                    post.setEnabled(true);
                    post.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            postComment(s.toString());
                        }
                    });
                } else {
                    // On empty text the button is greyed and disabled; the last listener stays
                    // attached, but a disabled view does not take clicks.
                    post.setTextColor(getResources().getColor(R.color.post_pink));
                    post.setEnabled(false);
                    post.setClickable(false);
                }
            }
        });
    }

    private void getAllComments() {
        TrendingImageService allComments = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);
        Call<TrendingDishCommentData> call = allComments.getAllComments(preferences.getAccessToken(), photo_id);
        // Logs the full request URL, including the photo id, under the app tag.
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The spinner stays up until the request answers; both callbacks dismiss it first.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<TrendingDishCommentData>() {
            @Override
            public void onResponse(Call<TrendingDishCommentData> call, Response<TrendingDishCommentData> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    // A list is shown only when the success flag is true and at least one comment
                    // came back; for example, 3 items gives "3 Comments". A success flag of false
                    // or an empty list shows an empty adapter and "0 Comments". A non-2xx response
                    // changes nothing, so commentList stays null.
                    if (response.body().getSuccess() && response.body().getCommentData() != null && response.body().getCommentData().size() > 0) {
                        commentList = response.body().getCommentData();
                        commentCountText.setText(String.valueOf(commentList.size()) + " Comments");

                        adapter = new TrendingDishCommentAdapter(commentList, TrendingDishCommentsActivity.this);
                        commentRecyclerView.setAdapter(adapter);

                        // Installed only when comments exist. Once the page is scrolled down at
                        // all, the toolbar and its shadow appear with the count as title and the
                        // header image is hidden. Returning to scrollY 0 reverses this.
                        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                            @Override
                            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                if (scrollY > 0 || scrollY > oldScrollY) {
                                    toolbar.setVisibility(View.VISIBLE);
                                    toolbarShadow.setVisibility(View.VISIBLE);
                                    setToolBarTitle(String.valueOf(commentList.size()) + " Comments");
                                    imageFrameLayout.setVisibility(View.INVISIBLE);
                                } else {
                                    toolbar.setVisibility(View.INVISIBLE);
                                    toolbarShadow.setVisibility(View.INVISIBLE);
                                    setToolBarTitle("");
                                    imageFrameLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        commentCountText.setText("0" + " Comments");
                        commentList = new ArrayList<>();
                        adapter = new TrendingDishCommentAdapter(commentList, TrendingDishCommentsActivity.this);
                        commentRecyclerView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<TrendingDishCommentData> call, Throwable t) {
                progressDialog.dismiss();
                // On a network failure the error is only logged: no adapter is set and commentList
                // stays null.
                Log.e("Error fetching comments", t.toString());
            }
        });
    }

    private void initRecyclerView() {
        commentRecyclerView = (RecyclerView) findViewById(R.id.comment_recycler_view);
        commentRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        commentRecyclerView.setLayoutManager(layoutManager);
        // Turning off the recycler's own nested scrolling lets the enclosing NestedScrollView
        // scroll the whole page, so the scroll listener sees those movements.
        commentRecyclerView.setNestedScrollingEnabled(false);
    }

    private void postComment(final String comment) {
        TrendingImageService postComment = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);
        // Sends the access token, the photo id and the raw comment text, with no trimming.
        Call<TrendingDishAddCommentResponse> call = postComment.postComment(preferences.getAccessToken(), photo_id, comment);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        call.enqueue(new Callback<TrendingDishAddCommentResponse>() {
            @Override
            public void onResponse(Call<TrendingDishAddCommentResponse> call, Response<TrendingDishAddCommentResponse> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    if (response.body().getSuccess()) {
                        // The local timestamp is formatted in UTC as year-month-day T
                        // hour:minute:second.millis followed by a literal Z.
                        TimeZone timeZone = TimeZone.getTimeZone("UTC");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        sdf.setTimeZone(timeZone);

                        // The adapter is normally created in getAllComments after a successful
                        // response; if the comments never loaded, an empty one is created here.
                        if (adapter == null) {
                            commentList = new ArrayList<>();
                            adapter = new TrendingDishCommentAdapter(commentList, TrendingDishCommentsActivity.this);
                            commentRecyclerView.setAdapter(adapter);
                        }
                        // The new comment is added locally with the stored user name, avatar URL
                        // and timestamp; the list is not fetched again.
                        adapter.addComment(comment, preferences.getUserName(), preferences.getUserProfilePicUrl(), sdf.format(Calendar.getInstance().getTime()));
                        // Scrolling back to the top makes the scroll listener, if installed, hide
                        // the toolbar and show the header image again.
                        nestedScrollView.smoothScrollTo(0, 0);
                        // The count is read from commentList after the add, using the list the
                        // adapter was built with.
                        commentCountText.setText(String.valueOf(commentList.size()) + " Comments");
                        // Clearing the field fires afterTextChanged with empty text, which
                        // disables the post button again.
                        commentText.setText("");
                        commentText.clearFocus();
                        // Hides the soft keyboard tied to the comment field's window.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(commentText.getWindowToken(), 0);
                        Toast.makeText(TrendingDishCommentsActivity.this, "Comment added successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TrendingDishCommentsActivity.this, "Unable to add comment", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx response and a success flag of false show the same toast.
                    Toast.makeText(TrendingDishCommentsActivity.this, "Unable to add comment", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TrendingDishAddCommentResponse> call, Throwable t) {
                progressDialog.dismiss();
                // On a network failure the typed text is left in place, so the user can tap post
                // again.
                Log.e("Error posting comment", t.toString());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button routes through onBackPressed, so it returns the same
            // result as the close icon.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super; it sets the result and finishes the activity itself.
        Intent intent = new Intent();
        intent.putExtra("commentCount", commentList != null ? commentList.size() : 0);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
