/*
 * Shows a gallery of dish images as full-screen pages, one inflated view per ImageData. Each
 * picture loads with Glide, and the dish tag and description controls are laid out from what that
 * item already has. Whether the add-tag and add-description prompts appear and respond depends on
 * isMyProfile, fixed in the constructor by comparing the given user id with the stored one. The
 * update methods change the shared list in place and refresh the pager; because every page reports
 * POSITION_NONE, each refresh rebuilds all pages from the list.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.Analytics;
import com.dortarel.chefbuddy.data.Preferences;
import com.dortarel.chefbuddy.gson.ImageData;
import com.dortarel.chefbuddy.utils.DishNameListener;

import java.util.List;

public class FullScreenImageAdapter extends PagerAdapter {
    private static final String TAG = "FullScreenImageAdapter";
    private Context mContext;
    private List<ImageData> gallery;
    private DishNameListener listener;
    private TextView addDishTagDescription;
    private boolean isMyProfile;
    private LikeListener likeListener;
    private DeleteImageListener deleteImage;

    public FullScreenImageAdapter(Context mContext, List<ImageData> gallery, DishNameListener listener, String userId, DeleteImageListener deleteListener) {
        this.mContext = mContext;
        this.gallery = gallery;
        this.listener = listener;
        this.deleteImage = deleteListener;
        // The comparison ignores case, and its result is kept for the adapter's whole life, so a
        // later change of the stored user is not picked up.
        if (userId.equalsIgnoreCase(new Preferences(mContext).getUserID())) {
            isMyProfile = true;
        } else {
            isMyProfile = false;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and recreate every page on
        // notifyDataSetChanged. That is how edits made through the update methods reach pages
        // already on screen.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the inflated item view itself, so identity comparison matches a page
        // to its view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The count reads the list passed to the constructor, which is held by reference, so the
        // caller's own changes to it show after a refresh.
        return gallery.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageData imageData = gallery.get(position);
        View itemView;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.list_row_fullscreen_viewpager, container, false);

        ImageView image = (ImageView) itemView.findViewById(R.id.view_pager_dish_image);
        // This field is reassigned for each page built, so after instantiation it refers to the
        // prompt of the page created most recently.
        this.addDishTagDescription = itemView.findViewById(R.id.add_dish_tag_description);
        LinearLayout tagDescLayout = itemView.findViewById(R.id.tag_desc_layout);
        LinearLayout addDescriptionLayout = itemView.findViewById(R.id.add_description_layout);
        final TextView dishTag = itemView.findViewById(R.id.dish_tag);
        final TextView addDescription = itemView.findViewById(R.id.add_description);
        final TextView description = itemView.findViewById(R.id.description);
        // The same animated drawable serves as the placeholder while loading and as the error
        // image if the load fails.
        Glide.with(mContext).load(imageData.getImage()).dontAnimate().placeholder(R.drawable.progress_animation).error(R.drawable.progress_animation).into(image);
        // The four branches cover no name and no description, both, name only, and description
        // only. Name only shows the tag and the add-description link; description only shows the
        // description and the add-tag prompt. Empty but non-null strings in both fields match none
        // of the branches, leaving the layout's own visibilities.
        if (imageData.getDishName() == null && TextUtils.isEmpty(imageData.getDishName()) && imageData.getDescription() == null && TextUtils.isEmpty(imageData.getDescription())) {
            addDishTagDescription.setVisibility(View.VISIBLE);
            addDescription.setVisibility(View.GONE);
            tagDescLayout.setVisibility(View.GONE);
            dishTag.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            addDescriptionLayout.setVisibility(View.GONE);
        } else if (imageData.getDishName() != null && !TextUtils.isEmpty(imageData.getDishName()) && imageData.getDescription() != null && !TextUtils.isEmpty(imageData.getDescription())) {
            addDishTagDescription.setVisibility(View.GONE);
            description.setVisibility(View.VISIBLE);
            addDescription.setVisibility(View.GONE);
            tagDescLayout.setVisibility(View.VISIBLE);
            addDescriptionLayout.setVisibility(View.GONE);
            dishTag.setVisibility(View.VISIBLE);

            dishTag.setText(imageData.getDishName());
            description.setText(imageData.getDescription());

        } else if (imageData.getDishName() != null && !TextUtils.isEmpty(imageData.getDishName())) {
            addDishTagDescription.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            addDescriptionLayout.setVisibility(View.VISIBLE);
            addDescription.setVisibility(View.VISIBLE);
            tagDescLayout.setVisibility(View.VISIBLE);
            dishTag.setVisibility(View.VISIBLE);
            dishTag.setText(imageData.getDishName());
        } else if (imageData.getDescription() != null && !TextUtils.isEmpty(imageData.getDescription())) {
            addDishTagDescription.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
            addDescriptionLayout.setVisibility(View.GONE);
            addDescription.setVisibility(View.GONE);
            tagDescLayout.setVisibility(View.VISIBLE);
            dishTag.setVisibility(View.GONE);
            description.setText(imageData.getDescription());
        }

        // Viewers of someone else's gallery never see the add controls, whichever branch ran
        // above.
        if (!isMyProfile) {
            addDescription.setVisibility(View.GONE);
            addDescriptionLayout.setVisibility(View.GONE);
            addDishTagDescription.setVisibility(View.GONE);
        }

        addDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click checks ownership again, and checks that the description is still
                // missing, before asking the listener to add it; the listener gets the page
                // position and the same ImageData.
                if (isMyProfile) {
                    if (imageData.getDescription() == null || TextUtils.isEmpty(imageData.getDescription())) {
                        listener.onAddNameCLicked(position, imageData);
                    }
                }

            }
        });

        addDishTagDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMyProfile) {
                    // Both prompts lead to the same listener call; this one fires only while the
                    // dish name is missing.
                    if (imageData.getDishName() == null || TextUtils.isEmpty(imageData.getDishName())) {
                        listener.onAddNameCLicked(position, imageData);
                    }
                }


            }
        });


        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    private ImageLikeClick imageLikeClick = new ImageLikeClick() {
        @Override
        public void onLikeClick(int pos) {
            final ImageData imageData = gallery.get(pos);

            String updatedImageLikeStatus = "";
            final String likeStatus = imageData.getIsLiked();
            if (likeStatus.equals("1")) {
                Analytics.logEvent("Unlike dish image");
                updatedImageLikeStatus = "0";
            } else {
                updatedImageLikeStatus = "1";
                Analytics.logEvent("Like dish image");
            }
            if (likeListener != null) {
                likeListener.onLikeClicked(imageData.getId(), updatedImageLikeStatus, pos);
            }
        }
    };

    public void setDeleteListener(DeleteImageListener deleteDishImage) {
        this.deleteImage = deleteDishImage;
    }

    public void setLikeListener(LikeListener listener) {
        this.likeListener = listener;
    }


    /**
     * Edits the list item in place, so the caller's list sees the new name, description and tag
     * id; pos must be a valid index.
     */
    public void updateDescription(int pos, String name, String des, String tagId) {
        gallery.get(pos).setDishName(name);
        gallery.get(pos).setDescription(des);
        gallery.get(pos).setTagId(tagId);
        notifyDataSetChanged();
    }

    public void updateItem(int pos, ImageData imageData) {
        // An out-of-range position is ignored but the pager is still refreshed; for example, pos 5
        // on a five-item list changes nothing.
        if (pos >= 0 && pos < gallery.size()) {
            gallery.set(pos, imageData);
        }
        notifyDataSetChanged();
    }

    /**
     * Applies only when the item at index Id has a matching id. A null count is left as it is;
     * otherwise it must parse as an integer, for example "4" with status "1" becomes "5", and with
     * any other status becomes "3".
     */
    public void updateLikeStatus(String id, String likeStatus, int Id) {
        // Id is used as a list index and must be in range. The id string check then leaves the
        // item untouched when a different image sits at that index.
        if (gallery.get(Id) != null) {
            ImageData data = gallery.get(Id);
            if (data.getId() != null && data.getId().equals(id)) {
                data.updateLike(likeStatus);
            }

        }
        notifyDataSetChanged();
    }

    public interface DeleteImageListener {
        void onDeleteClicked(String photoId);
    }

    public interface LikeListener {
        void onLikeClicked(String id, String likeStatus, int Id);
    }

    public interface ImageLikeClick {
        void onLikeClick(int position);
    }
}
