/*
 * Shows the stored user's own seller profile: it fetches the profile through UserProfileMapper and
 * then fills the header, milestones, badges, cuisines, signature dishes, active-dish pager,
 * gallery and testimonials sections. Which sections appear depends on isBuddyVerified, which comes
 * from the stored apartment status. fragmentVisible, reLoadProfile and most onActivityResult
 * branches all go through loadProfile; its listener's onSuccess stores userProfileResponse, calls
 * setUserProfileData and then re-attaches the featured-tab listener. Two separate Retrofit calls
 * fill the order counters and the topic-expertise banner. A camera or gallery pick goes through a
 * temp file and a crop step before the tagging screen, chained by request codes. The flag
 * isFromOnActivityResult makes a reload keep the featured tabs and the early scroll position.
 */
package com.dortarel.chefbuddy.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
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
import com.dortarel.chefbuddy.adapters.SignatureDishesSellerProfileAdapter;
import com.dortarel.chefbuddy.adapters.TestimonialsAdapter;
import com.dortarel.chefbuddy.adapters.TopicWiseExpertiseAdapter;
import com.dortarel.chefbuddy.adapters.UserProfileActiveDishesPagerAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ApartmentListData;
import com.dortarel.chefbuddy.gson.ImageData;
import com.dortarel.chefbuddy.gson.ReviewsData;
import com.dortarel.chefbuddy.gson.UserProfileResponse;
import com.dortarel.chefbuddy.mappers.UserProfileMapper;
import com.dortarel.chefbuddy.newmappers.EditTagMapper;
import com.dortarel.chefbuddy.newmappers.LikePhotoMapper;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.ActiveDishes;
import com.dortarel.chefbuddy.retrofit.pojo.CuisineData;
import com.dortarel.chefbuddy.retrofit.pojo.ExpertiseTopicsSeenData;
import com.dortarel.chefbuddy.retrofit.pojo.ExpertiseTopicsSeenRequestObject;
import com.dortarel.chefbuddy.retrofit.pojo.SellerMenuFilters;
import com.dortarel.chefbuddy.retrofit.pojo.SuccessAndStatusCodeResponse;
import com.dortarel.chefbuddy.retrofit.pojo.UserProfileBadgeData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuddyBuyerAndOrderCountData;
import com.dortarel.chefbuddy.retrofit.responses.FreeToolsBuddyBuyerAndOrderCountResponse;
import com.dortarel.chefbuddy.retrofit.responses.TopicWiseExpertise;
import com.dortarel.chefbuddy.retrofit.responses.TopicWiseExpertiseResponse;
import com.dortarel.chefbuddy.retrofit.services.TopicsTSService;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.ui.EditProfileActivity;
import com.dortarel.chefbuddy.ui.activities.AddNewImageTagActivity;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.activities.BuddySurveyActivity;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenTutorialActivity;
import com.dortarel.chefbuddy.ui.dialogs.ImageTagDialog;
import com.dortarel.chefbuddy.ui.views.RobotoMediumTextView;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DishNameListener;
import com.dortarel.chefbuddy.utils.DummyBadgeData;
import com.dortarel.chefbuddy.utils.InternalStorageContentProvider;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.PermissionCodes;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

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
 * Implements View.OnClickListener so that many views can share one onClick, which tells them apart
 * by comparing view identity.
 */
public class ProfileFragmentUpdated extends BuddyLandingFragment implements View.OnClickListener {
    /**
     * Request codes for the photo chain handled in onActivityResult: a picture or gallery pick
     * leads to cropping, and a crop leads to the tagging screen. They share one switch with the
     * Constants codes, so every value must differ from the others or the switch will not compile.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE = 20;
    private static final int REQUEST_CODE_GALLERY = 40;
    private static final int REQUEST_CODE_CROP_IMAGE = 30;
    /**
     * Name of the temp file that receives the camera output or the copied gallery image; that file
     * is then the input to the crop step.
     */
    private static final String TEMP_PHOTO_FILE_NAME = "temp_photo_profile.jpg";
    /**
     * Created in findViews, so it is null until the view exists; the click handlers below use it
     * without a null check.
     */
    public Navigator navigator;
    /**
     * Assigned only by the profile listener after a successful response. Most setters read it
     * without checks, so they may only run once a load has succeeded.
     */
    public UserProfileResponse userProfileResponse;
    /**
     * Gallery index of the image whose tag is being edited, set by dishNameListener just before
     * the tag dialog opens. nameEntered skips the edit when this is -1 or no image is recorded.
     */
    public int mPosition;
    private NestedScrollView nestedScrollView;
    /**
     * Set in findViews to the app's external files directory when storage is mounted, otherwise to
     * internal files.
     */
    private File mFileTemp;
    private Preferences preferences;
    private RobotoMediumTextView shareProfile;
    private TextView buddyNameTextView, buddyBasicInfoTextView, localityTextView;
    private ImageView buddyProfileImageView;
    private TextView totalOrders, foodyBuddyOrders, buyerCount;
    private List<ReviewsData> reviewsList;
    private RecyclerView testimonialsRecyclerView;
    private LinearLayout testimonialsLayout;
    private TestimonialsAdapter testimonialsAdapter;
    private BadgesWonAdapter badgesWonAdapter;
    private TabLayout featuredLinksTabLayout;
    private LinearLayout chef_milestones_layout, unVerifiedBuddy;
    private LinearLayout featuredLinksLayout, buddyDescLayout;
    private LinearLayout gallerylayout;
    private TextView viewAllTestimonialsTextView, gotoFoodyProfile;
    private RecyclerView galleryImagesRecyclerView;
    private TextView galleryHintTextView;
    private RecyclerArrayAdapter adapter;
    private TextView viewAllDishesTextView, viewAllImagesTextView;
    private TextView addNewDishTextView;
    private TextView addFromMenuTextView;
    private View sheetView;
    private BottomSheetDialog dialog;
    private List<ImageData> galleryList;
    private LinearLayout activeDishesLayout;
    private TabLayout activeDishesTabLayout;
    private ViewPager activeDishesPager;
    private UserProfileActiveDishesPagerAdapter profileActiveDishesPagerAdapter;
    private ImageView topSellerBadgeImageView;
    private TextView uploadImagesTextView;
    /**
     * Whether the scroll listener has last shown the short featured-tab card. It makes the slide
     * animations run only when the scroll crosses the threshold, not on every scroll event.
     */
    private boolean isCollapsed = false;
    /**
     * Filled by setUserMilestones from the rating, meals sold and quest level in the latest
     * response; populateBadgeList reads these.
     */
    private boolean isTopChef = false;
    private boolean isQuestWon = false;
    private String questLevel;
    private TabLayout featuredLinksShortTabLayout;
    private CardView cardviewfeatured_short_links_layout;
    private RecyclerView badgeRecyclerView;
    private LinearLayoutManager mLayoutManager;

    private LinearLayout cuisinesLayout;
    private RelativeLayout addCuisinesLayout;
    private TextView cuisinesHintTextView;
    private TextView cuisine1TextView, cuisine2TextView;

    /**
     * Indices 0 to 3 are active dishes, gallery, testimonials and special dish.
     * initializeFeatureLinksData picks them by index, so the special-dish icons (index 3) go with
     * the first tab.
     */
    private int[] featureLinksDrawables = {R.drawable.active_dishes_large,
            R.drawable.gallery_large,
            R.drawable.testimonials_large,
            R.drawable.special_dish_large};
    private int[] featureLinksIcons = {R.drawable.active_dishes_small,
            R.drawable.gallery_small,
            R.drawable.testimonials_small,
            R.drawable.special_dish_small};
    /**
     * Featured-tab titles in display order, rebuilt on every bind. Index i is tab i in both
     * featured tab layouts and is the position that handleFeatureLinkSelection maps to a section.
     */
    private ArrayList<String> tabList;
    /**
     * While true, the next onTabSelected only clears the flag and does not scroll. loadProfile
     * also clears it.
     */
    private boolean isFirstLaunch = true;
    /**
     * True when a reload follows a return from another screen. In that case loadProfile skips
     * scrolling to the top and setUserProfileData keeps the existing featured tabs instead of
     * rebuilding them.
     */
    private boolean isFromOnActivityResult = false;

    /**
     * Icon resource ids keyed by the localized tab title. getTabView looks titles up here, so
     * every title in tabList needs an entry.
     */
    private HashMap<String, Integer> featuresLinksLargeIconsMap = new HashMap<>();
    private HashMap<String, Integer> featuresLinksSmallIconsMap = new HashMap<>();
    private ArrayList<String> activeDishesTabTitlesList;
    private View signatureDishView, noSignatureView;
    private TextView signatureDishChefNameTextView, signatureDishChefNameNoDishesTextView,
            signatureDishEditDishTextView, signatureDishAddDishTextView;
    private RecyclerView signatureDishesRecyclerView;
    private SignatureDishesSellerProfileAdapter signatureDishesSellerProfileAdapter;
    private List<UserProfileBadgeData> badgeData;
    private TextView becomeASeller;
    private LinearLayout becomeASellerLayout, latestExpertiseLayout;
    private TextView newExpertise;
    private TextView knowMorePK, dismiss;
    private LinearLayout knowMorePKLayout,notAnExpertLayout,expertTopicsLayout,galleryNoImagesLayout,galleryRecyclerviewLayout;
    private TextView browseTopics;

    private TextView viewMoreExpertTopics;
    private RecyclerView expertTopics;
    private BottomSheetDialog mBottomSheetDialog;

    /**
     * Opens the edit screen and passes the profile id when a profile is loaded. The result returns
     * under REQUEST_CODE_EDIT_PROFIE, which reloads the profile. mContext must be an
     * AppCompatActivity for the transition cast to work.
     */
    public void editCLicked() {
        Intent intent = new Intent();
        intent.setClass(mContext, EditProfileActivity.class);
        if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null) {
            intent.putExtra("buddyId", userProfileResponse.getUserProfileData().getId());
        }
        startActivityForResult(intent, Constants.REQUEST_CODE_EDIT_PROFIE);
        ((AppCompatActivity) mContext).overridePendingTransition(
                R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Where the crop output is written. It is set in startCroppingTheImage and read when the crop
     * result arrives.
     */
    private Uri mProfileCropImagedUri;

    /**
     * Asks a camera app to write the photo and reports back under REQUEST_CODE_TAKE_PICTURE. If no
     * camera app exists, the exception is logged and nothing else happens.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String state = Environment.getExternalStorageState();

        try {
            // Uses the same mounted check as findViews: with mounted storage the camera writes
            // straight to mFileTemp's file Uri, otherwise it writes to
            // InternalStorageContentProvider's Uri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Environment.MEDIA_MOUNTED.equals(state) ? Uri
                            .fromFile(mFileTemp) : InternalStorageContentProvider.CONTENT_URI);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            CustomLog.e("Chef Buddy", "" + e);
        }
    }

    /**
     * Animates the view's height from its current measured height down to zero and hides it at the
     * end. Any exception, such as a view without layout params, is swallowed, so the call may do
     * nothing.
     */
    public static void collapse(final View v) {
        try {
            final int initialHeight = v.getMeasuredHeight();

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // On the final frame the view is hidden rather than given height zero. The
                    // layout height is left at its last animated value, which is why expand resets
                    // it before showing the view.
                    if (interpolatedTime == 1) {
                        v.setVisibility(View.GONE);
                    } else {
                        // Height shrinks linearly with time: for an initial height of 200 px at
                        // interpolated time 0.25 it becomes 200 - 50 = 150 px.
                        v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                        v.requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            // Collapse speed of 1dp/ms
            CustomLog.e("ProfileFragment >>>", "(int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density) : " + (int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
            // The duration equals the height in dp, i.e. about 1 dp per millisecond: 300 px at
            // density 2.0 gives 150 ms.
            a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
            v.startAnimation(a);
        } catch (Exception e) {
        }
    }

    /**
     * Sends mFileTemp to a crop activity and asks it to write into a fixed file in the external
     * files directory. The result comes back under REQUEST_CODE_CROP_IMAGE.
     */
    private void startCroppingTheImage() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(mFileTemp), "image/*");

        intent.putExtra("scale", true);
        // The crop file name is fixed, so each crop reuses the same file. createNewFile does
        // nothing if the file already exists, and an IOException is only logged.
        File croppedFile = createNewProfilePicture("PROFILE_");
        try {
            croppedFile.createNewFile();
        } catch (IOException ex) {
            CustomLog.e("Chef Buddy", "" + ex);
        }
        mProfileCropImagedUri = Uri.fromFile(croppedFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mProfileCropImagedUri);

        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    private File croppedFile;

    /**
     * Returns the crop target file and also stores it in croppedFile, which the crop result branch
     * checks before continuing.
     */
    private File createNewProfilePicture(String name) {
        String prefix = name;
        // A null or empty prefix falls back to "IMG_". The name is prefix + "temp_crop.jpg", e.g.
        // "PROFILE_" gives PROFILE_temp_crop.jpg.
        if (prefix == null || "".equalsIgnoreCase(prefix)) {
            prefix = "IMG_";
        }
        File dir = new File(getActivity().getExternalFilesDir(null).toString());
        if (!dir.exists()) {
            dir.mkdir();
        }
        // mkdir above creates only the last directory level, so a missing parent directory would
        // leave it uncreated.
        croppedFile = new File(dir, prefix + "temp_crop" + ".jpg");
        croppedFile.exists();

        return croppedFile;
    }

    /**
     * Copies until read returns -1. Neither stream is closed here; the gallery branch closes both
     * with try-with-resources.
     */
    public void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        // Each pass writes only the bytes actually read: a 2500-byte source is written as 1024,
        // 1024 and then 452 bytes.
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * A tap on any gallery thumbnail opens the full gallery page for this profile; the tapped
     * position is ignored.
     */
    private ChefGalleryRecyclerAdapter.ImageClickListener imageClickListener = new ChefGalleryRecyclerAdapter.ImageClickListener() {
        @Override
        public void onImageClicked(int position) {
            if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null)
                navigator.gotoGalleryImagesPage(userProfileResponse.getUserProfileData().getId());

        }
    };

    /**
     * Loads the profile when the tag matches: tag 2 for a verified buddy, tag 1 otherwise; other
     * tags are ignored. The flag is reset first, so this load scrolls to the top and rebuilds the
     * featured tabs.
     */
    @Override
    public void fragmentVisible(int fragmentTag, int fragHashCode) {
        if (isBuddyVerified) {
            if (fragmentTag == 2) {
                isFromOnActivityResult = false;
                loadProfile();
            }
        } else {
            if (fragmentTag == 1) {
                isFromOnActivityResult = false;
                loadProfile();
            }
        }
    }

    /**
     * Only the REGISTERED and SURVEY_PENDING statuses open the survey; any other status does
     * nothing. Without stored apartment data, nothing happens.
     */
    private void openBuddySurvey(View view) {
        ApartmentListData apartmentData = preferences.getApartmentData();
        if (apartmentData != null && (apartmentData.getStatus().equalsIgnoreCase("REGISTERED") || apartmentData.getStatus().equalsIgnoreCase("SURVEY_PENDING"))) {
            Intent intent = new Intent(mContext, BuddySurveyActivity.class);
            intent.putExtra("SELLER_INTERESTED_Q", false);
            startActivity(intent);
        }
    }

    /**
     * Method-reference target for the browse-topics view; the clicked view is not read.
     */
    private void openTopicsMain(View view) {
        navigator.gotoTopicsMainActivity();
    }

    /**
     * Builds one custom tab view for the active-dish tabs. Only the tab at SelectedTabPosition
     * gets the indicator and the bold primary-colored title.
     */
    public View getActiveDishesTabView(int position, int SelectedTabPosition) {
        View customView = LayoutInflater.from(mContext).inflate(R.layout.custom_active_dishes_tab_layout, null);
        TextView titleTextView = customView.findViewById(R.id.title_textView1);
        ImageView iconImageView = customView.findViewById(R.id.tab_indicator_icon);

        // Unselected tabs use INVISIBLE rather than GONE for the indicator, so every tab keeps the
        // same layout size.
        if (position == SelectedTabPosition) {
            iconImageView.setVisibility(View.VISIBLE);
            titleTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary));
            titleTextView.setTypeface(null, Typeface.BOLD);
        } else {
            iconImageView.setVisibility(View.INVISIBLE);
            titleTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.profile_milestones_grey));
            titleTextView.setTypeface(null, Typeface.NORMAL);
        }

        // The title comes from the three fixed pager titles. A position past that list gets a
        // hidden title instead of an exception.
        if (activeDishesTabTitlesList != null && activeDishesTabTitlesList.size() > position) {
            titleTextView.setText(activeDishesTabTitlesList.get(position));
        } else {
            titleTextView.setVisibility(View.INVISIBLE);
        }
        return customView;
    }

    /**
     * Scrolls the page so the target view's top lines up with the top of the scroll view.
     */
    private void scrollToView(final NestedScrollView scrollViewParent, final View view) {
        Point childOffset = new Point();
        final Point finalChildOffset = getDeepChildOffset(scrollViewParent, view.getParent(), view, childOffset);
        // Posted so the scroll runs after any pending layout. The offset itself is computed at
        // call time, so a layout change in between can shift the result.
        scrollViewParent.post(new Runnable() {
            @Override
            public void run() {
                scrollViewParent.scrollTo(0, finalChildOffset.y);
            }
        });
    }

    /**
     * Adds each view's left and top edge while climbing parents until the scroll view is reached.
     * For example, a view at top 40 inside a section at top 300 inside a content child at top 0
     * gives y = 340.
     */
    private Point getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent, final View child, final Point accumulatedOffset) {
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        // Stops when the climb reaches mainParent. The target must be inside mainParent, otherwise
        // the climb reaches a parent that is not a ViewGroup and the cast throws.
        if (parentGroup.equals(mainParent)) {
            return accumulatedOffset;
        }
        return getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }


    /**
     * Builds a new sheet on every call. It is stored in the dialog field so "Got it" can dismiss it.
     * The last argument is shown as the won text; setBadgesData passes the badge value here.
     */
    private void displayBottomSheet(String name, String descriptionText, String imagUrl, String time) {

        // The layout is inflated again on every tap, so each sheet starts from fresh views.
        View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.seller_profile_badge_bottom_sheet_layout, null);
        ImageView questIcon = sheetView.findViewById(R.id.quest_icon);
        TextView questIconTitle = sheetView.findViewById(R.id.quest_icon_title);
        TextView questIconDesc = sheetView.findViewById(R.id.quest_icon_desc);
        TextView questWonTextView = sheetView.findViewById(R.id.quest_won_text);
        TextView gotItTextView = sheetView.findViewById(R.id.got_it_text);

        questIconTitle.setText(name);
        questIconDesc.setText(descriptionText);
        questWonTextView.setText(time);

        Glide.with(getActivity()).load(imagUrl).
                placeholder(R.drawable.grey_rectangle_corner_2_dp).into(questIcon);

        gotItTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // If the fragment is detached, no sheet is shown and the dialog field keeps any earlier
        // sheet.
        if (getActivity() != null) {
            dialog = new BottomSheetDialog(getActivity());
            dialog.setContentView(sheetView);
            dialog.show();
        }

    }

    /**
     * Looks up all the fragment's views and wires its listeners. It must run before any setter,
     * since every setter uses these fields. It also creates navigator and the active-dish titles,
     * and it branches on isBuddyVerified, so the verified state must be set before this call.
     */
    private void findViews(View view) {
        reviewsList = new ArrayList<>();
        navigator = new Navigator(getActivity());
        initializeTabTitlesData();

        buddyNameTextView = view.findViewById(R.id.buddyname_textView1);
        buddyBasicInfoTextView = view.findViewById(R.id.buddy_basic_textView3);
        gallerylayout = view.findViewById(R.id.gallery_images_layout);
        galleryRecyclerviewLayout = view.findViewById(R.id.gallery_recycler_layout);
        galleryNoImagesLayout = view.findViewById(R.id.gallery_no_images_layout);
        localityTextView = view.findViewById(R.id.locality_textView1);
        knowMorePK = view.findViewById(R.id.knowMorePK);
        chef_milestones_layout = view.findViewById(R.id.chef_milestones_layout);
        totalOrders = view.findViewById(R.id.totalOrders);
        foodyBuddyOrders = view.findViewById(R.id.foodyBuddyOrders);
        buyerCount = view.findViewById(R.id.buyerCount);
        featuredLinksLayout = view.findViewById(R.id.featured_links_layout);
        unVerifiedBuddy = view.findViewById(R.id.unVerifiedBuddy);
        testimonialsRecyclerView = view.findViewById(R.id.testimonials_recycler_view);
        viewAllTestimonialsTextView = view.findViewById(R.id.view_all_testimonials);
        galleryImagesRecyclerView = view.findViewById(R.id.gallery_recycler_view);
        viewAllImagesTextView = view.findViewById(R.id.view_all_images);
        gotoFoodyProfile = view.findViewById(R.id.gotoFoodyProfile);
        featuredLinksTabLayout = view.findViewById(R.id.featured_tab_layout);
        testimonialsLayout = view.findViewById(R.id.testimonials_layout);
        nestedScrollView = view.findViewById(R.id.scollview);
        galleryHintTextView = view.findViewById(R.id.gallery_hint_tv);
        buddyProfileImageView = view.findViewById(R.id.chef_profile_pic_imageView2);
        activeDishesLayout = view.findViewById(R.id.active_dishes_layout);
        activeDishesTabLayout = view.findViewById(R.id.active_dishes_tab_layout);
        activeDishesPager = view.findViewById(R.id.active_dishes_view_pager);
        viewAllDishesTextView = view.findViewById(R.id.view_all_dishes);
        topSellerBadgeImageView = view.findViewById(R.id.top_chef_badge);
        topChefLL = view.findViewById(R.id.topChefLL);
        uploadImagesTextView = view.findViewById(R.id.upload_images);
        featuredLinksShortTabLayout = view.findViewById(R.id.featured_tab_layout_1);
        cardviewfeatured_short_links_layout = view.findViewById(R.id.cardviewfeatured_short_links_layout);

        cuisinesLayout = view.findViewById(R.id.cuisines_layout);
        addCuisinesLayout = view.findViewById(R.id.add_cuisines_layout);
        cuisinesHintTextView = view.findViewById(R.id.cuisines_hint_textView3);
        cuisine1TextView = view.findViewById(R.id.cuisine_1);
        cuisine2TextView = view.findViewById(R.id.cuisine_2);


        signatureDishView = view.findViewById(R.id.signature_dish_layout);
        noSignatureView = view.findViewById(R.id.no_signature_dish_layout);
        signatureDishChefNameTextView = view.findViewById(R.id.chef_name_textview);
        signatureDishChefNameNoDishesTextView = view.findViewById(R.id.chef_name_no_dishes_textview);
        signatureDishEditDishTextView = view.findViewById(R.id.add_edit_dish);
        signatureDishAddDishTextView = view.findViewById(R.id.add_dish);
        signatureDishesRecyclerView = view.findViewById(R.id.signature_dishes_recycler_view);

        // One chooser sheet is built up front and kept hidden. The signature-dish edit and add
        // views show it; its two options hide it again before navigating. Those options live in
        // the sheet's layout, which is why they are found from sheetView.
        mBottomSheetDialog = new BottomSheetDialog(mContext);
        sheetView = getLayoutInflater().inflate(R.layout.action_chooser_add_edit_signature_dish, null);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.hide();
        addNewDishTextView = sheetView.findViewById(R.id.add_new);
        addFromMenuTextView = sheetView.findViewById(R.id.choose_from_menu);
        shareProfile = view.findViewById(R.id.shareProfile);
        badgeRecyclerView = view.findViewById(R.id.badge_recycler_view);
        badgeLayout = view.findViewById(R.id.badges_won_layout);

        // All of these route to onClick(View), which compares the clicked view against these
        // fields.
        viewAllTestimonialsTextView.setOnClickListener(this);
        viewAllImagesTextView.setOnClickListener(this);
        viewAllDishesTextView.setOnClickListener(this);
        uploadImagesTextView.setOnClickListener(this);
        addCuisinesLayout.setOnClickListener(this);
        addNewDishTextView.setOnClickListener(this);
        addFromMenuTextView.setOnClickListener(this);
        signatureDishEditDishTextView.setOnClickListener(this);
        signatureDishAddDishTextView.setOnClickListener(this);


        becomeASeller = view.findViewById(R.id.becomeASeller);


        latestExpertiseLayout = view.findViewById(R.id.latestExpertiseLayout);
        becomeASellerLayout = view.findViewById(R.id.becomeASellerLayout);
        newExpertise = view.findViewById(R.id.newExpertise);
        buddyDescLayout = view.findViewById(R.id.buddyDescLayout);

        // The lock view is hidden here, and nothing else in this fragment shows it again.
        profileLock = view.findViewById(R.id.profileLock);
        profileLock.setVisibility(View.GONE);
        // Verified buddies see the cuisines block; others see the become-a-seller prompt. The
        // prompt button is red for SURVEY_PENDING and primary-light for other statuses, and keeps
        // the layout default when there is no apartment data. The local preferences object shadows
        // the field.
        if (isBuddyVerified) {
            becomeASellerLayout.setVisibility(View.GONE);
            cuisinesLayout.setVisibility(View.VISIBLE);
        } else {
            cuisinesLayout.setVisibility(View.GONE);
            becomeASellerLayout.setVisibility(View.VISIBLE);
            becomeASeller.setOnClickListener(this::openBuddySurvey);
            Preferences preferences = new Preferences(getActivity());
            ApartmentListData apartmentData = preferences.getApartmentData();
            if (apartmentData != null) {
                if (apartmentData.getStatus() != null && apartmentData.getStatus().equalsIgnoreCase("SURVEY_PENDING")) {
                    // The getDrawable overload that takes a theme exists from Lollipop on; older
                    // devices use the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        becomeASeller.setBackground(getResources().getDrawable(R.drawable.btn_red_2dp_radius, null));
                    } else {
                        becomeASeller.setBackground(getResources().getDrawable(R.drawable.btn_red_2dp_radius));
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        becomeASeller.setBackground(getResources().getDrawable(R.drawable.primary_light_2dp_radius, null));
                    } else {
                        becomeASeller.setBackground(getResources().getDrawable(R.drawable.primary_light_2dp_radius));
                    }
                }
            }
        }

        shareProfile.setOnClickListener(this::shareSellerProfile);
        knowMorePK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("Create_PK_Clicked_profile");
                Intent intent = new Intent(getContext(), PrivateKitchenTutorialActivity.class);
                startActivity(intent);
            }
        });

        // Hides the private-kitchen banner only until the next bind, because setUserProfileData
        // sets its visibility again from the stored private kitchen id.
        dismiss = view.findViewById(R.id.dismiss);
        knowMorePKLayout = view.findViewById(R.id.knowMorePKLayout);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=knowMorePKLayout)
                knowMorePKLayout.setVisibility(View.GONE);
            }
        });

        // Picks the temp photo location with the same mounted check that takePicture uses. The
        // file itself is created later by the camera app or by the gallery copy.
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File file = new File(getActivity().getExternalFilesDir(null).toString());
            mFileTemp = new File(file, TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(mContext.getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
        // The expertise list starts visible with the not-an-expert panel hidden.
        // topicWiseExpertise swaps them when the data is empty or the call fails.
        expertTopicsLayout = view.findViewById(R.id.expertTopicsLayout);
        notAnExpertLayout = view.findViewById(R.id.notAnExpertLayout);
        notAnExpertLayout.setVisibility(View.GONE);
        expertTopicsLayout.setVisibility(View.VISIBLE);
        browseTopics = view.findViewById(R.id.browseTopics);
        browseTopics.setOnClickListener(this::openTopicsMain);
        viewMoreExpertTopics = view.findViewById(R.id.viewMoreExpertTopics);
        expertTopics = view.findViewById(R.id.expertTopics);
        expertTopics.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewMoreExpertTopics.setOnClickListener(this::onViewMoreExpertTopicsClicked);
        latestExpertiseLayout.setOnClickListener(this::onLatestExpertiseClicked);

        // Content sections start hidden until a profile arrives; setUserProfileData shows them
        // again for verified buddies.
        gallerylayout.setVisibility(View.GONE);
        galleryNoImagesLayout.setVisibility(View.GONE);
        activeDishesLayout.setVisibility(View.GONE);
        signatureDishView.setVisibility(View.GONE);
        noSignatureView.setVisibility(View.GONE);
        testimonialsLayout.setVisibility(View.GONE);

    }

    /**
     * Collapses the banner. If the last expertise fetch recorded newly earned topics, it first
     * posts them as seen; postTopicExpertsSeen then navigates from both of its callbacks. With
     * nothing recorded it navigates directly.
     */
    private void onViewMoreExpertTopicsClicked(View v) {
        collapse(latestExpertiseLayout);
        if (expertiseTopicsSeenRequestObject != null && expertiseTopicsSeenRequestObject.getExpert_topic_seen() != null && expertiseTopicsSeenRequestObject.getExpert_topic_seen().size() > 0) {
            postTopicExpertsSeen(expertiseTopicsSeenRequestObject);
        } else {
            navigator.gotoTopicWiseUserExpertiseActivity(true, null, null);
        }
    }

    /**
     * Rebuilt on each successful expertise fetch with the topics flagged as new. It stays null
     * until the first fetch succeeds.
     */
    private ExpertiseTopicsSeenRequestObject expertiseTopicsSeenRequestObject;

    /**
     * Scrolls the page to the section of the tapped featured tab. Reselecting the current tab also
     * scrolls, so tapping the active tab again jumps back to its section.
     */
    private TabLayout.OnTabSelectedListener featureTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The first selection while isFirstLaunch is set only clears the flag, so the tab
            // selected on setup does not move the page.
            if (!isFirstLaunch) {
                handleFeatureLinkSelection(tab);
            } else {
                isFirstLaunch = false;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            handleFeatureLinkSelection(tab);
        }
    };


    /**
     * Called when the tag dialog returns a name. It sends the change for the image recorded by
     * dishNameListener, and chnageTagListener then replaces that item in the gallery.
     */
    public ImageTagDialog.NameListener dishNameEnteredListener = new ImageTagDialog.NameListener() {
        @Override
        public void nameEntered(String name, String tagId) {
            if (mPosition != -1 && mImageData != null) {
                EditTagMapper mapper = new EditTagMapper(mContext);
                mapper.changeTag(mImageData.getId(), name, tagId, "", chnageTagListener);
            }
        }
    };

    /**
     * The gallery adapter is created in setGalleryView as a ChefGalleryRecyclerAdapter, which this
     * cast depends on; mPosition is the index recorded when the dialog opened.
     */
    private EditTagMapper.EditTagListener chnageTagListener = new EditTagMapper.EditTagListener() {
        @Override
        public void onSuccess(ImageData modifiedTagImageData) {
            ((ChefGalleryRecyclerAdapter) adapter).updateItem(mPosition, modifiedTagImageData);
        }
    };


    private ImageData mImageData;

    /**
     * Records the position and image before showing the dialog so that the later nameEntered
     * callback knows which item to edit. Opening another dialog overwrites both.
     */
    private DishNameListener dishNameListener = new DishNameListener() {
        @Override
        public void onAddNameCLicked(int position, ImageData data) {
            Dialog d = new ImageTagDialog(mContext, dishNameEnteredListener);
            mPosition = position;
            mImageData = data;
            d.show();
        }
    };

    /**
     * Finds the fragment of the page currently shown in the active-dish pager, or null if the
     * pager or that page's fragment is missing or of another type.
     */
    @Nullable
    private ProfileActiveDishesFragment getCurrentFragment() {
        if (activeDishesPager != null) {
            // Uses the tag form that the support FragmentPagerAdapter gives its pages, with the
            // current page index as the item id.
            Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.active_dishes_view_pager + ":" + activeDishesPager.getCurrentItem());
            if (fragment instanceof ProfileActiveDishesFragment) {
                return (ProfileActiveDishesFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Applies the server's like status to the matching gallery item once the request succeeds.
     */
    private LikePhotoMapper.LikePhotoListener likePhotoListener = new LikePhotoMapper.LikePhotoListener() {
        @Override
        public void onSuccess(String status, String imageId, int position) {
            ((ChefGalleryRecyclerAdapter) adapter).updateLikeStatus(status, imageId, position);
        }
    };

    /**
     * Each like tap builds its own mapper and passes the tapped position along so the reply can
     * update that item.
     */
    public ChefGalleryRecyclerAdapter.LikeListener likeListener = new ChefGalleryRecyclerAdapter.LikeListener() {
        @Override
        public void onLikeClicked(String userId, String imageId, int position) {
            LikePhotoMapper likePhotoMapper = new LikePhotoMapper(mContext);
            likePhotoMapper.likePhoto(userId, imageId, position, likePhotoListener);
        }
    };


    /**
     * Shows a horizontal list of badgeData, which setUserMilestones fills. Both branches of
     * setUserProfileData call that first. The adapter and layout manager are replaced on every
     * call; with no badges the whole badge section is hidden.
     */
    private void setBadgesData(String questLevel) {
        if(getActivity()!=null){
            badgeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            if (badgeData != null && badgeData.size() > 0) {
                badgeLayout.setVisibility(View.VISIBLE);
                badgesWonAdapter = new BadgesWonAdapter(getActivity(), badgeData, new BadgesWonAdapter.BadgeClicked() {
                    @Override
                    public void onItemClick(UserProfileBadgeData data) {
                        // The badge's value is passed as the sheet's won text.
                        displayBottomSheet(data.getName(), data.getDescriptionText(), data.getImageUrl(), data.getBadgeValue());
                    }
                });
                badgeRecyclerView.setAdapter(badgesWonAdapter);
            } else {
                badgeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts a profile reload. The featured-tab listener is removed so that rebuilding and
     * reselecting tabs does not scroll the page; the profile listener adds it back after binding.
     */
    private void loadProfile() {
        featuredLinksShortTabLayout.removeOnTabSelectedListener(featureTabSelectedListener);
        featuredLinksTabLayout.removeOnTabSelectedListener(featureTabSelectedListener);
        // A reload after returning from another screen keeps the current scroll; other loads jump
        // to the top first.
        if (!isFromOnActivityResult) {
            nestedScrollView.fullScroll(View.FOCUS_UP);
            nestedScrollView.scrollTo(0, 0);

        }
        // Always requests the stored user's own id. The listener's onSuccess continues the flow.
        callUserDataService(preferences.getUserID());
        isFirstLaunch = false;
    }

    /**
     * Pager order is Today (0), Tomorrow (1) and On Request (2). The page-change label check and
     * setActiveDishes rely on these indices.
     */
    private void initializeTabTitlesData() {
        activeDishesTabTitlesList = new ArrayList<>();
        activeDishesTabTitlesList.add("Today");
        activeDishesTabTitlesList.add("Tomorrow");
        activeDishesTabTitlesList.add("On Request");
    }

    /**
     * Binds the loaded profile to the views. It needs userProfileResponse with non-null profile
     * data. The isAdded check matters because the response arrives asynchronously and the fragment
     * may already be detached.
     */
    private void setUserProfileData() {
        if (isAdded() && getActivity() != null) {
            initializeFeatureLinksData();
            setUpActiveDishesPager();
            // setupWithViewPager recreates the tabs from the pager adapter and drops custom views,
            // so the adapter must be set before it and the custom tab views applied after it.
            activeDishesTabLayout.setupWithViewPager(activeDishesPager);
            setActiveDishesCustomTabs();
            // On a return from another screen the featured tabs are not rebuilt. A testimonials
            // tab that appears or disappears in the new data only shows after a load with the flag
            // cleared.
            if (!isFromOnActivityResult) {
                setCustomTabs();
                setCustomTabs1();
            } else {
                isFromOnActivityResult = true;
            }

            buddyNameTextView.setText("" + FoodyBuddyApplication.getInstance().capitalize(userProfileResponse.getUserProfileData().getName()));

            galleryHintTextView.setText(getString(R.string.gallery_hint, userProfileResponse.getUserProfileData().getName()));

            // Null or empty basic info clears the text instead of leaving the previous profile's
            // value.
            if (userProfileResponse.getUserProfileData().getBasicInfo() != null && !userProfileResponse.getUserProfileData().getBasicInfo().equals("")) {
                buddyBasicInfoTextView.setText(userProfileResponse.getUserProfileData().getBasicInfo());
            } else {
                buddyBasicInfoTextView.setText("");
            }

            // The order and buyer counters are fetched for verified and unverified buddies alike.
            getFTBuyerAndOrderSummary();
            if (isBuddyVerified) {
                gallerylayout.setVisibility(View.VISIBLE);
                galleryNoImagesLayout.setVisibility(View.VISIBLE);
                activeDishesLayout.setVisibility(View.VISIBLE);
                testimonialsLayout.setVisibility(View.VISIBLE);
                setGalleryView();
                setLocality();
                setUserMilestones();
                setActiveDishes();
                setTestimonials();
                setProfilePic();
                setUserCuisines();
                setSignatureDish();
                setBadgesData(questLevel);
                // Posted so the jump to the top runs after the newly bound sections have been laid
                // out. It runs on every verified bind, including reloads that skipped the early
                // scroll.
                nestedScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollView.fullScroll(View.FOCUS_UP);
                        nestedScrollView.scrollTo(0, 0);
                    }
                });

                nestedScrollView.getViewTreeObserver().
                        addOnScrollChangedListener(scrollChangedListener);
                // The private-kitchen banner shows only when no private kitchen id is stored.
                if (preferences.getPrivateKitchenId() != null && preferences.getPrivateKitchenId().length() > 0) {
                    if (null != knowMorePKLayout)
                        knowMorePKLayout.setVisibility(View.GONE);
                } else {
                    if (null != knowMorePKLayout)
                        knowMorePKLayout.setVisibility(View.VISIBLE);
                }

            } else {

                // Unverified buddies get the seller sections hidden and a panel that links to the
                // buyer profile. Locality, milestones, picture, cuisines and badges are still
                // bound.
                gallerylayout.setVisibility(View.GONE);
                galleryNoImagesLayout.setVisibility(View.GONE);
                activeDishesLayout.setVisibility(View.GONE);
                signatureDishView.setVisibility(View.GONE);
                noSignatureView.setVisibility(View.GONE);
                testimonialsLayout.setVisibility(View.GONE);
                if (null != knowMorePKLayout) knowMorePKLayout.setVisibility(View.GONE);
                featuredLinksLayout.setVisibility(View.GONE);
                unVerifiedBuddy.setVisibility(View.VISIBLE);
                gotoFoodyProfile.setOnClickListener(this::openBuyerProfile);

                setLocality();
                setUserMilestones();
                setProfilePic();
                setUserCuisines();
                setBadgesData(questLevel);
            }
        }
    }

    /**
     * Fetches order and buyer counts from two sources and sums them for the milestone card. The
     * app-wide progress dialog opens before the call and closes in both callbacks.
     */
    private void getFTBuyerAndOrderSummary() {
        TrendingImageService service = TrendingImageApiClient.getClient(getActivity()).create(TrendingImageService.class);
        final Call<FreeToolsBuddyBuyerAndOrderCountResponse> call = service.getFTBuyerAndOrderSummary(preferences.getAccessToken(), preferences.getUserID());
        CustomLog.e("Chef Buddy", call.request().url().toString());
        // The activity must be a BaseActivity for the localized wait message, or the cast throws.
        FoodyBuddyApplication.showProgressDialog(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        call.enqueue(new retrofit2.Callback<FreeToolsBuddyBuyerAndOrderCountResponse>() {
            @Override
            public void onResponse(@NonNull Call<FreeToolsBuddyBuyerAndOrderCountResponse> call, @NonNull retrofit2.Response<FreeToolsBuddyBuyerAndOrderCountResponse> response) {
                FoodyBuddyApplication.hideProgressDialog();
                // The card needs a successful HTTP status, a body, a true success flag and data.
                // Any other reply hides the card the same way a failure does.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                    FreeToolsBuddyBuyerAndOrderCountData data = response.body().getData();
                    Integer orderCount = data.getFoodybuddyOrders() + data.getFreetoolsOrders();
                    Integer totalBuyers = data.getFoodybuddyBuyers() + data.getFreetoolsBuyers();

                    // Shown only when the combined orders are above zero. For example, 3 + 2
                    // orders and 2 + 1 buyers give 5 total orders, 3 orders from the first source,
                    // and 3 total buyers.
                    if (orderCount > 0) {

                        chef_milestones_layout.setVisibility(View.VISIBLE);

                        setMealsBookmarksCount("" + orderCount, "TOTAL ORDERS", totalOrders);
                        setMealsBookmarksCount("" + data.getFoodybuddyOrders(), "FOODYBUDDY ORDERS", foodyBuddyOrders);
                        setMealsBookmarksCount("" + totalBuyers, "TOTAL BUYERS", buyerCount);
                    } else {
                        chef_milestones_layout.setVisibility(View.GONE);
                        totalOrders.setVisibility(View.GONE);
                        foodyBuddyOrders.setVisibility(View.GONE);
                        buyerCount.setVisibility(View.GONE);
                    }
                } else {
                    chef_milestones_layout.setVisibility(View.GONE);
                    totalOrders.setVisibility(View.GONE);
                    foodyBuddyOrders.setVisibility(View.GONE);
                    buyerCount.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<FreeToolsBuddyBuyerAndOrderCountResponse> call, @NonNull Throwable t) {
                FoodyBuddyApplication.hideProgressDialog();
                chef_milestones_layout.setVisibility(View.GONE);
                totalOrders.setVisibility(View.GONE);
                foodyBuddyOrders.setVisibility(View.GONE);
                buyerCount.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.e("Error DishRequest", t.toString());
                }
            }
        });
    }

    /**
     * Reapplies the custom tab views so that only the selected page is highlighted. It runs after
     * setupWithViewPager and again on every page change.
     */
    private void setActiveDishesCustomTabs() {
        int selectedTabPosition = activeDishesTabLayout.getSelectedTabPosition();
        // With no tab selected, the position is -1; the first tab is then treated as selected.
        if (selectedTabPosition < 0) {
            selectedTabPosition = 0;
        }

        int tabCount = activeDishesTabLayout.getTabCount();
        // The loop covers the three fixed pager tabs; a tab that does not exist is skipped.
        for (int i = 0; i < 3; i++) {
            final TabLayout.Tab tab = activeDishesTabLayout.getTabAt(i);
            if (tab != null) {
                View customViewLayout = getActiveDishesTabView(i, selectedTabPosition);
                tab.setCustomView(customViewLayout);

            }
        }
    }

    /**
     * Keeps the tab highlight and the view-all label in step with the visible page and refreshes
     * that page.
     */
    private ViewPager.OnPageChangeListener changeListener = new
            ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position,
                                           float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Page 2 is On Request, so it gets the request-dishes label; pages 0 and 1
                    // share the active-dishes label.
                    if (position == 2) {
                        viewAllDishesTextView.setText(getString(R.string.view_all_request_dishes));
                    } else {
                        viewAllDishesTextView.setText(getString(R.string.view_all_active_dishes));
                    }
                    if (getCurrentFragment() != null) {
                        getCurrentFragment().resetDataInAdapters();
                    }
                    // Tells the pager adapter which page is selected before the tabs are restyled.
                    profileActiveDishesPagerAdapter.updateFragment(position);
                    setActiveDishesCustomTabs();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };

    /**
     * Builds the featured tab titles in the order special dish, active dishes, gallery, and
     * testimonials, giving three or four tabs. Testimonials are added only when the profile has
     * reviews. Icon maps are filled with put, so repeated loads overwrite the same keys.
     */
    private void initializeFeatureLinksData() {
        tabList = new ArrayList<>();

        tabList.add(getString(R.string.spl_dish));
        featuresLinksLargeIconsMap.put(getString(R.string.spl_dish), featureLinksDrawables[3]);

        featuresLinksSmallIconsMap.put(getString(R.string.spl_dish), featureLinksIcons[3]);

        tabList.add(getString(R.string.active_dishes));
        featuresLinksLargeIconsMap.put(getString(R.string.active_dishes), featureLinksDrawables[0]);

        featuresLinksSmallIconsMap.put(getString(R.string.active_dishes), featureLinksIcons[0]);
        tabList.add(getString(R.string.gallery));

        featuresLinksLargeIconsMap.put(getString(R.string.gallery), featureLinksDrawables[1]);

        featuresLinksSmallIconsMap.put(getString(R.string.gallery), featureLinksIcons[1]);
        // Without reviews there is no tab 3, so handleFeatureLinkSelection never reaches the
        // testimonials branch.
        if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null &&
                userProfileResponse.getReviews() != null && !userProfileResponse.getReviews().isEmpty()) {
            tabList.add(getString(R.string.testimonials));
            featuresLinksLargeIconsMap.put(getString(R.string.testimonials), featureLinksDrawables[2]);

            featuresLinksSmallIconsMap.put(getString(R.string.testimonials), featureLinksIcons[2]);
        }


    }

    /**
     * Maps a featured-tab position to a section: 0 special dish, 1 active dishes, 2 gallery, 3
     * testimonials. This matches the order in initializeFeatureLinksData.
     */
    private void handleFeatureLinkSelection(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null &&
                    userProfileResponse.getUserProfileData().getSignatureDish() != null
                    && !userProfileResponse.getUserProfileData().getSignatureDish().isEmpty()) {
                scrollToView(nestedScrollView, signatureDishView);
            } else {
                scrollToView(nestedScrollView, noSignatureView);
            }
        } else if (tab.getPosition() == 1) {
            scrollToView(nestedScrollView, activeDishesLayout);
        } else if (tab.getPosition() == 2) {
            scrollToView(nestedScrollView, gallerylayout);
        } else if (tab.getPosition() == 3) {
            scrollToView(nestedScrollView, testimonialsLayout);
        }
    }

    private void setNoSignatureDishData() {

    }

    private LinearLayout topChefLL;
    private ImageView profileLock;
    /**
     * Boxed and false by default. It becomes true in onViewCreated only when the stored apartment
     * status equals VERIFIED, ignoring case.
     */
    public Boolean isBuddyVerified = false;
    private View badgeLayout;

    /**
     * Rebuilds the large featured tabs from tabList and tries to keep the previously selected
     * index.
     */
    private void setCustomTabs() {
        int selectedTabPosition = featuredLinksTabLayout.getSelectedTabPosition();

        featuredLinksTabLayout.removeAllTabs();
        for (int i = 0; i < tabList.size(); i++) {
            final TabLayout.Tab tab = featuredLinksTabLayout.newTab();
            View customViewLayout = getTabView(i, true);
            tab.setCustomView(customViewLayout);
            featuredLinksTabLayout.addTab(tab);
        }

        // If the old index no longer exists, e.g. index 3 after the testimonials tab is dropped,
        // no explicit selection is made; TabLayout selects the first tab added to an empty layout.
        if (featuredLinksTabLayout.getTabAt(selectedTabPosition) != null) {
            featuredLinksTabLayout.getTabAt(selectedTabPosition).select();
        }

    }

    /**
     * Rebuilds the compact featured tabs that the scroll listener slides in. It uses the same
     * title list and selection rule as setCustomTabs, but small icons.
     */
    private void setCustomTabs1() {
        int selectedTabPosition = featuredLinksShortTabLayout.getSelectedTabPosition();
        int tabCount = featuredLinksShortTabLayout.getTabCount();
        // Forces a 60 dp height converted to pixels with rounding: density 3.0 gives 180.5,
        // truncated to 180 px.
        int featured_tab_layout_1_height = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, featured_tab_layout_1_height);
        featuredLinksShortTabLayout.setLayoutParams(params);
        featuredLinksShortTabLayout.removeAllTabs();
        for (int i = 0; i < tabList.size(); i++) {
            final TabLayout.Tab tab = featuredLinksShortTabLayout.newTab();
            View customViewLayout = getTabView(i, false);
            tab.setCustomView(customViewLayout);
            featuredLinksShortTabLayout.addTab(tab);
        }

        if (featuredLinksShortTabLayout.getTabAt(selectedTabPosition) != null) {
            featuredLinksShortTabLayout.getTabAt(selectedTabPosition).select();
        }

    }

    /**
     * Builds a featured-tab view. Large tabs show the icon in a separate image view; small tabs
     * show it as a left compound drawable. The position must be a valid tabList index with a map
     * entry, which both callers' loops over tabList ensure.
     */
    public View getTabView(int position, boolean isLarge) {
        View customView = LayoutInflater.from(mContext).inflate(R.layout.custom_featured_tab_normal_layout, null);
        TextView titleTextView = customView.findViewById(R.id.title_textView1);
        ImageView iconImageView = customView.findViewById(R.id.icon);
        // The title is looked up in the icon maps before the size check below, so that check does
        // not guard the lookups.
        if (!isLarge) {
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(featuresLinksSmallIconsMap.get(tabList.get(position)), 0, 0, 0);
            iconImageView.setVisibility(View.GONE);
        } else {
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageResource(featuresLinksLargeIconsMap.get(tabList.get(position)));
        }
        if (tabList != null && tabList.size() > position) {
            titleTextView.setText(tabList.get(position));
        } else {
            titleTextView.setVisibility(View.INVISIBLE);
        }
        return customView;
    }

    /**
     * Derives the top-chef, quest and badge state from the latest response.
     */
    private void setUserMilestones() {
        // Top chef needs a rating strictly above 4.0 and at least 10 meals sold: "4.5" with "12"
        // qualifies, "4.0" with "50" does not. A non-numeric or null meals-sold value makes
        // parseInt throw.
        if ((userProfileResponse.getRating() != null && Float.parseFloat(userProfileResponse.getRating()) > 4.0) && (Integer.parseInt(userProfileResponse.getUserProfileData().getMealsSold()) >= 10)) {
            isTopChef = true;
        } else {
            isTopChef = false;
        }


        // questLevel is only assigned when present, so an empty level keeps the value from an
        // earlier load.
        if (userProfileResponse.getUserProfileData().getQuestLevel() != null && !userProfileResponse.getUserProfileData().getQuestLevel().isEmpty()) {
            isQuestWon = true;
            questLevel = userProfileResponse.getUserProfileData().getQuestLevel();
        } else {
            isQuestWon = false;
        }

        // badgeData is only replaced by a non-empty list, so an empty badge list in the response
        // leaves the earlier list in place.
        if (userProfileResponse.getUserProfileData().getBadgeData() != null && userProfileResponse.getUserProfileData().getBadgeData().size() > 0) {
            badgeData = userProfileResponse.getUserProfileData().getBadgeData();
        }

    }

    /**
     * Builds local badge entries from the flags set by setUserMilestones and shows or hides the
     * badge section to match. For example, isTopChef true with quest level "0" gives one entry,
     * Top Chef.
     */
    private List<DummyBadgeData> populateBadgeList(String questLevel) {
        List<DummyBadgeData> badgeData = new ArrayList<>();
        if (isTopChef) {
            DummyBadgeData data1 = new DummyBadgeData();
            data1.setBadgeIconId(R.drawable.top_chef);
            data1.setBadgeLevel("");
            data1.setBadgeTitle("Top Chef");
            badgeData.add(data1);
        }

        if (isQuestWon) {
            // A quest counts only with a non-empty level other than "0".
            if (questLevel != null && !questLevel.isEmpty() && !questLevel.equals("0")) {
                DummyBadgeData data1 = new DummyBadgeData();
                data1.setBadgeIconId(R.drawable.quest_won_icon);
                data1.setBadgeLevel(questLevel);
                data1.setBadgeTitle("Champion Chef");
                badgeData.add(data1);
            }
        }

        if (badgeData.size() > 0) {
            badgeLayout.setVisibility(View.VISIBLE);
        } else {
            badgeLayout.setVisibility(View.GONE);
        }

        return badgeData;
    }

    /**
     * Shows up to three reviews, sorted by DESC_COMPARATOR, in a horizontal list. It needs profile
     * data for the adapter's id; with no reviews the section is hidden.
     */
    private void setTestimonials() {
        if (userProfileResponse != null &&
                userProfileResponse.getReviews() != null && !userProfileResponse.getReviews().isEmpty()) {
            testimonialsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            testimonialsAdapter = new TestimonialsAdapter(userProfileResponse.getUserProfileData().getId(), mContext);
            testimonialsRecyclerView.setAdapter(testimonialsAdapter);
            reviewsList = userProfileResponse.getReviews();
            // Sorts the response's own list in place, so userProfileResponse ends up with the
            // sorted order as well.
            Collections.sort(reviewsList, ReviewsData.DESC_COMPARATOR);
            // Keeps the first three after sorting: five reviews become indices 0 to 2. subList is
            // a view over the sorted list.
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
     * Creates a new pager adapter on every bind, using the child fragment manager so page
     * fragments belong to this fragment.
     */
    private void setUpActiveDishesPager() {
        profileActiveDishesPagerAdapter = new UserProfileActiveDishesPagerAdapter(mContext, userProfileResponse.getUserProfileData().getActiveDishes(), getChildFragmentManager(),
                true, true, userProfileResponse.getUserProfileData().getId(), userProfileResponse.getUserProfileData().getName());
        activeDishesPager.setAdapter(profileActiveDishesPagerAdapter);

        // The same listener object is added again on every bind.
        activeDishesPager.addOnPageChangeListener(changeListener);
    }

    /**
     * Opens the first page that has dishes, checking today, then tomorrow, then requests. For
     * example, no dishes today and two tomorrow selects page 1. With all empty, the pager stays
     * where it is.
     */
    private void setActiveDishes() {
        if (userProfileResponse.getUserProfileData().getActiveDishes() != null) {
            if (userProfileResponse.getUserProfileData().getActiveDishes().getTodayDishes() != null &&
                    !userProfileResponse.getUserProfileData().getActiveDishes().getTodayDishes().isEmpty()) {
                activeDishesPager.setCurrentItem(0);
            } else if (userProfileResponse.getUserProfileData().getActiveDishes().getTomorrowDishes() != null &&
                    !userProfileResponse.getUserProfileData().getActiveDishes().getTomorrowDishes().isEmpty()) {
                activeDishesPager.setCurrentItem(1);
            } else if (userProfileResponse.getUserProfileData().getActiveDishes().getRequests() != null &&
                    !userProfileResponse.getUserProfileData().getActiveDishes().getRequests().isEmpty()) {
                activeDishesPager.setCurrentItem(2);
            }
        }
    }

    /**
     * Shows up to six images in the 3-column grid set up in initializeGalleryRecyclerview, i.e. at
     * most two rows; with no images the empty layout shows instead.
     */
    private void setGalleryView() {
        if (userProfileResponse.getUserProfileData() != null &&
                userProfileResponse.getUserProfileData().getGallery() != null && !userProfileResponse.getUserProfileData().getGallery().isEmpty()) {
            // Ten images become the first six through a subList view of the response list.
            if (userProfileResponse.getUserProfileData().getGallery().size() > 6) {
                galleryList = userProfileResponse.getUserProfileData().getGallery().subList(0, 6);
            } else {
                galleryList = userProfileResponse.getUserProfileData().getGallery();
            }
            // The like, image-click and tag listeners cast adapter to ChefGalleryRecyclerAdapter,
            // so this field must hold that type.
            adapter = new ChefGalleryRecyclerAdapter(mContext, dishNameListener, userProfileResponse.getUserProfileData().getId(), userProfileResponse);
            adapter.addAll(galleryList);
            ((ChefGalleryRecyclerAdapter) adapter).setLikeListener(likeListener);
            ((ChefGalleryRecyclerAdapter) adapter).setImageClickListener(imageClickListener);
            galleryImagesRecyclerView.setAdapter(adapter);
            galleryRecyclerviewLayout.setVisibility(View.VISIBLE);
            galleryNoImagesLayout.setVisibility(View.GONE);
        } else {
            galleryRecyclerviewLayout.setVisibility(View.GONE);
            galleryNoImagesLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the capitalized hub name. It needs both block and hub name to be present, though only
     * the hub name is displayed.
     */
    private void setLocality() {

        // Once hidden, the locality view is not made visible again by later loads.
        if (userProfileResponse.getUserProfileData().getBlock() != null && userProfileResponse.getUserProfileData().getHubName() != null) {
            localityTextView.setText(String.format("%s", FoodyBuddyApplication.getInstance().capitalize((userProfileResponse.getUserProfileData().getHubName()))));
        } else {
            localityTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most two cuisines under the known-for label. With none, it shows the add prompt and
     * its hint text instead.
     */
    private void setUserCuisines() {
        if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null
                && userProfileResponse.getUserProfileData().getCuisines() != null && !userProfileResponse.getUserProfileData().getCuisines().isEmpty()) {
            addCuisinesLayout.setVisibility(View.GONE);
            cuisinesHintTextView.setText(getString(R.string.known_for));
            showCuisine(0, cuisine1TextView);
            // The second cuisine is only touched when there are at least two.
            if (userProfileResponse.getUserProfileData().getCuisines().size() > 1) {
                showCuisine(1, cuisine2TextView);
            }
        } else {
            cuisinesHintTextView.setText(getString(R.string.user_profile_no_cuisines_hint));
            addCuisinesLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The picked image returns under REQUEST_CODE_GALLERY, where it is copied into mFileTemp
     * before cropping.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * The position must be within the cuisine list; a null entry hides the view instead of showing
     * empty text.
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
     * Animates the view's height from nearly zero to its natural height and leaves it wrapping its
     * content. The view's parent must be a View; any exception is swallowed.
     */
    public static void expand(final View v) {
        try {
            // Measures with the parent's exact width and unlimited height so the target height
            // matches how the content will wrap.
            v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int targetHeight = v.getMeasuredHeight();

            // Starts from 1 px and makes the view visible so it is laid out from the first frame.
            v.getLayoutParams().height = 1;
            v.setVisibility(View.VISIBLE);
            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // The final frame sets WRAP_CONTENT rather than the measured value, so later
                    // text changes can still resize the view. Before that the height grows
                    // linearly, e.g. 120 px at 0.5 gives 60 px.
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
     * Shows or hides the compact featured-tab card as the page scrolls past one third of its
     * content height. isCollapsed stops the animation from restarting on every scroll event.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener
            = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            int range = nestedScrollView.getChildAt(0).getHeight();
            // With content 3000 px tall the threshold is 1000: scrolling to 1200 shows the card
            // through slideUp, and scrolling back to 900 hides it through slideDown. The scroll
            // view must have a child or getChildAt(0) is null.
            if (nestedScrollView.getScrollY() > (range / 3)) {
                if (!isCollapsed) {
                    isCollapsed = true;
                    slideUp(cardviewfeatured_short_links_layout);
                }
            } else {
                if (isCollapsed) {
                    isCollapsed = false;
                    slideDown(cardviewfeatured_short_links_layout);
                }
            }
        }

    };

    /**
     * Makes the view visible and slides it from 100 px above into place over 500 ms. fillAfter
     * keeps the end position once the animation finishes.
     */
    private void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                -100,  // fromYDelta
                0);                // toYDelta
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Hides the view at once and then starts a 500 ms upward translation by its height on it.
     */
    public void slideDown(View view) {
        view.setVisibility(View.GONE);
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                0,                 // fromYDelta
                -view.getHeight()); // toYDelta
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    /**
     * Formats a counter as a large bold value over a smaller grey label, joined by a newline.
     */
    private void setMealsBookmarksCount(String value, String name, TextView textView) {
        String res = value + "\n" + name;
        Spannable spannable = new SpannableString(res);

        // For "5" and "TOTAL ORDERS" the text is 14 characters; the value span is [0,1) at 1.4x,
        // and the rest, including the newline, is [1,14) at 0.8x.
        spannable.setSpan(new RelativeSizeSpan(1.4f), 0, value.length(), 0);
        spannable.setSpan(new RelativeSizeSpan(0.8f), value.length(), res.length(), 0);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.profile_milestones)), 0, value.length(), 0);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.profile_milestones_grey)), value.length(), res.length(), 0);
        textView.setText(spannable);
    }

    /**
     * Loads the profile image through the application helper, falling back to the default seller
     * image.
     */
    private void setProfilePic() {
        FoodyBuddyApplication.getInstance().loadImage(buddyProfileImageView, userProfileResponse.getUserProfileData().getProfile(), R.drawable.default_seller_image);
    }

    /**
     * Shows either the signature-dish list or the empty prompt, and writes the title with the
     * chef's capitalized name into whichever panel is shown.
     */
    private void setSignatureDish() {
        if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null) {
            if (userProfileResponse.getUserProfileData().getSignatureDish() != null &&
                    !userProfileResponse.getUserProfileData().getSignatureDish().isEmpty()) {
                signatureDishView.setVisibility(View.VISIBLE);
                noSignatureView.setVisibility(View.GONE);
                signatureDishChefNameTextView.setText(getString(R.string.special_dish_title, "" + FoodyBuddyApplication.getInstance().capitalize(userProfileResponse.getUserProfileData().getName())));
                setSignatureDishes();
            } else {
                signatureDishView.setVisibility(View.GONE);
                noSignatureView.setVisibility(View.VISIBLE);
                signatureDishChefNameNoDishesTextView.setText(getString(R.string.special_dish_title, "" + FoodyBuddyApplication.getInstance().capitalize(userProfileResponse.getUserProfileData().getName())));
            }
        } else {
            signatureDishChefNameNoDishesTextView.setText(getString(R.string.special_dish_title, "" + FoodyBuddyApplication.getInstance().capitalize(userProfileResponse.getUserProfileData().getName())));
            signatureDishView.setVisibility(View.GONE);
            noSignatureView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the horizontal signature-dish list with a new adapter. This fragment is passed to the
     * adapter.
     */
    private void setSignatureDishes() {
        if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null &&
                !userProfileResponse.getUserProfileData().getSignatureDish().isEmpty()) {
            signatureDishesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // parseBoolean gives true only for "true" in any case; null or any other text gives
            // false.
            signatureDishesSellerProfileAdapter = new SignatureDishesSellerProfileAdapter(getActivity(), Boolean.parseBoolean(userProfileResponse.getUserProfileData().getIsRequestEnabled()), this);
            signatureDishesRecyclerView.setAdapter(signatureDishesSellerProfileAdapter);
            signatureDishesSellerProfileAdapter.addAll(userProfileResponse.getUserProfileData().getSignatureDish());
        } else {
            signatureDishView.setVisibility(View.GONE);
            noSignatureView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This screen has no search or filter behaviour, so these callbacks do nothing.
     */
    @Override
    public void searchViewShown() {

    }

    @Override
    public void searchViewClosed() {

    }

    /**
     * Returns false, reporting the query as not handled here.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void setSelectedFilters(SellerMenuFilters filters) {

    }

    /**
     * Stores the updated active dishes in the cached response and pushes them to the page
     * currently shown. Nothing happens without a current page fragment, with null dishes, or with
     * no loaded profile.
     */
    public void setUserProfileResponse(ActiveDishes activeDishes) {
        if (getCurrentFragment() != null && activeDishes != null) {
            if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null) {
                userProfileResponse.getUserProfileData().setActiveDishes(activeDishes);
                getCurrentFragment().updateRequests(userProfileResponse.getUserProfileData().getActiveDishes());
                getCurrentFragment().updateUserInfo(userProfileResponse.getUserProfileData().getActiveDishes());
            }
        }
    }

    /**
     * Routes results from every screen this fragment starts: the photo chain, reloads after
     * screens that may change the profile, and updated active dishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The application's current context is reset to this activity before any branch runs.
        FoodyBuddyApplication.setCurrentActvityContext(getActivity());
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PICTURE:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                startCroppingTheImage();
                break;

            // The gallery branch does not check resultCode. A cancelled pick reaches the catch, is
            // logged, and skips the crop step.
            case REQUEST_CODE_GALLERY:
                try {
                    // Copies the picked image into mFileTemp, the fixed crop input;
                    // try-with-resources closes both streams before cropping starts.
                    try (InputStream inputStream = mContext.getContentResolver().openInputStream(
                            data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
                        copyStream(inputStream, fileOutputStream);
                    }

                    startCroppingTheImage();

                } catch (Exception e) {
                    CustomLog.e("Chef Buddy", "" + e);
                }
                break;

            // A successful crop opens the tagging screen with the crop file's path; its result
            // returns as REQUEST_CODE_IMAGE_UPLOADED, which reloads the profile.
            case REQUEST_CODE_CROP_IMAGE:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                String path = mProfileCropImagedUri.getPath();
                // Returning here has the same effect as break, since nothing follows the switch.
                if (path == null) {
                    return;
                }
                // croppedFile is set when cropping starts, so this only continues after a crop
                // started in this fragment instance.
                if (croppedFile != null) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, AddNewImageTagActivity.class);
                    intent.putExtra("ImageURI", path);
                    intent.putExtra("buddyId", userProfileResponse.getUserProfileData().getId());
                    startActivityForResult(intent, Constants.REQUEST_CODE_IMAGE_UPLOADED);
                    ((AppCompatActivity) mContext).overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
                break;

            // Every branch from here down to the active-dishes case reloads with the flag set,
            // keeping the featured tabs and skipping the early scroll to the top.
            case Constants.REQUEST_CODE_EDIT_PROFIE:
                isFromOnActivityResult = true;
                loadProfile();
                break;

            case Constants.REQUEST_CODE_GALLERY_VIEW:
                isFromOnActivityResult = true;
                loadProfile();
                break;
            case Constants.REQUEST_CODE_MULTIPLE_APARTMENTS_DETAILS:
                isFromOnActivityResult = true;
                loadProfile();
                break;
            case Constants.REQUEST_CODE_MANAGE_APARTMENTS:
                isFromOnActivityResult = true;
                loadProfile();
                break;
            case Constants.REQUEST_CODE_FULL_SCREEN_IMAGE:
                isFromOnActivityResult = true;
                loadProfile();
                break;
            case Constants.REQUEST_CODE_IMAGE_UPLOADED:
                isFromOnActivityResult = true;
                loadProfile();
                break;
            case 1053:
                isFromOnActivityResult = true;
                loadProfile();
                break;
            // The updated dishes come back in the activeDishes parcelable extra and reach the
            // current page through setUserProfileResponse.
            case Constants.REQUEST_CODE_ACTIVE_DISHES:
                if (getCurrentFragment() != null && data != null) {
                    ActiveDishes activeDishes = data.getExtras().getParcelable("activeDishes");
                    setUserProfileResponse(activeDishes);
                }
                break;
        }
    }


    /**
     * Created in onViewCreated, so any load before the view exists would fail on this null field.
     */
    private UserProfileMapper mGetUserProfileMapper;

    /**
     * Public entry for a reload that keeps the featured tabs and the early scroll position.
     */
    public void reLoadProfile() {
        isFromOnActivityResult = true;
        loadProfile();
    }


    /**
     * Binds a successful response and then re-adds the featured-tab listener that loadProfile
     * removed, so each load leaves one registration. An unsuccessful response only shows its
     * message, and the tab listeners stay removed until a later success.
     */
    private UserProfileMapper.OnGetUserProfileListener listener = new UserProfileMapper.OnGetUserProfileListener() {
        @Override
        public void onSuccess(UserProfileResponse response, String status, String message) {
            if (response != null && response.getSuccess()) {
                userProfileResponse = response;
                setUserProfileData();
                featuredLinksTabLayout.addOnTabSelectedListener(featureTabSelectedListener);
                featuredLinksShortTabLayout.addOnTabSelectedListener(featureTabSelectedListener);
            } else {
                Toast.makeText(mContext, "" + response.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Shares a text message that links to this seller profile through a plain-text ACTION_SEND.
     * Any exception, including missing apartment data or no app to handle the intent, is swallowed
     * silently.
     */
    private void shareSellerProfile(View view) {
        try {
            String buddyId = preferences.getUserID();
            // The hub id comes from the stored apartment data; the buddy id and hub id become the
            // link's query values.
            String hubId = String.valueOf(preferences.getApartmentData().getHubId());
            String msg = "Checkout my profile on Chef Buddy. Order Delicious homemade food from me on Chef Buddy. "
                    + "https://webapp.company.example/sellerprofile?id="
                    + buddyId + "&hub=" + hubId;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Seller Profile");
            shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
            startActivity(shareIntent);
        } catch (Exception e) {
        }

    }

    private boolean isFollowStatusModified = false;

    /**
     * When offline it only shows a toast, so no callback runs and the tab listeners removed by
     * loadProfile stay removed.
     */
    private void callUserDataService(String userId) {
        if (FoodyBuddyApplication.isConnectedToInterNet()) {
            mGetUserProfileMapper.getUserProfile(mContext, true, userId, preferences.getHubID(), listener, preferences.isBuddy());
        } else {
            FoodyBuddyApplication.showInternetConnectionFailedToast();
        }
    }

    /**
     * Opens the stored user's buyer profile while the activity is still running.
     */
    private void openBuyerProfile(View view) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            new Navigator(getActivity()).gotoBuyerProfile(preferences.getUserID());
        }
    }


    /**
     * Offers gallery or camera as the photo source, with the remove option hidden. Each option
     * closes the dialog and continues only when checkPermission returns true; otherwise nothing
     * more happens here.
     */
    public void showPickaPhotoAlert() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pickphoto);
        TextView pickFromGallery = (TextView) dialog
                .findViewById(R.id.pick_from_gallery);
        TextView pickFromCamera = (TextView) dialog
                .findViewById(R.id.pick_from_camera);
        TextView pickRemovePhoto = (TextView) dialog
                .findViewById(R.id.pick_remove_photo);
        pickRemovePhoto.setVisibility(View.GONE);
        pickFromGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Gallery needs read-storage permission; the camera option below needs camera and
                // write-storage permission. mContext must be a BaseActivity.
                if (((BaseActivity) mContext).checkPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                    openGallery();
                }
            }
        });

        pickFromCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (((BaseActivity) mContext).checkPermission(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PermissionCodes.REQUEST_CODE_CAMERA)) {
                    takePicture();
                }
            }
        });

        dialog.show();
    }

    /**
     * Handles clicks for the views registered in findViews. Navigation targets that need a profile
     * id do nothing until a profile is loaded.
     */
    @Override
    public void onClick(View v) {
        if(v==viewAllImagesTextView){
            if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null)
                navigator.gotoGalleryImagesPage(userProfileResponse.getUserProfileData().getId());

        }else if(v==viewAllTestimonialsTextView){
            if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null)
                navigator.gotoReviewsListActivity(userProfileResponse.getUserProfileData().getId());

        }else if(v==viewAllDishesTextView){
            if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null) {
                // Passes the current pager page so the full list opens on the same day or request
                // tab.
                navigator.gotoActiveDishesActivity(true, null, activeDishesPager.getCurrentItem(), userProfileResponse.getUserProfileData().getId(), userProfileResponse.getUserProfileData().getName());
            }
        }else if(v==uploadImagesTextView){
            if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null) {
                navigator.gotoGalleryImagesPage(userProfileResponse.getUserProfileData().getId());
            }
        }else if (v == addCuisinesLayout) {
            if (userProfileResponse != null && userProfileResponse.getUserProfileData() != null) {
                navigator.gotoProfileAddCuisinesActivity(userProfileResponse.getUserProfileData().getId(),
                        userProfileResponse.getUserProfileData().getCuisines(), this);
            }
        }else if (v == addNewDishTextView) {
            // Hides the chooser first so it is not left open when the user comes back.
            if (mBottomSheetDialog != null) {
                mBottomSheetDialog.hide();
            }
            navigator.gotoDishCreation(null, "1", true);
        }else if (v == addFromMenuTextView) {
            if (mBottomSheetDialog != null) {
                mBottomSheetDialog.hide();
            }
            navigator.gotoPickSignatureDishActivity(ProfileFragmentUpdated.this);
        }else  if (v == signatureDishEditDishTextView) {
            // Edit and add both open the same chooser; the choice is made inside the sheet.
            if (mBottomSheetDialog != null) {
                mBottomSheetDialog.show();
            }
        }else if (v == signatureDishAddDishTextView) {
            if (mBottomSheetDialog != null) {
                mBottomSheetDialog.show();
            }
        }
    }

    /**
     * Only inflates the layout; view lookup and setup happen in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page_fragment_buddy_profile_updated, container, false);
    }

    /**
     * On each resume it either shows the one-time order congratulations or refreshes the expertise
     * banner from the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && !getActivity().isFinishing()) {

            // The flag is cleared before showing, so the congratulations appear only once per flag
            // set.
            if (preferences.getFreeToolsShowOrderCongrats()) {
                preferences.setFreeToolsShowOrderCongrats(false);
                expand(latestExpertiseLayout);
                newExpertise.setText("Congrats! Your profile has been updated with new orders");
            } else {
                collapse(latestExpertiseLayout);
                newExpertise.setText("");
                // The banner is collapsed first; the fetch expands it again only if a new expert
                // topic is found.
                topicWiseExpertise();
            }

            FoodyBuddyApplication.setCurrentActvityContext(getActivity());
        }
    }

    /**
     * Order matters: preferences and the mapper come first, then the verified state, because
     * findViews branches on it, then the gallery grid.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preferences = new Preferences(mContext);
        mGetUserProfileMapper = new UserProfileMapper();
        // A local Preferences shadows the field here; both read the same stored data.
        Preferences preferences = new Preferences(getActivity());
        ApartmentListData apartmentData = preferences.getApartmentData();
        if (apartmentData != null) {
            // Without apartment data the verified state stays false.
            isBuddyVerified = apartmentData.getStatus().equalsIgnoreCase("VERIFIED") ? true : false;
        }
        findViews(view);
        initializeGalleryRecyclerview();
    }

    /**
     * Sets up the gallery as a 3-column grid that cannot scroll on its own, so the surrounding
     * scroll view moves the whole page.
     */
    private void initializeGalleryRecyclerview() {
        // Vertical scrolling is switched off in the layout manager so the grid leaves scrolling to
        // the outer page.
        galleryImagesRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        galleryList = new ArrayList<>();
    }

    /**
     * Fetches the user's topic expertise, fills the expert-topics list, and writes the banner text
     * for newly earned topics while recording them for postTopicExpertsSeen.
     */
    private void topicWiseExpertise() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            TopicsTSService service = NodeTSApiClient.getClient(getActivity()).create(TopicsTSService.class);
            final Call<TopicWiseExpertiseResponse> call = service.topicWiseBuddyExpertise(preferences.getAccessToken(), new Preferences(getActivity()).getUserID());
            CustomLog.e("Chef Buddy", call.request().url().toString());
            // A cancelable spinner covers the fetch; the callbacks dismiss it only while the
            // activity is still running.
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Fetching data...");
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            call.enqueue(new retrofit2.Callback<TopicWiseExpertiseResponse>() {
                @Override
                public void onResponse(@NonNull Call<TopicWiseExpertiseResponse> call, @NonNull Response<TopicWiseExpertiseResponse> response) {
                    if (response != null && response.body() != null && response.isSuccessful() && response.body().getSuccess()) {
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            String topicName = null;
                            // Recreated on each success, so topics from an earlier fetch are not
                            // carried over; the list is replaced below.
                            expertiseTopicsSeenRequestObject = new ExpertiseTopicsSeenRequestObject(new ArrayList<>());
                            ArrayList<ExpertiseTopicsSeenData> expertiseTopicsSeenDataArrayList = new ArrayList<>();
                            int topicCount = 0;
                            // The first new topic names the banner and the rest are counted, and
                            // all new topics go into the seen list. For new flags A yes, B no, C
                            // yes, D yes the text is "A and 2 other topics" and the seen list
                            // holds A, C and D.
                            for (TopicWiseExpertise expertise : response.body().getData()) {
                                if (expertise.getIsTopicExpertNew() && topicName == null) {
                                    topicName = expertise.getTopicName();
                                    expertiseTopicsSeenDataArrayList.add(new ExpertiseTopicsSeenData(expertise.getTopicId() + "", expertise.getFbConversationsTopicExpertisePointsId()));
                                } else if (expertise.getIsTopicExpertNew()) {
                                    topicCount++;
                                    expertiseTopicsSeenDataArrayList.add(new ExpertiseTopicsSeenData(expertise.getTopicId() + "", expertise.getFbConversationsTopicExpertisePointsId()));
                                }
                            }
                            expertiseTopicsSeenRequestObject.setExpert_topic_seen(expertiseTopicsSeenDataArrayList);

                            // Without any new topic the banner is hidden outright, while the topic
                            // list is still shown.
                            if (topicName != null) {
                                expand(latestExpertiseLayout);
                                if (topicCount > 0) {
                                    if (topicCount == 1) {
                                        newExpertise.setText("Congrats! You are now an expert in " + topicName + " and 1 other topic");
                                    } else {
                                        newExpertise.setText("Congrats! You are now an expert in " + topicName + " and " + topicCount + " other topics");
                                    }
                                } else {
                                    newExpertise.setText("Congrats! You are now an expert in " + topicName);
                                }
                            } else {
                                // GONE here, not collapsed, so a later expand is needed to bring
                                // it back.
                                latestExpertiseLayout.setVisibility(View.GONE);
                            }
                            viewMoreExpertTopics.setVisibility(View.VISIBLE);
                            expertTopicsLayout.setVisibility(View.VISIBLE);
                            notAnExpertLayout.setVisibility(View.GONE);
                            // The second argument is true for two or more topics.
                            TopicWiseExpertiseAdapter adapter = new TopicWiseExpertiseAdapter(getActivity(),
                                    response.body().getData().size() < 2 ? false : true,false);
                            adapter.addAll(response.body().getData());
                            expertTopics.setAdapter(adapter);
                        } else {
                            expertTopicsLayout.setVisibility(View.GONE);
                            notAnExpertLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        expertTopicsLayout.setVisibility(View.GONE);
                        notAnExpertLayout.setVisibility(View.VISIBLE);
                    }
                    // The dialog is dismissed after the views are updated, and only if the
                    // activity is still alive.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }

                // On failure the not-an-expert panel and a toast replace the list, but only while
                // the activity is still running.
                @Override
                public void onFailure(@NonNull Call<TopicWiseExpertiseResponse> call, @NonNull Throwable t) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            expertTopicsLayout.setVisibility(View.GONE);
                            notAnExpertLayout.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), "Error Loading Data : " + t.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Reports the recorded new topics as seen, then opens the expertise screen. Both callbacks
     * navigate, so a failed post still opens it, with an extra toast; the response body is not
     * inspected.
     */
    private void postTopicExpertsSeen(ExpertiseTopicsSeenRequestObject expertiseTopicsSeenRequestObject) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            TopicsTSService service = NodeTSApiClient.getClient(getActivity()).create(TopicsTSService.class);
            final Call<SuccessAndStatusCodeResponse> call = service.postTopicExpertsSeen(new Preferences(getActivity()).getAccessToken(), expertiseTopicsSeenRequestObject);
            CustomLog.e("Chef Buddy", call.request().url().toString());
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Fetching data...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            call.enqueue(new retrofit2.Callback<SuccessAndStatusCodeResponse>() {
                @Override
                public void onResponse(@NonNull Call<SuccessAndStatusCodeResponse> call, @NonNull Response<SuccessAndStatusCodeResponse> response) {
                    // The dialog closes before navigating so it does not stay over the next
                    // screen.
                    progressDialog.dismiss();
                    navigator.gotoTopicWiseUserExpertiseActivity(true, null, null);
                }

                @Override
                public void onFailure(@NonNull Call<SuccessAndStatusCodeResponse> call, @NonNull Throwable t) {
                    progressDialog.dismiss();
                    navigator.gotoTopicWiseUserExpertiseActivity(true, null, null);
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("ft_toast_something_went_wrong", R.string.ft_toast_something_went_wrong) + t.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * A tap on the banner always collapses it. It marks topics seen and navigates only when the
     * banner text mentions an expertise.
     */
    private void onLatestExpertiseClicked(View v) {
        // The check is a substring test on the banner text: the orders congratulation or an empty
        // text do not contain "expert" and only collapse, while "Congrats! You are now an expert
        // in A" goes on to the seen or navigate step.
        if (newExpertise != null && newExpertise.getText() != null && !newExpertise.getText().toString().contains("expert")) {
            collapse(latestExpertiseLayout);
        } else {
            collapse(latestExpertiseLayout);
            if (expertiseTopicsSeenRequestObject != null && expertiseTopicsSeenRequestObject.getExpert_topic_seen() != null && expertiseTopicsSeenRequestObject.getExpert_topic_seen().size() > 0) {
                postTopicExpertsSeen(expertiseTopicsSeenRequestObject);
            } else {
                navigator.gotoTopicWiseUserExpertiseActivity(true, null, null);
            }
        }
    }

}
