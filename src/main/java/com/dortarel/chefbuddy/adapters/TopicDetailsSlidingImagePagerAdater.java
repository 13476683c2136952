/*
 * Shows a list of image strings as ViewPager pages, one inflated rounded image view per entry,
 * each loaded through the app's image loader with a placeholder. Pages are added when instantiated
 * and removed when destroyed, and no pager state is saved.
 */
package com.dortarel.chefbuddy.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.app.FoodyBuddyApplication;

import java.util.ArrayList;

public class TopicDetailsSlidingImagePagerAdater extends PagerAdapter {

    /**
     * The caller's list is kept by reference, so getCount and the pages read its current contents.
     */
    private ArrayList<String> IMAGES;
    private LayoutInflater inflater;
    private Context context;
    private String topicType;

    public TopicDetailsSlidingImagePagerAdater(Context context, ArrayList<String> IMAGES,String topicType) {
        this.context = context;
        this.IMAGES=IMAGES;
        inflater = LayoutInflater.from(context);
        this.topicType = topicType;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }


    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated without attaching and then added at index 0; the returned view is also the key
        // that isViewFromObject compares.
        View imageLayout = inflater.inflate(R.layout.sliding_image_radius_8, view, false);
        final ImageView imageView = (ImageView) imageLayout
                .findViewById(R.id.image);

        FoodyBuddyApplication.getInstance().loadImage(imageView, IMAGES.get(position), R.drawable.app_theme_fill_2dp_corner);

        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no page state is kept across recreation.
        return null;
    }

}
