/*
 * Shows one testimonial on a card whose background and text colour come from a theme the user
 * picks in a horizontally scrolling, paged list. The testimonial and the mode come from the
 * launching intent. In share mode the proceed button passes the testimonial and theme to a share
 * preview screen. Otherwise it reads the profile's current featured list, merges this testimonial
 * in, sends the whole list back, and shows a success sheet. The result returned to the caller
 * records whether that update succeeded. Theme paging state, the selected theme and the merged
 * list are fields shared by the network callbacks, the scroll listener and the click handlers.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.ProfileTestimonialThemeAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.retrofit.ProfileApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.EditProfileFeatureTestimonialPostData;
import com.dortarel.chefbuddy.retrofit.pojo.EditProfileFeatureTestimonialWrapperData;
import com.dortarel.chefbuddy.retrofit.pojo.FeaturedFeedback;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileDataResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileFeedbackPostData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileTestimonialData;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileTheme;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileThemeResponse;
import com.dortarel.chefbuddy.retrofit.pojo.ProfileThemesData;
import com.dortarel.chefbuddy.retrofit.services.ProfileServices;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives theme picks from the adapter through onThemeSelected; the first loaded theme is also
 * selected through that same method.
 */
public class ProfileFeatureTestimonialActivity extends BaseActivity implements ProfileTestimonialThemeAdapter.ThemeSelectListener {

    private RelativeLayout cardBgLayout;
    private TextView testimonialText;
    private TextView dateText;
    private TextView buyerNameText;
    private ImageView shareIcon;
    private LinearLayout themeLayout;
    private RecyclerView themesRecyclerView;
    private TextView proceedText;
    private ProfileTestimonialThemeAdapter adapter;
    /**
     * Holds every theme loaded so far. The adapter is given this same list, so appending a page
     * and calling notifyDataSetChanged is enough to show it.
     */
    private List<ProfileTheme> dataList = new ArrayList<>();
    /**
     * Number of the next theme page to request. It starts at 1 and goes up by one after each
     * non-empty page.
     */
    private int page = 1;
    /**
     * isLoading stops the scroll listener from firing a second request while one is running.
     * isLastPage stops paging once a page comes back empty or unsuccessful.
     */
    private boolean isLoading = false, isLastPage = false;
    private ProfileTheme selectedTheme;
    private ProfileTestimonialData testimonialData;
    /**
     * Rebuilt from the server on each feature attempt, then merged with the new entry and sent as
     * the complete list.
     */
    private List<ProfileFeedbackPostData> featuredFeedbacks = new ArrayList<>();
    /**
     * Reported back through onBackPressed. It is true only after a successful PATCH and is reset
     * to false when one fails.
     */
    private boolean isDataChanged = false;
    /**
     * Chooses between the share-preview flow and the feature-on-profile flow for the toolbar
     * title, the button text and the proceed action.
     */
    private boolean isShare;
    /**
     * Created only in showSuccessBottomSheet; closeBottomSheet assumes it already exists.
     */
    private BottomSheetDialog bottomSheetDialog;
    private CardView cardView;

    /**
     * Every way out of the screen goes through here: the system back key, the toolbar home item
     * and the success sheet's close button. The caller always gets RESULT_OK and must read the
     * isDataChanged extra to tell whether the profile changed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isDataChanged", isDataChanged);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_feature_testimonial);
        // Both extras are optional. A missing testimonial leaves the card text empty, and a
        // missing isShare flag means feature mode.
        testimonialData = (ProfileTestimonialData) getIntent().getSerializableExtra("testimonialData");
        isShare = getIntent().getBooleanExtra("isShare", false);
        findViews();

        // Show share icon
        shareIcon.setVisibility(View.VISIBLE);

        // Set up toolbar
        setUpToolBar();
        if (isShare) {
            setToolBarTitle(getFTString("share_testimonial", R.string.share_testimonial));
            proceedText.setText(getFTString("share_testimonial_caps", R.string.share_testimonial_caps));
        } else {
            setToolBarTitle(getFTString("feature_testimonial", R.string.feature_testimonial));
            proceedText.setText(getFTString("feature_on_website_caps", R.string.feature_on_website_caps));
        }
        changeBackIcon(R.drawable.close_x_white_icon);

        // Init recycler view
        initRecyclerView();

        // Update card view
        if (testimonialData != null) {
            // When checkUpperCase returns false, the text is capitalized before being quoted.
            // Capitalization acts on the content's first character because the closing quote is
            // appended after it. unescapeJava then turns escape sequences into real characters, so
            // content 'great food\nthanks' shows as "Great food, a line break, thanks".
            if (!BaseActivity.checkUpperCase(testimonialData.getContent()))
                testimonialText.setText(StringEscapeUtils.unescapeJava("\"" + StringUtils.capitalize(testimonialData.getContent() + "\"")));
            else
                testimonialText.setText(StringEscapeUtils.unescapeJava("\"" + testimonialData.getContent() + "\""));
            if (!BaseActivity.checkUpperCase(testimonialData.getUserName()))
                buyerNameText.setText(StringUtils.capitalize(testimonialData.getUserName()));
            else
                buyerNameText.setText(testimonialData.getUserName());
            // INVISIBLE rather than GONE keeps the date's space in the card layout, so the card
            // does not reflow when there is no date.
            if (testimonialData.getCreatedAt() != null && !testimonialData.getCreatedAt().isEmpty()) {
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(BaseActivity.getFormattedDateString(testimonialData.getCreatedAt()));
            } else {
                dateText.setVisibility(View.INVISIBLE);
            }
        }

        // Call theme APIs to render lists
        getThemes(true);

        proceedText.setOnClickListener(this::onProceedClicked);
    }

    private void onProceedClicked(View view) {
        // Until a theme has loaded and been selected there is nothing to share or feature with.
        if (selectedTheme == null)
            return;
        // Share mode copies every theme field the preview may need, including colour, image URL
        // and creation time. The feature PATCH in shareOnProfile sends only name, image key,
        // fonts, price and id.
        if (isShare) {
            FeaturedFeedback featuredFeedback = new FeaturedFeedback();
            featuredFeedback.setFeedback(testimonialData);
            ProfileThemesData profileThemesData = new ProfileThemesData();
            profileThemesData.setId(selectedTheme.getId());
            profileThemesData.setPrice(String.valueOf(selectedTheme.getPrice()));
            profileThemesData.setFonts(selectedTheme.getThemeFonts());
            profileThemesData.setImageKey(selectedTheme.getImageKey());
            profileThemesData.setName(selectedTheme.getName());
            profileThemesData.setColorCode(selectedTheme.getColorCode());
            profileThemesData.setImageUrl(selectedTheme.getImageUrl());
            profileThemesData.setCreatedAt(selectedTheme.getCreatedAt());
            featuredFeedback.setProfileTheme(profileThemesData);
            navigator.gotoTestimonialSharePreview(featuredFeedback);
        } else {
            // Get existing feedback list
            getExistingFeaturedFeedbacks();
        }
    }

    /**
     * isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check isFinishing
     * alone before dismissing. After dismissing, onBackPressed closes the screen and returns
     * isDataChanged, which is true at this point because the sheet is shown only after a
     * successful PATCH.
     */
    private void closeBottomSheet(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && bottomSheetDialog.isShowing())
                bottomSheetDialog.dismiss();
        } else {
            if (!isFinishing() && bottomSheetDialog.isShowing())
                bottomSheetDialog.dismiss();
        }
        onBackPressed();
    }

    /**
     * Returns true when the package manager finds a package with the given name.
     * NameNotFoundException means it is not installed.
     */
    private boolean checkAppInstalled(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * The share icon is hidden first so it is not drawn into the captured image. The card layout
     * is drawn at its current size into an ARGB_8888 bitmap, so the layout must already have been
     * measured with non-zero width and height.
     */
    private void createImage() {
        shareIcon.setVisibility(View.GONE);
        Bitmap b = Bitmap.createBitmap(cardBgLayout.getWidth(), cardBgLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        cardBgLayout.draw(c);
        File file = storeImage(b);
        // Storage permission is checked after the file is written. Without it the user gets the
        // permission dialog instead of a share.
        if (ContextCompat.checkSelfPermission(ProfileFeatureTestimonialActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                if (file != null) {
                    if (checkAppInstalled("com.whatsapp.w4b")) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setPackage("com.whatsapp.w4b");
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(file.getAbsolutePath()));
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(share);
                    } else {
                        Toast.makeText(this, "Sorry, you don't have Whatsapp installed", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                if (file != null) {
                    if (checkAppInstalled("com.whatsapp")) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setPackage("com.whatsapp");
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(file.getAbsolutePath()));
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(share);
                    } else {
                        Toast.makeText(this, "Sorry, you don't have WhatsApp installed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            showPermissionAlert();
        }
    }

    /**
     * The request code and result arrays are not inspected. The permission state is read again
     * directly, and the dialog returns while the permission is still missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (ContextCompat.checkSelfPermission(ProfileFeatureTestimonialActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionAlert();
        }
    }

    private void findViews() {
        cardBgLayout = (RelativeLayout) findViewById(R.id.card_bg_layout);
        testimonialText = (TextView) findViewById(R.id.testimonial_text);
        dateText = (TextView) findViewById(R.id.date_text);
        buyerNameText = (TextView) findViewById(R.id.text_menu_creator_title);
        shareIcon = (ImageView) findViewById(R.id.share_icon);
        themeLayout = (LinearLayout) findViewById(R.id.theme_layout);
        themesRecyclerView = (RecyclerView) findViewById(R.id.themes_recycler_view);
        proceedText = (TextView) findViewById(R.id.feature_text);
        cardView = (CardView) findViewById(R.id.card_view);
    }

    /**
     * Needs the access token and user id from preferences. The progress dialog shown before
     * enqueue is hidden at the start of both callbacks, so it never stays up after the call ends.
     */
    private void getExistingFeaturedFeedbacks() {
        Call<ProfileDataResponse> call =
                ProfileApiClient.getClient(this).
                        create(ProfileServices.class).getOwnProfile(preferences.getAccessToken(), preferences.getUserID());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Toast.makeText(ProfileFeatureTestimonialActivity.this, getFTString("error_feature_testimonial",
                        R.string.error_feature_testimonial), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // The PATCH replaces the whole featured list, so without the profile's current
                // list nothing is sent.
                if (!response.isSuccessful() || response.body() == null || response.body().getProfileData() == null) {
                    Toast.makeText(ProfileFeatureTestimonialActivity.this, getFTString("error_feature_testimonial",
                            R.string.error_feature_testimonial), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each featured feedback already on the profile is copied into featuredFeedbacks,
                // which is emptied first so that a second proceed (after a failed PATCH) does not
                // add them again.
                featuredFeedbacks.clear();
                if (response.body().getProfileData().getFeaturedFeedbacks() != null && response.body().getProfileData().getFeaturedFeedbacks().size() > 0) {
                    for (FeaturedFeedback feedback : response.body().getProfileData().getFeaturedFeedbacks()) {
                        // Each server entry is copied into post form with only its feedback, theme
                        // and selected font, which are the fields the PATCH body carries per
                        // entry.
                        ProfileFeedbackPostData data = new ProfileFeedbackPostData();
                        data.setFeedback(feedback.getFeedback());
                        data.setProfileTheme(feedback.getProfileTheme());
                        data.setSelectedFont(feedback.getSelectedFont());
                        featuredFeedbacks.add(data);
                    }
                }
                // Called only after the list has been rebuilt, so shareOnProfile merges into the
                // server's current list.
                shareOnProfile();
            }
        });
    }

    /**
     * Prefers the app's external files directory and falls back to a FreeTools folder in internal
     * storage. Returns null only when neither directory exists or can be created.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = new File(getExternalFilesDir(null).toString());
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                mediaStorageDir = new File(getFilesDir().toString(), "FreeTools");
                if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdirs()) {
                        return null;
                    }
                }
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
        String mImageName = "FB_FT_" + timeStamp + ".png";
        return new File(mediaStorageDir.getPath() + File.separator + mImageName);
    }

    /**
     * Requests page 'page' with 20 themes per page. With page 1 the first call returns items 0 to
     * 19 and leaves page at 2 for the next call.
     */
    private void getThemes(boolean isFirst) {
        Call<ProfileThemeResponse> call =
                ProfileApiClient.getClient(this).
                        create(ProfileServices.class).getThemes(preferences.getAccessToken(), page, 20);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        isLoading = true;
        call.enqueue(new Callback<ProfileThemeResponse>() {
            @Override
            public void onFailure(Call<ProfileThemeResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                Toast.makeText(ProfileFeatureTestimonialActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong),
                        Toast.LENGTH_SHORT).show();
                CustomLog.e("Error GET Themes: ", t.toString());
            }

            @Override
            public void onResponse(Call<ProfileThemeResponse> call, Response<ProfileThemeResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                isLoading = false;
                // An unsuccessful, empty or null response is all treated as the end of the list.
                // If the first page is empty, no adapter is created and no theme is selected, so
                // the proceed button stays inert.
                if (response.isSuccessful() && response.body() != null && response.body().getProfileThemes() != null && response.body().getProfileThemes().size() > 0) {
                    ProfileFeatureTestimonialActivity.this.dataList.addAll(response.body().getProfileThemes());
                    ProfileFeatureTestimonialActivity.this.page++;
                    if (isFirst) {
                        adapter = new ProfileTestimonialThemeAdapter(ProfileFeatureTestimonialActivity.this.dataList,
                                ProfileFeatureTestimonialActivity.this, ProfileFeatureTestimonialActivity.this);
                        themesRecyclerView.setAdapter(adapter);
                        // The first page selects item 0. This sets selectedTheme and styles the
                        // card. This is where selectedTheme first gets a value; onProceedClicked
                        // does nothing before it has one.
                        onThemeSelected(ProfileFeatureTestimonialActivity.this.dataList.get(0));
                    } else {
                        // Later pages reuse the adapter built on the shared dataList, so only a
                        // refresh is needed. adapter is null only if the first page never loaded.
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                } else {
                    ProfileFeatureTestimonialActivity.this.isLastPage = true;
                }
            }
        });
    }

    /**
     * Themes scroll horizontally with a six-dp offset decoration. Item animations are switched
     * off.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        themesRecyclerView.setLayoutManager(layoutManager);
        PhotoItemOffsetDecoration photoDecoration = new PhotoItemOffsetDecoration(this, R.dimen.six_dp);
        themesRecyclerView.addItemDecoration(photoDecoration);
        themesRecyclerView.setItemAnimator(null);
        themesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only scrolling toward the end (dx > 0) can trigger paging. With 20 items loaded
                // and position 19 the last visible, 20 <= 19 + 1 holds and the next page is
                // requested, unless a load is running or the last page was reached.
                if (dx > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition() + 1)) {
                        if (!isLoading) {
                            if (!isLastPage) {
                                getThemes(false);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Used by both the adapter and the first page load. It stores the theme and restyles the card
     * straight away.
     */
    @Override
    public void onThemeSelected(ProfileTheme selectedTheme) {
        this.selectedTheme = selectedTheme;
        updateWithTheme();
    }

    /**
     * Each call loads the typeface from the asset file again.
     */
    private Typeface setSansProRegularTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
    }

    private Typeface setSansProSemiBoldTypeface() {
        return Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Semibold.ttf");
    }

    /**
     * Must run only after selectedTheme is set and featuredFeedbacks holds the server's list. The
     * selected theme must have at least one font, because its first font becomes the entry's
     * selected font.
     */
    private void shareOnProfile() {

        // Create profile theme data
        ProfileThemesData data = new ProfileThemesData();
        data.setName(selectedTheme.getName());
        data.setImageKey(selectedTheme.getImageKey());
        data.setFonts(selectedTheme.getThemeFonts());
        data.setPrice(String.valueOf(selectedTheme.getPrice()));
        data.setId(selectedTheme.getId());

        // Create feedback post data
        ProfileFeedbackPostData postData = new ProfileFeedbackPostData();
        postData.setProfileTheme(data);
        postData.setFeedback(testimonialData);
        postData.setSelectedFont(selectedTheme.getThemeFonts().get(0));

        // Create profile post data
        EditProfileFeatureTestimonialPostData mData =
                new EditProfileFeatureTestimonialPostData();
        // Example: if the list is [A] and this testimonial is new, index 0 does not match, so the
        // new entry is appended, giving [A, P]. At index 1 the entry P matches and is set in
        // place, and the loop stops. If the list is [old C, A] and C is this testimonial, index 0
        // matches and the result is [P, A].
        if (featuredFeedbacks.size() > 0) {
            for (int i = 0; i < featuredFeedbacks.size(); i++) {
                // An entry whose feedback equals the current testimonial (the same testimonial id)
                // is replaced in place by the new post data, so the entry keeps its position in the
                // list, and the scan stops there.
                if (featuredFeedbacks.get(i).getFeedback().equals(testimonialData)) {
                    featuredFeedbacks.set(i, postData);
                    break;
                } else {
                    // The contains check keeps the new entry from being appended more than once
                    // while the loop walks past entries that do not match, and from being
                    // appended at all when a later entry is this testimonial.
                    if (!featuredFeedbacks.contains(postData))
                        featuredFeedbacks.add(postData);
                }
            }
        } else {
            // With no featured testimonials yet, the new entry becomes the whole list.
            featuredFeedbacks.add(postData);
        }
        mData.setFeedback(featuredFeedbacks);

        // Create eventual post data
        EditProfileFeatureTestimonialWrapperData wrapperData =
                new EditProfileFeatureTestimonialWrapperData();
        wrapperData.setProfile(mData);

        Call<ProfileDataResponse> call =
                ProfileApiClient.getClient(this).
                        create(ProfileServices.class).
                        editProfileFeatureFeedback(preferences.getAccessToken(),
                                preferences.getUserID(),
                                wrapperData);
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new Callback<ProfileDataResponse>() {
            @Override
            public void onFailure(Call<ProfileDataResponse> call, Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                CustomLog.e("Error PATCH profile: ", t.toString());
                Toast.makeText(ProfileFeatureTestimonialActivity.this, getFTString("toast_something_wrong", R.string.toast_something_wrong),
                        Toast.LENGTH_SHORT).show();
                // A failed PATCH leaves isDataChanged false, so the caller is told nothing
                // changed. The user can press proceed again, which refetches the list first.
                isDataChanged = false;
            }

            @Override
            public void onResponse(Call<ProfileDataResponse> call, Response<ProfileDataResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // Success needs a 2xx status and a body with profile data. Only then is the caller
                // told the data changed and the success sheet shown.
                if (response.isSuccessful() && response.body() != null && response.body().getProfileData() != null) {
                    isDataChanged = true;
                    showSuccessBottomSheet();
                } else {
                    Toast.makeText(ProfileFeatureTestimonialActivity.this, getFTString("error_feature_testimonial",
                            R.string.error_feature_testimonial), Toast.LENGTH_SHORT).show();
                    isDataChanged = false;
                }
            }
        });
    }

    /**
     * The negative button closes the whole screen. The positive button asks the system for storage
     * permission, unless it was granted in the meantime. The answer comes back through
     * onRequestPermissionsResult.
     */
    private void showPermissionAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(getFTString("grant_required_permission", R.string.grant_required_permission));
        alert.setNegativeButton(getFTString("cancel_caps", R.string.cancel_caps), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        alert.setPositiveButton(getFTString("grant_permission", R.string.grant_permission), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (ContextCompat.checkSelfPermission(ProfileFeatureTestimonialActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ProfileFeatureTestimonialActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1323);
                }
            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();

        // Styling happens after show() because the dialog's message view and buttons exist only
        // once it has been shown. findViewById may still return null, hence the check.
        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
        if (messageText != null) {
            messageText.setTextSize(16);
            messageText.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
            messageText.setTypeface(setSansProRegularTypeface());
        }

        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(getResources().getColor(R.color.profile_milestones_grey));
        negativeButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);
        // Despite the variable name, this is the positive (grant) button, coloured with the
        // primary colour.
        Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        neutralButton.setTextSize(14);
        neutralButton.setTextColor(getResources().getColor(R.color.primary));
        neutralButton.setTypeface(setSansProSemiBoldTypeface(), Typeface.BOLD);

        // Made non-cancelable so that back or an outside tap cannot dismiss it; the user must
        // choose one of the two buttons.
        alertDialog.setCancelable(false);
    }

    /**
     * Returns null only when no output file could be set up. Write and close errors are logged,
     * and the file object is still returned.
     */
    private File storeImage(Bitmap image) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            CustomLog.e("ImageStore >>>",
                    "Error creating media file, check storage permissions: ");
            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // PNG is lossless, so the quality argument of 40 does not reduce the image.
            image.compress(Bitmap.CompressFormat.PNG, 40, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            CustomLog.e("ImageStore >>>", "File not found: " + e.getMessage());
        } catch (IOException e) {
            CustomLog.e("ImageStore >>>", "Error accessing file: " + e.getMessage());
        }
        return pictureFile;
    }

    /**
     * The theme's colour code must be hex digits without '#', such as "1A2B3C", which becomes
     * "#1A2B3C". Color.parseColor throws IllegalArgumentException for any other format. The same
     * colour is applied to the three texts and the share icon tint.
     */
    private void updateWithTheme() {
        if (selectedTheme != null) {
            FoodyBuddyApplication.getInstance().loadImageAsBackgroundResource(cardBgLayout, selectedTheme.getImageUrl());
            int color = Color.parseColor("#" + selectedTheme.getColorCode());
            testimonialText.setTextColor(color);
            buyerNameText.setTextColor(color);
            dateText.setTextColor(color);
            ImageViewCompat.setImageTintList(shareIcon, ColorStateList.valueOf(color));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar home button, shown as the close icon, returns the same result as the
            // back key.
            case android.R.id.home:
                onBackPressed();
                return true;

        }

        // Returning false leaves any other menu item to default handling.
        return false;
    }

    /**
     * Uses a shared bottom-sheet layout with the second CTA row and the subtitle hidden, leaving a
     * title and one close action.
     */
    private void showSuccessBottomSheet() {
        View parentView = LayoutInflater.from(this).inflate(R.layout.buyer_view_bottom_sheet_layout, null);
        TextView titleText = parentView.findViewById(R.id.title_text);
        TextView subTitleText = parentView.findViewById(R.id.sub_title_text);
        TextView ctaText = parentView.findViewById(R.id.cta_text);
        LinearLayout doubleCtalayout = parentView.findViewById(R.id.double_cta_layout);
        doubleCtalayout.setVisibility(View.GONE);
        subTitleText.setVisibility(View.GONE);
        titleText.setText(getFTString("testimonial_featured", R.string.testimonial_featured));
        ctaText.setText(getFTString("close_caps", R.string.close_caps));
        // Closing the sheet also finishes the screen through onBackPressed.
        ctaText.setOnClickListener(v -> closeBottomSheet(v));
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(parentView);
        // The sheet cannot be dismissed by back or an outside tap, so the close button is the only
        // way out and the result is always delivered.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setCancelable(false);
        // As in closeBottomSheet, isDestroyed is checked only on API 17 and above. The sheet is
        // shown only while the activity is still alive, since the PATCH callback can arrive after
        // the screen has been closed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed() && !bottomSheetDialog.isShowing())
                bottomSheetDialog.show();
        } else {
            if (!isFinishing() && !bottomSheetDialog.isShowing())
                bottomSheetDialog.show();
        }
    }
}
