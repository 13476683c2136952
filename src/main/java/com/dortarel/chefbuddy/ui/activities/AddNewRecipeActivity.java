/*
 * Builds a new recipe on screen and sends it as an email through the system share chooser. The
 * dish name, the two descriptions, and the ingredient and step rows are read back on submit. The
 * rows live in two RecyclerViews backed by lists that this activity appends to. They are numbered
 * and packed into an ACTION_SEND_MULTIPLE intent, with up to five cropped photos attached. Photos
 * come in through a bottom sheet offering gallery or camera: each path first writes a timestamped
 * temp file, then hands it to UCrop, whose result path is stored in imagePathList. The same sheet
 * also pages through four guideline screens, tracked by the static guidelinesIndex counter.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.NewRecipeIngredientsListAdapter;
import com.dortarel.chefbuddy.adapters.RecipeUploadImageAdapter;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.FirstLastItemNoSpaceDecoration;
import com.dortarel.chefbuddy.utils.PermissionCodes;
import com.dortarel.chefbuddy.utils.RecipeIngredientData;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Back and toolbar-home both route through displayAlert, so leaving this screen always asks for
 * confirmation first.
 */
public class AddNewRecipeActivity extends BaseActivity {


    private RecyclerView ingredientRecyclerView, recipeRecyclerView, photoRecyclerView;

    private RecipeUploadImageAdapter imageAdapter;
    private NewRecipeIngredientsListAdapter ingredientsAdapter;
    private NewRecipeIngredientsListAdapter recipeStepsAdapter;

    /**
     * These lists are passed by reference to the two adapters built in initRecyclerViews. Entries
     * are appended here and the adapter is told the new position, so the list and adapter must
     * keep sharing the same instance.
     */
    private List<RecipeIngredientData> ingredientList = new ArrayList<>();
    private List<RecipeIngredientData> stepsList = new ArrayList<>();
    /**
     * File paths of cropped photos, capped at five by onActivityResult. Each becomes a file URI
     * attachment in submitRecipe and an item in the photo strip.
     */
    private List<String> imagePathList = new ArrayList<>();

    private TextView textCharCount;
    private EditText dishNameEditText, dishDescEditText, chefDescEditText;
    private ImageView chefAvatar;
    private TextView chefName, chefHubName, chefDescCharCountText;
    private Button submitBtn;
    private LinearLayout addIngredientLayout, cookingStepsLayout;
    private TextView addPhotoText;
    private TextView guideLineText;
    /**
     * Temp file for the photo in progress. openGallery and takePicture each create a fresh
     * timestamped one. The gallery copy, the camera output and the crop result all land in it, so
     * it must be set before the matching result arrives.
     */
    private File mProfileTemp;

    private LinearLayout guideLines_1;
    private LinearLayout guideLines_2;
    private LinearLayout guideLines_3;
    private LinearLayout guideLines_4;
    private LinearLayout guideLines_Ratings_1;
    private LinearLayout guideLines_Ratings_2;
    private RelativeLayout guidelines_ctrl_RL;
    private LinearLayout fbGalleryLayout;
    private TextView chooseFromFBGallery;

    private TextView show_guidelines;
    private TextView nextGuidelines;
    private TextView backGuidelines;
    /**
     * Current guideline page, 1 to 4. Being static, its value is shared by every instance of this
     * activity; displayBottomSheet resets it to 1 each time a sheet is built.
     */
    private static int guidelinesIndex = 1;
    private BottomSheetDialog dialog;


    public LinearLayout addNewImageLL;
    public LinearLayout editDishLL;
    private TextView chooseFromGallery;
    private TextView takeAPhoto;
    /**
     * File URI of mProfileTemp. It is handed to the camera as EXTRA_OUTPUT and used as UCrop's
     * destination.
     */
    private Uri uriSavedImage;

    /**
     * onActivityResult switches on these two codes together with UCrop.REQUEST_CROP, so all three
     * must differ.
     */
    private final int REQUEST_CODE_GALLERY = 0x1;
    private final int REQUEST_CODE_TAKE_PICTURE = 0x2;

    private List<String> list = new ArrayList<>();

    /**
     * Sole recipient placed in EXTRA_EMAIL of the submission mail.
     */
    private String emailId = "recipes@mail.example";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_recipe);

        setUpToolBar();
        setToolBarTitle("New Recipe");

        changeBackIcon(R.drawable.back_white);


        // findViews must run before initRecyclerViews and the listener setup below, since both
        // dereference the bound view fields.
        findViews();
        initRecyclerViews();


        // Re-evaluated on every keystroke in the dish name, so the submit button tracks whether a
        // name has been typed.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkForBlankValues();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        dishNameEditText.addTextChangedListener(textWatcher);
        // Run once now so the button starts disabled while the name field is still empty.
        checkForBlankValues();

        chefDescEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the live length of the chef text; no limit is enforced here.
                chefDescCharCountText.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dishDescEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textCharCount.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Loads the stored profile picture URL into the avatar, showing the placeholder drawable
        // while loading.
        Glide.with(this).load(preferences.getUserProfilePicUrl())
                .placeholder(R.drawable.place_holder)
                .into(chefAvatar);


        chefName.setText(preferences.getUserName());
        chefHubName.setText(preferences.getHubName());

        // Both adapters already exist at this point because initRecyclerViews ran above, so these
        // handlers can notify them.
        addIngredientLayout.setOnClickListener(v -> addIngredient(v));
        cookingStepsLayout.setOnClickListener(v -> addCookingStep(v));
        // The photo and guideline links open the same sheet in its add-photo state. The guideline
        // pages are reached from the sheet's own show_guidelines link.
        addPhotoText.setOnClickListener(v -> showPhotoOptions(v));
        guideLineText.setOnClickListener(v -> showGuidelines(v));
        submitBtn.setOnClickListener(v -> submitRecipe(v));

    }

    private void addIngredient(View v) {

        // New rows start with an empty name; whatever the user types is read back from the row
        // views in submitRecipe.
        RecipeIngredientData ingredientData = new RecipeIngredientData();
        ingredientData.setIngredientName("");

        ingredientList.add(ingredientData);
        // The inserted position is the last index after appending: with two rows already present,
        // the new one is position 2.
        if(ingredientsAdapter != null)
            ingredientsAdapter.notifyItemInserted(ingredientList.size() - 1);
    }

    private void addCookingStep(View v) {

        RecipeIngredientData ingredientData = new RecipeIngredientData();
        ingredientData.setIngredientName("");

        stepsList.add(ingredientData);
        if(recipeStepsAdapter != null)
            recipeStepsAdapter.notifyItemInserted(stepsList.size() - 1);

    }

    private void showPhotoOptions(View v) {
        // Show bottom sheet for taking a photo from gallery or taking a photo
        displayBottomSheet();
    }

    private void showGuidelines(View v) {
        displayBottomSheet();
    }

    /**
     * Reads each ingredient and step from its row's R.id.title field by child position, so it
     * relies on RecyclerView child i showing entry i. Mail is only built when both lists have at
     * least one row. A non-blank dish name is enforced by the disabled button rather than here.
     */
    private void submitRecipe(View v) {



        List<String> ingredientsList = new ArrayList<>();
        // Keyed by zero-based row position in insertion order, so iterating it later yields rows
        // in on-screen order for numbering.
        LinkedHashMap<Integer, String> ingredientsMap = new LinkedHashMap<>();

        // Get Ingredients Data
        for (int index = 0; index < ingredientList.size(); index++) {
            EditText editText = ingredientRecyclerView.getChildAt(index).findViewById(R.id.title);
            ingredientsList.add(editText.getText().toString());
            ingredientsMap.put(index, editText.getText().toString());
        }

        for (String element : ingredientsList) {
            CustomLog.e("Chef Buddy", element);
        }

        List<String> stepsListString = new ArrayList<>();

        LinkedHashMap<Integer, String> stepMap = new LinkedHashMap<>();

        // Get Steps to make the dish.
        for (int index = 0; index < stepsList.size(); index++) {
            EditText editText = recipeRecyclerView.getChildAt(index).findViewById(R.id.title);
            stepsListString.add(editText.getText().toString());
            stepMap.put(index, editText.getText().toString());
        }

        for (String element : stepsListString) {
            CustomLog.e("Chef Buddy", element);
        }



        // Checking data added or not
        if (stepsListString.size() > 0 && ingredientsList.size() > 0) {
            // Creating a String
            String emailSubject = "Recipe - " + dishNameEditText.getText().toString() + " - " + preferences.getUserName();
            String emailMessage = "";

            String ingredientsString = TextUtils.join(",", ingredientsList);

            StringBuilder ingredientsStringBuilder = new StringBuilder();

            // Built from stepMap despite the builder's name, so this yields the numbered steps.
            // Keys are shifted by one for display: {0:"Boil", 1:"Drain"} becomes "1. Boil\n2.
            // Drain\n".
            for (Map.Entry<Integer, String> entry : stepMap.entrySet()) {
                ingredientsStringBuilder.append((entry.getKey()+1) + ". " + entry.getValue());
                ingredientsStringBuilder.append("\n");
            }

            String stepsStringFormatted = ingredientsStringBuilder.toString();


            // Getting each ingredients given by the user to prepare the dish
            StringBuilder ingredientsStringBuilderNew = new StringBuilder();

            // The same numbering is applied to ingredientsMap; the result,
            // stepsStringFormattedNew, forms the ingredient block of the message.
            for (Map.Entry<Integer, String> entry : ingredientsMap.entrySet()) {
                ingredientsStringBuilderNew.append((entry.getKey()+1) + ". " + entry.getValue());
                ingredientsStringBuilderNew.append("\n");
            }

            String stepsStringFormattedNew = ingredientsStringBuilderNew.toString();


            //  Getting all the Data and formatting it to show in the email.
            emailMessage = "Dish Name : " + dishNameEditText.getText().toString() + "\n" +
                    "About the Dish: " + dishDescEditText.getText().toString() + "\n" +
                    "Ingredients: \n" + stepsStringFormattedNew + "\n" +
                    "Steps to make the dish:  \n" + stepsStringFormatted + "\n" +
                    "About the Chef: " + chefDescEditText.getText().toString() + "\n" +
                    "Seller Name: " + preferences.getUserName() + "\n" +
                    "Seller Phone Number: " + preferences.getPhoneNumber();

            // setting uri of the selected image to send via intent

            ArrayList<Uri> list = new ArrayList<>();

            // Each cropped image path becomes a file URI attachment; with no photos the stream
            // list is simply empty.
            for (String item : imagePathList) {
                list.add(Uri.fromFile(new File(item)));
            }

            // SEND_MULTIPLE lets EXTRA_STREAM carry a list of URIs rather than a single one.
            final Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailId});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, emailMessage);
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);


            // The chooser asks the user which app sends the mail instead of launching a default
            // directly.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));

        } else {
            // Shown when either the ingredient or the step list has no rows.
            Toast.makeText(this, "Please enter all data", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Enabled state, clickability and alpha are switched together, so the button both looks and
     * acts disabled. Trimming makes a name of only spaces count as blank.
     */
    private void checkForBlankValues() {
        boolean isEmpty = dishNameEditText.getText().toString().trim().length() == 0;

        if (!isEmpty) {
            submitBtn.setEnabled(true);
            submitBtn.setClickable(true);
            submitBtn.setAlpha(1);
        } else {
            submitBtn.setEnabled(false);
            submitBtn.setClickable(false);
            submitBtn.setAlpha(0.5f);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up arrow goes through the same confirmation as the system back button. Any
        // other item returns false, leaving it unhandled here.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity only closes through the dialog's
        // positive button.
        displayAlert();
    }

    private void displayAlert() {
        // Are you sure modal

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are you Sure?");
        builder.setMessage("Going back will clear this page of all the details you have entered.");
        builder.setPositiveButton("Proceed Anyways", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // finish() ends the activity, dropping everything entered on the page.
                finish();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        // Dialog buttons only exist once the dialog is shown, so the negative button is recoloured
        // in the show listener rather than right after create().
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface arg0) {
                Button btn = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                btn.setTextColor(AddNewRecipeActivity.this.getResources().getColor(R.color.edit_profile_hint));
            }
        });

        alert.show();
    }


    /**
     * All three lists get linear managers, with photos laid out horizontally, and nested scrolling
     * turned off.
     */
    private void initRecyclerViews() {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        ingredientRecyclerView.setLayoutManager(manager);
        // Ingredient rows are laid out starting from the bottom of that list's viewport.
        manager.setStackFromEnd(true);

        recipeRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        photoRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        ingredientRecyclerView.setNestedScrollingEnabled(false);
        recipeRecyclerView.setNestedScrollingEnabled(false);
        photoRecyclerView.setNestedScrollingEnabled(false);

        // The spacing decoration goes on the horizontal photo strip only.
        FirstLastItemNoSpaceDecoration decoration = new FirstLastItemNoSpaceDecoration(this, R.dimen.ef_spacing_half);
        photoRecyclerView.addItemDecoration(decoration);


        // The two adapters differ only in the boolean flag: true for ingredients, false for steps.
        ingredientsAdapter = new NewRecipeIngredientsListAdapter(ingredientList, this,
                true);
        ingredientRecyclerView.setAdapter(ingredientsAdapter);

        recipeStepsAdapter = new NewRecipeIngredientsListAdapter(stepsList, this,
                false);
        recipeRecyclerView.setAdapter(recipeStepsAdapter);


    }

    /**
     * Binds only views from the activity layout. The sheet's views are bound separately each time
     * displayBottomSheet inflates it.
     */
    private void findViews() {

        dishNameEditText = findViewById(R.id.dish_name_edit_text);
        dishDescEditText = findViewById(R.id.dish_desc_edit_text);

        textCharCount = findViewById(R.id.text_char_count);
        ingredientRecyclerView = findViewById(R.id.ingredient_recycler_view);
        recipeRecyclerView = findViewById(R.id.recipe_recycler_view);
        photoRecyclerView = findViewById(R.id.photo_recycler_view);

        addPhotoText = findViewById(R.id.add_photo_text);

        chefDescEditText = findViewById(R.id.chef_desc_edit_text);
        chefDescCharCountText = findViewById(R.id.chef_desc_char_count_text);

        chefAvatar = findViewById(R.id.chef_avatar);
        chefName = findViewById(R.id.chef_name);
        chefHubName = findViewById(R.id.chef_hub_name);

        submitBtn = findViewById(R.id.submit_btn);

        addIngredientLayout = findViewById(R.id.add_ingredient_layout);
        cookingStepsLayout = findViewById(R.id.add_cooking_step_layout);

        guideLineText = findViewById(R.id.guideline_text);

    }



    /**
     * Prepares the destination first, because onActivityResult copies the picked image into
     * mProfileTemp. The name is "QR_" plus a yyyyMMdd_HHmmss timestamp plus ".png", placed in the
     * app's external files directory; mkdirs does nothing when the directory already exists.
     */
    private void openGallery() {
        // Create the storage directory if it does not exist
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        File f = new File(getExternalFilesDir(null).toString());

            f.mkdirs();

        mProfileTemp = new File(f, "QR" + "_" + timeStamp + ".png");
        uriSavedImage = Uri.fromFile(mProfileTemp);

        // ACTION_PICK on MediaStore images; the returned data carries a content URI that
        // onActivityResult reads.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Pick Image"), REQUEST_CODE_GALLERY);

    }

    /**
     * Hides the sheet, then looks only at the first grant result. That is WRITE_EXTERNAL_STORAGE
     * for the photo request and CAMERA for the camera request. An empty result array falls through
     * to the denial toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        if (dialog != null)
            dialog.hide();
        switch (requestCode) {

            case PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS:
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
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * With visible true, hides the add-photo and edit panes and shows only page visibleValue (1 to
     * 4). Page 4 also hides the control bar that holds next and back, and any other value leaves
     * every page hidden. With visible false, restores the add-photo pane and makes the sheet
     * cancelable again. It never changes guidelinesIndex; callers manage that. It needs views
     * bound by displayBottomSheet.
     */
    private void setGuidelinesUI(Boolean visible, int visibleValue) {
        guideLines_Ratings_1.setVisibility(View.GONE);
        guideLines_Ratings_2.setVisibility(View.GONE);
        if (visible) {
            guidelines_ctrl_RL.setVisibility(View.VISIBLE);

            addNewImageLL.setVisibility(View.GONE);
            editDishLL.setVisibility(View.GONE);

            guideLines_1.setVisibility(View.GONE);
            guideLines_2.setVisibility(View.GONE);
            guideLines_3.setVisibility(View.GONE);
            guideLines_4.setVisibility(View.GONE);

            if (visibleValue == 1) {
                guideLines_1.setVisibility(View.VISIBLE);
                guideLines_2.setVisibility(View.GONE);
                guideLines_3.setVisibility(View.GONE);
                guideLines_4.setVisibility(View.GONE);
            } else if (visibleValue == 2) {
                guideLines_1.setVisibility(View.GONE);
                guideLines_2.setVisibility(View.VISIBLE);
                guideLines_3.setVisibility(View.GONE);
                guideLines_4.setVisibility(View.GONE);
            } else if (visibleValue == 3) {
                guideLines_1.setVisibility(View.GONE);
                guideLines_2.setVisibility(View.GONE);
                guideLines_3.setVisibility(View.VISIBLE);
                guideLines_4.setVisibility(View.GONE);
            } else if (visibleValue == 4) {
                guideLines_1.setVisibility(View.GONE);
                guideLines_2.setVisibility(View.GONE);
                guideLines_3.setVisibility(View.GONE);
                guidelines_ctrl_RL.setVisibility(View.GONE);
                guideLines_4.setVisibility(View.VISIBLE);
            }
        } else {
            dialog.setCancelable(true);
            guidelines_ctrl_RL.setVisibility(View.GONE);
            addNewImageLL.setVisibility(View.VISIBLE);

            guideLines_1.setVisibility(View.GONE);
            guideLines_2.setVisibility(View.GONE);
            guideLines_3.setVisibility(View.GONE);
            guideLines_4.setVisibility(View.GONE);
        }
    }
    /**
     * Inflates a fresh sheet on each call and rebinds every sheet field, so the listeners and
     * setGuidelinesUI always act on the newest sheet. It opens in the add-photo state with all
     * guideline and rating pages hidden.
     */
    private void displayBottomSheet() {
        final View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_buddy_dishes_multi_activity, null);

        editDishLL = view.findViewById(R.id.editDishLL);
        addNewImageLL = view.findViewById(R.id.addNewImageLL);

        guideLines_1 = (LinearLayout) view.findViewById(R.id.guideLinesLL_1);
        guideLines_2 = view.findViewById(R.id.guideLinesLL_2);
        guideLines_3 = view.findViewById(R.id.guideLinesLL_3);
        guideLines_4 = view.findViewById(R.id.guideLinesLL_4);
        guideLines_Ratings_1 = view.findViewById(R.id.guideLines_Ratings_1);
        guideLines_Ratings_2 = view.findViewById(R.id.guideLines_Ratings_2);

        backGuidelines = view.findViewById(R.id.back_guidlines);
        nextGuidelines = view.findViewById(R.id.next_guidlines);
        guidelines_ctrl_RL = view.findViewById(R.id.guidelines_ctrl);

        show_guidelines = view.findViewById(R.id.show_guidelines);
        chooseFromGallery = view.findViewById(R.id.choose_from_gallery);
        takeAPhoto = view.findViewById(R.id.take_a_photo);
        chooseFromFBGallery = view.findViewById(R.id.choose_from_fbgallery);
        fbGalleryLayout = view.findViewById(R.id.fb_gallery_layout);

        editDishLL.setVisibility(View.GONE);
        fbGalleryLayout.setVisibility(View.GONE);
        addNewImageLL.setVisibility(View.VISIBLE);
        editDishLL.setVisibility(View.GONE);

        guideLines_1.setVisibility(View.GONE);
        guidelines_ctrl_RL.setVisibility(View.GONE);
        guideLines_2.setVisibility(View.GONE);
        guideLines_3.setVisibility(View.GONE);
        guideLines_4.setVisibility(View.GONE);


        guideLines_Ratings_1.setVisibility(View.GONE);
        guideLines_Ratings_2.setVisibility(View.GONE);

        // Each new sheet starts guideline paging on page 1.
        guidelinesIndex = 1;

        show_guidelines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While guideline pages are up, the sheet cannot be dismissed by back or an
                // outside touch. setGuidelinesUI(false, ...) and the accept and next handlers make
                // it cancelable again.
                dialog.setCancelable(false);

                addNewImageLL.setVisibility(View.GONE);
                editDishLL.setVisibility(View.GONE);

                guideLines_1.setVisibility(View.VISIBLE);
                guidelines_ctrl_RL.setVisibility(View.VISIBLE);

                guideLines_2.setVisibility(View.GONE);
                guideLines_3.setVisibility(View.GONE);
                guideLines_4.setVisibility(View.GONE);
                // The first page has no back link.
                backGuidelines.setVisibility(View.GONE);

                guideLines_Ratings_1.setVisibility(View.GONE);
                guideLines_Ratings_2.setVisibility(View.GONE);

                guidelinesIndex = 1;
            }
        });

        // Calls setGuidelinesUI with the page after the current one, then increments. Example: on
        // page 3, a tap shows page 4 and sets the index to 4.
        nextGuidelines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (guidelinesIndex) {

                    case 1:
                        // The back link appears once the user moves past page 1.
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

                    // An index of 4 or any other value ends the walkthrough and returns to the
                    // add-photo view, with the index reset to 1.
                    default:
                        dialog.setCancelable(true);

                        guidelinesIndex = 1;
                        setGuidelinesUI(false, guidelinesIndex);
                        break;

                }
            }
        });

        // Mirrors next: page 2 returns to 1 and hides the back link again, 3 goes to 2, 4 goes to
        // 3. From page 1 it leaves the guidelines for the add-photo view.
        backGuidelines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (guidelinesIndex) {

                    case 2:
                        setGuidelinesUI(true, 1);
                        backGuidelines.setVisibility(View.GONE);
                        guidelinesIndex--;
                        break;

                    case 3:
                        setGuidelinesUI(true, 2);
                        guidelinesIndex--;
                        break;

                    case 4:
                        setGuidelinesUI(true, 3);
                        guidelinesIndex--;
                        break;

                    default:
                        guidelinesIndex = 1;
                        setGuidelinesUI(false, guidelinesIndex);
                        break;

                }
            }
        });

        // The sheet is hidden before any permission prompt. When checkPermission returns true the
        // gallery opens at once. A grant reported to onRequestPermissionsResult under
        // REQUEST_CODE_STORAGE_PHOTOS opens it from there.
        chooseFromGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.hide();
                }
                if (checkPermission(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PermissionCodes.REQUEST_CODE_STORAGE_PHOTOS)) {

                    openGallery();
                }

            }
        });

        takeAPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dialog != null) {
                    dialog.hide();
                }
                // Runtime permission checks only apply from API level M. Earlier levels grant
                // manifest permissions at install, so the camera opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PermissionCodes.REQUEST_CODE_CAMERA)) {
                        takePicture();
                    }
                } else {
                    takePicture();
                }

            }
        });



        // Any earlier sheet is dismissed before the reference is replaced, so only one sheet is
        // live. The listeners above read the dialog field when clicked, and by then it holds this
        // new sheet.
        if (dialog != null)
            dialog.dismiss();
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The camera app writes the full image to the file URI passed as EXTRA_OUTPUT; the result
     * handler then crops that same file.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        File f = new File(getExternalFilesDir(null).toString());

            f.mkdirs();

        mProfileTemp = new File(f, "QR" + "_" + timeStamp + ".png");
        uriSavedImage = Uri.fromFile(mProfileTemp);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    /**
     * Leaves the guideline pages and returns the sheet to its add-photo state, cancelable again.
     * Like the two handlers below, it needs a sheet opened by displayBottomSheet, since dialog and
     * the page views are bound there.
     */
    public void onAcceptClicked(View v) {
        dialog.setCancelable(true);
        setGuidelinesUI(false, 1);
    }

    /**
     * Moves from the first ratings page to the second.
     */
    public void onNextClicked(View view) {
        dialog.setCancelable(true);
        guideLines_Ratings_1.setVisibility(View.GONE);
        guideLines_Ratings_2.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both ratings pages and closes the sheet outright, unlike the hide calls elsewhere.
     */
    public void onDoneClicked(View view) {
        guideLines_Ratings_1.setVisibility(View.GONE);
        guideLines_Ratings_2.setVisibility(View.GONE);
        dialog.dismiss();
    }

    /**
     * Copies in 1 KB chunks until read signals end of stream with -1. Only bytesRead bytes are
     * written, because a read may fill just part of the buffer. Neither stream is closed here; the
     * caller's try-with-resources does that.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;

        // Read data from input and write to output until -1 is returned
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing the sheet before the activity is destroyed keeps its window from outliving
        // the activity.
        if (dialog != null)
            dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // Code for taking a photo
            case REQUEST_CODE_TAKE_PICTURE:
                if (dialog != null)
                    dialog.hide();
                // The result code is not consulted here; startCroppingTheImage only proceeds when
                // mProfileTemp exists on disk.
                startCroppingTheImage();
                break;

            // Code for selecting from the gallery
            case REQUEST_CODE_GALLERY:
                if (dialog != null)
                    dialog.hide();
                // A pick that returns no data or no URI ends here, with nothing copied or cropped.
                if (data == null || null == data.getData()) {
                    return;
                }
                try {
                    // Copies the picked content into mProfileTemp so UCrop works from a local
                    // file. Both streams close before cropping starts, and any failure is logged
                    // and the crop skipped.
                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(mProfileTemp)) {
                        copyStream(inputStream, fileOutputStream);
                    }
                    startCroppingTheImage();
                } catch (Exception e) {
                    CustomLog.e("Chef Buddy", e + "");
                }

                break;

            // When done with cropping
            case UCrop.REQUEST_CROP:
                if (dialog != null)
                    dialog.hide();
                if (data != null) {
                    final Uri resultUri = UCrop.getOutput(data);
                    // A null output URI ends handling with nothing added.
                    if (resultUri == null)
                        return;

                    // Cap of five photos: with four stored paths a fifth is added; at five the
                    // toast appears and the result is dropped. A new adapter is set each time,
                    // rebuilding the strip from the full list.
                    if (imagePathList.size() < 5) {
                        imagePathList.add(resultUri.getPath());

                        imageAdapter = new RecipeUploadImageAdapter(imagePathList, this);
                        photoRecyclerView.setAdapter(imageAdapter);

                    } else if (imagePathList.size() == 5) {
                        Toast.makeText(this, "Maximum 5 photos uploaded", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

    /**
     * Does nothing unless mProfileTemp exists, which covers a camera run that wrote no file.
     * Source and destination are the same file, so the square 1:1 crop replaces the temp file in
     * place. The crop is saved as JPEG at quality 50 whatever the file's extension, and its path
     * comes back under UCrop.REQUEST_CROP.
     */
    private void startCroppingTheImage() {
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
                    .start(this);
        }
    }


}
