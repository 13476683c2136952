/*
 * Shows one dish's listings across apartments (hubs) and runs the seller's edit, hide, delete,
 * enable and photo actions for it. onCreate reads the dish from the launching intent and builds a
 * single bottom sheet whose sections are switched by visibility. It then asks
 * BuddyDishDetailsMapper for the details and binds an adapter whose SwitchListener callbacks open
 * that sheet or a dialog. Network results come back through listener fields that update the shared
 * menuDishes and apartmenyInstanceList; setApartmentData then recomputes the dish-level enabled
 * flag and reloads the adapter. Photos go from the gallery or camera into a temp file, then
 * through UCrop, then to AddNewImageTagActivity, and onActivityResult routes each step by request
 * code.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.camera.ImmediateCameraModule;
import com.esafirm.imagepicker.features.camera.OnImageReadyListener;
import com.esafirm.imagepicker.model.Image;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.BuddyDishDetailsAdapter;
import com.dortarel.chefbuddy.gson.BuddyDishDetailsResponse;
import com.dortarel.chefbuddy.newmappers.BuddyDishDetailsMapper;
import com.dortarel.chefbuddy.newmappers.ChangeMenuHideStatusMapper;
import com.dortarel.chefbuddy.newmappers.DeleteDishMapper;
import com.dortarel.chefbuddy.newmappers.DisableApartmentMapper;
import com.dortarel.chefbuddy.retrofit.pojo.ApartmentInstanceData;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.pojo.SellerMenuFilters;
import com.dortarel.chefbuddy.retrofit.pojo.ThumbData;
import com.dortarel.chefbuddy.ui.dialogs.DeleteDishDialog;
import com.dortarel.chefbuddy.ui.dialogs.DisableApartmentDialogue;
import com.dortarel.chefbuddy.ui.dialogs.PriceChangeErrorDialog;
import com.dortarel.chefbuddy.ui.interfaces.DeleteDishListener;
import com.dortarel.chefbuddy.ui.interfaces.DisableDishListener;
import com.dortarel.chefbuddy.utils.Constants;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DateUtil;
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
import java.util.List;

/**
 * Expects the launching intent to carry a MenuDish under "menu_dish" and its id under "dish_id".
 * onBackPressed hands the possibly changed dish back under the same key, so the caller can pick up
 * hide, enable, price and image changes made here.
 */
public class BuddyDishesDetailsMultiApartmentActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView vert_three_dot;
    private TextView hideDish;
    private ImageView unhideDishImageView;
    private BuddyDishDetailsAdapter adapter;
    /**
     * Id sent to the details fetch; read once from the intent in parseIntentData.
     */
    private  String menuDishId;
    /**
     * The one dish object every screen action reads and changes: the fetch callback, hide toggle,
     * price result and thumbnail result all write into it, and onBackPressed returns it.
     */
    private  MenuDish menuDishes;
    private CardView footerLayout;
    private TextView footerLayoutText,backGuidelines;
    private ImageView footerLayoutIcon;
    private RecyclerView recyclerView;
    /**
     * Holds the latest details response; each successful fetch replaces it, and the empty instance
     * from onCreate stands in until the first one arrives.
     */
    private BuddyDishDetailsResponse buddyDishDetailsResponse;
    /**
     * A single sheet reused for the edit menu, the image-source choices, the four guideline pages
     * and the two ratings pages; each entry point shows it and then sets which sections are
     * visible.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private View sheetView;
    private TextView chooseFromGallery;
    private TextView deleteDish;
    private TextView show_guidelines;
    private LinearLayout editDishPriceLayout;
    private TextView nextGuidelines;
    private TextView editDishPrice;
    private TextView edit_dish_tag_category;
    private TextView dishDeactGroup;
    private TextView dishDeactAllGroup;
    private TextView takeAPhoto;
    private TextView chooseFromFBGallery;
    private TextView changeThumb;
    public LinearLayout editDishLL;
    public LinearLayout addNewImageLL;
    private ThumbData.DishesThumb getImage;
    private SellerMenuFilters selectedFilters;
    /**
     * Set to true once a crop result is handed on to AddNewImageTagActivity.
     */
    private boolean isImageAdded = false;

    /**
     * Request codes for startActivityForResult; onActivityResult matches the gallery and camera
     * results on these values, while crop results arrive under UCrop.REQUEST_CROP.
     */
    public final int REQUEST_CODE_GALLERY       = 1;
    public final int REQUEST_CODE_TAKE_PICTURE  = 2;
    public final int REQUEST_CODE_CROP_IMAGE    = 3;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo_gallery.jpg";
    /**
     * Request code used when opening the system overlay-permission screen in
     * permissionToDrawOverlays.
     */
    public static final int PERM_REQUEST_CODE_DRAW_OVERLAYS = 1234;

    /**
     * Target file URI for both the camera output and the UCrop output; openGallery and takePicture
     * set it to the same file as mProfileTemp.
     */
    public Uri uriSavedImage;

    private File mFileTemp;
    /**
     * Current guideline page, 1 to 4, read and advanced by the next/back handlers. Because it is
     * static, every instance of this activity shares one value; each entry point resets it to 1.
     */
    private static int guidelinesIndex = 1;
    private LinearLayout guideLines_Ratings_1;
    private LinearLayout guideLines_Ratings_2;
    private LinearLayout guideLines_1;
    private LinearLayout guideLines_2;
    private LinearLayout guideLines_3;
    private LinearLayout guideLines_4;
    private RelativeLayout guidelines_ctrl_RL;
    /**
     * Temp image file that the gallery copy or the camera writes into, and the source
     * startCroppingTheImage crops from.
     */
    private File mProfileTemp;
    private Uri mProfileCropImagedUri;
    private File croppedFile;

    /**
     * Starts a new instance of this activity in a new task and finishes the calling activity when
     * the context is one. Runtime.exit(0) then ends the whole process, so nothing the caller runs
     * after this call takes effect.
     */
    public static void triggerRebirth(Context context, Intent nextIntent) {
        Intent i = new Intent(context, BuddyDishesDetailsMultiApartmentActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        if (context instanceof Activity)
            ((Activity) context).finish();
        Runtime.getRuntime().exit(0);

    }
    /**
     * Prompt asking the seller to add a tag and category; onActivityResult dismisses it when the
     * tag/category editor returns.
     */
    private Dialog dialog;

    /**
     * Runs once when the class loads, before any instance exists, so vector drawables referenced
     * from resources can be inflated on older platform versions.
     */
    static
    {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The order of these calls matters: parseIntentData must fill menuDishes before setRecycleView
     * hands it to the adapter, and setBottomSheetDialog must bind the sheet views before any
     * listener touches them. The details fetch starts before the adapter exists; its success
     * callback uses the adapter when the result arrives.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buddy_dishes_details_activity);
        // Placeholder so the field is not null before the first fetch succeeds.
        buddyDishDetailsResponse = new BuddyDishDetailsResponse();
        parseIntentData(getIntent());
        setBottomSheetDialog();
        getDishDetails();
        setRecycleView();
    }

    /**
     * Switches the sheet between guideline pages and the image-source choices. With
     * guidelinesVisible true it hides the add-image and edit sections and shows only the page
     * matching index; for example, index 2 leaves only guideLines_2 visible. An index outside 1 to
     * 4 leaves every page hidden while the control row stays visible. With false it restores the
     * image-source section and makes the sheet cancelable again.
     */
    private void setGuidelinesUI(Boolean guidelinesVisible, int index){
        // The ratings pages are hidden in both branches, so a guideline page never shows on top of
        // them.
        guideLines_Ratings_1.setVisibility(View.GONE);
        guideLines_Ratings_2.setVisibility(View.GONE);
        if (guidelinesVisible) {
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
                // Page 4 also hides the next/back row, so no next/back step is offered from the
                // last page.
                guidelines_ctrl_RL.setVisibility(View.GONE);
                guideLines_4.setVisibility(View.VISIBLE);
            }
        } else {
            // Guideline entry points make the sheet non-cancelable; leaving them restores
            // swipe/tap-outside dismissal here.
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
     * Reuses the launching intent, so its original extras go back with the updated dish; the
     * caller always receives RESULT_OK on back.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putExtra("menu_dish", menuDishes);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Called again after a thumbnail change, an image upload, a full-screen image view and a
     * tag/category edit, so the list and dish fields reflect server state after each.
     */
    private void getDishDetails(){
        new BuddyDishDetailsMapper(mContext).fetchActiveApartments(dishDetailsListener, menuDishId);
    }

    /**
     * Copies points info, tag id and category id from the first apartment entry onto menuDishes;
     * get(0) needs the returned dish list to be non-empty. The adapter's image list is replaced
     * with the response's images.
     */
    private BuddyDishDetailsMapper.BuddyDishDetailsListener dishDetailsListener = new BuddyDishDetailsMapper.BuddyDishDetailsListener() {
        @Override
        public void onSuccess(BuddyDishDetailsResponse buddyDishDetailsBaseResponse)
        {
            buddyDishDetailsResponse = buddyDishDetailsBaseResponse;
            apartmenyInstanceList = buddyDishDetailsResponse.getData().getDishes();
            adapter.setDishImages(buddyDishDetailsResponse.getData().getImages());
            menuDishes.setPointsInfo(apartmenyInstanceList.get(0).getPointsInfo());
            menuDishes.setTagId(apartmenyInstanceList.get(0).getTagId());
            menuDishes.setCategoryId(apartmenyInstanceList.get(0).getCategoryId());

            // With no thumbnail data, both image fields are cleared, so a thumbnail removed
            // elsewhere does not survive in the local dish.
            if (buddyDishDetailsResponse.getData().getThumbImageData() != null ){
                menuDishes.setImage(buddyDishDetailsResponse.getData().getThumbImageData().getImage());
                menuDishes.setImageThumb(buddyDishDetailsResponse.getData().getThumbImageData().getImageThumb());
            }else {
                menuDishes.setImage(null);
                menuDishes.setImageThumb(null);
            }
            // The toolbar and its three-dot menu are wired only here, after a successful fetch;
            // each later success wires them again.
            setcustomToolbar();
            setApartmentData();
        }

        @Override
        public void onError() {

        }
    };

    /**
     * One entry per apartment/hub listing of this dish; null until the first fetch succeeds, and
     * changed in place by the disable and activity-result handlers.
     */
    private ArrayList<ApartmentInstanceData> apartmenyInstanceList;

    /**
     * Derives the dish-level enabled flag: any entry with isEnabled "1" makes the dish "1", none
     * makes it "0". For example, entries "1","0","0" give a count of 1 and "1". It then clears and
     * reloads the adapter with the list and that count. It does nothing while the list is null;
     * each entry's isEnabled must be non-null because equals is called on it.
     */
    private void setApartmentData(){
        Integer isEnabledCount = 0;

        if (apartmenyInstanceList != null) {
            for(ApartmentInstanceData data : apartmenyInstanceList) {
                //Check if atleast one apt is enabled
                if(data.getIsEnabled().equals("1")) {
                   isEnabledCount++;
                }
            }
            if (isEnabledCount > 0) {
                menuDishes.setIsEnable("1");
            } else {
                menuDishes.setIsEnable("0");
            }
            // Clearing before reloading is what makes this method usable to redraw a row whose
            // switch the user moved but the server did not change.
            adapter.clearList();
            adapter.setBuddyDishesData(apartmenyInstanceList, isEnabledCount);
            adapter.updateMenuDishes(menuDishes);
        }
    }

    /**
     * Besides titling the toolbar, wires the three-dot icon to open the sheet in edit mode and
     * (re)attaches the handlers for delete, hide/unhide, price, tag/category, the two group rows
     * and the thumbnail change each time the menu opens.
     */
    private void setcustomToolbar()
    {
        toolbar = (Toolbar) findViewById(R.id.foody_buddy_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp_wrapped);
        vert_three_dot = toolbar.findViewById(R.id.vert_three_dot);
        vert_three_dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides every other section so only the edit menu shows, whichever mode the sheet
                // was last left in.
                addNewImageLL.setVisibility(View.GONE);
                editDishLL.setVisibility(View.VISIBLE);
                guideLines_1.setVisibility(View.GONE);
                guidelines_ctrl_RL.setVisibility(View.GONE);
                guideLines_2.setVisibility(View.GONE);
                guideLines_3.setVisibility(View.GONE);
                guideLines_4.setVisibility(View.GONE);
                guideLines_Ratings_1.setVisibility(View.GONE);
                guideLines_Ratings_2.setVisibility(View.GONE);

                // The price row appears only when isPriceEditable is "1"; the value must be
                // non-null for equals.
                if( menuDishes.isPriceEditable().equals("1")){
                    editDishPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    editDishPriceLayout.setVisibility(View.GONE);
                }
                if (mBottomSheetDialog != null)
                    mBottomSheetDialog.show();

                deleteDish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBottomSheetDialog != null)
                            mBottomSheetDialog.hide();
                        deleteDish();
                    }
                });


                // Label and icon follow the current local hidden flag, which only changes after
                // the server confirms a toggle in listener.onSuccess.
                if(menuDishes.getIsHidden())
                {
                    hideDish.setText(R.string.unhide_dish);
                    unhideDishImageView.setImageResource(R.drawable.unhide_dish);
                } else {
                    hideDish.setText(R.string.hide_dish);
                    unhideDishImageView.setImageResource(R.drawable.hide_dish);
                }
                hideDish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBottomSheetDialog != null)
                            mBottomSheetDialog.hide();
                        ArrayList<MenuDish> dishes = new ArrayList<>();
                        dishes.add(menuDishes);
                        // Sends the target status: "0" to unhide a hidden dish, "1" to hide a
                        // visible one. The dish is wrapped in a one-item list for the mapper.
                        if(menuDishes.getIsHidden())
                            new ChangeMenuHideStatusMapper(mContext).changeStatus(listener, dishes, "0");
                        else
                            new ChangeMenuHideStatusMapper(mContext).changeStatus(listener, dishes, "1");
                    }
                });

                editDishPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBottomSheetDialog != null)
                            mBottomSheetDialog.hide();

                        // While any apartment is enabled (isEnable "1", as set by
                        // setApartmentData) a price change is refused with PriceChangeErrorDialog;
                        // only a dish disabled everywhere goes on to the cost editor.
                        if(menuDishes.getIsEnable().equals("1")) {
                             new PriceChangeErrorDialog(mContext).show();
                        } else{
                             navigator.gotoEditDishCostActivity(-1, menuDishes.getName(), menuDishes.getId(), menuDishes.getCategoryId(), menuDishes.getTagId(), null);
                        }
                    }
                });

                // These two group rows only close the sheet; they start no other action here.
                dishDeactGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBottomSheetDialog != null)
                            mBottomSheetDialog.hide();
                    }
                });

                dishDeactAllGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBottomSheetDialog != null)
                            mBottomSheetDialog.hide();
                    }
                });

                // Opens the tag/category editor with the dish's current name, id, category and
                // tag.
                edit_dish_tag_category.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBottomSheetDialog != null)
                            mBottomSheetDialog.hide();
                        navigator.goToAddDishTagAndCategory(-1, menuDishes.getName(), menuDishes.getId(), menuDishes.getCategoryId(), menuDishes.getTagId(), null);
                    }
                });

                // Opens ImagePickerActivity in thumbnail mode; the result comes back as
                // REQUEST_CODE_UPLOADED_THUMB, which stores the new thumbnail and refetches.
                changeThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBottomSheetDialog != null)
                            mBottomSheetDialog.hide();
                        navigateToImagePickerActivity(menuDishes, menuDishes.getId(), preferences.getUserID(), Constants.REQUEST_CODE_UPLOADED_THUMB, "ADD_THUMB_IMAGE_FROM_GALLERY");

                    }
                });
            }
        });

        // The title is applied both to the custom title view and to the toolbar itself before it
        // becomes the action bar.
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.dish_details));
        toolbarTitle.setTextColor(ContextCompat.getColor(mContext, R.color.primary));

        toolbar.setTitle(getString(R.string.dish_details));
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, R.color.primary));
        setSupportActionBar(toolbar);
    }


    /**
     * Shows a confirmation first; the dialog receives dishDeleteListener, whose onDelete starts
     * the server delete in deleteDishes.
     */
    private void deleteDish() {
        DeleteDishDialog deleteDishDialog = new DeleteDishDialog(mContext, dishDeleteListener);
        deleteDishDialog.show();
    }

    /**
     * The result arrives in deleteDishListener, which closes this screen with
     * RESULT_CODE_DISH_DELETE on success.
     */
    private void deleteDishes(){
        new DeleteDishMapper(this).deleteDish(menuDishes.getId(),deleteDishListener);
    }


    /**
     * Sets up a vertical list whose adapter gets the current menuDishes and switchListener for row
     * events; rows stay empty until setApartmentData fills them after the fetch.
     */
    private void setRecycleView()
    {
        recyclerView = (RecyclerView) findViewById(R.id.buddy_recycler_view);
        footerLayoutText = (TextView) findViewById(R.id.add_new_dish_to_menu);
        footerLayoutIcon = (ImageView) findViewById(R.id.add_new_dish_to_menu_icon);
        footerLayout = (CardView) findViewById(R.id.add_dish_card);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BuddyDishDetailsAdapter(this, menuDishes, switchListener);
        recyclerView.setAdapter(adapter);
        // Footer card is labelled for bulk activation; its click handler does nothing.
        footerLayoutText.setText("BULK ACTIVATE");

        footerLayoutIcon.setImageResource(R.drawable.edit_white_color);
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * Row callbacks from the adapter. The switch opens a disable confirmation; info, thumbnail and
     * add-image open the shared sheet in their own mode.
     */
    private BuddyDishDetailsAdapter.SwitchListener switchListener = new BuddyDishDetailsAdapter.SwitchListener() {
        @Override
        public void onSwitchClicked(ApartmentInstanceData apartmentData)
        {
            // The dialog reports back through dishDisableListener: confirm sends the disable
            // request, cancel redraws the list so the row's switch returns to its stored state.
            new DisableApartmentDialogue(mContext, apartmentData, dishDisableListener).show();
        }

        // Shows only the first ratings page; onNextClicked and onDoneClicked move on from it.
        @Override
        public void onInfoClicked() {
            if (mBottomSheetDialog != null)
                mBottomSheetDialog.show();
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

        // Opens the sheet for adding an image. If the guidelines preference is on, the sheet
        // becomes non-cancelable and starts at page 1 with the back control hidden; otherwise it
        // goes straight to the image-source choices. Either way the page counter restarts at 1 and
        // the source buttons are rebound.
        @Override
        public void addThumbNailClicker() {
            if (mBottomSheetDialog != null)
                mBottomSheetDialog.show();

            if (preferences.getShowGuidelines()) {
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

            chooseFromGallery.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    if (mBottomSheetDialog != null)
                        mBottomSheetDialog.hide();

                    // The request code passed here is the one onRequestPermissionsResult handles
                    // by opening the gallery when the first permission is granted.
                    if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                        openGallery();
                    }
                }
            });

            takeAPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBottomSheetDialog != null)
                        mBottomSheetDialog.hide();

                    // Below Android M permissions are granted at install time, so the camera
                    // starts without a runtime check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                            takePicture();
                        }
                    } else {
                        takePicture();
                    }
                }
            });

            chooseFromFBGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBottomSheetDialog != null)
                        mBottomSheetDialog.hide();
                    // Opens ImagePickerActivity as a non-thumbnail upload;
                    // REQUEST_CODE_IMAGE_UPLOADED makes navigateToImagePickerActivity send isThumb
                    // false, and its result triggers a refetch.
                    navigateToImagePickerActivity(menuDishes, menuDishes.getId(), preferences.getUserID(), Constants.REQUEST_CODE_IMAGE_UPLOADED, "ADD_IMAGE_FROM_FB_GALLERY");
                }
            });

            // Restarts the guidelines by hand at page 1: sheet non-cancelable, back hidden,
            // ratings hidden and counter reset.
            show_guidelines.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                }
            });

            // Steps forward one page: from 1 it also reveals the back control, then 1→2, 2→3 and
            // 3→4. Any other value (4 or beyond) leaves the guidelines for the image-source
            // choices and resets the counter. For example, a click at index 3 shows page 4 and
            // stores 4.
            nextGuidelines.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (guidelinesIndex) {
                        case 1:
                            backGuidelines.setVisibility(View.VISIBLE);
                            setGuidelinesUI(true, guidelinesIndex + 1);
                            guidelinesIndex = guidelinesIndex + 1;
                            break;
                        case 2:
                            setGuidelinesUI(true, guidelinesIndex + 1);
                            guidelinesIndex = guidelinesIndex + 1;
                            break;
                        case 3:
                            setGuidelinesUI(true, guidelinesIndex + 1);
                            guidelinesIndex = guidelinesIndex + 1;
                            break;
                        default:
                            mBottomSheetDialog.setCancelable(true);
                            guidelinesIndex = 1;
                            setGuidelinesUI(false, guidelinesIndex);
                    }
                }
            });
        }
        @Override
        public void addImageToDishClicker() {
            if (menuDishes.getTagId() == null) {
                showAddTagAndCategoryDialog();
            }else {
                if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_ADD_IMAGE_PERM)) {
                    if (mBottomSheetDialog != null)
                        mBottomSheetDialog.show();

                    // Same two starting modes as addThumbNailClicker: guidelines from page 1 when
                    // the preference is on, the image-source choices otherwise.
                    if (preferences.getShowGuidelines()) {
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

                    // Same forward stepping as in addThumbNailClicker: 1→2 (revealing back), 2→3,
                    // 3→4, and anything else returns to the image-source choices with the counter
                    // reset.
                    nextGuidelines.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (guidelinesIndex) {
                                case 1:
                                    backGuidelines.setVisibility(View.VISIBLE);
                                    setGuidelinesUI(true, guidelinesIndex + 1);
                                    guidelinesIndex = guidelinesIndex + 1;
                                    break;
                                case 2:
                                    setGuidelinesUI(true, guidelinesIndex + 1);
                                    guidelinesIndex = guidelinesIndex + 1;
                                    break;
                                case 3:
                                    setGuidelinesUI(true, guidelinesIndex + 1);
                                    guidelinesIndex = guidelinesIndex + 1;
                                    break;
                                default:
                                    mBottomSheetDialog.setCancelable(true);
                                    guidelinesIndex = 1;
                                    setGuidelinesUI(false, guidelinesIndex);
                            }
                        }
                    });

                    // Steps back one page: from 2 it also hides the back control, 3→2 and 4→3; any
                    // other value returns to the image-source choices with the counter at 1. For
                    // example, a click at index 2 shows page 1 and stores 1.
                    backGuidelines.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (guidelinesIndex) {
                                case 2:
                                    backGuidelines.setVisibility(View.GONE);
                                    setGuidelinesUI(true, guidelinesIndex - 1);
                                    guidelinesIndex = guidelinesIndex - 1;
                                    break;
                                case 3:
                                    setGuidelinesUI(true, guidelinesIndex - 1);
                                    guidelinesIndex = guidelinesIndex - 1;
                                    break;
                                case 4:
                                    setGuidelinesUI(true, guidelinesIndex - 1);
                                    guidelinesIndex = guidelinesIndex - 1;
                                    break;
                                default:
                                    guidelinesIndex = 1;
                                    setGuidelinesUI(false, guidelinesIndex);
                            }
                        }
                    });

                    show_guidelines.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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
                        }
                    });

                    chooseFromGallery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mBottomSheetDialog != null)
                                mBottomSheetDialog.hide();

                            if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                                openGallery();
                            }
                        }
                    });

                    takeAPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mBottomSheetDialog != null)
                                mBottomSheetDialog.hide();

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                                    takePicture();
                                }
                            } else {
                                takePicture();
                            }
                        }
                    });

                    chooseFromFBGallery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mBottomSheetDialog != null)
                                mBottomSheetDialog.hide();
                            navigateToImagePickerActivity(menuDishes, menuDishes.getId(), preferences.getUserID(), Constants.REQUEST_CODE_IMAGE_UPLOADED, "ADD_IMAGE_FROM_FB_GALLERY");
                        }
                    });
                }
            }
        }


    };

    /**
     * Builds a title-less dialog stretched to full width. The view with id "later" only cancels
     * it; the view with id "cancel" opens the tag/category editor and leaves the dialog open until
     * onActivityResult dismisses it on return.
     */
    private void showAddTagAndCategoryDialog(){
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_new_dish_tag);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copies the window's current attributes first, so only width and height change when they
        // are set back.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView dialogNevermind = (TextView)dialog.findViewById(R.id.later);
        TextView addNewTag= (TextView)dialog.findViewById(R.id.cancel);
        dialog.show();

        dialogNevermind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        addNewTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuDishes != null) {
                    navigator.goToAddDishTagAndCategory(-1, menuDishes.getName(), menuDishes.getId(), menuDishes.getCategoryId(), menuDishes.getTagId(), null);
                }
            }
        });
    }

    /**
     * Creates the camera module lazily and keeps one instance, so the module that built the
     * capture intent in captureAndGetImage is also the one that reads the result.
     */
    private ImmediateCameraModule getCameraModule() {
        if (cameraModule == null) {
            cameraModule = new ImmediateCameraModule();
        }
        return cameraModule;
    }
    private ImmediateCameraModule cameraModule;
    /**
     * Builds a share intent aimed at a single messaging app package. The text holds dish name, net
     * cost, availability times and the advance-order duration plus a link, and the first image is
     * attached as a stream. It returns at once on null images and sends nothing when the first
     * apartment has no dish instances. If no app can handle the intent, a toast replaces the
     * share.
     */
    private void GalleryImage(String menuDishId, List<Image> images) {
        try {
            if (images == null) {
                return;
            }
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setPackage("com.whatsapp");
            String menuDish = this.menuDishes.getName().toString();

            DateUtil dateUtil = new DateUtil();
            String hubName;
            String orderAdvance;
            String dishUrlName;
            String completeString ;
            String orderTime = "";

            // Everything here reads the first apartment entry and its first dish instance, so the
            // details list must already be loaded.
            if(apartmenyInstanceList.get(0).getDishInstances() != null
                    && apartmenyInstanceList.get(0).getDishInstances().size() > 0){
                // Lead time as preparation-end offset minus order-end offset, both measured from
                // now; the labels below treat it as minutes.
                long orderAdvancedTime = dateUtil.getTimeDifferenceFromNow(apartmenyInstanceList.get(0).getDishInstances().get(0).getPreparationEndTime())
                        - dateUtil.getTimeDifferenceFromNow(apartmenyInstanceList.get(0).getDishInstances().get(0).getOrderEndTime());

                String oaHrs = "";
                String oaMins = "";
                String orderHrs = "";
                String orderMins = "";

                // Splits the lead time by 60 into hours and minutes. For 90: hours "1", minutes
                // "30", label " hr : " then " mins", giving "1 hr : 30 mins". For 120: "2" with "
                // hrs" and no minutes. For 45 the hour part stays empty and only "45 mins"
                // remains.
                if((int) (orderAdvancedTime/60) != 0){
                    oaHrs = String.valueOf((int) (orderAdvancedTime/60));
                    if((int) (orderAdvancedTime%60) !=0 ){
                        oaMins = String.valueOf((int) (orderAdvancedTime%60));
                        if((int) (orderAdvancedTime/60) == 1){
                            orderHrs = " hr : ";
                        } else  if((int) (orderAdvancedTime/60) > 1){
                            orderHrs = " hrs : ";
                        }
                    } else  if((int) (orderAdvancedTime/60) == 1){
                        orderHrs = " hr";
                    }
                    else  if((int) (orderAdvancedTime/60) > 1){
                        orderHrs = " hrs";
                    }
                }

                if((int) (orderAdvancedTime%60) !=0 ){
                    oaMins = String.valueOf((int) (orderAdvancedTime%60));
                    if((int) (orderAdvancedTime%60) == 1){
                        orderMins = " min";
                    } else  if((int) (orderAdvancedTime%60) > 1){
                        orderMins = " mins";
                    }
                }

                // Joins every instance's preparation time formatted as "h:mm a", each followed by
                // a newline.
                for(int i=0; i< apartmenyInstanceList.get(0).getDishInstances().size() ; i++){
                    orderTime += apartmenyInstanceList.get(0).getDishInstances().get(i).getFormattedPreparationDate("h:mm a");
                    if(i != apartmenyInstanceList.get(0).getDishInstances().size()) {
                        orderTime += "\n";
                    }
                }

                String timeStr = "";
                // An isFlexible value of "0" means a fixed time ("Available at "); any other value
                // reads as a window ("Available from ").
                if (apartmenyInstanceList.get(0).getDishInstances().get(0).getIsFlexible().equals("0"))
                    timeStr= "Available at ";
                else
                    timeStr= "Available from ";

                orderAdvance = (timeStr + orderTime + "  |  Order "+oaHrs+orderHrs+oaMins+orderMins+" in advance");
                hubName = ("Maple Court");
                // Spaces become underscores before URI-encoding for the link's name parameter;
                // "Paneer Tikka" becomes "Paneer_Tikka".
                dishUrlName = menuDish.replace(' ', '_');
                completeString = (menuDish+"  |  Order "+ "@ Rs "+ (this.menuDishes.getNetCost().toString()))+" (per serving) | in " +hubName+ " | on"+" "+orderAdvance;
                String qrstring = "https://webapp.mealshare.example/dishinfo/?id="+menuDishId+"&name="+Uri.encode(dishUrlName)+"&hub=8";
                share.putExtra(Intent.EXTRA_TEXT,completeString + "\n"+qrstring);

                // Only the first selected image is shared, as a file URI with read permission
                // granted to the receiving app.
                Uri imageUri = Uri.fromFile(new File(images.get(0).getPath()));
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.setType("image/*");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(share);
            }
        } catch (ActivityNotFoundException exception) {
            Toast.makeText(mContext, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Navigate to ImagePickerActivity.
     */
    private void navigateToImagePickerActivity(MenuDish menuDish, String menuDishId, String buddyId, int code, String isFrom)
    {
        // IS_CHANGE_THUMB is always sent as true; isThumb is false only for
        // REQUEST_CODE_IMAGE_UPLOADED and true for any other code. The result returns to
        // onActivityResult under the same code.
        Intent i = new Intent(mContext, ImagePickerActivity.class);
        i.putExtra("menu_dish",menuDish);
        i.putExtra("dish_id", menuDishId);
        i.putExtra("buddyId", buddyId);
        i.putExtra("isFrom", isFrom);
        i.putExtra("IS_CHANGE_THUMB", true);
        if (code == Constants.REQUEST_CODE_IMAGE_UPLOADED)
            i.putExtra("isThumb", false);
        else
            i.putExtra("isThumb", true);

        startActivityForResult(i, code);
    }

    /**
     * On success the screen closes with RESULT_CODE_DISH_DELETE and the launching intent, whatever
     * the boolean argument holds; on error nothing changes.
     */
    private DeleteDishMapper.DeleteDishListener deleteDishListener = new DeleteDishMapper.DeleteDishListener() {
        @Override
        public void onSuccess(boolean success) {
            Intent intent = getIntent();
            setResult(Constants.RESULT_CODE_DISH_DELETE, intent);
            finish();
        }

        @Override
        public void onError(String error) {

        }
    };

    /**
     * Flips the local hidden flag from its previous value after the server call succeeds, without
     * reading hideStatus, and tells the user the new state. For example, a hidden dish becomes "0"
     * and shows the "available for requests" toast.
     */
    private ChangeMenuHideStatusMapper.StatusChangeListener listener = new ChangeMenuHideStatusMapper.StatusChangeListener() {
        @Override
        public void onSuccess(String hideStatus)
        {
            if(menuDishes.getIsHidden()) {
                menuDishes.setIsHidden("0");
                Toast.makeText(mContext, "Dish has been made available for requests from buyers", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(mContext, "Dish is Hidden, Buyers will not be able to request this dish", Toast.LENGTH_SHORT).show();
                menuDishes.setIsHidden("1");
            }
        }



    };

    /**
     * Connects the delete confirmation to the server delete.
     */
    private DeleteDishListener dishDeleteListener = new DeleteDishListener() {
        @Override
        public void onDelete() {
            deleteDishes();
        }
    };

    /**
     * Confirming sends the dish id with the row's hub id; cancelling redraws the list so the
     * switch the user moved returns to its stored state.
     */
    private DisableDishListener dishDisableListener=new DisableDishListener() {
        @Override
        public void onDisable(ApartmentInstanceData data) {
            new DisableApartmentMapper(mContext).disableApartment(menuDishes.getId(), data.getHubId(), disableApartmentListener);
        }

        @Override
        public void cancel() {
            setApartmentData();
        }
    };

    /**
     * On success, marks the first entry with the returned hub id as disabled and redraws, which
     * can also flip the dish-level flag to "0". On failure, the list is redrawn from unchanged
     * data, so the switch reverts, and a toast reports the error.
     */
    private DisableApartmentMapper.DisableApartmentListener disableApartmentListener = new DisableApartmentMapper.DisableApartmentListener() {
        @Override
        public void onDisable(String hubId) {
            for (ApartmentInstanceData data : apartmenyInstanceList) {
                if (data.getHubId().equals(hubId)) {
                    data.setIsEnabled("0");
                    break;
                }
            }
            setApartmentData();
        }

        @Override
        public void onFailed() {
            setApartmentData();
            Toast.makeText(mContext, getString(R.string.something_went_wrong_text), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Routes every returning screen by request code. Most branches either refetch details or
     * change the local list or dish and then redraw.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // An enable screen returning OK sends back the updated apartment, which replaces the
            // matching entry by hub id; a no-change result still redraws so the switch the user
            // touched goes back to its stored state.
            case Constants.REQUEST_CODE_ENABLE_DISH:
                if (resultCode == RESULT_OK) {
                    if(data!=null && data.hasExtra("apartmentInstance")){
                        updateApartmentInstance((ApartmentInstanceData) data.getParcelableExtra("apartmentInstance"));
                        setApartmentData();
                    }
                }
                else if (resultCode == Constants.RESULT_CODE_NO_CHANGE_DISH_INSTANCE){
                    setApartmentData();
                }
                break;
            // Same replace-and-redraw as the enable-dish branch, reading the updated apartment
            // from data when the result is OK.
            case 1024:
                if(resultCode == RESULT_OK){
                    updateApartmentInstance((ApartmentInstanceData) data.getParcelableExtra("apartmentInstance"));
                    setApartmentData();
                }
                break;
            // Copies the new net cost and price-editable flag from the returned dish, refreshes
            // the adapter and shows or hides the price row to match.
            case Constants.REQUEST_CODE_EDIT_DISH_COST:
                if (resultCode == RESULT_OK) {
                    MenuDish data1 = (MenuDish) data.getParcelableExtra("menu_dish");
                    menuDishes.setNetCost(data1.getNetCost());
                    menuDishes.setPriceEditable(data1.isPriceEditable());
                    adapter.notifyDataSetChanged();
                    if( menuDishes.isPriceEditable().equals("1")){
                        editDishPriceLayout.setVisibility(View.VISIBLE);
                    } else{
                        editDishPriceLayout.setVisibility(View.GONE);
                    }
                }
                break;
            // On OK, stores the returned thumbnail string on the dish; the details are refetched
            // whatever the result code.
            case Constants.REQUEST_CODE_UPLOADED_THUMB:
            {
                if (resultCode == RESULT_OK)
                {
                    if (mBottomSheetDialog != null)
                        mBottomSheetDialog.hide();

                    selectedFilters = new SellerMenuFilters();
                    String image = data.getStringExtra("image");
                    menuDishes.setImageThumb(image);
                }
                getDishDetails();
            }
            break;

            // Refetches whatever the result, since an upload may or may not have happened.
            case Constants.REQUEST_CODE_IMAGE_UPLOADED:
            {
                if (mBottomSheetDialog != null)
                    mBottomSheetDialog.hide();
                getDishDetails();
            }
            break;

            // Copies the picked image into the temp file openGallery prepared, then crops it. A
            // cancelled pick usually carries no data, so nothing happens; any copy error is logged
            // and the crop is skipped.
            case REQUEST_CODE_GALLERY:
                if (mBottomSheetDialog != null)
                    mBottomSheetDialog.hide();

                    InputStream inputStream;

                    if (data != null && data.getData()!=null) {
                        try {
                            inputStream = getContentResolver().openInputStream(data.getData());

                            FileOutputStream fileOutputStream = new FileOutputStream(mProfileTemp);
                            copyStream(inputStream, fileOutputStream);
                            fileOutputStream.close();
                            if (inputStream != null){
                                inputStream.close();
                            }

                            startCroppingTheImage();
                        } catch (Exception e) {
                            CustomLog.e("Chef Buddy", "" + e);
                        }
                    }

                break;

            // A null crop output returns from onActivityResult without further handling. Otherwise
            // the cropped file's path goes to AddNewImageTagActivity, whose result again arrives
            // as REQUEST_CODE_IMAGE_UPLOADED and triggers a refetch.
            case UCrop.REQUEST_CROP:
                if (mBottomSheetDialog != null)
                    mBottomSheetDialog.hide();

                if(data != null)
                {
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri == null) {
                        return;
                    }

                    isImageAdded = true;
                    Intent intent = new Intent(this, AddNewImageTagActivity.class);
                    intent.putExtra("ImageURI", resultUri.getPath());
                    intent.putExtra("buddyId", preferences.getUserID());
                    intent.putExtra("image_tag", menuDishes.getName());
                    intent.putExtra("menu_dish", menuDishes);
                    startActivityForResult(intent, Constants.REQUEST_CODE_IMAGE_UPLOADED);
                }

                    break;
            // The camera wrote into mProfileTemp through EXTRA_OUTPUT; startCroppingTheImage crops
            // only if that file exists, so a cancelled capture that wrote nothing starts no crop.
            case REQUEST_CODE_TAKE_PICTURE:
                if (mBottomSheetDialog != null)
                    mBottomSheetDialog.hide();
                startCroppingTheImage();
                break;

            case Constants.REQUEST_CODE_FULL_SCREEN_IMAGE:
                getDishDetails();
                break;
           // Closes the tag/category prompt if it is still open and refetches so the new tag and
           // category reach menuDishes.
           case Constants.REQUEST_CODE_EDIT_DISH_TAG_CATEGORY:
                if (dialog != null)
                    dialog.dismiss();
               getDishDetails();
            break;
            // The camera module turns the capture result into images, which GalleryImage shares.
            case Constants.REQUEST_IMAGE_CAPTURE:
                if(resultCode == RESULT_OK){
                    getCameraModule().getImage(this, data, new OnImageReadyListener() {
                        @Override
                        public void onImageReady(List<Image> images) {
                            GalleryImage(menuDishes.getId(),images);
                        }
                    });
                }
                break;
            // Images chosen through ImagePicker are shared the same way as a camera capture.
            case Constants.REQUEST_IMAGE_FROM_GALLERY:
                mBottomSheetDialog.hide();
                if(resultCode == RESULT_OK && data != null)
                {
                    ArrayList<Image> images = (ArrayList<Image>) ImagePicker.getImages(data);
                    GalleryImage(menuDishes.getId(), images);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the first entry whose hub id matches the returned apartment. It does nothing for a
     * null apartment or a null or empty list, and an apartment whose hub id matches no entry is
     * ignored.
     */
    private void updateApartmentInstance(ApartmentInstanceData apartmentInstance) {
        if (apartmentInstance != null && apartmenyInstanceList != null && !apartmenyInstanceList.isEmpty()) {
            for (int i = 0; i < apartmenyInstanceList.size(); i++) {
                if (apartmentInstance.getHubId().equals(apartmenyInstanceList.get(i).getHubId())) {
                    apartmenyInstanceList.set(i, apartmentInstance);
                    break;
                }
            }
        }
    }

    /**
     * Both values come straight from the launching intent; menuDishes must be present because
     * nearly every handler calls methods on it.
     */
    private void parseIntentData(Intent data)
    {
        menuDishes = data.getParcelableExtra("menu_dish");
        menuDishId = data.getStringExtra("dish_id");
    }

    /**
     * This method sets bottom sheet view
     */
    private void setBottomSheetDialog() {

        // Inflates the sheet layout once and binds every sheet view field here, so these fields
        // are null until this runs; the listeners are attached later by the entry points.
        mBottomSheetDialog = new BottomSheetDialog(this);
        sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_buddy_dishes_multi_activity, null);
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
        guidelines_ctrl_RL = sheetView.findViewById(R.id.guidelines_ctrl);
        show_guidelines = sheetView.findViewById(R.id.show_guidelines);
        chooseFromGallery = sheetView.findViewById(R.id.choose_from_gallery);
        deleteDish = sheetView.findViewById(R.id.delete_dish_bts);
        editDishPrice = sheetView.findViewById(R.id.change_dish_price);
        editDishPriceLayout = sheetView.findViewById(R.id.editDishPriceLayout);
        edit_dish_tag_category = sheetView.findViewById(R.id.edit_dish_tag_category);
        dishDeactGroup = sheetView.findViewById(R.id.dish_deact_group);
        dishDeactAllGroup = sheetView.findViewById(R.id.dish_deact_all_group);
        hideDish = sheetView.findViewById(R.id.hide_dishes_bts);
        unhideDishImageView = sheetView.findViewById(R.id.unhideDishImageView);
        changeThumb = sheetView.findViewById(R.id.change_thumb);
        takeAPhoto = sheetView.findViewById(R.id.take_a_photo);
        chooseFromFBGallery = sheetView.findViewById(R.id.choose_from_fbgallery);


        // The sheet is built but kept hidden until an entry point shows it.
        mBottomSheetDialog.setContentView(sheetView);
        if (mBottomSheetDialog != null)
            mBottomSheetDialog.hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the sheet closed when returning from pickers, the camera or settings screens, so
        // it only reappears through an explicit action.
        if (mBottomSheetDialog != null)
            mBottomSheetDialog.hide();
    }

    /**
     * Only the first grant result is checked. For the camera request that is CAMERA, so the camera
     * starts even if the storage permission was denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mBottomSheetDialog != null)
            mBottomSheetDialog.hide();

        switch (requestCode) {
            case PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }else{
                    Toast.makeText(mContext, "Please grant accessing media permission to add photos.", Toast.LENGTH_LONG).show();
                }
                break;
            case PermissionCodes.REQUEST_CODE_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                }else{
                    Toast.makeText(mContext, "Please grant accessing camera permission to capture photos.", Toast.LENGTH_LONG).show();
                }

                break;
            // Opens the sheet in image-source mode whatever the grant result, with every guideline
            // and ratings section hidden and the counter at 1, and rebinds the same next, back,
            // guideline and source handlers as addImageToDishClicker.
            case PermissionCodes.REQUEST_CODE_ADD_IMAGE_PERM:

                if (mBottomSheetDialog != null)
                    mBottomSheetDialog.show();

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

                nextGuidelines.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (guidelinesIndex) {
                            case 1:
                                backGuidelines.setVisibility(View.VISIBLE);
                                setGuidelinesUI(true, guidelinesIndex + 1);
                                guidelinesIndex = guidelinesIndex + 1;
                                break;
                            case 2:
                                setGuidelinesUI(true, guidelinesIndex + 1);
                                guidelinesIndex = guidelinesIndex + 1;
                                break;
                            case 3:
                                setGuidelinesUI(true, guidelinesIndex + 1);
                                guidelinesIndex = guidelinesIndex + 1;
                                break;
                            default:
                                mBottomSheetDialog.setCancelable(true);
                                guidelinesIndex = 1;
                                setGuidelinesUI(false, guidelinesIndex);
                        }
                    }
                });

                backGuidelines.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (guidelinesIndex) {
                            case 2:
                                backGuidelines.setVisibility(View.GONE);
                                setGuidelinesUI(true, guidelinesIndex - 1);
                                guidelinesIndex = guidelinesIndex - 1;
                                break;
                            case 3:
                                setGuidelinesUI(true, guidelinesIndex - 1);
                                guidelinesIndex = guidelinesIndex - 1;
                                break;
                            case 4:
                                setGuidelinesUI(true, guidelinesIndex - 1);
                                guidelinesIndex = guidelinesIndex - 1;
                                break;
                            default:
                                guidelinesIndex = 1;
                                setGuidelinesUI(false, guidelinesIndex);
                        }
                    }
                });

                show_guidelines.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
                    }
                });

                chooseFromGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBottomSheetDialog != null)
                            mBottomSheetDialog.hide();

                        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
                            openGallery();
                        }
                    }
                });

                takeAPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBottomSheetDialog != null)
                            mBottomSheetDialog.hide();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA)) {
                                takePicture();
                            }
                        } else {
                            takePicture();
                        }
                    }
                });

                chooseFromFBGallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBottomSheetDialog != null)
                            mBottomSheetDialog.hide();
                        navigateToImagePickerActivity(menuDishes, menuDishes.getId(), preferences.getUserID(), Constants.REQUEST_CODE_IMAGE_UPLOADED, "ADD_IMAGE_FROM_FB_GALLERY");
                    }
                });
                break;
            default:
        }
    }

    public void captureAndGetImage(){
        // The result returns as REQUEST_IMAGE_CAPTURE, where the same lazily created module
        // decodes it for sharing.
        startActivityForResult(getCameraModule().getCameraIntent(this), Constants.REQUEST_IMAGE_CAPTURE);

    }

    private void openGallery(){
        // Creates "QR_" plus a yyyyMMdd_HHmmss timestamp plus ".png" in the app-specific external
        // files directory and points both mProfileTemp and uriSavedImage at it before the picker
        // opens; the gallery branch of onActivityResult copies into this file.
        String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File storageDir = new File(getExternalFilesDir(null).toString());
        storageDir.mkdirs();
        mProfileTemp = new File(storageDir, "QR_" + imageFileName + ".png");
        uriSavedImage = Uri.fromFile(mProfileTemp);

        Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        imageIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(imageIntent, "Pick Image"), REQUEST_CODE_GALLERY);

    }

    /**
     * Crops mProfileTemp to a square JPEG at quality 50, writing to uriSavedImage. Both are set
     * together from the same file, so the crop overwrites its source. Nothing happens if the file
     * is unset or was never written; the result arrives as UCrop.REQUEST_CROP.
     */
    private void startCroppingTheImage() {
        if(mProfileTemp != null) {
            if (mProfileTemp.exists()) {
                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(50);
                options.setToolbarColor(getResources().getColor(R.color.primary));
                options.setToolbarTitle(getResources().getString(R.string.crop));
                options.setStatusBarColor(getResources().getColor(R.color.primary_dark));
                UCrop.of(Uri.fromFile(mProfileTemp), uriSavedImage).withAspectRatio(1f, 1f)
                        .withOptions(options).start(this);
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; an empty input writes nothing. Neither
     * stream is closed here, so the caller owns closing both.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * File creation for Gallery image cropping
     */
    private File createNewProfilePicture(String filename) {
        // An empty or null name falls back to "dish_"; "".equalsIgnoreCase(null) returns false, so
        // the null case reaches the second test without a NullPointerException.
        if ("".equalsIgnoreCase(filename)|| filename == null) {
            filename = "dish_";
        }


        File storageDir = new File(getExternalFilesDir(null).toString());

        if(!storageDir.exists()){
            storageDir.mkdir();
        }

        // Also replaces the shared mProfileTemp field; a null name yields "dish_temp_crop.jpg".
        mProfileTemp = new File(storageDir, filename + "temp_crop.jpg");
        mProfileTemp.exists();
        return mProfileTemp;
    }

    /**
     * Prepares a fresh timestamped file the same way openGallery does and passes its URI as
     * EXTRA_OUTPUT, so the camera app writes the full image there for startCroppingTheImage.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File storageDir = new File(getExternalFilesDir(null).toString());
        storageDir.mkdirs();
        mProfileTemp = new File(storageDir, "QR_" + imageFileName + ".png");
        uriSavedImage = Uri.fromFile(mProfileTemp);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);

        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Moves from the first ratings page to the second and lets the sheet be dismissed again.
     */
    public void onNextClicked(View v) {
        mBottomSheetDialog.setCancelable(true);
        guideLines_Ratings_1.setVisibility(View.GONE);
        guideLines_Ratings_2.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both ratings pages and closes the sheet.
     */
    public void onDoneClicked(View v) {
        guideLines_Ratings_1.setVisibility(View.GONE);
        guideLines_Ratings_2.setVisibility(View.GONE);
        mBottomSheetDialog.dismiss();
    }
    /**
     * Leaves the guidelines for the image-source choices with the counter value 1.
     */
    public void onAcceptClicked(View v) {
        mBottomSheetDialog.setCancelable(true);
        setGuidelinesUI(false, 1);
    }
    /**
     * On Android M and above, opens the overlay-permission settings screen for this package only
     * when the permission is not already held; below M it does nothing.
     */
    public void permissionToDrawOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, PERM_REQUEST_CODE_DRAW_OVERLAYS);
            }
        }
    }
}
