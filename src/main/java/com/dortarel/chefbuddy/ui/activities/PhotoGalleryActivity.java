/*
 * Shows trending dish images in a three-column grid and loads more pages as the user scrolls down.
 * The first page either comes from a list passed in the launching intent or is fetched from the
 * service, where top images and new images are flattened into one combined list. Scrolling near
 * the end sends a paginated request with the current new-image cursor, top-image cursor and page
 * number, appends the results to the same photoList, and notifies the adapter. The cursors are
 * replaced with whatever the server returns, and isLoadingMore stops a second page request while
 * one is in flight.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PhotoGalleryAdapter;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.NewImage;
import com.dortarel.chefbuddy.retrofit.pojo.TopImage;
import com.dortarel.chefbuddy.retrofit.pojo.TrendingDishImageData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;
import com.dortarel.chefbuddy.utils.TrendingImagesCombinedData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoGalleryActivity extends BaseActivity {

    /**
     * Backing list for the grid, created eagerly so both start-up branches can add to it; every
     * later page is appended to the end, never replaced.
     */
    private List<TrendingImagesCombinedData> photoList = new ArrayList<>();
    /**
     * Only read when the screen is opened from the carousel, in which case its items become the
     * first page.
     */
    private List<TrendingImagesCombinedData> carousalImageList;
    private RecyclerView photoRecyclerView;
    public RecyclerView.LayoutManager layoutManager;
    private PhotoGalleryAdapter adapter;
    /**
     * 1-based page number sent with each paginated request; it is incremented on every successful
     * HTTP response in loadMoreImages and then handed to the adapter as its offset.
     */
    public int page = 1;
    private boolean isFromLikedImages;
    private boolean isFromCarousel;
    /**
     * Set just before a page request is enqueued and cleared in both callbacks, so scroll events
     * during a request do not start another one.
     */
    private boolean isLoadingMore;
    /**
     * Pagination cursors: they start from the intent extras (0 when absent) and are overwritten
     * only when a response carries a non-null value.
     */
    public int newImageIndex;
    public int topImageIndex;
    private int new_image_index;
    private int top_image_index;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);

        setUpToolBar();
        setToolBarTitle("Delicious Images");
        changeBackIcon(R.drawable.back);
        isFromLikedImages = getIntent().getBooleanExtra("isFromLikedImages", false);
        isFromCarousel = getIntent().getBooleanExtra("isFromCarousel",false);
        // Unchecked cast of a serializable extra; the carousel branch requires this extra to be
        // present because addAll is called on it directly.
        carousalImageList = (List<TrendingImagesCombinedData>) getIntent().getSerializableExtra("trendingImageList");
        newImageIndex = getIntent().getIntExtra("new_image_index",0);
        topImageIndex = getIntent().getIntExtra("top_image_index",0);

        // Must run before either branch and before the scroll listener is added, since both use
        // photoRecyclerView.
        initRecyclerView();

        if (isFromCarousel)
        {
            // The carousel branch makes no network call for the first page; the next page
            // continues from the cursors read from the intent.
            photoList.addAll(carousalImageList);
            getDataFromCarousel();

        } else
        {
            photoList.clear();
            getAllImages();
        }

        photoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) can trigger loading.
                if(dy > 0) {
                    GridLayoutManager layoutManager = (GridLayoutManager) photoRecyclerView.getLayoutManager();
                    // Loads when at most two items remain below the last fully visible one, e.g.
                    // 30 items with position 28 fully visible gives 30 <= 30 and triggers, while
                    // position 27 gives 30 <= 29 and does not.
                    if(!isLoadingMore && layoutManager.getItemCount() <= (layoutManager.findLastCompletelyVisibleItemPosition() + 2)) {
                        loadMoreImages();
                    }
                }
            }
        });
    }

    private void getDataFromCarousel() {

        // Builds the adapter synchronously over the preloaded list, with page still 1.
        adapter = new PhotoGalleryAdapter(photoList, this ,isFromLikedImages, page);
        photoRecyclerView.setAdapter(adapter);

    }

    private void getAllImages() {

        // First-page request sends only the access token, with no cursors or page number.
        TrendingImageService service = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);
        Call<TrendingDishImageData> trendingDishImageDataCall = service.getTrendingDishImageData(
                preferences.getAccessToken());
        CustomLog.e("Chef Buddy",trendingDishImageDataCall.request().url().toString());


        final ProgressDialog dialog = new ProgressDialog(PhotoGalleryActivity.this);
        dialog.setMessage("Loading Images");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();

        trendingDishImageDataCall.enqueue(new Callback<TrendingDishImageData>() {
            @Override
            public void onResponse(Call<TrendingDishImageData> call, Response<TrendingDishImageData> response) {
                // Dismissed before any early return, so the spinner is removed whatever the
                // outcome.
                dialog.dismiss();

                // A non-2xx status, a body with success false, or missing image data all leave the
                // grid without an adapter in this branch.
                if (!response.isSuccessful())
                    return;
                if (!response.body().getSuccess())
                    return;

                if (response.body().getTrendingImageData() == null)
                    return;

                // Top images are appended before new images, so each page shows all its top images
                // followed by all its new images; every field is copied one by one into the shared
                // combined type.
                if (response.body().getTrendingImageData().getTopImages() != null && response.body().getTrendingImageData().getTopImages().size() > 0)
                {
                    for (TopImage t : response.body().getTrendingImageData().getTopImages())
                    {
                        TrendingImagesCombinedData c = new TrendingImagesCombinedData();
                        c.setDescription(t.getDescription());
                        c.setImage(t.getImage());
                        c.setImageId(t.getImageId());
                        c.setImageThumb(t.getImageThumb());
                        c.setIsLiked(t.getIsLiked());
                        c.setTagId(t.getTagId());
                        c.setTagName(t.getTagName());
                        c.setTotalComments(t.getTotalComments());
                        c.setTotalLikes(t.getTotalLikes());
                        c.setTotalShares(t.getTotalShares());
                        c.setTotalViews(t.getTotalViews());
                        c.setUserId(t.getUserId());
                        c.setUserName(t.getUserName());
                        c.setUserProfile(t.getUserProfile());
                        c.setUserProfileThumb(t.getUserProfileThumb());
                        photoList.add(c);
                    }
                }
                if (response.body().getTrendingImageData().getNewImages() != null && response.body().getTrendingImageData().getNewImages().size() > 0)
                {
                    for (NewImage t : response.body().getTrendingImageData().getNewImages())
                    {
                        TrendingImagesCombinedData c = new TrendingImagesCombinedData();
                        c.setDescription(t.getDescription());
                        c.setImage(t.getImage());
                        c.setImageId(t.getImageId());
                        c.setImageThumb(t.getImageThumb());
                        c.setIsLiked(t.getIsLiked());
                        c.setTagId(t.getTagId());
                        c.setTagName(t.getTagName());
                        c.setTotalComments(t.getTotalComments());
                        c.setTotalLikes(t.getTotalLikes());
                        c.setTotalShares(t.getTotalShares());
                        c.setTotalViews(t.getTotalViews());
                        c.setUserId(t.getUserId());
                        c.setUserName(t.getUserName());
                        c.setUserProfile(t.getUserProfile());
                        c.setUserProfileThumb(t.getUserProfileThumb());
                        photoList.add(c);
                    }
                }

                // Cursors from the first page feed the next loadMoreImages call; if the server
                // omits one, the intent value (default 0) stays.
                if (response.body().getTrendingImageData().getNewImageIndex() != null )
                {
                    newImageIndex = response.body().getTrendingImageData().getNewImageIndex();
                }
                if (response.body().getTrendingImageData().getTopImageIndex() != null )
                {
                    topImageIndex = response.body().getTrendingImageData().getTopImageIndex();
                }


                    // The adapter is created only after the list is filled.
                    adapter = new PhotoGalleryAdapter(photoList, PhotoGalleryActivity.this, isFromLikedImages, page);
                    photoRecyclerView.setAdapter(adapter);

            }

            @Override
            public void onFailure(Call<TrendingDishImageData> call, Throwable t) {
                dialog.dismiss();
                // Failure is only logged; the user sees an empty grid.
                Log.e("Error fetching photo",t.toString());
            }
        });

    }

    private void initRecyclerView() {

        photoRecyclerView = (RecyclerView)findViewById(R.id.photo_gallery_recycler_view);
        photoRecyclerView.setHasFixedSize(true);
        // Three columns; the scroll listener casts the layout manager back to GridLayoutManager,
        // so it must stay a grid.
        layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        PhotoItemOffsetDecoration itemOffsetDecoration = new PhotoItemOffsetDecoration(PhotoGalleryActivity.this, R.dimen.ef_padding_small);
        photoRecyclerView.addItemDecoration(itemOffsetDecoration);
        photoRecyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Requests the next page using the access token, both cursors and the current page number,
     * then merges the response the same way getAllImages does.
     */
    private void loadMoreImages() {

        TrendingImageService service = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);
        Call<TrendingDishImageData> call = service.getTrendingDishImagePaginatedData(
                preferences.getAccessToken(),newImageIndex,topImageIndex,page);

        final ProgressDialog dialog = new ProgressDialog(PhotoGalleryActivity.this);
        dialog.setMessage("Loading Images");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        // Set before enqueueing so the scroll listener ignores further triggers until a callback
        // runs.
        isLoadingMore = true;
        call.enqueue(new Callback<TrendingDishImageData>() {
            @Override
            public void onResponse(Call<TrendingDishImageData> call, Response<TrendingDishImageData> response) {
                dialog.dismiss();
                // Cleared on every response, including unsuccessful ones, so a later scroll can
                // retry.
                isLoadingMore = false;

                // page advances on any 2xx response, even if the body then reports failure or has
                // no data; e.g. a request sent with page 1 that returns 200 leaves page at 2.
                if (!response.isSuccessful())
                    return;
                else
                    page++;

                if (!response.body().getSuccess())
                    return;

                if (response.body().getTrendingImageData() == null)
                    return;

                if (response.body().getTrendingImageData().getTopImages() != null && response.body().getTrendingImageData().getTopImages().size() > 0)
                {
                    for (TopImage t : response.body().getTrendingImageData().getTopImages())
                    {
                        TrendingImagesCombinedData c = new TrendingImagesCombinedData();
                        c.setDescription(t.getDescription());
                        c.setImage(t.getImage());
                        c.setImageId(t.getImageId());
                        c.setImageThumb(t.getImageThumb());
                        c.setIsLiked(t.getIsLiked());
                        c.setTagId(t.getTagId());
                        c.setTagName(t.getTagName());
                        c.setTotalComments(t.getTotalComments());
                        c.setTotalLikes(t.getTotalLikes());
                        c.setTotalShares(t.getTotalShares());
                        c.setTotalViews(t.getTotalViews());
                        c.setUserId(t.getUserId());
                        c.setUserName(t.getUserName());
                        c.setUserProfile(t.getUserProfile());
                        c.setUserProfileThumb(t.getUserProfileThumb());
                        photoList.add(c);
                    }
                }
                if (response.body().getTrendingImageData().getNewImages() != null && response.body().getTrendingImageData().getNewImages().size() > 0)
                {
                    for (NewImage t : response.body().getTrendingImageData().getNewImages())
                    {
                        TrendingImagesCombinedData c = new TrendingImagesCombinedData();
                        c.setDescription(t.getDescription());
                        c.setImage(t.getImage());
                        c.setImageId(t.getImageId());
                        c.setImageThumb(t.getImageThumb());
                        c.setIsLiked(t.getIsLiked());
                        c.setTagId(t.getTagId());
                        c.setTagName(t.getTagName());
                        c.setTotalComments(t.getTotalComments());
                        c.setTotalLikes(t.getTotalLikes());
                        c.setTotalShares(t.getTotalShares());
                        c.setTotalViews(t.getTotalViews());
                        c.setUserId(t.getUserId());
                        c.setUserName(t.getUserName());
                        c.setUserProfile(t.getUserProfile());
                        c.setUserProfileThumb(t.getUserProfileThumb());
                        photoList.add(c);
                    }
                }

                if (response.body().getTrendingImageData().getNewImageIndex() != null )
                {
                    newImageIndex = response.body().getTrendingImageData().getNewImageIndex();
                }
                if (response.body().getTrendingImageData().getTopImageIndex() != null )
                {
                    topImageIndex = response.body().getTrendingImageData().getTopImageIndex();
                }

                // Refreshes the whole grid after appending, then passes the already-incremented
                // page number to the adapter.
                adapter.notifyDataSetChanged();
                adapter.offset = page;
            }

            @Override
            public void onFailure(Call<TrendingDishImageData> call, Throwable t) {
                dialog.dismiss();
                // Clearing the flag on failure lets the next downward scroll retry with the same
                // page and cursors.
                isLoadingMore = false;
                Log.e("Error fetching more: ",t.toString());
            }
        });
    }
}
