/*
 * Lets a user give an image a dish name tag and a description, either for a new upload
 * (`ImageURI`) or for an existing image passed in as `imagedata`, which switches publishing into
 * edit mode. Typing in the dish field asks `WishFoodMapper` for matching tags, and each response
 * replaces `dishTagList` and the dropdown adapter. Publishing in `postImage` either uses a known
 * tag id straight away, or first creates a tag through `AddNewDishTagMapper` and finishes in
 * `addNewTagListener`, or opens a dialog that leads to another screen whose reply comes back
 * through `onActivityResult`. Each successful path ends by setting `RESULT_OK` and calling
 * `finish`, so the caller gets the new tag data or a plain success result.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.RequestFoodDataArrayAdapter;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.AddImageResponse;
import com.dortarel.chefbuddy.gson.ImageData;
import com.dortarel.chefbuddy.gson.UserProfileResponse;
import com.dortarel.chefbuddy.mappers.PostImageMapper;
import com.dortarel.chefbuddy.mappers.UserProfileMapper;
import com.dortarel.chefbuddy.mappers.WishFoodMapper;
import com.dortarel.chefbuddy.newmappers.AddNewDishTagMapper;
import com.dortarel.chefbuddy.newmappers.EditTagMapper;
import com.dortarel.chefbuddy.retrofit.pojo.DishTag;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.responses.AddDishTagResponse;
import com.dortarel.chefbuddy.retrofit.responses.DishTagResponse;
import com.dortarel.chefbuddy.utils.Constants;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the cancel and publish buttons itself, and keeps the state the network
 * callbacks share as fields: the tag list, the adapter, the image being edited, the menu dish and
 * the tag dialog.
 */
public class AddNewImageTagActivity extends BaseActivity implements View.OnClickListener {
    private ImageView buddydishImage;
    private TextView cancelButton;
    private TextView uploadTextView;
    private AutoCompleteTextView mDishName;
    private CardView cardView;
    private String imagePath;
    private TextInputLayout textInputEditText;
    private TextView description;
    private NameListener nameListener;
    private Dialog dialog;
    private int position;
    private MenuDish menuDish;
    private AddNewDishTagMapper newDishTagMapper;
    private PostImageMapper postImageMapper;
    /**
     * Receives the `addImage` reply. On success it logs an analytics event and returns `RESULT_OK`
     * with an empty intent. On failure the screen stays open and shows the server message; the `""
     * +` turns a null message into the text "null" instead of passing null to the toast.
     */
    public PostImageMapper.OnPostImageListener imageListener = new PostImageMapper.OnPostImageListener() {
        @Override
        public void onSuccess(AddImageResponse addImageResponse, String uri, String suser_id) {
            if (addImageResponse.getSuccess()) {
                Analytics.logEvent("Seller_uploads_dish_picture");
                Intent data = new Intent();
                setResult(RESULT_OK, data);
                finish();
            } else {
                Toast.makeText(mContext, "" + addImageResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }


    };


    static {
        // Runs once when the class loads, before any instance exists, so vector drawables can be
        // loaded from resources on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Set first from the `buddyId` extra, then replaced by the profile id in `setData` once the
     * profile request succeeds.
     */
    private String buddyId;

    private UserProfileMapper mGetUserProfileMapper;

    /**
     * Also sends the hub id and buddy flag from preferences; the reply arrives at
     * `getUserProfileListener`.
     */
    private void getUserProfile(String buddyId) {
        mGetUserProfileMapper.getUserProfile(mContext, true, buddyId, preferences.getHubID(), getUserProfileListener, preferences.isBuddy());
    }
    /**
     * Order matters here: views must be found before `SuggestDishName` attaches listeners to
     * `mDishName`, and the `image_tag` extra is read after `imagedata` so its name replaces any
     * name the image data set.
     */
    private void initView() {
        buddydishImage = findViewById(R.id.chef_profile_pic_imageView2);
        cancelButton = findViewById(R.id.cancelNewImage);
        uploadTextView = findViewById(R.id.publishNewImage);
        mDishName = findViewById(R.id.image_tag_edit_text);
        description = findViewById(R.id.edit_pic);
        cardView = findViewById(R.id.cardview);
        textInputEditText = findViewById(R.id.textContainer);
        mGetUserProfileMapper = new UserProfileMapper();
        // From here on, every change to the dish text, including the `setText` calls below, sends
        // a suggestion request.
        SuggestDishName();

        if (getIntent().hasExtra("ImageURI")) {
            imagePath = getIntent().getStringExtra("ImageURI");
            FoodyBuddyApplication.getInstance().loadImage(buddydishImage, imagePath, R.drawable.chef_profile_place_holder_lg);
        }
        if (getIntent().hasExtra("buddyId")) {
            buddyId = getIntent().getExtras().getString("buddyId");
            getUserProfile(buddyId);
        }
        if (getIntent().hasExtra("imagedata"))

        {
            // A non-null `mImageData` makes `postImage` and `addNewTagListener` edit this image
            // instead of uploading a new one.
            mImageData = getIntent().getExtras().getParcelable("imagedata");
            if (mImageData != null)
                if (mImageData.getDishName() != null)

                {

                    mDishName.setText(mImageData.getDishName());
                    // Built from whatever `dishTagList` holds now, which is the still-empty
                    // initial list unless a suggestion reply has already arrived.
                    adapter = new RequestFoodDataArrayAdapter(mContext, R.layout.my_list_dropdown, dishTagList);
                    mDishName.setThreshold(1);
                    mDishName.setAdapter(adapter);
                }
            if (mImageData != null)
                if (mImageData.getDescription() != null)

                {
                    description.setText(mImageData.getDescription());
                }

        }


        if (getIntent().hasExtra("menu_dish")) {
            menuDish = getIntent().getExtras().getParcelable("menu_dish");
        }
        // A fixed tag name from the caller locks the field, so the user can change only the
        // description.
        if (getIntent().hasExtra("image_tag")) {
            String dishName = getIntent().getStringExtra("image_tag");
            if (dishName != null) {
                mDishName.setText(dishName);
                mDishName.setEnabled(false);
                mDishName.setClickable(false);

            }
        }


        cancelButton.setOnClickListener(this);
        uploadTextView.setOnClickListener(this);
        // Swaps the description hint based on whether the text input container has focus.
        textInputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    description.setHint("Description");
                } else {
                    description.setHint("Add few lines about this dish. And some other text o inspire the chef..");
                }
            }
        });
    }

    /**
     * Only replaces `buddyId` on success; on failure it shows the server message and leaves the
     * extra's value in place.
     */
    private UserProfileMapper.OnGetUserProfileListener getUserProfileListener = new UserProfileMapper.OnGetUserProfileListener() {

        @Override
        public void onSuccess(UserProfileResponse getUserProfileResponse, String uri, String buddyId) {
            if (getUserProfileResponse.getSuccess()) {
                setData(getUserProfileResponse);

            } else {
                Toast.makeText(mContext, "" + getUserProfileResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };

    private void setData(UserProfileResponse getUserProfileResponse) {
        buddyId = getUserProfileResponse.getUserProfileData().getId();
    }

    /**
     * Stores the dialog in the field rather than a local so `onActivityResult` can cancel it once
     * the tag screen returns. The `later` view just cancels it. The `cancel` view opens the
     * add-tag-and-category screen with the menu dish's name and id, or with the typed name and no
     * id.
     */
    private void showAddTagAndCategoryDialog() {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_new_dish_tag);
        // Copies the window's current attributes first, so only width and height change: the
        // dialog spans the screen width and wraps its content height.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        TextView laterTextView = dialog.findViewById(R.id.later);
        TextView cancelTextView = dialog.findViewById(R.id.cancel);
        dialog.show();

        laterTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuDish != null) {
                    navigator.goToAddDishTagAndCategory(
                            -1,
                            menuDish.getName(),
                            menuDish.getId(),
                            null,
                            null,
                            null

                    );
                } else {
                    navigator.goToAddDishTagAndCategory(
                            -1,
                            mDishName.getText().toString(),
                            null,
                            null,
                            null,
                            null
                            );
                }


            }
        });
    }

    private boolean isImageAdded = false;
    private boolean isOnBackClicked = false;




    /**
     * Uses its own local dialog, not the `dialog` field. Discard finishes without setting a
     * result; cancel only closes the dialog.
     */
    private void showDiscardDialog() {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.discard_image_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        TextView discardTextView = dialog.findViewById(R.id.discard);
        TextView cancelTextView = dialog.findViewById(R.id.cancel);
        dialog.show();

        discardTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Holds the latest suggestion reply; `getIdFromRequestFoodDataList` matches typed names
     * against it, and each new adapter is built from it.
     */
    private List<DishTag> dishTagList = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public ImageData mImageData;
    private RequestFoodDataArrayAdapter adapter;

    /**
     * Builds the suggestion listener and one `WishFoodMapper`, then ties them to the dish field's
     * text watcher. A reply with null data is ignored, so the previous list and adapter stay in
     * use. Otherwise the reply list becomes `dishTagList` and a new adapter with threshold 1 is
     * attached, so the dropdown can open from the first character.
     */
    public void SuggestDishName() {
        WishFoodMapper.OnWishFoodMapperlistener listener = new WishFoodMapper.OnWishFoodMapperlistener() {
            @Override
            public void onSuccess(DishTagResponse response, String message, String boolstring) {

                if(response.getData()==null)
                    return;
                List<DishTag> requestFoodDataList = new ArrayList<>();
                // Empties the current list object before the field is pointed at the reply's list.
                dishTagList.clear();
                dishTagList = response.getData();
                adapter = new RequestFoodDataArrayAdapter(mContext, R.layout.my_list_dropdown, dishTagList);
                mDishName.setThreshold(1);
                mDishName.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        };
        Log.d("fail", "fail");

        WishFoodMapper wishFoodMapper = new WishFoodMapper(mContext);

        mDishName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });
        // Request dish name suggestions on every text change
        mDishName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Sends one request per text change, deletions included, with the full current
                // text and the stored access token.
                wishFoodMapper.reqfood(preferences.getAccessToken(), charSequence.toString(), listener);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    public interface NameListener {
        public void nameEntered(String nameNEntered, String descriptionEntered);
    }

    /**
     * `initView` registers this listener only on the cancel and publish views. The `mDishName` and
     * `description` branches would just hide the soft keyboard.
     */
    @Override
    public void onClick(View view) {

        if (view == cancelButton) {
            showDiscardDialog();

         } else if (view == uploadTextView) {
            postImage();
        }
        else if (view == mDishName) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(cardView.getWindowToken(), 0);




        } else if (view == description) {



            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(uploadTextView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);



        }


    }

    /**
     * Both mappers are created before `initView`, because `postImage` and `addNewTagListener` use
     * them after user input.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnew_image_tag);
        setUpToolBar();
        displayBackIconOnToolBar();
        setToolBarTitle("New Image");
        newDishTagMapper = new AddNewDishTagMapper();
        postImageMapper = new PostImageMapper();
        initView();
    }

    /**
     * Picks a route from the mode and the typed name. For a new image: the menu dish's tag id if
     * it has one, then an exact match in `dishTagList`, else create the tag first. For example,
     * typing "Paneer Tikka" with that tag in the list uploads under its id. When editing an image
     * that already has a tag id, the adapter lookup decides between `changeTag` and creating the
     * tag. When editing one with no tag id, the menu dish tag and then a list match are tried, and
     * otherwise the add-tag dialog opens.
     */
    public void postImage() {

                // Rebuilds the adapter from the current `dishTagList` before any lookup, so
                // `adapter.getIdOfDish` below searches the latest suggestions.
                adapter = new RequestFoodDataArrayAdapter(mContext, R.layout.my_list_dropdown, dishTagList);
                mDishName.setThreshold(1);
                mDishName.setAdapter(adapter);


            if (mImageData == null) {

                if ((menuDish != null && menuDish.getTagId() != null)) {

                    PostImageMapper postImageMapper = new PostImageMapper();
                    postImageMapper.addImage(mContext, preferences.getAccessToken(), imagePath, mDishName.getText().toString(), menuDish.getTagId(), description.getText().toString(), imageListener);

                } else if (getIdFromRequestFoodDataList(mDishName.getText().toString()) != null) {
                    PostImageMapper postImageMapper = new PostImageMapper();
                    postImageMapper.addImage(mContext, preferences.getAccessToken(), imagePath, mDishName.getText().toString(), getIdFromRequestFoodDataList(mDishName.getText().toString()), description.getText().toString(), imageListener);
                } else {
                    newDishTagMapper.addNewDishTag(mContext, preferences.getAccessToken(), mDishName.getText().toString(), addNewTagListener);
                }


            } else {


                if (mImageData.getTagId() != null) {

                    // Looks up the trimmed name through the adapter, not through
                    // `getIdFromRequestFoodDataList`.
                    if(adapter.getIdOfDish(mDishName.getText().toString().trim())!=null) {
                        EditTagMapper editTagMapper = new EditTagMapper(mContext);
                        editTagMapper.changeTag(mImageData.getId(), mDishName.getText().toString(), adapter.getIdOfDish(mDishName.getText().toString().trim()), description.getText().toString(), chnageTagListener);
                    }
                    else{
                        newDishTagMapper.addNewDishTag(mContext, preferences.getAccessToken(), mDishName.getText().toString(), addNewTagListener);                    }

                }

                else {
                    adapter = new RequestFoodDataArrayAdapter(mContext, R.layout.my_list_dropdown, dishTagList);

                    // The threshold equals the current text length. With "Dal" typed, for example,
                    // the dropdown opens only once the text is at least 3 characters long again.
                    mDishName.setThreshold(mDishName.getText().length());
                    mDishName.setAdapter(adapter);

                    if ((menuDish != null && menuDish.getTagId() != null)) {

                        EditTagMapper editTagMapper = new EditTagMapper(mContext);
                        // The tag id passed here comes from menuDish.
                        editTagMapper.changeTag(mImageData.getId(), mDishName.getText().toString(), menuDish.getTagId(), description.getText().toString(), chnageTagListener);

                    } else if (getIdFromRequestFoodDataList(mDishName.getText().toString()) != null) {
                        EditTagMapper editTagMapper = new EditTagMapper(mContext);
                        editTagMapper.changeTag(mImageData.getId(), mDishName.getText().toString(), getIdFromRequestFoodDataList(mDishName.getText().toString()), description.getText().toString(), chnageTagListener);
                    } else {
                        showAddTagAndCategoryDialog();

                    }


                }
            }

    }


    /**
     * Returns the id of the first tag whose name equals foodName, ignoring case and surrounding
     * spaces, so "paneer tikka "
     * matches "Paneer Tikka". Returns null for an empty or null name and when nothing matches.
     */
    public String getIdFromRequestFoodDataList(String foodName) {
        if(!TextUtils.isEmpty(foodName)) {
            for (DishTag dishTag : dishTagList) {
                // Only `foodName` is trimmed; the tag's name is lowercased but not trimmed, so a
                // stored name with a trailing space never matches.
                if (foodName.trim().toLowerCase().equals(dishTag.getName().toLowerCase())) {
                    return dishTag.getId();
                }
            }
        }
        return null;
    }

    /**
     * Continues a publish after a new tag is created: `getData()` carries the new tag id. With
     * `mImageData` set, the existing image is re-tagged; otherwise the image is uploaded with the
     * field `postImageMapper` made in `onCreate`. On failure the server message is shown and the
     * screen stays open.
     */
    public AddNewDishTagMapper.AddNewTagListener addNewTagListener = new AddNewDishTagMapper.AddNewTagListener() {
        @Override
        public void onSuccess(AddDishTagResponse addDishTagResponse) {
            if (addDishTagResponse.getSuccess()) {

                if(mImageData!=null){
                    EditTagMapper editTagMapper = new EditTagMapper(mContext);
                    editTagMapper.changeTag(mImageData.getId(), mDishName.getText().toString(), addDishTagResponse.getData(), description.getText().toString(), chnageTagListener);
                }else {
                    postImageMapper.addImage(mContext, preferences.getAccessToken(), imagePath, mDishName.getText().toString(), addDishTagResponse.getData(), description.getText().toString(), imageListener);

                }
            } else {
                Toast.makeText(mContext, addDishTagResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Forwards the updated image's name, description and tag id as returned by the server, not the
     * values typed on screen.
     */
    private EditTagMapper.EditTagListener chnageTagListener = new EditTagMapper.EditTagListener() {
        @Override
        public void onSuccess(ImageData imageData) {
                sendResult(imageData.getDishName(), imageData.getDescription(), imageData.getTagId());

        }
    };

    /**
     * Updates the in-memory `mImageData` to match, then returns the values under the `image_tag`,
     * `description` and `tag_id` extras and closes the screen.
     */
    private void sendResult(String dishName, String description, String dishId) {

        if(mImageData!=null ){
            mImageData.setDescription(description);
            mImageData.setDishName(dishName);
            mImageData.setTagId(dishId);
        }
        Intent data = new Intent();
        data.putExtra("image_tag", dishName);
        data.putExtra("description", description);
        data.putExtra("tag_id", dishId);
        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * Ignores every result that is not `RESULT_OK`. Both cases cancel the `dialog` field, which is
     * set only by `showAddTagAndCategoryDialog`, so they rely on that dialog having been shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // After the tag-and-category screen returns, this path either restores the menu
                // dish's name and description for another publish, or, with no menu dish, re-tags
                // the edited image with the returned `dish_tag_id` and `dishTag`.
                case Constants.REQUEST_CODE_EDIT_DISH_TAG_CATEGORY: dialog.cancel();
                    String dishId = intent.getStringExtra("dish_tag_id");
                    String tag = intent.getStringExtra("dishTag");

                    // Reads `menu_dish` again from this activity's own launch intent, not from the
                    // returned one, so `menuDish` goes back to its launch value.
                    menuDish = getIntent().getExtras().getParcelable("menu_dish");
                    if (menuDish!=null) {
                        adapter = new RequestFoodDataArrayAdapter(mContext, R.layout.my_list_dropdown, dishTagList);
                        mDishName.setThreshold(1);
                        mDishName.setAdapter(adapter);
                        mDishName.setText(menuDish.getName());
                        description.setText(menuDish.getDescription());
                    }else{
                        EditTagMapper editTagMapper = new EditTagMapper(mContext);
                        // Uses the returned tag name and id with the description currently on
                        // screen; the reply reaches `chnageTagListener`, which closes this screen.
                        editTagMapper.changeTag(mImageData.getId(), tag, dishId, description.getText().toString(), chnageTagListener);
                    }


                    break;

                // Puts the returned tag name into the dish field, which also triggers a suggestion
                // request for that name through the text watcher.
                case Constants.REQUEST_CODE_ADD_DISH_TAG:
                    if(resultCode==RESULT_OK) {
                        dialog.cancel();
                        String dishId1 = intent.getStringExtra("dish_tag_id");
                        String dishName = intent.getStringExtra("dishTag");
                        adapter = new RequestFoodDataArrayAdapter(mContext, R.layout.my_list_dropdown, dishTagList);
                        mDishName.setThreshold(1);
                        mDishName.setAdapter(adapter);
                        mDishName.setText(dishName);
                    }
                    break;

            }


        }
    }

}
