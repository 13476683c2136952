/*
 * Shows one recipe loaded from the server by id, builds its text and image sections, like counter
 * and comments into the layout, and sends recipe likes, comments and comment likes back. onCreate
 * sets the layout, binds views and click listeners in findViews, reads the recipe id and an
 * optional jump-to-comments flag from the launching intent, then calls getRecipeData. The loaded
 * RecipeDetailsData sits in one field that the like, share, profile and liked-users handlers read;
 * those handlers return early while it is still null. A recipe like updates the stored count,
 * icons and counters locally before its request is sent, while a posted comment triggers a full
 * reload. Like and share buttons and the count rows exist twice, one set in the page and one in a
 * floating footer that shows only while the in-page footer is off screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.RecipeCommentsAdapter;
import com.dortarel.chefbuddy.adapters.RecipeItemImageAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.GetRecipeRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.RecipeLikeCommentRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.RecipeLikeUnlikeRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.RecipePostCommentRequestObject;
import com.dortarel.chefbuddy.retrofit.responses.ArticlesData;
import com.dortarel.chefbuddy.retrofit.responses.GetRecipeResponse;
import com.dortarel.chefbuddy.retrofit.responses.RecipeDetailsData;
import com.dortarel.chefbuddy.retrofit.responses.SuccessAndMessageResponseOnly;
import com.dortarel.chefbuddy.retrofit.services.ArticleNodeJsService;
import com.dortarel.chefbuddy.ui.interfaces.LikeUnlikeListener;
import com.dortarel.chefbuddy.ui.views.RobotoBoldTextView;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.ui.views.RobotoRegularEditText;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.text.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements LikeUnlikeListener so the comments adapter, which receives this activity as its
 * listener, can report comment like toggles back through likeUnlikeComment.
 */
public class RecipeDetailsActivity extends BaseActivity implements LikeUnlikeListener {
    private RobotoMediumTextView toolbarTitle;
    /**
     * Default id used when the intent has no "recipeId" extra; it is sent unchanged in the recipe
     * request.
     */
    private String recipeId = "0";
    private Boolean isCollapsed = false;
    /**
     * Records whether the like counters are showing, so the comment-count logic can decide whether
     * the separator dots appear and whether the shared count row may be hidden.
     */
    private Boolean likesAreVisible = true;

    /**
     * Null until the first successful load and replaced on every reload; likeClicked edits its
     * like count and liked flag in place between loads.
     */
    private RecipeDetailsData recipeDetailsData;

    //Views
    private TextView shareFooter;
    private TextView shareBottom;
    private ImageView back;
    private ImageView chefImageXL;
    private ImageView recipeMainImg;
    private CircleImageView userImageView;
    private CircleImageView chefImg;
    private RobotoMediumTextView recipeName;
    private RobotoMediumTextView postComment;
    private RobotoMediumTextView viewChefProfile;
    private RobotoRegularTextView aboutTheChef;
    private RobotoRegularTextView chefHubXL;
    private RobotoRegularTextView chefHub;
    private RobotoRegularTextView recipePostedDate;
    private RobotoRegularTextView comments;
    private TextView commentsFooter;
    private RobotoRegularTextView chefName;
    private RobotoRegularTextView likes;
    private RobotoRegularTextView knowMoreChefProfile;
    private RobotoBoldTextView noOfComments;
    private RobotoBoldTextView chefNameXL;
    private RobotoRegularEditText postCommentEditText;
    private LinearLayout recipeLayout;
    private LinearLayout likesNCommentCountLayout;
    private LinearLayout postCommentLayout;
    private TextView likesFooter;
    private TextView zeroComments;
    private LinearLayout aboutChefLayout;
    private LinearLayout staticFooter;
    private LinearLayout dynamicFooter;
    private View dot;
    private View dotFooter;
    private View dividerFooter;
    private View divider;
    /**
     * Paired with likesNCommentCountLayout: every visibility change in this class is applied to
     * both.
     */
    private LinearLayout likesNCommentCountLayout1;


    private RecipeCommentsAdapter recipeCommentsAdapter;

    private RecyclerView commentsList;

    private NestedScrollView scrollView;


    /**
     * noOfLikes and noOfLikes1 always get the same text and visibility; tapping either opens the
     * liked-users list.
     */
    private TextView noOfLikes;
    private TextView noOfLikes1;

    /**
     * noOfCommentsSS and noOfCommentsSS1 move together; likeClicked reads the visibility of
     * noOfCommentsSS as the record of whether any comments are counted.
     */
    private TextView noOfCommentsSS;
    private TextView noOfCommentsSS1;

    /**
     * Set from the "GOTO_COMMENTS" extra and consumed after the first successful load, then reset
     * so later reloads, such as the one after posting a comment, do not scroll again.
     */
    private Boolean gotoComments = false;

    /**
     * Scrolls so the comment box is at the top; getTop is the offset of postCommentLayout inside
     * its parent and is used directly as the scroll target.
     */
    private void scrollToCommentsFromFooter(View view) {
        int y = postCommentLayout.getTop();
        scrollView.smoothScrollTo(0,y);
    }

    /**
     * Same scroll as the footer handler, attached to the in-page comment counter.
     */
    private void scrollToCommentsFromCommentCount(View view) {
        int y = postCommentLayout.getTop();
        scrollView.smoothScrollTo(0,y);
    }

    /**
     * Ignored until the recipe has loaded, because the chef's user id comes from the loaded data.
     */
    private void openChefProfile(View view) {
        if(recipeDetailsData == null){
            return;
        }
        new Navigator(RecipeDetailsActivity.this).goToChefProfileScreen(recipeDetailsData.getUser_id());
    }

    /**
     * Both share buttons delegate to shareClicked so the message is built in one place.
     */
    private void shareFromBottom(View view) {
        shareClicked();
    }

    private void shareFromFooter(View view) {
        shareClicked();
    }

    /**
     * Same scroll target as the other comment handlers, attached to the footer comment counter.
     */
    private void scrollToCommentsFromCommentCountSS(View view) {
        int y = postCommentLayout.getTop();
        scrollView.smoothScrollTo(0,y);
    }

    /**
     * Same scroll target, attached to the comments button.
     */
    private void scrollToComments(View view) {
        int y = postCommentLayout.getTop();
        scrollView.smoothScrollTo(0,y);
    }

    /**
     * Opens the liked-users list, passing the article id under the "recipeId" key that the list
     * screen is given.
     */
    private void showLikedUsersFromLikes(View view) {
        if(recipeDetailsData == null){
            return;
        }
        Intent showLikedUsers = new Intent(this, RecipeLikedUsersListActivity.class);
        showLikedUsers.putExtra("recipeId", recipeDetailsData.getArticle_id());
        this.startActivity(showLikedUsers);
    }

    /**
     * Footer copy of the liked-users action with the same extra.
     */
    private void showLikedUsersFromLikesFooter(View view) {
        if(recipeDetailsData == null){
            return;
        }
        Intent showLikedUsers = new Intent(this, RecipeLikedUsersListActivity.class);
        showLikedUsers.putExtra("recipeId", recipeDetailsData.getArticle_id());
        this.startActivity(showLikedUsers);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Both heart buttons route through likeClicked so counts and icons stay in step in both
     * places.
     */
    private void onLikesFooterClicked(View view) {
        likeClicked();
    }

    /**
     * Inflates one recipe section and appends it to recipeLayout; passing the parent with attach
     * set to false gives the child the parent's layout params, and the final addView does the
     * attaching.
     */
    private void addLayout(ArticlesData articlesData) {
        View child = LayoutInflater.from(RecipeDetailsActivity.this).inflate(R.layout.recipe_repeating_layout, recipeLayout, false);

        TextView recipeItemHeader = (TextView) child.findViewById(R.id.recipeItemHeader);
        TextView recipeItemText = (TextView) child.findViewById(R.id.recipeItemText);
        CardView recipeItemImgContainer = (CardView) child.findViewById(R.id.recipeItemImgContainer);
        ImageView recipeItemImg = (ImageView) child.findViewById(R.id.recipeItemImg);
        RecyclerView recipeItemImageList = (RecyclerView) child.findViewById(R.id.recipeItemImageList);


        if (articlesData != null) {
            // A null or empty header hides the header view instead of leaving a blank gap.
            if (articlesData.getHeader() != null && articlesData.getHeader().length() > 0) {
                recipeItemHeader.setVisibility(View.VISIBLE);
                recipeItemHeader.setText(articlesData.getHeader());
            } else {
                recipeItemHeader.setVisibility(View.GONE);
            }

            // The text is first Java-unescaped, so a stored backslash-n pair becomes a real line
            // break, then parsed as HTML; API 24 and later use the overload that takes a mode
            // flag, older versions use the single-argument form.
            if (articlesData.getArticle_text() != null && articlesData.getArticle_text().length() > 0) {
                recipeItemText.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    recipeItemText.setText(Html.fromHtml(StringEscapeUtils.unescapeJava(articlesData.getArticle_text()),Html.FROM_HTML_MODE_LEGACY));
                } else {
                    recipeItemText.setText(Html.fromHtml(StringEscapeUtils.unescapeJava(articlesData.getArticle_text())));
                }
            } else {
                recipeItemText.setVisibility(View.GONE);
            }

            // Exactly one non-null image goes into the single card; two or more go into a
            // horizontal list; null, empty, or a single null entry hides all image views. Example:
            // three URLs give the list with three items and the card hidden.
            if (articlesData.getImages() != null && articlesData.getImages().size() == 1 && articlesData.getImages().get(0) != null) {
                recipeItemImageList.setVisibility(View.GONE);
                recipeItemImg.setVisibility(View.VISIBLE);
                recipeItemImgContainer.setVisibility(View.VISIBLE);

                FoodyBuddyApplication.getInstance().loadImage(recipeItemImg, articlesData.getImages().get(0), R.drawable.full_screen_image_placeholder);
            } else if (articlesData.getImages() != null && articlesData.getImages().size() > 1) {
                recipeItemImageList.setVisibility(View.VISIBLE);
                recipeItemImg.setVisibility(View.GONE);
                recipeItemImgContainer.setVisibility(View.GONE);


                // Each section gets its own adapter and layout manager, so image lists of
                // different sections do not share state.
                RecyclerArrayAdapter<String, RecipeItemImageAdapter.ViewHolder> recipeItemImageAdapter = new RecipeItemImageAdapter(RecipeDetailsActivity.this);
                recipeItemImageList.setLayoutManager(new LinearLayoutManager(RecipeDetailsActivity.this, RecyclerView.HORIZONTAL, false));
                recipeItemImageAdapter.addAll(articlesData.getImages());
                recipeItemImageList.setAdapter(recipeItemImageAdapter);

            } else {
                recipeItemImageList.setVisibility(View.GONE);
                recipeItemImg.setVisibility(View.GONE);
                recipeItemImgContainer.setVisibility(View.GONE);
            }

        }


        // The child is appended even when articlesData is null, in that case with the layout's
        // default visibility for every part.
        recipeLayout.addView(child);
    }

    /**
     * In-page heart button; see likeClicked.
     */
    private void onLikesClicked(View view) {
        likeClicked();
    }

    private void onPostCommentClicked(View view) {
        // Any text of non-zero length counts, including spaces only; the button is tinted active
        // before sending.
        if(postCommentEditText != null && postCommentEditText.getText() != null && postCommentEditText.getText().length()>0){
            postComment.setTextColor(getResources().getColor(R.color.primary));
            // escapeJava turns special characters into escape sequences before sending, for
            // example a typed line break becomes a backslash followed by n.
            postComment(StringEscapeUtils.escapeJava(""+postCommentEditText.getText()));
        } else {
            if(postCommentEditText != null){
                // Clearing also drops any content the length check treated as empty.
                postCommentEditText.setText("");
            }
            // Empty input dims the button and shows a hint instead of sending anything.
            postComment.setTextColor(getResources().getColor(R.color.primary_light));
            Toast.makeText(RecipeDetailsActivity.this, "Please enter comment before posting", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout; listeners wired
     * here can fire before the recipe loads, which is why data-dependent handlers check for null.
     */
    private void findViews() {
        likesFooter = findViewById(R.id.likesFooter);
        back = findViewById(R.id.back);
        shareBottom = findViewById(R.id.shareBottom);
        shareFooter = findViewById(R.id.shareFooter);
        recipeMainImg = findViewById(R.id.recipeMainImg);
        recipePostedDate = findViewById(R.id.recipePostedDate);
        recipeName = findViewById(R.id.recipeName);
        chefImg = findViewById(R.id.chefImg);
        chefName = findViewById(R.id.chefName);
        chefHub = findViewById(R.id.chefHub);

        chefImageXL = findViewById(R.id.chefImageXL);
        chefNameXL = findViewById(R.id.chefNameXL);
        chefHubXL = findViewById(R.id.chefHubXL);
        viewChefProfile = findViewById(R.id.viewChefProfile);

        likes = findViewById(R.id.likes);
        noOfLikes = findViewById(R.id.noOfLikes);
        noOfLikes1 = findViewById(R.id.noOfLikes1);

        noOfCommentsSS = findViewById(R.id.noOfCommentsSS);
        noOfCommentsSS1 = findViewById(R.id.noOfCommentsSS1);

        zeroComments = findViewById(R.id.zeroComments);

        comments = findViewById(R.id.comments);
        // The cast targets the project's text view subclass while the field is typed as TextView.
        commentsFooter = (RobotoRegularTextView) findViewById(R.id.commentsFooter);
        postCommentLayout = findViewById(R.id.postCommentLayout);

        likesNCommentCountLayout = findViewById(R.id.likesNCommentCountLayout);
        likesNCommentCountLayout1 = findViewById(R.id.likesNCommentCountLayout1);

        recipeLayout = findViewById(R.id.recipeLayout);
        aboutChefLayout = findViewById(R.id.aboutChefLayout);

        noOfComments = (RobotoBoldTextView) findViewById(R.id.noOfComments);

        commentsList = findViewById(R.id.commentsList);


        userImageView = findViewById(R.id.userImageView);
        postCommentEditText = findViewById(R.id.postCommentEditText);
        postComment = findViewById(R.id.postComment);

        scrollView = findViewById(R.id.scrollView);
        // Needed for the smoothScrollTo calls used by the comment handlers and the post-load jump.
        scrollView.setSmoothScrollingEnabled(true);

        staticFooter = findViewById(R.id.staticFooter);
        dynamicFooter = findViewById(R.id.dynamicFooter);

        dotFooter = findViewById(R.id.dotFooter);
        dot = findViewById(R.id.dot);

        dividerFooter = findViewById(R.id.dividerFooter);
        divider = findViewById(R.id.divider);

        // Shows the current user's picture beside the comment box, taken from preferences, with a
        // placeholder while loading.
        Glide.with(this).load(preferences.getUserProfilePicUrl()).placeholder(R.drawable.buyer_profile_ph).into(userImageView);


        //actions

        commentsFooter.setOnClickListener(this::scrollToCommentsFromFooter);
        noOfCommentsSS.setOnClickListener(this::scrollToCommentsFromCommentCount);

        noOfCommentsSS1.setOnClickListener(this::scrollToCommentsFromCommentCountSS);
        comments.setOnClickListener(this::scrollToComments);

        noOfLikes.setOnClickListener(this::showLikedUsersFromLikes);
        noOfLikes1.setOnClickListener(this::showLikedUsersFromLikesFooter);

        back.setOnClickListener(this::onBackClicked);

        likesFooter.setOnClickListener(this::onLikesFooterClicked);

        likes.setOnClickListener(this::onLikesClicked);

        // Keeps the post button tinted active only while the field holds text; onTextChanged runs
        // on each edit, so deleting the last character dims it again.
        postCommentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(postCommentEditText != null && postCommentEditText.getText() != null && postCommentEditText.getText().length()>0){
                    postComment.setTextColor(getResources().getColor(R.color.primary));
                } else {
                    postComment.setTextColor(getResources().getColor(R.color.primary_light));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        postComment.setOnClickListener(this::onPostCommentClicked);

        viewChefProfile.setOnClickListener(this::openChefProfile);

        // Runs on each scroll step; the floating footer is hidden whenever any part of the in-page
        // footer is visible and shown otherwise, so only one set of footer controls is on screen.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Rect scrollBounds = new Rect();
                // getHitRect fills the rect with the scroll view's bounds; getLocalVisibleRect
                // then overwrites it with the footer's visible part and its boolean result alone
                // drives the choice.
                scrollView.getHitRect(scrollBounds);

                if (staticFooter.getLocalVisibleRect(scrollBounds)) {
                    // Some part of the static footer is within the visible window
                    dynamicFooter.setVisibility(View.GONE);
                } else {
                    // None of the static footer is within the visible window
                    dynamicFooter.setVisibility(View.VISIBLE);
                }
            }
        });

        shareBottom.setOnClickListener(this::shareFromBottom);
        shareFooter.setOnClickListener(this::shareFromFooter);

    }

    /**
     * Builds the request from the stored access token and recipeId, shows a spinner, and enqueues
     * the call asynchronously; Retrofit on Android delivers the callbacks on the main thread, so
     * the views are updated directly. Each call creates a new service from the client.
     */
    private void getRecipeData() {
        GetRecipeRequestObject getRecipeRequestObject = new GetRecipeRequestObject(preferences.getAccessToken(), recipeId);

        Call<GetRecipeResponse> getRecipeResponseCall = TrendingImageApiClient.getClient(this).create(ArticleNodeJsService.class).getRecipe(getRecipeRequestObject);
        // Logs the request URL for debugging.
        CustomLog.e("Chef Buddy", getRecipeResponseCall.request().url().toString());

        ProgressDialog pDialog = new ProgressDialog(RecipeDetailsActivity.this);
        pDialog.setMessage("Fetching data...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        pDialog.show();
        getRecipeResponseCall.enqueue(new Callback<GetRecipeResponse>() {
            @Override
            public void onFailure(Call<GetRecipeResponse> call, Throwable t) {
                // The dialog is closed in both callbacks so a failed request does not leave the
                // spinner up.
                pDialog.dismiss();
                CustomLog.e("Error Loading Recipe", t.toString());
                Toast.makeText(RecipeDetailsActivity.this, "Error Loading Recipe : "+t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<GetRecipeResponse> call, Response<GetRecipeResponse> response) {
                pDialog.dismiss();
                // All five checks must pass; otherwise the dialog closes and nothing on screen
                // changes, with no message shown.
                if(response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null){
                    recipeDetailsData = response.body().getData();

                    // The heart icon on both the in-page and footer buttons reflects whether the
                    // current user already liked the recipe; both API branches set the same
                    // drawables.
                    if(recipeDetailsData.getIs_liked()){
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            likes.setCompoundDrawablesWithIntrinsicBounds( R.drawable.heart_filled_33, 0, 0, 0);
                            likesFooter.setCompoundDrawablesWithIntrinsicBounds( R.drawable.heart_filled_33, 0, 0, 0);
                        } else {
                            likes.setCompoundDrawablesWithIntrinsicBounds( R.drawable.heart_filled_33, 0, 0, 0);
                            likesFooter.setCompoundDrawablesWithIntrinsicBounds( R.drawable.heart_filled_33, 0, 0, 0);
                        }
                    } else {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            likes.setCompoundDrawablesWithIntrinsicBounds( R.drawable.vote_heart, 0, 0, 0);
                            likesFooter.setCompoundDrawablesWithIntrinsicBounds( R.drawable.vote_heart, 0, 0, 0);
                        } else {
                            likes.setCompoundDrawablesWithIntrinsicBounds( R.drawable.vote_heart, 0, 0, 0);
                            likesFooter.setCompoundDrawablesWithIntrinsicBounds( R.drawable.vote_heart, 0, 0, 0);
                        }
                    }

                    // The like count arrives as a string; if parsing fails, likes_c stays 0 and
                    // the recipe is treated as having no likes.
                    int likes_c = 0;
                    try{
                        likes_c = Integer.parseInt(recipeDetailsData.getLikes_count());
                    } catch(Exception e){

                    }
                    // With no likes the counters, dots, count rows and dividers are hidden; the
                    // comment block below may show the rows again. Example: likes "0" and comments
                    // "3" hide the row here, then the comment branch re-shows it with no dot.
                    if(likes_c <= 0){
                        likesAreVisible = false;
                        noOfLikes.setVisibility(View.GONE);
                        noOfLikes1.setVisibility(View.GONE);
                        dot.setVisibility(View.GONE);
                        dotFooter.setVisibility(View.GONE);
                        likesNCommentCountLayout.setVisibility(View.GONE);
                        likesNCommentCountLayout1.setVisibility(View.GONE);
                        dividerFooter.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                    } else {
                        likesAreVisible = true;
                        dividerFooter.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                        likesNCommentCountLayout.setVisibility(View.VISIBLE);
                        likesNCommentCountLayout1.setVisibility(View.VISIBLE);
                        noOfLikes.setVisibility(View.VISIBLE);
                        noOfLikes1.setVisibility(View.VISIBLE);
                        // Singular only for exactly one: "1 Like" versus "5 Likes"; the text
                        // reuses the original string from the response.
                        if(likes_c == 1){
                            noOfLikes.setText(recipeDetailsData.getLikes_count()+" Like");
                            noOfLikes1.setText(recipeDetailsData.getLikes_count()+" Like");
                        } else {
                            noOfLikes.setText(recipeDetailsData.getLikes_count()+" Likes");
                            noOfLikes1.setText(recipeDetailsData.getLikes_count()+" Likes");
                        }
                    }


                    // The main image is requested only for a non-null URL, so the view keeps its
                    // layout default otherwise.
                    if(recipeDetailsData.getImage() != null){
                        Glide.with(RecipeDetailsActivity.this).load(recipeDetailsData.getImage()).placeholder(R.drawable.full_screen_image_placeholder).into(recipeMainImg);

                    }

                    recipeName.setText(recipeDetailsData.getTitle());

                    // The chef's picture fills both the small and large chef views, each with its
                    // own placeholder.
                    if(recipeDetailsData.getUser_profile() != null){
                        Glide.with(RecipeDetailsActivity.this).load(recipeDetailsData.getUser_profile()).placeholder(R.drawable.buddy_placeholder).into(chefImg);
                        Glide.with(RecipeDetailsActivity.this).load(recipeDetailsData.getUser_profile()).placeholder(R.drawable.default_seller_image).into(chefImageXL);

                    }

                    noOfComments.setVisibility(View.VISIBLE);
                    // Set to the plural form before parsing; only the count of exactly 1 replaces
                    // it below.
                    noOfComments.setText(recipeDetailsData.getTotal_comments()+" Comments");

                    try{
                            noOfCommentsSS.setVisibility(View.VISIBLE);
                        noOfCommentsSS1.setVisibility(View.VISIBLE);
                        // A count that fails to parse jumps to the catch block, which is handled
                        // like zero comments.
                        int cc = Integer.parseInt(recipeDetailsData.getTotal_comments());
                        if(cc > 0){
                            // The dot separates the like and comment counters, so it shows only
                            // when both are visible.
                            if(likesAreVisible){
                                dotFooter.setVisibility(View.VISIBLE);
                                dot.setVisibility(View.VISIBLE);
                            } else {
                                dotFooter.setVisibility(View.GONE);
                                dot.setVisibility(View.GONE);
                            }
                            dividerFooter.setVisibility(View.VISIBLE);
                            divider.setVisibility(View.VISIBLE);
                            likesNCommentCountLayout.setVisibility(View.VISIBLE);
                            likesNCommentCountLayout1.setVisibility(View.VISIBLE);
                            if(cc == 1){
                                noOfComments.setText(recipeDetailsData.getTotal_comments()+" Comment");
                                noOfCommentsSS.setText(recipeDetailsData.getTotal_comments()+" Comment");
                                noOfCommentsSS1.setText(recipeDetailsData.getTotal_comments()+" Comment");

                            } else {
                                noOfCommentsSS.setText(recipeDetailsData.getTotal_comments()+" Comments");
                                noOfCommentsSS1.setText(recipeDetailsData.getTotal_comments()+" Comments");
                            }
                        } else {

                            // With zero comments the shared row and dividers are hidden only if
                            // likes are also hidden; the comment counters and dots go either way.
                            if(!likesAreVisible){
                                dividerFooter.setVisibility(View.GONE);
                                divider.setVisibility(View.GONE);
                                likesNCommentCountLayout.setVisibility(View.GONE);
                                likesNCommentCountLayout1.setVisibility(View.GONE);
                            }
                            noOfCommentsSS.setVisibility(View.GONE);
                            noOfCommentsSS1.setVisibility(View.GONE);
                            dotFooter.setVisibility(View.GONE);
                            dot.setVisibility(View.GONE);
                        }
                    } catch(Exception e){
                        // Same outcome as the zero-comment branch above, for a count that is not a
                        // number.
                        if(!likesAreVisible){
                            dividerFooter.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                            likesNCommentCountLayout.setVisibility(View.GONE);
                            likesNCommentCountLayout1.setVisibility(View.GONE);
                        }
                        noOfCommentsSS.setVisibility(View.GONE);
                        noOfCommentsSS1.setVisibility(View.GONE);
                        dotFooter.setVisibility(View.GONE);
                        dot.setVisibility(View.GONE);

                    }

                    // Location and chef name go into both chef cards; only the small card prefixes
                    // the name.
                    chefHub.setText(recipeDetailsData.getLocation());
                    chefHubXL.setText(recipeDetailsData.getLocation());
                    chefName.setText("By Chef "+recipeDetailsData.getUser_name());
                    chefNameXL.setText(recipeDetailsData.getUser_name());

                    // Sections are rebuilt only when the new list is non-empty; removeAllViews
                    // first keeps a reload after posting a comment from duplicating sections. An
                    // empty list leaves any earlier sections in place.
                    if(recipeDetailsData.getArticles() != null && recipeDetailsData.getArticles().size() > 0){
                        recipeLayout.removeAllViews();
                        for(ArticlesData articlesData : recipeDetailsData.getArticles()){
                            addLayout(articlesData);
                        }
                    }


                    // Visibility from the total count is set first and then overridden by the
                    // actual comment list below, so the list contents decide. Example: total "2"
                    // with an empty list ends with zeroComments shown.
                    try{
                        int commentCount = Integer.parseInt(recipeDetailsData.getTotal_comments());
                        if(commentCount > 0){
                            commentsList.setVisibility(View.VISIBLE);
                            zeroComments.setVisibility(View.GONE);
                        } else {
                            commentsList.setVisibility(View.GONE);
                            zeroComments.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e){

                    }

                    // A fresh adapter is built on every load, with this activity passed as the
                    // like listener so comment likes reach likeUnlikeComment.
                    if(recipeDetailsData.getComments() != null && recipeDetailsData.getComments().size() > 0){

                        commentsList.setVisibility(View.VISIBLE);
                        zeroComments.setVisibility(View.GONE);
                        commentsList.setLayoutManager(new LinearLayoutManager(RecipeDetailsActivity.this));
                        recipeCommentsAdapter = new RecipeCommentsAdapter(RecipeDetailsActivity.this, RecipeDetailsActivity.this);
                        recipeCommentsAdapter.addAll(recipeDetailsData.getComments());
                        commentsList.setAdapter(recipeCommentsAdapter);
                    } else {
                        commentsList.setVisibility(View.GONE);
                        zeroComments.setVisibility(View.VISIBLE);

                    }

                    // post defers the scroll until after the pending layout pass, so getTop
                    // already includes the newly added sections and comments.
                    if(gotoComments){
                        gotoComments = false;
                        scrollView.post(() -> scrollView.smoothScrollTo(0, postCommentLayout.getTop()));
                    }


                }
            }
        });

    }

    /**
     * Order matters: layout, toolbar, view binding, intent extras, then the load that needs
     * recipeId and the bound views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_details_activity);

        setUpToolBar();

        findViews();

        // Without the extra the default id "0" is kept.
        if(getIntent() != null) {
            if(getIntent().hasExtra("recipeId")){
                recipeId = getIntent().getStringExtra("recipeId");
            }
        }

        if(getIntent() != null) {
            // A missing extra leaves gotoComments false, so the page opens at the top.
            if(getIntent().hasExtra("GOTO_COMMENTS")){
                gotoComments = getIntent().getBooleanExtra("GOTO_COMMENTS", false);
            }
        }

        // Runs on every creation, including recreation, so the recipe is fetched again each time.
        getRecipeData();

    }

    @Override
    public void onResume() {

        super.onResume();

    }

    /**
     * Updates the screen before the server confirms. An unliked recipe gains one; a liked one
     * loses one only if the count is at least 1. Example: liked with "4" becomes "3" and the icons
     * switch to the outline heart; unliked with "0" becomes "1". If parsing fails, the stored
     * string is left unchanged and likes_c stays 0, so the counters hide.
     */
    private void likeClicked() {
        if(recipeDetailsData == null){
            return;
        }
        int likes_c = 0;
        try {
            likes_c  = Integer.parseInt(recipeDetailsData.getLikes_count());
            if (likes_c >= 0 && !recipeDetailsData.getIs_liked()){
                likes_c += 1;
            } else if (likes_c >= 1 && recipeDetailsData.getIs_liked()){
                likes_c -= 1;
            }
            recipeDetailsData.setLikes_count(""+likes_c);
        } catch (Exception e){}

        // The shared row and dividers are hidden only when the comment counter is also hidden,
        // using its visibility as the current comment state.
        if(likes_c <= 0){
            likesAreVisible = false;
            noOfLikes.setVisibility(View.GONE);
            noOfLikes1.setVisibility(View.GONE);
            dot.setVisibility(View.GONE);
            dotFooter.setVisibility(View.GONE);
            if(noOfCommentsSS.getVisibility() != View.VISIBLE){
                likesNCommentCountLayout.setVisibility(View.GONE);
                likesNCommentCountLayout1.setVisibility(View.GONE);
                dividerFooter.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        } else {
            likesAreVisible = true;
            dividerFooter.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            likesNCommentCountLayout.setVisibility(View.VISIBLE);
            likesNCommentCountLayout1.setVisibility(View.VISIBLE);
            noOfLikes.setVisibility(View.VISIBLE);
            noOfLikes1.setVisibility(View.VISIBLE);
            // Same singular and plural rule as on load, using the updated count string.
            if(likes_c == 1){
                noOfLikes.setText(recipeDetailsData.getLikes_count()+" Like");
                noOfLikes1.setText(recipeDetailsData.getLikes_count()+" Like");
            } else {
                noOfLikes.setText(recipeDetailsData.getLikes_count()+" Likes");
                noOfLikes1.setText(recipeDetailsData.getLikes_count()+" Likes");
            }
        }


        // Flipped only after the count change, because that change branches on the previous liked
        // state.
        recipeDetailsData.setIs_liked(!recipeDetailsData.getIs_liked());

        // The request carries the new state, sent as 1 for liked and 0 for unliked.
        postLikeUnlikeForRecipe(recipeDetailsData.getIs_liked(), recipeDetailsData.getArticle_id());

        // Icons follow the flipped flag, filled for liked and outline otherwise, on both buttons.
        if(recipeDetailsData.getIs_liked()){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                likes.setCompoundDrawablesWithIntrinsicBounds( R.drawable.heart_filled_33, 0, 0, 0);
                likesFooter.setCompoundDrawablesWithIntrinsicBounds( R.drawable.heart_filled_33, 0, 0, 0);
            } else {
                likes.setCompoundDrawablesWithIntrinsicBounds( R.drawable.heart_filled_33, 0, 0, 0);
                likesFooter.setCompoundDrawablesWithIntrinsicBounds( R.drawable.heart_filled_33, 0, 0, 0);
            }
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                likes.setCompoundDrawablesWithIntrinsicBounds( R.drawable.vote_heart, 0, 0, 0);
                likesFooter.setCompoundDrawablesWithIntrinsicBounds( R.drawable.vote_heart, 0, 0, 0);
            } else {
                likes.setCompoundDrawablesWithIntrinsicBounds( R.drawable.vote_heart, 0, 0, 0);
                likesFooter.setCompoundDrawablesWithIntrinsicBounds( R.drawable.vote_heart, 0, 0, 0);
            }
        }


    }


    /**
     * Sends the access token, article id, the recipe owner's user id, the escaped comment and the
     * current user's name. On success the field is cleared and the whole recipe reloaded, so the
     * new comment and counts come from the server; any failure shows a toast.
     */
    private void postComment(String comment) {
        if(recipeDetailsData == null){
            return;
        }
        RecipePostCommentRequestObject recipePostCommentRequestObject = new RecipePostCommentRequestObject(preferences.getAccessToken(), recipeDetailsData.getArticle_id(), recipeDetailsData.getUser_id(), comment, preferences.getUserName());
        Call<SuccessAndMessageResponseOnly> call = TrendingImageApiClient.getClient(this).create(ArticleNodeJsService.class).postCommentForRecipe(recipePostCommentRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog pDialog = new ProgressDialog(RecipeDetailsActivity.this);
        pDialog.setMessage("Fetching data...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        pDialog.show();

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                pDialog.dismiss();
                CustomLog.e("Error posting comment : ", t.toString());
                Toast.makeText(RecipeDetailsActivity.this, "Error posting Comment : "+t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                pDialog.dismiss();
                if(response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess() ){

                    postCommentEditText.setText("");
                    // getRecipeData shows its own dialog, so this one is dismissed first.
                    getRecipeData();
                } else {
                    Toast.makeText(RecipeDetailsActivity.this, "Error Posting comment", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Maps the Boolean to 1 or 0 for the request; the response only closes the dialog, and nothing
     * in this activity changes comment views when it arrives.
     */
    private void postLikeUnlikeForComment(Boolean isLiked, String commentId) {
        int like = 0;
        if(isLiked){
            like = 1;
        }
        RecipeLikeCommentRequestObject recipeLikeCommentRequestObject = new RecipeLikeCommentRequestObject(preferences.getAccessToken(), commentId, like);

        Call<SuccessAndMessageResponseOnly> call = TrendingImageApiClient.getClient(this).create(ArticleNodeJsService.class).likeUnlikeRecipeComment(recipeLikeCommentRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog pDialog = new ProgressDialog(RecipeDetailsActivity.this);
        pDialog.setMessage("Fetching data...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        pDialog.show();

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                pDialog.dismiss();
                CustomLog.e("Error Loading Recipe", t.toString());
                Toast.makeText(RecipeDetailsActivity.this, "Error Loading Recipe : "+t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                pDialog.dismiss();

            }
        });

    }

    /**
     * Same pattern for the recipe itself; likeClicked has already updated the screen, so a
     * successful response only closes the dialog.
     */
    private void postLikeUnlikeForRecipe(Boolean isLiked, String articleId) {
        int like = 0;
        if(isLiked){
            like = 1;
        }
        RecipeLikeUnlikeRequestObject recipeLikeUnlikeRequestObject = new RecipeLikeUnlikeRequestObject(preferences.getAccessToken(), articleId, like);

        Call<SuccessAndMessageResponseOnly> call = TrendingImageApiClient.getClient(this).create(ArticleNodeJsService.class).likeUnlikeRecipe(recipeLikeUnlikeRequestObject);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        ProgressDialog pDialog = new ProgressDialog(RecipeDetailsActivity.this);
        pDialog.setMessage("Fetching data...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        pDialog.show();

        call.enqueue(new Callback<SuccessAndMessageResponseOnly>() {
            @Override
            public void onFailure(Call<SuccessAndMessageResponseOnly> call, Throwable t) {
                pDialog.dismiss();
                CustomLog.e("Error Loading Recipe", t.toString());
                Toast.makeText(RecipeDetailsActivity.this, "Error Loading Recipe : "+t.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<SuccessAndMessageResponseOnly> call, Response<SuccessAndMessageResponseOnly> response) {
                pDialog.dismiss();

            }
        });

    }

    /**
     * Builds a plain-text message from the recipe title, chef name and a web address carrying the
     * article id; the chooser lets the user pick the receiving app each time.
     */
    private void shareClicked() {
        if(recipeDetailsData == null){
            return;
        }
        String URL = "https://www.samplekitchen.example/dish-recipes?article_id="+recipeDetailsData.getArticle_id();
        String msg = "Checkout this featured recipe on " + recipeDetailsData.getTitle() + " by Chef " + recipeDetailsData.getUser_name() + " only on SampleKitchen! "+URL;
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }


    /**
     * Entry point for the comments adapter; forwards the toggle straight to the comment like
     * request.
     */
    @Override
    public void likeUnlikeComment(Boolean isLiked, String commentId) {
        postLikeUnlikeForComment(isLiked,commentId);
    }
}
