/*
 * Shows one dish of the signed-in seller with its localities and hubs, and lets the user share,
 * hide, delete, reprice, re-tag, deactivate, bulk-activate and add images or thumbnails. onCreate
 * reads the dish from the launch intent, builds the bottom sheet, asks NewBuddyDishDetailsMapper
 * for details and sets up the list. The details callback stores the localities, binds the toolbar
 * and calls setApartmentData, which counts hubs and feeds the adapter and the bulk-activate
 * footer. A single bottom sheet serves as edit menu, add-image menu, four guideline steps and two
 * rating panels, switched by visibility and the static guidelinesIndex. Results and permission
 * grants come back through onActivityResult and onRequestPermissionsResult, keyed by request code.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.camera.ImmediateCameraModule;
import com.esafirm.imagepicker.features.camera.OnImageReadyListener;
import com.esafirm.imagepicker.model.Image;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyDishDetailsLocalityAdapter;
import com.dortarel.chefbuddy.adapters.FrequestBuyersAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.ShareCounterResponse;
import com.dortarel.chefbuddy.mappers.ShareCountMapper;
import com.dortarel.chefbuddy.newmappers.ChangeMenuHideStatusMapper;
import com.dortarel.chefbuddy.newmappers.DeleteDishMapper;
import com.dortarel.chefbuddy.newmappers.DisableApartmentMapper;
import com.dortarel.chefbuddy.newmappers.NewBuddyDishDetailsMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.BulkActivationPostDish;
import com.dortarel.chefbuddy.retrofit.pojo.Locality;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.pojo.ThumbData;
import com.dortarel.chefbuddy.retrofit.responses.BuddyDishDetailsResponse;
import com.dortarel.chefbuddy.retrofit.responses.GetFrequestFoodiesData;
import com.dortarel.chefbuddy.ui.dialogs.DeleteDishDialog;
import com.dortarel.chefbuddy.ui.dialogs.DisableDishInMultiHubDialog;
import com.dortarel.chefbuddy.ui.dialogs.PriceChangeErrorDialog;
import com.dortarel.chefbuddy.ui.dialogs.ShareGenericDishUrlDialog;
import com.dortarel.chefbuddy.ui.interfaces.DeleteDishListener;
import com.dortarel.chefbuddy.ui.interfaces.DisableDishListener;
import com.dortarel.chefbuddy.ui.interfaces.NoPermissionGranted;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.FBFileUtil;
import com.dortarel.chefbuddy.utils.PermissionCodes;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BuddyDishDetailsMultiApartmentActivity extends BaseActivity implements NoPermissionGranted {

    /**
     * Request code for the system overlay-permission screen opened by permissionToDrawOverlays;
     * onActivityResult has no case for it, so its result falls to the default branch.
     */
    public static final int PERM_REQUEST_CODE_DRAW_OVERLAYS = 1234;

    static {
        // Runs once when the class loads, before any instance inflates views, so that vector
        // drawables referenced from resources can be used through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Key for every details request made by getDishDetails; it comes from the "dish_id" extra and
     * is never reassigned after parseIntentData.
     */
    private String menuDishId;
    /**
     * Launch dish from the "menu_dish" extra; callbacks mutate it in place (hide state, enable
     * flag, tag, category, images, cost) and onBackPressed returns it to the caller.
     */
    private MenuDish menuDish;
    private Toolbar toolbar;
    private ImageView vert_three_dot, footerLayoutIcon, shareGenericUrlImageView;
    private RecyclerView recyclerView, frequestBuyersRecyclerview;
    private TextView toolbarTitle, footerLayoutText, noFrequestBuyersList;
    private LinearLayout shareDishWhatsap, shareDishTelegram, shareDishSMS, shareDishOther, activeFoodiesLayout, frequestBuyerLayout;
    /**
     * Replaced on each successful non-deactivation details load; the adapter, the bulk-activation
     * footer and the hub-selection helpers all read this same list.
     */
    private ArrayList<Locality> localities;
    private BuddyDishDetailsLocalityAdapter adapter;
    private CardView footerLayout;
    private BottomSheetDialog mBottomSheetDialog, shareDishBottomSheetDialog;
    private View sheetView, shareDishSheetView;
    private TextView editDishPrice, deleteDish, hideDish, changeThumb, takeAPhoto, chooseFromGallery, chooseFromFBGallery, edit_dish_tag_category;
    private LinearLayout editDishPriceLayout;
    public LinearLayout editDishLL, addNewImageLL;
    private Intent shareIntent;
    private RelativeLayout guidelines_ctrl_RL;
    private LinearLayout guideLines_1, guideLines_2, guideLines_3, guideLines_4, guideLines_Ratings_1, guideLines_Ratings_2;
    private TextView show_guidelines, nextGuidelines, backGuidelines;
    /**
     * Static, so the current guideline step (1 to 4) is shared by every instance of this activity;
     * the next and back handlers move it and each entry point resets it to 1.
     */
    private static int guidelinesIndex = 1;
    private ImageView editPriceIcon, unhideDishImageView;
    private TextView editPriceSubTextView;

    /**
     * Latest full details response; the deactivation flow does not overwrite it because that
     * branch of the callback reads only its own parameter.
     */
    private BuddyDishDetailsResponse buddyDishDetailsResponse;

    //storing the share dish attributes
    private String shareDishName, shareDishId, buddyName;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo_gallery.jpg";

    /**
     * Together with shareIntent, holds a pending image share while storage permission is asked, so
     * the REQUEST_STORAGE_ACCESS branch can finish that share after the grant.
     */
    private Bitmap bitmap;
    /**
     * Target file for a gallery copy or camera capture; startCroppingTheImage returns without
     * cropping unless this file exists.
     */
    private File mProfileTemp;
    /**
     * Dish image at launch; a null value makes the WhatsApp button offer a picture choice,
     * otherwise the dish image is shared directly.
     */
    private String imageUrl;
    private File mFileTemp;
    private File croppedFile;
    /**
     * Created lazily by getCameraModule so the same instance builds the camera intent and later
     * reads the captured result.
     */
    private ImmediateCameraModule cameraModule;
    /**
     * Shared by showSelectPictureDialog and showAddTagAndCategoryDialog; whichever ran last is
     * what option clicks and the tag/category result dismiss.
     */
    private Dialog dialog;
    private ThumbData.DishesThumb getImage;
    /**
     * Set true when an enabled private-kitchen hub is seen and cleared only when an enabled public
     * hub is seen, so a pass over localities with neither keeps the previous value.
     */
    private Boolean isPrivateKitchenOnly = false;

    /**
     * Request codes for the add-image flow: a gallery result is copied into mProfileTemp before
     * cropping, a camera result is cropped straight from that file.
     */
    public final int REQUEST_CODE_GALLERY = 1;
    public final int REQUEST_CODE_TAKE_PICTURE = 2;
    public final int REQUEST_CODE_CROP_IMAGE = 3;
    /**
     * Set by openGallery and takePicture to the same file as mProfileTemp; the camera writes there
     * and UCrop is given it as output, so the crop replaces its own input.
     */
    public Uri uriSavedImage;
    /**
     * True on thumbnail entry points and false on the add-image entry point; forwarded to the
     * picker as the IS_CHANGE_THUMB extra.
     */
    private Boolean isChangeThumb = false;
    private boolean isImageAdded = false;
    private ShareCountMapper shareCountMapper;
    /**
     * Share-count posts are fire and forget: the success callback does nothing and every share
     * button goes on with the share without waiting.
     */
    private ShareCountMapper.ShareCountListener addShareCountListener = new ShareCountMapper.ShareCountListener() {
        @Override
        public void onSuccess(ShareCounterResponse response) {
        }
    };
    /**
     * Picks the target app in GalleryImage and useDefaultImage; set by the WhatsApp and Telegram
     * buttons and by pickImageFromGallery and captureAndGetImage.
     */
    private boolean isWhatsapp = true;
    private ChangeMenuHideStatusMapper.StatusChangeListener listener = new ChangeMenuHideStatusMapper.StatusChangeListener() {
        // Ignores the hideStatus argument and flips local state from the current value: a hidden
        // dish becomes "0" with the available toast, a visible one becomes "1" with the hidden
        // toast.
        @Override
        public void onSuccess(String hideStatus) {
            if (menuDish.getIsHidden()) {
                menuDish.setIsHidden("0");
                Toast.makeText(mContext, "Dish has been made available for requests from buyers", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "Dish is Hidden, Buyers will not be able to request this dish", Toast.LENGTH_SHORT).show();
                menuDish.setIsHidden("1");
            }
        }
    };
    private BulkActivationPostDish bulkActivationPostDish;
    private DeleteDishMapper.DeleteDishListener deleteDishListener = new DeleteDishMapper.DeleteDishListener() {
        // After a successful delete the launch intent is returned with RESULT_CODE_DISH_DELETE and
        // the screen closes; on error nothing happens and the screen stays open.
        @Override
        public void onSuccess(boolean response) {
            Intent intent = getIntent();
            setResult(Constants.RESULT_CODE_DISH_DELETE, intent);
            BuddyDishDetailsMultiApartmentActivity.this.finish();
        }

        @Override
        public void onError(String message) {

        }
    };

    /**
     * Both callbacks are empty, so a single-hub disable through dishDisableListener does not
     * refresh the list by itself.
     */
    private DisableApartmentMapper.DisableApartmentListener disableApartmentListener = new DisableApartmentMapper.DisableApartmentListener() {
        @Override
        public void onDisable(String hubId) {
        }

        @Override
        public void onFailed() {

        }
    };
    private TextView chooseHubsTextView;
    private TextView deactivateInAllHubsTextView;

    private Uri mProfileCropImagedUri;
    /**
     * Callbacks from the locality adapter rows; they translate row actions into navigation or
     * bottom-sheet states.
     */
    private BuddyDishDetailsLocalityAdapter.DishDetailsClicks dishDetailsClicks = new BuddyDishDetailsLocalityAdapter.DishDetailsClicks() {
        @Override
        public void onActiveHubSelected(ApartmentInstanceData apartmentInstanceData, String localityId) {
            if (apartmentInstanceData != null) {
                navigator.gotoPostDishInfoScreen(menuDish, getSelectedHubLocalityData(localities, localityId, apartmentInstanceData.getHubId()), false);
            }
        }

        @Override
        public void disabledPrivateKitchen(Boolean isPrivateKitchenDishAlreadyActive) {
            if (isPrivateKitchenDishAlreadyActive) {
                footerLayout.setVisibility(View.VISIBLE);
            } else {
                footerLayout.setVisibility(View.GONE);
            }
        }


        @Override
        public void onHubSwitch(ApartmentInstanceData apartmentInstanceData) {
            HashMap<String, Locality> newSetup = new HashMap<>();
            ArrayList<Locality> finalList = new ArrayList<>();
            ArrayList<Locality> allLocalities = (ArrayList<Locality>) localities.clone();
            newSetup = getSelectedLocalities(allLocalities);
            if (newSetup != null && !newSetup.isEmpty()) {
                finalList = new ArrayList<Locality>(newSetup.values());

                if (apartmentInstanceData != null && apartmentInstanceData.getHubType() != null && apartmentInstanceData.getHubType().equalsIgnoreCase("private_kitchen")) {
                    navigator.gotoReviewPostDishActivity(menuDish, null, finalList, false);
                } else {
                    navigator.gotoReviewPostDishActivity(menuDish, null, finalList, false);
                }
            }
        }

        @Override
        public void onInfo() {
            if (mBottomSheetDialog != null) {
                mBottomSheetDialog.show();
            }
            guidelines_ctrl_RL.setVisibility(View.GONE);
            addNewImageLL.setVisibility(View.GONE);
            editDishLL.setVisibility(View.GONE);
            guideLines_1.setVisibility(View.GONE);
            guideLines_2.setVisibility(View.GONE);
            guideLines_3.setVisibility(View.GONE);
            guideLines_4.setVisibility(View.GONE);
            guideLines_Ratings_1.setVisibility(View.VISIBLE);
            guideLines_Ratings_2.setVisibility(View.GONE);
        }

        @Override
        public void onAddThumbnail() {
            isChangeThumb = true;
            if (mBottomSheetDialog != null) {
                mBottomSheetDialog.show();
            }
            Boolean isGuidelinesFlagChecked = preferences.getShowGuidelines();
            if (isGuidelinesFlagChecked) {
                mBottomSheetDialog.setCancelable(false);
                backGuidelines.setVisibility(View.GONE);
                guidelinesIndex = 1;
                setGuidelinesUI(true, guidelinesIndex);
            } else {
                mBottomSheetDialog.setCancelable(true);
                addNewImageLL.setVisibility(View.VISIBLE);
                guidelines_ctrl_RL.setVisibility(View.GONE);
                guidelinesIndex = 1;
                setGuidelinesUI(false, guidelinesIndex);
            }
            editDishLL.setVisibility(View.GONE);

            // The gallery opens only once storage permission is held; otherwise the grant arrives
            // under REQUEST_CODE_STORAGE_PHOTOS and onRequestPermissionsResult opens the gallery
            // there.
            chooseFromGallery.setOnClickListener(view -> {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                    openGallery();
                }
            });

            takeAPhoto.setOnClickListener(view -> {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                // Runtime permissions exist only from Android M, so older versions start the
                // camera directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                        takePicture();
                    }
                } else {
                    takePicture();
                }
            });

            chooseFromFBGallery.setOnClickListener(view -> {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                // Passes REQUEST_CODE_IMAGE_UPLOADED, so the picker gets isThumb false even though
                // IS_CHANGE_THUMB carries true from this entry point.
                navigateToImagePickerActivity(menuDish, menuDish.getId(), preferences.getUserID(), Constants.REQUEST_CODE_IMAGE_UPLOADED, "ADD_IMAGE_FROM_FB_GALLERY");
            });

            // Restarts the walkthrough at step 1 and locks the sheet until the steps are finished.
            show_guidelines.setOnClickListener(v -> {
                mBottomSheetDialog.setCancelable(false);
                addNewImageLL.setVisibility(View.GONE);
                editDishLL.setVisibility(View.GONE);
                guideLines_1.setVisibility(View.VISIBLE);
                guidelines_ctrl_RL.setVisibility(View.VISIBLE);
                guideLines_2.setVisibility(View.GONE);
                guideLines_3.setVisibility(View.GONE);
                guideLines_4.setVisibility(View.GONE);
                backGuidelines.setVisibility(View.GONE);
                guideLines_Ratings_1.setVisibility(View.GONE);
                guideLines_Ratings_2.setVisibility(View.GONE);
                guidelinesIndex = 1;
            });

            // Moves step 1 to 2 (also showing back), 2 to 3 and 3 to 4; a tap at step 4 unlocks
            // the sheet and returns to the image options. From step 1, the fourth tap leaves the
            // guidelines.
            nextGuidelines.setOnClickListener(v -> {
                switch (guidelinesIndex) {
                    case 1:
                        backGuidelines.setVisibility(View.VISIBLE);
                        setGuidelinesUI(true, 2);
                        guidelinesIndex++;
                        break;
                    case 2:
                        setGuidelinesUI(true, 3);
                        guidelinesIndex++;
                        break;
                    case 3:
                        setGuidelinesUI(true, 4);
                        guidelinesIndex++;
                        break;
                    default:
                        mBottomSheetDialog.setCancelable(true);
                        guidelinesIndex = 1;
                        setGuidelinesUI(false, guidelinesIndex);
                        break;
                }

            });
        }

        @Override
        public void onAddDishImage() {
            isChangeThumb = false;
            if (menuDish.getTagId() == null){
                showAddTagAndCategoryDialog();
            }else{
                if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_ADD_IMAGE_PERM)) {
                    if (mBottomSheetDialog != null) {
                        mBottomSheetDialog.show();
                    }
                    Boolean isGuidelinesFlagChecked = preferences.getShowGuidelines();
                    if (isGuidelinesFlagChecked) {
                        mBottomSheetDialog.setCancelable(false);
                        backGuidelines.setVisibility(View.GONE);
                        guidelinesIndex = 1;
                        setGuidelinesUI(true, guidelinesIndex);
                    } else {
                        mBottomSheetDialog.setCancelable(true);
                        guidelines_ctrl_RL.setVisibility(View.GONE);
                        guidelinesIndex = 1;
                        if (addNewImageLL != null) {
                            addNewImageLL.setVisibility(View.VISIBLE);
                        }
                        if (editDishLL != null) {
                            editDishLL.setVisibility(View.GONE);
                        }
                        guideLines_1.setVisibility(View.GONE);
                        guidelines_ctrl_RL.setVisibility(View.GONE);
                        guideLines_2.setVisibility(View.GONE);
                        guideLines_3.setVisibility(View.GONE);
                        guideLines_4.setVisibility(View.GONE);
                        guideLines_Ratings_1.setVisibility(View.GONE);
                        guideLines_Ratings_2.setVisibility(View.GONE);
                        guidelinesIndex = 1;
                        setGuidelinesUI(false, guidelinesIndex);
                    }

                    // Same step machine as the thumbnail path, rebound here so the handlers act on
                    // this entry point's sheet state.
                    nextGuidelines.setOnClickListener(v -> {
                        switch (guidelinesIndex) {
                            case 1:
                                backGuidelines.setVisibility(View.VISIBLE);
                                setGuidelinesUI(true, 2);
                                guidelinesIndex++;
                                break;
                            case 2:
                                setGuidelinesUI(true, 3);
                                guidelinesIndex++;
                                break;
                            case 3:
                                setGuidelinesUI(true, 4);
                                guidelinesIndex++;
                                break;
                            default:
                                mBottomSheetDialog.setCancelable(true);
                                guidelinesIndex = 1;
                                setGuidelinesUI(false, guidelinesIndex);
                                break;
                        }
                    });

                    show_guidelines.setOnClickListener(v -> {
                        mBottomSheetDialog.setCancelable(false);
                        addNewImageLL.setVisibility(View.GONE);
                        editDishLL.setVisibility(View.GONE);
                        guideLines_1.setVisibility(View.VISIBLE);
                        guidelines_ctrl_RL.setVisibility(View.VISIBLE);
                        guideLines_2.setVisibility(View.GONE);
                        guideLines_3.setVisibility(View.GONE);
                        guideLines_4.setVisibility(View.GONE);
                        backGuidelines.setVisibility(View.GONE);
                        guideLines_Ratings_1.setVisibility(View.GONE);
                        guideLines_Ratings_2.setVisibility(View.GONE);
                        guidelinesIndex = 1;
                    });

                    chooseFromGallery.setOnClickListener(view -> {
                        if (mBottomSheetDialog != null) {
                            mBottomSheetDialog.hide();
                        }
                        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                            openGallery();
                        }
                    });

                    takeAPhoto.setOnClickListener(view -> {
                        if (mBottomSheetDialog != null) {
                            mBottomSheetDialog.hide();
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                                takePicture();
                            }
                        } else {
                            takePicture();
                        }
                    });

                    chooseFromFBGallery.setOnClickListener(view -> {
                        if (mBottomSheetDialog != null) {
                            mBottomSheetDialog.hide();
                        }
                        navigateToImagePickerActivity(menuDish, menuDish.getId(), preferences.getUserID(), Constants.REQUEST_CODE_IMAGE_UPLOADED, "ADD_IMAGE_FROM_FB_GALLERY");
                    });
                }
            }
        }
    };

    /**
     * Starts the in-app image picker; isThumb is false only for REQUEST_CODE_IMAGE_UPLOADED and
     * true for any other code, such as REQUEST_CODE_UPLOADED_THUMB from the change-thumbnail row.
     * The result comes back to onActivityResult under the given code.
     */
    private void navigateToImagePickerActivity(MenuDish menuDish, String menuID, String buddyID, int requestCode, String screenName) {
        Intent intent = new Intent(mContext, ImagePickerActivity.class);
        intent.putExtra("menu_dish", menuDish);
        intent.putExtra("dish_id", menuID);
        intent.putExtra("buddyId", buddyID);
        intent.putExtra("isFrom", screenName);
        intent.putExtra("IS_CHANGE_THUMB", isChangeThumb);


        if (requestCode == Constants.REQUEST_CODE_IMAGE_UPLOADED) {
            intent.putExtra("isThumb", false);
        } else {
            intent.putExtra("isThumb", true);
        }

        startActivityForResult(intent, requestCode);
    }

    private DisableDishListener dishDisableListener = new DisableDishListener() {
        // Confirming disables the dish in one hub through the mapper; cancelling redraws the list
        // from the current localities so that a toggled row returns to its stored state.
        @Override
        public void onDisable(final ApartmentInstanceData apartmentInstanceData) {
            new DisableApartmentMapper(BuddyDishDetailsMultiApartmentActivity.this.mContext).disableApartment(BuddyDishDetailsMultiApartmentActivity.this.menuDish.getId(), apartmentInstanceData.getHubId(), BuddyDishDetailsMultiApartmentActivity.this.disableApartmentListener);
        }

        @Override
        public void cancel() {
            BuddyDishDetailsMultiApartmentActivity.this.setApartmentData();
        }
    };

    private DeleteDishListener dishDeleteListener = new DeleteDishListener() {
        // Called when the delete confirmation dialog is accepted; it sends the server delete whose
        // result reaches deleteDishListener.
        @Override
        public void onDelete() {
            deleteDishes();
        }
    };

    /**
     * Set just before an "active" details request; while it is true the next successful response
     * opens bulk activation instead of updating this screen. It is cleared on that success, on
     * error and on the result for request code 1060.
     */
    private boolean isDeactivationFlow = false;

    private ArrayList<GetFrequestFoodiesData> getFrequestFoodiesDataList;
    private FrequestBuyersAdapter frequestBuyersAdapter;

    /**
     * Called after each normal details load, so the share and menu handlers are rebound each time
     * and read the current menuDish.
     */
    private void setcustomToolbar() {
        toolbar = findViewById(R.id.foody_buddy_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp_wrapped);
        vert_three_dot = toolbar.findViewById(R.id.vert_three_dot);

        shareGenericUrlImageView = toolbar.findViewById(R.id.share_dish);

        // The share sheet and its views are rebuilt on every tap; the frequent-buyer and
        // active-foodie sections are kept hidden.
        shareGenericUrlImageView.setOnClickListener(v -> {
            shareDishBottomSheetDialog = new BottomSheetDialog(BuddyDishDetailsMultiApartmentActivity.this);
            shareDishSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_share_dish, null);
            frequestBuyersRecyclerview = shareDishSheetView.findViewById(R.id.frequestBuyersRecyclerview);
            noFrequestBuyersList = shareDishSheetView.findViewById(R.id.noFrequestBuyersList);
            activeFoodiesLayout = shareDishSheetView.findViewById(R.id.activeFoodiesLayout);
            activeFoodiesLayout.setVisibility(View.GONE);
            shareDishWhatsap = shareDishSheetView.findViewById(R.id.shareDishWhatsap);
            shareDishTelegram = shareDishSheetView.findViewById(R.id.shareDishTelegram);
            shareDishSMS = shareDishSheetView.findViewById(R.id.shareDishSMS);
            shareDishOther = shareDishSheetView.findViewById(R.id.shareDishOther);
            frequestBuyerLayout = shareDishSheetView.findViewById(R.id.frequentBuyerLayout);
            frequestBuyerLayout.setVisibility(View.GONE);

            // Counts the share first, then with no launch image asks the user for a picture, or
            // with an image sends it through useDefaultImage.
            shareDishWhatsap.setOnClickListener(view -> {
                isWhatsapp = true;
                shareCountMapper = new ShareCountMapper();
                shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);
                if (imageUrl == null) {
                    showSelectPictureDialog(shareDishId);
                } else {
                    useDefaultImage(shareDishId);
                }
            });

            // Text-only Telegram share. The link uses the dish id and the name with spaces turned
            // to underscores and URI-encoded, e.g. "Paneer Tikka" becomes "Paneer_Tikka". Any
            // exception, including Telegram not being installed, shows a toast.
            shareDishTelegram.setOnClickListener(view -> {
                isWhatsapp = false;
                shareCountMapper = new ShareCountMapper();
                shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("org.telegram.messenger");
                    String afterReplace = shareDishName.replace(' ', '_');
                    String url = "https://webapp.dishshare.example/dishinfo/?id=" + shareDishId + "&name=" + Uri.encode(afterReplace);
                    intent.putExtra(Intent.EXTRA_TEXT,
                            "Order " + shareDishName + " from " + buddyName
                                    + " only on Kitchen Pal \n" + url);
                    intent.setType("text/plain");
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "Telegram not installed", Toast.LENGTH_SHORT).show();
                }
            });

            // SMS share via ACTION_VIEW on "sms:" with an sms_body extra; the seller name is read
            // from menuDish rather than from the launch-time buddyName. Failures are only logged.
            shareDishSMS.setOnClickListener(view -> {
                shareCountMapper = new ShareCountMapper();
                shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);
                try {
                    String afterReplace = shareDishName.replace(' ', '_');
                    String url = "https://webapp.dishshare.example/dishinfo/?id=" + shareDishId + "&name=" + Uri.encode(afterReplace);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.putExtra("sms_body",
                            "Order " + shareDishName + " from " + menuDish.getBuddyName()
                                    + " only on Kitchen Pal \n" + url);
                    intent.setData(Uri.parse("sms:"));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("dishDetailsActivity", "" + e.getMessage());
                }
            });

            // Plain-text ACTION_SEND with no target package, so the system resolves the receiving
            // app; failures are only logged.
            shareDishOther.setOnClickListener(view -> {
                shareCountMapper = new ShareCountMapper();
                shareCountMapper.shareCounter(mContext, shareDishId, preferences.getAccessToken(), addShareCountListener);
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String afterReplace = shareDishName.replace(' ', '_');
                    String url = "https://webapp.dishshare.example/dishinfo/?id=" + shareDishId + "&name=" + Uri.encode(afterReplace);
                    intent.putExtra(Intent.EXTRA_TEXT,
                            "Order " + shareDishName + " from " + buddyName
                                    + " only on Kitchen Pal \n" + url);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Log.e("dishDetailsActivity", "" + e.getMessage());
                }
            });

            shareDishBottomSheetDialog.setContentView(shareDishSheetView);
            shareDishBottomSheetDialog.show();
        });

        // Opens the sheet in edit-menu mode with every guideline and image panel hidden.
        vert_three_dot.setOnClickListener(v -> {
            addNewImageLL.setVisibility(View.GONE);
            editDishLL.setVisibility(View.VISIBLE);
            guideLines_1.setVisibility(View.GONE);
            guidelines_ctrl_RL.setVisibility(View.GONE);
            guideLines_2.setVisibility(View.GONE);
            guideLines_3.setVisibility(View.GONE);
            guideLines_4.setVisibility(View.GONE);
            guideLines_Ratings_1.setVisibility(View.GONE);
            guideLines_Ratings_2.setVisibility(View.GONE);

            // When the price is not editable the price row is dimmed to alpha 0.4 and a sub-text
            // is shown, though the row stays tappable and explains why in its click handler.
            if (menuDish.isPriceEditable().equals("1")) {
                editPriceSubTextView.setVisibility(View.GONE);
                editDishPrice.setTextColor(getResources().getColor(R.color.profile_font));
                editPriceIcon.setAlpha(1f);
            } else {
                editPriceSubTextView.setVisibility(View.VISIBLE);
                editDishPrice.setTextColor(getResources().getColor(R.color.private_kitchen_choose_type_strike_text));
                editPriceIcon.setAlpha(0.4f);
            }

            if (mBottomSheetDialog != null) {
                mBottomSheetDialog.show();
            }

            // Delete goes through a confirmation dialog before any request is sent.
            deleteDish.setOnClickListener(view -> {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                deleteDish();
            });

            // The label and icon reflect the hidden state at the moment the menu opens.
            if (menuDish.getIsHidden()) {
                hideDish.setText(R.string.unhide_dish);
                unhideDishImageView.setImageResource(R.drawable.unhide_dish);
            } else {
                hideDish.setText(R.string.hide_dish);
                unhideDishImageView.setImageResource(R.drawable.hide_dish);
            }
            // Sends the opposite status for a one-dish list; the local flag flips only when the
            // mapper reports success.
            hideDish.setOnClickListener(view -> {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                final ArrayList<MenuDish> dishes = new ArrayList<>();
                dishes.add(menuDish);
                if (menuDish.getIsHidden()) {
                    new ChangeMenuHideStatusMapper(mContext).changeStatus(listener, dishes, "0");
                } else {
                    new ChangeMenuHideStatusMapper(mContext).changeStatus(listener, dishes, "1");
                }
            });

            // An enabled dish ("1") shows the price-change error dialog; a disabled dish whose
            // price is not editable shows the remaining-days dialog; only a disabled, editable
            // dish opens the cost editor.
            editDishPrice.setOnClickListener(v1 -> {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                if (menuDish.getIsEnable().equals("1")) {
                    PriceChangeErrorDialog dialog1 = new PriceChangeErrorDialog(mContext);
                    dialog1.show();
                } else {
                    if (!menuDish.isPriceEditable().equals("1")) {
                        showPriceNotEditableDialog();
                    } else {
                        navigator.gotoEditDishCostActivity(-1, menuDish.getName(), menuDish.getId(), menuDish.getCategoryId(), menuDish.getTagId(), null);
                    }
                }
            });

            edit_dish_tag_category.setOnClickListener(v12 -> {
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                navigator.goToAddDishTagAndCategory(-1, menuDish.getName(), menuDish.getId(), menuDish.getCategoryId(), menuDish.getTagId(), null);

            });

            // Thumbnail change goes through the picker with REQUEST_CODE_UPLOADED_THUMB; its
            // result stores the new thumbnail and reloads details.
            changeThumb.setOnClickListener(v13 -> {
                isChangeThumb = true;
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                navigateToImagePickerActivity(menuDish, menuDish.getId(), preferences.getUserID(), Constants.REQUEST_CODE_UPLOADED_THUMB, "ADD_THUMB_IMAGE_FROM_GALLERY");
            });
        });

        // The title is set both on the custom title view and on the toolbar before the toolbar
        // becomes the action bar.
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.dish_details));
        toolbarTitle.setTextColor(ContextCompat.getColor(mContext, R.color.primary));
        toolbar.setTitle(getString(R.string.dish_details));
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.primary));
        setSupportActionBar(toolbar);
    }

    private DisableApartmentMapper.DisableApartmentListener disableAllHubsListener = new DisableApartmentMapper.DisableApartmentListener() {
        // After deactivation everywhere, the details are reloaded and the list is redrawn at once
        // from the current localities; the reload's success callback later redraws it again from
        // the new data.
        @Override
        public void onDisable(String message) {
            getDishDetails("");
            setApartmentData();
        }

        @Override
        public void onFailed() {
        }
    };

    /**
     * Cancel redraws the rows so any toggle shown in the list returns to stored state; confirm
     * calls the disable mapper with a null hub id.
     */
    private DisableDishInMultiHubDialog.DialogOptionsListener dialogOptionsListener = new DisableDishInMultiHubDialog.DialogOptionsListener() {
        @Override
        public void onCancel() {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onDisableDish() {
            new DisableApartmentMapper(mContext).disableApartment(menuDish.getId(), null, disableAllHubsListener);
        }
    };

    /**
     * Walks every hub to derive three values, then redraws. Example: hubs [private enabled] and
     * [public disabled, public enabled] give total 3 and enabled 2; an enabled public hub clears
     * isPrivateKitchenOnly, the dish becomes enabled and the footer shows. With null localities
     * nothing changes.
     */
    private void setApartmentData() {
        Boolean isPublicHubEnabled = false;
        int enabledHubCount = 0;
        int totalHubCount = 0;
        if (localities != null) {
            for (Locality locality : localities) {
                if (locality != null && locality.getHubs() != null) {

                    totalHubCount += locality.getHubs().size();

                    for (ApartmentInstanceData activeHubs : locality.getHubs()) {
                        if (activeHubs != null) {
                            if (activeHubs.getHubType().equalsIgnoreCase("private_kitchen") && activeHubs.getIsEnabled().equalsIgnoreCase("1")) {
                                isPrivateKitchenOnly = true;
                            } else if (!activeHubs.getHubType().equalsIgnoreCase("private_kitchen") && activeHubs.getIsEnabled().equalsIgnoreCase("1")) {
                                isPublicHubEnabled = true;
                            }
                            // Disabled hubs are deselected so the hub-level selection read by
                            // getSelectedLocalities excludes them.
                            if (activeHubs.getIsEnabled().equals("1"))
                                enabledHubCount++;
                            else
                                activeHubs.setSelected(false);
                        }
                    }
                }
            }

            if (isPublicHubEnabled)
                isPrivateKitchenOnly = false;

            // The dish counts as enabled when at least one hub is enabled.
            if (enabledHubCount > 0)
                menuDish.setIsEnable("1");
            else
                menuDish.setIsEnable("0");

            // The bulk-activate footer appears only with more than one hub and at least one
            // enabled public hub, or with no enabled private-kitchen hub seen so far.
            if (totalHubCount > 1 && !isPrivateKitchenOnly) {
                footerLayout.setVisibility(View.VISIBLE);
            } else footerLayout.setVisibility(View.GONE);
            // The list is cleared before new data is set, then given the current dish so rows show
            // its latest state.
            adapter.clearList();
            adapter.setBuddyDishesData(localities, enabledHubCount, totalHubCount);
            adapter.updateMenuDishes(menuDish);
        }
    }

    /**
     * Shows the confirmation dialog; only its accept path reaches deleteDishes and the server.
     */
    private void deleteDish() {
        new DeleteDishDialog(mContext, dishDeleteListener).show();
    }

    private void deleteDishes() {
        new DeleteDishMapper(this).deleteDish(menuDish.getId(), deleteDishListener);
    }

    /**
     * Takes a View, the signature an XML onClick handler needs; it ends the guidelines and shows
     * the image options with the sheet unlocked.
     */
    public void onAcceptClicked(View view) {
        mBottomSheetDialog.setCancelable(true);
        setGuidelinesUI(false, 1);
    }

    /**
     * With isGuidelivesShow true, shows the step controls and exactly one step panel for index 1
     * to 4, hiding the edit and add-image panels; step 4 also hides the controls. An index outside
     * 1 to 4 leaves every step panel hidden. With false, unlocks the sheet and shows the add-image
     * options. Rating panels are always hidden first.
     */
    private void setGuidelinesUI(Boolean isGuidelivesShow, int index) {
        guideLines_Ratings_1.setVisibility(View.GONE);
        guideLines_Ratings_2.setVisibility(View.GONE);
        if (isGuidelivesShow) {
            guidelines_ctrl_RL.setVisibility(View.VISIBLE);
            addNewImageLL.setVisibility(View.GONE);
            editDishLL.setVisibility(View.GONE);
            guideLines_1.setVisibility(View.GONE);
            guideLines_2.setVisibility(View.GONE);
            guideLines_3.setVisibility(View.GONE);
            guideLines_4.setVisibility(View.GONE);

            if (index == 1) {
                guideLines_1.setVisibility(View.VISIBLE);
                guideLines_2.setVisibility(View.GONE);
                guideLines_3.setVisibility(View.GONE);
                guideLines_4.setVisibility(View.GONE);
            } else if (index == 2) {
                guideLines_1.setVisibility(View.GONE);
                guideLines_2.setVisibility(View.VISIBLE);
                guideLines_3.setVisibility(View.GONE);
                guideLines_4.setVisibility(View.GONE);
            } else if (index == 3) {
                guideLines_1.setVisibility(View.GONE);
                guideLines_2.setVisibility(View.GONE);
                guideLines_3.setVisibility(View.VISIBLE);
                guideLines_4.setVisibility(View.GONE);
            } else if (index == 4) {
                guideLines_1.setVisibility(View.GONE);
                guideLines_2.setVisibility(View.GONE);
                guideLines_3.setVisibility(View.GONE);
                guidelines_ctrl_RL.setVisibility(View.GONE);
                guideLines_4.setVisibility(View.VISIBLE);
            }

        } else {
            mBottomSheetDialog.setCancelable(true);
            guidelines_ctrl_RL.setVisibility(View.GONE);
            addNewImageLL.setVisibility(View.VISIBLE);
            guideLines_1.setVisibility(View.GONE);
            guideLines_2.setVisibility(View.GONE);
            guideLines_3.setVisibility(View.GONE);
            guideLines_4.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before anything shows the sheet or binds its views, which is why onCreate calls it
     * before the first details request and before the toolbar is bound.
     */
    private void setBottomSheetDialog() {
        bulkActivationPostDish = new BulkActivationPostDish();
        mBottomSheetDialog = new BottomSheetDialog(this);
        sheetView = BuddyDishDetailsMultiApartmentActivity.this.getLayoutInflater()
                .inflate(R.layout.bottom_sheet_buddy_dishes_multi_activity, null);
        editDishLL = sheetView.findViewById(R.id.editDishLL);
        addNewImageLL = sheetView.findViewById(R.id.addNewImageLL);
        guideLines_1 = sheetView.findViewById(R.id.guideLinesLL_1);
        guideLines_2 = sheetView.findViewById(R.id.guideLinesLL_2);
        guideLines_3 = sheetView.findViewById(R.id.guideLinesLL_3);
        guideLines_4 = sheetView.findViewById(R.id.guideLinesLL_4);
        guideLines_Ratings_1 = sheetView.findViewById(R.id.guideLines_Ratings_1);
        guideLines_Ratings_2 = sheetView.findViewById(R.id.guideLines_Ratings_2);
        backGuidelines = sheetView.findViewById(R.id.back_guidlines);
        nextGuidelines = sheetView.findViewById(R.id.next_guidlines);
        // Back from step 2 returns to step 1 and hides the back button. Back from step 1 leaves the
        // guidelines. Every entry point steps through the same guidelines, so it is bound once.
        backGuidelines.setOnClickListener(v -> {
            switch (guidelinesIndex) {
                case 4:
                    setGuidelinesUI(true, 3);
                    guidelinesIndex--;
                    break;
                case 3:
                    setGuidelinesUI(true, 2);
                    guidelinesIndex--;
                    break;
                case 2:
                    setGuidelinesUI(true, 1);
                    backGuidelines.setVisibility(View.GONE);
                    guidelinesIndex--;
                    break;
                default:
                    guidelinesIndex = 1;
                    setGuidelinesUI(false, guidelinesIndex);
                    break;
            }
        });
        guidelines_ctrl_RL = sheetView.findViewById(R.id.guidelines_ctrl);
        show_guidelines = sheetView.findViewById(R.id.show_guidelines);
        chooseFromGallery = sheetView.findViewById(R.id.choose_from_gallery);
        deleteDish = sheetView.findViewById(R.id.delete_dish_bts);
        editDishPrice = sheetView.findViewById(R.id.change_dish_price);
        editDishPriceLayout = sheetView.findViewById(R.id.editDishPriceLayout);
        edit_dish_tag_category = sheetView.findViewById(R.id.edit_dish_tag_category);
        chooseHubsTextView = sheetView.findViewById(R.id.dish_deact_group);
        deactivateInAllHubsTextView = sheetView.findViewById(R.id.dish_deact_all_group);
        hideDish = sheetView.findViewById(R.id.hide_dishes_bts);
        unhideDishImageView = sheetView.findViewById(R.id.unhideDishImageView);
        changeThumb = sheetView.findViewById(R.id.change_thumb);
        takeAPhoto = sheetView.findViewById(R.id.take_a_photo);
        chooseFromFBGallery = sheetView.findViewById(R.id.choose_from_fbgallery);
        editDishPrice = sheetView.findViewById(R.id.change_dish_price);
        editDishPriceLayout = sheetView.findViewById(R.id.editDishPriceLayout);
        editPriceSubTextView = sheetView.findViewById(R.id.change_dish_price_sub_text);
        editPriceIcon = sheetView.findViewById(R.id.change_dish_price_icon);
        // The sheet is created hidden; each entry point chooses which panels are visible before
        // showing it.
        mBottomSheetDialog.setContentView(sheetView);
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.hide();
        }

        // Unlike the menu rows rebound on every open, the two deactivation rows are bound once
        // here.
        chooseHubsTextView.setOnClickListener(chooseHubsListener);
        deactivateInAllHubsTextView.setOnClickListener(deactivateInAllHubsListener);

    }

    /**
     * Hides the menu and asks for confirmation before deactivating the dish in all hubs through
     * dialogOptionsListener.
     */
    private View.OnClickListener deactivateInAllHubsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mBottomSheetDialog != null) {
                mBottomSheetDialog.hide();
            }
            new DisableDishInMultiHubDialog(mContext, dialogOptionsListener, menuDish.getName(), -1, "").show();
        }
    };

    /**
     * Requests details with status "active" under the deactivation flag, so the response opens
     * bulk activation for the returned localities instead of refreshing this screen.
     */
    private View.OnClickListener chooseHubsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mBottomSheetDialog != null) {
                mBottomSheetDialog.hide();
            }
            isDeactivationFlow = true;
            getDishDetails("active");
        }
    };

    /**
     * Handles both kinds of details response, told apart by isDeactivationFlow.
     */
    private NewBuddyDishDetailsMapper.BuddyDishDetailsListener dishDetailsListener = new NewBuddyDishDetailsMapper.BuddyDishDetailsListener() {
        @Override
        public void onSuccess(BuddyDishDetailsResponse buddyDishDetailsResponse) {
            if (!isDeactivationFlow) {
                BuddyDishDetailsMultiApartmentActivity.this.buddyDishDetailsResponse = buddyDishDetailsResponse;
                // The cast requires the response to hold an ArrayList; the same list is then
                // shared with the adapter through setApartmentData.
                localities = (ArrayList<Locality>) BuddyDishDetailsMultiApartmentActivity.this.buddyDishDetailsResponse.getData().getLocalities();
                adapter.setDishImages(BuddyDishDetailsMultiApartmentActivity.this.buddyDishDetailsResponse.getData().getImages());
                if (localities != null && !localities.isEmpty()) {
                    // Dish-wide fields come from the first hub of the first locality: points info,
                    // tag, category and the days left before a price change.
                    if (localities.get(0).getHubs() != null
                            && !localities.get(0).getHubs().isEmpty()
                            && localities.get(0).getHubs().get(0) != null) {
                        menuDish.setPointsInfo(localities.get(0).getHubs().get(0).getPointsInfo());
                        menuDish.setTagId(localities.get(0).getHubs().get(0).getTagId());
                        menuDish.setCategoryId(localities.get(0).getHubs().get(0).getCategoryId());
                        remainingDaysToUpdateDishPrice = localities.get(0).getHubs().get(0).getRemainingDaysToUpdateDishPrice();
                    }
                }
                // A missing thumbnail in the response clears both image fields on the dish.
                if (BuddyDishDetailsMultiApartmentActivity.this.buddyDishDetailsResponse.getData().getThumbImageData() != null) {
                    menuDish.setImage(BuddyDishDetailsMultiApartmentActivity.this.buddyDishDetailsResponse.getData().getThumbImageData().getImage());
                    menuDish.setImageThumb(BuddyDishDetailsMultiApartmentActivity.this.buddyDishDetailsResponse.getData().getThumbImageData().getImageThumb());
                } else {
                    menuDish.setImage(null);
                    menuDish.setImageThumb(null);
                }

                setcustomToolbar();
                setApartmentData();
            } else {
                isDeactivationFlow = false;
                if (buddyDishDetailsResponse != null && buddyDishDetailsResponse.getData() != null && buddyDishDetailsResponse.getData().getLocalities() != null) {
                    ArrayList<Locality> list = (ArrayList<Locality>) buddyDishDetailsResponse.getData().getLocalities();
                    navigator.goToBulkActivation(list, menuDish, false, null);
                }
            }
        }

        @Override
        public void onError() {
            isDeactivationFlow = false;
        }
    };
    /**
     * Shares the first picked or captured image with the dish link. A null or empty list does
     * nothing.
     */
    private void GalleryImage(String id, List<Image> billImageList) {
        if (null == billImageList || billImageList.isEmpty()) {
            return;
        }

        // The first image's path is used. A "file:" prefix is removed by splitting on colons, e.g.
        // "file:/storage/a.jpg" becomes "/storage/a.jpg"; only the text between the first and
        // second colon is kept.
        String imagePath = null;

        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            if (isWhatsapp) {
                shareIntent.setPackage("com.whatsapp");
                String dishName = menuDish.getName().toString();
                String afterReplace = dishName.replace(' ', '_');
                String url = "https://webapp.dishshare.example/dishinfo/?id=" + id + "&name=" + Uri.encode(afterReplace);
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "Order " + dishName + " from " + menuDish.getBuddyName()
                                + " only on Kitchen Pal \n" + url);

                if (billImageList.size() > 0) {
                    if (billImageList.get(0) != null) {
                        imagePath = billImageList.get(0).getPath();
                        if (imagePath.startsWith("file:"))
                            imagePath = imagePath.split(":")[1];
                    }
                }

                CustomLog.e("Debug >>>", "imagePath : " + imagePath);
                // The decoded bitmap is written through FBFileUtil, and the returned path is
                // parsed into the Uri attached to the share with read permission granted to the
                // receiver.
                String sharePath = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(),
                        BitmapFactory.decodeFile(imagePath), "Title", null);
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(sharePath));
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(shareIntent);
            } else {
                // The Telegram branch sends only the text and link; the picked image is not
                // attached.
                shareIntent.setPackage("org.telegram.messenger");
                String dishName = menuDish.getName().toString();
                String afterReplace = dishName.replace(' ', '_');
                String url = "https://webapp.dishshare.example/dishinfo/?id=" + id + "&name=" + Uri.encode(afterReplace);
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "Order " + dishName + " from " + menuDish.getBuddyName()
                                + " only on Kitchen Pal \n" + url);
                shareIntent.setType("text/plain");
                mContext.startActivity(shareIntent);
            }

        } catch (ActivityNotFoundException ex) {
            if (isWhatsapp) {
                Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "Telegram not installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private View.OnClickListener shareGenericUrlListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the generic share dialog only when the dish has an id and a seller name;
            // otherwise the tap does nothing.
            if (menuDish != null && menuDish.getId() != null && menuDish.getBuddyName() != null) {
                final ShareGenericDishUrlDialog shareGenericDishUrlDialog;
                String dishCode = menuDish.getId();
                String dishName = menuDish.getName();
                String imageUrl = menuDish.getImage();
                String buddyName = menuDish.getBuddyName();
                shareGenericDishUrlDialog = new ShareGenericDishUrlDialog(BuddyDishDetailsMultiApartmentActivity.this, dishCode, dishName, imageUrl, BuddyDishDetailsMultiApartmentActivity.this, buddyName);
                shareGenericDishUrlDialog.show();
            }
        }
    };

    /**
     * Creates the adapter with the launch dish; the adapter must exist before the first details
     * callback, which calls adapter.setDishImages. The footer starts hidden until setApartmentData
     * decides.
     */
    private void setRecycleView() {
        recyclerView = (RecyclerView) findViewById(R.id.buddy_recycler_view);
        footerLayoutText = (TextView) findViewById(R.id.add_new_dish_to_menu);
        footerLayoutIcon = (ImageView) findViewById(R.id.add_new_dish_to_menu_icon);
        footerLayout = (CardView) findViewById(R.id.add_dish_card);
        footerLayout.setVisibility(View.GONE);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new BuddyDishDetailsLocalityAdapter(BuddyDishDetailsMultiApartmentActivity.this, menuDish, dishDetailsClicks);
        recyclerView.setAdapter(adapter);


        footerLayoutText.setText("BULK ACTIVATE");
        footerLayoutIcon.setImageResource(R.drawable.edit_white_color);

        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens bulk activation with every locality and true as the flag, unlike the
                // deactivation flow, which passes false.
                navigator.goToBulkActivation(localities, menuDish, true, null);
            }
        });
    }

    /**
     * The share fields are a snapshot of the launch dish and are not refreshed by later loads, so
     * share text keeps the launch name and image.
     */
    private void parseIntentData(Intent intent) {
        menuDish = intent.getParcelableExtra("menu_dish");
        menuDishId = intent.getStringExtra("dish_id");
        if (menuDish != null) {
            imageUrl = menuDish.getImage();
            buddyName = menuDish.getBuddyName();
            shareDishId = menuDish.getId();
            shareDishName = menuDish.getName();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddy_dish_details_activity);
        parseIntentData(getIntent());
        setBottomSheetDialog();
        getDishDetails("");
        setRecycleView();
    }

    /**
     * An empty status is a normal load; "active" is used only by the deactivation flow. The
     * response goes to dishDetailsListener.
     */
    private void getDishDetails(String status) {
        new NewBuddyDishDetailsMapper(mContext).getBuddyDishDetails(dishDetailsListener, menuDishId, status);
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putExtra("menu_dish", menuDish);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registers this screen as the current activity context before any result is handled.
        FoodyBuddyApplication.setCurrentActvityContext(this);
        CustomLog.e("Debug >>>", "requestCode : " + requestCode);
        CustomLog.e("Debug >>>", "resultCode : " + resultCode);

        switch (requestCode) {
            // Only RESULT_CODE_NO_CHANGE_DISH_INSTANCE redraws from the current localities; any
            // other result code leaves the screen as is.
            case Constants.REQUEST_CODE_ENABLE_DISH:
            case Constants.REQUEST_CODE_REVIEW_POST_DISH:
                if (resultCode == Constants.RESULT_CODE_NO_CHANGE_DISH_INSTANCE) {
                    setApartmentData();
                }
                break;
            case Constants.REQUEST_CODE_FULL_SCREEN_IMAGE:
                getDishDetails("");
                break;
            // Copies net cost and the price-editable flag from the returned dish and shows the
            // price row only when the price stays editable; RESULT_OK is expected to carry the
            // dish.
            case Constants.REQUEST_CODE_EDIT_DISH_COST:
                if (resultCode == Activity.RESULT_OK) {
                    MenuDish disabledMenuDish = data.getParcelableExtra("menu_dish");
                    menuDish.setNetCost(disabledMenuDish.getNetCost());
                    menuDish.setPriceEditable(disabledMenuDish.isPriceEditable());
                    adapter.notifyDataSetChanged();
                    if (menuDish.isPriceEditable().equals("1")) {
                        editDishPriceLayout.setVisibility(View.VISIBLE);
                    } else {
                        editDishPriceLayout.setVisibility(View.GONE);
                    }
                }
                break;
            // On success the returned thumbnail is stored before reloading; on any other result
            // the details are still reloaded.
            case Constants.REQUEST_CODE_UPLOADED_THUMB:
                if (resultCode == RESULT_OK) {
                    if (mBottomSheetDialog != null) {
                        mBottomSheetDialog.hide();
                    }
                    String thumbData2 = data.getStringExtra("image");
                    menuDish.setImageThumb(thumbData2);
                    getDishDetails("");
                } else {
                    getDishDetails("");
                }
                break;
            // Request code 1060 clears the deactivation flag and reloads, so the next response
            // updates this screen.
            case 1060:
                isDeactivationFlow = false;
                getDishDetails("");
                break;
            // The tag/category dialog is dismissed and details reloaded whatever the result, so a
            // newly set tag reaches menuDish.
            case Constants.REQUEST_CODE_EDIT_DISH_TAG_CATEGORY:
                if (dialog != null) {
                    dialog.dismiss();
                }
                getDishDetails("");
                break;
            // Request code 1024 reloads only on RESULT_OK.
            case 1024:
                if (resultCode == Activity.RESULT_OK) {
                    getDishDetails("");
                }
                break;
            // The upload and tag screens report here; the sheet is hidden and details reloaded
            // whatever the result.
            case Constants.REQUEST_CODE_IMAGE_UPLOADED:
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                getDishDetails("");
                break;
            // image captured through the camera module for sharing
            case Constants.REQUEST_IMAGE_CAPTURE:
                // The camera module turns the result into an Image list, which GalleryImage shares
                // with the dish link.
                if (resultCode == Activity.RESULT_OK) {
                    getCameraModule().getImage(this, data, new OnImageReadyListener() {
                        @Override
                        public void onImageReady(List<Image> images) {
                            GalleryImage(menuDish.getId(), images);
                        }
                    });
                }
                break;
            // image picked through ImagePicker for sharing
            case Constants.REQUEST_IMAGE_FROM_GALLERY:
                mBottomSheetDialog.hide();
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A single-image pick from ImagePicker is shared the same way as a camera
                    // capture.
                    ArrayList<Image> images = (ArrayList<Image>) ImagePicker.getImages(data);
                    GalleryImage(menuDish.getId(), images);
                }
                break;
            // result of the UCrop crop screen
            case UCrop.REQUEST_CROP:
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }

                // A null crop output leaves onActivityResult at once. Otherwise the cropped file
                // path goes to the tag screen, whose result returns as REQUEST_CODE_IMAGE_UPLOADED
                // and reloads details.
                if (data != null) {
                    Uri selectedProfileCropImageUri = UCrop.getOutput(data);
                    if (selectedProfileCropImageUri == null) {
                        return;
                    }
                    isImageAdded = true;
                    String path = selectedProfileCropImageUri.getPath();
                    Intent imageTagActivity = new Intent(this, AddNewImageTagActivity.class);
                    imageTagActivity.putExtra("ImageURI", path);
                    imageTagActivity.putExtra("buddyId", preferences.getUserID());
                    imageTagActivity.putExtra("image_tag", menuDish.getName());
                    imageTagActivity.putExtra("menu_dish", menuDish);
                    startActivityForResult(imageTagActivity, Constants.REQUEST_CODE_IMAGE_UPLOADED);
                }
                break;
            case REQUEST_CODE_GALLERY:
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }
                // The picked content Uri is copied into mProfileTemp so UCrop works on a local
                // file; any failure is logged and the crop does not start.
                if (data != null && data.getData() != null) {

                    try {
                        InputStream inputStream = getContentResolver().openInputStream(data.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(mProfileTemp);
                        copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();
                        startCroppingTheImage();
                    } catch (Exception e) {
                        CustomLog.e("Kitchen Pal", "" + e);
                    }
                }

                break;
            case REQUEST_CODE_TAKE_PICTURE:
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.hide();
                }

                // The camera wrote into mProfileTemp through EXTRA_OUTPUT; cropping is attempted
                // whatever the result, and startCroppingTheImage returns when no file exists
                // there.
                startCroppingTheImage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The sheet is hidden for every permission result before any branch runs.
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.hide();
        }
        switch (requestCode) {
            case PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS:
                // Only the first grant result is checked; for a camera-plus-storage request that
                // is the camera entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    Toast.makeText(mContext, "Please grant accessing media permission to add photos.", Toast.LENGTH_LONG).show();
                }
                break;
            case PermissionCodes.REQUEST_CODE_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                } else {
                    Toast.makeText(mContext, "Please grant accessing camera permission to capture photos.", Toast.LENGTH_LONG).show();
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            // Rebuilds the add-image sheet and its handlers, matching the non-guideline path of
            // onAddDishImage.
            case PermissionCodes.REQUEST_CODE_ADD_IMAGE_PERM:
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.show();
                }
                addNewImageLL.setVisibility(View.VISIBLE);
                editDishLL.setVisibility(View.GONE);
                guideLines_1.setVisibility(View.GONE);
                guidelines_ctrl_RL.setVisibility(View.GONE);
                guideLines_2.setVisibility(View.GONE);
                guideLines_3.setVisibility(View.GONE);
                guideLines_4.setVisibility(View.GONE);
                guideLines_Ratings_1.setVisibility(View.GONE);
                guideLines_Ratings_2.setVisibility(View.GONE);
                guidelinesIndex = 1;
                nextGuidelines.setOnClickListener(v -> {
                    switch (guidelinesIndex) {
                        case 1:
                            backGuidelines.setVisibility(View.VISIBLE);
                            setGuidelinesUI(true, 2);
                            guidelinesIndex++;
                            break;
                        case 2:
                            setGuidelinesUI(true, 3);
                            guidelinesIndex++;
                            break;
                        case 3:
                            setGuidelinesUI(true, 4);
                            guidelinesIndex++;
                            break;
                        default:
                            mBottomSheetDialog.setCancelable(true);
                            guidelinesIndex = 1;
                            setGuidelinesUI(false, guidelinesIndex);
                            break;
                    }
                });

                show_guidelines.setOnClickListener(v -> {
                    mBottomSheetDialog.setCancelable(false);
                    addNewImageLL.setVisibility(View.GONE);
                    editDishLL.setVisibility(View.GONE);
                    guideLines_1.setVisibility(View.VISIBLE);
                    guidelines_ctrl_RL.setVisibility(View.VISIBLE);
                    guideLines_2.setVisibility(View.GONE);
                    guideLines_3.setVisibility(View.GONE);
                    guideLines_4.setVisibility(View.GONE);
                    backGuidelines.setVisibility(View.GONE);
                    guideLines_Ratings_1.setVisibility(View.GONE);
                    guideLines_Ratings_2.setVisibility(View.GONE);
                    guidelinesIndex = 1;
                });

                chooseFromGallery.setOnClickListener(view -> {
                    if (mBottomSheetDialog != null) {
                        mBottomSheetDialog.hide();
                    }
                    if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                        openGallery();
                    }
                });

                takeAPhoto.setOnClickListener(view -> {
                    if (mBottomSheetDialog != null) {
                        mBottomSheetDialog.hide();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                            takePicture();
                        }
                    } else {
                        takePicture();
                    }
                });

                chooseFromFBGallery.setOnClickListener(view -> {
                    if (mBottomSheetDialog != null) {
                        mBottomSheetDialog.hide();
                    }
                    navigateToImagePickerActivity(menuDish, menuDish.getId(), preferences.getUserID(), Constants.REQUEST_CODE_IMAGE_UPLOADED, "ADD_IMAGE_FROM_FB_GALLERY");
                });
                break;
            // A storage grant for the default-photo option resumes the share with the launch dish
            // id.
            case PermissionCodes.REQUEST_CODE_STORAGE_SHARE_ALTERNATIVE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    useDefaultImage(shareDishId);
                }
                break;
            // storage permission asked by requestStoragePermission
            case Constants.REQUEST_STORAGE_ACCESS:
                // Finishes the share stashed by requestStoragePermission, using the saved bitmap
                // and intent; a write failure shows a toast and a missing app shows another.
                try {
                    if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            Context mContext = this.mContext;
                            String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(),
                                    bitmap, "Title", null);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                            shareIntent.setType("image/*");
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(shareIntent);
                        } catch (Exception e) {
                            Toast.makeText(this, "Unable to access Image", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "App not installed", Toast.LENGTH_SHORT).show();
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case Constants.REQUEST_IMAGE_CAPTURE:
                // A grant re-enters captureAndGetImage, which checks permission again and then
                // starts the camera.
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureAndGetImage(isWhatsapp);
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.hide();
        }
    }

    /**
     * A locality marked selected is kept whole; otherwise a new Locality holding only its selected
     * hubs is built, and localities with none are dropped. Keys are locality ids as strings, so a
     * repeated id keeps the last entry. Example: hubs A selected and B not gives a copy with only
     * A.
     */
    private HashMap<String, Locality> getSelectedLocalities(ArrayList<Locality> myLocalities) {
        HashMap<String, Locality> setup = new HashMap<>();
        for (Locality locality : myLocalities) {
            if (locality.isLocalitySelected() == true) {
                setup.put(locality.getLocalityId() + "", locality);
            } else {
                ArrayList<ApartmentInstanceData> localitySelectedHubs = new ArrayList<>();
                for (ApartmentInstanceData hub : locality.getHubs()) {
                    if (hub.isSelected() == true) {
                        localitySelectedHubs.add(hub);
                    }
                }
                if (!localitySelectedHubs.isEmpty()) {

                    Locality prepareLocality = new Locality();
                    prepareLocality.setLocalityId(locality.getLocalityId());
                    prepareLocality.setLocalityName(locality.getLocalityName());
                    prepareLocality.setHubs(localitySelectedHubs);
                    prepareLocality.setTotalHubCount(locality.getTotalHubCount());

                    setup.put(locality.getLocalityId() + "", prepareLocality);
                }
            }
        }
        return setup;
    }

    /**
     * Returns an empty list when any input is null or empty. A matched locality is returned as
     * a copy that holds only the matching hubs.
     */
    private ArrayList<Locality> getSelectedHubLocalityData(ArrayList<Locality> myLocalities, String localityId, String hubId) {
        ArrayList<Locality> setup = new ArrayList<>();
        if (myLocalities == null || myLocalities.isEmpty() || localityId == null || hubId == null) {
            return setup;
        }
        for (Locality locality : myLocalities) {
            if ((locality.getLocalityId() + "").equals(localityId)) {
                ArrayList<ApartmentInstanceData> localitySelectedHubs = new ArrayList<>();
                for (ApartmentInstanceData hub : locality.getHubs()) {
                    if (hub.getHubId().equals(hubId)) {
                        localitySelectedHubs.add(hub);
                    }
                }
                if (!localitySelectedHubs.isEmpty()) {
                    Locality prepareLocality = new Locality();
                    prepareLocality.setLocalityId(locality.getLocalityId());
                    prepareLocality.setLocalityName(locality.getLocalityName());
                    prepareLocality.setHubs(localitySelectedHubs);
                    prepareLocality.setTotalHubCount(locality.getTotalHubCount());
                    setup.add(prepareLocality);
                }
            }
        }
        return setup;
    }

    /**
     * Replaces the first hub with the same id in each locality by the given instance, then moves
     * on to the next locality.
     */
    private void updateApartmentInstance(ApartmentInstanceData apartmentInstanceData) {
        if (apartmentInstanceData != null && localities != null && !localities.isEmpty()) {
            for (int i = 0; i < localities.size(); i++) {
                Locality locality = localities.get(i);
                if (locality != null && locality.getHubs() != null && !locality.getHubs().isEmpty()) {
                    for (int j = 0; j < locality.getHubs().size(); j++) {
                        ApartmentInstanceData hub = locality.getHubs().get(j);
                        if (apartmentInstanceData.getHubId().equals(hub.getHubId())) {
                            locality.getHubs().set(j, apartmentInstanceData);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Filled from the first hub on each normal load and shown in the price-not-editable dialog.
     */
    private String remainingDaysToUpdateDishPrice;


    /**
     * Records the share target and asks for camera and storage under REQUEST_IMAGE_CAPTURE; with
     * permission held the camera opens now, otherwise the grant branch calls back in. mContext
     * must be a BaseActivity.
     */
    public void captureAndGetImage(boolean isWhatsapp) {
        this.isWhatsapp = isWhatsapp;
        BaseActivity activity = (BaseActivity) mContext;
        if (activity.checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_IMAGE_CAPTURE)) {
            startActivityForResult(getCameraModule().getCameraIntent(this), Constants.REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * One lazily created module per activity instance, so the intent builder and the result reader
     * are the same object.
     */
    private ImmediateCameraModule getCameraModule() {
        if (cameraModule == null) {
            cameraModule = new ImmediateCameraModule();
        }
        return cameraModule;
    }

    /**
     * WhatsApp with a dish image loads it with Glide and attaches it; WhatsApp without one
     * attaches a packaged drawable; Telegram sends text only. The link is built as in the other
     * share buttons.
     */
    private void useDefaultImage( String id) {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            if (isWhatsapp) {
                shareIntent.setPackage("com.whatsapp");
                String afterReplace = shareDishName.replace(' ', '_');
                String url = "https://webapp.dishshare.example/dishinfo/?id=" + id + "&name=" + Uri.encode(afterReplace);
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "Order " + shareDishName + " from " + buddyName
                                + " only on Kitchen Pal \n" + url);

                // Glide delivers the bitmap later, so the outer try does not cover the share
                // started in onResourceReady; each inner path catches a missing app on its own.
                if (imageUrl != null) {
                    Glide.with(this).
                            load(imageUrl)
                            .asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // From Android M a missing storage permission stashes the bitmap
                                // and intent in requestStoragePermission, which asks for it under
                                // REQUEST_STORAGE_ACCESS.
                                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED) {

                                    try {
                                        String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(),
                                                resource, "Title", null);
                                        if (path != null) {
                                            CustomLog.e("Debug >>>", "4 path : " + path);
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                                            shareIntent.setType("image/*");
                                            shareIntent.addFlags(
                                                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            mContext.startActivity(shareIntent);
                                        }
                                    } catch (ActivityNotFoundException ex) {
                                        if (isWhatsapp) {
                                            Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(mContext, "Telegram not installed", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    requestStoragePermission(resource, shareIntent);
                                }

                            } else {
                                    try {
                                        String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(),
                                                resource, "Title", null);
                                        if (path != null) {
                                            CustomLog.e("Debug >>>", "5 path : " + path);
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                                            shareIntent.setType("image/*");
                                            shareIntent.addFlags(
                                                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            mContext.startActivity(shareIntent);
                                        }
                                    } catch (ActivityNotFoundException ex) {
                                        if (isWhatsapp) {
                                            Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(mContext, "Telegram not installed", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                            }
                        }
                    });
                } else {
                    // The drawable is written once and that path is only checked for null; a
                    // second write produces the Uri actually attached. Any other failure shows the
                    // generic error toast.
                    try {
                        String pathofBmp = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(),
                                BitmapFactory.decodeResource(mContext.getResources(),
                                        R.drawable.share_image_whatsapp), null, null);
                        Uri bmpUri = Uri.parse(pathofBmp);
                        if (bmpUri != null) {
                            Uri finalFile1 = Uri.parse(FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(),
                                    BitmapFactory.decodeResource(mContext.getResources(),
                                            R.drawable.share_image_whatsapp), null, null));
                            CustomLog.e("Debug >>>", "6 path : " + finalFile1.getPath());

                            shareIntent.putExtra(Intent.EXTRA_STREAM,finalFile1);
                            shareIntent.setType("image/*");
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            mContext.startActivity(shareIntent);
                        } else {
                            Toast.makeText(mContext, "Some error occurred", Toast.LENGTH_SHORT).show();

                        }
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(mContext, "No supported apps found", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        Toast.makeText(mContext, "Some problem occured. Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                shareIntent.setPackage("org.telegram.messenger");
                String afterReplace = shareDishName.replace(' ', '_');
                String url = "https://webapp.dishshare.example/dishinfo/?id=" + id + "&name=" + Uri.encode(afterReplace);
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "Order " + shareDishName + " from " + buddyName
                                + " only on Kitchen Pal \n" + url);
                shareIntent.setType("image/*");
                shareIntent.setType("text/plain");
                mContext.startActivity(shareIntent);
            }


        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Records the target app, then opens ImagePicker for one image with a camera tile, returning
     * after the first pick; the result arrives under REQUEST_IMAGE_FROM_GALLERY.
     */
    public void pickImageFromGallery(boolean isWhatsapp) {
        this.isWhatsapp = isWhatsapp;
        ImagePicker.create(this)
                .returnAfterFirst(true)
                .folderMode(true)
                .single()
                .showCamera(true)
                .imageDirectory("Camera")
                .theme(R.style.Theme_AppCompat_Dialog)
                .start(Constants.REQUEST_IMAGE_FROM_GALLERY);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; e.g. 2500 bytes are written as 1024, 1024
     * and 452. Neither stream is closed here, so the caller closes both.
     */
    public void copyStream(InputStream input, OutputStream output)
            throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Each option first dismisses the shared dialog field, which is assigned at the end of this
     * method, then runs its flow with the current isWhatsapp target.
     */
    public void showSelectPictureDialog(String SHARE_DISH_ID) {
        // custom dialog
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogStyle);
        LayoutInflater inflater = BuddyDishDetailsMultiApartmentActivity.this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_dish_pickphoto, null);

        TextView pickFromGallery = (TextView) dialogView.findViewById(R.id.pick_dish_from_gallery);
        TextView pickDishFromCamera = (TextView) dialogView.findViewById(R.id.pick_dish_from_camera);
        TextView pickDishAsDefaultPhoto = (TextView) dialogView.findViewById(R.id.pick_dish_default_photo);

        pickFromGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                pickImageFromGallery(isWhatsapp);
            }
        });

        pickDishFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                captureAndGetImage(isWhatsapp);
            }
        });

        pickDishAsDefaultPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Request code 18 has its own branch, so a grant arriving later shares the default
                // image.
                if (((BaseActivity) mContext).checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_SHARE_ALTERNATIVE)) {
                    useDefaultImage(SHARE_DISH_ID);
                }
            }
        });

        dialogbuilder.setView(dialogView);
        dialog = dialogbuilder.create();
        dialog.show();
    }


    /**
     * Permission check to read and write in external storage
     */
    @Override
    public void requestStoragePermission(Bitmap resource, Intent shareIntent) {
        // Stores the bitmap and intent for the grant branch. With storage permission held on
        // Android M or later, the image is written and shared now; without it, permission is
        // requested under REQUEST_STORAGE_ACCESS.
        this.bitmap = resource;
        this.shareIntent = shareIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                        Context mContext = this.mContext;
                        String path = FBFileUtil.genImageFromBitmap(mContext, mContext.getContentResolver(),
                                resource, "Title", null);
                        CustomLog.e("Debug >>>", "3 path : " + path);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                        shareIntent.setType("image/*");
                        shareIntent.addFlags(
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(shareIntent);
            } else {
                ActivityCompat.requestPermissions(BuddyDishDetailsMultiApartmentActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        Constants.REQUEST_STORAGE_ACCESS);
            }
        }
    }

    /**
     * Starts the camera for a share without any permission check and without changing isWhatsapp.
     */
    public void captureAndGetImage() {
        startActivityForResult(getCameraModule().getCameraIntent(this), Constants.REQUEST_IMAGE_CAPTURE);
    }

    /**
     * Opens the overlay-permission settings for this package only on Android M or later and only
     * when the permission is missing.
     */
    public void permissionToDrawOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), PERM_REQUEST_CODE_DRAW_OVERLAYS);
        }
    }

    /**
     * Full-width dialog shown when a dish has no tag. The later button cancels it; the other opens
     * the tag/category editor and leaves the dialog open until the
     * REQUEST_CODE_EDIT_DISH_TAG_CATEGORY result dismisses it.
     */
    private void showAddTagAndCategoryDialog() {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_new_dish_tag);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView later = dialog.findViewById(R.id.later);
        TextView tag = dialog.findViewById(R.id.cancel);
        dialog.show();
        later.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuDish != null) {
                    navigator.goToAddDishTagAndCategory(-1, menuDish.getName(), menuDish.getId(), menuDish.getCategoryId(), menuDish.getTagId(), null);
                }

            }
        });
    }

    /**
     * Crops mProfileTemp to a square JPEG at quality 50 and writes to uriSavedImage; the result
     * returns under UCrop.REQUEST_CROP. Nothing happens if the file is missing.
     */
    private void startCroppingTheImage() {
        if (!(mProfileTemp != null && mProfileTemp.exists())) {
            return;
        }
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(50);
        options.setToolbarColor(getResources().getColor(R.color.primary));
        options.setToolbarTitle(getResources().getString(R.string.crop));
        options.setStatusBarColor(getResources().getColor(R.color.primary_dark));
        UCrop.of(Uri.fromFile(mProfileTemp), uriSavedImage)
                .withAspectRatio(1f, 1f)
                .withOptions(options)
                .start(BuddyDishDetailsMultiApartmentActivity.this);
    }

    /**
     * A null or empty prefix becomes "dish_", so the file is named like "dish_temp_crop.jpg" in
     * the app's external files directory, which is created when absent.
     */
    private File createNewProfilePicture(String string) {
        if (string == null || "".equalsIgnoreCase(string)) {
            string = "dish_";
        }
        File file = new File(getExternalFilesDir(null).toString());
        if (!file.exists()) {
            file.mkdir();
        }

        mProfileTemp = new File(file, string + "temp_crop.jpg");

        return mProfileTemp;
    }

    /**
     * Creates a fresh target named "QR_" plus a yyyyMMdd_HHmmss timestamp plus ".png" in app
     * external storage, then opens a chooser for an image pick; the picked content is copied into
     * that file when the result arrives.
     */
    private void openGallery() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File file = new File(getExternalFilesDir(null).toString());
        file.mkdirs();
        mProfileTemp = new File(file, "QR_" + timeStamp + ".png");
        uriSavedImage = Uri.fromFile(mProfileTemp);
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(galleryIntent, "Pick Image"), REQUEST_CODE_GALLERY);
    }

    /**
     * Uses the same timestamped naming as openGallery and asks the camera to write into that file,
     * so the capture result can be cropped from mProfileTemp.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File file = new File(getExternalFilesDir(null).toString());
        file.mkdirs();
        mProfileTemp = new File(file, "QR_" + timeStamp + ".png");
        uriSavedImage = Uri.fromFile(mProfileTemp);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);

    }


    /**
     * Starts a new instance of this screen in a new task, finishes the calling activity when there
     * is one, then ends the whole process with exit code 0.
     */
    public static void triggerRebirth(Context context, Intent nextIntent) {
        Intent intent = new Intent(context, BuddyDishDetailsMultiApartmentActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

        if (context instanceof Activity) {

            ((Activity) context).finish();

        }

        Runtime.getRuntime().exit(0);

    }

    /**
     * Bottom-anchored, undimmed and non-cancelable, so only the OK text closes it; the text shows
     * the days left taken from the first hub on the last load.
     */
    private void showPriceNotEditableDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View layout = layoutInflater.inflate(R.layout.rating_custom_toast_layout, null);
        TextView dialogText = layout.findViewById(R.id.dialog_text);
        TextView okText = layout.findViewById(R.id.ok_text);
        dialogText.setText("Dish prices can be changed only once in every 3 months (" + remainingDaysToUpdateDishPrice + " days left)");
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wlp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Layout-bound handler that hides both rating panels and closes the sheet.
     */
    public void onDoneClicked(View view) {
        guideLines_Ratings_1.setVisibility(View.GONE);
        guideLines_Ratings_2.setVisibility(View.GONE);
        mBottomSheetDialog.dismiss();
    }

    /**
     * Layout-bound handler that moves from the first rating panel to the second and unlocks the
     * sheet.
     */
    public void onNextClicked(View view) {
        mBottomSheetDialog.setCancelable(true);
        guideLines_Ratings_1.setVisibility(View.GONE);
        guideLines_Ratings_2.setVisibility(View.VISIBLE);
    }

}
