/*
 * Feeds a RecyclerView grid of dish images held in the base adapter's items, showing a thumbnail
 * and a like count for each. onCreateViewHolder inflates a gallery row and gives its holder the
 * single shared clicks object. The holder turns a tap into the current adapter position, and
 * clicks sends image taps to ImageClickListener. For a like tap, clicks flips the item's like flag
 * first and then sends the id, new flag and position to LikeListener. The result from the server
 * comes back through updateLikeStatus, which changes the count only if the item at that position
 * still has the same id.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ImageData;
import com.dortarel.chefbuddy.gson.UserProfileResponse;
import com.dortarel.chefbuddy.retrofit.TrendingImageApiClient;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyImagesDatum;
import com.dortarel.chefbuddy.retrofit.pojo.BuddyLikedImagesData;
import com.dortarel.chefbuddy.retrofit.services.TrendingImageService;
import com.dortarel.chefbuddy.utils.CustomLog;
import com.dortarel.chefbuddy.utils.DishNameListener;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.RecyclerArrayAdapter;
import com.dortarel.chefbuddy.utils.TrendingImagesCombinedData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Items are ImageData records. getItem, items and the list plumbing come from
 * RecyclerArrayAdapter, while this class adds the binding and click routing.
 */
public class ChefGalleryRecyclerAdapter extends RecyclerArrayAdapter<ImageData, ChefGalleryRecyclerAdapter.ViewHolder> {

    private Context mContext;
    private DishNameListener listener;
    private LikeListener likeListener;
    private ImageClickListener imageClickListener;
    private List<TrendingImagesCombinedData> trendingDishImageList=new ArrayList<>();
    private Preferences preferences;
    private Navigator navigator;
    private String buddyId;
    /**
     * Set once in the constructor. Among the callbacks shown, only onNameClick reads it, and there
     * it limits adding a dish name to the user's own profile.
     */
    private boolean isMyProfile;

    /**
     * One instance, clicks, is shared by every holder, so each call is told which item it concerns
     * through its adapter position.
     */
    public interface Clicks {
        void onNameClick(int position);

        void onLikeClick(int position);

        void onImageClick(int position);

    }

    /**
     * Gets the image id, the flag value after the toggle and the adapter position, which are the
     * same three values updateLikeStatus takes.
     */
    public interface LikeListener {
        void onLikeClicked(String likedId, String status, int position);
    }


    /**
     * Gets the adapter position of the tapped thumbnail, never NO_POSITION, because the holder
     * filters that value out.
     */
    public interface ImageClickListener {
        void onImageClicked(int position);
    }



    /**
     * This is a non-static inner class, so each holder refers to its adapter. onClick routes the
     * thumbnail and the like button.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView folderThumImageView;
        public ImageView likeButton;
        public TextView numberOfLikes;
        private Clicks clicks;

        public ViewHolder(View row, Clicks clicks) {
            super(row);
            folderThumImageView = (ImageView) row.findViewById(R.id.imageview_thumbnail);
            likeButton = row.findViewById(R.id.like);
            numberOfLikes = row.findViewById(R.id.number_of_likes);

            likeButton.setOnClickListener(this);
            folderThumImageView.setOnClickListener(this);
            this.clicks=clicks;
        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition returns NO_POSITION (-1) while a holder is being removed or
            // before layout completes. The guard keeps -1 from reaching getItem, where it would be
            // out of range.
            if (view.getId() == R.id.imageview_thumbnail && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clicks.onImageClick(getAdapterPosition());
            } else if (view.getId() == R.id.like && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clicks.onLikeClick(getAdapterPosition());
            }
        }
    }

    public ChefGalleryRecyclerAdapter(Context context, DishNameListener listener , String buddyId , UserProfileResponse userProfileResponse) {
        this.mContext = context;
        this.listener = listener;
        preferences = new Preferences(mContext);
        navigator=new Navigator(mContext);

        this.buddyId=buddyId;



        // A null buddyId throws NullPointerException here. The match against the stored user id is
        // an exact string comparison.
        if (buddyId.equals(preferences.getUserID()))
            this.isMyProfile = true;
        else
            this.isMyProfile = false;



    }


    private Clicks clicks = new Clicks() {
        @Override
        public void onNameClick(final int position) {
            // A tap counts only when the profile is the user's own and the dish has no name yet,
            // with null or "" counting as empty. The item is passed along so the listener can name
            // it.
            if (isMyProfile && TextUtils.isEmpty(getItem(position).getDishName())) {
                listener.onAddNameCLicked(position, getItem(position));
            }
        }

        @Override
        public void onLikeClick(final int position) {
            // The flag toggles here, "1" to "0" and anything else to "1", and likeListener sends
            // it; the like count changes when the server's answer comes back (updateLikeStatus).
            final ImageData imageData = getItem(position);

            if (imageData.getIsLiked().equals("1")) {
                imageData.setIsLiked("0");
                Analytics.logEvent("Unlike dish image");
            } else {
                imageData.setIsLiked("1");
                Analytics.logEvent("Like dish image");
            }
            // likeListener must be set before any like tap, or this throws NullPointerException.
            // getIsLiked is read after the toggle, so a tap on a liked item sends "0".
            likeListener.onLikeClicked(imageData.getId(), imageData.getIsLiked(), position);
            notifyDataSetChanged();
        }

        @Override
        public void onImageClick(int position) {
            // imageClickListener must be set before any thumbnail tap, or this throws
            // NullPointerException.
            imageClickListener.onImageClicked(position);
        }


    };


    private void getAllLikedImages(int position) {

        int buddyIdForImages;
        if (isMyProfile)
            buddyIdForImages = Integer.parseInt(preferences.getUserID());
        else
            buddyIdForImages = Integer.parseInt(buddyId);

        TrendingImageService trendingService = TrendingImageApiClient.getClient(mContext).create(TrendingImageService.class);
        Call<BuddyLikedImagesData> buddyLikedImagesDataCall = trendingService.getSellerProfileLikedImages(preferences.getAccessToken(), buddyIdForImages, 0);
        CustomLog.e("Chef Buddy",buddyLikedImagesDataCall.request().url().toString());

        final ProgressDialog progressDialog=new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        buddyLikedImagesDataCall.enqueue(new Callback<BuddyLikedImagesData>() {
            @Override
            public void onFailure(Call<BuddyLikedImagesData> call, Throwable t) {
               progressDialog.dismiss();
                Toast.makeText(mContext, "Couldn't get images", Toast.LENGTH_SHORT).show();
                Log.e("Error seller images", t.toString());
            }

            @Override
            public void onResponse(Call<BuddyLikedImagesData> call, Response<BuddyLikedImagesData> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body().getSuccess()) {
                    if (response.body().getBuddyImagesData() != null && response.body().getBuddyImagesData().size() > 0) {
                        List<BuddyImagesDatum> likedImagesList = response.body().getBuddyImagesData();

                        trendingDishImageList.clear();
                        for(BuddyImagesDatum buddyImagesDatum : likedImagesList){
                            TrendingImagesCombinedData trendingImagesCombinedData = new TrendingImagesCombinedData();
                            trendingImagesCombinedData.setDescription(buddyImagesDatum.getDescription());
                            trendingImagesCombinedData.setImage(buddyImagesDatum.getImage());
                            trendingImagesCombinedData.setImageId(buddyImagesDatum.getId());
                            trendingImagesCombinedData.setImageThumb(buddyImagesDatum.getImageThumb());
                            trendingImagesCombinedData.setIsLiked(buddyImagesDatum.getIsLiked());
                            trendingImagesCombinedData.setTagId(buddyImagesDatum.getTagId());
                            trendingImagesCombinedData.setTagName(buddyImagesDatum.getDishName());
                            trendingImagesCombinedData.setTotalComments(buddyImagesDatum.getTotalComments());
                            trendingImagesCombinedData.setTotalLikes(String.valueOf(buddyImagesDatum.getTotalLikes()));
                            trendingImagesCombinedData.setTotalShares(buddyImagesDatum.getTotalShares());
                            trendingImagesCombinedData.setTotalViews(buddyImagesDatum.getTotalViews());
                            trendingImagesCombinedData.setUserName(buddyImagesDatum.getUserName());
                            trendingImagesCombinedData.setUserProfile(buddyImagesDatum.getUserProfile());
                            trendingImagesCombinedData.setUserProfileThumb(buddyImagesDatum.getUserProfileThumb());
                            trendingDishImageList.add(trendingImagesCombinedData);
                        }


                    }


                }
            }
        });
    }




    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setLikeListener(ChefGalleryRecyclerAdapter.LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void updateData(UserProfileResponse userProfileResponse) {
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole element rather than editing it, so the new object's like flag, count and
     * name are what the row shows next. The position must be within items.
     */
    public void updateItem(int position, ImageData selectedDate) {
        items.set(position, selectedDate);
        notifyDataSetChanged();
    }

    /**
     * items.get throws for a position outside the list. The id check keeps the count from changing
     * on a different image if the list moved between the tap and the server's answer. The full
     * refresh runs either way.
     */
    public void updateLikeStatus(String likedId, String status, int position) {
        if (items.get(position) != null) {
            ImageData imageData = items.get(position);
            if (imageData.getId() != null && imageData.getId().equals(likedId)) {
                imageData.updateLike(status);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The count is shown as given plus a trailing space, for example "7" becomes "7 ", and the
        // view is hidden when the count is null.
        ImageData finalImageData = getItem(position);
        FoodyBuddyApplication.getInstance().loadImage(holder.folderThumImageView, finalImageData.getImageThumb(), R.drawable.loader);
        if (finalImageData.getLikesCount() != null) {
            holder.numberOfLikes.setVisibility(View.VISIBLE);
            holder.numberOfLikes.setText(finalImageData.getLikesCount() + " ");
        } else {
            holder.numberOfLikes.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false attaches the row to nothing, since RecyclerView adds it itself, while
        // parent still supplies the layout parameters.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_gallery,
                parent, false);

        return new ViewHolder(row,clicks);
    }


}
