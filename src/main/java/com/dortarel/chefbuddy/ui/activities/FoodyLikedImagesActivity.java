/*
 * Shows a paged, three-column grid of the images liked by the user whose id arrives as the
 * "foody_id" extra. getLikedImages requests the page at the current offset with the stored access
 * token and shows a spinner while it waits. On success it copies each item into a
 * TrendingImagesCombinedData, appends it to photoList, and creates the adapter on the first load
 * or refreshes it on later ones. The scroll listener asks for the next page near the end of the
 * grid, gated by isLoading and isLastPage. Empty or unsuccessful results switch to the no-images
 * layout.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.PhotoGalleryAdapter;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyLikedImagesData;
import com.dortarel.chefbuddy.retrofit.pojo.LikedImageDatum;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.PhotoItemOffsetDecoration;
import com.dortarel.chefbuddy.utils.TrendingImagesCombinedData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodyLikedImagesActivity extends BaseActivity {

    private RecyclerView likedImageRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private LinearLayout noImagesLayout;
    private Button showAllImagesBtn;
    private PhotoGalleryAdapter adapter;
    private List<TrendingImagesCombinedData> photoList = new ArrayList<>();
    private TextView noImageText;
    /**
     * Page index sent with each request. It goes up on every successful HTTP response, including
     * empty pages.
     */
    private int offset = 0;
    private String imageLinkPrefix = "https://images.example/uploads/resized/";
    /**
     * 0 when the intent lacks the extra.
     */
    private int foody_id;
    /**
     * True from the start of a request until its response or failure, so scrolling cannot start
     * overlapping page loads.
     */
    private boolean isLoading = false;
    /**
     * Once set, scrolling triggers no more requests.
     */
    private boolean isLastPage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_foody_liked_images);

        noImagesLayout = findViewById(R.id.no_images_layout);
        showAllImagesBtn = findViewById(R.id.show_all_images_btn);
        noImageText = findViewById(R.id.no_image_text);

        setUpToolBar();
        setToolBarTitle("Liked Images");
        changeBackIcon(R.drawable.back);

        foody_id = getIntent().getIntExtra("foody_id", 0);

        initRecyclerView();
        getLikedImages(true);
        likedImageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can load more.
                if (dy > 0 && !isLoading && !isLastPage) {
                    GridLayoutManager layoutManager = (GridLayoutManager) likedImageRecyclerView.getLayoutManager();
                    // Loads when the last fully visible item is within two of the end. Example: 30
                    // items with position 28 fully visible gives 30 <= 30, so the next page loads;
                    // at position 27 it gives 30 <= 29 and nothing loads.
                    if ((layoutManager.getItemCount()) <=
                            (
                                    layoutManager.findLastCompletelyVisibleItemPosition()) + 2
                    ) {
                        getLikedImages(false);
                    }
                }
            }
        });
    }

    /**
     * The spinner dialog is shown for every request and dismissed in both onResponse and onFailure.
     */
    private void getLikedImages(boolean firstLoad) {
        Call<FoodyLikedImagesData> call = TrendingImageApiClient.getClient(this).create(TrendingImageService.class).getLikedImages(
                preferences.getAccessToken(), foody_id, offset
        );
        CustomLog.e("Chef Buddy", call.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading Images");
        progressDialog.show();
        // Set before enqueue so the scroll listener is blocked as soon as the request exists.
        isLoading = true;
        call.enqueue(new Callback<FoodyLikedImagesData>() {
            @Override
            public void onResponse(Call<FoodyLikedImagesData> call, Response<FoodyLikedImagesData> response) {
                progressDialog.dismiss();
                isLoading = false;
                if (response.isSuccessful()) {
                    // Goes up before the body is checked, so an empty or unsuccessful body still
                    // moves to the next page.
                    offset++;
                    if (response.body().getSuccess() && response.body().getLikedImageData() != null && response.body().getLikedImageData().size() > 0) {
                        noImagesLayout.setVisibility(View.GONE);
                        for (LikedImageDatum data: response.body().getLikedImageData()) {
                            TrendingImagesCombinedData combinedData = new TrendingImagesCombinedData();
                            combinedData.setDescription(data.getDescription());
                            combinedData.setImage(data.getImage());
                            combinedData.setImageId(data.getId());
                            combinedData.setIsLiked(data.getIsLiked());
                            combinedData.setTagId(data.getTagId());
                            combinedData.setTagName(data.getDishName());
                            combinedData.setTotalComments(data.getTotalComments());
                            combinedData.setTotalLikes(String.valueOf(data.getTotalLikes()));
                            combinedData.setTotalShares(String.valueOf(data.getTotalShares()));
                            combinedData.setTotalViews(String.valueOf(data.getTotalViews()));
                            combinedData.setUserId(data.getBuddyId());
                            combinedData.setUserName(data.getUserName());
                            combinedData.setUserProfile(data.getUserProfile());
                            photoList.add(combinedData);

                            // On the first load a new adapter over the same photoList is built and
                            // attached for each item in the page. Later pages notify the existing
                            // adapter and pass it the new offset.
                            if (firstLoad) {
                                adapter = new PhotoGalleryAdapter(photoList, FoodyLikedImagesActivity.this, true, offset);
                                likedImageRecyclerView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                                adapter.offset = offset;
                            }
                        }

                    }else if (response.body().getSuccess() && response.body().getLikedImageData() != null && response.body().getLikedImageData().size() == 0) {
                        // An empty page after images are already shown marks the end of the list.
                        // No layout change follows.
                        if (!photoList.isEmpty()) {
                            isLastPage = true;
                            return;
                        }
                        // An empty first page shows the no-images layout, whose button opens the
                        // gallery and closes this screen.
                        noImagesLayout.setVisibility(View.VISIBLE);
                        showAllImagesBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                navigator.gotoPhotoGalleryPage(true, false, null, 0 ,0);
                                finish();
                            }
                        });

                    }else if (!response.body().getSuccess() && !String.valueOf(foody_id).equals(preferences.getUserID())) {
                        noImagesLayout.setVisibility(View.VISIBLE);
                        noImageText.setText("No Liked Images Yet.");
                        showAllImagesBtn.setVisibility(View.GONE);
                    }
                } else {
                    // offset is unchanged here, so the next qualifying scroll requests the same
                    // page again.
                    Toast.makeText(FoodyLikedImagesActivity.this, "Could not load liked images", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FoodyLikedImagesData> call, Throwable t) {
                progressDialog.dismiss();
                // Cleared as in onResponse, so a later scroll can retry the same offset.
                isLoading = false;
                Log.e("Error loading images", t.toString());
                Toast.makeText(FoodyLikedImagesActivity.this, "Could not load liked images", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initRecyclerView() {
        likedImageRecyclerView = findViewById(R.id.liked_images_recycler_view);
        // Items added to the adapter are taken not to change the recycler view's own size.
        likedImageRecyclerView.setHasFixedSize(true);
        // Three columns per row. The layout is built with the application context rather than the
        // activity.
        layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        PhotoItemOffsetDecoration itemDecoration = new PhotoItemOffsetDecoration(this, R.dimen.ef_padding_small);
        likedImageRecyclerView.addItemDecoration(itemDecoration);
        likedImageRecyclerView.setLayoutManager(layoutManager);
    }
}
