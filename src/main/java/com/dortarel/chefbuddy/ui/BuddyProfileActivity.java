/*
 * Shows one seller's profile page. On create, the activity reads the buddyId extra and requests
 * that profile through UserProfileMapper. When a successful response reaches
 * getUserProfileListener, setUserProfileData stores nothing itself but passes the shared
 * userProfileResponse to one setter per section: feature tabs, active-dishes pager, gallery,
 * testimonials, cuisines, signature dishes, badges, private-kitchen controls and order counts.
 * Separate Retrofit calls load topic expertise and run the join, leave, cancel, block and unblock
 * actions, and each callback updates the views. A scroll listener restyles the two toolbars and
 * reveals a compact tab strip past a third of the content, while feature tabs scroll to their
 * matching section. Results from child screens either refetch the profile or refresh the visible
 * active-dishes fragment, and leaving the page returns the seller id, follower count and any
 * changed dish to the caller.
 */
package com.dortarel.chefbuddy.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BadgesWonAdapter;
import com.dortarel.chefbuddy.adapters.ChefGalleryRecyclerAdapter;
import com.dortarel.chefbuddy.adapters.ProfileActiveDishesPagerAdapter;
import com.dortarel.chefbuddy.adapters.SignatureDishesBuyerProfileAdapter;
import com.dortarel.chefbuddy.adapters.TestimonialsAdapter;
import com.dortarel.chefbuddy.adapters.TopicWiseExpertiseAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.cart.CartItem;
import com.dortarel.chefbuddy.cart.CartItemsChanged;
import com.dortarel.chefbuddy.cart.CartUtil;
import com.dortarel.chefbuddy.customviews.GridSpacingItemDecoration;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.fcm.PnsUtil;
import com.dortarel.chefbuddy.gson.AddImageResponse;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.gson.FollowChefResponse;
import com.dortarel.chefbuddy.gson.ImageData;
import com.dortarel.chefbuddy.gson.ReviewsData;
import com.dortarel.chefbuddy.gson.UserProfileResponse;
import com.dortarel.chefbuddy.mappers.FollowChefMapper;
import com.dortarel.chefbuddy.mappers.PostImageMapper;
import com.dortarel.chefbuddy.mappers.UserProfileMapper;
import com.dortarel.chefbuddy.newmappers.EditTagMapper;
import com.dortarel.chefbuddy.newmappers.LikePhotoMapper;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.PrivateKitchenCreateApiClient;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyImagesDatum;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyLikedImagesData;
import com.dortarel.chefbuddy.retrofit.pojo.BuyersMember;
import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.dortarel.chefbuddy.retrofit.pojo.Dish;
import com.dortarel.chefbuddy.retrofit.pojo.UserProfileBadgeData;
import com.dortarel.chefbuddy.retrofit.responses.BlockUserResponse;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuddyBuyerAndOrderCountData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuddyBuyerAndOrderCountResponse;
import com.dortarel.chefbuddy.retrofit.responses.PrivateKitchenJoinResponse;
import com.dortarel.chefbuddy.retrofit.responses.TopicWiseExpertise;
import com.dortarel.chefbuddy.retrofit.responses.TopicWiseExpertiseResponse;
import com.dortarel.chefbuddy.retrofit.services.PrivateKitchenSetupService;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.activities.ProceedCartActivity;
import com.dortarel.chefbuddy.ui.dialogs.ImageTagDialog;
import com.dortarel.chefbuddy.ui.fragments.ProfileActiveDishesFragment;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DishNameListener;
import com.dortarel.chefbuddy.utils.DummyBadgeData;
import com.dortarel.chefbuddy.utils.InternalStorageContentProvider;
import com.dortarel.chefbuddy.utils.PermissionCodes;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;
import com.dortarel.chefbuddy.utils.TrendingImagesCombinedData;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Inherits cart handling from ProceedCartActivity, which lets cartChangeListener call
 * resetProceedCartLayout on it. Implements View.OnClickListener so that onClick can route the
 * header, follow and "view all" taps through one method.
 */
public class BuddyProfileActivity extends ProceedCartActivity implements View.OnClickListener {

    /**
     * Fixed name of the scratch file that mFileTemp points to. A picked or captured photo is
     * written there before it goes to the crop screen.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo_profile.jpg";
    /**
     * All three codes are checked in the first switch of onActivityResult. Both switches there run
     * for every RESULT_OK result, so a code in Constants with the same value would also fire the
     * matching branch here.
     */
    public final int REQUEST_CODE_GALLERY = 1;
    public final int REQUEST_CODE_TAKE_PICTURE = 2;
    public final int REQUEST_CODE_CROP_IMAGE = 3;
    public static boolean isFromBuddyProfileBadge = false;
    private ImageView backImageView;
    private TextView titleTextView;
    private Toolbar toolbar;
    private TextView buddyNameTextView;
    private TextView buddyBasicInfoTextView;
    private ImageView buddyProfileImageView;
    private TextView localityTextView;
    private LinearLayout featuredLinksLayout;
    private RecyclerView testimonialsRecyclerView;
    private TextView viewAllTestimonialsTextView;
    private TestimonialsAdapter testimonialsAdapter;
    private LinearLayout testimonialsLayout;
    private List<ReviewsData> reviewsList;
    private LinearLayout chefMilestonesLayout;
    private TextView totalOrders;
    private TextView foodyBuddyOrders;
    private TextView buyerCount;
    private RecyclerView galleryImagesRecyclerView;
    private RecyclerArrayAdapter adapter;
    private TextView viewAllImagesTextView;
    private List<ImageData> galleryList;
    private LinearLayout gallerylayout;
    private TextView galleryHintTextView;
    private TabLayout featuredLinksTabLayout;
    private LinearLayout activeDishesLayout;
    private TabLayout activeDishesTabLayout;
    private TextView viewAllDishesTextView;
    private ImageView topSellerBadgeImageView;
    private LinearLayout topChefLL;
    private LinearLayoutManager mLayoutManager;
    private TextView followTextView;
    private TextView followTextView1;
    private TextView titleTextView1;
    private ImageView unfollowImageView;
    private ImageView unfollowImageView1;
    private CardView cardviewfeatured_short_links_layout;
    private TabLayout featuredLinksShortTabLayout;
    private Toolbar toolbar1;
    private ImageView backImageView1;
    private LinearLayout cuisinesLayout;
    private TextView cuisine1TextView;
    private TextView cuisine2TextView;
    private RecyclerView signatureDishesRecyclerView;
    private LinearLayout signatureDishLayout;
    private TextView signatureDishChefNameTextView;
    private RecyclerView badgeRecyclerView;
    private View badgeLayout;
    private BadgesWonAdapter badgesWonAdapter;
    private LinearLayout notPKMemberLayout, requestStatustLayout;
    private BottomSheetDialog bottomSheetDialog;
    private View sheetView;
    private TextView blockUnblockTextView, removeFromKitchen, removeKitchenImageview;
    private LinearLayout deleteFromPk, blockUnblockFromPK, editBuyerNotesPK;
    private TextView pkJoinRequestStatusHeader, pkJoinRequestStatusMsg, privateKitchenProfileHeader, privateKitchenProfileDesc, joinPk, knowMorePk;

    private ViewPager activeDishesPager;
    private ArrayList<String> activeDishesTabTitlesList;
    private ProfileActiveDishesPagerAdapter profileActiveDishesPagerAdapter;

    /**
     * Filled by getAllLikedImages. Each successful page is appended, so the list grows across
     * calls and is never cleared here.
     */
    private List<TrendingImagesCombinedData> trendingDishImageList = new ArrayList<>();
    private LinearLayout expertTopicsLayout, notAnExpertLayout;
    private TextView browseTopics, viewMoreExpertTopics;
    private RecyclerView expertTopics;

    private LinearLayout latestExpertiseLayout;
    private TextView newExpertise;

    /**
     * edit profile and options icon
     */
    private ImageView editProfile, options;
    private RobotoMediumTextView share_profile;


    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Stays null until the first successful profile response. Setters such as setGalleryView,
     * setLocality and setUserMilestones dereference it directly, so they are only reached from
     * setUserProfileData after the listener has stored it.
     */
    public UserProfileResponse userProfileResponse;

    /**
     * Both maps are keyed by the tab title string. initializeFeatureLinksTabsData fills them and
     * getTabView reads them; large icons go to the main tab strip and small icons to the compact
     * strip. Putting the same title twice just overwrites the entry.
     */
    private HashMap<String, Integer> featuresLinksLargeIconsMap = new HashMap<>();
    private HashMap<String, Integer> featuresLinksSmallIconsMap = new HashMap<>();

    /**
     * Flipped on every successful follow or unfollow response, so an even number of changes leaves
     * it false again.
     */
    private boolean isFollowStatusModified = false;
    /**
     * Written only by scrollChangedListener. setUserProfileData reads it so that a refetched
     * profile keeps the toolbar style that matches the current scroll position.
     */
    private boolean isCollapsed = false;
    private boolean isDishAdded = false;
    /**
     * -1 means no dish was changed on the delivery-time screen. sendResultData attaches dish and
     * position only when both are set.
     */
    private int position = -1;
    private boolean isTopChef = false;
    private boolean isQuestWon = false;
    private String questLevel;
    private List<UserProfileBadgeData> badgeData;
    /**
     * The index order is shared with featureLinkIcons: 0 active dishes, 1 gallery, 2 testimonials,
     * 3 special dish. initializeFeatureLinksTabsData picks entries by these fixed indices.
     */
    private int[] featureLinksDrawables = new int[]{
            R.drawable.active_dishes_large,
            R.drawable.gallery_large,
            R.drawable.testimonials_large,
            R.drawable.special_dish_large
    };

    private int[] featureLinksIcons = new int[]{
            R.drawable.active_dishes_small,
            R.drawable.gallery_small,
            R.drawable.testimonials_small,
            R.drawable.special_dish_small
    };
    /**
     * Derived in initializeViews from the stored apartment status. When it is false, the gallery,
     * active-dishes, testimonials and feature-link sections start hidden.
     */
    public Boolean isBuddyVerified = false;
    /**
     * Empty until getDataFromIntent copies the intent extra. It is passed to the expertise,
     * order-summary and liked-images requests, and getAllLikedImages parses it with
     * Integer.valueOf, so it must be numeric there.
     */
    private String buddyId="";
    /**
     * Set by the edit-profile, gallery-view and full-screen-image results. The refetched profile
     * then skips setCustomTabs and setCustomTabs1 and keeps the tab strips already built.
     */
    private boolean isFromOnActivityResult=false;
    private Dish dish;
    private ArrayList<LinearLayout> featureLinkslayouts = new ArrayList<>();
    private ArrayList<String> tabList;
    private SignatureDishesBuyerProfileAdapter signatureDishesBuyerProfileAdapter;
    /**
     * Selects the positive action in confirmationDialog. "Remove" leaves the kitchen and
     * "RemoveRequest" cancels a pending join request; both comparisons ignore case, so the initial
     * "REMOVE" counts as leaving.
     */
    private String ctaStringStatus = "REMOVE";
    /**
     * True only when the profile's id equals the signed-in user's id. The page then shows edit
     * instead of follow, hides the private-kitchen join and status panels, and shares the owner's
     * own link.
     */
    private Boolean isBuddy = false;
    /**
     * Holds the start timestamp recorded in followChef. mOnGetFollowChefListener overwrites it
     * with the elapsed milliseconds.
     */
    private long time;
    private FollowChefMapper mFollowChefMapper;

    /**
     * Handles a follow or unfollow response. It first logs the elapsed time in seconds (for
     * example 1500 ms gives "1.5"). On success it flips the following flag between "1" and "0" and
     * moves the follower count by one; parseInt throws if the stored count is not numeric. On
     * failure only a toast is shown.
     */
    private FollowChefMapper.OnGetFollowChefListener mOnGetFollowChefListener = new FollowChefMapper.OnGetFollowChefListener() {
        @Override
        public void onSuccess(FollowChefResponse followChefResponse) {
            time = System.currentTimeMillis() - time;
            HashMap map = new HashMap<>();
            map.put("Time in seconds", "" + (float) (Double.valueOf(time) / 1000.0));
            Analytics.logEvent("Follow chef response time", map);
            if (followChefResponse.getSuccess()) {
                isFollowStatusModified = !isFollowStatusModified;
                // The stored flag is what gets inverted, not the server's value. Starting from "1"
                // with 12 followers gives "0" with 11.
                if (userProfileResponse.getUserProfileData().getFollowing().equals("1")) {
                    userProfileResponse.getUserProfileData().setFollowing("0");
                    userProfileResponse.getUserProfileData().setNumOfFollowers("" + (Integer.parseInt(userProfileResponse.getUserProfileData().getNumOfFollowers()) - 1));
                } else {
                    userProfileResponse.getUserProfileData().setFollowing("1");
                    userProfileResponse.getUserProfileData().setNumOfFollowers("" + (Integer.parseInt(userProfileResponse.getUserProfileData().getNumOfFollowers()) + 1));
                }
            } else {
                Toast.makeText(mContext, "Error: " + followChefResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Opens EditProfileActivity for a result. The result code REQUEST_CODE_EDIT_PROFIE makes
     * onActivityResult refetch the profile. The id extra is added only when a profile has loaded,
     * and the cast assumes mContext is an AppCompatActivity.
     */
    private void openEditProfile(View view) {
        Intent i = new Intent();
        i.setClass(mContext, EditProfileActivity.class);
        if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null)
            i.putExtra("buddyId", userProfileResponse.getUserProfileData().getId());
        startActivityForResult(i, Constants.REQUEST_CODE_EDIT_PROFIE);
        ((AppCompatActivity) mContext).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void openTopicsMain(View view) {
        navigator.gotoTopicsMainActivity();

    }

    /**
     * The name is read back from buddyNameTextView, so before the profile arrives the screen
     * receives an empty string.
     */
    private void openTopicWiseExpertise(View view) {
        navigator.gotoTopicWiseUserExpertiseActivity(false, buddyId, buddyNameTextView.getText() + "");
    }

    /**
     * Attached as the tap handler of the congratulations banner, so one tap animates the banner
     * closed.
     */
    private void collapseLatestExpertise(View view) {

        collapse(latestExpertiseLayout);
    }

    /**
     * Asks the private-kitchen service to block the profile's user, using the stored access token.
     * confirmationDialog has already set the local status to "user_blocked" before this call. On
     * success only the bottom-sheet label changes; other outcomes show the server message when a
     * body exists.
     */
    private void blockUser() {
        Call<BlockUserResponse> blockUserCall =
                PrivateKitchenCreateApiClient.getClient(mContext)
                        .create(PrivateKitchenSetupService.class)
                        .blockUser(userProfileResponse.getUserProfileData().getId(),
                                preferences.getAccessToken());
        CustomLog.e("Chef Buddy", blockUserCall.request().url().toString());
        blockUserCall.enqueue(new Callback<BlockUserResponse>() {
            @Override
            public void onResponse(@NonNull Call<BlockUserResponse> call, @NonNull Response<BlockUserResponse> response) {
                // When the response is not 2xx, Retrofit leaves body() null, so neither branch
                // shows anything.
                if (response.body() != null && response.body().isSuccess()) {
                    Toast.makeText(BuddyProfileActivity.this, "Successfully Blocked", Toast.LENGTH_SHORT).show();
                    blockUnblockTextView.setText("Unblock Seller");
                } else {
                    if (response.body() != null)
                        Toast.makeText(BuddyProfileActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BlockUserResponse> call, @NonNull Throwable t) {
                Log.e("Error Updating Data: ", t.toString());
                if (t.getMessage() != null)
                    Toast.makeText(BuddyProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Animates a view's height from its current measured height down to zero and then makes it
     * GONE. The duration is the height in dp, which is one dp per millisecond: 300 px at density 2
     * takes 150 ms. Any exception, such as a view without layout params, is caught and ignored, so
     * the view is then left as it was.
     */
    public static void collapse(final View view) {
        try {
            final int initialHeight = view.getMeasuredHeight();

            Animation a = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    // The last frame sets GONE instead of leaving a zero-height view, so the
                    // parent stops reserving space for it.
                    if (interpolatedTime == 1) {
                        view.setVisibility(View.GONE);
                    } else {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // Linear shrink: with an initial height of 200 and interpolatedTime 0.25,
                        // the height becomes 200 - 50 = 150.
                        layoutParams.height = initialHeight - (int) (initialHeight * interpolatedTime);
                        view.requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            CustomLog.e("Dev >>>", "(int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density) : " + (int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
            // 1dp/ms
            a.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
            view.startAnimation(a);
        } catch (Exception e) {

        }
    }

    private File mFileTemp;

    private File croppedFile;
    private Uri mProfileCropImagedUri;
    public int mPosition;
    private ImageData mImageData;
    /**
     * Returns the path of the crop output file in the app's external files directory and also
     * stores it in croppedFile. A null or empty prefix becomes "IMG_", so "PROFILE_" gives
     * PROFILE_temp_crop.jpg and null gives IMG_temp_crop.jpg. The file itself is not created here;
     * startCroppingTheImage does that.
     */
    private File createNewProfilePicture(String prefix) {
        String fname;
        if (prefix == null || "".equalsIgnoreCase(prefix))
            fname = "IMG_";
        else
            fname = prefix;

        croppedFile = new File(getExternalFilesDir(null).toString());
        if (!croppedFile.exists())
            croppedFile.mkdir();

        croppedFile = new File(croppedFile, fname + "temp_crop.jpg");
        if (croppedFile.exists()) {

        }
        return croppedFile;
    }
    /**
     * Called by the gallery adapter when the user taps to name an image. It keeps the clicked
     * position and image in fields so that the dialog's NameListener can send the tag change
     * later.
     */
    private DishNameListener dishNameListener = new DishNameListener() {
        @Override
        public void onAddNameCLicked(int position, ImageData data) {
            ImageTagDialog dialog = new ImageTagDialog(mContext, listener);
            mPosition = position;
            mImageData = data;
            dialog.show();
        }
    };

    /**
     * Receives the server's updated ImageData after a tag edit and swaps it into the gallery
     * adapter at the position saved by dishNameListener.
     */
    private EditTagMapper.EditTagListener chnageTagListener = new EditTagMapper.EditTagListener() {
        @Override
        public void onSuccess(ImageData tagNameResponse) {
            ((ChefGalleryRecyclerAdapter) adapter).updateItem(mPosition, tagNameResponse);
        }
    };

    /**
     * Sends the entered tag for the image saved by dishNameListener. mImageData stays null until a
     * tag dialog has been opened, so the request is skipped before that.
     */
    public ImageTagDialog.NameListener listener = new ImageTagDialog.NameListener() {
        @Override
        public void nameEntered(String tagName, String tagId) {
            if (mPosition != -1 && mImageData != null) {
                EditTagMapper mapper = new EditTagMapper(mContext);
                mapper.changeTag(mImageData.getId(),tagName,tagId,"",chnageTagListener);
            }

        }
    };

    /**
     * Copies in 1024-byte chunks until read returns -1; a 2500-byte input is written as 1024, 1024
     * and 452 bytes. Neither stream is closed here, so the caller must close both.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }
    /**
     * Removes the signed-in user from this seller's private kitchen, using the kitchen id and the
     * viewer's own user id. The shared progress dialog is shown before the call and hidden in both
     * callbacks. The UI is reset to the non-member state only on HTTP 200.
     */
    private void deleteBuyerFromPrivateKitchen() {

        Call<BuyersMember> deleteBuyerCall =
                PrivateKitchenCreateApiClient.getClient(mContext)
                        .create(PrivateKitchenSetupService.class)
                        .deleteBuyerFromPK(userProfileResponse.getUserProfileData().getPrivateKitchenId(), preferences.getUserID(),
                                preferences.getAccessToken());
        FoodyBuddyApplication.showProgressDialog("Loading");
        deleteBuyerCall.enqueue(new Callback<BuyersMember>() {
            @Override
            public void onResponse(@NonNull Call<BuyersMember> call, @NonNull Response<BuyersMember> response) {

                try {
                    // Any exception from serialising the whole Retrofit response is ignored, so
                    // the progress dialog is still hidden and the UI update still runs.
                    Log.d("Creation Response: ", new Gson().toJson(response));
                    Log.d("Response Code: ", String.valueOf(response.code()));
                } catch (Exception ignored) {

                }
                FoodyBuddyApplication.hideProgressDialog();
                if (response.code() == 200) {
                    options.setVisibility(View.GONE);
                    if(!isBuddy)
                        notPKMemberLayout.setVisibility(View.VISIBLE);
                    requestStatustLayout.setVisibility(View.GONE);
                    deleteFromPk.setVisibility(View.GONE);
                    Toast.makeText(BuddyProfileActivity.this, "User Removed", Toast.LENGTH_SHORT).show();

                    // A "low" security level means joining takes effect at once, so the button
                    // reads "Join for Free". Any other level, or a missing one, needs seller
                    // approval and reads "Request to Join".
                    if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null && userProfileResponse.getUserProfileData().getPrivateKitchenSecurityLevel() != null && userProfileResponse.getUserProfileData().getPrivateKitchenSecurityLevel().equalsIgnoreCase("low")) {
                        joinPk.setText("Join for Free");
                    } else {
                        joinPk.setText("Request to Join");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BuyersMember> call, @NonNull Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Log.e("Error Posting Members: ", t.toString());
            }
        });

    }

    /**
     * Withdraws the viewer's pending join request for this kitchen. On HTTP 200 it hides the same
     * controls as deleteBuyerFromPrivateKitchen but does not relabel joinPk, so the label stays as
     * it was set before.
     */
    private void deleteRequestFromPrivateKitchen() {
        Call<BlockUserResponse> deleteJoinRequestCall =
                PrivateKitchenCreateApiClient.getClient(mContext)
                        .create(PrivateKitchenSetupService.class)
                        .deleteJoinRequestPK(userProfileResponse.getUserProfileData().getPrivateKitchenId(),
                                preferences.getAccessToken());
        FoodyBuddyApplication.showProgressDialog("Loading");
        deleteJoinRequestCall.enqueue(new Callback<BlockUserResponse>() {
            @Override
            public void onResponse(@NonNull Call<BlockUserResponse> call, @NonNull Response<BlockUserResponse> response) {

                try {
                    Log.d("Creation Response: ", new Gson().toJson(response));
                    Log.d("Response Code: ", String.valueOf(response.code()));
                } catch (Exception ignored) {

                }
                FoodyBuddyApplication.hideProgressDialog();
                if (response.code() == 200) {
                    options.setVisibility(View.GONE);
                    if (!isBuddy)
                        notPKMemberLayout.setVisibility(View.VISIBLE);
                    requestStatustLayout.setVisibility(View.GONE);
                    deleteFromPk.setVisibility(View.GONE);
                    Toast.makeText(BuddyProfileActivity.this, "User Removed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BlockUserResponse> call, @NonNull Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                Log.e("Error Posting Members: ", t.toString());
            }
        });

    }

    /**
     * Holds the most recent badge sheet, so that its "got it" button dismisses that sheet.
     */
    private BottomSheetDialog dialog;

    /**
     * Builds a new badge-details sheet on every call, fills title, description and level text,
     * loads the image with a grey placeholder, and replaces the dialog field before showing it.
     */
    private void displayBottomSheet(String heading, String description, String image, String level) {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.seller_profile_badge_bottom_sheet_layout, null);
        ImageView questIcon = sheetView.findViewById(R.id.quest_icon);
        TextView questIconTitle = sheetView.findViewById(R.id.quest_icon_title);
        TextView questIconDesc = sheetView.findViewById(R.id.quest_icon_desc);
        TextView questWon = sheetView.findViewById(R.id.quest_won_text);
        TextView gotIt = sheetView.findViewById(R.id.got_it_text);
        questIconTitle.setText(heading);
        questIconDesc.setText(description);
        questWon.setText(level);
        Glide.with(this).load(image).placeholder(R.drawable.grey_rectangle_corner_2_dp).into(questIcon);
        gotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(sheetView);
        dialog.show();
    }

    /**
     * Expands a view from almost nothing to its natural height. It first measures the view at its
     * parent's exact width with unlimited height to get the target, then grows linearly at one dp
     * per millisecond (400 px at density 2 takes 200 ms). The final frame sets WRAP_CONTENT so
     * later text changes still resize it. Errors such as a missing parent are caught and ignored.
     */
    public static void expand(final View v) {
        try {
            v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int targetHeight = v.getMeasuredHeight();

            // Starting at 1 px with VISIBLE set makes the view appear closed while the first
            // frames run.
            v.getLayoutParams().height = 1;
            v.setVisibility(View.VISIBLE);
            Animation a = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    v.getLayoutParams().height = interpolatedTime == 1
                            ? ViewGroup.LayoutParams.WRAP_CONTENT
                            : (int) (targetHeight * interpolatedTime);
                    v.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            // 1dp/ms
            a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
            v.startAnimation(a);
        } catch (Exception e) {

        }
    }

    /**
     * When offline, shows the standard toast and returns before touching the timer. Otherwise it
     * records the start time that mOnGetFollowChefListener turns into elapsed milliseconds.
     */
    private void followChef() {
        if (!FoodyBuddyApplication.isConnectedToInterNet()) {
            FoodyBuddyApplication.showInternetConnectionFailedToast();
            return;
        }
        time = System.currentTimeMillis();
        if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null) {
            userProfileResponse.getUserProfileData().getFollowing();
        }
    }

    /**
     * Zero-based page of liked images. It advances after every successful HTTP response, even when
     * the body reports failure or is empty.
     */
    private int page=0;
    /**
     * Fetches one page of the seller's liked images and converts each BuddyImagesDatum into a
     * TrendingImagesCombinedData appended to trendingDishImageList. The dish name becomes the tag
     * name and the like count is stored as a string. A spinner dialog covers the request, and a
     * failure shows a toast without advancing the page.
     */
    private void getAllLikedImages() {
        Call<BuddyLikedImagesData> call = TrendingImageApiClient.getClient(this)
                .create(TrendingImageService.class).getSellerProfileLikedImages(preferences.getAccessToken(),
                        Integer.valueOf(buddyId),page);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();
        call.enqueue(new Callback<BuddyLikedImagesData>() {
            @Override
            public void onResponse(@NonNull Call<BuddyLikedImagesData> call, @NonNull Response<BuddyLikedImagesData> response) {

                progress.hide();
                if (response.isSuccessful()) {
                    page+=1;
                    if (response.body().getSuccess()) {
                        if (response.body().getBuddyImagesData() != null && response.body().getBuddyImagesData().size() > 0) {
                            for (BuddyImagesDatum datum :
                                    response.body().getBuddyImagesData()) {
                                TrendingImagesCombinedData combinedData = new TrendingImagesCombinedData();
                                combinedData.setDescription(datum.getDescription());
                                combinedData.setImage(datum.getImage());
                                combinedData.setImageId(datum.getId());
                                combinedData.setImageThumb(datum.getImageThumb());
                                combinedData.setIsLiked(datum.getIsLiked());
                                combinedData.setTagId(datum.getTagId());
                                combinedData.setTagName(datum.getDishName());
                                combinedData.setTotalComments(datum.getTotalComments());
                                combinedData.setTotalLikes(String.valueOf(datum.getTotalLikes()));
                                combinedData.setTotalShares(datum.getTotalShares());
                                combinedData.setTotalViews(datum.getTotalViews());
                                combinedData.setUserName(datum.getUserName());
                                combinedData.setUserProfile(datum.getUserProfile());
                                combinedData.setUserProfileThumb(datum.getUserProfileThumb());
                                trendingDishImageList.add(combinedData);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BuddyLikedImagesData> call, @NonNull Throwable t) {
                progress.hide();
                Toast.makeText(BuddyProfileActivity.this, "Couldn't get images", Toast.LENGTH_SHORT).show();
                Log.e("Error seller images", t.toString());
            }
        });
    }

    /**
     * Finds the fragment shown by the active-dishes pager using the tag FragmentPagerAdapter gives
     * its pages: "android:switcher:", the pager id, ":", then the item id. For example, current
     * item 1 looks for tag "android:switcher:<pager id>:1". This works only while item ids equal
     * positions. It returns null before the pager exists or before that page's fragment is
     * created.
     */
    @Nullable
    private ProfileActiveDishesFragment getCurrentFragment() {
        ProfileActiveDishesFragment fragment = null;
        if (activeDishesPager != null) {
            Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.active_dishes_view_pager + ":" + activeDishesPager.getCurrentItem());
            if (fragmentByTag instanceof ProfileActiveDishesFragment) {
                fragment = (ProfileActiveDishesFragment) fragmentByTag;
            }
        }
        return fragment;
    }

    /**
     * Runs before initializeViews in onCreate, so buddyId and isBuddy are already set when the
     * expertise request starts and the edit and follow controls are chosen. The profile request
     * also starts here, so its listener relies on arriving after the views are bound.
     */
    private void getDataFromIntent() {
        if (getIntent().hasExtra("buddyId")) {
            buddyId = getIntent().getStringExtra("buddyId");
            getUserProfile(buddyId);
            // When viewing one's own profile, pending follow notifications are cleared through
            // PnsUtil.
            if (buddyId.equals(preferences.getUserID())) {
                isBuddy = true;
                new PnsUtil().clearBuddyFollowNotifications(mContext);
            }


        }
    }

    /**
     * Adds up the left and top of each view on the way from child up to mainParent, giving the
     * child's position inside mainParent. For a view V in layout L in scroll child C in scroll S,
     * it adds V.top, then L.top, then C.top, and stops when the parent is S. The child must be a
     * descendant of mainParent, and every parent on the way must be a ViewGroup.
     */
    private Point getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent,
                                     final View child, final Point accumulatedOffset) {
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent)) {
            return accumulatedOffset;
        }
        return getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    /**
     * Loads order and buyer totals for this seller. It adds the two order counts (for example 3 +
     * 5 = 8) and the two buyer counts. The milestones block is shown only when total orders are
     * above zero, and each line inside it hides itself when its own count is zero. Every failure
     * path hides all four views.
     */
    private void getFTBuyerAndOrderSummary() {
        Call<FreeToolsBuddyBuyerAndOrderCountResponse> freeToolsBuyerAndOrderSummaryResponseCall =
                TrendingImageApiClient.getClient(this)
                        .create(TrendingImageService.class).getFTBuyerAndOrderSummary(preferences.getAccessToken(),buddyId);

        CustomLog.e("Chef Buddy", freeToolsBuyerAndOrderSummaryResponseCall.request().url().toString());
        FoodyBuddyApplication.showProgressDialog(getFTString("dialog_please_wait", R.string.dialog_please_wait));
        freeToolsBuyerAndOrderSummaryResponseCall.enqueue(new Callback<FreeToolsBuddyBuyerAndOrderCountResponse>() {
            @Override
            public void onResponse(@NonNull Call<FreeToolsBuddyBuyerAndOrderCountResponse> call, @NonNull Response<FreeToolsBuddyBuyerAndOrderCountResponse>
                    response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.isSuccessful()
                        && response.body() != null
                        && response.body().getSuccess()
                        && response.body().getData() != null) {
                    FreeToolsBuddyBuyerAndOrderCountData data = response.body().getData();
                    Integer totalOrderCount = data.getFoodybuddyOrders() + data.getFreetoolsOrders();
                    Integer totalBuyerCount = data.getFoodybuddyBuyers() + data.getFreetoolsBuyers();

                    if (totalOrderCount > 0) {
                        chefMilestonesLayout.setVisibility(View.VISIBLE);
                        TextView totalOrdersTextView = totalOrders;
                        setMealsBookmarksCount(totalOrderCount + "", "TOTAL ORDERS", totalOrdersTextView);

                        // This line has its own null check. The addition above unboxes the same
                        // Integer values, so a null count throws there first.
                        if (data.getFoodybuddyOrders() != null && data.getFoodybuddyOrders() > 0) {
                            TextView foodyBuddyOrdersTextView = foodyBuddyOrders;
                            setMealsBookmarksCount(data.getFoodybuddyOrders() + "", "FOODYBUDDY ORDERS", foodyBuddyOrdersTextView);
                        } else {
                            foodyBuddyOrders.setVisibility(View.GONE);
                        }

                        if (totalBuyerCount > 0) {
                            TextView totalBuyersTextView = buyerCount;
                            setMealsBookmarksCount(totalBuyerCount + "", "TOTAL BUYERS", totalBuyersTextView);
                        } else {
                            buyerCount.setVisibility(View.GONE);
                        }


                    } else {
                        chefMilestonesLayout.setVisibility(View.GONE);
                        totalOrders.setVisibility(View.GONE);
                        foodyBuddyOrders.setVisibility(View.GONE);
                        buyerCount.setVisibility(View.GONE);
                    }
                } else {
                    chefMilestonesLayout.setVisibility(View.GONE);
                    totalOrders.setVisibility(View.GONE);
                    foodyBuddyOrders.setVisibility(View.GONE);
                    buyerCount.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(@NonNull Call<FreeToolsBuddyBuyerAndOrderCountResponse> call, @NonNull Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                chefMilestonesLayout.setVisibility(View.GONE);
                totalOrders.setVisibility(View.GONE);
                foodyBuddyOrders.setVisibility(View.GONE);
                buyerCount.setVisibility(View.GONE);
                Toast.makeText(BuddyProfileActivity.this, "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.e("Error DishRequest", t.toString());
                }
            }
        });
    }

    /**
     * Starts a fresh UserProfileMapper request with getUserProfileListener as the callback.
     * Offline, it only shows the standard toast, and the page keeps whatever profile it already
     * has.
     */
    private void getUserProfile(String userId) {
        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            mGetUserProfileMapper = new UserProfileMapper();
            mGetUserProfileMapper.getUserProfile(mContext, true, userId, "-1", getUserProfileListener ,"0");
        } else {
            FoodyBuddyApplication.showInternetConnectionFailedToast();
        }
    }

    /**
     * A tab index is also an index into featureLinkslayouts, because
     * initializeFeatureLinksTabsData adds titles and layouts in the same order. The matching
     * section is then scrolled into view.
     */
    private void handleTabSelection(int position) {
        if (featureLinkslayouts != null && !featureLinkslayouts.isEmpty() && position <= featureLinkslayouts.size()) {
            LinearLayout currentLayout = featureLinkslayouts.get(position);
            scrollToView(nestedScrollView, currentLayout);
        }
    }

    /**
     * Builds the feature-tab list and its parallel list of section layouts, always in this order:
     * special dish (if any), active dishes (always), gallery (if non-empty), testimonials (if any
     * reviews). A profile with signature dishes and reviews but no gallery gives [special dish,
     * active dishes, testimonials]. tabList is replaced on each call, while featureLinkslayouts is
     * the same list each time and keeps its earlier entries.
     */
    private void initializeFeatureLinksTabsData() {
        tabList = new ArrayList<>();
        if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null) {

            if (userProfileResponse.getUserProfileData().getSignatureDish() != null && !userProfileResponse.getUserProfileData().getSignatureDish().isEmpty()) {
                tabList.add(getString(R.string.spl_dish));
                featuresLinksLargeIconsMap.put(getString(R.string.spl_dish), featureLinksDrawables[3]);
                featuresLinksSmallIconsMap.put(getString(R.string.spl_dish), featureLinksIcons[3]);
                featureLinkslayouts.add(signatureDishLayout);

            }

            tabList.add(getString(R.string.active_dishes));
            featuresLinksLargeIconsMap.put(getString(R.string.active_dishes), featureLinksDrawables[0]);
            featuresLinksSmallIconsMap.put(getString(R.string.active_dishes), featureLinksIcons[0]);
            featureLinkslayouts.add(activeDishesLayout);



            if (userProfileResponse.getUserProfileData().getGallery() != null && !userProfileResponse.getUserProfileData().getGallery().isEmpty()) {
                tabList.add(getString(R.string.gallery));
                featuresLinksLargeIconsMap.put(getString(R.string.gallery), featureLinksDrawables[1]);
                featuresLinksSmallIconsMap.put(getString(R.string.gallery), featureLinksIcons[1]);
                featureLinkslayouts.add(gallerylayout);
            }

            if (userProfileResponse.getReviews() != null && !userProfileResponse.getReviews().isEmpty()) {
                tabList.add(getString(R.string.testimonials));
                featuresLinksLargeIconsMap.put(getString(R.string.testimonials), featureLinksDrawables[2]);
                featuresLinksSmallIconsMap.put(getString(R.string.testimonials), featureLinksIcons[2]);
                featureLinkslayouts.add(testimonialsLayout);
            }

        } else {
            // With no profile data, only the active-dishes tab is offered.
            tabList.add(getString(R.string.active_dishes));
            featuresLinksLargeIconsMap.put(getString(R.string.active_dishes), featureLinksDrawables[0]);
            featuresLinksSmallIconsMap.put(getString(R.string.active_dishes), featureLinksIcons[0]);
            featureLinkslayouts.add(activeDishesLayout);
        }
    }

    /**
     * Sets up the gallery as a three-column grid with vertical scrolling turned off, so the outer
     * NestedScrollView does all the scrolling. It also starts galleryList as an empty list that
     * setGalleryView later replaces.
     */
    private void initializeGalleryRecyclerview() {
        // recyclerview properties
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        galleryImagesRecyclerView.setLayoutManager(layoutManager);
        galleryImagesRecyclerView.setHasFixedSize(true);
        galleryImagesRecyclerView.setNestedScrollingEnabled(false);
        int spanCount = 3; // 3 columns
        int spacing = 15;
        boolean includeEdge = true; //to add spacing around the edge of the layout
        galleryImagesRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        galleryList = new ArrayList<>();

    }

    /**
     * Title order matches the pager indices used elsewhere: setActiveDishes selects 0 for today, 1
     * for tomorrow and 2 for requests, and changeListener treats position 2 as the request page.
     */
    private void initializeTabTitlesData() {
        activeDishesTabTitlesList = new ArrayList<>();
        activeDishesTabTitlesList.add("Today");
        activeDishesTabTitlesList.add("Tomorrow");
        activeDishesTabTitlesList.add("On Request");
    }

    /**
     * Binds every view, wires the click handlers, builds the reusable options bottom sheet, starts
     * the expertise request, and opens or closes the congratulations banner. It then picks edit or
     * follow controls from isBuddy and hides the main sections when the stored apartment is not
     * verified.
     */
    private void initializeViews() {
        reviewsList = new ArrayList<>();
        mFollowChefMapper = new FollowChefMapper();
        initializeTabTitlesData();
        buddyNameTextView = (TextView) findViewById(R.id.buddyname_textView1);
        buddyBasicInfoTextView = (TextView) findViewById(R.id.buddy_basic_textView3);
        gallerylayout = (LinearLayout) findViewById(R.id.gallery_images_layout);
        localityTextView = (TextView) findViewById(R.id.locality_textView1);
        featuredLinksLayout = (LinearLayout) findViewById(R.id.featured_links_layout);
        totalOrders = (TextView) findViewById(R.id.totalOrders);
        foodyBuddyOrders = (TextView) findViewById(R.id.foodyBuddyOrders);
        buyerCount = (TextView) findViewById(R.id.buyerCount);
        testimonialsRecyclerView = (RecyclerView) findViewById(R.id.testimonials_recycler_view);
        viewAllTestimonialsTextView = (TextView) findViewById(R.id.view_all_testimonials);
        galleryImagesRecyclerView = (RecyclerView) findViewById(R.id.gallery_recycler_view);
        viewAllImagesTextView = (TextView) findViewById(R.id.view_all_images);
        featuredLinksTabLayout = (TabLayout) findViewById(R.id.featured_tab_layout);
        testimonialsLayout = (LinearLayout) findViewById(R.id.testimonials_layout);
        nestedScrollView = (NestedScrollView) findViewById(R.id.scollview);
        titleTextView = (TextView) findViewById(R.id.toolbar_title);
        backImageView = (ImageView) findViewById(R.id.back_arrow);
        galleryHintTextView = (TextView) findViewById(R.id.gallery_hint_tv);
        chefMilestonesLayout = (LinearLayout) findViewById(R.id.chef_milestones_layout);

        notPKMemberLayout = (LinearLayout) findViewById(R.id.notPKMemberLayout);
        requestStatustLayout = (LinearLayout) findViewById(R.id.requestStatustLayout);
        pkJoinRequestStatusHeader = (TextView) findViewById(R.id.pkJoinRequestStatusHeader);
        pkJoinRequestStatusMsg = (TextView) findViewById(R.id.pkJoinRequestStatusMsg);
        privateKitchenProfileHeader = (TextView) findViewById(R.id.privateKitchenProfileHeader);
        privateKitchenProfileDesc = (TextView) findViewById(R.id.privateKitchenProfileDesc);
        joinPk = (TextView) findViewById(R.id.joinPk);
        knowMorePk = (TextView) findViewById(R.id.knowMorePk);
        buddyProfileImageView = (ImageView) findViewById(R.id.chef_profile_pic_imageView2);

        activeDishesLayout = (LinearLayout) findViewById(R.id.active_dishes_layout);
        activeDishesTabLayout = (TabLayout) findViewById(R.id.active_dishes_tab_layout);
        viewAllDishesTextView = (TextView) findViewById(R.id.view_all_dishes);

        topSellerBadgeImageView = (ImageView) findViewById(R.id.top_chef_badge);
        topChefLL = (LinearLayout) findViewById(R.id.topChefLL);
        followTextView = (TextView) findViewById(R.id.follow_textview);
        unfollowImageView = (ImageView) findViewById(R.id.unfollow_imageview);
        cardviewfeatured_short_links_layout = (CardView) findViewById(R.id.cardviewfeatured_short_links_layout);
        featuredLinksShortTabLayout = (TabLayout) findViewById(R.id.featured_tab_layout_1);
        toolbar1 = (Toolbar) findViewById(R.id.foody_buddy_toolbar_1);
        titleTextView1 = (TextView) findViewById(R.id.toolbar_title_1);
        backImageView1 = (ImageView) findViewById(R.id.back_arrow_1);
        followTextView1 = (TextView) findViewById(R.id.follow_textview_1);
        unfollowImageView1 = (ImageView) findViewById(R.id.unfollow_imageview_1);
        cuisinesLayout = (LinearLayout) findViewById(R.id.cuisines_layout);
        cuisine1TextView = (TextView) findViewById(R.id.cuisine_1);
        cuisine2TextView = (TextView) findViewById(R.id.cuisine_2);
        signatureDishesRecyclerView = (RecyclerView) findViewById(R.id.signature_dishes_recycler_view);
        signatureDishLayout = (LinearLayout) findViewById(R.id.signature_dish_layout);
        signatureDishChefNameTextView = (TextView) findViewById(R.id.chef_name_textview);
        badgeRecyclerView = (RecyclerView) findViewById(R.id.badge_recycler_view);
        badgeLayout = findViewById(R.id.badges_won_layout);
        viewAllTestimonialsTextView.setOnClickListener(this);
        viewAllImagesTextView.setOnClickListener(this);
        viewAllDishesTextView.setOnClickListener(this);
        followTextView.setOnClickListener(this);
        unfollowImageView.setOnClickListener(this);
        followTextView1.setOnClickListener(this);
        unfollowImageView1.setOnClickListener(this);
        backImageView1.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        // View.setNestedScrollingEnabled exists only from API 21, so on older devices these views
        // keep their default behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activeDishesLayout.setNestedScrollingEnabled(false);
            galleryImagesRecyclerView.setNestedScrollingEnabled(false);
            gallerylayout.setNestedScrollingEnabled(false);
        }
        // "mounted" is the value of Environment.MEDIA_MOUNTED. Without mounted external storage,
        // the scratch photo goes to internal files instead.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(getExternalFilesDir(null).toString(), TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }

        // Posted so it runs after the first layout pass, when the scroll view has content to
        // position at the top.
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.fullScroll(View.FOCUS_UP);
                nestedScrollView.scrollTo(0, 0);
            }
        });
        // Registered on the scroll view's ViewTreeObserver, so every scroll change runs
        // scrollChangedListener.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        editProfile = (ImageView) findViewById(R.id.editProfile);
        editProfile.setOnClickListener(view -> openEditProfile(view));
        options = (ImageView) findViewById(R.id.options);
        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The options icon is visible only after setPrivateKitchenData or a join response
                // shows it, so the sheet opens only in those states.
                bottomSheetDialog.show();
            }
        });

        share_profile = (RobotoMediumTextView) findViewById(R.id.share_profile);
        share_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visitor shares the seller's link, built from buddyId and the stored hub id.
                // Names longer than two characters get a capital first letter, so "asha" becomes
                // "Asha". The owner shares a link built from their own user id with first-person
                // text.
                if (!isBuddy) {
                    String buyerName = userProfileResponse.getUserProfileData().getName();
                    if (userProfileResponse.getUserProfileData().getName() != null && userProfileResponse.getUserProfileData().getName().length() > 2) {
                        buyerName = buyerName.substring(0, 1).toUpperCase() + buyerName.substring(1);
                    }
                    String buyerStatusUrl = "https://webapp.kitchenapp.example/sellerprofile?id=" + buddyId + "&hub=" + preferences.getApartmentData().getHubId();
                    String shareBody = "Checkout Chef " + buyerName + "'s profile on Chef Buddy. Order delicious homemade food from chefs around you on Chef Buddy. " + buyerStatusUrl;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Seller Profile");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(shareIntent);
                } else {
                    String buyerStatusUrl = "https://webapp.kitchenapp.example/sellerprofile?id=" + preferences.getUserID() + "&hub=" + preferences.getApartmentData().getHubId();
                    String shareBody = "Checkout my profile on Chef Buddy. Order Delicious homemade food from me on Chef Buddy. " + buyerStatusUrl;
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Seller Profile");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(shareIntent);

                }
            }
        });

        // One options sheet is inflated here and reused. Its views are held in fields that
        // setPrivateKitchenData, joinPrivateKitchen and the delete callbacks change later.
        bottomSheetDialog = new BottomSheetDialog(this);
        sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_foody_profile, null);
        bottomSheetDialog.setContentView(sheetView);

        blockUnblockTextView = (TextView) sheetView.findViewById(R.id.blockUnblockTextView);
        removeFromKitchen = (TextView) sheetView.findViewById(R.id.removeFromKitchen);
        deleteFromPk = (LinearLayout) sheetView.findViewById(R.id.deleteFromPk);
        blockUnblockFromPK = (LinearLayout) sheetView.findViewById(R.id.blockUnblockFromPK);
        removeKitchenImageview = (TextView) sheetView.findViewById(R.id.removeKitchenImageview);

        // Blocking and buyer-notes entries start hidden, and the options icon stays hidden until
        // the private-kitchen state is known.
        blockUnblockFromPK.setVisibility(View.GONE);
        options.setVisibility(View.GONE);
        editBuyerNotesPK = (LinearLayout) sheetView.findViewById(R.id.editBuyerNotesPK);
        editBuyerNotesPK.setVisibility(View.GONE);

        deleteFromPk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.hide();
                }
                // ctaStringStatus at the time of the tap decides whether the dialog leaves the
                // kitchen or cancels a pending request.
                confirmationDialog(userProfileResponse.getUserProfileData().getName(), ctaStringStatus);

            }
        });

        blockUnblockFromPK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.hide();
                }
                // Neither "BLOCK" nor "UNBLOCK" equals "Remove" or "RemoveRequest", so both reach
                // the block/unblock branch of confirmationDialog. That branch then chooses its
                // action from the stored status, not from this label.
                String ctaStatusText = "BLOCK";
                if (userProfileResponse.getUserProfileData().getPrivateKitchenUserStatus() != null && userProfileResponse.getUserProfileData().getPrivateKitchenUserStatus().equalsIgnoreCase("blocked")) {
                    ctaStatusText = "UNBLOCK";
                }
                confirmationDialog(userProfileResponse.getUserProfileData().getName(), ctaStatusText);

            }
        });

        expertTopicsLayout = (LinearLayout) findViewById(R.id.expertTopicsLayout);
        notAnExpertLayout = (LinearLayout) findViewById(R.id.notAnExpertLayout);
        notAnExpertLayout.setVisibility(View.GONE);
        expertTopicsLayout.setVisibility(View.VISIBLE);
        browseTopics = (TextView) findViewById(R.id.browseTopics);
        browseTopics.setOnClickListener(view -> openTopicsMain(view));

        viewMoreExpertTopics = (TextView) findViewById(R.id.viewMoreExpertTopics);
        expertTopics = (RecyclerView) findViewById(R.id.expertTopics);
        expertTopics.setLayoutManager(new LinearLayoutManager(this));
        viewMoreExpertTopics.setOnClickListener(view -> openTopicWiseExpertise(view));

        // Needs buddyId, which getDataFromIntent has already set by this point in onCreate.
        topicWiseExpertise();

        latestExpertiseLayout = (LinearLayout) findViewById(R.id.latestExpertiseLayout);

        newExpertise = (TextView) findViewById(R.id.newExpertise);
        latestExpertiseLayout.setOnClickListener(view -> collapseLatestExpertise(view));

        // The congratulations flag is shown once: it is cleared here, so later visits collapse the
        // banner instead.
        if (preferences.getFreeToolsShowOrderCongrats()) {
            preferences.setFreeToolsShowOrderCongrats(false);
            expand(latestExpertiseLayout);
            newExpertise.setText("Congrats! Your profile has been updated with new orders");
        }else {
            collapse(latestExpertiseLayout);
            newExpertise.setText("");
        }

        if (isBuddy) {
            editProfile.setVisibility(View.VISIBLE);
            followTextView1.setVisibility(View.GONE);
        } else {
            editProfile.setVisibility(View.GONE);
            followTextView1.setVisibility(View.VISIBLE);
        }

        // Verification comes from the locally stored apartment, not from the viewed profile, and
        // the status comparison ignores case. Sections hidden here can be shown again later by
        // setGalleryView and setTestimonials when the profile has that content.
        ApartmentListData apartmentData = new Preferences(this).getApartmentData();
        if (apartmentData != null)
            isBuddyVerified = apartmentData.getStatus().equalsIgnoreCase("VERIFIED") ? true : false;
        if (isBuddyVerified){
            gallerylayout.setVisibility(View.VISIBLE);
            activeDishesLayout.setVisibility(View.VISIBLE);
            testimonialsLayout.setVisibility(View.VISIBLE);
        }else{
            gallerylayout.setVisibility(View.GONE);
            activeDishesLayout.setVisibility(View.GONE);
            testimonialsLayout.setVisibility(View.GONE);
            featuredLinksLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Sends a join request for the given private-kitchen id. On success a "low" security kitchen
     * switches straight to the member UI ("Leave Kitchen", ctaStringStatus "Remove"). Any other
     * level switches to the pending UI ("Cancel Request", "RemoveRequest"). Both states show the
     * options icon and its remove entry, and the status panel appears only for visitors.
     */
    private void joinPrivateKitchen(String id) {
        Call<PrivateKitchenJoinResponse> joinRequestCall =
                PrivateKitchenCreateApiClient.getClient(mContext)
                        .create(PrivateKitchenSetupService.class)
                        .privateKitchenJoinRequest(id,
                                preferences.getAccessToken());
        CustomLog.e("Chef Buddy", joinRequestCall.request().url().toString());
        joinRequestCall.enqueue(new Callback<PrivateKitchenJoinResponse>() {
            @Override
            public void onResponse(@NonNull Call<PrivateKitchenJoinResponse> call, @NonNull Response<PrivateKitchenJoinResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    Toast.makeText(BuddyProfileActivity.this, "Successfully Requested", Toast.LENGTH_SHORT).show();
                    if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null && userProfileResponse.getUserProfileData().getPrivateKitchenSecurityLevel() != null && userProfileResponse.getUserProfileData().getPrivateKitchenSecurityLevel().equalsIgnoreCase("low")) {
                        options.setVisibility(View.VISIBLE);
                        joinPk.setText("Join for Free");
                        notPKMemberLayout.setVisibility(View.GONE);
                        pkJoinRequestStatusHeader.setVisibility(View.GONE);
                        removeFromKitchen.setText("Leave Kitchen");
                        ctaStringStatus = "Remove";
                        // getDrawable with a theme argument exists from API 21; older devices use
                        // the single-argument form.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            removeKitchenImageview.setBackground(getResources().getDrawable(R.drawable.leave_kitchen, null));
                        } else {
                            removeKitchenImageview.setBackground(getResources().getDrawable(R.drawable.leave_kitchen));
                        }
                        deleteFromPk.setVisibility(View.VISIBLE);

                        pkJoinRequestStatusMsg.setText(getResources().getString(R.string.added_to_chefs_private_kitchen, userProfileResponse.getUserProfileData().getName()));

                        if (!isBuddy)
                            requestStatustLayout.setVisibility(View.VISIBLE);
                    } else {
                        options.setVisibility(View.VISIBLE);
                        joinPk.setText("Request to Join");
                        deleteFromPk.setVisibility(View.VISIBLE);
                        removeFromKitchen.setText("Cancel Request");
                        ctaStringStatus = "RemoveRequest";
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            removeKitchenImageview.setBackground(getResources().getDrawable(R.drawable.cancel, null));
                        } else {
                            removeKitchenImageview.setBackground(getResources().getDrawable(R.drawable.cancel));
                        }
                        notPKMemberLayout.setVisibility(View.GONE);
                        pkJoinRequestStatusHeader.setVisibility(View.VISIBLE);
                        pkJoinRequestStatusMsg.setText("We will notify once the seller accepts your request.");
                        if (!isBuddy)
                            requestStatustLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (response.body() != null)
                        Toast.makeText(BuddyProfileActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<PrivateKitchenJoinResponse> call, @NonNull Throwable t) {
                Log.e("Error Updating Data: ", t.toString());
                if (t.getMessage() != null)
                    Toast.makeText(BuddyProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Records whether the private-kitchen info is expanded. The knowMorePk handler flips it on
     * each tap.
     */
    private Boolean knowMoreClicked = false;

    /**
     * Opens an image picker. The REQUEST_CODE_GALLERY result copies the chosen image into
     * mFileTemp and then starts cropping.
     */
    private void openGallery() {
        Intent gallery = new Intent(Intent.ACTION_PICK);
        gallery.setType("image/*");
        startActivityForResult(gallery, REQUEST_CODE_GALLERY);
    }

    private List<DummyBadgeData> populateDummyList() {
        List<DummyBadgeData> badgeList = new ArrayList<>();
        if (isTopChef) {
            DummyBadgeData data = new DummyBadgeData();
            data.setBadgeIconId(R.drawable.top_chef);
            data.setBadgeLevel("");
            data.setBadgeTitle("Top Chef");
            badgeList.add(data);
        }
        if (isQuestWon && questLevel != null && !questLevel.isEmpty() && !questLevel.equals("0")) {
            DummyBadgeData data = new DummyBadgeData();
            data.setBadgeIconId(R.drawable.quest_won_icon);
            data.setBadgeLevel(questLevel);
            data.setBadgeTitle("Champion Chef");
            badgeList.add(data);
        }

        if (badgeList.size() > 0) {
            badgeLayout.setVisibility(View.VISIBLE);
        } else {
            badgeLayout.setVisibility(View.GONE);
        }
        return badgeList;
    }

    /**
     * Scrolls so the view sits 300 px below the top of the scroll view. A section at offset 1200
     * scrolls to 900. NestedScrollView clamps a negative target to the top.
     */
    private void scrollToView(NestedScrollView
                                      nestedScrollView, View view) {
        Point accumulatedOffset = new Point();
        accumulatedOffset = getDeepChildOffset(nestedScrollView, view.getParent(), view, accumulatedOffset);
        nestedScrollView.scrollTo(0, accumulatedOffset.y - 300);
    }

    /**
     * Finishes with a slide-out animation. When a profile is loaded it first sets RESULT_OK with
     * the seller id and current follower count, plus the changed dish and position if the
     * delivery-time screen sent them; otherwise no result is set.
     */
    private void sendResultData() {
        if (userProfileResponse != null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("buddyId", userProfileResponse.getUserProfileData().getId());
            returnIntent.putExtra("followersCount", userProfileResponse.getUserProfileData().getNumOfFollowers());
            if (dish != null && position != -1) {
                returnIntent.putExtra("dishDetails", dish);
                returnIntent.putExtra("position", position);
            }
            setResult(Activity.RESULT_OK, returnIntent);
        }
        finish();
        overridePendingTransition(0, R.anim.slide_right_activity);
    }

    /**
     * Opens the pager on the first non-empty list in the order today, tomorrow, requests. Empty
     * today with two dishes tomorrow selects item 1. With all three empty, the whole active-dishes
     * section is hidden.
     */
    private void setActiveDishes() {

        if (userProfileResponse.getUserProfileData().getActiveDishes().getTodayDishes() != null && !userProfileResponse.getUserProfileData().getActiveDishes().getTodayDishes().isEmpty()) {
            activeDishesPager.setCurrentItem(0);
        } else if (userProfileResponse.getUserProfileData().getActiveDishes().getTomorrowDishes() != null && !userProfileResponse.getUserProfileData().getActiveDishes().getTomorrowDishes().isEmpty()) {
            activeDishesPager.setCurrentItem(1);
        } else if (userProfileResponse.getUserProfileData().getActiveDishes().getRequests() != null && !userProfileResponse.getUserProfileData().getActiveDishes().getRequests().isEmpty()) {
            activeDishesPager.setCurrentItem(2);
        } else {
            activeDishesLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces each of the three tabs' views with one styled for the selected position. When no
     * tab is selected the position is -1, and it is treated as 0. Tabs missing from the layout are
     * skipped.
     */
    private void setActiveDishesCustomTabs() {
        int currentPosition = activeDishesTabLayout.getSelectedTabPosition();
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        int tabCount = activeDishesTabLayout.getTabCount();
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab currentTab = activeDishesTabLayout.getTabAt(i);
            if (currentTab != null) {
                currentTab.setCustomView(getActiveDishesTabView(i, currentPosition));
            }
        }

    }

    /**
     * Shows badges in a horizontal list; tapping one opens displayBottomSheet with that badge's
     * name, description, image URL and value. setUserMilestones replaces badgeData only with a
     * non-empty list, so a later response without badges keeps the earlier ones.
     */
    private void setBadgesData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        badgeRecyclerView.setLayoutManager(linearLayoutManager);
        if (badgeData != null && badgeData.size() > 0) {
            badgeLayout.setVisibility(View.VISIBLE);
            badgesWonAdapter = new BadgesWonAdapter(this, badgeData, new BadgesWonAdapter.BadgeClicked() {
                @Override
                public void onItemClick(UserProfileBadgeData data) {
                    displayBottomSheet(data.getName(), data.getDescriptionText(), data.getImageUrl(), data.getBadgeValue());
                }
            });
            badgeRecyclerView.setAdapter(badgesWonAdapter);
        } else
            badgeLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the main feature tabs from tabList, with large icons, and then selects the tab at
     * the previous index again. Before the first build no tab is selected, the index is -1,
     * getTabAt returns null, and nothing is selected.
     */
    private void setCustomTabs() {
        int currentPosition = featuredLinksTabLayout.getSelectedTabPosition();
        int tabCount = featuredLinksTabLayout.getTabCount();
        featuredLinksTabLayout.removeAllTabs();
        for (int i = 0; i < tabList.size(); i++) {
            TabLayout.Tab tab = featuredLinksTabLayout.newTab();
            tab.setCustomView(getTabView(i, true));
            featuredLinksTabLayout.addTab(tab);
        }
        if (featuredLinksTabLayout.getTabAt(currentPosition) != null) {
            featuredLinksTabLayout.getTabAt(currentPosition).select();
        }
    }

    /**
     * Same rebuild for the compact strip, with small icons. The strip's height is forced to 60 dp
     * converted to pixels and rounded: at density 2 that is 120.5, which becomes 120 px.
     */
    private void setCustomTabs1() {
        int currentPosition = featuredLinksShortTabLayout.getSelectedTabPosition();
        int tabCount = featuredLinksShortTabLayout.getTabCount();
        int px = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
        featuredLinksShortTabLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px));
        featuredLinksShortTabLayout.removeAllTabs();
        for (int i = 0; i < tabList.size(); i++) {
            TabLayout.Tab tab = featuredLinksShortTabLayout.newTab();
            tab.setCustomView(getTabView(i, false));
            featuredLinksShortTabLayout.addTab(tab);
        }
        if (featuredLinksShortTabLayout.getTabAt(currentPosition) != null) {
            featuredLinksShortTabLayout.getTabAt(currentPosition).select();
        }
    }

    private void setDishDataFromCart(List<Dish> activeDishes) {
        List<CartItem> cartItems = new ArrayList<>(CartUtil.getCart().getAllItems(false).values());
        if (!cartItems.isEmpty()) {
            for (CartItem cartItem : cartItems) {
                for (Dish dish : activeDishes) {
                    if (dish.getDishId().equals(cartItem.getDishId())) {
                        dish.setSelectedDishInstance(cartItem.getSelectedDishInstance());
                        dish.setDefaultOrCartDetails(this, preferences);
                    }
                }
            }
        }
    }

    //Sets follow status of the chef
    private void setFollowStatus() {
        if (userProfileResponse.getUserProfileData().getFollowing().equals("0")) {
            followTextView.setVisibility(View.VISIBLE);
            followTextView1.setVisibility(View.VISIBLE);
            unfollowImageView.setVisibility(View.GONE);
            unfollowImageView1.setVisibility(View.GONE);
        } else {
            followTextView.setVisibility(View.GONE);
            unfollowImageView.setVisibility(View.VISIBLE);
            followTextView1.setVisibility(View.GONE);
            unfollowImageView1.setVisibility(View.VISIBLE);
        }

    }

    //Sets the seller gallery data
    private void setGalleryView() {
        if (userProfileResponse.getUserProfileData().getGallery() != null && !userProfileResponse.getUserProfileData().getGallery().isEmpty()) {
            if (userProfileResponse.getUserProfileData().getGallery().size() > 6) {
                galleryList = userProfileResponse.getUserProfileData().getGallery().subList(0, 6);
            } else {
                galleryList = userProfileResponse.getUserProfileData().getGallery();
            }
            if (galleryList.size() > 0) {
                adapter = new ChefGalleryRecyclerAdapter(mContext, dishNameListener,userProfileResponse.getUserProfileData().getId(),userProfileResponse);
                ((ChefGalleryRecyclerAdapter) adapter).addAll(galleryList);
                ((ChefGalleryRecyclerAdapter) adapter).setLikeListener(likeListener);
                ((ChefGalleryRecyclerAdapter) adapter).setImageClickListener(imageClickListener);
                galleryImagesRecyclerView.setAdapter(adapter);
                gallerylayout.setVisibility(View.VISIBLE);
            } else {
                gallerylayout.setVisibility(View.GONE);
            }
        } else {
            gallerylayout.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the like or unlike result for the image at that position to the gallery adapter.
     */
    private LikePhotoMapper.LikePhotoListener likePhotoListener = new LikePhotoMapper.LikePhotoListener() {
        @Override
        public void onSuccess(String responseMessage, String type, int position) {
            ((ChefGalleryRecyclerAdapter) adapter).updateLikeStatus(responseMessage, type, position);
        }
    };
    /**
     * Forwards a like tap to a new LikePhotoMapper with the image id, tag id and position. The
     * result comes back through likePhotoListener.
     */
    public ChefGalleryRecyclerAdapter.LikeListener likeListener = new ChefGalleryRecyclerAdapter.LikeListener() {
        @Override
        public void onLikeClicked(String imageId, String tagId, int position) {
            LikePhotoMapper mapper = new LikePhotoMapper(mContext);
            mapper.likePhoto(imageId, tagId, position, likePhotoListener);
        }
    };
    /**
     * Any image tap opens the seller's full gallery page; the clicked position is not used.
     */
    private ChefGalleryRecyclerAdapter.ImageClickListener imageClickListener = new ChefGalleryRecyclerAdapter.ImageClickListener() {
        @Override
        public void onImageClicked(int position) {
            if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null) {
                navigator.gotoGalleryImagesPage(buddyId);
            }
        }
    };
    private PostImageMapper.OnPostImageListener imageListener = new PostImageMapper.OnPostImageListener() {
        @Override
        public void onSuccess(AddImageResponse addImageResponse, String imageId, String tagName) {
            if (addImageResponse.getSuccess()) {
                setGalleryView();
            } else {
                Toast.makeText(mContext, "" + addImageResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };
    //Sets the user locality
    private void setLocality() {
        // Both the block and the hub name must be present, but only the capitalised hub name is
        // displayed. Otherwise the locality line is hidden.
        if (userProfileResponse.getUserProfileData().getBlock() != null && userProfileResponse.getUserProfileData().getHubName() != null) {
            localityTextView.setText(String.format("%s", FoodyBuddyApplication.getInstance().capitalize(userProfileResponse.getUserProfileData().getHubName())));
        }else{
            localityTextView.setVisibility(View.GONE);
        }
    }

    //sets the user milestones
    private void setMealsBookmarksCount(String value, String type, TextView textView) {
        String completeString = value + "\n" + type;
        SpannableString underlinedSpannable = new SpannableString(completeString);
        underlinedSpannable.setSpan(new RelativeSizeSpan(1.4f), 0, value.length(), 0);
        underlinedSpannable.setSpan(new RelativeSizeSpan(0.8f), value.length(), completeString.length(), 0);
        underlinedSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        underlinedSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.profile_milestones)), 0, value.length(), 0);
        underlinedSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.profile_milestones_grey)), value.length(), completeString.length(), 0);
        textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()), 1);
        textView.setText(underlinedSpannable);
    }

    /**
     * Sets up the private-kitchen controls. They apply only when the seller has a kitchen (flag 1)
     * and is not the signed-in user. If join requests are enabled, the viewer sees the join
     * prompt. Otherwise the stored status chooses between pending, approved and blocked views. In
     * every other case, all private-kitchen controls are hidden.
     */
    private void setPrivateKitchenData() {

        blockUnblockTextView.setText("Block Seller");

        if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null) {
            if (userProfileResponse.getUserProfileData().getHasPrivateKitchen() == 1 && userProfileResponse.getUserProfileData().getId() != null && (!userProfileResponse.getUserProfileData().getId().equalsIgnoreCase(preferences.getUserID()))) {

                if (userProfileResponse.getUserProfileData().isPkJoinRequestEnabled()) {
                    options.setVisibility(View.GONE);
                    if (!isBuddy)
                        notPKMemberLayout.setVisibility(View.VISIBLE);

                    if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null && userProfileResponse.getUserProfileData().getPrivateKitchenSecurityLevel() != null && userProfileResponse.getUserProfileData().getPrivateKitchenSecurityLevel().equalsIgnoreCase("low")) {
                        joinPk.setText("Join for Free");
                    } else {
                        joinPk.setText("Request to Join");
                    }
                    requestStatustLayout.setVisibility(View.GONE);
                    deleteFromPk.setVisibility(View.GONE);


                    joinPk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            joinPrivateKitchen(userProfileResponse.getUserProfileData().getPrivateKitchenId());
                        }
                    });


                    knowMorePk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The first tap enlarges the header to 22sp and shows the description;
                            // the next tap shrinks it to 15sp and hides it, alternating from then
                            // on.
                            if (!knowMoreClicked) {
                                privateKitchenProfileHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                                privateKitchenProfileHeader.setText(getResources().getString(R.string.chefs_private_kitchen, userProfileResponse.getUserProfileData().getName()));
                                privateKitchenProfileDesc.setText("Description");
                                privateKitchenProfileDesc.setVisibility(View.VISIBLE);
                                knowMorePk.setText("Show Less");
                            } else {
                                privateKitchenProfileHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                privateKitchenProfileDesc.setVisibility(View.GONE);
                                knowMorePk.setText("Know More");
                            }
                            knowMoreClicked = !knowMoreClicked;
                        }
                    });

                } else {

                    options.setVisibility(View.VISIBLE);
                    notPKMemberLayout.setVisibility(View.GONE);
                    if (userProfileResponse.getUserProfileData().getPrivateKitchenUserStatus() != null && userProfileResponse.getUserProfileData().getPrivateKitchenUserStatus().equalsIgnoreCase("request_pending")) {
                        deleteFromPk.setVisibility(View.VISIBLE);
                        removeFromKitchen.setText("Cancel Request");
                        ctaStringStatus = "RemoveRequest";
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            removeKitchenImageview.setBackground(getResources().getDrawable(R.drawable.cancel, null));
                        } else {
                            removeKitchenImageview.setBackground(getResources().getDrawable(R.drawable.cancel));
                        }
                        pkJoinRequestStatusHeader.setVisibility(View.VISIBLE);
                        pkJoinRequestStatusMsg.setText("We will notify once the seller accepts your request.");
                        if (!isBuddy)
                            requestStatustLayout.setVisibility(View.VISIBLE);

                    } else if (userProfileResponse.getUserProfileData().getPrivateKitchenUserStatus() != null && userProfileResponse.getUserProfileData().getPrivateKitchenUserStatus().equalsIgnoreCase("request_approved")) {
                        deleteFromPk.setVisibility(View.VISIBLE);
                        removeFromKitchen.setText("Leave Kitchen");
                        ctaStringStatus = "Remove";
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            removeKitchenImageview.setBackground(getResources().getDrawable(R.drawable.leave_kitchen, null));
                        } else {
                            removeKitchenImageview.setBackground(getResources().getDrawable(R.drawable.leave_kitchen));
                        }
                        pkJoinRequestStatusHeader.setVisibility(View.GONE);
                        pkJoinRequestStatusMsg.setText(getResources().getString(R.string.added_to_chefs_private_kitchen, userProfileResponse.getUserProfileData().getName()));
                        if (!isBuddy)
                            requestStatustLayout.setVisibility(View.VISIBLE);
                    } else if (userProfileResponse.getUserProfileData().getPrivateKitchenUserStatus() != null && userProfileResponse.getUserProfileData().getPrivateKitchenUserStatus().equalsIgnoreCase("user_blocked")) {
                        requestStatustLayout.setVisibility(View.GONE);
                    }
                }

            } else {
                notPKMemberLayout.setVisibility(View.GONE);
                requestStatustLayout.setVisibility(View.GONE);
                options.setVisibility(View.GONE);
            }
        }
    }

    //Sets the user profile pic
    private void setProfilePic() {
        // Loads the profile image through the application's loader, with a default seller image as
        // fallback.
        FoodyBuddyApplication.getInstance().loadImage(buddyProfileImageView, userProfileResponse.getUserProfileData().getProfile(), R.drawable.default_seller_image);
    }

    /**
     * Shows the special-dish section with a capitalised chef-name title when the profile has
     * signature dishes, and hides it otherwise.
     */
    private void setSignatureDish() {

        if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null) {
            if (userProfileResponse.getUserProfileData().getSignatureDish() != null && !userProfileResponse.getUserProfileData().getSignatureDish().isEmpty()) {
                signatureDishLayout.setVisibility(View.VISIBLE);
                signatureDishChefNameTextView.setText(getString(R.string.special_dish_title, FoodyBuddyApplication.getInstance().capitalize(userProfileResponse.getUserProfileData().getName())));
                setSignatureDishes();
            } else {
                signatureDishLayout.setVisibility(View.GONE);
            }
        } else {
            signatureDishLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a horizontal list with a new adapter. cartChangeListener is passed so that cart
     * changes made from these cards refresh the cart bar.
     */
    private void setSignatureDishes() {
        if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null && !userProfileResponse.getUserProfileData().getSignatureDish().isEmpty()) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            signatureDishesRecyclerView.setLayoutManager(linearLayoutManager);
            signatureDishesBuyerProfileAdapter = new SignatureDishesBuyerProfileAdapter(this, cartChangeListener);
            signatureDishesRecyclerView.setAdapter(signatureDishesBuyerProfileAdapter);
            signatureDishesBuyerProfileAdapter.addAll(userProfileResponse.getUserProfileData().getSignatureDish());
            signatureDishLayout.setVisibility(View.VISIBLE);
        } else {
            signatureDishLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When the context is a ProceedCartActivity, which this activity is, its proceed-cart layout
     * is refreshed after each cart change.
     */
    private CartItemsChanged cartChangeListener = new CartItemsChanged() {
        @Override
        public void onCartItemsChanged() {
            if (mContext instanceof ProceedCartActivity) {
                ((ProceedCartActivity) mContext).resetProceedCartLayout();
            }
        }
    };

    /**
     * testimonials setup.
     */
    private void setTestimonials() {
        // Shows up to three testimonials. Collections.sort reorders the response's own list with
        // DESC_COMPARATOR, and the first three are kept, so five reviews give the top three by
        // that order. The section is hidden when there are no reviews.
        if (userProfileResponse != null && userProfileResponse.getReviews() != null && !userProfileResponse.getReviews().isEmpty()) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            testimonialsRecyclerView.setLayoutManager(linearLayoutManager);
            testimonialsAdapter = new TestimonialsAdapter(userProfileResponse.getUserProfileData().getId(), BuddyProfileActivity.this);
            testimonialsRecyclerView.setAdapter(testimonialsAdapter);
            reviewsList = userProfileResponse.getReviews();
            Collections.sort(reviewsList, ReviewsData.DESC_COMPARATOR);
            if (!reviewsList.isEmpty() && reviewsList.size() > 3) {
                reviewsList = reviewsList.subList(0, 3);
            }
            testimonialsAdapter.addAll(reviewsList);
            testimonialsLayout.setVisibility(View.VISIBLE);
        } else {
            testimonialsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one colour scheme to both toolbars and both pairs of follow controls. The title is
     * white when collapsed and primary text colour otherwise. setBackground needs API 16
     * (JELLY_BEAN), so older devices use setBackgroundDrawable.
     */
    private void setToolBarUI(int toolbarColor, int backImage, int unfollowImage, Drawable followDrawable, Drawable unfollowDrawable, int followTextColor, boolean isCollapse) {
        int version = android.os.Build.VERSION.SDK_INT;
        toolbar1.setBackgroundColor(toolbarColor);
        titleTextView1.setTextColor(ContextCompat.getColor(mContext, isCollapse ? R.color.white : R.color.primary_text_color));
        backImageView1.setImageResource(backImage);
        unfollowImageView1.setImageResource(unfollowImage);
        if (version < Build.VERSION_CODES.JELLY_BEAN) {
            followTextView1.setBackgroundDrawable(followDrawable);
            unfollowImageView1.setBackgroundDrawable((unfollowDrawable));
        } else {
            followTextView1.setBackground(followDrawable);
            unfollowImageView1.setBackground(unfollowDrawable);
        }
        followTextView1.setTextColor(followTextColor);
        toolbar.setBackgroundColor(toolbarColor);
        backImageView.setImageResource(backImage);
        unfollowImageView.setImageResource(unfollowImage);

        if (version < Build.VERSION_CODES.JELLY_BEAN) {
            followTextView.setBackgroundDrawable(followDrawable);
            unfollowImageView.setBackgroundDrawable((unfollowDrawable));
        } else {
            followTextView.setBackground(followDrawable);
            unfollowImageView.setBackground(unfollowDrawable);
        }
        followTextView.setTextColor(followTextColor);
    }

    /**
     * Creates a new pager adapter on every profile load and adds changeListener again. It must run
     * before activeDishesTabLayout.setupWithViewPager, which builds the tabs from this adapter.
     */
    private void setUpActiveDishesPager() {
        activeDishesPager = (ViewPager) findViewById(R.id.active_dishes_view_pager);
        profileActiveDishesPagerAdapter = new ProfileActiveDishesPagerAdapter(mContext, getSupportFragmentManager(), true,isBuddy);
        activeDishesPager.setAdapter(profileActiveDishesPagerAdapter);
        activeDishesPager.addOnPageChangeListener(changeListener);
    }

    //sets the cuisines
    private void setUserCuisines() {
        if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null) {
            if (userProfileResponse.getUserProfileData().getCuisines() != null && !userProfileResponse.getUserProfileData().getCuisines().isEmpty()) {
                cuisinesLayout.setVisibility(View.VISIBLE);
                showCuisine(0, cuisine1TextView);
                if (userProfileResponse.getUserProfileData().getCuisines().size() > 1) {
                    showCuisine(1, cuisine2TextView);
                }
            } else {
                cuisinesLayout.setVisibility(View.GONE);
            }
        } else {
            cuisinesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A seller is a top chef only when the rating is strictly above 4 and meals sold are at least
     * 10: 4.5 with 12 meals qualifies, but 4.0 does not. Both values are parsed from strings and
     * throw if not numeric. A non-empty quest level marks the quest as won.
     */
    private void setUserMilestones() {
        if (userProfileResponse.getRating() != null && Float.parseFloat(userProfileResponse.getRating()) > 4 && Integer.parseInt(userProfileResponse.getUserProfileData().getMealsSold()) >= 10) {
            isTopChef = true;
        } else {
            isTopChef = false;
        }
        if (userProfileResponse.getUserProfileData().getQuestLevel() != null && !userProfileResponse.getUserProfileData().getQuestLevel().isEmpty()) {
            isQuestWon = true;
            questLevel = userProfileResponse.getUserProfileData().getQuestLevel();
        } else {
            isQuestWon = false;
        }

        if (userProfileResponse.getUserProfileData().getBadgeData() != null && userProfileResponse.getUserProfileData().getBadgeData().size() > 0) {
            badgeData = userProfileResponse.getUserProfileData().getBadgeData();
        }
    }
    private UserProfileMapper mGetUserProfileMapper;

    /**
     * A successful response replaces the stored profile. A failed one shows its message and then
     * redraws the earlier profile if one exists, or stops if none exists. Tab listeners are added
     * after drawing, so the first tab build does not trigger a scroll.
     */
    private UserProfileMapper.OnGetUserProfileListener getUserProfileListener = new UserProfileMapper.OnGetUserProfileListener() {
        @Override
        public void onSuccess(UserProfileResponse response, String buddyId, String userPostCodeStatus) {
            if (response.getSuccess()) {
                userProfileResponse = response;
            } else {
                Toast.makeText(mContext, "" + response.getMessage(), Toast.LENGTH_LONG).show();
                if (userProfileResponse == null)
                    return;
            }
            setUserProfileData();
            featuredLinksTabLayout.addOnTabSelectedListener(featureTabSelectedListener);
            featuredLinksShortTabLayout.addOnTabSelectedListener(featureTabSelectedListener);

        }
    };
    /**
     * profile data setup
     */
    private void setUserProfileData() {
        buddyNameTextView.setText("" + FoodyBuddyApplication.getInstance().capitalize(userProfileResponse.getUserProfileData().getName()));
        galleryHintTextView.setText(getString(R.string.gallery_hint, userProfileResponse.getUserProfileData().getName()));
        if (userProfileResponse.getUserProfileData().getBasicInfo() != null && !userProfileResponse.getUserProfileData().getBasicInfo().equals("")) {
            buddyBasicInfoTextView.setText(userProfileResponse.getUserProfileData().getBasicInfo());
        } else {
            buddyBasicInfoTextView.setText("");
        }
        initializeFeatureLinksTabsData();
        setUpActiveDishesPager();
        activeDishesTabLayout.setupWithViewPager(activeDishesPager);
        setActiveDishesCustomTabs();
        if (!isFromOnActivityResult) {
            setCustomTabs();
            setCustomTabs1();
        } else {
            isFromOnActivityResult = true;
        }
        setToolBarTitle();
        setGalleryView();
        setLocality();
        setUserMilestones();
        setActiveDishes();
        setTestimonials();
        setProfilePic();
        setUserCuisines();
        setSignatureDish();
        setBadgesData();
        setPrivateKitchenData();
        getFTBuyerAndOrderSummary();
        if (isCollapsed) {
            setToolBarUI(ContextCompat.getColor(mContext, R.color.color_primary), R.drawable.back, R.drawable.heart_filled_33, ContextCompat.getDrawable(this, R.drawable.follow_white_corners), ContextCompat.getDrawable(this, R.drawable.white_small_circle), ContextCompat.getColor(this, R.color.white_75_opacity), true);
        } else {
            setToolBarUI(ContextCompat.getColor(mContext, android.R.color.transparent), R.drawable.back_black, R.drawable.heart_white, ContextCompat.getDrawable(this, R.drawable.follow_red_corners), ContextCompat.getDrawable(this, R.drawable.red_circle), ContextCompat.getColor(this, R.color.color_primary), false);
        }
    }

    /**
     * The caller must have checked that the index exists. A null entry in the list hides that
     * cuisine's text view.
     */
    private void showCuisine(int position, TextView textView) {
        if (userProfileResponse.getUserProfileData().getCuisines().get(position) != null) {
            textView.setText(userProfileResponse.getUserProfileData().getCuisines().get(position).getName());
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the view visible and slides it down 100 px into place over 500 ms. fillAfter keeps it
     * at the end position.
     */
    private void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, -100, 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Sends mFileTemp to the system crop action and asks for the output in PROFILE_temp_crop.jpg,
     * whose URI is kept in mProfileCropImagedUri. A failure to create that file is only logged,
     * and the crop intent is still sent.
     */
    private void startCroppingTheImage() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri photoURI = Uri.fromFile(mFileTemp);
        intent.setDataAndType(photoURI, "image/*");
        intent.putExtra("scale", true);
        File f = createNewProfilePicture("PROFILE_");
        try {
            f.createNewFile();
        } catch (IOException e1) {
            CustomLog.e("Chef Buddy", "" + e1);

        }
        mProfileCropImagedUri = Uri.fromFile(f);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mProfileCropImagedUri);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Starts the camera with its output going to mFileTemp when external storage is mounted, or to
     * the internal content provider otherwise. If no camera app exists, the error is only logged.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            Uri mImageCaptureUri = null;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mImageCaptureUri = Uri.fromFile(mFileTemp);
            } else {
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            CustomLog.e("Chef Buddy", "" + e);
        }
    }

    /**
     * Topic-wise expertise of the buddy
     */

    private void topicWiseExpertise() {
        Call<TopicWiseExpertiseResponse> topicWiseExpertiseResponseCall =
                NodeTSApiClient.getClient(this)
                        .create(TopicsTSService.class)
                        .topicWiseBuddyExpertise(preferences.getAccessToken(),
                                buddyId);

        CustomLog.e("Chef Buddy", topicWiseExpertiseResponseCall.request().url().toString());

        final android.app.ProgressDialog progress = new android.app.ProgressDialog(this);
        progress.setMessage("Fetching data...");
        progress.setCancelable(true);
        progress.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progress.show();

        topicWiseExpertiseResponseCall.enqueue(new Callback<TopicWiseExpertiseResponse>() {
            @Override
            public void onResponse(@NonNull Call<TopicWiseExpertiseResponse> call, @NonNull Response<TopicWiseExpertiseResponse> response) {

                if (response == null
                        || response.body() == null
                        || !response.isSuccessful()
                        || !response.body().getSuccess()
                        || response.body().getData() == null
                        || response.body().getData().size() <= 0) {
                    expertTopicsLayout.setVisibility(View.GONE);
                    notAnExpertLayout.setVisibility(View.VISIBLE);
                } else {
                    viewMoreExpertTopics.setVisibility(View.VISIBLE);
                    expertTopicsLayout.setVisibility(View.VISIBLE);
                    notAnExpertLayout.setVisibility(View.GONE);

                    RecyclerArrayAdapter<TopicWiseExpertise, TopicWiseExpertiseAdapter.ViewHolder>
                            adapter = new TopicWiseExpertiseAdapter(BuddyProfileActivity.this,
                            (response.body().getData().size() >= 2), isBuddy);
                    adapter.addAll(response.body().getData());
                    expertTopics.setAdapter(adapter);
                }

                if (BuddyProfileActivity.this != null && !BuddyProfileActivity.this.isFinishing() && progress != null) {
                    progress.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<TopicWiseExpertiseResponse> call, @NonNull Throwable t) {
                progress.dismiss();
                expertTopicsLayout.setVisibility(View.GONE);
                notAnExpertLayout.setVisibility(View.VISIBLE);
                Toast.makeText(BuddyProfileActivity.this, "Error Loading Data : " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Block unblock
     */

    private void unBlockUser() {
        Call<BlockUserResponse> unblockUserCall =
                PrivateKitchenCreateApiClient.getClient(mContext)
                        .create(PrivateKitchenSetupService.class)
                        .unBlockUser(userProfileResponse.getUserProfileData().getId(),
                                preferences.getAccessToken());
        FoodyBuddyApplication.showProgressDialog("Loading");
        CustomLog.e("Chef Buddy", unblockUserCall.request().url().toString());
        unblockUserCall.enqueue(new Callback<BlockUserResponse>() {
            @Override
            public void onResponse(@NonNull Call<BlockUserResponse> call, @NonNull Response<BlockUserResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                if (response.body() != null && response.body().isSuccess()) {
                    Toast.makeText(BuddyProfileActivity.this, "Successfully Unblocked", Toast.LENGTH_SHORT).show();
                    blockUnblockTextView.setText("Block Seller");
                } else {
                    if (response.body() != null)
                        Toast.makeText(BuddyProfileActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BlockUserResponse> call, @NonNull Throwable t) {
                Log.e("Error Updating Data: ", t.toString());
                FoodyBuddyApplication.hideProgressDialog();
                if (t.getMessage() != null)
                    Toast.makeText(BuddyProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for confirmation before a private-kitchen action. The button reads "DELETE REQUEST" for
     * "RemoveRequest" and "REMOVE" otherwise. The message uses the delete text only for "Remove"
     * and the block text for every other status. The positive button leaves, cancels the request,
     * or switches between block and unblock based on the stored status, which it changes before
     * calling the service.
     */
    public void confirmationDialog(final String pkDetailsBuyerName, String ctaStatus) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        String statusText = "REMOVE";
        if (ctaStatus != null && ctaStatus.equalsIgnoreCase("REMOVE")) {
        } else if (ctaStatus != null && ctaStatus.equalsIgnoreCase("RemoveRequest")) {
            statusText = "DELETE REQUEST";
        }

        if (ctaStatus != null && ctaStatus.equalsIgnoreCase("Remove")) {
            builder.setMessage(getResources().getString(R.string.pk_delete_seller, pkDetailsBuyerName));
        } else {
            builder.setMessage(getResources().getString(R.string.pk_block_seller, pkDetailsBuyerName));
        }

        builder.setCancelable(true);
        builder.setTitle("");
        builder.setPositiveButton(statusText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (ctaStatus != null && ctaStatus.equalsIgnoreCase("Remove")) {
                    deleteBuyerFromPrivateKitchen();
                } else if (ctaStatus != null && ctaStatus.equalsIgnoreCase("RemoveRequest")) {
                    deleteRequestFromPrivateKitchen();
                } else {
                    if (userProfileResponse.getUserProfileData() != null && userProfileResponse.getUserProfileData().getPrivateKitchenUserStatus().equalsIgnoreCase("user_blocked")) {
                        userProfileResponse.getUserProfileData().setPrivateKitchenUserStatus("user_unblocked");
                        unBlockUser();
                    } else {
                        if (userProfileResponse.getUserProfileData() != null) {
                            userProfileResponse.getUserProfileData().setPrivateKitchenUserStatus("user_blocked");
                        }
                        blockUser();
                    }
                }
            }
        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                CustomLog.e("Dev >>>", "NEGATIVE BUTTON CLICKED");
                dialogInterface.dismiss();
            }
        }).create();
        AlertDialog alert11 = builder.create();
        alert11.show();
        // Dialog buttons exist only after show, so their colours are set afterwards.
        alert11.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.primary));
        alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.profile_milestones_grey));
    }

    /**
     * Inflates one active-dishes tab. The selected tab shows the indicator icon and bold
     * primary-coloured text; the others hide the icon and use normal grey text. A position without
     * a title leaves the title invisible.
     */
    public View getActiveDishesTabView(int position, int currentPosition) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_active_dishes_tab_layout, null);
        TextView title = (TextView) view.findViewById(R.id.title_textView1);
        ImageView tabIcon = (ImageView) view.findViewById(R.id.tab_indicator_icon);
        if (position == currentPosition) {
            tabIcon.setVisibility(View.VISIBLE);
            title.setTextColor(ContextCompat.getColor(this, R.color.primary));
            title.setTypeface(null, Typeface.BOLD);
        } else {
            tabIcon.setVisibility(View.INVISIBLE);
            title.setTextColor(ContextCompat.getColor(this, R.color.profile_milestones_grey));
            title.setTypeface(null, Typeface.NORMAL);
        }
        if (activeDishesTabTitlesList != null && activeDishesTabTitlesList.size() > position) {
            title.setText(activeDishesTabTitlesList.get(position));
        } else {
            title.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Inflates one feature tab. The large form shows a separate icon image, and the small form
     * puts the icon to the left of the title. Both icons are looked up by the title at that
     * position.
     */
    public View getTabView(int position, boolean isLarge) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_featured_tab_normal_layout, null);
        TextView title = (TextView) view.findViewById(R.id.title_textView1);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        if (!isLarge) {
            title.setCompoundDrawablesWithIntrinsicBounds(featuresLinksSmallIconsMap.get(tabList.get(position)), 0, 0, 0);
            icon.setVisibility(View.GONE);
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(featuresLinksLargeIconsMap.get(tabList.get(position)));
        }
        if (tabList != null && tabList.size() > position) {
            title.setText(tabList.get(position));
        } else {
            title.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * The review-orders refresh runs before the result check, so the current fragment is reset
     * even on cancel, and reset a second time in the lower switch when the result is OK.
     * Everything after the check needs RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FoodyBuddyApplication.setCurrentActvityContext(this);
        if (requestCode == Constants.REQUEST_CODE_REVIEW_ORDERS && getCurrentFragment() != null) {
            getCurrentFragment().resetDataInAdapters();
        }
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_CODE_GALLERY:

                try {
                    // Copies the picked image into the scratch file and then crops it. Any failure
                    // along the way is logged, and no crop starts.
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    startCroppingTheImage();

                } catch (Exception e) {
                    CustomLog.e("Chef Buddy", "" + e);
                }

                break;

            case REQUEST_CODE_TAKE_PICTURE:
                startCroppingTheImage();
                break;

            case REQUEST_CODE_CROP_IMAGE:

                break;
        }

        switch (requestCode) {
            // Marks the refetch so that the existing tab strips are kept, then reloads the profile
            // by its id.
            case Constants.REQUEST_CODE_EDIT_PROFIE:
                isFromOnActivityResult = true;
                if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null && userProfileResponse.getUserProfileData().getId() != null) {
                    getUserProfile(userProfileResponse.getUserProfileData().getId());
                }
                break;
            case Constants.REQUEST_CODE_GALLERY_VIEW:
                isFromOnActivityResult = true;
                if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null && userProfileResponse.getUserProfileData().getId() != null) {
                    getUserProfile(userProfileResponse.getUserProfileData().getId());
                }
                break;
            case Constants.REQUEST_CODE_FULL_SCREEN_IMAGE:
                isFromOnActivityResult = true;
                getUserProfile(buddyId);
                break;
            case Constants.REQUEST_CODE_REVIEW_ORDERS:
                if (getCurrentFragment() != null) {
                    getCurrentFragment().resetDataInAdapters();
                }
                break;
            case Constants.REQUEST_CODE_REQUEST_DETAILS_ACTIVITY:
                if (getCurrentFragment() != null) {
                    getCurrentFragment().resetDataInAdapters();
                }
                break;
            // Keeps the changed dish and its position for sendResultData and passes them, with the
            // add-to-cart flag, to the current fragment. The signature-dish card at the same
            // position is redrawn as well.
            case Constants.REQUEST_CODE_DELIVERY_TIME_ACTIVITY:
                if (data.hasExtra("dishDetails") && data.hasExtra("dishDetails") && data.hasExtra("position")) {
                    isDishAdded = true;
                    dish = data.getParcelableExtra("dishDetails");
                    position = data.getExtras().getInt("position");
                    if (getCurrentFragment() != null && position >= 0) {
                        getCurrentFragment().dishDataChanged(dish, position,
                                data.getBooleanExtra("addToCart", false));
                        if (signatureDishesBuyerProfileAdapter != null && signatureDishesBuyerProfileAdapter.getItems() != null && !signatureDishesBuyerProfileAdapter.getItems().isEmpty() && position <= signatureDishesBuyerProfileAdapter.getItemCount()) {
                            signatureDishesBuyerProfileAdapter.notifyItemChanged(position);
                        }
                    }
                }
                break;
            case Constants.REQUEST_CODE_ACTIVE_DISHES:
                if (getCurrentFragment() != null) {
                    getCurrentFragment().resetDataInAdapters();
                }
                break;
            case Constants.REQUEST_CODE_DISH_DETAILS:
                if (getCurrentFragment() != null) {
                    getCurrentFragment().resetDataInAdapters();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        sendResultData();
    }

    /**
     * Routes the header and list-footer clicks. Opening the full gallery also closes this page
     * when the application's isFoody flag is false. All four follow controls go to followChef, and
     * both back arrows return the result through sendResultData.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(viewAllImagesTextView)) {
            if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null) {
                navigator.gotoGalleryImagesPage(buddyId);
            }
            if(!FoodyBuddyApplication.isFoody)
                finish();
        } else if (view.equals(viewAllTestimonialsTextView)) {
            if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null) {
                navigator.gotoReviewsListActivity(userProfileResponse.getUserProfileData().getId());
            }
        } else if (view.equals(backImageView)) {
            sendResultData();
        } else if (view.equals(viewAllDishesTextView)) {
            if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null) {
                navigator.gotoActiveDishesActivity(false, null, activeDishesPager.getCurrentItem(), userProfileResponse.getUserProfileData().getId(), userProfileResponse.getUserProfileData().getName());
            }
        } else if (view.equals(followTextView) || view.equals(followTextView1) || view.equals(unfollowImageView) || view.equals(unfollowImageView1)) {
            followChef();
        } else if (view.equals(backImageView1)) {
            sendResultData();
        }
    }

    /**
     * getDataFromIntent runs before initializeViews so that buddyId and isBuddy are ready for the
     * views. setUpToolBar runs next so that the toolbar field is set before any later call to
     * setToolBarUI.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        setActivityLayout(R.layout.activity_buddy_profile_updated);
        super.onCreate(savedInstanceState);
        FoodyBuddyApplication.setCurrentActvityContext(this);
        getDataFromIntent();
        initializeViews();
        setUpToolBar();
        initializeGalleryRecyclerview();
        if (preferences.getFreeToolsShowOrderCongrats()) {
            preferences.setFreeToolsShowOrderCongrats(false);
        }
    }

    /**
     * Each permission result runs its action only when the first grant result is
     * PERMISSION_GRANTED; an empty or denied result shows a toast instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionCodes.REQUEST_CODE_STORAGE_SHARE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((FoodyBuddyApplication) getApplicationContext()).showShareDialog();
                } else {
                    Toast.makeText(mContext, "Please grant permission from settings to share url." , Toast.LENGTH_LONG).show();
                }
                break;
            case PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    Toast.makeText(mContext, "Please grant media access permission to share photos.", Toast.LENGTH_LONG).show();
                }
                break;
            case PermissionCodes.REQUEST_CODE_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                } else {
                    Toast.makeText(mContext, "Please grant camera access permission to capture photos.", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FoodyBuddyApplication.setCurrentActvityContext(this);
    }

    /**
     * Puts the capitalised seller name on both toolbars when a name is available.
     */
    public void setToolBarTitle() {
        if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null && userProfileResponse.getUserProfileData().getName() != null) {
            if (titleTextView != null)
                titleTextView.setText("" + FoodyBuddyApplication.getInstance().capitalize(userProfileResponse.getUserProfileData().getName()));
            if (titleTextView1 != null)
                titleTextView1.setText("" + FoodyBuddyApplication.getInstance().capitalize(userProfileResponse.getUserProfileData().getName()));
        }
    }

    @Override
    public void setUpToolBar() {
        toolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /**
     * Hides the view and then animates it upward by its own height over 500 ms, holding the end
     * position.
     */
    public void slideDown(View view) {
        view.setVisibility(View.GONE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    private NestedScrollView nestedScrollView;
    //vertical scroll listener responsible for toolbar show and hide
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // check scroll view position
            View view = nestedScrollView.getChildAt(0);
            int height = view.getHeight();
            if (nestedScrollView.getScrollY() > height / 3) {
                    if (!isCollapsed) {
                        isCollapsed = true;
                        setToolBarUI(ContextCompat.getColor(mContext, R.color.color_primary), R.drawable.back, R.drawable.heart_filled_33, ContextCompat.getDrawable(BuddyProfileActivity.this, R.drawable.follow_white_corners), ContextCompat.getDrawable(BuddyProfileActivity.this, R.drawable.white_small_circle), ContextCompat.getColor(BuddyProfileActivity.this, R.color.white_75_opacity), true);
                        slideUp(cardviewfeatured_short_links_layout);
                    }
            } else {
                    if (isCollapsed) {
                        isCollapsed = false;
                        setToolBarUI(ContextCompat.getColor(mContext, android.R.color.transparent), R.drawable.back_black, R.drawable.heart_white, ContextCompat.getDrawable(BuddyProfileActivity.this, R.drawable.follow_red_corners), ContextCompat.getDrawable(BuddyProfileActivity.this, R.drawable.red_circle), ContextCompat.getColor(BuddyProfileActivity.this, R.color.color_primary), false);
                        slideDown(cardviewfeatured_short_links_layout);
                    }

            }
        }
    };

    /**
     * Reselecting a tab also scrolls, so tapping the current tab again returns to its section.
     */
    private TabLayout.OnTabSelectedListener featureTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            handleTabSelection(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            handleTabSelection(tab.getPosition());
        }
    };

    private ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * On each page change the footer label switches: position 2 (the request page) gets the
     * request text and other pages get the active-dishes text. The current fragment is reset, the
     * adapter is told which page is showing, and the tab views are restyled for the new selection.
     */
    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 2) {
                viewAllDishesTextView.setText(getString(R.string.view_all_request_dishes));
            } else {
                viewAllDishesTextView.setText(getString(R.string.view_all_active_dishes));
            }
            if (getCurrentFragment() != null) {
                getCurrentFragment().resetDataInAdapters();
            }
            profileActiveDishesPagerAdapter.updateFragment(position);
            setActiveDishesCustomTabs();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
