/*
 * Shows a swipeable pager of dish images passed in the launching Intent, and fetches more images
 * when the user reaches the last page. onCreate reads the list, start position and origin flags,
 * then populateImageData builds the pager over a de-duplicated copy of trendingImageList. As pages
 * arrive, each loader appends to the raw list and rebuilds the adapter. onResume attaches a page
 * listener that, for each selected page, asks the server about that image's availability and calls
 * setImageLoader. The two origin flags pick one of three paged sources (seller gallery, liked
 * images, trending feed), each with its own page counter kept in a field, while first-time
 * overlays are tracked by the overlay-shown flag in preferences.
 */
package com.dortarel.chefbuddy.ui.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.adapters.TrendingDishDetailsPagerAdapter;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyImagesDatum;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyLikedImagesData;
import com.dortarel.chefbuddy.retrofit.pojo.DishAvailabilityData;
import com.dortarel.chefbuddy.retrofit.pojo.FoodyLikedImagesData;
import com.dortarel.chefbuddy.retrofit.pojo.LikedImageDatum;
import com.dortarel.chefbuddy.retrofit.pojo.NewImage;
import com.dortarel.chefbuddy.retrofit.pojo.TopImage;
import com.dortarel.chefbuddy.retrofit.pojo.TrendingDishImageData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.TrendingDishDetailsDummyData;
import com.dortarel.chefbuddy.utils.TrendingImagesCombinedData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Positions given to the pager, the loaders and setVisibility are indexes into
 * getUniqueList(trendingImageList), not into trendingImageList itself. The two agree only while
 * the raw list holds no duplicates.
 */
public class TrendingDishDetailsActivity extends BaseActivity {

    private List<TrendingDishDetailsDummyData> dummyDataList = new ArrayList<>();
    private ViewPager viewPager;

    private int currentPage = 0;
    private int NUM_PAGES = 0;
    private TrendingDishDetailsPagerAdapter pagerAdapter;
    private int progress = 0;
    private int endTime = 10;
    private int counterPageScroll;
    private CountDownTimer countDownTimer;
    public Timer swipeTimer;
    public Handler handler;
    public Runnable runnable;
    /**
     * startPosition comes from the Intent and picks the first page shown. offset is the page value
     * sent for liked images: it is seeded from the Intent and advanced after each successful
     * reply.
     */
    private int startPosition, offset;
    public int nextDishId = 0;
    /**
     * Trending-feed page number sent by loadMoreImages. It starts at 1 and is advanced on every
     * successful HTTP reply, even when the body reports failure.
     */
    public int page = 1;

    private boolean isPageSelectedCalledLikedImages = false;
    private int loadMoreLikedImagePos = 1;
    /**
     * Raw list from the Intent, which every loader appends to. It may hold duplicates, which
     * getUniqueList drops before display. Without the "trendingImageList" extra it is null, and
     * its first use in onCreate throws.
     */
    private List<TrendingImagesCombinedData> trendingImageList;
    /**
     * These two flags choose the paging source in setImageLoader: seller gallery, liked images, or
     * the trending feed when both are false.
     */
    public boolean isFromSellerGallery, isFromLikedImages;
    /**
     * isFromOwnGallery together with isFromSellerGallery hides the interaction layout.
     * allSellerFetched and allLikedImagesFetched become true once a page comes back empty, and
     * nothing in this class sets them back, so that source is not requested again.
     */
    private boolean isFromOwnGallery, allSellerFetched, allLikedImagesFetched;
    private int dishId;
    /**
     * Seller gallery page number, starting at 1 and advanced on every successful HTTP reply.
     */
    public int sellerImagePage = 1;
    /**
     * Parsed with Integer.valueOf for the seller gallery request, so a null or non-numeric value
     * throws there.
     */
    private String buddyId;
    private AvailabilityStatusListener statusListener;
    /**
     * Kept so onResume can remove the previous listener before adding a new one. Without the
     * removal, each resume would stack another listener, and every swipe would send repeated
     * availability and paging requests.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * new_image_index and top_image_index are cursors for the trending feed. They are seeded in
     * onCreate from shared preferences (0 if absent), sent with each trending request, and
     * replaced by the reply's values when those are non-null.
     */
    private int new_image_index;
    private int top_image_index;

    /**
     * Callback shape for an availability status value; a listener is stored through
     * setAvailabilityStatus.
     */
    public interface AvailabilityStatusListener {
        void onStatusReceived(int availabilityStatus);
    }

    /**
     * Looks up the image at the given index of the de-duplicated trendingImageList shown in the
     * pager. On a successful reply it updates
     * the page that is current when the reply arrives, which may differ from pagePosition if the
     * user has swiped since.
     */
    private void getAvailabilityStatus(final int pagePosition) {
        // pagePosition must be below the de-duplicated list's size; outside it, get throws
        // IndexOutOfBoundsException before any request is made.
        int imageId = getUniqueList(trendingImageList).get(pagePosition).getImageId();
        TrendingImageService imageService = TrendingImageApiClient.getClient(TrendingDishDetailsActivity.this).create(TrendingImageService.class);
        Call<DishAvailabilityData> call = imageService.getDishAvailability(preferences.getAccessToken(), imageId);
        CustomLog.e("Chef Buddy", call.request().url().toString());
        call.enqueue(new Callback<DishAvailabilityData>() {
            @Override
            public void onResponse(Call<DishAvailabilityData> call, Response<DishAvailabilityData> response) {
                if (response.isSuccessful()) {
                    // Only the body's success flag is checked. Whether the layout is shown or
                    // hidden depends on the origin flags, not on the reply's content.
                    if (response.body().getSuccess()) {
                        setVisibility();
                    }
                }
            }

            @Override
            public void onFailure(Call<DishAvailabilityData> call, Throwable t) {
                // On failure the interaction layout keeps whatever visibility it had.
                Log.e("Error availability", t.toString());
            }


        });
    }

    /**
     * Replaces any listener stored earlier.
     */
    public void setAvailabilityStatus(AvailabilityStatusListener availabilityStatusListener) {
        statusListener = availabilityStatusListener;
    }

    private LinearLayout likePassParentLayout, pollLayout;
    private ImageView likeIcon, passIcon;
    private RelativeLayout passLayout, likeLayout, likePassLayout;
    private TextView likePercentageText, passPercentageText;
    private LinearLayout orderNowLayout, commentLayout;
    private int like = 60, pass = 40;
    private boolean isLastPageSwiped;
    private List<TrendingImagesCombinedData> photoList = new ArrayList<>();


    /**
     * Returns a new list holding each element of groupedImages once, in first-seen order, as
     * judged by TrendingImagesCombinedData's equals and hashCode. For example, [A, B, A, C] gives
     * [A, B, C]. The list is rebuilt on every call, but its elements are the same objects as in
     * groupedImages, so setting a field on one also changes the raw list.
     */
    private List<TrendingImagesCombinedData> getUniqueList(List<TrendingImagesCombinedData> groupedImages) {
        List<TrendingImagesCombinedData> uniqueList = new ArrayList<>();
        Set<TrendingImagesCombinedData> images = new HashSet<>();
        for (TrendingImagesCombinedData imageData : groupedImages) {
            // HashSet.add returns false for an element already present, which skips later
            // duplicates.
            if (images.add(imageData))
                uniqueList.add(imageData);
        }

        return uniqueList;
    }

    /**
     * Finds the current page's layout by the tag "interaction" plus its position; a page view
     * without that tag, or one not attached to the pager, gives null and nothing changes. The
     * layout is hidden only when both the seller-gallery and own-gallery flags are set, and shown
     * otherwise.
     */
    private void setVisibility() {
        int position = viewPager.getCurrentItem();
        RelativeLayout interactionLayout = viewPager.findViewWithTag("interaction" + String.valueOf(position));
        if (interactionLayout != null) {
            if (isFromSellerGallery && isFromOwnGallery) {
                interactionLayout.setVisibility(View.GONE);
            } else {
                interactionLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Requests the seller gallery page sellerImagePage for buddyId, with a spinner shown until the
     * reply. Each returned item is copied field by field into a TrendingImagesCombinedData and
     * appended to trendingImageList. The adapter is then rebuilt over the de-duplicated list and
     * presentPosition is re-selected.
     */
    private void loadMoreImagesSellerGallery(final int presentPosition) {
        TrendingImageService bannerService = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);
        Call<BuddyLikedImagesData> likedImages = bannerService.getSellerProfileLikedImages(
                preferences.getAccessToken(),
                Integer.valueOf(buddyId),
                sellerImagePage);
        CustomLog.e("Chef Buddy", likedImages.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        likedImages.enqueue(new Callback<BuddyLikedImagesData>() {
            @Override
            public void onResponse(Call<BuddyLikedImagesData> call, Response<BuddyLikedImagesData> response) {
                // Dismissed first, so the spinner goes away on every outcome, including the branches
                // that add nothing.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // Advanced before the body is checked, so a reply whose success flag is false
                    // still moves on to the next page.
                    sellerImagePage++;
                    if (response.body().getSuccess()) {
                        if (response.body().getBuddyImagesData() != null) {
                            if (response.body().getBuddyImagesData().size() > 0) {
                                for (BuddyImagesDatum ImagesDatum : response.body().getBuddyImagesData()) {
                                    TrendingImagesCombinedData images = new TrendingImagesCombinedData();
                                    images.setDescription(ImagesDatum.getDescription());
                                    images.setImage(ImagesDatum.getImage());
                                    images.setImageId(ImagesDatum.getId());
                                    images.setImageThumb(ImagesDatum.getImageThumb());
                                    images.setIsLiked(ImagesDatum.getIsLiked());
                                    images.setTagId(ImagesDatum.getTagId());
                                    images.setTagName(ImagesDatum.getDishName());
                                    images.setTotalComments(ImagesDatum.getTotalComments());
                                    images.setTotalLikes(String.valueOf(ImagesDatum.getTotalLikes()));
                                    images.setTotalShares(ImagesDatum.getTotalShares());
                                    images.setTotalViews(ImagesDatum.getTotalViews());
                                    images.setUserName(ImagesDatum.getUserName());
                                    images.setUserProfile(ImagesDatum.getUserProfile());
                                    images.setUserProfileThumb(ImagesDatum.getUserProfileThumb());
                                    images.setIsSelected(ImagesDatum.getIsSelected());
                                    images.setLove(ImagesDatum.getLove());
                                    images.setPass(ImagesDatum.getPass());
                                    trendingImageList.add(images);
                                }
                                // A new adapter is built rather than updating the old one, so the
                                // pager recreates its pages. setCurrentItem then returns the user
                                // to presentPosition, which setAdapter would otherwise reset to 0.
                                pagerAdapter = new TrendingDishDetailsPagerAdapter(getUniqueList(trendingImageList), TrendingDishDetailsActivity.this, dishId, isFromSellerGallery, isFromOwnGallery, presentPosition);
                                viewPager.setAdapter(pagerAdapter);
                                viewPager.setCurrentItem(presentPosition);
                            } else {
                                // An empty page latches this flag, so setImageLoader sends no more
                                // seller requests.
                                allSellerFetched = true;
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BuddyLikedImagesData> call, Throwable t) {
                progressDialog.dismiss();
                // sellerImagePage is unchanged on failure, so the next arrival at the last page
                // retries the same page.
                Toast.makeText(mContext, "Couldn't get images", Toast.LENGTH_SHORT).show();
                Log.e("Error seller images", t.toString());
            }
        });
    }

    /**
     * Same flow as the seller gallery loader, but for the signed-in user's liked images, paged by
     * offset and showing a "Loading Images" message. The user ID from preferences goes through
     * Integer.valueOf, so a non-numeric value throws before the request is sent.
     */
    private void loadMoreLikedImages(final int presentPosition) {
        TrendingImageService bannerService = TrendingImageApiClient.getClient(this).create(TrendingImageService.class);
        Call<FoodyLikedImagesData> likedImages = bannerService.getLikedImages(
                preferences.getAccessToken(),
                Integer.valueOf(preferences.getUserID()),
                offset);
        CustomLog.e("Chef Buddy", likedImages.request().url().toString());
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading Images");
        progressDialog.show();
        likedImages.enqueue(new Callback<FoodyLikedImagesData>() {
            @Override
            public void onResponse(Call<FoodyLikedImagesData> call, Response<FoodyLikedImagesData> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // Advanced on any successful HTTP reply, before the success flag is read.
                    offset++;
                    if (response.body().getSuccess()) {
                        if (response.body().getLikedImageData() != null) {
                            if (response.body().getLikedImageData().size() > 0) {
                                // This copy sets fewer fields than the seller loader: thumbnails,
                                // profile thumb, user ID, selection, love and pass are left unset
                                // here.
                                for (LikedImageDatum likedImageDatum : response.body().getLikedImageData()) {
                                    TrendingImagesCombinedData images = new TrendingImagesCombinedData();
                                    images.setDescription(likedImageDatum.getDescription());
                                    images.setImage(likedImageDatum.getImage());
                                    images.setImageId(likedImageDatum.getId());
                                    images.setIsLiked(likedImageDatum.getIsLiked());
                                    images.setTagId(likedImageDatum.getTagId());
                                    images.setTagName(likedImageDatum.getDishName());
                                    images.setTotalComments(likedImageDatum.getTotalComments());
                                    images.setTotalLikes(String.valueOf(likedImageDatum.getTotalLikes()));
                                    images.setTotalShares(String.valueOf(likedImageDatum.getTotalShares()));
                                    images.setTotalViews(String.valueOf(likedImageDatum.getTotalViews()));
                                    images.setUserName(likedImageDatum.getUserName());
                                    images.setUserProfile(likedImageDatum.getUserProfile());
                                    trendingImageList.add(images);
                                }
                                pagerAdapter = new TrendingDishDetailsPagerAdapter(getUniqueList(trendingImageList), TrendingDishDetailsActivity.this, dishId, isFromSellerGallery, isFromOwnGallery, presentPosition);
                                viewPager.setAdapter(pagerAdapter);
                                viewPager.setCurrentItem(presentPosition);
                            } else {
                                // An empty page latches this flag, so setImageLoader sends no more
                                // liked-image requests.
                                allLikedImagesFetched = true;
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FoodyLikedImagesData> call, Throwable t) {
                // offset is unchanged on failure, so the next arrival at the last page asks for
                // the same page again.
                progressDialog.dismiss();
                Log.e("Error loading images", t.toString());
                Toast.makeText(TrendingDishDetailsActivity.this, "Could not load liked images", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests the next trending page using the two cursors and page, with no spinner. Top images
     * are appended first, then new images, each copied into a TrendingImagesCombinedData, and the
     * reply's cursors then replace the stored ones. No flag stops this source, so each arrival at
     * the last page sends another request.
     */
    private void loadMoreImages(final int presentPosition) {
        TrendingImageService bannerService = TrendingImageApiClient.getClient(TrendingDishDetailsActivity.this).create(TrendingImageService.class);
        Call<TrendingDishImageData> images = bannerService.getTrendingDishImagePaginatedData(
                preferences.getAccessToken(),
                new_image_index,
                top_image_index,
                page);

        images.enqueue(new Callback<TrendingDishImageData>() {
            @Override
            public void onResponse(Call<TrendingDishImageData> call, Response<TrendingDishImageData> response) {
                if (response.isSuccessful()) {
                    // Advanced on any successful HTTP reply, before the body is checked.
                    page++;
                    if (response.body().getSuccess()) {
                        if (response.body().getTrendingImageData() != null) {
                            if (response.body().getTrendingImageData().getTopImages() != null) {
                                if (response.body().getTrendingImageData().getTopImages().size() > 0) {
                                    for (TopImage topImage : response.body().getTrendingImageData().getTopImages()) {
                                        TrendingImagesCombinedData imagesCombinedData = new TrendingImagesCombinedData();
                                        imagesCombinedData.setDescription(topImage.getDescription());
                                        imagesCombinedData.setImage(topImage.getImage());
                                        imagesCombinedData.setImageId(topImage.getImageId());
                                        imagesCombinedData.setImageThumb(topImage.getImageThumb());
                                        imagesCombinedData.setIsLiked(topImage.getIsLiked());
                                        imagesCombinedData.setTagId(topImage.getTagId());
                                        imagesCombinedData.setTagName(topImage.getTagName());
                                        imagesCombinedData.setTotalComments(topImage.getTotalComments());
                                        imagesCombinedData.setTotalLikes(topImage.getTotalLikes());
                                        imagesCombinedData.setTotalShares(topImage.getTotalShares());
                                        imagesCombinedData.setTotalViews(topImage.getTotalViews());
                                        imagesCombinedData.setUserId(topImage.getUserId());
                                        imagesCombinedData.setUserName(topImage.getUserName());
                                        imagesCombinedData.setUserProfile(topImage.getUserProfile());
                                        imagesCombinedData.setUserProfileThumb(topImage.getUserProfileThumb());
                                        trendingImageList.add(imagesCombinedData);
                                    }

                                }
                            }

                            if (response.body().getTrendingImageData().getNewImages() != null) {
                                if (response.body().getTrendingImageData().getNewImages().size() > 0) {
                                    for (NewImage newImage : response.body().getTrendingImageData().getNewImages()) {
                                        TrendingImagesCombinedData imagesCombinedData = new TrendingImagesCombinedData();
                                        imagesCombinedData.setDescription(newImage.getDescription());
                                        imagesCombinedData.setImage(newImage.getImage());
                                        imagesCombinedData.setImageId(newImage.getImageId());
                                        imagesCombinedData.setImageThumb(newImage.getImageThumb());
                                        imagesCombinedData.setIsLiked(newImage.getIsLiked());
                                        imagesCombinedData.setTagId(newImage.getTagId());
                                        imagesCombinedData.setTagName(newImage.getTagName());
                                        imagesCombinedData.setTotalComments(newImage.getTotalComments());
                                        imagesCombinedData.setTotalLikes(newImage.getTotalLikes());
                                        imagesCombinedData.setTotalShares(newImage.getTotalShares());
                                        imagesCombinedData.setTotalViews(newImage.getTotalViews());
                                        imagesCombinedData.setUserId(newImage.getUserId());
                                        imagesCombinedData.setUserName(newImage.getUserName());
                                        imagesCombinedData.setUserProfile(newImage.getUserProfile());
                                        imagesCombinedData.setUserProfileThumb(newImage.getUserProfileThumb());
                                        trendingImageList.add(imagesCombinedData);
                                    }

                                }
                            }

                            // Cursors change only in these fields. This class never writes them
                            // back to shared preferences, so a new instance starts again from the
                            // stored values.
                            if (response.body().getTrendingImageData().getNewImageIndex() != null) {
                                new_image_index = response.body().getTrendingImageData().getNewImageIndex();
                            }

                            if (response.body().getTrendingImageData().getTopImageIndex() != null) {
                                top_image_index = response.body().getTrendingImageData().getTopImageIndex();
                            }

                            // The pager is rebuilt only when the de-duplicated list grew past
                            // presentPosition, which then re-selects presentPosition.
                            List<TrendingImagesCombinedData> shownImages = getUniqueList(trendingImageList);
                            // Example: with presentPosition 9 and 10 shown images, 9 > 9 is false,
                            // so a reply that added only duplicates rebuilds nothing; with 14
                            // shown images, 13 > 9 rebuilds.
                            if (shownImages.size() - 1 > presentPosition) {
                                pagerAdapter = new TrendingDishDetailsPagerAdapter(shownImages, TrendingDishDetailsActivity.this, dishId, isFromSellerGallery, isFromOwnGallery, presentPosition);
                                viewPager.setAdapter(pagerAdapter);
                                viewPager.setCurrentItem(presentPosition);
                            }
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<TrendingDishImageData> call, Throwable t) {
                // On failure, page is unchanged and the user sees no message; the next arrival at
                // the last page retries.
                Log.e("Error fetching more: ", t.toString());
            }
        });
    }

    /**
     * Builds the first adapter over the de-duplicated list and opens at startPosition. An
     * offscreen limit of 5 keeps up to five pages on each side alive, so their tagged views stay
     * attached for setVisibility to find.
     */
    private void populateImageData() {
        pagerAdapter = new TrendingDishDetailsPagerAdapter(getUniqueList(trendingImageList), this, dishId, isFromSellerGallery, isFromOwnGallery, startPosition);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPosition);
        viewPager.setOffscreenPageLimit(5);
        // While the overlay-shown flag is unset, the trending and liked screens show the poll
        // overlay, which leads into the image overlay, and the seller gallery shows the image
        // overlay alone. Once the flag is set, neither appears.
        if (!preferences.getOverlayShown() && !isFromSellerGallery) {
            showPollOverLay();
        } else if (!preferences.getOverlayShown() && isFromSellerGallery) {
            showImageOverlay();
        }
        // Counts the raw list, duplicates included, so it can exceed the number of pages in the
        // pager.
        NUM_PAGES = trendingImageList.size();
        // The page listener is added only in onResume, after this runs, so the start page is
        // checked for paging here.
        setImageLoader(startPosition);

    }

    // Loads the next page of images when the last item is reached
    private void setImageLoader(final int presentPosition) {
        // Paging starts only when the given position is the last index of the de-duplicated
        // trendingImageList shown in the pager. Which source is fetched
        // depends on the two origin flags. When both flags are true, nothing is loaded.
        if (presentPosition == getUniqueList(trendingImageList).size() - 1) {
            // Example: with 12 shown images, selecting index 11 reaches these branches and index
            // 10 does not. The seller gallery source is fetched until an empty page latches
            // allSellerFetched.
            if (isFromSellerGallery && !isFromLikedImages) {
                if (!allSellerFetched) {
                    loadMoreImagesSellerGallery(presentPosition);
                }
            } else if (!isFromSellerGallery && isFromLikedImages) {
                if (!allLikedImagesFetched) {
                    loadMoreLikedImages(presentPosition);
                }
            } else if (!isFromLikedImages && !isFromSellerGallery) {
                // The trending source has no completion flag, so it is requested on every arrival
                // at the last page.
                loadMoreImages(presentPosition);
            }
        }
    }

    /**
     * Shows a full-screen, top-aligned dialog over a translucent background (alpha 90 of 255).
     * Only its got-it button closes it, and that also records the overlay as shown.
     */
    private void showImageOverlay() {
        View overlayView = LayoutInflater.from(TrendingDishDetailsActivity.this).inflate(R.layout.trending_dishes_overlay_layout, null);
        overlayView.getBackground().setAlpha(90);
        Button gotItButton = (Button) overlayView.findViewById(R.id.got_it_btn);
        final Dialog dialog = new Dialog(TrendingDishDetailsActivity.this);
        dialog.setContentView(overlayView);
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.TOP;
        window.setAttributes(windowParams);
        // With both settings off, neither the back key nor a tap outside closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.setOverlayShown(true);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a full-width, bottom-aligned dialog whose height wraps its content. Its got-it button
     * records the overlay as shown, closes the dialog and, after 200 ms, opens the image overlay,
     * so the two appear in sequence.
     */
    private void showPollOverLay() {
        View overlayView = LayoutInflater.from(TrendingDishDetailsActivity.this).inflate(R.layout.trending_dish_poll_overlay_layout, null);
        overlayView.getBackground().setAlpha(90);
        Button gotItButton = (Button) overlayView.findViewById(R.id.got_it_btn);
        final Dialog dialog = new Dialog(TrendingDishDetailsActivity.this);
        dialog.setContentView(overlayView);
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowParams);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.setOverlayShown(true);
                dialog.dismiss();
                // The Handler is created inside the click callback on the main thread, so the
                // delayed runnable also runs on the main thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showImageOverlay();
                    }
                }, 200);

            }
        });
    }

    /**
     * For request code 1 with RESULT_OK, reads "commentCount" (0 if absent) and writes it to the
     * current page's item. The same adapter is then set again so the pages redraw, and the
     * position is restored. A null data Intent with RESULT_OK would throw at getIntExtra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                int commentCount = data.getIntExtra("commentCount", 0);
                int currentPos = viewPager.getCurrentItem();
                // The item is shared with trendingImageList, so the new count survives later
                // adapter rebuilds.
                getUniqueList(trendingImageList).get(currentPos).setTotalComments(commentCount);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(currentPos);
            }
        }
    }

    /**
     * Reads the list, start position, dish ID, origin flags, buddy ID and offset from the Intent.
     * Missing ints default to 0, missing flags to false, and a missing buddyId to null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending_dish_details);
        viewPager = (ViewPager) findViewById(R.id.view_pager_dish_details);
        // Unchecked cast of a Serializable extra. Any other runtime type would throw
        // ClassCastException here or at first use.
        trendingImageList = (List) getIntent().getSerializableExtra("trendingImageList");
        startPosition = getIntent().getIntExtra("startPosition", 0);
        dishId = getIntent().getIntExtra("dishId", 0);
        isFromSellerGallery = getIntent().getBooleanExtra("isFromSellerGallery", false);
        isFromLikedImages = getIntent().getBooleanExtra("isFromLikedImages", false);
        buddyId = getIntent().getStringExtra("buddyId");
        isFromOwnGallery = getIntent().getBooleanExtra("isFromOwnGallery", false);
        offset = getIntent().getIntExtra("offset", 0);
        Log.d("List", trendingImageList.toString());
        // The trending cursors come from this private preferences file and default to 0 when
        // absent.
        SharedPreferences sp = getSharedPreferences("com.foodybuddy", Context.MODE_PRIVATE);
        new_image_index = sp.getInt("new_image_index", 0);
        top_image_index = sp.getInt("top_image_index", 0);

        // Must run after every field above is read, since it passes the flags and startPosition to
        // the adapter and to setImageLoader.
        populateImageData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps at most one listener attached across repeated resumes.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page selection asks the server about availability and checks paging. The
                // reply's setVisibility then acts on whichever page is current when it arrives.
                getAvailabilityStatus(position);
                setImageLoader(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }


}
