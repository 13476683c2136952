/*
 * Shows a list of dish images as rows of a plain list adapter, with a thumbnail, the dish name, a
 * like button and a like count. getView reuses a recycled row when one is passed in, or inflates a
 * new one, then binds it through a fresh ViewHolder that remembers the row's position. A like tap
 * goes from that holder to imageLikeClick, which flips the item's flag, logs an analytics event,
 * refreshes the list and then reports the image id and new status to the optional LikeListener.
 * Tapping an empty dish name on the user's own profile is handed to the DishNameListener. Items
 * are kept in the caller's list, whose reference is stored as given, so updateItem and
 * updateLikeStatus change that list in place.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ImageData;
import com.dortarel.chefbuddy.utils.DishNameListener;

import java.util.List;

public class ChefGalleryAdapter extends BaseAdapter {

    public interface ImageLikeClick {
        void onLikeClick(int position);
    }

    public interface LikeListener {
        void onLikeClicked(String likedId, String likeStatus);
    }

    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<ImageData> imagesList;
    private DishNameListener listener;
    private LikeListener likeListener;
    /**
     * True only when the profile being shown is the logged-in user's. It decides the placeholder
     * text for an unnamed dish and whether tapping that name does anything.
     */
    private boolean isMyProfile;


    public ChefGalleryAdapter(Context context, List<ImageData> imagesList, DishNameListener listener, String buddyId) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.imagesList = imagesList;
        this.listener = listener;

        Preferences preferences = new Preferences(context);

        // A null buddyId throws NullPointerException here. Otherwise the profile counts as one's
        // own only on an exact string match with the stored user id.
        if (buddyId.equals(preferences.getUserID()))
            this.isMyProfile = true;
        else
            this.isMyProfile = false;
    }

    @Override
    public int getCount() {
        return imagesList.size();
    }

    @Override
    public ImageData getItem(int position) {
        return imagesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ImageLikeClick imageLikeClick = new ImageLikeClick() {
        @Override
        public void onLikeClick(final int position) {
            final ImageData imageData = getItem(position);
            String likeStatus;
            // Only the exact string "1" counts as liked, so "0" or any other value is liked on the
            // next tap. A null flag throws here.
            if (imageData.getIsLiked().equals("1")) {
                imageData.setIsLiked("0");
                Analytics.logEvent("Unlike dish image");
                likeStatus = "0";
            } else {
                imageData.setIsLiked("1");
                Analytics.logEvent("Like dish image");
                likeStatus = "1";
            }
            // The refresh runs before the listener call so the filled or empty heart shows at
            // once, whatever the listener does afterwards.
            notifyDataSetChanged();
            if (ChefGalleryAdapter.this.likeListener != null) {
                likeListener.onLikeClicked(imageData.getId(), likeStatus);
            }
        }
    };


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ImageData finalImageData = getItem(position);

        View row = convertView;
        if (row == null) {
            row = layoutInflater.inflate(R.layout.list_row_image_selection, parent, false);
        }
        // A new holder is built on every bind, even for a recycled row. It re-registers the like
        // button's click with this call's position, so a reused row never reports the item it
        // showed before.
        final ViewHolder holder = new ViewHolder(row, imageLikeClick, position);

        FoodyBuddyApplication.getInstance().loadImage(holder.folderThumImageView, finalImageData.getImageThumb(), R.drawable.loader);

        // A recycled row may still carry the name listener from an item that had no name, so it is
        // cleared before the name is bound again.
        holder.dishNameTextView.setOnClickListener(null);
        if (!TextUtils.isEmpty(finalImageData.getDishName()))
            holder.dishNameTextView.setText(finalImageData.getDishName());
        else {
            if (this.isMyProfile)
                holder.dishNameTextView.setText(mContext.getString(R.string.add_dish_name));
            else
                holder.dishNameTextView.setText("");
            holder.dishNameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check runs again at tap time because the name may have been filled in
                    // through updateItem after the row was bound.
                    if (isMyProfile && TextUtils.isEmpty(finalImageData.getDishName())) {
                        listener.onAddNameCLicked(position, finalImageData);
                    }
                }
            });
        }

        if (finalImageData.getIsLiked().equals("1"))
            holder.likeButton.setImageResource(R.drawable.like_filled_white);
        else
            holder.likeButton.setImageResource(R.drawable.like_white);

        if (finalImageData.getLikesCount() != null) {
            holder.numberOfLikes.setVisibility(View.VISIBLE);
            // A count that is not a whole number throws NumberFormatException. For example, "01"
            // parses to 1 and shows "1 ", while "12" shows "12 ".
            if (Integer.parseInt(finalImageData.getLikesCount()) == 1)
                holder.numberOfLikes.setText("1 ");
            else
                holder.numberOfLikes.setText(finalImageData.getLikesCount() + " ");
        } else {
            holder.numberOfLikes.setVisibility(View.GONE);
        }
        return row;
    }

    /**
     * Holds the row's views and the position it was bound for. Only the like button is wired to
     * it, so onClick forwards just that view to the shared ImageLikeClick.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView folderThumImageView;
        public TextView dishNameTextView;
        public ImageView likeButton;
        public TextView numberOfLikes;
        public int position;
        private final ImageLikeClick imageLikeClick;

        public ViewHolder(View row, ImageLikeClick imageLikeClick, int position) {
            super(row);
            folderThumImageView = (ImageView) row.findViewById(R.id.imageview_thumbnail);
            dishNameTextView = row.findViewById(R.id.gallery_dish_name);
            likeButton = row.findViewById(R.id.like);
            numberOfLikes = row.findViewById(R.id.number_of_likes);
            likeButton.setOnClickListener(this);

            this.imageLikeClick = imageLikeClick;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.like) {
                imageLikeClick.onLikeClick(position);
            }
        }
    }

    public void setLikeListener(ChefGalleryAdapter.LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    /**
     * Sets the dish name of the item at this position to the given string, then redraws every row.
     * The position must be within the list.
     */
    public void updateItem(int position, String selectedDate) {
        getItem(position).setDishName(selectedDate);
        notifyDataSetChanged();
    }

    /**
     * Every item whose id matches is updated, and items with a null id are skipped. The count
     * moves by one in the direction of the status, e.g. "4" with status "1" becomes "5", and "4"
     * with any other status becomes "3". A null likes count is left null; any other must parse as an integer.
     */
    public void updateLikeStatus(String likedId, String status) {
        for (ImageData imageData : imagesList) {
            if (imageData.getId() != null && imageData.getId().equals(likedId)) {
                imageData.updateLike(status);
            }
        }
        notifyDataSetChanged();
    }
}
