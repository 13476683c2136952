/*
 * Lets the user pick one image from a three-column grid, then either sets it as a dish thumbnail
 * or retags it, and returns the chosen thumbnail as the activity result. onCreate reads the
 * extras, and the "isThumb" extra decides the source. When it is true, the dish's own images load
 * in one batch. When it is false, the user's gallery loads page by page as the grid is scrolled.
 * When the extra is absent, no images are requested. Tapping a cell records the selection and
 * shows the upload button; pressing it makes the adapter send a request, and its success callback
 * sets RESULT_OK with an "image" extra and finishes.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.BuddyDishDetailsResponse;
import com.dortarel.chefbuddy.gson.ImageData;
import com.dortarel.chefbuddy.newmappers.BuddyDishDetailsMapper;
import com.dortarel.chefbuddy.newmappers.ChangeDishThumbMapper;
import com.dortarel.chefbuddy.newmappers.EditTagMapper;
import com.dortarel.chefbuddy.newmappers.GetGalleryMapper;
import com.dortarel.chefbuddy.retrofit.pojo.MenuDish;
import com.dortarel.chefbuddy.retrofit.responses.AddDishThumbResponse;
import com.dortarel.chefbuddy.retrofit.responses.GalleryResponse;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;

import java.util.ArrayList;

public class ImagePickerActivity extends BaseActivity {

    private RecyclerView galleryImagesRecyclerView;
    private ImageView backImageView;
    private TextView uploadImage;
    private ImagePickerAdapter adapter;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo_gallery.jpg";
    public String addFromGalllery;
    public String image_id;
    public int position;
    private GetGalleryMapper getGalleryMapper;
    private boolean mStopLoading;
    public ArrayList<ImageData> filteredImages = new ArrayList<>();
    private Preferences preferences;
    private GridLayoutManager gridLayoutManager;
    static {
        // Enables loading vector drawables from resources through the compat layer for every
        // instance of this class.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    public ChangeDishThumbMapper.OnChangeDishListener changeDishListener = new ChangeDishThumbMapper.OnChangeDishListener() {
        @Override
        public void onSuccess(AddDishThumbResponse addDishSuccess, String dish_id, String page_name) {
            // Finishes the activity first and then shows the toast, without setting a result.
            finish();
            Toast.makeText(mContext, "Successfully uploaded", Toast.LENGTH_SHORT).show();
        }



    };
    private MenuDish menuDishes;
    private String dishId;
    private String buddyId = "";
    /**
     * Set once a page comes back shorter than the page size; after that getUserGallery sends no
     * more requests.
     */
    private boolean isAllImagesFetched = false;
    /**
     * One-based page number for the gallery request, advanced only after a successful response.
     */
    private int page = 1;

    private void getDishDetails() {
        // Requests details for the dish id, so menuDishes must already be parsed; on success its
        // images fill the grid in one batch.
        new BuddyDishDetailsMapper(mContext).
                fetchActiveApartments(dishDetailsListener, menuDishes.getId());

    }

    private void getUserGallery(String mBuddyId) {
        // The page number and the dish's tag id go into the request, so menuDishes must be
        // non-null here.
        if (!isAllImagesFetched) {
            getGalleryMapper.fetchData(mBuddyId, getGalleryListener, page, menuDishes.getTagId(),null);
        }
    }

    private void initializeViews() {
        galleryImagesRecyclerView = findViewById(R.id.gallery_recycler_view);
        backImageView = (ImageView) findViewById(R.id.back_arrow);
        uploadImage = findViewById(R.id.upload_image_button);

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        uploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button is only made visible after a tap, so a selection normally exists;
                // sendData still does nothing while selectedPosition is -1.
                adapter.sendData();

            }
        });

        if (getIntent() == null)
            return;


        // Labels the button "Change Thumbnail" only when IS_CHANGE_THUMB is present and true; a
        // missing or false extra both give "Add Thumbnail".
        if(getIntent().hasExtra("IS_CHANGE_THUMB")){

            if (getIntent().getBooleanExtra("IS_CHANGE_THUMB", false)) {
                uploadImage.setText("Change Thumbnail");

            } else {
                uploadImage.setText("Add Thumbnail");

            }}
        else
        {
            uploadImage.setText("Add Thumbnail");

        }



    }

    private BuddyDishDetailsMapper.BuddyDishDetailsListener dishDetailsListener
            = new BuddyDishDetailsMapper.BuddyDishDetailsListener() {
        @Override
        public void onSuccess(BuddyDishDetailsResponse buddyDishDetailsResponse) {

            setGallery(buddyDishDetailsResponse.getData().getImages());

        }

        @Override
        public void onError() {

        }
    };

    private void parseIntentData(Intent intent) {
        menuDishes = intent.getParcelableExtra("menu_dish");
        dishId = intent.getExtras().getString("dish_id", "");
        // This value picks the adapter's request in sendData: the default
        // "ADD_IMAGE_FROM_FB_GALLERY" retags the image, and any other value changes the dish
        // thumbnail.
        addFromGalllery = intent.getExtras().getString("isFrom", "ADD_IMAGE_FROM_FB_GALLERY");
        buddyId = intent.getExtras().getString("buddyId", "");

        if (intent.hasExtra("isThumb")) {
            if (intent.getExtras().getBoolean("isThumb", false))
                getDishDetails();

            else {
                getUserGallery(buddyId);
                // Only the paged gallery needs the scroll listener; the dish-details path loads
                // everything at once.
                galleryImagesRecyclerView.addOnScrollListener(recyclerScrollListener);
            }
        }
    }

    private ImagePickerAdapter.ImageListener imageListener = new ImagePickerAdapter.ImageListener() {
        @Override
        public void addImageClicker(int position,String image_id) {
            Log.e("chaal raa h","addImageClicker: " );
            uploadImage.setVisibility(View.VISIBLE);
            // The qualified names are needed because the parameters shadow the activity's fields
            // of the same name.
            ImagePickerActivity.this.image_id = image_id;
            ImagePickerActivity.this.position = position;

        }

        @Override
        public void onImageUpload(String image) {

            // The caller reads the chosen thumbnail from the "image" extra of this RESULT_OK
            // intent.
            Intent data = new Intent();
            data.putExtra("image", image);
            setResult(RESULT_OK, data);
            finish();



        }
    };



    public static class ImagePickerAdapter extends RecyclerArrayAdapter<ImageData, ImagePickerAdapter.ImagePickerViewHolder> {
        /**
         * Index of the selected cell, with -1 meaning nothing is selected yet.
         */
        public int selectedPosition = -1;
        private Context mContext;
        public ImageListener imageListener;
        private Preferences preferences;
        private String dishId;
        private String fromThumbnailChooser;

        private String token;
        private MenuDish menuDishes;
        /**
         * Snapshot of the selected thumbnail, taken when the request is sent and handed back in
         * the success callbacks.
         */
        private String sentThumb;

        public ImagePickerAdapter(Context context, String token, String dishId, ImageListener listener, ImageClick imageClick, String thumbnailChooser, MenuDish menuDishes) {
            mContext = context;
            preferences = new Preferences(mContext);
            imageListener = listener;
            this.token = token;
            this.dishId = dishId;
            fromThumbnailChooser = thumbnailChooser;
            this.menuDishes = menuDishes;
        }


        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        public void sendData() {
            if (selectedPosition != -1) {
                sentThumb = getItem(selectedPosition).getImageThumb();
                if (!fromThumbnailChooser.equals("ADD_IMAGE_FROM_FB_GALLERY")) {
                    // The change-thumbnail path sends only the token, the dish id and the selected
                    // image's id, with the other arguments null.
                    new ChangeDishThumbMapper().addThumbImage(mContext, token, null, dishId, null
                            , null, null, getItem(selectedPosition).getId(), changeDishListener);

                } else {
                    // The retag path sends the image id, the dish's name and tag id, and the
                    // image's own description, so menuDishes must be non-null.
                    new EditTagMapper(mContext).changeTag(getItem(selectedPosition).getId(),menuDishes.getName(), menuDishes.getTagId(), getItem(selectedPosition).getDescription(), chnageTagListener);
                }
            }
        }

        private EditTagMapper.EditTagListener chnageTagListener = new EditTagMapper.EditTagListener() {
            @Override
            public void onSuccess(ImageData imageData) {
                // The thumb is taken when the request is sent, so a later tap doesn't change which
                // thumb is returned.
                imageListener.onImageUpload(sentThumb);

            }
        };



        public ChangeDishThumbMapper.OnChangeDishListener changeDishListener = new ChangeDishThumbMapper.OnChangeDishListener() {
            @Override
            public void onSuccess(AddDishThumbResponse addDishSuccess, String dish_id, String page_name) {

                // Hands the saved thumbnail to the activity, which sets the result and finishes;
                // the toast follows.
                imageListener.onImageUpload(sentThumb);
                Toast.makeText(mContext, "Successfully uploaded", Toast.LENGTH_SHORT).show();
            }

        };

        private ImageClick imageClick = new ImageClick() {
            @Override
            public void onImageClicked() {

            }


        };

        @Override
        public void onBindViewHolder(final ImagePickerViewHolder holder, final int position) {
            // The thumbnail loads into the cell, with the loader drawable shown in the meantime.
            FoodyBuddyApplication.getInstance().loadImage(holder.imageHolder, this.getItem(position).getImageThumb(), R.drawable.loader);

            // This listener replaces the one the holder set in its constructor, so taps on the
            // image go through this code. The position it uses is the one captured at bind time.
            holder.imageHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = position;
                    // Rebinding every cell lets the check mark move: only the cell whose position
                    // equals selectedPosition shows it. For example, tapping cell 4 after cell 1
                    // hides the mark on 1 and shows it on 4.
                    notifyDataSetChanged();

                        imageListener.addImageClicker(selectedPosition, ImagePickerAdapter.this.getItem(selectedPosition).getId());

                }
            });

            if (selectedPosition != -1 && selectedPosition == position)
                holder.checkedImage.setVisibility(View.VISIBLE);

            else
                holder.checkedImage.setVisibility(View.GONE);


        }

        @Override
        public ImagePickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_image_picker, parent, false);
            ImagePickerViewHolder dvh = new ImagePickerViewHolder(v, imageListener);
            return dvh;
        }

        public interface ImageClick {
            void onImageClicked();
        }

        public class ImagePickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView imageHolder, checkedImage;
            private final ImageListener imageListener;

            public ImagePickerViewHolder(View itemView, ImageListener imageListener) {
                super(itemView);
                imageHolder = itemView.findViewById(R.id.ivImage);
                checkedImage = itemView.findViewById(R.id.checked_image);
                this.imageListener = imageListener;
                imageHolder.setOnClickListener(this);
            }


            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ivImage:
                        // Uses the holder's current adapter position rather than a captured one.
                        imageListener.addImageClicker(getAdapterPosition(), getItem(getAdapterPosition()).getId());
                        break;
                    default:
                        break;
                }
            }
        }

        public interface ImageListener {
            void addImageClicker(int position,String image_id);

            void onImageUpload(String image);

        }
    }

    private void setGallery(ArrayList<ImageData> imageDatas) {

        // The layout manager and adapter are built on the first call only, so later pages reuse
        // them and keep the selection.
        if (adapter == null) {
            gridLayoutManager = new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false);
            galleryImagesRecyclerView.setLayoutManager(gridLayoutManager);
            adapter = new ImagePickerAdapter(mContext, preferences.getAccessToken(), dishId, imageListener, imageClick, addFromGalllery, menuDishes);
        }
        if (imageDatas != null && !imageDatas.isEmpty()) {
            // The adapter is attached to the grid only when the first non-empty batch arrives.
            // Later batches are appended to the adapter already in place.
            if (adapter.getItemCount() == 0) {
                adapter.addAll(imageDatas);
                galleryImagesRecyclerView.setAdapter(adapter);
            } else
                adapter.addAll(imageDatas);
        }

    }


    public ImagePickerAdapter.ImageClick imageClick;

    private GetGalleryMapper.GetGalleryListener getGalleryListener = new GetGalleryMapper.GetGalleryListener() {
        @Override
        public void onSuccess(GalleryResponse galleryResponse) {
            if (galleryResponse.getSuccess()) {

                if (galleryResponse.getGalleryResponseData() != null && galleryResponse.getGalleryResponseData().getImageData() != null) {
                    // A short page marks the end. For example, with 20 per page, a reply with 12
                    // images sets isAllImagesFetched, while a reply with 20 keeps paging.
                    if (galleryResponse.getGalleryResponseData().getImageData().size() < galleryResponse.getGalleryResponseData().getCountPerPage())
                        isAllImagesFetched = true;
                    else
                        isAllImagesFetched = false;
                }
                setGallery(galleryResponse.getGalleryResponseData() != null ? (ArrayList<ImageData>) galleryResponse.getGalleryResponseData().getImageData() : null);

                // The page advances even when the data is null, and clearing mStopLoading lets the
                // next scroll to the end ask for another page.
                page++;
                mStopLoading = false;

            } else {
                // An unsuccessful response shows its message and leaves page and mStopLoading
                // unchanged.
                Toast.makeText(mContext, "" + galleryResponse.getMessage(), Toast.LENGTH_LONG).show();

            }

        }
    };

    private RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls are checked.
            if (dy > 0) {

                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = gridLayoutManager.getItemCount();
                int pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached
                if (!mStopLoading) {
                    // The end counts as reached when the visible cells plus the first visible
                    // index cover the total. For example, 9 visible cells from index 30 out of 39
                    // items gives 39 >= 39, so the next page is requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Set before the request so that further scroll events don't send
                        // duplicate requests while one is pending.
                        mStopLoading = true;
                        getUserGallery(buddyId);

                    }
                }
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout has to be set before initializeViews looks up views, and
        // the gallery mapper and the grid both have to exist before parseIntentData may start a
        // load and add the scroll listener.
        preferences = new Preferences(mContext);
        setContentView(R.layout.image_picker_activity);
        getGalleryMapper = new GetGalleryMapper(this);
        initializeViews();
        parseIntentData(getIntent());
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED and no
        // "image" extra.
        finish();
    }
}
