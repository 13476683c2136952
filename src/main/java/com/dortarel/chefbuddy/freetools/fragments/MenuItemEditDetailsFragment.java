/*
 * Lets the user enter or edit a menu item's name, price, VEG/NON-VEG type, an optional description
 * of up to 200 characters and an optional square image. When the arguments carry a
 * FreeToolsMenuItem with an id above zero, the form is prefilled from it. A picked or captured
 * photo goes first to the temporary file mProfileTemp, then through UCrop into the file recorded
 * in menuImagePath, and the crop result shows in the image view and sets isImageChanged.
 * uploadImage sends that file as a multipart request, stores the returned key and then calls
 * updateMenuItem, while the public getters and setters let a host read or replace the form's
 * state.
 */
package com.dortarel.chefbuddy.freetools.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.retrofit.NodeTSApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemImageResponse;
import com.dortarel.chefbuddy.retrofit.pojo.FreeToolsPostMenuItemRequestData;
import com.dortarel.chefbuddy.retrofit.services.FreeToolsService;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.views.RobotoRegularTextView;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PermissionCodes;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuItemEditDetailsFragment extends Fragment {

    private TextView takeAPhoto;
    /**
     * Destination URI for the cropped image; startCroppingTheImage sets it to the file from
     * createNewProfilePicture before UCrop starts.
     */
    private Uri uriSavedImage;
    private TextView chooseFromGallery;
    /**
     * The image-source bottom sheet; onViewCreated does not create it, so every dismiss site
     * checks for null before the first displayBottomSheet call.
     */
    private BottomSheetDialog dialog;
    private FreeToolsPostMenuItemRequestData freeToolsPostMenuItem;
    /**
     * Null until a type is chosen or prefilled, then "VEG" or "NON-VEG"; checkAllFields treats
     * null or empty as missing.
     */
    private String menuItemDishTypeStr = null;
    private TextView headerText;
    private TextView itemHeaderText;
    private EditText menuItemName;
    private TextView priceHeaderText;
    private EditText menuItemPrice;
    private TextView typeHeaderText;
    private LinearLayout vegLayout;
    private ImageView vegRadioImageView;
    private TextView veg;
    private LinearLayout nonVegLayout;
    private ImageView nonVegRadioImageView;
    private TextView nonVeg;
    private TextView addMenuItemDesc;
    private TextView addDishDescInfoText;
    private LinearLayout descriptionLayout;
    private TextView describeMoreHeaderText;
    private EditText menuItemDesc;
    private TextView menuItemDescCharCount;
    private TextView addImageHeaderText;
    private TextView addImageDescInfoText;
    private RelativeLayout imageLayout;
    private CardView imageCardView;
    private ImageView menuItemImageView;
    private ImageView imagePlaceholder;
    private TextView uploadNewText;
    private TextView deleteText;
    /**
     * Request codes that route results in onActivityResult; they must stay distinct from each
     * other and from UCrop.REQUEST_CROP.
     */
    private final int REQUEST_CODE_GALLERY = 1;
    private final int REQUEST_CODE_TAKE_PICTURE = 2;
    /**
     * Raw image from the gallery copy or the camera; openGallery and takePicture must set it
     * before their results arrive, because onActivityResult writes to or crops from it.
     */
    private File mProfileTemp;
    /**
     * Absolute path of the crop target, set by createNewProfilePicture when cropping starts, not
     * when it finishes; uploadImage sends the file at this path.
     */
    private String menuImagePath;
    private Preferences preferences;
    /**
     * Server key of the current image, taken from the prefilled item or from a successful upload;
     * cleared by delete.
     */
    private String menuImageKey;
    private Uri resultUri;
    /**
     * Set to true by a successful crop or a delete; nothing in this class sets it back to false
     * except setImageChanged.
     */
    private boolean isImageChanged = false;
    /**
     * Path that UCrop reports for its output, recorded even if that file then fails to decode.
     */
    private String resultUriPath;

    /**
     * Dismisses the sheet first. The gallery opens only when storage permission is already
     * granted; otherwise checkPermission requests it and the user must tap again.
     */
    private void onGalleryOptionClicked(View v) {

        if (dialog != null) {
            dialog.dismiss();
        }

        if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {
            openGallery();
        }
    }

    private void onTakePhotoOptionClicked(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Below Android M permissions are granted at install, so the camera starts directly; from
        // M on, checkPermission tests only the first entry, CAMERA, but requests both.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            takePicture();
        } else if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionCodes.REQUEST_CODE_CAMERA)) {
            takePicture();
        }
    }

    /**
     * Checks name, then price, then dish type, and stops at the first empty one, showing only that
     * field's toast when showToast is true. It returns true only when all three are non-empty. The
     * description and image are never checked. The watchers and type handlers pass false, so for
     * them it computes the result without showing anything.
     */
    private Boolean checkAllFields(Boolean showToast) {
        Boolean isAllFieldDataFilled=false;
        if (TextUtils.isEmpty(menuItemName.getText().toString())) {
            if (showToast)
             Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("enter_menu_item_name",R.string.enter_menu_item_name), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(menuItemPrice.getText().toString())) {
            if (showToast)
             Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("enter_menu_item_price",R.string.enter_menu_item_price), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(menuItemDishTypeStr)) {
            if (showToast)
             Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("enter_menu_item_type",R.string.enter_menu_item_type), Toast.LENGTH_SHORT).show();
        } else {
            isAllFieldDataFilled = true;

        }

        return isAllFieldDataFilled;
    }

    /**
     * A null or empty name becomes "IMG_". The file is created in the app's external files
     * directory as name + "temp_crop.jpg", so "MENU_IMAGE_" plus a millisecond count gives
     * "MENU_IMAGE_<millis>temp_crop.jpg". As a side effect menuImagePath is set here, before any
     * crop succeeds.
     */
    private File createNewProfilePicture(String profileName) {
        if (profileName == null || "".equalsIgnoreCase(profileName)) {
            profileName = "IMG_";
        }
        File directory = new File(getActivity().getExternalFilesDir(null).toString());
        if (!directory.exists()) {
            // mkdir makes only the last directory level; getExternalFilesDir normally creates it
            // already.
            directory.mkdir();
        }

        File file = new File(directory, profileName + "temp_crop.jpg");
        menuImagePath = file.getAbsolutePath();
        return file;
    }

    /**
     * Reuses a shared bottom-sheet layout, hiding the edit-dish, gallery and guidelines rows and
     * showing only the add-image row with its two options. Each call builds a new dialog and
     * stores it in the field, so the option handlers and onActivityResult dismiss the most recent
     * one.
     */
    private void displayBottomSheet() {

        View bottomSheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_buddy_dishes_multi_activity, null);

        LinearLayout showMenuDishInfo = bottomSheetView.findViewById(R.id.editDishLL);
        LinearLayout addMenuImageMenu = bottomSheetView.findViewById(R.id.addNewImageLL);
        LinearLayout galleryViewMenu = bottomSheetView.findViewById(R.id.fb_gallery_layout);
        RobotoRegularTextView showGuidelines = bottomSheetView.findViewById(R.id.show_guidelines);
        galleryViewMenu.setVisibility(View.GONE);
        showGuidelines.setVisibility(View.GONE);

        showMenuDishInfo.setVisibility(View.GONE);
        addMenuImageMenu.setVisibility(View.VISIBLE);

        chooseFromGallery = bottomSheetView.findViewById(R.id.choose_from_gallery);
        takeAPhoto = bottomSheetView.findViewById(R.id.take_a_photo);
        takeAPhoto.setText(((BaseActivity) getActivity()).getFTString("ft_profile_picture_take_photo", R.string.ft_profile_picture_take_photo));
        chooseFromGallery.setText(((BaseActivity) getActivity()).getFTString("choose_from_gallery",R.string.choose_from_gallery));

        chooseFromGallery.setOnClickListener(v -> onGalleryOptionClicked(v));
        takeAPhoto.setOnClickListener(v -> onTakePhotoOptionClicked(v));

        dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(bottomSheetView);
        dialog.show();
    }

    /**
     * Toggles the description section and its checkbox icon; hiding it leaves the typed text in
     * menuItemDesc.
     */
    private void onDescriptionHeaderClicked(View v) {
        if (descriptionLayout.getVisibility() == View.VISIBLE) {
            descriptionLayout.setVisibility(View.GONE);
            addMenuItemDesc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,0, 0,0);
        } else {
            descriptionLayout.setVisibility(View.VISIBLE);
            addMenuItemDesc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0, 0,0);
        }
    }

    /**
     * Binds every view field. It must run before setLocalizationStaticLabels, the listeners and
     * the prefill in onViewCreated, which all use these fields. Both optional sections start
     * hidden.
     */
    private void findViews(View view) {
        headerText = view.findViewById(R.id.header_text);
        itemHeaderText = view.findViewById(R.id.item_header_text);
        menuItemName = view.findViewById(R.id.menuItemName);
        priceHeaderText = view.findViewById(R.id.price_header_text);
        menuItemPrice = view.findViewById(R.id.menuItemPrice);
        typeHeaderText = view.findViewById(R.id.type_header_text);
        vegLayout = view.findViewById(R.id.veg_layout);
        vegRadioImageView = view.findViewById(R.id.veg_radio_image_view);
        veg = view.findViewById(R.id.veg);
        nonVegLayout = view.findViewById(R.id.non_veg_layout);
        nonVegRadioImageView = view.findViewById(R.id.non_veg_radio_image_view);
        nonVeg = view.findViewById(R.id.nonVeg);
        addMenuItemDesc = view.findViewById(R.id.addMenuItemDesc);
        addDishDescInfoText = view.findViewById(R.id.add_dish_desc_info_text);
        descriptionLayout = view.findViewById(R.id.descriptionLayout);
        describeMoreHeaderText = view.findViewById(R.id.describe_more_header_text);
        menuItemDesc = view.findViewById(R.id.menuItemDesc);
        menuItemDescCharCount = view.findViewById(R.id.menuItemDescCharCount);
        addImageHeaderText = view.findViewById(R.id.add_image_header_text);
        addImageDescInfoText = view.findViewById(R.id.add_image_desc_info_text);
        imageLayout = view.findViewById(R.id.image_layout);
        imageCardView = view.findViewById(R.id.image_card_view);
        menuItemImageView = view.findViewById(R.id.menu_item_image_view);
        imagePlaceholder = view.findViewById(R.id.image_placeholder);
        uploadNewText = view.findViewById(R.id.upload_new_text);
        deleteText = view.findViewById(R.id.delete_text);

        descriptionLayout.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);

    }

    /**
     * Stores the type, restyles the two options, then rechecks the fields silently.
     */
    private void onVegOptionClicked(View v) {
        menuItemDishTypeStr = "VEG";
        setVegSelectedView();
        checkAllFields(false);
    }

    private void onNonVegOptionClicked(View v) {
        menuItemDishTypeStr = "NON-VEG";
        setNonVegSelectedView();
        checkAllFields(false);
    }

    /**
     * Toggles the image section. When opening it, the controls depend on whether an image exists:
     * no local path and no key gives the plain upload prompt; a cropped file or a server key gives
     * "upload new" plus delete.
     */
    private void onImageHeaderClicked(View v) {
        if (imageLayout.getVisibility() == View.VISIBLE) {
            imageLayout.setVisibility(View.GONE);
            addImageHeaderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked,0, 0,0);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            addImageHeaderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked,0, 0,0);
            if (menuImagePath == null || menuImagePath.isEmpty()) {
                if (menuImageKey == null || menuImageKey.isEmpty()) {
                    setUploadImageView();
                } else {
                    setUploadNewImageView();
                }

            } else {
                setUploadNewImageView();
            }
        }
    }

    private void onUploadImageClicked(View v) {
        displayBottomSheet();
    }

    /**
     * Clears every image source (local path, server key, crop output) and marks the image as
     * changed, so a caller sees isImageChanged true with no path or key, which means the image was
     * removed.
     */
    private void onDeleteImageClicked(View v) {
        isImageChanged = true;
        menuImagePath = null;
        menuImageKey = null;
        resultUriPath = null;
        setUploadImageView();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.menu_item_details_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are read before the views are bound, but they are used only after all
        // listeners are attached.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            freeToolsPostMenuItem = bundle.getParcelable("FreeToolsMenuItem");
        }

        findViews(view);


        // Labels and Preferences need an attached activity; uploadImage later reads preferences,
        // so it relies on this branch having run.
        if (getActivity() != null) {
            setLocalizationStaticLabels();
            preferences = new Preferences(getActivity());
        }

        // Name and price changes only re-run the silent field check; the before and on-change
        // hooks are left empty.
        menuItemName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

               checkAllFields(false);
            }
        });

        menuItemPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkAllFields(false);
            }
        });

        menuItemDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // For 1 to 200 characters the counter shows, for example, "57/200". At 201 characters
            // a toast appears and the text is cut to its first 200 characters; that setText
            // re-enters this watcher with 200 characters, which then shows "200/200". Empty or
            // null text shows "0/200".
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    if (s.length() <= 200) {
                        menuItemDescCharCount.setText(s.length() + "/200");
                    } else {
                        Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("desc_less_than", R.string.desc_less_than), Toast.LENGTH_SHORT).show();
                        try {
                            menuItemDesc.setText(s.toString().substring(0, 200));
                        } catch (Exception ex) {

                        }
                    }
                } else {
                    menuItemDescCharCount.setText("0/200");
                }
            }
        });

        // Handlers are attached before the prefill, so text set by the prefill below already
        // passes through the watchers, including the description counter.
        addMenuItemDesc.setOnClickListener(v -> onDescriptionHeaderClicked(v));
        vegLayout.setOnClickListener(v -> onVegOptionClicked(v));
        nonVegLayout.setOnClickListener(v -> onNonVegOptionClicked(v));
        addImageHeaderText.setOnClickListener(v -> onImageHeaderClicked(v));
        uploadNewText.setOnClickListener(v -> onUploadImageClicked(v));
        deleteText.setOnClickListener(v -> onDeleteImageClicked(v));

        // Prefill runs only for an existing item with a positive id; a new item keeps the empty
        // form with both optional sections hidden.
        if (freeToolsPostMenuItem != null && freeToolsPostMenuItem.getId() > 0) {
            menuItemName.setText(freeToolsPostMenuItem.getName());
            menuItemPrice.setText(freeToolsPostMenuItem.getPrice() + "");
            if (freeToolsPostMenuItem.getDescription() != null && freeToolsPostMenuItem.getDescription().length() > 0) {
                descriptionLayout.setVisibility(View.VISIBLE);
                addMenuItemDesc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
                menuItemDesc.setText(freeToolsPostMenuItem.getDescription());
            } else {
                descriptionLayout.setVisibility(View.GONE);
                addMenuItemDesc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
            }
            // An existing item always gets a type here, so checkAllFields can pass on its type
            // without a tap.
            if (freeToolsPostMenuItem.getVeg()) {
                menuItemDishTypeStr = "VEG";
                setVegSelectedView();
            } else {
                menuItemDishTypeStr = "NON-VEG";
                setNonVegSelectedView();
            }

            // Only the server key is kept and the URL is shown through Glide; menuImagePath stays
            // null, so a later header tap takes the key branch and shows upload-new and delete.
            if (freeToolsPostMenuItem.getImageUrl() != null && !freeToolsPostMenuItem.getImageUrl().isEmpty()) {
                menuImageKey = freeToolsPostMenuItem.getImageKey();
                imageLayout.setVisibility(View.VISIBLE);
                addImageHeaderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked, 0, 0, 0);
                setUploadNewImageView();
                Glide.with(getActivity()).load(freeToolsPostMenuItem.getImageUrl()).placeholder(R.color.app_theme_background).into(menuItemImageView);
            } else {
                imageLayout.setVisibility(View.GONE);
                addImageHeaderText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);
            }
        }

    }

    /**
     * Prepares a timestamped png in the external files directory as mProfileTemp, then launches an
     * image picker through a chooser. The picker does not write to that file; onActivityResult
     * copies the picked content into it. uriSavedImage set here is replaced in
     * startCroppingTheImage.
     */
    private void openGallery() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File directory = new File(getActivity().getExternalFilesDir(null).toString());
        directory.mkdirs();
        mProfileTemp = new File(directory, "QR_" + timeStamp + ".png");
        uriSavedImage = Uri.fromFile(mProfileTemp);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");

        startActivityForResult(Intent.createChooser(intent, "Pick Image"), REQUEST_CODE_GALLERY);
    }

    /**
     * Each label is fetched through getFTString with a key and a matching resource id. The cast
     * assumes the host is a BaseActivity.
     */
    private void setLocalizationStaticLabels(){
        headerText.setText(((BaseActivity) getActivity()).getFTString("basic_details",R.string.basic_details));
        itemHeaderText.setText(((BaseActivity) getActivity()).getFTString("what_s_the_name_of_the_menu_item",R.string.what_s_the_name_of_the_menu_item));
        menuItemName.setHint(((BaseActivity) getActivity()).getFTString("ex_aloo_paratha",R.string.ex_aloo_paratha));
        priceHeaderText.setText(((BaseActivity) getActivity()).getFTString("what_s_the_price_per_serving",R.string.what_s_the_price_per_serving));
        typeHeaderText.setText(((BaseActivity) getActivity()).getFTString("what_type_of_dish_is_this",R.string.what_type_of_dish_is_this));
        veg.setText(((BaseActivity) getActivity()).getFTString("veg",R.string.veg));
        nonVeg.setText(((BaseActivity) getActivity()).getFTString("non_veg",R.string.non_veg));
        addMenuItemDesc.setText(((BaseActivity) getActivity()).getFTString("add_dish_description",R.string.add_dish_description));
        addDishDescInfoText.setText(((BaseActivity) getActivity()).getFTString("describe_what_is_included",R.string.describe_what_is_included));
        describeMoreHeaderText.setText(((BaseActivity) getActivity()).getFTString("describe_more",R.string.describe_more));
        menuItemDesc.setHint(((BaseActivity) getActivity()).getFTString("menu_item_desc_hint_text",R.string.menu_item_desc_hint_text));
        addImageHeaderText.setText(((BaseActivity) getActivity()).getFTString("menu_item_add_image",R.string.menu_item_add_image));
        deleteText.setText(((BaseActivity) getActivity()).getFTString("ft_profile_picture_delete",R.string.ft_profile_picture_delete));
        addImageDescInfoText.setText(((BaseActivity) getActivity()).getFTString("add_image_for_your_dish",R.string.add_image_for_your_dish));

    }

    /**
     * Marks NON-VEG with the red fill and primary text and resets VEG to the grey border;
     * setVegSelectedView is its mirror, so exactly one option looks selected after either call.
     */
    private void setNonVegSelectedView(){
        nonVegLayout.setBackgroundResource(R.drawable.red_fill_border_2_dp);
        vegLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        nonVeg.setTextColor(getResources().getColor(R.color.primary));
        veg.setTextColor(getResources().getColor(R.color.profile_font));
    }

    /**
     * Empty state: shows the upload prompt, hides delete, clears the image to the background
     * colour and shows the placeholder.
     */
    private void setUploadImageView(){
        uploadNewText.setText(((BaseActivity) getActivity()).getFTString("upload_picture",R.string.upload_picture));
        deleteText.setVisibility(View.GONE);
        menuItemImageView.setImageResource(R.color.app_theme_background);
        imagePlaceholder.setVisibility(View.VISIBLE);
    }

    /**
     * Filled state: shows upload-new and delete and hides the placeholder; the image itself is set
     * by the caller.
     */
    private void setUploadNewImageView(){
        uploadNewText.setText(((BaseActivity) getActivity()).getFTString("upload_new_picture",R.string.upload_new_picture));
        deleteText.setVisibility(View.VISIBLE);
        imagePlaceholder.setVisibility(View.GONE);
    }

    private void setVegSelectedView(){
        vegLayout.setBackgroundResource(R.drawable.green_fill_border_2_dp);
        nonVegLayout.setBackgroundResource(R.drawable.grey_border_radius_2_dp_no_fill);
        veg.setTextColor(getResources().getColor(R.color.bright_green));
        nonVeg.setTextColor(getResources().getColor(R.color.profile_font));
    }

    /**
     * Creates the empty target file, which also sets menuImagePath, and points uriSavedImage at
     * it. UCrop runs only if mProfileTemp exists, with a fixed 1:1 ratio and JPEG output at
     * quality 50. start(getActivity()) launches the crop from the host activity, so the
     * UCrop.REQUEST_CROP case below depends on that activity passing the result to this fragment.
     */
    private void startCroppingTheImage() {
        File file = createNewProfilePicture("MENU_IMAGE_" + new Date().getTime());
        try {
            // A failed create is only logged; cropping still goes on with the same URI.
            file.createNewFile();
        } catch (IOException e) {
            CustomLog.e("Chef Buddy", "" + e);
        }

        uriSavedImage = Uri.fromFile(file);
        if (mProfileTemp != null && mProfileTemp.exists()) {
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setCompressionQuality(50);
            options.setToolbarColor(getResources().getColor(R.color.primary));
            options.setToolbarTitle(getResources().getString(R.string.crop));
            options.setStatusBarColor(getResources().getColor(R.color.primary_dark));
            UCrop.of(Uri.fromFile(mProfileTemp), uriSavedImage)
                    .withAspectRatio(1, 1)
                    .withOptions(options)
                    .start(getActivity());
        }

    }

    /**
     * The camera is told to write full size into mProfileTemp through EXTRA_OUTPUT; the result
     * handler ignores the returned intent and crops from that file.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File directory = new File(getActivity().getExternalFilesDir(null).toString());
        directory.mkdirs();
        mProfileTemp = new File(directory, "QR_" + timeStamp + ".png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mProfileTemp));
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }


    /**
     * Only permissions[0] is checked. If it is missing, the whole array is requested on the
     * activity and false tells the caller not to proceed; the grant result goes to the activity,
     * not back into this method. Any exception during the check falls through to true.
     */
    public boolean checkPermission(String[] permissions, int requestCode) {

        try {
            if (ContextCompat.checkSelfPermission(getActivity(), permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
                return false;
            }
        } catch (Exception ex) {

        }
        return true;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here; the
     * caller's try-with-resources closes both.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the previous image and state stay as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The picked content is copied into mProfileTemp before cropping because UCrop
                    // is given a file URI. If opening or copying throws, the error is logged and
                    // no crop starts.
                    if (data != null) {
                        if (data.getData() != null) {
                            try {
                                InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                                try (InputStream in = inputStream; FileOutputStream fileOutputStream = new FileOutputStream(mProfileTemp)) {
                                    copyStream(in, fileOutputStream);
                                }
                                startCroppingTheImage();

                            } catch (Exception e) {
                                CustomLog.e("Chef Buddy", "" + e);
                            }
                        }
                    }
                    break;
                case REQUEST_CODE_TAKE_PICTURE:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The camera has already written mProfileTemp, so cropping starts at once; if
                    // the file is missing, startCroppingTheImage does nothing.
                    startCroppingTheImage();
                    break;
                case UCrop.REQUEST_CROP:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // A local URI here shadows the field of the same name. The bitmap is decoded
                    // at full size from the crop output. The view, the "upload new" controls and
                    // isImageChanged change only if decoding succeeds, but resultUriPath is stored
                    // either way.
                    if (data != null) {
                        Uri resultUri = UCrop.getOutput(data);
                        if (resultUri != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            Bitmap myBitmap = BitmapFactory.decodeFile(resultUri.getPath(), options);
                            resultUriPath = resultUri.getPath();
                            if (myBitmap != null) {
                                menuItemImageView.setImageBitmap(myBitmap);
                                setUploadNewImageView();
                                isImageChanged = true;
                            }
                        }
                    }
                    break;
            }
        }
    }


    public void updateMenuItem() {

    }

    /**
     * With a path, the file is sent as image/jpeg in a form part named "file"; without one,
     * filePart stays null and the call is still made. The access token comes from preferences, set
     * in onViewCreated.
     */
    public void uploadImage() {
        FreeToolsService freeToolsService = NodeTSApiClient.getFreeToolsBaseClient(getActivity()).create(FreeToolsService.class);
        MultipartBody.Part filePart = null;
        File file;
        if (menuImagePath != null) {
            file = new File(menuImagePath);
            RequestBody fileReqBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
            filePart = MultipartBody.Part.createFormData("file", file.getName(), fileReqBody);
        }

        Call<FreeToolsPostMenuItemImageResponse> call = freeToolsService.uploadMenuItemImage(preferences.getAccessToken(), filePart);
        CustomLog.e("Chef Buddy", call.request().url().toString());

        // This local progress dialog shadows the bottom-sheet field. It can be cancelled by the
        // user, and both callbacks dismiss it.
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setMessage(((BaseActivity) getActivity()).getFTString("dialog_please_wait", R.string.dialog_please_wait));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        call.enqueue(new Callback<FreeToolsPostMenuItemImageResponse>() {
            @Override
            public void onFailure(Call<FreeToolsPostMenuItemImageResponse> call, Throwable t) {
                dialog.dismiss();
                // The callback can arrive after the fragment detaches, so the toast is shown only
                // while an activity is attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), ((BaseActivity) getActivity()).getFTString("toast_something_wrong", R.string.toast_something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(Call<FreeToolsPostMenuItemImageResponse> call, Response<FreeToolsPostMenuItemImageResponse> response) {
                dialog.dismiss();
                // The key is stored only when the body, its file and the key are all present. It
                // is stored before updateMenuItem runs so that call sees it. Any other response
                // only dismisses the progress dialog.
                if (response.isSuccessful() && response.body() != null && response.body().getFile() != null && response.body().getFile().getKey() != null) {
                    menuImageKey = response.body().getFile().getKey();
                    updateMenuItem();
                }
            }
        });
    }

    /**
     * These accessors return the live view references, so a host reads the current text directly;
     * the setters swap the references that checkAllFields and the listeners use.
     */
    public EditText getMenuItemName() {
        return menuItemName;
    }

    public void setMenuItemName(EditText menuItemName) {
        this.menuItemName = menuItemName;
    }

    public EditText getMenuItemPrice() {
        return menuItemPrice;
    }

    public void setMenuItemPrice(EditText menuItemPrice) {
        this.menuItemPrice = menuItemPrice;
    }

    /**
     * Returns null until a type is picked or prefilled, else "VEG" or "NON-VEG".
     */
    public String getMenuItemDishTypeStr() {
        return menuItemDishTypeStr;
    }

    public void setMenuItemDishTypeStr(String menuItemDishTypeStr) {
        this.menuItemDishTypeStr = menuItemDishTypeStr;
    }

    public EditText getMenuItemDesc() {
        return menuItemDesc;
    }

    public void setMenuItemDesc(EditText menuItemDesc) {
        this.menuItemDesc = menuItemDesc;
    }

    /**
     * Path of the last crop target, or null after delete; it is set when cropping starts, so it
     * can point to a file even if the crop was then cancelled.
     */
    public String getMenuImagePath() {
        return menuImagePath;
    }

    public void setMenuImagePath(String menuImagePath) {
        this.menuImagePath = menuImagePath;
    }

    /**
     * True after a successful crop or a delete since the fragment was created, unless reset
     * through setImageChanged.
     */
    public boolean isImageChanged() {
        return isImageChanged;
    }

    public void setImageChanged(boolean imageChanged) {
        isImageChanged = imageChanged;
    }

    /**
     * Path of the last crop output as UCrop reported it, normally the file at uriSavedImage; null
     * after delete.
     */
    public String getResultUriPath() {
        return resultUriPath;
    }

    public void setResultUriPath(String resultUriPath) {
        this.resultUriPath = resultUriPath;
    }
}
