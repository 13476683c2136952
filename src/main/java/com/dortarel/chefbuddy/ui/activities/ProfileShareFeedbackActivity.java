/*
 * Screen where a user writes feedback for a profile and hands out a limited budget of claps across
 * a grid of badges, then posts the feedback to the profile service. On creation it binds the
 * views, fills the badge grid and opens a non-cancelable login sheet whose two buttons hide or
 * show the rating area. The claps counters live on the activity and are exposed through public
 * getters and setters, which keep the on-screen numbers in step. Posting shows a progress dialog,
 * and a successful response opens a result sheet whose button closes the screen.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.FeedbackBadgeClapAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FeedbackSendData;
import com.dortarel.chefbuddy.retrofit.pojo.FeedbackWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.PostFeedbackResponse;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DummyBadgeData;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileShareFeedbackActivity extends BaseActivity {
    private CircleImageView chefAvatar;
    private TextView chefNameText;
    private EditText feedbackEditText;
    private TextView feedbackCharCount;
    private TextView rateTitleText;
    private TextView rateDescText;
    private TextView clapsGivenText;
    private TextView clapsLeftText;
    private RecyclerView recyclerView;
    private TextView shareText;

    private FeedbackBadgeClapAdapter adapter;
    private EditText nameEditText;
    private RelativeLayout rateLayout;

    /**
     * Reassigned on every showBottomSheet call, so the done and close handlers always act on the
     * most recently built result sheet.
     */
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetDialog loginBottomSheetDialog;

    private int clapsGivenCount = 0;
    private int totalClapsCount = 10;
    /**
     * Computed once when the instance is built, from the initial values: 10 - 0 = 10. Later
     * changes to either total or given do not update it by themselves.
     */
    private int clapsLeftCount = totalClapsCount - clapsGivenCount;
    private String profileId;
    private boolean isLoggedIn = false;

    /**
     * Dismisses the result sheet before finishing, so the dialog window is not left attached to an
     * activity that is going away.
     */
    private void onBottomSheetDoneClicked(View ignored){
        // Activity.isDestroyed only exists from API 17 (JELLY_BEAN_MR1), so older devices can
        // check only isFinishing. Touching a dialog of a dead activity can throw or leak its
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed())
                if (bottomSheetDialog.isShowing())
                    bottomSheetDialog.dismiss();
        } else {
            if (!isFinishing())
                if (bottomSheetDialog.isShowing())
                    bottomSheetDialog.dismiss();
        }

        finish();
    }

    /**
     * Same guarded dismiss as the done handler, but the activity stays open so the user can adjust
     * the claps.
     */
    private void onBottomSheetCloseClicked(View ignored){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed())
                if (bottomSheetDialog.isShowing())
                    bottomSheetDialog.dismiss();
        } else {
            if (!isFinishing())
                if (bottomSheetDialog.isShowing())
                    bottomSheetDialog.dismiss();
        }
    }

    /**
     * Skipping verification hides the whole rating area, leaving only the name and feedback
     * fields.
     */
    private void onSkipLoginClicked(View ignored){
        rateLayout.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed())
                if (loginBottomSheetDialog.isShowing())
                    loginBottomSheetDialog.dismiss();
        } else {
            if (!isFinishing())
                if (loginBottomSheetDialog.isShowing())
                    loginBottomSheetDialog.dismiss();
        }
    }

    /**
     * Verifying shows the rating area and only closes the sheet. Nothing here changes isLoggedIn.
     */
    private void onVerifyNumberClicked(View ignored){
        rateLayout.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed())
                if (loginBottomSheetDialog.isShowing())
                    loginBottomSheetDialog.dismiss();
        } else {
            if (!isFinishing())
                if (loginBottomSheetDialog.isShowing())
                    loginBottomSheetDialog.dismiss();
        }
    }

    private void onShareFeedbackClicked(View ignored){
        postFeedback();
    }

    /**
     * Must run after setContentView. Every later step reads these fields and would hit null
     * otherwise.
     */
    private void findViews(){
        chefAvatar = findViewById(R.id.chef_avatar);
        chefNameText = findViewById(R.id.chef_name_text);
        nameEditText = findViewById(R.id.name_edit_text);
        feedbackEditText = findViewById(R.id.feedback_edit_text);
        feedbackCharCount = findViewById(R.id.feedback_char_count);
        rateTitleText = findViewById(R.id.rate_title_text);
        rateDescText = findViewById(R.id.rate_desc_text);
        clapsGivenText = findViewById(R.id.claps_given_text);
        clapsLeftText = findViewById(R.id.claps_left_text);
        recyclerView = findViewById(R.id.recycler_view);
        shareText = findViewById(R.id.share_text);
        rateLayout = findViewById(R.id.rate_layout);
    }

    /**
     * Three columns with three badges gives a single row.
     */
    private void initRecyclerView(){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        PhotoItemOffsetDecoration itemOffsetDecoration = new PhotoItemOffsetDecoration(this, R.dimen.ef_spacing);
        recyclerView.addItemDecoration(itemOffsetDecoration);

        // The adapter receives this activity along with the list of badges.
        adapter = new FeedbackBadgeClapAdapter(populateDummyList(), this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds three badge entries, each starting at a count of 0.
     */
    private List<DummyBadgeData> populateDummyList(){
        List<DummyBadgeData> dummyBadgeDataList = new ArrayList<>();

        DummyBadgeData badge1 = new DummyBadgeData();
        badge1.setCount(0);
        dummyBadgeDataList.add(badge1);

        DummyBadgeData badge2 = new DummyBadgeData();
        badge2.setCount(0);
        dummyBadgeDataList.add(badge2);

        DummyBadgeData badge3 = new DummyBadgeData();
        badge3.setCount(0);
        dummyBadgeDataList.add(badge3);

        return dummyBadgeDataList;
    }

    /**
     * The request nests the content (and, when needed, the name) inside a wrapper object. It is
     * sent with the stored access token and the profile id from the launching intent.
     */
    private void postFeedback(){
        FeedbackSendData feedbackData = new FeedbackSendData();
        // Trimmed, so text made only of whitespace is sent as an empty string.
        feedbackData.setContent(feedbackEditText.getText().toString().trim());
        // The typed name is attached only while isLoggedIn is false. Otherwise the username stays
        // unset.
        if (!isLoggedIn) feedbackData.setUsername(nameEditText.getText().toString().trim());
        FeedbackWrapperData feedbackWrapperData = new FeedbackWrapperData();
        feedbackWrapperData.setFeedback(feedbackData);

        ProfileServices profileServices = ProfileApiClient.getClient(this).create(ProfileServices.class);

        Call<PostFeedbackResponse> postFeedbackResponseCall = profileServices.postFeedback(preferences.getAccessToken(),
                profileId, feedbackWrapperData);

        // Shown before enqueue. Each callback below hides it first, so it is cleared on success,
        // on an error status and on a network failure.
        FoodyBuddyApplication.showProgressDialog("Please wait...");

        postFeedbackResponseCall.enqueue(new Callback<PostFeedbackResponse>() {
            @Override
            public void onResponse(Call<PostFeedbackResponse> call, Response<PostFeedbackResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();

                // Success needs all three: a 2xx status, a parsed body and non-null feedback data
                // inside it. For example, a 200 whose body lacks the data still falls to the
                // toast.
                if (response.isSuccessful() && response.body() != null && response.body().getPostFeedbackData() != null){
                    showBottomSheet(true);
                } else {
                    Toast.makeText(ProfileShareFeedbackActivity.this, "Sorry, could not submit your feedback. Please try again.",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PostFeedbackResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();

                Toast.makeText(ProfileShareFeedbackActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                // Only the failure path is logged. Error statuses in onResponse are not.
                CustomLog.e("Error POST feedback: ", t.toString());
            }
        });
    }

    /**
     * Builds a fresh sheet from the shared bottom-sheet layout in single-button mode with the skip
     * link visible. It is made non-cancelable, so back presses and outside taps cannot close it.
     * The user has to pick skip or verify.
     */
    private void showLoginBottomSheet(){
        View loginBottomSheetView = LayoutInflater.from(this).inflate(R.layout.buyer_view_bottom_sheet_layout, null);
        TextView titleText = loginBottomSheetView.findViewById(R.id.title_text);
        TextView subTitleText = loginBottomSheetView.findViewById(R.id.sub_title_text);
        TextView ctaText = loginBottomSheetView.findViewById(R.id.cta_text);
        TextView skipLoginText = loginBottomSheetView.findViewById(R.id.skip_login_text);
        LinearLayout doubleCtaLayout = loginBottomSheetView.findViewById(R.id.double_cta_layout);

        doubleCtaLayout.setVisibility(View.GONE);
        skipLoginText.setVisibility(View.VISIBLE);

        titleText.setText("Verify Your Number");
        subTitleText.setText("This will allow you to grant badges for Chef Amara");

        ctaText.setText("VERIFY YOUR NUMBER");

        skipLoginText.setOnClickListener(this::onSkipLoginClicked);
        ctaText.setOnClickListener(this::onVerifyNumberClicked);

        loginBottomSheetDialog = new BottomSheetDialog(this);
        loginBottomSheetDialog.setContentView(loginBottomSheetView);
        loginBottomSheetDialog.setCancelable(false);
        loginBottomSheetDialog.setCanceledOnTouchOutside(false);

        // The show is guarded the same way as the dismiss handlers. Checking isShowing on a new
        // dialog keeps the same pattern as elsewhere.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed())
                if (!loginBottomSheetDialog.isShowing())
                    loginBottomSheetDialog.show();
        } else {
            if (!isFinishing())
                if (!loginBottomSheetDialog.isShowing())
                    loginBottomSheetDialog.show();
        }
    }

    /**
     * Public accessors for the claps counters, available to any code holding this activity, such
     * as the adapter it is passed to.
     */
    public int getClapsGivenCount() {
        return clapsGivenCount;
    }

    public int getClapsLeftCount() {
        return clapsLeftCount;
    }

    public int getTotalClapsCount() {
        return totalClapsCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout is set, the views are found, the grid is filled, and only then
        // does the login sheet open and the counters get their first text.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_share_feedback);

        // Stays null if the launching intent has no "profileId" extra, and is then passed to the
        // request as is.
        profileId = getIntent().getStringExtra("profileId");

        setUpToolBar();
        setToolBarTitle("Share Feedback");
        changeBackIcon(R.drawable.back_white);

        findViews();
        initRecyclerView();
        showLoginBottomSheet();

        // Writes the initial values, 0 given and 10 left, before any user action.
        clapsGivenText.setText(String.valueOf(clapsGivenCount));
        clapsLeftText.setText(String.valueOf(clapsLeftCount));

        shareText.setOnClickListener(this::onShareFeedbackClicked);
    }

    /**
     * Stores the value and updates its label at once. It must not be called before findViews has
     * run, because the label field would still be null.
     */
    public void setClapsGivenCount(int clapsGivenCount) {
        this.clapsGivenCount = clapsGivenCount;
        clapsGivenText.setText(String.valueOf(clapsGivenCount));
    }

    /**
     * Only changes the left counter. Keeping given plus left equal to the total is up to the
     * caller.
     */
    public void setClapsLeftCount(int clapsLeftCount) {
        this.clapsLeftCount = clapsLeftCount;
        clapsLeftText.setText(String.valueOf(clapsLeftCount));
    }

    /**
     * Only the stored total changes. clapsLeftCount and the labels keep their values, while the
     * next "too many points" sheet reads the new total.
     */
    public void setTotalClapsCount(int totalClapsCount) {
        this.totalClapsCount = totalClapsCount;
    }

    /**
     * true builds the success sheet, whose button closes the screen. false builds the over-limit
     * warning, whose button only closes the sheet.
     */
    public void showBottomSheet(boolean type){
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.buyer_view_bottom_sheet_layout, null);
        TextView titleText = bottomSheetView.findViewById(R.id.title_text);
        TextView subTitleText = bottomSheetView.findViewById(R.id.sub_title_text);
        TextView ctaText = bottomSheetView.findViewById(R.id.cta_text);
        TextView skipLoginText = bottomSheetView.findViewById(R.id.skip_login_text);
        LinearLayout doubleCtaLayout = bottomSheetView.findViewById(R.id.double_cta_layout);

        doubleCtaLayout.setVisibility(View.GONE);
        skipLoginText.setVisibility(View.GONE);

        if (type){
            titleText.setText("Your feedback has been shared.");
            subTitleText.setText("Chef Amara appreciates the feedback.");

            ctaText.setText("CHECK CHEF AMARA'S PROFILE");

            ctaText.setOnClickListener(this::onBottomSheetDoneClicked);
        } else {
            titleText.setText("Uh oh...Too many points!");
            // Uses the current total. With the default of 10 the text reads "You only have a total
            // of 10 points to give."
            subTitleText.setText("You only have a total of " + totalClapsCount + " " +
                    "points to give.");

            ctaText.setText("CLOSE");

            ctaText.setOnClickListener(this::onBottomSheetCloseClicked);
        }

        // A new dialog is made on each call and replaces the field, so an earlier sheet that is
        // still open is no longer reachable from the handlers.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(bottomSheetView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed())
                if (!bottomSheetDialog.isShowing())
                    bottomSheetDialog.show();
        } else {
            if (!isFinishing())
                if (!bottomSheetDialog.isShowing())
                    bottomSheetDialog.show();
        }
    }
}
