/*
 * Builds one page per TrendingImagesCombinedData for a ViewPager. instantiateItem inflates a fresh
 * page, fills in the photo, poster, dish text and counts, adds the page to the container and
 * returns the view itself as the page key. isViewFromObject matches pages by identity, and
 * destroyItem removes that same view, so page views are never reused. The two gallery flags decide
 * whether the interaction row shows.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;
import com.dortarel.chefbuddy.utils.Navigator;
import com.dortarel.chefbuddy.utils.TrendingImagesCombinedData;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One full-screen page per trending dish photo: the photo, who posted it, the dish and its
 * counts. The row of counts is tagged "interaction" plus the page index, so the screen can hide
 * it on the seller's own gallery. Tapping the comments opens the photo's comments.
 */
public class TrendingDishDetailsPagerAdapter extends PagerAdapter {

    /**
     * Read on every getCount and instantiateItem call, so its size should change only together
     * with notifyDataSetChanged on this adapter.
     */
    private List<TrendingImagesCombinedData> images;
    private Context context;
    private int dishId;
    private boolean isFromSellerGallery;
    private boolean isFromOwnGallery;
    private int startPosition;

    public TrendingDishDetailsPagerAdapter(List<TrendingImagesCombinedData> images, Context context, int dishId,
                                           boolean isFromSellerGallery, boolean isFromOwnGallery, int startPosition) {
        this.images = images;
        this.context = context;
        this.dishId = dishId;
        this.isFromSellerGallery = isFromSellerGallery;
        this.isFromOwnGallery = isFromOwnGallery;
        this.startPosition = startPosition;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.trending_dish_details_view, container, false);
        TrendingImagesCombinedData image = images.get(position);

        ImageView dishImage = view.findViewById(R.id.dish_image);
        CircleImageView chefAvatar = view.findViewById(R.id.chef_avatar);
        TextView chefName = view.findViewById(R.id.chef_name);
        TextView dishName = view.findViewById(R.id.dish_name);
        TextView dishDesc = view.findViewById(R.id.dish_desc);
        TextView commentCountText = view.findViewById(R.id.comment_count_text);
        TextView loveCountText = view.findViewById(R.id.love_count_text);
        TextView viewCountText = view.findViewById(R.id.view_count_text);
        TextView shareCountText = view.findViewById(R.id.share_count_text);
        LinearLayout commentLayout = view.findViewById(R.id.comment_layout);
        RelativeLayout interactionLayout = view.findViewById(R.id.interaction_layout);

        FoodyBuddyApplication.getInstance().loadImage(dishImage, image.getImage());
        FoodyBuddyApplication.getInstance().loadImage(chefAvatar, image.getUserProfileThumb());
        chefName.setText(image.getUserName());
        dishName.setText(image.getTagName());
        dishDesc.setText(image.getDescription());
        // A null comment total shows as 0; String.valueOf turns the count into text.
        commentCountText.setText(String.valueOf(image.getTotalComments() != null ? image.getTotalComments() : 0));
        loveCountText.setText(image.getTotalLikes());
        viewCountText.setText(image.getTotalViews());
        shareCountText.setText(image.getTotalShares());

        // For the third page (position 2), the tag is "interaction2".
        interactionLayout.setTag("interaction" + position);
        // Sellers do not comment on or love their own gallery photos.
        interactionLayout.setVisibility(isFromSellerGallery && isFromOwnGallery ? View.GONE : View.VISIBLE);
        // The listener captures this page's image, so each page opens comments for its own image
        // id and URL, whichever page is current when tapped.
        commentLayout.setOnClickListener(v -> new Navigator(context).gotoCommentsPage(image.getImageId(), image.getImage()));

        // A ViewPager page must be added to the container here; returning it unadded would leave
        // nothing on screen.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, so an identity check is enough.
        return view == object;
    }
}
