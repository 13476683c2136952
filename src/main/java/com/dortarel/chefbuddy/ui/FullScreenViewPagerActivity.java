/*
 * Shows a user's photos one per page in a full-screen pager, where the user can like photos, edit
 * tags and captions, and delete photos. The image list comes from a parcelable list in the
 * launching intent, or else from a gallery fetch for the buddy id. Either way, initializeViews
 * runs once the list is known and builds the adapter and the owner-only options sheet. mPosition
 * tracks the visible page and is the index used by delete, caption editing and returned tag
 * results. Likes, tag changes, caption edits and successful deletes set isContentEdited, which
 * sendResult hands back to the caller on leaving.
 */
package com.dortarel.chefbuddy.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.FullScreenImageAdapter;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.gson.DeletePhotoResponse;
import com.dortarel.chefbuddy.gson.ImageData;
import com.dortarel.chefbuddy.mappers.DeletePhotoMapper;
import com.dortarel.chefbuddy.newmappers.EditTagMapper;
import com.dortarel.chefbuddy.newmappers.GetGalleryMapper;
import com.dortarel.chefbuddy.newmappers.LikePhotoMapper;
import com.dortarel.chefbuddy.retrofit.responses.GalleryResponse;
import com.dortarel.chefbuddy.ui.activities.BaseActivity;
import com.dortarel.chefbuddy.ui.dialogs.ImageTagDialog;
import com.dortarel.chefbuddy.utils.DishNameListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class FullScreenViewPagerActivity extends BaseActivity implements View.OnClickListener {

    private FullScreenImageAdapter adapter;
    private ViewPager fullScreenPager;
    private List<ImageData> imageList;
    private TextView photoIndexTextView;
    /**
     * Index of the visible page. It starts from the "position" extra, is then kept current by
     * onPageSelected, and is used to index imageList and to update adapter items.
     */
    public int mPosition;
    /**
     * Starts empty so the equalsIgnoreCase owner check in initializeViews has a non-null receiver
     * even before the extra is read.
     */
    private String buddyId = "";
    /**
     * Set by any change to the shown content and returned to the caller under the "isDeleted"
     * extra.
     */
    private boolean isContentEdited = false;
    private ImageView backImageView;
    private DeletePhotoMapper mDeletePhototMapper;
    /**
     * Non-null only when the images were fetched from the server rather than passed in the intent.
     */
    private GalleryResponse galleryResponse;
    private GetGalleryMapper getGalleryMapper;
    private String dishId = "";

    static {
        // Runs once when the class is first loaded, before any instance inflates its layouts, so
        // vector drawables can be used from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private DishNameListener dishNameListener = new DishNameListener() {
        @Override
        public void onAddNameCLicked(int position, ImageData imageData) {
            navigator.goToAddNewImageTagActivity(imageData, buddyId);
        }
    };
    private ImageData mImageData;
    private EditTagMapper.EditTagListener chnageTagListener = new EditTagMapper.EditTagListener() {
        @Override
        public void onSuccess(ImageData imageData) {
            isContentEdited = true;
            adapter.updateItem(mPosition, imageData);
        }
    };
    public ImageTagDialog.NameListener listener = new ImageTagDialog.NameListener() {
        @Override
        public void nameEntered(String title, String tagId) {
            // Sends the change only when a current image and page are known. The empty string
            // fills the third argument of changeTag.
            if (mPosition != -1 && mImageData != null) {
                EditTagMapper editTagMapper = new EditTagMapper(mContext);
                editTagMapper.changeTag(mImageData.getId(), title, "", tagId, chnageTagListener);
            }
        }
    };
    /**
     * Final step of the like flow: the adapter reports a click to likeListener, LikePhotoMapper
     * sends it, and on success the adapter's like state is updated.
     */
    private LikePhotoMapper.LikePhotoListener likePhotoListener = new LikePhotoMapper.LikePhotoListener() {
        @Override
        public void onSuccess(String imageId, String userID, int position) {
            isContentEdited = true;
            adapter.updateLikeStatus(imageId, userID, position);
        }
    };
    private FullScreenImageAdapter.LikeListener likeListener = new FullScreenImageAdapter.LikeListener() {

        @Override
        public void onLikeClicked(String imageId, String userID, int position) {
            LikePhotoMapper likePhotoMapper = new LikePhotoMapper(mContext);
            likePhotoMapper.likePhoto(imageId, userID, position, likePhotoListener);
        }
    };

    /**
     * Views are set up only when both the buddyId and IMAGE_LIST extras exist. A null list falls
     * back to a server fetch, whose listener calls initializeViews instead. The dish id is read
     * independently and only narrows that fetch.
     */
    private void parseIntentData(Intent intent) {
        imageList = new ArrayList<>();
        if (getIntent().hasExtra("dish_id")) {
            dishId = getIntent().getExtras().getString("dish_id");
        }
        if (intent.hasExtra("buddyId")) {
            buddyId = getIntent().getExtras().getString("buddyId");
            if (intent.hasExtra("IMAGE_LIST")) {
                ArrayList<ImageData> list = getIntent().getParcelableArrayListExtra("IMAGE_LIST");
                if (list != null) {
                    imageList = getIntent().getParcelableArrayListExtra("IMAGE_LIST");
                    initializeViews();
                } else {
                    getUserGallery(buddyId);
                }
            }
        }
    }

    /**
     * setPagerData must run before setPhotoIndex, because the index label reads the pager's
     * current item, which is set from the position extra.
     */
    private void initializeViews() {
        fullScreenPager = findViewById(R.id.gallery_view_pager);
        photoIndexTextView = findViewById(R.id.photo_index);
        backImageView = findViewById(R.id.back_arrow);
        backImageView.setOnClickListener(this);
        setPagerData();
        setPhotoIndex(fullScreenPager.getCurrentItem(), imageList.size());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(android.R.color.black));
            }
        }
        // The sheet is filled and then hidden here, so the ellipsis click only has to show it.
        bottomSheetDialog = new BottomSheetDialog(this);
        sheetView = getLayoutInflater().inflate(R.layout.bottomsheet_gallery_fullscreen_opts, null);
        deletePhoto = sheetView.findViewById(R.id.delete_photo_fs);
        editCaption = sheetView.findViewById(R.id.edit_caption);
        ellipsis = findViewById(R.id.ellipsis);
        // The options menu is offered only when the gallery's buddy id matches the logged-in user,
        // ignoring case.
        if (buddyId.equalsIgnoreCase(preferences.getUserID())) {
            ellipsis.setVisibility(View.VISIBLE);
        } else {
            ellipsis.setVisibility(View.GONE);
        }
        ellipsis.setOnClickListener(this);
        deletePhoto.setOnClickListener(this);
        editCaption.setOnClickListener(this);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.hide();
    }

    public View sheetView;
    public LinearLayout deletePhoto;
    public LinearLayout editCaption;
    public TextView ellipsis;
    public BottomSheetDialog bottomSheetDialog;

    /**
     * Bundle.getInt yields 0 when "position" is absent, so the pager then opens on the first
     * photo.
     */
    private void setPagerData() {
        adapter = new FullScreenImageAdapter(mContext, imageList, dishNameListener, buddyId, deleteImageListener);
        adapter.setLikeListener(likeListener);
        fullScreenPager.setAdapter(adapter);
        int position = getIntent().getExtras().getInt("position");
        // The change listener is attached only after setCurrentItem, so the initial jump does not
        // reach onPageSelected. That is why mPosition is assigned here by hand.
        mPosition = position;
        fullScreenPager.setCurrentItem(position);
        fullScreenPager.addOnPageChangeListener(changeListener);
    }

    private void setPhotoIndex(int index, int maxCount) {
        // Converts the zero-based index to one-based, e.g. index 2 of 5 images shows "3/5".
        photoIndexTextView.setText(String.valueOf(index + 1) + "/" + maxCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only request code 1017 with both description and image_tag extras updates the current
        // page. tag_id is not checked, so getString returns null when it is missing.
        if (requestCode == 1017 && data.hasExtra("description") && data.hasExtra("image_tag")) {
            adapter.updateDescription(mPosition, data.getExtras().getString("image_tag"),
                    data.getExtras().getString("description"),
                    data.getExtras().getString("tag_id"));
        }
    }

    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            setPhotoIndex(position, imageList.size());
            mPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * The "isDeleted" extra carries the general edited flag, so it is also true after likes or tag
     * edits. The transition override follows finish, with no enter animation and a slide as the
     * exit.
     */
    private void sendResult() {
        Intent result_intent = new Intent();
        result_intent.putExtra("isDeleted", isContentEdited);
        setResult(RESULT_OK, result_intent);
        finish();
        overridePendingTransition(0, R.anim.slide_right_activity);
    }

    @Override
    public void onBackPressed() {
        sendResult();
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by view identity against the fields bound in initializeViews.
        if (view == backImageView) {
            sendResult();
        } else if (view == ellipsis) {
            bottomSheetDialog.show();
        } else if (view == deletePhoto) {
            // When the images were fetched, the image is read from the response's list, otherwise
            // from the intent-supplied list, both at the current page.
            if (galleryResponse != null) {
                showDeleteDialog(galleryResponse.getGalleryResponseData().getImageData().get(mPosition));
            } else {
                showDeleteDialog(imageList.get(mPosition));
            }
        } else if (view == editCaption) {
            // The flag is set on opening the tag screen, before any edit is confirmed.
            isContentEdited = true;
            navigator.goToAddNewImageTagActivity(imageList.get(mPosition), buddyId);
            bottomSheetDialog.hide();
        }
    }

    public static boolean isProfilePic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.activity_full_screen_view_pager);
        FoodyBuddyApplication.setCurrentActvityContext(FullScreenViewPagerActivity.this);
        // Both mappers are created before parseIntentData, because the fetch path uses
        // getGalleryMapper straight away.
        getGalleryMapper = new GetGalleryMapper(this);
        mDeletePhototMapper = new DeletePhotoMapper();
        parseIntentData(getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity again as the application's current context each time it returns
        // to the foreground.
        FoodyBuddyApplication.setCurrentActvityContext(FullScreenViewPagerActivity.this);
    }

    private void getUserGallery(String buddyId) {
        // The fixed -1 and "" fill the middle arguments of fetchData. Only the buddy id and dish
        // id vary.
        getGalleryMapper.fetchData(buddyId, getGalleryListener, -1, "", dishId);
    }

    private GetGalleryMapper.GetGalleryListener getGalleryListener = new GetGalleryMapper.GetGalleryListener() {
        @Override
        public void onSuccess(GalleryResponse response) {
            if (response.getSuccess()) {
                FullScreenViewPagerActivity.this.galleryResponse = response;
                // A missing image list becomes an empty list, so the pager stays empty and the
                // label reads "1/0", since setPhotoIndex gets current item 0 and size 0.
                if (response.getGalleryResponseData().getImageData() != null) {
                    imageList = response.getGalleryResponseData().getImageData();
                } else {
                    imageList = new ArrayList<>();
                }
                initializeViews();
            } else {
                // Prefixing "" turns a null message into the text "null" instead of passing null
                // to makeText.
                Toast.makeText(mContext, "" + response.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };

    private DeletePhotoMapper.OnGetDeletePhotoListener mOnGetDeletePhotoListener = new DeletePhotoMapper.OnGetDeletePhotoListener() {
        @Override
        public void onSuccess(DeletePhotoResponse deletePhotoResponse) {
            // A successful delete closes the screen at once with the edited flag set, so the
            // caller can refresh.
            if (deletePhotoResponse.getSuccess()) {
                isContentEdited = true;
                sendResult();
            } else {
                Toast.makeText(mContext, deletePhotoResponse.getMessage() + " Please try again.", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * The delete requested from the adapter goes straight to deletePhoto, with no confirmation
     * dialog.
     */
    public FullScreenImageAdapter.DeleteImageListener deleteImageListener = new FullScreenImageAdapter.DeleteImageListener() {
        @Override
        public void onDeleteClicked(String imageID) {
            deletePhoto(imageID);
        }
    };

    private void deletePhoto(String imageID) {
        // Without a connection, the request is never sent and only the failure toast is shown.
        if (!FoodyBuddyApplication.isConnectedToInterNet()) {
            FoodyBuddyApplication.showInternetConnectionFailedToast();
            return;
        }
        mDeletePhototMapper.getDeletePhotoDetails(mContext, imageID, mOnGetDeletePhotoListener);
    }

    private void showDeleteDialog(ImageData imageData) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_order_layout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Attributes are copied from the window first, so only width and height change, giving a
        // full-width dialog that wraps its content.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView title = dialog.findViewById(R.id.titleTextView);
        title.setText("Are you sure you want to delete this photo?");
        TextView yesButton = dialog.findViewById(R.id.yesTextView);
        TextView noButton = dialog.findViewById(R.id.noTextView);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the image at the current page of imageList. The dialog closes as soon as
                // the request starts, and the outcome arrives later in mOnGetDeletePhotoListener.
                deletePhoto(imageList.get(mPosition).getId());
                dialog.cancel();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
