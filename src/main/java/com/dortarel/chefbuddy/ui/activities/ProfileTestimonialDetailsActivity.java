/*
 * Shows one testimonial's author, date and quoted text with "feature on website" and "share"
 * actions, placed inline or in a bottom bar depending on whether the text overflows the scroll
 * view. The feature action fetches the user's own profile and opens the feature screen unless five
 * or more featured feedbacks already exist. The share action opens the share preview when the
 * passed FeaturedFeedback has a theme, and otherwise the feature screen with a true flag. A change
 * flag from the edit screen is held and handed back to the caller when this screen closes.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FeaturedFeedback;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileTestimonialData;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.utils.Constants;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileTestimonialDetailsActivity extends BaseActivity {

    private ScrollView scrollView;
    private LinearLayout contentLayout, longContentCtaLayout;
    private TextView buyerNameText, dateText, contentText, shortContentFeatureText, shortContentShareText, longContentFeatureText, longContentShareText;
    private ProfileTestimonialData testimonialData;
    private FeaturedFeedback feedback;
    /**
     * Changed only by onActivityResult and returned to the caller in onBackPressed.
     */
    private boolean isDataChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_testimonial_details);

        // Either extra may be missing; a null testimonialData leaves the texts empty but the
        // buttons are still wired.
        testimonialData = (ProfileTestimonialData) getIntent().getSerializableExtra("testimonialData");
        feedback = (FeaturedFeedback) getIntent().getSerializableExtra("feedback");
        findViews();
        setLocalizationStaticLabels();
        setUpToolBar();
        setToolBarTitle(getFTString("view_website_testimonial", R.string.view_website_testimonial));
        changeBackIcon(R.drawable.close_x_white_icon);

        if (testimonialData != null) {

            // Capitalizes the name only when checkUpperCase returns false.
            if (!BaseActivity.checkUpperCase(testimonialData.getUserName())) {
                buyerNameText.setText(StringUtils.capitalize(testimonialData.getUserName()));
            } else {
                buyerNameText.setText(testimonialData.getUserName());
            }

            if (!BaseActivity.checkUpperCase(testimonialData.getContent())) {
                // As for the name, capitalize runs on the content plus closing quote, then
                // unescapeJava turns escape sequences into real characters.
                contentText.setText(StringEscapeUtils.unescapeJava("\"" + StringUtils.capitalize(testimonialData.getContent() + "\"")));
            } else {
                contentText.setText(StringEscapeUtils.unescapeJava("\"" + testimonialData.getContent() + "\""));
            }

            // createdAt is passed to the formatter without a null or empty check.
            dateText.setText(getFormattedDateString(testimonialData.getCreatedAt()));
        }

        // The listener is never removed, so visibility is re-evaluated on every layout pass,
        // including after rotation or text changes.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateCtaVisibility());

        shortContentFeatureText.setOnClickListener(this::onShortContentFeatureClick);
        shortContentShareText.setOnClickListener(this::onShortContentShareClick);
        longContentFeatureText.setOnClickListener(this::onLongContentFeatureClick);
        longContentShareText.setOnClickListener(this::onLongContentShareClick);
    }

    // Shows the bottom CTA layout when the content overflows the scroll view, inline CTAs otherwise
    private void updateCtaVisibility() {
        // Example: content 900 px plus padding 16 and 16 gives 932; a scroll view 800 px tall is
        // smaller, so the bottom bar is shown and the inline buttons are hidden.
        int scrollViewContentHeight = contentLayout.getHeight() + scrollView.getPaddingTop() + scrollView.getPaddingBottom();
        boolean isScrollable = scrollView.getHeight() < scrollViewContentHeight;
        if (isScrollable) {
            shortContentFeatureText.setVisibility(View.GONE);
            shortContentShareText.setVisibility(View.GONE);
            longContentCtaLayout.setVisibility(View.VISIBLE);
        } else {
            shortContentFeatureText.setVisibility(View.VISIBLE);
            shortContentShareText.setVisibility(View.VISIBLE);
            longContentCtaLayout.setVisibility(View.GONE);
        }
    }

    private void onShortContentFeatureClick(View view) {
        getExistingFeaturedFeedbacks();
    }

    /**
     * Identical to the long-content share handler; the feature handlers pass false where this
     * passes true.
     */
    private void onShortContentShareClick(View view) {
        if (feedback != null && feedback.getProfileTheme() != null) {
            navigator.gotoTestimonialSharePreview(feedback);
        } else {
            navigator.gotoFeatureTestimonial(testimonialData, true);
        }
    }

    private void onLongContentFeatureClick(View view) {
        getExistingFeaturedFeedbacks();
    }

    private void onLongContentShareClick(View view) {
        if (feedback != null && feedback.getProfileTheme() != null) {
            navigator.gotoTestimonialSharePreview(feedback);
        } else {
            navigator.gotoFeatureTestimonial(testimonialData, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the edit request carrying the extra updates the flag; any other
        // result keeps its previous value.
        if (requestCode == Constants.EDIT_SHARE_TESTIMONIAL && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("isDataChanged")) {
            isDataChanged = data.getBooleanExtra("isDataChanged", false);
        }
    }

    private void findViews() {
        scrollView = findViewById(R.id.scroll_view);
        contentLayout = findViewById(R.id.content_layout);
        buyerNameText = findViewById(R.id.text_menu_creator_title);
        dateText = findViewById(R.id.date_text);
        contentText = findViewById(R.id.content_text);
        shortContentFeatureText = findViewById(R.id.short_content_feature_text);
        shortContentShareText = findViewById(R.id.short_content_share_text);
        longContentCtaLayout = findViewById(R.id.long_content_cta_layout);
        longContentFeatureText = findViewById(R.id.long_content_feature_text);
        longContentShareText = findViewById(R.id.long_content_share_text);
    }

    /**
     * Shows a progress dialog before enqueueing and hides it in both callbacks. With fewer than
     * five featured feedbacks, a null list, or a failed call, it opens the feature screen; with
     * five or more it only shows a toast.
     */
    private void getExistingFeaturedFeedbacks() {
        ProfileServices profileServices = ProfileApiClient.getClient(this).create(ProfileServices.class);
        // Uses the stored access token and user ID from preferences.
        Call<ProfileDataResponse> call = profileServices.getOwnProfile(preferences.getAccessToken(), preferences.getUserID());

        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // An unsuccessful response or missing body only hides the dialog; no navigation
                // happens.
                if (response.isSuccessful() && response.body() != null && response.body().getProfileData() != null) {
                    List<FeaturedFeedback> list = response.body().getProfileData().getFeaturedFeedbacks();
                    if (list != null) {
                        // The limit is five: four entries opens the feature screen, five shows the
                        // toast.
                        if (list.size() < 5) {
                            navigator.gotoFeatureTestimonial(testimonialData, false);
                        } else {
                            Toast.makeText(ProfileTestimonialDetailsActivity.this, getFTString("unshare_testimonial", R.string.unshare_testimonial), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        navigator.gotoFeatureTestimonial(testimonialData, false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                // A network failure still opens the feature screen, as if under the limit.
                navigator.gotoFeatureTestimonial(testimonialData, false);
            }
        });
    }

    private void setLocalizationStaticLabels() {
        shortContentFeatureText.setText(getFTString("feature_on_website_caps", R.string.feature_on_website_caps));
        longContentFeatureText.setText(getFTString("feature_on_website_caps", R.string.feature_on_website_caps));
        shortContentShareText.setText(getFTString("share_with_buyers", R.string.share_with_buyers));
        longContentShareText.setText(getFTString("share_with_buyers", R.string.share_with_buyers));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar close icon goes through onBackPressed, so it returns the same result as
            // the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK and carries the flag even when it is false, so the caller
        // checks the extra rather than the result code.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isDataChanged", isDataChanged);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
